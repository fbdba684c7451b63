package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.phases.Phases;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.StopRunException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;

/** A COBOL program through the compiler's phases to Java source, javac and a run in this JVM. */
class CompileRunTest {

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

	@TempDir
	Path dir;

	/** The class of the program compileAndRun ran last. */
	Class<?> programClass;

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

	/** Compiles the source with the options, runs it and returns what it printed; its STOP RUN must end with 0. */
	private String compileAndRun(String source, String... options) throws Exception {
		BehindLicence.install();
		// the program's main gets its GUI factory through AppFactoryImpl, whose own Config runs the check again
		VelteraSystem.set(com.veltera.gui.GuiFactory.class, new com.veltera.gui.client.swing.GuiFactoryImpl());
		// doCode waits for the compiler's activation (slot 1), set by the licence check this test stands behind
		Field f = Config.class.getDeclaredField("activationStates");
		f.setAccessible(true);
		char[] states = (char[]) f.get(null);
		char state = states[1];
		states[1] = 'O';
		Path src = dir.resolve("hello.cbl");
		Files.writeString(src, source);
		List<String> args = new ArrayList<String>(List.of(options));
		args.add(src.toString());
		TestPhases phases = new TestPhases();
		Errors errors = new Errors();
		try {
			Pcc.run(src.toString(), dir + File.separator, new OptionList(args.toArray(new String[0])), phases, errors,
					null, true, null);
		} finally {
			states[1] = state;
		}
		assertEquals(List.of(), errors.getAllMessages());
		assertEquals(1, phases.sources.size());
		String cp = new File(com.veltera.rts.Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, err, "-nowarn", "-d", dir.toString(), "-cp", cp,
				phases.sources.get(0));
		assertEquals(0, rc, err.toString());
		// as the generated main does, without its System.exit
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
			programClass = cl.loadClass("HELLO");
			VelteraCall program = (VelteraCall) programClass.getConstructor().newInstance();
			System.setOut(new PrintStream(printed, true));
			com.veltera.rts.Factory.activeCallsPush(program, new Object[0]);
			try {
				program.call(null);
			} catch (StopRunException e) {
				assertEquals(0, e.getExitCode());
			}
		} finally {
			System.setOut(out);
		}
		return printed.toString().replace("\r", "");
	}

	@Test
	void helloCompilesRunsAndPrints() throws Exception {
		assertEquals("HELLO      00020\n", compileAndRun(HELLO, "-cnlz"));
	}

	@Test
	void helloInOneMemoryBlockPrintsTheSame() throws Exception {
		// -cp and -xms put the program on the pointer runtime (rts_n, types_n) and bring -m1 with them
		assertEquals("HELLO      00020\n", compileAndRun(HELLO, "-cnlz", "-cp", "-xms"));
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
		assertEquals(printed, compileAndRun(SIGNS));
		assertEquals(printed, compileAndRun(SIGNS, "-cp", "-xms"));
		// with -cnlz the numbers go through a 9(n) picture: the COMP item shows its digits, not its bytes
		assertTrue(compileAndRun(SIGNS, "-cnlz").contains(" 0211 AB  |"));
	}
}
