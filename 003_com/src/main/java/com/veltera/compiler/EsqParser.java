package com.veltera.compiler;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the "SQL" extra information that precedes an EXEC SQL statement: for each procedure
 * parameter number the text after it (direction and type, comma separated), e.g.
 * {@code SQL 1 IN,VARCHAR 2 OUT,INTEGER}.
 */
public class EsqParser {
	private final Map<Integer, String> params = new HashMap<Integer, String>();

	public EsqParser(TokenList tl, Errors error) {
		Integer current = null;
		StringBuffer sb = null;
		Token t = tl.getFirst();
		if (t != null) {
			// The first token is skipped, and the key is dropped.
			t = tl.getNext(); // the key (SQL)
		}
		for (; t != null; t = tl.getNext()) {
			if (t.getToknum() == CobolToken.INT_LITERAL) {
				if (current != null) {
					params.put(current, sb.toString());
				}
				current = Integer.valueOf(t.getWord());
				sb = new StringBuffer();
			} else if (current != null && !"=".equals(t.getWord()) && !":".equals(t.getWord())) {
				// Adds a comma between words unless one is already there, so "1 IN VARCHAR" and "1
				// = IN, VARCHAR" both give "IN,VARCHAR".
				if (sb.length() > 0 && !",".equals(t.getWord()) && sb.charAt(sb.length() - 1) != ',') {
					sb.append(',');
				}
				sb.append(t.getWord());
			}
		}
		if (current != null) {
			params.put(current, sb.toString());
		}
	}

	/** The description of parameter n (from 1), or null. */
	public String getParam(int n) {
		return params.get(Integer.valueOf(n));
	}
}
