/*
 * Emits a PERFORM ... UNTIL loop as structured loop opcodes. In the test-after form, the body runs
 * first and the loop repeats while the negated condition holds. Otherwise the negated condition is
 * tested before each pass. A loop label named after the statement comes before either form, but
 * only when the statement reports an exit statement.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes;
import com.cymevel.cobol.compiler.stmts.PerformUntil;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public abstract class PerformUntilEmitter extends BaseEmitter {
	public static void emit(JvmCode code, IStatement statement) {
		PerformUntil performUntil = (PerformUntil) statement;

		AbstractOperand condition = performUntil.getCondition();

		if (performUntil.isAfter()) {
			if (performUntil.isHasExitStatement()) {
				Opcodes.LABEL_LOOP(code, new Label(performUntil.getLabel()));
			}
			Opcodes.DO(code);
				emitBlock(code, performUntil.getPerformBody(), false);

				// UNTIL gives the stop condition, so it is cast to boolean and inverted, and the
				// loop keeps going while the condition is false.
				com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, condition);
				Opcodes.CAST(code, VMType.BOOLEAN);
				Opcodes.NOT(code);
			Opcodes.DONE_WHILE(code);
		} else {
			if (performUntil.isHasExitStatement()) {
				Opcodes.LABEL_LOOP(code, new Label(performUntil.getLabel()));
			}
			// With no condition, the loop test is the constant true, so only control flow inside
			// the body can leave the loop.
			if (condition == null) {
				Opcodes.LOAD_CONST(code, true);
			} else {
				com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes.LOAD(code, condition);
				Opcodes.CAST(code, VMType.BOOLEAN);
				Opcodes.NOT(code);
			}
			Opcodes.DO_WHILE(code);
				emitBlock(code, performUntil.getPerformBody(), false);

				Opcodes.LOAD_CONST(code, false);
				Opcodes.IF(code);
					Opcodes.BREAK(code);
				Opcodes.FI(code);
			Opcodes.DONE(code);
		}
	}
}
