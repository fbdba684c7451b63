package com.cymevel.cobol.compiler.emitters.jvm.v1;

import com.cymevel.cobol.compiler.IStatement;
import com.cymevel.cobol.compiler.emitters.jvm.JvmCode;
import com.cymevel.cobol.compiler.emitters.jvm.Local;
import com.cymevel.cobol.compiler.emitters.jvm.MathPrecision;
import com.cymevel.cobol.compiler.stmts.Divide;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * Code primitives for DIVIDE statement.
 */
public class DivideEmitter extends AbstractStatementEmitter {

	/**
	 * Encodes the generated code.
	 * 
	 * @param code
	 *            a JvmCode instance.
	 * @param stmt
	 *            a Divide instance.
	 */
	public static void emit(JvmCode code, IStatement stmt) {
		Divide d = (Divide) stmt;
		AbstractOperand ao = d.getOperand();
		AbstractOperand ob = d.getByOperand();
		AbstractOperand[] obi = d.getIntoOperands();
		AbstractOperand[] og = d.getGivingOperands();
		AbstractOperand or = d.getRemainderOperand();
		MathPrecision precision = d.getPrecision();
		Local noesFlag = null;
		boolean noes = d.hasSizeError();
		// <editor-fold defaultstate="collapsed"
		// desc="//set 'false' the size error flag if one exists">
		if (noes) {
			LOAD_CONST(code, false);
			noesFlag = STORE_LOCAL(code);
		}
		// </editor-fold>
		LOAD(code, ao);
		if (ob != null) {
			LOAD(code, ob);
			// The divisor is kept in a local so it can be tested against zero and reloaded. When
			// it is zero, the whole division and every store are skipped, and no target is
			// modified.
			Local divisor = STORE_LOCAL(code);
			if (noes) {
				LOAD_LOCAL(code, divisor);
				LOAD_CONST(code, 0);
				NE(code);
				NOT(code);
				noesFlag = STORE_LOCAL(code);
			}
			LOAD_LOCAL(code, divisor);
			LOAD_CONST(code, 0);
			NE(code);
			IF(code);
			LOAD_LOCAL(code, divisor);
			emitDivisionWithGiving(code, noesFlag, precision, og, or);
			FI(code);
		} else {
			Local divisor = STORE_LOCAL(code);
			if (noes) {
				LOAD_LOCAL(code, divisor);
				LOAD_CONST(code, 0);
				NE(code);
				NOT(code);
				noesFlag = STORE_LOCAL(code);
			}
			LOAD_LOCAL(code, divisor);
			LOAD_CONST(code, 0);
			NE(code);
			IF(code);
			// <editor-fold defaultstate="collapsed" desc="//with GIVING
			// clause">
			if (og != null) {
				// With GIVING, only the first INTO operand is the dividend.
				LOAD(code, obi[0]);
				LOAD_LOCAL(code, divisor);
				emitDivisionWithGiving(code, noesFlag, precision, og, or);
			} else {
				// Without GIVING, each INTO operand is divided in place, each at its own scale.
				for (AbstractOperand obi_element : obi) {
					LOAD(code, obi_element);
					LOAD_LOCAL(code, divisor);
					DIV(code, precision,
							obi_element.getMagnitude().getScale(), false);
					if (noes) {
						STORE_WITH_SIZE_ERROR(code, obi_element, noesFlag);
					} else {
						STORE(code, obi_element);
					}
				}
			}
			// </editor-fold>
			FI(code);
		}
		// The ON SIZE ERROR and NOT ON SIZE ERROR branches are emitted after the zero check, so
		// they run even when the divisor is zero.
		if (noes) {
			emitSizeErrorBranches(code, noesFlag, d.getSizeError(),
					d.getNotSizeError());
		}
	}

	/**
	 * Generates code for division with GIVING clause.
	 * 
	 * @param code
	 *            a JvmCode instance.
	 * @param noesFlag
	 *            a Local value.
	 * @param precision
	 *            a MathPrecision type value.
	 * @param og
	 *            array of operands, describing the GIVING results.
	 * @param or
	 *            an operand, describing the REMAINDER.
	 */
	public static void emitDivisionWithGiving(JvmCode code, Local noesFlag,
			MathPrecision precision, AbstractOperand[] og,
			AbstractOperand or) {
		// With REMAINDER the quotient is computed at the scale of the first GIVING operand. The
		// remainder is stored first, and the quotient is stored only if that store set no size
		// error.
		if (or != null) {
			DIV_REM(code, precision, og[0].getMagnitude().getScale(), false);
			if (noesFlag != null) {
				STORE_WITH_SIZE_ERROR(code, or, noesFlag);
				LOAD_LOCAL(code, noesFlag);
				NOT(code);
				IF(code);
				STORE_WITH_SIZE_ERROR(code, og[0], noesFlag);
				FI(code);
			} else {
				STORE(code, or);
				STORE(code, og[0]);
			}
		} else {
			// The division uses the largest scale among the GIVING operands.
			int minScale = Integer.MIN_VALUE;
			for (AbstractOperand op : og) {
				minScale = Math.max(op.getMagnitude().getScale(), minScale);
			}
			DIV(code, precision, minScale, false);
			if (og.length > 1) {
				// When there are several GIVING targets the quotient is kept in a local and
				// reloaded for each store.
				Local result = STORE_LOCAL(code);
				for (AbstractOperand op : og) {
					LOAD_LOCAL(code, result);
					if (noesFlag != null) {
						STORE_WITH_SIZE_ERROR(code, op, noesFlag);
					} else {
						STORE(code, op);
					}
				}
			} else {
				if (noesFlag != null) {
					STORE_WITH_SIZE_ERROR(code, og[0], noesFlag);
				} else {
					STORE(code, og[0]);
				}
			}
		}
	}
}
