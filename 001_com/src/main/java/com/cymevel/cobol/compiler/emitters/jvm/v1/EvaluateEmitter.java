package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.stmts.Evaluate;
import com.cymevel.cobol.compiler.types.IntermediateCondition;

/**
 * Inline source code generator for Evaluate definition.
 */
public class EvaluateEmitter extends AbstractStatementEmitter {

	/**
	 * Encodes the generated code.
	 *
	 * @param code a JvmCode instance.
	 * @param stmt an Evaluate instance.
	 */
	public static void emit(JvmCode code, IStatement stmt) {
		Evaluate.Section item = ((Evaluate) stmt).getData().getItem();
		boolean otherwise = false;
		boolean _if = false;
		boolean exit = false;
		// Each WHEN's conditions are ANDed together. A section with no code block marks the next
		// condition to be ORed with it, so consecutive WHENs can share one body.
		while (item != null) {
			int nbExpr = 0;
			if (exit) {
				// After an always-true section, 999 keeps later sections out of the OTHER path;
				// the loop normally breaks before this point.
				nbExpr = 999;
			} else {
				// <editor-fold defaultstate="collapsed" desc="// collects the
				// conditions and result the expanded condition into code
				// primitives">
				for (Evaluate.SectionItem si = item.getItem(); si != null;
						si = si.getNextSectionItem()) {
					IntermediateCondition ic = si.getCondition();
					if (ic != null) {
						LOAD(code, ic);
						if (nbExpr > 0) {
							AND(code);
						}
						nbExpr++;
					}
				}
				// </editor-fold>
				// <editor-fold defaultstate="collapsed"
				// desc="// determines if is a regular formed code
				// section">
				if (otherwise) {
					if (nbExpr > 0) {
						OR(code);
					} else {
						LOAD_CONST(code, true);
						OR(code);
						exit = true;
					}
				} else if (nbExpr == 0) {
					// A section with no conditions (OTHER) pushes a constant true and sets exit,
					// so it ends the chain.
					LOAD_CONST(code, true);
					exit = true;
				}
				// </editor-fold>
			}
			if (item.getCodeBlock() == null) {
				otherwise = true;
			} else {
				// <editor-fold defaultstate="collapsed"
				// desc="// for 'OTHER' base section will generate
				// else[-if] statement">
				if (nbExpr == 0) {
					if (exit) {
						if (_if) {
							ELIF(code);
						} else {
							IF(code);
							_if = true;
						}
					} else {
						if (_if) {
							ELSE(code);
						}
					}
					emitBlock(code, item.getCodeBlock(), false);
					// after "OTHER" section, no other branches follows
					break;
				} else {
					otherwise = false;
					if (_if) {
						ELIF(code);
					} else {
						IF(code);
						_if = true;
					}
					emitBlock(code, item.getCodeBlock(), false);
					if (exit) {
						// break on first always-true condition
						break;
					}
				}
				// </editor-fold>
			}
			item = item.getNextSection();
		}// end while
		// FI closes the chain only when an IF was opened; an EVALUATE with no branches emits
		// nothing.
		if (_if) {
			FI(code);
		}
	}
}
