/*
 * Describes an operand by its memory chunk, built-in and magnitude, with static helpers that
 * classify it as numeric, integer, fixed point or floating point. An operand counts as numeric
 * only when it is non-null and has a magnitude, and each narrower test requires that first, so
 * every OtherThan helper returns true for null.
 */
package com.cymevel.cobol.compiler;

import com.cymevel.cobol.compiler.memory.IChunk;

public interface IOperand {
    
    IChunk      getChunk    ();
    BuiltIn     getBuiltIn  ();
    Magnitude   getMagnitude();

    /**
     * Null-safe: a null operand or a null magnitude gives false instead of throwing.
     */
    public static boolean isNumeric(IOperand operand) {
        return operand != null && operand.getMagnitude() != null;
    }

    public static boolean isOtherThanNumeric(IOperand operand) {
        return !isNumeric(operand);
    }

    public static boolean isInteger(IOperand operand) {
        return isNumeric(operand) && operand.getMagnitude().isInteger();
    }

    public static boolean isOtherThanInteger(IOperand operand) {
        return !isInteger(operand);
    }

    public static boolean isFixedPoint(IOperand operand) {
        return isNumeric(operand) && operand.getMagnitude().isFixedPoint();
    }

    public static boolean isOtherThanFixedPoint(IOperand operand) {
        return !isFixedPoint(operand);
    }

    public static boolean isFloatingPoint(IOperand operand) {
        return isNumeric(operand) && operand.getMagnitude().isFloatingPoint();
    }

    public static boolean isOtherThanFloatingPoint(IOperand operand) {
        return !isFloatingPoint(operand);
    }
}
