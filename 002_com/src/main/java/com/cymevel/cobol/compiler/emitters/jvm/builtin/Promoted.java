/*
 * Loads and stores numeric data items that are held in promoted variables, named by
 * getPromotedName, instead of going through the mapped emitters. Loading pushes the variable name
 * as an expression. Storing truncates and casts the value on top of the stack and emits an
 * assignment to that variable.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.types.DataItemReference;

import static com.cymevel.cobol.compiler.emitters.jvm.VMType.VOID;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.from;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.TRUNC;

public abstract class Promoted {

    static final BuiltInEmitter LOAD = (client, operand) -> {

        Magnitude magnitude = operand.getMagnitude();
        VMType vmType = from(magnitude);
        DataItem dataItem = ((DataItemReference) operand).getDataItem();

        // Opcodes calls this emitter only for promoted items, so the else branch guards against an
        // inconsistent type state.
        if (dataItem.isPromoted()) {

            client.push(operand, vmType, dataItem.getPromotedName(), magnitude);

        } else {
            throw Errors.e_types_system_fail();
        }
    };

    static final BuiltInEmitter STORE = (client, operand) -> {

        Magnitude magnitude = operand.getMagnitude();
        String promotedName = ((DataItemReference) operand).getDataItem().getPromotedName();

        // The value is truncated to the item's digits and scale before the cast to the variable's
        // VM type.
        TRUNC(client, magnitude.getDigits(), magnitude.getScale());
        CAST(client, from(magnitude));
        client.push(operand, VOID, promotedName + "=" + client.pop() + ";");

        // unsigned items keep the absolute value
        if (!magnitude.isSigned()) {
            // For example, storing -7 into an unsigned item first assigns -7, and this second
            // statement then turns it into 7.
            client.push(operand, VOID,
                    promotedName + "=" + promotedName + "<0?-" + promotedName + ":" + promotedName + ";");
        }

    };
}
