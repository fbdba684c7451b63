package com.veltera.compiler;

import com.veltera.interfaces.compiler.IToken;
import com.veltera.interfaces.compiler.ITokenList;

/**
 * The tokens of a source line, on PList's cursor. The plain getters step over separator tokens
 * (10016, blanks and line ends); the WithSep getters return every token.
 */
public class TokenList extends PList implements ITokenList {

	private static boolean isSep(Token t) {
		// Only the separator token code counts. A null token is not a separator, which ends the
		// skip loops below.
		return t != null && t.getToknum() == CobolToken.SEPARATOR;
	}

	public void addItem(Token t) {
		addItemObject(t);
	}

	public void addToken(IToken token) {
		addItemObject((Token) token);
	}

	public Token getAt(int i) {
		return (Token) getAtObject(i);
	}

	public int getCurrentIndex() {
		return super.getCurrentIndex();
	}

	public Token getCurrent() {
		return (Token) getCurrentObject();
	}

	public Token getFirstWithSep() {
		return (Token) getFirstObject();
	}

	public Token getLastWithSep() {
		return (Token) getLastObject();
	}

	public Token getNextWithSep() {
		return (Token) getNextObject();
	}

	public Token getPreviousWithSep() {
		return (Token) getPreviousObject();
	}

	public Token deleteCurrentWithSep() {
		return (Token) deleteCurrentObject();
	}

	public Token getFirst() {
		Token t = getFirstWithSep();
		// When the first token is a separator, the scan moves forward from it to the first real
		// token.
		return isSep(t) ? getNext() : t;
	}

	public Token getLast() {
		Token t = getLastWithSep();
		// A trailing separator makes the scan step backward to the last real token.
		return isSep(t) ? getPrevious() : t;
	}

	/**
	 * At the end of the list the cursor stays where it was, as in PList.
	 */
	public Token getNext() {
		// The index is saved so that a scan reaching the end without a real token can put the
		// cursor back.
		int idx = getCurrentIndex();
		Token t;
		while (isSep(t = getNextWithSep()))
			;
		if (t == null) {
			// The call only repositions the cursor; its result is ignored.
			getAtObject(idx);
		}
		return t;
	}

	/**
	 * @param withSep true to return separators too
	 */
	public Token getNext(boolean withSep) {
		return withSep ? getNextWithSep() : getNext();
	}

	public Token getPrevious() {
		int idx = getCurrentIndex();
		Token t;
		while (isSep(t = getPreviousWithSep()))
			;
		if (t == null) {
			getAtObject(idx);
		}
		return t;
	}

	/**
	 * Removes the current token and returns the token after it that is not a separator.
	 */
	public Token deleteCurrent() {
		Token t = deleteCurrentWithSep();
		// If the token returned after the removal is a separator, the scan moves on to the next
		// real one.
		return isSep(t) ? getNext() : t;
	}

	public java.util.Enumeration elements() {
		return super.elements();
	}

	public boolean atEnd() {
		return super.atEnd();
	}
}
