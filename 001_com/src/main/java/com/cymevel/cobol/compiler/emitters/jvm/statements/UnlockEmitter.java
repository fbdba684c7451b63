package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Unlock;

/**
 * Emits bytecode for UNLOCK. All of the work is delegated to the common file I/O handler call.
 */
public abstract class UnlockEmitter extends BaseFileIOEmitter
{
    /**
     * Emit the bytecode for an Unlock statement.
     * @param code The current JvmCode instance.
     * @param stmt The statement that needs to be translated to bytecode.
     */
    public static void emit(JvmCode code, IStatement stmt)
    {
        Unlock n = (Unlock) stmt;
        // Calls the handler with the statement's data, with no status or exception branches added
        // here.
        emitFullCallToHandler(code, n.getData());
    }
}
