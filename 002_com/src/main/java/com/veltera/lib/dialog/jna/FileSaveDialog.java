package com.veltera.lib.dialog.jna;

import com.sun.jna.Pointer;

/**
 * Adds no methods: IFileSaveDialog here holds only the identifiers used to create the dialog.
 */
public class FileSaveDialog extends com.veltera.lib.dialog.jna.FileDialog implements IFileSaveDialog {

	public FileSaveDialog() {
		super();
	}

	public FileSaveDialog(Pointer pvInstance) {
		super(pvInstance);
	}
}
