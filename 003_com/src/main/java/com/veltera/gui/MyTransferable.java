package com.veltera.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Clipboard contents given both as plain text (tab separated) and as HTML, so a spreadsheet
 * pasting it keeps the table.
 */
public class MyTransferable implements Transferable {

	private static final DataFlavor HTML_FLAVOR = new DataFlavor("text/html;class=java.lang.String", "HTML");

	private final String text;

	private final String html;

	public MyTransferable(String text, String html) {
		this.text = text;
		this.html = html;
	}

	public DataFlavor[] getTransferDataFlavors() {
		// The flavors are listed in order of preference, so targets that understand HTML take the
		// table and the rest fall back to plain text.
		return new DataFlavor[] { HTML_FLAVOR, DataFlavor.stringFlavor };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return HTML_FLAVOR.equals(flavor) || DataFlavor.stringFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Either string may be null; it is handed out as given.
		if (HTML_FLAVOR.equals(flavor))
			return html;
		if (DataFlavor.stringFlavor.equals(flavor))
			return text;
		throw new UnsupportedFlavorException(flavor);
	}
}
