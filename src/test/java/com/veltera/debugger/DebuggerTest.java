package com.veltera.debugger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import com.veltera.compiler.CobolProgram;
import com.veltera.compiler.Errors;
import com.veltera.compiler.GeneralErrorException;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.phases.Phases;
import com.veltera.debugger.commandline.ConsoleDebugger;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.FirstLineCommand;
import com.veltera.debugger.commands.JumpCommand;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.NoExit;
import com.veltera.rts.VelteraSystem;

/** A console debugging session on a program compiled with -d, attached with "-r host port". */
class DebuggerTest {

	private static final String PROGRAM = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. DBG1.\n"
			+ "       DATA DIVISION.\n"
			+ "       WORKING-STORAGE SECTION.\n"
			+ "       01 N      PIC 9(3) VALUE 0.\n"
			+ "       01 TOTAL  PIC 9(5) VALUE 0.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           MOVE 7 TO N.\n"
			+ "           COMPUTE TOTAL = N * 2.\n"
			+ "           DISPLAY TOTAL.\n"
			+ "           STOP RUN.\n";

	@TempDir
	Path dir;

	/** What the session printed. */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	/** The debugger's standard input. */
	private PipedOutputStream typed;

	/** The debugger's thread that runs the commands (CommandLineDebugger.CommandProcessor). */
	private Thread processor;

	/** Thrown instead of ending the JVM: the debugger and the program end with System.exit. */
	static class Exit extends SecurityException {
		public void printStackTrace() {
		}
	}

	/** The first System.exit status of each thread. */
	private final Map<Thread, Integer> exits = new ConcurrentHashMap<Thread, Integer>();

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

	/** Compiles the program with -d and the options into dir. */
	private void compile(String... options) throws Exception {
		// doCode waits for the compiler's activation (slot 1), set by the licence check this test stands behind
		Field f = Config.class.getDeclaredField("activationStates");
		f.setAccessible(true);
		char[] states = (char[]) f.get(null);
		char state = states[1];
		states[1] = 'O';
		Path src = dir.resolve("dbg1.cbl");
		Files.writeString(src, PROGRAM);
		TestPhases phases = new TestPhases();
		Errors errors = new Errors();
		try {
			List<String> args = new ArrayList<String>(List.of("-d"));
			args.addAll(List.of(options));
			args.add(src.toString());
			Pcc.run(src.toString(), dir + File.separator, new OptionList(args.toArray(new String[0])), phases, errors,
					null, true, null);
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
	}

	private String printed() {
		synchronized (printed) {
			return printed.toString().replace("\r", "");
		}
	}

	/** Waits until the session printed expected after from and waits for the next command; gives what it printed. */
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

	/** Types a command; see waitFor. */
	private String type(String command, String expected) throws Exception {
		int from = printed().length();
		typed.write((command + "\n").getBytes());
		typed.flush();
		return waitFor(from, expected);
	}

	/** On a program of either runtime: -cp -xms compiles it for rts_n, whose items the debugger's LET sets too. */
	@ParameterizedTest
	@ValueSource(strings = { "", "-cp -xms" })
	@Timeout(60)
	@SuppressWarnings("removal")
	void breakpointDisplayLetStepAndEnd(String options) throws Exception {
		BehindLicence.install();
		compile(options.isEmpty() ? new String[0] : options.split(" "));
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		URLClassLoader cl = new URLClassLoader(new URL[] { dir.toUri().toURL() }, getClass().getClassLoader());
		PrintStream out = System.out;
		InputStream in = System.in;
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		try {
			System.setSecurityManager(new SecurityManager() {
				public void checkPermission(Permission perm) {
				}

				public void checkPermission(Permission perm, Object context) {
				}

				public void checkExit(int status) {
					exits.putIfAbsent(Thread.currentThread(), status);
					throw new Exit();
				}
			});
		} catch (UnsupportedOperationException e) {
			Assumptions.abort("System.exit cannot be caught in this JVM");
		}
		CountDownLatch attached = new CountDownLatch(1);
		AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
		try {
			// the command processor ends with System.exit when the program has finished
			Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
				if (!(e instanceof Exit) && handler != null) {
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
			// the program waits for a debugger on the port, as with veltera.rundebug=2, then runs its main
			Thread program = new Thread(() -> {
				try {
					BehindLicence.install();
					VelteraSystem.set(com.veltera.gui.GuiFactory.class, new com.veltera.gui.client.swing.GuiFactoryImpl());
					// its STOP RUN returns, so that the main's Debugger.exit tells the debugger the program ended
					VelteraSystem.set(NoExit.class, new NoExit());
					Config.startDebugger(2, port, false, true, 0);
					Debugger.activeRemoteDebugging();
					attached.await(10, TimeUnit.SECONDS);
					cl.loadClass("DBG1").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
				} catch (InvocationTargetException e) {
					if (!(e.getCause() instanceof Exit)) {
						failure.set(e.getCause());
					}
				} catch (Throwable e) {
					failure.set(e);
				}
			}, "program");
			program.setDaemon(true);
			program.start();
			// ConsoleDebugger.main; its setPrefix sets the default licence data, which drops the thread's Config
			Thread debugger = new Thread(() -> {
				try {
					BehindLicence.install();
					new ConsoleDebugger() {
						public void setPrefix() {
							super.setPrefix();
							try {
								BehindLicence.install();
							} catch (Exception e) {
								throw new IllegalStateException(e);
							}
						}
					}.init(new String[] { "-r", "127.0.0.1", Integer.toString(port) });
				} catch (Throwable e) {
					if (!(e instanceof Exit)) {
						failure.set(e);
					}
				}
			}, "debugger");
			debugger.setDaemon(true);
			debugger.start();
			// the processor reads the configuration too: it shares the debugger thread's
			long end = System.currentTimeMillis() + 10000;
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
			attached.countDown();
			// it stops before the first statement
			waitFor(0, " line=");

			// line 3 holds no statement; line 10 does
			type("break 3", "- no verb at line 3");
			type("break 10", "+ set breakpoint at line 10");
			String stop = type("continue", "+ hit breakpoint at line 10");
			assertTrue(stop.contains(" line=10 file=") && stop.contains("COMPUTE TOTAL = N * 2."), stop);
			type("display N", "+ N = 7");
			type("length N", "+ length of N = 3");
			type("offset N", "+ offset of N = 0");
			type("length", "usage:");
			type("let N=9", "+ new value of N is 9");
			String step = type("step", " line=11 file=");
			assertTrue(step.contains("DISPLAY TOTAL."), step);
			// the program goes on with the value LET gave: 9 * 2
			assertTrue(type("continue", "ConsoleDebugger: program finished").contains("18\n"), printed());
			typed.write("quit\n".getBytes());
			typed.flush();
			debugger.join(10000);
			program.join(10000);
			// the program's main ends with Debugger.exit(0), the debugger's quit with System.exit(0)
			assertEquals(0, exits.get(program), "" + failure.get());
			assertEquals(0, exits.get(debugger), "" + failure.get());
		} finally {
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

	/** The end of the console's input ends the shell as quit does: the session is left and the debugger ends with 0. */
	@Test
	@Timeout(20)
	@SuppressWarnings("removal")
	void theEndOfTheInputEndsTheShellAsQuitDoes() throws Exception {
		BehindLicence.install();
		InputStream in = System.in;
		try {
			System.setSecurityManager(new SecurityManager() {
				public void checkPermission(Permission perm) {
				}

				public void checkPermission(Permission perm, Object context) {
				}

				public void checkExit(int status) {
					exits.putIfAbsent(Thread.currentThread(), status);
					throw new Exit();
				}
			});
		} catch (UnsupportedOperationException e) {
			Assumptions.abort("System.exit cannot be caught in this JVM");
		}
		AtomicBoolean left = new AtomicBoolean();
		try {
			System.setIn(new ByteArrayInputStream(new byte[0]));
			// the program's side, attached and stopped at its first statement
			DebuggerInvoker program = new DebuggerInvoker() {
				public DebugResponse invokeRemote(String host, int port, int sleepTime, boolean boundPath) {
					return new DebugResponse(0, "");
				}

				public void exitDebug() {
					left.set(true);
				}
			};
			new ConsoleDebugger() {
				{
					invoker = program;
				}

				public int processGetInfo(boolean remote) {
					return 0;
				}
			}.init(new String[] { "-r", "localhost", "1" });
		} catch (Exit e) {
		} finally {
			System.setIn(in);
			System.setSecurityManager(null);
		}
		assertTrue(left.get());
		assertEquals(0, exits.get(Thread.currentThread()));
	}

	/** A runtime of another debugger protocol: the reader ends, and the session waiting for a reply gets the end one. */
	@Test
	@Timeout(10)
	void aRuntimeOfAnotherProtocolEndsTheWaitForAReply() throws Exception {
		BehindLicence.install();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		new DataOutputStream(data).writeInt(1000006);
		OutputChild child = new OutputChild(new ByteArrayInputStream(data.toByteArray()), null);
		assertEquals(103, child.getResponse(-1).getReturnCode());
	}

	/** Commands travel to the runtime by their ids; the first-line command among them is read back as itself. */
	@Test
	void theFirstLineCommandIsReadBackByItsId() throws Exception {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		new CompositeCommand(new Vector<DebugCommand>(List.of(new FirstLineCommand()))).writeExternal(new DataOutputStream(data));
		CompositeCommand read = new CompositeCommand();
		read.readExternal(new DataInputStream(new ByteArrayInputStream(data.toByteArray())));
		assertEquals(FirstLineCommand.class, read.getCommandList().get(0).getClass());
	}

	/** A listing asked for by its type with a charset is read in that charset. */
	@Test
	void aListingIsReadInItsCharset() throws Exception {
		BehindLicence.install();
		Path src = dir.resolve("dbg1.cbl");
		Files.write(src, PROGRAM.getBytes("UTF-16"));
		Listing listing = (Listing) new DebuggerImpl().newListing(name -> src.toString(), null,
				new Filename(src.toString()), 1, "UTF-16", false);
		assertTrue(Arrays.asList(listing.getLines()).toString().contains("PROGRAM-ID. DBG1."), Arrays.toString(listing.getLines()));
	}

	/** The jump to a line that a tool asks the debugger's factory for. */
	@Test
	void theFactoryBuildsAJumpToALine() throws Exception {
		BehindLicence.install();
		assertEquals(JumpCommand.class, new DebuggerImpl().newJumpCommand(10, "dbg1.cbl", 0).getClass());
	}
}
