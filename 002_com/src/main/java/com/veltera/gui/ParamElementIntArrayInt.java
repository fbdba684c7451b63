package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An int (par1) and an int array. The classtype gives the element width as in
 * ParamElementArrayInt: 71 null array, 68 bytes, 69 shorts, 27 ints.
 */
public class ParamElementIntArrayInt extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 758475485506L;

	int par1;

	short len;

	int[] values;

	/**
	 * Reading side: the classtype from the stream tells whether an array follows and how wide each
	 * element is.
	 */
	public ParamElementIntArrayInt(byte classtype) {
		this.classtype = classtype;
	}

	public ParamElementIntArrayInt(short type, int par1, int[] values) {
		super(type);
		this.par1 = par1;
		this.values = values;
		if (values == null) {
			classtype = 71;
		} else {
			len = (short) values.length;
			boolean bytes = true;
			boolean shorts = true;
			// The loop stops once a value needs an int, since no narrower width can then apply. A
			// value that fits a byte also fits a short, so {1, 300} gives 69.
			for (int i = 0; i < len && shorts; i++) {
				if (values[i] > Byte.MAX_VALUE || values[i] < Byte.MIN_VALUE)
					bytes = false;
				if (values[i] > Short.MAX_VALUE || values[i] < Short.MIN_VALUE)
					shorts = false;
			}
			if (bytes)
				classtype = 68;
			else if (shorts)
				classtype = 69;
			else
				classtype = 27;
		}
	}

	public int getValuePar1() {
		return par1;
	}

	public int[] getValueArrayInt() {
		return values;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		par1 = in.readInt();
		// A null array (71) has neither length nor elements on the wire, and values stays null.
		if (classtype == 71)
			return;
		len = in.readShort();
		values = new int[len];
		for (int i = 0; i < len; i++) {
			// One width, from the classtype, is used for every element.
			if (classtype == 68)
				values[i] = in.readByte();
			else if (classtype == 69)
				values[i] = in.readShort();
			else
				values[i] = in.readInt();
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(par1);
		if (classtype == 71)
			return;
		out.writeShort(len);
		for (int i = 0; i < len; i++) {
			if (classtype == 68)
				out.writeByte(values[i]);
			else if (classtype == 69)
				out.writeShort(values[i]);
			else
				out.writeInt(values[i]);
		}
	}
}
