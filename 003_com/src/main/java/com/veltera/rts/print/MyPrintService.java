package com.veltera.rts.print;

import javax.print.PrintService;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * A print service offered in the client's print dialog that keeps the attributes chosen there
 * (AbstractGuiFactoryImpl.serverPrintDialog hands them over), so the job can be printed with
 * them later.
 */
public abstract class MyPrintService implements PrintService {
	private PrintRequestAttributeSet printAttributes;

	/**
	 * Keeps a copy, so later changes to the dialog's set do not change it.
	 */
	public void setPrintAttributes(PrintRequestAttributeSet attributes) {
		// A copy, so later changes to the dialog's set leave it as chosen; null clears it.
		printAttributes = (attributes != null) ? new HashPrintRequestAttributeSet(attributes) : null;
	}

	/**
	 * Returns the attributes kept from the print dialog, or null if none were set.
	 */
	public PrintRequestAttributeSet getPrintAttributes() {
		// The kept set itself: changes made to it by the caller are kept.
		return printAttributes;
	}
}
