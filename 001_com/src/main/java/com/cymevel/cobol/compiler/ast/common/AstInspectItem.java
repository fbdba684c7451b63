/*
 * Tree node created with a collector and no token; getTallyingOperand casts child zero to
 * AstOperand and returns its operand, so that child must exist and be an operand.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AstInspectItem extends AstNode {

    public AstInspectItem(Collector collector) {
        super( collector, null );
    }

    public AbstractOperand getTallyingOperand() {
        return ((AstOperand) getChild(0)).getOperand();
    }

}
