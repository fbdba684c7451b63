/*
 * Selects a thread to debug by name, or, through the boolean constructor, asks for the list of
 * threads. A list request carries no name, so the wire form is the listing flag, followed by the
 * name only when listing is false.
 */
package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ThreadCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
	/**
	 * Command Id
	 */
	public static final int ID = 16;
	/**
	 * Command name
	 */
	public static final String STRING_ID = "thread";
	/**
	 * Short description
	 */
	public static final String SHORT_DESCRIPTION = " : choose thread to debug";
	/**
	 * Command syntax
	 */
	public static final String USAGE = "usage:" + eol+"   " + STRING_ID
			+ " threadname" + eol+"or " + STRING_ID+" " + "-l" + " (to list threads)" + eol;
	/**
	 * Help page
	 */
	public static final String HELP_PAGE = STRING_ID + ".html";

	/**
	 * Null for a list request and on an instance from the no-arg constructor.
	 */
	private String threadName;
	private boolean listing;

	public ThreadCommand() {
	}

	public ThreadCommand(String threadName) {
		this.threadName = threadName;
	}

	public ThreadCommand(boolean listing) {
		this.listing = listing;
	}

	public String getThreadName() {
		return threadName;
	}

	public boolean isListing() {
		return listing;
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
		return USAGE;
	}

	public String getHelpPage() {
		return HELP_PAGE;
	}

	public boolean isWholeWord() {
		return false;
	}

	/**
	 * For a name request such as "main", writes false followed by the name via writeUTFOptmz; for
	 * a list request, writes only true.
	 */
	public void writeExternal(DataOutput os) throws IOException {
		os.writeBoolean(listing);
		if (!listing) {
			RtsUtil.writeUTFOptmz(threadName, os);
		}
	}

	/**
	 * Mirrors writeExternal; when the flag is true, threadName is not read and keeps its current
	 * value.
	 */
	public void readExternal(DataInput is) throws IOException {
		listing = is.readBoolean();
		if (!listing) {
			threadName = RtsUtil.readUTFOptmz(is);
		}
	}
}
