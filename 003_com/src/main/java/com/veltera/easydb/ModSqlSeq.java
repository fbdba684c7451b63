/*
 * Generates one COBOL program with embedded SQL for one table, then writes it to disk. The program
 * serves single-letter operation codes (open, close, insert, update, read, lock, unlock,
 * drop-and-create, drop, count) over an SQL table whose rows are keyed by a RELSEQ_DUMMY_KEY
 * column. The constructor stores its inputs and runs fill at once. fill appends fixed text and
 * Macro-built fragments to one StringBuffer in source order, choosing variants by tab.dbtype,
 * tab.temporary and edbi options. The generated program keeps cursor, lock and open state in
 * working-storage flags across calls. fill writes the program file and, when a script directory is
 * given, the table's create statement.
 */
package com.veltera.easydb;

import com.veltera.rts.RuntimeProperties;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * All generation happens inside the constructor through fill, so an instance is only a carrier for
 * its inputs. setEdbiScriptFileName, used after the script file is written, is not declared in
 * this class and comes from its supertype or interface.
 */
public class ModSqlSeq extends SqlGenerator implements EdbiIsCommon {
    /**
     * The table description that drives every variant: dbtype picks the database-specific text,
     * temporary ("noTemp", "private" or "global") picks temporary-table naming, and getTabName
     * supplies cursor, statement and handle names.
     */
    public Table       tab;
    /**
     * Option source and result sink: getOption presence switches variants (-csqq, -entrypoints,
     * -pi, -ca, -nocheck), addSubs receives the generated file name, and setReturnCode(-2) records
     * a write failure.
     */
    public EdbiIs      edbi;
    /**
     * Read once per instance; every generated line ends with it, so the output file's line endings
     * follow OptionList.eol and not the platform's.
     */
    private final String eol = OptionList.eol;
    /**
     * Concatenated directly in front of the file name, with no separator added, so it must already
     * end with one for the file to land inside the directory.
     */
    private String outDir;
    /**
     * When null, no SQL script file is produced; otherwise it is used like outDir, as a bare
     * prefix to the script's file name.
     */
    private String outDirScript;
    /**
     * Six spaces put in front of each fixed line, so that generated lines share one left margin;
     * Macro fragments bring their own indentation strings.
     */
    private String indent = "      ";
    /**
     * All four fields must be set before fill runs, because fill reads them immediately; building
     * an object therefore writes the output files as a side effect.
     */
    public ModSqlSeq(EdbiIs edbi,Table tab,String outDir,String outDirScript ) {
        this.tab=tab;
        this.edbi=edbi;
        this.outDir=outDir;
        this.outDirScript=outDirScript;
        fill();
    }

    /**
     * Emits the program top to bottom in one pass, so the order of appends is the order of the
     * COBOL source: directives, IDENTIFICATION, DATA (working storage, then linkage), and
     * PROCEDURE DIVISION with MAIN-PROGRAM first. Every paragraph after EXIT-PROGRAM runs only
     * when PERFORMed. Any new paragraph must be placed after EXIT-PROGRAM, and any new data item
     * before LINKAGE SECTION.
     */
    public void fill() {
        StringBuffer mod=new StringBuffer();
        // The Macro shares this edbi and tab. Some of its fragments, such as selStat or fieldWS,
        // are appended without eol and must end their own lines. Others, such as saveFldWS or
        // dictInfo, get eol added here.
        Macro macro=new Macro(edbi,tab);
        // Compiler directives must come before the IDENTIFICATION DIVISION. Free format makes the
        // six-space margin harmless.
        mod.append(indent+">>SOURCE FORMAT FREE"+eol);
        mod.append(indent+">>SET easydb false"+eol);
        mod.append(indent+">>SET servicebridge false"+eol);
        mod.append(indent+">>SET easylinkage 0"+eol);
        mod.append(indent+">>IMP OPTION \"#cp\""+eol);
        mod.append(indent+">>IMP OPTION \"#smfu\""+eol);
        // The -csqq compiler option is forced for dbtype 2 and otherwise emitted only when the
        // user gave it.
        if (tab.dbtype==2 || edbi.getOption("-csqq") != null) {
            mod.append(indent+">>IMP OPTION \"-csqq\""+eol);
        }
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        mod.append(indent+"*> "+EdbiIs.getFullVersionNumber()+eol);
        mod.append(indent+"*> "+RuntimeProperties.getProductCopyright()+eol);
        mod.append(indent+"*> Users of velteRa Database Bridge may freely modify and"+eol);
        mod.append(indent+"*> redistribute this program."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        mod.append(""+eol);
        mod.append(indent+"*>***************************************************"+eol);
        mod.append(indent+"*> {edbi-option}"+eol);
        // Echoes every option used for this generation inside the program, so the options behind a
        // given program can be read from its source.
        mod.append(indent+"*> "+edbi.getAllOptions()+eol);
        mod.append(indent+"*>***************************************************"+eol);
        mod.append(indent+" IDENTIFICATION DIVISION."+eol);
        // The program name is EdbiIs.prefix plus macro.getProgName(). The same pair, with
        // EdbiIs.suffix, forms the output file name, so program id and file name stay in step.
        mod.append(indent+" PROGRAM-ID.      "+EdbiIs.prefix+macro.getProgName()+"."+eol);
        mod.append(indent+" AUTHOR.          "+macro.getAuthor()+"."+eol);
        mod.append(indent+"*>>-----------------------------------------------------------"+eol);
        // With -entrypoints the COPY of edb.ini replaces the DATA DIVISION header line, so the
        // copybook must provide whatever precedes WORKING-STORAGE SECTION.
        if (edbi.getOption("-entrypoints")!=null){
            mod.append(indent+" COPY \"edb.ini\"."+eol);
        }
        else{
            mod.append(indent+" DATA DIVISION."+eol);
        }
        mod.append(indent+" WORKING-STORAGE SECTION."+eol);
        // edb.wrk opens working storage only in the -entrypoints variant. Together with edb.ini
        // above and edb.prd at the end of the procedure text, it is the only text added for that
        // option besides the BEFORE-/AFTER- performs in the dispatcher.
        if (edbi.getOption("-entrypoints")!=null){
            mod.append(indent+" COPY \"edb.wrk\"."+eol);
        }
        // Compared with EDBI-RTSB on operations O, X and Y; a caller passing 0 there fails the
        // check because 0 < 1.
        mod.append(indent+" 77  EDBI-CHECK-BUILD   PIC 9(4) VALUE 1."+eol);
        // EXTERNAL storage is shared with other programs in the run unit; MAIN-PROGRAM overwrites
        // it on every call with the type string fixed at generation.
        mod.append(indent+" 77  EDBI-DATABASE-TYPE PIC XXX  EXTERNAL."+eol);
        // For dbtype 0 the prefix item exists whenever temporary is not "noTemp", but CHANGE-TABLE
        // reads it only when temporary is "private".
        if ((tab.dbtype==0)&&!tab.temporary.equalsIgnoreCase("noTemp"))
        {
            mod.append(indent+" 77  ORA-PRIVATE-TEM-PREFIX PIC X(50) VALUE \"ORA$PTT_\"."+eol);
        }
        // Both items are declared for any dbtype 2 temporary mode. CHANGE-TABLE picks the
        // one-character prefix for "private" and the two-character prefix for "global".
        if ((tab.dbtype==2)&&!tab.temporary.equalsIgnoreCase("noTemp"))
        {
            mod.append(indent+" 77  SRV-PRIVATE-TEM-PREFIX PIC X(1) VALUE \"#\"."+eol);
            mod.append(indent+" 77  SRV-GLOBAL-TEM-PREFIX  PIC X(2) VALUE \"##\"."+eol);
        }
        // For dbtype 7, on open, drop and create, the external EDBI-DATABASE-ANSI is copied into
        // INTE-DATABASE-ANSI so that the condition names can test it. When NOT-ANSI-COMPLIANT, the
        // program issues BEGIN WORK after connecting and after each COMMIT, so a transaction stays
        // open.
        if (tab.dbtype==7) {
            mod.append(indent+" 77  EDBI-DATABASE-ANSI PIC X    EXTERNAL."+eol);
            mod.append(indent+" 77  INTE-DATABASE-ANSI PIC X    EXTERNAL."+eol);
            mod.append(indent+" 88  ANSI-COMPLIANT     VALUE \"W\"."+eol);
            mod.append(indent+" 88  NOT-ANSI-COMPLIANT VALUE \" \"."+eol);
        }
        // EXTERNAL group: the date limits are shared with, and presumably filled by, other
        // programs in the run unit; nothing in the text generated here assigns them.
        mod.append(indent+" 01  DATE-ENV EXTERNAL."+eol);
        mod.append(indent+"     03 EDBI-MIN-DATE PIC X(8)."+eol);
        mod.append(indent+"     03 EDBI-MAX-DATE PIC X(8)."+eol);
        mod.append(indent+"     03 EDBI-INV-DATE PIC X(8)."+eol);
        mod.append(indent+"     03 EDBI-JUL-DATE PIC 9(8)."+eol);
        mod.append(indent+"     03 EDBI-DATE-CUT PIC XX."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // Pulls in the SQL communication area whose SQLCODE, SQLERRMC, SQLERRD and SQLWARN nearly
        // every paragraph below reads and ERROR-FILE copies back to the caller.
        mod.append(indent+"     EXEC SQL INCLUDE SQLCA END-EXEC."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // Filled from byte 201 of SQLERRMC after EDBI-CONNECT. Its condition names decide whether
        // insert, update, delete and lock are wrapped in savepoints (NO-AUTOCOMMIT), and whether
        // TABLE-LOCK must issue BEGIN WORK first (AUTOCOMMIT).
        if (tab.dbtype==6) {
            mod.append(indent+" 77  JDBC-AUTOCOMMIT           PIC X(5)."+eol);
            mod.append(indent+" 88  AUTOCOMMIT VALUE \"1\"."+eol);
            mod.append(indent+" 88  NO-AUTOCOMMIT VALUE \"0\"."+eol);
        }
        // The same dbtype 6 plus -pi condition guards INITIALIZE AREA-INDICATOR in MAIN-PROGRAM;
        // the two tests must stay identical, or the program refers to an undeclared area or leaves
        // it uninitialized.
        if ((tab.dbtype==6)&&(edbi.getOption("-pi")!=null))
        {
            mod.append(indent+"*>{indicator-fields-picture}"+eol);
            mod.append(macro.indicatorWS()+eol);
            mod.append(indent+"   05 IND-RELSEQ-DUMMY-KEY PIC S9(4) COMP."+eol);
        }
        // SELECT-STAT is completed at run time. CURSOR-DECLARE moves the table name into TAB-NAME
        // OF SELECT-STAT, and CHECK-INDX rewrites CL-WHERE. SEL-GT-WHERE1-1, ORD-GT-WHERE1,
        // ORD-LT-WHERE1 and CL-WHERE are used by CHECK-INDX, but the literal text of this method
        // never declares them.
        mod.append(indent+" 01  SELECT-STAT."+eol);
        mod.append(indent+"*>   {select-gt-stat-buff}"+eol);
        mod.append(macro.selStat());
        mod.append(indent+"*>{select-gt-where-buff}"+eol);
        mod.append(macro.selGtWhere());
        mod.append(indent+"*>{select-lt-where-buff}"+eol);
        mod.append(macro.selLtWhere());
        mod.append(indent+"*>---------------------------------------"+eol);
        // TABLE-INSERT stores the plain or temporary table name in TAB-NAME OF INSERT-STAT, then
        // copies the whole group into SQL-STAT for preparation. The group's layout is therefore
        // the statement text.
        mod.append(indent+" 01  INSERT-STAT."+eol);
        mod.append(indent+"*>     {insert-stat-buff}"+eol);
        mod.append(macro.insStatBuff());
        mod.append(indent+"*>---------------------------------------"+eol);
        mod.append(indent+" 01  UPDATE-STAT."+eol);
        mod.append(indent+"*>     {update-stat-buff}"+eol);
        mod.append(macro.updStatBuff());
        mod.append(indent+"*>   {update-where-buff}"+eol);
        // primaryWhere is appended once here and again under DELETE-STAT. Each copy lives in its
        // own 01 group, so any same-named items must be qualified by group when referenced.
        mod.append(macro.primaryWhere());
        mod.append(indent+"*>---------------------------------------"+eol);
        mod.append(indent+" 01  DELETE-STAT."+eol);
        mod.append(indent+"*>     {delete-stat-buff}"+eol);
        mod.append(macro.delStatBuff());
        mod.append(indent+"*>     {delete-where-buff}"+eol);
        mod.append(macro.primaryWhere());
        // dbtype 5 gets no CREATE-STAT. That is consistent with TABLE-CREATE emitting no body for
        // dbtype 5 and TABLE-DROP using DELETE FROM instead of DROP TABLE there.
        if (tab.dbtype != 5) {
            mod.append(indent+"*>---------------------------------------"+eol);
            mod.append(indent+" 01  CREATE-STAT."+eol);
            mod.append(indent+"*>    {create-tab-stat-buff}"+eol);
            mod.append(macro.createStatBuf());
            mod.append(indent+"*>---------------------------------------"+eol);
            mod.append(indent+"*>{create-indexes-stat-buff}"+eol);
            mod.append(macro.creaIdxStatBuf());
            mod.append(indent+"*>---------------------------------------" +eol);
        }
        // LOCK-STAT is the template both record-lock cursors are prepared from: DECLARE-LOCK for
        // LK_<table>1 and CURSOR-LOCK-EFF for LK_<table>0, each after moving the table name in.
        mod.append(indent+" 01  LOCK-STAT."+eol);
        mod.append(indent+"*>    {lock-stat-buff1}"+eol);
        mod.append(macro.lockStatBuf());
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // Items between BEGIN and END DECLARE SECTION are the host variables visible to EXEC SQL.
        // SQL-STAT is the one buffer every dynamic statement passes through before PREPARE, so its
        // length from getSqlStatLen caps every statement.
        mod.append(indent+"     EXEC SQL BEGIN DECLARE SECTION END-EXEC."+eol);
        mod.append(indent+"*> 01  SQL-STAT                  PIC X({sql-stat-len})."+eol);
        mod.append(indent+" 01  SQL-STAT                  PIC X(" +macro.getSqlStatLen()+ ")."+eol);
        mod.append(indent+"*> 01  ORD-STAT                  PIC X({sql-stat-len})."+eol);
        mod.append(indent+" 01  ORD-STAT                  PIC X(" +macro.getOrdLen()+ ")."+eol);
        // I- fields carry values into statements and O- fields receive fetched columns. REC-USR in
        // the linkage section also has REC-IN and REC-OUT subgroups, which is why moves between
        // them must be qualified OF REC-USR.
        mod.append(indent+" 01  REC-DB."+eol);
        mod.append(indent+"     05 REC-IN."+eol);
        mod.append(indent+"*>       {db-inp-fields-picture}"+eol);
        mod.append(macro.fieldWS(10,"I-",true,true,false));
        mod.append(indent+"     05 REC-OUT."+eol);
        mod.append(indent+"*>       {db-out-fields-picture}"+eol);
        mod.append(macro.fieldWS(10,"O-",true,true,false));
        mod.append(indent+"*>       {exec-var-is}"+eol);
        mod.append(indent+"       "+macro.execVarIs()+eol);
        mod.append(indent+"     EXEC SQL END DECLARE SECTION END-EXEC."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // Holds the SQLCODE of the last "R" call (saved in MAIN-PROGRAM), which TABLE-READ and
        // TABLE-START test on the next call; dbtype 6 rollback code also borrows it briefly and so
        // overwrites that saved value.
        mod.append(indent+" 01 SAVE-SQLCODE             PIC S9(9) COMP-5."+eol);
        // TABLE-READ copies SAVE-KEY into SAVE-CONTR-KEY with a group MOVE, which copies bytes.
        // The two groups are built by the same saveFldWS call, differing only in the "-CONTR"
        // suffix, so their layouts line up.
        mod.append(indent+" 01 SAVE-KEY."+eol);
        mod.append(indent+"*>   {save-key-fields-picture}"+eol);
        mod.append(macro.saveFldWS("")+eol);
        mod.append(indent+"*>   {array-key-fields-picture}"+eol);
        mod.append(macro.saveFldWSArr()+eol);
        mod.append(indent+"*>   {array-start-key-fields}"+eol);
        // Index 1 and then 0 are emitted in that order; the two calls produce the start-key array
        // fields used when positioning the cursor.
        mod.append(macro.saveFldWSArrLk(1)+eol);
        mod.append(macro.saveFldWSArrLk(0)+eol);
        mod.append(indent+" 01 SAVE-CONTR-KEY."+eol);
        mod.append(macro.saveFldWS("-CONTR")+eol);
        // Four 9(18) items for the dummy key and its record length, with U- and S- prefixes,
        // appended after the SAVE-CONTR-KEY fields.
        mod.append(macro.cobWSN(1," U-RELSEQ_DUMMY_KEY",         "9(18)",false,false,false));
        mod.append(macro.cobWSN(1," S-RELSEQ_DUMMY_KEY",         "9(18)",false,false,false));
        mod.append(macro.cobWSN(1," U-RELSEQ_DUMMY_RLEN", "9(18)",false,false,false));
        mod.append(macro.cobWSN(1," S-RELSEQ_DUMMY_RLEN", "9(18)",false,false,false));
        // The 34-byte FILLER holds a 33-character literal, so its one padding space separates
        // "from" from the 95-byte TAB-NAME. TABLE-OPEN fills TAB-NAME with REAL-TAB and prepares
        // the whole group as the relkey cursor, which RUN-FIND-KEY uses to compute the next key.
        mod.append(indent+" 01  SEL-RELKEY."+eol);
        mod.append(indent+"     03 FILLER  PIC X(34) VALUE"+eol);
        mod.append(indent+"        \"select max(relseq_dummy_key) from\"."+eol);
        mod.append(indent+"     03 TAB-NAME                      PIC X(95)."+eol);
        // MAIN-PROGRAM saves the caller's EDBI-NROW here before clearing it, so that value
        // survives even though EDBI-NROW is zeroed on every call.
        mod.append(indent+" 01  LEN-KEY-START           PIC 9(10) VALUE ZERO." +eol);
        mod.append(indent+" 01  INT-LEN-KEY-START       PIC 9(10) VALUE ZERO." +eol);
        mod.append(indent+" 01  I                       PIC 9(10) VALUE ZERO." +eol);
        mod.append(indent+" 01  NUM-TIMES               PIC 9(10) VALUE ZERO." +eol);
        mod.append(indent+" 01  BYTE-COM                PIC X."+eol);
        mod.append(indent+" 01  BYTE-LOW                PIC X VALUE LOW-VALUE."+eol);
        // The initial "-" marks that no table has been resolved yet. CHANGE-TABLE skips closing
        // cursors and unlocking on that first call, and CURSOR-LOCK branches on whether SAVE-TAB
        // is blank.
        mod.append(indent+" 01  SAVE-TAB                PIC X(95) VALUE \"-\"."+eol);
        // TEMP-REAL-TAB exists only for dbtype 2 with any temporary mode, or dbtype 0 with
        // "private". Every later reference is generated under the same condition, and any new use
        // must be too, or the program names an undeclared item.
        if (((tab.dbtype == 2) && (! tab.temporary.equalsIgnoreCase("noTemp")))
            || ((tab.dbtype==0) && (tab.temporary.equalsIgnoreCase("private"))))
        {
            mod.append(indent+" 01  TEMP-REAL-TAB           PIC X(95)."+eol);
        }
        // CHANGE-TABLE copies the resolved, unquoted table name here for every dbtype except 2 and
        // 3. TABLE-CREATE moves it into TAB-NAME1 OF CREATE-STAT.
        mod.append(indent+" 01  REAL-REAL-TAB           PIC X(95)."+eol);
        // Starts as the table name known at generation time; CHANGE-TABLE replaces it with the
        // caller's effective name, with any prefix applied, and may wrap it in double quotes.
        mod.append(indent+" 01  REAL-TAB                PIC X(95) VALUE "+eol);
        mod.append(indent+"*>     \"{sql-table}\"."+eol);
        mod.append(indent+"     \""+tab.getTabName()+"\"."+eol);
        // The one-byte redefinition lets CHANGE-TABLE test whether the name starts with a digit.
        // That test is generated only for dbtypes other than 2 and 3.
        if (tab.dbtype != 2) {
            mod.append(indent+" 01  REAL-TAB-FIRST REDEFINES REAL-TAB PIC X."+eol);
        }
        if (tab.dbtype == 5) {
            mod.append(indent+" 01  TAB-SCHEMA              PIC X(95) VALUE SPACES."+eol);
        }
        mod.append(indent+"*>       {dict-info}"+eol);
        // DICT-INFO is returned to the caller in EDBI-TABL after a successful open, replacing the
        // table name that MAIN-PROGRAM put there at entry.
        mod.append(macro.dictInfo()+eol);
        mod.append(indent+"*>       {time-support}"+eol);
        mod.append(macro.timeSupport()+eol);
        mod.append(indent+"*>       {not-numeric-support}"+eol);
        mod.append(macro.notNumericSupport()+eol);
        mod.append(indent+"*>       {swap-int-fields-picture}"+eol);
        mod.append(macro.fieldWSR()+eol);
        mod.append(indent+"*>       {commit-counter}"+eol);
        // The counter declared here is driven by the performCommitCount fragment at the start of
        // ERROR-FILE and by the paragraph from commitCountPar at the end of the program.
        mod.append(macro.commitCounter()+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        // SPACE means closed. MAIN-PROGRAM refuses every operation except O, X and Y with
        // FILE-NOT-OPEN while it is SPACE. TABLE-OPEN sets "O", and TABLE-CLOSE and TABLE-CREATE
        // set it back to SPACE.
        mod.append(indent+" 77  FLAG-OPEN               PIC X    VALUE SPACE."+eol);
        // Each of the three "statement prepared" flags lets a statement be prepared once per open
        // instead of on every call; TABLE-CLOSE resets all three.
        mod.append(indent+" 77  FLG-TABLE-UPD           PIC 9    VALUE ZERO."+eol);
        mod.append(indent+" 77  FLG-TABLE-DEL           PIC 9    VALUE ZERO."+eol);
        mod.append(indent+" 77  FLG-TABLE-INS           PIC 9    VALUE ZERO."+eol);
        // Set to 1 only after a successful table lock in TABLE-LOCK; TABLE-UNLOCK commits only
        // while it is nonzero and clears it after.
        mod.append(indent+" 77  FLG-TABLE-LOCK          PIC 9    VALUE ZERO.  "+eol);
        // Records which lock cursor is open: CURSOR-LOCK-EFF sets 2 after fetching through
        // LK_<table>0, and CURSOR-UNLOCK closes the matching cursor and resets it to zero.
        mod.append(indent+" 77  FLG-TABLE-LOCKR         PIC 9    VALUE ZERO."+eol);
        // FLG-CURS-OPEN and FLG-CURS-DECL track the SEL_<table> cursor. CURSOR-CLOSE acts only
        // when it is open, and CURSOR-OPEN re-prepares when it is not declared; CHANGE-TABLE and
        // TABLE-CLOSE clear both.
        mod.append(indent+" 77  FLG-CURS-OPEN           PIC 9    VALUE ZERO."+eol);
        mod.append(indent+" 77  FLG-CURS-DECL           PIC 9    VALUE ZERO."+eol);
        mod.append(indent+" 77  FLG-CURS-LOCK           PIC 9    VALUE ZERO."+eol);
        // Declared only outside dbtype 2, and TABLE-CLOSE resets it under the same test; the two
        // conditions must stay identical.
        if (tab.dbtype != 2) {
            mod.append(indent+" 77  FLG-CURS-EQUAL          PIC 9    VALUE ZERO."+eol);
        }
        // TABLE-START sets this to 1 after it has already fetched the row it positioned on, so the
        // next "R" returns that row without fetching again. MAIN-PROGRAM clears it for any
        // operation other than R or U.
        mod.append(indent+" 77  FLG-START-REA           PIC 9    VALUE ZERO."+eol);
        // MAIN-PROGRAM copies EDBI-FETC here at the end of each call, and CURSOR-OPEN compares the
        // new EDBI-FETC with it to detect a change of direction that needs a re-prepared cursor.
        mod.append(indent+" 77  FLG-LAST-FETC           PIC X    VALUE \"U\"."+eol);
        // Set to 1 when a record-lock attempt reports the row as locked, so the next "R" takes the
        // branch that retries the lock on the row already fetched instead of moving on.
        mod.append(indent+" 77  FLG-LOCK-NEXT           PIC 9    VALUE ZERO."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        // Lock-mode constants compared with the caller's EDBI-LOCK: 0 none, 1 exclusive table, 2
        // shared table, 3 record. MAIN-PROGRAM zeroes EDBI-LOCK after every call, so a request
        // applies to that call only.
        mod.append(indent+" 77  NO-LOCK                 PIC 9    VALUE ZERO."+eol);
        mod.append(indent+" 77  EX-LOCK                 PIC 9    VALUE 1."+eol);
        mod.append(indent+" 77  SH-LOCK                 PIC 9    VALUE 2."+eol);
        mod.append(indent+" 77  REC-LOCK                PIC 9    VALUE 3."+eol);
        // READ-TYPE remembers the fetch code of the previous read so that TABLE-READ can tell when
        // the caller reverses direction; COM-FETC and COM-READ are scratch copies of fetch codes.
        mod.append(indent+" 77  READ-TYPE               PIC X    VALUE SPACE."+eol);
        mod.append(indent+" 77  FILE-TYPE               PIC X    VALUE SPACE."+eol);
        mod.append(indent+" 77  COM-FETC                PIC X VALUE SPACE."+eol);
        mod.append(indent+" 77  COM-READ                PIC X VALUE SPACE."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        // Moved to EDBI-RCOP for an unknown COD-OPER. EDBI-RCOP is unsigned PIC 9(10), so the
        // caller sees 100 there.
        mod.append(indent+" 77  ILLEGAL-OPER            PIC S9(5)  VALUE -100."+eol);
        // Written to the caller's EDBI-TYPE after a successful connect in TABLE-OPEN.
        mod.append(indent+" 77  COBOLDB-FILE            PIC 9      VALUE 2."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        mod.append(indent+" 77  DATE-COM-7              PIC 9(7)."+eol);
        mod.append(indent+" 77  DATE-COM-6              PIC 9(6)."+eol);
        mod.append(indent+" 77  DATE-COM-8              PIC 9(8)."+eol);
        mod.append(indent+" 77  DATE-COM-2              PIC 9(2)."+eol);
        mod.append(indent+" 77  DATE-COM-3              PIC 9(3)."+eol);
        mod.append(indent+" 77  DATE-COM-4              PIC 9(4)."+eol);
        // Only these five dbtypes get the date pair: COMMYS-DATE-CB is 8 characters in YYYY MM DD
        // order, and COMMYS-DATE-DB is 10 characters with a separator after year and month, "/"
        // for dbtype 8 and "-" otherwise. The subfield names repeat in both groups, so references
        // must be qualified.
        if (tab.dbtype==5 || tab.dbtype==4 || tab.dbtype==7 || tab.dbtype==3 || tab.dbtype==8){
            mod.append(indent+" 01  COMMYS-DATE-CB."+eol);
            mod.append(indent+"     02 YYYY                  PIC XXXX."+eol);
            mod.append(indent+"     02 MM                    PIC XX."+eol);
            mod.append(indent+"     02 DD                    PIC XX."+"     "+eol);
            mod.append(indent+" 01  COMMYS-DATE-DB."+eol);
            mod.append(indent+"     02 YYYY                  PIC XXXX."+eol);
            if (tab.dbtype==8) {
                mod.append(indent+"     02 FILLER                PIC X VALUE \"/\"."+eol);
            } else {
                mod.append(indent+"     02 FILLER                PIC X VALUE \"-\"."+eol);
            }
            mod.append(indent+"     02 MM                    PIC XX."+eol);
            if (tab.dbtype==8) {
                mod.append(indent+"     02 FILLER                PIC X VALUE \"/\"."+eol);
            } else {
                mod.append(indent+"     02 FILLER                PIC X VALUE \"-\"."+eol);
            }
            mod.append(indent+"     02 DD                    PIC XX."+"     "+eol);
        }
        mod.append(indent+"*>---------------------------------------"+eol);
        mod.append(indent+"*>{decl-sql-curs}"+eol);
        mod.append(macro.declSqlCurs()+eol);
        // The ST-<table>-ID handle declared for dbtype 3 is freed and re-prepared from SQL-STAT in
        // TABLE-UNLOCK after its commit.
        if (tab.dbtype==3)   {
            mod.append(indent+"*>77  ST-{sql-curs}-ID  USAGE HANDLE."+eol);
            mod.append(indent+"77  "+"ST-"+tab.getTabName()+"-ID  USAGE HANDLE."+eol);
            mod.append(indent+"77  DATABASE-NAME           PIC X(80)."+eol);
        }
        mod.append(indent+"*>---------------------------------------"+eol);
        // Result codes moved into the caller's EDBI-RCOP. ERROR-FILE uses several of them as
        // targets of its SQLCODE mapping, and compares FILE-NOT-FOUND (19) directly with SQLCODE.
        mod.append(indent+" 01  RETURN-CODES."+eol);
        mod.append(indent+"     05 FILE-ALREADY-OPEN     PIC 99 VALUE 01."+eol);
        mod.append(indent+"     05 FILE-LOCKED           PIC 99 VALUE 02."+eol);
        mod.append(indent+"     05 FILE-NOT-OPEN         PIC 99 VALUE 03."+eol);
        mod.append(indent+"     05 FILE-ALREADY-CLOSED   PIC 99 VALUE 04."+eol);
        mod.append(indent+"     05 REC-NOT-FOUND         PIC 99 VALUE 05."+eol);
        mod.append(indent+"     05 REC-ALREADY-EXIST     PIC 99 VALUE 06."+eol);
        mod.append(indent+"     05 REC-NOT-EXIST         PIC 99 VALUE 07."+eol);
        mod.append(indent+"     05 NO-MORE-REC           PIC 99 VALUE 08."+eol);
        mod.append(indent+"     05 NO-CURRENT-REC        PIC 99 VALUE 09."+eol);
        mod.append(indent+"     05 INV-OFFSET            PIC 99 VALUE 10."+eol);
        mod.append(indent+"     05 INV-TABLE-NAME        PIC 99 VALUE 11."+eol);
        mod.append(indent+"     05 INV-LOCK-MODE         PIC 99 VALUE 12."+eol);
        mod.append(indent+"     05 INV-FLAG-FETCH        PIC 99 VALUE 13."+eol);
        mod.append(indent+"     05 UNIQUE-KEY-DUPS       PIC 99 VALUE 14."+eol);
        mod.append(indent+"     05 TOO-FILES-OPEN        PIC 99 VALUE 15."+eol);
        mod.append(indent+"     05 REC-LOCKED            PIC 99 VALUE 16."+eol);
        mod.append(indent+"     05 INV-EDBI-TYPE         PIC 99 VALUE 17."+eol);
        mod.append(indent+"     05 INV-OPERATION         PIC 99 VALUE 18."+eol);
        mod.append(indent+"     05 FILE-NOT-FOUND        PIC 99 VALUE 19."+eol);
        mod.append(indent+"     05 INVALID-PERMISSION    PIC 99 VALUE 20."+eol);
        mod.append(indent+"     05 TABLE-NOT-FOUND-ERR   PIC 99 VALUE 21."+eol);
        mod.append(indent+"     05 INVALID-RTS-VERSION   PIC 99 VALUE 22."+eol);
        mod.append(indent+"     05 SYSTEM-ERROR          PIC 99 VALUE 99."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // Starts as "DEFAULT". Open, drop and create overwrite it with the caller's EDBI-CONA, and
        // every other operation first issues SET CONNECTION to it, so each call runs on the
        // connection this table was opened with.
        mod.append(indent+" 77  ACT-CONA                 PIC X(255) VALUE \"DEFAULT\"."+eol);
        mod.append(indent+" 77  CHAR-LOW                 PIC X VALUE X'01'."+eol);
        // Holds the previous call's COD-OPER: a second consecutive "X" is skipped entirely, and
        // TABLE-START chooses between "G" and "g" depending on whether the last operation was "S".
        mod.append(indent+" 01  LAST-COD-OPER            PIC X."+eol);
        // The three linkage items must match the caller's CALL ... USING order: operation code,
        // control block, then user record.
        mod.append(indent+" LINKAGE SECTION."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        mod.append(indent+" 77  COD-OPER        PIC X."+eol);
        // EDBI-INDX has three 10-digit views sharing the same storage: EDBI-RTSB for the build
        // check on O, X and Y, and EDBI-RELKEY for the relative key. EDBI-RED (95+256 = 351 bytes)
        // is overlaid by EDBI-REDEF inside EDBI-ERMC (100+95+2 = 197 bytes) and by EDBI-REDEFINES
        // (3+3+300 = 306 bytes). Writing an error message into EDBI-ERMC therefore overwrites the
        // connection name and prefix fields.
        mod.append(indent+" 01  CHECK-FILE."+eol);
        mod.append(indent+"     02 EDBI-FETC      PIC X(1)."+eol);
        mod.append(indent+"     02 EDBI-LOCK      PIC 9."+eol);
        mod.append(indent+"     02 EDBI-RCDB      PIC 9(10)."+eol);
        mod.append(indent+"     02 EDBI-RCOP      PIC 9(10)."+eol);
        mod.append(indent+"     02 EDBI-RCIS      PIC XX."+eol);
        mod.append(indent+"     02 EDBI-INDX      PIC 9(10)."+eol);
        mod.append(indent+"     02 EDBI-RTSB      REDEFINES EDBI-INDX"+eol);
        mod.append(indent+"                       PIC 9(10)."+eol);
        mod.append(indent+"     02 EDBI-RELKEY REDEFINES EDBI-INDX PIC 9(10)."+eol);
        mod.append(indent+"     02 EDBI-NROW      PIC 9(10)."+eol);
        mod.append(indent+"     02 EDBI-WARN      PIC X(10)."+eol);
        mod.append(indent+"     02 EDBI-TYPE      PIC X."+eol);
        mod.append(indent+"     02 EDBI-TABL      PIC X(18)."+eol);
        mod.append(indent+"     02 EDBI-RED."+eol);
        mod.append(indent+"        03 EDBI-TEFF      PIC X(95)."+eol);
        mod.append(indent+"        03 EDBI-ERMC      PIC X(256)."+eol);
        mod.append(indent+"        03 EDBI-REDEF REDEFINES EDBI-ERMC."+eol);
        mod.append(indent+"           04 EDBI-CONA   PIC X(100)."+eol);
        mod.append(indent+"           04 EDBI-PREF   PIC X(95)."+eol);
        mod.append(indent+"           04 EDBI-LPRE   PIC 99."+eol);
        mod.append(indent+"     02 EDBI-REDEFINES REDEFINES EDBI-RED."+eol);
        mod.append(indent+"        03 EDBI-STUP      PIC 999."+eol);
        mod.append(indent+"        03 EDBI-STDN      PIC 999."+eol);
        mod.append(indent+"        03 EDBI-WHERE-CONSTRAINT     PIC X(300)."+eol);
        mod.append(indent+"     02 EDBI-RLEN      PIC 9(10)."+eol);
        // The caller's record: U- fields in REC-IN and S- fields in REC-OUT. ALL-OUT-TO-DB copies
        // the S- fields into the O- host variables before insert and update.
        mod.append(indent+" 01  REC-USR."+eol);
        mod.append(indent+"     05 REC-IN."+eol);
        mod.append(indent+"*>       {swap-inp-fields-picture}"+eol);
        mod.append(macro.fieldWS(10,"U-",false,false,false));
        mod.append(indent+"     05 REC-OUT."+eol);
        mod.append(indent+"*>       {swap-out-fields-picture}"+eol);
        mod.append(macro.fieldWS(10,"S-",false,false,false));
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        mod.append(indent+" PROCEDURE DIVISION USING COD-OPER CHECK-FILE REC-USR."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        mod.append(indent+" MAIN-PROGRAM."+eol);
        // The database type string is fixed when the program is generated and republished to the
        // EXTERNAL item at the start of every call.
        mod.append(indent+"     MOVE \""+EdbiIs.dbStrType+"\"     TO EDBI-DATABASE-TYPE"+eol);
        if ((tab.dbtype==6)&&(edbi.getOption("-pi")!=null))
        {
            mod.append(indent+"*>{initialize-indicator}"+eol);
            mod.append(indent+"     INITIALIZE AREA-INDICATOR"+eol);
        }
        // Each call starts by clearing the outputs in CHECK-FILE, so values from an earlier call
        // never leak into this call's result.
        mod.append(indent+"     MOVE REAL-TAB  TO EDBI-TABL"+eol);
        mod.append(indent+"     MOVE ZERO      TO EDBI-RCOP"+eol);
        mod.append(indent+"     MOVE ZERO      TO EDBI-RCDB"+eol);
        // EDBI-NROW is read as an input before being zeroed; this is the only place the caller's
        // value is kept.
        mod.append(indent+"     MOVE EDBI-NROW TO LEN-KEY-START"+eol);
        mod.append(indent+"     MOVE ZERO      TO EDBI-NROW"+eol);
        mod.append(indent+"     MOVE SPACE     TO EDBI-RCIS"+eol);
        mod.append(indent+"     MOVE SPACE     TO EDBI-WARN"+eol);
        // NEXT SENTENCE jumps past the period that ends MAIN-PROGRAM. A repeated "X" therefore
        // skips not only the dispatch but also the closing bookkeeping: LAST-COD-OPER, EDBI-FETC
        // and EDBI-LOCK keep their values.
        mod.append(indent+"     IF LAST-COD-OPER = \"X\" AND COD-OPER  = \"X\""+eol);
        mod.append(indent+"        NEXT SENTENCE"+eol);
        // On a closed table only O, X and Y are accepted. The FILE-NOT-OPEN branch skips
        // ERROR-FILE, so EDBI-RCDB and the other SQL fields stay as cleared above.
        mod.append(indent+"     ELSE IF FLAG-OPEN = SPACE AND COD-OPER NOT = \"O\""+eol);
        mod.append(indent+"        AND COD-OPER NOT = \"X\" AND COD-OPER NOT = \"Y\""+eol);
        mod.append(indent+"        MOVE FILE-NOT-OPEN TO EDBI-RCOP"+eol);
        mod.append(indent+"     ELSE"+eol);
        // Data operations switch to the table's connection first. O, X and Y connect by
        // themselves, so they instead check the caller's build number: EDBI-RTSB 0 is less than 1,
        // giving INVALID-RTS-VERSION (22) and skipping the dispatch.
        mod.append(indent+"        IF  COD-OPER NOT = \"O\" AND"+eol);
        mod.append(indent+"            COD-OPER NOT = \"X\" AND "+eol);
        mod.append(indent+"            COD-OPER NOT = \"Y\""+eol);
        mod.append(indent+"            EXEC SQL SET CONNECTION :ACT-CONA"+eol);
        mod.append(indent+"            END-EXEC"+eol);
        mod.append(indent+"        ELSE"+eol);
        mod.append(indent+"           IF EDBI-RTSB < EDBI-CHECK-BUILD"+eol);
        mod.append(indent+"              MOVE INVALID-RTS-VERSION TO EDBI-RCOP"+eol);
        mod.append(indent+"              MOVE "+eol);
        mod.append(indent+"        \"Invalid COBOL rts version build #621 or later required\""+eol);
        mod.append(indent+"                                       TO EDBI-ERMC"+eol);
        mod.append(indent+"           END-IF"+eol);
        mod.append(indent+"        END-IF"+eol);
        // Any operation other than R or U discards a row that TABLE-START left pending, so a later
        // read fetches fresh data.
        mod.append(indent+"        IF  COD-OPER NOT = \"R\" AND NOT = \"U\""+eol);
        mod.append(indent+"            MOVE 0 TO FLG-START-REA"+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"        IF (COD-OPER = \"R\" AND EDBI-FETC NOT = \"S\")"+eol);
        mod.append(indent+"           MOVE \"R\" TO COD-OPER"+eol);
        mod.append(indent+"        END-IF"+eol);
        // The dispatch runs only when no error has been set so far. ERROR-FILE then always runs
        // after it, turning the SQLCODE left by the operation into EDBI-RCOP and filling the
        // caller's diagnostic fields.
        mod.append(indent+"        IF EDBI-RCOP = 0"+eol);
        mod.append(indent+"           EVALUATE COD-OPER"+eol);
        // Without -entrypoints each letter maps directly to its paragraph pair: O open, C close, W
        // insert, M update, R read, L lock, U unlock, X drop and create, Y drop.
        if (edbi.getOption("-entrypoints")==null){
            mod.append(indent+"              WHEN \"O\"  PERFORM TABLE-OPEN   "+eol);
            mod.append(indent+"                           THRU TABLE-OPEN-EX"+eol);
            mod.append(indent+"              WHEN \"C\"  PERFORM TABLE-CLOSE  "+eol);
            mod.append(indent+"                           THRU TABLE-CLOSE-EX"+eol);
            mod.append(indent+"              WHEN \"W\"  PERFORM TABLE-INSERT  "+eol);
            mod.append(indent+"                           THRU TABLE-INSERT-EX"+eol);
            mod.append(indent+"              WHEN \"M\"  PERFORM TABLE-UPDATE "+eol);
            mod.append(indent+"                           THRU TABLE-UPDATE-EX"+eol);
            mod.append(indent+"              WHEN \"R\"  PERFORM TABLE-READ   "+eol);
            mod.append(indent+"                           THRU TABLE-READ-EX"+eol);
            mod.append(indent+"              WHEN \"L\"  PERFORM TABLE-LOCK   "+eol);
            mod.append(indent+"                           THRU TABLE-LOCK-EX"+eol);
            mod.append(indent+"              WHEN \"U\"  PERFORM TABLE-UNLOCK "+eol);
            mod.append(indent+"                           THRU TABLE-UNLOCK-EX"+eol);
            mod.append(indent+"              WHEN \"X\"  PERFORM DROP-CREATE "+eol);
            mod.append(indent+"                           THRU DROP-CREATE-EX"+eol);
            mod.append(indent+"              WHEN \"Y\"  PERFORM TABLE-DROP "+eol);
            mod.append(indent+"                           THRU TABLE-DROP-EX"+eol);
        }
        else{
            // With -entrypoints every operation is bracketed by BEFORE- and AFTER- paragraphs of
            // the same name. fill does not emit them; the only other text added under this option
            // is the COPY of edb.prd after the last paragraph.
            mod.append(indent+"              WHEN \"O\"  PERFORM BEFORE-TABLE-OPEN"+eol);
            mod.append(indent+"                           THRU BEFORE-TABLE-OPEN-EX"+eol);
            mod.append(indent+"                        PERFORM TABLE-OPEN"+eol);
            mod.append(indent+"                           THRU TABLE-OPEN-EX"+eol);
            mod.append(indent+"                        PERFORM AFTER-TABLE-OPEN"+eol);
            mod.append(indent+"                           THRU AFTER-TABLE-OPEN-EX"+eol);
            mod.append(indent+"              WHEN \"C\"  PERFORM BEFORE-TABLE-CLOSE"+eol);
            mod.append(indent+"                           THRU BEFORE-TABLE-CLOSE-EX"+eol);
            mod.append(indent+"                        PERFORM TABLE-CLOSE"+eol);
            mod.append(indent+"                           THRU TABLE-CLOSE-EX"+eol);
            mod.append(indent+"                        PERFORM AFTER-TABLE-CLOSE"+eol);
            mod.append(indent+"                           THRU AFTER-TABLE-CLOSE-EX"+eol);
            mod.append(indent+"              WHEN \"W\"  PERFORM BEFORE-TABLE-INSERT"+eol);
            mod.append(indent+"                           THRU BEFORE-TABLE-INSERT-EX"+eol);
            mod.append(indent+"                        PERFORM TABLE-INSERT"+eol);
            mod.append(indent+"                           THRU TABLE-INSERT-EX"+eol);
            mod.append(indent+"                        PERFORM AFTER-TABLE-INSERT"+eol);
            mod.append(indent+"                           THRU AFTER-TABLE-INSERT-EX"+eol);
            mod.append(indent+"              WHEN \"M\"  PERFORM BEFORE-TABLE-UPDATE"+eol);
            mod.append(indent+"                           THRU BEFORE-TABLE-UPDATE-EX"+eol);
            mod.append(indent+"                        PERFORM TABLE-UPDATE"+eol);
            mod.append(indent+"                           THRU TABLE-UPDATE-EX"+eol);
            mod.append(indent+"                        PERFORM AFTER-TABLE-UPDATE"+eol);
            mod.append(indent+"                           THRU AFTER-TABLE-UPDATE-EX"+eol);
            mod.append(indent+"              WHEN \"R\"  PERFORM BEFORE-TABLE-READ"+eol);
            mod.append(indent+"                           THRU BEFORE-TABLE-READ-EX"+eol);
            mod.append(indent+"                        PERFORM TABLE-READ"+eol);
            mod.append(indent+"                           THRU TABLE-READ-EX"+eol);
            mod.append(indent+"                        PERFORM AFTER-TABLE-READ"+eol);
            mod.append(indent+"                           THRU AFTER-TABLE-READ-EX"+eol);
            mod.append(indent+"              WHEN \"L\"  PERFORM BEFORE-TABLE-LOCK"+eol);
            mod.append(indent+"                           THRU BEFORE-TABLE-LOCK-EX"+eol);
            mod.append(indent+"                        PERFORM TABLE-LOCK"+eol);
            mod.append(indent+"                           THRU TABLE-LOCK-EX"+eol);
            mod.append(indent+"                        PERFORM AFTER-TABLE-LOCK"+eol);
            mod.append(indent+"                           THRU AFTER-TABLE-LOCK-EX"+eol);
            mod.append(indent+"              WHEN \"U\"  PERFORM BEFORE-TABLE-UNLOCK"+eol);
            mod.append(indent+"                           THRU BEFORE-TABLE-UNLOCK-EX"+eol);
            mod.append(indent+"                        PERFORM TABLE-UNLOCK"+eol);
            mod.append(indent+"                           THRU TABLE-UNLOCK-EX"+eol);
            mod.append(indent+"                        PERFORM AFTER-TABLE-UNLOCK"+eol);
            mod.append(indent+"                           THRU AFTER-TABLE-UNLOCK-EX"+eol);
            mod.append(indent+"              WHEN \"X\"  PERFORM BEFORE-DROP-CREATE"+eol);
            mod.append(indent+"                           THRU BEFORE-DROP-CREATE-EX"+eol);
            mod.append(indent+"                        PERFORM DROP-CREATE"+eol);
            mod.append(indent+"                           THRU DROP-CREATE-EX"+eol);
            mod.append(indent+"                        PERFORM AFTER-DROP-CREATE"+eol);
            mod.append(indent+"                           THRU AFTER-DROP-CREATE-EX"+eol);
            mod.append(indent+"              WHEN \"Y\"  PERFORM BEFORE-TABLE-DROP"+eol);
            mod.append(indent+"                           THRU BEFORE-TABLE-DROP-EX"+eol);
            mod.append(indent+"                        PERFORM TABLE-DROP"+eol);
            mod.append(indent+"                           THRU TABLE-DROP-EX"+eol);
            mod.append(indent+"                        PERFORM AFTER-TABLE-DROP"+eol);
            mod.append(indent+"                           THRU AFTER-TABLE-DROP-EX"+eol);
        }
        // "I" (record count) is dispatched in both variants without BEFORE-/AFTER- hooks. Any
        // other letter gets ILLEGAL-OPER.
        mod.append(indent+"              WHEN \"I\"  PERFORM TABLE-INFO-NUMREC"+eol);
        mod.append(indent+"                           THRU TABLE-INFO-NUMREC-EX"+eol);
        mod.append(indent+"              WHEN OTHER  MOVE ILLEGAL-OPER TO EDBI-RCOP"+eol);
        mod.append(indent+"           END-EVALUATE"+eol);
        mod.append(indent+"           PERFORM ERROR-FILE "+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"     END-IF"+eol);
        // The bookkeeping runs after every call except a repeated "X". The fetch code feeds the
        // next CURSOR-OPEN comparison, a read's SQLCODE feeds the next read, the lock request is
        // cleared, the stored record length goes back in EDBI-RLEN, and EDBI-FETC is reset to "N"
        // for the next call.
        mod.append(indent+"     MOVE EDBI-FETC TO FLG-LAST-FETC"+eol);
        mod.append(indent+"     IF COD-OPER = \"R\""+eol);
        mod.append(indent+"        MOVE SQLCODE   TO SAVE-SQLCODE"+eol);
        mod.append(indent+"     END-IF"+eol);
        mod.append(indent+"     MOVE COD-OPER  TO LAST-COD-OPER"+eol);
        mod.append(indent+"     MOVE ZERO TO EDBI-LOCK"+eol);
        mod.append(indent+"     MOVE ZERO TO NUM-TIMES"+eol);
        mod.append(indent+"     MOVE O-RELSEQ-DUMMY-RLEN TO EDBI-RLEN"+eol);
        mod.append(indent+"     MOVE \"N\"  TO EDBI-FETC."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // MAIN-PROGRAM falls through into this paragraph, so the program returns here. Every
        // paragraph below it runs only through PERFORM.
        mod.append(indent+" EXIT-PROGRAM."+eol);
        mod.append(indent+"     EXIT PROGRAM."+eol);
        mod.append(indent+"     GOBACK."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // The connection name goes both to SQLERRMC, the argument EDBI-CONNECT receives, and to
        // ACT-CONA, which later calls use for SET CONNECTION. A nonzero SQLCODE from the connect
        // yields SYSTEM-ERROR, and none of the setup below runs.
        mod.append(indent+" TABLE-OPEN."+eol);
        mod.append(indent+"*> Connect DataBase"+eol);
        mod.append(indent+"     MOVE ZERO TO SQLCODE"+eol);
        mod.append(indent+"     MOVE EDBI-TYPE TO FILE-TYPE"+eol);
        mod.append(indent+"     MOVE EDBI-CONA TO SQLERRMC"+eol);
        mod.append(indent+"                       ACT-CONA"+eol);
        mod.append(indent+"*>     CALL \"{prod-pref}-CONNECT\" USING SQLCODE"+eol);
        mod.append(indent+"     CALL \"EDBI-CONNECT\" USING SQLCODE"+eol);
        mod.append(indent+"                                      SQLERRMC"+eol);
        mod.append(indent+"     IF SQLCODE NOT = ZERO "+eol);
        mod.append(indent+"        MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
        mod.append(indent+"     ELSE"+eol);
        if (tab.dbtype == 7) {
            mod.append(indent+"        MOVE EDBI-DATABASE-ANSI TO INTE-DATABASE-ANSI"+eol);
            mod.append(indent+"        IF NOT ANSI-COMPLIANT"+eol);
            mod.append(indent+"           MOVE \"BEGIN WORK\" TO SQL-STAT"+eol);
            mod.append(indent+"           PERFORM RUN-AND-EXEC "+eol);
            mod.append(indent+"        END-IF"+eol);
        }
        if (tab.dbtype==6) {
            // Byte 201 of the SQLERRMC returned by EDBI-CONNECT carries the autocommit setting
            // that the condition names AUTOCOMMIT ("1") and NO-AUTOCOMMIT ("0") test.
            mod.append(indent+"        MOVE SQLERRMC(201:1) TO JDBC-AUTOCOMMIT"+eol);
        }
        // On success, the table is marked open and CHANGE-TABLE resolves the effective table name.
        // CHANGE-TABLE must run before anything below, because the lock, the DICT-INFO return and
        // the relkey statement all use the resolved REAL-TAB.
        mod.append(indent+"        MOVE COBOLDB-FILE   TO EDBI-TYPE"+eol);
        mod.append(indent+"        MOVE \"O\" TO FLAG-OPEN"+eol);
        mod.append(indent+"        PERFORM CHANGE-TABLE"+eol);
        // A table lock can be requested at open time through EDBI-LOCK (shared or exclusive). The
        // request is ignored for dbtypes 4 and 5 with a temporary table.
        if ((tab.dbtype!=4 && tab.dbtype!=5)
            || tab.temporary.equalsIgnoreCase("noTemp")) {
            mod.append(indent+"        IF SQLCODE = 0 AND"+eol);
            mod.append(indent+"           (EDBI-LOCK = SH-LOCK OR EDBI-LOCK = EX-LOCK)"+eol);
            mod.append(indent+"           PERFORM TABLE-LOCK "+eol);
            mod.append(indent+"        END-IF"+eol);
        }
        // -ca writes "CA" into characters 16 and 17 of the 18-character EDBI-TABL after DICT-INFO
        // has been copied there.
        mod.append(indent+"        MOVE DICT-INFO TO EDBI-TABL"+eol);
        if (edbi.getOption("-ca") != null) {
            mod.append(indent+"        MOVE \"CA\" TO EDBI-TABL(16:2)"+eol);
        }
        mod.append(indent+"     END-IF."+eol);
        // Unless -nocheck is given, the statusFS35 fragment runs after the open, between the
        // connect result and the relkey preparation.
        if (edbi.getOption("-nocheck")==null) {
            mod.append(macro.statusFS35()+eol);
        }
        // Prepares the max-key query against the resolved REAL-TAB and declares the relkey_<table>
        // cursor once per open. RUN-FIND-KEY relies on this cursor being declared before any
        // insert.
        mod.append(indent+"     IF  SQLCODE = ZERO "+eol);
        mod.append(indent+"        EXEC SQL free :KEY-"+tab.getTabName()+"-ID END-EXEC"+eol);
        mod.append(indent+"        MOVE REAL-TAB TO TAB-NAME OF SEL-RELKEY"+eol);
        mod.append(indent+"        EXEC SQL prepare :KEY-"  +tab.getTabName()+"-ID"+eol);
        mod.append(indent+"                 from :SEL-RELKEY END-EXEC"+eol);
        mod.append(indent+"        EXEC SQL declare  relkey_" +tab.getTabName()+" cursor"+eol);
        mod.append(indent+"                 for :KEY-"+tab.getTabName()+"-ID"+eol);
        mod.append(indent+"        END-EXEC"+eol);
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+" TABLE-OPEN-EX."+eol);
        mod.append(indent+"     EXIT."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // The insert statement is prepared only while FLG-TABLE-INS is zero, so once per open. The
        // table name chosen here, plain or temporary, must match the name used by the other
        // statements of the same dbtype and temporary mode.
        mod.append(indent+" TABLE-INSERT."+eol);
        mod.append(indent+"     MOVE ZERO TO SQLCODE"+eol);
        mod.append(indent+"     IF FLG-TABLE-INS = ZERO "+eol);
        if (((tab.dbtype == 0) && (tab.temporary.equalsIgnoreCase("private")))
            || ((tab.dbtype==2)
                && (! tab.temporary.equalsIgnoreCase("noTemp"))))
        {
            mod.append(indent+"        MOVE TEMP-REAL-TAB TO TAB-NAME OF INSERT-STAT"+eol);
        }
        else
        {
            mod.append(indent+"        MOVE REAL-TAB TO TAB-NAME OF INSERT-STAT"+eol);
        }
        mod.append(indent+"        MOVE INSERT-STAT TO SQL-STAT"+eol);
        if (tab.dbtype == 2)   {
            mod.append(indent+"*>      {free-ins-curs}"+eol);
            mod.append(indent+"        EXEC SQL free :INS-"+tab.getTabName()+"-ID END-EXEC"+eol);
            mod.append(indent+"        EXEC SQL prepare :INS-" +tab.getTabName()+"-ID"+eol);
            mod.append(indent+"                 from :SQL-STAT END-EXEC"+eol);
            mod.append(indent+"        IF SQLCODE = ZERO"+eol);
            mod.append(indent+"           MOVE 1 TO FLG-TABLE-INS"+eol);
            mod.append(indent+"        END-IF"+eol);
        } else  {
            mod.append(indent+"*>      {prep-ins-curs}"+eol);
            mod.append(macro.prepInsCurs("              ")+eol);
        }
        mod.append(indent+"     END-IF"+eol);
        mod.append(indent+"     IF SQLCODE = ZERO"+eol);
        // For dbtype 6 without autocommit, a savepoint is set before the insert so that a failed
        // insert can be undone alone without rolling back the caller's other work.
        if (tab.dbtype==6){
            mod.append(indent+"        IF NO-AUTOCOMMIT"+eol);
            mod.append(indent+"           EXEC SQL EXECUTE IMMEDIATE"+eol);
            mod.append(indent+"*>                  \"SAVEPOINT INS_{sql-curs}\" "+eol);
            mod.append(indent+"                  \"SAVEPOINT INS_"+tab.getTabName()+"\" "+eol);
            mod.append(indent+"           END-EXEC"+eol);
            mod.append(indent+"        END-IF"+eol);
        }
        // ALL-OUT-TO-DB loads the O- host variables from the caller's S- fields. RUN-FIND-KEY then
        // sets O-RELSEQ-DUMMY-KEY to the current maximum plus one. For example, with a maximum of
        // 41 the new row gets key 42, which the caller also receives in EDBI-RELKEY.
        mod.append(indent+"        PERFORM ALL-OUT-TO-DB "+eol);
        mod.append(indent+"        PERFORM RUN-FIND-KEY"+eol);
        mod.append(indent+"        EXEC SQL"+eol);
        mod.append(indent+"*>            {execute-insert-statement}"+eol);
        mod.append(macro.execIns("                    ")+eol);
        mod.append(indent+"        END-EXEC"+eol);
        // Each dbtype's duplicate-row SQLCODE (or SQLSTATE for dbtype 6) becomes REC-ALREADY-EXIST
        // (6). Any other nonzero code becomes SYSTEM-ERROR (99).
        if (tab.dbtype==7) {
            mod.append(indent+"        IF SQLCODE = 1 OR -1 OR -239 OR -268"+eol);
        } else if (tab.dbtype == 3) {
            mod.append(indent+"        IF SQLCODE = 1062"+eol);
        } else if (tab.dbtype==6) {
            mod.append(indent+"        IF SQLCODE = 1 OR -1 OR"+eol);
            mod.append(indent+"           SQLSTATE(1:5) = \"23505\""+eol);
        } else if (tab.dbtype == 2) {
            mod.append(indent+"        IF SQLCODE = 1 OR -1 OR 2601 OR 2627"+eol);
        } else if (tab.dbtype == 8) {
            mod.append(indent+"        IF SQLCODE = 401"+eol);
        } else {
            mod.append(indent+"        IF SQLCODE = 1 OR -1"+eol);
        }
        mod.append(indent+"           MOVE REC-ALREADY-EXIST TO EDBI-RCOP"+eol);
        mod.append(indent+"        ELSE "+eol);
        mod.append(indent+"           IF SQLCODE NOT = ZERO "+eol);
        mod.append(indent+"              MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
        // For dbtype 7 when NOT-ANSI-COMPLIANT, a successful insert is committed at once and a new
        // transaction is opened with BEGIN WORK.
        if (tab.dbtype == 7) {
            mod.append(indent+"           ELSE"+eol);
            mod.append(indent+"              IF NOT ANSI-COMPLIANT"+eol);
            mod.append(indent+"                 EXEC SQL COMMIT END-EXEC"+eol);
            mod.append(indent+"                 MOVE \"BEGIN WORK\" TO SQL-STAT" +eol);
            mod.append(indent+"                 PERFORM RUN-AND-EXEC "+eol);
            mod.append(indent+"              END-IF"+eol);
        }
        mod.append(indent+"           END-IF"+eol);
        mod.append(indent+"        END-IF"+eol);
        // The original SQLCODE is saved before ROLLBACK TO SAVEPOINT and restored if the rollback
        // succeeds. ERROR-FILE therefore maps the insert's own error rather than the zero left by
        // the rollback; a failed rollback becomes SYSTEM-ERROR.
        if (tab.dbtype==6) {
            mod.append(indent+"        IF SQLCODE NOT = ZERO AND NO-AUTOCOMMIT"+eol);
            mod.append(indent+"           MOVE SQLCODE TO SAVE-SQLCODE"+eol);
            mod.append(indent+"           EXEC SQL EXECUTE IMMEDIATE"+eol);
            mod.append(indent+"*>                  \"ROLLBACK TO SAVEPOINT INS_{sql-curs}\" "+eol);
            mod.append(indent+"                    \"ROLLBACK TO SAVEPOINT INS_"+tab.getTabName()+"\" "+eol);
            mod.append(indent+"           END-EXEC"+eol);
            mod.append(indent+"           IF SQLCODE NOT = ZERO "+eol);
            mod.append(indent+"              MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
            mod.append(indent+"           ELSE"+eol);
            mod.append(indent+"              MOVE SAVE-SQLCODE TO SQLCODE"+eol);
            mod.append(indent+"           END-IF"+eol);
            mod.append(indent+"        END-IF"+eol);
        }
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+" TABLE-INSERT-EX."+eol);
        mod.append(indent+"     EXIT."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        // The table name is chosen under the same temporary-table rule as insert. After a
        // successful update, CURSOR-UNLOCK closes any lock cursor that a locked read left open.
        mod.append(indent+" TABLE-UPDATE."+eol);
        if (((tab.dbtype == 0) && (tab.temporary.equalsIgnoreCase("private")))
            || ((tab.dbtype==2)
                && (! tab.temporary.equalsIgnoreCase("noTemp")))) {
            mod.append(indent+"        MOVE TEMP-REAL-TAB TO TAB-NAME OF UPDATE-STAT"+eol);
        }
        else {
            mod.append(indent+"     MOVE REAL-TAB TO TAB-NAME OF UPDATE-STAT"+eol);
        }
        mod.append(indent+"     MOVE UPDATE-STAT TO SQL-STAT"+eol);
        mod.append(indent+"     PERFORM PREPARE-AND-UPDATE "+eol);
        mod.append(indent+"     IF SQLCODE = 0"+eol);
        if (tab.dbtype == 7) {
            mod.append(indent+"        IF NOT ANSI-COMPLIANT"+eol);
            mod.append(indent+"           EXEC SQL COMMIT END-EXEC"+eol);
            mod.append(indent+"           MOVE \"BEGIN WORK\" TO SQL-STAT" +eol);
            mod.append(indent+"           PERFORM RUN-AND-EXEC "+eol);
            mod.append(indent+"        END-IF"+eol);
        }
        mod.append(indent+"        PERFORM CURSOR-UNLOCK "+eol);
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+" TABLE-UPDATE-EX."+eol);
        mod.append(indent+"     EXIT."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        // A previous "R" that ended with SQLCODE 100 makes this read fail at once with
        // NO-CURRENT-REC (9), unless FILE-TYPE is "L".
        mod.append(indent+" TABLE-READ."+eol);
        mod.append(indent+"     IF SAVE-SQLCODE = 100 AND FILE-TYPE NOT = \"L\"" +eol);
        mod.append(indent+"        MOVE NO-CURRENT-REC TO EDBI-RCOP"+eol);
        mod.append(indent+"        GO TO TABLE-READ-EX"+eol);
        mod.append(indent+"     END-IF"+eol);
        mod.append(indent+"     MOVE INV-FLAG-FETCH TO EDBI-RCOP"+eol);
        // When READ-TYPE is set and the requested fetch code differs from it, the direction has
        // changed. The current row is then reloaded into the caller's record, its key saved into
        // SAVE-CONTR-KEY, and the cursor repositioned through TABLE-START before the requested
        // fetch code is restored; a failed repositioning ends the read with NO-MORE-REC (8).
        mod.append(indent+"     IF EDBI-FETC = \"N\" AND READ-TYPE = \"S\""+eol);
        mod.append(indent+"        MOVE \"E\" TO COM-FETC"+eol);
        mod.append(indent+"     ELSE"+eol);
        mod.append(indent+"        IF READ-TYPE = \"S\""+eol);
        mod.append(indent+"           MOVE \"E\" TO COM-FETC"+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"        IF READ-TYPE NOT = \" \" AND EDBI-FETC NOT = READ-TYPE"+eol);
        mod.append(indent+"           MOVE EDBI-FETC TO COM-READ"+eol);
        mod.append(indent+"           IF COM-FETC = \"F\" or \"E\" OR \"G\" OR \"g\" OR \"N\""+eol);
        mod.append(indent+"              MOVE \"L\" TO EDBI-FETC"+eol);
        mod.append(indent+"           END-IF"+eol);
        mod.append(indent+"           PERFORM ALL-OUT-FROM-DB"+eol);
        mod.append(indent+"           MOVE REC-OUT OF REC-USR TO REC-IN OF REC-USR"+eol);
        mod.append(indent+"           MOVE SAVE-KEY TO SAVE-CONTR-KEY"+eol);
        mod.append(indent+"           PERFORM TABLE-START"+eol);
        mod.append(indent+"           PERFORM CONTR-INVERTED-FETCH-KEY"+eol);
        mod.append(indent+"           MOVE COM-READ TO EDBI-FETC"+eol);
        mod.append(indent+"           IF SQLCODE NOT = 0 "+eol);
        mod.append(indent+"              MOVE NO-MORE-REC TO EDBI-RCOP"+eol);
        mod.append(indent+"              MOVE EDBI-FETC TO READ-TYPE"+eol);
        mod.append(indent+"              GO TO TABLE-READ-EX"+eol);
        mod.append(indent+"           END-IF"+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"     END-IF"+eol);
        mod.append(indent+"     MOVE EDBI-FETC      TO READ-TYPE"+eol);
        // "P" is recorded in READ-TYPE and then handled exactly like "N" for the rest of this
        // read.
        mod.append(indent+"     IF EDBI-FETC = \"P\""+eol);
        mod.append(indent+"        MOVE \"N\" TO EDBI-FETC"+eol);
        mod.append(indent+"     END-IF"+eol);
        // This branch returns the row already fetched, either by TABLE-START or by the previous
        // read whose lock failed, instead of fetching a new one; with a record-lock request it
        // first tries to lock that row.
        mod.append(indent+"     IF FLG-START-REA = 1 OR FLG-LOCK-NEXT = 1"+eol);
        mod.append(indent+"        MOVE 0 TO FLG-LOCK-NEXT"+eol);
        mod.append(indent+"        IF EDBI-LOCK = REC-LOCK "+eol);
        mod.append(indent+"           PERFORM CURSOR-LOCK"+eol);
        // The lock-failure code tested after CURSOR-LOCK differs by dbtype: ±1102 for 8, ±244 for
        // 7, ±54 for 0 and 6, and 100 otherwise. On failure FLG-LOCK-NEXT becomes 1, so the next
        // read retries the same row.
        if ((tab.dbtype!=0) && (tab.dbtype!=6))
        {
            if (tab.dbtype == 8) {
                mod.append(indent+"           IF SQLCODE = -1102 or 1102"+eol);
            } else if (tab.dbtype == 7) {
                mod.append(indent+"           IF SQLCODE = -244 or 244"+eol);
            } else {
                mod.append(indent+"           IF SQLCODE = 100"+eol);
            }
        }
        else
        {
            mod.append(indent+"           IF SQLCODE = -54 or 54"+eol);
        }
        mod.append(indent+"              MOVE 1 TO FLG-LOCK-NEXT"+eol);
        // For the dbtypes that detect a lock failure as SQLCODE 100 (2, 3, 4 and 5), SQLCODE is
        // rewritten to 54. ERROR-FILE then maps it to REC-LOCKED (16) instead of reading it as a
        // missing row.
        if ((tab.dbtype!=0) && (tab.dbtype!=7) && (tab.dbtype!=6) && (tab.dbtype!=8))
        {
            mod.append(indent+"              MOVE 54 TO SQLCODE"+eol);
        }
        mod.append(indent+"           ELSE"+eol);
        mod.append(indent+"              MOVE 0 TO FLG-LOCK-NEXT"+eol);
        mod.append(indent+"           END-IF "+eol);
        // For dbtypes 0, 7 and 6, a lock attempt that finds no row ends the read with
        // REC-NOT-FOUND (5), using SQLSTATE "P0002" or SQLCODE 100 for dbtype 6, and 1403 or 100
        // for the others.
        if ((tab.dbtype==0) || (tab.dbtype==7) || (tab.dbtype==6))
        {
            if (tab.dbtype!=6)
            {
                mod.append(indent+"           IF SQLCODE = 1403 OR SQLCODE = 100"+eol);
                mod.append(indent+"              MOVE REC-NOT-FOUND TO EDBI-RCOP"+eol);
            }
            else
            {
                mod.append(indent+"           IF SQLSTATE = \"P0002\" OR SQLCODE = 100"+eol);
                mod.append(indent+"              MOVE REC-NOT-FOUND TO EDBI-RCOP"+eol);
            }
            mod.append(indent+"              GO TO TABLE-READ-EX"+eol);
            mod.append(indent+"           END-IF"+eol);
        }
        if (tab.dbtype==2)
        {
            mod.append(indent+"           IF SQLCODE = 100"+eol);
            mod.append(indent+"              MOVE REC-NOT-FOUND TO EDBI-RCOP"+eol);
            mod.append(indent+"              GO TO TABLE-READ-EX"+eol);
            mod.append(indent+"           END-IF"+eol);
        }
        mod.append(indent+"        END-IF"+eol);
        // The row is copied to the caller and FLG-START-REA cleared, so the next read fetches
        // again; EDBI-RCOP is reset to zero because the provisional INV-FLAG-FETCH must not
        // survive a successful read.
        mod.append(indent+"        PERFORM ALL-OUT-FROM-DB"+eol);
        mod.append(indent+"        MOVE 0 TO FLG-START-REA"+eol);
        mod.append(indent+"        MOVE 0 TO EDBI-RCOP"+eol);
        mod.append(indent+"        MOVE \"N\" TO EDBI-FETC"+eol);
        mod.append(indent+"     ELSE"+eol);
        mod.append(indent+"        MOVE 0 TO FLG-START-REA"+eol);
        // Only "N" (including "P", already turned into "N") is a valid fetch code here; anything
        // else gives SYSTEM-ERROR.
        mod.append(indent+"        EVALUATE EDBI-FETC"+eol);
        mod.append(indent+"           WHEN \"N\" "+eol);
        mod.append(indent+"              MOVE ZERO TO EDBI-RCOP"+eol);
        // With no open cursor, the read positions from relative key 1 through TABLE-START, so the
        // first "N" after open returns the first row; later "N" reads use CURSOR1-NEXT on the open
        // cursor.
        mod.append(indent+"              IF FLG-CURS-OPEN = 0"+eol);
        mod.append(indent+"                 MOVE 1 TO EDBI-RELKEY"+eol);
        mod.append(indent+"                 MOVE SAVE-KEY TO SAVE-CONTR-KEY"+eol);
        mod.append(indent+"                 PERFORM TABLE-START"+eol);
        mod.append(indent+"                 PERFORM CONTR-INVERTED-FETCH-KEY"+eol);
        mod.append(indent+"                 MOVE COM-READ TO EDBI-FETC"+eol);
        mod.append(indent+"                 MOVE 0 TO FLG-START-REA"+eol);
        mod.append(indent+"                 IF SQLCODE NOT = 0 "+eol);
        mod.append(indent+"                    MOVE NO-MORE-REC TO EDBI-RCOP"+eol);
        mod.append(indent+"                    MOVE EDBI-FETC TO READ-TYPE"+eol);
        mod.append(indent+"                    GO TO TABLE-READ-EX"+eol);
        mod.append(indent+"                 END-IF"+eol);
        mod.append(indent+"              ELSE"+eol);
        mod.append(indent+"                 IF FLG-CURS-OPEN = 1"+eol);
        mod.append(indent+"                    PERFORM CURSOR1-NEXT "+eol);
        mod.append(indent+"                END-IF"+eol);
        mod.append(indent+"             END-IF"+eol);
        mod.append(indent+"           WHEN OTHER"+eol);
        mod.append(indent+"              MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
        mod.append(indent+"        END-EVALUATE"+eol);
        // The record lock is attempted only when the fetch succeeded; for dbtypes 0 and 7 it also
        // requires no error code so far. The same per-dbtype lock-failure codes and SQLCODE 54
        // rewrite as above follow.
        mod.append(indent+"        IF EDBI-LOCK = REC-LOCK AND SQLCODE = ZERO"+eol);
        if ((tab.dbtype==0) || (tab.dbtype==7)) {
            mod.append(indent+"           AND EDBI-RCOP = ZERO"+eol);
        }
        mod.append(indent+"           PERFORM CURSOR-LOCK"+eol);
        if ((tab.dbtype!=0) && (tab.dbtype!=6)) {
            if (tab.dbtype == 7) {
                mod.append(indent+"           IF SQLCODE = -244 or 244"+eol);
            } else if (tab.dbtype == 8) {
                mod.append(indent+"           IF SQLCODE = -1102 or 1102"+eol);
            } else {
                mod.append(indent+"           IF SQLCODE = 100"+eol);
            }
        }
        else
        {
            mod.append(indent+"           IF SQLCODE = -54 or 54"+eol);
        }
        mod.append(indent+"              MOVE 1 TO FLG-LOCK-NEXT"+eol);
        if ((tab.dbtype!=0) && (tab.dbtype!=7)
            && (tab.dbtype!=6) && (tab.dbtype!=8))
        {
            mod.append(indent+"              MOVE 54 TO SQLCODE"+eol);
        }
        mod.append(indent+"           ELSE"+eol);
        mod.append(indent+"              MOVE 0 TO FLG-LOCK-NEXT"+eol);
        mod.append(indent+"           END-IF "+eol);
        if ((tab.dbtype==0) || (tab.dbtype==7) || (tab.dbtype==6)) {
            if (tab.dbtype!=6) {
                mod.append(indent+"           IF SQLCODE = 1403 OR SQLCODE = 100"+eol);
                mod.append(indent+"              MOVE REC-NOT-FOUND TO EDBI-RCOP"+eol);
            }
            else
            {
                mod.append(indent+"           IF SQLSTATE = \"P0002\" OR SQLCODE = 100"+eol);
                mod.append(indent+"              MOVE REC-NOT-FOUND TO EDBI-RCOP"+eol);
            }
            mod.append(indent+"              GO TO TABLE-READ-EX"+eol);
            mod.append(indent+"           END-IF"+eol);
        }
        mod.append(indent+"        END-IF"+eol);
        // The row is copied to the caller only when no error was set, so a failed fetch or lock
        // leaves the caller's record unchanged.
        mod.append(indent+"        IF EDBI-RCOP = ZERO"+eol);
        mod.append(indent+"           PERFORM ALL-OUT-FROM-DB "+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+" TABLE-READ-EX."+eol);
        mod.append(indent+"     EXIT."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // NO-LOCK releases through TABLE-UNLOCK. SH-LOCK and EX-LOCK build a dbtype-specific lock
        // statement in SQL-STAT, and any other value gives INV-LOCK-MODE (12), which also skips
        // the execution below.
        mod.append(indent+" TABLE-LOCK."+eol);
        mod.append(indent+"     EVALUATE EDBI-LOCK"+eol);
        mod.append(indent+"        WHEN NO-LOCK"+eol);
        mod.append(indent+"           PERFORM TABLE-UNLOCK "+eol);
        mod.append(indent+"        WHEN SH-LOCK"+eol);
        mod.append(indent+"           MOVE SPACE TO SQL-STAT"+eol);
        if (tab.dbtype==2) {
            if (! tab.temporary.equalsIgnoreCase("noTemp"))
            {
                mod.append(indent+"           STRING \"select * from \" TEMP-REAL-TAB \" ( TABLOCK )\""+eol);
            }
            else {
                mod.append(indent+"           STRING \"select * from \" REAL-TAB \" ( TABLOCK )\""+eol);
            }
        }
        else if (tab.dbtype == 3) {
            mod.append(indent+"           STRING \"LOCK TABLE  \" REAL-TAB \" READ \""+eol);
        }
        else if (tab.dbtype == 6) {
            // Under autocommit each statement ends its own transaction, so BEGIN WORK is issued
            // first to keep the table lock in force after the LOCK statement completes.
            mod.append(indent+"           IF AUTOCOMMIT"+eol);
            mod.append(indent+"              EXEC SQL EXECUTE IMMEDIATE "+eol);
            mod.append(indent+"                         \"BEGIN WORK\""+eol);
            mod.append(indent+"              END-EXEC"+eol);
            mod.append(indent+"           END-IF"+eol);
            mod.append(indent+"           STRING \"LOCK TABLE \" REAL-TAB "+eol);
            mod.append(indent+"                  \" IN SHARE MODE NOWAIT\""+eol);
        }
        else if ((tab.dbtype == 0) && (tab.temporary.equalsIgnoreCase("private"))) {
            mod.append(indent+"           STRING \"LOCK TABLE \" TEMP-REAL-TAB \" IN SHARE MODE\""+eol);
        }
        else {
            mod.append(indent+"           STRING \"LOCK TABLE \" REAL-TAB \" IN SHARE MODE\""+eol);
        }
        mod.append(indent+"                  DELIMITED BY SIZE INTO SQL-STAT"+eol);
        mod.append(indent+"        WHEN EX-LOCK"+eol);
        mod.append(indent+"           MOVE SPACE TO SQL-STAT"+eol);
        if (tab.dbtype==2) {
            if (! tab.temporary.equalsIgnoreCase("noTemp"))
            {
                mod.append(indent+"           STRING \"select * from \" TEMP-REAL-TAB \" ( TABLOCKX )\""+eol);
            }
            else {
                mod.append(indent+"           STRING \"select * from \" REAL-TAB \" ( TABLOCKX )\""+eol);
            }
        }
        else if (tab.dbtype == 3) {
            mod.append(indent+"           STRING \"LOCK TABLE  \" REAL-TAB \" WRITE \""+eol);
        }
        else if (tab.dbtype == 6) {
            mod.append(indent+"           IF AUTOCOMMIT"+eol);
            mod.append(indent+"              EXEC SQL EXECUTE IMMEDIATE "+eol);
            mod.append(indent+"                         \"BEGIN WORK\""+eol);
            mod.append(indent+"              END-EXEC"+eol);
            mod.append(indent+"           END-IF"+eol);
            mod.append(indent+"           STRING \"LOCK TABLE \" REAL-TAB "+eol);
            mod.append(indent+"                     \" IN EXCLUSIVE MODE NOWAIT\""+eol);
        }
        else if ((tab.dbtype == 0) && (tab.temporary.equalsIgnoreCase("private"))) {
            mod.append(indent+"           STRING \"LOCK TABLE \" TEMP-REAL-TAB \" IN EXCLUSIVE MODE\""+eol);
        }
        else {
            mod.append(indent+"           STRING \"LOCK TABLE \" REAL-TAB \" IN EXCLUSIVE MODE\""+eol);
        }
        mod.append(indent+"                     DELIMITED BY SIZE INTO SQL-STAT"+eol);
        mod.append(indent+"        WHEN OTHER "+eol);
        mod.append(indent+"           MOVE INV-LOCK-MODE TO EDBI-RCOP"+eol);
        mod.append(indent+"     END-EVALUATE"+eol);
        // For dbtype 2 the lock is taken by opening and fetching a cursor over the hinted SELECT.
        // SQLCODE 100, which an empty table gives, counts as success. Other dbtypes run the
        // statement through RUN-AND-EXEC.
        mod.append(indent+"     IF EDBI-LOCK NOT = NO-LOCK AND EDBI-RCOP = ZERO"+eol);
        if (tab.dbtype == 2) {
            mod.append(indent+"        EXEC SQL prepare lo_cur from :SQL-STAT END-EXEC"+eol);
            mod.append(indent+"        EXEC SQL declare lk_"+tab.getTabName()+" cursor for lo_cur END-EXEC"+eol);
            mod.append(indent+"        EXEC SQL open lk_"+tab.getTabName()+" END-EXEC"+eol);
            mod.append(indent+"        EXEC SQL fetch next lk_"+tab.getTabName()+" into :EDBI-NROW END-EXEC"+eol);
            mod.append(indent+"        IF SQLCODE = 100 "+eol);
            mod.append(indent+"           MOVE ZERO TO SQLCODE"+eol);
            mod.append(indent+"        END-IF"+eol);
        } else {
            mod.append(indent+"        PERFORM RUN-AND-EXEC "+eol);
        }
        // A lock failure reports FILE-LOCKED (2); success sets FLG-TABLE-LOCK so that TABLE-UNLOCK
        // knows a commit is due.
        mod.append(indent+"        IF SQLCODE NOT = ZERO "+eol);
        mod.append(indent+"           IF EDBI-LOCK NOT = NO-LOCK" +eol);
        mod.append(indent+"              MOVE FILE-LOCKED TO EDBI-RCOP" +eol);
        mod.append(indent+"           ELSE "+eol);
        mod.append(indent+"              MOVE SYSTEM-ERROR TO EDBI-RCOP" +eol);
        mod.append(indent+"        ELSE "+eol);
        mod.append(indent+"           MOVE 1 TO FLG-TABLE-LOCK"+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+" TABLE-LOCK-EX."+eol);
        mod.append(indent+"     EXIT."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // The record-lock cursor is always closed first. The table-level commit happens only while
        // FLG-TABLE-LOCK is set, and it also commits any other uncommitted work on the connection.
        // Dbtypes 3 and 8 commit through the EDBI-COMMIT call rather than EXEC SQL.
        mod.append(indent+" TABLE-UNLOCK."+eol);
        mod.append(indent+"     MOVE ZERO TO SQLCODE"+eol);
        mod.append(indent+"     PERFORM CURSOR-UNLOCK "+eol);
        mod.append(indent+"     IF FLG-TABLE-LOCK NOT = ZERO"+eol);
        if ((tab.dbtype!=3) && (tab.dbtype!=8))
        {
            mod.append(indent+"        EXEC SQL COMMIT END-EXEC"+eol);
        }
        else
        {
            mod.append(indent+"     CALL \"EDBI-COMMIT\" USING SQLCODE"+eol);
            mod.append(indent+"                                      SQLERRMC"+eol);
        }
        // dbtype 7 reopens a transaction when NOT-ANSI-COMPLIANT and then runs UNLOCK TABLE;
        // dbtype 3 frees and re-prepares its ST handle from SQL-STAT.
        if (tab.dbtype == 7) {
            mod.append(indent+"        IF NOT ANSI-COMPLIANT"+eol);
            mod.append(indent+"           MOVE \"BEGIN WORK\" TO SQL-STAT" +eol);
            mod.append(indent+"           PERFORM RUN-AND-EXEC "+eol);
            mod.append(indent+"        END-IF"+eol);
            mod.append(indent+"        MOVE SPACE TO SQL-STAT"+eol);
            mod.append(indent+"        STRING \"UNLOCK TABLE \" REAL-TAB "+eol);
            mod.append(indent+"               DELIMITED BY SIZE INTO SQL-STAT"+eol);
            mod.append(indent+"        PERFORM RUN-AND-EXEC "+eol);
        } else if (tab.dbtype==3) {
            mod.append(indent+"*>      EXEC SQL free :ST-{sql-curs}-ID  END-EXEC"+eol);
            mod.append(indent+"        EXEC SQL free :ST-"+tab.getTabName()+"-ID  END-EXEC"+eol);
            mod.append(indent+"*>      EXEC SQL prepare :ST-{sql-curs}-ID "+eol);
            mod.append(indent+"        EXEC SQL prepare :ST-"+tab.getTabName()+"-ID "+eol);
            mod.append(indent+"                 from :SQL-STAT END-EXEC"+eol);
        }
        // FLG-TABLE-LOCK is cleared only when the final step succeeded; otherwise it stays set,
        // the caller gets SYSTEM-ERROR, and a later unlock tries the commit again.
        mod.append(indent+"        IF SQLCODE NOT = ZERO"+eol);
        mod.append(indent+"           MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
        mod.append(indent+"        ELSE "+eol);
        mod.append(indent+"           MOVE ZERO TO FLG-TABLE-LOCK"+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"*>       {unlock-all-statements}"+eol);
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+" TABLE-UNLOCK-EX."+eol);
        mod.append(indent+"     EXIT."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // TABLE-CREATE runs after TABLE-DROP whatever the drop's result, because DROP-CREATE
        // performs both unconditionally.
        mod.append(indent+" DROP-CREATE."+eol);
        mod.append(indent+"    PERFORM TABLE-DROP"+eol);
        mod.append(indent+"    PERFORM TABLE-CREATE."+eol);
        mod.append(indent+" DROP-CREATE-EX."+eol);
        mod.append(indent+"    EXIT."+eol);
        // The drop reconnects by itself instead of relying on an open table, which is why
        // MAIN-PROGRAM accepts "Y" and "X" on a closed table. It resolves the name through
        // CHANGE-TABLE, then releases locks and runs TABLE-CLOSE before dropping.
        mod.append(indent+" TABLE-DROP."+eol);
        mod.append(indent+"     MOVE ZERO TO SQLCODE"+eol);
        mod.append(indent+"     MOVE EDBI-CONA TO SQLERRMC"+eol);
        mod.append(indent+"                       ACT-CONA"+eol);
        mod.append(indent+"*>     CALL \"{prod-pref}-CONNECT\" USING SQLCODE"+eol);
        mod.append(indent+"     CALL \"EDBI-CONNECT\" USING SQLCODE"+eol);
        mod.append(indent+"                                      SQLERRMC"+eol);
        if (tab.dbtype == 6) {
            mod.append(indent+"     IF SQLCODE = ZERO"+eol);
            mod.append(indent+"        MOVE SQLERRMC(201:1) TO JDBC-AUTOCOMMIT"+eol);
            mod.append(indent+"     END-IF"+eol);
        }
        mod.append(indent+"     PERFORM CHANGE-TABLE"+eol);
        if (tab.dbtype==6) {
            mod.append(indent+"*>>       {postgresql-file-not-found}"+eol);
            mod.append(macro.postgreSqlFS35());
        }
        mod.append(indent+"     IF SQLCODE = ZERO"+eol);
        if (tab.dbtype==7) {
            mod.append(indent+"        MOVE EDBI-DATABASE-ANSI TO INTE-DATABASE-ANSI"+eol);
            mod.append(indent+"        IF NOT ANSI-COMPLIANT"+eol);
            mod.append(indent+"           MOVE \"BEGIN WORK\" TO SQL-STAT"+eol);
            mod.append(indent+"           PERFORM RUN-AND-EXEC "+eol);
            mod.append(indent+"        END-IF"+eol);
        }
        mod.append(indent+"        PERFORM CURSOR-UNLOCK "+eol);
        mod.append(indent+"        MOVE ZERO TO EDBI-RCOP"+eol);
        mod.append(indent+"        PERFORM TABLE-CLOSE "+eol);
        if (tab.dbtype==8) {
            // The loop runs at generation time, emitting one DROP per secondary index number from
            // 2 up to getMaxIdx. With a maximum of 3 it emits two statements, for idx_<table>2 and
            // idx_<table>3; with a maximum below 2 it emits none.
            for (int i=2; i<=tab.getIndex().getMaxIdx(); i++) {
                mod.append(indent+"        MOVE SPACE TO SQL-STAT" +eol);
                mod.append(indent+"STRING  \"DROP idx_\" DELIMITED BY SIZE"+eol);
                mod.append(indent+"    REAL-TAB DELIMITED BY SPACE \""+i+"\""+eol);
                mod.append(indent+"    \" from \" REAL-TAB" +eol);
                mod.append(indent+"    INTO SQL-STAT"+eol);
                mod.append(indent+"PERFORM RUN-AND-EXEC" +eol);
            }
        }
        mod.append(indent+"        MOVE SPACE TO SQL-STAT"+eol);
        // dbtype 5 empties the table with DELETE FROM instead of dropping it. dbtype 0 appends
        // CASCADE CONSTRAINTS, and dbtypes 7 and 8 append CASCADE.
        if (tab.dbtype != 5) {
            if (((tab.dbtype == 0) && (tab.temporary.equalsIgnoreCase("private")))
                || ((tab.dbtype==2) && (! tab.temporary.equalsIgnoreCase("noTemp"))))
            {
                mod.append(indent+"        STRING \"DROP TABLE \" TEMP-REAL-TAB"+eol);
            }
            else {
                mod.append(indent+"        STRING \"DROP TABLE \" REAL-TAB"+eol);
            }
            if (tab.dbtype == 0) {
                mod.append(indent+"             \" CASCADE CONSTRAINTS \""+eol);
            } else if (tab.dbtype == 7 || tab.dbtype == 8) {
                mod.append(indent+"             \" CASCADE \""+eol);
            }
        }
        else {
            mod.append(indent+"        STRING \"DELETE FROM \" REAL-TAB"+eol);
        }
        mod.append(indent+"             DELIMITED BY SIZE INTO SQL-STAT"+eol);
        mod.append(indent+"        PERFORM RUN-AND-EXEC "+eol);
        // For dbtype 5, any failed delete becomes SQLCODE 19. ERROR-FILE's WHEN FILE-NOT-FOUND
        // then copies 19 into EDBI-RCOP.
        if (tab.dbtype == 5) {
            mod.append(indent+"        IF SQLCODE NOT = 0 "+eol);
            mod.append(indent+"           MOVE FILE-NOT-FOUND TO SQLCODE"+eol);
            mod.append(indent+"        END-IF" +eol);
        }
        else if (tab.dbtype == 7) {
            mod.append(indent+"*> Drop index"+eol);
            mod.append(indent+"*>     {drop-indexes-procedure}"+eol);
            mod.append(macro.dropIdxProc("               ")+eol);
            mod.append(indent+"        MOVE 0 TO SQLCODE"+eol);
            mod.append(indent+"                  EDBI-RCOP"+eol);
        }
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+" TABLE-DROP-EX."+eol);
        mod.append(indent+"    EXIT."+eol);
        // Reconnects, then creates the table and its indexes in one step, and leaves FLAG-OPEN as
        // SPACE. After "X" the caller must still send "O" before any data operation. For dbtype 5
        // only the paragraph's labels are emitted.
        mod.append(indent+" TABLE-CREATE."+eol);
        if (tab.dbtype != 5) {
            mod.append(indent+"     MOVE ZERO TO SQLCODE"+eol);
            mod.append(indent+"     MOVE EDBI-CONA TO SQLERRMC"+eol);
            mod.append(indent+"                       ACT-CONA"+eol);
            mod.append(indent+"*>     CALL \"{prod-pref}-CONNECT\" USING SQLCODE"+eol);
            mod.append(indent+"       CALL \"EDBI-CONNECT\" USING SQLCODE"+eol);
            mod.append(indent+"                                      SQLERRMC"+eol);
            mod.append(indent+"     IF SQLCODE = ZERO"+eol);
            if (tab.dbtype == 7) {
                mod.append(indent+"        MOVE EDBI-DATABASE-ANSI TO INTE-DATABASE-ANSI"+eol);
                mod.append(indent+"        IF NOT ANSI-COMPLIANT"+eol);
                mod.append(indent+"           MOVE \"BEGIN WORK\" TO SQL-STAT"+eol);
                mod.append(indent+"           PERFORM RUN-AND-EXEC "+eol);
                mod.append(indent+"        END-IF"+eol);
            }
            mod.append(indent+"*> Create table"+eol);
            if (((tab.dbtype == 0) && (tab.temporary.equalsIgnoreCase("private")))
                || ((tab.dbtype==2) && (! tab.temporary.equalsIgnoreCase("noTemp"))))
            {
                mod.append(indent+"        MOVE TEMP-REAL-TAB TO TAB-NAME  OF CREATE-STAT"+eol);
            }
            else{
                mod.append(indent+"        MOVE REAL-TAB TO TAB-NAME  OF CREATE-STAT"+eol);
            }
            // TAB-NAME1 receives the unquoted name kept by CHANGE-TABLE, for dbtype 0 unless
            // temporary is "private", and for dbtypes 7 and 6.
            if (((tab.dbtype == 0) && (!tab.temporary.equalsIgnoreCase("PRIVATE")))
                || (tab.dbtype == 7) || (tab.dbtype == 6))
            {
                mod.append(indent+"        MOVE REAL-REAL-TAB TO TAB-NAME1 OF CREATE-STAT"+eol);
            }
            if (((tab.dbtype == 0) && (!tab.temporary.equalsIgnoreCase("PRIVATE")))
                || (tab.dbtype == 7) || (tab.dbtype == 6))
            {
                mod.append(indent+"        MOVE REAL-REAL-TAB TO TAB-NAME1 OF CREATE-STAT"+eol);
            }
            if (tab.dbtype == 6) {
                mod.append(indent+"        MOVE SQLERRMC(201:5) TO JDBC-AUTOCOMMIT"+eol);
            }
            mod.append(indent+"        MOVE CREATE-STAT TO SQL-STAT"+eol);
            mod.append(indent+"        PERFORM RUN-AND-EXEC "+eol);
            mod.append(indent+"*> Create index"+eol);
            mod.append(indent+"*>       {create-indexes-procedure}"+eol);
            mod.append(macro.creaIdxProc("               ")+eol);
            mod.append(indent+"        MOVE ZERO TO EDBI-RCOP"+eol);
            mod.append(indent+"        MOVE SPACE TO FLAG-OPEN"+eol);
            mod.append(indent+"     END-IF."+eol);
        }
        mod.append(indent+" TABLE-CREATE-EX."+eol);
        mod.append(indent+"     EXIT."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // Turns the caller's fetch code into a cursor direction. F, E, G, g and N read forward
        // (EDBI-FETC "S", READ-TYPE "N"); anything else reads backward (EDBI-FETC "L", READ-TYPE
        // "P"). COM-FETC keeps the original code for the checks below.
        mod.append(indent+" TABLE-START."+eol);
        mod.append(indent+"     MOVE EDBI-FETC TO COM-FETC"+eol);
        mod.append(indent+"     IF EDBI-FETC = \"F\" or \"E\" or \"G\" or \"g\" or \"N\""+eol);
        // An "N" right after a backward read that did not end in 5 or 100 is treated as "G", or
        // "g" if the last operation was "S". The next forward read then skips the row it is
        // already on.
        mod.append(indent+"        IF EDBI-FETC = \"N\" AND READ-TYPE = \"P\" "+eol);
        mod.append(indent+"           AND SAVE-SQLCODE NOT = 5 AND SAVE-SQLCODE NOT = 100"+eol);
        mod.append(indent+"           IF LAST-COD-OPER NOT = \"S\""+eol);
        mod.append(indent+"              MOVE \"G\" TO COM-FETC"+eol);
        mod.append(indent+"           ELSE"+eol);
        mod.append(indent+"              MOVE \"g\" TO COM-FETC"+eol);
        mod.append(indent+"           END-IF"+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"        MOVE \"S\" TO EDBI-FETC"+eol);
        mod.append(indent+"        MOVE \"N\" TO READ-TYPE"+eol);
        mod.append(indent+"     ELSE"+eol);
        mod.append(indent+"        MOVE \"L\" TO EDBI-FETC"+eol);
        mod.append(indent+"        MOVE \"P\" TO READ-TYPE"+eol);
        mod.append(indent+"     END-IF"+eol);
        // The start key is 0 for "F" (from the first row), sixteen nines for "Z" (past any real
        // key), and otherwise the caller's EDBI-RELKEY.
        mod.append(indent+"     IF COM-FETC = \"F\""+eol);
        mod.append(indent+"        MOVE ZERO             TO I-RELSEQ-DUMMY-KEY"+eol);
        mod.append(indent+"     ELSE IF COM-FETC = \"Z\""+eol);
        mod.append(indent+"        MOVE 9999999999999999 TO I-RELSEQ-DUMMY-KEY"+eol);
        mod.append(indent+"     ELSE"+eol);
        mod.append(indent+"        MOVE EDBI-RELKEY      TO I-RELSEQ-DUMMY-KEY"+eol);
        mod.append(indent+"     END-IF"+eol);
        mod.append(indent+"     END-IF"+eol);
        // CHECK-INDX must run before the cursor is reopened, because CURSOR-OPEN re-prepares from
        // SELECT-STAT, and CHECK-INDX has just rewritten its CL-WHERE for the chosen direction.
        mod.append(indent+"     PERFORM CHECK-INDX    "+eol);
        mod.append(indent+"     PERFORM CURSOR-CLOSE    "+eol);
        mod.append(indent+"     PERFORM CURSOR-OPEN     "+eol);
        mod.append(indent+"     IF SQLCODE NOT = ZERO"+eol);
        mod.append(indent+"        MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
        mod.append(indent+"     ELSE"+eol);
        mod.append(indent+"        PERFORM FETCH-NEXT "+eol);
        mod.append(indent+"        IF SQLCODE NOT = ZERO"+eol);
        mod.append(indent+"           MOVE REC-NOT-FOUND TO EDBI-RCOP"+eol);
        mod.append(indent+"        ELSE"+eol);
        // "E" needs an exact match: CONTR-KEY sets code 5 when the first fetched key differs from
        // the start key.
        mod.append(indent+"           IF COM-FETC = \"E\""+eol);
        mod.append(indent+"              PERFORM CONTR-KEY"+eol);
        mod.append(indent+"           ELSE "+eol);
        // For "G" and "L", inside whatever condition ifContrValKey opens, rows whose key equals
        // the start key are skipped and the first differing key is accepted. For example, with
        // start key 7 and rows 7 then 9, CONTR-KEY passes 7, the loop fetches 9, CONTR-KEY sets 5,
        // and 5 is turned back into success on row 9.
        mod.append(indent+"              IF COM-FETC = \"G\" OR \"L\""+eol);
        mod.append(indent+"*>    {if-contr-inverted-fetch-key}"+eol);
        mod.append(macro.ifContrValKey("               ")+eol);
        mod.append(indent+"                 PERFORM CONTR-KEY"+eol);
        mod.append(indent+"                 IF SQLCODE = 5"+eol);
        mod.append(indent+"                    MOVE 0 TO SQLCODE"+eol);
        mod.append(indent+"                              EDBI-RCOP"+eol);
        mod.append(indent+"                 ELSE"+eol);
        mod.append(indent+"                    PERFORM UNTIL SQLCODE NOT = ZERO"+eol);
        mod.append(indent+"                       PERFORM FETCH-NEXT"+eol);
        mod.append(indent+"                       IF SQLCODE = 0"+eol);
        mod.append(indent+"                          PERFORM CONTR-KEY"+eol);
        mod.append(indent+"                       END-IF"+eol);
        mod.append(indent+"                    END-PERFORM"+eol);
        mod.append(indent+"                    IF SQLCODE = 5"+eol);
        mod.append(indent+"                       MOVE 0 TO SQLCODE"+eol);
        mod.append(indent+"                                 EDBI-RCOP"+eol);
        mod.append(indent+"                    ELSE"+eol);
        // If the cursor runs out before a differing key appears, EDBI-RCOP becomes 5
        // (REC-NOT-FOUND). For dbtype 6 SQLSTATE "P0002" counts as the end as well.
        if (tab.dbtype!=6) {
            mod.append(indent+"                       IF SQLCODE = 100"+eol);
        }
        else
        {
            mod.append(indent+"                       IF SQLSTATE = \"P0002\" OR SQLCODE = 100"+eol);
        }
        mod.append(indent+"                          MOVE 5 TO EDBI-RCOP"+eol);
        mod.append(indent+"                       END-IF"+eol);
        mod.append(indent+"                    END-IF"+eol);
        mod.append(indent+"                 END-IF"+eol);
        mod.append(indent+"*>    {endif-contr-inverted-fetch-key}"+eol);
        mod.append(macro.endifContrValKey("               ")+eol);
        mod.append(indent+"              END-IF"+eol);
        mod.append(indent+"           END-IF"+eol);
        // A successful positioning copies the row to the caller and sets FLG-START-REA, so the
        // next "R" returns this same row without another fetch.
        mod.append(indent+"           IF SQLCODE = 0"+eol);
        mod.append(indent+"              PERFORM ALL-OUT-FROM-DB "+eol);
        mod.append(indent+"              MOVE 1   TO FLG-START-REA"+eol);
        mod.append(indent+"           END-IF"+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+" TABLE-START-EX."+eol);
        mod.append(indent+"     EXIT."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // The count lands in EDBI-NROW. ERROR-FILE skips its SQLERRD(3) copy when COD-OPER is "I",
        // which is what keeps the count from being overwritten.
        mod.append(indent+" TABLE-INFO-NUMREC."+eol);
        mod.append(indent+"     MOVE SPACE TO SQL-STAT"+eol);
        if (((tab.dbtype == 0) && (tab.temporary.equalsIgnoreCase("private")))
            || ((tab.dbtype==2)
                && (! tab.temporary.equalsIgnoreCase("noTemp"))))
        {
            mod.append(indent+"     STRING \"select count(*) from \" TEMP-REAL-TAB"+eol);
        }
        else {
            mod.append(indent+"     STRING \"select count(*) from \" REAL-TAB"+eol);
        }
        mod.append(indent+"        DELIMITED BY SIZE"+eol);
        mod.append(indent+"        INTO SQL-STAT"+eol);
        // Dbtypes 5, 4, 3, 6 and 2 fetch the count through a cursor named counter. The others
        // prepare and execute the statement INTO the host variable.
        if ((tab.dbtype!=5) && (tab.dbtype!=4) && (tab.dbtype!=3)
            && (tab.dbtype!=6) && (tab.dbtype!=2))
        {
            mod.append(indent+"*>     EXEC SQL prepare {inq-sql-curs} "+eol);
            mod.append(indent+"     EXEC SQL prepare :INQ-"+tab.getTabName()+"-ID "+eol);
            mod.append(indent+"          from :SQL-STAT END-EXEC"+eol);
            mod.append(indent+"*>     EXEC SQL execute {inq-sql-curs} "+eol);
            mod.append(indent+"     EXEC SQL execute :INQ-"+tab.getTabName()+"-ID "+eol);
            mod.append(indent+"          into :EDBI-NROW END-EXEC."+eol);
        }
        else
        {
            mod.append(indent+"     EXEC SQL prepare co_cur from :SQL-STAT END-EXEC"+eol);
            mod.append(indent+"     EXEC SQL declare counter cursor for co_cur END-EXEC"+eol);
            mod.append(indent+"     EXEC SQL open counter END-EXEC"+eol);
            mod.append(indent+"     EXEC SQL fetch next counter into :EDBI-NROW END-EXEC."+eol);
        }
        mod.append(indent+" TABLE-INFO-NUMREC-EX."+eol);
        mod.append(indent+"     EXIT."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // DECLARE-LOCK exists only for the five dbtypes that use the LK_<table>1 cursor.
        // FLG-CURS-LOCK stops the statement being re-prepared on every lock until CHANGE-TABLE or
        // TABLE-CLOSE clears it.
        if ((tab.dbtype==5) || (tab.dbtype==4) || (tab.dbtype==3)
            || (tab.dbtype==6) || (tab.dbtype==2))
        {
            mod.append(indent+" DECLARE-LOCK."+eol);
            mod.append(indent+"     IF FLG-CURS-LOCK = ZERO"+eol) ;
            mod.append(indent+"*>      MOVE \"{sql-table}\" TO TAB-NAME OF LOCK-STAT"+eol);
            if ((tab.dbtype==2)
                && (! tab.temporary.equalsIgnoreCase("noTemp")))
            {
                mod.append(indent+"*>      MOVE \"{sql-table}\" TO TAB-NAME OF LOCK-STAT"+eol);
                mod.append(indent+"        MOVE TEMP-REAL-TAB TO TAB-NAME OF LOCK-STAT"+eol);
            }
            else
            {
                mod.append(indent+"*>      MOVE \"{sql-table}\" TO TAB-NAME OF LOCK-STAT"+eol);
                mod.append(indent+"        MOVE REAL-TAB TO TAB-NAME OF LOCK-STAT"+eol);
            }
            mod.append(indent+"        MOVE LOCK-STAT TO SQL-STAT"+eol);
            mod.append(indent+"*>      EXEC SQL free :LK-{sql-curs}-ID1  END-EXEC"+eol);
            mod.append(indent+"        EXEC SQL free :LK-"+tab.getTabName()+"-ID1  END-EXEC"+eol);
            mod.append(indent+"*>      EXEC SQL prepare :LK-{sql-curs}-ID1"+eol);
            mod.append(indent+"        EXEC SQL prepare :LK-"+tab.getTabName()+"-ID1"+eol);
            mod.append(indent+"                 from :SQL-STAT END-EXEC"+eol);
            mod.append(indent+"*>      EXEC SQL declare LK_{sql-curs}1 cursor "+eol);
            mod.append(indent+"        EXEC SQL declare LK_"+tab.getTabName()+"1 cursor "+eol);
            // WITH HOLD, which keeps a cursor open across a commit, is added here for dbtypes 5, 4
            // and 3 only.
            if ((tab.dbtype!=6) && (tab.dbtype!=2))
            {
                mod.append(indent+"                 with hold" +eol);
            }
            mod.append(indent+"*>               for :LK-{sql-curs}-ID1"+eol);
            mod.append(indent+"                 for :LK-"+tab.getTabName()+"-ID1"+eol);
            mod.append(indent+"        END-EXEC"+eol);
            mod.append(indent+"        MOVE ZERO TO FLG-TABLE-LOCKR"+eol);
            mod.append(indent+"        MOVE 1 TO FLG-CURS-LOCK"+eol);
            mod.append(indent+"     END-IF"+eol);
            mod.append(indent+"     MOVE ZERO TO FLG-TABLE-LOCKR."+eol);
            mod.append(indent+"*>---------------------------------------"+eol);
        }
        // Reopens the select cursor from the current start key and fetches one row. A reopen
        // failure gives SYSTEM-ERROR and an empty result gives REC-NOT-FOUND (5).
        mod.append(indent+" CURSOR-SELECT."+eol);
        mod.append(indent+"     PERFORM CURSOR-CLOSE "+eol);
        mod.append(indent+"     PERFORM CURSOR-OPEN "+eol);
        mod.append(indent+"     IF SQLCODE NOT = ZERO"+eol);
        mod.append(indent+"        MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
        mod.append(indent+"     ELSE "+eol);
        mod.append(indent+"        MOVE \"N\" TO EDBI-FETC"+eol);
        mod.append(indent+"        PERFORM FETCH-NEXT "+eol);
        mod.append(indent+"        IF SQLCODE NOT = ZERO"+eol);
        mod.append(indent+"           MOVE REC-NOT-FOUND TO EDBI-RCOP"+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        mod.append(indent+"*> Fetch Next"+eol);
        // Sequential fetch on the already open cursor. Any nonzero SQLCODE sets NO-MORE-REC (8),
        // and ERROR-FILE keeps that code only when the SQLCODE is 100 and turns it into
        // SYSTEM-ERROR (99) otherwise.
        mod.append(indent+" CURSOR1-NEXT."+eol);
        mod.append(indent+"     PERFORM FETCH-NEXT "+eol);
        mod.append(indent+"     IF SQLCODE NOT = ZERO"+eol);
        mod.append(indent+"        MOVE NO-MORE-REC TO EDBI-RCOP"+eol);
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        // Prepares the select from SELECT-STAT with the effective table name, plain or temporary,
        // and declares SEL_<table> over it. For dbtypes 5, 4 and 7 the cursor is WITH HOLD, so it
        // stays open across the commits the program issues.
        mod.append(indent+" CURSOR-DECLARE."+eol);
        if (((tab.dbtype == 0) && (tab.temporary.equalsIgnoreCase("private")))
            || ((tab.dbtype==2)
                && (! tab.temporary.equalsIgnoreCase("noTemp"))))
        {
            mod.append(indent+"     MOVE TEMP-REAL-TAB TO TAB-NAME  OF SELECT-STAT"+eol);
        }
        else {
            mod.append(indent+"     MOVE REAL-TAB TO TAB-NAME  OF SELECT-STAT"+eol);
        }
        mod.append(indent+"     MOVE SELECT-STAT TO SQL-STAT"+eol);
        mod.append(indent+"*>   {free-sel-curs}"+eol);
        mod.append(indent+"     EXEC SQL free :SEL-"+tab.getTabName()+"-ID END-EXEC"+eol);
        mod.append(indent+"*>   EXEC SQL prepare {sel-sql-curs} "+eol);
        mod.append(indent+"     EXEC SQL prepare :SEL-"+tab.getTabName()+"-ID "+eol);
        mod.append(indent+"              from :SQL-STAT END-EXEC"+eol);
        mod.append(indent+"     IF SQLCODE = ZERO"+eol);
        mod.append(indent+"*>        EXEC SQL declare SEL_{sql-curs} cursor "+eol);
        mod.append(indent+"        EXEC SQL declare SEL_"+tab.getTabName()+" cursor "+eol);
        if ((tab.dbtype!=5) && (tab.dbtype!=4) && (tab.dbtype!=7))
        {
            mod.append(indent+"*>           for {sel-sql-curs}"+eol);
            mod.append(indent+"             for :SEL-"+tab.getTabName()+"-ID"+eol);
        }
        else
        {
            mod.append(indent+"             with hold"+eol);
            mod.append(indent+"*>           for :SEL-{sql-curs}-ID"+eol);
            mod.append(indent+"             for :SEL-"+tab.getTabName()+"-ID"+eol);
        }
        mod.append(indent+"        END-EXEC"+eol);
        mod.append(indent+"        MOVE 1 TO FLG-CURS-DECL"+eol);
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        // The cursor is re-prepared when not yet declared, when the fetch code differs from the
        // last call's, or when EDBI-FETC is "S" or "L". TABLE-START always sets one of those two,
        // so each positioning picks up CL-WHERE as CHECK-INDX has just rebuilt it.
        mod.append(indent+" CURSOR-OPEN."+eol);
        mod.append(indent+"     MOVE ZERO TO SQLCODE"+eol);
        mod.append(indent+"     IF FLG-CURS-DECL NOT = 1"+eol);
        mod.append(indent+"        OR EDBI-FETC NOT = FLG-LAST-FETC"+eol);
        mod.append(indent+"        OR EDBI-FETC = \"S\""+eol);
        mod.append(indent+"        OR EDBI-FETC = \"L\""+eol);
        mod.append(indent+"        PERFORM CURSOR-DECLARE "+eol);
        mod.append(indent+"     END-IF"+eol);
        // EXIT PARAGRAPH leaves with the prepare's error still in SQLCODE, so callers see the
        // failure and FLG-CURS-OPEN stays zero.
        mod.append(indent+"     IF SQLCODE NOT = ZERO"+eol);
        mod.append(indent+"        EXIT PARAGRAPH"+eol);
        mod.append(indent+"     END-IF"+eol);
        // The start key in I-RELSEQ-DUMMY-KEY is the cursor's parameter. TABLE-START and
        // TABLE-READ set it before performing CURSOR-OPEN.
        mod.append(indent+"     EXEC SQL open SEL_"+tab.getTabName()+eol);
        mod.append(indent+"              using :I-RELSEQ-DUMMY-KEY"+eol);
        mod.append(macro.intoStat("              "));
        mod.append(indent+"                    , :O-RELSEQ-DUMMY-KEY"+eol);
        mod.append(indent+"                    , :O-RELSEQ-DUMMY-RLEN"+eol);
        mod.append(indent+"     END-EXEC"+eol);
        mod.append(indent+"     IF SQLCODE = ZERO"+eol);
        mod.append(indent+"        MOVE 1 TO FLG-CURS-OPEN"+eol);
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        // A close failure is reported as FILE-NOT-OPEN, and SQLCODE is zeroed so that the
        // CURSOR-OPEN that usually follows is not skipped. The open flag is cleared either way.
        mod.append(indent+" CURSOR-CLOSE."+eol);
        mod.append(indent+"     IF FLG-CURS-OPEN = 1"+eol);
        mod.append(indent+"*>        EXEC SQL close SEL_{sql-curs} END-EXEC"+eol);
        mod.append(indent+"        EXEC SQL close SEL_"+tab.getTabName()+" END-EXEC"+eol);
        mod.append(indent+"        IF SQLCODE NOT = ZERO"+eol);
        mod.append(indent+"           MOVE FILE-NOT-OPEN TO EDBI-RCOP"+eol);
        mod.append(indent+"           MOVE ZERO          TO SQLCODE"+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"        MOVE ZERO TO FLG-CURS-OPEN"+eol);
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // For dbtypes other than 5, 4, 3, 6 and 2 only the checkFlWait fragment is written here.
        // The CURSOR-LOCK-EFF header is emitted only in the other branch, so for those dbtypes the
        // text that follows belongs to CURSOR-LOCK itself.
        mod.append(indent+" CURSOR-LOCK."+eol);
        if ((tab.dbtype!=5) && (tab.dbtype!=4) && (tab.dbtype!=3)
            && (tab.dbtype!=6) && (tab.dbtype!=2))
        {
            mod.append(indent+"*>   {check-fl-wait}"+eol);
            mod.append(macro.checkFlWait("               ")+eol);
        }
        else
        {
            // Once a table name has been resolved (SAVE-TAB not blank) the lock goes through
            // CURSOR-LOCK-EFF. Otherwise the LK_<table>1 cursor from DECLARE-LOCK is opened with
            // the primary-key values and one row fetched.
            mod.append(indent+"     IF SAVE-TAB NOT = SPACE"+eol);
            mod.append(indent+"        PERFORM CURSOR-LOCK-EFF "+eol);
            mod.append(indent+"     ELSE"+eol);
            mod.append(indent+"        IF FLG-CURS-LOCK = ZERO"+eol);
            mod.append(indent+"           PERFORM DECLARE-LOCK "+eol);
            mod.append(indent+"           MOVE 1 TO FLG-CURS-LOCK"+eol);
            mod.append(indent+"        END-IF"+eol);
            if (tab.dbtype==6){
                mod.append(indent+"        IF NO-AUTOCOMMIT"+eol);
                mod.append(indent+"           EXEC SQL EXECUTE IMMEDIATE"+eol);
                mod.append(indent+"*>                  \"SAVEPOINT LK_{sql-curs}\" "+eol);
                mod.append(indent+"                  \"SAVEPOINT LK_"+tab.getTabName()+"\" "+eol);
                mod.append(indent+"           END-EXEC"+eol);
                mod.append(indent+"        END-IF"+eol);
            }
            mod.append(indent+"*>      EXEC SQL close LK_{sql-curs}1 END-EXEC"+eol);
            mod.append(indent+"        EXEC SQL close LK_"+tab.getTabName()+"1 END-EXEC"+eol);
            mod.append(indent+"*>      EXEC SQL open LK_{sql-curs}1"+eol);
            mod.append(indent+"        EXEC SQL open LK_"+tab.getTabName()+"1"+eol);
            mod.append(indent+"*>                   {using-lock-statement}"+eol);
            mod.append(macro.usingLock(tab.getPrimaryKey(),"                     ")+eol);
            mod.append(indent+"        END-EXEC"+eol);
            mod.append(indent+"        IF SQLCODE = ZERO "+eol);
            mod.append(indent+"*>         EXEC SQL fetch LK_{sql-curs}1 "+eol);
            mod.append(indent+"           EXEC SQL fetch LK_"+tab.getTabName()+"1 "+eol);
            mod.append(indent+"*>                   {into-statement}"+eol);
            mod.append(macro.intoStat("                     ")+eol);
            mod.append(indent+"                     , :O-RELSEQ-DUMMY-KEY"+eol);
            mod.append(indent+"                     , :O-RELSEQ-DUMMY-RLEN"+eol);
            mod.append(indent+"           END-EXEC"+eol);
            mod.append(indent+"        END-IF"+eol);
            // For dbtype 6 a failure reported as SQLSTATE "55P03" becomes SQLCODE 54, which
            // TABLE-READ treats as a lock conflict and ERROR-FILE maps to REC-LOCKED. Without
            // autocommit, the savepoint is rolled back, keeping the original SQLCODE.
            if (tab.dbtype==6){
                mod.append(indent+"        IF SQLCODE NOT = ZERO "+eol);
                mod.append(indent+"           IF SQLSTATE = \"55P03\"      "+eol);
                mod.append(indent+"              MOVE 54 TO SQLCODE"+eol);
                mod.append(indent+"           END-IF"+eol);
                mod.append(indent+"           IF NO-AUTOCOMMIT"+eol);
                mod.append(indent+"              MOVE SQLCODE TO SAVE-SQLCODE"+eol);
                mod.append(indent+"              EXEC SQL EXECUTE IMMEDIATE"+eol);
                mod.append(indent+"*>                     \"ROLLBACK TO SAVEPOINT LK_{sql-curs}\" "+eol);
                mod.append(indent+"                       \"ROLLBACK TO SAVEPOINT LK_"+tab.getTabName()+"\" "+eol);
                mod.append(indent+"              END-EXEC"+eol);
                mod.append(indent+"              IF SQLCODE NOT = ZERO "+eol);
                mod.append(indent+"                 MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
                mod.append(indent+"              ELSE"+eol);
                mod.append(indent+"                 MOVE SAVE-SQLCODE TO SQLCODE"+eol);
                mod.append(indent+"              END-IF"+eol);
                mod.append(indent+"           END-IF"+eol);
                mod.append(indent+"        END-IF"+eol);
                mod.append(indent+"     END-IF."+eol);
                mod.append(indent+"     IF SQLSTATE = \"55P03\"      "+eol);
                mod.append(indent+"        MOVE 54 TO SQLCODE"+eol);
            }
            mod.append(indent+"     END-IF."+eol);
            mod.append(indent+"*>---------------------------------------"+eol);
            mod.append(indent+" CURSOR-LOCK-EFF."+eol);
        }
        // The LK_<table>0 cursor is prepared from LOCK-STAT with the effective table name only
        // while FLG-CURS-LOCK is zero. CHANGE-TABLE and TABLE-CLOSE clear that flag, so a new
        // table name forces re-preparation.
        mod.append(indent+"     IF FLG-CURS-LOCK = ZERO"+eol);
        if (((tab.dbtype == 0) && (tab.temporary.equalsIgnoreCase("private")))
            || ((tab.dbtype==2)
                && (! tab.temporary.equalsIgnoreCase("noTemp"))))
        {
            mod.append(indent+"        MOVE TEMP-REAL-TAB TO TAB-NAME OF LOCK-STAT"+eol);
        }
        else {
            mod.append(indent+"        MOVE REAL-TAB TO TAB-NAME OF LOCK-STAT"+eol);
        }
        mod.append(indent+"        MOVE LOCK-STAT TO SQL-STAT"+eol);
        if ((tab.dbtype!=5) && (tab.dbtype!=4) && (tab.dbtype!=3)
            && (tab.dbtype!=6) && (tab.dbtype!=2)) {
            mod.append(indent+"*>      {move-lock-stat}"+eol);
            mod.append(macro.moveLockStat("              ")+eol);
        }
        // Dbtypes outside 5, 4, 3 and 6, including 2, declare the cursor without WITH HOLD. Of the
        // rest, 5 and 4 get WITH HOLD, while 3 and 6 do not.
        if ((tab.dbtype!=5) && (tab.dbtype!=4)
            && (tab.dbtype!=3) && (tab.dbtype!=6))
        {
            mod.append(indent+"*>      {free-lk0-curs}"+eol);
            mod.append(indent+"        EXEC SQL free :LK-"+tab.getTabName()+"-ID0 END-EXEC"+eol);
            mod.append(indent+"*>      EXEC SQL prepare {lk0-sql-curs}"+eol);
            mod.append(indent+"        EXEC SQL prepare :LK-"+tab.getTabName()+"-ID0"+eol);
            mod.append(indent+"                 from :SQL-STAT END-EXEC"+eol);
            mod.append(indent+"*>        EXEC SQL declare LK_{sql-curs}0 cursor "+eol);
            mod.append(indent+"        EXEC SQL declare LK_"+tab.getTabName()+"0 cursor "+eol);
            mod.append(indent+"*>               for {lk0-sql-curs}"+eol);
            mod.append(indent+"                 for :LK-"+tab.getTabName()+"-ID0"+eol);
        }
        else
        {
            mod.append(indent+"*>      EXEC SQL free :LK-{sql-curs}-ID0  END-EXEC"+eol);
            mod.append(indent+"        EXEC SQL free :LK-"+tab.getTabName()+"-ID0  END-EXEC"+eol);
            mod.append(indent+"*>      EXEC SQL prepare :LK-{sql-curs}-ID0"+eol);
            mod.append(indent+"        EXEC SQL prepare :LK-"+tab.getTabName()+"-ID0"+eol);
            mod.append(indent+"                 from :SQL-STAT END-EXEC"+eol);
            mod.append(indent+"*>      EXEC SQL declare LK_{sql-curs}0 cursor"+eol);
            mod.append(indent+"        EXEC SQL declare LK_"+tab.getTabName()+"0 cursor"+eol);
            if ((tab.dbtype!=3) && (tab.dbtype!=6))
            {
                mod.append(indent+"                 with hold"+eol);
            }
            mod.append(indent+"*>               for :LK-{sql-curs}-ID0"+eol);
            mod.append(indent+"                 for :LK-"+tab.getTabName()+"-ID0"+eol);
        }
        mod.append(indent+"        END-EXEC"+eol);
        mod.append(indent+"        MOVE ZERO TO FLG-TABLE-LOCKR"+eol);
        mod.append(indent+"        MOVE 1 TO FLG-CURS-LOCK"+eol);
        mod.append(indent+"     END-IF"+eol);
        if (tab.dbtype == 6) {
            mod.append(indent+"     IF NO-AUTOCOMMIT"+eol);
            mod.append(indent+"        EXEC SQL EXECUTE IMMEDIATE"+eol);
            mod.append(indent+"*>               \"SAVEPOINT LK_{sql-curs}\" "+eol);
            mod.append(indent+"               \"SAVEPOINT LK_"+tab.getTabName()+"\" "+eol);
            mod.append(indent+"        END-EXEC"+eol);
            mod.append(indent+"     END-IF"+eol);
        }
        // Closing before opening makes a second lock on another row reuse the cursor. The
        // primary-key values from usingLock select the row to lock.
        mod.append(indent+"*>     EXEC SQL close LK_{sql-curs}0 END-EXEC"+eol);
        mod.append(indent+"     EXEC SQL close LK_"+tab.getTabName()+"0 END-EXEC"+eol);
        mod.append(indent+"*>     EXEC SQL open LK_{sql-curs}0"+eol);
        mod.append(indent+"     EXEC SQL open LK_"+tab.getTabName()+"0"+eol);
        mod.append(indent+"*>             {using-lock-statement}"+eol);
        mod.append(macro.usingLock(tab.getPrimaryKey(),"                     ")+eol);
        mod.append(indent+"     END-EXEC"+eol);
        if (tab.dbtype != 6) {
            mod.append(indent+"     IF SQLCODE = ZERO "+eol);
        }
        else
        {
            mod.append(indent+"     IF SQLCODE NOT = ZERO "+eol);
            mod.append(indent+"        IF SQLSTATE = \"55P03\"      "+eol);
            mod.append(indent+"           MOVE 54 TO SQLCODE"+eol);
            mod.append(indent+"        END-IF"+eol);
            mod.append(indent+"        IF NO-AUTOCOMMIT"+eol);
            mod.append(indent+"           MOVE SQLCODE TO SAVE-SQLCODE"+eol);
            mod.append(indent+"           EXEC SQL EXECUTE IMMEDIATE"+eol);
            mod.append(indent+"*>                  \"ROLLBACK TO SAVEPOINT LK_{sql-curs}\" "+eol);
            mod.append(indent+"                    \"ROLLBACK TO SAVEPOINT LK_"+tab.getTabName()+"\" "+eol);
            mod.append(indent+"           END-EXEC"+eol);
            mod.append(indent+"           IF SQLCODE NOT = ZERO "+eol);
            mod.append(indent+"              MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
            mod.append(indent+"           ELSE"+eol);
            mod.append(indent+"              MOVE SAVE-SQLCODE TO SQLCODE"+eol);
            mod.append(indent+"           END-IF"+eol);
            mod.append(indent+"        END-IF"+eol);
            mod.append(indent+"     ELSE"+eol);
        }
        mod.append(indent+"*>        EXEC SQL fetch LK_{sql-curs}0"+eol);
        mod.append(indent+"        EXEC SQL fetch LK_"+tab.getTabName()+"0"+eol);
        mod.append(indent+"*>             {into-statement}"+eol);
        mod.append(macro.intoStat("                     ")+eol);
        mod.append(indent+"        END-EXEC"+eol);
        // FLG-TABLE-LOCKR 2 tells CURSOR-UNLOCK to close LK_<table>0 later. It is set after the
        // fetch whatever that fetch returned.
        mod.append(indent+"        MOVE 2 TO FLG-TABLE-LOCKR"+eol);
        if (tab.dbtype == 6) {
            mod.append(indent+"        IF SQLCODE NOT = ZERO "+eol);
            mod.append(indent+"           IF SQLSTATE = \"55P03\"      "+eol);
            mod.append(indent+"              MOVE 54 TO SQLCODE"+eol);
            mod.append(indent+"           END-IF"+eol);
            mod.append(indent+"           IF NO-AUTOCOMMIT"+eol);
            mod.append(indent+"              MOVE SQLCODE TO SAVE-SQLCODE"+eol);
            mod.append(indent+"              EXEC SQL EXECUTE IMMEDIATE"+eol);
            mod.append(indent+"*>                     \"ROLLBACK TO SAVEPOINT LK_{sql-curs}\" "+eol);
            mod.append(indent+"                       \"ROLLBACK TO SAVEPOINT LK_"+tab.getTabName()+"\" "+eol);
            mod.append(indent+"              END-EXEC"+eol);
            mod.append(indent+"              IF SQLCODE NOT = ZERO "+eol);
            mod.append(indent+"                 MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
            mod.append(indent+"              ELSE"+eol);
            mod.append(indent+"                 MOVE SAVE-SQLCODE TO SQLCODE"+eol);
            mod.append(indent+"              END-IF"+eol);
            mod.append(indent+"           END-IF"+eol);
            mod.append(indent+"        END-IF"+eol);
        }
        // For the listed SQLCODE values the paragraph performs FETCH-NEXT on the select cursor,
        // leaving that fetch's SQLCODE as the result.
        mod.append(indent+"        IF SQLCODE = -107 OR -113 OR -233 OR -250 "+eol);
        mod.append(indent+"                               OR -263 OR -378"+eol);
        mod.append(indent+"           PERFORM FETCH-NEXT "+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"      END-IF."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // Called by update, unlock, drop, close and table change. It closes whichever lock cursor
        // FLG-TABLE-LOCKR names and resets the flag, so a second call does nothing.
        mod.append(indent+" CURSOR-UNLOCK."+eol);
        if ((tab.dbtype!=5) && (tab.dbtype!=4) && (tab.dbtype!=3)
            && (tab.dbtype!=6) && (tab.dbtype!=2)) {
            mod.append(indent+"     IF FLG-TABLE-LOCKR = 2"+eol);
        }
        else {
            mod.append(indent+"     EVALUATE FLG-TABLE-LOCKR"+eol);
            mod.append(indent+"        WHEN 1"+eol);
            mod.append(indent+"*>          EXEC SQL close LK_{sql-curs}1 END-EXEC "+eol);
            mod.append(indent+"           EXEC SQL close LK_"+tab.getTabName()+"1 END-EXEC "+eol);
            mod.append(indent+"           MOVE ZERO TO FLG-TABLE-LOCKR"+eol);
            mod.append(indent+"        WHEN 2"+eol);
        }
        mod.append(indent+"*>           EXEC SQL close LK_{sql-curs}0 END-EXEC"+eol);
        mod.append(indent+"           EXEC SQL close LK_"+tab.getTabName()+"0 END-EXEC"+eol);
        mod.append(indent+"           MOVE ZERO TO FLG-TABLE-LOCKR"+eol);
        if ((tab.dbtype!=5) && (tab.dbtype!=4) && (tab.dbtype!=3)
            && (tab.dbtype!=6) && (tab.dbtype!=2)) {
            mod.append(indent+"     END-IF."+eol);
        }
        else {
            mod.append(indent+"     END-EVALUATE."+eol);
        }
        mod.append(indent+"*>---------------------------------------"+eol);
        // dbtype 2 prepares the update once per open, guarded by FLG-TABLE-UPD. Other dbtypes use
        // the prepUpdCurs fragment.
        mod.append(indent+" PREPARE-AND-UPDATE."+eol);
        mod.append(indent+"     MOVE ZERO TO SQLCODE"+eol);
        if (tab.dbtype == 2) {
            mod.append(indent+"     IF FLG-TABLE-UPD = ZERO"+eol);
            mod.append(indent+"*>      {free-ups-curs}"+eol);
            mod.append(indent+"        EXEC SQL free :UPS-"+tab.getTabName()+"-ID END-EXEC"+eol);
            mod.append(indent+"*>      EXEC SQL prepare {ups-sql-curs}"+eol);
            mod.append(indent+"        EXEC SQL prepare :UPS-"+tab.getTabName()+"-ID"+eol);
            mod.append(indent+"                 from :SQL-STAT END-EXEC"+eol);
            mod.append(indent+"        IF SQLCODE = ZERO"+eol);
            mod.append(indent+"           MOVE 1 TO FLG-TABLE-UPD"+eol);
            mod.append(indent+"        END-IF"+eol);
            mod.append(indent+"     END-IF"+eol);
        } else {
            mod.append(indent+"*>   {prep-upd-curs}"+eol);
            mod.append(macro.prepUpdCurs("           ")+eol);
        }
        mod.append(indent+"     IF SQLCODE = ZERO"+eol);
        if (tab.dbtype==6){
            mod.append(indent+"        IF NO-AUTOCOMMIT"+eol);
            mod.append(indent+"           EXEC SQL EXECUTE IMMEDIATE"+eol);
            mod.append(indent+"*>                  \"SAVEPOINT UPD_{sql-curs}\" "+eol);
            mod.append(indent+"                  \"SAVEPOINT UPD_"+tab.getTabName()+"\" "+eol);
            mod.append(indent+"           END-EXEC"+eol);
            mod.append(indent+"        END-IF"+eol);
        }
        // The caller's relative key is written to both the input and output key host variables
        // before the update runs, so the statement targets the row with that key.
        mod.append(indent+"        PERFORM ALL-OUT-TO-DB "+eol);
        mod.append(indent+"        MOVE EDBI-RELKEY TO I-RELSEQ-DUMMY-KEY"+eol);
        mod.append(indent+"                            O-RELSEQ-DUMMY-KEY"+eol);
        mod.append(indent+"        EXEC SQL"+eol);
        mod.append(indent+"*>            {execute-update-statement}"+eol);
        mod.append(macro.execUpd("                    ")+eol);
        mod.append(indent+"        END-EXEC"+eol);
        // A statement that succeeds but changes a row count other than one is reported as
        // REC-NOT-FOUND, with SQLCODE forced to 100. For example, updating key 42 when no such row
        // exists gives EDBI-RCOP 5 and EDBI-RCDB 100, because ERROR-FILE leaves REC-NOT-FOUND
        // alone when SQLCODE is 100.
        mod.append(indent+"        IF  SQLCODE = 0 AND SQLERRD(3) NOT = 1"+eol);
        mod.append(indent+"            MOVE REC-NOT-FOUND TO EDBI-RCOP"+eol);
        mod.append(indent+"            MOVE 100           TO SQLCODE"+eol);
        if (tab.dbtype == 2) {
            mod.append(indent+"        ELSE"+eol);
            mod.append(indent+"            IF SQLCODE = 2601 OR 2627"+eol);
            mod.append(indent+"               MOVE REC-ALREADY-EXIST TO EDBI-RCOP"+eol);
            mod.append(indent+"        END-IF"+eol);
        }
        mod.append(indent+"        END-IF"+eol);
        if (tab.dbtype == 6) {
            mod.append(indent+"        IF SQLCODE NOT = ZERO AND NO-AUTOCOMMIT"+eol);
            mod.append(indent+"           MOVE SQLCODE TO SAVE-SQLCODE"+eol);
            mod.append(indent+"           EXEC SQL EXECUTE IMMEDIATE"+eol);
            mod.append(indent+"*>                  \"ROLLBACK TO SAVEPOINT UPD_{sql-curs}\" "+eol);
            mod.append(indent+"                    \"ROLLBACK TO SAVEPOINT UPD_"+tab.getTabName()+"\" "+eol);
            mod.append(indent+"           END-EXEC"+eol);
            mod.append(indent+"           IF SQLCODE NOT = ZERO "+eol);
            mod.append(indent+"              MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
            mod.append(indent+"           ELSE"+eol);
            mod.append(indent+"              MOVE SAVE-SQLCODE TO SQLCODE"+eol);
            mod.append(indent+"           END-IF"+eol);
            mod.append(indent+"        END-IF"+eol);
        }
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // Deletes by relative key through the prepared statement named by desSqlCurs, passing the
        // primary-key values from usingStat. It follows the same savepoint and rollback pattern as
        // insert and update for dbtype 6.
        mod.append(indent+" PREPARE-AND-DELETE."+eol);
        mod.append(indent+"     MOVE ZERO TO SQLCODE"+eol);
        mod.append(indent+"*>   {prep-del-curs}"+eol);
        mod.append(macro.prepDelCurs("           ")+eol);
        mod.append(indent+"     IF SQLCODE = ZERO"+eol);
        if (tab.dbtype==6){
            mod.append(indent+"        IF NO-AUTOCOMMIT"+eol);
            mod.append(indent+"           EXEC SQL EXECUTE IMMEDIATE"+eol);
            mod.append(indent+"*>                  \"SAVEPOINT DEL_{sql-curs}\" "+eol);
            mod.append(indent+"                  \"SAVEPOINT DEL_"+tab.getTabName()+"\" "+eol);
            mod.append(indent+"           END-EXEC"+eol);
            mod.append(indent+"        END-IF"+eol);
        }
        mod.append(indent+"        MOVE EDBI-RELKEY TO I-RELSEQ-DUMMY-KEY"+eol);
        mod.append(indent+"*>      EXEC SQL execute {des-sql-curs} "+eol);
        mod.append(indent+"        EXEC SQL execute "+macro.desSqlCurs()+" "+eol);
        mod.append(indent+"*>                   {using-delete-statement}"+eol);
        mod.append(macro.usingStat(tab.getPrimaryKey(),"                           ",true,false,false));
        mod.append(indent+"        END-EXEC"+eol);
        if (tab.dbtype == 6) {
            mod.append(indent+"        IF SQLCODE NOT = ZERO AND NO-AUTOCOMMIT"+eol);
            mod.append(indent+"           MOVE SQLCODE TO SAVE-SQLCODE"+eol);
            mod.append(indent+"           EXEC SQL EXECUTE IMMEDIATE"+eol);
            mod.append(indent+"*>                  \"ROLLBACK TO SAVEPOINT DEL_{sql-curs}\" "+eol);
            mod.append(indent+"                    \"ROLLBACK TO SAVEPOINT DEL_"+tab.getTabName()+"\" "+eol);
            mod.append(indent+"           END-EXEC"+eol);
            mod.append(indent+"           IF SQLCODE NOT = ZERO "+eol);
            mod.append(indent+"              MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
            mod.append(indent+"           ELSE"+eol);
            mod.append(indent+"              MOVE SAVE-SQLCODE TO SQLCODE"+eol);
            mod.append(indent+"           END-IF"+eol);
            mod.append(indent+"        END-IF"+eol);
        }
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        // Shared fetch for the select cursor. SQLCODE -1405 is treated as success for every dbtype
        // except 2.
        mod.append(indent+" FETCH-NEXT."+eol);
        mod.append(indent+"*>     EXEC SQL fetch SEL_{sql-curs}"+eol);
        mod.append(indent+"     EXEC SQL fetch SEL_"+tab.getTabName()+""+eol);
        mod.append(indent+"*>                   {into-statement-vcob}"+eol);
        mod.append(indent+"     END-EXEC."+eol);
        if (tab.dbtype!=2) {
            mod.append(indent+"     IF SQLCODE = -1405"+eol);
            mod.append(indent+"        MOVE 0 TO SQLCODE."+eol);
        }
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // Picks ">" with ORD-GT-WHERE1 for forward codes, and "<" with ORD-LT-WHERE1 for "L", "l",
        // "P" and "Z". Both parts are DELIMITED BY SIZE, so each STRING writes the same number of
        // bytes into CL-WHERE.
        mod.append(indent+" CHECK-INDX."+eol);
        mod.append(indent+"     IF  COM-FETC NOT = \"L\" and \"l\" and \"P\" and \"Z\""+eol);
        mod.append(indent+"        MOVE \">\" TO B2-SEL-GT-WHERE1-1"+eol);
        mod.append(indent+"        MOVE ORD-GT-WHERE1 TO ORD-STAT"+eol);
        mod.append(indent+"     ELSE"+eol);
        mod.append(indent+"        MOVE \"<\" TO B2-SEL-GT-WHERE1-1"+eol);
        mod.append(indent+"        MOVE ORD-LT-WHERE1 TO ORD-STAT"+eol);
        mod.append(indent+"     END-IF"+eol);
        mod.append(indent+"     STRING SEL-GT-WHERE1-1 DELIMITED BY SIZE"+eol);
        mod.append(indent+"             ORD-STAT DELIMITED BY SIZE"+eol);
        mod.append(indent+"         INTO CL-WHERE OF SELECT-STAT."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        // Resolves the effective table name from the caller's EDBI-TEFF. A different name than
        // last time, after the first call, closes the select cursor, forces re-declaration and
        // releases record locks, because those all refer to the old table.
        mod.append(indent+" CHANGE-TABLE."+eol);
        mod.append(indent+"*> Change table"+eol);
        mod.append(indent+"     IF EDBI-TEFF NOT = SAVE-TAB AND"+eol);
        mod.append(indent+"        SAVE-TAB NOT = \"-\""+eol);
        mod.append(indent+"        PERFORM CURSOR-CLOSE "+eol);
        mod.append(indent+"        MOVE ZERO TO FLG-CURS-DECL"+eol);
        mod.append(indent+"        PERFORM CURSOR-UNLOCK "+eol);
        mod.append(indent+"     END-IF"+eol);
        // The prefix length is capped at 95, the size of EDBI-PREF and of the names. The prefix is
        // added only when the name does not already start with it. For example, prefix "ABC" with
        // length 3 and name "ORDERS" gives "ABCORDERS".
        mod.append(indent+"     IF EDBI-LPRE > 0"+eol);
        mod.append(indent+"        IF EDBI-LPRE > 95"+eol);
        mod.append(indent+"           MOVE 95 TO EDBI-LPRE"+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"        IF EDBI-PREF(1:EDBI-LPRE) NOT = EDBI-TEFF(1:EDBI-LPRE)"+eol);
        mod.append(indent+"           MOVE SPACE TO SAVE-TAB"+eol);
        mod.append(indent+"           STRING EDBI-PREF(1:EDBI-LPRE) EDBI-TEFF "+eol);
        mod.append(indent+"               INTO SAVE-TAB"+eol);
        mod.append(indent+"           END-STRING"+eol);
        mod.append(indent+"           MOVE SAVE-TAB TO EDBI-TEFF"+eol);
        mod.append(indent+"        END-IF"+eol);
        mod.append(indent+"     END-IF"+eol);
        // EDBI-TEFF is cleared after use, so a later call that leaves it blank falls back to the
        // generated table name rather than reusing this one.
        mod.append(indent+"     MOVE EDBI-TEFF TO SAVE-TAB"+eol);
        mod.append(indent+"     MOVE SPACE     TO EDBI-TEFF"+eol);
        mod.append(indent+"     IF SAVE-TAB = SPACES"+eol);
        mod.append(indent+"*>        MOVE '{sql-table}' TO REAL-TAB"+eol);
        mod.append(indent+"        MOVE '"+tab.getTabName()+"' TO REAL-TAB"+eol);
        mod.append(indent+"     ELSE"+eol);
        mod.append(indent+"        MOVE SAVE-TAB TO REAL-TAB"+eol);
        mod.append(indent+"     END-IF"+eol);
        if ((tab.dbtype!=3) && (tab.dbtype!=2))
        {
            mod.append(indent+"     MOVE REAL-TAB TO REAL-REAL-TAB"+eol);
        }
        // The temporary name is built from REAL-TAB before the digit-quoting step below, so it
        // never gets quotes. With name WORK, dbtype 2 gives "#WORK" for "private" and "##WORK" for
        // "global".
        if ((tab.dbtype == 0) && (tab.temporary.equalsIgnoreCase("private"))) {
            mod.append(indent+"     STRING ORA-PRIVATE-TEM-PREFIX DELIMITED BY SPACE"+eol);
            mod.append(indent+"            REAL-TAB DELIMITED BY SPACE"+eol);
            mod.append(indent+"        INTO TEMP-REAL-TAB"+eol);
        }
        else if ((tab.dbtype == 2) && (tab.temporary.equalsIgnoreCase("private"))) {
            // The SQL Server prefixes ("#" private, "##" global) are used DELIMITED BY SIZE, because a
            // prefix delimited by space would still work but SIZE keeps every character.
            // The Oracle prefix is X(50) and must be delimited by space to drop its padding.
            mod.append(indent+"     STRING SRV-PRIVATE-TEM-PREFIX DELIMITED BY SIZE"+eol);
            mod.append(indent+"            REAL-TAB DELIMITED BY SPACE"+eol);
            mod.append(indent+"        INTO TEMP-REAL-TAB"+eol);
        }
        else if ((tab.dbtype == 2) && (tab.temporary.equalsIgnoreCase("global"))) {
            mod.append(indent+"     STRING SRV-GLOBAL-TEM-PREFIX DELIMITED BY SIZE"+eol);
            mod.append(indent+"            REAL-TAB DELIMITED BY SPACE"+eol);
            mod.append(indent+"        INTO TEMP-REAL-TAB"+eol);
        }
        // A name starting with a digit is wrapped in double quotes, rebuilt from REAL-REAL-TAB
        // because REAL-TAB is blanked first. REAL-REAL-TAB keeps the unquoted form that
        // TABLE-CREATE uses.
        if ((tab.dbtype!=2) && (tab.dbtype!=3)) {
            mod.append(indent+"     IF REAL-TAB-FIRST >= '0' AND <= '9'"+eol);
            mod.append(indent+"        MOVE SPACE TO REAL-TAB"+eol);
            mod.append(indent+"        STRING '\"' REAL-REAL-TAB DELIMITED BY SPACE"+eol);
            mod.append(indent+"               '\"' INTO REAL-TAB"+eol);
            mod.append(indent+"     END-IF"+eol);
        }
        // Clearing FLG-CURS-LOCK makes the next record lock re-prepare its cursor with the new
        // table name.
        mod.append(indent+"     MOVE ZERO TO FLG-CURS-LOCK."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        // Runs whatever statement is in SQL-STAT once: prepare, execute, free. A prepare failure
        // sets SYSTEM-ERROR, while an execution error is left in SQLCODE for the caller to test.
        // Dbtypes 3 and 6 skip the free before the prepare.
        mod.append(indent+" RUN-AND-EXEC."+eol);
        if ((tab.dbtype!=3) && (tab.dbtype!=6)) {
            mod.append(indent+"*>   EXEC SQL free {xs-sql-curs} "+eol);
            mod.append(indent+"     EXEC SQL free :XS-"+tab.getTabName()+"-ID END-EXEC"+eol);
        }
        mod.append(indent+"*>   EXEC SQL prepare {xs-sql-curs} "+eol);
        mod.append(indent+"     EXEC SQL prepare :XS-"+tab.getTabName()+"-ID "+eol);
        mod.append(indent+"              from :SQL-STAT END-EXEC"+eol);
        mod.append(indent+"     IF SQLCODE NOT = ZERO"+eol);
        mod.append(indent+"        MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
        mod.append(indent+"     ELSE"+eol);
        mod.append(indent+"*>      EXEC SQL execute {xs-sql-curs} END-EXEC"+eol);
        mod.append(indent+"        EXEC SQL execute :XS-"+tab.getTabName()+"-ID END-EXEC"+eol);
        mod.append(indent+"*>      {free-xs-curs}"+eol);
        mod.append(indent+"        EXEC SQL free :XS-"+tab.getTabName()+"-ID END-EXEC"+eol);
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        // Needs the relkey cursor declared by TABLE-OPEN. The key is incremented and published in
        // EDBI-RELKEY only when the fetch succeeds; the cursor is closed every time so the next
        // insert sees a fresh maximum.
        mod.append(indent+" RUN-FIND-KEY."+eol);
        mod.append(indent+"     EXEC SQL open relkey_"+tab.getTabName()+eol);
        mod.append(indent+"     END-EXEC"+eol);
        mod.append(indent+"     EXEC SQL fetch relkey_"+tab.getTabName()+eol);
        mod.append(indent+"              into :O-RELSEQ-DUMMY-KEY  END-EXEC"+eol);
        mod.append(indent+"     IF SQLCODE = ZERO"+eol);
        mod.append(indent+"        ADD 1 TO O-RELSEQ-DUMMY-KEY"+eol);
        mod.append(indent+"        MOVE O-RELSEQ-DUMMY-KEY TO EDBI-RELKEY"+eol);
        mod.append(indent+"     END-IF"+eol);
        mod.append(indent+"     EXEC SQL close relkey_"+tab.getTabName()+" END-EXEC."+eol);
        mod.append(indent+"*>---------------------------------------"+eol);
        // Code 5 is written to both EDBI-RCOP (REC-NOT-FOUND) and SQLCODE, because TABLE-START
        // tests SQLCODE for 5 to tell a key change from a real error.
        mod.append(indent+" CONTR-KEY."+eol);
        mod.append(indent+"     IF O-RELSEQ-DUMMY-KEY NOT ="+eol);
        mod.append(indent+"        I-RELSEQ-DUMMY-KEY"+eol);
        mod.append(indent+"        MOVE 5 TO EDBI-RCOP"+eol);
        mod.append(indent+"                  SQLCODE"+eol);
        mod.append(indent+"     END-IF."+eol);
        mod.append(indent+" SELECT-FL-IN-TO-DB."+eol);
        mod.append(macro.indSLMove("            ","I-"));
        mod.append(indent+"     ."+eol);
        // Copies the caller's S- fields into the O- host variables, plus the record length from
        // EDBI-RLEN; insert and update both perform it before executing.
        mod.append(indent+" ALL-OUT-TO-DB."+eol);
        mod.append(indent+"*>    {all-out-to-db}"+eol);
        mod.append(macro.fieldMove("            ","S-","O-"));
        mod.append(indent+"      MOVE EDBI-RLEN TO O-RELSEQ-DUMMY-RLEN"+eol);
        mod.append(indent+"     ."+eol);
        // After the moveOutFromDB fragment, the fetched key is stored in SAV-K1 and in the
        // caller's EDBI-RELKEY, so every returned row reports its own relative key.
        mod.append(indent+" ALL-OUT-FROM-DB."+eol);
        mod.append(indent+"*>    {all-out-from-db}"+eol);
        mod.append(macro.moveOutFromDB("            "));
        mod.append(indent+"      MOVE O-RELSEQ-DUMMY-KEY  TO SAV-K1"+eol);
        mod.append(indent+"                                  EDBI-RELKEY"+eol);
        mod.append(indent+"     ."+eol);
        mod.append(indent+" CONTR-INVERTED-FETCH-KEY."+eol);
        mod.append(indent+"*>    {contr-inverted-fetch-key}"+eol);
        mod.append(macro.contrValKey("            "));
        mod.append(indent+" REFRESH-KEY."+eol);
        mod.append(indent+"*>    {move-val-to-key}"+eol);
        mod.append(macro.moveValToKey("            "));
        mod.append(indent+"     ."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // Runs after every dispatched operation. It first performs the commit-count step, then
        // copies SQLCODE, SQLERRD(2), SQLERRD(3) (skipped for "I") and SQLWARN to the caller. The
        // message text is copied only for errors and never for "K".
        mod.append(indent+" ERROR-FILE."+eol);
        mod.append(indent+"*>   {perform-commit-count}."+eol);
        mod.append(macro.performCommitCount("            "));
        // dbtype 6 reports "no data" through SQLSTATE "P0002". Turning it into SQLCODE 100 lets
        // the checks below treat it like any other end-of-data.
        if (tab.dbtype==6) {
            mod.append(indent+"     IF SQLSTATE = \"P0002\""+eol);
            mod.append(indent+"        MOVE 100 TO SQLCODE"+eol);
            mod.append(indent+"     END-IF"+eol);
        }
        mod.append(indent+"     MOVE SQLCODE    TO EDBI-RCDB"+eol);
        mod.append(indent+"     MOVE SQLERRD(2) TO EDBI-RCIS"+eol);
        mod.append(indent+"     IF COD-OPER NOT = \"I\""+eol);
        mod.append(indent+"        MOVE SQLERRD(3) TO EDBI-NROW"+eol);
        mod.append(indent+"     END-IF"+eol);
        mod.append(indent+"     MOVE SQLWARN    TO EDBI-WARN"+eol);
        mod.append(indent+"     IF COD-OPER NOT = \"K\" AND SQLCODE NOT = 0"+eol);
        mod.append(indent+"        MOVE SQLERRMC   TO EDBI-ERMC"+eol);
        mod.append(indent+"     END-IF"+eol);
        // NO-MORE-REC or REC-NOT-FOUND survives only with SQLCODE 100 or for "S". Any other
        // SQLCODE turns it into SYSTEM-ERROR, so a real database error is not reported as a
        // missing row.
        mod.append(indent+"     IF COD-OPER NOT = \"S\" AND"+eol);
        mod.append(indent+"        (EDBI-RCOP = NO-MORE-REC OR"+eol);
        mod.append(indent+"         EDBI-RCOP = REC-NOT-FOUND) AND"+eol);
        mod.append(indent+"        SQLCODE NOT = 100"+eol);
        mod.append(indent+"        MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
        // SQLCODE is mapped only when no operation set a code of its own: 0 stays 0, 19 passes
        // through as FILE-NOT-FOUND, and the per-dbtype lock codes give REC-LOCKED (16). Anything
        // not listed gives SYSTEM-ERROR (99).
        mod.append(indent+"     ELSE IF EDBI-RCOP = ZERO"+eol);
        mod.append(indent+"        EVALUATE SQLCODE"+eol);
        mod.append(indent+"           WHEN 0"+eol);
        mod.append(indent+"                MOVE SQLCODE TO EDBI-RCOP"+eol);
        mod.append(indent+"           WHEN FILE-NOT-FOUND"+eol);
        mod.append(indent+"                MOVE SQLCODE TO EDBI-RCOP"+eol);
        // Negative lock code by dbtype: -244 for 7, -1102 for 8, and -54 for the rest except 3,
        // which has no negative entry here but gets ±1205 below.
        if (tab.dbtype==7)
        {
            mod.append(indent+"           WHEN -244 "+eol);
        }
        else if (tab.dbtype == 8) {
            mod.append(indent+"           WHEN -1102 "+eol);
        }
        else if (tab.dbtype != 3) {
            mod.append(indent+"           WHEN -54 "+eol);
        }
        if (tab.dbtype != 3) {
            mod.append(indent+"                MOVE REC-LOCKED    TO EDBI-RCOP"+eol);
        }
        // The positive counterpart is always present, which is what catches the SQLCODE 54 that
        // TABLE-READ substitutes for the dbtypes that signal a lock conflict with 100.
        if (tab.dbtype==7)
        {
            mod.append(indent+"           WHEN 244 "+eol);
        }
        else if (tab.dbtype == 8) {
            mod.append(indent+"           WHEN 1102 "+eol);
        }
        else
        {
            mod.append(indent+"           WHEN 54 "+eol);
        }
        mod.append(indent+"                MOVE REC-LOCKED    TO EDBI-RCOP"+eol);
        if (tab.dbtype == 2)
        {
            mod.append(indent+"           WHEN 1222 "+eol);
            mod.append(indent+"                MOVE REC-LOCKED    TO EDBI-RCOP"+eol);
        }
        if (tab.dbtype == 3)
        {
            mod.append(indent+"           WHEN -1205 "+eol);
            mod.append(indent+"                MOVE REC-LOCKED    TO EDBI-RCOP"+eol);
            mod.append(indent+"           WHEN 1205 "+eol);
            mod.append(indent+"                MOVE REC-LOCKED    TO EDBI-RCOP"+eol);
        }
        mod.append(indent+"           WHEN -242 "+eol);
        mod.append(indent+"                MOVE FILE-LOCKED    TO EDBI-RCOP"+eol);
        mod.append(indent+"           WHEN -104"+eol);
        mod.append(indent+"                MOVE TOO-FILES-OPEN TO EDBI-RCOP"+eol);
        mod.append(indent+"           WHEN -206"+eol);
        mod.append(indent+"                MOVE FILE-NOT-FOUND TO EDBI-RCOP"+eol);
        mod.append(indent+"           WHEN -387 "+eol);
        mod.append(indent+"                MOVE INVALID-PERMISSION TO EDBI-RCOP"+eol);
        mod.append(indent+"           WHEN -313 "+eol);
        mod.append(indent+"                MOVE INVALID-PERMISSION TO EDBI-RCOP"+eol);
        mod.append(indent+"           WHEN -272 "+eol);
        mod.append(indent+"                MOVE INVALID-PERMISSION TO EDBI-RCOP"+eol);
        mod.append(indent+"           WHEN -273 "+eol);
        mod.append(indent+"                MOVE INVALID-PERMISSION TO EDBI-RCOP"+eol);
        mod.append(indent+"           WHEN -274 "+eol);
        mod.append(indent+"                MOVE INVALID-PERMISSION TO EDBI-RCOP"+eol);
        mod.append(indent+"           WHEN -275 "+eol);
        mod.append(indent+"                MOVE INVALID-PERMISSION TO EDBI-RCOP"+eol);
        // dbtype 0 also maps ±942 to FILE-NOT-FOUND (19).
        if (tab.dbtype == 0)
        {
            mod.append(indent+"           WHEN -942 "+eol);
            mod.append(indent+"                MOVE FILE-NOT-FOUND TO EDBI-RCOP"+eol);
            mod.append(indent+"           WHEN 942 "+eol);
            mod.append(indent+"                MOVE FILE-NOT-FOUND TO EDBI-RCOP"+eol);
        }
        mod.append(indent+"           WHEN OTHER "+eol);
        mod.append(indent+"                IF  EDBI-RCOP = 0"+eol);
        mod.append(indent+"                    MOVE SYSTEM-ERROR TO EDBI-RCOP"+eol);
        mod.append(indent+"                END-IF"+eol);
        mod.append(indent+"         END-EVALUATE"+eol);
        mod.append(indent+"      END-IF."+eol);
        mod.append(indent+"*>-----------------------------------------------------------"+eol);
        // Closes the select cursor, frees the statements through freeSqlCurs, releases record
        // locks, commits for dbtypes 7 and 6, and resets every state flag so the next open starts
        // clean. SQLCODE is zeroed so that errors while closing are not reported, except what
        // EDBI-COMMIT sets afterwards for dbtypes 3 and 8.
        mod.append(indent+" TABLE-CLOSE."+eol);
        mod.append(indent+"     MOVE ZERO TO SQLCODE"+eol);
        mod.append(indent+"*>     EXEC SQL close SEL_{sql-curs} END-EXEC"+eol);
        mod.append(indent+"     EXEC SQL close SEL_"+tab.getTabName()+" END-EXEC"+eol);
        mod.append(indent+"*>   {free-sql-curs}"+eol);
        mod.append(macro.freeSqlCurs("           "));
        mod.append(indent+"     PERFORM CURSOR-UNLOCK "+eol);
        if ((tab.dbtype==7) || (tab.dbtype==6))
        {
            mod.append(indent+"     EXEC SQL commit END-EXEC"+eol);
        }
        mod.append(indent+"     MOVE ZERO  TO SQLCODE"+eol);
        mod.append(indent+"     MOVE ZERO  TO FLG-CURS-OPEN"+eol);
        mod.append(indent+"     MOVE ZERO  TO FLG-CURS-DECL"+eol);
        if (tab.dbtype!=2)    {
            mod.append(indent+"     MOVE ZERO  TO FLG-CURS-EQUAL"+eol);
        }
        mod.append(indent+"     MOVE ZERO  TO FLG-CURS-LOCK"+eol);
        mod.append(indent+"     MOVE ZERO  TO FLG-TABLE-INS"+eol);
        mod.append(indent+"     MOVE ZERO  TO FLG-TABLE-UPD"+eol);
        mod.append(indent+"     MOVE ZERO  TO FLG-TABLE-DEL"+eol);
        mod.append(indent+"     MOVE SPACE TO FLAG-OPEN."+eol);
        if ((tab.dbtype==3)||(tab.dbtype==8))
        {
            mod.append(indent+"     CALL \"EDBI-COMMIT\" USING SQLCODE"+eol);
            mod.append(indent+"                                      SQLERRMC."+eol);
        }
        mod.append(indent+" TABLE-CLOSE-EX."+eol);
        mod.append(indent+"     EXIT."+eol);
        mod.append(indent+"*> {commit-count-paragraph}"+eol);
        mod.append(macro.commitCountPar());
        if (edbi.getOption("-entrypoints")!=null){
            mod.append(indent+" COPY \"edb.prd\"."+eol);
        }
        // The finished text is written to outDir + prefix + program name + EdbiIs.suffix.
        // String.getBytes() encodes with the platform default charset. An IOException prints a
        // stack trace and sets return code -2 instead of propagating.
        String name;
        FileOutputStream fileOut = null;
        try {
            name=outDir+EdbiIs.prefix+macro.getProgName()+EdbiIs.suffix;
            // The name is registered through addSubs before the file is opened, so it is recorded
            // even when the write fails.
            edbi.addSubs(name);
            fileOut=new FileOutputStream(name);
            fileOut.write(mod.toString().getBytes());
            fileOut.close();
            System.out.println("Generated '"+name+"'");
        } catch(IOException e){
            e.printStackTrace();
            edbi.setReturnCode(-2);
        }

        // The script goes to outDirScript + the table's tabname field + EdbiIs.suffixSql and holds
        // only macro.getCreateStat(). setEdbiScriptFileName records the name only after the write
        // has succeeded.
        if (outDirScript != null)  {
            try {
                name=outDirScript + macro.tab.tabname + EdbiIs.suffixSql;
                fileOut=new FileOutputStream(name);
                fileOut.write(macro.getCreateStat().getBytes());
                fileOut.close();
                setEdbiScriptFileName(name);
                System.out.println("Generated '"+name+"'");
            } catch(IOException e){
                e.printStackTrace();
                edbi.setReturnCode(-2);
            }
        }
    }
}
