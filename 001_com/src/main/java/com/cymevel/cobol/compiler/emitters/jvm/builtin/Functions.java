package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;
import com.cymevel.cobol.compiler.emitters.jvm.core.Templates;
import com.cymevel.cobol.compiler.memory.IChunk;
import com.cymevel.cobol.compiler.memory.Region;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class Functions {

    /**
     * Loads a single-byte on the stack ( as a constant taken from the static data if it is a static data item ).
     * @param code JvmCode that will store generated snippet
     * @param input the AbstractOperand for which loading will be done.
     */
    public static void f_load_single_byte( JvmCode code, AbstractOperand input ) {
        // Static bytes are folded into a constant at compile time; every other region reads memory
        // at run time.
        IChunk chunk = input.getChunk();
        if( chunk.getRegion() == Region.STATIC )
            // static-byte
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST( code, code.getStaticData()[ chunk.getOffset() ] );
        else {
            // local-byte  + dynamic offset
            Opcodes.LOAD_ADDR( code, input, true );
            // The flag passed to LOAD_ADDR is true, and the snippet popped right after it is
            // discarded, so the unsigned-byte template runs on what stays on the stack.
            code.pop();
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(code,VMType.INT32, Templates.T_MEM_GET_UNSIGNED_BYTE);
        }
    }

    /**
     * Generates a 1 byte store sequence
     */
    public static void f_store_single_byte(JvmCode code, AbstractOperand output) {
        // Static data is read-only, so a single-byte store into it is rejected.
        if ( output.getChunk().getRegion() == Region.STATIC )
            // static
            throw Errors.e_non_receiving_item( output );
        else {
            // dynamic chunk, byte-op only
            JvmCodeSnippet value = code.pop();
            // The value is popped first and pushed back after the address, so the put-byte
            // template gets its arguments in order.
            Opcodes.LOAD_ADDR( code, output, true );
            code.pop();
            code.push( value );
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(code, VMType.VOID, Templates.T_MEM_PUT_BYTE);
        }
    }

}
