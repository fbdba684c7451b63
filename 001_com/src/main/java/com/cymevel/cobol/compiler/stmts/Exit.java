/*
 * Models the EXIT variants listed in ExitTypes, with an optional exit-code operand and a statement
 * linked through setInlinePerformStatement after construction.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Represents a COBOL "EXIT" statement.
 */
public class Exit extends AbstractStatement {
    private final ExitTypes exitType;
    private final AbstractOperand exitCode;
    /**
     * Null until setInlinePerformStatement is called; typed as AbstractStatement, so any statement
     * can be linked.
     */
    private AbstractStatement inlinePerformStatement;

    @Override
    public Statements getStatement() {
        return Statements.EXIT;
    }

    public Exit(ISourceReference srcRef, ExitTypes exitType) {
        // Without an exit code, exitCode is null.
        this(srcRef, exitType, null);
    }

    public Exit(ISourceReference srcRef, ExitTypes exitType, AbstractOperand exitCode) {
        super(srcRef);
        this.exitType = exitType;
        this.exitCode = exitCode;
    }

    public ExitTypes getExitType() {
        return exitType;
    }

    public AbstractOperand getExitCode() {
        return exitCode;
    }

    public AbstractStatement getInlinePerformStatement() {
        return inlinePerformStatement;
    }

    public void setInlinePerformStatement(AbstractStatement inlinePerformStatement) {
        this.inlinePerformStatement = inlinePerformStatement;
    }

    public enum ExitTypes {
        /**
         * Six kinds; getExitType returns whichever was given to the constructor.
         */
        Exit, ExitPerform, ExitPerformCycle, ExitParagraph, ExitSection, ExitProgram
    }
}
