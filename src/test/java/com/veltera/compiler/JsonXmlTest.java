package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;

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

import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.StopRunException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;

/** JSON GENERATE / PARSE and XML GENERATE / PARSE in a compiled program, run in this JVM. */
class JsonXmlTest {

	private static final String HEAD = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 REC.\n"
			+ "          05 QTY    PIC 9(4) VALUE 42.\n"
			+ "          05 NAME   PIC X(8) VALUE \"ANNA\".\n"
			+ "          05 TAGS   PIC X(3) OCCURS 2.\n"
			+ "       01 JOUT   PIC X(100).\n"
			+ "       01 XOUT   PIC X(200).\n"
			+ "       01 LEN    PIC 9(3).\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n";

	private static final String ROUND_TRIP = HEAD
			+ "           MOVE \"AB\" TO TAGS(1).\n"
			+ "           MOVE \"CD\" TO TAGS(2).\n"
			+ "           JSON GENERATE JOUT FROM REC COUNT LEN\n"
			+ "               ON EXCEPTION DISPLAY \"JSON ERROR\"\n"
			+ "               NOT ON EXCEPTION DISPLAY JOUT(1:LEN)\n"
			+ "           END-JSON.\n"
			+ "           XML GENERATE XOUT FROM REC COUNT LEN.\n"
			+ "           DISPLAY XOUT(1:LEN).\n"
			+ "           XML PARSE XOUT(1:LEN) PROCESSING PROCEDURE XPROC.\n"
			+ "           INITIALIZE REC.\n"
			+ "           JSON PARSE JOUT INTO REC END-JSON.\n"
			+ "           DISPLAY QTY \"|\" NAME \"|\" TAGS(1) \"|\" TAGS(2) \"|\".\n"
			+ "           STOP RUN.\n"
			+ "       XPROC.\n"
			+ "           IF XML-EVENT = \"CONTENT-CHARACTERS\"\n"
			+ "               DISPLAY \"TEXT \" XML-TEXT\n"
			+ "           END-IF.\n";

	private static final String MALFORMED = HEAD
			+ "           MOVE \"{\"\"REC\"\":{\"\"QTY\"\":7,\" TO JOUT.\n"
			+ "           JSON PARSE JOUT INTO REC\n"
			+ "               ON EXCEPTION DISPLAY \"BAD JSON\"\n"
			+ "               NOT ON EXCEPTION DISPLAY \"PARSED\"\n"
			+ "           END-JSON.\n"
			+ "           DISPLAY QTY.\n"
			+ "           STOP RUN.\n";

	@TempDir
	Path dir;

	@Test
	void generatesJsonAndXmlAndParsesBoth() throws Exception {
		assertEquals("{\"REC\":{\"QTY\":42,\"NAME\":\"ANNA\",\"TAGS\":[\"AB\",\"CD\"]}}\n"
				+ "<REC><QTY>42</QTY><NAME>ANNA</NAME><TAGS>AB</TAGS><TAGS>CD</TAGS></REC>\n"
				+ "TEXT 42\nTEXT ANNA\nTEXT AB\nTEXT CD\n"
				+ "42|ANNA    |AB |CD |\n", compileAndRun(ROUND_TRIP));
	}

	@Test
	void malformedJsonTakesOnException() throws Exception {
		// the text ends inside the object: nothing is moved into the group
		assertEquals("BAD JSON\n42\n", compileAndRun(MALFORMED));
	}

	/** Compiles the source as CompileRunTest does, runs it and returns what it printed. */
	private String compileAndRun(String source) throws Exception {
		BehindLicence.install();
		VelteraSystem.set(com.veltera.gui.GuiFactory.class, new com.veltera.gui.client.swing.GuiFactoryImpl());
		Field f = Config.class.getDeclaredField("activationStates");
		f.setAccessible(true);
		char[] states = (char[]) f.get(null);
		char state = states[1];
		states[1] = 'O';
		Path src = dir.resolve("hello.cbl");
		Files.writeString(src, source);
		CompileRunTest.TestPhases phases = new CompileRunTest.TestPhases();
		Errors errors = new Errors();
		try {
			Pcc.run(src.toString(), dir + File.separator, new OptionList(new String[] { src.toString() }), phases,
					errors, null, true, null);
		} finally {
			states[1] = state;
		}
		assertEquals(List.of(), errors.getAllMessages());
		String cp = new File(com.veltera.rts.Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		int rc = ToolProvider.getSystemJavaCompiler().run(null, null, err, "-nowarn", "-d", dir.toString(), "-cp", cp,
				phases.sources.get(0));
		assertEquals(0, rc, err.toString());
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
			VelteraCall program = (VelteraCall) cl.loadClass("HELLO").getConstructor().newInstance();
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
}
