package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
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

/** A compiled COBOL program calls another one, a missing one and a library routine. */
class CallTest {

	private static final String MAIN = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. MAINP.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 GRP.\n"
			+ "          05 G-NAME PIC X(5) VALUE \"ABC\".\n"
			+ "          05 G-NUM  PIC 9(3) VALUE 5.\n"
			+ "       01 NUM       PIC 9(3) VALUE 7.\n"
			+ "       01 BIN       PIC S9(4) COMP-5 VALUE 3.\n"
			+ "       01 RES       PIC S9(4) VALUE 0.\n"
			+ "       01 TXT       PIC X(8) VALUE \"abc def\".\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           CALL \"SUBP\" USING BY REFERENCE GRP NUM BY CONTENT \"LIT\"\n"
			+ "               BY VALUE BIN RETURNING RES.\n"
			+ "           DISPLAY G-NAME \"|\" G-NUM \"|\" NUM \"|\" RES.\n"
			+ "           CALL \"SUBP\" USING GRP NUM BY CONTENT \"LIT\" BY VALUE BIN.\n"
			+ "           COMPUTE RES = G-NUM * 2 + NUM.\n"
			+ "           DISPLAY RES \"|\" RETURN-CODE.\n"
			+ "           CANCEL \"SUBP\".\n"
			+ "           CALL \"SUBP\" USING GRP NUM BY CONTENT \"LIT\" BY VALUE BIN.\n"
			+ "           DISPLAY G-NAME \"|\" G-NUM \"|\" NUM \"|\" RETURN-CODE.\n"
			+ "           CALL \"NO-SUCH-PROG\" ON EXCEPTION DISPLAY \"MISSING\"\n"
			+ "               NOT ON EXCEPTION DISPLAY \"FOUND\" END-CALL.\n"
			+ "           CALL \"C$TOUPPER\" USING TXT BY VALUE 3.\n"
			+ "           DISPLAY TXT \"|\".\n"
			+ "           STOP RUN.\n";

	/** Counts its calls in WORKING-STORAGE and changes every parameter. */
	private static final String SUB = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. SUBP.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 CNT       PIC 9(3) VALUE 0.\n"
			+ "       LINKAGE SECTION.\n"
			+ "       01 L-GRP.\n"
			+ "          05 L-NAME PIC X(5).\n"
			+ "          05 L-NUM  PIC 9(3).\n"
			+ "       01 L-NUM2    PIC 9(3).\n"
			+ "       01 L-LIT     PIC X(3).\n"
			+ "       01 L-BIN     PIC S9(4) COMP-5.\n"
			+ "       PROCEDURE DIVISION USING L-GRP L-NUM2 L-LIT BY VALUE L-BIN.\n"
			+ "       MAIN.\n"
			+ "           ADD 1 TO CNT.\n"
			+ "           MOVE L-LIT TO L-NAME.\n"
			+ "           ADD 10 TO L-NUM.\n"
			+ "           ADD L-BIN TO L-NUM2.\n"
			+ "           MOVE \"QQQ\" TO L-LIT.\n"
			+ "           MOVE 99 TO L-BIN.\n"
			+ "           COMPUTE RETURN-CODE = CNT * 10.\n"
			+ "           GOBACK.\n";

	@TempDir
	Path dir;

	/** Compiles the sources into dir with the test's phases (see CompileRunTest) and javac. */
	private void compile(String... sources) throws Exception {
		String[] names = { "MAINP", "SUBP" };
		Field f = Config.class.getDeclaredField("activationStates");
		f.setAccessible(true);
		char[] states = (char[]) f.get(null);
		char state = states[1];
		states[1] = 'O';
		List<String> javas = new ArrayList<String>();
		try {
			for (int i = 0; i < sources.length; i++) {
				Path src = dir.resolve(names[i] + ".cbl");
				Files.writeString(src, sources[i]);
				CompileRunTest.TestPhases phases = new CompileRunTest.TestPhases();
				Errors errors = new Errors();
				Pcc.run(src.toString(), dir + File.separator, new OptionList(new String[] { src.toString() }), phases,
						errors, null, true, null);
				assertEquals(List.of(), errors.getAllMessages());
				javas.addAll(phases.sources);
			}
		} finally {
			states[1] = state;
		}
		String cp = new File(com.veltera.rts.Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		List<String> args = new ArrayList<String>(List.of("-nowarn", "-d", dir.toString(), "-cp", cp));
		args.addAll(javas);
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, err, args.toArray(new String[0])),
				err.toString());
	}

	@Test
	void mainCallsSubByReferenceContentAndValueAndCancelResetsIt() throws Exception {
		// the called program is found as configured: veltera.code_prefix names the directory of the classes
		BehindLicence.install("code_prefix", dir.toString());
		VelteraSystem.set(com.veltera.gui.GuiFactory.class, new com.veltera.gui.client.swing.GuiFactoryImpl());
		compile(MAIN, SUB);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			VelteraCall program = (VelteraCall) com.veltera.rts.Factory.getLoader().loadClass("MAINP")
					.getConstructor().newInstance();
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
		// by reference the group's item and the number come back changed (and are read afresh: 63 = 25 * 2 + 13);
		// the literal by content stays "LIT" for the next call, the binary by value stays 3 (NUM grows by 3);
		// RETURNING or else RETURN-CODE gets the sub's RETURN-CODE; its counter goes on until CANCEL starts it
		// afresh; a missing program takes ON EXCEPTION, and C$TOUPPER (com.veltera.lib) changes 3 characters
		assertEquals("LIT  |15|10|10\n"
				+ "63|20\n"
				+ "LIT  |35|16|10\n"
				+ "MISSING\n"
				+ "ABC def |\n", printed.toString().replace("\r", ""));
	}
}
