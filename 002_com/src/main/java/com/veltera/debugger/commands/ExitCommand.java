/*
 * Describes the exit command, which ends debugging. Its only state is the throwStopRunException
 * flag, which is sent as a single boolean.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ExitCommand implements DebugCommand {

	private final static long serialVersionUID = 1000003L; // Do NOT modify

	public final static int          ID = 27;
        public final static String SHORT_DESCRIPTION = " : exit debug";
	public final static String STRING_ID = "exit";
	public final static String HELP_PAGE = "exit.html";

	/**
	 * False unless set through the one-argument constructor; receivers read it through
	 * isThrowStopRunException.
	 */
	private boolean throwStopRunException;
	
	public ExitCommand() {
	}

	public ExitCommand(boolean throwStopRunException) {
		this.throwStopRunException = throwStopRunException;
	}

	public boolean isThrowStopRunException() {
		return throwStopRunException;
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
		return "";
	}

	public String getHelpPage() {
	    return HELP_PAGE;
	}
        
    public boolean isWholeWord() {
	    return false;
	}
    
	/**
	 * The payload is one byte: this flag. readExternal reads it back.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		out.writeBoolean(throwStopRunException);
	}

	public void readExternal(DataInput in) throws IOException {
		throwStopRunException = in.readBoolean();
	}


}
