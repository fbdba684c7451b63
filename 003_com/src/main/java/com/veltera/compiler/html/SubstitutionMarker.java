package com.veltera.compiler.html;

import com.veltera.compiler.CobolToken;
import com.veltera.compiler.Errors;
import com.veltera.compiler.GeneralErrorException;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.compiler.VariableName;

/**
 * A :data-name marker in an EXEC HTML line; it is replaced by the value of the item.
 */
public class SubstitutionMarker {
	private final VariableName var;
	private final int nextCharPos;

	private SubstitutionMarker(VariableName var, int nextCharPos) {
		this.var = var;
		this.nextCharPos = nextCharPos;
	}

	public static boolean isValidChar(char c) {
		return Character.isLetterOrDigit(c) || c == '-' || c == '_';
	}

	/** The marker whose name starts at pos in line, or null when there is no name. */
	public static SubstitutionMarker get(Token keyWord, Pcc pc, String line, int pos) {
		int end = pos;
		while (end < line.length() && isValidChar(line.charAt(end))) {
			end++;
		}
		// Trailing hyphens are not part of the name: in ":ITEM--X" followed by a space the name is
		// ITEM--X, but in ":ITEM-- " it is ITEM and the scan goes on at the first '-'.
		while (end > pos && line.charAt(end - 1) == '-') {
			end--;
		}
		// end == pos is tested first, so charAt(pos) is never read at the end of the line. A name
		// starting with '-' or '_' is no marker.
		if (end == pos || !Character.isLetterOrDigit(line.charAt(pos))) {
			return null;
		}
		// Locale.US keeps upper-casing the same whatever the default locale is.
		String name = line.substring(pos, end).toUpperCase(java.util.Locale.US);
		Token t = new Token(CobolToken.USERNAME, name, keyWord.getFLN(), pos, keyWord.getFileName());
		// end, after the trimmed hyphens, is where the caller goes on with the line.
		return new SubstitutionMarker(new VariableName(t), end);
	}

	public void check(Pcc pc, Errors error) throws GeneralErrorException {
		var.check(pc);
	}

	public String getCode() {
		return var.getCode() + ".toString()";
	}

	public int getNextCharPos() {
		return nextCharPos;
	}
}
