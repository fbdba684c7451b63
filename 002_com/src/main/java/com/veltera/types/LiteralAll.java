/*
 * Represents an ALL literal whose pattern is repeated to the length each use requires. Most moves
 * and comparisons first expand the pattern into a temporary buffer sized to the operand, let the
 * inherited PicX logic read it through the overridden getLen, getEnd and getMemory, then restore
 * the original size. Because this changes shared fields, the public operations are synchronized on
 * the instance. Comparisons against plain character data skip the expansion and cycle the pattern
 * with the static compare routines.
 */
package com.veltera.types;

import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.VelteraRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * LiteralAll implements a CobolVar (ALL "literal") with an allocated size
 * that is dynamic: besides the initialization of the literal, the size
 * depends on the context of the use.
 */
public class LiteralAll extends PicX {

	private static final long serialVersionUID = 123L;
	/**
	 * Encoded pattern, filled lazily from sValue for string-built literals; sValue stays null for
	 * byte-built ones, which moveTo(CobolVar) branches on.
	 */
	private byte[] bValue;
	private String sValue;
	/**
	 * Non-null only between setAll and resetAll; while set, getMemory returns it instead of the
	 * original storage.
	 */
	private byte[] pseudoBuffer;
	private int origLen;
	protected int len;
	protected int end;
	/**
	 * Unsigned value of the only byte when the literal is one byte long, otherwise -1.
	 */
	private int figType = -1;

	public LiteralAll(String charSeq) {
		super(charSeq);
		this.sValue = charSeq;
		this.len = super.getLen();
		this.end = super.getEnd();
		origLen = len;
		if (origLen == 1) {
			figType = 0xff & getMemory()[0];
		}
	}

	public LiteralAll(byte[] bytes) {
		super(bytes);
		this.bValue = bytes;
		this.len = bytes.length;
		this.end = bytes.length;
		origLen = len;
		if (origLen == 1) {
			figType = 0xff & bytes[0];
		}
	}

	private static byte[] myGetBytes(String s) {
		try {
			return s.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	@Override
	int getLen() {
		return len;
	}

	@Override
	int getEnd() {
		return end;
	}

	public static LiteralAll literalAll(String charSeq) {
		return new LiteralAll(charSeq);
	}

	@Override
	public byte[] getMemory() {
		if (pseudoBuffer != null) {
			return pseudoBuffer;
		} else {
			return super.getMemory();
		}
	}

	/**
	 * Numeric targets are sized by digit count, so intLen 5 and decLen 2 expand the pattern to 7
	 * bytes.
	 */
	private void setAll(NumericVar glue) {
		len = glue.intLen + glue.decLen;
		_setAll(glue);
	}

	private void setAll(CobolVar glue) {
		len = glue.getLen();
		_setAll(glue);
	}

	/**
	 * Repeats bValue cyclically, so "AB" with len 5 gives "ABABA"; a shorter len copies only the
	 * prefix. The two-bytes-per-character PicN encoding applies only if bValue is still unset.
	 */
	private void _setAll(CobolVar glue) {
		end = len;
		pseudoBuffer = new byte[len];
		if (bValue == null) {
			if (glue instanceof PicN) {
				bValue = PicN.stringToByte(sValue, new byte[sValue.length()*2]);
			} else {
				bValue = myGetBytes(sValue);
			}
		}

		if (pseudoBuffer.length < bValue.length) {
			for (int i = 0; i < pseudoBuffer.length; i++) {
				pseudoBuffer[i] = bValue[i];
			}
		} else {
			for (int i = 0; i < pseudoBuffer.length; i++) {
				pseudoBuffer[i] = bValue[i % bValue.length];
			}
		}
	}

	/**
	 * Every expanding method calls this after delegating, so later calls see the original length
	 * and storage.
	 */
	private synchronized void resetAll() {
		pseudoBuffer = null;
		this.len = origLen;
		this.end = len;
	}

	@Override
	public synchronized CobolVar moveToDepOnGroupItem(CobolVar dest) {
		if (this.bValue == null) {
			bValue = myGetBytes(sValue);
		}
		setAll(dest);
		super.moveToDepOnGroupItem(dest);
		resetAll();
		return this;
	}

	@Override
	public synchronized CobolVar moveTo(PicN dest) {
		return moveTo((CobolVar) dest);
	}

	@Override
	public synchronized CobolVar moveTo(CobolVar dest) {
		// A string-built literal is re-encoded with the class encoding on every call, so _setAll
		// never takes its PicN path here; a byte-built literal copies the expanded pattern
		// straight into dest.
		if (this.sValue != null) {
			bValue = myGetBytes(sValue);
			setAll(dest);
			super.moveTo(dest);
		} else {
			setAll(dest);
			dest.set(pseudoBuffer);
		}
		resetAll();
		return this;
	}

	public synchronized CobolVar moveTo(PicG dest) {
		if (this.bValue == null) {
			bValue = myGetBytes(sValue);
		}
		setAll(dest);
		super.moveTo(dest);
		resetAll();
		return this;
	}

	@Override
	public synchronized CobolVar moveTo(NumericVar dest) {
		if (this.bValue == null) {
			bValue = myGetBytes(sValue);
		}
		setAll(dest);
		super.moveTo(dest);
		resetAll();
		return this;
	}

	@Override
	public synchronized CobolVar moveTo(PicX dest) {
		if (this.bValue == null) {
			bValue = myGetBytes(sValue);
		}
		setAll(dest);
		super.moveTo(dest);
		resetAll();
		return this;
	}

	public synchronized int compareTo(PicG glue, int table[]) {
		return compareTo(glue);
	}

	/**
	 * A zero-length any-length operand ranks below the literal. Otherwise the group compares
	 * itself to the expanded literal and the sign is flipped to keep this-versus-glue order.
	 */
	public synchronized int compareTo(PicG glue) {
		if (glue instanceof IPicAnyLength && glue.getLength() == 0) {
			return 1;
		}
		setAll(glue);
		int result = -glue.compareTo((CobolVar) this);
		resetAll();
		return result;
	}

	public synchronized int compareTo(PicX glue) {
		if (glue instanceof IPicAnyLength && glue.getLength() == 0) {
			return 1;
		}
		return compareTo(this, glue);
	}

	@Override
	public synchronized int compareTo(CobolVar glue) {
		if (glue instanceof IPicAnyLength && glue.getLength() == 0) {
			return 1;
		}
		return compareTo(this, glue);
	}

	@Override
	public synchronized int compareTo(NumericVar glue) {
		setAll(glue);
		int result = super.compareTo(glue);
		resetAll();
		return result;
	}

	public synchronized int compareTo(PicX glue, int table[]) {
		if (glue instanceof IPicAnyLength && glue.getLength() == 0) {
			return 1;
		}
		return compareTo(this, glue, table);
	}

	@Override
	public synchronized int compareTo(CobolVar glue, int table[]) {
		if (glue instanceof IPicAnyLength && glue.getLength() == 0) {
			return 1;
		}
		return compareTo(this, glue, table);
	}

	@Override
	public synchronized int compareTo(NumericVar glue, int table[]) {
		setAll(glue);
		int result = super.compareTo(glue, table);
		resetAll();
		return result;
	}

	/**
	 * Walks v2 once, restarting v1 at its offset whenever v1 runs out, so v1 acts as a repeating
	 * pattern. Example: "AB" against "ABAC" matches A, B, A, then returns 'B' - 'C' = -1. The char
	 * cast sign-extends bytes 0x80 to 0xFF into 0xFF80 to 0xFFFF, keeping unsigned byte order.
	 */
	final static int compareTo(CobolVar v1, CobolVar v2) {

		int off1 = v1.getOffset();
		int off2 = v2.getOffset();

		int ini1 = off1;
		int ini2 = off2;

		int len1 = v1.getLen();
		int len2 = v2.getLen();

		int end1 = ini1 + len1;
		int end2 = ini2 + len2;

		byte[] bufv1 = v1.getMemory();
		byte[] bufv2 = v2.getMemory();

		for (int i2 = ini2; i2 < end2;) {
			for (int i1 = ini1; i1 < end1; i1++, i2++) {
				if (i2 < end2) {
					if (bufv1[i1] != bufv2[i2]) {
						return (char) bufv1[i1] - (char) bufv2[i2];
					}
				} else {
					break;
				}
			}
		}
		return 0;
	}

	/**
	 * Same cycling walk, but bytes are compared by their table weight, indexed by unsigned byte
	 * value, and the weight difference is returned.
	 */
	final static int compareTo(CobolVar v1, CobolVar v2, int table[]) {
		int off1 = v1.getOffset();
		int off2 = v2.getOffset();

		int ini1 = off1;
		int ini2 = off2;

		int len1 = v1.getLen();
		int len2 = v2.getLen();

		int end1 = ini1 + len1;
		int end2 = ini2 + len2;

		byte[] bufv1 = v1.getMemory();
		byte[] bufv2 = v2.getMemory();

		for (int i2 = ini2; i2 < end2;) {
			for (int i1 = ini1; i1 < end1; i1++, i2++) {
				if (i2 < end2) {
					if (table[0xFF & bufv1[i1]] != table[0xFF & bufv2[i2]]) {
						return table[0xFF & bufv1[i1]] - table[0xFF & bufv2[i2]];
					}
				} else {
					break;
				}
			}
		}
		return 0;
	}

	@Override
	public boolean isAll() {
		return true;
	}

	@Override
	protected int getFigurativeType() {
		return figType;
	}

}
