package com.veltera.lib.dialog.jna;

import com.sun.jna.platform.win32.Guid;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.PointerByReference;

/**
 * IFileOpenDialog and the class that implements it, for Ole32.CoCreateInstance.
 */
public interface IFileOpenDialog {
	/**
	 * This class identifier is passed to CoCreateInstance, together with the interface identifier
	 * below, to create the open dialog.
	 */
	Guid.CLSID CLSID_FILEOPENDIALOG = new Guid.CLSID("DC1C5A9C-E88A-4DDE-A5A1-60F82A20AEF7");
	Guid.IID IID_IFILEOPENDIALOG = new Guid.IID("D57C7288-D4AD-4768-BE02-9D969532D960");

	WinNT.HRESULT GetResults(PointerByReference ppenum);

	WinNT.HRESULT GetSelectedItems(PointerByReference ppsai);
}
