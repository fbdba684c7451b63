/*
 * Helpers shared by the emitters: type name lookup, boxed-type normalisation, naming of storage
 * regions in generated code, digit counting, and checks on the top entries of the JvmCode stack.
 * Each check and peek pair walks the same offsets. The check forms throw the matching Errors
 * exception on the first mismatch, while the peek forms return false instead.
 */
package com.cymevel.cobol.compiler.emitters.jvm.core;

import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCodeSnippet;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.memory.Region;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public abstract class Functions {

    /**
     * Formats the T_ADDRESS three-part argument list from the stack and types the result ADDRESS.
     */
    public static void f_wrap_as_address(final JvmCode code) {
        Opcodes.INJECT(code, VMType.ADDRESS, Templates.T_ADDRESS);
    }

    public static String f_resolve_type_name(final JvmCodeSnippet currentItem) {
        return f_resolve_type_name(currentItem.getVmType());
    }

    public static String f_resolve_type_name(final VMType currentItem) {
        return currentItem.getCanonicalName();
    }

    public static VMType f_normalize_boxed_types(final VMType currentItem) {
        if (currentItem.isBoxed())
            return currentItem.unbox();
        else
            return currentItem;
    }

    public static String f_resolve_region_name(final Region region) {
        if (region == Region.LOCAL_STORAGE) {
            // local storage is referenced through the $CLD$ object
            return "$CLD$." + region.getInternalName();
        } else
            return region.getInternalName();
    }

    public static String f_resolve_region_name(final AbstractOperand currentItem) {
        final Region region = currentItem.getChunk().getRegion();
        // Stack-region operands get the hex of their hashCode appended, so different operands in
        // that region get distinct names.
        if (region == Region.STACK) {
            return f_resolve_region_name(region) + Utils.intToHex(currentItem.hashCode());
        } else {
            return f_resolve_region_name(region);
        }
    }

    /**
     * Counts the decimal digits of the absolute value: 0 gives 1, 999 gives floor(2.9996)+1 = 3,
     * and 1000 gives 4.
     */
    public static int f_number_of_digits(final long number) {
        return number == 0 ? 1 : (int) Math.log10(Math.abs(number)) + 1;
    }

    protected static void f_type_checking(final JvmCode currentItem, final VMType... expectedTypes) {
        // expectedTypes[0] is matched against the deepest of the n checked entries and the last
        // element against the top; for two types the offsets are -1 then 0.
        int ofs = 1 - expectedTypes.length, i;

        for (i = 0; i < expectedTypes.length; i++, ofs++)
            if (currentItem.peek(ofs).getVmType() != expectedTypes[i])
                throw Errors.e_type_clash(currentItem.peek(ofs), expectedTypes[i]);
    }

    public static boolean f_type_peeking(final JvmCode currentItem, final VMType... expectedTypes) {
        int ofs = 1 - expectedTypes.length, i;

        for (i = 0; i < expectedTypes.length; i++, ofs++)
            if (currentItem.peek(ofs).getVmType() != expectedTypes[i])
                return false;

        return true;
    }

    public static void f_is_numeric_check(final JvmCode code, final int operands) {
        // Offsets run from 1-operands up to 0, so offset 0, the top entry, is checked too.
        for (int i = 1 - operands; i <= 0; i++)
            if (code.peek(i).getMagnitude() == null)
                throw Errors.e_should_be_numeric(code.peek(i));
    }

    /**
     * A null magnitude marks a non-numeric entry.
     */
    public static boolean f_is_numeric_peek(final JvmCode code, final int operands) {
        for (int i = 1 - operands; i <= 0; i++)
            if (code.peek(i).getMagnitude() == null)
                return false;

        return true;
    }

}
