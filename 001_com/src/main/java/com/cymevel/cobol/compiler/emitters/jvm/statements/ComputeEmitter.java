/*
 * Emits a COMPUTE: the expression is loaded once and stored to each receiver, either plainly or
 * through the size error store. With SIZE ERROR the stores sit in a try whose ArithmeticException
 * catch sets a boolean flag, and emitSizeErrorBranches then picks the SIZE ERROR or NOT SIZE ERROR
 * block from that flag.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.stmts.ComputeArith;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public abstract class ComputeEmitter extends BaseEmitter {

    public static void emit(JvmCode code, IStatement stmt) {
        ComputeArith c = (ComputeArith) stmt;

        AbstractOperand[] destinations = c.getReceivers();
        AbstractOperand exp = c.getExpr();
        boolean hasSizeError = c.hasSizeError();
        Local eLocal = null;
        // The size error flag must exist before any store, because each store may set it. A
        // primitive quotient with a zero divisor throws; the catch sets the flag, no receiver stored.
        if (hasSizeError) {
            Opcodes.LOAD_CONST(code, false);
            eLocal = Opcodes.STORE_LOCAL(code);
            Opcodes.INJECT(code, "try{");
        }

        com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, exp);
        // With several receivers the value goes to a temp local and is reloaded for each one, so
        // the expression is emitted once and not per receiver.
        if (destinations.length > 1) {
            Local temp = Opcodes.STORE_LOCAL(code);
            for (AbstractOperand dest : destinations) {
                Opcodes.LOAD_LOCAL(code, temp);
                if (hasSizeError) {
                    emitStoreWithSizeError(code, dest, eLocal);
                } else {
                    com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, dest);
                }
            }
        } else if (hasSizeError) {
            // At least one receiver must exist; a single one is stored straight from the stack.
            emitStoreWithSizeError(code, destinations[0], eLocal);
        } else {
            com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, destinations[0]);
        }

        if (hasSizeError) {
            Opcodes.INJECT(code, "}catch(ArithmeticException zero){");
            Opcodes.LOAD_CONST(code, true);
            Opcodes.STORE_LOCAL(code, eLocal);
            Opcodes.INJECT(code, "}");
            emitSizeErrorBranches(code, eLocal, c.getSizeError(), c.getNotSizeError());
        }
    }
}
