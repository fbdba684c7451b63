/*
 * Declaration for a section that keeps its paragraphs in the order added and a Section set later.
 * The no-argument constructor makes the unnamed section that Scope uses before any section is
 * declared.
 */
package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Section;

import java.util.LinkedList;

public class SectionDeclaration extends AbstractDeclaration {

    private final LinkedList<ParagraphDeclaration> children = new LinkedList<>();

    private Section section;

    /**
     * Also sets the paragraph's parent, which Scope's section-filtered paragraph lookup relies on.
     */
    protected void add(ParagraphDeclaration paragraph) {
        paragraph.setParent(this);
        children.add(paragraph);
    }

    public int size() {
        return children.size();
    }

    /**
     * False for a null or empty name, as with the unnamed default section.
     */
    public boolean hasName() {
        String name = getName();
        return name != null && name.length() > 0;
    }

    public SectionDeclaration() {
        this(null, "");
    }

    public SectionDeclaration(ISourceReference owner, String name) {
        super(owner, name);
    }

    public Section getSection() {
        return section;
    }

    public void setSection(Section section) {
        this.section = section;
    }
}
