package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.phases.Phases;

/** A COBOL program through the compiler's phases to Java source, javac and a run in this JVM. */
class CompileRunTest {

	/**
	 * TOTAL adds N * 2 for N = 1 to 4, giving 20, which is over 10; MSG is X(10), so "HELLO" comes
	 * with five spaces, then one more space and 00020.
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

	/** Negative VALUEs in a signed display item and a COMP-3, a COMP item and a PIC N literal (named HELLO as its file). */
	private static final String SIGNS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 A      PIC S9(3)V9 VALUE -1.5.\n"
			+ "       01 P      PIC S9(3)V9 COMP-3 VALUE -2.5.\n"
			+ "       01 B      PIC S9(4) COMP VALUE 300.\n"
			+ "       01 NM     PIC N(4).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           ADD 1 TO A.\n"
			+ "           SUBTRACT 1 FROM P.\n"
			+ "           COMPUTE B = B - 88 + A * 2.\n"
			+ "           MOVE N\"AB\" TO NM.\n"
			+ "           DISPLAY A \" \" P \" \" B \" \" NM \"|\".\n"
			+ "           STOP RUN.\n";

	/** A text "-0.5" taken into a signed item with decimals, and a CONVERTING up to a trailing run of spaces (named HELLO as its file). */
	private static final String TEXTS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 SRC    PIC X(6) VALUE \"-0.5 7\".\n"
			+ "       01 A      PIC S9(3)V99.\n"
			+ "       01 S      PIC X(8) VALUE \"AB AB\".\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           UNSTRING SRC DELIMITED BY \" \" INTO A.\n"
			+ "           INSPECT S CONVERTING \"AB\" TO \"xy\" BEFORE TRAILING \" \".\n"
			+ "           DISPLAY A \" \" S \"|\".\n"
			+ "           STOP RUN.\n";

	/**
	 * Every compileAndRun in a test writes HELLO to this one directory.
	 */
	@TempDir
	Path dir;

	/** The class of the program compileAndRun ran last. */
	Class<?> programClass;

	/** The steps of StandardPhases (whose class initialisation runs the licence check) for a class or a program. */
	static class TestPhases implements Phases {
		/**
		 * The names generateBinaryCode was given: the class's own name when it holds no COBOL
		 * program, else each program's name.
		 */
		final List<String> sources = new ArrayList<String>();

		/**
		 * A CobolProgram writes a program's code, and any other Pcc writes the code for a class.
		 */
		public void generateSourceCode(Pcc pcc) throws GeneralErrorException {
			if (pcc instanceof CobolProgram) {
				((CobolProgram) pcc).doCode();
			} else {
				pcc.doCodeForClass();
			}
		}

		/**
		 * This makes no class file; javac runs in Programs.compile. It only records the names and
		 * returns 0.
		 */
		public int generateBinaryCode(Pcc pcc) {
			if (pcc.getCobolPrograms().isEmpty()) {
				sources.add(pcc.getProgName());
			}
			for (CobolProgram cp : pcc.getCobolPrograms()) {
				sources.add(cp.getProgName());
			}
			return 0;
		}
	}

	/** Compiles the source with the options, runs it and returns what it printed; its STOP RUN must end with 0. */
	private String compileAndRun(String source, String... options) throws Exception {
		// There is no code prefix here: the class is loaded from dir by the URLClassLoader below.
		Programs.install();
		// One COBOL source with one program gives exactly one Java source.
		assertEquals(1, Programs.compile(dir, new String[] { "hello" }, options, true, source).size());
		// A new loader for each call loads the class HELLO just compiled, not one an earlier call
		// in the same test loaded from the same directory. Its parent is the test's loader, so the
		// runtime classes are shared.
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
			// The class is kept so a test can check its fields by reflection.
			programClass = cl.loadClass("HELLO");
			return Programs.run(programClass);
		}
	}

	@Test
	void helloCompilesRunsAndPrints() throws Exception {
		assertEquals("HELLO      00020\n", compileAndRun(HELLO, "-cnlz"));
	}

	@Test
	void helloInOneMemoryBlockPrintsTheSame() throws Exception {
		// -cp and -xms put the program on the pointer runtime (rts_n, types_n) and bring -m1 with them
		assertEquals("HELLO      00020\n", compileAndRun(HELLO, "-cnlz", "-cp", "-xms"));
		// The WORKING-STORAGE is one Memory block, and TOTAL is of the types_n classes, not of the
		// plain runtime's.
		assertEquals(com.veltera.rts.Memory.class, programClass.getDeclaredField("wsMem").getType());
		assertEquals(com.veltera.types_n.NumericVar.class, programClass.getDeclaredField("TOTAL").getType());
	}

	@Test
	void bigProgramSplitIntoInnerClassesPrintsTheSame() throws Exception {
		// -big spreads the items and paragraphs over the classes inner_0, inner_1 ..., which read each other's fields
		assertEquals("HELLO      00020\n", compileAndRun(HELLO, "-cnlz", "-big"));
	}

	@Test
	void signedAndBinaryItemsPrintTheirValues() throws Exception {
		// a negative VALUE keeps its sign, and the COMP and COMP-3 items print their values, on both runtimes
		String printed = "-0.5 -3.5 211 AB  |\n";
		// A = -1.5 + 1 = -0.5, P = -2.5 - 1 = -3.5, and B = 300 - 88 + (-0.5 * 2) = 211. NM is
		// N(4), so "AB" comes with two spaces.
		assertEquals(printed, compileAndRun(SIGNS));
		assertEquals(printed, compileAndRun(SIGNS, "-cp", "-xms"));
		// with -cnlz the numbers go through a 9(n) picture: the COMP item shows its digits, not its bytes
		assertTrue(compileAndRun(SIGNS, "-cnlz").contains(" 0211 AB  |"));
	}

	@Test
	void negativeFractionAndTrailingBoundKeptOnBothRuntimes() throws Exception {
		// the minus of "-0.5" stays though its integer part is zero, and CONVERTING runs up to the trailing spaces
		String printed = "-0.50 xy xy   |\n";
		// UNSTRING takes "-0.5" up to the space into S9(3)V99, shown as -0.50. S is "AB AB" plus
		// three spaces; only the part before the trailing spaces is converted.
		assertEquals(printed, compileAndRun(TEXTS));
		assertEquals(printed, compileAndRun(TEXTS, "-cp", "-xms"));
	}
}
