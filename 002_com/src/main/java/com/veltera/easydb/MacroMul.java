/*
 * Generates COBOL source text for a table whose records are spread over several member tables,
 * each picked by a condition in tab.conditions. Every method walks that list through its shared
 * getFirst/getNext cursor, so a nested walk moves the same cursor; mulSelectK fetches its outer
 * member with getAt for that reason. The generated code tracks each member in an EDBI-MRST-<name>
 * status item: 1 means start it, 2 means it is positioned or its record was handed out, 3 means a
 * read record is waiting, and 4 means it is exhausted or skipped. mulStart and mulReadNext move
 * members through these states, mulCheck turns an all-4 family into code 08, and the mulSelect and
 * mulSelectK paragraphs merge waiting records by key. mulCopy and copyWks produce the working
 * storage and the EDBI-CALL paragraphs that all of this performs.
 */
package com.veltera.easydb;

/**
 * MacroMul provides the methods (copyWks(),
 * fieldWSM(),mulCheck(),mulOpen(),mulClose(),
 * mulCopy(),mulOperStd(),mulReadNext(),mulRead(),mulStart(),
 * mulSelect(),mulSelectK()) that generate
 * COBOL code for the multifile feature.
 */
public class MacroMul extends Macro implements EdbiIsCommon {

    /**
     * Expands code that deals specifically with
     * multiple tables conditions.
     */
    public MacroMul(EdbiIs edbi, Table tab) {
	super(edbi, tab);
    }

    /**
     * With activity 1, returns procedure text: an EDBI-LOADER paragraph that creates one object
     * per member, then one EDBI-CALL-<name> paragraph per member. With any other activity, returns
     * the working storage of each member instead. Both follow the order of tab.conditions.
     */
    public String mulCopy(int activity) {

	StringBuffer x = new StringBuffer();
	Condition cond;
	String multname;
	/*
	 * this parameter differentiate various calls to
	 * mulCopy. when activity is not equal to 1, then
	 * this method is a copy request from a file 
	 * called from COBOL copy command during parsing.
	 * when activity is equal to 1, then the copy is called
	 * directly from the main that needs special instructions.
	 */

	/*
	 * special instructions to load and call every MULTIFILE table
	 */
	if (activity == 1) {
	    // Each member's class is named from the uppercased prefix plus EDBI_ and the table name.
	    // When resolving or instantiating it fails, the on-exception branch falls back to a plain
	    // CALL of the program named with EDBI- instead of EDBI_.
	    x.append(sp6 + " EDBI-LOADER.");
	    x.append(eol);

	    x.append(sp6 + "     invoke Fac \"getLoader\" " +
		     "returning call-loader");
	    x.append(eol);

	    x.append(sp6 + "     if  call-loader = null");
	    x.append(eol);

	    // With no loader object, classes are resolved through forName. The loop after the else
	    // uses the loader's loadClass, and apart from that the two loops emit the same items per
	    // member.
	    for (cond = tab.conditions.getFirst();
		 cond != null; cond = tab.conditions.getNext()) {

		multname = cond.tabname;

		x.append(sp6 + "         invoke Str \"new\" using \"" +
			 EdbiIs.prefix.toUpperCase() + "EDBI_" + cond.tabname  +"\"");

		x.append(eol);

		x.append(sp6 + "                            " +
			 "returning call-" + multname + "-name");

		x.append(eol);

		x.append(sp6 + "         invoke Cla \"forName\"");
		x.append(eol);
		x.append(sp6 + "                    using call-" +
			 multname + "-name");
		x.append(eol);
		x.append(sp6 + "                    returning class-tmp");
		x.append(eol);
		x.append(sp6 + "             " + "on exception");
		x.append(eol);
		x.append(sp6 + "                    " + "call \"" + 
			 EdbiIs.prefix.toUpperCase() + "EDBI-" + 
			 multname + "\"");
		x.append(eol);
		x.append(sp6 + "                    using cod-oper " +
			 "check-file rec-usr");
		x.append(eol);

		x.append(sp6 + "         end-invoke");
		x.append(eol);

		x.append(sp6 + "         invoke class-tmp \"newInstance\"");
		x.append(eol);
		x.append(sp6 + "                    returning call-" + 
			 multname + "-obj");
		x.append(eol);
		x.append(sp6 + "             "+"on exception");
		x.append(eol);
		x.append(sp6 + "                    " + "call \"" + 
			 EdbiIs.prefix.toUpperCase() + "EDBI-" + 
			 multname + "\"");
		x.append(eol);

		x.append(sp6 + "                    using cod-oper " +
			 "check-file rec-usr");
		x.append(eol);

		x.append(sp6 + "         end-invoke");
		x.append(eol);
	    }

	    x.append(sp6+"     else");
	    x.append(eol);


	    for (cond = tab.conditions.getFirst();
		 cond != null; cond = tab.conditions.getNext()) {

		multname = cond.tabname;

		x.append(sp6+"         invoke Str \"new\" using \"" +
			 EdbiIs.prefix.toUpperCase() + "EDBI_" + multname  +"\"");
		x.append(eol);

		x.append(sp6+"                            " +
			 "returning call-" + multname + "-name");
		x.append(eol);

		x.append(sp6+"         invoke call-loader \"loadClass\"");
		x.append(eol);
		x.append(sp6+"                    using call-" + 
			 multname + "-name");
		x.append(eol);
		x.append(sp6+"                    returning class-tmp");
		x.append(eol);
		x.append(sp6+"             "+"on exception");
		x.append(eol);
		x.append(sp6+"                    " + "call \"" + 
			 EdbiIs.prefix.toUpperCase() + "EDBI-" + 
			 multname + "\"");
		x.append(eol);
		x.append(sp6+"                    using cod-oper " +
			 "check-file rec-usr");
		x.append(eol);

		x.append(sp6+"         end-invoke");
		x.append(eol);

		x.append(sp6+"         invoke class-tmp \"newInstance\"");

		x.append(eol);

		x.append(sp6+"                    returning call-" + 
			 multname + "-obj");
		x.append(eol);
		x.append(sp6+"             "+"on exception");
		x.append(eol);
		x.append(sp6+"                    " + "call \"" + 
			 EdbiIs.prefix.toUpperCase() + "EDBI-" + 
			 multname + "\"");

		x.append(eol);

		x.append(sp6+"                    using cod-oper " +
			 "check-file rec-usr");

		x.append(eol);

		x.append(sp6+"         end-invoke");
		x.append(eol);
	    }
	    x.append(sp6+"     end-if");
	    x.append(eol);

	    // par-call holds three entries: the operation code and the interface area here, and entry
	    // 2 is set per member in its EDBI-CALL paragraph. The call paragraphs use par-call and the
	    // call-<name>-obj items, so EDBI-LOADER has to run before any of them.
	    x.append(sp6+"     set par-call to CobVar:>new (3)");
	    x.append(eol);
	    x.append(sp6+"     set par-call(0) to cod-oper");
	    x.append(eol);
	    x.append(sp6+"     set par-call(1) to edb-interface.");
	    x.append(eol);
	}
	for (cond = tab.conditions.getFirst();
	     cond != null; cond = tab.conditions.getNext()) {

	    multname = cond.tabname;

	    // Each EDBI-CALL-<name> paragraph is how the open, start, read, operation and close code
	    // reaches a member: it points par-call(2) at that member's EDBREC record and invokes the
	    // object through ICall.
	    if (activity == 1) {
		x.append(sp6+" EDBI-CALL-"+multname+"."+eol);
		// the table object is called through ICall with the parameters in par-call
		x.append(sp6+"     set par-call(2) to edbrec-"+multname+eol);
		x.append(sp6+"     set icall-tmp to call-"+multname+"-obj as ICall"+eol);
		x.append(sp6+"     invoke icall-tmp \"call\" using par-call.");
		x.append(eol);

		x.append(sp6+" EDBI-CALL-"+multname+"-EX."+eol);
		x.append(sp6+"     EXIT."+eol);
	    } else {
		// The COPY statement is written only as a comment line (*> prefix), and the member's
		// working storage is generated inline by copyWks instead.
		x.append(sp6+"*>   COPY \""+multname+".WKS\"."+eol);
		// An unknown member name reports error 23 and returns an empty string, dropping the
		// working storage already built for earlier members.
		if ( tab.getMulti(multname) == null) {
		    edbi.printErr(23,"Invalid tablename in multitable ["+
				  multname+"]!",1);
		    return "";
		}
		x.append(copyWks(tab.getMulti(multname)));
		// EDBI-MRST-<name> is the one-digit status driven by the start, read and select code. The
		// -name and -obj object references are the items EDBI-LOADER fills.
		x.append(sp6+" 77  EDBI-MRST-"+multname+" PIC 9."+eol);
		x.append(sp6+" 77  call-"+multname+
			 "-name object reference Str."+eol);
		x.append(sp6+" 77  call-"+multname+
			 "-obj object reference Obj."+eol);
	    }
	}
	return x.toString();
    }

    /**
     * This method generates the multi fields,
     * with record redefinitions where fields overlap.
     */
    public String fieldWSM(int level,String prx,
			   boolean flag,boolean flag2) {

	// j is the byte offset reached so far in the layout. FILLER items close each gap up to a
	// field's xmloffset, and a final FILLER pads to getMaxRecLen(). Example: max length 100,
	// fields at offset 0 (size 4) and 10 (size 6) give field, FILLER X(6), field, FILLER X(84).
	StringBuffer x = new StringBuffer();
	int j = 0,cur=0;
	Field field = tab.getField().getFirst();

	// Only the first condition of the table is tested against each field with satisfy.
	Condition condition = tab.conditions.getFirst();

	while (field != null) {
	    // a field starting before the current offset opens a redefinition of the record
	    if (field.satisfy(condition) && !flag2 &&
		(j>field.xmloffset)) {
		// Before a redefinition opens, the current layout is padded to the maximum record length,
		// so each group spans the whole record. Example: max length 100, j at 40 and a field at
		// offset 10 give FILLER X(60), a REDEFINES group, FILLER X(10), and j restarts at 10. This
		// happens only when flag2 is false.
		if (j<tab.getMaxRecLen())
		    x.append(cobWSN(level,"FILLER","X("+
				    (tab.getMaxRecLen()-j)+")",
				    false,false,false));
		// The prefix picks the redefined record: U- or I- use REC-IN, the empty prefix uses
		// REC-ALL-INT, and any other prefix uses REC-OUT. The group name ends with the field's
		// xmlcondition.
		if ((prx == "U-") || 
		    (prx == "I-")) {
		    x.append(eol+"           05  REC-IN-"+
			     field.xmlcondition+
			     "  REDEFINES REC-IN. "+eol);
		} else	if ( prx == "" ) {
		    x.append(eol+"           05  REC-ALL-INT-"+
			     field.xmlcondition+
			     "  REDEFINES REC-ALL-INT. "+eol);
		} else {
		    x.append(eol+"           05  REC-OUT-"+
			     field.xmlcondition+
			     "  REDEFINES REC-OUT. "+eol);
		}
		if (field.xmloffset>0)
		    x.append(cobWSN(level,"FILLER","X("+
				    field.xmloffset+")",
				    false,false,false));
		j = field.xmloffset;
	    }

	    // loctype encodes sign placement for cobWSN: 1 for trailing, 2 for separate leading, 3 for
	    // separate without leading, and 0 otherwise. Trailing takes precedence over separate.
	    int loctype = 0;
	    if (field.trailing)
		loctype = 1;
	    else
		if (field.separate)
		    if (field.leading)
			loctype = 2;
		    else
			loctype = 3;

	    // A field that fails the condition emits nothing and does not advance j.
	    if (field.satisfy(condition)) {
		if (j < field.xmloffset) {
		    x.append(cobWSN(level,"FILLER",
				    "X("+(field.xmloffset-j)+")",
				    false,false,false));
		    j = field.xmloffset;
		}
		// FILLER fields keep the name FILLER and use the internal type. With flag2 set, they go to
		// the named branch instead and get the prefix like any other field.
		if (field.getCobName().equalsIgnoreCase("FILLER") &&
		    (!flag2)) {
		    // The I- and O- prefixes pass false as the last argument rather than the field's noPic
		    // flag; the same split recurs in every branch below.
		    if ("I-".equalsIgnoreCase(prx) || 
			"O-".equalsIgnoreCase(prx)) {
			x.append(cobWSN(level,"FILLER",field.getIntType(),
					flag,false,false));                                
		    } else {
			x.append(cobWSN(level,"FILLER",field.getIntType(),
					flag,false,field.noPic));
		    }

		} else {
		    // For the EDBI-OUT- prefix, a key field (numIndex non-zero) is preceded by a group
		    // line one level up named EDBI-<table>-K<n>. With level 5, that line is numbered 04.
		    if (field.numIndex != 0 && 
			prx.equalsIgnoreCase("EDBI-OUT-")) {
			x.append(eol+"            0"+(level-1)+
				 "  EDBI-"+tab.getTabName()+"-K"+ 
				 field.numIndex+". "+eol);
		    }
		    // flag2 selects the internal type with no sign placement. Otherwise the COBOL type
		    // with loctype is used, plus SYNC when the field is synchronized.
		    if (flag2) {
			if ("I-".equalsIgnoreCase(prx) || 
			    "O-".equalsIgnoreCase(prx)) {
			    x.append(cobWSN(level,
					    prx+field.getCobName(),
					    field.getIntType(),
					    flag,false,false));                                
			} else {
			    x.append(cobWSN(level,
					    prx+field.getCobName(),
					    field.getIntType(),
					    flag,false,field.noPic));
			}

		    } else {
			if (!field.sync) {
			    if ("I-".equalsIgnoreCase(prx) || 
				"O-".equalsIgnoreCase(prx)) {
				x.append(cobWSN(level,
						prx+field.getCobName(),
						field.getCobType(),
						flag,loctype,false));
			    } else {
				x.append(cobWSN(level,
						prx+field.getCobName(),
						field.getCobType(),
						flag,loctype,field.noPic));
			    }

			} else {
			    if ("I-".equalsIgnoreCase(prx) || 
				"O-".equalsIgnoreCase(prx)) {
				x.append(cobWSN(level,
						prx+field.getCobName(),
						field.getCobType()+" SYNC",
						flag,loctype,false));
			    } else {
				x.append(cobWSN(level,
						prx+field.getCobName(),
						field.getCobType()+" SYNC",
						flag,loctype,field.noPic));
			    }


			}
			// add indicator field for field types 2 and 3
			if ((edbi.getOption("-h")!= null || tab.haveIndicator)
			    && "U-".equalsIgnoreCase(prx) &&
			    field.highIsNotValue() &&
			    (field.getFldType() == 2 || field.getFldType() == 3 )) {
			    // The H- field is as wide as xmlsize, e.g. X(8) for size 8. It is added only for
			    // U- prefix fields of type 2 or 3 whose highIsNotValue holds, when -h is given or
			    // the table has indicators. The data field's prefixed name is passed as the last
			    // argument.
			    String H = "X("+(field.xmlsize);
			    x.append(cobWSN(level,"H-"+field.getCobName(), 
					    H+")",
					    false,0, field.noPic,
					    prx+field.getCobName()));
			}
			// add X- field for field types 2, 3 and 5
			if (tab.haveIndicator && "S-".equalsIgnoreCase(prx)
			    && (field.getFldType() == 2 || field.getFldType() == 3 || field.getFldType() == 5)) {
			    // X- fields follow the same width rule but need the S- prefix, table indicators,
			    // and field type 2, 3 or 5.
			    String X = "X("+(field.xmlsize);
			    x.append(cobWSN(level,"X-"+field.getCobName(),
					    X+")",false,0,field.noPic,
					    prx+field.getCobName()));
			}
		    }
		} 
		// j advances by xmlsize for every field that satisfies the condition, FILLER fields
		// included.
		j += field.xmlsize;
	    }
	    field = tab.getField().getNext();
	}

	// The closing FILLER brings the layout, or its last redefinition, up to getMaxRecLen().
	// Nothing is added when j has already reached it.
	if (j<(tab.getMaxRecLen()))
	    x.append(cobWSN(level,"FILLER",
			    "X("+(tab.getMaxRecLen()-j)+")",
			    false,false,false));
	return x.toString();

    }
    /**
     * This method generates the open sequence of
     * the master table and its multitables. Lines of
     * code are inserted in order to open every table
     * and support the multitable feature.
     */
    public String mulOpen(){

	StringBuffer x = new StringBuffer();
	Condition cond = tab.conditions.getFirst();
	String teff;

	while (cond != null) {

	    // table name with '-' replaced by '_'
	    teff = cond.tabname.replace('-','_');

	    // Each member is opened only while EDBI-RCOP is still zero, so the first failing member
	    // stops the opens of every member after it.
	    x.append("           IF  EDBI-RCOP = ZERO"+eol);
	    x.append("               MOVE CHECK-FILE TO EDB-INTERFACE"+eol);
	    x.append("               MOVE '"+teff+"' TO EDBI-TEFF"+eol);
	    x.append("               PERFORM EDBI-CALL-"+cond.tabname+eol);

	    // A member not found under OPEN-IO with IO-CREATES is retried with an 'X' call, then an
	    // 'O' call. Each is preceded by reloading CHECK-FILE and the TEFF name, as the first call
	    // was.
	    x.append("               IF  EDBI-RCOP = FILE-NOT-FOUND AND"+eol);
	    x.append("                   OPEN-IO AND"+eol);
	    x.append("                   IO-CREATES"+eol);

	    x.append("                   MOVE CHECK-FILE TO EDB-INTERFACE"+eol);
	    x.append("                   MOVE '"+teff+"' TO EDBI-TEFF"+eol);
	    x.append("                   MOVE 'X' TO COD-OPER"+eol);

	    x.append("                   PERFORM EDBI-CALL-"+
		     cond.tabname+eol);

	    x.append("                   MOVE 'O' TO COD-OPER"+eol);
	    x.append("                   MOVE CHECK-FILE TO EDB-INTERFACE"+eol);
	    x.append("                   MOVE '"+teff+"' TO EDBI-TEFF"+eol);
	    x.append("                   PERFORM EDBI-CALL-"+cond.tabname+eol);
	    x.append("               END-IF"+eol);
	    x.append("           END-IF."+eol);

	    cond = tab.conditions.getNext();
	}
	return x.toString();
    }
    /**
     * For every multitable in one family, a PERFORM with
     * EDBI-CALL-<multitable name> is inserted in order to
     * close every table of that family.
     */
    public String mulClose(){

	StringBuffer x = new StringBuffer();
	Condition cond;

	// The generated PERFORMs are not guarded by EDBI-RCOP, so each member's close is performed
	// whatever the previous one returned.
	for (cond = tab.conditions.getFirst();
	     cond != null; cond = tab.conditions.getNext()) {

	    x.append("           PERFORM EDBI-CALL-"+cond.tabname+"."+eol);

	}
	return x.toString();
    }

    /**
     * This method creates code for a standard operation,
     * dispatched to the multitable whose condition holds.
     */
    public String mulOperStd (){

	StringBuffer x = new StringBuffer();
	Condition cond;
	// dEnd is the final branch of the generated chain: MOVE 19 to EDBI-RCOP when no EDBIDEFAULT
	// member exists. Otherwise it sends the record to the default member, and if several members
	// are default, the last one wins.
	String dEnd = eol+"               MOVE 19 TO EDBI-RCOP."+eol;               

	// REC-OUT is copied to REC-INT ahead of the chain, and the chain text starts right after the
	// indent appended here.
	x.append(eol+"               MOVE REC-OUT TO REC-INT."+eol+
		 "               ");

	for (cond = tab.conditions.getFirst();
	     cond != null; cond = tab.conditions.getNext()) {

	    if (cond.condition.equalsIgnoreCase("EDBIDEFAULT")){

		dEnd = eol+"               MOVE REC-USR TO EDBREC-"+
		    cond.tabname+eol+
		    "               PERFORM EDBI-CALL-"+
		    cond.tabname+"."+eol;

	    } else {

		// Each non-default member adds "IF cond ... ELSE", nesting the next test inside the ELSE,
		// and the period ending dEnd closes them all. Example: member A with X = 1 and default B
		// give IF X = 1, send to A, ELSE send to B, whatever B's position in the list.
		x.append("IF  "+cond.condition+""+eol);

		x.append("               MOVE REC-USR TO EDBREC-"+
			 cond.tabname+eol);
		x.append("               PERFORM EDBI-CALL-"+
			 cond.tabname+eol);
		x.append("           ELSE ");

	    }

	}
	x.append(dEnd);
	return x.toString();

    }

    /**
     * This method generates the start sequence for a
     * multi table structure, honouring the -esst option.
     */
    public String mulStart(){

	StringBuffer x = new StringBuffer();

	Condition cond;
	String addent = "";
	// condent becomes the negation of every non-default condition, e.g. NOT (C1) AND NOT (C2), and
	// it guards the default member under -esst.
	String condent = "";

	// addent indents the per-member lines three more columns when -esst wraps them in an IF.
	if (edbi.getOption("-esst") != null)
	    addent = "   ";
	for (cond = tab.conditions.getFirst();
	     cond != null; cond = tab.conditions.getNext()) {

	    if (cond.condition.equalsIgnoreCase("EDBIDEFAULT"))
		continue;

	    if (condent.length() != 0)
		condent = condent + " AND"+ eol +
		    "                    ";

	    condent = condent +"NOT ("+ cond.condition +")";
	}

	cond = tab.conditions.getFirst();

	// COM-FETC 'G' selects the lowest key among members (the ST-K paragraphs) for fetch codes F,
	// E, G, g and N. Any other code uses 'L' and the highest key (ST-LT-K).
	x.append("           IF EDBI-FETC = 'F' "+
					"or 'E' OR 'G' OR 'g' OR 'N'"+eol);

	x.append("              MOVE 'G' TO COM-FETC"+eol);

	x.append("           ELSE"+eol);
	x.append("              MOVE 'L' TO COM-FETC"+eol);

	x.append("           END-IF"+eol);

	// Each member is started, then marked 2 on success or 4 on failure. Under -esst, a 'B' request
	// skips members whose condition fails and marks them 4 directly.
	while (cond != null) {

	    // With -esst, a table is started only if it is not a 'B' request or its own condition
	    // holds; the default table uses condent. Without -esst, no table is guarded.
	    if ((edbi.getOption("-esst") != null) && 
		(!cond.condition.equalsIgnoreCase("EDBIDEFAULT"))){
		x.append("           IF LK-EDBI-BEFO NOT = 'B' OR "+eol+
			 "              " +cond.condition+""+eol);
	    } else if (edbi.getOption("-esst") != null) {
		x.append("           IF LK-EDBI-BEFO NOT = 'B' OR "+eol+
			 "              ("+condent+")"+eol);
	    }
	    x.append(addent+"           MOVE 1 TO EDBI-MRST-"+cond.tabname+
		     eol);
	    x.append(addent+"           MOVE   CHECK-FILE TO "+
		     "EDB-INTERFACE"+eol);
	    x.append(addent+"           MOVE   REC-USR TO EDBREC-"+
		     cond.tabname+eol);
	    x.append(addent+"           PERFORM EDBI-CALL-"+cond.tabname+eol);
	    x.append(addent+"           IF  EDBI-RCOP = ZERO"+eol);

	    x.append(addent+"               MOVE 2 TO EDBI-MRST-"+
		     cond.tabname+eol);
	    x.append(addent+"           ELSE"+eol);

	    x.append(addent+"               MOVE 4 TO EDBI-MRST-"+
		     cond.tabname+eol);
	    x.append(addent+"           END-IF"+eol);

	    if (edbi.getOption("-esst") != null) {
		x.append("           ELSE"+eol+addent+
			 "               MOVE 4 TO EDBI-MRST-"+cond.tabname+eol+
			 "           END-IF"+eol);
	    }
	    // The start's index is stored in each member's LAST-READ-NEXT, which the code from
	    // mulSelect later tests.
	    x.append("           MOVE LK-EDBI-INDX "+
		     "TO "+cond.tabname+"-LAST-READ-NEXT"+eol);
	    cond = tab.conditions.getNext();            
	}

	IndexList indexes = tab.getIndex();
	Index idx = indexes.getFirst();
	int i = 1;
	while (idx != null) {

	    // Index numbers count from 1 in getIndex order, the same order that numbers the K<i>
	    // paragraphs of mulSelectK and the keys of copyWks.
	    x.append("           IF  LK-EDBI-INDX = "+i+eol);
	    x.append("               IF  COM-FETC = 'G'"+eol);

	    x.append("                   PERFORM EDBI-SELECT-ST-K"+i+eol);
	    x.append("               ELSE"+eol);
	    x.append("                   PERFORM EDBI-SELECT-ST-LT-K"+i+eol);
	    x.append("               END-IF"+eol);
	    x.append("           END-IF"+eol);
	    idx = indexes.getNext();
	    i++;
	}
	// After selection, EDBI-CHECK-MULTI turns a family whose members are all 4 into code 08.
	x.append("           PERFORM EDBI-CHECK-MULTI."+eol);


	// For fetch 'E' with success, members that came back empty are reset to 1, so the next read
	// next starts them again.
	x.append("           IF  LK-EDBI-FETC = 'E' AND EDBI-RCOP = 0"+eol);

	cond = tab.conditions.getFirst();
	while (cond != null) {
 	    x.append("               IF  EDBI-MRST-"+cond.tabname+" = 4"+eol);
 	    x.append("                   MOVE 1 TO EDBI-MRST-"+cond.tabname+eol);
 	    x.append("               END-IF"+eol);
 	    cond = tab.conditions.getNext();
 	}
	x.append("           END-IF."+eol);

	return x.toString();
    }

    /**
     * This method generates the corresponding 
     * code for a read sequence in the presence
     * of a multitable structure.
     */
    public String mulRead(){

	StringBuffer x = new StringBuffer();
	Condition cond;
	String addent = "";
	String condent = "";
	String dEnd = "";

	if (edbi.getOption("-esst") != null)
	    addent = "   ";

	for (cond = tab.conditions.getFirst();
	     cond != null; cond = tab.conditions.getNext()) {
	    if (condent.length() != 0)
		condent = condent + " AND"+ eol +
		    "                    ";

	    condent = condent +"NOT ("+ cond.condition +")";
	}

	cond = tab.conditions.getFirst();

	// The read starts with RCOP 19, XDEFAULT 'Y' and NOTREADED. RCOP stays 19 only while no member
	// has been called, and that value gates the default member.
	x.append("           MOVE 'G' TO COM-FETC."+eol);
	x.append("           MOVE 19  TO EDBI-RCOP."+eol);
	x.append("           MOVE 'Y' TO XDEFAULT."+eol);
	x.append("           SET NOTREADED TO TRUE"+eol);

	while (cond != null) {

	    // the default table is read last, only if no other table was read
	    if (cond.condition.equalsIgnoreCase("EDBIDEFAULT")){
		if (edbi.getOption("-esst") != null) {
		    dEnd = "           IF LK-EDBI-BEFO NOT = 'B' OR "+eol+
			"              ("+ 
			cond.condition+") AND"+eol;

		    dEnd = dEnd +"              NOTREADED"+eol;
		}

		// The default member is called only while EDBI-RCOP is still 19, that is, when no
		// conditional member was called. Its text is held in dEnd and appended after all other
		// members, wherever it sits in the list.
		dEnd = dEnd + 
		    "           MOVE 1 TO EDBI-MRST-"+cond.tabname+eol+
		    "           IF  EDBI-RCOP = 19"+eol+
		    "               MOVE   CHECK-FILE"+
		    " TO EDB-INTERFACE"+eol+
		    "               MOVE   REC-USR TO EDBREC-"+
		    cond.tabname+eol+
		    "               PERFORM EDBI-CALL-"+cond.tabname+eol+
						"               SET READED TO TRUE"+eol+
		    "               IF  EDBI-RCOP = ZERO"+eol+
		    "                   MOVE 2 TO EDBI-MRST-"+cond.tabname+eol+
		    "               END-IF"+eol ;
		dEnd = dEnd +
		    "               MOVE   EDBREC-"+ cond.tabname +
		    " TO REC-USR"+eol+
		    "           END-IF"+eol;


		if (edbi.getOption("-esst") != null) {
		    dEnd = dEnd + "           ELSE"+eol+
			"               MOVE 4 TO EDBI-MRST-"+cond.tabname+eol+
			"           END-IF"+eol; 
		}
		dEnd = dEnd +
		    "           MOVE EDBI-INDX "+
		    "TO "+cond.tabname+"-LAST-READ-NEXT."+eol;

	    } else {
		// Under -esst, a 'B' request marks members whose condition fails as 4. Otherwise every
		// non-default member is set to 1 here.
		if (edbi.getOption("-esst") != null) {
		    x.append("           IF LK-EDBI-BEFO NOT = 'B' OR "+eol+
			     "              " +cond.condition+""+eol);
		}
		x.append(addent+"           MOVE 1 TO EDBI-MRST-"+
			 cond.tabname+eol);
		if (edbi.getOption("-esst") != null) {
		    x.append("           ELSE"+eol+
			     "               MOVE 4 TO EDBI-MRST-"+
			     cond.tabname+eol+
			     "           END-IF"+eol);
		}
		// Only the first member whose condition holds is read, because READED is set before its
		// call and NOTREADED then fails for the rest. On success its status becomes 2 and XDEFAULT
		// becomes 'N'.
		x.append("           IF  ");
		x.append(cond.condition + " AND" + eol);
		x.append("               NOTREADED"+ eol);

		x.append("               MOVE   CHECK-FILE"+
			 " TO EDB-INTERFACE"+eol);

		x.append("               MOVE   REC-USR"+      
			 " TO EDBREC-"+
			 cond.tabname+eol);

		x.append("               SET READED TO TRUE"+eol);

		x.append("               PERFORM EDBI-CALL-"+
			 cond.tabname+eol);




		x.append("               IF  EDBI-RCOP = ZERO"+eol);
		x.append("                   MOVE 'N' TO XDEFAULT"+eol);

		x.append("                   MOVE 2   "+
			 "TO EDBI-MRST-"+
			 cond.tabname+eol);
		x.append("               END-IF"+eol);

		// The member's record is copied back to REC-USR whether or not its call succeeded.
		x.append("               MOVE   EDBREC-"+ cond.tabname +
			 " TO REC-USR"+eol);
		x.append("           END-IF"+eol);
		// Non-default members store EDBI-INDX here, unlike mulStart, which uses LK-EDBI-INDX.
		x.append("           MOVE EDBI-INDX "+
			 "TO "+cond.tabname+"-LAST-READ-NEXT."+eol);

	    }

	    cond = tab.conditions.getNext();

	}
	x.append(dEnd);
	return x.toString();

    }
    /**
     * This method generates the read next sequence for
     * a multiple table structure. Code is placed for every
     * table "empty" status.
     */
    public String mulReadNext(){

	StringBuffer x = new StringBuffer();
	Condition cond;
	String addent = "";
	String condent = "";

	if (edbi.getOption("-esst") != null)
	    addent = "   ";

	for (cond = tab.conditions.getFirst();
	     cond != null; cond = tab.conditions.getNext()) {

	    if (cond.condition.equalsIgnoreCase("EDBIDEFAULT"))
		continue;

	    if (condent.length() != 0)
		condent = condent + " AND"+ eol +
		    "                    ";

	    condent = condent +"NOT ("+ cond.condition +")";
	}
	x.append("           MOVE 19 TO EDBI-RCOP."+eol);
	// When the fetch direction flips between 'N' and 'P', COM-FETC flips between 'G' and 'L'.
	// Every member is set back to 2, so the EVALUATE below reads each one again in the new
	// direction instead of using a record read the other way.
	x.append("           IF  (EDBI-FETC = 'P' AND LAST-FETC = 'N') OR"+eol+
		 "               (EDBI-FETC = 'N' AND LAST-FETC = 'P')"+eol);

	x.append("               IF  COM-FETC = 'G'"+eol);
	x.append("                   MOVE 'L' TO COM-FETC"+eol);

	x.append("               ELSE"+eol);

	x.append("                   MOVE 'G' TO COM-FETC"+eol);

	x.append("               END-IF"+eol);

	cond=tab.conditions.getFirst();

	while (cond != null) {
	    x.append("               MOVE   REC-USR TO EDBREC-"+
		     cond.tabname+eol);

	    // Under -esst, a 'B' request leaves members whose condition fails at 4; the default member
	    // uses condent as its guard.
	    if (edbi.getOption("-esst") != null) {
		if (!cond.condition.equalsIgnoreCase("EDBIDEFAULT"))
		    x.append(addent+"           IF LK-EDBI-BEFO NOT = 'B' OR "+
			     eol+addent +"              "+cond.condition+eol);
		else
		    x.append(addent+"           IF LK-EDBI-BEFO NOT = 'B' OR "+
			     eol+addent +"              ("+condent+")" + eol);
	    }
	    x.append(addent+"               MOVE 2         TO EDBI-MRST-"+
		     cond.tabname+eol);
	    if (edbi.getOption("-esst") != null) {
		x.append(addent+"           ELSE"+eol+
			 addent+"               MOVE 4 TO EDBI-MRST-"+
			 cond.tabname+eol+addent+"           END-IF"+eol);
	    }
	    cond = tab.conditions.getNext();
	}
	x.append("           END-IF"+eol);
	cond = tab.conditions.getFirst();
	while (cond != null) {

	    // Status 1 means not yet positioned, so a start 'S' is followed by a read 'R'; status 2
	    // means read again with the caller's fetch code. Either way success gives 3 and failure 4,
	    // and members at 3 or 4 are not called, so a waiting record stays until selected.
	    x.append("           MOVE   CHECK-FILE TO EDB-INTERFACE"+eol);
	    x.append("           EVALUATE EDBI-MRST-"+cond.tabname+eol);
	    x.append("           WHEN 1"+eol);

	    x.append("               MOVE   \"S\" TO COD-OPER"+eol);
	    x.append("               MOVE   REC-USR TO EDBREC-"+
		     cond.tabname+eol);
	    x.append("               PERFORM EDBI-CALL-"+
		     cond.tabname+eol);

	    x.append("               IF  EDBI-RCOP = ZERO"+eol);
	    x.append("                   MOVE   \"R\" TO COD-OPER"+eol);
	    x.append("                   PERFORM EDBI-CALL-"+
		     cond.tabname+eol);
	    x.append("               END-IF"+eol+
		     "               IF  EDBI-RCOP NOT = ZERO"+eol);
	    x.append("                   MOVE 4 TO EDBI-MRST-"+
		     cond.tabname+eol);
	    x.append("               ELSE"+eol);
	    x.append("                   MOVE 3 TO EDBI-MRST-"+
		     cond.tabname+eol);
	    x.append("               END-IF"+eol);

	    x.append("           WHEN 2"+eol);
	    x.append("               MOVE   LK-EDBI-FETC "+
		     "TO EDBI-FETC"+eol);
	    x.append("               PERFORM EDBI-CALL-"+
		     cond.tabname+eol);
	    x.append("               IF  EDBI-RCOP NOT = ZERO"+eol);
	    x.append("                   MOVE 4 TO EDBI-MRST-"+
		     cond.tabname+eol);
	    x.append("               ELSE"+eol);
	    x.append("                   MOVE 3 TO EDBI-MRST-"+
		     cond.tabname+eol);
	    x.append("               END-IF"+eol);
	    x.append("           END-EVALUATE"+eol);
	    cond = tab.conditions.getNext();
	}
	// EDBI-SELECT-MULTI is performed only after every member has had the chance to fill its
	// record.
	x.append("           PERFORM EDBI-SELECT-MULTI."+eol);
	return x.toString();

    }

    /**
     * This method creates the EDBI-CHECK-MULTI code.
     * Every table in the family is checked for an
     * "empty" status in order to generate a file end
     * condition. 
     */
    public String mulCheck(){

	StringBuffer x = new StringBuffer();
	Condition cond;

	// The first condition is read with no null test, so at least one member is required. Example:
	// members A and B give IF EDBI-MRST-A = 4 AND EDBI-MRST-B = 4, MOVE 08 TO EDBI-RCOP.
	cond=tab.conditions.getFirst();

	x.append("           IF  EDBI-MRST-"+cond.tabname+" = 4"+eol);

	cond=tab.conditions.getNext();
	while (cond != null){
	    x.append("           AND EDBI-MRST-"+cond.tabname+" = 4"+eol);
	    cond=tab.conditions.getNext();
	}
	x.append("              MOVE 08 TO EDBI-RCOP"+eol);
	x.append("           END-IF."+eol);

	return x.toString();

    }

    /**
     * For every index in the master table a select
     * is performed, according to the key used by
     * the last read next.
     */
    public String  mulSelect(){
	StringBuffer x = new StringBuffer();
	// Only the first member's LAST-READ-NEXT is tested. mulStart and mulRead write the same index
	// into every member's counter.
	Condition cond = tab.conditions.getFirst();
	Index idx;
	int i;

	IndexList indexes = tab.getIndex();
	idx = indexes.getFirst();
	i = 1;
	// For index i, COM-FETC 'G' performs EDBI-SELECT-K<i> and any other value performs
	// EDBI-SELECT-LT-K<i>, but only while EDBI-RCOP is zero.
	while (idx != null) {

	    x.append("           IF  "+cond.tabname+
		     "-LAST-READ-NEXT = "+i+eol);

	    x.append("           AND EDBI-RCOP = ZERO"+eol);
	    x.append("               IF COM-FETC = 'G'"+eol);
	    x.append("                  PERFORM EDBI-SELECT-K"+i+eol);
	    x.append("               ELSE"+eol);
	    x.append("                  PERFORM EDBI-SELECT-LT-K"+i+eol);
	    x.append("               END-IF"+eol);
	    x.append("           END-IF."+eol);

	    idx = indexes.getNext();
	    i++;
	}
	return x.toString();

    }

    /**
     * For every index, generates the paragraphs that pick the
     * record with the lowest (or highest, for LT) key among the
     * multitables, for read next/previous and start requests.
     */
    public String mulSelectK(){

	StringBuffer x = new StringBuffer();
	Condition cond1,
	    cond2;
	Index idx;
	int i=1,j;
	IndexList indexes = tab.getIndex();
	idx = indexes.getFirst();
	// Four paragraphs are built per index i. SELECT-K and SELECT-LT-K choose among members at
	// status 3 and mark the winner 2. SELECT-ST-K and SELECT-ST-LT-K choose among members at
	// status 2 after a start and leave the status unchanged.
	while (idx != null) {
	    cond1 = tab.conditions.getFirst(); 
	    x.append("       EDBI-SELECT-K"+i+"."+eol);
	    j = 1;
	    while ((cond1 != null) &&
		   (j <= tab.conditions.getItemNum())){

		// The outer member is taken by position with getAt, because the inner loop resets and
		// advances the shared getFirst/getNext cursor.
		cond1 = tab.conditions.getAt(j-1);



		x.append("           IF  EDBI-MRST-"+
			 cond1.tabname+"= 3"+eol);

		cond2 = tab.conditions.getFirst();      

		while (cond2!=null){                 

		    // A member is never compared with itself; names are matched ignoring case.
		    if (cond1.tabname.equalsIgnoreCase(cond2.tabname)) {
			cond2 = tab.conditions.getNext();
			continue;
		    }

		    // A member wins if every other member is 4 or has a key not lower than its own.
		    // Example with A and B for K1: IF EDBI-MRST-A= 3 AND (EDBI-MRST-B= 4 OR EDBI-A-K1 NOT
		    // > EDBI-B-K1).
		    x.append("           AND (EDBI-MRST-"+
			     cond2.tabname+"= 4 OR"+eol);
		    x.append("                EDBI-"+cond1.tabname+
			     "-K"+i+eol);
		    x.append("                NOT > EDBI-"+
			     cond2.tabname+"-K"+i+")"+eol);

		    cond2 = tab.conditions.getNext();
		} 
		j++;

		x.append("               MOVE EDBREC-"+
			 cond1.tabname+
			 " TO REC-USR"+eol);

		x.append("               MOVE 2 TO EDBI-MRST-"+
			 cond1.tabname+eol);
		// EXIT PARAGRAPH makes the first matching member win, so with equal keys the member listed
		// earlier in tab.conditions is chosen.
		x.append("               EXIT PARAGRAPH"+eol);

		x.append("           END-IF."+eol);

	    }


	    x.append("       EDBI-SELECT-K"+i+"-EX."+eol);
	    x.append("           EXIT."+eol);


	    x.append("       EDBI-SELECT-ST-K"+i+"."+eol);
	    j = 1;
	    // This loop starts from cond1 as the previous loop left it, the last member, so its null
	    // test passes whenever the list is non-empty.
	    while ((cond1 != null) &&
		   (j <= tab.conditions.getItemNum())){

		cond1 = tab.conditions.getAt(j-1);


		x.append("           IF  EDBI-MRST-"+
			 cond1.tabname+"= 2"+eol);

		cond2 = tab.conditions.getFirst();      

		while (cond2!=null){                 

		    if (cond1.tabname.equalsIgnoreCase(cond2.tabname)) {
			cond2 = tab.conditions.getNext();
			continue;
		    }

		    x.append("           AND (EDBI-MRST-"+
			     cond2.tabname+"= 4 OR"+eol);
		    x.append("                EDBI-"+cond1.tabname+
			     "-K"+i+eol);
		    x.append("                NOT > EDBI-"+
			     cond2.tabname+"-K"+i+")"+eol);

		    cond2 = tab.conditions.getNext();
		} 
		j++;

		x.append("               MOVE EDBREC-"+
			 cond1.tabname+
			 " TO REC-USR"+eol);

		x.append("               EXIT PARAGRAPH"+eol);

		x.append("           END-IF."+eol);

	    }


	    x.append("       EDBI-SELECT-ST-K"+i+"-EX."+eol);
	    x.append("           EXIT."+eol);

	    cond1 = tab.conditions.getFirst(); 
	    // cond1 is reset here, and the LT paragraphs reuse the same member walk with the
	    // comparison reversed.
	    x.append("       EDBI-SELECT-LT-K"+i+"."+eol);

	    j = 1;
	    while ((cond1 != null) &&
		   (j <= tab.conditions.getItemNum())){
		cond1 = tab.conditions.getAt(j-1);

		x.append("           IF  EDBI-MRST-"+
			 cond1.tabname+"= 3"+eol);

		cond2 = tab.conditions.getFirst();      
		while (cond2!=null){                 
		    if (cond1.tabname.equalsIgnoreCase(cond2.tabname)) {
			cond2 = tab.conditions.getNext();
			continue;
		    }
		    // NOT < flips the test, so the LT paragraphs pick the member with the highest key,
		    // e.g. EDBI-A-K1 NOT < EDBI-B-K1.
		    x.append("           AND (EDBI-MRST-"+
			     cond2.tabname+"= 4 OR"+eol);
		    x.append("                EDBI-"+cond1.tabname+
			     "-K"+i+""+eol);
		    x.append("                NOT < EDBI-"+
			     cond2.tabname+"-K"+i+")"+eol);
		    cond2 = tab.conditions.getNext();
		} 
		j++;
		x.append("               MOVE EDBREC-"+
			 cond1.tabname+
			 " TO REC-USR"+eol);
		x.append("               MOVE 2 TO EDBI-MRST-"+
			 cond1.tabname+eol);
		x.append("               EXIT PARAGRAPH"+eol);

		x.append("           END-IF."+eol);

	    }


	    x.append("       EDBI-SELECT-LT-K"+i+"-EX."+eol);
	    x.append("           EXIT."+eol);
	    x.append("       EDBI-SELECT-ST-LT-K"+i+"."+eol);
	    j = 1;
	    while ((cond1 != null) &&
		   (j <= tab.conditions.getItemNum())){
		cond1 = tab.conditions.getAt(j-1);

		x.append("           IF  EDBI-MRST-"+
			 cond1.tabname+"= 2"+eol);

		cond2 = tab.conditions.getFirst();      
		while (cond2!=null){                 
		    if (cond1.tabname.equalsIgnoreCase(cond2.tabname)) {
			cond2 = tab.conditions.getNext();
			continue;
		    }
		    x.append("           AND (EDBI-MRST-"+
			     cond2.tabname+"= 4 OR"+eol);
		    x.append("                EDBI-"+cond1.tabname+
			     "-K"+i+eol);
		    x.append("                NOT < EDBI-"+
			     cond2.tabname+"-K"+i+")"+eol);
		    cond2 = tab.conditions.getNext();
		} 
		j++;
		x.append("               MOVE EDBREC-"+
			 cond1.tabname+
			 " TO REC-USR"+eol);
		x.append("               EXIT PARAGRAPH"+eol);

		x.append("           END-IF."+eol);

	    }

	    x.append("       EDBI-SELECT-ST-LT-K"+i+"-EX."+eol);
	    idx = indexes.getNext();
	    i++;
	}
	return x.toString();
    }

    /**
     * Generates the working-storage of one multitable:
     * its record areas, its key fields (as renames or
     * split groups) and its last-read-next counter.
     */
    public String copyWks(Table tb){

	StringBuffer x = new StringBuffer();
	Index idx;
	Field fi;
	String zzz = "      ";
	// The member record EDBREC-<name> holds two areas: <name>-IN with the G- fields and <name>-OUT
	// with the P- fields, both laid out by fieldWS at level 10.
	x.append(cobWS(1,"EDBREC-"+tb.getCobName(),"",false));
	x.append(cobWS(3,tb.getCobName()+"-IN","",false));
	x.append(cobWS(5,tb.getCobName()+"-IN0","",false));
	x.append(fieldWS(10,"G-",true,false,true, tb));
	x.append(cobWS(3,tb.getCobName()+"-OUT","",false));
	x.append(cobWS(5,tb.getCobName()+"-OUT0","",false));
	// I0 names the OUT area that the RENAMES entries below use to qualify their fields.
	String I0=tb.getCobName()+"-OUT";
	x.append(fieldWS(10,"P-",true,false,true, tb));

	IndexList indexes = tb.getIndex();
	idx = indexes.getFirst();
	int i = 1;
	while (idx != null) {

	    // Key items named EDBI-<name>-K<i> are the ones compared by the mulSelectK paragraphs.
	    String fild = "EDBI-"+tb.getCobName()+"-K"+i;

	    // A split key becomes its own level-01 group holding a level-05 copy of each key field,
	    // named <key>-<field>.
	    if (idx.isSplit){
		x.append(cobWS(1,fild,"",false));
		fi = idx.idxfields.getFirst();
		while (fi != null){
		    x.append(cobWS(5,fild+"-"+
				   fi.getCobName(),
				   fi.getCobType(),true));

		    fi = idx.idxfields.getNext();
		}

	    } else {
		// An unsplit key is a level-66 RENAMES over the P- fields, from the first key field to the
		// last non-oid one. Example: fields A, B and an oid give RENAMES P-A OF <name>-OUT THRU
		// P-B; a one-field key gets no THRU. The first field is read without a null test.
		fi = idx.idxfields.getFirst();
		String fld = fi.getCobName();
		// last non-oid key field ends the renamed range
		String fld2 = "";
		while ((fi = idx.idxfields.getNext()) != null)
		    if (!fi.isOid())
			fld2 = fi.getCobName();

		x.append(zzz+" 66  "+fild+" RENAMES "+
			 "P-"+fld+
			 " OF "+ I0);
		if (fld2.length()!=0)
		    x.append(eol+zzz+
			     "          THRU P-"+fld2+
			     " OF "+I0+eol);
		x.append("."+eol);
	    }

	    idx = indexes.getNext();
	    i++;
	}
	// LAST-READ-NEXT is three digits starting at 0. It holds the index of the last start or read
	// and is tested by the code mulSelect generates.
	x.append(zzz+" 77 "+tb.getCobName()+"-LAST-READ-NEXT PIC 9(3) VALUE 0."+eol);              

	return x.toString(); 

    }


}
