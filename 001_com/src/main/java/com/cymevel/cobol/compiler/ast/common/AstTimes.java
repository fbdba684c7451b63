/*
 * AST node for a TIMES count, built with Token.NULL rather than a source token. validate takes its
 * first child operand as the count. If IOperand does not judge that operand to be an integer, code
 * 47 is reported at the child's token and times is reset to null. getTimes therefore returns null
 * both before validate runs and after a failed check.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AstTimes extends AstNode {

    private AbstractOperand times;

    public AbstractOperand getTimes() {
        return times;
    }

    public AstTimes(Collector collector) {
        super(collector, Token.NULL);
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }

    @Override
    public void validate() {
        times = getChildOperand(0);
        if(!IOperand.isInteger(times)) {
            consoleWrite(47, getChild(0).getToken());
            times = null;
        }
    }

    @Override
    public String toString() {
        return "times";
    }
}
