package com.veltera.gui.export;

import com.veltera.gui.client.Client;
import com.veltera.gui.client.io.RemoteIOImpl;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeEnvironmentType;
import com.veltera.rts.RuntimeInfo;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.IOException;

/**
 * Export file chooser.
 * 
 */
public class ExportFileChooser {

	/**
	 * Shows a save dialog box for the export wizard.
	 * 
	 * @param filename the initially selected file name
	 * @param extensions the extensions (i.e. 'xls', 'xlsx')
	 * @param descriptions the textual descriptions of the extensions (i.e. 'Excel 1997-2003 Workbooks', 'Excel Workbooks')
	 * @param checkLock whether to check file locks in the server-side
	 * @return null if it was canceled, any other error occurred or the file is locked.
	 * In other cases returns the chosen file.
	 */
	public static String openSaveDialog(String filename, String[] extensions, String[] descriptions, boolean checkLock) {
		return openSaveDialog(filename, extensions, descriptions, null, checkLock);
	}
	
	/**
	 * Shows a save dialog box for the export wizard.
	 * 
	 * @param filename the initially selected file name
	 * @param extensions the extensions (i.e. 'xls', 'xlsx')
	 * @param descriptions the textual descriptions of the extensions (i.e. 'Excel 1997-2003 Workbooks', 'Excel Workbooks')
	 * @param defaultExt the default extension
	 * @param checkLock whether to check file locks in the server-side
	 * @return null if it was canceled, any other error occurred or the file is locked.
	 * In other cases returns the chosen file.
	 */
	public static String openSaveDialog(String filename, String[] extensions, String[] descriptions, String defaultExt, boolean checkLock) {
		// Set the runtime environment type for the current thread
		RuntimeInfo.set(Client.isWebClient() ? RuntimeEnvironmentType.WEB_THIN_CLIENT_REMOTE : RuntimeEnvironmentType.STANDALONE, true);
		// Stays null only if the call below neither returns nor throws; an empty result means
		// canceled or failed, and both map to null.
		String file = null;
		try {
			file = openSaveDialog0(filename, extensions, descriptions, defaultExt);
		} catch (Throwable e) {
			// Any failure of the dialog is treated like a cancel, so callers only ever see null or
			// a file name.
			file = "";
		} finally {
			// Always runs, so the environment set up for this thread by RuntimeInfo.set is torn
			// down even when the dialog throws.
			VelteraSystem.destroyAndFinalizeEnv(Thread.currentThread());
		}
		if ("".equals(file)) {
			file = null;
		} else {
			try {
				// Ask the server if the file is not locked
				if (checkLock && !RemoteIOImpl.checkLock(file, true, null)) {
					file = null;
				}
			} catch (IOException e) {
				// Ignored: the chosen file is kept
			}
		}
		return file;
	}
	
	/**
	 * The implementation using 'C$OPENSAVEBOX'
	 */
	private static String openSaveDialog0(String filename, String[] extensions, String[] descriptions, String defaultExt) {
		// The 1120 bytes are the whole OPENSAVE-DATA group; the fields below are laid out inside
		// it by offset, e.g. OPNSAV-FILTERS at 350 for 512 bytes ends at 862, where
		// OPNSAV-DEFAULT-FILTER begins.
		byte[] buf = Factory.getMem(1120);
		NumericVar nlit0 = Factory.getNumLiteral(0L, 1, 0, false);
		PicX s1120 = Factory.getVarAlphanum(buf, 0, 1120, false, null, null, null, "OPENSAVE-DATA", false, false);
		PicX s256 = Factory.getVarAlphanum(
				s1120, 0, 256, false, null, null, null, "OPNSAV-FILENAME", false, false);
		NumericVar n2f = Factory.getVarCompX(
				s1120, 256, 2, false, nlit0, null, null, "OPNSAV-FLAGS", false, 4, 0, false, false, false);
		PicX s12 = Factory.getVarAlphanum(
				s1120, 258, 12, false, null, null, null, "OPNSAV-DEFAULT-EXT", false, false);
		Factory.getVarAlphanum(
				s1120, 270, 80, false, null, null, null, "OPNSAV-TITLE", false, false);
		PicX s512 = Factory.getVarAlphanum(
				s1120, 350, 512, false, null, null, null, "OPNSAV-FILTERS", false, false);
		NumericVar n2d = Factory.getVarCompX(
				s1120, 862, 2, false, nlit0, null, null,"OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
		Factory.getVarAlphanum(
				s1120, 864, 128, false, null, null, null, "OPNSAV-DEFAULT-DIR", false, false);
		Factory.getVarAlphanum(
				s1120, 992, 128, false, null, null, null, "OPNSAV-BASENAME", false, false);
		String file = "";
		// Clears the whole group before filling it, so unset fields start from their initial
		// values.
		s1120.initialize(null, null, false);
		// A null filename would make the endsWith test below fail whenever extensions are given.
		s256.set(filename);
		if (extensions != null && extensions.length > 0) {
			int n = extensions.length;
			int m = descriptions == null ? 0 : descriptions.length;
			String filter = "";
			for (int i = 0; i < n; i++) {
				if (filter.length() > 0) {
					filter += "|";
				}
				// Missing descriptions leave an empty label, but the separator is still written so
				// label and pattern stay paired.
				if (i < m) {
					filter += descriptions[i];
				}
				filter += "|";
				// With extensions {xls, xlsx} and descriptions {A, B} the filter becomes
				// "A|*.xls|B|*.xlsx".
				filter += "*." + extensions[i];
				// The last matching extension wins, and the index is 1-based; "x.xlsx" matches
				// only "xlsx", giving 2.
				if (filename.endsWith(extensions[i])) {
					n2d.set(i + 1);
				}
			}
			// Filters longer than the 512-byte field are cut to it.
			s512.set(filter);
		}
		// OPNSAV-FLAGS value for the save dialog
		n2f.set(2050);
		if (defaultExt != null) {
			s12.set(defaultExt);
		}
		Object o = Factory.call(
				"C$OPENSAVEBOX", null, 
				new Object[] {
					Factory.getNumLiteral(3L, 1, 0, false).byVal(),
					s1120,
				});
		// Only a numeric result of 1 counts as a chosen file; anything else returns the empty
		// string.
		if (o instanceof NumericVar && ((NumericVar)o).toint() == 1) {
			file = s256.toString().trim();
		}
		return file;
	}
}
