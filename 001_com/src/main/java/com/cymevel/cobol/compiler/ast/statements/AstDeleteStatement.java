package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.common.AstFileReference;
import com.cymevel.cobol.compiler.ast.common.AstInvalidKey;
import com.cymevel.cobol.compiler.ast.common.AstNotInvalidKey;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Delete;

/**
 * DELETE file [RECORD] [INVALID KEY / NOT INVALID KEY]: deletes the file's record.
 */
public class AstDeleteStatement extends AstAbstractFileIOStatement {

    public AstDeleteStatement(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public void walk() {
        final Delete stmt = new Delete(getToken());
        stmt.getData().setFile(findChild(AstFileReference.class).getFile());
        // INVALID KEY gives the fail body and NOT INVALID KEY the success body. The find result is
        // passed straight to walkAsBranch, whether found or not.
        stmt.getData().setFailBody(walkAsBranch(findChild(AstInvalidKey.class)));
        stmt.getData().setSuccessBody(walkAsBranch(findChild(AstNotInvalidKey.class)));
        getCode().addStatement(stmt);
    }
}
