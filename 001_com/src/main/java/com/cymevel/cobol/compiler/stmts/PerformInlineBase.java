/*
 * Base class for inline PERFORM statements; the exit-statement flag is kept as the label-needed
 * flag of AbstractStatement.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;

public abstract class PerformInlineBase extends AbstractStatement {
    private boolean hasExitStatement = false;

    public boolean isHasExitStatement() {
        // Setting this flag also marks the statement as needing a label, because both accessors
        // share that one flag.
        return isLabelNeeded();
    }

    public void setHasExitStatement(boolean value) {
        setLabelNeeded(value);
    }

    public PerformInlineBase(ISourceReference sourceRef) {
        super(sourceRef);
    }
}
