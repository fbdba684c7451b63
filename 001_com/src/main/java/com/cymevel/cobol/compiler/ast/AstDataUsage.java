/*
 * Maps a USAGE clause token to a DataUsage value each time getDataUsage is called; the result is
 * not cached. The signed flag given at construction matters only for four binary kinds, and one
 * kind also depends on the context's P64 setting.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.DataUsage;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstDataUsage extends AstNode {

    private final boolean signedClause;

    /**
     * Without an explicit flag the usage counts as not signed, so the binary kinds give their
     * unsigned variant.
     */
    public AstDataUsage(final Collector collector, final Token token) {
        this(collector, token, false);
    }

    public AstDataUsage(final Collector collector, final Token token, final boolean signedClause) {
        super(collector, token);
        this.signedClause = signedClause;
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public DataUsage getDataUsage() {
        // Several token kinds share one usage: for example, kinds 144, 154 and 528 all give
        // COMP_3, and kinds 69, 140 and 150 give COMP.
        switch (getToken().kind) {
            case 70:
                // Kinds 70, 73, 72 and 71 choose the signed or unsigned variant from signedClause;
                // for example, kind 72 with the flag set gives BINARY_LONG_SIGNED.
                return signedClause ? DataUsage.BINARY_CHAR_SIGNED : DataUsage.BINARY_CHAR_UNSIGNED;
            case 73:
                return signedClause ? DataUsage.BINARY_SHORT_SIGNED : DataUsage.BINARY_SHORT_UNSIGNED;
            case 72:
                return signedClause ? DataUsage.BINARY_LONG_SIGNED : DataUsage.BINARY_LONG_UNSIGNED;
            case 71:
                return signedClause ? DataUsage.BINARY_DOUBLE_SIGNED : DataUsage.BINARY_DOUBLE_UNSIGNED;
            case 74:
                return DataUsage.BIT;
            case 113:
                return DataUsage.CHARACTER;
            case 142:
            case 152:
                return DataUsage.COMP_1;
            case 143:
            case 153:
                return DataUsage.COMP_2;
            case 144:
            case 154:
            case 528:
                return DataUsage.COMP_3;
            case 145:
            case 155:
                return DataUsage.COMP_4;
            case 146:
            case 156:
                return DataUsage.COMP_5;
            case 147:
            case 157:
                return DataUsage.COMP_6;
            case 148:
            case 158:
                return DataUsage.COMP_X;
            case 69:
            case 140:
            case 150:
                return DataUsage.COMP;
            case 160:
                return DataUsage.CONDITION_VALUE;
            case 215:
                return DataUsage.DECIMAL;
            case 236:
            case 237:
                return DataUsage.DISPLAY;
            case 344:
                return DataUsage.FLOAT_LONG;
            case 345:
                return DataUsage.FLOAT_SHORT;
            case 384:
                return DataUsage.INDEX;
            case 476:
                return DataUsage.NATIONAL;
            case 502:
                return DataUsage.OBJECT;
            case 542:
                // With P64 set in the context this gives POINTER, otherwise POINTER_32, while kind
                // 543 gives POINTER_32 either way.
                return getContext().getP64().isSet() ? DataUsage.POINTER : DataUsage.POINTER_32;
            case 543:
                return DataUsage.POINTER_32;
            case 708:
                return DataUsage.STRING;
            default:
                // An unknown kind is reported through unsupportedFeature on every call, and
                // DISPLAY is returned so callers still get a usage.
                unsupportedFeature(getToken());
                return DataUsage.DISPLAY;
        }
    }

}
