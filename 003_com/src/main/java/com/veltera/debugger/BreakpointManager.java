package com.veltera.debugger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.veltera.rts.INumericVar;

/**
 * Keeps the breakpoints, the temporary breakpoints and jump points (used once, by "step to" and
 * "jump") and the variable and environment monitors of the debugged run unit. Monitors asked for
 * a program that is not loaded yet wait in a queue per program until it is entered.
 */
public class BreakpointManager {

	/**
	 * Static and shared by all threads. Every public method is synchronized on the class, so no
	 * list is walked while another thread changes it.
	 */
	private static final List<Breakpoint> breakpoints = new ArrayList<Breakpoint>();

	private static final List<Breakpoint> tempBreakpoints = new ArrayList<Breakpoint>();

	private static final List<Breakpoint> jumppoints = new ArrayList<Breakpoint>();

	private static final List<Watch> monitors = new ArrayList<Watch>();

	/**
	 * Keyed by the class name exactly as given; unlike the monitors list, case counts here.
	 */
	private static final Map<String, List<Watch>> monitorsToAdd = new HashMap<String, List<Watch>>();

	/**
	 * Shared empty answer, so a lookup that finds nothing makes no array.
	 */
	private static final Watch[] NO_WATCHES = new Watch[0];

	private BreakpointManager() {
	}

	/*
	 * Breakpoints
	 */

	public static synchronized Breakpoint addBreakpoint(int lineNum, String filename, int fileIndex,
			String className, Expression condition, boolean enabled) {
		return add(breakpoints, new Breakpoint(lineNum, null, filename, fileIndex, className, condition, enabled));
	}

	public static synchronized Breakpoint addBreakpoint(String paragraph, int lineNum, String filename,
			int fileIndex, String className, Expression condition, boolean enabled) {
		// The line is kept as well, but two paragraph breakpoints are equal by paragraph and file
		// alone.
		return add(breakpoints, new Breakpoint(lineNum, paragraph, filename, fileIndex, className, condition, enabled));
	}

	/**
	 * A breakpoint set again on the same place replaces the old one.
	 */
	private static Breakpoint add(List<Breakpoint> list, Breakpoint bp) {
		// indexOf goes by Breakpoint.equals, which ignores program, condition and state. So
		// setting a breakpoint again on the same place replaces all of them.
		final int idx = list.indexOf(bp);
		if (idx >= 0)
			list.set(idx, bp);
		else
			list.add(bp);
		return bp;
	}

	public static synchronized Breakpoint removeBreakpoint(int lineNum, String filename, int fileIndex,
			String className) {
		for (Iterator<Breakpoint> it = breakpoints.iterator(); it.hasNext();) {
			Breakpoint bp = it.next();
			// Only the first match is removed.
			if (bp.isAt(lineNum, filename, fileIndex) && bp.isInProgram(className)) {
				it.remove();
				return bp;
			}
		}
		return null;
	}

	public static synchronized Breakpoint removeBreakpoint(String paragraph, String filename, String className) {
		for (Iterator<Breakpoint> it = breakpoints.iterator(); it.hasNext();) {
			Breakpoint bp = it.next();
			if (bp.isAt(paragraph, filename) && bp.isInProgram(className)) {
				it.remove();
				return bp;
			}
		}
		return null;
	}

	public static synchronized void removeAllBreakpoints() {
		breakpoints.clear();
	}

	public static synchronized Breakpoint[] getBreakpoints() {
		// A copy, so callers can walk it while breakpoints are added or removed.
		return breakpoints.toArray(new Breakpoint[breakpoints.size()]);
	}

	/**
	 * True when an enabled breakpoint stands on the line and its condition, if any, holds.
	 */
	public static synchronized boolean checkBreakpoint(int lineNum, String filename, int fileIndex,
			String className, Debugger d) {
		// Disabled breakpoints stay in the list, so they are still listed and can be enabled
		// again.
		for (Breakpoint bp : breakpoints) {
			if (bp.isEnabled() && bp.isAt(lineNum, filename, fileIndex) && bp.isInProgram(className)
					&& conditionHolds(bp, d))
				return true;
		}
		return false;
	}

	/**
	 * True when an enabled breakpoint stands on the paragraph entered and its condition, if any,
	 * holds.
	 */
	public static synchronized boolean checkBreakpoint(String paragraph, String paragraphClass, String filename,
			String className, Debugger d) {
		for (Breakpoint bp : breakpoints) {
			if (bp.isEnabled() && bp.isAt(paragraph, filename) && bp.isInProgram(className)
					&& conditionHolds(bp, d))
				return true;
		}
		return false;
	}

	/**
	 * A condition that cannot be evaluated stops the program, so the user sees the place.
	 */
	private static boolean conditionHolds(Breakpoint bp, Debugger d) {
		final Expression cond = bp.getCondition();
		if (cond == null)
			return true;
		try {
			// Only TRUE stops; false or null lets the program run on.
			return Boolean.TRUE.equals(cond.evaluateBoolean(cond, d));
		} catch (Exception e) {
			return true;
		}
	}

	/*
	 * Temporary breakpoints and jump points: the first hit removes them all.
	 */

	public static synchronized void addTempBreakpoint(int lineNum, String filename, int fileIndex) {
		// No program is named, so a temporary breakpoint stops in whichever program reaches the
		// line first.
		tempBreakpoints.add(new Breakpoint(lineNum, null, filename, fileIndex, null, null, true));
	}

	public static synchronized boolean checkTempBreakpoint(int lineNum, String filename, int fileIndex) {
		for (Breakpoint bp : tempBreakpoints) {
			if (bp.isAt(lineNum, filename, fileIndex)) {
				// Clearing all of them on the first hit keeps other targets of the same step from
				// stopping the program later.
				tempBreakpoints.clear();
				return true;
			}
		}
		return false;
	}

	public static synchronized void addJumppoint(int lineNum, String filename, int fileIndex) {
		jumppoints.add(new Breakpoint(lineNum, null, filename, fileIndex, null, null, true));
	}

	public static synchronized void addJumppoint(String paragraph, String filename) {
		jumppoints.add(new Breakpoint(0, paragraph, filename, -1, null, null, true));
	}

	public static synchronized boolean checkJumppoint(int lineNum, String filename, int fileIndex) {
		for (Breakpoint bp : jumppoints) {
			if (bp.isAt(lineNum, filename, fileIndex)) {
				jumppoints.clear();
				return true;
			}
		}
		return false;
	}

	public static synchronized boolean checkJumppoint(String paragraph, String paragraphClass, String filename) {
		for (Breakpoint bp : jumppoints) {
			if (bp.isAt(paragraph, filename)) {
				jumppoints.clear();
				return true;
			}
		}
		return false;
	}

	/*
	 * Monitors
	 */

	public static synchronized Watch addMonitor(VarName varName, Debugger.VelteraField field, Object var,
			String fullName, Condition cond, String className, boolean hexadecimal, boolean enabled) {
		return addMonitor(new Watch(varName, field, var, fullName, cond, className, hexadecimal, enabled));
	}

	public static synchronized Watch addMonitor(INumericVar handleVar, String fullName, Condition cond,
			String className, String propName, String property, boolean hexadecimal, boolean enabled) {
		return addMonitor(new Watch(handleVar, fullName, cond, className, propName, property, hexadecimal,
				enabled));
	}

	public static synchronized Watch addEnvMonitor(String envProperty, String value, Condition cond,
			boolean enabled) {
		// At most one monitor per environment property. addMonitor below never matches environment
		// monitors, so the old one must go first.
		removeEnvMonitor(envProperty);
		return addMonitor(new Watch(envProperty, value, cond, enabled));
	}

	/**
	 * A monitor set again on the same item of the same program replaces the old one.
	 */
	private static Watch addMonitor(Watch w) {
		for (int i = 0; i < monitors.size(); i++) {
			Watch old = monitors.get(i);
			// Environment monitors never match here. Names are compared without case, and a null
			// matches only a null.
			if (old.getEnvProperty() == null && w.getEnvProperty() == null
					&& same(old.getClassname(), w.getClassname()) && same(old.getFullName(), w.getFullName())
					&& same(old.getPropName(), w.getPropName())) {
				monitors.set(i, w);
				return w;
			}
		}
		monitors.add(w);
		return w;
	}

	private static boolean same(String a, String b) {
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static synchronized boolean removeMonitor(String className, String fullName, String propName) {
		for (Iterator<Watch> it = monitors.iterator(); it.hasNext();) {
			Watch w = it.next();
			if (w.getEnvProperty() == null && same(w.getFullName(), fullName) && same(w.getPropName(), propName)
					&& (same(w.getClassname(), className) || "external".equals(w.getClassname()))) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	public static synchronized boolean removeEnvMonitor(String envProperty) {
		for (Iterator<Watch> it = monitors.iterator(); it.hasNext();) {
			Watch w = it.next();
			// Case counts for environment properties, unlike item names.
			if (w.getEnvProperty() != null && w.getEnvProperty().equals(envProperty)) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	public static synchronized void removeAllMonitors() {
		monitors.clear();
		// Queued monitors go too, so none is added later when its program is entered.
		monitorsToAdd.clear();
	}

	/**
	 * All monitors.
	 */
	public static synchronized Watch[] getMonitors(Debugger d) {
		// A copy, so callers may walk it while monitors change.
		return monitors.toArray(new Watch[monitors.size()]);
	}

	/**
	 * The monitors seen from the given program: its own, the external items' and the environment
	 * ones.
	 */
	public static synchronized Watch[] getMonitors(String className, Debugger d) {
		List<Watch> list = new ArrayList<Watch>();
		for (Watch w : monitors) {
			if (isVisible(w, className))
				list.add(w);
		}
		return list.toArray(new Watch[list.size()]);
	}

	private static boolean isVisible(Watch w, String className) {
		// Environment and external monitors are seen from every program; others only from their
		// own class, without case.
		return w.getEnvProperty() != null || "external".equals(w.getClassname())
				|| same(w.getClassname(), className);
	}

	/**
	 * The monitors seen from the given program whose value changed (and whose condition holds).
	 */
	public static synchronized Watch[] checkBreakMonitors(String className, Debugger d) {
		List<Watch> list = new ArrayList<Watch>();
		for (Watch w : monitors) {
			// isVisible is tested first, so shouldNotifyChange is asked only of monitors seen from
			// this program.
			if (isVisible(w, className) && w.shouldNotifyChange(d))
				list.add(w);
		}
		return list.toArray(new Watch[list.size()]);
	}

	/**
	 * Queues a monitor for a program that is not entered yet.
	 */
	public static synchronized void setMonitorToAdd(String className, VarName varName, Condition cond,
			String propName, boolean hexadecimal, boolean enabled) {
		List<Watch> list = monitorsToAdd.get(className);
		// The list for a class is made on its first queued monitor.
		if (list == null) {
			list = new ArrayList<Watch>();
			monitorsToAdd.put(className, list);
		}
		// The field is null because the program is not entered yet.
		list.add(new Watch(varName, null, cond, className, propName, hexadecimal, enabled));
	}

	public static synchronized Watch[] getMonitorToAdd(String className) {
		List<Watch> list = monitorsToAdd.get(className);
		// The queue stays until removeMonitorToAdd, so the caller must remove it after adding the
		// monitors or they are handed out again.
		return list == null ? NO_WATCHES : list.toArray(new Watch[list.size()]);
	}

	public static synchronized void removeMonitorToAdd(String className) {
		monitorsToAdd.remove(className);
	}
}
