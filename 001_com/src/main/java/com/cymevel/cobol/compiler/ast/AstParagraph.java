package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Procedure;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.scope.ParagraphDeclaration;
import com.cymevel.cobol.compiler.stmts.CodeBlock;

/**
 * A paragraph of the procedure division: its statements make one procedure. The procedure is made
 * when the node is made, inside the section opened before it, so a PERFORM range counts it; a named
 * paragraph is declared in the scope with the procedure's index. Branches: statements.
 */
public class AstParagraph extends AstNode {

    private final Procedure procedure;

    public AstParagraph(Collector collector, Token label) {
        super(collector, label);
        // The procedure is made here and not in walk, so indexes follow source order and fall
        // inside the section opened before this paragraph.
        procedure = getCode().createProcedure(new CodeBlock(getToken()));
        // An unnamed paragraph is not declared, so no PERFORM or GO TO can reach it by name.
        if (label != null && label != Token.NULL) {
            ParagraphDeclaration declaration = new ParagraphDeclaration(label, label.image);
            declaration.setIndex(procedure.getIndex());
            // When the scope refuses the name, it is reported at the label; the procedure is made
            // anyway.
            if (!getScope().add(declaration))
                consoleWrite(36, label, label.image);
        }
    }

    public int getProcedureIndex() {
        return procedure.getIndex();
    }

    @Override
    public void walk() {
        // This switch makes the statements walked below go into this paragraph's procedure.
        getCode().switchToProcedure(procedure.getIndex());
        super.walk();
    }

    @Override
    public String toString() {
        return getToken() != Token.NULL ? getToken().image + " paragraph" : "paragraph";
    }
}
