package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.as.AppServerImpl;
import com.veltera.as.ServerCallMessageLoop;
import com.veltera.as.ServerHandler;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.dualrpc.server.DualRpcServer;
import com.veltera.types.PicX;

/**
 * CALL of a program the caller's runtime cannot find: it is looked for on the application servers named in
 * veltera.remote.code_prefix. The server (started as AppServerImpl.main starts it, on 127.0.0.1 and a free port) runs
 * the program, which only its own code_prefix holds, on the USING parameters sent; the changed parameters and the
 * return code come back.
 */
class RemoteCallTest {

	private static final long WAIT = 10000;

	/** The program on the server: changes its BY REFERENCE parameter and returns 42. */
	private static final String REMPROG = ""
			+ "public class REMPROG implements com.veltera.rts.VelteraCall {\n"
			+ "	public Object call(Object[] argv) {\n"
			+ "		com.veltera.types_n.CobolVar p = (com.veltera.types_n.CobolVar) argv[0];\n"
			+ "		p.set(\"SEEN \" + p.toString().trim());\n"
			+ "		return com.veltera.rts_n.Factory.getNumLiteral(42, 18, 0, false);\n"
			+ "	}\n"
			+ "	public void perform(int from, int through) {\n"
			+ "	}\n"
			+ "	public void finalize() {\n"
			+ "	}\n"
			+ "}\n";

	@TempDir
	Path dir;

	@AfterEach
	void disconnect() {
		// CANCEL ALL also ends the caller's connections (and so the server's session); the next test's runtime
		// starts afresh
		Factory.cancelAll();
		VelteraSystem.remove(FactoryData.class);
	}

	@Test
	@Timeout(30)
	void aProgramOnlyTheServerHasRunsThereAndItsParametersComeBack() throws Exception {
		startServerAndCaller();
		// the caller's item as a compiled program passes it (BY REFERENCE), and its CALL as the compiler writes it
		PicX param = Factory.getVarAlphanum(Factory.getMem(10), 0, 10, false, null, null, null, "PARAM", false, false);
		param.set("HELLO");
		Object ret = Factory.call("REMPROG", null, new Object[] { param }, false);
		assertEquals("SEEN HELLO", param.toString());
		assertEquals(42, ((ICobolVar) ret).toint());
		// CANCEL ALL ends the connection, and with it the server's session and its thread
		Factory.cancelAll();
		// Polls because the session thread ends some time after the connection closes; after WAIT
		// the assertion below fails.
		for (long end = System.currentTimeMillis() + WAIT; sessionThreads() > 0 && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		assertEquals(0, sessionThreads());
	}

	private static long sessionThreads() {
		// Counts across the whole JVM; server and caller share it here.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof ServerCallMessageLoop).count();
	}

	/** What ON EXCEPTION catches: the server's own answer for a program it does not have either. */
	@Test
	@Timeout(30)
	void aProgramTheServerDoesNotHaveEndsInCallOverflow() throws Exception {
		startServerAndCaller();
		CallOverflowException e = assertThrows(CallOverflowException.class,
				() -> Factory.call("NOSUCH", null, new Object[0], false));
		assertEquals("CALL not found: NOSUCH (java.lang.ClassNotFoundException: NOSUCH)", e.getMessage());
		// raised on the server, by its session's thread, and sent back
		assertTrue(Arrays.stream(e.getStackTrace())
				.anyMatch(f -> f.getClassName().equals(ServerCallMessageLoop.class.getName())));
	}

	/**
	 * Compiles REMPROG into the server's code_prefix, starts the server there, and installs the caller's settings on
	 * the test thread: its own code_prefix (empty) and the server in remote.code_prefix.
	 */
	private void startServerAndCaller() throws Exception {
		Path serverCode = Files.createDirectories(dir.resolve("server"));
		Path clientCode = Files.createDirectories(dir.resolve("client"));
		Files.writeString(serverCode.resolve("REMPROG.java"), REMPROG);
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		String cp = new File(Factory.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				+ File.pathSeparator + System.getProperty("java.class.path");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, err, "-nowarn", "-cp", cp,
				serverCode.resolve("REMPROG.java").toString()), err.toString());
		int port;
		// Port 0 lets the OS pick a free port; the socket is closed so the server can bind that
		// port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// The server's Config is installed on this thread and captured first; the caller's install
		// further down then replaces it on this thread.
		BehindLicence.install("code_prefix", serverCode.toString());
		final Config serverConfig = (Config) VelteraSystem.get(Config.class);
		// the server as AppServerImpl.main starts it (there host and port come from veltera.hostname and veltera.port).
		// Test side only: its threads stand behind the licence as the test thread does: each worker, and the session's
		// ServerCall thread before a worker hands it a call.
		DualRpcServer rpcServer = ServerHandler.init("127.0.0.1", port, false, AppServerImpl.getLogger(), "AppServerImpl");
		// getRpcWorkerFactory is not public. The default factory is read so that each worker is
		// still the one it would create, only wrapped.
		Method factory = DualRpcServer.class.getDeclaredMethod("getRpcWorkerFactory");
		factory.setAccessible(true);
		IRpcWorkerFactory workers = (IRpcWorkerFactory) factory.invoke(rpcServer);
		rpcServer.setRpcWorkerFactory((dispatcher, message) -> {
			Thread worker = workers.getRpcWorkerThread(dispatcher, message);
			return new Thread(() -> {
				VelteraSystem.set(Config.class, serverConfig);
				// Any session thread without a Config gets one through duplicateVar before the
				// worker runs; threads that already have one are left as they are.
				for (Thread t : Thread.getAllStackTraces().keySet()) {
					if (t instanceof ServerCallMessageLoop && VelteraSystem.getIfExists(Config.class, t) == null) {
						VelteraSystem.duplicateVar(Config.class, t);
					}
				}
				// The default worker's body runs on this wrapping thread; the worker Thread itself
				// is never started.
				worker.run();
			});
		});
		Thread server = new Thread(() -> {
			VelteraSystem.set(Config.class, serverConfig);
			try {
				rpcServer.listen();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}, "RemoteCallTest server");
		// Daemon, so a listen that never returns cannot keep the JVM alive.
		server.setDaemon(true);
		server.start();
		// Waits until the server thread sits in accept, so the caller's first connect finds it
		// listening; after WAIT it carries on regardless.
		for (long end = System.currentTimeMillis() + WAIT; !accepting(server) && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		BehindLicence.install("code_prefix", clientCode.toString(), "remote.code_prefix", "127.0.0.1:" + port);
		// the caller's runtime starts with these settings (its remote connections are read when it starts)
		VelteraSystem.remove(FactoryData.class);
	}

	private static boolean accepting(Thread server) {
		// True if any frame on the server thread's stack is a method named accept.
		return Arrays.stream(server.getStackTrace()).anyMatch(e -> e.getMethodName().equals("accept"));
	}
}
