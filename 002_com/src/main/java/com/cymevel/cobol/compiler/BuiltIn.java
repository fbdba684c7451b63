/*
 * Lists the COBOL data types known to the compiler, each with a DataUsage, a lowercase type name
 * and a short code name. It maps JVM value types to these types, and converts between a byte size
 * and the number of decimal digits that size holds, using two lookup tables whose inputs are
 * clamped to their ends. A main method prints the sizes and digit counts produced by a bit-count
 * formula, so they can be compared with the tables.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.emitters.IVMType;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;

import java.util.HashMap;

public enum BuiltIn {
    /**
     * Several constants share one usage and name and differ only in code name. For example, ALPHA
     * and ALPHA_EBCDIC both give DISPLAY and "alphabetic", but their code names are "CHA" and
     * "CHE".
     */
    ALPHA(DataUsage.DISPLAY, "alphabetic", "CHA"),
    ALPHA_EBCDIC(DataUsage.DISPLAY, "alphabetic", "CHE"),

    ALPHA_NUM(DataUsage.DISPLAY, "alphanumeric", "CHA"),
    ALPHA_NUM_EBCDIC(DataUsage.DISPLAY, "alphanumeric", "CHE"),

    NATIONAL(DataUsage.DISPLAY, "national", "NAT"),

    UNSIGNED(DataUsage.DISPLAY, "numeric-unsigned", "UA"),
    UNSIGNED_EBCDIC(DataUsage.DISPLAY, "numeric-unsigned", "UE"),

    LEADING(DataUsage.DISPLAY, "leading-signed", "LA"),
    LEADING_EBCDIC(DataUsage.DISPLAY, "leading-signed", "LE"),
    LEADING_EBCDIC_ASCII(DataUsage.DISPLAY, "leading-signed", "LEA"),
    LEADING_EBCDIC_SIGN(DataUsage.DISPLAY, "leading-signed", "LM"),
    LEADING_EBCDIC_SIGN_A(DataUsage.DISPLAY, "leading-signed", "LMA"),

    LEADING_SEP(DataUsage.DISPLAY, "leading-separated", "LSA"),
    LEADING_SEP_EBCDIC(DataUsage.DISPLAY, "leading-separated", "LSE"),

    TRAILING(DataUsage.DISPLAY, "trailing-signed", "TA"),
    TRAILING_EBCDIC(DataUsage.DISPLAY, "trailing-signed", "TE"),
    TRAILING_EBCDIC_ASCII(DataUsage.DISPLAY, "trailing-signed", "TEA"),
    TRAILING_EBCDIC_SIGN(DataUsage.DISPLAY, "trailing-signed", "TM"),
    TRAILING_EBCDIC_SIGN_A(DataUsage.DISPLAY, "trailing-signed", "TMA"),

    TRAILING_SEP(DataUsage.DISPLAY, "trailing-separated", "TSA"),
    TRAILING_SEP_EBCDIC(DataUsage.DISPLAY, "trailing-separated", "TSE"),

    COMP_1(DataUsage.COMP_1, "comp-1", "FLT"),

    COMP_2(DataUsage.COMP_2, "comp-2", "DBL"),
    /**
     * COMP_2_ACU has the same usage as COMP_2, so is(DataUsage.COMP_2) is true for both. Only the
     * code name tells them apart.
     */
    COMP_2_ACU(DataUsage.COMP_2, "comp-2", "CMP2_ACU"),

    COMP_3(DataUsage.COMP_3, "comp-3", "CMP3"),

    COMP_4(DataUsage.COMP_4, "comp-4", "CMP4"),

    COMP_5(DataUsage.COMP_5, "comp-5", "CMP5"),
    COMP_5_IBM(DataUsage.COMP_5, "comp-5", "CMP5_IBM"),

    COMP_X(DataUsage.COMP_X, "comp-x", "CMPX"),

    COMP_6(DataUsage.COMP_6, "comp-6", "CMP6"),

    EDT_NUM_ASCII(DataUsage.DISPLAY, "numeric-edited", "EDTNA"),
    EDT_NUM_EBCDIC(DataUsage.DISPLAY, "numeric-edited", "EDTNE"),

    /**
     * From here down to STRING the code name is the empty string.
     */
    BINARY_CHAR(DataUsage.BINARY_CHAR, "binary-char", ""),
    BINARY_SHORT(DataUsage.BINARY_SHORT, "binary-short", ""),
    BINARY_LONG(DataUsage.BINARY_LONG, "binary-long", ""),
    BINARY_DOUBLE(DataUsage.BINARY_DOUBLE, "binary-double", ""),

    FLOAT_SHORT(DataUsage.FLOAT_SHORT, "float-short", ""),
    FLOAT_DOUBLE(DataUsage.FLOAT_LONG, "float-double", ""),

    CONDITION_VALUE(DataUsage.CONDITION_VALUE, "condition-value", ""),
    OBJECT_REF(DataUsage.OBJECT, "object-reference", ""),

    CHARACTER(DataUsage.CHARACTER, "character", ""),
    DECIMAL(DataUsage.DECIMAL, "decimal", ""),
    STRING(DataUsage.STRING, "string", ""),

    /* literal-constant types */
    BOOLEAN_LITERAL("boolean-literal", "LIT"),
    /**
     * Literal and intermediate constants use the two-argument constructor, so their usage is null.
     * getUsage returns null for them, and is(...) is true only when called with null.
     */
    NUMERIC_LITERAL("numeric-literal", "LIT"),
    STRING_LITERAL("string-literal", "LIT"),

    INTERMEDIATE_CONDITION("intermediate-condition", ""),
    INTERMEDIATE_RESULT("intermediate-result", ""),

    ;

    /* Map for coercion of java built-ins to cobol built-ins */
    private static final HashMap<IVMType, BuiltIn> managedMap = new HashMap<>();

    static {
        // from() returns OBJECT_REF for any VM type not put here, so only these types get a more
        // specific built-in.
        managedMap.put(VMType.INT8, BINARY_CHAR);
        managedMap.put(VMType.INT16, BINARY_SHORT);
        managedMap.put(VMType.INT32, BINARY_LONG);
        managedMap.put(VMType.INT64, BINARY_DOUBLE);
        // The 128-bit integer type maps to DECIMAL, not to a binary type.
        managedMap.put(VMType.INT128, DECIMAL);
        managedMap.put(VMType.FLOAT32, FLOAT_SHORT);
        managedMap.put(VMType.FLOAT64, FLOAT_DOUBLE);
        managedMap.put(VMType.BOOLEAN, CONDITION_VALUE);
        managedMap.put(VMType.CHAR, CHARACTER);
        managedMap.put(VMType.STRING, STRING);
        managedMap.put(VMType.OBJECT, OBJECT_REF);
    }

    /** Max number of digits that we can store in a register of the ISA. */
    public static final int MAX_DIGITS = 38;
    /** Max number of bytes that we can store in a register of the ISA. */
    public static final int MAX_SIZE = 16;
    /** Max number of digits that can be promoted into a register of the ISA. */
    public static final int MAX_PROMOTABLE_DIGITS = 18;

    /**
     * Number of digits held by a memory of a given size.
     * <p>
     * Entry [n] returns the number of digits that fit in 'n' bytes.
     */
    private static final int[] digitsBySize = new int[] {
            0,
            3,
            5,
            8,
            10,
            13,
            15,
            17,
            20,
            22,
            25,
            27,
            29,
            32,34,37,
            39
    };

    /**
     * Get number of digits supported by a given size.
     * @param size size in bytes.
     */
    public static int getDigitsBySize(int size) {
        // Sizes below 1 give 0 and sizes above 16 are clamped. For example, getDigitsBySize(20)
        // returns digitsBySize[16], which is 39, and getDigitsBySize(2) returns 5.
        if (size < 1) return digitsBySize[0];
        if (size > MAX_SIZE) return digitsBySize[MAX_SIZE];

        return digitsBySize[size];
    }

    /**
     * Size in bytes of memory that holds a number of digits.
     */
    private static final int[] sizeByDigits = new int[] {
            0,  // zero size when 0 digits
            1,  // 1..2
            1,
            2,  // 3..4
            2,
            3,  // 5..7
            3,
            3,
            4,  // 8..9
            4,
            5,  // 10..12
            5,
            5,
            6,  // 13..14
            6,
            7,  // 15..16
            7,
            8,                  // 17..19
            8,
            8,
            9,  // 20..21
            9,
            10, // 22..24
            10,
            10,
            11, // 25..26
            11,
            12, // 27..28
            12,
            13, // 29..31
            13,
            13,
            14, // 32..33
            14,
            15, // 34..36
            15,
            15,
            16, // 37..38
            16,
    };


    /**
     * Get size required for a given number of digits.
     * @param digits number of digits.
     */
    public static int getSizeByDigits(int digits) {
        // Digit counts outside 1..38 are clamped. For example, getSizeByDigits(-3) returns 0,
        // getSizeByDigits(5) returns 3, and getSizeByDigits(40) returns sizeByDigits[38], which is
        // 16.
        if (digits < 1) return sizeByDigits[0];
        if (digits > MAX_DIGITS) return sizeByDigits[MAX_DIGITS];

        return sizeByDigits[digits];
    }


    /**
     * Null for the literal and intermediate constants, which are built by the two-argument
     * constructor.
     */
    private final DataUsage usage;
    private final String name;
    private final String codeName;

    /**
     * Return the DataUsage associated to this built-in.
     */
    public DataUsage getUsage() {
        return usage;
    }

    public boolean is(DataUsage usage) {
        // Compares by identity, which is enough because DataUsage values are compared as enum
        // constants here.
        return this.usage == usage;
    }

    public String getName() {
        return name;
    }

    public String getCodeName() {
        return codeName;
    }

    BuiltIn(String name, String codeName) {
        this.usage = null;
        this.name = name;
        this.codeName = codeName;
    }

    BuiltIn(DataUsage usage, String name, String codeName) {
        this.usage = usage;
        this.name = name;
        this.codeName = codeName;
    }

    /**
     * The lookup is an exact key match in managedMap. A null type or any unmapped type falls back
     * to OBJECT_REF, so this method never returns null.
     */
    public static BuiltIn from(IVMType type) {
        BuiltIn managed = managedMap.get(type);
        if (managed == null)
            return BuiltIn.OBJECT_REF;

        return managed;
    }

    /**
     * Prints a bytes value for each digit count from 1 to 38, then a digits value for each byte
     * length up to the last bytes value, so both can be checked against sizeByDigits and
     * digitsBySize.
     */
    public static void main(String[] args) {
        /*
         * Used for debugging and testing comp-* bytes necessary for digits calculation.
         */

        System.out.print("digits to bytes: ");
        int bytes = 0;
        for (int digits = 1; digits <= MAX_DIGITS; digits++) {
            // 3402/1024 is close to log2(10), so this counts the bits needed for the digits, adds
            // one bit, then rounds up to whole bytes. For 4 digits: 4*3402 = 13608, shifted right
            // by 10 gives 13, and (13+1+7)/8 = 2, which matches sizeByDigits[4].
            bytes = ((digits * 3402 >>> 10) + 1 + 7) / 8;
            System.out.print(bytes + " ");
        }
        System.out.println();

        System.out.print("bytes to digits: ");
        // bytes still holds the value from the last iteration, digits = 38: 38*3402 = 129276,
        // shifted right by 10 gives 126, and (126+8)/8 = 16. So this loop runs over 1..16.
        for (int byteLen = 1; byteLen <= bytes; byteLen++) {
            // Inverts the formula above with integer division. For 2 bytes: 2*8*1024 = 16384,
            // 16384/3402 = 4, plus 1 gives 5, which matches digitsBySize[2].
            int digits = byteLen * 8 * 1024 / 3402 + 1;
            System.out.print(digits + " ");
        }
        System.out.println();
    }
}
