package com.veltera.lib.dialog.jna;

import com.sun.jna.platform.win32.Guid;

/**
 * IFileSaveDialog and the class that implements it, for Ole32.CoCreateInstance.
 */
public interface IFileSaveDialog {
	/**
	 * Passed to CoCreateInstance with IID_IFILESAVEDIALOG to create the save dialog.
	 */
	Guid.CLSID CLSID_FILESAVEDIALOG = new Guid.CLSID("C0B4E2F3-BA21-4773-8DBA-335EC946EB8B");
	Guid.IID IID_IFILESAVEDIALOG = new Guid.IID("84BCCD23-5FDE-4CDB-AEA4-AF64B83D78AB");
}
