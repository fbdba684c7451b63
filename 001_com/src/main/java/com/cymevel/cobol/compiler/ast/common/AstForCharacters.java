/*
 * Marker tree node that only stores its collector and token, with no behavior added.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstForCharacters extends AstNode {

    public AstForCharacters(Collector collector, Token token) {
        super(collector, token);
    }

}
