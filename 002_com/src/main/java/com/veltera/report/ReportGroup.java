/*
 * Groups report variables with their line placement and pending sums. init derives vPos and vSize
 * from the children's encoded line values. declaratives runs the program object's
 * declaratives(int,int) method by reflection over this group's range. evalSums adds each
 * registered value into its target variable.
 */
package com.veltera.report;

import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class ReportGroup {
	private int groupLine;
	private int vSize;
	private int vPos;
	int nextGroup;
	ICobolVar control;
	
	private Vector children = new Vector();
	
	final Method declaratives;
	final Object program;
	final Integer declStart;
	final Integer declEnd;
	
	public ReportGroup() {
		super();
		program = null;
		declaratives = null;
		declEnd = declStart = null;
	}

	/**
	 * getDeclaredMethod searches only the program's own class. When the method is absent the
	 * lookup is logged, and declaratives() then does nothing.
	 */
	public ReportGroup(Object program, int declStart, int declEnd) {
		super();
		Method m = null;
		this.program = program;
		this.declStart = new Integer(declStart);
		this.declEnd = new Integer(declEnd);
		try {
			m = program.getClass().getDeclaredMethod("declaratives", new Class[]{Integer.TYPE, Integer.TYPE});
			m.setAccessible(true);
		} catch (NoSuchMethodException e) {
			System.err.println("ReportGroup " + e);
		}
		declaratives = m;
	}

	void setGroupLine(int l) { groupLine = l; }
	void setNextGroup(int g) { nextGroup = g; }
	
	void setControl(ICobolVar c) { control = c; }
	
	void addVar(com.veltera.report.ReportVariable v) { children.add(v); }
	
	void init() {
		vSize = 0;
		vPos = 0;
		for (int i = 0; i < children.size(); ++i) {
			ReportVariable rv = (ReportVariable)children.elementAt(i);
			if (rv.line != 0) {
				// absolute line flag
				if ((rv.line & 0x20000000) != 0) {
					vSize = -1;
					break;
				}
				// relative line flag
				if ((rv.line & 0x10000000) != 0) {
					vSize += rv.line & 0xFFFFFFF;
				} else {
					if (vPos == 0)
						vPos = rv.line;
					else
						vSize = rv.line - vPos;
				}
			}
		}
		if ((groupLine & 0x10000000) != 0) {
			vSize += groupLine & 0xFFFFFFF;
		}
	}

	void declaratives() {
		if (declaratives != null) {
			try {
				// The Integer[] is taken as the whole argument array, so the method receives two
				// int arguments.
				declaratives.invoke(program, new Integer[]{declStart, declEnd});
			} catch (Throwable e) {
				// A RuntimeException thrown inside is rethrown as is. Any other cause is wrapped
				// in VelteraRuntimeException.
				if (e.getCause() != null && (e = e.getCause()) instanceof RuntimeException)
					throw (RuntimeException)e;
				throw new VelteraRuntimeException(e);
			}
		}
	}

	final int getGroupLine() { return groupLine; }
	final int getVSize() { return vSize; }
	
	Iterator iterator() { return children.iterator(); }
	
	private static class Sums {
		ReportVariable variable;
		CobValue value;
		private Sums(ReportVariable v, CobValue value) {
			super();
			variable = v;
			this.value = value;
		}
		private void doSum() {
			variable.sumToMe(value);
		}
	}
	private ArrayList sums = new ArrayList();
	void setSum(ReportVariable v, CobValue value) {
		sums.add(new Sums(v, value));
	}
	void evalSums() {
		for (int p = 0; p < sums.size(); ++p)
			((Sums)sums.get(p)).doSum();
	}
}
