/*
 * Emits a DELETE FILE by passing the statement's data to the shared file handler call from
 * BaseFileIOEmitter.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.DeleteFile;

public abstract class DeleteFileEmitter extends BaseFileIOEmitter {

    public static void emit(JvmCode code, IStatement statement) {
        emitFullCallToHandler(code, ((DeleteFile) statement).getData());
    }
}
