package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.common.AstTo;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Move;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.DataItemReference;

/**
 * MOVE statement: emits one Move for each destination, in the order the destinations are written.
 */
public class AstMoveStatement extends AstNode {

    public AstMoveStatement(final Collector collector, final Token token) {
        super(collector, token);
    }

    @Override
    public void walk() {
        AbstractOperand src = ((AstOperand) getChild(0)).getOperand();
        for (final AbstractOperand dst : getUniqueChild(AstTo.class).getOperands()) {
            // A literal moved into a data item is first cast statically to that destination, each
            // destination from the literal itself; a figurative ZERO into a numeric or edited item is the number 0.
            AbstractOperand from = numericZero(src, dst, true);
            if ((from instanceof AbstractLiteral) && (dst instanceof DataItemReference)) {
                from = staticCast((AbstractLiteral) from, dst);
            }
            getCode().addStatement(new Move(getToken(), from, dst));
        }
    }

}
