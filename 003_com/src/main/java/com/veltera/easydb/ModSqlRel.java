/*
 * Generates, for one table description, a complete free-format COBOL program with embedded SQL,
 * and optionally a separate SQL script. The generated program answers open, close, write, rewrite,
 * delete, read, start, lock, unlock, drop, drop-and-create, key-info and row-count calls on a
 * table whose rows carry a relseq_dummy_key column. The constructor runs fill(), which appends the
 * whole program to one buffer in source order. Each fragment is chosen by tab.dbtype,
 * tab.temporary and the switches read through edbi.getOption, with text spliced in from a Macro
 * built over the same edbi and tab; limitCode() and limitCodeII() supply the start branch's
 * row-limit code. At the end fill() writes the program file and records it through edbi.addSubs,
 * and when a script directory was given it also writes getCreateStat(); write failures print a
 * stack trace and set edbi's return code to -2 instead of propagating.
 */
package com.veltera.easydb;

import com.veltera.rts.RuntimeProperties;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * All work happens during construction: the constructor fills the fields and then calls fill(), so
 * there is no separate generate call and a new instance writes its files at once.
 */
public class ModSqlRel extends SqlGenerator implements EdbiIsCommon {
  /**
   * tab and edbi are read throughout fill(), limitCode() and limitCodeII(); tab's dbtype and
   * temporary mode, together with edbi's options, decide which branches of the COBOL text are
   * written.
   */
  public Table tab;
  public EdbiIs edbi;
  /**
   * Taken from OptionList.eol when the object is created, so all lines that fill() ends with eol
   * share the same terminator.
   */
  private final String eol = OptionList.eol;
  private String outDir;
  private String outDirScript;
  /**
   * Six spaces put in front of most hand-written lines; under the >>SOURCE FORMAT FREE directive
   * written first, this indentation has no meaning to the compiler.
   */
  private String st6 = "      ";

  /**
   * destDir and outDirScript are joined to file names by plain string concatenation with no
   * separator in between, so a separator has to come from the directory string itself or from the
   * name parts that follow; a null outDirScript skips the script file.
   */
  public ModSqlRel(EdbiIs edbi, Table tab, String destDir, String outDirScript) {
    this.tab = tab;
    this.edbi = edbi;
    this.outDir = destDir;
    this.outDirScript = outDirScript;
    // fill() is called only after all four fields are assigned, because it reads tab, edbi, outDir
    // and outDirScript while generating.
    fill();
  }
  /**
   * The dbtype and option tests run once here, at generation time, so each generated program holds
   * only the branches for its own dbtype, temporary mode and options. The order of the appends is
   * the order of the COBOL source: directives, identification and data divisions, linkage, the
   * MAIN-PROGRAM dispatcher, then the paragraphs it performs.
   */
  public void fill() {
    StringBuffer buff = new StringBuffer();
    // The Macro works over the same edbi and tab, so every fragment taken from it is derived from
    // the same table description and option set as the hand-written text around it.
    Macro m = new Macro(edbi, tab);

    buff.append(st6 + ">>SOURCE FORMAT FREE" + eol);
    buff.append(st6 + ">>SET easydb false" + eol);
    buff.append(st6 + ">>SET servicebridge false" + eol);
    buff.append(st6 + ">>SET easylinkage 0" + eol);
    buff.append(st6 + ">>IMP OPTION \"#cp\"" + eol);
    buff.append(st6 + ">>IMP OPTION \"#smfu\"" + eol);
    // The -csqq option line is written whenever dbtype is 2, even if -csqq was not passed, so for
    // that dbtype it is always present.
    if (tab.dbtype == 2 ||
        edbi.getOption("-csqq") != null) {
      buff.append(st6 + ">>IMP OPTION \"-csqq\"" + eol);
    }
    buff.append(st6 + "*>-----------------------------------------------------------" + eol);
    buff.append(st6 + "*> " + EdbiIs.getFullVersionNumber() + eol);
    buff.append(st6 + "*> " + RuntimeProperties.getProductCopyright()+ eol);
    buff.append(st6 + "*> Users of velteRa Database Bridge may freely modify and" + eol);
    buff.append(st6 + "*> redistribute this program." + eol);
    buff.append(st6 + "*>-----------------------------------------------------------" + eol);
    buff.append("" + eol);

    buff.append(st6 + "*>***************************************************" + eol);
    buff.append(st6 + "*> {edbi-option}" + eol);
    // The complete option string is recorded as a COBOL comment; it does not affect compilation
    // but shows which switches shaped this program.
    buff.append(st6 + "*> " + edbi.getAllOptions()+ eol);
    buff.append(st6 + "*>***************************************************" + eol);

    buff.append(st6 + " IDENTIFICATION DIVISION." + eol);
    // PROGRAM-ID is EdbiIs.prefix plus the Macro's program name, the same two parts that build the
    // output file name at the end of fill(), so the file and the program in it carry matching
    // names.
    buff.append(st6 + " PROGRAM-ID.      " + EdbiIs.prefix + m.getProgName() + "." + eol);
    buff.append(st6 + " AUTHOR.          " + m.getAuthor() + "." + eol);
    buff.append(st6 + "*>>-----------------------------------------------------------" + eol);
    // With -entrypoints the copybook edb.ini replaces the DATA DIVISION header, so WORKING-STORAGE
    // follows whatever edb.ini supplies and edb.wrk adds its items; the same option later switches
    // the dispatcher to BEFORE- and AFTER- paragraphs and appends edb.prd.
    if (edbi.getOption("-entrypoints") != null) {
      buff.append(st6 + " COPY \"edb.ini\"." + eol);
    }
    else {
      buff.append(st6 + " DATA DIVISION." + eol);
    }
    buff.append(st6 + " WORKING-STORAGE SECTION." + eol);
    if (edbi.getOption("-entrypoints") != null) {
      buff.append(st6 + " COPY \"edb.wrk\"." + eol);
    }
    // EDBI-CHECK-BUILD is the lowest build number accepted in EDBI-RTSB on an open, drop or
    // drop-create call; with value 1, a caller passing 0 gets INVALID-RTS-VERSION.
    buff.append(st6 + " 77  EDBI-CHECK-BUILD   PIC 9(4) VALUE 1." + eol);
    // EXTERNAL storage is shared with every program in the run unit that declares the same item;
    // MAIN-PROGRAM overwrites it with EdbiIs.dbStrType on each call.
    buff.append(st6 + " 77  EDBI-DATABASE-TYPE PIC XXX  EXTERNAL." + eol);
    // The temporary-table prefix fields exist only when the table is temporary (temporary other
    // than "noTemp"); CHANGE-TABLE reads them when it builds TEMP-REAL-TAB.
    if (tab.dbtype == 0 && !tab.temporary.equalsIgnoreCase("noTemp")) {
      buff.append(st6 + " 77  ORA-PRIVATE-TEM-PREFIX PIC X(50) VALUE \"ORA$PTT_\"." + eol);
    }
    if (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) {
      // equalsIgnoreCase makes "noTemp", "NOTEMP" and "notemp" all pick the plain-table path, here
      // and in every other temporary test in this method.
      buff.append(st6 + " 77  SRV-PRIVATE-TEM-PREFIX PIC X(1) VALUE \"#\"." + eol);
      buff.append(st6 + " 77  SRV-GLOBAL-TEM-PREFIX  PIC X(2) VALUE \"##\"." + eol);
    }
    // For dbtype 7 the ANSI flag from EDBI-DATABASE-ANSI is copied into INTE-DATABASE-ANSI after
    // each connect; NOT ANSI-COMPLIANT then makes open, insert, update, delete and unlock issue
    // their own BEGIN WORK and COMMIT statements.
    if (tab.dbtype == 7) {
      buff.append(st6 + " 77  EDBI-DATABASE-ANSI PIC X    EXTERNAL." + eol);
      buff.append(st6 + " 77  INTE-DATABASE-ANSI PIC X    EXTERNAL." + eol);
      buff.append(st6 + " 88  ANSI-COMPLIANT     VALUE \"W\"." + eol);
      buff.append(st6 + " 88  NOT-ANSI-COMPLIANT VALUE \" \"." + eol);
    }
    // DATE-ENV is EXTERNAL, so this layout shares one storage area with any other program of the
    // run unit that declares the same record.
    buff.append(st6 + " 01  DATE-ENV EXTERNAL." + eol);
    buff.append(st6 + "     03 EDBI-MIN-DATE PIC X(8)." + eol);
    buff.append(st6 + "     03 EDBI-MAX-DATE PIC X(8)." + eol);
    buff.append(st6 + "     03 EDBI-INV-DATE PIC X(8)." + eol);
    buff.append(st6 + "     03 EDBI-JUL-DATE PIC 9(8)." + eol);
    buff.append(st6 + "     03 EDBI-DATE-CUT PIC XX." + eol);
    buff.append(st6 + "*>-----------------------------------------------------------" + eol);
    // The SQLCA gives SQLCODE, SQLERRMC, SQLERRD and SQLWARN, which ERROR-FILE copies into
    // CHECK-FILE after each dispatched operation.
    buff.append(st6 + "     EXEC SQL INCLUDE SQLCA END-EXEC." + eol);
    buff.append(st6 + "*>-----------------------------------------------------------" + eol);
    // JDBC-AUTOCOMMIT is filled from the connect reply in TABLE-OPEN, TABLE-DROP and TABLE-CREATE;
    // under NO-AUTOCOMMIT each insert, update, delete and record lock is wrapped in its own
    // savepoint so a failure can be rolled back alone.
    if (tab.dbtype == 6) {
      buff.append(st6 + " 77  JDBC-AUTOCOMMIT           PIC X(5)." + eol);
      buff.append(st6 + " 88  AUTOCOMMIT VALUE \"1\"." + eol);
      buff.append(st6 + " 88  NO-AUTOCOMMIT VALUE \"0\"." + eol);
    }
    if (tab.dbtype == 6 && edbi.getOption("-pi") != null) {
      buff.append(st6 + "*>{indicator-fields-picture}" + eol);
      // With dbtype 6 and -pi the indicator fields from indicatorWS() are declared, and
      // MAIN-PROGRAM writes INITIALIZE AREA-INDICATOR under the same condition.
      buff.append(m.indicatorWS() + eol);
      buff.append(st6 + "   05 IND-RELSEQ-DUMMY-KEY PIC S9(4) COMP." + eol);
    }
    buff.append(st6 + " 01  SELECT-STAT." + eol);
    buff.append(st6 + "*>   {select-gt-stat-buff}" + eol);
    // selStat() is appended twice, for SELECT-STAT and for SEL-EQ-STAT, so both statements start
    // with the same select text and differ only in their WHERE buffers.
    buff.append(m.selStat());
    buff.append(st6 + "*>{select-gt-where-buff}" + eol);
    buff.append(m.selGtWhere());
    // SEL-EQ-STAT serves the keyed read: EQUAL-SELECT moves it into SQL-STAT and prepares it when
    // a read is made with EDBI-FETC "S".
    buff.append(st6 + " 01  SEL-EQ-STAT." + eol);
    buff.append(st6 + "*>{select-eq-stat-buff}" + eol);
    buff.append(m.selStat());
    buff.append(st6 + "*>{select-eq-where-buff}" + eol);
    buff.append(m.selEqWhere());
    buff.append(st6 + "*>{select-lt-where-buff}" + eol);
    buff.append(m.selLtWhere());
    buff.append(st6 + "*>---------------------------------------" + eol);
    // INSERT-, UPDATE- and DELETE-STAT each get TAB-NAME filled at run time (REAL-TAB or
    // TEMP-REAL-TAB) just before they are moved into SQL-STAT, so one program works on whichever
    // physical table CHANGE-TABLE selected.
    buff.append(st6 + " 01  INSERT-STAT." + eol);
    buff.append(st6 + "*>     {insert-stat-buff}" + eol);
    buff.append(m.insStatBuff());
    buff.append(st6 + "*>---------------------------------------" + eol);
    buff.append(st6 + " 01  UPDATE-STAT." + eol);
    buff.append(st6 + "*>     {update-stat-buff}" + eol);
    buff.append(m.updStatBuff());
    buff.append(st6 + "*>   {update-where-buff}" + eol);
    // The same primaryWhere() text closes both UPDATE-STAT and DELETE-STAT, so rewrite and delete
    // select their row by the same condition.
    buff.append(m.primaryWhere());
    buff.append(st6 + "*>---------------------------------------" + eol);
    buff.append(st6 + " 01  DELETE-STAT." + eol);
    buff.append(st6 + "*>     {delete-stat-buff}" + eol);
    buff.append(m.delStatBuff());
    buff.append(st6 + "*>     {delete-where-buff}" + eol);
    buff.append(m.primaryWhere());
    // dbtype 5 gets no CREATE-STAT and no index buffers, matching TABLE-CREATE, which emits an
    // empty body for it, and TABLE-DROP, which deletes its rows instead of dropping it.
    if (tab.dbtype != 5) {
      buff.append(st6 + "*>---------------------------------------" + eol);
      buff.append(st6 + " 01  CREATE-STAT." + eol);
      buff.append(st6 + "*>    {create-tab-stat-buff}" + eol);
      buff.append(m.createStatBuf());
      buff.append(st6 + "*>---------------------------------------" + eol);
      buff.append(st6 + "*>{create-indexes-stat-buff}" + eol);
      buff.append(m.creaIdxStatBuf());
      buff.append(st6 + "*>---------------------------------------" + eol);
    }
    buff.append(st6 + " 01  LOCK-STAT." + eol);
    buff.append(st6 + "*>    {lock-stat-buff1}" + eol);
    buff.append(m.lockStatBuf());
    buff.append(st6 + "*>-----------------------------------------------------------" + eol);
    // Items between BEGIN and END DECLARE SECTION are the host variables usable in EXEC SQL: the
    // statement buffers, the REC-DB images and the execVarIs text; the paragraphs below use
    // I-RELSEQ-DUMMY-KEY as the requested key and O-RELSEQ-DUMMY-KEY as the key of the fetched or
    // written row.
    buff.append(st6 + "     EXEC SQL BEGIN DECLARE SECTION END-EXEC." + eol);
    buff.append(st6 + "*> 01  SQL-STAT                  PIC X({sql-stat-len})." + eol);
    // SQL-STAT and ORD-STAT sizes come from the Macro; every statement buffer is moved into
    // SQL-STAT before prepare, and a COBOL MOVE cuts off anything beyond the receiving field's
    // size.
    buff.append(st6 + " 01  SQL-STAT                  PIC X(" + m.getSqlStatLen() + ")." + eol);
    buff.append(st6 + "*> 01  ORD-STAT                  PIC X({sql-stat-len})." + eol);
    buff.append(st6 + " 01  ORD-STAT                  PIC X(" + m.getOrdLen() + ")." + eol);
    buff.append(st6 + " 01  REC-DB." + eol);
    buff.append(st6 + "     05 REC-IN." + eol);
    buff.append(st6 + "*>       {db-inp-fields-picture}" + eol);
    // fieldWS builds the input and output images with prefixes "I-" and "O-" at level 10 under
    // REC-IN and REC-OUT of REC-DB; the same call with "U-" and "S-" builds the caller's REC-USR
    // in LINKAGE.
    buff.append((m.fieldWS(10, "I-", true, true, false)));
    buff.append(st6 + "     05 REC-OUT." + eol);
    buff.append(st6 + "*>       {db-out-fields-picture}" + eol);
    buff.append((m.fieldWS(10, "O-", true, true, false)));
    buff.append(st6 + "*>       {exec-var-is}" + eol);
    buff.append(st6 + "       " + m.execVarIs() + eol);
    buff.append(st6 + "     EXEC SQL END DECLARE SECTION END-EXEC." + eol);
    buff.append(st6 + "*>-----------------------------------------------------------" + eol);
    // SAVE-SQLCODE keeps the last call's SQLCODE into the next call: TABLE-READ and TABLE-START
    // test it for 100 or 5 to tell whether the previous call ran past the last row, and the
    // savepoint rollbacks use it to restore the original error.
    buff.append(st6 + " 01 SAVE-SQLCODE             PIC S9(9) COMP-5." + eol);
    // After every start the dispatcher copies SAVE-KEY into SAVE-CONTR-KEY, and TABLE-READ does
    // the same before it repositions, so the key that positioned the scan is kept apart from later
    // reads.
    buff.append(st6 + " 01 SAVE-KEY." + eol);
    buff.append(st6 + "*>   {save-key-fields-picture}" + eol);
    buff.append(m.saveFldWS("") + eol);
    buff.append(st6 + "*>   {array-key-fields-picture}" + eol);
    buff.append(m.saveFldWSArr() + eol);
    buff.append(st6 + "*>   {array-start-key-fields}" + eol);
    buff.append(m.saveFldWSArrLk(1) + eol);
    buff.append(m.saveFldWSArrLk(0) + eol);
    buff.append(st6 + " 01 SAVE-CONTR-KEY." + eol);
    buff.append((m.saveFldWS("-CONTR")+ eol));
    buff.append(m.cobWSN(1, " U-RELSEQ_DUMMY_KEY", "9(18)", false, false, false));
    buff.append(m.cobWSN(1, " S-RELSEQ_DUMMY_KEY", "9(18)", false, false, false));
    buff.append(m.cobWSN(1, " U-RELSEQ_DUMMY_RLEN", "9(18)", false, false, false));
    buff.append(m.cobWSN(1, " S-RELSEQ_DUMMY_RLEN", "9(18)", false, false, false));
    // The 34-character FILLER holds the 33-character text "select max(relseq_dummy_key) from" plus
    // one trailing space that separates "from" from TAB-NAME; TABLE-OPEN moves REAL-TAB into
    // TAB-NAME and prepares the whole group for the relkey_ cursor used by RUN-FIND-KEY.
    buff.append(st6 + " 01  SEL-RELKEY." + eol);
    buff.append(st6 + "     03 FILLER  PIC X(34) VALUE" + eol);
    buff.append(st6 + "        \"select max(relseq_dummy_key) from\"." + eol);
    buff.append(st6 + "     03 TAB-NAME                      PIC X(95)." + eol);
    // LEN-KEY-START receives the caller's EDBI-NROW at the top of every call, before EDBI-NROW is
    // zeroed, so the value passed in is kept for the paragraphs of that call.
    buff.append(st6 + " 01  LEN-KEY-START           PIC 9(10) VALUE ZERO." + eol);
    buff.append(st6 + " 01  INT-LEN-KEY-START       PIC 9(10) VALUE ZERO." + eol);
    buff.append(st6 + " 01  I                       PIC 9(10) VALUE ZERO." + eol);
    buff.append(st6 + " 01  NUM-TIMES               PIC 9(10) VALUE ZERO." + eol);
    buff.append(st6 + " 01  BYTE-COM                PIC X." + eol);
    buff.append(st6 + " 01  BYTE-LOW                PIC X VALUE LOW-VALUE." + eol);
    // SAVE-TAB starts as "-" so the first CHANGE-TABLE skips closing cursors, none being open yet;
    // afterwards it holds the caller's table name from the last selection or spaces when none was
    // given, and CURSOR-LOCK tests it for spaces to choose between the LK_…0 and LK_…1 lock
    // cursors.
    buff.append(st6 + " 01  SAVE-TAB                PIC X(95) VALUE \"-\"." + eol);
    // TEMP-REAL-TAB is declared under the same two conditions that later select it in insert,
    // update, delete, drop, create, count and the select statements: dbtype 2 with any temporary
    // mode but "noTemp", and dbtype 0 only with "private".
    if ( (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) ||
         (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private"))) {
      buff.append(st6 + " 01  TEMP-REAL-TAB           PIC X(95)." + eol);
    }
    // REAL-REAL-TAB keeps the table name before any quoting: CHANGE-TABLE copies REAL-TAB into it
    // for dbtypes other than 2 and 3, and TABLE-CREATE passes it as TAB-NAME1 for dbtype 0
    // (non-private), 6 and 7.
    buff.append(st6 + " 01  REAL-REAL-TAB           PIC X(95)." + eol);
    // The initial value is the table name known at generation time; CHANGE-TABLE replaces it with
    // the caller's name, or writes this default back when the caller gives none.
    buff.append(st6 + " 01  REAL-TAB                PIC X(95) VALUE " + eol);
    buff.append(st6 + "*>     \"{sql-table}\"." + eol);
    buff.append(st6 + "     \"" + tab.getTabName() + "\"." + eol);
    // REAL-TAB-FIRST overlays the first byte of REAL-TAB so CHANGE-TABLE can test for a leading
    // digit; it is not declared for dbtype 2, and that dbtype also skips the test.
    if (tab.dbtype != 2) {
      buff.append(st6 + " 01  REAL-TAB-FIRST REDEFINES REAL-TAB PIC X." + eol);
    }
    if (tab.dbtype == 5) {
      buff.append(st6 + " 01  TAB-SCHEMA              PIC X(95) VALUE SPACES." + eol);
    }
    // Each "*> {name}" line written before a Macro fragment is a COBOL comment naming the slot the
    // following text fills; it has no effect on the compiled program.
    buff.append(st6 + "*>       {dict-info}" + eol);
    buff.append(m.dictInfo()+ eol);
    buff.append(st6 + "*>       {time-support}" + eol);
    buff.append(m.timeSupport()+ eol);
    buff.append(st6 + "*>       {not-numeric-support}" + eol);
    buff.append(m.notNumericSupport()+ eol);
    buff.append(st6 + "*>       {swap-int-fields-picture}" + eol);
    buff.append(m.fieldWSR()+ eol);
    buff.append(st6 + "*>       {commit-counter}" + eol);
    buff.append(m.commitCounter()+ eol);
    buff.append(st6 + "*>---------------------------------------" + eol);
    // This six-option test recurs through fill(): when any of -dmld, -dmlu, -dslu, -dsld, -dpld or
    // -dplu is set, the program carries the EdbiIs.oidName fields in I-, O-, U-, S- and SAV- forms
    // plus the row-limit fields. Many later tests check only four of them, leaving out -dsld and
    // -dslu.
    if (edbi.getOption("-dmld") != null ||
        edbi.getOption("-dmlu") != null ||
        edbi.getOption("-dslu") != null ||
        edbi.getOption("-dsld") != null ||
        edbi.getOption("-dpld") != null ||
        edbi.getOption("-dplu") != null) {
      buff.append(st6 + "*>77  I-{oid-name} PIC 9(18) VALUE ZERO." + eol);
      buff.append(st6 + " 77  I-" + EdbiIs.oidName + " PIC 9(18) VALUE ZERO." + eol);
      buff.append(st6 + "*>77  O-{oid-name} PIC 9(18) VALUE ZERO." + eol);
      buff.append(st6 + " 77  O-" + EdbiIs.oidName + " PIC 9(18) VALUE ZERO." + eol);
      buff.append(st6 + "*>77  U-{oid-name} PIC 9(18) VALUE ZERO." + eol);
      buff.append(st6 + " 77  U-" + EdbiIs.oidName + " PIC 9(18) VALUE ZERO." + eol);
      buff.append(st6 + "*>77  S-{oid-name} PIC 9(18) VALUE ZERO." + eol);
      buff.append(st6 + " 77  S-" + EdbiIs.oidName + " PIC 9(18) VALUE ZERO." + eol);
      buff.append(st6 + "*>77  SAV-{oid-name} PIC 9(18) VALUE ZERO." + eol);
      buff.append(st6 + " 77  SAV-" + EdbiIs.oidName + " PIC 9(18) VALUE ZERO." + eol);
      buff.append(st6 + " 77  ACT-FETCH               PIC X    VALUE \">\"." + eol);
    }

    // FLAG-OPEN is "O" from a successful open until a close; while it holds a space, MAIN-PROGRAM
    // refuses every code except "O", "X" and "Y" with FILE-NOT-OPEN.
    buff.append(st6 + " 77  FLAG-OPEN               PIC X    VALUE SPACE." + eol);
    // These flags keep per-open state so work is done once: FLG-TABLE-INS and FLG-TABLE-UPD mark
    // prepared statements, FLG-CURS-DECL, FLG-CURS-EQUAL and FLG-CURS-LOCK mark declared cursors,
    // and FLG-CURS-OPEN is 1 while the SEL_ scan is open and 2 after a keyed read; TABLE-CLOSE
    // zeroes all of these so the next open prepares afresh.
    buff.append(st6 + " 77  FLG-TABLE-UPD           PIC 9    VALUE ZERO." + eol);
    buff.append(st6 + " 77  FLG-TABLE-DEL           PIC 9    VALUE ZERO." + eol);
    buff.append(st6 + " 77  FLG-TABLE-INS           PIC 9    VALUE ZERO." + eol);
    buff.append(st6 + " 77  FLG-TABLE-LOCK          PIC 9    VALUE ZERO.  " + eol);
    buff.append(st6 + " 77  FLG-TABLE-LOCKR         PIC 9    VALUE ZERO." + eol);
    buff.append(st6 + " 77  FLG-CURS-OPEN           PIC 9    VALUE ZERO." + eol);
    buff.append(st6 + " 77  FLG-CURS-DECL           PIC 9    VALUE ZERO." + eol);
    buff.append(st6 + " 77  FLG-CURS-LOCK           PIC 9    VALUE ZERO." + eol);
    if (tab.dbtype != 2) {
      buff.append(st6 + " 77  FLG-CURS-EQUAL          PIC 9    VALUE ZERO." + eol);
    }
    // FLG-START-REA is 1 once TABLE-START has fetched a row, so the next sequential read returns
    // that row without fetching; FLG-LAST-FETC holds the previous call's EDBI-FETC so cursors are
    // re-prepared when it changes; FLG-LOCK-NEXT makes the next read retry the row whose lock
    // failed.
    buff.append(st6 + " 77  FLG-START-REA           PIC 9    VALUE ZERO." + eol);
    buff.append(st6 + " 77  FLG-LAST-FETC           PIC X    VALUE \"U\"." + eol);
    buff.append(st6 + " 77  FLG-LOCK-NEXT           PIC 9    VALUE ZERO." + eol);
    if (edbi.getOption("-dmld") != null ||
        edbi.getOption("-dmlu") != null ||
        edbi.getOption("-dslu") != null ||
        edbi.getOption("-dsld") != null ||
        edbi.getOption("-dpld") != null ||
        edbi.getOption("-dplu") != null) {
      buff.append(st6 + " 77  FLG-INDX-DUPS           PIC 9    VALUE ZERO." + eol);
      buff.append(st6 + " 77  FLG-START-CHANGE        PIC 9    VALUE ZERO." + eol);
    }
    buff.append(st6 + "*>---------------------------------------" + eol);
    // Values compared with EDBI-LOCK: TABLE-LOCK builds a SHARE MODE statement for SH-LOCK and an
    // EXCLUSIVE MODE one for EX-LOCK, unlocks for NO-LOCK, and answers INV-LOCK-MODE for anything
    // else, so REC-LOCK (3) has meaning only on a read.
    buff.append(st6 + " 77  NO-LOCK                 PIC 9    VALUE ZERO." + eol);
    buff.append(st6 + " 77  EX-LOCK                 PIC 9    VALUE 1." + eol);
    buff.append(st6 + " 77  SH-LOCK                 PIC 9    VALUE 2." + eol);
    buff.append(st6 + " 77  REC-LOCK                PIC 9    VALUE 3." + eol);
    // READ-TYPE, COM-FETC and COM-READ carry TABLE-READ's direction from call to call: READ-TYPE
    // is the previous read's fetch code, COM-FETC the code TABLE-START last ran with, and COM-READ
    // the caller's code saved while TABLE-START repositions.
    buff.append(st6 + " 77  READ-TYPE               PIC X    VALUE SPACE." + eol);
    buff.append(st6 + " 77  COM-FETC                PIC X VALUE SPACE." + eol);
    buff.append(st6 + " 77  COM-READ                PIC X VALUE SPACE." + eol);
    buff.append(st6 + "*>---------------------------------------" + eol);
    // EDBI-RCOP is an unsigned PIC 9(10), so moving ILLEGAL-OPER (-100) into it drops the sign and
    // an unknown COD-OPER reaches the caller as 100; COBOLDB-FILE (2) is handed back in EDBI-TYPE
    // on a successful open.
    buff.append(st6 + " 77  ILLEGAL-OPER            PIC S9(5)  VALUE -100." + eol);
    buff.append(st6 + " 77  COBOLDB-FILE            PIC 9      VALUE 2." + eol);
    buff.append(st6 + "*>---------------------------------------" + eol);
    buff.append(st6 + " 77  DATE-COM-7              PIC 9(7)." + eol);
    buff.append(st6 + " 77  DATE-COM-6              PIC 9(6)." + eol);
    buff.append(st6 + " 77  DATE-COM-8              PIC 9(8)." + eol);
    buff.append(st6 + " 77  DATE-COM-2              PIC 9(2)." + eol);
    buff.append(st6 + " 77  DATE-COM-3              PIC 9(3)." + eol);
    buff.append(st6 + " 77  DATE-COM-4              PIC 9(4)." + eol);
    // COMMYS-DATE-CB holds a date as eight characters YYYYMMDD and COMMYS-DATE-DB as ten
    // characters with separators, "/" for dbtype 8 and "-" for the other listed dbtypes; the
    // shared names YYYY, MM and DD allow MOVE CORRESPONDING between the two.
    if (tab.dbtype == 5 ||
        tab.dbtype == 4 ||
        tab.dbtype == 7 ||
        tab.dbtype == 3 ||
        tab.dbtype == 8) {
      buff.append(st6 + " 01  COMMYS-DATE-CB." + eol);
      buff.append(st6 + "     02 YYYY                  PIC XXXX." + eol);
      buff.append(st6 + "     02 MM                    PIC XX." + eol);
      buff.append(st6 + "     02 DD                    PIC XX.     " + eol);
      buff.append(st6 + " 01  COMMYS-DATE-DB." + eol);
      buff.append(st6 + "     02 YYYY                  PIC XXXX." + eol);
      if (tab.dbtype == 8) {
        buff.append(st6 + "     02 FILLER                PIC X VALUE \"/\"." + eol);
      }
      else {
        buff.append(st6 + "     02 FILLER                PIC X VALUE \"-\"." + eol);
      }
      buff.append(st6 + "     02 MM                    PIC XX." + eol);
      if (tab.dbtype == 8) {
        buff.append(st6 + "     02 FILLER                PIC X VALUE \"/\"." + eol);
      }
      else {
        buff.append(st6 + "     02 FILLER                PIC X VALUE \"-\"." + eol);
      }
      buff.append(st6 + "     02 DD                    PIC XX.     " + eol);
    }
    buff.append(st6 + "*>---------------------------------------" + eol);
    buff.append(st6 + "*>{decl-sql-curs}" + eol);
    buff.append(m.declSqlCurs() + eol);
    // For dbtype 3 a statement handle named after the table is declared; TABLE-UNLOCK re-prepares
    // it from SQL-STAT after committing.
    if (tab.dbtype == 3) {
      buff.append(st6 + "*>77  ST-{sql-curs}-ID  USAGE HANDLE." + eol);
      buff.append(st6 + "77  ST-" + tab.getTabName() + "-ID  USAGE HANDLE." + eol);
      buff.append(st6 + "77  DATABASE-NAME           PIC X(80)." + eol);
    }
    buff.append(st6 + "*>---------------------------------------" + eol);
    // RETURN-CODES are the values placed in EDBI-RCOP; ERROR-FILE maps SQLCODE onto them only when
    // no paragraph has set a code already, so a code chosen by an operation takes precedence over
    // the mapping.
    buff.append(st6 + " 01  RETURN-CODES." + eol);
    buff.append(st6 + "     05 FILE-ALREADY-OPEN     PIC 99 VALUE 01." + eol);
    buff.append(st6 + "     05 FILE-LOCKED           PIC 99 VALUE 02." + eol);
    buff.append(st6 + "     05 FILE-NOT-OPEN         PIC 99 VALUE 03." + eol);
    buff.append(st6 + "     05 FILE-ALREADY-CLOSED   PIC 99 VALUE 04." + eol);
    buff.append(st6 + "     05 REC-NOT-FOUND         PIC 99 VALUE 05." + eol);
    buff.append(st6 + "     05 REC-ALREADY-EXIST     PIC 99 VALUE 06." + eol);
    buff.append(st6 + "     05 REC-NOT-EXIST         PIC 99 VALUE 07." + eol);
    buff.append(st6 + "     05 NO-MORE-REC           PIC 99 VALUE 08." + eol);
    buff.append(st6 + "     05 NO-CURRENT-REC        PIC 99 VALUE 09." + eol);
    buff.append(st6 + "     05 INV-OFFSET            PIC 99 VALUE 10." + eol);
    buff.append(st6 + "     05 INV-TABLE-NAME        PIC 99 VALUE 11." + eol);
    buff.append(st6 + "     05 INV-LOCK-MODE         PIC 99 VALUE 12." + eol);
    buff.append(st6 + "     05 INV-FLAG-FETCH        PIC 99 VALUE 13." + eol);
    buff.append(st6 + "     05 UNIQUE-KEY-DUPS       PIC 99 VALUE 14." + eol);
    buff.append(st6 + "     05 TOO-FILES-OPEN        PIC 99 VALUE 15." + eol);
    buff.append(st6 + "     05 REC-LOCKED            PIC 99 VALUE 16." + eol);
    buff.append(st6 + "     05 INV-EDBI-TYPE         PIC 99 VALUE 17." + eol);
    buff.append(st6 + "     05 INV-OPERATION         PIC 99 VALUE 18." + eol);
    buff.append(st6 + "     05 FILE-NOT-FOUND        PIC 99 VALUE 19." + eol);
    buff.append(st6 + "     05 INVALID-PERMISSION    PIC 99 VALUE 20." + eol);
    buff.append(st6 + "     05 TABLE-NOT-FOUND-ERR   PIC 99 VALUE 21." + eol);
    buff.append(st6 + "     05 INVALID-RTS-VERSION   PIC 99 VALUE 22." + eol);
    buff.append(st6 + "     05 SYSTEM-ERROR          PIC 99 VALUE 99." + eol);
    buff.append(st6 + "*>-----------------------------------------------------------" + eol);
    // ACT-CONA starts as "DEFAULT" and is replaced by EDBI-CONA on open, drop and create; every
    // other call on an open table first issues SET CONNECTION to it, so calls to programs on
    // different connections can be interleaved and each runs on its own connection.
    buff.append(st6 + " 77  ACT-CONA                 PIC X(255) VALUE \"DEFAULT\"." + eol);
    buff.append(st6 + " 77  CHAR-LOW                 PIC X VALUE X'01'." + eol);
    // LAST-COD-OPER keeps the previous call's COD-OPER: MAIN-PROGRAM uses it to ignore a second
    // consecutive "X", and TABLE-START uses it to pick "G" or "g".
    buff.append(st6 + " 01  LAST-COD-OPER            PIC X." + eol);
    if (edbi.getOption("-dmld") != null ||
        edbi.getOption("-dmlu") != null ||
        edbi.getOption("-dslu") != null ||
        edbi.getOption("-dsld") != null ||
        edbi.getOption("-dpld") != null ||
        edbi.getOption("-dplu") != null) {
      // ROW-ACT-ROW counts rows handed back to the caller; start, keyed reads and a change of read
      // direction reset it to zero.
      buff.append(st6 + " 77  ROW-ACT-ROW              PIC 9(18) VALUE 0." + eol);
      buff.append(st6 + " 01  GOON                     PIC 9     VALUE 0." + eol);
      buff.append(st6 + " 01  LIMIT-WHERE." + eol);
      // With -dsld or -dslu a limit of 100 reads " offset 0 rows fetch next " then, through the
      // edited ROW-LIMIT-Z, 13 spaces and "100", then " rows only ", and a separate ROW-LIMIT
      // holds the raw number; otherwise it is " limit " padded to eight characters followed by the
      // 15-digit ROW-LIMIT, "000000000000100".
      if (edbi.getOption("-dsld") != null ||
          edbi.getOption("-dslu") != null ) {
        buff.append(st6 + "     02  FILLER               PIC X(26)" + eol);
        buff.append(st6 + "         VALUE \" offset 0 rows fetch next \"." + eol);
        buff.append(st6 + "     02  ROW-LIMIT-Z          PIC Z(15)9 VALUE 0." + eol);
        buff.append(st6 + "     02  FILLER               PIC X(11) VALUE \" rows only \"." + eol);
        buff.append(st6 + "01  ROW-LIMIT                 PIC 9(15) VALUE 0." + eol);
      }
      else {
        buff.append(st6 + "     02  FILLER               PIC X(08) VALUE \" limit \"." + eol);
        buff.append(st6 + "     02  ROW-LIMIT            PIC 9(15) VALUE 0." + eol);
      }
    }
    // COD-OPER, CHECK-FILE and REC-USR are the caller's three arguments in the order of PROCEDURE
    // DIVISION USING, so the program reads and writes the caller's own storage.
    buff.append(st6 + " LINKAGE SECTION." + eol);
    buff.append(st6 + "*>-----------------------------------------------------------" + eol);
    buff.append(st6 + " 77  COD-OPER        PIC X." + eol);
    // CHECK-FILE is the two-way control block. EDBI-INDX, EDBI-RTSB and EDBI-RELKEY share the same
    // ten digits: open, drop and drop-create read them as the caller's build number, every other
    // operation as the row key.
    buff.append(st6 + " 01  CHECK-FILE." + eol);
    buff.append(st6 + "     02 EDBI-FETC      PIC X(1)." + eol);
    buff.append(st6 + "     02 EDBI-LOCK      PIC 9." + eol);
    buff.append(st6 + "     02 EDBI-RCDB      PIC 9(10)." + eol);
    buff.append(st6 + "     02 EDBI-RCOP      PIC 9(10)." + eol);
    buff.append(st6 + "     02 EDBI-RCIS      PIC XX." + eol);
    buff.append(st6 + "     02 EDBI-INDX      PIC 9(10)." + eol);
    buff.append(st6 + "     02 EDBI-RTSB      REDEFINES EDBI-INDX" + eol);
    buff.append(st6 + "                       PIC 9(10)." + eol);
    buff.append(st6 + "     02 EDBI-RELKEY REDEFINES EDBI-INDX PIC 9(10)." + eol);
    buff.append(st6 + "     02 EDBI-NROW      PIC 9(10)." + eol);
    buff.append(st6 + "     02 EDBI-WARN      PIC X(10)." + eol);
    buff.append(st6 + "     02 EDBI-TYPE      PIC X." + eol);
    buff.append(st6 + "     02 EDBI-TABL      PIC X(18)." + eol);
    // EDBI-RED changes meaning by operation: on open and drop EDBI-TEFF carries the table name and
    // the EDBI-ERMC bytes carry EDBI-CONA, EDBI-PREF and EDBI-LPRE, while after a failure
    // ERROR-FILE overwrites EDBI-ERMC with SQLERRMC; EDBI-REDEFINES maps the same 351 bytes (95
    // plus 256) as EDBI-STUP, EDBI-STDN and EDBI-WHERE-CONSTRAINT.
    buff.append(st6 + "     02 EDBI-RED." + eol);
    buff.append(st6 + "        03 EDBI-TEFF      PIC X(95)." + eol);
    buff.append(st6 + "        03 EDBI-ERMC      PIC X(256)." + eol);
    buff.append(st6 + "        03 EDBI-REDEF REDEFINES EDBI-ERMC." + eol);
    buff.append(st6 + "           04 EDBI-CONA   PIC X(100)." + eol);
    buff.append(st6 + "           04 EDBI-PREF   PIC X(95)." + eol);
    buff.append(st6 + "           04 EDBI-LPRE   PIC 99." + eol);
    buff.append(st6 + "     02 EDBI-REDEFINES REDEFINES EDBI-RED." + eol);
    buff.append(st6 + "        03 EDBI-STUP      PIC 999." + eol);
    buff.append(st6 + "        03 EDBI-STDN      PIC 999." + eol);
    buff.append(st6 + "        03 EDBI-WHERE-CONSTRAINT     PIC X(300)." + eol);
    buff.append(st6 + "     02 EDBI-RLEN      PIC 9(10)." + eol);
    // REC-USR repeats REC-DB's REC-IN and REC-OUT split with U- and S- prefixes; because both
    // groups reuse the names REC-IN and REC-OUT, statements qualify them with OF REC-USR, as
    // TABLE-READ does when it copies the output half to the input half.
    buff.append(st6 + " 01  REC-USR." + eol);
    buff.append(st6 + "     05 REC-IN." + eol);
    buff.append(st6 + "*>       {swap-inp-fields-picture}" + eol);
    buff.append(m.fieldWS(10, "U-", false, false, false));
    buff.append(st6 + "     05 REC-OUT." + eol);
    buff.append(st6 + "*>       {swap-out-fields-picture}" + eol);
    buff.append(m.fieldWS(10, "S-", false, false, false));
    buff.append(st6 + "*>-----------------------------------------------------------" + eol);
    buff.append(st6 + " PROCEDURE DIVISION USING COD-OPER CHECK-FILE REC-USR." + eol);
    buff.append(st6 + "*>-----------------------------------------------------------" + eol);
    buff.append(st6 + " MAIN-PROGRAM." + eol);
    // The type string is moved into the EXTERNAL EDBI-DATABASE-TYPE on every call, so after any
    // call into this program it holds this program's database type.
    buff.append(st6 + "     MOVE \"" + EdbiIs.dbStrType + "\"" +
                "     TO EDBI-DATABASE-TYPE" + eol);
    if (tab.dbtype == 6 && edbi.getOption("-pi") != null) {
      buff.append(st6 + "*>{initialize-indicator}" + eol);
      buff.append(st6 + "     INITIALIZE AREA-INDICATOR" + eol);
    }
    // The CHECK-FILE result fields are cleared at the start of each call so every result belongs
    // to the current call; EDBI-NROW is first saved into LEN-KEY-START because it also serves as
    // an input.
    buff.append(st6 + "     MOVE REAL-TAB  TO EDBI-TABL" + eol);
    buff.append(st6 + "     MOVE ZERO      TO EDBI-RCOP" + eol);
    buff.append(st6 + "     MOVE ZERO      TO EDBI-RCDB" + eol);
    buff.append(st6 + "     MOVE EDBI-NROW TO LEN-KEY-START" + eol);
    buff.append(st6 + "     MOVE ZERO      TO EDBI-NROW" + eol);
    buff.append(st6 + "     MOVE SPACE     TO EDBI-RCIS" + eol);
    buff.append(st6 + "     MOVE SPACE     TO EDBI-WARN" + eol);
    // A second consecutive "X" does nothing: NEXT SENTENCE jumps past the next period, which ends
    // the final MOVE of MAIN-PROGRAM, so both the dispatch and the bookkeeping after it are
    // skipped and LAST-COD-OPER stays "X".
    buff.append(st6 + "     IF LAST-COD-OPER = \"X\" AND COD-OPER  = \"X\"" + eol);
    buff.append(st6 + "        NEXT SENTENCE" + eol);
    // Without an open (FLAG-OPEN space) every code except "O", "X" and "Y" stops here with
    // FILE-NOT-OPEN; ERROR-FILE is not performed on this path, so EDBI-RCDB stays zero.
    buff.append(st6 + "     ELSE IF FLAG-OPEN = SPACE AND COD-OPER NOT = \"O\"" + eol);
    buff.append(st6 + "        AND COD-OPER NOT = \"X\" AND COD-OPER NOT = \"Y\"" + eol);
    buff.append(st6 + "        MOVE FILE-NOT-OPEN TO EDBI-RCOP" + eol);
    buff.append(st6 + "     ELSE" + eol);
    // Calls on an open table switch to this program's connection first, while open, drop-create
    // and drop make their own connection and instead check the caller's build number, answering
    // INVALID-RTS-VERSION with a fixed message when EDBI-RTSB is below EDBI-CHECK-BUILD.
    buff.append(st6 + "        IF  COD-OPER NOT = \"O\" AND" + eol);
    buff.append(st6 + "            COD-OPER NOT = \"X\" AND " + eol);
    buff.append(st6 + "            COD-OPER NOT = \"Y\"" + eol);
    buff.append(st6 + "            EXEC SQL SET CONNECTION :ACT-CONA" + eol);
    buff.append(st6 + "            END-EXEC" + eol);
    buff.append(st6 + "        ELSE" + eol);
    buff.append(st6 + "           IF EDBI-RTSB < EDBI-CHECK-BUILD" + eol);
    buff.append(st6 + "              MOVE INVALID-RTS-VERSION TO EDBI-RCOP" + eol);
    buff.append(st6 + "              MOVE " + eol);
    buff.append(st6 + "        \"Invalid COBOL rts version build #621 or later required\"" + eol);
    buff.append(st6 + "                                       TO EDBI-ERMC" + eol);
    buff.append(st6 + "           END-IF" + eol);
    buff.append(st6 + "        END-IF" + eol);
    // Any code other than read or unlock discards a row positioned by start, so only a read that
    // comes right after start, with at most unlocks in between, gets that row without a new fetch.
    buff.append(st6 + "        IF  COD-OPER NOT = \"R\" AND NOT = \"U\"" + eol);
    buff.append(st6 + "            MOVE 0 TO FLG-START-REA" + eol);
    buff.append(st6 + "        END-IF" + eol);
    buff.append(st6 + "        IF (COD-OPER = \"R\" AND EDBI-FETC NOT = \"S\")" + eol);
    buff.append(st6 + "           MOVE \"R\" TO COD-OPER" + eol);
    buff.append(st6 + "        END-IF" + eol);
    // Dispatch happens only when the checks above left EDBI-RCOP at zero, and ERROR-FILE then runs
    // after every dispatched operation to copy SQLCA results and derive EDBI-RCOP from SQLCODE
    // where the operation set none.
    buff.append(st6 + "        IF EDBI-RCOP = 0" + eol);
    buff.append(st6 + "           EVALUATE COD-OPER" + eol);
    // Without -entrypoints each code performs its paragraph range directly; the "S" (start) branch
    // first resets the row limit and oid fields through limitCode() and limitCodeII(), clears
    // EDBI-RED, and for EDBI-TYPE "I" initializes the whole user record before TABLE-START.
    if (edbi.getOption("-entrypoints") == null) {
    buff.append(st6 + "              WHEN \"O\"  PERFORM TABLE-OPEN   " + eol);
    buff.append(st6 + "                           THRU TABLE-OPEN-EX" + eol);
    buff.append(st6 + "              WHEN \"C\"  PERFORM TABLE-CLOSE  " + eol);
    buff.append(st6 + "                           THRU TABLE-CLOSE-EX" + eol);
    buff.append(st6 + "              WHEN \"W\"  PERFORM TABLE-INSERT  " + eol);
    buff.append(st6 + "                           THRU TABLE-INSERT-EX" + eol);
    buff.append(st6 + "              WHEN \"M\"  PERFORM TABLE-UPDATE " + eol);
    buff.append(st6 + "                           THRU TABLE-UPDATE-EX" + eol);
    buff.append(st6 + "              WHEN \"D\"  PERFORM TABLE-DELETE " + eol);
    buff.append(st6 + "                           THRU TABLE-DELETE-EX" + eol);
    buff.append(st6 + "              WHEN \"R\"  PERFORM TABLE-READ   " + eol);
    buff.append(st6 + "                           THRU TABLE-READ-EX" + eol);
    buff.append(st6 + "              WHEN \"L\"  PERFORM TABLE-LOCK   " + eol);
    buff.append(st6 + "                           THRU TABLE-LOCK-EX" + eol);
    buff.append(st6 + "              WHEN \"U\"  PERFORM TABLE-UNLOCK " + eol);
    buff.append(st6 + "                           THRU TABLE-UNLOCK-EX" + eol);
    buff.append(st6 + "              WHEN \"X\"  PERFORM DROP-CREATE " + eol);
    buff.append(st6 + "                           THRU DROP-CREATE-EX" + eol);
    buff.append(st6 + "              WHEN \"Y\"  PERFORM TABLE-DROP " + eol);
    buff.append(st6 + "                           THRU TABLE-DROP-EX" + eol);
    buff.append(st6 + "              WHEN \"S\"" + eol);
    buff.append(limitCode());
    buff.append(st6 + "                        MOVE 0  TO NUM-TIMES" + eol);
    buff.append(st6 + "                        MOVE SPACE  TO EDBI-RED" + eol);
    buff.append(st6 + "                        IF  EDBI-TYPE = \"I\"" + eol);
    buff.append(st6 + "                            INITIALIZE REC-USR" + eol);
    buff.append(st6 + "                        END-IF" + eol);
    buff.append(limitCodeII());
    buff.append(st6 + "                        PERFORM TABLE-START  " + eol);
    buff.append(st6 + "                           THRU TABLE-START-EX" + eol);
    buff.append(st6 + "                        MOVE SAVE-KEY TO SAVE-CONTR-KEY" + eol);
    }
    else {
    // With -entrypoints every operation is bracketed by BEFORE- and AFTER- paragraphs of the same
    // name; this start branch, unlike the direct one, leaves EDBI-RED as the caller passed it.
    buff.append(st6 + "              WHEN \"O\"  PERFORM BEFORE-TABLE-OPEN" + eol);
    buff.append(st6 + "                           THRU BEFORE-TABLE-OPEN-EX" + eol);
    buff.append(st6 + "                        PERFORM TABLE-OPEN" + eol);
    buff.append(st6 + "                           THRU TABLE-OPEN-EX" + eol);
    buff.append(st6 + "                        PERFORM AFTER-TABLE-OPEN" + eol);
    buff.append(st6 + "                           THRU AFTER-TABLE-OPEN-EX" + eol);
    buff.append(st6 + "              WHEN \"C\"  PERFORM BEFORE-TABLE-CLOSE" + eol);
    buff.append(st6 + "                           THRU BEFORE-TABLE-CLOSE-EX" + eol);
    buff.append(st6 + "                        PERFORM TABLE-CLOSE" + eol);
    buff.append(st6 + "                           THRU TABLE-CLOSE-EX" + eol);
    buff.append(st6 + "                        PERFORM AFTER-TABLE-CLOSE" + eol);
    buff.append(st6 + "                           THRU AFTER-TABLE-CLOSE-EX" + eol);
    buff.append(st6 + "              WHEN \"W\"  PERFORM BEFORE-TABLE-INSERT" + eol);
    buff.append(st6 + "                           THRU BEFORE-TABLE-INSERT-EX" + eol);
    buff.append(st6 + "                        PERFORM TABLE-INSERT" + eol);
    buff.append(st6 + "                           THRU TABLE-INSERT-EX" + eol);
    buff.append(st6 + "                        PERFORM AFTER-TABLE-INSERT" + eol);
    buff.append(st6 + "                           THRU AFTER-TABLE-INSERT-EX" + eol);
    buff.append(st6 + "              WHEN \"M\"  PERFORM BEFORE-TABLE-UPDATE" + eol);
    buff.append(st6 + "                           THRU BEFORE-TABLE-UPDATE-EX" + eol);
    buff.append(st6 + "                        PERFORM TABLE-UPDATE" + eol);
    buff.append(st6 + "                           THRU TABLE-UPDATE-EX" + eol);
    buff.append(st6 + "                        PERFORM AFTER-TABLE-UPDATE" + eol);
    buff.append(st6 + "                           THRU AFTER-TABLE-UPDATE-EX" + eol);
    buff.append(st6 + "              WHEN \"D\"  PERFORM BEFORE-TABLE-DELETE" + eol);
    buff.append(st6 + "                           THRU BEFORE-TABLE-DELETE-EX" + eol);
    buff.append(st6 + "                        PERFORM TABLE-DELETE" + eol);
    buff.append(st6 + "                           THRU TABLE-DELETE-EX" + eol);
    buff.append(st6 + "                        PERFORM AFTER-TABLE-DELETE" + eol);
    buff.append(st6 + "                           THRU AFTER-TABLE-DELETE-EX" + eol);
    buff.append(st6 + "              WHEN \"R\"  PERFORM BEFORE-TABLE-READ" + eol);
    buff.append(st6 + "                           THRU BEFORE-TABLE-READ-EX" + eol);
    buff.append(st6 + "                        PERFORM TABLE-READ" + eol);
    buff.append(st6 + "                           THRU TABLE-READ-EX" + eol);
    buff.append(st6 + "                        PERFORM AFTER-TABLE-READ" + eol);
    buff.append(st6 + "                           THRU AFTER-TABLE-READ-EX" + eol);
    buff.append(st6 + "              WHEN \"L\"  PERFORM BEFORE-TABLE-LOCK" + eol);
    buff.append(st6 + "                           THRU BEFORE-TABLE-LOCK-EX" + eol);
    buff.append(st6 + "                        PERFORM TABLE-LOCK" + eol);
    buff.append(st6 + "                           THRU TABLE-LOCK-EX" + eol);
    buff.append(st6 + "                        PERFORM AFTER-TABLE-LOCK" + eol);
    buff.append(st6 + "                           THRU AFTER-TABLE-LOCK-EX" + eol);
    buff.append(st6 + "              WHEN \"U\"  PERFORM BEFORE-TABLE-UNLOCK" + eol);
    buff.append(st6 + "                           THRU BEFORE-TABLE-UNLOCK-EX" + eol);
    buff.append(st6 + "                        PERFORM TABLE-UNLOCK" + eol);
    buff.append(st6 + "                           THRU TABLE-UNLOCK-EX" + eol);
    buff.append(st6 + "                        PERFORM AFTER-TABLE-UNLOCK" + eol);
    buff.append(st6 + "                           THRU AFTER-TABLE-UNLOCK-EX" + eol);
    buff.append(st6 + "              WHEN \"X\"  PERFORM BEFORE-DROP-CREATE" + eol);
    buff.append(st6 + "                           THRU BEFORE-DROP-CREATE-EX" + eol);
    buff.append(st6 + "                        PERFORM DROP-CREATE" + eol);
    buff.append(st6 + "                           THRU DROP-CREATE-EX" + eol);
    buff.append(st6 + "                        PERFORM AFTER-DROP-CREATE" + eol);
    buff.append(st6 + "                           THRU AFTER-DROP-CREATE-EX" + eol);
    buff.append(st6 + "              WHEN \"Y\"  PERFORM BEFORE-TABLE-DROP" + eol);
    buff.append(st6 + "                           THRU BEFORE-TABLE-DROP-EX" + eol);
    buff.append(st6 + "                        PERFORM TABLE-DROP" + eol);
    buff.append(st6 + "                           THRU TABLE-DROP-EX" + eol);
    buff.append(st6 + "                        PERFORM AFTER-TABLE-DROP" + eol);
    buff.append(st6 + "                           THRU AFTER-TABLE-DROP-EX" + eol);
    buff.append(st6 + "              WHEN \"S\"" + eol);
    buff.append(limitCode());
    buff.append(st6 + "                        MOVE 0  TO NUM-TIMES" + eol);
    buff.append(st6 + "                        IF  EDBI-TYPE = \"I\"" + eol);
    buff.append(st6 + "                            INITIALIZE REC-USR" + eol);
    buff.append(st6 + "                        END-IF" + eol);
    buff.append(limitCodeII());
    buff.append(st6 + "                        PERFORM BEFORE-TABLE-START" + eol);
    buff.append(st6 + "                           THRU BEFORE-TABLE-START-EX" + eol);
    buff.append(st6 + "                        PERFORM TABLE-START" + eol);
    buff.append(st6 + "                           THRU TABLE-START-EX" + eol);
    buff.append(st6 + "                        PERFORM AFTER-TABLE-START" + eol);
    buff.append(st6 + "                           THRU AFTER-TABLE-START-EX" + eol);
    buff.append(st6 + "                        MOVE SAVE-KEY TO SAVE-CONTR-KEY" + eol);
    }
    // "K" and "I" are dispatched the same way in both variants, without any BEFORE- or AFTER-
    // paragraphs.
    buff.append(st6 + "              WHEN \"K\"  PERFORM TABLE-KEY-INFO  " + eol);
    buff.append(st6 + "                           THRU TABLE-KEY-INFO-EX" + eol);
    buff.append(st6 + "              WHEN \"I\"  PERFORM TABLE-INFO-NUMREC" + eol);
    buff.append(st6 + "                           THRU TABLE-INFO-NUMREC-EX" + eol);
    // An unknown code leaves EDBI-RCOP at 100 (the unsigned form of ILLEGAL-OPER), and ERROR-FILE
    // keeps it because it is no longer zero.
    buff.append(st6 + "              WHEN OTHER  MOVE ILLEGAL-OPER TO EDBI-RCOP" + eol);
    buff.append(st6 + "           END-EVALUATE" + eol);
    buff.append(st6 + "           PERFORM ERROR-FILE " + eol);
    buff.append(st6 + "        END-IF" + eol);
    buff.append(st6 + "     END-IF" + eol);
    // This bookkeeping runs after every dispatched or refused call: FLG-LAST-FETC and
    // LAST-COD-OPER remember this call for the next one, and EDBI-LOCK is zeroed and EDBI-FETC set
    // to "N", so a caller has to supply the lock and fetch codes again on each call; EDBI-RLEN
    // returns the row-length field.
    buff.append(st6 + "     MOVE EDBI-FETC TO FLG-LAST-FETC" + eol);
    buff.append(st6 + "     MOVE SQLCODE   TO SAVE-SQLCODE" + eol);
    buff.append(st6 + "     MOVE COD-OPER  TO LAST-COD-OPER" + eol);
    buff.append(st6 + "     MOVE ZERO TO EDBI-LOCK" + eol);
    buff.append(st6 + "     MOVE ZERO TO NUM-TIMES" + eol);
    buff.append(st6 + "     MOVE O-RELSEQ-DUMMY-RLEN TO EDBI-RLEN" + eol);
    if (edbi.getOption("-dmld") != null ||
        edbi.getOption("-dmlu") != null ||
        edbi.getOption("-dslu") != null ||
        edbi.getOption("-dsld") != null ||
        edbi.getOption("-dpld") != null ||
        edbi.getOption("-dplu") != null) {
      buff.append(st6 + "     MOVE ZERO TO FLG-START-CHANGE" + eol);
    }
    buff.append(st6 + "     MOVE \"N\"  TO EDBI-FETC." + eol);
    buff.append(st6 + "*>-----------------------------------------------------------" + eol);
    buff.append(st6 + " EXIT-PROGRAM." + eol);
    buff.append(st6 + "     EXIT PROGRAM." + eol);
    buff.append(st6 + "     GOBACK." + eol);
    buff.append(st6 + "*>-----------------------------------------------------------" + eol);
    // TABLE-OPEN connects through EDBI-CONNECT with the connection name passed in SQLERRMC, then
    // selects the table through CHANGE-TABLE, applies a table lock requested with the open, and
    // prepares the max-key cursor that inserts use.
    buff.append(st6 + " TABLE-OPEN." + eol);
    buff.append(st6 + "*> Connect DataBase" + eol);
    buff.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
    buff.append(st6 + "     MOVE EDBI-CONA TO SQLERRMC" + eol);
    buff.append(st6 + "                       ACT-CONA" + eol);
    buff.append(st6 + "*>     CALL \"{prod-pref}-CONNECT\" USING SQLCODE" + eol);
    buff.append(st6 + "     CALL \"EDBI-CONNECT\" USING SQLCODE" + eol);
    buff.append(st6 + "                                      SQLERRMC" + eol);
    buff.append(st6 + "     IF SQLCODE NOT = ZERO " + eol);
    buff.append(st6 + "        MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
    buff.append(st6 + "     ELSE" + eol);
    // For dbtype 7 without ANSI compliance an explicit BEGIN WORK opens a transaction; later
    // inserts, updates and deletes commit and begin again, so work runs inside an open
    // transaction.
    if (tab.dbtype == 7) {
      buff.append(st6 + "        MOVE EDBI-DATABASE-ANSI TO INTE-DATABASE-ANSI" + eol);
      buff.append(st6 + "        IF NOT ANSI-COMPLIANT" + eol);
      buff.append(st6 + "           MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
      buff.append(st6 + "           PERFORM RUN-AND-EXEC " + eol);
      buff.append(st6 + "        END-IF" + eol);
    }
    // Position 201 of the connect reply supplies the flag that AUTOCOMMIT ("1") and NO-AUTOCOMMIT
    // ("0") test.
    if (tab.dbtype == 6) {
      buff.append(st6 + "        MOVE SQLERRMC(201:1) TO JDBC-AUTOCOMMIT" + eol);
    }
    buff.append(st6 + "        MOVE COBOLDB-FILE   TO EDBI-TYPE" + eol);
    buff.append(st6 + "        MOVE \"O\" TO FLAG-OPEN" + eol);
    buff.append(st6 + "        PERFORM CHANGE-TABLE" + eol);
    // A lock requested on the "O" call itself (EDBI-LOCK SH-LOCK or EX-LOCK) is taken right after
    // the table is selected; dbtypes 4 and 5 skip this step when the table is temporary.
    if ((tab.dbtype != 4 && tab.dbtype != 5) ||
        tab.temporary.equalsIgnoreCase("noTemp")) {
      buff.append(st6 + "        IF SQLCODE = 0 AND" + eol);
      buff.append(st6 + "           (EDBI-LOCK = SH-LOCK OR EDBI-LOCK = EX-LOCK)" + eol);
      buff.append(st6 + "           PERFORM TABLE-LOCK " + eol);
      buff.append(st6 + "        END-IF" + eol);
    }
    // After a successful open EDBI-TABL returns DICT-INFO to the caller; with -ca its positions 16
    // and 17 are overwritten with "CA".
    buff.append(st6 + "        MOVE DICT-INFO TO EDBI-TABL" + eol);
    if (edbi.getOption("-ca") != null) {
      buff.append(st6 + "        MOVE \"CA\" TO EDBI-TABL(16:2)" + eol);
    }
    buff.append(st6 + "     END-IF." + eol);
    // statusFS35() text is added after the open unless -nocheck is given.
    if (edbi.getOption("-nocheck") == null) {
      buff.append(m.statusFS35()+ eol);
    }
    // The relkey_ cursor is rebuilt on each successful open from SEL-RELKEY with the table name
    // selected for this open; freeing the statement first lets a reopen on another table replace
    // it.
    buff.append(st6 + "     IF  SQLCODE = ZERO " + eol);
    buff.append(st6 + "        EXEC SQL free :KEY-" + tab.getTabName() + "-ID END-EXEC" + eol);
    buff.append(st6 + "        MOVE REAL-TAB TO TAB-NAME OF SEL-RELKEY" + eol);
    buff.append(st6 + "        EXEC SQL prepare :KEY-" + tab.getTabName() + "-ID" + eol);
    buff.append(st6 + "                 from :SEL-RELKEY END-EXEC" + eol);
    buff.append(st6 + "        EXEC SQL declare  relkey_" + tab.getTabName() + " cursor" + eol);
    buff.append(st6 + "                 for :KEY-" + tab.getTabName() + "-ID" + eol);
    buff.append(st6 + "        END-EXEC" + eol);
    buff.append(st6 + "     END-IF." + eol);
    buff.append(st6 + " TABLE-OPEN-EX." + eol);
    buff.append(st6 + "     EXIT." + eol);
    buff.append(st6 + "*>-----------------------------------------------------------" + eol);
    // The insert statement is moved into SQL-STAT; FLG-TABLE-INS guards the prepare so it is
    // skipped once the statement is marked as prepared for this open.
    buff.append(st6 + " TABLE-INSERT." + eol);
    buff.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
    buff.append(st6 + "     IF FLG-TABLE-INS = ZERO " + eol);
    if ( (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) ||
         (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) ) {
      buff.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME OF INSERT-STAT" + eol);
    }
    else {
      buff.append(st6 + "        MOVE REAL-TAB TO TAB-NAME OF INSERT-STAT" + eol);
    }
    buff.append(st6 + "        MOVE INSERT-STAT TO SQL-STAT" + eol);
    // dbtype 2 frees and prepares the INS- statement itself and sets FLG-TABLE-INS only when the
    // prepare succeeded, so a failed prepare is attempted again on the next insert.
    if (tab.dbtype == 2) {
      buff.append(st6 + "*>      {free-ins-curs}" + eol);
      buff.append(st6 + "        EXEC SQL free :INS-" + tab.getTabName() + "-ID END-EXEC" + eol);
      buff.append(st6 + "        EXEC SQL prepare :INS-" + tab.getTabName() + "-ID" + eol);
      buff.append(st6 + "                 from :SQL-STAT END-EXEC" + eol);
      buff.append(st6 + "        IF SQLCODE = ZERO" + eol);
      buff.append(st6 + "           MOVE 1 TO FLG-TABLE-INS" + eol);
      buff.append(st6 + "        END-IF" + eol);
    }
    else {
      buff.append(st6 + "*>      {prep-ins-curs}" + eol);
      buff.append(m.prepInsCurs("              ")+ eol);
    }
    buff.append(st6 + "     END-IF" + eol);
    buff.append(st6 + "     IF SQLCODE = ZERO" + eol);
    // Under NO-AUTOCOMMIT a savepoint is set before the insert; the rollback below returns to it,
    // so only this insert is undone and earlier uncommitted work stays.
    if (tab.dbtype == 6) {
      buff.append(st6 + "        IF NO-AUTOCOMMIT" + eol);
      buff.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
      buff.append(st6 + "*>                  \"SAVEPOINT INS_{sql-curs}\" " + eol);
      buff.append(st6 + "                  \"SAVEPOINT INS_" + tab.getTabName() + "\" " + eol);
      buff.append(st6 + "           END-EXEC" + eol);
      buff.append(st6 + "        END-IF" + eol);
    }
    // The row key comes from EDBI-RELKEY when the caller supplied one above zero; otherwise
    // RUN-FIND-KEY uses the table's current maximum plus one and hands that key back in
    // EDBI-RELKEY.
    buff.append(st6 + "        PERFORM ALL-OUT-TO-DB " + eol);
    buff.append(st6 + "        PERFORM RUN-FIND-KEY" + eol);
    buff.append(st6 + "        EXEC SQL" + eol);
    buff.append(st6 + "*>            {execute-insert-statement}" + eol);
    buff.append(m.execIns("                    ")+ eol);
    buff.append(st6 + "        END-EXEC" + eol);
    // Each dbtype has its own list of duplicate-key codes; only these become REC-ALREADY-EXIST,
    // and any other non-zero SQLCODE falls to SYSTEM-ERROR.
    if (tab.dbtype == 7) {
      buff.append(st6 + "        IF SQLCODE = 1 OR -1 OR -239 OR -268" + eol);
    }
    else if (tab.dbtype == 3) {
      buff.append(st6 + "        IF SQLCODE = 1062" + eol);
    }
    else if (tab.dbtype == 6) {
      buff.append(st6 + "        IF SQLCODE = 1 OR -1 OR" + eol);
      // SQLSTATE 23505 (a unique-constraint violation) is what marks the duplicate, whatever code
      // the driver gives with it (99999 for none).
      buff.append(st6 + "           SQLSTATE(1:5) = \"23505\"" + eol);
    }
    else if (tab.dbtype == 2) {
      buff.append(st6 + "        IF SQLCODE = 1 OR -1 OR 2601 OR 2627" + eol);
    }
    else if (tab.dbtype == 8) {
      buff.append(st6 + "        IF SQLCODE = 401" + eol);
    }
    else {
      buff.append(st6 + "        IF SQLCODE = 1 OR -1" + eol);
    }
    buff.append(st6 + "           MOVE REC-ALREADY-EXIST TO EDBI-RCOP" + eol);
    buff.append(st6 + "        ELSE " + eol);
    buff.append(st6 + "           IF SQLCODE NOT = ZERO " + eol);
    buff.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
    // For dbtype 7 without ANSI compliance a successful insert is committed at once and a new
    // transaction is begun.
    if (tab.dbtype == 7) {
      buff.append(st6 + "           ELSE" + eol);
      buff.append(st6 + "              IF NOT ANSI-COMPLIANT" + eol);
      buff.append(st6 + "                 EXEC SQL COMMIT END-EXEC" + eol);
      buff.append(st6 + "                 MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
      buff.append(st6 + "                 PERFORM RUN-AND-EXEC " + eol);
      buff.append(st6 + "              END-IF" + eol);
    }
    buff.append(st6 + "           END-IF" + eol);
    buff.append(st6 + "        END-IF" + eol);
    // After a failed insert under NO-AUTOCOMMIT, SQLCODE is saved, the savepoint is restored and
    // the saved code is put back, so ERROR-FILE reports the insert's own error; only a failing
    // rollback turns the result into SYSTEM-ERROR.
    if (tab.dbtype == 6) {
      buff.append(st6 + "        IF SQLCODE NOT = ZERO AND NO-AUTOCOMMIT" + eol);
      buff.append(st6 + "           MOVE SQLCODE TO SAVE-SQLCODE" + eol);
      buff.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
      buff.append(st6 + "*>                  \"ROLLBACK TO SAVEPOINT INS_{sql-curs}\" " + eol);
      buff.append(st6 + "                    \"ROLLBACK TO SAVEPOINT INS_" + tab.getTabName() + "\" " + eol);
      buff.append(st6 + "           END-EXEC" + eol);
      buff.append(st6 + "           IF SQLCODE NOT = ZERO " + eol);
      buff.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
      buff.append(st6 + "           ELSE" + eol);
      buff.append(st6 + "              MOVE SAVE-SQLCODE TO SQLCODE" + eol);
      buff.append(st6 + "           END-IF" + eol);
      buff.append(st6 + "        END-IF" + eol);
    }
    buff.append(st6 + "     END-IF." + eol);
    buff.append(st6 + " TABLE-INSERT-EX." + eol);
    buff.append(st6 + "     EXIT." + eol);
    buff.append(st6 + "*>---------------------------------------" + eol);
    // TABLE-UPDATE and TABLE-DELETE address the row through EDBI-RELKEY, which ALL-OUT-FROM-DB
    // fills on every read, so a rewrite or delete after a read reaches that read's row unless the
    // caller changes the key; on success CURSOR-UNLOCK closes the record-lock cursor.
    buff.append(st6 + " TABLE-UPDATE." + eol);
    if ((tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) ||
        (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp"))) {
      buff.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME OF UPDATE-STAT" + eol);
    }
    else {
      buff.append(st6 + "     MOVE REAL-TAB TO TAB-NAME OF UPDATE-STAT" + eol);
    }
    buff.append(st6 + "     MOVE UPDATE-STAT TO SQL-STAT" + eol);
    buff.append(st6 + "     PERFORM PREPARE-AND-UPDATE " + eol);
    buff.append(st6 + "     IF SQLCODE = 0" + eol);
    if (tab.dbtype == 7) {
      buff.append(st6 + "        IF NOT ANSI-COMPLIANT" + eol);
      buff.append(st6 + "           EXEC SQL COMMIT END-EXEC" + eol);
      buff.append(st6 + "           MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
      buff.append(st6 + "           PERFORM RUN-AND-EXEC " + eol);
      buff.append(st6 + "        END-IF" + eol);
    }
    buff.append(st6 + "        PERFORM CURSOR-UNLOCK " + eol);
    buff.append(st6 + "     END-IF." + eol);
    buff.append(st6 + " TABLE-UPDATE-EX." + eol);
    buff.append(st6 + "     EXIT." + eol);
    buff.append(st6 + "*>---------------------------------------" + eol);
    buff.append(st6 + " TABLE-DELETE." + eol);
    if ((tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) ||
        (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp"))) {
      buff.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME OF DELETE-STAT" + eol);
    }
    else {
      buff.append(st6 + "     MOVE REAL-TAB    TO TAB-NAME OF DELETE-STAT" + eol);
    }
      buff.append(st6 + "     MOVE DELETE-STAT TO SQL-STAT" + eol);
      buff.append(st6 + "     PERFORM PREPARE-AND-DELETE " + eol);
      // A delete must affect exactly one row (SQLERRD(3) = 1); zero rows or an error give
      // REC-NOT-FOUND with SQLCODE forced to 100, the only SQLCODE for which ERROR-FILE keeps
      // REC-NOT-FOUND instead of turning it into SYSTEM-ERROR.
      buff.append(st6 + "     IF SQLCODE NOT = ZERO OR SQLERRD(3) NOT = 1" + eol);
      buff.append(st6 + "        MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
      buff.append(st6 + "        MOVE 100           TO SQLCODE" + eol);
      buff.append(st6 + "     ELSE" + eol);
      if (tab.dbtype == 7) {
        buff.append(st6 + "        IF NOT ANSI-COMPLIANT" + eol);
        buff.append(st6 + "           EXEC SQL COMMIT END-EXEC" + eol);
        buff.append(st6 + "           MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
        buff.append(st6 + "           PERFORM RUN-AND-EXEC " + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      buff.append(st6 + "        PERFORM CURSOR-UNLOCK " + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + " TABLE-DELETE-EX." + eol);
      buff.append(st6 + "     EXIT." + eol);
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // EDBI-RCOP starts at INV-FLAG-FETCH; each path that completes a read sets it again.
      buff.append(st6 + " TABLE-READ." + eol);
      buff.append(st6 + "     MOVE INV-FLAG-FETCH TO EDBI-RCOP" + eol);
      // A "P" (previous) read right after a forward start first re-runs TABLE-START backward with
      // "l": the output half of the user record is copied to the input half so the row just
      // returned becomes the start key, and if the restart fails NO-MORE-REC is returned at once.
      buff.append(st6 + "     IF EDBI-FETC = \"P\"" + eol);
      buff.append(st6 + "        IF FLG-START-REA = 1 " + eol);
      buff.append(st6 + "           IF COM-FETC NOT = \"L\" AND \"l\"" + eol);
      buff.append(st6 + "              MOVE \"l\" TO EDBI-FETC" + eol);
      buff.append(st6 + "              PERFORM ALL-OUT-FROM-DB" + eol);
      buff.append(st6 + "              MOVE REC-OUT OF REC-USR TO REC-IN OF REC-USR" + eol);
      if (edbi.getOption("-dmld") != null ||
          edbi.getOption("-dmlu") != null ||
          edbi.getOption("-dslu") != null ||
          edbi.getOption("-dsld") != null ||
          edbi.getOption("-dpld") != null ||
          edbi.getOption("-dplu") != null) {
      buff.append(st6 + "*>            MOVE O-{oid-name} TO " + eol);
      buff.append(st6 + "              MOVE O-" + EdbiIs.oidName + " TO " + eol);
      buff.append(st6 + "*>                 I-{oid-name} " + eol);
      buff.append(st6 + "                   I-" + EdbiIs.oidName + " " + eol);
      buff.append(st6 + "              MOVE 1 TO FLG-START-CHANGE" + eol);
      }
      buff.append(st6 + "              MOVE SAVE-KEY TO SAVE-CONTR-KEY" + eol);
      buff.append(st6 + "              PERFORM TABLE-START" + eol);
      buff.append(st6 + "              PERFORM CONTR-INVERTED-FETCH-KEY" + eol);
      if (edbi.getOption("-dmld") != null ||
          edbi.getOption("-dmlu") != null) {
        buff.append(st6 + "              MOVE 0 TO FLG-START-CHANGE" + eol);
      }
      buff.append(st6 + "              MOVE \"P\" TO EDBI-FETC" + eol);
      buff.append(st6 + "              IF SQLCODE NOT = 0 " + eol);
      buff.append(st6 + "                 MOVE NO-MORE-REC TO EDBI-RCOP" + eol);
      buff.append(st6 + "                 MOVE EDBI-FETC TO READ-TYPE" + eol);
      buff.append(st6 + "                 GO TO TABLE-READ-EX" + eol);
      buff.append(st6 + "              END-IF" + eol);
      buff.append(st6 + "*>>            {vision-or-jisam-atend-position}" + eol);
      buff.append(m.atEndPos()+ eol);
      buff.append(st6 + "           END-IF" + eol);
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "     END-IF" + eol);
      // For reads other than "S", a change of direction since the previous read (EDBI-FETC differs
      // from READ-TYPE) repositions through TABLE-START from the current row and then restores the
      // caller's code from COM-READ. The restart code is "l" when the last call ended at the end
      // of data (SAVE-SQLCODE 100 or 5) and "L" otherwise; "L" makes TABLE-START skip rows whose
      // key equals the start key, "l" does not.
      buff.append(st6 + "     IF EDBI-FETC NOT = \"S\"" + eol);
      buff.append(st6 + "        IF EDBI-FETC = \"N\" AND READ-TYPE = \"S\"" + eol);
      buff.append(st6 + "           MOVE \"E\" TO COM-FETC" + eol);
      buff.append(st6 + "        ELSE" + eol);
      buff.append(st6 + "           IF READ-TYPE = \"S\"" + eol);
      buff.append(st6 + "              MOVE \"E\" TO COM-FETC" + eol);
      buff.append(st6 + "           END-IF" + eol);
      buff.append(st6 + "           IF READ-TYPE NOT = \" \" AND EDBI-FETC NOT = READ-TYPE" + eol);
      buff.append(st6 + "              MOVE EDBI-FETC TO COM-READ" + eol);
      buff.append(st6 + "              IF COM-FETC = \"F\" or \"E\" OR \"G\" OR \"g\" OR \"N\"" + eol);
      buff.append(st6 + "                 IF SAVE-SQLCODE = 100 OR SAVE-SQLCODE = 5" + eol);
      buff.append(st6 + "                    MOVE \"l\" TO EDBI-FETC" + eol);
      buff.append(st6 + "                 ELSE" + eol);
      buff.append(st6 + "                    MOVE \"L\" TO EDBI-FETC" + eol);
      buff.append(st6 + "                 END-IF" + eol);
      buff.append(st6 + "              END-IF" + eol);
      if (edbi.getOption("-dmld") != null ||
          edbi.getOption("-dmlu") != null ||
          edbi.getOption("-dpld") != null ||
          edbi.getOption("-dplu") != null) {
        buff.append(st6 + "              MOVE 0 TO ROW-ACT-ROW" + eol);
      }
      buff.append(st6 + "              PERFORM ALL-OUT-FROM-DB" + eol);
      buff.append(st6 + "              MOVE REC-OUT OF REC-USR TO REC-IN OF REC-USR" + eol);
      if (edbi.getOption("-dmld") != null ||
          edbi.getOption("-dmlu") != null ||
          edbi.getOption("-dpld") != null ||
          edbi.getOption("-dplu") != null) {
      buff.append(st6 + "*>            MOVE O-{oid-name} TO " + eol);
      buff.append(st6 + "              MOVE O-" + EdbiIs.oidName + " TO " + eol);
      buff.append(st6 + "*>                 I-{oid-name} " + eol);
      buff.append(st6 + "                   I-" + EdbiIs.oidName + " " + eol);
      buff.append(st6 + "              MOVE 1 TO FLG-START-CHANGE" + eol);
      }
      buff.append(st6 + "              MOVE SAVE-KEY TO SAVE-CONTR-KEY" + eol);
      buff.append(st6 + "              PERFORM TABLE-START" + eol);
      buff.append(st6 + "              PERFORM CONTR-INVERTED-FETCH-KEY" + eol);
      buff.append(st6 + "              MOVE COM-READ TO EDBI-FETC" + eol);
      buff.append(st6 + "              IF SQLCODE NOT = 0 " + eol);
      buff.append(st6 + "                 MOVE NO-MORE-REC TO EDBI-RCOP" + eol);
      buff.append(st6 + "                 MOVE EDBI-FETC TO READ-TYPE" + eol);
      buff.append(st6 + "                 GO TO TABLE-READ-EX" + eol);
      buff.append(st6 + "              END-IF" + eol);
      buff.append(st6 + "           END-IF" + eol);
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "     ELSE" + eol);
      // A keyed read records "g" in COM-FETC, a forward code that TABLE-START runs without
      // skipping equal keys.
      buff.append(st6 + "        MOVE \"g\" TO COM-FETC" + eol);
      buff.append(st6 + "     END-IF" + eol);
      // READ-TYPE keeps this read's code for the next call's direction test; "P" is then turned
      // into "N" because after a backward start the cursor was opened with "<" and the
      // ORD-LT-WHERE1 order, so taking the next row of it walks backward.
      buff.append(st6 + "     MOVE EDBI-FETC      TO READ-TYPE" + eol);
      buff.append(st6 + "     IF EDBI-FETC = \"P\"" + eol);
      buff.append(st6 + "        MOVE \"N\" TO EDBI-FETC" + eol);
      buff.append(st6 + "     END-IF" + eol);
      // When start has just fetched a row, or the previous read failed to lock its row, the row
      // already held in the host variables is returned without a new fetch; with REC-LOCK it is
      // locked first.
      buff.append(st6 + "     IF ( FLG-START-REA = 1 AND EDBI-FETC NOT = \"S\" )" + eol);
      buff.append(st6 + "        OR ( FLG-LOCK-NEXT = 1 AND EDBI-FETC NOT = \"S\" )" + eol);
      buff.append(st6 + "        MOVE 0 TO FLG-LOCK-NEXT" + eol);
      buff.append(st6 + "        IF EDBI-LOCK = REC-LOCK " + eol);
      buff.append(st6 + "           PERFORM CURSOR-LOCK" + eol);
      if (tab.dbtype == 0 ||
          tab.dbtype == 6) {
        // These per-dbtype codes are the ones ERROR-FILE reports as REC-LOCKED; FLG-LOCK-NEXT = 1
        // sends the next read back through this branch for the same row instead of advancing.
        buff.append(st6 + "           IF SQLCODE = -54 or 54" + eol);
      }
      else if (tab.dbtype == 8) {
        buff.append(st6 + "           IF SQLCODE = -1102 or 1102" + eol);
      }
      else if (tab.dbtype == 7) {
        buff.append(st6 + "           IF SQLCODE = -244 or 244" + eol);
      }
      else {
        buff.append(st6 + "           IF SQLCODE = 100" + eol);
      }
      buff.append(st6 + "              MOVE 1 TO FLG-LOCK-NEXT" + eol);
      if ( (tab.dbtype != 0) &&
           (tab.dbtype != 7) &&
           (tab.dbtype != 6) &&
           (tab.dbtype != 8)) {
        // For dbtypes other than 0, 6, 7 and 8 a lock attempt returning 100 is taken as a locked
        // row, and rewriting SQLCODE to 54 makes ERROR-FILE report REC-LOCKED.
        buff.append(st6 + "              MOVE 54 TO SQLCODE" + eol);
      }
      buff.append(st6 + "           ELSE" + eol);
      buff.append(st6 + "              MOVE 0 TO FLG-LOCK-NEXT" + eol);
      buff.append(st6 + "           END-IF " + eol);
      // For dbtypes 0, 6 and 7 the listed not-found results end the read early with REC-NOT-FOUND;
      // under dbtype 6 with -dpld or -dplu the tested codes differ and give SYSTEM-ERROR instead.
      if ((tab.dbtype == 0) ||
          (tab.dbtype == 7) ||
          (tab.dbtype == 6) ) {
        if (tab.dbtype != 6) {
          buff.append(st6 + "           IF SQLCODE = 1403 OR SQLCODE = 100" + eol);
          buff.append(st6 + "              MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
        }
        else {
          if (edbi.getOption("-dpld") == null &&
              edbi.getOption("-dplu") == null) {
            buff.append(st6 + "           IF SQLSTATE = \"P0002\" OR SQLCODE = 100" + eol);
            buff.append(st6 + "              MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
          }
          else {
            buff.append(st6 + "           IF SQLCODE = 99999 OR SQLCODE = 100" + eol);
            buff.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
          }
        }
        buff.append(st6 + "              GO TO TABLE-READ-EX" + eol);
        buff.append(st6 + "           END-IF" + eol);
      }
      if (tab.dbtype == 2) {
        buff.append(st6 + "           IF SQLCODE = 100" + eol);
        buff.append(st6 + "              MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
        buff.append(st6 + "              GO TO TABLE-READ-EX" + eol);
        buff.append(st6 + "           END-IF" + eol);
      }
      buff.append(st6 + "        END-IF" + eol);
      // Also reached after a failed lock: EDBI-RCOP is zeroed here so ERROR-FILE turns the lock
      // SQLCODE into REC-LOCKED, while the user record still receives the row.
      buff.append(st6 + "        PERFORM ALL-OUT-FROM-DB" + eol);
      if (edbi.getOption("-dmld") != null ||
          edbi.getOption("-dmlu") != null ||
          edbi.getOption("-dpld") != null ||
          edbi.getOption("-dplu") != null) {
        buff.append(st6 + "        IF SQLCODE = ZERO" + eol);
        buff.append(st6 + "           ADD 1 TO ROW-ACT-ROW" + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      buff.append(st6 + "        MOVE 0 TO FLG-START-REA" + eol);
      buff.append(st6 + "        MOVE 0 TO EDBI-RCOP" + eol);
      buff.append(st6 + "        MOVE \"N\" TO EDBI-FETC" + eol);
      buff.append(st6 + "     ELSE" + eol);
      // Otherwise the read fetches: "S" reads the row whose key is EDBI-RELKEY through
      // EQUAL-SELECT and sets FLG-CURS-OPEN to 2; "N" takes the next SEL_ row in mode 1, resumes
      // through CURSOR2-NEXT in mode 2, and without any scan answers NO-CURRENT-REC.
      buff.append(st6 + "        MOVE 0 TO FLG-START-REA" + eol);
      buff.append(st6 + "        EVALUATE EDBI-FETC" + eol);
      buff.append(st6 + "           WHEN \"S\"" + eol);
      // Under the four row-limit options a keyed read reloads the row limit from the environment
      // variable chosen by option group, using 100 when it cannot be read, and zeroes the row
      // counter and the I- and O- oid fields, as limitCode() does for start.
      if (edbi.getOption("-dmld") != null ||
          edbi.getOption("-dmlu") != null ||
          edbi.getOption("-dpld") != null ||
          edbi.getOption("-dplu") != null) {
        String dbPrefix = "postgres";
        if (edbi.getOption("-dmld") != null ||
            edbi.getOption("-dmlu") != null) {
          dbPrefix = "mysql";
        }
      buff.append(st6 + "                        ACCEPT ROW-LIMIT FROM ENVIRONMENT " + eol);
      buff.append(st6 + "                               \"easydb." + dbPrefix + "_row_limit\"" + eol);
      buff.append(st6 + "                           ON EXCEPTION" + eol);
      buff.append(st6 + "                              MOVE 100 TO ROW-LIMIT" + eol);
      buff.append(st6 + "                        END-ACCEPT" + eol);
        if (edbi.getOption("-dsld") != null ||
            edbi.getOption("-dslu") != null) {
      buff.append(st6 + "                        MOVE ROW-LIMIT  TO ROW-LIMIT-Z" + eol);
        }
      buff.append(st6 + "                        MOVE 0  TO ROW-ACT-ROW" + eol);
      buff.append(st6 + "*>                      MOVE 0  TO I-{oid-name}" + eol);
      buff.append(st6 + "                        MOVE 0  TO I-" + EdbiIs.oidName + eol);
      buff.append(st6 + "*>                      MOVE 0  TO O-{oid-name}" + eol);
      buff.append(st6 + "                        MOVE 0  TO O-" + EdbiIs.oidName + eol);
      }
      buff.append(st6 + "              MOVE ZERO TO EDBI-RCOP" + eol);
      buff.append(st6 + "              PERFORM CHECK-INDX    " + eol);
      buff.append(st6 + "              PERFORM CURSOR-CLOSE    " + eol);
      buff.append(st6 + "              MOVE EDBI-RELKEY TO I-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "              PERFORM EQUAL-SELECT     " + eol);
      buff.append(st6 + "              IF SQLCODE = ZERO " + eol);
      buff.append(st6 + "                 MOVE 2 TO FLG-CURS-OPEN" + eol);
      buff.append(st6 + "              ELSE" + eol);
      buff.append(st6 + "                 MOVE 0             TO FLG-CURS-OPEN" + eol);
      buff.append(st6 + "                 MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
      buff.append(st6 + "              END-IF" + eol);
      buff.append(st6 + "           WHEN \"N\" " + eol);
      buff.append(st6 + "              MOVE ZERO TO EDBI-RCOP" + eol);
      buff.append(st6 + "              IF FLG-CURS-OPEN = 1" + eol);
      buff.append(st6 + "                 PERFORM CURSOR1-NEXT " + eol);
      buff.append(st6 + "              ELSE" + eol);
      buff.append(st6 + "                 IF FLG-CURS-OPEN = 2" + eol);
      buff.append(st6 + "                    MOVE EDBI-RELKEY TO I-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "                    PERFORM CURSOR2-NEXT    " + eol);
      buff.append(st6 + "                 ELSE " + eol);
      buff.append(st6 + "                    MOVE NO-CURRENT-REC TO EDBI-RCOP" + eol);
      buff.append(st6 + "                END-IF" + eol);
      buff.append(st6 + "             END-IF" + eol);
      buff.append(st6 + "           WHEN OTHER" + eol);
      buff.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
      buff.append(st6 + "        END-EVALUATE" + eol);
      // After a successful fetch with REC-LOCK the row is locked; dbtypes 0 and 7 also require
      // EDBI-RCOP zero, so a read that already failed is not locked there.
      buff.append(st6 + "        IF EDBI-LOCK = REC-LOCK AND SQLCODE = ZERO" + eol);
      if ((tab.dbtype == 0) || (tab.dbtype == 7)) {
        buff.append(st6 + "           AND EDBI-RCOP = ZERO" + eol);
      }
      buff.append(st6 + "           PERFORM CURSOR-LOCK" + eol);
      if (tab.dbtype == 0 ||
          tab.dbtype == 6) {
        buff.append(st6 + "           IF SQLCODE = -54 or 54" + eol);
      }
      else if (tab.dbtype == 7) {
        buff.append(st6 + "           IF SQLCODE = -244 or 244" + eol);
      }
      else if (tab.dbtype == 8) {
        buff.append(st6 + "           IF SQLCODE = -1102 or 1102" + eol);
      }
      else {
        buff.append(st6 + "           IF SQLCODE = 100" + eol);
      }
      buff.append(st6 + "              MOVE 1 TO FLG-LOCK-NEXT" + eol);
      if ( (tab.dbtype != 0) &&
           (tab.dbtype != 7) &&
           (tab.dbtype != 6) &&
           (tab.dbtype != 8)) {
        buff.append(st6 + "              MOVE 54 TO SQLCODE" + eol);
      }
      buff.append(st6 + "           ELSE" + eol);
      buff.append(st6 + "              MOVE 0 TO FLG-LOCK-NEXT" + eol);
      buff.append(st6 + "           END-IF " + eol);
      if ((tab.dbtype == 0) ||
          (tab.dbtype == 7) ||
          (tab.dbtype == 6) ) {
        if (tab.dbtype != 6) {
          buff.append(st6 + "           IF SQLCODE = 1403 OR SQLCODE = 100" + eol);
          buff.append(st6 + "              MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
        }
        else {
          if (edbi.getOption("-dpld") == null &&
              edbi.getOption("-dplu") == null) {
            buff.append(st6 + "           IF SQLSTATE = \"P0002\" OR SQLCODE = 100" + eol);
            buff.append(st6 + "              MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
          }
          else {
            buff.append(st6 + "           IF SQLCODE = 99999 OR SQLCODE = 100" + eol);
            buff.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
          }
        }
        buff.append(st6 + "              GO TO TABLE-READ-EX" + eol);
        buff.append(st6 + "           END-IF" + eol);
      }
      buff.append(st6 + "        END-IF" + eol);
      // The user record is filled only when nothing failed, and under the four row-limit options
      // ROW-ACT-ROW counts the row.
      buff.append(st6 + "        IF EDBI-RCOP = ZERO" + eol);
      buff.append(st6 + "           PERFORM ALL-OUT-FROM-DB " + eol);
      if (edbi.getOption("-dmld") != null ||
          edbi.getOption("-dpld") != null ||
          edbi.getOption("-dplu") != null ||
          edbi.getOption("-dmlu") != null) {
      buff.append(st6 + "           ADD 1 TO ROW-ACT-ROW" + eol);
      }
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + " TABLE-READ-EX." + eol);
      buff.append(st6 + "     EXIT." + eol);
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // TABLE-LOCK builds a table-lock statement into SQL-STAT for SH-LOCK or EX-LOCK and unlocks
      // for NO-LOCK; for example EDBI-LOCK 3 (REC-LOCK) on an "L" call returns INV-LOCK-MODE, 12.
      buff.append(st6 + " TABLE-LOCK." + eol);
      buff.append(st6 + "     EVALUATE EDBI-LOCK" + eol);
      buff.append(st6 + "        WHEN NO-LOCK" + eol);
      buff.append(st6 + "           PERFORM TABLE-UNLOCK " + eol);
      buff.append(st6 + "        WHEN SH-LOCK" + eol);
      buff.append(st6 + "           MOVE SPACE TO SQL-STAT" + eol);
      // dbtype 2 takes its table lock by selecting from the table with a TABLOCK or TABLOCKX hint
      // through the lk_ cursor instead of a LOCK TABLE statement.
      if (tab.dbtype == 2) {
        if (!tab.temporary.equalsIgnoreCase("noTemp")) {
          buff.append(st6 + "           STRING \"select * from \" TEMP-REAL-TAB \" ( TABLOCK )\"" + eol);
        }
        else {
          buff.append(st6 + "           STRING \"select * from \" REAL-TAB \" ( TABLOCK )\"" + eol);
        }
      }
      else if (tab.dbtype == 3) {
        buff.append(st6 + "           STRING \"LOCK TABLE  \" REAL-TAB \" READ \"" + eol);
      }
      else if (tab.dbtype == 6) {
        // For dbtype 6 in autocommit mode BEGIN WORK opens a transaction first, so the lock
        // outlasts this statement until TABLE-UNLOCK commits; NOWAIT makes a conflicting lock fail
        // at once instead of waiting.
        buff.append(st6 + "           IF AUTOCOMMIT" + eol);
        buff.append(st6 + "              EXEC SQL EXECUTE IMMEDIATE " + eol);
        buff.append(st6 + "                         \"BEGIN WORK\"" + eol);
        buff.append(st6 + "              END-EXEC" + eol);
        buff.append(st6 + "           END-IF" + eol);
        buff.append(st6 + "           STRING \"LOCK TABLE \" REAL-TAB " + eol);
        buff.append(st6 + "                  \" IN SHARE MODE NOWAIT\"" + eol);
      }
      else if (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) {
          buff.append(st6 + "           STRING \"LOCK TABLE \" TEMP-REAL-TAB \" IN SHARE MODE\"" + eol);
      }
      else {
        buff.append(st6 + "           STRING \"LOCK TABLE \" REAL-TAB \" IN SHARE MODE\"" + eol);
      }
      buff.append(st6 + "                  DELIMITED BY SIZE INTO SQL-STAT" + eol);
      buff.append(st6 + "        WHEN EX-LOCK" + eol);
      buff.append(st6 + "           MOVE SPACE TO SQL-STAT" + eol);
      if (tab.dbtype == 2) {
        if (!tab.temporary.equalsIgnoreCase("noTemp")) {
          buff.append(st6 + "           STRING \"select * from \" TEMP-REAL-TAB \" ( TABLOCKX )\"" + eol);
        }
        else {
          buff.append(st6 + "           STRING \"select * from \" REAL-TAB \" ( TABLOCKX )\"" + eol);
        }
      }
      else if (tab.dbtype == 3) {
        buff.append(st6 + "           STRING \"LOCK TABLE  \" REAL-TAB \" WRITE \"" + eol);
      }
      else if (tab.dbtype == 6) {
        buff.append(st6 + "           IF AUTOCOMMIT" + eol);
        buff.append(st6 + "              EXEC SQL EXECUTE IMMEDIATE " + eol);
        buff.append(st6 + "                         \"BEGIN WORK\"" + eol);
        buff.append(st6 + "              END-EXEC" + eol);
        buff.append(st6 + "           END-IF" + eol);
        buff.append(st6 + "           STRING \"LOCK TABLE \" REAL-TAB " + eol);
        buff.append(st6 + "                     \" IN EXCLUSIVE MODE NOWAIT\"" + eol);
      }
      else if (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) {
          buff.append(st6 + "           STRING \"LOCK TABLE \" TEMP-REAL-TAB \" IN EXCLUSIVE MODE\"" + eol);
      }
      else {
        buff.append(st6 + "           STRING \"LOCK TABLE \" REAL-TAB \" IN EXCLUSIVE MODE\"" + eol);
      }

      buff.append(st6 + "                     DELIMITED BY SIZE INTO SQL-STAT" + eol);
      buff.append(st6 + "        WHEN OTHER " + eol);
      buff.append(st6 + "           MOVE INV-LOCK-MODE TO EDBI-RCOP" + eol);
      buff.append(st6 + "     END-EVALUATE" + eol);
      buff.append(st6 + "     IF EDBI-LOCK NOT = NO-LOCK AND EDBI-RCOP = ZERO" + eol);
      if (tab.dbtype == 2) {
        buff.append(st6 + "        EXEC SQL prepare lo_cur from :SQL-STAT END-EXEC" + eol);
        buff.append(st6 + "        EXEC SQL declare lk_" + tab.getTabName() + " cursor for lo_cur END-EXEC" + eol);
        buff.append(st6 + "        EXEC SQL open lk_" + tab.getTabName() + " END-EXEC" + eol);
        buff.append(st6 + "        EXEC SQL fetch next lk_" + tab.getTabName() + " into :EDBI-NROW END-EXEC" + eol);
        // An empty table makes the locking fetch return 100, which is taken as success.
        buff.append(st6 + "        IF SQLCODE = 100 " + eol);
        buff.append(st6 + "           MOVE ZERO TO SQLCODE" + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      else {
        buff.append(st6 + "        PERFORM RUN-AND-EXEC " + eol);
      }
      // A failed lock statement gives FILE-LOCKED; success sets FLG-TABLE-LOCK, which tells
      // TABLE-UNLOCK that a commit is needed.
      buff.append(st6 + "        IF SQLCODE NOT = ZERO " + eol);
      buff.append(st6 + "           IF EDBI-LOCK NOT = NO-LOCK" + eol);
      buff.append(st6 + "              MOVE FILE-LOCKED TO EDBI-RCOP" + eol);
      buff.append(st6 + "           ELSE " + eol);
      buff.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
      buff.append(st6 + "        ELSE " + eol);
      buff.append(st6 + "           MOVE 1 TO FLG-TABLE-LOCK" + eol);
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + " TABLE-LOCK-EX." + eol);
      buff.append(st6 + "     EXIT." + eol);
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // TABLE-UNLOCK always releases the record-lock cursor but ends the transaction only when a
      // table lock was taken; dbtypes 3 and 8 commit through EDBI-COMMIT instead of EXEC SQL
      // COMMIT.
      buff.append(st6 + " TABLE-UNLOCK." + eol);
      buff.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
      buff.append(st6 + "     PERFORM CURSOR-UNLOCK " + eol);
      buff.append(st6 + "     IF FLG-TABLE-LOCK NOT = ZERO" + eol);
      if ((tab.dbtype != 3) && (tab.dbtype != 8)) {
      buff.append(st6 + "        EXEC SQL COMMIT END-EXEC" + eol);
      }
      else {
        buff.append(st6 + "     CALL \"EDBI-COMMIT\" USING SQLCODE" + eol);
        buff.append(st6 + "                                      SQLERRMC" + eol);
      }
      // dbtype 7 begins a new transaction when not ANSI-compliant and then issues UNLOCK TABLE for
      // REAL-TAB.
      if (tab.dbtype == 7) {
        buff.append(st6 + "        IF NOT ANSI-COMPLIANT" + eol);
        buff.append(st6 + "           MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
        buff.append(st6 + "           PERFORM RUN-AND-EXEC " + eol);
        buff.append(st6 + "        END-IF" + eol);
        buff.append(st6 + "        MOVE SPACE TO SQL-STAT" + eol);
        buff.append(st6 + "        STRING \"UNLOCK TABLE \" REAL-TAB " + eol);
        buff.append(st6 + "               DELIMITED BY SIZE INTO SQL-STAT" + eol);
        buff.append(st6 + "        PERFORM RUN-AND-EXEC " + eol);
      }
      else if (tab.dbtype == 3) {
        // dbtype 3 re-prepares its ST- handle after the commit from whatever SQL-STAT holds at
        // that moment.
        buff.append(st6 + "*>      EXEC SQL free :ST-{sql-curs}-ID  END-EXEC" + eol);
        buff.append(st6 + "        EXEC SQL free :ST-" + tab.getTabName() + "-ID  END-EXEC" + eol);
        buff.append(st6 + "*>      EXEC SQL prepare :ST-{sql-curs}-ID " + eol);
        buff.append(st6 + "        EXEC SQL prepare :ST-" + tab.getTabName() + "-ID " + eol);
        buff.append(st6 + "                 from :SQL-STAT END-EXEC" + eol);
      }
      buff.append(st6 + "        IF SQLCODE NOT = ZERO" + eol);
      buff.append(st6 + "           MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
      buff.append(st6 + "        ELSE " + eol);
      buff.append(st6 + "           MOVE ZERO TO FLG-TABLE-LOCK" + eol);
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "*>       {unlock-all-statements}" + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + " TABLE-UNLOCK-EX." + eol);
      buff.append(st6 + "     EXIT." + eol);
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // DROP-CREATE runs TABLE-DROP and then TABLE-CREATE unconditionally; for dbtypes other than
      // 5 TABLE-CREATE resets SQLCODE and reconnects, so a drop that failed, for instance because
      // the table did not exist, does not stop the create.
      buff.append(st6 + " DROP-CREATE." + eol);
      buff.append(st6 + "    PERFORM TABLE-DROP" + eol);
      buff.append(st6 + "    PERFORM TABLE-CREATE." + eol);
      buff.append(st6 + " DROP-CREATE-EX." + eol);
      buff.append(st6 + "    EXIT." + eol);
      // TABLE-DROP connects and selects the table as an open does, releases the record lock and
      // closes this program's cursors through TABLE-CLOSE (which leaves FLAG-OPEN a space), then
      // drops the table.
      buff.append(st6 + " TABLE-DROP." + eol);
      buff.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
      buff.append(st6 + "     MOVE EDBI-CONA TO SQLERRMC" + eol);
      buff.append(st6 + "                       ACT-CONA" + eol);
      buff.append(st6 + "*>     CALL \"{prod-pref}-CONNECT\" USING SQLCODE" + eol);
      buff.append(st6 + "     CALL \"EDBI-CONNECT\" USING SQLCODE" + eol);
      buff.append(st6 + "                                      SQLERRMC" + eol);
      if (tab.dbtype == 6) {
        buff.append(st6 + "     IF SQLCODE = ZERO" + eol);
        buff.append(st6 + "        MOVE SQLERRMC(201:5) TO JDBC-AUTOCOMMIT" + eol);
        buff.append(st6 + "     END-IF" + eol);
      }
      buff.append(st6 + "     PERFORM CHANGE-TABLE" + eol);
      if (tab.dbtype == 6) {
        buff.append(st6 + "*>>       {postgresql-file-not-found}" + eol);
        buff.append(m.postgreSqlFS35());
      }
      buff.append(st6 + "     IF SQLCODE = ZERO" + eol);
      if (tab.dbtype == 7) {
        buff.append(st6 + "        MOVE EDBI-DATABASE-ANSI TO INTE-DATABASE-ANSI" + eol);
        buff.append(st6 + "        IF NOT ANSI-COMPLIANT" + eol);
        buff.append(st6 + "           MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
        buff.append(st6 + "           PERFORM RUN-AND-EXEC " + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      buff.append(st6 + "        PERFORM CURSOR-UNLOCK " + eol);
      buff.append(st6 + "        MOVE ZERO TO EDBI-RCOP" + eol);
      buff.append(st6 + "        PERFORM TABLE-CLOSE " + eol);
      // drop the secondary indexes one by one
      if ((tab.dbtype == 8)) {
        // The loop runs at generation time and writes one DROP block per index number from 2 to
        // getMaxIdx(), each naming idx_ followed by the table name and the number; with
        // getMaxIdx() 3 two blocks are written, and below 2 none.
        for (int i = 2; i <= tab.getIndex().getMaxIdx(); i++) {
      buff.append(st6 + "        MOVE SPACE TO SQL-STAT" + eol);
      buff.append(st6 + "STRING  \"DROP idx_\" DELIMITED BY SIZE" + eol);
      buff.append(st6 + "    REAL-TAB DELIMITED BY SPACE \"" + i + "\"" + eol);
      buff.append(st6 + "    \" from \" REAL-TAB" + eol);
      buff.append(st6 + "    INTO SQL-STAT" + eol);
      buff.append(st6 + "PERFORM RUN-AND-EXEC" + eol);
        }
      }
      buff.append(st6 + "        MOVE SPACE TO SQL-STAT" + eol);
      // dbtype 5 is emptied with DELETE FROM instead of being dropped; dbtype 0 adds CASCADE
      // CONSTRAINTS and dbtypes 7 and 8 add CASCADE, so dependent objects do not block the drop.
      if (tab.dbtype != 5) {
        if ((tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) ||
            (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp"))) {
          buff.append(st6 + "        STRING \"DROP TABLE \" TEMP-REAL-TAB" + eol);
        }
        else {
          buff.append(st6 + "        STRING \"DROP TABLE \" REAL-TAB" + eol);
        }
        if (tab.dbtype == 0) {
          buff.append(st6 + "             \" CASCADE CONSTRAINTS \"" + eol);
        }
        else if ( tab.dbtype == 7 || tab.dbtype == 8) {
          buff.append(st6 + "             \" CASCADE \"" + eol);
        }
      }
      else {
        buff.append(st6 + "        STRING \"DELETE FROM \" REAL-TAB" + eol);
      }
      buff.append(st6 + "             DELIMITED BY SIZE INTO SQL-STAT" + eol);
      buff.append(st6 + "        PERFORM RUN-AND-EXEC " + eol);
      // For dbtype 5 any delete failure sets SQLCODE to FILE-NOT-FOUND (19), which ERROR-FILE's
      // WHEN FILE-NOT-FOUND passes into EDBI-RCOP unchanged.
      if (tab.dbtype == 5) {
        buff.append(st6 + "        IF SQLCODE NOT = 0 " + eol);
        buff.append(st6 + "           MOVE FILE-NOT-FOUND TO SQLCODE" + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      else if (tab.dbtype == 7) {
        // dbtype 7 drops its indexes after the table and then clears SQLCODE and EDBI-RCOP, so the
        // drop reports success whatever those statements returned.
        buff.append(st6 + "*> Drop index" + eol);
        buff.append(st6 + "*>     {drop-indexes-procedure}" + eol);
        buff.append(m.dropIdxProc("               ")+ eol);
        buff.append(st6 + "        MOVE 0 TO SQLCODE" + eol);
        buff.append(st6 + "                  EDBI-RCOP" + eol);
      }
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + " TABLE-DROP-EX." + eol);
      buff.append(st6 + "    EXIT." + eol);
      // TABLE-CREATE has an empty body for dbtype 5; otherwise it reconnects, fills CREATE-STAT's
      // table names, runs it and the index procedure, and leaves FLAG-OPEN a space, so after "X"
      // the caller must open the table before any other operation.
      buff.append(st6 + " TABLE-CREATE." + eol);
      if (tab.dbtype != 5) {
      buff.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
      buff.append(st6 + "     MOVE EDBI-CONA TO SQLERRMC" + eol);
      buff.append(st6 + "                       ACT-CONA" + eol);
      buff.append(st6 + "*>     CALL \"{prod-pref}-CONNECT\" USING SQLCODE" + eol);
      buff.append(st6 + "       CALL \"EDBI-CONNECT\" USING SQLCODE" + eol);
      buff.append(st6 + "                                      SQLERRMC" + eol);
      buff.append(st6 + "     IF SQLCODE = ZERO" + eol);
      if (tab.dbtype == 7) {
        buff.append(st6 + "        MOVE EDBI-DATABASE-ANSI TO INTE-DATABASE-ANSI" + eol);
        buff.append(st6 + "        IF NOT ANSI-COMPLIANT" + eol);
        buff.append(st6 + "           MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
        buff.append(st6 + "           PERFORM RUN-AND-EXEC " + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      buff.append(st6 + "*> Create table" + eol);
      if ( (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) ||
           (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) ) {
        buff.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME OF CREATE-STAT" + eol);
      }
      else {
        buff.append(st6 + "        MOVE REAL-TAB TO TAB-NAME  OF CREATE-STAT" + eol);
      }
      if (((tab.dbtype == 0 && !tab.temporary.equalsIgnoreCase("PRIVATE"))) ||
           (tab.dbtype == 7) ||
           (tab.dbtype == 6)) {
        // TAB-NAME1 gets the unquoted REAL-REAL-TAB, while TAB-NAME above gets REAL-TAB, which
        // CHANGE-TABLE wraps in double quotes when the name starts with a digit.
        buff.append(st6 + "        MOVE REAL-REAL-TAB TO TAB-NAME1 OF CREATE-STAT" + eol);
      }
      if (tab.dbtype == 6) {
        buff.append(st6 + "        MOVE SQLERRMC(201:5) TO JDBC-AUTOCOMMIT" + eol);
      }
      buff.append(st6 + "        MOVE CREATE-STAT TO SQL-STAT" + eol);
      buff.append(st6 + "        PERFORM RUN-AND-EXEC " + eol);
      buff.append(st6 + "*> Create index" + eol);
      buff.append(st6 + "*>       {create-indexes-procedure}" + eol);
      buff.append(m.creaIdxProc("               ")+ eol);
      // EDBI-RCOP is zeroed after the create so a SYSTEM-ERROR set by a failed prepare in
      // RUN-AND-EXEC is replaced by ERROR-FILE's mapping of the last SQLCODE.
      buff.append(st6 + "        MOVE ZERO TO EDBI-RCOP" + eol);
      buff.append(st6 + "        MOVE SPACE TO FLAG-OPEN" + eol);
      buff.append(st6 + "     END-IF." + eol);
      }
      buff.append(st6 + " TABLE-CREATE-EX." + eol);
      buff.append(st6 + "     EXIT." + eol);
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // TABLE-START turns the caller's fetch code into a direction: "F", "E", "G", "g" and "N"
      // scan forward (EDBI-FETC becomes "S", READ-TYPE "N"), any other code backward ("L", "P").
      // The original code stays in COM-FETC for CHECK-INDX and the key checks, and the rewrite to
      // "S" or "L" is what makes CURSOR-OPEN re-prepare.
      buff.append(st6 + " TABLE-START." + eol);
      buff.append(st6 + "     MOVE EDBI-FETC TO COM-FETC" + eol);
      buff.append(st6 + "     IF EDBI-FETC = \"F\" or \"E\" or \"G\" or \"g\" or \"N\"" + eol);
      // A next-read request ("N") after a previous-read that did not end at the end of data
      // becomes "G", or "g" when the last operation was a start; with "G" the forward restart
      // skips rows equal to the current key.
      buff.append(st6 + "        IF EDBI-FETC = \"N\" AND READ-TYPE = \"P\" " + eol);
      buff.append(st6 + "           AND SAVE-SQLCODE NOT = 5 AND SAVE-SQLCODE NOT = 100" + eol);
      buff.append(st6 + "           IF LAST-COD-OPER NOT = \"S\"" + eol);
      buff.append(st6 + "              MOVE \"G\" TO COM-FETC" + eol);
      buff.append(st6 + "           ELSE" + eol);
      buff.append(st6 + "              MOVE \"g\" TO COM-FETC" + eol);
      buff.append(st6 + "           END-IF" + eol);
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "        MOVE \"S\" TO EDBI-FETC" + eol);
      buff.append(st6 + "        MOVE \"N\" TO READ-TYPE" + eol);
      buff.append(st6 + "     ELSE" + eol);
      buff.append(st6 + "        MOVE \"L\" TO EDBI-FETC" + eol);
      buff.append(st6 + "        MOVE \"P\" TO READ-TYPE" + eol);
      buff.append(st6 + "     END-IF" + eol);
      // The starting key is 0 for "F", sixteen nines for "Z" and EDBI-RELKEY otherwise; "F" scans
      // with ">" so a start at 0 takes in every positive key, and "Z" scans with "<" from above
      // them.
      buff.append(st6 + "     IF COM-FETC = \"F\"" + eol);
      buff.append(st6 + "        MOVE ZERO             TO I-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "     ELSE IF COM-FETC = \"Z\"" + eol);
      buff.append(st6 + "        MOVE 9999999999999999 TO I-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "     ELSE" + eol);
      buff.append(st6 + "        MOVE EDBI-RELKEY      TO I-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "     END-IF" + eol);
      buff.append(st6 + "     END-IF" + eol);
      // CHECK-INDX must run before CURSOR-OPEN: it rewrites the WHERE clause of SELECT-STAT, and
      // CURSOR-OPEN re-prepares from that text on every start.
      buff.append(st6 + "     PERFORM CHECK-INDX    " + eol);
      buff.append(st6 + "     PERFORM CURSOR-CLOSE    " + eol);
      buff.append(st6 + "     PERFORM CURSOR-OPEN     " + eol);
      buff.append(st6 + "     IF SQLCODE NOT = ZERO" + eol);
      buff.append(st6 + "        MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
      buff.append(st6 + "     ELSE" + eol);
      // The first fetched row is the candidate; "E" then requires its key to equal the requested
      // one (CONTR-KEY gives 5 otherwise), while "G" and "L" skip rows whose key equals the start
      // key.
      buff.append(st6 + "        PERFORM FETCH-NEXT " + eol);
      buff.append(st6 + "        IF SQLCODE NOT = ZERO" + eol);
      buff.append(st6 + "           MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
      buff.append(st6 + "        ELSE" + eol);
      buff.append(st6 + "           IF COM-FETC = \"E\"" + eol);
      buff.append(st6 + "              PERFORM CONTR-KEY" + eol);
      buff.append(st6 + "           ELSE " + eol);
      buff.append(st6 + "              IF COM-FETC = \"G\" OR \"L\"" + eol);
      buff.append(st6 + "*>    {if-contr-inverted-fetch-key}" + eol);
      buff.append(m.ifContrValKey("               ")+ eol);
      buff.append(st6 + "                 PERFORM CONTR-KEY" + eol);
      // CONTR-KEY returns 5 when the fetched key differs from the start key; here that means the
      // first row already lies past it, so 5 is cleared to success.
      buff.append(st6 + "                 IF SQLCODE = 5" + eol);
      buff.append(st6 + "                    MOVE 0 TO SQLCODE" + eol);
      buff.append(st6 + "                              EDBI-RCOP" + eol);
      buff.append(st6 + "                 ELSE" + eol);
      // Rows equal to the start key are skipped until CONTR-KEY sees a different key (SQLCODE 5,
      // cleared to success) or a fetch fails; running off the end with 100 gives EDBI-RCOP 5.
      // Example: start key 7 with rows 7 and 9 ends on 9 with success; with only row 7 the next
      // fetch returns 100 and the start reports 5.
      buff.append(st6 + "                    PERFORM UNTIL SQLCODE NOT = ZERO" + eol);
      if (edbi.getOption("-dmld") != null ||
          edbi.getOption("-dmlu") != null ||
          edbi.getOption("-dpld") != null ||
          edbi.getOption("-dplu") != null) {
      buff.append(st6 + "                       ADD 1 TO ROW-ACT-ROW" + eol);
      }
      buff.append(st6 + "                       PERFORM FETCH-NEXT" + eol);
      buff.append(st6 + "                       IF SQLCODE = 0" + eol);
      buff.append(st6 + "                          PERFORM CONTR-KEY" + eol);
      buff.append(st6 + "                       END-IF" + eol);
      buff.append(st6 + "                    END-PERFORM" + eol);
      buff.append(st6 + "                    IF SQLCODE = 5" + eol);
      buff.append(st6 + "                       MOVE 0 TO SQLCODE" + eol);
      buff.append(st6 + "                                 EDBI-RCOP" + eol);
      buff.append(st6 + "                    ELSE" + eol);
      if (tab.dbtype != 6) {
        buff.append(st6 + "                       IF SQLCODE = 100" + eol);
      }
      else {
        buff.append(st6 + "                       IF SQLSTATE = \"P0002\" OR SQLCODE = 100" + eol);
      }
      buff.append(st6 + "                          MOVE 5 TO EDBI-RCOP" + eol);
      buff.append(st6 + "                       END-IF" + eol);
      buff.append(st6 + "                    END-IF" + eol);
      buff.append(st6 + "                 END-IF" + eol);
      buff.append(st6 + "*>    {endif-contr-inverted-fetch-key}" + eol);
      buff.append(m.endifContrValKey("               ")+ eol);
      buff.append(st6 + "              END-IF" + eol);
      buff.append(st6 + "           END-IF" + eol);
      // On success the row goes to the user record and FLG-START-REA is set, so the next
      // sequential read returns this row without fetching again.
      buff.append(st6 + "           IF SQLCODE = 0" + eol);
      buff.append(st6 + "              PERFORM ALL-OUT-FROM-DB " + eol);
      buff.append(st6 + "              MOVE 1   TO FLG-START-REA" + eol);
      buff.append(st6 + "           END-IF" + eol);
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + " TABLE-START-EX." + eol);
      buff.append(st6 + "     EXIT." + eol);
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // TABLE-KEY-INFO returns INFO-KEY(1) in EDBI-ERMC; ERROR-FILE skips its SQLERRMC copy for
      // "K", so this value reaches the caller.
      buff.append(st6 + " TABLE-KEY-INFO." + eol);
      buff.append(st6 + "     MOVE  INFO-KEY(1) TO EDBI-ERMC." + eol);
      buff.append(st6 + " TABLE-KEY-INFO-EX." + eol);
      buff.append(st6 + "     EXIT." + eol);
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // The row count goes into EDBI-NROW through a cursor for dbtypes 2, 3, 4, 5 and 6 and
      // through prepare and execute into for the rest; ERROR-FILE leaves EDBI-NROW alone for "I".
      buff.append(st6 + " TABLE-INFO-NUMREC." + eol);
      buff.append(st6 + "     MOVE SPACE TO SQL-STAT" + eol);
      if ( (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) ||
           (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) ) {
        buff.append(st6 + "     STRING \"select count(*) from \" TEMP-REAL-TAB" + eol);
      }
      else {
        buff.append(st6 + "     STRING \"select count(*) from \" REAL-TAB" + eol);
      }
      buff.append(st6 + "        DELIMITED BY SIZE" + eol);
      buff.append(st6 + "        INTO SQL-STAT" + eol);
      if (tab.dbtype == 5 ||
          tab.dbtype == 4 ||
          tab.dbtype == 3 ||
          tab.dbtype == 6 ||
          tab.dbtype == 2) {
        buff.append(st6 + "     EXEC SQL prepare co_cur from :SQL-STAT END-EXEC" + eol);
        buff.append(st6 + "     EXEC SQL declare counter cursor for co_cur END-EXEC" + eol);
        buff.append(st6 + "     EXEC SQL open counter END-EXEC" + eol);
        buff.append(st6 + "     EXEC SQL fetch next counter into :EDBI-NROW END-EXEC." + eol);
      }
      else {
        buff.append(st6 + "*>     EXEC SQL prepare {inq-sql-curs} " + eol);
        buff.append(st6 + "     EXEC SQL prepare :INQ-" + tab.getTabName() + "-ID " + eol);
        buff.append(st6 + "          from :SQL-STAT END-EXEC" + eol);
        buff.append(st6 + "*>     EXEC SQL execute {inq-sql-curs} " + eol);
        buff.append(st6 + "     EXEC SQL execute :INQ-" + tab.getTabName() + "-ID " + eol);
        buff.append(st6 + "          into :EDBI-NROW END-EXEC." + eol);
      }
      buff.append(st6 + " TABLE-INFO-NUMREC-EX." + eol);
      buff.append(st6 + "     EXIT." + eol);
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // For dbtypes other than 2 the equal-key statement is prepared and SE_…2 declared only when
      // not yet declared or when EDBI-FETC differs from the previous call's; dbtypes 4 and 5
      // declare it WITH HOLD so it stays open across commits, and dbtype 2 takes its whole select
      // from newCursSelProc.
      buff.append(st6 + " EQUAL-SELECT." + eol);
      if (tab.dbtype != 2) {
        buff.append(st6 + "     IF FLG-CURS-EQUAL = ZERO" + eol);
        buff.append(st6 + "        OR EDBI-FETC NOT = FLG-LAST-FETC" + eol);
        if ( (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) ||
             (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) ) {
          buff.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME OF SEL-EQ-STAT" + eol);
        }
        else {
          buff.append(st6 + "        MOVE REAL-TAB TO TAB-NAME OF SEL-EQ-STAT" + eol);
        }
        buff.append(st6 + "        MOVE SEL-EQ-STAT TO SQL-STAT" + eol);
        if (tab.dbtype == 5 || tab.dbtype == 4) {
          buff.append(st6 + "*>       EXEC SQL free :SE-{sql-curs}-ID2  END-EXEC" + eol);
          buff.append(st6 + "        EXEC SQL free :SE-" + tab.getTabName() + "-ID2  END-EXEC" + eol);
          buff.append(st6 + "*>       EXEC SQL prepare :SE-{sql-curs}-ID2 " + eol);
          buff.append(st6 + "        EXEC SQL prepare :SE-" + tab.getTabName() + "-ID2 " + eol);
          buff.append(st6 + "             from :SQL-STAT END-EXEC" + eol);
          buff.append(st6 + "*>       EXEC SQL declare SE_{sql-curs}2 cursor " + eol);
          buff.append(st6 + "        EXEC SQL declare SE_" + tab.getTabName() + "2 cursor " + eol);
          buff.append(st6 + "             with hold" + eol);
          buff.append(st6 + "*>            for :SE-{sql-curs}-ID2" + eol);
          buff.append(st6 + "             for :SE-" + tab.getTabName() + "-ID2" + eol);
          buff.append(st6 + "        END-EXEC" + eol);
        }
        else {
          buff.append(st6 + "*>      {equal-sel-curs}" + eol);
          buff.append(m.equalSelCurs() + eol);
        }
        buff.append(st6 + "        MOVE 1 TO FLG-CURS-EQUAL" + eol);
        buff.append(st6 + "     END-IF" + eol);
        buff.append(st6 + "*>    {cursor-select-statements}" + eol);
      }
      else {
        buff.append(st6 + "*>    {new-cursor-select-statements}" + eol);
        buff.append(m.newCursSelProc("            ") + eol);
      }
      buff.append(st6 + "      ." + eol);
      buff.append(st6 + "*>---------------------------------------" + eol);
      // The sentences after the period still belong to EQUAL-SELECT, since no new paragraph name
      // follows: they open SE_…2 with the requested key and fetch from it.
      if (tab.dbtype != 2) {
      buff.append(st6 + "      EXEC SQL open SE_" + tab.getTabName() + "2" + eol);
      buff.append(st6 + "      using :I-RELSEQ-DUMMY-KEY" + eol);
      buff.append(m.intoStat("                     ") + eol);
      buff.append(st6 + "            , :O-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "      END-EXEC" + eol);
      buff.append(st6 + "      IF SQLCODE = ZERO" + eol);
      buff.append(st6 + "         EXEC SQL fetch SE_" + tab.getTabName() + "2" + eol);
      buff.append(st6 + "      END-EXEC." + eol);
      }
      buff.append(st6 + "*>---------------------------------------" + eol);
      if (tab.dbtype == 5 ||
          tab.dbtype == 4 ||
          tab.dbtype == 3 ||
          tab.dbtype == 6 ||
          tab.dbtype == 2) {
      // DECLARE-LOCK, written for dbtypes 2, 3, 4, 5 and 6, prepares LOCK-STAT and declares LK_…1
      // once per table selection (FLG-CURS-LOCK, which CHANGE-TABLE clears); dbtypes 2 and 6
      // declare it without HOLD.
      buff.append(st6 + " DECLARE-LOCK." + eol);
      buff.append(st6 + "     IF FLG-CURS-LOCK = ZERO" + eol);
      buff.append(st6 + "*>      MOVE \"{sql-table}\" TO TAB-NAME OF LOCK-STAT" + eol);
      if (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) {
        buff.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME OF LOCK-STAT" + eol);
      }
      else {
        buff.append(st6 + "        MOVE REAL-TAB TO TAB-NAME OF LOCK-STAT" + eol);
      }
      buff.append(st6 + "        MOVE LOCK-STAT TO SQL-STAT" + eol);
      buff.append(st6 + "*>      EXEC SQL free :LK-{sql-curs}-ID1  END-EXEC" + eol);
      buff.append(st6 + "        EXEC SQL free :LK-" + tab.getTabName() + "-ID1  END-EXEC" + eol);
      buff.append(st6 + "*>      EXEC SQL prepare :LK-{sql-curs}-ID1" + eol);
      buff.append(st6 + "        EXEC SQL prepare :LK-" + tab.getTabName() + "-ID1" + eol);
      buff.append(st6 + "                 from :SQL-STAT END-EXEC" + eol);
      buff.append(st6 + "*>      EXEC SQL declare LK_{sql-curs}1 cursor " + eol);
      buff.append(st6 + "        EXEC SQL declare LK_" + tab.getTabName() + "1 cursor " + eol);
      if (tab.dbtype != 6 &&
          tab.dbtype != 2) {
      buff.append(st6 + "                 with hold" + eol);
      }
      buff.append(st6 + "*>               for :LK-{sql-curs}-ID1" + eol);
      buff.append(st6 + "                 for :LK-" + tab.getTabName() + "-ID1" + eol);
      buff.append(st6 + "        END-EXEC" + eol);
      buff.append(st6 + "        MOVE ZERO TO FLG-TABLE-LOCKR" + eol);
      buff.append(st6 + "        MOVE 1 TO FLG-CURS-LOCK" + eol);
      buff.append(st6 + "     END-IF" + eol);
      buff.append(st6 + "     MOVE ZERO TO FLG-TABLE-LOCKR." + eol);
      buff.append(st6 + "*>---------------------------------------" + eol);
      }
      // CURSOR-SELECT restarts the scan from the current I- key and fetches its first row as a
      // next-read.
      buff.append(st6 + " CURSOR-SELECT." + eol);
      buff.append(st6 + "     PERFORM CURSOR-CLOSE " + eol);
      buff.append(st6 + "     PERFORM CURSOR-OPEN " + eol);
      buff.append(st6 + "     IF SQLCODE NOT = ZERO" + eol);
      buff.append(st6 + "        MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
      buff.append(st6 + "     ELSE " + eol);
      buff.append(st6 + "        MOVE \"N\" TO EDBI-FETC" + eol);
      buff.append(st6 + "        PERFORM FETCH-NEXT " + eol);
      buff.append(st6 + "        IF SQLCODE NOT = ZERO" + eol);
      buff.append(st6 + "           MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + "*>---------------------------------------" + eol);
      buff.append(st6 + "*> Fetch Next" + eol);
      // CURSOR1-NEXT continues the open SEL_ cursor; any non-zero SQLCODE becomes NO-MORE-REC,
      // which ERROR-FILE keeps only when SQLCODE is 100 and otherwise turns into SYSTEM-ERROR.
      buff.append(st6 + " CURSOR1-NEXT." + eol);
      buff.append(st6 + "     PERFORM FETCH-NEXT " + eol);
      buff.append(st6 + "     IF SQLCODE NOT = ZERO" + eol);
      buff.append(st6 + "        MOVE NO-MORE-REC TO EDBI-RCOP" + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + "*>---------------------------------------" + eol);
      // CURSOR2-NEXT resumes a scan after a keyed read: REFRESH-KEY rebuilds the I- key from the
      // saved row, the SEL_ cursor reopens there, and two fetches are made so the first row
      // returned is passed over, one fetch only under the four row-limit options.
      buff.append(st6 + " CURSOR2-NEXT." + eol);
      buff.append(st6 + "     PERFORM REFRESH-KEY" + eol);
      buff.append(st6 + "     PERFORM CURSOR-OPEN " + eol);
      buff.append(st6 + "     IF SQLCODE NOT = ZERO" + eol);
      buff.append(st6 + "        MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
      buff.append(st6 + "     ELSE" + eol);
      if (edbi.getOption("-dmld") != null ||
          edbi.getOption("-dmlu") != null ||
          edbi.getOption("-dpld") != null ||
          edbi.getOption("-dplu") != null) {
        buff.append(st6 + "        PERFORM FETCH-NEXT" + eol);
      }
      else {
        buff.append(st6 + "        PERFORM FETCH-NEXT 2 TIMES" + eol);
      }
      buff.append(st6 + "        IF SQLCODE NOT = ZERO" + eol);
      buff.append(st6 + "           MOVE NO-MORE-REC TO EDBI-RCOP" + eol);
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + "*>---------------------------------------" + eol);
      // CURSOR-DECLARE prepares SELECT-STAT and declares SEL_…, WITH HOLD for dbtypes 4, 5 and 7;
      // FLG-CURS-DECL is set only after a successful prepare, so a failed prepare is attempted
      // again on the next open.
      buff.append(st6 + " CURSOR-DECLARE." + eol);
      if ( (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) ||
           (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) ) {
        buff.append(st6 + "     MOVE TEMP-REAL-TAB TO TAB-NAME  OF SELECT-STAT" + eol);
      }
      else {
        buff.append(st6 + "     MOVE REAL-TAB TO TAB-NAME  OF SELECT-STAT" + eol);
      }
      buff.append(st6 + "     MOVE SELECT-STAT TO SQL-STAT" + eol);
      buff.append(st6 + "*>   {free-sel-curs}" + eol);
      buff.append(st6 + "     EXEC SQL free :SEL-" + tab.getTabName() + "-ID END-EXEC" + eol);
      buff.append(st6 + "*>   EXEC SQL prepare {sel-sql-curs} " + eol);
      buff.append(st6 + "     EXEC SQL prepare :SEL-" + tab.getTabName() + "-ID " + eol);
      buff.append(st6 + "              from :SQL-STAT END-EXEC" + eol);
      buff.append(st6 + "     IF SQLCODE = ZERO" + eol);
      buff.append(st6 + "*>        EXEC SQL declare SEL_{sql-curs} cursor " + eol);
      buff.append(st6 + "        EXEC SQL declare SEL_" + tab.getTabName() + " cursor " + eol);
      if (tab.dbtype != 5 && tab.dbtype != 4 && tab.dbtype != 7) {
        buff.append(st6 + "*>           for {sel-sql-curs}" + eol);
        buff.append(st6 + "             for :SEL-" + tab.getTabName() + "-ID" + eol);
      }
      else {
        buff.append(st6 + "             with hold" + eol);
        buff.append(st6 + "*>           for :SEL-{sql-curs}-ID" + eol);
        buff.append(st6 + "             for :SEL-" + tab.getTabName() + "-ID" + eol);
      }
      buff.append(st6 + "        END-EXEC" + eol);
      buff.append(st6 + "        MOVE 1 TO FLG-CURS-DECL" + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + "*>---------------------------------------" + eol);
      buff.append(st6 + " CURSOR-OPEN." + eol);
      buff.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
      // The statement is re-prepared when it was never declared, when the fetch code changed since
      // the last call, or on any start ("S" or "L"), because CHECK-INDX may have changed the WHERE
      // text.
      buff.append(st6 + "     IF FLG-CURS-DECL NOT = 1" + eol);
      buff.append(st6 + "        OR EDBI-FETC NOT = FLG-LAST-FETC" + eol);
      buff.append(st6 + "        OR EDBI-FETC = \"S\"" + eol);
      buff.append(st6 + "        OR EDBI-FETC = \"L\"" + eol);
      buff.append(st6 + "        PERFORM CURSOR-DECLARE " + eol);
      buff.append(st6 + "     END-IF" + eol);
      // A failed prepare leaves the paragraph without opening, so its SQLCODE reaches the caller;
      // TABLE-START and CURSOR-SELECT then report SYSTEM-ERROR.
      buff.append(st6 + "     IF SQLCODE NOT = ZERO" + eol);
      buff.append(st6 + "        EXIT PARAGRAPH" + eol);
      buff.append(st6 + "     END-IF" + eol);
      buff.append(st6 + "     EXEC SQL open SEL_" + tab.getTabName() + eol);
      buff.append(st6 + "              using :I-RELSEQ-DUMMY-KEY" + eol);
      buff.append(m.intoStat("              "));
      buff.append(st6 + "                    , :O-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "                    , :O-RELSEQ-DUMMY-RLEN" + eol);
      buff.append(st6 + "     END-EXEC" + eol);
      buff.append(st6 + "     IF SQLCODE = ZERO" + eol);
      buff.append(st6 + "        MOVE 1 TO FLG-CURS-OPEN" + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + "*>---------------------------------------" + eol);
      // CURSOR-CLOSE closes whichever cursor FLG-CURS-OPEN names; a close failure sets
      // FILE-NOT-OPEN and clears SQLCODE, so the caller's following SQLCODE tests see success, and
      // the flag returns to zero either way.
      buff.append(st6 + " CURSOR-CLOSE." + eol);
      buff.append(st6 + "     IF FLG-CURS-OPEN = 1" + eol);
      buff.append(st6 + "*>        EXEC SQL close SEL_{sql-curs} END-EXEC" + eol);
      buff.append(st6 + "        EXEC SQL close SEL_" + tab.getTabName() + " END-EXEC" + eol);
      buff.append(st6 + "        IF SQLCODE NOT = ZERO" + eol);
      buff.append(st6 + "           MOVE FILE-NOT-OPEN TO EDBI-RCOP" + eol);
      buff.append(st6 + "           MOVE ZERO          TO SQLCODE" + eol);
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "        MOVE ZERO TO FLG-CURS-OPEN" + eol);
      buff.append(st6 + "     ELSE IF FLG-CURS-OPEN = 2" + eol);
      // Mode 2 uses closeSelCurs() text for dbtypes other than 2, 4 and 5, closes SE_…2 for 4 and
      // 5, and for dbtype 2 only resets the flag.
      if (tab.dbtype != 5 && tab.dbtype != 4 && tab.dbtype != 2) {
        buff.append(st6 + "*>       {close-sel-curs-statements}" + eol);
        buff.append(m.closeSelCurs()+ eol);
      }
      else if (tab.dbtype != 2) {
        buff.append(st6 + "*>       EXEC SQL close SE_{sql-curs}2 END-EXEC" + eol);
        buff.append(st6 + "        EXEC SQL close SE_" + tab.getTabName() + "2 END-EXEC" + eol);
        buff.append(st6 + "        IF SQLCODE NOT = ZERO" + eol);
        buff.append(st6 + "           MOVE FILE-NOT-OPEN TO EDBI-RCOP" + eol);
        buff.append(st6 + "           MOVE ZERO          TO SQLCODE" + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      buff.append(st6 + "        MOVE ZERO TO FLG-CURS-OPEN" + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // For dbtypes other than 2 to 6 the checkFlWait text comes first and the lock-cursor code
      // written after the else belongs to CURSOR-LOCK itself; for dbtypes 2 to 6 that code becomes
      // CURSOR-LOCK-EFF, used when SAVE-TAB holds a table name, while the default table goes
      // through DECLARE-LOCK and LK_…1.
      buff.append(st6 + " CURSOR-LOCK." + eol);
      if (tab.dbtype != 5 && tab.dbtype != 4
          && tab.dbtype != 3 && tab.dbtype != 6
          && tab.dbtype != 2) {
        buff.append(st6 + "*>   {check-fl-wait}" + eol);
        buff.append(m.checkFlWait("               ")+ eol);
      }
      else {
      buff.append(st6 + "     IF SAVE-TAB NOT = SPACE" + eol);
      buff.append(st6 + "        PERFORM CURSOR-LOCK-EFF " + eol);
      buff.append(st6 + "     ELSE" + eol);
      buff.append(st6 + "        IF FLG-CURS-LOCK = ZERO" + eol);
      buff.append(st6 + "           PERFORM DECLARE-LOCK " + eol);
      buff.append(st6 + "           MOVE 1 TO FLG-CURS-LOCK" + eol);
      buff.append(st6 + "        END-IF" + eol);
      // Under NO-AUTOCOMMIT the lock attempt is wrapped in a savepoint; on failure it is rolled
      // back to it, and SQLSTATE 55P03 is reported as SQLCODE 54, the code TABLE-READ and
      // ERROR-FILE handle as a locked row.
      if (tab.dbtype == 6) {
        buff.append(st6 + "        IF NO-AUTOCOMMIT" + eol);
        buff.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
        buff.append(st6 + "*>                  \"SAVEPOINT LK_{sql-curs}\" " + eol);
        buff.append(st6 + "                  \"SAVEPOINT LK_" + tab.getTabName() + "\" " + eol);
        buff.append(st6 + "           END-EXEC" + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      buff.append(st6 + "*>      EXEC SQL close LK_{sql-curs}1 END-EXEC" + eol);
      buff.append(st6 + "        EXEC SQL close LK_" + tab.getTabName() + "1 END-EXEC" + eol);
      buff.append(st6 + "*>      EXEC SQL open LK_{sql-curs}1" + eol);
      buff.append(st6 + "        EXEC SQL open LK_" + tab.getTabName() + "1" + eol);
      buff.append(st6 + "*>                   {using-lock-statement}" + eol);
      buff.append(m.usingLock(tab.getPrimaryKey(),
                              "                     ")+ eol);
      buff.append(st6 + "        END-EXEC" + eol);
      buff.append(st6 + "        IF SQLCODE = ZERO " + eol);
      buff.append(st6 + "*>         EXEC SQL fetch LK_{sql-curs}1 " + eol);
      buff.append(st6 + "           EXEC SQL fetch LK_" + tab.getTabName() + "1 " + eol);
      buff.append(st6 + "*>                   {into-statement}" + eol);
      buff.append(m.intoStat("                     ")+ eol);
      buff.append(st6 + "                     , :O-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "                     , :O-RELSEQ-DUMMY-RLEN" + eol);
      buff.append(st6 + "           END-EXEC" + eol);
      buff.append(st6 + "        END-IF" + eol);
      if (tab.dbtype == 6) {
        buff.append(st6 + "        IF SQLCODE NOT = ZERO " + eol);
        buff.append(st6 + "           IF SQLSTATE = \"55P03\"      " + eol);
        buff.append(st6 + "              MOVE 54 TO SQLCODE" + eol);
        buff.append(st6 + "           END-IF" + eol);
        buff.append(st6 + "           IF NO-AUTOCOMMIT" + eol);
        buff.append(st6 + "              MOVE SQLCODE TO SAVE-SQLCODE" + eol);
        buff.append(st6 + "              EXEC SQL EXECUTE IMMEDIATE" + eol);
        buff.append(st6 + "*>                     \"ROLLBACK TO SAVEPOINT LK_{sql-curs}\" " + eol);
        buff.append(st6 + "                       \"ROLLBACK TO SAVEPOINT LK_" + tab.getTabName() + "\" " + eol);
        buff.append(st6 + "              END-EXEC" + eol);
        buff.append(st6 + "              IF SQLCODE NOT = ZERO " + eol);
        buff.append(st6 + "                 MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
        buff.append(st6 + "              ELSE" + eol);
        buff.append(st6 + "                 MOVE SAVE-SQLCODE TO SQLCODE" + eol);
        buff.append(st6 + "              END-IF" + eol);
        buff.append(st6 + "           END-IF" + eol);
        buff.append(st6 + "        END-IF" + eol);
        buff.append(st6 + "     END-IF." + eol);
        buff.append(st6 + "     IF SQLSTATE = \"55P03\"      " + eol);
        buff.append(st6 + "        MOVE 54 TO SQLCODE" + eol);
      }
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + "*>---------------------------------------" + eol);
      buff.append(st6 + " CURSOR-LOCK-EFF." + eol);
      }
      // LK_…0 is prepared from LOCK-STAT and declared once per table selection (FLG-CURS-LOCK);
      // below it is opened with the primary-key values and fetched, and FLG-TABLE-LOCKR = 2 tells
      // CURSOR-UNLOCK to close it.
      buff.append(st6 + "     IF FLG-CURS-LOCK = ZERO" + eol);
      if ( (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) ||
           (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) ) {
        buff.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME OF LOCK-STAT" + eol);
      }
      else {
        buff.append(st6 + "        MOVE REAL-TAB TO TAB-NAME OF LOCK-STAT" + eol);
      }
      buff.append(st6 + "        MOVE LOCK-STAT TO SQL-STAT" + eol);
      // moveLockStat() text is added only for dbtypes other than 2 to 6; of the others, dbtypes 4
      // and 5 declare LK_…0 WITH HOLD, while 2, 3 and 6 declare it without.
      if (tab.dbtype != 5 && tab.dbtype != 4 &&
          tab.dbtype != 3 && tab.dbtype != 6
          && tab.dbtype != 2) {
      buff.append(st6 + "*>      {move-lock-stat}" + eol);
      buff.append(m.moveLockStat("              ")+ eol);
      }
      if (tab.dbtype != 5 && tab.dbtype != 4 &&
          tab.dbtype != 3 && tab.dbtype != 6) {
      buff.append(st6 + "*>      {free-lk0-curs}" + eol);
      buff.append(st6 + "        EXEC SQL free :LK-" + tab.getTabName() + "-ID0 END-EXEC" + eol);
      buff.append(st6 + "*>      EXEC SQL prepare {lk0-sql-curs}" + eol);
      buff.append(st6 + "        EXEC SQL prepare :LK-" + tab.getTabName() + "-ID0" + eol);
      buff.append(st6 + "                 from :SQL-STAT END-EXEC" + eol);
      buff.append(st6 + "*>        EXEC SQL declare LK_{sql-curs}0 cursor " + eol);
      buff.append(st6 + "        EXEC SQL declare LK_" + tab.getTabName() + "0 cursor " + eol);
      buff.append(st6 + "*>               for {lk0-sql-curs}" + eol);
      buff.append(st6 + "                 for :LK-" + tab.getTabName() + "-ID0" + eol);
      }
      else {
        buff.append(st6 + "*>      EXEC SQL free :LK-{sql-curs}-ID0  END-EXEC" + eol);
        buff.append(st6 + "        EXEC SQL free :LK-" + tab.getTabName() + "-ID0  END-EXEC" + eol);
        buff.append(st6 + "*>      EXEC SQL prepare :LK-{sql-curs}-ID0" + eol);
        buff.append(st6 + "        EXEC SQL prepare :LK-" + tab.getTabName() + "-ID0" + eol);
        buff.append(st6 + "                 from :SQL-STAT END-EXEC" + eol);
        buff.append(st6 + "*>      EXEC SQL declare LK_{sql-curs}0 cursor" + eol);
        buff.append(st6 + "        EXEC SQL declare LK_" + tab.getTabName() + "0 cursor" + eol);
        if (tab.dbtype != 3 && tab.dbtype != 6) {
      buff.append(st6 + "                 with hold" + eol);
        }
      buff.append(st6 + "*>               for :LK-{sql-curs}-ID0" + eol);
      buff.append(st6 + "                 for :LK-" + tab.getTabName() + "-ID0" + eol);
      }
      buff.append(st6 + "        END-EXEC" + eol);
      buff.append(st6 + "        MOVE ZERO TO FLG-TABLE-LOCKR" + eol);
      buff.append(st6 + "        MOVE 1 TO FLG-CURS-LOCK" + eol);
      buff.append(st6 + "     END-IF" + eol);
      if (tab.dbtype == 6) {
        buff.append(st6 + "     IF NO-AUTOCOMMIT" + eol);
        buff.append(st6 + "        EXEC SQL EXECUTE IMMEDIATE" + eol);
        buff.append(st6 + "*>               \"SAVEPOINT LK_{sql-curs}\" " + eol);
        buff.append(st6 + "               \"SAVEPOINT LK_" + tab.getTabName() + "\" " + eol);
        buff.append(st6 + "        END-EXEC" + eol);
        buff.append(st6 + "     END-IF" + eol);
      }
      buff.append(st6 + "*>     EXEC SQL close LK_{sql-curs}0 END-EXEC" + eol);
      buff.append(st6 + "     EXEC SQL close LK_" + tab.getTabName() + "0 END-EXEC" + eol);
      buff.append(st6 + "*>     EXEC SQL open LK_{sql-curs}0" + eol);
      buff.append(st6 + "     EXEC SQL open LK_" + tab.getTabName() + "0" + eol);
      buff.append(st6 + "*>             {using-lock-statement}" + eol);
      buff.append(m.usingLock(tab.getPrimaryKey(),
                              "                     ")+ eol);
      buff.append(st6 + "     END-EXEC" + eol);
      // For dbtype 6 a failed open maps SQLSTATE 55P03 to 54 and rolls back to the savepoint; for
      // every dbtype the fetch runs only when the open succeeded.
      if (tab.dbtype != 6) {
        buff.append(st6 + "     IF SQLCODE = ZERO " + eol);
      }
      else {
        buff.append(st6 + "     IF SQLCODE NOT = ZERO " + eol);
        buff.append(st6 + "        IF SQLSTATE = \"55P03\"      " + eol);
        buff.append(st6 + "           MOVE 54 TO SQLCODE" + eol);
        buff.append(st6 + "        END-IF" + eol);
        buff.append(st6 + "        IF NO-AUTOCOMMIT" + eol);
        buff.append(st6 + "           MOVE SQLCODE TO SAVE-SQLCODE" + eol);
        buff.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
        buff.append(st6 + "*>                  \"ROLLBACK TO SAVEPOINT LK_{sql-curs}\" " + eol);
        buff.append(st6 + "                    \"ROLLBACK TO SAVEPOINT LK_" + tab.getTabName() + "\" " + eol);
        buff.append(st6 + "           END-EXEC" + eol);
        buff.append(st6 + "           IF SQLCODE NOT = ZERO " + eol);
        buff.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
        buff.append(st6 + "           ELSE" + eol);
        buff.append(st6 + "              MOVE SAVE-SQLCODE TO SQLCODE" + eol);
        buff.append(st6 + "           END-IF" + eol);
        buff.append(st6 + "        END-IF" + eol);
        buff.append(st6 + "     ELSE" + eol);
      }
      buff.append(st6 + "*>        EXEC SQL fetch LK_{sql-curs}0" + eol);
      buff.append(st6 + "        EXEC SQL fetch LK_" + tab.getTabName() + "0" + eol);
      buff.append(st6 + "*>             {into-statement}" + eol);
      buff.append(m.intoStat("                     ")+ eol);
      buff.append(st6 + "        END-EXEC" + eol);
      buff.append(st6 + "        MOVE 2 TO FLG-TABLE-LOCKR" + eol);
      if (tab.dbtype == 6) {
        buff.append(st6 + "        IF SQLCODE NOT = ZERO " + eol);
        buff.append(st6 + "           IF SQLSTATE = \"55P03\"      " + eol);
        buff.append(st6 + "              MOVE 54 TO SQLCODE" + eol);
        buff.append(st6 + "           END-IF" + eol);
        buff.append(st6 + "           IF NO-AUTOCOMMIT" + eol);
        buff.append(st6 + "              MOVE SQLCODE TO SAVE-SQLCODE" + eol);
        buff.append(st6 + "              EXEC SQL EXECUTE IMMEDIATE" + eol);
        buff.append(st6 + "*>                     \"ROLLBACK TO SAVEPOINT LK_{sql-curs}\" " + eol);
        buff.append(st6 + "                       \"ROLLBACK TO SAVEPOINT LK_" + tab.getTabName() + "\" " + eol);
        buff.append(st6 + "              END-EXEC" + eol);
        buff.append(st6 + "              IF SQLCODE NOT = ZERO " + eol);
        buff.append(st6 + "                 MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
        buff.append(st6 + "              ELSE" + eol);
        buff.append(st6 + "                 MOVE SAVE-SQLCODE TO SQLCODE" + eol);
        buff.append(st6 + "              END-IF" + eol);
        buff.append(st6 + "           END-IF" + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      // A fetch ending with one of these listed negative SQLCODEs is followed by FETCH-NEXT on the
      // SEL_ cursor.
      buff.append(st6 + "        IF SQLCODE = -107 OR -113 OR -233 OR -250 " + eol);
      buff.append(st6 + "                               OR -263 OR -378" + eol);
      buff.append(st6 + "           PERFORM FETCH-NEXT " + eol);
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "      END-IF." + eol);
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // CURSOR-UNLOCK closes the record-lock cursor named by FLG-TABLE-LOCKR (1 for LK_…1, 2 for
      // LK_…0) and resets the flag; dbtypes other than 2 to 6 have only the LK_…0 case. It runs
      // after successful updates and deletes and from TABLE-UNLOCK, TABLE-DROP, CHANGE-TABLE and
      // TABLE-CLOSE, and does nothing when the flag is zero.
      buff.append(st6 + " CURSOR-UNLOCK." + eol);
      if (tab.dbtype != 5 && tab.dbtype != 4 &&
          tab.dbtype != 3 && tab.dbtype != 6
          && tab.dbtype != 2) {
      buff.append(st6 + "     IF FLG-TABLE-LOCKR = 2" + eol);
      }
      else {
      buff.append(st6 + "     EVALUATE FLG-TABLE-LOCKR" + eol);
      buff.append(st6 + "        WHEN 1" + eol);
      buff.append(st6 + "*>          EXEC SQL close LK_{sql-curs}1 END-EXEC " + eol);
      buff.append(st6 + "           EXEC SQL close LK_" + tab.getTabName() + "1 END-EXEC " + eol);
      buff.append(st6 + "           MOVE ZERO TO FLG-TABLE-LOCKR" + eol);
      buff.append(st6 + "        WHEN 2" + eol);
      }
      buff.append(st6 + "*>           EXEC SQL close LK_{sql-curs}0 END-EXEC" + eol);
      buff.append(st6 + "           EXEC SQL close LK_" + tab.getTabName() + "0 END-EXEC" + eol);
      buff.append(st6 + "           MOVE ZERO TO FLG-TABLE-LOCKR" + eol);
      if (tab.dbtype != 5 && tab.dbtype != 4 &&
          tab.dbtype != 3 && tab.dbtype != 6
          && tab.dbtype != 2) {
      buff.append(st6 + "     END-IF." + eol);
      }
      else {
      buff.append(st6 + "     END-EVALUATE." + eol);
      }
      buff.append(st6 + "*>---------------------------------------" + eol);
      // For dbtype 2 the UPS- statement is prepared once per open (FLG-TABLE-UPD, set on success);
      // the row is chosen by EDBI-RELKEY copied into both I- and O- keys, and exactly one affected
      // row is required, so zero or several give REC-NOT-FOUND with SQLCODE 100.
      buff.append(st6 + " PREPARE-AND-UPDATE." + eol);
      buff.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
      if (tab.dbtype == 2) {
        buff.append(st6 + "     IF FLG-TABLE-UPD = ZERO" + eol);
        buff.append(st6 + "*>      {free-ups-curs}" + eol);
        buff.append(st6 + "        EXEC SQL free :UPS-" + tab.getTabName() + "-ID END-EXEC" + eol);
        buff.append(st6 + "*>      EXEC SQL prepare {ups-sql-curs}" + eol);
        buff.append(st6 + "        EXEC SQL prepare :UPS-" + tab.getTabName() + "-ID" + eol);
        buff.append(st6 + "                 from :SQL-STAT END-EXEC" + eol);
        buff.append(st6 + "        IF SQLCODE = ZERO" + eol);
        buff.append(st6 + "           MOVE 1 TO FLG-TABLE-UPD" + eol);
        buff.append(st6 + "        END-IF" + eol);
        buff.append(st6 + "     END-IF" + eol);
      }
      else {
        buff.append(st6 + "*>   {prep-upd-curs}" + eol);
        buff.append(m.prepUpdCurs("           ")+ eol);
      }
      buff.append(st6 + "     IF SQLCODE = ZERO" + eol);
      if (tab.dbtype == 6) {
        buff.append(st6 + "        IF NO-AUTOCOMMIT" + eol);
        buff.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
        buff.append(st6 + "*>                  \"SAVEPOINT UPD_{sql-curs}\" " + eol);
        buff.append(st6 + "                  \"SAVEPOINT UPD_" + tab.getTabName() + "\" " + eol);
        buff.append(st6 + "           END-EXEC" + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      buff.append(st6 + "        PERFORM ALL-OUT-TO-DB " + eol);
      buff.append(st6 + "        MOVE EDBI-RELKEY TO I-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "                            O-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "        EXEC SQL" + eol);
      buff.append(st6 + "*>            {execute-update-statement}" + eol);
      buff.append(m.execUpd("                    ")+ eol);
      buff.append(st6 + "        END-EXEC" + eol);
      buff.append(st6 + "        IF  SQLCODE = 0 AND SQLERRD(3) NOT = 1" + eol);
      buff.append(st6 + "            MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
      buff.append(st6 + "            MOVE 100           TO SQLCODE" + eol);
      // dbtype 2 also reports a duplicate key on update (SQLCODE 2601 or 2627) as
      // REC-ALREADY-EXIST.
      if (tab.dbtype == 2) {
        buff.append(st6 + "        ELSE" + eol);
        buff.append(st6 + "            IF SQLCODE = 2601 OR 2627" + eol);
        buff.append(st6 + "               MOVE REC-ALREADY-EXIST TO EDBI-RCOP" + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      buff.append(st6 + "        END-IF" + eol);
      if (tab.dbtype == 6) {
        buff.append(st6 + "        IF SQLCODE NOT = ZERO AND NO-AUTOCOMMIT" + eol);
        buff.append(st6 + "           MOVE SQLCODE TO SAVE-SQLCODE" + eol);
        buff.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
        buff.append(st6 + "*>                  \"ROLLBACK TO SAVEPOINT UPD_{sql-curs}\" " + eol);
        buff.append(st6 + "                    \"ROLLBACK TO SAVEPOINT UPD_" + tab.getTabName() + "\" " + eol);
        buff.append(st6 + "           END-EXEC" + eol);
        buff.append(st6 + "           IF SQLCODE NOT = ZERO " + eol);
        buff.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
        buff.append(st6 + "           ELSE" + eol);
        buff.append(st6 + "              MOVE SAVE-SQLCODE TO SQLCODE" + eol);
        buff.append(st6 + "           END-IF" + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // PREPARE-AND-DELETE sets the I- key from EDBI-RELKEY and executes the statement named by
      // desSqlCurs() with the primary-key values from usingStat(); under NO-AUTOCOMMIT it uses the
      // same savepoint and rollback steps as insert and update.
      buff.append(st6 + " PREPARE-AND-DELETE." + eol);
      buff.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
      buff.append(st6 + "*>   {prep-del-curs}" + eol);
      buff.append(m.prepDelCurs("           ")+ eol);
      buff.append(st6 + "     IF SQLCODE = ZERO" + eol);
      if (tab.dbtype == 6) {
        buff.append(st6 + "        IF NO-AUTOCOMMIT" + eol);
        buff.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
        buff.append(st6 + "*>                  \"SAVEPOINT DEL_{sql-curs}\" " + eol);
        buff.append(st6 + "                  \"SAVEPOINT DEL_" + tab.getTabName() + "\" " + eol);
        buff.append(st6 + "           END-EXEC" + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      buff.append(st6 + "        MOVE EDBI-RELKEY TO I-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "*>      EXEC SQL execute {des-sql-curs} " + eol);
      buff.append(st6 + "        EXEC SQL execute " + m.desSqlCurs() + " " + eol);
      buff.append(st6 + "*>                   {using-delete-statement}" + eol);
      buff.append(m.usingStat(tab.getPrimaryKey(),
                              "                           ",
                              true, false, false));
      buff.append(st6 + "        END-EXEC" + eol);
      if (tab.dbtype == 6) {
        buff.append(st6 + "        IF SQLCODE NOT = ZERO AND NO-AUTOCOMMIT" + eol);
        buff.append(st6 + "           MOVE SQLCODE TO SAVE-SQLCODE" + eol);
        buff.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
        buff.append(st6 + "*>                  \"ROLLBACK TO SAVEPOINT DEL_{sql-curs}\" " + eol);
        buff.append(st6 + "                    \"ROLLBACK TO SAVEPOINT DEL_" + tab.getTabName() + "\" " + eol);
        buff.append(st6 + "           END-EXEC" + eol);
        buff.append(st6 + "           IF SQLCODE NOT = ZERO " + eol);
        buff.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
        buff.append(st6 + "           ELSE" + eol);
        buff.append(st6 + "              MOVE SAVE-SQLCODE TO SQLCODE" + eol);
        buff.append(st6 + "           END-IF" + eol);
        buff.append(st6 + "        END-IF" + eol);
      }
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + "*>---------------------------------------" + eol);
      // For every dbtype but 2 a fetch ending with SQLCODE -1405 is cleared to 0, so that row
      // counts as read.
      buff.append(st6 + " FETCH-NEXT." + eol);
      buff.append(st6 + "*>     EXEC SQL fetch SEL_{sql-curs}" + eol);
      buff.append(st6 + "     EXEC SQL fetch SEL_" + tab.getTabName() + "" + eol);
      buff.append(st6 + "*>                   {into-statement-vcob}" + eol);
      buff.append(st6 + "     END-EXEC." + eol);
      if (tab.dbtype != 2) {
      buff.append(st6 + "     IF SQLCODE = -1405" + eol);
      buff.append(st6 + "        MOVE 0 TO SQLCODE." + eol);
      }
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // CHECK-INDX sets the scan direction: fetch codes other than "L", "l", "P" and "Z" put ">"
      // into B2-SEL-GT-WHERE1-1 and ORD-GT-WHERE1 into ORD-STAT, those four put "<" and
      // ORD-LT-WHERE1; the two parts are then joined into CL-WHERE of SELECT-STAT. Example:
      // COM-FETC "P" gives a "<" scan.
      buff.append(st6 + " CHECK-INDX." + eol);
      buff.append(st6 + "     IF  COM-FETC NOT = \"L\" and \"l\" and \"P\" and \"Z\"" + eol);
      buff.append(st6 + "        MOVE \">\" TO B2-SEL-GT-WHERE1-1" + eol);
      buff.append(st6 + "        MOVE ORD-GT-WHERE1 TO ORD-STAT" + eol);
      buff.append(st6 + "     ELSE" + eol);
      buff.append(st6 + "        MOVE \"<\" TO B2-SEL-GT-WHERE1-1" + eol);
      buff.append(st6 + "        MOVE ORD-LT-WHERE1 TO ORD-STAT" + eol);
      buff.append(st6 + "     END-IF" + eol);
      buff.append(st6 + "     STRING SEL-GT-WHERE1-1 DELIMITED BY SIZE" + eol);
      buff.append(st6 + "             ORD-STAT DELIMITED BY SIZE" + eol);
      buff.append(st6 + "         INTO CL-WHERE OF SELECT-STAT" + eol);
      buff.append(st6 + "     MOVE SEL-EQ-WHERE1 TO CL-WHERE OF SEL-EQ-STAT." + eol);
      buff.append(st6 + "*>---------------------------------------" + eol);
      // When the caller names a different table than before and a table was already selected, the
      // SEL_ cursor, the equal cursor and the record lock are released, so no cursor stays bound
      // to the old table.
      buff.append(st6 + " CHANGE-TABLE." + eol);
      buff.append(st6 + "*> Change table" + eol);
      buff.append(st6 + "     IF EDBI-TEFF NOT = SAVE-TAB AND" + eol);
      buff.append(st6 + "        SAVE-TAB NOT = \"-\"" + eol);
      buff.append(st6 + "        PERFORM CURSOR-CLOSE " + eol);
      buff.append(st6 + "        MOVE ZERO TO FLG-CURS-DECL" + eol);
      // Only dbtypes other than 2 have the equal-key cursor, so only they close it here.
      if (tab.dbtype != 2) {
      buff.append(st6 + "        IF FLG-CURS-EQUAL = 1" + eol);
      buff.append(st6 + "*>       {close-sel-equal}" + eol);
      buff.append(m.closeSelEqual()+ eol);
      buff.append(st6 + "           MOVE ZERO TO FLG-CURS-EQUAL" + eol);
      buff.append(st6 + "        END-IF" + eol);
      }
      buff.append(st6 + "        PERFORM CURSOR-UNLOCK " + eol);
      buff.append(st6 + "     END-IF" + eol);
      // The first EDBI-LPRE characters of EDBI-PREF are put in front of the name unless it already
      // starts with them; the length is capped at 95, the size of the name fields. Example: prefix
      // "T1_" with length 3 turns "ORDERS" into "T1_ORDERS", while "T1_ORDERS" stays as it is.
      buff.append(st6 + "     IF EDBI-LPRE > 0" + eol);
      buff.append(st6 + "        IF EDBI-LPRE > 95" + eol);
      buff.append(st6 + "           MOVE 95 TO EDBI-LPRE" + eol);
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "        IF EDBI-PREF(1:EDBI-LPRE) NOT = EDBI-TEFF(1:EDBI-LPRE)" + eol);
      buff.append(st6 + "           MOVE SPACE TO SAVE-TAB" + eol);
      buff.append(st6 + "           STRING EDBI-PREF(1:EDBI-LPRE) EDBI-TEFF " + eol);
      buff.append(st6 + "               INTO SAVE-TAB" + eol);
      buff.append(st6 + "           END-STRING" + eol);
      buff.append(st6 + "           MOVE SAVE-TAB TO EDBI-TEFF" + eol);
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "     END-IF" + eol);
      // The name becomes SAVE-TAB and EDBI-TEFF is cleared; a blank name restores the generated
      // default in REAL-TAB, which dbtypes other than 2 and 3 then copy unquoted into
      // REAL-REAL-TAB.
      buff.append(st6 + "     MOVE EDBI-TEFF TO SAVE-TAB" + eol);
      buff.append(st6 + "     MOVE SPACE     TO EDBI-TEFF" + eol);
      buff.append(st6 + "     IF SAVE-TAB = SPACES" + eol);
      buff.append(st6 + "*>        MOVE '{sql-table}' TO REAL-TAB" + eol);
      buff.append(st6 + "        MOVE '" + tab.getTabName() + "' TO REAL-TAB" + eol);
      buff.append(st6 + "     ELSE" + eol);
      buff.append(st6 + "        MOVE SAVE-TAB TO REAL-TAB" + eol);
      buff.append(st6 + "     END-IF" + eol);
      if ((tab.dbtype != 3) && (tab.dbtype != 2)) {
        buff.append(st6 + "     MOVE REAL-TAB TO REAL-REAL-TAB" + eol);
      }
      // dbtype 0 "private" joins ORA-PRIVATE-TEM-PREFIX, cut at its first space, with the name;
      // dbtype 2 puts one "#" before the name for "private" and "##" for "global", so ORDERS
      // becomes #ORDERS or ##ORDERS.
      if ((tab.dbtype == 0) && (tab.temporary.equalsIgnoreCase("private"))) {
        buff.append(st6 + "     STRING ORA-PRIVATE-TEM-PREFIX DELIMITED BY SPACE" + eol);
        buff.append(st6 + "            REAL-TAB DELIMITED BY SPACE" + eol);
        buff.append(st6 + "        INTO TEMP-REAL-TAB" + eol);
      }
      else if ((tab.dbtype == 2) && (tab.temporary.equalsIgnoreCase("private"))) {
        buff.append(st6 + "     STRING SRV-PRIVATE-TEM-PREFIX DELIMITED BY SIZE" + eol);
        buff.append(st6 + "            REAL-TAB DELIMITED BY SPACE" + eol);
        buff.append(st6 + "        INTO TEMP-REAL-TAB" + eol);
      }
      else if ((tab.dbtype == 2) && (tab.temporary.equalsIgnoreCase("global"))) {
        buff.append(st6 + "     STRING SRV-GLOBAL-TEM-PREFIX DELIMITED BY SIZE" + eol);
        buff.append(st6 + "            REAL-TAB DELIMITED BY SPACE" + eol);
        buff.append(st6 + "        INTO TEMP-REAL-TAB" + eol);
      }
      // A name starting with a digit is wrapped in double quotes, since SQL identifiers that start
      // with a digit must be quoted: 9SALES becomes "9SALES", while REAL-REAL-TAB keeps 9SALES.
      if ((tab.dbtype != 2) && (tab.dbtype != 3)) {
        buff.append(st6 + "     IF REAL-TAB-FIRST >= '0' AND <= '9'" + eol);
        buff.append(st6 + "        MOVE SPACE TO REAL-TAB" + eol);
        buff.append(st6 + "        STRING '\"' REAL-REAL-TAB DELIMITED BY SPACE" + eol);
        buff.append(st6 + "               '\"' INTO REAL-TAB" + eol);
        buff.append(st6 + "     END-IF" + eol);
      }
      // Clearing FLG-CURS-LOCK makes the lock cursor be prepared and declared again for the newly
      // selected table.
      buff.append(st6 + "     MOVE ZERO TO FLG-CURS-LOCK." + eol);
      buff.append(st6 + "*>---------------------------------------" + eol);
      // RUN-AND-EXEC runs the text in SQL-STAT once through the XS- statement by prepare, execute
      // and free; a failed prepare sets SYSTEM-ERROR, while a failed execute only leaves its
      // SQLCODE for the caller to test.
      buff.append(st6 + " RUN-AND-EXEC." + eol);
      if (tab.dbtype != 3 && tab.dbtype != 6) {
      buff.append(st6 + "*>   EXEC SQL free {xs-sql-curs} " + eol);
      buff.append(st6 + "     EXEC SQL free :XS-" + tab.getTabName() + "-ID END-EXEC" + eol);
      }
      buff.append(st6 + "*>   EXEC SQL prepare {xs-sql-curs} " + eol);
      buff.append(st6 + "     EXEC SQL prepare :XS-" + tab.getTabName() + "-ID " + eol);
      buff.append(st6 + "              from :SQL-STAT END-EXEC" + eol);
      buff.append(st6 + "     IF SQLCODE NOT = ZERO" + eol);
      buff.append(st6 + "        MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
      buff.append(st6 + "     ELSE" + eol);
      buff.append(st6 + "*>      EXEC SQL execute {xs-sql-curs} END-EXEC" + eol);
      buff.append(st6 + "        EXEC SQL execute :XS-" + tab.getTabName() + "-ID END-EXEC" + eol);
      buff.append(st6 + "*>      {free-xs-curs}" + eol);
      buff.append(st6 + "        EXEC SQL free :XS-" + tab.getTabName() + "-ID END-EXEC" + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + "*>---------------------------------------" + eol);
      // RUN-FIND-KEY picks the key for a new row: a caller-supplied EDBI-RELKEY above zero is used
      // as it is, otherwise the maximum plus one is used and reported back in EDBI-RELKEY, so with
      // keys up to 41 the new row gets 42. The cursor is opened and closed each time, so every
      // insert sees the current maximum.
      buff.append(st6 + " RUN-FIND-KEY." + eol);
      buff.append(st6 + "     IF EDBI-RELKEY > 0" + eol);
      buff.append(st6 + "        MOVE EDBI-RELKEY TO O-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "     ELSE" + eol);
      buff.append(st6 + "        EXEC SQL open relkey_" + tab.getTabName() + eol);
      buff.append(st6 + "        END-EXEC" + eol);
      buff.append(st6 + "        EXEC SQL fetch relkey_" + tab.getTabName() + eol);
      buff.append(st6 + "                 into :O-RELSEQ-DUMMY-KEY  END-EXEC" + eol);
      buff.append(st6 + "        IF SQLCODE = ZERO" + eol);
      buff.append(st6 + "           ADD 1 TO O-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "           MOVE O-RELSEQ-DUMMY-KEY TO EDBI-RELKEY" + eol);
      buff.append(st6 + "        END-IF" + eol);
      buff.append(st6 + "        EXEC SQL close relkey_" + tab.getTabName() + " END-EXEC" + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + "*>---------------------------------------" + eol);
      // CONTR-KEY compares the fetched key with the requested one and on a mismatch puts 5 into
      // both EDBI-RCOP and SQLCODE; 5 is also the value of REC-NOT-FOUND, and TABLE-START and
      // TABLE-READ test SQLCODE 5 as positioned on another row.
      buff.append(st6 + " CONTR-KEY." + eol);
      buff.append(st6 + "     IF O-RELSEQ-DUMMY-KEY NOT =" + eol);
      buff.append(st6 + "        I-RELSEQ-DUMMY-KEY" + eol);
      buff.append(st6 + "        MOVE 5 TO EDBI-RCOP" + eol);
      buff.append(st6 + "                  SQLCODE" + eol);
      buff.append(st6 + "     END-IF." + eol);
      buff.append(st6 + " SELECT-FL-IN-TO-DB." + eol);
      buff.append(m.indSLMove("            ", "I-"));
      buff.append(st6 + "     ." + eol);
      // ALL-OUT-TO-DB is performed before insert and update; besides the fieldMove() text for the
      // S- and O- fields it copies the caller's EDBI-RLEN into O-RELSEQ-DUMMY-RLEN.
      buff.append(st6 + " ALL-OUT-TO-DB." + eol);
      buff.append(st6 + "*>    {all-out-to-db}" + eol);
      buff.append(m.fieldMove("            ", "S-", "O-"));
      buff.append(st6 + "      MOVE EDBI-RLEN TO O-RELSEQ-DUMMY-RLEN" + eol);
      buff.append(st6 + "     ." + eol);
      // After the moveOutFromDB() text, the fetched key is written to SAV-K1 and to EDBI-RELKEY,
      // which later rewrites, deletes and keyed reads use; under the four row-limit options the
      // oid is kept in SAV- for REFRESH-KEY.
      buff.append(st6 + " ALL-OUT-FROM-DB." + eol);
      buff.append(st6 + "*>    {all-out-from-db}" + eol);
      buff.append(m.moveOutFromDB("            "));
      if (edbi.getOption("-dmld") != null ||
          edbi.getOption("-dmlu") != null ||
          edbi.getOption("-dpld") != null ||
          edbi.getOption("-dplu") != null) {
      buff.append(st6 + "*>    MOVE O-{oid-name} TO " + eol);
      buff.append(st6 + "      MOVE O-" + EdbiIs.oidName + " TO " + eol);
      buff.append(st6 + "*>         SAV-{oid-name} " + eol);
      buff.append(st6 + "           SAV-" + EdbiIs.oidName + " " + eol);
      }
      buff.append(st6 + "      MOVE O-RELSEQ-DUMMY-KEY  TO SAV-K1" + eol);
      buff.append(st6 + "                                  EDBI-RELKEY" + eol);
      buff.append(st6 + "     ." + eol);
      // CONTR-INVERTED-FETCH-KEY holds the contrValKey() text and is performed by TABLE-READ right
      // after it repositions through TABLE-START.
      buff.append(st6 + " CONTR-INVERTED-FETCH-KEY." + eol);
      buff.append(st6 + "*>    {contr-inverted-fetch-key}" + eol);
      buff.append(m.contrValKey("            "));
      // REFRESH-KEY sets the I- key fields from the saved row (and, under the four row-limit
      // options, the oid from SAV-) so CURSOR2-NEXT can reopen the scan at the last row read.
      buff.append(st6 + " REFRESH-KEY." + eol);
      if (edbi.getOption("-dmld") != null ||
          edbi.getOption("-dmlu") != null ||
          edbi.getOption("-dpld") != null ||
          edbi.getOption("-dplu") != null) {
      buff.append(st6 + "*>    MOVE SAV-{oid-name} TO " + eol);
      buff.append(st6 + "      MOVE SAV-" + EdbiIs.oidName + " TO " + eol);
      buff.append(st6 + "*>         I-{oid-name} " + eol);
      buff.append(st6 + "           I-" + EdbiIs.oidName + " " + eol);
      }
      buff.append(st6 + "*>    {move-val-to-key}" + eol);
      buff.append(m.moveValToKey("            "));
      buff.append(st6 + "     ." + eol);
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // ERROR-FILE copies the SQLCA results into CHECK-FILE and then settles EDBI-RCOP; it runs
      // after every dispatched operation.
      buff.append(st6 + " ERROR-FILE." + eol);
      buff.append(st6 + "*>   {perform-commit-count}." + eol);
      buff.append(m.performCommitCount("            "));
      // For dbtype 6 SQLSTATE P0002 is reported as SQLCODE 100 before the mapping below.
      if (tab.dbtype == 6) {
        buff.append(st6 + "     IF SQLSTATE = \"P0002\"" + eol);
        buff.append(st6 + "        MOVE 100 TO SQLCODE" + eol);
        buff.append(st6 + "     END-IF" + eol);
      }
      buff.append(st6 + "     MOVE SQLCODE    TO EDBI-RCDB" + eol);
      buff.append(st6 + "     MOVE SQLERRD(2) TO EDBI-RCIS" + eol);
      // "I" keeps the count TABLE-INFO-NUMREC put in EDBI-NROW and "K" keeps the key information
      // in EDBI-ERMC; every other call that ends with a non-zero SQLCODE gets SQLERRMC in
      // EDBI-ERMC.
      buff.append(st6 + "     IF COD-OPER NOT = \"I\"" + eol);
      buff.append(st6 + "        MOVE SQLERRD(3) TO EDBI-NROW" + eol);
      buff.append(st6 + "     END-IF" + eol);
      buff.append(st6 + "     MOVE SQLWARN    TO EDBI-WARN" + eol);
      buff.append(st6 + "     IF COD-OPER NOT = \"K\" AND SQLCODE NOT = 0" + eol);
      buff.append(st6 + "        MOVE SQLERRMC   TO EDBI-ERMC" + eol);
      buff.append(st6 + "     END-IF" + eol);
      // Outside start, NO-MORE-REC or REC-NOT-FOUND is kept only with SQLCODE 100; any other
      // SQLCODE turns it into SYSTEM-ERROR. Example: a delete of a missing row forces SQLCODE 100
      // and so keeps REC-NOT-FOUND.
      buff.append(st6 + "     IF COD-OPER NOT = \"S\" AND" + eol);
      buff.append(st6 + "        (EDBI-RCOP = NO-MORE-REC OR" + eol);
      buff.append(st6 + "         EDBI-RCOP = REC-NOT-FOUND) AND" + eol);
      buff.append(st6 + "        SQLCODE NOT = 100" + eol);
      buff.append(st6 + "        MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
      // When no paragraph set a code, SQLCODE is mapped: 0 and FILE-NOT-FOUND (19) pass through
      // unchanged, the per-dbtype lock codes give REC-LOCKED, the listed negative codes give
      // FILE-LOCKED, TOO-FILES-OPEN, FILE-NOT-FOUND or INVALID-PERMISSION, and any other value
      // gives SYSTEM-ERROR.
      buff.append(st6 + "     ELSE IF EDBI-RCOP = ZERO" + eol);
      buff.append(st6 + "        EVALUATE SQLCODE" + eol);
      buff.append(st6 + "           WHEN 0" + eol);
      buff.append(st6 + "                MOVE SQLCODE TO EDBI-RCOP" + eol);
      buff.append(st6 + "           WHEN FILE-NOT-FOUND" + eol);
      buff.append(st6 + "                MOVE SQLCODE TO EDBI-RCOP" + eol);
      if (tab.dbtype == 7) {
        buff.append(st6 + "           WHEN -244 " + eol);
      }
      else if (tab.dbtype == 8) {
        buff.append(st6 + "           WHEN -1102 " + eol);
      }
      else if (tab.dbtype != 3) {
        buff.append(st6 + "           WHEN -54 " + eol);
      }
      if (tab.dbtype != 3) {
        buff.append(st6 + "                MOVE REC-LOCKED    TO EDBI-RCOP" + eol);
      }
      if (tab.dbtype == 7) {
        buff.append(st6 + "           WHEN 244 " + eol);
      }
      else if (tab.dbtype == 8) {
        buff.append(st6 + "           WHEN 1102 " + eol);
      }
      else {
        buff.append(st6 + "           WHEN 54 " + eol);
      }
      buff.append(st6 + "                MOVE REC-LOCKED    TO EDBI-RCOP" + eol);
      if (tab.dbtype == 2) {
        buff.append(st6 + "           WHEN 1222 " + eol);
        buff.append(st6 + "                MOVE REC-LOCKED    TO EDBI-RCOP" + eol);
      }
      if (tab.dbtype == 3) {
        buff.append(st6 + "           WHEN -1205 " + eol);
        buff.append(st6 + "                MOVE REC-LOCKED    TO EDBI-RCOP" + eol);
        buff.append(st6 + "           WHEN 1205 " + eol);
        buff.append(st6 + "                MOVE REC-LOCKED    TO EDBI-RCOP" + eol);
      }
      buff.append(st6 + "           WHEN -242 " + eol);
      buff.append(st6 + "                MOVE FILE-LOCKED    TO EDBI-RCOP" + eol);
      buff.append(st6 + "           WHEN -104" + eol);
      buff.append(st6 + "                MOVE TOO-FILES-OPEN TO EDBI-RCOP" + eol);
      buff.append(st6 + "           WHEN -206" + eol);
      buff.append(st6 + "                MOVE FILE-NOT-FOUND TO EDBI-RCOP" + eol);
      buff.append(st6 + "           WHEN -387 " + eol);
      buff.append(st6 + "                MOVE INVALID-PERMISSION TO EDBI-RCOP" + eol);
      buff.append(st6 + "           WHEN -313 " + eol);
      buff.append(st6 + "                MOVE INVALID-PERMISSION TO EDBI-RCOP" + eol);
      buff.append(st6 + "           WHEN -272 " + eol);
      buff.append(st6 + "                MOVE INVALID-PERMISSION TO EDBI-RCOP" + eol);
      buff.append(st6 + "           WHEN -273 " + eol);
      buff.append(st6 + "                MOVE INVALID-PERMISSION TO EDBI-RCOP" + eol);
      buff.append(st6 + "           WHEN -274 " + eol);
      buff.append(st6 + "                MOVE INVALID-PERMISSION TO EDBI-RCOP" + eol);
      buff.append(st6 + "           WHEN -275 " + eol);
      buff.append(st6 + "                MOVE INVALID-PERMISSION TO EDBI-RCOP" + eol);
      // For dbtype 0, SQLCODE 942 and -942 also give FILE-NOT-FOUND.
      if (tab.dbtype == 0) {
        buff.append(st6 + "           WHEN -942 " + eol);
        buff.append(st6 + "                MOVE FILE-NOT-FOUND TO EDBI-RCOP" + eol);
        buff.append(st6 + "           WHEN 942 " + eol);
        buff.append(st6 + "                MOVE FILE-NOT-FOUND TO EDBI-RCOP" + eol);
      }
      buff.append(st6 + "           WHEN OTHER " + eol);
      buff.append(st6 + "                IF  EDBI-RCOP = 0" + eol);
      buff.append(st6 + "                    MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
      buff.append(st6 + "                END-IF" + eol);
      buff.append(st6 + "         END-EVALUATE" + eol);
      buff.append(st6 + "      END-IF." + eol);
      buff.append(st6 + "*>-----------------------------------------------------------" + eol);
      // TABLE-CLOSE closes the equal and SEL_ cursors, frees the statements, releases the record
      // lock, commits for dbtypes 6 and 7, and zeroes the cursor and statement flags so the next
      // open declares and prepares everything again.
      buff.append(st6 + " TABLE-CLOSE." + eol);
      buff.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
      if (tab.dbtype != 2) {
      buff.append(st6 + "*>       {close-sel-equal}" + eol);
      buff.append(m.closeSelEqual());
      }
      buff.append(st6 + "*>     EXEC SQL close SEL_{sql-curs} END-EXEC" + eol);
      buff.append(st6 + "     EXEC SQL close SEL_" + tab.getTabName() + " END-EXEC" + eol);
      buff.append(st6 + "*>   {free-sql-curs}" + eol);
      buff.append(m.freeSqlCurs("           "));
      buff.append(st6 + "     PERFORM CURSOR-UNLOCK " + eol);
      if (tab.dbtype == 7 || tab.dbtype == 6) {
        buff.append(st6 + "     EXEC SQL commit END-EXEC" + eol);
      }
      // SQLCODE is cleared after the close steps, so closing cursors that were never opened does
      // not make the close fail.
      buff.append(st6 + "     MOVE ZERO  TO SQLCODE" + eol);
      buff.append(st6 + "     MOVE ZERO  TO FLG-CURS-OPEN" + eol);
      buff.append(st6 + "     MOVE ZERO  TO FLG-CURS-DECL" + eol);
      if (tab.dbtype != 2) {
      buff.append(st6 + "     MOVE ZERO  TO FLG-CURS-EQUAL" + eol);
      }
      buff.append(st6 + "     MOVE ZERO  TO FLG-CURS-LOCK" + eol);
      buff.append(st6 + "     MOVE ZERO  TO FLG-TABLE-INS" + eol);
      buff.append(st6 + "     MOVE ZERO  TO FLG-TABLE-UPD" + eol);
      buff.append(st6 + "     MOVE ZERO  TO FLG-TABLE-DEL" + eol);
      buff.append(st6 + "     MOVE SPACE TO FLAG-OPEN." + eol);
      // For dbtypes 3 and 8 EDBI-COMMIT runs after the sentence that clears FLAG-OPEN but still
      // inside TABLE-CLOSE, and its SQLCODE is the one ERROR-FILE sees.
      if ((tab.dbtype == 3) || (tab.dbtype == 8)) {
        buff.append(st6 + "     CALL \"EDBI-COMMIT\" USING SQLCODE" + eol);
        buff.append(st6 + "                                      SQLERRMC." + eol);
      }
      buff.append(st6 + " TABLE-CLOSE-EX." + eol);
      buff.append(st6 + "     EXIT." + eol);
      buff.append(st6 + "*> {commit-count-paragraph}" + eol);
      // The program ends with the commitCountPar() text and, with -entrypoints, COPY "edb.prd";
      // -entrypoints is also the mode whose dispatcher performs the BEFORE- and AFTER- paragraphs.
      buff.append(m.commitCountPar());
      if (edbi.getOption("-entrypoints") != null) {
        buff.append(st6 + " COPY \"edb.prd\"." + eol);
      }
      FileOutputStream os = null;
      try {
        // The file name is outDir, EdbiIs.prefix, the program name and EdbiIs.suffix joined
        // directly; addSubs records it before the write, so it is recorded even if the write then
        // fails.
        String src = outDir + EdbiIs.prefix + m.getProgName() + EdbiIs.suffix;
        edbi.addSubs(src);
        os = new FileOutputStream(src);
        // getBytes() encodes with the platform's default charset, so characters outside ASCII in
        // table names or options are written in that encoding.
        os.write(buff.toString().getBytes());
        os.close();
        System.out.println("Generated '" + src + "'");
      }
      catch (IOException e) {
        e.printStackTrace();
        edbi.setReturnCode(-2);
      }
      // The script file is named from outDirScript, the table's tabname and EdbiIs.suffixSql and
      // holds getCreateStat() text; setEdbiScriptFileName records its path only after the write
      // succeeded.
      if (outDirScript != null) {
        try {
          String scriptFileName = outDirScript + m.tab.tabname +EdbiIs.suffixSql;
          os = new FileOutputStream(scriptFileName);
          os.write(m.getCreateStat().getBytes());
          os.close();
          setEdbiScriptFileName(scriptFileName);
          System.out.println("Generated '" + scriptFileName + "'");
        }
        catch (IOException e) {
          e.printStackTrace();
          edbi.setReturnCode(-2);
        }
      }
  }
    
    /**
     * limitCode() returns the row-limit setup for a start; under -dmld, -dmlu, -dpld or -dplu it
     * reads ROW-LIMIT from an easydb.<name>_row_limit environment variable, the name chosen by
     * whether -dmld or -dmlu is set, uses 100 when that fails, and zeroes ROW-ACT-ROW and the I-
     * and O- oid fields; with none of the four it returns an empty string.
     */
    public String limitCode() {
        StringBuffer sb = new StringBuffer();
        if (  edbi.getOption("-dmld")   != null ||
                edbi.getOption("-dmlu")   != null ||
                edbi.getOption("-dpld")   != null ||
                edbi.getOption("-dplu")   != null ) {
            String name = "postgres";
            if (  edbi.getOption("-dmld")   != null ||
                    edbi.getOption("-dmlu")   != null ) {
                name = "mysql";
            }
            sb.append(st6 + "                        ACCEPT ROW-LIMIT FROM ENVIRONMENT "+eol);
            sb.append(st6 + "                               \"easydb."+name+"_row_limit\""+eol);
            sb.append(st6 + "                           ON EXCEPTION"+eol);
            sb.append(st6 + "                              MOVE 100 TO ROW-LIMIT"+eol);
            sb.append(st6 + "                        END-ACCEPT"+eol);
            if (  edbi.getOption("-dmld")   != null ||
                    edbi.getOption("-dmlu")   != null ) {
                // a row limit of 1 is raised to 2 for "G" and "L" fetches
                sb.append(st6 + "                        IF ROW-LIMIT = 1 AND"+eol);
                sb.append(st6 + "                           (EDBI-FETC = \"G\" OR \"L\")"+eol);
                sb.append(st6 + "                           ADD 1 TO ROW-LIMIT"+eol);
                sb.append(st6 + "                        END-IF"+eol);
            }
            // This test sits inside the four-option block, so ROW-LIMIT-Z is filled only when one
            // of those four is set together with -dsld or -dslu.
            if (  edbi.getOption("-dsld")   != null ||
                    edbi.getOption("-dslu")   != null ) {
                sb.append(st6 + "                        MOVE ROW-LIMIT  TO ROW-LIMIT-Z"+eol);
            }
            sb.append(st6 + "                        MOVE 0  TO ROW-ACT-ROW"+eol);
            sb.append(st6 + "*>                      MOVE 0  TO I-{oid-name}"+eol);
            sb.append(st6 + "                        MOVE 0  TO I-"+EdbiIs.oidName+eol);
            sb.append(st6 + "*>                      MOVE 0  TO O-{oid-name}"+eol);
            sb.append(st6 + "                        MOVE 0  TO O-"+EdbiIs.oidName+eol);
        } 
        return sb.toString();
    }
    
    /**
     * limitCodeII() sets the oid fields for a start by direction: for "L" or "l" they get eighteen
     * nines, the largest value PIC 9(18) holds. -dmld/-dmlu set the I- and O- oids only in that
     * case, while -dpld/-dplu set the U- and I- oids and put 0 there for every other fetch code;
     * both blocks are written when options from both groups are set, and neither when none is.
     */
    public String limitCodeII() {
        StringBuffer sb = new StringBuffer();
        if (  edbi.getOption("-dmld")   != null ||
                edbi.getOption("-dmlu")   != null ) {
            sb.append(st6 + "                        IF EDBI-FETC = \"L\" or \"l\""+eol);
            sb.append(st6 + "                           MOVE 999999999999999999  TO "+eol);
            sb.append(st6 + "*>                              I-{oid-name}"+eol);
            sb.append(st6 + "                                I-"+EdbiIs.oidName+eol);
            sb.append(st6 + "                           MOVE 999999999999999999  TO "+eol);
            sb.append(st6 + "*>                              O-{oid-name}"+eol);
            sb.append(st6 + "                                O-"+EdbiIs.oidName+eol);
            sb.append(st6 + "                        END-IF"+eol);
        }
        if (  edbi.getOption("-dpld")   != null ||
                edbi.getOption("-dplu")   != null ) {
            sb.append(st6 + "                        IF EDBI-FETC = \"L\" or \"l\""+eol);
            sb.append(st6 + "                           MOVE 999999999999999999  TO "+eol);
            sb.append(st6 + "*>                              U-{oid-name}"+eol);
            sb.append(st6 + "                                U-"+EdbiIs.oidName+eol);
            sb.append(st6 + "*>                              I-{oid-name}"+eol);
            sb.append(st6 + "                                I-"+EdbiIs.oidName+eol);
            sb.append(st6 + "                        ELSE"+eol);
            sb.append(st6 + "                           MOVE                  0  TO "+eol);
            sb.append(st6 + "*>                              U-{oid-name}"+eol);
            sb.append(st6 + "                                U-"+EdbiIs.oidName+eol);
            sb.append(st6 + "*>                              I-{oid-name}"+eol);
            sb.append(st6 + "                                I-"+EdbiIs.oidName+eol);
            sb.append(st6 + "                        END-IF"+eol);
        }
        return sb.toString();
    }
}
