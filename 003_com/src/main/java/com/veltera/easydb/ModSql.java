/*
 * Writes the source of a COBOL subprogram that gives one database table a record-style call
 * interface, and optionally the SQL script that creates the table. The interface covers open,
 * close, insert, update, delete, read, start, lock, unlock, drop-create, drop, key info and row
 * count. The constructor builds a Macro for the table and calls fill. fill appends the sections in
 * COBOL order (directives and banner, IDENTIFICATION, WORKING-STORAGE, LINKAGE, PROCEDURE) into
 * one buffer and then writes it out. Most sections branch on tab.dbtype and on edbi options, so a
 * data item declared in one method must be emitted under the same conditions as the paragraphs
 * that name it. Generated lines starting with *> are COBOL comments that keep a template
 * placeholder beside the text that replaced it.
 */
package com.veltera.easydb;

import com.veltera.rts.RuntimeProperties;

import java.io.FileOutputStream;
import java.io.IOException;

// Generates the source of a COBOL program for a database table, and optionally
// the SQL script that creates the table.
public class ModSql extends SqlGenerator implements EdbiIsCommon
{
	/**
	 * Built in the constructor from edbi and tab before fill runs. It supplies the table-specific
	 * COBOL fragments, cursor names and statement lengths that every section method draws on, so
	 * it must exist before any of them is called.
	 */
	private Macro macro;
	/**
	 * tab.dbtype selects the dialect branches throughout. tab.temporary is compared with
	 * equalsIgnoreCase wherever it is consulted (on the dbtype 0, 2, 4 and 5 paths), so it must
	 * not be null for those tables.
	 */
	public Table tab;
	/**
	 * Source of the command-line options (getOption returns null when an option is absent). It
	 * also receives the generated file names and a return code of -2 when a write fails.
	 */
	public EdbiIs edbi;
	/**
	 * Line terminator appended to every generated line, taken from OptionList.
	 */
	private final String  eol = OptionList.eol;
	/**
	 * Six-space indent that begins almost every generated line; text returned by the Macro is
	 * appended as it comes.
	 */
	private String st6 = "      ";
	/**
	 * Both directories are joined to the file names by plain string concatenation, so any path
	 * separator must already be part of the value. A null outDirScript means no create script is
	 * written.
	 */
	private String outDir;
	private String outDirScript;

	/**
	 * Construction does all the work. After storing its arguments and building the Macro, the
	 * constructor calls fill, so creating a ModSql writes the program file, and the script when
	 * outDirScript is non-null, as a side effect.
	 */
	public ModSql( EdbiIs edbi, Table t, String outDir, String outDirScript )
	{
		this.tab = t;
		this.edbi = edbi;
		this.outDir = outDir;
		this.outDirScript = outDirScript;
		this.macro = new Macro( this.edbi, this.tab );
		fill();
	}

	/**
	 * Assembles the whole program in one StringBuffer and writes it to outDir + EdbiIs.prefix +
	 * program name + EdbiIs.suffix. An IOException is printed and turned into edbi return code -2
	 * rather than thrown. The script write is then attempted on its own, so a failure in one write
	 * does not stop the other.
	 */
	public void fill()
	{
		StringBuffer buffer = new StringBuffer();
		// The order of these calls is the order of the text in the generated file. Swapping any
		// two would put COBOL divisions or sections out of sequence.
		initCode( buffer );
		identificationCode( buffer );
		workingStorageCode( buffer );
		linkageCode( buffer );
		procedureCode( buffer );
		FileOutputStream fout = null;
		try
		{
			String fileName = outDir + EdbiIs.prefix + macro.getProgName()
					+ EdbiIs.suffix;
			// The name is registered with edbi before the stream is opened, so it is recorded even
			// when the write below throws.
			edbi.addSubs( fileName );
			fout = new FileOutputStream( fileName );
			// getBytes() with no argument encodes the text in the platform default charset.
			fout.write( buffer.toString().getBytes() );
			fout.close();
			System.out.println( "Generated '" + fileName + "'" );
		}
		catch ( IOException ex )
		{
			ex.printStackTrace();
			// -2 marks an output failure; the method carries on to the script step instead of
			// rethrowing.
			edbi.setReturnCode( -2 );
		}
		if ( outDirScript != null )
		{
			try
			{
				// The script is named after the table rather than the program (outDirScript +
				// tabname + EdbiIs.suffixSql), and its body is the Macro's create statement.
				String fileNameSql = outDirScript + macro.tab.tabname + EdbiIs.suffixSql;
				fout = new FileOutputStream( fileNameSql );
				fout.write( macro.getCreateStat().getBytes() );
				fout.close();
				// Reached only after the script write succeeded, so a failed write leaves the
				// recorded script name as it was.
				this.setEdbiScriptFileName( fileNameSql );
				System.out.println( "Generated '" + fileNameSql + "'" );
			}
			catch ( IOException ex )
			{
				ex.printStackTrace();
				edbi.setReturnCode( -2 );
			}
		}
	}

	/**
	 * Genera il codice relativo al pre-test sul numero massimo di righe restituite
     * da una o piu' query
	 */
	public String limitCode()
	{
		// Returns an empty string unless one of the six row-limit options (-dmld, -dmlu, -dsld,
		// -dslu, -dpld, -dplu) is set. Otherwise it returns COBOL that runs on each start request.
		// That code reads ROW-LIMIT from the environment key easydb.<type>_row_limit, using 100
		// when the ACCEPT raises its exception. It then zeroes the row counter and the I- and O-
		// oid fields so the new start begins from an empty count.
		StringBuffer buffer = new StringBuffer();
		if ( edbi.getOption( "-dmld" ) == null
				&& edbi.getOption( "-dmlu" ) == null
				&& edbi.getOption( "-dsld" ) == null
				&& edbi.getOption( "-dslu" ) == null
				&& edbi.getOption( "-dpld" ) == null
				&& edbi.getOption( "-dplu" ) == null )
		{
			return buffer.toString();
		}
		// The type word only chooses the environment key. The -dm options win over the -ds
		// options, and the default word is reached only through -dpld or -dplu, because the early
		// return has already excluded the case with no option.
		String type = "postgres";
		if (edbi.getOption( "-dmld" )!=null  || edbi.getOption( "-dmlu" )!=null )
		{
			type="mysql";
		}
		else if (edbi.getOption( "-dsld" )!=null || edbi.getOption( "-dslu" )!=null )
		{
			type = "sqlserver";
		}
		buffer.append( st6 + "                        ACCEPT ROW-LIMIT "
				+ "FROM ENVIRONMENT " + eol );
		buffer.append( st6 + "                               \"easydb."
				+ type + "_row_limit\""
				+ eol );
		buffer.append( st6 + "                           ON EXCEPTION" + eol );
		buffer.append( st6 + "                              MOVE 100 TO ROW-LIMIT"
				+ eol );
		buffer.append( st6 + "                        END-ACCEPT" + eol );
		// Only the -dm options get this adjustment: a limit of 1 with fetch flag G or L is raised
		// to 2. Example: an environment value of 1 with EDBI-FETC "L" leaves ROW-LIMIT at 2; the
		// same value with "N" stays 1.
		if ( edbi.getOption( "-dmld" ) != null || edbi.getOption( "-dmlu" ) != null )
		{
			buffer.append( st6 + "                        IF ROW-LIMIT = 1 AND"
					+ eol );
			buffer.append( st6 + "                           (EDBI-FETC = \"G\" OR \"L\")"
					+ eol );
			buffer.append( st6 + "                           ADD 1 TO ROW-LIMIT"
					+ eol );
			buffer.append( st6 + "                        END-IF" + eol );
		}
		// For the -ds options the number is also copied into the edited field ROW-LIMIT-Z, which
		// workingStorageCode places inside LIMIT-WHERE. With the other options ROW-LIMIT itself
		// sits inside LIMIT-WHERE, so no copy is needed.
		if ( edbi.getOption( "-dsld" ) != null || edbi.getOption( "-dslu" ) != null )
		{
			buffer.append( st6 + "                        MOVE ROW-LIMIT "
					+ " TO ROW-LIMIT-Z"
					+ eol );
		}
		// ROW-ACT-ROW counts rows read since the last reopen; TABLE-START and TABLE-READ add 1 per
		// delivered row, and FETCH-NEXT compares it with ROW-LIMIT.
		buffer.append( st6 + "                        MOVE 0  TO ROW-ACT-ROW"
				+ eol );
		// The *> line keeps the template placeholder as a COBOL comment. The statement itself is
		// the following line, with EdbiIs.oidName substituted.
		buffer.append( st6 + "*>                      MOVE 0  TO "
					 + "I-{oid-name}" + eol );
		buffer.append( st6 + "                        MOVE 0  TO "
				     + "I-" + EdbiIs.oidName + eol );
		buffer.append( st6 + "*>                      MOVE 0  TO "
					 + "O-{oid-name}" + eol);
		buffer.append( st6 + "                        MOVE 0  TO "
				     + "O-" + EdbiIs.oidName + eol );
		return buffer.toString();
	}

	/**
	 * Genera il codice relativo al pre-test sul numero massimo di righe restituite
     * da una o piu' query
	 */
	public String limitCodeII()
	{
		// Emits the oid seeding for a start whose fetch flag is "L" or "l": the oid fields get
		// 999999999999999999, the largest value their PIC 9(18) holds. The first block covers
		// -dmld, -dmlu, -dsld and -dslu and sets I- and O-. The second covers -dpld and -dplu and
		// sets U- and I-. With neither group the result is empty; with options from both groups
		// both blocks appear.
		StringBuffer buffer = new StringBuffer();
		if (edbi.getOption( "-dmld" )!=null  ||
			edbi.getOption( "-dslu" )!=null  ||
			edbi.getOption( "-dsld" )!=null  ||
			edbi.getOption( "-dmlu" )!=null )
		{
			buffer.append(st6 + "                        " +
					      "IF EDBI-FETC = \"L\" or \"l\"" + eol);
			// The MOVE spans lines. Its target is the oid name emitted two lines below, after the
			// placeholder comment line, so these three appends form one COBOL statement.
			buffer.append(st6 + "                           " +
					      "MOVE 999999999999999999  TO " +
					      eol);
			buffer.append(st6 + "*>                              " +
                          "I-{oid-name}" + eol);
			buffer.append(st6 + "                                " +
			              "I-" + EdbiIs.oidName + eol);
			buffer.append(st6 + "                           " +
					      "MOVE 999999999999999999  TO " +
					      eol);
			buffer.append(st6 + "*>                              " +
                          "O-{oid-name}" + eol);
			buffer.append(st6 + "                                " +
			              "O-" + EdbiIs.oidName + eol);
			buffer.append(st6 + "                        " +
					      "END-IF" + eol);
		}		
		if (edbi.getOption( "-dpld" )!=null  ||
			edbi.getOption( "-dplu" )!=null )
		{
			buffer.append(st6 + "                        " +
				          "IF EDBI-FETC = \"L\" or \"l\"" + eol);
		    buffer.append(st6 + "                           " +
		                  "MOVE 999999999999999999  TO " +
		                  eol);
			buffer.append(st6 + "*>                              " +
	                      "U-{oid-name}" + eol);
			buffer.append(st6 + "                                " +
		                  "U-" + EdbiIs.oidName + eol);
			buffer.append(st6 + "*>                              " +
	                      "I-{oid-name}" + eol);
			buffer.append(st6 + "                                " +
			              "I-" + EdbiIs.oidName + eol);
			// Only this block has an ELSE, so with the -dp options any other fetch flag starts the
			// U- and I- oids at zero. In the first block other flags keep the zeros that
			// limitCode, emitted just before, has already put into I- and O-.
			buffer.append(st6 + "                        ELSE" +
					      eol);
		    buffer.append(st6 + "                           " +
		                  "MOVE                  0  TO "+
	                      eol);
			buffer.append(st6 + "*>                              " +
	                      "U-{oid-name}" + eol);
			buffer.append(st6 + "                                " +
		                  "U-" + EdbiIs.oidName + eol);
			buffer.append(st6 + "*>                              " +
	                      "I-{oid-name}" + eol);
			buffer.append(st6 + "                                " +
			              "I-" + EdbiIs.oidName + eol);
			buffer.append(st6 + "                        " +
					      "END-IF" + eol);
		}
		return buffer.toString();
	}

	public void initCode( StringBuffer buffer )
	{
		buffer.append( st6 + ">>SOURCE FORMAT FREE" + eol );
		buffer.append( st6 + ">>SET easydb false" + eol );
		buffer.append( st6 + ">>SET servicebridge false" + eol );
		buffer.append( st6 + ">>SET easylinkage 0" + eol );
		buffer.append( st6 + ">>IMP OPTION \"#cp\"" + eol );
		buffer.append( st6 + ">>IMP OPTION \"#smfu\"" + eol );
		// The -csqq directive is forced for dbtype 2; for other dbtypes it appears only when the
		// user gave the option.
		if ( tab.dbtype == 2 || edbi.getOption( "-csqq" ) != null )
		{
			buffer.append( st6 + ">>IMP OPTION \"-csqq\"" + eol );
		}
		buffer.append( st6 + "*>-----------------------------------------------------------" + eol );
		buffer.append( st6 + "*> " + EdbiIs.getFullVersionNumber() + eol );
		buffer.append( st6 + "*> " + RuntimeProperties.getProductCopyright() + eol );
		buffer.append( st6 + "*> Users of velteRa Database Bridge may freely modify and" + eol );
		buffer.append( st6 + "*> redistribute this program." + eol );
		buffer.append( st6 + "*>-----------------------------------------------------------" + eol );

		buffer.append( "" + eol );
		buffer.append( st6 + "*>***************************************************" + eol );
		buffer.append( st6 + "*> " + "{edbi-option}" + eol );
		buffer.append( st6 + "*> " + edbi.getAllOptions() + eol );
		buffer.append( st6 + "*>***************************************************" + eol );
	}

	/**
	 * PROGRAM-ID is EdbiIs.prefix plus the Macro's program name, the same pair fill uses for the
	 * file name, so the file and program names stay in step. With -entrypoints the DATA DIVISION
	 * header line is replaced by COPY "edb.ini", which then comes before WORKING-STORAGE.
	 */
	public void identificationCode( StringBuffer buffer )
	{
		buffer.append( st6
				+ " IDENTIFICATION DIVISION." + eol );
		buffer.append( st6
				+ " PROGRAM-ID.      "
				+ EdbiIs.prefix + macro.getProgName() + "." + eol );
		buffer.append( st6
				+ " AUTHOR.          "
				+ macro.getAuthor() + "." + eol );
		buffer.append( st6 + "*>>-----------------------------------------------------------" + eol );
		if ( edbi.getOption( "-entrypoints" ) != null )
		{
			buffer.append( st6 + " COPY \"edb.ini\"." + eol );
		}
		else
		{
			buffer.append( st6 + " DATA DIVISION." + eol );
		}
	}

	// Appends the WORKING-STORAGE SECTION lines to 'buffer'.
	public void workingStorageCode(StringBuffer buffer) {

		// Declares every data item the PROCEDURE DIVISION text refers to, many of them only under
		// a dbtype or option condition. Those conditions must mirror the ones in procedureCode: an
		// item left out here while a paragraph still names it gives a program that will not
		// compile. SQL host variables sit between BEGIN and END DECLARE SECTION. The rest are
		// flags, counters and constants that the paragraphs share across calls, since working
		// storage keeps its values between calls of the subprogram.
		buffer.append(st6 + " WORKING-STORAGE SECTION." + eol);

		// With -entrypoints the contents of edb.wrk are copied in at the top of working storage.
		if (edbi.getOption("-entrypoints") != null) {
			buffer.append(st6 + " COPY \"edb.wrk\"." + eol);
		}
		// EDBI-CHECK-BUILD is the minimum the caller's EDBI-RTSB must reach. MAIN-PROGRAM rejects
		// O, X and Y calls below it with INVALID-RTS-VERSION.
		buffer.append(st6 + " 77  EDBI-CHECK-BUILD   PIC 9(4) VALUE 1." + eol);
		buffer.append(st6 + " 77  EDBI-DATABASE-TYPE PIC XXX  EXTERNAL." + eol);
		// The prefix items exist only for the temporary-table cases whose names CHANGE-TABLE
		// builds with them: dbtype 0 with "private", and dbtype 2 with any value but "noTemp".
		if (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) {
			buffer.append(st6 + " 77  ORA-PRIVATE-TEM-PREFIX PIC X(50) VALUE \"ORA$PTT_\"." + eol);
		}
		if (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) {
			buffer.append(st6 + " 77  SRV-PRIVATE-TEM-PREFIX PIC X(1) VALUE \"#\"." + eol);
			buffer.append(st6 + " 77  SRV-GLOBAL-TEM-PREFIX  PIC X(2) VALUE \"##\"." + eol);
		}

		// dbtype 7 shares its ANSI flag through EXTERNAL items. TABLE-OPEN, TABLE-DROP and
		// TABLE-CREATE copy EDBI-DATABASE-ANSI into INTE-DATABASE-ANSI, whose 88-levels decide
		// whether BEGIN WORK and COMMIT are issued around changes.
		if (tab.dbtype == 7) {
			buffer.append(st6 + " 77  EDBI-DATABASE-ANSI PIC X    EXTERNAL." + eol);
			buffer.append(st6 + " 77  INTE-DATABASE-ANSI PIC X    EXTERNAL." + eol);
			buffer.append(st6 + " 88  ANSI-COMPLIANT     VALUE \"W\"." + eol);
			buffer.append(st6 + " 88  NOT-ANSI-COMPLIANT VALUE \" \"." + eol);
		}
		// DATE-ENV is EXTERNAL, so its date bounds and cut-off are shared with other programs in
		// the run unit rather than given values here.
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
		// Per-table copies of the caller's EDBI-STUP and EDBI-STDN. They are saved at each start
		// request because the caller's fields overlay the table-name and message area of
		// CHECK-FILE.
		buffer.append(st6 + " 77  EDBI-" + tab.getTabName() + "-STUP      PIC 999." + eol);
		buffer.append(st6 + " 77  EDBI-" + tab.getTabName() + "-STDN      PIC 999." + eol);
		if (tab.dbtype == 6) {
			buffer.append(st6 + " 77  JDBC-AUTOCOMMIT           PIC X." + eol);
			buffer.append(st6 + " 88  AUTOCOMMIT VALUE \"1\"." + eol);
			buffer.append(st6 + " 88  NO-AUTOCOMMIT VALUE \"0\"." + eol);
		}
		// MAIN-PROGRAM initialises AREA-INDICATOR under the same condition, dbtype 6 with -pi, so
		// the two must stay gated alike.
		if (tab.dbtype == 6 && edbi.getOption("-pi") != null)  {
			buffer.append(st6 + "*>{indicator-fields-picture}" + eol);
			buffer.append(macro.indicatorWS() + eol);
		}
		buffer.append(st6 + " 01  SELECT-STAT." + eol);
		buffer.append(st6 + "*>   {select-gt-stat-buff}" + eol);
		buffer.append(macro.selStat());
		buffer.append(st6 + "*>{select-gt-where-buff}" + eol);
		buffer.append(macro.selGtWhere());
		// SEL-EQ-STAT is used only by EQUAL-SELECT, and it is left out for dbtype 2, whose
		// EQUAL-SELECT takes a different Macro path and never names it.
		if (tab.dbtype != 2) {
			buffer.append(st6 + " 01  SEL-EQ-STAT." + eol);
			buffer.append(st6 + "*>{select-eq-stat-buff}" + eol);
			buffer.append(macro.selStat());
			buffer.append(st6 + "*>{select-eq-where-buff}" + eol);
			buffer.append(macro.selEqWhere());
		}
		buffer.append(st6 + "*>{select-lt-where-buff}" + eol);
		buffer.append(macro.selLtWhere());
		buffer.append(st6 + "*>---------------------------------------" + eol);
		// Each statement record carries a TAB-NAME field. The matching paragraph overwrites it
		// with REAL-TAB or TEMP-REAL-TAB before the text is prepared or moved into SQL-STAT.
		buffer.append(st6 + " 01  INSERT-STAT." + eol);
		buffer.append(st6 + "*>     {insert-stat-buff}" + eol);
		buffer.append(macro.insStatBuff());
		buffer.append(st6 + "*>---------------------------------------" + eol);
		buffer.append(st6 + " 01  UPDATE-STAT." + eol);
		buffer.append(st6 + "*>     {update-stat-buff}" + eol);
		buffer.append(macro.updStatBuff());
		buffer.append(st6 + "*>   {update-where-buff}" + eol);
		// UPDATE-STAT and DELETE-STAT end with the same primary-key WHERE fragment from
		// macro.primaryWhere.
		buffer.append(macro.primaryWhere());
		buffer.append(st6 + "*>---------------------------------------" + eol);
		buffer.append(st6 + " 01  DELETE-STAT." + eol);
		buffer.append(st6 + "*>     {delete-stat-buff}" + eol);
		buffer.append(macro.delStatBuff());
		buffer.append(st6 + "*>     {delete-where-buff}" + eol);
		buffer.append(macro.primaryWhere());
		// CREATE-STAT and the index statements are omitted for dbtype 5, matching the empty
		// TABLE-CREATE body generated for that dbtype.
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
		buffer.append(st6 + "     EXEC SQL BEGIN DECLARE SECTION END-EXEC." + eol);
		buffer.append(st6 + "*> 01  SQL-STAT                  PIC X({sql-stat-len})." + eol);
		// SQL-STAT and ORD-STAT take their lengths from the Macro, so their size follows the
		// statements it builds. The *> line above each keeps the placeholder form of the
		// declaration.
		buffer.append(st6 + " 01  SQL-STAT                  PIC X(" + macro.getSqlStatLen() + ")." + eol);

		buffer.append(st6 + "*> 01  ORD-STAT                  PIC X({sql-stat-len})." + eol);
		buffer.append(st6 + " 01  ORD-STAT                  PIC X(" + macro.getOrdLen() + ")." + eol);

		// REC-DB holds two host-variable images of the record, one with I- names and one with O-
		// names. They mirror the U- and S- images of REC-USR in LINKAGE and lie inside the declare
		// section so EXEC SQL can name them.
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
		// SAVE-SQLCODE holds the previous call's SQLCODE, stored at the end of MAIN-PROGRAM and
		// read by TABLE-READ and TABLE-START. It also parks an error code briefly while a
		// savepoint rollback runs.
		buffer.append(st6 + " 01 SAVE-SQLCODE             PIC S9(9) COMP-5." + eol);
		// SAVE-KEY and SAVE-CONTR-KEY come from the same Macro call with different name suffixes.
		// A start and the restarts inside TABLE-READ copy the first into the second.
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
		// LEN-KEY-START receives the caller's EDBI-NROW at the top of every call; FETCH-NEXT tests
		// it for zero in the start-with-E case.
		buffer.append(st6 + " 01  LEN-KEY-START           PIC 9(10) VALUE ZERO." + eol);
		buffer.append(st6 + " 01  INT-LEN-KEY-START       PIC 9(10) VALUE ZERO." + eol);
		buffer.append(st6 + " 01  I                       PIC 9(10) VALUE ZERO." + eol);
		buffer.append(st6 + " 01  NUM-TIMES               PIC 9(10) VALUE ZERO." + eol);
		buffer.append(st6 + " 01  BYTE-COM                PIC X." + eol);
		buffer.append(st6 + " 01  BYTE-LOW                PIC X VALUE LOW-VALUE." + eol);

		// SAVE-TAB starts as "-" so CHANGE-TABLE can tell the first call, when no cursors exist
		// yet, from a later change of table. Once set it holds the effective name, or spaces for
		// the default name.
		buffer.append(st6 + " 01  SAVE-TAB                PIC X(95) VALUE \"-\"." + eol);

		// TEMP-REAL-TAB exists under exactly these two temporary-table conditions, and each
		// paragraph that names it does so only under one or both of the same tests.
		if ((tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) || 
		    (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) ) {
			buffer.append(st6 + " 01  TEMP-REAL-TAB           PIC X(95)." + eol);
		}

		buffer.append(st6 + " 01  REAL-REAL-TAB           PIC X(95)." + eol);
		// REAL-TAB starts as the table name. CHANGE-TABLE replaces it on open with an override or
		// prefixed name, and quotes it when it begins with a digit.
		buffer.append(st6 + " 01  REAL-TAB                PIC X(95) VALUE " + eol);
		buffer.append(st6 + "*>     \"{sql-table}\"." + eol);
		buffer.append(st6 + "     \"" + tab.getTabName() + "\"." + eol);

		// REAL-TAB-FIRST, the first character of the name, feeds the leading-digit test in
		// CHANGE-TABLE. That test is not generated for dbtypes 2 and 3.
		if (tab.dbtype != 2) 
			buffer.append(st6 + " 01  REAL-TAB-FIRST REDEFINES REAL-TAB PIC X." + eol);

		if (tab.dbtype == 5) {
			buffer.append(st6 + " 01  TAB-SCHEMA              PIC X(95) VALUE SPACES." + eol);
		}

		// NEW-IDX-N is the index chosen for this request. OLD-IDX-N and OLD-IDX-NE remember the
		// index that the select cursor and the equal-select cursor were last prepared for, so a
		// change forces a fresh prepare.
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
		// The oid fields and ACT-FETCH exist only under one of the six row-limit options, and each
		// paragraph that names them is emitted under the same test.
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

		// FLAG-OPEN is "O" while the table is open. While it is blank, MAIN-PROGRAM refuses every
		// operation except O, X and Y.
		buffer.append(st6 + " 77  FLAG-OPEN               PIC X    VALUE SPACE." + eol);
		// FLG-TABLE-INS and FLG-TABLE-UPD record that the statement has been prepared during this
		// open. TABLE-CLOSE zeroes them, so the next open prepares again.
		buffer.append(st6 + " 77  FLG-TABLE-UPD           PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-TABLE-DEL           PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-TABLE-INS           PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-TABLE-LOCK          PIC 9    VALUE ZERO.  " + eol);
		buffer.append(st6 + " 77  FLG-TABLE-LOCKR         PIC 9    VALUE ZERO." + eol);
		// FLG-CURS-OPEN is 0 with no cursor, 1 with the select cursor SEL_ open and 2 after an
		// equal select. CURSOR-CLOSE and the N branch of TABLE-READ choose their action from this
		// value.
		buffer.append(st6 + " 77  FLG-CURS-OPEN           PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-CURS-DECL           PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-CURS-LOCK           PIC 9    VALUE ZERO." + eol);

		if (tab.dbtype != 2) {
			buffer.append(st6 + " 77  FLG-CURS-EQUAL          PIC 9    VALUE ZERO." + eol);
		}

		// FLG-START-REA is 1 after TABLE-START has fetched a row and copied it out, so the next
		// sequential read delivers that row without fetching. FLG-LOCK-NEXT does the same after a
		// row lock failed.
		buffer.append(st6 + " 77  FLG-START-REA           PIC 9    VALUE ZERO." + eol);
		// FLG-LAST-FETC holds the previous call's fetch flag; CURSOR-OPEN re-declares the cursor
		// when the current flag differs from it.
		buffer.append(st6 + " 77  FLG-LAST-FETC           PIC X    VALUE \"U\"." + eol);
		buffer.append(st6 + " 77  FLG-LOCK-NEXT           PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  FLG-INVERTED            PIC 9    VALUE ZERO." + eol);

		if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || 
			edbi.getOption("-dslu") != null || edbi.getOption("-dsld") != null || 
			edbi.getOption("-dpld") != null || edbi.getOption("-dplu") != null) {
			buffer.append(st6 + " 77  FLG-INDX-DUPS           PIC 9    VALUE ZERO." + eol);
			buffer.append(st6 + " 77  FLG-START-CHANGE        PIC 9    VALUE ZERO." + eol);
		}
		buffer.append(st6 + "*>---------------------------------------" + eol);
		// Lock-mode constants compared with the caller's EDBI-LOCK. 1 and 2 build EXCLUSIVE and
		// SHARE table locks in TABLE-LOCK, 3 makes reads lock each row through CURSOR-LOCK, and 0
		// releases.
		buffer.append(st6 + " 77  NO-LOCK                 PIC 9    VALUE ZERO." + eol);
		buffer.append(st6 + " 77  EX-LOCK                 PIC 9    VALUE 1." + eol);
		buffer.append(st6 + " 77  SH-LOCK                 PIC 9    VALUE 2." + eol);
		buffer.append(st6 + " 77  REC-LOCK                PIC 9    VALUE 3." + eol);
		// These carry fetch-flag state between TABLE-READ and TABLE-START. READ-TYPE is the flag
		// of the previous read, COM-FETC the flag recorded at the last start or direction check,
		// and COM-READ the flag to restore after a restart.
		buffer.append(st6 + " 77  READ-TYPE               PIC X    VALUE SPACE." + eol);
		buffer.append(st6 + " 77  COM-FETC                PIC X VALUE SPACE." + eol);
		buffer.append(st6 + " 77  COM-READ                PIC X VALUE SPACE." + eol);
		buffer.append(st6 + "*>---------------------------------------" + eol);
		// ILLEGAL-OPER goes to EDBI-RCOP for an unknown operation code; COBOLDB-FILE is the value
		// TABLE-OPEN returns in EDBI-TYPE.
		buffer.append(st6 + " 77  ILLEGAL-OPER            PIC S9(5)  VALUE -100." + eol);
		buffer.append(st6 + " 77  COBOLDB-FILE            PIC 9      VALUE 2." + eol);
		buffer.append(st6 + "*>---------------------------------------" + eol);
		buffer.append(st6 + " 77  DATE-COM-7              PIC 9(7)." + eol);
		buffer.append(st6 + " 77  DATE-COM-6              PIC 9(6)." + eol);
		buffer.append(st6 + " 77  DATE-COM-8              PIC 9(8)." + eol);
		buffer.append(st6 + " 77  DATE-COM-2              PIC 9(2)." + eol);
		buffer.append(st6 + " 77  DATE-COM-3              PIC 9(3)." + eol);
		buffer.append(st6 + " 77  DATE-COM-4              PIC 9(4)." + eol);

		// For these dbtypes, COMMYS-DATE-CB is an eight-character YYYYMMDD layout and
		// COMMYS-DATE-DB the ten-character form with separators. The separator is "-", except for
		// dbtype 8, which uses "/".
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
		// dbtype 3 needs a statement handle, freed in TABLE-UNLOCK after a commit, and a
		// database-name field.
		if (tab.dbtype == 3) {
			buffer.append(st6 + "*>77  ST-{sql-curs}-ID  USAGE HANDLE." + eol);
			buffer.append(st6 + " 77  ST-" + tab.getTabName() + "-ID  USAGE HANDLE." + eol);
			buffer.append(st6 + " 77  DATABASE-NAME            PIC X(80)." + eol);
		}

		buffer.append(st6 + "*>---------------------------------------" + eol);
		// These are the EDBI-RCOP values returned to the caller. Some paragraphs move literal
		// numbers equal to them, such as 5 for REC-NOT-FOUND in TABLE-START and FETCH-NEXT.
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
		// ACT-CONA keeps the connection name given at open; MAIN-PROGRAM switches to it before
		// every operation other than O, X and Y.
		buffer.append(st6 + " 77  ACT-CONA                 PIC X(255) VALUE \"DEFAULT\"." + eol);
		buffer.append(st6 + " 77  CHAR-LOW                 PIC X VALUE X'01'." + eol);

		// LAST-COD-OPER is the previous call's operation code. MAIN-PROGRAM uses it to skip a
		// repeated X, and TABLE-START uses it to choose between G and g.
		buffer.append(st6 + " 01  LAST-COD-OPER            PIC X." + eol);

		// LIMIT-WHERE holds the text of a row-limit clause. With a -ds option it reads " offset 0
		// rows fetch next " + ROW-LIMIT-Z + " rows only "; a limit of 100 shows as 13 spaces then
		// 100 in the 16-position edited field. Otherwise it is " limit " in an eight-byte filler
		// followed by ROW-LIMIT as 15 digits, 000000000000100 for 100.
		if ( edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || 
			 edbi.getOption("-dslu") != null || edbi.getOption("-dsld") != null || 
			 edbi.getOption("-dpld") != null || edbi.getOption("-dplu") != null ) {
			buffer.append(st6 + " 77  ROW-ACT-ROW              PIC 9(18) VALUE 0." + eol);
			buffer.append(st6 + " 01  GOON                     PIC 9     VALUE 0." + eol);
			buffer.append(st6 + " 01  LIMIT-WHERE." + eol);

			if (edbi.getOption("-dsld") != null || edbi.getOption("-dslu") != null ) {
				buffer.append(st6 + "     02  FILLER               PIC X(26)" + eol);
				buffer.append(st6 + "         VALUE \" offset 0 rows fetch next \"." + eol);
				buffer.append(st6 + "     02  ROW-LIMIT-Z          PIC Z(15)9 VALUE 0." + eol);
				buffer.append(st6 + "     02  FILLER               PIC X(11) VALUE \" rows only \"." + eol);
				// In this branch ROW-LIMIT is a separate level-01 item, so only the edited copy
				// ROW-LIMIT-Z forms part of the clause text.
				buffer.append(st6 + "01  ROW-LIMIT                 PIC 9(15) VALUE 0." + eol);
			} else {
				buffer.append(st6 + "     02  FILLER               PIC X(08) VALUE \" limit \"." + eol);
				buffer.append(st6 + "     02  ROW-LIMIT            PIC 9(15) VALUE 0." + eol);
			}
		}
		// LIMIT-DROPDOWN is read from the environment at each start in the plain dispatch and
		// zeroed again once TABLE-START returns.
		buffer.append(st6 + " 77  LIMIT-DROPDOWN           PIC 9." + eol);

		// KEEP-START-CURSOR exists only with -sl, matching the ACCEPT and the reset that
		// MAIN-PROGRAM emits under the same option.
		if (edbi.getOption("-sl") != null) {
			buffer.append(st6 + " 77  KEEP-START-CURSOR        PIC X." + eol);
		}

	} // workingStorageCode


    // Method to generate the LINKAGE SECTION with the check-file and user record layouts
    public void linkageCode(StringBuffer buff) {
        // Declares the three parameters of PROCEDURE DIVISION USING, in this order: the one-letter
        // operation code, the CHECK-FILE block that carries requests and results, and REC-USR, the
        // caller's record in U- and S- images. Several CHECK-FILE areas are REDEFINES, so the same
        // bytes mean different things for different operations.
        buff.append(st6+" LINKAGE SECTION."+eol);
        buff.append(st6+"*>-----------------------------------------------------------"+eol);
        buff.append(st6+" 77  COD-OPER        PIC X."+eol);
        buff.append(st6+" 01  CHECK-FILE."+eol);
        buff.append(st6+"     02 EDBI-FETC      PIC X(1)."+eol);
        buff.append(st6+"     02 EDBI-LOCK      PIC 9."+eol);
        buff.append(st6+"     02 EDBI-RCDB      PIC 9(10)."+eol);
        buff.append(st6+"     02 EDBI-RCOP      PIC 9(10)."+eol);
        buff.append(st6+"     02 EDBI-RCIS      PIC XX."+eol);
        buff.append(st6+"     02 EDBI-INDX      PIC 9(10)."+eol);
        // EDBI-RTSB overlays EDBI-INDX. On O, X and Y calls it is read as the caller's runtime
        // build number; on starts it is the key index that CHECK-INDX reads.
        buff.append(st6+"     02 EDBI-RTSB      REDEFINES EDBI-INDX"+eol);
        buff.append(st6+"                       PIC 9(10)."+eol);
        buff.append(st6+"     02 EDBI-NROW      PIC 9(10)."+eol);
        buff.append(st6+"     02 EDBI-WARN      PIC X(10)."+eol);
        buff.append(st6+"     02 EDBI-TYPE      PIC X."+eol);
        buff.append(st6+"     02 EDBI-TABL      PIC X(18)."+eol);
        // EDBI-RED is 351 bytes: the 95-byte effective table name plus the 256-byte message.
        // Within the message, EDBI-REDEF carries the open's connection name, table prefix and
        // prefix length. EDBI-REDEFINES reuses the first 306 bytes for a start's STUP, STDN and
        // 300-byte where constraint, which is why a start copies these out before the plain
        // dispatch clears EDBI-RED.
        buff.append(st6+"     02 EDBI-RED."+eol);
        buff.append(st6+"        03 EDBI-TEFF      PIC X(95)."+eol);
        buff.append(st6+"        03 EDBI-ERMC      PIC X(256)."+eol);
        buff.append(st6+"        03 EDBI-REDEF REDEFINES EDBI-ERMC."+eol);
        buff.append(st6+"           04 EDBI-CONA   PIC X(100)."+eol);
        buff.append(st6+"           04 EDBI-PREF   PIC X(95)."+eol);
        buff.append(st6+"           04 EDBI-LPRE   PIC 99."+eol);
        buff.append(st6+"     02 EDBI-REDEFINES REDEFINES EDBI-RED."+eol);
        buff.append(st6+"        03 EDBI-STUP      PIC 999."+eol);
        buff.append(st6+"        03 EDBI-STDN      PIC 999."+eol);
        buff.append(st6+"        03 EDBI-WHERE-CONSTRAINT     PIC X(300)."+eol);
        // REC-USR mirrors REC-DB with U- and S- names; the Macro is called with different flags
        // than for the working-storage images.
        buff.append(st6+" 01  REC-USR."+eol);
        buff.append(st6+"     05 REC-IN."+eol);
        buff.append(st6+"*>       {swap-inp-fields-picture}"+eol);
        buff.append(macro.fieldWS(10,"U-",false,false,false));
        buff.append(st6+"     05 REC-OUT."+eol);
        buff.append(st6+"*>       {swap-out-fields-picture}"+eol);
        buff.append(macro.fieldWS(10,"S-",false,false,false));
        buff.append(st6+"*>-----------------------------------------------------------"+eol);
    }

	/**
	 * Emits the whole PROCEDURE DIVISION. MAIN-PROGRAM validates state and dispatches on COD-OPER,
	 * and each operation paragraph drives the cursors and statements declared in working storage.
	 * ERROR-FILE then turns the final SQLCODE into an EDBI-RCOP code and copies SQLCA details into
	 * CHECK-FILE. The paragraphs share working-storage flags between calls, so changing what one
	 * flag means affects TABLE-READ, TABLE-START, the cursor paragraphs and TABLE-CLOSE together.
	 */
	public void procedureCode(StringBuffer str) {
		str.append(st6 + " PROCEDURE DIVISION USING COD-OPER CHECK-FILE REC-USR." + eol);
		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		str.append(st6 + " MAIN-PROGRAM." + eol);
		str.append(st6 + "     MOVE \"" + EdbiIs.dbStrType + "\"     TO EDBI-DATABASE-TYPE" + eol);
		if (tab.dbtype == 6 && edbi.getOption("-pi") != null) {
			str.append(st6 + "*>{initialize-indicator}" + eol);
			str.append(st6 + "     INITIALIZE AREA-INDICATOR" + eol);
		}
		str.append(st6 + "     MOVE REAL-TAB  TO EDBI-TABL" + eol);
		str.append(st6 + "     MOVE ZERO      TO EDBI-RCOP" + eol);
		str.append(st6 + "     MOVE ZERO      TO EDBI-RCDB" + eol);
		// EDBI-NROW is saved before it is cleared because it carries an input value, which
		// FETCH-NEXT later tests through LEN-KEY-START. The field is then reused for the output
		// row count.
		str.append(st6 + "     MOVE EDBI-NROW TO LEN-KEY-START" + eol);
		str.append(st6 + "     MOVE ZERO      TO EDBI-NROW" + eol);
		str.append(st6 + "     MOVE SPACE     TO EDBI-RCIS" + eol);
		str.append(st6 + "     MOVE SPACE     TO EDBI-WARN" + eol);
		// NEXT SENTENCE jumps past the next period, which ends the final MOVE to EDBI-FETC. A
		// second consecutive X therefore returns at once, without dispatching and without updating
		// LAST-COD-OPER or the other saved fields.
		str.append(st6 + "     IF LAST-COD-OPER = \"X\" AND COD-OPER  = \"X\"" + eol);
		str.append(st6 + "        NEXT SENTENCE" + eol);
		// Before an open only O, X and Y are accepted. Anything else gets FILE-NOT-OPEN (3) and
		// skips ERROR-FILE, but still passes through the end-of-call bookkeeping.
		str.append(st6 + "     ELSE IF FLAG-OPEN = SPACE AND COD-OPER NOT = \"O\"" + eol);
		str.append(st6 + "        AND COD-OPER NOT = \"X\" AND COD-OPER NOT = \"Y\"" + eol);
		str.append(st6 + "        MOVE FILE-NOT-OPEN TO EDBI-RCOP" + eol);
		str.append(st6 + "     ELSE" + eol);
		// O, X and Y connect by themselves, so only the other operations switch to the saved
		// connection. The three instead check the caller's runtime build against EDBI-CHECK-BUILD.
		str.append(st6 + "        IF  COD-OPER NOT = \"O\" AND" + eol);
		str.append(st6 + "            COD-OPER NOT = \"X\" AND " + eol);
		str.append(st6 + "            COD-OPER NOT = \"Y\"" + eol);
		str.append(st6 + "            EXEC SQL SET CONNECTION :ACT-CONA" + eol);
		str.append(st6 + "            END-EXEC" + eol);
		str.append(st6 + "        ELSE" + eol);
		str.append(st6 + "           IF EDBI-RTSB < EDBI-CHECK-BUILD" + eol);
		str.append(st6 + "              MOVE INVALID-RTS-VERSION TO EDBI-RCOP" + eol);
		str.append(st6 + "              MOVE " + eol);
		str.append(st6 + "        \"Invalid COBOL rts version build #621 or later required\"" + eol);
		str.append(st6 + "                                       TO EDBI-ERMC" + eol);
		str.append(st6 + "           END-IF" + eol);
		str.append(st6 + "        END-IF" + eol);
		// Any operation other than R or U drops the row left pending by a start.
		str.append(st6 + "        IF  COD-OPER NOT = \"R\" AND NOT = \"U\"" + eol);
		str.append(st6 + "            MOVE 0 TO FLG-START-REA" + eol);
		str.append(st6 + "        END-IF" + eol);
		// Only an R with a fetch flag other than S keeps the current ACT-NUM-SELECT; every other
		// call starts again from select 1.
		str.append(st6 + "        IF (COD-OPER = \"R\" AND EDBI-FETC NOT = \"S\")" + eol);
		str.append(st6 + "           MOVE \"R\" TO COD-OPER" + eol);
		str.append(st6 + "        ELSE" + eol);
		str.append(st6 + "           MOVE 1 TO ACT-NUM-SELECT" + eol);
		str.append(st6 + "        END-IF" + eol);
		// EDBI-RCOP is still zero here only when the build check passed. ERROR-FILE runs after
		// every dispatched operation, so a paragraph may leave only SQLCODE set and let ERROR-FILE
		// translate it.
		str.append(st6 + "        IF EDBI-RCOP = 0" + eol);
		str.append(st6 + "           EVALUATE COD-OPER" + eol);

		// Without -entrypoints each operation is a single PERFORM THRU. With it, each is wrapped
		// in BEFORE- and AFTER- paragraphs of the same name.
		if (edbi.getOption("-entrypoints") == null) {
			str.append(st6 + "              WHEN \"O\"  PERFORM TABLE-OPEN   " + eol);
			str.append(st6 + "                           THRU TABLE-OPEN-EX" + eol);
			str.append(st6 + "              WHEN \"C\"  PERFORM TABLE-CLOSE  " + eol);
			str.append(st6 + "                           THRU TABLE-CLOSE-EX" + eol);
			str.append(st6 + "              WHEN \"W\"  PERFORM TABLE-INSERT  " + eol);
			str.append(st6 + "                           THRU TABLE-INSERT-EX" + eol);
			str.append(st6 + "              WHEN \"M\"  PERFORM TABLE-UPDATE " + eol);
			str.append(st6 + "                           THRU TABLE-UPDATE-EX" + eol);
			str.append(st6 + "              WHEN \"D\"  PERFORM TABLE-DELETE " + eol);
			str.append(st6 + "                           THRU TABLE-DELETE-EX" + eol);
			str.append(st6 + "              WHEN \"R\"  PERFORM TABLE-READ   " + eol);
			str.append(st6 + "                           THRU TABLE-READ-EX" + eol);
			str.append(st6 + "              WHEN \"L\"  PERFORM TABLE-LOCK   " + eol);
			str.append(st6 + "                           THRU TABLE-LOCK-EX" + eol);
			str.append(st6 + "              WHEN \"U\"  PERFORM TABLE-UNLOCK " + eol);
			str.append(st6 + "                           THRU TABLE-UNLOCK-EX" + eol);
			str.append(st6 + "              WHEN \"X\"  PERFORM DROP-CREATE " + eol);
			str.append(st6 + "                           THRU DROP-CREATE-EX" + eol);
			str.append(st6 + "              WHEN \"Y\"  PERFORM TABLE-DROP " + eol);
			str.append(st6 + "                           THRU TABLE-DROP-EX" + eol);
			// A start first copies the request fields out of EDBI-REDEFINES, because the MOVE
			// SPACE TO EDBI-RED below clears the same bytes.
			str.append(st6 + "              WHEN \"S\"  MOVE EDBI-WHERE-CONSTRAINT     TO" + eol);
			str.append(st6 + "                             EDBI-WHERE-CONSTRAINT-INT" + eol);
			str.append(st6 + "                        MOVE EDBI-STUP TO EDBI-" + tab.getTabName() + "-STUP" + eol);
			str.append(st6 + "                        MOVE EDBI-STDN TO EDBI-" + tab.getTabName() + "-STDN" + eol);
			str.append(limitCode());
			str.append(st6 + "                        MOVE 0  TO NUM-TIMES" + eol);
			str.append(st6 + "                        MOVE SPACE  TO EDBI-RED" + eol);
			str.append(st6 + "                        IF  EDBI-TYPE = \"I\"" + eol);
			str.append(st6 + "                            INITIALIZE REC-USR" + eol);
			str.append(st6 + "                        END-IF" + eol);
			// LIMIT-DROPDOWN, and KEEP-START-CURSOR with -sl, are read from the environment for
			// this start only; both are zeroed as soon as TABLE-START returns.
			str.append(st6 + "                        ACCEPT LIMIT-DROPDOWN FROM ENVIRONMENT" + eol);
			str.append(st6 + "                              \"EASYDB.LIMIT_DROPDOWN\"" + eol);
			if (edbi.getOption("-sl") != null) {
				str.append(st6 + "                        ACCEPT KEEP-START-CURSOR" + eol + st6
						+ "                        FROM ENVIRONMENT" + eol);
				str.append(st6 + "                              \"EASYDB.KEEP_START_CURSOR\"" + eol);
			}
			str.append(limitCodeII());
			str.append(st6 + "                        PERFORM TABLE-START  " + eol);
			str.append(st6 + "                           THRU TABLE-START-EX" + eol);
			str.append(st6 + "                        MOVE 0  TO LIMIT-DROPDOWN" + eol);
			if (edbi.getOption("-sl") != null) {
				str.append(st6 + "                        MOVE 0  TO KEEP-START-CURSOR" + eol);
			}
			str.append(st6 + "                        MOVE SAVE-KEY TO SAVE-CONTR-KEY" + eol);
		} else {
			// The entry-point start neither clears EDBI-RED nor reads LIMIT-DROPDOWN or
			// KEEP-START-CURSOR. Apart from that and the BEFORE-/AFTER- hooks, it follows the same
			// order as the plain start.
			str.append(st6 + "              WHEN \"O\"  PERFORM BEFORE-TABLE-OPEN" + eol);
			str.append(st6 + "                           THRU BEFORE-TABLE-OPEN-EX" + eol);
			str.append(st6 + "                        PERFORM TABLE-OPEN" + eol);
			str.append(st6 + "                           THRU TABLE-OPEN-EX" + eol);
			str.append(st6 + "                        PERFORM AFTER-TABLE-OPEN" + eol);
			str.append(st6 + "                           THRU AFTER-TABLE-OPEN-EX" + eol);
			str.append(st6 + "              WHEN \"C\"  PERFORM BEFORE-TABLE-CLOSE" + eol);
			str.append(st6 + "                           THRU BEFORE-TABLE-CLOSE-EX" + eol);
			str.append(st6 + "                        PERFORM TABLE-CLOSE" + eol);
			str.append(st6 + "                           THRU TABLE-CLOSE-EX" + eol);
			str.append(st6 + "                        PERFORM AFTER-TABLE-CLOSE" + eol);
			str.append(st6 + "                           THRU AFTER-TABLE-CLOSE-EX" + eol);
			str.append(st6 + "              WHEN \"W\"  PERFORM BEFORE-TABLE-INSERT" + eol);
			str.append(st6 + "                           THRU BEFORE-TABLE-INSERT-EX" + eol);
			str.append(st6 + "                        PERFORM TABLE-INSERT" + eol);
			str.append(st6 + "                           THRU TABLE-INSERT-EX" + eol);
			str.append(st6 + "                        PERFORM AFTER-TABLE-INSERT" + eol);
			str.append(st6 + "                           THRU AFTER-TABLE-INSERT-EX" + eol);
			str.append(st6 + "              WHEN \"M\"  PERFORM BEFORE-TABLE-UPDATE" + eol);
			str.append(st6 + "                           THRU BEFORE-TABLE-UPDATE-EX" + eol);
			str.append(st6 + "                        PERFORM TABLE-UPDATE" + eol);
			str.append(st6 + "                           THRU TABLE-UPDATE-EX" + eol);
			str.append(st6 + "                        PERFORM AFTER-TABLE-UPDATE" + eol);
			str.append(st6 + "                           THRU AFTER-TABLE-UPDATE-EX" + eol);
			str.append(st6 + "              WHEN \"D\"  PERFORM BEFORE-TABLE-DELETE" + eol);
			str.append(st6 + "                           THRU BEFORE-TABLE-DELETE-EX" + eol);
			str.append(st6 + "                        PERFORM TABLE-DELETE" + eol);
			str.append(st6 + "                           THRU TABLE-DELETE-EX" + eol);
			str.append(st6 + "                        PERFORM AFTER-TABLE-DELETE" + eol);
			str.append(st6 + "                           THRU AFTER-TABLE-DELETE-EX" + eol);
			str.append(st6 + "              WHEN \"R\"  PERFORM BEFORE-TABLE-READ" + eol);
			str.append(st6 + "                           THRU BEFORE-TABLE-READ-EX" + eol);
			str.append(st6 + "                        PERFORM TABLE-READ" + eol);
			str.append(st6 + "                           THRU TABLE-READ-EX" + eol);
			str.append(st6 + "                        PERFORM AFTER-TABLE-READ" + eol);
			str.append(st6 + "                           THRU AFTER-TABLE-READ-EX" + eol);
			str.append(st6 + "              WHEN \"L\"  PERFORM BEFORE-TABLE-LOCK" + eol);
			str.append(st6 + "                           THRU BEFORE-TABLE-LOCK-EX" + eol);
			str.append(st6 + "                        PERFORM TABLE-LOCK" + eol);
			str.append(st6 + "                           THRU TABLE-LOCK-EX" + eol);
			str.append(st6 + "                        PERFORM AFTER-TABLE-LOCK" + eol);
			str.append(st6 + "                           THRU AFTER-TABLE-LOCK-EX" + eol);
			str.append(st6 + "              WHEN \"U\"  PERFORM BEFORE-TABLE-UNLOCK" + eol);
			str.append(st6 + "                           THRU BEFORE-TABLE-UNLOCK-EX" + eol);
			str.append(st6 + "                        PERFORM TABLE-UNLOCK" + eol);
			str.append(st6 + "                           THRU TABLE-UNLOCK-EX" + eol);
			str.append(st6 + "                        PERFORM AFTER-TABLE-UNLOCK" + eol);
			str.append(st6 + "                           THRU AFTER-TABLE-UNLOCK-EX" + eol);
			str.append(st6 + "              WHEN \"X\"  PERFORM BEFORE-DROP-CREATE" + eol);
			str.append(st6 + "                           THRU BEFORE-DROP-CREATE-EX" + eol);
			str.append(st6 + "                        PERFORM DROP-CREATE" + eol);
			str.append(st6 + "                           THRU DROP-CREATE-EX" + eol);
			str.append(st6 + "                        PERFORM AFTER-DROP-CREATE" + eol);
			str.append(st6 + "                           THRU AFTER-DROP-CREATE-EX" + eol);
			str.append(st6 + "              WHEN \"Y\"  PERFORM BEFORE-TABLE-DROP" + eol);
			str.append(st6 + "                           THRU BEFORE-TABLE-DROP-EX" + eol);
			str.append(st6 + "                        PERFORM TABLE-DROP" + eol);
			str.append(st6 + "                           THRU TABLE-DROP-EX" + eol);
			str.append(st6 + "                        PERFORM AFTER-TABLE-DROP" + eol);
			str.append(st6 + "                           THRU AFTER-TABLE-DROP-EX" + eol);
			str.append(st6 + "              WHEN \"S\"  MOVE EDBI-WHERE-CONSTRAINT     TO" + eol);
			str.append(st6 + "                             EDBI-WHERE-CONSTRAINT-INT" + eol);
			str.append(st6 + "                        MOVE EDBI-STUP TO EDBI-" + tab.getTabName() + "-STUP" + eol);
			str.append(st6 + "                        MOVE EDBI-STDN TO EDBI-" + tab.getTabName() + "-STDN" + eol);
			str.append(limitCode());
			str.append(st6 + "                        MOVE 0  TO NUM-TIMES" + eol);
			str.append(st6 + "                        IF  EDBI-TYPE = \"I\"" + eol);
			str.append(st6 + "                            INITIALIZE REC-USR" + eol);
			str.append(st6 + "                        END-IF" + eol);
			str.append(limitCodeII());
			str.append(st6 + "                        PERFORM BEFORE-TABLE-START" + eol);
			str.append(st6 + "                           THRU BEFORE-TABLE-START-EX" + eol);
			str.append(st6 + "                        PERFORM TABLE-START" + eol);
			str.append(st6 + "                           THRU TABLE-START-EX" + eol);
			str.append(st6 + "                        PERFORM AFTER-TABLE-START" + eol);
			str.append(st6 + "                           THRU AFTER-TABLE-START-EX" + eol);
			str.append(st6 + "                        MOVE SAVE-KEY TO SAVE-CONTR-KEY" + eol);
		}
		str.append(st6 + "              WHEN \"K\"  PERFORM TABLE-KEY-INFO  " + eol);
		str.append(st6 + "                           THRU TABLE-KEY-INFO-EX" + eol);
		str.append(st6 + "              WHEN \"I\"  PERFORM TABLE-INFO-NUMREC" + eol);
		str.append(st6 + "                           THRU TABLE-INFO-NUMREC-EX" + eol);
		// An unknown code sets ILLEGAL-OPER. ERROR-FILE then leaves it in place, because EDBI-RCOP
		// is no longer zero and is not a not-found code.
		str.append(st6 + "              WHEN OTHER  MOVE ILLEGAL-OPER TO EDBI-RCOP" + eol);
		str.append(st6 + "           END-EVALUATE" + eol);
		str.append(st6 + "           PERFORM ERROR-FILE " + eol);
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "     END-IF" + eol);
		// Later calls rely on this end-of-call bookkeeping. The fetch flag feeds CURSOR-OPEN's
		// change test, SQLCODE feeds TABLE-READ and TABLE-START, and the operation code feeds the
		// repeated-X test and TABLE-START. EDBI-LOCK and EDBI-FETC are reset, so each call must
		// pass its lock mode and fetch flag again.
		str.append(st6 + "     MOVE EDBI-FETC TO FLG-LAST-FETC" + eol);
		str.append(st6 + "     MOVE SQLCODE   TO SAVE-SQLCODE" + eol);
		str.append(st6 + "     MOVE COD-OPER  TO LAST-COD-OPER" + eol);
		str.append(st6 + "     MOVE ZERO TO EDBI-LOCK" + eol);
		str.append(st6 + "     MOVE ZERO TO NUM-TIMES" + eol);
		if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || edbi.getOption("-dslu") != null
				|| edbi.getOption("-dsld") != null || edbi.getOption("-dpld") != null
				|| edbi.getOption("-dplu") != null) {
			str.append(st6 + "     MOVE ZERO TO FLG-START-CHANGE" + eol);
		}
		str.append(st6 + "     MOVE \"N\"  TO EDBI-FETC." + eol);
		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		str.append(st6 + " EXIT-PROGRAM." + eol);
		str.append(st6 + "     EXIT PROGRAM." + eol);
		str.append(st6 + "     GOBACK." + eol);
		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		// TABLE-OPEN connects through EDBI-CONNECT, passing the connection name in SQLERRMC and
		// keeping it in ACT-CONA for later calls. On success it marks the table open, resolves the
		// effective name in CHANGE-TABLE and checks that the table exists unless -nocheck is
		// given. It then takes a table lock if EDBI-LOCK asks for one and returns the dictionary
		// information in EDBI-TABL.
		str.append(st6 + " TABLE-OPEN." + eol);
		str.append(st6 + "*> Connect DataBase" + eol);
		str.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
		str.append(st6 + "     MOVE EDBI-CONA TO SQLERRMC" + eol);
		str.append(st6 + "                       ACT-CONA" + eol);
		str.append(st6 + "*>     CALL \"{prod-pref}-CONNECT\" USING SQLCODE" + eol);
		str.append(st6 + "     CALL \"EDBI-CONNECT\" USING SQLCODE" + eol);
		str.append(st6 + "                                      SQLERRMC" + eol);
		str.append(st6 + "     IF SQLCODE NOT = ZERO " + eol);
		str.append(st6 + "        MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
		str.append(st6 + "     ELSE" + eol);

		if (tab.dbtype == 7) {
			str.append(st6 + "        MOVE EDBI-DATABASE-ANSI TO INTE-DATABASE-ANSI" + eol);
			str.append(st6 + "        IF NOT ANSI-COMPLIANT" + eol);
			str.append(st6 + "           MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
			str.append(st6 + "           PERFORM RUN-AND-EXEC " + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		// For dbtype 6 the connect call returns the autocommit setting at SQLERRMC position 201.
		// That setting later decides between savepoints (NO-AUTOCOMMIT) and BEGIN WORK
		// (AUTOCOMMIT).
		if (tab.dbtype == 6) {
			str.append(st6 + "        MOVE SQLERRMC(201:1) TO JDBC-AUTOCOMMIT" + eol);
		}
		str.append(st6 + "        MOVE COBOLDB-FILE   TO EDBI-TYPE" + eol);
		str.append(st6 + "        MOVE \"O\" TO FLAG-OPEN" + eol);
		str.append(st6 + "        PERFORM CHANGE-TABLE" + eol);
		if (edbi.getOption("-nocheck") == null)
			str.append(st6 + "        PERFORM TABLE-NOT-FOUND" + eol);

		// The lock at open is skipped only for dbtypes 4 and 5 when the table is temporary, that
		// is, when temporary is not "noTemp".
		if ((tab.dbtype != 4 && tab.dbtype != 5) || tab.temporary.equalsIgnoreCase("noTemp")) {
			str.append(st6 + "        IF SQLCODE = 0 AND" + eol);
			str.append(st6 + "           (EDBI-LOCK = SH-LOCK OR EDBI-LOCK = EX-LOCK)" + eol);
			str.append(st6 + "           PERFORM TABLE-LOCK " + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "        MOVE DICT-INFO TO EDBI-TABL" + eol);
		// -ca overwrites positions 16 and 17 of the returned EDBI-TABL with "CA".
		if (edbi.getOption("-ca") != null) {
			str.append(st6 + "        MOVE \"CA\" TO EDBI-TABL(16:2)" + eol);
		}

		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + " TABLE-OPEN-EX." + eol);
		str.append(st6 + "     EXIT." + eol);
		/*
		 * Insert
		 */
		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		// TABLE-INSERT prepares the insert once per open (FLG-TABLE-INS), fills the host variables
		// with ALL-OUT-TO-DB and executes the statement. Duplicate-key and other failures are
		// translated here, so ERROR-FILE finds EDBI-RCOP already set and maps SQLCODE only after a
		// success.
		str.append(st6 + " TABLE-INSERT." + eol);
		str.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
		str.append(st6 + "     IF FLG-TABLE-INS = ZERO " + eol);
		if (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")
				|| tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) {
			str.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME OF INSERT-STAT" + eol);
		} else
			str.append(st6 + "        MOVE REAL-TAB TO TAB-NAME OF INSERT-STAT" + eol);

		// dbtype 2 frees and re-prepares INS-<table>-ID inline; the other dbtypes take their
		// prepare text from the Macro.
		if (tab.dbtype == 2) {
			str.append(st6 + "*>      {free-ins-curs}" + eol);
			str.append(st6 + "        EXEC SQL free :INS-" + tab.getTabName() + "-ID END-EXEC" + eol);
			str.append(st6 + "        EXEC SQL prepare :INS-" + tab.getTabName() + "-ID" + eol);
			str.append(st6 + "                 from :INSERT-STAT END-EXEC" + eol);
			str.append(st6 + "        IF SQLCODE = ZERO" + eol);
			str.append(st6 + "           MOVE 1 TO FLG-TABLE-INS" + eol);
			str.append(st6 + "        END-IF" + eol);
		} else {
			str.append(st6 + "*>      {prep-ins-curs}" + eol);
			str.append(macro.prepInsCurs("              ") + eol);
		}
		str.append(st6 + "     END-IF" + eol);
		str.append(st6 + "     IF SQLCODE = ZERO" + eol);
		// With dbtype 6 and autocommit off, a savepoint comes before the insert so that a failed
		// statement can be rolled back on its own.
		if (tab.dbtype == 6) {
			str.append(st6 + "        IF NO-AUTOCOMMIT" + eol);
			str.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
			str.append(st6 + "*>                  \"SAVEPOINT INS_{sql-curs}\" " + eol);
			str.append(st6 + "                  \"SAVEPOINT INS_" + tab.getTabName() + "\" " + eol);
			str.append(st6 + "           END-EXEC" + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "        PERFORM ALL-OUT-TO-DB " + eol);
		str.append(st6 + "        EXEC SQL" + eol);
		str.append(st6 + "*>            {execute-insert-statement}" + eol);
		str.append(macro.execIns("                    ") + eol);
		str.append(st6 + "        END-EXEC" + eol);
		// Each dbtype lists the SQLCODEs it treats as a duplicate key, and all of them become
		// REC-ALREADY-EXIST. Any other nonzero code becomes SYSTEM-ERROR. For dbtype 6 SQLSTATE
		// "23505" marks the duplicate, whatever code the driver gives with it (99999 for none).
		if (tab.dbtype == 7) {
			str.append(st6 + "        IF SQLCODE = 1 OR -1 OR -239 OR -268" + eol);
		} else if (tab.dbtype == 3) {
			str.append(st6 + "        IF SQLCODE = 1062" + eol);
		} else if (tab.dbtype == 6) {
			str.append(st6 + "        IF SQLCODE = 1 OR -1 OR" + eol);
			str.append(st6 + "           SQLSTATE(1:5) = \"23505\"" + eol);
		} else if (tab.dbtype == 2) {
			str.append(st6 + "        IF SQLCODE = 1 OR -1 OR 2601 OR 2627" + eol);
		} else if (tab.dbtype == 8) {
			str.append(st6 + "        IF SQLCODE = 401" + eol);
		} else
			str.append(st6 + "        IF SQLCODE = 1 OR -1" + eol);
		str.append(st6 + "           MOVE REC-ALREADY-EXIST TO EDBI-RCOP" + eol);
		str.append(st6 + "        ELSE " + eol);
		str.append(st6 + "           IF SQLCODE NOT = ZERO " + eol);
		str.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
		// dbtype 7 outside ANSI mode commits each successful insert and opens the next transaction
		// with BEGIN WORK straight away.
		if (tab.dbtype == 7) {
			str.append(st6 + "           ELSE" + eol);
			str.append(st6 + "              IF NOT ANSI-COMPLIANT" + eol);
			str.append(st6 + "                 EXEC SQL COMMIT END-EXEC" + eol);
			str.append(st6 + "                 MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
			str.append(st6 + "                 PERFORM RUN-AND-EXEC " + eol);
			str.append(st6 + "              END-IF" + eol);
		}
		str.append(st6 + "           END-IF" + eol);
		str.append(st6 + "        END-IF" + eol);
		// The insert's error code is parked in SAVE-SQLCODE while the rollback runs and restored
		// afterwards, so ERROR-FILE sees the insert's code rather than the rollback's. If the
		// rollback itself fails, the result is SYSTEM-ERROR.
		if (tab.dbtype == 6) {
			str.append(st6 + "        IF SQLCODE NOT = ZERO AND NO-AUTOCOMMIT" + eol);
			str.append(st6 + "           MOVE SQLCODE TO SAVE-SQLCODE" + eol);
			str.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
			str.append(st6 + "*>                  \"ROLLBACK TO SAVEPOINT INS_{sql-curs}\" " + eol);
			str.append(st6 + "                    \"ROLLBACK TO SAVEPOINT INS_" + tab.getTabName() + "\" " + eol);
			str.append(st6 + "           END-EXEC" + eol);
			str.append(st6 + "           IF SQLCODE NOT = ZERO " + eol);
			str.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
			str.append(st6 + "           ELSE" + eol);
			str.append(st6 + "              MOVE SAVE-SQLCODE TO SQLCODE" + eol);
			str.append(st6 + "           END-IF" + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + " TABLE-INSERT-EX." + eol);
		str.append(st6 + "     EXIT." + eol);

		/*
		 * UPDATE
		 */
		str.append(st6 + "*>---------------------------------------" + eol);
		// TABLE-UPDATE picks the statement's table name and leaves prepare, execution and
		// row-count checking to PREPARE-AND-UPDATE. On success it releases any row lock held
		// through CURSOR-LOCK.
		str.append(st6 + " TABLE-UPDATE." + eol);
		if (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")
				|| tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) {
			str.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME OF UPDATE-STAT" + eol);
		} else
			str.append(st6 + "     MOVE REAL-TAB TO TAB-NAME OF UPDATE-STAT" + eol);

		str.append(st6 + "     PERFORM PREPARE-AND-UPDATE " + eol);
		str.append(st6 + "     IF SQLCODE = 0" + eol);
		if (tab.dbtype == 7) {
			str.append(st6 + "        IF NOT ANSI-COMPLIANT" + eol);
			str.append(st6 + "           EXEC SQL COMMIT END-EXEC" + eol);
			str.append(st6 + "           MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
			str.append(st6 + "           PERFORM RUN-AND-EXEC " + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "        PERFORM CURSOR-UNLOCK " + eol);
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + " TABLE-UPDATE-EX." + eol);
		str.append(st6 + "     EXIT." + eol);

		/*
		 * DELETE
		 */
		str.append(st6 + "*>---------------------------------------" + eol);
		// TABLE-DELETE succeeds only with SQLCODE 0 and exactly one row affected. Anything else, a
		// SQL error included, reports REC-NOT-FOUND and forces SQLCODE to 100, which stops
		// ERROR-FILE from raising it to SYSTEM-ERROR. Example: a key matching no row gives SQLCODE
		// 0 and SQLERRD(3) 0, so the caller gets 5 with SQLCODE 100.
		str.append(st6 + " TABLE-DELETE." + eol);
		if (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")
				|| tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) {
			str.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME OF DELETE-STAT" + eol);
		} else
			str.append(st6 + "     MOVE REAL-TAB    TO TAB-NAME OF DELETE-STAT" + eol);

		str.append(st6 + "     PERFORM PREPARE-AND-DELETE " + eol);
		str.append(st6 + "     IF SQLCODE NOT = ZERO OR SQLERRD(3) NOT = 1" + eol);
		str.append(st6 + "        MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
		str.append(st6 + "        MOVE 100           TO SQLCODE" + eol);
		str.append(st6 + "     ELSE" + eol);
		if (tab.dbtype == 7) {
			str.append(st6 + "        IF NOT ANSI-COMPLIANT" + eol);
			str.append(st6 + "           EXEC SQL COMMIT END-EXEC" + eol);
			str.append(st6 + "           MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
			str.append(st6 + "           PERFORM RUN-AND-EXEC " + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "        PERFORM CURSOR-UNLOCK " + eol);
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + " TABLE-DELETE-EX." + eol);
		str.append(st6 + "     EXIT." + eol);
		/*
		 * READ
		 */
		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		// TABLE-READ serves reads after an open or start. The first part handles a P read and a
		// change of fetch flag by restarting the cursor at the current row. The middle part
		// delivers the row that a start or a failed lock left pending. The ELSE part handles S
		// through EQUAL-SELECT and N from whichever cursor is open, followed by an optional row
		// lock and the row count.
		str.append(st6 + " TABLE-READ." + eol);
		// EDBI-RCOP starts as INV-FLAG-FETCH and is overwritten by the branch below that handles
		// the request.
		str.append(st6 + "     MOVE INV-FLAG-FETCH TO EDBI-RCOP" + eol);
		// For a P read straight after a start whose flag was not L or l, the current row is
		// captured, the cursor is restarted with flag l, and the flag is set back to P. A failed
		// restart ends the read with NO-MORE-REC and records P in READ-TYPE.
		str.append(st6 + "     IF EDBI-FETC = \"P\"" + eol);
		str.append(st6 + "        IF FLG-START-REA = 1 " + eol);
		str.append(st6 + "           IF COM-FETC NOT = \"L\" AND \"l\"" + eol);
		str.append(st6 + "              MOVE \"l\" TO EDBI-FETC" + eol);
		str.append(st6 + "              PERFORM ALL-OUT-FROM-DB" + eol);
		str.append(st6 + "              MOVE REC-OUT OF REC-USR TO REC-IN OF REC-USR" + eol);
		if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || edbi.getOption("-dslu") != null
				|| edbi.getOption("-dsld") != null || edbi.getOption("-dpld") != null
				|| edbi.getOption("-dplu") != null) {
			str.append(st6 + "*>            MOVE O-{oid-name} TO " + eol);
			str.append(st6 + "              MOVE O-" + EdbiIs.oidName + " TO " + eol);
			str.append(st6 + "*>                 I-{oid-name} " + eol);
			str.append(st6 + "                   I-" + EdbiIs.oidName + " " + eol);
			str.append(st6 + "              MOVE 1 TO ACT-NUM-SELECT" + eol);
			str.append(st6 + "              MOVE 1 TO FLG-START-CHANGE" + eol);
		}
		str.append(st6 + "              MOVE SAVE-KEY TO SAVE-CONTR-KEY" + eol);
		str.append(st6 + "              PERFORM TABLE-START" + eol);
		// With -pdo on a table that has duplicate keys, CONTR-INVERTED-FETCH-KEY runs after the
		// restart and sets FLG-INVERTED.
		if (edbi.getOption("-pdo") != null && tab.haveDups) {
			str.append(st6 + "              PERFORM CONTR-INVERTED-FETCH-KEY" + eol);
		}
		if (edbi.getOption("-dmld") != null || edbi.getOption("-dslu") != null || edbi.getOption("-dsld") != null
				|| edbi.getOption("-dmlu") != null) {
			str.append(st6 + "              MOVE 0 TO FLG-START-CHANGE" + eol);
		}
		str.append(st6 + "              MOVE \"P\" TO EDBI-FETC" + eol);
		str.append(st6 + "              IF SQLCODE NOT = 0 " + eol);
		str.append(st6 + "                 MOVE NO-MORE-REC TO EDBI-RCOP" + eol);
		str.append(st6 + "                 MOVE EDBI-FETC TO READ-TYPE" + eol);
		str.append(st6 + "                 GO TO TABLE-READ-EX" + eol);
		str.append(st6 + "              END-IF" + eol);
		str.append(st6 + "*>>            {vision-or-jisam-atend-position}" + eol);
		str.append(macro.atEndPos() + eol);
		str.append(st6 + "           END-IF" + eol);
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "     END-IF" + eol);
		// For reads other than S, COM-FETC becomes E after an S read. When the flag differs from
		// the previous read's, the cursor is restarted at the current row. If COM-FETC is F, E, G,
		// g or N, the restart flag is l when the last call ended at SQLCODE 100 or 5, otherwise L.
		// The requested flag is then restored from COM-READ.
		str.append(st6 + "     IF EDBI-FETC NOT = \"S\"" + eol);
		str.append(st6 + "        IF EDBI-FETC = \"N\" AND READ-TYPE = \"S\"" + eol);
		str.append(st6 + "           MOVE \"E\" TO COM-FETC" + eol);
		str.append(st6 + "        ELSE" + eol);
		str.append(st6 + "           IF READ-TYPE = \"S\"" + eol);
		str.append(st6 + "              MOVE \"E\" TO COM-FETC" + eol);
		str.append(st6 + "           END-IF" + eol);
		str.append(st6 + "           IF READ-TYPE NOT = \" \" AND EDBI-FETC NOT = READ-TYPE" + eol);
		str.append(st6 + "              MOVE EDBI-FETC TO COM-READ" + eol);
		str.append(st6 + "              IF COM-FETC = \"F\" or \"E\" OR \"G\" OR \"g\" OR \"N\"" + eol);
		str.append(st6 + "                 IF SAVE-SQLCODE = 100 OR SAVE-SQLCODE = 5" + eol);
		str.append(st6 + "                    MOVE \"l\" TO EDBI-FETC" + eol);
		str.append(st6 + "                 ELSE" + eol);
		// With the -ds options, the B3-SEL-GT-WHERE<n>-1 field of every index from 1 to
		// getMaxIdx() is blanked before an L restart; CURSOR1-NEXT sets the same fields to "=" at
		// end of data. Example: getMaxIdx() 3 emits three MOVEs.
		if (edbi.getOption("-dsld") != null || edbi.getOption("-dslu") != null) {
			for (int i = 1; i <= tab.getIndex().getMaxIdx(); i++) {
				str.append(st6 + "                    MOVE SPACE TO B3-SEL-GT-WHERE" + i + "-1" + eol);
			}
		}
		str.append(st6 + "                    MOVE \"L\" TO EDBI-FETC" + eol);
		str.append(st6 + "                 END-IF" + eol);
		str.append(st6 + "              END-IF" + eol);
		str.append(st6 + "              MOVE 1 TO ACT-NUM-SELECT" + eol);
		if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || edbi.getOption("-dslu") != null
				|| edbi.getOption("-dsld") != null || edbi.getOption("-dpld") != null
				|| edbi.getOption("-dplu") != null) {
			str.append(st6 + "              MOVE 0 TO ROW-ACT-ROW" + eol);
		}
		str.append(st6 + "              PERFORM ALL-OUT-FROM-DB" + eol);
		str.append(st6 + "              MOVE REC-OUT OF REC-USR TO REC-IN OF REC-USR" + eol);
		if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || edbi.getOption("-dslu") != null
				|| edbi.getOption("-dsld") != null || edbi.getOption("-dpld") != null
				|| edbi.getOption("-dplu") != null) {
			str.append(st6 + "*>            MOVE O-{oid-name} TO " + eol);
			str.append(st6 + "              MOVE O-" + EdbiIs.oidName + " TO " + eol);
			str.append(st6 + "*>                 I-{oid-name} " + eol);
			str.append(st6 + "                   I-" + EdbiIs.oidName + " " + eol);
			str.append(st6 + "              MOVE 1 TO FLG-START-CHANGE" + eol);
		}
		str.append(st6 + "              MOVE SAVE-KEY TO SAVE-CONTR-KEY" + eol);
		str.append(st6 + "              PERFORM TABLE-START" + eol);
		if (edbi.getOption("-pdo") != null && tab.haveDups) {
			str.append(st6 + "              PERFORM CONTR-INVERTED-FETCH-KEY" + eol);
		}
		str.append(st6 + "              MOVE COM-READ TO EDBI-FETC" + eol);
		str.append(st6 + "              IF SQLCODE NOT = 0 " + eol);
		str.append(st6 + "                 MOVE NO-MORE-REC TO EDBI-RCOP" + eol);
		str.append(st6 + "                 MOVE EDBI-FETC TO READ-TYPE" + eol);
		str.append(st6 + "                 GO TO TABLE-READ-EX" + eol);
		str.append(st6 + "              END-IF" + eol);
		str.append(st6 + "           END-IF" + eol);
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "     ELSE" + eol);
		// An S read marks COM-FETC as g.
		str.append(st6 + "        MOVE \"g\" TO COM-FETC" + eol);
		str.append(st6 + "     END-IF" + eol);
		// READ-TYPE records this read's flag for the next call's comparison; P is then handled
		// like N.
		str.append(st6 + "     MOVE EDBI-FETC      TO READ-TYPE" + eol);
		str.append(st6 + "     IF EDBI-FETC = \"P\"" + eol);
		str.append(st6 + "        MOVE \"N\" TO EDBI-FETC" + eol);
		str.append(st6 + "     END-IF" + eol);
		// This branch delivers the row TABLE-START already fetched, or retries a lock that failed
		// on the previous read. No FETCH runs here.
		str.append(st6 + "     IF ( FLG-START-REA = 1 AND EDBI-FETC NOT = \"S\" )" + eol);
		str.append(st6 + "        OR ( FLG-LOCK-NEXT = 1 AND EDBI-FETC NOT = \"S\" )" + eol);
		str.append(st6 + "        MOVE 0 TO FLG-LOCK-NEXT" + eol);
		str.append(st6 + "        IF EDBI-LOCK = REC-LOCK " + eol);
		str.append(st6 + "           PERFORM CURSOR-LOCK" + eol);
		// Each dbtype has its own lock-conflict codes; for the other dbtypes a 100 from
		// CURSOR-LOCK is treated the same way and rewritten as 54, which ERROR-FILE maps to
		// REC-LOCKED. Example: dbtype 0 returning -54 sets FLG-LOCK-NEXT, and ERROR-FILE returns
		// REC-LOCKED. FLG-LOCK-NEXT then makes the next read try the same row again instead of
		// moving on.
		if (tab.dbtype == 0 || tab.dbtype == 6) {
			str.append(st6 + "           IF SQLCODE = -54 or 54" + eol);
		} else if (tab.dbtype == 7) {
			str.append(st6 + "           IF SQLCODE = -244 or 244" + eol);
		} else if (tab.dbtype == 8) {
			str.append(st6 + "           IF SQLCODE = -1102 or 1102" + eol);
		} else
			str.append(st6 + "           IF SQLCODE = 100" + eol);
		str.append(st6 + "              MOVE 1 TO FLG-LOCK-NEXT" + eol);
		if (tab.dbtype != 0 && tab.dbtype != 7 && tab.dbtype != 6 && tab.dbtype != 8) {
			str.append(st6 + "              MOVE 54 TO SQLCODE" + eol);
		}
		str.append(st6 + "           ELSE" + eol);
		str.append(st6 + "              MOVE 0 TO FLG-LOCK-NEXT" + eol);
		str.append(st6 + "           END-IF " + eol);
		// For dbtypes 0, 7 and 6 a not-found result from the lock ends the read with
		// REC-NOT-FOUND. For dbtype 6 with -dpld or -dplu, SQLCODE 99999 or 100 gives SYSTEM-ERROR
		// instead.
		if (tab.dbtype == 0 || tab.dbtype == 7 || tab.dbtype == 6) {
			if (tab.dbtype != 6) {
				str.append(st6 + "           IF SQLCODE = 1403 OR SQLCODE = 100" + eol);
				str.append(st6 + "              MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
			} else {
				if (edbi.getOption("-dpld") != null || edbi.getOption("-dplu") != null) {
					str.append(st6 + "           IF SQLCODE = 99999 OR SQLCODE = 100" + eol);
					str.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
				} else {
					str.append(st6 + "           IF SQLSTATE = \"P0002\" OR SQLCODE = 100" + eol);
					str.append(st6 + "              MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
				}
			}
			str.append(st6 + "              GO TO TABLE-READ-EX" + eol);
			str.append(st6 + "           END-IF" + eol);
		}
		if (tab.dbtype == 2) {
			str.append(st6 + "           IF SQLCODE = 100" + eol);
			str.append(st6 + "              MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
			str.append(st6 + "              GO TO TABLE-READ-EX" + eol);
			str.append(st6 + "           END-IF" + eol);
		}
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "        PERFORM ALL-OUT-FROM-DB" + eol);
		if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || edbi.getOption("-dslu") != null
				|| edbi.getOption("-dsld") != null || edbi.getOption("-dpld") != null
				|| edbi.getOption("-dplu") != null) {
			str.append(st6 + "        IF SQLCODE = ZERO" + eol);
			str.append(st6 + "           ADD 1 TO ROW-ACT-ROW" + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		// The pending row has now been delivered, so FLG-START-REA is cleared and EDBI-RCOP reset
		// for this path.
		str.append(st6 + "        MOVE 0 TO FLG-START-REA" + eol);
		str.append(st6 + "        MOVE 0 TO EDBI-RCOP" + eol);
		str.append(st6 + "        MOVE \"N\" TO EDBI-FETC" + eol);
		str.append(st6 + "     ELSE" + eol);
		str.append(st6 + "        MOVE 0 TO FLG-START-REA" + eol);
		str.append(st6 + "        EVALUATE EDBI-FETC" + eol);
		str.append(st6 + "           WHEN \"S\"" + eol);
		// In row-limit mode an S read fetches the limit again and zeroes the counters, as
		// limitCode does but without the G/L adjustment. Here the -ds options override the -dm
		// options when both are given, the reverse of the order in limitCode.
		if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || edbi.getOption("-dsld") != null
				|| edbi.getOption("-dslu") != null || edbi.getOption("-dpld") != null
				|| edbi.getOption("-dplu") != null) {
			String nameS = "postgres";
			if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null) {
				nameS = "mysql";
			}
			if (edbi.getOption("-dsld") != null || edbi.getOption("-dslu") != null) {
				nameS = "sqlserver";
			}

			str.append(st6 + "                        ACCEPT ROW-LIMIT FROM ENVIRONMENT " + eol);
			str.append(st6 + "                               \"easydb." + nameS + "_row_limit\"" + eol);
			str.append(st6 + "                           ON EXCEPTION" + eol);
			str.append(st6 + "                              MOVE 100 TO ROW-LIMIT" + eol);
			str.append(st6 + "                        END-ACCEPT" + eol);

			if (edbi.getOption("-dsld") != null || edbi.getOption("-dslu") != null) {
				str.append(st6 + "                        MOVE ROW-LIMIT  TO ROW-LIMIT-Z" + eol);
			}
			str.append(st6 + "                        MOVE 0  TO ROW-ACT-ROW" + eol);
			str.append(st6 + "*>                      MOVE 0  TO I-{oid-name}" + eol);
			str.append(st6 + "                        MOVE 0  TO I-" + EdbiIs.oidName + eol);
			str.append(st6 + "*>                      MOVE 0  TO O-{oid-name}" + eol);
			str.append(st6 + "                        MOVE 0  TO O-" + EdbiIs.oidName + eol);
		}

		str.append(st6 + "              MOVE ZERO TO EDBI-RCOP" + eol);
		// S closes whatever cursor is open and runs the equal select. On success FLG-CURS-OPEN
		// becomes 2, so the next N continues through CURSOR2-NEXT.
		str.append(st6 + "              PERFORM CHECK-INDX    " + eol);
		str.append(st6 + "              PERFORM CURSOR-CLOSE    " + eol);
		str.append(st6 + "              PERFORM SELECT-IN-TO-DB " + eol);
		str.append(st6 + "              PERFORM EQUAL-SELECT     " + eol);
		str.append(st6 + "              IF SQLCODE = ZERO " + eol);
		str.append(st6 + "                 MOVE 2 TO FLG-CURS-OPEN" + eol);
		str.append(st6 + "              ELSE" + eol);
		str.append(st6 + "                 MOVE 0             TO FLG-CURS-OPEN" + eol);
		str.append(st6 + "                 MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
		str.append(st6 + "              END-IF" + eol);
		// N continues from the open cursor. State 1 fetches on the select cursor, state 2
		// refreshes the key and reopens through CURSOR2-NEXT, and state 0 reports NO-CURRENT-REC.
		str.append(st6 + "           WHEN \"N\" " + eol);
		str.append(st6 + "              MOVE ZERO TO EDBI-RCOP" + eol);
		str.append(st6 + "              IF FLG-CURS-OPEN = 1" + eol);
		str.append(st6 + "                 PERFORM CURSOR1-NEXT " + eol);
		str.append(st6 + "              ELSE" + eol);
		str.append(st6 + "                 IF FLG-CURS-OPEN = 2" + eol);
		str.append(st6 + "                    PERFORM SELECT-IN-TO-DB " + eol);
		str.append(st6 + "                    PERFORM CURSOR2-NEXT    " + eol);
		str.append(st6 + "                 ELSE " + eol);
		str.append(st6 + "                    MOVE NO-CURRENT-REC TO EDBI-RCOP" + eol);
		str.append(st6 + "                END-IF" + eol);
		str.append(st6 + "             END-IF" + eol);
		str.append(st6 + "           WHEN OTHER" + eol);
		str.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
		str.append(st6 + "        END-EVALUATE" + eol);
		// The row is locked only after a successful fetch; dbtypes 0 and 7 also require EDBI-RCOP
		// to be zero. Conflicts are handled as in the pending-row branch above.
		str.append(st6 + "        IF EDBI-LOCK = REC-LOCK AND SQLCODE = ZERO" + eol);
		if (tab.dbtype == 0 || tab.dbtype == 7) {
			str.append(st6 + "           AND EDBI-RCOP = ZERO" + eol);
		}
		str.append(st6 + "           PERFORM CURSOR-LOCK" + eol);
		if (tab.dbtype == 0 || tab.dbtype == 6) {
			str.append(st6 + "           IF SQLCODE = -54 or 54" + eol);
		} else if (tab.dbtype == 7) {
			str.append(st6 + "           IF SQLCODE = -244 or 244" + eol);
		} else if (tab.dbtype == 8) {
			str.append(st6 + "           IF SQLCODE = -1102 or 1102" + eol);
		} else
			str.append(st6 + "           IF SQLCODE = 100" + eol);
		str.append(st6 + "              MOVE 1 TO FLG-LOCK-NEXT" + eol);
		if (tab.dbtype != 0 && tab.dbtype != 7 && tab.dbtype != 6 && tab.dbtype != 8) {
			str.append(st6 + "              MOVE 54 TO SQLCODE" + eol);
		}
		str.append(st6 + "           ELSE" + eol);
		str.append(st6 + "              MOVE 0 TO FLG-LOCK-NEXT" + eol);
		str.append(st6 + "           END-IF " + eol);
		if (tab.dbtype == 0 || tab.dbtype == 7 || tab.dbtype == 6) {
			if (tab.dbtype != 6) {
				str.append(st6 + "           IF SQLCODE = 1403 OR SQLCODE = 100" + eol);
				str.append(st6 + "              MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
			} else {
				if (edbi.getOption("-dpld") != null || edbi.getOption("-dplu") != null) {
					str.append(st6 + "           IF SQLCODE = 99999 OR SQLCODE = 100" + eol);
					str.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
				} else {
					str.append(st6 + "           IF SQLSTATE = \"P0002\" OR SQLCODE = 100" + eol);
					str.append(st6 + "              MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
				}
			}
			str.append(st6 + "              GO TO TABLE-READ-EX" + eol);
			str.append(st6 + "           END-IF" + eol);
		}
		str.append(st6 + "        END-IF" + eol);
		// Only a clean result copies the row out and, in row-limit mode, counts it toward
		// ROW-LIMIT.
		str.append(st6 + "        IF EDBI-RCOP = ZERO" + eol);
		str.append(st6 + "           PERFORM ALL-OUT-FROM-DB " + eol);
		if (edbi.getOption("-dmld") != null || edbi.getOption("-dpld") != null || edbi.getOption("-dplu") != null
				|| edbi.getOption("-dsld") != null || edbi.getOption("-dslu") != null
				|| edbi.getOption("-dmlu") != null) {
			str.append(st6 + "           ADD 1 TO ROW-ACT-ROW" + eol);
		}
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + " TABLE-READ-EX." + eol);
		str.append(st6 + "     EXIT." + eol);
		/*
		 * LOCK
		 */
		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		// TABLE-LOCK builds the lock statement for EDBI-LOCK in SQL-STAT and runs it. NO-LOCK
		// hands over to TABLE-UNLOCK, and any other value, REC-LOCK included, gives INV-LOCK-MODE.
		// On success FLG-TABLE-LOCK tells TABLE-UNLOCK to commit.
		str.append(st6 + " TABLE-LOCK." + eol);
		str.append(st6 + "     EVALUATE EDBI-LOCK" + eol);
		str.append(st6 + "        WHEN NO-LOCK" + eol);
		str.append(st6 + "           PERFORM TABLE-UNLOCK " + eol);
		str.append(st6 + "        WHEN SH-LOCK" + eol);
		str.append(st6 + "           MOVE SPACE TO SQL-STAT" + eol);
		// dbtype 2 locks by selecting from the table with a TABLOCK or TABLOCKX hint, naming
		// TEMP-REAL-TAB for temporary tables.
		if (tab.dbtype == 2) {
			if (!tab.temporary.equalsIgnoreCase("noTemp")) {
				str.append(st6 + "           STRING \"select * from \" TEMP-REAL-TAB \" ( TABLOCK )\"" + eol);
			} else
				str.append(st6 + "           STRING \"select * from \" REAL-TAB \" ( TABLOCK )\"" + eol);
		} else if (tab.dbtype == 3) {
			str.append(st6 + "           STRING \"LOCK TABLE  \" REAL-TAB \" READ \"" + eol);
		} else if (tab.dbtype == 6) {
			// For dbtype 6 with autocommit on, BEGIN WORK opens a transaction so the lock outlives
			// this statement until TABLE-UNLOCK commits. NOWAIT makes a busy table fail at once,
			// which is reported as FILE-LOCKED.
			str.append(st6 + "           IF AUTOCOMMIT" + eol);
			str.append(st6 + "              EXEC SQL EXECUTE IMMEDIATE " + eol);
			str.append(st6 + "                         \"BEGIN WORK\"" + eol);
			str.append(st6 + "              END-EXEC" + eol);
			str.append(st6 + "           END-IF" + eol);
			str.append(st6 + "           STRING \"LOCK TABLE \" REAL-TAB " + eol);
			str.append(st6 + "                  \" IN SHARE MODE NOWAIT\"" + eol);
		} else if (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) {
			str.append(st6 + "           STRING \"LOCK TABLE \" TEMP-REAL-TAB \" IN SHARE MODE\"" + eol);
		} else
			str.append(st6 + "           STRING \"LOCK TABLE \" REAL-TAB \" IN SHARE MODE\"" + eol);
		str.append(st6 + "                  DELIMITED BY SIZE INTO SQL-STAT" + eol);
		str.append(st6 + "        WHEN EX-LOCK" + eol);
		str.append(st6 + "           MOVE SPACE TO SQL-STAT" + eol);
		if (tab.dbtype == 2) {
			if (!tab.temporary.equalsIgnoreCase("noTemp")) {
				str.append(st6 + "           STRING \"select * from \" TEMP-REAL-TAB \" ( TABLOCKX )\"" + eol);
			} else
				str.append(st6 + "           STRING \"select * from \" REAL-TAB \" ( TABLOCKX )\"" + eol);
		} else if (tab.dbtype == 3) {
			str.append(st6 + "           STRING \"LOCK TABLE  \" REAL-TAB \" WRITE \"" + eol);
		} else if (tab.dbtype == 6) {
			str.append(st6 + "           IF AUTOCOMMIT" + eol);
			str.append(st6 + "              EXEC SQL EXECUTE IMMEDIATE " + eol);
			str.append(st6 + "                         \"BEGIN WORK\"" + eol);
			str.append(st6 + "              END-EXEC" + eol);
			str.append(st6 + "           END-IF" + eol);
			str.append(st6 + "           STRING \"LOCK TABLE \" REAL-TAB " + eol);
			str.append(st6 + "                      \" IN EXCLUSIVE MODE NOWAIT\"" + eol);
		} else if (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) {
			str.append(st6 + "           STRING \"LOCK TABLE \" TEMP-REAL-TAB \" IN EXCLUSIVE MODE\"" + eol);
		} else
			str.append(st6 + "           STRING \"LOCK TABLE \" REAL-TAB \" IN EXCLUSIVE MODE\"" + eol);
		str.append(st6 + "                     DELIMITED BY SIZE INTO SQL-STAT" + eol);
		str.append(st6 + "        WHEN OTHER " + eol);
		str.append(st6 + "           MOVE INV-LOCK-MODE TO EDBI-RCOP" + eol);
		str.append(st6 + "     END-EVALUATE" + eol);
		str.append(st6 + "     IF EDBI-LOCK NOT = NO-LOCK AND EDBI-RCOP = ZERO" + eol);
		// For dbtype 2 the hinted select is opened and one row fetched. SQLCODE 100, an empty
		// table, still counts as a granted lock.
		if (tab.dbtype == 2) {
			str.append(st6 + "        EXEC SQL prepare lo_cur from :SQL-STAT END-EXEC" + eol);
			str.append(st6 + "        EXEC SQL declare lk_" + tab.getTabName() + " cursor for lo_cur END-EXEC" + eol);
			str.append(st6 + "        EXEC SQL open lk_" + tab.getTabName() + " END-EXEC" + eol);
			str.append(st6 + "        EXEC SQL fetch next lk_" + tab.getTabName() + " into :EDBI-NROW END-EXEC" + eol);
			str.append(st6 + "        IF SQLCODE = 100 " + eol);
			str.append(st6 + "           MOVE ZERO TO SQLCODE" + eol);
			str.append(st6 + "        END-IF" + eol);
		} else {
			str.append(st6 + "        PERFORM RUN-AND-EXEC " + eol);
		}
		str.append(st6 + "        IF SQLCODE NOT = ZERO " + eol);
		str.append(st6 + "           IF EDBI-LOCK NOT = NO-LOCK" + eol);
		str.append(st6 + "              MOVE FILE-LOCKED TO EDBI-RCOP" + eol);
		str.append(st6 + "           ELSE " + eol);
		str.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
		str.append(st6 + "        ELSE " + eol);
		str.append(st6 + "           MOVE 1 TO FLG-TABLE-LOCK" + eol);
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + " TABLE-LOCK-EX." + eol);
		str.append(st6 + "     EXIT." + eol);
		/*
		 * UNLOCK
		 */
		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		// TABLE-UNLOCK releases the row-lock cursor and, only if a table lock is held, ends the
		// transaction. dbtype 7 then reopens a transaction outside ANSI mode and issues UNLOCK
		// TABLE, and dbtype 3 frees its statement handle after a clean commit. Success clears
		// FLG-TABLE-LOCK, and the Macro's unlock statements follow.
		str.append(st6 + " TABLE-UNLOCK." + eol);
		str.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
		str.append(st6 + "     PERFORM CURSOR-UNLOCK " + eol);
		str.append(st6 + "     IF FLG-TABLE-LOCK NOT = ZERO" + eol);
		if (tab.dbtype != 3 && tab.dbtype != 8) {
			str.append(st6 + "        EXEC SQL COMMIT END-EXEC" + eol);
		} else {
			// dbtypes 3 and 8 end the transaction through EDBI-COMMIT rather than EXEC SQL COMMIT,
			// as TABLE-CLOSE does for them.
			str.append(st6 + "     CALL \"EDBI-COMMIT\" USING SQLCODE" + eol);
			str.append(st6 + "                                      SQLERRMC" + eol);
		}

		if (tab.dbtype == 7) {
			str.append(st6 + "        IF NOT ANSI-COMPLIANT" + eol);
			str.append(st6 + "           MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
			str.append(st6 + "           PERFORM RUN-AND-EXEC " + eol);
			str.append(st6 + "        END-IF" + eol);
			str.append(st6 + "        MOVE SPACE TO SQL-STAT" + eol);
			str.append(st6 + "        STRING \"UNLOCK TABLE \" REAL-TAB " + eol);
			str.append(st6 + "               DELIMITED BY SIZE INTO SQL-STAT" + eol);
			str.append(st6 + "        PERFORM RUN-AND-EXEC " + eol);
		} else if (tab.dbtype == 3) {
			str.append(st6 + "        IF SQLCODE = ZERO" + eol);
			str.append(st6 + "*>      EXEC SQL free :ST-{sql-curs}-ID  END-EXEC" + eol);
			str.append(st6 + "            EXEC SQL free :ST-" + tab.getTabName() + "-ID  END-EXEC" + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "        IF SQLCODE NOT = ZERO" + eol);
		str.append(st6 + "           MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
		str.append(st6 + "        ELSE " + eol);
		str.append(st6 + "           MOVE ZERO TO FLG-TABLE-LOCK" + eol);
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "*>       {unlock-all-statements}" + eol);
		str.append(macro.unlockAll() + eol);
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + " TABLE-UNLOCK-EX." + eol);
		str.append(st6 + "     EXIT." + eol);

		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		// Drop, then create. Both TABLE-DROP (through TABLE-CLOSE) and TABLE-CREATE blank
		// FLAG-OPEN, so after X the table must be opened again before any other operation.
		str.append(st6 + " DROP-CREATE." + eol);
		str.append(st6 + "    PERFORM TABLE-DROP" + eol);
		str.append(st6 + "    PERFORM TABLE-CREATE." + eol);
		str.append(st6 + " DROP-CREATE-EX." + eol);
		str.append(st6 + "    EXIT." + eol);

		// TABLE-DROP reconnects and resolves the name as an open does, then closes any cursors and
		// drops the table. The existence check runs here even with -nocheck.
		str.append(st6 + " TABLE-DROP." + eol);
		str.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
		str.append(st6 + "     MOVE EDBI-CONA TO SQLERRMC" + eol);
		str.append(st6 + "                       ACT-CONA" + eol);
		str.append(st6 + "*>     CALL \"{prod-pref}-CONNECT\" USING SQLCODE" + eol);
		str.append(st6 + "     CALL \"EDBI-CONNECT\" USING SQLCODE" + eol);
		str.append(st6 + "                                      SQLERRMC" + eol);
		// dbtype 6 reads the autocommit flag from the connect result again, as TABLE-OPEN does.
		if (tab.dbtype == 6) {
			str.append(st6 + "     IF SQLCODE = ZERO" + eol);
			str.append(st6 + "        MOVE SQLERRMC(201:5) TO JDBC-AUTOCOMMIT" + eol);
			str.append(st6 + "     END-IF" + eol);
		}
		str.append(st6 + "     PERFORM CHANGE-TABLE" + eol);
		str.append(st6 + "     PERFORM TABLE-NOT-FOUND" + eol);
		str.append(st6 + "     IF SQLCODE = ZERO" + eol);
		if (tab.dbtype == 7) {
			str.append(st6 + "        MOVE EDBI-DATABASE-ANSI TO INTE-DATABASE-ANSI" + eol);
			str.append(st6 + "        IF NOT ANSI-COMPLIANT" + eol);
			str.append(st6 + "           MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
			str.append(st6 + "           PERFORM RUN-AND-EXEC " + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "        PERFORM CURSOR-UNLOCK " + eol);

		str.append(st6 + "        MOVE ZERO TO EDBI-RCOP" + eol);
		// TABLE-CLOSE releases the old cursors and locks and blanks FLAG-OPEN before the drop
		// statement is built.
		str.append(st6 + "        PERFORM TABLE-CLOSE " + eol);
		// dbtype 8 drops the secondary indexes one by one, for index numbers 2 to getMaxIdx(),
		// each named idx_ followed by the table name and the number. Example: getMaxIdx() 3 emits
		// two DROP INDEX statements, for 2 and 3; index 1 gets none here.
		if (tab.dbtype == 8) {
			for (int ii = 2; ii <= tab.getIndex().getMaxIdx(); ii++) {
				str.append(st6 + "        MOVE SPACE TO SQL-STAT" + eol);
				str.append(st6 + "STRING  \"DROP INDEX idx_\" DELIMITED BY SIZE" + eol);
				str.append(st6 + "    REAL-TAB DELIMITED BY SPACE \"" + ii + "\"" + eol);
				str.append(st6 + "    \" from \" REAL-TAB" + eol);
				str.append(st6 + "    INTO SQL-STAT" + eol);
				str.append(st6 + "PERFORM RUN-AND-EXEC" + eol);
			}
		}

		str.append(st6 + "        MOVE SPACE TO SQL-STAT" + eol);
		if (tab.dbtype == 5) {
			str.append(st6 + "        STRING \"DELETE FROM \" REAL-TAB" + eol);
		} else {
			if ((tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private"))
					|| (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp"))) {
				str.append(st6 + "        STRING \"DROP TABLE \" TEMP-REAL-TAB" + eol);
			} else {
				str.append(st6 + "        STRING \"DROP TABLE \" REAL-TAB" + eol);
			}
			// dbtype 0 appends CASCADE CONSTRAINTS, and dbtypes 7 and 8 append CASCADE. dbtype 5
			// instead empties the table with DELETE FROM and keeps it.
			if (tab.dbtype == 0) {
				str.append(st6 + "             \" CASCADE CONSTRAINTS \"" + eol);
			} else if (tab.dbtype == 7 || tab.dbtype == 8) {
				str.append(st6 + "             \" CASCADE \"" + eol);
			}
		}
		str.append(st6 + "             DELIMITED BY SIZE INTO SQL-STAT" + eol);
		str.append(st6 + "        PERFORM RUN-AND-EXEC " + eol);
		if (tab.dbtype == 5) {
			str.append(st6 + "        IF SQLCODE NOT = 0 " + eol);
			str.append(st6 + "           MOVE FILE-NOT-FOUND TO SQLCODE" + eol);
			str.append(st6 + "        END-IF" + eol);
		} else if (tab.dbtype == 7) {
			// dbtype 5 maps any failure to the FILE-NOT-FOUND value 19 in SQLCODE, which
			// ERROR-FILE passes through as the return code. dbtype 7 drops its indexes through the
			// Macro and then zeroes SQLCODE and EDBI-RCOP, so the paragraph ends as success
			// whatever the drops returned.
			str.append(st6 + "*> Drop index" + eol);
			str.append(st6 + "*>     {drop-indexes-procedure}" + eol);
			str.append(macro.dropIdxProc("               ") + eol);
			str.append(st6 + "        MOVE 0 TO SQLCODE" + eol);
			str.append(st6 + "                  EDBI-RCOP" + eol);
		}
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + " TABLE-DROP-EX." + eol);
		str.append(st6 + "    EXIT." + eol);

		// TABLE-CREATE reconnects, fills CREATE-STAT's table names, runs the statement through
		// RUN-AND-EXEC and then creates the indexes; for dbtype 5 the paragraph is empty.
		// EDBI-RCOP is cleared after the index step, so only the final SQLCODE reaches ERROR-FILE.
		str.append(st6 + " TABLE-CREATE." + eol);
		if (tab.dbtype != 5) {
			str.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
			str.append(st6 + "     MOVE EDBI-CONA TO SQLERRMC" + eol);
			str.append(st6 + "                       ACT-CONA" + eol);
			str.append(st6 + "*>     CALL \"{prod-pref}-CONNECT\" USING SQLCODE" + eol);
			str.append(st6 + "       CALL \"EDBI-CONNECT\" USING SQLCODE" + eol);
			str.append(st6 + "                                      SQLERRMC" + eol);
			str.append(st6 + "     IF SQLCODE = ZERO" + eol);
			if (tab.dbtype == 7) {
				str.append(st6 + "        MOVE EDBI-DATABASE-ANSI TO INTE-DATABASE-ANSI" + eol);
				str.append(st6 + "        IF NOT ANSI-COMPLIANT" + eol);
				str.append(st6 + "           MOVE \"BEGIN WORK\" TO SQL-STAT" + eol);
				str.append(st6 + "           PERFORM RUN-AND-EXEC " + eol);
				str.append(st6 + "        END-IF" + eol);
			}
			str.append(st6 + "*> Create table" + eol);
			if ((tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private"))
					|| (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp"))) {
				str.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME  OF CREATE-STAT" + eol);
			} else
				str.append(st6 + "        MOVE REAL-TAB TO TAB-NAME  OF CREATE-STAT" + eol);

			// TAB-NAME1 gets REAL-TAB for dbtype 2, and for dbtype 3 only without -dmld. dbtype 0
			// (non-private), 7 and 6 get the unquoted REAL-REAL-TAB instead.
			if (tab.dbtype == 3 && edbi.getOption("-dmld") == null || tab.dbtype == 2)
				str.append(st6 + "        MOVE REAL-TAB TO TAB-NAME1 OF CREATE-STAT" + eol);

			if ((tab.dbtype == 0 && !tab.temporary.equalsIgnoreCase("PRIVATE")) || tab.dbtype == 7
					|| tab.dbtype == 6)
				str.append(st6 + "        MOVE REAL-REAL-TAB TO TAB-NAME1 OF CREATE-STAT" + eol);

			if (tab.dbtype == 6)
				str.append(st6 + "        MOVE SQLERRMC(201:5) TO JDBC-AUTOCOMMIT" + eol);

			str.append(st6 + "        MOVE CREATE-STAT TO SQL-STAT" + eol);
			str.append(st6 + "        PERFORM RUN-AND-EXEC " + eol);
			str.append(st6 + "*> Create index" + eol);
			str.append(st6 + "*>       {create-indexes-procedure}" + eol);
			str.append(macro.creaIdxProc("               ") + eol);
			str.append(st6 + "        MOVE ZERO TO EDBI-RCOP" + eol);
			str.append(st6 + "        MOVE SPACE TO FLAG-OPEN" + eol);
			str.append(st6 + "     END-IF." + eol);
		}
		str.append(st6 + " TABLE-CREATE-EX." + eol);
		str.append(st6 + "     EXIT." + eol);

		/*
		 * Start
		 */
		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		// TABLE-START positions a cursor for the fetch flag and delivers the first row. Flags F,
		// E, G, g and N open the select with EDBI-FETC S and READ-TYPE N; any other flag uses L
		// and READ-TYPE P. Because CURSOR-OPEN re-declares on S or L, each start prepares its
		// cursor afresh. A found row is copied out and FLG-START-REA set, so the next sequential
		// read delivers it without fetching.
		str.append(st6 + " TABLE-START." + eol);
		str.append(st6 + "     MOVE 0         TO FLG-INVERTED" + eol);
		str.append(st6 + "     MOVE EDBI-FETC TO COM-FETC" + eol);
		str.append(st6 + "     IF EDBI-FETC = \"F\" or \"E\" or \"G\" or \"g\" or \"N\"" + eol);
		// An N after a P read that did not end at SQLCODE 5 or 100 becomes G, or g when the
		// previous operation was a start.
		str.append(st6 + "        IF EDBI-FETC = \"N\" AND READ-TYPE = \"P\" " + eol);
		str.append(st6 + "           AND SAVE-SQLCODE NOT = 5 AND SAVE-SQLCODE NOT = 100" + eol);
		str.append(st6 + "           IF LAST-COD-OPER NOT = \"S\"" + eol);
		str.append(st6 + "              MOVE \"G\" TO COM-FETC" + eol);
		str.append(st6 + "           ELSE" + eol);
		str.append(st6 + "              MOVE \"g\" TO COM-FETC" + eol);
		str.append(st6 + "           END-IF" + eol);
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "        MOVE \"S\" TO EDBI-FETC" + eol);
		str.append(st6 + "        MOVE \"N\" TO READ-TYPE" + eol);
		str.append(st6 + "     ELSE" + eol);
		str.append(st6 + "        MOVE \"L\" TO EDBI-FETC" + eol);
		str.append(st6 + "        MOVE \"P\" TO READ-TYPE" + eol);
		str.append(st6 + "     END-IF" + eol);
		// COM-FETC F or Z fills the key through SELECT-FL-IN-TO-DB instead of SELECT-IN-TO-DB.
		str.append(st6 + "     IF COM-FETC = \"F\" OR \"Z\"" + eol);
		str.append(st6 + "        PERFORM SELECT-FL-IN-TO-DB " + eol);
		str.append(st6 + "     ELSE" + eol);
		str.append(st6 + "        PERFORM SELECT-IN-TO-DB " + eol);
		str.append(st6 + "     END-IF" + eol);
		str.append(st6 + "     PERFORM CHECK-INDX    " + eol);
		str.append(st6 + "     PERFORM CURSOR-CLOSE    " + eol);
		str.append(st6 + "     PERFORM CURSOR-OPEN     " + eol);
		str.append(st6 + "     IF SQLCODE NOT = ZERO" + eol);
		str.append(st6 + "        MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
		str.append(st6 + "     ELSE" + eol);
		// A start succeeds only if both the open and the first FETCH-NEXT succeed; an empty result
		// gives REC-NOT-FOUND.
		str.append(st6 + "        PERFORM FETCH-NEXT " + eol);

		str.append(st6 + "        IF SQLCODE NOT = ZERO" + eol);
		str.append(st6 + "           MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
		str.append(st6 + "        ELSE" + eol);
		// E checks the first row once with CONTR-KEY. G and L keep fetching while CONTR-KEY leaves
		// SQLCODE zero. SQLCODE 5 stops the loop as a success, with SQLCODE and EDBI-RCOP cleared,
		// while 100 sets EDBI-RCOP to 5, the REC-NOT-FOUND value.
		str.append(st6 + "           IF COM-FETC = \"E\"" + eol);
		str.append(st6 + "              PERFORM CONTR-KEY" + eol);
		str.append(st6 + "           ELSE " + eol);
		str.append(st6 + "              IF COM-FETC = \"G\" OR \"L\"" + eol);
		str.append(st6 + "*>    {if-contr-inverted-fetch-key}" + eol);
		str.append(macro.ifContrValKey("               ") + eol);
		str.append(st6 + "                 PERFORM CONTR-KEY" + eol);
		str.append(st6 + "                 IF SQLCODE = 5" + eol);
		str.append(st6 + "                    MOVE 0 TO SQLCODE" + eol);
		str.append(st6 + "                              EDBI-RCOP" + eol);
		str.append(st6 + "                 ELSE" + eol);
		str.append(st6 + "                    PERFORM UNTIL SQLCODE NOT = ZERO" + eol);
		if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || edbi.getOption("-dslu") != null
				|| edbi.getOption("-dsld") != null || edbi.getOption("-dpld") != null
				|| edbi.getOption("-dplu") != null) {
			// In row-limit mode each row passed over while positioning counts toward ROW-ACT-ROW.
			str.append(st6 + "                       ADD 1 TO ROW-ACT-ROW" + eol);
		}
		str.append(st6 + "                       PERFORM FETCH-NEXT" + eol);
		str.append(st6 + "                       IF SQLCODE = 0" + eol);
		str.append(st6 + "                          PERFORM CONTR-KEY" + eol);
		str.append(st6 + "                       END-IF" + eol);
		str.append(st6 + "                    END-PERFORM" + eol);
		str.append(st6 + "                    IF SQLCODE = 5" + eol);
		str.append(st6 + "                       MOVE 0 TO SQLCODE" + eol);
		str.append(st6 + "                                 EDBI-RCOP" + eol);
		str.append(st6 + "                    ELSE" + eol);
		if (tab.dbtype != 6) {
			str.append(st6 + "                       IF SQLCODE = 100" + eol);
		} else
			str.append(st6 + "                       IF SQLSTATE = \"P0002\" OR SQLCODE = 100" + eol);
		str.append(st6 + "                          MOVE 5 TO EDBI-RCOP" + eol);
		str.append(st6 + "                       END-IF" + eol);
		str.append(st6 + "                    END-IF" + eol);
		str.append(st6 + "                 END-IF" + eol);
		str.append(st6 + "*>    {endif-contr-inverted-fetch-key}" + eol);
		str.append(macro.endifContrValKey("               ") + eol);
		str.append(st6 + "              END-IF" + eol);
		str.append(st6 + "           END-IF" + eol);
		str.append(st6 + "           IF SQLCODE = 0" + eol);
		str.append(st6 + "              PERFORM ALL-OUT-FROM-DB " + eol);
		str.append(st6 + "              MOVE 1   TO FLG-START-REA" + eol);
		str.append(st6 + "           END-IF" + eol);
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + " TABLE-START-EX." + eol);
		str.append(st6 + "     EXIT." + eol);

		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		// Returns the INFO-KEY entry selected by EDBI-INDX in EDBI-ERMC. ERROR-FILE skips its
		// message copy for K, so the entry survives.
		str.append(st6 + " TABLE-KEY-INFO." + eol);
		str.append(st6 + "     MOVE  INFO-KEY(EDBI-INDX) TO EDBI-ERMC." + eol);
		str.append(st6 + " TABLE-KEY-INFO-EX." + eol);
		str.append(st6 + "     EXIT." + eol);

		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		str.append(st6 + " TABLE-INFO-NUMREC." + eol);
		str.append(st6 + "     MOVE SPACE TO SQL-STAT" + eol);
		if ((tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private"))
				|| (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp"))) {
			str.append(st6 + "     STRING \"select count(*) from \" TEMP-REAL-TAB" + eol);
		} else
			str.append(st6 + "     STRING \"select count(*) from \" REAL-TAB" + eol);
		str.append(st6 + "        DELIMITED BY SIZE" + eol);
		str.append(st6 + "        INTO SQL-STAT" + eol);
		if (tab.dbtype == 5 || tab.dbtype == 4 || tab.dbtype == 3 || tab.dbtype == 6 || tab.dbtype == 2) {
			str.append(st6 + "     EXEC SQL prepare co_cur from :SQL-STAT END-EXEC" + eol);
			str.append(st6 + "     EXEC SQL declare counter cursor for co_cur END-EXEC" + eol);
			str.append(st6 + "     EXEC SQL open counter END-EXEC" + eol);
			str.append(st6 + "     EXEC SQL fetch next counter into :EDBI-NROW END-EXEC." + eol);
		} else {
			str.append(st6 + "*>     EXEC SQL prepare {inq-sql-curs} " + eol);
			str.append(st6 + "     EXEC SQL prepare :INQ-" + tab.getTabName() + "-ID " + eol);
			str.append(st6 + "          from :SQL-STAT END-EXEC" + eol);
			str.append(st6 + "*>     EXEC SQL execute {inq-sql-curs} " + eol);
			str.append(st6 + "     EXEC SQL execute :INQ-" + tab.getTabName() + "-ID " + eol);
			str.append(st6 + "          into :EDBI-NROW END-EXEC." + eol);
		}
		str.append(st6 + " TABLE-INFO-NUMREC-EX." + eol);
		str.append(st6 + "     EXIT." + eol);

		/*
		 * Equal Select
		 */
		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		// For dbtypes other than 2, EQUAL-SELECT prepares the equal-select statement only on first
		// use or when the index changes, then runs the Macro's cursor statements. -mh inserts the
		// Macro's forced-index text. dbtypes 5 and 4 declare SE_<table>2 WITH HOLD inline, and
		// dbtype 2 uses a separate Macro procedure throughout.
		str.append(st6 + " EQUAL-SELECT." + eol);
		if (tab.dbtype != 2) {
			str.append(st6 + "     IF FLG-CURS-EQUAL = ZERO" + eol);
			str.append(st6 + "        OR NEW-IDX-N NOT = OLD-IDX-NE" + eol);
			if (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) {
				str.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME OF SEL-EQ-STAT" + eol);
			} else
				str.append(st6 + "        MOVE REAL-TAB TO TAB-NAME OF SEL-EQ-STAT" + eol);
			if (edbi.getOption("-mh") != null) {
				str.append(macro.forceIdxEq("            "));
			}
			str.append(st6 + "        MOVE SEL-EQ-STAT TO SQL-STAT" + eol);
			if (tab.dbtype != 5 && tab.dbtype != 4) {
				str.append(st6 + "*>      {equal-sel-curs}" + eol);
				str.append(macro.equalSelCurs() + eol);
			} else {
				str.append(st6 + "*>       EXEC SQL free :SE-{sql-curs}-ID2  END-EXEC" + eol);
				str.append(st6 + "        EXEC SQL free :SE-" + tab.getTabName() + "-ID2  END-EXEC" + eol);
				str.append(st6 + "*>       EXEC SQL prepare :SE-{sql-curs}-ID2 " + eol);
				str.append(st6 + "        EXEC SQL prepare :SE-" + tab.getTabName() + "-ID2 " + eol);
				str.append(st6 + "             from :SQL-STAT END-EXEC" + eol);
				str.append(st6 + "*>       EXEC SQL declare SE_{sql-curs}2 cursor " + eol);
				str.append(st6 + "        EXEC SQL declare SE_" + tab.getTabName() + "2 cursor " + eol);
				str.append(st6 + "             with hold" + eol);
				str.append(st6 + "*>            for :SE-{sql-curs}-ID2" + eol);
				str.append(st6 + "             for :SE-" + tab.getTabName() + "-ID2" + eol);
				str.append(st6 + "        END-EXEC" + eol);
			}
			// Recording the index in OLD-IDX-NE means the prepare above runs again only when
			// NEW-IDX-N changes or TABLE-CLOSE zeroes FLG-CURS-EQUAL.
			str.append(st6 + "        MOVE 1 TO FLG-CURS-EQUAL" + eol);
			str.append(st6 + "        MOVE NEW-IDX-N TO OLD-IDX-NE" + eol);
			str.append(st6 + "     END-IF" + eol);
			str.append(st6 + "*>    {cursor-select-statements}" + eol);
			str.append(macro.cursSelProc("            ") + eol);
		} else {
			str.append(st6 + "*>    {new-cursor-select-statements}" + eol);
			str.append(macro.newCursSelProc("            ") + eol);
		}
		// The lone period ends EQUAL-SELECT, whose body finishes with Macro text.
		str.append(st6 + "      ." + eol);
		str.append(st6 + "*>---------------------------------------" + eol);
		if (tab.dbtype != 2) {
			str.append(st6 + "*>    {cursor-select-paragraphs}" + eol);
			str.append(macro.cursSelPar("            ") + eol);
		}
		str.append(st6 + "*>---------------------------------------" + eol);

		/*
		 * Declare lock
		 */
		if (tab.dbtype == 5 || tab.dbtype == 4 || tab.dbtype == 3 || tab.dbtype == 6 || tab.dbtype == 2) {
			// DECLARE-LOCK prepares and declares the LK_<table>1 lock cursor once while
			// FLG-CURS-LOCK is zero. Only dbtypes 5, 4, 3, 6 and 2 have this paragraph, and of
			// those, 6 and 2 declare the cursor without WITH HOLD.
			str.append(st6 + " DECLARE-LOCK." + eol);
			str.append(st6 + "     IF FLG-CURS-LOCK = ZERO" + eol);
			if (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp")) {
				str.append(st6 + "*>      MOVE \"{sql-table}\" TO TAB-NAME OF LOCK-STAT" + eol);
				str.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME OF LOCK-STAT" + eol);
			} else {
				str.append(st6 + "*>      MOVE \"{sql-table}\" TO TAB-NAME OF LOCK-STAT" + eol);
				str.append(st6 + "        MOVE REAL-TAB TO TAB-NAME OF LOCK-STAT" + eol);
			}
			str.append(st6 + "        MOVE LOCK-STAT TO SQL-STAT" + eol);
			str.append(st6 + "*>      EXEC SQL free :LK-{sql-curs}-ID1  END-EXEC" + eol);
			str.append(st6 + "        EXEC SQL free :LK-" + tab.getTabName() + "-ID1  END-EXEC" + eol);
			str.append(st6 + "*>      EXEC SQL prepare :LK-{sql-curs}-ID1" + eol);
			str.append(st6 + "        EXEC SQL prepare :LK-" + tab.getTabName() + "-ID1" + eol);
			str.append(st6 + "                 from :SQL-STAT END-EXEC" + eol);
			str.append(st6 + "*>      EXEC SQL declare LK_{sql-curs}1 cursor " + eol);
			str.append(st6 + "        EXEC SQL declare LK_" + tab.getTabName() + "1 cursor " + eol);
			if (tab.dbtype != 6 && tab.dbtype != 2) {
				str.append(st6 + "                 with hold" + eol);
			}
			str.append(st6 + "*>               for :LK-{sql-curs}-ID1" + eol);
			str.append(st6 + "                 for :LK-" + tab.getTabName() + "-ID1" + eol);
			str.append(st6 + "        END-EXEC" + eol);
			str.append(st6 + "        MOVE ZERO TO FLG-TABLE-LOCKR" + eol);
			str.append(st6 + "        MOVE 1 TO FLG-CURS-LOCK" + eol);
			str.append(st6 + "     END-IF" + eol);
			str.append(st6 + "     MOVE ZERO TO FLG-TABLE-LOCKR." + eol);
			str.append(st6 + "*>---------------------------------------" + eol);
		}

		/*
		 * Select Cursor
		 */
		str.append(st6 + " CURSOR-SELECT." + eol);
		// CURSOR-SELECT reopens the select cursor and fetches one row as an N read. An open
		// failure gives SYSTEM-ERROR and a fetch failure gives REC-NOT-FOUND.
		str.append(st6 + "     PERFORM CURSOR-CLOSE " + eol);
		str.append(st6 + "     PERFORM CURSOR-OPEN " + eol);
		str.append(st6 + "     IF SQLCODE NOT = ZERO" + eol);
		str.append(st6 + "        MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
		str.append(st6 + "     ELSE " + eol);
		str.append(st6 + "        MOVE \"N\" TO EDBI-FETC" + eol);
		str.append(st6 + "        PERFORM FETCH-NEXT " + eol);
		str.append(st6 + "        IF SQLCODE NOT = ZERO" + eol);
		str.append(st6 + "           MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + "*>---------------------------------------" + eol);
		str.append(st6 + "*> Fetch Next" + eol);
		// CURSOR1-NEXT fetches the next row on the open select cursor. At end of data it reports
		// NO-MORE-REC and, with the -ds options, sets each B3-SEL-GT-WHERE<n>-1 field to "=", the
		// counterpart of the blanking TABLE-READ does before an L restart.
		str.append(st6 + " CURSOR1-NEXT." + eol);
		str.append(st6 + "     PERFORM FETCH-NEXT " + eol);
		str.append(st6 + "     IF SQLCODE NOT = ZERO" + eol);
		if (edbi.getOption("-dsld") != null || edbi.getOption("-dslu") != null) {
			for (int i = 1; i <= tab.getIndex().getMaxIdx(); i++) {
				str.append(st6 + "        MOVE \"=\" TO B3-SEL-GT-WHERE" + i + "-1" + eol);
			}
		}
		str.append(st6 + "        MOVE NO-MORE-REC TO EDBI-RCOP" + eol);
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + "*>---------------------------------------" + eol);
		// CURSOR2-NEXT reopens the select cursor from the saved key. Outside row-limit mode it
		// fetches twice, so the row delivered is the one from the second FETCH; in row-limit mode
		// it fetches once.
		str.append(st6 + " CURSOR2-NEXT." + eol);
		str.append(st6 + "     PERFORM REFRESH-KEY" + eol);
		str.append(st6 + "     PERFORM CURSOR-OPEN " + eol);
		str.append(st6 + "     IF SQLCODE NOT = ZERO" + eol);
		str.append(st6 + "        MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
		str.append(st6 + "     ELSE" + eol);
		if (edbi.getOption("-dmld") == null && edbi.getOption("-dmlu") == null && edbi.getOption("-dslu") == null
				&& edbi.getOption("-dsld") == null && edbi.getOption("-dpld") == null
				&& edbi.getOption("-dplu") == null) {
			str.append(st6 + "        PERFORM FETCH-NEXT 2 TIMES" + eol);
		} else
			str.append(st6 + "        PERFORM FETCH-NEXT" + eol);
		str.append(st6 + "        IF SQLCODE NOT = ZERO" + eol);
		str.append(st6 + "           MOVE NO-MORE-REC TO EDBI-RCOP" + eol);
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + "*>---------------------------------------" + eol);
		/*
		 * Declare Cursor/Prepare
		 */
		str.append(st6 + " CURSOR-DECLARE." + eol);

		// CURSOR-DECLARE puts the table name into SELECT-STAT, re-prepares SEL-<table>-ID and
		// declares SEL_<table> over it, WITH HOLD for dbtypes 5, 4 and 7. FLG-CURS-DECL becomes 1
		// only when the prepare succeeded.
		if ((tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private"))
				|| (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp"))) {
			str.append(st6 + "     MOVE TEMP-REAL-TAB TO TAB-NAME  OF SELECT-STAT" + eol);
		} else
			str.append(st6 + "     MOVE REAL-TAB TO TAB-NAME  OF SELECT-STAT" + eol);
		str.append(st6 + "     MOVE SELECT-STAT TO SQL-STAT" + eol);
		str.append(st6 + "*>   {free-sel-curs}" + eol);
		str.append(st6 + "     EXEC SQL free :SEL-" + tab.getTabName() + "-ID END-EXEC" + eol);
		str.append(st6 + "*>   EXEC SQL prepare {sel-sql-curs} " + eol);
		str.append(st6 + "     EXEC SQL prepare :SEL-" + tab.getTabName() + "-ID " + eol);
		str.append(st6 + "              from :SQL-STAT END-EXEC" + eol);
		str.append(st6 + "     IF SQLCODE = ZERO" + eol);
		str.append(st6 + "*>        EXEC SQL declare SEL_{sql-curs} cursor " + eol);
		str.append(st6 + "        EXEC SQL declare SEL_" + tab.getTabName() + " cursor " + eol);
		if (tab.dbtype != 5 && tab.dbtype != 4 && tab.dbtype != 7) {
			str.append(st6 + "*>           for {sel-sql-curs}" + eol);
			str.append(st6 + "             for :SEL-" + tab.getTabName() + "-ID" + eol);
		} else {
			str.append(st6 + "             with hold" + eol);
			str.append(st6 + "*>           for :SEL-{sql-curs}-ID" + eol);
			str.append(st6 + "             for :SEL-" + tab.getTabName() + "-ID" + eol);
		}
		str.append(st6 + "        END-EXEC" + eol);
		str.append(st6 + "        MOVE 1 TO FLG-CURS-DECL" + eol);
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + "*>---------------------------------------" + eol);

		/*
		 * Open Cursor
		 */
		str.append(st6 + " CURSOR-OPEN." + eol);
		// CURSOR-OPEN re-declares the cursor in any of these cases: nothing is declared; the
		// index, fetch flag or select number changed; or the flag is S or L. A failed declare
		// leaves through EXIT PARAGRAPH with SQLCODE set, so the Macro's open statements never
		// run. A successful open records the select number and sets FLG-CURS-OPEN to 1.
		str.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
		str.append(st6 + "     IF FLG-CURS-DECL NOT = 1" + eol);
		str.append(st6 + "        OR NEW-IDX-N NOT = OLD-IDX-N" + eol);
		str.append(st6 + "        OR EDBI-FETC NOT = FLG-LAST-FETC" + eol);
		str.append(st6 + "        OR ACT-NUM-SELECT NOT = OLD-NUM-SELECT" + eol);
		str.append(st6 + "        OR EDBI-FETC = \"S\"" + eol);
		str.append(st6 + "        OR EDBI-FETC = \"L\"" + eol);
		str.append(st6 + "        PERFORM CURSOR-DECLARE " + eol);
		str.append(st6 + "        MOVE NEW-IDX-N TO OLD-IDX-N" + eol);
		str.append(st6 + "     END-IF" + eol);
		str.append(st6 + "     IF SQLCODE NOT = ZERO" + eol);
		str.append(st6 + "        EXIT PARAGRAPH" + eol);
		str.append(st6 + "     END-IF" + eol);
		str.append(st6 + "*>       {open-sel-curs-statements}" + eol);
		str.append(macro.openSelProc("               ") + eol);

		str.append(st6 + "     IF SQLCODE = ZERO" + eol);
		str.append(st6 + "        MOVE ACT-NUM-SELECT TO OLD-NUM-SELECT" + eol);
		str.append(st6 + "        MOVE 1 TO FLG-CURS-OPEN" + eol);
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + "*>---------------------------------------" + eol);
		str.append(st6 + "*>       {open-sel-curs-paragraphs}" + eol);
		str.append(macro.openSelPar("               ") + eol);
		str.append(st6 + "*>---------------------------------------" + eol);

		/*
		 * Close Cursor
		 */
		str.append(st6 + " CURSOR-CLOSE." + eol);
		// CURSOR-CLOSE closes the cursor that FLG-CURS-OPEN names. A close failure becomes
		// FILE-NOT-OPEN with SQLCODE reset to zero. For dbtype 2, state 2 has no cursor to close
		// and only resets the flag.
		str.append(st6 + "     IF FLG-CURS-OPEN = 1" + eol);
		str.append(st6 + "*>        EXEC SQL close SEL_{sql-curs} END-EXEC" + eol);
		str.append(st6 + "        EXEC SQL close SEL_" + tab.getTabName() + " END-EXEC" + eol);
		str.append(st6 + "        IF SQLCODE NOT = ZERO" + eol);
		str.append(st6 + "           MOVE FILE-NOT-OPEN TO EDBI-RCOP" + eol);
		str.append(st6 + "           MOVE ZERO          TO SQLCODE" + eol);
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "        MOVE ZERO TO FLG-CURS-OPEN" + eol);
		str.append(st6 + "     ELSE IF FLG-CURS-OPEN = 2" + eol);

		if (tab.dbtype != 5 && tab.dbtype != 4 && tab.dbtype != 2) {
			str.append(st6 + "*>       {close-sel-curs-statements}" + eol);
			str.append(macro.closeSelCurs() + eol);
		} else if (tab.dbtype != 2) {
			str.append(st6 + "*>       EXEC SQL close SE_{sql-curs}2 END-EXEC" + eol);
			str.append(st6 + "        EXEC SQL close SE_" + tab.getTabName() + "2 END-EXEC" + eol);
			str.append(st6 + "        IF SQLCODE NOT = ZERO" + eol);
			str.append(st6 + "           MOVE FILE-NOT-OPEN TO EDBI-RCOP" + eol);
			str.append(st6 + "           MOVE ZERO          TO SQLCODE" + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "        MOVE ZERO TO FLG-CURS-OPEN" + eol);
		str.append(st6 + "     END-IF." + eol);

		/*
		 * Lock Cursor
		 */
		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		str.append(st6 + " CURSOR-LOCK." + eol);
		// For dbtypes outside 5, 4, 3, 6 and 2, CURSOR-LOCK is the Macro's wait check followed
		// directly by the LK_<table>0 code below, with no CURSOR-LOCK-EFF label. For those five, a
		// name in SAVE-TAB sends the lock to CURSOR-LOCK-EFF. An all-space SAVE-TAB uses the
		// LK_<table>1 cursor from DECLARE-LOCK, opened on the primary key and fetched to lock the
		// row.
		if (tab.dbtype != 5 && tab.dbtype != 4 && tab.dbtype != 3 && tab.dbtype != 6 && tab.dbtype != 2) {
			str.append(st6 + "*>   {check-fl-wait}" + eol);
			str.append(macro.checkFlWait("               ") + eol);
		} else {
			str.append(st6 + "     IF SAVE-TAB NOT = SPACE" + eol);
			str.append(st6 + "        PERFORM CURSOR-LOCK-EFF " + eol);
			str.append(st6 + "     ELSE" + eol);
			str.append(st6 + "        IF FLG-CURS-LOCK = ZERO" + eol);
			str.append(st6 + "           PERFORM DECLARE-LOCK " + eol);
			str.append(st6 + "           MOVE 1 TO FLG-CURS-LOCK" + eol);
			str.append(st6 + "        END-IF" + eol);
			if (tab.dbtype == 6) {
				str.append(st6 + "        IF NO-AUTOCOMMIT" + eol);
				str.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
				str.append(st6 + "*>                  \"SAVEPOINT LK_{sql-curs}\" " + eol);
				str.append(st6 + "                  \"SAVEPOINT LK_" + tab.getTabName() + "\" " + eol);
				str.append(st6 + "           END-EXEC" + eol);
				str.append(st6 + "        END-IF" + eol);
			}
			str.append(st6 + "*>      EXEC SQL close LK_{sql-curs}1 END-EXEC" + eol);
			str.append(st6 + "        EXEC SQL close LK_" + tab.getTabName() + "1 END-EXEC" + eol);
			str.append(st6 + "*>      EXEC SQL open LK_{sql-curs}1" + eol);
			str.append(st6 + "        EXEC SQL open LK_" + tab.getTabName() + "1" + eol);
			str.append(st6 + "*>                   {using-lock-statement}" + eol);
			str.append(macro.usingLock(tab.getPrimaryKey(), "                     ") + eol);
			str.append(st6 + "        END-EXEC" + eol);
			str.append(st6 + "        IF SQLCODE = ZERO " + eol);
			str.append(st6 + "*>         EXEC SQL fetch LK_{sql-curs}1 " + eol);
			str.append(st6 + "           EXEC SQL fetch LK_" + tab.getTabName() + "1 " + eol);
			str.append(st6 + "*>                   {into-statement}" + eol);
			str.append(macro.intoStat("                     ") + eol);
			str.append(st6 + "           END-EXEC" + eol);
			str.append(st6 + "        END-IF" + eol);
			// dbtype 6 turns SQLSTATE 55P03 into SQLCODE 54, the value the lock-conflict checks
			// and ERROR-FILE test for. It then rolls back to the LK_ savepoint, keeping the
			// original code as the insert does.
			if (tab.dbtype == 6) {
				str.append(st6 + "        IF SQLCODE NOT = ZERO " + eol);
				str.append(st6 + "           IF SQLSTATE = \"55P03\"      " + eol);
				str.append(st6 + "              MOVE 54 TO SQLCODE" + eol);
				str.append(st6 + "           END-IF" + eol);
				str.append(st6 + "           IF NO-AUTOCOMMIT" + eol);
				str.append(st6 + "              MOVE SQLCODE TO SAVE-SQLCODE" + eol);
				str.append(st6 + "              EXEC SQL EXECUTE IMMEDIATE" + eol);
				str.append(st6 + "*>                     \"ROLLBACK TO SAVEPOINT LK_{sql-curs}\" " + eol);
				str.append(st6 + "                       \"ROLLBACK TO SAVEPOINT LK_" + tab.getTabName()
						+ "\" " + eol);
				str.append(st6 + "              END-EXEC" + eol);
				str.append(st6 + "              IF SQLCODE NOT = ZERO " + eol);
				str.append(st6 + "                 MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
				str.append(st6 + "              ELSE" + eol);
				str.append(st6 + "                 MOVE SAVE-SQLCODE TO SQLCODE" + eol);
				str.append(st6 + "              END-IF" + eol);
				str.append(st6 + "           END-IF" + eol);
				str.append(st6 + "        END-IF" + eol);
				str.append(st6 + "     END-IF." + eol);
				str.append(st6 + "     IF SQLSTATE = \"55P03\"      " + eol);
				str.append(st6 + "        MOVE 54 TO SQLCODE" + eol);
			}
			str.append(st6 + "     END-IF." + eol);
			str.append(st6 + "*>---------------------------------------" + eol);
			str.append(st6 + " CURSOR-LOCK-EFF." + eol);
		}
		// CURSOR-LOCK-EFF prepares LK_<table>0 for the current name whenever FLG-CURS-LOCK is
		// zero, which CHANGE-TABLE and TABLE-CLOSE set. It then opens the cursor on the primary
		// key and fetches the row. FLG-TABLE-LOCKR 2 tells CURSOR-UNLOCK to close it.
		str.append(st6 + "     IF FLG-CURS-LOCK = ZERO" + eol);
		if ((tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private"))
				|| (tab.dbtype == 2 && !tab.temporary.equalsIgnoreCase("noTemp"))) {
			str.append(st6 + "        MOVE TEMP-REAL-TAB TO TAB-NAME OF LOCK-STAT" + eol);
		} else
			str.append(st6 + "        MOVE REAL-TAB TO TAB-NAME OF LOCK-STAT" + eol);
		str.append(st6 + "        MOVE LOCK-STAT TO SQL-STAT" + eol);
		if (tab.dbtype != 5 && tab.dbtype != 4 && tab.dbtype != 3 && tab.dbtype != 6 && tab.dbtype != 2) {
			str.append(st6 + "*>      {move-lock-stat}" + eol);
			str.append(macro.moveLockStat("              ") + eol);
		}
		if (tab.dbtype != 5 && tab.dbtype != 4 && tab.dbtype != 3 && tab.dbtype != 6) {
			str.append(st6 + "*>      {free-lk0-curs}" + eol);
			str.append(st6 + "        EXEC SQL free :LK-" + tab.getTabName() + "-ID0 END-EXEC" + eol);
			str.append(st6 + "*>      EXEC SQL prepare {lk0-sql-curs}" + eol);
			str.append(st6 + "        EXEC SQL prepare :LK-" + tab.getTabName() + "-ID0" + eol);
			str.append(st6 + "                 from :SQL-STAT END-EXEC" + eol);
			str.append(st6 + "*>        EXEC SQL declare LK_{sql-curs}0 cursor " + eol);
			str.append(st6 + "        EXEC SQL declare LK_" + tab.getTabName() + "0 cursor " + eol);
			str.append(st6 + "*>               for {lk0-sql-curs}" + eol);
			str.append(st6 + "                 for :LK-" + tab.getTabName() + "-ID0" + eol);
		} else {
			str.append(st6 + "*>      EXEC SQL free :LK-{sql-curs}-ID0  END-EXEC" + eol);
			str.append(st6 + "        EXEC SQL free :LK-" + tab.getTabName() + "-ID0  END-EXEC" + eol);
			str.append(st6 + "*>      EXEC SQL prepare :LK-{sql-curs}-ID0" + eol);
			str.append(st6 + "        EXEC SQL prepare :LK-" + tab.getTabName() + "-ID0" + eol);
			str.append(st6 + "                 from :SQL-STAT END-EXEC" + eol);
			str.append(st6 + "*>      EXEC SQL declare LK_{sql-curs}0 cursor" + eol);
			str.append(st6 + "        EXEC SQL declare LK_" + tab.getTabName() + "0 cursor" + eol);
			if (tab.dbtype != 3 && tab.dbtype != 6) {
				str.append(st6 + "                 with hold" + eol);
			}
			str.append(st6 + "*>               for :LK-{sql-curs}-ID0" + eol);
			str.append(st6 + "                 for :LK-" + tab.getTabName() + "-ID0" + eol);
		}
		str.append(st6 + "        END-EXEC" + eol);
		str.append(st6 + "        MOVE ZERO TO FLG-TABLE-LOCKR" + eol);
		str.append(st6 + "        MOVE 1 TO FLG-CURS-LOCK" + eol);
		str.append(st6 + "     END-IF" + eol);
		if (tab.dbtype == 6) {
			str.append(st6 + "     IF NO-AUTOCOMMIT" + eol);
			str.append(st6 + "        EXEC SQL EXECUTE IMMEDIATE" + eol);
			str.append(st6 + "*>               \"SAVEPOINT LK_{sql-curs}\" " + eol);
			str.append(st6 + "               \"SAVEPOINT LK_" + tab.getTabName() + "\" " + eol);
			str.append(st6 + "        END-EXEC" + eol);
			str.append(st6 + "     END-IF" + eol);
		}
		str.append(st6 + "*>     EXEC SQL close LK_{sql-curs}0 END-EXEC" + eol);
		str.append(st6 + "     EXEC SQL close LK_" + tab.getTabName() + "0 END-EXEC" + eol);
		str.append(st6 + "*>     EXEC SQL open LK_{sql-curs}0" + eol);
		str.append(st6 + "     EXEC SQL open LK_" + tab.getTabName() + "0" + eol);
		str.append(st6 + "*>             {using-lock-statement}" + eol);
		str.append(macro.usingLock(tab.getPrimaryKey(), "                     ") + eol);
		str.append(st6 + "     END-EXEC" + eol);
		// For dbtypes other than 6 the fetch runs only after a clean open. dbtype 6 first handles
		// a failed open with the 55P03 mapping and the savepoint rollback, then fetches in the
		// ELSE branch.
		if (tab.dbtype != 6) {
			str.append(st6 + "     IF SQLCODE = ZERO " + eol);
		} else {
			str.append(st6 + "     IF SQLCODE NOT = ZERO " + eol);
			str.append(st6 + "        IF SQLSTATE = \"55P03\"      " + eol);
			str.append(st6 + "           MOVE 54 TO SQLCODE" + eol);
			str.append(st6 + "        END-IF" + eol);
			str.append(st6 + "        IF NO-AUTOCOMMIT" + eol);
			str.append(st6 + "           MOVE SQLCODE TO SAVE-SQLCODE" + eol);
			str.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
			str.append(st6 + "*>                  \"ROLLBACK TO SAVEPOINT LK_{sql-curs}\" " + eol);
			str.append(st6 + "                    \"ROLLBACK TO SAVEPOINT LK_" + tab.getTabName() + "\" "
					+ eol);
			str.append(st6 + "           END-EXEC" + eol);
			str.append(st6 + "           IF SQLCODE NOT = ZERO " + eol);
			str.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
			str.append(st6 + "           ELSE" + eol);
			str.append(st6 + "              MOVE SAVE-SQLCODE TO SQLCODE" + eol);
			str.append(st6 + "           END-IF" + eol);
			str.append(st6 + "        END-IF" + eol);
			str.append(st6 + "     ELSE" + eol);
		}

		str.append(st6 + "*>        EXEC SQL fetch LK_{sql-curs}0" + eol);
		str.append(st6 + "        EXEC SQL fetch LK_" + tab.getTabName() + "0" + eol);
		str.append(st6 + "*>             {into-statement}" + eol);
		str.append(macro.intoStat("                     ") + eol);
		str.append(st6 + "        END-EXEC" + eol);
		str.append(st6 + "        MOVE 2 TO FLG-TABLE-LOCKR" + eol);
		if (tab.dbtype == 6) {
			str.append(st6 + "        IF SQLCODE NOT = ZERO " + eol);
			str.append(st6 + "           IF SQLSTATE = \"55P03\"      " + eol);
			str.append(st6 + "              MOVE 54 TO SQLCODE" + eol);
			str.append(st6 + "           END-IF" + eol);
			str.append(st6 + "           IF NO-AUTOCOMMIT" + eol);
			str.append(st6 + "              MOVE SQLCODE TO SAVE-SQLCODE" + eol);
			str.append(st6 + "              EXEC SQL EXECUTE IMMEDIATE" + eol);
			str.append(st6 + "*>                     \"ROLLBACK TO SAVEPOINT LK_{sql-curs}\" " + eol);
			str.append(st6 + "                       \"ROLLBACK TO SAVEPOINT LK_" + tab.getTabName()
					+ "\" " + eol);
			str.append(st6 + "              END-EXEC" + eol);
			str.append(st6 + "              IF SQLCODE NOT = ZERO " + eol);
			str.append(st6 + "                 MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
			str.append(st6 + "              ELSE" + eol);
			str.append(st6 + "                 MOVE SAVE-SQLCODE TO SQLCODE" + eol);
			str.append(st6 + "              END-IF" + eol);
			str.append(st6 + "           END-IF" + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		// After the lock fetch, a fixed list of negative SQLCODEs sends control to FETCH-NEXT.
		str.append(st6 + "        IF SQLCODE = -107 OR -113 OR -233 OR -250 " + eol);
		str.append(st6 + "                               OR -263 OR -378" + eol);
		str.append(st6 + "           PERFORM FETCH-NEXT " + eol);
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "      END-IF." + eol);
		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		// CURSOR-UNLOCK closes the lock cursor that FLG-TABLE-LOCKR names and resets the flag.
		// Only dbtypes 5, 4, 3, 6 and 2 have the case for the LK_<table>1 cursor.
		str.append(st6 + " CURSOR-UNLOCK." + eol);

		if (tab.dbtype != 5 && tab.dbtype != 4 && tab.dbtype != 3 && tab.dbtype != 6 && tab.dbtype != 2) {
			str.append(st6 + "     IF FLG-TABLE-LOCKR = 2" + eol);
		} else {
			str.append(st6 + "     EVALUATE FLG-TABLE-LOCKR" + eol);
			str.append(st6 + "        WHEN 1" + eol);
			str.append(st6 + "*>          EXEC SQL close LK_{sql-curs}1 END-EXEC " + eol);
			str.append(st6 + "           EXEC SQL close LK_" + tab.getTabName() + "1 END-EXEC " + eol);
			str.append(st6 + "           MOVE ZERO TO FLG-TABLE-LOCKR" + eol);
			str.append(st6 + "        WHEN 2" + eol);
		}

		str.append(st6 + "*>           EXEC SQL close LK_{sql-curs}0 END-EXEC" + eol);
		str.append(st6 + "           EXEC SQL close LK_" + tab.getTabName() + "0 END-EXEC" + eol);
		str.append(st6 + "           MOVE ZERO TO FLG-TABLE-LOCKR" + eol);

		if (tab.dbtype != 5 && tab.dbtype != 4 && tab.dbtype != 3 && tab.dbtype != 6 && tab.dbtype != 2) {
			str.append(st6 + "     END-IF." + eol);
		} else {
			str.append(st6 + "     END-EVALUATE." + eol);
		}

		/*
		 * Prepare and Update
		 */
		str.append(st6 + "*>---------------------------------------" + eol);
		// PREPARE-AND-UPDATE prepares once per open (FLG-TABLE-UPD for dbtype 2, Macro text
		// otherwise), fills the host variables and executes. SQLCODE 0 with a row count other than
		// 1 becomes REC-NOT-FOUND with SQLCODE 100, as in TABLE-DELETE. dbtype 2 also maps 2601
		// and 2627 to REC-ALREADY-EXIST, and dbtype 6 wraps the statement in the UPD_ savepoint.
		str.append(st6 + " PREPARE-AND-UPDATE." + eol);
		str.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
		if (tab.dbtype == 2) {
			str.append(st6 + "     IF FLG-TABLE-UPD = ZERO" + eol);
			str.append(st6 + "*>      {free-ups-curs}" + eol);
			str.append(st6 + "        EXEC SQL free :UPS-" + tab.getTabName() + "-ID END-EXEC" + eol);
			str.append(st6 + "*>      EXEC SQL prepare {ups-sql-curs}" + eol);
			str.append(st6 + "        EXEC SQL prepare :UPS-" + tab.getTabName() + "-ID" + eol);
			str.append(st6 + "                 from :UPDATE-STAT END-EXEC" + eol);
			str.append(st6 + "        IF SQLCODE = ZERO" + eol);
			str.append(st6 + "           MOVE 1 TO FLG-TABLE-UPD" + eol);
			str.append(st6 + "        END-IF" + eol);
			str.append(st6 + "     END-IF" + eol);
		} else {
			str.append(st6 + "*>   {prep-upd-curs}" + eol);
			str.append(macro.prepUpdCurs("           ") + eol);
		}
		str.append(st6 + "     IF SQLCODE = ZERO" + eol);
		if (tab.dbtype == 6) {
			str.append(st6 + "        IF NO-AUTOCOMMIT" + eol);
			str.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
			str.append(st6 + "*>                  \"SAVEPOINT UPD_{sql-curs}\" " + eol);
			str.append(st6 + "                  \"SAVEPOINT UPD_" + tab.getTabName() + "\" " + eol);
			str.append(st6 + "           END-EXEC" + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "        PERFORM ALL-OUT-TO-DB " + eol);
		str.append(st6 + "        PERFORM UPDATE-IN-TO-DB " + eol);
		str.append(st6 + "        EXEC SQL" + eol);
		str.append(st6 + "*>            {execute-update-statement}" + eol);
		str.append(macro.execUpd("                    ") + eol);
		str.append(st6 + "        END-EXEC" + eol);
		str.append(
				st6 + "        IF  SQLCODE = 0 AND SQLERRD(3) NOT = 1" + eol);
		str.append(st6 + "            MOVE REC-NOT-FOUND TO EDBI-RCOP" + eol);
		str.append(st6 + "            MOVE 100           TO SQLCODE" + eol);
		if (tab.dbtype == 2) {
			str.append(st6 + "        ELSE" + eol);
			str.append(st6 + "            IF SQLCODE = 2601 OR 2627" + eol);
			str.append(st6 + "               MOVE REC-ALREADY-EXIST TO EDBI-RCOP" + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "        END-IF" + eol);
		if (tab.dbtype == 6) {
			str.append(st6 + "        IF SQLCODE NOT = ZERO AND NO-AUTOCOMMIT" + eol);
			str.append(st6 + "           MOVE SQLCODE TO SAVE-SQLCODE" + eol);
			str.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
			str.append(st6 + "*>                  \"ROLLBACK TO SAVEPOINT UPD_{sql-curs}\" " + eol);
			str.append(st6 + "                    \"ROLLBACK TO SAVEPOINT UPD_" + tab.getTabName() + "\" " + eol);
			str.append(st6 + "           END-EXEC" + eol);
			str.append(st6 + "           IF SQLCODE NOT = ZERO " + eol);
			str.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
			str.append(st6 + "           ELSE" + eol);
			str.append(st6 + "              MOVE SAVE-SQLCODE TO SQLCODE" + eol);
			str.append(st6 + "           END-IF" + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		// PREPARE-AND-DELETE uses the same savepoint pattern as the update, executing the Macro's
		// delete statement with the primary-key values; TABLE-DELETE judges the outcome.
		str.append(st6 + " PREPARE-AND-DELETE." + eol);
		str.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
		str.append(st6 + "*>   {prep-del-curs}" + eol);
		str.append(macro.prepDelCurs("           ") + eol);
		str.append(st6 + "     IF SQLCODE = ZERO" + eol);
		if (tab.dbtype == 6) {
			str.append(st6 + "        IF NO-AUTOCOMMIT" + eol);
			str.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
			str.append(st6 + "*>                  \"SAVEPOINT DEL_{sql-curs}\" " + eol);
			str.append(st6 + "                  \"SAVEPOINT DEL_" + tab.getTabName() + "\" " + eol);
			str.append(st6 + "           END-EXEC" + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "        PERFORM DELETE-IN-TO-DB " + eol);
		str.append(st6 + "*>      EXEC SQL execute {des-sql-curs} " + eol);
		// The execute target comes from macro.desSqlCurs(), and the USING list is the primary key
		// built by usingStat.
		str.append(st6 + "        EXEC SQL execute " + macro.desSqlCurs() + " " + eol);
		str.append(st6 + "*>                   {using-delete-statement}" + eol);
		str.append(macro.usingStat(tab.getPrimaryKey(), "                           ", true, false, false));
		str.append(st6 + "        END-EXEC" + eol);
		if (tab.dbtype == 6) {
			str.append(st6 + "        IF SQLCODE NOT = ZERO AND NO-AUTOCOMMIT" + eol);
			str.append(st6 + "           MOVE SQLCODE TO SAVE-SQLCODE" + eol);
			str.append(st6 + "           EXEC SQL EXECUTE IMMEDIATE" + eol);
			str.append(st6 + "*>                  \"ROLLBACK TO SAVEPOINT DEL_{sql-curs}\" " + eol);
			str.append(st6 + "                    \"ROLLBACK TO SAVEPOINT DEL_" + tab.getTabName() + "\" " + eol);
			str.append(st6 + "           END-EXEC" + eol);
			str.append(st6 + "           IF SQLCODE NOT = ZERO " + eol);
			str.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
			str.append(st6 + "           ELSE" + eol);
			str.append(st6 + "              MOVE SAVE-SQLCODE TO SQLCODE" + eol);
			str.append(st6 + "           END-IF" + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + "*>---------------------------------------" + eol);
		// FETCH-NEXT fetches one row and, when the current select is exhausted, moves on to the
		// next of NUM-SELECT selects by re-declaring and reopening the cursor. During a start with
		// flag E and LEN-KEY-START zero, a 100 becomes 5 in both SQLCODE and EDBI-RCOP.
		str.append(st6 + " FETCH-NEXT." + eol);
		str.append(st6 + "     PERFORM REAL-FETCH-NEXT " + eol);
		str.append(st6 + "     IF COD-OPER = \"S\" AND COM-FETC = \"E\" AND" + eol);
		str.append(st6 + "        LEN-KEY-START = 0 AND SQLCODE = 100" + eol);
		str.append(st6 + "        MOVE 5    TO EDBI-RCOP" + eol);
		str.append(st6 + "                     SQLCODE" + eol);
		str.append(st6 + "     END-IF" + eol);

		// Outside row-limit mode the loop runs while the fetch reports not found and selects
		// remain. While NUM-SELECT holds its initial value 1, the loop body never runs.
		if (edbi.getOption("-dmld") == null && edbi.getOption("-dmlu") == null && edbi.getOption("-dslu") == null
				&& edbi.getOption("-dsld") == null && edbi.getOption("-dpld") == null
				&& edbi.getOption("-dplu") == null) {
			if (tab.dbtype == 2) {
				str.append(st6 + "     PERFORM UNTIL SQLCODE NOT = 100 OR " + eol);
			} else {
				str.append(st6 + "     PERFORM UNTIL (SQLCODE NOT = 1403 AND " + eol);
				str.append(st6 + "                   SQLCODE NOT = 100 ) OR" + eol);
			}
			str.append(st6 + "                   ACT-NUM-SELECT = NUM-SELECT" + eol);
			str.append(st6 + "        ADD 1 TO ACT-NUM-SELECT" + eol);
			str.append(st6 + "        MOVE 0 TO FLG-CURS-DECL" + eol);
			str.append(st6 + "        IF EDBI-FETC = \"N\"" + eol);
			str.append(st6 + "           PERFORM REFRESH-KEY" + eol);
			str.append(st6 + "        END-IF" + eol);
			// EDBI-INDX is restored from OLD-IDX-N so that CHECK-INDX rebuilds the WHERE clause
			// for the same index before the reopen.
			str.append(st6 + "        MOVE OLD-IDX-N TO EDBI-INDX" + eol);
			str.append(st6 + "        PERFORM CHECK-INDX    " + eol);
			str.append(st6 + "        PERFORM CURSOR-CLOSE    " + eol);
			str.append(st6 + "        PERFORM CURSOR-OPEN     " + eol);
			str.append(st6 + "        IF SQLCODE NOT = ZERO" + eol);
			str.append(st6 + "           MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
			str.append(st6 + "        ELSE" + eol);
			str.append(st6 + "           PERFORM REAL-FETCH-NEXT " + eol);
		} else {
			// In row-limit mode a not-found fetch means either that the select is done or that a
			// page of ROW-LIMIT rows has ended. Example with ROW-LIMIT 100: after 40 rows
			// ACT-NUM-SELECT advances, and GOON drops to 0 once it passes NUM-SELECT. After 100
			// rows the select returns to 1 and I- takes the last O- oid, so the reopen fetches the
			// next page.
			str.append(st6 + "     MOVE 1 TO GOON" + eol);
			str.append(st6 + "     PERFORM UNTIL GOON = 0 OR" + eol);
			if (edbi.getOption("-dmld") == null && edbi.getOption("-dmlu") == null) {
				str.append(st6 + "         (SQLCODE NOT = 1403 AND SQLSTATE NOT = \"P0002\" AND" + eol);
				str.append(st6 + "          SQLCODE NOT = 100 )" + eol);
			} else {
				str.append(st6 + "         (SQLCODE NOT = 1403 AND SQLCODE NOT = 100 )" + eol);
			}
			str.append(st6 + "        IF (ROW-ACT-ROW > 0 AND ROW-LIMIT > ROW-ACT-ROW) OR" + eol);
			str.append(st6 + "            ROW-ACT-ROW = 0 " + eol);
			str.append(st6 + "           ADD 1 TO ACT-NUM-SELECT" + eol);
			str.append(st6 + "           IF ACT-NUM-SELECT > NUM-SELECT" + eol);
			str.append(st6 + "              MOVE 0 TO GOON" + eol);
			str.append(st6 + "           END-IF" + eol);
			str.append(st6 + "        END-IF" + eol);
			str.append(st6 + "        IF GOON = 1" + eol);
			str.append(st6 + "           IF ROW-ACT-ROW > 0 AND ROW-LIMIT NOT = 0 AND" + eol);
			str.append(st6 + "              ROW-LIMIT NOT > ROW-ACT-ROW" + eol);
			str.append(st6 + "              MOVE 1 TO ACT-NUM-SELECT" + eol);
			str.append(st6 + "*>            MOVE O-{oid-name} TO " + eol);
			str.append(st6 + "              MOVE O-" + EdbiIs.oidName + " TO " + eol);
			str.append(st6 + "*>                 I-{oid-name} " + eol);
			str.append(st6 + "                   I-" + EdbiIs.oidName + " " + eol);
			str.append(st6 + "           END-IF" + eol);
			str.append(st6 + "           MOVE 0 TO FLG-CURS-DECL" + eol);
			str.append(st6 + "           MOVE 0 TO ROW-ACT-ROW" + eol);
			str.append(st6 + "           IF EDBI-FETC = \"N\"" + eol);
			str.append(st6 + "              PERFORM REFRESH-KEY" + eol);
			str.append(st6 + "           END-IF" + eol);
			str.append(st6 + "           MOVE OLD-IDX-N TO EDBI-INDX" + eol);
			str.append(st6 + "           PERFORM CHECK-INDX    " + eol);
			str.append(st6 + "           PERFORM CURSOR-CLOSE    " + eol);
			str.append(st6 + "           PERFORM CURSOR-OPEN     " + eol);
			str.append(st6 + "           IF SQLCODE NOT = ZERO" + eol);
			str.append(st6 + "              MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
			str.append(st6 + "           ELSE" + eol);
			str.append(st6 + "              PERFORM REAL-FETCH-NEXT " + eol);
			str.append(st6 + "           END-IF" + eol);
		}

		// These two lines close both loop bodies above. The END-IF pairs with the open-failure
		// test in the plain branch and with IF GOON = 1 in the row-limit branch.
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "     END-PERFORM." + eol);
		// REAL-FETCH-NEXT holds the single FETCH on SEL_<table>. For dbtypes other than 2, SQLCODE
		// -1405 is treated as success.
		str.append(st6 + " REAL-FETCH-NEXT." + eol);
		str.append(st6 + "*>     EXEC SQL fetch SEL_{sql-curs}" + eol);
		str.append(st6 + "     EXEC SQL fetch SEL_" + tab.getTabName() + "" + eol);
		str.append(st6 + "*>                   {into-statement-vcob}" + eol);
		str.append(st6 + "     END-EXEC." + eol);
		if (tab.dbtype != 2) {
			str.append(st6 + "     IF SQLCODE = -1405" + eol);
			str.append(st6 + "        MOVE 0 TO SQLCODE." + eol);
		}
		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		// CHECK-INDX treats index 0 as index 1. A LOW-VALUE constraint from the caller becomes
		// spaces, and CL-WHERE is cleared before the Macro's per-index code builds it.
		str.append(st6 + " CHECK-INDX." + eol);
		str.append(st6 + "     IF EDBI-INDX = ZERO" + eol);
		str.append(st6 + "        MOVE 1         TO NEW-IDX-N" + eol);
		str.append(st6 + "     ELSE" + eol);
		str.append(st6 + "        MOVE EDBI-INDX TO NEW-IDX-N" + eol);
		str.append(st6 + "     END-IF" + eol);
		str.append(st6 + "     IF EDBI-WHERE-CONSTRAINT-INT = LOW-VALUE" + eol);
		str.append(st6 + "        MOVE SPACE TO EDBI-WHERE-CONSTRAINT-INT" + eol);
		str.append(st6 + "     END-IF" + eol);
		str.append(st6 + "     MOVE SPACES TO CL-WHERE OF SELECT-STAT" + eol);
		str.append(st6 + "*>    {check-index-procedure}" + eol);
		str.append(macro.checkIdxsProc("            ") + eol);

		str.append(st6 + "*>---------------------------------------" + eol);
		// CHANGE-TABLE resolves REAL-TAB for this call. When the effective name differs from the
		// last one, cursors and locks on the old table are closed first. The initial "-" in
		// SAVE-TAB skips this on the first call.
		str.append(st6 + " CHANGE-TABLE." + eol);
		str.append(st6 + "*> Change table" + eol);
		str.append(st6 + "     IF EDBI-TEFF NOT = SAVE-TAB AND" + eol);
		str.append(st6 + "        SAVE-TAB NOT = \"-\"" + eol);
		str.append(st6 + "        PERFORM CURSOR-CLOSE " + eol);
		str.append(st6 + "        MOVE ZERO TO FLG-CURS-DECL" + eol);
		if (tab.dbtype != 2) {
			str.append(st6 + "        IF FLG-CURS-EQUAL = 1" + eol);
			str.append(st6 + "*>       {close-sel-equal}" + eol);
			str.append(macro.closeSelEqual() + eol);
			str.append(st6 + "           MOVE ZERO TO FLG-CURS-EQUAL" + eol);
			str.append(st6 + "        END-IF" + eol);
		}
		str.append(st6 + "        PERFORM CURSOR-UNLOCK " + eol);
		str.append(st6 + "     END-IF" + eol);
		// EDBI-LPRE is capped at 95, the size of the name fields, and the prefix is prepended only
		// when the name does not already start with it. Example: prefix T_ with length 2 turns
		// ORDERS into T_ORDERS, while T_ORDERS stays as it is. STRING stops at the 95-character
		// target.
		str.append(st6 + "     IF EDBI-LPRE > 0" + eol);
		str.append(st6 + "        IF EDBI-LPRE > 95" + eol);
		str.append(st6 + "           MOVE 95 TO EDBI-LPRE" + eol);
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "        IF EDBI-PREF(1:EDBI-LPRE) NOT = EDBI-TEFF(1:EDBI-LPRE)" + eol);
		str.append(st6 + "           MOVE SPACE TO SAVE-TAB" + eol);
		str.append(st6 + "           STRING EDBI-PREF(1:EDBI-LPRE) EDBI-TEFF " + eol);
		str.append(st6 + "               INTO SAVE-TAB" + eol);
		str.append(st6 + "           END-STRING" + eol);
		str.append(st6 + "           MOVE SAVE-TAB TO EDBI-TEFF" + eol);
		str.append(st6 + "        END-IF" + eol);
		str.append(st6 + "     END-IF" + eol);
		// The resolved name is kept in SAVE-TAB and EDBI-TEFF is cleared; an all-space name
		// selects the table's own name.
		str.append(st6 + "     MOVE EDBI-TEFF TO SAVE-TAB" + eol);
		str.append(st6 + "     MOVE SPACE     TO EDBI-TEFF" + eol);
		str.append(st6 + "     IF SAVE-TAB = SPACES" + eol);
		str.append(st6 + "*>        MOVE '{sql-table}' TO REAL-TAB" + eol);
		str.append(st6 + "        MOVE '" + tab.getTabName() + "' TO REAL-TAB" + eol);
		str.append(st6 + "     ELSE" + eol);
		str.append(st6 + "        MOVE SAVE-TAB TO REAL-TAB" + eol);
		str.append(st6 + "     END-IF" + eol);
		if (tab.dbtype != 3 && tab.dbtype != 2) {
			str.append(st6 + "     MOVE REAL-TAB TO REAL-REAL-TAB" + eol);
		}
		// Temporary-table names get their prefix here: ORA-PRIVATE-TEM-PREFIX up to its first
		// space for dbtype 0 private, and # or ## for dbtype 2 private or global.
		if (tab.dbtype == 0 && tab.temporary.equalsIgnoreCase("private")) {
			str.append(st6 + "     STRING ORA-PRIVATE-TEM-PREFIX DELIMITED BY SPACE" + eol);
			str.append(st6 + "            REAL-TAB DELIMITED BY SPACE" + eol);
			str.append(st6 + "        INTO TEMP-REAL-TAB" + eol);
		} else if (tab.dbtype == 2 && tab.temporary.equalsIgnoreCase("private")) {
			str.append(st6 + "     STRING SRV-PRIVATE-TEM-PREFIX DELIMITED BY SIZE" + eol);
			str.append(st6 + "            REAL-TAB DELIMITED BY SPACE" + eol);
			str.append(st6 + "        INTO TEMP-REAL-TAB" + eol);
		} else if (tab.dbtype == 2 && tab.temporary.equalsIgnoreCase("global")) {
			str.append(st6 + "     STRING SRV-GLOBAL-TEM-PREFIX DELIMITED BY SIZE" + eol);
			str.append(st6 + "            REAL-TAB DELIMITED BY SPACE" + eol);
			str.append(st6 + "        INTO TEMP-REAL-TAB" + eol);
		}
		// A name beginning with a digit is wrapped in double quotes, built from REAL-REAL-TAB,
		// which keeps the unquoted form. Example: 9SALES becomes "9SALES".
		if (tab.dbtype != 2 && tab.dbtype != 3) {
			str.append(st6 + "     IF REAL-TAB-FIRST >= '0' AND <= '9'" + eol);
			str.append(st6 + "        MOVE SPACE TO REAL-TAB" + eol);
			str.append(st6 + "        STRING '\"' REAL-REAL-TAB DELIMITED BY SPACE" + eol);
			str.append(st6 + "               '\"' INTO REAL-TAB" + eol);
			str.append(st6 + "     END-IF" + eol);
		}
		// Zeroing FLG-CURS-LOCK makes the lock paragraphs prepare their lock cursor again for the
		// resolved name.
		str.append(st6 + "     MOVE ZERO TO FLG-CURS-LOCK." + eol);

		str.append(st6 + "*>---------------------------------------" + eol);
		// RUN-AND-EXEC runs the text in SQL-STAT as a one-off statement: free, prepare, execute,
		// free. A failed prepare sets SYSTEM-ERROR, while a failed execute only leaves SQLCODE for
		// the caller to test. dbtypes 3 and 6 skip the free before the prepare.
		str.append(st6 + " RUN-AND-EXEC." + eol);
		if (tab.dbtype != 3 && tab.dbtype != 6) {
			str.append(st6 + "*>   EXEC SQL free {xs-sql-curs} " + eol);
			str.append(st6 + "     EXEC SQL free :XS-" + tab.getTabName() + "-ID END-EXEC" + eol);
		}
		str.append(st6 + "*>   EXEC SQL prepare {xs-sql-curs} " + eol);
		str.append(st6 + "     EXEC SQL prepare :XS-" + tab.getTabName() + "-ID " + eol);
		str.append(st6 + "              from :SQL-STAT END-EXEC" + eol);
		str.append(st6 + "     IF SQLCODE NOT = ZERO" + eol);
		str.append(st6 + "        MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
		str.append(st6 + "     ELSE" + eol);
		str.append(st6 + "*>      EXEC SQL execute {xs-sql-curs} END-EXEC" + eol);
		str.append(st6 + "        EXEC SQL execute :XS-" + tab.getTabName() + "-ID END-EXEC" + eol);
		str.append(st6 + "*>      {free-xs-curs}" + eol);
		str.append(st6 + "        EXEC SQL free :XS-" + tab.getTabName() + "-ID END-EXEC" + eol);
		str.append(st6 + "     END-IF." + eol);
		str.append(st6 + "*>---------------------------------------" + eol);

		// CONTR-KEY's body is the Macro's per-index key check, which TABLE-START uses to decide
		// where positioning stops.
		str.append(st6 + " CONTR-KEY." + eol);
		str.append(st6 + "*>    {contr-index-procedure}" + eol);
		str.append(macro.contrIdxsProc("            ") + eol);
		str.append(st6 + "     ." + eol);

		// UPDATE-IN-TO-DB, DELETE-IN-TO-DB and SELECT-IN-TO-DB share one Macro body built from the
		// U- and I- prefixes.
		str.append(st6 + " UPDATE-IN-TO-DB." + eol);
		str.append(st6 + "*>    {upda-in-to-db}" + eol);
		str.append(macro.indMove("            ", "U-", "I-"));
		str.append(st6 + "     ." + eol);

		str.append(st6 + " DELETE-IN-TO-DB." + eol);
		str.append(st6 + "*>    {dele-in-to-db}" + eol);
		str.append(macro.indMove("            ", "U-", "I-"));
		str.append(st6 + "     ." + eol);

		str.append(st6 + " SELECT-IN-TO-DB." + eol);
		str.append(st6 + "*>    {sele-in-to-db}" + eol);
		str.append(macro.indMove("            ", "U-", "I-"));

		str.append(st6 + "     ." + eol);
		str.append(st6 + " SELECT-FL-IN-TO-DB." + eol);
		str.append(macro.indSLMove("            ", "I-"));
		str.append(st6 + "     ." + eol);

		str.append(st6 + " ALL-OUT-TO-DB." + eol);
		str.append(st6 + "*>    {all-out-to-db}" + eol);
		str.append(macro.fieldMove("            ", "S-", "O-"));
		str.append(st6 + "     ." + eol);

		// After the Macro's row move, row-limit mode saves the O- oid in SAV- so that REFRESH-KEY
		// can put it back into I- before a reopen. The key values are saved last.
		str.append(st6 + " ALL-OUT-FROM-DB." + eol);
		str.append(st6 + "*>    {all-out-from-db}" + eol);
		str.append(macro.moveOutFromDB("            "));
		if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || edbi.getOption("-dslu") != null
				|| edbi.getOption("-dsld") != null || edbi.getOption("-dpld") != null
				|| edbi.getOption("-dplu") != null) {
			str.append(st6 + "*>    MOVE O-{oid-name} TO " + eol);
			str.append(st6 + "      MOVE O-" + EdbiIs.oidName + " TO " + eol);
			str.append(st6 + "*>         SAV-{oid-name} " + eol);
			str.append(st6 + "           SAV-" + EdbiIs.oidName + " " + eol);
		}

		str.append(st6 + "*>    {save-val-key}" + eol);
		str.append(macro.saveValKey("            "));
		str.append(st6 + "     ." + eol);

		// CONTR-INVERTED-FETCH-KEY sets FLG-INVERTED, which TABLE-START clears at its top, before
		// the Macro's key code.
		str.append(st6 + " CONTR-INVERTED-FETCH-KEY." + eol);
		str.append(st6 + "*>    {contr-inverted-fetch-key}" + eol);
		str.append(st6 + "      MOVE 1 TO FLG-INVERTED." + eol);
		str.append(macro.contrValKey("            "));

		// REFRESH-KEY restores the key, and in row-limit mode the oid, from the values
		// ALL-OUT-FROM-DB saved, so a reopened cursor starts from them.
		str.append(st6 + " REFRESH-KEY." + eol);
		if (edbi.getOption("-dmld") != null || edbi.getOption("-dmlu") != null || edbi.getOption("-dslu") != null
				|| edbi.getOption("-dsld") != null || edbi.getOption("-dpld") != null
				|| edbi.getOption("-dplu") != null) {
			str.append(st6 + "*>    MOVE SAV-{oid-name} TO " + eol);
			str.append(st6 + "      MOVE SAV-" + EdbiIs.oidName + " TO " + eol);
			str.append(st6 + "*>         I-{oid-name} " + eol);
			str.append(st6 + "           I-" + EdbiIs.oidName + " " + eol);
		}
		str.append(st6 + "*>    {move-val-to-key}" + eol);
		str.append(macro.moveValToKey("            "));
		str.append(st6 + "     ." + eol);

		str.append(st6 + "*>-----------------------------------------------------------" + eol);

		// ERROR-FILE runs after every dispatched operation. It copies SQLCA results into
		// CHECK-FILE and, when the operation left EDBI-RCOP at zero, maps SQLCODE to a return
		// code. The Macro's commit-counter code runs first, and dbtype 6 turns SQLSTATE P0002 into
		// 100 before anything is copied.
		str.append(st6 + " ERROR-FILE." + eol);
		str.append(st6 + "*>   {perform-commit-count}." + eol);
		str.append(macro.performCommitCount("            "));
		if (tab.dbtype == 6) {
			str.append(st6 + "     IF SQLSTATE = \"P0002\"" + eol);
			str.append(st6 + "        MOVE 100 TO SQLCODE" + eol);
			str.append(st6 + "     END-IF" + eol);
		}
		str.append(st6 + "     MOVE SQLCODE    TO EDBI-RCDB" + eol);
		str.append(st6 + "     MOVE SQLERRD(2) TO EDBI-RCIS" + eol);
		// A row count (I) keeps its EDBI-NROW and key info (K) keeps its EDBI-ERMC. Other
		// operations get the message only when SQLCODE is nonzero.
		str.append(st6 + "     IF COD-OPER NOT = \"I\"" + eol);
		str.append(st6 + "        MOVE SQLERRD(3) TO EDBI-NROW" + eol);
		str.append(st6 + "     END-IF" + eol);
		str.append(st6 + "     MOVE SQLWARN    TO EDBI-WARN" + eol);
		str.append(st6 + "     IF COD-OPER NOT = \"K\" AND SQLCODE NOT = 0" + eol);
		str.append(st6 + "        MOVE SQLERRMC   TO EDBI-ERMC" + eol);
		str.append(st6 + "     END-IF" + eol);

		// A non-start operation that reports NO-MORE-REC or REC-NOT-FOUND keeps that code only
		// with SQLCODE 100; any other SQLCODE turns it into SYSTEM-ERROR. This is why paragraphs
		// that report not-found force SQLCODE to 100.
		str.append(st6 + "     IF COD-OPER NOT = \"S\" AND" + eol);
		str.append(st6 + "        (EDBI-RCOP = NO-MORE-REC OR" + eol);
		str.append(st6 + "         EDBI-RCOP = REC-NOT-FOUND) AND" + eol);
		str.append(st6 + "        SQLCODE NOT = 100" + eol);
		str.append(st6 + "        MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);

		str.append(st6 + "     ELSE IF EDBI-RCOP = ZERO" + eol);

		// SQLCODE 0 and the FILE-NOT-FOUND value 19 pass through as the return code. The
		// lock-conflict codes give REC-LOCKED: -244/244 for dbtype 7, -1102/1102 for 8, and -54/54
		// otherwise. dbtype 2 adds 1222, and dbtype 3 adds -1205 and 1205 but lacks -54. Unlisted
		// codes give SYSTEM-ERROR.
		str.append(st6 + "        EVALUATE SQLCODE" + eol);
		str.append(st6 + "           WHEN 0" + eol);
		str.append(st6 + "                MOVE SQLCODE TO EDBI-RCOP" + eol);
		str.append(st6 + "           WHEN FILE-NOT-FOUND" + eol);
		str.append(st6 + "                MOVE SQLCODE TO EDBI-RCOP" + eol);
		if (tab.dbtype == 7) {
			str.append(st6 + "           WHEN -244 " + eol);
		} else if (tab.dbtype == 8) {
			str.append(st6 + "           WHEN -1102 " + eol);
		} else if (tab.dbtype != 3) {
			str.append(st6 + "           WHEN -54 " + eol);
		}
		if (tab.dbtype != 3) {
			str.append(st6 + "                MOVE REC-LOCKED    TO EDBI-RCOP" + eol);
		}

		if (tab.dbtype == 7) {
			str.append(st6 + "           WHEN 244 " + eol);
		} else if (tab.dbtype == 8) {
			str.append(st6 + "           WHEN 1102 " + eol);
		} else
			str.append(st6 + "           WHEN 54 " + eol);
		str.append(st6 + "                MOVE REC-LOCKED    TO EDBI-RCOP" + eol);

		if (tab.dbtype == 2) {
			str.append(st6 + "           WHEN 1222 " + eol);
			str.append(st6 + "                MOVE REC-LOCKED    TO EDBI-RCOP" + eol);
		}

		if (tab.dbtype == 3) {
			str.append(st6 + "           WHEN -1205 " + eol);
			str.append(st6 + "                MOVE REC-LOCKED    TO EDBI-RCOP" + eol);
			str.append(st6 + "           WHEN 1205 " + eol);
			str.append(st6 + "                MOVE REC-LOCKED    TO EDBI-RCOP" + eol);
		}
		// The remaining codes are mapped the same way for every dbtype.
		str.append(st6 + "           WHEN -242 " + eol);
		str.append(st6 + "                MOVE FILE-LOCKED    TO EDBI-RCOP" + eol);
		str.append(st6 + "           WHEN -104" + eol);
		str.append(st6 + "                MOVE TOO-FILES-OPEN TO EDBI-RCOP" + eol);
		str.append(st6 + "           WHEN -206" + eol);
		str.append(st6 + "                MOVE FILE-NOT-FOUND TO EDBI-RCOP" + eol);
		str.append(st6 + "           WHEN -387 " + eol);
		str.append(st6 + "                MOVE INVALID-PERMISSION TO EDBI-RCOP" + eol);
		str.append(st6 + "           WHEN -313 " + eol);
		str.append(st6 + "                MOVE INVALID-PERMISSION TO EDBI-RCOP" + eol);

		str.append(st6 + "           WHEN -272 " + eol);
		str.append(st6 + "                MOVE INVALID-PERMISSION TO EDBI-RCOP" + eol);
		str.append(st6 + "           WHEN -273 " + eol);
		str.append(st6 + "                MOVE INVALID-PERMISSION TO EDBI-RCOP" + eol);
		str.append(st6 + "           WHEN -274 " + eol);
		str.append(st6 + "                MOVE INVALID-PERMISSION TO EDBI-RCOP" + eol);
		str.append(st6 + "           WHEN -275 " + eol);
		str.append(st6 + "                MOVE INVALID-PERMISSION TO EDBI-RCOP" + eol);

		str.append(st6 + "           WHEN OTHER " + eol);
		str.append(st6 + "                IF  EDBI-RCOP = 0" + eol);
		str.append(st6 + "                    MOVE SYSTEM-ERROR TO EDBI-RCOP" + eol);
		str.append(st6 + "                END-IF" + eol);
		str.append(st6 + "         END-EVALUATE" + eol);
		str.append(st6 + "      END-IF." + eol);

		str.append(st6 + "*>-----------------------------------------------------------" + eol);
		// TABLE-NOT-FOUND's body is Macro text. TABLE-OPEN skips it under -nocheck, but TABLE-DROP
		// performs it regardless.
		str.append(st6 + " TABLE-NOT-FOUND." + eol);
		str.append(macro.statusFS35() + eol);

		/*
		 * Close
		 */
		str.append(st6 + " TABLE-CLOSE." + eol);
		// TABLE-CLOSE closes both select cursors, frees the statements, releases locks and commits
		// for dbtypes 7 and 6. It then zeroes every prepare and cursor flag and blanks FLAG-OPEN,
		// so the next open starts from nothing. dbtypes 3 and 8 commit through EDBI-COMMIT after
		// the period following FLAG-OPEN, still within this paragraph.
		str.append(st6 + "     MOVE ZERO TO SQLCODE" + eol);
		if (tab.dbtype != 2) {
			str.append(st6 + "*>       {close-sel-equal}" + eol);
			str.append(macro.closeSelEqual());
		}
		str.append(st6 + "*>     EXEC SQL close SEL_{sql-curs} END-EXEC" + eol);
		str.append(st6 + "     EXEC SQL close SEL_" + tab.getTabName() + " END-EXEC" + eol);
		str.append(st6 + "*>   {free-sql-curs}" + eol);
		str.append(macro.freeSqlCurs("           "));
		str.append(st6 + "     PERFORM CURSOR-UNLOCK " + eol);
		if (tab.dbtype == 7 || tab.dbtype == 6) {
			str.append(st6 + "     EXEC SQL commit END-EXEC" + eol);
		}
		// SQLCODE is zeroed after the close, free and unlock calls, so their results do not reach
		// ERROR-FILE.
		str.append(st6 + "     MOVE ZERO  TO SQLCODE" + eol);
		str.append(st6 + "     MOVE ZERO  TO FLG-CURS-OPEN" + eol);
		str.append(st6 + "     MOVE ZERO  TO FLG-CURS-DECL" + eol);
		if (tab.dbtype != 2) {
			str.append(st6 + "     MOVE ZERO  TO FLG-CURS-EQUAL" + eol);
		}
		str.append(st6 + "     MOVE ZERO  TO FLG-CURS-LOCK" + eol);
		str.append(st6 + "     MOVE ZERO  TO FLG-TABLE-INS" + eol);
		str.append(st6 + "     MOVE ZERO  TO FLG-TABLE-UPD" + eol);
		str.append(st6 + "     MOVE ZERO  TO FLG-TABLE-DEL" + eol);
		str.append(st6 + "     MOVE SPACE TO FLAG-OPEN." + eol);

		if (tab.dbtype == 3 || tab.dbtype == 8) {
			str.append(st6 + "     CALL \"EDBI-COMMIT\" USING SQLCODE" + eol);
			str.append(st6 + "                                      SQLERRMC." + eol);
		}
		str.append(st6 + " TABLE-CLOSE-EX." + eol);
		str.append(st6 + "     EXIT." + eol);

		str.append(st6 + "*> {commit-count-paragraph}" + eol);
		str.append(macro.commitCountPar());

		// With -entrypoints the program ends by copying edb.prd, matching the edb.ini and edb.wrk
		// copies emitted earlier under the same option.
		if (edbi.getOption("-entrypoints") != null) {
			str.append(st6 + " COPY \"edb.prd\"." + eol);
		}
	}
}
