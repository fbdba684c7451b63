/*
 * Carries the argument list for "run", which starts execution. The stream form is an int count
 * followed by one string per argument, and readExternal checks the count before rebuilding the
 * array.
 */
package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RunCommand implements DebugCommand {
	private static final long serialVersionUID = 1000003L;
    public static final int ID = 2;
    public static final String SHORT_DESCRIPTION = " : start execution";
    public static final String STRING_ID = "run";
    public static final String HELP_PAGE = "run.html";
    public static final String USAGE = "usage: run [arg1 ... argN]" + eol;
	
    /**
     * May be null when the no-argument constructor was used; readExternal always sets it to an
     * array, empty if the count was 0.
     */
    private String[] args;
	
	public RunCommand() {
	}

	public RunCommand(String[] args) {
		this.args=args;
	}
	
	public String[] getArgs() {
		return args;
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
		return false;
	}

	public void writeExternal(DataOutput out) throws IOException {
		// A null array is written as count 0, so after a round trip args becomes an empty array
		// rather than null.
		if (this.args!=null) {
			out.writeInt(this.args.length);
			for (String s:this.args) {
				RtsUtil.writeUTFOptmz(s,out);
			}
		} else {
			out.writeInt(0);
		}
	}

	public void readExternal(DataInput in) throws IOException {
		int count=in.readInt();
		// A negative count can only come from a corrupt stream, so it is rejected before any
		// reading or allocation.
		if (count<0) {
			throw new IOException("invalid argument count: "+count);
		}
		// The initial capacity is capped at 16, so a large count read from the stream does not
		// reserve memory up front; the list grows only as strings are actually read.
		List<String> list=new ArrayList<String>(Math.min(count,16));
		for (int i=0;i<count;++i) {
			list.add(RtsUtil.readUTFOptmz(in));
		}
		this.args=list.toArray(new String[list.size()]);
	}
}
