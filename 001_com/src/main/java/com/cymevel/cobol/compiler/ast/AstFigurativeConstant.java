/*
 * Builds the literal for a figurative constant in the constructor. The token kind chooses a
 * one-byte value, the context chooses the ASCII or EBCDIC form where the two differ, and the
 * result is wrapped as a FigurativeConstant and added to the context's literals.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Context;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.FigurativeConstant;

public class AstFigurativeConstant extends AstOperand {

    /**
     * HIGH_VALUE and LOW_VALUE have one form for both character sets; the other constants come in
     * ASCII and EBCDIC pairs.
     */
    private static final byte[] LOW_VALUE = new byte[]{0x00};

    private static final byte[] SPACE_ASCII = new byte[]{0x20};

    private static final byte[] SPACE_EBCDIC = new byte[]{0x40};

    private static final byte[] APOS_ASCII = new byte[]{0x27};

    private static final byte[] APOS_EBCDIC = new byte[]{0x7d};

    private static final byte[] QUOTE_ASCII = new byte[]{0x22};

    private static final byte[] QUOTE_EBCDIC = new byte[]{0x7f};

    private static final byte[] ZERO_ASCII = new byte[]{0x30};

    private static final byte[] ZERO_EBCDIC = new byte[]{-16};

    private static final byte[] HIGH_VALUE = new byte[]{-1};

    private FigurativeConstant operand;

    @Override
    public AbstractOperand getOperand() {
        return operand;
    }

    /**
     * Each call makes a new literal from the given bytes and tags it with this node's token.
     */
    protected FigurativeConstant create(final byte[] bytes) {
        return new FigurativeConstant(getToken(), createLiteral(bytes));
    }

    public AstFigurativeConstant(final Collector collector, final Token token) {
        super(collector, token);

        switch (token.kind) {
            case 371:
            case 372:
                operand = create(HIGH_VALUE);
                break;
            case 453:
            case 454:
                operand = create(LOW_VALUE);
                break;
            case 575:
            case 576:
                final Context context = getContext();
                // The quote constant follows the quote-character directive: an apostrophe setting
                // gives the APOS bytes and any other setting gives the QUOTE bytes, each in the
                // context's character set.
                if (context.getDirectives().getQuoteChar() == '\'') {
                    operand = create(context.isAscii() ? APOS_ASCII : APOS_EBCDIC);
                } else {
                    operand = create(context.isAscii() ? QUOTE_ASCII : QUOTE_EBCDIC);
                }
                break;
            case 694:
            case 696:
                operand = create(getContext().isAscii() ? SPACE_ASCII : SPACE_EBCDIC);
                break;
            case 832:
            case 834:
            case 835:
                operand = create(getContext().isAscii() ? ZERO_ASCII : ZERO_EBCDIC);
                break;
            default:
                consoleWrite(51 /*illegal token*/, token, token.image);
        }

        // The value is registered with the context as soon as the node is constructed, before any
        // validate or walk.
        getContext().getLiterals().add(operand.getValue());
    }

}
