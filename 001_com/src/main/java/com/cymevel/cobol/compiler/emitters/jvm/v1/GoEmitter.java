package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Go;

/**
 * Code primitives for GO TO statement.
 */
public class GoEmitter extends AbstractStatementEmitter {

	/**
	 * Encodes the generated code.
	 * 
	 * @param code
	 *            a JvmCode instance.
	 * @param stmt
	 *            a Go instance.
	 */
	public static void emit(JvmCode code, IStatement stmt) {
		Go go = (Go) stmt;
		if (go.hasDependingOn()) {
			LOAD(code, go.getDependingOn());
			// DEPENDING ON values map to targets 1-based: value 1 jumps to the first target.
			// Values with no matching case fall through with no jump.
			IF_CASE(code);
			int index = 0;
			for (int target : go.getTargets()) {
				index++;
				LOAD_CONST(code, index);
				CASE(code);
				jmp(code, go.getOrigin(), target);
			}
			FI(code);
		} else {
			if (go.isFallThroughEligible()) {
			}
			jmp(code, go.getOrigin(), go.getTargets()[0]);
		}
	}

	/**
	 * Jump to target, depending on source and target branches.
	 * 
	 * @param code
	 *            a JvmCode instance.
	 * @param origin
	 *            current branch index.
	 * @param target
	 *            target branch index.
	 */
	public static void jmp(JvmCode code, int origin, int target) {
		// A long jump is used when origin and target are in different jump groups of the code's
		// jump table, and a plain jump when they share one.
		if (code.getJmps()[origin] != code.getJmps()[target]) {
			LONG_JUMP(code, target);
		} else {
			JUMP(code, target);
		}
	}
}
