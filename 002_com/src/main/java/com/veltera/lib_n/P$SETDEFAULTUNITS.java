/*
 * Sets the default units of the current spool printer from the first letter of the second
 * parameter; the first parameter is never read.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETDEFAULTUNITS extends P$Base {

	public Object call(Object[] params) {
		SpoolPrinterInterface sp = null;
		if (params == null || params.length <= 1)
			return INVALID_PARAMETERS;
		String unitName = params[1].toString();
		if (unitName.length() <= 0)
			return INVALID_PARAMETERS;
		// unit code passed to the spool printer
		int unit;
		// Only the first letter counts, and case is ignored, so "Ixyz" and "i" both give 2. Any
		// other letter returns before the printer is touched.
		switch (unitName.toUpperCase().charAt(0)) {
			case 'C' :
				unit = 1;
				break;
			case 'I' :
				unit = 2;
				break;
			case 'M' :
				unit = 3;
				break;
			case 'D' :
				unit = 4;
				break;
			default :
				return INVALID_PARAMETERS;
		}
		try {
			sp = SpoolPrinterList.get().getCurrentSpoolPrinter();
			sp.setDefaultUnits(unit);
		} catch (IOException e) {
			// An I/O failure is reported and returned as ERROR.
			ScreenUtility.handleIOException(e);
			return ERROR;
		}
		return SUCCESS;
	}
}
