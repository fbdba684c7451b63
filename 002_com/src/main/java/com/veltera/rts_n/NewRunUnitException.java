/*
 * Subclass of com.veltera.rts.NewRunUnitException that passes its VelteraCall and parameter array
 * unchanged to the parent constructor.
 */
package com.veltera.rts_n;

import com.veltera.rts.VelteraCall;

public class NewRunUnitException extends com.veltera.rts.NewRunUnitException {
	public NewRunUnitException(VelteraCall velteraCall, Object[] parameters) {
		super(velteraCall, parameters);
	}
}
