/*
 * Holds one breakpoint condition, an operator plus a comparison value, either parsed from debugger
 * command tokens or built directly, and tests a runtime value against it. A value that parses as a
 * decimal is compared numerically against COBOL variables; otherwise, or in hex mode, it is
 * compared as text or as a base-16 number. evaluate reduces every comparison to a sign and maps
 * that sign through the operator. Only the type, the hex flag and the text travel over the wire,
 * and readExternal rebuilds the numeric form from them.
 */
package com.veltera.debugger;

import com.veltera.gui.ScreenUtility;
import com.veltera.interfaces.debugger.ICondition;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.RtsUtil;
import com.veltera.types.CobolNum;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

public class Condition implements DataExternalizable, ICondition {

	private static final long serialVersionUID = 1000003L;
	
	public static final int ALWAYS = 0;
	public static final int EQUAL = 2;
	public static final int NOT_EQUAL = 3;
	public static final int GREATER = 4;
	public static final int LESS = 5;
	public static final int GREATER_OR_EQUAL = 6;
	public static final int LESS_OR_EQUAL = 7;
	public static final String WHEN = "when";
	public static final String ALWAYS_STR = "always";
	public static final String NEVER_STR = "never";
	public static final String EQUAL_STR = "=";
	public static final String NOT_EQUAL_STR = "!=";
	public static final String GREATER_STR = ">";
	public static final String LESS_STR = "<";
	public static final String GREATER_OR_EQUAL_STR = ">=";
	public static final String LESS_OR_EQUAL_STR = "<=";
	
	
	public static final byte NO_CONDITION = 0;
	public static final byte OBJECT_CONDITION = 1;
	public static final byte STRING_CONDITION = 2;
	
	public static final String[] conditionStrings = {"always", "=", "!=", "<", "<=", ">", ">="}; 
	
	/**
	 * Stays -1 until set; an unknown type makes evaluate return false and makes getTypeStr report
	 * always.
	 */
	private int type=-1;	
	private String stringValue;
	/**
	 * Null when the value is hex or not a decimal, which sends evaluate to the string comparison.
	 */
	private CobolNum numericValue;
	private boolean isHex;
	
	public Condition() {
	}	
		
	public Condition(DebugTM st,boolean isHex) throws DebuggerException {
		this.isHex=isHex;
		String token=st.getToken();
		if(token!=null) {			
			// getToken yields only the first character of a two-character operator; the second is
			// read with getAllToken below, so '>' then '=' gives GREATER_OR_EQUAL, while '>' then
			// '5' pushes the 5 back as the value.
			if(token.equalsIgnoreCase(ALWAYS_STR))
				type=ALWAYS;				
			else if(token.equals(EQUAL_STR))
				type=EQUAL;
			else if(token.equals("!"))
				type=NOT_EQUAL;
			else if(token.equals(GREATER_STR))
				type=GREATER;
			else if(token.equals(LESS_STR))
				type=LESS;
			else
				throw new DebuggerException(5);
			if(type!=ALWAYS) {
				if(type==GREATER) {
					token=st.getAllToken();
					if(token!=null && token.equals("="))
						type=GREATER_OR_EQUAL;
					else
						st.ungetAllToken();
				} 
				else if(type==LESS) {
					token=st.getAllToken();
					if(token!=null && token.equals("="))
						type=LESS_OR_EQUAL;
					else
						st.ungetAllToken();
				} 
				else if(type==NOT_EQUAL) {
					// A lone '!' is rejected; it must be followed by '='.
					token=st.getAllToken();
					if(token==null || !token.equals("="))
						throw new DebuggerException(5);
				} 
				
				token=st.getToken();
				if(token!=null) {
					StringBuffer buff = new StringBuffer(token);
					// Joins every remaining token into the value and strips one pair of
					// surrounding double quotes, so = "10" stores 10 and also sets the numeric
					// value 10.
					while ((token = st.getAllToken()) != null) {
						buff.append(token);
					}
					if (buff.length() >= 2 && buff.charAt(0) == '"'
							&& buff.charAt(buff.length() - 1) == '"') {
						buff.deleteCharAt(0);
						buff.deleteCharAt(buff.length() - 1);
					}

					setValue(isHex, buff.toString());
				} else {
					// An operator with no value compares against the empty string.
					stringValue = "";
				}					
			}
		} else
			throw new DebuggerException(5);
	}	
	
	public Condition(int type, boolean isHex, String stringValue) {
		this.type=type;
		this.isHex=isHex;
		this.stringValue = stringValue;
	}
	
	/**
	 * ALWAYS short-circuits; a Level88 is compared as the text true or false, and any other
	 * non-COBOL object by its toString, both lexicographically.
	 */
	public boolean evaluate(Object o) {
		if(type==ALWAYS)
			return true;
		int ret;
		if (o instanceof ICobolVar) {
			ICobolVar cv = (ICobolVar) o;
			if (numericValue != null) {
				ret = compareNumeric(cv);
			} else {
				ret = compareString(cv);
			}
		} else if (o instanceof Level88) {
			ret = Boolean.toString(((Level88)o).getValue()).compareTo(stringValue);
		} else {
			ret = o.toString().compareTo(stringValue);
		}

		// ret is only a sign: a variable holding 7 against the value 10 gives a negative ret, so
		// LESS and LESS_OR_EQUAL hold.
		switch (type) {
		case EQUAL:
			return ret == 0;
		case NOT_EQUAL:
			return ret != 0;
		case GREATER:
			return ret > 0;
		case LESS:
			return ret < 0;
		case GREATER_OR_EQUAL:
			return ret >= 0;
		case LESS_OR_EQUAL:
			return ret <= 0;
		}
		return false;
	}	

	private int compareNumeric(ICobolVar cv) {
		return cv.compareTo(numericValue);
	}

	private int compareString(ICobolVar cv) {
		try {
			if (isHex) {
				// Hex mode compares numbers, not text, so a variable whose hex form is 0A equals
				// the value A.
				return new BigInteger(DebugUtilities.toHexString(cv), 16).compareTo(
						new BigInteger(stringValue, 16));
			} else {
				return ScreenUtility.rightTrim(cv.toString()).compareTo(
						stringValue);
			}
		} catch (Exception e) {
			// Any failure, such as a non-hex value, reads as less-than, so NOT_EQUAL, LESS and
			// LESS_OR_EQUAL conditions then hold.
			return -1;
		}
	}

	public void setValue(boolean isHex, String value) throws DebuggerException {
		// Trailing blanks are dropped before validation and parsing.
		stringValue = ScreenUtility.rightTrim(value);
		if (isHex) {
			if (!DebugUtilities.checkHexString(stringValue))
				throw new DebuggerException(5);
		} else {
			setNumericValue();
		}

	}

	private void setNumericValue() {
		try {
			// A comma is accepted as the decimal separator, so 3,5 becomes 3.5; a non-numeric
			// value leaves numericValue as it was, and the text is kept for string comparison.
			numericValue = CobolNum.noo(new BigDecimal(stringValue.trim()
					.replace(',', '.')));
		} catch (NumberFormatException e) {
		}
	}
	
	/**
	 * Shows the numeric form when one was parsed, otherwise the raw text.
	 */
	public String getValue() {
		return numericValue != null ? numericValue.toString() : stringValue;
	}
	
	public String toString() {
		switch (type) {
		case ALWAYS:
			return getTypeStr();
		case EQUAL:
		case NOT_EQUAL:
		case GREATER:
		case LESS:
		case GREATER_OR_EQUAL:
		case LESS_OR_EQUAL:
			return getTypeStr() + " " + getValueStr();
		}
		return getTypeStr();
	}

	public String getValueStr() {
		String ret = getValue();
		return ret !=null ? ret : "";
	}
	
	public String getTypeStr() {
		switch (type) {
		case EQUAL:
			return EQUAL_STR;
		case NOT_EQUAL:
			return NOT_EQUAL_STR;
		case GREATER:
			return GREATER_STR;
		case LESS:
			return LESS_STR;
		case GREATER_OR_EQUAL:
			return GREATER_OR_EQUAL_STR;
		case LESS_OR_EQUAL:
			return LESS_OR_EQUAL_STR;
		}
		return ALWAYS_STR;
	}
	
	public int getType() {
		return type;
	}
	
	public static final String[] getConditionStrings() {
		return conditionStrings;
	}
	
	public void writeExternal(DataOutput out) throws IOException {
		// The field order must match readExternal: type, hex flag, then the value text.
		out.writeInt(type);
		out.writeBoolean(isHex);
		RtsUtil.writeUTF(stringValue, out);
	}
	
	public void readExternal(DataInput in) throws IOException {
		type = in.readInt();
		isHex = in.readBoolean();
		stringValue = RtsUtil.readUTF(in);
		// numericValue is not sent, so it is recomputed here from the text unless the value is hex
		// or absent.
		if (isHex || stringValue == null) {
			numericValue = null;
		} else {
			setNumericValue();
		}
	}
}
