/*
 * Emits STOP RUN as injected Java. An int exit code is pushed, Environment.stop is called with
 * $RUT$ and that value, and a throw follows so the generated code does not go on past the stop.
 */
package com.cymevel.cobol.compiler.emitters.jvm.statements;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.StringFormat;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.VMType;
import com.cymevel.cobol.compiler.emitters.jvm.builtin.Opcodes;
import com.cymevel.cobol.compiler.stmts.Stop;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public abstract class StopEmitter extends BaseEmitter {
	/**
	 * {?} takes the int value pushed just before this template is injected.
	 */
	private static final StringFormat STOP_RUN = new StringFormat(
			"Environment.stop($RUT$,{?});"
	);
	private static final String JAVA_STOP_FLOW =
        "throw new InvalidInstructionPointer();"
	;

	public static void emit(JvmCode code, IStatement statement) {
		AbstractOperand returnValue = ((Stop) statement).getReturnValue();

		// push an int value as the exit code
		if (returnValue != null) {
			Opcodes.LOAD(code, returnValue);
			com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.CAST(code, VMType.INT32);
		} else {
			// Without a value, the return code currently held by $RUT$ becomes the exit code.
			com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(code, VMType.INT32, "$RUT$.retrieveReturnCode()");
		}

		com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(code, STOP_RUN);
		// The throw ends the flow here, so no following statement runs even if the stop call
		// returns.
		com.cymevel.cobol.compiler.emitters.jvm.core.Opcodes.INJECT(code, JAVA_STOP_FLOW);
	}
}
