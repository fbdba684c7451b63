/*
 * Connects a GUI client to an application server over a dual RPC channel, checks versions, handles
 * redirection and optional software updates, then asks the server to start an application and
 * blocks until it is released. init takes host and port strings that may each hold two
 * comma-separated entries. It connects to the first entries and calls getCSVersion, whose reply
 * either redirects, requires an update, or carries the server version and update metadata.
 * Redirects and updates are signalled by exceptions for the caller. A failed connect falls back to
 * the second entries through checkReconnect. The redirect field is set before every deliberate
 * disconnect, so brokenConnection neither reports nor exits for it.
 */
package com.veltera.gui.client;

import com.veltera.as.ServerHandler;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.swing.SwingErrorBox;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.Worker;
import com.veltera.rmi.client.ClientCaller;
import com.veltera.rpc.dualrpc.client.AbstractClientRpcHandler;
import com.veltera.rpc.dualrpc.client.DualRpcClient;
import com.veltera.rpc.dualrpc.client.IClientCallbackHandler;
import com.veltera.rpc.dualrpc.client.NotConnectedException;
import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.dualrpc.server.DualRpcServer;
import com.veltera.rpc.dualrpc.server.IServerCallbackHandler;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.RpcSocketFactory;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.RuntimeProperties;
import com.veltera.rts.SoftwareUpdaterIntf;
import com.veltera.rts.Version;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Serves as the client's connection-loss callback and as the worker factory for incoming RPC
 * messages, both for the main client and for multitasking servers it starts.
 */
public class ClientHandler
        extends
        AbstractClientRpcHandler
        implements
        IClientCallbackHandler, 
        IRpcWorkerFactory {
	/**
	 * Set true before the connection is dropped on purpose (redirect, update, multitasking), so a
	 * later broken-connection callback neither shows an error nor exits.
	 */
	private boolean   redirect;
	/**
	 * Host actually connected to: the part before the first comma of the hostname given to init.
	 */
	private String    hostname;
	/**
	 * Port actually connected to, parsed from the part before the first comma of the port string.
	 */
	private int       portNumber;
    /**
     * When true, a lost connection exits silently instead of showing the disconnect dialog first.
     */
    private boolean   nodisconnecterr;

    public ClientHandler() {
        super();
    }
    
    /**
     * Called by the RPC client when the connection drops, and forwards the current redirect flag.
     */
    public void brokenConnection() {
    	intBrokenConnection(redirect);
    }
    
    /**
     * Returns without action while the client is exiting or when redir is true; otherwise logs,
     * shows the dialog unless suppressed, and exits the JVM with status -1.
     */
    private void intBrokenConnection(boolean redir) {
    	if (Client.isExiting()) {
    		return;
    	}
        // The problem logger is installed by init and is null-checked because the logger category
        // may not be enabled.
        Logger dbglog = RemoteRegistry.getClientProblemLogger();
		if (dbglog != null) {
			dbglog.info(ClientHandler.class.getName() + ": disconnected from " 
						+ hostname + ", port " + portNumber);
		}
        if (!redir) {
            if (!nodisconnecterr) {
                SwingErrorBox.optionPaneMessage(
                		"Connection lost", "Disconnected from " 
						+ hostname + ", port " + portNumber);
            }
            System.exit(-1);
        }
    }
    
    /**
     * Each incoming message runs in a new Worker bound to the shared registry that init guarantees
     * exists.
     */
    public Thread getRpcWorkerThread(IRpcMessageDispatcher msgDisp, Message msg) {
        return new Worker(msgDisp, msg, RemoteRegistry.getSharedRegistry());
    }
    
    /**
     * Returns only after the started application releases the lock, or after an error was shown in
     * background mode. Redirects and required updates leave through the declared exceptions.
     */
    @SuppressWarnings({"rawtypes"})
    public void init(String hostname, String port, String className, String[] progName, 
    		String dataPath, boolean backgroundApp, String checkUpdatesFile, 
    		String[][] connectParams, boolean nodisconnecterr, 
    		String[] gd, boolean ald, String accessKey, Map options, 
    		GuiFactory cstmContainerFactory) 
    throws RedirectException, UpdateException {
    	// Comma positions are kept for checkReconnect. For example, hostname "a,b" gives hcomma 1:
    	// the client connects to "a" and keeps "b" as the fallback.
    	int hcomma = hostname.indexOf(',');
    	int pcomma = port.indexOf(',');
        String clientVersion = Version.getCsVersion();
        try {
        	Config.checkAccess(accessKey);
        	if (hcomma >= 0) {
        		this.hostname = hostname.substring(0, hcomma);
        	} else {
        		this.hostname = hostname;
        	}
        	if (pcomma >= 0) {
        		// Port "10999,11000" connects on 10999. A non-numeric entry throws
        		// NumberFormatException, which the Throwable handler below reports.
        		portNumber = Integer.parseInt(port.substring(0, pcomma));
        	} else {
        		portNumber = Integer.parseInt(port);
        	}        
        	this.nodisconnecterr = nodisconnecterr;
        	// The client is configured completely before connect() below, so handlers, serializer
        	// and worker factory are in place before any message can arrive.
        	DualRpcClient sshClient = new DualRpcClient(this.hostname, portNumber);
        	RemoteRegistry.setClientCaller(new ClientCaller(sshClient));
        	// The shared registry is created only if none exists yet, so repeated init calls in
        	// one JVM reuse it.
        	if (RemoteRegistry.getSharedRegistry() == null) {
        		RemoteRegistry.setSharedRegistry(new RemoteRegistry());
        	}
        	Logger log = LoggerFactory.get(LoggerFactory.TR_TC_PROBLEMS);
        	Logger log2 = LoggerFactory.get(LoggerFactory.TR_TC_RPC_CALL);
        	RemoteRegistry.setClientProblemLogger(log);
        	RemoteRegistry.setClientRpcCallLogger(log2);
        	sshClient.registerClientSideHandler(this);
        	VelteraMessageSerializer rs = new VelteraMessageSerializer();
        	sshClient.setMessageSerializer(rs);
        	sshClient.setCallbackHandler(this);
        	sshClient.setRpcWorkerFactory(this);
        	if (log != null) {
        		log.info(new StringBuilder().append(ClientHandler.class)
        				.append(": connecting to ").append(this.hostname)
        				.append(", port ").append(portNumber).toString());
        	}
        	sshClient.connect();
        	
        	String srvClass = ServerHandler.class.getName();
        	// The reply drives the rest: a leading '@' means redirect; otherwise it is a
        	// ';'-separated list of server version, update URI, updater version and key=value
        	// component versions.
        	String s = (String)sshClient.call(srvClass, "getCSVersion");
        	//redirection
        	if (s.charAt(0) == '@') {
        		// The flag is set before disconnecting so the resulting callback stays silent.
        		// "@!" additionally reports that no server is available, and the redirect
        		// exception is still thrown afterwards.
        		redirect = true;
        		sshClient.disconnect();
        		if (s.charAt(1) == '!') {
        			SwingErrorBox.message("No server available", 
        			                      "No server available: please try later",
        			                      false);
        			if (!backgroundApp) {
        				System.exit(3);
        			}
        		}
        		// For example, "@srv2:11000" gives comma 5 and RedirectException("srv2", "11000");
        		// "@srv2" keeps the original port string.
        		int comma = s.indexOf(':');
        		if (comma > 0) {
        			throw new RedirectException(s.substring(1, comma), 
        					                    s.substring(comma + 1, s.length()));
        		} else {
        			throw new RedirectException(s.substring(1, s.length()), port);
        		}
        	}
        	
        	StringTokenizer st = new StringTokenizer(s, ";");
        	// The first token is always the server version, which is compared with the client
        	// release further down.
        	String sver = st.nextToken();
        	//check updates
        	Properties serverUpdVersions = null;
        	// Update checking runs only when an updates file name (possibly empty) was given and
        	// the server sent more tokens; the URI and updater version must then follow.
        	if (checkUpdatesFile != null && st.hasMoreTokens()) {
        		String upuri = st.nextToken();
				String upversion = st.nextToken();
        		if (st.hasMoreTokens()) {
        			serverUpdVersions = new Properties();
        			while (st.hasMoreTokens()) {
        				String entry = st.nextToken();
        				int pos = entry.indexOf('=');
        				// Remaining tokens are split at their first '=' into key and value.
        				serverUpdVersions.setProperty(entry.substring(0, pos), entry.substring(pos + 1));
        			}
        		}
        		String clientVersionCurrent = RuntimeProperties.getShortBuildNumber();
        		// An update is needed when the local build number compares lower than the server's
        		// updater version.
        		boolean updneeded = RtsUtil.revisionCmp(clientVersionCurrent, upversion) < 0;
        		Logger dbglog = LoggerFactory.get(LoggerFactory.TR_ENV);
        		if (dbglog != null) {
        			dbglog.info("velteRa server version: " + upversion);
        			dbglog.info("velteRa client version: " + clientVersionCurrent);
        			String ss = "";
        			if (!updneeded) {
        				ss += "no ";
        			}
        			dbglog.info(ss + "update required");
        		}
        		//NB: do not create dependency to updater if unneeded!
        		SoftwareUpdaterIntf su = (SoftwareUpdaterIntf)Class.forName("com.veltera.updater.SoftwareUpdater")
        				         .newInstance();
        		// The updater class is loaded by name just above. An empty file name lets the
        		// updater locate its own properties file.
        		String upcopts;
    			upcopts = checkUpdatesFile.length() == 0
    						? su.findPropertiesFileName()
    						: checkUpdatesFile;
                Properties clientUpdVersions = null;
    			// Component versions are compared only when a client properties file is known. A
    			// component missing on the client never triggers an update.
    			if (upcopts != null) {
        			clientUpdVersions = new Properties();
        			RtsUtil.loadProperties(clientUpdVersions, upcopts);
        			if (serverUpdVersions != null) {
        				Enumeration koord = serverUpdVersions.propertyNames();
        				while (koord.hasMoreElements()) {
        					String key = (String)koord.nextElement();
        					String sk = "swupdater.version.";
        					String sc = "veltera";
        					String sn = "velteraNative";
        					// Only keys with this prefix count, and the two core components are
        					// excluded from per-component comparison.
        					if (key.startsWith(sk)) {
        						boolean upndd = false;
        						String component = key.substring(sk.length()); 
        						if (!sc.equals(component) 
        								&& !sn.equals(component)) {
        							String serverCompVersion = serverUpdVersions.getProperty(key);
        							String clientCompVersion = clientUpdVersions.getProperty(key);
        							// For example, client "1.2" against server "1.3" makes
        							// revisionCmp negative, which marks both this component and
        							// the whole client as needing an update.
        							if (clientCompVersion != null && RtsUtil.revisionCmp(clientCompVersion, serverCompVersion) < 0) {
        								upndd = true;
        								updneeded = true;
        							}
        							if (dbglog != null) {
        								dbglog.info(component + " server version: " + serverCompVersion);
        								dbglog.info(component + " client version: " + clientCompVersion);
        								String ss = "";
        								if (!upndd) {
        									ss += "no ";
        								}
        								dbglog.info(ss + "update required");
        							}
        						}
        					}
        				}
        			}
        		}
    			// Disconnects with redirect set so the drop is not reported, then passes the
    			// update URI, updater, options file and client versions to the caller.
    			if (updneeded) {
    				redirect = true;
    				sshClient.disconnect();
    				if (dbglog != null) {
    					dbglog.info("invoking isUpdater...");
    				}
    				throw new UpdateException(upuri, su, upcopts, clientUpdVersions);
    			}
        	}
        	   
            // gd holds debugger settings: [0] "true" enables debugging, [1] is the debug port, and
            // [2] controls graph debugging for multitasking. Missing entries fall back to
            // defaults.
            boolean debugger = (gd != null && gd.length > 0) && "true".equals(gd[0]);
        	String debugPort = "";
        	if (gd != null && gd.length > 1) {
            	debugPort = gd[1];
            }
            // A non-empty ide.debugport system property turns on debug mode without starting a
            // listener here.
            String environmentDebugPort = System.getProperty("ide.debugport", "");
            int debugStatus = 0;
            if (debugger) {
            	try {
                    // A negative status means the listener could not be reached. Only status 0
                    // starts the graph debugger and registers a shutdown hook that stops the
                    // listener.
                    if ((debugStatus = Client.startDebugListener(hostname, port, debugPort)) < 0) {
                        SwingErrorBox.message("ERROR",
                                              "Unable to connect to Debug Listener",
                                              false);
                        if (!backgroundApp) {
                            System.exit(3);
                        }
                    }
                    if (debugStatus == 0) {
                        // Debug port "0" is replaced by 9999 before the graph debugger starts.
                        if ("0".equals(debugPort)) {
                        	debugPort = Integer.toString(9999);
                        }
                        Client.startGraphDebugger(hostname, debugPort, true);
	                	final String hn = hostname;
	                	final String p = port;
	                	Runtime.getRuntime().addShutdownHook(new Thread(() -> {
							try {
								Client.stopDebugListener(hn, p);
							} catch (IOException e) {
								e.printStackTrace();
							}
	                	}));
                    }
            	} catch (IOException e1) {
            		e1.printStackTrace();
            	}
            } else if (environmentDebugPort.length() > 0) {
                debugger = true;
            }
	        // A version mismatch is reported after debugger setup. In background mode, execution
	        // continues despite it.
	        if (!clientVersion.equals(sver)) {
	        	SwingErrorBox.message("Software incompatibility", 
	        						  "Client release (" + clientVersion + ") is " +
	        						  "incompatible with Application Server (" + sver + ")",
	        						  false);
	        	if (!backgroundApp) {
	        		System.exit(3);
	        	}
	        }
	        //execute application
			Object lock = new Object();
			// The factory receives the lock this thread waits on below, so init returns only after
			// something notifies that lock.
			AppFactoryMultitaskingImpl v = new AppFactoryMultitaskingImpl(
					lock, backgroundApp, connectParams, nodisconnecterr, cstmContainerFactory);
			final String dhn = hostname;
			final boolean debuggerf = debugger;
			// True only when debugging came from gd rather than ide.debugport, and gd[2] is absent
			// or parses as true.
			final boolean gda = debugger && environmentDebugPort.length() == 0 &&
					(gd == null || gd.length <= 2 || Boolean.parseBoolean(gd[2]));
			// Lets the application factory start a nested RPC server for multitasking. It binds to
			// the main connection's local address, picks a free port starting from its local port,
			// serves on a new thread and returns that port.
			class MyHandler implements AppFactoryMultitaskingImpl.Handler, IServerCallbackHandler, Runnable {

				int port;
				String host;
				
				public int handleMultitasking() {
					// Marks the main connection's later loss as expected.
					redirect = true;
					try {
						Socket s = 
							sshClient.getSession().getSocket();
						host = s.getLocalAddress().getHostAddress();
						port = ClientHandler.getFreePort(host, s.getLocalPort());
					} catch (NotConnectedException ce) {
						ce.printStackTrace();
					}
					new Thread(this).start();
					return port;
				}

				/**
				 * Loss of a multitasking connection bypasses the redirect flag, so it is reported
				 * and exits unless the client is already exiting.
				 */
				public void brokenConnection() {
					intBrokenConnection(false);
				}
				
				public void run() {
					DualRpcServer server = new MultitaskingClientHandler.MyServer(host, port, false, 
							"MultitaskingHandler", dhn, v, this, gda);
					try {
						server.registerServerSideHandlerClassname(MultitaskingClientHandler.class.getName());
					} catch (ClassNotFoundException e1) {
						e1.printStackTrace();
					}
					// Uses this handler's worker factory and the main client's serializer, so
					// messages are decoded the same way on both channels.
					server.setRpcWorkerFactory(ClientHandler.this);
					server.setMessageSerializer(rs);
					try {						
						server.listen();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			v.setHandler(new MyHandler());
			// There are two start forms. With options, the server gets one argument list.
			// Otherwise it gets the program name and a params array: data path, user name, a null
			// slot, the debug port or "false", the ald flag, and the access key.
			if (options != null) {
				List<Object> args = new ArrayList<>();
				args.add(className);
				args.add(options.get("od"));
				args.add(options.get("runMode"));
				args.add(options.get("confFile"));
				args.add(debuggerf);
				args.add(v);
				
				sshClient.call(srvClass, "start", args);
			} else {
				// The user name is read from the .user.name config property, with the system
				// user.name as default.
				String str = Config.getProperty3(".user.name",
	                    System.getProperty("user.name", null));
				String[] params = new String[] { dataPath, str, null,
					debuggerf ? debugPort : "false", String.valueOf(ald), 
					accessKey != null ? accessKey : ""};
				sshClient.call(srvClass, "start", className, progName, params, v);				
			}
            // Blocks the calling thread until the lock given to the application factory is
            // notified.
            synchronized (lock) {
            	lock.wait();
            }
        } catch (CallException e) {
        	// A message may hold a title line followed by detail. For example, "E1\ntrace" shows
        	// title "E1" with body "trace"; without a newline, both are the whole message.
        	String msg = e.getMessage();
        	if (msg == null) {
        		msg = "" + e;
        	}
        	// A failing getCSVersion call is reported as client/server incompatibility.
        	if (msg.startsWith("getCSVersion")) {
	        	SwingErrorBox.message("Software incompatibility", 
	        						  "Client release (" + clientVersion + ") is " +
	        						  "incompatible with Application Server",
	        						  false);
	        	if (!backgroundApp) {
	        		System.exit(3);
	        	}
        	}
        	int p = msg.indexOf('\n');
        	String st;
        	if (p > 0) {
        		st = msg.substring(p + 1, msg.length());
        		msg = msg.substring(0, p);
        	} else {
        		st = msg;
        	}   		
            // Messages starting with the description of error 30 get the maximum-users text
            // instead of the detail.
            if (msg.startsWith(VelteraRuntimeException.getErrorDesc(30))) {
                SwingErrorBox.message(msg, 
                                      "This application has exceeded the maximum number of allowed users." +
                                      "\nIf you see this message, please contact your system administrator and/or try again later.",
                                      false);
            } else {
                SwingErrorBox.message(msg, st, false);
            }
            if (!backgroundApp) {
            	System.exit(2);
            }
        } catch (RedirectException e) {
        	throw e;
        } catch (UpdateException e) {
        	throw e;
        } catch (ConnectException e) {
        	// A failed connect may become a redirect to the fallback host or port.
        	handleConnectException(e, hostname, hcomma, port, pcomma, backgroundApp);
        } catch (UnknownHostException e) {
        	handleConnectException(e, hostname, hcomma, port, pcomma, backgroundApp);
        } catch (Throwable e) {
            Throwable cause = e;
            SwingErrorBox.message(cause.getMessage(), cause);
            if (!backgroundApp) {
                System.exit(1);
            }
        }
    }
    
    /**
     * If a fallback entry exists, a RedirectException leaves before anything is shown. Only
     * without a fallback is the error displayed.
     */
    private void handleConnectException(Exception e, String hostname, int hcomma, 
    		String port, int pcomma, boolean backgroundApp) throws RedirectException {
    	checkReconnect(hostname, hcomma, port, pcomma);
    	SwingErrorBox.message("Unable to connect to '" 
    			              + hostname + "', port = " + port, e);
        if (!backgroundApp) {
            System.exit(1);
        }
    }
    
    /**
     * For example, host "a,b" with port "1,2" gives RedirectException("b", "2"), and host "a" with
     * port "1,2" gives ("a", "2"). Without commas, nothing is thrown.
     */
    private void checkReconnect(String hostname, int hcomma, String port, int pcomma) throws RedirectException {
    	if (hcomma >= 0) {
    		throw new RedirectException(hostname.substring(hcomma + 1), pcomma >= 0 ? port.substring(pcomma + 1) : port);
    	}
    	if (pcomma >= 0) {
    		throw new RedirectException(hostname, port.substring(pcomma + 1));
    	}
    }
    
    /**
     * The default port is returned as a string, in the same form init's port parameter takes.
     */
    public static String getDefaultPort() {
        return "10999";
    }

    /**
     * Probes by briefly binding a server socket on start, then on a system-chosen port. If both
     * fail it returns start unchanged. The socket is closed before returning, so another process
     * could still take the port.
     */
    public static int getFreePort(String host, int start) {
        ServerSocket sock = null;
    	int tmpPort = start;
    	InetAddress ia = null;
		try {
			// An unresolvable host leaves ia null.
			ia = InetAddress.getByName(host);
		} catch (UnknownHostException e2) {
		}
    	try {
    		sock = RpcSocketFactory.createServerSocket(
    				start, 100, ia); 
    	} catch (IOException e) {		
        	try {
        		// Port 0 asks the operating system for any free ephemeral port.
        		sock = RpcSocketFactory.createServerSocket(
        				0, 100, ia); 
        	} catch (IOException e1) {
        	}
    	}
    	if (sock != null) {
    		tmpPort = sock.getLocalPort();
    		try { sock.close(); } catch (IOException ex) {} 
    	}
    	return tmpPort; 
    }

}
