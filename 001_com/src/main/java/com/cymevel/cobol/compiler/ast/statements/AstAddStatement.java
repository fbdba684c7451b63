package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperandsList;
import com.cymevel.cobol.compiler.ast.common.AstGiving;
import com.cymevel.cobol.compiler.ast.common.AstNotOnSizeError;
import com.cymevel.cobol.compiler.ast.common.AstOnSizeError;
import com.cymevel.cobol.compiler.ast.common.AstTo;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Add;

/**
 * ADD statement: the operands (first child, an AstOperandsList) are added to the AstTo items, or
 * with GIVING stored in the AstGiving items.
 */
public class AstAddStatement extends AstNode {
    public AstAddStatement(final Collector c, final Token t) {
        super(c, t);
    }

    @Override
    public void walk() {
        final AstTo astTo = getUniqueChild(AstTo.class);
        final AstGiving astGiving = getUniqueChild(AstGiving.class);
        // The operands must be child 0. TO and GIVING are each passed as null when absent, not as
        // an empty array.
        final Add add = new Add(getToken(),
                ((AstOperandsList) getChild(0)).getOperands(),
                astTo != null ? astTo.getOperands() : null,
                astGiving != null ? astGiving.getOperands() : null);
        // Both branches are attached before addStatement, so the ADD is added complete.
        add.setSizeError(walkAsBranch(AstOnSizeError.class));
        add.setNotSizeError(walkAsBranch(AstNotOnSizeError.class));
        getCode().addStatement(add);
    }
}
