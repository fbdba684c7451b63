/*
 * Turns the item tree of one data section into Java source. It produces field declarations, a
 * constructor or initializer that registers each item with a CobolVarHelper, and a createVars
 * method that binds each field to its registered variable. A non-screen section goes through three
 * passes over the same Vd tree: write declares, writeInit registers, writeCreateVars binds. Copy
 * markers on each item push and pop FileObjects, so code lands in one class per copy file, and the
 * file stack and copy-marker position are restored between passes so all three see the same
 * nesting. Root groups get their own class files, and level-01 screen groups get ScreenGroup
 * classes. LineNumberWriter cuts long method bodies into chained init_N methods numbered by a
 * counter shared inside one generator.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IDataSection;
import com.veltera.rts.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;
import java.util.function.Supplier;

/**
 * Generates the Java classes and code holding the variables of the data sections of a program.
 */
public class MSVariableGenerator {
	/**
	 * Set when the system property msvariablegenerator.debug equals "1"; then every
	 * LineNumberWriter keeps an in-memory copy of what it writes, which its toString returns.
	 */
	private static final boolean debug = "1".equals(System.getProperty("msvariablegenerator.debug","0"));

	/**
	 * Java reserved words plus the literals true, false and null; a derived package name that
	 * matches one gets a leading underscore, both in the constructor and in getFileObject.
	 */
	private static final java.util.Set<String> javaKeywords;
	static {
		java.util.Set<String> set = new java.util.HashSet<String>();
		set.add("abstract");
		set.add("assert");
		set.add("boolean");
		set.add("break");
		set.add("byte");
		set.add("case");
		set.add("catch");
		set.add("char");
		set.add("class");
		set.add("const");
		set.add("continue");
		set.add("default");
		set.add("do");
		set.add("double");
		set.add("else");
		set.add("enum");
		set.add("extends");
		set.add("false");
		set.add("final");
		set.add("finally");
		set.add("float");
		set.add("for");
		set.add("goto");
		set.add("if");
		set.add("implements");
		set.add("import");
		set.add("instanceof");
		set.add("int");
		set.add("interface");
		set.add("long");
		set.add("native");
		set.add("new");
		set.add("null");
		set.add("package");
		set.add("private");
		set.add("protected");
		set.add("public");
		set.add("return");
		set.add("short");
		set.add("static");
		set.add("strictfp");
		set.add("super");
		set.add("switch");
		set.add("synchronized");
		set.add("this");
		set.add("throw");
		set.add("throws");
		set.add("transient");
		set.add("true");
		set.add("try");
		set.add("void");
		set.add("volatile");
		set.add("while");
		javaKeywords = java.util.Collections.unmodifiableSet(set);
	}
	
	/**
	 * Names of the static nested classes that getVarsCode emits for local-storage and
	 * thread-local-storage sections.
	 */
	public static final String LSS_CLASS = "LocalStorageSection";
	public static final String TLSS_CLASS = "ThreadLocalStorageSection";
	/**
	 * Object names returned by getSectionObjectName for the two storage-section kinds.
	 */
	public static final String LSS_OBJ = "$lss$";
	public static final String TLSS_OBJ = "$tlss$";
	/**
	 * Name of the PicX field that each root-group class declares and, in its createVars, binds to
	 * the group as a whole.
	 */
	public static final String GROUP_OBJ = "$group$";
	public static final String NUM_OBJ = "Num";
	public static final String STR_OBJ = "Str";
	static final String FLD_PFX = "";

	/** Placeholder replaced by the number of the generated init method.*/
	private static final String PROG_KEY = "$prog$";

	/**
	 * Section kinds accepted by generateVars; SCREEN_SECTION takes the screen path, the others go
	 * through getVarsCode, where working storage and linkage suffix the createVars method with WS
	 * or LS.
	 */
	public enum Type {
		WORKING_STORAGE_SECTION,
		LINKAGE_SECTION,
		LOCAL_STORAGE_SECTION,
		THREAD_LOCAL_STORAGE_SECTION,
		SCREEN_SECTION
	}
	
	/**
	 * Wraps a PrintWriter and counts newlines so a long generated method body can be cut into
	 * chained private methods. At a cut it writes text with PROG_KEY replaced by the next value of
	 * the shared counter; that text ends the current method with a call to init_N and opens
	 * init_N. The text passes cvh and cvhext (or the screen parameters), so a cut is valid only
	 * where those are in scope.
	 */
	private static class LineNumberWriter {
		final PrintWriter pw;
		StringWriter swtmp;
		PrintWriter pwtmp;
		int lineNumber;
		/**
		 * Integer.MAX_VALUE means no cut happens until init is called with a real limit.
		 */
		int maxLines = Integer.MAX_VALUE;
		final String text;
		/**
		 * One-element array shared by reference, so every writer holding it takes the next number
		 * in a single rising sequence.
		 */
		final int[] prog;
		/** 
		 * Contructor with PrintWriter.
		 * @param pw the writer to be used
		 */			
		LineNumberWriter(PrintWriter pw, String text, int[] prog) {
			// In debug mode a second writer over a StringWriter receives the same text.
			this.pw = pw;
			if (debug) {
				swtmp = new StringWriter();
				pwtmp = new PrintWriter(swtmp);
			}
			this.text = text;
			this.prog = prog;
		}
		/** 
		 * Init the properties used to change the program, every 1000 lines.
		 */			
		void init() {
			init(1000);
		}
		/** 
		 * Init the properties used to change the program.
		 * @param maxLines the line for which the program must be changed
		 */			
		void init(int maxLines) {
			// Resetting the count makes lines count from this call, so callers invoke init right
			// after opening a method whose locals the cut text relies on.
			lineNumber = 0;
			this.maxLines = maxLines;
		}
		/** 
		 * Like PrintWriter.print but does a check for changing the program.
		 */			
		void print(String str) {
			// lineNumber counts newlines since init, and a cut happens at the newline met while it
			// already equals maxLines. With maxLines 2, the first two newlines raise the count to
			// 2; the third writes everything up to and including itself, then the cut text, and
			// resets the count. Each piece therefore holds maxLines plus one lines.
			char[] cs = str.toCharArray();
			int len = cs.length;
			int last = 0;
			for (int i = 0; i < len; i++) {
				if (cs[i] == '\n') {
					if (lineNumber == maxLines) {
						pw.print(str.substring(last, i + 1));
						pw.println(text.replace(PROG_KEY, "" + ++prog[0]));
						if (debug) {
							pwtmp.print(str.substring(last, i + 1));
							pwtmp.println(text.replace(PROG_KEY, "" + ++prog[0]));
						}
						lineNumber = 0;
						last = ++i;
					} else {
						lineNumber++;
					}
				}
			}
			// Writes the rest after the last cut, including a partial last line that continues in
			// the next print call.
			pw.print(str.substring(last));
			if (debug) {
				pwtmp.print(str.substring(last));
			}
		}
		/** 
		 * Like PrintWriter.println but does a check for changing the program.
		 */			
		void println(String str) {
			// Appending Verb.eol here lets print count this line's end, so println can trigger a
			// cut.
			print(str + Verb.eol);
		}
		/** 
		 * Closes the underlying writers.
		 */			
		void close() {
			pw.close();
			if (debug) {
				pwtmp.close();
			}
		}
		/** {@inheritDoc}
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			// Returns the written text only in debug mode, otherwise Object's default form.
			return debug ? swtmp.toString() : super.toString();
		}
	}
	
	/**
	 * Node of the section tree passed to generateVars: one declaration plus its subordinate nodes.
	 * hasRealChildren selects group handling in every pass. The deferred fields hold one generated
	 * line and the writer it must go to. writeInit and writeCreateVars fill them on a parent when
	 * a copy object must be created after that parent's entry, then print and clear them once the
	 * parent's entry is done.
	 */
	public static class Vd {
		final VariableDeclaration var;
		Vector<Vd> children;
		boolean hasRealChildren;
		String deferredInitCode;
		LineNumberWriter deferredInitOut;
		String deferredCreateCode;
		LineNumberWriter deferredCreateOut;
		Vd(VariableDeclaration var) {
			this.var = var;
		}
		public String toString() {
			// A node with no declaration prints as <void>.
			return var != null ? var.toString() : "<void>";
		}
	}
	
	/**
	 * Output state for one target class: the main program at index 0, or one copy file combined
	 * with its REPLACING text. out is a stack because a root group pushes its own writer while its
	 * children are written, so peek gives the writer currently receiving this file's text.
	 * className, suffix and fieldName name the copy class and the field holding it in the
	 * enclosing class; pkgName is the subpackage for that copy's root-group classes.
	 */
	private static class FileObject {
		String replacing;
		String suffix;
		java.util.Stack<LineNumberWriter> out = new java.util.Stack<LineNumberWriter>();
		final int index;
		String className;
		String fieldName;
		String pkgName;
		FileObject(int index) {
			this.index = index;
		}
	}
	/**
	 * Keyed by "null" for the program and by file name plus ",replacing" for copies. The same copy
	 * with different REPLACING text therefore gets a separate class, while an identical one reuses
	 * its FileObject.
	 */
	private Map<String, FileObject> fileObjs = new HashMap<String, FileObject>();
	private final Pcc pcc;
	private Vector<PreProcessor> allPPs;
	/**
	 * Shared by every LineNumberWriter this generator creates for program, copy, group and screen
	 * classes.
	 */
	private int[] prog = new int[1];
	/**
	 * The top entry receives code for the item being processed; COPY_OPEN markers push, and any
	 * other marker pops.
	 */
	private Stack<FileObject> fileStack = new Stack<FileObject>();
	/**
	 * Last item handled by write at any depth; it is kept across calls and checked when a level 01
	 * or 77 item is reached.
	 */
	private Vd lastVar;
	/**
	 * Directory and class-name pairs for every class this generator writes, exposed through
	 * getClassToBeRemoved.
	 */
	final private List<String[]> classToBeRemoved;
	private String od;
	private final boolean cp;
	private final boolean dpc;
	private final String COPY_PKG;
	private final String UI_PKG;
	private final String typesPkg;
	private final String genPkg;
	private final String pkgName;
	private final String path;
	private final int options;
	/**
	 * Values for the low four bits of options, under _DC_MASK. At most one is added, picked by the
	 * first matching compiler option in the constructor's order. The flags from _CP upward are
	 * separate bits and can be combined.
	 */
	static final int _DCI = 1;
	static final int _DCM = 2;
	static final int _DCMI = 3;
	static final int _DCII = 4;
	static final int _DCD = 5;
	static final int _DCDM = 6;
	static final int _DCN = 7;
	static final int _DCB = 8;
	static final int _DCR = 9;
	static final int _DCV = 10;
	static final int _DC_MASK = 15;
	static final int _CP = 16;
	static final int _CV = 32;
	static final int _DZ = 64;
	static final int _DPNTCO = 128;
	static final int _D64 = 256;

	/**
	 * Static, so it is set on the first getFileObject call in the process and shared by all
	 * generators; a copy class file modified at or after it is not rewritten.
	 */
	static long timestamp;
	/** 
	 * Contructor with Pcc.
	 * @param pcc the Pcc to be used
	 * @throws GeneralErrorException if the copy package is not a valid Java identifier
	 */			
	public MSVariableGenerator(Pcc pcc) throws GeneralErrorException {
		this.pcc = pcc;
		classToBeRemoved = new ArrayList<String[]>();
		File script = new File(this.pcc.getProgName());
		// Records the program's own class for removal as its directory and its name minus the last
		// five characters, so PAYROLL.java gives PAYROLL. A name shorter than five characters
		// makes substring throw.
		classToBeRemoved.add(new String[] { script.getParent(), script.getName().substring(0, script.getName().length() - 5) });
		COPY_PKG = Config.getProperty3("veltera.compiler.jjms.copy_package", "common");
		UI_PKG = Config.getProperty3("veltera.compiler.jjms.ui_package", "ui");
		// Built as a supplier so one error can be thrown either for an empty copy package or for
		// any character that cannot appear in a Java identifier. A dotted value fails at the dot,
		// so the copy package is a single name segment.
		Supplier<GeneralErrorException> ex = () -> new GeneralErrorException(ErrorsNumbers.E_INVALID_CONF_VALUE, ErrorsNumbers.S_S_ERROR, 1, 0, "veltera.compiler.jjms.copy_package = " + COPY_PKG, this.pcc.getSourceFileName(), null, this.pcc.getErrors());
		if (COPY_PKG.length() == 0 || !Character.isJavaIdentifierStart(COPY_PKG.charAt(0))) {
			throw ex.get();
		}
		for (int i = 1; i < COPY_PKG.length(); i++) {
			if (!Character.isJavaIdentifierPart(COPY_PKG.charAt(i))) {
				throw ex.get();
			}
		}
		allPPs = this.pcc.getTokenManager().getAllPreProcessors();
		// A comma decimal point sets dpc, which adds _DPNTCO to options.
		dpc = this.pcc.getTokenManager().getDecimalPoint() == ',';
		cp = pcc.getOption("-cp") != null;
		// -cp switches the types and generator packages that every generated class imports.
		if (cp) {
			typesPkg = "com.veltera.types_n";
			genPkg = "com.veltera.java.generator_n";
		} else {
			typesPkg = "com.veltera.types";
			genPkg = "com.veltera.java.generator";
		}
		int opts = 0;
		if (cp) opts += _CP;
		if (dpc) opts += _DPNTCO;
		// Example: with -cp, -dcm and -dz, options is 16 + 2 + 64 = 82; if -dci and -dcm are both
		// given, only -dci counts. The resulting number is written verbatim into generated helper
		// calls.
		if (pcc.getOption("-dci") != null) opts += _DCI;
		else if (pcc.getOption("-dcm") != null) opts += _DCM;
		else if (pcc.getOption("-dcmi") != null) opts += _DCMI;
		else if (pcc.getOption("-dcii") != null) opts += _DCII;
		else if (pcc.getOption("-dcd") != null) opts += _DCD;
		else if (pcc.getOption("-dcdm") != null) opts += _DCDM;
		else if (pcc.getOption("-dcn") != null) opts += _DCN;
		else if (pcc.getOption("-dcb") != null) opts += _DCB;
		else if (pcc.getOption("-dcr") != null) opts += _DCR;
		else if (pcc.getOption("-dcv") != null) opts += _DCV;
		if (pcc.getOption("-cv") != null) opts += _CV;
		if (pcc.getOption("-dz") != null) opts += _DZ;
		if (pcc.getOption("-d64") != null) opts += _D64;
		options = opts;
		String sourceFileName = this.pcc.getSourceFileName();
		// Strips any extension before deriving the package. src/Case.cbl gives Case, getClassName
		// keeps Case, lower-casing gives case, and the keyword check turns it into _case.
		int index = sourceFileName.lastIndexOf('.');
		if (index >= 0) {
			sourceFileName = sourceFileName.substring(0, index);
		}
		String pkg = getClassName(new File(sourceFileName).getName()).toLowerCase();
		if (javaKeywords.contains(pkg)) {
			pkg = "_" + pkg;
		}
		pkgName = pkg;
		od = pcc.outDir;
		// Falls back to the source file's directory, and then to the current directory when the
		// source name has no parent.
		if (od == null || od.length() == 0) {
			od = new File(this.pcc.getSourceFileName()).getParent();
			if (od == null) {
				od = ".";
			}
		}
		path = od + File.separator + pkgName + File.separator;
		// Program-package classes for root groups and screens are written below this directory.
		new File(path).mkdirs();
	}
	
	/** 
	 * Getter of classToBeRemoved property.
	 * @return the classToBeRemoved
	 */			
	List<String[]> getClassToBeRemoved() {
		return classToBeRemoved;
	}

	/**
	 * Entry point for one section; any exception is printed and an empty string returned.
	 * Generated code goes through the FileObject writers, and the returned string comes from a
	 * buffer those methods leave empty.
	 */
	public String generateVars(Type type, Vector<Vd> vars) {
		try {
			if (type == Type.SCREEN_SECTION) {
				return getScreenVarsCode(vars);
			} else {
				return getVarsCode(type, vars);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	private String getScreenVarsCode(Vector<Vd> vars) throws Exception {
		StringBuffer sb = new StringBuffer();
		// Index 0 selects the program's writer; cutting stays off while the screen fields are
		// declared at class level.
		FileObject fileObj = getFileObject(0, null, null);
		fileStack.push(fileObj);
		LineNumberWriter out = fileObj.out.peek();
		out.init(Integer.MAX_VALUE);
		StringBuffer sbInit = new StringBuffer();
		// writeScreen prints declarations to out and collects construction statements in sbInit,
		// which is then emitted inside an instance initializer block.
		writeScreen(vars, "   ", out, sbInit);		
		out.println("   {");
		// phlp and the GUI program name come first in the block, so they are set before the
		// collected statements run.
		out.println("      final PictureHelper phlp = new PictureHelper(" + options + ");");
		out.println("      ScrFactory.getGUIEnviroment().setProgName(\"" + pcc.getClassName() + "\");");
		out.print(sbInit.toString());
		out.println("   }");
		
		return sb.toString();
		
	}
	
	/**
	 * Runs the three passes for a non-screen section in a fixed order. Each copy class depends on
	 * that order: write opens the class, writeInit opens its constructor, and writeCreateVars
	 * closes the constructor and opens createVars. The loop at the end closes createVars and the
	 * class.
	 */
	private String getVarsCode(Type type, Vector<Vd> vars) throws Exception {
		StringBuffer sb = new StringBuffer();
		FileObject fileObj = getFileObject(0, null, null);
		fileStack.push(fileObj);
		LineNumberWriter out = fileObj.out.peek();
		out.init(Integer.MAX_VALUE);
		String className = null;
		String suffix = "";
		String ind = "";
		// Local and thread-local storage are wrapped in a static nested class one indent deeper.
		// Working storage and linkage write into the program class directly, through an instance
		// initializer and a createVars method suffixed WS or LS.
		switch (type) {
		case LOCAL_STORAGE_SECTION:
			className = LSS_CLASS;
			ind = "   ";
			break;
		case THREAD_LOCAL_STORAGE_SECTION:
			className = TLSS_CLASS;
			ind = "   ";
			break;
		case WORKING_STORAGE_SECTION:
			suffix = "WS";
			break;
		case LINKAGE_SECTION:
			suffix = "LS";
			break;
		}
		if (className != null) {
			out.println("   public static class " + className + " {");
		}
		// The copy-marker position and the file stack are saved before write and restored before
		// each later pass, so every pass sees the same COPY_OPEN and close markers and the same
		// nesting.
		int startIdx = pcc.tm.copyInfoStartIdx; 
		Stack<FileObject> outClone = cloneFileStack(fileStack);
		write(vars, ind + "   ");
		if (className != null) {
			out.println(ind + "   public " + className + "(CobolVarHelper cvh) {");
		} else {
			out.println(ind + "   {");
			// Example: for working storage with options 82 this emits
			// CobolVarHelper.getSectionHelper("WORKING_STORAGE_SECTION", 82), the name coming from
			// the enum's toString.
			out.println(ind + "      final CobolVarHelper cvh = CobolVarHelper.getSectionHelper(\"" + type + "\", " + options + ");");
		}
		out.println(ind + "      final CobolVarExternalHelper cvhext = cvh.getExternalHelper();");
		// Cutting starts only here, after cvh and cvhext are declared, because the cut text passes
		// both to init_N.
		out.init();
		fileStack = cloneFileStack(outClone);
		pcc.tm.copyInfoStartIdx = startIdx;
		writeInit(vars, null, ind + "      ");
		// The constructor or initializer ends by calling createVars, so every item is registered
		// before any field is bound.
		out.println(ind + "      this.createVars" + suffix + "(cvh);");
		out.println(ind + "   }");
		out.println(ind + "   private void createVars" + suffix + "(final CobolVarHelper cvh) {");
		out.println(ind + "      final CobolVarExternalHelper cvhext = cvh.getExternalHelper();");
		fileStack = cloneFileStack(outClone);
		pcc.tm.copyInfoStartIdx = startIdx;
		writeCreateVars(vars, null, ind + "      ");
		out.println(ind + "   }");
		if (className != null) {
			out.println(ind + "}");
		}
		// Each copy class still has its createVars method and class body open; the program writer
		// at index 0 is left open for the caller.
		for (FileObject fo : fileObjs.values()) {
			if (fo.index > 0) {
				out = fo.out.peek();
				out.println("   }");
				out.println("}");
				out.close();
			}
		}
		return sb.toString();		
	}
	
	/** 
	 * Build a className from CopyName.
	 * @param copyName the CopyName
	 * @return the generated className
	 */		
	public static String getClassName(String copyName) {
		// Upper-cases the first character and the one after each dot, lower-cases the rest, and
		// turns characters not allowed in Java identifiers into underscores; cust-rec.cpy gives
		// Cust_recCpy. A dot followed by exactly one last character ends the loop, so a.b gives A.
		// A leading character that cannot start an identifier gets an underscore before it, so
		// 9abc gives _9abc.
		StringBuffer name = new StringBuffer();
		char[] cs = copyName.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			boolean first = i == 0;
			if (first && !Character.isJavaIdentifierStart(cs[i])) name.append('_');
			if (cs[i] == '.') {
				first = true;
				if (++i == cs.length - 1) {
					break;
				}
			}
			if (Character.isJavaIdentifierPart(cs[i])) {
				name.append(first ? Character.toUpperCase(cs[i]) : Character.toLowerCase(cs[i]));
			} else {
				name.append('_');
			}
		}
		return name.toString();
	}
	
	/** 
	 * Build a univoque namefrom CopyName.
	 * @param copyName the CopyName
	 * @param ind the index
	 * @return the univoque name
	 */		
	public static String getDeclUnivoqueName(String copyName, int ind) {
		// Lower-cases letters, and drops a hyphen or underscore followed by a letter while
		// upper-casing that letter: CUST-NAME gives custName and 1ST-X gives _1stX. A hyphen or
		// underscore at the end or before a non-letter becomes Pcc.hyphenRepl. A positive ind is
		// appended after Pcc.identifierSep, so repeated names stay distinct.
		StringBuffer univoqueName = new StringBuffer();
		char[] cs = copyName.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			if (i == 0 && Character.isDigit(cs[i])) {
				univoqueName.append('_');
			}
			if (cs[i] == '-' || cs[i] == '_') {
				if (i < cs.length - 1 && Character.isLetter(cs[i + 1])) {
					i++;
					univoqueName.append(Character.toUpperCase(cs[i]));
				} else {
					univoqueName.append(Pcc.hyphenRepl);
				}
			} else {
				univoqueName.append(Character.toLowerCase(cs[i]));
			}
		}
		if (ind > 0) {
			univoqueName.append(Pcc.identifierSep).append(ind);
		}
		return univoqueName.toString();
	}
	
	private FileObject getFileObject(int fileIndex, String fileName, String replacing) throws Exception {
		return getFileObject(fileIndex, fileName, replacing, false);
	}
	
	private FileObject getFileObject(int fileIndex, String fileName, String replacing, boolean incr) throws Exception {
		// The program always maps to "null" and a copy to its file name; REPLACING text is
		// appended after a comma.
		String key = fileIndex == 0 ? "null" : fileName;
		if(replacing != null) {
			key += "," + replacing;
		}
		// originalts holds the value from before this call, so the first call in the process sees
		// 0, and only later calls compare against a real time.
		long originalts = timestamp;
		if(timestamp == 0L) {
			timestamp = System.currentTimeMillis();
		}
		FileObject fileObj = fileObjs.get(key);
		String suffix = "";
		String className = null;
		// With incr, an already open copy class is closed, written out and popped off the file
		// stack. A new FileObject with suffix $0 replaces it under the same key, giving a
		// continuation class such as CustCpy$0.
		if(fileIndex != 0 && incr && fileObj != null) {
			LineNumberWriter out = fileObj.out.peek();
			out.println("   }");
			out.println("}");
			out.close();
			fileStack.pop();
			fileObj = null;
			suffix = "$0";
		}
		if (fileObj == null) {
			fileObj = new FileObject(fileIndex);
			fileObj.suffix = suffix;
			fileObj.replacing = replacing;
			// The program's writer is its progFile, with cut text that chains init_N methods
			// taking cvh and cvhext.
			if(fileIndex == 0) {
				String init = "         init_" + PROG_KEY + "(cvh, cvhext);" + Verb.eol + "      }" + Verb.eol + "      private void init_" + PROG_KEY + "(CobolVarHelper cvh, CobolVarExternalHelper cvhext) {";
				fileObj.out.push(new LineNumberWriter(pcc.getCobolProgram().progFile, init, prog));
			} else {
				className = getClassName(fileName);
				if (replacing != null) {
					// The hex hashCode of the REPLACING text is appended to the class name, so
					// each distinct replacement gets its own class; equal hash codes give the same
					// name.
					String md5 = Integer.toHexString(replacing.hashCode());
					className += "$" + md5;
				}
				File fDir = new File(od + File.separator + COPY_PKG);
				classToBeRemoved.add(new String[] { fDir.getPath(), className + suffix });
				if (!fDir.exists()) {
					fDir.mkdirs();
				}
				String javaFilePath = fDir.getPath() + File.separator + className + suffix + ".java";
				File javaFile = new File(javaFilePath);
				// A class file written at or after the stored timestamp is kept as it is. Its text
				// goes to an OutputStream that discards every byte, so all three passes run
				// unchanged without rewriting the file.
				if(javaFile.exists() && javaFile.lastModified() >= originalts) {
					fileObj.out.push(new LineNumberWriter(new PrintWriter(new OutputStream() {
						@Override
						public void write(int b) throws IOException {
						}
					}), "", prog));
				} else {
					String init = "         init_" + PROG_KEY + "(cvh, cvhext);" + Verb.eol + "      }" + Verb.eol + "      private void init_" + PROG_KEY + "(CobolVarHelper cvh, CobolVarExternalHelper cvhext) {";
					fileObj.out.push(new LineNumberWriter(PreProcessor.newPrintWriter(javaFilePath, true), init, prog));
				}
				// The copy's root-group subpackage is the class name lower-cased with $ replaced
				// by _, so CustCpy$1a2b gives custcpy_1a2b.
				fileObj.pkgName = className.toLowerCase().replace('$', '_');
			}
			if (className != null) {
				// CustCpy becomes the field name custCpy.
				fileObj.fieldName = Character.toLowerCase(className.charAt(0)) + className.substring(1);
			}
			fileObj.className = className;
			if (javaKeywords.contains(fileObj.pkgName)) {
				fileObj.pkgName = "_" + fileObj.pkgName;
			}
			// Only copy classes get a package, imports, optional @Replacing annotation and class
			// header here. The class is left open for write's fields and writeInit's constructor.
			if (fileIndex > 0) {
				LineNumberWriter out = fileObj.out.peek();
				out.println("package " + COPY_PKG + ";");
				out.println("import " + typesPkg + ".*;");
				out.println("import com.veltera.java.*;");
				out.println("import " + genPkg + ".*;");
				if (fileObj.replacing != null) {
					out.println("@Replacing(replacingString = \"" + fileObj.replacing + "\")");
				}
				out.println("public class " + className + suffix + " extends VarGroup {");
			}
			fileObjs.put(key, fileObj);
		}
		return fileObj;
	}
	
	/**
	 * Third pass: emits statements that fetch each registered item from its helper by name and
	 * store it in its field. It walks the same tree and copy markers as write and writeInit and
	 * writes into createVars, or into the copy classes' createVars methods it opens.
	 */
	private void writeCreateVars(Vector<Vd> vars, Vd parent, String ind) throws Exception {
		Vd var;
		for (int i = 0; i < vars.size(); i++) {
			var = vars.elementAt(i);
			Token[] copyInfos = pcc.tm.getCopyInfos(var.var.getNameToken());
			for (int j = 0; j < copyInfos.length; j++) {
				Token tk = copyInfos[j];
				int fileIndex = var.var.getNameToken().getFileIndex();
				// At a copy opening, the enclosing class gets a call to the copy object's
				// createVars. The copy's constructor, opened by writeInit, is closed and its
				// createVars method opened.
				if (tk.getToknum() == CobolToken.COPY_OPEN) {
					PreProcessor ppr = allPPs.elementAt(tk.getFileIndex());
					FileObject fileObj = getFileObject(tk.getFileIndex(), ppr.getOrigFilename(), ppr.getReplacingString());
					LineNumberWriter out = fileStack.peek().out.peek();
					String line = ind + fileObj.fieldName + ".createVars(cvh);";
					// When the parent group was declared in a copy file with a higher index than
					// the current class, the call is stored on the parent and printed after the
					// parent's whole entry. Siblings from this item's file are then flagged with
					// jjmsSkipParent.
					if (parent != null && parent.var.getNameToken().getFileIndex() > fileStack.peek().index) {
						parent.deferredCreateCode = line;
						parent.deferredCreateOut = out;
						for (int k = 0; k < vars.size(); k++) {
							Vd _var = vars.elementAt(k);
							if (_var.var.getNameToken().getFileIndex() == fileIndex) {
								_var.var.jjmsSkipParent = true;
							}
						}
					} else {
						out.println(line);
					}
					fileStack.push(fileObj);
					out = fileObj.out.peek();
					out.println("   }");
					out.println("   public void createVars(final CobolVarHelper cvh) {");
					out.println("      final CobolVarExternalHelper cvhext = cvh.getExternalHelper();");
				} else {
					// Any other marker ends a copy, returning output to the enclosing class.
					FileObject fileObj = fileStack.pop();
				}
			}
			FileObject fileObj = fileStack.peek();
			LineNumberWriter out = fileObj.out.peek();
			int fileIndex = fileObj.index;
			int level = var.var.getLevel();
			// Level 88 directly in a group is fetched as a condition name; level 78 constants hold
			// no helper variable, so they produce nothing here.
			if (level == 88) {
				out.println(ind + var.var.getDeclUnivoqueName() + " = " + getCVHName(var.var) + ".getCondName(\"" + getName(var.var) + "\");");
			} else if (level == 78) {
				// skip
			} else {
				String varName = getName(var.var);
				boolean anyChild = var.hasRealChildren;
				// A root group only needs its own createVars called, because its class binds its
				// children itself. Any other item is fetched by name and cast to its declared
				// type; a non-root group's children are then bound at the same indent in this
				// class, and an elementary item's level-88 children are fetched as condition
				// names.
				if (anyChild && isRootElem(var.var, fileIndex)) {
					out.println(ind + var.var.getDeclUnivoqueName() + ".createVars(cvh);");
				} else if (!var.var.isObjectReference()) {
					String tName = var.var.getTypeName();
					out.println(ind + var.var.getDeclUnivoqueName() + " = (" + tName + ") " + getCVHName(var.var) + ".get(\"" + varName + "\");");
					Vector<Vd> children = var.children;
					if (anyChild) {
						// group item
						writeCreateVars(children, var, ind);
					} else if(children != null) {
						// elementary item
						for (Vd child : children) {
							if (child.var.getLevel() == 88) {
								// condName
								out.println(ind + child.var.getDeclUnivoqueName() + " = " + getCVHName(var.var) + ".getCondName(\"" + getName(child.var) + "\");");
							}
						}
					}
				}
				// Capacity and index variables are fetched as NumericVar after the item, matching
				// the NumericVar fields declared by write.
				VariableNameList vnl = getImplicitVars(var.var);
				for (VariableName vn = vnl.getFirst(); vn != null; vn = vnl.getNext()) {
					out.println(ind + vn.getVarDecl().getDeclUnivoqueName() + " = (NumericVar) " + getCVHName(var.var) + ".get(\"" + vn.getName() + "\");");
				}
			}
			// Copy-object calls deferred onto this item by its children are flushed after its full
			// entry, to the writer recorded with them.
			if (var.deferredCreateCode != null) {
				var.deferredCreateOut.println(var.deferredCreateCode);
				var.deferredCreateCode = null;
				var.deferredCreateOut = null;
			}
		}
	}
	
	/**
	 * Second pass: registers each item in declaration order. Groups are bracketed by group and
	 * endGroup around their children, followed by attribute calls and condition names. Root groups
	 * and copy objects are instead created with new and register their contents in their own
	 * constructors.
	 */
	private void writeInit(Vector<Vd> vars, Vd parent, String ind) throws Exception {
		for (Vd var : vars) {
			Token[] copyInfos = pcc.tm.getCopyInfos(var.var.getNameToken());
			for (int j = 0; j < copyInfos.length; j++) {
				Token tk = copyInfos[j];
				if (tk.getToknum() == CobolToken.COPY_OPEN) {
					PreProcessor ppr = allPPs.elementAt(tk.getFileIndex());
					FileObject fileObj = getFileObject(tk.getFileIndex(), ppr.getOrigFilename(), ppr.getReplacingString());
					// Example: with copy package common, the enclosing class gets custCpy = new
					// common.CustCpy(cvh); with the $0 suffix when the class was continued.
					String line = ind + fileObj.fieldName + " = new " + COPY_PKG + "." + fileObj.className + fileObj.suffix + "(cvh);";
					LineNumberWriter out = fileStack.peek().out.peek();
					// Uses the same deferral rule as writeCreateVars: when the parent group comes
					// from a higher-index copy file than the current class, the parent receives
					// the line instead.
					if (parent != null && parent.var.getNameToken().getFileIndex() > fileStack.peek().index) {
						parent.deferredInitCode = line;
						parent.deferredInitOut = out;
					} else {
						out.println(line);
					}
					fileStack.push(fileObj);
					out = fileObj.out.peek();
					// Opens the copy class's constructor, which stays open until writeCreateVars
					// reaches the same marker.
					out.println("   public " + fileObj.className + fileObj.suffix + "(CobolVarHelper cvh) {");
					out.println("      super(cvh);");
					out.println("      final CobolVarExternalHelper cvhext = cvh.getExternalHelper();");
				} else {
					FileObject fileObj = fileStack.pop();
				}
			}
			FileObject fileObj = fileStack.peek();
			LineNumberWriter out = fileObj.out.peek();
			int fileIndex = fileObj.index;
			int level = var.var.getLevel();
			if (level == 88) {
				printCondName(var.var, ind, out);
			} else if (level == 78) {
				// ignore
			} else {
				boolean anyChild = var.hasRealChildren;
				// A root group's class sits in the program package, or in COPY_PKG plus the copy's
				// subpackage when the current class is a copy class. Its name is the field name
				// with the first letter upper-cased, so custRec gives CustRec.
				if (anyChild && isRootElem(var.var, fileIndex)) {
					String pkg1 = pkgName;
					String varName1 = var.var.getDeclUnivoqueName();
					String className = Character.toUpperCase(varName1.charAt(0)) + varName1.substring(1);
					if (fileObj.index > 0) {
						pkg1 = COPY_PKG + "." + fileObj.pkgName;
					}
					out.println(ind + varName1 + " = new " + pkg1 + "." + className + "(cvh);");
				} else if (!var.var.isObjectReference()) {
					// A RENAMES item gets no helper prefix. For an alphanumeric one
					// writeHelperDecl prints nothing either, so the renames call from
					// addAttributes is what registers it.
					if(var.var.getRename1() == null) {
						out.print(ind + getCVHName(var.var) + ".");
					}
					String varName = getName(var.var);
					// open var
					if (anyChild) {
						// group item
						out.print("group(\"" + varName + "\")");
					} else {
						writeHelperDecl(var.var, varName, ind, out);
					}
					out.println(";");
					addAttributes(var.var, ind, out);
					Vector<Vd> children = var.children;
					// A group's children are registered at a fixed six-space method-body indent
					// and closed with endGroup; an elementary item only adds its level-88
					// children.
					if (anyChild) {
						// group item
						writeInit(children, var, "      ");
						out.println(ind + getCVHName(var.var) + ".endGroup(); // end group " + varName);
					} else if(children != null) {
						// elementary item
						for (Vd child : children) {
							if (child.var.getLevel() == 88) {
								// condName
								printCondName(child.var, ind, out);
							}
						}
					}
				}
			}
			if (var.deferredInitCode != null) {
				var.deferredInitOut.println(var.deferredInitCode);
				var.deferredInitCode = null;
				var.deferredInitOut = null;
			}
		}
	}
	
	/**
	 * Returns one elementary item's helper call as text, with no indent and no cutting, since this
	 * writer has empty cut text and the default maxLines.
	 */
	static String writeHelperDecl(VariableDeclaration var, String varName) {
		StringWriter sw = new StringWriter();
		LineNumberWriter out = new LineNumberWriter(new PrintWriter(sw), "", new int[1]);
		writeHelperDecl(var, varName, "", out);
		out.close();
		return sw.toString();
	}
	
	/**
	 * Picks the helper factory for one elementary item from its class and usage and prints the
	 * call without a semicolon. Digit counts go as integer digits and decimals: a signed COMP-3
	 * item with getLogicLen 7 and getDecimals 2 gives picS9Comp3("NAME", 5, 2).
	 */
	static void writeHelperDecl(VariableDeclaration var, String varName, String ind, LineNumberWriter out) {
		if (var.isNumeric()) {
			if (var.isEdited()) {
				// Numeric-edited items pass the physical length and the picture string as they
				// are.
				out.print("picNumEdit(\"" + varName + "\", " + var.getPhisicLen() + ", \"" + var.getPicture() + "\")");
			} else if(var.getUsageToken() == null) {
				printNumericDisplay(var, varName, ind, out);
			} else {
				switch(var.getUsageToken().getToknum()) {
				case CobolToken.BINARY:
					// Fixed-length binary also passes the physical length; otherwise binary takes
					// the same form as COMP-4.
					if (var.isBinaryFixedLength()) {
						out.print("pic" + (var.isSigned() ? "S" : "") + "Binary(\"" + varName + "\", " + (var.getLogicLen() - var.getDecimals()) + ", " + var.getDecimals() + ", "  + var.getPhisicLen() + ")");
					} else {
						out.print("pic" + (var.isSigned() ? "S" : "") + "9Comp4(\"" + varName + "\", " + (var.getLogicLen() - var.getDecimals()) + ", " + var.getDecimals() + ")");
					}
					break;
				case CobolToken.COMP:
				case CobolToken.COMPUTATIONAL:
					out.print("pic" + (var.isSigned() ? "S" : "") + "9Comp(\"" + varName + "\", " + (var.getLogicLen() - var.getDecimals()) + ", " + var.getDecimals() + ")");
					break;
				// COMP-1, COMP-6, COMP-X, COMP-N and the native types emit no S prefix; COMP-X and
				// COMP-N pass the physical length instead of digit counts.
				case CobolToken.COMP_1:
				case CobolToken.COMPUTATIONAL_1:
					out.print("pic9Comp1(\"" + varName + "\")");
					break;
				case CobolToken.COMP_2:
				case CobolToken.COMPUTATIONAL_2:
					out.print("pic" + (var.isSigned() ? "S" : "") + "9Comp2(\"" + varName + "\", " + (var.getLogicLen() - var.getDecimals()) + ", " + var.getDecimals() + ")");
					break;
				case CobolToken.COMP_3:
				case CobolToken.COMPUTATIONAL_3:
					out.print("pic" + (var.isSigned() ? "S" : "") + "9Comp3(\"" + varName + "\", " + (var.getLogicLen() - var.getDecimals()) + ", " + var.getDecimals() + ")");
					break;
				case CobolToken.COMP_4:
				case CobolToken.COMPUTATIONAL_4:
					out.print("pic" + (var.isSigned() ? "S" : "") + "9Comp4(\"" + varName + "\", " + (var.getLogicLen() - var.getDecimals()) + ", " + var.getDecimals() + ")");
					break;
				case CobolToken.COMP_5:
				case CobolToken.COMPUTATIONAL_5:
					out.print("pic" + (var.isSigned() ? "S" : "") + "9Comp5(\"" + varName + "\", " + (var.getLogicLen() - var.getDecimals()) + ", " + var.getDecimals() + ")");
					break;
				case CobolToken.COMP_6:
				case CobolToken.COMPUTATIONAL_6:
					out.print("pic9Comp6(\"" + varName + "\", " + (var.getLogicLen() - var.getDecimals()) + ", " + var.getDecimals() + ")");
					break;
				case CobolToken.COMP_X:
				case CobolToken.COMPUTATIONAL_X:
					out.print("pic9CompX(\"" + varName + "\", " + var.getPhisicLen() + ")");
					break;
				case CobolToken.COMP_N:
				case CobolToken.COMPUTATIONAL_N:
					out.print("pic9CompN(\"" + varName + "\", " + var.getPhisicLen() + ")");
					break;
				case CobolToken.DOUBLE:
					out.print("picDouble(\"" + varName + "\")");
					break;
				case CobolToken.FLOAT:
					out.print("picFloat(\"" + varName + "\")");
					break;
				case CobolToken.HANDLE:
					out.print("objectVar(\"" + varName + "\")");
					break;
				case CobolToken.INT:
					out.print("picInt(\"" + varName + "\")");
					break;
				case CobolToken.LONG:
					out.print("picLong(\"" + varName + "\")");
					break;
				case CobolToken.POINTER:
					out.print("pointer(\"" + varName + "\")");
					break;
				case CobolToken.SHORT:
					out.print("picShort(\"" + varName + "\")");
					break;
				case CobolToken.SIGNED_INT:
					out.print("picSNativeInt(\"" + varName + "\")");
					break;
				case CobolToken.SIGNED_LONG:
					out.print("picSNativeLong(\"" + varName + "\")");
					break;
				case CobolToken.SIGNED_SHORT:
					out.print("picSNativeShort(\"" + varName + "\")");
					break;
				case CobolToken.UNSIGNED_INT:
					out.print("picNativeInt(\"" + varName + "\")");
					break;
				case CobolToken.UNSIGNED_LONG:
					out.print("picNativeLong(\"" + varName + "\")");
					break;
				case CobolToken.UNSIGNED_SHORT:
					out.print("picNativeShort(\"" + varName + "\")");
					break;
				// Any other usage falls back to the display form, as for an item with no usage.
				default:
					printNumericDisplay(var, varName, ind, out);
					break;
				}
			}
		} else if (var.isEdited()) {
			out.print("picAlphaEdit(\"" + varName + "\", " + var.getPhisicLen() + ", \"" + var.getPicture() + "\")");
		} else if (var.isNational()) {
			if(var.isAnyLength()) {
				out.print("picNAnyLength(\"" + varName + "\")");
			} else {
				// National and PIC G lengths are halved, so a physical length of 20 gives
				// picN("NAME", 10).
				out.print("picN(\"" + varName + "\", " + var.getPhisicLen() / 2 + ")");
			}
		} else if (var.isPicG()) {
			if(var.isAnyLength()) {
				out.print("picGAnyLength(\"" + varName + "\")");
			} else {
				out.print("picG(\"" + varName + "\", " + var.getPhisicLen() / 2 + ")");
			}
		} else if (var.isPic1()) {
			// A PIC 1 item with BIT usage also passes its bit offset and logical length.
			if(var.getUsageToken()!= null && var.getUsageToken().getToknum() == CobolToken.BIT) {
				out.print("pic1Bit(\"" + varName + "\", " +  var.getPhisicLen() + ", "+  var.getBitOffset() + ", "+  var.getLogicLen() + ")");
			} else {
				out.print("pic1(\"" + varName + "\", " + var.getPhisicLen() + ")");
			}
		} else {
			if(var.isAnyLength()) {
				out.print("picXAnyLength(\"" + varName + "\")");
			} else if(var.getRename1() == null) {
				out.print("picX(\"" + varName + "\", " + var.getPhisicLen() + ")");
			}
		}
	}
	
	/**
	 * Prints the calls that follow an item's registration, each on the item's helper. The order is
	 * redefines or renames, then dynamic or fixed occurs, then value, then one chained XML call.
	 * Because of the order of the checks, REDEFINES wins over RENAMES, and a dynamic table never
	 * also gets occurs.
	 */
	private void addAttributes(VariableDeclaration var, String ind, LineNumberWriter out) {
		if (var.getRedefines() != null) {
			out.println(ind + getCVHName(var) + ".redefines(\"" + getRedefineName(var)  + "\");");
		} else if (var.getRename1() != null) {
			out.print(ind + getCVHName(var) + ".renames(\"" + getName(var) + "\", \"" + getName(var.getRename1()) + "\", ");
			if (var.getRename2() != null) {
				out.println("\"" + getName(var.getRename2())  + "\");");
			} else {
				out.println("null);");
			}
		}
		if (var.isDynamic()) {
			// Example: capacity CNT, TO 100 and initialized give occursDynamic("CNT", 100, true).
			// A missing or non-integer TO gives 0, and a missing capacity gives (String) null.
			out.print(ind + getCVHName(var) + ".occursDynamic(");
			if (var.getCapacity() != null) {
				out.print("\"" + var.getCapacity().getName() + "\", ");
			} else {
				out.print("(String) null, ");
			}
			if (var.getTo() != null) {
				try {
					out.print("" + Integer.parseInt(var.getTo().getWord()));
				} catch (Exception e) {
					out.print("0");
				}
			} else {
				out.print("0");
			}
			out.println(", " + var.isInitialized() + ");");
		} else if (var.getOccurs() > 0) {
			// Example: OCCURS 10 DEPENDING ON N INDEXED BY I1 I2 gives occurs(10, "N", new
			// String[] { "I1", "I2" }); without them the last two arguments are null.
			out.print(ind + getCVHName(var) + ".occurs(" + var.getOccurs() + ", ");
			if (var.getDepending() != null) {
				out.print("\"" + getName(var.getDepending()) + "\", ");
			} else {
				out.print("null, ");
			}
			VariableNameList indexes = var.getIndexes();
			if (indexes != null) {
				out.print("new String[] {");
				VariableName vn;
				boolean first = true;
				for (vn = indexes.getFirst(); vn != null; vn = indexes.getNext()) {
					if (first) {
						first = false;
					} else {
						out.print(",");
					}
					out.print(" \"" + vn.getName() + "\"");
				}
				out.print(" }");
			} else {
				out.print("null");
			}
			out.println(");");
		}
		// Linkage items never get a value call, even when they have a VALUE clause.
		if (var.getValueToken() != null && !(var.getParentSection() instanceof LinkageSection)) {
			out.print(ind + getCVHName(var) + ".value(");
			printConstVal(var.getValueToken(), out);
			out.println(");");
		}
		Token idToken = var.getIdentifiedToken();
		// The XML options are chained onto one xmlIdentifier call, which takes either a literal or
		// a variable name.
		if (idToken != null || var.getIdentifiedVar() != null) {
			out.print(ind + getCVHName(var) + ".xmlIdentifier(");
			if (idToken != null) {
				printConstVal(idToken, out);
			} else {
				out.print("\"" + getName(var.getIdentifiedVar()) + "\"");
			}
			out.print(")");
			if (var.getCountIn() != null) {
				out.print(".xmlCount(\"" + getName(var.getCountIn()) + "\")");
			}
			if (var.getNamespaceToken() != null) {
				out.print(".xmlNamespace(");
				printConstVal(var.getNamespaceToken(), out);
				out.print(")");
			} else if (var.getNamespaceVar() != null) {
				out.print(".xmlNamespace(\"" + getName(var.getNamespaceVar()) + "\")");
			}
			if (var.isAttribute()) {
				out.print(".xmlAttribute(true)");
			}
			if (var.isProcessingInstruction()) {
				out.print(".xmlProcessingInstruction(true)");
			}
			if (var.isRaw()) {
				out.print(".xmlRaw(true)");
			}
			if (var.isBase64Binary()) {
				out.print(".xmlBase64Binary(true)");
			}
			if (var.isHexBinary()) {
				out.print(".xmlHexBinary(true)");
			}
			if (var.isNullable()) {
				out.print(".xmlNullable(true)");
			}
			if (var.isBoolean()) {
				out.print(".xmlBoolean(true)");
			}
			if (var.isCdata()) {
				out.print(".xmlCdata(true)");
			}
			out.println(";");
		}
	}

	/**
	 * Prints the display factory, or the COMP-4 form when is9Display is false. Sign-leading and
	 * sign-separate options are chained only in the display case. Example: a signed display item
	 * with 5 integer digits and 2 decimals gives picS9("NAME", 5, 2).
	 */
	private static void printNumericDisplay(VariableDeclaration var, String varName, String ind, LineNumberWriter out) {
		String initValue = "pic";
		if (var.isSigned()) {
			initValue += "S";
		}
		// display usage, otherwise binary
		boolean e = var.is9Display();
		if (e) {
			initValue += "9";
		} else {
			initValue += "9Comp4";
		}
		initValue = initValue + "(\"" + varName + "\", " + (var.getLogicLen() - var.getDecimals()) + ", " + var.getDecimals() + ")";
		out.print(initValue);
		if (e) {
			if (var.isSignLeading()) {
				out.print(".signLeading(true)");
			}
			if (var.isSignSeparate()) {
				out.print(".signSeparate(true)");
			}
		}
	}
	/**
	 * Example: a condition with VALUES 1 THRU 5, 9 and no false value gives condName("NAME", null,
	 * new com.veltera.rts.ICobolVar[] { 1, 5 }, new com.veltera.rts.ICobolVar[] { 9 }), each value
	 * printed through printConstVal.
	 */
	private void printCondName(VariableDeclaration var, String ind, LineNumberWriter out) {
		out.print(ind + getCVHName(var) + ".condName(\"" + getName(var)  + "\", ");
		Token falseValue = var.getFalseValue();
		if (falseValue != null) {
			printConstVal(falseValue, out);
			out.print(", ");
		} else {
			out.print("null, ");
		}
		// one array per value or range
		for (int j = 0; j < var.getValuesCount(); j++) {
			if (j > 0) {
				out.print(", ");
			}
			out.print("new com.veltera.rts.ICobolVar[] { ");
			printConstVal(var.getLowValue(j), out);
			if (var.getHighValue(j) != null) {
				out.print(", ");
				printConstVal(var.getHighValue(j), out);
			}
			out.print(" }");
		}
		out.println(");");
	}

	private void printConstVal(Token token, LineNumberWriter out) {
		// Every constant in this generator is printed through this one getLiteralFactory call with
		// fixed arguments.
		out.print(token.getLiteralFactory("false", true, true));
	}

	/**
	 * Declares screen items and gathers their construction statements in sbInit, which the caller
	 * prints later. A level-01 group gets its own ScreenGroup class in the UI subpackage. Lower
	 * groups and elementary items print declarations to out and construction code to sbInit;
	 * inside a level-01 class, sbInit is that class's constructor buffer.
	 */
	private void writeScreen(Vector<Vd> vars, String ind, LineNumberWriter out, StringBuffer sbInit) throws Exception {
		int size = vars.size();
		for (int i = 0; i < size; i++) {
			Vd var = vars.elementAt(i);
			// Info Comments
			String infos = pcc.tm.getCommentCode(var.var.getNameToken(), ind);
			out.print(infos);
			Vector<Vd> children = null;
			if((children = var.children) != null && children.size() > 0) {
				String varName1 = var.var.getDeclUnivoqueName();
				String className = Character.toUpperCase(varName1.charAt(0)) + varName1.substring(1);
				if(var.var.getLevel() == 1) {
					String pkg1 = pkgName + "." + UI_PKG;
					String pth1 = path + File.separator + UI_PKG;
					File fDir = new File(pth1);
					if (!fDir.exists()) {
						fDir.mkdirs();
					}
					out.println(ind + "public " + pkg1 + "." + className + " " + varName1 + ";");
					classToBeRemoved.add(new String[] { pth1, className });
					boolean hasResources = pcc.getTokenManager().hasResources();
					String init = ind + "init_" + PROG_KEY + "(cvh, params";
					if(hasResources) {
						init += ", resourceMap";
					}
					// ind.substring(3) removes one indent step for the closing brace and the next
					// method header, so ind must be at least three characters long; at the top
					// level it is three spaces, which leaves no indent.
					init += ");" + Verb.eol + ind.substring(3) + "}" + Verb.eol + ind.substring(3) + "private void init_" + PROG_KEY + "(final CobolVarHelper cvh, ScreenGroupParams params";
					if(hasResources) {
						init += ", Map<String, ICobolVar> resourceMap";
					}
					init += ") {";
					LineNumberWriter out1 = new LineNumberWriter(PreProcessor.newPrintWriter(pth1 + File.separator + className + ".java", true), init, prog);
					out1.println("package " + pkg1 + ";");
					out1.println("import " + typesPkg + ".*;");
					out1.println("import com.veltera.java.*;");
					if (cp) {
						out1.println("import com.veltera.java.generator.ScreenGroupParams;");
					}
					out1.println("import " + genPkg + ".*;");
					out1.println("import com.veltera.gui.*;");
					out1.println("import com.veltera.gui.server.*;");
					out1.println("import com.veltera.rts.CobValue;");
					out1.println("import com.veltera.rts.ICobolVar;");
					out1.println("import java.util.Map;");
					out1.println("public class " + className + " extends ScreenGroup {");
					Pcc cobolProgram = pcc.getCobolProgram(); 
					// registerScreenAttrs is on only while this screen's children are generated,
					// so the program's screen maps collect entries for this screen alone. They are
					// then taken over and replaced by empty maps before the next level-01 screen.
					cobolProgram.registerScreenAttrs = true;
					StringBuffer sbCtor = new StringBuffer("      " + varName1 + " = ");
					var.var.getCode(sbCtor);
					out1.println("   public BaseGUIControl " + varName1 + ";");
					writeScreen(children, "   ", out1, sbCtor);
					cobolProgram.registerScreenAttrs = false;
					Map<String, String> screenVars = cobolProgram.screenVars;
					Map<String, String> screenObjVars = cobolProgram.screenObjVars;
					Map<String, String> screenProcs = cobolProgram.screenProcs;
					cobolProgram.screenVars = new LinkedHashMap<String, String>();
					cobolProgram.screenNames = new HashSet<String>();
					cobolProgram.screenObjVars = new LinkedHashMap<String, String>();
					cobolProgram.screenProcs = new LinkedHashMap<String, String>();
					out1.print("   public " + className + "(final CobolVarHelper cvh, ScreenGroupParams params");
					if(hasResources) {
						out1.print(", Map<String, ICobolVar> resourceMap");
					}
					out1.println(") {");
					out1.print("      super(cvh");
					if(hasResources) {
						out1.print(", resourceMap");
					}
					out1.println(");");
					// Cutting starts after the constructor header and happens every 200 lines,
					// chaining init_N methods that take cvh, params and, with resources,
					// resourceMap.
					out1.init(200);
					out1.print(sbCtor.toString());
					out1.println("   }");
					out1.println("}");
					out1.close();
					// Example: a screen field mainScreen gets a local named paramsmainScreen.
					String params = "params" + varName1;
					sbInit.append("   ").append(ind).append("ScreenGroupParams " + params + " = new ScreenGroupParams();").append(Verb.eol);
					VariableDeclaration snCrtStatus;
					if((snCrtStatus = cobolProgram.getSNCrtStatus()) != null) {
						sbInit.append("   ").append(ind).append(params).append(".setCrtStatus(").append(snCrtStatus.getUnivoqueName()).append(");").append(Verb.eol);
					}
					VariableDeclaration snEventStatus;
					if((snEventStatus = cobolProgram.getSNEventStatus()) != null) {
						sbInit.append("   ").append(ind).append(params).append(".setEventStatus(").append(snEventStatus.getUnivoqueName()).append(");").append(Verb.eol);
					}
					VariableDeclaration snScreenControl;
					if((snScreenControl= cobolProgram.getSNScreenControl()) != null) {
						sbInit.append("   ").append(ind).append(params).append(".setScreenControl(").append(snScreenControl.getUnivoqueName()).append(");").append(Verb.eol);
					}
					// Each collected entry becomes params.set("value", key): the map value is
					// quoted as the name, and the key is used as the Java expression.
					if (!screenVars.isEmpty()) {
						Iterator<String> it = screenVars.keySet().iterator();
						while(it.hasNext()) {
							sbInit.append("   ").append(ind).append(params).append(".set(\"");
							String key = it.next();
							String value = screenVars.get(key);
							sbInit.append(value).append("\", ").append(key).append(");").append(Verb.eol);
						}
					}
					if (!screenProcs.isEmpty()) {
						Iterator<String> it = screenProcs.keySet().iterator();
						while(it.hasNext()) {
							sbInit.append("   ").append(ind).append(params).append(".set(\"");
							String key = it.next();
							String value = screenProcs.get(key);
							sbInit.append(value).append("\", ").append(key).append(");").append(Verb.eol);
						}
					}
					// The screen object is built only after all params settings, with its own
					// CobolVarHelper named after the screen item and carrying options.
					sbInit.append("   ").append(ind).append(varName1).append(" = new ").append(pkg1).append(".").append(className).append("(new CobolVarHelper(\"").append(var.var.getName()).append("\", ").append(options).append("), ").append(params);
					if(hasResources) {
						sbInit.append(", resourceMap");
					}
					sbInit.append(");").append(Verb.eol);
					if (!screenObjVars.isEmpty()) {
						Iterator<String> it = screenObjVars.keySet().iterator();
						while(it.hasNext()) {
							String key = it.next();
							// Each object variable is read back after construction. A value of
							// "Int count" gives key = params.getInt("count"); a value with no
							// space, or starting with one, uses getValue with the whole value.
							sbInit.append(ind).append("   ").append(key).append(" = ").append(params).append(".get");
							String field = screenObjVars.get(key);
							int idx = field.indexOf(' ');
							if(idx > 0) {
								sbInit.append(field.substring(0, idx));
								field = field.substring(idx + 1);
							} else {
								sbInit.append("Value");
							}
							sbInit.append("(\"").append(field).append("\");").append(Verb.eol);
						}
					}
				} else {
					StringBuffer sbCtor = new StringBuffer();
					// The assignment prefix is added only when the item occurs at most once;
					// getCode completes sbCtor and returns the declaration text.
					if(var.var.getOccurs() <= 1) {
						sbCtor.append(varName1 + " = ");
					}
					String code = var.var.getCode(sbCtor);
					out.print(code);
					sbInit.append("   ").append(ind).append(sbCtor);
					writeScreen(children, ind, out, sbInit);		
				}
			} else if(var.var.getOccursAll() == 0 || var.var.getOccurs() > 1) {
				StringBuffer sbCtor = new StringBuffer();
				String code = var.var.getCode(sbCtor);
				out.print(code);
				sbInit.append("   ").append(ind).append(sbCtor);
			}
		}
	}
	
	/**
	 * First pass: declares one public field per item in the class on top of the file stack, plus a
	 * field for each copy object at its opening marker. It writes each root group's complete class
	 * file, and recurses for non-root groups so their children become fields of the same class.
	 */
	private void write(Vector<Vd> vars, String ind) throws Exception {
		for (int i = 0; i < vars.size(); i++) {
			Vd var = vars.elementAt(i);
			Token[] copyInfos = pcc.tm.getCopyInfos(var.var.getNameToken());
			for (int j = 0; j < copyInfos.length; j++) {
				Token tk = copyInfos[j];
				// Markers recorded before this item: COPY_OPEN declares the copy's field in the
				// enclosing class and pushes it, and any other marker pops.
				if (tk.getToknum() == CobolToken.COPY_OPEN) {
					PreProcessor ppr = allPPs.elementAt(tk.getFileIndex());
					FileObject fileObj = getFileObject(tk.getFileIndex(), ppr.getOrigFilename(), ppr.getReplacingString());
					fileStack.peek().out.peek().println(ind + "public " + COPY_PKG + "." + fileObj.className + fileObj.suffix + " " + fileObj.fieldName + ";");
					fileStack.push(fileObj);
				} else {
					FileObject fileObj = fileStack.pop();
				}
			}
			int level = var.var.getLevel();
			FileObject fileObj = fileStack.peek();
			LineNumberWriter out = fileObj.out.peek();
			// A level 01 or 77 item that is not first is checked against the last item written. If
			// that item has level 2 to 49, comes from this item's file, and the previous entry in
			// this list came from another file, the copy's class is continued as a $0 class held
			// in a new field and pushed, and the item is declared there.
			if(level == 1 || level == 77) {
				if(i > 0 && lastVar != null) {
					int lastLevel = lastVar.var.getLevel();
					int fileIndex = var.var.getNameToken().getFileIndex();
					int lastFileIndex = lastVar.var.getNameToken().getFileIndex();
					if (lastLevel > 1 && lastLevel <= 49) {
						if (lastFileIndex == fileIndex && fileIndex != vars.elementAt(i - 1).var.getNameToken().getFileIndex()) {
							PreProcessor ppr = allPPs.elementAt(fileIndex);
							fileObj = getFileObject(fileIndex, ppr.getOrigFilename(), ppr.getReplacingString(), true);
							fileStack.peek().out.peek().println(ind + "public " + COPY_PKG + "." + fileObj.className + fileObj.suffix + " " + fileObj.fieldName + ";");
							fileStack.push(fileObj);
							out = fileObj.out.peek();
						}
					}
				}
			}
			// lastVar is set before children are written, so after a group it ends up as the
			// group's last descendant.
			lastVar = var;
			int fileIndex = fileObj.index;
			// Info Comments
			String infos = pcc.tm.getCommentCode(var.var.getNameToken(), ind);
			out.print(infos);
			// Constants become final fields initialized with their literal; writeInit and
			// writeCreateVars skip them.
			if (var.var.getLevel() == 78) {
				out.print(ind + "public final " + var.var.getTypeName() + " " + var.var.getDeclUnivoqueName() + " = ");
				printConstVal(var.var.getValueToken(), out);
				out.println(";");
			} else {
				Vector<Vd> children = var.children;
				if (var.hasRealChildren) {
					// A root group gets a separate VarGroup class, and the enclosing class only
					// holds a field of that type.
					if (isRootElem(var.var, fileIndex)) {
						String pkg1 = pkgName;
						String pth1 = path;
						String varName1 = var.var.getDeclUnivoqueName();
						String className = Character.toUpperCase(varName1.charAt(0)) + varName1.substring(1);
						if (fileObj.index > 0) {
							pkg1 = COPY_PKG + "." + fileObj.pkgName;
							// A root group from a copy class goes under the copy package in that
							// copy's subpackage directory, created if absent.
							pth1 = od + File.separator + COPY_PKG + File.separator + fileObj.pkgName;
							File fDir = new File(pth1);
							if (!fDir.exists()) {
								fDir.mkdirs();
							}
						}
						out.println(ind + "public " + pkg1 + "." + className + " " + varName1 + ";");
						classToBeRemoved.add(new String[] { pth1, className });
						String init = "      init_" + PROG_KEY + "(cvh, cvhext);" + Verb.eol + "   }" + Verb.eol + "   private void init_" + PROG_KEY + "(CobolVarHelper cvh, CobolVarExternalHelper cvhext) {";
						LineNumberWriter out1 = new LineNumberWriter(PreProcessor.newPrintWriter(pth1 + File.separator + className + ".java", true), init, prog);
						// Pushing out1 on the file's writer stack sends the children's
						// declarations and code into this class; it is popped once the class is
						// closed.
						fileObj.out.push(out1);
						out1.println("package " + pkg1 + ";");
						out1.println("import " + typesPkg + ".*;");
						out1.println("import com.veltera.java.*;");
						out1.println("import " + genPkg + ".*;");
						out1.println("public class " + className + " extends VarGroup {");
						out1.println("   public PicX " + GROUP_OBJ + ";");
						// The group's children go through the same three passes as in getVarsCode,
						// with the file stack and copy-marker position restored before the second
						// and third.
						Stack<FileObject> outClone = cloneFileStack(fileStack);
						int startIdx = pcc.tm.copyInfoStartIdx;
						write(children, "   ");
						out1.println("   public " + className + "(CobolVarHelper cvh) {");
						out1.println("      super(cvh);");
						out1.println("      final CobolVarExternalHelper cvhext = cvh.getExternalHelper();");
						String varName = getName(var.var);
						out1.println("      " + getCVHName(var.var) + ".group(\"" + varName + "\");");
						if(var.var.getParentSection() instanceof FileDescriptor) {
							FileDescriptor fd = (FileDescriptor) var.var.getParentSection();
							if(fd.getSelect() != null) {
								Select select;
								// A record whose FD's SELECT shares a record area with another
								// file redefines the virtual parent of that other file's FD.
								if ((select = fd.getSelect().getSameRecordArea()) != null) {
									out1.println("      " + getCVHName(var.var) + ".redefines(\"" + select.getFD().getVirtualParent().getName() + "\");");
								}
							}
						}
						addAttributes(var.var, ind + "   ", out1);
						out1.init();
						fileStack = cloneFileStack(outClone);
						pcc.tm.copyInfoStartIdx = startIdx;
						writeInit(children, var, "      ");
						out1.println("      " + getCVHName(var.var) + ".endGroup(); // end group " + varName);
						out1.println("   }");
						out1.println("   public void createVars(final CobolVarHelper cvh) {");
						out1.println("      final CobolVarExternalHelper cvhext = cvh.getExternalHelper();");
						// Binds $group$ to the group's own registered variable before the children
						// are bound.
						out1.println("      " + GROUP_OBJ + " = (PicX) " + getCVHName(var.var) + ".get(\"" + varName + "\");");
						out1.init();
						fileStack = cloneFileStack(outClone);
						pcc.tm.copyInfoStartIdx = startIdx;
						writeCreateVars(children, var, "      ");
						out1.println("   }");
						out1.println("}");
						out1.close();
						fileObj.out.pop();
					} else {
						String typeName = var.var.getTypeName();
						out.println(ind + "public " + typeName + " " + var.var.getDeclUnivoqueName() + ";");
						// A non-root group's children become fields of the same class at a fixed
						// three-space indent.
						write(children, "   ");
					}
				} else {
					// A level-88 item at this position is declared as CondName, and an object
					// reference with occurs becomes an array.
					String typeName = var.var.getLevel() == 88 ? "CondName" : var.var.getTypeName();
					if(var.var.isObjectReference() && var.var.getOccurs() > 0) {
						typeName += "[]";
					}
					out.println(ind + "public " + typeName + " " + var.var.getDeclUnivoqueName() + ";");
					if(children != null) {
						for (Vd child : children) {
							if (child.var.getLevel() == 88) {
								out.println(ind + "public CondName " + child.var.getDeclUnivoqueName() + ";");
							}
						}
					}
				}
				// NumericVars
				VariableNameList vnl = getImplicitVars(var.var);
				// Capacity and index variables get NumericVar fields in the order getImplicitVars
				// returns them.
				for (VariableName vn = vnl.getFirst(); vn != null; vn = vnl.getNext()) {
					out.println(ind + "public NumericVar " + vn.getVarDecl().getDeclUnivoqueName() + ";");
				}
			}
		}
	}
	
	/** 
	 * Return the name of the object that manages the scope of the section.
	 *
	 * @param section The COBOL section.
	 * @return The variable name.
	 */
	static String getSectionObjectName(IDataSection section) {
		// Thread-local storage is tested first; any other section gives null.
		String obj = null;
		if (section instanceof ThreadLocalStorageSection) {
			obj = TLSS_OBJ;
		} else if (section instanceof LocalStorageSection) {
			obj = LSS_OBJ;
		}
		return obj;
	}
	
	private static VariableNameList getImplicitVars(VariableDeclaration var) {
		// Capacity comes first, then indexes in declaration order; write and writeCreateVars both
		// rely on this order.
		VariableNameList ret = new VariableNameList();
		if (var.getCapacity() != null) {
			ret.addItem(var.getCapacity());
		}
		VariableNameList indexes = var.getIndexes();
		if (indexes != null) {
			VariableName vn;
			for (vn = indexes.getFirst(); vn != null; vn = indexes.getNext()) {
				ret.addItem(vn);
			}
		}
		return ret;
	}
	
	private static String getCVHName(VariableDeclaration var) {
		// External items are registered and fetched through cvhext, all others through cvh.
		return var.isExternal() ? "cvhext" : "cvh";
	}
	
	private String getName(VariableName varName) {
		// Uses the qualified name of the resolved declaration when there is one, otherwise the
		// name as written.
		VariableDeclaration varDecl = varName.getVarDecl();
		if(varDecl != null) {
			return getName(varDecl);
		}
		return varName.getName();
	}

	private String getRedefineName(VariableDeclaration varDecl) {
		// An exception from findRedefine, or a null result, falls back to the plain name in the
		// REDEFINES clause.
		try {
			VariableDeclaration redefine;
			if ((redefine = varDecl.findRedefine()) != null) {
				return getName(redefine);
			}
		} catch(Exception e) {
		}
		return varDecl.getRedefines().getName();
	}
	
	private String getName(VariableDeclaration varDecl) {
		// Adds qualification only when getProg is positive. A FILLER gets -prg and, when it comes
		// from a copy file, " of " plus that file's lower-cased name: prog 3 in /x/CUST.CPY gives
		// NAME-3 of cust.cpy. Other items get " of " plus their topmost ancestor's name, and a
		// top-level item stays unqualified.
		String varName = varDecl.getName();
		int prg;
		if ((prg = varDecl.getProg()) > 0) {
			if (varDecl.isFiller()) {
				varName += "-" + prg;
				Token tk = varDecl.getNameToken();
				if (tk.getFileIndex() > 0) {
					varName += " of " + new File(tk.getFileName()).getName().toLowerCase();
				}
			} else {
				VariableDeclaration parent = varDecl.getParent();
				if(parent != null) {
					while(parent.getParent() != null) {
						parent = parent.getParent();
					}
					varName += " of " + parent.getName();
				}
			}
		}
		return varName;
	}

	private static boolean isRootElem(VariableDeclaration var, int fileIndex) {
		// Decides which groups get their own class. Level 0 always does, and level 01 does unless
		// it belongs to an FD. Any other level does only when the current class's file index
		// exceeds that of its parent's file: current index 2 with a parent declared at 0 gives
		// true.
		int level = var.getLevel();
		switch(level) {
		case 0:
			return true;
		case 1:
			return !(var.getParentSection() instanceof FileDescriptor);
		default:
			return fileIndex > var.getParent().getNameToken().getFileIndex();
		}
	}
	
	private Stack<FileObject> cloneFileStack(Stack<FileObject> stack) {
		// Copies only the order of entries; the FileObjects and their writer stacks are shared
		// with the original.
		Stack<FileObject> clone = new Stack<FileObject>();
		clone.addAll(stack);
		return clone;
	}

	/** 
	 * Returns the options property.
	 * @return the options
	 */		
	public int getOptions() {
		// The same bitmask that is embedded in the generated helper and section calls.
		return options;
	}
}
