package com.veltera.lib.dialog.jna;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.Guid;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.PointerByReference;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

/**
 * shell32 functions of the common file dialog that jna-platform's Shell32 lacks.
 */
public interface Shell32 extends StdCallLibrary {
	/**
	 * DEFAULT_OPTIONS maps strings and function names to the wide (W) forms, so the wide-string
	 * signatures below match the native ones.
	 */
	Shell32 INSTANCE = Native.load("shell32", Shell32.class, W32APIOptions.DEFAULT_OPTIONS);

	/**
	 * ppv receives the shell item (of the interface riid) of a path.
	 */
	WinNT.HRESULT SHCreateItemFromParsingName(WString pszPath, Pointer pbc, Guid.REFIID riid, PointerByReference ppv);
}
