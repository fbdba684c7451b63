package com.veltera.debugger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.SMAPGenerator;
import com.veltera.debugger.commandline.ConsoleDebugger;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.NoExit;
import com.veltera.rts.VelteraSystem;

/**
 * A console debugging session, as DebuggerTest's, on a program compiled with plain -d: its default -g puts the SMAP
 * (format 5) in the class, from which the debugger reads the program's statements.
 */
class PlainDebugTest {

	private static final String PROGRAM = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. DBG2.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 N      PIC 9(3) VALUE 0.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           MOVE 7 TO N.\n"
			+ "           ADD 1 TO N.\n"
			+ "           DISPLAY N.\n"
			+ "           STOP RUN.\n";

	@TempDir
	Path dir;

	/**
	 * What the session printed; written only under its own lock.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/**
	 * The other end of the debugger's standard input.
	 */
	private PipedOutputStream typed;

	/**
	 * The thread that runs the typed commands, found by its class name.
	 */
	private Thread processor;

	/**
	 * The first System.exit status of each thread.
	 */
	private final Map<Thread, Integer> exits = new ConcurrentHashMap<Thread, Integer>();

	/** Compiles the program with -d as Pcc does: the source, javac, then the SMAP step of -g on the class. */
	private void compile() throws Exception {
		Field f = Config.class.getDeclaredField("activationStates");
		f.setAccessible(true);
		char[] states = (char[]) f.get(null);
		char state = states[1];
		// The activation slot is forced only around Pcc.run, as in DebuggerTest.compile, and
		// restored in the finally block.
		states[1] = 'O';
		Path src = dir.resolve("dbg2.cbl");
		Files.writeString(src, PROGRAM);
		DebuggerTest.TestPhases phases = new DebuggerTest.TestPhases();
		Errors errors = new Errors();
		try {
			// Only -d, so the defaults that come with it apply.
			Pcc.run(src.toString(), dir + File.separator, new OptionList(new String[] { "-d", src.toString() }),
					phases, errors, null, true, null);
		} finally {
			states[1] = state;
		}
		assertEquals(List.of(), errors.getAllMessages());
		String cp = new File(com.veltera.rts.Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		String java = phases.sources.get(0);
		// The null streams send javac's diagnostics to System.err.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-d", dir.toString(),
				"-cp", cp, java));
		// The SMAP step gets the path without ".java" (5 characters): ".../DBG2.java" becomes
		// ".../DBG2".
		new SMAPGenerator(java.substring(0, java.length() - 5));
	}

	/**
	 * Read under the writer's lock; carriage returns are dropped.
	 */
	private String printed() {
		synchronized (printed) {
			return printed.toString().replace("\r", "");
		}
	}

	/**
	 * Done only when the text is there and the processor is back in waitForCommand or has ended,
	 * within 10 seconds.
	 */
	private String waitFor(int from, String expected) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			String out = printed().substring(from);
			if (out.contains(expected) && (!processor.isAlive()
					|| Arrays.toString(processor.getStackTrace()).contains("waitForCommand"))) {
				return out;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no '" + expected + "' in: " + printed().substring(from));
	}

	private String type(String command, String expected) throws Exception {
		// Taken before writing, so only what this command prints is searched.
		int from = printed().length();
		typed.write((command + "\n").getBytes());
		typed.flush();
		return waitFor(from, expected);
	}

	/** The program's side of a session reads the statements and paragraphs from the class as the debugger gives it. */
	@Test
	void theDebugInformationOfAPlainDProgramIsRead() throws Exception {
		BehindLicence.install();
		compile();
		try (URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader())) {
			Throwable[] failure = new Throwable[1];
			// failure[0] receives any error from reading; null means the class was read.
			DebugSMAPReader dsr = DebugUtilities.getDSR(cl.loadClass("DBG2"), failure);
			assertEquals(null, failure[0]);
			java.util.Set<Integer> lines = new java.util.TreeSet<Integer>();
			for (DebugLine l : dsr.getDbgLines()) {
				lines.add(l.getLineNumber());
			}
			assertTrue(lines.containsAll(List.of(8, 9, 10, 11)), lines.toString());
		}
	}

	@Test
	@Timeout(60)
	@SuppressWarnings("removal")
	void aPlainDProgramStopsAtItsBreakpoint() throws Exception {
		BehindLicence.install();
		compile();
		int port;
		// A free port: opened on 0, read and closed; the program listens on it later.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader());
		PrintStream out = System.out;
		InputStream in = System.in;
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		try {
			// Every permission is allowed. checkExit keeps each thread's first status and throws
			// instead of ending the JVM.
			System.setSecurityManager(new SecurityManager() {
				public void checkPermission(Permission perm) {
				}

				public void checkPermission(Permission perm, Object context) {
				}

				public void checkExit(int status) {
					exits.putIfAbsent(Thread.currentThread(), status);
					throw new DebuggerTest.Exit();
				}
			});
		} catch (UnsupportedOperationException e) {
			// Skipped, not failed, where a security manager cannot be set.
			Assumptions.abort("System.exit cannot be caught in this JVM");
		}
		// Holds the program until the processor has been found and shares the debugger thread's
		// environment.
		CountDownLatch attached = new CountDownLatch(1);
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		try {
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
				// Exits from System.exit are expected; any other exception goes on to the earlier
				// handler.
				if (!(e instanceof DebuggerTest.Exit) && handler != null) {
					handler.uncaughtException(t, e);
				}
			});
			typed = new PipedOutputStream();
			System.setIn(new PipedInputStream(typed));
			System.setOut(new PrintStream(new OutputStream() {
				public void write(int b) {
					synchronized (printed) {
						printed.write(b);
					}
				}
			}, true));
			Thread program = new Thread(() -> {
				try {
					BehindLicence.install();
					VelteraSystem.set(com.veltera.gui.GuiFactory.class, new com.veltera.gui.client.swing.GuiFactoryImpl());
					// NoExit lets the program's STOP RUN return, so that the debugger hears that
					// the program ended.
					VelteraSystem.set(NoExit.class, new NoExit());
					Config.startDebugger(2, port, false, true, 0);
					Debugger.activeRemoteDebugging();
					// The cast makes the empty array main's single argument.
					attached.await(10, TimeUnit.SECONDS);
					cl.loadClass("DBG2").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
				} catch (InvocationTargetException e) {
					if (!(e.getCause() instanceof DebuggerTest.Exit)) {
						failure.set(e.getCause());
					}
				} catch (Throwable e) {
					failure.set(e);
				}
			}, "program");
			program.setDaemon(true);
			program.start();
			Thread debugger = new Thread(() -> {
				try {
					BehindLicence.install();
					new ConsoleDebugger() {
						public void setPrefix() {
							super.setPrefix();
							try {
								// Installed again after super.setPrefix, so that this thread keeps
								// the test's licence.
								BehindLicence.install();
							} catch (Exception e) {
								throw new IllegalStateException(e);
							}
						}
					}.init(new String[] { "-r", "127.0.0.1", Integer.toString(port) });
				} catch (Throwable e) {
					if (!(e instanceof DebuggerTest.Exit)) {
						failure.set(e);
					}
				}
			}, "debugger");
			debugger.setDaemon(true);
			debugger.start();
			long end = System.currentTimeMillis() + 10000;
			// The processor is found by its class name among all threads, giving up after 10
			// seconds.
			while (processor == null && System.currentTimeMillis() < end) {
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					if (t.getClass().getName().endsWith("CommandLineDebugger$CommandProcessor")) {
						processor = t;
					}
				}
				Thread.sleep(20);
			}
			assertNotNull(processor);
			VelteraSystem.duplicateEnv(debugger, processor);
			// The program starts only after the processor is ready.
			attached.countDown();
			// it stops before the first statement, whose source line it shows
			assertTrue(waitFor(0, " line=8 file=").contains("MOVE 7 TO N."), printed());
			type("break 10", "+ set breakpoint at line 10");
			String stop = type("continue", "+ hit breakpoint at line 10");
			assertTrue(stop.contains("DISPLAY N."), stop);
			type("display N", "+ N = 8");
			type("continue", "ConsoleDebugger: program finished");
			// Typed without waitFor, since the processor may already have ended.
			typed.write("quit\n".getBytes());
			typed.flush();
			debugger.join(10000);
			program.join(10000);
			// Only the program's exit status is checked here.
			assertEquals(0, exits.get(program), "" + failure.get());
		} finally {
			// Restores the streams, the debugger port, the security manager and the handler, even
			// after a failure.
			System.setOut(out);
			System.setIn(in);
			if (typed != null) {
				typed.close();
			}
			Config.stopDebugger(true);
			System.setSecurityManager(null);
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
	}
}
