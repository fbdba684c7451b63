package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstAssignment;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.common.AstNotOnSizeError;
import com.cymevel.cobol.compiler.ast.common.AstOnSizeError;
import com.cymevel.cobol.compiler.ast.common.AstTo;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.ComputeArith;

/**
 * COMPUTE statement: the receivers (AstTo) take the expression (AstAssignment), following the
 * ARITHMETIC directive.
 */
public class AstComputeStatement extends AstNode {
    public AstComputeStatement(final Collector c, final Token t) {
        super(c, t);
    }

    @Override
    public void walk() {
        // The arithmetic type follows the ARITHMETIC directive in effect. TO and the assignment
        // are both required here, unlike the optional TO of ADD.
        final ComputeArith compute = new ComputeArith(getToken(),
                getContext().getARITHMETIC().getArithmeticType(),
                getUniqueChild(AstTo.class).getOperands(),
                getUniqueChild(AstAssignment.class).getExpression());
        // Both branches are attached before the statement is added.
        compute.setSizeError(walkAsBranch(AstOnSizeError.class));
        compute.setNotSizeError(walkAsBranch(AstNotOnSizeError.class));
        getCode().addStatement(compute);
    }
}
