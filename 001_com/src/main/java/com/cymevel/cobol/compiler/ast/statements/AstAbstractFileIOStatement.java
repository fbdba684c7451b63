package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * Base of the file I/O statements (OPEN, CLOSE, READ, START, WRITE, REWRITE, DELETE, UNLOCK): a file referenced inside one
 * of them counts as used (see AstFileReference).
 */
public abstract class AstAbstractFileIOStatement extends AstNode {

    public AstAbstractFileIOStatement(Collector collector, Token token) {
        // A statement class only has to extend this base for its file references to count as used.
        super(collector, token);
    }
}
