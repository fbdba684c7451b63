package com.veltera.report;

import com.veltera.io.CobolFile;
import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IOConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * A report of the REPORT SECTION (RD): its groups and page layout, as the compiled program sets them up, and
 * INITIATE, GENERATE and TERMINATE, which write the groups' lines to the report's file.
 * LINE and NEXT GROUP values are packed as the compiler packs them: the number in the low 28 bits,
 * 0x10000000 for PLUS n and 0x20000000 for NEXT PAGE.
 */
public class ReportWriter {
	private static final int LINE_MASK = 0xfffffff;
	private static final int LINE_PLUS = 0x10000000;
	private static final int LINE_PAGE = 0x20000000;

	/**
	 * Tells evaluate which values a group takes. Any group that is neither a CH nor a CF passes 0.
	 */
	private static final int CH = 3;
	private static final int CF = 5;

	private final int width;
	/**
	 * The controls in CONTROL order, most major first; controlBreak and controlFootings depend on
	 * this order.
	 */
	private final ArrayList controls = new ArrayList();
	private int page;
	private int heading;
	private int firstDetail;
	private int lastDetail;
	private int footing;

	private ReportGroup reportHeading;
	private ReportGroup pageHeading;
	private ReportGroup pageFooting;
	private ReportGroup reportFooting;
	private final ArrayList details = new ArrayList();
	private final ArrayList controlHeadings = new ArrayList();
	private final ArrayList controlFootings = new ArrayList();
	/** The group the next addVar adds to. */
	private ReportGroup current;
	/**
	 * linkSums runs only on the first INITIATE. Later INITIATEs only reset the sums.
	 */
	private boolean sumsLinked;

	private CobolFile file;
	private ICobolVar lineCounter;
	private ICobolVar pageCounter;
	private ICobolVar printSwitch;
	/** LINE-COUNTER and PAGE-COUNTER */
	private int line;
	private int pageNumber;
	/** The line of the page the file is at: the last one written, 1 at the top of a page. */
	private int fileLine;
	/** No GENERATE since INITIATE. */
	private boolean first;
	/** NEXT GROUP NEXT PAGE: the next body group starts a page. */
	private boolean nextPage;
	/** A page was started for the group being produced: its NEXT PAGE line goes on this page. */
	private boolean pageStarted;
	/**
	 * The controls' bytes as of the last break or first GENERATE, compared against to detect a
	 * break.
	 */
	private byte[][] controlValues;

	public ReportWriter(int width) {
		this.width = width;
	}

	public ReportWriter setControl(ICobolVar control) {
		controls.add(control);
		return this;
	}

	public ReportWriter setPage(int page) {
		this.page = page;
		return this;
	}

	public ReportWriter setHeading(int heading) {
		this.heading = heading;
		return this;
	}

	public ReportWriter setFirstDetail(int firstDetail) {
		this.firstDetail = firstDetail;
		return this;
	}

	public ReportWriter setLastDetail(int lastDetail) {
		this.lastDetail = lastDetail;
		return this;
	}

	public ReportWriter setFooting(int footing) {
		this.footing = footing;
		return this;
	}

	/**
	 * Also makes rg the current group, so the addVar calls that follow go to it.
	 */
	private ReportGroup set(ReportGroup rg, int line, int nextGroup) {
		rg.setGroupLine(line);
		rg.setNextGroup(nextGroup);
		current = rg;
		return rg;
	}

	public void setReportHeading(ReportGroup rg, int line, int nextGroup) {
		reportHeading = set(rg, line, nextGroup);
	}

	public void setPageHeading(ReportGroup rg, int line, int nextGroup) {
		pageHeading = set(rg, line, nextGroup);
	}

	/** control null: CONTROL HEADING FINAL */
	public void setControlHeading(ReportGroup rg, int line, int nextGroup, ICobolVar control) {
		set(rg, line, nextGroup).setControl(control);
		controlHeadings.add(rg);
	}

	public void setDetail(ReportGroup rg, int line, int nextGroup) {
		details.add(set(rg, line, nextGroup));
	}

	/** control null: CONTROL FOOTING FINAL */
	public void setControlFooting(ReportGroup rg, int line, int nextGroup, ICobolVar control) {
		set(rg, line, nextGroup).setControl(control);
		controlFootings.add(rg);
	}

	public void setPageFooting(ReportGroup rg, int line, int nextGroup) {
		pageFooting = set(rg, line, nextGroup);
	}

	public void setReportFooting(ReportGroup rg, int line, int nextGroup) {
		reportFooting = set(rg, line, nextGroup);
	}

	/** An entry of the group set last. */
	public void addVar(ReportVariable v) {
		v.parent = current;
		current.addVar(v);
	}

	private ArrayList groups() {
		ArrayList l = new ArrayList();
		// A SUM is matched to the first item found in this order.
		ReportGroup[] single = { reportHeading, pageHeading, pageFooting, reportFooting };
		for (int i = 0; i < single.length; i++)
			if (single[i] != null)
				l.add(single[i]);
		l.addAll(controlHeadings);
		l.addAll(details);
		l.addAll(controlFootings);
		return l;
	}

	/**
	 * Joins each SUM to what it adds: an item of the report adds its value to the sum when it is
	 * produced, any other item is added at each GENERATE of the detail groups of UPON, or of all of them.
	 */
	private void linkSums() {
		ArrayList all = new ArrayList();
		for (Iterator g = groups().iterator(); g.hasNext();)
			for (Iterator i = ((ReportGroup) g.next()).iterator(); i.hasNext();)
				all.add(i.next());
		for (int i = 0; i < all.size(); i++) {
			ReportVariable v = (ReportVariable) all.get(i);
			CobValue[] sum = v.getSum();
			if (sum == null)
				continue;
			ReportGroup[] upon = v.getUpon();
			for (int s = 0; s < sum.length; s++) {
				ReportVariable item = null;
				// The summed value is matched by identity with an item's data.
				for (int j = 0; j < all.size() && item == null; j++)
					if (((ReportVariable) all.get(j)).data == sum[s])
						item = (ReportVariable) all.get(j);
				// The summed value is an item of the report, so it adds its value to v each time
				// it is produced.
				if (item != null) {
					item.setToSum(v);
				} else if (upon != null) {
					for (int u = 0; u < upon.length; u++)
						upon[u].setSum(v, sum[s]);
				} else {
					// Without UPON, every detail group adds the value at its GENERATE.
					for (int d = 0; d < details.size(); d++)
						((ReportGroup) details.get(d)).setSum(v, sum[s]);
				}
			}
		}
	}

	public void initiate(CobolFile file, ICobolVar path, ICobolVar lineCounter, ICobolVar pageCounter,
			ICobolVar printSwitch) {
		this.file = file;
		this.lineCounter = lineCounter;
		this.pageCounter = pageCounter;
		this.printSwitch = printSwitch;
		// linkSums would otherwise link each SUM again on every INITIATE.
		if (!sumsLinked) {
			linkSums();
			sumsLinked = true;
		}
		for (Iterator g = groups().iterator(); g.hasNext();)
			for (Iterator i = ((ReportGroup) g.next()).iterator(); i.hasNext();) {
				ReportVariable v = (ReportVariable) i.next();
				if (v.getSum() != null)
					v.resetSum();
			}
		line = 0;
		pageNumber = 0;
		fileLine = 0;
		first = true;
		nextPage = false;
		// Both counters start at 0. The first GENERATE starts page 1.
		lineCounter.set(0);
		pageCounter.set(0);
	}

	/** GENERATE of the report: the sums and control breaks of a detail, printing none. */
	public void generate() {
		generate(null);
	}

	/** GENERATE of a detail group. */
	public void generate(ReportGroup detail) {
		// On the first GENERATE no break is possible yet. It starts page 1, then produces every
		// control heading from FINAL down.
		if (first) {
			first = false;
			saveControls();
			startPage();
			// i = -1 is FINAL, whose headings have a null control.
			for (int i = -1; i < controls.size(); i++)
				controlHeadings(i);
		} else {
			int brk = controlBreak();
			// A break at brk produces footings from the most minor control up to brk, using the
			// old values, then headings from brk down to the most minor.
			if (brk >= 0) {
				controlFootings(brk, true);
				for (int i = brk; i < controls.size(); i++)
					controlHeadings(i);
			}
		}
		// GENERATE of the report name: the sums add and the values move, but no line prints.
		if (detail == null) {
			for (int d = 0; d < details.size(); d++) {
				ReportGroup rg = (ReportGroup) details.get(d);
				rg.evalSums();
				evaluate(rg, 0);
			}
		} else {
			detail.evalSums();
			// A detail must fit on the page by the LAST DETAIL line.
			produce(detail, 0, lastDetail());
		}
	}

	public void terminate() {
		// A TERMINATE with no GENERATE before it prints nothing. Setting first again below makes a
		// second TERMINATE do nothing too.
		if (first)
			return;
		// All control footings use the current values, since there is no change to restore.
		controlFootings(0, false);
		for (int i = 0; i < controlFootings.size(); i++) {
			ReportGroup rg = (ReportGroup) controlFootings.get(i);
			// FINAL footings come after all the others.
			if (rg.control == null)
				produce(rg, CF, footing());
		}
		endPage();
		if (reportFooting != null)
			produce(reportFooting, 0, 0);
		first = true;
	}

	private int heading() {
		return heading > 0 ? heading : 1;
	}

	/**
	 * With no FOOTING, the footing line is PAGE.
	 */
	private int footing() {
		return footing > 0 ? footing : page;
	}

	private int lastDetail() {
		return lastDetail > 0 ? lastDetail : footing();
	}

	/**
	 * With no FIRST DETAIL, it is HEADING.
	 */
	private int firstDetail() {
		return firstDetail > 0 ? firstDetail : heading();
	}

	private void saveControls() {
		controlValues = new byte[controls.size()][];
		// Each saved value is a copy, so later moves into a control do not change it.
		for (int i = 0; i < controls.size(); i++)
			controlValues[i] = ((ICobolVar) controls.get(i)).getBytes().clone();
	}

	/** The most major control whose value changed, or -1. */
	private int controlBreak() {
		// Checked from the most major control: a change there is a break on every control minor to
		// it too.
		for (int i = 0; i < controls.size(); i++)
			if (!Arrays.equals(controlValues[i], ((ICobolVar) controls.get(i)).getBytes()))
				return i;
		return -1;
	}

	private void controlHeadings(int level) {
		Object control = level < 0 ? null : controls.get(level);
		for (int i = 0; i < controlHeadings.size(); i++) {
			ReportGroup rg = (ReportGroup) controlHeadings.get(i);
			// Matched by identity with the control item. A null control matches FINAL at level -1.
			if (rg.control == control)
				produce(rg, CH, lastDetail());
		}
	}

	/**
	 * The control footings from the most minor control up to level, with the controls' previous values
	 * (restore); then the sums reset on these controls start again and group indicated items print again.
	 */
	private void controlFootings(int level, boolean restore) {
		byte[][] now = null;
		// Footings must show the values from before the break. The new values are kept aside and
		// the old ones set back until the footings are produced.
		if (restore) {
			now = new byte[controls.size()][];
			for (int i = 0; i < controls.size(); i++) {
				now[i] = ((ICobolVar) controls.get(i)).getBytes().clone();
				((ICobolVar) controls.get(i)).set(controlValues[i]);
			}
		}
		// Footings are produced from the most minor control up to level.
		for (int c = controls.size() - 1; c >= level; c--)
			for (int i = 0; i < controlFootings.size(); i++) {
				ReportGroup rg = (ReportGroup) controlFootings.get(i);
				if (rg.control == controls.get(c))
					produce(rg, CF, footing());
			}
		if (restore) {
			// The new values are set back and saved as the baseline for the next break.
			for (int i = 0; i < controls.size(); i++)
				((ICobolVar) controls.get(i)).set(now[i]);
			saveControls();
		}
		for (Iterator g = groups().iterator(); g.hasNext();)
			for (Iterator i = ((ReportGroup) g.next()).iterator(); i.hasNext();) {
				ReportVariable v = (ReportVariable) i.next();
				// Sums with RESET ON a control at level or minor to it restart.
				for (int c = level; c < controls.size(); c++)
					if (v.reset == controls.get(c))
						v.resetSum();
				v.ctrlBreak();
			}
	}

	/** Moves the SOURCE and SUM values of the group's items into its lines. */
	private void evaluate(ReportGroup rg, int type) {
		for (Iterator i = rg.iterator(); i.hasNext();) {
			ReportVariable v = (ReportVariable) i.next();
			if (type == CF)
				v.evalBefore();
			else if (type == CH)
				v.evalAfter();
			else
				v.eval();
		}
	}

	/**
	 * The lines of the page the group's lines go to, after line from; 0 for a line on the next page.
	 */
	private int[] lines(ReportGroup rg, int from) {
		int n = 0;
		for (Iterator i = rg.iterator(); i.hasNext();)
			if (((ReportVariable) i.next()).line != 0)
				n++;
		int[] ret = new int[n];
		// A group LINE places the group. Without one, its lines count from from.
		int at = rg.getGroupLine() != 0 ? place(rg.getGroupLine(), from) : from;
		n = 0;
		for (Iterator i = rg.iterator(); i.hasNext();) {
			ReportVariable v = (ReportVariable) i.next();
			// Each PLUS counts from the line before it: a group at 10 with PLUS 1 and PLUS 2 gives
			// 11 and 13.
			if (v.line != 0)
				ret[n++] = at = place(v.line, at);
		}
		return ret;
	}

	private static int position(int code, int from) {
		// NEXT PAGE gives 0, meaning no line on this page.
		if ((code & LINE_PAGE) != 0)
			return 0;
		if ((code & LINE_PLUS) != 0)
			return from + (code & LINE_MASK);
		return code & LINE_MASK;
	}

	private int place(int code, int from) {
		if ((code & LINE_PAGE) != 0 && pageStarted)
			return Math.max(code & LINE_MASK, from + 1);
		return position(code, from);
	}

	/**
	 * Produces a group: a body group (limit > 0) that does not fit above the limit goes to a new page; the
	 * USE BEFORE REPORTING procedure of the group runs, and a PRINT-SWITCH it sets keeps the group from print.
	 */
	private void produce(ReportGroup rg, int type, int limit) {
		boolean paged = false;
		// A limit of 0 marks page and report headings and footings, which are placed without a fit
		// check.
		if (limit > 0) {
			// The fit is tested with the lines as they would fall on this page. A NEXT PAGE line
			// (0) never fits.
			if (nextPage || !fits(lines(rg, line), line, limit)) {
				endPage();
				startPage();
				paged = true;
			}
			// A body group starts no higher than FIRST DETAIL, so line becomes the line before it.
			if (line < firstDetail() - 1)
				line = firstDetail() - 1;
		}
		nextPage = false;
		lineCounter.set(line);
		// PRINT-SWITCH is cleared before the USE BEFORE REPORTING procedure. If it is non-zero
		// afterwards, the group neither prints nor applies its NEXT GROUP.
		printSwitch.set(0);
		rg.declaratives();
		if (printSwitch.toint() != 0)
			return;
		evaluate(rg, type);
		// pageStarted is set only for this call to lines, so place lets NEXT PAGE lines land on
		// the page just started.
		pageStarted = paged;
		int[] at = lines(rg, line);
		pageStarted = false;
		int n = 0;
		for (Iterator i = rg.iterator(); i.hasNext();) {
			ReportVariable v = (ReportVariable) i.next();
			if (v.line != 0) {
				// A line at 0 prints nothing and leaves line where it is. An item without memory
				// moves line but prints nothing.
				if (at[n] > 0 && v.memory != null)
					print(v.memory, at[n]);
				if (at[n] > 0)
					line = at[n];
				n++;
			}
		}
		// NEXT PAGE waits for the next body group, PLUS n moves down from the last line, and any
		// other non-zero value sets line.
		int next = rg.nextGroup;
		if ((next & LINE_PAGE) != 0)
			nextPage = true;
		else if ((next & LINE_PLUS) != 0)
			line += next & LINE_MASK;
		else if (next != 0)
			line = next & LINE_MASK;
		lineCounter.set(line);
	}

	private static boolean fits(int[] at, int from, int limit) {
		for (int i = 0; i < at.length; i++)
			if (at[i] == 0 || at[i] <= from || at[i] > limit)
				return false;
		return true;
	}

	private void startPage() {
		// There is no page eject before the first page.
		if (pageNumber > 0)
			file.page(0);
		// Incremented before the headings, so their sources see the new PAGE-COUNTER.
		pageNumber++;
		pageCounter.set(pageNumber);
		fileLine = 1;
		// line is the line before HEADING, so a PLUS 1 lands on HEADING.
		line = heading() - 1;
		// REPORT HEADING appears only on page 1, before the page heading.
		if (pageNumber == 1 && reportHeading != null)
			produce(reportHeading, 0, 0);
		if (pageHeading != null)
			produce(pageHeading, 0, 0);
		// group indicated items print again on each page
		for (Iterator g = groups().iterator(); g.hasNext();)
			for (Iterator i = ((ReportGroup) g.next()).iterator(); i.hasNext();)
				((ReportVariable) i.next()).ctrlBreak();
	}

	private void endPage() {
		if (pageFooting != null) {
			// The page footing is placed from FOOTING (or PAGE), without a fit check.
			line = footing();
			produce(pageFooting, 0, 0);
		}
	}

	/** Writes the line's memory to the file at line at of the page, after advancing to it. */
	private void print(ICobolVar memory, int at) {
		file.updateBuffer(memory.getBytes());
		// Advances by the number of lines from the file's line to at: from 5 to 8 advances 3. An
		// earlier line advances 0.
		file.writeAdvancing(IOConstants.ADVANCING_AFTER, Math.max(at - fileLine, 0), false, width, 0);
		fileLine = at;
	}
}
