/*
 * Emits a Perform N Times statement as a counted for loop over the perform body, with shortcuts
 * for numeric literal counts.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.stmts.PerformNTimes;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.NumericLiteral;
import com.cymevel.cobol.data.CobolBigDecimal;

public class PerformNTimesEmitter extends AbstractStatementEmitter {

    private final static StringFormat LOOP = new StringFormat("for(;{?}>0;{?}--)");

    public static void emit(JvmCode jvm, IStatement stmt) {
        PerformNTimes ntimes = (PerformNTimes) stmt;

        AbstractOperand times = ntimes.getTimes();

        boolean once = false;

        if (times instanceof NumericLiteral) {
            CobolBigDecimal cbd = ((NumericLiteral) times).getCobolBigDecimal();
            // A literal count of zero or less emits nothing at all, not even the body.
            if (cbd.isNegative() || cbd.isZero())
                return;

            // A literal 1 without an exit statement emits the body once with no loop; with an exit
            // statement the loop is kept so its label exists.
            if (cbd.isOne() && !ntimes.isHasExitStatement()) {
                once = true; //perform body will be emitted once at the end of this method
            }
        }

        if (!once) {
            LOAD(jvm, times);
            SCALE(jvm, 0);
            Local cnt = STORE_LOCAL(jvm);

            if (ntimes.isHasExitStatement())
                LABEL_LOOP(jvm, new Label(ntimes.getLabel()));

            // The counter local is loaded twice to fill both placeholders of LOOP, giving
            // for(;cnt>0;cnt--) in front of the body.
            LOAD_LOCAL(jvm, cnt);
            LOAD_LOCAL(jvm, cnt);
            INJECT(jvm, LOOP);
        }

        emitBlock(jvm, ntimes.getPerformBody());
    }
}
