package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.Terminal;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

/**
 * The content panel of a window: controls are placed on it at pixel positions. Its preferred
 * size is the size the window asked for (setInitD); an expandable panel (with no layout manager)
 * grows to hold its rightmost and bottommost controls, and never gets smaller than that size.
 * The Swing twin of awt.MainPanel.
 */
public class MainPanel extends BorderedPanel implements PicobolWidget {

	private static final long serialVersionUID = 1L;

	/**
	 * Size last set through mySetSize; getPreferredSize reports it.
	 */
	private int width;

	private int height;

	/**
	 * Size from setInitD; adjustSize never goes below it.
	 */
	private int origWidth;

	private int origHeight;

	private boolean expandable;

	/**
	 * Moving or resizing a control can shift the right or bottom edge, so both events work out the
	 * size again.
	 */
	private final ComponentListener listener = new ComponentAdapter() {
		public void componentResized(ComponentEvent e) {
			adjustSize();
		}

		public void componentMoved(ComponentEvent e) {
			adjustSize();
		}
	};

	public MainPanel(RemoteDisplayWindow parentDW, boolean paintSW) {
		super(parentDW, paintSW);
		setLayout(null);
	}

	public Component add(Component comp) {
		// An index of -1 means append.
		return add(comp, -1);
	}

	public Component add(Component comp, int idx) {
		Component ret = (idx >= 0) ? super.add(comp, idx) : super.add(comp);
		// Only an expandable panel with no layout manager follows its controls; the terminal and
		// the status bar never count.
		if (getLayout() == null && expandable && isValidComponent(comp)) {
			comp.addComponentListener(listener);
			adjustSize();
		}
		return ret;
	}

	public void remove(Component comp) {
		super.remove(comp);
		if (getLayout() == null && expandable && isValidComponent(comp)) {
			comp.removeComponentListener(listener);
			adjustSize();
		}
	}

	private boolean isValidComponent(Component comp) {
		return !(comp instanceof Terminal) && !(comp instanceof PicobolStatusBar);
	}

	/**
	 * The initial size of the panel, which is also its smallest size when it grows.
	 */
	public void setInitD(int w, int h) {
		origWidth = w;
		origHeight = h;
		mySetSize(w, h);
	}

	public void setExpandable(boolean expandable) {
		this.expandable = expandable;
	}

	public Dimension myGetSize() {
		return new Dimension(width, height);
	}

	/**
	 * Sets the size only when it changes, so repeated calls with the same size do not resize the
	 * panel.
	 */
	public void mySetSize(int w, int h) {
		if (width != w || height != h) {
			width = w;
			height = h;
			setSize(w, h);
		}
	}

	/**
	 * Finds the right and bottom edges of the controls again and grows (or shrinks back towards
	 * the initial size) to them.
	 */
	private void adjustSize() {
		// Stays -1 when no control counts, so the initial size wins.
		int rightmostX = -1;
		int bottommostY = -1;
		for (Component c : getComponents()) {
			if (isValidComponent(c)) {
				Rectangle r = c.getBounds();
				rightmostX = Math.max(rightmostX, r.x + r.width);
				bottommostY = Math.max(bottommostY, r.y + r.height);
			}
		}
		// With an initial 400 by 300 and a control at 350,280 of 100 by 40, the panel becomes 450
		// by 320.
		mySetSize(Math.max(origWidth, rightmostX), Math.max(origHeight, bottommostY));
	}

	public Dimension getPreferredSize() {
		return new Dimension(width, height);
	}

	public boolean getActiveAccept() {
		return false;
	}

	public boolean getSelfAct() {
		return false;
	}

	public void setActiveAccept(boolean b) {
	}

	public void setSelfAct(boolean b) {
	}

	public void asyncProcessEvent(AWTEvent e) {
	}
}
