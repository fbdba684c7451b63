package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.memory.Literal;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * A node that stands for a value: literal, data reference, expression or condition.
 */
public abstract class AstOperand extends AstNode {

    public AstOperand(Collector collector, Token token) {
        super(collector, token);
    }

    public AstOperand(Collector collector) {
        super(collector);
    }

    /**
     * Each concrete node builds the operand it stands for.
     */
    public abstract AbstractOperand getOperand();

    /**
     * A literal of the text in the code page of the compilation.
     */
    protected Literal createLiteral(String text) {
        // The text is encoded in the compilation's code page first, so the literal's bytes are in
        // the same code page as the program's data.
        return createLiteral(Utils.getBytes(text, getContext().getCodepage()));
    }

    protected Literal createLiteral(byte[] bytes) {
        // The literal keeps its code page along with its bytes.
        return new Literal(getContext().getCodepage(), bytes);
    }

    /**
     * Number of operands that precede this node in postfix order and become its children when it
     * is opened (see AbstractSyntaxTree.open); 0 for a plain operand.
     */
    public int getPostfixRank() {
        return 0;
    }
}
