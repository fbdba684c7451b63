/*
 * Lists the operations that RemoteBaseGUIControl-style code can call on any Picobol ZK widget
 * alike: the active-accept and self-act flags, AWT-style geometry, colour and font setters, CSS
 * class names, custom data and teardown.
 */
package com.veltera.gui.client.zk;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;

import org.zkoss.zk.ui.Component;

/**
 * Common operations of the Picobol ZK widgets.
 */
public interface PicobolWidget {
	void setActiveAccept(boolean b);
    boolean getActiveAccept();
	boolean getSelfAct();
	void setSelfAct(boolean b);
	void setBackground(Color backcolor);
	void setForeground(Color strokeColor);
	/**
	 * Unlike AWT's void setter, this returns a boolean, which each implementation defines.
	 */
	boolean setVisible(boolean bool);
	void setEnabled(boolean b);
	void requestFocus();
	void setSize(int width, int height);
	void setSize(Dimension dimension);
	Dimension getSize();
	void setBounds(int x, int y, int width, int height);
	Rectangle getBounds();
	void setLocation(int x, int y);
	void setFont(Font font);
	boolean isEnabled();
	boolean isVisible();
	Color getForeground();
	Color getBackground();
	/**
	 * The list box, scroll pane, tab and tree view classes here return null.
	 */
	Component getImageComponent();
	void destroy();
	void setFontCmp(LocalFontCmp newFontCmp);
	void invalidate();
	void setSclass(String class1);
	void setZclass(String class1);
	void setCustomData(String customData);
	String getCustomData();
}
