package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.easydb.Bridges;
import com.veltera.rts.Factory;

/**
 * Embedded SQL and the EasyDB indexed file handler (veltera.file.index=easydb) against an in-memory H2 database:
 * the programs are compiled with Pcc, the EasyDB bridge is the one EdbiIs writes for the file's XML description.
 */
class EsqlEasyDBTest {

	/** An UPDATE of two of three rows, then what the SQLCA tells of it. */
	private static final String UPDATE = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "           EXEC SQL INCLUDE SQLCA END-EXEC.\n"
			+ "           EXEC SQL BEGIN DECLARE SECTION END-EXEC.\n"
			+ "       01 USR     PIC X(8) VALUE \"SA\".\n"
			+ "       01 PWD     PIC X(8) VALUE SPACES.\n"
			+ "       01 ID-NUM  PIC 9(3).\n"
			+ "           EXEC SQL END DECLARE SECTION END-EXEC.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           EXEC SQL CONNECT :USR IDENTIFIED BY :PWD END-EXEC.\n"
			+ "           EXEC SQL CREATE TABLE T (ID INT) END-EXEC.\n"
			+ "           PERFORM VARYING ID-NUM FROM 1 BY 1 UNTIL ID-NUM > 3\n"
			+ "               EXEC SQL INSERT INTO T VALUES (:ID-NUM) END-EXEC\n"
			+ "           END-PERFORM.\n"
			+ "           MOVE 1 TO ID-NUM.\n"
			+ "           EXEC SQL UPDATE T SET ID = ID + 10 WHERE ID > :ID-NUM\n"
			+ "           END-EXEC.\n"
			+ "           DISPLAY SQLCODE \" \" SQLERRD(3).\n"
			+ "           STOP RUN.\n";

	/** A cursor opened through a handle on three rows and fetched through it to the end. */
	private static final String HANDLE = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "           EXEC SQL INCLUDE SQLCA END-EXEC.\n"
			+ "           EXEC SQL BEGIN DECLARE SECTION END-EXEC.\n"
			+ "       01 USR     PIC X(8) VALUE \"SA\".\n"
			+ "       01 PWD     PIC X(8) VALUE SPACES.\n"
			+ "       01 ID-NUM  PIC 9(3).\n"
			+ "       01 CH      USAGE HANDLE.\n"
			+ "           EXEC SQL END DECLARE SECTION END-EXEC.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           EXEC SQL CONNECT :USR IDENTIFIED BY :PWD END-EXEC.\n"
			+ "           EXEC SQL CREATE TABLE T (ID INT) END-EXEC.\n"
			+ "           PERFORM VARYING ID-NUM FROM 1 BY 1 UNTIL ID-NUM > 3\n"
			+ "               EXEC SQL INSERT INTO T VALUES (:ID-NUM) END-EXEC\n"
			+ "           END-PERFORM.\n"
			+ "           EXEC SQL OPEN :CH FOR SELECT ID FROM T ORDER BY ID END-EXEC.\n"
			+ "           PERFORM UNTIL SQLCODE NOT = 0\n"
			+ "               EXEC SQL FETCH :CH INTO :ID-NUM END-EXEC\n"
			+ "               IF SQLCODE = 0 DISPLAY ID-NUM END-IF\n"
			+ "           END-PERFORM.\n"
			+ "           STOP RUN.\n";

	/** Statements prepared from a row of a table of statements, then rows inserted FOR 3 ROWS through a function. */
	private static final String ROWS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "           EXEC SQL INCLUDE SQLCA END-EXEC.\n"
			+ "           EXEC SQL BEGIN DECLARE SECTION END-EXEC.\n"
			+ "       01 USR     PIC X(8) VALUE \"SA\".\n"
			+ "       01 PWD     PIC X(8) VALUE SPACES.\n"
			+ "       01 N       PIC 9(3).\n"
			+ "       01 STMTS.\n"
			+ "          05 STMT PIC X(40) OCCURS 2.\n"
			+ "       01 TABL.\n"
			+ "          05 ID-NUM  PIC S9(4) COMP OCCURS 3.\n"
			+ "           EXEC SQL END DECLARE SECTION END-EXEC.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           EXEC SQL CONNECT :USR IDENTIFIED BY :PWD END-EXEC.\n"
			+ "           MOVE \"CREATE TABLE T (ID INT)\" TO STMT(1).\n"
			+ "           MOVE \"CREATE TABLE U (ID INT)\" TO STMT(2).\n"
			+ "           EXEC SQL PREPARE S1 FROM :STMT(2) END-EXEC.\n"
			+ "           EXEC SQL EXECUTE S1 END-EXEC.\n"
			+ "           MOVE -1 TO ID-NUM(1) MOVE -2 TO ID-NUM(2).\n"
			+ "           MOVE -3 TO ID-NUM(3).\n"
			+ "           EXEC SQL INSERT INTO U VALUES (ABS(:ID-NUM)) FOR 3 ROWS\n"
			+ "           END-EXEC.\n"
			+ "           EXEC SQL SELECT SUM(ID) INTO :N FROM U END-EXEC.\n"
			+ "           DISPLAY SQLCODE \" \" N.\n"
			+ "           STOP RUN.\n";

	/** The connection the EasyDB bridge opens through EDBI-CONNECT, and its autocommit flag (byte 201). */
	private static final String CONNECT = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "           EXEC SQL INCLUDE SQLCA END-EXEC.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           MOVE SPACES TO SQLERRMC.\n"
			+ "           CALL \"EDBI-CONNECT\" USING SQLCODE SQLERRMC.\n"
			+ "           DISPLAY SQLCODE \" \" SQLERRMC(201:1).\n"
			+ "           STOP RUN.\n";

	/** The repro's custfile, described for EdbiIs. */
	private static final String CUSTFILE_XML = ""
			+ "<table name='custfile' type='idx' maxRecLen='44' minRecLen='44' keyCount='2'>\n"
			+ " <key segCount='1' duplicate='false'>\n"
			+ "  <segment offset='0' size='5'/>\n"
			+ "  <part name='CUST_ID'/>\n"
			+ " </key>\n"
			+ " <key segCount='1' duplicate='true'>\n"
			+ "  <segment offset='25' size='10'/>\n"
			+ "  <part name='CUST_CITY'/>\n"
			+ " </key>\n"
			+ " <field name='CUST_ID' offset='0' size='5' type='NUMUNSIGNED' digits='5' scale='0'/>\n"
			+ " <field name='CUST_NAME' offset='5' size='20' type='ALPHANUM'/>\n"
			+ " <field name='CUST_CITY' offset='25' size='10' type='ALPHANUM'/>\n"
			+ " <field name='CUST_BAL' offset='35' size='9' type='NUMSIGNED' digits='9' scale='2'/>\n"
			+ "</table>\n";

	/** Writes four customers and one again, closes and opens the file again, starts on either key and reads on. */
	private static final String CUSTOMERS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. IDX.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       INPUT-OUTPUT SECTION.\n"
			+ "       FILE-CONTROL.\n"
			+ "           SELECT CUST-FILE ASSIGN TO \"custfile\"\n"
			+ "               ORGANIZATION IS INDEXED ACCESS MODE IS DYNAMIC\n"
			+ "               RECORD KEY IS CUST-ID\n"
			+ "               ALTERNATE RECORD KEY IS CUST-CITY WITH DUPLICATES\n"
			+ "               FILE STATUS IS FS.\n"
			+ "       DATA DIVISION.\n"
			+ "       FILE SECTION.\n"
			+ "       FD CUST-FILE.\n"
			+ "       01 CUST-REC.\n"
			+ "          05 CUST-ID    PIC 9(5).\n"
			+ "          05 CUST-NAME  PIC X(20).\n"
			+ "          05 CUST-CITY  PIC X(10).\n"
			+ "          05 CUST-BAL   PIC S9(7)V99.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 FS           PIC XX.\n"
			+ "       01 I            PIC 9.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           OPEN OUTPUT CUST-FILE.\n"
			+ "           PERFORM VARYING I FROM 1 BY 1 UNTIL I > 4\n"
			+ "              COMPUTE CUST-ID = I * 10\n"
			+ "              MOVE I TO CUST-NAME\n"
			+ "              IF I < 3 MOVE \"ROME\" TO CUST-CITY\n"
			+ "              ELSE MOVE \"MILAN\" TO CUST-CITY END-IF\n"
			+ "              MOVE I TO CUST-BAL\n"
			+ "              WRITE CUST-REC\n"
			+ "           END-PERFORM.\n"
			+ "           MOVE 20 TO CUST-ID.\n"
			+ "           WRITE CUST-REC.\n"
			+ "           DISPLAY \"DUP \" FS.\n"
			+ "           CLOSE CUST-FILE.\n"
			+ "           OPEN I-O CUST-FILE.\n"
			+ "           DISPLAY \"OPEN \" FS.\n"
			+ "           MOVE 20 TO CUST-ID.\n"
			+ "           START CUST-FILE KEY IS >= CUST-ID.\n"
			+ "           READ CUST-FILE NEXT.\n"
			+ "           DISPLAY \"START \" FS \" \" CUST-ID.\n"
			+ "           MOVE \"MILAN\" TO CUST-CITY.\n"
			+ "           START CUST-FILE KEY IS = CUST-CITY.\n"
			+ "           PERFORM UNTIL FS NOT = \"00\" AND FS NOT = \"02\"\n"
			+ "              READ CUST-FILE NEXT\n"
			+ "                 NOT AT END DISPLAY CUST-CITY CUST-ID\n"
			+ "              END-READ\n"
			+ "           END-PERFORM.\n"
			+ "           DISPLAY \"END \" FS.\n"
			+ "           CLOSE CUST-FILE.\n"
			+ "           STOP RUN.\n";

	@TempDir
	Path dir;

	/**
	 * Runs the program in a thread of its own (a run unit with its own connections) with the settings, ending as
	 * the generated main does (stopRun, without its System.exit); returns what it printed.
	 */
	private String run(String name, String... settings) throws Exception {
		AtomicReference<String> printed = new AtomicReference<String>();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		Thread t = new Thread(() -> {
			try {
				Programs.install(settings);
				printed.set(Programs.run(dir, name));
				Factory.stopRun(0, false);
			} catch (Throwable e) {
				failure.set(e);
			}
		});
		t.start();
		t.join(30000);
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		return printed.get();
	}

	private String compileAndRun(String source, String url, String... options) throws Exception {
		Programs.install();
		Programs.compile(dir, new String[] { "hello" }, options, true, source);
		return run("HELLO", "code_prefix", dir.toString(), "jdbc.driver", "org.h2.Driver", "jdbc.url", url);
	}

	@Test
	void anUpdateLeavesItsRowCountInSqlerrd3() throws Exception {
		// the count is read before the statement moves on to its next result (which has none: -1)
		assertEquals("000000000 000000002\n", compileAndRun(UPDATE, "jdbc:h2:mem:upd", "-cnlz", "-sp=" + dir));
		assertEquals("000000000 000000002\n",
				compileAndRun(UPDATE, "jdbc:h2:mem:upd", "-cp", "-xms", "-cnlz", "-sp=" + dir));
	}

	@Test
	void edbiConnectCountsAnUnsetAutocommitAsOffAsTheConnectionIs() throws Exception {
		// veltera.jdbc.autocommit unset: EsqlRuntime opens the connection with autocommit off, and EDBI-CONNECT
		// tells the bridge "0", so that it sets its savepoints
		assertEquals("0 0\n", compileAndRun(CONNECT, "jdbc:h2:mem:edbi", "-sp=" + dir));
	}

	@Test
	void aCursorGivenThroughAHandleIsFetched() throws Exception {
		// FETCH :CH has no cursor name to look up (a NullPointerException while compiling)
		assertEquals("001\n002\n003\n", compileAndRun(HANDLE, "jdbc:h2:mem:hndl", "-cnlz", "-sp=" + dir));
	}

	@Test
	void aStatementPreparedFromARowAndRowsInsertedThroughAFunction() throws Exception {
		// PREPARE took the first row of STMTS (no table U); the FOR clause after ABS(...) was lost (one row)
		assertEquals("000000000 006\n", compileAndRun(ROWS, "jdbc:h2:mem:rows", "-cnlz", "-sp=" + dir));
	}

	@Test
	void aRecordKindWhoseTableNameHasAHyphenGetsItsOwnTable() throws Exception {
		Programs.install();
		assertEquals(0, Bridges.write(dir, CUSTFILE_XML.replace("</table>", ""
				+ " <conditions>\n"
				+ "  <condition number='1' table='cust-a' name='CUST_CITY' op='EQ'>'ROME'</condition>\n"
				+ " </conditions>\n"
				+ "</table>"), "-dp"));
	}

	@Test
	void aDateFieldOfYearsOnlyGetsANumericColumn() throws Exception {
		Programs.install();
		assertEquals(0, Bridges.write(dir, ""
				+ "<table name='years' type='idx' maxRecLen='7' minRecLen='7' keyCount='1'>\n"
				+ " <key segCount='1' duplicate='false'>\n"
				+ "  <segment offset='0' size='5'/>\n"
				+ "  <part name='Y_ID'/>\n"
				+ " </key>\n"
				+ " <field name='Y_ID' offset='0' size='5' type='NUMUNSIGNED' digits='5' scale='0'/>\n"
				+ " <field name='Y_YEAR' offset='5' size='2' type='NUMUNSIGNED' digits='2' scale='0' format='YY'/>\n"
				+ "</table>\n", "-dp"));
		// a two-digit year is a number in the table, as the bridge moves it (not a DATE)
		assertTrue(Files.readString(dir.resolve("EDBI-years.pgs")).contains("Y_YEAR NUMERIC("));
	}

	@Test
	void anIndexedFileStartsOnEitherKeyThroughTheEasyDBBridge() throws Exception {
		String url = "jdbc:h2:mem:easydb;MODE=PostgreSQL;DATABASE_TO_LOWER=TRUE;DB_CLOSE_DELAY=-1";
		try (Connection c = DriverManager.getConnection(url, "SA", "")) {
			// the PostgreSQL catalog view the bridge (-dp) looks its table up in, which H2 lacks
			c.createStatement().execute("CREATE VIEW PG_TABLES AS SELECT TABLE_NAME AS TABLENAME"
					+ " FROM INFORMATION_SCHEMA.TABLES");
			Programs.install();
			assertEquals(0, Bridges.write(dir, CUSTFILE_XML, "-dp"));
			Programs.compile(dir, new String[] { "EDBI-custfile", "idx" }, new String[] { "-sp=" + dir }, true,
					Files.readString(dir.resolve("EDBI-custfile.pgs")), CUSTOMERS);
			// H2's duplicate key (SQLCODE 23505, SQLSTATE 23505) is 22; START >= takes the key and its relation
			// (not "first"); the table outlives CLOSE
			assertEquals("DUP 22\n"
					+ "OPEN 00\n"
					+ "START 00 20\n"
					+ "MILAN     30\n"
					+ "MILAN     40\n"
					+ "ROME      10\n"
					+ "ROME      20\n"
					+ "END 10\n", run("IDX", "code_prefix", dir.toString(), "file.index", "easydb", "jdbc.driver",
					"org.h2.Driver", "jdbc.url", url, "jdbc.user", "SA"));
			c.createStatement().execute("SHUTDOWN");
		}
	}
}
