package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.stmts.Exit;

abstract public class ExitEmitter extends BaseEmitter {
    private static final String MAIN_CHECK = "$RUT$.getCallStackSize()>1";

    public static void emit(JvmCode sm, IStatement statement){
        Exit stmt = (Exit)statement;

        switch (stmt.getExitType()){
            // Only leaves when more than one program is on the call stack, so EXIT PROGRAM in the
            // main program does nothing.
            case ExitProgram: // get out of previous call in the stack, only when there is a caller
                Opcodes.INJECT(sm, VMType.BOOLEAN,MAIN_CHECK);
                Opcodes.IF(sm);
                    Opcodes.RET_TFO(sm);
                Opcodes.FI(sm);
                break;
            case ExitParagraph:
				// return from the current procedure
				Opcodes.RET_PROC(sm);
                break;
            case ExitPerform: // branch into inline perform's leaving label
                // The constant true guard wraps the jump in an if block, so the break statement is
                // not emitted bare.
                Opcodes.LOAD_CONST(sm,true);
                Opcodes.IF(sm);
                    Opcodes.BREAK_LABEL(sm,new Label(stmt.getInlinePerformStatement().getLabel()));
                Opcodes.FI(sm);
                break;
            case ExitPerformCycle: // branch into inline perform's cycling label
                // The constant true guard wraps the continue in an if block, the same way as the
                // break above.
                Opcodes.LOAD_CONST(sm,true);
                Opcodes.IF(sm);
                    Opcodes.CONTINUE_LABEL(sm,new Label(stmt.getInlinePerformStatement().getLabel()));
                Opcodes.FI(sm);
                break;
            default: // nothing to do
                break;
        }
    }
}
