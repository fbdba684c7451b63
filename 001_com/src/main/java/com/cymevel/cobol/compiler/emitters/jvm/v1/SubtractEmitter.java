/*
 * Generates JVM code for SUBTRACT. The subtrahends are added up once at the statement's precision.
 * Then either each FROM operand is replaced by its own value minus that total, or the first FROM
 * operand minus the total is stored into every GIVING operand. When a size-error clause is
 * present, all stores share one flag that selects the branch at the end.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.stmts.Subtract;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class SubtractEmitter extends AbstractStatementEmitter {

    public static void emit(JvmCode code, IStatement stmt) {
        // Cobol operation: SUBTRACT (operands) FROM (fromOperands) [GIVING (givingOperands)]
        Subtract sub = (Subtract) stmt;
        AbstractOperand[] operands = sub.getOperands();
        AbstractOperand[] fromOperands = sub.getFromOperands();
        AbstractOperand[] givingOperands = sub.getGivingOperands();
        final MathPrecision precision = sub.getPrecision();
        boolean hasSizeError = sub.hasSizeError();
        Local sizeError = null;
        // The flag starts false, is passed to every STORE_WITH_SIZE_ERROR below, and is read once
        // by emitSizeErrorBranches.
        if (hasSizeError) {
            LOAD_CONST(code, false);
            sizeError = STORE_LOCAL(code);
        }

        // Sum all the operands to subtract.
        LOAD(code, operands[0]);
        // operands must hold at least one entry; for example, SUBTRACT A B FROM C leaves A + B in
        // the local all.
        for (int i = 1; i < operands.length; i++) {
            LOAD(code, operands[i]);
            ADD(code, precision);
        }
        Local all = STORE_LOCAL(code);

        if (givingOperands == null) {
            for (AbstractOperand op: fromOperands) {
                LOAD(code, op);
                LOAD_LOCAL(code, all);
                SUB(code, precision);
                if (hasSizeError) STORE_WITH_SIZE_ERROR(code, op, sizeError);
                else STORE(code, op);
            }
        } else {
            // Only fromOperands[0] is used here; the difference is computed once into acc and
            // copied to each GIVING target.
            LOAD(code, fromOperands[0]);
            LOAD_LOCAL(code, all);
            SUB(code, precision);
            Local acc = STORE_LOCAL(code);
            for (AbstractOperand operand: givingOperands) {
                LOAD_LOCAL(code, acc);
                if (hasSizeError) STORE_WITH_SIZE_ERROR(code, operand, sizeError);
                else STORE(code, operand);
            }
        }

        if (hasSizeError)
        {
            emitSizeErrorBranches(code, sizeError, sub.getSizeError(), sub.getNotSizeError());
        }
    }

}
