/*
 * Represents unary plus or minus over one operand; any other token kind throws as soon as the node
 * is constructed.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.IntermediateResult;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

public class AstUnaryExpression extends AstOperand {

    private Operators operator;

    public AstUnaryExpression (Collector collector, Token token) {
        super(collector, token);
        switch (token.kind) {
            case PLUSCHAR:
                operator = Operators.POS;
                break;
            case MINUSCHAR:
                operator = Operators.NEG;
                break;
            default:
                throw new COBOLCompilerException("Unsupported feature");
        }
    }

    @Override
    public int getPostfixRank(){
        return 1;
    }

    @Override
    public AbstractOperand getOperand() {
        // This builds a new IntermediateResult on every call from the child's current operand,
        // with no caching. The single child must be an AstOperand.
        if (getChildrenCount() != getPostfixRank()) {
            throw new COBOLCompilerException("Internal error, invalid AST structure");
        }
        AstOperand operand = (AstOperand) getChild(0);
        return new IntermediateResult(getToken(), operator, operand.getOperand());
    }
}
