/*
 * Emits the generated code for an Open statement: it computes a lock flag value from the open data
 * and the file declaration, stores it at byte 28 of the file's FCD chunk, and then emits the full
 * handler call.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Open;

public class OpenEmitter extends AbstractFileIOEmitter {
    public static void emit(JvmCode jvm, IStatement stmt) {

        Open.OpenData data = ((Open)stmt).getData();
        FileDeclaration fileDeclaration = data.getFile();
        IChunk fcdChunk = fileDeclaration.getFcdDataItem().getChunk();
        FileDeclaration.LockMode lockMode = fileDeclaration.getLockMode();
        Open.SharingMode sharingMode = data.getSharingMode();

        int val = 0;

        // WITH LOCK or an exclusive lock mode gives val 1 and skips every other flag, including
        // the read-only byte.
        if (data.getWithLock() | (lockMode == FileDeclaration.LockMode.Exclusive)) {
            //with lock or exclusive lock mode
            val |= 1;
        } else {
            if (sharingMode == Open.SharingMode.WithNoOther) {
                //withNoOther
                val |= 1;
            } else {
                if (lockMode != null) {
                    switch (lockMode) {
                        case Automatic:
                            val |= 2;
                            break;
                        case Manual:
                            val |= 4;
                            break;
                    }
                }
            }
            // Flags are ORed together; for example an automatic lock mode with multiple record
            // locks gives 2 | 128 = 130.
            if (fileDeclaration.isMultipleRecordLock()) {
                val |= 128;
            }
            // Read-only sharing writes 64 to byte 23, separately from val.
            if (sharingMode == Open.SharingMode.WithReadOnly) {
                //readonly
                LOAD_CONST(jvm, 64);
                STORE_BYTE(jvm, fcdChunk, 23);
            }
        }
        LOAD_CONST(jvm, val);
        STORE_BYTE(jvm, fcdChunk, 28);

        emitFullCallToHandler(jvm, data);
    }
}
