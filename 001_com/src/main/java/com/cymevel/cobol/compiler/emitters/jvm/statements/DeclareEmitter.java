/*
 * Emits a local declaration: builtin NEW creates a fresh value for the intermediate reference, and
 * that value is stored in a local whose name Functions.f_resolve_region_name derives from the same
 * reference.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.emitters.jvm.core.Functions;
import com.cymevel.cobol.compiler.stmts.Declare;
import com.cymevel.cobol.compiler.types.IntermediateReference;

public abstract class DeclareEmitter extends BaseEmitter {

    public static void emit(JvmCode code, IStatement statement) {
        IntermediateReference dest = ((Declare) statement).getLocal();
        com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.NEW(code, dest);
        Opcodes.STORE_LOCAL(code, Functions.f_resolve_region_name(dest));
    }
}
