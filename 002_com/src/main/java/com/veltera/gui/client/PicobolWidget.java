/*
 * Widget contract that adds a few client-specific members to signatures copied from
 * java.awt.Component. A class extending Component and implementing this interface inherits all the
 * Component-shaped methods. Only the activeAccept and selfAct accessors and asyncProcessEvent then
 * need new code. Callers can reach listeners, bounds, painting and focus through this one type.
 */
package com.veltera.gui.client;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuComponent;
import java.awt.Point;
import java.awt.PopupMenu;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DropTarget;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.im.InputContext;
import java.awt.im.InputMethodRequests;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Locale;

public interface PicobolWidget {

	/**
	 * Accessor pair; the meaning of the flag is left to implementations.
	 */
	public void setActiveAccept(boolean b);

	public boolean getActiveAccept();
	
	public void setSelfAct(boolean b);

	public boolean getSelfAct();
	
	public void asyncProcessEvent(AWTEvent e);
	
	/**
	 * Attaches a popup menu; remove(MenuComponent) detaches it.
	 */
	public abstract void add(PopupMenu popup);

	public abstract void addComponentListener(ComponentListener l);

	public abstract void addFocusListener(FocusListener l);

	public abstract void addInputMethodListener(InputMethodListener l);

	public abstract void addKeyListener(KeyListener l);

	public abstract void addMouseListener(MouseListener l);

	public abstract void addMouseMotionListener(MouseMotionListener l);

	/**
	 * Returns ImageObserver status flags; the sized overload checks a scaled version.
	 */
	public abstract int checkImage(Image img, ImageObserver observer);

	public abstract int checkImage(Image img, int width, int height, ImageObserver observer);

	public abstract boolean contains(int x, int y);

	public abstract boolean contains(Point p);

	public abstract Image createImage(ImageProducer producer);

	public abstract Image createImage(int width, int height);

	public abstract void dispatchEvent(AWTEvent e);

	public abstract void doLayout();

	public abstract void enableInputMethods(boolean enable);

	public abstract float getAlignmentX();

	public abstract float getAlignmentY();

	public abstract Color getBackground();

	public abstract Rectangle getBounds();

	/**
	 * As in Component, overloads taking rv fill and return that object instead of allocating a new
	 * one.
	 */
	public abstract Rectangle getBounds(Rectangle rv);

	public abstract ColorModel getColorModel();

	public abstract Component getComponentAt(int x, int y);

	public abstract Component getComponentAt(Point p);

	public abstract ComponentOrientation getComponentOrientation();

	public abstract Cursor getCursor();

	public abstract DropTarget getDropTarget();

	public abstract Font getFont();

	public abstract FontMetrics getFontMetrics(Font font);

	public abstract Color getForeground();

	public abstract Graphics getGraphics();

	public abstract int getHeight();

	public abstract InputContext getInputContext();

	public abstract InputMethodRequests getInputMethodRequests();

	public abstract Locale getLocale();

	public abstract Point getLocation();

	public abstract Point getLocation(Point rv);

	/**
	 * Component throws IllegalComponentStateException when the widget is not showing.
	 */
	public abstract Point getLocationOnScreen();

	public abstract Dimension getMaximumSize();

	public abstract Dimension getMinimumSize();

	public abstract String getName();

	public abstract Container getParent();

	public abstract Dimension getPreferredSize();

	public abstract Dimension getSize();

	public abstract Dimension getSize(Dimension rv);

	public abstract Toolkit getToolkit();

	/**
	 * The AWT lock object guarding component tree and layout operations.
	 */
	public abstract Object getTreeLock();

	public abstract int getWidth();

	public abstract int getX();

	public abstract int getY();

	public abstract boolean hasFocus();

	public abstract boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h);

	public abstract void invalidate();

	public abstract boolean isDisplayable();

	public abstract boolean isDoubleBuffered();

	public abstract boolean isEnabled();

	public abstract boolean isLightweight();

	public abstract boolean isOpaque();

	public abstract boolean isShowing();

	public abstract boolean isValid();

	public abstract boolean isVisible();

	/**
	 * Debug listing; the indent overloads prefix each line with that many spaces.
	 */
	public abstract void list();

	public abstract void list(PrintStream out);

	public abstract void list(PrintStream out, int indent);

	public abstract void list(PrintWriter out);

	public abstract void list(PrintWriter out, int indent);

	public abstract void paint(Graphics g);

	public abstract void paintAll(Graphics g);

	/**
	 * Old JDK 1.0 event API based on java.awt.Event.
	 */
	public abstract boolean postEvent(Event e);

	/**
	 * Starts loading the image; returns true once it is fully prepared.
	 */
	public abstract boolean prepareImage(Image image, ImageObserver observer);

	public abstract boolean prepareImage(Image image, int width, int height, ImageObserver observer);

	public abstract void print(Graphics g);

	public abstract void printAll(Graphics g);

	public abstract void remove(MenuComponent popup);

	public abstract void removeComponentListener(ComponentListener l);

	public abstract void removeFocusListener(FocusListener l);

	public abstract void removeInputMethodListener(InputMethodListener l);

	public abstract void removeKeyListener(KeyListener l);

	public abstract void removeMouseListener(MouseListener l);

	public abstract void removeMouseMotionListener(MouseMotionListener l);

	public abstract void removeNotify();

	/**
	 * The tm overloads give a maximum delay in milliseconds before update runs; the rectangle
	 * overloads limit the repainted area.
	 */
	public abstract void repaint();

	public abstract void repaint(int x, int y, int width, int height);

	public abstract void repaint(long tm);

	public abstract void repaint(long tm, int x, int y, int width, int height);

	public abstract void requestFocus();

	/**
	 * Unlike requestFocus, this reports whether the request is likely to succeed.
	 */
	public abstract boolean requestFocusInWindow();

	public abstract void setBackground(Color c);

	public abstract void setBounds(int x, int y, int width, int height);

	public abstract void setBounds(Rectangle r);

	public abstract void setComponentOrientation(ComponentOrientation o);

	public abstract void setCursor(Cursor cursor);

	public abstract void setDropTarget(DropTarget dt);

	public abstract void setEnabled(boolean b);

	public abstract void setFont(Font f);

	public abstract void setForeground(Color c);

	public abstract void setLocale(Locale l);

	public abstract void setLocation(int x, int y);

	public abstract void setLocation(Point p);

	public abstract void setName(String name);

	public abstract void setSize(Dimension d);

	public abstract void setSize(int width, int height);

	public abstract void setVisible(boolean b);

	public abstract void transferFocus();

	public abstract void update(Graphics g);

	public abstract void validate();

	/**
	 * Lacks the public abstract modifiers, but interface methods are implicitly both.
	 */
	void setFocusable(boolean b);
}
