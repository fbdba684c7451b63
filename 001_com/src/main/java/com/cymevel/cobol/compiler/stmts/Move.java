/*
 * Represents a MOVE statement as a source operand and a destination operand, both fixed at
 * construction and exposed only through getters.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class Move extends AbstractStatement {
    private final AbstractOperand source;
    private final AbstractOperand destination;

    @Override
    public Statements getStatement() {
        return Statements.MOVE;
    }

    public Move(ISourceReference sourceRef, AbstractOperand source, AbstractOperand destination) {
        super(sourceRef);
        this.source = source;
        this.destination = destination;
    }

    public AbstractOperand getSource() { return source; }

    public AbstractOperand getDestination() { return destination; }
}
