package com.veltera.types_n;

import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.Memory;

/**
 * ALL national literal: each move or compare expands it by repetition to the target's size, then
 * restores it.
 */
public class LiteralAllN extends PicN {

	private Memory value;
	private Memory pseudoBuffer;
	private int origLen;
	protected int len;
	protected int end;
	private static final long serialVersionUID = 123L;

	public LiteralAllN(String charSeq) {
		super(charSeq);
		// value keeps the literal's own bytes; the expanded buffer is always built from it, never
		// from getMemory.
		value = super.getMemory();
		this.len = super.getLen();
		this.end = super.getEnd();
		origLen = len;
	}

	public LiteralAllN(byte[] bytes) {
		super(bytes);
		value = super.getMemory();
		this.len = super.getLen();
		this.end = super.getEnd();
		// origLen is what resetAll restores after each expanded use.
		origLen = len;
	}

	@Override
	int getLen() {
		return len;
	}

	@Override
	int getEnd() {
		return end;
	}

	public static LiteralAllN literalAllN(String s) {
		return new LiteralAllN(s);
	}

	public static LiteralAllN literalAllN(byte[] s) {
		return new LiteralAllN(s);
	}

	@Override
	public Memory getMemory() {
		// While expanded, reads see the repeated bytes; otherwise they see the literal's own
		// bytes.
		if (pseudoBuffer != null) {
			return pseudoBuffer;
		} else {
			return super.getMemory();
		}
	}

	/**
	 * National characters take two bytes each, so the fill length is twice the target character
	 * count.
	 */
	private void setAll(CobolVar glue) {
		len = glue.getLength() * 2;
		end = len;
		// The expanded bytes are built here and kept as the Memory getMemory returns.
		byte[] pseudoBuffer = new byte[len];

		// The literal is truncated when longer than the target, else repeated cyclically, e.g. 4
		// bytes into 6 gives bytes 0..3,0,1.
		if (pseudoBuffer.length < value.length) {
			for (int i = 0; i < pseudoBuffer.length; i++) {
				pseudoBuffer[i] = value.get(i);
			}
		} else {
			for (int i = 0; i < pseudoBuffer.length; i++) {
				pseudoBuffer[i] = value.get(i % value.length);
			}
		}
		// The buffer stays in place until resetAll clears it.
		this.pseudoBuffer = new MemoryFast(pseudoBuffer);
	}

	/**
	 * Restores the original length; called after every expanded operation, under the same lock.
	 */
	private synchronized void resetAll() {
		pseudoBuffer = null;
		this.len = origLen;
		this.end = len;
	}

	/**
	 * Each operation expands to the target size, delegates to PicN, then restores, all
	 * synchronized since the buffer is per instance.
	 */
	@Override
	public synchronized CobolVar moveTo(CobolVar dest) {
		setAll(dest);
		// The expanded state must be in place while super runs and is removed right after.
		super.moveTo(dest);
		resetAll();
		return this;
	}

	@Override
	public synchronized CobolVar moveToDepOnGroupItem(CobolVar dest) {
		setAll(dest);
		super.moveToDepOnGroupItem(dest);
		resetAll();
		return this;
	}

	@Override
	public synchronized CobolVar moveTo(NumericVar dest) {
		setAll(dest);
		super.moveTo(dest);
		resetAll();
		return this;
	}

	@Override
	public synchronized CobolVar moveTo(PicX dest) {
		setAll(dest);
		super.moveTo(dest);
		resetAll();
		return this;
	}

	@Override
	public synchronized CobolVar moveTo(PicN dest) {
		setAll(dest);
		super.moveTo(dest);
		resetAll();
		return this;
	}

	public synchronized int compareTo(PicX glue) {
		// An empty any-length operand compares as smaller than the literal.
		if (glue instanceof IPicAnyLength && glue.getLength() == 0) {
			return 1;
		}
		setAll(glue);
		int result = super.compareTo(glue);
		resetAll();
		return result;
	}

	@Override
	public synchronized int compareTo(CobolVar glue) {
		if (glue instanceof IPicAnyLength && glue.getLength() == 0) {
			return 1;
		}
		setAll(glue);
		int result = super.compareTo(glue);
		resetAll();
		return result;
	}

	@Override
	public synchronized int compareTo(NumericVar glue) {
		// Numeric operands skip the empty any-length check and are always expanded.
		setAll(glue);
		int result = super.compareTo(glue);
		resetAll();
		return result;
	}

	@Override
	public synchronized int compareTo(PicN glue) {
		if (glue instanceof IPicAnyLength && glue.getLength() == 0) {
			return 1;
		}
		setAll(glue);
		int result = super.compareTo(glue);
		resetAll();
		return result;
	}

	public synchronized int compareTo(PicX glue, int table[]) {
		if (glue instanceof IPicAnyLength && glue.getLength() == 0) {
			return 1;
		}
		setAll(glue);
		int result = super.compareTo(glue, table);
		resetAll();
		return result;
	}

	@Override
	public synchronized int compareTo(CobolVar glue, int table[]) {
		if (glue instanceof IPicAnyLength && glue.getLength() == 0) {
			return 1;
		}
		setAll(glue);
		int result = super.compareTo(glue, table);
		resetAll();
		return result;
	}

	@Override
	public synchronized int compareTo(NumericVar glue, int table[]) {
		setAll(glue);
		int result = super.compareTo(glue, table);
		resetAll();
		return result;
	}

	@Override
	public synchronized int compareTo(PicN glue, int table[]) {
		if (glue instanceof IPicAnyLength && glue.getLength() == 0) {
			return 1;
		}
		setAll(glue);
		int result = super.compareTo(glue, table);
		resetAll();
		return result;
	}

	@Override
	public boolean isAll() {
		return true;
	}

}
