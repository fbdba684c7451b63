package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.stream.Stream;

import org.apache.tools.ant.Project;
import org.apache.tools.ant.types.FileSet;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.ant.iscc;
import com.veltera.as.AppServerImpl;
import com.veltera.as.ServerHandler;
import com.veltera.compiler.remote.client.Client;
import com.veltera.compiler.remote.server.RemoteCompiler;
import com.veltera.interfaces.runtime.IIDEClientHelper;
import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.dualrpc.server.AbstractServerRpcHandler;
import com.veltera.rpc.dualrpc.server.DualRpcServer;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rts.BehindLicence;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

/**
 * The compiler's other drivers: the Ant task and the IDE's remote compile. Both reach the compiler through
 * PhasesFactory, whose StandardPhases runs the compiler's licence check, and so stop there without a licence; the
 * compile itself (Pcc.run and its phases) is tested in CompileRunTest.
 */
class DriversTest {

	/**
	 * Milliseconds to wait for the server to reach accept.
	 */
	private static final long WAIT = 10000;

	private static final String HELLO = ""
			+ "       IDENTIFICATION DIVISION.\n"
			+ "       PROGRAM-ID. HELLO.\n"
			+ "       PROCEDURE DIVISION.\n"
			+ "       MAIN.\n"
			+ "           DISPLAY \"HELLO\".\n"
			+ "           STOP RUN.\n";

	@TempDir
	Path dir;

	/** The licence error a start without a licence stops at. */
	private static String licenceError() {
		// A Config built without a licence throws; its text is what the drivers' failures must
		// contain.
		return assertThrows(Error.class, () -> new Config()).toString();
	}

	/**
	 * The task as a build.xml sets it (destdir, options, a fileset of the sources) and as Ant runs it. Its configure()
	 * puts the compiler's default licence back and drops the Config in force, so its option list builds a Config of
	 * its own, whose licence check stops the build before a source is compiled.
	 */
	@Test
	void theAntTaskStopsAtTheLicenceCheck() throws Exception {
		// Installed before licenceError so the expected text comes from the same licence set-up
		// the task meets.
		BehindLicence.install();
		String check = licenceError();
		Files.writeString(dir.resolve("hello.cbl"), HELLO);
		Project project = new Project();
		project.init();
		project.setBaseDir(dir.toFile());
		iscc task = new iscc();
		task.setProject(project);
		task.setTaskName("iscc");
		task.setDestDir(dir.toFile());
		task.setOptions("-cnlz");
		FileSet sources = new FileSet();
		sources.setProject(project);
		sources.setDir(dir.toFile());
		sources.setIncludes("*.cbl");
		task.addFileset(sources);
		try {
			Throwable failed = assertThrows(Throwable.class, task::perform);
			// The licence error can arrive wrapped by Ant, so the whole trace, causes included, is
			// searched.
			assertTrue(trace(failed).contains(check), trace(failed));
			assertFalse(Files.exists(dir.resolve("HELLO.class")));
		} finally {
			// Cleared so this property does not carry over into other tests.
			System.clearProperty("veltera.compiler.internal.error.stack");
		}
	}

	/**
	 * The IDE's remote compile: the app server, as its IDE mode starts it (here on 127.0.0.1 and a free port), takes the
	 * IDE handler by name; the IDE's Client sends the source, and the server's RemoteCompiler stops at the licence check,
	 * whose error comes back to the IDE as the call's fault.
	 */
	@Test
	@Timeout(30)
	void aSourceSentToTheIdeServerComesBackWithTheLicenceError() throws Exception {
		int port;
		// Binds port 0 to get a free port from the system, then releases it for the RPC server to
		// bind.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// the remote compiler's settings: its output folder under the test's own
		Path conf = Files.writeString(dir.resolve("remoteCompiler.xml"), "<remoteCompiler outputFolder=\"" + dir + "\"/>");
		BehindLicence.install("as.ide", "true", "remotecompiler.conf", conf.toString());
		String check = licenceError();
		final Config serverConfig = (Config) VelteraSystem.get(Config.class);
		DualRpcServer rpcServer = ServerHandler.init("127.0.0.1", port, false, AppServerImpl.getLogger(),
				"IDE Remote Server");
		// Test side only: the session's thread, which builds the handlers, and the server's workers stand behind the
		// licence as the test thread does
		BehindLicenceHandler.config = serverConfig;
		// Registered before the IDE handler so that it is built first and installs the Config
		// before the compiler's handler is built.
		rpcServer.registerServerSideHandlerClassname(BehindLicenceHandler.class.getName());
		rpcServer.registerServerSideHandlerClassname("com.veltera.compiler.remote.server.IDERemoteCompilerHandler");
		// The server's worker factory is private, so it is read by reflection to be wrapped rather
		// than replaced.
		Method factory = DualRpcServer.class.getDeclaredMethod("getRpcWorkerFactory");
		factory.setAccessible(true);
		IRpcWorkerFactory workers = (IRpcWorkerFactory) factory.invoke(rpcServer);
		// Wraps each worker the original factory builds in a thread that first installs the
		// server's Config, so the compile on a worker runs under the same Config as the test
		// thread.
		rpcServer.setRpcWorkerFactory((dispatcher, message) -> {
			Thread worker = workers.getRpcWorkerThread(dispatcher, message);
			return new Thread(() -> {
				VelteraSystem.set(Config.class, serverConfig);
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
		}, "DriversTest server");
		// Daemon, so a server still blocked in accept does not keep the JVM alive.
		server.setDaemon(true);
		server.start();
		// Polls the server thread's stack until it sits in accept, so the client connects only
		// once the server listens; after WAIT the loop gives up and the test goes on regardless.
		for (long end = System.currentTimeMillis() + WAIT; !accepting(server) && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
		}
		Path src = Files.writeString(dir.resolve("hello.cbl"), HELLO);
		Client client = new Client("127.0.0.1", port);
		client.connect();
		try {
			// Every helper callback does nothing and returns null; a callback with a primitive
			// return type would fail on that null.
			client.setIDEHelper((IIDEClientHelper) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { IIDEClientHelper.class }, (proxy, method, args) -> null));
			client.setSourceFiles(new String[] { src.toString() });
			client.setPreprocessorNames(new String[] { "NONE" });
			client.setOptionList(new OptionList(new String[] { "-sp=" + dir }));
			client.setCompileOnServer(true);
			CallException fault = assertThrows(CallException.class, client::compile);
			assertTrue(fault.getMessage().contains(check), fault.getMessage());
			// A failed compile hands no output back to the IDE.
			assertEquals(null, client.getOutput());
			// the source reached the server: its job's folder holds it, as RemoteCompiler.compile writes it
			try (Stream<Path> files = Files.walk(dir.resolve("veltera-remote-compiler-11999"))) {
				Path sent = files.filter(f -> f.endsWith(Path.of("src", "hello.cbl"))).findFirst().orElseThrow();
				assertEquals(HELLO, Files.readString(sent));
			}
		} finally {
			client.disconnect();
		}
	}

	/** The IDE's remote compiler without settings takes a folder of its own in the temporary folder, deletes only that. */
	@Test
	void theRemoteCompilerWithoutSettingsDeletesOnlyItsOwnTemporaryFolder() throws Exception {
		String tmp = System.getProperty("java.io.tmpdir");
		// Points the temporary folder at the test's folder so a wrong delete would show on
		// kept.txt; restored afterwards.
		System.setProperty("java.io.tmpdir", dir.toString());
		try {
			Path kept = Files.writeString(dir.resolve("kept.txt"), "kept");
			new RemoteCompiler(null).deleteOutputFolder();
			assertTrue(Files.exists(kept));
		} finally {
			System.setProperty("java.io.tmpdir", tmp);
		}
	}

	/** Test side only: built first on the session's thread, it installs the test's Config there. */
	public static class BehindLicenceHandler extends AbstractServerRpcHandler {
		static Config config;

		public BehindLicenceHandler(DualRpcServerDispatcher dispatcher) {
			super(dispatcher);
			VelteraSystem.set(Config.class, config);
		}
	}

	private static String trace(Throwable t) {
		StringWriter s = new StringWriter();
		t.printStackTrace(new PrintWriter(s));
		return s.toString();
	}

	private static boolean accepting(Thread server) {
		return Arrays.stream(server.getStackTrace()).anyMatch(e -> e.getMethodName().equals("accept"));
	}
}
