/*
 * Emits load and store code for numeric display items in their sign and character-set variants.
 * Loading chooses a VM type from the item's digits and scale and calls a Display runtime loader
 * named after that type and the item's code name. Storing inspects the value's type, aligns the
 * scale of 32- and 64-bit values, then calls a Display storer with the value and the item's
 * address.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;

import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT128;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT32;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT64;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.VOID;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.from;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.SCALE;

public abstract class NumericDisplay {

    static final BuiltInEmitter LOAD = (client, operand) -> {

        Magnitude magnitude = operand.getMagnitude();
        VMType vmType = from(magnitude);

        Opcodes.LOAD_ADDR(client, operand);

        // Only the 128-bit loader is passed the scale as an extra argument. The pushed snippet
        // carries the magnitude, so later operations know the digits and scale.
        if (vmType == INT128) {
            client.push(operand, vmType, "Display.load" + vmType.getName()
                    + "From" + operand.getBuiltIn().getCodeName() + "(" + client.pop() + "," + magnitude.getScale() + ")", magnitude);
        } else {
            client.push(operand, vmType, "Display.load" + vmType.getName()
                    + "From" + operand.getBuiltIn().getCodeName() + "(" + client.pop() + ")", magnitude);
        }

    };

    static final BuiltInEmitter STORE = (client, operand) -> {

        Magnitude magnitude = operand.getMagnitude();
        // The type is peeked, not popped, because SCALE below must still find the value on top of
        // the stack.
        VMType vmType = ((JvmCodeSnippet) client.peek()).getVmType();

        if (vmType == INT128) {

            JvmCodeSnippet args = client.pop();

            Opcodes.LOAD_ADDR(client, operand);
            client.push(operand, VOID, "Display.storeAs" + operand.getBuiltIn().getCodeName()
                    + "(" + args + "," + client.pop() + "," + magnitude.getScale() + ");");

        } else if (vmType == INT32 || vmType == INT64) {

            // 32- and 64-bit values are rescaled to the item's scale here, while 128-bit values
            // pass the scale to the runtime instead. For example, an item with scale 2 has
            // SCALE(client, 2) applied before the call.
            SCALE(client, magnitude.getScale());

            JvmCodeSnippet args = client.pop();

            // The value was popped first, so the next pop returns the address pushed here.
            Opcodes.LOAD_ADDR(client, operand);
            client.push(operand, VOID, "Display.storeAs" + operand.getBuiltIn().getCodeName()
                    + "(" + args + "," + client.pop() + ");");

        } else {
            // The offending value is popped so the error can name it.
            throw Errors.e_should_be_numeric(client.pop());
        }
    };

}
