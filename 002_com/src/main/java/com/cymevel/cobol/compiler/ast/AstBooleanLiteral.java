/*
 * Represents a boolean literal. Its value is decided once in the constructor from the token kind,
 * its image text is built by createImage and createLiteral, and getOperand returns that same
 * BooleanLiteral each time.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.BooleanLiteral;

public class AstBooleanLiteral extends AstOperand {

	/**
	 * The constructor calls this overridable method, so an override changes the image that is
	 * stored.
	 */
	protected String createImage(boolean value) {
		return value?TRUE: FALSE;
	}
	private static final String TRUE = "true";
	private static final String FALSE = "false";
	private BooleanLiteral operand;

	public AstBooleanLiteral(Collector collector, Token operator) {
		super(collector, operator);
		// 800 is the token kind of the TRUE keyword
		boolean value = operator.kind == 800;
		operand = new BooleanLiteral(getToken(), createLiteral(createImage(value)), value);
	}

	@Override
	public BooleanLiteral getOperand() {
		return operand;
	}
}
