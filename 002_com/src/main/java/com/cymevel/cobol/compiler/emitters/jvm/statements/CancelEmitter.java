/*
 * Casts the statement to Cancel and emits no Java source for it.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Cancel;

abstract public class CancelEmitter extends BaseEmitter {
    public static void emit(JvmCode sm, IStatement statement){
        Cancel stmt = (Cancel)statement;
    }
}
