package com.veltera.compiler.custpreproc;

/**
 * A LinePreProcessor failure, reported as error 295 with the given severity. Below severity 4
 * the result, when given, is still used.
 */
public class ProcessException extends Exception {

	private final int severity;
	/**
	 * May be null; then no result is taken from the failure, whatever the severity.
	 */
	private final ProcessResult result;

	public ProcessException(String message, int severity, ProcessResult result) {
		super(message);
		this.severity = severity;
		this.result = result;
	}

	public int getSeverity() {
		return severity;
	}

	public ProcessResult getResult() {
		return result;
	}
}
