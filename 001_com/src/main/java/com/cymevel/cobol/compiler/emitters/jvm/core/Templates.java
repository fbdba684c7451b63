/*
 * Holds the StringFormat patterns from which the emitters build Java source text; each {?} is a
 * slot filled by an operand's expression. SIMPLE templates use Java operators on primitives and
 * CBD templates call methods on an object value. ALPHA templates compare through Alpha.compare
 * with $SPACE$ as the third argument. Templates ending in a semicolon yield statements; the rest
 * yield expressions.
 */
package com.cymevel.cobol.compiler.emitters.jvm.core;

import com.cymevel.cobol.compiler.StringFormat;

public abstract class Templates {

    public static final StringFormat T_CAST = new StringFormat("({?}){?}");

    public static final StringFormat T_CBD_FROM_BINARY = new StringFormat("Binary.convert({?},{?})");
    public static final StringFormat T_CBD_TO_INT = new StringFormat("Binary.toInt({?},{?},{?},{?})");
    /**
     * Used by Promoted.STORE to narrow an INT128 value to a long, together with the three
     * constants that STORE pushes.
     */
    public static final StringFormat T_CBD_TO_LONG = new StringFormat("Binary.toLong({?},{?},{?},{?})");
    public static final StringFormat T_CBD_ARR = new StringFormat("CobolBigDecimal.from(false,{?},{?})");

    public static final StringFormat T_SIMPLE_ADD = new StringFormat("({?} + {?})");
    public static final StringFormat T_CBD_ADD = new StringFormat("{?}.add({?})");
    public static final StringFormat T_SIMPLE_SUB = new StringFormat("({?} - {?})");
    public static final StringFormat T_CBD_SUB = new StringFormat("{?}.subtract({?})");
    public static final StringFormat T_SIMPLE_MUL = new StringFormat("({?} * {?})");
    public static final StringFormat T_CBD_MUL = new StringFormat("{?}.multiply({?},{?})");
    /**
     * On int or long operands, Java division truncates toward zero: 7/2 gives 3 and -7/2 gives -3.
     */
    public static final StringFormat T_SIMPLE_DIV = new StringFormat("({?} / {?})");
    public static final StringFormat T_CBD_DIV = new StringFormat("{?}.divide({?},{?},{?})");
    public static final StringFormat T_CBD_DIV_REM = new StringFormat("{?}.divideWithReminder({?},{?},{?})");
    public static final StringFormat T_CBD_QUO = new StringFormat("{?}.getQuotient()");
    public static final StringFormat T_CBD_REM = new StringFormat("{?}.getRemainder()");
    public static final StringFormat T_CBD_POWER = new StringFormat("{?}.power({?})");

    public static final StringFormat T_CBD_ROUND = new StringFormat("{?}.round({?})");

    /**
     * Math.pow works in double, so the result is a double whatever the operand types.
     */
    public static final StringFormat T_SIMPLE_POWER = new StringFormat("Math.pow({?}, {?})");

    /**
     * The remainder takes the dividend's sign: -7 % 2 gives -1.
     */
    public static final StringFormat T_SIMPLE_MOD = new StringFormat("({?} % {?})");
    /**
     * The leading space keeps the result from joining a preceding minus into the -- operator, as
     * in a- -(b).
     */
    public static final StringFormat T_SIMPLE_NEG = new StringFormat(" -({?})");
    public static final StringFormat T_CBD_NEG = new StringFormat("{?}.negate()");

    public static final StringFormat T_SIMPLE_EQ = new StringFormat("({?}=={?})");
    /**
     * CBD and ALPHA comparisons turn a compare result into a boolean by testing it against 0 with
     * the same operator as the SIMPLE form.
     */
    public static final StringFormat T_CBD_EQ = new StringFormat("({?}.compare({?})==0)");
    public static final StringFormat T_ALPHA_EQ = new StringFormat("(Alpha.compare({?},{?},$SPACE$)==0)");

    public static final StringFormat T_SIMPLE_NE = new StringFormat("({?}!={?})");
    public static final StringFormat T_CBD_NE = new StringFormat("({?}.compare({?})!=0)");
    public static final StringFormat T_ALPHA_NE = new StringFormat("(Alpha.compare({?},{?},$SPACE$)!=0)");

    public static final StringFormat T_SIMPLE_LE = new StringFormat("({?}<={?})");
    public static final StringFormat T_CBD_LE = new StringFormat("({?}.compare({?})<=0)");
    public static final StringFormat T_ALPHA_LE = new StringFormat("(Alpha.compare({?},{?},$SPACE$)<=0)");

    public static final StringFormat T_SIMPLE_LT = new StringFormat("({?}<{?})");
    public static final StringFormat T_CBD_LT = new StringFormat("({?}.compare({?})<0)");
    public static final StringFormat T_ALPHA_LT = new StringFormat("(Alpha.compare({?},{?},$SPACE$)<0)");

    public static final StringFormat T_SIMPLE_GE = new StringFormat("({?}>={?})");
    public static final StringFormat T_CBD_GE = new StringFormat("({?}.compare({?})>=0)");
    public static final StringFormat T_ALPHA_GE = new StringFormat("(Alpha.compare({?},{?},$SPACE$)>=0)");

    public static final StringFormat T_SIMPLE_GT = new StringFormat("({?}>{?})");
    public static final StringFormat T_CBD_GT = new StringFormat("({?}.compare({?})>0)");
    public static final StringFormat T_ALPHA_GT = new StringFormat("(Alpha.compare({?},{?},$SPACE$)>0)");

    public static final StringFormat T_BOOL_AND = new StringFormat("({?}&&{?})");
    public static final StringFormat T_BOOL_OR = new StringFormat("({?}||{?})");
    public static final StringFormat T_BOOL_NOT = new StringFormat("!{?}");


    /**
     * These have no enclosing parentheses, unlike the arithmetic ones, so the surrounding text
     * decides precedence.
     */
    public static final StringFormat T_BITWISE_OR = new StringFormat("{?}|{?}");
    public static final StringFormat T_BITWISE_AND = new StringFormat("{?}&{?}");
    public static final StringFormat T_SHIFT_LEFT = new StringFormat("{?}<<{?}");
    /**
     * The >> operator is an arithmetic shift that copies the sign bit, which the sign extension in
     * Promoted.STORE relies on.
     */
    public static final StringFormat T_SHIFT_RIGHT = new StringFormat("{?}>>{?}");

    /**
     * Multiplication binds before the addition, giving first + second * third.
     */
    public static final StringFormat T_SUBSCRIPT_MODIFIER = new StringFormat("{?}+{?}*{?}");
    public static final StringFormat T_REF_MODIFIER_ADD = new StringFormat("{?}+{?}");
    public static final StringFormat T_REF_MODIFIER_SUB = new StringFormat("{?}-{?}");

    public static final StringFormat T_RUNTIME_EXCEPTION = new StringFormat("throw new COBOLRuntimeException({?});");


    /**
     * Masking with 0xFF makes a byte of -1 read as 255; the signed form below keeps -1.
     */
    public static final StringFormat T_MEM_GET_UNSIGNED_BYTE = new StringFormat("({?}.get({?}) & 0xFF)");
    public static final StringFormat T_MEM_GET_SIGNED_BYTE = new StringFormat("{?}.get({?})");
    /**
     * The value is cast to byte, so only its low 8 bits are written: 300 stores 44.
     */
    public static final StringFormat T_MEM_PUT_BYTE = new StringFormat("{?}.put({?},(byte)({?}));");

    /**
     * Three comma-separated expressions, which form consecutive arguments when placed in a call;
     * see Functions.f_wrap_as_address.
     */
    public static final StringFormat T_ADDRESS = new StringFormat("{?},{?},{?}");

    public static final StringFormat T_STORE_RETURN_CODE = new StringFormat("$RUT$.storeReturnCode({?});");
    /**
     * A plain String rather than a StringFormat, since the call takes no operand.
     */
    public static final String T_RETRIEVE_RETURN_CODE = "$RUT$.retrieveReturnCode()";

}
