/*
 * Works as the debugger's factory. Each public method builds a concrete debugger object, such as a
 * command, listing, filename, variable name, token reader or output stream, and hands it back
 * through the interface types. Interface-typed arguments are narrowed to the concrete classes the
 * constructors need. Some are first checked with instanceof and rejected with
 * IllegalArgumentException. Others are cast directly, so a foreign implementation fails with
 * ClassCastException. Listener control, suspension queries and unexpected-exception reporting are
 * forwarded to static methods of Debugger, so they act on state kept there. This object has no
 * fields.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.ClearBreakpointCommand;
import com.veltera.debugger.commands.ClearMonitorCommand;
import com.veltera.debugger.commands.CompositeCommand;
import com.veltera.debugger.commands.ContinueCommand;
import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.DirectoryCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.commands.EnvCommand;
import com.veltera.debugger.commands.ExitCommand;
import com.veltera.debugger.commands.GCCommand;
import com.veltera.debugger.commands.GetFileCommand;
import com.veltera.debugger.commands.GetInfoCommand;
import com.veltera.debugger.commands.GetVariablesCommand;
import com.veltera.debugger.commands.JumpCommand;
import com.veltera.debugger.commands.LengthCommand;
import com.veltera.debugger.commands.LetCommand;
import com.veltera.debugger.commands.LoadCommand;
import com.veltera.debugger.commands.MemoryCommand;
import com.veltera.debugger.commands.MethodBreakpointCommand;
import com.veltera.debugger.commands.OffsetCommand;
import com.veltera.debugger.commands.ProgramBreakpointCommand;
import com.veltera.debugger.commands.QuitCommand;
import com.veltera.debugger.commands.RawTextCommand;
import com.veltera.debugger.commands.RunCommand;
import com.veltera.debugger.commands.SaveCommand;
import com.veltera.debugger.commands.SetBreakpointCommand;
import com.veltera.debugger.commands.SetMonitorCommand;
import com.veltera.debugger.commands.SetRedirectStreamsCommand;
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
import com.veltera.interfaces.debugger.Appender;
import com.veltera.interfaces.debugger.ICondition;
import com.veltera.interfaces.debugger.IDebugCommand;
import com.veltera.interfaces.debugger.IDebugCopyFile;
import com.veltera.interfaces.debugger.IDebugTM;
import com.veltera.interfaces.debugger.IDebuggerExtension6;
import com.veltera.interfaces.debugger.IDebuggerInvoker;
import com.veltera.interfaces.debugger.IExpression;
import com.veltera.interfaces.debugger.IFileLoader;
import com.veltera.interfaces.debugger.IFilename;
import com.veltera.interfaces.debugger.IListing;
import com.veltera.interfaces.debugger.IListingInfo;
import com.veltera.interfaces.debugger.IVarName;
import com.veltera.interfaces.debugger.IVarValue;

import java.io.IOException;
import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Has no instance state, so results depend only on the arguments and on static state in Debugger
 * and DebugUtilities.
 */
public class DebuggerImpl implements IDebuggerExtension6 {

	public IDebuggerInvoker newDebuggerInvoker() {
		return new DebuggerInvoker();
	}

	/**
	 * Only commandSet 1 selects DebuggerInvoker.standardCommands. Any other value, including 0,
	 * keeps the empty array, so the DebugTM gets no command table. The same fixed character set is
	 * passed as the second argument of every DebugTM built here.
	 */
	public IDebugTM newDebugTM(String inputLine, int commandSet) {
		DebugCommand[] commands = new DebugCommand[0];
		switch (commandSet) {
		case 1:
			commands = DebuggerInvoker.standardCommands;
			break;
		}
		return new DebugTM(inputLine, " ,;(:=)+*\"<>", commands);
	}

	public IDebugCommand newGetInfoCommand(int mode, String extra) {
		return new GetInfoCommand(mode, extra);
	}

	public IListing newListing(IFileLoader fl, IDebugCopyFile[] copies, IFilename fn, int format, String extra,
			boolean force) throws ListingException {
		Set<String> filters = new HashSet<String>();
		// Captured before extra is reassigned below. If extra was non-null, charset keeps it and
		// no filter is added. If extra was null, charset stays null and extra only carries the
		// filter option. Example: format 2 with extra null gives filters {"-st"} and a null
		// charset. Format 0 with extra "UTF-8" gives empty filters and charset "UTF-8".
		String charset = extra;
		if (format != 0 && extra == null) {
			// map the listing format to its listing option
			switch (format) {
			case 1:
				extra = "-sa";
				break;
			case 2:
				extra = "-st";
				break;
			case 3:
				extra = "-sf";
				break;
			case 4:
				extra = "-sv";
				break;
			case 5:
				extra = "-sl";
				break;
			}
			// A format outside 1..5, for example 6, matches no case and leaves extra null, so the
			// filter set stays empty.
			if (extra != null)
				filters.add(extra);
		}
		// The caller's extra is the listing's charset.
		return newListing(fl, copies, fn, charset, filters, force);
	}

	/**
	 * Delegates with a null String argument, the slot the six-argument overload calls function.
	 */
	public IListing newListing(IFileLoader fl, IDebugCopyFile[] copies, IFilename fn, Set<String> filters, boolean force)
			throws ListingException {
		return newListing(fl, copies, fn, null, filters, force);
	}

	public IListing newListing(IFileLoader fl, IDebugCopyFile[] copies, IFilename fn, String function, Set<String> filters, boolean force)
			throws ListingException {
		// Validation comes before the cast on the next line, so a wrong IFilename type surfaces as
		// IllegalArgumentException rather than ClassCastException.
		DebugCopyFile[] copiesCast = checkNewListingArgs(fn, copies);
		return new Listing(fl, copiesCast, (Filename) fn, function, filters);
	}

	/**
	 * Narrows the listing arguments. A null filename is allowed and stays null. A filename of any
	 * class other than Filename is rejected with its toString as the message. A null copies array
	 * becomes an empty array. Otherwise every element is copied into a new DebugCopyFile array of
	 * the same length.
	 */
	private DebugCopyFile[] checkNewListingArgs(IFilename fn, IDebugCopyFile[] copies) {
		if (fn != null && !(fn instanceof Filename))
			throw new IllegalArgumentException(fn.toString());
		
		DebugCopyFile[] copiesCast;
		if (copies != null) {
			copiesCast = new DebugCopyFile[copies.length];
			for (int i = 0; i < copies.length; i++) {
				// instanceof is false for null, so a null element is rejected too, with the
				// message "null". The whole call fails on the first bad element and returns no
				// partial array.
				if (!(copies[i] instanceof DebugCopyFile))
					throw new IllegalArgumentException("" + copies[i]);
				copiesCast[i] = (DebugCopyFile) copies[i];
			}
		} else
			copiesCast = new DebugCopyFile[0];
		return copiesCast;
	}

	/**
	 * Builds the listing from bytes already in memory instead of through an IFileLoader, after the
	 * same argument checks as the loader overloads.
	 */
	public IListing newListing(byte[] listing, int version, IDebugCopyFile[] copies, IFilename fn, String function, Set<String> filters)
			throws IOException {
		DebugCopyFile[] copiesCast = checkNewListingArgs(fn, copies);
		return new Listing(listing, version, copiesCast, (Filename) fn,  function, filters);
	}

	public IFilename newFilename(String name) {
		return new Filename(name);
	}

	/**
	 * Follows the same narrowing as checkNewListingArgs. A null array becomes an empty VarName
	 * array, and any element that is null or not a VarName throws IllegalArgumentException. The
	 * remaining parameters pass through unchanged.
	 */
	public IDebugCommand newGetVariablesCommand(IVarName[] varNames, int memoryView, int first, int last, int displayMode,
			int fillMode) {
		VarName[] varNamesCast;
		if (varNames != null) {
			varNamesCast = new VarName[varNames.length];
			for (int i = 0; i < varNames.length; i++) {
				if (!(varNames[i] instanceof VarName))
					throw new IllegalArgumentException("" + varNames[i]);
				varNamesCast[i] = (VarName) varNames[i];
			}
		} else
			varNamesCast = new VarName[0];

		return new GetVariablesCommand(varNamesCast, memoryView, first, last, displayMode, fillMode);
	}

	public IDebugCommand newGetVariablesCommand(IVarName varName, int memoryView, int first, int last, int displayMode,
			int fillMode) {
		// Also rejects null, because instanceof is false for null; the message is then "null".
		if (!(varName instanceof VarName))
			throw new IllegalArgumentException("" + varName);
		return new GetVariablesCommand((VarName) varName, memoryView, first, last, displayMode, fillMode);
	}

	public IVarName newVarName(IDebugTM tm) throws Exception {
		// VarName parses its name from the token reader, so only the DebugTM produced by
		// newDebugTM is accepted.
		if (!(tm instanceof DebugTM))
			throw new IllegalArgumentException("" + tm);
		return new VarName((DebugTM) tm);
	}

	public IVarValue parseVarValue(String token) {
		return DebugUtilities.parseVarValue(token);
	}

	public IDebugCommand newTraceOnCommand(int traceMode, String line) {
		return new TraceOnCommand(traceMode, line);
	}

	public IDebugCommand newTraceOffCommand() {
		return new TraceOffCommand();
	}

	/**
	 * Every call returns a new stream that feeds the given appender.
	 */
	public PrintStream newDebugOutputStream(Appender appender) {
		return new DebugOutputStream(appender);
	}

	public void unexpectedException(Throwable e) {
		// Forwards to the static handler in Debugger, so how the exception is reported is decided
		// there.
		Debugger.unexpectedException(e);
	}

	/**
	 * Subclasses of VelteraDebugger count as well; a null object yields false.
	 */
	public boolean hasVelteraDebugInfos(Object obj) {
		return obj != null && VelteraDebugger.class
				.isAssignableFrom(obj.getClass());
	}

	/**
	 * All five settings pass unchanged to the static Debugger listener, so starting and stopping
	 * act on one shared listener regardless of which DebuggerImpl instance is used.
	 */
	public void startListener(int port, int initialSize, boolean forever,
			boolean onlyLocalAddress, int backlog) {		
		Debugger.startListener(
		port, initialSize, forever, onlyLocalAddress, backlog);
	}

	

	public void stopListener(boolean immediate) {
		Debugger.stopListener(immediate);
	}

	public boolean suspending() {
		return Debugger.suspending();
	}

	/**
	 * Returns null both for a null array and when ListingInfo construction throws IOException, so
	 * callers cannot tell an absent listing from an unreadable one. The second constructor
	 * argument is the fixed value 4.
	 */
	public IListingInfo getListingInfo(byte[] listing) {
		try {
			return listing != null ? new ListingInfo(listing, 4) : null;
		} catch (IOException e) {
			return null;
		}
	}

	public IDebugCommand newSetRedirectStreamsCommand(boolean set) {
		return new SetRedirectStreamsCommand(set);
	}

	public IDebugCommand newClearBreakpointCommand(int beginLine,
			String beginFile, int endLine, String endFile, String stackKey) {
		return new ClearBreakpointCommand(beginLine, beginFile, endLine, endFile, stackKey);
	}

	public IDebugCommand newClearBreakpointCommand(String beginpgm,
			String beginPgmKind, int endLine, String endpgm,
			String endPgmKind) {
		return new ClearBreakpointCommand(beginpgm, beginPgmKind, endLine, endpgm, endPgmKind);
	}

	public IDebugCommand newClearBreakpointCommand(boolean ignoreFlags) {
		return new ClearBreakpointCommand(ignoreFlags);
	}

	public IDebugCommand newClearMonitorCommand(IVarName varname,
			String breakpointKind, String stackKey) {
		// Unlike the checked factories above, this is a plain cast: a non-VarName throws
		// ClassCastException, and null passes through to the command. The same holds for the other
		// (VarName), (Expression) and (Condition) casts below.
		return new ClearMonitorCommand((VarName) varname, breakpointKind, stackKey);
	}

	public IDebugCommand newClearMonitorCommand(boolean ignoreFlags) {
		return new ClearMonitorCommand(ignoreFlags);
	}

	public IDebugCommand newClearMonitorCommand(String pgmName) {
		return new ClearMonitorCommand(pgmName);
	}

	/**
	 * The raw Vector is handed over as is; its element types are not checked here.
	 */
	public IDebugCommand newCompositeCommand(Vector commands) {
		return new CompositeCommand(commands);
	}

	public IDebugCommand newContinueCommand() {
		return new ContinueCommand();
	}

	public IDebugCommand newDirectoryCommand(String directory) {
		return new DirectoryCommand(directory);
	}

	public IDebugCommand newDisplayCommand(boolean all) {
		return new DisplayCommand(all);
	}

	public IDebugCommand newDisplayCommand(IVarName varName, boolean all,
			boolean actualSize) {
		return new DisplayCommand((VarName) varName, all, actualSize);
	}

	public IDebugCommand newDisplayCommand(IVarName varName, String filename) {
		return new DisplayCommand((VarName) varName, filename);
	}

	public IDebugCommand newDisplayCommand(IVarName varName, boolean sizeOnly) {
		return new DisplayCommand((VarName) varName, sizeOnly);
	}

	public IDebugCommand newDisplayCommand(String pgmName) {
		return new DisplayCommand(pgmName);
	}

	public IDebugCommand newEnvCommand(String name) {
		return new EnvCommand(name);
	}

	/**
	 * The flag passes straight into ExitCommand.
	 */
	public IDebugCommand newExitCommand(boolean streamIsReaded) {
		return new ExitCommand(streamIsReaded);
	}

	public IDebugCommand newGCCommand() {
		return new GCCommand();
	}

	public IDebugCommand newGetFileCommand(String filename) {
		return new GetFileCommand(filename);
	}

	public IDebugCommand newJumpCommand(int lineNr, String pgmName,
			int byteOffset) {
		return new JumpCommand(lineNr, pgmName, byteOffset);
	}

	public IDebugCommand newJumpCommand(String runUnitName) {
		return new JumpCommand(runUnitName);
	}

	public IDebugCommand newJumpOutParagraphCommand() {
		// Obtained from a static accessor on JumpCommand rather than constructed here, unlike most
		// factories in this class; the same goes for the program variant below.
		return JumpCommand.getJumpOutParagraphInstance();
	}

	public IDebugCommand newJumpOutProgramCommand() {
		return JumpCommand.getJumpOutProgramInstance();
	}

	public IDebugCommand newLengthCommand(IVarName varname) {
		return new LengthCommand((VarName) varname);
	}

	public IDebugCommand newLetCommand(IVarName varname, boolean nodigit,
			String value) {
		return new LetCommand((VarName) varname, nodigit, value);
	}

	public IDebugCommand newLetCommand(IVarName varname, String accCode,
			String value) {
		return new LetCommand((VarName) varname, accCode, value);
	}

	public IDebugCommand newLetCommand(String field, String value) {
		return new LetCommand(field, value);
	}

	public IDebugCommand newLoadSessionCommand(String names) {
		return new LoadCommand(names);
	}

	public IDebugCommand newMemoryCommand() {
		return new MemoryCommand();
	}

	public IDebugCommand newSetMethodBreakpointCommand(
			String methodRegexPattern, boolean breakOnEntry,
			IExpression expression) {
		// The pattern string is passed on unparsed. A null expression survives the cast.
		return new MethodBreakpointCommand(methodRegexPattern, breakOnEntry, (Expression) expression);
	}

	public IDebugCommand newOffsetCommand(IVarName varname) {
		return new OffsetCommand((VarName) varname);
	}

	public IDebugCommand newSetProgramBreakpointCommand(
			String progRegexPattern, boolean breakOnEntry,
			IExpression expression) {
		return new ProgramBreakpointCommand(progRegexPattern, breakOnEntry, (Expression) expression);
	}

	public IDebugCommand newQuitCommand() {
		return new QuitCommand();
	}

	public IDebugCommand newRawTextCommand(String text) {
		return new RawTextCommand(text);
	}

	/**
	 * The options array is passed by reference, not copied here.
	 */
	public IDebugCommand newRunCommand(String[] debugOptions) {
		return new RunCommand(debugOptions);
	}

	public IDebugCommand newSaveSessionCommand(String filename) {
		return new SaveCommand(filename);
	}

	public IDebugCommand newSetBreakpointCommand(int beginLine,
			String beginfile, int endLine, String endFile,
			boolean disableOnStart, String expr) {
		return new SetBreakpointCommand(beginLine, beginfile, endLine, endFile, disableOnStart, expr);
	}

	public IDebugCommand newSetBreakpointCommand(int beginLine,
			String beginfile, int endLine, String endFile,
			boolean disableOnStart, String stackKey, IExpression expression) {
		return new SetBreakpointCommand(beginLine, beginfile, endLine, endFile, disableOnStart, stackKey, (Expression) expression);
	}

	public IDebugCommand newSetBreakpointCommand(String beginpgm,
			String beginPgmKind, int endLine, String endpgm,
			boolean disableOnStart, String stackKey, IExpression expression) {
		return new SetBreakpointCommand(beginpgm, beginPgmKind, endLine, endpgm, disableOnStart, stackKey, (Expression) expression);
	}

	public IDebugCommand newSetBreakpointCommand(String beginpgm,
			String beginPgmKind, int endLine, String endpgm,
			boolean disableOnStart, String stackKey) {
		return new SetBreakpointCommand(beginpgm, beginPgmKind, endLine, endpgm, disableOnStart, stackKey);
	}

	public IDebugCommand newSetBreakpointCommand(boolean ignoreFlags) {
		return new SetBreakpointCommand(ignoreFlags);
	}

	public IDebugCommand newSetMonitorCommand(IVarName varname,
			String breakpointKind, boolean disableOnStart,
			ICondition condition, boolean debugRedef) {
		// Both varname and condition are cast without a check, so either may be null but must
		// otherwise be the concrete class.
		return new SetMonitorCommand((VarName) varname, breakpointKind, disableOnStart, (Condition) condition, debugRedef);
	}

	public IDebugCommand newSetMonitorCommand(IVarName varname,
			String breakpointKind, String stackKey, ICondition condition,
			boolean debugRedef) {
		return new SetMonitorCommand((VarName) varname, breakpointKind, stackKey, (Condition) condition, debugRedef);
	}

	public IDebugCommand newSetMonitorCommand(String pgmName,
			ICondition condition, boolean debugRedef) {
		return new SetMonitorCommand(pgmName, (Condition) condition, debugRedef);
	}

	public IDebugCommand newSetMonitorCommand(boolean ignoreFlags) {
		return new SetMonitorCommand(ignoreFlags);
	}

	/**
	 * The count passes through unchecked, so its valid range is whatever StepIntoCommand enforces.
	 */
	public IDebugCommand newStepIntoCommand(int count) {
		return new StepIntoCommand(count);
	}

	public IDebugCommand newStepOutParagraphCommand() {
		return new StepOutParagraphCommand();
	}

	public IDebugCommand newStepOutProgramCommand() {
		return new StepOutProgramCommand();
	}

	public IDebugCommand newStepOverCommand() {
		return new StepOverCommand();
	}

	public IDebugCommand newStepToCommand(int lineNr, String pgmName,
			int byteOffset) {
		// Takes the same target triple as newJumpCommand, line number, program name and byte
		// offset, but builds a StepToCommand.
		return new StepToCommand(lineNr, pgmName, byteOffset);
	}

	public IDebugCommand newStepToNextProgramCommand() {
		return new StepToNextProgramCommand();
	}

	public IDebugCommand newSuspendCommand() {
		return new SuspendCommand();
	}

	public IDebugCommand newThreadCommand(String exp) {
		return new ThreadCommand(exp);
	}

	public IDebugCommand newThreadCommand(boolean ignoreFlags) {
		return new ThreadCommand(ignoreFlags);
	}
}
