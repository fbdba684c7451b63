/*
 * Returns a status from the first letter of the second parameter, ignoring case: A gives SUCCESS,
 * R gives ERROR, and any other letter gives INVALID_PARAMETERS.
 */
package com.veltera.lib_n;

public class P$SETDEFAULTMODE extends P$Base {

	public Object call(Object[] params) {
		if (params == null || params.length <= 1)
			return INVALID_PARAMETERS;
		String mode = params[1].toString();
		if (mode.length() <= 0)
			return INVALID_PARAMETERS;
		switch (mode.toUpperCase().charAt(0)) {
			case 'A' :
				return SUCCESS;
			case 'R' :
				return ERROR;
			default :
				return INVALID_PARAMETERS;
		}
	}
}
