/*
 * Emits a COMPUTE statement: the expression is evaluated once and stored into each receiver. When
 * the statement has size-error clauses, a report flag is passed to every store, and afterwards it
 * selects the size-error or not-size-error branch.
 */
package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.stmts.ComputeArith;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class ComputeEmitter extends AbstractStatementEmitter {
	
	public static void emit(JvmCode code, IStatement stmt) {
		ComputeArith ca = (ComputeArith)stmt;

		AbstractOperand[] receivers = ca.getReceivers();
		AbstractOperand expr = ca.getExpr();

		boolean cat = ca.hasSizeError();
		Local report = null;
		// The report local starts as false and the same local goes to every receiver's store.
		if(cat) {
			LOAD_CONST(code,false);
			report = STORE_LOCAL(code);
		}

		LOAD(code,expr);

		// With several receivers, the value is kept in a local and reloaded for each receiver,
		// because each store consumes the top of the stack.
		if(receivers.length>1) {

			Local target = STORE_LOCAL(code);

			for(AbstractOperand ao:receivers) {
				LOAD_LOCAL(code,target);
				if(cat) {
					STORE_WITH_SIZE_ERROR(code,ao,report);
				} else {
					STORE(code,ao);
				}
			}
		} else {
			if(cat) {
				STORE_WITH_SIZE_ERROR(code,receivers[0],report);
			} else {
				STORE(code,receivers[0]);
			}
		}

		if(cat) {
			emitSizeErrorBranches(code, report, ca.getSizeError(), ca.getNotSizeError());
		}
	}
	
}
