package com.veltera.compiler;

/**
 * A reference modification (start:length): the first entry is the start, the second, when given,
 * the length.
 */
public class SubValueList extends SubscriptList {

	/**
	 * Java int expression of the start position (1 based).
	 */
	public String getOffset() {
		Subscript s = getAt(0);
		// Without a start, the substring begins at position 1.
		return s != null ? s.getCode() : "1";
	}

	/**
	 * Java int expression of the length; "" when the length is not given.
	 */
	public String getLen() {
		Subscript s = getAt(1);
		// A length given as a literal index (get(String)) has no expression, so its text is used
		// as is.
		return s != null && s.getExpression() != null ? s.getCode() : s != null && s.getIndex() != null ? s.getIndex() : "";
	}

	/**
	 * True when the length is not a literal.
	 */
	public boolean isVarLen() {
		Subscript s = getAt(1);
		// A missing length also counts as variable.
		return s == null || !s.isLiteral();
	}

	/**
	 * The substring call: .sub(start[, len]), .subN for national items.
	 */
	public String getCode(boolean national, boolean pic1) {
		StringBuilder sb = new StringBuilder(national ? ".subN(" : ".sub(");
		sb.append(getOffset());
		String len = getLen();
		if (len.length() > 0)
			sb.append(", ").append(len);
		return sb.append(")").toString();
	}
}
