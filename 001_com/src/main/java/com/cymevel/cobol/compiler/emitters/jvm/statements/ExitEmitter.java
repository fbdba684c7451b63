/*
 * Translates each kind of EXIT into control flow. EXIT PERFORM and EXIT PERFORM CYCLE become a
 * break or continue to the label of the enclosing inline PERFORM, and EXIT PARAGRAPH returns from
 * the current procedure. EXIT PROGRAM may first store a return code, then returns only when the
 * call-stack guard holds. The labels targeted here are the ones PerformNTimesEmitter places when
 * its body contains an EXIT.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Templates;
import com.cymevel.cobol.compiler.stmts.Exit;

import static com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.BREAK_LABEL;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CONTINUE_LABEL;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.FI;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.IF;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.RET_PROC;
import static com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.RET_TFO;

/**
 * Emits EXIT statement.
 */
public abstract class ExitEmitter extends BaseEmitter {

    /**
     * EXIT PROGRAM returns only when the call stack holds more than one entry. With a single entry
     * nothing is returned and execution continues after the EXIT.
     */
    public static final String T_MAIN_CHECK = "$RUT$.getCallStackSize()>1";

    public static void emit(JvmCode jc, IStatement s) {
        final var ex = (Exit) s;
        // An exit type with no case below matches nothing in this switch, so it emits no code.
        switch (ex.getExitType()) {
            case ExitPerform -> {
                // The break sits inside an IF on constant true, so it is emitted as a conditional
                // jump rather than a bare break in the middle of the block.
                LOAD_CONST(jc, true);
                IF(jc);
                BREAK_LABEL(jc, new Label(ex.getInlinePerformStatement().getLabel()));
                FI(jc);
            }
            case ExitPerformCycle -> {
                LOAD_CONST(jc, true);
                IF(jc);
                CONTINUE_LABEL(jc, new Label(ex.getInlinePerformStatement().getLabel()));
                FI(jc);
            }
            case ExitParagraph -> RET_PROC(jc);
            case ExitProgram -> {
                // The exit code is widened to a 64-bit integer before the return-code template
                // stores it, matching what GobackEmitter does.
                final var exitCode = ((Exit) s).getExitCode();
                if (exitCode != null) {
                    LOAD(jc, exitCode);
                    CAST(jc, VMType.INT64);
                    INJECT(jc, Templates.T_STORE_RETURN_CODE);
                }
                INJECT(jc, VMType.BOOLEAN, T_MAIN_CHECK);
                IF(jc);
                RET_TFO(jc);
                FI(jc);
            }
        }
    }

}
