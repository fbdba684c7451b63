/*
 * Bundles several debug commands so that they travel as one message. The external form is a count
 * and then, for each command, its id followed by its own payload. On reading, each id is looked up
 * in DebuggerConstants.commandClasses to build an empty instance, which then reads its own
 * payload. The text descriptors are placeholders and the id is fixed at 1000.
 */
package com.veltera.debugger.commands;

import com.veltera.debugger.DebuggerConstants;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Vector;

public class CompositeCommand implements DebugCommand {

	private final static long serialVersionUID = 1000003L; // Do NOT modify

	/**
	 * Null after the no-arg constructor until readExternal fills it; writeExternal needs it set.
	 */
	private Vector<DebugCommand> commandList;

	public CompositeCommand() {
	}

	public CompositeCommand(Vector<DebugCommand> commandList) {
		this.commandList = commandList;
	}

	public Vector<DebugCommand> getCommandList() {
		return commandList;
	}

	public String getStringId() {
		return "???";
	}

	public String getShortDescription() {
		return "???";
	}

	public String getUsage() {
		return "???";
	}

	public String getHelpPage() {
		return "???";
	}
	
	public boolean isWholeWord() {
		return false;
	}

	public int getId() {
		return 1000;
	}
	
	/**
	 * For two commands the stream holds int 2, then id1 with its payload, then id2 with its
	 * payload. The id must come before each payload so the reader knows which class to create.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		int size = commandList.size();
		out.writeInt(size);
		for (DebugCommand cmd : commandList) {
			out.writeInt(cmd.getId());
			cmd.writeExternal(out);
		}
	}

	@SuppressWarnings("unchecked")
	public void readExternal(DataInput in) throws IOException {
		commandList = new Vector<DebugCommand>();
		int size = in.readInt();
		for (int i = 0; i < size; i++) {
			int id = in.readInt();
			DebugCommand cmd = null;
			try {
				// The instance comes from its no-arg constructor, so every command class
				// registered for an id needs a public no-arg constructor for this path.
				cmd = DebuggerConstants.commandClasses.get(id).newInstance();
				cmd.readExternal(in);
				commandList.addElement(cmd);
			} catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
		}
	}
}
