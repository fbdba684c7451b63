package com.veltera.lib.dialog.jna;

import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.COM.Unknown;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * IShellItemArray: the items chosen in a file open dialog.
 */
public class ShellItemArray extends Unknown {

	public ShellItemArray(Pointer pvInstance) {
		super(pvInstance);
	}

	public WinNT.HRESULT GetCount(IntByReference pdwNumItems) {
		// Slot 7 of IShellItemArray: four methods lie between IUnknown's three and GetCount.
		return (WinNT.HRESULT) _invokeNativeObject(7, new Object[] { this.getPointer(), pdwNumItems },
				WinNT.HRESULT.class);
	}

	/**
	 * ppsi receives the IShellItem at index dwIndex.
	 */
	public WinNT.HRESULT GetItemAt(int dwIndex, PointerByReference ppsi) {
		// dwIndex runs from 0 to the count less one. The caller releases the item it receives.
		return (WinNT.HRESULT) _invokeNativeObject(8, new Object[] { this.getPointer(), dwIndex, ppsi },
				WinNT.HRESULT.class);
	}
}
