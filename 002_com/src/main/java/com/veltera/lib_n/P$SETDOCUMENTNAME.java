/*
 * Sets the job name on the current spool printer from up to two arguments converted to strings. A
 * missing argument is passed as null, and further arguments are ignored.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.print.SpoolPrinterInterface;
import com.veltera.rts.print.SpoolPrinterList;

import java.io.IOException;

public class P$SETDOCUMENTNAME extends P$BaseFont {

	public Object call(Object[] args) {
		SpoolPrinterInterface sp = null;
		try {
			sp = SpoolPrinterList.get().getCurrentSpoolPrinter();
			if (args != null && args.length > 0) {
				if (args.length > 1) {
					sp.setJobName(args[0].toString(), args[1].toString());
				} else {
					sp.setJobName(args[0].toString(), null);
				}
			} else {
				sp.setJobName(null, null);
			}
		} catch (IOException e) {
			// The failure is reported, but SUCCESS is still returned.
			ScreenUtility.handleIOException(e);
		}
		return SUCCESS;
	}

	public void finalize() {}

	public void perform(int from, int through) {}
}
