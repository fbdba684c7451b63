package com.veltera.debugger;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import com.veltera.rts.RtsUtil;

/**
 * Plain text sent by the debugged program, to be shown as it is (tag 3).
 */
public class RawTextResponse implements DataExternalizable {

	private String rawText;

	/**
	 * Empty, for readExternal to fill.
	 */
	public RawTextResponse() {
	}

	public RawTextResponse(String rawText) {
		this.rawText = rawText;
	}

	public String getRawText() {
		return rawText;
	}

	public void writeExternal(DataOutput out) throws IOException {
		RtsUtil.writeUTFOptmz(rawText, out);
	}

	/**
	 * Mirrors writeExternal: one optional string and nothing more.
	 */
	public void readExternal(DataInput in) throws IOException {
		rawText = RtsUtil.readUTFOptmz(in);
	}
}
