package com.veltera.easydb;

/**
 * It is a class that contains all macros needed to expand and translate EASYDB 
 * instructions  
 */
public class Macro implements EdbiIsCommon{
    public Table              tab       = null;
    public EdbiIs               edbi      = null;

    /**
     * Falls back to "\n" when the property is absent.
     */
    public static String eol = System.getProperty("line.separator","\n");
/**
 *  Builds the statements that create the secondary indexes of the table.
 */
public String creaIdxProc(String sStart){
    /* start of macro */
StringBuffer prova = new StringBuffer();

    // Private temporary tables of dbtype 0 get no secondary index statements at all, so the caller
    // receives an empty string.
    if (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) {
        return "";
    } 
    int i = 1;
    // For these database types, and for dbtype 3 without -dmld, index 1 gets no statement here and
    // numbering starts at 2. Index 1 is included only for the other types.
    if (tab.dbtype == 0 || (tab.dbtype == 3 && !(edbi.getOption("-dmld")!= null)) 
    		|| tab.dbtype == 4 || tab.dbtype == 5 || tab.dbtype == 6 || tab.dbtype == 2 || tab.dbtype == 8 || tab.dbtype == 7) {
        i = 2;
    } 
    while (i <= tab.getIndex().getMaxIdx()) {
        // The index name is the table name up to its first double space, followed by the index
        // number. For example, index 3 gives the table name plus "3".
        prova.append(sStart + "STRING  REAL-REAL-TAB '" + i + "'" + Macro.eol);
        prova.append(sStart + "       DELIMITED BY \"  \"" + Macro.eol);
        prova.append(sStart + "       INTO IDX-NAME OF BUFF-IDX" + i + Macro.eol);
        // Temporary tables of dbtype 2 take their name from TEMP-REAL-TAB. Only "noTemp" selects
        // the ordinary REAL-TAB.
        if (tab.dbtype == 2 && (!tab.temporary.equalsIgnoreCase("noTemp"))) {   // tabelle temporanee
            prova.append(sStart + "MOVE TEMP-REAL-TAB TO TAB-NAME OF BUFF-IDX" + i + Macro.eol);
        } else {
            prova.append(sStart + "MOVE REAL-TAB TO TAB-NAME OF BUFF-IDX" + i + Macro.eol);
        }
        prova.append(sStart + "MOVE BUFF-IDX" + i + " TO SQL-STAT" + Macro.eol);
        prova.append(sStart + "PERFORM RUN-AND-EXEC" + Macro.eol);
        i++;
    }
    return prova.toString();
    /* end of macro */
}
//-----------------------------------------------------------------------------
public String ifContrValKey(String sStart ) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    IndexList idxlist = tab.getIndex();
    Index iPrim;
    int i=1;
    boolean par=true;
    // This emits IF ... ELSE with no END-IF. endifContrValKey closes it under the same
    // -pdo/haveDups test, so the two conditions must stay identical.
    if ((edbi.getOption("-pdo") != null) && tab.haveDups) {
        iPrim = idxlist.getFirst();
        par=true;
        while (iPrim != null) {
            // Only indexes allowing duplicates are listed, but i counts every index, so the number
            // matches the index position. The first match opens "IF (" and each later one adds
            // "OR".
            if (iPrim.idxdups) {
                if (par) { 
                	prova.append(sStart+"IF  (");
                	}
                else {
                	prova.append(sStart+"    OR ");
                	}
                prova.append("EDBI-INDX = "+i+Macro.eol);
                par=false;
            	}
        iPrim = idxlist.getNext();
        i++;
        	}
        prova.append(sStart+"    ) AND COD-OPER = 'R'"+Macro.eol);
        
        prova.append(sStart+"    PERFORM CONTR-INVERTED-FETCH-KEY"+Macro.eol);
        prova.append(sStart+"ELSE"+Macro.eol);
        }  
        return prova.toString();
    /* end of macro */
    }
//-----------------------------------------------------------------------------
public String endifContrValKey(String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    if ((edbi.getOption("-pdo") != null) &&tab.haveDups) {
        prova.append(sStart+"END-IF"+Macro.eol);
    }
    return prova.toString(); 
    /* end of macro */
}
//-----------------------------------------------------------------------------
/**
 * equal select cursors
 *  
 */
public String equalSelCurs() {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    // The same test guards the fetch in cursSelProc and cursSelProcRel, the close in closeSelCurs,
    // and the prepares in prepUpdCurs and prepDelCurs. The cursor exists only when all of these
    // agree.
    if (!(edbi.getOption("-ce") != null) || !tab.isIndexed()) {
        prova.append("              EXEC SQL free :SE-"+tab.getTabName()+"-ID2 END-EXEC"+Macro.eol);
        prova.append("              EXEC SQL prepare :SE-"+tab.getTabName()+"-ID2"+Macro.eol);
        prova.append("                       from :SQL-STAT END-EXEC"+Macro.eol);
        prova.append("              EXEC SQL declare SE_"+tab.getTabName()+"2 cursor"+Macro.eol);
        prova.append("                       for :SE-"+tab.getTabName()+"-ID2"+Macro.eol);
        prova.append("              END-EXEC"+Macro.eol);                
    }
    return prova.toString(); 
    /* end of macro */
}
public String cursSelProc(String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    IndexList idxlist = tab.getIndex();
    Index iPrim = idxlist.getFirst();
    int i=1, j=1;
    Field queryK=null;
    while (iPrim != null) {        // itero sugli indici
        queryK = (Field) iPrim.idxfields.getFirst();
        // j runs across all indexes and is never reset. Two indexes of 2 and 3 fields fill SAV-K1
        // to SAV-K5.
        prova.append(cobMove(sStart, "I-"+queryK.getCobName(), "SAV-K"+ j));
        j++;
        while ((queryK = (Field)iPrim.idxfields.getNext()) != null) {
            // The oid field is skipped under the same dup-option test that makes intoStat put the
            // oid first. The first field of an index is always saved, even if it is the oid.
            if ((queryK.isOid()) && tab.haveDups && (edbi.getOption("-dpld") != null || edbi.getOption("-dsld") != null || edbi.getOption("-dmld") != null)) {
                // the oid key field is not saved
                continue;
            } else {
                prova.append(cobMove(sStart, "I-"+queryK.getCobName(), "SAV-K"+ j));
                j++;
            }
        }
        // i is the index position. It must match the EXECUTE-EQ-SEL-i or OPEN-EQ-SEL-i paragraph
        // that cursSelPar generates for the same index.
        prova.append(sStart+"IF NEW-IDX-N = "+i+Macro.eol);
        if ((edbi.getOption("-ce") != null))    {
            prova.append(sStart+"      PERFORM EXECUTE-EQ-SEL-"+i+Macro.eol);                
        } else {
            prova.append(sStart+"      PERFORM OPEN-EQ-SEL-"+i+Macro.eol);                
        }
        prova.append(sStart+"END-IF"+Macro.eol);
        iPrim = idxlist.getNext();
        i++;
    }
    if (!(edbi.getOption("-ce") != null) || !tab.isIndexed()) {
        prova.append(sStart+"IF SQLCODE = 0"+Macro.eol);
        prova.append(sStart+"   EXEC SQL fetch SE_"+tab.getTabName()+"2"+Macro.eol);
        prova.append(sStart+"   END-EXEC"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);
    }
    return prova.toString(); 
    /* end of macro */
}
public String cursSelProcRel(String sStart ) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
        // A relative file has one dummy key, so it always uses SAV-K1 and paragraph 1.
        prova.append(cobMove(sStart, "I-RELSEQ-DUMMY-KEY", "SAV-K1"));
        if ((edbi.getOption("-ce") != null))    {
            prova.append(sStart+"PERFORM EXECUTE-EQ-SEL-1"+Macro.eol);          
        } else {
            prova.append(sStart+"EXEC SQL open SE_"+tab.getTabName()+"2"+Macro.eol);        
            prova.append(sStart+"          using :I-RELSEQ-DUMMY-KEY"+Macro.eol);    
            prova.append(sStart+"END-EXEC"+Macro.eol);       
        }
    if (!(edbi.getOption("-ce") != null) || !tab.isIndexed()) {
        prova.append(sStart+"IF SQLCODE = 0"+Macro.eol);
        prova.append(sStart+"   EXEC SQL fetch SE_"+tab.getTabName()+"2"+Macro.eol);
        prova.append(sStart+"   END-EXEC"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);
    }
    return prova.toString(); 
    /* end of macro */
}
public String cursSelPar(String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    IndexList idxlist = tab.getIndex();
    Index iPrim = idxlist.getFirst();
    int i=1;
    String sStarti=sStart+"   ", sStartj=sStart+"         ";
    
    while (iPrim != null) {  
        if ((edbi.getOption("-ce") != null))    {
        // Paragraph names and numbering here must match the PERFORMs emitted by cursSelProc.
        prova.append("       EXECUTE-EQ-SEL-"+i+"."+Macro.eol);          
        prova.append("           EXEC SQL execute immediate :SQL-STAT"+Macro.eol);    
        } else {
        prova.append("       OPEN-EQ-SEL-"+i+"."+Macro.eol);          
        prova.append(sStart+"EXEC SQL open SE_"+tab.getTabName()+"2"+Macro.eol);    
        }
    prova.append(usingStat(iPrim, sStarti, true, false, false, true));
    prova.append(intoStat(sStartj));
    	prova.append(sStart+"END-EXEC."+Macro.eol);
    // With -ce the statement is executed rather than opened as a cursor, so the equal-cursor flag
    // is cleared after each execution.
    if ((edbi.getOption("-ce") != null))
        prova.append("           MOVE 0 TO FLG-CURS-EQUAL."+Macro.eol);
    iPrim = idxlist.getNext();
    i++;
    }

    return prova.toString(); 
    /* end of macro */
}
/*
 *  Dispatches to the OPEN-SEL paragraph of the current index and number of key fields.
 */
public String openSelProc(String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    IndexList idxlist = tab.getIndex();
    Index iPrim = idxlist.getFirst();
    int i=1, j;
    while (iPrim != null) {        // itero sugli indici
        prova.append(sStart+"IF OLD-IDX-N = "+i+Macro.eol);
        int size = iPrim.idxfields.getItemNum();
        prova.append(sStart+"   EVALUATE ACT-NUM-SELECT"+Macro.eol);
        j=1;
        // There is one WHEN for each possible count of key fields, 1 up to the number of fields in
        // the index. Each WHEN calls the OPEN-SEL-i-j paragraph that openSelPar generates.
        while (j <= size) {
            prova.append(sStart+"   WHEN "+j+Macro.eol);
            prova.append(sStart+"      PERFORM OPEN-SEL-"+i+"-"+j+Macro.eol);
            j++;
        }
        prova.append(sStart+"   END-EVALUATE"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);
        iPrim = idxlist.getNext();
        i++;
    }        
    return prova.toString();
    /* end of macro */
}
public String openSelPar(String sStart ) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    IndexList idxlist = tab.getIndex();
        Index iPrim = idxlist.getFirst();
        int i=1;
        while (iPrim != null) {
            int j=1;
            int size = iPrim.idxfields.getItemNum();
            while (j <= size) {
                prova.append("       OPEN-SEL-"+i+"-"+j+"."+Macro.eol);
                prova.append("           EXEC SQL open SEL_"+tab.getTabName() + Macro.eol);
                // Paragraph j binds the first size-j+1 key fields. With 3 fields, OPEN-SEL-i-1
                // binds 3, -2 binds 2 and -3 binds 1, so ACT-NUM-SELECT 1 uses the full key.
                prova.append(usingMulStat(iPrim, size-j+1, sStart));
	            prova.append(intoStat(sStart));
                prova.append("           END-EXEC."+Macro.eol);                
                j++;
            } 
            iPrim = idxlist.getNext();
            i++;
        }
    return prova.toString(); 
    /* end of macro */
}
//-----------------------------------------------------------------------
public String usingMulStat (Index idx,
         int items, String ss) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    String s = ss+"using ";
    Field fi = idx.idxfields.getFirst();
    int i=1;
    // This stops after items fields or at the end of the index, whichever comes first. The oid
    // field never gets an indicator variable.
    while ((fi != null) && i <= items) {
        if (tab.haveIndicator && (! fi.isOid())) {
            prova.append(s + ":"+"I-"+fi.getCobName()+ Macro.eol + "       " + ss + ":IND-"+fi.getCobName());
        } else {
            prova.append(s + ":"+"I-"+fi.getCobName());
        }
        i++;
        fi = idx.idxfields.getNext();
        // The first host variable follows "using". Each later one is preceded by a comma and a new
        // line.
        s=","+ Macro.eol + ss + "      ";
    }
    prova.append(Macro.eol);
    return prova.toString(); 
    /* end of macro */
}
//-----------------------------------------------------------------------
public String intoStat (String sStart ) {
StringBuffer prova = new StringBuffer();
    String s1 = sStart+"     :"+"O-", s2 =","+ Macro.eol + sStart+"     :"+"O-", nl = "" + Macro.eol;
    // The oid column comes first under the same option test that cursSelProc uses to skip it.
    // Changing one without the other misaligns the INTO list with the selected columns.
    if ((tab.haveDups) && (edbi.getOption("-dpld") != null || edbi.getOption("-dsld") != null || edbi.getOption("-dmld") != null)) {
        prova.append(sStart+"into "+ Macro.eol+s1+EdbiIs.oidName+","+Macro.eol);
    } else {
        prova.append(sStart+"into"+Macro.eol);
    }        
    prova.append(cobFldList(s1, s2, nl));
    return prova.toString(); 
}
//-----------------------------------------------------------------------
public String closeSelCurs () {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    if (!(edbi.getOption("-ce") != null) || !tab.isIndexed()) {
        prova.append("              EXEC SQL close SE_"+tab.getTabName()+"2 END-EXEC"+Macro.eol);
        prova.append("              IF SQLCODE NOT = ZERO"+Macro.eol);
        prova.append("                 MOVE FILE-NOT-OPEN TO EDBI-RCOP"+Macro.eol);
        prova.append("                 MOVE ZERO          TO SQLCODE"+Macro.eol);
        prova.append("              END-IF"+Macro.eol);
    } 
    return prova.toString(); 
    /* end of macro */
}
/**
 *  Reads easydb.wait_for_lock from the environment at run time and resets
 *  the lock cursor flag when its value changes.
 */
//-----------------------------------------------------------------------
public String checkFlWait(String sStart ) {
StringBuffer prova = new StringBuffer();
    // The environment is read on every call. A missing variable counts as "false".
    if ((edbi.getOption("-owfl") != null)) {
        prova.append(sStart+"ACCEPT FLG-WAIT-FOR-LOCK"+Macro.eol);
        prova.append(sStart+"       FROM ENVIRONMENT"+Macro.eol);
        prova.append(sStart+"          \"easydb.wait_for_lock\""+Macro.eol);
        prova.append(sStart+"       ON EXCEPTION"+Macro.eol);
        prova.append(sStart+"          MOVE \"false\" TO FLG-WAIT-FOR-LOCK"+Macro.eol);
        prova.append(sStart+"END-ACCEPT"+Macro.eol);
        // A change of setting zeroes FLG-CURS-LOCK. The saved copy then becomes the reference for
        // the next comparison.
        prova.append(sStart+"IF  FLG-WAIT-FOR-LOCK NOT = SAVE-FLG-WAIT-FOR-LOCK"+Macro.eol);
        prova.append(sStart+"    MOVE ZERO TO FLG-CURS-LOCK"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);
        prova.append(sStart+"MOVE FLG-WAIT-FOR-LOCK TO SAVE-FLG-WAIT-FOR-LOCK"+Macro.eol);
    }
    return prova.toString();
 }
//-----------------------------------------------------------------------
public String moveLockStat(String sStart ) {
StringBuffer prova = new StringBuffer();
    if ((edbi.getOption("-owfl") != null)) {
        // Only "true", "yes" and "1" wait for locks. Any other value, "false" included, appends
        // NOWAIT.
        prova.append(sStart+"IF  FLG-WAIT-FOR-LOCK = \"true\" OR"+Macro.eol);        
        prova.append(sStart+"    FLG-WAIT-FOR-LOCK = \"yes\" OR"+Macro.eol);
        prova.append(sStart+"    FLG-WAIT-FOR-LOCK = \"1\""+Macro.eol);
        prova.append(sStart+"    MOVE LOCK-STAT TO SQL-STAT"+Macro.eol);
        prova.append(sStart+"ELSE"+Macro.eol);
        // STRING does not clear the rest of its target, so SQL-STAT is blanked first to keep old
        // text from trailing the new statement.
        prova.append(sStart+"    MOVE SPACES TO SQL-STAT"+Macro.eol);
        prova.append(sStart+"    STRING LOCK-STAT \" NOWAIT\" INTO SQL-STAT"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);
    } else {
        prova.append(sStart+"MOVE LOCK-STAT TO SQL-STAT"+Macro.eol);
    }
    return prova.toString(); 
}
//-----------------------------------------------------------------------
public String usingLock(Index idx, String sStart ){
StringBuffer prova = new StringBuffer();
    String s = sStart+"using ";
    Field fi = (Field)idx.idxfields.getFirst();
    // Unlike usingMulStat, every field here gets an indicator when haveIndicator is set, the oid
    // included. The index must have at least one field.
    if (tab.haveIndicator ) {
        prova.append(s + ":"+"O-"+fi.getCobName()+ Macro.eol + sStart + ":IND-"+fi.getCobName());        
    } else {
        prova.append(s + ":"+"O-"+fi.getCobName());
    }
    
    s=",\n"+sStart+"      ";
    while ((fi = (Field)idx.idxfields.getNext()) != null) {
        if (tab.haveIndicator ) {
            prova.append(s + ":"+"O-"+fi.getCobName()+ Macro.eol + sStart + ":IND-"+fi.getCobName());
        } else {
            prova.append(s + ":"+"O-"+fi.getCobName());
        }
    }
    prova.append(""+Macro.eol);
    return prova.toString();
}
//-----------------------------------------------------------------------
public String prepUpdCurs(String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    if (!(edbi.getOption("-ce") != null) || !tab.isIndexed()) {
        // The statement is prepared once. FLG-TABLE-UPD becomes 1 only when SQLCODE is 0, so a
        // failed prepare is retried on the next call.
        prova.append(sStart+"IF FLG-TABLE-UPD = 0"+Macro.eol);
        prova.append(sStart+"   EXEC SQL free :UPS-"+tab.getTabName()+"-ID END-EXEC"+Macro.eol);
        prova.append(sStart+"   EXEC SQL prepare ");
        prova.append(":UPS-"+tab.getTabName()+"-ID"+Macro.eol);
        prova.append(sStart+"            from :UPDATE-STAT END-EXEC"+Macro.eol);
        prova.append(sStart+"   IF SQLCODE = 0"+Macro.eol);
        prova.append(sStart+"      MOVE 1 TO FLG-TABLE-UPD"+Macro.eol);
        prova.append(sStart+"   END-IF"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);   
    }
    return prova.toString(); 
    /* end of macro */
}
//-----------------------------------------------------------------------
public String execUpd (String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    if ((edbi.getOption("-ce") != null))    {
        prova.append(sStart+"execute IMMEDIATE :UPDATE-STAT"+Macro.eol);    
    } else {
        prova.append(sStart+"execute :UPS-"+tab.getTabName()+"-ID"+Macro.eol);        
        
    }
    prova.append(usingStat(tab.getPrimaryKey(), sStart, true, true, false));
    return prova.toString(); 
    /* end of macro */
}
//-----------------------------------------------------------------------
public String prepDelCurs(String sStart) {
    /* start of macro */
StringBuffer prova = new StringBuffer();
    if (!(edbi.getOption("-ce") != null) || !tab.isIndexed()) {
        // FLG-TABLE-DEL follows the same prepare-once rule as FLG-TABLE-UPD.
        prova.append(sStart+"IF FLG-TABLE-DEL = 0"+Macro.eol);
        prova.append(sStart+"   EXEC SQL free :DES-"+tab.getTabName()+"-ID END-EXEC"+Macro.eol);
        prova.append(sStart+"   EXEC SQL prepare ");
        prova.append(":DES-"+tab.getTabName()+"-ID"+Macro.eol);
        prova.append(sStart+"            from :DELETE-STAT END-EXEC"+Macro.eol);
        prova.append(sStart+"   IF SQLCODE = 0"+Macro.eol);
        prova.append(sStart+"      MOVE 1 TO FLG-TABLE-DEL"+Macro.eol);
        prova.append(sStart+"   END-IF"+Macro.eol);
        prova.append(sStart+"END-IF"+Macro.eol);   
    }
    return prova.toString(); 
    /* end of macro */
}

//-----------------------------------------------------------------------
public String desSqlCurs () {
StringBuffer prova = new StringBuffer();
    // This is the exact opposite of the prepDelCurs test. Execute immediate is used whenever that
    // method prepared no handle.
    if ((edbi.getOption("-ce") != null) && tab.isIndexed()) {
        prova.append(" IMMEDIATE :DELETE-STAT ");            
    } else {
        prova.append(":DES-"+tab.getTabName()+"-ID");
    }
    return prova.toString(); 
}

}
