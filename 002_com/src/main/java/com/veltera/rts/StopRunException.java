package com.veltera.rts;

/**
 * Thrown by STOP RUN. Extends Error, like GobackException, so that it passes the catch (Exception)
 * blocks of the called programs.
 */
public class StopRunException extends Error {

	private final int exitCode;

	public StopRunException() {
		// Without a code the run ends with exit code 0.
		this(0);
	}

	public StopRunException(int exitCode) {
		super("STOP RUN " + exitCode);
		this.exitCode = exitCode;
	}

	public int getExitCode() {
		return exitCode;
	}
}
