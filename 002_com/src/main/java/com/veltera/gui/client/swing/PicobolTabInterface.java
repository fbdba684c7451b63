/*
 * Common contract for the tab widgets, implemented by both PicobolTab and PicobolTabAccordion, so
 * callers can work through one type. It covers adding and removing tabs from RemoteTab
 * descriptions, per-index title, icon, enabled and mnemonic settings, and colors and border widths
 * for normal and active tabs. It also covers selection, tab-will-change listeners, key listeners
 * and teardown through destroy.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.TabWillChangeListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.KeyListener;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public interface PicobolTabInterface {

	void mydoLayout();
	JPanel getBorderedPane();
	void setImage(Image img);
	Image getImage();
	void setBitmapWidth(int width);
	int getBitmapWidth();
	/**
	 * The JTabbedPane to act on is passed in explicitly, as it is for mysetTitleAt, rather than
	 * taken from getTabbedPane. The meaning of the returned int is left to each implementation.
	 */
	int addTab(RemoteTab rt, String title, int bitmapnumberAt, JTabbedPane tabbedPane,
			int transparentcolor, int bitmaphandle);
	int myremoveTabAt(int index);

	void setFont(Font f);
	Font getFont();
	int getSelectedIndex();
	void setBitmapNumberAt(int i, int bitmapNumber);
	void setIconAt(int index, ImageIcon ii);
	JTabbedPane getTabbedPane();
	String mygetTitleAt(int index);
	void setEnabledAt(int index, boolean b);
	boolean isEnabledAt(int index);
	void mysetTitleAt(int index, String string, JTabbedPane tabbedPane);
	public int getTabCount();
	public void setBackground(Color c);
	public Color getBackground();
	void setForeground(java.awt.Color c);
	Color getForeground();
	void setEnabled(boolean b);
	void setVisible(boolean b);
	void setTabPlacement(int p);
	void removeAllTabs();
	void setMnemonicAt(int i, int c);
	void setDisplayedMnemonicIndexAt(int i, int j);
	JTabbedPane getJTabbedPane();
	void  setTextNoRotate(boolean tp);
	void setToolTipText(String s);
	Integer getPosition(Integer i);
	ImageIcon toGray(Icon colored);
	void add(RemoteBaseGUIControl actionwidget, int x, int y, Hashtable remoteObject2Widgets);
	void selectIndex(int index);

	void addTabWillChangeListener(TabWillChangeListener tabWillChangeListener);
	
	void addKeyListener(KeyListener k);
	
	
	void destroy();

	//from tabaccordion
	boolean modifypanels();
	void setAlignmentAt(int index, String s);

	void setTabBackgroundColor(Color color);
	void setTabForegroundColor(Color color);
	void setActiveTabBackgroundColor(Color tbc);
	void setActiveTabForegroundColor(Color activeFG);
	/**
	 * Border widths are given as an int array, with a separate array for the active tab through
	 * setActiveBorderWidth.
	 */
	void setBorderWidth(int[] border);
	void setBorderForegroundColor(Color brc);
	void setActiveBorderForegroundColor(Color abc);
	void setActiveBorderWidth(int[] activeBorderWidth);

	void addTabWidths(int counter, int x, int y, Integer hSeparation);
}
