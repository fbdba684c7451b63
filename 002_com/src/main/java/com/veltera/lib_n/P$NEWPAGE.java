/*
 * Starts a new page on the current spool printer without reading the parameters.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$NEWPAGE extends P$Base {

	public Object call(Object[] params) {
		SpoolPrinterInterface sp = null;
		try {
			sp = SpoolPrinterList.get().getCurrentSpoolPrinter();
			sp.newPage();
		} catch (IOException e) {
			// A failed page break is reported and returned as ERROR.
			ScreenUtility.handleIOException(e);
			return ERROR;
		}
		return SUCCESS;
	}
}
