/*
 * Turns the single parameter of a DIALECT directive into one long, space-separated string of other
 * directive settings. setValues checks that exactly one parameter was given and clears the
 * inherited atEndSet. It then resolves the parameter to a Dialects constant, stores it, and passes
 * it to setDialect, which writes the matching list into the inherited immediateSet field. Every
 * case replaces that field outright, except CYMEVEL, which first runs the MF case and then appends
 * its own entry to the MF result. The remaining methods return fixed answers: a parameter is
 * required, there is no NO form, the set is Set.Init and the index is 87. setDefault registers
 * CYMEVEL as the default through Directives.
 */
package com.cymevel.cobol.compiler.directives;

import com.cymevel.cobol.compiler.Directives;
import com.cymevel.cobol.exceptions.InvalidDirectiveException;

/**
 * The only state declared here is the resolved enum constant. The string that setValues produces
 * goes into fields inherited from BaseDirective (immediateSet and atEndSet), so an instance's
 * output is read from the base-class fields, not from anything declared in this class.
 */
public final class DIALECT extends BaseDirective{

    /**
     * The same text feeds getName, the error message in the default branch of setDialect, and
     * setDefault, which builds DIALECT"CYMEVEL" from it. Changing this value changes all three at
     * once.
     */
    public static final String NAME = "DIALECT";

    /**
     * Null from construction until setValues gets past getEnumValue. It is assigned before
     * setDialect runs, so if setDialect throws, this field and getDialect still hold the constant
     * that was just parsed. A later successful call replaces it.
     */
    private Dialects dialect;

    /**
     * The order of the steps matters. The count check runs before anything is modified, so a
     * directive with zero or two parameters throws with atEndSet, dialect and immediateSet all
     * left as they were. Once the check passes, atEndSet is null whatever happens next.
     * immediateSet is written only inside setDialect, and only after the parameter has resolved to
     * a constant, so a parameter that fails to resolve leaves the previous list in place.
     */
    @Override
    public void setValues() throws InvalidDirectiveException {
        // Exactly one parameter is expected, in line with hasParameters returning true. In the
        // form that setDefault builds, DIALECT"CYMEVEL", the quoted value is that single parameter
        // and is read as token 0 by the next two calls.
        checkParameterCount(1);
        // Cleared on every call, so no dialect leaves an at-end value behind, even when the same
        // instance is given a second DIALECT directive. All of this directive's output is carried
        // in immediateSet.
        atEndSet = null;
        // The constant returned here, not the raw token text, decides which case setDialect takes.
        // The raw token is read again only by the default branch, to put the text as written into
        // the error message.
        dialect = getEnumValue(0, true, Dialects.class);
        // Passing the stored field, rather than resolving the token again, keeps getDialect and
        // the chosen list in step. If this value were null, the switch in setDialect would throw
        // NullPointerException, as Java does for a switch on a null enum, and the default branch
        // would not run.
        setDialect(dialect);
    }

    /**
     * Maps one constant to its directive list by assigning immediateSet. Each list is built by
     * concatenating literals in which every entry except the last ends with a space, so the joined
     * string has exactly one space between entries. For example, "ALTER " + "ANS85 " + "NOZWB"
     * gives "ALTER ANS85 NOZWB". Leaving out the trailing space when inserting an entry would fuse
     * two entries into one, giving "ALTERANS85". The method calls itself only from the CYMEVEL
     * case.
     */
    private void setDialect(Dialects dialect) throws InvalidDirectiveException {
        // Cases assign with = rather than +=, so the selected list fully replaces whatever
        // immediateSet held before. COBOL370 and COBOL372 share one case. Every other constant has
        // its own case.
        switch (dialect) {
            // This list has 18 entries. Like VELTERA and RM, it sets neither CHARSET nor
            // SOURCEFORMAT, while each of the other lists in this switch sets both. It uses
            // LOCAL-SOURCEFORMAT instead.
            case ACU:
                // Escaped quotes put the value inside real double quotes in the string. For
                // example, ALIGN\"8 OPT\" yields ALIGN"8 OPT", with the space inside the quotes
                // kept as part of one value. This list and the VELTERA list are identical except
                // that VELTERA appends ISO2002 at the end.
                immediateSet = "ACU " + "ACU-COMMENT " + "ACU-SYNC " + "ACU-UNDERSCORE " + "ALIGN\"8 OPT\" " +
                        "COMP1\"BINARY\" " + "COMP2\"DECIMAL\" " + "COMP-5\"1\" " + "COMP-6\"3\" " + "DISPLAY\"CRT\" " +
                        "NOFASTINIT " + "IDENTIFIERLEN\"62\" " + "LOCAL-SOURCEFORMAT " + "NOMFCOMMENT " +"MFSYNC\"8\" "+
                        "NORESEQ " + "SIGN\"ACU\" " + "TRUNC\"ACU\"";
                // Each case ends in break. Without it, control would fall into the next case, and
                // that case's assignment would replace this list.
                break;

            // Compared with the ISO2002 list, this one switches ANS85 on and ISO2002 off. It uses
            // NOFLAG with FLAGSTD"H C2 D2 S2 R O" where ISO2002 has FLAG"ISO2002" with NOFLAGSTD.
            // It also adds NOADV and TRUNCCALLNAME"8", and has no NOCOMS85 entry. The remaining
            // entries largely line up between the two lists.
            case ANS85:
                // Uses QUOTE, CHARSET"ASCII" and DEFAULTBYTE"32", the same combination as the
                // ISO2002 and MF lists. Each list here that sets CHARSET"EBCDIC" pairs it with
                // DEFAULTBYTE"00" instead. The FLAGSTD value holds several space-separated words
                // inside its quotes, which keeps them in one entry, just as the ALIGN value does.
                immediateSet = "NOADV " +
                        "ALIGN\"8 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "ANS85 " +
                        "ARITHMETIC\"MF\" " +
                        "NOBS2000 " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"ASCII\" " +
                        "CHECKDIV\"ANSI\" " +
                        "COPYEXT\"cbl,CPY,\" " +
                        "COPYLBR " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "NODBCHECK " +
                        "NODBCS " +
                        "NODBCSSOSI " +
                        "NODBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"32\" " +
                        "NODG " +
                        "DPC-IN-SUBSCRIPT " +
                        "DYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "NOFDCLEAR " +
                        "NOFLAG " +
                        "NOFLAGAS " +
                        "NOFLAGMIG " +
                        "FLAGSTD\"H C2 D2 S2 R O\" " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "NOHOSTNUMCOMPARE " +
                        "NOHOSTNUMMOVE " +
                        "NOIBM-MS " +
                        "INFORETURN\"U\" " +
                        "IOCONV " +
                        "NOISO2002 " +
                        "NOLIBRARIAN " +
                        "NOMAPNAME " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "NOODOSLIDE " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOLDREADINTO " +
                        "NOOLDSTRSUB " +
                        "NOOPTIONAL-FILE " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"MF\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "QUOTE " +
                        "NORDW " +
                        "RECMODE\"F\" " +
                        "REMAINDER\"1\" " +
                        "NORESEQ " +
                        "NORM " +
                        "NOSEQCHK " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "NOSTICKY-LINKAGE " +
                        "NOSTICKY-PERFORM " +
                        "SYMBSTART\"1\" " +
                        "TRUNC\"ANSI\" " +
                        "TRUNCCALLNAME\"8\" " +
                        "NOTRUNCCOPY " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "ZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "NOZWB";
                break;

            // Shares its list with BS2000_OFFLOAD apart from three values and the order of two
            // entries. This list emits BS2000, CHARSET"EBCDIC" and SWITCH-TYPE"3". The offload
            // list emits BS2000-OFFLOAD, CHARSET"ASCII" and SWITCH-TYPE"2", and has NODG and
            // DPC-IN-SUBSCRIPT in the other order. A change meant for both platforms must be made
            // in both lists.
            case BS2000:
                // ISO2002 is switched on here. TRUNC has no value, unlike TRUNC"ANSI" in the
                // ANS85, ISO2002 and MF lists. This list and the offload list are the only two
                // that emit RTNCODE-TYPE"COMP5". Together with MF, they are the only ones with
                // RTNCODESIZE"4"; the EBCDIC lists from COBOL370 onward use "2".
                immediateSet = "ALIGN\"8 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "NOANS85 " +
                        "ARITHMETIC\"MF\" " +
                        "ASSIGN\"EXTERNAL\" " +
                        "BS2000 " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"EBCDIC\" " +
                        "CHECKDIV\"ANSI\" " +
                        "NOCOMS85 " +
                        "COPYEXT\"cbl,CPY,\" " +
                        "NOCOPYLBR " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "NODBCHECK " +
                        "NODBCS " +
                        "NODBCSSOSI " +
                        "NODBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"00\" " +
                        "NODG " +
                        "DPC-IN-SUBSCRIPT " +
                        "DYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "NOFDCLEAR " +
                        "FLAG\"BS2000\" " +
                        "FLAGAS\"S\" " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "NOHOSTNUMCOMPARE " +
                        "NOHOSTNUMMOVE " +
                        "NOIBM-MS " +
                        "INFORETURN\"U\" " +
                        "IOCONV " +
                        "ISO2002 " +
                        "NOLIBRARIAN " +
                        "NOMAPNAME " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "ODOSLIDE " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOLDREADINTO " +
                        "NOOLDSTRSUB " +
                        "NOOPTIONAL-FILE " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"MF\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "QUOTE " +
                        "NORDW " +
                        "RECMODE\"F\" " +
                        "REMAINDER\"1\" " +
                        "NORESEQ " +
                        "NORM " +
                        "RTNCODE-TYPE\"COMP5\" " +
                        "RTNCODESIZE\"4\" " +
                        "NOSEQCHK " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "NOSTICKY-LINKAGE " +
                        "NOSTICKY-PERFORM " +
                        "SWITCH-TYPE\"3\" " +
                        "SYMBSTART\"1\" " +
                        "TRUNC " +
                        "NOTRUNCCOPY " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "ZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "NOZWB";
                break;

            // Java identifiers cannot contain a hyphen, so the constant is spelled with an
            // underscore. The list still emits the hyphenated entry BS2000-OFFLOAD, so the
            // constant name and the emitted entry name are not the same text.
            case BS2000_OFFLOAD:
                // The only list that pairs CHARSET"ASCII" with DEFAULTBYTE"00". The other three
                // ASCII lists (ANS85, ISO2002 and MF) use DEFAULTBYTE"32", so this value should
                // not be aligned with them without also changing the BS2000 list.
                immediateSet = "ALIGN\"8 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "NOANS85 " +
                        "ARITHMETIC\"MF\" " +
                        "ASSIGN\"EXTERNAL\" " +
                        "BS2000-OFFLOAD " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"ASCII\" " +
                        "CHECKDIV\"ANSI\" " +
                        "NOCOMS85 " +
                        "COPYEXT\"cbl,CPY,\" " +
                        "NOCOPYLBR " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "NODBCHECK " +
                        "NODBCS " +
                        "NODBCSSOSI " +
                        "NODBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"00\" " +
                        "DPC-IN-SUBSCRIPT " +
                        "NODG " +
                        "DYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "NOFDCLEAR " +
                        "FLAG\"BS2000\" " +
                        "FLAGAS\"S\" " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "NOHOSTNUMCOMPARE " +
                        "NOHOSTNUMMOVE " +
                        "NOIBM-MS " +
                        "INFORETURN\"U\" " +
                        "IOCONV " +
                        "ISO2002 " +
                        "NOLIBRARIAN " +
                        "NOMAPNAME " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "ODOSLIDE " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOLDREADINTO " +
                        "NOOLDSTRSUB " +
                        "NOOPTIONAL-FILE " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"MF\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "QUOTE " +
                        "NORDW " +
                        "RECMODE\"F\" " +
                        "REMAINDER\"1\" " +
                        "NORESEQ " +
                        "NORM " +
                        "RTNCODE-TYPE\"COMP5\" " +
                        "RTNCODESIZE\"4\" " +
                        "NOSEQCHK " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "NOSTICKY-LINKAGE " +
                        "NOSTICKY-PERFORM " +
                        "SWITCH-TYPE\"2\" " +
                        "SYMBSTART\"1\" " +
                        "TRUNC " +
                        "NOTRUNCCOPY " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "ZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "NOZWB";
                break;

            // COBOL370 falls through to COBOL372 with no statements in between, so both constants
            // get exactly the same string, which contains COBOL370"2". getDialect still tells the
            // two apart, because setValues stores the constant before this switch runs.
            case COBOL370:
            case COBOL372:
                // Unlike the MVS list, this one emits QUOTE as well as APOST, has no COPYLIST,
                // FORM"60" or FP-ROUNDING entry, and uses PERFORM-TYPE"COBOL370". DBCSSOSI"14""15"
                // carries two quoted values back to back with no space between them, so it stays a
                // single space-separated entry.
                immediateSet = "ADV " +
                        "ALIGN\"8 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "ANS85 " +
                        "APOST " +
                        "AREACHECK " +
                        "ARITHMETIC\"VSC2\" " +
                        "ASSIGN\"EXTERNAL\" " +
                        "NOBOUND " +
                        "BYTEMODEMOVE " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"EBCDIC\" " +
                        "CHECKDIV\"COBOL370\" " +
                        "COBOL370\"2\" " +
                        "COBSTATCONV " +
                        "COPYEXT\"CPY,CBL\" " +
                        "COPYLBR " +
                        "COPYLISTCOMMENT\"7\" " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "DBCHECK " +
                        "DBCS\"3\" " +
                        "DBCSSOSI\"14\"\"15\" " +
                        "DBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"00\" " +
                        "NODG " +
                        "NODOSVS " +
                        "DPC-IN-SUBSCRIPT " +
                        "NODYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "ERRLIST\"VERBOSE\" " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "FDCLEAR " +
                        "FLAG\"COBOL370\" " +
                        "FLAGAS\"S\" " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "HOSTCONTZERO " +
                        "HOSTFD " +
                        "HOSTNUMCOMPARE\"2\" " +
                        "HOSTNUMMOVE\"2\" " +
                        "NOIBM-MS " +
                        "IBMCOMP " +
                        "INDD\"SYSIN 80 R\" " +
                        "INFORETURN\"0\" " +
                        "NOLIBRARIAN " +
                        "LISTWIDTH\"80\" " +
                        "MAPNAME " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "NOODOOSVS " +
                        "ODOSLIDE " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOPTIONAL-FILE " +
                        "NOOS390 " +
                        "NOOSVS " +
                        "OUTDD\"SYSOUT 121 R\" " +
                        "NOPANVALET " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"COBOL370\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "QUOTE " +
                        "RDW " +
                        "RECMODE\"COBOL370\" " +
                        "REMAINDER\"2\" " +
                        "RESEQ " +
                        "NORM " +
                        "RTNCODESIZE\"2\" " +
                        "NOSEG " +
                        "NOSEQCHK " +
                        "SEQUENTIAL\"RECORD\" " +
                        "SETTINGS\"COL\" " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "STICKY-LINKAGE\"1\" " +
                        "NOSTICKY-PERFORM " +
                        "SYMBSTART\"1\" " +
                        "SYSPUNCH\"80\" " +
                        "NOTRACE " +
                        "NOTRUNC " +
                        "TRUNCCALLNAME\"8\" " +
                        "TRUNCCOPY\"8\" " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "NOXREF " +
                        "ZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "ZWB";
                break;

            // Kept as a separate case instead of joining COBOL370 and COBOL372, because its list
            // differs in one value: COBOL370"1" in place of COBOL370"2". Every other entry is a
            // copy, so a change meant for all three constants must be made in both lists.
            case COBOL371:
                // Sets DBCS"3", as the COBOL370, ENTCOBOL, MVS, OS390 and MF lists do, while the
                // four VSC2 lists use DBCS"2". It sets ERRLIST"VERBOSE" and LISTWIDTH"80" along
                // with the same INDD and OUTDD values as the other EBCDIC lists.
                immediateSet = "ADV " +
                        "ALIGN\"8 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "ANS85 " +
                        "APOST " +
                        "AREACHECK " +
                        "ARITHMETIC\"VSC2\" " +
                        "ASSIGN\"EXTERNAL\" " +
                        "NOBOUND " +
                        "BYTEMODEMOVE " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"EBCDIC\" " +
                        "CHECKDIV\"COBOL370\" " +
                        "COBOL370\"1\" " +
                        "COBSTATCONV " +
                        "COPYEXT\"CPY,CBL\" " +
                        "COPYLBR " +
                        "COPYLISTCOMMENT\"7\" " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "DBCHECK " +
                        "DBCS\"3\" " +
                        "DBCSSOSI\"14\"\"15\" " +
                        "DBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"00\" " +
                        "NODG " +
                        "NODOSVS " +
                        "DPC-IN-SUBSCRIPT " +
                        "NODYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "ERRLIST\"VERBOSE\" " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "FDCLEAR " +
                        "FLAG\"COBOL370\" " +
                        "FLAGAS\"S\" " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "HOSTCONTZERO " +
                        "HOSTFD " +
                        "HOSTNUMCOMPARE\"2\" " +
                        "HOSTNUMMOVE\"2\" " +
                        "NOIBM-MS " +
                        "IBMCOMP " +
                        "INDD\"SYSIN 80 R\" " +
                        "INFORETURN\"0\" " +
                        "NOLIBRARIAN " +
                        "LISTWIDTH\"80\" " +
                        "MAPNAME " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "NOODOOSVS " +
                        "ODOSLIDE " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOPTIONAL-FILE " +
                        "NOOS390 " +
                        "NOOSVS " +
                        "OUTDD\"SYSOUT 121 R\" " +
                        "NOPANVALET " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"COBOL370\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "QUOTE " +
                        "RDW " +
                        "RECMODE\"COBOL370\" " +
                        "REMAINDER\"2\" " +
                        "RESEQ " +
                        "NORM " +
                        "RTNCODESIZE\"2\" " +
                        "NOSEG " +
                        "NOSEQCHK " +
                        "SEQUENTIAL\"RECORD\" " +
                        "SETTINGS\"COL\" " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "STICKY-LINKAGE\"1\" " +
                        "NOSTICKY-PERFORM " +
                        "SYMBSTART\"1\" " +
                        "SYSPUNCH\"80\" " +
                        "NOTRACE " +
                        "NOTRUNC " +
                        "TRUNCCALLNAME\"8\" " +
                        "TRUNCCOPY\"8\" " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "NOXREF " +
                        "ZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "ZWB";
                break;

            // Mirrors the OSVS list with the two switches reversed. This one emits DOSVS, NOOSVS
            // and FLAG"DOSVS", while the OSVS list emits NODOSVS, OSVS and FLAG"OSVS". The other
            // entries appear in the same order in both, so a change meant for both must be made in
            // both.
            case DOSVS:
                // Among the EBCDIC lists, only this one and OSVS emit SEG and TRACE, set
                // SETTINGS"LINE" with REPORTLINE"132", and switch ZEROLENGTHFALSE off. The two
                // also share NOADV, NOANS85 and NOCOMS85, and neither has a QUOTE entry.
                immediateSet = "NOADV " +
                        "ALIGN\"8 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "NOANS85 " +
                        "APOST " +
                        "AREACHECK " +
                        "ARITHMETIC\"OSVS\" " +
                        "ASSIGN\"EXTERNAL\" " +
                        "NOBOUND " +
                        "BYTEMODEMOVE " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"EBCDIC\" " +
                        "CHECKDIV\"OSVS\" " +
                        "NOCOBOL370 " +
                        "NOCOMS85 " +
                        "COBSTATCONV " +
                        "COPYEXT\"CPY,CBL\" " +
                        "COPYLBR " +
                        "COPYLIST " +
                        "COPYLISTCOMMENT\"7\" " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "NODBCHECK " +
                        "NODBCS " +
                        "NODBCSSOSI " +
                        "NODBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"00\" " +
                        "NODG " +
                        "DOSVS " +
                        "DPC-IN-SUBSCRIPT " +
                        "NODYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "ERRLIST\"VERBOSE\" " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "FDCLEAR " +
                        "FLAG\"DOSVS\" " +
                        "FLAGAS\"S\" " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "FORM\"60\" " +
                        "FP-ROUNDING\"OSVS\" " +
                        "HOSTCONTZERO " +
                        "HOSTFD " +
                        "HOSTNUMCOMPARE\"2\" " +
                        "HOSTNUMMOVE\"2\" " +
                        "IBMCOMP " +
                        "NOIBM-MS " +
                        "INDD\"SYSIN 80 R\" " +
                        "INFORETURN\"0\" " +
                        "NOLIBRARIAN " +
                        "LISTWIDTH\"80\" " +
                        "MAPNAME " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "NOMVS " +
                        "ODOOSVS " +
                        "ODOSLIDE " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOPTIONAL-FILE " +
                        "NOOS390 " +
                        "NOOSVS " +
                        "OUTDD\"SYSOUT 121 R\" " +
                        "NOPANVALET " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"OSVS\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "RDW " +
                        "RECMODE\"OSVS\" " +
                        "REMAINDER\"2\" " +
                        "REPORTLINE\"132\" " +
                        "RESEQ " +
                        "NORM " +
                        "RTNCODESIZE\"2\" " +
                        "NOSAA " +
                        "SEG " +
                        "NOSEQCHK " +
                        "SEQUENTIAL\"RECORD\" " +
                        "SETTINGS\"LINE\" " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "STICKY-LINKAGE\"1\" " +
                        "STICKY-PERFORM " +
                        "SYMBSTART\"1\" " +
                        "SYSPUNCH\"80\" " +
                        "TRACE " +
                        "NOTRUNC " +
                        "TRUNCCALLNAME\"8\" " +
                        "TRUNCCOPY\"8\" " +
                        "NOVSC2 " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "NOXREF " +
                        "NOZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "ZWB";
                break;

            // Shares ALIGN"4 OPT" with MVS and OS390. Every other list except RM, which uses
            // ALIGN"4 FIXED", has ALIGN"8 OPT". It is also the only list that emits
            // NSYMBOL"NATIONAL" and the ENTCOBOL switch itself; every other long list here has
            // NOENTCOBOL.
            case ENTCOBOL:
                // ARITHMETIC, CHECKDIV, FP-ROUNDING, PERFORM-TYPE, RECMODE and FLAG all take the
                // value ENTCOBOL in this list. Changing how this dialect is described therefore
                // touches six entries here, and no other list uses that value.
                immediateSet = "ADV " +
                        "ALIGN\"4 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "ANS85 " +
                        "APOST " +
                        "AREACHECK " +
                        "ARITHMETIC\"ENTCOBOL\" " +
                        "ASSIGN\"EXTERNAL\" " +
                        "NOBOUND " +
                        "BYTEMODEMOVE " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"EBCDIC\" " +
                        "CHECKDIV\"ENTCOBOL\" " +
                        "COBSTATCONV " +
                        "NOCOBOL370 " +
                        "COPYEXT\"CPY,CBL\" " +
                        "COPYLBR " +
                        "COPYLIST " +
                        "COPYLISTCOMMENT\"7\" " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "DBCHECK " +
                        "DBCS\"3\" " +
                        "DBCSSOSI\"14\"\"15\" " +
                        "DBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"00\" " +
                        "NODG " +
                        "NODOSVS " +
                        "DPC-IN-SUBSCRIPT " +
                        "NODYNAM " +
                        "ECHO " +
                        "ENTCOBOL " +
                        "ERRLIST\"VERBOSE\" " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "FDCLEAR " +
                        "FLAG\"ENTCOBOL\" " +
                        "FLAGAS\"S\" " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "FORM\"60\" " +
                        "FP-ROUNDING\"ENTCOBOL\" " +
                        "HOSTCONTZERO " +
                        "HOSTFD " +
                        "HOSTNUMCOMPARE\"2\" " +
                        "HOSTNUMMOVE\"2\" " +
                        "NOIBM-MS " +
                        "IBMCOMP " +
                        "INDD\"SYSIN 80 R\" " +
                        "INFORETURN\"0\" " +
                        "NOLIBRARIAN " +
                        "LISTWIDTH\"80\" " +
                        "MAPNAME " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "NOMVS " +
                        "NSYMBOL\"NATIONAL\" " +
                        "ODOSLIDE " +
                        "NOODOOSVS " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOPTIONAL-FILE " +
                        "NOOS390 " +
                        "NOOSVS " +
                        "OUTDD\"SYSOUT 121 R\" " +
                        "NOPANVALET " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"ENTCOBOL\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "RDW " +
                        "RECMODE\"ENTCOBOL\" " +
                        "REMAINDER\"2\" " +
                        "RESEQ " +
                        "NORM " +
                        "RTNCODESIZE\"2\" " +
                        "NOSAA " +
                        "NOSEG " +
                        "NOSEQCHK " +
                        "SEQUENTIAL\"RECORD\" " +
                        "SETTINGS\"COL\" " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "STICKY-LINKAGE\"1\" " +
                        "NOSTICKY-PERFORM " +
                        "SYMBSTART\"1\" " +
                        "SYSPUNCH\"80\" " +
                        "NOTRACE " +
                        "NOTRUNC " +
                        "TRUNCCALLNAME\"8\" " +
                        "TRUNCCOPY\"8\" " +
                        "NOVSC2 " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "NOXREF " +
                        "ZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "ZWB";
                break;

            // Ends with ISO2002 and no trailing space, so the one-space join still holds. Any
            // entry appended after it needs a leading space, as the CYMEVEL case adds after the MF
            // list.
            case VELTERA:
                immediateSet = "ACU " +
                        "ACU-COMMENT " +
                        "ACU-SYNC " +
                        "ACU-UNDERSCORE " +
                        "ALIGN\"8 OPT\" " +
                        "COMP1\"BINARY\" " +
                        "COMP2\"DECIMAL\" " +
                        "COMP-5\"1\" " +
                        "COMP-6\"3\" " +
                        "DISPLAY\"CRT\" " +
                        "NOFASTINIT " +
                        "IDENTIFIERLEN\"62\" " +
                        "LOCAL-SOURCEFORMAT " +
                        "NOMFCOMMENT " +
                        "MFSYNC\"8\" " +
                        "NORESEQ " +
                        "SIGN\"ACU\" " +
                        "TRUNC\"ACU\" " +
                        "ISO2002";
                break;

            // The only list that emits FLAG"ISO2002". VELTERA and both BS2000 lists also switch
            // ISO2002 on, but this case is the one reached by the ISO2002 constant itself.
            case ISO2002:
                // Sets NOFLAGAS and keeps COPYLBR, while both BS2000 lists set FLAGAS"S" and
                // NOCOPYLBR. It shares INFORETURN"U", IOCONV, DYNAM and REMAINDER"1" with the
                // ANS85 and BS2000 lists.
                immediateSet = "ALIGN\"8 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "NOANS85 " +
                        "ARITHMETIC\"MF\" " +
                        "NOBS2000 " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"ASCII\" " +
                        "CHECKDIV\"ANSI\" " +
                        "NOCOMS85 " +
                        "COPYEXT\"cbl,CPY,\" " +
                        "COPYLBR " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "NODBCHECK " +
                        "NODBCS " +
                        "NODBCSSOSI " +
                        "NODBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"32\" " +
                        "NODG " +
                        "DPC-IN-SUBSCRIPT " +
                        "DYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "NOFDCLEAR " +
                        "FLAG\"ISO2002\" " +
                        "NOFLAGAS " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "NOHOSTNUMCOMPARE " +
                        "NOHOSTNUMMOVE " +
                        "NOIBM-MS " +
                        "INFORETURN\"U\" " +
                        "IOCONV " +
                        "ISO2002 " +
                        "NOLIBRARIAN " +
                        "NOMAPNAME " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "NOODOSLIDE " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOLDREADINTO " +
                        "NOOLDSTRSUB " +
                        "NOOPTIONAL-FILE " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"MF\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "QUOTE " +
                        "NORDW " +
                        "RECMODE\"F\" " +
                        "REMAINDER\"1\" " +
                        "NORESEQ " +
                        "NORM " +
                        "NOSEQCHK " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "NOSTICKY-LINKAGE " +
                        "NOSTICKY-PERFORM " +
                        "SYMBSTART\"1\" " +
                        "TRUNC\"ANSI\" " +
                        "NOTRUNCCOPY " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "ZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "NOZWB";
                break;

            // This list is the base that CYMEVEL builds on. Any change here also changes what
            // CYMEVEL produces.
            case MF:
                // Its last literal, "NOZWB", ends without a space. The CYMEVEL case depends on
                // that and supplies its own leading space.
                immediateSet = "NOADV " +
                        "ALIGN\"8 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "ANS85 " +
                        "APOST " +
                        "NOAREACHECK " +
                        "ARITHMETIC\"MF\" " +
                        "ASSIGN\"DYNAMIC\" " +
                        "BOUND " +
                        "NOBYTEMODEMOVE " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"ASCII\" " +
                        "CHECKDIV\"ANSI\" " +
                        "NOCOBOL370 " +
                        "NOCOBSTATCONV " +
                        "NOCOMS85 " +
                        "COPYEXT\"cbl,CPY,\" " +
                        "NOCOPYLBR " +
                        "COPYLIST " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "DATE " +
                        "DBCHECK " +
                        "DBCS\"3\" " +
                        "NODBCSSOSI " +
                        "DBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"32\" " +
                        "NODG " +
                        "NODOSVS " +
                        "DYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "NOEXTINDEX " +
                        "FASTINIT " +
                        "NOFDCLEAR " +
                        "NOFLAG " +
                        "NOFLAGAS " +
                        "NOFLAGCD " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "NOFOLDCALLNAME " +
                        "NOFOLDCOPYNAME " +
                        "FORM\"60\" " +
                        "NOFP-ROUNDING " +
                        "NOHOSTNUMCOMPARE " +
                        "NOHOSTNUMMOVE " +
                        "NOIBM-MS " +
                        "NOIBMCOMP " +
                        "NOINDD " +
                        "INFORETURN\"0\" " +
                        "NOLIBRARIAN " +
                        "LISTWIDTH\"80\" " +
                        "NOMAPNAME " +
                        "MF " +
                        "MFCOMMENT " +
                        "NOMS " +
                        "NOODOOSVS " +
                        "NOODOSLIDE " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOLDREADINTO " +
                        "NOOLDSTRSUB " +
                        "OPTIONAL-FILE " +
                        "NOOS390 " +
                        "NOOSVS " +
                        "NOOUTDD " +
                        "NOPANVALET " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"MF\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "QUOTE " +
                        "NORDW " +
                        "RECMODE\"F\" " +
                        "REMAINDER\"1\" " +
                        "REPORTLINE\"256\" " +
                        "RESEQ " +
                        "NORM " +
                        "RTNCODESIZE\"4\" " +
                        "NOSAA " +
                        "NOSEQCHK " +
                        "SEQUENTIAL\"RECORD\" " +
                        "SETTINGS " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "NOSTICKY-LINKAGE " +
                        "NOSTICKY-PERFORM " +
                        "SYMBSTART\"1\" " +
                        "NOTRACE " +
                        "TRUNC\"ANSI\" " +
                        "NOTRUNCCOPY " +
                        "NOVSC2 " +
                        "WARNING\"1\" " +
                        "NOXOPEN " +
                        "NOXREF " +
                        "NOZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "NOZWB";
                // The MF list is the only one with FASTINIT, ASSIGN"DYNAMIC", BOUND and
                // WARNING"1"; the other long lists use NOFASTINIT, ASSIGN"EXTERNAL" or no ASSIGN
                // entry, NOBOUND or no BOUND entry, and WARNING"3". It also leaves FOLDCALLNAME
                // and FOLDCOPYNAME off. When the CYMEVEL case calls in, this break returns control
                // to that case, which then appends to the string built here.
                break;

            // Closest to the OS390 list; the two share ALIGN"4 OPT" and the same INDD and OUTDD
            // values. This list emits MVS with NOOS390, where OS390 has NOMVS with OS390.
            // ARITHMETIC and FP-ROUNDING take VSC2 here, CHECKDIV and RECMODE take COBOL370, and
            // PERFORM-TYPE and FLAG take MVS.
            case MVS:
                // Compared with the COBOL370 list, this one adds COPYLIST, FORM"60", NOSAA and
                // FP-ROUNDING"VSC2", and has no QUOTE entry. It emits NOCOBOL370 even though
                // CHECKDIV and RECMODE carry the COBOL370 value, so each switch and each option
                // value here is set on its own.
                immediateSet = "ADV " +
                        "ALIGN\"4 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "ANS85 " +
                        "APOST " +
                        "AREACHECK " +
                        "ARITHMETIC\"VSC2\" " +
                        "ASSIGN\"EXTERNAL\" " +
                        "NOBOUND " +
                        "BYTEMODEMOVE " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"EBCDIC\" " +
                        "CHECKDIV\"COBOL370\" " +
                        "NOCOBOL370 " +
                        "COBSTATCONV " +
                        "COPYEXT\"CPY,CBL\" " +
                        "COPYLBR " +
                        "COPYLIST " +
                        "COPYLISTCOMMENT\"7\" " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "DBCHECK " +
                        "DBCS\"3\" " +
                        "DBCSOSSI\"14\"\"15\" " +
                        "DBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"00\" " +
                        "NODG " +
                        "NODOSVS " +
                        "DPC-IN-SUBSCRIPT " +
                        "NODYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "ERRLIST\"VERBOSE\" " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "FDCLEAR " +
                        "FLAG\"MVS\" " +
                        "FLAGAS\"S\" " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "FORM\"60\" " +
                        "FP-ROUNDING\"VSC2\" " +
                        "HOSTCONTZERO " +
                        "HOSTFD " +
                        "HOSTNUMCOMPARE\"2\" " +
                        "HOSTNUMMOVE\"2\" " +
                        "IBMCOMP " +
                        "NOIBM-MS " +
                        "INDD\"SYSIN 80 R\" " +
                        "INFORETURN\"0\" " +
                        "NOLIBRARIAN " +
                        "LISTWIDTH\"80\" " +
                        "MAPNAME " +
                        "MVS " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "NOODOOSVS " +
                        "ODOSLIDE " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOPTIONAL-FILE " +
                        "NOOS390 " +
                        "NOOSVS " +
                        "OUTDD\"SYSOUT 121 R\" " +
                        "NOPANVALET " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"MVS\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "RDW " +
                        "RECMODE\"COBOL370\" " +
                        "REMAINDER\"2\" " +
                        "RESEQ " +
                        "NORM " +
                        "RTNCODESIZE\"2\" " +
                        "NOSAA " +
                        "NOSEG " +
                        "NOSEQCHK " +
                        "SEQUENTIAL\"RECORD\" " +
                        "SETTINGS\"COL\" " +
                        "NOSTICKY-PERFORM " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "STICKY-LINKAGE\"1\" " +
                        "SYMBSTART\"1\" " +
                        "SYSPUNCH\"80\" " +
                        "NOTRACE " +
                        "NOTRUNC " +
                        "TRUNCCALLNAME\"8\" " +
                        "TRUNCCOPY\"8\" " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "NOXREF " +
                        "NOZEROSEQ " +
                        "ZEROLENGTHFALSE " +
                        "ZWB";
                break;

            // ARITHMETIC, CHECKDIV, FP-ROUNDING, PERFORM-TYPE, RECMODE and FLAG all take the value
            // OS390, and no other list uses that value.
            case OS390:
                // The entry order differs from the MVS list in places. For example, NODYNAM comes
                // after MAPNAME and ODOSLIDE after NOOSVS. Comparing the two lists line by line by
                // position is therefore misleading; compare them by entry name.
                immediateSet = "ADV " +
                        "ALIGN\"4 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "ANS85 " +
                        "APOST " +
                        "AREACHECK " +
                        "ARITHMETIC\"OS390\" " +
                        "ASSIGN\"EXTERNAL\" " +
                        "NOBOUND " +
                        "BYTEMODEMOVE " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"EBCDIC\" " +
                        "CHECKDIV\"OS390\" " +
                        "NOCOBOL370 " +
                        "COBSTATCONV " +
                        "COPYEXT\"CPY,CBL\" " +
                        "COPYLBR " +
                        "COPYLIST " +
                        "COPYLISTCOMMENT\"7\" " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "DBCHECK " +
                        "DBCS\"3\" " +
                        "DBCSOSSI\"14\"\"15\" " +
                        "DBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"00\" " +
                        "NODG " +
                        "NODOSVS " +
                        "DPC-IN-SUBSCRIPT " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "ERRLIST\"VERBOSE\" " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "FDCLEAR " +
                        "FLAG\"OS390\" " +
                        "FLAGAS\"S\" " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "FORM\"60\" " +
                        "FP-ROUNDING\"OS390\" " +
                        "HOSTCONTZERO " +
                        "HOSTFD " +
                        "HOSTNUMCOMPARE\"2\" " +
                        "HOSTNUMMOVE\"2\" " +
                        "IBMCOMP " +
                        "NOIBM-MS " +
                        "INDD\"SYSIN 80 R\" " +
                        "INFORETURN\"0\" " +
                        "NOLIBRARIAN " +
                        "LISTWIDTH\"80\" " +
                        "MAPNAME " +
                        "NODYNAM " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "NOMVS " +
                        "NOODOOSVS " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOPTIONAL-FILE " +
                        "NOOSVS " +
                        "ODOSLIDE " +
                        "OUTDD\"SYSOUT 121 R\" " +
                        "OS390 " +
                        "NOPANVALET " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"OS390\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "RDW " +
                        "RECMODE\"OS390\" " +
                        "REMAINDER\"2\" " +
                        "RESEQ " +
                        "NORM " +
                        "RTNCODESIZE\"2\" " +
                        "NOSAA " +
                        "NOSEG " +
                        "NOSEQCHK " +
                        "SEQUENTIAL\"RECORD\" " +
                        "SETTINGS\"COL\" " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "STICKY-LINKAGE\"1\" " +
                        "NOSTICKY-PERFORM " +
                        "SYMBSTART\"1\" " +
                        "SYSPUNCH\"80\" " +
                        "NOTRACE " +
                        "NOTRUNC " +
                        "TRUNCCALLNAME\"8\" " +
                        "TRUNCCOPY\"8\" " +
                        "NOVSC2 " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "NOXREF " +
                        "NOZEROSEQ " +
                        "ZEROLENGTHFALSE " +
                        "ZWB";
                break;


            // Emits NODOSVS with OSVS and FLAG"OSVS". The DOSVS case is its mirror, with those
            // switches reversed.
            case OSVS:
                // Like the DOSVS list, it has no QUOTE entry and sets FORM"60", REPORTLINE"132"
                // and SETTINGS"LINE". It is one of only two lists, with DOSVS, that emit SEG and
                // TRACE.
                immediateSet = "NOADV " +
                        "ALIGN\"8 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "NOANS85 " +
                        "APOST " +
                        "AREACHECK " +
                        "ARITHMETIC\"OSVS\" " +
                        "ASSIGN\"EXTERNAL\" " +
                        "NOBOUND " +
                        "BYTEMODEMOVE " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"EBCDIC\" " +
                        "CHECKDIV\"OSVS\" " +
                        "NOCOBOL370 " +
                        "NOCOMS85 " +
                        "COBSTATCONV " +
                        "COPYEXT\"CPY,CBL\" " +
                        "COPYLBR " +
                        "COPYLIST " +
                        "COPYLISTCOMMENT\"7\" " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "NODBCHECK " +
                        "NODBCS " +
                        "NODBCSSOSI " +
                        "NODBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"00\" " +
                        "NODG " +
                        "NODOSVS " +
                        "DPC-IN-SUBSCRIPT " +
                        "NODYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "ERRLIST\"VERBOSE\" " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "FDCLEAR " +
                        "FLAG\"OSVS\" " +
                        "FLAGAS\"S\" " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "FORM\"60\" " +
                        "FP-ROUNDING\"OSVS\" " +
                        "HOSTCONTZERO " +
                        "HOSTFD " +
                        "HOSTNUMCOMPARE\"2\" " +
                        "HOSTNUMMOVE\"2\" " +
                        "IBMCOMP " +
                        "NOIBM-MS " +
                        "INDD\"SYSIN 80 R\" " +
                        "INFORETURN\"0\" " +
                        "NOLIBRARIAN " +
                        "LISTWIDTH\"80\" " +
                        "MAPNAME " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "NOMVS " +
                        "ODOOSVS " +
                        "ODOSLIDE " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOPTIONAL-FILE " +
                        "NOOS390 " +
                        "OSVS " +
                        "OUTDD\"SYSOUT 121 R\" " +
                        "NOPANVALET " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"OSVS\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "RDW " +
                        "RECMODE\"OSVS\" " +
                        "REMAINDER\"2\" " +
                        "REPORTLINE\"132\" " +
                        "RESEQ " +
                        "NORM " +
                        "RTNCODESIZE\"2\" " +
                        "NOSAA " +
                        "SEG " +
                        "NOSEQCHK " +
                        "SEQUENTIAL\"RECORD\" " +
                        "SETTINGS\"LINE\" " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "STICKY-LINKAGE\"1\" " +
                        "STICKY-PERFORM " +
                        "SYMBSTART\"1\" " +
                        "SYSPUNCH\"80\" " +
                        "TRACE " +
                        "NOTRUNC " +
                        "TRUNCCALLNAME\"8\" " +
                        "TRUNCCOPY\"8\" " +
                        "NOVSC2 " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "NOXREF " +
                        "NOZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "ZWB";
                break;


            // A short list of 27 entries that sets only selected options instead of naming nearly
            // every one. It is the only list with ALIGN"4 FIXED", COMP"UNPACKED", FILETYPE"21",
            // IDXFORMAT"21", RETRYLOCK, PARAMCOUNTCHECK and RM"ANSI". Like ACU, it sets neither
            // CHARSET nor SOURCEFORMAT.
            case RM:
                // Shares COMP1"BINARY", COMP2"DECIMAL", COMP-5"1", COMP-6"3" and DISPLAY"CRT" with
                // the ACU and VELTERA lists, so a change to one of those values may also be wanted
                // there. SIGN appears twice with two different values, and both are passed through
                // as written.
                immediateSet = "ALIGN\"4 FIXED\" " +
                        "ASSIGN-PRINTER\"\" " +
                        "COMP\"UNPACKED\" " +
                        "COMP1\"BINARY\" " +
                        "COMP2\"DECIMAL\" " +
                        "COMP-5\"1\" " +
                        "COMP-6\"3\" " +
                        "COPYSEARCH\"RM\" " +
                        "COPYEXT\",cbl,CBL\" " +
                        "DEFAULTCALLS\"1024\" " +
                        "DISPLAY\"CRT\" " +
                        "NOFASTINIT " +
                        "FILETYPE\"21\" " +
                        "FILESHARE " +
                        "IBMCOMP " +
                        "IDXFORMAT\"21\" " +
                        "NOOLDINDEX " +
                        "NOOPTIONAL-FILE " +
                        "PARAMCOUNTCHECK " +
                        "PERFORM-TYPE\"RM\" " +
                        "RECMODE\"RMCOBOL\" " +
                        "RETRYLOCK " +
                        "RM\"ANSI\" " +
                        "SEQUENTIAL\"RECORD\" " +
                        "SIGN\"TRAILING\" " +
                        "SIGN\"EBCDIC\" " +
                        "NOTRUNC";
                break;

            // VSC21 to VSC24 follow one shared pattern and end with VSC2 values "1" to "4" in
            // turn. This list and VSC22 keep NOANS85, NOCOMS85, RECMODE"OSVS", TRUNCCALLNAME"8"
            // and STICKY-PERFORM.
            case VSC21:
                // Uses DBCS"2", as the other three VSC2 lists do, while the COBOL370, COBOL371,
                // ENTCOBOL, MVS, OS390 and MF lists use DBCS"3". CHECKDIV, FP-ROUNDING,
                // PERFORM-TYPE, FLAG and ARITHMETIC all take VSC2 here.
                immediateSet = "NOADV " +
                        "ALIGN\"8 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "NOANS85 " +
                        "APOST " +
                        "AREACHECK " +
                        "ARITHMETIC\"VSC2\" " +
                        "ASSIGN\"EXTERNAL\" " +
                        "NOBOUND " +
                        "BYTEMODEMOVE " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"EBCDIC\" " +
                        "CHECKDIV\"VSC2\" " +
                        "NOCOBOL370 " +
                        "COBSTATCONV " +
                        "NOCOMS85 " +
                        "COPYEXT\"CPY,CBL\" " +
                        "COPYLBR " +
                        "COPYLIST " +
                        "COPYLISTCOMMENT\"7\" " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "DBCHECK " +
                        "DBCS\"2\" " +
                        "DBCSSOSI\"14\"\"15\" " +
                        "DBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"00\" " +
                        "NODG " +
                        "NODOSVS " +
                        "DPC-IN-SUBSCRIPT " +
                        "NODYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "ERRLIST\"VERBOSE\" " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "FDCLEAR " +
                        "FLAG\"VSC2\" " +
                        "FLAGAS\"S\" " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "FORM\"60\" " +
                        "FP-ROUNDING\"VSC2\" " +
                        "HOSTCONTZERO " +
                        "HOSTFD " +
                        "HOSTNUMCOMPARE\"2\" " +
                        "HOSTNUMMOVE\"2\" " +
                        "IBMCOMP " +
                        "NOIBM-MS " +
                        "INDD\"SYSIN 80 R\" " +
                        "INFORETURN\"0\" " +
                        "NOLIBRARIAN " +
                        "LISTWIDTH\"80\" " +
                        "MAPNAME " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "NOMVS " +
                        "ODOSLIDE " +
                        "NOODOOSVS " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOPTIONAL-FILE " +
                        "NOOS390 " +
                        "NOOSVS " +
                        "OUTDD\"SYSOUT 121 R\" " +
                        "NOPANVALET " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"VSC2\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "RDW " +
                        "RECMODE\"OSVS\" " +
                        "REMAINDER\"2\" " +
                        "RESEQ " +
                        "NORM " +
                        "RTNCODESIZE\"2\" " +
                        "NOSAA " +
                        "NOSEG " +
                        "NOSEQCHK " +
                        "SEQUENTIAL\"RECORD\" " +
                        "SETTINGS\"COL\" " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "STICKY-LINKAGE\"1\" " +
                        "STICKY-PERFORM " +
                        "SYMBSTART\"1\" " +
                        "SYSPUNCH\"80\" " +
                        "NOTRACE " +
                        "NOTRUNC " +
                        "TRUNCCALLNAME\"8\" " +
                        "TRUNCCOPY\"8\" " +
                        "VSC2\"1\" " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "NOXREF " +
                        "ZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "ZWB";
                break;

            // Repeats the VSC21 settings, with VSC2"2" where VSC21 has VSC2"1".
            case VSC22:
                immediateSet = "NOADV " +
                        "ALIGN\"8 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "NOANS85 " +
                        "APOST " +
                        "AREACHECK " +
                        "ARITHMETIC\"VSC2\" " +
                        "ASSIGN\"EXTERNAL\" " +
                        "NOBOUND " +
                        "BYTEMODEMOVE " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"EBCDIC\" " +
                        "CHECKDIV\"VSC2\" " +
                        "NOCOBOL370 " +
                        "COBSTATCONV " +
                        "NOCOMS85 " +
                        "COPYEXT\"CPY,CBL\" " +
                        "COPYLBR " +
                        "COPYLIST " +
                        "COPYLISTCOMMENT\"7\" " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "DBCHECK " +
                        "DBCS\"2\" " +
                        "DBCSSOSI\"14\"\"15\" " +
                        "DBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"00\" " +
                        "NODG " +
                        "NODOSVS " +
                        "DPC-IN-SUBSCRIPT " +
                        "NODYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "ERRLIST\"VERBOSE\" " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "FDCLEAR " +
                        "FLAG\"VSC2\" " +
                        "FLAGAS\"S\" " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "FORM\"60\" " +
                        "FP-ROUNDING\"VSC2\" " +
                        "HOSTCONTZERO " +
                        "HOSTFD " +
                        "HOSTNUMCOMPARE\"2\" " +
                        "HOSTNUMMOVE\"2\" " +
                        "IBMCOMP " +
                        "NOIBM-MS " +
                        "INDD\"SYSIN 80 R\" " +
                        "INFORETURN\"0\" " +
                        "NOLIBRARIAN " +
                        "LISTWIDTH\"80\" " +
                        "MAPNAME " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "NOMVS " +
                        "ODOSLIDE " +
                        "NOODOOSVS " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOPTIONAL-FILE " +
                        "NOOS390 " +
                        "NOOSVS " +
                        "OUTDD\"SYSOUT 121 R\" " +
                        "NOPANVALET " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"VSC2\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "RDW " +
                        "RECMODE\"OSVS\" " +
                        "REMAINDER\"2\" " +
                        "RESEQ " +
                        "NORM " +
                        "RTNCODESIZE\"2\" " +
                        "NOSAA " +
                        "NOSEG " +
                        "NOSEQCHK " +
                        "SEQUENTIAL\"RECORD\" " +
                        "SETTINGS\"COL\" " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "STICKY-LINKAGE\"1\" " +
                        "STICKY-PERFORM " +
                        "SYMBSTART\"1\" " +
                        "SYSPUNCH\"80\" " +
                        "NOTRACE " +
                        "NOTRUNC " +
                        "TRUNCCALLNAME\"8\" " +
                        "TRUNCCOPY\"8\" " +
                        "VSC2\"2\" " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "NOXREF " +
                        "ZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "ZWB\n";
                break;

            // Compared with VSC22, this list emits ANS85 instead of NOANS85 and uses
            // RECMODE"VSC23", NOSTICKY-PERFORM and VSC2"3". It has no NOCOMS85 or TRUNCCALLNAME
            // entry.
            case VSC23:
                immediateSet = "NOADV " +
                        "ALIGN\"8 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "ANS85 " +
                        "APOST " +
                        "AREACHECK " +
                        "ARITHMETIC\"VSC2\" " +
                        "ASSIGN\"EXTERNAL\" " +
                        "NOBOUND " +
                        "BYTEMODEMOVE " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"EBCDIC\" " +
                        "CHECKDIV\"VSC2\" " +
                        "NOCOBOL370 " +
                        "COBSTATCONV " +
                        "COPYEXT\"CPY,CBL\" " +
                        "COPYLBR " +
                        "COPYLIST " +
                        "COPYLISTCOMMENT\"7\" " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "DBCHECK " +
                        "DBCS\"2\" " +
                        "DBCSSOSI\"14\"\"15\" " +
                        "DBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"00\" " +
                        "NODG " +
                        "NODOSVS " +
                        "DPC-IN-SUBSCRIPT " +
                        "NODYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "ERRLIST\"VERBOSE\" " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "FDCLEAR " +
                        "FLAG\"VSC2\" " +
                        "FLAGAS\"S\" " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "FORM\"60\" " +
                        "FP-ROUNDING\"VSC2\" " +
                        "HOSTCONTZERO " +
                        "HOSTFD " +
                        "HOSTNUMCOMPARE\"2\" " +
                        "HOSTNUMMOVE\"2\" " +
                        "NOIBM-MS " +
                        "IBMCOMP " +
                        "INDD\"SYSIN 80 R\" " +
                        "INFORETURN\"0\" " +
                        "NOLIBRARIAN " +
                        "LISTWIDTH\"80\" " +
                        "MAPNAME " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "NOMVS " +
                        "NOODOOSVS " +
                        "ODOSLIDE " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOPTIONAL-FILE " +
                        "NOOS390 " +
                        "NOOSVS " +
                        "OUTDD\"SYSOUT 121 R\" " +
                        "NOPANVALET " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"VSC2\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "RDW " +
                        "RECMODE\"VSC23\" " +
                        "REMAINDER\"2\" " +
                        "RESEQ " +
                        "NORM " +
                        "RTNCODESIZE\"2\" " +
                        "NOSAA " +
                        "NOSEG " +
                        "NOSEQCHK " +
                        "SEQUENTIAL\"RECORD\" " +
                        "SETTINGS\"COL\" " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "STICKY-LINKAGE\"1\" " +
                        "NOSTICKY-PERFORM " +
                        "SYMBSTART\"1\" " +
                        "SYSPUNCH\"80\" " +
                        "NOTRACE " +
                        "NOTRUNC " +
                        "TRUNCCOPY\"8\" " +
                        "VSC2\"3\" " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "NOXREF " +
                        "ZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "ZWB";
                break;

            // Has the same entries as VSC23 in the same order, except VSC2"4" in place of VSC2"3".
            case VSC24:
                immediateSet = "NOADV " +
                        "ALIGN\"8 OPT\" " +
                        "ALPHASTART\"1\" " +
                        "ALTER " +
                        "ANS85 " +
                        "APOST " +
                        "AREACHECK " +
                        "ARITHMETIC\"VSC2\" " +
                        "ASSIGN\"EXTERNAL\" " +
                        "NOBOUND " +
                        "BYTEMODEMOVE " +
                        "CALLFH " +
                        "CALLSORT\"EXTSM\" " +
                        "CANCELLBR " +
                        "CHARSET\"EBCDIC\" " +
                        "CHECKDIV\"VSC2\" " +
                        "NOCOBOL370 " +
                        "COBSTATCONV " +
                        "COPYEXT\"CPY,CBL\" " +
                        "COPYLBR " +
                        "COPYLIST " +
                        "COPYLISTCOMMENT\"7\" " +
                        "CURRENT-DATE\"MMDDYY\" " +
                        "DBCHECK " +
                        "DBCS\"2\" " +
                        "DBCSSOSI\"14\"\"15\" " +
                        "DBSPACE " +
                        "DE-EDIT\"2\" " +
                        "DEFAULTBYTE\"00\" " +
                        "NODG " +
                        "NODOSVS " +
                        "DPC-IN-SUBSCRIPT " +
                        "NODYNAM " +
                        "ECHO " +
                        "NOENTCOBOL " +
                        "ERRLIST\"VERBOSE\" " +
                        "NOEXTINDEX " +
                        "NOFASTINIT " +
                        "FDCLEAR " +
                        "FLAG\"VSC2\" " +
                        "FLAGAS\"S\" " +
                        "NOFLAGMIG " +
                        "NOFLAGSTD " +
                        "FOLDCALLNAME\"UPPER\" " +
                        "FOLDCOPYNAME\"UPPER\" " +
                        "FORM\"60\" " +
                        "FP-ROUNDING\"VSC2\" " +
                        "HOSTCONTZERO " +
                        "HOSTFD " +
                        "HOSTNUMCOMPARE\"2\" " +
                        "HOSTNUMMOVE\"2\" " +
                        "NOIBM-MS " +
                        "IBMCOMP " +
                        "INDD\"SYSIN 80 R\" " +
                        "INFORETURN\"0\" " +
                        "NOLIBRARIAN " +
                        "LISTWIDTH\"80\" " +
                        "MAPNAME " +
                        "NOMF " +
                        "NOMFCOMMENT " +
                        "NOMS " +
                        "NOMVS " +
                        "NOODOOSVS " +
                        "ODOSLIDE " +
                        "NOOLDCOPY " +
                        "NOOLDINDEX " +
                        "NOOLDNEXTSENTENCE " +
                        "NOOPTIONAL-FILE " +
                        "NOOS390 " +
                        "NOOSVS " +
                        "OUTDD\"SYSOUT 121 R\" " +
                        "NOPANVALET " +
                        "NOPC1 " +
                        "PERFORM-TYPE\"VSC2\" " +
                        "NOPROGID-COMMENT " +
                        "NOPROTECT-LINKAGE " +
                        "QUAL " +
                        "QUALPROC " +
                        "RDW " +
                        "RECMODE\"VSC23\" " +
                        "REMAINDER\"2\" " +
                        "RESEQ " +
                        "NORM " +
                        "RTNCODESIZE\"2\" " +
                        "NOSAA " +
                        "NOSEG " +
                        "NOSEQCHK " +
                        "SEQUENTIAL\"RECORD\" " +
                        "SETTINGS\"COL\" " +
                        "SOURCEFORMAT\"FIXED\" " +
                        "NOSPZERO " +
                        "STICKY-LINKAGE\"1\" " +
                        "NOSTICKY-PERFORM " +
                        "SYMBSTART\"1\" " +
                        "SYSPUNCH\"80\" " +
                        "NOTRACE " +
                        "NOTRUNC " +
                        "TRUNCCOPY\"8\" " +
                        "VSC2\"4\" " +
                        "WARNING\"3\" " +
                        "NOXOPEN " +
                        "NOXREF " +
                        "ZEROLENGTHFALSE " +
                        "NOZEROSEQ " +
                        "ZWB";
                break;

            // The recursion is one level deep, because the MF case does not call setDialect again.
            // The dialect field is not touched here, so getDialect keeps returning CYMEVEL and not
            // MF, even though most of the string comes from the MF case.
            case CYMEVEL:
                // MF settings plus the CYMEVEL directive
                setDialect(Dialects.MF);
                // Must come after the recursive call, since the MF case assigns immediateSet and
                // would overwrite anything set earlier. The leading space is needed because the MF
                // list ends in "NOZWB" with no trailing space, giving "... NOZWB CYMEVEL".
                immediateSet += " " + "CYMEVEL";
                break;

            // Uses getTokenValue(0), the raw parameter text, rather than the enum constant, so the
            // message shows what was written. With a token X, the message reads: Directive
            // DIALECT: Invalid dialect 'X'.
            default:
                // The exception is built by Directives and thrown here, so it leaves setDialect
                // and then setValues. immediateSet is not assigned on this path and keeps its
                // previous value.
                throw Directives.invalidDirectiveException("Directive %s: Invalid dialect '%s'.",
                        NAME, getTokenValue(0));
        }
    }

    /**
     * Always true, in line with setValues requiring exactly one parameter.
     */
    @Override
    public boolean hasParameters() {
        return true;
    }

    /**
     * Always false. setValues never reads the hasNo flag given to the constructor, so no NO form
     * is handled here.
     */
    @Override
    public boolean isNoAllowed() {
        return false;
    }

    /**
     * Returns Set.Init for every instance, whatever dialect was chosen and whether or not
     * setValues has run.
     */
    @Override
    public Set getSet() {
        return Set.Init;
    }

    /**
     * Adding a constant here requires a matching case in setDialect, otherwise selecting it throws
     * InvalidDirectiveException from the default branch. CYMEVEL must stay a constant, because
     * setDefault names it.
     */
    public enum Dialects{ ACU, ANS85, BS2000, BS2000_OFFLOAD, COBOL370, COBOL371, COBOL372, DOSVS, ENTCOBOL,
                          VELTERA, ISO2002, MF, MVS, OS390, OSVS, RM, VSC21, VSC22, VSC23, VSC24, CYMEVEL}

    /**
     * Registers CYMEVEL as the default. Enum toString gives the constant name, so the string
     * passed is DIALECT"CYMEVEL", in the same NAME"value" form used inside the lists.
     */
    public static void setDefault(Directives directives) throws InvalidDirectiveException {
        // Any InvalidDirectiveException from Directives.setDefault passes through unchanged,
        // because nothing here catches it.
        directives.setDefault(NAME + "\"" + Dialects.CYMEVEL + "\"");
    }

    /**
     * Returns null before setValues has resolved a parameter. After that, it returns the last
     * constant parsed, even if setDialect then threw. For CYMEVEL it returns CYMEVEL, not MF.
     */
    public Dialects getDialect() {
        return dialect;
    }

    /**
     * hasNo goes straight to BaseDirective together with two null arguments. Nothing else is set
     * here, so dialect stays null until setValues runs.
     */
    public DIALECT(boolean hasNo) {
        super(hasNo, null, null);
    }

    /**
     * Returns the fixed value 87 on every call, independent of the dialect and of setValues.
     */
    @Override
    public int getIndex() {
        return 87;
    }

    /**
     * Returns NAME, the same text that setDefault and the error message in setDialect use.
     */
    @Override
    public String getName() {
        return NAME;
    }
}
