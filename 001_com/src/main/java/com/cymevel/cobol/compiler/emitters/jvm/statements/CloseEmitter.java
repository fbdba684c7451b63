/*
 * Emits a CLOSE by handing the statement's data to the shared file handler call from
 * BaseFileIOEmitter.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Close;

public abstract class CloseEmitter extends BaseFileIOEmitter{

    public static void emit(JvmCode code, IStatement statement) {
        Close c = (Close) statement;
        emitFullCallToHandler(code, c.getData());
    }
}
