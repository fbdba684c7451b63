/*
 * Emits a Perform Until statement as a generated loop around the perform body, labelled when the
 * statement has an exit statement.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.stmts.PerformUntil;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class PerformUntilEmitter extends AbstractStatementEmitter {
    public static void emit(JvmCode jvm, IStatement stmt) {
        PerformUntil pu = (PerformUntil) stmt;

        AbstractOperand condition = pu.getCondition();

        //do { body } while (!condition)
        if (pu.isAfter()) {
            // With the AFTER form the body runs before the first test: do { body } while
            // (!condition).
            if (pu.isHasExitStatement())
                LABEL_LOOP(jvm, new Label(pu.getLabel()));
            DO(jvm);
            emitBlock(jvm, pu.getPerformBody(), false);
            LOAD(jvm, condition);
            // The loaded condition is cast to boolean before NOT so the emitted loop test is a
            // boolean.
            CAST(jvm, VMType.BOOLEAN); //Boolean
            NOT(jvm);
            DONE_WHILE(jvm);
        } else {
            if (pu.isHasExitStatement())
                LABEL_LOOP(jvm, new Label(pu.getLabel()));

            // Without a condition the loop test is the constant true, so the test itself never
            // ends the loop.
            if (condition == null) {
                LOAD_CONST(jvm, true); //boolean
            } else {
                LOAD(jvm, condition);
                CAST(jvm, VMType.BOOLEAN); //Boolean
                NOT(jvm);
            }
            // Before form: while (!condition) { body; if (false) break; }.
            DO_WHILE(jvm);
            emitBlock(jvm, pu.getPerformBody(), false);
            LOAD_CONST(jvm, false); //boolean
            IF(jvm);
            BREAK(jvm);
            FI(jvm);
            DONE(jvm);
        }
    }
}
