package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Two ints (par1 and value), each sent as a byte, short or int. The classtype 10..18 gives both
 * widths: 10 + 3 * width(par1) + width(value), with 0 byte, 1 short, 2 int.
 */
public class ParamElementIntInt extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 758475485502L;

	int par1;

	int value;

	/**
	 * Reading side: the classtype from the stream must be in 10..18 before readExternal runs.
	 */
	public ParamElementIntInt(byte classtype) {
		this.classtype = classtype;
	}

	public ParamElementIntInt(short type, int par1, int value) {
		super(type);
		this.par1 = par1;
		this.value = value;
		// For example, par1 = 5 and value = 1000 give 10 + 3*0 + 1 = 11, and two values of 70000
		// give 18.
		classtype = (byte) (10 + 3 * width(par1) + width(value));
	}

	private static int width(int v) {
		if (v <= Byte.MAX_VALUE && v >= Byte.MIN_VALUE)
			return 0;
		if (v <= Short.MAX_VALUE && v >= Short.MIN_VALUE)
			return 1;
		return 2;
	}

	private static int read(ObjectInput in, int width) throws IOException {
		if (width == 0)
			return in.readByte();
		if (width == 1)
			return in.readShort();
		return in.readInt();
	}

	private static void write(ObjectOutput out, int width, int v) throws IOException {
		if (width == 0)
			out.writeByte(v);
		else if (width == 1)
			out.writeShort(v);
		else
			out.writeInt(v);
	}

	public int getValuePar1() {
		return par1;
	}

	public int getValueInt() {
		return value;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// code / 3 gives par1's width and code % 3 gives value's. With 11 these are 0 (byte) and 1
		// (short).
		int code = classtype - 10;
		par1 = read(in, code / 3);
		value = read(in, code % 3);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		int code = classtype - 10;
		write(out, code / 3, par1);
		write(out, code % 3, value);
	}
}
