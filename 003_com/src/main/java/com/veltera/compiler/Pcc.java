package com.veltera.compiler;

import com.veltera.compiler.bincode.BinaryCodeGenerator;
import com.veltera.compiler.bincode.BinaryCodeGeneratorFactory;
import com.veltera.compiler.phases.Phases;
import com.veltera.compiler.phases.PhasesFactory;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.IPccExtension5;
import com.veltera.interfaces.compiler.InvokeNotifier;
import com.veltera.interfaces.compiler.PreProcessorReaderProvider;
import com.veltera.interfaces.compiler.ReferencedPccNotifier;
import com.veltera.interfaces.compiler.VerbNotifier;
import com.veltera.rts.Config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;
import java.util.zip.DeflaterOutputStream;

/**
 * The compile driver. A root Pcc reads one source through the pre-processor, parses its
 * programs or class (IDENTIFICATION, ENVIRONMENT, DATA and PROCEDURE DIVISION) and drives the
 * phases that write the Java source and then the classes. CobolProgram, CobolClass, CobolMethod
 * and FindAllMethods extend it; each holds its own symbol table, and asks its parent for what
 * belongs to the whole source (options, class name, output directory, referenced classes).
 */
public class Pcc implements CobolToken, ErrorsNumbers, IPccExtension5 {

	/** Replaces '-' in COBOL names to make Java identifiers. */
	public static char hyphenRepl = '_';
	/** Separator between a generated name and its number ('_' with -smfu, which uses '$' for '-'). */
	public static char identifierSep = '$';
	/** Package of the runtime data types. */
	public static final String TYPES_PACKAGE = "com.veltera.types";
	/** Paragraphs per generated perform switch before the code is split. */
	public static final int MAX_PARAGRAPHS = 500;
	/** Literals per generated constants class. */
	public static final int MAX_CONSTANTS = 2000;
	/** getReferencedPcc: no COBOL class of that name. */
	public static final Pcc CLASS_NOT_FOUND = new Pcc();

	/**
	 * Static, so every compilation in the JVM shares these notifiers until they are set again.
	 */
	private static InvokeNotifier invokeNotifier;
	private static VerbNotifier verbNotifier;
	private static ReferencedPccNotifier referencedPccNotifier;
	/** Referenced class parsers, by class name (see getReferencedPcc). */
	private static final Map<String, Pcc> referencedPccs = new HashMap<String, Pcc>();

	// ---- state shared with the divisions and statements
	public Pcc parent;
	public TokenManager tm;
	public Errors error;
	public OptionList options;
	public DataDivision data;
	public ProcedureDivision procedure;
	EnvironmentDivision gEnvironment;
	IdentificationDivision gIdentification;
	public SQLCA sqlca;
	public boolean optionMS;
	public boolean capitalizeNames;
	public boolean useScreen;
	public boolean consoleIsCrt;
	public boolean inDeclaratives;
	public boolean inProcedure;
	public boolean generateObjectIds;
	public boolean registerScreenAttrs;
	public boolean xmlVarsDeclared;
	public boolean jsonVarsDeclared;
	boolean serviceBridgeActivated;
	boolean easydbActivated;
	public String declInput, declOutput, declIO, declExtend, declTransaction;
	public SqlWhenever warning, werror, notFound;
	/** Numbers the cursors declared in this program. */
	public int sqlDeclareCursorProg;
	public int indCount;
	public int lastReplLine = -1;
	public String outDir;
	public String sourceDir;
	String outName;
	public VariableDeclarationList fixedVars = new VariableDeclarationList();
	public Vector<Entry> entryPoints = new Vector<Entry>();
	/** Methods generated for the SQL cursors, written with the procedure code. */
	public Vector<StringBuffer> sqlCursorMethodsCode = new Vector<StringBuffer>();
	public Map<String, String> screenVars = new LinkedHashMap<String, String>();
	public Map<String, String> screenObjVars = new LinkedHashMap<String, String>();
	public Map<String, String> screenProcs = new LinkedHashMap<String, String>();
	public HashSet<String> screenNames = new HashSet<String>();
	BlockList allBlocks = new BlockList();
	Hashtable<String, Token> calls = new Hashtable<String, Token>();

	// ---- symbol tables
	private final Hashtable<String, VariableDeclarationList> variables = new Hashtable<String, VariableDeclarationList>();
	private final Stack<Map<String, VariableDeclaration>> localVariables = new Stack<Map<String, VariableDeclaration>>();
	private final Stack<Block> blocks = new Stack<Block>();
	private final Map<String, VariableDeclaration> typedefs = new LinkedHashMap<String, VariableDeclaration>();
	private final Map<Select, String> declaratives = new HashMap<Select, String>();
	private final Map<String, SqlDeclareCursor> cursors = new LinkedHashMap<String, SqlDeclareCursor>();
	private final Set2 resultSets = new Set2();
	private final Set2 iterators = new Set2();
	private final Set2 iterDeclarations = new Set2();
	private final Set2 sqlDatabases = new Set2();
	private final Set2 imports = new Set2();
	private final StringBuffer finalizeCode = new StringBuffer();
	private final StringBuffer inlineDeclarationCode = new StringBuffer();
	private final Hashtable<String, String> mnemonics = new Hashtable<String, String>();
	private final Hashtable<String, String> snFuncs = new Hashtable<String, String>();
	private final Hashtable<String, SpecialNamesClass> specialNamesClasses = new Hashtable<String, SpecialNamesClass>();
	private final List<Goto> variableTargetGotos = new ArrayList<Goto>();
	private final List<Paragraph> useForDebugging = new ArrayList<Paragraph>();
	private final List<Integer> debuggedParagraphs = new ArrayList<Integer>();
	private final List<StatementDesc> lines = new ArrayList<StatementDesc>();
	private final List<ParagraphDesc> paragraphs = new ArrayList<ParagraphDesc>();
	private VariableDeclaration snCrtStatus, snCursor, snEventObject, snEventSource, snEventStatus, snScreenControl;
	private boolean hasSort, hasExecSql, sqlj, hasObjectReferences, userDefinedFinalize;
	private boolean numericSignTrailingSeparate;

	// ---- root (whole source) state
	private String className;
	private String packageName;
	private String progName;
	private String filter;
	private String inputFileName;
	private Phases phases;
	private FileFinder fileFinder;
	private final Vector<CobolProgram> cobolPrograms = new Vector<CobolProgram>();
	private CobolClass factoryPart, objectPart;
	/**
	 * Taken when the Pcc is created. Children return the root's value through getTimestamp, so
	 * every class of one source carries the same time.
	 */
	private long timestamp = System.currentTimeMillis();
	private Token firstToken, lastToken;
	private final Vector<String> easyDBPrograms = new Vector<String>();
	private boolean saveReferencedPccs;
	/** Set while FindAllMethods scans a referenced class for its members. */
	boolean findingMethods;
	/** Set on the ahead scan of the class being compiled, which keeps its private methods. */
	boolean scanningSelf;
	/** The ahead scan of the methods of the class being compiled (root only). */
	private Pcc selfScan;
	private int progClassCounter;
	private final LinkedList<ArrayList<String>> externalExecLines = new LinkedList<ArrayList<String>>();
	private String[] outdd;
	private PreProcessor mainPp;
	private boolean functionIdSeen;
	private VariableDeclaration selfVarDecl;
	private boolean listing;

	/** Ordered set of strings kept as generated declarations. */
	private static final class Set2 extends LinkedHashSet<String> {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * A bare instance for open and CLASS_NOT_FOUND; the caller fills in the fields.
	 */
	public Pcc() {
	}

	/** A program, class part or method inside the source its parent reads. */
	public Pcc(Pcc parent) {
		// These are copied once. A later change in the parent shows only through getters that fall
		// back to the parent while the own field is null.
		this.parent = parent;
		if (parent != null) {
			tm = parent.tm;
			error = parent.error;
			options = parent.options;
			outDir = parent.outDir;
			sourceDir = parent.sourceDir;
			outName = parent.outName;
			optionMS = parent.optionMS;
			capitalizeNames = parent.capitalizeNames;
			gEnvironment = parent.gEnvironment;
			sqlca = parent.sqlca;
			className = parent.className;
		}
	}

	/** A root Pcc over a token manager that is already open (IDE use). */
	public Pcc(String filter, String className, String inputFileName, TokenManager tm,
			OptionList options, Errors error, FileFinder fileFinder) {
		this.filter = filter;
		this.className = className;
		this.inputFileName = inputFileName;
		this.tm = tm;
		this.options = options;
		this.error = error;
		this.fileFinder = fileFinder;
		init();
	}

	private void init() {
		optionMS = getOption("-jjms") != null;
		capitalizeNames = optionMS && Config.getBooleanProperty("veltera.compiler.jjms.capitalize_names", true);
		if (options != null) {
			// Static: the last root initialised sets it for every Pcc in the JVM.
			hyphenRepl = options.getHyphenReplacingChar();
			// The separator is never the character that replaces '-'. With '$' for '-', names are
			// numbered with '_'; otherwise with '$'.
			identifierSep = hyphenRepl == '$' ? '_' : '$';
		}
		sqlca = new SQLCA(false, false, capitalizeNames);
		if (inputFileName != null) {
			File f = new File(inputFileName);
			sourceDir = f.getAbsoluteFile().getParent();
			String n = f.getName();
			int dot = n.lastIndexOf('.');
			// "PROG.cbl" gives "PROG" and "a.b.cbl" gives "a.b". A name whose only dot is its
			// first character, such as ".cbl", is kept whole.
			outName = dot > 0 ? n.substring(0, dot) : n;
			if (className == null) {
				// "MY-PROG.cbl" gives class MY_PROG with the default '_'.
				className = outName.replace('-', hyphenRepl);
			}
		}
		// open sets outDir before init, so a folder the caller passes wins over -od=.
		if (outDir == null) {
			// -od=, else the current folder
			outDir = getOption("-od=");
			if (outDir == null) {
				outDir = "";
			}
		}
		// The trailing separator lets outDir go straight in front of a file name. An empty outDir
		// stays empty.
		if (outDir.length() > 0 && !outDir.endsWith(File.separator)) {
			outDir += File.separator;
		}
	}

	// =====================================================================
	// drivers

	/**
	 * Command line: java com.veltera.compiler.Pcc -help|[options] source_file ...
	 * Compiles each source to Java, then all of them to classes. Exit code: 0, 1 when there
	 * were errors, 2 when there were severe errors.
	 */
	public static void main(String[] args) {
		OptionList opts = new OptionList(args);
		// Bad options end the run with code 2 before any source is read.
		if (opts.hasErrors()) {
			System.err.println(Errors.getErrorDescription(opts.getErrorNum()) + opts.getErrors());
			System.exit(2);
		}
		if (opts.getOption("-v") != null) {
			StandardPhases.copyright();
		}
		List<String> files = new ArrayList<String>();
		for (String f : opts.getArgs()) {
			// Empty arguments are not sources.
			if (f != null && f.length() > 0) {
				files.add(f);
			}
		}
		boolean helpx = opts.getOption("-helpx") != null;
		boolean help = helpx || opts.getOption("-help") != null;
		// Without a source, the usage is printed and the exit code is 2; -help or -helpx exits
		// with 0.
		if (help || files.isEmpty()) {
			System.out.println(Version.getRelease());
			System.out.println(Version.getCopyright());
			System.out.println("usage: java Pcc -help|[options] source_file");
			if (help) {
				opts.help(helpx, helpx);
			}
			System.exit(help ? 0 : 2);
		}
		Errors errors = new Errors(opts.getOption("-xmsgfmt="));
		errors.setVerbose(opts.getOption("-verbose") != null);
		errors.setMaxErrors(opts.getOption("-esme=", 0));
		Phases phases = PhasesFactory.create(opts);
		String od = opts.getOption("-od=");
		if (od != null && od.length() > 0 && !od.endsWith(File.separator)) {
			od += File.separator;
		}
		try {
			for (String f : files) {
				try {
					// A failing source does not stop the others; its errors still count for the
					// exit code.
					run(f, od, (OptionList) opts.clone(), phases, errors, null, true, null);
				} catch (ErrorInCompilationException e) {
					// reported through errors; the other sources are still compiled
				}
			}
			// javac runs once, here, for every source the loop collected.
			generateBinaryCode(opts, errors, phases, od);
		} catch (ErrorLimitReachedException e) {
			// the summary is printed by Errors
		}
		// Severe errors win over plain errors: 2, then 1, else 0.
		System.exit(errors.getErrorCount(S_S_ERROR) > 0 ? 2 : errors.getErrorCount(S_R_ERROR) > 0 ? 1 : 0);
	}

	/**
	 * Compiles one source: pre-processing, parsing and the source-generation phase. The binary
	 * phase runs later for all sources in generateBinaryCode.
	 */
	public static Pcc run(String src, String outDir, OptionList opts, Phases phases, Errors errors,
			Reader reader, boolean saveReferencedPccs, FileFinder fileFinder) throws ErrorInCompilationException {
		Pcc pcc = open(src, outDir, opts, errors, reader, fileFinder, null);
		pcc.phases = phases;
		pcc.saveReferencedPccs = saveReferencedPccs;
		// Nothing is collected for the binary phase when the source did not compile.
		if (!pcc.compile(true)) {
			throw new ErrorInCompilationException(src, pcc);
		}
		// This only collects the written sources; the static generateBinaryCode compiles them.
		phases.generateBinaryCode(pcc);
		return pcc;
	}

	/**
	 * IDE form: intermediate files go to workingDir; the generated Java source is also copied to
	 * targetSourcePath when one is given. The classes are compiled at once.
	 */
	public static Pcc run(String src, String workingDir, OptionList opts, String targetSourcePath, Errors errors,
			Reader reader, boolean saveReferencedPccs, FileFinder fileFinder,
			PreProcessorReaderProvider readerProvider) throws ErrorInCompilationException {
		// A fresh Phases per call, so the binary step below compiles this source and the
		// referenced classes that run() added to it.
		Phases phases = PhasesFactory.create(opts);
		Pcc pcc = open(src, workingDir, opts, errors, reader, fileFinder, readerProvider);
		pcc.phases = phases;
		pcc.saveReferencedPccs = saveReferencedPccs;
		if (!pcc.compile(true)) {
			throw new ErrorInCompilationException(src, pcc);
		}
		phases.generateBinaryCode(pcc);
		String gen = pcc.getProgName();
		// Copied only when the generated Java source exists.
		if (targetSourcePath != null && gen != null && new File(gen).isFile()) {
			try {
				java.nio.file.Files.copy(new File(gen).toPath(), new File(targetSourcePath).toPath(),
						java.nio.file.StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				errors.print(E_CANNOT_OPEN, S_R_ERROR, 0, 0, targetSourcePath, e, src);
			}
		}
		generateBinaryCode(opts, errors, phases, pcc.outDir);
		return pcc;
	}

	/** Parses and checks a source without writing anything. */
	public static Pcc analyze(String src, OptionList opts, Errors errors, Reader reader, FileFinder fileFinder,
			PreProcessorReaderProvider readerProvider) {
		Pcc pcc = open(src, null, opts, errors, reader, fileFinder, readerProvider);
		// tm is null when the pre-processor could not start. The Pcc is still returned so its
		// errors can be read.
		if (pcc.tm != null) {
			pcc.parse(false);
		}
		pcc.close();
		return pcc;
	}

	private static Pcc open(String src, String outDir, OptionList opts, Errors errors, Reader reader,
			FileFinder fileFinder, PreProcessorReaderProvider readerProvider) {
		errors.saveErrors();
		Pcc pcc = new Pcc();
		pcc.options = opts;
		pcc.error = errors;
		pcc.inputFileName = src;
		pcc.fileFinder = fileFinder;
		pcc.outDir = outDir;
		pcc.init();
		// Created after init, so it gets outDir with its trailing separator.
		PreProcessor pp = new PreProcessor(src, pcc.outDir, opts, errors, fileFinder, readerProvider);
		if (pp.getFileName() != null && new File(pp.getFileName()).isFile()) {
			// The source folder becomes that of the file the pre-processor actually opened.
			pcc.sourceDir = new File(pp.getFileName()).getAbsoluteFile().getParent();
		}
		File listing = null;
		// -po writes the pre-processed source (.pp) and takes precedence over the -lf, -ld and
		// -lfo listing.
		if (opts.getOption("-po") != null) {
			listing = new File(pcc.listDir(), pcc.outName + ".pp");
		} else if (opts.getOption("-lf") != null || opts.getOption("-ld") != null
				|| opts.getOption("-lfo") != null) {
			listing = new File(pcc.listDir(), pcc.outName + ".list");
		}
		pcc.mainPp = pp;
		pcc.listing = listing != null;
		// tm stays null when the source cannot be started; every caller checks it.
		if (pp.start(reader, listing)) {
			pcc.tm = new TokenManager(pp, opts, errors);
		}
		return pcc;
	}

	/** Closes the source and copy files and the listing (which gets the messages at its end). */
	private void close() {
		if (mainPp != null) {
			mainPp.closeSource();
			// The listing is closed only when open asked for one.
			if (listing) {
				mainPp.closeListing();
			}
		}
	}

	/** Where the .list and .pp files go: -lo=, else the source folder. */
	private String listDir() {
		String d = getOption("-lo=");
		return d != null ? d : sourceDir != null ? sourceDir : ".";
	}

	/** With -ef the messages of this source go to a .err file (-eo= folder, else the source's). */
	private void writeErrorFile(int firstMessage) {
		if (getOption("-ef") == null) {
			return;
		}
		Vector all = error.getAllMessages();
		// Only messages added since firstMessage are written, so with several sources each .err
		// holds only its own.
		if (all.size() <= firstMessage) {
			return;
		}
		String d = getOption("-eo=");
		File f = new File(d != null ? d : sourceDir != null ? sourceDir : ".", outName + ".err");
		try (PrintWriter pw = PreProcessor.newPrintWriter(f.getPath())) {
			for (int i = firstMessage; i < all.size(); i++) {
				pw.println(all.elementAt(i));
			}
		} catch (IOException e) {
			error.print(E_CANNOT_OPEN, S_WARNING, 0, 0, f.getPath(), e, inputFileName);
		}
	}

	/**
	 * Parses the source (or, with -po, only runs it through the pre-processor), writes the
	 * .err file and tells whether it compiled without severe errors.
	 */
	private boolean compile(boolean doCode) {
		// Marks where this source's messages begin in the shared Errors.
		int firstMessage = error.getAllMessages().size();
		boolean ok = tm != null;
		if (ok && getOption("-po") != null) {
			try {
				// With -po, tokens are read only so the pre-processor writes its output;
				// EndOfProgramException is the normal end.
				while (true) {
					tm.getToken();
				}
			} catch (EndOfProgramException e) {
			} catch (GeneralErrorException e) {
				ok = false;
			}
		} else if (ok) {
			// -lfo parses and lists without generating code.
			ok = parse(doCode && getOption("-lfo") == null);
		}
		// The end message is printed here only when nothing was parsed into a program or class
		// part.
		if (!ok && cobolPrograms.isEmpty() && factoryPart == null && objectPart == null) {
			error.printEndMessage();
		}
		close();
		writeErrorFile(firstMessage);
		// A severe error in this unit fails it even when parsing returned true.
		return ok && error.getUnitErrorCount(S_S_ERROR) == 0;
	}

	/**
	 * Reads the source: either programs (one after the other, or contained in one another up to
	 * their END PROGRAM) or one class (IDENTIFICATION DIVISION with CLASS-ID, then its FACTORY
	 * and OBJECT parts). With doCode the source phase runs for each outermost program or for the
	 * class.
	 */
	boolean parse(boolean doCode) {
		boolean ok = true;
		// Popped in the finally block, so the token manager's current Pcc is restored on every
		// exit.
		tm.pushCurrentPcc(this);
		try {
			// Kept as the first token of the source, then put back for the division parser.
			firstToken = tm.getToken();
			tm.ungetToken();
			while (true) {
				// the end of the source ends the loop
				tm.getToken();
				tm.ungetToken();
				IdentificationDivision id = identificationDivision();
				if (gIdentification == null) {
					gIdentification = id; // SPECIAL-NAMES asks it whether this is a class
				}
				EnvironmentDivision env = environmentDivision();
				// A class source is parsed as one class and the method returns; no program follows
				// it.
				if (id.getClassId() != null || id.isInterface()) {
					gIdentification = id;
					gEnvironment = env;
					return parseClass(doCode) && ok;
				}
				ok &= parseProgram(id, env, null, doCode);
			}
		} catch (EndOfProgramException eof) {
			// The end of the source is the normal exit. A source without any program fails.
			return ok && !cobolPrograms.isEmpty();
		} catch (GeneralErrorException e) {
			return false;
		} finally {
			tm.popCurrentPcc();
		}
	}

	/** [IDENTIFICATION|ID DIVISION.] and the paragraphs up to the next division. */
	private IdentificationDivision identificationDivision() throws GeneralErrorException, EndOfProgramException {
		Token t = tm.getToken();
		if (t.getToknum() == IDENTIFICATION || t.getToknum() == ID) {
			division(t);
		} else {
			tm.ungetToken();
		}
		// FUNCTION-ID is only peeked at; IdentificationDivision reads it again.
		functionIdSeen = tm.getToken().getToknum() == FUNCTION_ID;
		tm.ungetToken();
		return new IdentificationDivision(this, tm, error);
	}

	/** [ENVIRONMENT DIVISION. ...], or null. */
	private EnvironmentDivision environmentDivision() throws GeneralErrorException, EndOfProgramException {
		Token t = tm.getToken();
		if (t.getToknum() != ENVIRONMENT) {
			tm.ungetToken();
			return null;
		}
		division(t);
		return new EnvironmentDivision(this, tm, error, t);
	}

	/** The DIVISION and the period after a division name; a missing period is only reported. */
	private void division(Token name) throws GeneralErrorException, EndOfProgramException {
		Token d = tm.getToken();
		if (d.getToknum() != DIVISION) {
			throw new ExpectedFoundException(d, error, "DIVISION");
		}
		// A missing period is reported, the token is put back and parsing goes on.
		if (tm.getToken().getToknum() != DOT) {
			error.print(E_PERIOD_ASSUMED, S_R_ERROR, d, "'.'");
			tm.ungetToken();
		}
	}

	/**
	 * One program and the programs contained in it. A program that meets another
	 * IDENTIFICATION DIVISION before its END PROGRAM contains it; the outermost program is
	 * generated (with its contained ones inlined) once its END PROGRAM or the end of the source
	 * is reached.
	 */
	private boolean parseProgram(IdentificationDivision id, EnvironmentDivision env, CobolProgram enclosing,
			boolean doCode) throws GeneralErrorException {
		CobolProgram cp = new CobolProgram(this, id, env);
		((Pcc) cp).functionIdSeen = functionIdSeen;
		// A contained program is listed in its container, so the root's list holds only the
		// outermost programs.
		if (enclosing != null) {
			cp.setEnclosingProgram(enclosing);
			((Pcc) enclosing).cobolPrograms.addElement(cp);
		} else {
			cobolPrograms.addElement(cp);
		}
		// Contained programs, and outermost ones after the first, take their PROGRAM-ID as output
		// name. The first outermost program keeps the source file's name.
		if (enclosing != null || cobolPrograms.size() > 1) {
			cp.outName = id.getProgramId() != null ? id.getProgramName() : outName;
		} else if (gIdentification == id) {
			gEnvironment = env;
		}
		boolean ok = cp.start(false);
		try {
			// Each contained program is parsed recursively. endProgram then tells whether the
			// container ends or another contained program starts.
			while (cp.foundProgramId && !cp.foundEndProgram) {
				cp.foundProgramId = false;
				IdentificationDivision nid = identificationDivision();
				EnvironmentDivision nenv = environmentDivision();
				ok &= parseProgram(nid, nenv, cp, doCode);
				endProgram(cp);
			}
		} catch (EndOfProgramException eof) {
			// the source ends inside the program: it ends there
		}
		// The last token of the program and its contained ones, kept before code is generated.
		lastToken = tm.getLastRemovedToken();
		if (doCode && enclosing == null) {
			boolean classNameOk = cp.setClassName();
			// generateCode is evaluated first, so it runs even when the class name or an earlier
			// program failed.
			ok = cp.generateCode() && classNameOk && ok;
		} else if (enclosing != null || cobolPrograms.size() > 1) {
			// contained and following programs are named by their PROGRAM-ID
			ok = cp.setClassName() && ok;
		}
		return ok;
	}

	/**
	 * After a contained program: the END PROGRAM of the container, or the start of another
	 * contained program.
	 */
	private void endProgram(CobolProgram cp) throws GeneralErrorException, EndOfProgramException {
		Token t = tm.getToken();
		if (t.getToknum() == END) {
			Token p = tm.getToken();
			if (p.getToknum() != PROGRAM) {
				throw new ExpectedFoundException(p, error, "PROGRAM");
			}
			Token n = tm.getToken();
			// The program name after END PROGRAM is optional.
			if (n.getToknum() != USERNAME && n.getToknum() != STR_LITERAL) {
				tm.ungetToken();
			}
			// Any number of periods may follow END PROGRAM.
			while (tm.getToken().getToknum() == DOT) {
			}
			tm.ungetToken();
			cp.foundEndProgram = true;
		} else {
			tm.ungetToken();
			// A further program may start with IDENTIFICATION, ID or PROGRAM-ID directly; anything
			// else is an error.
			cp.foundProgramId = t.getToknum() == IDENTIFICATION || t.getToknum() == ID
					|| t.getToknum() == PROGRAM_ID;
			if (!cp.foundProgramId) {
				throw new UnexpectedTokenException(t, error);
			}
		}
	}

	/** The FACTORY and OBJECT parts of a class, then END CLASS. */
	private boolean parseClass(boolean doCode) throws GeneralErrorException, EndOfProgramException {
		String as = gIdentification.getClassName();
		if (as != null) {
			as = as.replace("\"", "");
			// "com.x.MyClass" gives package "com.x" and class "MyClass". A name with no dot past
			// its first character gets no package.
			int dot = as.lastIndexOf('.');
			if (dot > 0) {
				packageName = as.substring(0, dot);
				as = as.substring(dot + 1);
			}
			setClassName(as);
		} else {
			setClassName(gIdentification.getClassId().getWord().replace('-', hyphenRepl));
		}
		// The first registration of a name stays.
		if (!referencedPccs.containsKey(getFullClassName())) {
			referencedPccs.put(getFullClassName(), this);
		}
		boolean ok = true;
		try {
			while (true) {
				Token t = tm.getToken();
				tm.ungetToken();
				// Each FACTORY or OBJECT part starts with its own IDENTIFICATION or ID DIVISION;
				// any other token ends the parts.
				if (t.getToknum() != IDENTIFICATION && t.getToknum() != ID) {
					break;
				}
				CobolClass cc = new CobolClass(this, factoryPart);
				ok &= cc.start();
				// A second part of the same kind replaces the first.
				if (cc.isFactory()) {
					factoryPart = cc;
				} else {
					objectPart = cc;
				}
			}
			Token t = tm.getToken();
			if (t.getToknum() == END) {
				t = tm.getToken();
				if (t.getToknum() != CLASS && t.getToknum() != INTERFACE) {
					throw new UnexpectedTokenException(t, error);
				}
				t = tm.getToken();
				// The class name after END CLASS is optional, and so is the period.
				if (t.getToknum() == USERNAME || t.getToknum() == STR_LITERAL) {
					t = tm.getToken();
				}
				if (t.getToknum() != DOT) {
					tm.ungetToken();
				}
			} else {
				throw new UnexpectedTokenException(t, error);
			}
		} catch (EndOfProgramException eof) {
			// no END CLASS: the class ends with the source
		}
		lastToken = tm.getLastRemovedToken();
		try {
			gIdentification.doCheck();
			// the statements of the methods are checked as a program's are (PERFORM finds its
			// paragraphs there)
			if (factoryPart != null) {
				factoryPart.doCheck();
			}
			if (objectPart != null) {
				objectPart.doCheck();
			}
		} catch (GeneralErrorException e) {
			ok = false;
		}
		// The source phase runs only when no check failed and printEndMessage returns false.
		if (ok && doCode && !error.printEndMessage()) {
			try {
				getPhases().generateSourceCode(this);
			} catch (GeneralErrorException e) {
				ok = false;
			}
		}
		return ok;
	}

	/** Writes the Java source of a class: factory part static, object part instance. */
	public void doCodeForClass() throws GeneralErrorException {
		// The file is named after the class, without package folders.
		String file = outDir + getClassName() + ".java";
		PrintWriter pw;
		try {
			pw = PreProcessor.newPrintWriter(file);
		} catch (IOException e) {
			throw new GeneralErrorException(E_CANNOT_OPEN, S_S_ERROR, 0, 0, getClassName(), tm.getFileName(), e, error);
		}
		// Recorded so that prepareCompileData registers this file for javac.
		setProgName(file);
		commonHeader(pw);
		pw.print("public ");
		if (isInterface()) {
			pw.print("interface ");
		} else {
			pw.print("class ");
		}
		pw.print(getClassName());
		String inh = getInheritsClass();
		if (inh != null) {
			pw.print(" extends " + inh);
		}
		String[] impl = getImplementsClass();
		if (impl != null && impl.length > 0) {
			// An interface extends the interfaces it names; a class implements them.
			pw.print(isInterface() ? " extends " : " implements ");
			for (int i = 0; i < impl.length; i++) {
				pw.print((i > 0 ? ", " : "") + impl[i]);
			}
		}
		pw.println(" {");
		// object part: instance data and methods; factory part: static data and methods
		if (objectPart != null) {
			objectPart.doCode(pw);
		}
		if (factoryPart != null) {
			factoryPart.doCode(pw);
			factoryPart.writeLiterals(pw, false);
		}
		if (objectPart != null) {
			objectPart.doCodeUnnamed(pw);
			// files and other resources of an object are released in finalize, unless the class
			// has its own FINALIZE method (which then runs that code itself)
			String fin = objectPart.getFinalizeCode();
			// Read on the object part, which setUserDefinedFinalize marks from its FINALIZE
			// method.
			if (fin.length() > 0 && !((Pcc) objectPart).userDefinedFinalize) {
				declareFinalize(pw, "   ");
				pw.println(fin);
				pw.println("   }");
			}
		}
		if (factoryPart != null) {
			factoryPart.doCodeUnnamed(pw);
		}
		writeResources(pw, true);
		String decl = tm.declareAllLiterals(true);
		if (decl.length() > 0) {
			pw.println(decl);
		}
		writeLiterals(pw, true);
		writeTrailer(pw);
		pw.close();
	}

	/**
	 * Binary phase: registers the Java sources written for this source (one per outermost
	 * program, or the class) with their program name and entry points, for generateBinaryCode.
	 */
	public void prepareCompileData(StandardPhases sp) {
		List<Pcc> units = new ArrayList<Pcc>();
		// A class source has no programs, so the root itself is the unit.
		if (cobolPrograms.isEmpty()) {
			units.add(this);
		} else {
			units.addAll(cobolPrograms);
		}
		for (Pcc u : units) {
			String name = u.progName;
			// Skipped: units that wrote no source, and contained programs, whose code sits in
			// their container's file.
			if (name == null || (u instanceof CobolProgram && ((CobolProgram) u).getEnclosingProgram() != null)) {
				continue;
			}
			Map<String, Object> m = new HashMap<String, Object>();
			// the Java sources of the unit (RemoteCompiler reads them back after the binary phase)
			m.put(StandardPhases.PROGRAM_NAME, java.util.Collections.singletonList(name));
			Vector<String> eps = new Vector<String>();
			for (Entry e : u.entryPoints) {
				eps.add(e.getName());
			}
			m.put(StandardPhases.ENTRY_POINTS, eps);
			m.put(StandardPhases.EASYLINKAGE_ACTIVATED, Boolean.valueOf(isEasyLinkageActivated()));
			m.put(StandardPhases.EASYLINKAGE_FILE_NAME, u.getClassName());
			m.put(StandardPhases.EASYLINKAGE_ENTRY_PREFIX, u.getClassName() + "_");
			if (!name.endsWith(".sqlj")) { // an SQLJ source is translated and compiled by doSqljCompilation
				sp.getPccToBeCompiled().put(new File(name), m);
			}
		}
	}

	/**
	 * Compiles every Java source that the phases collected, then removes the classes that the
	 * generator marked. Returns 0 when everything compiled.
	 */
	public static int generateBinaryCode(OptionList opts, Errors errors, Phases phases, String outDir) {
		// Other Phases implementations compile nothing here.
		if (!(phases instanceof StandardPhases)) {
			return 0;
		}
		StandardPhases sp = (StandardPhases) phases;
		// -jj without -jc keeps only the Java sources. The list is cleared so a later call does
		// not compile them.
		if (opts.getOption("-jj") != null && opts.getOption("-jc") == null) {
			sp.getPccToBeCompiled().clear();
			return 0;
		}
		List<String> srcs = new ArrayList<String>();
		for (File f : sp.getPccToBeCompiled().keySet()) {
			srcs.add(f.getPath());
		}
		int rc = 0;
		if (!srcs.isEmpty()) {
			try {
				BinaryCodeGenerator bcg = BinaryCodeGeneratorFactory.create(opts);
				if (opts.getOption("-g") != null) {
					// after javac each class gets the COBOL line map of its source's markers
					bcg = new com.veltera.compiler.bincode.SMAPBinaryCodeWrapper(bcg);
				}
				Object r = bcg.getCompilationTask(srcs.toArray(new String[srcs.size()])).call();
				// A result that is not an Integer counts as success.
				rc = r instanceof Integer ? ((Integer) r).intValue() : 0;
			} catch (Exception e) {
				rc = -1;
				// -1 marks the failure, so neither the javac message below nor the deletion of the
				// sources follows.
				errors.print(E_CANNOT_OPEN, S_S_ERROR, 0, 0, String.valueOf(e), null, srcs.get(0));
			}
			if (rc > 0) {
				errors.print(E_CANNOT_OPEN, S_S_ERROR, 0, 0, "javac", null, srcs.get(0));
			} else if (rc == 0 && opts.getOption("-jj") == null) {
				for (String s : srcs) {
					new File(s).delete();
				}
			}
		}
		for (String[][] cls : sp.getClassToBeRemoved()) {
			for (String[] c : cls) {
				// {folder, class name} of a class the -jjms generator replaced
				if (c != null && c.length > 1) {
					new File(c[0], c[1] + ".class").delete();
				}
			}
		}
		// Cleared so the next call does not delete the same classes again.
		sp.getClassToBeRemoved().clear();
		return rc;
	}

	/** Deletes the class files of a program or class (and its inner classes). */
	public static void removeClasses(String dir, String className, boolean isProgram) {
		File d = new File(dir);
		File[] fs = d.listFiles();
		// null when dir does not exist or is not a folder.
		if (fs == null) {
			return;
		}
		for (File f : fs) {
			String n = f.getName();
			// For "PROG": PROG.class, PROG$1.class and so on; for a program, also
			// PROG_CONST1.class.
			if (n.equals(className + ".class") || n.startsWith(className + "$")
					|| (isProgram && n.startsWith(className + "_CONST") && n.endsWith(".class"))) {
				f.delete();
			}
		}
	}

	public static void resetAllCounters() {
		Verb.resetCounters();
		// The referenced classes are static and stay cached across sources until this is called.
		referencedPccs.clear();
	}

	public static void setInvokeNotifier(InvokeNotifier n) {
		invokeNotifier = n;
	}

	public static InvokeNotifier getInvokeNotifier() {
		return invokeNotifier;
	}

	public static void setVerbNotifier(VerbNotifier n) {
		verbNotifier = n;
	}

	public static VerbNotifier getVerbNotifier() {
		return verbNotifier;
	}

	public static void setReferencedPccNotifier(ReferencedPccNotifier n) {
		referencedPccNotifier = n;
	}

	public static ReferencedPccNotifier getReferencedPccNotifier() {
		return referencedPccNotifier;
	}

	// =====================================================================
	// checks run by the subclasses

	/** After the data division: group lengths and offsets of everything loaded so far. */
	void checkPost() {
		for (VariableDeclarationList l : variables.values()) {
			for (VariableDeclaration vd = l.getFirst(); vd != null; vd = l.getNext()) {
				// Only level 01 and 77 items are checked. One failing item does not stop the
				// others.
				if (vd.level == 1 || vd.level == 77) {
					try {
						vd.check();
					} catch (GeneralErrorException e) {
					}
				}
			}
		}
	}

	/** After the procedure division: unused items are reported with -wu. */
	void checkUsed() {
		if (getOption("-wu") == null) {
			return;
		}
		for (VariableDeclarationList l : variables.values()) {
			for (VariableDeclaration vd = l.getFirst(); vd != null; vd = l.getNext()) {
				// FILLER and subordinate items are not reported.
				if ((vd.level == 1 || vd.level == 77) && !vd.isUsed() && !vd.isFiller()) {
					error.print(E_SCREEN_NAME_CONTEXT, S_INFO, vd.getNameToken(), vd.getName());
				}
			}
		}
	}

	void checkClassName(String name) throws GeneralErrorException {
		if (isValidClassName(name) == null) {
			throw new GeneralErrorException(E_DIFFERENT_BEHAVIOR, S_S_ERROR, firstToken, name, error);
		}
	}

	protected void doCheck() throws GeneralErrorException {
	}

	// =====================================================================
	// options and names

	public String getOption(String name) {
		if (options == null) {
			// A Pcc without options, such as CLASS_NOT_FOUND, asks its parent; the top one answers
			// null.
			return parent != null ? parent.getOption(name) : null;
		}
		return options.getOption(name);
	}

	public OptionList getOptions() {
		return options;
	}

	public Errors getErrors() {
		return error;
	}

	public TokenManager getTokenManager() {
		return tm;
	}

	public Phases getPhases() {
		// Phases are looked up towards the root. A Pcc with no parent creates them from its
		// options on first use.
		if (phases == null && parent != null) {
			return parent.getPhases();
		}
		if (phases == null) {
			phases = PhasesFactory.create(options);
		}
		return phases;
	}

	public Pcc getRoot() {
		Pcc p = this;
		// CLASS_NOT_FOUND, like every root, is its own root.
		while (p.parent != null) {
			p = p.parent;
		}
		return p;
	}

	public String getClassName() {
		if (className == null && parent != null) {
			return parent.getClassName();
		}
		return className;
	}

	protected void setClassName(String className) {
		this.className = className;
	}

	public String getPackageName() {
		// parent != this stops a Pcc that is its own parent from looping; the same guard recurs
		// below.
		if (packageName == null && parent != null && parent != this) {
			return parent.getPackageName();
		}
		return packageName;
	}

	public String getFullClassName() {
		String p = getPackageName();
		// An empty package counts as none, giving "Cls", not ".Cls".
		return p == null || p.length() == 0 ? getClassName() : p + "." + getClassName();
	}

	public String getProgName() {
		if (progName == null && parent != null) {
			return parent.getProgName();
		}
		return progName;
	}

	public void setProgName(String progName) {
		this.progName = progName;
	}

	public String getSourceFileName() {
		if (inputFileName == null && parent != null) {
			return parent.getSourceFileName();
		}
		return inputFileName;
	}

	public String getInheritsClass() {
		if (gIdentification != null) {
			return gIdentification.getInheritsClass();
		}
		return parent != null ? parent.getInheritsClass() : null;
	}

	public String[] getImplementsClass() {
		if (gIdentification != null) {
			return gIdentification.getImplementsClass();
		}
		return parent != null ? parent.getImplementsClass() : null;
	}

	public boolean isThisClass(String name) {
		// "this" is the name Invoke and Using give SELF
		return name != null && (name.equals(getClassName()) || name.equals(getFullClassName()) || name.equals("this"));
	}

	public boolean isInterface() {
		Pcc r = getRoot();
		return r.gIdentification != null && r.gIdentification.isInterface();
	}

	boolean isInterfaceChild() {
		return parent != null && parent.isInterface();
	}

	protected boolean isFactory() {
		return false;
	}

	public boolean isDefault() {
		return false;
	}

	public boolean isConstructor() {
		return false;
	}

	/** A user-defined function (FUNCTION-ID instead of PROGRAM-ID). */
	boolean isFunction() {
		return functionIdSeen;
	}

	boolean hasNested() {
		// More than one outermost program in the source.
		return getRoot().cobolPrograms.size() > 1;
	}

	boolean getSplitFlag() {
		// -big is ignored with -jjms.
		return getOption("-big") != null && !optionMS;
	}

	protected long getTimestamp() {
		return parent != null ? parent.getTimestamp() : timestamp;
	}

	public static String isValidClassName(String name) {
		if (name == null || name.length() == 0) {
			return null;
		}
		String n = name.replace('-', hyphenRepl);
		// The -1 limit keeps empty parts, so "a..b", ".a" and "a." are refused. "MY-CLS.X" gives
		// "MY_CLS.X"; null means not valid.
		String[] parts = n.split("\\.", -1);
		for (String p : parts) {
			if (p.length() == 0 || !Character.isJavaIdentifierStart(p.charAt(0))) {
				return null;
			}
			for (int i = 1; i < p.length(); i++) {
				if (!Character.isJavaIdentifierPart(p.charAt(i))) {
					return null;
				}
			}
		}
		return n;
	}

	/** Strips quotes from a method name and checks it is a Java identifier; null if not. */
	public static String isValidMethodName(String name) {
		if (name == null) {
			return null;
		}
		String n = name;
		// When the first character is a quote, the first and last characters are dropped: a quoted
		// get-x gives get_x.
		if (n.length() >= 2 && (n.charAt(0) == '"' || n.charAt(0) == '\'')) {
			n = n.substring(1, n.length() - 1);
		}
		n = n.replace('-', hyphenRepl);
		if (n.length() == 0 || !Character.isJavaIdentifierStart(n.charAt(0))) {
			return null;
		}
		for (int i = 1; i < n.length(); i++) {
			if (!Character.isJavaIdentifierPart(n.charAt(i))) {
				return null;
			}
		}
		return n;
	}

	/** Escapes a string for a Java string literal. */
	public static String escapeString(String s) {
		StringBuffer sb = new StringBuffer(s.length() + 8);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\':
				sb.append("\\\\");
				break;
			case '"':
				sb.append("\\\"");
				break;
			case '\n':
				sb.append("\\n");
				break;
			case '\r':
				sb.append("\\r");
				break;
			case '\t':
				sb.append("\\t");
				break;
			default:
				if (c < ' ' || c > '~') {
					String h = Integer.toHexString(c);
					sb.append("\\u");
					for (int k = h.length(); k < 4; k++) {
						sb.append('0');
					}
					sb.append(h);
				} else {
					sb.append(c);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Use of an EIS (web) feature: a GUI property of the EIS set (severe) or the HTTPClient /
	 * HTTPHandler classes. Whether the licence covers EIS is not known to the compiler from the
	 * callers; the licence itself is verified when the phases are loaded (StandardPhases) and
	 * by the runtime, so nothing is reported here.
	 */
	public static void checkEIS(Token t, Errors error, boolean severe) {
	}

	/**
	 * The first three arguments of Factory.displayUponSysOut for DISPLAY UPON SYSOUT: the device
	 * (.compiler.outdd, a file name; null = the console), the line count and the flag the
	 * runtime passes on ({"null", "0", "true"} by default).
	 */
	public String[] getOutddProperty() {
		return getOutddProperty(false);
	}

	String[] getOutddProperty(boolean refresh) {
		Pcc r = getRoot();
		// Cached on the root; refresh reads the property again. A value " out.txt " gives
		// {"\"out.txt\"", "0", "true"}; a blank or unset value gives "null" as the device.
		if (r.outdd == null || refresh) {
			String v = Config.getProperty3(".compiler.outdd", (String) null);
			String dev = v == null || v.trim().length() == 0 ? "null" : "\"" + escapeString(v.trim()) + "\"";
			r.outdd = new String[] { dev, "0", "true" };
		}
		// The cached array itself is returned to every caller.
		return r.outdd;
	}

	/** The device argument of ACCEPT FROM SYSIN (.compiler.indd, a file name; null = the console). */
	public static String getInddProperty() {
		String v = Config.getProperty3(".compiler.indd", (String) null);
		// The device becomes a Java string literal, or the word null.
		return v == null || v.trim().length() == 0 ? "null" : "\"" + escapeString(v.trim()) + "\"";
	}

	/** DECIMAL-POINT IS COMMA, as the pre-processor applies it: "true" or "false". */
	public String getDecimalPointIsComma() {
		// The pre-processor's view wins; SPECIAL-NAMES is read only when there is no token
		// manager.
		if (tm != null) {
			return tm.getDecimalPointIsComma();
		}
		SpecialNames sn = getSpecialNames();
		return String.valueOf(sn != null && sn.isDecimalPointIsComma());
	}

	/** SPECIAL-NAMES NUMERIC SIGN IS TRAILING SEPARATE: the default sign of signed items. */
	void setNumericSignTrailingSeparate(boolean b) {
		numericSignTrailingSeparate = b;
	}

	boolean isNumericSignTrailingSeparate() {
		// True when this Pcc or any ancestor has the clause.
		return numericSignTrailingSeparate || (parent != null && parent != this && parent.isNumericSignTrailingSeparate());
	}

	// =====================================================================
	// divisions and parts

	public DataDivision getDataDivision() {
		return data;
	}

	public ProcedureDivision getProcedureDivision() {
		return procedure;
	}

	public EnvironmentDivision getEnvironmentDivision() {
		// Only the first outermost program's environment is kept on the root, so the root falls
		// back to that program.
		if (gEnvironment == null && !cobolPrograms.isEmpty()) {
			return cobolPrograms.elementAt(0).getEnvironmentDivision();
		}
		return gEnvironment;
	}

	public IdentificationDivision getIdentificationDivision() {
		return gIdentification;
	}

	public Repository getRepository() {
		EnvironmentDivision env = getEnvironmentDivision();
		ConfigurationSection cs;
		if (env != null && (cs = env.getConfigurationSection()) != null) {
			return cs.getRepository();
		}
		return null;
	}

	public Pcc getParent() {
		return parent;
	}

	public CobolProgram getCobolProgram() {
		if (this instanceof CobolProgram) {
			return (CobolProgram) this;
		}
		Pcc r = getRoot();
		// Outside a program, this is the first outermost program of the source, or null for a
		// class.
		return r.cobolPrograms.isEmpty() ? null : r.cobolPrograms.elementAt(0);
	}

	public Vector<CobolProgram> getCobolPrograms() {
		return cobolPrograms;
	}

	CobolProgram getEnclosingProgram() {
		return null;
	}

	public CobolClass getFactoryPart() {
		return getRoot().factoryPart;
	}

	public CobolClass getObjectPart() {
		return getRoot().objectPart;
	}

	/** The methods of the class being compiled, factory ones first. */
	public CobolMethod[] getMethods() {
		List<CobolMethod> l = new ArrayList<CobolMethod>();
		CobolClass f = getFactoryPart(), o = getObjectPart();
		if (f != null) {
			l.addAll(java.util.Arrays.asList(f.getAllMethods()));
		}
		if (o != null) {
			l.addAll(java.util.Arrays.asList(o.getAllMethods()));
		}
		return l.toArray(new CobolMethod[l.size()]);
	}

	public MyField[] getMyFields() {
		return new MyField[0];
	}

	public MyMethod[] getMyMethods() {
		return new MyMethod[0];
	}

	public Token getFirstToken() {
		return firstToken;
	}

	public Token getLastToken() {
		return lastToken;
	}

	public Entry[] getEntryPoints() {
		return entryPoints.toArray(new Entry[entryPoints.size()]);
	}

	/** The copy files read: {including file, line, copy file} each (see TokenManager). */
	public Vector getCopyFilesNames() {
		return tm != null ? tm.getCopyFileNames() : new Vector();
	}

	public String[] getEasyDBProgramsNames() {
		return easyDBPrograms.toArray(new String[easyDBPrograms.size()]);
	}

	public String[] getScriptFileNames() {
		return new String[0];
	}

	public String getServiceBridgeName() {
		return isServiceBridgeActivated() ? getClassName() : null;
	}

	public Map getTypedefVariables() {
		return typedefs;
	}

	public Pcc[] getReferencedPccs() {
		return referencedPccs.values().toArray(new Pcc[0]);
	}

	/**
	 * A COBOL class this source refers to: the class being compiled, or one whose source sits
	 * next to this one, scanned once with FindAllMethods for its methods and fields.
	 * CLASS_NOT_FOUND when there is none.
	 */
	public Pcc getReferencedPcc(String name) {
		Pcc r = getRoot();
		// The class being compiled is never scanned as a referenced class.
		if (r.isThisClass(name)) {
			// The class being compiled knows its methods only once its OBJECT is parsed; SELF
			// invokes them before that, so they are scanned ahead from its own source.
			if (r.objectPart == null && r.factoryPart == null && r.inputFileName != null && r.options != null
					&& !findingMethods) {
				if (r.selfScan == null) {
					Pcc own = open(r.inputFileName, null, (OptionList) r.options.clone(), new Errors(true), null,
							r.fileFinder, null);
					if (own.tm == null) {
						return r;
					}
					own.findingMethods = true;
					own.scanningSelf = true;
					// own stands in while the scan runs, so a SELF met in it starts no second scan
					r.selfScan = own;
					r.selfScan = new FindAllMethods(own);
				}
				return r.selfScan;
			}
			return r;
		}
		// The cache key is the name as asked for, so "a.Cls" and "Cls" are scanned separately.
		Pcc p = referencedPccs.get(name);
		if (p != null) {
			return p;
		}
		// The file is found by the simple name: "a.b.Cls" is looked for as Cls.cbl, Cls.CBL,
		// Cls.cob, then Cls.COB.
		String simple = name.substring(name.lastIndexOf('.') + 1);
		File src = null;
		String[] exts = { ".cbl", ".CBL", ".cob", ".COB" };
		for (int i = 0; i < exts.length && src == null; i++) {
			// A FileFinder, when given, replaces the search in the source folder.
			File f = r.fileFinder != null ? r.fileFinder.findFile(simple + exts[i]) : new File(r.sourceDir, simple + exts[i]);
			if (f != null && f.isFile()) {
				src = f;
			}
		}
		// Without options, as on a root made by the bare constructor, no scan is possible.
		if (src == null || r.options == null) {
			return CLASS_NOT_FOUND;
		}
		// The scan gets an Errors of its own, so its messages are not this source's.
		Pcc ref = open(src.getPath(), null, (OptionList) r.options.clone(), new Errors(true), null, r.fileFinder, null);
		if (ref.tm == null) {
			return CLASS_NOT_FOUND;
		}
		ref.findingMethods = true;
		// ref stands in while FindAllMethods scans, so a reference back to this name met during
		// the scan starts no second scan.
		referencedPccs.put(name, ref);
		FindAllMethods fam = new FindAllMethods(ref);
		referencedPccs.put(name, fam);
		// The class is also compiled, but only while this source is being compiled (phases set,
		// not analyze) and -noarcc is absent.
		if (r.phases != null && getOption("-noarcc") == null) {
			// automatic compilation of the referenced class, into the notifier's folder when the
			// IDE asks to keep it
			String dir = r.outDir;
			if (r.saveReferencedPccs && referencedPccNotifier != null) {
				dir = referencedPccNotifier.getOutputDir(fam);
			}
			try {
				// This run has its own Errors; a failure shows here only as E_CLASS_NOT_FOUND.
				run(src.getPath(), dir, (OptionList) r.options.clone(), r.phases, new Errors(), null,
						r.saveReferencedPccs, r.fileFinder);
			} catch (ErrorInCompilationException e) {
				error.print(E_CLASS_NOT_FOUND, S_R_ERROR, 0, 0, name, null, src.getPath());
			}
		}
		return fam;
	}

	/** A paragraph of the declaratives, by name. */
	Paragraph getDeclParagraph(String name, String section) {
		if (name == null || procedure == null) {
			return null;
		}
		// without a section the name is looked for in all the declaratives
		if (section == null) {
			return procedure.getParagraph(name, true);
		}
		return procedure.getParagraph(name, section, true);
	}

	/** A new number for the generated class of a method. */
	int getNewProgClass() {
		// Numbered on the root from 1, so each number is unique within the source.
		return ++getRoot().progClassCounter;
	}

	/** Loads a class by name: first the classes of this run, then the class path. */
	public MyClass existsClass(String name) throws ClassNotFoundException {
		if (name == null) {
			throw new ClassNotFoundException();
		}
		return MyClass.getInstance(name, this);
	}

	// =====================================================================
	// variables

	/** Adds a data item (and its children) to the symbol table. */
	public void loadVariable(VariableDeclaration vd) {
		if (vd == null) {
			return;
		}
		String n = vd.getName();
		if (n != null) {
			// Upper-cased with Locale.US, so names compare without case and independently of the
			// default locale.
			String key = n.toUpperCase(Locale.US);
			VariableDeclarationList l = variables.get(key);
			if (l == null) {
				variables.put(key, l = new VariableDeclarationList());
			}
			// An item name may occur many times; find chooses among them by OF/IN qualification
			// and reports ambiguity.
			l.addItem(vd);
			if (vd.isObjectReference()) {
				hasObjectReferences = true;
			}
			if (vd.isTypedef()) {
				typedefs.put(key, vd);
			}
		}
		VariableDeclarationList ch = vd.getChildren();
		if (ch != null) {
			// The children are copied first, because lists are walked through their
			// getFirst/getNext cursor.
			List<VariableDeclaration> kids = new ArrayList<VariableDeclaration>();
			for (VariableDeclaration c = ch.getFirst(); c != null; c = ch.getNext()) {
				kids.add(c);
			}
			for (VariableDeclaration c : kids) {
				loadVariable(c);
			}
		}
	}

	public void loadVariable(VariableDeclarationScreen vd) {
		loadVariable((VariableDeclaration) vd);
	}

	public void loadProgVariable(VariableDeclaration vd) {
		loadVariable(vd);
	}

	protected void loadVariablesScreenSec() throws GeneralErrorException {
	}

	public Hashtable<String, VariableDeclarationList> getAllVariables() {
		return variables;
	}

	VariableDeclaration getTypedefVar(String name) {
		VariableDeclaration vd = typedefs.get(name.toUpperCase(Locale.US));
		if (vd == null && parent != null && parent != this) {
			return parent.getTypedefVar(name);
		}
		return vd;
	}

	/** SELF: an object reference to the class (or program) being compiled. */
	public VariableDeclaration getSelfVarDecl() {
		if (selfVarDecl == null) {
			// SELF has no source position: line and column are 0.
			selfVarDecl = VariableDeclaration.getObject(this, new Token(USERNAME, "SELF", 0, 0,
					tm != null ? tm.getFileName() : inputFileName), tm, getFullClassName(), false);
		}
		return selfVarDecl;
	}

	public VariableDeclaration getVar(VariableName vn) throws GeneralErrorException {
		return getVar(vn, true);
	}

	public VariableDeclaration getVar(VariableName vn, boolean resolve) throws GeneralErrorException {
		VariableDeclaration vd = getAny(vn, true, true);
		if (vd != null && !vd.velteRaVar()) {
			throw new GeneralErrorException(E_TYPE_CLASH, S_S_ERROR, vn.getNameToken(), vn.getName(), error);
		}
		return vd;
	}

	public VariableDeclaration getAny(VariableName vn, boolean checkScope) throws GeneralErrorException {
		return getAny(vn, checkScope, true);
	}

	public VariableDeclaration getAny(VariableName vn, boolean checkScope, boolean markUse)
			throws GeneralErrorException {
		return getAny(vn, checkScope, markUse, false, GetVarOpts.NO_OPTS);
	}

	/**
	 * Resolves a (possibly qualified) name: local variables first, then this program's items,
	 * then the GLOBAL items of the enclosing programs and the fixed items of the parent.
	 * A name matching more than one item is ambiguous (error 36).
	 */
	VariableDeclaration getAny(VariableName vn, boolean checkScope, boolean markUse, boolean quiet,
			GetVarOpts opts) throws GeneralErrorException {
		String key = vn.getName().toUpperCase(Locale.US);
		if (!localVariables.isEmpty()) {
			// The innermost scope is searched first. A local variable only answers an unqualified
			// name.
			for (int i = localVariables.size() - 1; i >= 0; i--) {
				VariableDeclaration vd = localVariables.get(i).get(key);
				if (vd != null && vn.getOf() == null) {
					return vd;
				}
			}
		}
		VariableDeclaration found = find(variables.get(key), vn);
		if (found != null) {
			return found;
		}
		CobolProgram ep = getEnclosingProgram();
		while (ep != null) {
			VariableDeclaration vd = find(((Pcc) ep).variables.get(key), vn);
			// With checkScope, only GLOBAL items of enclosing programs are visible.
			if (vd != null && (!checkScope || vd.isGlobal())) {
				return vd;
			}
			ep = ep.getEnclosingProgram();
		}
		if (parent != null && parent != this) {
			// The parent chain is searched without the GLOBAL rule.
			return parent.getAnyParent(vn, key);
		}
		return null;
	}

	/**
	 * Whether vd belongs to a program enclosing this one, and this program or one between
	 * declares an item of vd's name, whose Java field would hide vd's.
	 */
	boolean hides(VariableDeclaration vd) {
		boolean hidden = false;
		// Take C contained in B contained in A, and vd an item X of A. From C, this is true when B
		// or C declares X; it is false when vd belongs to C itself or to no enclosing program.
		for (Pcc p = this; p != null; p = p.getEnclosingProgram()) {
			if (p == vd.pc) {
				return hidden;
			}
			hidden |= vd.getName() != null && p.variables.get(vd.getName().toUpperCase(Locale.US)) != null;
		}
		return false;
	}

	private VariableDeclaration getAnyParent(VariableName vn, String key) throws GeneralErrorException {
		VariableDeclaration vd = find(variables.get(key), vn);
		if (vd == null && parent != null && parent != this) {
			return parent.getAnyParent(vn, key);
		}
		return vd;
	}

	private VariableDeclaration find(VariableDeclarationList l, VariableName vn) throws GeneralErrorException {
		if (l == null) {
			return null;
		}
		VariableDeclaration found = null;
		for (VariableDeclaration vd = l.getFirst(); vd != null; vd = l.getNext()) {
			if (qualifies(vd, vn.getOf())) {
				// The same item met twice is not ambiguous.
				if (found != null && found != vd) {
					throw new GeneralErrorException(E_AMBIGUOUS, S_S_ERROR, vn.getNameToken(), vn.getName(), error);
				}
				found = vd;
			}
		}
		return found;
	}

	/** True when the OF/IN qualifiers are, in order, ancestors of vd (or its file/section). */
	private static boolean qualifies(VariableDeclaration vd, VariableName of) {
		VariableDeclaration p = vd.getParent();
		while (of != null) {
			String q = of.getName();
			// Each qualifier is searched upward from above the previous match, so qualifiers must
			// name ancestors from the inside out. For X under B under C, "X OF C" and "X OF B OF
			// C" qualify; "X OF C OF B" does not.
			while (p != null && (p.getName() == null || !p.getName().equalsIgnoreCase(q))) {
				p = p.getParent();
			}
			if (p == null) {
				return false;
			}
			p = p.getParent();
			of = of.getOf();
		}
		return true;
	}

	public void pushLocalVariables() {
		localVariables.push(new HashMap<String, VariableDeclaration>());
	}

	public void popLocalVariables() {
		if (!localVariables.isEmpty()) {
			localVariables.pop();
		}
	}

	public void putLocalVariable(VariableDeclaration vd) {
		// A scope is opened when none is open.
		if (localVariables.isEmpty()) {
			pushLocalVariables();
		}
		localVariables.peek().put(vd.getName().toUpperCase(Locale.US), vd);
	}

	public Collection getLocalVariables() {
		List<VariableDeclaration> l = new ArrayList<VariableDeclaration>();
		for (Map<String, VariableDeclaration> m : localVariables) {
			l.addAll(m.values());
		}
		return l;
	}

	void setHasObjectReferences(boolean b) {
		hasObjectReferences |= b;
	}

	boolean hasObjectReferences() {
		return hasObjectReferences;
	}

	/** Creates the special registers every program or method has. */
	void createFixedVars(boolean program, CobolProgram cp) {
		createFixedVars(program, (Pcc) cp);
	}

	void createFixedVars(boolean program, CobolMethod cm) {
		createFixedVars(program, (Pcc) cm);
	}

	/**
	 * RETURN-CODE, TRANSACTION-STATUS (PIC X(2), set by START TRANSACTION, COMMIT and ROLLBACK)
	 * and EXCEPTION-OBJECT (an object reference, set in each exception handler); a program also
	 * gets SORT-RETURN and TALLY.
	 */
	private void createFixedVars(boolean program, Pcc owner) {
		String fn = tm != null ? tm.getFileName() : inputFileName;
		// RETURN-CODE, TRANSACTION-STATUS and EXCEPTION-OBJECT are created for every owner; these
		// tokens have no source position.
		fixedVars.addItem(VariableDeclaration.getPicDefaultNum(owner, tm, new Token(USERNAME, "RETURN-CODE", 0, 0, fn), true));
		fixedVars.addItem(VariableDeclaration.getPicX(owner, tm, new Token(USERNAME, "TRANSACTION-STATUS", 0, 0, fn), 2, null));
		if (program) {
			fixedVars.addItem(VariableDeclaration.getPicDefaultNum(owner, tm, new Token(USERNAME, "SORT-RETURN", 0, 0, fn), true));
			fixedVars.addItem(VariableDeclaration.getPicDefaultNum(owner, tm, new Token(USERNAME, "TALLY", 0, 0, fn), true));
		}
		fixedVars.addItem(VariableDeclaration.getObject(owner, new Token(USERNAME, "EXCEPTION-OBJECT", 0, 0, fn), tm,
				"java.lang.Throwable", false));
	}

	void getConstants(VariableDeclarationList list) {
		for (VariableDeclarationList l : variables.values()) {
			for (VariableDeclaration vd = l.getFirst(); vd != null; vd = l.getNext()) {
				if (vd.isConstant()) {
					list.addItem(vd);
				}
			}
		}
	}

	/** Fields of a class part for the class description (see DefaultClass). */
	void loadFields(Vector<MyField> fields, DataDivision dd, boolean isStatic) {
		if (dd == null || dd.getWorkingStorageSection() == null) {
			return;
		}
		VariableDeclarationList l = dd.getWorkingStorageSection().getVariableDeclarationList();
		for (VariableDeclaration vd = l.getFirst(); vd != null; vd = l.getNext()) {
			// FILLER and unnamed items are not fields. Factory fields are public static.
			if (!vd.isFiller() && vd.getName() != null) {
				try {
					fields.add(new MyField(vd, isStatic ? java.lang.reflect.Modifier.PUBLIC | java.lang.reflect.Modifier.STATIC
							: java.lang.reflect.Modifier.PUBLIC));
				} catch (ClassNotFoundException e) {
					// an item of a class that cannot be loaded is not offered as a field
				}
			}
		}
	}

	// =====================================================================
	// blocks, paragraphs and statements

	public void addBlock(Block b) {
		allBlocks.addItem(b);
		// allBlocks keeps every block; the stack holds only the current nesting.
		blocks.push(b);
	}

	public void popBlock() {
		if (!blocks.isEmpty()) {
			blocks.pop();
		}
	}

	/** The innermost block being parsed (null outside the procedure division). */
	public Block getCurrentBlock() {
		return blocks.isEmpty() ? null : blocks.peek();
	}

	public Block getCurrentBlockIfExists() {
		return blocks.isEmpty() ? null : blocks.peek();
	}

	/** A paragraph of the procedure (outside the declaratives), e.g. PERFORM p OF method. */
	public Paragraph getParagraph(String name, Paragraph from) {
		return getParagraph(name, from, false);
	}

	/** A paragraph by name, searched first in the section of from. */
	public Paragraph getParagraph(String name, Paragraph from, boolean fromDeclaratives) {
		if (procedure == null) {
			return null;
		}
		return procedure.getParagraph(name, from, fromDeclaratives);
	}

	public Paragraph getParagraph(String name, String section, boolean fromDeclaratives) {
		if (procedure == null) {
			return null;
		}
		return procedure.getParagraph(name, section, fromDeclaratives);
	}

	public Paragraph getParagraphById(int id, boolean declaratives) {
		return procedure == null ? null : procedure.getParagraphById(id, declaratives);
	}

	public void addLine(StatementDesc sd) {
		getRoot().lines.add(sd);
	}

	public void addParagraph(ParagraphDesc pd) {
		getRoot().paragraphs.add(pd);
	}

	public boolean addUseForDebugging(Paragraph p, int paragraphId) {
		// Each paragraph id is taken once. The two lists stay parallel, so index i of one matches
		// index i of the other.
		if (debuggedParagraphs.contains(Integer.valueOf(paragraphId))) {
			return false;
		}
		useForDebugging.add(p);
		debuggedParagraphs.add(Integer.valueOf(paragraphId));
		return true;
	}

	public int getUseForDebuggingCount() {
		return useForDebugging.size();
	}

	public Paragraph getUseForDebugSection(int i) {
		return useForDebugging.get(i);
	}

	public int getDebuggedParagraphNumber(int i) {
		return debuggedParagraphs.get(i).intValue();
	}

	public boolean isDebuggingMode() {
		EnvironmentDivision env = getEnvironmentDivision();
		ConfigurationSection cs;
		return env != null && (cs = env.getConfigurationSection()) != null && cs.isDebuggingMode();
	}

	public void addVariableTargetGoto(Goto g) {
		variableTargetGotos.add(g);
	}

	Use getAtProgramStart() {
		return null;
	}

	public void setCall(Token t) {
		String n = Call.getClassName(t);
		// Only the first token per called class is kept.
		if (!calls.containsKey(n)) {
			calls.put(n, t);
		}
	}

	public boolean setEntryPoint(Entry e) {
		// A duplicate entry name is refused. getNumEntry numbers entries in the order they were
		// added.
		for (Entry x : entryPoints) {
			if (x.getName().equals(e.getName())) {
				return false;
			}
		}
		entryPoints.add(e);
		return true;
	}

	public int getNumEntry(String name) {
		for (int i = 0; i < entryPoints.size(); i++) {
			if (entryPoints.get(i).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}

	// =====================================================================
	// files, reports, special names

	public SelectList getSelectList() {
		EnvironmentDivision env = getEnvironmentDivision();
		return env != null ? env.getSelects() : null;
	}

	public Select getSelect(String name) {
		SelectList sl = getSelectList();
		if (sl != null) {
			for (Select s = sl.getFirst(); s != null; s = sl.getNext()) {
				if (name.equals(s.fileName.getWord())) {
					return s;
				}
			}
		}
		return null;
	}

	public Select getLinageSelect(Token token, Errors err) throws GeneralErrorException {
		return null;
	}

	public FileDescriptor getFdByRecord(VariableDeclaration vd) {
		if (data == null || data.fileSec == null) {
			return null;
		}
		FileDescriptorList l = data.fileSec.getFileDescriptorList();
		for (FileDescriptor fd = l.getFirst(); fd != null; fd = l.getNext()) {
			if (fd.hasRecord(vd)) {
				return fd;
			}
		}
		return null;
	}

	public FileDescriptor getFdByReport(String name) {
		if (data == null || data.fileSec == null) {
			return null;
		}
		FileDescriptorList l = data.fileSec.getFileDescriptorList();
		for (FileDescriptor fd = l.getFirst(); fd != null; fd = l.getNext()) {
			if (fd.hasReport(name)) {
				return fd;
			}
		}
		return null;
	}

	public String getDeclarative(Select s) {
		return declaratives.get(s);
	}

	public void putDeclarative(Select s, String paragraph) {
		declaratives.put(s, paragraph);
	}

	public ReportDescriptor getReport(Token t) throws GeneralErrorException {
		ReportSection rs = data != null ? data.getReportSection() : null;
		return rs == null ? null : rs.getReport(t);
	}

	public ReportGroup getReportGroup(Token t) throws GeneralErrorException {
		ReportSection rs = data != null ? data.getReportSection() : null;
		return rs == null ? null : rs.getReportGroup(t);
	}

	public ReportGroup getDetail(Token t) throws GeneralErrorException {
		ReportSection rs = data != null ? data.getReportSection() : null;
		return rs == null ? null : rs.getDetail(t);
	}

	public Alphabet getAlphabet(Token t) {
		return null;
	}

	public Alphabet getProgramCollatingSeq() {
		return null;
	}

	public String getMnemonicSystem(String name) {
		String s = mnemonics.get(name.toUpperCase(Locale.US));
		// A name unknown here is looked for up the parent chain before it stands for itself.
		if (s == null && parent != null && parent != this) {
			return parent.getMnemonicSystem(name);
		}
		// a word that SPECIAL-NAMES does not name is its own system name (UPON SYSERR, FROM SYSIN)
		return s != null ? s : name;
	}

	public void putMnemonicSystem(String name, String system) {
		mnemonics.put(name.toUpperCase(Locale.US), system);
	}

	public String getSNFunc(String name) {
		String s = snFuncs.get(name.toUpperCase(Locale.US));
		if (s == null && parent != null && parent != this) {
			return parent.getSNFunc(name);
		}
		return s;
	}

	public void putSNFunc(String name, String func) {
		snFuncs.put(name.toUpperCase(Locale.US), func);
	}

	public SpecialNamesClass getSpecialNamesClass(String name) {
		SpecialNamesClass s = specialNamesClasses.get(name.toUpperCase(Locale.US));
		if (s == null && parent != null && parent != this) {
			return parent.getSpecialNamesClass(name);
		}
		return s;
	}

	/** False when a class of that name is already defined. */
	public boolean putSpecialNamesClass(SpecialNamesClass s) {
		String n = s.getName().toUpperCase(Locale.US);
		if (specialNamesClasses.containsKey(n)) {
			return false;
		}
		specialNamesClasses.put(n, s);
		return true;
	}

	public Hashtable getSpecialNamesClasses() {
		return specialNamesClasses;
	}

	public VariableDeclaration getSNCrtStatus() {
		// The parent is asked only when none is set here; the same holds for the five getters
		// below.
		return snCrtStatus != null || parent == null || parent == this ? snCrtStatus : parent.getSNCrtStatus();
	}

	public void setSNCrtStatus(VariableDeclaration v) {
		snCrtStatus = v;
	}

	public VariableDeclaration getSNCursor() {
		return snCursor != null || parent == null || parent == this ? snCursor : parent.getSNCursor();
	}

	public void setSNCursor(VariableDeclaration v) {
		snCursor = v;
	}

	public VariableDeclaration getSNEventObject() {
		return snEventObject != null || parent == null || parent == this ? snEventObject : parent.getSNEventObject();
	}

	public void setSNEventObject(VariableDeclaration v) {
		snEventObject = v;
	}

	public VariableDeclaration getSNEventSource() {
		return snEventSource != null || parent == null || parent == this ? snEventSource : parent.getSNEventSource();
	}

	public void setSNEventSource(VariableDeclaration v) {
		snEventSource = v;
	}

	public VariableDeclaration getSNEventStatus() {
		return snEventStatus != null || parent == null || parent == this ? snEventStatus : parent.getSNEventStatus();
	}

	public void setSNEventStatus(VariableDeclaration v) {
		snEventStatus = v;
	}

	public VariableDeclaration getSNScreenControl() {
		return snScreenControl != null || parent == null || parent == this ? snScreenControl : parent.getSNScreenControl();
	}

	public void setSNScreenControl(VariableDeclaration v) {
		snScreenControl = v;
	}

	private static String code(VariableDeclaration v) {
		return v == null ? "null" : new VariableName(v).getCode();
	}

	/**
	 * The leading arguments of the screen runtime calls (ACCEPT, DISPLAY of screens): CRT
	 * STATUS, SCREEN CONTROL, EVENT STATUS and the bean container, each followed by ", ".
	 */
	public String getCodeScreenSpecialNames() {
		// With nothing declared, this gives "null, null, null, null, ". Only a program with an
		// event object or event source passes itself as the bean container.
		boolean bean = this instanceof CobolProgram && (getSNEventObject() != null || getSNEventSource() != null);
		return getCodeScreenCrtStatusSpecialNames() + getCodeScreenScreenControlSpecialNames()
				+ getCodeScreenEventStatusSpecialNames() + ", " + (bean ? getClassName() + ".this" : "null") + ", ";
	}

	/** The CURSOR special name, or null when none is declared. */
	public String getCodeCursorSpecialNames() {
		VariableDeclaration v = getSNCursor();
		return v == null ? null : code(v);
	}

	/** EVENT STATUS (no separator: it is the last of the three). */
	public String getCodeScreenEventStatusSpecialNames() {
		return code(getSNEventStatus());
	}

	public String getCodeScreenCrtStatusSpecialNames() {
		return code(getSNCrtStatus()) + ", ";
	}

	public String getCodeScreenScreenControlSpecialNames() {
		return code(getSNScreenControl()) + ", ";
	}

	/** A name for a screen parameter not yet used in this program's screen (base, base1, base2 ...). */
	public String newScreenName(String base) {
		String n = base;
		// With "scr" and "scr1" taken, "scr2" is returned and reserved.
		for (int i = 1; !screenNames.add(n); i++) {
			n = base + i;
		}
		return n;
	}

	// =====================================================================
	// SQL

	public void setHasExecSql() {
		hasExecSql = true;
	}

	public void setSqlj() {
		// Marked on the root too, so hasSqlj is true for every Pcc of the source.
		sqlj = true;
		getRoot().sqlj = true;
	}

	boolean hasSqlj() {
		return sqlj || getRoot().sqlj;
	}

	boolean isSqljJJ() {
		return getOption("-jj") != null;
	}

	public boolean addSqlCursor(SqlDeclareCursor c) {
		String n = c.getName().toUpperCase(Locale.US);
		// Cursor names are unique per Pcc, regardless of case; getCursor also looks in the
		// parents.
		if (cursors.containsKey(n)) {
			return false;
		}
		cursors.put(n, c);
		return true;
	}

	public SqlDeclareCursor getCursor(String name) {
		SqlDeclareCursor c = cursors.get(name.toUpperCase(Locale.US));
		if (c == null && parent != null && parent != this) {
			return parent.getCursor(name);
		}
		return c;
	}

	public boolean checkCursor(String name) {
		return getCursor(name) != null;
	}

	public void addResultSet(String decl) {
		getRoot().resultSets.add(decl);
	}

	String getSqljResultSetDeclaration() {
		StringBuffer sb = new StringBuffer();
		for (String s : getRoot().resultSets) {
			sb.append("   ").append(s).append(eol);
		}
		return sb.toString();
	}

	public void addIterator(String code) {
		getRoot().iterators.add(code);
	}

	public boolean addIterDeclaration(String decl) {
		return getRoot().iterDeclarations.add(decl);
	}

	public boolean iterDeclContains(String name) {
		for (String s : getRoot().iterDeclarations) {
			// This is a substring match: "c1" also matches a declaration that names "c10".
			if (s.indexOf(name) >= 0) {
				return true;
			}
		}
		return false;
	}

	public void addSqlDatabase(String name) {
		getRoot().sqlDatabases.add(name.toUpperCase(Locale.US));
	}

	public boolean isValidDatabase(String name) {
		return getRoot().sqlDatabases.contains(name.toUpperCase(Locale.US));
	}

	public boolean hasAnySqlDatabase() {
		return !getRoot().sqlDatabases.isEmpty();
	}

	/**
	 * Runs the SQLJ translator (.compiler.sqlj, default "sqlj") on the written .sqlj source; it
	 * writes the .java and compiles it into the output folder.
	 */
	void doSqljCompilation() throws GeneralErrorException {
		String translator = Config.getProperty3(".compiler.sqlj", "sqlj");
		List<String> cmd = new ArrayList<String>();
		cmd.add(translator);
		// -d= is passed only when there is an output folder; otherwise the translator's default
		// applies.
		if (outDir != null && outDir.length() > 0) {
			cmd.add("-d=" + outDir);
		}
		cmd.add(getProgName());
		ProcessBuilder pb = new ProcessBuilder(cmd);
		// The translator writes to the compiler's own console.
		pb.inheritIO();
		try {
			// A non-zero exit of the translator is a severe error.
			if (pb.start().waitFor() != 0) {
				throw new GeneralErrorException(E_CANNOT_OPEN, S_S_ERROR, 0, 0, getProgName(), tm.getFileName(), null, error);
			}
		} catch (IOException e) {
			throw new GeneralErrorException(E_CANNOT_OPEN, S_S_ERROR, 0, 0, getProgName(), tm.getFileName(), e, error);
		} catch (InterruptedException e) {
			// On interruption the flag is restored and no error is reported.
			Thread.currentThread().interrupt();
		}
	}

	// =====================================================================
	// other registrations

	public void addImport(String s) {
		getRoot().imports.add(s);
	}

	public void setHasSort() {
		hasSort = true;
		getRoot().hasSort = true;
	}

	boolean getHasSort() {
		return hasSort || getRoot().hasSort;
	}

	public boolean isEasyDBActivated() {
		return Config.getBooleanProperty(".compiler.easydb", false);
	}

	/** EasyLinkage 2 adds the service bridge to the linkage code, 3 both. */
	public boolean isServiceBridgeActivated() {
		int el = Config.getIntProperty(".compiler.easylinkage", 0);
		// The property is read at every call.
		return el == 2 || el == 3;
	}

	private static boolean isEasyLinkageActivated() {
		int el = Config.getIntProperty(".compiler.easylinkage", 0);
		// 1 or 3, or the property given as the boolean true.
		return el == 1 || el == 3 || Config.getBooleanProperty(".compiler.easylinkage", false);
	}

	/** The bodies of the EXEC HTML blocks (one list of lines each), by the index html.Exec reads. */
	public LinkedList getExternalExecLines() {
		return getRoot().externalExecLines;
	}

	/**
	 * A name that an EXEC macro defines as an expression (VariableName then uses getExecMacro's
	 * code). No macro definitions reach the compiler in this code base (see -exec=), so none.
	 */
	public boolean isExecMacro(Token t) {
		return false;
	}

	public String getExecMacro(Token t, TokenManager tm) {
		return null;
	}

	private SpecialNames getSpecialNames() {
		EnvironmentDivision env = getEnvironmentDivision();
		ConfigurationSection cs;
		return env != null && (cs = env.getConfigurationSection()) != null ? cs.getSpecialNames() : null;
	}

	/** The XML-SCHEMA names of SPECIAL-NAMES, in order (see getXmlSchemaFile). */
	public Token[] getXmlSchema() {
		SpecialNames sn = getSpecialNames();
		return sn != null && sn.xmlSchema != null ? sn.xmlSchema : new Token[0];
	}

	/** The file of each XML-SCHEMA: a literal Token or a VariableName. */
	public Object[] getXmlSchemaFile() {
		SpecialNames sn = getSpecialNames();
		return sn != null && sn.xmlSchemaFile != null ? sn.xmlSchemaFile : new Object[0];
	}

	public void addInlineDeclarationCode(String s) {
		inlineDeclarationCode.append(s);
	}

	protected String getInlineDeclarationCode() {
		return inlineDeclarationCode.toString();
	}

	public void addFinalizeCode(String s) {
		finalizeCode.append(s);
	}

	public String getFinalizeCode() {
		return finalizeCode.toString();
	}

	void setUserDefinedFinalize(boolean b) {
		userDefinedFinalize = b;
		if (parent != null && parent != this) {
			parent.userDefinedFinalize = b; // the class part the FINALIZE method belongs to
		}
	}

	public String getBeanCode() {
		StringBuffer sb = new StringBuffer();
		sb.append("   private EventObject $eventObject$;").append(eol);
		sb.append("   private CobolGUIJavaBean $eventSource$;").append(eol);
		sb.append("   public void setEventObject(EventObject eo) { $eventObject$ = eo; }").append(eol);
		sb.append("   public EventObject getEventObject() { return $eventObject$; }").append(eol);
		sb.append("   public void setEventSource(CobolGUIJavaBean jb) { $eventSource$ = jb; }").append(eol);
		sb.append("   public CobolGUIJavaBean getEventSource() { return $eventSource$; }").append(eol);
		return sb.toString();
	}

	/**
	 * Code that makes the LOCAL-STORAGE items reachable as $ls$ (see
	 * VariableDeclaration.getCobolClassPrefix): the storage object of the current call, or of
	 * the current method invocation.
	 */
	public void getLocalStorageCode(StringBuffer sb) {
		if (optionMS) {
			return;
		}
		// A program gets "_my_loc_stg_"; a method gets the same name behind its local data class.
		// With -jjms nothing is written.
		String c = (this instanceof CobolMethod ? ((CobolMethod) this).getLocalDataClass() : "") + "_my_loc_stg_";
		sb.append("      final ").append(c).append(" $ls$ = (").append(c).append(") Factory.")
				.append(this instanceof CobolMethod ? "peekMethodLocalStorage" : "peekCallLocalStorage").append("();")
				.append(eol);
	}

	/** The same for THREAD-LOCAL-STORAGE, as $tls$. */
	public void getThreadLocalStorageCode(StringBuffer sb) {
		if (optionMS) {
			return;
		}
		String c = (this instanceof CobolMethod ? ((CobolMethod) this).getLocalDataClass() : "") + "_my_thloc_stg_";
		sb.append("      final ").append(c).append(" $tls$ = (").append(c).append(") Factory.")
				.append(this instanceof CobolMethod ? "peekMethodThreadLocalStorage" : "peekCallThreadLocalStorage")
				.append("();").append(eol);
	}

	/**
	 * -ccmf (CALL like Micro Focus): literals passed to CALL are copied into items first (see
	 * Using); these are the helpers the generated code calls, built like the command-line
	 * linkage items of CobolProgram.
	 */
	String getCallBridgeMethodsCode() {
		StringBuffer sb = new StringBuffer();
		sb.append("   private static PicX _getVarAlphanum(int len, Object lit) {").append(eol);
		sb.append("      PicX v = Factory.getVarAlphanum(Factory.getMem(len),0,len,false,null,null,null,null,false,false);").append(eol);
		sb.append("      v.set(lit.toString());").append(eol);
		sb.append("      return v;").append(eol);
		sb.append("   }").append(eol);
		sb.append("   private static NumericVar _getVarNeg(CobolVar lit) {").append(eol);
		sb.append("      NumericVar v = Factory.getVarBinary(Factory.getMem(4),0,4,false,null,null,null,null,false,9,0,true,false,false,false);").append(eol);
		sb.append("      v.set(lit);").append(eol);
		sb.append("      return v;").append(eol);
		sb.append("   }").append(eol);
		sb.append("   private static NumericVar _getVarNotNeg(CobolVar lit) {").append(eol);
		sb.append("      NumericVar v = Factory.getVarBinary(Factory.getMem(4),0,4,false,null,null,null,null,false,9,0,false,false,false,false);").append(eol);
		sb.append("      v.set(lit);").append(eol);
		sb.append("      return v;").append(eol);
		sb.append("   }").append(eol);
		return sb.toString();
	}

	// =====================================================================
	// writing the Java source

	/**
	 * Package of the runtime types the generated code is built on: with -xms, whose storage is the
	 * pointer runtime's Memory (StorageSection, FileDescriptor), those of com.veltera.rts_n, else
	 * TYPES_PACKAGE, which the compiler itself looks its types up in.
	 */
	String getTypesPackage() {
		return getOption("-xms") != null ? "com.veltera.types_n" : TYPES_PACKAGE;
	}

	/** Package, imports and the file comment of a generated source. */
	void commonHeader(PrintWriter pw) {
		// Only the file name of the source, not its folder, goes in the comment.
		pw.println("// Generated by " + Version.getRelease() + " from " + new File(getSourceFileName()).getName());
		String pk = getPackageName();
		if (pk != null && pk.length() > 0) {
			pw.println("package " + pk + ";");
		}
		pw.println("import com.veltera.rts.*;");
		// the file verbs name the file layer's classes (CobolFile, CobolIOException) plainly
		pw.println("import com.veltera.io.*;");
		if (!getTypesPackage().equals(TYPES_PACKAGE)) {
			// the pointer runtime: its classes win over the same names in com.veltera.rts
			pw.println("import com.veltera.types_n.*;");
			String[] n = { "Factory", "ErrorBox", "GotoException", "NewRunUnitException", "Esql", "EsqlRuntime",
					"Functions", "FunctionArgs", "SNClass" };
			for (String c : n) {
				pw.println("import com.veltera.rts_n." + c + ";");
			}
			// the number values stay those of com.veltera.types
			pw.println("import com.veltera.types.CobolNum;");
		} else {
			pw.println("import com.veltera.types.*;");
		}
		pw.println("import com.veltera.gui.server.*;");
		if (getOption("-d") != null || getOption("-dx") != null) {
			pw.println("import com.veltera.debugger.*;");
		}
		pw.println("import java.util.EventObject;");
		if (hasSqlj()) {
			pw.println("import sqlj.runtime.ref.DefaultContext;");
			pw.println("import java.sql.*;");
		}
		for (String s : getRoot().imports) {
			// Registered imports may be given with or without the "import " word and the
			// semicolon.
			pw.println(s.startsWith("import ") ? s : "import " + s + ";");
		}
		pw.println();
	}

	/**
	 * $comp_flags$: the class name and the options it was compiled with (value options with
	 * their value), read by the runtime (Factory.info, C$ConvertBase) and the debugger.
	 */
	void compFlagsCheck(PrintWriter pw) {
		StringBuffer sb = new StringBuffer();
		sb.append('"').append(escapeString(getClassName())).append('"');
		if (options != null) {
			// Sorted, so $comp_flags$ lists the options in the same order on every run. Only
			// options that OptionList describes are kept.
			java.util.TreeSet<String> keys = new java.util.TreeSet<String>();
			for (java.util.Enumeration e = options.getAllKeys(); e.hasMoreElements();) {
				String k = (String) e.nextElement();
				if (OptionList.getOptionDesc(k) != null) {
					keys.add(k);
				}
			}
			for (String k : keys) {
				String v = options.getOption(k);
				// A value is kept only for keys ending in '=': -od= with out gives "-od=out",
				// while -g gives "-g".
				sb.append(",\"").append(escapeString(k + (v != null && k.endsWith("=") ? v : ""))).append('"');
			}
		}
		pw.println("   public static final String[] $comp_flags$={" + sb + "};");
	}

	/**
	 * The licence information some runtimes read from a $classUID$ field is not written: the
	 * runtime then checks the licence through Config when the program is loaded.
	 */
	void writeClassUID(PrintWriter pw) {
	}

	/**
	 * Called when the activation check fails to initialise (CobolProgram.doCode) before it is
	 * retried; nothing is written for it here, the retried check decides.
	 */
	void writeClassEEA() {
	}

	/**
	 * The VelteraClass methods the runtime checks at start (Version.checkVersion) and the
	 * compile time the debugger reads (get$Timestamp).
	 */
	String[] getVersionCode(boolean debug) {
		// A debug build requires the debugger's runtime version instead.
		return new String[] {
				"   public int velteraVersion() { return " + Version.getRequiredVersion() + "; }",
				"   public int velteraRequired() { return " + (debug ? Version.getDebugRequiredVersion() : Version.getRequiredVersion()) + "; }",
				"   public static long get$Timestamp() { return " + getTimestamp() + "L; }" };
	}

	/** Resource literals: they are read from the resource bundle when the class is loaded. */
	void writeResources(PrintWriter pw, boolean constPool) {
		String r = tm.declareResources(constPool);
		if (r.length() > 0) {
			pw.print(r);
		}
	}

	/** The alter table of the GO TO statements whose target ALTER changes. */
	void writeAlterTargets(PrintWriter pw) {
		HashSet<String> done = new HashSet<String>();
		for (Goto g : variableTargetGotos) {
			String v = g.getAlterVarName();
			// One field per alter variable, however many GO TOs share it. Its start value is the
			// first target, or -1 when there is none.
			if (v != null && done.add(v)) {
				int[] to = g.getToNums();
				pw.println("   private int " + v + " = " + (to != null && to.length > 0 ? to[0] : -1) + ";");
			}
		}
	}

	void writeBeanCode(PrintWriter pw) {
		pw.print(getBeanCode());
	}

	/** Lines of initialization code per generated initializer (a method is limited to 64K). */
	private static final int INIT_CHUNK = 400;

	/**
	 * Writes the code that initializes the data (fixed variables first): an initializer block of
	 * the class (static for a factory), or, when innerPrefix is given, a chain of inner classes
	 * innerPrefix+N, each extending the previous one and running its part of the code in its
	 * constructor. Returns the next inner class number, or innerCounter when not split.
	 */
	int writeDeclaration(PrintWriter pw, StringBuffer initializeData, StringBuffer defineCompvars,
			boolean isStatic, int innerCounter, String innerPrefix, boolean debug, boolean debugExt) {
		pw.print(getInlineDeclarationCode());
		for (String s : getRoot().iterDeclarations) {
			pw.println(s);
		}
		for (String s : getRoot().iterators) {
			pw.println(s);
		}
		String code = (defineCompvars != null ? defineCompvars.toString() : "")
				+ (initializeData != null ? initializeData.toString() : "");
		// Without a prefix, or with a negative counter, everything goes into one initializer
		// block.
		if (innerCounter < 0 || innerPrefix == null) {
			pw.println("   " + (isStatic ? "static " : "") + "{");
			pw.print(code);
			pw.println("   }");
			return innerCounter;
		}
		// Split on line ends; the -1 limit keeps a trailing empty line.
		String[] lines = code.split("\r?\n", -1);
		int i = 0;
		// At least one class is written, even when the code is empty.
		do {
			pw.print("   " + (isStatic ? "static " : "") + "public class " + innerPrefix + innerCounter);
			if (innerCounter > 0) {
				pw.print(" extends " + innerPrefix + (innerCounter - 1));
			}
			if (debug) {
				pw.print(" implements VelteraDebugger");
			}
			// This is written only after " implements", so debugExt needs debug.
			if (debugExt) {
				pw.print(", VelteraDebuggerExtension");
			}
			pw.println(" {");
			pw.println("   public " + innerPrefix + innerCounter + "() {");
			for (int n = 0; n < INIT_CHUNK && i < lines.length; n++, i++) {
				pw.println(lines[i]);
			}
			pw.println("   }");
			pw.println("   }");
			innerCounter++;
		} while (i < lines.length);
		return innerCounter;
	}

	/**
	 * Writes the literal pool (declared once per class); with the split flag the pool goes into
	 * a chain of _CONST classes and the number of the last one is returned.
	 */
	protected int writeLiterals(PrintWriter pw, boolean constPool) {
		// A one-element array serves as out parameter for the number of the last _CONST class.
		int[] last = new int[1];
		pw.print(tm.declareLiterals(getClassName(), getSplitFlag(), last, constPool));
		return last[0];
	}

	void declareFinalize(PrintWriter pw, String indent) {
		pw.print(declareFinalize(indent));
	}

	String declareFinalize(String indent) {
		StringBuffer sb = new StringBuffer();
		declareFinalize(sb, indent);
		return sb.toString();
	}

	public static void declareFinalize(StringBuffer sb, String indent) {
		sb.append(indent).append("public void finalize() {").append(eol);
	}

	void writeTrailer(PrintWriter pw) {
		// Debug infos go only into the outermost program's class, and only when statements were
		// recorded.
		if (getOption("-d") != null && getEnclosingProgram() == null && !getRoot().lines.isEmpty()) {
			writeDebugInfos(pw);
		}
		if (getOption("-g") != null && getEnclosingProgram() == null) {
			writeSMAPInfos(pw);
		}
		pw.println("}");
	}

	/**
	 * -g: the source files in the order of their file index (the line markers name them by it),
	 * the main source, the copy files and, when recorded (-d), the statements and paragraphs, as
	 * the markers SMAPGenerator reads from this source after javac to put them in the class.
	 */
	private void writeSMAPInfos(PrintWriter pw) {
		Pcc root = getRoot();
		pw.print("/*!#S");
		// Listed in file-index order, so position n names file index n.
		for (Object o : tm.getAllPreProcessors()) {
			// Paths use '/' on every platform, so the markers read the same wherever they were
			// written.
			pw.print(((PreProcessor) o).getFileName().replace(File.separatorChar, '/') + ";");
		}
		pw.println("*/");
		pw.println("/*!#M" + tm.getFileName().replace(File.separatorChar, '/') + "*/");
		// parent, line, copy file, parent index, index: in the order SMAPGenerator writes them
		pw.print("/*!#C");
		for (Object o : tm.getCopyFiles()) {
			CopyBookDesc c = (CopyBookDesc) o;
			pw.print(c.getParentName().replace(File.separatorChar, '/') + "," + c.getParentLineNumber() + ","
					+ c.getName().replace(File.separatorChar, '/') + "," + c.getParentIndex() + "," + c.getIndex()
					+ ";");
		}
		pw.println("*/");
		if (!root.lines.isEmpty()) {
			pw.print("/*!#L");
			for (StatementDesc sd : root.lines) {
				pw.print(sd.getLineNumber() + "," + sd.getFileIndex() + "," + sd.getParagraphId() + ","
						+ (sd.isDeclaratives() ? '1' : '0') + ";");
			}
			pw.println("*/");
			pw.print("/*!#P");
			for (ParagraphDesc pd : root.paragraphs) {
				pw.print((pd.getMethodName() != null ? pd.getMethodName() : "") + "," + pd.getName() + ","
						+ pd.getLine() + "," + pd.getFileIndex() + "," + (pd.isInDeclaratives() ? '1' : '0') + ","
						+ pd.getIdNumber() + "," + (pd.isSection() ? '1' : '0') + ";");
			}
			pw.println("*/");
		}
	}

	/**
	 * -d: the statements, paragraphs and copy files of the source, for the debugger
	 * (DebugSMAPReader): $debugInfos$ holds them deflated in Base64, in the order it reads them.
	 * Verb, Paragraph and Perform record them in the root (see addLine).
	 */
	private void writeDebugInfos(PrintWriter pw) {
		Pcc root = getRoot();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (DataOutputStream out = new DataOutputStream(new DeflaterOutputStream(bytes))) {
			out.writeUTF(File.separator);
			out.writeUTF(File.pathSeparator);
			out.writeInt(root.lines.size());
			for (StatementDesc sd : root.lines) {
				out.writeInt(sd.getLineNumber());
				// File indexes are written in 16 bits.
				out.writeShort(sd.getFileIndex());
				out.writeInt(sd.getParagraphId());
				out.writeBoolean(sd.isDeclaratives());
			}
			out.writeInt(root.paragraphs.size());
			for (ParagraphDesc pd : root.paragraphs) {
				out.writeUTF(pd.getMethodName() != null ? pd.getMethodName() : "");
				out.writeUTF(pd.getName());
				out.writeInt(pd.getLine());
				out.writeShort(pd.getFileIndex());
				out.writeBoolean(pd.isInDeclaratives());
				out.writeInt(pd.getIdNumber());
				out.writeBoolean(pd.isSection());
			}
			// the main source as the statements name it (Verb.getCodeDebug), then no level 78 items
			out.writeUTF(tm.getFileName().replace(File.separatorChar, '/'));
			out.writeInt(0);
			Vector copies = tm.getCopyFiles();
			out.writeInt(copies.size());
			for (Object o : copies) {
				CopyBookDesc c = (CopyBookDesc) o;
				out.writeUTF(c.getParentName());
				out.writeInt(c.getParentLineNumber());
				out.writeUTF(c.getName());
				out.writeShort(c.getParentIndex());
				out.writeShort(c.getIndex());
			}
			out.writeLong(getTimestamp());
		} catch (IOException e) {
			// The streams write to memory; the IOException is rethrown unchecked.
			throw new IllegalStateException(e);
		}
		String b64 = new String(com.veltera.rts.Base64.encode(bytes.toByteArray()));
		// a string constant holds at most 65535 bytes
		pw.print("   public static final String $debugInfos$ = String.join(\"\"");
		// Base64 is ASCII, so 60000 characters are 60000 bytes in the class file, below the
		// 65535-byte limit. 130000 characters give three pieces, joined when the class is
		// initialised.
		for (int i = 0; i < b64.length(); i += 60000) {
			pw.print(", \"" + b64.substring(i, Math.min(b64.length(), i + 60000)) + "\"");
		}
		pw.println(");");
	}

	// =====================================================================
	// IPcc views

	public String getProgramName() {
		return getProgName();
	}
}
