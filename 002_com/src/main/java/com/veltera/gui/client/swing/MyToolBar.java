package com.veltera.gui.client.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.MouseListener;

/**
 * The panel of a tool bar (a JPanel or a JToolBar, see RemoteDisplayToolBar). It re-declares the
 * component methods its users call.
 */
public interface MyToolBar {
	/**
	 * Every method has the signature of the Component, Container or JComponent method of that
	 * name, so a JPanel or JToolBar subclass fulfils it without more code.
	 */
	public Component add(Component comp);

	public Component add(Component comp, int index);

	public void add(Component comp, Object constraints);

	public void remove(Component comp);

	public void removeAll();

	public void setLayout(LayoutManager mgr);

	public Dimension getSize();

	public void setSize(int width, int height);

	public Dimension getPreferredSize();

	public Insets getInsets();

	/**
	 * As in Component, fills and returns rv rather than making a new Rectangle.
	 */
	public Rectangle getBounds(Rectangle rv);

	public Point getLocationOnScreen();

	public int getComponentCount();

	public Component[] getComponents();

	public Color getBackground();

	public void setBackground(Color c);

	public Color getForeground();

	public void setForeground(Color c);

	public void setFont(Font f);

	public void setToolTipText(String text);

	public void addMouseListener(MouseListener l);

	public void removeMouseListener(MouseListener l);

	public void addComponentListener(ComponentListener l);

	public void removeComponentListener(ComponentListener l);
}
