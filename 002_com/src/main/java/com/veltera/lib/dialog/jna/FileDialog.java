package com.veltera.lib.dialog.jna;

import com.sun.jna.Pointer;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.COM.Unknown;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.PointerByReference;

/**
 * The common file dialog (IFileDialog) behind FileOpenDialog and FileSaveDialog: its methods
 * call the native interface by their slot in its function table.
 */
public class FileDialog extends Unknown {

	public FileDialog() {
		super();
	}

	public FileDialog(Pointer pvInstance) {
		super(pvInstance);
	}

	// IModalWindow
	public WinNT.HRESULT Show(WinDef.HWND hwndOwner) {
		// Slots 0 to 2 are IUnknown's QueryInterface, AddRef and Release, so IModalWindow's Show
		// takes slot 3. A wrong slot number would call a different method with these arguments.
		return (WinNT.HRESULT) _invokeNativeObject(3, new Object[] { this.getPointer(), hwndOwner }, WinNT.HRESULT.class);
	}

	// IFileDialog
	public WinNT.HRESULT SetFileTypes(int cFileTypes, ShTypes.COMDLG_FILTERSPEC[] rgFilterSpec) {
		// cFileTypes is the number of entries of rgFilterSpec the dialog reads.
		return (WinNT.HRESULT) _invokeNativeObject(4, new Object[] { this.getPointer(), cFileTypes, rgFilterSpec },
				WinNT.HRESULT.class);
	}

	public WinNT.HRESULT SetFileTypeIndex(int iFileType) {
		// The index is one-based: 1 selects the first entry given to SetFileTypes.
		return (WinNT.HRESULT) _invokeNativeObject(5, new Object[] { this.getPointer(), iFileType }, WinNT.HRESULT.class);
	}

	public WinNT.HRESULT SetOptions(int fos) {
		// fos replaces the whole set of FOS_ option flags at once.
		return (WinNT.HRESULT) _invokeNativeObject(9, new Object[] { this.getPointer(), fos }, WinNT.HRESULT.class);
	}

	/**
	 * psi: an IShellItem of the folder.
	 */
	public WinNT.HRESULT SetFolder(Pointer psi) {
		return (WinNT.HRESULT) _invokeNativeObject(12, new Object[] { this.getPointer(), psi }, WinNT.HRESULT.class);
	}

	public WinNT.HRESULT SetFileName(WString pszName) {
		return (WinNT.HRESULT) _invokeNativeObject(15, new Object[] { this.getPointer(), pszName }, WinNT.HRESULT.class);
	}

	public WinNT.HRESULT SetTitle(WString pszTitle) {
		return (WinNT.HRESULT) _invokeNativeObject(17, new Object[] { this.getPointer(), pszTitle }, WinNT.HRESULT.class);
	}

	/**
	 * ppsi receives an IShellItem of the choice; the caller releases it.
	 */
	public WinNT.HRESULT GetResult(PointerByReference ppsi) {
		// On success ppsi holds a reference the caller must release.
		return (WinNT.HRESULT) _invokeNativeObject(20, new Object[] { this.getPointer(), ppsi }, WinNT.HRESULT.class);
	}

	public WinNT.HRESULT SetDefaultExtension(WString pszDefaultExtension) {
		return (WinNT.HRESULT) _invokeNativeObject(22, new Object[] { this.getPointer(), pszDefaultExtension },
				WinNT.HRESULT.class);
	}
}
