/*
 * Holds a ZK desktop and its first page so that code outside an event can activate and deactivate
 * that desktop. When no desktop is passed, the constructor takes the current execution's desktop,
 * if there is one, and deactivates it. initPG then records the desktop's first page. Callers wrap
 * UI work in enableDesktop and disableDesktop.
 */
package com.veltera.gui.client.zk;

import java.util.Collection;
import java.util.Iterator;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Page;

public class ZKEnvManager {
	protected Desktop dsk=null;
	protected Page firstdskpg = null;
	// -------------------------------------
	private void initD() {
		if ((dsk==null) && (Executions.getCurrent()!=null)) {
			dsk = Executions.getCurrent().getDesktop();
			disableDesktop();
		}
		initPG();
	}
	
	public ZKEnvManager(Desktop d) {
		if (d==null) { 
			if (dsk==null) initD();
		} else dsk = d;
		initPG();
	}

	private void initPG() {
		if (dsk!=null) {
			Collection c = dsk.getPages();
			Page ctl;
			firstdskpg = null;
			if (c != null) {
				Iterator ctlLI = c.iterator();
				// Stops at the first page in iteration order. firstdskpg stays null when the
				// desktop has no pages.
				while (firstdskpg == null && ctlLI.hasNext()) {
					ctl = (Page) ctlLI.next();
					if (firstdskpg == null)
						firstdskpg = ctl;
				}
			}			
		}
	}

	public void disableDesktop() {
		if (dsk!=null)
		try {
			Executions.deactivate(dsk);
		} catch (Exception e) {e.printStackTrace();}
	}

	public boolean enableDesktop() {
		if ((dsk != null) && dsk.isAlive()) {
			try {
				Executions.activate(dsk);
				return true;
			} catch (Exception ex) {
				return false;
			}
		} else
			return false;
	}
	
	public Desktop getDesktop() {
		return dsk;
	}
	
	public Page getFirstPage() {
		return firstdskpg;
	}
	
}
