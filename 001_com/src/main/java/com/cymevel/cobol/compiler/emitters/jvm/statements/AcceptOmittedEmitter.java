/*
 * Emits ACCEPT FROM OMITTED as a single injected console line read.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;

import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.*;

/**
 * ACCEPT FROM OMITTED
 */
public abstract class AcceptOmittedEmitter extends BaseEmitter {

    public static void emit(JvmCode code, IStatement statement) {
        // Injected as a whole statement, so the line read is dropped, not stored.
        INJECT(code, "Console.readLine();");
    }
}
