/*
 * Runs a JavaScript snippet on a ZK desktop from outside its request thread: it activates the
 * desktop, evaluates the script on the client, then deactivates it.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.client.WD2Redirect;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.DesktopUnavailableException;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.util.Clients;

public class ZKRedirect extends WD2Redirect {
  public ZKRedirect(Desktop dsk) {
    super(dsk);
  }
  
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
