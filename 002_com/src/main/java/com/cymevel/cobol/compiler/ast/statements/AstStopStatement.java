/*
 * Turns a STOP statement into a Stop code statement: validate works out the exit value, an
 * optional size and whether the form is RUN, and walk passes the three to Stop, so validate must
 * run first.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.ast.common.AstGiving;
import com.cymevel.cobol.compiler.ast.common.AstSize;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.scope.DataItemDeclaration;
import com.cymevel.cobol.compiler.stmts.Stop;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.DataItemReference;

/**
 * AST node
 */
public class AstStopStatement extends AstNode
{
    /**
     * True only for the STOP form with token kind RW_RUN; the plain form stops with the given
     * operand.
     */
    private boolean killUnit;
    /**
     * Value passed to Stop; for a RUN form with nothing after it, a reference to the RETURN-CODE
     * data item.
     */
    private AbstractOperand exitCode;
    /**
     * Only set by the GIVING form when a SIZE child follows; null otherwise.
     */
    private AbstractOperand exitCodeSize;

    public AstStopStatement(Collector currentCollector, Token token)
    {
        super(currentCollector, token);
    }

    @Override
    public void validate()
    {
        AstNode stopChild = getChild(0);
        // A first child with a null token or another kind is read as the operand of the plain
        // form.
        if (stopChild.getToken() != null && stopChild.getToken().kind == RW_RUN)
        {
            killUnit = true;
            if (stopChild.getChildrenCount() == 0)
            {
                // Looks up RETURN-CODE with no qualifier and uses the first declaration returned.
                DataItemDeclaration stop[] = getScope().getDataItem("RETURN-CODE",null);
                exitCode = new DataItemReference(stopChild.getToken(), stop[0]);
            }
            else
            {
            	AstNode child = stopChild.getChild(0);
            	if (child instanceof AstGiving)
            	{
            		exitCode = ((AstGiving)child).getOperands()[0];
            		// A second child under RUN is taken as the SIZE clause, whose first child is
            		// an operand.
            		if (stopChild.getChildrenCount() > 1)
            			exitCodeSize = ((AstOperand)((AstSize)stopChild.getChild(1)).getChild(0)).getOperand();
            	}
            	else
            		exitCode = ((AstOperand)child).getOperand();
            }
        }
        else
            exitCode = ((AstOperand)stopChild).getOperand();
    }

    @Override
    public void walk()
    {
        Stop stop = new Stop(getToken(), exitCode, exitCodeSize, killUnit);
        getCode().addStatement(stop);
    }
}
