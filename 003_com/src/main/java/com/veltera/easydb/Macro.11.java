package com.veltera.easydb;

/**
 * Builds COBOL source with embedded SQL for the table in tab; every generated line ends with eol.
 */
public class Macro implements EdbiIsCommon {
    public static String eol = System.getProperty("line.separator", "\n");
    public Table   tab;

    public EdbiIs  edbi;


    public String sqlFldList(String sep, String ind) {
        return sqlFldListQuoted(sep, ind, false);
    }

    /**
     * Emits a dispatch that saves each index's key fields and performs EQUAL-SELECT-n, then one
     * EQUAL-SELECT-n paragraph per index. Every index needs at least one field, because its first
     * field is used without a null check.
     */
    public String newCursSelProc(String ind) {
        StringBuffer rval = new StringBuffer();
        IndexList idxlist = tab.getIndex();
        Index idx = idxlist.getFirst();
        int indn = 1;
        // l is 58 minus the indent width, so an 11-space ind gives l = 47; each wrapped piece
        // holds at most l + 1 characters.
        int n = 1, l = 58 - ind.length();
        boolean quote = true;
        while (idx != null) {
            Field fld = idx.idxfields.getFirst();
            while (fld != null) {
                // An oid key field is skipped only when the table has duplicates and -dsld is set,
                // which is the same condition that makes the select below fetch the oid column
                // first.
                if (!fld.isOid() || !this.tab.haveDups
                    || edbi.getOption("-dsld") == null) {
                    String name = fld.getCobName();

                    // n is not reset per index, so the SAV-K numbers run on across all indexes.
                    rval.append(cobMove(ind, "I-" + name, "SAV-K" + (n++)));
                }
                fld = idx.idxfields.getNext();
            }
            // When the table is not indexed, the perform runs for every index with no test.
            if (tab.isIndexed()) {
                rval.append(ind + "IF NEW-IDX-N = " + indn + eol);
            }
            rval.append(ind + "   PERFORM EQUAL-SELECT-" + indn + eol);
            if (tab.isIndexed()) {
                rval.append(ind + "END-IF" + eol);
            }
            idx = idxlist.getNext();
            indn++;
        }
        rval.append(ind + "." + eol);
        indn = 1;
        idx = idxlist.getFirst();
        while (idx != null) {
            // Seven blanks put the paragraph name at column 8, in area A.
            rval.append("       EQUAL-SELECT-" + indn + "." + eol);
            if (this.tab.haveDups && edbi.getOption("-dsld") != null) {
                rval.append(ind + "EXEC SQL select " + "\"" + EdbiIs.oidName + "\""
                            + "," + eol);
            } else {
                rval.append(ind + "EXEC SQL select " + eol);
            }
            String flds = sqlFldListQuoted(", ", "   ", quote);
            flds = flds.trim();
            // wrap the field list at a blank or comma
            while (flds.length() > l && (flds.indexOf(' ') > 0 || flds.indexOf(',') > 0)) {
                int nl = l;
                while (nl > 0 && flds.charAt(nl) != ' ' && flds.charAt(nl) != ',') {
                    nl--;
                }
                // Cut just after the separator so that it ends the current line.
                nl++;
                rval.append(ind + "       " + flds.substring(0, nl) + ""
                            + eol);
                flds = flds.substring(nl, flds.length()).trim();
            }
            rval.append(ind + "       " + flds + "" + eol);
            rval.append(intoStat(ind + "       "));
            // tab.temporary must not be null for these two types; NOLOCK is added for them
            // whichever table is read.
            if ((tab.dbtype == 2 || tab.dbtype == 8)
                && !tab.temporary.equalsIgnoreCase("noTemp")) {
                rval.append(ind + "       from :TEMP-REAL-TAB" + eol);
            } else {
                rval.append(ind + "       from :REAL-TAB" + eol);
            }
            if (tab.dbtype == 2 || tab.dbtype == 8) {
                rval.append(ind + "           (NOLOCK)" + eol);
            }

            Field fld_ = null;
            int stp = 2, por = 1;

            Field fld2 = idx.idxfields.getFirst();
            fld_ = fld2;
            stp = fld_.isNotNumDate() ? fld_.getFldType() : 2;
            String movPl = ":I-" + fld_.getCobName();
            String whereStat = "where " + fld_.getSqlNameQuoted(quote);
            // Each pass closes the previous field's comparison, using its type kept in stp, and
            // then names the current field. The last comparison is closed after the loop.
            for (; (fld_ = idx.idxfields.getNext()) != null; por++) {
                if (stp == 4) {
                    whereStat += " = convert(datetime, " + movPl
                                 + ", 112) and "
                                 + fld_.getSqlNameQuoted(quote);
                } else if (stp == 5) {
                    whereStat += " = convert(datetime, " + movPl + ", 114) "
                                 + "and " + fld_.getSqlNameQuoted(quote);
                } else if (stp == 6) {
                    whereStat += " = convert(datetime, " + movPl + ", 121) "
                                 + "and " + fld_.getSqlNameQuoted(quote);
                } else if (!fld_.isOid()) {
                    whereStat += " = " + movPl + " and "
                                 + fld_.getSqlNameQuoted(quote);
                }
                stp = fld_.isNotNumDate() ? fld_.getFldType() : 2;
                if (!fld_.isOid()) {
                    movPl = ":I-" + fld_.getCobName();
                } else if (por > 1) {
                    movPl = "";
                }
            }
            if (stp == 4) {
                whereStat += " = convert(datetime, " + movPl + ", 112)";
            } else if (stp == 5) {
                whereStat += " = convert(datetime, " + movPl + ", 114)";
            } else if (stp == 6) {
                whereStat += " = convert(datetime, " + movPl + ", 121)";
            } else if (movPl.length() > 0) {
                whereStat += " = " + movPl;
            }
            whereStat += idx.whereLine;
            fld_ = idx.idxfields.getFirst();
            // The ordering lists every index field, including the oid.
            whereStat += " order by " + fld_.getSqlNameQuoted(quote);

            while ((fld_ = idx.idxfields.getNext()) != null) {
                whereStat += ", " + fld_.getSqlNameQuoted(quote);
            }
            // wrap the where clause at a blank, comma or quote
            while (whereStat.length() > l) {
                int nl = l;
                while (nl > 0
                       && (whereStat.charAt(nl) != ' '
                           && whereStat.charAt(nl) != ','
                           && whereStat.charAt(nl) != '\'')) {
                    nl--;
                }
                nl++;
                rval.append(ind + "       " + whereStat.substring(0, nl) + ""
                            + eol);
                whereStat = whereStat.substring(nl, whereStat.length());
            }
            rval.append(ind + "       " + whereStat + "" + eol);
            rval.append(ind + "END-EXEC." + eol);
            idx = idxlist.getNext();
            indn++;
        }
        return rval.toString();
    }

}
