/*
 * Marker tree node that only stores its collector and token, adding no behavior beyond AstNode.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstAfterPositioning extends AstNode {

    public AstAfterPositioning(Collector collector, Token token) {
        super(collector, token);
    }

}
