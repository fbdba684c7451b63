/*
 * Sends a string array as a property value: after the parent's header, a short count and then each
 * string through RtsUtil. getClassType folds the parent's length and return settings into one
 * code.
 */
package com.veltera.gui;

import com.veltera.rts.RtsUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementPropArrayString 
	extends ParamElementProp 
	implements Externalizable {
	
	private static final long serialVersionUID = 66764567464L;
	String[] values;
	short len;
	
	public ParamElementPropArrayString(boolean havereturn, boolean havelength) {
		super(havereturn, havelength);
	}


	public ParamElementPropArrayString(short type, short key, String[] values, short length, boolean havereturn) {	
		super(type, key, length, havereturn);
		this.values = values;
		if (this.values != null) {
			this.len = (short)this.values.length;
		}
	}
	
	public byte getClassType() {		
		// 32 = plain string array; other values add size and/or return index
		int classtype = 32;
		// Example: a positive length without a return index gives 37.
		if (length > 0 && havereturn) {
			classtype = 47;
		} else if (length > 0) {
			classtype = 37;
		} else if (havereturn) {
			classtype = 42;
		}
		return (byte)classtype;
	}
	
	public String[] getValueArrayString() {		
		return values;
	}

	public short getLen() {
		return len;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		len = in.readShort();
		int i;
		// With a count of zero or less, values is left as it was, which is null on a fresh object,
		// rather than becoming an empty array.
		if (len > 0) {
			values = new String[len];
			for (i = 0; i < len; i++) {
				values[i] = RtsUtil.readUTF(in);
			}
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeShort(len);
		int i;
		// len is 0 when the object is built from a null array, so nothing follows the count.
		for (i = 0; i < len; i++) {
			RtsUtil.writeUTF(values[i], out);
		}	
	}
		

}
