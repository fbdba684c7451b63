/*
 * Measures self time and call counts for program paragraphs and writes them as HTML, XML or text
 * reports. Instrumented code gets Paragraph objects from getParagraph and brackets each paragraph
 * with enterPar and exitPar; a stack charges elapsed time only to the paragraph on top, so a
 * caller's time stops while a callee runs. Profilers created by the factories are registered by
 * id, and the static enableAll, disableAll, flushAll and setAll methods act on every registered
 * one under that registry's lock. Two per-transition timing offsets are calibrated once at class
 * load and subtracted from every measurement.
 */
package com.veltera.profiler;

import com.veltera.coverage.Coverage;
import com.veltera.rts.RtsUtil;
import com.veltera.rts.RuntimeImpl;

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
 * The profiler.
 */
public class Profiler {

	public final static String ident = "$Id: Profiler.java 33901 2022-05-19 14:59:34Z devuser $"; //$NON-NLS-1$
	/**
	 * Printed in the header line of the text report.
	 */
	public final static String rev = "$Revision: 33901 $"; //$NON-NLS-1$

	/**
	 * Files copied from the classpath into the HTML report's resources folder; the generated pages
	 * refer to several of them by relative path.
	 */
	private static final String[] resources = {
		"app.js",
		"clear.png",
		"clear.svg",
		"down.gif",
		"method.gif",
		"program.gif",
		"report.css",
		"report.gif",
		"sort.gif",
		"sort.js",
		"up.gif",
		"warn.gif"
	};

	/**
	 * Last id handed out; each factory call pre-increments it, so registered profilers get ids
	 * from 1 while the calibration instance uses 0.
	 */
	private static int prog = 0;
	/**
	 * Registry used by the static *All methods and getProfiler; every access below holds the map's
	 * own monitor, and close removes an entry.
	 */
	private static final Map<Integer, Profiler> profilers = new HashMap<Integer, Profiler>();

	private Map<String, Paragraph> paragraphMap;
	private Map<String, Program> programMap;
	/**
	 * Top of the stack is the paragraph being timed; in the timing code only the top has a nonzero
	 * start, the others have been charged and paused.
	 */
	private Stack<Paragraph> paragraphStack = new Stack<Paragraph>();
	/**
	 * Nanoseconds added to a paragraph's start on entry (overhead1) and on resume after a child
	 * exits (overhead2), so the profiler's own cost is not charged to it.
	 */
	private static final long overhead1, overhead2;
	/**
	 * Reset by flushAll, so elapsed times in a report cover only the span since the last flush.
	 */
	private long startTime = System.nanoTime();
	/**
	 * Nanosecond stamp taken when the profiler was disabled; set to 0 while enabled.
	 */
	private long disabledTime;
	/**
	 * Total nanoseconds spent disabled since startTime, subtracted by getElapsed.
	 */
	private long disabledTimeAccum;
	private File htmlDir;
	private File xmlFile;
	private File txtFile;
	private final int id;
	private boolean enabled = true;
	/**
	 * Fixed at construction from the veltera.tracelevel property and only used to print a warning
	 * in reports.
	 */
	private final boolean logEnabled;
	private static RuntimeImpl rtn;

	/**
	 * Padding source for fmt; its length caps how much padding fmt can add.
	 */
	private final static String blanks =
			"                                     "; //$NON-NLS-1$

	/**
	 * Created on first use and shared by all profilers to read runtime properties.
	 */
	static RuntimeImpl getRtn() {
		if (rtn == null) {
			rtn = new RuntimeImpl();
		}
		return rtn;
	}

	static {
		// measures the time spent by the profiler itself
		Profiler p = new Profiler(0, null, null, null, false);
		// This profiler is never registered, and while this block runs overhead1 and overhead2
		// still read as 0, so the measurements below are raw.
		final int PROBE_COUNT = 100000;
		Paragraph parOO = p.getParagraph("00", "00");
		Paragraph parAA = p.getParagraph("AA", "AA");
		Paragraph parBB = p.getParagraph("BB", "BB");
		Paragraph parCC = p.getParagraph("CC", "CC");
		// The outer paragraph keeps the stack non-empty, so every exitPar below has a parent to
		// resume.
		p.enterPar(parOO);
		for (int j = 0; j < PROBE_COUNT; ++j) {
			p.enterPar(parAA);
			p.enterPar(parBB);
			p.enterPar(parCC);
			// CC overhead calculations
			p.exitPar();
			// CC is entered and exited twice per iteration with nothing between, so its accum
			// holds only time the timing code itself takes.
			p.enterPar(parCC);
			p.exitPar();
			p.exitPar();
			// BB overhead calculations
			p.exitPar();
		}
		p.exitPar();
		// Example: if CC accumulated 20,000,000 ns over 200,000 empty visits, overhead1 is 100 ns,
		// later added to each paragraph's start on entry.
		overhead1 = (parCC.accum) / (PROBE_COUNT * 2);
		// BB is resumed twice per iteration after CC exits while AA is resumed once after BB
		// exits, so the per-iteration difference estimates what one resume costs.
		overhead2 = (parBB.accum - parAA.accum) / PROBE_COUNT;
	}

	/**
	 * Falls back to an HTML report in ./hprofHtmlReport when neither output is given; no text
	 * report is produced by this overload.
	 */
	public static Profiler newProfiler(File htmlDir, File xmlFile) {
		if (htmlDir == null && xmlFile == null) {
			htmlDir = new File("./hprofHtmlReport");
		}
		return newProfiler(htmlDir, xmlFile, null);
	}

	public static Profiler newProfiler(File htmlDir, File xmlFile, File txtFile) {
		// Tracing is considered on when veltera.tracelevel is above 0; the new profiler is
		// registered under its id so the static methods can reach it.
		Profiler p = new Profiler(++prog, htmlDir, xmlFile, txtFile,
				getRtn().getProperty("veltera.tracelevel", 0) > 0);
		synchronized (profilers) {
			profilers.put(prog, p);
		}
		return p;
	}

	public static Profiler newProfiler() {
		// Writes only a text report to ./veltera.hprof.txt unless setAll later adds other targets.
		Profiler p = new Profiler(++prog, null, null, new File("./veltera.hprof.txt"),
				getRtn().getProperty("veltera.tracelevel", 0) > 0);
		synchronized (profilers) {
			profilers.put(prog, p);
		}
		return p;
	}

	/**
	 * Returns null for an id never handed out or already removed by close.
	 */
	public static Profiler getProfiler(int id) {
		synchronized (profilers) {
			return profilers.get(id);
		}
	}

	/**
	 * Enables all active profiles and return 0 if everything is OK.
	 * 
	 * @return 0 on success, 1 if no profiler is active.
	 */
	public static int enableAll() {
		if (profilers.isEmpty()) {
			return 1;
		}
		synchronized (profilers) {
			for (Profiler p : profilers.values()) {
				if (!p.enabled) {
					// Adds the span spent disabled to the accumulator so getElapsed excludes it.
					p.disabledTimeAccum += System.nanoTime() - p.disabledTime;
					p.disabledTime = 0;
					try {
						// Restarts the running paragraph's timer; on an empty stack peek throws
						// and the exception is swallowed, leaving nothing to resume.
						Paragraph par = p.paragraphStack.peek();
						par.start = overhead1 + System.nanoTime();
					} catch (Exception e) {
					}
					p.enabled = true;
				}
			}
		}
		return 0;
	}

	/**
	 * Disables all active profiles and return 0 if everything is OK.
	 * 
	 * @return 0 on success, 1 if no profiler is active.
	 */
	public static int disableAll() {
		if (profilers.isEmpty()) {
			return 1;
		}
		synchronized (profilers) {
			for (Profiler p : profilers.values()) {
				if (p.enabled) {
					// Charges the running paragraph up to this moment and stops its timer; while
					// disabled, enterPar and exitPar only push and pop so the stack stays
					// balanced.
					p.disabledTime = System.nanoTime();
					try {
						Paragraph par = p.paragraphStack.peek();
						par.accum += Math.max(0, p.disabledTime - par.start);
						par.start = 0;
					} catch (Exception e) {
					}
					p.enabled = false;
				}
			}
		}
		return 0;
	}

	/**
	 * Saves the results of all active profiles and reinitializes them (including
	 * the time stamp) and reset the stack of active paragraphs to the current level
	 * (without changing to its content). Return 0 if everything is OK. Return 1 if
	 * there is no active profiler, or 2 if a report could not be written.
	 * 
	 * @return 0 on success, 1 if no profiler is active, 2 on I/O error.
	 */
	public static int flushAll() {
		if (profilers.isEmpty()) {
			return 1;
		}
		int returnCode = 0;
		synchronized (profilers) {
			for (Profiler p : profilers.values()) {
				// Copies the stack bottom to top so the same nesting can be rebuilt after the
				// reset below.
				final Vector<Paragraph> tmp = new Vector<Paragraph>(p.paragraphStack);
				// Unwinding charges each open paragraph its time so far, so the report includes
				// it.
				while (!p.paragraphStack.isEmpty()) {
					p.exitPar();
				}
				try {
					// A failed report still lets the reset and the other profilers proceed; the 2
					// is returned at the end.
					p.doReport();
				} catch (IOException e) {
					returnCode = 2;
				}
				p.startTime = System.nanoTime();
				if (!p.enabled) {
					// A disabled profiler counts its disabled span from the new start time,
					// keeping getElapsed consistent after the reset.
					p.disabledTime = p.startTime;
				} else {
					p.disabledTime = 0;
				}
				p.disabledTimeAccum = 0;
				for (Paragraph par : p.paragraphMap.values()) {
					par.count = 0;
					par.accum = 0;
					par.start = 0;
				}
				for (Program pgm : p.programMap.values()) {
					pgm.count = 0;
				}
				// Re-entering in bottom-to-top order restores the original nesting; when enabled,
				// each re-entered paragraph starts the new period with a count of 1.
				for (Paragraph par : tmp) {
					p.enterPar(par);
				}
				// Clearing the targets means the next doReport writes nothing unless setAll
				// supplies new paths.
				p.xmlFile = null;
				p.htmlDir = null;
				p.txtFile = null;
			}
		}
		return returnCode;
	}

	/**
	 * Change the configuration of all active profilers with the specified parameters
	 * (arrays of the same lenght). Return 0 if everything is OK. Return 1 if no
	 * profiler is active.
	 * 
	 * @param type       An array of String containing the report type (xml,
	 *                   html, txt)
	 * @param outputPath An array of File containing the destination for each
	 *                   respective report type.
	 * @return 0 on success, 1 if no profiler is active.
	 */
	public static int setAll(String[] type, File[] outputPath) {
		if (profilers.isEmpty()) {
			return 1;
		}
		synchronized (profilers) {
			for (Profiler p : profilers.values()) {
				// type[i] pairs with outputPath[i]; unknown types are skipped, and a later entry
				// for the same type overrides an earlier one.
				for (int i = 0; i < type.length; ++i) {
					if ("xml".equalsIgnoreCase(type[i])) {
						p.xmlFile = outputPath[i];
					} else if ("html".equalsIgnoreCase(type[i])) {
						p.htmlDir = outputPath[i];
					} else if ("txt".equalsIgnoreCase(type[i])) {
						p.txtFile = outputPath[i];
					}
				}
			}
		}
		return 0;
	}

	private Profiler(int id, File htmlDir, File xmlFile, File txtFile, boolean logEnabled) {
		this.id = id;
		this.htmlDir = htmlDir;
		this.xmlFile = xmlFile;
		this.txtFile = txtFile;
		paragraphMap = new HashMap<String, Paragraph>();
		programMap = new HashMap<String, Program>();
		this.logEnabled = logEnabled;
	}

	/**
	 * @param progName name of the program
	 * @param debug    <code>true</code> if the program has been compiled in debug mode
	 * @return the program
	 */
	public final Program getProgram(String progName, boolean debug) {
		// One Program per name; the debug flag of the first call is kept for later calls.
		Program pgm = programMap.get(progName);
		if (pgm == null) {
			pgm = new Program(progName, debug);
			programMap.put(progName, pgm);
		}
		return pgm;
	}

	/**
	 * Called when entering a paragraph.
	 * 
	 * @param p A reference to the paragraph
	 */
	public final void enterPar(Paragraph p) {
		if (enabled) {
			// Taken before any bookkeeping so the caller is charged up to the moment of entry.
			long timeIn = System.nanoTime();
			// Counts are only raised while enabled, so paragraphs entered while disabled are not
			// counted.
			p.count++;
			try {
				// Pauses the caller: its time since start is added and start is cleared; with an
				// empty stack peek throws and is ignored. Math.max drops a negative span that
				// arises when the span is shorter than the offset added to start.
				Paragraph pLast = paragraphStack.peek();
				pLast.accum += Math.max(0, timeIn - pLast.start);
				pLast.start = 0;
			} catch (Throwable e) {
			}
			paragraphStack.push(p);
			// The offset pushes start forward, so the entry cost measured at class load is
			// subtracted from this paragraph's time.
			p.start = overhead1 + System.nanoTime();
		} else {
			paragraphStack.push(p);
		}
	}

	/**
	 * Called when exiting a paragraph.
	 */
	public final void exitPar() {
		if (enabled) {
			long timeIn = System.nanoTime();
			try {
				Paragraph p = paragraphStack.pop();
				// Example: start was t+100 with overhead1 100 and exit happens at t+5,100, so
				// 5,000 ns are charged.
				p.accum += Math.max(0, timeIn - p.start);
				p.start = 0;
				// Resumes the parent with the resume offset; popping the last paragraph makes peek
				// throw, which is caught, so nothing is resumed.
				Paragraph pLast = paragraphStack.peek();
				pLast.start = overhead2 + System.nanoTime();
			} catch (Throwable e) {
			}
		} else {
			// Keeps the stack balanced with the pops done while enabled even though no time is
			// recorded.
			paragraphStack.pop();
		}
	}

	/**
	 * Formats a string in specifid size.
	 * 
	 * @param result   String to be formatted
	 * @param len      Length of resulting string
	 * @param left     <code>true</code> to leftjustify;
	 *                 <code>false</code> to right justify
	 * @return The formated string.
	 */
	static final String fmt(String result, int len, boolean left) {
		// Strings at least len long are returned unchanged, never truncated; len minus the
		// string's length must not exceed the blanks length or substring throws. Example: fmt("7",
		// 3, false) gives "  7".
		int sLen = result.length();
		if (sLen < len) {
			if (left) {
				result = result + blanks.substring(0, len - sLen);
			} else {
				result = blanks.substring(0, len - sLen) + result;
			}
		}
		return result;
	}

	private long getElapsed(long currTime) {
		// Wall time since the last start or flush, minus the time spent disabled.
		return (currTime - startTime) - disabledTimeAccum;
	}

	public void doReport() throws IOException {
		if (htmlDir != null) {
			createHtmlReport();
		}
		if (xmlFile != null) {
			try {
				createXmlReport();
			} catch (ParserConfigurationException e) {
				// XML configuration or transform errors are only printed so the text report below
				// still runs; I/O errors are thrown to the caller.
				e.printStackTrace();
			} catch (TransformerException e) {
				e.printStackTrace();
			}
		}
		if (txtFile != null) {
			createTextReport();
		}
	}

	private void createHtmlReport() throws IOException {
		// Create the reports folder
		if (!htmlDir.exists()) {
			// Without the folder none of the writes below can succeed, so the HTML report is
			// skipped.
			if (!htmlDir.mkdirs()) {
				System.err.println("Cannot create '" + htmlDir + "'"); //$NON-NLS-1$ //$NON-NLS-2$
				return;
			}
		}
		// Copy all the resources to the destination
		final File res = new File(htmlDir.getAbsolutePath() + "/resources"); //$NON-NLS-1$
		// The result is ignored because the folder may already exist from an earlier report.
		res.mkdir();

		for (String resourceName : resources) {
			// Resources are loaded relative to Coverage's package on the classpath.
			InputStream in = Coverage.class.getResourceAsStream("resources/" + resourceName); //$NON-NLS-1$
			OutputStream out = new FileOutputStream(new File(res.getAbsolutePath() + "/" + resourceName)); //$NON-NLS-1$
			byte buff[] = new byte[0x1000];
			for (int r = in.read(buff); r >= 0; r = in.read(buff)) {
				out.write(buff, 0, r);
			}
			in.close();
			out.close();
		}
		// One elapsed value is shared so both pages show the same figure.
		final long elps = getElapsed(System.nanoTime());
		createHtmlReport(false, elps);
		createHtmlReport(true, elps);
	}

	private void warn(PrintStream out, String msg) {
		out.println("      <div><img src=\"resources/warn.gif\" style=\"position:relative;width:16;height:16;top:3\"></img>" + msg + "</div>");
	}

	/**
	 * Writes index.html (one row per paragraph) when pgmTable is false, or indexpgm.html (one row
	 * per program) when true; each links to the other.
	 */
	private void createHtmlReport(boolean pgmTable, long elps) throws IOException {
		boolean found = false;
		// The Debug column and its warning appear only when some program that actually ran was
		// compiled in debug mode.
		for (Program pgm : programMap.values()) {
			if (pgm.count > 0 && pgm.debug) {
				found = true;
				break;
			}
		}
		final boolean hasDebugPgm = found;

		final String reportTitle = "velteRa Profile Report"; //$NON-NLS-1$
		final String fileName = (pgmTable ? "indexpgm" : "index") + ".html"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		// Create the new (empty) file in the folder
		PrintStream out = new PrintStream(new File(htmlDir.getAbsolutePath() + "/" + fileName)); //$NON-NLS-1$

		out.println("<html>");
		out.println("  <head>"); //$NON-NLS-1$
		out.println("    <meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\" />"); //$NON-NLS-1$
		out.println("    <link rel=\"stylesheet\" href=\"resources/report.css\" type=\"text/css\" />"); //$NON-NLS-1$
		out.println("    <link rel=\"shortcut icon\" href=\"resources/report.gif\" type=\"image/gif\" />"); //$NON-NLS-1$
		out.println("    <title>" + reportTitle + "</title>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		out.println("    <script type=\"text/javascript\" src=\"resources/sort.js\"></script>"); //$NON-NLS-1$
		out.println("    <script type=\"text/javascript\" src=\"resources/app.js\"></script>"); //$NON-NLS-1$
		out.println("   </head>"); //$NON-NLS-1$
		out.println("   <body onload=\"init()\">"); //$NON-NLS-1$

		out.println("      <h1>" + reportTitle + "</h1>"); //$NON-NLS-1$ //$NON-NLS-2$

		final NumberFormat percFormat = NumberFormat.getPercentInstance();
		percFormat.setMinimumFractionDigits(2);
		percFormat.setRoundingMode(RoundingMode.HALF_DOWN);

		DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.LONG,
				DateFormat.MEDIUM);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		out.println("      <p><b>Executed:</b> " + dateFormat.format(cal.getTime()) + "</p>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		final NumberFormat secFormat = NumberFormat.getNumberInstance();
		secFormat.setMaximumFractionDigits(3);
		secFormat.setMinimumFractionDigits(3);
		secFormat.setRoundingMode(RoundingMode.HALF_DOWN);
		out.print("      <p><b>Elapsed:</b> " + secFormat.format(elps / 1E9) + "s;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		long eval = 0;

		// All the paragraphs
		List<Paragraph> paragraphList = getParagraphList();
		if (pgmTable) {
			// aggregate program elapsed times
			Map<String, Paragraph> map = new HashMap<String, Paragraph>();
			for (Paragraph p : paragraphList) {
				// Program rows take their count from Program.count and sum the accum of the
				// program's paragraphs; every paragraph's program name must be in programMap or
				// the lookup below fails.
				Paragraph parEntry = map.get(p.progName);
				if (parEntry == null) {
					parEntry = new Paragraph(p.progName, p.progName);
					Program pgm = programMap.get(p.progName);
					parEntry.count = pgm.count;
					parEntry.debug = pgm.debug ? 1 : 0;
					map.put(p.progName, parEntry);
				}
				parEntry.accum += p.accum;
			}
			paragraphList = new ArrayList<Paragraph>(map.values());
		} else {
			// set the parent program debug value
			for (Paragraph p : paragraphList) {
				// The Debug column reads this per-row flag, so each paragraph inherits its
				// program's setting.
				p.debug = programMap.get(p.progName).debug ? 1 : 0;
			}
		}
		// Total self time across the rows, the base for the Self % column.
		for (Paragraph p : paragraphList) {
			eval += p.accum;
		}
		out.print(" <b>Evaluated:</b> " + secFormat.format(eval / 1E9) + "s;"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		out.print(" <b>Overhead1:</b> " + overhead1 + ";"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		out.println(" <b>Overhead2:</b> " + overhead2 + "</p>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		if (logEnabled) {
			warn(out, "Warning: running with veltera.tracelevel > 0, this affects performances");
		}
		if (hasDebugPgm) {
			warn(out, "Warning: some programs are compiled in debug mode, this affects performances");
		}
		out.println("      <p style=\"display:flex;flex-direction: row;align-items: center;\">");
		out.println("         <span>Search: </span>");
		out.println("         <input type=\"text\" id=\"filter\" oninput=\"filter()\" placeholder=\"filter...\" style=\"margin-left:6px;padding-right:20px\">");
		out.println(
				"         <img src=\"resources/clear.svg\" onclick=\"clearFilter()\" style=\"position:relative;left:-20px;width:20px;height:20px;padding-right:22px;cursor:pointer;top:-1px;\"></img>");
		out.println("      </p>");

		if (pgmTable) {
			out.println("      <p><a href=\"index.html\">View Paragraph table</a></p>"); //$NON-NLS-1$
		} else {
			out.println("      <p><a href=\"indexpgm.html\">View Program table</a></p>"); //$NON-NLS-1$
		}
		out.println("      <table class=\"coverage\" cellspacing=\"0\" id=\"coveragetable\">"); //$NON-NLS-1$

		String id = null;
		out.println("        <thead>"); //$NON-NLS-1$
		out.println("          <tr>"); //$NON-NLS-1$
		id = "a"; //$NON-NLS-1$
		out.println("            <td class=\"sortable\" id=\"" + id + "\" onclick=\"toggleSort(this)\">Program</td>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		if (hasDebugPgm) {
			out.println("            <td class=\"sortable\" id=\"b\" onclick=\"toggleSort(this)\">Debug</td>"); //$NON-NLS-1$
		}
		if (!pgmTable) {
			out.println("            <td class=\"sortable\" id=\"c\" onclick=\"toggleSort(this)\">Paragraph</td>"); //$NON-NLS-1$
		}
		id = "d"; //$NON-NLS-1$
		out.println("            <td class=\"down sortable\" id=\"" + id + "\" onclick=\"toggleSort(this)\">Self %</td>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		id = "e"; //$NON-NLS-1$
		out.println("            <td class=\"sortable\" id=\"" + id + "\" onclick=\"toggleSort(this)\">Seconds</td>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		id = "f"; //$NON-NLS-1$
		out.println("            <td class=\"sortable\" id=\"" + id + "\" onclick=\"toggleSort(this)\">Count</td>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		out.println("          </tr>"); //$NON-NLS-1$
		out.println("        </thead>"); //$NON-NLS-1$

		// Index of the Paragraph column, which follows Program and, when present, Debug.
		final int parCol = hasDebugPgm ? 2 : 1;
		final int numCols;
		if (pgmTable) {
			if (hasDebugPgm) {
				numCols = 5;
			} else {
				numCols = 4;
			}
		} else {
			if (hasDebugPgm) {
				numCols = 6;
			} else {
				numCols = 5;
			}
		}
		// Self %, Seconds and Count are always the last three columns. Example: the paragraph
		// table with a Debug column has 6 columns, so Self % is column 3, Seconds 4 and Count 5.
		final int selfCol = numCols - 3;

		out.println("        <tbody>"); //$NON-NLS-1$
		List<Paragraph> paragraphs = new ArrayList<Paragraph>(paragraphList);
		class ParagraphComparator implements Comparator<Paragraph> {
			final int colIdx;

			ParagraphComparator(int colIdx) {
				this.colIdx = colIdx;
			}

			@Override
			public int compare(Paragraph o1, Paragraph o2) {
				if (pgmTable) {
					if (hasDebugPgm) {
						switch (colIdx) {
						case 1:
							return o2.debug - o1.debug;
						case 2:
						case 3:
							long dl = o2.accum - o1.accum;
							return dl > 0 ? 1 : (dl < 0 ? -1 : 0);
						case 4:
							return o2.count - o1.count;
						default:
							return o2.progName.compareTo(o1.progName);
						}
					} else {
						switch (colIdx) {
						case 1:
						case 2:
							long dl = o2.accum - o1.accum;
							return dl > 0 ? 1 : (dl < 0 ? -1 : 0);
						case 3:
							return o2.count - o1.count;
						default:
							return o2.progName.compareTo(o1.progName);
						}
					}
				} else {
					if (hasDebugPgm) {
						switch (colIdx) {
						case 1:
							return o2.debug - o1.debug;
						case 2:
							return o2.methName.compareTo(o1.methName);
						case 3:
						case 4:
							long dl = o2.accum - o1.accum;
							return dl > 0 ? 1 : (dl < 0 ? -1 : 0);
						case 5:
							return o2.count - o1.count;
						default:
							return o2.progName.compareTo(o1.progName);
						}
					} else {
						switch (colIdx) {
						case 1:
							return o2.methName.compareTo(o1.methName);
						case 2:
						case 3:
							long dl = o2.accum - o1.accum;
							return dl > 0 ? 1 : (dl < 0 ? -1 : 0);
						case 4:
							return o2.count - o1.count;
						default:
							return o2.progName.compareTo(o1.progName);
						}
					}
				}
			}
		}

		// ordered by self accumulator
		Collections.sort(paragraphs, new ParagraphComparator(selfCol));
		// Rows are written in Self % order, so for that column a row's rank is its index.
		List<Paragraph> tmp = new ArrayList<Paragraph>(paragraphs);
		final int[][] sortPos = new int[tmp.size()][numCols];
		for (int i = 0; i < sortPos.length; ++i) {
			sortPos[i][selfCol] = i;
		}
		int parPos, tmpPos;

		// For each other column, the row's rank under that column's sort is found by identity
		// search and recorded.
		for (int colIdx = 0; colIdx < numCols; ++colIdx) {
			if (colIdx == selfCol) {
				continue;
			}
			Collections.sort(tmp, new ParagraphComparator(colIdx));
			for (parPos = 0; parPos < paragraphs.size(); ++parPos) {
				for (tmpPos = 0; tmpPos < tmp.size(); ++ tmpPos) {
					if (paragraphs.get(parPos) == tmp.get(tmpPos)) {
						sortPos[parPos][colIdx] = tmpPos;
						break;
					}
				}
			}
		}
		int parIdx = 0;
		for (Paragraph p : paragraphs) {
			out.println("          <tr>"); //$NON-NLS-1$
			// Each cell's id is its column letter followed by the row's rank in that column.
			out.print("            <td id=\"a" + sortPos[parIdx][0] + "\">"); //$NON-NLS-1$
			if (pgmTable) {
				out.print("<a href=\"index.html?filter=" + p.progName + "\">");
			}
			final String cls;
			// Names containing "::" get a different style class from plain program names.
			if (p.progName.indexOf("::") >= 0) {
				cls = "el_method";
			} else {
				cls = "el_program";
			}
			out.print("<span class=\"" + cls + "\">" + p.progName + "</span>");
			if (pgmTable) {
				out.print("</a>");
			}
			out.println("</td>"); //$NON-NLS-1$

			if (hasDebugPgm) {
				out.println("            <td id=\"b" + sortPos[parIdx][1] + "\" class=\"ctr2\">"
						+ (p.debug != 0 ? "Yes" : "No") + "</td>");
			}

			if (!pgmTable) {
				out.println("            <td id=\"c" + sortPos[parIdx][parCol] + "\">" + p.methName + "</td>"); //$NON-NLS-1$
			}
			// Percent is this row's accum divided by the total computed above.
			out.println("            <td id=\"d" + sortPos[parIdx][selfCol] + "\" class=\"ctr2\">" + percFormat.format((double) p.accum / eval) + "</td>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			out.println("            <td id=\"e" + sortPos[parIdx][selfCol + 1] + "\" class=\"ctr2\">" + secFormat.format(p.accum / 1E9) + "</td>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			out.println("            <td id=\"f" + sortPos[parIdx][selfCol + 2] + "\" class=\"ctr2\">" + p.count + "</td>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			out.println("          </tr>"); //$NON-NLS-1$
			++parIdx;
		}

		out.println("        </tbody>"); //$NON-NLS-1$

		out.println("        <tfoot>"); //$NON-NLS-1$
		out.println("           <tr style=\"background-color:#e7e7e7\">"); //$NON-NLS-1$
		final String cspn;
		// The label spans the non-timing columns so the totals cells sit under Self % and Seconds.
		// Example: the paragraph table without Debug spans Program and Paragraph, so 2.
		if (pgmTable) {
			if (hasDebugPgm) {
				cspn = " colspan=\"2\"";
			} else {
				cspn = "";
			}
		} else {
			if (hasDebugPgm) {
				cspn = " colspan=\"3\"";
			} else {
				cspn = " colspan=\"2\"";
			}
		}
		out.println("             <td" + cspn + "><span class=\"el_total\">Totals:</span></td>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		// These totals cells are written empty.
		out.println("             <td class=\"ctr2\" id=\"totalPerc\"></td>"); //$NON-NLS-1$
		out.println("             <td class=\"ctr2\" id=\"totalSecs\"></td>"); //$NON-NLS-1$
		out.println("             <td />"); //$NON-NLS-1$
		out.println("           </tr>"); //$NON-NLS-1$
		out.println("        </tfoot>"); //$NON-NLS-1$
		out.println("      </table>"); //$NON-NLS-1$
		if (pgmTable) {
			out.println("      <p><a href=\"index.html\">View Paragraph table</a></p>"); //$NON-NLS-1$
		} else {
			out.println("      <p><a href=\"indexpgm.html\">View Program table</a></p>"); //$NON-NLS-1$
		}
		out.println("   </body>"); //$NON-NLS-1$
		out.println("</html>"); //$NON-NLS-1$

		out.close();
	}

	private void createXmlReport() throws ParserConfigurationException, TransformerException, IOException {
		DocumentBuilderFactory documentBuilderFactory = RtsUtil.newDocumentBuilderFactory();
		DocumentBuilder documentBuilder = null;
		documentBuilder = documentBuilderFactory.newDocumentBuilder();
		Document document = documentBuilder.newDocument();
		Element sessionElem = document.createElement("session");
		document.appendChild(sessionElem);
		// Executed is wall-clock milliseconds; elapsed, overhead1, overhead2 and evaluated are
		// nanoseconds.
		sessionElem.setAttribute("executed", Long.toString(System.currentTimeMillis()));
		sessionElem.setAttribute("elapsed", Long.toString(getElapsed(System.nanoTime())));
		sessionElem.setAttribute("overhead1", Long.toString(overhead1));
		sessionElem.setAttribute("overhead2", Long.toString(overhead2));
		sessionElem.setAttribute("logEnabled", Boolean.toString(logEnabled));
		List<Paragraph> paragraphList = getParagraphList();
		long eval = 0;
		for (Paragraph p : paragraphList) {
			eval += p.accum;
		}
		// never report a zero evaluated time
		eval = Math.max(1, eval);
		sessionElem.setAttribute("evaluated", Long.toString(eval));
		for (Program pgm : programMap.values()) {
			// Programs that never ran are left out.
			if (pgm.count > 0) {
				Element pgmElem = document.createElement("program");
				pgmElem.setAttribute("name", pgm.name);
				pgmElem.setAttribute("count", Integer.toString(pgm.count));
				pgmElem.setAttribute("debug", Boolean.toString(pgm.debug));
				sessionElem.appendChild(pgmElem);
			}
		}
		for (Paragraph p : paragraphList) {
			Element parElem = document.createElement("paragraph");
			parElem.setAttribute("name", p.methName);
			parElem.setAttribute("programName", p.progName);
			parElem.setAttribute("accum", Long.toString(p.accum));
			parElem.setAttribute("count", Integer.toString(p.count));
			sessionElem.appendChild(parElem);
		}
		TransformerFactory transformerFactory = TransformerFactory.newInstance();

		try {
			// Some TransformerFactory implementations reject this attribute, so failure is ignored
			// and only default indentation applies.
			transformerFactory.setAttribute("indent-number", new Integer(3));
		} catch (Exception e) {
			// Ignore
		}

		javax.xml.transform.Transformer transformer = transformerFactory.newTransformer();
		Properties outProps = transformer.getOutputProperties();
		outProps.setProperty("indent", "yes");
		transformer.setOutputProperties(outProps);
		DOMSource source = new DOMSource(document);
		FileOutputStream out = new FileOutputStream(xmlFile);
		StreamResult result = new StreamResult(new OutputStreamWriter(out));
		transformer.transform(source, result);
		out.close();
	}

	private void createTextReport() throws IOException {
		PrintStream osstream = new PrintStream(txtFile);
		long totTime = 0, accum = 0;

		// Count the total time
		List<Paragraph> paragraphList = getParagraphList();
		for (Paragraph p : paragraphList) {
			// Negative totals are clamped so they cannot reduce the percentages or the total.
			if (p.accum < 0) {
				p.accum = 0;
			}
			totTime += p.accum;
		}
		if (totTime == 0) {
			// Guards the divisions below when nothing was timed.
			totTime = 1;
		}
		// Uses Paragraph's natural ordering; the accum % column is a running total in this order.
		Collections.sort(paragraphList);

		String out = "velteRa profile rev " // $NON-NLS-1$
				+ Profiler.rev + " created " + new Date(); // $NON-NLS-1$
		osstream.println(out);

		long elapsed = getElapsed(System.nanoTime());
		// Seconds are printed with two decimals by integer math. Example: 3,045,000,000 ns gives 3
		// and 304 % 100 = 4, printed as 3.04 after zero padding.
		long percInt = elapsed / 1000000000;
		long percDec;
		percDec = (elapsed / 10000000) % 100;
		if (percDec < 10) {
			osstream.println(
					"elapsed   time = " + percInt + ".0" + percDec); // $NON-NLS-1$ //$NON-NLS-2$
		} else {
			osstream.println(
					"elapsed   time = " + percInt + "." + percDec); // $NON-NLS-1$ //$NON-NLS-2$
		}
		percInt = totTime / 1000000000;
		percDec = (totTime / 10000000) % 100;
		if (percDec < 10) {
			osstream.println(
					"evaluated time = " + percInt + ".0" + percDec); // $NON-NLS-1$ //$NON-NLS-2$
		} else {
			osstream.println(
					"evaluated time = " + percInt + "." + percDec); // $NON-NLS-1$ //$NON-NLS-2$
		}
		osstream.println(
				"overhead1=" + Profiler.overhead1 + "; overhead2=" + Profiler.overhead2); // $NON-NLS-1$ //$NON-NLS-2$ pre-calculated overhead
																							// values
		osstream.println(
				"-------+-------+---------+-----------+-----------------"); // $NON-NLS-1$
		osstream.println(
				"self % |accum %| seconds |   count   |program:paragraph"); // $NON-NLS-1$
		osstream.println(
				"-------+-------+---------+-----------+-----------------"); // $NON-NLS-1$

		for (Paragraph p : paragraphList) {

			// Example: accum 1,234,567 of a 10,000,000 total gives 12 and 1234 % 100 = 34, shown
			// as " 12.34%".
			percInt = (p.accum * 100) / totTime;
			out = fmt("" + percInt, 3, false); // $NON-NLS-1$
			out += "."; // $NON-NLS-1$
			percDec = (p.accum * 10000 / totTime) % 100;
			if (percDec < 10) {
				out += fmt("0" + percDec, 2, false); // $NON-NLS-1$
			} else {
				out += fmt("" + percDec, 2, false); // $NON-NLS-1$
			}
			out += "%|"; // $NON-NLS-1$

			// Running total of the rows so far, so the last row shows about 100%.
			accum += p.accum;
			percInt = (accum * 100) / totTime;
			out += fmt("" + percInt, 3, false); // $NON-NLS-1$
			out += "."; // $NON-NLS-1$
			percDec = (accum * 10000 / totTime) % 100;
			if (percDec < 10) {
				out += fmt("0" + percDec, 2, false); // $NON-NLS-1$
			} else {
				out += fmt("" + percDec, 2, false); // $NON-NLS-1$
			}
			out += "%|"; // $NON-NLS-1$

			percInt = p.accum / 1000000000;
			percDec = (p.accum / 10000000) % 100;
			out += fmt("" + percInt, 6, false); // $NON-NLS-1$
			if (percDec < 10) {
				// The fraction string is already three characters, so fmt adds no padding here.
				out += fmt(".0" + percDec, 2, false); // $NON-NLS-1$
			} else {
				out += fmt("." + percDec, 2, false); // $NON-NLS-1$
			}
			out += "|"; // $NON-NLS-1$
			out += fmt("" + p.count, 11, false); // $NON-NLS-1$
			out += "|"; // $NON-NLS-1$
			out += p.progName + ":" + p.methName;
			osstream.println(out);
		}

		osstream.close();
	}

	public int getId() {
		return id;
	}

	/**
	 * Only unregisters this profiler; no report is written, so static methods no longer reach it.
	 */
	public void close() {
		synchronized (profilers) {
			profilers.remove(id);
		}
	}

	/**
	 * Get the paragraph to be traced, creating it on first use.
	 * 
	 * @param className  The complete program name to be traced.
	 * @param methodName The paragraph name to be traced.
	 */
	public final Paragraph getParagraph(String className, String methodName) {
		// Paragraphs are keyed by program and paragraph name, so repeated calls return the same
		// object and its counters.
		String key = className + ":" + methodName;
		Paragraph result = paragraphMap.get(key);
		if (result == null) {
			result = new Paragraph(className, methodName);
			paragraphMap.put(key, result);
		}
		return result;
	}

	/**
	 * @return the list of paragraphs
	 */
	private List<Paragraph> getParagraphList() {
		List<Paragraph> paragraphList = new ArrayList<Paragraph>();
		for (Paragraph p : paragraphMap.values()) {
			// Only paragraphs entered at least once while enabled appear in reports.
			if (p.count > 0) {
				paragraphList.add(p);
			}
		}
		return paragraphList;
	}

	/**
	 * Called when exiting from a run unit. It exits from all open paragraphs.
	 */
	public void exitAllParagraphs() {
		// Each exit charges the open paragraph its time before popping, so nothing open is lost
		// from the totals.
		while (!paragraphStack.isEmpty()) {
			exitPar();
		}
	}
}
