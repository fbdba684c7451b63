/*
 * Emits Java source fragments that read and write a data item held in a promoted variable, the one
 * named by getPromotedName, instead of in its storage chunk. LOAD pushes that variable's name as
 * an expression of the item's VM type. STORE takes the value on top of the code stack and
 * truncates or rescales it to the item's digits and scale. For binary usages it then fits the
 * value to the item's byte width by masking or sign extension, and finally pushes an assignment
 * statement to the variable. Both expect the builtIn to be a DataItemReference.
 */
package com.cymevel.cobol.compiler.emitters.jvm.builtin;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.DataUsage;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.TruncConvention;
import com.cymevel.cobol.compiler.emitters.jvm.BuiltInEmitter;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Errors;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.emitters.jvm.core.Templates;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.types.DataItemReference;
import com.cymevel.cobol.converters.CMP2UDEC;
import com.cymevel.cobol.converters.CMP3U;
import com.cymevel.cobol.converters.CMP3UVAX;
import com.cymevel.cobol.converters.CMP5U;
import com.cymevel.cobol.converters.CMP6;
import com.cymevel.cobol.converters.CMPXU;
import com.cymevel.cobol.converters.Decimal;
import com.cymevel.cobol.converters.PackedDecimal;

public abstract class Promoted {

    /**
     * An item that was not promoted has no variable name to read, so it fails with an internal
     * types-system error.
     */
    static final BuiltInEmitter LOAD = (jvmCode, builtIn) -> {

        final Magnitude magnitude = builtIn.getMagnitude();
        final VMType vmType = VMType.from(magnitude);
        final DataItem dataItem = ((DataItemReference) builtIn).getDataItem();

        //data item must be promoted
        if (dataItem.isPromoted())
            jvmCode.push(builtIn, vmType, dataItem.getPromotedName(), magnitude);
        else
            throw Errors.e_types_system_fail();
    };

    /**
     * Indexed by byte count, entry n keeps the low n bytes; for a 2-byte item 0xFFFF turns a
     * computed -1 into 65535.
     */
    private static final int[] INT_MASK = new int[]{0, 0xFF, 0xFFFF, 0xFFFFFF, 0xFFFFFFFF};
    /**
     * Long counterpart of INT_MASK for widths up to 8 bytes; STORE reads only entries 5 to 7 from
     * it.
     */
    private static final long[] LONG_MASK = new long[]{0, 0xFFL, 0xFFFFL, 0xFFFFFFL, 0xFFFFFFFFL, 0xFFFFFFFFFFL, 0xFFFFFFFFFFFFL, 0xFFFFFFFFFFFFFFL, 0xFFFFFFFFFFFFFFFFL};

    static final BuiltInEmitter STORE = (code, builtIn) -> {

        final Magnitude magnitude = builtIn.getMagnitude();
        final String promotedName = ((DataItemReference) builtIn).getDataItem().getPromotedName();

        final BuiltIn actualBuiltIn = builtIn.getBuiltIn();

        final TruncConvention truncConvention = actualBuiltIn.getTruncConvention();

        // Non-zero only when truncation to the picture's digits applies: for a YES convention, and
        // for CONFIGURABLE only under ENFORCED or ANSI truncation.
        int truncDigits = 0;
        switch (truncConvention) {
            case YES:
                truncDigits = magnitude.getDigits();
                break;
            case CONFIGURABLE:
                switch (code.getTruncation()) {
                    case ENFORCED:
                    case ANSI:
                        truncDigits = magnitude.getDigits();
                        break;
                    default:
                        // no need to change truncDigits (initialized as 0)
                        break;
                }
                break;

            default:
                //no need to change truncDigits (initialized as 0)
        }

        // TRUNC receives both digits and scale, SCALE only the scale, so without truncation the
        // digit count is not applied here.
        if (truncDigits > 0) {
            Opcodes.TRUNC(code, magnitude.getDigits(), magnitude.getScale());
        } else {
            Opcodes.SCALE(code, magnitude.getScale());
        }

        // Binary usages are fitted to their byte width below; DISPLAY, packed and decimal items are
        // not binary: they skip this and get the absolute value after the store.
        final Class storeConvention = actualBuiltIn.getStoreConvention();
        final boolean binary = actualBuiltIn.getUsage() != DataUsage.DISPLAY
                && !PackedDecimal.class.isAssignableFrom(storeConvention) && !Decimal.class.isAssignableFrom(storeConvention);
        if (binary) {

            final int byteCount = ((DataItemReference) builtIn).getDataItem().getChunk().getSize();
            final VMType vmType = VMType.from(magnitude);

            // A wider value is first narrowed to the item's type (an INT128 one taken as a long, its
            // digits from the item's scale up, the low 64 bits of a wider value), so that the fit
            // below works on the item's primitive.
            if (code.peek().getVmType() == VMType.INT128) {
                Opcodes.LOAD_CONST(code, 0);
                Opcodes.LOAD_CONST(code, -magnitude.getScale());
                Opcodes.LOAD_CONST(code, true);
                Opcodes.INJECT(code, VMType.INT64, Templates.T_CBD_TO_LONG, VMType.INT64.getDefaultMagnitude());
            }
            Opcodes.CAST(code, vmType);

            if (!magnitude.isSigned()) {

                // For these unsigned conventions a negative value is replaced by its absolute
                // value through a temporary local before masking, so -5 is stored as 5; other
                // unsigned binary conventions mask the raw two's-complement bits.
                if (storeConvention.equals(CMP2UDEC.class) || storeConvention.equals(CMP3U.class) || storeConvention.equals(CMP3UVAX.class)
                        || storeConvention.equals(CMPXU.class) || storeConvention.equals(CMP5U.class)
                        || storeConvention.equals(CMP6.class)) {

                    final Local temp = Opcodes.STORE_LOCAL(code);

                    Opcodes.LOAD_LOCAL(code, temp);
                    Opcodes.LOAD_CONST(code, 0);
                    Opcodes.LT(code);
                    Opcodes.IF(code);
                    Opcodes.LOAD_LOCAL(code, temp);
                    Opcodes.NEG(code);
                    Opcodes.STORE_LOCAL(code, temp);
                    Opcodes.FI(code);

                    Opcodes.LOAD_LOCAL(code, temp);
                }

                // Widths 1 to 3 take an int mask and 5 to 7 a long mask; widths of 4, 8 or more
                // are left unmasked.
                if (byteCount < 4) {
                    Opcodes.LOAD_CONST(code, INT_MASK[byteCount]);
                    Opcodes.BITWISE_AND(code);
                } else {
                    if ((byteCount > 4) && (byteCount < 8)) {
                        Opcodes.LOAD_CONST(code, LONG_MASK[byteCount]);
                        Opcodes.BITWISE_AND(code);
                    }
                }
            } else {
                // sign-extend the value from its storage width
                final int shift = 32 * ((byteCount + Integer.BYTES - 1) / Integer.BYTES) - Byte.SIZE * byteCount;

                if (shift > 0) {
                    Opcodes.LOAD_CONST(code, shift);
                    Opcodes.INJECT(code, vmType, Templates.T_SHIFT_LEFT);

                    Opcodes.LOAD_CONST(code, shift);
                    Opcodes.INJECT(code, vmType, Templates.T_SHIFT_RIGHT, magnitude);
                }
            }

        }

        Opcodes.CAST(code, VMType.from(magnitude));
        // The pending expression is popped and replaced by a void assignment statement, so no
        // value is left on the stack after a store.
        code.push(builtIn, VMType.VOID, promotedName + "=" + code.pop() + ";");

        //unsigned display, packed and decimal items keep the absolute value
        if (!binary && !magnitude.isSigned()) {
            // Emitted after the assignment, so it works on the stored value; for example -12
            // becomes 12.
            code.push(builtIn, VMType.VOID, promotedName + "=" + promotedName + "<0?-" + promotedName + ":" + promotedName + ";");
        }
    };
}
