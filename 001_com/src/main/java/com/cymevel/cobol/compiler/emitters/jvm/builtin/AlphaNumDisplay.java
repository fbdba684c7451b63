package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.CompilerMessage;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

public abstract class AlphaNumDisplay {
    /**
     * Loads the address of the item and casts it to a STRING.
     */
    static final BuiltInEmitter LOAD = (code, input) -> {
        // The address comes from the package-local Opcodes, while the cast goes through the core
        // Opcodes; both names resolve to different classes.
        Opcodes.LOAD_ADDR(code, input);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST( code, VMType.STRING );
    };

    /**
     * If an address is on the stack inject the store convention's store call.
     * If an INT32, INT64 or INT128 is on the stack store it using the
     * convention's class, passing its digits (and scale for INT128).
     * In both cases the destination address is loaded from the output item.
     */
    static final BuiltInEmitter STORE = (code, output) -> {

        // The value to store is taken off the stack first, so that the destination address pushed
        // next does not bury it.
        JvmCodeSnippet input = code.pop();

        // From an address ?
        if( input.getVmType() == VMType.ADDRESS ) {
            Opcodes.LOAD_ADDR( code, output );
            // code.pop() here removes the address just pushed by LOAD_ADDR and inlines it as the
            // last argument, leaving only the VOID store call on the stack.
            code.push( output, VMType.VOID, output.getBuiltIn().getStoreConvention().getSimpleName() + ".store(" + input + "," + code.pop() + ");" );
            return;
        }

        // Did peek point to a numeric entity
        if( input.getVmType().is(VMType.INT32,VMType.INT64,VMType.INT128) ) {
            // Digits, and for INT128 the scale (as the exponent, -scale), come from the source
            // value's magnitude, not from the output item.
            Magnitude m = input.getMagnitude();
            Opcodes.LOAD_ADDR( code, output );
            if( input.getVmType() == VMType.INT128 )
                code.push( output, VMType.VOID, output.getBuiltIn().getStoreConvention().getSimpleName() + ".store(" + input + "," + m.getDigits() + "," + -m.getScale() + "," + code.pop() + ");" );
            else
                code.push( output, VMType.VOID, output.getBuiltIn().getStoreConvention().getSimpleName() + ".store(" + input + "," + m.getDigits() + "," + code.pop() + ");" );
            return;
        }

        // Any other VM type on the stack cannot be stored into an alphanumeric display item.
        throw new COBOLCompilerException( new CompilerMessage( 11, input ) );
    };
}
