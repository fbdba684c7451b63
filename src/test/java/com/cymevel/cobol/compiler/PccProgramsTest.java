package com.cymevel.cobol.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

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

	/** Compiles dir/name.cbl as Pcc does (without its System.exit); returns the exit status and leaves the printout in OUT. */
	private int compile(String name, String source) throws Exception {
		Files.writeString(dir.resolve(name + ".cbl"), source);
		OUT.reset();
		return new Compiler(new String[] { "-zmf", "--ILOUTPUT(" + dir + ")", dir.resolve(name + ".cbl").toString() }).run();
	}

	/** Runs the program's entry point as its main does, without the System.exit; returns what it printed. */
	private String run(String program) throws Exception {
		OUT.reset();
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
			@SuppressWarnings("unchecked")
			Class<? extends ICallable> c = (Class<? extends ICallable>) cl.loadClass(program);
			ICallable instance = Environment.load(c);
			c.getMethod("$ENTRY$0", Object[].class).invoke(instance, (Object) new Object[0]);
		}
		return OUT.toString().replace("\r", "");
	}

	private String compileAndRun(String program, String source) throws Exception {
		assertEquals(0, compile(program.toLowerCase(), source), OUT.toString());
		return run(program);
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
				+ "           DISPLAY \"N=\" N.\n"
				+ "           GOBACK.\n"));
	}

	/**
	 * Usages, pictures, OCCURS, REDEFINES, a condition name; COMPUTE over a decimal literal (the literal's scale and the
	 * rescale), an expression and a condition (operator nodes take their operands), an edited item displayed (not
	 * promoted), the other arithmetic verbs, IF/ELSE and the PERFORM forms.
	 */
	@Test
	void dataArithmeticConditionsPerform() throws Exception {
		assertEquals("S=1,137.50\nB=-00036\nC5=00002\nR=ABC4\nNEG\nSHOW\nSHOW\nQ=3\n", compileAndRun("CALC", ""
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
				+ "           GOBACK.\n"
				+ "       SHOW.\n"
				+ "           DISPLAY \"SHOW\".\n"));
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
	}
}
