/*
 * Keeps a symbol name taken from its token and validates it as dot-separated parts, reporting
 * message 10 if any part is judged a bad Java identifier.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstPublicSymbol extends AstNode {

    private String symbol;

    public String getSymbol() {
        return symbol;
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public AstPublicSymbol(Collector collector, Token symbol) {
        super(collector, symbol);
        // Quoted literals (kind QUOTEDSTRING) lose their quotes; plain words are kept as written.
        this.symbol = symbol.kind == QUOTEDSTRING? Utils.unquoteString(symbol.image): symbol.image;
    }

    @Override
    public void validate() {
        String[] components = symbol.split("\\.");
        // String.split drops trailing empty strings, so a name made only of dots yields no parts;
        // the loop then checks nothing.
        if ( components.length == 0 ) {
            consoleWrite(10, getToken(), symbol);
        }
        // Stops at the first bad part, so message 10 is reported once at most from this loop.
        for ( String component : components ) {
            if ( Utils.badJavaIdentifier(component) ){
                consoleWrite(10, getToken(), symbol);
                return;
            }
        }
    }
}
