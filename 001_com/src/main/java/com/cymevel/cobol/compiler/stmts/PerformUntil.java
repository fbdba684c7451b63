package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Inline PERFORM ... UNTIL; a null condition loops until an EXIT leaves the body.
 */
public class PerformUntil extends PerformInlineBase {
    private final AbstractOperand condition;
    private final CodeBlock performBody;

    /**
     * TEST AFTER and TEST BEFORE; both default to false, which tests before.
     */
    private boolean after = false;
    private boolean before = false;

    @Override
    public Statements getStatement() {
        return Statements.PERFORM_UNTIL;
    }

    public PerformUntil(ISourceReference sourceRef, AbstractOperand condition, CodeBlock performBody) {
        super(sourceRef);
        this.condition = condition;
        this.performBody = performBody;
    }

    /**
     * One more than the body's rank, as for the other inline performs.
     */
    @Override
    public int getRank() {
        // With no body the rank is 1, as for a body of rank 0.
        if (performBody == null)
            return 1;
        else
            return performBody.getRank() + 1;
    }

    /**
     * Null when the loop ends only by an EXIT from the body.
     */
    public AbstractOperand getCondition() { return condition; }

    public CodeBlock getPerformBody() { return performBody; }

    public boolean isAfter() { return after; }
    public void setAfter(boolean after) { this.after = after; }

    public boolean isBefore() { return before; }
    public void setBefore(boolean before) { this.before = before; }
}
