/*
 * Wraps a literal's bytes in a StringLiteral operand and records its value in the context's
 * literal list. The constructor is protected; four factories check the token kind and differ in
 * how they take the bytes from the token image.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.StringLiteral;

public class AstStringLiteral extends AstOperand {

    private StringLiteral stringLiteral;

    @Override
    public StringLiteral getOperand() {
        return stringLiteral;
    }

    @Override
    public String toString() {
        // Puts quotes back around the literal's text.
        return Utils.quoteString(stringLiteral.toString());
    }

    protected AstStringLiteral(Collector collector, Token symbol, byte[] bytes) {
        super(collector, symbol);

        stringLiteral = new StringLiteral(getToken(), createLiteral(bytes));
        getContext().getLiterals().add(stringLiteral.getValue());
    }

    /**
     * Removes the quotes and encodes the text with the context's code page.
     */
    public static AstStringLiteral fromSTR(Collector collector, Token str) {
        if (str.kind != QUOTEDSTRING) {
            throw unexpectedTokenException(str);
        }
        return new AstStringLiteral(
            collector,
            str,
            Utils.getBytes(
                Utils.unquoteString(str.image),
                collector.getContext().getCodepage()
            )
        );
    }

    /**
     * Drops the first character of the image, unquotes the rest and converts its hex digits to
     * bytes.
     */
    public static AstStringLiteral fromHEX(Collector collector, Token hex) {
        if (hex.kind != HEXSTRING) {
            throw unexpectedTokenException(hex);
        }
        return new AstStringLiteral(
            collector,
            hex,
            Utils.hexToByteArray(
                Utils.unquoteString(hex.image.substring(1))
            )
        );
    }

    /**
     * Also expects a quoted-string token, but encodes the whole image as written, without
     * unquoting.
     */
    public static AstStringLiteral fromPIC(Collector collector, Token pic) {
        if (pic.kind != QUOTEDSTRING) {
            throw unexpectedTokenException(pic);
        }
        return new AstStringLiteral(
            collector,
            pic,
            Utils.getBytes(
                pic.image,
                collector.getContext().getCodepage()
            )
        );
    }

    /**
     * Accepts any token kind except a quoted string and encodes the image unchanged.
     */
    public static AstStringLiteral fromIDENTIFIER(Collector collector, Token identifier) {
        if (identifier.kind == QUOTEDSTRING) {
            throw unexpectedTokenException(identifier);
        }
        return new AstStringLiteral(
            collector,
            identifier,
            Utils.getBytes(
                identifier.image,
                collector.getContext().getCodepage()
            )
        );
    }
}
