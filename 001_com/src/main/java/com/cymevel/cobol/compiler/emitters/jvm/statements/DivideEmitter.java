/*
 * Emits a COBOL DIVIDE in its BY, INTO and GIVING forms and guards the division with a non-zero
 * test on the divisor. emit puts the dividend and then the divisor on the stack and stores into
 * INTO receivers itself. GIVING and REMAINDER forms go through emitDivisionWithGiving. With SIZE
 * ERROR a boolean flag starts false and is set by a zero divisor or by a size error store; it then
 * picks the SIZE ERROR or NOT SIZE ERROR block.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.stmts.Divide;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.IRoundable;

public abstract class DivideEmitter extends BaseEmitter {

    public static void emit(JvmCode code, IStatement stmt) {
        Divide d = (Divide) stmt;

        AbstractOperand operand = d.getOperand();
        AbstractOperand byOpr = d.getByOperand();
        AbstractOperand[] intoOprs = d.getIntoOperands();
        AbstractOperand[] givingOprs = d.getGivingOperands();
        AbstractOperand remainderOpr = d.getRemainderOperand();
        MathPrecision prec = d.getPrecision();
        boolean hasSizeError = d.hasSizeError();
        Local eLocal = null;
        if (hasSizeError) {
            Opcodes.LOAD_CONST(code, false);
            eLocal = Opcodes.STORE_LOCAL(code);
        }

        // In the BY form this value is the dividend and stays on the stack under the IF until the
        // division inside it consumes it; in the INTO form it is the divisor.
        com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, operand);
        if (byOpr != null) {
            com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, byOpr);
            // The divisor is kept in a local because it is read twice: once for the zero test and
            // once for the division.
            Local ltmpOpr = Opcodes.STORE_LOCAL(code);
            Opcodes.LOAD_LOCAL(code, ltmpOpr);
            Opcodes.LOAD_CONST(code, 0);
            Opcodes.NE(code);
            // Division runs only when the divisor is non-zero; otherwise no receiver is stored and
            // the size error flag is set.
            Opcodes.IF(code);
            Opcodes.LOAD_LOCAL(code, ltmpOpr);
            emitDivisionWithGiving(code, eLocal, prec, givingOprs, remainderOpr);
        } else {
            // The INTO form's first operand is the divisor, saved once and reused for every
            // receiver.
            Local ltmpOpr = Opcodes.STORE_LOCAL(code);
            Opcodes.LOAD_LOCAL(code, ltmpOpr);
            Opcodes.LOAD_CONST(code, 0);
            Opcodes.NE(code);
            Opcodes.IF(code);
            if (givingOprs != null) {
                // With GIVING only the first INTO operand serves as the dividend.
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, intoOprs[0]);
                Opcodes.LOAD_LOCAL(code, ltmpOpr);
                emitDivisionWithGiving(code, eLocal, prec, givingOprs, remainderOpr);
            } else {
                for (AbstractOperand intoOpr : intoOprs) {
                    com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, intoOpr);
                    Opcodes.LOAD_LOCAL(code, ltmpOpr);
                    // Each INTO receiver is divided in place, to its own scale.
                    Opcodes.DIV(code, prec, scaleOf(intoOpr), false);
                    if (hasSizeError) {
                        emitStoreWithSizeError(code, intoOpr, eLocal);
                    } else {
                        com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, intoOpr);
                    }
                }
            }
        }
        // A zero divisor reaches this ELSE and sets the flag; without SIZE ERROR there is no ELSE,
        // so a zero divisor skips the division and leaves every receiver unchanged.
        if (hasSizeError) {
            Opcodes.ELSE(code);
            Opcodes.LOAD_CONST(code, true);
            Opcodes.STORE_LOCAL(code, eLocal);
        }
        Opcodes.FI(code);

        if (hasSizeError)
            emitSizeErrorBranches(code, eLocal, d.getSizeError(), d.getNotSizeError());
    }

    /** A receiver's scale, one decimal more when it is ROUNDED, so that the store has a digit to round. */
    private static int scaleOf(AbstractOperand op) {
        // A receiver of scale 2 gives 2, or 3 when it is ROUNDED.
        return op.getMagnitude().getScale() + (op instanceof IRoundable && ((IRoundable) op).isRounded() ? 1 : 0);
    }

    /**
     * Expects the dividend and then the divisor on the stack, and at least one GIVING receiver;
     * eLocal is the size error flag, or null when there is none. With a remainder only the first
     * GIVING receiver is stored.
     */
    public static void emitDivisionWithGiving(JvmCode code, Local eLocal, MathPrecision prec, AbstractOperand[] givingOprs, AbstractOperand remainderOpr) {
        if (remainderOpr != null) {
            final int scale = givingOprs[0].getMagnitude().getScale();
            // A ROUNDED quotient is divided again with one decimal more from the operands kept in
            // locals; the remainder comes from the truncated quotient.
            final Local[] operands = scaleOf(givingOprs[0]) > scale ? Opcodes.STORE_LOCALS(code, 2) : null;
            if (operands != null) {
                Opcodes.LOAD_LOCAL(code, operands[0]);
                Opcodes.LOAD_LOCAL(code, operands[1]);
            }
            // DIV_REM leaves the quotient under the remainder, so the remainder is popped first.
            Opcodes.DIV_REM(code, prec, scale, false);
            if (operands != null) {
                final JvmCodeSnippet remainder = code.pop();
                code.pop();
                Opcodes.LOAD_LOCAL(code, operands[0]);
                Opcodes.LOAD_LOCAL(code, operands[1]);
                // For a scale 0 ROUNDED receiver, 7 by 2 gives 3 and remainder 1 from DIV_REM, and
                // this DIV at scale 1 gives 3.5 for the rounded store, with the remainder still 1.
                Opcodes.DIV(code, prec, scale + 1, false);
                code.push(remainder);
            }
            // The remainder is stored only when storing the quotient raised no size error.
            if (eLocal != null) {
                // The remainder is on top, so it goes to a local before the quotient under it can
                // be stored.
                final Local remainder = Opcodes.STORE_LOCAL(code);
                emitStoreWithSizeError(code, givingOprs[0], eLocal);
                Opcodes.LOAD_LOCAL(code, eLocal);
                Opcodes.NOT(code);
                Opcodes.IF(code);
                Opcodes.LOAD_LOCAL(code, remainder);
                emitStoreWithSizeError(code, remainderOpr, eLocal);
                Opcodes.FI(code);
            } else {
                // Stack order makes the remainder, on top, the first value stored.
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, remainderOpr);
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, givingOprs[0]);
            }
        } else {
            // The quotient keeps the largest receiver scale; receivers with scales 2 and 0 give 2.
            int scale = 0;
            for (AbstractOperand op : givingOprs) {
                // scaleOf counts ROUNDED, so a ROUNDED receiver of scale 2 raises the quotient's
                // scale to 3.
                scale = Math.max(scaleOf(op), scale);
            }
            Opcodes.DIV(code, prec, scale, false);
            if (givingOprs.length > 1) {
                // Several receivers share one quotient, computed once and kept in a temp local.
                Local gvTmpOpr = Opcodes.STORE_LOCAL(code);
                for (AbstractOperand gvOpr : givingOprs) {
                    Opcodes.LOAD_LOCAL(code, gvTmpOpr);
                    if (eLocal != null)
                        emitStoreWithSizeError(code, gvOpr, eLocal);
                    else
                        com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, gvOpr);
                }
            } else {
                if (eLocal != null)
                    emitStoreWithSizeError(code, givingOprs[0], eLocal);
                else
                    com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE(code, givingOprs[0]);
            }
        }
    }
}
