/*
 * Emits the generated code for a Read statement around the file handler call. Before the call it
 * may set a lock bit in the FCD chunk and write the key fields of a keyed read. After the call it
 * copies a relative key back and updates the DEPENDING ON item. It then restores the saved lock
 * byte and emits the error handling, using the file status local returned by the handler call.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Read;

public class ReadEmitter extends AbstractFileIOEmitter {

    public static void emit(JvmCode jvm, IStatement statement) {
        Read stmt = (Read) statement;

        Read.ReadData data = stmt.getData();
        FileDeclaration fileDeclaration = data.getFile();
        IChunk chunk = fileDeclaration.getFcdDataItem().getChunk();

        Local lckLvl = null;
        // offset stays 0 and lckLvl stays null when no lock mode applies, so the restore step
        // below is skipped.
        int offset = 0;

        //intialize the lock byte with the READ statement lock mode
        switch (data.getLockMode()) {
            case WithIgnoreLock:
                offset = 25;

                LOAD_UNSIGNED_BYTE(jvm, chunk, offset);
                // The original byte is kept in a local and written back after the handler call, so
                // the added bit lasts only across this call.
                lckLvl = STORE_LOCAL(jvm);
                LOAD_LOCAL(jvm, lckLvl);
                LOAD_CONST(jvm, 1); //|1  ignore lock
                BITWISE_OR(jvm);
                STORE_BYTE(jvm, chunk, offset);
                break;
            case WithWait:
                offset = 28;

                LOAD_UNSIGNED_BYTE(jvm, chunk, offset);
                lckLvl = STORE_LOCAL(jvm); //save initial value
                LOAD_LOCAL(jvm, lckLvl);
                LOAD_CONST(jvm, 8); //|8  wait
                BITWISE_OR(jvm);
                STORE_BYTE(jvm, chunk, offset);
                break;
            default:
                break;
        }

        //initialize the FCD key fields for a keyed READ
        if (fileDeclaration.getOrganization() == FileDeclaration.Organization.Relative && fileDeclaration.getKeys().size() > 0) {
            // Relative files write the key item into the 8-byte COMP-X field at offset 144 only
            // for a Record read type; other read types get the key back from the same field after
            // the call.
            if (data.getReadType() == Read.ReadType.Record) {
                LOAD(jvm, fileDeclaration.getKeys().get(0).getDataItemReference());
                STORE_COMP_X(jvm, chunk, 144, 8);
            }
        } else {
            if (fileDeclaration.getOrganization() == FileDeclaration.Organization.Indexed) {
                if (data.getReadType() == Read.ReadType.Record) {
                    LOAD_CONST(jvm, (data.getKey() == null ? fileDeclaration.getPrimeKey() : data.getKey()).getIndex()); //fill FCD - use the prime.key unless KEY IS
                    STORE_COMP_X(jvm, chunk, 60, 2);
                }

            }
        }

        Local fsLocal = emitCallToHandler(jvm, data);

        //handle relative read in sequential vs [random or dynamic]
        if (fileDeclaration.getOrganization() == FileDeclaration.Organization.Relative && fileDeclaration.getKeys().size() > 0) {
            if (data.getReadType() != Read.ReadType.Record) {
                LOAD_COMP_X(jvm, chunk, 144, 8);
                STORE(jvm, fileDeclaration.getKeys().get(0).getDataItemReference());
            }
        }

        //if the file has depending on, it should be set manually
        if (fileDeclaration.getDepending() != null) {
            // The stack leaves fs == 0x30 OR (fs == 0x39 AND subcode == 0x44); for example status
            // 0x39 with subcode 0x44 takes the branch and copies the 4-byte COMP-X field at offset
            // 88, which RewriteEmitter fills with the record length.
            LOAD_LOCAL(jvm, fsLocal);
            LOAD_CONST(jvm, 0x30); //0
            EQ(jvm);

            LOAD_LOCAL(jvm, fsLocal);
            LOAD_CONST(jvm, 0x39); //9
            EQ(jvm);

            LOAD_SIGNED_BYTE(jvm, chunk, 1); //subcode
            LOAD_CONST(jvm, 0x44); //D == 68
            EQ(jvm);

            AND(jvm);

            OR(jvm);

            IF(jvm);
            LOAD_COMP_X(jvm, chunk, 88, 4);
            STORE(jvm, fileDeclaration.getDepending());
            FI(jvm);
        }

        //restore the initial lock byte
        if (lckLvl != null) {
            LOAD_LOCAL(jvm, lckLvl);
            STORE_BYTE(jvm, chunk, offset);
        }

        emitErrorHandling(jvm, data, fsLocal);
    }
}
