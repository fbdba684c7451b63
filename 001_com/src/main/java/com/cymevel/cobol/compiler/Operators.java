package com.cymevel.cobol.compiler;

/**
 * Arithmetic, relational and logical operators, with the shape of their intermediate results.
 */
public enum Operators {
    ADD(2), SUB(2), MUL(2), DIV(2), POW(2), NEG(1), POS(1),
    EQ(2), NE(2), LT(2), LE(2), GT(2), GE(2),
    AND(2), OR(2), NOT(1);

    private final int operandsCount;

    Operators(int operandsCount) {
        this.operandsCount = operandsCount;
    }

    public int getOperandsCount() {
        return operandsCount;
    }

    public static Magnitude intermediate(Operators operator, Magnitude... operands) {
        // MIN_VALUE never wins the Math.max of DIV, so the scale difference stands.
        return intermediate(operator, Integer.MIN_VALUE, operands);
    }

    /**
     * Magnitude of the intermediate result of operator applied to operands, as the generated code
     * computes it: operands of ADD, SUB and the comparisons are first aligned to the largest
     * scale, while MUL works on the unaligned values, so a product has the sum of the scales. A
     * quotient has the difference of the scales, or the decimals asked by the caller if more (the
     * division rescales its dividend for them). Any floating-point operand gives DOUBLE.
     *
     * @param maxDigits the precision asked by the caller (Integer.MIN_VALUE for none); for DIV, the
     *                  decimals asked of the quotient. Other results keep every digit all the
     *                  same: the operands are not rescaled here, so dropping digits would misstate
     *                  the value, and a result wider than 38 digits is computed as a
     *                  CobolBigDecimal anyway.
     */
    public static Magnitude intermediate(Operators operator, int maxDigits, Magnitude... operands) {
        boolean signed = false;
        int intDigits = 0;
        int scale = 0;
        for (Magnitude m : operands) {
            // A null operand is left out of the common shape; MUL and DIV need both operands.
            if (m == null) continue;
            if (m.isFloatingPoint()) return Magnitude.DOUBLE;
            signed |= m.isSigned();
            intDigits = Math.max(intDigits, m.getIntDigits());
            scale = Math.max(scale, m.getScale());
        }
        Magnitude lhs = operands.length > 0 ? operands[0] : null;
        Magnitude rhs = operands.length > 1 ? operands[1] : null;
        switch (operator) {
            case ADD:
                // One digit for the carry: 999 + 999 = 1998.
                intDigits++;
                break;
            case SUB:
                intDigits++;
                // A difference can be negative even when both operands are unsigned, as in 1 - 2.
                signed = true;
                break;
            case NEG:
                signed = true;
                break;
            case MUL:
                if (lhs != null && rhs != null) {
                    // Example: 2 integer digits with scale 1 times 4 integer digits with scale 2
                    // give 6 integer digits with scale 3.
                    intDigits = lhs.getIntDigits() + rhs.getIntDigits();
                    scale = lhs.getScale() + rhs.getScale();
                }
                break;
            case DIV:
                if (lhs != null && rhs != null) {
                    // Dividing by a value with decimals grows the integer part: 99 / 0.01 = 9900,
                    // so 2 + 2 integer digits.
                    intDigits = lhs.getIntDigits() + rhs.getScale();
                    // Example: dividend scale 4 and divisor scale 1 give scale 3; asking 5
                    // decimals gives 5.
                    scale = Math.max(lhs.getScale() - rhs.getScale(), maxDigits);
                }
                break;
            case POW:
                // The size of a power depends on the exponent's value: take the widest shape.
                intDigits = 38 - scale;
                signed = true;
                break;
            default:
                // Comparisons and logical operators: the common shape of the operands.
                break;
        }
        // At least one integer digit, even when every operand is all decimals (V99 + V99 gives 1
        // digit before the point).
        if (intDigits < 1) intDigits = 1;
        return new Magnitude(signed, intDigits + scale, scale);
    }
}
