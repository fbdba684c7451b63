/*
 * Emits store code for numeric-edited items; Mapper reuses the alphanumeric loader for them. The
 * value's type decides whether the scale is passed to the runtime (INT128) or applied beforehand
 * with SCALE (INT32, INT64). Either way, the DisplayEdited call receives the value, the item's
 * address, and the location of the item's edit mask in the static region, given as region name,
 * offset and size.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;
import com.cymevel.cobol.compiler.memory.Literal;
import com.cymevel.cobol.compiler.memory.Region;
import com.cymevel.cobol.compiler.types.DataItemReference;

import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT128;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT32;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT64;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.VOID;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Functions.f_resolve_region_name;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.SCALE;

public abstract class NumericEdited {

    static final BuiltInEmitter STORE = (client, operand) -> {

        // The type is peeked rather than popped, so SCALE can still rewrite the value on top of
        // the stack.
        VMType vmType = ((JvmCodeSnippet) client.peek()).getVmType();
        Magnitude magnitude = operand.getMagnitude();
        // The operand must be a DataItemReference, because the mask comes from its declaration;
        // any other operand fails this cast.
        Literal mask = ((DataItemReference) operand).getDataItemDeclaration().getMask();

        if (vmType == INT128) {

            JvmCodeSnippet args = client.pop();

            Opcodes.LOAD_ADDR(client, operand);
            // The argument order is value, scale and address, then the mask's region, offset and
            // size, and finally the $GLYPH$ text and a zero byte, copied into the call unchanged.
            client.push(operand, VOID, "DisplayEdited.storeAs" + operand.getBuiltIn().getCodeName()
                    + "(" + args + "," + magnitude.getScale() + "," + client.pop()
                    + "," + f_resolve_region_name(Region.STATIC)
                    + "," + mask.getChunk().getOffset() + "," + mask.getChunk().getSize()
                    + ",$GLYPH$,(byte)0);");

        } else if (vmType == INT32 || vmType == INT64) {

            // As with display stores, 32- and 64-bit values are brought to the item's scale here,
            // so the call below omits the scale argument.
            SCALE(client, magnitude.getScale());

            JvmCodeSnippet args = client.pop();

            Opcodes.LOAD_ADDR(client, operand);
            client.push(operand, VOID, "DisplayEdited.storeAs" + operand.getBuiltIn().getCodeName()
                    + "(" + args + "," + client.pop()
                    + "," + f_resolve_region_name(Region.STATIC)
                    + "," + mask.getChunk().getOffset() + "," + mask.getChunk().getSize()
                    + ",$GLYPH$,(byte)0);");

        } else {
            // Other VM types are rejected as non-numeric, and the popped value is named in the
            // error.
            throw Errors.e_should_be_numeric(client.pop());
        }
    };
}
