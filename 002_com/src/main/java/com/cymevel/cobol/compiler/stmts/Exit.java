/*
 * Represents a parsed EXIT statement: it reports Statements.EXIT and keeps which of the six exit
 * forms was written, fixed at construction.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;

public class Exit extends AbstractStatement {

    public enum ExitTypes {
        Exit,
        ExitPerform,
        ExitPerformCycle,
        ExitParagraph,
        ExitSection,
        ExitProgram
    }

    private final ExitTypes exitType;

    /**
     * Null after construction and filled only through setInlinePerformStatement, so readers of
     * getInlinePerformStatement must allow for null.
     */
    private AbstractStatement inlinePerformStatement;

    @Override
    public Statements getStatement() {
        return Statements.EXIT;
    }

    public Exit(ISourceReference sourceReference, ExitTypes exitType) {
        super(sourceReference);
        this.exitType = exitType;
    }

    public ExitTypes getExitType() {
        return exitType;
    }

    public AbstractStatement getInlinePerformStatement() {
        return inlinePerformStatement;
    }

    public void setInlinePerformStatement(AbstractStatement inlinePerformStatement) {
        this.inlinePerformStatement = inlinePerformStatement;
    }
}
