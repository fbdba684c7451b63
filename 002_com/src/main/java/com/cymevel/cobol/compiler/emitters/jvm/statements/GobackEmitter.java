/*
 * Emits a GOBACK as the RET_TFO return step, the same step EXIT PROGRAM takes when a caller
 * exists.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.stmts.Goback;

abstract public class GobackEmitter extends BaseEmitter {
    public static void emit(JvmCode sm, IStatement statement){
        Goback stmt = (Goback)statement;
        Opcodes.RET_TFO(sm);
    }
}
