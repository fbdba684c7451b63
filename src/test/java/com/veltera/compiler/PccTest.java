package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.BehindLicence;

/** The compiler driver: Pcc.analyze as the IDE and the debugger call it, and Pcc's command line. */
class PccTest {

	/**
	 * TOTAL adds 2, 4, 6 and 8 to reach 20, which is past 10, so a run displays HELLO and 00020.
	 * The error positions asserted below count from the first line of this text.
	 */
	private static final String HELLO = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 N      PIC 9(3) VALUE 0.\n"
			+ "       01 TOTAL  PIC 9(5) VALUE 0.\n"
			+ "       01 MSG    PIC X(10).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           MOVE \"HELLO\" TO MSG.\n"
			+ "           PERFORM VARYING N FROM 1 BY 1 UNTIL N > 4\n"
			+ "               COMPUTE TOTAL = TOTAL + N * 2\n"
			+ "           END-PERFORM.\n"
			+ "           IF TOTAL > 10\n"
			+ "               DISPLAY MSG \" \" TOTAL\n"
			+ "           ELSE\n"
			+ "               DISPLAY \"SMALL\"\n"
			+ "           END-IF.\n"
			+ "           STOP RUN.\n";

	@TempDir
	Path dir;

	/**
	 * Analysis runs behind the licence. The tests using assertTimeoutPreemptively install it
	 * again, because their lambdas run on another thread.
	 */
	@BeforeEach
	void behindTheLicence() throws Exception {
		BehindLicence.install();
	}

	private Path write(String name, String text) throws Exception {
		Path src = dir.resolve(name);
		Files.writeString(src, text);
		return src;
	}

	private static CobolProgram analyze(Path src, Errors errors) {
		OptionList opts = new OptionList(new String[] { src.toString() });
		Pcc pcc = Pcc.analyze(src.toString(), opts, errors, null, null, null);
		// Each source holds one PROGRAM-ID, so exactly one program comes back.
		assertEquals(1, pcc.getCobolPrograms().size());
		return pcc.getCobolPrograms().get(0);
	}

	/** Level, name, offset and size of each entry of WORKING-STORAGE, depth first. */
	private static void layout(VariableDeclarationList list, List<String> out) {
		// Children follow their parent before its next sibling, and the expected list of the
		// layout test depends on that order.
		for (int i = 0; i < list.getItemNum(); i++) {
			VariableDeclaration vd = list.getAt(i);
			out.add(vd.getLevel() + " " + vd.getName() + " " + vd.getOffset() + " " + vd.globalLen());
			layout(vd.getChildren(), out);
		}
	}

	@Test
	void aProgramWithTheCommonVerbsAnalyzesWithoutMessages() throws Exception {
		Errors errors = new Errors();
		CobolProgram cp = analyze(write("hello.cbl", HELLO), errors);
		assertEquals(List.of(), errors.getAllMessages());
		// N, TOTAL and MSG make three 01 entries.
		assertEquals(3, cp.getDataDivision().getWorkingStorageSection().getVariableDeclarationList().getItemNum());
	}

	/** MODIFY of a window AT LINE or AT COLUMN, and SET HANDLE OF to NULL or to HANDLE of an item without OF, are accepted. */
	@Test
	void modifyAtLineAndSetHandleOfAnalyzeWithoutMessages() throws Exception {
		Errors errors = new Errors();
		analyze(write("mod.cbl", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. MOD.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 WIN-H  HANDLE OF WINDOW.\n"
				+ "       01 A      PIC X(4).\n"
				+ "       LINKAGE SECTION.\n"
				+ "       01 L      PIC X(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN.\n"
				+ "           MODIFY WIN-H AT LINE 3.\n"
				+ "           MODIFY WIN-H AT COLUMN 4.\n"
				+ "           SET HANDLE OF L TO HANDLE A.\n"
				+ "           SET HANDLE OF L TO NULL.\n"
				+ "           STOP RUN.\n"), errors);
		assertEquals(List.of(), errors.getAllMessages());
	}

	@Test
	void anUndeclaredDataNameGivesItsErrorWithFileAndLine() throws Exception {
		Path src = write("bad.cbl", HELLO.replace("TO MSG.", "TO NOSUCH."));
		Errors errors = new Errors();
		analyze(src, errors);
		assertEquals(List.of("--S: #35 Undefined data item NOSUCH; file = " + src + ", line = 10, col 20"),
				errors.getAllMessages());
	}

	@Test
	void workingStorageGetsTheOffsetsAndSizesOfTheCobolRules() throws Exception {
		Errors errors = new Errors();
		CobolProgram cp = analyze(write("ws.cbl", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. WSTEST.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 CUST.\n"
				+ "          05 CUST-ID      PIC X(6) VALUE \"A00001\".\n"
				+ "          05 CUST-BAL     PIC S9(5)V99 COMP-3 VALUE -12.5.\n"
				+ "          05 CUST-LINES   OCCURS 3 INDEXED BY LX.\n"
				+ "             10 LINE-QTY  PIC 9(3).\n"
				+ "             10 LINE-CODE PIC XX.\n"
				+ "          05 CUST-DATE    PIC 9(8).\n"
				+ "          05 CUST-YMD REDEFINES CUST-DATE.\n"
				+ "             10 CUST-YYYY PIC 9(4).\n"
				+ "             10 CUST-MMDD PIC 9(4).\n"
				+ "          05 CUST-FLAG    PIC X VALUE \"Y\".\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           STOP RUN.\n"), errors);
		List<String> layout = new ArrayList<String>();
		layout(cp.getDataDivision().getWorkingStorageSection().getVariableDeclarationList(), layout);
		// CUST-BAL packs 7 digits and a sign into 4 bytes. CUST-LINES is 3 × (3 + 2) = 15 bytes,
		// listed once with one set of children. CUST-YMD redefines CUST-DATE and shares offset 25,
		// and the group ends at 33 + 1 = 34.
		assertEquals(List.of("1 CUST 0 34", "5 CUST-ID 0 6", "5 CUST-BAL 6 4", "5 CUST-LINES 10 15",
				"10 LINE-QTY 10 3", "10 LINE-CODE 13 2", "5 CUST-DATE 25 8", "5 CUST-YMD 25 8", "10 CUST-YYYY 25 4",
				"10 CUST-MMDD 29 4", "5 CUST-FLAG 33 1"), layout);
		assertEquals(List.of(), errors.getAllMessages());
	}

	@Test
	void aClauseGivenTwiceGivesInvalidClause() throws Exception {
		Path src = write("clause.cbl", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CLAUSE.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 REC.\n"
				+ "          05 FLD PIC X(4) PIC X(2).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           STOP RUN.\n");
		Errors errors = new Errors();
		analyze(src, errors);
		// The error is reported at the second PIC, the clause given twice.
		assertEquals(List.of("--S: #29 Invalid clause  PICTURE; file = " + src + ", line = 6, col 19"),
				errors.getAllMessages());
	}

	/** BLANK in a screen entry followed by neither ZERO nor a screen attribute is an error, not an endless parse. */
	@Test
	void aBlankWhenNotZeroInAScreenGivesAnError() throws Exception {
		Path src = write("scr.cbl", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. SCR.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 QTY PIC 9 VALUE 3.\n"
				+ "       SCREEN SECTION.\n"
				+ "       01 S1.\n"
				+ "          05 LINE 2 COL 2 PIC 9 FROM QTY BLANK WHEN SPACE.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY S1.\n"
				+ "           STOP RUN.\n");
		Errors errors = new Errors();
		// The timeout is preemptive, so an endless parse fails after 30 seconds instead of hanging
		// the run.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			BehindLicence.install(); // the timeout's own thread
			analyze(src, errors);
		});
		assertEquals(List.of("--S: #15 Unexpected token <BLANK>; file = " + src + ", line = 8, col 34"),
				errors.getAllMessages());
	}

	/** A subscript left open where column 72 cuts the line ("3)." is in columns 73-75) is an error, not an endless parse. */
	@Test
	void aSubscriptCutAtColumn72GivesAnError() throws Exception {
		// With 15 spaces of indentation, DISPLAY and 46 spaces, MSG sits in columns 69-71 and "("
		// in 72, the last column read.
		Path src = write("cut.cbl", HELLO.replace("DISPLAY MSG \" \" TOTAL\n", "DISPLAY" + " ".repeat(46) + "MSG(3).\n"));
		Errors errors = new Errors();
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			BehindLicence.install(); // the timeout's own thread
			analyze(src, errors);
		});
		assertEquals(List.of("--S: #15 Unexpected token <(>; file = " + src + ", line = 15, col 64"),
				errors.getAllMessages());
	}

	@Test
	void theCommandLineCompileStopsAtTheLicenceWithoutWritingAClass() throws Exception {
		Path src = write("hello.cbl", HELLO);
		// Pcc's own classes come first, then the test class path, so the child JVM finds Pcc and
		// what it loads.
		String cp = Path.of(Pcc.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		// This runs the same Java as the test. The child JVM never runs the BehindLicence install
		// of this test.
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", cp, Pcc.class.getName(), "-od=" + dir, src.toString()).redirectErrorStream(true).start();
		// A compile that hangs is killed after 20 seconds and then fails on assertTrue(done).
		boolean done = p.waitFor(20, TimeUnit.SECONDS);
		if (!done) {
			p.destroyForcibly();
		}
		assertTrue(done);
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// An uncaught exception in main ends the JVM with status 1 and prints the "Exception in
		// thread" line, merged into out from stderr.
		assertEquals(1, p.exitValue(), out);
		assertTrue(out.startsWith("Exception in thread \"main\""), out);
		// Neither case of the class name may be written.
		assertFalse(Files.exists(dir.resolve("HELLO.class")) || Files.exists(dir.resolve("hello.class")));
	}
}
