package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.common.AstFileReference;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Unlock;

/**
 * UNLOCK file [RECORD|RECORDS]: releases the file's record locks.
 */
public class AstUnlockStatement extends AstAbstractFileIOStatement {

    public AstUnlockStatement(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public void walk() {
        final Unlock stmt = new Unlock(getToken());
        // Only the first file reference is used, since the statement names one file.
        stmt.getData().setFile(findChild(AstFileReference.class).getFile());
        getCode().addStatement(stmt);
    }
}
