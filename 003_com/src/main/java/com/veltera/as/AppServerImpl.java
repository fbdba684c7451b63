/*
 * Starts and manages the application server process: main reads configuration and command-line
 * options, optionally launches file, HTTP and TurboRun services loaded by reflection, then either
 * waits on a service thread or starts the RPC server that accepts client sessions. Each client
 * session is an AbstractClientThread registered in the static threadList by session id, while
 * clientList counts sessions and web sessions per unique client id for the user-limit check made
 * in add and undone in cleanUp. kill, stop, sendMessage and the custom-info accessors look
 * sessions up in threadList, and an optional daemon thread probes each session's AppFactory and
 * kills unresponsive ones. Logging goes through one lazily built Logger whose flags are read on
 * the first getLogger call.
 */
package com.veltera.as;

import com.veltera.gui.AppFactory;
import com.veltera.gui.ServerCall;
import com.veltera.rmi.RemoteInvocationHandler;
import com.veltera.rpc.dualrpc.server.DualRpcServer;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rts.CallLoader;
import com.veltera.rts.CommunicationException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.RuntimeProperties;
import com.veltera.rts.Version;
import com.veltera.rts.a;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import javax.tools.ToolProvider;

/**
 * AppServerImpl class containing the generalized methods for multitasking and
 * not-multitasking gui applications
 */
public class AppServerImpl implements RuntimeErrorsNumbers {
    /**
     * Set only inside getLogger, so it stays false until the logger has been built; it then
     * decides between a file handler at FINEST and a logger turned OFF.
     */
    private static boolean logging;
    /**
     * Read by getMessage to choose a full stack trace over a one-line exception text; like
     * logging, it is false until getLogger has run once.
     */
    private static boolean logExceptionStack;

    private static Logger logger;

    private static final String eol = System.getProperty("line.separator", "\n");

    /**
     * Builds the shared logger on first use and reads both logging flags at that moment, so later
     * changes to those properties have no effect. With logging on, a FileHandler is attached using
     * the veltera.as.logfile pattern, where the default's %t is the FileHandler token for the
     * temporary directory. If the handler cannot be created, the failure is only logged as a
     * warning and the level is still set to FINEST.
     */
    public static Logger getLogger() {
        if (logger == null) {
            logger = Logger.getLogger("com.veltera.as");
            logging = Config.getBooleanProperty("veltera.as.logging", false);
            logExceptionStack = Config.getBooleanProperty("veltera.as.logging.exception", false);
            if (logging) {
                String logFile = Config.getProperty3("veltera.as.logfile", "%t/velteraAs.log");
                try {
                    Handler handler = new FileHandler(logFile);
                    logger.addHandler(handler);
                    handler.setFormatter(new SimpleFormatter());
                } catch (Exception e) {
                    logger.warning("AppServerImpl :"+e.getMessage());
                }
                logger.setLevel(Level.FINEST);
            } else {
                logger.setLevel(Level.OFF);
            }
        }
        return logger;
    }

    /**
     * Logs at WARNING the text built by getMessage, so whether a stack trace appears depends on
     * logExceptionStack.
     */
    public static void warning(Logger logger, String msg, Throwable ex) {
        logger.warning(getMessage(msg, ex));
    }

    public static void severe(Logger logger, String msg, Throwable ex) {
        logger.severe(getMessage(msg, ex));
    }

    /**
     * With no exception the message is returned unchanged, even if null. With stack logging on,
     * the message (if any) is followed by the printed trace on new lines. Otherwise the result is
     * "msg " plus ex.toString(), or just ex.toString() when msg is null; for example "Check alive,
     * unexpected exception: java.io.IOException: reset".
     */
    private static String getMessage(String msg, Throwable ex) {
        if (ex == null) {
            return msg;
        } else {
            if (logExceptionStack) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                if (msg != null) {
                    pw.println(msg);
                }
                ex.printStackTrace(pw);
                pw.close();
                return sw.toString();
            } else {
                if (msg != null) {
                    return msg + " " + ex.toString();
                } else {
                    return ex.toString();
                }
            }
        }
    }

    /**
     * Closes every non-null handler of the given logger so file handlers release their files; an
     * exception from one close is printed to standard output and skips the handlers after it.
     */
    public static void closeLogger(Logger logger) {
        if (logger != null) {
            Handler[] handlers = logger.getHandlers();
            try {
                for (int i = 0; i < handlers.length; i++) {
                    if (handlers[i] != null) {
                        handlers[i].close();
                    }
                }
            } catch (Exception e) {
                System.out.println("AppServerImpl exception closing the logger " + e);
            }
        }
    }

    /**
     * Maps each live session id to the thread serving it; filled by add, emptied per session by
     * cleanUp, and copied under its own lock by getThreads and getThreadsMap before iteration.
     */
    private static Hashtable<Integer, AbstractClientThread> threadList = new Hashtable<Integer, AbstractClientThread>();
    /**
     * Keyed by the client's univoque id; each value holds {sessions, web sessions} for that client
     * and is updated in place by add and cleanUp.
     */
    private static Hashtable<String, int[]> clientList = new Hashtable<String, int[]>();
    /**
     * Result of Config.checkUserLimit, refreshed on every add; when positive it sets how many
     * sessions of one client count as one user in the count methods.
     */
    private static int clientLimit;
    /**
     * Accumulates every argument followed by a space in the first pass of main and is trimmed
     * afterwards.
     */
    static String commandLine="";
    static String defaultPrg; 

    /**
     * Holds the -c or -conly option together with its file name as the pair {option, file}, kept
     * from the first parsing pass.
     */
    static String[] confOption;
    /**
     * Instance of the class named by veltera.as.hook, set by setHook; stays null when the property
     * is absent or the class cannot be created.
     */
    static VelteraCall hook;
    /**
     * Multitasking mode: forced to 1 for the IDE server, otherwise read from
     * veltera.as.multitasking with 2 as default; any value above zero installs the shutdown hook
     * in main.
     */
    static int mtskValue=2;

	
    /**
     * Finds the Java feature release through reflection so the code still loads on runtimes
     * without Runtime.version(). Runtime.version() exists from Java 9 and Version.feature() from
     * Java 10, so a missing feature() means 9 and a missing version() returns 0; for example a
     * Java 21 runtime returns 21.
     */
    private static int getJavaFeatureVersion() {
        try {
            Object runtime = Runtime.class.getMethod("version").invoke(null);
            try {
                return ((Integer) runtime.getClass().getMethod("feature").invoke(runtime)).intValue();
            } catch (Exception e) {
                // no feature() method: Java 9
                return 9;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Parses arguments in two passes: the first handles only -c/-conly, so the configuration file
     * is in place before any property is read, and the second handles the remaining options.
     * Server flags and ports read from properties are defaults that the command line can turn on
     * or override.
     */
    public static void main(String argv[]) {
        VelteraSystem.setAS(true);
        // load the CommunicationException class at startup
        new CommunicationException(null);
        // Both properties are fetched together; null and "-1" are the defaults handed to
        // Config.getValues.
        String propertyNames[] = new String[]{"veltera.default_program", "veltera.as.stop_thread"};
        String propertyValues[] = new String[]{null, "-1"};
        propertyValues = Config.getValues(propertyNames, propertyValues);
        boolean stopThreadOnExit;
        try {
            // Any number zero or above enables stopping threads on exit; for example "0" gives
            // true, while the default "-1" or a non-numeric value gives false.
            stopThreadOnExit = Integer.parseInt(propertyValues[1]) >= 0;
        } catch (NumberFormatException exc) {
            stopThreadOnExit = false;
        }
        // The process exits with -1 when that option is set on a Java feature release above 19.
        if (stopThreadOnExit && getJavaFeatureVersion() > 19) {
            System.err.println("veltera.as.stop_thread not supported with Java > 19");
            System.exit(-1);
        }

        defaultPrg = propertyValues[0];
        boolean confChecked = false;
        for (int i = 0; i < argv.length; i++) {
            commandLine += argv[i];
            commandLine += " ";
            // -c and -conly set different system properties, but both store the file in
            // veltera.conf; giving either a second time prints usage and exits with 1. A trailing
            // -c with no file name is skipped here and rejected in the second pass.
            if (argv[i].equalsIgnoreCase("-c") || argv[i].equalsIgnoreCase("-conly")) {
                if (argv.length > i + 1) {
                    if (confChecked) {
                        System.out.println("Command line error: " +argv[i]);
                        usage();
                        System.exit(1);
                    }
                    confChecked = true;

                    Config.checkUserLimit(-10, -1, null);

                    String conf = argv[i + 1];
                    if (argv[i].equalsIgnoreCase("-conly")) {
                        System.setProperty("veltera.conf.only", conf);
                    } else {
                        System.setProperty("veltera.conf", conf);
                    }
                    Config.setProperty("veltera.conf", conf);
                    // The default program from the configuration file is used only when the lookup
                    // at startup found none.
                    if (defaultPrg == null)
                        defaultPrg = Config.getValue("veltera.default_program", null);
                    confOption = new String[] {argv[i], argv[i + 1]};
                    i++;
                }
            } else if (argv[i].equalsIgnoreCase("-v") || argv[i].equalsIgnoreCase("-vv")) {
                Config.markCurrentThread();
            }
        }
        // Computed after the configuration file is set so that the limit comes from it.
        clientLimit = Config.checkUserLimit(-1, -1, null);

        commandLine = commandLine.trim();
        int port = 0;
        String hostname = null;
        boolean force = false;
        boolean fileServer = Config.getBooleanProperty("veltera.as.fileserver", false);
        boolean turboRunServer = Config.getBooleanProperty("veltera.as.turborun", false);
        boolean appServer = Config.getBooleanProperty("veltera.as.appserver", false);
        boolean ideServer = Config.getBooleanProperty("veltera.as.ide", false);
        boolean httpServer = Config.getBooleanProperty("veltera.as.httpserver", false);
        int fileServerPort = Config.getIntProperty("veltera.as.fileserver.port", 10997);
        int turboRunPort = Config.getIntProperty("veltera.as.turborun.port", 10995);
        int httpServerPort = Config.getIntProperty("veltera.as.httpserver.port", 10996);
        String httpServerRootDir = Config.getProperty3("veltera.as.httpserver.root", "");
        System.setProperty("veltera.terminal.info.remote", "Y");
        CallLoader.init();

        // Read before the logger is set up; when non-null it is parsed by parseCheckAlive and
        // starts the probe thread further down.
        String checkAlive = Config.getProperty3("veltera.as.check_alive_interval", (String)null);

        // before checking the command line options, initialize the logger
        Logger logger = AppServerImpl.getLogger();

        Thread fileServerThread = null;
        if (argv.length > 0 && argv[0].equalsIgnoreCase("-v")) {
            AppServerImpl.copyright(false);
            System.exit(0);
        } else if (argv.length > 0 && argv[0].equalsIgnoreCase("-vv")) {
            AppServerImpl.copyright(true);
            System.exit(0);
        }

        // Options that take a value advance i before reading it, so a missing value raises
        // ArrayIndexOutOfBoundsException and a non-numeric one NumberFormatException; both reach
        // the catch below, which prints usage and exits with 1.
        try {
            for (int i = 0; i < argv.length; i++) {
                if (argv[i].equalsIgnoreCase("-port")) {
                    i++;
                    port = Integer.parseInt(argv[i]);
                    System.setProperty("veltera.port", String.valueOf(port));
                } else if (argv[i].equalsIgnoreCase("-hostname")) {
                    i++;
                    hostname = argv[i];
                    System.setProperty("veltera.hostname", hostname);
                } else if (argv[i].equalsIgnoreCase("-help")) {
                    AppServerImpl.usage();
                    System.exit(0);
                } else if (argv[i].equalsIgnoreCase("-force")) {
                    force = true;
                } else if (argv[i].equalsIgnoreCase("-fs")) {
                    fileServer = true;
                } else if (argv[i].equalsIgnoreCase("-tr")) {
                    turboRunServer = true;
                } else if (argv[i].equalsIgnoreCase("-hs")) {
                    httpServer = true;
                } else if (argv[i].equalsIgnoreCase("-as")) {
                    appServer = true;
                } else if (argv[i].equalsIgnoreCase("-ide")) {
                    ideServer = true;
                } else if (argv[i].equalsIgnoreCase("-fsport")) {
                    i++;
                    fileServerPort = Integer.parseInt(argv[i]);
                } else if (argv[i].equalsIgnoreCase("-trport")) {
                    i++;
                    turboRunPort = Integer.parseInt(argv[i]);
                } else if (argv[i].equalsIgnoreCase("-hsport")) {
                    i++;
                    httpServerPort = Integer.parseInt(argv[i]);
                } else if (argv[i].equalsIgnoreCase("-hsroot")) {
                    i++;
                    httpServerRootDir = argv[i];
                } else if ((argv[i].equalsIgnoreCase("-c") || argv[i].equalsIgnoreCase("-conly")) && argv.length > i + 1) {
                    i++;
                } else {
                    System.out.println("Command line error: " +argv[i]);
                    AppServerImpl.usage();
                    System.exit(1);
                }
            }
        } catch (Exception e) {
            System.out.println("Command line error");
            AppServerImpl.usage();
            System.exit(1);
        }

        // A port of 0 or less from the command line falls back to veltera.port, then to the server
        // default.
        if (port <= 0) {
            // For example, no -port option leaves port at 0, so veltera.port is used, and if that
            // is unset, ServerHandler.getDefaultPort().
            port = Config.getIntProperty("veltera.port", ServerHandler.getDefaultPort());
        }
        if (hostname == null) {
            hostname = Config.getProperty3("veltera.hostname", (String)null);
        }

        // The IDE server needs either the JDK system compiler or a configured javac. Without one,
        // the process exits if no application, file or HTTP server was requested; otherwise only
        // the IDE server is turned off and startup goes on.
        if (ideServer
            && ToolProvider.getSystemJavaCompiler() == null
            && Config.getProperty3("veltera.compiler.javac", (String)null) == null) {
            System.out.println("No Java compiler, ensure you're running with a JDK " +
                               "or set the 'veltera.compiler.javac' configuration property");
            if (!appServer && !fileServer && !httpServer)
                System.exit(1);
            else
                ideServer = false;
        }

        // The service class is loaded by name, so its absence only logs at INFO and the service is
        // skipped; any other creation error is logged as a warning.
        if (fileServer) {
            String fileServerClass = "com.veltera.as.fileserver.FileServer";
            FileServerIntf server = null;
            try {
                server = (FileServerIntf)Class.forName(fileServerClass).newInstance();
            } catch (ClassNotFoundException ncde) {
                // Class not found, do not print message
                logger.info("File server not available");
            } catch (Exception e) {
                AppServerImpl.warning(logger, null, e);
            }
            if (server != null) {
                final FileServerIntf fsi = server;
                final int fileServerPort_f = fileServerPort;
                final boolean force_f = force;
                // Runs listen on a daemon thread so it cannot keep the JVM alive; main joins it
                // later when no application or IDE server is started.
                fileServerThread = new Thread(() -> fsi.listen(fileServerPort_f, force_f));
                fileServerThread.setDaemon(true);
                fileServerThread.start();
                logger.info("File server started on port " + fileServerPort);
                System.out.println("Application Server (file services)" + " started and listening on port " + fileServerPort);
            } else {
                logger.warning("Cannot start file server on port " + fileServerPort);
            }
        }
        // Unlike the file and TurboRun services, the HTTP server is started on the calling thread,
        // and a failure in start is reported both in the log and on standard error.
        if (httpServer) {
            String httpServerClass = "com.veltera.updater.server.HttpServer";
            HttpServerIntf server = null;
            try {
                server = (HttpServerIntf)Class.forName(httpServerClass).newInstance();
            } catch (ClassNotFoundException ncde) {
                // Class not found, do not print message
                logger.info("Http server not available");
            } catch (Exception e) {
                logger.warning(e.toString());
            }
            if (server != null) {
                try {
                    server.setLogger(logger);
                    server.start(httpServerPort, httpServerRootDir);
                } catch (Exception e) {
                    String msg = "Http server port " + httpServerPort + ": exception " + e;
                    logger.severe(msg);
                    System.err.println(msg);
                }
            }
        }

        if (turboRunServer) {
            String turboRunClass = "com.veltera.as.turborun.TRServer";
            TRServerIntf server = null;
            try {
                server = (TRServerIntf)Class.forName(turboRunClass).newInstance();
            } catch (ClassNotFoundException ncde) {
                // Class not found, do not print message
                logger.info("TurboRun server not available");
            } catch (Exception e) {
                AppServerImpl.warning(logger, null, e);
            }
            if (server != null) {
                final TRServerIntf trsi = server;
                final int turboRunPort_f = turboRunPort;
                final boolean force_f = force;
                // The TurboRun thread is stored in fileServerThread, replacing any file server
                // thread, so the join further down waits for TurboRun when both services run.
                fileServerThread = new Thread(() -> {
                    try {
                        trsi.start(turboRunPort_f, force_f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                fileServerThread.setDaemon(true);
                fileServerThread.start();
                logger.info("TurboRun server started on port " + turboRunPort);
                System.out.println("Application Server (TurboRun)" + " started and listening on port " + turboRunPort);
            } else {
                logger.warning("Cannot start TurboRun server on port " + turboRunPort);
            }
        }

        // Only when services are requested without the application or IDE server does main block
        // on the service thread; if no thread was created, as with HTTP alone, it goes straight on
        // to close the logger. With no server flags at all the else branch runs, so the
        // application server is the default.
        if (!appServer && !ideServer && (fileServer || httpServer || turboRunServer)) {
        	// wait here until the server thread ends
            try {
            	if (fileServerThread != null)
            		fileServerThread.join();
            } catch (Exception e) {
               AppServerImpl.getLogger().warning("Application Server (file services)" + " Interrupted (" + e + ")");
            }
        } else {
            // The hook is created before the RPC server starts listening.
            AppServerImpl.setHook(logger);

            logger.info("Starting " + (ideServer ? "IDE Remote " : "") +
                        "Server on hostname: " + hostname
                        + " with port number: " + port);
            System.out.println((ideServer ? "IDE Remote" : "Application")
                               + " Server started and listening" + " on port " + port);

            // The IDE server sets multitasking to 1 both in system properties and in mtskValue.
            if (ideServer) {
                System.setProperty("veltera.as.multitasking", "1");
                System.setProperty("veltera.as.ide", "1");
                mtskValue = 1;
            } else {
                mtskValue = Config.getIntProperty("veltera.as.multitasking", 2);
            }

            if (checkAlive != null) {
                // For example "120 30 3" yields 120-second checks, 30 as the timeout value, 3
                // attempts and a 60-second retry period.
                int[] tmp = parseCheckAlive(checkAlive);
                int seconds = tmp[0];
                int timeoutSeconds = tmp[1];
                int retries = tmp[2];
                int retryPeriodSeconds = tmp[3];
                String msg = "Check alive every " + seconds + ", timeout " + timeoutSeconds;
                if (retries > 1)
                    msg += ", attempts " + retries + ", attempt timeout " + retryPeriodSeconds;
                logger.info(msg);
                AppServerImpl.checkAlive(seconds, timeoutSeconds, retries, retryPeriodSeconds);
            }

            // On JVM shutdown, every ClientThread that owns a child process has that process
            // destroyed.
            if (mtskValue > 0) {
                //install shutdown hook
                Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                    AbstractClientThread[] threads = getThreads();
                    for (AbstractClientThread t : threads) {
                        if (t instanceof ClientThread) {
                            ClientThread ct = (ClientThread)t;
                            if (ct.getProcess() != null) {
                                ct.getProcess().destroy();
                            }
                        }
                    }
                }));
            }

            // Start server
            DualRpcServer serverHandler = ServerHandler.init(hostname, port, force, logger, ideServer ? "IDE Remote Server" : "AppServerImpl");
            // Handler registration failures are printed but do not stop the server from listening.
            if (ideServer) {
                try {
                    serverHandler.registerServerSideHandlerClassname("com.veltera.compiler.remote.server.IDERemoteCompilerHandler");
                    serverHandler.registerServerSideHandlerClassname(IDEHandler.class.getName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                serverHandler.listen();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached after listen returns or the service thread is joined, so log file handlers are
        // closed before main returns.
        AppServerImpl.closeLogger(logger);
    }

    // Counts active clients, grouping each client's sessions by clientLimit when it is set
    public static int getClientListCount() {
        if (clientLimit > 0) {
            int countClients = 0;
            for (int[] clientInfoCounts : clientList.values()) {
                countClients = countClients + (clientInfoCounts[0] / clientLimit);
                if ((clientInfoCounts[0] % clientLimit) > 0) {
                    countClients = countClients + 1;
                }
            }
            return countClients;
        } else {
            return clientList.size();
        }
    }

    /**
     * Uses the second slot of each entry; with a positive limit it applies the same rounded-up
     * division, for example 6 web sessions with limit 5 count 2, otherwise each client with at
     * least one web session counts 1.
     */
    public static int getWebClientListCount() {
        int countWebClients = 0;
        if (clientLimit > 0) {
            for (int[] clientInfoCounts : clientList.values()) {
                if (clientInfoCounts[1] > 0) {
                    countWebClients = countWebClients + (clientInfoCounts[1] / clientLimit);
                    if ((clientInfoCounts[1] % clientLimit) > 0) {
                        countWebClients = countWebClients + 1;
                    }
                }
            }
        } else {
            for (int[] clientInfoCounts : clientList.values()) {
                if (clientInfoCounts[1] > 0) {
                    countWebClients = countWebClients + 1;
                }
            }
        }
        return countWebClients;
    }

    /**
     * A creation failure is logged as a warning and leaves hook as it was.
     */
    static void setHook(Logger l) {
        String className = Config.getProperty3("veltera.as.hook", (String)null);
        if (className != null) {
            try {
                hook = (VelteraCall)Class.forName(className).newInstance();
                l.info("Hook enabled: " + className);
            } catch (Exception e) {
                l.warning("Hook disabled (" + e + ")");
            }
        }
    }

    public static void usage() {
        System.out.println("usage: <command> [-hostname host] [-as] [-ide] [-port n1] [-fs] [-fsport n2] [-hs] [-hsport n3] [-hsroot path] [-tr] [-trport n4] [-c conf-file | -conly conf-file]");
        System.out.println("usage: <command> -help");
        System.out.println("usage: <command> -v");
        System.out.println("usage: <command> -vv");
    }

    /**
     * The license string's trailing eight characters are the expiration, with one fixed value
     * printed as "None", and the rest before the separator character is split on "##" into the
     * company name and an encoded ID. Ends the process with exit code 0 once printed.
     */
    private static void copyright(boolean verbose) {
        String str = Config.getProperty3(".licinfo", "Missing license!");
        String expiration = str.substring(str.length() - 8);
        expiration = expiration.equals("99991231") ? "None" : expiration;
        String lic[] = str.substring(0, str.length() - 9).split("(##)");
        String licenseID = "Missing";
        if (lic.length > 1)
            licenseID = a.a(lic[1], true);

        String jrestr = System.getProperty("java.version") + " " + System.getProperty("java.vendor");
        String productName = RuntimeProperties.getFullVersionNumber();
        // Replaces the product name's seven-character prefix with the server product name and
        // keeps the rest of the version text.
        if (productName.startsWith("velteRa"))
            productName = "velteRa-Server" + productName.substring(7);

        String dbVersion = "";
        if (verbose)
            dbVersion = "DB " + Config.getProperty3(".file.index.version", "version unknown") + eol;
        String cright = RuntimeProperties.getProductCopyright();

        System.out.println(productName + eol + cright + eol + dbVersion
            + "C/S Version " + Config.getProperty3(".runtime.cs.version", "c/s version unknown")
            + ", F/S Version " + Config.getProperty3(".runtime.fs.version", "F/S version unknown")
            + ", UID Version " + Version.getUIDVersion()
            + eol + eol
            + "Company:         " + lic[0] + eol
            + "License ID:      " + licenseID + eol
            + "Expiration Date: " + expiration + eol
            + eol
            + "Java version:    " + jrestr + eol
            + "                 " + System.getProperty("java.home"));

        System.exit(0);
    }

    /**
     * Calls getLogger first so the logging flags are loaded. Returns null when the current context
     * has no ClientInfo, only that client when MultitaskingServerHandler.sessionId is zero or
     * more, and otherwise the ClientInfo of every registered session that has one.
     */
    public static Vector getUsersList() {
        AppServerImpl.getLogger();
        ClientInfo theClientInfo = (ClientInfo)VelteraSystem.get(ClientInfo.class);
        Vector v = null;
        if (theClientInfo == null) {
            v = null;
        } else {
            v = new Vector();
            if (MultitaskingServerHandler.sessionId >= 0) {
                v.addElement(theClientInfo);
            } else {
                AbstractClientThread[] threads = getThreads();
                for (AbstractClientThread t : threads) {
                    ClientInfo ci = t.getClientInfo(); 
                    if (ci != null) {
                        v.addElement(ci);
                    }
                }
            }
        }
        return v;
    }

    /**
     * Sets the customInfo
     * @param threadId the thread id
     * @param customInfo The customInfo to set
     */
    public static void setCustomInfo(int threadId, String customInfo) throws java.lang.IllegalArgumentException {
        AbstractClientThread ot = threadList.get(threadId);
        if (ot != null) {
            ot.setCustomInfo(customInfo);
        } else {
            throw new java.lang.IllegalArgumentException("Unknown thread id: " + threadId);
        }
    }

    /**
     * Gets the customInfo
     * @param threadId the thread id
     * @return Returns a String
     */
    public static String getCustomInfo(int threadId) throws java.lang.IllegalArgumentException {
        AbstractClientThread ot = threadList.get(threadId);
        if (ot != null) {
            return ot.getCustomInfo();
        } else {
            throw new java.lang.IllegalArgumentException("Unknown thread id: " + threadId);
        }
    }

    /**
     * Reads up to four whitespace-separated numbers: interval, timeout, attempts and retry period,
     * with defaults 300, 60, 0 and 0. A non-numeric token keeps that default, except attempts,
     * which becomes 0. The retry period becomes 60 only when an attempts value is present; for
     * example "120" gives {120, 60, 0, 0} and "120 30 3 10" gives {120, 30, 3, 10}.
     */
    static int[] parseCheckAlive(String s) {
        int seconds = 300;
        int timeoutSeconds = 60;
        int retries = 0;
        int retryPeriodSeconds = 0;
        StringTokenizer st = new StringTokenizer(s);
        if (st.hasMoreTokens()) {
            try {
                seconds = Integer.parseInt(st.nextToken());
            } catch (NumberFormatException e) {
            }
            if (st.hasMoreTokens()) {
                try {
                    timeoutSeconds = Integer.parseInt(st.nextToken());
                } catch (NumberFormatException e) {
                }
                if (st.hasMoreTokens()) {
                    try {
                        retries = Integer.parseInt(st.nextToken());
                    } catch (NumberFormatException e) {
                        retries = 0;
                    }
                    retryPeriodSeconds = 60;
                    if (st.hasMoreTokens()) {
                        try {
                            retryPeriodSeconds = Integer.parseInt(st.nextToken());
                        } catch (NumberFormatException e) {
                        }
                    }
                }
            }
        }
        return new int[] {seconds, timeoutSeconds, retries, retryPeriodSeconds};
    }

    /**
     * Copies the thread values under the table's lock so callers can iterate without holding it
     * while sessions are added or removed.
     */
    private static AbstractClientThread[] getThreads() {
        AbstractClientThread threads[];
        synchronized (threadList) {
            threads = new AbstractClientThread[threadList.size()];
            threadList.values().toArray(threads);
        }
        return threads;
    }

    /**
     * Copies the id-to-thread table under the table's lock so callers can iterate the keys while
     * sessions are added or removed.
     */
    private static Map<Integer, AbstractClientThread> getThreadsMap() {
        Map<Integer, AbstractClientThread> threads;
        synchronized (threadList) {
            threads = new HashMap<Integer, AbstractClientThread>(threadList);
        }
        return threads;
    }

    /**
     * Starts a daemon thread that loops for the life of the process, waking every given number of
     * seconds. Sessions already marked for a retry, and ClientThreads that run a child process,
     * are skipped. A session whose AppFactory throws IOException on getNoexit is either marked and
     * handed to a retry thread with one attempt fewer, or killed at once when attempts is 1 or
     * less.
     */
    static void checkAlive(final int seconds, final int timeoutSeconds, final int attempts, final int retryPeriodSeconds) {
        String threadName = "Check alive " + seconds + " " + timeoutSeconds;
         if (attempts > 1)
             threadName += " " + attempts + " " + timeoutSeconds;
        Thread t = new Thread(threadName) {
            @Override
            public void run() {
                while (true) {
                    AbstractClientThread[] threads = getThreads();
                    for (AbstractClientThread v : threads) {
                        if (!v.isCheckAlive()) {
                            if (!(v instanceof ClientThread) || ((ClientThread)v).getProcess() == null) {
                                AppFactory f = v.getAppFactory();
                                if (f != null) {
                                    try {
                                        f.getNoexit();
                                    } catch (IOException e) {
                                        if (logExceptionStack)
                                            AppServerImpl.warning(AppServerImpl.getLogger(), null, e);
                                        if (attempts > 1) {
                                            // Marking the session keeps later passes from probing
                                            // it again while the retry thread owns it.
                                            v.setCheckAlive(true);
                                            new Thread("Check alive: retry every " + retryPeriodSeconds + " seconds for " + (attempts - 1) + " times") {
                                                @Override
                                                public void run() {
                                                    AppServerImpl.checkAlive(v, attempts - 1, retryPeriodSeconds);
                                                }
                                            }.start();
                                        } else {
                                            AppServerImpl.kill(v);
                                        }
                                    } catch (Exception ex) {
                                        AppServerImpl.getLogger().warning("Check alive, unexpected exception:" + ex);
                                    }
                                }
                            }
                        }
                    }
                    try {
                        Thread.sleep(seconds * 1000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    /**
     * When a retry period is given, the RPC call timeout of the AppFactory's proxy handler is
     * lowered for the retries and restored afterwards. Each attempt logs the previous failure
     * before probing again; the first successful getNoexit clears the mark and stops the loop. If
     * every attempt fails, the mark is still set and the session is killed; for example attempts 3
     * in the main loop leaves 2 retries here.
     */
    private static void checkAlive(AbstractClientThread v, int retries, int retryPeriodSeconds) {
        AppFactory f = v.getAppFactory();
        RemoteInvocationHandler h = null;
        int oldValue = 0;
        if (retryPeriodSeconds > 0) { // adjust rpc call timeout
            h = (RemoteInvocationHandler) Proxy.getInvocationHandler(f);
            oldValue = h.getRpcCallTimeout();
            h.setRpcCallTimeout(retryPeriodSeconds);
        }
        Logger l = AppServerImpl.getLogger();
        for (int i = 0; i < retries; i++) {
            l.info("Check alive: attempt n. " + (i + 1) + " failed [" + v.getSessionId() + "]");
            try {
                f.getNoexit();
                v.setCheckAlive(false);
                break;
            } catch (IOException e) {
                if (logExceptionStack)
                    AppServerImpl.warning(l, null, e);
            } catch (Exception ex) {
                AppServerImpl.warning(l, "Check alive, unexpected exception:", ex);
            }
        }
        if (retryPeriodSeconds > 0) {
            h.setRpcCallTimeout(oldValue);
        }
        if (v.isCheckAlive()) {
            AppServerImpl.kill(v);
        }
    }

    /**
     * Kills the session with exit code 252 through the normal exit path, not as killed by the
     * server.
     */
    private static void kill(AbstractClientThread v) {
        int k = v.getSessionId();
        AppServerImpl.getLogger().info("Check alive failed, killing [" + k + "]");
        AppServerImpl.kill(k, 252);
    }

    /**
     * Logs the system info, then prints one line per registered session, prefixed with its id in
     * brackets.
     */
    public static void info() {
        AppServerImpl.getLogger().info(VelteraSystem.info(eol));
        Map<Integer, AbstractClientThread> threads = getThreadsMap();
        for (Integer i : threads.keySet()) {
            AbstractClientThread v = threads.get(i);
            Factory.displayUponSysOut(false, "[" + i + "] " + v.info(eol));
        }
    }

    /**
     * Kills with the client's exit request rather than the killed-by-server call.
     */
    public static void kill(final int sessionId, final int exitCode) {
        kill(sessionId, exitCode, false);
    }

    /**
     * Unknown session ids only log the request. For a known session, the client is told to exit or
     * that it was killed, on a separate thread so a slow or broken connection does not block
     * shutdown. The outcome goes into notified[0] and wakes any waiter on that array; when there
     * is no AppFactory it stays null. shutdown receives the array right after the thread starts.
     */
    public static void kill(final int sessionId, final int exitCode, final boolean killedByServer) {
        AbstractClientThread ot = threadList.get(sessionId);
        AppServerImpl.getLogger().info("kill [" + sessionId + "] exit code=" + exitCode);
        if (ot != null) {
            final Boolean[] notified = new Boolean[1]; // result of the exit call, passed to shutdown()
            if (ot.getAppFactory() != null) {
                new Thread(() -> {
                    boolean result = false;
                    try {
                        if (killedByServer)
                            ot.getAppFactory().killedByServer(exitCode);
                        else
                            ot.getAppFactory().exit("" + exitCode);
                        result = true;
                    } catch (IOException ex) {
                        // ignore
                    } finally {
                        synchronized (notified) {
                            notified[0] = Boolean.valueOf(result);
                            notified.notify(); // notified only after 'exit' triggers
                        }
                    }
                }).start();
            }
            ot.shutdown(notified);
        }
    }

    /**
     * Kills every other session as killed by the server with the given code, then the session of
     * the calling thread, if it is one, with code 0 and a normal exit, and finally ends the JVM
     * with the given code.
     */
    public static void stop(int exitCode) {
        AppServerImpl.getLogger().info("Shutting down server...");
        Map<Integer, AbstractClientThread> threads = getThreadsMap();
        Integer current = null;
        for (Integer i : threads.keySet()) {
            AbstractClientThread thr = threads.get(i);
            if (thr == Thread.currentThread()) {
                current = i;
            } else {
                kill(i, exitCode, true);
            }
        }
        if (current != null) {
            kill(current, 0, false); // Exit normally only once all threads have been killed
        }
        System.exit(exitCode);
    }

    /**
     * Removing the entry first means a second call for the same id finds nothing and skips the
     * count update.
     */
    public static void cleanUp(int sessionId, Logger l) {
        AbstractClientThread v = threadList.remove(Integer.valueOf(sessionId));
        if (v != null) {
            cleanUp(v, l);
        }
    }

    /**
     * Reverses add for one session: with more than one session under the client id, the session
     * count drops and, for a web ClientThread, the web count too; the last session removes the
     * whole entry. A missing entry is only logged. The thread's environment is destroyed in every
     * case.
     */
    public static void cleanUp(AbstractClientThread v, Logger l) {
        Logger logger = (l != null) ? l : AppServerImpl.getLogger();
        String init = v.getUnivoqueId();
        int[] ii = clientList.get(init);
        if (ii == null) {
        logger.warning("client not found [" + v.hostaddress + "]");
        } else if (ii[0] > 1) {
            ii[0]--;
            if (v instanceof ClientThread && ((ClientThread)v).isWebClient) {
                ii[1]--;
            }
        } else {
        clientList.remove(init);
        }
        logger.info("cleanUp [" + v + "]");
        logger.info("remove " + v + "=" + VelteraSystem.destroyAndFinalizeEnv(v));
    }

    /**
     * A first session of a client is checked against the limit before its entry is added, passing
     * null as the current entry. A later session increments its counts first and then checks, so
     * the new session is already included. The session goes into threadList only after
     * Config.checkUserLimit returns.
     */
    public static void add(int sessionId, AbstractClientThread t) {
        boolean isWebClient = t instanceof ClientThread && ((ClientThread)t).isWebClient;
        String init = t.getUnivoqueId();
        int[] ii = clientList.get(init);
        if (ii == null) {
            clientLimit = Config.checkUserLimit(getClientListCount(), (isWebClient ? getWebClientListCount() : -1), ii);
            clientList.put(init, new int[] {1,isWebClient ? 1 : 0});
        } else {
            ii[0]++;
            if (isWebClient) {
                ii[1]++;
            }
            clientLimit = Config.checkUserLimit(getClientListCount(), (isWebClient ? getWebClientListCount() : -1), ii);
        }
        threadList.put(sessionId, t);
    }

    /**
     * Same as the full start with no IDE settings and no deployment folder.
     */
    public static int start(
            String hostname,
            int port,
            Session session,
            String program,
            String args[],
            String env[],
            AppFactory f) throws IOException {
        return start(hostname, port, session, program, args, env, null, null, f);
    }

    /**
     * Creates the ClientThread for the session, attaches the IDE settings and folder before
     * starting it, and returns the session id from the Session.
     */
    public static int start(
            String hostname,
            int port,
            Session session,
            String program,
            String args[],
            String env[],
            Map<String, String> ideSettings,
            String ideDeploymentFolder,
            AppFactory f) throws IOException {
        int sessionId = session.getSessionId();
        Integer sessionIdObj = Integer.valueOf(sessionId);
        ClientThread clientLoop = new ClientThread(session, f, program, hostname, port, args, env);
        clientLoop.setIdeSettings(ideSettings);
        clientLoop.setIdeDeploymentFolder(ideDeploymentFolder);
        clientLoop.start();
        return sessionIdObj;
    }

    /**
     * Registers the message loop under its session id before doStart, so the session is already
     * counted and findable while it starts.
     */
    public static ServerCall getServerCall(
            String hostname,
            int port,
            int sessionId,
            int cis,
            String args[],
            DualRpcServerDispatcher dispatcher) {
        ServerCallMessageLoop m = new ServerCallMessageLoop(sessionId, cis, hostname, port, args, dispatcher);
        AppServerImpl.add(sessionId, m);
        return m.doStart();
    }

    static int getUserCount() {
        return threadList.size();
    }

    /**
     * Returns 0 when the message was delivered, -3 when the AppFactory threw IOException, and -2
     * when the session is unknown or has no AppFactory.
     */
    public static int sendMessage(int sessionId, String msg, String title, boolean type) {
        AbstractClientThread v = threadList.get(Integer.valueOf(sessionId));
        if (v != null) {
            AppFactory appFactory = v.getAppFactory();
            if (appFactory != null) {
                try {
					appFactory.sendMessage(msg, title, type);
					return 0;
				} catch (IOException ioe) {
					return -3;
				}
            }
        }
        return -2;
    }
}
