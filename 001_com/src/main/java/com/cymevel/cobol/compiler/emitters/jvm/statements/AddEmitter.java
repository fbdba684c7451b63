package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.stmts.Add;
import com.cymevel.cobol.compiler.types.AbstractOperand;

import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.*;
import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD;
import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE;

/**
 * ADD
 */
public abstract class AddEmitter extends BaseEmitter {

    /**
     * Without GIVING, the summed sources are added into each TO operand; with GIVING, the sum plus
     * the first TO operand is stored into each GIVING operand.
     */
    public static void emit(JvmCode code, IStatement statement) {
        Add addStmt = (Add)statement;

        AbstractOperand[] fromOperands = addStmt.getOperands();
        AbstractOperand[] toOperands = addStmt.getToOperands();

        AbstractOperand[] givingOperands = addStmt.getGivingOperands();
        MathPrecision mathPrecision = addStmt.getPrecision();

        boolean hasOnSizeError = addStmt.hasSizeError();
        Local onSizeErrorFlag = null;

        // The flag starts false and is only ever set true by emitStoreWithSizeError, so one
        // overflowing destination marks the whole statement.
        if (hasOnSizeError) {
            LOAD_CONST(code, false);
            onSizeErrorFlag = STORE_LOCAL(code);
        }


        // load first operand onto stack
        LOAD(code, fromOperands[0]);

        // iterate each remaining source operand adding value with first
        for (int idx = 1; idx < fromOperands.length; ++idx) {

            // load next operand onto stack
            LOAD(code, fromOperands[idx]);

            ADD(code, mathPrecision);
        }

        // The source sum is kept in a local so it can be reloaded once per destination; the stack
        // value is consumed by each store.
        Local fromValue = STORE_LOCAL(code);


        if (givingOperands == null) {

            // Add value from stack to each destination operand
            // variable already on stack
            for (AbstractOperand operand : toOperands) {
                LOAD_LOCAL(code, fromValue);
                LOAD(code, operand);
                ADD(code, mathPrecision);


                // compare for size error here...
                if (hasOnSizeError)
                    emitStoreWithSizeError(code, operand, onSizeErrorFlag);
                else
                    STORE(code, operand);
            }
        } else {
            // Add all 'from variables' as well as each 'to variable'
            // and load the result onto the stack for the GIVING operands
            // to receive the result

            if (toOperands != null) {
                // Only toOperands[0] takes part in the GIVING sum; any further TO operands are
                // ignored here.
                LOAD_LOCAL(code, fromValue);
                LOAD(code, toOperands[0]);
                ADD(code, mathPrecision);

                fromValue = STORE_LOCAL(code);
            }


            // Assign value from stack to each destination operand
            for (AbstractOperand operand : givingOperands) {
                LOAD_LOCAL(code, fromValue);


                // compare for size error here...
                if (hasOnSizeError)
                    emitStoreWithSizeError(code, operand, onSizeErrorFlag);
                else
                    STORE(code, operand);
            }
        }


        // Branches are emitted once, after every destination has been attempted, so a size error
        // on one operand does not skip stores to the others.
        if (hasOnSizeError) {
            emitSizeErrorBranches(code, onSizeErrorFlag, addStmt.getSizeError(), addStmt.getNotSizeError());
        }
    }
}
