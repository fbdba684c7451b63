/*
 * Declares the remote calls of a file or folder chooser, together with the option bits its callers
 * pass. The methods set a starting directory, a file filter, a title and options, show the dialog,
 * and read back the chosen files or directory. Every call can fail with an IOException.
 */
package com.veltera.gui;

import java.io.IOException;

public interface RemoteFileDialog extends PicobolRemoteObject {
	/**
	 * Operation codes 0 to 3 select loading or saving of files or of directories.
	 */
	public final static int LOAD            = 0;
	public final static int SAVE            = 1;
	
	public final static int LOAD_DIR       = 2;
	public final static int SAVE_DIR       = 3;
	
	/**
	 * The mask covers the low four bits, where the operation codes 0 to 3 fit, while MULTI and
	 * CHECKED sit above it. For example, SAVE|MULTI is 0x11, and 0x11 & OP_MASK gives 1, which is
	 * SAVE.
	 */
	public final static int OP_MASK         = 0x000F;

	public final static int MULTI           = 0x0010;
	public final static int CHECKED         = 0x0020;
	
	/**
	 * These bits and the BROWSE_ bits below form separate flag sets: OVERWRITEPROMPT_FLAG and
	 * BROWSE_DONTGOBELOWDOMAIN share the value 0x2.
	 */
	public final static int SHOW_PREVIEW_FLAG    = 0x00000001;
	public final static int OVERWRITEPROMPT_FLAG = 0x00000002;
	public final static int PATHMUSTEXIST_FLAG   = 0x00000800;
	public final static int FILEMUSTEXIST_FLAG   = 0x00001000;
	public final static int CREATEPROMPT_FLAG    = 0x00002000;
	public final static int NOREADONLYRETURN_FLAG= 0x00008000;
	
	public final static int BROWSE_DONTGOBELOWDOMAIN  = 0x00000002;
	public final static int BROWSE_RETURNFSANCESTORS  = 0x00000008;
	public final static int BROWSE_EDITBOX            = 0x00000010;
	public final static int BROWSE_NEWDIALOGSTYLE     = 0x00000040;
	public final static int BROWSE_BROWSEINCLUDEURLS  = 0x00000080;
	public final static int BROWSE_UAHINT             = 0x00000100;
	public final static int BROWSE_NONEWFOLDERBUTTON  = 0x00000200;
	public final static int BROWSE_BROWSEFORCOMPUTER  = 0x00001000;
	public final static int BROWSE_BROWSEFORPRINTER   = 0x00002000;
	public final static int BROWSE_BROWSEINCLUDEFILES = 0x00004000;
	
	/**
	 * colbg is an int colour value and type is an operation code, possibly combined with MULTI or
	 * CHECKED; flags takes bits from the sets above.
	 */
	public void    init(String dir,int flags,String title,int type,int colbg)  throws IOException;
	public void    setFile(String filter)                                       throws IOException;
    public String[] getFiles()                                                 throws IOException;
	public void    setDirectory(String dir)                                     throws IOException;
	public String  getDirectory()                                               throws IOException;
	public String[]  createFile(String name,String ext)                         throws IOException;
	public String  createDir(String name)                                      throws IOException;
	public void    show()                                                       throws IOException;

}
