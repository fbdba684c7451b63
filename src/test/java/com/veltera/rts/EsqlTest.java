package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.CobolProgram;
import com.veltera.compiler.Errors;
import com.veltera.compiler.GeneralErrorException;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.phases.Phases;

/** A COBOL program with EXEC SQL, compiled and run against an in-memory H2 database through JDBC. */
class EsqlTest {

	/** Inserts three rows, fetches them back through a cursor, counts them with SELECT INTO. */
	private static final String PROGRAM = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "           EXEC SQL INCLUDE SQLCA END-EXEC.\n"
			+ "           EXEC SQL BEGIN DECLARE SECTION END-EXEC.\n"
			+ "       01 USR     PIC X(8) VALUE \"SA\".\n"
			+ "       01 PWD     PIC X(8) VALUE SPACES.\n"
			+ "       01 ID-NUM  PIC 9(3).\n"
			+ "       01 NAME    PIC X(6).\n"
			+ "           EXEC SQL END DECLARE SECTION END-EXEC.\n"
			+ "       01 I       PIC 9 VALUE 0.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           EXEC SQL CONNECT :USR IDENTIFIED BY :PWD END-EXEC.\n"
			+ "           IF SQLCODE NOT = 0\n"
			+ "               DISPLAY \"NOT CONNECTED \" SQLCODE\n"
			+ "               STOP RUN\n"
			+ "           END-IF.\n"
			+ "           EXEC SQL CREATE TABLE T (ID INT, NAME VARCHAR(6)) END-EXEC.\n"
			+ "           PERFORM VARYING ID-NUM FROM 1 BY 1 UNTIL ID-NUM > 3\n"
			+ "               MOVE \"ROW\" TO NAME\n"
			+ "               EXEC SQL INSERT INTO T VALUES (:ID-NUM, :NAME) END-EXEC\n"
			+ "           END-PERFORM.\n"
			+ "           EXEC SQL COMMIT END-EXEC.\n"
			+ "           EXEC SQL DECLARE C1 CURSOR FOR\n"
			+ "               SELECT ID, NAME FROM T ORDER BY ID DESC END-EXEC.\n"
			+ "           EXEC SQL OPEN C1 END-EXEC.\n"
			+ "           PERFORM UNTIL SQLCODE NOT = 0 OR I > 5\n"
			+ "               EXEC SQL FETCH C1 INTO :ID-NUM, :NAME END-EXEC\n"
			+ "               IF SQLCODE = 0\n"
			+ "                   DISPLAY ID-NUM \" \" NAME \"|\"\n"
			+ "               END-IF\n"
			+ "               ADD 1 TO I\n"
			+ "           END-PERFORM.\n"
			+ "           DISPLAY SQLCODE.\n"
			+ "           EXEC SQL CLOSE C1 END-EXEC.\n"
			+ "           EXEC SQL SELECT COUNT(*) INTO :ID-NUM FROM T END-EXEC.\n"
			+ "           DISPLAY ID-NUM.\n"
			+ "           STOP RUN.\n";

	@TempDir
	Path dir;

	/** The steps of StandardPhases, which is not loaded: its class initialisation runs the licence check. */
	static class TestPhases implements Phases {
		final List<String> sources = new ArrayList<String>();

		public void generateSourceCode(Pcc pcc) throws GeneralErrorException {
			((CobolProgram) pcc).doCode();
		}

		public int generateBinaryCode(Pcc pcc) {
			for (CobolProgram cp : pcc.getCobolPrograms()) {
				sources.add(cp.getProgName());
			}
			return 0;
		}
	}

	/**
	 * Compiles the source with the options and runs it in a thread of its own (a run unit of its own, with its own
	 * connections) against the database at the URL, ending as the generated main does (stopRun, without its
	 * System.exit); returns what it printed. Its STOP RUN must end with 0.
	 */
	private String compileAndRun(String source, String url, String... options) throws Exception {
		BehindLicence.install();
		Field f = Config.class.getDeclaredField("activationStates");
		f.setAccessible(true);
		char[] states = (char[]) f.get(null);
		char state = states[1];
		states[1] = 'O';
		Path src = dir.resolve("hello.cbl");
		Files.writeString(src, source);
		List<String> args = new ArrayList<String>(List.of(options));
		args.addAll(List.of("-cnlz", "-sp=" + dir, src.toString()));
		TestPhases phases = new TestPhases();
		Errors errors = new Errors();
		try {
			Pcc.run(src.toString(), dir + File.separator, new OptionList(args.toArray(new String[0])), phases, errors,
					null, true, null);
		} finally {
			states[1] = state;
		}
		assertEquals(List.of(), errors.getAllMessages());
		String cp = new File(Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, err, "-nowarn", "-d", dir.toString(), "-cp", cp,
				phases.sources.get(0));
		assertEquals(0, rc, err.toString());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
			Thread t = new Thread(() -> {
				try {
					BehindLicence.install("jdbc.driver", "org.h2.Driver", "jdbc.url", url);
					VelteraSystem.set(com.veltera.gui.GuiFactory.class, new com.veltera.gui.client.swing.GuiFactoryImpl());
					VelteraCall program = (VelteraCall) cl.loadClass("HELLO").getConstructor().newInstance();
					Factory.activeCallsPush(program, new Object[0]);
					try {
						program.call(null);
					} catch (StopRunException e) {
						assertEquals(0, e.getExitCode());
					}
					Factory.stopRun(0, false);
				} catch (Throwable e) {
					failure.set(e);
				}
			});
			System.setOut(new PrintStream(printed, true));
			t.start();
			t.join(10000);
		} finally {
			System.setOut(out);
		}
		if (failure.get() != null) {
			throw new AssertionError(failure.get());
		}
		return printed.toString().replace("\r", "");
	}

	@Test
	void insertedRowsComeBackThroughACursor() throws Exception {
		// the fetch after the last row sets SQLCODE to 100; the same on the pointer runtime (rts_n)
		String printed = "003 ROW   |\n002 ROW   |\n001 ROW   |\n000000100\n003\n";
		assertEquals(printed, compileAndRun(PROGRAM, "jdbc:h2:mem:esql"));
		assertEquals(printed, compileAndRun(PROGRAM, "jdbc:h2:mem:esql", "-cp", "-xms"));
		// stopRun closed the program's connection: the in-memory database is gone
		SQLException gone = assertThrows(SQLException.class,
				() -> DriverManager.getConnection("jdbc:h2:mem:esql;IFEXISTS=TRUE", "SA", "").close());
		assertEquals(90146, gone.getErrorCode());
	}

	@Test
	void aFailedConnectLeavesTheDriversErrorInSqlcode() throws Exception {
		// H2 refuses to open a database that does not exist with IFEXISTS (its error 90146)
		assertEquals("NOT CONNECTED 000090146\n", compileAndRun(PROGRAM, "jdbc:h2:mem:none;IFEXISTS=TRUE"));
	}

	@Test
	void aVarcharGroupOf49LevelsIsOneHostVariable() throws Exception {
		String program = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "           EXEC SQL INCLUDE SQLCA END-EXEC.\n"
			+ "           EXEC SQL BEGIN DECLARE SECTION END-EXEC.\n"
			+ "       01 USR     PIC X(8) VALUE \"SA\".\n"
			+ "       01 PWD     PIC X(8) VALUE SPACES.\n"
			+ "       01 H-VC.\n"
			+ "          49 H-VC-LEN PIC S9(4) COMP.\n"
			+ "          49 H-VC-TXT PIC X(20).\n"
			+ "           EXEC SQL END DECLARE SECTION END-EXEC.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           EXEC SQL CONNECT :USR IDENTIFIED BY :PWD END-EXEC.\n"
			+ "           EXEC SQL CREATE TABLE T (VC VARCHAR(20)) END-EXEC.\n"
			+ "           MOVE 5 TO H-VC-LEN MOVE \"HELLOWORLD\" TO H-VC-TXT.\n"
			+ "           EXEC SQL INSERT INTO T VALUES (:H-VC) END-EXEC.\n"
			+ "           DISPLAY SQLCODE.\n"
			+ "           MOVE 0 TO H-VC-LEN MOVE ALL \"#\" TO H-VC-TXT.\n"
			+ "           EXEC SQL SELECT VC INTO :H-VC FROM T END-EXEC.\n"
			+ "           DISPLAY SQLCODE \" \" H-VC-LEN \" \" H-VC-TXT(1:H-VC-LEN).\n"
			+ "           STOP RUN.\n";
		// the length goes in and comes back with the text, not as a column of its own
		String printed = "000000000\n000000000 0005 HELLO\n";
		assertEquals(printed, compileAndRun(program, "jdbc:h2:mem:esql"));
		assertEquals(printed, compileAndRun(program, "jdbc:h2:mem:esql", "-cp", "-xms"));
	}

	@Test
	void executeImmediateLeavesItsRowCountInSqlerrd3() throws Exception {
		String program = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "           EXEC SQL INCLUDE SQLCA END-EXEC.\n"
			+ "           EXEC SQL BEGIN DECLARE SECTION END-EXEC.\n"
			+ "       01 USR     PIC X(8) VALUE \"SA\".\n"
			+ "       01 PWD     PIC X(8) VALUE SPACES.\n"
			+ "       01 STMT    PIC X(40).\n"
			+ "           EXEC SQL END DECLARE SECTION END-EXEC.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           EXEC SQL CONNECT :USR IDENTIFIED BY :PWD END-EXEC.\n"
			+ "           EXEC SQL CREATE TABLE T (ID INT, VC VARCHAR(6)) END-EXEC.\n"
			+ "           EXEC SQL INSERT INTO T VALUES (1, 'A') END-EXEC.\n"
			+ "           EXEC SQL INSERT INTO T VALUES (2, 'B') END-EXEC.\n"
			+ "           EXEC SQL EXECUTE IMMEDIATE\n"
			+ "               'UPDATE T SET VC = VC || ''!'' WHERE ID >= 1' END-EXEC.\n"
			+ "           DISPLAY SQLCODE \" \" SQLERRD(3).\n"
			+ "           MOVE \"DELETE FROM T WHERE ID = 2\" TO STMT.\n"
			+ "           EXEC SQL EXECUTE IMMEDIATE :STMT END-EXEC.\n"
			+ "           DISPLAY SQLCODE \" \" SQLERRD(3).\n"
			+ "           STOP RUN.\n";
		// a literal UPDATE of two rows, a DELETE of one from a host variable
		String printed = "000000000 000000002\n000000000 000000001\n";
		assertEquals(printed, compileAndRun(program, "jdbc:h2:mem:esql"));
		assertEquals(printed, compileAndRun(program, "jdbc:h2:mem:esql", "-cp", "-xms"));
	}

	@Test
	void aNullFetchedIntoABinaryPicXSetsTheIndicator() throws Exception {
		String program = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "           EXEC SQL INCLUDE SQLCA END-EXEC.\n"
			+ "           EXEC SQL BEGIN DECLARE SECTION END-EXEC.\n"
			+ "       01 USR     PIC X(8) VALUE \"SA\".\n"
			+ "       01 PWD     PIC X(8) VALUE SPACES.\n"
			+ "       01 BIN     PIC X(4).\n"
			+ "       01 IND     PIC S9(4) COMP.\n"
			+ "           EXEC SQL END DECLARE SECTION END-EXEC.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           EXEC SQL VAR BIN IS RAW END-EXEC.\n"
			+ "           EXEC SQL CONNECT :USR IDENTIFIED BY :PWD END-EXEC.\n"
			+ "           EXEC SQL CREATE TABLE T (ID INT, B VARBINARY(4)) END-EXEC.\n"
			+ "           EXEC SQL INSERT INTO T (ID) VALUES (1) END-EXEC.\n"
			+ "           EXEC SQL SELECT B INTO :BIN:IND FROM T END-EXEC.\n"
			+ "           DISPLAY SQLCODE.\n"
			+ "           IF IND = -1 DISPLAY \"NULL\".\n"
			+ "           STOP RUN.\n";
		// the NULL column sets the indicator to -1 instead of ending the run
		String printed = "000000000\nNULL\n";
		assertEquals(printed, compileAndRun(program, "jdbc:h2:mem:esqlbin"));
		assertEquals(printed, compileAndRun(program, "jdbc:h2:mem:esqlbin", "-cp", "-xms"));
	}

	@Test
	void aPositionedUpdateOf300ColumnsCompiles() throws Exception {
		StringBuilder cols = new StringBuilder(), sets = new StringBuilder();
		for (int i = 1; i <= 300; i++) {
			cols.append("               , C" + i + " INT\n");
			sets.append("               " + (i > 1 ? "," : " ") + " C" + i + " = 7\n");
		}
		String program = ""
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
			+ "           EXEC SQL CREATE TABLE T (ID INT PRIMARY KEY\n" + cols + "               ) END-EXEC.\n"
			+ "           EXEC SQL INSERT INTO T (ID) VALUES (1) END-EXEC.\n"
			+ "           EXEC SQL DECLARE C1 CURSOR FOR SELECT ID FROM T\n"
			+ "               FOR UPDATE END-EXEC.\n"
			+ "           EXEC SQL OPEN C1 END-EXEC.\n"
			+ "           EXEC SQL FETCH C1 INTO :ID-NUM END-EXEC.\n"
			+ "           EXEC SQL UPDATE T SET\n" + sets + "               WHERE CURRENT OF C1 END-EXEC.\n"
			+ "           EXEC SQL CLOSE C1 END-EXEC.\n"
			+ "           EXEC SQL SELECT C300 INTO :ID-NUM FROM T END-EXEC.\n"
			+ "           DISPLAY ID-NUM.\n"
			+ "           STOP RUN.\n";
		// the 300th SET value opens a wrapper of the generated Java, which must be closed
		assertEquals("007\n", compileAndRun(program, "jdbc:h2:mem:esqlupd"));
	}
}
