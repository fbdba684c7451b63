/*
 * Collects compiler messages. It holds a total count and a count for each eli, and a maximum error
 * limit with a switch to ignore further errors. It prints messages keyed by error type and number,
 * and returns all messages as a Vector.
 */
package com.veltera.interfaces.compiler;

import java.util.Vector;

public interface IErrors {
	public int getTotalErrorCount();

	public int getErrorCount(int eli);

	public int getMaxErrors();

	public void setMaxErrors(int maxErrors);

	public void ignoreFurtherErrors();

	public boolean printEndMessage();

	public void printTask(int errorType, int errorNumber, int lineNo,
			String fileName, String description);

	public void print(int errorType, int errorNumber, IToken token,
			String other);

	/**
	 * Unlike the token form, this form takes the line, offset and file name directly, and also an
	 * exception.
	 */
	public void print(int errorType, int errorNumber, int lineNo, int offset,
			String fileName, Exception ex, String other);

	public Vector getAllMessages();
}
