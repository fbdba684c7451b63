package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * The OF/IN qualifiers of a name, innermost first; each child is an AstDataName.
 */
public class AstQualifiers extends AstNode {

    public AstQualifiers(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    public String[] getQualifiers() {
        // Order is kept, innermost qualifier first.
        String[] qualifiers = new String[getChildrenCount()];
        for (int i = 0; i < qualifiers.length; i++)
            qualifiers[i] = ((AstDataName) getChild(i)).getDataName();
        return qualifiers;
    }

    @Override
    public String toString() {
        return "qualifiers";
    }
}
