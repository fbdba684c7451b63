/*
 * Emits GOBACK. When a return value is given, it is converted to a 64-bit integer and stored as
 * the return code, and then the procedure returns unconditionally. EXIT PROGRAM in ExitEmitter
 * differs: it returns only when the call-stack check passes.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Templates;
import com.cymevel.cobol.compiler.stmts.Goback;

import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.RET_TFO;

/**
 * Emits GOBACK statement.
 */
public abstract class GobackEmitter extends BaseEmitter {

    public static void emit(JvmCode jc, IStatement s) {
        final var g = (Goback) s;
        final var rc = g.getReturnValue();
        if (rc != null) {
            LOAD(jc, rc);
            CAST(jc, VMType.INT64);
            INJECT(jc, Templates.T_STORE_RETURN_CODE);
        }
        RET_TFO(jc);
    }
}
