/*
 * Gathers the numeric codes and fixed strings shared by the debugger's commands, replies, errors
 * and messages, and binds each command code to the class that implements it. Most groups are plain
 * int constants numbered from zero or one, so the same number means different things in different
 * groups, and a value only has meaning together with the group it came from. The static
 * initializer fills commandClasses once, when the class is first initialized, and the map cannot
 * be changed afterwards. DebuggerException keys its message tables by the error, info and warning
 * codes declared here.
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
import com.veltera.debugger.commands.GetVariablesCommand;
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
import com.veltera.debugger.commands.RawTextCommand;
import com.veltera.debugger.commands.RepeatFindCommand;
import com.veltera.debugger.commands.RunCommand;
import com.veltera.debugger.commands.SaveCommand;
import com.veltera.debugger.commands.SetBreakpointCommand;
import com.veltera.debugger.commands.SetMonitorCommand;
import com.veltera.debugger.commands.SetRedirectStreamsCommand;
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
import com.veltera.rts.VelteraCall;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds constants only; it is abstract and its constructor is private, so code outside the class
 * cannot create an instance.
 */
public abstract class DebuggerConstants {
	
	/* Debugger global status constants */
	public static final int GLOBAL_STATUS_NOT_DEBUG = 0;
	/**
	 * Global status codes run from 0 to 5 and form a scheme separate from the STATUS_ codes below,
	 * although both use 0 for not debugging; 1 here means suspended, while STATUS 1 means step
	 * into.
	 */
	public static final int GLOBAL_STATUS_SUSPENDED = 1;
	public static final int GLOBAL_STATUS_RUNNING = 2;
	public static final int GLOBAL_STATUS_DISCONNECTED = 3;
	public static final int GLOBAL_STATUS_CONNECTED = 4;
	public static final int GLOBAL_STATUS_SUSPENDING = 5;
	
	/* Debugger status constants */
	public static final int STATUS_NOT_DEBUG = 0;
	/**
	 * Status codes run from 0 to 12 with no gaps, with STEP_ and JUMP_ variants side by side for
	 * the paragraph, program and plain cases; the next free number is 13.
	 */
	public static final int STATUS_STEP_INTO = 1;
	public static final int STATUS_STEP_OVER = 2;
	public static final int STATUS_NOT_RUNNING = 3;
	public static final int STATUS_GO = 4;
	public static final int STATUS_STEP_OUT_PAR = 5;
	public static final int STATUS_STEP_OUT_PROG = 6;
	public static final int STATUS_STEP_TO = 7;
	public static final int STATUS_JUMP_TO = 8;
	public static final int STATUS_JUMP_OUT_PAR = 9;
	public static final int STATUS_JUMP_OUT_PROG = 10;
	public static final int STATUS_STEP_TO_PROG = 11;
	public static final int STATUS_JUMP_OVER=12;

	/* Debugger responses */
	public static final String OK = "+";
	/**
	 * OK and KO are the one-character signs that open a positive or negative reply;
	 * DebuggerException builds its texts with the same two signs followed by a space.
	 */
	public static final String KO = "-";

	/* Commands types constants */
	public static final int CMD_ERROR = -2;
	/**
	 * Both special codes are negative, so neither can clash with a real command, whose codes run
	 * from 0 to 57 plus 1000 and 1001; neither has an entry in commandClasses.
	 */
	public static final int CMD_NULL = -1;
	/**
	 * Set breakpoint takes 0, so an int left at its default reads as this command and not as
	 * CMD_NULL.
	 */
	public static final int SET_BREAKPOINT_COMMAND = 0;
	public static final int CONTINUE_COMMAND = 1;
	public static final int RUN_COMMAND = 2;
	public static final int STEP_INTO_COMMAND = 3;
	public static final int STEP_OVER_COMMAND = 4;
	public static final int DISPLAY_COMMAND = 5;
	public static final int LET_COMMAND = 6;
	public static final int SHOW_LINE_COMMAND = 7;
	public static final int LIST_COMMAND = 8;
	public static final int CLEAR_BREAKPOINT_COMMAND = 9;
	public static final int STEP_OUT_PARAGRAPH_COMMAND = 10;
	public static final int STEP_OUT_PROGRAM_COMMAND = 11;
	public static final int STEP_TO_COMMAND = 12;
	public static final int SET_MONITOR_COMMAND = 13;
	public static final int CLEAR_MONITOR_COMMAND = 14;
	public static final int STACK_INFO_COMMAND = 15;
	public static final int THREAD_COMMAND = 16;
	public static final int TRACE_ON_COMMAND = 17;
	public static final int TRACE_OFF_COMMAND = 18;
	public static final int SET_PROGRAM_BREAKPOINT_COMMAND = 19;
	public static final int HELP_COMMAND = 20;
	public static final int QUIT_COMMAND = 21;
	public static final int LOAD_COMMAND = 22;
	public static final int SAVE_COMMAND = 23;
	public static final int GC_COMMAND = 24;
	public static final int MEMORY_COMMAND = 25;
	public static final int ENV_COMMAND = 26;
	public static final int EXIT_COMMAND = 27;
	public static final int SUSPEND_COMMAND = 28;
	public static final int JUMP_COMMAND = 29;
	public static final int GET_INFO_COMMAND = 30;
	public static final int FIND_FORWARDS_COMMAND = 31;
	public static final int FIND_BACKWARDS_COMMAND = 32;
	public static final int FIND_FROM_TOP_COMMAND = 33;
	public static final int REPEAT_FIND_COMMAND = 34;
	public static final int FIRST_LINE_COMMAND = 35;
	public static final int LAST_LINE_COMMAND = 36;
	public static final int CURRENT_LINE_COMMAND = 37;
	public static final int FIRST_EXECUTABLE_LINE_COMMAND = 38;
	public static final int START_AUTOSTEP_COMMAND = 39;
	public static final int STOP_AUTOSTEP_COMMAND = 40;
	public static final int CONNECT_COMMAND = 41;
	public static final int GET_THREADS_COMMAND = 42;
	public static final int GET_VARIABLES_COMMAND = 43;
	public static final int UP_COMMAND = 44;
	public static final int DOWN_COMMAND = 45;
	public static final int DIRECTORY_COMMAND = 46;
	public static final int PUSH_COMMAND = 47;
	public static final int ENABLE_ALL_BREAKPOINTS_COMMAND = 48;
	public static final int DISABLE_ALL_BREAKPOINTS_COMMAND = 49;
	public static final int ENABLE_ALL_MONITORS_COMMAND = 50;
	public static final int DISABLE_ALL_MONITORS_COMMAND = 51;
	public static final int SET_METHOD_BREAKPOINT_COMMAND = 52;
	public static final int GET_FILE_COMMAND = 53;
	public static final int LENGTH_COMMAND = 54;
	public static final int OFFSET_COMMAND = 55;
	public static final int STEP_TO_NEXT_PROGRAM_COMMAND = 56;
	public static final int SET_REDIRECT_STREAMS_COMMAND = 57;
	/**
	 * Composite and raw text commands sit at 1000 and 1001, apart from the contiguous range 0 to
	 * 57, so ordinary commands can take 58 onward without meeting them.
	 */
	public static final int COMPOSITE_COMMAND = 1000;
	public static final int RAW_TEXT_COMMAND = 1001;

	/* Response types constants */
	public static final int NORMAL_RESPONSE = 1;
	/**
	 * Response types start at 1, so 0 matches none of them.
	 */
	public static final int ERROR_RESPONSE = 2;
	public static final int RAW_TEXT_RESPONSE = 3;
	
	/* Debugger classes */
    public static final Class DEBUGGER_CLASS = VelteraDebugger.class;
	/**
	 * Both are class literals, and reading these fields does not run the static initializers of
	 * the named classes.
	 */
	public static final Class CALL_CLASS = VelteraCall.class;

	/**
	 * Holds twelve single characters: space, comma, semicolon, both parentheses, colon, equals,
	 * plus, asterisk, double quote and both angle brackets, with the double quote escaped inside
	 * the Java literal.
	 */
	public static final String COMMAND_DELIMITERS = " ,;(:=)+*\"<>";

	/* Error constants */
	public static final int SUCCESS = 0;
	/**
	 * Error codes run from 0 for success to 41 with no gaps, and DebuggerException looks up its
	 * error text by these numbers; SUCCESS, BREAKPOINT_NOT_FOUND, FILE_NOT_FOUND and
	 * COBOL_VAR_REQUIRED have no text there, so an exception built from one of them reads "-
	 * null".
	 */
	public static final int FAIL = 1;
	public static final int NO_VERB_ON_LINE = 2;
	public static final int NO_SUCH_PARAGRAPH = 3;
	public static final int NO_SUCH_FILE = 4;
	public static final int SYNTAX_ERROR = 5;
	public static final int SUBSCRIPT_EXPECTED = 6;
	public static final int UNKNOWN_VARIABLE = 7;
	public static final int AMBIGUOUS_IDENTIFIER = 8;
	public static final int NOT_STARTED = 9;
	public static final int ALREADY_STARTED = 10;
	public static final int MONITOR_NOT_FOUND = 11;
	public static final int BREAKPOINT_NOT_FOUND = 12;
	public static final int VARIABLE_IS_LEVEL78 = 13;
	public static final int INVALID_HANDLE = 14;
	public static final int NOT_COBOL_VAR = 15;
	public static final int TRACING_ALREADY_STARTED = 16;
	public static final int TRACING_NOT_STARTED = 17;
	public static final int FILE_NOT_FOUND = 18;
	public static final int THREAD_NOT_FOUND = 19;
	public static final int COBOL_VAR_REQUIRED = 20;
	public static final int NUMERIC_VAR_REQUIRED = 21;
	public static final int PROPERTY_REQUIRED = 22;
	public static final int NO_SUCH_PROGRAM = 23;
	public static final int BOOLEAN_VALUE_REQUIRED = 24;
	public static final int INDEX_OUT_OF_BOUNDS = 25;
	public static final int INTERNAL_ERROR = 26;
	public static final int UNKNOWN_ENV_VARIABLE = 27;	
	public static final int PARAGRAPH_BREAKPOINT_NOT_FOUND = 28;	
	public static final int LINE_BREAKPOINT_NOT_FOUND = 29;	
	public static final int ENV_MONITOR_NOT_FOUND = 30;
	public static final int VARIABLE_NOT_LINKED = 31;
    public static final int HEX_VALUE_REQUIRED = 32;
    public static final int UNKNOWN_COMMAND = 33;
    public static final int AMBIGUOUS_COMMAND = 34;
    public static final int EVALUATION_ERROR = 35;
    public static final int JUMP_UNSUPPORTED = 36;
    public static final int JUMP_TO_DECL = 37;
    public static final int JUMP_TO_NOT_DECL = 38;
    public static final int UNSUPPORTED_FEATURE = 39;
    public static final int NO_SUCH_METHOD = 40;
    public static final int DYNAMIC_ITEM_NOT_ALLOCATED = 41;
	
    /* Debugging events constants */
	public static final int BREAKPOINT_HIT = 101;
	/**
	 * Event codes start at 101 and loading errors at 201, above the error range of 0 to 41, so one
	 * int can carry any of these kinds without the ranges meeting.
	 */
	public static final int MONITOR_CHANGE = 102;
	public static final int PROGRAM_FINISHED = 103;
	public static final int JAVA_EXCEPTION_CAUGHT = 104;
	public static final int CONNECTION_CLOSED = 105;
	public static final int CONNECTION_REFUSED = 106;
	
	/* Loading errors constants */
	public static final int CANNOT_LOAD_PROGRAM = 201;
	/**
	 * Loading error codes 201 to 203 have no text in the error table of DebuggerException.
	 */
	public static final int NOT_VELTERA_PROGRAM = 202;
	public static final int DEBUGGING_INFORMATION_NOT_FOUND = 203;
	
	/* informative messages constants */
	public static final int I_MON_CHANGE = 1;
	/**
	 * Info ids run from 1 to 21 and key the info table in DebuggerException. They overlap the
	 * error codes, so passing one to the exception constructor picks the error text with the same
	 * number: I_MON_CHANGE is 1, the same as FAIL, and would read "- unexpected error".
	 */
	public static final int I_HIT_PAR_BP = 2;
	public static final int I_HIT_LINE_BP = 3;
	public static final int I_GC_DONE = 4;
	/**
	 * Despite its W_ prefix this id belongs to the info numbering, and its text contains a %s, so
	 * it needs getFormattedInfoMessage with one argument to fill the quoted name.
	 */
	public static final int W_DBG_INFO_NOT_FOUND = 5;
	public static final int I_B0_SET = 6;
	public static final int I_LINE_BP_SET = 7;
	public static final int I_PAR_BP_SET = 8;
	public static final int I_PAR_BP_CLEAR = 9;
	public static final int I_ALL_BP_CLEAR = 10;
	public static final int I_ENV_MON_CLEAR = 11;
	public static final int I_MON_ADD = 12;
	public static final int I_MON_CLEAR = 13;
	public static final int I_ALL_MON_CLEAR = 14;
	public static final int I_TREE_BUILT = 15;
	public static final int I_START_TRACING = 16;
	public static final int I_STOP_TRACING = 17;
	public static final int I_LINE_BP_CLEAR = 18;
	public static final int I_ENV_MON_ADD = 19;
	public static final int I_JUMP_INSIDE_BLOCK = 20;
	public static final int I_M0_SET = 21;
	
	/* warning flags */
	public static final int W_UNABLE_TO_CHECK_LINE = 1;
	/**
	 * Warning flags 1 and 2 reuse numbers from both the error and the info groups; they key only
	 * the warning table read by getWarningMessage.
	 */
	public static final int W_UNABLE_TO_CHECK_PARAGRAPH = 2;

	/* serialVersionUID of debugger local class */
    public static final long DEBUGGER_SERIAL_VERSION_UID = 1000003;
	
	/* Special values */
	public static final String NULL_VALUE = new String("<null>");
	/**
	 * Each of these markers is built with new String, so it is a distinct object from any equal
	 * literal, and a reference comparison can tell a marker apart from a string whose content
	 * merely reads the same, such as "<null>" or "<empty>".
	 */
	public static final String EMPTY_VALUE = new String("<empty>");
	public static final String NON_NUMERIC_VALUE = new String("<non-numeric>");
	public static final String ERROR_VALUE = new String("<error>");
	public static final String DYNDATA_VALUE = new String("<dyndata>");

	private DebuggerConstants() {}
    
	/**
	 * Maps command codes to their implementing classes and holds 53 entries; get returns null for
	 * codes with no entry, which include CMD_ERROR, CMD_NULL, CONNECT_COMMAND,
	 * GET_THREADS_COMMAND, PUSH_COMMAND and the four enable-all and disable-all codes.
	 */
	public static final Map<Integer, Class<? extends DebugCommand>> commandClasses;

    static {
		// The map is filled through a local variable that never leaves the initializer, so once it
		// is wrapped below, no reference remains through which it could be changed.
		final Map<Integer, Class<? extends DebugCommand>> m = new HashMap<Integer, Class<? extends DebugCommand>>();
        m.put(DebuggerConstants.STOP_AUTOSTEP_COMMAND, AutoOffCommand.class);
        m.put(DebuggerConstants.START_AUTOSTEP_COMMAND, AutoOnCommand.class);
        m.put(DebuggerConstants.CLEAR_BREAKPOINT_COMMAND, ClearBreakpointCommand.class);
        m.put(DebuggerConstants.CLEAR_MONITOR_COMMAND, ClearMonitorCommand.class);
        m.put(DebuggerConstants.CONTINUE_COMMAND, ContinueCommand.class);
        m.put(DebuggerConstants.CURRENT_LINE_COMMAND, CurrentLineCommand.class);
        m.put(DebuggerConstants.DIRECTORY_COMMAND, DirectoryCommand.class);
        m.put(DebuggerConstants.DISPLAY_COMMAND, DisplayCommand.class);
        m.put(DebuggerConstants.DOWN_COMMAND, DownCommand.class);
        m.put(DebuggerConstants.ENV_COMMAND, EnvCommand.class);
        m.put(DebuggerConstants.EXIT_COMMAND, ExitCommand.class);
        m.put(DebuggerConstants.FIND_BACKWARDS_COMMAND, FindBackwardsCommand.class);
        m.put(DebuggerConstants.FIND_FORWARDS_COMMAND, FindForwardsCommand.class);
        m.put(DebuggerConstants.FIND_FROM_TOP_COMMAND, FindFromTopCommand.class);
        m.put(DebuggerConstants.FIRST_EXECUTABLE_LINE_COMMAND, FirstExLineCommand.class);
        m.put(DebuggerConstants.FIRST_LINE_COMMAND, FirstLineCommand.class);
        m.put(DebuggerConstants.GC_COMMAND, GCCommand.class);
        m.put(DebuggerConstants.GET_FILE_COMMAND, GetFileCommand.class);
        m.put(DebuggerConstants.GET_INFO_COMMAND, GetInfoCommand.class);
        m.put(DebuggerConstants.GET_VARIABLES_COMMAND, GetVariablesCommand.class);
        m.put(DebuggerConstants.HELP_COMMAND, HelpCommand.class);
        m.put(DebuggerConstants.JUMP_COMMAND, JumpCommand.class);
        m.put(DebuggerConstants.LAST_LINE_COMMAND, LastLineCommand.class);
        m.put(DebuggerConstants.LENGTH_COMMAND, LengthCommand.class);
        m.put(DebuggerConstants.LET_COMMAND, LetCommand.class);
        m.put(DebuggerConstants.LIST_COMMAND, ListCommand.class);
        m.put(DebuggerConstants.LOAD_COMMAND, LoadCommand.class);
        m.put(DebuggerConstants.MEMORY_COMMAND, MemoryCommand.class);
        m.put(DebuggerConstants.SET_METHOD_BREAKPOINT_COMMAND, MethodBreakpointCommand.class);
        m.put(DebuggerConstants.OFFSET_COMMAND, OffsetCommand.class);
        m.put(DebuggerConstants.SET_PROGRAM_BREAKPOINT_COMMAND, ProgramBreakpointCommand.class);
        m.put(DebuggerConstants.QUIT_COMMAND, QuitCommand.class);
        m.put(DebuggerConstants.REPEAT_FIND_COMMAND, RepeatFindCommand.class);
        m.put(DebuggerConstants.RUN_COMMAND, RunCommand.class);
        m.put(DebuggerConstants.SAVE_COMMAND, SaveCommand.class);
        m.put(DebuggerConstants.SET_BREAKPOINT_COMMAND, SetBreakpointCommand.class);
        m.put(DebuggerConstants.SET_MONITOR_COMMAND, SetMonitorCommand.class);
        m.put(DebuggerConstants.SET_REDIRECT_STREAMS_COMMAND, SetRedirectStreamsCommand.class);
        m.put(DebuggerConstants.SHOW_LINE_COMMAND, ShowLineCommand.class);
        m.put(DebuggerConstants.STACK_INFO_COMMAND, StackInfoCommand.class);
        m.put(DebuggerConstants.STEP_INTO_COMMAND, StepIntoCommand.class);
        m.put(DebuggerConstants.STEP_OUT_PARAGRAPH_COMMAND, StepOutParagraphCommand.class);
        m.put(DebuggerConstants.STEP_OUT_PROGRAM_COMMAND, StepOutProgramCommand.class);
        m.put(DebuggerConstants.STEP_OVER_COMMAND, StepOverCommand.class);
        m.put(DebuggerConstants.STEP_TO_COMMAND, StepToCommand.class);
        m.put(DebuggerConstants.STEP_TO_NEXT_PROGRAM_COMMAND, StepToNextProgramCommand.class);
        m.put(DebuggerConstants.SUSPEND_COMMAND, SuspendCommand.class);
        m.put(DebuggerConstants.THREAD_COMMAND, ThreadCommand.class);
        m.put(DebuggerConstants.TRACE_OFF_COMMAND, TraceOffCommand.class);
        m.put(DebuggerConstants.TRACE_ON_COMMAND, TraceOnCommand.class);
        m.put(DebuggerConstants.UP_COMMAND, UpCommand.class);
        m.put(DebuggerConstants.COMPOSITE_COMMAND, CompositeCommand.class);
        m.put(DebuggerConstants.RAW_TEXT_COMMAND, RawTextCommand.class);
		// The wrapper makes put and remove on commandClasses throw UnsupportedOperationException,
		// so a new command needs its own code constant and a put line above.
		commandClasses = Collections.unmodifiableMap(m);
    }

}
