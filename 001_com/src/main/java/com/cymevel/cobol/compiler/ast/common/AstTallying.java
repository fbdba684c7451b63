/*
 * AST node for a TALLYING phrase whose validate checks the first AstOperand child of each item.
 * Every child is cast to AstInspectItem, so a child of any other type makes the cast fail. An item
 * with no such operand is skipped. An operand that IOperand reports as other than numeric is
 * reported through consoleWrite with code 44 at that operand's token.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.frontend.Token;

public class AstTallying extends AstNode {

    public AstTallying(Collector collector, Token token) {
        super(collector, token);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public void validate() {
        for(int i= 0; i < getChildrenCount(); i++) {
            AstOperand o = ((AstInspectItem)getChild(i)).tryGetChild(AstOperand.class, 0);
            if(o!=null) {
                // TALLYING item must be of numeric type
                if(IOperand.isOtherThanNumeric(o.getOperand()))
                    consoleWrite(44, o.getToken());
            }
        }
    }
}
