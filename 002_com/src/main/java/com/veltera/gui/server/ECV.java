/*
 * Holds a COBOL value that is either stored directly or produced on demand by an Evaluator, and
 * exposes it through the CobValue conversions. Every conversion goes through ieval, which calls
 * the evaluator when one was given and otherwise returns the stored value.
 */
package com.veltera.gui.server;

import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.types.CobolVar;

/**
 * This class helps as a link to CobolVar. You can specify an object that evaluates the CobolVar.
 * 
 * @see Evaluator
 */
public class ECV implements CobValue {
	private ICobolVar value;
	private Evaluator ev;

	public ECV() {
		super();
	}
	public ECV(Evaluator ev) {
		super();
		this.ev = ev;
	}
	public ECV(ICobolVar value) {
		super();
		this.value = value;
	}

	public CobolVar eval() {
		return (CobolVar) value;
	}
	/**
	 * The evaluator takes precedence over the stored value; an ECV built from an Evaluator has no
	 * stored value, so eval alone returns null for it.
	 */
	public ICobolVar ieval() {
		return (ev != null) ? ev.eval() : eval();
	}

	public String toString() {
		return ieval().toString();
	}
	public boolean toboolean() {
		return ieval().toboolean();
	}

	public short toshort() {
		return ieval().toshort();
	}

	public byte tobyte() {
		return ieval().tobyte();
	}

	public int toint() {
		return ieval().toint();
	}

	public char tochar() {
		return ieval().tochar();
	}

	public long tolong() {
		return ieval().tolong();
	}

	public float tofloat() {
		return ieval().tofloat();
	}

	public double todouble() {
		return ieval().todouble();
	}

	public boolean isFinal() {
		return ieval().isFinal();
	}

	public boolean isDecimalPointComma() {
		return ieval().isDecimalPointComma();
	}
	/**
	 * The new ECV holds the intICopy of the value evaluated now and has no evaluator, so it never
	 * calls one.
	 */
	public ECV intCopy() {
		ECV value_ = new ECV();
		value_.value = ieval().intICopy();
		return value_;
	}
}
