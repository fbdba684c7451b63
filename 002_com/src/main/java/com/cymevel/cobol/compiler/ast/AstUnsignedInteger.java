/*
 * Turns a NUM or HEXNUM token into an int.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstUnsignedInteger extends AstNode {

    public AstUnsignedInteger(Collector collector, Token symbol) {
        super(collector, symbol);
    }

    public int getValue() {
        try {
            // HEXNUM images lose their first two characters before hex conversion; any other kind
            // falls through to unexpectedTokenException.
            switch ( getToken().kind ) {
                case NUM:
                    return Utils.toInt(getToken().image);
                case HEXNUM:
                    return Utils.hexToInt(getToken().image.substring(2));
            }
        }
        catch (NumberFormatException error){
            consoleWrite(16, getToken());
            return Integer.MAX_VALUE;
        }
        throw unexpectedTokenException(getToken());
    }
}
