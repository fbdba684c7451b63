/*
 * Compiles an IF node into an If statement. The first child operand is the condition, and the then
 * and else blocks are walked as branches and attached before the statement is added to the code.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstElseBlock;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstThenBlock;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.If;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AstIfStatement extends AstNode {

    public AstIfStatement(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public void walk() {
        getCollector();
        // The condition must be the first child; the branch blocks are found by type, not by
        // position.
        AbstractOperand condition = getChildOperand(0);

        If ifStmt = new If(getToken(), condition);
        ifStmt.setThenBody(walkAsBranch(AstThenBlock.class));
        ifStmt.setElseBody(walkAsBranch(AstElseBlock.class));
        getCode().addStatement(ifStmt);
    }
}
