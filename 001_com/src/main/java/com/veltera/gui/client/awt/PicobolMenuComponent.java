/*
 * Common contract for menu parts that can replay an AWT event directly.
 */
package com.veltera.gui.client.awt;

public interface PicobolMenuComponent {
	public final static String rcsid = "$Id: PicobolMenuComponent.java 13950 2012-05-30 09:11:00Z marco_319 $";
	public void asyncProcessEvent( java.awt.AWTEvent e);
}
