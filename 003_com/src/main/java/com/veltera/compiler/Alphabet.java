package com.veltera.compiler;

import com.veltera.interfaces.compiler.IAlphabet;
import com.veltera.interfaces.compiler.IAlphabetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * An ALPHABET clause of SPECIAL-NAMES: a named collating sequence, either predefined (STANDARD-1,
 * STANDARD-2, NATIVE, ASCII, EBCDIC) or a list of literals, ranges (THRU) and equal characters
 * (ALSO). It is emitted as two static arrays: the position of each character (int[256]) and the
 * characters in collating order (byte[256]).
 */
public class Alphabet implements CobolToken, ErrorsNumbers, IAlphabet {
	static final int ITEM_CHAR = 0;
	static final int ITEM_RANGE = 1;
	static final int ITEM_ALSO = 2;

	private final TokenManager tm;
	private final Errors error;
	private Token name;
	private String predefined;
	private final List<IAlphabetItem> items = new ArrayList<IAlphabetItem>();
	/** weights[c] = collating position of character c */
	private final int[] weights = new int[256];

	private static class Item implements IAlphabetItem {
		final int type;
		final List<Integer> values = new ArrayList<Integer>();

		Item(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

		public List getValues() {
			return values;
		}
	}

	/**
	 * Reads "name [FOR ALPHANUMERIC] IS sequence" after the ALPHABET keyword.
	 */
	public Alphabet(Pcc pc, TokenManager tm, Errors error) throws GeneralErrorException, EndOfProgramException {
		this.tm = tm;
		this.error = error;
		Token tk = tm.getToken();
		if (tk.getToknum() != USERNAME)
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED, S_S_ERROR, tk, tk.getWord(), error);
		name = tk;
		tk = tm.getToken();
		if (tk.getToknum() == FOR) {
			tk = tm.getToken();
			if (tk.getToknum() != ALPHANUMERIC && tk.getToknum() != NATIONAL)
				throw new UnexpectedTokenException(tk, error);
			tk = tm.getToken();
		}
		if (tk.getToknum() == IS)
			tk = tm.getToken();
		String w = tk.getWord().toUpperCase();
		// All these get the identity order: the position of c is c.
		if (tk.getToknum() == STANDARD_1 || w.equals("STANDARD-1") || w.equals("STANDARD-2") || w.equals("NATIVE")
				|| w.equals("ASCII")) {
			predefined = w;
			for (int i = 0; i < 256; i++)
				weights[i] = i;
			return;
		}
		if (w.equals("EBCDIC")) {
			predefined = w;
			ebcdic();
			return;
		}
		// The token is pushed back so literals() reads it as the first item.
		tm.ungetToken();
		literals();
	}

	/**
	 * Literal list: the characters named get positions 0, 1, ... in order (ALSO shares the
	 * position of the character before), the others follow in native order.
	 */
	private void literals() throws GeneralErrorException, EndOfProgramException {
		boolean[] used = new boolean[256];
		int pos = 0;
		int last = -1;
		Token tk;
		while (true) {
			tk = tm.getToken();
			if (tk.getToknum() == ALSO) {
				// ALSO needs an earlier character whose position it can share.
				if (last < 0)
					throw new UnexpectedTokenException(tk, error);
				Item it = new Item(ITEM_ALSO);
				while (true) {
					Token v = tm.getToken();
					int[] cs = chars(v);
					if (cs == null) {
						tm.ungetToken();
						break;
					}
					for (int c : cs) {
						// Each ALSO character takes the position of the last character named, so
						// 'A' ALSO 'a' gives both the same position.
						weights[c] = weights[last];
						used[c] = true;
						it.values.add(c);
					}
					Token n = tm.getToken();
					if (n.getToknum() != ALSO) {
						tm.ungetToken();
						break;
					}
				}
				items.add(it);
				continue;
			}
			int[] cs = chars(tk);
			if (cs == null) {
				tm.ungetToken();
				break;
			}
			Token n = tm.getToken();
			// THRU applies only after a one-character literal. After a longer string, THRU is
			// pushed back and then ends the list.
			if ((n.getToknum() == THRU || n.getToknum() == THROUGH) && cs.length == 1) {
				Token t2 = tm.getToken();
				int[] hi = chars(t2);
				if (hi == null || hi.length != 1)
					throw new UnexpectedTokenException(t2, error);
				Item it = new Item(ITEM_RANGE);
				// Ranges may run downward: 'C' THRU 'A' places C, B, A in that order.
				int step = cs[0] <= hi[0] ? 1 : -1;
				for (int c = cs[0];; c += step) {
					// A character already placed keeps its first position, but last still moves to
					// it.
					if (!used[c]) {
						weights[c] = pos++;
						used[c] = true;
					}
					last = c;
					if (c == hi[0])
						break;
				}
				it.values.add(cs[0]);
				it.values.add(hi[0]);
				items.add(it);
				continue;
			}
			tm.ungetToken();
			Item it = new Item(ITEM_CHAR);
			for (int c : cs) {
				if (!used[c]) {
					weights[c] = pos++;
					used[c] = true;
				}
				last = c;
				it.values.add(c);
			}
			items.add(it);
		}
		if (items.isEmpty())
			throw new UnexpectedTokenException(tk, error);
		// Characters never named follow the named ones in native order, so every position from 0
		// to 255 is used.
		for (int c = 0; c < 256; c++)
			if (!used[c])
				weights[c] = pos++;
	}

	/**
	 * Characters of a literal: a string gives its characters, an integer the character at that
	 * ordinal position (1 = first); null when tk is no literal.
	 */
	private static int[] chars(Token tk) {
		switch (tk.getToknum()) {
		case STR_LITERAL: {
			String s = tk.getPlain();
			int[] r = new int[s.length()];
			for (int i = 0; i < r.length; i++)
				r[i] = s.charAt(i) & 0xff;
			return r;
		}
		case INT_LITERAL: {
			// The integer is an ordinal: 1 is character 0 and 256 is character 255. Anything else
			// is treated as not a literal.
			int n = tk.longValue() - 1;
			if (n < 0 || n > 255)
				return null;
			return new int[] {n};
		}
		default:
			if (tk.isFigurativeSpace())
				return new int[] {' '};
			if (tk.isFigurativeZero())
				return new int[] {'0'};
			if (tk.isFigurativeQuote())
				return new int[] {'"'};
			return null;
		}
	}

	/**
	 * EBCDIC order of the ASCII characters.
	 */
	private void ebcdic() {
		byte[] b = new byte[256];
		for (int i = 0; i < 256; i++)
			b[i] = (byte)i;
		int[] pos = new int[256];
		try {
			String s = new String(b, "ISO-8859-1");
			// Cp1047 maps each ISO-8859-1 character to its EBCDIC code, and that code is its
			// position. If the charset is missing, the order is the identity.
			byte[] e = s.getBytes("Cp1047");
			for (int i = 0; i < 256; i++)
				pos[i] = e[i] & 0xff;
		} catch (java.io.UnsupportedEncodingException ex) {
			for (int i = 0; i < 256; i++)
				pos[i] = i;
		}
		System.arraycopy(pos, 0, weights, 0, 256);
	}

	public Token getName() {
		return name;
	}

	public String getPredefinedAlphabetName() {
		return predefined;
	}

	public List getItems() {
		return items;
	}

	public int[] getCollatingSequence() {
		// A copy is returned, so callers cannot change the weights.
		return weights.clone();
	}

	/**
	 * Character with the lowest position (LOW-VALUE in this alphabet).
	 */
	public int getLowValue() {
		int best = 0;
		for (int c = 1; c < 256; c++)
			if (weights[c] < weights[best])
				best = c;
		return best;
	}

	/**
	 * Character with the highest position (HIGH-VALUE in this alphabet).
	 */
	public int getHighValue() {
		int best = 255;
		for (int c = 254; c >= 0; c--)
			if (weights[c] > weights[best])
				best = c;
		return best;
	}

	/**
	 * Java name of the int[] of positions.
	 */
	public String getDeclUnivoqueName() {
		return "$alpha$" + name.getWord().replace('-', Pcc.hyphenRepl);
	}

	/**
	 * Java name of the byte[] of characters in collating order.
	 */
	public String getDeclUnivoqueNameBytes() {
		return getDeclUnivoqueName() + "$bytes";
	}

	public String getCode() {
		StringBuilder sb = new StringBuilder("new int[] {");
		for (int c = 0; c < 256; c++) {
			if (c > 0)
				sb.append(',');
			sb.append(weights[c]);
		}
		return sb.append('}').toString();
	}

	public String getCodeBytes() {
		Integer[] order = new Integer[256];
		for (int c = 0; c < 256; c++)
			order[c] = c;
		// Equal positions, from ALSO, are ordered by character code so the output is
		// deterministic.
		java.util.Arrays.sort(order, (a, b) -> weights[a] != weights[b] ? weights[a] - weights[b] : a - b);
		StringBuilder sb = new StringBuilder("new byte[] {");
		for (int i = 0; i < 256; i++) {
			if (i > 0)
				sb.append(',');
			// Codes above 127 print as negative Java bytes, e.g. 200 as -56.
			sb.append((byte)order[i].intValue());
		}
		return sb.append('}').toString();
	}
}
