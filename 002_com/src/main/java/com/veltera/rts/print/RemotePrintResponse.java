package com.veltera.rts.print;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The answer of a remote spool printer to the last of a batch of print commands: the type of
 * that command and the slot its result is in.
 */
public class RemotePrintResponse implements Externalizable {

	private static final long serialVersionUID = 1L;

	public int cmdType;
	public int int1, int2;
	public boolean bool;
	public String str;
	public Object obj;
	public double[] dbla;
	public int[] inta;
	public int[][] intaa;

	public RemotePrintResponse() {
	}

	/**
	 * Uses the same flag and length-prefixed layout as RemotePrintCommand; readExternal mirrors
	 * this order exactly.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(cmdType);
		out.writeInt(int1);
		out.writeInt(int2);
		out.writeBoolean(bool);
		out.writeBoolean(str != null);
		if (str != null) {
			out.writeUTF(str);
		}
		out.writeObject(obj);
		out.writeInt(dbla == null ? -1 : dbla.length);
		for (int i = 0; dbla != null && i < dbla.length; i++) {
			out.writeDouble(dbla[i]);
		}
		writeInts(out, inta);
		// Each row is written with its own length, so rows may be null or of different lengths.
		out.writeInt(intaa == null ? -1 : intaa.length);
		for (int i = 0; intaa != null && i < intaa.length; i++) {
			writeInts(out, intaa[i]);
		}
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		cmdType = in.readInt();
		int1 = in.readInt();
		int2 = in.readInt();
		bool = in.readBoolean();
		str = in.readBoolean() ? in.readUTF() : null;
		obj = in.readObject();
		int n = in.readInt();
		dbla = n >= 0 ? new double[n] : null;
		for (int i = 0; i < n; i++) {
			dbla[i] = in.readDouble();
		}
		inta = readInts(in);
		n = in.readInt();
		// -1 gives a null table; otherwise each row is read back with its own count.
		intaa = n >= 0 ? new int[n][] : null;
		for (int i = 0; i < n; i++) {
			intaa[i] = readInts(in);
		}
	}

	private static void writeInts(ObjectOutput out, int[] a) throws IOException {
		out.writeInt(a == null ? -1 : a.length);
		for (int i = 0; a != null && i < a.length; i++) {
			out.writeInt(a[i]);
		}
	}

	private static int[] readInts(ObjectInput in) throws IOException {
		int n = in.readInt();
		int[] a = n >= 0 ? new int[n] : null;
		for (int i = 0; i < n; i++) {
			a[i] = in.readInt();
		}
		return a;
	}
}
