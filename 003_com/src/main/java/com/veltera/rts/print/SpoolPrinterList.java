package com.veltera.rts.print;

import com.veltera.gui.Events;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;
import java.util.Hashtable;

/**
 * The spool printers (print jobs) of one runtime, by id, and the current one used by the P$ and
 * WIN$PRINTER routines. serverSide decides where new printers are made: on the server or on the
 * client.
 */
public class SpoolPrinterList {
	private final Hashtable<Integer, LocalSpoolPrinter> printers = new Hashtable<Integer, LocalSpoolPrinter>();
	private LocalSpoolPrinter current;
	private boolean serverSide;
	/**
	 * Ids start at 1 and are never reused, even after a printer is removed.
	 */
	private int lastId;

	public static SpoolPrinterList get() {
		// One list per runtime, kept in VelteraSystem and made on first use.
		SpoolPrinterList spl = (SpoolPrinterList) VelteraSystem.get(SpoolPrinterList.class);
		if (spl == null) {
			VelteraSystem.set(SpoolPrinterList.class, spl = new SpoolPrinterList());
		}
		return spl;
	}

	/**
	 * With no current printer a new one is made and becomes current; it takes the attributes of
	 * no previous job.
	 */
	public synchronized LocalSpoolPrinter getCurrentSpoolPrinter() throws IOException {
		if (current == null) {
			int id = ++lastId;
			// No previous printer is given, so no settings are taken over.
			current = new LocalSpoolPrinter(id, serverSide, null);
			printers.put(Integer.valueOf(id), current);
		}
		return current;
	}

	public synchronized void setCurrentSpoolPrinter(LocalSpoolPrinter sp) {
		// sp is not added to the table; null leaves no current printer, so the next
		// getCurrentSpoolPrinter makes one.
		current = sp;
	}

	public synchronized LocalSpoolPrinter getSpoolPrinter(int id) {
		return printers.get(Integer.valueOf(id));
	}

	/**
	 * A new job takes the settings of the current printer and becomes current.
	 */
	public LocalSpoolPrinter newSpoolPrinter(boolean preview, boolean direct, boolean pdf,
			String printer, boolean binary) throws IOException {
		return newSpoolPrinter(preview, direct, pdf, printer, binary, null);
	}

	public synchronized LocalSpoolPrinter newSpoolPrinter(boolean preview, boolean direct,
			boolean pdf, String printer, boolean binary, Events events) throws IOException {
		int id = ++lastId;
		// The current printer, possibly null, is passed as the one whose settings are taken.
		LocalSpoolPrinter sp = new LocalSpoolPrinter(id, preview, direct, pdf, printer, binary,
				events, serverSide, current);
		printers.put(Integer.valueOf(id), sp);
		current = sp;
		return sp;
	}

	/**
	 * Removing the current printer leaves no current printer.
	 */
	public synchronized void removeSpoolPrinter(int id) {
		LocalSpoolPrinter sp = printers.remove(Integer.valueOf(id));
		// Removing any other printer leaves the current one as it is.
		if (sp != null && sp == current) {
			current = null;
		}
	}

	public boolean isServerSide() {
		return serverSide;
	}

	/**
	 * Only printers made after this call follow the new value.
	 */
	public void setServerSide(boolean serverSide) {
		this.serverSide = serverSide;
	}
}
