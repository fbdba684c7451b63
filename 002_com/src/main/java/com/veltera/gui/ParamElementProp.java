/*
 * Carries a property request whose optional header fields go on the stream only when the flags
 * allow it: a length when havelength is set, then a return index when havereturn is set, and
 * always the key. The flags themselves are never written, so the reader must be built with the
 * same flags as the writer.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementProp 
	extends ParamVElement 
	implements Externalizable {

	private static final long serialVersionUID = 66764567462L;
	short key;
	short length;
	short idxprop;
	boolean havereturn;
	boolean havelength;

	public ParamElementProp(boolean havereturn, boolean havelength) {
		this.idxprop = -1;
		this.havereturn = false;
		this.havelength = false;
		this.havereturn = havereturn;
		this.havelength = havelength;
	}
	public ParamElementProp(short type, short key, short length, boolean havereturn) {
		super(type);
		this.idxprop = -1;
		this.havereturn = false;
		this.havelength = false;
		this.key = key;
		this.length = length;
		this.havereturn = havereturn;
		// A length of zero or less leaves havelength false, so no length is sent.
		if (length > 0) {
			havelength = true;
		}
	}

	public short getKey() {
		return key;
	}
	
	public short getLength() {
		return length;
	}

	public void setIdxProp(short idxProp) {
		this.idxprop = idxProp;
	}
	
	public short getIdxProp() {
		return idxprop;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Reset before reading so that fields absent from the stream come back as length 0 and
		// index -1 instead of keeping old values.
		length = 0;
		idxprop = -1;
		super.readExternal(in);
		if (havelength) {
			length = in.readShort();
		}
		if (havereturn) {
			idxprop = in.readShort();
		}
		key = in.readShort();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		if (havelength) {
			out.writeShort(length);
		}
		if (havereturn) {
			out.writeShort(idxprop);
		}
		out.writeShort(key);
	}

}
