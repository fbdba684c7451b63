/*
 * Builds the debugger's concrete objects (commands, tokenizers, listings, file names, variable
 * names) from interface-typed arguments and forwards listener, suspend and exception calls to
 * static methods of Debugger. Factories that take interface arguments narrow them to this
 * package's concrete classes. Some check with instanceof and throw IllegalArgumentException
 * carrying the offending value's string form. Others cast directly, so a foreign implementation
 * fails with ClassCastException and null passes through unchanged. The class declares no fields,
 * and every listing factory validates its arguments through checkNewListingArgs before building a
 * Listing.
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
import com.veltera.interfaces.debugger.IDebuggerExtension7;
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
 * Stateless implementation, so any state seen through the listener and suspend methods lives in
 * the static members of Debugger and is shared by every instance.
 */
public class DebuggerImpl implements IDebuggerExtension7 {
	public IDebuggerInvoker newDebuggerInvoker() {
		return new DebuggerInvoker();
	}

	/**
	 * Picks the command table a new tokenizer gets; the second DebugTM argument is a fixed string
	 * of space and punctuation characters that is the same for every type.
	 */
	public IDebugTM newDebugTM(String data, int type) {
		DebugCommand[] commands = null;
		// only type 1 uses the standard command set
		switch (type) {
		case 1:
			// Assigns the static array itself, not a copy, so every type-1 tokenizer sees the same
			// array object.
			commands = DebuggerInvoker.standardCommands;
			break;
		default:
			// Any type other than 1, including 0 and negatives, gets an empty but non-null array.
			commands = new DebugCommand[] {};
			break;
		}
		
		return new DebugTM(data, 
				" ,;(:=)+*\"<>", 
				commands);
	}
	
	public IDebugCommand newGetInfoCommand(int infoType, String argument) {
		return new GetInfoCommand(infoType, argument);
	}

	/**
	 * Maps a numeric listing type to one listing option and delegates to the charset-aware
	 * overload. The mapping applies only when type is non-zero and no charset was given. Types
	 * outside 1 to 5, type 0, or a non-null charset add no option, so the listing is built with an
	 * empty option set. The charset is passed on to the delegate.
	 */
	public IListing newListing(IFileLoader fileLoader, IDebugCopyFile[] copies,
			IFilename filename, int type, String charset, boolean useCallerFLDir) throws ListingException {
		// A fresh set per call, so the option added below never carries over into another listing.
		Set additionalOpts = new HashSet();
		String listingFormat = null;
		// map the listing type to its listing option
		if (type != 0 && charset == null) {
			switch (type) {
			case 1:
				listingFormat = "-sa";
				break;
			case 2:
				listingFormat = "-st";
				break;
			case 3:
				listingFormat = "-sf";
				break;
			case 4:
				listingFormat = "-sv";
				break;
			case 5:
				listingFormat = "-sl";
				break;
			default:
				break;
			}
			if (listingFormat != null) {
				additionalOpts.add(listingFormat);
			}
		}
		// The charset is passed on unchanged, and it can only be non-null when no option was
		// added.
		return newListing(fileLoader, copies, filename, charset, additionalOpts, useCallerFLDir);
	}
	
	public IListing newListing(IFileLoader fileLoader, IDebugCopyFile[] copies,
			IFilename filename, Set<String> options, boolean useCallerFLDir) throws ListingException {
		// Passes a null charset, so the caller's option set is the only source of listing options.
		return newListing(fileLoader, copies, filename, null, options, useCallerFLDir); 
	}

	public IListing newListing(IFileLoader fileLoader, IDebugCopyFile[] copies,
			IFilename filename, String charset, Set<String> options, boolean useCallerFLDir) throws ListingException {
		// Validation runs before the Listing is constructed, so a wrong filename or copy type
		// throws IllegalArgumentException before the file loader is used.
		DebugCopyFile[] files = checkNewListingArgs(filename, copies);

		// The cast cannot fail after checkNewListingArgs; a null filename reaches Listing as null.
		return new Listing(fileLoader, files, (Filename) filename, charset, options);
	}		
	
	/**
	 * Accepts a null filename but requires a non-null one to be a Filename. A null copies array
	 * becomes an empty array, and every element must be a DebugCopyFile. The result is a new
	 * array, so later changes to the caller's array do not reach the Listing.
	 */
	private DebugCopyFile[] checkNewListingArgs(IFilename filename, IDebugCopyFile[] copies) {
		DebugCopyFile[] files;
		if (filename != null && !(filename instanceof Filename)) {
			throw new IllegalArgumentException(filename.toString());
		}
		if (copies != null) {
			files = new DebugCopyFile[copies.length];
			for (int i = 0; i < copies.length; i++) {
				if (!(copies[i] instanceof DebugCopyFile)) {
					// A null element fails instanceof, and "" + null makes the message "null".
					// Example: copies of length 2 whose second entry is a foreign implementation
					// throws on index 1 after index 0 was already copied.
					throw new IllegalArgumentException("" + copies[i]);
				}
				files[i] = (DebugCopyFile) copies[i];
			}
		} else {
			files = new DebugCopyFile[0];
		}
		return files;
	}

	/**
	 * Same validation as the loader-based overload, but the listing is built from the given bytes
	 * and format, and failures surface as IOException rather than ListingException.
	 */
	public IListing newListing(byte[] data, int format,
			IDebugCopyFile[] copies, IFilename filename, String charset, Set<String> options)
			throws IOException {
		DebugCopyFile[] files = checkNewListingArgs(filename, copies);
		
		return new Listing(data, format, files, (Filename) filename, charset, options);
	}

	public IFilename newFilename(String name) {
		return new Filename(name);
	}

	public IDebugCommand newGetVariablesCommand(IVarName[] names, String[] classNames,
			int maxHexDumpLength, int startHexDumpOffset, int maxArrayLength, int startArrayOffset, int maxTextLength) {
		 // The cast holds because the six-argument overload only ever returns a
		 // GetVariablesCommand; class names are set after construction.
		 GetVariablesCommand newGetVariablesCommand = (GetVariablesCommand) newGetVariablesCommand(names, maxHexDumpLength, startHexDumpOffset, maxArrayLength, startArrayOffset, maxTextLength);
		 newGetVariablesCommand.setClassNames(classNames);
		 return newGetVariablesCommand;
	}

	public IDebugCommand newGetVariablesCommand(IVarName[] names, int maxHexDumpLength,
			int startHexDumpOffset, int maxArrayLength, int startArrayOffset, int maxTextLength) {
		// A null names array yields an empty VarName array rather than an error; only null or
		// foreign elements are rejected.
		VarName[] varNames;
		if (names != null) {
			varNames = new VarName[names.length];
			for (int i = 0; i < names.length; i++) {
				if (!(names[i] instanceof VarName)) {
					throw new IllegalArgumentException("" + names[i]);
				}
				varNames[i] = (VarName) names[i]; 
			}
		} else {
			varNames = new VarName[0];
		}
		return new GetVariablesCommand(varNames, maxHexDumpLength, startHexDumpOffset, maxArrayLength, startArrayOffset, maxTextLength);
	}

	public IDebugCommand newGetVariablesCommand(IVarName name, String[] classNames, int maxHexDumpLength,
			int startHexDumpOffset, int maxArrayLength, int startArrayOffset, int maxTextLength) {
		 // Same build-then-set pattern as the array form, with validation of the single name done
		 // by the delegate.
		 GetVariablesCommand newGetVariablesCommand = (GetVariablesCommand) newGetVariablesCommand(name, maxHexDumpLength, startHexDumpOffset, maxArrayLength, startArrayOffset, maxTextLength);
		 newGetVariablesCommand.setClassNames(classNames);
		 return newGetVariablesCommand;
	}

	public IDebugCommand newGetVariablesCommand(IVarName name, int maxHexDumpLength, int startHexDumpOffset,
			int maxArrayLength, int startArrayOffset, int maxTextLength) {
		// Unlike the array form, a null name fails instanceof here and throws
		// IllegalArgumentException with message "null".
		if (!(name instanceof VarName)) {
			throw new IllegalArgumentException("" + name);
		}
		return new GetVariablesCommand((VarName) name, maxHexDumpLength, startHexDumpOffset, maxArrayLength, startArrayOffset, maxTextLength);
	}

	public IVarName newVarName(IDebugTM tokenizer) throws Exception {
		// The tokenizer must come from this package's DebugTM, for example one made by newDebugTM;
		// the VarName constructor then reads from it and may throw.
		if (!(tokenizer instanceof DebugTM)) {
			throw new IllegalArgumentException("" + tokenizer);
		}
		return new VarName((DebugTM) tokenizer);
	}

	public IVarValue parseVarValue(String value) {
		return DebugUtilities.parseVarValue(value);
	}

	public IDebugCommand newTraceOnCommand(int level, String fileName) {
		return new TraceOnCommand(level, fileName);
	}

	public IDebugCommand newTraceOffCommand() {
		return new TraceOffCommand();
	}

	public PrintStream newDebugOutputStream(Appender appender) {
		return new DebugOutputStream(appender);
	}

	public void unexpectedException(Throwable t) {
		// Forwards to the static handler in Debugger.
		Debugger.unexpectedException(t);
	}

	/**
	 * True only for a non-null client whose runtime class is VelteraDebugger or a subclass of it.
	 */
	public boolean hasVelteraDebugInfos(Object client) {
		return client != null && VelteraDebugger.class.isAssignableFrom(client.getClass());
	}

	public void startListener(int port, int showerr, boolean localhost, boolean permanent, int maxclients) {
		// Listener settings go to Debugger's static methods, so starting or stopping through any
		// instance affects the one shared listener.
		Debugger.startListener(port, showerr, localhost, permanent, maxclients);
	}

	public void stopListener(boolean sync) {
		Debugger.stopListener(sync);
	}

	public boolean suspending() {
		return Debugger.suspending();
	}

	public IListingInfo getListingInfo(byte[] listing) {
		try {
			// A null listing returns null without constructing anything; the constant 4 is passed
			// to ListingInfo unchanged.
			return listing != null ? new ListingInfo(listing, 4) : null;
		} catch (IOException e) {
			// An IOException while reading the listing also yields null, so callers cannot tell a
			// failed parse from a null input.
			return null;
		}
	}

	public IDebugCommand newSetRedirectStreamsCommand(boolean doit) {
		return new SetRedirectStreamsCommand(doit);
	}

	public IDebugCommand newClearBreakpointCommand(int line, String file,
			int count, String program, String thread) {
		return new ClearBreakpointCommand(line, file, count, program, thread);
	}

	public IDebugCommand newClearBreakpointCommand(String paragraph, String section,
			int count, String program, String thread) {
		return new ClearBreakpointCommand(paragraph, section, count, program, thread);
	}

	public IDebugCommand newClearBreakpointCommand(boolean all) {
		return new ClearBreakpointCommand(all);
	}

	public IDebugCommand newClearMonitorCommand(IVarName name, String program,
			String thread) {
		// Casts without checking, so a foreign IVarName throws ClassCastException while a null
		// name is passed on as null.
		return new ClearMonitorCommand((VarName) name, program, thread);
	}

	public IDebugCommand newClearMonitorCommand(boolean all) {
		return new ClearMonitorCommand(all);
	}

	public IDebugCommand newClearMonitorCommand(String id) {
		return new ClearMonitorCommand(id);
	}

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

	public IDebugCommand newDisplayCommand(IVarName name, boolean hex, boolean flag) {
		// Program-less display overloads pass null for the program, and every VarName-based
		// display factory here passes false as the fourth constructor argument.
		return new DisplayCommand((VarName) name, null, hex, false, flag);
	}

	public IDebugCommand newDisplayCommand(IVarName name, String format) {
		return new DisplayCommand((VarName) name, null, format, false);
	}

	public IDebugCommand newDisplayCommand(IVarName name, boolean hex) {
		return new DisplayCommand((VarName) name, null, hex, false, false);
	}

	public IDebugCommand newDisplayCommand(IVarName name, boolean hex, boolean flag, String program) {
		return new DisplayCommand((VarName) name, program, hex, false, flag);
	}

	public IDebugCommand newDisplayCommand(IVarName name, String format, String program) {
		return new DisplayCommand((VarName) name, program, format, false);
	}
	
	public IDebugCommand newDisplayCommand(IVarName name, boolean hex, String program) {
		return new DisplayCommand((VarName) name, program, hex, false, false);
	}

	public IDebugCommand newDisplayCommand(String expression) {
		// Expression form of the display command; the boolean argument is always false here.
		return new DisplayCommand(expression, false);
	}

	public IDebugCommand newEnvCommand(String name) {
		// The second constructor argument is fixed at false for every environment command made
		// here.
		return new EnvCommand(name, false);
	}

	public IDebugCommand newExitCommand(boolean flag) {
		return new ExitCommand(flag);
	}

	public IDebugCommand newGCCommand() {
		return new GCCommand();
	}

	public IDebugCommand newGetFileCommand(String fileName) {
		return new GetFileCommand(fileName);
	}

	public IDebugCommand newJumpCommand(int line, String file, int count) {
		return new JumpCommand(line, file, count);
	}

	public IDebugCommand newJumpCommand(String target) {
		return new JumpCommand(target);
	}

	public IDebugCommand newJumpOutParagraphCommand() {
		// Obtained from a static getter on JumpCommand rather than a constructor, unlike the other
		// jump factories.
		return JumpCommand.getJumpOutParagraphInstance();
	}

	public IDebugCommand newJumpOutProgramCommand() {
		return JumpCommand.getJumpOutProgramInstance();
	}

	public IDebugCommand newLengthCommand(IVarName name) {
		// The one-argument form passes null for the program.
		return new LengthCommand((VarName) name, null);
	}

	public IDebugCommand newLengthCommand(IVarName name, String program) {
		return new LengthCommand((VarName) name, program);
	}

	public IDebugCommand newLetCommand(IVarName name, boolean hex, String value) {
		// Let overloads without a program pass null; the hex and format variants reach different
		// LetCommand constructors.
		return new LetCommand((VarName) name, null, hex, value);
	}

	public IDebugCommand newLetCommand(IVarName name, String format, String value) {
		return new LetCommand((VarName) name, null, format, value);
	}
	
	public IDebugCommand newLetCommand(IVarName name, boolean hex, String value, String program) {
		return new LetCommand((VarName) name, program, hex, value);
	}

	public IDebugCommand newLetCommand(IVarName name, String format, String value, String program) {
		return new LetCommand((VarName) name, program, format, value);
	}

	public IDebugCommand newLetCommand(String name, String value) {
		return new LetCommand(name, value);
	}

	public IDebugCommand newLoadSessionCommand(String fileName) {
		return new LoadCommand(fileName);
	}

	public IDebugCommand newMemoryCommand() {
		return new MemoryCommand();
	}

	public IDebugCommand newSetMethodBreakpointCommand(String method, boolean flag,
			IExpression expression) {
		// Casts the expression directly, so it must be this package's Expression or null.
		return new MethodBreakpointCommand(method, flag, (Expression) expression);
	}

	public IDebugCommand newOffsetCommand(IVarName name) {
		// Passing null for the format matches the two-argument form called with a null format.
		return new OffsetCommand((VarName) name, null);
	}

	public IDebugCommand newOffsetCommand(IVarName name, String fmt) {
		return new OffsetCommand((VarName) name, fmt);
	}
	
	public IDebugCommand newSetProgramBreakpointCommand(String program, boolean flag,
			IExpression expression) {
		// Same unchecked Expression cast as the method breakpoint factory.
		return new ProgramBreakpointCommand(program, flag, (Expression) expression);
	}

	public IDebugCommand newQuitCommand() {
		return new QuitCommand();
	}

	public IDebugCommand newRawTextCommand(String text) {
		return new RawTextCommand(text);
	}

	public IDebugCommand newRunCommand(String[] args) {
		return new RunCommand(args);
	}
	
	public IDebugCommand newSaveSessionCommand(String fileName) {
		return new SaveCommand(fileName);
	}

	public IDebugCommand newSetBreakpointCommand(int line, String file, int count,
			String program, boolean flag, String thread) {
		// Line-based breakpoint without a condition expression; the overload below adds a cast
		// Expression.
		return new SetBreakpointCommand(line, file, count, program, flag, thread);
	}

	public IDebugCommand newSetBreakpointCommand(int line, String file, int count,
			String program, boolean flag, String thread, IExpression expression) {
		return new SetBreakpointCommand(line, file, count, program, flag, thread, (Expression) expression);
	}

	public IDebugCommand newSetBreakpointCommand(String paragraph, String section, int count,
			String program, boolean flag, String thread, IExpression expression) {
		// Paragraph and section form; the expression is cast without a type check.
		return new SetBreakpointCommand(paragraph, section, count, program, flag, thread, (Expression) expression);
	}

	public IDebugCommand newSetBreakpointCommand(String paragraph, String section, int count,
			String program, boolean flag, String thread) {
		return new SetBreakpointCommand(paragraph, section, count, program, flag, thread);
	}

	public IDebugCommand newSetBreakpointCommand(boolean all) {
		return new SetBreakpointCommand(all);
	}

	public IDebugCommand newSetMonitorCommand(IVarName name, String program, boolean hex,
			ICondition condition, boolean flag) {
		// Both the variable name and the condition are cast directly, so each must be this
		// package's class or null.
		return new SetMonitorCommand((VarName) name, program, hex, (Condition) condition, flag);
	}

	public IDebugCommand newSetMonitorCommand(IVarName name, String program, String format,
			ICondition condition, boolean flag) {
		return new SetMonitorCommand((VarName) name, program, format, (Condition) condition, flag);
	}

	public IDebugCommand newSetMonitorCommand(String expression, ICondition condition, boolean flag) {
		// Expression-based monitor; only the condition is narrowed.
		return new SetMonitorCommand(expression, (Condition) condition, flag);
	}

	public IDebugCommand newSetMonitorCommand(boolean all) {
		return new SetMonitorCommand(all);
	}

	public IDebugCommand newStepIntoCommand(int mode) {
		// The mode value is passed to StepIntoCommand without checking here.
		return new StepIntoCommand(mode);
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

	public IDebugCommand newStepToCommand(int line, String file, int count) {
		// Steps to a line in a file; the count is passed through unchanged, with no range check
		// here.
		return new StepToCommand(line, file, count);
	}

	public IDebugCommand newStepToNextProgramCommand() {
		return new StepToNextProgramCommand();
	}

	public IDebugCommand newSuspendCommand() {
		return new SuspendCommand();
	}

	public IDebugCommand newThreadCommand(String thread) {
		return new ThreadCommand(thread);
	}
	
	public IDebugCommand newThreadCommand(boolean all) {
		// Thread command for all threads, as opposed to the named-thread form above.
		return new ThreadCommand(all);
	}
}
