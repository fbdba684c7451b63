/*
 * Builds an arithmetic node for addition, subtraction, multiplication, division or exponentiation
 * from the operator token's kind. getOperand resolves the two child nodes recursively and returns
 * their operands combined in a new IntermediateResult.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.IntermediateResult;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

public class AstBinaryExpression extends AstOperand {

	@Override
	public int getPostfixRank() {
		return 2;
	}
	private Operators operator;

	public AstBinaryExpression(Collector collector, Token operator) {
		super(collector, operator);
		// Token kinds come from the parser's token table
		switch (operator.kind) {
			case 881: {
				this.operator = Operators.ADD;
				break;
			}
			case 876: {
				this.operator = Operators.SUB;
				break;
			}
			case 882: {
				this.operator = Operators.MUL;
				break;
			}
			case 883: {
				this.operator = Operators.DIV;
				break;
			}
			case 885: {
				this.operator = Operators.POW;
				break;
			}
			default: {
				// An unrecognised token kind fails at construction, so every node that exists has
				// an operator.
				throw new COBOLCompilerException("Unsupported feature");
			}
		}
	}

	@Override
	public AbstractOperand getOperand() {
		AstOperand lhs, rhs;
		if (getChildrenCount() != getPostfixRank())
			throw new COBOLCompilerException("Internal error, invalid AST structure");
		lhs = (AstOperand)getChild(0);
		rhs = (AstOperand)getChild(1);

		// A new IntermediateResult is created on every call and nothing is cached.
		return new IntermediateResult(getToken(), operator, lhs.getOperand(), rhs.getOperand());
	}
}
