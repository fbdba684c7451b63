package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperandsList;
import com.cymevel.cobol.compiler.ast.common.AstFrom;
import com.cymevel.cobol.compiler.ast.common.AstGiving;
import com.cymevel.cobol.compiler.ast.common.AstNotOnSizeError;
import com.cymevel.cobol.compiler.ast.common.AstOnSizeError;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Subtract;

/**
 * SUBTRACT statement: the operands (first child, an AstOperandsList) are subtracted from the AstFrom
 * items, or with GIVING stored in the AstGiving items.
 */
public class AstSubtractStatement extends AstNode {
    public AstSubtractStatement(final Collector c, final Token t) {
        super(c, t);
    }

    @Override
    public void walk() {
        final AstGiving astGiving = getUniqueChild(AstGiving.class);
        // The operands must be child 0. FROM is required, while GIVING may be absent and is then
        // passed as null.
        final Subtract subtract = new Subtract(getToken(),
                ((AstOperandsList) getChild(0)).getOperands(),
                getUniqueChild(AstFrom.class).getOperands(),
                astGiving != null ? astGiving.getOperands() : null);
        // Both branches are attached before the SUBTRACT is added.
        subtract.setSizeError(walkAsBranch(AstOnSizeError.class));
        subtract.setNotSizeError(walkAsBranch(AstNotOnSizeError.class));
        getCode().addStatement(subtract);
    }
}
