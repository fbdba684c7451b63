package com.veltera.debugger;
import com.veltera.debugger.commands.MethodBreakpointCommand;
import com.veltera.debugger.commands.ProgramBreakpointCommand;
import com.veltera.debugger.commands.RunCommand;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IDebuggerHelper;
import com.veltera.rts.INumericVar;
import com.veltera.rts.MonitorNotifier;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds per-thread debugger state, but programArgs and returnCode are static, so every instance
 * shares them and the last command on any thread sets returnCode.
 */
public class Debugger {
		
	/**
	 * The platform line separator, or "\n" when the property is absent; it ends every result
	 * message.
	 */
	public static final String eol = System.getProperty("line.separator", "\n");

	/**
	 * Forwards the runtime's thread start and end notifications to enterThread and exitThread,
	 * binding the started thread to the Debugger it was created with.
	 */
	private static class MyNotifier implements MonitorNotifier {
		Debugger dbg;
		MyNotifier(Debugger dbg) { this.dbg=dbg; }
		public void startThread() {
			Debugger.enterThread(dbg);
		}
		public void endThread() {
			Debugger.exitThread();
		}
	}

	private static String[] programArgs;
	private static int returnCode=0;
	private int status = 0;
	private Class currProgramClass;
	private int stepNumber = 1;

	/**
	 * Performs a client call in a separate thread, attached to a new debugger thread.
	 */
	public static Object clientCallThread(NumericVar mainRetVar, String name, Object[] userParams) {
		IDebuggerHelper helper = DebugUtilities.getHelper(null);
		return clientCallThread(mainRetVar, name, userParams, helper);
	}

	/**
	 * resVar is null, so the callee's result is not kept; the caller always receives a numeric
	 * literal zero built by the helper.
	 */
	public static Object clientCallThread(INumericVar mainRetVar, String name, Object[] userParams, IDebuggerHelper helper) {
		clientCallThread(mainRetVar, name, userParams, null, helper);
		return helper.getNumLiteral(0L, 1, 0, false);
	}

	public static void clientCallThread(INumericVar mainRetVar, String name, Object[] userParams, ICobolVar resVar, IDebuggerHelper helper) {
		// The Debugger is created before the call so the notifier already holds it when the
		// runtime reports the thread start.
		Debugger dbg = Debugger.newThread();
		helper.clientCallThread(mainRetVar, name, userParams, resVar, new MyNotifier(dbg));
	}

	/**
	 * Performs a client call, attached to a new debugger thread.
	 */
	public static Object clientCallRun(String name, Object[] userParams) {
		IDebuggerHelper helper = DebugUtilities.getHelper(null);
		return clientCallRun(name, userParams, helper);
	}
	public static Object clientCallRun(String name, Object[] userParams, IDebuggerHelper helper) {
		clientCallRun(name, userParams, null, helper);
		return helper.getNumLiteral(0L, 1, 0, false);
	}
	public static void clientCallRun(String name, Object[] userParams, ICobolVar resVar, IDebuggerHelper helper) {
		Debugger dbg = Debugger.newThread();
		helper.clientCallRun(name, userParams, resVar, new MyNotifier(dbg));
	}

	/**
	 * Returns the command line value for ACCEPT FROM COMMAND-LINE.
	 * @param clientArgs an array of strings containing all the command line arguments. If null,
	 * the internally stored argument array is used
	 * @return a new PIC X
	 */
	public static PicX acceptFromCommandLine(String[] clientArgs) {
		clientArgs = getCommandLineArgs(clientArgs);
		return Factory.acceptFromCommandLine(clientArgs);
	}
	/**
	 * Returns the given command line arguments, or the internally stored ones
	 * when clientArgs==null.
	 * @param clientArgs an array of strings containing all the command line arguments, or null
	 * @return The command-line arguments
	 */
	public static String[] getCommandLineArgs(String[] clientArgs) {
		// If nothing was stored either, null is returned and passed on as is.
		return clientArgs!=null ? clientArgs : Debugger.programArgs;
	}



	/**
	 * Allowed only in status 3. It stores the arguments for a later ACCEPT FROM COMMAND-LINE,
	 * moves to status 1 and restarts step counting at 1. A null argument list clears those stored
	 * by an earlier run.
	 */
	private String run(RunCommand runCmd) throws DebuggerException {
		if (status!=3) {
			throw new DebuggerException(10);
		}
		String runArgs[] = runCmd.getArgs();
		if (runArgs==null) {
			programArgs = null;
		} else {
			programArgs = runArgs; // Save command line arguments
		}
		status       = 1;
		stepNumber   = 1;
		returnCode = 0;
		return "";
	}

	/**
	 * Puts the breakpoint on the first paragraph outside DECLARATIVES. Any failure loading the
	 * class is reported as error 23. Missing debug info returns an info message with returnCode
	 * 203 instead of throwing.
	 */
	static String setProgramBreakpoint(ProgramBreakpointCommand pbCmd, Debugger dbg) throws DebuggerException {
		String progName = pbCmd.getProgName();
		Class  progClass = null;
		try {
			progClass = classForName(DebugUtilities.getVelteraClassName(progName), dbg);
		} catch (Throwable t) { }
		
		if (progClass==null) {
			throw new DebuggerException(23, "'" + progName + "'");
		}
		DebugParagraph   pars [] = null;
		try {
			pars = DebugUtilities.getParagraphs(progClass);
		} catch (Exception  e) { }
		if (pars==null) {
			returnCode=203;
			return DebuggerException.getFormattedInfoMessage(
					   5, progClass.getName()) + eol;
		}
		String fileNames[] = null;
		try {
			fileNames = DebugUtilities.getFilenames(progClass);
		} catch (Exception  e) { }
		if (fileNames==null) {
			returnCode=203;
			return DebuggerException.getFormattedInfoMessage(
					   5, progClass.getName()) + eol;
		}
	
		// Create a map which records how many times each filename appears in the fileNames[] 
		// table (key=filename, value=number of occurrencies)
		Map repetitions = new HashMap();
		// Counts occurrences per filename; the int[] is a mutable counter updated in place. A file
		// index is stored with the breakpoint only for names that occur more than once. For
		// example, {"A.cbl","B.cpy","A.cbl"} gives A.cbl 2 and B.cpy 1, so a paragraph in B.cpy
		// gets -1.
		for (int i=0; i<fileNames.length; i++) {
			String s = fileNames[i];
			int[] num = (int[])repetitions.get(s);
			if (num==null) {
				repetitions.put(s, new int[] {1});
			} else {
				num[0]++;
			}
		}
		
		DebugParagraph par = null;
		int   i = 0;
		boolean  found = false;
		// If every paragraph is in DECLARATIVES, nothing is found and error 3 is thrown.
		while (i<pars.length && !found) {
			if (!pars[i].isInDeclaratives()) {
				par   = pars[i];
				found = true;
			}
			i++;
		}
		if (found) {
			int lineNum   = par.getLineNumber();
			int fileIndex = par.getFileIndex();
			String filename = fileNames[fileIndex];
			int[] repetition = (int[])repetitions.get(filename);
			Breakpoint bp = 
				BreakpointManager.addBreakpoint(lineNum, 
						  filename, 
						  repetition[0]>1 ? fileIndex : -1,
						  progClass.getName(),
						  pbCmd.getCondition(),
						  pbCmd.isEnabled());
			bp.setProgramBreakpoint(true);
			returnCode = 0;
			return DebuggerException.getInfoMessage(6, "'" + progName + "'" + eol);
		} else {
			throw new DebuggerException(3, "'" + progName + "'");
		}
	}
	
	/**
	 * Splits "class<sep>method(args)" into {className, methodNameWithPar, methodName}. The
	 * separators are tried in the order ".", ":>", "::", so a "." anywhere wins. A separator
	 * counts only if text follows it. "PROG:>CALC()" gives {"PROG","CALC","CALC"}, and
	 * "PROG::CALC(int)" gives {"PROG","CALC(int)","CALC"}. A bare "CALC" gives
	 * {null,"CALC","CALC"} when isMethod, else {"CALC",null,null}.
	 */
	private static String[] getMethodAndClass(String name, boolean isMethod){
		String methodNameWithPar = null,
			   methodName = null,
			   className = null;
		
		String[] separators = new String[] {".", ":>", "::"};
		int sepIdx = -1;
		for (int i=0; i<separators.length; i++) {
			sepIdx = name.indexOf(separators[i]);
			if (sepIdx>=0 && sepIdx<name.length()-separators[i].length()) {
				className = name.substring(0, sepIdx);
				methodNameWithPar = name.substring(sepIdx+separators[i].length());
				break;
			}
		}
		if (className==null) {
			if (isMethod) {
				methodNameWithPar = name;
			} else {
				className = name;
			}
		}
		if (methodNameWithPar!=null) {
			// Try to chop "()" at the end of a method name
			if (methodNameWithPar.endsWith("()")) {
				// Both elements become the same String object; setMethodBreakpoint relies on that
				// identity to tell that no argument list was given.
				methodName = methodNameWithPar = methodNameWithPar.substring(0, methodNameWithPar.length()-2);
			} else if ((sepIdx=methodNameWithPar.indexOf('('))>=0) {
				methodName = methodNameWithPar.substring(0, sepIdx);
			} else {
				// Here too both elements are the same object.
				methodName = methodNameWithPar;
			}
		}
		return new String[] {className, methodNameWithPar, methodName};
	}

	static String setMethodBreakpoint(MethodBreakpointCommand mbCmd, Debugger dbg) throws DebuggerException {
		String methodName = mbCmd.getMethodName();		
		Class  velteraClass = null;

		String[] s = getMethodAndClass(methodName, true);
		String className                 = s[0],
			   methodNameWithParentheses = s[1],
			   methodNameWithoutParentheses   = s[2];
		// With no class part, the method is looked up in the current program, and methodName gains
		// a "CLASS:>" prefix for the breakpoint. With no debugger this is error 40.
		if (className==null) {
			if (dbg==null) {
				throw new DebuggerException(40, "'" + methodNameWithoutParentheses + "'");
			} else {
				className = dbg.currProgramClass.getName();
				methodName = className + ":>" + methodName;
				velteraClass = dbg.currProgramClass;
			}
		} else {
			try {
				velteraClass = classForName(className, dbg);
			} catch (Throwable t) { }
		}

		if (velteraClass==null) {
			throw new DebuggerException(23, "'" + className + "'");
		}
		DebugParagraph[] pars = null;
		try {
			pars = DebugUtilities.getParagraphs(velteraClass);
		} catch (Exception  e) { }
		if (pars==null) {
			returnCode=203;
			return DebuggerException.getFormattedInfoMessage(
					   5, velteraClass.getName()) + eol;
		}
		String fileNames[] = null;
		try {
			fileNames = DebugUtilities.getFilenames(velteraClass);
		} catch (Exception  e) { }
		if (fileNames==null) {
			returnCode=203;
			return DebuggerException.getFormattedInfoMessage(
					   5, velteraClass.getName()) + eol;
		}
	
		// Create a map which records how many times each filename appears in the fileNames[] 
		// table (key=filename, value=number of occurrencies)
		Map repetitions = new HashMap();
		for (int i=0; i<fileNames.length; i++) {
			String s2 = fileNames[i];
			int[] info = (int[])repetitions.get(s2);
			if (info==null) {
				repetitions.put(s2, new int[] {1});
			} else {
				info[0]++;
			}
		}
		
		DebugParagraph paragraph = null;
		// This is a reference comparison. It is true only when getMethodAndClass returned one
		// object for both names, that is, when the name had no parentheses or ended with "()".
		if (methodNameWithoutParentheses==methodNameWithParentheses) {
			// This method name has no parentheses; search for a method with the given name if any or
			// with more parameters.
			Map ambiguousMethods = new HashMap();
			// An exact name match wins outright. Otherwise every distinct method name starting
			// with the given text is collected, and more than one such name is error 8.
			for (int i=0; i<pars.length; i++) {
				String name = pars[i].getMethodName();
				if (name!=null) {
					if (name.equals(methodNameWithParentheses)) {
						// Exact match
						ambiguousMethods.clear();
						ambiguousMethods.put(name, pars[i]);
						break;
					} else if (name.startsWith(methodNameWithParentheses)) {
						if (!ambiguousMethods.containsKey(name)) {
							ambiguousMethods.put(name, pars[i]);
						}
					}
				}
			}
			if (ambiguousMethods.size()>1) {
				throw new DebuggerException(8, "'" + methodNameWithoutParentheses + "'");
			} else if (ambiguousMethods.size()==1) {
				paragraph = (DebugParagraph)ambiguousMethods.values().toArray()[0];				
			}
		} else {
			// Search for a method with the given name
			int  i = 0;
			boolean found = false;
			// With an argument list, only an exact name match counts, and the first match is used.
			while (i<pars.length && !found) {
				String name = pars[i].getMethodName();
				if (name!=null && name.equals(methodNameWithParentheses)) {
					paragraph = pars[i];
					found = true;
				}
				i++;
			}
		}
		if (paragraph!=null) {
			int lineNum   = paragraph.getLineNumber();
			int fileIndex = paragraph.getFileIndex();
			String filename = fileNames[fileIndex];
			int[] info = (int[])repetitions.get(filename);
			Breakpoint bp = 
				BreakpointManager.addBreakpoint(lineNum, 
						  filename, 
						  info[0]>1 ? fileIndex : -1,
						  velteraClass.getName(),
						  mbCmd.getCondition(),
						  mbCmd.isEnabled());
			// methodName carries the class prefix added above when the command gave none.
			bp.setMethodName(methodName);
			returnCode = 0;
			return DebuggerException.getInfoMessage(21, "'" + methodNameWithoutParentheses + "'" + eol);
		} else {
			throw new DebuggerException(40, "'" + methodNameWithoutParentheses + "'");
		}
	}

	/**
	 * Sets a breakpoint at the given line number.
	 * @param lineNum the line number where to put the breakpoint.
	 * @param filename the filename containing the line.
	 * @param fileIndexPassed the file index stored with the breakpoint.
	 * @param className the program class name.
	 * @param enabled true if the breakpoint should be enabled.
	 * @param filenameStr the filename shown in the result message.
	 * @param condition a condition to be evaluated (may be null).
	 * @param dbg the current debugger (may be null).
	 * @return A string specifying the result of the breakpoint.
	 * @exception DebuggerException in case of error.
	 */
	private static String setBreakpoint(int lineNum, String filename, int fileIndexPassed, String className, boolean enabled, String filenameStr, Expression condition, Debugger dbg) throws DebuggerException {

		Class  velteraClass = null;
		boolean found = false;
		velteraClass = DebugUtilities.getVelteraClass(className);
		if (velteraClass==null) {
			// Program not found by name: try by filename
			velteraClass = DebugUtilities.getVelteraClass(filename);
		}
		// The lookup order is by class name, then by filename, then the current program. The
		// current program is used only if filename is one of its source files.
		if (velteraClass==null && dbg!=null && dbg.currProgramClass!=null) {
			// Program not found: use the current program, but only if the 
			// breakpoint was put on one of its filenames
			velteraClass = dbg.currProgramClass;
			boolean sameFile = false;
			try {
				String   fileNames[]   = DebugUtilities.getFilenames(velteraClass);
				Filename fn = new Filename(filename);
				for (int i=0; i<fileNames.length && !sameFile; i++) {
					sameFile = new Filename(fileNames[i]).equals(fn);
				}
			} catch (Exception  e) { }
			if (!sameFile) {
				velteraClass = null;
			}
		}

		String postfixStr = "";
		// When the program resolves, the line must appear in its debug info for that same file, or
		// error 2 is thrown. When it does not resolve, the breakpoint is still added with warning
		// 1 appended.
		if (velteraClass!=null) {
			DebugLine   lines[] = null;
			try {
				lines = DebugUtilities.getLines(velteraClass);
			} catch (Exception  e) { }
			if (lines==null) {
				returnCode=203;
				return DebuggerException.getFormattedInfoMessage(
						   5, velteraClass.getName()) + eol;
			}
			String fileNames[] = null;
			try {
				fileNames = DebugUtilities.getFilenames(velteraClass);
			} catch (Exception  e) { }
			if (fileNames==null) {
				returnCode=203;
				return DebuggerException.getFormattedInfoMessage(
						   5, velteraClass.getName()) + eol;
			}
			Filename fn = new Filename(filename);
			for (int i=0; i<lines.length && !found; i++) {
				int lineNumber     = lines[i].getLineNumber();
				int lineFileIndex = lines[i].getFileIndex();
				found = lineNum==lineNumber && new Filename(fileNames[lineFileIndex]).equals(fn);
			}
			if (!found) {
				throw new DebuggerException(2, lineNum + ", file " + filename);
			}
		} else {
			postfixStr = "; " + DebuggerException.getWarningMessage(1);
		}
		// fileIndexPassed is stored unchanged whether or not the program resolved.
		BreakpointManager.addBreakpoint(lineNum, 
										filename, 
										fileIndexPassed, 
										className, condition, enabled);
		returnCode=0;
		return DebuggerException.getInfoMessage(7, "" + lineNum + ", file " + filenameStr + postfixStr + eol);
	}
	private static String setBreakpoint(String paragOrSection, String filename, int fileIndexPassed, String className, boolean enabled, String filenameStr, Expression condition, Debugger dbg) throws DebuggerException {

		int    lineNum = 0;
		int    fileIndex = 0;
		String postfixStr = "";

		Class  velteraClass = null;
		boolean found = false;
		velteraClass = DebugUtilities.getVelteraClass(className);
		if (velteraClass==null) {
			// Program not found by name: try by filename
			velteraClass = DebugUtilities.getVelteraClass(filename);
		}
		if (velteraClass==null && dbg!=null && dbg.currProgramClass!=null) {
			// Program not found: use the current program, but only if the 
			// breakpoint was put on one of its filenames
			velteraClass = dbg.currProgramClass;
			boolean sameFile = false;
			try {
				String   fileNames[]   = DebugUtilities.getFilenames(velteraClass);
				Filename fn = new Filename(filename);
				for (int i=0; i<fileNames.length && !sameFile; i++) {
					sameFile = new Filename(fileNames[i]).equals(fn);
				}
			} catch (Exception  e) { }
			if (!sameFile) {
				velteraClass = null;
			}
		}
		
		String paragOrSectionNoFile = paragOrSection;
		if (velteraClass!=null) {
			DebugParagraph pars[] = null;
			try {
				pars = DebugUtilities.getParagraphs(velteraClass);
			} catch (Exception  e) { }
			if (pars==null) {
				returnCode=203;
				return DebuggerException.getFormattedInfoMessage(
						   5, velteraClass.getName()) + eol;
			}
			String fileNames[] = null;
			try {
				fileNames = DebugUtilities.getFilenames(velteraClass);
			} catch (Exception  e) { }
			if (fileNames==null) {
				returnCode=203;
				return DebuggerException.getFormattedInfoMessage(
						   5, velteraClass.getName()) + eol;
			}
			Filename fn = new Filename(filename);
			String sectionName = null;
			// "PARA of SECT" restricts the match to paragraph PARA inside section SECT, so "INIT
			// of MAIN-SEC" gives paragraph "INIT" and section "MAIN-SEC". The " of " must be
			// lowercase with single spaces. Names are compared ignoring case.
			int    ofIndex = paragOrSection.indexOf(" of ");
			if (ofIndex>=0) {
				sectionName       = paragOrSection.substring(ofIndex + 4).trim();
				paragOrSection = paragOrSection.substring(0, ofIndex).trim();
			}
			DebugParagraph par = null;
			for (int i=0; i<pars.length; i++) {
				if (paragOrSection.equalsIgnoreCase(pars[i].getParagraphName()) &&
					new Filename(fileNames[pars[i].getFileIndex()]).equals(fn)) {
					if (sectionName!=null) {
						if (DebugUtilities.isInSection(velteraClass, pars[i].getParagraphNumber(),
								  pars[i].isInDeclaratives(), sectionName)) {
							par       = pars[i];
							lineNum   = pars[i].getLineNumber();
							fileIndex = pars[i].getFileIndex();
							found     = true;
							break;
						}
					} else {
						// Without a section, a second paragraph with the same name in the same
						// file is error 42 rather than a silent choice. With a section, the first
						// match inside it is taken.
						if (par!=null) {
							throw new DebuggerException(42, paragOrSectionNoFile + ", file " + filename);
						}
						par       = pars[i];
						lineNum   = pars[i].getLineNumber();
						fileIndex = pars[i].getFileIndex();
						found     = true;
					}
				}
			}
			if (!found) {
				throw new DebuggerException(3, paragOrSectionNoFile + ", file " + filename);
			}
		} else {
			// When the program is unknown, the breakpoint is added with line 0 and the caller's
			// file index, plus warning 2.
			postfixStr = "; " + DebuggerException.getWarningMessage(2);
			fileIndex = fileIndexPassed;
		}
		BreakpointManager.addBreakpoint(paragOrSectionNoFile, 
										lineNum, 
										filename, 
										fileIndex, 
										className, condition, enabled);
		returnCode=0;
		return DebuggerException.getInfoMessage(8,
		paragOrSectionNoFile + ", file " + filenameStr + postfixStr + eol);
	}

	/**
	 *  Removes a breakpoint.
	 * @param paragOrSection the name of a paragraph (or section) where the breakpoint is set 
	 * @param filename the name of a filename where the program containing the breakpoint is stored.
	 * @param fileIndex the file index of the breakpoint.
	 * @param progName if set, it must be the name of the program containing the breakpoint being removed.
	 * @param filenameStr the filename shown in the result message.
	 * @return a String containing the removed breakpoint info.
	 * @exception DebuggerException when the breakpoint was not found.
	 */
	private static String clearBreakpoint(String paragOrSection, String filename, int fileIndex, String progName, String filenameStr) throws DebuggerException {

		// The program is looked up only by name, then by filename, with no current-program
		// fallback. When it resolves, the paragraph must exist or error 28 is thrown. Removal
		// itself uses the name text as given, with filename and progName.
		Class  velteraClass = null;
		int    lineNum = 0;
		int    indexNum = 0;
		boolean found = false;
		velteraClass = DebugUtilities.getVelteraClass(progName);
		if (velteraClass==null) {
			// Program not found by name: try by filename
			velteraClass = DebugUtilities.getVelteraClass(filename);
		}
		String paragOrSectionNoFile = paragOrSection;
		if (velteraClass!=null) {
			DebugParagraph pars[] = null;
			try {
				pars = DebugUtilities.getParagraphs(velteraClass);
			} catch (Exception  e) { }
			if (pars==null) {
				returnCode=203;
				return DebuggerException.getFormattedInfoMessage(5, velteraClass.getName()) + eol;
			}
			String fileNames[] = null;
			try {
				fileNames = DebugUtilities.getFilenames(velteraClass);
			} catch (Exception  e) { }
			if (fileNames==null) {
				returnCode=203;
				return DebuggerException.getInfoMessage(5, "'" + velteraClass.getName() + "'" + eol);
			}
			Filename fn = new Filename(filename);
			String sectionName = null;
			int    ofIndex = paragOrSection .indexOf(" of ");
			if (ofIndex>=0) {
				sectionName       = paragOrSection .substring(ofIndex + 4).trim();
				paragOrSection = paragOrSection .substring(0, ofIndex).trim();
			}
			DebugParagraph par = null;
			for (int i=0; i<pars.length; i++) {
				if (paragOrSection .equalsIgnoreCase(pars[i].getParagraphName()) &&
					new Filename(fileNames[pars[i].getFileIndex()]).equals(fn)) {
					if (sectionName!=null) {
						if (DebugUtilities.isInSection(velteraClass, pars[i].getParagraphNumber(),
								  pars[i].isInDeclaratives(), sectionName)) {
							par       = pars[i];
							lineNum   = pars[i].getLineNumber();
							indexNum = pars[i].getFileIndex();
							found     = true;
							break;
						}
					} else {
						if (par!=null) {
							throw new DebuggerException(42, paragOrSectionNoFile + ", file " + filename);
						}
						par       = pars[i];
						lineNum   = pars[i].getLineNumber();
						indexNum = pars[i].getFileIndex();
						found     = true;
					}
				}
			}
			if (!found) {
				throw new DebuggerException(28, paragOrSectionNoFile + ", file " + filename);
			}
		}
		Breakpoint bp ;
		if (paragOrSectionNoFile!=null) {
			bp = BreakpointManager.removeBreakpoint(paragOrSectionNoFile, filename, progName);
		} else {
			bp = BreakpointManager.removeBreakpoint(lineNum, filename, fileIndex, progName);
		}
		if (bp!=null) {
			returnCode=0;
			return DebuggerException.getInfoMessage(9, paragOrSectionNoFile + ", file " + filenameStr + eol);
		}
		throw new DebuggerException(28, paragOrSectionNoFile + ", file " + filenameStr);
	}

	private static String listBreakpoints() {
		StringBuffer buffer = new StringBuffer();
		Breakpoint bps[] = BreakpointManager.getBreakpoints();
		for (int i=0; i<bps.length; i++) {
			buffer.append(bps[i] + eol);
		}
		returnCode = 0;
		return buffer.toString();
	}
	/**
	 * Removes all the breakpoints.
	 */
	private static String clearAllBreakpoints() {
		BreakpointManager.removeAllBreakpoints();
		returnCode = 0;
		return  DebuggerException.getInfoMessage(10, eol);
	}
	/**
	 * Removes a breakpoint from a line.
	 * @param lineNum the line number where the breakpoint is located.
	 * @param filename the filename of the program containing the breakpoint.
	 * @param fileIndex the file index of the breakpoint.
	 * @param programName the name of the program containing the breakpoint.
	 * @return a String containing the removed breakpoint info.
	 * @exception DebuggerException when the breakpoint was not found.
	 */
	private static String clearBreakpoint(int lineNum, String filename, int fileIndex, String programName) throws DebuggerException {

		Breakpoint bp = BreakpointManager.removeBreakpoint(lineNum, filename, fileIndex, programName);
		if (bp!=null) {
			returnCode=0;
			return DebuggerException.getInfoMessage(18, "" + lineNum + ", file " + filename + eol);
		}
		throw new DebuggerException(29, "" + lineNum + ", file " + filename);
	}

	/**
	 * getMonitors may return null, which yields an empty string. returnCode is not set here.
	 */
	private String showMonitors() {
		StringBuffer buffer = new StringBuffer();
		Watch wvs[]=BreakpointManager.getMonitors(this);
		if (wvs!=null) {
			for (int i=0; i<wvs.length; i++) {
				buffer.append(wvs[i] + eol);
			}
		}
		return buffer.toString();
	}
	/**
	 * List all variable monitors.
	 */
	private String listMonitors() {
		returnCode=0;
		return showMonitors();
	}
	/**
	 * List all threads.
	 */
	private String listThreads() {
		StringBuffer buffer = new StringBuffer();
		ThreadObject[] threads = getThreads(false, null);
		for (int i=0; i<threads.length; i++) {
			buffer.append(threads[i] + eol);
		}
		return buffer.toString();
	}

	/**
	 * The environment value read now is stored with the monitor. returnCode is left unchanged.
	 */
	private String setEnvMonitor(String varname, Condition ckCond, boolean ckOnce) {
		BreakpointManager.addEnvMonitor(varname, 
			getHelper().acceptFromEnv(varname), ckCond, ckOnce);
		return DebuggerException.getInfoMessage(19, "'" + varname + "'" + eol);
	}

	private String clearEnvMonitor(String varname) throws DebuggerException {
		if (BreakpointManager.removeEnvMonitor(varname)) {
			returnCode=0;
			return DebuggerException.getInfoMessage(11, "'" + varname + "'" + eol);
		} else {
			throw new DebuggerException(30, "'" + varname + "'");
		}
	}

}
