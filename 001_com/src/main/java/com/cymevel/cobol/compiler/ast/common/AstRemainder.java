/*
 * Operand-list node for a REMAINDER phrase; it keeps the AstOperandsList behaviour and only
 * changes toString to return its token's raw image.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstOperandsList;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstRemainder extends AstOperandsList {

    public AstRemainder(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public String toString() {
        return getToken().image;
    }
}
