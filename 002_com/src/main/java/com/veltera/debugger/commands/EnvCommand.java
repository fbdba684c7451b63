/*
 * Carries the env command, which prints an environment variable. The command holds the variable
 * name and a full flag, and is sent as one RtsUtil string followed by one boolean.
 */
package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class EnvCommand implements DebugCommand {

	private final static long serialVersionUID = 1000003L; // Do NOT modify

        public final static int          ID = 26;
        public final static String SHORT_DESCRIPTION = " : print the value of the environment variable";
	public final static String STRING_ID = "env";
	public final static String HELP_PAGE = "env.html";
        public final static String USAGE =
	    "usage:" + eol+
	    "   env property-name" + eol;

        private String envname;
        /**
         * Stays false unless the two-argument constructor sets it.
         */
        private boolean full;
	
	public EnvCommand() {
	}
	
	/**
	 * Short form: full stays false, so the value may be cut to the display length.
	 */
	public EnvCommand(String envname) {
	    this.envname = envname;
	}

	/**
	 * full asks for the whole value (-full), not one cut to the display length.
	 */
	public EnvCommand(String envname, boolean full) {
	    this.envname = envname;
	    this.full = full;
	}

	public boolean displayFull() {
	    return full;
	}
	
	public String getEnvName() {
	    return envname;
	}
	
	public int getId()          {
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
	 * The name goes first and the flag after it; readExternal reads them in the same order.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		RtsUtil.writeUTFOptmz(envname, out);
		out.writeBoolean(full);
	}

	public void readExternal(DataInput in) throws IOException {
		envname = RtsUtil.readUTFOptmz(in);
		full = in.readBoolean();
	}


}
