/*
 * Wraps an AWT FileDialog as a remote object. init builds the dialog and its filters and must run
 * before the other dialog methods, all of which use the dialog it creates. The filter string
 * alternates description and pattern, separated by '|'. The dialog's filename filter is this
 * object, which accepts a name when any parsed filter accepts it. createFile and createDir only
 * compute names and absolute paths through java.io.File.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.rmi.server.UnicastRemoteObject;
import com.veltera.rts.File;
import com.veltera.rts.FileFilter;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class RemoteFileDialogImpl extends UnicastRemoteObject implements
		RemoteFileDialog, FilenameFilter {

	private static final long serialVersionUID = 65476564767467L;
	public final transient String rcsid = "$Id: RemoteFileDialogImpl.java 20915 2015-12-02 15:48:00Z dev_user_a $";

	private FileDialog theDialog;
	private Vector filters = new Vector();
	private GuiFactoryImpl gf;

	public RemoteFileDialogImpl() {
	}

	public RemoteFileDialogImpl(GuiFactoryImpl gf) throws IOException {
		this.gf = gf;
	}

	public void init(String title, int mode, String filter, int defFltr,
			int flags) throws IOException {
		// Keeps only the low four bits of mode, so higher flag bits do not affect the choice
		// between save and load.
		mode &= 0x0F;
		// modes 1 and 3 open a save dialog, all others a load dialog
		mode = (mode == 1) || (mode == 3) ? FileDialog.SAVE
				: FileDialog.LOAD;
		// A fresh Frame is created as the owner on every call to init.
		theDialog = new FileDialog(new Frame(), title, mode);
		if (filter != null) {
			// For example, "Text|*.txt|All" yields (Text, *.txt) and (All, *); a trailing
			// description with no pattern gets "*".
			StringTokenizer st = new StringTokenizer(filter, "|");
			while (st.hasMoreTokens()) {
				String d = (String) st.nextToken();
				if (st.hasMoreTokens()) {
					filters.addElement(new FileFilter(d, st.nextToken()));
				} else {
					filters.addElement(new FileFilter(d, "*"));
				}
			}
		}
		theDialog.setFilenameFilter(this);
	}

	public int getTheObjectId() throws IOException {
		return 0;
	}

	public void setFile(String name) throws IOException {
		theDialog.setFile(name);
	}

	public String[] getFiles() throws IOException {
		// Always a single element, which is null when no file was chosen.
		return new String[] { theDialog.getFile() };
	}

	public void setDirectory(String dir) throws IOException {
		// A null dir falls back to the working directory from File.getcwd.
		String curDir = dir != null ? File.get(dir).getAbsolutePath() : File
				.getcwd();
		theDialog.setDirectory(curDir);
	}

	public String getDirectory() throws IOException {
		// The directory is reported only when a file was chosen, so a cancelled dialog gives null.
		if (theDialog.getFile() != null)
			return theDialog.getDirectory();
		else
			return null;
	}

	public void show() throws IOException {
		KeyboardBuffer.enable(null);
		theDialog.setVisible(true);
	}

	public boolean accept(java.io.File dir, String name) {
		// Filters are tried from last to first; with no filters, every name is rejected.
		for (int i = filters.size() - 1; i >= 0; i--) {
			if (((FileFilter) filters.elementAt(i)).accept(name))
				return true;
		}
		return false;
	}

	public String[] createFile(String theDir, String theFile) throws IOException {
		java.io.File res;
		if (theDir == null) {
			res = new java.io.File(theFile);
		} else {
			res = new java.io.File(theDir, theFile);
		}
		// Returns {name, absolute path}; with a null theDir, theFile is resolved against the
		// working directory.
		return new String[] { res.getName(), res.getAbsolutePath() };
	}

	public String createDir(String theDir) throws IOException {
		if (theDir != null) {
			return (new java.io.File(theDir)).getAbsolutePath();
		} else {
			return null;
		}
	}

}
