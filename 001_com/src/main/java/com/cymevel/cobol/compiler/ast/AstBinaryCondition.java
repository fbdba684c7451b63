/*
 * Builds a relational or logical condition from two operands. The constructor maps the token kind
 * onto an operator, using an optional second token for the OR EQUAL TO forms. With a postfix rank
 * of two, the node takes the two preceding operands from the tree as its children when opened.
 * getOperand builds the condition on first use and caches it.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

/**
 * Binary conditions (EQUAL TO, GREATER THAN OR EQUAL TO, etc.)
 * Infix: lhs|rhs
 */

public class AstBinaryCondition extends AstOperand {
    private Operators operator;
    private AbstractOperand condition;
    public AstBinaryCondition(Collector context, Token token) {
        this(context, token, null);
    }

    /**
     * token2 is consulted only for GREATER and LESS. A second token of kind 298 upgrades GT to GE
     * and LT to LE, so GREATER THAN OR EQUAL TO yields GE. Any other kind goes to
     * unsupportedFeature without setting an operator.
     */
    public AstBinaryCondition(Collector context, Token token, Token token2) {
        super(context, token);
        switch (token.kind) {
            case 30: // and
                operator = Operators.AND;
                break;
            case 298: //equal
            case 852: // "=" token
                operator = Operators.EQ;
                break;
            case 365: //greater than
            case 851: // ">" token
                operator = Operators.GT;
                if ((token2 != null) && (token2.kind == 298)) { //or equal to
                    operator = Operators.GE;
                }
                break;
            case 437: //less than
            case 849: //"<"
                operator = Operators.LT;
                if ((token2 != null) && (token2.kind == 298)) { //or equal to
                    operator = Operators.LE;
                }
                break;
            case 519: // or
                operator = Operators.OR;
                break;
            case 848: //"<="
                operator = Operators.LE;
                break;
            case 850: //">="
                operator = Operators.GE;
                break;
            case 853: //"/="
                operator = Operators.NE;
                break;
            default:
                unsupportedFeature(token);
        }
    }

    @Override
    public int getPostfixRank() {
        return 2;
    }

    @Override
    public AbstractOperand getOperand() {
        // Built on first call and cached, so later calls return the same object. A child count
        // other than two throws instead.
        if (condition == null) {
            if (getChildrenCount() != getPostfixRank()) {
                throw new COBOLCompilerException("Internal error, invalid AST structure");
            }
            condition = createCondition(operator, getChildOperand(0), getChildOperand(1));
        }
        return condition;
    }

}
