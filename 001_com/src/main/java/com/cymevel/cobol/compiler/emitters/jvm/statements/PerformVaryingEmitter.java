/*
 * Emits PERFORM ... VARYING as nested loops, one per varying item, in chain order. Each item's
 * variable is set to its FROM value and then its loop opens. The body sits in the innermost loop,
 * and the loops close in reverse order, each adding its increment before closing. In the
 * test-after form each loop test is constant true and the item's condition is checked after the
 * body to break out; otherwise the negated condition is the loop test.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Label;
import com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes;
import com.cymevel.cobol.compiler.stmts.PerformVarying;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public abstract class PerformVaryingEmitter extends BaseEmitter {
	public static void emit(JvmCode code, IStatement statement) {
		PerformVarying performVarying = (PerformVarying) statement;

		PerformVarying.PerformVaryingData data = performVarying.getData();
		boolean after = data.isAfter();

		// Items are kept in chain order so that the closing pass can walk them from innermost to
		// outermost, which relies on getItemCount matching the chain length.
		PerformVarying.PerformVaryingDataItem[] dataItems =
			new PerformVarying.PerformVaryingDataItem[data.getItemCount()]
		;

		PerformVarying.PerformVaryingDataItem dataItem;
		int index = 0;
		// The exit label is emitted once, for the outermost loop, after its FROM value is stored.
		boolean exitLabelPending = performVarying.isHasExitStatement();

		for (dataItem = data.getItem(); dataItem != null; dataItem = dataItem.getNextDataItem()) {
			dataItems[index++] = dataItem;

			// For every item after the first, this store lands inside the enclosing loop, so the
			// inner variable is reset to FROM on each outer pass.
			Opcodes.LOAD(code, dataItem.getFrom());
			Opcodes.STORE(code, dataItem.getDataItem());

			if (exitLabelPending) {
				exitLabelPending = false;
				com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LABEL_LOOP(code, new Label(performVarying.getLabel()));
			}

			if (after) {
				com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.LOAD_CONST(code, true);
			} else {
				Opcodes.LOAD(code, dataItem.getCondition().negate());
			}

			com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.DO_WHILE(code);
		}

		if (data.getPerformBody() != null) {
			emitBlock(code, data.getPerformBody(), false);
		}

		for (int i = dataItems.length - 1; i >= 0; i--) {
			dataItem = dataItems[i];

			// The condition is tested after the body but before the increment, so a loop that ends
			// here leaves its variable unincremented.
			if (after) {
				Opcodes.LOAD(code, dataItem.getCondition());
				com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.IF(code);
					com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.BREAK(code);
				com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.FI(code);
			}

			AbstractOperand dataItemOperand = dataItem.getDataItem();

			Opcodes.LOAD(code, dataItemOperand);
			Opcodes.LOAD(code, dataItem.getIncrement());
			com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.ADD(code);
			Opcodes.STORE(code, dataItemOperand);

			com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.DONE(code);
		}
	}
}
