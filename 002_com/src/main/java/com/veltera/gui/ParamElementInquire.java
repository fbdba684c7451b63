package com.veltera.gui;

import com.veltera.rts.RtsUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An inquire request for one control (operation, server id, cell x/y, length). The client fills
 * in the answer as a string or as bytes and sends the element back.
 */
public class ParamElementInquire extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 758475485510L;

	/**
	 * These are bits of the flags byte that say which answers follow.
	 */
	private static final int HAVE_VALUE = 0x01;
	private static final int HAVE_BYTEA = 0x02;

	int inqOp;

	int inqSrvid;

	int inqX;

	int inqY;

	short inqLen;

	String inqValue;

	byte[] inqValueBytea;

	public ParamElementInquire() {
	}

	public ParamElementInquire(short type, int op, int srvid, int x, int y, short len) {
		super(type);
		inqOp = op;
		inqSrvid = srvid;
		inqX = x;
		inqY = y;
		inqLen = len;
	}

	public int getInqOp() {
		return inqOp;
	}

	public int getInqSrvid() {
		return inqSrvid;
	}

	public int getInqX() {
		return inqX;
	}

	public int getInqY() {
		return inqY;
	}

	public short getInqLen() {
		return inqLen;
	}

	public String getInqValue() {
		return inqValue;
	}

	public void setInqValue(String value) {
		inqValue = value;
	}

	public byte[] getInqValueBytea() {
		return inqValueBytea;
	}

	public void setInqValueBytea(byte[] value) {
		inqValueBytea = value;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		inqOp = in.readInt();
		inqSrvid = in.readInt();
		inqX = in.readInt();
		inqY = in.readInt();
		inqLen = in.readShort();
		// The answers are cleared first, so a reused element never keeps an old one.
		byte flags = in.readByte();
		inqValue = null;
		inqValueBytea = null;
		if ((flags & HAVE_VALUE) != 0)
			inqValue = RtsUtil.readUTF(in);
		if ((flags & HAVE_BYTEA) != 0) {
			// The length comes from the stream. A length of 0 gives an empty array, which is kept
			// distinct from null.
			inqValueBytea = new byte[in.readInt()];
			in.readFully(inqValueBytea);
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(inqOp);
		out.writeInt(inqSrvid);
		out.writeInt(inqX);
		out.writeInt(inqY);
		// inqLen goes out as a short, so it must fit in 16 bits.
		out.writeShort(inqLen);
		// The flags let null be told apart from an empty string or array, and both answers may be
		// present.
		int flags = 0;
		if (inqValue != null)
			flags |= HAVE_VALUE;
		if (inqValueBytea != null)
			flags |= HAVE_BYTEA;
		out.writeByte(flags);
		// The string goes before the bytes, the order readExternal expects.
		if (inqValue != null)
			RtsUtil.writeUTF(inqValue, out);
		if (inqValueBytea != null) {
			out.writeInt(inqValueBytea.length);
			out.write(inqValueBytea);
		}
	}
}
