/*
 * Emits a DISPLAY as one Console.write statement per argument, followed by Console.newLine unless
 * isDisplayFollows is true. Literals are written as quoted string constants. Items without a
 * magnitude or with an edit mask are loaded by address and cast to String; other numeric items are
 * turned into bytes by NumberFormatter.format, then cast to String. loadAndFormat derives the
 * length, scale and flags for that format call from the operand's magnitude and built-in kind.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.emitters.jvm.core.VMTypeEx;
import com.cymevel.cobol.compiler.stmts.Display;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.DataItemReference;

public abstract class ConsoleWriteEmitter extends BaseEmitter {
    private static final String NEW_LINE = "Console.newLine();";
    private static final StringFormat WRITE_TEMPLATE = new StringFormat("Console.write({?});");
    private static final StringFormat NF_TEMPLATE = new StringFormat("NumberFormatter.format({?},{?},{?},{?})");

    public static void emit(JvmCode code, IStatement stmt) {
        Display d = (Display) stmt;
        for (AbstractOperand op : d.getArgs()) {
            if (op instanceof AbstractLiteral) {
                pushLiteral(code, (AbstractLiteral) op);
            } else {
                boolean hasMask = false;
                // Only a DataItemReference can carry a mask; any other operand counts as unmasked.
                if (op instanceof DataItemReference)
                    hasMask = ((DataItemReference) op).getDataItemDeclaration().getMask() != null;

                if (op.getMagnitude() == null || hasMask) {
                    com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD_ADDR(code, op);
                } else {
                    loadAndFormat(code, op);
                }
                Opcodes.CAST(code, VMType.STRING);
            }
            Opcodes.INJECT(code, WRITE_TEMPLATE);
        }
        if (!d.isDisplayFollows())
            Opcodes.INJECT(code, NEW_LINE);
    }

    private static void pushLiteral(JvmCode code, AbstractLiteral lit) {
        code.push(lit, VMType.STRING, Utils.quoteString(lit.toString()));
    }

    /**
     * Pushes the value, length, scale and flags in the order of NF_TEMPLATE's slots, then the
     * format call typed as a byte array; length starts at the magnitude's digit count.
     */
    private static void loadAndFormat(JvmCode code, AbstractOperand op) {
        Magnitude mag = op.getMagnitude();
        int flags = 0x0, length = mag.getDigits();
        // For the binary usages listed, length becomes the digit count BuiltIn gives for the
        // storage size those digits need; usages with no case keep the digit count.
        switch (op.getBuiltIn().getUsage()) {
            case BINARY_CHAR_SIGNED:
            case BINARY_CHAR_UNSIGNED:
            case BINARY_SHORT_SIGNED:
            case BINARY_SHORT_UNSIGNED:
            case BINARY_LONG_SIGNED:
            case BINARY_LONG_UNSIGNED:
            case BINARY_DOUBLE_SIGNED:
            case BINARY_DOUBLE_UNSIGNED:
            case COMP_4:
            case COMP_5:
            case COMP_X:
            case INDEX:
            case POINTER:
            case POINTER_32:
                length = BuiltIn.getDigitsBySize(BuiltIn.getSizeByDigits(length));
        }

        int scale = mag.getScale();
        // The first group adds nothing; every other kind except UNSIGNED_EBCDIC adds one to
        // length.
        switch (op.getBuiltIn()) {
            case UNSIGNED:
            case COMP_2_UNSIGNED_DECIMAL:
            case COMP_3_UNSIGNED:
            case COMP_3_UNSIGNED_VAX:
            case COMP_4_UNSIGNED:
            case COMP_4_UNSIGNED_SIGN_DROP:
            case COMP_5_UNSIGNED:
            case COMP_X_UNSIGNED:
            case COMP_5_UNSIGNED_SIGN_DROP:
            case COMP_6:
            case TRAILING_MBP:
                break;
            case UNSIGNED_EBCDIC:
                flags |= 0x8000;
                break;
            // These set 0x8000 and fall through to the next group's 0x1 and extra length, so an
            // item with length 5 after the first switch ends with flags 0x8001 and length 6.
            case TRAILING_EBCDIC:
            case TRAILING_EBCDIC_SIGN_ASCII:
            case TRAILING_SEP_EBCDIC:
                flags |= 0x8000;
                // fall through
            case TRAILING:
            case TRAILING_SIGN_EBCDIC:
            case TRAILING_ACU:
            case TRAILING_SEP:
                flags |= 0x1;
                length++;
                break;
            case LEADING_EBCDIC:
            case LEADING_EBCDIC_SIGN_ASCII:
            case LEADING_SEP_EBCDIC:
                flags |= 0x8000;
                flags |= 0x2;
                length++;
                break;
            // Any kind not listed gets 0x2 and one more length: a length of 3 gives flags 0x2 and
            // length 4.
            default:
                flags |= 0x2;
                length++;
        }

        com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, op);
        Opcodes.LOAD_CONST(code, length);
        Opcodes.LOAD_CONST(code, scale);
        Opcodes.LOAD_CONST(code, flags);
        Opcodes.INJECT(code, VMTypeEx.BYTE_ARRAY, NF_TEMPLATE);
    }
}
