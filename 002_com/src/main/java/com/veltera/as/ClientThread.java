/*
 * Runs one client's requested program on its own thread inside the application server. The
 * constructor records the session, factories, program name, arguments and client data, and derives
 * a per-client identifier. run() then publishes per-client objects through VelteraSystem, creates
 * the GUI factory, applies the login rules and registers the thread with AppServerImpl. After that
 * it either handles a built-in "ASA$" command, starts the program in a separate JVM for
 * multitasking clients, or loads and calls it in-process through runProgram. shutdown() stops the
 * other threads of the client's thread group and closes the session, and getFreePort probes port
 * ranges for a debugger port.
 */
package com.veltera.as;

import com.veltera.gui.AppFactory;
import com.veltera.gui.AppFactoryMultitasking;
import com.veltera.gui.GuiFactory;
import com.veltera.interfaces.debugger.IDebuggerExtension2;
import com.veltera.logger.LoggerFactory;
import com.veltera.rmi.RemoteInvocationHandler;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rts.CallLoader;
import com.veltera.rts.CommunicationException;
import com.veltera.rts.Config;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.LeveledRecursiveCall;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.OSValidator;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.RuntimeInfo;
import com.veltera.rts.StopRunException;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/*
 * ClientThread is the thread that executes an application for each client. It
 * is responsible for instantiating such application and calling it.
 */
public class ClientThread extends AbstractClientThread {

	// Authentication values
	public static final int 	AUTH_NONE 		= 0;
	/**
	 * Default for veltera.as.authentication; with any nonzero mode, "ASA$" commands and silent
	 * runs demand a login whose user id is 0.
	 */
	public static final int 	AUTH_ADMINONLY 	= 1;
	/**
	 * Only this mode makes ordinary, non-built-in programs ask for a login as well.
	 */
	public static final int 	AUTH_ALL  		= 2;

	/**
	 * Compression level handed to RemoteRegistry when veltera.gui.cscompress is not set.
	 */
	final static int 			NO_COMPRESS 	= 0;

	/**
	 * Prepended to the program name for silent runs; loadClass also bypasses the code-prefix
	 * loader for names that carry it.
	 */
	private static final String COBLIB_PFX 		= "com.veltera.lib.";
	
	/**
	 * Shared by all instances and incremented for each web client that sends "true" instead of its
	 * own id, so each such client gets a distinct identifier.
	 */
	static private int webClientId;

	private AppFactory 			af;
	private String 				prog;
	private String 				args[];
	/**
	 * Client data positions read here: 0 config file, 1 user name, 3 debug flag or port, 4 silent
	 * flag, 5 web marker or web id; run() may overwrite index 3.
	 */
	private final String 		clData[];
	/**
	 * Arguments joined with a leading space each, e.g. {"A","B"} gives " A B"; used only in log
	 * and exit messages.
	 */
	private String 				arglog="";
	private Session 			session;
	/**
	 * Volatile so the unsynchronized early check in shutdown sees a stop made by another thread.
	 */
	private volatile boolean 	stopped;
	/**
	 * Cleared once the multitasking child is being launched, so the next shutdown call only
	 * re-arms this flag instead of stopping the thread group.
	 */
	private boolean 			stopEnabled = true;
	protected final boolean 	isWebClient;
	/**
	 * Child JVM started for multitasking clients; stays null for in-process runs.
	 */
	private Process 			process;
	private final String 		univoqueId;
	/**
	 * When ideSettings is non-null, the multitasking launch takes classpath, system properties,
	 * environment and working directory from it instead of the server's own JVM arguments.
	 */
	private String 				ideDeploymentFolder;
	private Map<String, String> ideSettings;


	/*
	 * File name for password AS authentication.
	 */
	public static final String AUTH_FILE = Config.getProperty3(
			".as.password_file", "password.properties");

	/**
	 * Runs in a new AsThreadGroup built from the session, so that shutdown can later enumerate
	 * every thread the program starts.
	 */
	ClientThread(Session session, AppFactory af,
			String prog,
			String clhst,
			int cp,
			String argl[],
			String[] cldata) {
		super(
				new AsThreadGroup(session),
				session.getSessionId(),
				clhst, cp);
		this.session = session;
		// A daemon thread group is destroyed automatically once its last thread ends.
		getThreadGroup().setDaemon(true);

		this.af = af;
		this.prog = prog;
		this.args = argl;
		this.clData = cldata;
		// Index 5 is optional; a missing, null or empty value marks a non-web client.
		String webData = cldata.length > 5 ? cldata[5]: "";
		this.isWebClient = webData != null && webData.length()>0; 
		if(isWebClient) {
			// "true" asks for a generated id, e.g. host h and the third such client give "h$3$";
			// any other value is used as the id itself.
			if("true".equals(webData)) {
				this.univoqueId = hostaddress + "$" +(++webClientId)+ "$";
			} else {
				univoqueId = webData;
			}
		} else {
			univoqueId = hostaddress;
		}
		// Example: arguments {"X","Y"} leave arglog as " X Y".
		if (argl != null && argl.length > 0) {
			for (int i = 0; i < argl.length; i++) {
				arglog += " " + argl[i];
			}
		}
	}
	
	@Override
	public ClientInfo getClientInfo() {
		// Adds the start program, which the inherited info does not carry.
		ClientInfo info = super.getClientInfo();
		info.setStartProgram(prog);
		return info;
	}

	/**
	 * Publishes the client's user, program, arguments, host and the server command line as Config
	 * properties, which the hook program can then read.
	 */
	private static void environment(ClientInfo clInfo) {
		Config.setProperty("veltera.as.info.userid", "" + clInfo.getUserId());
		Config.setProperty("veltera.as.info.username", clInfo.getUserName());
		Config
				.setProperty("veltera.as.info.program", clInfo
						.getStartProgram());
		Config.setProperty("veltera.as.info.arguments", clInfo.getArgLog());
		Config.setProperty("veltera.as.info.host", clInfo.getHostAddress());
		Config.setProperty("veltera.as.info.as_command_line",
				AppServerImpl.commandLine);
	}

	/**
	 * Runs the shared hook with the entering flag at "0" after a program ends; holding the hook's
	 * monitor makes hook calls from different clients run one at a time, and a failing hook is
	 * only logged.
	 */
	private static void exitProgram(ClientInfo clInfo) {
		if (AppServerImpl.hook != null) {
			synchronized (AppServerImpl.hook) {
				environment(clInfo);
				Config.setProperty("veltera.as.info.entering", "0");
				try {
					AppServerImpl.hook.call(null);
				} catch (Exception e) {
					AppServerImpl.warning(AppServerImpl.getLogger(),
							"Exit hook failed: ", e);
				}
			}
		}
	}

	/**
	 * Sets the info properties even when no hook exists, then runs the hook with the entering flag
	 * at "1".
	 */
	private static void enterProgram(ClientInfo clInfo) {
		environment(clInfo);
		if (AppServerImpl.hook != null) {
			synchronized (AppServerImpl.hook) {
				Config.setProperty("veltera.as.info.entering", "1");
				try {
					AppServerImpl.hook.call(null);
				} catch (Exception e) {
					AppServerImpl.warning(AppServerImpl.getLogger(),
							"Entering hook failed: ", e);
				}
			}
		}
	}

	@Override
	public String info(String s) {
		return "UserId " + clInfo.getUserId() + ", User=" + clInfo.getUserName() 
				+ ", prog=" + prog + " (" + arglog + 
				"), clienthost="+hostaddress;
	}

	@Override
	public void run() {
		// Debugging counts as asked whenever index 3 exists and is anything but "false", e.g. a
		// port string such as "0".
		boolean askDebug = clData != null 
							&& clData.length > 3 
							&& clData[3] != null
							&& !"false".equals(clData[3]);
		// Index 4 equal to "true" marks a silent run, which loads the program under COBLIB_PFX and
		// never goes multitasking.
		boolean isSilent = clData.length > 4
							&& "true".equals(clData[4]);  
		// mtskValue 1 spawns a child JVM for eligible clients and 2 only when debugging was asked;
		// the factory must also support multitasking, and built-in or silent runs are excluded.
		boolean isMultitasking = (
				AppServerImpl.mtskValue == 1
				|| (AppServerImpl.mtskValue == 2 && askDebug) 
				) && (af instanceof AppFactoryMultitasking)
				&& !prog.startsWith("ASA$") 
				&& !prog.startsWith("AS$")
				&& !isSilent;
		
		// Marks the current thread in Config for automatic debugging and for multitasking
		// launches, before any other setup.
		if ("ASA$DEBUG_AUTO".equals(prog) || isMultitasking) {
			Config.markCurrentThread();
		}
		// Stores the factory and a fresh ClientInfo in VelteraSystem, from which runtime code
		// retrieves them by class.
		VelteraSystem.set(AppFactory.class, af);
		boolean debugAuto = false;
		UserData ud = null;
		VelteraSystem.set(ClientInfo.class,
				clInfo = new ClientInfo(
						hostaddress,
						id,
						prog, 
						clData,
						arglog));
		Logger logger = AppServerImpl.getLogger();
		int authMode = Config.getIntProperty("veltera.as.authentication",
				ClientThread.AUTH_ADMINONLY);
		// The client-supplied user name becomes the .user.name property.
		if (clData != null && clData.length > 1 && clData[1] != null) {
			Config.setProperty(".user.name", clData[1]);
		}
		GuiFactory gf = null;
		boolean noexit = false;
		try {
			gf = af.newGuiFactory(); 
			noexit = af.getNoexit();
			VelteraSystem.set(GuiFactory.class, gf);
			// Each pair is copied as a property with a "veltera." prefix, e.g. {"gui.x","1"} sets
			// veltera.gui.x to "1".
			String[][] isconfig = af.getIsconfig();
			if (isconfig != null) {
				for (int i = 0, e = isconfig.length; i < e; i++) {
					Config.setProperty("veltera." + isconfig[i][0], isconfig[i][1]);
				}
			}
		} catch (IOException e) {
			AppServerImpl.severe(logger, "Cannot create GuiFactory", e);
			try {
				af.exit("Cannot create GuiFactory");
			} catch (IOException ex) {
				logger.info("Exception " + ex + ", prog '" + prog + "'");
			}
			return;
		}
		// Records whether the built-in branch already registered this thread, so the common
		// registration further down is skipped.
		boolean started = false;
		if(isWebClient) {
			clInfo.setWebClient();		
		}
		// Built-in commands and silent runs clear the mandatory and prohibited compile-flag
		// properties.
		if(prog.startsWith("ASA$")
				|| isSilent
				) {
			Config.setProperty("veltera.runtime.compile_flags.mandatory", "");
			Config.setProperty("veltera.runtime.compile_flags.prohibited", "");
			// The automatic variant runs as ASA$DEBUG with debugAuto set, which is later passed to
			// stopDebugger.
			if ("ASA$DEBUG_AUTO".equals(prog)) {
				prog = "ASA$DEBUG";
				debugAuto = true;
			}
			// Asking for "Administrator" credential if needed
			if (authMode != 0) {
				Login login = new Login();
				try {
					ud = login.login(AUTH_FILE);
				} catch (IOException e) {
					AppServerImpl.severe(logger, null, e);
				}
				// Login failed
				if (ud == null) {
					try {
						gf.exit("login failed" + prog + " (" + arglog + ")");
					} catch (IOException e) {
						logger.info("Exception " + e + ", prog '" + prog + "'");
					}
					AppServerImpl.cleanUp(id, logger);
					return;
				}
				clInfo.setUserId(ud.id);
				clInfo.setUserName(ud.name);
				logger.info("user=[" + ud.name + "],id=" + ud.id);
				// Only user id 0 may run built-in commands; any other logged-in user is refused
				// and cleaned up.
				int lev = ud.id;
				if (lev != 0) {
					// Operation not permitted
					try {
						gf.exit("Operation not permitted " + prog + " (" + arglog + ")");
					} catch (IOException e) {
						logger.info("Exception " + e + ", prog '" + prog + "'");
					}
					AppServerImpl.cleanUp(id, logger);
					return;
				}
			}
			// Adding [AppFactory, ClientThread] to AppServer table
			try {
				// Any Throwable from registration shows an error box and ends the client through
				// exit(af, e).
				AppServerImpl.add(id, this);
				started = true;
			} catch (Throwable e) {
				logger.info(e.getMessage());
				exit(af,e);
				return;
			}
			// Executing the Builtin 'ASA' program
			if ("ASA$INFO".equals(prog)) {
				AppServerImpl.info();
				exit(gf, logger);
				return;
			}
			// Each numeric argument is a thread id killed with code 252, the word "AS" in any case
			// stops the whole server, and other text is ignored; e.g. {"7","AS"} kills 7 then
			// stops the server.
			if ("ASA$KILL".equals(prog)) {
				int tid = -1;
				if (args != null && args.length > 0) {
					for (int i = 0; i < args.length; i++) {
						try {
							tid = Integer.parseInt(args[i]);
							Thread.currentThread().setName("KILL-thread");
							AppServerImpl.kill(tid, 252, true);
						} catch (NumberFormatException e) {
							if (args[i].equalsIgnoreCase("AS")) {
								AppServerImpl.stop(0);
							}
						}
					}
				}
				exit(gf, logger);
				return;
			}
			// Building the "program" directly if parameter ASA$DEBUG
			if ("ASA$DEBUG".equals(prog)) {
				int ec = 0;
				if (AppServerImpl.mtskValue <= 0) {
					Config.setProperty("veltera.exception.message", "2");
					if (args != null && args.length > 0) {
						if (args[0].equalsIgnoreCase("start")) {
							// Missing arguments raise index exceptions that the catch blocks turn
							// into property fallbacks, so "start" alone reads every value from
							// Config.
							int dport1 = 1;
							try {
								dport1 = Integer.parseInt(args[1]);
							} catch (Exception e) {
								dport1 = Config.getIntProperty("veltera.rundebug",
										dport1);
							}
							if (Config.getProperty3(
									"veltera.as.debugport_range", (String) null) != null) {
								logger
										.info("as.debugport_range ignored because as.multitasking not set");
							}
							int dport2 = 9999;
							try {
								dport2 = Integer.parseInt(args[2]);
							} catch (Exception e) {
								dport2 = Config.getIntProperty("veltera.debug.port",
										dport2);
							}
							// A port of 0 falls back to 9999.
							if (dport2 == 0) {
								dport2 = 9999;
							}
							boolean redirect = true;
							try {
								redirect = Boolean.parseBoolean(args[3]);
							} catch (Exception e) {
								redirect = Config.getBooleanProperty(
										"veltera.redirect_streams",
										"veltera.rundebug.redirect_streams",
										redirect);
							}
							// Falls back to auto_pause: true gives 0 and false gives 1.
							int pause = 0;
							try {
								pause = Integer.parseInt(args[4]);
							} catch (Exception e) {
								pause = Config.getBooleanProperty(
										"veltera.rundebug.auto_pause", true) ? 0 : 1;
							}
							Config.startDebugger(dport1, dport2, redirect, true,
									pause);
						} else if (args[0].equalsIgnoreCase("stop")) {
							Config.stopDebugger(debugAuto);
						}
					}
				} else {
					// Stores args[2], or 9999, into clData[3] because getFreePort() reads it from
					// there; no free port gives ec -1, otherwise 99.
					boolean exit = false;
					if (args != null && args.length > 2) {
						clData[3] = args[2];
					} else {
						clData[3] = Integer.toString(9999);
					}
					exit = getFreePort() == 0;
					ec = exit ? -1 : 99;
				}
				try {
					// The exit code travels to the client as the exit message.
					gf.exit(Integer.toString(ec));
				} catch (IOException e) {
					logger.info("Exception " + e + ", prog '" + prog + "'");
				}
				AppServerImpl.cleanUp(id, logger);
				return;
			}
		} else {
			// Every user must log in
			if (authMode == AUTH_ALL) {
				// A login that throws reports the exception text to the client; ud then stays
				// null, so the login-failed exit follows too.
				Login login = new Login();
				try {
					ud = login.login(AUTH_FILE);
				} catch (Exception e) {
					AppServerImpl.severe(logger, null, e);
					try {
						gf.exit("" + e);
					} catch (IOException ex) {
						logger.info("Exception " + ex + ", prog '" + prog + "'");
					}
				}
				// Login failed
				if (ud == null) {
					try {
						gf.exit("login failed");
					} catch (IOException e) {
						logger.info("Exception " + e + ", prog '" + prog + "'");
					}
					return;
				}
				clInfo.setUserId(ud.id);
				clInfo.setUserName(ud.name);
				logger.info("user=[" + ud.name + "],id=" + ud.id);
			}
		}
		// Ordinary programs and silent runs register here; the built-in branch has already set
		// started.
		if (!started) {
			// Adding [AppFactory, ClientThread] to AppServer table
			try {
				AppServerImpl.add(id, this);
				started = true;
			} catch (Throwable e) {
				logger.info(e.getMessage());
				exit(af,e);
				return;
			}
		}
		
		if (isMultitasking) { 
			if(isWebClient) {
				clInfo.setWebMultitaskingClient();		
			} else {
				clInfo.setMultitaskingClient();				
			}
			try {
				// Loads the alias or client configuration first; a null result means the client
				// was already told to exit, and the finally block still cleans up.
				if (loadProperties(logger, gf, prog, clData) == null)
					return;
				// Must run before the session is closed.
				int mtskp = ((AppFactoryMultitasking)af).handleMultitasking();
				// With stopEnabled false, the next shutdown call returns after re-arming the flag,
				// leaving this thread alive to wait for the child.
				stopEnabled = false;
				session.closeSession();
				// mtskp: Porta utilizzata dal client mutitasking per ottenere i Socket
				String fs = System.getProperty("file.separator");
				String clpt = System.getProperty("java.class.path");
				// The child runs on the same Java installation as the server.
				String cmd = System.getProperty("java.home")
						+ fs + "bin" + fs + "java";
				String ideClassPath = null;
				// Resulting order is prog.cp, then deployment folder and veltera.classpath, then
				// the server classpath, with tabs separating entries; e.g. folder d, classpath
				// "a\tb" and prog.cp "p" give p:d:a:b:server on Unix.
				if(ideSettings != null) {
					if(ideDeploymentFolder != null 
							&& !"".equals(ideDeploymentFolder)
							&& !".".equals(ideDeploymentFolder)) {
						ideClassPath = ideDeploymentFolder +File.pathSeparator;
					} else {
						ideClassPath = "";
					}
					String clpt1 = ideSettings.get("veltera.classpath");
					if(clpt1 != null && clpt1.length()>0) {
						ideClassPath += clpt1.replace("\t",File.pathSeparator);
					}
					if(ideClassPath.length()>0) {
						if (clpt != null && clpt.length() > 0) {
							clpt = ideClassPath+ File.pathSeparator + clpt; 
						} else {
							clpt = ideClassPath;
						}
					}
					ideClassPath = "";
					clpt1 = ideSettings.get("veltera.prog.cp");
					if(clpt1 != null && clpt1.length()>0) {
						ideClassPath += clpt1.replace("\t",File.pathSeparator);
					}
					if(ideClassPath.length()>0) {
						if (clpt != null && clpt.length() > 0) {
							clpt = ideClassPath+ File.pathSeparator + clpt; 
						} else {
							clpt = ideClassPath;
						}
					}
				}
				List<String> mtskcmd = new ArrayList<String>();
				mtskcmd.add(cmd);
				if (clpt != null && clpt.length() > 0) {
					mtskcmd.add("-cp");
					mtskcmd.add(clpt);
				}
				// IDE runs pass only their parsed system properties; otherwise the server's own
				// JVM arguments plus port and hostname properties are forwarded.
				if(ideSettings != null) {
					String overrides = ideSettings.get("veltera.prog.sysprops");
					if(overrides != null) {
						String[] others = RtsUtil.parseArguments(overrides);
						for(String o:others) {
							mtskcmd.add(o);
						}
					}
				} else {
					mtskcmd.addAll(Factory.getJVMArguments());

					String ur = null;
					if ((ur = Config.getProperty3(
							"veltera.port", (String) null)) != null) {
						mtskcmd.add("-Discobol.port=" + ur);
					}
					if ((ur = Config.getProperty3(
							"veltera.hostname", (String) null)) != null) {
						mtskcmd.add("-Discobol.hostname=" + ur);
					}
				}
				
				
				// The main class comes after all JVM options, followed by the program name and the
				// child's own options.
				mtskcmd.add(MultitaskingServerHandler.class.getName());
				
				mtskcmd.add(prog);
				mtskcmd.add("-host");
				mtskcmd.add(getRemoteHost());
				mtskcmd.add("-port");
				mtskcmd.add(String.valueOf(mtskp));
				// The child gets a debug port probed through clData[3]; 0 is passed when none is
				// free.
				if (askDebug) {
					int dbgPort = getFreePort();
					mtskcmd.add("-debugport");
					mtskcmd.add(Integer.toString(dbgPort));
				}
				mtskcmd.add("-tid");
				mtskcmd.add(Integer.toString(id));
				String ur = null;
				// A logged-in user supplies both id and name; otherwise only the name from
				// clData[1] is passed, when present.
				if (ud != null) {
					mtskcmd.add("-uid");
					mtskcmd.add(Integer.toString(ud.id));
					ur = ud.name; 
				} else if (clData != null && clData.length > 1) {
					ur = clData[1];
				}
				if (ur != null) {
					mtskcmd.add("-uname");
					mtskcmd.add(ur);
				}
				boolean isWindows = OSValidator.isWindows();
				// Each client data entry yields "-cldata", followed by its value only when
				// non-empty, so positions are kept; on Windows values are wrapped in quotes.
				if (clData != null && clData.length > 0) {
					for (int i = 0; i < clData.length; i++) {
						mtskcmd.add("-cldata");
						if (clData[i] != null && clData[i].length() > 0) {
							if (isWindows) {
								mtskcmd.add("\"" + clData[i] + "\"");
							} else {
								mtskcmd.add(clData[i]);
							}
						}
					}
				}
				// Arguments keep their order, each preceded by "-arg" and quoted on Windows.
				for (int i = 0; args != null && i < args.length; i++) {
					mtskcmd.add("-arg");
					if (isWindows) {
						mtskcmd.add("\"" + args[i] + "\"");
					} else {
						mtskcmd.add(args[i]);
					}
				}
				if (noexit) {
					mtskcmd.add("-noexit");
				}
				if(isWebClient) {
					mtskcmd.add("-web");
				}
				if(AppServerImpl.confOption != null) {
					mtskcmd.add(AppServerImpl.confOption[0]);
					mtskcmd.add(AppServerImpl.confOption[1]);
				}
				String[] mtsk = new String[mtskcmd.size()];
				mtskcmd.toArray(mtsk);
				ProcessBuilder pb = new ProcessBuilder(mtsk);
				// Reads envvarcount entries named veltera.prog.envvars0 onward; unless appenv is
				// set, the inherited environment is cleared first, and a bad or missing count adds
				// nothing.
				if(ideSettings != null) {
					int ecnt = 0;
					try {
						ecnt = Integer.parseInt(ideSettings.get("veltera.prog.envvarcount"));
					} catch (Exception e) {
					}
					if (ecnt >0) {
						boolean ie = "___veltera.option.true".equals(ideSettings
								.get("veltera.prog.appenv"));
						Map<String, String> env = pb.environment();
						if (!ie) {
							env.clear();
						}
						for (int i = 0; i < ecnt; i++) {
							String v = ideSettings.get("veltera.prog.envvars" + i);
							if (v != null) {
								// Splits at the first '=': "A=1=2" puts A as "1=2", while "B=" and
								// "B" both put B as an empty string.
								int pos = v.indexOf('=');
								if (pos >= 0) {
									if (pos < v.length()-1) {
										env.put(v.substring(0, pos), v
												.substring(pos + 1));
									} else {
										env.put(v.substring(0, pos), "");
									}
								} else {
									env.put(v, "");
								}
							}
						}
					}
					// A working directory is applied only when it names an existing directory.
					ur = ideSettings.get("veltera.prog.workdir");
					if(ur != null) {
						File wd = new File(ur);
						if(wd.isDirectory() && wd.exists()) {
							pb.directory(wd);
						}
					}
				}

				// Both of the child's output streams are handed to started helpers with System.out
				// as the target; a child whose pipes are never read can block once they fill.
				process = pb.start();
				RtsUtil.newStreamDreaner(process.getInputStream(), System.out).start();
				RtsUtil.newStreamDreaner(process.getErrorStream(), System.out).start();
				try {
					// Waits for the child to end; interrupting this thread kills the child
					// instead.
					process.waitFor();
				} catch (InterruptedException e) {
					process.destroy();
				}

			} catch (IOException e) {
				e.printStackTrace();
				logger.info("Exception " + e);
			} finally {
				// Removes this client from the server table however the launch ends, including the
				// early return after loadProperties.
				AppServerImpl.cleanUp(id, logger);
			}
			return;
		} else {
			// Non-multitasking clients run the program on this thread, with the silent flag
			// selecting the library prefix.
			runProgram(logger,af,gf,clInfo,args,getRemotePort(),id,noexit,isSilent,isWebClient);
		}
	}

	protected Process getProcess() {
		return process;
	}
	
	/**
	 * With veltera.as.use_aliases, the alias for the lower-cased name must exist and holds either
	 * a class name or "name,confFile"; e.g. "PAYMAIN,pay.cfg" loads pay.cfg and returns PAYMAIN.
	 * Otherwise a non-empty clData[0] is loaded as a config file and the name is returned
	 * unchanged. Every failure tells the client to exit and returns null.
	 */
	static String loadProperties(Logger logger, GuiFactory gf, String prog, String[] clData) {
		if (Config.getBooleanProperty("veltera.as.use_aliases", false)) {
			String conf = Config.getProperty3(
					"veltera.as.alias." + prog.toLowerCase(), (String) null);
			if (conf == null) {
				logger
						.severe("Alias name not found:'"
								+ prog.toLowerCase()
								+ "'");
				try {
					gf.exit("Alias name not found:'"
							+ prog.toLowerCase()
							+ "'");
				} catch (IOException e) {
					logger.info("Exception " + e + ", prog '" + prog
							+ "'");
				}
				// Getting out!!!
				return null;
			}
			int pos = conf.indexOf(',');
			if (pos >= 0) {
				prog = conf.substring(0, pos);
				try {
					Config.loadConfigFile(conf.substring(pos + 1), true);
				} catch (IOException e) {
					String m = "Cannot load conf file: "
							+ conf.substring(pos + 1) + ", "
							+ e.getMessage();
					logger.info(m);
					ErrorBox.showError("Cannot load conf file", m);
					try {
						gf.exit(m);
					} catch (IOException ex) {
						logger.info("Exception " + ex);
					}
					// Getting out!!!
					return null;
				}
			} else {
				prog = conf;
			}
		// If "alias" is not set then loading configuration file
		} else if (clData != null && clData.length > 0 && clData[0] != null
				&& clData[0].length() > 0) {
			try {
				Config.loadConfigFile(clData[0], false);
			} catch (IOException e) {
				String m = "Cannot load conf file: " + clData[0] + ", "
						+ e.getMessage();
				logger.info(m);
				ErrorBox.showError("Cannot load conf file", m);
				try {
					gf.exit();
				} catch (IOException ex) {
					logger.info("Exception " + ex);
				}
				// Getting out!!!
				return null;
			}
		}
		return prog;
	}
	
	/**
	 * Cleans up the server entry for id however runProgramImpl ends, and skips the cleanup when id
	 * is negative.
	 */
	static void runProgram(Logger logger, 
			AppFactory etc, 
			GuiFactory gf, 
			ClientInfo clInfo, 
			String args[], 
			int port,
			int id, 
			boolean noexit,
			boolean runMsgLoop,
			boolean webClient) {
		try {
			runProgramImpl(logger, etc, gf, clInfo, args, port, id, noexit, runMsgLoop, webClient);
		} finally {
			if(id >= 0) {
				AppServerImpl.cleanUp(id, logger);
			}
		}
		logger.info("Exiting " + clInfo.getStartProgram() + " (" 
	                 + clInfo.getArgLog() + ")");
	}
	
	/**
	 * Resolves the name through loadProperties, checks and loads the class, and instantiates it
	 * only if it implements VelteraCall. It then wires loggers and compression, runs enter hook,
	 * program and exit hook, and ends the client with an exit code.
	 */
	private static final void runProgramImpl(Logger logger, 
			AppFactory etc, 
			GuiFactory gf, 
			ClientInfo clInfo,
			String args[],
			int port,
			int id, 
			boolean noexit,
			boolean runMsgLoop,
			boolean webClient) {
		String prog = clInfo.getStartProgram();
		String argl = clInfo.getArgLog();
		String clData[] = clInfo.getClData();
		String hostaddress = clInfo.getHostAddress();
		prog = loadProperties(logger, gf, prog, clData);
		if (prog == null)
			return;
		// Loading class
		VelteraCall program = null;
		Class cl;
		try {
			String cpath = Config
			.getProperty3("veltera.code_prefix", (String) null);
			// Names rejected by isAllowedName end the client before any class loading.
			if (!isAllowedName(prog)) {
				logger
						.severe("Path is not allowed: '"
								+ prog
								+ "'");
				etc.exit("Path is not allowed: '"
						+ prog
						+ "'");
				return;
			}
			cl = loadClass(cpath, runMsgLoop 
					? COBLIB_PFX+prog
					: prog);
		} catch (ClassNotFoundException e) {
			try {
				logger.severe("Cannot load program '" + prog + "'");
				etc.exit("Cannot load program '" + prog + "'");
			} catch (IOException ex) {
				logger.info("Exception " + ex + ", prog '" + prog + "'");
			}
			return;
		} catch (Throwable e) {
			// Unwraps one level when the cause is a VelteraRuntimeException, so the client sees
			// the runtime's message rather than the wrapper.
			Throwable th = e;
			try {
				logger.severe("Error loading '" + prog 
						+ "': " + th);
				if (th.getCause() instanceof VelteraRuntimeException) {
					th = th.getCause();
				}
				etc.exit("Error loading '" + prog 
						+ "', " + th);
			} catch (IOException ex) {
				logger.info("Exception " + ex + ", prog '" + prog + "'");
			}
			return;
		}

		// Sets the runtime environment type according to whether the client is a web client before
		// the program is created.
		if (VelteraCall.class.isAssignableFrom(cl)) {
			if(webClient) {
				RuntimeInfo.set(RuntimeEnvironmentType.WEB_THIN_CLIENT);
			} else {
				RuntimeInfo.set(RuntimeEnvironmentType.THIN_CLIENT);
			}
			// Instantiate program
			try {
				program = (VelteraCall) cl.newInstance();
			} catch (Exception e) {
				try {
					String msg = "Cannot load program '" + prog + "': " + e;
					logger.severe(msg);
					etc.exit(msg);
				} catch (IOException ex) {
					logger.info("Exception " + ex + ", prog '" + prog + "'");
				}
				return;
			}
			// program running
			Object[] argv;
			com.veltera.logger.Logger rpcDelayLogger = null, problemLogger, rpcCallLogger;
			try {
				// Converts the string arguments into the program's call arguments before any
				// logger is attached.
				argv = Factory.setCommandLineArgs(program, args);
				rpcDelayLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
				problemLogger = LoggerFactory.get(LoggerFactory.TR_TC_PROBLEMS);
				rpcCallLogger = LoggerFactory.get(LoggerFactory.TR_TC_RPC_CALL);
				RemoteRegistry.setProblemLogger(id, problemLogger);
				RemoteRegistry.setRpcCallLogger(id, rpcCallLogger);
				// Only factories that are dynamic proxies with a RemoteInvocationHandler get the
				// loggers; a non-proxy makes getInvocationHandler throw and another handler fails
				// the cast, both swallowed.
				try {
					RemoteInvocationHandler rih = (RemoteInvocationHandler) Proxy
							.getInvocationHandler(etc);
					rih.setProblemLog(problemLogger);
					rih.setRpcCallLog(rpcCallLogger);
				} catch (Exception ex) {
				}
				try {
					RemoteInvocationHandler rih = (RemoteInvocationHandler) Proxy
							.getInvocationHandler(gf);
					rih.setProblemLog(problemLogger);
					rih.setRpcCallLog(rpcCallLogger);
				} catch (Exception ex) {
				}
				// Defaults: no compression, and a 32 KiB threshold (32768 bytes) when compression
				// is enabled.
				RemoteRegistry.setCompressLevel(id, Config.getIntProperty(
						"veltera.gui.cscompress", NO_COMPRESS));
				RemoteRegistry.setMinSizeCompress(id, Config.getIntProperty(
						"veltera.gui.csminsizecompress", 32 * 1024));
				if (problemLogger != null) {
					problemLogger.info(ClientThread.class.getName() 
							+ ": accepted client connection from "
							+ hostaddress + " on port " + port);
				}
				enterProgram(clInfo);
				// Each pass pushes the program on the active-call stack and calls it; a
				// NewRunUnitException pops it and runs the call and arguments it carries next,
				// while a normal return leaves the loop.
				for (;;) {
					logger.info("Starting [" + id + "] " 
							+ prog + " (" + argl 
							+ ")," + Thread.currentThread());
					program = Factory.activeCallsPush(program, args);
					try {
						if(rpcDelayLogger != null) {
							rpcDelayLogger.info("ENTER PROGRAM '" + prog + "' {");
						}
						program.call(argv); // Entry point
					} catch (NewRunUnitException e) {
						logger.info("End program  ["
								+ prog + "]");
						// Activate the specified program
						Factory.activeCallsPop();
						program = e.call;
						argv = e.argv;
						// Later log lines and exit messages use the new program's class name.
						prog = program.getClass().getName();
						continue;
					} finally {
						if(rpcDelayLogger != null) {
							rpcDelayLogger.info("EXIT PROGRAM '" + prog + "' }");
						}
					}
					break;
				}
				// End of program: implicit STOP RUN
				logger.info("End program  [" + prog + "], implicit STOP RUN");
				// A normal end is turned into StopRunException(0), so the catch below sends exit
				// code 0 just like an explicit stop.
				throw new StopRunException(0);
			} catch (StopRunException e) {
				logger.info("StopRunException exit code=" + e.getExitCode());
				try {
					etc.exit(e.getExitCode() + "");
				} catch (IOException ex) {
					logger.info("Exception " + ex + ", prog '" + prog + "'");
				} // End exit

			} catch (CommunicationException e) {
				// Appends every cause in the chain, e.g. "A: B: C", so the log shows the root of
				// the communication failure.
				String msg = e.toString();
				Throwable cause = e;
				while ((cause = cause.getCause()) != null) {
					msg += ": " + cause;
				}
				logger.info("Caught CommunicationException:" + msg 
						+ ", prog '" + prog + "'");
				Factory.stopRun(254, false);
				try {
					etc.exit(null);
				} catch (IOException ex) {
					logger.info("Exception " + ex + ", prog '" + prog + "'");
					System.err.println(msg);
				} // End exit
			} catch (ThreadDeath e) {
				logger.info("Program stopped: " + e + ", prog '" + prog + "'");
				Factory.stopRun(255, false);
				try {
					etc.exit(null);
				} catch (Throwable ex) {
				} // End exit
			} catch (Throwable e) {
				// Offers the failure to the debugger before showing the error box and ending the
				// client.
				unexpectedException(program, e);
				logger.info("Exception " + e + ", prog '" + prog + "'");
				exit(etc, e);
			} finally {
				// Runs on every path: the GUI is released only for noexit factories, then the exit
				// hook runs.
				exitGUI(gf, logger, prog, noexit);
				exitProgram(clInfo);
			}
		} else {
			try {
				logger.severe("'" + prog + "': not a COBOL program");
				etc.exit("'" + prog + "': not a COBOL program");
			} catch (IOException ex) {
				logger.info("Exception " + ex + ", prog '" + prog + "'");
			} // End exit
		}
	}
	
	/**
	 * Creates the debugger implementation reflectively and reports the exception only if the call,
	 * or the most recent level of a leveled recursive call, has debug information; any failure is
	 * printed and ignored.
	 */
	private static void unexpectedException(VelteraCall call, Throwable t) {
		if(call != null) {
			if(call instanceof LeveledRecursiveCall) {
				call = ((LeveledRecursiveCall)call).getMostRecent();
			}
			try {
				IDebuggerExtension2 de = (IDebuggerExtension2)Class.forName("com.veltera.debugger.DebuggerImpl").newInstance();
				if(de.hasVelteraDebugInfos(call)) {
					de.unexpectedException(t);	
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Ends a built-in command: sends the exit message, then removes this client from the server
	 * table.
	 */
	private void exit(GuiFactory gf, Logger logger) {
		try {
			gf.exit("Exiting " + prog + " (" 
					+ arglog + ")");
		} catch (IOException ex) {
			logger.info("Exception " + ex + ", prog '" + prog + "'");
		} // End exit
		AppServerImpl.cleanUp(id, logger);
	}

	/**
	 * Shows the error, then exits the client with a null message; failures of either step are
	 * ignored so both are attempted.
	 */
	private static void exit(AppFactory etc, Throwable err) {
		try {
			ErrorBox.show(err);
		} catch (Throwable ee) {
		}
		try {
			etc.exit(null);
		} catch (IOException e2) {
		}
	}
	
	/**
	 * A non-empty veltera.code_prefix loads ordinary names through CallLoader; built-in names,
	 * library-prefixed names and an empty prefix use Factory.classForName.
	 */
	private static Class loadClass(String cpath, String fn) throws ClassNotFoundException {
		Class cl;
		if (cpath != null && cpath.length() > 0 
				&& !fn.startsWith("ASA$")
				&& !fn.startsWith(COBLIB_PFX)) {
			cl = CallLoader.getInstance( cpath).loadClass(fn);
		} else {
			cl = Factory.classForName(fn);
		}
		return cl;
	}
	
	/**
	 * Only noexit factories get exitGUI; without noexit nothing is done here, and exitGUI failures
	 * are ignored.
	 */
	private static void exitGUI(GuiFactory gf, Logger logger, String prog, boolean noexit) {
		try {
			if (gf != null && noexit) {
				gf.exitGUI();
				logger.info("ExitGUI , prog '" + prog + "'");
			}
		} catch (IOException ex) {
		}
	}

	@Override
	public AppFactory getAppFactory() {
		return af;
	}
	
	/**
	 * Stop delay comes from .as.stop_thread, -1 when unset or when no Config is registered.
	 * Negative waits for startSync without limit, then interrupts only; 0 skips the wait and
	 * interrupt and stops every other thread; n waits up to n seconds, then interrupts and stops.
	 */
	@Override
	public void shutdown(Boolean[] startSync) {
        if (!stopEnabled) {
            stopEnabled = true;
            return;
        }
		if (stopped) return;
		// Double check under the lock, so concurrent callers stop the group only once.
		synchronized (this) {
			if (stopped) return;
			Thread current = Thread.currentThread();
			stopped = true;
			ThreadGroup tg = getThreadGroup();
			if (tg != null) {
				Logger logger = AppServerImpl.getLogger();
				Config config = (Config) VelteraSystem.get(this, Config.class);
				int stop = config != null 
						? Config.getIntProperty(config, ".as.stop_thread", -1 )
						: -1;
				if(stop != 0) {
					// startSync[0] null means the new thread has not started yet, so this waits
					// for a notify on startSync before touching the group.
					synchronized (startSync) { //wait for the new thread start before try to stop it
						if(startSync[0] == null) {
							try {
								startSync.wait(stop < 0 ? 0 : stop * 1000);
							} catch (InterruptedException e) {
							}
						}
					}
				}
				// activeCount is an estimate, so only the len entries enumerate actually filled
				// are used; the calling thread is skipped.
				Thread[] tln = new Thread[tg.activeCount()];
				int len = tg.enumerate(tln);
				for (int i = 0; i < len; i++) {
					Thread t = tln[i];
					if (t != current) {
						if(stop != 0) {
							t.interrupt();
						}
						if (stop >= 0 && t.isAlive()) { 
							t.stop();
						}
						logger.info("Thread " + i + " isAlive=" 
								+ t.isAlive());
					}
				}
				// The session is closed only for the AsThreadGroup the constructor created.
				if (tg instanceof AsThreadGroup) {
					session.closeSession();
				}
			}
		}
	}
	
	@Override
	protected String getUnivoqueId() {
		return univoqueId;
	}
	
	/**
	 * A numeric non-zero clData[3] probes just that port; "0" uses veltera.as.debugport_range,
	 * default 9999-10099; non-numeric text uses veltera.debug.port, default 9999.
	 */
	private int getFreePort() {
		String defport = Integer.toString(9999);
		String ur = clData[3];
		int dbgport = 9999;
		try {
			dbgport = Integer.parseInt(ur);
			if (dbgport == 0) {
				ur = Config.getProperty3(
						"veltera.as.debugport_range", "9999-10099");
			}
		} catch (Exception x) {
			ur = Config.getProperty3("veltera.debug.port", defport);
		}
		return getFreePort(ur);
	}

	/**
	 * Entries are comma-separated single ports or low-high ranges, tried in order by binding and
	 * closing a ServerSocket; e.g. "8000,9000-9002" with 8000 busy returns 9000. Returns 0 when
	 * nothing binds or parsing fails.
	 */
	private static int getFreePort(String portRange) {
		ServerSocket socket = null;
		int dp = 0;
		try {
			StringTokenizer st = new StringTokenizer(portRange, ",");
			int[][] ra = new int[st.countTokens()][2];

			for (int i = 0; st.hasMoreTokens(); i++) {
				String pt = st.nextToken();
				int t;
				if ((t = pt.indexOf('-')) >= 0) {
					ra[i][0] = Integer.parseInt(pt.substring(0, t));
					ra[i][1] = Integer.parseInt(pt.substring(t + 1));
				} else {
					ra[i][0] = ra[i][1] = Integer.parseInt(pt);
				}
			}
			IOException ie = null;
			for (int i = 0; i < ra.length && socket == null; i++) {
				// The closed socket stays non-null, which is what ends both loops after the first
				// successful bind.
				for (int r = ra[i][0]; r <= ra[i][1] && socket == null; r++) {
					try {
						socket = new ServerSocket(r);
						socket.close();
						dp = r;
					} catch (IOException e) {
						ie = e;
					}
				}
			}
			if(socket == null && ie != null) {
				ie.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dp;
	}

	public Map<String, String> getIdeSettings() {
		return ideSettings;
	}

	/**
	 * Affects only a multitasking launch, and only if set before run() reaches it.
	 */
	public void setIdeSettings(Map<String, String> ideSettings) {
		this.ideSettings = ideSettings;
	}

	public String getIdeDeploymentFolder() {
		return ideDeploymentFolder;
	}

	public void setIdeDeploymentFolder(String ideDeploymentFolder) {
		this.ideDeploymentFolder = ideDeploymentFolder;
	}
}
