/*
 * Implements the remote file-dialog interface with fixed results: init, setFile, setDirectory and
 * show do nothing, both constructors ignore their arguments, getTheObjectId returns 0, the other
 * queries return null, and createFile returns two empty strings.
 */
package com.veltera.gui.client.charva;

import com.veltera.gui.RemoteFileDialog;
import com.veltera.rmi.server.UnicastRemoteObject;

import java.io.IOException;

public class RemoteFileDialogImpl extends UnicastRemoteObject implements RemoteFileDialog {

	private static final long serialVersionUID = 5653654635463L;

	public RemoteFileDialogImpl() {
	}

	public RemoteFileDialogImpl(GuiFactoryImpl gf) throws IOException {
	}

	public void init(String extensions, int flags, String dir, int parent, int responsePos) 
	throws IOException {
	}

	public int getTheObjectId() throws IOException {
		return 0;
	}

	public void setFile(String file) throws IOException {
	}

	public String[] getFiles() throws IOException {
		return null;
	}

	public void setDirectory(String dir) throws IOException {
	}

	public String getDirectory() throws IOException {
		return null;
	}

	public void show() throws IOException {
	}

	public String[] createFile(String file, String dir) throws IOException {
		// A two-element array of empty strings is returned rather than null, so a caller reading
		// both slots gets empty values.
		return new String[] {"",""};
	}

	public String createDir(String dir) throws IOException {
		return null;
	}

}
