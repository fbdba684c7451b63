package com.veltera.lib.dialog.jna;

import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.COM.Unknown;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.PointerByReference;

/**
 * IShellItem: a file or folder of the shell.
 */
public class ShellItem extends Unknown {

	public ShellItem(Pointer pvInstance) {
		super(pvInstance);
	}

	/**
	 * ppszName receives the name in the form sigdnName asks (SIGDN_FILESYSPATH: the path); the
	 * caller frees it with CoTaskMemFree.
	 */
	public WinNT.HRESULT GetDisplayName(int sigdnName, PointerByReference ppszName) {
		// Slot 5 of IShellItem: BindToHandler and GetParent come between IUnknown's three methods
		// and GetDisplayName.
		return (WinNT.HRESULT) _invokeNativeObject(5, new Object[] { this.getPointer(), sigdnName, ppszName },
				WinNT.HRESULT.class);
	}
}
