/*
 * Emits load and store code for alphanumeric, national and numeric-edited display items, as
 * Mapper's table assigns them. Loading reads the item's address and casts it to a string. Storing
 * pops the value being moved, pushes the item's address, and joins both into one call to an Alpha
 * runtime method named after the item's built-in code name.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.CompilerMessage;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

import static com.cymevel.cobol.compiler.emitters.jvm.VMType.ADDRESS;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT128;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT32;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT64;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.STRING;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.VOID;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST;

public abstract class AlphaNumDisplay {

    static final BuiltInEmitter LOAD = (client, operand) -> {

        Opcodes.LOAD_ADDR(client, operand);
        CAST(client, STRING);

    };

    static final BuiltInEmitter STORE = (client, operand) -> {

        // The value sits on top of the stack, so it must be popped before LOAD_ADDR pushes the
        // address. The later client.pop() inside the concatenation then takes that address, which
        // gives the call (value, ..., address).
        JvmCodeSnippet args = client.pop();

        if (args.getVmType() == ADDRESS) {

            Opcodes.LOAD_ADDR(client, operand);
            client.push(operand, VOID, "Alpha.storeAs" + operand.getBuiltIn().getCodeName() + "(" + args + "," + client.pop() + ");");

        } else if (args.getVmType().is(INT32, INT64, INT128)) {

            // Digits, plus scale for 128-bit values, are passed to the runtime with the number.
            // For example, a 64-bit value with 7 digits yields the arguments (value,7,address).
            Magnitude magnitude = args.getMagnitude();

            Opcodes.LOAD_ADDR(client, operand);

            if (args.getVmType() == INT128) {
                client.push(operand, VOID, "Alpha.storeAs" + operand.getBuiltIn().getCodeName()
                        + "(" + args + "," + magnitude.getDigits() + "," + magnitude.getScale() + "," + client.pop() + ");");
            } else {
                client.push(operand, VOID, "Alpha.storeAs" + operand.getBuiltIn().getCodeName()
                        + "(" + args + "," + magnitude.getDigits() + "," + client.pop() + ");");
            }

        } else {
            // Any other VM type, such as STRING, is rejected with compiler message 11.
            throw new COBOLCompilerException(new CompilerMessage(11, args));
        }
    };
}
