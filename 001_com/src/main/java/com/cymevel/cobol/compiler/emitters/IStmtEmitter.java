package com.cymevel.cobol.compiler.emitters;

import com.cymevel.cobol.compiler.IStatement;

/**
 *
 * StmtEmitter represent the signature of functions that directly produce intermediate code for one of the possible
 * statements.
 *
 * The concrete implementation of this interface processes the statement's operands to produce the intermediate code
 * required to execute the operation.
 */
public interface IStmtEmitter<T extends TargetCode> {
    /**
     * Consumes the statement's operands and appends the resulting intermediate code to the output
     * container.
     */
    void emit(T output, IStatement statement);
}
