/*
 * Handles a RETURN statement by emitting no code at all, so it has no effect on the generated
 * output.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;

public abstract class ReturnEmitter extends BaseEmitter {
	public static void emit(JvmCode code, IStatement statement) {
		// nothing is emitted
	}
}
