/*
 * Turns typed debugger commands into command objects, sends them to a debug session over a socket,
 * and keeps the local view state: current and selected line and file, paragraph stack, find
 * position and list size. processCommand(String) tokenizes the text with DebugTM and dispatches on
 * the numeric command id. Some handlers work only on local source through FileLoader, such as
 * list, find, up and down. The others parse their arguments into a DebugCommand and pass it to
 * processCommand(DebugCommand), which hands it to the input thread and waits for the output
 * thread's reply. invokeRemote must run first, because it creates those threads. Replies to
 * execution commands then refresh the current position through update, and sessions are saved to
 * and loaded from properties files holding command strings.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.AutoOffCommand;
import com.veltera.debugger.commands.AutoOnCommand;
import com.veltera.debugger.commands.ClearBreakpointCommand;
import com.veltera.debugger.commands.ClearMonitorCommand;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.ContinueCommand;
import com.veltera.debugger.commands.CurrentLineCommand;
import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.DirectoryCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.commands.DownCommand;
import com.veltera.debugger.commands.EnvCommand;
import com.veltera.debugger.commands.ExitCommand;
import com.veltera.debugger.commands.FindBackwardsCommand;
import com.veltera.debugger.commands.FindForwardsCommand;
import com.veltera.debugger.commands.FindFromTopCommand;
import com.veltera.debugger.commands.FirstExLineCommand;
import com.veltera.debugger.commands.FirstLineCommand;
import com.veltera.debugger.commands.GCCommand;
import com.veltera.debugger.commands.GetFileCommand;
import com.veltera.debugger.commands.GetInfoCommand;
import com.veltera.debugger.commands.HelpCommand;
import com.veltera.debugger.commands.JumpCommand;
import com.veltera.debugger.commands.LastLineCommand;
import com.veltera.debugger.commands.LengthCommand;
import com.veltera.debugger.commands.LetCommand;
import com.veltera.debugger.commands.ListCommand;
import com.veltera.debugger.commands.LoadCommand;
import com.veltera.debugger.commands.MemoryCommand;
import com.veltera.debugger.commands.MethodBreakpointCommand;
import com.veltera.debugger.commands.OffsetCommand;
import com.veltera.debugger.commands.ProgramBreakpointCommand;
import com.veltera.debugger.commands.QuitCommand;
import com.veltera.debugger.commands.RepeatFindCommand;
import com.veltera.debugger.commands.RestartCommand;
import com.veltera.debugger.commands.RunCommand;
import com.veltera.debugger.commands.SaveCommand;
import com.veltera.debugger.commands.SetBreakpointCommand;
import com.veltera.debugger.commands.SetMonitorCommand;
import com.veltera.debugger.commands.ShowLineCommand;
import com.veltera.debugger.commands.StackInfoCommand;
import com.veltera.debugger.commands.StepIntoCommand;
import com.veltera.debugger.commands.StepOutParagraphCommand;
import com.veltera.debugger.commands.StepOutProgramCommand;
import com.veltera.debugger.commands.StepOverCommand;
import com.veltera.debugger.commands.StepToCommand;
import com.veltera.debugger.commands.StepToNextProgramCommand;
import com.veltera.debugger.commands.SuspendCommand;
import com.veltera.debugger.commands.ThreadCommand;
import com.veltera.debugger.commands.TraceOffCommand;
import com.veltera.debugger.commands.TraceOnCommand;
import com.veltera.debugger.commands.UpCommand;
import com.veltera.debugger.tree.Tree;
import com.veltera.interfaces.debugger.IDebugCommand;
import com.veltera.interfaces.debugger.IDebugTM;
import com.veltera.interfaces.debugger.IDebuggerInvokerExtension2;
import com.veltera.rts.Config;
import com.veltera.rts.RtsUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

/**
 * The invoker of the debugger.
 * 
 */
public class DebuggerInvoker implements
		IDebuggerInvokerExtension2 {
	/**
	 * Session file contents. Each breakpoint, monitor and display is stored as its command text
	 * under a prefix plus a sequence number zero-padded to four digits. Because the keys sort as
	 * text, reading them back in sorted order replays entries in the order they were stored, at
	 * least up to entry 9999. The single "chaining" entry matches none of the three prefixes, so
	 * the key iterators never return it.
	 */
	private static class SessionProperties extends Properties {
		private static final long serialVersionUID = 1L;
		static final String BREAKPOINT_PREFIX = "breakpoint";//$NON-NLS-1$
		static final String MONITOR_PREFIX = "monitor";//$NON-NLS-1$
		static final String DISPLAY_PREFIX = "display";//$NON-NLS-1$

		/**
		 * Sequence counter shared by all three prefixes. createKey pre-increments it, so the first
		 * stored entry ends in 0001. It lives per instance, so each save starts numbering again
		 * from 1.
		 */
		int prog;

		Iterator breakpointKeys() {
			return keys(BREAKPOINT_PREFIX);
		}

		Iterator monitorKeys() {
			return keys(MONITOR_PREFIX);
		}

		Iterator displayKeys() {
			return keys(DISPLAY_PREFIX);
		}

		/**
		 * Collects every key starting with the prefix into a TreeSet, so iteration follows
		 * lexicographic order, which the zero padding makes equal to storing order. An empty store
		 * yields an empty iterator.
		 */
		Iterator keys(String prefix) {
			TreeSet set = new TreeSet();
			for (Enumeration en = keys(); en.hasMoreElements();) {
				String key;
				if ((key = en.nextElement().toString()).startsWith(prefix)) {
					set.add(key);
				}
			}
			return set.iterator();
		}

		String getChainingString() {
			return getProperty("chaining");//$NON-NLS-1$
		}

		/**
		 * Pads the next sequence number on the left to four digits. Example: prog is 6, so number
		 * is "7", three zeros are appended and the key is "breakpoint0007". A number of four or
		 * more digits gets no padding.
		 */
		String createKey(String prefix) {
			StringBuffer buffer = new StringBuffer(prefix);
			String number = Integer.toString(++prog);
			for (int i = 0; i < 4 - number.length(); i++) {
				buffer.append('0');
			}
			buffer.append(number);
			return buffer.toString();
		}

		/**
		 * Stores the breakpoint's command text, not the object. load later feeds that text back
		 * through parseCommand to rebuild the breakpoint.
		 */
		void storeBreakpoint(Breakpoint breakpoint) {
			setProperty(createKey(BREAKPOINT_PREFIX), breakpoint
					.getDebugCommand());
		}

		void storeMonitor(Watch watch) {
			setProperty(createKey(MONITOR_PREFIX), watch.getDebugCommand());
		}

		void storeDisplay(String display) {
			setProperty(createKey(DISPLAY_PREFIX), display);
		}

		void storeChainingString(String chaining) {
			setProperty("chaining", chaining);//$NON-NLS-1$
		}
	}

	/**
	 * Line separator used for every message this class builds; it falls back to "\n" when the
	 * property is unset.
	 */
	private static final String eol = System.getProperty("line.separator", "\n");//$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * Commands for source navigation and display control. defCommands joins them with
	 * standardCommands, and that joined table is what DebugTM uses to recognise command words.
	 */
	private static final DebugCommand[] graphCommands = new DebugCommand[] {
			new AutoOffCommand(),
			new AutoOnCommand(),
			new CurrentLineCommand(),
			new DirectoryCommand(),
			new DownCommand(),
			new FindBackwardsCommand(),
			new FindForwardsCommand(),
			new FindFromTopCommand(),
			new FirstExLineCommand(),
			new FirstLineCommand(),
			new LastLineCommand(),
			new RepeatFindCommand(),
			new UpCommand(),
	};
	/**
	 * List of standard debug commands.
	 */
	public static final DebugCommand[] standardCommands = new DebugCommand[] {
			new ClearBreakpointCommand(),
			new ClearMonitorCommand(),
			new ContinueCommand(),
			new DisplayCommand(),
			new EnvCommand(),
			new ExitCommand(),
			new GCCommand(),
			new HelpCommand(),
			new JumpCommand(),
			new LengthCommand(),
			new LetCommand(),
			new ListCommand(),
			new LoadCommand(),
			new MemoryCommand(),
			new MethodBreakpointCommand(),
			new OffsetCommand(),
			new ProgramBreakpointCommand(),
			new QuitCommand(),
			new RestartCommand(),
			new RunCommand(),
			new SaveCommand(),
			new SetBreakpointCommand(),
			new SetMonitorCommand(),
			new ShowLineCommand(),
			new StackInfoCommand(),
			new StepIntoCommand(),
			new StepOutParagraphCommand(),
			new StepOutProgramCommand(),
			new StepOverCommand(),
			new StepToCommand(),
			new StepToNextProgramCommand(),
			new SuspendCommand(),
			new ThreadCommand(),
			new TraceOffCommand(),
			new TraceOnCommand(), };

	/**
	 * List of debug commands.
	 */
	public static final DebugCommand[] defCommands = new DebugCommand[graphCommands.length
			+ standardCommands.length];
	static {
		// Graph commands come first in defCommands and standard ones after. help builds its own
		// array in the opposite order.
		System.arraycopy(graphCommands, 0, defCommands, 0, graphCommands.length);
		System.arraycopy(standardCommands, 0, defCommands, graphCommands.length,
				standardCommands.length);
	}
	/**
	 * Child VMs started by launchVelteRaProgram. The shutdown hook destroys any that are still
	 * listed when this VM exits, and exitDebug removes a process once it has destroyed it. Vector
	 * is synchronized, so the hook thread and the launching thread can both touch it.
	 */
	private static final Vector activeProcesses = new Vector();
	static {
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				for (int i = 0; i < activeProcesses.size(); i++) {
					((Process) activeProcesses.elementAt(i)).destroy();
				}
			}
		});
	}
	/**
	 * Enabled state used when a monitor command gives neither -d nor -e. It is static, so a change
	 * applies to every invoker.
	 */
	private static boolean defaultMonitorEnabledState = false;
	/**
	 * Enabled state used when a breakpoint, program-breakpoint or method-breakpoint command gives
	 * neither -d nor -e.
	 */
	private static boolean defaultBreakpointEnabledState = true;

	/**
	 * Reader of session replies. It is created by invokeRemote and cleared by exitDebug, and every
	 * remote command depends on it being non-null.
	 */
	private OutputChild outputThread;
	/**
	 * Writer that sends commands and program input to the session. It has the same lifetime as
	 * outputThread.
	 */
	private InputChild inputThread;
	/**
	 * Process started by launchVelteRaProgram. It stays null when attaching to an existing
	 * session, which is what isRemoteDebug tests.
	 */
	private Process process;
	private Socket dbgSocket;
	private String remoteHost;
	private int remotePort;

	/**
	 * One position argument of the list command. "+[n]" sets down and "-" or "-n" sets up. A plain
	 * number sets lineNumber, "file:n" or "file:paragraph" sets fileName with a line or paragraph,
	 * and any other word becomes a paragraph name. lineNumber stays 0 when no count is given, and
	 * callers read that as "use listSize". isNull marks an absent argument.
	 */
	private static class LineSpec {
		String fileName;
		String parName;
		boolean down;
		boolean up;
		int lineNumber;
		boolean isNull;

		LineSpec(DebugTM tm) throws DebuggerException {
			boolean done = false;
			String token = tm.getToken();
			if ((isNull = (token == null)))
				return;

			// "+" may be followed by a count. If the next token is not a number it is pushed back
			// so the caller sees it. Example: "+ 3" gives down with 3, and "+" alone gives down
			// with 0.
			if (token.equals("+")) {//$NON-NLS-1$
				down = true;
				String token1 = tm.getToken();
				if (token1 != null) {
					try {
						lineNumber = Integer.parseInt(token1);
					} catch (NumberFormatException e) {
						tm.ungetToken();
					}
				} else {
					tm.ungetToken();
				}
				done = true;
			} else if (token.equals("-")) {//$NON-NLS-1$
				up = true;
				done = true;
			} else if (token.startsWith("-")) { //$NON-NLS-1$
				up = true;
				try {
					lineNumber = Integer.parseInt(token.substring(1));
				} catch (NumberFormatException e) {
					throw new DebuggerException(5);
				}
				done = true;
			} else {
				try {
					lineNumber = Integer.parseInt(token);
					done = true;
				} catch (NumberFormatException e) {
				}
			}

			if (!done) {
				String token1;
				String firstToken = token;
				DebugTM.Marker marker = tm.setMarker();
				StringBuffer buffer = new StringBuffer(token);
				token = tm.getAllToken();
				while (token != null && !token.equals(":") && !token.equals(",")) { //$NON-NLS-1$ //$NON-NLS-2$
					buffer.append(token);
					token = tm.getToken();
				}
				if (token != null && token.equals(":")) { //$NON-NLS-1$
					fileName = buffer.toString();
					token1 = tm.getToken();
					if (token1 == null) {
						lineNumber = 1;
					} else {
						try {
							lineNumber = Integer.parseInt(token1);
						} catch (NumberFormatException e) {
							parName = token1;
						}
					}
				} else {
					parName = firstToken;
					tm.rewindToMarker(marker);
				}
			}
		}
	}

	/**
	 * Debug information per program, keyed by class name, "$" and the command id used to fetch it.
	 * getInfo and invokeRemote both use id 991.
	 */
	private Hashtable<String,LocalDebugInfo> debugInfos = new Hashtable<String, LocalDebugInfo>();
	/**
	 * Files named by every cached info that has listing infos. Both the path as given and the bare
	 * file name are added, so getRealPath can match either form.
	 */
	private Set<File> loadedFilePaths = new HashSet();
	/**
	 * When true, breakpoint parsing resolves the file through FileLoader and fails with error 4 if
	 * it cannot be found. load turns it off while replaying saved breakpoints and restores it in a
	 * finally block.
	 */
	private boolean checkFileOfBreakpoints = true;

	public void setCheckFileOfBreakpoints(boolean checkFileOfBreakpoints) {
		this.checkFileOfBreakpoints = checkFileOfBreakpoints;
	}

	public boolean isCheckFileOfBreakpoints() {
		return checkFileOfBreakpoints;
	}

	/**
	 * Resolves and reads source files. directory replaces it after the code prefix changes so the
	 * new search path takes effect.
	 */
	private FileLoader fileLoader = new FileLoader(this);
	private String mainClass;
	private String[] programArgs;

	/**
	 * Last non-empty command line. An empty input line repeats it.
	 */
	private String lastCmdString;
	/**
	 * Line where execution stopped. Only update and the line setters change it, and list marks it
	 * with the cursor when listing the current file.
	 */
	private int currLine = 1;
	/**
	 * Index into parStack of the frame chosen by up or down. A value of -1 means nothing is chosen
	 * yet, and update resets it to -1 whenever a new stack arrives.
	 */
	private int selStackFrameIndex = -1; // stack frame index of the current
											// selected method
	private ParagraphObject[] parStack; // current stack of paragraphs
	/**
	 * End of the range last listed, or the line last selected by a find or line command. Plain
	 * "list" and "list +" continue after it.
	 */
	private int selLine = 1;
	/**
	 * Start of the range last listed. "list -" lists the lines just above it.
	 */
	private int startSelLine = 1;
	private String selFile = "";//$NON-NLS-1$
	/**
	 * Column just past the last find match on selLine. The next forward search starts there and a
	 * backward search looks before it, while moving to another line resets it to 0.
	 */
	private int selPos;
	private String lastFind;
	private String currFile = "";//$NON-NLS-1$
	private int currFileIndex;
	private FileLoaderHelper fileLoaderHelper;
	private LocalDebugInfo info; // debug information
	/**
	 * Number of lines a plain list shows. "list -set n" changes it and "list -get" reports it.
	 */
	private int listSize = 5;

	/**
	 * Entry point for a typed command line. An empty line reuses lastCmdString. A
	 * DebuggerException becomes a reply carrying its error id and message, and an
	 * IllegalArgumentException from the dispatcher becomes code 1 with "Internal error".
	 */
	public DebugResponse processCommand(String cmd) {
		if (cmd.equals("")) { //$NON-NLS-1$
			cmd = lastCmdString;
		} else {
			lastCmdString = cmd;
		}

		DebugTM tm = new DebugTM(cmd, " ,;(:=)+*\"<>", defCommands); //$NON-NLS-1$
		String token = tm.getToken();
		try {
			return processCommand(tm.getCommand(token), tm);
		} catch (DebuggerException e) {
			return new DebugResponse(e.getErrorId(), e.getMessage() + eol);
		} catch (IllegalArgumentException e) {
			return new DebugResponse(1, "Internal error: " + token + eol); //$NON-NLS-1$
		}
	}

	/**
	 * Only a DebugTM tokenizer is accepted. Any other IDebugTM implementation raises
	 * IllegalArgumentException.
	 */
	public DebugResponse processCommand(int commandId, IDebugTM tm)
			throws Exception {
		if (tm instanceof DebugTM) {
			return processCommand(commandId, (DebugTM) tm);
		} else {
			throw new IllegalArgumentException("" + tm);
		}
	}

	/**
	 * Dispatch on the command id. Handlers for list, find, first, last and current line, up, down,
	 * help, stack info and directory answer from local state and files without contacting the
	 * session. The rest send a command and wait for the reply. Id -1 yields null, and an id with
	 * no case throws IllegalArgumentException, which the string overload turns into an internal
	 * error.
	 */
	public DebugResponse processCommand(int commandId, DebugTM tm)
			throws DebuggerException, IllegalArgumentException {
		DebugResponse response = null;
		switch (commandId) {
		case 0:
			response = setBreakpoint(tm);
			break;
		case 1:
			response = continue0();
			break;
		case 2:
			response = run(tm);
			break;
		case 3:
			response = stepInto(tm);
			break;
		case 4:
			response = stepOver();
			break;
		case 5:
			response = display(tm);
			break;
		case 6:
			response = let(tm);
			break;
		case 7:
			response = getLine();
			break;
		case 8:
			response = list(tm);
			break;
		case 9:
			response = clearBreakpoint(tm);
			break;
		case 10:
			response = stepOutOfParagraph();
			break;
		case 11:
			response = stepOutOfProgram();
			break;
		case 12:
			response = stepToLine(tm);
			break;
		case 13:
			response = setMonitor(tm);
			break;
		case 14:
			response = clearMonitor(tm);
			break;
		case 15:
			response = getStackInfo(parseStackInfo(tm).isAllInfos());
			break;
		case 16:
			response = switchThread(tm);
			break;
		case 17:
			response = traceOn(tm);
			break;
		case 18:
			response = traceOff();
			break;
		case 19:
			response = setProgramBreakpoint(tm);
			break;
		case 20:
			response = help(tm);
			break;
		case 21:
			response = quit();
			break;
		case 22:
			response = load(tm);
			break;
		case 23:
			response = save(tm);
			break;
		case 24:
			response = gc();
			break;
		case 25:
			response = memory();
			break;
		case 26:
			response = env(tm);
			break;
		case 27:
			response = exit();
			break;
		case 29:
			response = jump(tm);
			break;
		case 30:
			response = getInfo(tm);
			break;
		case 31:
			response = find(tm, false, false, commandId);
			break;
		case 32:
			response = find(tm, true, false, commandId);
			break;
		case 33:
			response = find(tm, false, true, commandId);
			break;
		case 34:
			response = find(false, false, commandId);
			break;
		case 35:
			response = firstLine();
			break;
		case 36:
			response = lastLine();
			break;
		case 37:
			response = currLine();
			break;
		case 38:
			response = firstExecLine();
			break;
		// Ids 39 and 40 are accepted here but produce a null reply. parseCommand is where their
		// AutoOn and AutoOff commands are built.
		case 39:
		case 40:
			break;
		case 44:
			response = up();
			break;
		case 45:
			response = down();
			break;
		case 46:
			response = directory(parseDirectory(tm));
			break;
		case 52:
			response = setMethodBreakpoint(tm);
			break;
		case 54:
			response = length(tm);
			break;
		case 55:
			response = offset(tm);
			break;
		case 56:
			response = stepToNextProgram();
			break;
		case -1:
			response = null;
			break;
		default:
			throw new IllegalArgumentException();
		}
		return response;
	}

	/**
	 * Refreshes view state only for commands that move execution: continue, run, the step
	 * variants, jump and ids 28 and 1000. A thread switch counts too, unless it only lists
	 * threads. Replies to all other commands, and null replies, are returned unchanged.
	 */
	private DebugResponse update(DebugCommand command, DebugResponse response) {
		if (response == null)
			return null;
		switch (command.getId()) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 10:
		case 11:
		case 12:
		case 28:
		case 29:
		case 56:
		case 1000:
			update(response);
			break;
		case 16:
			if (!((ThreadCommand) command).isListing()) {
				update(response);
			}
			break;
		default:
			break;
		}
		return response;
	}

	/**
	 * Builds a command from text without sending it. load uses this to rebuild saved breakpoints,
	 * monitors and displays.
	 */
	public DebugCommand parseCommand(String cmd) throws DebuggerException,
			IllegalArgumentException {
		DebugTM tm = new DebugTM(cmd, " ,;(:=)+*\"<>", defCommands); //$NON-NLS-1$
		return parseCommand(tm.getCommand(), tm);
	}

	public DebugCommand parseCommand(int commandId, IDebugTM tm)
			throws Exception {
		if (tm instanceof DebugTM) {
			return parseCommand(commandId, (DebugTM) tm);
		} else {
			throw new IllegalArgumentException("" + tm);
		}
	}

	/**
	 * Mirrors the processCommand dispatch but only constructs commands. Ids 39 and 40 build AutoOn
	 * and AutoOff commands here, and commands without arguments are created directly.
	 */
	public DebugCommand parseCommand(int commandId, DebugTM tm)
			throws DebuggerException, IllegalArgumentException {
		DebugCommand command = null;
		switch (commandId) {
		case 0:
			command = parseSetBreakpoint(tm);
			break;
		case 1:
			command = new ContinueCommand();
			break;
		case 2:
			command = parseRun(tm);
			break;
		case 3:
			command = new StepIntoCommand();
			break;
		case 4:
			command = new StepOverCommand();
			break;
		case 5:
			command = parseDisplay(tm);
			break;
		case 6:
			command = parseLet(tm);
			break;
		case 7:
			command = new ShowLineCommand();
			break;
		case 8:
			command = parseList(tm);
			break;
		case 9:
			command = parseClearBreakpoint(tm);
			break;
		case 10:
			command = new StepOutParagraphCommand();
			break;
		case 11:
			command = new StepOutProgramCommand();
			break;
		case 12:
			command = parseStepToLine(tm);
			break;
		case 13:
			command = parseSetMonitor(tm);
			break;
		case 14:
			command = parseClearMonitor(tm);
			break;
		case 15:
			command = parseStackInfo(tm);
			break;
		case 16:
			command = parseSwitchThread(tm);
			break;
		case 17:
			command = parseTraceOn(tm);
			break;
		case 18:
			command = new TraceOffCommand();
			break;
		case 19:
			command = parseSetProgramBreakpoint(tm);
			break;
		case 20:
			command = parseHelp(tm);
			break;
		case 21:
			command = new QuitCommand();
			break;
		case 22:
			command = parseLoad(tm);
			break;
		case 23:
			command = new SaveCommand();
			break;
		case 24:
			command = new GCCommand();
			break;
		case 25:
			command = new MemoryCommand();
			break;
		case 26:
			command = parseEnv(tm);
			break;
		case 27:
			command = new ExitCommand();
			break;
		case 29:
			command = parseJump(tm);
			break;
		case 30:
			command = new GetInfoCommand();
			break;
		case 31:
			command = new FindForwardsCommand(parseFind(tm));
			break;
		case 32:
			command = new FindBackwardsCommand(parseFind(tm));
			break;
		case 33:
			command = new FindFromTopCommand(parseFind(tm));
			break;
		case 34:
			command = new RepeatFindCommand();
			break;
		case 35:
			command = new FirstLineCommand();
			break;
		case 36:
			command = new LastLineCommand();
			break;
		case 37:
			command = new CurrentLineCommand();
			break;
		case 38:
			command = new FirstExLineCommand();
			break;
		case 39:
			command = parseAutoOn(tm);
			break;
		case 40:
			command = new AutoOffCommand();
			break;
		case 44:
			command = new UpCommand();
			break;
		case 45:
			command = new DownCommand();
			break;
		case 46:
			command = parseDirectory(tm);
			break;
		case 52:
			command = parseSetMethodBreakpoint(tm);
			break;
		case 54:
			command = parseLength(tm);
			break;
		case 55:
			command = parseOffset(tm);
			break;
		case 56:
			command = new StepToNextProgramCommand();
			break;
		case -1:
			command = null;
			break;
		default:
			throw new IllegalArgumentException();
		}
		return command;
	}

	/**
	 * Set the extended <code>LocalDebugInfo</code>.
	 * 
	 * @param i
	 *            the extended <code>LocalDebugInfo</code>
	 * 
	 * @see LocalDebugInfo
	 */
	public void setInfo(LocalDebugInfo i) {
		info = i;
	}

	/**
	 * Applies a reply to the view state. This happens only for return codes 0, 101 and 102. A
	 * positive line moves both the current and the selected line. A non-empty file name, resolved
	 * through getRealPath, becomes both the current and the selected file. A new paragraph stack
	 * clears the frame selection, and selPos is reset so the next find starts at the line's
	 * beginning.
	 */
	private void update(DebugResponse response) {
		int ret = response.getReturnCode();
		if (ret == 0 || ret == 101
				|| ret == 102) {
			if (response.getLine() > 0) {
				currLine = response.getLine();
				setSelLine(currLine);
			}
			if (response.getLastFile() != null
					&& response.getLastFile().length() > 0) {
				currFile = selFile = getRealPath(response.getLastFile());
				currFileIndex = response.getLastFileIndex();
			}
			if (response.getParStack() != null) {
				parStack = response.getParStack();
				selStackFrameIndex = -1;
			}
			selPos = 0;

			// The message gets the current source line appended. For code 102 it is also prefixed
			// with the previous position, e.g. "+ at  line=10 file=a" followed by the old line
			// text.
			if (response.getMessage() != null) {
				StringBuffer buffer = new StringBuffer(response.getMessage());
				if (ret == 102) {
					buffer
							.insert(
									0,
									"+ at " + showLine(response.getOldLine(), response.getOldFile(), -1));//$NON-NLS-1$
				}
				buffer.append(showLine(currLine, currFile, currFileIndex));
				response.setMessage(buffer.toString());
			}
		}
	}

	/**
	 * Fills in the section that owns a stack frame's paragraph. It walks back from the paragraph,
	 * staying inside the same declaratives or non-declaratives region, and takes the first section
	 * found. Example: paragraphs [S1 section, P1, P2] with the frame at P2 gives parent S1. With
	 * these flags a cached info is used as is, and a missing one is fetched only while a session
	 * runs.
	 */
	void setSection(ParagraphObject obj) {
		LocalDebugInfo localInfo = getInfo(obj.getProgName(), false, false,
				false);
		if (localInfo == null)
			return;
		DebugParagraph[] paragraphs = localInfo.getParagraphs();
		int index = DebugUtilities.indexOfParagraph(obj.getParagraphNumber(),
				obj.isDeclaratives(), paragraphs);
		// A paragraph that is not found, or is itself a section, gets no parent.
		if (index < 0 || paragraphs[index].isSection())
			return;
		for (int i = index - 1; i >= 0; i--) {
			if (obj.isDeclaratives() != paragraphs[i].isInDeclaratives()) {
				break;
			}
			if (paragraphs[i].isSection()) {
				obj.setParentSection(paragraphs[i].getParagraphName());
				break;
			}
		}
	}

	protected DebugResponse gc() {
		return processCommand(new GCCommand());
	}

	protected DebugResponse memory() {
		return processCommand(new MemoryCommand());
	}

	/**
	 * Environment display. An optional -full flag is followed by the variable name, and the rest
	 * of the line is joined raw, so spaces inside the name are kept. A missing name gives the
	 * usage error.
	 */
	protected DebugCommand parseEnv(DebugTM tm) throws DebuggerException {
		String token = tm.getToken();
		boolean fullOption = "-full".equalsIgnoreCase(token);//$NON-NLS-1$
		if (fullOption) {
			token = tm.getToken();
		}
		if (token == null) {
			throw new DebuggerException(EnvCommand.USAGE);
		}
		String s = token;
		token = tm.getAllToken();
		while (token != null) {
			s += token;
			token = tm.getAllToken();
		}
		return new EnvCommand(s, fullOption);
	}

	protected DebugResponse env(DebugTM tm) throws DebuggerException {
		return processCommand(parseEnv(tm));
	}

	/**
	 * Everything after the command word is joined and trimmed. "-l" asks for a thread listing,
	 * which update does not treat as an execution change, and any other text names the thread to
	 * switch to.
	 */
	protected DebugCommand parseSwitchThread(DebugTM tm)
			throws DebuggerException {
		StringBuffer buffer = new StringBuffer();
		String token = tm.getAllToken();
		while (token != null) {
			buffer.append(token);
			token = tm.getAllToken();
		}
		String s = buffer.toString().trim();
		if (s.length() == 0)
			throw new DebuggerException(ThreadCommand.USAGE);
		else {
			if (s.equalsIgnoreCase("-l")) //$NON-NLS-1$
				return new ThreadCommand(true);
			else
				return new ThreadCommand(s);
		}

	}

	protected DebugResponse switchThread(DebugTM tm) throws DebuggerException {
		return processCommand((ThreadCommand) parseSwitchThread(tm));
	}

	/**
	 * The session file defaults to the main class name plus ".isd". Otherwise the rest of the line
	 * is joined raw and trimmed, so paths containing spaces survive.
	 */
	protected DebugCommand parseLoad(DebugTM tm) {
		String s = mainClass + ".isd"; //$NON-NLS-1$
		String token = tm.getAllToken();
		if (token != null) {
			StringBuffer buffer = new StringBuffer(token);
			while ((token = tm.getAllToken()) != null) {
				buffer.append(token);
			}
			s = buffer.toString().trim();
		}
		return new LoadCommand(s);
	}

	/**
	 * Returns the chaining string stored when a session is saved.
	 * 
	 * @return the chaining string of filenames
	 */
	protected String getChainingString() {
		return null;
	}

	/**
	 * This method is invoked when a new session is loaded so the chaining
	 * string can be reset.
	 * 
	 * @param chaining
	 *            the chaining string of filenames
	 */
	protected void setChainingString(String chaining) {
		return;
	}

	/**
	 * Loads a session file and reports what the session accepted. The one-element array receives
	 * the chaining string. Success means the file-level load returned a command, which it does
	 * whenever no IOException occurred, even with no entries. A success reply with id 22 carries
	 * the resulting breakpoints, monitors and trees.
	 */
	protected DebugResponse load(DebugTM tm) {
		LoadCommand command = (LoadCommand) parseLoad(tm);
		Vector breakpointVector = new Vector();
		Vector watchVector = new Vector();
		Vector treeVector = new Vector();
		String[] chaining = new String[1];
		boolean loaded = load(command.getFilename(), breakpointVector,
				watchVector, treeVector, chaining) != null;
		if (chaining[0] != null) {
			setChainingString(chaining[0]);
		}
		DebugResponse response;
		if (loaded) {
			String s = "+ loaded information from '" + command.getFilename() + "'" + eol;//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			response = new DebugResponse(0, s, 22);
			Breakpoint[] breakpoints = new Breakpoint[breakpointVector.size()];
			breakpointVector.toArray(breakpoints);
			response.setBreakpoints(breakpoints);
			Watch[] watchs = new Watch[watchVector.size()];
			watchVector.toArray(watchs);
			response.setMonitors(watchs);
			Tree[] trees = new Tree[treeVector.size()];
			treeVector.toArray(trees);
			response.setTrees(trees);
		} else {
			String s = "-fail loading information from file '" + command.getFilename() + "'" + eol;//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			response = new DebugResponse(1, s);
		}
		return response;
	}

	protected DebugCommand parseSave(DebugTM tm) {
		String s = mainClass + ".isd"; //$NON-NLS-1$
		String token = tm.getAllToken();
		if (token != null) {
			StringBuffer buffer = new StringBuffer(token);
			while ((token = tm.getAllToken()) != null) {
				buffer.append(token);
			}
			s = buffer.toString().trim();
		}
		return new SaveCommand(s);
	}

	/**
	 * Asks the session for its current breakpoints and monitors by sending SaveCommand, then
	 * writes them to the file locally. No displays are written. A null reply gives code 1 with an
	 * empty message, and a write failure gives code 18.
	 */
	protected DebugResponse save(DebugTM tm) {
		SaveCommand command = (SaveCommand) parseSave(tm);
		Breakpoint[] breakpoints = null;
		Watch[] watchs = null;
		DebugResponse response = processCommand(command);
		boolean found;
		if (found = (response != null)) {
			breakpoints = response.getBreakpoints();
			watchs = response.getMonitors();
		}
		if (found) {
			final boolean saved = save(command.getFilename(), breakpoints,
					watchs, null, getChainingString());
			if (!saved) {
				return new DebugResponse(18,
						"- file '" + command.getFilename() + "' not found" + eol);//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			} else {
				return new DebugResponse(0,
						"+ saved information in '" + command.getFilename() + "'" + eol,//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
						23);
			}
		} else {
			return new DebugResponse(1, "");//$NON-NLS-1$
		}
	}

	/**
	 * Syntax: line [file] [-fi index]. A non-numeric line leaves 0, and the file defaults to the
	 * current file. A missing or non-numeric index after -fi is ignored and stays -1.
	 */
	protected DebugCommand parseStepToLine(DebugTM tm)
			throws DebuggerException {
		int lineNumber = 0;
		int fileIndex = -1;
		String token = tm.getToken();
		if (token == null)
			throw new DebuggerException(StepToCommand.USAGE);
		try {
			lineNumber = Integer.parseInt(token);
		} catch (NumberFormatException e) {
		}
		String fileName = currFile;
		token = tm.getToken();
		if (token != null) {
			fileName = parseFilename(token, tm);
		}
		token = tm.getToken();
		if (token != null && token.equalsIgnoreCase("-fi")) { //$NON-NLS-1$
			try {
				token = tm.getToken();
				fileIndex = Integer.parseInt(token);
			} catch (Exception e) {
			}
		}
		return new StepToCommand(lineNumber, fileName, fileIndex);
	}

	/**
	 * Completes a file name whose first token is already read. A quoted name collects raw tokens
	 * up to the closing quote, so "my file" keeps its space. An unquoted name followed by ":" and
	 * another token is joined, e.g. "c", ":", "x" gives "c:x". Otherwise the lookahead token is
	 * pushed back.
	 */
	protected String parseFilename(String fileName, DebugTM tm) {
		String token;
		if (fileName.equals("\"")) { //$NON-NLS-1$
			fileName = "";//$NON-NLS-1$
			token = tm.getAllToken();
			while (token != null && !token.equals("\"")) { //$NON-NLS-1$
				fileName += token;
				token = tm.getAllToken();
			}
		} else {
			token = tm.getToken();
			if (token != null) {
				if (token.equals(":")) { //$NON-NLS-1$
					fileName = fileName + token;
					token = tm.getToken();
					if (token != null) {
						fileName = fileName + token;
					} else {
						tm.ungetToken();
					}
				} else {
					tm.ungetToken();
				}
			}
		}

		return fileName;
	}

	private void setSelLine(int line) {
		selLine = line;
	}

	private DebugResponse stepToLine(DebugTM tm) throws DebuggerException {
		return processCommand(parseStepToLine(tm));
	}

	/**
	 * Reads the condition after "when". An optional -env or -x flag selects environment or hex
	 * mode, and otherwise the peeked token is returned to the tokenizer so Expression reads the
	 * whole condition. An empty condition gives the usage error.
	 */
	protected Object parseBreakpointCondition(DebugTM tm, boolean enabled)
			throws DebuggerException {
		Object expression = null;
		boolean env = false;
		boolean hex = false;
		String token = tm.getToken();
		if (token == null)
			throw new DebuggerException(SetMonitorCommand.USAGE);
		if (token.equalsIgnoreCase("-env"))
			env = true;
		else if (token.equalsIgnoreCase("-x"))
			hex = true;
		else
			tm.ungetAllToken();

		expression = new Expression(tm, true, env, hex);
		return expression;
	}

	/**
	 * Accepts a qualified paragraph name. "P1 of S1" gives "P1 of S1", and a dangling "of" gives
	 * error 5.
	 */
	private String parseParagraphName(String begin, DebugTM tm)
			throws DebuggerException {
		String parName = begin;
		String token;
		if ("of".equalsIgnoreCase(token = tm.getToken())) {//$NON-NLS-1$
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(5);
			else
				parName += " of " + token;//$NON-NLS-1$
		} else if (token != null) {
			tm.ungetToken();
		}
		return parName;
	}

	protected DebugCommand parseSetBreakpoint(DebugTM tm)
			throws DebuggerException {
		int lineNumber = 0;
		int fileIndex;
		String fileName = currFile;
		String parName = "";//$NON-NLS-1$
		if (tm.countTokens() < 1) {
			throw new DebuggerException(SetBreakpointCommand.USAGE);
		}
		String token = tm.getToken();
		if (token == null)
			throw new DebuggerException(SetBreakpointCommand.USAGE);
		if (token.equalsIgnoreCase("-l")) { //$NON-NLS-1$
			return new SetBreakpointCommand(true);
		}

		Object expression = null;
		String pgmName = null;
		boolean enabled;
		if (token.equalsIgnoreCase("-d")) { //$NON-NLS-1$
			enabled = false;
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(SetBreakpointCommand.USAGE);
		} else if (token.equalsIgnoreCase("-e")) { //$NON-NLS-1$
			enabled = true;
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(SetBreakpointCommand.USAGE);
		} else {
			enabled = defaultBreakpointEnabledState;
		}

		try {
			lineNumber = Integer.parseInt(token);
		} catch (NumberFormatException e) {
			// could be a Paragraph name
			parName = parseParagraphName(token, tm);
		}

		// The token after the position is either "when" or a file name. When "when" comes first,
		// the condition consumes the rest and no file, index or program is read.
		token = tm.getToken();
		if (token != null) {
			if (token.equalsIgnoreCase("when")) {//$NON-NLS-1$
				expression = parseBreakpointCondition(tm, enabled);
				token = null;
			} else {
				fileName = parseFilename(token, tm);
				token = tm.getToken();
			}
		}

		fileIndex = -1;

		// After the file comes an optional "-fi index", where a bad index is error 5. Then comes
		// an optional program name or condition.
		if (token != null) {
			if (token.equalsIgnoreCase("-fi")) { //$NON-NLS-1$
				try {
					token = tm.getToken();
					fileIndex = Integer.parseInt(token);
				} catch (Exception e) {
					throw new DebuggerException(5);
				}

				token = tm.getToken();
				if (token != null) {
					if (token.equalsIgnoreCase("when")) {//$NON-NLS-1$
						expression = parseBreakpointCondition(tm, enabled);
					} else {
						pgmName = token;
					}
				}

			} else if (token.equalsIgnoreCase("when")) {//$NON-NLS-1$
				expression = parseBreakpointCondition(tm, enabled);
			} else {
				pgmName = token;
			}

		}

		// A condition may also follow the program name, e.g. "120 main PROG when X = 1".
		if (expression == null) {
			token = tm.getToken();
			if (token != null) {
				if (token.equalsIgnoreCase("when")) {//$NON-NLS-1$
					expression = parseBreakpointCondition(tm, enabled);
				}
			}
		}

		// With file checking on, a file FileLoader cannot resolve is rejected with error 4. With
		// it off, the absolute name stays empty.
		String absoluteFilename = "";//$NON-NLS-1$
		if (checkFileOfBreakpoints) {
			absoluteFilename = fileLoader.getAbsolutePath(fileName);
			if (absoluteFilename == null) {
				throw new DebuggerException(4, "'" + fileName + "'");//$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		if (lineNumber != 0)
			return new SetBreakpointCommand(lineNumber, fileName, fileIndex,
					pgmName, enabled, absoluteFilename, (Expression) expression);
		else {
			return new SetBreakpointCommand(parName, fileName, fileIndex,
					pgmName, enabled, absoluteFilename, (Expression) expression);
		}
	}

	/**
	 * Jump syntax: a line with optional file and -fi index, one of -outpar, -outprog or -next, or
	 * a paragraph name. Only the first token's parse can raise NumberFormatException here, because
	 * a bad -fi index is turned into error 5 inside, so the catch always sees the first token.
	 */
	protected DebugCommand parseJump(DebugTM tm) throws DebuggerException {
		int lineNumber = 0;
		int fileIndex = -1;
		String fileName;
		String parName = "";//$NON-NLS-1$
		if (tm.countTokens() < 1) {
			throw new DebuggerException(JumpCommand.USAGE);
		}
		String token = tm.getToken();
		if (token == null)
			throw new DebuggerException(JumpCommand.USAGE);
		try {
			lineNumber = Integer.parseInt(token);
			fileName = currFile;
			token = tm.getToken();
			if (token != null) {
				fileName = parseFilename(token, tm);

				token = tm.getToken();
				if (token != null) {
					if (token.equalsIgnoreCase("-fi")) { //$NON-NLS-1$
						try {
							token = tm.getToken();
							fileIndex = Integer.parseInt(token);
						} catch (Exception e) {
							throw new DebuggerException(5);
						}
					}
				}
			}
			return new JumpCommand(lineNumber, fileName, fileIndex);
		} catch (NumberFormatException e) {
			if (token.equalsIgnoreCase("-outpar")) { //$NON-NLS-1$
				return JumpCommand.getJumpOutParagraphInstance();
			} else if (token.equalsIgnoreCase("-outprog")) { //$NON-NLS-1$
				return JumpCommand.getJumpOutProgramInstance();
			} else if (token.equalsIgnoreCase("-next")) {//$NON-NLS-1$
				return JumpCommand.getJumpNextInstance();
			}
			// could be a Paragraph name
			parName = parseParagraphName(token, tm);
			return new JumpCommand(parName);
		}
	}

	protected DebugResponse setBreakpoint(DebugTM tm) throws DebuggerException {
		return processCommand(parseSetBreakpoint(tm));
	}

	protected DebugResponse jump(DebugTM tm) throws DebuggerException {
		return processCommand(parseJump(tm));
	}

	/**
	 * Clear syntax: -a for all, or a line or paragraph with optional file, -fi index and program.
	 * A bad -fi index is ignored. Only the paragraph form resolves the absolute file name, and the
	 * line form passes null.
	 */
	protected DebugCommand parseClearBreakpoint(DebugTM tm)
			throws DebuggerException {
		int lineNumber = 0;
		String fileName, parName = "";//$NON-NLS-1$
		int fileIndex;
		if (tm.countTokens() < 1) {
			throw new DebuggerException(ClearBreakpointCommand.USAGE);
		}
		String pgmName = null;
		String token = tm.getToken();
		if (token.equalsIgnoreCase("-a")) { //$NON-NLS-1$
			return new ClearBreakpointCommand(true);
		}
		try {
			lineNumber = Integer.parseInt(token);
		} catch (NumberFormatException e) {
			// could be paragraph name
			parName = parseParagraphName(token, tm);
		}
		fileName = currFile;
		token = tm.getToken();
		if (token != null) {
			fileName = parseFilename(token, tm);
		}
		fileIndex = -1;
		token = tm.getToken();
		if (token != null) {
			if (token.equalsIgnoreCase("-fi")) { //$NON-NLS-1$
				try {
					token = tm.getToken();
					fileIndex = Integer.parseInt(token);
				} catch (Exception e) {
				}
				token = tm.getToken();
				if (token != null) {
					pgmName = token;
				}
			} else
				pgmName = token;
		}
		if (lineNumber == 0) {
			String absoluteFilename = "";//$NON-NLS-1$
			if (checkFileOfBreakpoints) {
				absoluteFilename = fileLoader.getAbsolutePath(fileName);
				if (absoluteFilename == null) {
					throw new DebuggerException(4, "'" + fileName + "'");//$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			return new ClearBreakpointCommand(parName, fileName, fileIndex,
					pgmName, absoluteFilename);
		}
		return new ClearBreakpointCommand(lineNumber, fileName, fileIndex,
				pgmName, null);
	}

	protected DebugResponse clearBreakpoint(DebugTM tm)
			throws DebuggerException {
		return processCommand(parseClearBreakpoint(tm));
	}

	/**
	 * Sends an info request. The first token is the command id, defaulting to 0 when absent or
	 * non-numeric, and the second is the class name.
	 */
	private DebugResponse getInfo(DebugTM tm) {
		int commandId = 0;
		try {
			String token = tm.getToken();
			commandId = Integer.parseInt(token);
		} catch (Exception e) {
		}
		String className = tm.getToken();
		return processCommand(new GetInfoCommand(commandId, className));
	}

	/**
	 * Display syntax: -classinfo alone, or any mix of -tree, -x and -full followed by either -env
	 * name or [-c module] variable [prop name]. Running out of tokens while reading flags gives
	 * the usage error. -tree cannot be combined with -env.
	 */
	protected DebugCommand parseDisplay(DebugTM tm) throws DebuggerException {
		boolean classInfo = false;
		boolean displayAsHex = false;
		boolean displayFull = false;
		boolean tree = false;
		String token = tm.getToken();
		if (token == null)
			throw new DebuggerException(DisplayCommand.USAGE);
		if (token.equalsIgnoreCase("-classinfo"))//$NON-NLS-1$
		{
			classInfo = true;
			return new DisplayCommand(classInfo);
		}
		while (true) {
			if (token.equalsIgnoreCase("-tree"))//$NON-NLS-1$
				tree = true;
			else if (token.equalsIgnoreCase("-x"))//$NON-NLS-1$
				displayAsHex = true;
			else if (token.equalsIgnoreCase("-full"))//$NON-NLS-1$
				displayFull = true;
			else if (token.equalsIgnoreCase("-env"))//$NON-NLS-1$
				break;
			else
				break;
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(DisplayCommand.USAGE);
		}
		if (token.equalsIgnoreCase("-env"))//$NON-NLS-1$
		{
			if (tree)
				throw new DebuggerException(DisplayCommand.USAGE);
			String s = tm.getToken();
			if (s == null)
				throw new DebuggerException(DisplayCommand.USAGE);
			// After -env a leading -x is also accepted as the hex flag. The name then starts empty
			// and is built from the raw tokens that follow.
			if (!displayAsHex && s.equalsIgnoreCase("-x"))
			{
				displayAsHex = true;
				s = "";
			}
			token = tm.getAllToken();
			while (token != null) {
				s += token;
				token = tm.getAllToken();
			}
			DisplayCommand command = new DisplayCommand(s.trim(),
					displayFull);
			command.setDisplayAsHex(displayAsHex);
			return command;
		} else {
			String moduleName;
			moduleName = getModuleName(tm, token);
			// With -c, a variable must follow the module name. In both branches ungetToken returns
			// the last token read, so VarName starts at the variable.
			if (moduleName != null && tm.getToken() == null)
				throw new DebuggerException(5);
			tm.ungetToken();
			VarName varName = new VarName(tm);
			// A tree display takes no property and ignores anything after the variable.
			if (tree)
				return new DisplayCommand(varName, moduleName, displayAsHex,
						displayFull, true);
			token = tm.getToken();
			String property = null;
			if (token != null)
				if (token.equalsIgnoreCase("prop")
						|| token.equalsIgnoreCase("property"))//$NON-NLS-1$ //$NON-NLS-2$
				{
					property = tm.getToken();
					if (property == null)
						throw new DebuggerException(5);
				}
			if (property != null) {
				DisplayCommand command = new DisplayCommand(varName, moduleName,
						property, displayFull);
				command.setDisplayAsHex(displayAsHex);
				return command;
			}
			return new DisplayCommand(varName, moduleName, displayAsHex,
					displayFull);
		}
	}

	/**
	 * Reads an optional "-c module" qualifier and returns null, consuming nothing, when the token
	 * is not -c. A quoted module collects raw tokens to the closing quote and then reads one more
	 * token. An unquoted one appends raw tokens until a space, so "-c lib.mod X" gives "lib.mod".
	 */
	private String getModuleName(DebugTM tm, String token)
			throws DebuggerException {
		String moduleName = null;
		// token is null for a command with no argument, whose caller then gives its usage
		if ("-c".equalsIgnoreCase(token)) //$NON-NLS-1$
		{
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(5);
			moduleName = token;
			if (token.equals("\"")) { //$NON-NLS-1$
				token = tm.getAllToken();
				while (token != null) {
					if (token.equals("\""))//$NON-NLS-1$
						break;
					moduleName += token;
					token = tm.getAllToken();
				}
				token = tm.getToken();
			} else {
				token = tm.getAllToken();
				while (token != null) {
					if (token.equals(" "))//$NON-NLS-1$
						break;
					moduleName += token;
					token = tm.getAllToken();
				}
			}
		}
		return moduleName;
	}

	/**
	 * Syntax: [-c module] variable. The variable is required, otherwise the usage error is raised.
	 * The token pushed back lets VarName read the variable from its first token.
	 */
	protected DebugCommand parseOffset(DebugTM tm) throws DebuggerException {
		String token = tm.getToken();
		String moduleName;
		moduleName = getModuleName(tm, token);
		if (moduleName != null)
			token = tm.getToken();

		if (token == null)
			throw new DebuggerException(OffsetCommand.USAGE);
		tm.ungetToken();
		VarName varName = new VarName(tm);
		token = tm.getToken();
		return new OffsetCommand(varName, moduleName);
	}

	protected DebugCommand parseLength(DebugTM tm) throws DebuggerException {
		String token = tm.getToken();
		String moduleName;
		moduleName = getModuleName(tm, token);
		if (moduleName != null)
			token = tm.getToken();

		if (token == null)
			throw new DebuggerException(LengthCommand.USAGE);
		tm.ungetToken();
		VarName varName = new VarName(tm);
		token = tm.getToken();
		return new LengthCommand(varName, moduleName);
	}

	protected DebugResponse display(DebugTM tm) throws DebuggerException {
		return processCommand(parseDisplay(tm));
	}

	protected DebugResponse offset(DebugTM tm) throws DebuggerException {
		return processCommand(parseOffset(tm));
	}

	protected DebugResponse length(DebugTM tm) throws DebuggerException {
		return processCommand(parseLength(tm));
	}

	/**
	 * Monitor syntax: -l to list, an optional -d or -e, then either "-env name" or [-x] [-c
	 * module] variable [prop name], each with an optional "when" condition. A property cannot be
	 * combined with -x, which gives error 5.
	 */
	protected DebugCommand parseSetMonitor(DebugTM tm) throws DebuggerException {
		boolean displayAsHex = false;
		String moduleName;
		Condition condition;
		VarName varName;
		String token = tm.getToken();
		if (token == null)
			throw new DebuggerException(SetMonitorCommand.USAGE);

		String property = null;
		boolean enabled;
		if (token.equalsIgnoreCase("-l")) { //$NON-NLS-1$
			return new SetMonitorCommand(true);
		} else if (token.equalsIgnoreCase("-d")) { //$NON-NLS-1$
			enabled = false;
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(SetMonitorCommand.USAGE);
		} else if (token.equalsIgnoreCase("-e")) { //$NON-NLS-1$
			enabled = true;
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(SetMonitorCommand.USAGE);
		} else {
			enabled = defaultMonitorEnabledState;
		}

		if (token.equalsIgnoreCase("-env")) //$NON-NLS-1$
		{
			// An environment name may contain "*" wildcards. Each "*" and the raw token after it
			// are appended, e.g. "PATH", "*", "X" gives "PATH*X", and joining stops at the first
			// raw token that is not "*".
			String s = tm.getToken();
			if (s == null)
				throw new DebuggerException(5);
			token = tm.getAllToken();
			while (token != null) {
				if (!token.equals("*"))
					break;
				s += token;
				token = tm.getAllToken();
				if (token != null)
					s += token;
				token = tm.getAllToken();
			}
			token = tm.getToken();
			condition = getCondition(token, tm, false);
			return new SetMonitorCommand(s, condition, enabled);
		}

		if (token.equalsIgnoreCase("-x")) { //$NON-NLS-1$
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(5);
			displayAsHex = true;
		}
		// Without -c the peeked token is pushed back so VarName starts at it. With -c,
		// getModuleName has already moved past the module name.
		moduleName = getModuleName(tm, token);
		if (moduleName == null)
			tm.ungetToken();
		varName = new VarName(tm);
		token = tm.getToken();
		if (token != null)
			if (token.equalsIgnoreCase("prop")
					|| token.equalsIgnoreCase("property")) {//$NON-NLS-1$ //$NON-NLS-2$
				if (displayAsHex)
					throw new DebuggerException(5);
				property = tm.getToken();
				if (property == null)
					throw new DebuggerException(5);
				token = tm.getToken();
			}

		condition = getCondition(token, tm, displayAsHex);

		if (property != null)
			return new SetMonitorCommand(varName, moduleName, property,
					condition, enabled);
		return new SetMonitorCommand(varName, moduleName, displayAsHex,
				condition, enabled);
	}

	protected DebugResponse setMonitor(DebugTM tm) throws DebuggerException {
		return processCommand(parseSetMonitor(tm));
	}

	/**
	 * No token means no condition. "when" makes Condition parse the rest of the line, and any
	 * other trailing word is error 5.
	 */
	private Condition getCondition(String token, DebugTM tm, boolean hexAlreadySet)
			throws DebuggerException {
		Condition condition = null;
		if (token != null) {
			if (token.equalsIgnoreCase("when")) { //$NON-NLS-1$
				condition = new Condition(tm, hexAlreadySet);
			} else {
				throw new DebuggerException(5);
			}
		}
		return condition;
	}

	/**
	 * Clear-monitor syntax: -a, "-env name", or [-c module] variable [prop name]. Here -c takes
	 * exactly one module token, unlike getModuleName.
	 */
	protected DebugCommand parseClearMonitor(DebugTM tm)
			throws DebuggerException {
		String moduleName = null;
		String token = tm.getToken();
		if (token == null)
			throw new DebuggerException(ClearMonitorCommand.USAGE);
		if (token.equalsIgnoreCase("-a")) //$NON-NLS-1$
		{
			return new ClearMonitorCommand(true);
		}
		if (token.equalsIgnoreCase("-env")) //$NON-NLS-1$
		{
			String s = tm.getToken();
			if (s == null)
				throw new DebuggerException(5);
			token = tm.getAllToken();
			while (token != null) {
				s += token;
				token = tm.getAllToken();
			}
			return new ClearMonitorCommand(s);
		}
		if (token.equalsIgnoreCase("-c")) //$NON-NLS-1$
		{
			moduleName = tm.getToken();
			if (moduleName == null)
				throw new DebuggerException(5);
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(5);
		}
		tm.ungetToken();
		VarName varName = new VarName(tm);
		token = tm.getToken();
		String property = null;
		if (token != null && (token.equalsIgnoreCase("prop") || token.equalsIgnoreCase("property"))) {//$NON-NLS-1$ //$NON-NLS-2$
			property = tm.getToken();
			if (property == null)
				throw new DebuggerException(5);

		}
		return new ClearMonitorCommand(varName, moduleName, property);
	}

	protected DebugResponse clearMonitor(DebugTM tm) throws DebuggerException {
		return processCommand(parseClearMonitor(tm));
	}

	/**
	 * Sets an environment variable. Raw tokens up to "=" form the name and everything after it,
	 * joined raw, is the value. "=" followed by nothing gives a single space as the value. Without
	 * "=", a null value requesting input is allowed only when inputOk is set.
	 */
	private DebugCommand parseLetEnv(DebugTM tm, boolean inputOk)
			throws DebuggerException {
		String token;

		token = tm.getToken();
		if (token == null)
			throw new DebuggerException(LetCommand.USAGE);

		String pname = token;

		token = tm.getAllToken();
		while (true) {
			if (token == null)
				break;
			if (token.equals("="))//$NON-NLS-1$
				break;
			pname += token;
			token = tm.getAllToken();
		}
		if (token == null) {
			if (inputOk)
				return new LetCommand(pname, null);
			else
				throw new DebuggerException(LetCommand.USAGE);
		}
		String value;
		if ((token = tm.getAllToken()) == null) {
			value = " ";//$NON-NLS-1$
		} else {
			StringBuffer valueB = new StringBuffer(token);
			token = tm.getAllToken();
			while (token != null) {
				valueB.append(token);
				token = tm.getAllToken();
			}
			value = valueB.toString();
		}
		return new LetCommand(pname, value);
	}

	/**
	 * Typed commands never allow the input form, so a let without "=" is a usage error.
	 */
	protected DebugCommand parseLet(DebugTM tm) throws DebuggerException {
		return parseLet(tm, false);
	}

	/**
	 * Let syntax: -env ..., or [-x] [-c module] variable [prop name] = value. The value is the raw
	 * rest of the line, and an empty value becomes " ". With inputOk, a missing "=" yields a
	 * command with a null value. A property cannot be combined with -x.
	 */
	protected DebugCommand parseLet(DebugTM tm, boolean inputOk)
			throws DebuggerException {
		boolean displayAsHex = false;
		String token = tm.getToken();
		if (token == null)
			throw new DebuggerException(LetCommand.USAGE);
		if (token.equalsIgnoreCase("-env"))//$NON-NLS-1$
			return parseLetEnv(tm, inputOk);
		if (token.equalsIgnoreCase("-x")) //$NON-NLS-1$
		{
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(LetCommand.USAGE);
			displayAsHex = true;
		}

		String moduleName;
		moduleName = getModuleName(tm, token);
		if (moduleName != null && tm.getToken() == null)
			throw new DebuggerException(5);
		tm.ungetToken();

		VarName varname = new VarName(tm);
		token = tm.getToken();
		String property = null;
		if (token != null)
			if (token.equalsIgnoreCase("prop")
					|| token.equalsIgnoreCase("property"))//$NON-NLS-1$ //$NON-NLS-2$
			{
				if (displayAsHex)
					throw new DebuggerException(5);
				property = tm.getToken();
				if (property == null) {
					throw new DebuggerException(5);
				}
				token = tm.getToken();
			}
		if (token != null) {
			if (token.equals("=")) {//$NON-NLS-1$
				String value;
				if ((token = tm.getAllToken()) == null) {
					value = " ";//$NON-NLS-1$
				} else {
					StringBuffer valueB = new StringBuffer(token);
					token = tm.getAllToken();
					while (token != null) {
						valueB.append(token);
						token = tm.getAllToken();
					}
					value = valueB.toString();
				}

				if (property == null)
					return new LetCommand(varname, moduleName, displayAsHex,
							value);
				return new LetCommand(varname, moduleName, property, value);
			}
		}

		if (inputOk)
			if (property == null)
				return new LetCommand(varname, moduleName, displayAsHex, null);
			else
				return new LetCommand(varname, moduleName, property, null);
		else
			throw new DebuggerException(LetCommand.USAGE);
	}

	protected DebugResponse let(DebugTM tm) throws DebuggerException {
		return processCommand(parseLet(tm));
	}

	/**
	 * Help for one command matches its id case-insensitively across standard then graph commands
	 * and shows the id, short description and any usage. An unknown name gives code 1. Without a
	 * name, all commands are sorted by id and shown one per line.
	 */
	protected DebugResponse help(DebugTM tm) {
		HelpCommand command = parseHelp(tm);

		StringBuffer buffer = new StringBuffer();
		DebugCommand[] arr = new DebugCommand[standardCommands.length
				+ graphCommands.length];
		System.arraycopy(standardCommands, 0, arr, 0, standardCommands.length);
		System.arraycopy(graphCommands, 0, arr, standardCommands.length,
				graphCommands.length);

		if (command.getCommand() != null) {
			for (int i = 0; i < arr.length; i++) {
				if (arr[i].getStringId().equalsIgnoreCase(command.getCommand())) {
					buffer.append(arr[i].getStringId());
					buffer.append(arr[i].getShortDescription()).append(eol)
							.append(eol);
					if (arr[i].getUsage() != null
							&& arr[i].getUsage().length() > 0) {
						buffer.append(arr[i].getUsage()).append(eol);
					}

					return new DebugResponse(0, buffer
							.toString());
				}
			}
			return new DebugResponse(1, "Command '"//$NON-NLS-1$
					+ command.getCommand() + "' does not exist" + eol);//$NON-NLS-1$
		} else {
			Arrays.sort(arr, new Comparator() {
				public int compare(Object o1, Object o2) {
					return ((DebugCommand) o1).getStringId().compareTo(
							((DebugCommand) o2).getStringId());
				}
			});
			for (int i = 0; i < arr.length; i++) {
				buffer.append(arr[i].getStringId()).append(
						arr[i].getShortDescription()).append(eol);
			}

			return new DebugResponse(0, buffer.toString());
		}
	}

	protected HelpCommand parseHelp(DebugTM tm) {
		String command = tm.getToken();
		return new HelpCommand(command);
	}

    /**
     * Without arguments the previous programArgs are reused, which may be null. Otherwise raw
     * tokens are split on spaces, and double quotes toggle a mode that keeps spaces and are
     * themselves dropped. Example: a "b c" d gives ["a", "b c", "d"]. Two adjacent spaces outside
     * quotes produce an empty argument.
     */
    protected DebugCommand parseRun(DebugTM tm) {
        if (tm.countAllTokens() > 0) {
            StringBuffer buff = new StringBuffer();
            String token = tm.getAllToken();
            while (token != null)
            {
            	buff.append(token);
            	token = tm.getAllToken();
            }
            StringTokenizer tok = new StringTokenizer(buff.toString().trim(), " \"", true); //$NON-NLS-1$
            List list = new ArrayList();
            StringBuffer str = new StringBuffer();
            boolean escape = false;
            while (tok.hasMoreTokens())
            {
            	token = tok.nextToken();
            	if (token.equals(" ")) { //$NON-NLS-1$
                    if (escape) { 
            			str.append(token);
                    } else {
                    	list.add(str.toString());
                    	str = new StringBuffer();
                    }
            	} else if (token.equals("\"")) //$NON-NLS-1$
                    escape = ! escape;            	
            	else 
            		str.append(token);            	
            }
        	list.add(str.toString());            	

            programArgs = new String[list.size()];
            list.toArray(programArgs);
        }
        return new RunCommand(programArgs);
    }
    
	protected DebugResponse run(DebugTM tm) {
		return processCommand(parseRun(tm));
	}

	/**
	 * Syntax: [-d | -e] program [when condition]. The enabled state defaults to
	 * defaultBreakpointEnabledState.
	 */
	protected DebugCommand parseSetProgramBreakpoint(DebugTM tm)
			throws DebuggerException {
		String programName;
		Expression expression;
		String token = tm.getToken();
		if (token == null)
			throw new DebuggerException(ProgramBreakpointCommand.USAGE);
		boolean enabled;
		if (token.equalsIgnoreCase("-d")) { //$NON-NLS-1$
			enabled = false;
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(SetBreakpointCommand.USAGE);
		} else if (token.equalsIgnoreCase("-e")) { //$NON-NLS-1$
			enabled = true;
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(SetBreakpointCommand.USAGE);
		} else {
			enabled = defaultBreakpointEnabledState;
		}
		programName = token;
		token = tm.getToken();
		expression = null;
		if ("when".equalsIgnoreCase(token)) {//$NON-NLS-1$
			expression = (Expression) parseBreakpointCondition(tm, enabled);
		}

		return new ProgramBreakpointCommand(programName, enabled, expression);

	}

	/**
	 * Syntax: [-d | -e] method [when condition]. A quoted name runs to the closing quote. An
	 * unquoted name joins raw tokens until "when", so it may contain spaces and delimiters. The
	 * name is trimmed before use.
	 */
	protected DebugCommand parseSetMethodBreakpoint(DebugTM tm)
			throws DebuggerException {
		String methodName;
		Expression expression;
		String token = tm.getToken();
		if (token == null)
			throw new DebuggerException(MethodBreakpointCommand.USAGE);
		boolean enabled;
		if (token.equalsIgnoreCase("-d")) { //$NON-NLS-1$
			enabled = false;
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(SetBreakpointCommand.USAGE);
		} else if (token.equalsIgnoreCase("-e")) { //$NON-NLS-1$
			enabled = true;
			token = tm.getToken();
			if (token == null)
				throw new DebuggerException(SetBreakpointCommand.USAGE);
		} else {
			enabled = defaultBreakpointEnabledState;
		}

		methodName = token;
		if (token.equals("\"")) { //$NON-NLS-1$
			token = tm.getAllToken();
			while (token != null) {
				if (token.equals("\""))//$NON-NLS-1$
					break;
				methodName += token;
				token = tm.getAllToken();
			}
			token = tm.getToken();
		} else {
			token = tm.getAllToken();
			while (token != null) {
				if (token.equalsIgnoreCase("when"))//$NON-NLS-1$
					break;
				methodName += token;
				token = tm.getAllToken();
			}
		}

		expression = null;
		if (token != null && "when".equalsIgnoreCase(token)) {//$NON-NLS-1$
			expression = (Expression) parseBreakpointCondition(tm, enabled);
		}

		return new MethodBreakpointCommand(methodName.trim(), enabled, expression);

	}

	/**
	 * Optional repeat count, default 1. A non-numeric token is ignored and the count stays 1.
	 */
	protected DebugCommand parseStepInto(DebugTM tm) {
		String token = tm.getToken();
		int stepCount = 1;
		if (token != null) {
			try {
				stepCount = Integer.parseInt(token);
			} catch (NumberFormatException ef) {
		        // ignore
			}
		}
		return new StepIntoCommand(stepCount);
	}

	protected DebugResponse setProgramBreakpoint(DebugTM tm)
			throws DebuggerException {
		return processCommand(parseSetProgramBreakpoint(tm));
	}

	protected DebugResponse setMethodBreakpoint(DebugTM tm)
			throws DebuggerException {
		return processCommand(parseSetMethodBreakpoint(tm));
	}

	protected DebugResponse continue0() {
		return processCommand(new ContinueCommand());
	}

	protected DebugResponse stepToNextProgram() {
		return processCommand(new StepToNextProgramCommand());
	}

	protected DebugResponse stepInto(DebugTM tm) {
		return processCommand(parseStepInto(tm));
	}

	protected DebugResponse stepOver() {
		return processCommand(new StepOverCommand());
	}

	/**
	 * Formats the paragraph stack, or returns null when none is known. Parent sections are filled
	 * in first. Each frame is one line, indented two spaces more than the one before, like "+ P2
	 * of S1 [ENTRY of PROG]". With allInfos, "file:line" or the bare line is appended.
	 */
	private String getStackInfo0(boolean allInfos) {
		if (parStack == null || parStack.length <= 0)
			return null;
		for (ParagraphObject obj : parStack) {
			setSection(obj);
		}
		String s = "";
		StringBuffer buffer = new StringBuffer();
		for (ParagraphObject obj : parStack) {
			buffer.append(s);
			buffer.append("+").append(" ");
			buffer.append(obj.getName());
			if (obj.getParentSection() != null) {
				buffer.append(" of ").append(obj.getParentSection()); //$NON-NLS-1$
			}
			buffer.append(" [");//$NON-NLS-1$
			if (obj.getEntryPointName() != null) {
				buffer.append(obj.getEntryPointName()).append(" of ");//$NON-NLS-1$
			}
			else if (obj.getMethodName() != null) {
				buffer.append(obj.getMethodName()).append(" of ");//$NON-NLS-1$
			}
			buffer.append(obj.getProgName()).append("]");//$NON-NLS-1$
			if (allInfos) {
				buffer.append(" ");//$NON-NLS-1$
				String file = obj.getFile();
				if (file != null) {
					buffer.append(file).append(":").append(obj.getLine());//$NON-NLS-1$
				} else {
					buffer.append(obj.getLine());
				}
			}
			buffer.append(eol);
			s += "  ";//$NON-NLS-1$
		}
		return buffer.toString();
	}

	public String showLine(int line, String fileName) {
		return showLine(line, fileName, -1);
	}

	/**
	 * Formats a source line as a header line with line and file followed by the indented text. The
	 * helper is asked first, and FileLoader is the fallback. A file that cannot be found gives
	 * empty text rather than an error.
	 */
	public String showLine(int line, String fileName, int fileIndex) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(" line=").append(line);//$NON-NLS-1$
		buffer.append(" file=").append(fileName).append(eol);//$NON-NLS-1$
		String text = null;
		if (fileLoaderHelper != null) {
			text = fileLoaderHelper.getLine(line, fileName, fileIndex);
		}
		if (text == null) {
			try {
				text = getLine(line, fileName, false);
			} catch (FileNotFoundException e) {
				text = "";
			}
		}
		buffer.append("   ").append(text);//$NON-NLS-1$
		buffer.append(eol);
		return buffer.toString();
	}

	protected DebugResponse getLine() {
		return new DebugResponse(0, "+ " + showLine(currLine, currFile, currFileIndex), 7);
	}

	/**
	 * Worked ranges with listSize 5 and selLine 20: an empty argument lists 21..25, "+3" lists
	 * 21..23, and "-" lists the 5 lines above startSelLine. "50" lists 48..52, because round(2.5)
	 * is 3 and 5/2 is 2. "50,60" lists 50..60, "50," lists to the end of the file, and ",9" lists
	 * 1..9. A paragraph lists from its line to that line plus listSize.
	 */
	protected DebugCommand parseList(DebugTM tm) throws DebuggerException {
		/*
		 * Syntax: empty lists the next listSize lines; +[n] lists below the
		 * selection and -[n] above it; n lists around line n; n,m lists a
		 * range; [file:]n or [file:]paragraph selects the start; -get and
		 * -set n read or change listSize; -f lists the files.
		 */
		String token;
		int fromLine;
		int toLine;
		String file = null;
		LineSpec lineSpec;

		// The comma is returned as a token of its own, which is how ",m" and "n,m" are told apart
		// from a single position.
		token = tm.getTokenAndComma();
		if (token == null) {
			return new ListCommand(selLine + 1, selLine + listSize);
		}
		if (token.equalsIgnoreCase("-get"))//$NON-NLS-1$
		{
			return ListCommand.Get();
		} else if (token.equalsIgnoreCase("-set"))//$NON-NLS-1$
		{
			token = tm.getToken();
			try {
				return ListCommand.Set(Integer.parseInt(token));
			} catch (NumberFormatException e) {
				throw new DebuggerException(5);
			}
		} else if (token.equalsIgnoreCase("-f"))//$NON-NLS-1$
		{
			return ListCommand.FileList();
		} else if (token.equals(",")) //$NON-NLS-1$
		{
			lineSpec = new LineSpec(tm);
			if (lineSpec.lineNumber >= 1 && !lineSpec.up && !lineSpec.down) {
				return new ListCommand(1, lineSpec.lineNumber, file);
			}
			throw new DebuggerException(5);
		}
		// The first token is returned to the tokenizer so LineSpec reads the whole position
		// itself.
		tm.ungetToken();
		lineSpec = new LineSpec(tm);

		if (lineSpec.up) {
			if (lineSpec.lineNumber == 0)
				fromLine = startSelLine - listSize;
			else
				fromLine = startSelLine - lineSpec.lineNumber;
			toLine = startSelLine - 1;
		} else if (lineSpec.down) {
			if (lineSpec.lineNumber == 0)
				toLine = selLine + listSize;
			else
				toLine = selLine + lineSpec.lineNumber;
			fromLine = selLine + 1;
		} else if (lineSpec.lineNumber > 0) {
			file = lineSpec.fileName;
			token = tm.getTokenAndComma();
			if (token != null && token.equals(",")) //$NON-NLS-1$
			{
				fromLine = lineSpec.lineNumber;
				LineSpec endSpec = new LineSpec(tm);
				if (endSpec.up) {
					if (endSpec.lineNumber == 0)
						fromLine = lineSpec.lineNumber - listSize;
					else
						fromLine = lineSpec.lineNumber - endSpec.lineNumber;
					toLine = lineSpec.lineNumber - 1;
				} else if (endSpec.down) {
					fromLine = lineSpec.lineNumber + 1;
					if (endSpec.lineNumber == 0)
						toLine = lineSpec.lineNumber + listSize;
					else
						toLine = lineSpec.lineNumber + endSpec.lineNumber;
				} else if (endSpec.isNull) {
					String filename = file != null ? file : selFile;
					toLine = getLineCount(filename, false);
				} else {
					toLine = endSpec.lineNumber;
				}
			} else {
				fromLine = lineSpec.lineNumber
						- Math.round((float) listSize / 2f) + 1;
				toLine = lineSpec.lineNumber + listSize / 2;
			}
		} else {
			file = lineSpec.fileName;
			if (lineSpec.parName != null) {
				if (info == null) {
					throw new DebuggerException((new StringBuffer()).append(
							"Paragraph '").append(lineSpec.parName).append(
							"' not found").toString());
				}
				// Finds the first paragraph whose name matches case-insensitively and, if a file
				// was given, whose file is the same Filename. The file then takes that paragraph's
				// original file name. Without debug info, or with no match, the paragraph is
				// reported as not found.
				String filenames[] = info.getFilenames();
				DebugParagraph paragraph[] = info.getParagraphs();
				boolean done = false;
				Filename _f = file != null ? new Filename(file) : null;
				fromLine = 0;
				for (int i = 0; i < paragraph.length && !done; i++) {
					Filename f = new Filename(filenames[paragraph[i]
							.getFileIndex()]);
					if (paragraph[i].getParagraphName().equalsIgnoreCase(
							lineSpec.parName)
							&& (file == null || f.equals(_f))) {
						fromLine = paragraph[i].getLineNumber();
						file = f.getOrigName();
						done = true;
					}
				}

				if (!done)
					throw new DebuggerException((new StringBuffer()).append(
							"Paragraph '").append(lineSpec.parName).append(
							"' not found").toString());
				token = tm.getTokenAndComma();
				if (token != null && token.equals(",")) //$NON-NLS-1$
				{
					lineSpec = new LineSpec(tm);
					if (lineSpec.lineNumber >= 1 && !lineSpec.up
							&& !lineSpec.down) {
						toLine = lineSpec.lineNumber;
					} else {
						throw new DebuggerException(5);
					}
				} else {
					toLine = fromLine + listSize;
				}
			} else {
				fromLine = lineSpec.lineNumber
						- Math.round((float) listSize / 2f) + 1;
				toLine = lineSpec.lineNumber + listSize / 2;
			}
		}

		return new ListCommand(fromLine, toLine, file);
	}

	protected DebugResponse list(DebugTM tm) throws DebuggerException {
		return list((ListCommand) parseList(tm), currLine, currFile);
	}

	/**
	 * Handles -get, -set and -f directly, with -f listing only when debug info is loaded.
	 * Otherwise the range is moved into the file's bounds and listed. The parameters shadow the
	 * fields, so up and down can place the cursor on a stack frame's line instead of the execution
	 * line.
	 */
	protected DebugResponse list(ListCommand command, int currLine,
			String currFile) throws DebuggerException {
		if (command.isGet())
			return new DebugResponse(0, "ListSize: " + listSize + eol);
		if (command.isSet()) {
			listSize = command.getListSize();
			return new DebugResponse(0, "ListSize: " + listSize + eol);
		}
		if (command.isFileList()) {
			if (info != null) {
				String filenames[] = info.getFilenames();
				StringBuffer buffer = new StringBuffer();
				if (filenames.length > 0) {
					buffer.append(filenames[0]);
					for (int i = 1; i < filenames.length; i++) {
						buffer.append(eol).append(filenames[i]);
					}
				}
				buffer.append(eol);
				return new DebugResponse(0, buffer
						.toString());
			} else {
				return new DebugResponse(1, "File List unavailable"
						+ eol);
			}
		}

		String fileName = command.getFileName();
		if (fileName == null)
			fileName = selFile;
		int lineCount[] = new int[1];
		String lines[] = new String[0];

		int cursor = -1;
		// The cursor marker is shown only when the listed file is the same Filename as the given
		// current file.
		if ((new Filename(fileName)).equals(new Filename(currFile)))
			cursor = currLine;

		int fromLine = command.getFromLine();
		int toLine = command.getToLine();
		try {
			int lcnt = fileLoader.getLineCount(fileName, false);
			int below = 1 - fromLine;
			if (below > 0) {
				fromLine = 1;
				toLine += below;
			} else {
				int above;
				if ((above = toLine - lcnt) > 0) {
					toLine = lcnt;
					fromLine -= above;
				}
			}

			if (toLine > lcnt)
				toLine = lcnt;
			if (fromLine < 1)
				fromLine = 1;
			lines = fileLoader.list(fileName, fromLine, toLine, lineCount,
					false);
			// The listed range becomes the new selection, which later list, find and continuation
			// commands start from.
			startSelLine = fromLine;
			selLine = toLine;
			selFile = fileName;
		} catch (FileNotFoundException e) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("File '").append(fileName).append("' not found").append(eol);//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			buffer
					.append(
							"Make sure the directory containing this file is listed in CLASSPATH or in ")
					.append("veltera.debug.code_prefix").append(eol);//$NON-NLS-1$ //$NON-NLS-2$
			return new DebugResponse(1, buffer.toString());
		}

		return new DebugResponse(0, formatLines(lines,
				fromLine, cursor, selFile), 8);
	}

	/**
	 * Makes find case-insensitive and treats "_" and "-" as equal, e.g. "my_var" matches "MY-VAR".
	 */
	private static String normalizeString(String s) {
		return s.replace('_', '-').toUpperCase();
	}

	private String getLine(int lineNumber, String fileName, boolean checkModif)
			throws FileNotFoundException {
		return fileLoader.getLine(lineNumber, fileName, checkModif);
	}

	/**
	 * A missing file counts as 0 lines, so callers that iterate over lines simply do nothing.
	 */
	private int getLineCount(String fileName, boolean checkModif) {
		try {
			return fileLoader.getLineCount(fileName, false);
		} catch (FileNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Prepends the directory to the code prefix property, joined with ";", and rebuilds the
	 * FileLoader so later lookups search it first. Without a directory it only reports the current
	 * value.
	 */
	protected DebugResponse directory(DirectoryCommand command) {
		String dir = command.getDirectory();
		String path = Config.getProperty3(".debug.code_prefix", (String) null);
		if (dir != null) {
			if (path != null) {
				Config.setProperty(".debug.code_prefix", path = dir
						+ ";" + path);
			} else {
				Config.setProperty(".debug.code_prefix", path = dir);
			}
			fileLoader = new FileLoader(this);
		}

		return new DebugResponse(0, "debug.code_prefix = " + path + eol);
	}

	private int find(boolean searchBackwards, boolean fromTop)
			throws FileNotFoundException {
		String lf = normalizeString(lastFind);
		int fLen = lf.length();
		int sl = selLine;
		int sp = selPos;

		if (fromTop) {
			sl = 1;
			sp = 0;
		}

		if (searchBackwards) {
			String line = getLine(sl, selFile, false);

			if (sp < line.length())
				line = line.substring(0, sp);
			line = normalizeString(line);

			int pos = line.lastIndexOf(lf);
			// A match ending exactly at selPos is the one found last time, so it is cut off and
			// the search repeats on the text before it. Otherwise repeated backward searches would
			// stay on the same match.
			if (pos >= 0 && pos + fLen == line.length()) {
				line = line.substring(0, line.length() - fLen);
				pos = line.lastIndexOf(lf);
			}
			if (pos >= 0) {
				selPos = pos + fLen;
				setSelLine(sl);
				return selLine;
			}
			for (int n = sl - 1; n > 0; n--) {
				line = normalizeString(getLine(n, selFile, false));
				pos = line.lastIndexOf(lf);
				if (pos >= 0) {
					setSelLine(n);
					selPos = pos + fLen;
					return selLine;
				}
			}
			int lCount = getLineCount(selFile, false);
			for (int n = lCount, mark = 0; n >= sl; n--) {
				line = normalizeString(getLine(n, selFile, false));
				pos = line.lastIndexOf(lf);
				if (pos >= 0) {
					setSelLine(n);
					selPos = pos + fLen;
					return selLine;
				}
			}
		} else {
			String line = normalizeString(getLine(sl, selFile, false));
			int pos = line.indexOf(lf, sp);
			if (pos >= 0) {
				setSelLine(sl);
				selPos = pos + fLen;
				return selLine;
			}
			int lCount = getLineCount(selFile, false);
			for (int n = sl + 1; n <= lCount; n++) {
				line = normalizeString(getLine(n, selFile, false));
				if ((pos = line.indexOf(lf)) >= 0) {
					setSelLine(n);
					selPos = pos + fLen;
					return selLine;
				}
			}
			for (int n = 1; n <= sl; n++) {
				line = normalizeString(getLine(n, selFile, false));
				if ((pos = line.indexOf(lf)) >= 0) {
					setSelLine(n);
					selPos = pos + fLen;
					return selLine;
				}
			}
		}
		return -1;
	}

	/**
	 * Syntax: nothing for the default, -get, "-set n", or n, where n is parsed as a double. A
	 * missing or non-numeric number after -set, or any other non-numeric word, is error 5.
	 */
	protected DebugCommand parseAutoOn(DebugTM tm) throws DebuggerException {
		String token = tm.getToken();
		if (token == null)
			return new AutoOnCommand();
		if (token.equalsIgnoreCase("-get"))//$NON-NLS-1$
			return AutoOnCommand.Get();
		if (token.equalsIgnoreCase("-set")) //$NON-NLS-1$
		{
			token = tm.getToken();
			try {
				return AutoOnCommand.Set(Double.parseDouble(token));
			} catch (NumberFormatException e) {
				throw new DebuggerException(5);
			}
		}
		try {
			return new AutoOnCommand(Double.parseDouble(token));
		} catch (NumberFormatException e) {
			throw new DebuggerException(5);
		}
	}

	/**
	 * The first raw token is skipped and the rest are joined raw, so spaces in the path are kept.
	 * An empty path asks only for a report. A non-empty path must name an existing directory,
	 * otherwise error 1 is raised.
	 */
	protected DirectoryCommand parseDirectory(DebugTM tm)
			throws DebuggerException {
		String dir = "";//$NON-NLS-1$
		tm.getAllToken();
		String token = tm.getAllToken();

		while (token != null) {
			dir += token;
			token = tm.getAllToken();
		}
		if (dir.trim().length() == 0)
			return new DirectoryCommand();
		File f = new File(dir);
		if (f.exists() && f.isDirectory()) {
			return new DirectoryCommand(dir);
		}
		throw new DebuggerException(1, ": invalid directory name");
	}

	protected StackInfoCommand parseStackInfo(DebugTM tm)
			throws DebuggerException {
		// "-a" adds file and line to every frame, and any other token or none shows names only.
		boolean allInfos = "-a".equalsIgnoreCase(tm.getToken());//$NON-NLS-1$
		return new StackInfoCommand(allInfos);
	}

	/**
	 * The search text is joined from raw tokens after skipping the first, so spaces inside it are
	 * kept. An empty result makes find report code 1 with an empty message.
	 */
	protected String parseFind(DebugTM tm) {
		String text = "";//$NON-NLS-1$
		tm.getAllToken();
		String token = tm.getAllToken();

		while (token != null) {
			text += token;
			token = tm.getAllToken();
		}
		return text;
	}

	protected DebugResponse find(DebugTM tm, boolean searchBackwards,
			boolean fromTop, int commandId) {
		lastFind = parseFind(tm);
		return find(searchBackwards, fromTop, commandId);
	}

	protected DebugResponse find(boolean searchBackwards, boolean fromTop,
			int commandId) {
		int line;
		if (lastFind != null && lastFind.length() > 0) {
			try {
				line = find(searchBackwards, fromTop);
				if (line > 0) {
					int lnLen = Integer.toString(line).length();
					String text = getLine(line, selFile, false);
					StringBuffer buffer = new StringBuffer(formatLine(text,
							line, false, selFile));
					if (selFile != null)
						lnLen += selFile.length();
					// ':' separator, cursor marker and space precede the text
					int lfLen = selPos - lastFind.length() + lnLen + 3;
					for (int i = 0; i < lfLen; i++) {
						buffer.append(' ');
					}
					for (int i = lfLen; i < lfLen + lastFind.length(); i++) {
						buffer.append('^');
					}
					return new DebugResponse(0, buffer.toString()
							+ eol, commandId);
				}
			} catch (FileNotFoundException e) {
			}
			return new DebugResponse(1, "'" + lastFind //$NON-NLS-1$
					+ "' not found" + eol);//$NON-NLS-1$
		} else {
			return new DebugResponse(1, "");
		}
	}

	protected DebugResponse firstLine() {
		String text;
		DebugResponse response;
		int line = 1;
		String fileName = selFile;
		if (info != null) {
			if (info.getFilenames() != null
					&& info.getFilenames().length > 0) {
				fileName = info.getFilenames()[0];
			}
		}
		try {
			text = getLine(line, fileName, false);
			setSelLine(line);
			selFile = fileName;
			selPos = 0;
			response = new DebugResponse(0, formatLine(
					text, 1, false, selFile));
		} catch (FileNotFoundException e) {
			response = new DebugResponse(1, "");
		}
		return response;
	}

	/**
	 * Moves the selection to the first paragraph outside the declaratives. Code 1 is returned when
	 * there is no debug info, no such paragraph, or the file cannot be read.
	 */
	protected DebugResponse firstExecLine() {
		String text;
		DebugResponse response;
		DebugParagraph[] paragraphs;
		if (info != null && ((paragraphs = info.getParagraphs()) != null)) {
			DebugParagraph firstParagraph = getFirstParagraphNoDecl(paragraphs);
			if (firstParagraph != null) {
				try {
					int line = firstParagraph.getLineNumber();
					String filename = info.getFilenames()[firstParagraph
							.getFileIndex()];
					text = getLine(line, filename, false);
					setSelLine(line);
					selFile = filename;
					selPos = 0;
					response = new DebugResponse(0,
							formatLine(text, firstParagraph.getLineNumber(),
									false, selFile));
					return response;
				} catch (FileNotFoundException e) {
				}
			}
		}
		response = new DebugResponse(1, "");
		return response;
	}

	/**
	 * With no frame chosen, selects the last stack entry. Each later call moves one entry toward
	 * index 0 and stays there once reached. It then lists listSize + 1 lines from the frame's line
	 * with the frame line as cursor.
	 */
	protected DebugResponse down() throws DebuggerException {
		ParagraphObject parObject = null; // selected method
		if (parStack != null && parStack.length > 0) {
			if (selStackFrameIndex == -1) { // last frame
				parObject = parStack[parStack.length - 1];
				selStackFrameIndex = parStack.length - 1;
			} else if (selStackFrameIndex > 0) {
				parObject = parStack[selStackFrameIndex - 1];
				selStackFrameIndex--;
			} else {
				parObject = parStack[selStackFrameIndex];
			}
		}

		if (parObject != null) {
			return list(new ListCommand(parObject.getLine(), parObject.getLine()
							+ listSize, parObject.getFile()), parObject
							.getLine(), parObject.getFile());
		} else {
			return new DebugResponse(1, "lower stack frame unavailable"
					+ eol);
		}
	}

	/**
	 * With no frame chosen, selects the last stack entry. Each later call moves one entry toward
	 * the end and stays on the last. It lists the frame the same way down does.
	 */
	protected DebugResponse up() throws DebuggerException {
		ParagraphObject parObject = null; // selected method
		if (parStack != null && parStack.length > 0) {
			if (selStackFrameIndex == -1) { // last frame
				parObject = parStack[parStack.length - 1];
				selStackFrameIndex = parStack.length - 1;
			} else if (selStackFrameIndex < parStack.length - 1) {
				parObject = parStack[selStackFrameIndex + 1];
				selStackFrameIndex++;
			} else {
				parObject = parStack[selStackFrameIndex];
			}
		}

		if (parObject != null) {
			return list(new ListCommand(parObject.getLine(), parObject.getLine()
							+ listSize, parObject.getFile()), parObject
							.getLine(), parObject.getFile());
		} else {
			return new DebugResponse(1, "higher stack frame unavailable"
					+ eol);
		}
	}

	protected DebugResponse currLine() {
		String text;
		DebugResponse response;
		int line = currLine;
		String fileName = currFile;
		try {
			text = getLine(line, fileName, false);
			setSelLine(line);
			selFile = fileName;
			selPos = 0;
			response = new DebugResponse(0, formatLine(
					text, selLine, false, selFile));
		} catch (FileNotFoundException e) {
			response = new DebugResponse(1, "");
		}
		return response;
	}

	protected DebugResponse lastLine() {
		int line;
		DebugResponse response;
		String text;
		String fileName;
		try {
			if (info == null) {
				fileName = currFile;
			} else {
				fileName = info.getFilenames()[0];

				if (info.getCopyfiles() != null
						&& info.getCopyfiles().length > 0) {
					DebugCopyFile[] copyfiles = info.getCopyfiles();
					Filename f = new Filename(fileName);
					int lineCount = fileLoader
							.getLineCount(fileName, false);
					for (int i = copyfiles.length - 1; i >= 0; i--) {
						if ((new Filename(copyfiles[i].getParentFileName()))
								.equals(f)) {
							if (copyfiles[i].getCopyStatementLineNumber() < lineCount) {
								break;
							} else {
								fileName = copyfiles[i].getCopyFileName();
								f = new Filename(fileName);
								lineCount = fileLoader.getLineCount(
										fileName, false);
								// Setting i to the array length makes the loop restart from the
								// last copy file for the newly chosen file.
								i = copyfiles.length;
							}
						}
					}
				}
			}

			line = getLineCount(fileName, false);
			text = getLine(line, fileName, false);
			setSelLine(line);
			selPos = 0;
			selFile = fileName;
			response = new DebugResponse(0, formatLine(text,
					line, false, selFile));
		} catch (FileNotFoundException e) {
			response = new DebugResponse(1, "");
		}

		return response;
	}

	/**
	 * With hash set, the single line is marked with the cursor character.
	 */
	private static String formatLine(String line, int lineNumber, boolean hash,
			String fileName) {
		String arr[] = new String[1];
		arr[0] = line;
		return formatLines(arr, lineNumber, hash ? lineNumber : -1, fileName);
	}

	/**
	 * Each line is zero-padded to the width of the last line number, followed by ":file" when a
	 * file is given, '<' on the cursor line or a space otherwise, a space and the text. Example:
	 * five lines from 98 are numbered 098 to 102.
	 */
	private static String formatLines(String lines[], int fromLine,
			int cursor, String file) {
		StringBuffer buffer = new StringBuffer();
		String number;
		int lineNumberLength = Integer.toString(fromLine + lines.length - 1)
				.length();
		int ln = fromLine;
		for (int i = 0; i < lines.length; i++) {
			number = Integer.toString(ln);
			for (int j = 0; j < lineNumberLength - number.length(); j++) {
				buffer.append('0');
			}
			buffer.append(number);
			if (file != null)
				buffer.append(':').append(file);
			if (ln == cursor) {
				buffer.append('<');
			} else {
				buffer.append(' ');
			}

			buffer.append(' ').append(lines[i]);
			buffer.append(eol);
			ln += 1;
		}

		return buffer.toString();
	}

	protected DebugResponse stepOutOfParagraph() {
		return processCommand(new StepOutParagraphCommand());
	}

	protected DebugResponse stepOutOfProgram() {
		return processCommand(new StepOutProgramCommand());
	}

	protected DebugResponse getStackInfo(boolean allInfos) {
		String text = getStackInfo0(allInfos);
		if (text != null) {
			return new DebugResponse(0, text);
		} else {
			return new DebugResponse(1, "stack info unavailable" + eol);
		}
	}

	protected DebugResponse quit() {
		return processCommand(new QuitCommand());
	}

	protected DebugCommand parseTraceOn(DebugTM tm) throws DebuggerException {
		int lineCount = 0;
		String fileName = null;
		String token = tm.getToken();
		if (token == null)
			throw new DebuggerException(TraceOnCommand.USAGE);
		try {
			lineCount = Integer.parseInt(token);
		} catch (NumberFormatException e) {
		}
		token = tm.getToken();
		if (token != null)
			fileName = parseFilename(token, tm);
		return new TraceOnCommand(lineCount, fileName);
	}

	protected DebugResponse traceOn(DebugTM tm) throws DebuggerException {
		return processCommand(parseTraceOn(tm));
	}

	protected DebugResponse traceOff() {
		return processCommand(new TraceOffCommand());
	}

	public DebugResponse exit() {
		return processCommand(new ExitCommand());
	}

	/**
	 * Entry point of a launched VM. args[0] is the debug port, args[1] the main class, and the
	 * rest are program arguments. launchVelteRaProgram builds exactly this order.
	 */
	public static void main(String[] args) {
		Config.startDebugger(2, Integer.parseInt(args[0]), true, false,
				0);
		com.veltera.debugger.Debugger.activeRemoteDebugging();
		String mainClass = args[1];
		String[] pArgs = new String[args.length - 2];
		if (pArgs.length > 0) {
			System.arraycopy(args, 2, pArgs, 0, pArgs.length);
		}
		com.veltera.debugger.Debugger.init(mainClass, pArgs);
	}

	/**
	 * Sets the current and selected file, resolved through
	 * {@link #getRealPath(String)}.
	 * 
	 * @param fileName
	 *            the file name
	 */
	public void setCurrFile(String fileName) {
		currFile = selFile = getRealPath(fileName);
		currFileIndex = 0;
	}

	/**
	 * Binds an ephemeral port by asking for port 0, reads the number the system chose, closes the
	 * socket and returns the number. It retries for as long as binding throws.
	 */
	private static int getFreePort() {
		while (true) {
			ServerSocket socket = null;
			try {
				socket = new ServerSocket(0);
				return socket.getLocalPort();
			} catch (IOException e) {
			} finally {
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
					}
				}
			}

		}
	}

	/**
	 * Launches a new VM running the velteRa program in remote debug mode on a
	 * free port.
	 * 
	 * @param args
	 *            arguments for launching the velteRa program
	 * @return the debug port, or 0 if the launch failed
	 */
	public int launchVelteRaProgram(String[] args) {
		try {
			final String cstimeout = "-Discobol.gui.cstimeout="; //$NON-NLS-1$

			Vector arguments = new Vector();
			String javaHome = System.getProperty("java.home"); //$NON-NLS-1$
			arguments.addElement(javaHome != null ? javaHome + "/bin/java" //$NON-NLS-1$
					: "java"); //$NON-NLS-1$

			int index = 0;
			while (index < args.length && args[index].startsWith("-")) { //$NON-NLS-1$
				arguments.addElement(args[index]);
				index++;
			}

			arguments.addElement(cstimeout + "0"); //$NON-NLS-1$

			arguments.addElement("-cp"); //$NON-NLS-1$
			arguments.addElement(System.getProperty("java.class.path")); //$NON-NLS-1$
			arguments.addElement(DebuggerInvoker.class.getName());

			int port = getFreePort();
			arguments.addElement(Integer.toString(port));

			for (; index < args.length; index++) {
				arguments.addElement(args[index]);
			}
			String[] arr = new String[arguments.size()];
			arguments.toArray(arr);
			process = Runtime.getRuntime().exec(arr);
			activeProcesses.add(process);
			new Thread() {
				public void run() {
					try {
						BufferedReader r = new BufferedReader(
								new InputStreamReader(process.getInputStream()));
						String a = r.readLine();
						while (a != null) {
							System.out.println(a);
							a = r.readLine();
						}
					} catch (Exception e) {
					}
				}
			}.start();
			new Thread() {
				public void run() {
					try {
						BufferedReader r = new BufferedReader(
								new InputStreamReader(process.getErrorStream()));
						String a = r.readLine();
						while (a != null) {
							System.err.println(a);
							a = r.readLine();
						}
					} catch (Exception e) {
					}
				}
			}.start();
			return port;
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	public DebugResponse invokeRemote(
			String host, int port, int sleepTime, boolean boundPath) {
		return invokeRemote(host, port, sleepTime, boundPath, null);
	}

	public DebugResponse invokeRemote(
			String host, int port) {
		return invokeRemote(host, port, 1, false, null);
	}

	/**
	 * Connects to a session, retrying up to connectionAttempts times with 300 ms between tries. An
	 * unknown host fails at once with 106. The first reply, read with timeout -1, is the
	 * handshake, and its debug info is cached under id 991. An error handshake tears the
	 * connection down, and the host and port are recorded either way.
	 */
	public DebugResponse invokeRemote(
			String host, int port, int connectionAttempts, boolean boundPath,
			PrintStream out) {
		int i = 0;
		while (i < connectionAttempts) {
			try {
				dbgSocket = new Socket(host, port);
				break;
			} catch (UnknownHostException e) {
				return new DebugResponse(106, "");
			} catch (IOException ie) {
				if (i < connectionAttempts - 1) {
					try {
						// wait 300 ms
						Thread.sleep(300);
					} catch (InterruptedException ie2) {
					}
				}
				i++;
			}
		}

		if (dbgSocket == null) {
			return new DebugResponse(106, "");
		}
		try {
			OutputStream out1 = dbgSocket.getOutputStream();
			InputStream in = dbgSocket.getInputStream();

			outputThread = new OutputChild(in, out);
			inputThread = new InputChild(out1);

			DebugResponse response = outputThread.getResponse(-1);
			if (!response.isErrorCode()) {
				if (response.getInfo() != null) {
					putLocalDebugInfo(response.getInfo().getClassName(), 991, 
							createLocalDebugInfo(response), boundPath);
				}
			} else {
				exitDebug();
			}
			remoteHost = host;
			remotePort = port;
			return response;
		} catch (IOException ie) {
			return new DebugResponse(106, "");
		}

	}

	/**
	 * Caches the info under className$commandId. Both the full path and the bare name of each of
	 * its files are recorded for getRealPath. With boundPath, metadata loading is triggered on the
	 * info.
	 */
	public void putLocalDebugInfo(String className, int commandId, LocalDebugInfo info, boolean boundPath) {
		debugInfos.put(className + "$" + commandId, info); 
		if (info.getListingInfos() != null) {
			String[] filenames = info.getFilenames();
			if (filenames != null && filenames != null) {
				for (String filename : filenames) {
					File file = new File(filename);
					loadedFilePaths.add(file);
					if (file.getParent() != null) {
						loadedFilePaths.add(new File(file.getName()));
					}
				}
			}
		}
		if (boundPath) {
			info.loadMetadata(true);
		}
	}

	public LocalDebugInfo getLocalDebugInfo(String className, int commandId) {
		return debugInfos.get(className + "$" + commandId); 
	}

	public boolean isPathLoaded(File file) {
		return loadedFilePaths.contains(file);
	}

	/**
	 * A null reply, or one without info, gives null. An info carrying an error string becomes an
	 * error-only LocalDebugInfo.
	 */
	public LocalDebugInfo createLocalDebugInfo(DebugResponse response) {
		if (response == null || response.getInfo() == null)
			return null;
		if (response.getInfo().getErrorString() != null) {
			return new LocalDebugInfo(response.getInfo().getErrorString());
		} else {
			return new LocalDebugInfo(this, response.getInfo());
		}
	}

	/**
	 * Process a command and return the response.
	 * 
	 * @param cmd
	 *            the command
	 * 
	 * @return the response
	 * @see IDebugCommand
	 */
	public DebugResponse processCommand(IDebugCommand cmd) {
		if (cmd instanceof DebugCommand) {
			return processCommand((DebugCommand) cmd);
		} else {
			throw new IllegalArgumentException("" + cmd);
		}
	}

	/**
	 * Requires an active connection, since both threads are created by invokeRemote. The command
	 * is queued, and the reply is awaited with timeout 0 and passed through the command-aware
	 * update.
	 */
	public DebugResponse processCommand(DebugCommand cmd) {
		inputThread.setCommand(cmd);
		DebugResponse response = outputThread.getResponse(0);
		return update(cmd, response);
	}

	/**
	 * Get a response from the debugger.
	 * <p>
	 * Only necessary in order to get unsolicited responses (e.g. a breakpoint).
	 * 
	 * @return a response
	 */
	public DebugResponse getResponse() {
		return getResponse(0);
	}

	/**
	 * Get a response from the debugger.
	 * <p>
	 * Only necessary in order to get unsolicited responses (e.g. a
	 * breakpoint).
	 * 
	 * @param timeout
	 *            the timeout passed to the response reader
	 * @return a response
	 */
	public DebugResponse getResponse(int timeout) {
		if (outputThread != null) {
			DebugResponse response = outputThread.getResponse(timeout);
			update(response);
			return response;
		} else {
			return new DebugResponse(103, "");
		}
	}

	/**
	 * Send input to the debugger.
	 * <p>
	 * Only necessary if debugger is asking for input, e.g. from an ACCEPT
	 * statement.
	 * 
	 * @param inpString
	 *            input to send to debugger
	 */
	public void putInput(String inpString) {
		try {
			inputThread.putInput(inpString);
		} catch (IOException e) {
			System.out.println(e);
		}
	}

	/**
	 * Suspends the debugger
	 */
	public void suspend() {
		if (inputThread != null) {
			inputThread.setCommand(new SuspendCommand());
		}
	}

	/**
	 * Exits the debugger
	 */
	public void exitDebug() {
		exitDebug(false);
	}

	/**
	 * With invokeExitCommand, an exit command is sent and one reply awaited before teardown. Then
	 * the threads are stopped, the socket is closed and any launched process is destroyed and
	 * unregistered. Each step is skipped when its object is already null, so calling this again is
	 * harmless.
	 */
	public void exitDebug(boolean invokeExitCommand) {
		if (invokeExitCommand && inputThread != null && outputThread != null) {
			inputThread.setCommand(new ExitCommand(true));
			outputThread.getResponse(0);
		}
		if (outputThread != null) {
			outputThread.stop();
			outputThread = null;
		}
		if (inputThread != null) {
			inputThread.stop();
			inputThread = null;
		}
		if (dbgSocket != null) {
			try {
				dbgSocket.close();
			} catch (IOException e) {
			}
			dbgSocket = null;
			remoteHost = null;
			remotePort = 0;
		}
		if (process != null) {
			process.destroy();
			activeProcesses.remove(process);
			process = null;
		}
	}

	/**
	 * Indicates if remote debugging is being used
	 * 
	 * @return true if remote debugging
	 */
	public boolean isRemoteDebug() {
		// True only when attached through a socket to a session this invoker did not launch.
		return (process == null && dbgSocket != null);
	}

	/**
	 * Get the contents for a file. Only works if conversation with program is
	 * active. Only works for remote debugging.
	 * 
	 * @param path
	 *            path of the file (which should have clear case)
	 * @return the contents of the file or null otherwise
	 */
	public String getRemoteFileContents(String path) {
		if (isRemoteDebug()) {
			DebugResponse response = processCommand(new GetFileCommand(path));
			if (response != null && response.getReturnCode() == 0) {
				return response.getMessage();
			}
		}
		return null;
	}

	/**
	 * Get the remote host, if any
	 * 
	 * @return the remote host, or null otherwise
	 */
	public String getRemoteHost() {
		return remoteHost;
	}

	/**
	 * Get the remote port, if any
	 * 
	 * @return the remote port, or 0 otherwise
	 */
	public int getRemotePort() {
		return remotePort;
	}

	public LocalDebugInfo getInfo(String className, boolean useInfoCache,
			boolean boundPath) {
		return getInfo(className, useInfoCache, boundPath, true);
	}

	/**
	 * isRemote is true only while a session runs and fetchInfos is false, and only then is the
	 * session asked. A missing info is fetched with id 991 and cached. A cached one, when
	 * replaceInfoCache is set, is re-fetched only if a GetInfoCommand with id 64 reports a newer
	 * timestamp. A null class name fetches without caching.
	 */
	public LocalDebugInfo getInfo(String className,
			boolean fetchInfos, boolean boundPath, boolean replaceInfoCache) {
		boolean isRemote = isRunning() && !fetchInfos;
		DebugResponse r = null;
		LocalDebugInfo info = null;
		int commandId = 991;
		if (className != null) {
			info = getLocalDebugInfo(className, commandId);
			if (info == null) {
				if (isRemote) {
					r = processCommand(new GetInfoCommand(
							commandId, className));
					info = createLocalDebugInfo(r);
					if (info != null) {
						putLocalDebugInfo(className, commandId, info, boundPath);
					}
				}
			} else if (isRemote && replaceInfoCache) {
				r = processCommand(new GetInfoCommand(64, className));
				DebugResponse.DebugInfo i = r.getInfo();
				if (i != null && i.getTimestamp() > info.getTimestamp()) {
					r = processCommand(new GetInfoCommand(
							commandId, className));
					info = createLocalDebugInfo(r);
					if (info != null) {
						putLocalDebugInfo(className, commandId, info, boundPath);
					}
				}
			}
		} else if (isRemote) {
			r = processCommand(new GetInfoCommand(commandId,
					className));
			info = createLocalDebugInfo(r);
		}
		return info;
	}

	/**
	 * Indicates if debugging is running
	 * 
	 * @return true if running
	 */
	public boolean isRunning() {
		return process != null || dbgSocket != null;
	}

	/**
	 * Replays a session file. Breakpoints, then monitors, then displays are parsed in key order,
	 * and entries that fail to parse are skipped. Displays are marked deferred while no program
	 * runs. Everything is sent as one CompositeCommand, and only when there is something to send.
	 * File checking is off during parsing and restored in finally. An IOException returns null,
	 * and otherwise the command is returned even when empty.
	 */
	public CompositeCommand load(String filename, Vector breakpointVector,
			Vector watchVector, Vector treeVector, String[] chainingString) 
	{
		boolean currState = checkFileOfBreakpoints;
		checkFileOfBreakpoints = false;
		Breakpoint[] breakpoints = null;
		Watch[] watchs = null;
		Tree[] trees = null;
		DebugResponse response = null;
		CompositeCommand command = null;
		try {
			FileInputStream in = new FileInputStream(filename);
			Vector vector = null;
			SessionProperties properties = new SessionProperties();
			RtsUtil.loadProperties(properties, in);

			if (chainingString != null && chainingString.length > 0) {
				chainingString[0] = properties.getChainingString();
			}

			Vector vector3 = new Vector();
			Iterator iterator = properties.breakpointKeys();
			while (iterator.hasNext()) {
				String key = iterator.next().toString();
				String cmd = properties.getProperty(key);
				try {
					vector3.addElement(parseCommand(cmd));
				} catch (DebuggerException e) {
					// skip entries that cannot be parsed
				}
			}
			iterator = properties.monitorKeys();
			while (iterator.hasNext()) {
				String key = iterator.next().toString();
				String cmd = properties.getProperty(key);
				try {
					vector3.addElement(parseCommand(cmd));
				} catch (DebuggerException e) {
					// skip entries that cannot be parsed
				}
			}
			iterator = properties.displayKeys();
			while (iterator.hasNext()) {
				String key = iterator.next().toString();
				String cmd = properties.getProperty(key);
				try {
					DisplayCommand command1 = (DisplayCommand) parseCommand(cmd);
					command1.setDeferredIfNotRunning(true);
					vector3.addElement(command1);
				} catch (DebuggerException e) {
					// skip entries that cannot be parsed
				}
			}

			command = new CompositeCommand(vector3);

			if (!vector3.isEmpty()) {
				response = processCommand(command);
				if (response != null) {
					if (response.getBreakpoints() != null) {
						breakpoints = response.getBreakpoints();
					}
					if (response.getMonitors() != null) {
						watchs = response.getMonitors();
					}
					if (response.getTrees() != null) {
						trees = response.getTrees();
					}
				}
			}
		} catch (IOException e) {
			return null;
		} finally {
			checkFileOfBreakpoints = currState;
		}

		if (breakpoints != null && breakpointVector != null)
			breakpointVector.addAll(Arrays.asList(breakpoints));
		if (watchs != null && watchVector != null)
			watchVector.addAll(Arrays.asList(watchs));
		if (treeVector != null && trees != null)
			treeVector.addAll(Arrays.asList(trees));
		return command;
	}

	/**
	 * Writes a fresh session file, replacing any existing one, with breakpoints, monitors and
	 * displays numbered from 1 and an optional chaining entry. Returns false on an IOException and
	 * true otherwise.
	 */
	public static boolean save(String filename, Breakpoint[] breakpoints,
			Watch[] watchs, String[] displays, String chaining) {
		PrintStream out = null;
		try {
			out = new PrintStream(new FileOutputStream(filename));
			SessionProperties properties = new SessionProperties();
			if (breakpoints != null) {
				for (int i = 0; i < breakpoints.length; i++) {
					properties.storeBreakpoint(breakpoints[i]);
				}
			}
			if (watchs != null) {
				for (int i = 0; i < watchs.length; i++) {
					properties.storeMonitor(watchs[i]);
				}
			}
			if (displays != null) {
				for (int i = 0; i < displays.length; i++) {
					properties.storeDisplay(displays[i]);
				}
			}

			if (chaining != null) {
				properties.storeChainingString(chaining);
			}

			properties.store(out, "velteRa Debugger Session");

		} catch (IOException e) {
			return false;
		} finally {
			if (out != null)
				out.close();
		}
		return true;
	}

	/**
	 * True while the reply reader exists and reports itself alive, and false before invokeRemote
	 * or after exitDebug.
	 */
	public boolean isAlive() {
		if (outputThread != null) {
			return outputThread.isAlive();
		}
		return false;
	}

	/**
	 * Returns the default enabled state of new monitors.
	 * 
	 * @return the default state of monitors
	 */
	public static boolean isDefaultMonitorEnabledState() {
		return defaultMonitorEnabledState;
	}

	/**
	 * Sets the default enabled state of monitors set without an explicit
	 * state.
	 * 
	 * @param monitorEnabledState
	 *            <code>true</code> if the monitors are considered enabled
	 *            by default, <code>false</code> if the monitors are
	 *            considered disabled by default.
	 */
	public static void setDefaultMonitorEnabledState(
			boolean monitorEnabledState) {
		DebuggerInvoker.defaultMonitorEnabledState = monitorEnabledState;
	}

	/**
	 * Returns the default enabled state of new breakpoints.
	 * 
	 * @return the default state of breakpoints
	 */
	public static boolean isDefaultBreakpointEnabledState() {
		return defaultBreakpointEnabledState;
	}

	/**
	 * Sets the default enabled state of breakpoints set without an explicit
	 * state.
	 * 
	 * @param breakpointEnabledState
	 *            <code>true</code> if the breakpoints are considered
	 *            enabled by default, <code>false</code> if the breakpoints
	 *            are considered disabled by default.
	 */
	public static void setDefaultBreakpointEnabledState(
			boolean breakpointEnabledState) {
		DebuggerInvoker.defaultBreakpointEnabledState = breakpointEnabledState;
	}

	public FileLoaderHelper getFileLoaderHelper() {
		return fileLoaderHelper;
	}

	public void setFileLoaderHelper(FileLoaderHelper fileLoaderHelper) {
		this.fileLoaderHelper = fileLoaderHelper;
	}

	public FileLoader getFileLoader() {
		return fileLoader;
	}

	/**
	 * During a Debug Session, it finds the real path of a given filename. 
	 * It is normal in an velteRa environment to have more than one filename
	 * sharing the same file path. A copy descriptor and a real resource 
	 * descriptor. 
	 * 
	 * @param fileName copy file nam
	 * @return real path for the file
	 */
	public String getRealPath(String fileName) {
		if (fileName == null || fileName.length() == 0)
			return fileName;
		File file = new File(fileName);
		if (isPathLoaded(file)) {
			return fileName;
		}
		File file2 = new File(file.getName());
		if (isPathLoaded(file2))
			return file.getName();
		String res = fileName;
		if (!file.exists() && getFileLoader() != null) {
			String absolutePath = getFileLoader().getAbsolutePath(file.getName());
			if (absolutePath != null) {
				res = absolutePath;
			}
		}
		return res;
	}
	
	/**
	 * The encoding reported by the reply reader, or null when not connected.
	 */
	public String getRemoteEncoding() {
		return outputThread != null ? outputThread.getRemoteEncoding() : null;
	}
	
	/**
	 * Returns the first paragraph, in array order, that is outside the declaratives, or null for a
	 * null array or when all are in the declaratives.
	 */
	static DebugParagraph getFirstParagraphNoDecl(DebugParagraph paragraphs[]) {
		DebugParagraph result = null;
		if (paragraphs != null) {
			for (DebugParagraph p : paragraphs) {
				if (!p.isInDeclaratives()) {
					result = p;
					break;
				}
			}
		}
        return result;
    }

}
