package com.veltera.compiler;

import java.util.ArrayList;
import java.util.List;

/**
 * A string built at run time with '&': literals and data items joined in order. It stands as one
 * string literal (10001) in the token stream; its code is a Java String expression.
 */
public class ConcatToken extends Token {

	private final TokenManager tm;
	/** Token or VariableName items, in source order */
	private final List<Object> items = new ArrayList<Object>();

	public ConcatToken(Token t, TokenManager tm) {
		super(t);
		// Marked as a string literal, so the parser accepts it wherever a literal may stand.
		setToknum(STR_LITERAL);
		this.tm = tm;
		items.add(t);
	}

	public ConcatToken(VariableName vn, TokenManager tm) {
		super(vn.getNameToken());
		setToknum(STR_LITERAL);
		this.tm = tm;
		items.add(vn);
	}

	public void addItem(Token t) {
		items.add(t);
	}

	public void addItem(VariableName vn) {
		items.add(vn);
	}

	public boolean hasResources() {
		return !getResources().isEmpty();
	}

	public List<Token> getResources() {
		List<Token> res = new ArrayList<Token>();
		for (Object o : items) {
			if (o instanceof Token && ((Token) o).isResource()) {
				res.add((Token) o);
			}
		}
		return res;
	}

	/**
	 * The Java String expression joining the items, e.g. ("ab" + WS_NAME.toString()).
	 */
	public String getCode() {
		StringBuffer sb = new StringBuffer("(");
		for (int i = 0; i < items.size(); i++) {
			Object o = items.get(i);
			if (i > 0) {
				sb.append(" + ");
			}
			// ConcatToken is tested before the plain Token case, because it is a Token too and
			// would otherwise be quoted as text.
			if (o instanceof VariableName) {
				sb.append(((VariableName) o).getCode()).append(".toString()");
			} else if (o instanceof ConcatToken) {
				sb.append(((ConcatToken) o).getCode());
			} else if (((Token) o).isResource()) {
				sb.append(tm.getCodeLiteral((Token) o)).append(".toString()");
			} else {
				sb.append('"').append(((Token) o).getCode()).append('"');
			}
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * hexSafe has no effect: the string is joined at run time.
	 */
	public String getLitArg(boolean hexSafe) {
		return getCode();
	}

	/**
	 * useStr wins over the national check.
	 */
	public String getLiteralFactory(String picture, boolean hexSafe, boolean useStr) {
		if (useStr) {
			return "Str.get(" + getCode() + ")";
		}
		if (isNational()) {
			return "Factory.getStrLiteralN(" + getCode() + ")";
		}
		return "Factory.getStrLiteral(" + getCode() + ")";
	}
}
