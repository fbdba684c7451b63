/*
 * Emits an IF statement as code primitives: the loaded condition opens a branch, then the THEN
 * body and any ELSE body are emitted, and FI closes it.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.If;

public class IfEmitter extends AbstractStatementEmitter {

	public static void emit(JvmCode code, IStatement stmt) {
		If i = (If) stmt;
		LOAD(code, i.getCondition());
		IF(code);

		/* true */
		if (i.getThenBody() != null) {
			emitBlock(code, i.getThenBody(), false);
		}

		/* false */
		if (i.getElseBody() != null) {
			ELSE(code);
			emitBlock(code, i.getElseBody(), false);
		}

		// Runs even when both bodies are null, so the branch opened by IF is always closed.
		FI(code);
	}

}
