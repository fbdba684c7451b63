/*
 * Callback that DesktopWebBrowser invokes with each CobolEvent it fires to its registered
 * listeners.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.Constants;

public interface CobolEventListener extends Constants {
    public final static String rcsid = "$Id: CobolEventListener.java 13950 2012-05-30 09:11:00Z asmith_200 $";

    public void cobolEvent(CobolEvent cobev);

}
