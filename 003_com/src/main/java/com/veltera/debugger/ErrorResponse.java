package com.veltera.debugger;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import com.veltera.rts.RtsUtil;

/**
 * An error message sent by the debugged program instead of a debug response (tag 2).
 */
public class ErrorResponse implements DataExternalizable {

	private String errorMessage;

	/**
	 * Empty, for readExternal to fill.
	 */
	public ErrorResponse() {
	}

	public ErrorResponse(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void writeExternal(DataOutput out) throws IOException {
		RtsUtil.writeUTFOptmz(errorMessage, out);
	}

	/**
	 * Reads exactly what writeExternal writes, so the two must change together.
	 */
	public void readExternal(DataInput in) throws IOException {
		errorMessage = RtsUtil.readUTFOptmz(in);
	}
}
