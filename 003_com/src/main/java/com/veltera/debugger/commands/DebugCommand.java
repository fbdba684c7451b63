package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

import com.veltera.interfaces.debugger.IDebugCommand;

/**
 * A command sent from a debugger front end to the debugged program. Most commands write their
 * arguments with writeExternal and read them back with readExternal; a command without arguments
 * writes nothing.
 */
public interface DebugCommand extends IDebugCommand, Serializable {
	/**
	 * The platform line separator, "\n" when the property is unset; used to build usage texts.
	 */
	public static final String eol = System.getProperty("line.separator", "\n");

	public int getId();

	public String getStringId();

	public String getShortDescription();

	public String getUsage();

	public String getHelpPage();

	public boolean isWholeWord();

	/**
	 * The defaults carry no arguments. A command with arguments must read them in the order it
	 * writes them.
	 */
	public default void writeExternal(DataOutput out) throws IOException {
	}

	public default void readExternal(DataInput in) throws IOException {
	}
}
