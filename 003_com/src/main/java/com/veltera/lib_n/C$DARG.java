/*
 * Reports the type, length, digit count and scale of one argument from the list returned by
 * Factory.peekCallParams(2). The results are written into a caller-supplied 10-byte description
 * record. call takes the argument number and the record, links the field layout onto the record,
 * and returns SUCCESS or FAILURE.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

public class C$DARG implements VelteraCall {


	protected final static CobolVar SUCCESS = Factory.getNumLiteral(0L, 1, 0,false);
	protected final static CobolVar FAILURE = Factory.getNumLiteral(1L, 1, 0,false);

	/**
	 * The four subfields overlay this record at offsets 0, 2, 6 and 8 with lengths 2, 4, 2 and 2,
	 * filling all 10 bytes. The fields belong to the instance and are relinked on every call.
	 */
	CobolVar ARGUMENT_DESCRIPTION = Factory.getVarAlphanum( (Memory)null, 0, 10, false, null, null, null, "ARGUMENT-DESCRIPTION", false, false);
	CobolVar ARGUMENT_TYPE        = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 0, 2, false, null, null, null, "ARGUMENT-TYPE", false, 2, 0, false, false, false, true);
	CobolVar ARGUMENT_LENGTH      = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 2, 4, false, null, null, null, "ARGUMENT-LENGTH", false, 8, 0, false, false, false, true);
	CobolVar ARGUMENT_DIGIT_COUNT = Factory.getVarBinary(ARGUMENT_DESCRIPTION, 6, 2, false, null, null, null, "ARGUMENT-DIGIT-COUNT", false, 2, 0, false, false, false, true);
	CobolVar ARGUMENT_SCALE       = Factory.getVarShort(ARGUMENT_DESCRIPTION, 8, 2, false, null, null, null, "ARGUMENT-SCALE", false, 2, 0, true, false, false);

	/**
	 * @see com.veltera.rts.VelteraCall#call(Object[])
	 */
	public Object call(Object[] params) {
		Object[] stack = Factory.peekCallParams(2);
		if(params != null && params.length == 2 && params[0] instanceof NumericVar) {
			ARGUMENT_DESCRIPTION.link((CobolVar)params[1]);
			// the argument number is 1-based
			int index = stack == null ? 0 : ((NumericVar)params[0]).integer();
			if(index > 0 && index <= stack.length && stack[index - 1] instanceof CobolVar) {
				CobolVar var = (CobolVar)stack[index - 1];
				ARGUMENT_TYPE.set(var.getType());
				ARGUMENT_LENGTH.set(var.length());
				if(var instanceof NumericVar) {
					// Digit count is integer plus fractional digits, and scale is stored negated,
					// so a variable with 5 integer and 2 decimal digits reports 7 and -2.
					ARGUMENT_DIGIT_COUNT.set(((NumericVar)var).intLength() + ((NumericVar)var).scale());
					ARGUMENT_SCALE.set(-((NumericVar)var).scale());
				} else {
					ARGUMENT_DIGIT_COUNT.set(0);
					ARGUMENT_SCALE.set(0);
				}
				return SUCCESS;
			}
		}
		// Any rejected request ends here, with type code 32 and zero length, digits and scale.
		ARGUMENT_TYPE.set(32);
		ARGUMENT_LENGTH.set(0);
		ARGUMENT_DIGIT_COUNT.set(0);
		ARGUMENT_SCALE.set(0);
		return FAILURE;
	}

	/**
	 * @see com.veltera.rts.VelteraCall#finalize()
	 */
	public void finalize() {
	}

	/**
	 * @see com.veltera.rts.VelteraCall#perform(int, int)
	 */
	public void perform(int from, int through) {
	}

}
