/*
 * Marks an ACCEPT with no operand; it holds only its source reference and reports ACCEPT_OMITTED,
 * inheriting rank 1 and the rest from AbstractStatement.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;

/**
 * Represents a COBOL omitted (standard input) "ACCEPT" statement.
 */
public class AcceptOmitted extends AbstractStatement {

    public AcceptOmitted(ISourceReference srcRef) {
        super(srcRef);
    }

    @Override
    public Statements getStatement() {
        return Statements.ACCEPT_OMITTED;
    }
}
