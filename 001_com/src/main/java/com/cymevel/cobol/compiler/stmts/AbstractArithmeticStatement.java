/*
 * Base for arithmetic statements that carries optional size-error and not-size-error blocks;
 * subclasses supply getPrecision from their own operands, and getRank adds the blocks' ranks to
 * the statement's own.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;

/**
 * Superclass of all COBOL arithmetic statements.
 */
public abstract class AbstractArithmeticStatement extends AbstractStatement {
    private CodeBlock sizeError;
    private CodeBlock notSizeError;

    /**
     * True when either block is set, so a statement with only a not-size-error block still counts
     * as having size-error handling.
     */
    public boolean hasSizeError() {
        return (notSizeError != null || sizeError != null);
    }

    public abstract MathPrecision getPrecision();

    @Override
    public int getRank() {
        // Example: base rank 1 plus a size-error block of rank 3 gives 4; a null block adds
        // nothing.
        int rank = super.getRank();
        if (sizeError != null)
            rank += sizeError.getRank();
        if (notSizeError != null)
            rank += notSizeError.getRank();
        return rank;
    }

    public AbstractArithmeticStatement(ISourceReference srcRef) {
        super(srcRef);
    }

    public CodeBlock getSizeError() {
        return sizeError;
    }

    public void setSizeError(CodeBlock sizeError) {
        this.sizeError = sizeError;
    }

    public CodeBlock getNotSizeError() {
        return notSizeError;
    }

    public void setNotSizeError(CodeBlock notSizeError) {
        this.notSizeError = notSizeError;
    }
}
