/*
 * Emits Java source for a DISPLAY statement, writing each argument to Console in turn and ending
 * with Console.newLine() unless isDisplayFollows is set. Literals are written as quoted strings,
 * items with a magnitude go through NumberFormatter with a digit count, scale and flag word built
 * by loadAndFormat, and other items are loaded by address; non-literal values are then cast to
 * String before the write.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes;
import com.cymevel.cobol.compiler.emitters.jvm.core.VMTypeEx;
import com.cymevel.cobol.compiler.stmts.Display;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;

abstract public class ConsoleWriteEmitter extends BaseEmitter {
    private static final String NEW_LINE = "Console.newLine();";

    private static final StringFormat WRITE_TEMPLATE = new StringFormat("Console.write({?});");
    private static final StringFormat NF_TEMPLATE = new StringFormat("NumberFormatter.format({?},{?},{?},{?})");

    public static void emit(JvmCode sm, IStatement statement){
        Display stmt = (Display)statement;
        AbstractOperand[] args = stmt.getArgs();

        for(AbstractOperand op : args){
            if(op instanceof AbstractLiteral){
                pushLiteral(sm,(AbstractLiteral)op);
            }else{
                if(op.getMagnitude() != null)
                    loadAndFormat(sm,op);
                else
                    Opcodes.LOAD_ADDR(sm,op);
                // normalize to java.lang.String
                com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST(sm, VMType.STRING);
            }

            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(sm,WRITE_TEMPLATE);
        }

        // non-advancing option?
        if(!stmt.isDisplayFollows())
            com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(sm,NEW_LINE);
    }

    private static void pushLiteral(JvmCode sm, AbstractLiteral op){
            sm.push(op, VMType.STRING, Utils.quoteString(op.toString()));
    }

    private static void loadAndFormat(JvmCode sm,AbstractOperand op){
        Magnitude m = op.getMagnitude();
        int flags = 0;
        int digits = m.getDigits();
        int scale = m.getScale();

        // build the properties bit map
        switch (op.getBuiltIn()){
            case LEADING:
                flags|=2;
                digits++;
                break;
            case TRAILING:
                flags|=1;
                digits++;
                break;
            case LEADING_EBCDIC:
            case LEADING_EBCDIC_ASCII:
            case LEADING_SEP_EBCDIC:
                flags|=32768; // bit 15
            case LEADING_EBCDIC_SIGN:
            case LEADING_EBCDIC_SIGN_A:
            case LEADING_SEP:
            default:
                flags|=2;
                digits++;
                break;
            // Unsigned items keep their digit count; UNSIGNED_EBCDIC gives flags 32768 and
            // UNSIGNED gives 0.
            case UNSIGNED_EBCDIC:
                flags|=32768; // bit 15
            case UNSIGNED:
                flags|=0;
                break;
            // Example: 5 digits, scale 2 and TRAILING_SEP_EBCDIC give flags 32768|1 = 32769 and
            // digits 6.
            case TRAILING_EBCDIC:
            case TRAILING_EBCDIC_ASCII:
            case TRAILING_SEP_EBCDIC:
                flags|=32768; // bit 15
            case TRAILING_EBCDIC_SIGN:
            case TRAILING_EBCDIC_SIGN_A:
            case TRAILING_SEP:
                flags|=1;
                digits++;
                break;
        }

        // The value and three int constants fill NF_TEMPLATE's four slots, leaving one byte-array
        // snippet for emit to cast to String.
        Opcodes.LOAD(sm,op);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(sm,digits);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(sm,scale);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(sm,flags);
        com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(sm,VMTypeEx.BYTE_ARRAY,NF_TEMPLATE);
    }
}
