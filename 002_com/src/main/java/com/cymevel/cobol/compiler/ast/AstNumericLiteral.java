package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.CompilerMessage;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.NumericLiteral;
import com.cymevel.cobol.data.CobolBigDecimal;

/**
 * Syntax node for a numeric literal; the buffer size is taken from the ARITH option's digit count.
 */
public class AstNumericLiteral extends AstOperand {

    private static final Magnitude ZERO_MAG = new Magnitude(false, 1, 0);

    private NumericLiteral literal;

    protected AstNumericLiteral(Collector col, Token tk) {
        super(col, tk);
        literal = new NumericLiteral(getToken(), createLiteral("0"), ZERO_MAG,
            CobolBigDecimal.ZERO);
    }

    protected AstNumericLiteral(Collector col, Token tk, byte[] bytes,
        Magnitude mag, CobolBigDecimal decimal) {
        super(col, tk);
        literal = new NumericLiteral(getToken(), createLiteral(bytes), mag, decimal);
        // Literals longer than 18 digits are added to the context literal table.
        if (mag.getDigits() > 18)
            getContext().getLiterals().add(literal.getValue());
    }

    @Override
    public NumericLiteral getOperand() {
        return literal;
    }

    @Override
    public String toString() {
        return literal.toString();
    }

    private static AstNumericLiteral tooBig(Collector col, Token tk) {
        col.getContext().getConsole().write(new CompilerMessage(38, tk));
        return new AstNumericLiteral(col, tk);
    }

    public static AstNumericLiteral fromNL(Collector collector, Token sign, Token before, Token after) {
        final byte[] buf = new byte[collector.getContext().getARITH()
            .getArithOption().getDigits()];
        int ptr = 0;
        boolean negative = false;
        boolean signed = false;
        Token token = null;
        StringBuilder text = new StringBuilder();
        if (sign != null) {
            token = sign;
            signed = true;
            // Token kind MINUSCHAR is the minus sign
            negative = sign.kind == MINUSCHAR;
        }
        if (before != null) {
            if (token == null) token = before;
            text.append(before.image);
            char[] arr = before.image.toCharArray();
            // The integer part fills the buffer up to its size; more digits than that are reported
            // as too big.
            for (int i = 0, ii = arr.length; i < ii; ++i) {
                buf[ptr++] = (byte) arr[i];
                if (ptr >= buf.length) break;
            }
        }
        int scale = 0;
        // An integer part with more digits than the buffer holds is rejected. For example, an
        // 18-digit buffer given 19 integer digits.
        if (before != null && before.image.length() > buf.length) return tooBig(collector, token);
        if (after != null) {
            if (token == null) token = after;
            text.append(after.image);
            // The exponent is minus the number of fraction digits; "12.345" gives 5 digits and -3
            // -3.
            scale = -after.image.length();
            char[] arr = after.image.toCharArray();
            for (int i = 0, ii = arr.length; i < ii; ++i) {
                if (ptr >= buf.length) return tooBig(collector, token);
                buf[ptr++] = (byte) arr[i];
            }
        }
        // Digits are the text bytes of the token images, with no point kept between the two parts.
        CobolBigDecimal decimal = CobolBigDecimal.from(negative, buf, 0, ptr, scale);
        // The literal counts as signed only when an explicit sign token was given. Its magnitude
        // counts the fraction digits as a picture does, so "12.345" has scale 3.
        Magnitude mag = new Magnitude(signed, ptr, -scale);
        return new AstNumericLiteral(collector, token, Utils.getBytes(text.toString(),
            collector.getContext().getCodepage()), mag, decimal);
    }

    public static AstNumericLiteral fromNL(Collector collector, Token sign, Token before) {
        return fromNL(collector, sign, before, null);
    }

    public static AstNumericLiteral fromNL(Collector collector, Token before) {
        return fromNL(collector, null, before, null);
    }

    public static AstNumericLiteral fromHEX(Collector collector, Token tk) {
        try {
            // The first two characters of the image are skipped before the rest is converted. The
            // token image itself is overwritten with the decimal text.
            tk.image = Utils.hexToDec(tk.image.substring(2));
        } catch (NumberFormatException e) {
            // An unconvertible value becomes 0 and is reported with message 39.
            tk.image = "0";
            collector.getContext().getConsole()
                .write(new CompilerMessage(39, tk));
        }
        return fromNL(collector, null, tk, null);
    }
}
