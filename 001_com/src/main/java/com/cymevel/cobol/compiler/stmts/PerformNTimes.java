/*
 * Represents an inline PERFORM ... TIMES loop as a repeat-count operand and a body block. getRank
 * makes the statement one level deeper than its body.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class PerformNTimes extends PerformInlineBase {
    private final AbstractOperand times;
    private final CodeBlock performBody;

    @Override
    public Statements getStatement() {
        return Statements.PERFORM_N_TIMES;
    }

    public PerformNTimes(ISourceReference sourceRef, AbstractOperand times, CodeBlock performBody) {
        super(sourceRef);
        this.times = times;
        this.performBody = performBody;
    }

    @Override
    public int getRank() {
        // For example, a body of rank 2 gives rank 3, and a missing body gives 1.
        if (performBody == null)
            return 1;
        else
            return performBody.getRank() + 1;
    }

    public AbstractOperand getTimes() { return times; }

    public CodeBlock getPerformBody() { return performBody; }
}
