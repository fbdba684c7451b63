package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.stmts.Stop;

abstract public class StopEmitter extends BaseEmitter {
    private static final StringFormat STOP_RUN = new StringFormat("LifeCycle.stop($RUT$,{?});");
    private static final String JAVA_STOP_FLOW = "throw new InvalidInstructionPointer();";

    public static void emit(JvmCode sm, IStatement statement){
        Stop stmt = (Stop)statement;
        stmt.getReturnValue();

        // must tell run unit to stop
        Opcodes.LOAD_CONST(sm,0);
        Opcodes.INJECT(sm,STOP_RUN);
		// leave the current flow
		Opcodes.INJECT(sm,JAVA_STOP_FLOW);
    }
}
