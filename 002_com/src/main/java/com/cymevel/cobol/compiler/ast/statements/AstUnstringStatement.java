/*
 * Builds an Unstring statement from the UNSTRING node's children and appends it to the current
 * code. The children are read in a fixed order by a moving index: the source, an optional
 * DELIMITED BY list, the receiving list, an optional POINTER, then an optional TALLYING. The ON
 * OVERFLOW and NOT ON OVERFLOW branches are found by their class rather than by that index.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstAllClause;
import com.cymevel.cobol.compiler.ast.AstCustomDataItemReference;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.ast.AstSymbol;
import com.cymevel.cobol.compiler.ast.common.AstDelimitedBy;
import com.cymevel.cobol.compiler.ast.common.AstNotOnOverflow;
import com.cymevel.cobol.compiler.ast.common.AstOnOverflow;
import com.cymevel.cobol.compiler.ast.common.AstTo;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Unstring;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AstUnstringStatement extends AstNode {
    private AbstractOperand source;

    public AstUnstringStatement(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public void validate() {
        // The source is always child 0, so it is resolved here through denyPromotion and kept in
        // the field.
        source = denyPromotion(getChildOperand(0));
    }

    @Override
    public void walk() {
        Unstring stmt = new Unstring(getToken());
        // The index moves past an optional clause only when that clause is present, so later
        // positions shift. For example, without DELIMITED BY the receiving list sits at index 1,
        // and with it at index 2.
        int child = 0;

        stmt.setSource(denyPromotion(getChildOperand(child++)));     // [0] Source


        AstDelimitedBy delimitedBy = tryGetChild(AstDelimitedBy.class, child);
        if (delimitedBy != null) {
            child++;
            for (int i = 0; i < delimitedBy.getChildrenCount(); i++) {
                AstOperand delimiter = (AstOperand) delimitedBy.getChild(i);
                // Each delimiter is added with a flag that is true when its node is an ALL clause.
                stmt.addDelimiter(delimiter.getOperand(), delimiter instanceof AstAllClause);
            }
        }

        // The receiving list is cast without a check, so it must sit at the current index.
        final AstTo to = (AstTo) getChild(child++);
        for (int i = 0; i < to.getChildrenCount(); i++) {
            final AstCustomDataItemReference idr = (AstCustomDataItemReference) to.getChild(i);
            final Unstring.IntoItem item = stmt.addInto(denyPromotion(idr.getOperand()));

            item.delimiter = denyPromotion(idr.getDelimiterOperand());
            // A DELIMITER IN or COUNT IN operand is still stored on the item, but diagnostic 57 is
            // reported whenever getDelimiterItem() returns null.
            if (item.delimiter != null && stmt.getDelimiterItem() == null) {
                consoleWrite(57, item.delimiter, item.delimiter);
            }

            item.count = denyPromotion(idr.getCountOperand());
            if (item.count != null && stmt.getDelimiterItem() == null) {
                consoleWrite(57, item.count, item.count);
            }
        }

        // POINTER is taken only if the next child is an AstSymbol of kind RW_POINTER, and the same
        // rule then applies to TALLYING. A clause found out of this order is left unread.
        if (child < getChildrenCount()) {
            AstSymbol pointerAst = tryGetChild(AstSymbol.class, child);
            if (pointerAst != null && pointerAst.getSymbolKind() == RW_POINTER) {
                child++;
                stmt.setPointer(pointerAst.getChildOperand(0));
            }
        }

        if (child < getChildrenCount()) {
            AstSymbol tallyingAst = tryGetChild(AstSymbol.class, child);
            if (tallyingAst != null && tallyingAst.getSymbolKind() == RW_TALLYING) {
                child++;
                stmt.setTallying(tallyingAst.getChildOperand(0));
            }
        }

        stmt.setOnOverflow(walkAsBranch(AstOnOverflow.class));
        stmt.setNotOnOverflow(walkAsBranch(AstNotOnOverflow.class));

        getCode().addStatement(stmt);
    }
}
