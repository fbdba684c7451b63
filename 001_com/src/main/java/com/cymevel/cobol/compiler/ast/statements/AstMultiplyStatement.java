/*
 * Builds a Multiply statement and appends it to the current code. The statement takes the operand
 * in child 0, the BY operands and, when present, the GIVING operands. The ON SIZE ERROR and NOT ON
 * SIZE ERROR branches are attached to it.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.ast.common.AstBy;
import com.cymevel.cobol.compiler.ast.common.AstGiving;
import com.cymevel.cobol.compiler.ast.common.AstNotOnSizeError;
import com.cymevel.cobol.compiler.ast.common.AstOnSizeError;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Multiply;

public class AstMultiplyStatement extends AstNode {
    public AstMultiplyStatement(final Collector c, final Token t) {
        super(c, t);
    }

    @Override
    public void walk() {
        final AstOperand arg = (AstOperand) getChild(0);
        final AstBy astBy = getUniqueChild(AstBy.class);
        final AstGiving astGiving = getUniqueChild(AstGiving.class);

        final Multiply multiply;
        // Without GIVING the two-list constructor is used; with GIVING, its operands are passed as
        // a third list.
        if (astGiving == null) {
            multiply = new Multiply(getToken(),
                    arg.getOperand(),
                    astBy.getOperands()
            );
        } else {
            multiply = new Multiply(getToken(),
                    arg.getOperand(),
                    astBy.getOperands(),
                    astGiving.getOperands()
            );
        }

        // Both size-error branches are walked as separate branches and attached before the
        // statement is added to the code.
        multiply.setSizeError(walkAsBranch(AstOnSizeError.class));
        multiply.setNotSizeError(walkAsBranch(AstNotOnSizeError.class));

        getCode().addStatement(multiply);
    }

}
