/*
 * Describes a "list" request for showing source in one of four modes. The modes are a line range
 * (optionally in a named file), a query of the list size (Get), a change of the list size (Set)
 * and a file listing (FileList). Each static factory starts from the no-argument constructor and
 * sets one mode flag, so objects built that way have exactly one of get, set and fileList true.
 * writeExternal always streams every field in one fixed layout, and readExternal reads them back
 * in the same order.
 */
package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ListCommand implements DebugCommand {
  private static final long serialVersionUID = 1000003L;
  public static final int ID = 8;
  public static final String SHORT_DESCRIPTION = " : display source code";
  public static final String STRING_ID = "list";
  public static final String HELP_PAGE = "list.html";
  public static final String USAGE = "usage:" + eol +
      "   list [fromLine[,toLine]]" + eol +
      "or list -f" + eol +
      "or list -get" + eol +
      "or list -set listsize" + eol +
      "or list +" + eol +
      "or list -";
  /**
   * -1 means the bound was not given. For example, new ListCommand(10) gives fromLine 10 and
   * toLine -1, and the no-argument constructor and the factories leave both at -1.
   */
  private int fromLine = -1, toLine = -1;
  private boolean set, get, fileList;
  /**
   * Only set by Set(); in every other mode it stays 0.
   */
  private int listSize;
  private String fileName;

  public ListCommand() {
  }

  public ListCommand(int fromLine) {
    this.fromLine = fromLine;
  }

  public ListCommand(int fromLine, int toLine) {
    this.fromLine = fromLine;
    this.toLine = toLine;
  }
  
  public ListCommand(int fromLine, int toLine,String fileName) {
	    this.fromLine = fromLine;
	    this.toLine = toLine;
	    this.fileName = fileName;
	  }

  public static ListCommand Get() {
	ListCommand cmd = new ListCommand();
    cmd.get = true;
    return cmd;
  }
  public static ListCommand FileList() {
	ListCommand cmd = new ListCommand();
    cmd.fileList = true;
    return cmd;
  }
  public static ListCommand Set(int listSize) {
    ListCommand cmd = new ListCommand();
    cmd.set = true;
    cmd.listSize = listSize;
    return cmd;
  }

  public String getHelpPage() {
    return HELP_PAGE;
  }

  public int getFromLine() {
    return this.fromLine;
  }

  public int getToLine() {
    return this.toLine;
  }

  public int getListSize() {
    return this.listSize;
  }

  public boolean isGet() {
    return this.get;
  }

  public boolean isSet() {
    return this.set;
  }

  public boolean isFileList() {
	    return this.fileList;
	  } 

  public String getFileName() {
      return this.fileName;
    }
  
  public int getId() {
    return ID;
  }

  public String getShortDescription() {
    return SHORT_DESCRIPTION;
  }

  public String getStringId() {
    return STRING_ID;
  }

  public String getUsage() {
    return USAGE;
  }

  public boolean isWholeWord() {
    return false;
  }

  /**
   * All seven fields are written whatever the mode, in the order int, int, boolean, boolean,
   * boolean, int, string, so readExternal can read a fixed layout.
   */
  public void writeExternal(DataOutput out) throws IOException {
    out.writeInt(this.fromLine);
    out.writeInt(this.toLine);
    out.writeBoolean(this.set);
    out.writeBoolean(this.get);
    out.writeBoolean(this.fileList);
    out.writeInt(this.listSize);
    RtsUtil.writeUTFOptmz(this.fileName,out);
  }

  public void readExternal(DataInput in) throws IOException {
    this.fromLine = in.readInt();
    this.toLine = in.readInt();
    this.set = in.readBoolean();
    this.get = in.readBoolean();
    this.fileList = in.readBoolean();
    this.listSize = in.readInt();
    fileName = RtsUtil.readUTFOptmz(in);
  }
}
