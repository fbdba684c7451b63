/*
 * Records line coverage with JaCoCo, and optionally profiling, for classes loaded through
 * per-location in-memory class loaders, and writes XML and HTML reports mapped back to source
 * lines. Class requests first pass a per-thread recursion guard. Then loadClass0 and getClassDef
 * instrument the class together with its nested and _CONST siblings, and cache original and
 * instrumented bytes per ClassLocation. startSession or main install the empty-location loader as
 * context loader, start the runtime and register a shutdown hook. shutdownAndPrintReports collects
 * execution data into a CoverageSession, merges appended XML sessions and writes reports;
 * coverageFlush then restarts collection through startup(true).
 */
package com.veltera.coverage;

import com.veltera.profiler.Profiler;
import com.veltera.rts.Config;
import com.veltera.rts.ICoverage;
import com.veltera.rts.ICoverageClassLoader;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.SMAPReader;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javassist.ClassPool;
import javassist.CtClass;
import javassist.LoaderClassPath;
import javassist.NotFoundException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.jacoco.core.analysis.Analyzer;
import org.jacoco.core.analysis.CoverageBuilder;
import org.jacoco.core.analysis.IClassCoverage;
import org.jacoco.core.analysis.ICounter;
import org.jacoco.core.analysis.IMethodCoverage;
import org.jacoco.core.data.ExecutionDataStore;
import org.jacoco.core.data.SessionInfoStore;
import org.jacoco.core.instr.Instrumenter;
import org.jacoco.core.runtime.IRuntime;
import org.jacoco.core.runtime.LoggerRuntime;
import org.jacoco.core.runtime.RuntimeData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Coverage implements ICoverage {
	/**
	 * The single instance handed out by the static factories and registered with VelteraSystem.
	 * The first factory call that succeeds fixes it, and later calls return it whatever arguments
	 * they pass. coverageFlush and coverageSet report 1 while it is null.
	 */
	private static Coverage sharedInstance;
	/**
	 * Method names starting with this text are shown as entry points: the rest is upper-cased
	 * after "(ENTRY) ", so "_entry_Point$start" becomes "(ENTRY) START".
	 */
	private static final String EP_PREFIX = "_entry_Point$";

	/**
	 * Gives access to a loader's protected loadClass under the name LoadClass, so the code can ask
	 * a given parent loader for a class. The wrapper defines nothing itself; super.loadClass
	 * delegates to the wrapped parent first.
	 */
	private static class CLWrapper extends ClassLoader {
		CLWrapper(ClassLoader parent) {
			super(parent);
		}

		/**
		 * The capital L keeps this from overriding loadClass, so it is a plain forwarding call,
		 * and a ClassNotFoundException from the parent reaches the caller unchanged.
		 */
		public Class LoadClass(String name, boolean resolve)
				throws ClassNotFoundException {
			return super.loadClass(name, resolve);
		}
	}

	/**
	 * Defines the instrumented classes of one ClassLocation. The JVM resolves references from a
	 * class through the loader that defined it, so classes defined here send their own lookups
	 * back through Coverage and their dependencies get instrumented as well.
	 */
	private class MemoryClassLoader extends ClassLoader implements
			ICoverageClassLoader {
		/**
		 * Fallback for classes that are not instrumented: the loader of Coverage itself, reached
		 * through LoadClass.
		 */
		private final CLWrapper wrapper = new CLWrapper(Coverage.class
				.getClassLoader());
		private final String location;

		MemoryClassLoader(String location) {
			// no parent: every request goes through loadClass()
			super(null);
			this.location = location;
			// Under unit tests, classes defined here run with assertions enabled.
			if (VelteraSystem.isUnitTest()) {
				setDefaultAssertionStatus(true);
			}
		}

		@Override
		protected Class loadClass(String name, boolean resolve)
				throws ClassNotFoundException {
			// Every request goes through the recursion guard with this loader's location,
			// including the JVM's lookups for references inside classes defined here.
			return Coverage.this.loadClass(location, name, resolve, wrapper);
		}

		// make defineClass visible
		public Class DefineClass(String name, byte[] b, int off, int len)
				throws ClassFormatError {
			return super.defineClass(name, b, off, len);
		}

		@Override
		public byte[] getOriginalBytes(String name) {
			ClassLocation cl;
			synchronized (this) {
				cl = classLocations.get(location);
			}
			if (cl != null) {
				ClassDef cd = cl.originals.get(name);
				if (cd != null) {
					return cd.bytes;
				}
			}
			return null;
		}
	}

	/**
	 * One class as loaded by a location. bytes holds the original bytes in originals and the
	 * instrumented bytes in definitions. Null bytes in definitions mean the class is loaded
	 * normally, and an empty array means instrumentation failed, so it is loaded normally too.
	 */
	private static class ClassDef {
		
		final MyClass classHandle;
		final byte[] bytes;
		/**
		 * Set by startup(true) on cached definitions, so getClassDef instruments the class again
		 * instead of reusing the entry.
		 */
		boolean reset;
		/**
		 * The report entry that newProgram builds once per session; startup(true) clears it on the
		 * originals so the next report builds a fresh one.
		 */
		CoverageProgram program;
		/**
		 * Source map that newProgram reads from the original bytes. It may be null or not ok, and
		 * shutdownAndPrintReports skips the class in either case.
		 */
		SMAPReader smapReader;
		
		ClassDef(MyClass classHandle, byte[] bytes) {
			this.classHandle = classHandle;
			this.bytes = bytes;
		}
		
		@Override
		public String toString() {
			return classHandle.getName();
		}
		
	}


	/**
	 * Wraps either a loaded java.lang.Class or a Javassist CtClass parsed from bytes. Each
	 * constructor sets one of the two, and every query uses whichever is present. The CtClass form
	 * lets the code inspect classes from raw bytes, as on the transformBytes path, without
	 * defining them.
	 */
	private static class MyClass {
		
		private static ClassPool classPool;
		
		/**
		 * Builds the shared pool once. If the default pool cannot find Coverage, a child pool that
		 * also searches the default pool's class loader is used instead, so classes visible to
		 * that loader resolve by name.
		 */
		static ClassPool getClassPool() {
			if (classPool == null) {
				classPool = ClassPool.getDefault();
				// if Coverage cannot be found through the default pool,
				// search the pool's class loader as well
				try {
					classPool.get(Coverage.class.getName());
				} catch (Exception ex) {
					ClassLoader loader = classPool.getClassLoader();
					classPool = new ClassPool(classPool);
					classPool.appendClassPath(new LoaderClassPath(loader));
				}
			}
			return classPool;
		}

		CtClass ctClass;
		Class javaClass;

		
		MyClass(Class cl) {
			this.javaClass = cl;
		}
		
		/**
		 * Parsing registers the class in the shared pool; detach removes it again once
		 * instrumentation is done.
		 */
		MyClass(byte[] bytes) throws IOException {
			this(getClassPool().makeClass(new ByteArrayInputStream(bytes)));
		}
		
		MyClass(CtClass ctClass) {
			this.ctClass = ctClass;
		}
		
		String getName() {
			return javaClass != null ? javaClass.getName() : ctClass.getName(); 
		}
		
		boolean isInterface() {
			return javaClass != null ? javaClass.isInterface() : ctClass.isInterface();
		}
		
		String getPackageName() {
			if (javaClass != null) {
				Package p = javaClass.getPackage();
				// Null for a class in the default package, which mustBeAnalyzed lets through its
				// package test.
				return p != null ? p.getName() : null;
			}
			return ctClass.getPackageName();
		}
		
		/**
		 * For the Class form this is a full assignability test. For the CtClass form only the
		 * interfaces declared directly on the class are compared by name, so a type reached
		 * through a superclass or a super-interface is not found.
		 */
		boolean isAssignableTo(Class cl) {
			return javaClass != null ? cl.isAssignableFrom(javaClass) : 
				implementsInterface(cl.getName());
		}
	
		boolean implementsInterface(String name) {
			try {
				CtClass[] interfaces = ctClass.getInterfaces();
				for (CtClass i : interfaces) {
					if (name.equals(i.getName())) {
						return true;
					}
				}
			} catch (NotFoundException e) {
				// A lookup failure is printed and treated as not implementing the interface.
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * The directory or archive the class was loaded from, taken from its code source; null for
		 * the CtClass form. A URL that is not a valid URI falls back to its raw path.
		 */
		File getLocation() {
			if (javaClass == null) {
				return null;
			}
			URL url = javaClass.getProtectionDomain().getCodeSource().getLocation();
			try {
				return new File(url.toURI());
			} catch (URISyntaxException ex) {
				return new File(url.getPath());
			}
		}
		
		/**
		 * The Class form uses getEnclosingClass and the CtClass form uses getDeclaringClass. A
		 * declaring class that cannot be found counts as none, so the class is treated as
		 * top-level.
		 */
		MyClass getEnclosingClass() {
			if (javaClass != null) {
				Class enc = javaClass.getEnclosingClass();
				return enc != null ? new MyClass(enc) : null;
			}
			try {
				CtClass dc = ctClass.getDeclaringClass();
				return dc != null ? new MyClass(dc) : null;
			} catch (NotFoundException e) {
				return null;
			}
		}
		
		/**
		 * Removes a parsed class from the shared pool after instrumentation; the Class form has
		 * nothing to release.
		 */
		void detach() {
			if (ctClass != null) {
				ctClass.detach();
			}
		}
		
	}
	
	
	// compares two paragraphs by the given report column
	private static class ParagraphComparator implements
			Comparator<CoverageParagraph> {
		/**
		 * Column index as in the report table: 0 name, 1 statement coverage ratio, 2 covered
		 * statements, 3 missed statements, 4 total statements. Any other index falls through
		 * default to the name order.
		 */
		int colIdx;

		ParagraphComparator(int colIdx) {
			this.colIdx = colIdx;
		}

		@Override
		public int compare(CoverageParagraph p1, CoverageParagraph p2) {
			int ret;
			double c1;
			switch (colIdx) {
			default:
			case 0:
				ret = p1.name.compareTo(p2.name);
				break;
			case 1:
				c1 = p1.getStatementCoverageRatio()
						- p2.getStatementCoverageRatio();
				// The ratio difference is reduced to its sign. Casting a small fraction such as
				// 0.25 to int would give 0 and make different ratios compare equal.
				ret = c1 > 0 ? 1 : c1 < 0 ? -1 : 0;
				break;
			case 2:
				// Compares covered counts, each computed as total minus missed. For example, 10
				// total with 2 missed against 5 total with 1 missed gives 8 - 4 = 4, so p1 sorts
				// after p2.
				ret = p1.getTotalStatements() - p1.getMissedStatements()
						- p2.getTotalStatements() + p2.getMissedStatements();
				break;
			case 3:
				ret = p1.getMissedStatements() - p2.getMissedStatements();
				break;
			case 4:
				ret = p1.getTotalStatements() - p2.getTotalStatements();
				break;
			}
			return ret;
		}
	}

	// compares two programs by the given report column
	private static class ProgramComparator implements
			Comparator<CoverageProgram> {
		/**
		 * Same columns 0 to 4 as the paragraph comparator, plus 5 paragraph coverage ratio, 6
		 * covered, 7 missed and 8 total paragraphs; other indexes sort by name.
		 */
		int colIdx;

		ProgramComparator(int colIdx) {
			this.colIdx = colIdx;
		}

		@Override
		public int compare(CoverageProgram p1, CoverageProgram p2) {
			int ret;
			double c1;
			switch (colIdx) {
			default:
			case 0:
				ret = p1.name.compareTo(p2.name);
				break;
			case 1:
				c1 = p1.getStatementCoverageRatio()
						- p2.getStatementCoverageRatio();
				ret = c1 > 0 ? 1 : c1 < 0 ? -1 : 0;
				break;
			case 2:
				ret = p1.getTotalStatements() - p1.getMissedStatements()
						- p2.getTotalStatements() + p2.getMissedStatements();
				break;
			case 3:
				ret = p1.getMissedStatements() - p2.getMissedStatements();
				break;
			case 4:
				ret = p1.getTotalStatements() - p2.getTotalStatements();
				break;
			case 5:
				c1 = p1.getParagraphCoverageRatio()
						- p2.getParagraphCoverageRatio();
				ret = c1 > 0 ? 1 : c1 < 0 ? -1 : 0;
				break;
			case 6:
				ret = p1.getTotalParagraphs() - p1.getMissedParagraphs()
						- p2.getTotalParagraphs() + p2.getMissedParagraphs();
				break;
			case 7:
				ret = p1.getMissedParagraphs() - p2.getMissedParagraphs();
				break;
			case 8:
				ret = p1.getTotalParagraphs() - p2.getTotalParagraphs();
				break;
			}
			return ret;
		}
	}

	/**
	 * Used by writeHtml to print session timestamps in the default locale; the shared calendar is
	 * set to each timestamp before formatting.
	 */
	private static final DateFormat dateFormat = DateFormat.getDateTimeInstance(
			DateFormat.LONG, DateFormat.MEDIUM);
	private static final Calendar calendar = Calendar.getInstance();
	/**
	 * Files read from the classpath under com/veltera/coverage/resources and copied into the
	 * report's resources directory, where every generated page links its stylesheet, scripts and
	 * images.
	 */
	private static final String[] resources = { "down.gif", "greenbar.gif",
			"paragraph.gif", "prettify.css", "prettify.js", "program.gif",
			"redbar.gif", "report.css", "report.gif", "sort.gif", "sort.js",
			"up.gif" };
	/**
	 * Type markers used to classify classes. A call class has its call, finalize and perform
	 * methods skipped in reports, a class must be assignable to VelteraClass to be analyzed, and
	 * VelteraModule marks nested modules.
	 */
	private static final Class velteraCall = VelteraCall.class;
	private static final Class velteraClass = VelteraClass.class;
	private static final Class velteraModule = VelteraModule.class;
	/**
	 * Resolved by name in the static initializer; Object.class when the debugger class is absent,
	 * which makes every class in the Class form pass the debuggable test in instrumentClass.
	 */
	private static final Class velteraDebugger;
	/**
	 * Packages whose classes mustBeAnalyzed rejects. The test is an exact package match, so a
	 * subpackage of one of them is not excluded by it.
	 */
	private static final Set<String> invalidPackageNames;
	
	/**
	 * The instrumenter writes probes that report to this runtime, and shutdownAndPrintReports
	 * collects them from runtimeData. intStartSession replaces runtime and instrumenter together,
	 * so instrumentation done afterwards reports to the runtime that is started.
	 */
	private IRuntime runtime;
	private RuntimeData runtimeData;
	private Instrumenter instrumenter;
	/**
	 * Holds the report model; startup replaces it with an empty session named sessionTitle and
	 * stamped with the current time.
	 */
	private CoverageSession session;
	/**
	 * Class directories and jars scanned at report time, so that programs that were never loaded
	 * still appear in the report.
	 */
	private File[] classPaths;
	/**
	 * Roots that findSourceFile0 searches for the source and copy files named in the source maps.
	 */
	private File[] sourcePaths;
	/**
	 * Null disables that report. startup(true) clears both, so a flushed session writes nothing
	 * until set provides new outputs.
	 */
	private File htmlDir;
	private File xmlFile;
	/**
	 * Earlier XML reports merged into the session before the reports are written; null means none.
	 */
	private File[] xmlAppend;
	/**
	 * Regular expressions matched against the whole dotted class name; an empty or null include
	 * list accepts every class.
	 */
	private Pattern[] includes;
	private Pattern[] excludes;
	/**
	 * Name written to the session element; the veltera.coverage.sessionname property or the
	 * --sessionname option replaces it.
	 */
	private String sessionTitle;

	/**
	 * Per-location cache. definitions maps class names to instrumented bytes, or to null or empty
	 * bytes meaning the parent loader supplies the class. originals maps the same names to the
	 * original bytes and also holds classes found by the report-time scan.
	 */
	private static class ClassLocation {
		/**
		 * Used as the map key, as a fallback file path when a class has no code source, and as the
		 * program location shown in reports.
		 */
		final String location;
		final Map<String, ClassDef> definitions = new HashMap<>();
		final Map<String, ClassDef> originals = new HashMap<>();
		MemoryClassLoader memoryLoader;
		ClassLocation(String location) {
			this.location = location;
		}
	}
	
	/**
	 * Keys are location strings: intStartSession creates "", the report-time scan creates
	 * "(classes)", and getClassLocation creates any other on first request.
	 */
	private Map<String, ClassLocation> classLocations = new HashMap<>();
	/**
	 * Name of the class this thread is currently resolving; loadClass uses it as the recursion
	 * guard.
	 */
	private final ThreadLocal<String> loadingClassName = new ThreadLocal<>();
	/**
	 * Mode flags: coverage enables JaCoCo instrumentation and reports, and profile enables the
	 * profiler transformer. The constructors leave at least one of them true.
	 */
	private boolean coverage;
	private boolean profile;
	private Profiler profiler;
	private Transformer transformer;
	/**
	 * One JVM shutdown thread runs these in order of registration, so the coverage report is
	 * written before the profiler report.
	 */
	private List<Runnable> shutdownHooks = new ArrayList<>();
	/**
	 * Resource contents cached by loadResources on first use.
	 */
	private Map<String, byte[]> resourcesStream;

	/**
	 * Mode is a bit set: 1 coverage, 2 profiling, 3 both. A mode with neither bit, such as 0 or 4,
	 * is rejected. The runtime and instrumenter are created later, by intStartSession.
	 */
	public Coverage(String sessionTitle, int mode) {
		this.coverage = isCoverage(mode);
		this.profile = isProfile(mode);
		if (!coverage && !profile) {
			throw new IllegalArgumentException("" + mode);
		}
		this.sessionTitle = sessionTitle;
	}
	
	/**
	 * Builds a coverage-only instance from explicit settings; null arguments keep the defaults.
	 * Unlike the mode constructor it creates the runtime and instrumenter at once, so startup can
	 * follow directly, as getSharedInstance does.
	 */
	public Coverage(String sessionTitle, File htmlDir, File xmlFile, 
			String includes, String excludes, String append,
			String sourcefiles, String classfiles) {
		this.coverage = true;
		this.sessionTitle = sessionTitle;
		if (this.sessionTitle == null) {
			this.sessionTitle = "coverage";
		}
		this.htmlDir = htmlDir;
		this.xmlFile = xmlFile;
		if (includes != null) {
			setIncludes(includes);
		}
		if (excludes != null) {
			setExcludes(excludes);
		}
		// Applied after xmlFile is set, because the value "1" means append the XML output file
		// itself.
		if (append != null) {
			setAppend(append);
		}
		if (sourcefiles != null) {
			setSourcefiles(sourcefiles);
		}
		if (classfiles != null) {
			setClassfiles(classfiles);
		}
		runtime = new LoggerRuntime();
		instrumenter = new Instrumenter(runtime);
	}
	
	@Override
	public void startSession() {
		try {
			if (coverage) {
				startCoverageSession();
			}
			if (profile) {
				startProfileSession();
			}
			intStartSession();
		} catch (Throwable t) {
			throw new VelteraRuntimeException(38, t);
		}
	}
	
	private void startProfileSession() throws Exception {
		// Each setting is null when its property is unset.
		startProfileSession(
			Config.getProperty3("veltera.profiler.includes", (String) null),
			Config.getProperty3("veltera.profiler.excludes", (String) null),
			Config.getProperty3("veltera.profiler.html", (String) null),
			Config.getProperty3("veltera.profiler.xml", (String) null));
	}
	
	private void startProfileSession(String includes, String excludes, 
			String htmlFile, String xmlFile) throws Exception {
		File html = null;
		if (htmlFile != null) {
			html = new File(htmlFile);
		}
		File xml = null;
		if (xmlFile != null) {
			xml = new File(xmlFile);
		}
		// With neither output given, the profiler writes HTML to ./hprofHtmlReport.
		if (htmlFile == null && xmlFile == null) {
			html = new File("./hprofHtmlReport");
		}
		profiler = Profiler.getSharedInstance(html, xml, null, includes, excludes);
	}
	
	private void startCoverageSession() throws Exception {
		// The classfiles and sourcefiles values are split on newlines as well as on the path
		// separator. So "a:b" on a Unix system and a list with one path per line both give two
		// paths.
		sessionTitle = Config.getProperty3(
			"veltera.coverage.sessionname", sessionTitle);
		String str = Config.getProperty3(
			"veltera.coverage.classfiles", (String) null);
		if (str != null) {
			StringTokenizer tokenizer = 
				new StringTokenizer(str, "\n" + File.pathSeparatorChar);
			classPaths = new File[tokenizer.countTokens()];
			int i = 0;
			while (tokenizer.hasMoreTokens()) {
				classPaths[i++] = new File(tokenizer.nextToken());
			}
		}
		str = Config.getProperty3(
			"veltera.coverage.sourcefiles", ".");
		if (str != null) {
			StringTokenizer tokenizer = 
				new StringTokenizer(str, "\n" + File.pathSeparatorChar);
			sourcePaths = new File[tokenizer.countTokens()];
			int i = 0;
			while (tokenizer.hasMoreTokens()) {
				sourcePaths[i++] = new File(tokenizer.nextToken());
			}
		}
		str = Config.getProperty3(
			"veltera.coverage.html", (String) null);
		if (str != null) {
			htmlDir = new File(str);
		}
		str = Config.getProperty3(
			"veltera.coverage.xml", (String) null);
		if (str != null) {
			xmlFile = new File(str);
		}
		// Runs after both output settings, so the default HTML directory is used only when neither
		// was configured. It also runs before append, so "1" sees the final xmlFile.
		checkOutputs();
		str = Config.getProperty3(
			"veltera.coverage.append", (String) null);
		if (str != null) {
			setAppend(str);
		}
		str = Config.getProperty3(
			"veltera.coverage.analysis.includes", (String) null);
		if (str != null) {
			setIncludes(str);
		}
		str = Config.getProperty3(
			"veltera.coverage.analysis.excludes", (String) null);
		if (str != null) {
			setExcludes(str);
		}
	}
	
	/**
	 * Comma-separated regular expressions. Tokens are not trimmed, so a space after a comma
	 * becomes part of the next pattern, and an invalid expression throws PatternSyntaxException.
	 */
	private void setIncludes(String str) {
		StringTokenizer tokenizer = 
			new StringTokenizer(str, ",");
		includes = new Pattern[tokenizer.countTokens()];
		int i = 0;
		while (tokenizer.hasMoreTokens()) {
			includes[i++] = Pattern.compile(tokenizer.nextToken());
		}
	}
	
	private void setExcludes(String str) {
		StringTokenizer tokenizer = 
			new StringTokenizer(str, ",");
		excludes = new Pattern[tokenizer.countTokens()];
		int i = 0;
		while (tokenizer.hasMoreTokens()) {
			excludes[i++] = Pattern.compile(tokenizer.nextToken());
		}
	}
	
	/**
	 * "0" disables appending. "1" appends the current XML output file, or nothing if none is set
	 * yet. Any other value is a comma-separated list of files, for example "a.xml,b.xml".
	 */
	private void setAppend(String str) {
		if ("0".equals(str)) {
			xmlAppend = null;
		} else if ("1".equals(str)) {
			if (xmlFile != null) {
				xmlAppend = new File[] { xmlFile };
			} else {
				xmlAppend = null;
			}
		} else {
			StringTokenizer tokenizer = 
				new StringTokenizer(str, ",");
			xmlAppend = new File[tokenizer.countTokens()];
			int i = 0;
			while (tokenizer.hasMoreTokens()) {
				xmlAppend[i++] = new File(tokenizer.nextToken());
			}
		}
	}
	
	/**
	 * Unlike startCoverageSession, this splits entries only on the path separator.
	 */
	private void setClassfiles(String str) {
		StringTokenizer tokenizer = 
			new StringTokenizer(str, "" + File.pathSeparatorChar);
		classPaths = new File[tokenizer.countTokens()];
		int i = 0;
		while (tokenizer.hasMoreTokens()) {
			classPaths[i++] = new File(tokenizer.nextToken());
		}
	}
	
	/**
	 * Splits on the path separator only, like setClassfiles.
	 */
	private void setSourcefiles(String str) {
		StringTokenizer tokenizer = 
			new StringTokenizer(str, "" + File.pathSeparatorChar);
		sourcePaths = new File[tokenizer.countTokens()];
		int i = 0;
		while (tokenizer.hasMoreTokens()) {
			sourcePaths[i++] = new File(tokenizer.nextToken());
		}
	}
	
	/**
	 * Falls back to ./htmlReport only when no output at all is configured, so a configured session
	 * produces at least the HTML report.
	 */
	private void checkOutputs() {
		if (htmlDir != null || xmlFile != null) {
			return;
		}
		htmlDir = new File("./htmlReport");
	}
	
	@Override
	public void startup(boolean reset) throws Exception {
		session = new CoverageSession();
		session.name.timestamp = System.currentTimeMillis();
		session.name.name = sessionTitle;
		if (reset) {
			synchronized (this) {
				for (ClassLocation c : classLocations.values()) {
					for (Iterator i = c.originals.values().iterator(); i.hasNext();) {
						((ClassDef) i.next()).program = null;
					}
					for (Iterator i = c.definitions.values().iterator(); i.hasNext();) {
						((ClassDef) i.next()).reset = true;
					}
				}
			}
			// Clears the collected probe data, so the next report counts only what ran after the
			// flush.
			runtimeData.reset();
			// clear the report outputs of the previous session
			xmlFile = null;
			htmlDir = null;
		} else {
			// create a new data collector
			runtimeData = new RuntimeData();
		}
		// start runtime using this new collector
		runtime.startup(runtimeData);
	}
	
	private void intStartSession() throws Exception {
		// The empty location serves the classes requested through the context class loader set
		// below.
		ClassLocation cl = new ClassLocation("");
		cl.memoryLoader = new MemoryClassLoader(cl.location);
		classLocations.put(cl.location, cl);
		// Code that loads classes through the thread's context loader now gets instrumented
		// classes from this loader.
		Thread.currentThread().setContextClassLoader(cl.memoryLoader);
		if (coverage) {
			// A fresh runtime and instrumenter replace any made by the settings constructor, so
			// the runtime started here is the one the instrumented classes report to.
			runtime = new LoggerRuntime();
			instrumenter = new Instrumenter(runtime);
			startup(false);
			shutdownHooks.add(
				() -> shutdownAndPrintReports());
		}
		if (profile) {
			shutdownHooks.add(
					() -> profiler.shutdownAndPrintReports());
		}
		// One JVM shutdown thread runs the registered hooks, so the reports are written when the
		// program exits even if no flush was requested.
		Runtime.getRuntime().addShutdownHook(
			new Thread(() -> {
				for (Runnable r : shutdownHooks) {
					r.run();
				}
			}));
	}

	/**
	 * Report-time scan of a class directory. It recurses into subdirectories, building a dotted
	 * prefix such as "com.x.", and defines each top-level class in the location's loader. It keeps
	 * only the classes that mustBeAnalyzed accepts without include or exclude tests, then adds
	 * their nested classes from the same directory. Names already in originals are skipped.
	 */
	private void loadClasses(File dir, String prefix, 
			ClassLocation cl) {
		File[] files = dir.listFiles(
				f -> f.isDirectory() || f.getName().endsWith(".class") && f.getName().indexOf('$') < 0);
		for (File f : files) {
			if (f.isDirectory()) {
				loadClasses(f, prefix + f.getName() + ".", cl);
			} else {
				// Strips the six-character ".class" suffix, so "PROG.class" gives "PROG".
				String name = f.getName().substring(0, f.getName().length() - 6);
				String className = prefix + name;
				if (!cl.originals.containsKey(className)) {
					ClassDef def = loadClass(className, f, cl.memoryLoader);
					if (def == null) {
						continue;
					}
					// if the class is not a cobol program ignore it
					if (mustBeAnalyzed(def.classHandle, false) == 0) { 
						continue;
					}
					cl.originals.put(className, def);
					final String filter = name;
					// Reassigning files does not disturb the enclosing loop, which keeps iterating
					// the array it began with. The nested files matched here are "PROG$...class"
					// for a class file "PROG.class".
					files = dir.listFiles((dir1,name1) -> 
						name1.startsWith(filter + "$") && name1.endsWith(".class"));
					for (int i = 0; i < files.length; i++) {
						String extractedName = files[i].getName().substring(0, files[i].getName().length() - 6);
						className = prefix + extractedName;
						def = loadClass(className, files[i], cl.memoryLoader);
						if (def != null) {
							cl.originals.put(className, def);
						}						
					}
				}
			}
		}
	}

	/**
	 * An unreadable file yields null, and the caller skips the class.
	 */
	private ClassDef loadClass(String className, File f, 
			MemoryClassLoader loader) {
		try {
			return loadClass(className, new FileInputStream(f), loader);
		} catch (IOException e) {
			// ignore
		}
		return null;
	}
	
	/**
	 * Reads the stream to its end, closes it, and defines the class in the given loader so it can
	 * be inspected as a Class. The returned ClassDef keeps the original bytes for the analyzer.
	 */
	private ClassDef loadClass(String className, InputStream is,
			MemoryClassLoader loader) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int nread = is.read(buffer);
			while (nread >= 0) {
				bos.write(buffer, 0, nread);
				nread = is.read(buffer);
			}
			is.close();
			bos.close();
			byte[] bytes = bos.toByteArray();
			Class c = loader.DefineClass(className, bytes, 0, bytes.length);
			return new ClassDef(new MyClass(c), bytes);
		} catch (IOException e) {
			// ignore
		}
		return null;
	}

	/**
	 * Jar counterpart of loadClasses. A top-level class entry such as "com/x/PROG.class" becomes
	 * "com.x.PROG". For each accepted class, a second pass over all entries adds every class whose
	 * name starts with "com.x.PROG$". An IOException abandons the rest of the jar.
	 */
	private void loadClassesFromJar(File f, ClassLocation cl) {
		try {
			JarFile jar = new JarFile(f);
			Enumeration entries = jar.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = (JarEntry) entries.nextElement();
				String name = entry.getName();
				if (name.endsWith(".class") && name.indexOf('$') < 0) {
					name = name.replace('/', '.');
					name = name.substring(0, name.length() - 6);
					if (cl.originals.containsKey(name)) {
						continue;
					}
					ClassDef def = loadClass(name, jar.getInputStream(entry), cl.memoryLoader);
					if (def == null) {
						continue;
					}
					// if the class is not a cobol program ignore it
					if (mustBeAnalyzed(def.classHandle, false) == 0) {
						continue;
					}
					cl.originals.put(name, def);
					// load inner classes
					Enumeration innerEntries = jar.entries();
					while (innerEntries.hasMoreElements()) {
						JarEntry innerEntry = (JarEntry) innerEntries.nextElement();
						String innerName = innerEntry.getName();
						if (innerName.endsWith(".class")) {
							// check if it is an inner class
							innerName = innerName.replace('/', '.');
							innerName = innerName.substring(0, innerName.length() - 6);
							if (innerName.startsWith(name + "$")) {
								ClassDef innerDef = loadClass(innerName, jar.getInputStream(innerEntry), cl.memoryLoader);
								if (innerDef != null) {
									cl.originals.put(innerName, innerDef);
								}
							}
						}
					}
				}
			}			
			jar.close();
		} catch (IOException e) {
			// ignore
		} 
	}
	
	@Override
	public synchronized boolean shutdownAndPrintReports() {
		boolean returnValue = true;
		// retrieve coverage data
		ExecutionDataStore executionData = new ExecutionDataStore();
		SessionInfoStore sessionInfos = new SessionInfoStore();
		// The false argument leaves the probes untouched; startup(true) resets them separately.
		runtimeData.collect(executionData, sessionInfos, false);
		runtime.shutdown();
		if (classPaths != null) {
			// Built only when class paths are configured. It receives the classes that were never
			// requested through a memory loader, so unexecuted programs are reported as fully
			// missed.
			ClassLocation cl = new ClassLocation("(classes)");
			cl.memoryLoader = new MemoryClassLoader(cl.location);
			// start from the classes already known so they are not loaded
			// again; they are removed from this location afterwards
			for (ClassLocation c : classLocations.values()) {
				cl.originals.putAll(c.originals);
			}
			for (int i = 0; i < classPaths.length; i++) {
				File f = classPaths[i];
				if (f.exists()) {
					if (f.isDirectory()) {
						loadClasses(f, "", cl);
					} else if (f.getName().endsWith(".jar")) {
						loadClassesFromJar(f, cl);
					}
				}
			}
			for (Iterator i = classLocations.values().iterator(); i
					.hasNext();) {
				ClassLocation c = (ClassLocation) i.next();
				for (Iterator it = c.originals.keySet().iterator(); it
						.hasNext();) {
					cl.originals.remove(it.next());
				}
			}
			classLocations.put(cl.location, cl);
		}
		for (String name : classLocations.keySet().toArray(new String[0])) {
			// Each location gets its own builder and analyzer, so a class name present in two
			// locations yields two programs; the HTML index then shows their locations to tell
			// them apart.
			CoverageBuilder coverageBuilder = new CoverageBuilder();
			Analyzer analyzer = new Analyzer(executionData, coverageBuilder);
			ClassLocation cl = classLocations.get(name);
			for (Iterator i = cl.originals.keySet().iterator(); i.hasNext();) {
				String className = (String) i.next();
				ClassDef classDef = cl.originals.get(className);
				if (classDef.bytes != null) {
					InputStream is = new ByteArrayInputStream(classDef.bytes);
					try {
						// JaCoCo matches execution data to a class by an id computed from its
						// original bytes. That is why the originals, and not the instrumented
						// definitions, are analyzed.
						analyzer.analyzeClass(is, className);
						is.close();
					} catch (IOException e) {
						returnValue = false;
						e.printStackTrace();
					}
				}
			}
			Collection<IClassCoverage> classes = coverageBuilder.getClasses();
			for (IClassCoverage classCoverage : classes) {
				// JaCoCo reports internal names with '/', which are converted here to the dotted
				// keys of originals.
				String className = classCoverage.getName().replace('/', '.');
				ClassDef classDef = cl.originals.get(className);
				boolean isModule;
				MyClass enclosing;
				boolean isInner;
				boolean isCall;
				String parName = "";
				// Decides how a class is reported. A nested class that implements VelteraModule is
				// a module. Other nested classes whose names end in "$inner_N", optionally
				// preceded by digits (for example "PROG$inner_2"), are inner classes. A call class
				// is recognized by its outermost enclosing program.
				if ((enclosing = classDef.classHandle.getEnclosingClass()) != null) {
					isModule = classDef.classHandle.isAssignableTo(velteraModule);
					isInner = !isModule 
							&& classDef.classHandle.getName().matches(".+\\$\\d*inner_\\d+");
					isCall = enclosing.isAssignableTo(velteraCall);
				} else {
					isModule = false;
					isInner = false;
					isCall = classDef.classHandle.isAssignableTo(velteraCall);
				}
				// modules and inner classes are reported under their
				// enclosing program; other nested, library and constants
				// classes are skipped
				if (isModule || isInner) {
					/* ok */
				} else if (enclosing != null
						|| classDef.classHandle.getName().startsWith("com.veltera.lib")
						// avoid generating coverage for constants classes
						|| classDef.classHandle.getName().endsWith("_CONST")
						|| classDef.classHandle.getName().matches(".+_CONST_\\d+")) {
					continue;
				}
				// A module's paragraphs get a prefix taken from its own name, for example "SUB::",
				// and are filed under the enclosing program.
				if (isModule) {
					parName = getMethodName(classDef.classHandle.getName());
					classDef = cl.originals.get(className = enclosing.getName());
				} else if (isInner) {
					// An inner class of a nested module is filed two levels up, under the module's
					// enclosing program, with a prefix taken from the inner class name. Any other
					// inner class is filed under its direct enclosing class without a prefix.
					if (enclosing.getEnclosingClass() != null 
							&& enclosing.isAssignableTo(velteraModule)) {
						parName = getMethodName(classDef.classHandle.getName());
						classDef = cl.originals.get(className = 
								enclosing.getEnclosingClass().getName());
					} else {
						classDef = cl.originals.get(className = enclosing.getName());
					}
				}
				// The program is created once per class and session; startup(true) clears it so
				// the next session starts afresh.
				if (classDef.program == null) {
					newProgram(classDef, className, cl.location, session);
				}
				if (classDef.smapReader == null || !classDef.smapReader.isOk()) {
					// no source information found
					continue;
				}
				// source lines already handled, ordered by source position
				Map<SMAPReader.CobolInfo, String> sortedByInfo = new TreeMap<>(
						(o1, o2) -> {
						int ret = o1.fileNum - o2.fileNum;
						if (ret == 0) {
							ret = o1.fileName.compareTo(o2.fileName);
						}
						if (ret == 0) {
							ret = o1.line - o2.line;
						}
						return ret;
				});
				// Marks the methods that produced at least one coloured line. Only presence
				// matters, and the first such line may open a paragraph.
				Map<Object, Object> analyzedMethods = new LinkedHashMap<>();
				// Carried across methods, so a method whose display name equals the current
				// paragraph's name adds to it instead of opening a second one.
				CoverageParagraph paragraph = null;
				for (IMethodCoverage methodClassCoverage : classCoverage.getMethods()) {
					String paragraphName = methodClassCoverage.getName();
					// skip constructors and static initializers
					if (paragraphName.indexOf('<') >= 0) {
						continue;
					}
					// For a call class, the dispatch methods call, finalize and perform are not
					// paragraphs.
					if (isCall) {
						if (paragraphName.equals("call")
								|| paragraphName.equals("finalize")
								|| paragraphName.equals("perform")) {
							continue;
						}
					}
					int pos;
					// For example "_dm$PARA$3" gives "PARA": the last '$' after the prefix is at 4
					// in "PARA$3", and substring(4, 8) keeps "PARA".
					if (paragraphName.startsWith("_dm$")
							&& (pos = paragraphName.substring(4).lastIndexOf('$')) >= 0) {
						// strip the "_dm$" prefix and the last '$' suffix
						paragraphName = paragraphName.substring(4, pos + 4);
					}
					// A name containing "$$" is split into the part before it and the part after
					// it, and the latter is cut at its next '$'. So "P1$$S1$2" becomes "P1 of S1",
					// and "S1$$S1" becomes "S1 section".
					if ((pos = paragraphName.indexOf("$$")) >= 0) {
						String shortName = paragraphName.substring(pos + 2);
						String prgName = paragraphName.substring(0, pos);
						if ((pos = shortName.indexOf('$')) >= 0) {
							shortName = shortName.substring(0, pos);
						}
						if (prgName.equals(shortName)) {
							paragraphName = prgName + " section";
						} else {
							paragraphName = prgName + " of " + shortName;
						}
					}
					if (paragraphName.startsWith(EP_PREFIX)) {
						paragraphName = "(ENTRY) " + paragraphName
								.substring(EP_PREFIX.length()).toUpperCase();
					}
					// Adds the module prefix from above, so a paragraph MAIN in module SUB appears
					// as "SUB::MAIN".
					paragraphName = parName + paragraphName;
					for (int i = methodClassCoverage.getFirstLine(); i <= methodClassCoverage
							.getLastLine(); i++) {
						SMAPReader.CobolInfo info = null;
						String key;
						if (classDef.smapReader != null && classDef.smapReader.isOk()) {
							// Maps the Java line back to a source position; lines without one are
							// skipped.
							info = classDef.smapReader.getLineInfo(i, true);
						}
						if (info == null || sortedByInfo.containsKey(info)) {
							continue;
						}
						// getColor is null for lines with no code, so those lines never become
						// statements.
						if ((key = getColor(classCoverage.getLine(i).getStatus())) != null) {
							Object currentParagraph = analyzedMethods
									.get(methodClassCoverage);
							if (currentParagraph == null) {
								analyzedMethods.put(methodClassCoverage,
										key);
								if (paragraph == null
										|| !paragraphName.equals(paragraph.name)) {
									// A new paragraph starts red, and each of its statements'
									// colors is then passed to it through setMaxColor.
									paragraph = new CoverageParagraph();
									paragraph.name = paragraphName;
									if (paragraph.color == null) {
										paragraph.color = "red";
									}
									classDef.program.addParagraph(paragraph);
								}
							}
							// Recording the source position here stops later methods from adding
							// the same line again.
							sortedByInfo.put(info, key);
							CoverageStatement statement = new CoverageStatement();
							statement.color = key;
							statement.lineNumber = info.line;
							statement.fileName = info.fileName;
							statement.fileIndex = info.fileIndex;
							paragraph.addStatement(statement);
							paragraph.setMaxColor(key);
						}
					}
				}
			}
		}
		// Merges earlier XML reports, written in createXmlReport's layout, into the session. Each
		// file's session becomes an append entry, and its own append entries are carried over, so
		// a chain of merged runs is kept. Unknown elements are skipped.
		if (xmlAppend != null) {
			for (int i = 0; i < xmlAppend.length; i++) {
				try {
					DocumentBuilder documentBuilder = 
							RtsUtil.newDocumentBuilderFactory().newDocumentBuilder();
					InputStreamReader is = new InputStreamReader(
							new FileInputStream(xmlAppend[i]));
					Document appendedSession = 
							documentBuilder.parse(new InputSource(is));
					Element sessionElement = 
							appendedSession.getDocumentElement();
					CoverageSession.Name name = new CoverageSession.Name();
					name.name = sessionElement.getAttribute("name");
					// A missing or malformed timestamp throws NumberFormatException, which is
					// caught below. The rest of that file is dropped and the result becomes false.
					name.timestamp = Long.parseLong(sessionElement.getAttribute("timestamp"));
					session.addAppend(name);
					boolean loadProgram;
					CoverageProgram program;
					NodeList sessionSubNodes = sessionElement.getChildNodes();
					for (int j = 0; j < sessionSubNodes.getLength(); j++) {
						Node sessionSubNode = sessionSubNodes.item(j);
						if (!(sessionSubNode instanceof Element)) {
							continue;
						}
						Element sessionSubElement = (Element) sessionSubNode;
						if (sessionSubElement.getTagName().equals("append")) {
							name = new CoverageSession.Name();
							name.name = sessionSubElement.getAttribute("name");
							name.timestamp = Long.parseLong(sessionSubElement.getAttribute("timestamp"));
							session.addAppend(name);
							continue;
						} else if (sessionSubElement.getTagName().equals("program")) {
							String elementName = sessionSubElement.getAttribute("name");
							// Programs are matched by name only, so same-named programs from
							// different locations merge into one.
							program = session.getProgram(elementName);
							// programs not yet in this session are loaded
							// whole, the others only merge their colors
							loadProgram = program == null;
							if (loadProgram) {
								program = new CoverageProgram();
								program.name = elementName;
								program.fileName = sessionSubElement.getAttribute("fileName");
								program.location = sessionSubElement.getAttribute("location");
								program.color = sessionSubElement.getAttribute("color");
								session.addProgram(program);
							} else {
								program.setMaxColor(sessionSubElement.getAttribute("color"));
							}
						} else {
							continue;
						}
						NodeList elementSubNodes = sessionSubElement.getChildNodes();
						for (int k = 0; k < elementSubNodes.getLength(); k++) {
							Node elementSubNode = elementSubNodes.item(k);
							if (!(elementSubNode instanceof Element)) {
								continue;
							}
							Element elementSubElement = (Element) elementSubNode;
							CoverageStatement statementAttribute;
							CoverageParagraph paragraph;
							if (elementSubElement.getTagName().equals("paragraph")) {
								String elementName = elementSubElement.getAttribute("name");
								paragraph = program.getParagraph(elementName);
								if (paragraph == null) {
									paragraph = new CoverageParagraph();
									paragraph.name = elementName;
									paragraph.color = elementSubElement.getAttribute("color");
									program.addParagraph(paragraph);
								} else {
									paragraph.setMaxColor(elementSubElement.getAttribute("color"));
								}
							} else if (elementSubElement.getTagName().equals("copyStatement")) {
								// Copy statements are taken only for programs that were new to the
								// session; an existing program keeps its own.
								if (!loadProgram) {
									continue;
								}
								CoverageCopyStatement cs = new CoverageCopyStatement();
								cs.copyIndex = Integer.parseInt(elementSubElement.getAttribute("copyFileIndex"));
								cs.fileIndex = Integer.parseInt(elementSubElement.getAttribute("fileIndex"));
								cs.copyName = elementSubElement.getAttribute("copyFileName");
								cs.fileName = elementSubElement.getAttribute("fileName");
								cs.lineNumber = Integer.parseInt(elementSubElement.getAttribute("lineNumber"));
								program.addCopyStatement(cs);
								continue;
							} else {
								continue;
							}
							// Every element child of a paragraph is read as a statement. A
							// statement that getStatement finds already present only merges its
							// color.
							NodeList sessionNodes = elementSubElement.getChildNodes();
							for (int i1 = 0; i1 < sessionNodes.getLength(); i1++) {
								Node sessionNode = sessionNodes.item(i1);
								if (!(sessionNode instanceof Element)) {
									continue;
								}
								Element statementElement = (Element) sessionNode;
								CoverageStatement statement = new CoverageStatement();
								statement.lineNumber = Integer.parseInt(statementElement.getAttribute("lineNumber"));
								statement.fileIndex = Integer.parseInt(statementElement.getAttribute("fileIndex"));
								statement.fileName = statementElement.getAttribute("fileName");
								statementAttribute = paragraph.getStatement(statement);
								if (statementAttribute == null) {
									statement.color = statementElement.getAttribute("color");
									paragraph.addStatement(statement);
								} else {
									statementAttribute.setMaxColor(statementElement.getAttribute("color"));
								}
							}
						}
					}
					// close the appended file
					is.close();
				// if we cannot read an output just don't append it
				} catch (IOException e) {
					returnValue = false;
				} catch (Exception e) {
					e.printStackTrace();
					returnValue = false;
				}
			}
		}
		// generate report
		if (xmlFile != null) {
			try {
				createXmlReport(session);
			} catch (Exception e) {
				e.printStackTrace();
				returnValue = false;
			}
		}
		if (htmlDir != null) {
			// A directory that cannot be created disables only the HTML report; the XML report is
			// handled before this.
			if (!htmlDir.exists()) {
				if (!htmlDir.mkdirs()) {
					System.err.println("Cannot create '" + htmlDir + "'");
					htmlDir = null;
				}
			}
		}
		if (htmlDir != null) {
			try {
				createHtmlReport(session);
			} catch (IOException e) {
				e.printStackTrace();
				returnValue = false;
			}
		}
		return returnValue;
	}

	/**
	 * Returns the text between "$class$" and the next '$', followed by "::". So
	 * "pkg.PROG$class$SUB$1" gives "SUB::". The name needs both markers, in that order.
	 */
	private static String getMethodName(String className) {
		String parName = className;
		// the name between "$class$" and the next '$'
		int pos1 = parName.indexOf("$class$") + 7;
		int pos2 = parName.indexOf('$', pos1);
		parName = parName.substring(pos1, pos2) + "::";
		return parName;
	}

	/**
	 * Creates the session's entry for a class, named after the class, starting green and carrying
	 * the location key. The source map is read from the original bytes, and when it is usable its
	 * file name and copy statements are copied in. A read failure is printed, and the program
	 * stays without a file name.
	 */
	private void newProgram(ClassDef classDef, String className, String location,
			CoverageSession session) {
		CoverageProgram program = new CoverageProgram();
		program.name = className;
		program.color = "green";
		program.location = location;
		session.addProgram(program);
		ByteArrayInputStream is = new ByteArrayInputStream(classDef.bytes);
		SMAPReader smapReader = null;
		try {
			smapReader = new SMAPReader(is);
		} catch (IOException e1) {
			System.err.println(e1);
		}
		if (smapReader != null && smapReader.isOk()) {
			program.fileName = smapReader.getFileName();
			Vector copyStatements = smapReader.getCopyStatements();
			int idx = 0;
			// Works on a copy, so removing entries leaves the reader's list intact. Each entry
			// holds file name, line and copy name, then optionally file index and copy index.
			for (Vector i = new Vector(copyStatements); i.size() > 0;) {
				String[] cs = (String[]) i.remove(0);
				CoverageCopyStatement statement = new CoverageCopyStatement();
				statement.fileName = cs[0];
				statement.lineNumber = Integer.parseInt(cs[1]);
				statement.copyName = cs[2];
				// without explicit indexes the copy files are numbered in order
				if (cs.length > 3) {
					statement.fileIndex = Integer.parseInt(cs[3]);
					if (cs.length > 4) {
						statement.copyIndex = Integer.parseInt(cs[4]);
					}
				} else {
					// For example, three entries with only three fields get copy indexes 1, 2 and
					// 3.
					statement.copyIndex = ++idx;
				}
				program.addCopyStatement(statement);
			}
		}
		// remember the program so that it is created only once
		classDef.program = program;
		classDef.smapReader = smapReader;
	}

	/**
	 * Returns a bit set matching isCoverage and isProfile: 0 when the class does not qualify, 1
	 * for coverage, 2 for profiling, 3 for both. With considerCoverageInfo false, only the
	 * eligibility test runs and 1 is returned, which is what the report-time scan uses.
	 */
	private int mustBeAnalyzed(MyClass mc,
			boolean considerCoverageInfo) {
		int res = 0;
		String pkg;
		// Only concrete classes that are assignable to VelteraClass qualify. Classes in the
		// runtime's own library packages never qualify. A class with no package name passes this
		// test.
		boolean ok = !mc.isInterface() && mc.isAssignableTo(velteraClass) &&
					((pkg = mc.getPackageName()) == null 
					|| !invalidPackageNames.contains(pkg));
		if (!ok) {
			return res;
		}
		if (!considerCoverageInfo) {
			return ++res;
		}
		if (coverage) {
			// a class must be analyzed if the include patterns is empty
			// or matches it
			ok = true;
			// Excludes are tested only for classes that the includes accepted, so a class matched
			// by both lists is excluded.
			if (includes != null && includes.length > 0) {
				ok = false;
				String className = mc.getName();
				for (Pattern i : includes) {
					if (i.matcher(className).matches()) {
						ok = true;
						break;
					}
				}
			}
			// a class must be analyzed if the exclude patterns is 
			// empty or doesn't match it
			if (ok && excludes != null && excludes.length > 0) {
				String className = mc.getName();
				for (Pattern i : excludes) {
					if (i.matcher(className).matches()) {
						ok = false;
						break;
					}
				}
			}
			if (ok) {
				res++;
			}
		}
		// The profiler's transformer decides the profiling bit from the class name.
		if (profile && profiler.getTransformer().matches(mc.getName())) {
			res += 2;
		}
		return res;
	}
	
	@Override
	public Class loadClass(String location, String name,
			boolean resolve, ClassLoader parentLoader) throws ClassNotFoundException {
		return loadClass(location, name, resolve, 
				new CLWrapper(parentLoader));
	}

	/**
	 * loadingClassName holds the name this thread is resolving. A nested request for the same name
	 * fails with ClassNotFoundException instead of recursing forever through the memory loader.
	 * The previous name is restored in finally, so requests for other classes can nest.
	 */
	private Class loadClass(String location, String name, boolean resolve,
			CLWrapper parentLoader) throws ClassNotFoundException {
		if (name.equals(loadingClassName.get())) {
			// the same class is already being loaded: avoid the recursion
			throw new ClassNotFoundException(name);
		}
		String oldNamespace = loadingClassName.get();
		loadingClassName.set(name);
		try {
			return loadClass0(location, name, resolve, parentLoader);
		} finally {
			loadingClassName.set(oldNamespace);
		}
	}

	@Override
	public byte[] transformBytes(String location, String name,
			byte[] bytes) {
		ClassLocation cl = getClassLocation(location);
		ClassDef classDef = null;
		try {
			classDef = getClassDef(cl, name, bytes,
				true, null);
		} catch (Exception e) {
			/* ignore it */
		}
		if (classDef == null || classDef.bytes == null) {
			return bytes;
		}
		return classDef.bytes;		
	}
	
	/**
	 * Synchronized on the instance, so concurrent first requests for a location share one
	 * ClassLocation and one MemoryClassLoader.
	 */
	private synchronized ClassLocation getClassLocation(String location) {
		ClassLocation ret = classLocations.get(location);
		if (ret == null) {
			ret = new ClassLocation(location);
			ret.memoryLoader = new MemoryClassLoader(ret.location);
			classLocations.put(location, ret);
		}
		return ret;
	}
	
	private Class loadClass0(String location, String name, boolean resolve,
			CLWrapper parentLoader) throws ClassNotFoundException {
		ClassLocation cl = getClassLocation(location);
		ClassDef classDef;
		// A ClassNotFoundException, whether thrown by the recursion guard or by the parent,
		// propagates; any other failure falls back to the parent loader.
		try {
			classDef = getClassDef(cl, name, null,
				resolve, parentLoader);
		} catch (ClassNotFoundException e) {
			throw e;
		} catch (Exception e) {
			classDef = null;
		}
		if (classDef == null || classDef.bytes == null) {
			// Classes that are not analyzed, or whose instrumentation failed, are loaded normally
			// from the parent.
			return parentLoader.LoadClass(name, resolve);
		}
		// The instrumented class is defined in the location's memory loader, so its own references
		// come back through Coverage.
		return cl.memoryLoader.DefineClass(name, classDef.bytes, 0, classDef.bytes.length);		
	}

	/**
	 * Instruments a class together with its sibling files: the requested class, its nested classes
	 * and its _CONST classes in the same package, read from a directory or from a zip or jar. Each
	 * sibling gets an originals entry with its original bytes and a definitions entry with the
	 * instrumented bytes, or with an empty array when instrumentation threw. Returns the requested
	 * class's entry when it has bytes, else null. A class that is not analyzed is not cached and
	 * is checked again on the next request.
	 */
	private ClassDef getClassDef(ClassLocation cl,
			String name, byte[] bytes, boolean resolve,
			CLWrapper parentLoader) throws Exception {
		ClassDef classDef = cl.definitions.get(name);
		// A cached entry is reused unless startup(true) has marked it for reset. A cached entry
		// with null or empty bytes means "load it through the parent".
		if (classDef != null && !classDef.reset) {
			return classDef.bytes != null && classDef.bytes.length > 0 ? classDef : null;
		}
		MyClass mainClass;
		if (parentLoader != null) {
			// With a parent, the class is loaded normally first and inspected as a Class; without
			// one, the given bytes are parsed.
			mainClass = new MyClass(parentLoader.LoadClass(name, resolve));
		} else {
			mainClass = new MyClass(bytes);
		}
		int mca = mustBeAnalyzed(mainClass, true);
		if (mca > 0) {
			// Without a code source, as for parsed bytes, the location string itself is taken as
			// the directory or archive path.
			File file = mainClass.getLocation();
			if (file == null) {
				file = new File(cl.location);
			}
			String location = file.getPath();
			// For "com.x.PROG", dirName is "com.x." and filter is "PROG"; a class in the default
			// package gets an empty dirName.
			int pos = name.lastIndexOf('.');
			String filter;
			String dirName;
			if (pos >= 0) {
				dirName = name.substring(0, pos + 1);
				filter = name.substring(pos + 1);
			} else {
				dirName = "";
				filter = name;
			}
			// Accepts "PROG.class" and any .class file starting with "PROG$" or "PROG_CONST", such
			// as "PROG$1.class" or "PROG_CONST_2.class", but not "PROGRAM.class".
			FilenameFilter filefilter = (dir,name1) -> name1
					.equals(filter + ".class")
					|| (name1.endsWith(".class") && (name1
							.startsWith(filter + "$") || name1
							.startsWith(filter + "_CONST")));
			if (file.isDirectory()) {
				File dir;
				if (dirName.length() > 0) {
					// A directory location is a classpath root, so the package path is appended,
					// giving "com/x/" for "com.x.".
					dir = new File(location, dirName.replace('.', '/'));
				} else {
					dir = file;
				}
				File[] files = dir.listFiles(filefilter);
				for (File f : files) {
					String className;
					byte[] innerClassBytes = null;
					MyClass innerClass;
					// The requested class reuses the handle already built and, on the agent path,
					// the bytes it was given.
					if (f.getName().equals(filter + ".class")) {
						className = name;
						innerClass = mainClass;
						if (bytes != null) {
							innerClassBytes = bytes;
						}
					} else {
						className = dirName + (f.getName().substring(0, 
								f.getName().length() - 6));
						// On the agent path, siblings are read and parsed from the file. With a
						// parent, they are loaded as Class objects and their bytes are read below.
						if (parentLoader == null) {
							FileInputStream is = new FileInputStream(f);
							innerClassBytes = readBytes(is);
							is.close();
							innerClass = new MyClass(innerClassBytes);
						} else {
							innerClass = new MyClass(parentLoader.LoadClass(className, resolve));
						}
					}
					byte[] newBytes;
					try {
						if (innerClassBytes == null) {
							FileInputStream is = new FileInputStream(f);
							innerClassBytes = readBytes(is);
							is.close();
						}
						// Original bytes are recorded only when instrumentation succeeds. The
						// definition is always recorded, with an empty array on failure, so later
						// requests go straight to the parent until a reset.
						newBytes = instrumentClass(innerClass, innerClassBytes, className, mca);
						cl.originals.put(className, new ClassDef(innerClass, innerClassBytes));
					} catch (Throwable t) {
						t.printStackTrace();
						newBytes = new byte[0];
					}
					cl.definitions.put(className, new ClassDef(innerClass, newBytes));
					innerClass.detach();
				}
			} else {
				try {
					ZipInputStream zis;
					if (file.getName().endsWith(".jar")) {
						zis = new JarInputStream(new FileInputStream(file));
					} else {
						zis = new ZipInputStream(new FileInputStream(file));
					}
					String extractedDirName = dirName.length() > 0 ? dirName
							.replace('.', '/') : null;
					for (ZipEntry entry; (entry = zis.getNextEntry()) != null;) {
						String className;
						byte[] innerBytes = null;
						MyClass innerClass;
						// take just classes in the same directory
						String entryName = new File(entry.getName()).getName();
						// Only entries under the class's package path are considered; the same
						// filter is then applied to the entry's simple name.
						if (extractedDirName != null) {
							if (!entry.getName()
									.startsWith(extractedDirName)) {
								continue;
							}
						}
						if (!filefilter.accept(null, entryName)) {
							continue;
						}
						if (entryName.equals(filter + ".class")) {
							className = name;
							innerClass = mainClass;
							if (bytes != null) {
								innerBytes = bytes;
							}
						} else {
							className = dirName
									+ (entryName.substring(0, 
									   entryName.length() - 6));
							if (parentLoader != null) {
								innerClass = new MyClass(parentLoader.LoadClass(
											className, resolve));
							} else {
								// Reading from the zip stream returns only the current entry's
								// bytes, ending at that entry's end.
								innerBytes = readBytes(zis);
								innerClass = new MyClass(innerBytes);
							}
						}
						// readBytes does not close the stream, which keeps the zip stream usable
						// for the next entry.
						if (innerBytes == null) {
							innerBytes = readBytes(zis);
						}
						byte[] newBytes;
						try {
							newBytes = instrumentClass(innerClass, innerBytes, className, mca);
							cl.originals.put(className, new ClassDef(innerClass, innerBytes));
						} catch (Throwable t) {
							t.printStackTrace();
							newBytes = new byte[0];
						}
						cl.definitions.put(className, new ClassDef(innerClass, newBytes));
						innerClass.detach();
					}
					zis.close();
				} catch (IOException e) {
					e.printStackTrace();
					cl.definitions.put(name, new ClassDef(mainClass, null));
				}
			}
			// Null when the requested class's own file was not among the matches, which again
			// sends the class to the parent.
			classDef = cl.definitions.get(name);
			return classDef != null
					&& classDef.bytes != null && classDef.bytes.length > 0 ? classDef : null;
		}
		return null;
	}

	/**
	 * Maps a JaCoCo line status to the report colors; lines with no code, status EMPTY, give null.
	 */
	private static String getColor(int status) {
		switch (status) {
		case ICounter.FULLY_COVERED:
			return "green";
		case ICounter.NOT_COVERED:
			return "red";
		case ICounter.PARTLY_COVERED:
			return "yellow";
		default:
			return null;
		}
	}

	/**
	 * Writes the session as session, append, program, paragraph, statement and copyStatement
	 * elements. The append merge in shutdownAndPrintReports reads this same layout back, so the
	 * two must change together. A program's location attribute is written only when it is not
	 * empty.
	 */
	private void createXmlReport(CoverageSession session) throws Exception {
		DocumentBuilderFactory dbf = RtsUtil.newDocumentBuilderFactory();
		Document document = null;
		DocumentBuilder dbb = dbf.newDocumentBuilder();
		document = dbb.newDocument();
		Element sessionElement = document.createElement("session");
		sessionElement.setAttribute("name", session.name.name);
		sessionElement.setAttribute("timestamp", Long
				.toString(session.name.timestamp));
		document.appendChild(sessionElement);
		Iterator programs, paragraphs, statements;
		for (Iterator i = session.getAppended().iterator(); i.hasNext(); ) {
			CoverageSession.Name name = (CoverageSession.Name) i.next(); 
			Element appendElement = document.createElement("append");
			appendElement.setAttribute("name", name.name);
			appendElement.setAttribute("timestamp", Long
					.toString(name.timestamp));
			sessionElement.appendChild(appendElement);
		}
		for (programs = session.getPrograms().iterator(); programs.hasNext(); ) {
			CoverageProgram program = (CoverageProgram) programs.next();
			Element programElement = document.createElement("program");
			programElement.setAttribute("name", program.name);
			programElement.setAttribute("color", program.color);
			programElement.setAttribute("fileName", program.fileName);
			if (program.location != null && program.location.length() > 0) {
				programElement.setAttribute("location", program.location);
			}
			sessionElement.appendChild(programElement);
			for (paragraphs = program.getParagraphs().iterator(); paragraphs
					.hasNext();) {
				CoverageParagraph paragraph = (CoverageParagraph) paragraphs
						.next();
				Element paragraphElement = document.createElement("paragraph");
				paragraphElement.setAttribute("name", removePrefix(paragraph.name));
				paragraphElement.setAttribute("color", paragraph.color);
				programElement.appendChild(paragraphElement);
				for (statements = paragraph.getStatements().iterator(); statements
						.hasNext();) {
					CoverageStatement statement = (CoverageStatement) statements
							.next();
					Element statementElement = document
							.createElement("statement");
					statementElement.setAttribute("color", statement.color);
					statementElement.setAttribute("lineNumber", Integer
							.toString(statement.lineNumber));
					statementElement.setAttribute("fileIndex", Integer
							.toString(statement.fileIndex));
					statementElement.setAttribute("fileName",
							statement.fileName);
					paragraphElement.appendChild(statementElement);
				}
			}
			for (statements = program.getCopyStatements().iterator(); 
					statements.hasNext();) {
				CoverageCopyStatement statement = (CoverageCopyStatement) statements
						.next();
				Element statementElement = document
						.createElement("copyStatement");
				statementElement.setAttribute("lineNumber", Integer
						.toString(statement.lineNumber));
				statementElement.setAttribute("fileIndex", Integer
						.toString(statement.fileIndex));
				statementElement.setAttribute("fileName",
						statement.fileName);
				statementElement.setAttribute("copyFileIndex",
						Integer
								.toString(statement.copyIndex));
				statementElement.setAttribute("copyFileName",
						statement.copyName);
				programElement.appendChild(statementElement);
			}
		}		
		TransformerFactory tf = TransformerFactory.newInstance();
		try {
			tf.setAttribute("indent-number", new Integer(3));
        } catch (Exception e) {
			// ignore it, the attribute may not be supported
	    }
 	    javax.xml.transform.Transformer transformer = tf.newTransformer();
		Properties out = transformer.getOutputProperties();
		out.setProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperties(out);
		DOMSource source = new DOMSource(document);
		// The file is overwritten on each report.
		FileOutputStream os = new FileOutputStream(xmlFile);
		StreamResult result = new StreamResult(new OutputStreamWriter(os));
		transformer.transform(source, result);
		// close the output file
		os.close();
	}
		
	/**
	 * Writes index.html with one row per program, in name order. It also writes, per program, a
	 * page of paragraphs and, when the source is found, pages for the source and its copy files.
	 * Sorting in the browser relies on cell ids: each id carries the row's rank under that column,
	 * computed here.
	 */
	private void createHtmlReport(CoverageSession session) throws IOException {
		int totalColumns[] = new int[] { 0, 1, 2, 3, 4, 5, 6 };
		int width = 120;
		int height = 10;
		List programs = new ArrayList(session.getPrograms());
		Collections.sort(programs, new ProgramComparator(0));
		List <CoverageProgram> sorted = new ArrayList<>(programs);
		// displacement[i][c] is the position of program i when sorted by column c, with column 0
		// the name order. For programs A, B, C by name and C, A, B by statement coverage, A gets 1
		// in column 1.
		int[][] displacement = new int[sorted.size()][totalColumns.length + 2];
		for (int i = 0; i < displacement.length; i++) {
			displacement[i][0] = i;
		}
		for (int column = 1; column < (totalColumns.length + 2); column++) {
			Collections.sort(sorted, new ProgramComparator(column));
			for (int i = 0; i < programs.size(); i++) {
				for (int j = 0; j < sorted.size(); j++) {
					if (programs.get(i) == sorted.get(j)) {
						displacement[i][column] = j;
						break;
					}
				}
			}
		}		
		// Copies the stylesheet, scripts and images first, so the pages' relative links resolve.
		createResources();
		String title = "velteRa Coverage Report";
		PrintStream file = new PrintStream(new File(htmlDir.getAbsolutePath()
				+ "/index.html"));
		file.println("<html>");
		file.println("  <head>");
		file.println("    <meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\" />");
		file.println("    <link rel=\"stylesheet\" href=\"resources/report.css\" type=\"text/css\" />");
		file.println("    <link rel=\"shortcut icon\" href=\"resources/report.gif\" type=\"image/gif\" />");
		file.println("    <title>" + title + "</title>");
		file.println("    <script type=\"text/javascript\" src=\"resources/sort.js\"></script>");
		file.println("   </head>");
		file.println("   <body onload=\"sortColumn(a, false)\">");
		file.println("      <h1>" + title + "</h1>");
		file.println("      <h4>Sessions</h4>");
		file
				.println("      <p>This coverage report is based on execution data from the following\r\n      sessions:</p>");
		file.println("      <table class=\"coverage\" cellspacing=\"0\">");
		file.println("        <thead>");
		file.println("          <tr>");
		file.println("            <td>Session</td>");
		file.println("            <td>Executed</td>");
		file.println("          </tr>");
		file.println("        </thead>");
		file.println("        <tbody>");
		// Appended sessions are listed oldest first, and the current session is written last.
		List sorteds = new ArrayList(session.getAppended());
		Collections.sort(sorteds, (o1,o2) -> {
			long l = ((CoverageSession.Name) o1).timestamp
					- ((CoverageSession.Name) o2).timestamp;
			if (l > 0) {
				return 1;
			} else if (l < 0) {
				return -1;
			}
			return 0;
		});		
		for (int i = 0; i < sorteds.size(); i++) {
			CoverageSession.Name name = (CoverageSession.Name) sorteds.get(i);
			writeHtml(file, name);
		}
		writeHtml(file, session.name);
		file.println("        </tbody>");
		file.println("      </table>");
		file.println("      <br><br>");
		file
				.println("      <table class=\"coverage\" cellspacing=\"0\" id=\"coveragetable\">");
		file.println("        <thead>");
		file.println("          <tr>");
		file
				.println("            <td class=\"sortable\" id=\"a\" onclick=\"toggleSort(this)\">Program</td>");
		file
				.println("            <td class=\"down sortable bar\" id=\"b\" onclick=\"toggleSort(this)\">Statements Coverage</td>");
		file
				.println("            <td class=\"sortable ctr2\" id=\"c\" onclick=\"toggleSort(this)\">Covered Stmts</td>");
		file
				.println("            <td class=\"sortable ctr1\" id=\"d\" onclick=\"toggleSort(this)\">Missed Stmts</td>");
		file
				.println("            <td class=\"sortable ctr2\" id=\"e\" onclick=\"toggleSort(this)\">Total Stmts</td>");
		file
				.println("            <td class=\"down sortable bar\" id=\"f\" onclick=\"toggleSort(this)\">Paragraphs Coverage</td>");
		file
				.println("            <td class=\"sortable ctr2\" id=\"g\" onclick=\"toggleSort(this)\">Covered Pars</td>");
		file
				.println("            <td class=\"sortable ctr1\" id=\"h\" onclick=\"toggleSort(this)\">Missed Pars</td>");
		file
				.println("            <td class=\"sortable ctr2\" id=\"i\" onclick=\"toggleSort(this)\">Total Pars</td>");
		file.println("          </tr>");
		file.println("        </thead>");
		file.println("        <tfoot>");
		file.println("          <tr>");
		int missed, total;
		String statementsBar;
		file.println("            <td>Total</td>");
		missed = session.getMissedStatements();
		total = session.getTotalStatements();
		double statementsCoverage = session.getStatementCoverageRatio();
		// Bars are 120 pixels wide, split by the ratio: 0.75 gives a green part of 90 and a red
		// part of 30, with the counts as titles.
		int coveredStatementsWidth = (int) Math.round(statementsCoverage
				* width);
		statementsBar = null;
		// With no statements, no bar is drawn and only the percentage is printed.
		if (total > 0) {
			if (missed > 0) {
				statementsBar = "<img src=\"resources/redbar.gif\" width=\""
						+ (width - coveredStatementsWidth)
						+ "\" height=\""
						+ height
						+ "\" title=\""
						+ missed
						+ "\" alt=\"" + missed + "\" />";
			}
			if (missed < total) {
				if (statementsBar == null) {
					statementsBar = "";
				}
				statementsBar = statementsBar
						+ "<img src=\"resources/greenbar.gif\" width=\""
						+ coveredStatementsWidth
						+ "\" height=\""
						+ height
						+ "\" title=\""
						+ (total - missed)
						+ "\" alt=\"" + (total - missed) + "\" />";
			}
		}
		String htmlStr = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		file.println("            <td class=\"bar\">"
				+ (statementsBar != null ? statementsBar
						: "") + htmlStr
				+ percFormat(statementsCoverage)
				+ "</td>");
		file.println("            <td class=\"ctr2\">"
				+ intFormat.format(total - missed)
				+ "</td>");
		file.println("            <td class=\"ctr1\">"
				+ intFormat.format(missed) + "</td>");
		file.println("            <td class=\"ctr2\">"
				+ intFormat.format(total) + "</td>");
		String paragraphsBar;
		missed = session.getMissedParagraphs();
		total = session.getTotalParagraphs();
		double paragraphCoverage = session.getParagraphCoverageRatio();
		int coveredParagraphsWidth = (int) Math.round(paragraphCoverage
				* width);
		paragraphsBar = null;
		if (total > 0) {
			if (missed > 0) {
				paragraphsBar = "<img src=\"resources/redbar.gif\" width=\""
						+ (width - coveredParagraphsWidth)
						+ "\" height=\""
						+ height
						+ "\" title=\""
						+ missed + "\" alt=\"" + missed + "\" />";
			}
			if (missed < total) {
				if (paragraphsBar == null) {
					paragraphsBar = "";
				}
				paragraphsBar = paragraphsBar
						+ "<img src=\"resources/greenbar.gif\" width=\""
						+ coveredParagraphsWidth
						+ "\" height=\""
						+ height
						+ "\" title=\""
						+ (total - missed)
						+ "\" alt=\"" + (total - missed) + "\" />";
			}
		}
		file.println("            <td class=\"bar\">"
				+ (paragraphsBar != null ? paragraphsBar
						: "") + htmlStr
				+ percFormat(paragraphCoverage)
				+ "</td>");
		file.println("            <td class=\"ctr2\">"
				+ intFormat.format(total - missed)
				+ "</td>");
		file.println("            <td class=\"ctr1\">"
				+ intFormat.format(missed) + "</td>");
		file.println("            <td class=\"ctr2\">"
				+ intFormat.format(total) + "</td>");
		file.println("          </tr>");
		file.println("        </tfoot>");
		file.println("        <tbody>");
		htmlStr = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
		int numOfPrinted = 0;
		Set existingPrograms = new HashSet();
		// Ends with TRUE for each name seen at least twice, so names A, A, B give A TRUE and B
		// FALSE. Every row of a duplicated name then shows its location.
		Map duplicated = new HashMap();
		for (Iterator it = programs.iterator(); it.hasNext(); ) {
			CoverageProgram program = (CoverageProgram) it.next();
			duplicated.put(program.name, duplicated.containsKey(program.name) ?
					Boolean.TRUE : Boolean.FALSE);
		}
		for (Iterator it = programs.iterator(); it.hasNext(); ) {
			CoverageProgram program = (CoverageProgram) it.next();
			int coveredStatementsBarWidth;
			double statementsCoverageRatio = 0;
			missed = program.getMissedStatements();
			total = program.getTotalStatements();
			if (total > 0) {
				statementsCoverageRatio = 1 - ((double) missed / total);
			}
			coveredStatementsBarWidth = (int) Math.round(statementsCoverageRatio
					* width);
			// Gives "PROG.html" first, then "PROG_1.html" for a second PROG. The set also holds
			// the source and copy page names, so no two pages share a file.
			String newFileName = getUnivoqueName(existingPrograms, 
					program.name, ".html");
			file.println("          <tr>");
			String name = program.name;
			// display the program location for duplicate program names
			if (((Boolean) duplicated.get(program.name)).booleanValue()) {
				// An absolute location is shown relative to the working directory: with location
				// /w/out/classes and working directory /w, the loop builds "out/classes". When the
				// walk reaches the root without meeting the working directory, loc becomes null
				// and the full location is shown.
				if (program.location.length() > 0) {
					File loc = new File(program.location);
					File current = new File(System.getProperty("user.dir"));
					StringBuilder buf = new StringBuilder();
					// show absolute locations relative to the current directory
					if (loc.isAbsolute()) {
						while (loc != null && !loc.equals(current)) {
							if (buf.length() > 0) {
								buf.insert(0, loc.getName() + "/");
							} else {
								buf.append(loc.getName());
							}
							loc = loc.getParentFile();
						}
						// use the full location if not under the current directory
						if (loc == null) {
							buf = new StringBuilder(program.location);
						}
					} else {
						buf.append(program.location);
					}					
					name += " (" + buf + ")";
				}
			}			
			// Row cells use displacement[numOfPrinted]; numOfPrinted follows the same name order
			// as displacement's rows.
			file.println("            <td id=\"a" + displacement[numOfPrinted][0]
			             + "\"> <a href=\""
					+ newFileName + "\" class=\"el_program\">" + name + "</a> </td>");
			file.println("            <td class=\"bar\" id=\"b" + displacement[numOfPrinted][1] + "\">");
			if (total > 0) {
				paragraphsBar = null;
				if (missed > 0) {
					paragraphsBar = "               <img src=\"resources/redbar.gif\" width=\""
							+ (width - coveredStatementsBarWidth)
							+ "\" height=\""
							+ height
							+ "\" title=\""
							+ missed
							+ "\" alt=\"" + missed + "\" />";
				}
				if (missed < total) {
					if (paragraphsBar == null) {
						paragraphsBar = "               ";
					}
					paragraphsBar = paragraphsBar
							+ "<img src=\"resources/greenbar.gif\" width=\""
							+ coveredStatementsBarWidth
							+ "\" height=\""
							+ height
							+ "\" title=\""
							+ (total - missed) + "\" alt=\""
							+ (total - missed) + "\" />";
				}
				file.println(paragraphsBar);
			}
			file.println("            " + htmlStr
					+ (total > 0 ? percFormat(statementsCoverageRatio)
							: "n/a") + "</td>");
			file.println("            <td class=\"ctr2\" id=\"c" + displacement[numOfPrinted][2] + "\">"
					+ (total > 0 ? intFormat.format(total - missed)
							: "n/a") + "</td>");
			file.println("            <td class=\"ctr1\" id=\"d" + displacement[numOfPrinted][3] + "\">"
					+ (total > 0 ? intFormat.format(missed) : "n/a")
					+ "</td>");
			file.println("            <td class=\"ctr2\" id=\"e" + displacement[numOfPrinted][4] + "\">"
					+ (total > 0 ? intFormat.format(total) : "n/a")
					+ "</td>");
			missed = program.getMissedParagraphs();
			total = program.getTotalParagraphs();
			double paragraphsCoverage = 0;
			if (total > 0) {
				paragraphsCoverage = 1 - ((double) missed / total);
			}
			int coveredParagraphsBarWidth = (int) Math
					.round(paragraphsCoverage * width);
			file.println("            <td class=\"bar\" id=\"f" + displacement[numOfPrinted][5] + "\">");
			if (total > 0) {
				paragraphsBar = null;
				if (missed > 0) {
					paragraphsBar = "               <img src=\"resources/redbar.gif\" width=\""
							+ (width - coveredParagraphsBarWidth)
							+ "\" height=\""
							+ height
							+ "\" title=\""
							+ missed
							+ "\" alt=\"" + missed + "\" />";
				}
				if (missed < total) {
					if (paragraphsBar == null) {
						paragraphsBar = "               ";
					}
					paragraphsBar = paragraphsBar
							+ "<img src=\"resources/greenbar.gif\" width=\""
							+ coveredParagraphsBarWidth
							+ "\" height=\""
							+ height
							+ "\" title=\""
							+ (total - missed) + "\" alt=\""
							+ (total - missed) + "\" />";
				}
				file.println(paragraphsBar);
			}
			file.println("            " + htmlStr
					+ (total > 0 ? percFormat(paragraphsCoverage)
							: "n/a") + "</td>");
			file.println("            <td class=\"ctr2\" id=\"g" + displacement[numOfPrinted][6] + "\">"
					+ (total > 0 ? intFormat.format(total - missed)
							: "n/a") + "</td>");
			file.println("            <td class=\"ctr1\" id=\"h" + displacement[numOfPrinted][7] + "\">"
					+ (total > 0 ? intFormat.format(missed) : "n/a")
					+ "</td>");
			file.println("            <td class=\"ctr2\" id=\"i" + displacement[numOfPrinted][8] + "\">"
					+ (total > 0 ? intFormat.format(total) : "n/a")
					+ "</td>");
			PrintStream sourceFile = new PrintStream(new File(htmlDir
					.getAbsolutePath()
					+ "/" + newFileName));
			sourceFile.println("<html>");
			sourceFile.println("  <head>");
			sourceFile
					.println("    <meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\" />");
			sourceFile
					.println("    <link rel=\"stylesheet\" href=\"resources/report.css\" type=\"text/css\" />");
			sourceFile
					.println("    <link rel=\"shortcut icon\" href=\"resources/report.gif\" type=\"image/gif\" />");
			sourceFile.println("    <title>" + program.name + "</title>");
			sourceFile
					.println("    <script type=\"text/javascript\" src=\"resources/sort.js\"></script>");
			sourceFile.println("   </head>");
			sourceFile
					.println("   <body onload=\"initialSort(['breadcrumb'])\">");
			sourceFile
					.println("       <div class=\"breadcrumb\" id=\"breadcrumb\">");
			sourceFile
					.println("         <a href=\"index.html\" class=\"el_report\">velteRa Coverage Report</a> &gt; "
							+ program.name);
			sourceFile.println("       </div>");
			sourceFile.println("      <h1>" + program.name + "</h1>");
			// The source path comes from the program's source map and is resolved against the
			// configured source paths.
			File source = findSourceFile(program.fileName);
			if (source != null) {
				String htmlNewFileName = getUnivoqueName(existingPrograms,
						new File(program.fileName).getName(), ".html");
				sourceFile
						.println("      <div class=\"el_source_lnk\">Source file: <a href=\""
								+ htmlNewFileName
								+ "\">" + source.getName() + "</a></div><br>");
				File newSourceFile = new File(htmlDir.getAbsolutePath() + "/"
						+ htmlNewFileName);
				String[][] names = {
						{ "index.html", "velteRa Coverage Report" },
						{ htmlNewFileName, program.name } };
				// Collects every statement of the program, so createSourceHtmlFile can color each
				// source line by looking up a statement built from its line number, file path and
				// file index.
				Map map = new TreeMap();
				for (Iterator paragraphs = program.getParagraphs().iterator(); paragraphs
						.hasNext();) {
					CoverageParagraph paragraph = (CoverageParagraph) paragraphs
							.next();
					for (Iterator statements = paragraph.getStatements()
							.iterator(); statements.hasNext();) {
						CoverageStatement statement = (CoverageStatement) statements
								.next();
						map.put(statement, statement);
					}
				}
				createSourceHtmlFile(source, 0, newSourceFile, program, map,
						names, existingPrograms);
			} else {
				sourceFile
						.println("      <div class=\"el_source_lnk\">Source file not found</div><br>");
			}
			sourceFile.println("      <table class=\"coverage\" cellspacing=\"0\" id=\"coveragetable\">");
			sourceFile
					.println("        <thead>");
			sourceFile.println("          <tr>");
			sourceFile
					.println("            <td class=\"sortable\" id=\"a\" onclick=\"toggleSort(this)\">Paragraph</td>");
			sourceFile
					.println("            <td class=\"down sortable bar\" id=\"b\" onclick=\"toggleSort(this)\">Statements Coverage</td>");
			sourceFile
					.println("            <td class=\"sortable ctr2\" id=\"c\" onclick=\"toggleSort(this)\">Covered Stmts</td>");
			sourceFile
					.println("            <td class=\"sortable ctr1\" id=\"d\" onclick=\"toggleSort(this)\">Missed Stmts</td>");
			sourceFile
					.println("              <td class=\"sortable ctr2\" id=\"e\" onclick=\"toggleSort(this)\">Total Stmts</td>");
			sourceFile.println("          </tr>");
			sourceFile.println("        </thead>");
			sourceFile.println("        <tfoot>");
			String s = "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;";
			sourceFile.println("          <tr>");
			sourceFile.println("            <td>Total</td>");
			missed = program.getMissedStatements();
			total = program.getTotalStatements();
			// A program with no statements shows 0 here, not n/a.
			double paragraphCoverage1 = total > 0 ? 1 - ((double) missed / total)
					: 0;
			int paragraphBarWidth = (int) Math.round(paragraphCoverage1
					* width);
			paragraphsBar = null;
			if (total > 0) {
				if (missed > 0) {
					paragraphsBar = "               <img src=\"resources/redbar.gif\" width=\""
							+ (width - paragraphBarWidth) + "\" height=\""
							+ height + "\" title=\"" + missed + "\" alt=\""
							+ missed + "\" />";
				}
				if (missed < total) {
					if (paragraphsBar == null) {
						paragraphsBar = "               ";
					}
					paragraphsBar = paragraphsBar
							+ "<img src=\"resources/greenbar.gif\" width=\""
							+ paragraphBarWidth + "\" height=\"" + height
							+ "\" title=\"" + (total - missed) + "\" alt=\""
							+ (total - missed) + "\" />";
				}
			}
			sourceFile.println("            <td class=\"bar\">" + (paragraphsBar != null ? paragraphsBar : "")
					+ s + percFormat(paragraphCoverage1) + "</td>");
			sourceFile.println("            <td class=\"ctr2\">"
					+ intFormat.format(total - missed) + "</td>");
			sourceFile.println("            <td class=\"ctr1\">"
					+ intFormat.format(missed) + "</td>");
			sourceFile.println("            <td class=\"ctr2\">"
					+ intFormat.format(total) + "</td>");
			sourceFile.println("          </tr>");
			sourceFile.println("        </tfoot>");
			sourceFile.println("        <tbody>");
			List sortedParagraphs = new ArrayList(program.getParagraphs());
			Collections.sort(sortedParagraphs, new ParagraphComparator(0));
			List newList = new ArrayList(sortedParagraphs);
			// Only columns 0 to 4 are filled, matching the five columns of ParagraphComparator;
			// paragraphs are listed in name order.
			int[][] stmtDisplacement = new int[newList.size()][totalColumns.length + 2];
			for (int i = 0; i < stmtDisplacement.length; i++) {
				stmtDisplacement[i][0] = i;
			}
			for (int column = 1; column < 5; column++) {
				Collections.sort(newList, new ParagraphComparator(column));
				for (int i = 0; i < sortedParagraphs.size(); i++) {
					for (int j = 0; j < newList.size(); j++) {
						if (sortedParagraphs.get(i) == newList.get(j)) {
							stmtDisplacement[i][column] = j;
							break;
						}
					}
				}
			}					
			int j = 0;
			for (Iterator paragraphs = sortedParagraphs.iterator(); paragraphs.hasNext(); j++) {
				CoverageParagraph paragraph = (CoverageParagraph) paragraphs
						.next();
				missed = paragraph.getMissedStatements();
				total = paragraph.getTotalStatements();
				paragraphCoverage1 = paragraph.getStatementCoverageRatio();
				paragraphBarWidth = (int) Math.round(paragraphCoverage1
						* width);
				sourceFile.println("          <tr>");
				sourceFile.println("            <td id=\"a" + stmtDisplacement[j][0] + "\"> <span class=\"el_paragraph\">"
						+ removePrefix(paragraph.name)
						+ "</span> </td>");
				sourceFile.println("            <td class=\"bar\" id=\"b" + stmtDisplacement[j][1] + "\">");
				if (total > 0) {
					statementsBar = null;
					if (missed > 0) {
						statementsBar = "               <img src=\"resources/redbar.gif\" width=\""
								+ (width - paragraphBarWidth)
								+ "\" height=\""
								+ height
								+ "\" title=\""
								+ missed
								+ "\" alt=\"" + missed + "\" />";
					}
					if (missed < total) {
						if (statementsBar == null) {
							statementsBar = "                 ";
						}
						statementsBar = statementsBar
								+ "<img src=\"resources/greenbar.gif\" width=\""
								+ paragraphBarWidth
								+ "\" height=\""
								+ height
								+ "\" title=\""
								+ (total - missed)
								+ "\" alt=\"" + (total - missed) + "\" />";
					}
					sourceFile.println(statementsBar);
				}
				sourceFile.println("            " + htmlStr
						+ (total > 0 ? percFormat(paragraphCoverage1)
								: "n/a") + "</td>");
				sourceFile.println("            <td class=\"ctr2\" id=\"c" + stmtDisplacement[j][2] + "\">"
						+ (total > 0 ? intFormat.format(total - missed)
								: "n/a") + "</td>");
				sourceFile.println("            <td class=\"ctr1\" id=\"d" + stmtDisplacement[j][3] + "\">"
						+ (total > 0 ? intFormat.format(missed) : "n/a")
						+ "</td>");
				sourceFile.println("            <td class=\"ctr2\" id=\"e" + stmtDisplacement[j][4] + "\">"
						+ (total > 0 ? intFormat.format(total) : "n/a")
						+ "</td>");
				sourceFile.println("          </tr>");
			}
			sourceFile.println("      </tbody>");
			sourceFile.println("    </table>");
			sourceFile.println("  </body>");
			sourceFile.println("</html>");
			sourceFile.close();
			numOfPrinted++;
		}
		file.println("        </tbody>");
		file.println("      </table>");
		file.println("   </body>");
		file.println("</html>");
		file.close();
	}

	/**
	 * Writes one table row with the session name and its timestamp, formatted through the shared
	 * calendar and dateFormat.
	 */
	private void writeHtml(PrintStream file, CoverageSession.Name name) {
		file.println("          <tr>");
		file.println("            <td>");
		file.println("              <span class=\"el_session\">" + name.name
				+ "</span>");
		file.println("            </td>");
		calendar.setTimeInMillis(name.timestamp);
		file.println("            <td>" + dateFormat.format(calendar.getTime())
				+ "</td>");
		file.println("          </tr>");
	}
	
	/**
	 * "declarative$P1" becomes "P1"; other names are returned unchanged.
	 */
	private static String removePrefix(String name) {
		if (name.startsWith("declarative$")) {
			name = name.substring("declarative$".length());
		}
		return name;
	}

	/**
	 * Writes one source file as HTML, coloring each line by its statement. A line with no
	 * statement but with a copy statement whose file can be found becomes a link. The copy file
	 * then gets its own page, built recursively with the copy's index as file index and with this
	 * file added to the breadcrumb.
	 */
	private void createSourceHtmlFile(File sourceFile, int fileIndex,
			File newSourceFile, CoverageProgram program, Map map,
			String[][] names, Set existingNames) throws IOException {
		PrintStream out = new PrintStream(newSourceFile);
		out.println("<html>");
		out.println("  <head>");
		out
				.println("    <meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\" />");
		out
				.println("    <link rel=\"stylesheet\" href=\"resources/report.css\" type=\"text/css\" />");
		out
				.println("    <link rel=\"shortcut icon\" href=\"resources/report.gif\" type=\"image/gif\" />");
		out
				.println("    <link rel=\"stylesheet\" href=\"resources/prettify.css\" type=\"text/css\"/>");
		out.println("    <title>" + sourceFile.getName() + "</title>");
		out
				.println("    <script type=\"text/javascript\" src=\"resources/prettify.js\"></script>");
		out.println("   </head>");
		out
				.println("   <body onload=\"window['PR_TAB_WIDTH']=3;prettyPrint()\">");
		out.println("      <div class=\"breadcrumb\" id=\"breadcrumb\">");
		out.print("         ");
		for (int i = 0; i < names.length; i++) {
			if (i > 0) {
				out.print(" &gt; ");
			}
			out.print("<a href=\"" + names[i][0] + "\"");
			if (i == 0) {
				out.print(" class=\"el_report\"");
			}
			out.print(">" + names[i][1] + "</a>");
		}
		out.println();
		out.println("      </div>");
		out.println("      <h1>" + sourceFile.getName() + "</h1>");
		out
				.println("      <pre class=\"source lang-cbl linenums\">");
		BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(sourceFile)));
		int lineNumber = 1;
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			CoverageStatement statement = new CoverageStatement();
			statement.lineNumber = lineNumber;
			statement.fileName = sourceFile.getPath();
			statement.fileIndex = fileIndex;
			CoverageStatement s = (CoverageStatement) map.get(statement);
			String color = s != null ? s.color : null;
			String cssClass = null;
			// Covered, missed and partly covered lines get the CSS classes fc, nc and pc from
			// report.css; uncolored lines get none.
			if ("green".equals(color)) {
				cssClass = "fc";
			} else if ("red".equals(color)) {
				cssClass = "nc";
			} else if ("yellow".equals(color)) {
				cssClass = "pc";
			}
			if (cssClass != null) {
				out.println("<span class=\"" + cssClass + "\" id=\"L"
						+ lineNumber + "\">" + escapeText(line) + "</span>");
			} else {
				CoverageCopyStatement copyStatement = program
						.getCopyStatement(statement);
				File copyFile = null;
				if (copyStatement != null) {
					copyFile = findSourceFile(copyStatement.copyName);
				}
				if (copyFile != null) {
					int i = 0;
					// keep the indentation outside the link
					while (i < line.length()
							&& (line.charAt(i) == ' ' || line.charAt(i) == '\t')) {
						i++;
					}
					if (i > 0) {
						out.print(escapeText(line.substring(0, i)));
					}
					String newFileName = getUnivoqueName(existingNames,
							program.name + "-" + copyStatement.lineNumber + "-"
									+ new File(copyStatement.copyName).getName(),
							".html");
					out.println("<a href=\"" + newFileName + "\">"
							+ escapeText(line.trim()) + "</a>");
					File newSourceFile2 = new File(newSourceFile.getParent()
							+ "/" + newFileName);
					// The new breadcrumb adds this page, so the copy page links back through every
					// level.
					String[][] newNames = new String[names.length + 1][2];
					System.arraycopy(names, 0, newNames, 0, names.length);
					newNames[names.length][0] = newSourceFile.getName();
					newNames[names.length][1] = sourceFile.getName();
					createSourceHtmlFile(copyFile, copyStatement.copyIndex,
							newSourceFile2, program, map, newNames, existingNames);
				} else {
					out.println(escapeText(line));
				}
			}
			lineNumber++;
		}
		in.close();
		out.println("      </pre>");
		out.println("   </body>");
		out.println("</html>");
		out.close();
	}

	/**
	 * Escapes the characters that would break HTML text or attributes, and writes the non-breaking
	 * space and the euro sign as entities. All other characters, tabs included, are copied as they
	 * are.
	 */
	private static String escapeText(String lin) {
		StringBuffer buf = new StringBuffer();
		char[] chars = lin.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			switch (chars[i]) {
			case ' ':
				buf.append(chars[i]);
				break;
			case '"':
				buf.append("&quot;");
				break;
			case '&':
				buf.append("&amp;");
				break;
			case '<':
				buf.append("&lt;");
				break;
			case '>':
				buf.append("&gt;");
				break;
			case '\u00a0':
				buf.append("&nbsp;");
				break;
			case '\u20ac':
				buf.append("&euro;");
				break;
			default:
				buf.append(chars[i]);
			}
		}
		return buf.toString();
	}

	/**
	 * Search order: the name as a path that exists. Then, for an absolute path, its simple name
	 * under each source path; for a relative path, the path under each source path, then its
	 * simple name under each. For "src/PROG.cbl" that tries src/PROG.cbl, then root/src/PROG.cbl
	 * and finally root/PROG.cbl.
	 */
	private File findSourceFile(String name) {
		if (name == null) {
			return null;
		}
		File sourceFile = new File(name);
		if (sourceFile.exists() && sourceFile.isFile()) {
			return sourceFile;
		}
		if (sourceFile.isAbsolute()) {
			return findSourceFile0(sourceFile.getName());
		} else {
			sourceFile = findSourceFile0(name);
			if (sourceFile != null) {
				return sourceFile;
			}
			sourceFile = new File(name);
			return findSourceFile0(sourceFile.getName());
		}
	}

	/**
	 * The first source path holding the file wins; without source paths nothing is found.
	 */
	private File findSourceFile0(String name) {
		if (sourcePaths != null) {
			for (int i = 0; i < sourcePaths.length; i++) {
				File sourceFile = new File(sourcePaths[i].getAbsolutePath()
						+ "/" + name);
				if (sourceFile.exists() && sourceFile.isFile()) {
					return sourceFile;
				}
			}
		}
		return null;
	}

	/**
	 * Command-line runner. Options before "--runargs" configure the shared instance, and options
	 * that take a value consume the next argument. With neither --coverage nor --profiler, only
	 * coverage runs. Unlike startSession it reads no configuration properties and sets no default
	 * report directory. After setup, the arguments after "--runargs" are passed to
	 * com.veltera.invoke.Isrun.main through reflection.
	 */
	public static void main(String[] arg) throws Exception {
		boolean isCoverage = false, isProfile = false;
		String profilerExcludes = null, profilerIncludes = null, profilerXml = null, 
			profilerHtml = null;
		// The mode-1 instance is created before the options are parsed, so the flags below
		// overwrite its mode.
		Coverage coverage = getSharedInstance("coverage", 1);
		int i;
		for (i = 0; i < arg.length && !arg[i].equals("--runargs"); i++) {
			if ("--classfiles".equals(arg[i])) {
				coverage.setClassfiles(arg[++i]);
			} else if ("--sourcefiles".equals(arg[i])) {
				coverage.setSourcefiles(arg[++i]);
			} else if ("--html".equals(arg[i])) {
				coverage.htmlDir = new File(arg[++i]);
			} else if ("--xml".equals(arg[i])) {
				coverage.xmlFile = new File(arg[++i]);
			} else if ("--includes".equals(arg[i])) {
				coverage.setIncludes(arg[++i]);
			} else if ("--excludes".equals(arg[i])) {
				coverage.setExcludes(arg[++i]);
			} else if ("--append".equals(arg[i])) {
				coverage.setAppend(arg[++i]);
			} else if ("--sessionname".equals(arg[i])) {
				coverage.sessionTitle = arg[++i];
			} else if ("--profiler".equals(arg[i])) {
				isProfile = true;
			} else if ("--coverage".equals(arg[i])) {
				isCoverage = true;
			} else if ("--profilerincludes".equals(arg[i])) {
				profilerIncludes = arg[++i];
			} else if ("--profilerexcludes".equals(arg[i])) {
				profilerExcludes = arg[++i];
			} else if ("--profilerxml".equals(arg[i])) {
				profilerXml = arg[++i];
			} else if ("--profilerhtml".equals(arg[i])) {
				profilerHtml = arg[++i];
			}
		}
		if (!isCoverage && !isProfile) {
			coverage.coverage = true;
		} else {
			coverage.coverage = isCoverage;
			coverage.profile = isProfile;
		}
		if (coverage.profile) {
			coverage.startProfileSession(profilerIncludes, profilerExcludes,
				profilerHtml, profilerXml);
		}
		coverage.intStartSession();
		// the arguments after "--runargs" are passed to the program
		i++;
		String runargs[] = new String[arg.length - i];
		System.arraycopy(arg, i, runargs, 0, runargs.length);
		Class isrun = Class.forName("com.veltera.invoke.Isrun");
		Method im = isrun.getMethod("main", new Class[] { String[].class });
		im.invoke(null, new Object[] { runargs });
	}

	/**
	 * Returns name plus suffix, or the first free "name_N" form, and records it. With "PROG.html"
	 * taken, the next calls give "PROG_1.html" and "PROG_2.html".
	 */
	private static String getUnivoqueName(Set existingPrograms, String name,
			String suffix) {
		String htmlNewName = name + suffix;
		int pos = 0;
		while (existingPrograms.contains(htmlNewName)) {
			htmlNewName = name + "_" + (++pos) + suffix;
		}
		existingPrograms.add(htmlNewName);
		return htmlNewName;
	}

	/**
	 * Applies coverage instrumentation first, then the profiler transformer on the result, as the
	 * bits of mca ask. Profiling touches only modules and nested inner classes named like
	 * "$inner_N"; other classes get coverage only. The debuggable test uses the enclosing class
	 * for a nested class.
	 */
	private byte[] instrumentClass(MyClass mainClass, byte[] mainClassBytes, String className, int mca) throws Throwable {
		if (isCoverage(mca)) {
			// instrument the class using the instrumenter
			mainClassBytes = instrumenter.instrument(mainClassBytes, className);
		}
		if (isProfile(mca)) {
			// is it a program?
			boolean isModule;
			MyClass enclosing = null;
			if (!(isModule = mainClass.isAssignableTo(velteraModule))
					&& ((enclosing = mainClass.getEnclosingClass()) == null 
					|| !mainClass.getName().matches(".+\\$\\d*inner_\\d+"))) {
				return mainClassBytes;
			}
			boolean isDebuggable = (enclosing != null ? enclosing : 
				mainClass).isAssignableTo(velteraDebugger);			
	        // instrument the class using the transformer
    		mainClassBytes = profiler.getTransformer().transformBytes(mainClassBytes, isDebuggable);
		} 
		return mainClassBytes;	        
	}
	
	/**
	 * Bit 1 of a mode: true for 1 and 3.
	 */
	private static boolean isCoverage(int mca) {
		return (mca & 1) == 1;
	}
	
	/**
	 * Bit 2 of a mode: true for 2 and 3.
	 */
	private static boolean isProfile(int mca) {
		return (mca & 2) == 2;
	}
	
	/**
	 * Locale-dependent formats: percentages with at least two decimals, such as 50.00% where the
	 * locale writes them so, and grouped integers.
	 */
	private static final NumberFormat percFormat, intFormat;
	static {
		percFormat = NumberFormat.getPercentInstance();
		percFormat.setMinimumFractionDigits(2);
		intFormat = NumberFormat.getIntegerInstance();
		Class cl;
		try {
			cl = Class.forName("com.veltera.debugger.VelteraDebugger");
		} catch (ClassNotFoundException e) {
			cl = Object.class;	
		}
		velteraDebugger = cl;
		Set set = new HashSet<>();
		set.add("com.veltera.lib");
		set.add("com.veltera.lib_n");
		set.add("com.veltera.so");
		set.add("com.veltera.son");
		invalidPackageNames = Collections.unmodifiableSet(set);
	}

	/**
	 * Left-pads to seven characters for alignment, adding two &nbsp; per missing character:
	 * "5.00%" gets four and "100.00%" none.
	 */
	private static String percFormat(double v) {
		String ret = percFormat.format(v);
		int len = 7 - ret.length();
		if (len > 0) {
			StringBuilder buf = new StringBuilder();
			for (int i = 0; i < len; i++) {
				buf.append("&nbsp;");
				buf.append("&nbsp;");
			}
			buf.append(ret);
			ret = buf.toString();
		}
		return ret;
	}

	/**
	 * Reads each named resource fully into memory; a missing or unreadable resource is printed and
	 * left out.
	 */
	public void loadResources() {
		resourcesStream = new HashMap<>();
		for (int i = 0; i < resources.length; i++) {
			try {
				InputStream in = getClass().getClassLoader().getResourceAsStream(
						"com/veltera/coverage/resources/" + resources[i]);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read = in.read(buffer);
				while (read >= 0) {
					out.write(buffer, 0, read);
					read = in.read(buffer);
				}
				in.close();
				out.close();
				resourcesStream.put(resources[i], out.toByteArray());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes the resources into the current HTML directory.
	 */
	public void createResources() throws IOException {
		createResources(null);
	}
	
	@Override
	public void createResources(String path) throws IOException {
		if (path != null) {
			htmlDir = new File(path);
			if (htmlDir == null) {
				return;
			}
		}
		File resources = new File(htmlDir.getAbsolutePath()
				+ "/resources");
		resources.mkdir();
		if (resourcesStream == null) {
			loadResources();
		}
		for (Iterator i = resourcesStream.keySet().iterator(); i.hasNext();) {
			String name = (String) i.next();
			try {
				OutputStream os = new FileOutputStream(new File(resources 
								.getAbsolutePath()
								+ "/" + name));
				os.write(resourcesStream.get(name));
				os.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Reads to the end without closing the stream. Callers close it, which for a zip stream must
	 * wait until all entries are read.
	 */
	private static byte[] readBytes(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int nread = is.read(buffer);
		while (nread >= 0) {
			bos.write(buffer, 0, nread);
			nread = is.read(buffer);
		}
		bos.close();
		return bos.toByteArray();
	}

	@Override
	public void set(String[] opt, File[] f) {
		List tmp = new ArrayList();
		for (int i = 0; i < opt.length; i++) {
			if("xml".equalsIgnoreCase(opt[i])) {
				xmlFile = f[i];
			} else if("html".equalsIgnoreCase(opt[i])) {
				htmlDir = f[i];
			} else if("append".equalsIgnoreCase(opt[i])) {
				if(f[i] != null) {
					tmp.add(f[i]);
				}
			}
		}
		if (!tmp.isEmpty()) {
			xmlAppend = new File [tmp.size()]; 
			xmlAppend = (File[]) tmp.toArray(xmlAppend);
		}
	}

	@Override
	public boolean isEnabled() {
		return coverage;
	}

	/**
	 * Returns 1 when no instance exists, 2 when the reports failed or the restart threw, 0
	 * otherwise. The restart through startup(true) clears both outputs, so the next flush writes
	 * nothing until coverageSet provides outputs again.
	 */
	public static int coverageFlush() {
		ICoverage c = getCoverage();
		if (c != null) {
			if (c.shutdownAndPrintReports()) {
				try {
					c.startup(true);
					return 0;
				} catch (Exception e) {
					e.printStackTrace();
					return 2;
				}
			}
			return 2;
		}
		return 1;
	}

	/**
	 * Returns 1 when no instance exists; otherwise applies the options and returns 0.
	 */
	public static int coverageSet(String[] opt, File[] f) {
		ICoverage c = getCoverage();
		if (c != null) {
			c.set(opt, f);
			return 0;
		}
		return 1;
	}
	
	public static Coverage getCoverage() {
		return sharedInstance;
	}
	
	/**
	 * Creates and starts the instance once. It is stored and registered only after startup and the
	 * Transformer succeed, so a failure returns null and the next call tries again.
	 */
	public static Coverage getSharedInstance(String sessionTitle, File htmlDir, 
			File xmlFile, String includes,
			String excludes, String append, String sourcefiles,
			String classfiles) {
		if (sharedInstance == null) {
			Coverage instance = new Coverage(sessionTitle, htmlDir, xmlFile, includes, excludes, 
					append, sourcefiles, classfiles);
			try {
				instance.startup(false);
				instance.setTransformer(new Transformer(instance));
				sharedInstance = instance;
				VelteraSystem.setCoverage(sharedInstance);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return sharedInstance;
	}

	/**
	 * The coverage of the profiler agent (through CoverageFactory): created once like
	 * getSharedInstance, but not started, as the agent starts it itself.
	 */
	public static Coverage getCoverageInstance(String sessionTitle, File htmlDir, 
			File xmlFile, String includes,
			String excludes, String append, String sourcefiles,
			String classfiles) {
		if (sharedInstance == null) {
			sharedInstance = new Coverage(sessionTitle, htmlDir, xmlFile, includes, excludes, 
					append, sourcefiles, classfiles);
			VelteraSystem.setCoverage(sharedInstance);
		}
		return sharedInstance;
	}

	/**
	 * Creates the instance without starting it; startSession or main must follow to build the
	 * runtime and the loaders.
	 */
	public static Coverage getSharedInstance(String title, int mode) {
		if (sharedInstance == null) {
			sharedInstance = new Coverage(title, mode);
			VelteraSystem.setCoverage(sharedInstance);
		}
		return sharedInstance;		
	}
	
	/**
	 * Null until setTransformer runs, which the settings factory does right after startup.
	 */
	public Transformer getTransformer() {
		return transformer;
	}

	public void setTransformer(Transformer transformer) {
		this.transformer = transformer;
	}

}
