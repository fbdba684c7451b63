package com.veltera.easydb;

/**
 * Builds COBOL source for the table in tab. This part writes the WORKING-STORAGE SECTION, choosing
 * items by tab.dbtype and by options read from edbi.
 */
public class ModSql extends SqlGenerator implements EdbiIsCommon {
	private final String eol = OptionList.eol;	// end of line
	private String st6 = "      ";

	public Table tab;
	public EdbiIs edbi;
	private Macro macro;

	// Appends the WORKING-STORAGE SECTION lines to 'buffer'.
	public void workingStorageCode(StringBuffer buffer) {

		// Every line starts with st6, six spaces for the sequence area. Data lines then put a
		// space in the indicator column, so level numbers begin in column 8. Comment lines put "*"
		// in column 7 instead.
		buffer.append(st6 + " WORKING-STORAGE SECTION." + eol);

		// With -entrypoints the copybook edb.wrk is pulled in ahead of all other items.
		if (edbi.getOption("-entrypoints") != null) {
			buffer.append(st6 + " COPY \"edb.wrk\"." + eol);
		}
		buffer.append(st6 + " 77  EDBI-CHECK-BUILD   PIC 9(4) VALUE 1." + eol);
		// An EXTERNAL item shares one storage area with every program in the run unit that
		// declares the same name. Its name and picture must match everywhere it is declared.
		buffer.append(st6 + " 77  EDBI-DATABASE-TYPE PIC XXX  EXTERNAL." + eol);
		// tab.temporary is read only when dbtype matches. It must therefore be non-null whenever
		// dbtype is 0 or 2.
		if (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) {
			buffer.append(st6 + " 77  ORA-PRIVATE-TEM-PREFIX PIC X(50) VALUE \"ORA$PTT_\"." + eol);
		}
		if (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) {
			buffer.append(st6 + " 77  SRV-PRIVATE-TEM-PREFIX PIC X(2) VALUE \"##\"." + eol);
			buffer.append(st6 + " 77  SRV-GLOBAL-TEM-PREFIX  PIC X(2) VALUE \"##\"." + eol);
		}

		if (tab.dbtype == 7) {
			buffer.append(st6 + " 77  EDBI-DATABASE-ANSI PIC X    EXTERNAL." + eol);
			buffer.append(st6 + " 77  INTE-DATABASE-ANSI PIC X    EXTERNAL." + eol);
			// These 88 levels belong to INTE-DATABASE-ANSI, the item just before them.
			buffer.append(st6 + " 88  ANSI-COMPLIANT     VALUE \"W\"." + eol);
			buffer.append(st6 + " 88  NOT-ANSI-COMPLIANT VALUE \" \"." + eol);
		}
		// DATE-ENV is EXTERNAL, so its five subfields must keep this order and these sizes.
		buffer.append(st6 + " 01  DATE-ENV EXTERNAL." + eol);
		buffer.append(st6 + "     03 EDBI-MIN-DATE PIC X(8)." + eol);
		buffer.append(st6 + "     03 EDBI-MAX-DATE PIC X(8)." + eol);
		buffer.append(st6 + "     03 EDBI-INV-DATE PIC X(8)." + eol);
		buffer.append(st6 + "     03 EDBI-JUL-DATE PIC 9(8)." + eol);
		buffer.append(st6 + "     03 EDBI-DATE-CUT PIC XX." + eol);
		buffer.append(st6 + "*>-----------------------------------------------------------" + eol);
		buffer.append(st6 + "     EXEC SQL INCLUDE SQLCA END-EXEC." + eol);
		buffer.append(st6 + "*>-----------------------------------------------------------" + eol);
		buffer.append(st6 + " 77  EDBI-WHERE-CONSTRAINT-INT PIC X(300) VALUE SPACES." + eol);
		buffer.append(st6 + " 77  EDBI-" + tab.getTabName() + "-STUP      PIC 999." + eol);
		buffer.append(st6 + " 77  EDBI-" + tab.getTabName() + "-STDN      PIC 999." + eol);
		if (tab.dbtype == 6) {
			buffer.append(st6 + " 77  JDBC-AUTOCOMMIT           PIC X." + eol);
			buffer.append(st6 + " 88  AUTOCOMMIT VALUE \"1\"." + eol);
			buffer.append(st6 + " 88  NO-AUTOCOMMIT VALUE \"0\"." + eol);
		}
		// Indicator fields are emitted only when dbtype is 6 and -pi is set.
		if (tab.dbtype == 6 && edbi.getOption("-pi") != null)  {
			buffer.append(st6 + "*>{indicator-fields-picture}" + eol);
			buffer.append(macro.indicatorWS() + eol);
		}
		buffer.append(st6 + " 01  SELECT-STAT." + eol);
		buffer.append(st6 + "*>   {select-gt-stat-buff}" + eol);
		// Macro results appended without eol go in verbatim. They must end their own lines, or the
		// next comment line would run onto them.
		buffer.append(macro.selStat());
		buffer.append(st6 + "*>{select-gt-where-buff}" + eol);
		buffer.append(macro.selGtWhere());
		// For dbtype 2 there is no SEL-EQ-STAT, no FLG-CURS-EQUAL and no REAL-TAB-FIRST, so these
		// three tests must change together.
		if (tab.dbtype != 2) {
			buffer.append(st6 + " 01  SEL-EQ-STAT." + eol);
			buffer.append(st6 + "*>{select-eq-stat-buff}" + eol);
			// The same selStat output is emitted under both SELECT-STAT and SEL-EQ-STAT.
			buffer.append(macro.selStat());
			buffer.append(st6 + "*>{select-eq-where-buff}" + eol);
			buffer.append(macro.selEqWhere());
		}
		buffer.append(st6 + "*>{select-lt-where-buff}" + eol);
		buffer.append(macro.selLtWhere());
		buffer.append(st6 + "*>---------------------------------------" + eol);
		buffer.append(st6 + " 01  INSERT-STAT." + eol);
		buffer.append(st6 + "*>     {insert-stat-buff}" + eol);
		buffer.append(macro.insStatBuff());
		buffer.append(st6 + "*>---------------------------------------" + eol);
		buffer.append(st6 + " 01  UPDATE-STAT." + eol);
		buffer.append(st6 + "*>     {update-stat-buff}" + eol);
		buffer.append(macro.updStatBuff());
		buffer.append(st6 + "*>   {update-where-buff}" + eol);
		buffer.append(macro.primaryWhere());
		buffer.append(st6 + "*>---------------------------------------" + eol);
		buffer.append(st6 + " 01  DELETE-STAT." + eol);
		buffer.append(st6 + "*>     {delete-stat-buff}" + eol);
		buffer.append(macro.delStatBuff());
		buffer.append(st6 + "*>     {delete-where-buff}" + eol);
		// Delete uses the same primaryWhere text as update.
		buffer.append(macro.primaryWhere());
		// dbtype 5 gets no CREATE-STAT or index-creation block, but it does get TAB-SCHEMA further
		// down.
		if (tab.dbtype != 5) {
			buffer.append(st6 + "*>---------------------------------------" + eol);
			buffer.append(st6 + " 01  CREATE-STAT." + eol);
			buffer.append(st6 + "*>    {create-tab-stat-buff}" + eol);
			buffer.append(macro.createStatBuf());
			buffer.append(st6 + "*>---------------------------------------" + eol);
			buffer.append(st6 + "*>{create-indexes-stat-buff}" + eol);
			buffer.append(macro.creaIdxStatBuf());
			buffer.append(st6 + "*>---------------------------------------" + eol);
		}
		buffer.append(st6 + " 01  LOCK-STAT." + eol);
		buffer.append(st6 + "*>    {lock-stat-buff1}" + eol);
		buffer.append(macro.lockStatBuf());
		buffer.append(st6 + "*>-----------------------------------------------------------" + eol);
		// Only items between BEGIN and END DECLARE can serve as host variables in EXEC SQL.
		// SQL-STAT, ORD-STAT and REC-DB must stay inside this section.
		buffer.append(st6 + "     EXEC SQL BEGIN DECLARE SECTION END-EXEC." + eol);
		// Each "*>" line keeps the template placeholder as a comment, and the line after it holds
		// the expanded value.
		buffer.append(st6 + "*> 01  SQL-STAT                  PIC X({sql-stat-len})." + eol);
		buffer.append(st6 + " 01  SQL-STAT                  PIC X(" + macro.getSqlStatLen() + ")." + eol);

		buffer.append(st6 + "*> 01  ORD-STAT                  PIC X({sql-stat-len})." + eol);
		buffer.append(st6 + " 01  ORD-STAT                  PIC X(" + macro.getOrdLen() + ")." + eol);

		buffer.append(st6 + " 01  REC-DB." + eol);
		buffer.append(st6 + "     05 REC-IN." + eol);
		buffer.append(st6 + "*>       {db-inp-fields-picture}" + eol);
		buffer.append(macro.fieldWS(10, "I-", true, true,false));
		buffer.append(st6 + "     05 REC-OUT." + eol);
		buffer.append(st6 + "*>       {db-out-fields-picture}" + eol);
		buffer.append(macro.fieldWS(10, "O-", true, true,false));
		buffer.append(st6 + "*>       {exec-var-is}" + eol);
		buffer.append(st6 + "       " + macro.execVarIs() + eol);
		buffer.append(st6 + "     EXEC SQL END DECLARE SECTION END-EXEC." + eol);
		buffer.append(st6 + "*>-----------------------------------------------------------" + eol);
		buffer.append(st6 + " 01 SAVE-SQLCODE             PIC S9(9) COMP-5." + eol);
		buffer.append(st6 + " 01 SAVE-KEY." + eol);
		buffer.append(st6 + "*>   {save-key-fields-picture}" + eol);
		buffer.append(macro.saveFldWS("") + eol);
		buffer.append(st6 + "*>   {array-key-fields-picture}" + eol);
		buffer.append(macro.saveFldWSArr() + eol);
		buffer.append(st6 + "*>   {array-start-key-fields}" + eol);
		buffer.append(macro.saveFldWSArrLk(1) + eol);
		buffer.append(macro.saveFldWSArrLk(0) + eol);
		buffer.append(st6 + " 01 SAVE-CONTR-KEY." + eol);
		buffer.append(macro.saveFldWS("-CONTR") + eol);
		buffer.append(st6 + " 01  LEN-KEY-START           PIC 9(10) VALUE ZERO." + eol);
		buffer.append(st6 + " 01  INT-LEN-KEY-START       PIC 9(10) VALUE ZERO." + eol);
		buffer.append(st6 + " 01  I                       PIC 9(10) VALUE ZERO." + eol);
		buffer.append(st6 + " 01  NUM-TIMES               PIC 9(10) VALUE ZERO." + eol);
		buffer.append(st6 + " 01  BYTE-COM                PIC X." + eol);
		buffer.append(st6 + " 01  BYTE-LOW                PIC X VALUE LOW-VALUE." + eol);

		buffer.append(st6 + " 01  SAVE-TAB                PIC X(95) VALUE \"-\"." + eol);

		// This is the union of the two temporary-table tests above, so TEMP-REAL-TAB exists
		// exactly when one of the prefix fields does.
		if ((tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) || 
		    (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) ) {
			buffer.append(st6 + " 01  TEMP-REAL-TAB           PIC X(95)." + eol);
		}

		buffer.append(st6 + " 01  REAL-REAL-TAB           PIC X(95)." + eol);
		buffer.append(st6 + " 01  REAL-TAB                PIC X(95) VALUE " + eol);
		buffer.append(st6 + "*>     \"{sql-table}\"." + eol);
		// The table name becomes the initial value of REAL-TAB, a 95-char field.
		buffer.append(st6 + "     \"" + tab.getTabName() + "\"." + eol);

		if (tab.dbtype != 2) 
			buffer.append(st6 + " 01  REAL-TAB-FIRST REDEFINES REAL-TAB PIC X." + eol);

		if (tab.dbtype == 5) {
			buffer.append(st6 + " 01  TAB-SCHEMA              PIC X(95) VALUE SPACES." + eol);
		}

		buffer.append(st6 + " 01  NEW-IDX-N               PIC 9(6) VALUE ZERO." + eol);
		buffer.append(st6 + " 01  OLD-IDX-N               PIC 9(6) VALUE ZERO." + eol);
		buffer.append(st6 + " 01  OLD-IDX-NE              PIC 9(6) VALUE ZERO." + eol);
		buffer.append(st6 + "*>       {dict-info}" + eol);
		buffer.append(macro.dictInfo() + eol);
		buffer.append(st6 + "*>       {time-support}" + eol);
		buffer.append(macro.timeSupport() + eol);
		buffer.append(st6 + "*>       {not-numeric-support}" + eol);
		buffer.append(macro.notNumericSupport() + eol);
		buffer.append(st6 + "*>       {swap-int-fields-picture}" + eol);
		buffer.append(macro.fieldWSR() + eol);
		buffer.append(st6 + "*>       {commit-counter}" + eol);
		buffer.append(macro.commitCounter() + eol);
		buffer.append(st6 + "*>---------------------------------------" + eol);
		// The same six-option test appears three times in this method. The OID fields here, the
		// flags further down and LIMIT-WHERE belong together, so the three lists must stay
		// identical.
		if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || 
			edbi.getOption("-dslu") != null || edbi.getOption("-dsld") != null || 
			edbi.getOption("-dpld") != null || edbi.getOption("-dplu") != null) {
			buffer.append(st6 + "*>77  I-{oid-name} PIC 9(18) VALUE ZERO." + eol);
			buffer.append(st6 + " 77  I-" + EdbiIs.oidName + " PIC 9(18) VALUE ZERO." + eol);
			buffer.append(st6 + "*>77  O-{oid-name} PIC 9(18) VALUE ZERO." + eol);
			buffer.append(st6 + " 77  O-" + EdbiIs.oidName + " PIC 9(18) VALUE ZERO." + eol);
			buffer.append(st6 + "*>77  U-{oid-name} PIC 9(18) VALUE ZERO." + eol);
			buffer.append(st6 + " 77  U-" + EdbiIs.oidName + " PIC 9(18) VALUE ZERO." + eol);
			buffer.append(st6 + "*>77  S-{oid-name} PIC 9(18) VALUE ZERO." + eol);
			buffer.append(st6 + " 77  S-" + EdbiIs.oidName + " PIC 9(18) VALUE ZERO." + eol);
			buffer.append(st6 + "*>77  SAV-{oid-name} PIC 9(18) VALUE ZERO." + eol);
			buffer.append(st6 + " 77  SAV-" + EdbiIs.oidName + " PIC 9(18) VALUE ZERO." + eol);
			buffer.append(st6 + " 77  ACT-FETCH               PIC X    VALUE \">\"." + eol);
		}

		buffer.append(st6 + " 77  FLAG-OPEN               PIC X    VALUE SPACE." + eol);
		buffer.append(st6 + " 77  FLG-TABLE-UPD           PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-TABLE-DEL           PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-TABLE-INS           PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-TABLE-LOCK          PIC 9    VALUE ZERO.  " + eol);
		buffer.append(st6 + " 77  FLG-TABLE-LOCKR         PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-CURS-OPEN           PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-CURS-DECL           PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-CURS-LOCK           PIC 9    VALUE ZERO." + eol);

		// Must match the dbtype 2 exclusion of SEL-EQ-STAT.
		if (tab.dbtype != 2) {
			buffer.append(st6 + " 77  FLG-CURS-EQUAL          PIC 9    VALUE ZERO." + eol);
		}

		buffer.append(st6 + " 77  FLG-START-REA           PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-LAST-FETC           PIC X    VALUE \"U\"." + eol);
		buffer.append(st6 + " 77  FLG-LOCK-NEXT           PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-INVERTED            PIC 9    VALUE ZERO." + eol);

		// Must match the six-option test used for the OID fields and LIMIT-WHERE.
		if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || 
			edbi.getOption("-dslu") != null || edbi.getOption("-dsld") != null || 
			edbi.getOption("-dpld") != null || edbi.getOption("-dplu") != null) {
			buffer.append(st6 + " 77  FLG-INDX-DUPS           PIC 9    VALUE ZERO." + eol);
			buffer.append(st6 + " 77  FLG-START-CHANGE        PIC 9    VALUE ZERO." + eol);
		}
		buffer.append(st6 + "*>---------------------------------------" + eol);
		// Lock modes as constants: none 0, exclusive 1, shared 2, record 3.
		buffer.append(st6 + " 77  NO-LOCK                 PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  EX-LOCK                 PIC 9    VALUE 1." + eol);
		buffer.append(st6 + " 77  SH-LOCK                 PIC 9    VALUE 2." + eol);
		buffer.append(st6 + " 77  REC-LOCK                PIC 9    VALUE 3." + eol);
		buffer.append(st6 + " 77  READ-TYPE               PIC X    VALUE SPACE." + eol);
		buffer.append(st6 + " 77  COM-FETC                PIC X VALUE SPACE." + eol);
		buffer.append(st6 + " 77  COM-READ                PIC X VALUE SPACE." + eol);
		buffer.append(st6 + "*>---------------------------------------" + eol);
		buffer.append(st6 + " 77  ILLEGAL-OPER            PIC S9(5)  VALUE -100." + eol);
		buffer.append(st6 + " 77  COBOLDB-FILE            PIC 9      VALUE 2." + eol);
		buffer.append(st6 + "*>---------------------------------------" + eol);
		buffer.append(st6 + " 77  DATE-COM-7              PIC 9(7)." + eol);
		buffer.append(st6 + " 77  DATE-COM-6              PIC 9(6)." + eol);
		buffer.append(st6 + " 77  DATE-COM-8              PIC 9(8)." + eol);
		buffer.append(st6 + " 77  DATE-COM-2              PIC 9(2)." + eol);
		buffer.append(st6 + " 77  DATE-COM-3              PIC 9(3)." + eol);
		buffer.append(st6 + " 77  DATE-COM-4              PIC 9(4)." + eol);

		if (tab.dbtype == 5 ||
			tab.dbtype == 4 ||
			tab.dbtype == 7 ||
			tab.dbtype == 3 ||
			tab.dbtype == 8) {
			buffer.append(st6 + " 01  COMMYS-DATE-CB." + eol);
			buffer.append(st6 + "     02 YYYY                  PIC XXXX." + eol);
			buffer.append(st6 + "     02 MM                    PIC XX." + eol);
			buffer.append(st6 + "     02 DD                    PIC XX.     " + eol);
			buffer.append(st6 + " 01  COMMYS-DATE-DB." + eol);
			buffer.append(st6 + "     02 YYYY                  PIC XXXX." + eol);
			
			// The database date is YYYY, separator, MM, separator, DD: 10 chars, against 8 in
			// COMMYS-DATE-CB. dbtype 8 uses "/" and the other listed types use "-".
			if (tab.dbtype != 8) {
				buffer.append(st6 + "     02 FILLER                PIC X VALUE \"-\"." + eol);
			} else {
				buffer.append(st6 + "     02 FILLER                PIC X VALUE \"/\"." + eol);
			}
			
			buffer.append(st6 + "     02 MM                    PIC XX." + eol);
			
			if (tab.dbtype != 8) {
				buffer.append(st6 + "     02 FILLER                PIC X VALUE \"-\"." + eol);
			} else {
				buffer.append(st6 + "     02 FILLER                PIC X VALUE \"/\"." + eol);
			}
			buffer.append(st6 + "     02 DD                    PIC XX.     " + eol);
		}

		buffer.append(st6 + "*>---------------------------------------" + eol);
		buffer.append(st6 + "*>{decl-sql-curs}" + eol);
		buffer.append(macro.declSqlCurs() + eol);
		if (tab.dbtype == 3) {
			buffer.append(st6 + "*>77  ST-{sql-curs}-ID  USAGE HANDLE." + eol);
			buffer.append(st6 + " 77  ST-" + tab.getTabName() + "-ID  USAGE HANDLE." + eol);
			buffer.append(st6 + " 77  DATABASE-NAME            PIC X(80)." + eol);
		}

		buffer.append(st6 + "*>---------------------------------------" + eol);
		// Result codes run from 01 to 22, with 99 kept apart for a system error.
		buffer.append(st6 + " 01  RETURN-CODES." + eol);
		buffer.append(st6 + "     05 FILE-ALREADY-OPEN     PIC 99 VALUE 01." + eol);
		buffer.append(st6 + "     05 FILE-LOCKED           PIC 99 VALUE 02." + eol);
		buffer.append(st6 + "     05 FILE-NOT-OPEN         PIC 99 VALUE 03." + eol);
		buffer.append(st6 + "     05 FILE-ALREADY-CLOSED   PIC 99 VALUE 04." + eol);
		buffer.append(st6 + "     05 REC-NOT-FOUND         PIC 99 VALUE 05." + eol);
		buffer.append(st6 + "     05 REC-ALREADY-EXIST     PIC 99 VALUE 06." + eol);
		buffer.append(st6 + "     05 REC-NOT-EXIST         PIC 99 VALUE 07." + eol);
		buffer.append(st6 + "     05 NO-MORE-REC           PIC 99 VALUE 08." + eol);
		buffer.append(st6 + "     05 NO-CURRENT-REC        PIC 99 VALUE 09." + eol);
		buffer.append(st6 + "     05 INV-OFFSET            PIC 99 VALUE 10." + eol);
		buffer.append(st6 + "     05 INV-TABLE-NAME        PIC 99 VALUE 11." + eol);
		buffer.append(st6 + "     05 INV-LOCK-MODE         PIC 99 VALUE 12." + eol);
		buffer.append(st6 + "     05 INV-FLAG-FETCH        PIC 99 VALUE 13." + eol);
		buffer.append(st6 + "     05 UNIQUE-KEY-DUPS       PIC 99 VALUE 14." + eol);
		buffer.append(st6 + "     05 TOO-FILES-OPEN        PIC 99 VALUE 15." + eol);
		buffer.append(st6 + "     05 REC-LOCKED            PIC 99 VALUE 16." + eol);
		buffer.append(st6 + "     05 INV-EDBI-TYPE         PIC 99 VALUE 17." + eol);
		buffer.append(st6 + "     05 INV-OPERATION         PIC 99 VALUE 18." + eol);
		buffer.append(st6 + "     05 FILE-NOT-FOUND        PIC 99 VALUE 19." + eol);
		buffer.append(st6 + "     05 INVALID-PERMISSION    PIC 99 VALUE 20." + eol);
		buffer.append(st6 + "     05 TABLE-NOT-FOUND-ERR   PIC 99 VALUE 21." + eol);
		buffer.append(st6 + "     05 INVALID-RTS-VERSION   PIC 99 VALUE 22." + eol);
		buffer.append(st6 + "     05 SYSTEM-ERROR          PIC 99 VALUE 99." + eol);
		buffer.append(st6 + "*>-----------------------------------------------------------" + eol);
		
		buffer.append(st6 + " 77  NUM-SELECT               PIC 999 VALUE 1." + eol);
		buffer.append(st6 + " 77  ACT-NUM-SELECT           PIC 999 VALUE 1." + eol);
		buffer.append(st6 + " 77  OLD-NUM-SELECT           PIC 999 VALUE 1." + eol);
		buffer.append(st6 + " 77  ACT-CONA                 PIC X(255) VALUE \"DEFAULT\"." + eol);
		buffer.append(st6 + " 77  CHAR-LOW                 PIC X VALUE X'01'." + eol);

		buffer.append(st6 + " 01  LAST-COD-OPER            PIC X." + eol);

		// Must match the six-option test used for the OID fields and the FLG-INDX-DUPS flags.
		if ( edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || 
			 edbi.getOption("-dslu") != null || edbi.getOption("-dsld") != null || 
			 edbi.getOption("-dpld") != null || edbi.getOption("-dplu") != null ) {
			buffer.append(st6 + " 77  ROW-ACT-ROW              PIC 9(18) VALUE 0." + eol);
			buffer.append(st6 + " 01  GOON                     PIC 9     VALUE 0." + eol);
			buffer.append(st6 + " 01  LIMIT-WHERE." + eol);

			// -dsld or -dslu selects the offset/fetch form. Any other of the six options selects
			// the limit form.
			if (edbi.getOption("-dsld") != null || edbi.getOption("-dslu") != null ) {
				// With -dsld or -dslu the clause is " offset 0 rows fetch next " (26 chars), then
				// the zero-suppressed count (16 chars), then " rows only " (11 chars), 53 chars in
				// all. A limit of 100 fills the count with thirteen spaces and then "100".
				buffer.append(st6 + "     02  FILLER               PIC X(26)" + eol);
				buffer.append(st6 + "         VALUE \" offset 0 rows fetch next \"." + eol);
				buffer.append(st6 + "     02  ROW-LIMIT-Z          PIC Z(15)9 VALUE 0." + eol);
				buffer.append(st6 + "     02  FILLER               PIC X(11) VALUE \" rows only \"." + eol);
				buffer.append(st6 + "01  ROW-LIMIT                 PIC 9(15) VALUE 0." + eol);
			} else {
				// Otherwise the clause is " limit " padded to 8 chars, followed by 15 digits with
				// no suppression. A limit of 100 gives " limit  000000000000100".
				buffer.append(st6 + "     02  FILLER               PIC X(08) VALUE \" limit \"." + eol);
				buffer.append(st6 + "     02  ROW-LIMIT            PIC 9(15) VALUE 0." + eol);
			}
		}
		buffer.append(st6 + " 77  LIMIT-DROPDOWN           PIC 9." + eol);

		if (edbi.getOption("-sl") != null) {
			buffer.append(st6 + " 77  KEEP-START-CURSOR        PIC X." + eol);
		}

	} // workingStorageCode
}
