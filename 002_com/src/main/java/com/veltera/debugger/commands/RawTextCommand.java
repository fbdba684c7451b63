/*
 * Wraps an arbitrary line of text in a command object so it can be streamed like the other
 * commands. It has no name, description, usage or help page, and all four methods return empty
 * strings.
 */
package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class RawTextCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
	private String rawText;
	
	public RawTextCommand() {
	}

	public RawTextCommand(String rawText) {
		this.rawText=rawText;
	}
	
	public String getRawText() {
		return this.rawText;
	}
	
	public int getId() {
		// The fixed id 1001 has no named constant, unlike the ID fields of the other commands.
		return 1001;
	}

	public String getStringId() {
		return "";
	}

	public String getShortDescription() {
		return "";
	}

	public String getUsage() {
		return "";
	}

	public String getHelpPage() {
		return "";
	}

	public boolean isWholeWord() {
		return false;
	}

	public void writeExternal(DataOutput oot) throws IOException {
		// Uses writeUTF and readUTF, not the Optmz pair used for optional strings elsewhere; the
		// reader and writer must stay matched.
		RtsUtil.writeUTF(this.rawText,oot);		
	}

	public void readExternal(DataInput oin) throws IOException {
		this.rawText=RtsUtil.readUTF(oin);
	}

}
