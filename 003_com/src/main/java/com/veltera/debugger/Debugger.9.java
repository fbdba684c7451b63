package com.veltera.debugger;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.tree.Tree;
import com.veltera.rts.CallLoader;
import com.veltera.rts.IDebuggerHelper;
import com.veltera.rts.VelteraSystem;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

public class Debugger {
	
	/**
	 * The original console streams are captured once, at class load, so unattach can restore them
	 * after attach has replaced System.in, out and err.
	 */
	private static final InputStream systemIn = System.in;
	private static final PrintStream systemOut = System.out;
	private static final PrintStream systemErr = System.err;

	private static InputStream debugIn = systemIn;
	private static PrintStream debugOut = systemOut;
	private static PrintStream debugErr = systemErr;
	private static DataInputStream debugDataIn;
	private static DataOutputStream debugDataOut;
	private static CommandListener commandListener;

	private static boolean redirectStreams = true;
	private static int blockingMode;
	private static boolean firstBlock;

	private static ConnectionListener connList;
	private static Debugger activeDebugger;

	private static GlobalStatus globalStatus = new GlobalStatus(0);

	private static boolean firstProcess = true;
	/**
	 * This is a one-element array so the output writers created in attach share one flag that can
	 * be reset here and changed by the writers.
	 */
	private static boolean firstWrite[] = new boolean[] { true };

	private static Hashtable debuggerInstances = new Hashtable();

	private static boolean doNotify;

	private static Vector deferredDisplayCommands = new Vector();

	private static Map<Class, String[]> classLocations = new HashMap<Class, String[]>();

	private static int lastCmd;
	private static boolean isCompositeCmd;
	private static VarName dbgVar;
	private static String dbgEnvValue;
	private static Vector tree;
	private static int returnCode;

	private int status = 0;
	private Stack<ParagraphObject> parStack = new Stack<ParagraphObject>();
	private Stack progStack = new Stack();
	private Stack<MethodObject> methodStack = new Stack<MethodObject>();
	private boolean blockDebugger;
	private int currLine = 1;

	private String currFile = "";
	private int currFileIndex = -1;
	private int oldLine = 1;
	private int oldFileIndex;
	private String oldFile = "";
	private Class oldProgramClass;
	private Class currProgramClass;
	private char hyphenRepl = '_';
	private boolean cod1;
	private String currProgramClassLocation;
	private Object theProgramObj;
	private Object theMethodObj;
	private Object currProgram;
	private Class currMethodClass;
	private Object currMethod;
	private String currMethodName;

	private int intoDeep, intoDeepPrg;
	private int lastPerformParnum;

	private int stepNumber = 1;
	private final AppData appData;

		/**
		 * Once blockDebugger is true this never clears it; only enterProgram resets it. Statuses 5
		 * and 9 block when the paragraph stack has become shallower than intoDeep. Statuses 2 and
		 * 12 also need the module depth at or below intoDeepPrg and the last paragraph of a
		 * perform.
		 */
		private boolean blockDebugIfNecessary(final ParagraphObject lastPar) {
			final int sts = getStatus();
			if (((sts == 5) || (sts == 9))
					&& intoDeep > parStack.size()) {
				blockDebugger = true;
			}

			if (((sts == 2) || (sts == 12))
					&& intoDeep >= parStack.size()
					&& intoDeepPrg >= getModuleStackSize() && lastPar.isLastPar()) {
				blockDebugger = true;
			}

			return blockDebugger;
		}

		/**
		 * This is the module-level version: statuses 6 and 10 block when the program and method
		 * stacks together have become shallower than intoDeepPrg.
		 */
		private boolean blockDebugIfNecessary() {
			final int sts = getModuleStackSize();
			if (((status == 6) || (status == 10))
					&& intoDeepPrg > sts) {
				blockDebugger = true;
			}
			if (((status == 2) || (status == 12))
					&& intoDeep >= parStack.size()
					&& intoDeepPrg >= sts) {
				blockDebugger = true;
			}

			return blockDebugger;
		}

		/**
		 * Programs and methods count together as one nesting depth.
		 */
		private int getModuleStackSize() {
			return progStack.size() + methodStack.size();
		}

	public static void exitMethod() {
		getCurrentDebugger().intExitMethod();
	}

		/**
		 * The pop comes first, so size()+1 is the depth before the exit. For example, with 3
		 * methods the pop leaves 2, and paragraphs recorded at depth 3 are dropped.
		 */
		private void intExitMethod() {
			final MethodObject methObj = methodStack.pop();
			removeMethParagraphs(methodStack.size() + 1);
			if(currMethodName != null) {
				if(appData.parStackLog != null) {
					appData.parStackLog.info("EXIT METHOD " + methObj.getProgramClass().getName()
						+ ":>" + currMethodName + " }");
		    }
			}

			if(!parStack.isEmpty()) {
				final ParagraphObject prgObj = parStack.peek();
				currMethodName = prgObj.getMethodName();
				
				if(globalStatus.getValue() != 0) {
					if(currMethod != prgObj.getMethod()) {
						updateMethodObj(prgObj.getMethod());
					}
					currMethod = prgObj.getMethod();
					currMethodClass = (currMethod != null ? currMethod.getClass() : null);

					if(currProgram != prgObj.getProgram()) {
						updateProgramObj(prgObj.getProgram());
					}
					currProgram = prgObj.getProgram();
					setCurrProgramClass(prgObj.getProgClass());
					if(prgObj.isLastPar()) {
						lastPerformParnum = 0;
					}

					// The module-level check runs only when the paragraph-level check did not
					// already block.
					if (!blockDebugger && !blockDebugIfNecessary(prgObj)) {
						blockDebugIfNecessary();
					}
				}
			}
		}

		private void addMonitors(final String prgName, final String fileName) {
			final Watch[] mon = BreakpointManager.getMonitorToAdd(prgName);
			if(mon.length > 0) {
				final Debugger dbgTmp = this;
				for (int i = 0; i < mon.length; i++) {
					// setMonitor may change the return code; keep the current one
					final int tmp = returnCode;
					try {
						dbgTmp.setMonitor(mon[i].getVarName(), mon[i].getCondition(), fileName,
										  mon[i].getPropName(), mon[i].isHexadecimal(),
										  mon[i].isEnabled(), true);
					} catch(final DebuggerException e) { }
					returnCode = tmp;
				}

				// Monitors are dropped even when setMonitor threw, so a failing one is not tried
				// again on the next program entry.
				BreakpointManager.removeMonitorToAdd(prgName);
			}
		}

		private void executeDeferredOperations() {
			final String progClassName = getCurrClassname();
			addMonitors(progClassName, progClassName);
			addMonitors("external", null);
			// Deferred displays run in the order they were queued. A failing one is discarded, and
			// the rest still run.
			while(!deferredDisplayCommands.isEmpty()) {
				try {
					displayTree((DisplayCommand) deferredDisplayCommands.remove(0));
				} catch (final DebuggerException e) { }
			}
		}
    
	/**
	 * The program is pushed even while no debugger is active, so the pop in exitProgram stays
	 * balanced.
	 */
	public static void enterProgram(final String progName, final Object progObj) {
		Debugger dbgTmp = null;

		if(globalStatus.getValue() != 0) { 
			dbgTmp = getCurrentDebugger();
			dbgTmp.progStack.push(progObj);
			dbgTmp.setCurrProgramClass(progObj.getClass());
			if(dbgTmp.currProgram != progObj) {
				dbgTmp.updateProgramObj(progObj);
			}

			dbgTmp.currProgram = progObj;
			dbgTmp.oldFile = dbgTmp.currFile;
			dbgTmp.currFile = progName;
			dbgTmp.currFileIndex = -1;
			// Entering a program clears any earlier block. Only status 11 blocks right away.
			dbgTmp.blockDebugger = (dbgTmp.status == 11);
			if(progObj != null) {
				dbgTmp.executeDeferredOperations();
			}
		} else {
			getCurrentDebugger().progStack.push(progObj);
		}
	}

	public static void exitProgram() {
		final Debugger dbgTmp = getCurrentDebugger();
		// A non-null current method means the frame being left is a method, not a program.
		if(dbgTmp.currMethod == null) {
			dbgTmp.intExitProgram();
		} else {
			dbgTmp.intExitMethod();
		}
	}

        private void setCurrProgramClass(final Class c) {
		currProgramClass = c;
      	currProgramClassLocation = getClassLocation(currProgramClass);
       hyphenRepl = '_';
       cod1 = false;
       try {
		   // The scan stops at the first -smfu or -cod1, so at most one of the two takes effect.
		   // If reading the options fails, the defaults set above remain.
		   final String opt[] = DebugUtilities.getCompilerOptions(currProgramClass);
		   for (final String o : opt) {
		       if ("-smfu".equalsIgnoreCase(o)) {
		           hyphenRepl = '$';
		           break;
		       } else if ("-cod1".equalsIgnoreCase(o)) {
		           cod1 = true;
		           break;
		       }
		   }
       } catch (final Exception e) {}
    }

    /**
     * The cache holds a one-element array rather than the string, so a class with no directory
     * location is cached as null and its loader is not asked again.
     */
    private static String getClassLocation(final Class c) {
    	String[] s = classLocations.get(c);
    	if (s == null) {
    		s = new String[1];
        	if (c.getClassLoader() instanceof CallLoader.LoaderWithTime) {
        		final java.io.File f= 
        			((CallLoader.LoaderWithTime) c.getClassLoader()).getClassLocation();
        		if (f.isDirectory()) {
        			s[0] = f.getAbsolutePath();
        		}
        	}
        	classLocations.put(c, s);
       }
       return s[0];
    }
    
    private void intExitProgram() {
		if(globalStatus.getValue() != 0) { 
			// The program is popped before its paragraphs are removed, for the same depth reason
			// as in intExitMethod.
			progStack.pop();
			removeProgParagraphs(progStack.size() + 1);
			if(!parStack.isEmpty()) {
				final ParagraphObject prgObj = parStack.peek();
				currMethodName = prgObj.getMethodName();
				setCurrProgramClass(prgObj.getProgClass());
				if(currProgram != prgObj.getProgram()) {
					updateProgramObj(prgObj.getProgram());
				}
				currProgram = prgObj.getProgram();
				if(currMethod != prgObj.getMethod()) {
					updateMethodObj(prgObj.getMethod());
				}
				currMethod = prgObj.getMethod();
				currMethodClass = (currMethod != null ? currMethod.getClass() : null);
				if(prgObj.isLastPar()) {
					lastPerformParnum = 0;
				}

				blockDebugIfNecessary(prgObj);
			}

			if (!blockDebugger) {
				blockDebugIfNecessary();
			}
		} else {
			progStack.pop();
			removeProgParagraphs(progStack.size() + 1);
		}
    }

	public static void exit() {
		exit(0);
	}

	public static void exit(final int exitCode) {
		final int v = globalStatus.getValue();

		// Response 103 is sent only while a debugger session is in a state other than 0 or 3.
		if ((v != 0) && (v != 3))
			writeResponse(new DebugResponse(103, ""));
		System.exit(exitCode);
	}

	public static void stop(final String acceptName) {
		stop(acceptName, null, 0, true, null);
	}

	public static void stop(final String acceptName, final String file, final int line,
							final boolean divideByZero, final String message) {
		final Debugger dbg = getCurrentDebugger();
		final IDebuggerHelper helper = dbg.getHelper();
		helper.displayUponSysOut(false, message, file, line, divideByZero);

		if (!suspending()) {
			helper.acceptFromConsole(acceptName);
		}
	}

	private void removeProgParagraphs(final int stackSize) {
		// Removal works from the top and stops at the first paragraph of another depth. This
		// relies on paragraphs being stacked in depth order.
		for (int i = parStack.size() - 1; i >= 0 && parStack.elementAt(i).getProgStackSize() == stackSize; i--) {
			parStack.remove(i);
		}
	}

	private void removeMethParagraphs(final int stackSize) {
		for (int i = parStack.size() - 1; i >= 0 && parStack.elementAt(i).getMethStackSize() == stackSize; i--) {
			parStack.remove(i);
		}
	}

	private static void suspend() {
		globalStatus.setValue(1);
	}

	private static void resume() {
		resume(2);
	}

	private static void resume(final int a_status) {
		// The new value is set before waiters are woken. Java requires notifyAll to be called
		// while holding the monitor.
		globalStatus.setValue(a_status);
		synchronized (globalStatus) {
			globalStatus.notifyAll();
		}
	}

	public static void attach(final InputStream in, final OutputStream out) {
		attach(in, out, true);
	}

	/**
	 * Global status is suspended first, so the streams and listener are replaced while status is
	 * 1. resume(4) comes only after the initial response is written.
	 */
	public static void attach(final InputStream in, final OutputStream out,
			final boolean sendDataInfo) {
		DebugResponse debugResponse = null;
		suspend();
		// With no active debugger there is no program state to report. Only a loading notice is
		// sent, and only when sendDataInfo is set.
		if (activeDebugger == null) {
			if (sendDataInfo) {
				debugResponse = new DebugResponse(0, "", 2);
				final String ws = (VelteraSystem.isAS() ? "velteRa Application Server" : "Loading...");
				debugResponse.setInfo(new DebugResponse.DebugInfo(ws));
			}
		} else {
			synchronized (debuggerInstances) {
				final Enumeration e = debuggerInstances.elements();
				while (e.hasMoreElements()) {
					final Debugger dbg = (Debugger) e.nextElement();
					dbg.status = 4;
					dbg.stepNumber = 1;
				}
			}
			// This single-element array receives the active thread from getThreads.
			final int[] threads = new int[1];
			final ThreadObject[] threadObjects = getThreads(true, threads);
			final Watch[] monitors = BreakpointManager.getMonitors(activeDebugger.getCurrClassname(), 
																   activeDebugger);
			String source;
			try {
				source = DebugUtilities.getSourcefile(activeDebugger.currProgramClass);
			} catch (final Exception e) {
				source = "";
			}
			long ts;
			try {
				ts = DebugUtilities.getTimestamp(activeDebugger.currProgramClass);
			} catch (final Exception e) {
				ts = 0;
			}

			debugResponse = new DebugResponse(0, activeDebugger.currLine, null, 
										monitors, threadObjects, threads[0],
										Runtime.getRuntime().totalMemory(), Runtime.getRuntime().freeMemory(),
										activeDebugger.currFile, activeDebugger.currFileIndex, source, ts,
										2, null, (Tree[]) null, "");
			debugResponse.setInfo(getInfo(991, activeDebugger.currProgramClass));
		}

		debugDataOut = new DataOutputStream(out);
		debugDataIn = new DataInputStream(in);
		// The listener supplies the new stdin but is started last, after the status has been
		// resumed.
		commandListener = new CommandListener(debugDataIn, blockingMode);
		debugIn = commandListener.getInputStream();
		if (sendDataInfo) {
			firstWrite[0] = true;
		}

		debugOut = new DebugOutputStream(msg -> DebugUtilities.writeRawText(debugDataOut, msg, firstWrite));
		debugErr = new DebugOutputStream(msg -> DebugUtilities.writeErrorMessage(debugDataOut, msg, firstWrite));

		if (redirectStreams) {
			System.setIn(debugIn);
			System.setOut(debugOut);
			System.setErr(debugErr);
		}

		lastCmd = 3;
		returnCode = 0;

		if (sendDataInfo) {
			debugResponse.setFirstBlockMode(blockingMode);
			firstProcess = false;
			if (blockingMode == 1) {
				firstBlock = true;
			}
			writeResponse(debugResponse);
		}
		globalStatus.setThrowStopRunException(false);
		resume(4);

		if (doNotify) {
			// The flag is cleared before notifying, so connection waiters are woken once per
			// attach.
			doNotify = false;
			synchronized (connList) {
				connList.notifyAll();
			}
		}
		commandListener.start();
	}

	/**
	 * Command 23 is also a monitor command, so its response carries both breakpoints and monitors.
	 */
	public static boolean isBreakpointCommand(final int command_key) {
		switch (command_key) {
		case 0:
		case 9:
		case 19:
		case 23:
		case 52:
			return true;
		}
		return false;
	}
	
	public static boolean isRuntimeCommand(final int command_key) {
		switch (command_key) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 10:
		case 11:
		case 12:
		case 56:
			return true;
		}
		return false;
	}

	public static boolean isMonitorCommand(final int command_key) {
		switch(command_key) {
		case 13:
	    case 14:
	    case 23:
	    	return true;
		}
		return false;
	}
	
	/**
	 * Streams are restored and every instance goes back to status 0 before resume(3) releases any
	 * waiting thread.
	 */
	static void unattach(final boolean throwStopRunException) {
		System.setIn(systemIn);
		System.setOut(systemOut);
		System.setErr(systemErr);
		connList.endConnection();
		commandListener = null;
		synchronized (debuggerInstances) {
			final Enumeration e = debuggerInstances.elements();
			while (e.hasMoreElements()) {
				final Debugger dbg = (Debugger) e.nextElement();
				dbg.status = 0;
				dbg.stepNumber = 1;
			}
		}

		globalStatus.setWait(false);
		globalStatus.setThrowStopRunException(throwStopRunException);
		resume(3);
	}

	private void updateProgramObj(final Object prg) {
		if(prg == null) {
			theProgramObj = null;
		} else {
			theProgramObj = getProgramObj(prg);
		}
	}

	private void updateMethodObj(final Object mtd) {
		if(mtd == null) {
			theMethodObj = null;
		} else {
			theMethodObj = getMethodObj(mtd);
		}
	}

	private static Object getProgramObj(final Object prg) {
		try {
			final Field fld = prg.getClass().getDeclaredField("$$theProgram$$");
			fld.setAccessible(true);
			return fld.get(prg);
		} catch(final Exception e) {
				return null;
		}
	}

	private static Object getMethodObj(final Object mtd) {
		try {
			final Field fld = mtd.getClass().getDeclaredField("$$theMethod$$");
			fld.setAccessible(true);
			return fld.get(mtd);
		} catch(final Exception e) {
			return null;
		}
	}
	
	/**
	 * This has a side effect: when a session is live, global status is switched to 5.
	 */
	public static boolean suspending() {
		if ((globalStatus.getValue() != 0)
				&& globalStatus.getValue() != 3) {
			globalStatus.setValue(5);
			return true;
		}
		return false;
	}

	public static int getStatus() {
		return getCurrentDebugger().status;
	}

	private static String getFilename(final String name) {
		// A null or empty name is returned unchanged. Any other name loses its directory part.
		if (name != null && name.length()!= 0)
			return new File(name).getName();
		return name;
	}

	static FileLoader getFileLoader() {
		return (activeDebugger != null ? activeDebugger.appData.fileLoader : null);
	}

	static DebugResponse getResponse(final String msg, final int command) {
		// With no active debugger the process is reported as not up, so no threads or memory
		// figures are sent.
		final boolean isUp = (activeDebugger != null ? 
				(activeDebugger.status != 3) : false);
		return getResponse(null, isUp, 0, msg, command);
	}

	/**
	 * Here command becomes the first-block mode, and command_key chooses which lists the response
	 * carries. Without dbg, only breakpoints can be filled.
	 */
	private static DebugResponse getResponse(final Debugger dbg, final boolean process_up,
											 final int command, final String msg, final int command_key) {
		Breakpoint[] breaks = null;
		Watch[] monitors = null;
		ThreadObject[]  threads = null;
		final int[] activeThread = new int[] { -1 }; 
		Tree[] trees = null;
		String source = "";
		String oldSource = "";
		long timestamp = 0;
		int line = 0;
		int fileIndex = 0;
		String fileCode = "";
		int oldLine = 0;
		int oldFileIndex = 0; 
		String oldFileCode = "";

		if (isCompositeCmd || isBreakpointCommand(command_key))
			breaks = BreakpointManager.getBreakpoints();
		if (dbg != null) {
			line = dbg.currLine;
			fileCode = dbg.currFile;
			fileIndex = dbg.currFileIndex;
			oldLine = dbg.oldLine;
			oldFileCode = dbg.oldFile;
			oldFileIndex = dbg.oldFileIndex;
			if (isCompositeCmd || isRuntimeCommand(command_key) || isMonitorCommand(command_key))
				monitors = BreakpointManager.getMonitors(dbg.getCurrClassname(), dbg);
			if (process_up) {
				threads = getThreads(true, activeThread);
			}
			if (tree != null && !tree.isEmpty()) {
				trees = new Tree[tree.size()];
				tree.toArray(trees);
			}

			// A failed source or timestamp lookup leaves the empty or zero default rather than
			// failing the response.
			try {
				source = DebugUtilities.getSourcefile(dbg.currProgramClass);
			} catch (final Exception e) {
			}
			try {
				oldSource = DebugUtilities.getSourcefile(dbg.oldProgramClass);
			} catch (final Exception e) {
			}
			try {
				timestamp = DebugUtilities.getTimestamp(dbg.currProgramClass);
			} catch (final Exception e) {
			}
		}

		final DebugResponse debugResponse = new DebugResponse( returnCode, line, breaks,
				monitors, threads, activeThread[0], (process_up ? Runtime.getRuntime().totalMemory() : 0),
				(process_up ? Runtime.getRuntime().freeMemory() : 0),
				fileCode, fileIndex, source, timestamp, command_key, dbgVar, trees, msg);
		debugResponse.setOldLine(oldLine);
		debugResponse.setOldFile(oldFileCode);
		debugResponse.setOldFileIndex(oldFileIndex);
		debugResponse.setOldProgram(oldSource);

		debugResponse.setFirstBlockMode(command);
		if (dbgEnvValue != null) {
			debugResponse.setVarValue(dbgEnvValue);
		}
		return debugResponse;
	}

	static void setRedirectStreams(final boolean redir) {
		// Nothing is done unless the setting changes. Stdin is never switched here.
		if (redirectStreams != redir) {
			redirectStreams = redir;

			if (redirectStreams) {
				System.setOut(debugOut);
				System.setErr(debugErr);
			} else {
				System.setOut(systemOut);
				System.setErr(systemErr);
			}
		}

	}

	static int getActiveDebuggerStatus() {
		// Without an active debugger, status 3 is reported.
		return (activeDebugger != null ? activeDebugger.status : 3);
	}

}
