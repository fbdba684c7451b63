/*
 * Runs a JavaScript snippet in the browser of the stored desktop: it activates the desktop,
 * evaluates the script, then deactivates the desktop. Activation errors are only printed.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.client.WD2ExecJS;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.DesktopUnavailableException;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.util.Clients;

public class ZKExecJS extends WD2ExecJS {

	public ZKExecJS(Desktop dsk) {
		super(dsk);
		
	}

	@Override
	public void runJs(String js) {
		try {
			Executions.activate((Desktop)dsk);
		} catch (DesktopUnavailableException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}	
		Clients.evalJavaScript(js);				
		Executions.deactivate((Desktop)dsk);
	}

}
