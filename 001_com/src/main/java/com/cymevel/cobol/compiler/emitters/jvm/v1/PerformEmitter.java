/*
 * Emits a Perform statement as a single JMP_RET_PROC from the statement's start to its end.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Perform;

public class PerformEmitter extends AbstractStatementEmitter {
    public static void emit(JvmCode jvm, IStatement stmt) {
        Perform p = (Perform) stmt;
        JMP_RET_PROC(jvm, p.getStart(), p.getEnd());
    }
}
