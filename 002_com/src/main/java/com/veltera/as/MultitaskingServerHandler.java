/*
 * Runs a program for a multitasking client in its own process and connects back to that client
 * over dual RPC. main runs main0 on a thread whose thread group also serves as the AsKill; its
 * kill exits the app factory, tears down the runtime environment and ends the JVM. main0 parses
 * the command line, publishes a ClientInfo and config settings, and connects a DualRpcClient to
 * -host/-port with this handler as callback handler and worker factory. It then fetches the
 * AppFactory from the peer and optionally starts a debugger and a check-alive poller before
 * running the program. A broken connection ends the process.
 */
package com.veltera.as;

import com.veltera.gui.AppFactory;
import com.veltera.gui.client.MultitaskingClientHandler;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.Worker;
import com.veltera.rmi.server.ServerCaller;
import com.veltera.rpc.dualrpc.client.AbstractClientRpcHandler;
import com.veltera.rpc.dualrpc.client.DualRpcClient;
import com.veltera.rpc.dualrpc.client.IClientCallbackHandler;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rts.AsKill;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

public class MultitaskingServerHandler extends AbstractClientRpcHandler
		implements IClientCallbackHandler, IRpcWorkerFactory {
	private final RemoteRegistry remoteRegistry;
	/**
	 * These option names are used only to decide whether -cldata has its own value. If the next
	 * word is one of them, a null entry is added instead, so -cldata -host h adds null while
	 * -cldata x adds x.
	 */
	private static final Set<String> FLAGS = new HashSet<>();
	/**
	 * Set by main0, after the connection is made, to the caller id returned by
	 * RemoteRegistry.setCaller; it holds -1 until then.
	 */
	public static int sessionId = -1;
	static {
		FLAGS.add("-noexit");
		FLAGS.add("-web");
		FLAGS.add("-arg");
		FLAGS.add("-cldata");
		FLAGS.add("-host");
		FLAGS.add("-port");
		FLAGS.add("-uid");
		FLAGS.add("-uname");
		FLAGS.add("-tid");
		FLAGS.add("-conly");
		FLAGS.add("-c");
	}

	MultitaskingServerHandler(RemoteRegistry remoteRegistry) {
		this.remoteRegistry = remoteRegistry;
	}

	@Override
	public Thread getRpcWorkerThread(final IRpcMessageDispatcher dispatcher, final Message m) {
		// Each incoming RPC message gets its own Worker thread, bound to this handler's registry.
		return new Worker(dispatcher, m, remoteRegistry);
	}

	@Override
	public void brokenConnection() {
		System.exit(0);
	}

	public static void main(final String args[]) throws Exception {
		if (args.length == 0) {
			System.err.println("Illegal number of parameters");
			System.exit(-1);
		}
		Config.setSuppressed(true);
		// kill always ends in System.exit(status) through the finally block, even when an
		// IOException makes it take the early return.
		class MultitaskingAsKill extends ThreadGroup implements AsKill {
			public MultitaskingAsKill(final String name) {
				super(name);
			}

			@Override
			public void kill(final int status) {
				try {
					AppFactory f = (AppFactory) VelteraSystem.get(AppFactory.class);
					if (f != null) {
						f.exit("" + status);
					}
					VelteraSystem.destroyAndFinalizeEnv(Thread.currentThread());
				} catch (IOException e) {
					return;
				} finally {
					System.exit(status);
				}
			}
		}
		// The program runs on this thread, which is created inside the MultitaskingAsKill group;
		// main returns as soon as the thread starts, and any exception is only printed.
		new Thread(new MultitaskingAsKill("MultitaskingThreadGroup"), "VelteraThread-1") {
			@Override
			public void run() {
				try {
					main0(args);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();

	}

	private static void main0(final String args[]) throws Exception {
		VelteraSystem.setAS(true);
		String progName = args[0];
		List<String> pars = new ArrayList<>();
		List<String> cldata = new ArrayList<>();
		boolean noexit = false;
		boolean web = false;
		String host = null;
		String port = null;
		String uid = null;
		String uname = null;
		String tid = null;
		String conly = null;
		String c = null;
		int debugPort = 0;
		// Option values are read with args[++i], so every option that takes a value must be
		// followed by a word. -tid and -port are later parsed as integers and are required; -uid
		// and -debugport must be integers when given.
		for (int i = 1; i < args.length; i++) {
			if ("-noexit".equals(args[i])) {
				noexit = true;
			} else if ("-web".equals(args[i])) {
				web = true;
			} else if ("-arg".equals(args[i])) {
				pars.add(args[++i]);
			} else if ("-cldata".equals(args[i])) {
				if (i < (args.length - 1) && !FLAGS.contains(args[i + 1])) {
					cldata.add(args[++i]);
				} else {
					cldata.add(null);
				}
			} else if ("-host".equals(args[i])) {
				host = args[++i];
			} else if ("-port".equals(args[i])) {
				port = args[++i];
			} else if ("-uid".equals(args[i])) {
				uid = args[++i];
			} else if ("-uname".equals(args[i])) {
				uname = args[++i];
			} else if ("-tid".equals(args[i])) {
				tid = args[++i];
			} else if ("-conly".equals(args[i])) {
				conly = args[++i];
			} else if ("-c".equals(args[i])) {
				c = args[++i];
			} else if ("-debugport".equals(args[i])) {
				debugPort = Integer.parseInt(args[++i]);
			}
		}
		// The -arg values are joined with single spaces, so -arg a -arg b gives a b, and they are
		// also passed to runProgram separately.
		String cdataArr[] = new String[pars.size()];
		pars.toArray(cdataArr);
		String cloArr[] = new String[cldata.size()];
		cldata.toArray(cloArr);
		StringBuilder sbuf = new StringBuilder();
		for (int i = 0; i < cdataArr.length; i++) {
			if (i > 0)
				sbuf.append(' ');
			sbuf.append(cdataArr[i]);
		}
		ClientInfo c_info = new ClientInfo(host, Integer.parseInt(tid), progName, cloArr, sbuf.toString());
		if (uid != null) {
			c_info.setUserId(Integer.parseInt(uid));
		}
		if (uname != null) {
			c_info.setUserName(uname);
		}
		c_info.setMultitaskingClient();
		VelteraSystem.set(ClientInfo.class, c_info);
		if (c != null) {
			System.setProperty("veltera.conf", c);
			Config.setProperty("veltera.conf", c);
		}
		// When both are given, -conly is applied after -c, so its value is the one that ends up in
		// Config under "veltera.conf".
		if (conly != null) {
			System.setProperty("veltera.conf.only", conly);
			Config.setProperty("veltera.conf", conly);
		}
		String checkAlive = Config.getProperty3("veltera.as.check_alive_interval", (String) null);
		Logger logger = AppServerImpl.getLogger();
		AppServerImpl.setHook(logger);

		DualRpcClient client = new DualRpcClient(host, Integer.parseInt(port));
		final RemoteRegistry registry = new RemoteRegistry();
		// The caller is registered before connecting so that its id exists. After connect, that id
		// is stored on the session and in the static field.
		int sessionId = RemoteRegistry.setCaller(new ServerCaller(client, registry));
		final MultitaskingServerHandler handler = new MultitaskingServerHandler(registry);
		client.registerClientSideHandler(handler);
		client.setMessageSerializer(new VelteraMessageSerializer());
		client.setCallbackHandler(handler);
		client.setRpcWorkerFactory(handler);
		client.connect();

		client.getSession().setSessionId(sessionId);
		MultitaskingServerHandler.sessionId = sessionId;

		// init AppFactory
		// the call in remote server to init AppFactory
		AppFactory f = (AppFactory) client.call(MultitaskingClientHandler.class.getName(), "getAppFactory");
		// The AppFactory is obtained from the client side and bound here before the program or the
		// pollers use it.
		VelteraSystem.set(AppFactory.class, f);
		// The finalizer thread receives the AppFactory binding through duplicateVar before it is
		// started. It then marks itself in Config, reads a property and destroys its own
		// environment.
		Thread finalizerThread = new Thread(() -> {
			Config.markCurrentThread();
			Config.getBooleanProperty("veltera.dummy", false);
			VelteraSystem.destroyEnv(Thread.currentThread());
		});
		VelteraSystem.duplicateVar(AppFactory.class, finalizerThread);
		finalizerThread.start();
		// The debug port is sent even when it is 0. A positive port starts the local debugger,
		// which is stopped in the finally block after the program returns.
		client.call(MultitaskingClientHandler.class.getName(), "setDebugArgs", "" + debugPort);
		boolean dialogAndDebug = false;
		if (debugPort > 0) {
			dialogAndDebug = true;
			Config.startDebugger(2, debugPort, true, true, 0);
		}
		if (checkAlive != null) {
			// checks[0] is the polling interval in seconds and checks[1] the timeout; only the
			// interval drives the poller, and the timeout is only logged.
			int[] checks = AppServerImpl.parseCheckAlive(checkAlive);
			int interval = checks[0];
			int timeout = checks[1];
			logger.info("Multitasking: Check alive every " + interval + "\", timeout " + timeout + "\"");
			checkAlive(interval, timeout, logger, f);
		}
		try {
			ClientThread.runProgram(logger, f, f.newGuiFactory(), c_info, pars.toArray(cdataArr),
					Integer.parseInt(port), sessionId, noexit, false, web);
		} finally {
			if (dialogAndDebug) {
				Config.stopDebugger(true);
			}
		}
	}

	private static void checkAlive(int interval, int timeout, Logger logger, AppFactory f) {
		// Polls the app factory every interval seconds, so 30 gives sleeps of 30000 ms. Failures
		// are only logged and the loop never ends, but as a daemon thread it does not keep the JVM
		// alive.
		Thread t = new Thread("Multitasking: Check alive " + interval + " " + timeout) {
			@Override
			public void run() {
				while (true) {
					try {
						f.getNoexit();
					} catch (IOException e) {
						AppServerImpl.getLogger().info("Multitasking: Check alive failed");
					} catch (Exception e) {
						AppServerImpl.getLogger()
								.warning("Multitasking: Check alive, unexpected exception:" + e);
					}
					try {
						Thread.sleep(interval * 1000);
					} catch (InterruptedException e) {
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}
}
