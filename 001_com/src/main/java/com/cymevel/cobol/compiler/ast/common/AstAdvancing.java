/*
 * Tree node kept for its token; toString prints the token image followed by "-advancing", so an
 * image of before prints as before-advancing.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstAdvancing extends AstNode {

    public AstAdvancing(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public String toString() {
        return getToken().image + "-advancing";
    }

}
