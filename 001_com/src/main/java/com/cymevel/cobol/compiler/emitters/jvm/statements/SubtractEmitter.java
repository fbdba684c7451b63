/*
 * Generates bytecode for a SUBTRACT statement. All operands are added at the statement's precision
 * into one local sum. With no GIVING targets, the sum is subtracted from each FROM operand in
 * place. Otherwise from[0] minus the sum is computed once and stored into every GIVING target.
 * When there is a size error clause, a boolean local is shared by every store and tested at the
 * end to choose the size error branch.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.stmts.Subtract;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public abstract class SubtractEmitter extends BaseEmitter
{
    /**
     * Emit the bytecode for a Subtract statement.
     * @param code The current JvmCode instance.
     * @param stmt The statement that needs to be translated to bytecode.
     */
    public static void emit(JvmCode code, IStatement stmt)
    {
        Subtract n = (Subtract) stmt;
        AbstractOperand[] operands = n.getOperands();
        AbstractOperand[] from = n.getFromOperands();
        AbstractOperand[] giving = n.getGivingOperands();

        MathPrecision p = n.getPrecision();
        boolean hasse = n.hasSizeError();
        Local sizeError = null;
        if (hasse) {
            // The flag must be false before any store, because each size-checked store only
            // records a failure into it.
            Opcodes.LOAD_CONST(code, false);
            sizeError = Opcodes.STORE_LOCAL(code);
        }

        //Sum everything up
        com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, operands[0]);
        for(int i=1; i<operands.length; ++i) {
            com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, operands[i]);
            Opcodes.ADD(code, p);
        }
        // The sum is kept in a local so each FROM operand reuses it without reloading the
        // operands.
        Local sum = Opcodes.STORE_LOCAL(code);

        if(giving == null) {
            //from -= sum;
            for (AbstractOperand f : from) {
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, f);
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, sum);
                // Each target gets its own value minus the sum. For example, with a sum of 5, FROM
                // values 10 and 20 become 5 and 15.
                Opcodes.SUB(code, p);
                if(hasse)
                    emitStoreWithSizeError(code, f, sizeError);
                else
                    com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, f);
            }
        }
        else {
            //giving = from - sum;
            com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, from[0]);
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, sum);
            Opcodes.SUB(code, p);
            // The difference is computed once and reloaded for each target. For example, SUBTRACT
            // 3 FROM 10 GIVING X Y stores 7 into both.
            Local tmp = Opcodes.STORE_LOCAL(code);
            for(AbstractOperand g : giving) {
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL(code, tmp);
                if(hasse)
                    emitStoreWithSizeError(code, g, sizeError);
                else
                    com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, g);
            }
        }

        if(hasse) {
            // This runs after all stores, so the branch reflects a size error on any of the
            // targets.
            emitSizeErrorBranches(code, sizeError, n.getSizeError(), n.getNotSizeError());
        }
    }
}
