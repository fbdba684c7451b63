package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Starts tracing at a trace level, optionally into a log file.
 */
public class TraceOnCommand implements DebugCommand {

	private final static long serialVersionUID = 1000003L; // Do NOT modify

	public final static int ID = 17;

	public final static String SHORT_DESCRIPTION = " : trace program execution";

	public final static String STRING_ID = "tron";

	/**
	 * "tron.html".
	 */
	public final static String HELP_PAGE = STRING_ID + ".html";

	public final static String USAGE =
		"usage:" + eol +
		"   tron level [logfile]" + eol;

	private int traceLevel;

	private String logfileName;

	/**
	 * Used when the command is read back; readExternal fills in the fields.
	 */
	public TraceOnCommand() {
	}

	public TraceOnCommand(int traceLevel, String logfileName) {
		this.traceLevel = traceLevel;
		this.logfileName = logfileName;
	}

	public int getTraceLevel() {
		return traceLevel;
	}

	public String getLogfileName() {
		return logfileName;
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

	public String getUsage() {
		return USAGE;
	}

	public String getHelpPage() {
		return HELP_PAGE;
	}

	public boolean isWholeWord() {
		// May be abbreviated, unlike restart.
		return false;
	}

	public void writeExternal(DataOutput out) throws IOException {
		// The level goes first, then the file name; readExternal must read them in this order.
		out.writeInt(traceLevel);
		RtsUtil.writeUTFOptmz(logfileName, out);
	}

	public void readExternal(DataInput in) throws IOException {
		traceLevel = in.readInt();
		logfileName = RtsUtil.readUTFOptmz(in);
	}
}
