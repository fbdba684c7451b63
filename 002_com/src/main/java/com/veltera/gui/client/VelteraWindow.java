package com.veltera.gui.client;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;

/**
 * What the client needs of any of its windows (frame, dialog, internal frame, notification,
 * dockable panel), whatever toolkit class carries it.
 */
public interface VelteraWindow {

	public void myPack();

	public void mySetVisible(boolean visible);

	public boolean isDestroyed();

	public boolean hasMenuBar();

	public long getId();

	public void dispose();

	public void toFront();

	public String getTitle();

	public void setTitle(String title);

	public boolean isResizable();

	public void setResizable(boolean resizable);

	public void setUndecorated(boolean undecorated);

	public Component getFocusOwner();

	public void addWindowListener(WindowListener l);

	public void addWindowStateListener(WindowStateListener l);

	public void addWindowFocusListener(WindowFocusListener l);

	public void removeWindowListener(WindowListener l);

	public void removeWindowFocusListener(WindowFocusListener l);

	/**
	 * The windows this one owns that are client windows too; none unless the window can own
	 * windows.
	 */
	public default Window[] getOwnedMyWindows() {
		// A new empty array on each call, never null, so callers can loop over it without a check.
		return new Window[0];
	}
}
