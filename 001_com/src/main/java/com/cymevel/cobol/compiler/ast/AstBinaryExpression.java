/*
 * Builds an arithmetic result from two operands. The constructor maps the operator token to add,
 * subtract, multiply, divide or power, and throws for any other kind. With a postfix rank of two,
 * the node takes the two preceding operands as its left and right children.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.IntermediateResult;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

/**
 * Binary expressions (+,-,*,etc.)
 * Infix: lhs|rhs
 */

public class AstBinaryExpression extends AstOperand {
    private Operators operator;

    public AstBinaryExpression(Collector context, Token token) {
        super(context, token);
        switch (token.kind) {
            case 838: // "-"
                operator = Operators.SUB;
                break;
            case 843: // "+"
                operator = Operators.ADD;
                break;
            case 844: // "*"
                operator = Operators.MUL;
                break;
            case 845: // "/"
                operator = Operators.DIV;
                break;
            case 847: // "power_operator"
                operator = Operators.POW;
                break;
            default:
                throw new COBOLCompilerException("Unsupported feature");
        }
    }

    public @Override
    int getPostfixRank() {
        return 2;
    }

    /**
     * Nothing is cached: each call creates a new IntermediateResult from the two children's
     * current operands, left child first. It throws unless there are exactly two children.
     */
    public @Override AbstractOperand getOperand() {
        if (getChildrenCount() != getPostfixRank()) {
            throw new COBOLCompilerException("Internal error, invalid AST structure");
        }
        AstOperand lhs = (AstOperand) getChild(0);
        AstOperand rhs = (AstOperand) getChild(1);
        return new IntermediateResult(getToken(), operator, lhs.getOperand(), rhs.getOperand());
    }

}
