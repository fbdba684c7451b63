/*
 * Carries an int array and stores it in a compact form on the wire. The constructor picks the
 * narrowest element width that holds every value and records it in classtype. writeExternal and
 * readExternal branch on that code to write or read bytes, shorts or ints, or nothing at all for a
 * null array.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementArrayInt extends ParamVElement implements
		Externalizable {
	private static final long serialVersionUID = 66764567464L;

	short len;

	int[] values;

	/**
	 * Sets the encoding code directly, so readExternal can pick the element width from classtype.
	 */
	public ParamElementArrayInt(byte type) {
		classtype = type;
	}

	/**
	 * For example, {5, 300}: 5 fits a byte, but 300 does not, so b1 turns false; both values fit a
	 * short, so countshorts is 2, equal to len, and classtype becomes 58.
	 */
	public ParamElementArrayInt(short type, int[] values) {
		super(type);
		this.values = values;
		// classtype tells the encoding: 70 null array, 57 bytes, 58 shorts, 6 ints
		if (this.values == null) {
			classtype = 70;
		} else {
			len = (short) this.values.length;
			// choose the smallest element type able to hold every value
			byte[] bvalues = new byte[len];
			short[] svalues = new short[len];

			int countbytes = 0;
			int countshorts = 0;

			boolean b1 = true;
			boolean b2 = true;
			// The loop stops once neither width can still hold every value; the counts then fall
			// short of len, and the int encoding is chosen.
			for (int i = 0; i < len && (b1 || b2); i++) {
				if (b1 && (this.values[i] <= Byte.MAX_VALUE)
						&& (this.values[i] >= Byte.MIN_VALUE)) {
					bvalues[i] = (byte) this.values[i];
					countbytes++;
				} else
					b1 = false;

				if (b2 && (this.values[i] <= Short.MAX_VALUE)
						&& (this.values[i] >= Short.MIN_VALUE)) {
					svalues[i] = (short) this.values[i];
					countshorts++;
				} else
					b2 = false;
			}

			// An empty array has len 0 and both counts 0, so it takes the byte encoding and only
			// its count is written.
			if (countbytes == len) {
				classtype = 57;
			} else if (countshorts == len) {
				classtype = 58;
			} else
				classtype = 6;
		}
	}

	public int[] getValueArrayInt() {
		return values;
	}

	public int getLen() {
		return len;
	}

	/**
	 * Uses classtype as it stands after super.readExternal; the null code leaves values null. A
	 * code other than the four known ones allocates len zeros without reading any elements.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		if (classtype == 70)
			return;

		len = in.readShort();
		values = new int[len];
		int i = 0;

		if (classtype == 57) {
			for (i = 0; i < len; i++)
				values[i] = in.readByte();
		} else if (classtype == 58) {
			for (i = 0; i < len; i++)
				values[i] = in.readShort();
		} else if (classtype == 6) {
			for (i = 0; i < len; i++)
				values[i] = in.readInt();
		}
	}

	/**
	 * The narrowing casts keep every value because the constructor only chose a width that holds
	 * all the elements.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		if (classtype == 70)
			return;

		out.writeShort(len);
		int i = 0;

		if (classtype == 57) {
			for (i = 0; i < len; i++)
				out.writeByte((byte) values[i]);
		} else if (classtype == 58) {
			for (i = 0; i < len; i++)
				out.writeShort((short) values[i]);
		} else if (classtype == 6) {
			for (i = 0; i < len; i++)
				out.writeInt(values[i]);
		}
	}
}
