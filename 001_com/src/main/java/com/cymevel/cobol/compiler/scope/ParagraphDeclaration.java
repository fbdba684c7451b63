/*
 * Declaration for a paragraph. Its containing section is set by SectionDeclaration.add, and its
 * index is set after construction.
 */
package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.ISourceReference;

public class ParagraphDeclaration extends AbstractDeclaration {

    private SectionDeclaration parent = null;

    private int index;

    protected void setParent(SectionDeclaration parent) {
        this.parent = parent;
    }

    protected SectionDeclaration getParent() {
        return parent;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public ParagraphDeclaration(ISourceReference owner, String name) {
        super(owner, name);
    }

    /**
     * Needs the parent set: paragraph P in section S with index 2 prints "P OF S [2]", and in the
     * unnamed section it prints "P [2]".
     */
    @Override
    public String toString() {
        return getName() + (parent.hasName() ? " OF " + parent.getName() : "") + " [" + getIndex() + "]";
    }
}
