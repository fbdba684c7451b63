/*
 * Emits a Start statement: it writes the key fields of the file's FCD chunk according to the file
 * organization and then emits the full handler call.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.scope.FileDeclaration;
import com.cymevel.cobol.compiler.stmts.Start;

public class StartEmitter extends AbstractFileIOEmitter {
    public static void emit(JvmCode jvm, IStatement stmt) {

        Start.StartData data = ((Start) stmt).getData();
        FileDeclaration fileDeclaration = data.getFile();
        IChunk chunk = fileDeclaration.getFcdDataItem().getChunk();

        FileDeclaration.Key key = data.getKey();
        // Without a KEY clause the first declared key is used.
        if (key == null && !fileDeclaration.getKeys().isEmpty()) {
            key = fileDeclaration.getKeys().get(0);
        }
        // When there is neither a KEY clause nor a declared key, no key field is written;
        // organizations other than Relative and Indexed write none either.
        if (key != null) {
            switch (fileDeclaration.getOrganization()) {
                case Relative:
                    // The Relative case always stores the first declared key's item, even when a
                    // KEY clause named another key, into the same offset ReadEmitter uses.
                    LOAD(jvm, fileDeclaration.getKeys().get(0).getDataItemReference());
                    STORE_COMP_X(jvm, fileDeclaration.getFcdDataItem().getChunk(), 144, 8);
                    break;
                case Indexed:
                    //write key properties
                    LOAD_CONST(jvm, key.getIndex());
                    STORE_COMP_X(jvm, chunk, 60, 2);

                    //use the key length when no size is given
                    if (data.getSize() == null) {
                        // For example a key of length 10 with no size yields 10 at offset 66.
                        LOAD_CONST(jvm, key.getLength());
                    } else {
                        LOAD(jvm, data.getSize());
                    }
                    STORE_COMP_X(jvm, chunk, 66, 2);
                    break;
            }
        }

        emitFullCallToHandler(jvm, data);
    }
}
