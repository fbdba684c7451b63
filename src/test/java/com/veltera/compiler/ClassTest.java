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

import com.veltera.compiler.phases.Phases;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.StopRunException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;

/** A COBOL class with a factory and an object method compiles to a Java class; a program makes an object and invokes both. */
class ClassTest {

	private static final String CLS = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       CLASS-ID. CALC.\n"
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       FACTORY.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       METHOD-ID. TWICE.\n"
			+ "       DATA DIVISION.\n"
			+ "       LINKAGE SECTION.\n"
			+ "       01 L-N       PIC 9(5).\n"
			+ "       01 L-RES     PIC 9(5).\n"
			+ "       PROCEDURE DIVISION USING L-N RETURNING L-RES.\n"
			+ "           COMPUTE L-RES = L-N * 2.\n"
			+ "       END METHOD.\n"
			+ "       END FACTORY.\n"
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       OBJECT.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 TOTAL     PIC 9(5) VALUE 0.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       METHOD-ID. ADDTO.\n"
			+ "       DATA DIVISION.\n"
			+ "       LINKAGE SECTION.\n"
			+ "       01 L-N       PIC 9(5).\n"
			+ "       01 L-RES     PIC 9(5).\n"
			+ "       PROCEDURE DIVISION USING L-N RETURNING L-RES.\n"
			+ "           ADD L-N TO TOTAL.\n"
			+ "           COMPUTE L-RES = TOTAL * 2.\n"
			+ "       END METHOD.\n"
			+ "       END OBJECT.\n"
			+ "       END CLASS CALC.\n";

	/** Makes an object, invokes its method twice and the factory's method once. */
	private static final String MAIN = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. USECALC.\n"
			+ "       ENVIRONMENT DIVISION.\n"
			+ "       CONFIGURATION SECTION.\n"
			+ "       REPOSITORY.\n"
			+ "           CLASS CALC AS \"CALC\".\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 OBJ       OBJECT REFERENCE CALC.\n"
			+ "       01 N         PIC 9(5) VALUE 4.\n"
			+ "       01 RES       PIC 9(5) VALUE 0.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           INVOKE CALC \"new\" RETURNING OBJ.\n"
			+ "           INVOKE OBJ \"ADDTO\" USING N RETURNING RES.\n"
			+ "           DISPLAY RES.\n"
			+ "           INVOKE OBJ \"ADDTO\" USING N RETURNING RES.\n"
			+ "           DISPLAY RES.\n"
			+ "           INVOKE CALC \"TWICE\" USING RES RETURNING RES.\n"
			+ "           DISPLAY RES.\n"
			+ "           STOP RUN.\n";

	@TempDir
	Path dir;

	/** The steps of StandardPhases (whose class initialisation runs the licence check) for a class or a program. */
	static class TestPhases implements Phases {
		final List<String> sources = new ArrayList<String>();

		public void generateSourceCode(Pcc pcc) throws GeneralErrorException {
			if (pcc instanceof CobolProgram) {
				((CobolProgram) pcc).doCode();
			} else {
				pcc.doCodeForClass();
			}
		}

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

	/** Compiles the sources (named by names) into dir with the test's phases and javac. */
	private void compile(String[] names, String... sources) throws Exception {
		Field f = Config.class.getDeclaredField("activationStates");
		f.setAccessible(true);
		char[] states = (char[]) f.get(null);
		char state = states[1];
		states[1] = 'O';
		List<String> javas = new ArrayList<String>();
		try {
			for (int i = 0; i < sources.length; i++) {
				Files.writeString(dir.resolve(names[i] + ".cbl"), sources[i]);
			}
			for (int i = 0; i < sources.length; i++) {
				String src = dir.resolve(names[i] + ".cbl").toString();
				TestPhases phases = new TestPhases();
				Errors errors = new Errors();
				Pcc.run(src, dir + File.separator, new OptionList(new String[] { src }), phases, errors, null, true,
						null);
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
	void programMakesAnObjectAndInvokesItsMethod() throws Exception {
		BehindLicence.install("code_prefix", dir.toString());
		VelteraSystem.set(com.veltera.gui.GuiFactory.class, new com.veltera.gui.client.swing.GuiFactoryImpl());
		compile(new String[] { "CALC", "USECALC" }, CLS, MAIN);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			VelteraCall program = (VelteraCall) com.veltera.rts.Factory.getLoader().loadClass("USECALC")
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
		// the object keeps TOTAL between its calls (4, then 8, doubled); the factory method reads its LINKAGE
		// item from the caller's memory (16 doubled)
		assertEquals("8\n16\n32\n", printed.toString().replace("\r", ""));
	}
}
