package com.veltera.easydb;

public class Macro implements EdbiIsCommon {

	public EdbiIs edbi;
	public static String eol=System.getProperty("line.separator","\n");
	public Table tab;
	
	public String fieldWS(int ind,String prf,boolean inRedef,boolean dimensioned,boolean out,Table tabx) {
		int offset=0;
		StringBuffer buffer=new StringBuffer();
		Field fld;
		boolean rdef=inRedef;

		fld= (Field)tabx.getField().getFirst();
		if (fld.xmloffset>0) {
			buffer.append(cobWSN(ind,"FILLER","X("+fld.xmloffset+")",false,false,false));
			offset=fld.xmloffset;
		}
		for (;fld!=null;fld=(Field)tabx.getField().getNext()){
			
			// A field whose offset lies before the running offset starts a new record variant. The
			// current variant is padded to the longest record length, and a REDEFINES header is
			// written. haveSameBuffs and rdef are cleared for every later field.
			if (dimensioned==false && offset>fld.xmloffset){
				tabx.haveSameBuffs=rdef=false;
				if (offset<tabx.getMaxRecLen())
					buffer.append(cobWSN(ind,"FILLER","X("+(tabx.getMaxRecLen()-offset)+")",false,false,false));
				if (out==false) {
					if ("U-".equalsIgnoreCase(prf) || "I-".equalsIgnoreCase(prf)) {
						buffer.append(eol+"           05  REC-IN-"+fld.xmlcondition+"  REDEFINES REC-IN."+eol);
					}
					else{
						buffer.append(eol+"           05  REC-OUT-"+fld.xmlcondition+"  REDEFINES REC-OUT."+eol);
					}
				}
				else {
					if (prf.equalsIgnoreCase("G-")) {
						buffer.append(eol+"           05  REC-IN-"+fld.xmlcondition+"  REDEFINES "+tabx.getCobName()+"-IN0."+eol);
					}
					else
						buffer.append(eol+"           05  REC-OUT-"+fld.xmlcondition+"  REDEFINES "+tabx.getCobName()+"-OUT0."+eol);
				}
				if (fld.xmloffset>0) {
					buffer.append(cobWSN(ind, "FILLER","X("+fld.xmloffset+")",false,false,false));
				}
				offset=fld.xmloffset;
			}
			
			// Gaps between fields become FILLER. For example, a running offset of 10 and a field
			// at 14 give FILLER X(4).
			if (offset<fld.xmloffset) {
				buffer.append(cobWSN(ind,"FILLER","X("+(fld.xmloffset-offset)+")",false,false,false));
				offset=fld.xmloffset;
			}
			// sign position: 0 none, 1 trailing, 2 leading separate, 3 separate
			int fldSep = 0;
			if(fld.trailing) {
				fldSep = 1;
			} else if(fld.separate) {
				if(fld.leading) {
					fldSep = 2;
				} else {
					fldSep = 3;
				}
			}
			// The key group level is "0" followed by ind-1, so it is a two-digit level only while
			// ind-1 is a single digit.
			if (fld.numIndex!=0 && prf.equalsIgnoreCase("EDBI-OUT-"))
				buffer.append(eol+"            0"+(ind-1)+"  EDBI-"+tabx.getTabName()+"-K"+fld.numIndex+"."+eol);
			if (dimensioned) {
				// I- and O- host fields take the DB internal type and never get noPic. Other
				// prefixes use the COBOL type.
				if ("I-".equalsIgnoreCase(prf) || "O-".equalsIgnoreCase(prf)) {
					buffer.append(cobWSN(ind,prf+fld.getCobName(),fld.getIntTypeDB(),rdef,fldSep,false));
				} else {
					buffer.append(cobWSN(ind,prf+fld.getCobName(),fld.getIntType(),rdef,fldSep,fld.noPic));
				}
			} else {
				if(fld.sync) {
					if ("I-".equalsIgnoreCase(prf) || "O-".equalsIgnoreCase(prf)) {
						buffer.append(cobWSN(ind,prf+fld.getCobName(),fld.getIntTypeDB()+" SYNC",
								rdef,fldSep,false));
					} else {
						buffer.append(cobWSN(ind,prf+fld.getCobName(),fld.getCobType()+" SYNC",
								rdef,fldSep,fld.noPic));
					}
				} else {
					if ("I-".equalsIgnoreCase(prf) || "O-".equalsIgnoreCase(prf)) {
						buffer.append(cobWSN(ind,prf+fld.getCobName(),fld.getIntTypeDB(),rdef,fldSep,false));
					} else {
						buffer.append(cobWSN(ind,prf+fld.getCobName(),fld.getCobType(),rdef,fldSep,fld.noPic));
					}
				}
				// The H- companion field is emitted only for U- with -h or an indicator, and only
				// for field types 2 and 3.
				if ( (edbi.getOption("-h")!=null || tabx.haveIndicator) && prf.equalsIgnoreCase("U-") ) {
					if (fld.highIsNotValue()) {
						if (fld.getFldType()==2 || fld.getFldType()==3) {
							buffer.append(cobWSN(ind,"H-"+fld.getCobName(),
								"X("+fld.xmlsize+")",false,0,fld.noPic,prf+fld.getCobName()));
						}
					}
				}
				if (tabx.haveIndicator && prf.equalsIgnoreCase("S-")) {
					if (fld.getFldType()==2 || fld.getFldType()==3 ||
						fld.getFldType()==5) {
						buffer.append(cobWSN(ind,"X-"+fld.getCobName(),
							"X("+fld.xmlsize+")",false,0,fld.noPic,prf+fld.getCobName()));
					}
				}
			}
			if (tabx.dbtype==0 && fld.flddbtype==7) {
				if (fld.getFldType()==2 || fld.getFldType()==3) {
					buffer.append(cobWSN(ind,prf+fld.getCobName()+"-X",
						"X("+fld.xmlsize+")",false,0,fld.noPic,prf+fld.getCobName()));
				}
			}
			// The offset moves past the field just written, so the next field's gap is measured
			// from its end byte.
			offset+=fld.xmlsize;
		}
		// This trailing pad reaches recLen, while the padding between variants reaches
		// getMaxRecLen().
		if (offset<tabx.recLen) {
			buffer.append(cobWSN(ind,"FILLER","X("+(tabx.recLen-offset)+")",false,false,false));
		}
		// Non-indexed tables get two 9(18) dummy key and length fields on the I- and O- records
		// only.
		if (prf.equalsIgnoreCase("I-") && !tabx.isIndexed()) {
			buffer.append(cobWSN(ind,"I-RELSEQ_DUMMY_KEY","9(18)",false,false,false));
			buffer.append(cobWSN(ind,"I-RELSEQ_DUMMY_RLEN","9(18)",false,false,false));
		} else if (prf.equalsIgnoreCase("O-") && !tabx.isIndexed()) {
			buffer.append(cobWSN(ind,"O-RELSEQ_DUMMY_KEY","9(18)",false,false,false));
			buffer.append(cobWSN(ind,"O-RELSEQ_DUMMY_RLEN","9(18)",false,false,false));
		}
		return(buffer.toString());
	}
	
	public String execVarIs(){
		StringBuffer buffer=new StringBuffer();
		for (Field fld=(Field)tab.getField().getFirst(); fld!=null;fld=(Field)tab.getField().getNext()) {
			// Type 7 fields need both the I- and O- host variables declared BINARY.
			if (fld.flddbtype==7) {
				buffer.append("           EXEC SQL VAR I-"+fld.getCobName()+" IS BINARY END-EXEC."+eol);
				buffer.append("           EXEC SQL VAR O-"+fld.getCobName()+" IS BINARY END-EXEC."+eol);
			}
		}
		return(buffer.toString());
	}

	public String saveFldWS(String prf){
		StringBuffer buffer=new StringBuffer();
		int indPos=1; int posCampo=1;
		IndexList ids = tab.getIndex();
		Index idx;
		Field fld;
		for (idx=(Index)ids.getFirst();idx!=null;idx=(Index)ids.getNext()) {
			String numpos = new Integer(indPos++).toString();
			buffer.append("        03 SAV"+prf+"-IDX"+numpos+"."+eol);
			// posCampo is not reset per index, so SAV<prf>-Kn numbers stay unique across the whole
			// table. Skipped OID fields use no number.
			for (fld=(Field)idx.idxfields.getFirst();fld!=null;fld=(Field)idx.idxfields.getNext()) {
				// OID key fields are left out of the save area whenever any of -dpld, -dsld or
				// -dmld is set.
				if (fld.isOid() && ( edbi.getOption("-dpld")!=null ||
									 edbi.getOption("-dsld")!=null ||
									 edbi.getOption("-dmld")!=null) ) {
					continue;
				}
				buffer.append(cobWSN(5,
					"SAV"+prf+"-K"+(posCampo++),
					fld.getIntTypeDB(),true,false,fld.noPic));
			}
		}
		
		return(buffer.toString());
	}
	
	public String saveFldWSArr(){
		StringBuffer result=new StringBuffer();
		int indPos=1; int indPosFld;
		int offset;
		String numpos;
		Index idx;
		IndexList ids = tab.getIndex();
		Field fld;
		String posCampo;

		idx=(Index)ids.getFirst();
		// Without -sl no key arrays are generated.
		if ( (edbi.getOption("-sl")==null)) {
			return("");
		}
		
		indPos=1;
		while(idx!=null) {
			indPosFld=0;
			// Offsets are 1-based and cumulative. For example, key fields of size 4 and 6 get OFFS
			// 1 and 5.
			offset=1;
			// POSX counts down from the item count, so the first key field gets N and the last
			// gets 1.
			int startKey = idx.idxfields.getItemNum();
			numpos = (new Integer(indPos++)).toString();
			result.append("       01  ARRAY-KEY-"+numpos+"-VAL-VALUE."+eol);
			for (fld=(Field)idx.idxfields.getFirst();fld!=null;fld=(Field)idx.idxfields.getNext()) {
				posCampo = (new Integer(startKey--)).toString();
				indPosFld++;
				result.append("           05  OFFS-FLD-"+numpos+"-"+indPosFld+"    PIC 9(5)"+"   VALUE "+offset+"."+eol);
				result.append("           05  BYTE-FLD-"+numpos+"-"+indPosFld+"    PIC X"+"      VALUE ");
				// BYTE holds "0" for types 2 and 3, the field size for type 4, and LOW-VALUE
				// otherwise.
				if (fld.getFldType()==2 || fld.getFldType()==3)
					result.append("\"0\"."+eol);
				else
					if (fld.getFldType()==4)
						result.append("\""+fld.xmlsize+"\"."+eol);
					else
						result.append("LOW-VALUE."+eol);
				result.append("           05  POSX-FLD-"+numpos+"-"+indPosFld+"    PIC 9(5)"+"   VALUE "+posCampo+"."+eol);
				offset+=fld.xmlsize;
			}
			
			// The OCCURS entry (9(5), X, 9(5)) must keep the same order and sizes as the
			// OFFS/BYTE/POSX triples above. Otherwise the redefinition misaligns.
			result.append("       01  ARRAY-KEY-"+numpos+"-VAL REDEFINES ARRAY-KEY-"+numpos+"-VAL-VALUE."+eol);
			result.append("           05  FILLER OCCURS "+indPosFld+"."+eol);
			result.append("               07  OFFS-FLD-K"+numpos+"              PIC 9(5)."+eol);
			result.append("               07  BYTE-FLD-K"+numpos+"              PIC X."+eol);
			result.append("               07  RBYT-FLD-K"+numpos+eol);
			result.append("                   REDEFINES BYTE-FLD-K"+numpos+" PIC 9."+eol);
			result.append("               07  POSX-FLD-K"+numpos+"              PIC 9(5)."+eol);
			result.append("       01  ARRAY-KEY-"+numpos+"-ELEMENTS              PIC 9(5) VALUE "+indPosFld+"."+eol);
			idx=(Index)ids.getNext();
		}

		return(result.toString());
	}

	public String saveFldWSArrLk(int iotype){
		StringBuffer result=new StringBuffer();
		int indPos=1;
		int indPosFld;
		String posLocal;
		Index idx;
		IndexList ids = tab.getIndex();
		Field fld;
		
		if ((edbi.getOption("-sl")==null)) {
			return(result.toString());
		}
		
		indPos=1;
		idx=(Index)ids.getFirst();
		while(idx!=null) {
			indPosFld=0;
			if (iotype==0)
				result.append("       01  KEY-CONTR-"+indPos+"."+eol);
			else
				result.append("       01  KEY-START-"+indPos+"."+eol);
			for (fld=(Field)idx.idxfields.getFirst();fld!=null;fld=(Field)idx.idxfields.getNext()) {
				// The 0-based suffix keeps names unique when the same field appears twice in one
				// key.
				posLocal = (new Integer(indPosFld++)).toString();
				if (iotype==0)
					result.append(cobWS(5,"LK"+indPos+"-"+fld.getCobName()+posLocal,fld.getIntTypeDB(),true));
				else
					result.append(cobWS(5,"SK"+indPos+"-"+fld.getCobName()+posLocal,fld.getIntTypeDB(),true));
			}

			int elemCountBytes = 0;
			// Type 4 fields count 8 bytes whatever their xmlsize. For example, a type 4 field plus
			// a 10-byte field gives OCCURS 18.
			for (fld=(Field)idx.idxfields.getFirst();fld!=null;fld=(Field)idx.idxfields.getNext()) {
				if (fld.getFldType() == 4) {
					elemCountBytes += 8;
				} else {
					elemCountBytes += fld.xmlsize;
				}
			}
			if (iotype==0){
				// The byte array redefines the key group, so its OCCURS count must equal the
				// group's byte length.
				result.append("       01  ARRAY-KEY-CONTR-"+indPos+" REDEFINES KEY-CONTR-"+indPos+"."+eol);
				result.append("           05  BYTE-KEY-CONTR-"+indPos+" OCCURS "+elemCountBytes+" PIC X."+eol);
			}
			else {
				result.append("       01  ARRAY-KEY-START-"+indPos+" REDEFINES KEY-START-"+indPos+"."+eol);
				result.append("           05  BYTE-KEY-START-"+indPos+" OCCURS "+elemCountBytes+" PIC X."+eol);

				result.append("       01  LEN-KEY-START-"+indPos+" PIC 9(5) VALUE "+elemCountBytes+"."+eol);
			}
			indPos++;
			idx=(Index)ids.getNext();
		}
		return(result.toString());
	}
	
	public String dictInfo(){
		StringBuffer result=new StringBuffer();
		IndexList ids = tab.getIndex();
		String prefix="         02  INFO-KEY-";
		
		int i=0;
		Index idx;
		
		result.append("       01 INFO-K."+eol);
		
		for (idx=(Index)ids.getFirst(); idx!=null; idx=(Index)ids.getNext()){
			result.append(prefix+i+"."+eol);
			// The parameters are maxSeg, a dups flag, then size and offset per segment. For
			// example, 2 segments without dups, (4,0) and (6,4), give "2,0,4,0,6,4".
			String parameters = idx.segments.getMaxSeg()+",";
			if (idx.idxdups)
				parameters+="1";
			else
				parameters+="0";
			Segment seg= (Segment)idx.segments.getFirst();
			Segment seg1;
			for (; seg!=null ;){
				parameters+=","+seg.size+","+seg.offset;
				// The loop ends either way when getNext returns null. With idxdups set, seg
				// becomes null; without it, the break is taken.
				if ((seg1=(Segment)idx.segments.getNext())!=null || idx.idxdups) {
					seg=seg1;
				}
				else
					break;
			}
			result.append(cobBuff(parameters,256));
			result.append(prefix+i+"-RE REDEFINES INFO-KEY-"+i+" PIC X(256)."+eol);
			i++;
		}
		
		// INFO-KEY(n) lines up with INFO-KEY-(n-1) only because every entry is exactly PIC X(256)
		// and numbering starts at 0.
		result.append("       01 INFO-KEY REDEFINES INFO-K PIC X(256) OCCURS "+ids.getMaxIdx()+"."+eol);

		result.append("       01  DICT-INFO."+eol);
		// PIC 999 holds key counts up to 999.
		result.append("           05  DICT-NKES    PIC 999  VALUE "+tab.keyCount+"."+eol);
		result.append("           05  DICT-RSIZ    PIC 9(6) VALUE "+tab.maxRecLen+"."+eol);
		result.append("           05  DICT-IDXS    PIC 999  VALUE 0."+eol);
		result.append("           05  DICT-NREC    PIC 999  VALUE 0."+eol);

		if (edbi.hasDebug())
			System.err.println("keyCount = "+tab.keyCount+eol);

		return(result.toString());
	}
	
	public String timeSupport(){
		StringBuffer result=new StringBuffer();
		
		if (!tab.hasTime)
			return(result.toString());
		
		result.append("       01  EDBI-TIME."+eol);
		result.append("           02  EDBI-HH     PIC 99."+eol);
		result.append("           02  EDBI-MM     PIC 99."+eol);
		result.append("           02  EDBI-SS     PIC 99."+eol);
		// dbtype 8 has no hundredths. The 8-digit REDEFINES is emitted only when EDBI-TT exists,
		// because the group would otherwise be 6 bytes.
		if (tab.dbtype!=8){
		result.append("           02  EDBI-TT     PIC 99."+eol);
		result.append("       01  EDBI-TIME-HHMMSSTT  REDEFINES EDBI-TIME PIC 9(8)."+eol);
		}
		// The shorter redefinitions read the leading digits: HHMMSS, HHMM, HH.
		result.append("       01  EDBI-TIME-HHMMSS    REDEFINES EDBI-TIME PIC 9(6)."+eol);
		result.append("       01  EDBI-TIME-HHMM      REDEFINES EDBI-TIME PIC 9(4)."+eol);
		result.append("       01  EDBI-TIME-HH        REDEFINES EDBI-TIME PIC 9(2)."+eol);
		
		result.append("       01  EDBI-TIMESTAMP."+eol);
		result.append("           02  EDBI-TS-DATE."+eol);
		result.append("               03  EDBI-TSD-YYYYY PIC 9(4)."+eol);
		result.append("               03  EDBI-TSD-MM    PIC 9(2)."+eol);
		result.append("               03  EDBI-TSD-DD    PIC 9(2)."+eol);
		result.append("           02  EDBI-TS-TIME."+eol);
		result.append("               03  EDBI-TST-HH    PIC 9(2)."+eol);
		result.append("               03  EDBI-TST-MM    PIC 9(2)."+eol);
		result.append("               03  EDBI-TST-SS    PIC 9(2)."+eol);
		if (tab.dbtype!=8)
			result.append("               03  EDBI-TST-TT    PIC 9(2)."+eol);

		result.append("       01  EDBI-DATE-TIME REDEFINES EDBI-TIMESTAMP."+eol);
		result.append("           02  EDBI-DT-DATE."+eol);
		result.append("               03  EDBI-DTD-YYYYY PIC 9(4)."+eol);
		result.append("               03  EDBI-DTD-MM    PIC 9(2)."+eol);
		result.append("               03  EDBI-DTD-DD    PIC 9(2)."+eol);
		result.append("           02  EDBI-DT-TIME."+eol);
		result.append("               03  EDBI-DTT-HH    PIC 9(2)."+eol);
		result.append("               03  EDBI-DTT-MM    PIC 9(2)."+eol);
		result.append("               03  EDBI-DTT-SS    PIC 9(2)."+eol);
		result.append("       77  TIME-COM                 PIC X(8)."+eol);
		result.append("       77  TIME-COM-8  REDEFINES TIME-COM PIC 9(8)."+eol);
		result.append("       77  TIME-COM-6  REDEFINES TIME-COM PIC 9(6)."+eol);
		result.append("       77  TIME-COM-4  REDEFINES TIME-COM PIC 9(4)."+eol);
		result.append("       77  TIME-COM-2  REDEFINES TIME-COM PIC 9(2)."+eol);

		// This layout renders as YYYY-MM-DD HH:MM:SS.TT0, or YYYY-MM-DD HH:MM:SS for dbtype 8. The
		// names repeat those in EDBI-TIMESTAMP, so COBOL references must qualify them.
		result.append("       01  EDBI-TIMESTAMP-SQLSERVER."+eol);
		result.append("           02  EDBI-TSS-DATE."+eol);
		result.append("               03  EDBI-TSD-YYYYY PIC 9(4)."+eol);
		result.append("               03  FILL-1         PIC X VALUE \"-\"."+eol);
		result.append("               03  EDBI-TSD-MM    PIC 9(2)."+eol);
		result.append("               03  FILL-2         PIC X VALUE \"-\"."+eol);
		result.append("               03  EDBI-TSD-DD    PIC 9(2)."+eol);
		result.append("               03  FILL-3         PIC X VALUE \" \"."+eol);
		result.append("           02  EDBI-TSS-TIME."+eol);
		result.append("               03  EDBI-TST-HH    PIC 9(2)."+eol);
		result.append("               03  FILL-4         PIC X VALUE \":\"."+eol);
		result.append("               03  EDBI-TST-MM    PIC 9(2)."+eol);
		result.append("               03  FILL-5         PIC X VALUE \":\"."+eol);
		result.append("               03  EDBI-TST-SS    PIC 9(2)."+eol);
		if (tab.dbtype!=8) {
			result.append("               03  FILL-6         PIC X VALUE \".\"."+eol);
			result.append("               03  EDBI-TST-TT    PIC 9(2)."+eol);
			result.append("               03  FILL-7         PIC X VALUE \"0\"."+eol);
		}

		result.append("       01  EDBI-TST-TIME."+eol);
		result.append("               03  EDBI-TST-HH    PIC 9(2)."+eol);
		result.append("               03  FILLER         PIC X VALUE \":\"."+eol);
		result.append("               03  EDBI-TST-MM    PIC 9(2)."+eol);
		result.append("               03  FILLER         PIC X VALUE \":\"."+eol);
		result.append("               03  EDBI-TST-SS    PIC 9(2)."+eol);
		if (tab.dbtype!=8) {
			result.append("               03  FILLER         PIC X VALUE \".\"."+eol);
			result.append("               03  EDBI-TST-TT    PIC 9(2)."+eol);
			result.append("               03  FILLER         PIC X VALUE \"0\"."+eol);
		}

		// This group has the same 12-byte shape as EDBI-TST-TIME (8 bytes for dbtype 8), so the
		// separators can be read through it.
		result.append("       01  EDBI-RED-TIME."+eol);
		result.append("               03  EDBI-HH        PIC 9(2)."+eol);
		result.append("               03  FILLER         PIC X."+eol);
		result.append("               03  EDBI-MM        PIC 9(2)."+eol);
		result.append("               03  FILLER         PIC X."+eol);
		result.append("               03  EDBI-SS        PIC 9(2)."+eol);
		if (tab.dbtype!=8) {
			result.append("               03  FILLER         PIC X."+eol);
			result.append("               03  EDBI-TT        PIC 9(2)."+eol);
			result.append("               03  FILLER         PIC X."+eol);
		}
			
		return(result.toString());
	}
	
	public String notNumericSupport(){
		StringBuffer result=new StringBuffer();
		
		if (edbi.getOption("-t")!=null) {
			result.append("       01  EDBI-TRACE-BUFFER."+eol);
			result.append("           02  EDBI-TRACE-TABLE     PIC X(35) VALUE"+eol);
			// The table name goes on a continuation line as a literal in the 35-byte field.
			result.append("           \""+tab.getTabName()+"\"."+eol);
			result.append("           02  EDBI-TRACE-FIELD     PIC X(35)."+eol);
			result.append("           02  EDBI-TRACE-VALUE     PIC X(35)."+eol);
			result.append("           02  EDBI-TRACE-RECORD    PIC X(50)."+eol);
		}
			
		return(result.toString());
	}
	
	public String fieldWSR() {
		StringBuffer buffer=new StringBuffer();
		
		// REC-INT wraps REC-OUT only for tables with redefines.
		if (tab.hasRedefines || tab.hasRedefinesOfMulti) {
			buffer.append("       01 REC-INT."+eol);
			buffer.append("          05 REC-OUT."+eol);
			buffer.append(fieldWS(10,"",false,false,false));
		}
		return(buffer.toString());
	}
}
