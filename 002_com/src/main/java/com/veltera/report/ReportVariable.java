/*
 * Models one field of a report group, whose data is filled from a source, from an accumulated sum
 * or from its initial bytes. Values moved from a source are added into the sumValue of each
 * variable registered with setToSum. Group indicate blanks a value that equals the previous one.
 * The fluent setters configure all of this before evaluation.
 */
package com.veltera.report;

import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.IPicNumEdit;
import com.veltera.types.CobolNum;

import java.util.Vector;

public class ReportVariable {

	com.veltera.report.ReportGroup parent;
	ICobolVar data;
	CobValue source;
	private int level;
	int line;
	ICobolVar memory;
	private int column;
	private byte[] initValue;
	private byte[] prevValue;
    private CobValue sum[];
    private ReportGroup upon[];
	ICobolVar reset;
	private boolean resetFinal;
	private Vector sumToMe;
	private CobolNum sumValue;
	
	public ReportVariable(int level) {
		super();
		this.level = level;
	}
	/**
	 * Snapshots data's current bytes as initValue, which eval writes back when there is neither a
	 * source nor a sum.
	 */
	public ReportVariable(int level, ICobolVar data) {
		this(level);
		this.data = data;
		initValue = new byte[data.length()];
		System.arraycopy(data.ieval().getBytes(), 0, initValue, 0, initValue.length);
	}
	
	public ReportVariable setLine(int line) {
		this.line = line;
		return this;
	}
	public ReportVariable setLine(int line, ICobolVar memory) {
		setLine(line);
		this.memory = memory;
		this.memory.setSpace();
		return this;
	}

	public ReportVariable setColumn(int column) {
		this.column = column;
		return this;
	}
	
	public ReportVariable setSource(CobValue source) {
		this.source = source;
		return this;
	}
	
	/**
	 * Requires the data constructor, since initValue sets the buffer size.
	 */
	public ReportVariable setGroupIndicate() {
		prevValue = new byte[initValue.length];
		return this;
	}
	
	/**
	 * For numeric or numeric-edited data, this creates sumValue with the data's precision and
	 * scale. Other data leave it null, and resetSum needs it.
	 */
	public ReportVariable setSum(CobValue sum[], ReportGroup upon[]) {
		this.sum = sum;
		this.upon = upon;
		if (data != null) {
			ICobolVar d = data.ieval();
			CobolNum n = null;
			if (d instanceof INumericVar)
				n = ((INumericVar)d).num();
			else if (d instanceof IPicNumEdit)
				n = ((IPicNumEdit)d).num();
			if (n != null)
				sumValue = CobolNum.get(n.precision(), n.scale());
		}
		return this;
	}
	/**
	 * A null control sets resetFinal instead. With either one set, eval no longer clears the sum
	 * after writing it.
	 */
	public ReportVariable setReset(ICobolVar reset) {
		if (reset != null)
			this.reset = reset;
		else
			resetFinal = true;
		return this;
	}
	
	/**
	 * Compares the first len bytes, so both arrays must be at least that long.
	 */
	private static boolean areEqual(byte[] b1, byte[] b2, int len) {
		for (int i = 0; i < len; ++i)
			if (b1[i] != b2[i])
				return false;
		return true;
	}

	/**
	 * Fills prevValue with spaces, so the next value is shown unless it is itself all spaces.
	 */
	void ctrlBreak() {
		if (prevValue != null) {
			for (int b = prevValue.length - 1; b >= 0; prevValue[b--] = ' ');
		}
	}

	/**
	 * Source values are moved according to data's evaluated kind, and the moved number is then
	 * added to every registered target. Sum fields write sumValue and then clear it when neither a
	 * reset control nor resetFinal is set.
	 */
	void evalBefore() {
		if (data == null)
		    return;
		if (source != null) {
			ICobolVar d = data.ieval();
			ICobolVar s = source.ieval();
			if (d instanceof INumericVar) {
				s.moveTo((INumericVar)data);
				if (sumToMe != null)
					doSum(((INumericVar)data).num());
			} else if (d instanceof IPicNumEdit) {
				s.moveTo((IPicNumEdit)data);
				if (sumToMe != null)
					doSum(((IPicNumEdit)data).num());
			} else if (d instanceof IPicAlphaEdit) {
				s.moveTo((IPicAlphaEdit)data);
			} else {
				s.moveTo(data);
			}
		} else if (sum != null) {
			data.ieval().set(sumValue);
			if (sumToMe != null)
				doSum(sumValue);
			if (reset == null && ! resetFinal)
				resetSum();
		} else {
			data.ieval().set(initValue);
		}
	}

	/**
	 * Moves the source again without summing. It then blanks data if its bytes equal the previous
	 * value, and otherwise stores them as the new previous value.
	 */
	void evalAfter() {
		if (data == null || source == null)
		    return;
		ICobolVar d = data.ieval();
		ICobolVar s = source.ieval();
		if (d instanceof INumericVar)
			s.moveTo((INumericVar)data);
		else if (d instanceof IPicNumEdit)
			s.moveTo((IPicNumEdit)data);
		else if (d instanceof IPicAlphaEdit)
			s.moveTo((IPicAlphaEdit)data);
		else
			s.moveTo(data);
		if (prevValue != null) {
			byte[] b = data.getBytes();
			if (areEqual(prevValue, b, prevValue.length)) {
				data.setSpace();
			} else {
				System.arraycopy(b, 0, prevValue, 0, prevValue.length);
			}
		}
	}

	/**
	 * Combines evalBefore's move and summing with evalAfter's group-indicate check.
	 */
	void eval() {
		if (data == null)
			return;
		if (source != null) {
			ICobolVar d = data.ieval();
			ICobolVar s = source.ieval();
			if (d instanceof INumericVar) {
				s.moveTo((INumericVar)data);
				if (sumToMe != null)
					doSum(((INumericVar)data).num());
			} else if (d instanceof IPicNumEdit) {
				s.moveTo((IPicNumEdit)data);
				if (sumToMe != null)
					doSum(((IPicNumEdit)data).num());
			} else if (d instanceof IPicAlphaEdit) {
				s.moveTo((IPicAlphaEdit)data);
			} else {
				s.moveTo(data);
			}
			if (prevValue != null) {
				byte[] b = data.getBytes();
				// Here the moved result is compared after summing, so blanking does not affect totals.
				if (areEqual(prevValue, b, prevValue.length)) {
					data.setSpace();
				} else {
					System.arraycopy(b, 0, prevValue, 0, prevValue.length);
				}
			}
		} else if (sum != null) {
			data.ieval().set(sumValue);
			if (sumToMe != null)
				doSum(sumValue);
			if (reset == null && ! resetFinal)
				resetSum();
		} else {
			data.ieval().set(initValue);
		}
	}
	
	/**
	 * Zeroes the accumulator while keeping its scale.
	 */
	void resetSum() {
		sumValue.set(0L, sumValue.scale());
	}

	/**
	 * Registers v so that each value this variable computes is added to v's sumValue.
	 */
	void setToSum(ReportVariable v) {
		if (sumToMe == null)
			sumToMe = new Vector();
		sumToMe.add(v);
	}

	/**
	 * Values that are neither numeric nor numeric-edited are ignored.
	 */
	void sumToMe(CobValue val) {
		ICobolVar d = val.ieval();
		if (d instanceof INumericVar)
			sumValue = sumValue.add(((INumericVar)d).num());
		else if (d instanceof IPicNumEdit)
			sumValue = sumValue.add(((IPicNumEdit)d).num());
	}
	private void doSum(CobolNum val) {
		// Adds val to every registered target, starting from the last one registered.
		for (int p = sumToMe.size() - 1; p >= 0; --p) {
			ReportVariable v = (ReportVariable)sumToMe.elementAt(p);
			v.sumValue = v.sumValue.add(val);
		}
	}

	CobValue[] getSum() {
		return sum;
	}
	ReportGroup[] getUpon() {
		return upon;
	}
	
	public String toString() {
		return data != null ? data.toString() : "(null)";
	}

}
