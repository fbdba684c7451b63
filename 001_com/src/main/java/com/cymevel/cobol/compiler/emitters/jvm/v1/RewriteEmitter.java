/*
 * Emits a Rewrite statement: it stores the record length into the 4-byte COMP-X field at offset 88
 * of the FCD chunk and then emits the full handler call.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Rewrite;

public class RewriteEmitter extends AbstractFileIOEmitter {

    public static void emit(JvmCode jvm, IStatement statement) {
        Rewrite stmt = (Rewrite) statement;

        Rewrite.RewriteData data = stmt.getData();
        FileDeclaration fileDeclaration = data.getFile();
        IChunk chunk = fileDeclaration.getFcdDataItem().getChunk();

        // The DEPENDING ON item's value is used when present, otherwise the record chunk's size,
        // for example 80 for an 80-byte record.
        if (fileDeclaration.getDepending() != null) {
            LOAD(jvm, fileDeclaration.getDepending());
        } else {
            LOAD_CONST(jvm, data.getRecord().getChunk().getSize());
        }
        STORE_COMP_X(jvm, chunk, 88, 4);

        emitFullCallToHandler(jvm, data);
    }
}
