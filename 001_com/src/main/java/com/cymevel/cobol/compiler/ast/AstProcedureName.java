package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.scope.ParagraphDeclaration;
import com.cymevel.cobol.compiler.scope.SectionDeclaration;

/**
 * A paragraph or section name used by PERFORM or GO TO, with an optional section qualifier as
 * child 0. The name is resolved on first use, after the whole program has been read, so forward
 * references work: a paragraph gives a range of one procedure, a section the range of its
 * procedures.
 */
public class AstProcedureName extends AstNode {

    private boolean resolved;
    /**
     * Both bounds are -1 until resolved, and they stay -1 when resolution fails.
     */
    private int start = -1;
    private int end = -1;

    public AstProcedureName(Collector collector, Token token) {
        super(collector, token);
    }

    public int getStart() {
        resolve();
        return start;
    }

    public int getEnd() {
        resolve();
        return end;
    }

    private void resolve() {
        // The result is resolved once and cached, even after an error, so each error is reported
        // only once.
        if (resolved) return;
        resolved = true;
        String name = getToken().image;
        ParagraphDeclaration[] paragraphs;
        AstDataName qualifier = tryGetChild(AstDataName.class, 0);
        if (qualifier != null) {
            SectionDeclaration[] sections = getScope().getSection(qualifier.getDataName());
            if (sections.length != 1) {
                consoleWrite(sections.length == 0 ? 41 : 42, qualifier.getToken(), qualifier.getDataName());
                // With an unknown or ambiguous qualifier, start and end stay -1.
                return;
            }
            paragraphs = getScope().getParagraph(name, sections[0]);
        } else {
            paragraphs = getScope().getParagraph(name);
        }
        // A qualified name can only be a paragraph of that section. An unqualified name may match
        // paragraphs and sections, and all matches count together.
        SectionDeclaration[] sections = qualifier == null ? getScope().getSection(name) : new SectionDeclaration[0];
        int total = paragraphs.length + sections.length;
        // Exactly one match is needed; a paragraph and a section with the same name count as
        // ambiguous.
        if (total == 0) {
            consoleWrite(41, getToken(), name);
        } else if (total > 1) {
            consoleWrite(42, getToken(), name);
        } else if (paragraphs.length == 1) {
            start = end = paragraphs[0].getIndex();
        } else {
            // A section gives its whole procedure range, for example start 3 and end 5 for a
            // section of three paragraphs.
            start = sections[0].getSection().getStart();
            end = sections[0].getSection().getEnd();
        }
    }

    @Override
    public String toString() {
        return getToken().image;
    }
}
