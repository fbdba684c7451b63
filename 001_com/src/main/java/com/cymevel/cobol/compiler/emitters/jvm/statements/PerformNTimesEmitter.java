/*
 * Emits PERFORM n TIMES as a countdown loop over a local copy of the count, followed by the body.
 * A numeric literal count is checked at compile time: zero or negative emits nothing, and one
 * without an EXIT emits just the body. When the body holds an EXIT, a loop label is placed so
 * ExitEmitter can break or continue it.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.stmts.PerformNTimes;
import com.cymevel.cobol.compiler.types.NumericLiteral;

import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LABEL_LOOP;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_LOCAL;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.SCALE;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.STORE_LOCAL;

/**
 * Emits PERFORM N TIMES.
 */
public abstract class PerformNTimesEmitter extends BaseEmitter {

    /**
     * Both placeholders receive the same local. A count of 3 runs the body 3 times, and zero or
     * less runs it none.
     */
    private static final StringFormat LOOP = new StringFormat("for(;{?}>0;{?}--)");

    public static void emit(JvmCode jc, IStatement s) {
        final var c = (PerformNTimes) s;
        final var t = c.getTimes();
        var elide = false;
        if (t instanceof NumericLiteral nl) {
            final var n = nl.getCobolBigDecimal();
            if (n.isNegative() || n.isZero()) {
                //不执行任何代码
                return;
            } else if (n.isOne()) {
                //如果PERFORM n TIMES中n = 1 并且perform 里没有EXIT，直接执行PERFORM中的内容
                if (!c.isHasExitStatement()) {
                    elide = true;
                }
            }
        }
        if (!elide) {
            LOAD(jc, t);
            SCALE(jc, 0);
            // The count is evaluated once into a local, so changing the counted item inside the
            // body does not change the number of iterations.
            var local = STORE_LOCAL(jc);
            if (c.isHasExitStatement()) {
                LABEL_LOOP(jc, new Label(c.getLabel()));
            }
            LOAD_LOCAL(jc, local);
            LOAD_LOCAL(jc, local);
            INJECT(jc, LOOP);
        }
        emitBlock(jc, c.getPerformBody());
    }
}
