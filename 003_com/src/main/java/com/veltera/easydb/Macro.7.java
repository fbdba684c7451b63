package com.veltera.easydb;

/**
 * Generates COBOL procedure text for one table, shaped by the command options held in edbi.
 */
public class Macro implements EdbiIsCommon {
  public Table tab;
  public EdbiIs edbi;
  /**
   * Generated text uses the platform line separator, falling back to "\n" when the property is
   * absent.
   */
  public static String eol = System.getProperty("line.separator", "\n");

  private int lenHint = 0;

  // Builds the COBOL statements that set up the select and hint clauses for each index
  public String checkIdxsProc(String paramName) {
    // paramName is written before every generated line as its indent; the result ends with a
    // period and so forms one complete COBOL sentence.
    StringBuffer sb = new StringBuffer();
    int n = 1;
    IndexList idxlist = tab.getIndex();
    int nmax = idxlist.getItemNum();
    String aux = paramName;
    // ORD-STAT is cleared only without -oho, since under -oho it is never used.
    if (edbi.getOption("-oho") == null) {
      sb.append(paramName + "MOVE SPACES TO ORD-STAT" + eol);
    }
    if (lenHint > 0) {
      sb.append(paramName + "MOVE SPACES TO HINT-IDX OF SELECT-STAT" + eol);
      if (edbi.getOption("-ds") == null && edbi.getOption("-dsld") == null &&
          edbi.getOption("-dslu") == null) {
        // No verb: a second receiver for the MOVE SPACES just above, so it must directly follow
        // that line.
        sb.append(paramName + "               HINT-IDX OF SEL-EQ-STAT" + eol);
      }
    }
    Index idx = idxlist.getFirst();
    while (idx != null) {
      int nmax1 = idx.idxfields.getItemNum();
      // n is the 1-based index position and the suffix on every per-index data name; with three
      // indexes the text reads IF NEW-IDX-N = 1 ... ELSE IF NEW-IDX-N = 2 ... ELSE IF NEW-IDX-N =
      // 3.
      if (n == 1) {
        sb.append(paramName + "IF NEW-IDX-N = " + n + "" + eol);
      }
      else if (nmax > 40) {
        sb.append(paramName + "END-IF IF NEW-IDX-N = " + n + eol);
      }
      else {
        sb.append(paramName + "ELSE IF NEW-IDX-N = " + n + eol);
      }
      // Under -mh index 1 gets the literal 'pk_1' unless -dmld or -dmlu is set; any other index,
      // or index 1 with those options, gets its number.
      if (edbi.getOption("-mh") != null) {
        if ( (n > 1) || (edbi.getOption("-dmld") != null) ||
             (edbi.getOption("-dmlu") != null)) {
          sb.append(paramName + "   MOVE " + n + " TO FOR-IDX OF SELECT-STAT" +
                    eol);
        }
        else {
          sb.append(paramName + "   MOVE 'pk_" + n + "' TO FOR-IDX OF SELECT-STAT" +
                    eol);
        }
      }
      // Segments from the key's field count down to 2 are blanked; segment 1 keeps its B3 byte. A
      // 3-field key clears WHERE<n>-3 and WHERE<n>-2.
      for (int i = nmax1; i > 1; i--) {
        sb.append(paramName + "    MOVE SPACE TO B3-SEL-GT-WHERE" + n + "-" + i +
                  eol);
      }
      if ( (tab.dbtype == 0) &&
          tab.temporary.equalsIgnoreCase("private")) {
        // lenHint is a field, so once zeroed for a private temporary table of dbtype 0 it stays
        // zero for the remaining indexes and for later calls; every hint statement needs it
        // positive.
        lenHint = 0;
      }
      // Index names are set only when the index has no explicit hint text. With no hintIdx, index
      // 1 uses REAL-TAB alone and index n uses REAL-TAB followed by n; hintIdx "1" also uses
      // REAL-TAB alone.
      if ( (lenHint > 0) && ( (edbi.getOption("-oh") != null) ||
                             (edbi.getOption("-oho") != null) ||
                             (idx.hint.length() > 0) ||
                             (idx.hintIdx.length() > 0)) &&
          (idx.hint.length() == 0)) {
        if (idx.hintIdx.length() == 0) {
          if (n != 1) {
            sb.append(paramName + "   STRING  REAL-TAB '" + n + "'" + eol);
            // The double-space delimiter cuts REAL-TAB at its padding, so CUST padded to the field
            // width with n = 2 gives CUST2.
            sb.append(paramName + "       DELIMITED BY \"  \"" + eol);
            sb.append(paramName + "       INTO IDX-NAME OF HINT-IDX" + n +
                      eol);
          }
          else {
            sb.append(paramName + "   MOVE REAL-TAB  TO IDX-NAME OF HINT-IDX" + n +
                      eol);
          }
        }
        else if (!idx.hintIdx.equals("1")) {
          sb.append(paramName + "   STRING  REAL-TAB HINT-IDX" + n + "-VALUE" +
                    eol);
          sb.append(paramName + "       DELIMITED BY \"  \"" + eol);
          sb.append(paramName + "       INTO IDX-NAME OF HINT-IDX" + n + eol);
        }
        else {
          sb.append(paramName + "   MOVE REAL-TAB  TO IDX-NAME OF HINT-IDX" + n +
                    eol);
        }
        sb.append(paramName + "   MOVE REAL-TAB  TO TAB-NAME OF HINT-IDX" + n +
                  eol);
      }
      //IF EDBI-FETC NOT = 'N'
      sb.append(paramName + "   IF EDBI-FETC NOT = 'N'" + eol);
      //           MOVE NUM-SELECT-IDX1 TO NUM-SELECT
      sb.append(paramName + "      MOVE NUM-SELECT-IDX" + n + " TO NUM-SELECT" +
                eol);

      // Under -sl the STUP and STDN limits apply only when LEN-KEY-START = 0 or NUM-TIMES > 0; aux
      // gains three spaces to sit inside that IF and keeps that width for all later indexes.
      if (edbi.getOption("-sl") != null) {
        //IF LEN-KEY-START = 0 OR NUM-TIMES > 0
        sb.append(paramName + "      IF LEN-KEY-START = 0 OR NUM-TIMES > 0" +
                  eol);
        aux = paramName + "   ";
      }
      //            MOVE 2 TO NUM-TIMES
      sb.append(aux + "      MOVE 2 TO NUM-TIMES" + eol);
      //           IF EDBI-ACC1-STUP NOT = SPACES AND
      sb.append(aux + "      IF EDBI-" + tab.getTabName() +
                "-STUP NOT = SPACES AND" + eol);
      //              EDBI-ACC1-STUP < NUM-SELECT AND
      sb.append(aux + "         EDBI-" + tab.getTabName() +
                "-STUP < NUM-SELECT AND" + eol);
      //              EDBI-ACC1-STUP > 0
      sb.append(aux + "         EDBI-" + tab.getTabName() +
                "-STUP > 0" + eol);
      //              MOVE EDBI-ACC1-STUP TO NUM-SELECT
      sb.append(aux + "         MOVE EDBI-" + tab.getTabName() +
                "-STUP TO NUM-SELECT" + eol);
      // This set of six duplicate options is tested in several places in this method, and negated
      // before the WHERE text is built; every copy has to list the same options. For an index that
      // allows duplicates the STUP limit is raised by one.
      if (idx.idxdups &&
          (edbi.getOption("-dplu") != null ||
           edbi.getOption("-dpld") != null ||
           edbi.getOption("-dsld") != null ||
           edbi.getOption("-dslu") != null ||
           edbi.getOption("-dmlu") != null ||
           edbi.getOption("-dmld") != null)) {
        sb.append(aux + "         ADD 1 TO NUM-SELECT" + eol);
      }
      sb.append(aux + "      END-IF" + eol);
      //           IF EDBI-ACC1-STDN NOT = SPACES AND
      sb.append(aux + "      IF EDBI-" + tab.getTabName() +
                "-STDN NOT = SPACES AND" + eol);
      //              EDBI-ACC1-STDN <= NUM-SELECT AND
      sb.append(aux + "         EDBI-" + tab.getTabName() +
                "-STDN <= NUM-SELECT AND" + eol);
      //              EDBI-ACC1-STDN > 0
      sb.append(aux + "         EDBI-" + tab.getTabName() +
                "-STDN > 0" + eol);
      //               MOVE EDBI-ACC1-STDN
      sb.append(aux + "         MOVE EDBI-" + tab.getTabName() +
                "-STDN" + eol);
      //                 TO ACT-NUM-SELECT
      sb.append(aux + "           TO ACT-NUM-SELECT" + eol);
      // Same rule as for STUP: a duplicate-allowing index raises the STDN limit by one.
      if (idx.idxdups &&
          (edbi.getOption("-dplu") != null ||
           edbi.getOption("-dpld") != null ||
           edbi.getOption("-dsld") != null ||
           edbi.getOption("-dslu") != null ||
           edbi.getOption("-dmlu") != null ||
           edbi.getOption("-dmld") != null)) {
        sb.append(aux + "         ADD 1 TO ACT-NUM-SELECT" + eol);
      }
      // The same segments get "=" only when the STDN test sets ACT-NUM-SELECT.
      for (int i = nmax1; i > 1; i--) {
        sb.append(paramName + "        MOVE '=' TO B3-SEL-GT-WHERE" + n + "-" + i +
                  eol);
      }
      sb.append(aux + "      END-IF" + eol);

      sb.append(aux + "      IF LIMIT-DROPDOWN = 2 OR 3" + eol);
      sb.append(aux + "         MOVE ACT-NUM-SELECT TO NUM-SELECT" +
                eol);
      sb.append(aux + "      END-IF" + eol);

      if (edbi.getOption("-sl") != null) {
        //ELSE
        sb.append(paramName + "      ELSE" + eol);

        //                MOVE LEN-KEY-START TO INT-LEN-KEY-START
        sb.append(paramName + "         MOVE LEN-KEY-START TO INT-LEN-KEY-START" +
                  eol);
        //                PERFORM VARYING I FROM  1 BY 1
        sb.append(paramName + "         PERFORM VARYING I FROM  1 BY 1" +
                  eol);
        //                  UNTIL I > NUM-SELECT-IDX1 OR
        sb.append(paramName + "            UNTIL I > NUM-SELECT-IDX" + n + " OR" +
                  eol);
        //                        LEN-KEY-START NOT > OFFS-FLD-K1(I)
        sb.append(paramName + "                  LEN-KEY-START NOT > OFFS-FLD-K" + n + "(I)" + eol);
        //                     IF BYTE-FLD-K1(I) NOT = LOW-VALUE AND
        sb.append(paramName + "               IF BYTE-FLD-K" + n + "(I) NOT = LOW-VALUE AND" + eol);
        //                        BYTE-FLD-K1(I) > 0
        sb.append(paramName + "                  BYTE-FLD-K" + n + "(I) > 0" + eol);
        //                        COMPUTE INT-LEN-KEY-START =
        sb.append(paramName + "                  COMPUTE INT-LEN-KEY-START =" + eol);
        //                                INT-LEN-KEY-START + 8 -
        sb.append(paramName + "                          INT-LEN-KEY-START + 8 -" + eol);
        //                                RBYT-FLD-K1(I)
        sb.append(paramName + "                          RBYT-FLD-K" + n + "(I)" + eol);
        //                     END-IF
        sb.append(paramName + "               END-IF" + eol);
        //            END-PERFORM
        sb.append(paramName + "         END-PERFORM" + eol);
        //
        //                PERFORM VARYING I FROM NUM-SELECT-IDX1 BY -1
        sb.append(paramName + "         PERFORM VARYING I FROM NUM-SELECT-IDX" + n + " BY -1" + eol);
        //                  UNTIL LEN-KEY-START NOT < OFFS-FLD-K1(I)
        sb.append(paramName + "            UNTIL LEN-KEY-START NOT < OFFS-FLD-K" + n + "(I) OR" + eol);
        //                        OR I = 1
        sb.append(paramName + "                  I = 1" + eol);
        //             END-PERFORM
        sb.append(paramName + "         END-PERFORM" + eol);

        //                MOVE INT-LEN-KEY-START TO LEN-KEY-START
        sb.append(paramName + "         MOVE INT-LEN-KEY-START TO LEN-KEY-START" + eol);

        //                MOVE POSX-FLD-K1(I)    TO ACT-NUM-SELECT
        sb.append(paramName + "         MOVE POSX-FLD-K" + n + "(I) TO ACT-NUM-SELECT" + eol);

        //                MOVE BYTE-FLD-K1(I)    TO BYTE-LOW
        sb.append(paramName + "         MOVE BYTE-FLD-K" + n + "(I) TO BYTE-LOW" + eol);

        //                IF LIMIT-DROPDOWN = 1 OR 3
        //                   MOVE ACT-NUM-SELECT TO NUM-SELECT
        //                END-IF
        sb.append(paramName + "         IF LIMIT-DROPDOWN = 1 OR 3" + eol);
        // LIMIT-DROPDOWN 1 or 3 lets the start-key position cap NUM-SELECT; 2 or 3 does the same
        // with the STDN value, so 3 applies both.
        sb.append(paramName + "            MOVE ACT-NUM-SELECT TO NUM-SELECT" + eol);
        sb.append(paramName + "         END-IF" + eol);

        //                IF BYTE-LOW > "0" AND <= "9"
        sb.append(paramName + "         IF BYTE-LOW > \"0\" AND <= \"9\"" + eol);

        //                MOVE "0"                 TO BYTE-LOW
        sb.append(paramName + "            MOVE \"0\" TO  BYTE-LOW" + eol);

        sb.append(paramName + "         END-IF" + eol);

        //                PERFORM COMPUTE-KEY-ST1
        sb.append(paramName + "         PERFORM COMPUTE-KEY-ST" + n + "" + eol);

        //                ADD  1 TO NUM-TIMES
        sb.append(paramName + "         ADD  1 TO NUM-TIMES" + eol);

        //            END-IF
        sb.append(paramName + "      END-IF" + eol);
      }
//          END-IF
      sb.append(paramName + "   END-IF" + eol);

      /*    Build the string to append to select */
      //EVALUATE ACT-NUM-SELECT
      sb.append(paramName + "   EVALUATE ACT-NUM-SELECT" + eol);
      // ACT-NUM-SELECT picks SEL-GT-WHERE<n>-i for i from 1 to the key's field count; a value
      // outside that range matches no WHEN and leaves CL-WHERE unchanged.
      for (int i = 1; i <= nmax1; i++) {
//WHEN 1
        sb.append(paramName + "   WHEN " + i + "" + eol);
        if (edbi.getOption("-sl") != null) {
          //IF NUM-TIMES = 1
          sb.append(paramName + "      IF  NUM-TIMES = 1" + eol);
          //MOVE B3-SEL-GT-WHERE1-1 TO BYTE-COM
          sb.append(paramName + "          MOVE B3-SEL-GT-WHERE" + n + "-" + i + " TO BYTE-COM" +
                    eol);
          //MOVE "="
          sb.append(paramName + "          MOVE \"=\"                TO B3-SEL-GT-WHERE" +
                    n + "-" + i + eol);
          //END-IF
          sb.append(paramName + "      END-IF" + eol);
        }
        if (edbi.getOption("-dplu") != null ||
            edbi.getOption("-dpld") != null ||
            edbi.getOption("-dsld") != null ||
            edbi.getOption("-dslu") != null ||
            edbi.getOption("-dmld") != null ||
            edbi.getOption("-dmlu") != null) {
          sb.append(paramName + "      MOVE DUPS-IDX" + n + " TO FLG-INDX-DUPS" + eol);
          // Only segment 1 under duplicate options: unless FLG-START-CHANGE is set, COD-OPER "S"
          // gives "=" and any other code blanks the comparator.
          if (i == 1) {
            sb.append(paramName + "      IF FLG-START-CHANGE = 0" + eol);
            sb.append(paramName + "         IF  COD-OPER = \"S\"" + eol);
            sb.append(paramName + "             MOVE \"=\"                TO B3-SEL-GT-WHERE" +
                      n + "-" + i + eol);
            sb.append(paramName + "         ELSE" + eol);
            sb.append(paramName + "             MOVE \" \"                TO B3-SEL-GT-WHERE" +
                      n + "-" + i + eol);
            sb.append(paramName + "         END-IF" + eol);
            sb.append(paramName + "      END-IF" + eol);
          }
        }
        if (edbi.getOption("-sl") != null) {
          //IF LEN-KEY-START NOT = 0 AND
          sb.append(paramName + "      IF  LEN-KEY-START NOT = 0 AND" + eol);
          //   COM-FETC = "E" AND
          sb.append(paramName + "          COM-FETC = \"E\" AND" + eol);
          //   LIMIT-DROPDOWN = 1 AND
          sb.append(paramName + "          LIMIT-DROPDOWN = 1 AND" + eol);
          //   (KEEP-START-CURSOR = "T" OR "t" OR "1")
          sb.append(paramName + "          (KEEP-START-CURSOR = \"T\" OR \"t\" OR \"1\")" + eol);
          //   MOVE " "                 TO B2-SEL-GT-WHERE1-1
          sb.append(paramName + "          MOVE \" \"                TO B2-SEL-GT-WHERE" + n + "-" + i + eol);
          //ELSE
          sb.append(paramName + "      ELSE" + eol);
          // Every later line of this WHEN gains three spaces of indent because paramName itself is
          // widened here; the matching trim under the same -sl test after the closing END-IF takes
          // them off again, so the two must stay paired.
          paramName = paramName + "   ";
        }

        //IF COM-FETC NOT = "L" and "l" and "P" and "Z"
        sb.append(paramName + "      IF  COM-FETC NOT = \"L\" and \"l\" and \"P\" and \"Z\"" +
                  eol);
        //MOVE ">"                 TO B2-SEL-GT-WHERE1-1
        sb.append(paramName + "          MOVE \">\"                TO B2-SEL-GT-WHERE" + n + "-" + i +
                  eol);
        // This branch serves every COM-FETC except L, l, P and Z and uses ">" with ascending
        // order; those four take the "<" and descending branch.
        if (edbi.getOption("-dplu") != null ||
            edbi.getOption("-dpld") != null ||
            edbi.getOption("-dsld") != null ||
            edbi.getOption("-dslu") != null ||
            edbi.getOption("-dmld") != null ||
            edbi.getOption("-dmlu") != null) {
          // No verb here: this line continues the MOVE above, so ACT-FETCH also receives the ">"
          // comparator.
          sb.append(paramName + "                                     ACT-FETCH" +
                    eol);
        }
        // Without -oho the order goes into ORD-STAT; with it only the hint direction is set, and
        // no generated line touches ORD-STAT.
        if (edbi.getOption("-oho") == null) {
          if ( (edbi.getOption("-pdo") != null) && idx.idxdups) {
            // -pdo on a duplicate-allowing index appends ORD-ADD-GT-WHERE after the index's own
            // order text.
            sb.append(paramName + "          STRING ORD-GT-WHERE" + n +
                      " ORD-ADD-GT-WHERE" + eol);
            sb.append(paramName + "                 INTO ORD-STAT" + eol);
          }
          else {
            sb.append(paramName + "          MOVE ORD-GT-WHERE" + n + " TO ORD-STAT" +
                      eol);
          }
        }
        else {
          sb.append(paramName + "          MOVE \"_ASC \"            TO HINT-ORDER OF HINT-IDX" +
                    n + eol);

        }
        //ELSE
        sb.append(paramName + "      ELSE" + eol);
        //MOVE "<"                 TO B2-SEL-GT-WHERE1-1
        sb.append(paramName + "          MOVE \"<\"                TO B2-SEL-GT-WHERE" + n + "-" + i +
                  eol);
        if (edbi.getOption("-dplu") != null ||
            edbi.getOption("-dpld") != null ||
            edbi.getOption("-dsld") != null ||
            edbi.getOption("-dslu") != null ||
            edbi.getOption("-dmld") != null ||
            edbi.getOption("-dmlu") != null) {
          // Continues the MOVE above, so ACT-FETCH also receives "<".
          sb.append(paramName + "                                     ACT-FETCH" +
                    eol);
        }
        if (edbi.getOption("-oho") == null) {
          if ( (edbi.getOption("-pdo") != null) && idx.idxdups) {
            sb.append(paramName + "          STRING ORD-LT-WHERE" + n +
                      " ORD-ADD-LT-WHERE" + eol);
            sb.append(paramName + "                 INTO ORD-STAT" + eol);
          }
          else {
            sb.append(paramName + "          MOVE ORD-LT-WHERE" + n + " TO ORD-STAT" +
                      eol);
          }
        }
        else {
          sb.append(paramName + "          MOVE \"_DESC\"            TO HINT-ORDER OF HINT-IDX" +
                    n + eol);

        }
        //END-IF
        sb.append(paramName + "      END-IF" + eol);
        if (edbi.getOption("-sl") != null) {
          //END-IF
          sb.append(paramName + "      END-IF" + eol);
          // Dropping the first three characters gives back the earlier prefix only while paramName
          // is made of spaces alone.
          paramName = paramName.substring(3);
        }

        // This tests the table-wide haveDups, not the current index's idxdups that the ordering
        // above tests.
        if (edbi.getOption("-pdo") != null && tab.haveDups) {
          //IF  FLG-INVERTED = 1 AND (COM-FETC = "l" or "g")
          sb.append(paramName + "      IF  FLG-INVERTED = 1 AND (COM-FETC = \"l\" or \"g\")" + eol);
          //   MOVE "="                 TO B3-SEL-GT-WHERE1-1
          sb.append(paramName + "             MOVE \"=\"                TO B3-SEL-GT-WHERE" + n + "-" + i + eol);
          //END-IF
          sb.append(paramName + "      END-IF" + eol);
        }

        // Without any duplicate option, CL-WHERE is SEL-GT-WHERE<n>-i followed by ORD-STAT; a
        // non-blank constraint is inserted between them as " AND (...)", read up to its first
        // low-value byte.
        if (edbi.getOption("-dplu") == null && edbi.getOption("-dpld") == null && edbi.getOption("-dsld") == null &&
            edbi.getOption("-dslu") == null && edbi.getOption("-dmld") == null && edbi.getOption("-dmlu") == null) {
          //         IF  EDBI-WHERE-CONSTRAINT-INT = SPACES
          sb.append(paramName + "      IF  EDBI-WHERE-CONSTRAINT-INT = SPACES" +
                    eol);
          if (edbi.getOption("-oho") == null) {

            //                     STRING
            sb.append(paramName + "          STRING SEL-GT-WHERE" + n + "-" + i +
                      " DELIMITED BY SIZE" + eol);
            //                        ORD-STAT
            sb.append(paramName + "                 ORD-STAT DELIMITED BY SIZE" +
                      eol);
            //                            INTO CL-WHERE OF SELECT-STAT
            sb.append(paramName +
                      "             INTO CL-WHERE OF SELECT-STAT" + eol);
          }
          else {
            // With -oho there is no order text to append, so a plain MOVE stands in for the
            // STRING.
            sb.append(paramName + "          MOVE SEL-GT-WHERE" + n + "-" + i +
                      " TO CL-WHERE OF SELECT-STAT" +
                      eol);
          }
          sb.append(paramName + "      ELSE" + eol);
          //                     STRING
          sb.append(paramName + "          STRING SEL-GT-WHERE" + n + "-" + i +
                    " DELIMITED BY SIZE" + eol);
          // AND (EDBI-WHERE-CONSTRAINT-INT)
          sb.append(paramName + "             \" AND (\"" + eol);
          sb.append(paramName + "             EDBI-WHERE-CONSTRAINT-INT" + eol);
          sb.append(paramName + "                   DELIMITED BY LOW-VALUE" +
                    eol);
          sb.append(paramName + "             \")\"" + eol);
          if (edbi.getOption("-oho") == null) {
            //            ORD-STAT
            sb.append(paramName + "             ORD-STAT DELIMITED BY SIZE" +
                      eol);
          }
          //                            INTO CL-WHERE OF SELECT-STAT
          sb.append(paramName + "             INTO CL-WHERE OF SELECT-STAT" +
                    eol);
          //                  END-IF
          sb.append(paramName + "      END-IF" + eol);
        }
        else {
          //         IF  ROW-LIMIT NOT = ZERO
          sb.append(paramName + "      IF  ROW-LIMIT NOT = ZERO" + eol);
          //              IF  EDBI-WHERE-CONSTRAINT-INT = SPACES
          sb.append(paramName + "          IF  EDBI-WHERE-CONSTRAINT-INT = SPACES" +
                    eol);
          //                     STRING
          sb.append(paramName + "             STRING SEL-GT-WHERE" + n + "-" + i +
                    " DELIMITED BY SIZE" + eol);
          // With duplicate options a non-zero ROW-LIMIT appends LIMIT-WHERE after the order text;
          // a zero ROW-LIMIT builds the same text without it.
          if (edbi.getOption("-oho") == null) {
            //                        ORD-STAT
            sb.append(paramName + "                     ORD-STAT DELIMITED BY SIZE" +
                      eol);
          }
          //                        LIMIT-WHERE
          sb.append(paramName + "                     LIMIT-WHERE DELIMITED BY SIZE" +
                    eol);
          //                            INTO CL-WHERE OF SELECT-STAT
          sb.append(paramName +
                    "                 INTO CL-WHERE OF SELECT-STAT" +
                    eol);
          //                  ELSE
          sb.append(paramName + "          ELSE" + eol);
          //                     STRING
          sb.append(paramName + "             STRING SEL-GT-WHERE" + n + "-" + i +
                    " DELIMITED BY SIZE" + eol);
          // AND (EDBI-WHERE-CONSTRAINT-INT)
          sb.append(paramName + "                     \" AND (\"" + eol);
          sb.append(paramName +
                    "                     EDBI-WHERE-CONSTRAINT-INT" +
                    eol);
          sb.append(paramName + "                           DELIMITED BY LOW-VALUE" +
                    eol);
          sb.append(paramName + "                 \")\"" + eol);
          if (edbi.getOption("-oho") == null) {
            //                        ORD-STAT
            sb.append(paramName + "                     ORD-STAT DELIMITED BY SIZE" +
                      eol);
          }
          //            LIMIT-WHERE
          sb.append(paramName + "                     LIMIT-WHERE DELIMITED BY SIZE" +
                    eol);
          //                            INTO CL-WHERE OF SELECT-STAT
          sb.append(paramName +
                    "                 INTO CL-WHERE OF SELECT-STAT" +
                    eol);
          //                  END-IF
          sb.append(paramName + "          END-IF" + eol);
          //          ELSE
          sb.append(paramName + "      ELSE" + eol);
          //              IF  EDBI-WHERE-CONSTRAINT-INT = SPACES
          sb.append(paramName + "          IF  EDBI-WHERE-CONSTRAINT-INT = SPACES" +
                    eol);
          //                     STRING
          sb.append(paramName + "              STRING SEL-GT-WHERE" + n + "-" + i +
                    " DELIMITED BY SIZE" + eol);
          if (edbi.getOption("-oho") == null) {
            //                        ORD-STAT
            sb.append(paramName + "                     ORD-STAT DELIMITED BY SIZE" +
                      eol);
          }
          //                            INTO CL-WHERE OF SELECT-STAT
          sb.append(paramName +
                    "                 INTO CL-WHERE OF SELECT-STAT" +
                    eol);
          //                  ELSE
          sb.append(paramName + "          ELSE" + eol);
          //                     STRING
          sb.append(paramName + "              STRING SEL-GT-WHERE" + n + "-" + i +
                    " DELIMITED BY SIZE" + eol);
          // AND (EDBI-WHERE-CONSTRAINT-INT)
          sb.append(paramName + "                     \" AND (\"" + eol);
          sb.append(paramName +
                    "                     EDBI-WHERE-CONSTRAINT-INT" +
                    eol);
          sb.append(paramName + "                           DELIMITED BY LOW-VALUE" +
                    eol);
          sb.append(paramName + "                 \")\"" + eol);
          if (edbi.getOption("-oho") == null) {
            //                        ORD-STAT
            sb.append(paramName + "                     ORD-STAT DELIMITED BY SIZE" +
                      eol);
          }
          //                            INTO CL-WHERE OF SELECT-STAT
          sb.append(paramName +
                    "                 INTO CL-WHERE OF SELECT-STAT" +
                    eol);
          //                  END-IF
          sb.append(paramName + "          END-IF" + eol);
          //         END-IF
          sb.append(paramName + "      END-IF" + eol);
        }

        // Restores the byte saved in BYTE-COM at the start of this WHEN.
        if (edbi.getOption("-sl") != null) {
          //IF  NUM-TIMES = 1
          sb.append(paramName + "      IF  NUM-TIMES = 1" + eol);
          //   MOVE BYTE-COM            TO B3-SEL-GT-WHERE1-1
          sb.append(paramName + "          MOVE BYTE-COM            TO B3-SEL-GT-WHERE" +
                    n + "-" + i + eol);
          //END-IF
          sb.append(paramName + "      END-IF" + eol);
        }
      }
      //END-EVALUATE
      sb.append(paramName + "   END-EVALUATE" + eol);
      // The hint goes to SELECT-STAT, and to SEL-EQ-STAT unless -ds, -dsld or -dslu is set, the
      // same three options tested when the hint fields are cleared.
      if (lenHint > 0 && ( (edbi.getOption("-oh") != null) ||
                          (edbi.getOption("-oho") != null) ||
                          (idx.hint.length() > 0) ||
                          (idx.hintIdx.length() > 0))) {
        sb.append(paramName + "   MOVE HINT-IDX" + n + " TO HINT-IDX OF SELECT-STAT" +
                  eol);
        if (edbi.getOption("-ds") == null && edbi.getOption("-dsld") == null &&
            edbi.getOption("-dslu") == null) {
          sb.append(paramName + "   MOVE HINT-IDX" + n + " TO HINT-IDX OF SEL-EQ-STAT" +
                    eol);
        }
      }
      // SEL-EQ-STAT gets its WHERE only when none of -ds, -dsld and -dslu is set.
      if (edbi.getOption("-ds") == null && edbi.getOption("-dsld") == null &&
          edbi.getOption("-dslu") == null) {
        sb.append(paramName + "   MOVE SEL-EQ-WHERE" + n + " TO CL-WHERE OF SEL-EQ-STAT" + eol);

      }
      // n advances with each index so it stays equal to the index's position in the list.
      idx = idxlist.getNext();
      n++;
    }
    // FLG-INDX-DUPS was last set from DUPS-IDX<n> in the WHEN that ran; when it is 1 the row limit
    // is zeroed.
    if (edbi.getOption("-dplu") != null ||
        edbi.getOption("-dpld") != null ||
        edbi.getOption("-dsld") != null ||
        edbi.getOption("-dslu") != null ||
        edbi.getOption("-dmld") != null ||
        edbi.getOption("-dmlu") != null) {
      //IF FLG-INDX-DUPS = 1
      sb.append(paramName + "   IF FLG-INDX-DUPS = 1" + eol +
          //MOVE ZERO TO ROW-LIMIT
                paramName + "      MOVE ZERO TO ROW-LIMIT" + eol);
      if (edbi.getOption("-dslu") != null || edbi.getOption("-dsld") != null) {
        // Continues MOVE ZERO, so ROW-LIMIT-Z is zeroed along with ROW-LIMIT.
        sb.append(paramName +
                  "                   ROW-LIMIT-Z" + eol);
      }
      //END-IF
      sb.append(paramName + "   END-IF" + eol);
    }
    // A COBOL period ends every open IF at once, so this closes the last index branch, and the
    // whole ELSE IF chain, without any END-IF.
    sb.append(paramName + "." + eol);
    return sb.toString();

  }

  public String closeSelEqual() {
    StringBuffer sb = new StringBuffer();

    // With -ce an indexed table gets no close statement at all.
    if ((edbi.getOption("-ce") != null) && tab.isIndexed()) {
        return "";
    }

    // For a table named CUST this emits close SE_CUST2.
    sb.append("              EXEC SQL close SE_" + tab.getTabName() + "2 END-EXEC" +
              eol);
    return sb.toString();
  }
}
