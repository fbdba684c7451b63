package com.veltera.gui.client.awt;

import com.veltera.gui.client.TabChangeException;
import com.veltera.gui.client.TabWillChangeEvent;
import com.veltera.gui.client.TabWillChangeListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * AWT tab control: a row of tab headers (title and optional icon) drawn above the page area, where
 * the controls of the tab are placed. A click on a header asks the TabWillChange listeners first;
 * a listener that throws TabChangeException keeps the selection, and the owner selects the tab
 * later with setSelectionIndex.
 */
public class Tab extends Panel {

	private static final int GAP = 8;

	/**
	 * These are parallel vectors indexed by tab, so every insert and remove must change all three.
	 */
	private Vector titles = new Vector();
	private Vector icons = new Vector();
	private Vector enabled = new Vector();
	/**
	 * This is -1 only when there are no tabs.
	 */
	private int selected = -1;
	private Vector tabWillChangeListeners = new Vector();

	public Tab() {
		setLayout(null);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int i = tabAt(e.getX(), e.getY());
				// Clicks on the selected tab or a disabled one are ignored.
				if (i >= 0 && i != selected && isEnabledAt(i)) {
					try {
						fireTabWillChangeEvent(i);
						// This runs only if no listener threw.
						setSelectionIndex(i);
					} catch (TabChangeException ex) {
						// vetoed: the owner selects it when it wants
					}
				}
			}
		});
	}

	public void addTabWillChangeListener(TabWillChangeListener l) {
		tabWillChangeListeners.addElement(l);
	}

	public void removeTabWillChangeListener(TabWillChangeListener l) {
		tabWillChangeListeners.removeElement(l);
	}

	protected void fireTabWillChangeEvent(int index) throws TabChangeException {
		TabWillChangeEvent evt = new TabWillChangeEvent(this, index);
		// A copy is iterated so a listener may add or remove listeners during the event.
		for (Enumeration e = ((Vector) tabWillChangeListeners.clone()).elements(); e.hasMoreElements();) {
			((TabWillChangeListener) e.nextElement()).stateWillChange(evt);
		}
	}

	public int addTab(String title) {
		return addTab(title, -1);
	}

	/** Inserts a tab at index (appended when index is out of range) and returns where it went. */
	public int addTab(String title, int index) {
		if (index < 0 || index > titles.size()) {
			index = titles.size();
		}
		titles.insertElementAt(title, index);
		icons.insertElementAt(null, index);
		enabled.insertElementAt(Boolean.TRUE, index);
		// The first tab added becomes selected.
		if (selected < 0) {
			selected = 0;
		} else if (index <= selected && titles.size() > 1) {
			// Inserting at or before the selection shifts it, so the same tab stays selected.
			selected++;
		}
		repaint();
		return index;
	}

	public void removeTab(int index) {
		if (index < 0 || index >= titles.size()) {
			return;
		}
		titles.removeElementAt(index);
		icons.removeElementAt(index);
		enabled.removeElementAt(index);
		// Removing an earlier tab, or the last tab while it is selected, moves the index down.
		// Removing the selected tab elsewhere selects the next tab, and removing the only tab
		// gives -1.
		if (selected >= titles.size() || index < selected) {
			selected--;
		}
		repaint();
	}

	public void removeAllTabs() {
		titles.removeAllElements();
		icons.removeAllElements();
		enabled.removeAllElements();
		selected = -1;
		repaint();
	}

	public int getTabCount() {
		return titles.size();
	}

	public String getTitleAt(int index) {
		return (String) titles.elementAt(index);
	}

	public void setTitleAt(int index, String title) {
		titles.setElementAt(title, index);
		repaint();
	}

	public void setIconAt(int index, Image icon) {
		icons.setElementAt(icon, index);
		repaint();
	}

	public void setEnabledAt(int index, boolean b) {
		enabled.setElementAt(Boolean.valueOf(b), index);
		repaint();
	}

	public boolean isEnabledAt(int index) {
		return ((Boolean) enabled.elementAt(index)).booleanValue();
	}

	public int getSelectedIndex() {
		return selected;
	}

	public void setSelectionIndex(int index) {
		if (index >= 0 && index < titles.size()) {
			selected = index;
			repaint();
		}
	}

	private int headerHeight() {
		FontMetrics fm = getFontMetrics(getFont());
		return fm.getHeight() + GAP;
	}

	private int headerWidth(int i, FontMetrics fm) {
		Image icon = (Image) icons.elementAt(i);
		// Title width plus GAP on each side. paint and tabAt both use this, so clicks match the
		// drawing.
		int w = fm.stringWidth(getTitleAt(i)) + 2 * GAP;
		if (icon != null) {
			// Image.getWidth returns -1 while the width is not yet known.
			w += icon.getWidth(this) + GAP / 2;
		}
		return w;
	}

	private int tabAt(int x, int y) {
		// Without a font no headers are drawn, and clicks below the header row miss.
		if (getFont() == null || y > headerHeight()) {
			return -1;
		}
		FontMetrics fm = getFontMetrics(getFont());
		int left = 0;
		for (int i = 0; i < titles.size(); i++) {
			int w = headerWidth(i, fm);
			// Headers sit left to right with no space between them.
			if (x >= left && x < left + w) {
				return i;
			}
			left += w;
		}
		return -1;
	}

	/** The page area lies below the headers. */
	public Insets getInsets() {
		// The page area begins below the header row, with a one-pixel border on the other sides.
		return new Insets(getFont() != null ? headerHeight() : 0, 1, 1, 1);
	}

	public Dimension getPreferredSize() {
		// The owner sets the size; the control has no natural size of its own.
		return getSize();
	}

	public void paint(Graphics g) {
		FontMetrics fm = g.getFontMetrics();
		int h = headerHeight();
		Dimension d = getSize();
		Color fg = getForeground() != null ? getForeground() : Color.black;
		g.setColor(fg);
		// The page border starts at h-1, sharing a row with the header bottoms.
		g.drawRect(0, h - 1, d.width - 1, d.height - h);
		int left = 0;
		for (int i = 0; i < titles.size(); i++) {
			int w = headerWidth(i, fm);
			// The selected header is 2 pixels taller and in full background colour; the others are
			// darker.
			int top = i == selected ? 0 : 2;
			g.setColor(i == selected ? getBackground() : getBackground().darker());
			g.fillRect(left, top, w, h - top);
			g.setColor(fg);
			g.drawLine(left, top, left + w - 1, top);
			g.drawLine(left, top, left, h - 1);
			g.drawLine(left + w - 1, top, left + w - 1, h - 1);
			int x = left + GAP;
			Image icon = (Image) icons.elementAt(i);
			if (icon != null) {
				g.drawImage(icon, x, top + (h - top - icon.getHeight(this)) / 2, this);
				x += icon.getWidth(this) + GAP / 2;
			}
			g.setColor(isEnabledAt(i) ? fg : Color.gray);
			g.drawString(getTitleAt(i), x, top + (h - top - fm.getHeight()) / 2 + fm.getAscent());
			left += w;
		}
		// super.paint comes last, so child controls draw over the page area.
		super.paint(g);
	}
}
