/*
 * Emits a PERFORM of a procedure range as a single jump-and-return over the statement's start and
 * end procedures.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Perform;

import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.JMP_RET_PROC;

/**
 * Emits PERFORM statement.
 */
public abstract class PerformEmitter extends BaseEmitter {
    public static void emit(JvmCode jc, IStatement s) {
        final var p = (Perform) s;
        JMP_RET_PROC(jc, p.getStart(), p.getEnd());
    }
}
