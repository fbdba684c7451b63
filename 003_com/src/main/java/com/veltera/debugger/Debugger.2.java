package com.veltera.debugger;

import com.veltera.debugger.commands.ClearBreakpointCommand;
import com.veltera.debugger.commands.ClearMonitorCommand;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.commands.EnvCommand;
import com.veltera.debugger.commands.GetInfoCommand;
import com.veltera.debugger.commands.GetVariablesCommand;
import com.veltera.debugger.commands.JumpCommand;
import com.veltera.debugger.commands.LengthCommand;
import com.veltera.debugger.commands.LetCommand;
import com.veltera.debugger.commands.MethodBreakpointCommand;
import com.veltera.debugger.commands.OffsetCommand;
import com.veltera.debugger.commands.ProgramBreakpointCommand;
import com.veltera.debugger.commands.RunCommand;
import com.veltera.debugger.commands.SetBreakpointCommand;
import com.veltera.debugger.commands.SetMonitorCommand;
import com.veltera.debugger.commands.SetRedirectStreamsCommand;
import com.veltera.debugger.commands.StepIntoCommand;
import com.veltera.debugger.commands.StepToCommand;
import com.veltera.debugger.commands.StepToNextProgramCommand;
import com.veltera.debugger.commands.ThreadCommand;
import com.veltera.debugger.commands.TraceOnCommand;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.GotoException;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public class Debugger {

	private int status = 0;
	private ByteArrayOutputStream response = new ByteArrayOutputStream();
	private PrintStream out;

	/**
	 * Falls back to "\n" when the property is missing.
	 */
	public static final String eol = System.getProperty("line.separator", "\n");

	private Stack progStack = new Stack();
	private boolean blockDebugger;
	private int currLine = 1;
	private String currFile = "";
	private int currFileIndex = -1;
	private Class currProgramClass;
	private Object theProgramObj, theMethodObj;
	private Object currProgram;
	private Class currMethodClass;
	private Object currMethod;
	private String currMethodName;
	private int intoDeep;
	private int intoDeepPrg;
	private int stepNumber = 1;
	private ThreadObject threadObj;

	private static InputStream debugIn = systemIn;
	private static DataOutputStream debugDataOut;
	private static CommandListener commandListener;
	private static boolean redirectStreams = true;
	private static int blockingMode;
	private static boolean firstBlock;
	private static ConnectionListener connList;
	private static Debugger activeDebugger;
	private static GlobalStatus globalStatus = new GlobalStatus(0);
	private static boolean firstProcess = true;
	private static boolean[] firstWrite = { true };
	private static Hashtable debuggerInstances = new Hashtable();
	private static boolean doNotify;
	private static int lastCmd;
	private static boolean isCompositeCmd;
	private static VarName dbgVar;
	private static String dbgEnvValue;	
	private static DebugResponse.DebugInfo debugInfo;
	private static Vector tree;
	private static int returnCode;

	/**
	 * Only listener types 1 and 2 are accepted, and only while no listener exists. A second call
	 * does nothing. Type 2 also sets the global wait flag.
	 */
	public static void startListener(int listenerType, int port,
			boolean redirectStreams, boolean runin, int blockingMode) {
		if ((listenerType == 1 || listenerType == 2)
				&& connList == null) {
			Debugger.redirectStreams = redirectStreams;
			Debugger.blockingMode = blockingMode;
			connList = new ConnectionListener(port, runin);
			connList.start();
			globalStatus.setValue(3);
			if (listenerType == 2) {
				globalStatus.setWait(true);
			}
		}
	}

	public static void stopListener(boolean closePort) {
		if (connList != null) {
			// Resets the static settings to their defaults so a later startListener starts clean.
			redirectStreams = true;
			blockingMode = 0;
			firstBlock = false;
			connList.stop(closePort);
			connList = null;
			activeDebugger = null;
			globalStatus.setValue(0);
		}
	}

	private static void waitForConnection() {
		// doNotify is set before waiting on connList. An interrupt just ends the wait.
		doNotify = true;
		synchronized (connList) {
			try {
				connList.wait();
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Returns this thread's Debugger, creating it on first use. While a listener is active, the
	 * first debugger created gets the veltera thread object and becomes active, and the others get
	 * a Java thread object.
	 */
	private static Debugger getCurrentDebugger() {
		Debugger dbg = null;
		synchronized (debuggerInstances) {
			dbg = (Debugger) debuggerInstances.get(Thread.currentThread());
			if (dbg == null) {
				dbg = new Debugger();
				int gstatus = globalStatus.getValue();
				if (gstatus != 0)
				{
					if (activeDebugger == null) {
						dbg.threadObj = ThreadObject.getVelteraThreadObject(Thread.currentThread());
						activeDebugger = dbg;
					}
					else {
						dbg.threadObj = ThreadObject.getJavaThreadObject(Thread.currentThread());
					}
					
					// After pruning, an empty table means this is the only live debugger, so it
					// becomes active.
					if (gstatus != 3) {
						pruneDeathThreads();
						if (debuggerInstances.size() == 0) {
							if (gstatus == 4 && blockingMode == 1) {
								dbg.status = 4;
							} else {
								dbg.status = 1;
							}
							activeDebugger = dbg;
						}
						else {
							dbg.status = 4;
						}
						dbg.stepNumber = 1;
					}
				}
				debuggerInstances.put(Thread.currentThread(), dbg);
			}
			else {
				// A debugger created before the listener started gets its thread object on its
				// first call after that.
				if (dbg.threadObj == null) {
					int gstatus = globalStatus.getValue();
					if (gstatus != 0) {
						if (activeDebugger == null) {
							dbg.threadObj = ThreadObject.getVelteraThreadObject(Thread.currentThread());
							activeDebugger = dbg;
						}
						else {
							dbg.threadObj = ThreadObject.getJavaThreadObject(Thread.currentThread());
						}
					}
				}
			}
		}
		return dbg;
	}

	static void writeResponse(DebugResponse response) {
		DebugUtilities.writeResponse(response, debugDataOut, firstWrite);
	}

	
	private boolean process() throws GotoException {
		suspend();
		DebugCommand command;
		CompositeCommand compositeCommand;
		DebugResponse response;
		boolean checkStat;
		boolean breakFlag;
		// Passed as a one-element array so processCommand can clear it; a jump clears it and
		// process then returns false.
		boolean[] checkResume = { true };
		intoDeep = intoDeepPrg = 0;
		boolean[] checkRetry;
		Vector windowList = new Vector();

		checkRetry = disableAllWindows(windowList);
		do {
			// The very first pass in the process only reads a command. Every later pass first
			// sends the response for the previous command.
			if (firstProcess)
				firstProcess = false;
			else {
				// When another thread's debugger was active and not in status 3, this one takes
				// over: the old one drops to status 4 and hands its step count over, and its own
				// count goes back to 1.
				checkStat = activeDebugger.status != 3;
				if (checkStat && this != activeDebugger) {
					activeDebugger.status = 4;
					stepNumber = activeDebugger.stepNumber;
					activeDebugger.stepNumber = 1;
					status = 1;
					activeDebugger = this;
				}
				if (debugInfo != null) {
					response = new DebugResponse(debugInfo);
					debugInfo = null;
				} else if (lastCmd == 53) {
					response = new DebugResponse(returnCode, getResponse());
				} else {
					int f = 0;
					if (firstBlock) {
						firstBlock = false;
						f = 1;
					}
					response = getResponse(this, checkStat, f,
							getResponse(), lastCmd);
				}
				writeResponse(response);
				// The response buffer and the per-command statics are cleared after sending, so
				// the next response carries nothing over.
				this.response.reset();
				dbgVar = null;
				dbgEnvValue = null;
				tree = null;
				isCompositeCmd = false;
			}
			command = acceptCommand();
			// A null command ends the session loop without resuming through the break path.
			if (command == null)
				break;
			breakFlag = false;
			checkResume[0] = true;
			try {
				if (command instanceof CompositeCommand) {
					compositeCommand = (CompositeCommand) command;
					Enumeration e = compositeCommand.getCommandList().elements();
					// Each sub-command overwrites breakFlag, so only the last one decides whether
					// execution resumes.
					while (e.hasMoreElements())
						breakFlag = processCommand((DebugCommand) e.nextElement(),
								checkResume);
					isCompositeCmd = true;
				} else
					breakFlag = processCommand(command, checkResume);
				if (breakFlag)
				{
					restoreAllWindows(checkRetry, windowList);
					// A run command resumes with 4. Every other breaking command resumes with 2.
					resume(command.getId() == 2 ? 4 : 2);
					return checkResume[0];
				}	
			} catch (GotoException e) {
				// Windows are re-enabled and execution resumed before the GotoException goes on,
				// so the GUI is not left disabled.
				restoreAllWindows(checkRetry, windowList);
				resume(2);
				throw e;
			}
		} while (true);
		if (connList != null)
			restoreAllWindows(checkRetry, windowList);
		else
			resume();
		if (globalStatus.getThrowStopRunException())
			getHelper().stopRun(0);
		return true;
	}
	
	private boolean processCommand(DebugCommand command, boolean[] checkResume) throws GotoException {
		boolean breakFlag = false;
		String s;
		try {
			lastCmd = command.getId();
			// Step, continue and stepToProgram return an empty string when execution should go on.
			// Any text is printed and the command loop keeps going.
			switch (lastCmd) {
			case 2:
				run((RunCommand) command);
				breakFlag = true;
				break;
			case 0:
				out.print(setBreakpoint((SetBreakpointCommand) command, currFile, currFileIndex, this));
				break;
			case 6:
				out.print(let((LetCommand) command));
				break;
			case 4:
				s = stepOver();
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case 3:
				s = stepInto((StepIntoCommand) command);
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case 11:
				s = stepOutOfProgram();
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case 10:
				s = stepOutOfParagraph();
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case 12:
				s = stepToLine((StepToCommand) command);
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case 13:
				out.print(setMonitor((SetMonitorCommand) command));
				break;
			case 14:
				out.print(clearMonitor((ClearMonitorCommand) command));
				break;
			case 5:
				out.print(display((DisplayCommand) command));
				break;
			case 9:
				out.print(clearBreakpoint((ClearBreakpointCommand) command, currFile, currFileIndex));
				break;
			case 1:
				s = Continue();
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case 19:
				out.print(setProgramBreakpoint((ProgramBreakpointCommand) command,
						this));
				break;
			case 23:
				returnCode = 0;
				break;
			case 25:
				out.print(memory());
				break;
			case 24:
				out.print(gc());
				break;
			case 16:
				ThreadCommand threadCommand = (ThreadCommand) command;
				s = switchThread(threadCommand);
				// A thread switch leaves the loop only when it succeeded and was not just a
				// listing.
				if (returnCode == 0 && !threadCommand.isListing())
					breakFlag = true;
				else
					out.print(s);
				break;
			case 17:
				out.print(traceOn((TraceOnCommand) command));
				break;
			case 18:
				out.print(traceOff());
				break;
			case 26:
				out.print(env((EnvCommand) command));
				break;
			case 30:
				getInfo((GetInfoCommand) command);
				break;
			case 57:
				setRedirectStreams(((SetRedirectStreamsCommand) command)
						.getValue());
				returnCode = 0;
				break;
			case 29:
				jumpToLine((JumpCommand) command);
				breakFlag = true;
				checkResume[0] = false;
				break;
			case 54:
				out.print(length((LengthCommand) command));
				break;
			case 55:
				out.print(offset((OffsetCommand) command));
				break;
			case 43:
				out.print(getVariables((GetVariablesCommand) command));
				break;
			case 52:
				out.print(setMethodBreakpoint((MethodBreakpointCommand) command,
						this));
				break;
			case 56:
				s = stepToProgram((StepToNextProgramCommand) command);
				if (!s.equals(""))
					out.print(s);
				else
					breakFlag = true;
				break;
			case -1:
				break;
			default:
				// An unknown id is reported like any other command error: its id goes to
				// returnCode and its message to the output.
				throw new DebuggerException(26);
			}
		} catch (DebuggerException de) {
			returnCode = de.getErrorId();
			out.println(de.getMessage());
		}
		return breakFlag;
	}


	static InputStream getDebugIn() {
		return debugIn;
	}

	private static DebugCommand acceptCommand() {
		return commandListener.getDebugCommand();
	}

	/**
	 * The enabled states are all recorded before any window is disabled. The returned array is
	 * indexed like windowList, and restoreAllWindows relies on that. A window with no component
	 * keeps false.
	 */
	private boolean[] disableAllWindows(Vector windowList) {
		windowList.addAll(ScrFactory.getGUIEnviroment().getWindowList());
		int size = windowList.size();
		boolean[] oldStatus = new boolean[size];
		for (int i = 0; i < size; i++)
		{
			DisplayWindow win = (DisplayWindow) windowList.elementAt(i);
			try
			{
				if (win.getComponent() != null)
					oldStatus[i] = win.getComponent().isEnabled();
			}
			catch (IOException io)
			{
			}
		}
		for (int i = 0; i < size; i++)
		{
			DisplayWindow win = (DisplayWindow) windowList.elementAt(i);
			try
			{
				if (win.getComponent() != null)
					win.getComponent().setProperty(-1, 
							"_debug_window_enabled", Boolean.FALSE);
			}
			catch (IOException io)
			{
			}
		}
		return oldStatus;
	}

	private void restoreAllWindows(boolean[] oldStatus, Vector windowList) {
		int size = windowList.size();
		for (int i = 0; i < size; i++)
		{
			DisplayWindow win = (DisplayWindow) windowList.elementAt(i);
			try
			{
				if (win.getComponent() != null)
					win.getComponent().setProperty(-1, 
							"_debug_window_enabled", 
							oldStatus[i] ? Boolean.TRUE : Boolean.FALSE);
			}
			catch (IOException io)
			{
			}
		}
	}
	
	private boolean debug(String monitorDataname, String classname) throws GotoException {
		boolean proc = true;
		if (this != activeDebugger)
			while (globalStatus.getValue() == 1) {
				synchronized (globalStatus) {
					try {
						globalStatus.wait();
					} catch (InterruptedException e) {
					}
				}
			}
		// A result of 2 stops the run. A result of 1 forces single stepping, so this call stops.
		int flag = globalStatus.mustSuspend();
		if (flag == 2)
			getHelper().stopRun(0);
		else if (flag == 1) {
			status = 1;
			stepNumber = 1;
		}
		switch (status) {
		case 1:
			// Only calls without a data name count down. For example, stepNumber 3 stops on the
			// third such call.
			if (monitorDataname == null) {
				stepNumber--;
				if (stepNumber == 0) {
					// Called here only to record and report a monitor hit. The stop happens
					// anyway.
					checkBreakMonitors();
					proc = process();
				} else if (checkBreakMonitors() ||
						checkBreakpoint(monitorDataname, classname))
					proc = process();
			}
			break;
		case 2:
		case 5:
		case 6:
		case 11:
			if (checkBreakMonitors() || blockDebugger ||
					checkBreakpoint(monitorDataname, classname))
				proc = process();
			break;
		case 4:
			if (checkBreakMonitors() ||
					checkBreakpoint(monitorDataname, classname))
				proc = process();
			break;
		case 7:
			if (checkBreakMonitors() || checkTempBreakpoint() ||
					checkBreakpoint(monitorDataname, classname))
				proc = process();
			break;
		// In status 8, execution stops only on a jump point. Otherwise process is reported as
		// false.
		case 8:
			if (checkJumppoint(monitorDataname, classname))
				proc = process();
			else
				proc = false;
			break;
		case 9:
		case 10:
		case 12:
			if (blockDebugger)
				proc = process();
			else
				proc = false;
			break;
		default:
			break;
		}
		return proc;
	}


	protected Class getCurrClass() {
		Class theClass;
		if (currProgramClass != null)
			theClass = currProgramClass;
		else if (!progStack.isEmpty()) {
			theClass = progStack.peek().getClass();
		} else
			theClass = null;
		return theClass;
	}

	private String getCurrClassname() {
		String className;
		// Method names are joined to the program class name with ":>". This branch and the last
		// one need currProgramClass to be set.
		if (currMethodName != null)
			className = currProgramClass.getName() + ":>" + currMethodName;
		else if (currMethodClass != null)
			className = currMethodClass.getName();
		else
			className = currProgramClass.getName();
		return className;
	}


	protected Object getProgramObject() {
		return theProgramObj;
	}

	protected Object getMethodObject() {
		return theMethodObj;
	}

	protected Object getCurrProgram() {
		return currProgram;
	}

	protected Object getCurrMethod() {
		return currMethod;
	}

	protected Class getCurrProgramClass() {
		return currProgramClass;
	}

	protected Class getCurrMethodClass() {
		return currMethodClass;
	}

	private boolean checkBreakMonitors() {
		Watch[] lista;
		lista = BreakpointManager.checkBreakMonitors(getCurrClassname(), this);
		if (lista != null && lista.length > 0) {
			// Only the first triggered watch goes into dbgVar. The message lists all of them, one
			// per line.
			dbgVar = new VarName();
			dbgVar.setFullName(lista[0].getFullName());
			dbgVar.setValue(lista[0].getValue());
			returnCode = 102;
			String s = "";
			for (int i = 0; i < lista.length; i++)
				s += Debugger.eol + lista[i];
			out.println(DebuggerException.getInfoMessage(1, s));
			return true;
		} else
			return false;
	}

	/*
	 * Returns true if the program has to stop, false in the other case.
	 */
	private boolean checkBreakpoint(String dataname, String classname) {
		// Stops on a data-name breakpoint when a name is given, or else on a line breakpoint. In
		// both cases returnCode is set to 101.
		String classes = currProgramClass.getName();
		if ((dataname != null && BreakpointManager.checkBreakpoint(dataname,
				classname, currFile, classes, this)) ||
				BreakpointManager.checkBreakpoint(currLine, currFile,
						currFileIndex, classes, this)) {
			returnCode = 101;
			if (dataname != null)
				out.println(DebuggerException.getInfoMessage(2, dataname +
						", file " + getFilename(currFile)));
			else
				out.println(DebuggerException.getInfoMessage(3, currLine +
						", file " + getFilename(currFile)));
			return true;
		} else
			return false;
	}

	/*
	 * Returns true if the program has to stop, false in the other case.
	 */
	private boolean checkJumppoint(String dataname, String classname) {
		if ((dataname != null && BreakpointManager.checkJumppoint(dataname,
				classname, currFile)) ||
				BreakpointManager.checkJumppoint(currLine, currFile, currFileIndex))
			return true;
		return false;
	}

	/*
	 * Returns true if the program has to stop, false in the other case.
	 */
	private boolean checkTempBreakpoint() {
		if (BreakpointManager.checkTempBreakpoint(currLine, currFile, currFileIndex)) {
			returnCode = 101;
			out.println(DebuggerException.getInfoMessage(3, currLine +
					", file " + getFilename(currFile)));
			return true;
		} else
			return false;
	}

	private String gc() throws DebuggerException {
		// Not allowed while this debugger is in status 3.
		if (status == 3)
			throw new DebuggerException(9);
		Runtime.getRuntime().gc();
		returnCode = 0;
		return DebuggerException.getInfoMessage(4, eol);
	}

	private String memory() throws DebuggerException {
		if (status == 3)
			throw new DebuggerException(9);
		// A collection runs before measuring. The free figure is read again, so it may differ from
		// the one used for used memory.
		Runtime.getRuntime().gc();
		returnCode = 0;
		Runtime rt = Runtime.getRuntime();
		long total = rt.totalMemory();
		long free = rt.freeMemory();
		StringBuffer s = new StringBuffer();
		s.append("+ ");
		s.append("Total memory: " + total + " bytes" + Debugger.eol);
		s.append("   Used memory: " + (total - free) + " bytes" + Debugger.eol);
		s.append("   Free memory: " + Runtime.getRuntime().freeMemory()
				+ " bytes" + Debugger.eol);
		return s.toString();
	}
	
	private String env(EnvCommand command) throws DebuggerException {
		return env(command.getEnvName(), false, command.displayFull());
	}
}
