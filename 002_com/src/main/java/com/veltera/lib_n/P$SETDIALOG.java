/*
 * Applies print-dialog settings to the current spool printer. A single COBOL variable of at least
 * 0x74 bytes is treated as the whole record: doGroup overlays the inherited PRINTDIALOG layout on
 * it and applies only the fields whose DM-FIELDS flag is Y. Otherwise the arguments are read as
 * name/value pairs, each name mapped to a code by getParam.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.types_n.CobolVar;

import java.io.IOException;

public class P$SETDIALOG extends P$BaseSetDialog {

	public Object call(Object[] args) {
		if (args == null)
			return ERROR;
		SpoolPrinterInterface sp = null;
		try {
			sp = SpoolPrinterList.get().getCurrentSpoolPrinter();
			int ndx;
			if (args.length == 1 && args[0] instanceof CobolVar
					&& (ndx = ((ICobolVar) args[0]).length()) >= 0x74) {
				doGroup(sp, (CobolVar) args[0], ndx);
			} else {
				for (int n = 0; n + 1 < args.length; n += 2) {
					doSingle(sp, getParam(args[n].toString()),
							(ICobolVar) args[n + 1]);
				}
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return SUCCESS;
	}

	private void doGroup(SpoolPrinterInterface ps, CobolVar var, int size)
			throws IOException {
		// The layout is sized from the first record seen, then relinked to each later record.
		if (PRINTDIALOG == null) {
			initializeGroup(size);
		}
		PRINTDIALOG.link(var);
		// DM-FIELDS holds one 'Y' flag per DEVMODE field to apply
		final byte[] flags = DM_FIELDS.getBytes();
		// Settings are applied in this fixed order, with the device name last.
		if (flags[8] == 'Y') {
			doSingle(ps, 89, DM_COLORVALUE);
		}
		if (flags[12] == 'Y') {
			doSingle(ps, 93, DM_COLLATEVALUE);
		}
		if (flags[7] == 'Y') {
			doSingle(ps, 88, DM_RESOLUTIONVALUE);
		}
		if (flags[6] == 'Y') {
			doSingle(ps, 87, DM_PAPERSOURCEVALUE);
		}
		if (flags[5] == 'Y') {
			doSingle(ps, 86, DM_COPIES);
		} else if (PD_COPIES.toint() > 0) {
			doSingle(ps, 79, PD_COPIES);
		}
		if (flags[1] == 'Y') {
			doSingle(ps, 82, DM_PAPERSIZEVALUE);
		}
		if (flags[0] == 'Y') {
			doSingle(ps, 4, DM_ORIENTATIONVALUE);
		}
		// A blank device name leaves the printer selection unchanged.
		if (!DM_DEVICENAME.toString().trim().equals("")) {
			doSingle(ps, 80, DM_DEVICENAME);
		}
	}

	private static void doSingle(SpoolPrinterInterface ps, int n, ICobolVar var)
			throws IOException {
		// The listed codes are accepted and ignored. An unknown code throws a RuntimeException,
		// which call does not catch because it handles only IOException.
		switch (n) {
			case -1 :
			case 60 :
			case 61 :
			case 62 :
			case 63 :
			case 64 :
			case 65 :
			case 66 :
			case 67 :
			case 68 :
			case 69 :
			case 70 :
			case 71 :
			case 72 :
			case 73 :
			case 74 :
			case 75 :
			case 76 :
			case 77 :
			case 78 :
			case 83 :
			case 84 :
			case 85 :
			case 90 :
			case 91 :
			case 92 :
			case 94 :
			case 95 :
			case 96 :
			case 97 :
				break;
			case 89 :
				// Only 1 and 2 are mapped, to 0 and 1; any other value changes nothing.
				switch (var.toint()) {
					case 1 :
						ps.setChromaticity(0);
						break;
					case 2 :
						ps.setChromaticity(1);
						break;
				}
				break;
			case 88 :
				ps.setQuality(var.toint());
				break;
			case 86 :
			case 79 :
				ps.setCurrCopies(var.toint());
				break;
			case 4 :
				// Values other than 1 and 2 leave the orientation unchanged.
				switch (var.toint()) {
					case 1 :
						ps.setOrientation(1);
						break;
					case 2 :
						ps.setOrientation(2);
						break;
				}
				break;
			case 93 :
				switch (var.toint()) {
					case 0 :
						ps.setCollate(0);
						break;
					case 1 :
						ps.setCollate(1);
						break;
				}
				break;
			case 82 :
				ps.setMediaSize(var.toint());
				break;
			case 87 :
				ps.setMediaTray(var.toint());
				break;
			case 80 :
				ps.setPrinter(var.toString().trim());
				break;
			default :
				throw new RuntimeException("Unexpected value " + n);
		}
	}

	public void finalize() {}

	public void perform(int from, int through) {}
}
