package com.veltera.gui.client.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * A window docked in a DockingPanel: it has its own root pane (menu bar, content pane, default
 * button) and sits in one of the docking panel's ports.
 */
public class DockablePanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final DockingPanel dockingPanel;

	private final JRootPane rootPane = new JRootPane();

	private String title = "";

	private String port = BorderLayout.CENTER;

	private boolean docked;

	private boolean resizable = true;

	private final Vector<WindowListener> windowListeners = new Vector<WindowListener>();

	private final Vector<WindowFocusListener> focusListeners = new Vector<WindowFocusListener>();

	public DockablePanel(GuiFactoryImpl gf, DockingPanel dockingPanel) {
		super(new BorderLayout());
		this.dockingPanel = dockingPanel;
		// All content goes into a root pane of its own, so the panel can carry a menu bar and a
		// default button as a frame does.
		add(rootPane, BorderLayout.CENTER);
	}

	public JRootPane getRootPane() {
		return rootPane;
	}

	public Container getContentPane() {
		return rootPane.getContentPane();
	}

	public void setJMenuBar(JMenuBar bar) {
		rootPane.setJMenuBar(bar);
	}

	/**
	 * The frame the docking panel is in (the owner for dialogs of this window).
	 */
	public Frame getRootWindow() {
		Window w = SwingUtilities.getWindowAncestor(dockingPanel);
		// Falls back to the shared root frame while the docking panel is not inside a Frame.
		return (w instanceof Frame) ? (Frame) w : JOptionPane.getRootFrame();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		// A null title becomes "", because the tab text and the dock layout string both use it.
		this.title = (title != null) ? title : "";
		dockingPanel.titleChanged(this);
	}

	public void setActive(boolean isActive) {
		// false does nothing, so the tab stays selected.
		if (isActive)
			dockingPanel.show(this);
	}

	public void toFront() {
		setActive(true);
	}

	/**
	 * A dockable is never closed by the user, so there is nothing to choose.
	 */
	public void setDefaultCloseOperation(int operation) {
	}

	public boolean isResizable() {
		return resizable;
	}

	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	/**
	 * A dockable has no decorations of its own.
	 */
	public void setUndecorated(boolean undecorated) {
	}

	public Component getFocusOwner() {
		Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		// A focus owner outside this panel does not count; null is returned then.
		return (c != null && SwingUtilities.isDescendingFrom(c, this)) ? c : null;
	}

	public void addWindowListener(WindowListener l) {
		windowListeners.add(l);
	}

	/**
	 * A dockable has no window states (iconified, maximized) to report.
	 */
	public void addWindowStateListener(WindowStateListener l) {
	}

	public void addWindowFocusListener(WindowFocusListener l) {
		focusListeners.add(l);
	}

	public void removeWindowListener(WindowListener l) {
		windowListeners.remove(l);
	}

	public void removeWindowFocusListener(WindowFocusListener l) {
		focusListeners.remove(l);
	}

	/**
	 * Tells the focus listeners that this window got or lost the focus.
	 */
	public void setFocused(boolean focused) {
		Window w = getRootWindow();
		if (w == null)
			return;
		// The event source is the enclosing frame, because a dockable is not a Window.
		WindowEvent e = new WindowEvent(w, focused ? WindowEvent.WINDOW_GAINED_FOCUS
				: WindowEvent.WINDOW_LOST_FOCUS);
		// Iterates over a copy so a listener can remove itself while it handles the event.
		for (WindowFocusListener l : new Vector<WindowFocusListener>(focusListeners)) {
			if (focused)
				l.windowGainedFocus(e);
			else
				l.windowLostFocus(e);
		}
	}

	/**
	 * Puts this window (back) in its port.
	 */
	public void dock() {
		dockingPanel.dock(this, port);
		docked = true;
	}

	public void setPort(String portName) {
		port = DockingPanel.portOf(portName);
		// A docked window moves to the new port at once; one not yet docked goes there on its next
		// dock.
		if (docked)
			dock();
	}

	public String getPortName() {
		return port;
	}

	public void pack() {
		setSize(getPreferredSize());
		validate();
	}

	public void setVisible(boolean b) {
		// The first show docks the window. Showing a window that is already docked does not move
		// it.
		if (b && !docked)
			dock();
		super.setVisible(b);
	}

	/**
	 * Takes the window out of the docking panel and tells the window listeners it is closed.
	 */
	public void dispose() {
		// Undocked before the listeners are told, so they already see it gone.
		dockingPanel.undock(this);
		docked = false;
		Window w = getRootWindow();
		if (w == null)
			return;
		WindowEvent e = new WindowEvent(w, WindowEvent.WINDOW_CLOSED);
		for (WindowListener l : new Vector<WindowListener>(windowListeners))
			l.windowClosed(e);
	}
}
