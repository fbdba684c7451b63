/*
 * Declares one local intermediate reference as a statement of its own, so it can sit in a
 * CodeBlock like any other; it reports DECLARE, ranks 1 and exposes the reference through
 * getLocal.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.types.IntermediateReference;

/**
 * Represents the "DECLARE" statement of a local intermediate reference.
 */
public class Declare extends AbstractStatement {
    private final IntermediateReference local;

    @Override
    public Statements getStatement() {
        return Statements.DECLARE;
    }

    public Declare(ISourceReference srcRef, IntermediateReference local) {
        super(srcRef);
        this.local = local;
    }

    public IntermediateReference getLocal() {
        return local;
    }
}
