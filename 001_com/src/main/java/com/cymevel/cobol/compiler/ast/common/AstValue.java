package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.scope.LiteralsRange;
import com.cymevel.cobol.compiler.types.AbstractLiteral;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * VALUE clause: a literal, or for a level 88 entry a list of literals and THROUGH ranges.
 */
public class AstValue extends AstNode {

    public AstValue(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    /**
     * @return the first value, null when it is not a literal (reported)
     */
    public AbstractLiteral getValue() {
        // Only child 0 is read; the further values of a level 88 entry are read by getValues.
        return literal(getChildOperand(0));
    }

    /**
     * One range per child; a single value is a range from and to itself.
     */
    public LiteralsRange[] getValues() {
        // There is one entry per child, and a THROUGH child counts as one range.
        LiteralsRange[] values = new LiteralsRange[getChildrenCount()];
        for (int i = 0; i < values.length; i++) {
            AstNode child = getChild(i);
            if (child instanceof AstThrough) {
                AstThrough through = (AstThrough) child;
                // Either bound may be null when its operand is not a literal, and each such bound
                // is reported on its own.
                values[i] = new LiteralsRange(literal(through.getOperand()), literal(through.getOperandThrough()));
            } else {
                AbstractLiteral value = literal(getChildOperand(i));
                // A single value 5 gives the range 5 to 5, so callers only ever test ranges.
                values[i] = new LiteralsRange(value, value);
            }
        }
        return values;
    }

    private AbstractLiteral literal(AbstractOperand operand) {
        if (operand instanceof AbstractLiteral)
            return (AbstractLiteral) operand;
        // The report is made at the VALUE token, and the caller gets null.
        consoleWrite(60, getToken());
        return null;
    }

    @Override
    public String toString() {
        return "value";
    }
}
