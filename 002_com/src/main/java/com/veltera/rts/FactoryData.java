package com.veltera.rts;

import com.veltera.gui.ClientCall;
import com.veltera.gui.ScreenUtility;
import com.veltera.io.CobolFile;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * Shared runtime resources.
 * Contains the information which needs to be shared by the various
 * runtime packages.
 */

public class FactoryData implements Finalizable, RuntimeErrorsNumbers,
		PropertyChangeListener, Serializable {

	/**
	 * Shared list of Class objects of programs (
	 * <strong>Shared by compiled COBOL programs </strong>)
	 */
	public Hashtable<String, CallType> callsTypes = new Hashtable<String, CallType>();

	/**
	 * Default thread depending data, used when no per-thread data is registered
	 */
	private ThreadDependingData ptdd = new ThreadDependingData();

	private Hashtable htdd;

	/**
	 * Shared extern variables (
	 * <strong>Shared by compiled COBOL programs</strong>)
	 */
	public Hashtable externVars = new Hashtable();

	/**
	 * Shared list of open monitored dialogs (
	 * <strong>Shared by compiled COBOL programs and runtime library</strong>)
	 */
	public final LinkedList monitorList = new LinkedList();

	/**
	 * Shared memory pages (
	 * <strong>Shared by compiled COBOL programs and runtime library</strong>)
	 */
	public Hashtable sharedMem = new Hashtable();

	/**
	 * List of opened external CobolFile
	 */
	public final Hashtable extFiles = new Hashtable();
	
	/**
	 * Key of the current call loader; a new loader is created only when prefix or code path flag
	 * differ.
	 */
	private static class LoaderDesc {
		final String codePrefix;
		final boolean applyCodePath;
		LoaderDesc(String codePrefix, boolean applyCodePath) {
			this.codePrefix = codePrefix;
			this.applyCodePath = applyCodePath;
		}
		boolean equals(String codePrefix, boolean applyCodePath) {
			return this.codePrefix.equals(codePrefix) &&
				this.applyCodePath == applyCodePath;
		}
	}

	/**
	 * Initial key of empty prefix and false; a first request with those values returns the
	 * still-null loader field.
	 */
	private LoaderDesc loaderDesc = new LoaderDesc("", false);

	/**
	 * Shared CallLoader (
	 * <strong>Shared by compiled COBOL programs</strong> modules and by
	 * runtime).
	 */
	public CallLoader loader;

	/**
	 * Shared ClientCall. Used by calls in order to send data to
	 * hClient.
	 */
	public ClientCall clientCall;

	/**
	 * Shared RemoteConnections. Used by calls in order to send data to a
	 * remote JVM.
	 */
	public RemoteConnections remoteConns = new RemoteConnections();

	/**
	 * False if STOP RUN shouldn't terminate the JVM
	 */
	public boolean closeOnExit;

	/**
	 * List of recursive call loaded in the previous loader
	 */
	public Hashtable recurCallList;

	/**
	 * True if the comma is the decimal point.
	 */
	public boolean decimalPointIsComma;

	/**
	 * Currency for edited numbers.
	 */
	public char currencyChar;

	/**
	 * To set a specific automated action of a dialog object
	 */
	public Hashtable automatedActionTable = new Hashtable();

	/**
	 * Runtime log
	 */
	public Logger log;
	/**
	 * Logger generic
	 */
	public Logger anyLog;

	/**
	 * If so lets log lib calls
	 */
	public boolean traceLib;

	/**
	 * The current resource bundle
	 */
	public ResourceBundle resource;
	/**
	 * The system resource bundle, which contains properties which 
	 * are used as fall back during the search of a resource key.
	 */
	public ResourceBundle systemResource;
	
	/**
	 * Java System Args<br>
	 * 
	 * @see Factory#setArgs(String[])
	 * @see Factory#getXArgsLength()
	 * @see Factory#getXArg(int)
	 */
	public Factory xArgs = new Factory();

	/**
	 * <code>jgoto</code> utility args (
	 * <strong>Used by compiled COBOL programs</strong>)
	 */
	public String[] gArgs;

	/**
	 * Buffer for ENVIRONMENT-NAME
	 * 
	 * <pre>
	 * envName - contains name of environment variable
	 * envValue - value of variable
	 * </pre>
	 * 
	 */
	public String envName, envValue;

	/**
	 * call handler for prog_id_only call
	 */
	public CallHandler callHandler;

	/**
	 * window creation hook (veltera.gui.window.hook)
	 */
	public WindowCreateHandler windowCreateHandler;

	public FactoryData() {
		Config.addChangeListener(this);
		log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		anyLog = LoggerFactory.get(-1);
		// Library call tracing is enabled by the presence of the logger for level 1024.
		traceLib = LoggerFactory.get(LoggerFactory.TR_LIB_STACK) != null;
		LoggerFactory.addPropertyChangeListener(this);
		// publish resource properties to GUI Factory
		String variablePrefix = Config.getPrefix();
		decimalPointIsComma = Config.getBooleanProperty(variablePrefix + "runtime.decimal_point_is_comma", false);
		currencyChar = Config.getProperty3(variablePrefix + "runtime.currency", "$").charAt(0);
		// Resource and file properties configured at startup are copied to the GUI factory; IO
		// failures there are ignored.
		final String[] val = new String[] { variablePrefix + "file.indd",
				variablePrefix + "file.outdd",
				variablePrefix + "resource.country",
				variablePrefix + "resource.file",
				variablePrefix + "resource.language",
				variablePrefix + "resource.variant" };
		for (int i = 0; i < val.length; i++) {
			String s = Config.getProperty3(val[i], (String) null);
			if (s != null) {
				try {
					ScreenUtility.getGuiFactory().setProperty(val[i], s);
				} catch (IOException e) {
				}
			}
		}
		// end publish
	}

	public void createCallHandler(String className,
			String codePrefix, boolean applyCodePath) {
		try {
			CallLoader loader = getCallLoader(codePrefix, applyCodePath);
			Class handler;
			// Without a call loader the class is loaded directly; any failure is printed and
			// leaves callHandler unchanged.
			if (loader != null) {
				handler = loader.loadClass(className);
			} else {
				handler = Factory.classForName(className);
			}
			callHandler = (CallHandler) handler.newInstance();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public void createWindowCreateHandler(String className,
			String codePrefix, boolean applyCodePath) {
		try {
			CallLoader loader = getCallLoader(codePrefix, applyCodePath);
			Class handler;
			// Like createCallHandler: any failure is printed and leaves windowCreateHandler unset.
			if (loader != null) {
				handler = loader.loadClass(className);
			} else {
				handler = Factory.classForName(className);
			}
			windowCreateHandler = (WindowCreateHandler) handler.newInstance();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public CallLoader getCallLoader(String codePrefix, boolean applyCodePath) {
		if (!loaderDesc.equals(codePrefix, applyCodePath)) {
			loaderDesc = new LoaderDesc(codePrefix, applyCodePath);
			loader = CallLoader.getInstance(codePrefix, applyCodePath);
		}
		return loader;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		String variablePrefix = Config.getPrefix();
		// Resource bundles are dropped so they are looked up again with the new settings.
		if (name.startsWith(variablePrefix + "resource.")) {
			// clear the resource bundle
			resource = null;
			systemResource = null;
			try {
				ScreenUtility.getGuiFactory().setProperty(name,
						(String) evt.getNewValue());
			} catch (IOException e) {
			}

		} else if (name.equals(variablePrefix + "tracelevel")) {
			log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
			anyLog = LoggerFactory.get(-1);
			traceLib = LoggerFactory.get(LoggerFactory.TR_LIB_STACK) != null;

		} else if (name.equals(variablePrefix + "remote.code_prefix")) {
			// remoteConns must be set before this property can change, or this throws.
			remoteConns.load();

		} else if (name.equals(variablePrefix + "code_prefix")) {
			// Cached call types are cleared because the code prefix they were resolved with
			// changed.
			callsTypes.clear();
		}
	}

	/**
	 * To get all RemoteConnections
	 * 
	 * @return RemoteConnections
	 */
	public RemoteConnections getRemoteConnections() {
		return remoteConns;
	}

	/**
	 * Add new ThreadDependingData for the given thread
	 */
	public synchronized void addThreadDependingData(Thread th) {
		// The table is created on the first registered thread and dropped when the last one is
		// removed, so getTdd can skip the lookup.
		if (htdd == null) {
			htdd = new Hashtable();
		}
		htdd.put(th, new ThreadDependingData());
	}

	/**
	 * Remove ThreadDependingData for the given thread
	 */
	public synchronized void removeThreadDependingData(Thread th) {
		if (htdd != null && htdd.remove(th) != null && htdd.isEmpty()) {
			htdd = null;
		}
	}

	/**
	 * To get the ThreadDependingData of the current thread
	 * 
	 * @return ThreadDependingData
	 */
	public ThreadDependingData getTdd() {
		ThreadDependingData ret;
		if (htdd == null) {
			ret = ptdd;
		} else {
			// Threads without their own data share the default ptdd.
			ret = (ThreadDependingData) htdd.get(Thread.currentThread());
			if (ret == null) {
				ret = ptdd;
			}
		}
		return ret;
	}

	/**
	 * To close all external open cobol file. These files are referenced in
	 * cobol programs with FILE EXTERNAL attribute
	 */
	public void closeExtFiles() {
		try {
			if (!extFiles.isEmpty()) {
				for (Enumeration e = extFiles.elements(); e.hasMoreElements();) {
					CobolFile file = (CobolFile) e.nextElement();
					file.finalize(); // make sure file is closed
				}
				extFiles.clear();
			}
		} catch (Throwable t) {
			// Any failure while closing is rethrown unchanged, including checked exceptions, and
			// leaves extFiles uncleared.
			throw sneakyThrow(t);
		}
	}
	
	/**
	 * Use anyLog to send the parameter's message.
	 */
	public void log(String msg) {
		if (anyLog != null)
			anyLog.info(msg);
	}

	/**
	 * @see com.veltera.rts.Finalizable
	 */
	@Override
	public void myFinalize() {
		Config.removeChangeListener(this);
	}

	// rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked, so the original throwable propagates as is; the return type only
		// lets callers write throw.
		throw (T) thrown;
	}

}
