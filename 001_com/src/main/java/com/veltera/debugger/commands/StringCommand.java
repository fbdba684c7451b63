package com.veltera.debugger.commands;

/**
 * A debug command carrying raw command text and an id; its help, usage and id-string texts are
 * empty.
 */
public class StringCommand implements DebugCommand {
   private static final long serialVersionUID = 9L;
   public static final String rcsid = "$Id: StringCommand.java 14193 2012-07-02 10:24:05Z devuser1 $";
   private String cmdString;
   private int id;
   public StringCommand(String cmd, int id) {
      this.cmdString = cmd;
      this.id = id;
   }
   public String getString() {
      return cmdString;
   }
   public int getId() {
      return id;
   }
   public String getStringId() {
   	return "";
   }
	public String getShortDescription() {
		return "";
	}
	public String getUsage() {
		return "";
	}
	public String getHelpPage() {
		return "";
	}
	/**
	 * Never matched as a whole word.
	 */
	public boolean isWholeWord() {
		return false;
	}
}
