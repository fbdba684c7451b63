package com.veltera.easydb;

import java.util.Hashtable;

// Code that builds the COBOL statements which move field values between the record
// and the database buffers.
// Members used here but declared elsewhere in the class:
//   public String cobMove(int i, String s, String s1)
//   public String cobMove(String s, String s1, String s2)
//   public String callDate(String s, String s1, String s2, String s3)
public class Macro implements EdbiIsCommon 
{ 
	public Table tab;
	public EdbiIs edbi;
	/**
	 * Uses the platform line separator, with "\n" when the property is not set.
	 */
	public static String eol = System.getProperty("line.separator", "\n");
	
	private static Hashtable<String, String> dateSubStr = new Hashtable<>();

	public String fieldMove(String tab_, String re, String db) {
		StringBuffer buffer = new StringBuffer();
		int i;
		Field field;
		String t = tab_;
		int condM = -1;
		int closeIf_ = 0, openIf = 0, redMulti = 0;
		
		if (edbi.hasDebug() && tab.hasRedefines) {
			System.err.println("    redefines.getItemNum() "+tab.conditions.getFirst().childsCond.getItemNum());
			for (Condition cond = tab.conditions.getFirst().childsCond.getFirst();
					cond != null;
					cond = tab.conditions.getFirst().childsCond.getNext()) {
				System.err.println("      conM "+cond.number+", ["+cond.condition+"], "+
						cond.tabname+", "+cond.dbname+", isRedMulti "+
						cond.isRedMulti+", field ="+cond.field+", op["+cond.op+"] value["+cond.value+"]");
			}
		}
		// Identical buffers with no indicators or redefines can be copied as one group move.
		// Per-field code follows only for -pi or -n.
		if (tab.haveSameBuffs && !tab.haveIndicator &&
			!tab.hasRedefines && !tab.hasRedefinesOfMulti) {	
			buffer.append(tab_+"MOVE REC-OUT OF REC-USR TO"+eol);
			buffer.append(tab_+"     REC-OUT OF REC-DB"+eol);
			
			if (edbi.getOption("-pi") != null || edbi.getOption("-n") != null) {
				for(field = tab.getSqlField().getFirst(); 
						field != null; 
						field = tab.getSqlField().getNext()) {
					// key fields and redefines of the index open no condition block
					if (tab.conditions.getItemNum() > 0 && tab.conditions.getFirst().childsCond.getItemNum() > 0 && 
					    field.xmlcondition != condM && !(tab.isRedefOfIndex(field)) && 
					    !(field.isPartKey)) {

						if (condM != -1) {
							buffer.append(tab_+"END-IF"+eol);
						}
						Condition cond = null;
						// Linear search; if several children share the number, the last one wins.
						for (Condition c = tab.conditions.getFirst().childsCond.getFirst();
						     c != null;
						     c = tab.conditions.getFirst().childsCond.getNext()) {
							if (c.number == field.xmlcondition) {
								cond = c;
							}
						}

						condM = field.xmlcondition;
						buffer.append(tab_+"IF  "+cond.condition+eol);
						t = tab_ + "    ";
					}
					// Numeric check
					if (tab.haveIndicator && (field.getFldType() == 2 || field.getFldType() == 3) && edbi.getOption("-n") != null) {
						if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
							(field.getFldType() == 2 || field.getFldType() == 3)) {
							buffer.append("            IF "+ re+field.getCobName()+"(1:) = HIGH-VALUE"+eol);
							buffer.append(cobMove("               ","999999999999999999",db+field.getCobName()));
							buffer.append("            ELSE"+eol+"   ");
						}
						if (edbi.getOption("-n") != null){
							buffer.append(t+"IF "+ re+field.getCobName() + " NOT NUMERIC"+eol);	
							if(edbi.getOption("-t") != null) {// trace select 
								buffer.append(cobMove(t+"    ","\""+field.getCobName()+"\"","EDBI-TRACE-FIELD"));
								buffer.append(cobMove(t+"    ",re+field.getCobName(),"EDBI-TRACE-VALUE"));
								buffer.append(t+"    MOVE REC-OUT OF REC-USR TO EDBI-TRACE-RECORD"+eol);
								buffer.append(t+"    CALL \"EDBI-OPTNNTRC\" USING EDBI-TRACE-BUFFER"+eol);
								}
							buffer.append(cobMove(t+"    ","ZEROES",db+field.getCobName()));	
							buffer.append(t+"ELSE"+eol);		
						}
						
						buffer.append(cobMove(t+"    ",re+field.getCobName(),db+field.getCobName()));
						if (edbi.getOption("-n") != null) {
							buffer.append(t+"END-IF"+eol);
						}
						if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
							(field.getFldType() == 2 || field.getFldType() == 3)) {
							buffer.append(t+"END-IF"+eol);
						}

					}
				} //for
				if (condM != -1) {
					buffer.append(tab_+"END-IF"+eol);
				}
			}
		}
		else
		{		
			int fHeight = 1;
			field = tab.getSqlField().getFirst();


			if (tab.hasRedefines || tab.hasRedefinesOfMulti) {
				// With redefines the record is kept in REC-INT and the database record is cleared.
				// Dates are filled by the INITIALIZE-DATE paragraph.
				buffer.append(tab_+"MOVE REC-OUT OF REC-USR TO REC-INT"+eol);
				buffer.append(tab_+"INITIALIZE REC-OUT OF REC-DB"+eol);
				buffer.append(tab_+"PERFORM INITIALIZE-DATE"+eol);
			}

			// Runs once unless a date, time or timestamp field is met on a table with redefines,
			// which raises fHeight to 2 during pass 0. Pass 0 writes every move; pass 1 re-walks
			// the fields and writes only the date, time and timestamp moves, into INITIALIZE-DATE.
			for(int n = 0; n < fHeight; n++) {
				i = n;
				field = tab.getSqlField().getFirst();
				// Pass 1 starts outside any condition, so the IF left open by the last field of
				// pass 0 is closed here.
				if (fHeight==2 && condM!=-1) {
					buffer.append(tab_+"END-IF"+eol);
				}
				if (i==1) {
					condM = -1;
					openIf--;
					// Ends the current paragraph and opens INITIALIZE-DATE, which the PERFORM
					// written above calls. No IF is open in this paragraph, so the indent is
					// fixed.
					buffer.append(tab_+"."+eol+"        INITIALIZE-DATE."+eol);
					t = "             ";
				}

				while (field != null) {
					// Maps the format type to a routine prefix, which gets "CBDB" appended. With
					// no entry, the generic DATECBDB call is used.
					String dateSub = dateSubStr.get(field.getFrmType());
					// The work field is sized by the format text, e.g. "YYYYMMDD" gives
					// DATE-COM-8. JULIAN always uses the 8-byte field.
					int  frmLength = field.getFrmType().length();
					
					if (field.getFrmType().equalsIgnoreCase("JULIAN")) {
						frmLength=8;
					}

					if (tab.conditions.getItemNum() > 0 && tab.conditions.getFirst().childsCond.getItemNum() > 0 && 
							(field.xmlcondition != condM)) {
						// A change of condition closes the previous IF, but only while one is
						// open. openIf stops a second END-IF when a key field already reset condM.
						if (((condM!=-1) || (field.isPartKey) || tab.isRedefOfIndex(field)) && (openIf > 0)) {
							openIf--;
							buffer.append(tab_+"END-IF"+eol);
						}
						Condition cond = null;
						for(Condition c = tab.conditions.getFirst().childsCond.getFirst();
								c != null;
								c = tab.conditions.getFirst().childsCond.getNext()) {
							if (c.number == field.xmlcondition)
								cond = c;
						}
						if ((field.isPartKey) || tab.isRedefOfIndex(field)) {
							condM = -1;
						}
						else {
							condM = field.xmlcondition;
						}
						// Condition IFs are opened only on pass 0. Key fields and redefines of the
						// index stay outside any IF, and set condM to -1 so the next conditional
						// field opens a new one.
						if (cond!=null && i==0 && !field.isPartKey && !tab.isRedefOfIndex(field)) {
							openIf++;
							buffer.append(tab_+"IF  "+cond.condition+eol);
							t = tab_ + "    ";
						}
					}		


					// date field; with redefines, date and time fields are moved again in INITIALIZE-DATE
					if (field.getFldType() == 4) { 	
						if (tab.hasRedefines || tab.hasRedefinesOfMulti) {
							fHeight = 2;
						}
						if (i==1) {
							// On pass 1, each date column starts at EDBI-MIN-DATE before the
							// conversion call.
							buffer.append(t+"MOVE EDBI-MIN-DATE TO "+db+field.getCobName()+eol);	
						}
						
						if (dateSub == null) { 
							buffer.append(t+"CALL 'DATECBDB' USING "+re+field.getCobName()+" "+db+field.getCobName()+eol);
						}	
						else {
							// For these database types, or with -id, dates of 6 or more characters
							// go through COMMYS-DATE-CB. MOVE CORR then copies the matching
							// subfields into the database layout.
							if ((tab.dbtype == 3 || edbi.getOption("-id") != null || tab.dbtype == 4 ||
									tab.dbtype == 8 || tab.dbtype == 5) && frmLength >= 6) {
								if (field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")) {
									buffer.append(callDate(tab_,dateSub+"CBDB", re+field.getCobName(), "COMMYS-DATE-CB"));
									buffer.append("           MOVE CORR COMMYS-DATE-CB TO "+eol+"                COMMYS-DATE-DB "+eol);
									buffer.append(cobMove(tab_,"COMMYS-DATE-DB",db+field.getCobName()));
								} else {
									// A formatted or Julian value is first copied into the
									// fixed-size DATE-COM work field, so the routine always gets a
									// field of the expected length.
									buffer.append(cobMove(tab_,re+field.getCobName(),"DATE-COM-"+frmLength));
									buffer.append(callDate(tab_,dateSub+"CBDB","DATE-COM-"+frmLength,"COMMYS-DATE-CB"));	
									buffer.append("           MOVE CORR COMMYS-DATE-CB TO "+eol+"                COMMYS-DATE-DB "+eol);
									buffer.append(cobMove(tab_,"COMMYS-DATE-DB",db+field.getCobName()));
								}
							}
							else {
								if (field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")) {
									buffer.append(callDate(tab_,dateSub+"CBDB", re+field.getCobName(), db+field.getCobName()));
								} else {
									buffer.append(cobMove(tab_,re+field.getCobName(),"DATE-COM-"+frmLength));
									buffer.append(callDate(tab_,dateSub+"CBDB","DATE-COM-"+frmLength,db+field.getCobName()));
								}
							}
						}		
					} else if (field.getFldType() == 5) {	
						// time field
						if (tab.hasRedefines || tab.hasRedefinesOfMulti) {
							fHeight=2;
						}
						// Shorter time formats fill only part of EDBI-TIME, so it is cleared
						// first. The rest then holds no value from an earlier field.
						buffer.append(t+"INITIALIZE EDBI-TIME"+eol);
						if (field.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
							buffer.append(t+"MOVE "+ re+field.getCobName()+" TO EDBI-TIME-HHMMSSTT"+eol);
						} else if (field.getTimeType().equalsIgnoreCase("HHNNSS")) {
							buffer.append(t+"MOVE "+ re+field.getCobName()+" TO EDBI-TIME-HHMMSS"+eol);
						} else if (field.getTimeType().equalsIgnoreCase("HHNN")) {
							buffer.append(t+"MOVE "+ re+field.getCobName()+" TO EDBI-TIME-HHMM"+eol);
						} else if (field.getTimeType().equalsIgnoreCase("HH")) {
							buffer.append(t+"MOVE "+ re+field.getCobName()+" TO EDBI-TIME-HH"+eol);
						}
						// These database types take EDBI-TIME whole only for HHNNSSTT, otherwise
						// its HHMMSS part. The remaining types get the value rebuilt through
						// EDBI-TST-TIME.
						if (tab.dbtype == 0) {	
							if (field.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
								buffer.append(t+"MOVE EDBI-TIME TO "+db+field.getCobName()+eol);
							} else {
								buffer.append(t+"MOVE EDBI-TIME-HHMMSS TO "+db+field.getCobName()+eol);
							}
						}
						else if (tab.dbtype == 6) {
							if (field.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
								buffer.append(t+"MOVE EDBI-TIME TO "+db+field.getCobName()+eol);
							} else {
								buffer.append(t+"MOVE EDBI-TIME-HHMMSS TO "+db+field.getCobName()+eol);
							}
						} 
						else if (tab.dbtype == 7 && edbi.getOption("-id") == null) {
							if (field.getTimeType().equalsIgnoreCase("HHNNSSTT")) {
								buffer.append(t+"MOVE EDBI-TIME TO "+db+field.getCobName()+eol);
							} else {
								buffer.append(t+"MOVE EDBI-TIME-HHMMSS TO "+db+field.getCobName()+eol);
							}
						}
						else if (tab.dbtype == 2 || tab.dbtype == 3 || tab.dbtype == 8 ||
								(tab.dbtype == 7 && edbi.getOption("-id") != null) ||
								tab.dbtype == 4 || tab.dbtype == 5) {

							buffer.append(t+"MOVE EDBI-TIME TO EDBI-TS-TIME"+eol);
							buffer.append(t+"MOVE CORR EDBI-TS-TIME TO EDBI-TST-TIME"+eol);
							buffer.append(t+"MOVE EDBI-TST-TIME TO "+db+field.getCobName()+eol);
						}
					} else
						// timestamp field
						if (field.getFldType() == 6) {
							if (tab.hasRedefines || tab.hasRedefinesOfMulti) {
								fHeight=2;
							}
							if (tab.dbtype == 0 || tab.dbtype == 2 || tab.dbtype == 8 || tab.dbtype == 3
									|| tab.dbtype == 7 || tab.dbtype == 6 || tab.dbtype == 4 || tab.dbtype == 5){
							
								// Splits the combined value by position. With time "HHNNSS" first
								// and date "YYYYMMDD", (1:6) goes to TIME-COM-6 and (7:8) to
								// DATE-COM-8. Otherwise the date is read from position 1.
								if (field.timeFirst) {
									buffer.append(t+"MOVE "+ re+field.getCobName() +
											"(1:"+field.getTimeType().length()+") TO TIME-COM-"+field.getTimeType().length()+eol);
									buffer.append(t+"MOVE "+ re+field.getCobName()+
											"("+(field.getTimeType().length()+1)+":"+field.getFrmType().length()+") "+
											"TO DATE-COM-"+field.getFrmType().length()+eol);
								} else {
									buffer.append(t+"MOVE "+ re+field.getCobName() +
											"(1:"+field.getFrmType().length()+") TO DATE-COM-"+field.getFrmType().length()+eol);
									buffer.append(t+"MOVE "+ re+field.getCobName()+
											"("+(field.getFrmType().length()+1)+":"+field.getTimeType().length()+") "+
											"TO TIME-COM-"+field.getTimeType().length()+eol);
								}								
								buffer.append(callDate(t,dateSub+"CBDB","DATE-COM-"+frmLength,"EDBI-TS-DATE"));	
								buffer.append(t+"MOVE TIME-COM TO EDBI-TS-TIME"+eol);
								
								if (tab.dbtype == 0 || (tab.dbtype == 7 && edbi.getOption("-id") == null) ||
										tab.dbtype == 6) {
									buffer.append(t+"MOVE EDBI-TIMESTAMP TO "+db+field.getCobName()+eol);
								} else 
									if (tab.dbtype == 2 || tab.dbtype == 8 || tab.dbtype == 3 ||
											(tab.dbtype == 7 && edbi.getOption("-id") != null) ||
											tab.dbtype == 4 || tab.dbtype == 5) {
										buffer.append(t+"MOVE CORR EDBI-TS-DATE TO  EDBI-TSS-DATE"+eol);
										buffer.append(t+"MOVE CORR EDBI-TS-TIME TO  EDBI-TSS-TIME"+eol);
										buffer.append(t+"MOVE EDBI-TIMESTAMP-SQLSERVER TO "+db+field.getCobName()+eol);
									}
							}
						}
						// All other fieldtypes 
						else {
							// Plain fields are moved only on pass 0. Pass 1 is for dates and times
							// only.
							if (i==0) {
								// Numeric check
								if (!tab.haveIndicator && (field.getFldType() == 2 || field.getFldType() == 3) && edbi.getOption("-n") != null) {
									// A numeric field holding HIGH-VALUE is sent as all nines
									// instead of being checked. The trailing spaces after ELSE
									// shift the next line in the generated source.
									if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && field.highIsNotValue()                                         &&
										(field.getFldType() == 2 || field.getFldType() == 3)) {
										buffer.append("            IF "+ re+field.getCobName()+"(1:) = HIGH-VALUE"+eol);
										buffer.append(cobMove("               ","999999999999999999",db+field.getCobName()));
										buffer.append("            ELSE"+eol+"   ");
									}
									if (edbi.getOption("-n") != null){
										// A non-numeric value is sent as zero. With -t, the field
										// name, its value and the record are passed to the trace
										// routine first.
										buffer.append(t+"IF "+re+field.getCobName()+" NOT NUMERIC"+eol);	
										if(edbi.getOption("-t") != null) {//trace select 
											buffer.append(cobMove(t+"    ","\""+field.getCobName()+"\"","EDBI-TRACE-FIELD"));
											buffer.append(cobMove(t+"    ",re+field.getCobName(),"EDBI-TRACE-VALUE"));
											buffer.append(t+"    MOVE REC-OUT OF REC-USR TO EDBI-TRACE-RECORD"+eol);
											buffer.append(t+"    CALL \"EDBI-OPTNNTRC\" USING EDBI-TRACE-BUFFER"+eol);
										}

										buffer.append(cobMove(t+"    ","ZEROES",db+field.getCobName()));	
										buffer.append(t+"ELSE"+eol);
									}

									buffer.append(cobMove(t+"    ",re+field.getCobName(),db+field.getCobName()));
									if (edbi.getOption("-n") != null) {
										buffer.append(t+"END-IF"+eol);
									}
									if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
										(field.getFldType() == 2 || field.getFldType() == 3)) {
										buffer.append(t+"END-IF"+eol);
									}
								}
								else
									if ( field.getFldType()==0 && tab.dbtype == 0 && !tab.haveIndicator) {
										buffer.append(cobMove(t,re+field.getCobName(),db+field.getCobName()));	
									} else
										if (tab.haveIndicator) {
											// Key columns are never null, so LOW-VALUE becomes
											// SPACE or ZERO and no indicator is set. Numeric
											// fields are tested through their X- view.
											if ((field.isPartKey) || (tab.isRedefOfIndex(field)) ) {
												// This is part of the primary key, so it is never a nullable column
												if (field.getFldType() == 0) {
													buffer.append(t+"IF "+re+field.getCobName()+" = LOW-VALUE"+eol);
													buffer.append(cobMove(t+"    ","SPACE",db+field.getCobName()));				
												} else {
												buffer.append(t+"IF X-"+
														field.getCobName()+ " = LOW-VALUE" + eol );
													buffer.append(cobMove(t+"    ","ZERO",db+field.getCobName()));	
												}
												buffer.append(t+"ELSE"+eol);
												closeIf_++;
											} else { // This is not a partkey field and can have indicator null-value
												if (field.getFldType() == 0) {
													buffer.append(t+"IF "+re+field.getCobName()+" = LOW-VALUE"+eol);
													closeIf_++;
													// An indicator of -1 marks the column as SQL NULL.
													// The move of the value then runs only in the ELSE
													// branch.
													buffer.append(cobMove(t+"    ","-1","IND-"+field.getCobName()));				
													buffer.append(t+"ELSE"+eol);
												} else {
													buffer.append(t+"IF "+
															"X-"+field.getCobName()+" = LOW-VALUE"+eol);
													closeIf_++;
													buffer.append(cobMove(t+"    ","-1","IND-"+field.getCobName()));
													buffer.append(t+"ELSE"+eol);
													if (edbi.getOption("-n") != null) {
														buffer.append(t+"IF "+ re+field.getCobName()+" NOT NUMERIC"+eol);	
														closeIf_++;
														if(edbi.getOption("-t") != null) {//trace select
															buffer.append(cobMove(t+"    ","\""+field.getCobName()+"\"","EDBI-TRACE-FIELD"));
															buffer.append(cobMove(t+"    ",re+field.getCobName(),"EDBI-TRACE-VALUE"));
															buffer.append(t+"    MOVE REC-OUT OF REC-USR TO EDBI-TRACE-RECORD"+eol);
															buffer.append(t+"    CALL \"EDBI-OPTNNTRC\" USING EDBI-TRACE-BUFFER"+eol);
														}
														buffer.append(cobMove(t+"    ","ZERO",db+field.getCobName()));	
														buffer.append(t+"ELSE"+eol);
													}
												}
											}
											if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
											    (field.getFldType() == 2 || field.getFldType() == 3)) {
												buffer.append("            IF "+ re+field.getCobName()+"(1:) = HIGH-VALUE"+eol);
												buffer.append(cobMove("               ","999999999999999999",db+field.getCobName()));
												buffer.append("            ELSE"+eol+"   ");
											}
																
											buffer.append(cobMove(t+"    ",re+field.getCobName(),db+field.getCobName()));
											// Closes every IF opened for this field, at most two:
											// the null check and the NOT NUMERIC check. The
											// nesting does not carry into the next field, and
											// closeIf_ is back at 0.
											while (closeIf_ > 0) {
												buffer.append(t+"END-IF"+eol);
												closeIf_--;
											}
											if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
											    (field.getFldType() == 2 || field.getFldType() == 3)) {
												buffer.append(t+"END-IF"+eol);
											}
										}
										else {
											if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
												(field.getFldType() == 2 || field.getFldType() == 3)) {
												buffer.append("            IF "+ re+field.getCobName()+"(1:) = HIGH-VALUE"+eol);
												buffer.append(cobMove("               ","999999999999999999",db+field.getCobName()));
												buffer.append("            ELSE"+eol+"   ");
											}
											buffer.append(cobMove(t,re+field.getCobName(),db+field.getCobName()));
											if (edbi.getOption("-h") != null && (field.getFormat() == 0) && !field.isOid() && 
											    (field.getFldType() == 2 || field.getFldType() == 3)) {
												buffer.append(t+"END-IF"+eol);
											}
										}
							}
						}
					field = tab.getSqlField().getNext();
				}//fields (while)
			}//fHeight (for)

			if ((fHeight==1) && (condM!=-1) && openIf > 0) {
				buffer.append(tab_+"END-IF"+eol);
			}

			// A table with redefines got a PERFORM INITIALIZE-DATE but had no date or time field,
			// so the paragraph is still written, empty, to give the PERFORM a target.
			if ((fHeight==1) && (tab.hasRedefinesOfMulti || tab.hasRedefines)) {
				buffer.append("           ."+eol);
				buffer.append("        INITIALIZE-DATE."+eol);
			}
		}
		
		if (edbi.hasDebug()) {
			System.err.println("FieldMoveEND");
		}
		return buffer.toString();
	}
}
