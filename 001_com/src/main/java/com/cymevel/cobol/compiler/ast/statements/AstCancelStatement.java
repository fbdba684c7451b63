package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Cancel;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * CANCEL program...: the programs named, by literal or by item, one per child.
 */
public class AstCancelStatement extends AstNode {

    public AstCancelStatement(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public void walk() {
        // There is one operand per child in source order, all given to a single Cancel.
        AbstractOperand[] programs = new AbstractOperand[getChildrenCount()];
        for (int i = 0; i < programs.length; i++)
            programs[i] = getChildOperand(i);
        getCode().addStatement(new Cancel(getToken(), programs));
    }
}
