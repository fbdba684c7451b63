/*
 * Emits GO TO as jumps between procedure indexes, choosing a long or short jump for each target by
 * comparing the jump entries of the origin and the target in the JvmCode table. With DEPENDING ON,
 * the selector is loaded once and each target gets its own numbered case.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Go;

import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CASE;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.FI;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.IF_CASE;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.JUMP;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LONG_JUMP;

/**
 * Emits GO statement.
 */
public abstract class GoEmitter extends BaseEmitter {
    public static void emit(JvmCode jc, IStatement s) {
        final var g = (Go) s;
        if (g.hasDependingOn()) {
            LOAD(jc, g.getDependingOn());
            IF_CASE(jc);
            // Cases are numbered from 1. For GO TO A B C DEPENDING ON X, X = 2 selects B, and no
            // case is emitted for values outside 1 to 3.
            var idx = 0;
            for (var jmp : g.getTargets()) {
                idx++;
                LOAD_CONST(jc, idx);
                CASE(jc);
                emitJump(jc, g.getOrigin(), jmp);
            }
            FI(jc);
        } else {
            if (g.isFallThroughEligible()) {
                //nothing to do
            }
            // Without DEPENDING ON, only the first target is used.
            emitJump(jc, g.getOrigin(), g.getTargets()[0]);
        }
    }

    /**
     * emit a long jump when origin and target map to different jump entries, a short one otherwise
     */
    private static void emitJump(JvmCode jc, int from, int to) {
        // The two entries are compared by reference, not with equals.
        if (jc.getJmps()[from] != jc.getJmps()[to]) {
            LONG_JUMP(jc, to);
        } else {
            JUMP(jc, to);
        }
    }
}
