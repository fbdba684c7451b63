package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Declare;
import com.cymevel.cobol.compiler.types.IntermediateReference;

/**
 * Inline source code generator for DECLARE statement.
 */
public class DeclareEmitter extends AbstractStatementEmitter {

	/**
	 * Encodes the generated code.
	 * 
	 * @param code
	 *            a JvmCode instance.
	 * @param stmt
	 *            a Declare instance.
	 */
	public static void emit(JvmCode code, IStatement stmt) {
		// The new local object is stored under its region name, which is how later code looks the
		// local up.
		IntermediateReference local = ((Declare) stmt).getLocal();
		NEW(code, local);
		STORE_LOCAL(code, resolveRegionName(local));
	}

}
