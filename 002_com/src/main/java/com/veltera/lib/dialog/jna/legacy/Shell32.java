package com.veltera.lib.dialog.jna.legacy;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

/**
 * The folder browser of shell32 (SHBrowseForFolder), used where the common item dialog is not
 * available.
 */
public interface Shell32 extends StdCallLibrary {
	/**
	 * DEFAULT_OPTIONS selects the wide (W) forms, matching the WString and wide buffers used here.
	 */
	Shell32 INSTANCE = Native.load("shell32", Shell32.class, W32APIOptions.DEFAULT_OPTIONS);

	@Structure.FieldOrder({ "hwndOwner", "pidlRoot", "pszDisplayName", "lpszTitle", "ulFlags", "lpfn", "lParam",
			"iImage" })
	public static class BROWSEINFO extends Structure {
		public WinDef.HWND hwndOwner;
		public Pointer pidlRoot;
		// A buffer the caller allocates, of at least MAX_PATH characters, that receives the
		// folder's display name.
		public Pointer pszDisplayName;
		public WString lpszTitle;
		public int ulFlags;
		public Pointer lpfn;
		public Pointer lParam;
		public int iImage;
	}

	/**
	 * The item list of the folder chosen, or null when the user cancels.
	 */
	IntByReference SHBrowseForFolderW(BROWSEINFO lpbi);

	/**
	 * pszPath must hold at least MAX_PATH wide characters. Returns false when the item list is not
	 * a file system folder.
	 */
	boolean SHGetPathFromIDListW(IntByReference pidl, Pointer pszPath);
}
