/*
 * Emits a Perform Varying statement as nested loops, one for each varying item in the chain
 * starting at head.getItem(). Each item first sets its variable from its FROM operand and then
 * opens a loop. The body is emitted once, inside the innermost loop. The loops are then closed in
 * reverse order, and each adds its increment to its variable before closing.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.stmts.PerformVarying;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class PerformVaryingEmitter extends AbstractStatementEmitter {

    private final static StringFormat TEMPLATE = new StringFormat("for(;{?};{?}+={?})");

    public static void emit(JvmCode jvm, IStatement stmt) {
        PerformVarying p = (PerformVarying) stmt;

        PerformVarying.PerformVaryingData head = p.getData();

        boolean after = head.isAfter();
        PerformVarying.PerformVaryingDataItem dataItem;
        // ptr records the items in chain order so they can be closed innermost first; it is sized
        // by getItemCount, which has to match the chain length.
        PerformVarying.PerformVaryingDataItem[] ptr = new PerformVarying.PerformVaryingDataItem[head.getItemCount()];

        int i = 0;

        //the exit label is bound to the outermost loop only
        boolean bindToExit = p.isHasExitStatement();

        for (dataItem = head.getItem(); dataItem != null; dataItem = dataItem.getNextDataItem()) {
            ptr[i++] = dataItem;
            //VARYING x FROM y
            LOAD(jvm, dataItem.getFrom());
            STORE(jvm, dataItem.getDataItem());

            if (bindToExit) {
                bindToExit = false;
                //VARYING label
                LABEL_LOOP(jvm, new Label(p.getLabel()));
            }

            // Under AFTER each loop test is true, and the exit is the IF/BREAK on the condition
            // after the body, before the increment.
            if (after) {
                LOAD_CONST(jvm, true); //the condition is tested by the IF/BREAK after the body
            } else {
                LOAD(jvm, dataItem.getCondition().negate()); //the loop is using while!cond
                //AFTER will need the non-negated operator
            }
            DO_WHILE(jvm);
        }

        if (head.getPerformBody() != null)
            emitBlock(jvm, head.getPerformBody(), false);

        // For two items X and Y this yields X=fromX; loop { Y=fromY; loop { body; Y+=incY }
        // X+=incX }.
        for (i = ptr.length - 1; i >= 0; i--) {
            PerformVarying.PerformVaryingDataItem src = ptr[i];

            if (after) {
                LOAD(jvm, src.getCondition());
                IF(jvm);
                BREAK(jvm);
                FI(jvm);
            }

            AbstractOperand var = src.getDataItem();
            LOAD(jvm, var);
            LOAD(jvm, src.getIncrement());
            ADD(jvm);
            STORE(jvm, var);
            DONE(jvm);
        }
    }
}
