package com.cymevel.cobol.compiler;

/**
 * Numeric shape: sign, total digits and scale. Negative digit counts mark floating types: -1 for
 * float and -2 for double (see VMType.from(Magnitude)).
 */
public class Magnitude {

    public static final Magnitude FLOAT = new Magnitude(true, -1, 0);
    public static final Magnitude DOUBLE = new Magnitude(true, -2, 0);

    private final boolean signed;
    private final int digits;
    private final int scale;

    public Magnitude(boolean signed, int digits) {
        this(signed, digits, 0);
    }

    public Magnitude(boolean signed, int digits, int scale) {
        this.signed = signed;
        this.digits = digits;
        this.scale = scale;
    }

    public boolean isSigned() {
        return signed;
    }

    public int getDigits() {
        return digits;
    }

    public int getScale() {
        return scale;
    }

    public int getIntDigits() {
        // Example: 7 digits with scale 2 give 5 integer digits. The result is meaningless for the
        // floating types.
        return digits - scale;
    }

    public boolean isFloatingPoint() {
        return digits < 0;
    }

    public boolean isFixedPoint() {
        // A negative scale also counts as fixed point.
        return !isFloatingPoint() && scale != 0;
    }

    public boolean isInteger() {
        return !isFloatingPoint() && scale == 0;
    }

    public Magnitude removeSign() {
        return signed ? new Magnitude(false, digits, scale) : this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Magnitude)) return false;
        Magnitude m = (Magnitude) o;
        return signed == m.signed && digits == m.digits && scale == m.scale;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal magnitudes hash alike.
        return (digits * 31 + scale) * 2 + (signed ? 1 : 0);
    }

    @Override
    public String toString() {
        // Example: signed, 7 digits, scale 2 prints S7,2.
        return (signed ? "S" : "") + digits + "," + scale;
    }
}
