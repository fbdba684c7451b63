/*
 * Emits ACCEPT FROM TIME by pushing the current time and storing it into the statement's
 * destination operand.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.stmts.AcceptFromTime;
import com.cymevel.cobol.compiler.types.AbstractOperand;

import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.*;
import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.STORE;

/**
 * ACCEPT FROM TIME
 */
public abstract class AcceptTimeEmitter extends BaseEmitter {

    public static void emit(JvmCode code, IStatement statement) {
        // The cast requires an AcceptFromTime; any other statement type throws ClassCastException.
        AcceptFromTime acceptStmt = (AcceptFromTime)statement;
        AbstractOperand destination = acceptStmt.getDestination();


        // The INT32 type and eight-digit magnitude describe the pushed value for the STORE that
        // follows.
        INJECT(code, VMType.INT32, "DateTime.getTime()", new Magnitude(false, 8));

        STORE(code, destination);
    }
}
