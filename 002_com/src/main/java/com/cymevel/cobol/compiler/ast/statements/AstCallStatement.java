/*
 * Turns a CALL node into one Call statement in the generated code. It picks the program-name
 * operand and resolves an entry point only when that name is a string literal. It then gathers the
 * USING operands with their parameter modes and the GIVING operand, and attaches the walked ON
 * EXCEPTION and NOT ON EXCEPTION branches before adding the statement.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Context;
import com.cymevel.cobol.compiler.EntryPoint;
import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.UsingParameterMode;
import com.cymevel.cobol.compiler.Utils;
import com.cymevel.cobol.compiler.ast.AstCallConvention;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.common.AstGiving;
import com.cymevel.cobol.compiler.ast.common.AstNotOnException;
import com.cymevel.cobol.compiler.ast.common.AstOnException;
import com.cymevel.cobol.compiler.ast.common.AstUsing;
import com.cymevel.cobol.compiler.ast.common.AstUsingParameter;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Call;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.DataItemReference;
import com.cymevel.cobol.compiler.types.StringLiteral;

/**
 * Represent the abstract syntax tree node for the CALL verb.
 */
public class AstCallStatement extends AstNode {
    /**
     * Create an abstract syntax tree node.
     *
     * @param tokens The collector this node belongs to.
     * @param tree   The token this node is created from.
     */
    public AstCallStatement(Collector tokens, Token tree) {
        super(tokens, tree);
    }

    /**
     * Add the call statement to the generated code.
     */
    public void walk() {
        int childIdx = 0;

        // A call-convention child is taken to come first, so its presence moves the program name
        // from child 0 to child 1.
        AstCallConvention callConvention = getUniqueChild(AstCallConvention.class);
        if (callConvention != null) {
            childIdx = 1;       //skip call-convention
        }

        //The name of the program to call.
        AbstractOperand fileName = getChildOperand(childIdx);

        //Report a numeric program name.
        if (IOperand.isNumeric(fileName)) {
            // A numeric name only produces console message 81; the walk goes on and the Call is
            // still built with that operand.
            consoleWrite(81, fileName);
        }

        // ep stays null for any name that is not a string literal, such as a data item reference.
        EntryPoint ep = null;
        if (fileName instanceof StringLiteral) {
            // The lookup key is the literal converted to a valid Java identifier, not the raw
            // literal text.
            String value = Utils.translateToValidJavaIdentifier(fileName.toString());
            ep = Context.retrieveEntryPoint(value);
        }

        //Prepare the subclauses.
        AstUsing astUsing = getUniqueChild(AstUsing.class);
        AbstractOperand[] usings = null;
        UsingParameterMode[] usgModes = null;
        if (astUsing != null) {
            int nchildren = astUsing.getChildrenCount();
            // usings and usgModes are parallel arrays: index i holds the operand and mode of the
            // i-th USING parameter, and every child must be an AstUsingParameter or the cast
            // fails. Without a USING clause both stay null and reach Call as null.
            usings = new AbstractOperand[nchildren];
            usgModes = new UsingParameterMode[nchildren];
            for (int childIndex = 0; childIndex < nchildren; childIndex++) {
                AstUsingParameter usingParam = (AstUsingParameter) astUsing.getChild(childIndex);
                usgModes[childIndex] = usingParam.getMode();
                usings[childIndex] = usingParam.getChildOperand(0);
                if (usings[childIndex] instanceof DataItemReference) {
                    ((DataItemReference) usings[childIndex]).getDataItem().denyPromotion();
                }
            }
        }
        AstGiving astGiving = getUniqueChild(AstGiving.class);
        AbstractOperand returning = null;
        if (astGiving != null) {
            // Only the first GIVING operand is used.
            returning = astGiving.getOperands()[0];
        }
        Call callStatement = new Call(getToken(), ep, fileName, usgModes, usings,
                returning);
        callStatement.setExceptionBlock(walkAsBranch(AstOnException.class));
        callStatement.setNotExceptionBlock(walkAsBranch(AstNotOnException.class));

        getCode().addStatement(callStatement);
    }
}
