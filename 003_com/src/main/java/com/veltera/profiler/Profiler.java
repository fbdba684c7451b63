/*
 * Measures how much time an instrumented program spends in each paragraph, counting only the time
 * a paragraph runs itself and not the time spent in the paragraphs it calls, and writes the
 * results as HTML, XML and plain-text reports. Instrumented code gets Paragraph objects once
 * through getParagraph and then wraps each run in enterPar and exitPar. A stack of open paragraphs
 * makes sure only the top one's clock is running at any moment. A static calibration run measures
 * two overhead constants, and these are subtracted from every timing. The static enableAll,
 * disableAll, flushAll and setAll act only on the shared instance, and profilers made by
 * newProfiler are kept in a table by id.
 */
package com.veltera.profiler;

import com.veltera.rts.RtsUtil;
import com.veltera.rts.RuntimeImpl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The velteRa profiler accumulates execution time for each paragraph.
 */
public class Profiler {

	public static final String ident 	= "$Id: Profiler.java 37777 2024-02-26 16:59:39Z dev_user $";
	/**
	 * Printed in the header line of the text report.
	 */
	public static final String rev 		= "$Revision: 37777 $";

	/**
	 * These file names are loaded from the classpath under the coverage resources package and
	 * copied into the HTML report's resources directory.
	 */
	private static final String[] resources = { "app.js","clear.png","clear.svg","down.gif","method.gif","program.gif",
												"report.css","report.gif","sort.gif","sort.js","up.gif","warn.gif"};

	/**
	 * Keyed by program name, a colon, then paragraph name, so the same paragraph name in two
	 * programs gives two entries.
	 */
	private Map<String, Paragraph> paragraphMap;
	/**
	 * Keyed by program name; reports use it to look up each paragraph's program for the debug flag
	 * and, in the program table, the count.
	 */
	private Map<String, Program> programMap;
		
	/**
	 * Open paragraphs, innermost on top; enterPar and exitPar must stay balanced even while
	 * profiling is disabled, which is why both still push and pop then.
	 */
	private Stack<Paragraph> paragraphStack = new Stack<Paragraph>();

	/**
	 * Per-entry correction in nanoseconds; enterPar and enableAll add it to a paragraph's start
	 * time, so each timed interval is shortened by this amount.
	 */
	static final private long overhead1;
	/**
	 * Correction in nanoseconds that exitPar adds when it restarts the parent paragraph's clock.
	 */
	static final private long overhead2;

	/**
	 * Cached bytes of each HTML resource, filled lazily on the first HTML report and reused on
	 * every report after it.
	 */
	private Map<String, byte[]> resourcesStream;
	
	/**
	 * Base for the elapsed time in reports; flushAll resets it.
	 */
	private long startTime = System.nanoTime();
	/**
	 * Time at which the current disabled interval began, or 0 while enabled.
	 */
	private long disabledTime;
	/**
	 * Sum of completed disabled intervals, subtracted by getElapsed; an interval still in progress
	 * is not included.
	 */
	private long disabledTimeAccum;
	
	/**
	 * Report targets; a null target means that report is skipped, and flushAll sets all three to
	 * null after each report.
	 */
	private File htmlDir, xmlFile, txtFile;
	/**
	 * When false, enterPar and exitPar only keep the stack shape and record no counts or times.
	 */
	private boolean enabled = true; 
	private Transformer transformer;
	private final boolean logEnabled;
	/**
	 * Stays 0 for profilers not made through newProfiler, such as the calibration profiler and any
	 * made directly by the constructor.
	 */
	private int id;
	
	private static final NumberFormat percFormat, secFormat;
	private static final DateFormat dateFormat;
	private static final Calendar calendar = Calendar.getInstance();
	private static Profiler sharedInstance;
	/**
	 * Last id handed out; only read and written while holding the profilers lock, so ids start at
	 * 1 and are never reused.
	 */
	private static int prog = 0;
	/**
	 * Registry used by getProfiler(int); close removes an entry.
	 */
	private static final Map<Integer, Profiler> profilers = new HashMap<Integer, Profiler>();
	private static RuntimeImpl rtn;
	
	/**
	 * Created lazily on first use and then shared by every factory method that reads configuration
	 * properties.
	 */
	final static  RuntimeImpl getRtn() {
		if (rtn == null) {
			rtn = new RuntimeImpl();
		}
		return rtn;
	}
	
	
	static {
		
		// Used in the HTML report for the self percentage, for example 0.12345 is shown as 12.35%
		// or 12.34% depending on half-down rounding of the exact binary value.
		percFormat = NumberFormat.getPercentInstance();
		percFormat.setMinimumFractionDigits(2);
		percFormat.setRoundingMode(RoundingMode.HALF_DOWN);
		
		dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM);
		
		// Seconds with exactly three decimals, so 1,500,000,000 ns divided by 1e9 is shown as
		// 1.500.
		secFormat = NumberFormat.getNumberInstance();
		secFormat.setMaximumFractionDigits(3);
		secFormat.setMinimumFractionDigits(3);
		secFormat.setRoundingMode(RoundingMode.HALF_DOWN);
		
		// compute overhead of gathering and storing data
		Profiler p = new Profiler(null, null, null, true, false);
		// The calibration profiler is never put in the id table. While this block runs, enterPar
		// and exitPar read overhead1 and overhead2 before they are assigned, so they see 0 and the
		// raw cost of bookkeeping is measured.
		int n = 100000;
		Paragraph root = p.getParagraph("00","00");
		Paragraph aa = p.getParagraph("AA","AA");
		Paragraph bb = p.getParagraph("BB","BB");
		Paragraph cc = p.getParagraph("CC","CC");
		
		// Each iteration enters AA, then BB, then CC twice in a row, so CC is a leaf timed 2n
		// times, BB has two children and AA has one.
		p.enterPar(root);
		for (int i = 0; i < n; i++) {
			p.enterPar(aa);
				p.enterPar(bb);
					p.enterPar(cc);
					p.exitPar();
					p.enterPar(cc);
					p.exitPar();
				p.exitPar();
			p.exitPar();
		}
		p.exitPar();
		
		// CC does no work of its own, so its self time is pure bookkeeping cost, averaged over its
		// 2n entries; for example 400,000,000 ns total gives 400,000,000 / 200,000 = 2000 ns.
		overhead1 = cc.accum / ((2 * n));
		// BB and AA differ only by BB's one extra child call per iteration, so the difference in
		// their self times, divided by n, is the cost of that extra exit and re-entry.
		overhead2 = (bb.accum - aa.accum) / (n);
	}
	
	/**
	 * Orders rows in descending order for the HTML report, by a column index whose meaning depends
	 * on whether the table is per program and whether a Debug column is shown. The mapping matches
	 * the column order written in createHtmlReport.
	 */
	private static class ParagraphComparator implements Comparator<Paragraph> {

		int col; 
		boolean pgmTable;
		boolean hasDebugPgm;

		ParagraphComparator(int col,boolean pgmTable, boolean hasDebugPgm) {
			this.col = col;
			this.pgmTable = pgmTable; 
			this.hasDebugPgm = hasDebugPgm;
		}

		@Override
		public int compare(Paragraph p1, Paragraph p2) {
			long result = 0;
			if (pgmTable) {
				if (hasDebugPgm) {
					switch (col) {
					case 1:  // Debug
						return p2.debug - p1.debug;	
					case 2:
					case 3: // seconds - percent
						result = p2.accum - p1.accum;
						// The difference of two longs is reduced to -1, 0 or 1, because a cast of
						// a large difference to int could lose its sign.
						return  (result > 0 ? 1 : (result < 0 ? -1 : 0));  
					case 4: // count
						return p2.count - p1.count;
					default: // program name
						return p2.progName.compareTo(p1.progName);
					}
				} else {
					switch (col) {
					case 1:
					case 2: // seconds and percent
						result = p2.accum - p1.accum;
						return  (result > 0 ? 1 : (result < 0 ? -1 : 0));  
					case 3: // count
						return p2.count - p1.count;
					default: // program
						return p2.progName.compareTo(p1.progName);
					}					
				}
			} else if (hasDebugPgm) {
				switch (col) {
				case 1:  // Debug
					return p2.debug - p1.debug;	
				case 2:  // method name
					return p2.methName.compareTo(p1.methName);
				case 3:
				case 4: // seconds - percent
					result = p2.accum - p1.accum;
					return  (result > 0 ? 1 : (result < 0 ? -1 : 0));  
				case 5: // count
					return p2.count - p1.count;
				default: // program name
					return p2.progName.compareTo(p1.progName);
				}
			} else {
				switch (col) {
				case 1:  // method name
					return p2.methName.compareTo(p1.methName);
				case 2:
				case 3: // seconds - percent
					result = p2.accum - p1.accum;
					return  (result > 0 ? 1 : (result < 0 ? -1 : 0));  
				case 4: // count
					return p2.count - p1.count;
				default: // program name
					return p2.progName.compareTo(p1.progName);
				}
			}

		}
	}

	/**
	 * Create a new profiler instance
	 * @param htmlReportDir may be <em>null</em> if an html report
	 * is not required
	 * @param xmlFile may be <em>null</em> if a xml report is not required
	 * @param txtFile may be <em>null</em> if a plain-text report is not 
	 * required
	 */
	public static Profiler newProfiler(File htmlReportDir, File xmlFile, File txtFile) {
		// enable by default
		final String[] keys = new String[] { "veltera.profiler.enable", "veltera.tracelevel" };
		// Profiling is on by default and the trace level defaults to 0, which means logging is
		// off.
		final Object[] defVal = new Object[] { Boolean.TRUE, 0 }; 

		Object[] res = getRtn().getPropertiesSeparate(keys, defVal);	
		boolean enable = ((Boolean)res[0]).booleanValue();
		// Only decides whether the reports carry the trace-level warning and the logEnabled XML
		// attribute; the timing itself does not change.
		boolean logEnabled = ((Integer)res[1]).intValue() > 0;
		return newProfiler(htmlReportDir, xmlFile, txtFile, enable, logEnabled);
	}
	
	/**
	 * Create a new profiler instance
	 * @param htmlReportDir may be <em>null</em> if an html report
	 * is not required
	 * @param xmlFile may be <em>null</em> if a xml report is not required
	 * @param txtFile may be <em>null</em> if a plain-text report is not 
	 * required
	 */
	public static Profiler newProfiler(File htmlReportDir, File xmlFile, File txtFile, 
			boolean enable, boolean logEnabled) {
		// The profiler is registered under its id inside the lock, so two concurrent calls never
		// get the same id.
		Profiler p = new Profiler(htmlReportDir, xmlFile, txtFile, enable, logEnabled);
		// Each profiler made here gets an id, so code instrumented for it can find it again
		// through getProfiler(int) (Transformer(int, String, String)).
		synchronized (profilers) {
			p.id = ++prog;
			profilers.put(p.id, p);
		}
		return p;
	}
	
	/**
	 * Create (or return if already created) the Standard Profiler instance
	 * @param htmlReportDir may be <em>null</em> if an html report
	 * is not required
	 * @param xmlFile may be <em>null</em> if a xml report is not required
	 * @param txtFile may be <em>null</em> if a plain-text report is not 
	 * required
	 */
	public static Profiler getSharedInstance(File htmlReportDir,File xmlFile, File txtFile, String transfoXSLDirPath, String transfoProgramsBasePath) {
		// Only the first successful call uses its arguments; later calls return the same instance
		// and ignore theirs.
		if (sharedInstance == null) {
			// Enable by default
			final String[] keys = new String[] { "veltera.profiler.enable", "veltera.tracelevel", "veltera.profiler.elapse_time" };
			final Object[] defVal = new Object[] { Boolean.TRUE, 0, 0 }; 

			Object[] res = getRtn().getPropertiesSeparate(keys, defVal);
			boolean enable = ((Boolean)res[0]).booleanValue();
			boolean logEnabled = ((Integer)res[1]).intValue() > 0;
			// The elapse_time property is a number of seconds; 0 or less means no automatic stop.
			long time = ((Integer)res[2]).intValue();

			Profiler p = newProfiler(htmlReportDir, xmlFile, txtFile, enable, logEnabled);
			
			Timer timer = null;
			if (time > 0) {
				// A daemon timer, so it does not keep the JVM alive. After the given delay, for
				// example 30 giving 30,000 ms, it disables and flushes the shared instance once.
				timer = new Timer(true);
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						disableAll();
						flushAll();
					}
				}, time * 1000);
			}
				
			// If the Transformer cannot be built, null is returned and sharedInstance stays unset.
			// A later call will then try again.
			try {
				p.setTransformer(new Transformer(transfoXSLDirPath, transfoProgramsBasePath));
			} catch (Exception e) {
				e.printStackTrace();
				if (timer != null)
					timer.cancel();
				p.close();
				return null;
			}
			
			sharedInstance = p;
		}

		return sharedInstance;
	}
	
	/**
	 * Return the Standard Profiler instance or <em>null</em> if it was not previously 
	 * created by invoking #getSharedInstance.
	 */
	public static Profiler getProfiler() {
		return sharedInstance;
	}

	/**
	 * Return the profiler created by #newProfiler with this id, or <em>null</em> if there is
	 * none or it was closed.
	 */
	public static Profiler getProfiler(int id) {
		synchronized (profilers) {
			return profilers.get(id);
		}
	}

	/**
	 * Enable profiling and collection of execution times 
	 * @return 0 if successful, otherwise a non zero code
	 */
	public static int enableAll() {
		
		// A return value of 1 means there is no shared instance yet.
		if (sharedInstance == null)
			return 1;
		
    	// This locks the same monitor as the synchronized enterPar and exitPar, so the toggle
    	// cannot interleave with a paragraph change.
    	synchronized (sharedInstance) {

    		Profiler p = sharedInstance;
    		if (!p.enabled) {
    			// The disabled interval that is now ending is added to the total, so elapsed times
    			// in reports leave it out.
    			p.disabledTimeAccum += System.nanoTime() - p.disabledTime;
    			p.disabledTime = 0;

    			try {
    				// The top paragraph's clock was stopped by disableAll, so it is restarted here
    				// with the same overhead correction enterPar uses. With an empty stack, peek
    				// throws and the exception is ignored.
    				p.paragraphStack.peek().start = overhead1 + System.nanoTime();
    			}
    			catch (Exception ex) {}

        		p.enabled = true;
    		}
    	}
    	return 0;
	}
	
	/**
	 * Disable profiling
	 * @return 0 if successful, otherwise a non zero code
	 */
	public static int disableAll() {
		if (sharedInstance == null)
			return 1;
		
    	synchronized (sharedInstance) {
    		
    		Profiler p = sharedInstance;
    		if (p.enabled) {
    			p.disabledTime = System.nanoTime();
    			try {
    				// The top paragraph's clock stops here, so the time it ran so far is credited
    				// first. With an empty stack, peek throws and is ignored.
    				Paragraph q = p.paragraphStack.peek();
    				q.accum += Math.max(0, p.disabledTime - q.start);
    				q.start = 0;
    			}
    			catch (Exception ex) {}
        		p.enabled = false;
    		}
    	}
    	
    	return 0;
	}

	/**
	 * Flush the current data and make way for new data 
	 * @return 0 if successful, otherwise a non zero code
	 */
	public static int flushAll() {
		
		if (sharedInstance == null)
			return 1;
		
		int ret = 0;
		
    	synchronized (sharedInstance) {
    		Profiler p = sharedInstance;
    		
    		// A snapshot of the stack from bottom to top, taken before it is emptied, so the same
    		// nesting can be rebuilt after the report.
    		Vector<Paragraph> v = new Vector<Paragraph>(p.paragraphStack);
    		// Closing every open paragraph credits its running time, so the report includes work
    		// that is still in progress.
    		while (!p.paragraphStack.isEmpty())
    			p.exitPar();
    		
    		try {
				p.doReport();
			} catch (IOException e) {
				ret = 2;
			}    			
    		
    		// The next reporting period starts now. If profiling is disabled, the disabled
    		// interval is treated as starting now as well, so the next enableAll subtracts only
    		// time after this flush.
    		p.startTime = System.nanoTime();
        
    		if (!p.enabled)
    			p.disabledTime = p.startTime;
    		else
    			p.disabledTime = 0;

    		p.disabledTimeAccum = 0;
    		
    		// Counters are zeroed but the entries are kept, so Paragraph objects held by
    		// instrumented code stay valid.
    		for (Paragraph para :p.paragraphMap.values()) {
    			para.count = 0; 
    			para.accum = 0;
    			para.start = 0;
    		}

    		for (Program pgm : p.programMap.values())
    			pgm.count = 0;
    		
    		// Re-entering in bottom-to-top order restores the stack. While enabled, this also
    		// gives each open paragraph a count of 1 in the new period.
    		for (Paragraph para : v)
    			p.enterPar(para);
    		
    		// Clearing the targets means the next flush writes nothing unless setAll supplies new
    		// files.
    		p.xmlFile = null;
    		p.htmlDir = null; 
    		p.txtFile = null;
    	}
    	
    	return ret;
	}

	/**
	 * Set the file paths for xml, html and txt
	 * @param fileTypes the document type (html, txt, xml)
	 * @param files the files (for html the directory where to save the files)
	 * @return 0 if successful, otherwise a non zero code
	 */
	public static int setAll(String[] fileTypes, File[] files) {
		
		if (sharedInstance == null)
			return 1;
		
    	synchronized (sharedInstance) {

    		Profiler p = sharedInstance;
    		
    		// fileTypes and files are matched by index, and unknown types are ignored; files must
    		// be at least as long as fileTypes.
    		for (int i = 0; i < fileTypes.length; i++) {
    			if ("xml".equalsIgnoreCase(fileTypes[i]))
    				p.xmlFile = files[i];
    			else if ("html".equalsIgnoreCase(fileTypes[i]))
    				p.htmlDir = files[i];
    			else if ("txt".equalsIgnoreCase(fileTypes[i]))
    				p.txtFile = files[i];
    		}
    	}
    	return 0;
	}


	
	
	/**
	 * Private; instances come from newProfiler, getSharedInstance or the calibration in the static
	 * block.
	 */
	private Profiler(File htmlReportDir, File xmlFileReport, File txtFileReport, 
			boolean enable, boolean logEnabled) {

		this.enabled = enable;
		this.htmlDir = htmlReportDir;
		this.xmlFile = xmlFileReport;
		this.txtFile = txtFileReport;
		
		paragraphMap = new HashMap<String, Paragraph>();
		programMap = new HashMap<String, Program>();
		this.logEnabled = logEnabled;
	}
	
	/**
	 * The debug flag is taken from the first call for a name, and later calls return the existing
	 * entry unchanged.
	 */
	public final Program getProgram(String name, boolean debug) {

		Program p = programMap.get(name);
		if (p == null) {
			p = new Program(name, debug);
			programMap.put(name, p);
		}
		return p; 
	}

	/**
	 * Stops the clock of the current top paragraph and credits its self time, then pushes p and
	 * starts p's clock. Starting the clock after the second nanoTime call keeps the bookkeeping
	 * itself out of p's time.
	 */
	public final synchronized void enterPar(Paragraph p) {
		
        if (enabled) {

			long time = System.nanoTime();
    			
			// Counted only while enabled; disabled entries are not counted.
			p.count++;
    
			try {
				Paragraph q = paragraphStack.peek();
				// Math.max keeps the overhead correction from making a very short interval
				// negative. On an empty stack, peek throws and the exception is ignored, because
				// there is no parent to pause.
				q.accum += Math.max(0, time - q.start);
				q.start = 0;
			}
			catch (Throwable t) {}
    
			paragraphStack.push(p);
			// The start is shifted forward by overhead1, so the interval later measured by exitPar
			// or enterPar is shortened by that amount.
			p.start = overhead1 + System.nanoTime();
        }
        else
			paragraphStack.push(p);
	}
	
	/**
	 * Credits the popped paragraph's self time and restarts its parent's clock. While disabled, it
	 * only pops to keep the stack balanced with enterPar.
	 */
	public final synchronized void exitPar() {
		
        if (enabled) {

        	long time = System.nanoTime(); 
    			
			try {
				// Popping an empty stack throws and is ignored, so an extra exitPar has no effect.
				Paragraph q = paragraphStack.pop();
				q.accum += Math.max(0, time - q.start);
				q.start = 0;

				// After the outermost paragraph is popped, peek throws; that exception is ignored,
				// so there is simply no parent clock to restart.
				q = paragraphStack.peek();
				q.start = overhead2 + System.nanoTime();
			}
			catch (Throwable t) {}
        }
        else
			paragraphStack.pop();
	}
	
	private final static String blanks = "                                     ";
	/**
	 * Pads str with blanks to len characters: when right is true the blanks are appended,
	 * otherwise they are prepended. Strings already len long or longer are returned unchanged, and
	 * len may not exceed the length of blanks.
	 */
	static final String fmt(String str, int len, boolean right) {
		int p = str.length();
		if (p < len) {
			if (right)
				str += blanks.substring(0, len - p);
			else
				str = blanks.substring(0, len - p) + str;
		}
		return str;
	}

	/**
	 * Wall time since startTime minus the completed disabled intervals, in nanoseconds.
	 */
	private long getElapsed(long time) {
		return time - startTime - disabledTimeAccum;
	}

	
	/**
	 * Writes each report whose target is set. XML parser and transformer errors are printed, not
	 * thrown, but an IOException from any report stops the remaining ones.
	 */
	public void doReport() throws IOException {
		
		if (htmlDir != null) {
			createHtmlReport();
		}

		if (xmlFile != null) {
			try {
				createXmlReport();
			}
			catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			catch (TransformerException e) {
				e.printStackTrace();
			}
		}
		
		if (txtFile != null) {
			createTextReport();
		}
	}
	
	
	/**
	 * A resource that cannot be read, including one missing from the classpath, where
	 * getResourceAsStream returns null, is reported and left out of the map; the other resources
	 * are still loaded.
	 */
	public void loadResources() {
		
		resourcesStream = new HashMap<String, byte[]>();
		
		for (String f : resources) {
			try {
				@SuppressWarnings("resource")
				InputStream is =
					this.getClass().getClassLoader().getResourceAsStream(
						"com/veltera/coverage/resources/" + f);

					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] r = new byte[4096];
					// Copies the stream in 4096-byte blocks until read returns -1.
					for (int i = is.read(r); i >= 0; i = is.read(r))
						bos.write(r, 0, i);
					is.close();
					bos.close();
					resourcesStream.put(f, bos.toByteArray());
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * Elapsed time is taken once, so the paragraph page and the program page show the same value.
	 */
	private void createHtmlReport() throws IOException {
		
		if (!htmlDir.exists() && !htmlDir.mkdirs()) {
			System.err.println("Cannot create '" + htmlDir + "'");
			return;
		}
		
		File outDir = new File(htmlDir.getAbsolutePath() + "/resources");
		outDir.mkdir();
		
		if (resourcesStream == null) {
			loadResources();
		}
		
		for (String f : resourcesStream.keySet()) {
			try {
				OutputStream os = new FileOutputStream(new File(outDir.getAbsolutePath() + "/" + f));
				os.write(resourcesStream.get(f));
				os.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}		
		
		long time = System.nanoTime();
		long elapsed = getElapsed(time);

		createHtmlReport(false, elapsed);
		createHtmlReport(true, elapsed);
	}

	private void warn(PrintStream ps, String msg) {
		ps.println("      <div><img src=\"resources/warn.gif\" style=\"position:relative;width:16;height:16;top:3\"></img>" + msg + "</div>");
	}

	/**
	 * Writes index.html, with one row per paragraph, or indexpgm.html, with one row per program;
	 * each page links to the other.
	 */
	private void createHtmlReport(boolean pgmTable, long elapsed) throws IOException {
		
		boolean hasDebugPgm = false;
		
		// The Debug column and its warning appear only if at least one program that actually ran
		// was marked debug.
		for (Program p : programMap.values()) {
			if (p.count > 0 && p.debug) {
				hasDebugPgm = true;
				break;
			}
		}

		String fileName = "velteRa Profile Report";
		String f = pgmTable ? "indexpgm.html" : "index.html";
		PrintStream ps = new PrintStream(new File(htmlDir.getAbsolutePath() + "/" + f));
		long totalAccum = 0;

		ps.println("<html>");
		ps.println("  <head>");
		ps.println("    <meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\" />");
		ps.println("    <link rel=\"stylesheet\" href=\"resources/report.css\" type=\"text/css\" />");
		ps.println("    <link rel=\"shortcut icon\" href=\"resources/report.gif\" type=\"image/gif\" />");
		ps.println("    <title>" + fileName + "</title>");
		ps.println("    <script type=\"text/javascript\" src=\"resources/sort.js\"></script>");
		ps.println("    <script type=\"text/javascript\" src=\"resources/app.js\"></script>");
		ps.println("   </head>");
		ps.println("   <body onload=\"init()\">");
		
		ps.println("      <h1>" + fileName + "</h1>");
		
		calendar.setTimeInMillis(System.currentTimeMillis());
		
		ps.println("      <p><b>Executed:</b> " + dateFormat.format(calendar.getTime()) + "</p>");
		ps.print("      <p><b>Elapsed:</b> " + secFormat.format(elapsed / (1000 * 1000d * 1000d)) + "s;");
		List<Paragraph> paragraphs = getParagraphList();
		
		if (pgmTable) {
			// Builds one synthetic row per program whose accum is the sum of its paragraphs. Its
			// count is the program's own count, not the sum of its paragraph counts.
			Map<String,Paragraph> v = new HashMap<String,Paragraph>();
			for (Paragraph par : paragraphs) {
				Paragraph p = v.get(par.progName);
				
				if (p == null) {
					p = new Paragraph(par.progName, par.progName);
					
					Program pr = programMap.get(par.progName);
					p.count = pr.count;
					p.debug = pr.debug ? 1 : 0;
					
					v.put(par.progName, p);
				}
				
				p.accum += par.accum;
			}
			paragraphs = new ArrayList<Paragraph>(v.values());	
		}
		else {
			// update debug info for paragraph debug
			for (Paragraph par : paragraphs) {
				// Copies the program's debug flag into each paragraph so the comparator and the
				// Debug cell can read it from the row.
				Program pr = programMap.get(par.progName);
				par.debug = pr.debug ? 1 : 0;
			}
		}
		
		for (Paragraph par : paragraphs) {
			totalAccum += par.accum;
		}
		
		ps.print(" <b>Evaluated:</b> " + secFormat.format(totalAccum / (1000 * 1000d * 1000d)) + "s;");
		ps.print(" <b>Overhead1:</b> " + overhead1 + ";");
		ps.println(" <b>Overhead2:</b> " + overhead2 + "</p>" );
		if (logEnabled)
			warn(ps, "Warning: running with veltera.tracelevel > 0, this affects performances");
		if (hasDebugPgm)
			warn(ps, "Warning: some programs are compiled in debug mode, this affects performances");
		ps.println("      <p style=\"display:flex;flex-direction: row;align-items: center;\">");
		ps.println("         <span>Search: </span>");
		ps.println("         <input type=\"text\" id=\"filter\" oninput=\"filter()\" placeholder=\"filter...\" style=\"margin-left:6px;padding-right:20px\">");
		ps.println("         <img src=\"resources/clear.svg\" onclick=\"clearFilter()\" style=\"position:relative;left:-20px;width:20px;height:20px;padding-right:22px;cursor:pointer;top:-1px;\"></img>");
		ps.println("      </p>");
		if (pgmTable) {
			ps.println("      <p><a href=\"index.html\">View Paragraph table</a></p>");
		} else {
			ps.println("      <p><a href=\"indexpgm.html\">View Program table</a></p>");
		}
		ps.println("      <table class=\"coverage\" cellspacing=\"0\" id=\"coveragetable\">");
		ps.println("        <thead>");
		ps.println("          <tr>");
		ps.println("            <td class=\"sortable\" id=\"a\" onclick=\"toggleSort(this)\">Program</td>");
		if (hasDebugPgm) {
			ps.println("            <td class=\"sortable\" id=\"b\" onclick=\"toggleSort(this)\">Debug</td>");
		}
		if (!pgmTable) {
			ps.println("            <td class=\"sortable\" id=\"c\" onclick=\"toggleSort(this)\">Paragraph</td>");
		}
		ps.println("            <td class=\"down sortable\" id=\"d\" onclick=\"toggleSort(this)\">Self %</td>");
		ps.println("            <td class=\"sortable\" id=\"e\" onclick=\"toggleSort(this)\">Seconds</td>");
		ps.println("            <td class=\"sortable\" id=\"f\" onclick=\"toggleSort(this)\">Count</td>");
		ps.println("          </tr>");
		ps.println("        </thead>");
		ps.println("        <tbody>");
		// Index of the Paragraph column, which comes after the optional Debug column.
		int methCol = hasDebugPgm ? 2 : 1;
		int countCol;
		// countCol is both the number of columns and one past the Count column's index; for
		// example a paragraph table with Debug has the columns Program, Debug, Paragraph, Self %,
		// Seconds and Count, which gives 6.
		if (pgmTable) {
			if (hasDebugPgm) {
				countCol = 5;
			} else {
				countCol = 4;
			}
		} else {
			if (hasDebugPgm) {
				countCol = 6;
			} else {
				countCol = 5;
			}
		}
		// Self % is always third from the end, so rows are first sorted by time; Seconds is at
		// sortCol + 1 and Count at sortCol + 2.
		int sortCol = countCol - 3;
		List<Paragraph> sortedPars = new ArrayList<Paragraph>(paragraphs);
		Collections.sort(sortedPars , new ParagraphComparator(sortCol, pgmTable, hasDebugPgm));
		List<Paragraph> colSortedParas = new ArrayList<Paragraph>(sortedPars);
		// idCol[i][c] holds row i's position when the rows are sorted by column c. Each cell's id
		// is the column letter followed by this rank, for example d0 for the largest self time.
		int[][] idCol = new int[colSortedParas.size()][countCol];
		for (int i = 0; i < idCol.length; i++) {
			idCol[i][sortCol] = i;
		}
		for (int col = 0; col < countCol; col++) {
			if (col != sortCol) {
				Collections.sort(colSortedParas , new ParagraphComparator(col, pgmTable, hasDebugPgm));
				for (int i = 0; i < sortedPars.size(); i++) {
					for (int j = 0; j < colSortedParas.size(); j++) {
						// Rows are matched by identity, not equals, so two rows with equal values
						// still get distinct ranks.
						if (sortedPars.get(i) == colSortedParas.get(j)) {
							idCol[i][col] = j;
							break;
						}
					}
				}
			}
		}
		int i = 0;
		for (Paragraph par : sortedPars) {
			ps.println("          <tr>");
			ps.print("            <td id=\"a" + idCol[i][0] + "\">");
			if (pgmTable) {
				ps.print("<a href=\"index.html?filter=" + par.progName + "\">");
			}
			String pgm;
			// A program name containing :: gets the method style, and any other name gets the
			// program style.
			if (par.progName.indexOf("::") >= 0) {
				pgm = "el_method";
			} else {
				pgm = "el_program";
			}
			ps.print("<span class=\"" + pgm + "\">" + par.progName + "</span>");
			if (pgmTable) {
				ps.print("</a>");
			}
			ps.println("</td>");
			if (hasDebugPgm) {
				ps.println("            <td id=\"b" + idCol[i][1] + "\" class=\"ctr2\">" + (par.debug != 0 ? "Yes" : "No") + "</td>");
			}
			if (!pgmTable) {
				ps.println("            <td id=\"c" + idCol[i][methCol] + "\">" + par.methName + "</td>");
			}
			// The share is the row's accum divided by the total of all listed rows, so the Self %
			// column adds up to 100%.
			ps.println("            <td id=\"d" + idCol[i][sortCol] + "\" class=\"ctr2\">" + percFormat.format(par.accum / (double) totalAccum) + "</td>");
			ps.println("            <td id=\"e" + idCol[i][sortCol + 1] + "\" class=\"ctr2\">" + secFormat.format(par.accum / (1000 * 1000d * 1000d)) + "</td>");
			ps.println("            <td id=\"f" + idCol[i][sortCol + 2] + "\" class=\"ctr2\">" + par.count + "</td>");
			ps.println("          </tr>");
			i++;
		}
		ps.println("        </tbody>");
		ps.println("        <tfoot>");
		ps.println("           <tr style=\"background-color:#e7e7e7\">");
		String colSpan;
		// The Totals label spans the name columns, so its two empty cells line up under Self % and
		// Seconds.
		if (pgmTable) {
			if (hasDebugPgm) {
				colSpan = " colspan=\"2\"";
			} else {
				colSpan = "";
			}
		} else {
			if (hasDebugPgm) {
				colSpan = " colspan=\"3\"";
			} else {
				colSpan = " colspan=\"2\"";
			}
		}
		ps.println("             <td" + colSpan + "><span class=\"el_total\">Totals:</span></td>");
		ps.println("             <td class=\"ctr2\" id=\"totalPerc\"></td>");
		ps.println("             <td class=\"ctr2\" id=\"totalSecs\"></td>");
		ps.println("             <td />");
		ps.println("           </tr>");
		ps.println("        </tfoot>");
		ps.println("      </table>");
		if (pgmTable) {
			ps.println("      <p><a href=\"index.html\">View Paragraph table</a></p>");
		} else {
			ps.println("      <p><a href=\"indexpgm.html\">View Program table</a></p>");
		}
		ps.println("   </body>");
		ps.println("</html>");
		ps.close();
	}

	/**
	 * The evaluated attribute is at least 1 even when nothing was timed; paragraphs are written
	 * only if they ran at least once in this period, and programs only if their count is above 0.
	 */
	private void createXmlReport() throws ParserConfigurationException, 
	TransformerException, IOException {
		
		DocumentBuilder documentBuilder;
		Document doc;
		DocumentBuilderFactory factory;
		factory = RtsUtil.newDocumentBuilderFactory();
        documentBuilder = factory.newDocumentBuilder();
        doc = documentBuilder.newDocument();
		
		// Add new nodes
		Element root = doc.createElement("session");
		doc.appendChild(root);
		root.setAttribute("executed", Long.toString(System.currentTimeMillis()));
		root.setAttribute("elapsed", Long.toString(getElapsed(System.nanoTime())));
		root.setAttribute("overhead1", Long.toString(overhead1));
		root.setAttribute("overhead2", Long.toString(overhead2));
		root.setAttribute("logEnabled", Boolean.toString(logEnabled));
		List<Paragraph> paragraphs = getParagraphList();
		long totalAccum = 0;
		for (Paragraph par : paragraphs) {
			totalAccum += par.accum;
		}
		root.setAttribute("evaluated", Long.toString(Math.max(1, totalAccum)));

		for (Program p : programMap.values()) {
			if (p.count > 0) {
				Element node = doc.createElement("program");
				node.setAttribute("name", p.name);
				node.setAttribute("count", Integer.toString(p.count));
				node.setAttribute("debug", Boolean.toString(p.debug));
				root.appendChild(node);
			}
		}
		
		for (Paragraph par : paragraphs) {
			Element node = doc.createElement("paragraph");
			node.setAttribute("name", par.methName);
			node.setAttribute("programName", par.progName);
			node.setAttribute("accum", Long.toString(par.accum));
			node.setAttribute("count", Integer.toString(par.count));
			root.appendChild(node);
		}

        javax.xml.transform.Transformer transformer;
        TransformerFactory prTransFactory = TransformerFactory.newInstance();
        try {
        	// Allow indent number if it is possible...
	        prTransFactory.setAttribute("indent-number", new Integer(3));
        } catch (Exception ex) {
        }
        transformer = prTransFactory.newTransformer();
        Properties props = transformer.getOutputProperties();
        props.setProperty("indent", "yes");
        transformer.setOutputProperties(props);        
        DOMSource source = new DOMSource(doc);

        // The writer uses the platform default charset, and the file is replaced if it already
        // exists.
        OutputStream os = new FileOutputStream(xmlFile);
        StreamResult result;
        result = new StreamResult (new OutputStreamWriter(os));
		transformer.transform(source, result);
		os.close();
	}
	
	
	/**
	 * create a text report
	 * one line per entry with the following columns:
	 * <li>self percentage
	 * <li>accumulated percentage
	 * <li>run time in seconds
	 * <li>occurrences
	 * <li>program name - paragraph
	 * @throws IOException 
	 */
	private void createTextReport() throws IOException {

		// Clamping negative accum values changes the stored paragraphs, not only this report.
		PrintStream ps = new PrintStream(txtFile);

		long totalAccum = 0;
		long ccum = 0;
		List<Paragraph> paragraphs = getParagraphList();
		
		for (Paragraph par : paragraphs) {
			// never count negative times
			if (par.accum < 0)
				par.accum = 0;
			totalAccum += par.accum;
		}
		
		if (totalAccum == 0) {
			totalAccum = 1; // avoid division by zero
		}
		
		// Uses Paragraph's natural ordering, and the accum % column is a running total in that
		// order.
		Collections.sort(paragraphs);
		
		ps.println("velteRa profile rev " + rev + " created " + new Date());
		long time = getElapsed(System.nanoTime()); 
		// Seconds are printed with two decimals using integer arithmetic; for example
		// 1,234,567,890 ns gives t1 = 1 and t2 = 123 % 100 = 23, which prints 1.23.
		long t1 = time / (1000 * 1000 * 1000);
		long t2 = (time / (10 * 1000 * 1000)) % 100;
		if (t2 < 10)
			ps.println("elapsed   time = " + t1 + ".0" + t2);
		else
			ps.println("elapsed   time = " + t1 + "." + t2);
		t1 = totalAccum / (1000 * 1000 * 1000);
		t2 = (totalAccum / (10 * 1000 * 1000)) % 100;
		if (t2 < 10)
			ps.println("evaluated time = " + t1 + ".0" + t2);
		else
			ps.println("evaluated time = " + t1 + "." + t2);

		ps.println("overhead1=" + overhead1 + "; overhead2=" + overhead2);
		ps.println("-------+-------+---------+-----------+-----------------");
		ps.println("self % |accum %| seconds |   count   |program:paragraph");
		ps.println("-------+-------+---------+-----------+-----------------");
		for (Paragraph par : paragraphs) {
			// For accum 2,500 and a total of 10,000: t1 = 250,000 / 10,000 = 25 and t2 =
			// 25,000,000 / 10,000 % 100 = 0, so the cell reads " 25.00%|".
			t1 = (par.accum * 100) / totalAccum;
			String s = fmt("" + t1, 3, false) + ".";
			t2 = ((par.accum * 10000 / totalAccum) % 100);
			if (t2 < 10)
				s += fmt("0" + t2, 2, false) + "%|";
			else
				s += fmt("" + t2, 2, false) + "%|";
			// ccum grows row by row, so the last row's accum % is close to 100.00.
			ccum += par.accum;
			t1 = (ccum * 100 / totalAccum);
			s += fmt("" + t1, 3, false) + ".";
			t2 = ((ccum * 10000 / totalAccum) % 100);
			if (t2 < 10)
				s += fmt("0" + t2, 2, false) + "%|";
			else
				s += fmt("" + t2, 2, false) + "%|";
			t1 = par.accum / (1000 * 1000 * 1000);
			t2 = (par.accum / (10 * 1000 * 1000)) % 100;
			s += fmt("" + t1, 6, false);
			if (t2 < 10)
				s += fmt(".0" + t2, 2, false) + "|";
			else
				s += fmt("." + t2, 2, false) + "|";
			s += fmt("" + par.count, 11, false) + "|";
			s += par.progName + ":" + par.methName;
			ps.println(s);
		}
		
		ps.close();
	}


	/**
	 * Creates each paragraph once and returns the same object on every later call, so instrumented
	 * code can keep the reference.
	 */
	public final Paragraph getParagraph(String pgm, String paragraph) {
		String methName = pgm + ":" + paragraph;
		Paragraph p = paragraphMap.get(methName);
		if (p == null) {
			p = new Paragraph(pgm, paragraph);
			paragraphMap.put(methName, p);
		}
		return p;
	}

	/**
	 * Leaves out paragraphs that have not run since the last flush, in every report.
	 */
	private List<Paragraph> getParagraphList() {
		List<Paragraph> l = new ArrayList<Paragraph>();
		for (Paragraph p : paragraphMap.values())
			if (p.count > 0)
				l.add(p);
		return l;
	}



	/**
	 * Credits the running time of every open paragraph; the stack is then empty.
	 */
	public void exitAllParagraphs() {
		while (!paragraphStack.isEmpty())
			exitPar();
	}


	/**
	 * An IOException from the reports is silently ignored here.
	 */
	public void shutdownAndPrintReports() {
		exitAllParagraphs();
		try {
			doReport();
		}
		catch (IOException ex) {}
	}

	/**
	 * Returns 0 for a profiler that did not come from newProfiler.
	 */
	public int getId() {
		return id;
	}

	/**
	 * Removes the profiler from the id table only. Its data is not reported here, so call
	 * doReport first to keep it.
	 */
	public void close() {
		synchronized (profilers) {
			profilers.remove(id);
		}
	}

	public Transformer getTransformer() {
		return transformer;
	}

	public void setTransformer(Transformer transformer) {
		this.transformer = transformer;
	}
}
