package com.veltera.debugger.commandline;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import com.veltera.debugger.DebugResponse;
import com.veltera.debugger.DebugUtilities;
import com.veltera.debugger.DebuggerInvoker;
import com.veltera.debugger.VelteraDebugger;
import com.veltera.debugger.commands.RunCommand;
import com.veltera.rts.CallLoader;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.RuntimeProperties;
import com.veltera.rts.VelteraClass;

/**
 * The console debugger: "ConsoleDebugger [-vi] [options] program [arguments]" starts the program
 * in a child JVM and debugs it; "ConsoleDebugger -r [host [port]]" attaches to a program waiting
 * for a debugger; "-v" shows the version.
 */
public class ConsoleDebugger extends CommandLineDebugger {

	public ConsoleDebugger() {
		super(new DebuggerInvoker());
	}

	public static void main(String[] args) throws Exception {
		Config.markCurrentThread();
		// Messages and number formats come out in English whatever the system locale.
		Locale.setDefault(Locale.ENGLISH);
		new ConsoleDebugger().init(args);
	}

	public void version(PrintStream out, ResourceBundle rb) {
		out.println(getName() + " " + RuntimeProperties.getFullVersionNumber());
		out.println(RuntimeProperties.getProductCopyright());
	}

	public String getPrompt() {
		return "(dbg) ";
	}

	public String getName() {
		return "ConsoleDebugger";
	}

	public String getRemoteOptionName() {
		return "-r";
	}

	/**
	 * The default prefix of the configuration properties (and the default licence data, which is
	 * checked as usual).
	 */
	public void setPrefix() {
		Config.setLicense(null, (byte[]) null, (byte[]) null);
	}

	/**
	 * True when the class is a COBOL program; it is looked up on the class path, then with the
	 * configured code prefix.
	 */
	public boolean velteRaProgram(String program, String[] args) throws ClassNotFoundException {
		// Both checks use loadClass below, so a class found only through the code prefix still
		// counts.
		return VelteraClass.class.isAssignableFrom(loadClass(program));
	}

	/**
	 * True when the program was compiled with debug information.
	 */
	public boolean isDebuggable(String program) throws ClassNotFoundException {
		return VelteraDebugger.class.isAssignableFrom(loadClass(program));
	}

	private static Class loadClass(String className) throws ClassNotFoundException {
		try {
			return DebugUtilities.classForNameNoInitialize(className);
		} catch (ClassNotFoundException e) {
			// Retries with a loader for the configured code prefix, "" when unset; with no loader
			// the original ClassNotFoundException is rethrown.
			CallLoader loader = CallLoader.getInstance(Config.getProperty3("veltera.code_prefix", ""));
			if (loader != null) {
				return loader.loadClass(className);
			}
			throw e;
		}
	}

	/**
	 * Starts the program (args: JVM options, class and its arguments) in a child JVM waiting for
	 * the debugger; gives the port it listens on, 0 or less on failure.
	 */
	public int launchCobolProgram(String[] args) {
		// A new list, so adding to it leaves the JVM argument list untouched; the caller's
		// options, class and arguments follow those arguments.
		List<String> argv = new ArrayList<String>(Factory.getJVMArguments());
		for (int i = 0; i < args.length; i++) {
			argv.add(args[i]);
		}
		return invoker.launchVelteRaProgram(argv.toArray(new String[argv.size()]));
	}

	/**
	 * Waits for the program to stop the first time, shows where, and loads the debug information
	 * of that program; gives the return code of the response (103: the program ended). A program
	 * launched here waits in Debugger.init for the run command; one attached to stops by itself.
	 */
	public int processGetInfo(boolean remote) {
		// A program attached to has stopped by itself, so only its response is awaited; a launched
		// one is released with a run command.
		DebugResponse resp = remote ? invoker.getResponse() : invoker.processCommand(new RunCommand());
		if (resp == null) {
			// No response is taken as the program having ended.
			return 103;
		}
		String program = resp.getLastProgram();
		if (program != null && program.length() > 0) {
			// Debug information is replaced only when the response names a program; otherwise the
			// current information stays.
			invoker.setInfo(invoker.getInfo(program, false, false));
		}
		if (resp.getMessage() != null) {
			System.out.print(resp.getMessage());
		}
		return resp.getReturnCode();
	}
}
