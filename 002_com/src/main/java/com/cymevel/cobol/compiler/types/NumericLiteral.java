/*
 * Holds a numeric literal's source bytes, its magnitude and its decimal value. staticCast encodes
 * that value into a fresh byte array in the layout of a target built-in type by dispatching to the
 * Alpha, Display or CobolBigDecimal store routines, and wraps the result as a Literal in the
 * source codepage. Edited numeric targets yield null, and any unlisted type raises compiler
 * message 28. toString rebuilds a text form from the source bytes, with a leading sign for signed
 * magnitudes and a decimal point taken from the scale.
 */
package com.cymevel.cobol.compiler.types;

import com.cymevel.cobol.compiler.BuiltIn;
import com.cymevel.cobol.compiler.CompilerMessage;
import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Magnitude;
import com.cymevel.cobol.compiler.memory.Literal;
import com.cymevel.cobol.converters.Alpha;
import com.cymevel.cobol.converters.Display;
import com.cymevel.cobol.data.CobolBigDecimal;
import com.cymevel.cobol.data.LocalMemory;
import com.cymevel.cobol.exceptions.COBOLCompilerException;

public class NumericLiteral extends AbstractLiteral {

    private final Magnitude magnitude;
    private final CobolBigDecimal cobolBigDecimal;

    public CobolBigDecimal getCobolBigDecimal() {
        return cobolBigDecimal;
    }

    public NumericLiteral(ISourceReference sourceReference, Literal value, Magnitude magnitude, CobolBigDecimal cobolBigDecimal) {
        super(sourceReference, value);
        this.magnitude = magnitude;
        this.cobolBigDecimal = cobolBigDecimal;
    }

    @Override
    public Magnitude getMagnitude() {
        return magnitude;
    }

    @Override
    public BuiltIn getBuiltIn() {
        return BuiltIn.NUMERIC_LITERAL;
    }

    @Override
    public Literal staticCast(final BuiltIn builtIn, Magnitude magnitude, int size) {
        int scale;
        // Without a target magnitude, the size argument is replaced by the literal's own digit
        // count plus any positive scale; for example, 5 digits with scale 2 give 7 bytes.
        // Otherwise the caller's size is kept and only the scale comes from the target.
        if (magnitude == null) {
            size = this.magnitude.getDigits();
            scale = this.magnitude.getScale();
            if (scale > 0) {
                size += scale;
            }
        } else {
            scale = magnitude.getScale();
        }
        // Every store routine writes into this buffer through a LocalMemory at offset 0 over the
        // full size.
        byte[] data = new byte[size];
        switch (builtIn) {
            case ALPHA:
            case ALPHA_NUM:
                Alpha.storeAsCHA(cobolBigDecimal, size, scale, new LocalMemory(data), 0, size);
                break;
            case ALPHA_EBCDIC:
            case ALPHA_NUM_EBCDIC:
                Alpha.storeAsCHE(cobolBigDecimal, size, scale, new LocalMemory(data), 0, size);
                break;
            case UNSIGNED:
                Display.storeAsUA(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case UNSIGNED_EBCDIC:
                Display.storeAsUE(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case LEADING:
                Display.storeAsLA(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case LEADING_EBCDIC:
                Display.storeAsLE(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case LEADING_EBCDIC_ASCII:
                Display.storeAsLEA(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case LEADING_EBCDIC_SIGN:
                Display.storeAsLM(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case LEADING_EBCDIC_SIGN_A:
                Display.storeAsLMA(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case LEADING_SEP:
                Display.storeAsLSA(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case LEADING_SEP_EBCDIC:
                Display.storeAsLSE(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case TRAILING:
                Display.storeAsTA(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case TRAILING_EBCDIC:
                Display.storeAsTE(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case TRAILING_EBCDIC_ASCII:
                Display.storeAsTEA(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case TRAILING_EBCDIC_SIGN:
                Display.storeAsTM(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case TRAILING_EBCDIC_SIGN_A:
                Display.storeAsTMA(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case TRAILING_SEP:
                Display.storeAsTSA(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case TRAILING_SEP_EBCDIC:
                Display.storeAsTSE(cobolBigDecimal, new LocalMemory(data), 0, size, scale);
                break;
            case COMP_4:
                // COMP_4 targets are written as binary by the decimal value itself rather than by
                // a converter class.
                cobolBigDecimal.toBinary(new LocalMemory(data), 0, size, scale);
                break;
            case EDT_NUM_ASCII:
            case EDT_NUM_EBCDIC:
                // Edited numeric layouts have no static form here, so null is returned and callers
                // must check for it.
                return null;
            default:
                // Every other target type is rejected with compiler message 28, which references
                // this literal.
                throw new COBOLCompilerException(new CompilerMessage(28, this));
        }
        // The new literal keeps the codepage of the source literal, whatever the target encoding.
        return new Literal(getValue().getCodepage(), data);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // A sign character is written only for signed magnitudes, taken from the decimal value
        // rather than from the source bytes.
        if (magnitude.isSigned()) {
            sb.append(cobolBigDecimal.isNegative() ? '-' : '+');
        }

        byte[] bytes = getValue().getBytes();
        // For a scale of zero or above, this position is at or past the end, so no point is
        // printed. For example, 5 bytes with scale -2 put the point before index 3.
        int pointPosition = bytes.length + magnitude.getScale();
        for (int i = 0; i < bytes.length; i++) {
            if (i == pointPosition) {
                sb.append('.');
            }
            // Each source byte is cast straight to a char without codepage translation.
            sb.append((char) bytes[i]);
        }

        return sb.toString();
    }
}
