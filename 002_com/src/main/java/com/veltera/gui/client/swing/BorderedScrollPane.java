/*
 * Scroll pane that drops its border and UI action map, and reports as preferred size the stored
 * width and height instead of a size derived from its view.
 */
package com.veltera.gui.client.swing;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Borderless scroll pane whose preferred size is the width and height set on it.
 *
 */

public class BorderedScrollPane extends JScrollPane
{
    private int width;
    private int height;

    public BorderedScrollPane(Component component,int i,int j) {
	super(component, i, j);
	SwingUtilities.replaceUIActionMap(this, null);
	setBorder(null);
    }
    
    /**
     * Both fields start at 0, so the preferred size is 0x0 until set.
     */
    private Dimension myGetSize () {
	return new Dimension(width, height);
    }

    /* (non-Javadoc)
     * @see javax.swing.JScrollPane#getPreferredSize()
     */
    @Override
    public Dimension getPreferredSize() {
	return myGetSize();
    }
    
    
    /**
     * Unlike setWidthHeight, which only changes what layouts will ask for, this also resizes the
     * pane now.
     */
    public void setInitD (int x, int y) {
	setWidthHeight(x, y);
	setSize(x, y);
    }
    
    public void setWidthHeight (int x, int y) {
	width = x;
	height = y;
    }
}
