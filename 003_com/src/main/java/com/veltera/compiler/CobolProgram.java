/*
 * Compiles one COBOL program unit into Java source. The constructor registers the fixed variables,
 * and start then reads the data division, an optional screen section and the procedure division
 * from the shared token manager. After that it runs the checks and, when asked, names the class
 * and produces code. doCode writes the header, storage classes, data, environment, declarations,
 * procedure and trailer to a .java or .sqlj file, or for a nested program to a StringWriter that
 * the enclosing program's doCode prints inside its own class. Nested programs are linked through
 * enclosingProgram and pass lookups, line and paragraph registration, and naming up the chain.
 * Under the split flag the generated members are spread over chained inner_N classes that a single
 * field forwards to.
 */
package com.veltera.compiler;

import com.veltera.rts.Config;

import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public class CobolProgram extends Pcc {

	/**
	 * Supplies the program id, name, program type, COMMON flag and doc text that writeHeader and
	 * setClassName read.
	 */
	IdentificationDivision identification;

	/**
	 * May be null; every accessor here checks it before use.
	 */
	EnvironmentDivision environment;

	/**
	 * Destination of all generated source: a file writer for a top-level program, or a PrintWriter
	 * over progSW for a nested one.
	 */
	PrintWriter progFile;

	/**
	 * Holds a nested program's whole class text until the enclosing program's doCode prints it and
	 * sets this back to null.
	 */
	StringWriter progSW;

	/**
	 * USE declarative registered by setAtProgramStart; the first registration is kept, and when
	 * present the header declares an atProgramStart flag.
	 */
	private Use atProgramStart;

	/**
	 * USE declarative whose paragraph range the generated finalize runs before programFinalize;
	 * the first registration is kept.
	 */
	private Use atProgramEnd;

	/* package */int onCount;

	/* package */boolean foundEndProgram;

	/* package */boolean foundProgramId;

	/**
	 * Null for the outermost program; when set it marks this program as nested and changes where
	 * code is written, which interfaces the header lists and how selects and FDs are looked up.
	 */
	private CobolProgram enclosingProgram;

	/**
	 * Field of the generated top-level class that holds the last inner_N instance under the split
	 * flag; every forwarding method emitted by doCode calls through it.
	 */
	public static final String PROGRAM_FIELD_NAME = "$$theProgram$$";

	/** Set while the nested programs of this program, split under -big, are generated. */
	boolean codingNested;

	/**
	 * Takes the -jjms mode from the parent and enables name capitalisation only in that mode, with
	 * a configuration default of true. It copies both flags back to the parent so both objects
	 * share them. It then creates the fixed variables and loads each one, so they are in the
	 * symbol tables before any division is parsed.
	 */
	public CobolProgram(Pcc parent, IdentificationDivision id,
			EnvironmentDivision env) {
		super(parent);
		optionMS = parent.getOption("-jjms") != null;
		capitalizeNames = (optionMS && Config.getBooleanProperty(
				"veltera.compiler.jjms.capitalize_names", true));
		parent.capitalizeNames = capitalizeNames;
		parent.optionMS = optionMS;
		this.parent = parent;
		this.identification = id;
		this.environment = env;
		// Must run before the loop, which walks the fixedVars list this call fills.
		createFixedVars(true, this);

		VariableDeclaration vd;
		for (vd = fixedVars.getFirst(); vd != null; vd = fixedVars
				.getNext()) {
			loadVariable(vd);
		}
	}

	/**
	 * Returns a 1-based index: after three calls onCount is 3 and writeHeader declares
	 * $onCounters$ with 3 slots.
	 */
	int addOnStatement() {
		return ++onCount;
	}

	boolean getSplitFlag() {
		// Only the outermost program can split; a nested program always returns false even when
		// the parent asks for splitting.
		return (enclosingProgram == null) && parent.getSplitFlag();
	}

	boolean start() {
		return start(true);
	}

	/**
	 * Makes this program the token manager's current Pcc for the whole parse and pops it in
	 * finally, so the stack stays balanced even when _start throws.
	 */
	boolean start(boolean doCode) {
		tm.pushCurrentPcc(this);
		try {
			return _start(doCode);
		} finally {
			tm.popCurrentPcc();
		}
	}

	/**
	 * Parses DATA, SCREEN and PROCEDURE in order and recovers from errors by skipping tokens, so
	 * one bad division does not stop the rest. It returns false if any part failed, and it also
	 * returns false when code generation fails.
	 */
	private boolean _start(boolean doCode) {
		Token firstToken = null;
		boolean bDone = true;
		try {

			try {
				firstToken = tm.getToken();
				// The DATA DIVISION header is optional. When DATA is read, DIVISION must follow or
				// the exception goes to the handler below. A missing period is reported and the
				// token is pushed back. Without DATA the token is put back and DataDivision is
				// still built from it.
				if (firstToken.getToknum() == DATA) {
					firstToken = tm.getToken();
					if (firstToken.getToknum() != DIVISION) {
						throw new UnexpectedTokenException(firstToken, error);
					}
					if (tm.getToken().getToknum() != DOT) {
						error.print(E_PERIOD_ASSUMED, S_R_ERROR, firstToken, "'.'");
						tm.ungetToken();
					}
				} else {
					tm.ungetToken();
				}
				data = new DataDivision(this, tm, error, firstToken);
			} catch (GeneralErrorException ee) {
				bDone = false;
				tm.skipTill(new int[] { PROCEDURE, SCREEN });
			}

			checkPost();

			// The environment and data checks run only after the data division is complete,
			// because both may refer to items declared there.
			if (environment != null) {
				environment.check(this);
			}
			if (data != null) {
				data.check();
			}

			firstToken = tm.getToken();
			// A SCREEN section is scanned only when a data division exists; its items are loaded
			// and given offsets right after scanning.
			if (firstToken.getToknum() == SCREEN) {
				if (null != data) {
					try {
						data.scanScreenSection(firstToken);
						loadVariablesScreenSec();
					} catch (GeneralErrorException ee) {
						bDone = false;
						tm.skipTill(new int[] { PROCEDURE });
					}
				}
			} else {
				tm.ungetToken();
			}
			// In -jjms mode the preprocessor stops treating constant variables as constants before
			// the procedure division is read.
			if (optionMS) {
				tm.pp.disableConstVars();
			}
			// If PROCEDURE is not the next token, the error is reported and tokens are skipped to
			// the next PROCEDURE, which becomes the division's first token.
			try {
				firstToken = tm.getToken();
				if (firstToken.getToknum() != PROCEDURE) {

					throw new ExpectedFoundException(firstToken, error,
							"PROCEDURE");
				}
			} catch (GeneralErrorException ge) {
				bDone = false;
				tm.skipTill(new int[] { PROCEDURE });
				firstToken = tm.getToken();
			}
			try {
				// For a single program (no nested ones) that already has severe errors, the error
				// sink is told to ignore further errors before the procedure division is parsed.
				if (!parent.hasNested() && error.getErrorCount(S_S_ERROR) > 0) {
					error.ignoreFurtherErrors();
				}
				procedure = new ProcedureDivision(this, tm, error, firstToken);
				// Varargs items of the linkage section are checked only after the procedure
				// division has been built.
				if (data != null && data.linkSec != null) {
					data.linkSec.checkVarargsItems();
				}
			} catch (GeneralErrorException e) {
				bDone = false;
			}
			checkUsed();
		} catch (EndOfProgramException ee1) {
			error.print(E_UNEXPECTED_END, S_S_ERROR, tm.getLineNumber(), 0, null, null,
					tm.getFileName());
			error.printEndMessage();
			return false;
		} catch (GeneralErrorException e1) {
			return false;
		}

		try {
			// Both activation flags are read before doCheck; checking is skipped when the
			// procedure division could not be built.
			serviceBridgeActivated = isServiceBridgeActivated();
			easydbActivated = isEasyDBActivated();
			if (procedure != null) {
				doCheck();
			}
		} catch (GeneralErrorException e) {
			bDone = false;
		}

		// The class name is set before generating, so a naming failure still lets generation run;
		// the result is false if either step fails.
		if (doCode) {
			boolean classNameOk = setClassName();
			bDone = generateCode() && classNameOk;
		}
		return bDone;

	}

	/**
	 * Takes outName, turns '-' into '_' and upper-cases it with Locale.US so locale rules do not
	 * change letters. It warns when the result differs from PROGRAM-ID ignoring case, and prefixes
	 * '$' when the first character cannot start a Java identifier. For example "1PAY-ROLL" becomes
	 * "1PAY_ROLL" and then "$1PAY_ROLL". checkClassName may throw, which gives false.
	 */
	boolean setClassName() {
		try {
			setClassName(outName);
			String theName = getClassName().replace('-', '_').toUpperCase(
					Locale.US);
			if (identification != null && identification.getProgramId() != null
					&& !theName.equalsIgnoreCase(identification
							.getProgramName())) {
				error.print(E_PROGID_MISMATCH, S_WARNING, identification.getProgramId(),
						identification.getProgramName());
			}
			if (!Character.isJavaIdentifierStart(theName.charAt(0))) {
				theName = '$' + theName;
			}
			setClassName(theName);
			checkClassName(theName);
			setClassName(theName);
		} catch (GeneralErrorException e) {
			return false;
		}
		return true;
	}

	boolean generateCode() {
		return generateCode(getClassName(), false);
	}

	boolean generateCode(boolean forceAbort) {
		return generateCode(getClassName(), forceAbort);
	}

	/**
	 * Generates only when forceAbort is true or printEndMessage returns false. With forceAbort
	 * true, printEndMessage is not called at all, which is how doCode forces nested programs to
	 * generate.
	 */
	boolean generateCode(String name, boolean forceAbort) {
		setClassName(name);
		if (forceAbort || !error.printEndMessage()) {
			try {
				getPhases().generateSourceCode(this);
			} catch (GeneralErrorException ge) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Same transformation as setClassName but without the mismatch warning: "PAY-ROLL" gives
	 * "PAY_ROLL", and "9X" gives "$9X".
	 */
	protected String getCobolProgramName() {
		String theName = outName.replace('-', '_').toUpperCase(Locale.US);
		if (!Character.isJavaIdentifierStart(theName.charAt(0))) {
			theName = '$' + theName;
		}
		return theName;
	}

	public void loadProgVariable(VariableDeclaration vd) {
		loadVariable(vd);
	}

	/**
	 * After loading, the parent's object-reference flag is overwritten with this program's current
	 * value.
	 */
	public void loadVariable(VariableDeclaration v_decl) {
		super.loadVariable(v_decl);
		if (parent != null) {
			parent.setHasObjectReferences(hasObjectReferences());
		}
	}

	/**
	 * Each screen item is loaded and its offsets are computed starting at 0; without a screen
	 * section nothing happens.
	 */
	protected void loadVariablesScreenSec() throws GeneralErrorException {
		if (data == null || data.screenSec == null) {
			return;
		}
		VariableDeclaration vd;
		for (vd = data.screenSec.vars.getFirst(); vd != null; vd = data.screenSec.vars
				.getNext()) {
			loadVariable(vd);
			vd.calcOffset(this, 0);
		}
	}

	public SelectList getSelectList() {
		SelectList sl = null;
		if (environment != null) {
			sl = environment.getSelects();
		}
		return sl;
	}

	/**
	 * Searches this program's selects by file name. If nothing matches, it asks the enclosing
	 * program, which recurses up the chain. An inherited select is kept only if it has an FD that
	 * is GLOBAL; a non-global outer file, or one without an FD, gives null.
	 */
	public Select getSelect(String name) {
		Select sel = null;
		if (environment != null) {
			SelectList sl = environment.getSelects();
			if (sl != null) {
				sel = sl.getFirst();
				while (sel != null && !name.equals(sel.fileName.getWord())) {
					sel = sl.getNext();
				}
			}
		}
		if (sel == null && enclosingProgram != null && (sel = enclosingProgram.getSelect(name)) != null
				&& (sel.getFD() == null || !sel.getFD().isGlobal())) {
			sel = null;
		}
		return sel;
	}

	/**
	 * Same inheritance rule as getSelect: an FD found in an enclosing program is returned only
	 * when it is GLOBAL.
	 */
	public FileDescriptor getFdByRecord(VariableDeclaration vd) {
		FileDescriptor fd = super.getFdByRecord(vd);
		if (fd == null && enclosingProgram != null && (fd = enclosingProgram.getFdByRecord(vd)) != null
				&& !fd.isGlobal()) {
			fd = null;
		}
		return fd;
	}

	/**
	 * Returns the single select with a LINAGE clause, or null if there is none. A second LINAGE
	 * select raises E_AMBIGUOUS at the given token. Only this program's own selects are searched.
	 */
	public Select getLinageSelect(Token token, Errors error)
			throws GeneralErrorException {
		Select sel = null, sel_out = null;
		if (environment != null) {
			SelectList sl = environment.getSelects();
			if (sl != null) {
				sel = sl.getFirst();
				while (sel != null) {
					if (sel.hasLinage()) {
						if (sel_out != null) {
							throw new GeneralErrorException(
									E_AMBIGUOUS, S_S_ERROR,
									token, token.getWord(), error);
						}
						sel_out = sel;
					}
					sel = sl.getNext();
				}
			}
		}
		return sel_out;
	}

	/**
	 * Follows environment, then configuration section, then special names; any missing link gives
	 * null.
	 */
	public Alphabet[] getAlphabets() {
		EnvironmentDivision env = null;
		ConfigurationSection cs = null;
		SpecialNames sn = null;

		if ((env = getEnvironmentDivision()) != null
				&& (cs = env.getConfigurationSection()) != null
				&& (sn = cs.getSpecialNames()) != null) {
			return sn.getAlphabets();
		}

		return null;
	}

	public Alphabet getAlphabet(Token token) {
		EnvironmentDivision env = null;
		ConfigurationSection cs = null;
		SpecialNames sn = null;

		if ((env = getEnvironmentDivision()) != null
				&& (cs = env.getConfigurationSection()) != null
				&& (sn = cs.getSpecialNames()) != null) {
			return sn.getAlphabet(token);
		}

		return null;
	}

	/**
	 * Resolves the PROGRAM COLLATING SEQUENCE name to an alphabet from SPECIAL-NAMES; null when
	 * the clause or SPECIAL-NAMES is absent.
	 */
	public Alphabet getProgramCollatingSeq() {
		EnvironmentDivision env = null;
		ConfigurationSection cs = null;

		if ((env = getEnvironmentDivision()) != null
				&& (cs = env.getConfigurationSection()) != null) {
			Token t = cs.getProgramCollatingSeq();
			SpecialNames sn = null;
			if (t != null && (sn = cs.getSpecialNames()) != null) {
				return sn.getAlphabet(t);
			}
		}

		return null;
	}

	/**
	 * An unresolved name passes through as null; a resolved item that is not an object reference
	 * raises E_TYPE_CLASH at the name token.
	 */
	public VariableDeclaration getObjectReference(VariableName varName)
			throws GeneralErrorException {
		VariableDeclaration var = getAny(varName, true);
		if (var != null && !var.isObjectReference()) {
			throw new GeneralErrorException(
					E_TYPE_CLASH, S_S_ERROR,
					varName.getNameToken(), varName.getNameToken().getWord(),
					error);
		}
		return var;
	}

	/**
	 * Checks the screen section and every block first, then reports a missing procedure division
	 * as a severe error.
	 */
	protected void doCheck() throws GeneralErrorException {
		getOutddProperty(true);

		if (data != null && data.screenSec != null) {
			data.screenSec.check();
		}

		Block cb;
		for (cb = allBlocks.getFirst(); cb != null; cb = allBlocks
				.getNext()) {
			cb.check();
		}
		if (procedure == null) {
			throw new GeneralErrorException(E_MISSING_PROCEDURE_DIVISION,
					S_S_ERROR, 0, 0, getClassName(), tm.getFileName(), null,
					error);
		}
	}

	/**
	 * Builds the complete Java class. The writers are opened first and the header opens the class.
	 * Storage classes, data, environment, alter targets, declarations and procedure follow in that
	 * order. Then come the split forwarders, the nested program bodies, the trailer and the
	 * literal or constant classes. Last, the writer is closed and the optional SQLJ step runs.
	 */
	public final void doCode() throws GeneralErrorException {
		// In -jjms mode a program-specific SQLCA is built, recording whether any preprocessor file
		// is named SQLCA ignoring case ("copy/sqlca" matches, since only the file name is
		// compared); otherwise the parent's SQLCA is shared.
		if (optionMS) {
			boolean sqlca = false;
			final Vector vector = getTokenManager().getAllPreProcessors();
			for (int i = 0; i < vector.size(); i++) {
				PreProcessor pp = (PreProcessor) vector.elementAt(i);
				final File f = new File(pp.getFileName());
				if (f.getName().equalsIgnoreCase("SQLCA")) {
					sqlca = true;
					break;
				}
			}
			this.sqlca = new SQLCA(true, sqlca, capitalizeNames);
		} else {
			this.sqlca = parent.sqlca;
		}

		String whereToGen = outDir;
		PrintWriter pw;
		// Only non-nested programs wait for activation; if that throws
		// ExceptionInInitializerError, writeClassEEA runs and the wait is retried with a different
		// argument.
		if (!isNested()) {
			try {
				Config.waitForActivation(5);
			} catch (ExceptionInInitializerError evEsc) {
				writeClassEEA();
				Config.waitForActivation(1);
			}
		}
		// A nested program writes into memory for its enclosing program to print. A top-level
		// program opens outDir plus class name with ".sqlj" under -sqlj or ".java" otherwise, and
		// an IOException there becomes E_CANNOT_OPEN.
		if (enclosingProgram != null) {
			progSW = new StringWriter();
			progFile = new PrintWriter(progSW);
			pw = progFile;
		} else {
			try {
				if (getOption("-sqlj") != null) {
					setProgName(whereToGen + getClassName() + ".sqlj");
				} else {
					setProgName(whereToGen + getClassName() + ".java");
				}
				pw = progFile = PreProcessor.newPrintWriter(getProgName());
			} catch (IOException eIo) {
				throw new GeneralErrorException(E_CANNOT_OPEN,
						S_S_ERROR, 0, 0, getClassName(), tm.getFileName(),
						eIo, error);
			}
		}

		// Must come first: the header opens the class body that everything below is printed into.
		writeHeader();

		StringBuffer initializeData = new StringBuffer();

		StringBuffer define_compvars = new StringBuffer();

		int innerCounter = 0;
		boolean useJDWPDebugger = getOption("-d") != null;
		boolean useJDWPDebuggerExtension = getOption("-dx") != null;

		// Forced to true while the storage classes are generated and restored right after, so only
		// that stretch of output runs with every literal declared.
		boolean traditionalLiterals = tm.declareAllLit; // literals
		tm.declareAllLit = true;
		if (data != null && !optionMS) {
			// Outside -jjms mode, LOCAL-STORAGE becomes a private static class: field
			// declarations, a constructor with the initialisation code, and factory methods that
			// create a fresh instance per call (writeData covers -jjms mode).
			if (data.lsSec != null) {
				pw.println("   private static class _my_loc_stg_ {");
				StringBuffer initLocalStorage = new StringBuffer();
				StringBuffer decLocalStorage = new StringBuffer();
				pw.print(data.getCode(initLocalStorage, decLocalStorage, "LS"));
				pw.println("      _my_loc_stg_() {");
				pw.print(initLocalStorage);
				pw.println("      }");
				pw.print(decLocalStorage);
				pw.println("   }");
				pw.println("   public static Object s_newLocalStorage() { return new _my_loc_stg_(); }");
				pw.println("   public Object newLocalStorage() { return s_newLocalStorage(); }");
			}
			if (data.tlsSec != null) {
				pw.println("   private static class _my_thloc_stg_ {");
				StringBuffer initLocalStorage = new StringBuffer();
				StringBuffer decLocalStorage = new StringBuffer();
				pw.print(data.getCode(initLocalStorage, decLocalStorage, "TLS"));
				pw.println("      _my_thloc_stg_() {");
				pw.print(initLocalStorage);
				pw.println("      }");
				pw.print(decLocalStorage);
				// When thread-local files exist, the storage class gets a finalize that finalizes
				// each thread-local FD's select.
				if (data.fileSec != null && data.fileSec.hasThreadLocal()) {
					pw.print(declareFinalize("      "));
					final FileDescriptorList fdl = data.fileSec
							.getFileDescriptorList();
					FileDescriptor fd = fdl.getFirst();
					while (fd != null) {
						if (fd.threadLocal && fd.getSelect() != null) {
							pw.println("         "
									+ fd.getSelect().getBaseName()
									+ ".finalize();");
						}
						fd = fdl.getNext();
					}
					pw.println("      }");
				}
				pw.println("   }");
				pw.println("   public static String s_threadLocalStorageName() { return "
						+ getClassName() + ".class.getName(); }");
				pw.println("   public Object newThreadLocalStorage() { return new _my_thloc_stg_(); }");
				pw.print("   public static Object s_newThreadLocalStorage() { return new ");
				// With thread-local files the storage is created through a new program instance's
				// newThreadLocalStorage; otherwise the storage class is instantiated directly.
				if (data != null && data.fileSec != null
						&& data.fileSec.hasThreadLocal()) {
					pw.print(getClassName() + "().newThreadLocalStorage()");
				} else {
					pw.print("_my_thloc_stg_()");
				}
				pw.println("; }");
				pw.println("   public String threadLocalStorageName() { return s_threadLocalStorageName(); }");
			}
		}
		tm.declareAllLit = traditionalLiterals;

		boolean generateClassInRealClass = false;
		// Opens inner_0 and moves the counter to 1; writeData may close it and open inner_1,
		// inner_2 and so on.
		if (getSplitFlag()) {
			generateClassInRealClass = true;
			pw.print("   public class inner_" + innerCounter);
			if (useJDWPDebugger) {
				pw.print(" implements VelteraDebugger");
			}
			if (useJDWPDebuggerExtension) {
				pw.print(", VelteraDebuggerExtension");
			}
			pw.println(" {");
			pw.println("   public inner_" + innerCounter + "() {}");
			innerCounter++;
		}
		// Resources are written before the data in -jjms mode and after it otherwise, and only for
		// the outermost program.
		if (optionMS && (enclosingProgram == null)) {
			writeResources(pw, false);
		}

		// Returns the counter advanced by any inner classes opened while splitting the data code.
		innerCounter = writeData(initializeData, define_compvars, innerCounter,
				useJDWPDebugger, useJDWPDebuggerExtension);

		if (enclosingProgram == null) {
			if (!optionMS) {
				writeResources(pw, false);
			}
			// Literal declarations collected by the token manager go into the outer class only
			// when there are any.
			String declare = tm.declareAllLiterals(false);
			if (declare.length() > 0) {
				pw.println(declare);
			}
		}
		writeEnvironment(initializeData, null);

		// Closes the last inner class left open by writeData, after adding bean code when an event
		// object or source is set.
		if (generateClassInRealClass) {
			if (getSNEventObject() != null || getSNEventSource() != null) {
				writeBeanCode(pw);
			}
			pw.println("   }");
		}

		writeAlterTargets(pw);
		// The inner-class counter and prefix are passed only under split; -1 and null tell the
		// callee not to split.
		innerCounter = writeDeclaration(pw, initializeData, define_compvars,
				isFactory(),
				(generateClassInRealClass ? innerCounter : -1),
				(generateClassInRealClass ? "inner_" : null),
				useJDWPDebugger, useJDWPDebuggerExtension);

		innerCounter = writeProcedure(generateClassInRealClass ? innerCounter
				: -1);

		// A positive counter means inner classes were emitted. The outer class then holds one
		// instance of the last one (counter minus one, so 3 gives inner_2) and forwards the call,
		// perform and other entry methods to it.
		if (innerCounter > 0) {
			pw.println("   private inner_" + (innerCounter - 1) + " " + PROGRAM_FIELD_NAME + " = " +
					"new inner_" + (innerCounter - 1) + "" + "();");
			pw.println("   public Object call (Object[] arg) {");
			pw.println("      return " + PROGRAM_FIELD_NAME + ".call(arg);");
			pw.println("   }");

			pw.println("   public void perform (int begin, int end) {");
			pw.println("      " + PROGRAM_FIELD_NAME
					+ ".perform(begin, end);");
			pw.println("   }");

			// Declaratives forwarders exist only when the procedure division has declarative
			// items.
			if (procedure.dList.getItemNum() > 0) {
				pw.println("   public void declaratives (int begin, int end) throws GotoException {");
				pw.println("      " + PROGRAM_FIELD_NAME
						+ ".declaratives(begin, end);");
				pw.println("   }");
			}

			// Entry-point forwarders are emitted only when the program has ENTRY points.
			if (entryPoints.size() > 0) {
				pw.println("   public Object call (int entrypoint, Object[] arg) {");
				pw.println("      return " + PROGRAM_FIELD_NAME
						+ ".call(entrypoint, arg);");
				pw.println("   }");
				pw.println("   public String[] getEntryPoints() {");
				pw.println("      return " + PROGRAM_FIELD_NAME
						+ ".getEntryPoints();");
				pw.println("   }");
			}

			if (getSNEventObject() != null || getSNEventSource() != null) {
				pw.println("   public void setEventObject(EventObject eo) {");
				pw.println("      " + PROGRAM_FIELD_NAME + ".setEventObject(eo);");
				pw.println("   }");
				pw.println("   public EventObject getEventObject() {");
				pw.println("      return " + PROGRAM_FIELD_NAME + ".getEventObject();");
				pw.println("   }");
				pw.println("   public void setEventSource(CobolGUIJavaBean jb) {");
				pw.println("      " + PROGRAM_FIELD_NAME + ".setEventSource(jb);");
				pw.println("   }");
				pw.println("   public CobolGUIJavaBean getEventSource() {");
				pw.println("      return " + PROGRAM_FIELD_NAME + ".getEventSource();");
				pw.println("   }");
			}
			boolean pt2Option = getOption("-pt2") != null;

			boolean pt0Option = getOption("-pt0") != null;

			// -pt0 or -pt2 adds id-based perform and exit forwarders, plus declaratives ones when
			// declaratives exist.
			if (pt0Option || pt2Option) {
				pw.println("   void perform (int begin,int end,int id) {");
				pw.println("      " + PROGRAM_FIELD_NAME + ".perform(begin,end,id);");
				pw.println("   }");
				pw.println("   void exit (int id) {");
				pw.println("      " + PROGRAM_FIELD_NAME + ".exit(id);");
				pw.println("   }");

				if (procedure.dList.getItemNum() > 0) {
					pw.println("   void declaratives (int begin,int end,int id) throws GotoException {");
					pw.println("      " + PROGRAM_FIELD_NAME + ".declaratives(begin,end,id);");
					pw.println("   }");
					pw.println("   void dexit (int id) {");
					pw.println("      " + PROGRAM_FIELD_NAME + ".dexit(id);");
					pw.println("   }");
				}
			}

			// Each nested program is generated with forceAbort true into its own progSW, printed
			// here inside this class, and its buffer released; codingNested is true for the
			// duration.
			if ((this instanceof CobolProgram)
					&& !getCobolPrograms().isEmpty()) {
				codingNested = true;
				for (CobolProgram cp : getCobolPrograms()) {
					cp.generateCode(true);
					pw.print(cp.progSW);
					cp.progSW = null;
				}
				codingNested = false;
			}

			// The trailer closes the program class. A package-level NAME_CONST class then follows,
			// which writeHeader made the program class extend under split. For the outermost
			// program the literals go into its body, and the class that ends the chain is named
			// with the counter writeLiterals returns.
			writeTrailer(pw);
			pw.print("class " + getClassName() + "_CONST"
					+ " extends " + getClassName() + "_CONST" + "_0");

			if (useJDWPDebugger) {
				pw.print(" implements VelteraDebugger");
			}
			if (useJDWPDebuggerExtension) {
				pw.print(", VelteraDebuggerExtension");
			}
			int constCounter = 0;
			if (enclosingProgram == null) {
				pw.println(" {");
				constCounter = writeLiterals(pw, false);
				pw.println("}");
			}

			pw.println("class " + getClassName() + "_CONST" + "_" + constCounter
					+ "{");
			// -sddp and -sdcs add runtime-initialised decimal-point and currency-sign constants to
			// the last constant class.
			if (options.getOption("-sddp") != null) {
				pw.println("   public static final boolean $isDPC$ = Factory.isDPC();");
			}
			if (options.getOption("-sdcs") != null) {
				pw.println("   public static final char $CurrencySign$ = Factory.getCS();");
			}
			pw.println("}");
		} else {

			// Without split, nested program bodies are also printed inside this class, before the
			// literals and the trailer.
			if ((this instanceof CobolProgram)
					&& !getCobolPrograms().isEmpty()) {
				for (CobolProgram cp : getCobolPrograms()) {
					cp.generateCode(true);
					pw.print(cp.progSW);
					cp.progSW = null;
				}
			}

			// se sono qui le literal non sono state scritte
			if (enclosingProgram == null) {
				// -sddp: the literals and items read $isDPC$, here from the program class itself
				if (options.getOption("-sddp") != null) {
					pw.println("   public static final boolean $isDPC$ = Factory.isDPC();");
				}
				writeLiterals(pw, false);
			}
			writeTrailer(pw);
		}
		// For a nested program this only closes the PrintWriter over progSW; the text stays in the
		// buffer for the enclosing program to read.
		pw.close();
		// After SQLJ compilation both NAME.sqlj and NAME.java are deleted unless isSqljJJ is true.
		if (getOption("-sqlj") != null) {
			doSqljCompilation();
			if (!isSqljJJ()) {
				new File(getProgName()).delete();
				new File(getProgName().replace(".sqlj", ".java")).delete();
			}

		}
	}

	/**
	 * Collects this program's constants and then, recursively, each nested program's, all into the
	 * same list.
	 */
	void getConstants(VariableDeclarationList list) {
		super.getConstants(list);
		for (CobolProgram cp : getCobolPrograms()) {
			cp.getConstants(list);
		}
	}

	/**
	 * Before the inherited literals, each SPECIAL-NAMES alphabet is emitted as two static tables,
	 * an int[] and a byte[], under its unique names; the superclass's return value is passed
	 * through.
	 */
	protected int writeLiterals(PrintWriter pw, boolean constPool) {
		Alphabet[] alphabets = this.getAlphabets();
		if (alphabets != null) {
			for (int i = 0; i < alphabets.length; i++) {
				pw.print(tm.getCommentCode(alphabets[i].getName(), "   "));

				pw.print("   static int[] ");
				pw.print(alphabets[i].getDeclUnivoqueName());
				pw.print(" = ");
				pw.print(alphabets[i].getCode());
				pw.print(";" + eol);

				pw.print("   static byte[] ");
				pw.print(alphabets[i].getDeclUnivoqueNameBytes());
				pw.print(" = ");
				pw.print(alphabets[i].getCodeBytes());
				pw.println(";");
			}
		}
		return super.writeLiterals(pw, constPool);
	}

	public IdentificationDivision getProgramIdentificationDivision() {
		return identification;
	}

	/**
	 * Emits the class declaration and the fields and methods that do not depend on the data or
	 * procedure code. The extends and implements lists depend on split, -jjms mode, entry points,
	 * program type, nesting, beans, storage sections and debugger options.
	 */
	private void writeHeader() {
		boolean useJDWPDebugger = getOption("-d") != null;

		// Only the outermost class gets the common file header and the identification doc; nested
		// classes start at their own declaration.
		if (enclosingProgram == null) {
			commonHeader(progFile);
			progFile.println(identification.getDoc());
		}
		progFile.print(tm.getCommentCode(identification.getProgramId(), ""));
		progFile.println("public class " + getClassName());

		if (getSplitFlag()) {
			progFile.print(" extends " + getClassName() + "_CONST");
		}
		progFile.println();

		// True only in -jjms mode with gen_isclass_methods off (its default); it selects the JJMS
		// marker interface and suppresses the version code further down.
		boolean isMSClass = optionMS
				&& !Config.getBooleanProperty(
						"veltera.compiler.jjms.gen_isclass_methods", false);

		if (!isMSClass) {
			progFile.println(" implements com.veltera.rts.VelteraClass");
		} else {
			progFile.println(" implements com.veltera.rts.VelteraClassJJMS");
		}

		if (entryPoints.size() == 0) {
			progFile.println("           ,com.veltera.rts.VelteraCall");
		} else {
			progFile.println("           ,com.veltera.rts.WithEntryPoints");
		}

		// RESIDENT wins; otherwise INITIAL, or the -zi option, adds IsInitial.
		if (identification.getProgramType() == RESIDENT) {
			progFile.println("           ,com.veltera.rts.IsResident");
		} else if (identification.getProgramType() == INITIAL
				|| getOption("-zi") != null) {
			progFile.println("           ,com.veltera.rts.IsInitial");
		}

		if (enclosingProgram != null) {
			progFile.println("           ,com.veltera.rts.IsNested");
			if (identification.isCommon()) {
				progFile.println("           ,com.veltera.rts.IsCommon");
			}
		}

		if (getSNEventObject() != null || getSNEventSource() != null) {
			progFile.println("            ,BeanContainer");
		}

		if (data != null) {
			if (data.lsSec != null) {
				progFile.println("           ,com.veltera.rts.LocalStorageProvider");
			}
			if (data.tlsSec != null) {
				progFile.println("           ,com.veltera.rts.ThreadLocalStorageProvider");
			}
		}

		if (useJDWPDebugger) {
			progFile.println("           , VelteraDebugger");
		}
		if (parent.getOption("-dx") != null) {
			progFile.println("           , VelteraDebuggerExtension");
		}
		progFile.println("{");

		boolean commandLine = !optionMS
				|| Config.getBooleanProperty(
						"veltera.compiler.jjms.gen_cmdline_code", false);

		// Command-line and SQLJ fields exist only in the outermost class: gArgs, the SQLJ context
		// and runtime settings, and a DB2ResultSet with row buffers under -csdb2 and -xsqljdb2, or
		// a plain ResultSet otherwise.
		if (enclosingProgram == null) {
			if (commandLine) {
				progFile.println("   String[] gArgs;");
			}
			if ((getOption("-sqlj") != null) && hasSqlj()) {
				progFile.println("   DefaultContext ctx" + getClassName()
						+ "  = null;");
				progFile.println("   Object obj;");

				progFile.println("   RuntimeImpl ri = new RuntimeImpl();");
				progFile.println("   boolean warnings = ri.getProperty(\".esql.warnings\", false);");
				progFile.println("   boolean automaticConnection = ri.getProperty(\".jdbc.auto_connect\", false);");
				progFile.println("   int errorFact = ri.getProperty(\".esql.error.negative\", false) ? -1 : 1;");
			}

			if ((getOption("-sqlj") != null) && (getOption("-csdb2") != null)
					&& hasSqlj()) {
				progFile.println("   DB2ResultSet rs = null;");
				progFile.println(getSqljResultSetDeclaration());

				if ((getOption("-xsqljdb2") != null) && hasSqlj()) {
					progFile.println("   byte[] rowData;");
					progFile.println("   int[] rowInfo;");
					progFile.println("   int rowOffs[];");

					progFile.println("   byte[] num = new byte[2];");

					progFile.println("   int len, offs, colSqlType;");
					progFile.println("   byte[] bytearr;");
				}
			} else if ((getOption("-sqlj") != null) && hasSqlj()) {
				progFile.println("   ResultSet rs = null;");
				progFile.println(getSqljResultSetDeclaration());
			}
		}
		if (generateObjectIds) {
			progFile.println("   private final java.util.Vector<CobolVar> $objectIds$ = new java.util.Vector<CobolVar>();");
		}
		// One slot per ON statement counted by addOnStatement; omitted when there are none.
		if (onCount > 0) {
			progFile.println("   int[] $onCounters$ = new int[" + onCount + "];");
		}

		// Everything from here on needs a procedure division.
		if (procedure != null) {

			if (enclosingProgram == null) {
				if (commandLine) {
					// With the command_line_linkage property the generated method builds a
					// 2050-byte group: a 2-byte binary length followed by 2048 characters of text.
					// It joins the arguments with single spaces and caps the length at 2048, so
					// {"A","BC"} gives "A BC" with length 4. Otherwise it returns the raw args
					// only when PROCEDURE DIVISION CHAINING has items, and null when it does not.
					progFile.println("   public Object[] _setCommandLineArgs (String args[]) {");
					progFile.println("      Factory.get().gArgs = this.gArgs = args;");
					if (Config.getBooleanProperty(
							".compiler.command_line_linkage", false)) {
						String memoFactoryName = "getMem";
						// Both -xms and -xmsn are needed to switch the group's memory factory to
						// getNotOptmzdMem.
						if (getOption("-xms") != null
								&& getOption("-xmsn") != null) {
							memoFactoryName = "getNotOptmzdMem";
						}
						progFile.println("      PicX grp = Factory.getVarAlphanum(Factory."
								+ memoFactoryName
								+ "(2050),0,2050,false,null, null,null,null,false,false);");
						progFile.println("      NumericVar cmdLineLen = Factory.getVarBinary(grp,0,2,false,null, null,null,null,false,4,0,false,false,false,false);");
						progFile.println("      PicX cmdLine = Factory.getVarAlphanum(grp,2,2048,false,null, null,null,null,false,false);");
						progFile.println("      String result = \"\";");
						progFile.println("      if (args != null && args.length > 0)");
						progFile.println("         for (int i = 0; ; ) {");
						progFile.println("            result += args[i];");
						progFile.println("            if (++i < args.length)");
						progFile.println("               result += \" \";");
						progFile.println("            else");
						progFile.println("               break;");
						progFile.println("         }");
						progFile.println("      cmdLineLen.set(Math.min(2048, result.length()));");
						progFile.println("      cmdLine.set(result);");
						progFile.println("      return new Object[] { grp };");
					} else {
						boolean hasChaining = getProcedureDivision()
								.getChaining().getItemNum() > 0;
						progFile.println("      return "
								+ (hasChaining ? "args" : "null") + ";");
					}
					progFile.println("   }");
				}
				if (getOption("-ccmf") != null) {
					progFile.print(getCallBridgeMethodsCode());
				}

				EnvironmentDivision env;
				// In -jjms mode the source comments attached to the environment, configuration and
				// input-output headers are copied into the class.
				if (optionMS && (env = getEnvironmentDivision()) != null) {
					progFile
							.print(tm.getCommentCode(env.getFirstToken(), ""));
					ConfigurationSection cfgSect;
					if ((cfgSect = env.getConfigurationSection()) != null) {
						progFile.print(tm.getCommentCode(cfgSect
								.getFirstToken(), ""));
					}
					InputOutputSection ioSect;
					if ((ioSect = env.getInputOutputSection()) != null) {
						progFile.print(tm.getCommentCode(ioSect
								.getFirstToken(), ""));
					}
				}

				// The generated main creates the program, checks the runtime version on the first
				// pass only, and calls the program with the command-line linkage. It exits through
				// Factory.stopRun and then System.exit, or Debugger.exit under -d.
				progFile.println("   public static void _preload() {");
				progFile.println("      Factory.preload();");
				progFile.println("   }");
				progFile
						.println("   public static void main (String args[]) {");
				progFile.println("      Object argv[] = args;");
				progFile.println("      int exitCode = 0;");

				progFile
						.println("      com.veltera.gui.ScreenUtility.getGuiFactory();");

				progFile.println("      com.veltera.rts.VelteraCall theProgram = new "
						+ getClassName() + "();");
				if (commandLine) {
					progFile.println("      Object[] linkage = (("
							+ getClassName()
							+ ") theProgram)._setCommandLineArgs (args);");
				} else {
					progFile.println("      Factory.get().gArgs = args;");
					progFile.println("      Object[] linkage = null;");
				}

				boolean generateLog = !optionMS
						|| Config.getBooleanProperty("veltera.compiler.jjms.gen_log_code", false);

				if (generateLog) {
					progFile.println("   com.veltera.logger.Logger traceLog = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);");
				}

				// Only NewRunUnitException continues the loop, replacing the program and its
				// arguments with the ones carried by the exception. Every other path falls through
				// to stopRun, so the loop runs once per run unit.
				progFile.println("   for (boolean first = true; ; first = false) {");
				progFile.println("      try {");
				progFile.println("         if(first) {");
				progFile.println("            com.veltera.rts.Version.checkVersion ((com.veltera.rts.VelteraClass) theProgram);");
				progFile.println("         }");
				progFile.println("         _preload();");
				progFile.println("         theProgram=Factory.activeCallsPush(theProgram, argv);");
				if (generateLog) {
					progFile.println("         if(traceLog != null) {");
					progFile.println("            traceLog.info(\"ENTER PROGRAM '"
							+ getClassName() + "' {\");");
					progFile.println("         }");
				}
				progFile.println("         exitCode = ((CobolVar) theProgram.call(linkage)).toint();");
				progFile.println("      } catch(NewRunUnitException sre) { ");
				progFile.println("         Factory.activeCallsPop();");
				progFile.println("         theProgram = sre.call;");
				progFile.println("         linkage = argv = sre.argv;");
				progFile.println("         continue;");
				progFile.println("      } catch(StopRunException sre) { ");
				progFile.println("         exitCode = sre.getExitCode();");
				// Any other Throwable is logged with its stack trace when logging is generated,
				// shown by ErrorBox, and turned into exit code 255.
				progFile.println("      } catch(Throwable ex) { ");
				if (generateLog) {
					progFile.println("         com.veltera.logger.Logger $errLog = com.veltera.logger.LoggerFactory.getCurrLog();");
					progFile.println("         if($errLog != null) {");
					progFile.println("            java.io.StringWriter $sw = new java.io.StringWriter();");
					progFile.println("            java.io.PrintWriter $pw = new java.io.PrintWriter($sw);");
					progFile.println("            ex.printStackTrace($pw);");
					progFile.println("            $errLog.info($sw.toString());");
					progFile.println("         }");
				}
				if (useJDWPDebugger) {
					progFile.println("         Debugger.unexpectedException(ex);");
				}
				progFile.println("         ErrorBox.show(ex);");
				progFile.println("         exitCode = 255;");
				if (generateLog) {
					progFile.println("      } finally {");
					progFile.println("         if(traceLog != null) {");
					progFile.println("            traceLog.info(\"EXIT PROGRAM '"
							+ getClassName() + "' }\");");
					progFile.println("         }");
				}
				progFile.println("      }");
				progFile.println("      Factory.stopRun(exitCode);");
				if (useJDWPDebugger) {
					progFile.println("      Debugger.exit(exitCode);");
				} else {
					progFile.println("      System.exit(exitCode);");
				}
				progFile.println("      }");
				progFile.println("   }");
			} else {
				progFile.println("   public Object getParentObject() {");
				progFile.println("      return " + enclosingProgram.getClassName()
						+ ".this;");
				progFile.println("   }");
			}

			if (!isMSClass) {
				String[] versionCode = getVersionCode(useJDWPDebugger);
				for (int i = 0; i < versionCode.length; i++) {
					progFile.println(versionCode[i]);
				}
			}

			// Compile-flag check, class UID (suppressed in -jjms mode unless gen_class_uid is set)
			// and the SortAbort class under -cv with SORT exist only in the outermost class.
			if (enclosingProgram == null) {
				compFlagsCheck(progFile);
				if (!optionMS
						|| Config
								.getBooleanProperty("veltera.compiler.jjms.gen_class_uid",
										false)) {
					writeClassUID(progFile);
				}

				boolean wasCV = getOption("-cv") != null;
				if (getHasSort() && wasCV) {
					progFile.println("/** Added by velteRa compiler. */");
					progFile
							.println("   private static class SortAbort extends RuntimeException {}");
				}
			}

			if (atProgramStart != null) {
				progFile.println("/** Added by velteRa compiler. */");
				progFile.println("   private boolean atProgramStart = true;");
			}

			// The generated finalize does its work only while atProgramEnd is true and then clears
			// it, so repeated calls finalize once.
			progFile.println("/** Added by velteRa compiler. */");
			progFile.println("   private boolean atProgramEnd = true;");

			progFile.println("   private void programFinalize() {");
			// Under split, finalization is delegated to the inner instance held in
			// PROGRAM_FIELD_NAME.
			if (getSplitFlag()) {
				progFile.println("   " + PROGRAM_FIELD_NAME + ".finalize();");
			} else {
				progFile.println(getFinalizeCode());
			}
			progFile.println("   }");

			// Opens the finalize method; the if block below and the closing brace complete its
			// body.
			declareFinalize(progFile, "   ");

			progFile.println("      if (atProgramEnd) {");
			// With an AT END declarative, its paragraphs run from the USE paragraph to the last
			// paragraph of the same section. A GotoException continues by performing from its
			// target paragraph through the paragraph count, and programFinalize runs in finally
			// either way.
			if (atProgramEnd != null) {
				progFile.println("         try {");
				if (useJDWPDebugger) {
					progFile
							.println(ProcedureDivision.getDebugEnterCode(this,
									tm.getFileName()));
				}
				progFile.println("            declaratives("
						+ atProgramEnd.parag.getIdNumber() + ","
						+ atProgramEnd.parag.getLastParagraphInSameSection().getIdNumber()
						+ ");");
				progFile.println("         } catch (GotoException e) {");
				progFile.println("            perform (e.parNum, "
						+ procedure.getParCount() + ");");
				progFile.println("         } finally {");
				progFile.println("            programFinalize ();");
				if (useJDWPDebugger) {
					progFile.println("      "
							+ ProcedureDivision.getDebugExitCode());
				}
				progFile.println("         }");
			} else {
				progFile.println("         programFinalize();");
			}
			progFile.println("         atProgramEnd = false;");
			progFile.println("      }");
			progFile.println("   }");

		}
	}

	/**
	 * The environment code may add statements to initializeData; it is appended to declareData
	 * when one is given, otherwise printed straight into the class (doCode passes null).
	 */
	private void writeEnvironment(StringBuffer initializeData,
			StringBuffer declareData) throws GeneralErrorException {
		if (environment != null) {
			if (declareData != null) {
				declareData.append(environment.getCode(initializeData) + eol);
			} else {
				progFile.println(environment.getCode(initializeData));
			}
		}
	}

	/**
	 * In -jjms mode, variables are grouped per section and handed to MSVariableGenerator. In the
	 * vars map the null key holds the current section's top-level list and each declaration key
	 * holds its children list. Each later section rebinds the null key to a fresh vector, so items
	 * that addChildren moves to the top level land in that section. Otherwise each fixed variable
	 * and the data division's code are printed, optionally split into inner classes.
	 */
	private int writeData(StringBuffer initializeData,
			StringBuffer define_compvars, int innerCounter,
			boolean useJDWPDebugger, boolean useJDWPDebuggerExtension)
			throws GeneralErrorException {
		if (optionMS) {
			MSVariableGenerator generator = new MSVariableGenerator(parent);
			HashMap vars = new HashMap();
			Vector fixedVectorVd = new Vector();
			vars.put(null, fixedVectorVd);
			VariableDeclaration vd;
			for (vd = fixedVars.getFirst(); vd != null; vd = fixedVars
					.getNext()) {
				addVar(vars, fixedVectorVd, vd);
			}
			EnvironmentDivision env;
			ConfigurationSection cfgSect;
			SpecialNames specialNames;
			if ((env = parent.getEnvironmentDivision()) != null
					&& (cfgSect = env.getConfigurationSection()) != null
					&& (specialNames = cfgSect.getSpecialNames()) != null
					&& specialNames.hasSwitches()) {
				Switch[] swt = specialNames.getSwitches();
				// Every non-null switch slot from 0 through 26 adds its variable to the
				// working-storage group.
				for (int i = 0; i <= 26; i++) {
					if (swt[i] != null) {
						addVar(vars, fixedVectorVd, swt[i].var);
					}
				}
			}
			if (data != null) {
				FileSection fs = data.getFileSection();
				if (fs != null) {
					FileDescriptorList fdList = fs.getFileDescriptorList();
					for (FileDescriptor fd = fdList.getFirst(); fd != null; fd = fdList
							.getNext()) {
						// Non-thread-local file records join working storage; thread-local ones
						// are grouped with the thread-local section below.
						if (!fd.threadLocal) {
							addVar(vars, fixedVectorVd, fd
									.getVirtualParent());
						}
					}
				}
				WorkingStorageSection wss = data.getWorkingStorageSection();
				if (wss != null) {
					final VariableDeclarationList vList = wss
							.getVariableDeclarationList();
					for (vd = vList.getFirst(); vd != null; vd = vList.getNext()) {
						addVar(vars, fixedVectorVd, vd);
					}
				}
				progFile.println(generator.generateVars(
						MSVariableGenerator.Type.WORKING_STORAGE_SECTION,
						fixedVectorVd));

				LinkageSection linkageSection = data.getLinkageSection();
				if (linkageSection != null) {
					Vector sectionVars = new Vector();
					vars.put(null, sectionVars);
					final VariableDeclarationList vList = linkageSection
							.getVariableDeclarationList();
					for (vd = vList.getFirst(); vd != null; vd = vList.getNext()) {
						addVar(vars, sectionVars, vd);
					}
					progFile.println(generator.generateVars(
							MSVariableGenerator.Type.LINKAGE_SECTION, sectionVars));
				}

				LocalStorageSection localStorageSection = data
						.getLocalStorageSection();
				if (localStorageSection != null) {
					Vector sectionVars = new Vector();
					vars.put(null, sectionVars);
					final VariableDeclarationList vList = localStorageSection
							.getVariableDeclarationList();
					for (vd = vList.getFirst(); vd != null; vd = vList.getNext()) {
						addVar(vars, sectionVars, vd);
					}
					progFile
							.println(generator
									.generateVars(
											MSVariableGenerator.Type.LOCAL_STORAGE_SECTION,
											sectionVars));
				}

				ThreadLocalStorageSection threadLocalStorageSection = data
						.getThreadLocalStorageSection();
				if (threadLocalStorageSection != null) {
					Vector sectionVars = new Vector();
					vars.put(null, sectionVars);
					if (fs != null) {
						FileDescriptorList fdList = fs
								.getFileDescriptorList();
						for (FileDescriptor fd = fdList.getFirst(); fd != null; fd = fdList
								.getNext()) {
							if (fd.threadLocal) {
								addVar(vars, sectionVars, fd
										.getVirtualParent());
							}
						}
						final VariableDeclarationList vList = threadLocalStorageSection
								.getVariableDeclarationList();
						for (vd = vList.getFirst(); vd != null; vd = vList
								.getNext()) {
							addVar(vars, sectionVars, vd);
						}
					} else {
						final VariableDeclarationList vList = threadLocalStorageSection
								.getVariableDeclarationList();
						for (vd = vList.getFirst(); vd != null; vd = vList
								.getNext()) {
							addVar(vars, sectionVars, vd);
						}
					}
					progFile
							.println(generator
									.generateVars(
											MSVariableGenerator.Type.THREAD_LOCAL_STORAGE_SECTION,
											sectionVars));
				}

				ScreenSection screenSection = data.getScreenSection();
				if ((screenSection != null
						&& screenSection.vars.getItemNum() > 0)
						|| useScreen) {
					Vector sectionVars = new Vector();
					vars.put(null, sectionVars);
					if (screenSection != null) {
						final VariableDeclarationList vList = screenSection
								.getVariableDeclarationList();
						for (vd = vList.getFirst(); vd != null; vd = vList
								.getNext()) {
							addVar(vars, sectionVars, vd);
						}
					}
					progFile.println(generator.generateVars(
							MSVariableGenerator.Type.SCREEN_SECTION, sectionVars));
				}

				ReportSection reportSection = data.getReportSection();
				if (reportSection != null) {
					progFile.print(reportSection.getCode(initializeData));
				}

				// In -jjms mode the local and thread-local storage factories build section objects
				// from the generator's helper and options, instead of the static classes doCode
				// writes in the other mode.
				if (localStorageSection != null) {
					progFile.println("   public static Object s_newLocalStorage() {");
					progFile.println("      return new LocalStorageSection(CobolVarHelper.getSectionHelper(\""
							+ MSVariableGenerator.Type.LOCAL_STORAGE_SECTION
							+ "\", "
							+ generator.getOptions() + "));");
					progFile.println("   }");
					progFile.println("   public Object newLocalStorage() {");
					progFile.println("      return s_newLocalStorage();");
					progFile.println("   }");
				}

				if (threadLocalStorageSection != null) {
					progFile.println("   public static String s_threadLocalStorageName() {");
					progFile.println("      return " + getClassName()
							+ ".class.getName();");
					progFile.println("   }");
					progFile.println("   public Object newThreadLocalStorage() {");
					progFile.println("      return new ThreadLocalStorageSection(CobolVarHelper.getSectionHelper(\""
							+ MSVariableGenerator.Type.THREAD_LOCAL_STORAGE_SECTION
							+ "\", "
							+ generator.getOptions() + "));");
					progFile.println("   }");

					progFile.println("   public static Object s_newThreadLocalStorage() {");
					progFile.print("      return new ");
					if (fs != null && fs.hasThreadLocal()) {
						progFile.print(getClassName()
								+ "().newThreadLocalStorage()");
					} else {
						progFile
								.print("ThreadLocalStorageSection(null)");
					}
					progFile.println(";");
					progFile.println("   }");

					progFile.println("   public String threadLocalStorageName() {");
					progFile.println("      return s_threadLocalStorageName();");
					progFile.println("   }");
				}

				// getBridgesCode runs with optionMS off, and the flag is set back to true
				// afterwards.
				optionMS = false;
				data.getBridgesCode();
				optionMS = true;
			} else {
				// Without a data division only the fixed variables are generated as working
				// storage.
				progFile.println(generator.generateVars(
						MSVariableGenerator.Type.WORKING_STORAGE_SECTION,
						fixedVectorVd));
			}
			// The generator's list of classes to remove is appended, as one array, to the parent's
			// StandardPhases list; this cast requires the parent's phases to be StandardPhases.
			String[][] cls = generator.getClassToBeRemoved()
					.toArray(
							new String[generator.getClassToBeRemoved().size()][]);
			((StandardPhases) parent.getPhases()).getClassToBeRemoved()
					.add(cls);
		} else {
			VariableDeclaration vd;
			for (vd = fixedVars.getFirst(); vd != null; vd = fixedVars
					.getNext()) {
				progFile.println(vd.getCode(define_compvars));
			}
			if (data != null) {
				boolean generateClassInRealClass = getSplitFlag();
				// The data code's lines go to x and its separate declarations to y. Every 30000
				// lines the current inner class is closed and inner_N, extending inner_N-1, is
				// opened. A final inner class then holds the y text. With 65000 lines and the
				// counter at 1, breaks at 30000 and 60000 open inner_1 and inner_2, and inner_3
				// takes y, leaving the counter at 4.
				if (generateClassInRealClass) {
					// split the data code into inner classes of at most 30000 lines each
					StringBuffer x = new StringBuffer();
					StringBuffer y = new StringBuffer();
					x.append(data.getCode(initializeData, y, null));
					LineNumberReader lnr = new LineNumberReader(
							new StringReader(x.toString()));
					String l = null;
					try {
						l = lnr.readLine();
					} catch (IOException e) {
					}
					int count = 0;
					while (l != null) {
						if (count > 0 && count % 30000 == 0) {
							progFile.println("   }");
							progFile.print("   public class inner_"
									+ innerCounter);
							progFile.print(" extends inner_"
									+ (innerCounter - 1));
							if (useJDWPDebugger) {
								progFile.print(" implements VelteraDebugger");
							}
							if (useJDWPDebuggerExtension) {
								progFile.print(", VelteraDebuggerExtension");
							}
							progFile.println(" {");
							progFile.println("   public inner_"
									+ innerCounter + "() {}");

							innerCounter++;
						}
						progFile.println(l);
						try {
							l = lnr.readLine();
						} catch (IOException e) {
						}
						count++;
					}
					progFile.println("   }");

					progFile.print("   public class inner_" + innerCounter);
					progFile.print(" extends inner_" + (innerCounter - 1));
					if (useJDWPDebugger) {
						progFile.print(" implements VelteraDebugger");
					}
					if (useJDWPDebuggerExtension) {
						progFile.print(", VelteraDebuggerExtension");
					}
					progFile.println(" {");
					progFile.println("   public inner_" + innerCounter
							+ "() {}");
					innerCounter++;

					progFile.print(y.toString());
				} else {
					progFile.println(data.getCode(initializeData, null));
				}
			}

			// declarations of the called program objects
			if (calls.size() > 0) {
				Enumeration e = calls.elements();
				while (e.hasMoreElements()) {
					Token t = (Token) e.nextElement();
					progFile.println("public   " + Call.getClassName(t) + " "
							+ Call.getObjName(t) + " = new "
							+ Call.getClassName(t) + "();");
				}
			}
		}
		return innerCounter;
	}

	/**
	 * Wraps the declaration for the generator, appends it to the given list and then places its
	 * descendants through addChildren.
	 */
	private void addVar(HashMap vars, Vector vdList, VariableDeclaration vd) {
		MSVariableGenerator.Vd dVar = new MSVariableGenerator.Vd(vd);
		vdList.addElement(dVar);
		addChildren(vars, dVar, vd);
	}

	/**
	 * Nested programs pass line descriptors up, recursively, so the outermost program records the
	 * lines of all of them.
	 */
	public void addLine(StatementDesc sd) {
		if (getEnclosingProgram() != null) {
			getEnclosingProgram().addLine(sd);
		} else {
			super.addLine(sd);
		}
	}

	/**
	 * Paragraph descriptors follow the same rule as addLine and end up in the outermost program.
	 */
	public void addParagraph(ParagraphDesc pd) {
		if (getEnclosingProgram() != null) {
			getEnclosingProgram().addParagraph(pd);
		} else {
			super.addParagraph(pd);
		}
	}

	/**
	 * Builds the generator's tree for vd. Levels 78 and 66 go to the current section's top-level
	 * list. Levels 1–49 and 88 become Vd nodes, and any other level is ignored. A child from a
	 * different source file than vd goes under the parent of the nearest ancestor from the child's
	 * file (the null-keyed section list when that parent is null). If there is no such ancestor
	 * and the child's file index is 0, it goes to the top level. Otherwise it stays under vd.
	 */
	private void addChildren(HashMap vars, MSVariableGenerator.Vd fatherDVar,
			VariableDeclaration vd) {
		if (vd.children != null) {
			fatherDVar.children = new Vector();
			vars.put(vd, fatherDVar.children);
			VariableDeclaration child;
			for (child = vd.children.getFirst(); child != null; child = vd.children
					.getNext()) {
				if (child.level != 78 /* costants all 78 level */
						&& child.level != 66 /* renames all 66 level */) {
					if ((child.level >= 1 && child.level <= 49)
							|| child.level == 88) {
						MSVariableGenerator.Vd dVar = new MSVariableGenerator.Vd(
								child);
						int childFileIndex = child.getNameToken().getFileIndex();
						boolean addToParent = true;
						if (childFileIndex != vd.getNameToken()
								.getFileIndex()) {
							VariableDeclaration tmpParent = vd.getParent();
							while (tmpParent != null) {
								final Token t = tmpParent.getNameToken();
								int fileIndex = t.getFileIndex();
								if (fileIndex == childFileIndex) {
									addToParent = false;
									Vector dVarList = (Vector) vars.get(tmpParent
											.getParent());
									dVarList.add(dVar);
									break;
								}
								tmpParent = tmpParent.getParent();
							}
							if (addToParent && childFileIndex == 0) {
								Vector dVarList = (Vector) vars.get(null);
								dVarList.add(dVar);
								addToParent = false;
							}
						}
						if (addToParent) {
							fatherDVar.children.addElement(dVar);
							fatherDVar.hasRealChildren = child.level != 88;
						}
						// Recursion follows every 1–49 or 88 child, even one moved away from vd,
						// so its own children are still placed.
						addChildren(vars, dVar, child);
					}
				} else {
					MSVariableGenerator.Vd dVar = new MSVariableGenerator.Vd(
							child);
					Vector dVarList = (Vector) vars.get(null);
					dVarList.add(dVar);
				}
			}
		}
	}

	/**
	 * The procedure code is built in a buffer and printed; the returned counter includes any inner
	 * classes it opened, and it is unchanged without a procedure division.
	 */
	private int writeProcedure(int innerCounter) {
		if (procedure != null) {
			StringBuffer sbuf = new StringBuffer();
			innerCounter = procedure.getCode(sbuf, innerCounter);
			progFile.println(sbuf);
		}
		return innerCounter;
	}

	/**
	 * Only a non-nested program passes its output file name on to the parent.
	 */
	public void setProgName(String progName) {
		super.setProgName(progName);
		if (!isNested()) {
			parent.setProgName(progName);
		}
	}

	/* package */boolean isNested() {
		// Counts as nested when it has an enclosing program or is not the first program in the
		// parent's list, so a second sibling program in one source is also treated as nested.
		return enclosingProgram != null
				|| parent.getCobolPrograms().elementAt(0) != this;
	}

	/**
	 * Mirrors the name to the parent only for the non-nested program, so the parent's class name
	 * is the first program's.
	 */
	protected void setClassName(String className) {
		super.setClassName(className);
		if (!isNested()) {
			parent.setClassName(className);
		}
	}

	/**
	 * A COBOL program has no INHERITS class; the implemented interfaces and class-name test come
	 * from the parent.
	 */
	public String getInheritsClass() {
		return null;
	}

	public String[] getImplementsClass() {
		return parent.getImplementsClass();
	}

	public boolean isThisClass(String className) {
		return parent.isThisClass(className);
	}

	public EnvironmentDivision getEnvironmentDivision() {
		return environment;
	}

	public SpecialNamesClass getSpecialNamesClass(String name) {
		return parent.getSpecialNamesClass(name);
	}

	/**
	 * Keeps the first AT START declarative; a second one returns false and leaves the first in
	 * place.
	 */
	boolean setAtProgramStart(Use u) {
		if (atProgramStart != null) {
			return false;
		}
		atProgramStart = u;
		return true;
	}

	Use getAtProgramStart() {
		return atProgramStart;
	}

	Use getAtProgramEnd() {
		return atProgramEnd;
	}

	/**
	 * Keeps the first AT END declarative; a second one returns false and leaves the first in
	 * place.
	 */
	boolean setAtProgramEnd(Use u) {
		if (atProgramEnd != null) {
			return false;
		}
		atProgramEnd = u;
		return true;
	}

	/**
	 * Links a nested program to its container; once set, lookups, line and paragraph registration
	 * and code output follow the nested rules.
	 */
	void setEnclosingProgram(CobolProgram enclosingProgram) {
		this.enclosingProgram = enclosingProgram;
	}

	public CobolProgram getEnclosingProgram() {
		return enclosingProgram;
	}

	/**
	 * Nested and sibling programs share the parent's timestamp.
	 */
	protected long getTimestamp() {
		return parent.getTimestamp();
	}
}
