/*
 * Emits the generated code for a Multiply statement. The first operand is loaded once. Without
 * GIVING it is multiplied with each BY operand and each product is stored back into that BY
 * operand. With GIVING it is multiplied with the first BY operand only, and that one product is
 * stored into every GIVING operand. When a size error clause is present, one boolean flag local is
 * passed to every store and then handed to emitSizeErrorBranches at the end.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.stmts.Multiply;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class MultiplyEmitter extends AbstractStatementEmitter {

    public static void emit(JvmCode jvm, IStatement stmt) {
        Multiply mult = (Multiply) stmt;
        AbstractOperand operand = mult.getOperand();
        AbstractOperand[] byOperands = mult.getByOperands();
        AbstractOperand[] givingOperands = mult.getGivingOperands();
        MathPrecision precision = mult.getPrecision();
        boolean hasSizeError = mult.hasSizeError();
        Local storedFlag = null;

        //setting of the flag is required only for size errors
        if (hasSizeError) {
            // The flag starts false and is created before any store, because every
            // STORE_WITH_SIZE_ERROR below receives this same local and emitSizeErrorBranches reads
            // it only after all stores.
            LOAD_CONST(jvm, false); //size error flag
            storedFlag = STORE_LOCAL(jvm);
        }

        LOAD(jvm, operand);

        if (givingOperands == null) {
            //no GIVING: the product is stored into the BY operands
            if (byOperands.length > 1) {
                //multiple BY operands
                Local storedOperand = STORE_LOCAL(jvm);

                // The operand is saved to a local and reloaded for each BY operand; for example
                // MULTIPLY A BY B C stores A*B into B, then A*C into C.
                for (AbstractOperand subtrahendOperand : byOperands) {
                    LOAD_LOCAL(jvm, storedOperand);
                    LOAD(jvm, subtrahendOperand);
                    MUL(jvm, precision);
                    if (hasSizeError)
                        STORE_WITH_SIZE_ERROR(jvm, subtrahendOperand, storedFlag);
                    else
                        STORE(jvm, subtrahendOperand);
                }
            } else {
                //single BY operand
                LOAD(jvm, byOperands[0]);
                MUL(jvm, precision);
                if (hasSizeError)
                    STORE_WITH_SIZE_ERROR(jvm, byOperands[0], storedFlag);
                else
                    STORE(jvm, byOperands[0]);
            }
        } else {
            // With GIVING only byOperands[0] is used, so at least one BY operand must be present;
            // the product is computed once.
            LOAD(jvm, byOperands[0]);
            MUL(jvm, precision);

            //multiple GIVING operands
            if (givingOperands.length > 1) {
                // The single product is kept in a local and reloaded for each GIVING target.
                Local storedOperand = STORE_LOCAL(jvm);

                for (AbstractOperand minuendOperand : givingOperands) {
                    LOAD_LOCAL(jvm, storedOperand);
                    if (hasSizeError)
                        STORE_WITH_SIZE_ERROR(jvm, minuendOperand, storedFlag);
                    else
                        STORE(jvm, minuendOperand);
                }
            } else {
                if (hasSizeError)
                    STORE_WITH_SIZE_ERROR(jvm, givingOperands[0], storedFlag);
                else
                    STORE(jvm, givingOperands[0]);
            }
        }

        if (hasSizeError) {
            emitSizeErrorBranches(jvm, storedFlag, mult.getSizeError(), mult.getNotSizeError());
        }
    }
}
