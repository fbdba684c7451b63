package com.veltera.lib.dialog.jna;

import com.sun.jna.Structure;
import com.sun.jna.WString;

/**
 * Shell types of the common file dialog that jna-platform's ShTypes lacks.
 */
public interface ShTypes extends com.sun.jna.platform.win32.ShTypes {

	/**
	 * A file type of the dialog: its name and its pattern ("Text files", "*.txt").
	 */
	@Structure.FieldOrder({ "pszName", "pszSpec" })
	public static class COMDLG_FILTERSPEC extends Structure {
		// The field order follows the native structure: two wide string pointers, with the name
		// first.
		public WString pszName;
		public WString pszSpec;
	}
}
