package com.veltera.rts;

/**
 * Thrown by CALL PROGRAM and CHAIN: whoever runs the run unit catches it and starts call with
 * argv instead.
 */
public class NewRunUnitException extends Error {

	/**
	 * Extends Error rather than Exception, so catch (Exception) blocks between CALL PROGRAM and
	 * the run unit do not stop it.
	 */
	public final VelteraCall call;
	public final Object[] argv;

	public NewRunUnitException(VelteraCall call, Object[] argv) {
		this.call = call;
		this.argv = argv;
	}
}
