/*
 * Emits one Environment.cancel statement for each CANCEL operand, in operand order; an empty
 * operand list emits nothing.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.stmts.Cancel;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public abstract class CancelEmitter extends BaseEmitter {

    private static final StringFormat CANCEL = new StringFormat("Environment.cancel($RUT$,{?});");

    public static void emit(JvmCode code, IStatement stmt) {
        Cancel c = (Cancel) stmt;
        for (AbstractOperand mName : c.getParameters()) {
            // A literal name is pushed as it is; any other operand is loaded by address and cast
            // to String to fill the template's slot.
            if (mName instanceof AbstractLiteral)
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, mName);
            else {
                com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR(code, mName);
                Opcodes.CAST(code, VMType.STRING);
            }
            // The template ends in a semicolon and is typed VOID, so each cancel stands as its own
            // statement.
            Opcodes.INJECT(code, VMType.VOID, CANCEL);
        }
    }
}
