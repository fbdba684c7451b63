package com.veltera.java;

import com.veltera.rts.StopRunException;

/**
 * Thrown when a COBOL stop run is executed during a {@link VelteRa#callNoStop(String,
 * Object[], Object[])} invocation.
 * 
 */
public class StopRunAsException extends Exception {

	private final StopRunException stopRunEx;

	public StopRunAsException(StopRunException stopRunEx) {
		this.stopRunEx = stopRunEx;
		// Takes over the stack trace of the stop run, so traces point to where the COBOL stop
		// happened.
		setStackTrace(this.stopRunEx.getStackTrace());
	}

	/**
	 * @return exit code
	 */
	public int getExitCode() {
		return stopRunEx.getExitCode();
	}
}
