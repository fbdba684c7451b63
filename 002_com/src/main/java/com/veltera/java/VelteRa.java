package com.veltera.java;

import com.veltera.rts.AcceptException;
import com.veltera.rts.CallLoader;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.LayoutExceptionCobol;
import com.veltera.rts.NoExit;
import com.veltera.rts.StopRunException;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * This static class offers a set of utilities to run COBOL programs from a
 * Java class.
 * 
 * A program can be called in this way:
 * 
 * <pre>
 * <code>
 * VelteRa.call(
 *	  "cobolprog", // COBOL program name
 * 	  null // no parameters
 * 	  );
 * </code>
 * </pre>
 * 
 * <p>
 * A called program can be canceled with this code:
 * 
 * <pre>
 * <code>
 * VelteRa.cancel(
 *	  "cobolprog" // COBOL program name
 *	  );
 * </code>
 * </pre>
 */
public class VelteRa implements VelteraCall {

	/** for no arguments call **/
	public static final Object[] NOARGS = new Object[0];
	/**
	 * Its own empty array, so it is a separate instance from NOARGS.
	 */
	public static final Object[] NOARGS_CP = new Object[0];

	private final static String[] dummyCmdLine = new String[0];

	@Override
	public Object call(Object[] p0) {
		return null;
	}

	@Override
	public void perform(int n0, int n1) {
	}

	@Override
	public void finalize() {
	}

	/**
	 * Stop the run units and remove the current thread from VelteraSystem
	 * @throws VelteraRuntimeException
	 */
	public static void tidy() throws VelteraRuntimeException {
		// Both the rts and rts_n factories are stopped before the thread is removed from
		// VelteraSystem.
		com.veltera.rts.Factory.stopRun(0, false);
		com.veltera.rts_n.Factory.stopRun(0, false);
		VelteraSystem.removeThread(Thread.currentThread());
	}
	
	/**
	 * The same as {@link #call(String, Object[], boolean, Object[])} with
	 * stopByOS = true and environment = null.
	 * Stops the Java VM when a COBOL stoprun is executed.
	 */
	public static int call(String program, Object[] args)
					throws VelteraRuntimeException {
		return call(program, args, true, null);
	}
	
	/**
	 * The same as {@link #call(String, Object[], boolean, Object[])} with
	 * environment = null.
	 * Stops the Java VM when a COBOL stoprun is executed.
	 */
	public static int call(String program, Object[] runArgs, boolean stopByOS)
					throws VelteraRuntimeException {
		return call(program, runArgs, stopByOS, null);
	}

	/**
	 * Call a COBOL program.
	 * <p>
	 * Stops the Java VM with the exit code of the COBOL STOP RUN when one is
	 * executed.
	 * 
	 * @param program
	 *            program name
	 * @param runArgs
	 *            parameter list
	 * @param stopByOS
	 *            true means the OS will be stopped when a COBOL STOP RUN is
	 *            executed
	 * @param environment
	 *            environment changes. Can be null.
	 * @return program return value
	 * @throws VelteraRuntimeException
	 */
	public static int call(String program, Object[] runArgs, boolean stopByOS,
			Object[] environment) throws VelteraRuntimeException {
		int ret = 0;
		try {
			ret = com.veltera.java.internal.VelteRa._call(program, runArgs, stopByOS, environment, null);
		} catch(StopRunException sre) {
			// stopByOS is ignored here: any STOP RUN that reaches this point ends the JVM with the
			// COBOL exit code.
			System.exit(sre.getExitCode());
		}
		return ret;
	}

	/**
	 * The same as {@link #call(String, String[], Object[])} with
	 * environment = null.
	 * Stops the Java VM when a COBOL stoprun is executed.
	 */
	public static int call(String program, String[] args)
					throws VelteraRuntimeException {
		return call(program, args, null);
	}

	/**
	 * The same as {@link #call(String, Object[], boolean, Object[])} with
	 * stopByOS = true, setting the command line arguments for the duration
	 * of the call.
	 * Stops the Java VM when a COBOL stoprun is executed.
	 * Convenient to call a COBOL program from command line. 
	 * @param program
	 *            program name.
	 * @param gArgs
	 *            array of command line arguments
	 * @param env
	 *            environment changes. Can be null.
	 * @throws VelteraRuntimeException
	 *             VelteraRuntimeException
	 */
	public static int call(String program, String[] gArgs, Object[] env)
			throws VelteraRuntimeException {
		// The arguments are global only for the duration of the call. If the call throws, the
		// reset to an empty array is skipped and gArgs keeps these values.
		Factory.get().gArgs = gArgs;
		// The same strings are also passed as the program's call arguments.
		int ret = call(program, gArgs, true, env);
		Factory.get().gArgs = dummyCmdLine;
		return ret;
	}

	/**
	 * The same as {@link #callNoStop(String, Object[], Object[])} with
	 * environment = null.
	 * A StopRunAsException will be notified when a COBOL stoprun is executed.
	 */
	public static int callNoStop(String program, Object[] runArgs)
			throws StopRunAsException, VelteraRuntimeException, AssertionError {
		return callNoStop(program, runArgs, null);
	}

	/**
	 * Call a COBOL program without stopping the Java VM.
	 * <p>
	 * A COBOL stop run executed during the call is reported as a
	 * StopRunAsException.
	 * 
	 * @param program
	 *            program name
	 * @param runArgs
	 *            parameter list
	 * @param enviroment
	 *            environment changes. Can be null.
	 * @return program return value
	 * @exception StopRunAsException
	 *             in case of a stoprun.
	 * @throws VelteraRuntimeException
	 */
	public static int callNoStop(String program, Object[] runArgs, Object[] enviroment)
			throws StopRunAsException, VelteraRuntimeException, AssertionError {
		int ret = 0;
		StopRunException sre = null;
		VelteraRuntimeException cse = null;
		AssertionError ae = null;
		try {
			// NoExit is registered for the duration of the call and always removed in finally,
			// even when the call fails.
			VelteraSystem.set(NoExit.class, new NoExit());
			ret = com.veltera.java.internal.VelteRa._call(program, runArgs, false, enviroment, null);
		} catch (StopRunException e) {
			sre = e;
		} catch (AssertionError e) {
			ae = e;
		} catch (VelteraRuntimeException e) {
			cse = e;
		} finally {
			VelteraSystem.remove(NoExit.class);
		}

		// Exceptions are rethrown only after NoExit is removed. A stop run comes first, then a
		// runtime exception, then an AssertionError; at most one is caught, so the order matters
		// only for which catch clause runs.
		if (sre != null) {
			throw new StopRunAsException(sre);
		} else if (cse != null) {
			throw cse;
		} else if (ae != null) {
			throw ae;
		}

		return ret;
	}

	/**
	 * Call cancel with parameter program
	 * 
	 * @param program
	 *            name of the program to cancel
	 * @throws VelteraRuntimeException
	 */
	public static void cancel(String program) throws VelteraRuntimeException {
		Factory.cancel(program);
	}

	/**
	 * Cancel all programs.
	 * 
	 * @throws VelteraRuntimeException
	 */
	public static void cancelAll() throws VelteraRuntimeException {
		Factory.cancelAll();
	}

	/**
	 * Set the value for the ObjectCOBOL environmental variable name.
	 */
	public static void setEnvironment(String name, String value) {
		Factory.setEnv(name, value);
	}

	/**
	 * @return The list of all ObjectCOBOL environment variables, sorted by
	 *         name ignoring case.
	 */
	public static Map<String, String> getEnvironmentList() {
		// load config data
		Properties cfg = Config.getPrefixedProperties();
		// Names that differ only in case compare equal, so the last one read replaces the earlier
		// one's value while keeping the first one's key.
		Map<String, String> map = new TreeMap<String, String>( 
				/* String comparator used to extract property names */
				new java.util.Comparator<String>() {
					public int compare(String w1, String w2) {
						return w1.compareToIgnoreCase(w2);
					}
				}
		);
		for (Enumeration<?> en = cfg.propertyNames(); en.hasMoreElements(); ) {
			String prop = (String) en.nextElement();
			map.put(prop, cfg.getProperty(prop));
		}
		return map;
	}

	/**
	 * @param name
	 *            of the environment variable
	 * @return The value of the ObjectCOBOL environment variable name, or null
	 *         if it cannot be accepted.
	 */
	public static String getEnvironment(String name) {
		String ret = null;
		try {
			ret = Factory.acceptFromEnv(name, true);
		} catch (AcceptException e) {
			ret = null;
		}
		return ret;
	}

	/**
	 * Load or reload the specified properties file.
	 * 
	 * @param propertyFile
	 *            properties file
	 * @exception IOException
	 *                if propertyFile cannot be reached
	 */
	public static void loadEnvironment(java.io.File propertyFile)
			throws IOException {
		Config.reloadProperties(propertyFile, true);
	}

	/**
	 * Load or reload the specified properties file.
	 * 
	 * @param propertyFile
	 *            properties file
	 * @param reloadCache
	 *            cache is reloaded only if this flag is true.
	 * @exception IOException
	 *                if propertyFile cannot be reached
	 */
	public static void loadEnvironment(File propertyFile, boolean reloadCache)
			throws IOException {
		Config.reloadProperties(propertyFile, reloadCache);
	}

	/**
	 * Return the stacktrace and related information of the given exception
	 * as a string.
	 */
	public static String getStackTrace(Throwable exc) {
		LayoutExceptionCobol layout = new LayoutExceptionCobol(
				exc);
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		layout.printStackTrace(pw);
		pw.close();
		return sw.toString();
	}

	/**
	 * Register the ResultSets of the SQL OPEN CURSOR statements executed by a
	 * COBOL programs called using the
	 * {@link VelteRa#call(String, Object[])} or
	 * {@link VelteRa#callNoStop(String, Object[])}
	 * 
	 * <p>
	 * To get the ResultSets of the executed program use the
	 * {@link VelteRa#getResultSets()} method.
	 * 
	 */

	public static void registerResultSets() {
		Factory.getCalls().registerResultSets();
	}

	/**
	 * Get the ResultSets of the SQL OPEN CURSOR statements executed by a COBOL
	 * program called using the {@link VelteRa#call(String, Object[])} or
	 * {@link VelteRa#callNoStop(String, Object[])} if the
	 * {@link VelteRa#registerResultSets()} method has been invoked previously
	 */
	public static ResultSet[] getResultSets() {
		return Factory.getCalls().getResults();
	}

	/**
	 * Verify if <code>program</code> can be loaded
	 * 
	 * @return true if program exists false otherwise
	 */
	public static boolean exists(String program) {
		// Loads through the current CallLoader when there is one, otherwise by class name. Any
		// Throwable, including linkage errors, counts as not existing.
		String prName = Factory.prepareCallName(program);
		CallLoader cll = Factory.getLoader();
		try {
			if (cll != null) {
				cll.loadClass(prName);
			} else {
				Factory.classForName(prName);
			}
			return true;
		} catch (Throwable t) {
			return false;
		}
	}
}
