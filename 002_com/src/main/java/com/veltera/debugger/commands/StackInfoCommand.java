/*
 * Requests stack information with one option, allInfos. That flag is the command's only state and
 * is sent as a single boolean.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class StackInfoCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
	/**
	 * Command Id
	 */
	public static final int ID = 15;
	/**
	 * Command name
	 */
	public static final String STRING_ID = "infostack";
	/**
	 * Short descriprion
	 */
	public static final String SHORT_DESCRIPTION = " : display stack information";
	/**
	 * Help page
	 */
	public static final String HELP_PAGE = STRING_ID + ".html";
	/**
	 * Parameter meaning all informations
	 */
	public static final String ALL_INFOS = "-a";
	/**
	 * False unless set by the boolean constructor or by readExternal. This class never reads the
	 * "-a" text in ALL_INFOS itself.
	 */
	private boolean allInfos;

	public StackInfoCommand() {
	}

	public StackInfoCommand(boolean allInfos) {
		this.allInfos = allInfos;
	}

	public boolean isAllInfos() {
		return allInfos;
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
		return SHORT_DESCRIPTION;
	}

	public String getUsage() {
		return "";
	}

	public String getHelpPage() {
		return HELP_PAGE;
	}

	public boolean isWholeWord() {
		return false;
	}

	/**
	 * Writes exactly one boolean, so readExternal must read exactly one back.
	 */
	public void writeExternal(DataOutput os) throws IOException {
		os.writeBoolean(allInfos);
	}

	/**
	 * Overwrites allInfos with the boolean that writeExternal produced.
	 */
	public void readExternal(DataInput is) throws IOException {
		allInfos = is.readBoolean();
	}
}
