package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.common.AstFileReference;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.DeleteFile;

/**
 * DELETE FILE file...: one DeleteFile statement per file, in source order.
 */
public class AstDeleteFileStatement extends AstAbstractFileIOStatement {

    public AstDeleteFileStatement(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public void walk() {
        // Each file gets its own DeleteFile, in source order; with no file reference nothing is
        // added.
        for (AstFileReference file : findChildren(AstFileReference.class)) {
            final DeleteFile stmt = new DeleteFile(getToken());
            stmt.getData().setFile(file.getFile());
            getCode().addStatement(stmt);
        }
    }
}
