package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.stmts.Exit;

/**
 * Code primitives-based implementation for EXIT statement.
 */
public class ExitEmitter extends AbstractStatementEmitter {

	/**
	 * A call stack deeper than one means this program was called, not run as the main program.
	 */
	private static final String MAIN_CHECK = "$RUT$.getCallStackSize()>1";

	/**
	 * Encodes the generated code.
	 * 
	 * @param code
	 *            a JvmCode instance.
	 * @param stmt
	 *            a Exit instance.
	 */
	public static void emit(JvmCode code, IStatement stmt) {
		Exit e = (Exit) stmt;
		switch (e.getExitType()) {
		case ExitParagraph:
			RET_PROC(code);
			break;
		case ExitPerform:
			// The break is wrapped in an IF on constant true, which likely keeps the code after it
			// reachable for the generated block structure.
			LOAD_CONST(code, true);
			IF(code);
			BREAK_LABEL(code, new Label(e.getInlinePerformStatement().getLabel()));
			FI(code);
			break;
		case ExitPerformCycle:
			LOAD_CONST(code, true);
			IF(code);
			CONTINUE_LABEL(code, new Label(e.getInlinePerformStatement().getLabel()));
			FI(code);
			break;
		case ExitProgram:
			// <editor-fold defaultstate="collapsed" desc="only if not main">
			INJECT(code, VMType.BOOLEAN, MAIN_CHECK);
			IF(code);
			RET_TFO(code);
			FI(code);
			// </editor-fold>
			break;
		}
	}
}
