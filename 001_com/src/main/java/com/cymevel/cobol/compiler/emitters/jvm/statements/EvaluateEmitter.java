package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Evaluate;

import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.AND;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.ELIF;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.ELSE;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.FI;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.IF;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.OR;

/**
 * Emits EVALUATE statement.
 */
public abstract class EvaluateEmitter extends BaseEmitter {
    /**
     * Emits one IF/ELIF/ELSE chain for all WHEN sections, in order. A section whose conditions are
     * all null, like WHEN OTHER, gets a constant TRUE, and no later section is emitted after it.
     */
    public static void emit(JvmCode jc, IStatement s) {
        final var e  = (Evaluate) s;
        final var ed = e.getData();
        var si = ed.getItem();         // section item
        var elsePending = false;       // true after a WHEN without its own code block
        var iniIfCluster = false;      // true after IF or ELIF is emitted
        var breakLoop = false;         // true when all conditions are true
        while (si != null) {
            //--- compute logical conditions for when expressions and
            //--- make the global condition to activate this if block
            var activateThis = 0;      // count of active conditions
            // Once breakLoop is set, activateThis is forced to 999 so the code below takes the
            // ELIF/IF path without loading any condition.
            if (breakLoop) {
                // skip condition generation for the remaining when blocks
                activateThis = 999;
            } else {
                var sti = si.getItem();
                while (sti != null) {
                    // generate expressions for each group like x = 5
                    var lv = sti.getCondition();
                    if (lv != null) {
                        LOAD(jc, lv);
                        // join components using AND
                        if (activateThis > 0) {
                            AND(jc);
                        }
                        activateThis++;
                    }
                    sti = sti.getNextSectionItem();
                }
                // The conditions of a WHEN without its own block are still on the stack, so this
                // section's conditions are ORed with them and both share the next block.
                if (elsePending) {
                    // at least one expression in OR with previous active expressions
                    if (activateThis > 0) {
                        OR(jc);
                    } else {
                        // add TRUE at the end to make if always true
                        LOAD_CONST(jc, true);
                        OR(jc);
                        breakLoop = true;
                    }
                } else if (activateThis == 0) {
                    // add TRUE to make if always true
                    LOAD_CONST(jc, true);
                    breakLoop = true;
                }
            }
            //--- now emit the block of code
            var content = si.getCodeBlock();
            if (content == null) {
                // WHEN without statements shares the block of the following WHEN
                elsePending = true;
            } else {
                // This branch is reached only when nothing was loaded for this section.
                if (activateThis == 0) {
                    if (breakLoop) {
                        // check for expressions to activate whether to put ELIF
                        if (iniIfCluster) {
                            ELIF(jc);
                        } else {
                            IF(jc);
                            iniIfCluster = true;
                        }
                    } else {
                        // check for expressions to activate whether to put ELSE
                        if (iniIfCluster) {
                            // With no condition on the stack, an ELSE is needed, and it is only
                            // valid after an IF has opened the chain.
                            ELSE(jc);
                        }
                    }
                    emitBlock(jc, content, false);
                    // Nothing after this block can run, so the remaining sections are dropped.
                    break;
                } else {
                    // reset elsePending to handle any following WHEN blocks
                    elsePending = false;
                    // check for expressions to activate whether to put ELIF (if) or IF
                    if (iniIfCluster) {
                        ELIF(jc);
                    } else {
                        IF(jc);
                        iniIfCluster = true;
                    }
                    emitBlock(jc, content, false);
                    // condition is always true, no further blocks are reachable
                    if (breakLoop) {
                        break;
                    }
                }
            }
            si = si.getNextSection();
        }
        // FI is emitted only if an IF was opened, so an EVALUATE that emits no IF also emits no
        // FI.
        if (iniIfCluster) {
            FI(jc);
        }
    }
}
