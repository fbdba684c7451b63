package com.veltera.gui;

import com.veltera.rts.RtsUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * An int (usually a server id) and a string.
 */
public class ParamElementIntString extends ParamVElement implements Externalizable {

	private static final long serialVersionUID = 758475485503L;

	int par1;

	String value;

	/**
	 * Externalizable needs this public no-argument constructor; readExternal fills the fields.
	 */
	public ParamElementIntString() {
	}

	public ParamElementIntString(short type, int par1, String value) {
		super(type);
		this.par1 = par1;
		this.value = value;
	}

	public int getValuePar1() {
		return par1;
	}

	public String getValueString() {
		return value;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		par1 = in.readInt();
		// The string goes through RtsUtil rather than the stream's own readUTF, so the writer must
		// use RtsUtil.writeUTF too.
		value = RtsUtil.readUTF(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(par1);
		RtsUtil.writeUTF(value, out);
	}
}
