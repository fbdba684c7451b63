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

import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.StopRunException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;

/** Compiles COBOL sources with CompileRunTest's phases and javac, and runs a program behind the licence in this JVM. */
public final class Programs {

	private Programs() {
	}

	/** Installs the licence with the settings (key, value pairs) and the GUI factory the program's main would get. */
	static void install(String... settings) throws Exception {
		BehindLicence.install(settings);
		// The GUI factory is registered so that screen and print code in the run finds one.
		VelteraSystem.set(com.veltera.gui.GuiFactory.class, new com.veltera.gui.client.swing.GuiFactoryImpl());
	}

	/**
	 * Writes the sources to dir as names[i].cbl, compiles each with the options (asserting no messages if noMessages)
	 * and all with javac into dir; returns the Java sources.
	 */
	public static List<String> compile(Path dir, String[] names, String[] options, boolean noMessages, String... sources)
			throws Exception {
		// doCode waits for the compiler's activation (slot 1), set by the licence check the tests stand behind
		Field f = Config.class.getDeclaredField("activationStates");
		// The field is private, so reflection opens it. The array is shared, so the write below
		// changes the live state.
		f.setAccessible(true);
		char[] states = (char[]) f.get(null);
		char state = states[1];
		states[1] = 'O';
		// The first five entries are javac options (-nowarn, -d dir, -cp path). The classpath adds
		// the runtime's code location to the test classpath.
		List<String> javas = new ArrayList<String>(List.of("-nowarn", "-d", dir.toString(), "-cp",
				new File(com.veltera.rts.Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
						+ File.pathSeparator + System.getProperty("java.class.path")));
		try {
			// Names and sources pair by index. Fewer names than sources fails here, and an extra
			// name must already have its .cbl in dir.
			for (int i = 0; i < sources.length; i++) {
				Files.writeString(dir.resolve(names[i] + ".cbl"), sources[i]);
			}
			for (String name : names) {
				String src = dir.resolve(name + ".cbl").toString();
				List<String> args = new ArrayList<String>(List.of(options));
				args.add(src);
				CompileRunTest.TestPhases phases = new CompileRunTest.TestPhases();
				Errors errors = new Errors();
				Pcc.run(src, dir + File.separator, new OptionList(args.toArray(new String[0])), phases, errors, null,
						true, null);
				// Messages are collected either way; they are only asserted empty when noMessages
				// is set.
				if (noMessages) {
					assertEquals(List.of(), errors.getAllMessages());
				}
				javas.addAll(phases.sources);
			}
		} finally {
			// The saved activation state is put back even when a compile assertion fails, so later
			// code sees the licence's own value.
			states[1] = state;
		}
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		// javac's error output becomes the failure message.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, err, javas.toArray(new String[0])),
				err.toString());
		// The five javac options are dropped. For example, [-nowarn, -d, dir, -cp, cp, A.java,
		// B.java] gives [A.java, B.java].
		return javas.subList(5, javas.size());
	}

	/** Compiles the source as dir/hello.cbl with the options and runs its program HELLO; returns what it printed. */
	static String compileAndRun(Path dir, String source, String... options) throws Exception {
		compile(dir, new String[] { "hello" }, options, true, source);
		return run(dir, "HELLO");
	}

	/** Runs the program named from the classes in dir and returns what it printed. */
	static String run(Path dir, String name) throws Exception {
		// A fresh loader per run loads the newly compiled class from dir. Its parent is the test's
		// loader, so the runtime classes, and the licence installed in them, are shared.
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, Programs.class.getClassLoader())) {
			return run(cl.loadClass(name));
		}
	}

	/** Runs the program as the generated main does, without its System.exit; its STOP RUN must end with 0. */
	static String run(Class<?> programClass) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		try {
			VelteraCall program = (VelteraCall) programClass.getConstructor().newInstance();
			// Output is captured only from here, so anything the constructor prints goes to the
			// real System.out.
			System.setOut(new PrintStream(printed, true));
			// The program is pushed as the active call before it runs, as the generated main does.
			com.veltera.rts.Factory.activeCallsPush(program, new Object[0]);
			try {
				program.call(null);
			} catch (StopRunException e) {
				assertEquals(0, e.getExitCode());
			}
		} finally {
			// System.out is restored even when the run fails, so later tests print normally.
			System.setOut(out);
		}
		// Carriage returns are dropped so expectations use "\n" on every platform.
		return printed.toString().replace("\r", "");
	}
}
