/*
 * Represents an IF statement as a condition operand, fixed at construction, plus a then block and
 * an else block that are attached afterwards through their setters; either block stays null until
 * it is set.
 */
package com.cymevel.cobol.compiler.stmts;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.Statements;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class If extends AbstractStatement {
    private final AbstractOperand condition;

    @Override
    public Statements getStatement() {
        return Statements.IF;
    }

    /**
     * Filled in after construction, so code that reads this statement must allow for a null then
     * or else body.
     */
    private CodeBlock thenBody;
    private CodeBlock elseBody;

    public If(ISourceReference sourceRef, AbstractOperand condition){
        super(sourceRef);
        this.condition = condition;
    }

    public CodeBlock getThenBody() { return thenBody; }

    public void setThenBody(CodeBlock value) {
        thenBody = value;
    }

    public CodeBlock getElseBody(){ return elseBody; }

    public void setElseBody(CodeBlock value) {
        elseBody = value;
    }

    public AbstractOperand getCondition() {
        return condition;
    }
}
