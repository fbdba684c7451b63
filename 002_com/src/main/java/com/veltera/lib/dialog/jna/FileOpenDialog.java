package com.veltera.lib.dialog.jna;

import com.sun.jna.Pointer;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.PointerByReference;

public class FileOpenDialog extends com.veltera.lib.dialog.jna.FileDialog implements IFileOpenDialog {

    public FileOpenDialog() {
        super();
    }
    public FileOpenDialog(Pointer pvInstance) {
        super(pvInstance);
    }

    //A pointer to an IShellItemArray interface that receives the results. You are responsible for releasing this interface when you have finished using it.
    @Override
	public WinNT.HRESULT GetResults(PointerByReference ppenum) {
        // Slot 27 of the native interface's function table. The HRESULT reports success, and on
        // success ppenum receives the shell item array.
        return (WinNT.HRESULT)_invokeNativeObject(27, new Object[] { this.getPointer(), ppenum }, WinNT.HRESULT.class);
    }

    //A pointer to an IShellItemArray interface that receives the results. You are responsible for releasing this interface when you have finished using it.
    @Override
	public WinNT.HRESULT GetSelectedItems(PointerByReference ppsai) {
        // Slot 28 of the native function table, called with this object's own pointer as the first
        // argument. The caller releases the array returned in ppsai.
        return (WinNT.HRESULT)_invokeNativeObject(28, new Object[] { this.getPointer() , ppsai }, WinNT.HRESULT.class);

    }

}
