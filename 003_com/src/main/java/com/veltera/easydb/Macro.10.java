package com.veltera.easydb;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Builds fragments of COBOL source for one table and returns them as text. The space argument is
 * the indentation prefix put in front of each generated statement.
 */
public class Macro implements EdbiIsCommon {

    public  Table tab;
    public  EdbiIs edbi;
    /**
     * Falls back to "\n" when the line.separator property is not set.
     */
    public static String eol = System.getProperty("line.separator", "\n");
    private String prdPfx = "EDBI-";
    private static Hashtable <String,String> dateSubStr = new Hashtable <String,String>();
    
    /**
     * Generates the moves from the fetched database record (O- fields) into the user record (S-
     * fields). It returns one record-level MOVE when that is enough, and field-by-field code
     * otherwise.
     */
    public String moveOutFromDB(String space){
        Field field;
        StringBuffer buf = new StringBuffer();
        // Holds the redefines condition number the current IF was opened for; -1 means no
        // condition is active.
        int tmpRed = -1;
        String indPref = space;
        String indPref2 = space + "    ";
        // Counts the IFs emitted and not yet closed, so an END-IF is written only while one is
        // open.
        int redNum = 0;
        if (edbi.hasDebug()) System.err.println("MoveOutFromDB");
        // A single group MOVE is valid only when both buffers share a layout, there are no null
        // indicators and there are no redefines.
        if (tab.haveSameBuffs && !tab.haveIndicator &&
           (!tab.hasRedefines && !tab.hasRedefinesOfMulti)) {
            buf.append(space + "MOVE REC-OUT OF REC-DB TO" + eol);        
            buf.append(space + "     REC-OUT OF REC-USR" + eol);        
        } else {
			// Field moves below are wrapped in IFs per redefines branch. The INITIALIZE keeps
			// fields of branches that are not taken from holding earlier content.
			if (tab.hasRedefines || tab.hasRedefinesOfMulti){
                buf.append(space + "INITIALIZE REC-OUT OF REC-USR" + eol);
            }
            field = tab.getSqlField().getFirst();
            if (edbi.hasDebug() && tab.conditions.getItemNum() > 0 ) System.err.println("redefines=" + tab.conditions.getFirst().childsCond.getItemNum() + " redefinesOFMulti=" + tab.hasRedefinesOfMulti);
            else if (edbi.hasDebug())System.err.println("redefines=" + 0 + " redefinesOFMulti=" + tab.hasRedefinesOfMulti);

            while(field != null){
                String fpfx = dateSubStr.get(field.getFrmType());
 
                
                int fldlength = field.getFrmType().length();
                // DATE-COM-n is chosen by the length of the format string. For example, "YYYYMMDD"
                // selects DATE-COM-8, while "JULIAN" is forced to 8 instead of its 6 letters.
                if (field.getFrmType().equalsIgnoreCase("JULIAN")) fldlength = 8;
                if (edbi.hasDebug())System.err.println(" " + field.getCobName() + " fld.xmlcondition=" + field.xmlcondition + " redefinesOFMulti=" + tmpRed);

                // A new redefines group starts only when the field's condition number differs from
                // the one currently open.
                if ((tab.hasRedefines || tab.hasRedefinesOfMulti ) && field.xmlcondition != tmpRed){
                    
                    // close the IF opened for the previous redefines condition
                    if ((tmpRed != -1 || field.isPartKey || tab.isRedefOfIndex(field)) && redNum>0){
                       redNum--;
                        buf.append(space + "END-IF" + eol);
                    }
                    
                    Condition tmpCond = null;

                    if (tab.hasRedefines && field.xmlcondition != -1 ){
                        // The search does not stop at a match, so if two child conditions share a
                        // number, the last one is used.
                        Condition conds = tab.conditions.getFirst().childsCond.getFirst();
                        while (conds != null){
                            if (conds.number == field.xmlcondition){
                                tmpCond = conds;
                            }
                            conds = tab.conditions.getFirst().childsCond.getNext();
                        }
                                        }
                    
                    
                        // Key fields and redefines of an index are emitted outside any condition.
                        // Resetting tmpRed makes the next ordinary field open its IF again.
                        if ( field.isPartKey || tab.isRedefOfIndex(field) ){
                            
                            tmpRed=-1;
                        } else {
                        	
                        	tmpRed = field.xmlcondition;
                        }
                    
                    // The fields tested by the condition are first copied from their O- copies, so
                    // the IF evaluates the values just read.
                    if ( tmpCond != null && field.isPartKey == false && !tab.isRedefOfIndex(field)   ){
                        String tmpName = tmpCond.fieldCond.getFirst();
                        
                        while (tmpName != null){
                            buf.append(space + "MOVE " +
                                    "O-" + tmpName +
                                    " TO " + tmpName + eol);
                            tmpName = tmpCond.fieldCond.getNext();
                        }

                        redNum++;
                        buf.append(space + "IF  " + tmpCond.condition + eol);
                        
                        // From here on, every later field in this method uses the deeper
                        // indentation.
                        indPref = indPref2;
                    }
                }

                
                // The indicator branch below is used only for dbtype 0 or 6 with indicators, and
                // never for date (4) or timestamp (6) fields.
                if ((tab.dbtype != 0 && tab.dbtype != 6) 
                        || !tab.haveIndicator || (field.getFldType() == 4) || (field.getFldType() == 6) ){    
                    switch (field.getFldType()) {
                    case 0   :
                        buf.append(cobMove(indPref, "O-" + field.getCobName(), "S-" + field.getCobName()));
                        break;
                    case 4 :
                        if (fpfx != null) {
                            // For dbtypes 3, 4, 5 and 8, and for 7 with -id, the date passes
                            // through COMMYS-DATE-DB/CB, which are matched by MOVE CORR, before
                            // the conversion call.
                            if (tab.dbtype != 3 && tab.dbtype != 8
                                    && (tab.dbtype != 7 || edbi.getOption("-id") == null)
                                    && tab.dbtype != 4 && tab.dbtype != 5) {
                                // A format-0, non-Julian date converts straight into the S- field.
                                // Any other date goes through DATE-COM-n first.
                                if (field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")) {
                                    buf.append(callDate(space,fpfx + "DBCB","O-" + field.getCobName(),"S-" + field.getCobName()));
                                } else {
                                    buf.append(callDate(space,fpfx + "DBCB","O-" + field.getCobName(),"DATE-COM-"+fldlength));
                                    buf.append(indPref + "MOVE DATE-COM-" + fldlength + " TO " + "S-" + field.getCobName() + eol);
                                }
                            } else {
                                buf.append(cobMove(indPref, "O-" + field.getCobName(), "COMMYS-DATE-DB"));
                                buf.append("           MOVE CORR COMMYS-DATE-DB TO" + eol
                                        + "                COMMYS-DATE-CB " + eol);
                                if (field.getFormat() == 0 && !field.getFrmType().equalsIgnoreCase("JULIAN")) {
                                    buf.append(callDate(space,fpfx + "DBCB","COMMYS-DATE-CB","S-" + field.getCobName()));
                                } else {
                                    buf.append(callDate(space,fpfx + "DBCB","COMMYS-DATE-CB","DATE-COM-"+fldlength));
                                    buf.append(indPref + "MOVE DATE-COM-" + fldlength + " TO " + "S-" + field.getCobName() + eol);
                                }
                            }
                        } else {
                            buf.append(indPref + "CALL '" + prdPfx + "-DATEDBCB' USING " + "O-" + field.getCobName() + " " + "S-" + field.getCobName() + eol);
                        }
                        break;      
                    case 5     :
                        if (tab.dbtype != 0 && (tab.dbtype != 7 || edbi.getOption("-id") == null)
                                && tab.dbtype != 6) {
                            // Only dbtypes 2, 3 and 8 reach EDBI-TIME through the EDBI-RED-TIME
                            // layout and MOVE CORR.
                            if (tab.dbtype == 2 || tab.dbtype == 3 || tab.dbtype == 8) {
                                buf.append(indPref + "MOVE " + "O-" +field.getCobName()+ " TO EDBI-RED-TIME" + eol);
                                buf.append(indPref + "MOVE CORR EDBI-RED-TIME TO EDBI-TIME"+ eol);
                            }
                        } else {
                            buf.append(indPref + "MOVE " + "O-" +field.getCobName()	+ " TO EDBI-TIME"+ eol);
                        }
                        // The time format names the EDBI-TIME subfield, with NN read as MM. For
                        // example, "HHNNSS" moves EDBI-TIME-HHMMSS.
                        buf.append(indPref + "MOVE EDBI-TIME-" + field.getTimeType().replace("NN", "MM") +" TO " + "S-" + field.getCobName() +"." + eol);     
                        
                        break;
                    case 6 :
                        // Dbtypes outside 0, 2 to 8 generate no code for a timestamp field.
                        if (tab.dbtype != 0 && tab.dbtype != 2 && tab.dbtype != 3 && tab.dbtype != 4
                                && tab.dbtype != 6 && tab.dbtype != 8 && tab.dbtype != 5 && tab.dbtype != 7) {
                            break;
                        }
                        if (tab.dbtype != 0 && (tab.dbtype != 7 || edbi.getOption("-id") == null)
                                && tab.dbtype != 6) {
                            // For these dbtypes the timestamp is read in the
                            // EDBI-TIMESTAMP-SQLSERVER layout and split by MOVE CORR into
                            // EDBI-TS-DATE and EDBI-TS-TIME.
                            if (tab.dbtype == 2 || tab.dbtype == 8 || tab.dbtype == 3
                                    || (tab.dbtype == 7 && edbi.getOption("-id") != null) || tab.dbtype == 4
                                    || tab.dbtype == 5) {
                                buf.append(indPref + "MOVE " + "O-" + field.getCobName() + " TO EDBI-TIMESTAMP-SQLSERVER" + eol);
                                buf.append(indPref + "MOVE CORR EDBI-TSS-DATE TO EDBI-TS-DATE"+eol);
                                buf.append(indPref + "MOVE CORR EDBI-TSS-TIME TO EDBI-TS-TIME"+eol);
                            }
                        } else {
                            buf.append(indPref + "MOVE " + "O-" + field.getCobName() + " TO EDBI-TIMESTAMP" + eol);
                        }
                            
                        buf.append(callDate(space,fpfx + "DBCB","EDBI-TS-DATE","DATE-COM-"+fldlength));                                
                            
                        buf.append(indPref + "MOVE EDBI-TS-TIME TO TIME-COM"+ eol);
                        // timeFirst sets the order of the concatenation. For example, with
                        // "YYYYMMDD" and "HHMMSS", DATE-COM-8 and TIME-COM-6 are joined, with the
                        // time first only when the flag is set.
                        if (field.timeFirst) {
                            buf.append(indPref + "STRING TIME-COM-" + field.getTimeType().length() + " DELIMITED BY SIZE" + eol);
                            buf.append(                     indPref + "       DATE-COM-" + field.getFrmType().length()+ " DELIMITED BY SIZE" + eol);
                            buf.append(                     indPref + "    INTO " + "S-" + field.getCobName() +  "." + eol);
                        } else {
                            buf.append(indPref + "STRING DATE-COM-" + field.getFrmType().length()+ " DELIMITED BY SIZE" + eol);
                            buf.append(                     indPref + "       TIME-COM-" + field.getTimeType().length() + " DELIMITED BY SIZE" + eol);
                            buf.append(                     indPref + "    INTO " + "S-" + field.getCobName() +  "." + eol);
                        }       
                        break;
                    default : 
                        buf.append(cobMove(indPref, "O-" + field.getCobName(), "S-" + field.getCobName()));
                        break;
                    }
                } else {
                	// An indicator of -1 marks a null column, which becomes LOW-VALUE. Type 0
                	// fields receive it in S-, all others in their X- view.
                	buf.append(indPref + "IF IND-" + field.getCobName() + " = - 1" + eol);
                	if (field.getFldType() == 0) {
                        buf.append(cobMove(indPref2,"LOW-VALUE","S-" + field.getCobName()));
                    } else {
                        buf.append(cobMove(indPref2,"LOW-VALUE","X-" + field.getCobName()));
                    }                            
                	buf.append( indPref + "ELSE" + eol);
                    if (field.getFldType() == 5) {
                        buf.append(indPref2 + "MOVE "+ "O-" + field.getCobName() + " TO EDBI-TIME" + eol); 
                        buf.append(indPref2 + "MOVE EDBI-TIME-" + field.getTimeType().replace("NN", "MM") +" TO " + "S-" + field.getCobName() + eol);
                    } else {
                    	buf.append(cobMove(indPref2, "O-" + field.getCobName(), "S-" + field.getCobName()));
                    }
                	buf.append( indPref + "END-IF" + eol);                    
                }
                field = tab.getSqlField().getNext();
            }
            // Closes the IF left open by the last redefines group.
            if (tmpRed != -1 && redNum > 0)buf.append(space + "END-IF" + eol);
            // For dbtypes 2 and 8 with time columns, the separator bytes are restored when FILL-1
            // does not already hold '-'. Dbtype 8 has no FILL-6 or FILL-7.
            if ((tab.dbtype == 2 || tab.dbtype == 8) &&
                            tab.hasTime) {
                buf.append(indPref + "IF  FILL-1 NOT = '-'" + eol);
                buf.append(indPref + "    MOVE '-' TO FILL-1 FILL-2" + eol);
                buf.append(indPref + "    MOVE ' ' TO FILL-3" + eol);
                buf.append(indPref + "    MOVE ':' TO FILL-4 FILL-5" + eol);
                if (tab.dbtype != 8) {
                    buf.append(indPref + "    MOVE '.' TO FILL-6" + eol);
                    buf.append(indPref + "    MOVE '0' TO FILL-7" + eol);
                }
                buf.append(indPref + "END-IF" + eol);
            }
        }
        if (edbi.hasDebug())System.err.println("MoveOutFromDB END");
        return buf.toString();
    }



    
    /**
     * Saves every index key field into SAV-K1..SAV-Kn, in index order and then field order. For
     * example, two indexes with 2 and 1 fields use SAV-K1 to SAV-K3.
     */
    public String saveValKey(String space) {
        StringBuffer temp = new StringBuffer();
        IndexList idxs = tab.getIndex();
        Vector <String> defValKey = new Vector <String> ();
        int k = 1;
        for (Index idx = idxs.getFirst(); idx != null; idx = idxs.getNext()) {
            for (Field fld2 = idx.idxfields.getFirst(); fld2 != null; fld2 = idx.idxfields.getNext()) {
                // OID fields are skipped only when the table has duplicates and one of -dpld,
                // -dsld or -dmld is set. moveValToKey applies the same test, so the SAV-K numbers
                // line up.
                if (!fld2.isOid() || !tab.haveDups || ((edbi.getOption("-dpld") == null) && (edbi.getOption("-dsld") == null) && (edbi.getOption("-dmld") == null))) {
                    temp.append(space + "MOVE ");
                    temp.append("O-" + fld2.getCobName() + " TO ");
                    temp.append("SAV-K" + k++ + "" + eol);
                }
            }   
        }
        return temp.toString();
    }
    
    /**
     * Restores the values saved by saveValKey into the I- key fields. It must walk the indexes and
     * the skip rule exactly as saveValKey does.
     */
    public String moveValToKey(String space) {
        StringBuffer temp = new StringBuffer();
        IndexList idxs = tab.getIndex();
        int k = 1;
        int subK2 = 0;
        Vector <String> defValKey = new Vector <String> ();
        for (Index idx = idxs.getFirst(); idx != null; idx = idxs.getNext()) {
            for (Field fld2 = idx.idxfields.getFirst(); fld2 != null; fld2 = idx.idxfields.getNext()) {
                if (!fld2.isOid() || !tab.haveDups || ((edbi.getOption("-dpld") == null) && (edbi.getOption("-dsld") == null) && (edbi.getOption("-dmld") == null))) {
                    temp.append(space + "MOVE SAV-K" + k++);   
                    temp.append(" TO I-" + fld2.getCobName() + "\n");
                }
            }   
        }
        
        // With -sl, each index gets a COMPUTE-KEY-STi paragraph, and the leading "." ends the
        // preceding one. Work fields carry the field position, so the second field X of index 2 is
        // SK2-X1.
        if (edbi.getOption("-sl") != null) {
            int i=1;
            for (Index idx = idxs.getFirst(); idx != null; idx = idxs.getNext()) {
                temp.append("              ." + eol);
                temp.append("       COMPUTE-KEY-ST" + i + "." + eol);
              k = 0; 
                for (Field fld2 = idx.idxfields.getFirst(); fld2 != null; fld2 = idx.idxfields.getNext()) {
                  temp.append(space + "MOVE " + "I-" + fld2.getCobName() + " TO" + eol);
                  temp.append(space + "     SK" + i + "-" + fld2.getCobName() + k++ + eol);
                }
                
                // Fills bytes LEN-KEY-START+1 through LEN-KEY-START-i with BYTE-LOW. The ADD and
                // SUBTRACT leave LEN-KEY-START unchanged afterwards.
                temp.append("            IF LEN-KEY-START < LEN-KEY-START-" + i + eol);
                temp.append("               ADD 1 TO LEN-KEY-START" + eol);
                temp.append("               PERFORM VARYING I FROM LEN-KEY-START" + eol);
                temp.append("                      BY 1 UNTIL I > LEN-KEY-START-" + i + "" + eol);
                temp.append("                 MOVE BYTE-LOW TO BYTE-KEY-START-" + i + "(I)" + eol);
                temp.append("               END-PERFORM" + eol); 
                temp.append("               SUBTRACT 1 FROM LEN-KEY-START" + eol);
                temp.append("            END-IF" + eol);
                int j = 0;
                for (Field fld2 = idx.idxfields.getFirst(); fld2 != null; fld2 = idx.idxfields.getNext()) {
                    temp.append(space + "MOVE SK" + i + "-" + fld2.getCobName() + j + " TO" + eol);
                    temp.append(space + "     " + "I-" + fld2.getCobName() + eol);
          
                    // For date key fields, "0000" in positions 5 to 8 becomes "0101" and "00" in
                    // positions 7 to 8 becomes "01".
                    if (fld2.getFldType() == 4) {
                        temp.append(space + "IF SK"+i+"-"+ fld2.getCobName() + j + "(5:4) = \"0000\"" + eol);
                        temp.append(space + "   MOVE \"0101\" TO SK"+i+"-"+ fld2.getCobName() +  j + "(5:4)" + eol);
                        temp.append(space + "END-IF" + eol);
                        temp.append(space + "IF SK"+i+"-"+ fld2.getCobName() + j + "(7:2) = \"00\"" + eol);
                        temp.append(space + "   MOVE \"01\" TO SK"+i+"-"+ fld2.getCobName() +  j + "(7:2)" + eol);
                        temp.append(space + "END-IF" + eol);
                    }
                    j++;
                }
                i++;
            }
        }
        return temp.toString(); 
    }

   /**
    * Emits a PERFORM of the commit-count paragraph only with -cc, and only after a statement with
    * SQLCODE 0.
    */
   public String performCommitCount(String space) {
       StringBuffer retval = new StringBuffer();
       if (edbi.getOption("-cc") != null) {
           retval.append(space + "IF  SQLCODE = 0" + eol);
           retval.append(space + "    PERFORM COMMIT-COUNT-PARAGRAPH" + eol);
           retval.append(space + "END-IF" + eol);
       }
       return retval.toString();
   }

    /**
     * Frees every prepared-statement id that is named after this table.
     */
    public String freeSqlCurs(String space) {
        StringBuffer macro = new StringBuffer();
        macro.append(space + "EXEC SQL free :INS-" + tab.getTabName()+ "-ID END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :SE-"  + tab.getTabName()+ "-ID2 END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :LK-"  + tab.getTabName()+ "-ID1 END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :SEL-" + tab.getTabName()+ "-ID END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :LK-"  + tab.getTabName()+ "-ID0 END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :UPS-" + tab.getTabName()+ "-ID END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :DES-" + tab.getTabName()+ "-ID END-EXEC" + eol);
        macro.append(space + "EXEC SQL free :XS-"  + tab.getTabName()+ "-ID END-EXEC" + eol);
        return macro.toString();     
    }

    /**
     * The threshold comes from COMMIT-COUNTER-NAME, then from EASYDB.COMMIT_COUNT, and otherwise
     * is 0, which disables counting. Only operations D, M and W count. The running count is kept
     * per connection in the environment. For example, with threshold 3, the third counted call
     * commits and resets the count to 0.
     */
    public String commitCountPar(){
    	StringBuffer commitCount = new StringBuffer();
    	
    	if (edbi.getOption("-cc") != null) {
            commitCount.append("       COMMIT-COUNT-PARAGRAPH." + eol);
            commitCount.append("           IF  COD-OPER = \"D\" OR \"M\" OR \"W\"" + eol);
            commitCount.append("               ACCEPT ACT-CONAME FROM ENVIRONMENT" + eol);
            commitCount.append("                        \"EDBI.ACTUAL.CONNECTION\"" + eol);
            commitCount.append("               ACCEPT COMMIT-COUNTER-VALUE FROM ENVIRONMENT" + eol);
            commitCount.append("                        COMMIT-COUNTER-NAME" + eol);
            commitCount.append("                      ON EXCEPTION" + eol);
            commitCount.append("                         ACCEPT COMMIT-COUNTER-VALUE FROM ENVIRONMENT" + eol);
            commitCount.append("                                  \"EASYDB.COMMIT_COUNT\"" + eol);
            commitCount.append("                                ON EXCEPTION" + eol);
            commitCount.append("                                   MOVE 0 TO COMMIT-COUNTER-VALUE" + eol);
            commitCount.append("                         END-ACCEPT" + eol);
            commitCount.append("               END-ACCEPT" + eol);
            commitCount.append("               IF  COMMIT-COUNTER-VALUE > 0" + eol);
            commitCount.append("                   MOVE ACT-CONAME TO ACT-CONAME-VAL" + eol);
            commitCount.append("                   ACCEPT COMMIT-COUNTER-ACT-VALUE FROM ENVIRONMENT" + eol);
            commitCount.append("                             COMMIT-COUNTER-NAME-VAL" + eol);
            commitCount.append("                          ON EXCEPTION" + eol);
            commitCount.append("                          MOVE 0 TO COMMIT-COUNTER-ACT-VALUE" + eol);
            commitCount.append("                   END-ACCEPT" + eol);
            commitCount.append("                   ADD 1 TO COMMIT-COUNTER-ACT-VALUE" + eol);
            commitCount.append("                   IF  COMMIT-COUNTER-ACT-VALUE >= COMMIT-COUNTER-VALUE" + eol);
            // Dbtype 3 commits through the EDBI-COMMIT call instead of EXEC SQL COMMIT.
            if (tab.dbtype == 3) {
            	commitCount.append("                  CALL \"EDBI-COMMIT\" USING SQLCODE" + eol);
                commitCount.append("                                             SQLERRMC" + eol);

            } else {
                commitCount.append("                       EXEC SQL COMMIT END-EXEC" + eol);
            }
            commitCount.append("                       MOVE 0 TO COMMIT-COUNTER-ACT-VALUE" + eol);
            commitCount.append("                   END-IF" + eol);
            commitCount.append("                   SET ENVIRONMENT COMMIT-COUNTER-NAME-VAL TO" + eol);
            commitCount.append("                                   COMMIT-COUNTER-ACT-VALUE" + eol);
            commitCount.append("               END-IF" + eol);
            commitCount.append("           END-IF." + eol);
         }
    	return commitCount.toString();
    }

    
    /**
     * Only dbtype 7 generates code. Indexes 2 through getMaxIdx() are dropped as idx_ followed by
     * the table name and the number; index 1 is kept. For example, table CUST with 3 indexes drops
     * idx_CUST2 and idx_CUST3, and fewer than 2 indexes generate nothing.
     */
    public String dropIdxProc(String space){
     StringBuffer retval = new StringBuffer();
     if (tab.dbtype == 7) {
         String indent = space;
         
         for (int i = 2; i <= tab.getIndex().getMaxIdx(); i++) {
             retval.append(indent + "MOVE SPACE TO SQL-STAT" + eol);
             retval.append(indent + "STRING  \"DROP INDEX idx_\" DELIMITED BY SIZE" + eol);
             retval.append(indent + "       REAL-TAB \""+ i +"\"" + eol);
             retval.append(indent + "       DELIMITED BY SPACE INTO SQL-STAT" + eol);
             retval.append(indent + "PERFORM RUN-AND-EXEC" + eol);
         }    
     }
     return retval.toString();
    
    }
    
    
    /**
     * Sets tab.haveIndicator as a side effect. moveOutFromDB reads that flag to choose the
     * indicator branch, so this must run first.
     */
    public String indicatorWS() {
        StringBuffer macro = new StringBuffer();
        tab.haveIndicator = true;
        macro.append(eol + "       01  AREA-INDICATOR." + eol);
        for (Field field = tab.getField().getFirst();  field!=null; field = tab.getField().getNext()) {
            if (field.getCobName() != "FILLER") macro.append(cobWS(5,"IND-"+field.getCobName(),"S9(4) COMP", false));
        }
        return macro.toString();
    }
}
