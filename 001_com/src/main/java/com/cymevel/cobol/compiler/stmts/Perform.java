package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * Out-of-line PERFORM of the procedure range start..end.
 */
public class Perform extends AbstractStatement {
    /**
     * start and end bound the procedure range that the PERFORM runs.
     */
    private final int start;
    private final int end;

    @Override
    public Statements getStatement() {
        return Statements.PERFORM_JMP;
    }

    public Perform(Token token, int start, int end) {
        super(token);
        this.start = start;
        this.end = end;
    }

    public int getStart() { return start; }

    public int getEnd() { return end; }
}
