/*
 * Handles MERGE by emitting nothing, so the output code is left unchanged.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;

/**
 * Emits MERGE FILE statement.
 */
public abstract class MergeEmitter extends BaseEmitter {
    public static void emit(JvmCode jc, IStatement s) {
    }
}
