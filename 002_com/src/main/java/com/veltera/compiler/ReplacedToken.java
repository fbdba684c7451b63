/*
 * A Token subtype adding no behaviour; both constructors pass their arguments straight to Token.
 */
package com.veltera.compiler;

class ReplacedToken extends Token {

	public ReplacedToken(int TOKNUM, String realtoken, int offset, int linen,
			String fname) {
		super(TOKNUM, realtoken, offset, linen, fname);
	}

	public ReplacedToken(Token tok) {
		super(tok);
	}
}
