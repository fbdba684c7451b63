/*
 * Builds a two-operand condition node from one or two tokens. The constructor maps the first
 * token's kind to a logical or relational Operators value. getOperand later combines the node's
 * two child operands into a condition, builds it once and caches it.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

public class AstBinaryCondition extends AstOperand {

	@Override
	public int getPostfixRank() {
		// Two is the number of child operands this node must have; getOperand checks the count
		// before building the condition.
		return 2;
	}
	private Operators operator;
	private AbstractOperand condition;

	public AstBinaryCondition(Collector collector, Token operator) {
		// A null second token means GT and LT stay as they are and are never widened to GE or LE.
		this(collector, operator, null);
	}

	public AstBinaryCondition(Collector collector, Token operator1, Token operator2) {
		super(collector, operator1);
		// Token kinds come from the parser's token table; 311 is the EQUAL keyword
		switch (operator1.kind) {
			case 544: {
				this.operator = Operators.OR;
				break;
			}
			case 30: {
				this.operator = Operators.AND;
				break;
			}
			case 378:
			case 889: {
				this.operator = Operators.GT;
				// A following EQUAL token widens the comparison, so greater followed by equal
				// gives GE.
				if (operator2 != null && operator2.kind == 311) {
					this.operator = Operators.GE;
				}
				break;
			}
			case 888: {
				this.operator = Operators.GE;
				break;
			}
			case 458:
			case 887: {
				this.operator = Operators.LT;
				if (operator2 != null && operator2.kind == 311) {
					this.operator = Operators.LE;
				}
				break;
			}
			case 886: {
				this.operator = Operators.LE;
				break;
			}
			case 311:
			case 890: {
				this.operator = Operators.EQ;
				break;
			}
			case 891: {
				this.operator = Operators.NE;
				break;
			}
			default: {
				unsupportedFeature(operator1);
			}
		}
	}

	@Override
	public AbstractOperand getOperand() {
		// The condition is built on the first call, so both children must be attached by then;
		// children added or changed afterwards are not reflected.
		if (condition == null) {
			if (getChildrenCount() != getPostfixRank())
				throw new COBOLCompilerException("Internal error, invalid AST structure");
			condition = createCondition(operator, getChildOperand(0), getChildOperand(1));
		}
		return condition;
	}
}
