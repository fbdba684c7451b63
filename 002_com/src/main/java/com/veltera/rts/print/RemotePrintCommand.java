package com.veltera.rts.print;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * One print command sent to a remote spool printer: a type and the argument slots it uses.
 */
public class RemotePrintCommand implements Externalizable {

	private static final long serialVersionUID = 1L;

	public int type;
	public int int1, int2, int3, int4, int5;
	public double db1, db2, db3, db4;
	public float flt1, flt2, flt3;
	public String str1, str2;
	public Object obj1;
	public byte[] bya1;
	public boolean bool1, bool2;
	public char chr1;
	public byte by1;
	public char[] chra1;
	public int[] inta1;
	public double[] dba1, dba2;

	public RemotePrintCommand() {
	}

	/**
	 * This order is the wire format. readExternal must read field for field in the same order, and
	 * both ends need the same class.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(type);
		out.writeInt(int1);
		out.writeInt(int2);
		out.writeInt(int3);
		out.writeInt(int4);
		out.writeInt(int5);
		out.writeDouble(db1);
		out.writeDouble(db2);
		out.writeDouble(db3);
		out.writeDouble(db4);
		out.writeFloat(flt1);
		out.writeFloat(flt2);
		out.writeFloat(flt3);
		writeString(out, str1);
		writeString(out, str2);
		// obj1 goes through standard object serialization, so it must be null or serializable.
		out.writeObject(obj1);
		// Arrays are written as a length and then the elements. -1 marks null, so null and an
		// empty array stay distinct on the other side.
		out.writeInt(bya1 == null ? -1 : bya1.length);
		if (bya1 != null) {
			out.write(bya1);
		}
		out.writeBoolean(bool1);
		out.writeBoolean(bool2);
		out.writeChar(chr1);
		out.writeByte(by1);
		out.writeInt(chra1 == null ? -1 : chra1.length);
		for (int i = 0; chra1 != null && i < chra1.length; i++) {
			out.writeChar(chra1[i]);
		}
		out.writeInt(inta1 == null ? -1 : inta1.length);
		for (int i = 0; inta1 != null && i < inta1.length; i++) {
			out.writeInt(inta1[i]);
		}
		writeDoubles(out, dba1);
		writeDoubles(out, dba2);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		type = in.readInt();
		int1 = in.readInt();
		int2 = in.readInt();
		int3 = in.readInt();
		int4 = in.readInt();
		int5 = in.readInt();
		db1 = in.readDouble();
		db2 = in.readDouble();
		db3 = in.readDouble();
		db4 = in.readDouble();
		flt1 = in.readFloat();
		flt2 = in.readFloat();
		flt3 = in.readFloat();
		str1 = readString(in);
		str2 = readString(in);
		obj1 = in.readObject();
		// A negative count restores null; zero gives an empty array.
		int n = in.readInt();
		if (n >= 0) {
			bya1 = new byte[n];
			in.readFully(bya1);
		} else {
			bya1 = null;
		}
		bool1 = in.readBoolean();
		bool2 = in.readBoolean();
		chr1 = in.readChar();
		by1 = in.readByte();
		n = in.readInt();
		chra1 = n >= 0 ? new char[n] : null;
		for (int i = 0; i < n; i++) {
			chra1[i] = in.readChar();
		}
		n = in.readInt();
		inta1 = n >= 0 ? new int[n] : null;
		for (int i = 0; i < n; i++) {
			inta1[i] = in.readInt();
		}
		dba1 = readDoubles(in);
		dba2 = readDoubles(in);
	}

	/**
	 * A presence flag comes first because writeUTF cannot take null. Text whose encoded form
	 * exceeds 65535 bytes makes writeUTF throw.
	 */
	private static void writeString(ObjectOutput out, String s) throws IOException {
		out.writeBoolean(s != null);
		if (s != null) {
			out.writeUTF(s);
		}
	}

	private static String readString(ObjectInput in) throws IOException {
		return in.readBoolean() ? in.readUTF() : null;
	}

	private static void writeDoubles(ObjectOutput out, double[] d) throws IOException {
		out.writeInt(d == null ? -1 : d.length);
		for (int i = 0; d != null && i < d.length; i++) {
			out.writeDouble(d[i]);
		}
	}

	private static double[] readDoubles(ObjectInput in) throws IOException {
		int n = in.readInt();
		double[] d = n >= 0 ? new double[n] : null;
		for (int i = 0; i < n; i++) {
			d[i] = in.readDouble();
		}
		return d;
	}
}
