package com.cymevel.cobol.compiler.emitters.jvm.core;

import com.cymevel.cobol.compiler.StringFormat;

/**
 * Each template fills its {?} placeholders in order from the signature given in its comment, so
 * reordering a signature changes the generated Java.
 */
abstract public class Templates {
    /**
     * Signature: (targetType, source).
     */
    public static final StringFormat T_CAST = new StringFormat("({?}){?}");

    /**
     * Signature: (longValue,magnitude).
     */
    public static final StringFormat T_CBD_FROM = new StringFormat("CobolBigDecimal.from({?},{?})");

    /**
     * Signature: (convertorName, digits, scale, sign).
     */
    public static final StringFormat T_CBD_TO = new StringFormat("{?}.to{?}({?},{?})");

    /**
     * Signature: (value, magnitude).
     */
    public static final StringFormat T_CBD_ARR = new StringFormat("CobolBigDecimal.from(false,{?},{?})");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_SIMPLE_ADD = new StringFormat("({?} + {?})");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_CBD_ADD = new StringFormat("{?}.add({?})");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_SIMPLE_SUB = new StringFormat("({?} - {?})");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_CBD_SUB = new StringFormat("{?}.subtract({?})");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_SIMPLE_MUL = new StringFormat("({?} * {?})");

    /**
     * Signature: (op1,op2,op3).
     */
    public static final StringFormat T_CBD_MUL = new StringFormat("{?}.multiply({?},{?})");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_SIMPLE_DIV = new StringFormat("({?} / {?})");

    /**
     * Signature: (op1,op2,truncate,divByZero).
     */
    public static final StringFormat T_CBD_DIV = new StringFormat("{?}.divide({?},{?},{?})");

    /**
     * Signature: (op1,op2,op3,divByZero).
     */
    public static final StringFormat T_CBD_DIV_REM = new StringFormat("{?}.divideWithReminder({?},{?},{?})");

    /**
     * Signature: (op1). Gets the quotient of a previous DIV operation.
     */
    public static final StringFormat T_CBD_QUO = new StringFormat("{?}.getQuotient()");

    /**
     * Signature: (op1). Gets the remainder of a previous DIV operation.
     */
    public static final StringFormat T_CBD_REM = new StringFormat("{?}.getReminder()");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_SIMPLE_MOD = new StringFormat("({?} % {?})");

    /**
     * Signature: (source).
     */
    public static final StringFormat T_SIMPLE_NEG = new StringFormat(" -({?})");

    /**
     * Signature: (source).
     */
    public static final StringFormat T_CBD_NEG = new StringFormat("{?}.negate()");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_SIMPLE_EQ = new StringFormat("({?}=={?})");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_CBD_EQ = new StringFormat("({?}.compare({?})==0)");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_ALPHA_EQ = new StringFormat("(Alpha.compare({?},{?},$SPACE$)==0)");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_SIMPLE_NE = new StringFormat("({?}!={?})");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_CBD_NE = new StringFormat("({?}.compare({?})!=0)");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_ALPHA_NE = new StringFormat("(Alpha.compare({?},{?},$SPACE$)!=0)");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_SIMPLE_LE = new StringFormat("({?}<={?})");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_CBD_LE = new StringFormat("({?}.compare({?})<=0)");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_ALPHA_LE = new StringFormat("(Alpha.compare({?},{?},$SPACE$)<=0)");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_SIMPLE_LT = new StringFormat("({?}<{?})");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_CBD_LT = new StringFormat("({?}.compare({?})<0)");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_ALPHA_LT = new StringFormat("(Alpha.compare({?},{?},$SPACE$)<0)");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_SIMPLE_GE = new StringFormat("({?}>={?})");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_CBD_GE = new StringFormat("({?}.compare({?})>=0)");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_ALPHA_GE = new StringFormat("(Alpha.compare({?},{?},$SPACE$)>=0)");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_SIMPLE_GT = new StringFormat("({?}>{?})");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_CBD_GT = new StringFormat("({?}.compare({?})>0)");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_ALPHA_GT = new StringFormat("(Alpha.compare({?},{?},$SPACE$)>0)");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_BOOL_AND = new StringFormat("({?}&&{?})");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_BOOL_OR = new StringFormat("({?}||{?})");

    /**
     * Signature: (op1).
     */
    public static final StringFormat T_BOOL_NOT = new StringFormat("!{?}");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_BITWISE_OR = new StringFormat("{?}|{?}");

    /**
     * Signature: (op1,op2).
     */
    public static final StringFormat T_BITWISE_AND = new StringFormat("{?}&{?}");

    /**
     * Signature: (index, base, elementLength).
     */
    public static final StringFormat T_SUBSCRIPT_MODIFIER = new StringFormat("{?}+{?}*{?}");

    /**
     * Signature: (startIndex, base).
     */
    public static final StringFormat T_REF_MODIFIER_ADD = new StringFormat("{?}+{?}");

    /**
     * Signature: (lengthValue, base).
     */
    public static final StringFormat T_REF_MODIFIER_SUB = new StringFormat("{?}-{?}");

    /**
     * Signature: (msg).
     */
    public static final StringFormat T_RUNTIME_EXCEPTION = new StringFormat("throw new COBOLRuntimeException({?});");

    /**
     * Signature: (advIndex, offset).
     */
    public static final StringFormat T_MEM_GET_UNSIGNED_BYTE = new StringFormat("({?}.get({?}) & 0xFF)");

    /**
     * Signature: (advIndex, offset).
     */
    public static final StringFormat T_MEM_GET_SIGNED_BYTE = new StringFormat("{?}.get({?})");

    /**
     * Signature: ($buffer, bufferIndex, byte).
     */
    public static final StringFormat T_MEM_PUT_BYTE = new StringFormat("{?}.put({?},(byte)({?}));");

    /**
     * Signature: (VM chunk index, region OBJ, bufferOp region offset).
     */
    public static final StringFormat T_ADDRESS = new StringFormat("{?},{?},{?}");
}
