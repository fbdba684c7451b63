/*
 * Emits MULTIPLY in two forms. Without GIVING, each BY operand is replaced by the first operand
 * times itself. With GIVING, one product of the first operand and the first BY operand is stored
 * into every GIVING operand. When ON SIZE ERROR is present, a boolean local starts false, every
 * store goes through the size-error helper with that local, and the branches run once after all
 * stores.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.stmts.Multiply;

import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD;
import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.MUL;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL;

/**
 * Emits MULTIPLY statement.
 */
public abstract class MultiplyEmitter extends BaseEmitter {
    public static void emit(JvmCode jc, IStatement s) {
        final var m = (Multiply) s;
        final var o = m.getOperand();
        final var bo = m.getByOperands();
        final var go = m.getGivingOperands();
        final var p = m.getPrecision();
        final var hasSizeError = m.hasSizeError();
        Local errorVar = null;
        if (hasSizeError) {
            // The flag is stored into its local before the first operand is loaded, so the
            // constant false does not remain beneath the operands.
            LOAD_CONST(jc, false);
            errorVar = STORE_LOCAL(jc);
        }
        LOAD(jc, o);
        if (go == null) {
            if (bo.length > 1) {
                // With several BY operands, the first operand is kept in a local and reloaded
                // before each MUL. Example: MULTIPLY 3 BY A B with A = 2 and B = 5 stores 6 into A
                // and 15 into B.
                var local = STORE_LOCAL(jc);
                for (var op : bo) {
                    LOAD_LOCAL(jc, local);
                    LOAD(jc, op);
                    MUL(jc, p);
                    if (hasSizeError) {
                        emitStoreWithSizeError(jc, op, errorVar);
                    } else {
                        STORE(jc, op);
                    }
                }
            } else {
                LOAD(jc, bo[0]);
                MUL(jc, p);
                if (hasSizeError) {
                    emitStoreWithSizeError(jc, bo[0], errorVar);
                } else {
                    STORE(jc, bo[0]);
                }
            }
        } else {
            LOAD(jc, bo[0]);
            MUL(jc, p);
            // The product is computed once. With several GIVING operands it is held in a local and
            // reloaded for each store, so every receiver gets the same value.
            if (go.length > 1) {
                var local = STORE_LOCAL(jc);
                for (var op : go) {
                    LOAD_LOCAL(jc, local);
                    if (hasSizeError) {
                        emitStoreWithSizeError(jc, op, errorVar);
                    } else {
                        STORE(jc, op);
                    }
                }
            } else {
                if (hasSizeError) {
                    emitStoreWithSizeError(jc, go[0], errorVar);
                } else {
                    STORE(jc, go[0]);
                }
            }
        }
        if (hasSizeError) {
            emitSizeErrorBranches(jc, errorVar, m.getSizeError(), m.getNotSizeError());
        }
    }
}
