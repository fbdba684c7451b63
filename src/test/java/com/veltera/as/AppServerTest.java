package com.veltera.as;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipInputStream;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.gui.AppFactory;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.AppFactoryMultitaskingImpl;
import com.veltera.gui.client.Client;
import com.veltera.gui.client.ClientHandler;
import com.veltera.gui.client.swing.SwingErrorBox;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.server.DualRpcServer;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rpc.messageserver.client.MessageClient;
import com.veltera.rpc.messageserver.common.InboundMessageHandler;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;

/**
 * The application server and its thin client. In one JVM the server listens where its settings point (this machine,
 * a free port), the client connects, passes the version check and asks for a program with its application factory;
 * the server makes its copy of that factory (AppFactoryImpl builds a Config of its own) and so stops at the licence
 * check, as every start without a licence does. The rest of the path, the program's run for the client, is tested
 * from the client's thread on the server on.
 */
class AppServerTest {

	private static final long WAIT = 10000;

	@Test
	@Timeout(30)
	void theThinClientAsksTheServerForAProgramUpToTheLicenceCheck() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		BehindLicence.install("hostname", "127.0.0.1", "port", String.valueOf(port));
		final Config config = (Config) VelteraSystem.get(Config.class);
		final String host = Config.getProperty3("veltera.hostname", "localhost");
		AtomicReference<Throwable> ended = new AtomicReference<>();
		AtomicReference<Thread> where = new AtomicReference<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
			if (ended.compareAndSet(null, e)) {
				where.set(t);
			}
		});
		// the client's connection, and whether the client saw it break
		AtomicReference<Session> session = new AtomicReference<>();
		AtomicBoolean broken = new AtomicBoolean();
		Thread client = null;
		try {
			// the server as its start runs it, on its own thread behind the licence (it does not return)
			Thread server = new Thread(() -> {
				VelteraSystem.set(Config.class, config);
				AppServerImpl.main(new String[0]);
			}, "AppServerTest server");
			server.setDaemon(true);
			server.start();
			for (long end = System.currentTimeMillis() + WAIT; !accepting(server) && System.currentTimeMillis() < end;) {
				Thread.sleep(20);
			}

			// the thin client as gui.client.Client runs it (a background run: errors do not end the JVM)
			client = new Thread(() -> {
				VelteraSystem.set(Config.class, config);
				try {
					new ClientHandler() {
						@Override
						public Thread getRpcWorkerThread(IRpcMessageDispatcher dispatcher, Message message) {
							session.set(dispatcher.getSession());
							return super.getRpcWorkerThread(dispatcher, message);
						}

						@Override
						public void brokenConnection() {
							// Test side only: the client's process would end here (System.exit)
							broken.set(true);
						}
					}.init(host, String.valueOf(port), "com.veltera.lib_n.C$TRIM", new String[0], null, true, null,
							null, true, null, false, null, null, null);
				} catch (Exception e) {
					ended.compareAndSet(null, e);
				}
			}, "AppServerTest client");
			client.setDaemon(true);
			client.start();
			for (long end = System.currentTimeMillis() + WAIT; ended.get() == null && System.currentTimeMillis() < end;) {
				Thread.sleep(20);
			}

			// the version call came back to the client, and its start call reached the server with the factory
			assertNotNull(session.get(), "no answer to the client's version call");
			assertNotNull(ended.get(), "the server did not take the client's start call");
			// it stopped where the server reads the factory from the client's message
			assertTrue(where.get() instanceof InboundMessageHandler, String.valueOf(where.get()));
			assertFalse(((InboundMessageHandler) where.get()).getSession().isClientSession());
			// AppFactoryImpl() makes a Config of its own: its licence check
			Error check = assertThrows(Error.class, () -> new Config());
			assertEquals(check.toString(), ended.get().toString());
			assertEquals(0, AppServerImpl.getUserCount());

			// the client, waiting for the start call's answer, is stopped; it returns, and sees its connection end
			client.interrupt();
			for (long end = System.currentTimeMillis() + WAIT; client.isAlive() && System.currentTimeMillis() < end;) {
				// with a display it first shows the error in a modal box: closed as its user would
				for (Window w : Window.getWindows()) {
					if (w instanceof SwingErrorBox && w.isShowing()) {
						SwingUtilities.invokeLater(w::dispose);
					}
				}
				client.join(50);
			}
			assertFalse(client.isAlive());
			session.get().closeSession();
			for (long end = System.currentTimeMillis() + WAIT; !broken.get() && System.currentTimeMillis() < end;) {
				Thread.sleep(20);
			}
			assertTrue(broken.get());
		} finally {
			if (client != null) {
				client.interrupt();
				client.join(WAIT);
				VelteraSystem.destroyEnv(client);
			}
			if (session.get() != null) {
				session.get().closeSession();
			}
			Thread.setDefaultUncaughtExceptionHandler(handler);
			VelteraSystem.setAS(false);
			System.clearProperty("veltera.terminal.info.remote");
		}
	}

	/**
	 * The thin client's command line as the launcher builds it: the options before the program are each taken (the
	 * login kept for A$LOGIN), and the client asks the server at -hostname and -port for the program after them; the
	 * server stops at the licence check, as above.
	 */
	@Test
	@Timeout(30)
	void theClientTakesTheLaunchersOptionsAndAsksForTheProgramAfterThem() throws Exception {
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		BehindLicence.install("hostname", "127.0.0.1");
		final Config config = (Config) VelteraSystem.get(Config.class);
		AtomicReference<Thread> where = new AtomicReference<>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> where.compareAndSet(null, t));
		Thread client = new Thread(() -> {
			VelteraSystem.set(Config.class, config);
			try {
				new Client().init(new String[] { "-nodisconnecterr", "-user", "u", "-password", "p", "-port",
						String.valueOf(port), "-hostname", "127.0.0.1", "PROG" });
			} catch (Exception e) {
			}
		}, "AppServerTest client");
		client.setDaemon(true);
		try {
			Thread server = new Thread(() -> {
				VelteraSystem.set(Config.class, config);
				// the port on its command line: veltera.port keeps its first value in the JVM
				AppServerImpl.main(new String[] { "-port", String.valueOf(port) });
			}, "AppServerTest server");
			server.setDaemon(true);
			server.start();
			for (long end = System.currentTimeMillis() + WAIT; !accepting(server) && System.currentTimeMillis() < end;) {
				Thread.sleep(20);
			}
			client.start();
			for (long end = System.currentTimeMillis() + WAIT; where.get() == null && System.currentTimeMillis() < end;) {
				Thread.sleep(20);
			}
			assertTrue(where.get() instanceof InboundMessageHandler, String.valueOf(where.get()));
			assertFalse(((InboundMessageHandler) where.get()).getSession().isClientSession());
			assertArrayEquals(new String[] { "u", "p" }, Client.login());
		} finally {
			// the client's end, as when its program exits (no exit of the JVM on the broken connection)
			Client.setExiting(true);
			client.interrupt();
			for (long end = System.currentTimeMillis() + WAIT; client.isAlive() && System.currentTimeMillis() < end;) {
				for (Window w : Window.getWindows()) {
					if (w instanceof SwingErrorBox && w.isShowing()) {
						SwingUtilities.invokeLater(w::dispose);
					}
				}
				client.join(50);
			}
			VelteraSystem.destroyEnv(client);
			Thread.setDefaultUncaughtExceptionHandler(handler);
			VelteraSystem.setAS(false);
			System.clearProperty("veltera.port");
			System.clearProperty("veltera.terminal.info.remote");
		}
	}

	/**
	 * -lc: the client's local configuration is also one of the sources of every Config made after it (veltera.conf),
	 * as those of the Worker threads that do the program's work on the client, and not only of the main thread's.
	 */
	@Test
	@Timeout(10)
	void theClientsLocalConfigurationIsReadByEveryConfigOfTheClient() throws Exception {
		File lc = File.createTempFile("lcconf", ".properties");
		lc.deleteOnExit();
		Files.writeString(lc.toPath(), "veltera.launch_probe=clientside42\n");
		BehindLicence.install();
		try {
			new Client().init(new String[] { "-lc", lc.getPath(), "-v" });
			assertEquals("clientside42", Config.getProperty3("veltera.launch_probe", null));
			assertEquals(lc.getPath(), System.getProperty("veltera.conf"));
		} finally {
			System.clearProperty("veltera.conf");
		}
	}

	/**
	 * A run aside, as Client.startDebugListener makes it (ClientHandler's factories for a run that leaves the JVM on):
	 * the server answers ASA$DEBUG with an exit code through the GUI factory the client's AppFactory gave it; that
	 * ends the run, whose waiter wakes with the code as its status, and not the JVM (the test's fork).
	 */
	@Test
	@Timeout(10)
	void theGuiFactorysExitEndsARunAsideWithItsCodeNotTheJvm() throws Exception {
		BehindLicence.install();
		Object lock = new Object();
		AppFactoryMultitaskingImpl af = new AppFactoryMultitaskingImpl(lock, true, null, true, null);
		long end = System.currentTimeMillis() + WAIT;
		synchronized (lock) {
			af.newGuiFactory().exit("99");
			lock.wait(WAIT);
		}
		assertTrue(System.currentTimeMillis() < end, "the run aside was not ended");
		Field status = Client.class.getDeclaredField("status");
		status.setAccessible(true);
		assertEquals(99, status.getInt(null));
	}

	/**
	 * The software updater's server (-hs) serves the files that swupdater.properties names; one that it cannot open is
	 * answered with an error and its message, not with a 200 whose content never comes.
	 */
	@Test
	@Timeout(30)
	void theUpdatersServerAnswersAFileItCannotOpenWithAnError(@TempDir Path dir) throws Exception {
		// a file without read permission; root reads that one, so for root a write-only kernel setting
		File served = Files.writeString(dir.resolve("app.jar"), "content").toFile();
		if (!served.setReadable(false, false) || Files.isReadable(served.toPath())) {
			served = new File("/proc/sys/vm/compact_memory");
		}
		Assumptions.assumeTrue(served.isFile() && !Files.isReadable(served.toPath()), "no file that cannot be read");
		Files.writeString(dir.resolve("swupdater.properties"), "swupdater.lib.app=" + served.getAbsolutePath() + "\n");
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		new com.veltera.updater.server.HttpServer().start(port, dir.toString());
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/swupdater.lib.app").openConnection();
		c.setReadTimeout((int) WAIT);
		assertEquals(500, c.getResponseCode());
		assertEquals("Error reading file: " + served.getAbsolutePath(), new String(c.getErrorStream().readAllBytes()));
	}

	/**
	 * A directory that swupdater.properties names goes as a zip after a 200; a file in it that cannot be read leaves
	 * the zip unfinished, so the client's unzip fails rather than taking what came for the whole directory.
	 */
	@Test
	@Timeout(30)
	void theUpdatersServerLeavesTheZipOfADirectoryWithAFileItCannotReadBroken(@TempDir Path dir) throws Exception {
		Path served = Files.createDirectory(dir.resolve("lib"));
		Files.writeString(served.resolve("a.txt"), "content");
		Path unreadable = Files.writeString(served.resolve("b.txt"), "content");
		// root reads that one, so for root a link to a write-only kernel setting
		if (!unreadable.toFile().setReadable(false, false) || Files.isReadable(unreadable)) {
			Files.delete(unreadable);
			Files.createSymbolicLink(unreadable, Path.of("/proc/sys/vm/compact_memory"));
		}
		Assumptions.assumeTrue(Files.exists(unreadable) && !Files.isReadable(unreadable), "no file that cannot be read");
		Files.writeString(dir.resolve("swupdater.properties"), "swupdater.lib.app=" + served + "\n");
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		new com.veltera.updater.server.HttpServer().start(port, dir.toString());
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/swupdater.lib.app").openConnection();
		c.setReadTimeout((int) WAIT);
		assertEquals(200, c.getResponseCode());
		try (ZipInputStream zip = new ZipInputStream(c.getInputStream())) {
			assertThrows(IOException.class, () -> {
				while (zip.getNextEntry() != null) {
					zip.readAllBytes();
				}
			});
		}
	}

	/** The TurboRun server reads each client's handshake on a thread of its own: a client that sends nothing holds up no other. */
	@Test
	@Timeout(30)
	void aTurboRunClientThatSendsNothingHoldsUpNoOther() throws Exception {
		BehindLicence.install();
		int port;
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Thread server = new Thread(() -> {
			try {
				new com.veltera.as.turborun.TRServer().start(port, false);
			} catch (Exception e) {
			}
		});
		server.setDaemon(true);
		server.start();
		for (long end = System.currentTimeMillis() + WAIT; !accepting(server) && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		try (Socket silent = new Socket("127.0.0.1", port); Socket client = new Socket("127.0.0.1", port)) {
			client.setSoTimeout((int) WAIT);
			// Test side only: the thread that serves the client, held before its first step, stands behind the licence
			synchronized (VelteraSystem.class) {
				client.getOutputStream().write("NO_SUCH_PROGRAM\n0\n<null>\n0\n".getBytes());
				Thread thread = null;
				for (long end = System.currentTimeMillis() + WAIT; thread == null && System.currentTimeMillis() < end;) {
					Thread.sleep(20);
					thread = Thread.getAllStackTraces().keySet().stream()
							.filter(t -> t instanceof com.veltera.as.turborun.TRThread).findFirst().orElse(null);
				}
				assertNotNull(thread, "the client's handshake was not read");
				VelteraSystem.duplicateVar(Config.class, thread);
			}
			// the server's first answer: 0, no login asked
			assertEquals(0, client.getInputStream().read());
		}
	}

	/** A program a client asks for: it displays its argument upon the system output, which is the client's. */
	public static class Hello implements VelteraCall {
		public Object[] _setCommandLineArgs(String[] args) {
			return args;
		}

		public Object call(Object[] argv) {
			com.veltera.rts.Factory.displayUponSysOut(true, "HELLO " + (argv.length > 0 ? argv[0] : ""));
			return null;
		}

		public void perform(int from, int through) {
		}

		public void finalize() {
		}
	}

	/**
	 * The rest of the path, which the licence check above stops: the client's thread on the server (ClientThread, in
	 * process as by default) runs the program with the client's data; the program's DISPLAY goes to the client's
	 * GuiFactory and its end to the client's AppFactory.
	 */
	@Test
	@Timeout(10)
	void theProgramRunsForTheClientAndItsOutputAndEndGoToTheClient() throws Exception {
		assertEquals(List.of("displayUponSysOut[true, HELLO WORLD]", "exit[0]", "exitGUI"),
				runForClient(Hello.class.getName(), "WORLD"));
	}

	@Test
	@Timeout(10)
	void anUnknownProgramEndsTheClientWithTheServersMessage() throws Exception {
		assertEquals(List.of("exit[Cannot load program 'NOSUCH']"), runForClient("NOSUCH"));
	}

	/** A conf file of the client's that cannot be loaded ends the client, and the program is not run. */
	@Test
	@Timeout(10)
	void aConfFileThatCannotBeLoadedEndsTheClientWithoutTheProgram() throws Exception {
		List<String> calls = runForClient("no-such.properties", Hello.class.getName(), new String[0]);
		assertEquals("exit", calls.get(calls.size() - 1), calls.toString());
	}

	/**
	 * The IDE's start, ServerHandler.start with a list (program, deployment folder, run mode, conf file, debug, the
	 * client's factory), which carries no user name: the program runs for the client as with the thin client's start.
	 */
	@Test
	@Timeout(10)
	void theIdesStartRunsTheProgramForTheClient() throws Exception {
		BehindLicence.install();
		List<String> calls = new ArrayList<String>();
		// the client's factories, one proxy that notes the calls
		Object client = Proxy.newProxyInstance(AppServerTest.class.getClassLoader(),
				new Class<?>[] { AppFactory.class, GuiFactory.class }, (proxy, method, a) -> {
					calls.add(method.getName() + (a == null ? "" : Arrays.asList(a).subList(0, Math.min(2, a.length))));
					return method.getReturnType() == GuiFactory.class ? proxy
							: method.getReturnType() == boolean.class ? Boolean.FALSE : null;
				});
		try (ServerSocket listen = new ServerSocket(0);
				Socket ide = new Socket("127.0.0.1", listen.getLocalPort());
				Socket socket = listen.accept()) {
			new ObjectOutputStream(ide.getOutputStream()).flush();
			Session session = new Session(new MessageClient(null, 0), socket);
			ServerHandler handler = new ServerHandler(
					new DualRpcServerDispatcher(null, session, new DualRpcServer(null, 0, false, null)));
			Thread thread;
			// Test side only: the client's thread on the server, held before its first step, stands behind the licence
			synchronized (VelteraSystem.class) {
				handler.start(Arrays.asList(Hello.class.getName(), null, null, null, false, client));
				thread = Thread.getAllStackTraces().keySet().stream()
						.filter(t -> t instanceof ClientThread && t.isAlive()).findFirst().orElseThrow();
				VelteraSystem.duplicateVar(Config.class, thread);
			}
			thread.join(5000);
			VelteraSystem.destroyEnv(thread);
		}
		assertTrue(calls.containsAll(List.of("displayUponSysOut[true, HELLO ]", "exit[0]")), calls.toString());
	}

	/**
	 * Runs the program as the client's thread on the server does, and returns the calls it made on the client's
	 * factories. On the server both are proxies of the client's objects; here they are proxies that note the calls.
	 */
	private static List<String> runForClient(String program, String... args) throws Exception {
		return runForClient(null, program, args);
	}

	private static List<String> runForClient(String conf, String program, String[] args) throws Exception {
		List<String> calls = new ArrayList<String>();
		InvocationHandler client = (proxy, method, a) -> {
			calls.add(method.getName() + (a == null ? "" : Arrays.asList(a).subList(0, Math.min(2, a.length))));
			return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
		};
		ClassLoader loader = AppServerTest.class.getClassLoader();
		AppFactory af = (AppFactory) Proxy.newProxyInstance(loader, new Class<?>[] { AppFactory.class }, client);
		GuiFactory gf = (GuiFactory) Proxy.newProxyInstance(loader, new Class<?>[] { GuiFactory.class }, client);
		// the client's data as ClientHandler sends them: conf file, user name, -, debug, silent, web client
		String[] clData = new String[] { conf, "someone", null, "false", "false", "" };
		ClientInfo info = new ClientInfo("127.0.0.1", 1, program, clData, " " + String.join(" ", args));
		// on a thread of its own, as the client's thread
		Thread thread = new Thread(() -> {
			try {
				BehindLicence.install();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			VelteraSystem.set(AppFactory.class, af);
			VelteraSystem.set(GuiFactory.class, gf);
			ClientThread.runProgram(AppServerImpl.getLogger(), af, gf, info, args, 0, -1, true, false, false);
		});
		thread.start();
		thread.join(5000);
		VelteraSystem.destroyEnv(thread);
		return calls;
	}

	private static boolean accepting(Thread server) {
		return Arrays.stream(server.getStackTrace()).anyMatch(e -> e.getMethodName().equals("accept"));
	}
}
