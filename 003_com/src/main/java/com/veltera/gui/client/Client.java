package com.veltera.gui.client;

import com.veltera.gui.GuiFactory;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.client.ClientCaller;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.Version;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * The client's object table: every object the server refers to (windows, controls, fonts,
 * images ...) gets an int id here. Ids start at 1 and are not reused, so a stale id finds nothing.
 */
public class Client {

	/** a client started from the web (Java Web Start) */
	private static final boolean webClient = System.getProperty("javawebstart.version") != null;

	private static volatile boolean exiting;

	/** the exit code the last run that left the JVM on (noexit) ended with */
	static volatile int status;

	/** the login of -user and -password, for A$LOGIN */
	private static String user;
	private static String password;

	private final Vector<Object> objects = new Vector<Object>();

	/** configuration pairs (name, value) the server sets as veltera.name for the program */
	private String[][] options;
	/** the factory the program's windows are built with (null: the default one) */
	private GuiFactory guiFactory;

	public Client() {
	}

	public Client(String[][] options, GuiFactory guiFactory) {
		this.options = options;
		this.guiFactory = guiFactory;
	}

	/**
	 * The thin client's start, as lib.ISL runs it in a JVM of its own: the arguments of init; the
	 * JVM ends with the program's exit code when the program has ended.
	 */
	public static void main(String[] args) throws UpdateException, IOException {
		new Client().init(args);
		System.exit(status);
	}

	/**
	 * Runs a program on the application server and returns when it ends (the JVM goes on, as for
	 * the clients the client listener starts):
	 * [-nodisconnecterr] [-noupdate] [-hostname host] [-port port] [-user user] [-password pwd]
	 * ([-c remote-config] [-lc local-config] [-d [-debugport port]] (program | -utility name) [arg ...] | -info | -v).
	 */
	public void init(String[] args) throws UpdateException, IOException {
		String hostname = "localhost";
		String port = ClientHandler.getDefaultPort();
		String config = null;
		boolean nodisconnecterr = false;
		String[] gd = null;
		boolean ald = false;
		int i = 0;
		// Options end at the first argument that does not start with "-", which is the program
		// name.
		for (; i < args.length && args[i].startsWith("-"); i++) {
			if (args[i].equals("-nodisconnecterr")) {
				nodisconnecterr = true;
			} else if (args[i].equals("-noupdate")) {
				// no update check: checkUpdatesFile stays null
			} else if (args[i].equals("-d")) {
				// -debugport is only taken after -d, because gd stays null until then. Before -d
				// it ends parsing and the check below rejects it.
				gd = new String[] {"true", ""};
			} else if (args[i].equals("-v")) {
				Version.main(new String[0]);
				return;
			} else if (args[i].equals("-info")) {
				// -info becomes the program ASA$INFO, and the arguments after it become that
				// program's arguments.
				args[i] = "ASA$INFO";
				break;
			} else if (i + 1 == args.length) {
				break;
			} else if (args[i].equals("-hostname")) {
				hostname = args[++i];
			} else if (args[i].equals("-port")) {
				port = args[++i];
			} else if (args[i].equals("-c")) {
				config = args[++i];
			} else if (args[i].equals("-lc")) {
				Config.loadConfig(args[++i]);
				// read by every Config made after, as those of the Worker threads that do the program's work
				System.setProperty("veltera.conf", args[i]);
			} else if (args[i].equals("-user")) {
				user = args[++i];
			} else if (args[i].equals("-password")) {
				password = args[++i];
			} else if (args[i].equals("-debugport") && gd != null) {
				gd[1] = args[++i];
			} else if (args[i].equals("-utility")) {
				ald = true;
				// The index moves to the name first, so the prepared name replaces the raw one in
				// place and is run as the program.
				args[++i] = Factory.prepareCallName(args[i]);
				break;
			} else {
				// also -panel, -admin, -uc, -update and -timeout: nothing in the suite does them
				break;
			}
		}
		// Nothing left, or an option still unread: there is no program to run.
		if (i >= args.length || args[i].startsWith("-")) {
			throw new IllegalArgumentException("Usage: [-nodisconnecterr] [-noupdate] [-hostname host] [-port port]"
					+ " [-user user] [-password pwd] ([-c config] [-lc local-config] [-d [-debugport port]]"
					+ " (program | -utility name) [arg ...] | -info | -v)");
		}
		String[] progArgs = new String[args.length - i - 1];
		System.arraycopy(args, i + 1, progArgs, 0, progArgs.length);
		run(hostname, port, args[i], progArgs, config, options, guiFactory, false, nodisconnecterr, gd, ald);
	}

	/**
	 * One program run through a ClientHandler, returning when it ends; a redirect from the server
	 * is followed. A run aside (made from within another session) leaves that session's caller in
	 * place.
	 */
	private static void run(String hostname, String port, String program, String[] args, String config,
			String[][] options, GuiFactory guiFactory, boolean aside, boolean nodisconnecterr, String[] gd, boolean ald)
			throws UpdateException {
		// Kept so that the finally block puts this session's caller back after the nested run,
		// even when the run throws.
		ClientCaller caller = aside ? RemoteRegistry.getClientCaller() : null;
		try {
			while (true) {
				try {
					// A run aside is always treated as with -nodisconnecterr.
					new ClientHandler().init(hostname, port, program, args, config, true, null, options,
							aside || nodisconnecterr, gd, ald, null, null, guiFactory);
					return;
				} catch (RedirectException e) {
					// Each RedirectException starts a new handler at the host and port it names.
					// Any other exception leaves the loop.
					hostname = e.host;
					port = e.port;
				}
			}
		} finally {
			if (caller != null)
				RemoteRegistry.setClientCaller(caller);
		}
	}

	/**
	 * Asks the application server (ASA$DEBUG start) to open the debug listener on debugPort (empty
	 * or "0": the server's default). The exit code the server answers with: 0 once a single-tasking
	 * server listens, 99 from a multitasking one (its program's run opens it); -1 when the run got
	 * no answer or was refused for an update.
	 */
	public static int startDebugListener(String host, String port, String debugPort) throws IOException {
		// Preset so that a run which never sets the status reports -1.
		status = -1;
		try {
			run(host, port, "ASA$DEBUG", new String[] {"start", "", debugPort}, null, null, null, true, false, null, false);
		} catch (UpdateException e) {
			return -1;
		}
		return status;
	}

	/**
	 * Asks the application server (ASA$DEBUG stop) to close the debug listener.
	 */
	public static void stopDebugListener(String host, String port) throws IOException {
		try {
			run(host, port, "ASA$DEBUG", new String[] {"stop"}, null, null, null, true, false, null, false);
		} catch (UpdateException e) {
			// The UpdateException is wrapped because this method only declares IOException.
			throw new IOException(e);
		}
	}

	/**
	 * Starts the graphical debugger on the debug port of host in thin-client mode. ownProcess: in
	 * a new JVM, returning once it reports "Ready"; otherwise in this JVM, returning when the
	 * debugger is closed. The class is reached by name, as the debugger reaches this one.
	 */
	public static void startGraphDebugger(String host, String port, boolean ownProcess) throws IOException {
		String[] argv = new String[] {"-r_notifyclient", host, port};
		String debugger = "com.veltera.debugger.GraphDebugger";
		if (!ownProcess) {
			try {
				// The cast makes argv the single String[] argument instead of the varargs array.
				Class.forName(debugger).getMethod("main", String[].class).invoke(null, (Object) argv);
			} catch (InvocationTargetException e) {
				// The debugger's own IOException is rethrown unchanged; any other cause is
				// wrapped.
				if (e.getCause() instanceof IOException)
					throw (IOException) e.getCause();
				throw new IOException(e.getCause());
			} catch (ReflectiveOperationException e) {
				throw new IOException(e);
			}
			return;
		}
		// Uses the same java executable and class path as this JVM, so the child finds the
		// debugger class.
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin"
				+ File.separator + "java", "-cp", System.getProperty("java.class.path"), debugger,
				argv[0], argv[1], argv[2]);
		// Stderr is merged into stdout so the one reader sees all output and the child cannot
		// stall on an unread error pipe.
		pb.redirectErrorStream(true);
		final BufferedReader in = new BufferedReader(new InputStreamReader(pb.start().getInputStream()));
		String line;
		// Also returns when the process ends before it prints "Ready" (readLine gives null).
		while ((line = in.readLine()) != null && !line.equals("Ready")) {
			System.out.println(line);
		}
		// the rest of the debugger's output goes on to this console
		Thread t = new Thread(() -> {
			try {
				String s;
				while ((s = in.readLine()) != null)
					System.out.println(s);
			} catch (IOException e) {
			}
		});
		// A daemon thread, so the echo does not keep this JVM alive.
		t.setDaemon(true);
		t.start();
	}

	public static boolean isWebClient() {
		return webClient;
	}

	public static void setExiting(boolean exiting) {
		Client.exiting = exiting;
	}

	public static boolean isExiting() {
		return exiting;
	}

	/**
	 * The user name and password the client holds for A$LOGIN (its -user and -password), or null
	 * when it was started with neither: then A$LOGIN asks for them itself.
	 */
	public static String[] login() {
		// Either value given alone still yields an array, with null for the other.
		return user == null && password == null ? null : new String[] {user, password};
	}

	public synchronized int setId(Object obj) {
		objects.addElement(obj);
		// Ids are 1-based: the first object gets 1, the tenth gets 10.
		return objects.size();
	}

	public synchronized Object getId(int id) {
		// Out-of-range ids give null, and so do deleted ones.
		if (id < 1 || id > objects.size())
			return null;
		return objects.elementAt(id - 1);
	}

	public synchronized void delId(int id) {
		if (id >= 1 && id <= objects.size())
			objects.setElementAt(null, id - 1);
	}

	/**
	 * The id of an object in the table; one not in it yet gets a new id (the clients' getFontIfExist
	 * hands out the fonts of getAllLocalFonts this way).
	 */
	public synchronized int getHandle(Object obj) {
		int i = objects.indexOf(obj);
		// indexOf compares with equals, so an object equal to one already in the table gets that
		// object's id.
		return (i < 0) ? setId(obj) : i + 1;
	}

	/**
	 * A copy of the objects now in the table.
	 */
	public synchronized Vector getObjectsId() {
		// Deleted slots are skipped, so positions in the copy are not ids.
		Vector v = new Vector();
		for (Object o : objects) {
			if (o != null)
				v.addElement(o);
		}
		return v;
	}
}
