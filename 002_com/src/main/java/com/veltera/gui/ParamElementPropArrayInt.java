/*
 * Sends an int array as a property value, using the narrowest element width that holds every
 * entry: bytes, shorts or ints. The chosen width and the parent's length and return settings are
 * folded into classtype. After a short count, readExternal and writeExternal switch on classtype
 * to decide how many bytes each element takes.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementPropArrayInt 
 	extends ParamElementProp
 	implements Externalizable { 

	private static final long serialVersionUID = 66764567464L;
	int[] values;
	byte[] valuesB;
	short len;
	
	/**
	 * The supplied classtype sets the element width that readExternal expects.
	 */
	public ParamElementPropArrayInt(boolean havereturn, boolean havelength, byte classtype) {
		super(havereturn, havelength);
		this.classtype = classtype;
	}

	
	/**
	 * Byte input is sent as it is, so the width is fixed at bytes before the length and return
	 * variants are applied; the values array stays null.
	 */
	public ParamElementPropArrayInt(short type, short key, byte[] values, short length, boolean havereturn) {
		super(type, key, length, havereturn);
		this.valuesB = values;		
		if (this.valuesB != null) {
			this.len = (short)this.valuesB.length;
		}
		classtype = 30;
		setClassType(length, havereturn);
	}
	
	public ParamElementPropArrayInt(short type, short key, int[] values, short length, boolean havereturn) {
		super(type, key, length, havereturn);
		this.values = values;
		// With null input len stays 0, empty arrays are built, and the width resolves to bytes
		// because a count of 0 equals a length of 0.
		if (this.values != null) {
			this.len = (short)this.values.length;
		}		
		short[] valuesS = new short[len];
		valuesB = new byte[len];		
		int i;
		int countB = 0;
		int countS = 0;
		boolean isB = true;
		boolean isS = true;
		// Scans until both narrower widths have failed, and a cleared flag stays cleared, so each
		// count is the length of the leading run that fits. Example: {1, 200, 70000} gives countB
		// 1 (200 exceeds 127) and countS 2 (70000 exceeds 32767), so classtype becomes 31; {100,
		// 1000} gives 50.
		for (i = 0; i < len && (isB || isS); i++) {
			if (isB && this.values[i] <= Byte.MAX_VALUE && this.values[i] >= Byte.MIN_VALUE) {
				valuesB[i] = (byte)this.values[i];
				countB++;
			} else {
				isB = false;
			}
			if (isS && this.values[i] <= Short.MAX_VALUE && this.values[i] >= Short.MIN_VALUE) {
				valuesS[i] = (short)this.values[i];
				countS++;
			} else {
				isS = false;
			}
		}
		// 30 = byte array, 50 = short array, 31 = int array
		if (countB == len) {
			classtype = 30;
		} else if (countS == len) {
			classtype = 50;
		
		} else {
			classtype = 31;
		}
		setClassType(length, havereturn);
	}
	
	// maps the base array type to its variant with size and/or return index
	private void setClassType(int length, boolean havereturn) {
		
		// Tests the length argument the same way the parent sets havelength. Example: base 50 with
		// a positive length and a return index becomes 53; with neither, the base code is kept.
		if (length > 0 && havereturn) {
			
			if (classtype == 30) {
				classtype = 45;
			} else if (classtype == 50) {
				classtype = 53;
			} else {
				classtype = 46;
			}
		
		} else if (length > 0) {
			
			if (classtype == 30) {
				classtype = 35;
			} else if (classtype == 50) {
				classtype = 51;
			} else {
				classtype = 36;
			} 
		} else if (havereturn) {
			if (classtype == 30) {
				classtype = 40;
			} else if (classtype == 50) {
				classtype = 52;
			} else {
				classtype = 41;
			}
		}
	}
	
	public int[] getValueArrayInt() {
		return values;
	}
	
	public byte[] getValueArrayByte() {
		return valuesB;
	}

	public short getLen() {
		return len;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		int i;
		// A negative count makes the array allocation throw NegativeArraySizeException. values is
		// always filled, while valuesB is filled only for the byte codes, where each byte is
		// sign-extended into values.
		len = in.readShort();
		values = new int[len];
		switch (classtype) {
		case 30:
		case 35:
		case 45:
		case 40:
			valuesB = new byte[len];
			for (i = 0; i < len; i++) {
				valuesB[i] = in.readByte();
				values[i] = valuesB[i];
			}
			break;
		case 31:
		case 36:
		case 46:
		case 41:
			for (i = 0; i < len; i++) {
				values[i] = in.readInt();
			}
			break;	
		case 50:
		case 51:
		case 53:
		case 52:
			for (i = 0; i < len; i++) {
				values[i] = in.readShort();
			}
			break;	
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeShort(len);
		int i;
		switch (classtype) {
		case 30:
		case 35:
		case 45:
		case 40:
			for (i = 0; i < len; i++) {
				out.writeByte(valuesB[i]);
			}
			break;
		case 31:
		case 36:
		case 46:
		case 41:
			for (i = 0; i < len; i++) {
				out.writeInt(values[i]);
			}
			break;	
		case 50:
		case 51:
		case 53:
		case 52:
			for (i = 0; i < len; i++) {
				// The cast loses nothing for arrays the int constructor classed as short, because
				// every entry was checked to fit.
				out.writeShort((short)values[i]);
			}
			break;			
		}
	}
	
}
