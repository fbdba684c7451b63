package com.veltera.interfaces.compiler;

/** Simple interface used to query informations about an error. */
public interface IError {
	/**
	 * Severity category, as used by IErrors.getErrorCount.
	 */
	public int getErrorType();

	public int getErrorNumber();

	/**
	 * Absolute offset of the error in the source.
	 */
	public int getOffset();

	public String getMessage();

	public String getFilename();
	
	/**
	 * Full path of the file; getFilename may hold the name only.
	 */
	public String getPathFilename();

	public int getLineNumber();

	/**
	 * Extra text attached when the error was reported.
	 */
	public String getOther();
}
