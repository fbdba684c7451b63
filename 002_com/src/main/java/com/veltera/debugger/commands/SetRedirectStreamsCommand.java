/*
 * Carries a single boolean value as a debug command. It returns empty strings for its short
 * description, usage and help page, so it has no help text of its own. The value is the whole wire
 * payload, written and read as one boolean.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class SetRedirectStreamsCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
	/**
	 * Command Id
	 */
	public static final int ID = 57;
	/**
	 * Command name
	 */
	public static final String STRING_ID = "_setredirectstreams";
	/**
	 * False on an instance from the no-arg constructor until readExternal fills it.
	 */
	private boolean value;

	public SetRedirectStreamsCommand() {
		super();
	}

	public SetRedirectStreamsCommand(boolean value) {
		super();
		this.value = value;
	}

	/***************************
	 * Interface DebugCommand
	 **************************/
	public int getId() {
		return ID;
	}

	public String getStringId() {
		return STRING_ID;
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

	public boolean getValue() {
		return value;
	}

	public void writeExternal(DataOutput os) throws IOException {
		os.writeBoolean(value);
	}

	public void readExternal(DataInput is) throws IOException {
		value = is.readBoolean();
	}

}
