/*
 * Emits UNLOCK as one full call to the file handler, passing the statement's file data; no other
 * code is generated.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Unlock;

public class UnlockEmitter extends AbstractFileIOEmitter {

    public static void emit(JvmCode code, IStatement stmt) {
        Unlock un = (Unlock) stmt;
        emitFullCallToHandler(code, un.getData());
    }

}
