/*
 * Public entry points for emitting create, load, load-address and store code for any operand. Each
 * looks up the emitter for the operand's built-in format in Mapper by slot index. Data items that
 * have a magnitude and are promoted skip the table for loads and stores. Address loads are wrapped
 * as addresses unless the caller asks otherwise.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.DataItemReference;

import static com.cymevel.cobol.compiler.emitters.jvm.VMType.ADDRESS;
import static com.cymevel.cobol.compiler.emitters.jvm.VMType.INT128;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Functions.f_wrap_as_address;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST;

public abstract class Opcodes {

    /**
     * These indexes must match the parameter order of Mapper.add.
     */
    private static final int NEW = 0;
    private static final int LOAD = 1;
    private static final int LOAD_ADDR = 2;
    private static final int STORE = 3;

    public static void NEW(JvmCode client, AbstractOperand operand) {
        Mapper.get(operand.getBuiltIn(), NEW).emit(client, operand);
    }

    public static void LOAD(JvmCode client, AbstractOperand operand) {

        // Only operands with a magnitude are checked for promotion; a promoted data item is read
        // from its variable rather than through the mapped emitter.
        if (operand.getMagnitude() != null) {
            if (operand instanceof DataItemReference && ((DataItemReference) operand).getDataItem().isPromoted()) {
                Promoted.LOAD.emit(client, operand);
                return;
            }
        }

        Mapper.get(operand.getBuiltIn(), LOAD).emit(client, operand);
    }

    public static void LOAD_ADDR(JvmCode client, AbstractOperand operand) {
        LOAD_ADDR(client, operand, false);
    }

    public static void LOAD_ADDR(JvmCode client, AbstractOperand operand, boolean safeArithmetic) {
        Mapper.get(operand.getBuiltIn(), LOAD_ADDR).emit(client, operand);
        // With safeArithmetic true, the raw snippet from the mapped emitter stays on the stack
        // unwrapped.
        if (!safeArithmetic) {
            f_wrap_as_address(client);
        }
    }

    public static void STORE(JvmCode client, AbstractOperand operand) {

        if (operand.getMagnitude() != null) {
            // An ADDRESS value on top is cast to INT128 first, so every store for an operand with
            // a magnitude, promoted or not, receives a numeric type.
            if (((JvmCodeSnippet) client.peek()).getVmType() == ADDRESS) {
                CAST(client, INT128);
            }
            if (operand instanceof DataItemReference && ((DataItemReference) operand).getDataItem().isPromoted()) {
                Promoted.STORE.emit(client, operand);
                return;
            }
        }

        Mapper.get(operand.getBuiltIn(), STORE).emit(client, operand);
    }

}
