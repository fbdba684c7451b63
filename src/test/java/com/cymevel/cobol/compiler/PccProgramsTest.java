package com.cymevel.cobol.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.cymevel.cobol.rununit.Environment;
import com.cymevel.cobol.rununit.ICallable;
import com.veltera.rts.BehindLicence;

/** Compiles COBOL programs with the second compiler's Pcc (its parser, walk, emitter and javac) and runs them on its runtime. */
class PccProgramsTest {

	/** What the compiler and the programs print: the runtime's Console keeps the stream it finds when it loads. */
	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
	private static PrintStream saved;

	@TempDir
	Path dir;

	@BeforeAll
	static void setUp() throws Exception {
		BehindLicence.install();
		saved = System.out;
		System.setOut(new PrintStream(OUT, true));
	}

	@AfterAll
	static void tearDown() {
		System.setOut(saved);
	}

	/**
	 * Writes the sources (name, text pairs) as dir/name.cbl and compiles them together as Pcc does (without its
	 * System.exit); returns the exit status and leaves the printout in OUT.
	 */
	private int compile(String... namesAndSources) throws Exception {
		List<String> args = new ArrayList<>(List.of("-zmf", "--ILOUTPUT(" + dir + ")"));
		for (int i = 0; i < namesAndSources.length; i += 2) {
			Files.writeString(dir.resolve(namesAndSources[i] + ".cbl"), namesAndSources[i + 1]);
			args.add(dir.resolve(namesAndSources[i] + ".cbl").toString());
		}
		OUT.reset();
		return new Compiler(args.toArray(new String[0])).run();
	}

	/** Runs the program's entry point as its main does, without the System.exit; returns what it printed. */
	private String run(String program) throws Exception {
		OUT.reset();
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
			// a dynamic CALL finds the called program through the context class loader
			Thread.currentThread().setContextClassLoader(cl);
			@SuppressWarnings("unchecked")
			Class<? extends ICallable> c = (Class<? extends ICallable>) cl.loadClass(program);
			ICallable instance = Environment.load(c);
			c.getMethod("$ENTRY$0", Object[].class).invoke(instance, (Object) new Object[0]);
		} finally {
			Thread.currentThread().setContextClassLoader(context);
		}
		return OUT.toString().replace("\r", "");
	}

	private String compileAndRun(String program, String source) throws Exception {
		assertEquals(0, compile(program.toLowerCase(), source), OUT.toString());
		return run(program);
	}

	/**
	 * Relative file, dynamic access: a WRITE to a slot that holds a record is INVALID KEY 22 (OUTPUT and I-O), a WRITE
	 * in I-O to an empty slot succeeds; a READ, DELETE or START = at key 0 is INVALID KEY 23, a START >= 0 finds key 1.
	 */
	@Test
	void relativeWriteDuplicateAndKeyZero() throws Exception {
		assertEquals("00 22 00 22 23 23 23 00 0001 [AA]\n", compileAndRun("RELDK", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RELDK.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT RELF ASSIGN TO \"" + dir.resolve("reldk.dat") + "\"\n"
				+ "               ORGANIZATION IS RELATIVE ACCESS MODE IS DYNAMIC\n"
				+ "               RELATIVE KEY IS RK FILE STATUS IS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD RELF.\n"
				+ "       01 RREC PIC XX.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       01 RK PIC 9(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT RELF\n"
				+ "           MOVE 2 TO RK MOVE \"BB\" TO RREC\n"
				+ "           WRITE RREC DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           WRITE RREC DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           CLOSE RELF\n"
				+ "           OPEN I-O RELF\n"
				+ "           MOVE 1 TO RK MOVE \"AA\" TO RREC\n"
				+ "           WRITE RREC DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           WRITE RREC DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           MOVE 0 TO RK\n"
				+ "           READ RELF DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           DELETE RELF DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           START RELF KEY = RK DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           START RELF KEY >= RK DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           READ RELF NEXT DISPLAY RK \" [\" RREC \"]\"\n"
				+ "           CLOSE RELF\n"
				+ "           GOBACK.\n"));
	}

	/**
	 * Relative file: with dynamic access a REWRITE replaces the record at the RELATIVE KEY, not the one last read (none
	 * there is INVALID KEY 23); with sequential access, after START and READ NEXT, it replaces the record read, and
	 * after a DELETE or a READ NEXT or PREVIOUS at end, or with no READ since OPEN I-O, it is 43. A length not a whole
	 * number of records is 39 on OPEN I-O, while OPEN OUTPUT truncates it.
	 */
	@Test
	void relativeRewriteAtTheKey() throws Exception {
		assertEquals("39 00 00 23 43 00 43 43 43 11 CC CC \n", compileAndRun("RELRW", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RELRW.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT RELD ASSIGN TO \"" + dir.resolve("relrw.dat") + "\"\n"
				+ "               ORGANIZATION IS RELATIVE ACCESS MODE IS DYNAMIC\n"
				+ "               RELATIVE KEY IS RK FILE STATUS IS FS.\n"
				+ "           SELECT RELS ASSIGN TO \"" + dir.resolve("relrw.dat") + "\"\n"
				+ "               ORGANIZATION IS RELATIVE ACCESS MODE IS SEQUENTIAL\n"
				+ "               RELATIVE KEY IS RK FILE STATUS IS FS.\n"
				+ "           SELECT RELQ ASSIGN TO \"" + dir.resolve("relrw.dat") + "\"\n"
				+ "               ORGANIZATION IS SEQUENTIAL.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD RELD.\n"
				+ "       01 DREC PIC XX.\n"
				+ "       FD RELS.\n"
				+ "       01 SREC PIC XX.\n"
				+ "       FD RELQ.\n"
				+ "       01 QREC PIC XXX.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       01 RK PIC 9(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT RELQ WRITE QREC CLOSE RELQ\n"
				+ "           OPEN I-O RELD DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           OPEN OUTPUT RELD DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           MOVE 1 TO RK MOVE \"AA\" TO DREC WRITE DREC\n"
				+ "           MOVE 2 TO RK MOVE \"BB\" TO DREC WRITE DREC\n"
				+ "           MOVE 3 TO RK MOVE \"CC\" TO DREC WRITE DREC\n"
				+ "           CLOSE RELD\n"
				+ "           OPEN I-O RELD\n"
				+ "           MOVE 1 TO RK READ RELD\n"
				+ "           MOVE 2 TO RK MOVE \"22\" TO DREC\n"
				+ "           REWRITE DREC DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           MOVE 4 TO RK\n"
				+ "           REWRITE DREC DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           CLOSE RELD\n"
				+ "           OPEN I-O RELS REWRITE SREC\n"
				+ "           DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           MOVE 1 TO RK START RELS KEY = RK\n"
				+ "           READ RELS NEXT MOVE \"11\" TO SREC\n"
				+ "           REWRITE SREC DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           READ RELS NEXT DELETE RELS\n"
				+ "           REWRITE SREC DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           READ RELS NEXT READ RELS NEXT\n"
				+ "           REWRITE SREC DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           READ RELS PREVIOUS READ RELS PREVIOUS\n"
				+ "           READ RELS PREVIOUS\n"
				+ "           REWRITE SREC DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           CLOSE RELS\n"
				+ "           OPEN INPUT RELS\n"
				+ "           PERFORM 3 TIMES\n"
				+ "              READ RELS NEXT DISPLAY SREC \" \" WITH NO ADVANCING\n"
				+ "           END-PERFORM\n"
				+ "           DISPLAY \"\"\n"
				+ "           CLOSE RELS\n"
				+ "           GOBACK.\n"));
	}

	/** A negative numeric item (display, packed, binary) is below the figurative ZERO, in IF and EVALUATE; text still compares with ZERO as text. */
	@Test
	void negativeItemIsBelowFigurativeZero() throws Exception {
		assertEquals("TTTFNEG T\n", compileAndRun("ZCMP", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. ZCMP.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 ND PIC S9(3)V9 VALUE -0.5.\n"
				+ "       01 SP PIC S9(5)V99 COMP-3 VALUE -50.\n"
				+ "       01 SB PIC S9(4) COMP VALUE -7.\n"
				+ "       01 R  PIC X(4) VALUE SPACES.\n"
				+ "       01 XX PIC X(3) VALUE \"000\".\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           IF ND < ZERO MOVE \"T\" TO R(1:1) END-IF\n"
				+ "           IF SP < ZERO MOVE \"T\" TO R(2:1) END-IF\n"
				+ "           IF SB < ZEROS MOVE \"T\" TO R(3:1) END-IF\n"
				+ "           IF ND > ZERO MOVE \"T\" TO R(4:1)\n"
				+ "           ELSE MOVE \"F\" TO R(4:1) END-IF\n"
				+ "           DISPLAY R WITH NO ADVANCING\n"
				+ "           EVALUATE TRUE\n"
				+ "              WHEN SP < ZERO DISPLAY \"NEG \" WITH NO ADVANCING\n"
				+ "              WHEN OTHER DISPLAY \"POS \" WITH NO ADVANCING\n"
				+ "           END-EVALUATE\n"
				+ "           IF XX = ZERO DISPLAY \"T\" ELSE DISPLAY \"F\" END-IF\n"
				+ "           GOBACK.\n"));
	}

	/** MOVE into a level-01 numeric item cuts the high-order digits that do not fit once the value has the item's decimals. */
	@Test
	void moveIntoLevel01NumericCutsHighOrderDigits() throws Exception {
		assertEquals("     -2.50 T    234.50    234.50\n", compileAndRun("TRUNC", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. TRUNC.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 X  PIC S9V99.\n"
				+ "       01 X3 PIC S9(3)V99.\n"
				+ "       01 XC PIC S9(3)V9(3) COMP.\n"
				+ "       01 R  PIC X VALUE \"F\".\n"
				+ "       01 E1 PIC -(6)9.99.\n"
				+ "       01 E2 PIC -(6)9.99.\n"
				+ "       01 E3 PIC -(6)9.99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE -12.5 TO X MOVE X TO E1\n"
				+ "           IF X = -2.5 MOVE \"T\" TO R END-IF\n"
				+ "           MOVE 1234.5 TO X3 MOVE X3 TO E2\n"
				+ "           MOVE 1234.5 TO XC MOVE XC TO E3\n"
				+ "           DISPLAY E1 \" \" R E2 E3\n"
				+ "           GOBACK.\n"));
	}

	@Test
	void hello() throws Exception {
		assertEquals("HELLO WORLD \nN=042\n", compileAndRun("HELLO", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. HELLO.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 MSG PIC X(12) VALUE \"HELLO WORLD\".\n"
				+ "       01 N   PIC 9(3) VALUE 41.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY MSG.\n"
				+ "           ADD 1 TO N.\n"
				+ "           DISPLAY \"N=\" WITH NO ADVANCING.\n"
				+ "           DISPLAY N.\n"
				+ "           GOBACK.\n"));
	}

	/** INSPECT of a two-character pattern stops at the end of the item: not past it (static sizes), and up to it (a length known at run time). */
	@Test
	void inspectPatternAtTheEndOfTheItem() throws Exception {
		assertEquals("[xxxABxxx] 00 01\n", compileAndRun("INSPB", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. INSPB.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 G.\n"
				+ "          05 A1 PIC X(4) VALUE \"xxxA\".\n"
				+ "          05 A2 PIC X(4) VALUE \"Bxxx\".\n"
				+ "       01 W  PIC X(8) VALUE \"abcdABCD\".\n"
				+ "       01 L  PIC 99 VALUE 4.\n"
				+ "       01 C1 PIC 99 VALUE 0.\n"
				+ "       01 C2 PIC 99 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           INSPECT A1 TALLYING C1 FOR ALL \"AB\"\n"
				+ "           INSPECT A1 REPLACING ALL \"AB\" BY \"##\"\n"
				+ "           INSPECT W(1:L) TALLYING C2 FOR ALL \"cd\"\n"
				+ "           DISPLAY \"[\" G \"] \" C1 \" \" C2\n"
				+ "           GOBACK.\n"));
	}

	/** A VALUE of ALL literal or of a figurative constant fills the whole item, a group of a table of totals too. */
	@Test
	void valueOfAFigurativeConstantFillsTheItem() throws Exception {
		assertEquals("[*****] [ABABA] [0000] [000007]\n", compileAndRun("CYMVAL", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CYMVAL.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 X1 PIC X(5) VALUE ALL \"*\".\n"
				+ "       01 X2 PIC X(5) VALUE ALL \"AB\".\n"
				+ "       01 X3 PIC X(4) VALUE ZEROS.\n"
				+ "       01 TOTS VALUE ZEROS.\n"
				+ "          05 TOT PIC 999 OCCURS 2 TIMES.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           ADD 7 TO TOT(2)\n"
				+ "           DISPLAY \"[\" X1 \"] [\" X2 \"] [\" X3 \"] [\" TOTS \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** A RECORD SEQUENTIAL file holds fixed records, without line ends and with their trailing spaces. */
	@Test
	void recordSequentialFileHoldsFixedRecords() throws Exception {
		assertEquals("00 [AB  ]\n", compileAndRun("RECSQ", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RECSQ.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT SF ASSIGN TO \"" + dir.resolve("rs") + "\"\n"
				+ "               ORGANIZATION IS RECORD SEQUENTIAL FILE STATUS IS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD SF.\n"
				+ "       01 SREC PIC X(4).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT SF\n"
				+ "           MOVE \"AB\" TO SREC WRITE SREC\n"
				+ "           MOVE \"CD\" TO SREC WRITE SREC\n"
				+ "           CLOSE SF\n"
				+ "           OPEN INPUT SF READ SF DISPLAY FS \" [\" SREC \"]\" CLOSE SF\n"
				+ "           GOBACK.\n"));
		assertEquals("AB  CD  ", Files.readString(dir.resolve("rs")));
	}

	/** A file without an ORGANIZATION clause is SEQUENTIAL: it holds fixed records, not lines. */
	@Test
	void fileWithoutOrganizationIsSequential() throws Exception {
		assertEquals("", compileAndRun("NOORG", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. NOORG.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT SF ASSIGN TO \"" + dir.resolve("no") + "\"\n"
				+ "               ACCESS MODE IS SEQUENTIAL.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD SF.\n"
				+ "       01 SREC PIC X(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT SF\n"
				+ "           MOVE \"AB\" TO SREC WRITE SREC\n"
				+ "           CLOSE SF\n"
				+ "           GOBACK.\n"));
		assertEquals("AB  ", Files.readString(dir.resolve("no")));
	}

	/** READ ... INTO moves the record read into the working record. */
	@Test
	void readIntoAWorkingRecord() throws Exception {
		Files.writeString(dir.resolve("into.txt"), "ALPHA1\n");
		assertEquals("[ALPHA1] 00\n", compileAndRun("RDINTO", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RDINTO.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT LF ASSIGN TO \"" + dir.resolve("into.txt") + "\"\n"
				+ "               ORGANIZATION IS LINE SEQUENTIAL FILE STATUS IS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD LF.\n"
				+ "       01 L-REC PIC X(6).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       01 WREC PIC X(6) VALUE SPACES.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN INPUT LF\n"
				+ "           READ LF INTO WREC\n"
				+ "           DISPLAY \"[\" WREC \"] \" FS\n"
				+ "           CLOSE LF\n"
				+ "           GOBACK.\n"));
	}

	/** A WRITE whose alternate key WITH DUPLICATES is already in the file gives status 02. */
	@Test
	void duplicateAlternateKeyGivesStatus02() throws Exception {
		assertEquals("W1 00\nW2 02\n", compileAndRun("DUPALT", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. DUPALT.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT IXF ASSIGN TO \"" + dir.resolve("dupalt.dat") + "\"\n"
				+ "               ORGANIZATION IS INDEXED ACCESS MODE IS DYNAMIC\n"
				+ "               RECORD KEY IS IX-ID\n"
				+ "               ALTERNATE RECORD KEY IS IX-CAT WITH DUPLICATES\n"
				+ "               FILE STATUS IS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD IXF.\n"
				+ "       01 IX-REC.\n"
				+ "          05 IX-ID  PIC X(3).\n"
				+ "          05 IX-CAT PIC X(2).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT IXF\n"
				+ "           MOVE \"K01XX\" TO IX-REC WRITE IX-REC DISPLAY \"W1 \" FS\n"
				+ "           MOVE \"K02XX\" TO IX-REC WRITE IX-REC DISPLAY \"W2 \" FS\n"
				+ "           CLOSE IXF\n"
				+ "           GOBACK.\n"));
	}

	/**
	 * Usages, pictures, OCCURS, REDEFINES, a condition name, a level 78 constant, an ALL literal; COMPUTE over a decimal literal (the literal's scale and the
	 * rescale), an expression and a condition (operator nodes take their operands), an edited item displayed (not
	 * promoted), the other arithmetic verbs, IF/ELSE and the PERFORM forms.
	 */
	@Test
	void dataArithmeticConditionsPerform() throws Exception {
		assertEquals("S=1,137.50\nB=-00036\nC5=00002\nR=ABC4\nNEG\nSHOW\nSHOW\nQ=3\n*-*- 6\n", compileAndRun("CALC", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CALC.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 I      PIC 99 COMP-3 VALUE 0.\n"
				+ "       01 S      PIC S9(5)V99 VALUE 0.\n"
				+ "       01 E      PIC Z,ZZ9.99.\n"
				+ "       01 B      PIC S9(4) COMP VALUE -12.\n"
				+ "       01 C5     PIC 9(4) COMP-5 VALUE 7.\n"
				+ "       01 Q      PIC 9.\n"
				+ "       78 RATE   VALUE 3.\n"
				+ "       01 LINE-X PIC X(4).\n"
				+ "       01 G.\n"
				+ "          05 G-A PIC X(3) VALUE \"ABC\".\n"
				+ "          05 G-T PIC 9 OCCURS 3 TIMES.\n"
				+ "       01 R REDEFINES G PIC X(6).\n"
				+ "       01 FLAG   PIC X VALUE \"Y\".\n"
				+ "          88 IS-YES VALUE \"Y\".\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       MAIN-PARA.\n"
				+ "           PERFORM VARYING I FROM 1 BY 1 UNTIL I > 10\n"
				+ "               COMPUTE S = S + I * 2.5\n"
				+ "           END-PERFORM\n"
				+ "           ADD 1000 TO S\n"
				+ "           MOVE S TO E\n"
				+ "           DISPLAY \"S=\" E\n"
				+ "           MULTIPLY 3 BY B\n"
				+ "           DISPLAY \"B=\" B\n"
				+ "           DIVIDE 2 INTO C5\n"
				+ "           SUBTRACT 1 FROM C5\n"
				+ "           DISPLAY \"C5=\" C5\n"
				+ "           MOVE 4 TO G-T(1)\n"
				+ "           DISPLAY \"R=\" R(1:4)\n"
				+ "           IF IS-YES AND (B < 0 OR B > 100)\n"
				+ "               DISPLAY \"NEG\"\n"
				+ "           ELSE\n"
				+ "               DISPLAY \"POS\"\n"
				+ "           END-IF\n"
				+ "           PERFORM SHOW 2 TIMES\n"
				+ "           DIVIDE 7 BY 2 GIVING Q\n"
				+ "           DISPLAY \"Q=\" Q\n"
				+ "           MOVE ALL \"*-\" TO LINE-X\n"
				+ "           COMPUTE Q = RATE * 2\n"
				+ "           DISPLAY LINE-X \" \" Q\n"
				+ "           GOBACK.\n"
				+ "       SHOW.\n"
				+ "           DISPLAY \"SHOW\".\n"));
	}

	/** A line sequential file read to its end (a short line comes space-filled) and written; a program this size has its literals past LTSIZE. */
	@Test
	void lineSequentialFiles() throws Exception {
		Files.writeString(dir.resolve("in.txt"), "LINE ONE\nTWO\n");
		String source = ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. FILES.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT IN-FILE\n"
				+ "               ASSIGN TO \"" + dir.resolve("in.txt") + "\"\n"
				+ "               ORGANIZATION IS LINE SEQUENTIAL\n"
				+ "               FILE STATUS IS FS.\n"
				+ "           SELECT OUT-FILE\n"
				+ "               ASSIGN TO \"" + dir.resolve("out.txt") + "\"\n"
				+ "               ORGANIZATION LINE SEQUENTIAL.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD IN-FILE.\n"
				+ "       01 IN-REC PIC X(10).\n"
				+ "       FD OUT-FILE.\n"
				+ "       01 OUT-REC PIC X(12).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       01 EOF-FLAG PIC X VALUE \"N\".\n"
				+ "       01 CNT PIC 99 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN INPUT IN-FILE OUTPUT OUT-FILE\n"
				+ "           PERFORM UNTIL EOF-FLAG = \"Y\" OR CNT > 5\n"
				+ "               READ IN-FILE\n"
				+ "                   AT END MOVE \"Y\" TO EOF-FLAG\n"
				+ "                   NOT AT END\n"
				+ "                       ADD 1 TO CNT\n"
				+ "                       DISPLAY \"[\" IN-REC \"]\"\n"
				+ "                       WRITE OUT-REC FROM IN-REC\n"
				+ "               END-READ\n"
				+ "           END-PERFORM\n"
				+ "           CLOSE IN-FILE OUT-FILE\n"
				+ "           DISPLAY \"READ \" CNT \" FS=\" FS\n"
				+ "           GOBACK.\n";
		assertEquals("[LINE ONE  ]\n[TWO       ]\nREAD 02 FS=00\n", compileAndRun("FILES", source));
		assertEquals(List.of("LINE ONE", "TWO"), Files.readAllLines(dir.resolve("out.txt")).stream().map(String::strip).toList());
	}

	/** CALL BY REFERENCE reaches the called program's LINKAGE item, EXIT PROGRAM returns; LOCAL-STORAGE takes its VALUE on entry. */
	@Test
	void callAndLocalStorage() throws Exception {
		assertEquals(0, compile("doubler", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. DOUBLER.\n"
				+ "       DATA DIVISION.\n"
				+ "       LINKAGE SECTION.\n"
				+ "       01 N PIC 9(4).\n"
				+ "       PROCEDURE DIVISION USING N.\n"
				+ "           COMPUTE N = N * 2\n"
				+ "           EXIT PROGRAM.\n", "caller", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CALLER.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 AMOUNT PIC 9(4) VALUE 10.\n"
				+ "       LOCAL-STORAGE SECTION.\n"
				+ "       01 TIMES-L PIC 9 VALUE 3.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY \"LOCAL=\" TIMES-L\n"
				+ "           CALL \"DOUBLER\" USING AMOUNT\n"
				+ "           CALL \"DOUBLER\" USING BY REFERENCE AMOUNT\n"
				+ "           DISPLAY \"AMOUNT=\" AMOUNT\n"
				+ "           GOBACK.\n"
				+ "       END PROGRAM CALLER.\n"), OUT.toString());
		assertEquals("LOCAL=3\nAMOUNT=0040\n", run("CALLER"));
	}

	/**
	 * EVALUATE (values, THRU, OTHER; TRUE with conditions), GO TO, a DECLARATIVES section run on a file error (the entry
	 * starting past it); PERFORM THRU, WITH TEST AFTER, GO TO DEPENDING ON.
	 */
	@Test
	void evaluateGoToDeclaratives() throws Exception {
		assertEquals("ONE\nTWO-THREE\nTWO-THREE\nOTHER 4\nSIX\nDECLARATIVE FS=35\nFIN\n", compileAndRun("EV", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. EV.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT MISSING-FILE\n"
				+ "               ASSIGN TO \"" + dir.resolve("none/x.txt") + "\"\n"
				+ "               ORGANIZATION LINE SEQUENTIAL FILE STATUS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD MISSING-FILE.\n"
				+ "       01 M-REC PIC X(4).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       01 I PIC 9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       DECLARATIVES.\n"
				+ "       M-ERR SECTION.\n"
				+ "           USE AFTER STANDARD ERROR PROCEDURE ON MISSING-FILE.\n"
				+ "       M-ERR-PARA.\n"
				+ "           DISPLAY \"DECLARATIVE FS=\" FS.\n"
				+ "       END DECLARATIVES.\n"
				+ "       MAIN SECTION.\n"
				+ "       BEGIN.\n"
				+ "           PERFORM VARYING I FROM 1 BY 1 UNTIL I > 4\n"
				+ "               EVALUATE I\n"
				+ "                   WHEN 1 DISPLAY \"ONE\"\n"
				+ "                   WHEN 2 THRU 3 DISPLAY \"TWO-THREE\"\n"
				+ "                   WHEN OTHER DISPLAY \"OTHER \" I\n"
				+ "               END-EVALUATE\n"
				+ "           END-PERFORM\n"
				+ "           ADD 1 TO I\n"
				+ "           EVALUATE TRUE\n"
				+ "               WHEN I > 9 DISPLAY \"BIG\"\n"
				+ "               WHEN I = 6 DISPLAY \"SIX\"\n"
				+ "           END-EVALUATE\n"
				+ "           OPEN INPUT MISSING-FILE\n"
				+ "           GO TO FIN.\n"
				+ "       SKIPPED.\n"
				+ "           DISPLAY \"SKIPPED\".\n"
				+ "       FIN.\n"
				+ "           DISPLAY \"FIN\".\n"
				+ "           GOBACK.\n"));
		assertEquals("P1\nP2\nC=3\nP2\n", compileAndRun("MISC", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. MISC.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 K PIC 9 VALUE 2.\n"
				+ "       01 C PIC 9 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "       P0.\n"
				+ "           PERFORM P1 THRU P2\n"
				+ "           PERFORM WITH TEST AFTER UNTIL C >= 3\n"
				+ "               ADD 1 TO C\n"
				+ "           END-PERFORM\n"
				+ "           DISPLAY \"C=\" C\n"
				+ "           PERFORM P3 UNTIL C = 5\n"
				+ "           GO TO P1 P2 DEPENDING ON K\n"
				+ "           DISPLAY \"NOT HERE\".\n"
				+ "       P1.\n"
				+ "           DISPLAY \"P1\".\n"
				+ "       P2.\n"
				+ "           DISPLAY \"P2\".\n"
				+ "           IF C = 5 GOBACK END-IF.\n"
				+ "       P3.\n"
				+ "           ADD 1 TO C.\n"));
	}

	/** STRING with delimiters, POINTER and OVERFLOW (an OVERFLOW branch without POINTER), UNSTRING, INSPECT, ACCEPT FROM TIME. */
	@Test
	void stringUnstringInspectAccept() throws Exception {
		assertEquals("[JOHN,SMITH  ] P=11\nOVERFLOW\nTIME OK\n", compileAndRun("STR", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. STR.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FIRST-N PIC X(10) VALUE \"JOHN\".\n"
				+ "       01 LAST-N  PIC X(10) VALUE \"SMITH\".\n"
				+ "       01 FULL-NAME PIC X(12) VALUE SPACES.\n"
				+ "       01 P       PIC 99 VALUE 1.\n"
				+ "       01 T       PIC 9(8).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           STRING FIRST-N DELIMITED BY SPACE\n"
				+ "                  \",\" DELIMITED BY SIZE\n"
				+ "                  LAST-N DELIMITED BY \" \"\n"
				+ "                  INTO FULL-NAME WITH POINTER P\n"
				+ "               ON OVERFLOW DISPLAY \"OVERFLOW\"\n"
				+ "           END-STRING\n"
				+ "           DISPLAY \"[\" FULL-NAME \"] P=\" P\n"
				+ "           STRING LAST-N LAST-N DELIMITED BY SIZE INTO FULL-NAME\n"
				+ "               ON OVERFLOW DISPLAY \"OVERFLOW\"\n"
				+ "               NOT ON OVERFLOW DISPLAY \"FITS\"\n"
				+ "           END-STRING\n"
				+ "           ACCEPT T FROM TIME\n"
				+ "           IF T > 0 DISPLAY \"TIME OK\" END-IF\n"
				+ "           GOBACK.\n"));
		assertEquals("[AB  ][CDE ][F   ] D1=, C1=02 T=03\n", compileAndRun("UNS", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. UNS.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 SRC PIC X(20) VALUE \"AB,CDE,,F\".\n"
				+ "       01 P1 PIC X(4).\n"
				+ "       01 P2 PIC X(4).\n"
				+ "       01 P3 PIC X(4).\n"
				+ "       01 D1 PIC X.\n"
				+ "       01 C1 PIC 99.\n"
				+ "       01 TL PIC 99 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           UNSTRING SRC DELIMITED BY ALL \",\" OR \" \"\n"
				+ "               INTO P1 DELIMITER IN D1 COUNT IN C1 P2 P3\n"
				+ "               TALLYING IN TL\n"
				+ "           END-UNSTRING\n"
				+ "           DISPLAY \"[\" P1 \"][\" P2 \"][\" P3 \"] D1=\" D1 \" C1=\" C1 \" T=\" TL\n"
				+ "           GOBACK.\n"));
		assertEquals("03 03 [A-B+C  D+E  ]\n", compileAndRun("INSP", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. INSP.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 TXT PIC X(12) VALUE \"A-B-C  D-E\".\n"
				+ "       01 N1 PIC 99 VALUE 0.\n"
				+ "       01 N2 PIC 99 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           INSPECT TXT TALLYING N1 FOR ALL \"-\"\n"
				+ "                               N2 FOR CHARACTERS BEFORE INITIAL \" \"\n"
				+ "           INSPECT TXT REPLACING ALL \"-\" BY \"+\" AFTER INITIAL \"B\"\n"
				+ "           DISPLAY N1 \" \" N2 \" [\" TXT \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** INSPECT CONVERTING, over the whole item and after a delimiter. */
	@Test
	void inspectConverting() throws Exception {
		assertEquals("HELLO WORLD!\nhello w1r0d!\n", compileAndRun("CONV", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CONV.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 W PIC X(12) VALUE \"hello world!\".\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           INSPECT W CONVERTING \"abcdefghijklmnopqrstuvwxyz\"\n"
				+ "                             TO \"ABCDEFGHIJKLMNOPQRSTUVWXYZ\"\n"
				+ "           DISPLAY W\n"
				+ "           MOVE \"hello world!\" TO W\n"
				+ "           INSPECT W CONVERTING \"lo\" TO \"01\" AFTER INITIAL \" \"\n"
				+ "           DISPLAY W\n"
				+ "           GOBACK.\n"));
	}

	/**
	 * An indexed file with its RECORD KEY, ALTERNATE RECORD KEY, LOCK MODE, SHARING and RESERVE clauses and an FD with
	 * RECORD and BLOCK CONTAINS (the record does not start its region: the keys' offsets count from the record): WRITE
	 * with INVALID KEY / NOT INVALID KEY, the records read back in key order, START on either key, found and not found.
	 */
	@Test
	void indexedFileKeysAndStart() throws Exception {
		assertEquals("NEW\nDUP 22\n0001A\n0002B\n0003C\nSTARTED 00\n0002B\n0002B 00\nNONE 23\n", compileAndRun("IDX", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. IDX.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT CUST ASSIGN TO \"" + dir.resolve("idx.dat") + "\"\n"
				+ "               ORGANIZATION IS INDEXED\n"
				+ "               ACCESS MODE IS DYNAMIC\n"
				+ "               RECORD KEY IS CU-ID\n"
				+ "               ALTERNATE RECORD KEY IS CU-NAME WITH DUPLICATES\n"
				+ "               LOCK MODE IS AUTOMATIC\n"
				+ "               SHARING WITH ALL OTHER\n"
				+ "               RESERVE 2 AREAS\n"
				+ "               FILE STATUS IS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD CUST RECORD CONTAINS 12 CHARACTERS\n"
				+ "           BLOCK CONTAINS 2 RECORDS.\n"
				+ "       01 CU-REC.\n"
				+ "          05 CU-ID   PIC 9(4).\n"
				+ "          05 CU-NAME PIC X(8).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT CUST\n"
				+ "           MOVE 1 TO CU-ID\n"
				+ "           MOVE \"ALPHA---\" TO CU-NAME\n"
				+ "           WRITE CU-REC\n"
				+ "           MOVE 2 TO CU-ID\n"
				+ "           MOVE \"BRAVO---\" TO CU-NAME\n"
				+ "           WRITE CU-REC\n"
				+ "           MOVE 3 TO CU-ID\n"
				+ "           MOVE \"CHARLIE-\" TO CU-NAME\n"
				+ "           WRITE CU-REC INVALID KEY DISPLAY \"DUP \" FS\n"
				+ "               NOT INVALID KEY DISPLAY \"NEW\"\n"
				+ "           END-WRITE\n"
				+ "           WRITE CU-REC INVALID KEY DISPLAY \"DUP \" FS\n"
				+ "           CLOSE CUST\n"
				+ "           OPEN INPUT CUST\n"
				+ "           PERFORM UNTIL FS NOT = \"00\"\n"
				+ "               READ CUST NEXT AT END MOVE \"10\" TO FS\n"
				+ "                   NOT AT END DISPLAY CU-REC(1:5)\n"
				+ "               END-READ\n"
				+ "           END-PERFORM\n"
				+ "           MOVE 2 TO CU-ID\n"
				+ "           START CUST KEY IS EQUAL TO CU-ID\n"
				+ "               INVALID KEY DISPLAY \"NO START\"\n"
				+ "               NOT INVALID KEY DISPLAY \"STARTED \" FS\n"
				+ "           END-START\n"
				+ "           READ CUST NEXT\n"
				+ "           DISPLAY CU-REC(1:5)\n"
				+ "           MOVE \"B\" TO CU-NAME\n"
				+ "           START CUST KEY NOT < CU-NAME\n"
				+ "           READ CUST NEXT\n"
				+ "           DISPLAY CU-REC(1:5) \" \" FS\n"
				+ "           MOVE 9 TO CU-ID\n"
				+ "           START CUST KEY > CU-ID INVALID KEY DISPLAY \"NONE \" FS\n"
				+ "           CLOSE CUST\n"
				+ "           GOBACK.\n"));
	}

	/**
	 * A relative file with its RELATIVE KEY (set by each sequential WRITE, read back by READ NEXT) and RECORDING MODE
	 * (a reserved word under MF level 3 and up); a line sequential record VARYING IN SIZE DEPENDING ON an item, which the
	 * WRITE takes the length from and the READ sets.
	 */
	@Test
	void relativeKeyAndVaryingRecords() throws Exception {
		assertEquals("RK=0002\n0001 [FIRST     ]\n0002 [SECOND REC]\n0005 [FIRST]\n0010 [SECOND REC]\n", compileAndRun("REL", ""
				+ "      $SET MF\"11\"\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. REL.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT RELF ASSIGN TO \"" + dir.resolve("rel.dat") + "\"\n"
				+ "               ORGANIZATION IS RELATIVE\n"
				+ "               RELATIVE KEY IS RK.\n"
				+ "           SELECT LSF ASSIGN TO \"" + dir.resolve("ls.txt") + "\"\n"
				+ "               ORGANIZATION IS LINE SEQUENTIAL.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD RELF RECORD CONTAINS 10 CHARACTERS\n"
				+ "           RECORDING MODE IS F.\n"
				+ "       01 RELR PIC X(10).\n"
				+ "       FD LSF RECORD IS VARYING IN SIZE FROM 1 TO 10 CHARACTERS\n"
				+ "           DEPENDING ON RL.\n"
				+ "       01 LSR PIC X(10).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 RK PIC 9(4).\n"
				+ "       01 RL PIC 9(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT RELF LSF\n"
				+ "           MOVE \"FIRST\" TO RELR LSR\n"
				+ "           MOVE 5 TO RL\n"
				+ "           WRITE RELR\n"
				+ "           WRITE LSR\n"
				+ "           MOVE \"SECOND REC\" TO RELR LSR\n"
				+ "           MOVE 10 TO RL\n"
				+ "           WRITE RELR\n"
				+ "           WRITE LSR\n"
				+ "           DISPLAY \"RK=\" RK\n"
				+ "           CLOSE RELF LSF\n"
				+ "           OPEN INPUT RELF LSF\n"
				+ "           PERFORM 2 TIMES\n"
				+ "               READ RELF NEXT\n"
				+ "               DISPLAY RK \" [\" RELR \"]\"\n"
				+ "           END-PERFORM\n"
				+ "           PERFORM 2 TIMES\n"
				+ "               READ LSF\n"
				+ "               DISPLAY RL \" [\" LSR(1:RL) \"]\"\n"
				+ "           END-PERFORM\n"
				+ "           CLOSE RELF LSF\n"
				+ "           GOBACK.\n"));
	}

	@Test
	void syntaxErrorNamesItsLine() throws Exception {
		int status = compile("bad", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. BAD.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY \"A\"\n"
				+ "           MOVE TO.\n");
		assertTrue(status > 0);
		assertTrue(OUT.toString().contains("at line 5 col 17, Unexpected token found: TO"), OUT.toString());
		assertFalse(Files.exists(dir.resolve("BAD.class")));
		assertTrue(compile("bad2", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. BAD2.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 X PIC X(4) JUSTIFIED RIGHT.\n") > 0);
		assertTrue(OUT.toString().contains("at line 5 col 22, Unexpected token found: JUSTIFIED"), OUT.toString());
	}

	/**
	 * An OPTIONAL indexed file: DELETE FILE, READ by an alternate KEY, REWRITE, DELETE found and not found, READ WITH NO
	 * LOCK by the prime key, UNLOCK, READ PREVIOUS, CLOSE WITH LOCK.
	 */
	@Test
	void indexedReadKeyRewriteDelete() throws Exception {
		assertEquals("FOUND 0002BRAVO\nREWRITTEN 00\nDELETED 00\nNO DELETE 23\n0002BRAVO-2 00\nPREV 0003CHARLIE\n",
				compileAndRun("IDXRW", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. IDXRW.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT OPTIONAL CUST ASSIGN TO \"" + dir.resolve("idxrw.dat") + "\"\n"
				+ "               ORGANIZATION IS INDEXED ACCESS MODE IS DYNAMIC\n"
				+ "               RECORD KEY IS CU-ID\n"
				+ "               ALTERNATE RECORD KEY IS CU-NAME WITH DUPLICATES\n"
				+ "               FILE STATUS IS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD CUST.\n"
				+ "       01 CU-REC.\n"
				+ "          05 CU-ID   PIC 9(4).\n"
				+ "          05 CU-NAME PIC X(8).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DELETE FILE CUST\n"
				+ "           OPEN OUTPUT CUST\n"
				+ "           MOVE \"0001ALPHA\" TO CU-REC\n"
				+ "           WRITE CU-REC\n"
				+ "           MOVE \"0002BRAVO\" TO CU-REC\n"
				+ "           WRITE CU-REC\n"
				+ "           MOVE \"0003CHARLIE\" TO CU-REC\n"
				+ "           WRITE CU-REC\n"
				+ "           CLOSE CUST\n"
				+ "           OPEN I-O CUST\n"
				+ "           MOVE \"BRAVO\" TO CU-NAME\n"
				+ "           READ CUST KEY IS CU-NAME\n"
				+ "               INVALID KEY DISPLAY \"NOT FOUND \" FS\n"
				+ "               NOT INVALID KEY DISPLAY \"FOUND \" CU-REC(1:9)\n"
				+ "           END-READ\n"
				+ "           MOVE \"BRAVO-2\" TO CU-NAME\n"
				+ "           REWRITE CU-REC INVALID KEY DISPLAY \"NO REWRITE \" FS\n"
				+ "               NOT INVALID KEY DISPLAY \"REWRITTEN \" FS\n"
				+ "           END-REWRITE\n"
				+ "           MOVE 1 TO CU-ID\n"
				+ "           DELETE CUST RECORD INVALID KEY DISPLAY \"NO DELETE \" FS\n"
				+ "               NOT INVALID KEY DISPLAY \"DELETED \" FS\n"
				+ "           END-DELETE\n"
				+ "           DELETE CUST INVALID KEY DISPLAY \"NO DELETE \" FS\n"
				+ "           MOVE 2 TO CU-ID\n"
				+ "           READ CUST WITH NO LOCK KEY IS CU-ID\n"
				+ "           DISPLAY CU-REC(1:11) \" \" FS\n"
				+ "           UNLOCK CUST RECORDS\n"
				+ "           MOVE 9 TO CU-ID\n"
				+ "           START CUST KEY < CU-ID\n"
				+ "           READ CUST PREVIOUS\n"
				+ "           DISPLAY \"PREV \" CU-REC(1:11)\n"
				+ "           CLOSE CUST WITH LOCK\n"
				+ "           GOBACK.\n"));
	}

	/** CALL of a missing program takes its ON EXCEPTION branch, of a found one its NOT ON EXCEPTION branch; CANCEL. */
	@Test
	void callOnExceptionAndCancel() throws Exception {
		assertEquals(0, compile("callee", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CALLEE.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           EXIT PROGRAM.\n", "callex", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CALLEX.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"NOSUCHPG\" ON EXCEPTION DISPLAY \"NOT FOUND\"\n"
				+ "               NOT ON EXCEPTION DISPLAY \"CALLED\"\n"
				+ "           END-CALL\n"
				+ "           CALL \"CALLEE\" ON EXCEPTION DISPLAY \"NOT FOUND\"\n"
				+ "               NOT ON EXCEPTION DISPLAY \"CALLED\"\n"
				+ "           END-CALL\n"
				+ "           CANCEL \"CALLEE\"\n"
				+ "           GOBACK.\n"), OUT.toString());
		assertEquals("NOT FOUND\nCALLED\n", run("CALLEX"));
	}

	/** CALL with only NOT ON EXCEPTION: a failure in the called program goes on to the caller, which stops there. */
	@Test
	void callWithOnlyNotOnExceptionPassesFailureOn() throws Exception {
		assertEquals(0, compile("cnxfail", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CNXFAIL.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"NOSUCHPG\"\n"
				+ "           GOBACK.\n", "cnxcall", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CNXCALL.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"CNXFAIL\" NOT ON EXCEPTION DISPLAY \"CALLED\"\n"
				+ "           END-CALL\n"
				+ "           DISPLAY \"AFTER\"\n"
				+ "           GOBACK.\n"), OUT.toString());
		assertThrows(InvocationTargetException.class, () -> run("CNXCALL"));
		assertEquals("", OUT.toString());
	}

	/**
	 * ADD a TO b GIVING c adds b; ROUNDED receivers of COMPUTE (the one without ROUNDED truncates), ADD, SUBTRACT and
	 * MULTIPLY; IF ... NEXT SENTENCE, which the tree has no node for, is refused.
	 */
	@Test
	void addGivingRoundedAndNextSentence() throws Exception {
		assertEquals("G=12 R=23 T=22\nS=11\nS=11\nS=17\n", compileAndRun("RNDG", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RNDG.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 G PIC 99.\n"
				+ "       01 C PIC 9V99 VALUE 2.25.\n"
				+ "       01 R PIC 9V9.\n"
				+ "       01 T PIC 9V9.\n"
				+ "       01 S PIC 99 VALUE 10.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           ADD 5 TO 7 GIVING G\n"
				+ "           COMPUTE R ROUNDED T = C\n"
				+ "           DISPLAY \"G=\" G \" R=\" R \" T=\" T\n"
				+ "           ADD 0.5 TO S ROUNDED\n"
				+ "           DISPLAY \"S=\" S\n"
				+ "           SUBTRACT 0.5 FROM S ROUNDED\n"
				+ "           DISPLAY \"S=\" S\n"
				+ "           MULTIPLY 1.5 BY S ROUNDED\n"
				+ "           DISPLAY \"S=\" S\n"
				+ "           GOBACK.\n"));
		assertTrue(compile("nxs", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. NXS.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           IF 1 = 1 NEXT SENTENCE END-IF.\n") > 0);
		assertTrue(OUT.toString().contains("at line 4 col 21, Unexpected token found: NEXT"), OUT.toString());
	}

	/** The items of the second and third LINKAGE records address their own records, read and written. */
	@Test
	void twoLinkageRecords() throws Exception {
		assertEquals(0, compile("lkb", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. LKB.\n"
				+ "       DATA DIVISION.\n"
				+ "       LINKAGE SECTION.\n"
				+ "       01 L1.\n"
				+ "          05 L1-A PIC X(3).\n"
				+ "       01 L2.\n"
				+ "          05 L2-A PIC X(3).\n"
				+ "          05 L2-B PIC 9(2).\n"
				+ "       01 L3 PIC 9(3).\n"
				+ "       PROCEDURE DIVISION USING L1 L2 L3.\n"
				+ "           DISPLAY \"IN \" L1-A \" \" L2-A \" \" L2-B \" \" L3\n"
				+ "           MOVE \"XY\" TO L2-A\n"
				+ "           MOVE 24 TO L2-B\n"
				+ "           MOVE 105 TO L3\n"
				+ "           EXIT PROGRAM.\n", "lka", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. LKA.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 R1 PIC X(3) VALUE \"AAA\".\n"
				+ "       01 R2.\n"
				+ "          05 R2-A PIC X(3) VALUE \"BBB\".\n"
				+ "          05 R2-B PIC 9(2) VALUE 22.\n"
				+ "       01 R3 PIC 9(3) VALUE 5.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"LKB\" USING R1 R2 R3\n"
				+ "           DISPLAY \"R1=\" R1 \" R2=\" R2 \" R3=\" R3\n"
				+ "           GOBACK.\n"), OUT.toString());
		assertEquals("IN AAA BBB 22 005\nR1=AAA R2=XY 24 R3=105\n", run("LKA"));
	}

	/**
	 * Decimal scales: a literal cast to a decimal item, an INT128 power and product stored back, a unary minus, quotients
	 * that keep the receiver's decimals (in COMPUTE and DIVIDE GIVING), and DIVIDE REMAINDER for int and INT128 items.
	 */
	@Test
	void decimalScalesQuotientsAndRemainders() throws Exception {
		assertEquals("000014345+\n000000700+\n000000900+\n000000000000000225+\n000012345-\n000000250+\n000000033+\n"
				+ "00250\n0014 0002\n00000000000000000014 00000000000000000002\n", compileAndRun("SCALES", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. SCALES.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 A  PIC S9(5)V99 VALUE 123.45.\n"
				+ "       01 C  PIC 9(4) VALUE 20.\n"
				+ "       01 D  PIC S9(7)V99.\n"
				+ "       01 X  PIC S9(16)V99 VALUE 1.5.\n"
				+ "       01 Q  PIC 9(4).\n"
				+ "       01 RM PIC 9(4).\n"
				+ "       01 QD PIC 9(3)V99.\n"
				+ "       01 BA PIC 9(20) VALUE 100.\n"
				+ "       01 BQ PIC 9(20).\n"
				+ "       01 BR PIC 9(20).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE 143.45 TO D\n"
				+ "           DISPLAY D\n"
				+ "           MOVE 7 TO D\n"
				+ "           DISPLAY D\n"
				+ "           COMPUTE D = 3 ** 2\n"
				+ "           DISPLAY D\n"
				+ "           COMPUTE X = X * X\n"
				+ "           DISPLAY X\n"
				+ "           COMPUTE D = - A\n"
				+ "           DISPLAY D\n"
				+ "           COMPUTE D = C / 8\n"
				+ "           DISPLAY D\n"
				+ "           COMPUTE D = 1 / 3\n"
				+ "           DISPLAY D\n"
				+ "           DIVIDE 10 BY 4 GIVING QD\n"
				+ "           DISPLAY QD\n"
				+ "           DIVIDE 100 BY 7 GIVING Q REMAINDER RM\n"
				+ "           DISPLAY Q \" \" RM\n"
				+ "           DIVIDE BA BY 7 GIVING BQ REMAINDER BR\n"
				+ "           DISPLAY BQ \" \" BR\n"
				+ "           GOBACK.\n"));
	}

	/** Stand-alone (promoted) COMP-3 items of 5 bytes keep their packed value, not one fitted to a binary width. */
	@Test
	void standAlonePackedItems() throws Exception {
		assertEquals("+000001250 +000001234\n+000014345 12345678\n", compileAndRun("PACKED", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. PACKED.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 P  PIC S9(7)V99 COMP-3 VALUE 12.5.\n"
				+ "       01 S9 PIC S9(9) COMP-3 VALUE 1234.\n"
				+ "       01 Q  PIC 9(8) COMP-3.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY P \" \" S9\n"
				+ "           MOVE 143.45 TO P\n"
				+ "           MOVE 12345678 TO Q\n"
				+ "           DISPLAY P \" \" Q\n"
				+ "           GOBACK.\n"));
	}

	/** An OCCURS entry of two and three items takes their size, and a literal MOVEd to two groups fills each. */
	@Test
	void occursEntryOfSeveralItems() throws Exception {
		assertEquals("[----AA12----][------AA12--]\n", compileAndRun("OCC", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. OCC.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 T1.\n"
				+ "          05 E1 OCCURS 3 TIMES.\n"
				+ "             10 A1 PIC X(2).\n"
				+ "             10 B1 PIC 9(2).\n"
				+ "       01 T2.\n"
				+ "          05 E2 OCCURS 2 TIMES.\n"
				+ "             10 A2 PIC X(2).\n"
				+ "             10 B2 PIC 9(2).\n"
				+ "             10 C2 PIC 9V9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE ALL \"-\" TO T1 T2\n"
				+ "           MOVE \"AA\" TO A1(2) A2(2)\n"
				+ "           MOVE 12 TO B1(2) B2(2)\n"
				+ "           DISPLAY \"[\" T1 \"][\" T2 \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** CALL BY CONTENT of a numeric item: the called program gets a copy by reference, the caller's item stays. */
	@Test
	void callByContentNumeric() throws Exception {
		assertEquals("L=0021\nN=0021\n", compileAndRun("CC1", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CC1.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 N PIC 9(4) VALUE 21.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"CC2\" USING BY CONTENT N\n"
				+ "           DISPLAY \"N=\" N\n"
				+ "           GOBACK.\n"
				+ "       END PROGRAM CC1.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CC2.\n"
				+ "       DATA DIVISION.\n"
				+ "       LINKAGE SECTION.\n"
				+ "       01 L PIC 9(4).\n"
				+ "       PROCEDURE DIVISION USING L.\n"
				+ "           DISPLAY \"L=\" L\n"
				+ "           ADD 1 TO L\n"
				+ "           EXIT PROGRAM.\n"
				+ "       END PROGRAM CC2.\n"));
	}

	/** Edited pictures: trailing and floating signs and currency across commas, repeated 9(n) and B, a slash. */
	@Test
	void editedPictures() throws Exception {
		assertEquals("[1,234,567.89-][$34,567.89][-34,567.89]\n[    1,234.50 ][ $1,234.50][ +1,234.50]\n"
				+ "[123 456][-0012.50][12/34/56]\n", compileAndRun("EDITED", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. EDITED.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 N  PIC S9(7)V99 VALUE -1234567.89.\n"
				+ "       01 E1 PIC Z,ZZZ,ZZ9.99-.\n"
				+ "       01 E2 PIC $$$,$$9.99.\n"
				+ "       01 E3 PIC +++,++9.99.\n"
				+ "       01 E4 PIC 9(3)B9(3).\n"
				+ "       01 E5 PIC -9(4).99.\n"
				+ "       01 E6 PIC 99/99/99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE N TO E1 E2 E3\n"
				+ "           DISPLAY \"[\" E1 \"][\" E2 \"][\" E3 \"]\"\n"
				+ "           MOVE 1234.5 TO E1 E2 E3\n"
				+ "           DISPLAY \"[\" E1 \"][\" E2 \"][\" E3 \"]\"\n"
				+ "           MOVE 123456 TO E4 E6\n"
				+ "           MOVE -12.5 TO E5\n"
				+ "           DISPLAY \"[\" E4 \"][\" E5 \"][\" E6 \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** Generated Java that javac refuses (a program named as a Java keyword) fails the compile, with no class. */
	@Test
	void javacErrorsFailTheCompile() throws Exception {
		assertTrue(compile("kw", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. \"int\".\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           GOBACK.\n") > 0);
		assertTrue(OUT.toString().contains("(Java Source)"), OUT.toString());
		assertFalse(Files.exists(dir.resolve("int.class")));
	}

	/** CALL of a program whose name a data item holds. */
	@Test
	void callOfNameInAnItem() throws Exception {
		assertEquals(0, compile("callit", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CALLIT.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 PNAME PIC X(8) VALUE \"CALLED\".\n"
				+ "       01 N     PIC 9(3) VALUE 5.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL PNAME USING N\n"
				+ "           DISPLAY \"N=\" N\n"
				+ "           GOBACK.\n"
				+ "       END PROGRAM CALLIT.\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CALLED.\n"
				+ "       DATA DIVISION.\n"
				+ "       LINKAGE SECTION.\n"
				+ "       01 L PIC 9(3).\n"
				+ "       PROCEDURE DIVISION USING L.\n"
				+ "           ADD 1 TO L\n"
				+ "           GOBACK.\n"
				+ "       END PROGRAM CALLED.\n"), OUT.toString());
		assertEquals("N=006\n", run("CALLIT"));
	}

	/**
	 * DIVIDE INTO and GIVING with ROUNDED receivers, with REMAINDER (from the truncated quotient); ROUNDED negative values
	 * round away from zero, primitive and INT128 (W).
	 */
	@Test
	void divideRoundedAndNegativeRounding() throws Exception {
		assertEquals("S=17 X=17 Q=16\nR=23- P=-23 W=023- Q=17 M=02\n", compileAndRun("DIVRND", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. DIVRND.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 S PIC 99.\n"
				+ "       01 X PIC 99 VALUE 50.\n"
				+ "       01 Q PIC 99.\n"
				+ "       01 A PIC S9V99 VALUE -2.25.\n"
				+ "       01 R PIC S9V9.\n"
				+ "       01 P PIC S9V9 COMP-3.\n"
				+ "       01 B PIC 9(18) COMP-5 VALUE 3000000000.\n"
				+ "       01 W PIC S99V9.\n"
				+ "       01 M PIC 99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DIVIDE 3 INTO 50 GIVING S ROUNDED Q\n"
				+ "           DIVIDE 3 INTO X ROUNDED\n"
				+ "           DISPLAY \"S=\" S \" X=\" X \" Q=\" Q\n"
				+ "           COMPUTE R ROUNDED P ROUNDED = A\n"
				+ "           COMPUTE W ROUNDED = B * 3 / 1000000000 - 11.25\n"
				+ "           DIVIDE 50 BY 3 GIVING Q ROUNDED REMAINDER M\n"
				+ "           DISPLAY \"R=\" R \" P=\" P \" W=\" W \" Q=\" Q \" M=\" M\n"
				+ "           GOBACK.\n"));
	}

	/** A SIGN LEADING SEPARATE item inside a group is read from its digits after the sign. */
	@Test
	void leadingSeparateSignInAGroup() throws Exception {
		assertEquals("D=0001250+\nG=A+01350-0725\n", compileAndRun("LSGRP", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. LSGRP.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 G.\n"
				+ "          05 G-X PIC X VALUE \"A\".\n"
				+ "          05 G-N PIC S9(3)V99 SIGN LEADING SEPARATE VALUE 12.5.\n"
				+ "          05 G-L PIC S99V99 SIGN LEADING SEPARATE VALUE -7.25.\n"
				+ "       01 D PIC S9(5)V99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE G-N TO D\n"
				+ "           DISPLAY \"D=\" D\n"
				+ "           ADD 1 TO G-N\n"
				+ "           DISPLAY \"G=\" G\n"
				+ "           GOBACK.\n"));
	}

	/** Floating strings whose leftmost symbol stands before a comma, and values shorter than the floating string. */
	@Test
	void floatingStringsShorterValues() throws Exception {
		assertEquals("[ $234.50][  $34.50][    $34.50][   +4.50]\n", compileAndRun("FLOATS", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. FLOATS.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E1 PIC $,$$9.99.\n"
				+ "       01 E2 PIC $,$$9.99.\n"
				+ "       01 E3 PIC $$$,$$9.99.\n"
				+ "       01 E4 PIC +,++9.99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE 1234.50 TO E1\n"
				+ "           MOVE 34.50 TO E2 E3\n"
				+ "           MOVE 4.50 TO E4\n"
				+ "           DISPLAY \"[\" E1 \"][\" E2 \"][\" E3 \"][\" E4\n"
				+ "               \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** Stand-alone COMP-5 items of 2 and 4 bytes given long and INT128 results. */
	@Test
	void standAloneComp5WideResults() throws Exception {
		assertEquals("U=0000000009 S2=-00009 U2=03000\n", compileAndRun("WIDE5", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. WIDE5.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 B8 PIC 9(18) COMP-5 VALUE 3000000000.\n"
				+ "       01 U  PIC 9(9) COMP-5 VALUE 1000000000.\n"
				+ "       01 S2 PIC S9(4) COMP-5.\n"
				+ "       01 U2 PIC 9(4) COMP-5.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           COMPUTE U = B8 ** 2 / U / 1000000000\n"
				+ "           COMPUTE S2 = 0 - B8 * 3 / 1000000000\n"
				+ "           COMPUTE U2 = B8 / 1000000\n"
				+ "           DISPLAY \"U=\" U \" S2=\" S2 \" U2=\" U2\n"
				+ "           GOBACK.\n"));
	}

	/** Items of more than 18 digits with decimals (INT128): VALUE, COMPUTE into DISPLAY, edited, COMP-5 and COMP-3 items, and back. */
	@Test
	void wideDecimalItems() throws Exception {
		assertEquals("V=00225- D=01125+\nE=                   2.25- B=01125+ P=01125+\n", compileAndRun("WIDED", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. WIDED.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 B8 PIC 9(18) COMP-5 VALUE 3000000000.\n"
				+ "       01 BV PIC S9(20)V99 VALUE -2.25.\n"
				+ "       01 BD PIC S9(20)V99.\n"
				+ "       01 BE PIC Z(19)9.99-.\n"
				+ "       01 BB PIC S9(20)V99 COMP-5.\n"
				+ "       01 BP PIC S9(20)V99 COMP-3.\n"
				+ "       01 S1 PIC S9(3)V99.\n"
				+ "       01 S2 PIC S9(3)V99.\n"
				+ "       01 S3 PIC S9(3)V99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           COMPUTE BD = B8 * 3 / 1000000000 + 2.25\n"
				+ "           COMPUTE BE = B8 * 3 / 1000000000 - 11.25\n"
				+ "           COMPUTE BB BP = B8 * 3 / 1000000000 + 2.25\n"
				+ "           MOVE BV TO S1\n"
				+ "           MOVE BD TO S2\n"
				+ "           DISPLAY \"V=\" S1 \" D=\" S2\n"
				+ "           MOVE BB TO S1\n"
				+ "           MOVE BP TO S3\n"
				+ "           DISPLAY \"E=\" BE \" B=\" S1 \" P=\" S3\n"
				+ "           GOBACK.\n"));
	}

	/** A wide value whose digits all lie below the receivers' last decimal place stores zero and spares the next item. */
	@Test
	void wideValueBelowLastDecimalPlace() throws Exception {
		assertEquals("P=00000+ D=0000000000000000000000+ N=ABC\n", compileAndRun("WIDEZ", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. WIDEZ.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 SM PIC S9(20)V9(6) VALUE 0.000001.\n"
				+ "       01 G.\n"
				+ "          05 BP PIC S9(20)V99 COMP-3.\n"
				+ "          05 BD PIC S9(20)V99.\n"
				+ "          05 N  PIC X(3) VALUE \"ABC\".\n"
				+ "       01 S1 PIC S9(3)V99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE SM TO BP BD\n"
				+ "           MOVE BP TO S1\n"
				+ "           DISPLAY \"P=\" S1 \" D=\" BD \" N=\" N\n"
				+ "           GOBACK.\n"));
	}

	/** Subscripts and a reference modifier's start held in 9-digit items or computed as INT128. */
	@Test
	void nineDigitAndWideSubscripts() throws Exception {
		assertEquals("T=0870000060 R=87 Q=70000060\n", compileAndRun("SUBS9", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. SUBS9.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 U  PIC 9(9) COMP-5 VALUE 3.\n"
				+ "       01 V  PIC 9(9) VALUE 2.\n"
				+ "       01 B8 PIC 9(18) COMP-5 VALUE 3000000000.\n"
				+ "       01 T.\n"
				+ "          05 TE PIC 9 OCCURS 10 TIMES.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE ZERO TO T\n"
				+ "           MOVE 7 TO TE(U)\n"
				+ "           MOVE 8 TO TE(V)\n"
				+ "           MOVE 6 TO TE(B8 * 3 / 1000000000)\n"
				+ "           DISPLAY \"T=\" T \" R=\" T(V:2) \" Q=\" T(U:)\n"
				+ "           GOBACK.\n"));
	}

	/** UNSTRING INTO a numeric item (not promoted, as it is stored through an address). */
	@Test
	void unstringIntoNumeric() throws Exception {
		assertEquals("1001|5200.50   |\n", compileAndRun("UNNUM", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. UNNUM.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 SRC PIC X(20) VALUE \"1001,5200.50\".\n"
				+ "       01 W-N PIC 9(4).\n"
				+ "       01 W-X PIC X(10).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           UNSTRING SRC DELIMITED BY \",\" INTO W-N W-X\n"
				+ "           DISPLAY W-N \"|\" W-X \"|\"\n"
				+ "           GOBACK.\n"));
	}

	/** UNSTRING from a subscripted source: its offset plus the scan position addresses the fields. */
	@Test
	void unstringFromSubscriptedSource() throws Exception {
		assertEquals("1001|5200.50   |\n", compileAndRun("UNSUB", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. UNSUB.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 SRC-TAB.\n"
				+ "          05 SRC-LINE PIC X(20) OCCURS 2 TIMES.\n"
				+ "       01 W-A PIC X(4).\n"
				+ "       01 W-X PIC X(10).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE \"AB,CD\" TO SRC-LINE(1)\n"
				+ "           MOVE \"1001,5200.50\" TO SRC-LINE(2)\n"
				+ "           UNSTRING SRC-LINE(2) DELIMITED BY \",\" INTO W-A W-X\n"
				+ "           DISPLAY W-A \"|\" W-X \"|\"\n"
				+ "           GOBACK.\n"));
	}

	/** DIVIDE ... REMAINDER with a dividend of more decimals than the quotient: the remainder is left by the stored quotient (long and INT128). */
	@Test
	void divideRemainderOfTheStoredQuotient() throws Exception {
		assertEquals("Q=04 R=150\nQ=0000000000000000043 R=00000000000000000035\n", compileAndRun("DIVR", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. DIVR.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 Q  PIC 99.\n"
				+ "       01 RM PIC 9V99.\n"
				+ "       01 BA PIC 9(17)V99 VALUE 17.55.\n"
				+ "       01 BQ PIC 9(18)V9.\n"
				+ "       01 BR PIC 9(18)V99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DIVIDE 17.5 BY 4 GIVING Q REMAINDER RM\n"
				+ "           DISPLAY \"Q=\" Q \" R=\" RM\n"
				+ "           DIVIDE BA BY 4 GIVING BQ REMAINDER BR\n"
				+ "           DISPLAY \"Q=\" BQ \" R=\" BR\n"
				+ "           GOBACK.\n"));
	}

	/** A zero divisor is a size error, in DIVIDE and in COMPUTE (primitive quotient): the receiver keeps its value. */
	@Test
	void divisionByZeroIsASizeError() throws Exception {
		assertEquals("1 SIZE ERROR\n2 SIZE ERROR\nQ=007\n", compileAndRun("DZ", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. DZ.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 A PIC 9(3) VALUE 100.\n"
				+ "       01 Z PIC 9 VALUE 0.\n"
				+ "       01 Q PIC 9(3) VALUE 7.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DIVIDE A BY Z GIVING Q ON SIZE ERROR DISPLAY \"1 SIZE ERROR\"\n"
				+ "           END-DIVIDE\n"
				+ "           COMPUTE Q = A / Z ON SIZE ERROR DISPLAY \"2 SIZE ERROR\"\n"
				+ "           END-COMPUTE\n"
				+ "           DISPLAY \"Q=\" Q\n"
				+ "           GOBACK.\n"));
	}

	/** A power in a dividend (taken at its widest, an INT128) still gives the quotient its decimals. */
	@Test
	void powerInADividend() throws Exception {
		assertEquals("R=129\n", compileAndRun("POWDIV", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. POWDIV.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 M PIC 9 VALUE 3.\n"
				+ "       01 N PIC 9 VALUE 2.\n"
				+ "       01 R PIC 9V99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           COMPUTE R ROUNDED = M ** N / 7\n"
				+ "           DISPLAY \"R=\" R\n"
				+ "           GOBACK.\n"));
	}

	/** A power or an item past 18 digits in a divisor keeps its decimals: COMPUTE, DIVIDE and a subscript. */
	@Test
	void wideDivisorKeepsItsDecimals() throws Exception {
		assertEquals("X=000941905 Y=000081066 Z=000400000 Q=00400 T=33373\n", compileAndRun("PWDV", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. PWDV.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 MR PIC 9V9(8) VALUE 0.005.\n"
				+ "       01 N  PIC 999 VALUE 12.\n"
				+ "       01 W  PIC S9(17)V99 VALUE 2.5.\n"
				+ "       01 X  PIC 9(3)V9(6).\n"
				+ "       01 Y  PIC 9(3)V9(6).\n"
				+ "       01 Z  PIC 9(3)V9(6).\n"
				+ "       01 Q  PIC 9(3)V99.\n"
				+ "       01 T.\n"
				+ "          05 TE PIC 9 OCCURS 5 VALUE 3.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           COMPUTE X ROUNDED = 1 / (1 + MR) ** N\n"
				+ "           COMPUTE Y ROUNDED = MR / ((1 + MR) ** N - 1)\n"
				+ "           COMPUTE Z ROUNDED = 1 / W\n"
				+ "           DIVIDE W INTO 10 GIVING Q\n"
				+ "           MOVE 7 TO TE(10 / W)\n"
				+ "           DISPLAY \"X=\" X \" Y=\" Y \" Z=\" Z \" Q=\" Q \" T=\" T\n"
				+ "           GOBACK.\n"));
	}

	/** MOVE from a numeric edited item (its VALUE stored as it stands): de-edited to a numeric or edited item, as it is to an alphanumeric or group one. */
	@Test
	void moveFromANumericEditedItem() throws Exception {
		assertEquals(" 16.25[ 1,234.50   ][TOTAL  1,234.50][ $1,234.50]\n", compileAndRun("MVED", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. MVED.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E-PRICE PIC ZZ9.99 VALUE \" 15.25\".\n"
				+ "       01 W-AMT   PIC 9(3)V99.\n"
				+ "       01 E-OUT   PIC ZZ9.99.\n"
				+ "       01 E-AMT   PIC ZZ,ZZ9.99.\n"
				+ "       01 TXT     PIC X(12).\n"
				+ "       01 PRT.\n"
				+ "          05 P-LBL PIC X(6) VALUE \"TOTAL \".\n"
				+ "          05 P-AMT PIC X(9).\n"
				+ "       01 E3      PIC $$$,$$9.99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE E-PRICE TO W-AMT\n"
				+ "           ADD 1 TO W-AMT\n"
				+ "           MOVE W-AMT TO E-OUT\n"
				+ "           MOVE 1234.5 TO E-AMT\n"
				+ "           MOVE E-AMT TO TXT\n"
				+ "           MOVE E-AMT TO P-AMT\n"
				+ "           MOVE E-AMT TO E3\n"
				+ "           DISPLAY E-OUT \"[\" TXT \"][\" PRT \"][\" E3 \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** INSPECT CONVERTING on a reference-modified and on a subscripted item (offset plus scan position cast to int). */
	@Test
	void inspectConvertingSubscriptedAndRefModified() throws Exception {
		assertEquals("[John@X.ORG][Ghij.K]\n", compileAndRun("CNV", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CNV.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 W  PIC X(10) VALUE \"JOHN@X.ORG\".\n"
				+ "       01 TB.\n"
				+ "          05 T PIC X(6) OCCURS 3 TIMES.\n"
				+ "       01 I  PIC 9 VALUE 2.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE \"GHIJ.K\" TO T(2)\n"
				+ "           INSPECT W(2:3) CONVERTING \"OHN\" TO \"ohn\"\n"
				+ "           INSPECT T(I) CONVERTING \"HIJ\" TO \"hij\"\n"
				+ "           DISPLAY \"[\" W \"][\" T(2) \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** INSPECT patterns of two characters on a subscripted and a reference-modified item, CONVERTING with table elements (offsets cast to int). */
	@Test
	void inspectPatternsOnSubscriptedItems() throws Exception {
		assertEquals("[XY-cd-XY    ] 02 01 [ABCDE-EDCB]\n", compileAndRun("INSPM", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. INSPM.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 TB.\n"
				+ "          05 T PIC X(12) OCCURS 3 TIMES.\n"
				+ "       01 AB.\n"
				+ "          05 ALPH PIC X(5) OCCURS 2 TIMES.\n"
				+ "       01 W    PIC X(20) VALUE \"hello-world/foo-bar \".\n"
				+ "       01 V    PIC X(10) VALUE \"abcde-edcb\".\n"
				+ "       01 I    PIC 9 VALUE 2.\n"
				+ "       01 K    PIC 9 VALUE 1.\n"
				+ "       01 CNT  PIC 99 VALUE 0.\n"
				+ "       01 CNT2 PIC 99 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE \"ab-cd-ab\" TO T(2)\n"
				+ "           MOVE \"abcde\" TO ALPH(1) MOVE \"ABCDE\" TO ALPH(2)\n"
				+ "           INSPECT T(I) TALLYING CNT FOR ALL \"ab\"\n"
				+ "           INSPECT T(I) REPLACING ALL \"ab\" BY \"XY\"\n"
				+ "           INSPECT W(2:10) TALLYING CNT2 FOR ALL \"lo\"\n"
				+ "           INSPECT V CONVERTING ALPH(K) TO ALPH(K + 1)\n"
				+ "           DISPLAY \"[\" T(2) \"] \" CNT \" \" CNT2 \" [\" V \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** A called program's WORKING-STORAGE keeps its values from one CALL to the next, and takes its VALUEs again after CANCEL. */
	@Test
	void workingStorageKeptBetweenCallsUntilCancel() throws Exception {
		assertEquals(0, compile("cntb", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CNTB.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 CNT PIC 9(2) VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           ADD 1 TO CNT\n"
				+ "           DISPLAY \"CNT=\" CNT\n"
				+ "           EXIT PROGRAM.\n", "cnta", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CNTA.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"CNTB\"\n"
				+ "           CALL \"CNTB\"\n"
				+ "           CANCEL \"CNTB\"\n"
				+ "           CALL \"CNTB\"\n"
				+ "           GOBACK.\n"), OUT.toString());
		assertEquals("CNT=01\nCNT=02\nCNT=01\n", run("CNTA"));
	}

	/** ADD TO and MULTIPLY BY a subscripted or qualified operand, then GIVING. */
	@Test
	void givingAfterASubscriptedOperand() throws Exception {
		assertEquals("C=045 D=012 M=200\n", compileAndRun("ADDGIV", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. ADDGIV.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 A PIC 9 VALUE 5.\n"
				+ "       01 C PIC 999.\n"
				+ "       01 D PIC 999.\n"
				+ "       01 M PIC 999.\n"
				+ "       01 G.\n"
				+ "          05 B PIC 9 VALUE 7.\n"
				+ "          05 T PIC 99 OCCURS 2 VALUE 40.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           ADD A TO T(1) GIVING C\n"
				+ "           ADD A TO B OF G GIVING D\n"
				+ "           MULTIPLY A BY T(2) GIVING M\n"
				+ "           DISPLAY \"C=\" C \" D=\" D \" M=\" M\n"
				+ "           GOBACK.\n"));
	}

	/** PIC ZZZ.ZZ: a zero is all spaces, and the suppression stops at the decimal point. */
	@Test
	void zeroSuppressionStopsAtThePoint() throws Exception {
		assertEquals("[      ][   .05]\n", compileAndRun("ZPT", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. ZPT.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E1 PIC ZZZ.ZZ.\n"
				+ "       01 E2 PIC ZZZ.ZZ.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE 0 TO E1\n"
				+ "           MOVE 0.05 TO E2\n"
				+ "           DISPLAY \"[\" E1 \"][\" E2 \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** A figurative constant compared with an item stands for as many of its characters as the item holds, on either side. */
	@Test
	void comparisonWithAFigurativeConstant() throws Exception {
		assertEquals("H\nL\nZ\nQ\nA\n", compileAndRun("FIGC", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. FIGC.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 X3 PIC X(3).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE HIGH-VALUES TO X3\n"
				+ "           IF X3 = HIGH-VALUES DISPLAY \"H\" END-IF\n"
				+ "           MOVE LOW-VALUES TO X3\n"
				+ "           IF X3 = LOW-VALUES DISPLAY \"L\" END-IF\n"
				+ "           MOVE \"000\" TO X3\n"
				+ "           IF X3 = ZEROS DISPLAY \"Z\" END-IF\n"
				+ "           MOVE QUOTE TO X3\n"
				+ "           IF QUOTE = X3 DISPLAY \"Q\" END-IF\n"
				+ "           MOVE ALL \"*\" TO X3\n"
				+ "           IF X3 = ALL \"*\" DISPLAY \"A\" END-IF\n"
				+ "           GOBACK.\n"));
	}

	/** An edited picture with a run of more than 16 of one symbol keeps every position of the run. */
	@Test
	void editedRunLongerThanSixteen() throws Exception {
		assertEquals("[             12345][              12345]\n", compileAndRun("LRUN", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. LRUN.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 W   PIC 9(9) VALUE 12345.\n"
				+ "       01 Z18 PIC Z(17)9.\n"
				+ "       01 M19 PIC -(18)9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE W TO Z18 M19\n"
				+ "           DISPLAY \"[\" Z18 \"][\" M19 \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** An 18-digit item moved to an edited one with decimals keeps its value (it goes past 18 digits at the receiver's scale). */
	@Test
	void eighteenDigitsIntoAnEditedItemWithDecimals() throws Exception {
		assertEquals("[-     5.00]\n", compileAndRun("E18", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. E18.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 S18 PIC S9(18) VALUE -5.\n"
				+ "       01 E   PIC -Z(5)9.99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE S18 TO E\n"
				+ "           DISPLAY \"[\" E \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** A random READ of a relative record past the end of the file takes INVALID KEY with status 23. */
	@Test
	void relativeReadPastTheEnd() throws Exception {
		assertEquals("INVALID 23\n", compileAndRun("RELEND", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RELEND.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT RELF ASSIGN TO \"" + dir.resolve("relend.dat") + "\"\n"
				+ "               ORGANIZATION IS RELATIVE ACCESS MODE IS RANDOM\n"
				+ "               RELATIVE KEY IS RK FILE STATUS IS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD RELF.\n"
				+ "       01 RELR PIC X(8).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       01 RK PIC 9(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT RELF\n"
				+ "           MOVE 1 TO RK\n"
				+ "           WRITE RELR\n"
				+ "           CLOSE RELF\n"
				+ "           OPEN INPUT RELF\n"
				+ "           MOVE 9 TO RK\n"
				+ "           READ RELF INVALID KEY DISPLAY \"INVALID \" FS\n"
				+ "               NOT INVALID KEY DISPLAY \"FOUND \" FS\n"
				+ "           END-READ\n"
				+ "           CLOSE RELF\n"
				+ "           GOBACK.\n"));
	}

	/** Reading a record sequential file opened I-O past its last record gives AT END with status 10. */
	@Test
	void sequentialReadToTheEndInIO() throws Exception {
		assertEquals("A1 00\nB2 00\nEND 10\n", compileAndRun("SEQIO", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. SEQIO.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT SQF ASSIGN TO \"" + dir.resolve("seqio.dat") + "\"\n"
				+ "               ORGANIZATION IS SEQUENTIAL FILE STATUS IS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD SQF.\n"
				+ "       01 SQR PIC XX.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT SQF\n"
				+ "           WRITE SQR FROM \"A1\"\n"
				+ "           WRITE SQR FROM \"B2\"\n"
				+ "           CLOSE SQF\n"
				+ "           OPEN I-O SQF\n"
				+ "           PERFORM 3 TIMES\n"
				+ "               READ SQF AT END DISPLAY \"END \" FS\n"
				+ "                   NOT AT END DISPLAY SQR \" \" FS\n"
				+ "               END-READ\n"
				+ "           END-PERFORM\n"
				+ "           CLOSE SQF\n"
				+ "           GOBACK.\n"));
	}

	/** An 18- or 17-digit integer moved to display and binary items with decimals keeps its value (it goes past 18 digits at their scale). */
	@Test
	void eighteenDigitsIntoItemsWithDecimals() throws Exception {
		assertEquals("0000500 000000000000000500+ 0000500\n0000700\n", compileAndRun("M18", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. M18.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 S18 PIC S9(18) VALUE 5.\n"
				+ "       01 U17 PIC 9(17) VALUE 7.\n"
				+ "       01 D1  PIC 9(5)V99.\n"
				+ "       01 D2  PIC S9(16)V99.\n"
				+ "       01 B1  PIC 9(5)V99 COMP.\n"
				+ "       01 W.\n"
				+ "          05 WD PIC 9(5)V99.\n"
				+ "          05 WB PIC S9(16)V99 COMP.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE SPACES TO W\n"
				+ "           MOVE S18 TO D1 D2 B1 WD WB\n"
				+ "           DISPLAY D1 \" \" D2 \" \" WD\n"
				+ "           MOVE U17 TO D1 B1 WB\n"
				+ "           IF B1 = 7 AND WB = 7 DISPLAY D1 END-IF\n"
				+ "           GOBACK.\n"));
	}

	/** STRING takes the whole of a source whose delimiter is not in it. */
	@Test
	void stringDelimiterNotFound() throws Exception {
		assertEquals("[abcabcx ]\n", compileAndRun("STRNF", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. STRNF.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 X PIC X(8).\n"
				+ "       01 S PIC X(3) VALUE \"abc\".\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE SPACES TO X\n"
				+ "           STRING \"abc\" DELIMITED BY \"de\" S DELIMITED BY \"bcd\"\n"
				+ "               \"xy\" DELIMITED BY \"y\" INTO X\n"
				+ "           DISPLAY \"[\" X \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** UNSTRING: a delimiter that ends the source ends the last field too; without one the field is the rest, counted. */
	@Test
	void unstringDelimiterAtTheEnd() throws Exception {
		assertEquals("[aa  ][bb  ]2\n[aa  ][bb  ]2\n", compileAndRun("UNEND", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. UNEND.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 S  PIC X(8) VALUE \"aa;;bb;;\".\n"
				+ "       01 A  PIC X(4).\n"
				+ "       01 B  PIC X(4).\n"
				+ "       01 CB PIC 9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           UNSTRING S DELIMITED BY \";;\" INTO A B COUNT IN CB\n"
				+ "           DISPLAY \"[\" A \"][\" B \"]\" CB\n"
				+ "           UNSTRING S(1:6) DELIMITED BY \";;\" INTO A B COUNT IN CB\n"
				+ "           DISPLAY \"[\" A \"][\" B \"]\" CB\n"
				+ "           GOBACK.\n"));
	}

	/** A START of a relative file at a key past the last record takes INVALID KEY with status 23. */
	@Test
	void relativeStartPastTheEnd() throws Exception {
		assertEquals("INVALID 23\n", compileAndRun("RELST", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RELST.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT RELF ASSIGN TO \"" + dir.resolve("relst.dat") + "\"\n"
				+ "               ORGANIZATION IS RELATIVE ACCESS MODE IS DYNAMIC\n"
				+ "               RELATIVE KEY IS RK FILE STATUS IS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD RELF.\n"
				+ "       01 RELR PIC X(8).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       01 RK PIC 9(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT RELF\n"
				+ "           WRITE RELR\n"
				+ "           CLOSE RELF\n"
				+ "           OPEN INPUT RELF\n"
				+ "           MOVE 9 TO RK\n"
				+ "           START RELF KEY = RK INVALID KEY DISPLAY \"INVALID \" FS\n"
				+ "               NOT INVALID KEY DISPLAY \"FOUND \" FS\n"
				+ "           END-START\n"
				+ "           CLOSE RELF\n"
				+ "           GOBACK.\n"));
	}

	/** A WRITE to a relative file opened OUTPUT with random or dynamic access puts the record at its RELATIVE KEY. */
	@Test
	void relativeWriteAtTheKey() throws Exception {
		assertEquals("0001 [AA]\n0003 [CC]\n0001 [AA]\n0003 [CC]\n", compileAndRun("RELWK", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RELWK.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT RELD\n"
				+ "               ASSIGN TO \"" + dir.resolve("d") + "\"\n"
				+ "               ORGANIZATION IS RELATIVE ACCESS MODE IS DYNAMIC\n"
				+ "               RELATIVE KEY IS RK.\n"
				+ "           SELECT RELR\n"
				+ "               ASSIGN TO \"" + dir.resolve("r") + "\"\n"
				+ "               ORGANIZATION IS RELATIVE ACCESS MODE IS RANDOM\n"
				+ "               RELATIVE KEY IS RK.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD RELD.\n"
				+ "       01 DREC PIC XX.\n"
				+ "       FD RELR.\n"
				+ "       01 RREC PIC XX.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 RK PIC 9(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT RELD RELR\n"
				+ "           MOVE 3 TO RK MOVE \"CC\" TO DREC RREC WRITE DREC WRITE RREC\n"
				+ "           MOVE 1 TO RK MOVE \"AA\" TO DREC RREC WRITE DREC WRITE RREC\n"
				+ "           CLOSE RELD RELR\n"
				+ "           OPEN INPUT RELD RELR\n"
				+ "           MOVE 0 TO RK\n"
				+ "           PERFORM 2 TIMES READ RELD NEXT\n"
				+ "               DISPLAY RK \" [\" DREC \"]\" END-PERFORM\n"
				+ "           PERFORM VARYING RK FROM 1 BY 2 UNTIL RK > 3\n"
				+ "               READ RELR DISPLAY RK \" [\" RREC \"]\" END-PERFORM\n"
				+ "           CLOSE RELD RELR\n"
				+ "           GOBACK.\n"));
	}

	/** UNSTRING: a target that takes the rest of the source, no delimiter found, gets spaces in its DELIMITER IN item. */
	@Test
	void unstringDelimiterInWithoutDelimiter() throws Exception {
		assertEquals("[ab][,][cd][  ]\n", compileAndRun("UNDIN", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. UNDIN.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 S  PIC X(5) VALUE \"ab,cd\".\n"
				+ "       01 A  PIC XX.\n"
				+ "       01 B  PIC XX.\n"
				+ "       01 D1 PIC X VALUE \"#\".\n"
				+ "       01 D2 PIC XX VALUE \"##\".\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           UNSTRING S DELIMITED BY \",\" INTO A DELIMITER IN D1\n"
				+ "               B DELIMITER IN D2\n"
				+ "           DISPLAY \"[\" A \"][\" D1 \"][\" B \"][\" D2 \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** A REDEFINES overlays the whole area it redefines: its items the procedure never names (FILLER) keep their place, and an elementary one is no field of its own. */
	@Test
	void redefinesKeepsItemsNotNamed() throws Exception {
		assertEquals("2026/12/13 B34 1234\n", compileAndRun("RDEFK", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RDEFK.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 DV PIC X(10) VALUE \"2026-12-13\".\n"
				+ "       01 DT REDEFINES DV.\n"
				+ "          05 DY PIC 9(4).\n"
				+ "          05 FILLER PIC X.\n"
				+ "          05 DM PIC 99.\n"
				+ "          05 FILLER PIC X.\n"
				+ "          05 DD PIC 99.\n"
				+ "       01 TV PIC X(8) VALUE \"A-12B-34\".\n"
				+ "       01 TT REDEFINES TV.\n"
				+ "          05 T OCCURS 2.\n"
				+ "             10 TC PIC X.\n"
				+ "             10 FILLER PIC X.\n"
				+ "             10 TN PIC 99.\n"
				+ "       01 X PIC X(4) VALUE \"1234\".\n"
				+ "       01 Y REDEFINES X PIC 9(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY DY \"/\" DM \"/\" DD \" \" TC(2) TN(2) \" \" Y\n"
				+ "           GOBACK.\n"));
	}

	/** A ROUNDED result that carries past the receiver's integer digits is a size error and leaves the receiver as it was (native and INT128 values). */
	@Test
	void roundedCarryIsASizeError() throws Exception {
		assertEquals("E-02.0 E 9.9 E" + " ".repeat(16) + "7 N 99.0\n", compileAndRun("RNDSE", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RNDSE.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 R4 PIC S99 VALUE -2.\n"
				+ "       01 R5 PIC 9V9 VALUE 9.9.\n"
				+ "       01 B5 PIC 9(17) VALUE 7.\n"
				+ "       01 C5 PIC 9(17)V9 VALUE 99999999999999999.5.\n"
				+ "       01 E4 PIC -99.9.\n"
				+ "       01 E5 PIC 9.9.\n"
				+ "       01 EB PIC Z(16)9.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           COMPUTE R4 ROUNDED = 99.5 ON SIZE ERROR DISPLAY \"E\"\n"
				+ "               WITH NO ADVANCING END-COMPUTE\n"
				+ "           MOVE R4 TO E4 DISPLAY E4 WITH NO ADVANCING\n"
				+ "           ADD 0.06 TO R5 ROUNDED ON SIZE ERROR DISPLAY \" E \"\n"
				+ "               WITH NO ADVANCING END-ADD\n"
				+ "           MOVE R5 TO E5 DISPLAY E5 WITH NO ADVANCING\n"
				+ "           COMPUTE B5 ROUNDED = C5 * 1 ON SIZE ERROR DISPLAY \" E\"\n"
				+ "               WITH NO ADVANCING END-COMPUTE\n"
				+ "           MOVE B5 TO EB DISPLAY EB WITH NO ADVANCING\n"
				+ "           COMPUTE R4 ROUNDED = 98.5 NOT ON SIZE ERROR DISPLAY \" N\"\n"
				+ "               WITH NO ADVANCING END-COMPUTE\n"
				+ "           MOVE R4 TO E4 DISPLAY E4\n"
				+ "           GOBACK.\n"));
	}

	/** A record (01 or 77) may redefine the record that another record already redefines. */
	@Test
	void recordRedefinedTwice() throws Exception {
		assertEquals("ABzzEF Bzz 1235\n", compileAndRun("RDEF2", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RDEF2.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 R1 PIC X(6) VALUE \"ABCDEF\".\n"
				+ "       01 R2 REDEFINES R1.\n"
				+ "          05 FILLER PIC X.\n"
				+ "          05 R2A PIC X(3).\n"
				+ "       01 R3 REDEFINES R1.\n"
				+ "          05 FILLER PIC XX.\n"
				+ "          05 R3A PIC XX.\n"
				+ "       77 S1 PIC X(4) VALUE \"1234\".\n"
				+ "       77 S2 REDEFINES S1 PIC 9(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE \"zz\" TO R3A\n"
				+ "           ADD 1 TO S2\n"
				+ "           DISPLAY R1 \" \" R2A \" \" S1\n"
				+ "           GOBACK.\n"));
	}

	/** A LINKAGE record that redefines another overlays the area passed for it (the program did not compile). */
	@Test
	void linkageRecordRedefines() throws Exception {
		assertEquals(0, compile("lkr", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. LKR.\n"
				+ "       DATA DIVISION.\n"
				+ "       LINKAGE SECTION.\n"
				+ "       01 L1 PIC X(4).\n"
				+ "       01 L1R REDEFINES L1.\n"
				+ "          05 FILLER PIC XX.\n"
				+ "          05 L1B PIC 99.\n"
				+ "       01 L2 PIC X(3).\n"
				+ "       PROCEDURE DIVISION USING L1 L2.\n"
				+ "           DISPLAY L1B \" \" L2\n"
				+ "           MOVE 99 TO L1B\n"
				+ "           GOBACK.\n", "lkm", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. LKM.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 W1 PIC X(4) VALUE \"AB12\".\n"
				+ "       01 W2 PIC X(3) VALUE \"xyz\".\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"LKR\" USING W1 W2\n"
				+ "           DISPLAY W1\n"
				+ "           GOBACK.\n"), OUT.toString());
		assertEquals("12 xyz\nAB99\n", run("LKM"));
	}

	/** DIVIDE ... REMAINDER with SIZE ERROR: a quotient that does not fit (ROUNDED or not) leaves the remainder as it was; a remainder that does not fit leaves only itself. */
	@Test
	void divideRemainderAfterQuotient() throws Exception {
		assertEquals("SE 44 0\nSE 03 7\n", compileAndRun("DIVRQ", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. DIVRQ.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 D PIC 99 VALUE 44.\n"
				+ "       01 R PIC 9 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DIVIDE 199 BY 2 GIVING D ROUNDED REMAINDER R\n"
				+ "              ON SIZE ERROR DISPLAY \"SE \" WITH NO ADVANCING\n"
				+ "           END-DIVIDE\n"
				+ "           DISPLAY D \" \" R\n"
				+ "           MOVE 7 TO R\n"
				+ "           DIVIDE 100 BY 30 GIVING D REMAINDER R\n"
				+ "              ON SIZE ERROR DISPLAY \"SE \" WITH NO ADVANCING\n"
				+ "           END-DIVIDE\n"
				+ "           DISPLAY D \" \" R\n"
				+ "           GOBACK.\n"));
	}

	/** A receiver of more than 18 digits is checked for SIZE ERROR when the value is a native one (the program did not compile). */
	@Test
	void sizeErrorOfLongReceiver() throws Exception {
		assertEquals("00000000000000000099- SE 00000000000000500000+\n", compileAndRun("SZBIG", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. SZBIG.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 Q PIC S9(20) VALUE 5.\n"
				+ "       01 P PIC S9(15)V9(5) VALUE 5.\n"
				+ "       01 B PIC S9(18) VALUE 9999999999999999.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           COMPUTE Q ROUNDED = -98.5 ON SIZE ERROR DISPLAY \"SE\"\n"
				+ "           END-COMPUTE\n"
				+ "           COMPUTE P = B ON SIZE ERROR DISPLAY Q \" SE \" WITH\n"
				+ "              NO ADVANCING END-COMPUTE\n"
				+ "           DISPLAY P\n"
				+ "           GOBACK.\n"));
	}

	/**
	 * A floating sign or currency string that ends the picture, or goes past the point (or V), takes digits, and a zero is all
	 * spaces; a value cut to zero is a zero (sign +); a slash inside a zero-suppressed string is a space.
	 */
	@Test
	void floatingStringAtTheRightEnd() throws Exception {
		assertEquals("[ -.05][ -12][ $1.23][  +1.0][+.00][    ][  -05]\n[     ][    ][      ][       0]\n", compileAndRun("FLEND", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. FLEND.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E1 PIC ++.++.\n"
				+ "       01 E2 PIC ----.\n"
				+ "       01 E3 PIC $$$.$$.\n"
				+ "       01 E4 PIC ++++.+.\n"
				+ "       01 E5 PIC +.99.\n"
				+ "       01 E6 PIC -.--.\n"
				+ "       01 E7 PIC ZZ/ZZ/Z9.\n"
				+ "       01 E8 PIC +++V++.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE -0.05 TO E1 E8\n"
				+ "           COMPUTE E2 ROUNDED = -11.5\n"
				+ "           MOVE 1.23 TO E3\n"
				+ "           MOVE 1 TO E4 E6\n"
				+ "           MOVE -1 TO E5\n"
				+ "           DISPLAY \"[\" E1 \"][\" E2 \"][\" E3 \"][\" E4 \"][\" E5\n"
				+ "               \"][\" E6 \"][\" E8 \"]\"\n"
				+ "           MOVE 0 TO E1 E2 E3 E7\n"
				+ "           DISPLAY \"[\" E1 \"][\" E2 \"][\" E3 \"][\" E7 \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** A lone currency symbol beside a sign (or a floating string beside a trailing sign) places no digit, so a cut value keeps the symbol. */
	@Test
	void loneCurrencySymbolTakesNoDigit() throws Exception {
		assertEquals("[$234.56-][$34.56-]\n", compileAndRun("CURSG", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CURSG.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E1 PIC $ZZ9.99-.\n"
				+ "       01 E2 PIC $$9.99-.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE -1234.56 TO E1 E2\n"
				+ "           DISPLAY \"[\" E1 \"][\" E2 \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** A picture with V before its leading P positions (VPP9, SVPP99) compiles, as PP9 does (it was an illegal picture). */
	@Test
	void pointBeforeLeadingP() throws Exception {
		assertEquals("3 00010+ 33-\n", compileAndRun("VPP", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. VPP.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 VQ  PIC VPP9.\n"
				+ "       01 SVQ PIC SVPP99.\n"
				+ "       01 R   PIC S9V9(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DIVIDE 0.01 BY 3 GIVING VQ REMAINDER R\n"
				+ "           COMPUTE SVQ ROUNDED = -0.01 / 3\n"
				+ "           DISPLAY VQ \" \" R \" \" SVQ\n"
				+ "           GOBACK.\n"));
	}

	/** An alphanumeric literal moved to a numeric-edited item is an integer (it took the item's decimals). */
	@Test
	void alphanumericLiteralToEditedIsInteger() throws Exception {
		assertEquals("[123.00][**12.00]\n", compileAndRun("ALEDT", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. ALEDT.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E1 PIC ZZ9.99.\n"
				+ "       01 E2 PIC ***9.99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE \"123\" TO E1\n"
				+ "           MOVE \"12\" TO E2\n"
				+ "           DISPLAY \"[\" E1 \"][\" E2 \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** De-editing skips the zeros an edited picture inserts (9(3)0.99 holding 45.60 moved as 450.60), also to another edited picture of the same size (it was copied as it stood). */
	@Test
	void deEditingSkipsInsertedZeros() throws Exception {
		assertEquals("[0450.60][1.203][$10234][12300]\n[  45.60][   1.23][1234.00][ 123.00]\n", compileAndRun("DEEDT", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. DEEDT.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E1 PIC 9(3)0.99.\n"
				+ "       01 E2 PIC 9.909.\n"
				+ "       01 E3 PIC $$0$$9.\n"
				+ "       01 E4 PIC 9(3)00.\n"
				+ "       01 N1 PIC ZZZ9.99.\n"
				+ "       01 N2 PIC ZZZ9.99.\n"
				+ "       01 N3 PIC ZZZ9.99.\n"
				+ "       01 N4 PIC ZZZ9.99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE 45.6 TO E1 MOVE 1.23 TO E2\n"
				+ "           MOVE 1234 TO E3 MOVE 123 TO E4\n"
				+ "           DISPLAY \"[\" E1 \"][\" E2 \"][\" E3 \"][\" E4\n"
				+ "               \"]\"\n"
				+ "           MOVE E1 TO N1 MOVE E2 TO N2\n"
				+ "           MOVE E3 TO N3 MOVE E4 TO N4\n"
				+ "           DISPLAY \"[\" N1 \"][\" N2 \"][\" N3 \"][\" N4\n"
				+ "               \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** CURRENCY SIGN IS "L" makes L the currency symbol of edited pictures (it was an illegal picture). */
	@Test
	void currencySignClause() throws Exception {
		assertEquals("[ L12.34-]\n", compileAndRun("CURL", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CURL.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       CONFIGURATION SECTION.\n"
				+ "       SPECIAL-NAMES. CURRENCY SIGN IS \"L\".\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E1 PIC LLL9.99-.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE -12.34 TO E1\n"
				+ "           DISPLAY \"[\" E1 \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** MOVE ZERO (ZEROS, ZEROES) to a numeric-edited item moves the number 0 (it filled the item with zeros: 000000). */
	@Test
	void zeroToEditedIsNumber() throws Exception {
		assertEquals("[  0.00][  $0.00][***0.00][   0][   ]\n", compileAndRun("ZEDT", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. ZEDT.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 E1 PIC ZZ9.99.\n"
				+ "       01 E2 PIC $$$9.99.\n"
				+ "       01 E3 PIC ***9.99.\n"
				+ "       01 E4 PIC -ZZ9.\n"
				+ "       01 E5 PIC ZZZ.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE ZERO TO E1 E2 MOVE ZEROS TO E3 E4\n"
				+ "           MOVE ZEROES TO E5\n"
				+ "           DISPLAY \"[\" E1 \"][\" E2 \"][\" E3 \"][\" E4 \"][\" E5\n"
				+ "               \"]\"\n"
				+ "           GOBACK.\n"));
	}

	/** Under DECIMAL-POINT IS COMMA a comma followed by a digit is the decimal point of a numeric literal (it was a syntax error). */
	@Test
	void decimalPointIsCommaLiterals() throws Exception {
		assertEquals("[   2,50][- 12,34][   4,50][   1,50]\n", compileAndRun("DCOMMA", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. DCOMMA.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       CONFIGURATION SECTION.\n"
				+ "       SPECIAL-NAMES. DECIMAL-POINT IS COMMA.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 N PIC S9(3)V99 VALUE 2,5.\n"
				+ "       01 E1 PIC -ZZ9,99.\n"
				+ "       01 E2 PIC -ZZ9,99.\n"
				+ "       01 E3 PIC -ZZ9,99.\n"
				+ "       01 E4 PIC -ZZ9,99.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE N TO E1, MOVE -12,34 TO E2\n"
				+ "           COMPUTE E3 = N * 1,8 COMPUTE E4 = ,5 * 3\n"
				+ "           DISPLAY \"[\" E1 \"][\" E2 \"][\" E3 \"][\" E4 \"]\"\n"
				+ "           GOBACK.\n"));
		// right after a word the comma is no decimal point: T(S,1) is a syntax error as without the clause (it took S and 0,1)
		assertTrue(compile("dcomma2", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. DCOMMA2.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       CONFIGURATION SECTION.\n"
				+ "       SPECIAL-NAMES. DECIMAL-POINT IS COMMA.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 S PIC 9 VALUE 2.\n"
				+ "       01 G.\n"
				+ "          02 R OCCURS 2.\n"
				+ "             03 T PIC 9 OCCURS 2.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE 9 TO T(S,1).\n") > 0);
		assertTrue(OUT.toString().contains("at line 13 col 25, Unexpected token found: ,"), OUT.toString());
	}

	/** UNSTRING without DELIMITED BY: each target takes its own length of the source; all of it taken is no overflow. */
	@Test
	void unstringByTargetLengths() throws Exception {
		assertEquals("NO OVERFLOW 123 45 678\n", compileAndRun("UNLEN", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. UNLEN.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 S PIC X(8) VALUE \"12345678\".\n"
				+ "       01 A PIC X(3).\n"
				+ "       01 B PIC 99.\n"
				+ "       01 C PIC XXX.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           UNSTRING S INTO A B C\n"
				+ "               ON OVERFLOW DISPLAY \"OVERFLOW \" WITH NO ADVANCING\n"
				+ "               NOT ON OVERFLOW DISPLAY \"NO OVERFLOW \" WITH NO ADVANCING\n"
				+ "           END-UNSTRING\n"
				+ "           DISPLAY A \" \" B \" \" C\n"
				+ "           GOBACK.\n"));
	}

	/** STRING WITH POINTER one past the end of the target moves nothing and takes ON OVERFLOW. */
	@Test
	void stringPointerPastTheEnd() throws Exception {
		assertEquals("OVERFLOW abcd 05\n", compileAndRun("STRPE", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. STRPE.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 X PIC X(4) VALUE \"abcd\".\n"
				+ "       01 P PIC 99 VALUE 5.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           STRING \"ef\" DELIMITED BY SIZE INTO X WITH POINTER P\n"
				+ "               ON OVERFLOW DISPLAY \"OVERFLOW \" WITH NO ADVANCING\n"
				+ "               NOT ON OVERFLOW DISPLAY \"NO OVERFLOW \" WITH NO ADVANCING\n"
				+ "           END-STRING\n"
				+ "           DISPLAY X \" \" P\n"
				+ "           GOBACK.\n"));
	}

	/** A START of a relative file without a KEY phrase positions at the RELATIVE KEY's record. */
	@Test
	void relativeStartWithoutKeyPhrase() throws Exception {
		assertEquals("00 0002 [BB]\n", compileAndRun("RELSN", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RELSN.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT RELF ASSIGN TO \"" + dir.resolve("relsn.dat") + "\"\n"
				+ "               ORGANIZATION IS RELATIVE ACCESS MODE IS DYNAMIC\n"
				+ "               RELATIVE KEY IS RK FILE STATUS IS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD RELF.\n"
				+ "       01 RREC PIC XX.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       01 RK PIC 9(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT RELF\n"
				+ "           MOVE 1 TO RK MOVE \"AA\" TO RREC WRITE RREC\n"
				+ "           MOVE 2 TO RK MOVE \"BB\" TO RREC WRITE RREC\n"
				+ "           CLOSE RELF\n"
				+ "           OPEN INPUT RELF\n"
				+ "           MOVE 1 TO RK READ RELF\n"
				+ "           MOVE 2 TO RK START RELF\n"
				+ "           DISPLAY FS \" \" WITH NO ADVANCING\n"
				+ "           READ RELF NEXT DISPLAY RK \" [\" RREC \"]\"\n"
				+ "           CLOSE RELF\n"
				+ "           GOBACK.\n"));
	}

	/** CANCEL of a program that left a file open closes it: the records it wrote are in the file. */
	@Test
	void cancelClosesAnOpenFile() throws Exception {
		assertEquals(0, compile("cncf", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CNCF.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT G ASSIGN TO \"" + dir.resolve("cnc.dat") + "\"\n"
				+ "               ORGANIZATION IS LINE SEQUENTIAL.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD G.\n"
				+ "       01 GR PIC X(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT G\n"
				+ "           MOVE \"ABCD\" TO GR WRITE GR\n"
				+ "           GOBACK.\n", "cnca", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. CNCA.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT F ASSIGN TO \"" + dir.resolve("cnc.dat") + "\"\n"
				+ "               ORGANIZATION IS LINE SEQUENTIAL FILE STATUS IS FS.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD F.\n"
				+ "       01 R PIC X(4).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 FS PIC XX.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           CALL \"CNCF\"\n"
				+ "           CANCEL \"CNCF\"\n"
				+ "           OPEN INPUT F\n"
				+ "           READ F DISPLAY FS \" [\" R \"]\"\n"
				+ "           CLOSE F\n"
				+ "           GOBACK.\n"), OUT.toString());
		assertEquals("00 [ABCD]\n", run("CNCA"));
	}

	/** INSPECT: a BEFORE or AFTER delimiter not found, TRAILING beside another clause, LEADING after a delimiter. */
	@Test
	void inspectBoundsTrailingAndLeadingAfter() throws Exception {
		assertEquals("08 00 01\n02 02 02\n##12----  \n", compileAndRun("INSBT", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. INSBT.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 S PIC X(10) VALUE \"ABCDEFGH\".\n"
				+ "       01 N1 PIC 99 VALUE 0.\n"
				+ "       01 N2 PIC 99 VALUE 0.\n"
				+ "       01 N3 PIC 99 VALUE 0.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           INSPECT S(1:8) TALLYING N1 FOR CHARACTERS BEFORE \"ZZ\"\n"
				+ "           INSPECT S(1:8) TALLYING N2 FOR CHARACTERS AFTER \"ZZZ\"\n"
				+ "           INSPECT S(1:8) TALLYING N3 FOR ALL \"H\" BEFORE \"ZZZ\"\n"
				+ "           DISPLAY N1 \" \" N2 \" \" N3\n"
				+ "           MOVE \"XAAYXYABAB\" TO S MOVE 0 TO N1 N2 N3\n"
				+ "           INSPECT S TALLYING N1 FOR TRAILING \"AB\" N2 FOR ALL \"X\"\n"
				+ "           INSPECT S TALLYING N3 FOR LEADING \"A\" AFTER \"X\"\n"
				+ "           DISPLAY N1 \" \" N2 \" \" N3\n"
				+ "           MOVE \"00120000  \" TO S\n"
				+ "           INSPECT S REPLACING LEADING \"0\" BY \"#\" TRAILING \"0\" BY \"-\"\n"
				+ "               BEFORE \" \"\n"
				+ "           DISPLAY S\n"
				+ "           GOBACK.\n"));
	}

	/** After a nested copybook ends, the copybook that copied it resumes, not the outermost source. */
	@Test
	void nestedCopyResumesItsParent() throws Exception {
		Files.writeString(dir.resolve("inner.cpy"), "           DISPLAY \"B\"\n");
		Files.writeString(dir.resolve("outer.cpy"), "           DISPLAY \"A\"\n"
				+ "           COPY \"" + dir.resolve("inner.cpy") + "\".\n"
				+ "           DISPLAY \"C\"\n");
		assertEquals("A\nB\nC\nD\n", compileAndRun("NCOPY", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. NCOPY.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           COPY \"" + dir.resolve("outer.cpy") + "\".\n"
				+ "           DISPLAY \"D\"\n"
				+ "           GOBACK.\n"));
	}

	/** A VALUE clause followed by another clause of the entry. */
	@Test
	void valueBeforeUsage() throws Exception {
		assertEquals("0007\n", compileAndRun("VALUS", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. VALUS.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 N PIC 9(4) VALUE 7 USAGE DISPLAY.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY N\n"
				+ "           GOBACK.\n"));
	}

	/** A record VARYING FROM a size with no TO takes its largest record as the maximum, which the READ fills. */
	@Test
	void varyingRecordWithoutMaximum() throws Exception {
		assertEquals("0004 [ABCD    ]\n", compileAndRun("VARMIN", ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. VARMIN.\n"
				+ "       ENVIRONMENT DIVISION.\n"
				+ "       INPUT-OUTPUT SECTION.\n"
				+ "       FILE-CONTROL.\n"
				+ "           SELECT VF ASSIGN TO \"" + dir.resolve("varmin.txt") + "\"\n"
				+ "               ORGANIZATION IS LINE SEQUENTIAL.\n"
				+ "       DATA DIVISION.\n"
				+ "       FILE SECTION.\n"
				+ "       FD VF RECORD IS VARYING IN SIZE FROM 2 DEPENDING ON LN.\n"
				+ "       01 VREC PIC X(8).\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 LN PIC 9(4).\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           OPEN OUTPUT VF\n"
				+ "           MOVE 4 TO LN MOVE \"ABCDEFGH\" TO VREC\n"
				+ "           WRITE VREC\n"
				+ "           CLOSE VF\n"
				+ "           OPEN INPUT VF\n"
				+ "           MOVE SPACES TO VREC\n"
				+ "           READ VF\n"
				+ "           DISPLAY LN \" [\" VREC \"]\"\n"
				+ "           CLOSE VF\n"
				+ "           GOBACK.\n"));
	}

	/** The -rw option removes reserved words, NEXT then being a valid data name. */
	@Test
	void removeReservedWordOption() throws Exception {
		Files.writeString(dir.resolve("rwopt.cbl"), ""
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. RWOPT.\n"
				+ "       DATA DIVISION.\n"
				+ "       WORKING-STORAGE SECTION.\n"
				+ "       01 NEXT PIC 9 VALUE 5.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY NEXT\n"
				+ "           GOBACK.\n");
		OUT.reset();
		assertEquals(0, new Compiler(new String[] { "-zmf", "-rw=NEXT", "--ILOUTPUT(" + dir + ")", dir.resolve("rwopt.cbl").toString() }).run(), OUT.toString());
		assertEquals("5\n", run("RWOPT"));
	}

	/** The NO form of DATA, which it allows, takes no value. */
	@Test
	void noDataDirective() throws Exception {
		assertEquals("OK\n", compileAndRun("NODAT", ""
				+ "      $SET NODATA\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. NODAT.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY \"OK\"\n"
				+ "           GOBACK.\n"));
	}

	/** The NO form of REMAINDER, which it allows, takes no value. */
	@Test
	void noRemainderDirective() throws Exception {
		assertEquals("OK\n", compileAndRun("NOREM", ""
				+ "      $SET NOREMAINDER\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. NOREM.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           DISPLAY \"OK\"\n"
				+ "           GOBACK.\n"));
	}

	/** P64, the 64-bit setup, gives RETURN-CODE its 8-byte size. */
	@Test
	void p64GivesEightByteReturnCode() throws Exception {
		assertEquals("+00000000012345678901\n", compileAndRun("P64RC", ""
				+ "      $SET P64\n"
				+ "       IDENTIFICATION DIVISION.\n"
				+ "       PROGRAM-ID. P64RC.\n"
				+ "       PROCEDURE DIVISION.\n"
				+ "           MOVE 12345678901 TO RETURN-CODE\n"
				+ "           DISPLAY RETURN-CODE\n"
				+ "           MOVE 0 TO RETURN-CODE\n"
				+ "           GOBACK.\n"));
	}
}
