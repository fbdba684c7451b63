package com.veltera.lib.dialog.jna.legacy;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.win32.StdCallLibrary;
import com.sun.jna.win32.W32APIOptions;

/**
 * The open and save dialogs of comdlg32 (GetOpenFileName, GetSaveFileName), used where the
 * common item dialog is not available.
 */
public interface ComDlg32 extends StdCallLibrary {
	ComDlg32 INSTANCE = Native.load("comdlg32", ComDlg32.class, W32APIOptions.DEFAULT_OPTIONS);

	/**
	 * This order must match the native OPENFILENAMEW layout exactly. lStructSize must hold the
	 * structure's size before the call.
	 */
	@Structure.FieldOrder({ "lStructSize", "hwndOwner", "hInstance", "lpstrFilter", "lpstrCustomFilter",
			"nMaxCustFilter", "nFilterIndex", "lpstrFile", "nMaxFile", "lpstrFileTitle", "nMaxFileTitle",
			"lpstrInitialDir", "lpstrTitle", "Flags", "nFileOffset", "nFileExtension", "lpstrDefExt", "lCustData",
			"lpfnHook", "lpTemplateName", "pvReserved", "dwReserved", "FlagsEx" })
	public static class OPENFILENAME extends Structure {
		public int lStructSize;
		public WinDef.HWND hwndOwner;
		public Pointer hInstance;
		public WString lpstrFilter;
		public Pointer lpstrCustomFilter;
		public int nMaxCustFilter;
		public int nFilterIndex;
		public Pointer lpstrFile;
		public int nMaxFile;
		public Pointer lpstrFileTitle;
		public int nMaxFileTitle;
		public WString lpstrInitialDir;
		public WString lpstrTitle;
		public int Flags;
		// nFileOffset and nFileExtension are 16-bit character offsets into lpstrFile, set by the
		// call.
		public short nFileOffset;
		public short nFileExtension;
		public WString lpstrDefExt;
		public Pointer lCustData;
		public Pointer lpfnHook;
		public Pointer lpTemplateName;
		public Pointer pvReserved;
		public int dwReserved;
		public int FlagsEx;
	}

	/**
	 * Returns false both when the user cancels and when the call fails. In either case lpstrFile
	 * holds no choice.
	 */
	boolean GetOpenFileNameW(OPENFILENAME lpofn);

	boolean GetSaveFileNameW(OPENFILENAME lpofn);
}
