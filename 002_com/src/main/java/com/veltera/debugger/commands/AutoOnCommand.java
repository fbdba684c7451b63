/*
 * Carries the ston command, which starts autostep, in one of three forms: a plain start with a
 * delay, the query form (-get), or the set form (-set delay). The flags get and set pick the form,
 * and delay carries the number. Instances come from the constructors or the Get and Set factories.
 * They cross the wire as two booleans and a double.
 */
package com.veltera.debugger.commands;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class AutoOnCommand implements DebugCommand {

	private final static long serialVersionUID = 1000003L; // Do NOT modify

	public final static int          ID = 39;
	public final static String SHORT_DESCRIPTION = " : start autostep";
	public final static String STRING_ID = "ston";

	public final static String HELP_PAGE = "ston.html";
	
	public final static String USAGE = 
	    "usage:"+eol+
	    "   ston [delay]"+eol+
 	    "or ston -get"+eol+
 	    "or ston -set delay";

	
	/**
	 * The delay defaults to 1 when ston is typed with no number; the no-arg constructor and Get
	 * keep that value.
	 */
	private double delay = 1;
	private boolean get;
	private boolean set;
	
	public AutoOnCommand() {
		
	}
	
	public AutoOnCommand(double delay) {
		this.delay = delay;
	}
	
	/**
	 * Query form: only get is true, and delay keeps its default of 1.
	 */
	public static AutoOnCommand Get(){
		AutoOnCommand ins = new AutoOnCommand();
		ins.get = true;
		return ins;
	}
	
	/**
	 * Set form: set is true and get stays false, so a receiver can tell it apart from a plain
	 * start that carries the same delay.
	 */
	public static AutoOnCommand Set(double delay){
		AutoOnCommand ins = new AutoOnCommand();
		ins.set = true;
		ins.delay = delay;
		return ins;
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
		return true;
	}

	public double getDelay() {
		return delay;
	}

	public boolean isGet() {
		return get;
	}

	public boolean isSet() {
		return set;
	}

	/**
	 * Writes one byte per boolean and eight for the double, 10 bytes in all; readExternal must
	 * read get, set, delay in this same order.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		out.writeBoolean(get);
		out.writeBoolean(set);
		out.writeDouble(delay);
	}

	public void readExternal(DataInput in) throws IOException {
		get = in.readBoolean();
		set = in.readBoolean();
		delay = in.readDouble();
	}
}
