/*
 * Turns ALL applied to a literal into a figurative constant. With a postfix rank of one, the node
 * takes the preceding operand from the tree as its child when opened. validate wraps that
 * literal's value in a FigurativeConstant, and getOperand returns it.
 */
package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.FigurativeConstant;

/**
 * ALL of a ZERO, SPACE, HIGH-VALUE, etc.
 * Unary clause.
 */

public class AstAllLiteral extends AstOperand {
    private FigurativeConstant operand;

    public AstAllLiteral(Collector context, Token token) {
        super(context, token);
    }

    public @Override void validate() {
        AbstractOperand operand = getChildOperand(0);
        if (operand instanceof AbstractLiteral) {
            AbstractLiteral literal = (AbstractLiteral) operand;
            this.operand = new FigurativeConstant(operand, literal.getValue());
        } else {
            // When the child is not a literal, an error is reported and the operand stays null, so
            // getOperand returns null.
            consoleWrite(60, getToken());
        }
    }

    public @Override int getPostfixRank() {
        return 1;
    }

    /**
     * Returns the figurative constant built during validation.
     *
     * @return the figurative constant
     */
    public @Override AbstractOperand getOperand() {
        return operand;
    }

}
