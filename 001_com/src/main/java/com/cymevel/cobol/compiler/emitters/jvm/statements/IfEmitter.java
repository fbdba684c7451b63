package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.If;

import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.ELSE;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.FI;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.IF;

/**
 * Emits IF statement.
 */
public abstract class IfEmitter extends BaseEmitter {
    /**
     *
     * @param jc   output code
     * @param s    IF statement instance
     */
    public static void emit(JvmCode jc, IStatement s) {
        final var st = (If) s;
        // The condition is loaded first so that IF can consume it.
        LOAD(jc, st.getCondition());
        IF(jc);
        // A null then body leaves the IF branch empty; it does not drop the IF.
        if (st.getThenBody() != null) {
            emitBlock(jc, st.getThenBody(), false);
        }
        // ELSE is opened only when an else body exists, and FI always closes the block.
        if (st.getElseBody() != null) {
            ELSE(jc);
            emitBlock(jc, st.getElseBody(), false);
        }
        FI(jc);
    }

}
