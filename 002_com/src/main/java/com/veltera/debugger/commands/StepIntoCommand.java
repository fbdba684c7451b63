/*
 * Step command that carries how many statements to execute. The count is its only state and
 * travels as a 4-byte int.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class StepIntoCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
	/**
	 * Command Id
	 */
	public static final int ID = 3;
	/**
	 * Command name
	 */
	public static final String STRING_ID = "step";
	/**
	 * Command short description
	 */
	public static final String SHORT_DESCRIPTION = " : execute n statements";
	/**
	 * Command syntax
	 */
	public static final String USAGE = "usage:" + eol+"   step [n]" + eol;
	public static final String HELP_PAGE = STRING_ID + ".html";

	// Step number
	private int stepNumber = 1;

	public StepIntoCommand() {
	}

	/**
	 * Create the StepIntoCommand with the given number of steps.
	 * 
	 * @param n
	 *            number of steps
	 */
	public StepIntoCommand(int n) {
		// n is stored as given with no check, so zero or negative counts pass through unchanged.
		this.stepNumber = n;
	}

	public int getId() {
		return ID;
	}

	public String getStringId() {
		return STRING_ID;
	}

	public String getShortDescription() {
		return SHORT_DESCRIPTION;
	}

	/**
	 * Returns an empty string, not the USAGE constant.
	 */
	public String getUsage() {
		return "";
	}

	public String getHelpPage() {
		return HELP_PAGE;
	}

	public boolean isWholeWord() {
		return false;
	}

	public int getStepNumber() {
		return stepNumber;
	}

	public void writeExternal(DataOutput os) throws IOException {
		// DataOutput.writeInt is big-endian, so a count of 3 goes out as bytes 00 00 00 03 and
		// readInt restores it.
		os.writeInt(stepNumber);
	}

	public void readExternal(DataInput is) throws IOException {
		// Replaces the field default of 1 with the received count.
		stepNumber = is.readInt();
	}
}
