package com.veltera.easydb;
import java.util.Hashtable;
import java.util.Vector;

public class Macro implements EdbiIsCommon {

	public Table tab;
	public EdbiIs edbi;
	/**
	 * Falls back to "\n" when line.separator is unset.
	 */
	public static String eol = System.getProperty("line.separator","\n");
	/**
	 * Maps a format type to the prefix of its converter routine (prefix + "CBDB"). A missing entry
	 * sends the field down the non-date path.
	 */
	private static Hashtable<String, String> dateSubStr = new Hashtable<>();

/*
* Control of the indexes changes
*/
	public String contrIdxsProc(String in){
		// Emits one COBOL IF per index, numbered from 1 to match EDBI-INDX. Any change between an
		// O- and an I- key field sets EDBI-RCOP and SQLCODE to 5.
		StringBuffer strbuf = new StringBuffer();
		int j = 1;
		IndexList itab = tab.getIndex();
		Index ind = itab.getFirst();

		int field_n = 0;
		while(ind != null){
			strbuf.append(in + "IF EDBI-INDX = " + j + "" + eol);
			if( edbi.getOption("-sl") != null ){
				strbuf.append(in + "   IF NUM-TIMES = 1" + eol);
			Field field = ind.idxfields.getFirst();
			field_n = 0;
			while(field!= null){
				// With duplicates and any of -dpld, -dsld or -dmld set, OID fields are left out of
				// the key. The same test recurs in the other loops.
				if((!tab.haveDups || (edbi.getOption("-dpld") == null && edbi.getOption("-dsld") == null && edbi.getOption("-dmld") == null) || !field.isOid()) ) {
			  strbuf.append(in + "       MOVE O-" + field.getCobName() + " TO" + eol);
			  strbuf.append(in + "            SK" + j + "-" + field.getCobName() + field_n + eol);
			  strbuf.append(in + "       MOVE I-" + field.getCobName() + " TO" + eol);
			  strbuf.append(in + "            LK" + j + "-" + field.getCobName() + field_n + eol);
				}
			  // field_n counts every index field, including skipped OID fields, so the SK/LK
			  // suffix keeps the field's position. For example, the third field CUST of index 2
			  // gives SK2-CUST2.
			  field_n++;
			  field = ind.idxfields.getNext();
			}
		strbuf.append(in + "          IF KEY-START-" + j + "(1:LEN-KEY-START) NOT =" + eol);
		strbuf.append(in + "             KEY-CONTR-" + j + "(1:LEN-KEY-START)"  +  eol);
		strbuf.append(in + "             MOVE 5 TO EDBI-RCOP" + eol);
		strbuf.append(in + "                       SQLCODE" + eol);
		strbuf.append(in + "          END-IF" + eol);
		// With -sl, the comparison below is generated inside this ELSE, and its END-IF is emitted
		// at 72.
		strbuf.append(in + "   ELSE" + eol);
			}
			strbuf.append(in + "   IF (");

			field_n = 0;
			Field field = ind.idxfields.getFirst();
		while(field != null){
				if(!tab.haveDups || (edbi.getOption("-dpld") == null && edbi.getOption("-dsld") == null && edbi.getOption("-dmld") == null ) || !field.isOid() ) {
				if(field_n == 0){
					strbuf.append(eol + in + "       O-" + field.getCobName() + " NOT = ");
					strbuf.append(eol + in);
					strbuf.append("       I-" + field.getCobName());
				}else{
					strbuf.append(eol + in + "       OR  O-" + field.getCobName() + " NOT = ");
					strbuf.append(eol + in);
					strbuf.append("           I-" + field.getCobName());
                	}
				// Unlike the loop above, field_n here counts only the fields that are included. It
				// only decides whether a comparison needs a leading OR.
				field_n++;
				}
			field = ind.idxfields.getNext();
		}

			strbuf.append(")" + eol);

			strbuf.append(in + "      MOVE 5 TO EDBI-RCOP" + eol);
			strbuf.append(in + "                SQLCODE" + eol);
			strbuf.append(in + "   END-IF" + eol);
		if( edbi.getOption("-sl") != null ){
			strbuf.append(in + "   END-IF" + eol);

			}
			strbuf.append(in + "END-IF" + eol);

			ind = itab.getNext();
			j++;
		}

	return(strbuf.toString());
	}

/*
* Transposition of fields declared in the single indices
*
*/
	public String indMove(String in,String from,String to){

		StringBuffer strbuf = new StringBuffer();

		IndexList itab = tab.getIndex();
		// The done list is shared by all indexes, so a field that belongs to several indexes is
		// moved only once.
		Vector done = new Vector();
		Index ind = itab.getFirst();

		while(ind != null){
			strbuf.append(indMoveInt(in,from,to,ind,done));
			ind = itab.getNext();
		}
	return(strbuf.toString());
	}
/*
* Loop interno per transposition fields
*/
	public String indMoveInt(String in,String from,String to,Index ind,Vector done){

		StringBuffer strbuf = new StringBuffer();
		String subT;
		int numFT = 0;

		Field field = ind.idxfields.getFirst();
		while(field != null){
			if(!done.contains(field)){
				done.add(field);
				subT = dateSubStr.get(field.getFrmType());
                                // numFT picks the DATE-COM-n work field from the format length,
                                // for example 6 for a six-letter format. JULIAN is forced to 8
                                // instead of the 6 letters of its name.
                                numFT = field.getFrmType().length();
                                if(field.getFrmType().equalsIgnoreCase("JULIAN")) numFT = 8;

				if(field.getFldType() == 6){
					// For any other dbtype, a type 6 field produces no code at all.
					if(tab.dbtype == 0 || tab.dbtype == 2 || tab.dbtype == 3 || tab.dbtype == 7 || tab.dbtype == 4 || tab.dbtype == 5 || tab.dbtype == 8){
						if(field.timeFirst){
						  strbuf.append(in + "MOVE " + from + field.getCobName() + "(1:"+field.getTimeType().length()+") TO TIME-COM-" + numFT + eol);
						  // The time part leads, so the date starts right after it. A time-type
						  // length of 6 and numFT of 8 give (1:6) for the time and (7:8) for the
						  // date.
						  strbuf.append(in + "MOVE " + from + field.getCobName() + "(" + (field.getTimeType().length() + 1)+ ":" + numFT + ") TO DATE-COM-" + numFT + ""+ eol);
						}else{
						  strbuf.append(in + "MOVE " + from + field.getCobName() + "(1:"+numFT+") TO DATE-COM-" + numFT + eol);
						  strbuf.append(in + "MOVE " + from + field.getCobName() + "(" + (numFT + 1 )+ ":" + field.getTimeType().length() + ") TO TIME-COM-" + field.getTimeType().length() + eol);
						}
						// The date converter is called only when dateSubStr has an entry for the
						// format and there are at least 6 digits. Otherwise EDBI-TS-DATE is not
						// filled here.
						if( subT != null && numFT >= 6 )
						  strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT ,"EDBI-TS-DATE"));
						strbuf.append(in + "MOVE TIME-COM  TO EDBI-TS-TIME" + eol);
						// Types 0 and 7 take EDBI-TIMESTAMP directly. The others first copy the
						// parts into the EDBI-TSS layout with MOVE CORR.
						if(tab.dbtype == 0 || tab.dbtype == 7)
							strbuf.append(in + "MOVE EDBI-TIMESTAMP TO " + to+field.getCobName() + ""+ eol);
						else	if(tab.dbtype == 2 || tab.dbtype == 3 || tab.dbtype == 8 || tab.dbtype == 4 || tab.dbtype == 5){
							strbuf.append(in + "MOVE CORR EDBI-TS-DATE TO  EDBI-TSS-DATE" + eol);
							strbuf.append(in + "MOVE CORR EDBI-TS-TIME TO  EDBI-TSS-TIME" + eol);
							strbuf.append(in + "MOVE EDBI-TIMESTAMP-SQLSERVER TO " + to+field.getCobName() + ""+ eol);
						}
						}
				}else{
					if(field.getFrmType() == "YY"){
						strbuf.append(callDate(in,subT + "CBDB",from+field.getCobName(),to+field.getCobName()));
						}else{
							if(subT != null){
								if((tab.dbtype == 3 || tab.dbtype == 4 || tab.dbtype == 5 || tab.dbtype == 7) && numFT >= 6 ){
									// A format 0 non-Julian date is converted straight from the
									// source. Any other format is staged into DATE-COM-n first.
									if(field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")) {
									  strbuf.append(callDate(in,subT + "CBDB",from+field.getCobName(),"COMMYS-DATE-CB"));
									  strbuf.append("           MOVE CORR COMMYS-DATE-CB TO "+ eol + 
										 			"                COMMYS-DATE-DB "+eol);

									}else{
									  strbuf.append(cobMove(in,from + field.getCobName(),"DATE-COM-" + numFT));
									  strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT ,"COMMYS-DATE-CB"));
									  strbuf.append("           MOVE CORR COMMYS-DATE-CB TO "+ eol + 
												"                COMMYS-DATE-DB "+eol);

									}
									strbuf.append(cobMove(in,"COMMYS-DATE-DB",to+field.getCobName()));
								}else{
									if(field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")){
										strbuf.append(callDate(in,subT + "CBDB",from+field.getCobName(),
														to+field.getCobName()));
									}else{
							  strbuf.append(cobMove(in,from + field.getCobName(),"DATE-COM-" + numFT));
						          strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT,to+field.getCobName()));
									}
								}
							}else{
								// The -h IF/ELSE is opened before the -n one and closed after it,
								// at 196, so the two blocks nest. The conditions here and at 176,
								// 192 and 196 must stay identical, or the generated COBOL gets a
								// dangling ELSE or END-IF.
								if(edbi.getOption("-h")!= null && !field.isOid() && 
								   field.highIsNotValue() && (field.getFldType() == 2 || field.getFldType() == 3)){
								  strbuf.append("            IF " + from + field.getCobName() + "(1:) = HIGH-VALUE" + eol);
								  strbuf.append(cobMove("               ","999999999999999999",to+field.getCobName()));
								  strbuf.append("            ELSE" + eol + "   ");
	
	
								}
								if(edbi.getOption("-n")!= null && !field.isOid() && (field.getFldType() == 2 || field.getFldType() == 3)){
								  strbuf.append("            IF " + from + field.getCobName() + " NOT NUMERIC"+ eol);
								  strbuf.append(cobMove("               ","ZERO",to+field.getCobName()));
								  strbuf.append("            ELSE" + eol + "   ");
	
								}
								if(tab.haveIndicator && field.getFldType() == 0){
								  // With an indicator, a LOW-VALUE alphanumeric key is replaced by
								  // CHAR-LOW.
								  strbuf.append("            IF " + from + field.getCobName() + " = LOW-VALUE"+ eol);
								  strbuf.append(cobMove("               ","CHAR-LOW",to+field.getCobName()));
								  strbuf.append("            ELSE" + eol + "   ");
								  strbuf.append(cobMove(in,from+field.getCobName(),to+field.getCobName()));
	
								  strbuf.append("            END-IF" + eol + "   ");
								}else if(!field.isOid()){
									strbuf.append(cobMove(in,from+field.getCobName(),to+field.getCobName()));
								}
								if(edbi.getOption("-n")!= null && !field.isOid() && (field.getFldType() == 2 || field.getFldType() == 3)){
	
								  strbuf.append("            END-IF" + eol);
								}
								if(edbi.getOption("-h")!= null && !field.isOid() && 
								   field.highIsNotValue() && (field.getFldType() == 2 || field.getFldType() == 3)){
								  strbuf.append("            END-IF" + eol);
								}
							}
						}
					}
			}
			field = ind.idxfields.getNext();
		}

	return(strbuf.toString());
	}

	public String indSLMove(String in,String to){
		StringBuffer strbuf = new StringBuffer();
		// With COM-FETC "Z" the key fields are filled from HIGH-VALUE, otherwise from LOW-VALUE.
		// Both bodies are indented three more columns.
		strbuf.append(in + "IF COM-FETC = \"Z\"" + eol);
		strbuf.append(indSLMoveInt(in + "   ","HIGH-VALUE",to));
		strbuf.append(in + "ELSE" + eol);
		strbuf.append(indSLMoveInt(in + "   ","LOW-VALUE",to));
		strbuf.append(in + "END-IF"+eol);
		return strbuf.toString();
	}

/*
* Loop interno per transposition fields da declared
*
*/
	public String indSLMoveInt(String in,String from,String to){

		StringBuffer strbuf = new StringBuffer();
		String subT;
		int numFT = 0;
		IndexList itab = tab.getIndex();

		Index ind = itab.getFirst();
		// Only the first index is used, so the table is assumed to have at least one index.
		Field field = ind.idxfields.getFirst();
		while(field != null){
			subT = dateSubStr.get(field.getFrmType());
			numFT = field.getFrmType().length();
			if(field.getFrmType().equalsIgnoreCase("JULIAN")) numFT = 8;

			if(field.getFldType() == 6){
				if(tab.dbtype == 0 || tab.dbtype == 2 || tab.dbtype == 3 || tab.dbtype == 7 || tab.dbtype == 4 || tab.dbtype == 5 || tab.dbtype == 8){
					// Both parts receive the same figurative constant, so no substring offsets are
					// needed.
					if(field.timeFirst){
					  strbuf.append(in + "MOVE " + from + " TO TIME-COM-" + numFT + eol);
					  strbuf.append(in + "MOVE " + from + " TO DATE-COM-" + numFT + ""+ eol);
					}else{
					  strbuf.append(in + "MOVE " + from + " TO DATE-COM-" + numFT + eol);
					  strbuf.append(in + "MOVE " + from + " TO TIME-COM-" + field.getTimeType().length() + eol);
					}
					if( subT != null && numFT >= 6 )
					  strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT ,"EDBI-TS-DATE"));
					strbuf.append(in + "MOVE TIME-COM  TO EDBI-TS-TIME" + eol);
					if(tab.dbtype == 0 || tab.dbtype == 7)
						strbuf.append(in + "MOVE EDBI-TIMESTAMP TO " + to+field.getCobName() + ""+ eol);
					else	if(tab.dbtype == 2 || tab.dbtype == 3 || tab.dbtype == 8 || tab.dbtype == 4 || tab.dbtype == 5){
						strbuf.append(in + "MOVE CORR EDBI-TS-DATE TO  EDBI-TSS-DATE" + eol);
						strbuf.append(in + "MOVE CORR EDBI-TS-TIME TO  EDBI-TSS-TIME" + eol);
						strbuf.append(in + "MOVE EDBI-TIMESTAMP-SQLSERVER TO " + to+field.getCobName() + ""+ eol);
					}
					}
			}else{
				if(field.getFrmType() == "YY"){
					strbuf.append(in + "MOVE " + from + " TO DATE-COM-2"+ eol);
					strbuf.append(callDate(in,subT + "CBDB","DATE-COM-2",to+field.getCobName()));
					}else{
						if(subT != null){
							// Unlike indMoveInt, dbtype 7 takes the COMMYS path here only when -id
							// is absent.
							if((tab.dbtype == 3 || tab.dbtype == 4 || tab.dbtype == 5 || (tab.dbtype == 7 && edbi.getOption("-id") == null) ) && numFT >= 6 ){
								if(field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")) {
								  // This branch always uses DATE-COM-8, whatever the format
								  // length.
								  numFT=8;
								  strbuf.append(in + "MOVE " + from + " TO DATE-COM-" + numFT+ eol);
								  strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT ,"COMMYS-DATE-CB"));
								  strbuf.append("           MOVE CORR COMMYS-DATE-CB TO "+ eol + 
										  		"                COMMYS-DATE-DB "+eol);

								}else{
								  strbuf.append(cobMove(in,from,"DATE-COM-" + numFT));
								  strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT ,"COMMYS-DATE-CB"));
								  strbuf.append("           MOVE CORR COMMYS-DATE-CB TO "+ eol + 
								  		"                COMMYS-DATE-DB "+eol);

								}
								strbuf.append(cobMove(in,"COMMYS-DATE-DB",to+field.getCobName()));
							}else{
								if(field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")){
									strbuf.append(cobMove(in,from,"DATE-COM-" + numFT));
									strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT,to+field.getCobName()));
								}else{
						          strbuf.append(cobMove(in,from,"DATE-COM-" + numFT));
						          strbuf.append(callDate(in,subT + "CBDB","DATE-COM-" + numFT,to+field.getCobName()));
								}
							}
						}else{
						// HIGH-VALUE is checked first for both numeric types. With LOW-VALUE, type
						// 3 gets the negative bound and type 2 gets ZERO.
						if((field.getFldType() == 2 || field.getFldType() == 3) && from.equals("HIGH-VALUE")){
							strbuf.append(cobMove("               ","999999999999999999",to+field.getCobName()));
						    }else if(field.getFldType() == 3 && from.equals("LOW-VALUE")){
						    	strbuf.append(cobMove("               ","-999999999999999999",to+field.getCobName()));
						    	
						    }else if(field.getFldType() == 2 & from.equals("LOW-VALUE")){
							strbuf.append(cobMove("               ","ZERO",to+field.getCobName()));

							}
							else if(!field.isOid()){
							  strbuf.append(cobMove(in,from,to+field.getCobName()));
							  }
							}

						}
				}

			field = ind.idxfields.getNext();
		}
	return strbuf.toString();
	}

/*
*	Skip the rows already read on duplicate indexes and save the control keys
*/

	public String contrValKey(String in){
		StringBuffer strbuf = new StringBuffer();
		int i=1;
		int j = 1;
		IndexList itab = tab.getIndex();
		Index ind;
		// Nothing is emitted unless -pdo is set and the table has duplicates.
		if( edbi.getOption("-pdo") != null && tab.haveDups){
			ind = itab.getFirst();
		while(ind != null){
		  if(ind.idxdups){
			strbuf.append(in + "IF  NEW-IDX-N = " + j+ eol);
			// If the fetch direction has already moved past the saved control key, nothing is
			// skipped.
			strbuf.append(in + "    IF  ((COM-FETC = 'L' OR 'l') AND" + eol);
			strbuf.append(in + "         SAV-IDX" + j + " < SAV-CONTR-IDX" + j + ") OR" + eol);
			strbuf.append(in + "        ((COM-FETC = 'G' OR 'g') AND" + eol);
			strbuf.append(in + "         SAV-IDX" + j + " > SAV-CONTR-IDX" + j + ")"+ eol);
			strbuf.append(in + "        CONTINUE" + eol);
			strbuf.append(in + "    ELSE" + eol);
			// Fetching stops at end of data or error, or when both this index key and the index 1
			// key match the control values. One more fetch then steps past the row already read.
			strbuf.append(in + "        PERFORM UNTIL SQLCODE NOT = 0 OR" + eol +
					in + "            (SAV-CONTR-IDX" + j + " = SAV-IDX" + j + " AND" + eol +
					in +	 "             SAV-CONTR-IDX1 = SAV-IDX1)" + eol);
			strbuf.append(in + "            PERFORM FETCH-NEXT" + eol);
			strbuf.append(in + "            PERFORM PSAVE-CONTR-KEY" + eol);
			strbuf.append(in + "        END-PERFORM" + eol);
			strbuf.append(in + "        IF  SQLCODE = 0" + eol);
			strbuf.append(in + "            PERFORM FETCH-NEXT" + eol);
			strbuf.append(in + "            PERFORM PSAVE-CONTR-KEY" + eol);
			strbuf.append(in + "        END-IF" + eol);
			strbuf.append(in + "    END-IF" + eol);
			strbuf.append(in + "END-IF" + eol);
	  	  }
			// j advances for every index, not only those with duplicates, so NEW-IDX-N and
			// SAV-IDXn keep the index position.
			j++;
			ind = itab.getNext();
		}
			// The period ends the preceding paragraph before PSAVE-CONTR-KEY begins.
			strbuf.append("             ." + eol);
			strbuf.append("       PSAVE-CONTR-KEY." + eol);

			ind = itab.getFirst();
		while(ind != null){
			Field field = ind.idxfields.getFirst();
			while(field != null){
				if(!field.isOid() || !tab.haveDups ||
					(edbi.getOption("-dpld") == null && edbi.getOption("-dsld") == null && edbi.getOption("-dmld") == null )){
			strbuf.append(in + "MOVE ");
			strbuf.append("O-" + field.getCobName() + " TO ");
			// i is never reset between indexes, so the SAV-K names are numbered across the whole
			// table. Two indexes with 2 and 3 included fields produce SAV-K1 to SAV-K5.
			strbuf.append("SAV-K" + i++ + eol);
				}
			field = ind.idxfields.getNext();
			}

			ind = itab.getNext();
		}

			strbuf.append("             ." + eol);
		}

	return(strbuf.toString());
	}

}
