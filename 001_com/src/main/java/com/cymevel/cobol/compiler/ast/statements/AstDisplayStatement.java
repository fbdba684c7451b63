/*
 * Turns a parsed DISPLAY node into a Display statement. validate gathers the operand children and
 * notes whether a follows marker is present, and walk then emits the statement to the code.
 * validate must therefore run before walk, or the operand array is still null.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.ast.common.AstDisplayFollows;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Display;
import com.cymevel.cobol.compiler.types.AbstractOperand;

import java.util.ArrayList;

public class AstDisplayStatement extends AstNode {

    /**
     * validate fills this in child order; any child that is neither an operand nor the follows
     * marker is ignored.
     */
    private AbstractOperand operands[];
    private boolean displayFollows = false;

    public AstDisplayStatement(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public void validate() {
        ArrayList<AbstractOperand> operandsList = new ArrayList<AbstractOperand>();
        for (AstNode child : getChildren()) {
            if (child instanceof AstOperand) {
                operandsList.add(((AstOperand) child).getOperand());
            } else if (child instanceof AstDisplayFollows) {
                displayFollows = true;
            }
        }
        operands = operandsList.toArray(new AbstractOperand[operandsList.size()]);
    }

    @Override
    public void walk() {
        getCode().addStatement(new Display(getToken(), displayFollows, operands));
    }
}
