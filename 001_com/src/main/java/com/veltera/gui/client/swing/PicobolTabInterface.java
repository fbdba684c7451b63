/*
 * Contract for a tab container: adding, removing and selecting tabs, their titles, icons,
 * mnemonics, enabled state, colours and borders, plus access to the underlying JTabbedPane and
 * registration of tab-change, close and key listeners. Callers work through it without knowing the
 * concrete Swing class behind it.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.TabClosableListener;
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
	public void mydoLayout();
	public JPanel getBorderedPane();
	public void setImage(Image img);
	public Image getImage();
	public void setBitmapWidth(int width);
	public int getBitmapWidth();
	/**
	 * Receives both the child to show and the JTabbedPane c it goes into, along with index, bno
	 * and bw, and returns an int whose meaning each implementation defines.
	 */
	public int addTab(RemoteTab child,String label,int index,JTabbedPane c,int bno,int bw);
	public int myremoveTabAt(int source);
	public void setFont(Font font);
	public Font getFont();
	public int getSelectedIndex();
	public void setBitmapNumberAt(int idx,int bno);
	public void setIconAt(int index,ImageIcon img);
	public JTabbedPane getTabbedPane();
	public String mygetTitleAt(int index);
	public void setEnabledAt(int index,boolean value);
	public boolean isEnabledAt(int index);
	/**
	 * Also takes the target JTabbedPane, as addTab does, rather than relying on getTabbedPane.
	 */
	public void mysetTitleAt(int idx,String nameTab,JTabbedPane c);
	public int getTabCount();
	public void setBackground(Color c);
	public Color getBackground();
	public void setForeground(Color c);
	public Color getForeground();
	public void setEnabled(boolean val);
	public void setVisible(boolean val);
	public void setTabPlacement(int	tabPlacement);
	public void removeAllTabs();
	public void setMnemonicAt(int tabIndex,int keyCode);
	public void setDisplayedMnemonicIndexAt(int tabIndex,
			int mnemonicIndex);
	public JTabbedPane getJTabbedPane();
	public void setTextNoRotate(boolean noRotate);
	public void setToolTipText(String tabToolTip);
	public Integer getPosition(Integer i);
	public ImageIcon toGray(Icon i);
	/**
	 * Places a control by layout position, computed layout and a Hashtable of layout data,
	 * separately from the tab-adding path.
	 */
	public void add(RemoteBaseGUIControl child, int layoutPosition,
			int computedLayout,Hashtable appLayout);
	public void selectIndex(int tabIndex);
	public void addTabWillChangeListener(TabWillChangeListener l);
	public void addKeyListener(KeyListener l);
	public void destroy();
	public boolean modifypanels();
	public void setAlignmentAt(int index,String align);
	public void setTabBackgroundColor(Color c);
	public void setTabForegroundColor(Color c);
	public void setActiveTabBackgroundColor(Color c);
	public void setActiveTabForegroundColor(Color c);
	/**
	 * Width is passed as an int array of sides; the interface fixes neither its length nor the
	 * order of sides.
	 */
	public void setBorderWidth(int[] sides);
	public void setBorderForegroundColor(Color c);
	public void setActiveBorderForegroundColor(Color c);
	public void setActiveBorderWidth(int[] sides);
	/**
	 * Records a size for one tab index, with an Integer layout that the signature allows to be
	 * null.
	 */
	public void addTabWidths(int tabIndex,int width,int height,Integer layout);
	public void addTabClosableListener(TabClosableListener l);
	public void setImageMouseEntered(Image img);
	public void setImageMouseExited(Image img);

}
