/*
 * Emits nothing for the statement it receives: emit returns without adding anything to the
 * JvmCode.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;

public class ReturnEmitter extends AbstractStatementEmitter {
    public static void emit(JvmCode jvm, IStatement stmt) {
    }
}
