/*
 * AST node for a split-key clause whose segments come from its AstOperandsList child. On each
 * call, getSegments looks up that child with findChild and copies its operand array into a new
 * ArrayList, keeping the same order. Callers can therefore change the returned list without
 * altering the node. isUniqueNode returns true.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperandsList;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;

import java.util.ArrayList;
import java.util.List;

public class AstSplitKey extends AstNode {

    public AstSplitKey(Collector collector, Token token) {
        super(collector, token);
    }

    public List<AbstractOperand> getSegments() {
        List<AbstractOperand> result = new ArrayList<>();
        AbstractOperand[] opds = findChild(AstOperandsList.class).getOperands();
        for(AbstractOperand o : opds)
            result.add(o);
        return result;
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }
}
