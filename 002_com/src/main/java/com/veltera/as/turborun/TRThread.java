/*
 * Serves one thin client connection. It optionally authenticates the client by challenge and
 * response, registers ClientInfo, the socket-backed AppFactory and the ContextEnv, and resolves
 * the program name through aliases or a config file. It then loads the class and runs it as a
 * VelteraCall until it stops, reports an exit code to the client, and closes the socket. A
 * NewRunUnitException chains to another program on the same thread, and a normal return becomes an
 * implicit STOP RUN with code 0. The prog field is shared state: loadProperties and run-unit
 * chaining reassign it, and info reports its current value.
 */
package com.veltera.as.turborun;

import com.veltera.as.AbstractClientThread;
import com.veltera.as.AppServerImpl;
import com.veltera.as.ClientInfo;
import com.veltera.as.ClientThread;
import com.veltera.as.Login;
import com.veltera.gui.AppFactory;
import com.veltera.gui.GuiFactory;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AsKill;
import com.veltera.rts.Auth;
import com.veltera.rts.CallLoader;
import com.veltera.rts.CommunicationException;
import com.veltera.rts.Config;
import com.veltera.rts.ContextEnv;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.RuntimeInfo;
import com.veltera.rts.StopRunException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.util.logging.Logger;

/**
 * Thread that supplies the streams to be used by the "child" task to read
 * from/write into the sockets of Thin Client.
 */
public class TRThread extends AbstractClientThread {
	/**
	 * Each connection's thread runs in a group named after its id, and threads it starts join that
	 * group by default.
	 */
	private static class TRThreadGroup extends ThreadGroup implements AsKill {
		TRThreadGroup(int id) {
			super("TurboRunThreadGroup-" + id);
		}

		public void kill(int exit_code) {

		}
	}

	/**
	 * Not final, because alias resolution and run-unit chaining replace the received name.
	 */
	private String prog;
	private final String[] args;
	private final String confFile;
	private final String[] env;
	private final int id;
	private final Socket sock;
	private final InputStream sockIn;
	private final OutputStream sockOut;

	/**
	 * Constructor supplying sockets, id and arguments needed to open the
	 * streams.
	 * 
	 * @param id
	 *            the unique identification assigned to the Thread.
	 * @param sock
	 *            the socket in charge of connection with Thin Client.
	 * @param sockIn
	 *            the stream that receives input from Thin Client.
	 * @param sockOut
	 *            the stream that sends output to Thin Client.
	 * @param port
	 *            the port where the server listens for incoming connections.
	 * @param program
	 *            the name of the program to execute.
	 * @param args
	 *            the run-time arguments associated to the program.
	 * @param confFile
	 *            the configuration file.
	 * @param env
	 *            the environment variables sent by Thin Client.
	 */
	public TRThread(int id, Socket sock, InputStream sockIn,
			OutputStream sockOut, int port, String program, String[] args,
			String confFile, String[] env) {
		super(new TRThreadGroup(id), "TurboRunThread-" + id, id, sock
				.getInetAddress().getHostAddress(), port);
		this.sock = sock;
		this.sockIn = sockIn;
		this.sockOut = sockOut;
		this.id = id;
		this.prog = program;
		this.args = args;
		this.confFile = confFile;
		this.env = env;
		// Records the program name as received from the client, before any alias replaces it.
		clInfo = new ClientInfo(hostaddress, this.id, prog, null);
		clInfo.setTRClient();
	}

	public void run() {
		// Only mode 2 enables challenge and response; any other value, including the default 1,
		// sends a single 0 byte and uses a zeroed 16-byte challenge that is never transmitted.
		int authMode = Config.getIntProperty("veltera.as.authentication", 1);
		Logger eventLogger = AppServerImpl.getLogger();

		byte[] challenge = authMode != 2 ? new byte[16]
				: Auth.newChallenge();

		com.veltera.logger.Logger programLogger = null, connectionLogger = null;

		try {

			/*
			 * Server - Client Authentication Communication 1. Send the
			 * "Authentication enabled" byte; 2. Send "Server Algorithm" line;
			 * 3. Send Challenge; 4. Receive "User Name" line; 5. Receive
			 * reply; 6. Check login; 7. Send "login succeeded".
			 */
			if (authMode != 2) {
				sockOut.write(0);
			} else {
				sockOut.write(1);
				String serverAlgorithm = "";
				// A challenge longer than 16 bytes holds an algorithm name, one skipped byte, and
				// then 16 challenge bytes. For example, a length of 22 takes bytes 0 to 4 as the
				// name and sends bytes 6 to 21; a length of exactly 16 leaves the name empty.
				if (challenge.length > 16)
					serverAlgorithm = new String(challenge, 0, challenge.length
							- 16 - 1);
				TRServer.writeString(sockOut, serverAlgorithm, TRServer.OUT);
				// Only the trailing 16 bytes go to the client, while checkLogin receives the whole
				// array.
				sockOut.write(challenge, challenge.length - 16, 16);
				String userName = TRServer.readLine(sockIn, true);

				byte[] reply;
				// 20 bytes is the SHA-1 digest size; any other name, or an empty one, expects 16.
				if ("SHA-1".equalsIgnoreCase(serverAlgorithm))
					reply = new byte[20];
				else
					reply = new byte[16];
				sockIn.read(reply);

				if (userName == null) {
					TRServer.writeString(sockOut, "login failed!", TRServer.EXIT);
					return;
				}
				if (new Login().checkLogin(userName, reply, challenge,
						ClientThread.AUTH_FILE) == null) {
					TRServer.writeString(sockOut, "login failed!", TRServer.EXIT);
					return;
				}
				// An empty OUT frame tells the client that login succeeded.
				TRServer.writeString(sockOut, "", TRServer.OUT);
			}

			VelteraSystem.set(ClientInfo.class, clInfo);

			// come prima cosa imposto AppFactory
			TRAppFactory af = new TRAppFactory(sockIn, sockOut);
			VelteraSystem.set(AppFactory.class, af);
			// imposto il context environment
			ContextEnv.set(new TRContextEnv(env, sockOut));

			// Null means the failure was already reported to the client; returning lets the outer
			// finally close the socket.
			String loaded = loadProperties(eventLogger, af);
			if (loaded == null)
				return;
			prog = loaded;
			// Registration happens only once the name is resolved, and it is paired with
			// AppServerImpl.cleanUp in the finally blocks.
			AppServerImpl.add(id, this);

			// A missing or empty prefix makes loadClass use Factory.classForName; otherwise a
			// CallLoader for that path loads the class.
			String path = Config.getProperty3("veltera.code_prefix",
					(String) null);

			Class class_ = null;
			try {
				if (!isAllowedName(prog)) {
					eventLogger.severe("Path is not allowed: '" + prog + "'");
					af.exit("Path is not allowed: '" + prog + "'");
					return;
				}

				class_ = loadClass(path, prog);

			} catch (ClassNotFoundException cnf1) {
				try {
					eventLogger.severe("Cannot load program '" + prog + "'");
					af.exit("Cannot load program '" + prog + "'");
					return;
				} catch (IOException ie) {
					eventLogger.info("Exception " + ie + ", prog '" + prog + "'");
					return;
				}
			} catch (Throwable t) {
				try {
					eventLogger.severe("Error loading '" + prog + "': " + t);
					Throwable tt = t;
					// The cause is unwrapped only when it is a VelteraRuntimeException, so the
					// client sees the runtime's own message instead of the wrapper.
					if (t.getCause() instanceof VelteraRuntimeException)
						tt = t.getCause();
					af.exit("Error loading '" + prog + "', " + tt);
					return;
				} catch (IOException ie) {
					eventLogger.info("Exception " + ie + ", prog '" + prog + "'");
					return;
				}
			}
			// Only VelteraCall subclasses are run; any other class is reported as not a COBOL
			// program.
			if (VelteraCall.class.isAssignableFrom(class_)) {
				RuntimeInfo.set(RuntimeEnvironmentType.TR_THIN_CLIENT);
				VelteraCall call = null;
				try {
					call = (VelteraCall) class_.newInstance();
				} catch (Exception ex) {
					try {
						String m = "Cannot load program '" + prog + "': " + ex;
						eventLogger.severe(m);
						af.exit(m);
						return;
					} catch (IOException ie) {
						eventLogger.info("Exception " + ie + ", prog '" + prog + "'");
						return;
					}
				}
				String argsLog = clInfo.getArgLog();

				try {
					// argv is built once from the client's arguments; a chained run unit replaces
					// it with its own.
					Object[] argv = Factory.setCommandLineArgs(call, args);
					programLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
					connectionLogger = LoggerFactory.get(LoggerFactory.TR_TC_PROBLEMS);

					if (connectionLogger != null) {
						connectionLogger.info(ClientThread.class.getName()
								+ ": accepted client connection from "
								+ getRemoteHost() + " on port "
								+ getRemotePort());
					}

					// Each pass runs one run unit. A normal return ends in StopRunException(0),
					// while NewRunUnitException pops the active call and continues with the new
					// call and argv.
					while (true) {
						eventLogger.info("Starting [" + id + "] " + prog + " ("
								+ argsLog + ")," + Thread.currentThread());
						VelteraCall c2 = Factory.activeCallsPush(call, args);
						try {
							if (programLogger != null)
								programLogger.info("ENTER PROGRAM '" + prog
										+ "' {");
							c2.call(argv);
						} catch (NewRunUnitException ne) {
							eventLogger.info("End program  [" + prog + "]");
							Factory.activeCallsPop();
							call = ne.call;
							argv = ne.argv;
							prog = call.getClass().getName();
							continue;
						} finally {
							if (programLogger != null)
								programLogger.info("EXIT PROGRAM '" + prog
										+ "' }");
						}
						eventLogger.info("End program  [" + prog
								+ "], implicit STOP RUN");
						throw new StopRunException(0);
					}

				} catch (StopRunException ex) {
					// The exit code travels as decimal text in an EXIT frame; for example, code 0
					// sends "0".
					eventLogger.info("StopRunException exit code="
							+ ex.getExitCode());
					try {
						af.exit("" + ex.getExitCode());
					} catch (IOException ie) {
						eventLogger.info("Exception " + ie + ", prog '" + prog + "'");
					}
					return;

				} catch (CommunicationException ex) {
					// Appends every cause in the chain, so an exception caused by B, which in turn
					// was caused by C, logs as "A: B: C".
					String m = ex.toString();
					Throwable c = ex;
					while ((c = c.getCause()) != null)
						m += ": " + c;
					eventLogger.info("Caught CommunicationException:" + m
							+ ", prog '" + prog + "'");
					// 254 marks lost communication, and 255 marks a stopped thread or any other
					// throwable.
					exit(254);
					return;

				} catch (ThreadDeath ex) {
					eventLogger.info("Program stopped: " + ex + ", prog '"
							+ prog + "'");
					exit(255);
					return;

				} catch (Throwable t) {
					StringWriter sw = new StringWriter();
					PrintWriter w = new PrintWriter(sw);
					t.printStackTrace(w);
					w.close();
					// The GuiFactory already registered is reused; otherwise a new TRGuiFactory
					// built on the same streams sends the message and stack trace as an ERR frame.
					GuiFactory gf = (GuiFactory) VelteraSystem
							.get(GuiFactory.class);
					if (gf == null)
						gf = af.newGuiFactory();
					gf.showError(t.getMessage(), sw.toString(), 0);
					eventLogger.info("Exception " + t + ", prog '" + prog + "'");
					exit(255);
				} finally {
					AppServerImpl.cleanUp(id, eventLogger);
				}
			} else {
				try {
					eventLogger.severe("'" + prog + "': not a COBOL program");
					af.exit("'" + prog + "': not a COBOL program");
					return;
				} catch (IOException ie) {
					eventLogger.info("Exception " + ie + ", prog '" + prog + "'");
					return;
				}
			}
		} catch (Throwable t) {
			// Catches anything not handled above, including I/O failures during the authentication
			// exchange.
			t.printStackTrace();
		} finally {
			// Runs on every return path, so the socket and loggers are closed however the program
			// ends.
			eventLogger.info("Exiting " + clInfo.getStartProgram() + " ("
					+ clInfo.getArgLog() + ")");
			try {
				sock.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connectionLogger != null) {
				connectionLogger.close();
			}
			if (programLogger != null)
				programLogger.close();
			AppServerImpl.cleanUp(id, eventLogger);
		}
	}

	private String loadProperties(Logger eventLogger, AppFactory af) {
		// With aliases on, the client's confFile is ignored. The alias value is "class" or
		// "class,conffile": for example, prog "Menu" with veltera.as.alias.menu set to
		// "app.Main,app.conf" runs app.Main after loading app.conf.
		if (Config.getBooleanProperty("veltera.as.use_aliases", false)) {
			String key = "veltera.as.alias." + prog.toLowerCase();
			String alias = Config.getProperty3(key, (String) null);
			if (alias == null) {
				eventLogger.severe("Alias name not found:'"
						+ prog.toLowerCase() + "'");
				try {
					af.exit("Alias name not found:'" + prog.toLowerCase() + "'");
				} catch (IOException ie) {
					eventLogger.info("Exception " + ie + ", prog '" + prog + "'");
				}
				return null;
			}
			int p = alias.indexOf(',');
			if (p >= 0) {
				prog = alias.substring(0, p);
				try {
					Config.loadConfigFile(alias.substring(p + 1), true);
				} catch (IOException e) {
					String msg = "Cannot load conf file: "
							+ alias.substring(p + 1) + ", " + e.getMessage();
					eventLogger.info(msg);
					try {
						af.exit(msg);
					} catch (IOException ie) {
						eventLogger.info("Exception " + ie);
					}
					return null;
				}
			} else
				prog = alias;
		} else if (confFile != null && confFile.length() > 0) {
			try {
				Config.loadConfigFile(confFile, false);
			} catch (IOException e) {
				String msg = "Cannot load conf file: " + confFile + ", "
						+ e.getMessage();
				eventLogger.info(msg);
				try {
					// This writes the same EXIT frame that TRAppFactory.exit sends.
					TRServer.writeString(sockOut, msg, TRServer.EXIT);
				} catch (IOException ie) {
					eventLogger.info("Exception " + ie);
				}
				return null;
			}
		}
		return prog;
	}

	public AppFactory getAppFactory() {
		return null;
	}

	public void shutdown(Boolean[] box) {

	}

	public String info(String s) {
		return "UserId " + clInfo.getUserId() + ", User="
				+ clInfo.getUserName() + ", prog=" + prog + ", clienthost="
				+ hostaddress;
	}

	/**
	 * Both branches throw ClassNotFoundException for an unknown name, and run turns that into a
	 * "Cannot load program" exit.
	 */
	private static Class loadClass(String path, String progName)
			throws ClassNotFoundException {
		if (path == null || path.length() <= 0) {
			return Factory.classForName(progName);
		} else {
			return CallLoader.getInstance(path).loadClass(progName);
		}
	}

	/**
	 * Stops the run unit first and then tries to send the code to the client as text in an EXIT
	 * frame.
	 */
	private void exit(int exitCode) {
		Factory.stopRun(exitCode, false);
		try {
			TRServer.writeString(sockOut, "" + exitCode, TRServer.EXIT);
		} catch (IOException e) {

		}
	}
}
