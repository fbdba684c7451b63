package com.veltera.invoke;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;

/** The runtime's command line: com.veltera.invoke.Isrun [options] program [arguments]. */
class IsrunTest {

	/** The program Isrun launches: keeps its arguments and a property of the configuration. */
	public static class Program {
		/**
		 * Static, because Isrun reaches the program only through main. Each run sets all three
		 * fields again.
		 */
		static String[] args;
		static String greeting;
		static String guiFactory;

		public static void main(String[] args) {
			Program.args = args;
			greeting = Config.getProperty3("veltera.isrun.greeting", null);
			guiFactory = Config.getProperty3("veltera.guifactory.class", null);
		}
	}

	/** Without a licence the start stops at the licence error, not in a crash. */
	@Test
	void theStartStopsAtTheLicenceError() throws Exception {
		// The location of Isrun comes first and then the test class path, so the child JVM finds
		// both Isrun and the nested Program class.
		String cp = Path.of(Isrun.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		// A separate JVM with no BehindLicence.install, so the start meets the licence check as a
		// real launch does.
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", cp, Isrun.class.getName(), Program.class.getName()).redirectErrorStream(true).start();
		// A bounded wait, so a hang fails the test; the process is killed before the assertion.
		boolean done = p.waitFor(20, TimeUnit.SECONDS);
		if (!done) {
			p.destroyForcibly();
		}
		assertTrue(done);
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// Exit code 1 is what the JVM returns when main ends in an uncaught exception.
		assertEquals(1, p.exitValue(), out);
		assertTrue(out.startsWith("Exception in thread \"main\""), out);
		// Stack frame lines start with a tab and "at ", so none may appear: only the error's own
		// message.
		assertFalse(out.contains("\tat "), out);
	}

	/** -c loads the file before the program runs; the arguments after the program's name are its own. */
	@Test
	void theProgramSeesTheConfigurationAndItsArguments(@TempDir Path dir) throws Exception {
		BehindLicence.install();
		Path conf = Files.writeString(dir.resolve("run.properties"), "veltera.isrun.greeting=hello\n");
		// "-c" and its file come before the program name. "b c" reaches the program as one
		// argument.
		Isrun.main(new String[] { "-c", conf.toString(), Program.class.getName(), "a", "b c" });
		assertEquals("hello", Program.greeting);
		assertArrayEquals(new String[] { "a", "b c" }, Program.args);
	}

	/** -t runs the program with the text-mode client. */
	@Test
	void minusTRunsTheProgramWithTheTextModeClient() throws Exception {
		BehindLicence.install();
		Isrun.main(new String[] { "-t", Program.class.getName() });
		// The program reads the factory class through Config, so -t must have set
		// veltera.guifactory.class before main ran.
		assertEquals("com.veltera.gui.client.charva.GuiFactoryImpl", Program.guiFactory);
	}
}
