/*
 * Stands for skipped syntax: it has no collector or token, and its tag is used only by toString.
 */
package com.cymevel.cobol.compiler.ast;

public class AstIgnoredNode extends AstNode {

    private final String tag;

    public AstIgnoredNode(final String tag) {
        super(null, null);
        this.tag = tag;
    }

    @Override
    public String toString() {
        return tag;
    }

}
