package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Goback;

/**
 * Code primitives for GOBACK statement.
 */
public class GobackEmitter extends AbstractStatementEmitter {

	/**
	 * Encodes the generated code.
	 * 
	 * @param code
	 *            a JvmCode instance.
	 * @param stmt
	 *            a Goback instance.
	 */
	public static void emit(JvmCode code, IStatement stmt) {
		Goback gb = (Goback) stmt;
		// GOBACK always returns, with no main-program check, unlike EXIT PROGRAM.
		RET_TFO(code);
	}
}
