/*
 * Represents a numeric literal used with ALL by keeping its decimal digits in a scratch buffer
 * that normally holds them once. Before a move, or a comparison with a PicN item, setAll rebuilds
 * the buffer to the target's length by repeating the digits. The operation then runs on that
 * buffer, and resetAll restores the single copy. These steps share len, end, national and
 * pseudoBuffer, so the public methods are synchronized and each one that calls setAll calls
 * resetAll afterwards. Comparisons with PicX or other items go to LiteralAll instead.
 */
package com.veltera.types_n;

import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.Memory;
import com.veltera.types.CobolNum;

import java.io.UnsupportedEncodingException;

/**
 * A numeric literal used with ALL: its digits are repeated
 * to fill the target item.
 * 
 * @see com.veltera.types_n.PicBinary
 */

public class NumericLiteralAll extends PicBinary {

	private Memory   pseudoBuffer;
	/**
	 * Read once when field initializers run, which is after the superclass constructor has
	 * finished.
	 */
	private int      origLen = super.getLen();
	private boolean  national;
	private static final long  serialVersionUID = 123L;
	
	@Override
	int getLen() { return len; }
	
	@Override
	int getEnd() { return end; }

	public static NumericLiteralAll numericLiteralAll(long val, int digits, int decimals, boolean sign) {
		return new NumericLiteralAll(val, digits, decimals, sign);
	}

	public NumericLiteralAll(long val, int digits, int decimals, boolean sign) {
		super(val, 8, true, digits, decimals, sign);
		resetAll();
	}

	@Override
	public Memory getMemory() { return pseudoBuffer; }
	
	/**
	 * Long.toString gives a leading '-' for a negative value. National mode keeps one byte per
	 * char. Otherwise the digits are encoded with the item's encoding, falling back to the
	 * platform charset if that encoding is unsupported.
	 */
	private byte[] longToBytes(long val) {
		byte bVal[];
		String s = Long.toString(val);
		if(national) {
			char cVal[] = s.toCharArray();
			bVal = new byte[cVal.length];
			for (int i = 0; i < bVal.length; i++)
				bVal[i] = (byte) cVal[i];
		} else {
			try {
				bVal = s.getBytes(encoding);
			} catch (UnsupportedEncodingException e) {
				bVal = s.getBytes();
			}
		}
		return bVal;
	}
	
	/**
	 * Builds national data in which each digit takes two bytes, a 0 and then the digit. The digits
	 * repeat from the first until the target length is filled: value 12 into a target of length 6
	 * gives 0,'1',0,'2',0,'1'.
	 */
	private void setAll(PicN pic) {
		national = true;
		byte bVal[] = longToBytes(getLong());
		len = pic.getLen();
		end = len;

		int val = 0;
		pseudoBuffer = new MemoryFast(len);
		if(pseudoBuffer.length < bVal.length) {
			for(int p = 0; p < pseudoBuffer.length; ++val) {
				pseudoBuffer.put(p++, (byte)0);
				pseudoBuffer.put(p++, bVal[val]);
			}
		} else {
			for(int p = 0; p < pseudoBuffer.length; ++val) {
				pseudoBuffer.put(p++, (byte)0);
				pseudoBuffer.put(p++, bVal[val%bVal.length]);
			}
		}
	}

	/**
	 * Repeats the digit bytes cyclically over the target length, so value 12 into a 5-byte target
	 * gives '12121'. When the target is shorter than the digits, only the leading digits are kept.
	 */
	private void setAll(CobolVar pic) {
		byte bVal[] = longToBytes(getLong());
		len = pic.getLen();
		end = len;
		pseudoBuffer = Memory.getMemory(len);

		if(pseudoBuffer.length < bVal.length) {
			for(int p = 0; p < pseudoBuffer.length; ++p) {
				pseudoBuffer.put(p, bVal[p]);
			}
		} else {
			for(int p = 0; p < pseudoBuffer.length; ++p) {
				pseudoBuffer.put(p, bVal[p%bVal.length]);
			}
		}
	}

	synchronized private void resetAll() {
		len = origLen;
		national = false;
		// len and end follow the digit count, so value 345 gives a 3-byte buffer.
		byte bVal[] = longToBytes(num().longValue());
		len = bVal.length;
		end = len;
		pseudoBuffer = new MemoryFast(bVal);
	}

	@Override
	public synchronized CobolVar moveTo(PicN var) {
		setAll(var);
		var.set(pseudoBuffer, 0, pseudoBuffer.length, true);
		resetAll();
		return this;
	}

	@Override
	public synchronized CobolVar moveTo(PicX var) {
		setAll(var);
		var.set(pseudoBuffer, 0, pseudoBuffer.length, true);
		resetAll();
		return this;
	}

	@Override
	public synchronized CobolVar moveTo(NumericVar trg) {
		// Numeric targets take the value itself through the superclass, without repeated digits.
		return super.moveTo(trg);
	}

	@Override
	public synchronized CobolVar moveTo(CobolVar var) {
		setAll(var);
		var.set(pseudoBuffer, 0, pseudoBuffer.length, true);
		resetAll();
		return this;
	}

	@Override
	public synchronized CobolVar moveToDepOnGroupItem(CobolVar trg) {
		setAll(trg);
		// setAll runs first so that len, end and getMemory describe the target while the
		// superclass performs the move.
		super.moveToDepOnGroupItem(trg);
		resetAll();
		return this;
	}

	@Override
	public synchronized int compareTo(PicN var){
		// A zero-length any-length item always compares lower than the literal.
		if (var instanceof IPicAnyLength && var.getLength()==0) {
			return 1;
		}
		setAll(var);
		int ret = super.compareTo(var);
		resetAll();
		return ret;
	}

	public synchronized int compareTo(PicX var){
		if (var instanceof IPicAnyLength && var.getLength()==0) {
			return 1;
		}
		return LiteralAll.compareTo(this, var);
	}

	@Override
	public synchronized int compareTo(CobolVar var){
		if (var instanceof IPicAnyLength && var.getLength()==0) {
			return 1;
		}
		return LiteralAll.compareTo(this, var);
	}

	@Override
	public synchronized int compareTo(PicN var, int offs[]){
		if (var instanceof IPicAnyLength && var.getLength()==0) {
			return 1;
		}
		setAll(var);
		int ret = super.compareTo(var, offs);
		resetAll();
		return ret;
	}

	public synchronized int compareTo(PicX var, int offs[]){
		if (var instanceof IPicAnyLength && var.getLength()==0) {
			return 1;
		}
		return LiteralAll.compareTo(this, var, offs);
	}

	@Override
	public synchronized int compareTo(CobolVar var, int offs[]){
		if (var instanceof IPicAnyLength && var.getLength()==0) {
			return 1;
		}
		return LiteralAll.compareTo(this, var, offs);
	}

	@Override
	public String toString() {
		return toString(isDecPointComma);
	}

	@Override
	public String toString(boolean decPointComma) {
		String ret;
		Memory m = getMemory();
		// national is true only between setAll(PicN) and resetAll, so outside such a call this
		// takes the superclass path.
		if(national) {
			ret = new String(PicN.byteToChar(m, 0, m.length));
			if(decPointComma)
				ret = ret.replace('.', ',');
		} else {
			ret = super.toString(decPointComma);
		}
		return ret;
	}

	@Override
	public byte[] getBytes() {
		// Copies the buffer byte by byte, so callers get a snapshot rather than the live buffer.
		byte[] mem = new byte[pseudoBuffer.length];
		for (int i = 0; i < mem.length; i++)
			mem[i] = pseudoBuffer.get(i);
		return mem;
	}

	@Override
	public CobolNum num() {
		return theValue;
	}
	
	@Override
	public boolean isAll() {
		return true;
	}

}
