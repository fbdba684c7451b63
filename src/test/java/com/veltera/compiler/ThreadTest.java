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
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.StopRunException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;

/** A compiled COBOL program starts another one in a thread and they exchange a message. */
class ThreadTest {

	private static final String MAIN = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. MAINT.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 H     USAGE HANDLE OF THREAD.\n"
			+ "       01 ARG   PIC X(5) VALUE \"PING\".\n"
			+ "       01 MSG   PIC X(5).\n"
			+ "       01 ST    PIC XX.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY \"START\".\n"
			+ "           CALL THREAD \"CHILDT\" HANDLE IN H USING ARG.\n"
			+ "           RECEIVE MSG FROM THREAD H.\n"
			+ "           DISPLAY \"GOT \" MSG.\n"
			+ "           WAIT FOR THREAD H.\n"
			+ "           DISPLAY \"ENDED\".\n"
			+ "           RECEIVE MSG FROM THREAD H STATUS ST\n"
			+ "               ON EXCEPTION DISPLAY \"STATUS \" ST.\n"
			+ "           STOP RUN.\n";

	/** Answers its parent, the thread that started it, and ends. */
	private static final String CHILD = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. CHILDT.\n"
			+ "       DATA DIVISION.\n"
			+ "       LINKAGE SECTION.\n"
			+ "       01 L-ARG PIC X(5).\n"
			+ "       PROCEDURE DIVISION USING L-ARG.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY \"CHILD \" L-ARG.\n"
			+ "           SEND \"PONG\" TO LAST THREAD.\n"
			+ "           GOBACK.\n";

	@TempDir
	Path dir;

	/** Compiles the sources into dir as CallTest does. */
	private void compile(String... sources) throws Exception {
		String[] names = { "MAINT", "CHILDT" };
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
	@Timeout(20)
	void childSendsToItsParentWhichReceivesWaitsAndThenFindsItGone() throws Exception {
		// the thread started by CALL THREAD shares the caller's environment (Monitor: VelteraSystem.duplicateEnv),
		// so it stands behind the same licence
		BehindLicence.install("code_prefix", dir.toString());
		VelteraSystem.set(com.veltera.gui.GuiFactory.class, new com.veltera.gui.client.swing.GuiFactoryImpl());
		compile(MAIN, CHILD);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			VelteraCall program = (VelteraCall) com.veltera.rts.Factory.getLoader().loadClass("MAINT")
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
		// in a new thread LAST THREAD is the one that started it; the parent's RECEIVE waits for the message, which
		// the child sends after its DISPLAY, and WAIT for its end; a RECEIVE from a thread that has ended gives
		// thread status 10
		assertEquals("START\n"
				+ "CHILD PING \n"
				+ "GOT PONG \n"
				+ "ENDED\n"
				+ "STATUS 10\n", printed.toString().replace("\r", ""));
	}
}
