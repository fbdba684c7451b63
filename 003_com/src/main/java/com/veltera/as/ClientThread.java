/*
 * Serves one application-server client connection on its own thread. The constructor derives the
 * client's identity from the connection data, and run() sets up per-thread runtime state, a GUI
 * factory and optional login. It then does one of three things: handles an administrative ASA$
 * command, starts a separate JVM for a multitasking client and waits for it, or loads and runs the
 * program in this JVM. The in-JVM path goes through runProgram, which releases the transaction
 * whenever its id is non-negative, and runProgramImpl, which loads the configuration and class,
 * loops over run units and turns each way of ending into an exit code sent to the client.
 * AppServerImpl's hook is called on entry and exit with client details published as Config
 * properties.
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

/**
 * One instance per accepted connection; the remote AppFactory and the session come from the
 * caller, and the thread's own group is a new AsThreadGroup for that session.
 */
public class ClientThread extends ProgramRunnerThread {
	/**
	 * Default for veltera.gui.cscompress when the property is unset, handed to RemoteRegistry as
	 * the compression level.
	 */
	static final int NO_COMPRESS = 0;

	/**
	 * Package prefix put before a library program's name when clData[4] is "true"; loadClass also
	 * uses it as a marker to skip the code-prefix loader.
	 */
	private static final String COBLIB_PFX = "com.veltera.lib.";
	/**
	 * Connection data from the client, read by position: [0] a conf file, [1] the login user name,
	 * [3] the debug flag or debug port, [4] the library-program flag, [5] the web client id.
	 * Entries past the array's end count as absent, but the constructor needs the array itself to
	 * be non-null.
	 */
	private final String[] clData;
	private String arglog = "";
	private Session session;
	/**
	 * Counter shared by all instances; bumped each time a web client sends the id "true", so each
	 * such client gets a distinct generated id.
	 */
	private static int webClientId;
	protected final boolean isWebClient;
	/**
	 * The child JVM started for a multitasking client; stays null on every other path.
	 */
	private Process process;
	/**
	 * Fixed in the constructor and returned by getUnivoqueId: the host address for plain clients,
	 * the client-supplied web id, or a generated host-plus-counter id.
	 */
	private final String univoqueId;
	/**
	 * Put first on the child JVM's classpath when IDE settings are present; null, empty or "."
	 * adds nothing.
	 */
	private String ideDeploymentFolder;
	/**
	 * Set through the setter before run(); when non-null, the child JVM's classpath, system
	 * properties, environment and working directory come from it instead of this server's JVM
	 * arguments.
	 */
	private Map<String, String> ideSettings;
	
	ClientThread(Session session, AppFactory af, String hostAddress, String prog, 
		int remotePort, String[] args, String[] clData) {
		super(new AsThreadGroup(session), 
			session.getSessionId(), hostAddress, prog, remotePort, args);
		this.session = session;
		// A daemon thread group is destroyed automatically once its last thread ends.
		getThreadGroup().setDaemon(true);
		this.af = af;
		this.clData = clData;
		// A missing sixth entry and an empty one both mean a non-web client.
		String webId = clData.length > 5 ? clData[5] : "";
		isWebClient = webId != null && webId.length() > 0;
		if (isWebClient) {
			if ("true".equals(webId)) {
				// Generated id, e.g. host "hostA" with the counter going from 2 to 3 gives
				// "hostA$3$".
				univoqueId = hostaddress + "$" + (++webClientId) + "$";
			} else {
				univoqueId = webId;
			}
		} else {
			univoqueId = hostaddress;
		}
		// Each argument adds a leading space, so args {"a","b"} give " a b"; the text goes into
		// messages and ClientInfo.
		if (args != null && args.length > 0) {
			for (int k = 0; k < args.length; k++) {
				arglog += " " + args[k];
			}
		}
	}
	
	/**
	 * Publishes the client's details as veltera.as.info.* Config properties for the hook called by
	 * enterProgram and exitProgram.
	 */
	private static void environment(ClientInfo info) {
		Config.setProperty("veltera.as.info.userid", "" + info.getUserId());
		Config.setProperty("veltera.as.info.username", info.getUserName());
		Config.setProperty("veltera.as.info.program",info.getStartProgram());
		Config.setProperty("veltera.as.info.arguments", info.getArgLog());
		Config.setProperty("veltera.as.info.host", info.getHostAddress());
		Config.setProperty("veltera.as.info.as_command_line", AppServerImpl.commandLine);
	}
	
	/**
	 * Runs the server hook, if one is set, with veltera.as.info.entering "0"; properties are set
	 * and the hook called under the hook's lock, so calls from different client threads run one at
	 * a time. Hook failures are logged as warnings and not rethrown.
	 */
	private static void exitProgram(ClientInfo info) {
		if (AppServerImpl.hook != null) {
			synchronized(AppServerImpl.hook) {
				environment(info);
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
	 * Counterpart of exitProgram with entering set to "1"; here the client properties are
	 * published even when no hook is set.
	 */
	private static void enterProgram(ClientInfo info) {
		environment(info);
		if (AppServerImpl.hook != null) {
			synchronized(AppServerImpl.hook) {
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
		
	/**
	 * Built from clInfo, which run() creates, so it needs run() to have started.
	 */
	@Override
	public String info(String addclass) {
		return "UserId " + clInfo.getUserId() +
			", User=" + clInfo.getUserName() +
			", prog=" + prog + " (" + arglog + ")" +
			", clienthost=" + hostaddress;
	}	
 	
	/**
	 * Each failing step exits the client's GUI and returns; registration through AppServerImpl.add
	 * happens at most once, tracked by added.
	 */
	@Override
	public void run() {
		boolean autoDebug = false;

		// Debug mode is on when clData[3] is present and not "false", so a port number such as
		// "9999" also turns it on.
		final boolean debugMode = (clData != null && clData.length > 3 &&
			clData[3] != null && !"false".equals(clData[3]));
		boolean libProgram = clData.length > 4 && "true".equals(clData[4]);
		// Tracing mtskValue: 1 gives multitasking for every eligible program, 2 only when
		// debugMode is on, and any other value keeps programs on this listener.
		boolean runOnAsaListener = AppServerImpl.mtskValue != 1 && 
			(AppServerImpl.mtskValue != 2 || !debugMode);
		// ASA$ and AS$ programs and library programs never get a child JVM, and the factory must
		// support multitasking.
		boolean multitasking = !runOnAsaListener && af instanceof AppFactoryMultitasking &&
			!prog.startsWith("ASA$") && !prog.startsWith("AS$") && !libProgram;
		// The auto-debug command and multitasking clients mark the current thread for Config
		// before any property below is set.
		if ("ASA$DEBUG_AUTO".equals(prog) || multitasking) {
			Config.markCurrentThread();
		} 
		UserData user = null;
		VelteraSystem.set(AppFactory.class, af);
		clInfo = new ClientInfo(hostaddress, id, prog, clData, arglog);
		VelteraSystem.set(ClientInfo.class, clInfo);
		Logger log = AppServerImpl.getLogger();

		// Authentication mode: with 0 administrative and library programs skip login; 2 also
		// requires login for ordinary programs; the default 1 requires it only for administrative
		// and library programs.
		int auth = Config.getIntProperty("veltera.as.authentication", 1);
		Login login = null;
		GuiFactory guif = null;
		boolean noexit;
		boolean added = false;
		if (clData != null && clData.length > 1 && clData[1] != null) {
			// propagate AS Login User
			Config.setProperty(".user.name", clData[1]);
		}
		// Creating the GUI factory is the first remote step; if it fails the client is told
		// through the AppFactory and the thread ends without ever being registered.
		try {
			guif = af.newGuiFactory();
			noexit = af.getNoexit();
			VelteraSystem.set(GuiFactory.class, guif);
			String[][] isconfig = af.getIsconfig();
			if (isconfig != null) {
				for (int i = 0, len = isconfig.length; i < len; i++) {
					Config.setProperty("veltera." + isconfig[i][0], isconfig[i][1]);
				}
			}
		} catch (IOException ioe) {

			AppServerImpl.severe(log, "Cannot create GuiFactory", ioe);
			try {
				af.exit("Cannot create GuiFactory");
			} catch (IOException e) {
				log.info("Exception " + e + ", prog '" + prog + "'");
			}
			return;
		}

		if (isWebClient) {
			clInfo.setWebClient();
		}
		
		if (prog.startsWith("ASA$") || libProgram) {
			
			// Empties both compile-flag lists for administrative and library programs.
			Config.setProperty("veltera.runtime.compile_flags.mandatory", "");
			Config.setProperty("veltera.runtime.compile_flags.prohibited", "");
			
			// The auto variant runs as ASA$DEBUG but keeps autoDebug set, which is passed on when
			// the debugger is stopped.
			if ("ASA$DEBUG_AUTO".equals(prog)) {
				prog = "ASA$DEBUG"; // overwrite existing prog parameter!
				autoDebug = true;
			}
			// When auth is non-zero, only a user with id 0 may run these programs; a failed login
			// and any other id both exit the GUI and clean up the transaction.
			if (auth != 0) {
				login = new Login();
				try {
					user = login.login(ClientThread.AUTH_FILE);
				} catch (IOException e) {
					AppServerImpl.severe(log, null, e);
				}
				if (user == null) {
					try {
						guif.exit("login failed" + prog + 
							" (" + arglog + ")");
					} catch (IOException e) {
						log.info("Exception " + e + ", prog '" + prog + "'");
					}
					AppServerImpl.cleanUp(id, log);
					return;
				}
				clInfo.setUserId(user.id);
				clInfo.setUserName(user.name);
				log.info("user=[" + user.name + "]," + "id=" + user.id);
				if (user.id != 0) {
					try {
						guif.exit("Operation not permitted " 
							+ prog + " (" + arglog + ")");
					} catch (IOException e) {
						log.info("Exception " + e + ", prog '" + prog + "'");
					}
					AppServerImpl.cleanUp(id, log);
					return;
				}
			}

			// Any Throwable from registration is shown to the client and ends the thread.
			try {
				AppServerImpl.add(id, this);
				added = true;
			} catch (Throwable t) {
				log.info(t.getMessage());
				exit(af, t);
				return;
			}
		
			if ("ASA$INFO".equals(prog)) {
				AppServerImpl.info();
				exit(guif, log);
				return;
			} 
			
			// Each numeric argument kills that client id with exit code 252; a non-numeric "AS" in
			// any case stops the whole server, and other values are ignored. E.g. args {"7","as"}
			// kill client 7, then stop the server.
			if ("ASA$KILL".equals(prog)) {
				if (args != null && args.length > 0) {
					for (int k = 0; k < args.length; k++) {
						try {
							int clId = Integer.parseInt(args[k]);
							Thread.currentThread().setName("KILL-thread");
							AppServerImpl.kill(clId, 252, true);
						} catch (NumberFormatException e) {
							if (args[k].equalsIgnoreCase("AS")) {
								AppServerImpl.stop(0);
							}
						}

					}
				}				
				exit(guif, log);
				return;
			}

			if ("ASA$DEBUG".equals(prog)) {
				int exitCode = 0;

				// With no multitasking the debugger runs inside this server; otherwise only a free
				// port is looked up and reported through the exit code.
				if (AppServerImpl.mtskValue <= 0) {
					int debugPort;

					Config.setProperty("veltera.exception.message", "2");
					// Arguments are start [debugId] [port] [redirect] [autoPause], or stop; each
					// missing or unparsable value falls back to a Config property and then to the
					// default shown.
					if (args != null && args.length > 0) {
						if (args[0].equalsIgnoreCase("start")) {
							int debugId = 1; // Default Debug thread number
							
							try {
								debugId = Integer.parseInt(args[1]);
							} catch (Exception e) {
								debugId = Config.getIntProperty("veltera.rundebug", debugId);
							}

							if (Config.getProperty3("veltera.as.debugport_range", 
								(String) null) != null) {
							
								log.info("as.debugport_range ignored " +
									"because as.multitasking not set");
							}

							// A port of 0 from the argument or the property is mapped back to
							// 9999.
							debugPort = 9999;  // Default port number
							try {
								debugPort = Integer.parseInt(args[2]);
							} catch (Exception e) {
								debugPort = Config.getIntProperty("veltera.debug.port", debugPort);
							}
							// set default debug port if not set
							if (debugPort == 0){
								debugPort = 9999; 
							}
							
							boolean redirect = true; // Default redirect streams
							try {
								redirect = Boolean.parseBoolean(args[3]);
							} catch (Exception e) {
								redirect = Config.getBooleanProperty("veltera.redirect_streams", 
										"veltera.rundebug.redirect_streams", 
										redirect);
							}

							int autoPause = 0;
							try {
								autoPause = Integer.parseInt(args[4]);
							} catch (Exception e) {
								// auto_pause true maps to 0 and false to 1, so an unset property
								// gives 0.
								autoPause = Config.getBooleanProperty(
										"veltera.rundebug.auto_pause", true) ? 0
										: 1;
							}

							Config.startDebugger(debugId, debugPort, redirect, true,
									autoPause);
						} else if (args[0].equalsIgnoreCase("stop")) {
							Config.stopDebugger(autoDebug);
						}
					}
				} else {
					// getFreePort reads clData[3], so the requested port is written there first,
					// with 9999 when no port argument is given. Exit code 99 reports that a free
					// port was found, -1 that none was.
					if (args != null && args.length > 2) {
						clData[3] = args[2]; // pass by parameter the wished port
					} else {
						// pass debugport as it was 9999, to be not zero
						clData[3] = Integer.toString(9999); 
					}
						
					int freePort = getFreePort();
					if (freePort == 0){
						exitCode = -1;
					} else {
						exitCode = 99;
					}
				}
				try {
					guif.exit(Integer.toString(exitCode));
				} catch (IOException e) {
					log.info("Exception " + e + ", prog '" + prog + "'");
				}				
				AppServerImpl.cleanUp(id, log);
				return;
			}
		} else if (auth == 2) {
			login = new Login();
			try {
				user = login.login(ClientThread.AUTH_FILE);
			} catch (Exception e) {
				AppServerImpl.severe(log, null, e);
				try {
					guif.exit("" + e);
				} catch (IOException ex) {
					log.info("Exception " + ex + ", prog '" + prog + "'");
				}
			}
			if (user == null) {
				try {
					guif.exit("login failed");
				} catch (IOException e) {
					log.info("Exception " + e + ", prog '" + prog + "'");
				}
				return;
			}
			clInfo.setUserId(user.id);
			clInfo.setUserName(user.name);
			log.info("user=[" + user.name + "]," + "id=" + user.id);
		}

		// Administrative and library paths registered above; every other path registers here.
		if (!added) {
			try {
				AppServerImpl.add(id, this);
				added = true;
			} catch (Throwable t) {
				log.info(t.getMessage());
				exit(af, t);
				return;
			}
		}

		if (multitasking) {
			if (isWebClient) {
				clInfo.setWebMultitaskingClient();
			} else {
				clInfo.setMultitaskingClient();
			}
			try {
				AppFactoryMultitasking afm = 
					(AppFactoryMultitasking) af;
				// Loads aliases or the conf file in this JVM before the child starts; a null
				// result means the GUI has already been exited.
				if (loadProperties(log, guif, prog, clData) == null)
					return;
				// The returned number is passed to the child as -port; after that, stopping is
				// disabled and this server closes the session.
				int socket = afm.handleMultitasking();
				stopEnabled = false;
				session.closeSession();

				// IDE settings support
				String fileSep = System.getProperty("file.separator");
				String classPath = System.getProperty("java.class.path");
				String javaCmd = System.getProperty("java.home") + fileSep + "bin" + fileSep + "java";
				// The classpath is built by prepending: first the deployment folder and
				// veltera.classpath, then veltera.prog.cp in front of those, giving prog.cp,
				// folder, veltera.classpath, inherited classpath. Tabs become the platform path
				// separator, e.g. "a.jar<tab>b.jar" turns into "a.jar:b.jar" on Unix.
				if (ideSettings != null) {
					String cp = new String();
					if (ideDeploymentFolder != null && !"".equals(ideDeploymentFolder) && !".".equals(ideDeploymentFolder)) {
						cp = ideDeploymentFolder + File.pathSeparator;
					}
					String velteraClasspath = ideSettings.get("veltera.classpath");
					if (velteraClasspath != null && velteraClasspath.length() > 0) {
						cp += velteraClasspath.replace("\t", File.pathSeparator);
					}
					if (cp.length() > 0) {
						if (classPath != null && classPath.length() > 0) {
							classPath = cp + File.pathSeparator + classPath;
						} else {
							classPath = cp;
						}
					}
					cp = new String();
					velteraClasspath = ideSettings.get("veltera.prog.cp");
					if(velteraClasspath != null && velteraClasspath.length() > 0) {
						cp += velteraClasspath.replace("\t", File.pathSeparator);
					}
					if (cp.length() > 0) {
						if (classPath != null && classPath.length() > 0) {
							classPath = cp + File.pathSeparator + classPath;
						} else {
							classPath = cp;
						}
					}
				}
				List javaCmdList = new ArrayList();
				javaCmdList.add(javaCmd);
				if (classPath != null && classPath.length() > 0) {
					javaCmdList.add("-cp");
					javaCmdList.add(classPath);
				}
				// IDE system properties replace this JVM's arguments entirely; without IDE
				// settings, the JVM arguments plus the port and hostname properties, when set, are
				// passed on.
				if (ideSettings != null) {
					String props = ideSettings.get("veltera.prog.sysprops");
					if (props != null) {
						String[] sysprops = RtsUtil.parseArguments(props);
						for(String prop: sysprops) {
							javaCmdList.add(prop);
						}
					}
				} else {
					javaCmdList.addAll(Factory.getJVMArguments());
					String port = null;
					if ((port = Config.getProperty3("veltera.port", (String)null)) != null) {
						javaCmdList.add("-Discobol.port=" + port);
					}
					String host = null;
					if ((host = Config.getProperty3("veltera.hostname", (String)null)) != null) {
						javaCmdList.add("-Discobol.hostname=" + host);
					}
				}
				// Everything after the main class reaches MultitaskingServerHandler as program
				// arguments: the program name, -host and -port, then the optional flags below.
				javaCmdList.add(MultitaskingServerHandler.class.getName());
				javaCmdList.add(prog);
				javaCmdList.add("-host");
				javaCmdList.add(getRemoteHost());
				javaCmdList.add("-port");
				javaCmdList.add(String.valueOf(socket));
				if (debugMode) {
					// Each debug client gets a free port chosen from clData[3] or the configured
					// range.
					int debugPort = getFreePort();
					javaCmdList.add("-debugport");
					javaCmdList.add(Integer.toString(debugPort));
				}
				javaCmdList.add("-tid");
				javaCmdList.add(Integer.toString(id));
				String user_name = null;
				// The logged-in user wins and also supplies -uid; otherwise clData[1] supplies
				// just the name.
				if (user != null) {
					javaCmdList.add("-uid");
					javaCmdList.add(Integer.toString(user.id));
					user_name = user.name;
				} else if (clData != null && clData.length > 1) {
					user_name = clData[1];
				}
				if (user_name != null) {
					javaCmdList.add("-uname");
					javaCmdList.add(user_name);
				}
				boolean isWindows = OSValidator.isWindows();
				// Every clData entry emits -cldata, so positions are kept, but a null or empty
				// entry adds no value after the flag. On Windows, values are wrapped in double
				// quotes.
				if (clData != null && clData.length > 0) {
					for (int k = 0; k < clData.length; k++) {
						javaCmdList.add("-cldata");
						if (clData[k] != null && clData[k].length() > 0) {
							if (isWindows) {
								javaCmdList.add("\"" + clData[k] + "\"");
							} else {
								javaCmdList.add(clData[k]);
							}
						}
					}
				}
				for (int k = 0; args != null && k < args.length; k++) {
					javaCmdList.add("-arg");
					if (isWindows) {
						javaCmdList.add("\"" + args[k] + "\"");
					} else {
						javaCmdList.add(args[k]);
					}
				}
				if (noexit) {
					javaCmdList.add("-noexit");
				}
				if (isWebClient) {
					javaCmdList.add("-web");
				}

				
				// Forwards the first two entries of confOption unchanged.
				if (AppServerImpl.confOption != null) {
					javaCmdList.add(AppServerImpl.confOption[0]);
					javaCmdList.add(AppServerImpl.confOption[1]);
				}
				
				String javaCmdLine[] = new String[javaCmdList.size()];
				javaCmdList.toArray(javaCmdLine);

				ProcessBuilder pb = new ProcessBuilder(javaCmdLine);
				// With IDE settings, the entries veltera.prog.envvars0, envvars1, ... up to
				// veltera.prog.envvarcount set the child's environment; a missing or unparsable
				// count sets none. The inherited environment is kept only when veltera.prog.appenv
				// has the marker value; otherwise it is cleared first.
				if (ideSettings != null) {
					int envvarcount = 0;
					try {
						envvarcount = Integer.parseInt(ideSettings.get("veltera.prog.envvarcount"));
					} catch (Exception e) {
						/* ignored */
					}
					if (envvarcount > 0) {
						boolean appendEnv = false;
						if ("___veltera.option.true".equals(ideSettings.get("veltera.prog.appenv"))) {
							appendEnv = true;
						}
						Map<String, String> pbEnv = pb.environment();
						if (!appendEnv) {
							pbEnv.clear();
						}
						for (int i = 0; i < envvarcount; i++) {
							String envvar = ideSettings.get("veltera.prog.envvars" + i);
							if (envvar != null) {
								// The entry is split at the first separator character: the text
								// before it is the name and the text after it the value. Nothing
								// after the separator, or no separator at all, gives an empty
								// value.
								int index = envvar.indexOf(61);
								if (index >= 0) {
									if (index < envvar.length() - 1) {
										pbEnv.put(envvar.substring(0, index), envvar.substring(index + 1));
									}
									else {
										pbEnv.put(envvar.substring(0, index), "");
									}
								}
								else {
									pbEnv.put(envvar, "");
								}
							}
						}						
					}
					// The working directory is used only if it names an existing directory;
					// otherwise the child inherits this process's directory.
					String workDir = ideSettings.get("veltera.prog.workdir");
					if (workDir != null) {
						File f = new File(workDir); 
						if (f.isDirectory() && f.exists()) {
							pb.directory(f);
						}
	
					}
				}
				// Both child output streams are drained into this JVM's stdout; this thread then
				// waits for the child, and an interrupt destroys it.
				process = pb.start();
				RtsUtil.newStreamDreaner(process.getInputStream(), System.out).start();
				RtsUtil.newStreamDreaner(process.getErrorStream(), System.out).start();
				try {
					process.waitFor();
				} catch(InterruptedException i) {
					process.destroy();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				log.info("Exception " + ex);
			} finally {
				// Runs on every outcome of the spawn, including an I/O failure or an early return.
				AppServerImpl.cleanUp(id, log);
			}
		} else {
			runProgram(log, af, guif, clInfo, args, getRemotePort(), id, 
					noexit, libProgram, isWebClient);
		}
	}

	/**
	 * Null unless this thread started a child JVM.
	 */
	protected Process getProcess() {
		return process;
	}
	
	/**
	 * With veltera.as.use_aliases, the lowercased name is looked up as veltera.as.alias.<name>. A
	 * value "PROG1,user.conf" loads user.conf and returns "PROG1"; a value without a comma is
	 * returned as the name. Without aliases, clData[0], if non-empty, is loaded as a conf file and
	 * the name comes back unchanged. Each failure exits the GUI and returns null.
	 */
	static String loadProperties(Logger log, GuiFactory guif, String prog, 
			String[] clData) {
		String p = prog;
		if (Config.getBooleanProperty("veltera.as.use_aliases", false)) {
			String value = Config.getProperty3("veltera.as.alias." + p.toLowerCase(), 
					(String)null);
			if (value == null) {
				log.severe("Alias name not found:'" + p.toLowerCase() + "'");

				try {
					guif.exit("Alias name not found:'" + p.toLowerCase() + 
						"'");
				} catch (IOException ex) {
					log.info("Exception " + ex  + ", prog '" + p + "'");
				}

				return null;
			}

			// Here we must support aliases in the shape:
			// name,userconf

			int c = value.indexOf(',');
			if (c >= 0) {
				p = value.substring(0, c);
				String m = null;
				try {
					Config.loadConfigFile(value.substring(c + 1), true);
				} catch (IOException ioe) {
					m = ("Cannot load conf file: " + 
						value.substring(c + 1) + ", " + ioe.getMessage());
					log.info(m);
					ErrorBox.showError("Cannot load conf file", m);
					try {
						guif.exit(m);
					} catch(IOException ex) {
						log.info("Exception " + ex);
					}
					return null;
				}
			} else
				p = value;
		} else if (clData != null && 
			clData.length > 0 && clData[0] != null && 
			clData[0].length() > 0) {

			String m = null;
			try {
				Config.loadConfigFile(clData[0], false);
			} catch (IOException ioe) {
				m = ("Cannot load conf file: " + clData[0] + ", " +         
						ioe.getMessage());
				log.info(m);
				ErrorBox.showError("Cannot load conf file", m);
				try {
					guif.exit();
				} catch(IOException ex) {
					log.info("Exception " + ex);
				}
				return null;
			}
		}
		return p;
	}
	
	/*
	 * Run a program.
	 * Return after the end of the GUI.
	 * If a new runUnit is in place, start the New RunUnit.
	 */
	static void runProgram(Logger log, AppFactory af, GuiFactory guif,
			ClientInfo clInfo, String[] args, int remotePort,
			int transactionId, boolean noexit, boolean libProgram,
			boolean isWebClient) {
		try {
			runProgramImpl(log, af, guif, clInfo, args, remotePort,
					transactionId, noexit, libProgram, isWebClient);
		} finally {
			// Cleanup runs even if runProgramImpl throws, but only for non-negative ids.
			if (transactionId >= 0) {
				AppServerImpl.cleanUp(transactionId, log);
			}
		}
		log.info("Exiting " + clInfo.getStartProgram() +
			" (" + clInfo.getArgLog() + ")");
	}

	/*
	 * Run a program.
	 * return after the end of the GUI.
	 */
	private static final void runProgramImpl(Logger log, AppFactory af,
			GuiFactory guif,
			ClientInfo clInfo, String[] args, int remotePort, 
			int transactionId, boolean noexit, boolean libProgram,
			boolean isWebClient) {
		VelteraCall prog = null;
		String startProgram = clInfo.getStartProgram();
		String arglog = clInfo.getArgLog();
		String[] clData = clInfo.getClData();
		String hostaddress = clInfo.getHostAddress();

		startProgram = loadProperties(log, guif, startProgram, clData);
		if (startProgram == null)
			return;
		Object[] argv_list = null;
		
		String codePrefix = Config.getProperty3("veltera.code_prefix", (String) null);
		Class progClass = null;
		try {
			// Names rejected by isAllowedName are never loaded.
			if (!isAllowedName(startProgram)) {
				log.severe("Path is not allowed: '" + startProgram + "'");
				af.exit("Path is not allowed: '" + startProgram + "'");
				return;
			}
			progClass = loadClass(codePrefix, 
					libProgram ? COBLIB_PFX + startProgram : startProgram);
		} catch (ClassNotFoundException ex) {
			try {
				log.severe("Cannot load program '" + startProgram + "'");
				af.exit("Cannot load program '" + startProgram + "'");
			} catch (IOException e) {
				log.info("Exception " + e  + ", prog '" + startProgram + "'");
			}
			return;
		} catch (Throwable ex) {
			// Any other Throwable is reported with its cause instead when that cause is a
			// VelteraRuntimeException.
			Throwable t = ex;
			try {
				log.severe("Error loading '" + startProgram + "': " + t);
				if (t.getCause() instanceof VelteraRuntimeException)
					t = t.getCause();
				af.exit("Error loading '" + startProgram + "', " + t);
			} catch (IOException e) {
				log.info("Exception " + e  + ", prog '" + startProgram + "'");
			}
			return;
		}

		// Only VelteraCall subclasses can run; the runtime environment type is set before the
		// instance is created.
		if (VelteraCall.class.isAssignableFrom(progClass)) {
			if (isWebClient) {
				RuntimeInfo.set(RuntimeEnvironmentType.WEB_THIN_CLIENT);
			} else {
				RuntimeInfo.set(RuntimeEnvironmentType.THIN_CLIENT);
			}
			try {
				prog = (VelteraCall) progClass.newInstance();
			} catch (Exception ex) {
				try {
					String text = "Cannot load program '" + startProgram + "'"
							+ ": " + ex;
					log.severe(text);
					af.exit(text);
				} catch (IOException e) {
					log.info("Exception " + e  + ", prog '" + startProgram + "'");
				}
				return;
			}
		} else {
			try {
				log.severe("'" + startProgram + "': not a COBOL program");
				af.exit("'" + startProgram + "': not a COBOL program");
			} catch (IOException e) {
				log.info("Exception " + e  + ", prog '" + startProgram + "'");
			}
			return;
		}

		try {
			argv_list = Factory.setCommandLineArgs(prog, args);
			com.veltera.logger.Logger proglog = LoggerFactory.get(2);
			com.veltera.logger.Logger remlog = LoggerFactory.get(64);
			com.veltera.logger.Logger calllog = LoggerFactory.get(128);
			RemoteRegistry.setProblemLogger(transactionId, remlog);
			RemoteRegistry.setRpcCallLogger(transactionId, calllog);
			// Proxy.getInvocationHandler throws when af or guif is not a proxy, and a handler of
			// another type fails the cast; in both cases logging on that object stays as it was.
			try {
				RemoteInvocationHandler rih = (RemoteInvocationHandler) Proxy.getInvocationHandler(af);
				rih.setProblemLog(remlog);
				rih.setRpcCallLog(calllog);
			} catch (Exception ex) { /*ignore*/ }
			try {
				RemoteInvocationHandler rih = (RemoteInvocationHandler) Proxy.getInvocationHandler(guif);
				rih.setProblemLog(remlog);
				rih.setRpcCallLog(calllog);
			} catch (Exception ex) { /*ignore*/ }
			// Compression is configured per transaction; the minimum size for compression defaults
			// to 32768.
			RemoteRegistry.setCompressLevel(
					transactionId, Config.getIntProperty("veltera.gui.cscompress", NO_COMPRESS));
			RemoteRegistry.setMinSizeCompress(
					transactionId, Config.getIntProperty("veltera.gui.csminsizecompress", 32768));
			if (remlog != null) {
				remlog.info(ClientThread.class.getName() + ": accepted client connection from "
						+ hostaddress + " on port " + remotePort);
			}
			enterProgram(clInfo);
			// A program ending with NewRunUnitException pops its active call, and the next run
			// unit starts with its own arguments and class name. A normal return leaves the loop
			// and is turned into STOP RUN 0, so both ways of ending share the StopRunException
			// exit path.
			for (;;) {
				log.info("Starting [" + transactionId + "] " + startProgram + 
					" (" + arglog + "),"
					+ Thread.currentThread());
				prog = Factory.activeCallsPush(prog, args);
				try {
					if (proglog != null)
						proglog.info("ENTER PROGRAM '" + startProgram + "' {");
					prog.call(argv_list);
				} catch (NewRunUnitException e) {
					// program ended, but we have new run unit.
					log.info("End program  [" + startProgram + "]");
					Factory.activeCallsPop();
					prog = e.call;
					argv_list = e.argv;
					startProgram = prog.getClass().getName();
					continue;
				} finally {
					if (proglog != null)
						proglog.info("EXIT PROGRAM '" + startProgram + "' }");
				}
				break;
			}
			log.info("End program  ["+ startProgram + "], implicit STOP RUN");
			throw new StopRunException(0);
		} catch (StopRunException e) {
			log.info("StopRunException exit code=" + 
				e.getExitCode());
			try {
				af.exit("" + e.getExitCode());
			} catch (IOException ex) {
				log.info("Exception " + ex  + ", prog '" + startProgram + "'");
			}
		} catch (CommunicationException e) {
			String text = e.toString();
			Throwable ce = e;
			while (ce.getCause() != null) {
				text += ": " + ce.getCause();
				ce = ce.getCause();
			}
			log.info("Caught CommunicationException:" + text + 
				", prog '" + startProgram + "'");
			Factory.stopRun(254, false);
			try {
				af.exit(null);
			} catch (IOException ex) {
				log.info("Exception " + ex  + ", prog '" + startProgram + "'");
				System.err.println(text);
			}
		} catch (ThreadDeath e) {
			log.info("Program stopped: " + e  + ", prog '" + startProgram + "'");
			Factory.stopRun(255, false);
			try {
				af.exit(null);
			} catch (Throwable t) { }
		} catch (Throwable e) {
			unexpectedException(prog, e);
			log.info("Exception " + e  + ", prog '" + startProgram + "'");
			exit(af, e);
		} finally {
			// don't change order
			exitGUI(guif, log, startProgram, noexit);
			exitProgram(clInfo);
		}
	}

	/**
	 * The exception goes to the debugger, loaded by class name, only when the failing program
	 * carries debug information; for a leveled recursive call the most recent level is checked.
	 * Failures along the way are only printed.
	 */
	private static void unexpectedException(VelteraCall prog, Throwable e) {
		if (prog != null) {
			if (prog instanceof LeveledRecursiveCall) {
				prog = (VelteraCall) 
					((LeveledRecursiveCall)prog).getMostRecent();
			}
			try {
				Class clazz = Class.forName("com.veltera.debugger.DebuggerImpl");
				IDebuggerExtension2 debugger = (IDebuggerExtension2)clazz.newInstance();
				if (debugger.hasVelteraDebugInfos(prog)) {
					debugger.unexpectedException(e);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}
	
	/**
	 * Ends an administrative command: tells the GUI which program exited, then releases the
	 * transaction.
	 */
	private void exit(GuiFactory guif, Logger log) {
		try {
			guif.exit("Exiting " + prog + " (" + arglog + ")");
		} catch (IOException ex) {
			log.info("Exception " + ex + ", prog '" + prog + "'");
		}

		AppServerImpl.cleanUp(id, log);
	}

	/**
	 * Shows the error and exits the client; failures in either step are swallowed, so the caller
	 * can always return.
	 */
	private static void exit(AppFactory af, Throwable e) {
		try {
			ErrorBox.show(e);
		} catch(Throwable tt) {}

		try {
			af.exit(null);
		} catch (IOException ex) {}
	}
	
	/**
	 * Without a code prefix, and for ASA$ or library names, the class comes from
	 * Factory.classForName; any other name is loaded by the CallLoader for the prefix.
	 */
	private static Class loadClass(String codePrefix, String startProgram) 
		throws ClassNotFoundException {
		Class progClass;
		if (codePrefix == null || 
			codePrefix.length() == 0 ||
			startProgram.startsWith("ASA$") || 
			startProgram.startsWith(COBLIB_PFX)) {	
			progClass = Factory.classForName(startProgram);
		} else {
			// load through the code prefix class loader
			CallLoader callLoader = CallLoader.getInstance(codePrefix);
			progClass = callLoader.loadClass(startProgram);
		}
		return progClass;
	}
	
	/**
	 * Calls exitGUI only for noexit clients with a GUI factory; I/O errors are ignored.
	 */
	private static void exitGUI(GuiFactory guif, Logger log, 
		String startProgram, boolean noexit) {
		try {
			if (guif != null && noexit) {
				guif.exitGUI();

				log.info("ExitGUI , prog '" + startProgram + "'");
			}
		} catch (IOException ex) {
		}
	}

	
	@Override
	protected String getUnivoqueId() {
		return univoqueId;
	}

	/**
	 * get free port range
	 **/
	private int getFreePort(){
		// clData[3] picks the candidates: a non-zero number is the only port tried, 0 uses
		// veltera.as.debugport_range (default 9999-10099), and a non-number uses
		// veltera.debug.port (default 9999). E.g. "0" with no property set probes 9999 through
		// 10099.
		final String DEFAULT_DEBUGPORT = Integer.toString(9999); 
		String clDataDebugPort = clData[3];
		int debugPort = 9999;
		
		try {
			debugPort = Integer.parseInt(clDataDebugPort);
			if (debugPort == 0){
				clDataDebugPort = Config.getProperty3("veltera.as.debugport_range", (String)("9999-10099"));
			}
		} catch (Exception e) {
			clDataDebugPort = Config.getProperty3("veltera.debug.port", DEFAULT_DEBUGPORT);
		}
		debugPort = getFreePort(clDataDebugPort) ;
		return debugPort;
	}
	
	/**
	 * Parses comma-separated ports or low-high ranges, e.g. "9000,9100-9102" gives [9000,9000] and
	 * [9100,9102], and tries each port in order. The first port a ServerSocket can bind is
	 * returned after that socket is closed again; 0 means no port could be bound or the text did
	 * not parse.
	 */
	private static int getFreePort(String range){
		ServerSocket s = null;
		int port = 0;
		
		try {
			StringTokenizer st = new StringTokenizer(range, ",");
			int [][] r = new int[st.countTokens()][2];
			IOException last = null;
			
			for (int i=0; i<r.length; i++) {
				String w = st.nextToken();
				int idx = w.indexOf('-');
				if (idx >= 0){
					r[i][0] = Integer.parseInt(w.substring(0, idx));
					r[i][1] = Integer.parseInt(w.substring(idx +1));
				} else {
					r[i][0] = r[i][1] = Integer.parseInt(w);
				}
			}
			for (int i=0; i<r.length && s == null; i++) {
				for (int p=r[i][0]; p<=r[i][1] && s==null; p++) {
					try {
						s = new ServerSocket(p);
						s.close(); // close socket
						port = p;
					} catch(IOException e) {
						last = e;
					}
				}
			}
			if (s == null) {
				if (last != null) {
					last.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return port; 
	}

	public Map<String, String> getIdeSettings() {
		return ideSettings;
	}

	public void setIdeSettings(Map<String, String> ideSettings) {
		this.ideSettings = ideSettings;
	}

	public String getIdeDeploymentFolder() {
		return ideDeploymentFolder;
	}

	public void setIdeDeploymentFolder(String ideDeploymentFolder) {
		this.ideDeploymentFolder = ideDeploymentFolder;
	}

	@Override
	protected void closeSession() {
		session.closeSession();
	}

}
