/*
 * Emits a WRITE. The record length is stored as a 4-byte COMP-X value at offset 88 of the file's
 * FCD data item, taken from the DEPENDING ON item when there is one and otherwise from the
 * record's fixed size; then the file handler is called. For relative files with keys, the 8-byte
 * record number at offset 144 is copied into the first key's data item, after the call and before
 * the result goes to error handling.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Write;

public class WriteEmitter extends AbstractFileIOEmitter {

    public static void emit(JvmCode code, IStatement stmt) {
        Write.WriteData data = ((Write) stmt).getData();
        FileDeclaration f = data.getFile();
        IChunk fis = f.getFcdDataItem().getChunk();

        if (f.getDepending() != null) {
            LOAD(code, f.getDepending());
        } else {
            LOAD_CONST(code, data.getRecord().getChunk().getSize());
        }
        STORE_COMP_X(code, fis, /*record_length*/ 88, 4);


        Local result = emitCallToHandler(code, data);
        
        if (f.getOrganization()==FileDeclaration.Organization.Relative && f.getKeys().size()>0) {
        	LOAD_COMP_X(code, fis, /*record_number*/ 144, 8);
        	STORE(code, ((FileDeclaration.Key) f.getKeys().get(0)).getDataItemReference());
        }
        
        emitErrorHandling(code, data, result);
    }

}
