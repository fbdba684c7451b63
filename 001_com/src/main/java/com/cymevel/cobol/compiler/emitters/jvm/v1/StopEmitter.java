/*
 * Emits a Stop statement as an injected LifeCycle.stop call with an integer return value, followed
 * by an injected throw of InvalidInstructionPointer.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.stmts.Stop;

public class StopEmitter extends AbstractStatementEmitter {

    private final static StringFormat STOP_RUN = new StringFormat("LifeCycle.stop($RUT$,{?});");

    private final static String JAVA_STOP_FLOW = "throw new InvalidInstructionPointer();";

    public static void emit(JvmCode jvm, IStatement stmt) {
        Stop s = (Stop) stmt;

        // The value passed to the stop call is the statement's return value, or 0 without one.
        if (s.getReturnValue() != null) {
            LOAD(jvm, s.getReturnValue());
            CAST(jvm, VMType.INT32);
        } else {
            LOAD_CONST(jvm, 0);
        }

        INJECT(jvm, STOP_RUN);
        // The throw follows the stop call so the generated code does not fall through to the next
        // statement if stop returns.
        INJECT(jvm, JAVA_STOP_FLOW);
    }
}
