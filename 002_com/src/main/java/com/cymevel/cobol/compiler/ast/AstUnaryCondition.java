/*
 * Represents NOT applied to a single condition operand; the resulting IntermediateCondition is
 * built on the first request and then cached.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Operators;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.IntermediateCondition;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

public class AstUnaryCondition extends AstOperand {

    private Operators operator;
    private AbstractOperand condition;

    public AstUnaryCondition(Collector collector, Token symbol) {
        super(collector, symbol);
        switch (symbol.kind) {
            case RW_NOT:
                operator = Operators.NOT;
                break;
            default:
                // Only NOT (kind RW_NOT) is accepted; other kinds go to unsupportedFeature and leave
                // operator null.
                unsupportedFeature(symbol);
        }
    }

    @Override
    public int getPostfixRank(){
        return 1;
    }

    @Override
    public AbstractOperand getOperand() {
        // Built once: the child count is checked only on the first call, and later calls return
        // the cached condition even if the children have changed since.
        if ( condition == null ) {
            if ( getChildrenCount() != getPostfixRank() ) {
                throw new COBOLCompilerException("Internal error, invalid AST structure");
            }
            condition = new IntermediateCondition(getToken(), operator, new AbstractOperand[]{
                    getChildOperand(0),
            });
        }
        return condition;
    }
}
