package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Section;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.scope.SectionDeclaration;

/**
 * A section of the procedure division. The section is opened when the node is made, so the
 * procedures made for its paragraphs fall inside it; a named section is declared in the scope.
 */
public class AstSection extends AstNode {

    private final Section section;

    public AstSection(Collector collector, Token label) {
        super(collector, label);
        // The section is opened in the constructor so that paragraph nodes made after it create
        // their procedures inside it.
        section = getCode().createSection();
        // Only a named section is declared. A refused name is reported at the label, but the
        // section is still created.
        if (hasLabel()) {
            SectionDeclaration declaration = new SectionDeclaration(label, label.image);
            declaration.setSection(section);
            if (!getScope().add(declaration))
                consoleWrite(36, label, label.image);
        }
    }

    public boolean hasLabel() {
        // An unnamed section carries Token.NULL.
        return getToken() != Token.NULL;
    }

    public Section getSection() {
        return section;
    }

    @Override
    public String toString() {
        return hasLabel() ? getToken().image + " section" : "section";
    }
}
