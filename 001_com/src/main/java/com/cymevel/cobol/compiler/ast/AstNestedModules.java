package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;

/**
 * Holds the programs nested in a program.
 */
public class AstNestedModules extends AstNode {

    public AstNestedModules(Collector collector) {
        super(collector);
    }

    /**
     * Unique, so a program holds at most one nested-modules node and it can be found with
     * getUniqueChild.
     */
    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public String toString() {
        return "nested-modules";
    }
}
