package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstDataItemReference;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.common.AstFrom;
import com.cymevel.cobol.compiler.ast.common.AstInvalidKey;
import com.cymevel.cobol.compiler.ast.common.AstNotInvalidKey;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.memory.RecordItem;
import com.cymevel.cobol.compiler.stmts.Move;
import com.cymevel.cobol.compiler.stmts.Rewrite;
import com.cymevel.cobol.compiler.types.DataItemReference;

/**
 * REWRITE record [FROM operand] [INVALID KEY / NOT INVALID KEY]: the record's file is rewritten with
 * the record.
 */
public class AstRewriteStatement extends AstAbstractFileIOStatement {
    /**
     * Set by validate only when child 0 is a record item of a file; walk reads it through this
     * field.
     */
    private DataItemReference record = null;

    public AstRewriteStatement(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public void validate() {
        // Child 0 is the record. A condition name is ruled out before its operand is read.
        AstDataItemReference recordRef = (AstDataItemReference) getChild(0);
        // as for WRITE, the item must be a record of a file
        if (!recordRef.isConditionName() && recordRef.getOperand() instanceof DataItemReference
                && ((DataItemReference) recordRef.getOperand()).getDataItem() instanceof RecordItem)
            record = (DataItemReference) recordRef.getOperand();
        else
            consoleWrite(73, recordRef.getToken());
    }

    @Override
    public void walk() {
        final Rewrite stmt = new Rewrite(getToken());
        stmt.getData().setRecord(record);
        // The file is the one owning the record; the statement itself names no file.
        stmt.getData().setFile(((RecordItem) record.getDataItem()).getFile());

        // Children are scanned in order. The FROM move is added at once, so it comes before the
        // Rewrite, which is added last.
        for (AstNode child : getChildren()) {
            if (child instanceof AstFrom) {
                // FROM moves into the record before the REWRITE
                getCode().addStatement(new Move(getToken(), child.getChildOperand(0), record));
            } else if (child instanceof AstNotInvalidKey) {
                // The branches become the success and fail bodies of the same Rewrite.
                stmt.getData().setSuccessBody(walkAsBranch(child));
            } else if (child instanceof AstInvalidKey) {
                stmt.getData().setFailBody(walkAsBranch(child));
            }
        }

        getCode().addStatement(stmt);
    }
}
