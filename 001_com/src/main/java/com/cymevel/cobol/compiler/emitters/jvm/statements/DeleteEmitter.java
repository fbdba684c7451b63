/*
 * Emits a DELETE record through the shared file handler call. For a relative file in random or
 * dynamic access that declares at least one key, the first key item's value is first stored into
 * the file's FCD data item chunk by emitSimpleStoreCompX, so it is in place when the handler runs;
 * all other files go straight to the handler.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Delete;

public abstract class DeleteEmitter extends BaseFileIOEmitter {

    public static void emit(JvmCode code, IStatement statement) {
        Delete d = (Delete) statement;
        Delete.DeleteData data = d.getData();
        FileDeclaration fd = data.getFile();
        IChunk chunk = fd.getFcdDataItem().getChunk();

        if(fd.getOrganization() == FileDeclaration.Organization.Relative){
            switch(fd.getAccessMode()){
                case Random:
                case Dynamic:
                    if(fd.getKeys().size() > 0){
                        Opcodes.LOAD(code, fd.getKeys().get(0).getDataItemReference());
                        emitSimpleStoreCompX(code, chunk, 0x90, 8);
                    }
            }
        }

        emitFullCallToHandler(code, data);
    }
}
