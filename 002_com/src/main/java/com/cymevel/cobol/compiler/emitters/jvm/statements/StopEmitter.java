/*
 * Emits STOP RUN as a LifeCycle.stop call on the run unit with an int status, followed by a thrown
 * InvalidInstructionPointer so no later generated code in the current flow runs.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.stmts.Stop;

abstract public class StopEmitter extends BaseEmitter {
    private static final StringFormat STOP_RUN = new StringFormat("LifeCycle.stop($RUT$,{?});");
    private static final String JAVA_STOP_FLOW = "throw new InvalidInstructionPointer();";

    public static void emit(JvmCode sm, IStatement statement){
        Stop stmt = (Stop)statement;

        // must tell run unit to stop, with the statement's return value or 0
        if (stmt.getReturnValue() != null) {
            com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(sm, stmt.getReturnValue());
            // The cast makes the loaded value fit the int status slot of STOP_RUN.
            Opcodes.CAST(sm, VMType.INT32);
        } else {
            Opcodes.LOAD_CONST(sm,0);
        }
        // The stop call has to come before the throw, since nothing emitted after the throw is
        // reached.
        Opcodes.INJECT(sm,STOP_RUN);
		// leave the current flow
		Opcodes.INJECT(sm,JAVA_STOP_FLOW);
    }
}
