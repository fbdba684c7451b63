/*
 * Wraps one server-driven window in the Swing container its numeric type selects: a frame, dialog,
 * dockable panel, MDI internal frame or corner notification popup. All five container classes
 * implement MyWindow, so the rest of the class treats them alike. The constructor picks the
 * container, and initialize() builds a content pane of tool panel, scrolled main panel and
 * character terminal under a card layout that can show a screenshot during mass updates. push()
 * and pushWithPriority() queue events in a shared list, and a daemon thread running run() sends
 * them to the server one at a time; a failed send ends that thread. Toolbar, ribbon, menu bar and
 * status bar changes run on worker threads or are recorded in MassUpdate until
 * setMassUpdate(false) replays them, and each change may move the window to keep its bottom edge
 * on the usable screen area.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.IsguiUtility;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenInfo;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.Client;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.VelteraWindow;
import com.veltera.gui.client.Justification;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.Terminal;
import com.veltera.gui.client.TerminalModel;
import com.veltera.logger.Logger;

import java.awt.AWTEventMulticaster;
import java.awt.AlphaComposite;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.awt.event.WindowStateListener;
import java.awt.font.FontRenderContext;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayer;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.plaf.LayerUI;

public class BorderedFrame implements Constants, Runnable {

	/**
	 * Default for the "veltera.gui.independent.icon" property; when it is in effect, frames and
	 * internal frames take the factory's shared icon each time they are shown.
	 */
	public static final boolean DEF_INDEPENDENT_ICON = true;

	/**
	 * Paints the wrapped component normally, then covers it with a translucent rectangle. With
	 * dark set, the rectangle uses the component's foreground colour, otherwise its background, so
	 * positive darkening settings darken and negative ones lighten. alpha is in 0..1 and is set by
	 * the focus listener in the constructor.
	 */
	private static class BrightnessLayerUI extends LayerUI<JComponent> {
		float alpha;
		boolean dark;

		@Override
		public void paint(Graphics g, JComponent c) {
			super.paint(g, c);
			// Works on a copy of the graphics context so the composite change does not leak into
			// later painting by the caller; the copy is disposed at the end.
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setColor(dark ? c.getForeground() : c.getBackground());
			g2.setComposite(AlphaComposite.SrcOver.derive(alpha));
			g2.fillRect(0, 0, c.getWidth(), c.getHeight());
			g2.dispose();
		}
	}

	/**
	 * Holds the screenshot shown while a mass update is in progress; one instance is reused, and
	 * destroy() flushes the previous buffers before a new image is adopted.
	 */
	private class MyImageIcon extends ImageIcon {
		String info;
		JComponent parent;
		BufferedImage buffimg;

		public MyImageIcon() {
		}

		/**
		 * Returns this so the call can be chained; the old images are flushed first so that
		 * reusing the icon does not keep the previous screenshot's pixel data.
		 */
		public MyImageIcon setMyImageIcon( JComponent parent, String info, BufferedImage buffimg ) {
			destroy();
			setImage(buffimg);
			this.buffimg = buffimg;
			this.info = info;
			this.parent = parent;
			return this;
		}

		public void destroy() {
			if (buffimg != null) {
				buffimg.flush();
			}
			if (getImage() != null) {
				getImage().flush();
			}
			buffimg = null;
			parent = null;
		}
	}

	/**
	 * While value is true, the public toolbar, ribbon, menu bar and status bar mutators record
	 * their requests here instead of applying them; setMassUpdate(false) replays them in a fixed
	 * order. pack asks for a final pack after the replay.
	 */
	private class MassUpdate {
		public boolean value;
		public boolean pack;
		public boolean mypack;
		public Vector addtoolBars = new Vector();
		public Vector removetoolBars = new Vector();
		public Vector addRibbon = new Vector();
		public Vector removeRemoteTabRibbon = new Vector();
		public Vector removeRibbon = new Vector();
		public Vector setjmenubars = new Vector();
		public PicobolStatusBar addstatusbar;
		/**
		 * Only meaningful when addstatusbar is set; removeStatusBar stores -1 here and the replay
		 * resets it to 0.
		 */
		public int addstatusbarheight;
		public boolean removestatusbar;

		/**
		 * Empties and then nulls every list, so this instance cannot record anything afterwards;
		 * it is called only from BorderedFrame.dispose, which also drops the reference.
		 */
		public void clear() {
			addtoolBars.removeAllElements();
			addtoolBars = null;
			removetoolBars.removeAllElements();
			removetoolBars = null;
			addRibbon.removeAllElements();
			addRibbon = null;
			removeRemoteTabRibbon.removeAllElements();
			removeRemoteTabRibbon = null;
			removeRibbon.removeAllElements();
			removeRibbon = null;
			setjmenubars.removeAllElements();
			setjmenubars = null;
			addstatusbar = null;
		}
	}

	/**
	 * Common surface of the five container kinds. Each implementation routes pack() and
	 * setVisible() back to its BorderedFrame, and exposes myPack() and mySetVisible() for the
	 * plain Swing behaviour, so BorderedFrame can call the real operation without looping back
	 * into itself.
	 */
	interface MyWindow extends VelteraWindow {

		public void setJMenuBar(JMenuBar bar);

		public BorderedFrame getBorderedFrame();

		public void setActive(boolean isActive);

		public Container getContentPane();

		public void setDefaultCloseOperation(int operation);

		public Frame getRootWindow();

		public void setMinimumSize(Dimension minimumSize);

		public Dimension getMinimumSize();

	}

	/**
	 * Static nested class, so it is given its BorderedFrame explicitly; the iconImage field
	 * remembers the last icon set, and setVisible() on a dialog reads it when the owner reports no
	 * icon images.
	 */
	private static class MyJFrame extends JFrame implements MyWindow {

		BorderedFrame parent;
		private boolean isDestroyed;
		Image iconImage;

		MyJFrame(BorderedFrame parent) {
			super();
			this.parent = parent;
		}

		public void setIconImage(Image image) {
			iconImage = image;
			super.setIconImage(image);
		}

		@Override
		public long getId() {
			// Reports the factory id captured when the BorderedFrame was built, or 0 when no
			// parent was given.
			return parent != null ? parent.currentThreadId : 0;
		}

		public boolean hasMenuBar() {
			return getJMenuBar() != null;
		}

		@Override
		public void pack() {
			parent.pack();
		}

		@Override
		public void setVisible(boolean b) {
			parent.setVisible(b);
		}

		@Override
		public void myPack() {
			super.pack();
		}

		@Override
		public void mySetVisible(boolean visible) {
			super.setVisible(visible);

		}

		@Override
		public void dispose() {
			isDestroyed = true;
			super.dispose();
		}

		public boolean isDestroyed() {
			return isDestroyed;
		}

		/**
		 * Activation posts a synthetic WINDOW_GAINED_FOCUS event for visible windows only;
		 * deactivation does nothing here.
		 */
		public void setActive(boolean active) {
			if (active && isVisible()) {
				Toolkit.getDefaultToolkit().getSystemEventQueue()
						.postEvent(new WindowEvent(this, WindowEvent.WINDOW_GAINED_FOCUS));
			}
		}

		/**
		 * Follows getOwner() up to the topmost window; the cast requires that window to be a
		 * Frame.
		 */
		public Frame getRootWindow() {
			Window w = this;
			Window iw;
			while ((iw = w.getOwner()) != null) {
				w = iw;
			}
			return (Frame) w;
		}

		/**
		 * A hidden or iconified frame is never raised.
		 */
		public void toFront() {
			if (!isVisible() || getExtendedState() == Frame.ICONIFIED) {
				return;
			}
			// When the optional window class was found at class load and any visible, displayable
			// window of that class exists, the frame is left where it is; only otherwise is focus
			// posted and the frame raised.
			boolean excl = true;
			if (wowWindowCls != null) {
				for (Window w : Window.getWindows()) {
					if (w.isVisible() && w.isDisplayable() && wowWindowCls.isAssignableFrom(w.getClass())) {
						excl = false;
						break;
					}
				}
			}
			if (excl) {
				Toolkit.getDefaultToolkit().getSystemEventQueue()
						.postEvent(new WindowEvent(this, WindowEvent.WINDOW_GAINED_FOCUS));
				super.toFront();
			}
		}

		@Override
		public Window[] getOwnedMyWindows() {
			Window ws[] = new Window[0];
			Window forMe[] = super.getOwnedWindows();
			Vector v = new Vector();
			for (int i = 0; i < forMe.length; i++) {
				if (forMe[i] instanceof MyWindow) {
					v.add(forMe[i]);
				}
			}
			if (v.size() > 0) {
				ws = new Window[v.size()];
				for (int i = 0; i < v.size(); i++) {
					ws[i] = (Window) v.elementAt(i);
				}
			}
			return ws;
		}

		@Override
		public BorderedFrame getBorderedFrame() {
			return parent;
		}

	}

	/**
	 * Inner class, so getId() and toString() read the enclosing BorderedFrame's fields; the
	 * iconImage field plays the same role as in MyJFrame.
	 */
	private class MyJDialog extends JDialog implements MyWindow {

		private boolean isDestroyed;
		private boolean adjustmentNeeded;
		Image iconImage;

		MyJDialog() {
			super();
		}

		/**
		 * The new dialog starts with its owner's current cursor.
		 */
		MyJDialog(JFrame f) {
			super(f);
			setCursor(f.getCursor());
		}

		MyJDialog(JDialog f) {
			super(f);
			setCursor(f.getCursor());
		}

		@Override
		public void setIconImage(Image image) {
			iconImage = image;
			super.setIconImage(image);
		}

		@Override
		public long getId() {
			return currentThreadId;
		}

		@Override
		public void pack() {
			BorderedFrame.this.pack();
		}

		@Override
		public void setVisible(boolean b) {
			BorderedFrame.this.setVisible(b);
		}

		public boolean hasMenuBar() {
			return getJMenuBar() != null;
		}

		/**
		 * Runs its extra step once after each hide: mySetVisible(false) sets adjustmentNeeded, and
		 * the flag is cleared the first time the dialog becomes focusable again. If the dialog
		 * then lacks focus and a class from the chrriis.dj.nativeswing package is on the current
		 * call stack, it is sent to the back and raised again.
		 */
		@Override
		public void setFocusableWindowState(final boolean focusableWindowState) {
			super.setFocusableWindowState(focusableWindowState);
			if (adjustmentNeeded && focusableWindowState) {
				adjustmentNeeded = false; 
				if (!hasFocus()) {
					// The exception is never thrown; it is built only to capture the current call
					// stack.
					StackTraceElement st[] = new Exception("toBack/toFront "+getTitle()).getStackTrace();
					for (StackTraceElement ste : st) {
						if (ste.getClassName().startsWith("chrriis.dj.nativeswing.")) {
							toBack();
							toFront();
							return;
						}
					}
				}
			}		
		}

		@Override
		public void myPack() {
			super.pack();
		}

		@Override
		public void mySetVisible(boolean visible) {
			super.setVisible(visible);
			if (!visible) {
				adjustmentNeeded = true;
			}
		}

		@Override
		public void dispose() {
			isDestroyed = true;
			super.dispose();
		}

		public boolean isDestroyed() {
			return isDestroyed;
		}

		public void setActive(boolean active) {
			if (active && isVisible()) {
				Toolkit.getDefaultToolkit().getSystemEventQueue()
					.postEvent(new WindowEvent(this, WindowEvent.WINDOW_GAINED_FOCUS));
			}
		}

		public Frame getRootWindow() {
			Window w = this;
			Window iw;
			while ((iw = w.getOwner()) != null) {
				w = iw;
			}
			return (Frame) w;
		}

		public Window[] getOwnedMyWindows() {
			Window ws[] = new Window[0];
			Window forMe[] = super.getOwnedWindows();
			Vector v = new Vector();
			for (int i = 0; i < forMe.length; i++) {
				if (forMe[i] instanceof MyWindow) {
					v.add(forMe[i]);
				}
			}
			if (v.size() > 0) {
				ws = new Window[v.size()];
				for (int i = 0; i < v.size(); i++) {
					ws[i] = (Window) v.elementAt(i);
				}
			}
			return ws;
		}

		@Override
		public BorderedFrame getBorderedFrame() {
			return BorderedFrame.this;
		}

		/**
		 * With GUI tracing on, the text includes the last event sent and the last event pushed,
		 * with their timestamps, which run() and push() record.
		 */
		public String toString() {
			if (!tracegui) {
				return super.toString();
			} else {
				return "MYJDIALOG Last event sent [" + lasteventsentdate + "] ["
						+ (lasteventsent != null ? lasteventsent.debug() : "") + "]" + eol
						+ " last event pushed [" + lasteventpusheddate + "] [" + (lasteventpushed != null
								? lasteventpushed.debug() : "") + "]" + eol
						+ " MyJDialog.super ==> [" + super.toString() + "]" + eol;
			}
		}

	}

	/**
	 * Internal frame in an MDI desktop that stands in for a window. It keeps its own multicast
	 * window listeners and turns internal frame events into WindowEvents whose source is the
	 * top-level frame hosting the MDI. Modality is emulated: frames in parent are blocked while
	 * this one is open, because show() calls childOpening() on each and closing calls
	 * childClosing(). A veto listener refuses to select any frame that still has a child.
	 */
	private class ModalInternalFrameOK extends JInternalFrame implements MyWindow, PropertyChangeListener {

		protected JDesktopPane desktopPane;
		protected Vector<ModalInternalFrameOK> parent = new Vector<ModalInternalFrameOK>();
		protected ModalInternalFrameOK childFrame;
		protected JComponent focusOwner;
		protected Component focusOwnerc;
		private boolean wasCloseable;
		private boolean isDestroyed;
		private BorderedFrame bfparent = null;
		private BorderedFrame owner = null;
		private BorderedFrame ownerjframe = null;
		private WindowListener windowListener;
		private WindowStateListener windowStateListener;
		private WindowFocusListener windowFocusListener;
		private boolean modal = false;

		/**
		 * Registers for the MDI panel's property changes, then locates the top-level MDI host, so
		 * window focus changes of that host are passed on only while this internal frame is the
		 * desktop's selected frame.
		 */
		public ModalInternalFrameOK(final BorderedFrame bfparent, BorderedFrame ownera) {
			this(null, "", false, true, true, true);
			this.bfparent = bfparent;
			this.owner = ownera;

			final MDIPanel myDesktopPane = (MDIPanel) ownera.mainPanel;
			myDesktopPane.addPropertyChangeListener(this);

			ownerjframe = ownera;
			// Climbs from the direct owner through nested MDI children until it reaches a
			// BorderedFrame whose container is a MyJFrame hosting an MDIPanel; each step requires
			// the current container to be a ModalInternalFrameOK.
			while (ownerjframe == null
					|| !(ownerjframe.component instanceof MyJFrame) || !(ownerjframe.mainPanel instanceof MDIPanel)) {
				ownerjframe = ((ModalInternalFrameOK) ownerjframe.component).getOwner();
			}
			((MyWindow) ownerjframe.component).addWindowFocusListener(new WindowFocusListener() {
				public void windowLostFocus(WindowEvent e) {
					if (myDesktopPane.getDesktopPane().getSelectedFrame() == ModalInternalFrameOK.this) {
						if (windowFocusListener != null) {
							windowFocusListener.windowLostFocus(createWindowEvent(WindowEvent.WINDOW_LOST_FOCUS));
						}
					}
				}

				public void windowGainedFocus(WindowEvent e) {
					if (myDesktopPane.getDesktopPane().getSelectedFrame() == ModalInternalFrameOK.this) {
						if (windowFocusListener != null) {
							windowFocusListener.windowGainedFocus(createWindowEvent(WindowEvent.WINDOW_GAINED_FOCUS));
						}
					}
				}
			});
		}

		public BorderedFrame getOwner() {
			return owner;
		}

		public ModalInternalFrameOK() {

		}

		public ModalInternalFrameOK(JComponent parent) {
			this(parent, null);
		}

		public ModalInternalFrameOK(JComponent parent, String title) {
			this(parent, title, false);
		}

		public ModalInternalFrameOK(JComponent parent, String title, boolean resizable) {
			this(parent, title, resizable, false);
		}

		public ModalInternalFrameOK(JComponent parent, String title, boolean resizable, boolean closable) {
			this(parent, title, resizable, closable, false);
		}

		public ModalInternalFrameOK(JComponent parent, String title, boolean resizable, boolean closable,
				boolean maximizable) {
			this(parent, title, resizable, closable, maximizable, false);
		}

		public ModalInternalFrameOK(JComponent parent, String title, boolean resizable, boolean closable,
				boolean maximizable, boolean iconfiable) {
			super(title, resizable, closable, maximizable, iconfiable);
			setParentFrame((ModalInternalFrameOK) parent);
			setGlassPane(new ModalityInternalGlassPane(this));
			addFrameListener();
			addFrameVetoListener();
		}

		/**
		 * Adds the given frame to the list of frames this one blocks and registers this frame as
		 * its child. Vector allows duplicates, so a repeated call lists the same parent twice and
		 * it then receives childOpening() and childClosing() twice.
		 */
		private void setParentFrame(ModalInternalFrameOK parent) {
			desktopPane = JOptionPane.getDesktopPaneForComponent(parent);
			if (parent != null) {
				this.parent.add(parent);
				if (parent != null && parent instanceof ModalInternalFrameOK) {
					parent.setChildFrame(this);
				}
			}
		}

		public void setChildFrame(ModalInternalFrameOK childFrame) {
			this.childFrame = childFrame;
		}

		public boolean hasChildFrame() {
			return childFrame != null;
		}

		/**
		 * Refuses selection of a frame that has an open child; an iconified child is restored
		 * first so the frame that is blocking it becomes visible.
		 */
		protected void addFrameVetoListener() {
			addVetoableChangeListener(new VetoableChangeListener() {

				public void vetoableChange(PropertyChangeEvent e) throws PropertyVetoException {
					if (e.getPropertyName().equals(IS_SELECTED_PROPERTY)
							&& e.getNewValue().equals(Boolean.TRUE)) {
						if (hasChildFrame()) {
							if (childFrame.isIcon()) {
								childFrame.setIcon(false);
							}
							throw new PropertyVetoException("no!", e);
						}
					}
				}
			});
		}

		/**
		 * Each internal frame event is forwarded to the registered window listener as the matching
		 * WindowEvent. Activation keeps the glass pane up while a child exists, and opening
		 * selects the frame, ignoring a veto.
		 */
		protected synchronized void addFrameListener() {
			addInternalFrameListener(new InternalFrameAdapter() {

				public void internalFrameActivated(InternalFrameEvent e) {
					if (windowListener != null) {
						windowListener.windowActivated(createWindowEvent(WindowEvent.WINDOW_ACTIVATED));
					}
					if (hasChildFrame()) {
						getGlassPane().setVisible(true);
						grabFocus();
					} else {
						getGlassPane().setVisible(false);
					}
				}

				public void internalFrameOpened(InternalFrameEvent e) {
					if (windowListener != null) {
						windowListener.windowOpened(createWindowEvent(WindowEvent.WINDOW_OPENED));
					}
					getGlassPane().setVisible(false);
					try {
						setSelected(true);
					} catch (PropertyVetoException ev) {
					}
				}

				// Closing and closed both run the release steps. The repeat is harmless for the
				// toolbar state because restoreEnabledCompTB() nulls its list on the first call
				// and returns at once on the second.
				public void internalFrameClosing(InternalFrameEvent e) {
					if (isModal()) {
						restoreEnabledCompTB();
					}
					if (windowListener != null) {
						windowListener.windowClosing(createWindowEvent(WindowEvent.WINDOW_CLOSING));
					}
					for (ModalInternalFrameOK f : parent) {
						f.childClosing();
					}
					//Chiusura dinamica di MDI
					if (e.getSource() instanceof ModalInternalFrameOK) {
						owner.removeAddedVect((ModalInternalFrameOK) e.getSource());
					}
				}

				public void internalFrameClosed(InternalFrameEvent e) {
					if (isModal()) {
						restoreEnabledCompTB();
					}
					if (windowListener != null) {
						windowListener.windowClosed(createWindowEvent(WindowEvent.WINDOW_CLOSED));
					}
					for (ModalInternalFrameOK f : parent) {
						f.childClosing();
					}
					//Chiusura dinamica di MDI
					if (e.getSource() instanceof ModalInternalFrameOK) {
						owner.removeAddedVect((ModalInternalFrameOK) e.getSource());
					}
					// Once closed, the frame no longer blocks anyone, and the owner's display
					// window gets its keyboard back.
					parent.removeAllElements();

					owner.parentDW.enableKeyboard();
				}

				public void internalFrameIconified(InternalFrameEvent e) {
					if (windowListener != null) {
						windowListener.windowIconified(createWindowEvent(WindowEvent.WINDOW_ICONIFIED));
					}
				}

				public void internalFrameDeiconified(InternalFrameEvent e) {
					if (windowListener != null) {
						windowListener.windowDeiconified(createWindowEvent(WindowEvent.WINDOW_DEICONIFIED));
					}
				}

				public void internalFrameDeactivated(InternalFrameEvent e) {
					if (windowListener != null) {
						windowListener.windowDeactivated(createWindowEvent(WindowEvent.WINDOW_DEACTIVATED));
					}
				}
			});
		}

		/**
		 * Reacts to any MDI panel property event whose old or new value is this frame, reporting
		 * focus lost or gained to the window focus listener.
		 */
		public void propertyChange(PropertyChangeEvent evt) {
			if (windowFocusListener != null) {
				if (evt.getOldValue() == this) {
					windowFocusListener.windowLostFocus(createWindowEvent(WindowEvent.WINDOW_LOST_FOCUS));
				} else if (evt.getNewValue() == this) {
					windowFocusListener.windowGainedFocus(createWindowEvent(WindowEvent.WINDOW_GAINED_FOCUS));
				}
			}
		}

		/**
		 * Undoes childOpening(): restores the closable flag it saved, removes the glass pane and
		 * its wait cursor, and makes this frame the desktop's selected frame.
		 */
		protected void childClosing() {
			setClosable(wasCloseable);
			getGlassPane().setVisible(false);
			if (focusOwner != null) {
				// Focus is requested at once and again after the frame has been moved to the front
				// and selected on the event queue; a veto on selection silently skips the later
				// request.
				EventQueue.invokeLater(new Runnable() {

					public void run() {
						try {
							moveToFront();
							setSelected(true);
							focusOwner.grabFocus();
						} catch (PropertyVetoException ev) {
						}
					}
				});
				focusOwner.grabFocus();
			}
			getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			setChildFrame(null);
			if (getDesktopPane() != null) {
				getDesktopPane().setSelectedFrame(this);
			}
		}

		/**
		 * Saves the closable flag so childClosing() can restore it, remembers the last focus owner
		 * when it is a JComponent, and covers the frame with its glass pane showing a wait cursor.
		 */
		protected void childOpening() {
			wasCloseable = isClosable();
			setClosable(false);
			focusOwnerc = getMostRecentFocusOwner();
			if (focusOwnerc instanceof JComponent) {
				focusOwner = (JComponent) focusOwnerc;
			}
			this.grabFocus();
			getGlassPane().setBackground(Color.green);
			getGlassPane().setVisible(true);
			getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}

		/**
		 * Parents are blocked before the frame appears, so their glass panes are up when it is
		 * shown.
		 */
		@Override
		public void show() {
			for (ModalInternalFrameOK f : parent) {
				f.childOpening();
			}
			super.show();
		}

		@Override
		public long getId() {
			return bfparent != null ? bfparent.currentThreadId : 0;
		}

		/**
		 * The raise and selection run later through the package's SwingWorker, and only if the
		 * frame is still visible at that point.
		 */
		public void toFront() {
			SwingWorker sw = new SwingWorker(false, () -> {
				if (isVisible()) {
					if (windowFocusListener != null) {
						windowFocusListener.windowGainedFocus(createWindowEvent(WindowEvent.WINDOW_GAINED_FOCUS));
					}
					super.toFront();
					try {
						setSelected(true);
					} catch (PropertyVetoException e) {
						e.printStackTrace();
					}
				}
			});
			sw.start();
		}

		@Override
		public boolean hasMenuBar() {
			return getJMenuBar() != null;
		}

		/**
		 * Source and opposite window are both the top-level MDI host, so listeners see events for
		 * that real window.
		 */
		private WindowEvent createWindowEvent(int id) {
			return new WindowEvent((Window) ownerjframe.component, id, (Window) ownerjframe.component);
		}

		@Override
		public void setBounds(int x, int y, int width, int height) {
			super.setBounds(x, y, width, height);
		}

		/**
		 * With an owning BorderedFrame the call is routed through it like the other containers;
		 * without one, Swing's own pack is used.
		 */
		@Override
		public void pack() {
			if (bfparent != null) {
				bfparent.pack();
			} else {
				super.pack();
			}
		}

		@Override
		public void setVisible(boolean b) {
			if (bfparent != null) {
				bfparent.setVisible(b);
			} else {
				super.setVisible(b);
			}
		}

		@Override
		public void myPack() {
			super.pack();
		}

		@Override
		public void dispose() {
			isDestroyed = true;
			super.dispose();
		}

		@Override
		public void mySetVisible(boolean visible) {
			super.setVisible(visible);
		}

		/**
		 * Internal frames have no native decoration, so the request is ignored.
		 */
		@Override
		public void setUndecorated(boolean undecorated) {
		}

		public boolean isDestroyed() {
			return isDestroyed;
		}

		/**
		 * AWTEventMulticaster chains the listeners and accepts a null chain, so any number of
		 * listeners can be added and removed.
		 */
		public void addWindowListener(WindowListener l) {
			this.windowListener = AWTEventMulticaster.add(this.windowListener, l);
		}

		public void addWindowFocusListener(WindowFocusListener l) {
			this.windowFocusListener = AWTEventMulticaster.add(this.windowFocusListener, l);
		}

		public void addWindowStateListener(WindowStateListener l) {
			this.windowStateListener = AWTEventMulticaster.add(this.windowStateListener, l);
		}

		public void removeWindowListener(WindowListener l) {
			this.windowListener = AWTEventMulticaster.remove(this.windowListener, l);
		}

		public void removeWindowFocusListener(WindowFocusListener l) {
			this.windowFocusListener = AWTEventMulticaster.remove(this.windowFocusListener, l);
		}

		public void setActive(boolean active) {

		}

		public Frame getRootWindow() {
			return ((MyWindow) owner.component).getRootWindow();
		}

		@Override
		public BorderedFrame getBorderedFrame() {
			return bfparent;
		}

		/**
		 * Covers the frame with translucent white while a child blocks it. A click on an
		 * unselected frame tries to select it and hides the pane once no child remains; the veto
		 * listener blocks selection while a child exists, which keeps the pane up.
		 */
		class ModalityInternalGlassPane extends JComponent {

			private ModalInternalFrameOK modalFrame;

			@Override
			public void paint(Graphics g) {
				super.paint(g);
				Color c = new Color(255, 255, 255, 100);
				g.setColor(c);
				g.fillRect(0, 0, getWidth(), getHeight());
			}

			public ModalityInternalGlassPane(ModalInternalFrameOK frame) {
				modalFrame = frame;
				addMouseListener(new MouseAdapter() {

					@Override
					public void mouseClicked(MouseEvent evt) {
						if (!modalFrame.isSelected()) {
							try {
								modalFrame.setSelected(true);
								if (!modalFrame.hasChildFrame()) {
									setVisible(false);
								}
							} catch (PropertyVetoException e) {
							}
						}
					}
				});
			}
		}

		/**
		 * Switching modality on disables maximise and iconify, snapshots and disables the owner's
		 * toolbar components, makes every other MDI child of the owner a blocked parent, and asks
		 * the main window to chain its own frame. Switching off only clears the flag.
		 */
		public void setModal(boolean modal) {
			this.modal = modal;
			if (this.modal) {
				setMaximizable(false);
				setIconifiable(false);
			}
			if (modal) {
				if (owner != null) {
					if (owner.getToolPanel() != null) {
						Component panels[] = owner.getToolPanel().getComponents();
						for (int i = 0; i < panels.length; i++) {
							if (panels[i] instanceof Container) {
								// saveEnabledCompTB disables every child but records only those
								// that were enabled, so restoreEnabledCompTB() later re-enables
								// exactly those.
								BorderedFrame.this.saveEnabledCompTB((Container) panels[i]);
							}
						}
					}
					// addedvect holds all MDI children of the owner, including this one, which is
					// skipped so the frame does not block itself.
					for (ModalInternalFrameOK mif : owner.addedvect) {
						if (mif != this) {
							setParentFrame(mif);
						}
					}
					if (parentDW != null && parentDW.getMainWindow() != null) {
						parentDW.getMainWindow().setChainParentFrame(this);
					}
				}
			}
		}

		public boolean isModal() {
			return modal;
		}

		/**
		 * Starts at the owner of the owner's internal frame, so the direct owner is not added
		 * here, and adds each ancestor internal frame as a blocked parent until an owner whose
		 * container is not an internal frame ends the walk.
		 */
		public void setParentFrameUntilRoot() {
			BorderedFrame oc = (owner != null && owner.component instanceof ModalInternalFrameOK) ? ((ModalInternalFrameOK) owner.component).owner : null;
			while (oc != null) {
				if (oc.component instanceof ModalInternalFrameOK) {
					setParentFrame((ModalInternalFrameOK) oc.component);
					oc = ((ModalInternalFrameOK) oc.component).owner;
				} else {
					oc = null;
				}
			}
		}

		public void setTitle(String title) {
			super.setTitle(title);
		}
	}

	/**
	 * Panel that stands in for a window: it is shown in an undecorated JWindow placed in a screen
	 * corner, and most window operations are no-ops. A mouse press on the popup or on the parent's
	 * main panel sends a close event after a short delay.
	 */
	private static class NotificationWindow extends JPanel implements MyWindow {

		private static final int INSET = 10;

		/**
		 * Static map from corner key to the popups open in that corner, shared by every
		 * notification, so popups from different windows stack together.
		 */
		private static Map<String, ArrayList<JWindow>> nwStacks = new HashMap<>();
		private JWindow popup;
		private boolean displayed;
		private Dimension preferredSize = new Dimension();
		private boolean top = true;
		private boolean left;
		private int timeout;
		private Thread timer;
		private BorderedFrame parent;
		private BorderedFrame owner;
		/**
		 * Any mouse press on a watched component schedules the close event.
		 */
		private MouseListener ml = IsguiUtility.mousePressedAdapter(e -> {
			sendWindowCloseDeferred();
		});
		/**
		 * Keeps the mouse listener on children added to or removed from the parent's main panel
		 * after the popup is shown, so clicks on any of its content also close the notification.
		 */
		private ContainerListener cl = new ContainerListener() {
			public void componentRemoved(ContainerEvent ev) {
				ev.getChild().removeMouseListener(ml);
			}

			public void componentAdded(ContainerEvent ev) {
				ev.getChild().addMouseListener(ml);
			}
		};

		/**
		 * If the given owner is itself a notification, that notification's owner is used instead,
		 * so notification owners never nest.
		 */
		NotificationWindow(BorderedFrame parent, BorderedFrame owner) {
			this.parent = parent;
			if (owner != null) {
				if (owner.component instanceof NotificationWindow) {
					owner = ((NotificationWindow) owner.component).owner;
				}
			}
			this.owner = owner;
			setLayout(new BorderLayout());
			setBorder(BorderFactory.createEtchedBorder(Color.white, Color.lightGray));
		}

		/**
		 * Fading is used only when the popup's screen device supports translucent windows.
		 */
		private boolean isTraslucencySupported() {
			return popup.getGraphicsConfiguration().getDevice().isWindowTranslucencySupported(GraphicsDevice.WindowTranslucency.TRANSLUCENT);
		}

		@Override
		public long getId() {
			return parent != null ? parent.currentThreadId : 0;
		}

		@Override
		public void myPack() {
		}

		/**
		 * Corner key for nwStacks, built from the top and left flags, for example "bottomright"
		 * when both are false.
		 */
		private String getKey() {
			if (top) {
				return left ? "topleft" : "topright";
			} else {
				return left ? "bottomleft" : "bottomright";
			}
		}

		/**
		 * Creates the JWindow the first time it is shown, owned by the owner's window when that is
		 * a Window and kept on top when the platform allows it.
		 */
		@Override
		public void mySetVisible(boolean visible) {
			JWindow previous = popup;
			// Does nothing when showing an already visible popup or hiding one that is absent or
			// already hidden.
			if (!((visible && popup != null && popup.isVisible()) || (!visible) && (popup == null || !popup.isVisible()))) {
				if (visible) {
					setPreferredSize(preferredSize);
					if (popup == null) {
						if (owner != null && owner.component instanceof Window) {
							popup = new JWindow((Window) owner.component);
						} else {
							popup = new JWindow();
						}
						if (popup.isAlwaysOnTopSupported()) {
							popup.setAlwaysOnTop(true);
						}
						popup.getContentPane().add(this);
						popup.pack();
					}
					showPopup();
				} else {
					hidePopup(false);
				}
			}
			// displayed turns true after the first call made with no popup. Tracing it: the first
			// show creates the popup and appears without a fade; a later hide followed by a show
			// fades in. After dispose() both are reset, so the next show appears without a fade
			// again.
			if (previous == null && !displayed) {
				displayed = true;
			}
		}

		/**
		 * Watches the parent's main panel for clicks, registers the popup in its corner stack, and
		 * places it one step further from the corner than the previous popup there.
		 */
		private void showPopup() {
			BorderedFrame s = parent;
			s.mainPanel.addMouseListener(ml);
			s.mainPanel.addContainerListener(cl);
			String key = getKey();
			ArrayList<JWindow> stack = nwStacks.get(key);
			if (stack == null) {
				stack = new ArrayList<>();
				nwStacks.put(key, stack);
			}
			stack.add(popup);
			// Offset from the corner grows by INSET for each popup already in the stack: the first
			// popup sits 20 px from the edges, the second 30 px.
			int displacement = INSET * (1 + stack.size());
			Rectangle effBounds = null;
			Rectangle r;
			int screen;
			ScreenInfo screenInfo;
			// Uses the physical bounds of the display window's screen when its index is positive
			// and screen info exists; otherwise uses a rectangle at the origin sized to the screen
			// size minus insets computed in the BorderedFrame constructor.
			if (parent.parentDW == null || (screen = parent.parentDW.screenindex) <= 0
					|| (screenInfo = s.gf.getScreenInfo()) == null
					|| (effBounds = screenInfo.getPhysicalMonitorBounds(screen)) == null) {
				r = new Rectangle(new Point(0, 0), parent.maximumSize);
			} else {
				r = effBounds;
			}
			// Example: for bounds 0,0,1920x1040, a 300x100 popup that is first in the bottom-right
			// corner gets x = 1920 - 300 - 20 = 1600 and y = 1040 - 100 - 20 = 920.
			int y = top ? r.y + displacement : r.y + r.height - preferredSize.height - displacement;
			int x = left ? r.x + displacement : r.x + r.width - preferredSize.width - displacement;
			popup.setLocation(x, y);
			// The fade raises opacity by 0.005 every 2 ms, about 200 steps, on the calling thread,
			// which is held until the popup is fully opaque.
			if (!displayed || !isTraslucencySupported()) {
				popup.setVisible(true);
			} else {
				popup.setOpacity(0);
				popup.setVisible(true);
				float val = 0.005f;
				while (val < 1f) {
					try {
						Thread.sleep(2);
						popup.setOpacity(val);
					} catch (InterruptedException ex) {
					}
					val += 0.005f;
				}
			}
			// The timeout is multiplied by 10 to give milliseconds, so 300 closes the popup after
			// 3 seconds; dispose() interrupts this thread, which cancels the close.
			if (timeout > 0) {
				timer = new Thread(() -> {
					try {
						Thread.sleep(timeout * 10);
						sendWindowClose();
					} catch (InterruptedException ex) {
					}
				});
				timer.start();
			}
		}

		/**
		 * Waits 500 ms on a separate thread before sending the close event.
		 */
		private void sendWindowCloseDeferred() {
			new Thread(() -> {
				try {
					Thread.sleep(500);
				} catch (InterruptedException ex) {
				}
				sendWindowClose();
			}).start();
		}

		/**
		 * Sends a fixed close record through the display window's event channel and then
		 * re-enables the keyboard buffer; a send failure is only printed.
		 */
		private void sendWindowClose() {
			try {
				parent.parentDW.getEvents().fireevent(new RemoteRecordAccept(21, 202, 0));
			} catch (IOException e) {
				e.printStackTrace();
			}
			KeyboardBuffer.enable(null);
		}

		@Override
		public void setUndecorated(boolean undecorated) {
		}

		@Override
		public void setResizable(boolean r) {
		}

		@Override
		public Container getContentPane() {
			return this;
		}

		@Override
		public void setDefaultCloseOperation(int operation) {
		}

		@Override
		public void setTitle(String title) {
		}

		@Override
		public String getTitle() {
			return null;
		}

		@Override
		public boolean isResizable() {
			return false;
		}

		@Override
		public void setJMenuBar(JMenuBar menuBar) {
		}

		@Override
		public boolean hasMenuBar() {
			return false;
		}

		@Override
		public boolean isDestroyed() {
			return false;
		}

		public void addWindowListener(WindowListener l) {
		}

		public void addWindowFocusListener(WindowFocusListener l) {
		}

		public void addWindowStateListener(WindowStateListener l) {
		}

		public void removeWindowListener(WindowListener l) {
		}

		public void removeWindowFocusListener(WindowFocusListener l) {
		}

		@Override
		public Component getFocusOwner() {
			return null;
		}

		@Override
		public void setActive(boolean isActive) {
		}

		/**
		 * Stops watching the parent's main panel, fades out when translucency is supported, then
		 * disposes or hides the popup and removes it from its corner stack.
		 */
		private void hidePopup(boolean dispose) {
			parent.mainPanel.removeMouseListener(ml);
			parent.mainPanel.removeContainerListener(cl);
			if (isTraslucencySupported()) {
				float val = 1f;
				while (val >= 0f) {
					try {
						Thread.sleep(2);
						popup.setOpacity(val);
					} catch (InterruptedException ex) {
					}
					val -= 0.005;
				}
			}
			if (dispose) {
				popup.dispose();
			} else {
				popup.setVisible(false);
			}
			// Later popups in the same corner move one INSET step back toward the corner; for
			// top-right, for example, each moves 10 px right and 10 px up. A popup missing from
			// the stack shifts nothing.
			ArrayList<JWindow> stack = nwStacks.get(getKey());
			int index = stack.indexOf(popup);
			if (index < 0) {
				return;
			}
			for (int i = index + 1; i < stack.size(); i++) {
				JWindow w = stack.get(i);
				if (top) {
					w.setLocation(left ? w.getX() - INSET : w.getX() + INSET, w.getY() - INSET);
				} else {
					w.setLocation(left ? w.getX() - INSET : w.getX() + INSET, w.getY() + INSET);
				}
			}
			stack.remove(index);
		}

		/**
		 * Only acts while a popup exists: cancels the timeout, disposes the popup, and resets the
		 * flags so the next show creates a fresh window without a fade.
		 */
		@Override
		public void dispose() {
			if (popup != null) {
				if (timer != null) {
					timer.interrupt();
					timer = null;
				}
				hidePopup(true);
				popup = null;
				displayed = false;
			}
		}

		public void toFront() {

		}

		public Frame getRootWindow() {
			return null;
		}

		@Override
		public BorderedFrame getBorderedFrame() {
			return parent;
		}

	}

	/**
	 * Preferred size of the visible card. For the screenshot label, or when there is no display
	 * window or the main panel does not use VelteraLayout, it is the card's own preferred size
	 * plus insets. Otherwise it is the main panel's preferred size plus insets plus the tool
	 * panel's height, so it follows the live layout.
	 */
	private class CardLayoutViewer extends CardLayout {

		public Dimension preferredLayoutSize(Container parent) {
			Component current = getCurrentCard(parent);
			if (current != null) {
				Dimension preferredSize = null;
				Insets insets = parent.getInsets();
				if (current instanceof JLabel || parentDW == null
						|| !(mainPanel.getLayout() instanceof VelteraLayout)) {
					preferredSize = current.getPreferredSize();
					preferredSize.width += insets.left + insets.right;
					preferredSize.height += insets.top + insets.bottom;
				} else {
					preferredSize = mainPanel.getPreferredSize();
					preferredSize.width += insets.left + insets.right;
					if (toolPanel.getPreferredSize().getHeight() > 0) {
						preferredSize.height += insets.top + insets.bottom
								+ toolPanel.getPreferredSize().getHeight();
					} else {
						preferredSize.height += insets.top + insets.bottom;
					}
				}
				return preferredSize;
			}
			return super.preferredLayoutSize(parent);
		}

		/**
		 * CardLayout keeps one card visible, so the first visible child is the card being shown;
		 * returns null when none is visible.
		 */
		public Component getCurrentCard(Container parent) {
			Component res = null;
			Component[] card = parent.getComponents();
			for (Component c : card) {
				if (c.isVisible()) {
					res = c;
					break;
				}
			}
			return res;
		}

	}

	/**
	 * Any resize, show or hide of the window or a scrollbar, and any scrollbar adjustment, moves
	 * the status bar back to the bottom of the viewport; installListeners() attaches it.
	 */
	private class MyListener implements AdjustmentListener, ComponentListener {

		public void componentResized(ComponentEvent e) {
			updateStatusBarBounds();
		}

		public void componentMoved(ComponentEvent e) {
		}

		public void componentShown(ComponentEvent e) {
			updateStatusBarBounds();
		}

		public void componentHidden(ComponentEvent e) {
			updateStatusBarBounds();
		}

		public void adjustmentValueChanged(AdjustmentEvent e) {
			updateStatusBarBounds();
		}
	}

	/**
	 * Dockable variant whose pack and visibility are routed through the enclosing BorderedFrame;
	 * the menu bar it reports is the one stored there.
	 */
	private class MyDockablePanel extends DockablePanel implements MyWindow {

		private boolean isDestroyed;

		public MyDockablePanel(GuiFactoryImpl rs, DockingPanel panel) {
			super(rs, panel);
		}

		@Override
		public void pack() {
			BorderedFrame.this.pack();
		}

		@Override
		public long getId() {
			return currentThreadId;
		}

		@Override
		public void setVisible(boolean b) {
			if (BorderedFrame.this != null) {
				BorderedFrame.this.setVisible(b);
			}
		}

		@Override
		public void myPack() {
			super.pack();
		}

		@Override
		public void mySetVisible(boolean visible) {
			super.setVisible(visible);
		}

		@Override
		public void dispose() {
			isDestroyed = true;
			super.dispose();
		}

		@Override
		public boolean hasMenuBar() {
			return BorderedFrame.this.getJMenuBar() != null;
		}

		@Override
		public boolean isDestroyed() {
			return isDestroyed;
		}

		@Override
		public BorderedFrame getBorderedFrame() {
			return BorderedFrame.this;
		}

	}

	/**
	 * Line separator used in the tracing text built by toString().
	 */
	public static String eol = System.getProperty("line.separator", "\n");
	/**
	 * Optional window class resolved by name in the static block, or null when it cannot be
	 * loaded; toFront() and createFloatingWindow() consult it.
	 */
	private static final Class wowWindowCls;

	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd - HH.mm.ss.SSSS");

	private static int conta;

	/**
	 * Consumer thread running run(); it is started at the end of initialize() for every type
	 * except notifications.
	 */
	private Thread eventThread;
	/**
	 * MDI children hosted in this frame's desktop; when removeAddedVect() empties it, the
	 * components saved by saveEnabledComp() are re-enabled.
	 */
	protected Vector<ModalInternalFrameOK> addedvect = new Vector<ModalInternalFrameOK>();
	/**
	 * Components that were enabled before saveEnabledComp() disabled them; set to null by
	 * restoreEnabledComp() and recreated on the next save. The field below does the same for
	 * toolbar components.
	 */
	protected Vector<Component> saveenabledcomp = new Vector<Component>();
	protected Vector<Component> saveenabledcomptb = new Vector<Component>();
	/**
	 * Event queue guarded by its own monitor: push() adds at the head, pushWithPriority() at the
	 * tail, and run() takes from the tail.
	 */
	private LinkedList fifo = new LinkedList();
	private Container component;
	private MyListener componentListener;
	/**
	 * Last value given to setMinHeight(), reapplied whenever a bar changes the layout's fixed
	 * heights.
	 */
	private int minHeight;

	private MainPanel mainPanel;
	private BorderedPanel toolPanel;
	private PicobolStatusBar statusPanel;
	private BorderedScrollPane panelScroll;
	RemoteDisplayWindow parentDW;
	FontRenderContext frc;
	BorderLayout mainLayout = new BorderLayout(0, 0);
	private JPanel layeredPane;
	private BrightnessLayerUI layerUi;
	private JLayer layer;
	private int type;
	/**
	 * Factory id captured at construction and reported by every container's getId().
	 */
	private final long currentThreadId;
	/**
	 * extStateOrig is the state last given to setState() and is restored on each show; extState
	 * follows the live frame state through the window state listener.
	 */
	private int extStateOrig = Frame.NORMAL;
	private int extState = extStateOrig;
	private boolean autoResize;
	private boolean listenersInstalled;
	private boolean isActive;
	private boolean isActiveAccept;

	/**
	 * Windows stay undecorated until setTitle() is called or setTitleBar(true) clears this flag;
	 * setUndecorated() applies it.
	 */
	private boolean isUndecorated = true;
	private boolean undecoratedStyle;

	// Char Terminal

	private Terminal charTerminal;
	/**
	 * Screen size minus screen insets, used by pack() to clamp auto-resized windows and by
	 * notifications to place themselves; stays null when the factory reports no screen data.
	 */
	private Dimension maximumSize;
	private PropertyChangeListener cspListener;
	private PropertyChangeListener kfmListener;
	/**
	 * Whether the shared factory icon is applied on show; decided in initialize() and updated by
	 * the property listener.
	 */
	private boolean independentwithicon;
	private GuiFactoryImpl gf;
	private final Logger guiLog = KeyboardBuffer.guiLog;
	private JMenuBar jmenubar;
	private CobolEventCouple lasteventsent;
	private CobolEventCouple lasteventpushed;
	private String lasteventsentdate;
	private String lasteventpusheddate;
	private final boolean tracegui = KeyboardBuffer.tracegui;
	/**
	 * True only when the property allows it (default true) and the toolkit supports document-modal
	 * dialogs; it selects the modality type of dialogs and how blocking is detected.
	 */
	private boolean windowsModality;
	/**
	 * Darkening percentage from properties; 0 disables the brightness layer, and other values are
	 * clamped to -100..100 when applied.
	 */
	private int windowsDarkening;

	/**
	 * Builds the container for the given type, creates the character terminal, lays out the
	 * content pane, and, when darkening is enabled, starts tracking focus changes to shade the
	 * window while it is blocked.
	 */
	public BorderedFrame(RemoteDisplayWindow parentDW, BorderedFrame parent, int type) {
		this.type = type;
		this.parentDW = parentDW;
		gf = this.parentDW.getGuiFactory();
		currentThreadId = gf.getId();
		// windowsModality is fixed here, so it cannot change for the life of the window.
		windowsModality = gf.getCsProperty().get("veltera.gui.windows_modality", true)
				&& Toolkit.getDefaultToolkit().isModalityTypeSupported(Dialog.ModalityType.DOCUMENT_MODAL);
		windowsDarkening = gf.getCsProperty().get("veltera.gui.windows_darkening", 0);
		if (windowsDarkening != 0) {
			// layeredPane becomes the content pane used for layout in initialize(), wrapped in the
			// JLayer that paints the shade.
			layeredPane = new JPanel();
			layerUi = new BrightnessLayerUI();
			layer = new JLayer<>(layeredPane, layerUi);
		}
		// Example: a 1920x1080 screen with a 40 px bottom inset gives a maximum size of 1920x1040.
		Dimension screen = gf._getScreenSize();
		Insets insets = gf._getScreenInsets();
		if (screen != null && insets != null) {
			maximumSize = new Dimension(screen.width - insets.right - insets.left, screen.height - insets.top
					- insets.bottom);
		}
		// The numeric type selects the container: 2, 3, 6, 7 and 9 become top-level frames (7
		// hosts docking, 9 hosts MDI); 5 becomes a dialog; 8 becomes a dockable panel, or a dialog
		// when the parent is not a docking panel; 10 becomes an MDI child, or a dialog when there
		// is no MDI parent; 11 becomes a notification. Screen info for adjustY() is set only for types
		// 2, 3, 5 and 6.
		switch (type) {
			case 2 :
			case 3 :
			case 6 :
			case 7 :
			case 9 :
				component = new MyJFrame(this) {

					public String toString() {
						if (!tracegui) {
							return super.toString();
						} else {
							return "MYJFRAME Last event sent [" + lasteventsentdate + "] ["
									+ (lasteventsent != null ? lasteventsent.debug() : "") + "]"
									+ eol + " last event pushed [" + lasteventpusheddate + "] [" + (lasteventpushed != null ? lasteventpushed.debug() : "") + "]" + eol
									+ " MyJFrame.super ==> [" + super.toString() + "]" + eol;
						}
					}

					// In the web client the name is made unique with the factory id, and types 2,
					// 3 and 6 get a leading underscore: name "frame0" with id 7 and type 2 gives
					// "_frame0|7".
					public String getName() {
						if (Client.isWebClient()) {
							return ((type == 2 || type == 3 || type == 6) ? "_" : "")
								   + super.getName() + "|" + currentThreadId;
						} 
						return super.getName();
					}
				};
				switch (type) {
					case 2 :
					case 3 :
					case 6 :
						setScreenInfo();
						break;
					default :
						break;
				}
				break;
			case 5 :
				createFloatingWindow(parent);
				setScreenInfo();
				break;
			case 8 :
				if (parent != null && parent.mainPanel instanceof DockingPanel) {
					component = new MyDockablePanel(gf, (DockingPanel) parent.mainPanel);
				} else {
					createFloatingWindow(parent);
				}
				break;
			case 10 :
				if (parent != null) {
					if ((parent.component instanceof MyJFrame && parent.mainPanel instanceof MDIPanel)
							|| (parent.component instanceof ModalInternalFrameOK && parent.mainPanel instanceof MDIPanel)) {
						// The new internal frame is added to the parent's desktop and recorded in
						// the parent's addedvect, which removeAddedVect() later drains.
						component = new ModalInternalFrameOK(this, parent);
						MDIPanel myDesktopPane = (MDIPanel) parent.mainPanel;
						myDesktopPane.getDesktopPane().add((ModalInternalFrameOK) component);
						parent.addedvect.add(((ModalInternalFrameOK) component));
					} else if (parent.component instanceof ModalInternalFrameOK && parent.mainPanel instanceof MainPanel) {
						//Aggiungo che parent all'mdi
						Container pane = parent.getPanel();
						// Turns an MDI child that has a plain main panel into an MDI host. The old
						// panel's enabled children are saved and disabled, the terminal and scroll
						// pane are removed, a new MDIPanel of the same size takes their place, and
						// the old panel is shown inside the new desktop behind the child.
						parent.saveEnabledComp(pane);
						@SuppressWarnings("unused")
						boolean res = parent.isResizable();
						parent.mainPanelMA.remove(parent.panelScroll);
						parent.mainPanel.remove(parent.getCharTerminal());
						Dimension size = parent.mainPanel.getSize();
						Rectangle r = parent.getBounds();
						parent.mainPanel = new MDIPanel(parent.parentDW);
						parent.panelScroll = new BorderedScrollPane(parent.mainPanel, BorderedScrollPane.VERTICAL_SCROLLBAR_NEVER, BorderedScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
						parent.panelScroll.getVerticalScrollBar().setFocusable(false);
						parent.panelScroll.getHorizontalScrollBar().setFocusable(false);
						parent.mainPanelMA.add(parent.panelScroll, BorderLayout.CENTER);
						parent.mainPanel.setInitD(size.width, size.height);
						JDesktopPane desktop = ((MDIPanel) parent.mainPanel).getDesktopPane();
						desktop.setBounds(r);
						desktop.add(pane);
						pane.setVisible(true);
						desktop.setVisible(true);

						// The parent container itself is disabled while the nested child exists.
						parent.setEnabled(false);

						component = new ModalInternalFrameOK(this, parent);
						desktop = ((MDIPanel) parent.mainPanel).getDesktopPane();
						desktop.add((ModalInternalFrameOK) component);
						desktop.setBounds(r);
						this.component.setVisible(true);
						desktop.setVisible(true);
						// Records that this child converted its parent into an MDI host;
						// removeAddedVect() clears the flag.
						ismdichildnested = true;
						parent.addedvect.add(((ModalInternalFrameOK) component));
					} else {
						// The parent is not an MDI host, so a floating dialog is created instead.
						createFloatingWindow(parent);
					}
				} else {
					createFloatingWindow(parent);
				}
				break;
			case 11 :
				component = new NotificationWindow(this, parent);
				break;
		}
		// The terminal is created for every type, but it is added to the main panel only for types
		// that get a plain main panel.
		charTerminal = new Terminal(gf);
		initialize(parentDW);
		// The listener runs on every focused-window change in the application, not only for this
		// window, so each window recomputes its shade whenever focus moves.
		if (windowsDarkening != 0) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.addPropertyChangeListener("focusedWindow", kfmListener = e -> {
						float value = windowsDarkening;
						if (value > 100) {
							value = 100;
						} else if (value < -100) {
							value = -100;
						}
						layerUi.dark = value > 0;
						if (value < 0) {
							value = -value;
						}
						// Example: a setting of -40 clears dark, so a light shade with alpha 0.4
						// is used while a modal dialog blocks the window, and alpha 0 otherwise.
						layerUi.alpha = isBlockedByModalDialog() ? value / 100 : 0;
						layer.repaint();
					});
		}
		// Notifications have no card layout, so only the other types switch to the live card here.
		if (massUpdateLayout != null) {
			massUpdateLayout.show(massUpdatePanel, "mainPanelMA");
		}
	}

	/**
	 * Specifica se la window è bloccata da un dialog modale.
	 */
	private boolean isBlockedByModalDialog() {
		// Applies only to dialogs and frames. With document modality, a showing modal dialog
		// anywhere in this window's tree of owned windows blocks it. Otherwise any showing modal
		// dialog outside this window's chain of owners counts.
		if (component instanceof MyJDialog || component instanceof MyJFrame) {
			if (windowsModality) {
				return isBlockedByModalDialog((Window) component);
			}
			// Collects the window and all its owners so that modal dialogs in its own owner chain
			// do not count as blocking it.
			HashSet<Window> wins = new HashSet<Window>();
			for (Window w = (Window) component; w != null; w = w.getOwner()) {
				wins.add(w);
			}
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && !wins.contains(w) && w instanceof Dialog && ((Dialog) w).isModal()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Depth-first search of owned windows; hidden windows are skipped along with their
	 * descendants.
	 */
	private boolean isBlockedByModalDialog(Window w) {
		for (Window child : w.getOwnedWindows()) {
			if (child.isShowing()) {
				if ((child instanceof Dialog && ((Dialog) child).isModal())
						|| isBlockedByModalDialog(child)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Creates a modal MyJDialog and records the type as 5, so the dockable and MDI fallbacks
	 * report type 5 from then on and get the dialog behaviour.
	 */
	private void createFloatingWindow(BorderedFrame parent) {
		type = 5;
		Window frame = null;
		// An active window of the optional external class, when present, takes precedence as the
		// dialog's owner.
		if (wowWindowCls != null) {
			Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
			if (w != null && wowWindowCls.isAssignableFrom(w.getClass())) {
				frame = w;
			}
		}
		if (frame == null) {			
			if (parent != null && parent.component instanceof NotificationWindow) {
				parent = ((NotificationWindow) parent.component).owner;
			}
			if (parent != null) {
				if (parent.component instanceof ModalInternalFrameOK) {
					frame = ((ModalInternalFrameOK) parent.component).getRootWindow();
				} else {
					frame = (Window) parent.component;
				}
			}
		}
		// With no owner the dialog is ownerless; an owner that is not a JFrame must be a JDialog
		// for the cast to succeed.
		if (frame == null) {
			component = new MyJDialog();
		} else if (frame instanceof JFrame) {
			component = new MyJDialog((JFrame) frame);
		} else {
			component = new MyJDialog((JDialog) frame);
		}
		// Trace: with document modality the type is set here, isModal() then returns true, and
		// setModal(true) below changes nothing. Without it the dialog is modeless, so
		// setModal(true) gives it Swing's default application modality.
		if (windowsModality) {
			((JDialog) component).setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		}
		setModal(true);
	}

	public boolean isJFrame() {
		return component instanceof JFrame;
	}

	public boolean isJDialog() {
		return component instanceof JDialog;
	}

	public boolean isDockable() {
		return component instanceof DockablePanel;
	}

	public boolean isMDIChild() {
		return component instanceof JInternalFrame;
	}

	public boolean isNotification() {
		return component instanceof NotificationWindow;
	}

	public BorderedFrame getNotificationOwner() {
		return ((NotificationWindow) component).owner;
	}

	public JFrame getJFrame() {
		if (component instanceof JFrame) {
			return (JFrame) component;
		}
		return null;
	}

	public JDialog getJDialog() {
		if (component instanceof JDialog) {
			return (JDialog) component;
		}
		return null;
	}

	public DockablePanel getDockable() {
		if (component instanceof DockablePanel) {
			return (DockablePanel) component;
		}
		return null;
	}

	public BorderedPanel getToolPanel() {
		return toolPanel;
	}

	public Container getWindow() {
		return component;
	}

	public MyWindow getMyWindow() {
		return (MyWindow) component;
	}

	/**
	 * Fixing the size stops the main panel from expanding even when auto-resize is on.
	 */
	public void setFixedAutoResizeDim(boolean fixed) {
		mainPanel.setExpandable(autoResize && !fixed);
	}

	/**
	 * Wires the close and state listeners, default icons and close policy, then builds the content
	 * hierarchy. For every type except notifications it also starts the event thread.
	 * Notifications get only a bare main panel, with no tool panel, scroll pane, cards or event
	 * thread.
	 */
	private void initialize(RemoteDisplayWindow parentDW) {
		ScreenUtility.disableFocusTraversalKeys(component);

		((MyWindow) component).addWindowListener(
				IsguiUtility.windowClosedAdapter((WindowEvent e) -> {
					push(CobolEventCouple.getLastEvent(), false);
				}));
		// Only frames track extended state, which pack(), the bar methods and resizedFrame()
		// consult.
		if (isJFrame()) {
			((MyWindow) component).addWindowStateListener(
					we -> {
						extState = getJFrame().getExtendedState();
						updateStatusBarBounds();
					});
		}

		// The packaged default icons are installed only when the factory wants a default icon and
		// none is set yet.
		if (gf.haveDefaultIcon()) {
			if (component instanceof JFrame && gf.getIcon() == null) {
				gf.setIcon(component.getToolkit().getImage(getClass().getResource("veltera.png")));
			} else if (component instanceof JInternalFrame && gf.getInternalFrameIcon() == null) {
				gf.setInternalFrameIcon(component.getToolkit().getImage(getClass().getResource("veltera16x16.png")));
			}
		}
		((MyWindow) component).setResizable(false);
		// Closing is left to the window listener, which queues the last event for the server.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);		
		// With darkening, the JLayer goes into the real content pane and layout happens inside
		// layeredPane beneath it.
		if (windowsDarkening != 0) {
			getContentPane().add(layer);
			contentPane = layeredPane;
		} else {
			contentPane = getContentPane();
		}
		contentPane.setLayout(mainLayout);		
		if (this.type == 11) {
			mainPanel = new MainPanel(parentDW, true);
			mainPanel.setLayout(null);
			contentPane.add(mainPanel, BorderLayout.CENTER);
		} else {
			toolPanel = new BorderedPanel(null, true);
			// Type 9 hosts an MDI desktop and type 7 a docking area; all other types get an
			// absolute-layout main panel that holds the character terminal.
			switch (type) {
				case 9 :
					mainPanel = new MDIPanel(parentDW);
					break;
				case 7 :
					mainPanel = new DockingPanel(parentDW, true);
					break;
				default :
					// Main Panel
					mainPanel = new MainPanel(parentDW, true);
					mainPanel.setLayout(null);

					// Char Panel
					mainPanel.add(charTerminal);
					break;
			}
			panelScroll = new BorderedScrollPane(mainPanel, BorderedScrollPane.VERTICAL_SCROLLBAR_NEVER,
					BorderedScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			// Hierarchy: content pane, then a card panel with "mainPanelMA" (tool panel north,
			// scrolled main panel centre) and "screenshotMA", the label showing the frozen image
			// during mass updates.
			massUpdatePanel = new JPanel();
			massUpdateLayout = new CardLayoutViewer();
			massUpdatePanel.setLayout(massUpdateLayout);
			mainPanelMA = new JPanel(new BorderLayout());
			massUpdatePanel.add(mainPanelMA, "mainPanelMA");
			screenshotLabelMA = new JLabel();
			screenshotLabelMA.setFocusable(false);
			massUpdatePanel.add(screenshotLabelMA, "screenshotMA");

			mainPanelMA.add(toolPanel, BorderLayout.NORTH);			
			mainPanelMA.add(panelScroll, BorderLayout.CENTER);
			contentPane.add(massUpdatePanel, BorderLayout.CENTER);
			panelScroll.getVerticalScrollBar().setFocusable(false);
			panelScroll.getHorizontalScrollBar().setFocusable(false);

			// Toolbar
			toolPanel.setLayout(new BorderLayout(0, 0));
			// Stretches every toolbar to the tool panel's width while keeping each one's height.
			toolPanel.addComponentListener(IsguiUtility.componentResizedAdapter(
					(ComponentEvent e) -> {
						Container c = (Container) e.getSource();
						int width = c.getSize().width;
						Component[] comp = c.getComponents();
						for (int i = 0; i < comp.length; i++) {
							Dimension d = comp[i].getSize();
							comp[i].setSize(width, d.height);
						}
					}));
			
			// Frames of types 3 and 6 always use the shared icon; other frames and internal frames
			// follow the property. Dialogs take their icon from the owner in setVisible().
			boolean iconset = false;
			if (component instanceof JFrame) {
				independentwithicon = type == 6 || type == 3
						|| gf.getCsProperty().get("veltera.gui.independent.icon", DEF_INDEPENDENT_ICON);
				iconset = true;
			} else if (component instanceof JInternalFrame) {
				independentwithicon = gf.getCsProperty().get("veltera.gui.independent.icon", DEF_INDEPENDENT_ICON);
				iconset = true;
			}

			if (iconset) {
				// Applies the icon at once when the property is switched on while the window
				// exists; switching it off leaves the current icon in place.
				cspListener = (PropertyChangeEvent evt) -> {
					String property = evt.getPropertyName();
					if (gf != null && property.equals("veltera.gui.independent.icon")) {
						independentwithicon = gf.getCsProperty().get("veltera.gui.independent.icon",
								DEF_INDEPENDENT_ICON);
						if (independentwithicon) {
							if (component instanceof JFrame) {
								Image image = gf.getIcon();
								((JFrame) component).setIconImage(image);
							} else if (component instanceof JInternalFrame) {
								Image image = gf.getInternalFrameIcon();
								((JInternalFrame) component).setFrameIcon(image != null ? new ImageIcon(image) : null);
							}
						}
					}
				};
				gf.getCsProperty().addPropertyChangeListener(cspListener);
			}

			// The tool panel starts empty and each added toolbar or ribbon grows it by its height.
			toolPanel.setSize(0, 0);
			// Daemon thread, so it does not keep the JVM alive.
			eventThread = new Thread(this);
			eventThread.setDaemon(true);
			eventThread.setName("Picobol-" + eventThread.getName());
			eventThread.start();
		}
	}

	/**
	 * Sends queued events one at a time in FIFO order for normal pushes. When a send fails it
	 * re-enables the keyboard if the display window asks for that, drops its references to the
	 * display window and factory, and ends; nothing sends queued events after that.
	 */
	public void run() {
		CobolEventCouple cc = null;
		boolean res = false;
		//WARNING se non viene piu inviato al server va rilasciata la keyboard e sganciato il rmo dal mainwindow.
		while (eventThread != null) {
			synchronized (fifo) {
				// An interrupt is ignored and the thread goes back to waiting, so interruption
				// does not stop it.
				while (fifo.isEmpty()) {
					try {
						fifo.wait();
					} catch (InterruptedException e) {

					}
				}
				// Taking from the tail gives FIFO order for push(), which adds at the head, and
				// lets pushWithPriority(), which adds at the tail, go next.
				cc = (CobolEventCouple) fifo.removeLast();
			}
			if (guiLog != null) {
				guiLog.info("BorderedFrame: before send to server cc [" + cc.hashCode() + "] [" + cc.debug() + "]");
			}
			lasteventsent = cc;
			if (tracegui) {
				lasteventsentdate = sdf.format(new Date());
			}
			res = cc.sendToServer();
			if (guiLog != null) {
				guiLog.info("BorderedFrame: after send to server [" + res + "] cc [" + cc.hashCode() + "] ["+cc.debug()+"] date ["+lasteventsentdate+"]");
			}
			if (!res) {
				if (parentDW.isKeyboardEnabWhenDestroy()) {
					KeyboardBuffer.enable(null);
				}
				parentDW = null;
				gf = null;
				break;
			}
		}
	}

	/**
	 * The flag is written through IsguiWorker rather than directly on the caller's thread.
	 */
	public void setActiveAccept(final boolean isActiveAccept) {
		new IsguiWorker(true, () -> {
			this.isActiveAccept = isActiveAccept;
		}).start();
	}

	public boolean isActiveAccept() {
		return isActiveAccept;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
		((MyWindow) component).setActive(isActive);
	}

	public boolean isActive() {
		return isActive;
	}

	/**
	 * Attaches the server id of the control last clicked locally, if any, and the old focus values
	 * to the outgoing record, then resets both in the display window so each is sent only once.
	 */
	public void putNewLocalControlFocused(CobolEventCouple cc) {
		if (cc == null)
			return;
		if (parentDW != null && cc.getRemoteRecordAccept() != null) {
			//recupero il controllo appena clicchiato
			RemoteBaseGUIControl control = parentDW.getNewLocalFocusOwner();
			if (control != null)
				cc.getRemoteRecordAccept().setNewControlFocused(control.getServerId());

			//resetto il controllo appena clickato
			parentDW.resetNewLocalFocusOwner();
			cc.getRemoteRecordAccept().setOldFocusValues(parentDW.getOldFocusValues());
			parentDW.resetOldFocusValues();
		}
	}

	protected void push(CobolEventCouple cc) {
		push(cc, true);
	}

	/**
	 * Notifications forward to their owner. Otherwise the keyboard is always disabled, and the
	 * event goes to the tail. Example: push A, then push B, then priority P leaves [B, A, P], and
	 * the thread sends P, then A, then B.
	 */
	protected void pushWithPriority(CobolEventCouple cc) {
		if (type == 11) {
			NotificationWindow nw = (NotificationWindow) component;
			if (nw.owner != null) {
				nw.owner.pushWithPriority(cc);
			}
		} else {
			KeyboardBuffer.disable(getMyWindow().getRootWindow(), parentDW.waitCursorDelay);
			parentDW.stopTimer(true);
			putNewLocalControlFocused(cc);
			if (KeyboardBuffer.isDebugEnabled() && guiLog != null) {
				guiLog.info("BorderedFrame: push priority [" + cc.debug() + "]");
			}
			synchronized (fifo) {
				lasteventpushed = cc;
				if (tracegui) {
					lasteventpusheddate = sdf.format(new Date());
				}
				fifo.addLast(cc);
				fifo.notify();
			}
		}
	}

	/**
	 * Notifications forward to their owner; otherwise the keyboard is disabled only when asked,
	 * the display window's timer is stopped, and focus data is attached.
	 */
	protected void push(CobolEventCouple cc, boolean disableKeys) {
		if (type == 11) {
			NotificationWindow nw = (NotificationWindow) component;
			if (nw.owner != null) {
				nw.owner.push(cc, disableKeys);
			}
		} else {
			if (disableKeys) {
				KeyboardBuffer.disable(getMyWindow().getRootWindow(), parentDW.waitCursorDelay);
			}
			parentDW.stopTimer(true);
			putNewLocalControlFocused(cc);
			if (KeyboardBuffer.isDebugEnabled() && guiLog != null) {
				guiLog.info("BorderedFrame: push disablekey ["+disableKeys+"] cc ["+cc.hashCode()+"] [" + cc.debug() + "]");
			}
			synchronized (fifo) {
				lasteventpushed = cc;
				if (tracegui) {
					lasteventpusheddate = sdf.format(new Date());
				}
				// Any all-data payload on the record is cleared before it is queued.
				RemoteRecordAccept rec = cc.getRemoteRecordAccept();
				if (rec != null && rec.getAllData() != null) {
					rec.setAllData(null);
				}
				fifo.addFirst(cc);
				fifo.notify();
			}
		}
	}

	/**
	 * Ignored while auto-resize is on; on a visible window the change runs through SwingWorker
	 * instead of immediately.
	 */
	public void setResizable(final boolean resizable) {
		if (!autoResize) {
			if (!component.isVisible()) {
				((MyWindow) component).setResizable(resizable);
			} else {
				new SwingWorker(false, () -> {
					((MyWindow) component).setResizable(resizable);
				}).start();
			}
		}
	}

	/**
	 * Stores the icon in the factory, where every window of that kind shares it, rather than on
	 * this window.
	 */
	public void setIcon(Image im) {
		if (component instanceof JFrame) {
			gf.setIcon(im);
		} else if (component instanceof JInternalFrame) {
			gf.setInternalFrameIcon(im);
		}
	}

	// JFrame methods

	public Container getContentPane() {
		return ((MyWindow) component).getContentPane();
	}

	public void setDefaultCloseOperation(int operation) {
		((MyWindow) component).setDefaultCloseOperation(operation);
	}

	void setInitD(int screenWidth, int screenHeight) {
		setInitD(screenWidth, screenHeight, false);
	}

	void setInitD(int screenWidth, int screenHeight, boolean setSizeOnResize) {
		setInitD(screenWidth, screenHeight, setSizeOnResize, false);
	}
		
	/**
	 * For notifications only the popup size is stored. Otherwise the tool panel width, main panel,
	 * scroll pane (plus its insets) and menu bar are sized, the window is packed now or later, and
	 * the resize listeners are installed on the first call.
	 */
	void setInitD(int screenWidth, int screenHeight, boolean setSizeOnResize, boolean invokePackLater) {
		if (type == 11) {
			((NotificationWindow) component).preferredSize = new Dimension(screenWidth, screenHeight);
		} else {
			boolean res = isResizable();
			// When setSizeOnResize is set, a non-resizable window is made resizable for the sizing
			// steps and set back afterwards.
			if (setSizeOnResize && !res) {
				setResizable(true);
			}
			toolPanel.setSize(screenWidth, toolPanel.getHeight());
			mainPanel.setInitD(screenWidth, screenHeight);

			// Example: an 800x600 area with 1 px scroll pane insets on every side gives the scroll
			// pane 802x602.
			Insets insets = panelScroll.getInsets();
			panelScroll.setInitD(screenWidth + insets.right + insets.left,
					screenHeight + insets.top + insets.bottom);
			if (!listenersInstalled) {
				installListeners();
			}
			if (setSizeOnResize && !res) {
				setResizable(false);
			}
			if (invokePackLater) {
				new SwingWorker(false, () -> {
					pack();					
				}).start();
			} else {
				pack();
			}
			// A menu bar whose layout listens for resizes is re-laid out and made at least as wide
			// as the screen area.
			if (jmenubar != null && jmenubar.getLayout() instanceof ComponentListener) {
				((ComponentListener) jmenubar.getLayout()).componentResized(new ComponentEvent(jmenubar,
						ComponentEvent.COMPONENT_RESIZED));
				Dimension preferredSize = jmenubar.getLayout().preferredLayoutSize(jmenubar);
				if (preferredSize.width < screenWidth) {
					preferredSize.width = screenWidth;
				}
				jmenubar.setSize(preferredSize);
			}
		}
	}

	public void setInitD(int screenWidth, int screenHeight, float x_cell, float y_cell,
			LocalFontCmp localFontCmp) {
		setInitD(screenWidth, screenHeight, x_cell, y_cell, localFontCmp, false);
	}
	
	/**
	 * Initialises the character terminal for the given cell size and font and places it at the
	 * origin, then sizes the window with the temporary-resizable step enabled.
	 */
	public void setInitD(int screenWidth, int screenHeight, float x_cell, float y_cell,
			LocalFontCmp localFontCmp, boolean invokePackLater) {
		charTerminal.init(x_cell, y_cell, localFontCmp, screenWidth, screenHeight);
		charTerminal.setBounds(0, 0, screenWidth, screenHeight);
		setInitD(screenWidth, screenHeight, true, invokePackLater);
	}

	/**
	 * Guarded by listenersInstalled so the listeners are attached only once.
	 */
	private void installListeners() {
		if (listenersInstalled) {
			return;
		}
		listenersInstalled = true;
		componentListener = new MyListener();
		component.addComponentListener(componentListener);
		if (panelScroll != null) {
			panelScroll.getVerticalScrollBar().addAdjustmentListener(componentListener);
			panelScroll.getHorizontalScrollBar().addAdjustmentListener(componentListener);
			panelScroll.getVerticalScrollBar().addComponentListener(componentListener);
			panelScroll.getHorizontalScrollBar().addComponentListener(componentListener);
		}
	}

	/**
	 * The MDI type lets its layout place the status bar; the other types place it by hand.
	 */
	private void updateStatusBarBounds() {
		if (type == 9) {
			mainPanel.doLayout();
		} else {
			updateStatusBarBounds(0);
		}
	}
	
	public PicobolStatusBar getStatusBar() {
		return statusPanel;
	}
	
	/**
	 * Pins the status bar to the visible bottom of the viewport in main panel coordinates,
	 * following the scroll position. Example: a 600 px tall scroll pane with 1 px insets, a 20 px
	 * bar and no visible scrollbars gives y = 578 and a width equal to the pane width minus 2.
	 */
	private void updateStatusBarBounds(int barheight) {
		if (statusPanel != null && this.type != 11) {
			int height = barheight > 0 ? barheight : statusPanel.getHeight();
			Rectangle bounds = new Rectangle();
			Dimension s = panelScroll.getSize();
			Insets i = panelScroll.getInsets();
			bounds.x = 0;
			// A visible horizontal scrollbar shifts x by its scroll value and raises y by its own
			// height.
			if (panelScroll.getHorizontalScrollBar().isVisible()) {
				bounds.x += panelScroll.getHorizontalScrollBar().getValue();
			}
			bounds.y = s.height - i.top - i.bottom - height;
			if (panelScroll.getHorizontalScrollBar().isVisible()) {
				bounds.y -= panelScroll.getHorizontalScrollBar().getSize().height;
			}
			if (panelScroll.getVerticalScrollBar().isVisible()) {
				bounds.y += panelScroll.getVerticalScrollBar().getValue();
			}
			bounds.width = s.width - i.left - i.right;
			if (panelScroll.getVerticalScrollBar().isVisible()) {
				bounds.width -= panelScroll.getVerticalScrollBar().getSize().width;
			}
			bounds.height = height;

			statusPanel.setBounds(bounds);
			statusPanel.doLayout();
		}
	}

	public MainPanel getPanel() {
		return mainPanel;
	}

	public BorderedScrollPane getPanelScroll() {
		return panelScroll;
	}

	/**
	 * During a mass update the toolbar is only recorded; otherwise it is added through
	 * SwingWorker.
	 */
	public void addToolBar(final RemoteDisplayToolBar toolbar) {
		toolbar.getMainPanel();
		if (massupdate.value) {
			massupdate.addtoolBars.add(toolbar);
		} else {
			SwingWorker sw = new SwingWorker(true, () -> {
				intaddToolBar(toolbar);
			});
			sw.start();
		}
	}

	/**
	 * Grows the tool panel by the toolbar's height and docks the toolbar at its bottom. It also
	 * grows the frame's maximized bounds, reapplies the minimum height, repacks, and moves the
	 * window if its bottom would pass the screen's usable area.
	 */
	private void intaddToolBar(final RemoteDisplayToolBar toolbar) {
		if (type == 11) {
			return;
		}
		int delta = toolbar.getToolBarHeight();
		final MyToolBar temp = toolbar.getMainPanel();
		// Measured before anything grows, so it answers whether the current bottom plus the new
		// height would pass the usable bottom.
		boolean beyondBottom = isWindowHeightBeyondBottom(toolbar.getToolBarHeight());
		Dimension d = toolPanel.getSize();
		toolPanel.setParent(toolbar);
		toolPanel.setSize(d.width, d.height + delta);
		toolPanel.add(BorderLayout.PAGE_END, (Component) temp);
		temp.setSize(d.width, delta);
		
		// Maximized bounds, when set, grow by the same amount so a maximized frame keeps room for
		// the content.
		if (isJFrame()) {
			Rectangle r = ((JFrame) component).getMaximizedBounds();
			if (r != null) {
				r.height += delta;
				((JFrame) component).setMaximizedBounds(r);
			}
		}
		
		if (minHeight > 0) {
			setMinHeight(minHeight);
		}

		// Maximized or iconified frames are not packed; the pack flag also makes a mass update
		// replay pack once at the end.
		if (!isJFrame() || extState == Frame.NORMAL) {
			massupdate.pack = true;
			pack();
		}
		// An auto-resizing frame that is visible and maximized gets Swing's own pack, because
		// pack() only validates maximized frames.
		if (this.autoResize
				&& component instanceof JFrame && component.isVisible() && extState == Frame.MAXIMIZED_BOTH) {
			((MyJFrame) component).myPack();
		}
		adjustY(beyondBottom);
	}

	public void removeToolBar(final RemoteDisplayToolBar toolbar) {
		if (massupdate.value) {
			massupdate.removetoolBars.add(toolbar);
		} else {
			SwingWorker sw = new SwingWorker(true, () -> {
				intremoveToolBar(toolbar);
			});
			sw.start();
		}
	}

	/**
	 * Reverse of intaddToolBar(): the tool panel and maximized bounds shrink by the toolbar's
	 * current height.
	 */
	private void intremoveToolBar(final RemoteDisplayToolBar toolbar) {
		if (type == 11) {
			return;
		}
		MyToolBar temp = toolbar.getMainPanel();
		// Checked before shrinking, so a window whose bottom was on the usable bottom is moved to
		// keep it there after shrinking.
		boolean windowHeightEqualBottom = isWindowHeightEqualBottom();
		Dimension d = toolPanel.getSize();
		int delta = temp.getSize().height;

		toolPanel.setSize(d.width, d.height - delta);
		toolPanel.remove((Component) temp);
		toolPanel.setParent(null);
		if (isJFrame()) {
			Rectangle r = ((JFrame) component).getMaximizedBounds();
			if (r != null) {
				r.height -= delta;
				((JFrame) component).setMaximizedBounds(r);
			}
		}
		if (minHeight > 0) {
			setMinHeight(minHeight);
		}
		if (!isJFrame() || extState == Frame.NORMAL) {
			massupdate.pack = true;
			pack();
		}
		adjustY(windowHeightEqualBottom);
	}

	/**
	 * During a mass update only the last request is kept, and it cancels a pending removal.
	 */
	public void addStatusBar(PicobolStatusBar panel, int barheight) {
		if (massupdate.value) {
			massupdate.addstatusbar = panel;
			massupdate.addstatusbarheight = barheight;
			massupdate.removestatusbar = false;
		} else {
			SwingWorker sw = new SwingWorker(true, () -> {
				intaddStatusBar(panel, barheight);
			});
			sw.start();
		}
	}

	/**
	 * The MDI type docks the bar south with a preferred height and lets its layout place it; other
	 * types insert it into the absolute main panel and place it by hand.
	 */
	public void intaddStatusBar(PicobolStatusBar panel, int barheight) {
		statusPanel = panel;
		boolean windowHeightBeyondBottom = isWindowHeightBeyondBottom(barheight);
		if (type == 9) {
			int height = barheight > 0 ? barheight : statusPanel.getHeight();
			statusPanel.setPreferredHeight(height);
			mainPanel.add(statusPanel, BorderLayout.SOUTH);
			updateStatusBarBounds();
		} else {
			// The bar goes in just before the last child. Swing paints lower indexes on top, so
			// with only the terminal present the bar lands at index 0 above it.
			int count = mainPanel.getComponentCount();
			if (count > 0) {
				mainPanel.add(statusPanel, count - 1);
			} else {
				mainPanel.add(statusPanel);
			}
			updateStatusBarBounds(barheight);
		}
		if (minHeight > 0) {
			setMinHeight(minHeight);
		}
		adjustY(windowHeightBeyondBottom);
	}

	public void removeStatusBar() {
		if (massupdate.value) {
			massupdate.addstatusbar = null;
			massupdate.addstatusbarheight = -1;
			massupdate.removestatusbar = true;
		} else {
			SwingWorker sw = new SwingWorker(true, () -> {
				intremoveStatusBar();
			});
			sw.start();
		}
	}

	/**
	 * Does nothing when no status bar is set; otherwise removes it, keeps a window whose bottom
	 * was on the usable bottom there, and reapplies the minimum height.
	 */
	private void intremoveStatusBar() {
		if (statusPanel != null) {
			boolean windowHeightEqualBottom = isWindowHeightEqualBottom();
			mainPanel.remove(statusPanel);
			adjustY(windowHeightEqualBottom);
			statusPanel = null;
			if (minHeight > 0) {
				setMinHeight(minHeight);
			}
		}
	}

	protected JMenuBar getJMenuBar() {
		return jmenubar;
	}

	/**
	 * Every request made during a mass update is kept and replayed in order.
	 */
	public void setJMenuBar(final JMenuBar jmenubar) {
		if (massupdate.value) {
			massupdate.setjmenubars.add(jmenubar);
		} else {
			new SwingWorker(false, () -> {
				intsetJMenuBar(jmenubar);
			}).start();
		}
	}
	
	private void intsetJMenuBar(JMenuBar jmenubar) {
		intsetJMenuBar(jmenubar, 0);
	}

	/**
	 * barheight is positive only during a mass update replay. It is compared with the current
	 * bar's height, and when they match (22 and 22, for example) the bar is swapped without
	 * repacking or moving the window.
	 */
	private void intsetJMenuBar(JMenuBar jmenubar, double barheight) {

		if (type == 11) {
			return;
		}

		if (panelScroll == null) {
			return;
		}
		// Outside a replay diffmenusize stays true, so every direct menu bar change repacks.
		boolean diffmenusize = true;
		double si = 0d;
		if (barheight > 0) {
			if (this.jmenubar != null) {
				si = this.jmenubar.getHeight();
				if (si == 0) {
					si = this.jmenubar.getPreferredSize().getHeight();
				}
				diffmenusize = (si != barheight);
			}
		}
		this.jmenubar = jmenubar;
		boolean beyondBottom = false;
		if (jmenubar != null) {
			double height = jmenubar.getHeight();
			if (height == 0) {
				height = jmenubar.getPreferredSize().getHeight();
			}
			beyondBottom = isWindowHeightBeyondBottom(height);
		} else {
			beyondBottom = isWindowHeightEqualBottom();
		}

		((MyWindow) component).setJMenuBar(jmenubar);
		BorderedScrollPane temp = panelScroll;

		// For a resizable window that is not auto-resizing, the scroll pane is enlarged by the
		// menu bar height for the pack, and afterwards its size is set to its prior preferred size
		// plus that height.
		if (diffmenusize && temp != null) {
			Dimension ps = null;
			if (this.isResizable() && !this.autoResize) {
				ps = temp.getPreferredSize();
				if (jmenubar != null) {
					ps.height += jmenubar.getHeight();
				}
				temp.setWidthHeight(temp.getSize().width, temp.getSize().height + (jmenubar != null ? jmenubar.getHeight() : 0));
			}
			pack();

			if (ps != null && temp != null) {
				temp.setWidthHeight(ps.width, ps.height);
			}

			// As with toolbars, a visible maximized auto-resizing frame gets Swing's own pack
			// after the change.
			if (this.autoResize
					&& component instanceof JFrame && component.isVisible()
					&& extState == Frame.MAXIMIZED_BOTH) {
				((MyJFrame) component).myPack();
			}
			adjustY(beyondBottom);
		}
	}

	/**
	 * Ignored for notifications, which have no scroll pane.
	 */
	public void setAutoResize(boolean resize) {
		if (type == 11) {
			return;
		}
		// Cleared first so that setResizable(true) is not ignored by its own auto-resize guard;
		// the requested value is stored only at the end.
		autoResize = false;
		if (resize) {
			setResizable(true);
			addScrollbars();
		} else {
			removeScrollbars();
		}
		autoResize = resize;
	}

	private void addScrollbars() {
		panelScroll.setVerticalScrollBarPolicy(
				BorderedScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		panelScroll.setHorizontalScrollBarPolicy(
				BorderedScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	}

	private void removeScrollbars() {
		panelScroll.setVerticalScrollBarPolicy(
				BorderedScrollPane.VERTICAL_SCROLLBAR_NEVER);
		panelScroll.setHorizontalScrollBarPolicy(
				BorderedScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	}

	/**
	 * A maximized frame is only validated, so it keeps its maximized size; any other container is
	 * packed to its preferred size. With auto-resize the result is clamped to the maximum size, so
	 * a packed 2000x900 window becomes 1900x900 on a 1900x1040 limit.
	 */
	public void pack() {		
		JFrame frame;
		if ((frame = getJFrame()) != null && frame.getExtendedState() == Frame.MAXIMIZED_BOTH) {			
			frame.validate();
		} else {
			((MyWindow) component).myPack();
		}
		if (autoResize) {
			Dimension s = component.getSize();
			if (s.width > maximumSize.width) {
				s.width = maximumSize.width;
			}
			if (s.height > maximumSize.height) {
				s.height = maximumSize.height;
			}
			component.setSize(s);
		}
	}

	/**
	 * Only installed when the virtual keyboard says Enter activates push buttons; notifications
	 * and internal frames are left unchanged.
	 */
	void setDefaultButton(JButton b) {
		if (!gf.getRemoteVirtualKeyboard().isPushButtonActivatedByEnter()) {
			return;
		}
		new IsguiWorker(false, () -> {
			if (isJFrame()) {
				getJFrame().getRootPane().setDefaultButton(b);
			} else if (isJDialog()) {
				getJDialog().getRootPane().setDefaultButton(b);
			} else if (isDockable()) {
				getDockable().getRootPane().setDefaultButton(b);
			}
		}).start();
	}

	/**
	 * On show, frames take the shared icon and return to the state last set by setState(); dialogs
	 * take their owner's first icon, or the icon remembered by an owning MyJDialog or MyJFrame;
	 * internal frames take the shared internal icon.
	 */
	public void setVisible(boolean b) {
		if (component == null) {
			return;
		}
		if (b) {
			if (component instanceof JFrame) {
				if (independentwithicon) {
					Image image = gf.getIcon();
					((JFrame) component).setIconImage(image);
				}
				if (((JFrame) component).getExtendedState() != extStateOrig) {
					((JFrame) component).setExtendedState(extStateOrig);
				}
			} else if (component instanceof JDialog) {
				// An ownerless dialog keeps whatever icon it already has.
				JDialog dialog = (JDialog) component;
				Window owner = dialog.getOwner();
				if (owner != null) {
					List<Image> iconImages = owner.getIconImages();
					if (!iconImages.isEmpty()) {
						dialog.setIconImage(iconImages.get(0));
					} else {
						if (owner instanceof MyJDialog) {
							Image im;
							if ((im = ((MyJDialog) owner).iconImage) != null) {
								dialog.setIconImage(im);
							}
						} else {
							Image im;
							if (owner instanceof MyJFrame && (im = ((MyJFrame) owner).iconImage) != null) {
								dialog.setIconImage(im);
							}
						}
					}
				}
			} else if (component instanceof JInternalFrame) {
				if (independentwithicon) {
					Image image = gf.getInternalFrameIcon();
					((JInternalFrame) component).setFrameIcon(image != null ? new ImageIcon(image) : null);
				}
			}
		} else {
			// On hide, a frame remembers the shared icon in its iconImage field, where dialogs it
			// owns can find it later.
			if (component instanceof MyJFrame) {
				if (independentwithicon) {
					((MyJFrame) component).iconImage = gf.getIcon();
				}
			}
		}
		// Showing a dialog is posted to the event queue, so the caller returns at once even though
		// a modal dialog's setVisible(true) blocks until it is closed.
		if (component instanceof JDialog && b) {
			setVisibleSeparateThread();
		} else {
			if (Client.isWebClient() && (type == 11)) {
				new IsguiWorker(false, () -> {
					((NotificationWindow) component).mySetVisible(b);
				}).start();
			} else {
				((MyWindow) component).mySetVisible(b);
			}
		}
	}

	/**
	 * Swing throws if decoration changes once the window is displayable, so the request is applied
	 * only before that; undecoratedStyle forces an undecorated window even after a title has been
	 * set.
	 */
	public void setUndecorated() {
		if (!component.isDisplayable()) {
			((MyWindow) component).setUndecorated(isUndecorated || undecoratedStyle);
		}
	}

	private void setVisibleSeparateThread() {
		EventQueue.invokeLater(() -> {
			((MyWindow) component).mySetVisible(true);
		});
	}

	public Rectangle getBounds() {
		return component.getBounds();
	}

	public void debugSetEnabled(final boolean b) {
		new IsguiWorker(true, () -> {
			component.setEnabled(b);
		}).start();
	}

	public void setEnabled(boolean b) {
		component.setEnabled(b);
	}

	public boolean isEnabled() {
		return component.isEnabled();
	}

	public Component getFocusOwner() {
		return ((MyWindow) component).getFocusOwner();
	}

	// Char Terminal

	public void setBackground(Color c) {
		charTerminal.setBackground(c);
	}

	public void setBackColor(Color c) {
		charTerminal.setBackColor(c);
	}

	public void setForeground(Color c) {
		charTerminal.setForeColor(c);
	}

	public void box(int row, int col, int lines, int cols, Color exclude, int style,
			Color barColor, String gradation[], int condition[], boolean horizontal) {
		charTerminal.getTerminalModel().box(row, col, lines, cols, exclude, style, barColor, gradation, condition,
				true, horizontal);
	}

	public void keisen(int row, int col, int lines, int cols, int style, int thickness) {
		charTerminal.getTerminalModel().keisen(row, col, lines, cols, style, thickness);
	}

	/**
	 * Stampa a video del testo nel terminale.
	 */
	public Rectangle display(int row, int col, String txt, int opt, Color fore, int fontStyle, Color back,
			Justification just) {
		return display(row, col, txt, opt, fore, fontStyle, back, just, false);
	}

	public Rectangle display(int row, int col, String txt, int opt, Color fore, int fontStyle, Color back,
			Justification just, boolean noResize) {
		return charTerminal.display(row, col, txt, opt, fore, fontStyle, back, just, noResize);

	}

	public Terminal getCharTerminal() {
		return charTerminal;
	}

	/**
	 * Mode 1 clears from the given position to the bottom, mode 2 to the end of the line, and mode
	 * 3 erases the whole screen; any other value does nothing. The parameter hides the type field.
	 */
	public void erase(int type, int row, int col, Color back) {
		TerminalModel tm = charTerminal.getTerminalModel();
		switch (type) {
			case 1 :
				tm.move(row, col);
				if (back != null) {
					tm.setBackColor(back);
				}
				tm.clrtobot();
				break;
			case 2 :
				tm.move(row, col);
				tm.clrtoeol();
				break;
			case 3 :
				if (back != null) {
					tm.setBackground(back);
				}
				tm.erase();
				break;
		}
	}

	/**
	 * Scrolls the terminal model by nrow lines and repaints it.
	 */
	public void scroll(int nrow, int row, int col) {
		charTerminal.getTerminalModel().scroll(nrow);
		charTerminal.repaint();
	}

	/**
	 * Writes at the terminal cursor and returns the area written by addstr; directDisplay also
	 * moves to the start of the next line.
	 */
	public Rectangle display(String txt, boolean directDisplay) {
		Rectangle result;

		TerminalModel tm = charTerminal.getTerminalModel();
		result = tm.addstr(txt.toCharArray());
		if (directDisplay) {
			tm.crlf();
		}

		return result;

	}

	/**
	 * Applied only on a real change, because enabling modality on an internal frame disables
	 * toolbar components and links parent frames.
	 */
	public void setModal(boolean modal) {
		if (component instanceof JDialog) {
			if (modal != ((JDialog) component).isModal()) {
				((JDialog) component).setModal(modal);
			}
		} else if (component instanceof ModalInternalFrameOK) {
			if (modal != ((ModalInternalFrameOK) component).isModal()) {
				((ModalInternalFrameOK) component).setModal(modal);
			}
		}
	}

	/**
	 * Only dialogs are reported; an internal frame answers false here even when it is modal.
	 */
	public boolean isModal() {
		if (component instanceof JDialog) {
			return ((JDialog) component).isModal();
		}
		return false;
	}

	/**
	 * Any call, even with a null title, marks the window as decorated; trailing blanks are
	 * trimmed.
	 */
	public void setTitle(String title) {
		isUndecorated = false;
		if (title != null) {
			title = ScreenUtility.rightTrim(title);
		}
		((MyWindow) component).setTitle(title);
	}

	/**
	 * Type 2 windows ignore the request and keep their decoration setting.
	 */
	public void setTitleBar(boolean yesOrNo) {
		if (type != 2) {
			isUndecorated = !yesOrNo;
		}
	}

	/**
	 * Unless the container is a dockable panel (type 8), the factory moves the point so that a
	 * window of the current size fits on screen, while the uncropped property (default true)
	 * allows it.
	 */
	public void setLocation(int x, int y) {
		if (type != 8
				&& gf.getCsProperty().get("veltera.gui.windows_uncropped", true)) {
			Point p = gf.adjustLocation(new Point(x, y), component.getSize());
			x = p.x;
			y = p.y;
		}
		component.setLocation(x, y);
	}

	public boolean isResizable() {
		return ((MyWindow) component).isResizable();
	}

	public String getTitle() {
		return ((MyWindow) component).getTitle();
	}

	public Insets getInsets() {
		return component.getInsets();
	}

	public Dimension getSize() {
		return component.getSize();
	}

	/**
	 * The state becomes both the current state and the one restored on each show; a hidden frame
	 * changes at once, and a visible one through SwingWorker, repacking when auto-resize is on.
	 */
	public void setState(int extState) {
		this.extState = extState;
		this.extStateOrig = extState;
		if (component instanceof JFrame) {
			if (!component.isVisible()) {
				((JFrame) component).setExtendedState(extState);
			} else {
				new SwingWorker(false, () -> {
					((JFrame) component).setExtendedState(this.extState);
					if (autoResize) {
						pack();
						if (this.extState == Frame.MAXIMIZED_BOTH) {
							((MyJFrame) component).myPack();
						}
					}
				}).start();
			}
		} else if (component instanceof JInternalFrame) {
			// Internal frames map NORMAL, ICONIFIED and MAXIMIZED_BOTH onto icon and maximum
			// flags; other values and any vetoes are ignored.
			new SwingWorker(false, () -> {
				JInternalFrame ji = ((JInternalFrame) component);
				switch (extState) {
					case Frame.NORMAL :
						try {
							ji.setIcon(false);
							ji.setMaximum(false);
						} catch (PropertyVetoException e) {
						}
						break;
					case Frame.ICONIFIED :
						try {
							ji.setIcon(true);
						} catch (PropertyVetoException e) {
						}
						break;
					case Frame.MAXIMIZED_BOTH :
						try {
							ji.setIcon(false);
							ji.setMaximum(true);
						} catch (PropertyVetoException e) {
						}
						break;
				}
			}).start();
		}

	}

	/**
	 * Tears the window down: the mass update recorder is discarded, listeners are detached, the
	 * terminal is ended, the component trees are emptied, the screenshot is released, and the
	 * container is disposed. Most fields are null afterwards, so the object must not be used
	 * again.
	 */
	public void dispose() {
		massupdate.clear();
		massupdate = null;
		if (component instanceof JFrame && cspListener != null) {
			gf.getCsProperty().removePropertyChangeListener(cspListener);
		}
		if (componentListener != null) {
			component.removeComponentListener(componentListener);
			if (panelScroll != null) {
				panelScroll.getVerticalScrollBar().removeAdjustmentListener(componentListener);
				panelScroll.getHorizontalScrollBar().removeAdjustmentListener(componentListener);
				panelScroll.getVerticalScrollBar().removeComponentListener(componentListener);
				panelScroll.getHorizontalScrollBar().removeComponentListener(componentListener);
			}
		}
		charTerminal.end();
		charTerminal = null;

		// The focus listener is registered on the global focus manager, so it must be removed
		// explicitly.
		if (kfmListener != null) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
				.removePropertyChangeListener("focusedWindow", kfmListener);
			kfmListener = null;
		}
		
		if (mainPanelMA != null) {
			mainPanelMA.removeAll();
		}
		if (massUpdatePanel != null) {
			massUpdatePanel.removeAll();
		}
		if (panelScroll != null) {
			panelScroll.removeAll();
		}
		if (toolPanel != null) {
			toolPanel.removeAll();
		}
		if (mainPanel != null) {
			mainPanel.removeAll();
		}
		if (statusPanel != null) {
			statusPanel.removeAll();
		}
		statusPanel = null;
		contentPane.removeAll();
		mainPanelMA = null;
		massUpdateLayout = null;
		if (massUpdatePanel != null) {
			massUpdatePanel.setLayout(null);
		}
		massUpdatePanel = null;
		panelScroll = null;
		toolPanel = null;
		lasteventsent = null;
		lasteventpushed = null;
		// A 1x1 image replaces the screenshot after it is flushed, so the shared icon no longer
		// refers to it.
		if (ii != null) {
			ii.destroy();
			ii.setImage(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
		}
		ii = null;
		im = null;
		if (screenshotLabelMA != null) {
			screenshotLabelMA.setIcon(null);
		}
		screenshotLabelMA = null;
		mainLayout = null;
		contentPane.setLayout(null);
		// Web-client notifications are disposed through IsguiWorker, and the references are
		// cleared only after that runs.
		if (Client.isWebClient() && (type == 11)) {
			new IsguiWorker(false, () -> {
				getMyWindow().dispose();
				mainPanel = null;
				component = null;
				componentListener = null;
			}).start();
		} else {
			getMyWindow().dispose();
			mainPanel = null;
			component = null;
			componentListener = null;
		}
	}

	/**
	 * A docking host stores the layout string; a dockable panel stores it as its port; other
	 * containers ignore it.
	 */
	public void setDockInfo(String dockInfo) {
		if (mainPanel instanceof DockingPanel) {
			((DockingPanel) mainPanel).setDockLayout(dockInfo);
		} else if (component instanceof DockablePanel) {
			((DockablePanel) component).setPort(dockInfo);
		}
	}

	public String getDockInfo() {
		if (mainPanel instanceof DockingPanel) {
			return ((DockingPanel) mainPanel).getDockLayout();
		} else if (component instanceof DockablePanel) {
			return ((DockablePanel) component).getPortName();
		}
		return null;
	}

	public void addRibbon(final RemoteDisplayToolBar ribbontoolbar) {
		if (massupdate.value) {
			massupdate.addRibbon.add(ribbontoolbar);
		} else {
			SwingWorker sw = new SwingWorker(true, () -> {
				intaddRibbon(ribbontoolbar);
			});
			sw.start();
		}
	}

	/**
	 * Like intaddToolBar(), but the tool panel gets a fresh BorderLayout and the ribbon fills its
	 * centre.
	 */
	private void intaddRibbon(final RemoteDisplayToolBar ribbontoolbar) {

		if (type == 11) {
			return;
		}
		int delta = ribbontoolbar.getToolBarHeight();
		final MyToolBar temp = ribbontoolbar.getMainPanel();
		boolean beyondBottom = isWindowHeightBeyondBottom(ribbontoolbar.getToolBarHeight());
		Dimension d = toolPanel.getSize();
		toolPanel.setParent(ribbontoolbar);
		toolPanel.setSize(d.width, d.height + delta);
		toolPanel.setLayout(new BorderLayout());
		toolPanel.add(BorderLayout.CENTER, (Component) temp);

		if (isJFrame()) {
			Rectangle r = ((JFrame) component).getMaximizedBounds();
			if (r != null) {
				r.height += delta;
				((JFrame) component).setMaximizedBounds(r);
			}
		}

		if (minHeight > 0) {
			setMinHeight(minHeight);
		}

		if (!isJFrame() || extState == Frame.NORMAL) {
			massupdate.pack = true;
			pack();
		}

		if (autoResize
				&& component instanceof JFrame && component.isVisible() && extState == Frame.MAXIMIZED_BOTH) {
			((MyJFrame) component).myPack();
		}
		adjustY(beyondBottom);
	}

	public void removeRibbon(final RemoteDisplayToolBar ribbontoolbar, RemoteTab remotetab) {
		if (massupdate.value) {
			massupdate.removeRemoteTabRibbon.add(remotetab);
			massupdate.removeRibbon.add(ribbontoolbar);
		} else {
			SwingWorker sw = new SwingWorker(true, () -> {
				intremoveRibbon(ribbontoolbar);
			});
			sw.start();
		}
	}

	/**
	 * Here the window bottom is only re-checked and kept on the usable bottom; during a mass
	 * update replay the ribbon's tab is destroyed separately.
	 */
	private void intremoveRibbon(final RemoteDisplayToolBar ribbontoolbar) {

		if (type == 11) {
			return;
		}
		boolean windowHeightEqualBottom = isWindowHeightEqualBottom();
		adjustY(windowHeightEqualBottom);
	}

	/**
	 * deltaY may be negative to shrink the tool panel; the frame is repacked directly and then
	 * moved to keep a bottom-aligned window aligned.
	 */
	public void resizeToolBar(final int deltaY, final int width) {
		if (type == 11) {
			return;
		}
		new SwingWorker(true, () -> {
			boolean windowHeightEqualBottom = isWindowHeightEqualBottom();
			Dimension d = toolPanel.getSize();
			toolPanel.setSize(width, d.height + deltaY);
			resizedFrame(deltaY, false);

			if (minHeight > 0) {
				setMinHeight(minHeight);
			}
			adjustY(windowHeightEqualBottom);
		}).start();
	}

	private void resizedFrame(int ydelta) {
		resizedFrame(ydelta, true);
	}

	/**
	 * A frame's maximized bounds grow by ydelta when set; otherwise the frame's own height grows.
	 * With the pack flag, only non-frames and normal frames are packed; without it, a maximized
	 * frame is validated and anything else gets Swing's own pack.
	 */
	private void resizedFrame(int ydelta, boolean packFinestraFlag) {
		if (isJFrame()) {
			Rectangle r = ((JFrame) component).getMaximizedBounds();
			if (r != null) {
				r.height += ydelta;
				((JFrame) component).setMaximizedBounds(r);
			} else {
				Dimension dim = component.getSize();
				dim.height += ydelta;
				component.setSize(dim);
			}
		}
		if (packFinestraFlag) {
			if (!isJFrame() || extState == Frame.NORMAL) {
				pack();
			}
		} else {
			JFrame frame;
			if ((frame = getJFrame()) != null && frame.getExtendedState() == Frame.MAXIMIZED_BOTH) {
				frame.validate();
			} else {
				((MyWindow) component).myPack();
			}
		}
	}

	public boolean isUndecoratedStyle() {
		return undecoratedStyle;
	}

	public void setUndecoratedStyle(boolean undecoratedStyle) {
		this.undecoratedStyle = undecoratedStyle;
	}

	/**
	 * Screen numbers start at 1; the window is hidden while it is moved and shown again if it was
	 * visible. -1 centres it on the default screen, and any other value does nothing.
	 */
	public void centerScreen(int screen) {
		Window window = null;
		if (getJFrame() != null) {
			window = getJFrame();
		} else if (getJDialog() != null) {
			window = getJDialog();
		}
		if (window != null && screen >= 1) {
			GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice gds[] = ge.getScreenDevices();
			if (screen <= gds.length) {
				boolean visible = window.isVisible();
				if (visible) {
					window.setVisible(false);
				}
				// A temporary frame on the target device serves as the reference for
				// setLocationRelativeTo() and is disposed at once.
				JFrame f = new JFrame(gds[screen - 1].getDefaultConfiguration());
				window.setLocationRelativeTo(f);
				f.dispose();
				if (visible) {
					window.setVisible(true);
				}
			}
		} else if (window != null && screen == -1) {
			// setLocationRelativeTo(null) centres the window on the default screen.
			boolean visible = window.isVisible();
			if (visible) {
				window.setVisible(false);
			}
			window.setLocationRelativeTo(null);
			if (visible) {
				window.setVisible(true);
			}
		}
	}

	public int getType() {
		return type;
	}

	/**
	 * These notification setters require type 11; any other container fails the cast.
	 */
	void setTopNotificationWindow(boolean top) {
		((NotificationWindow) component).top = top;
	}

	void setLeftNotificationWindow(boolean left) {
		((NotificationWindow) component).left = left;
	}

	void setNotificationWindowTimeout(int time) {
		((NotificationWindow) component).timeout = time;
	}

	public Logger getGuiLog() {
		return guiLog;
	}

	private BufferedImage im = null;
	private JPanel massUpdatePanel;
	private Container contentPane;
	/**
	 * Switches between "mainPanelMA" and "screenshotMA"; it is null for notifications, which makes
	 * setMassUpdate() a no-op.
	 */
	private CardLayout massUpdateLayout;
	private JLabel screenshotLabelMA;
	private JPanel mainPanelMA;

	/**
	 * Created with the object and nulled by dispose(), so mass update calls are valid only before
	 * disposal.
	 */
	private MassUpdate massupdate = new MassUpdate();
	private MyImageIcon ii = new MyImageIcon();

	/**
	 * Entering a mass update shows a screenshot of the live panel while changes are recorded.
	 * Leaving replays them in this order: menu bars, ribbon removals, tab destruction, toolbar
	 * removals, ribbon additions, toolbar additions, then the status bar. It then shows the live
	 * panel and packs once. value is updated only after this work, so the replay applies changes
	 * directly.
	 */
	public void setMassUpdate(boolean massupdatevalue) {
		if (massUpdateLayout == null) {
			return;
		}

		boolean pack = massupdate.value != massupdatevalue && !massupdatevalue;

		new SwingWorker(true, () -> {

			// The screenshot card is sized like the captured panel, so the window keeps its size
			// while frozen.
			if (massupdatevalue) {
				im = IsguiUtility.takeScreenshot(mainPanelMA, false);
				ii.setMyImageIcon(screenshotLabelMA, "massupdateicon", im);
				screenshotLabelMA.setIcon(ii);
				massUpdateLayout.show(massUpdatePanel, "screenshotMA");
			} else {
				// Each non-null bar is applied with its height, so a bar as tall as the current
				// one is swapped without repacking; if the last queued request was null, the menu
				// bar is removed.
				if (this.massupdate.setjmenubars.size() > 0) {
					Enumeration elements = this.massupdate.setjmenubars.elements();
					double menubarheight;
					JMenuBar jmenubar = null;
					menubarheight = 0;
					while (elements.hasMoreElements()) {
						jmenubar = (JMenuBar) elements.nextElement();
						menubarheight = 0;
						if (jmenubar != null) {
							menubarheight = jmenubar.getHeight();
							if (menubarheight == 0) {
								menubarheight = jmenubar.getPreferredSize().getHeight();
							}
							intsetJMenuBar(jmenubar, menubarheight);
						}
					}
					if (jmenubar == null) {
						intsetJMenuBar(null);
					}
					this.massupdate.setjmenubars.removeAllElements();
				}
				//Vengono eliminati tutti i ribbon
				RemoteDisplayToolBar ribbontoolbar = null;
				if (this.massupdate.removeRibbon.size() > 0) {
					Enumeration elements = this.massupdate.removeRibbon.elements();
					while (elements.hasMoreElements()) {
						ribbontoolbar = (RemoteDisplayToolBar) elements.nextElement();
						intremoveRibbon(ribbontoolbar);
					}
					this.massupdate.removeRibbon.removeAllElements();
				}
				if (this.massupdate.removeRemoteTabRibbon.size() > 0) {
					Enumeration elements = this.massupdate.removeRemoteTabRibbon.elements();
					RemoteTab remoteTab = null;
					while (elements.hasMoreElements()) {
						remoteTab = (RemoteTab) elements.nextElement();
						remoteTab.destroy();
					}
					// Destroying the tabs leaves the tool panel with the layout a ribbon set, so
					// the zero-gap BorderLayout that toolbars use is restored.
					toolPanel.setLayout(new BorderLayout(0, 0));
					this.massupdate.removeRemoteTabRibbon.removeAllElements();
				}

				if (this.massupdate.removetoolBars.size() > 0) {
					Enumeration elements = this.massupdate.removetoolBars.elements();
					while (elements.hasMoreElements()) {
						intremoveToolBar((RemoteDisplayToolBar) elements.nextElement());
					}
					this.massupdate.removetoolBars.removeAllElements();
				}
				if (this.massupdate.addRibbon.size() > 0) {
					Enumeration elements = this.massupdate.addRibbon.elements();
					while (elements.hasMoreElements()) {
						intaddRibbon((RemoteDisplayToolBar) elements.nextElement());
					}
					this.massupdate.addRibbon.removeAllElements();
				}
				if (this.massupdate.addtoolBars.size() > 0) {
					Enumeration elements = this.massupdate.addtoolBars.elements();
					while (elements.hasMoreElements()) {
						intaddToolBar((RemoteDisplayToolBar) elements.nextElement());
					}
					this.massupdate.addtoolBars.removeAllElements();
				}
				// A pending removal wins over a pending addition.
				if (this.massupdate.removestatusbar) {
					intremoveStatusBar();
				} else if (this.massupdate.addstatusbar != null) {
					intaddStatusBar(this.massupdate.addstatusbar, this.massupdate.addstatusbarheight);
				}
				this.massupdate.removestatusbar = false;
				this.massupdate.addstatusbar = null;
				this.massupdate.addstatusbarheight = 0;
				// The live card is shown before the final pack, so the pack measures the real
				// content and not the screenshot.
				massUpdateLayout.show(massUpdatePanel, "mainPanelMA");
				if (massupdate.mypack) {
					((MyJFrame) component).myPack();
				} else if (massupdate.pack) {
					pack();
				}
			}
			// The pack flags are reset on both transitions, because the bar methods set pack even
			// outside a mass update.
			massupdate.pack = false;
			massupdate.mypack = false;
			massupdate.value = massupdatevalue;
		}).start();
	}

	static {
		// Catching Throwable means both a missing class and a linkage error leave the optional
		// class null.
		Class cls;
		try {
			cls = Class.forName("com.cymevel.wow.gui.client.WowWindow");
		} catch (Throwable t) {
			cls = null;
		}
		wowWindowCls = cls;
		conta = 0;
	}

	public boolean getMassUpdate() {
		return massupdate.value;
	}

	/**
	 * Minimum width is the content width plus the horizontal insets of the scroll pane, tool panel
	 * and status bar. Example: 600 with 1 px scroll insets on each side and no other insets gives
	 * 602.
	 */
	void setMinWidth(int width) {
		MyWindow myWindow = getMyWindow();
		Dimension minimumSize = myWindow.getMinimumSize();
		if (minimumSize == null) {
			minimumSize = new Dimension();
		}
		Insets i = panelScroll != null ? panelScroll.getInsets() : new Insets(0, 0, 0, 0);
		minimumSize.width = width + i.left + i.right;
		if (toolPanel != null) {
			Insets i1 = toolPanel.getInsets();
			minimumSize.width += i1.left + i1.right;
		}
		if (statusPanel != null) {
			Insets insets = statusPanel.getInsets();
			minimumSize.width += insets.left + insets.right;
		}
		myWindow.setMinimumSize(minimumSize);
	}

	/**
	 * Stores the height for reapplication, then adds the vertical insets and the current heights
	 * of the tool and status panels. Example: 400 with 1 px scroll insets, a 30 px tool panel and
	 * a 20 px status bar, none with insets, gives 452.
	 */
	void setMinHeight(int height) {
		minHeight = height;
		MyWindow myWindow = getMyWindow();
		Dimension minimumSize = myWindow.getMinimumSize();
		if (minimumSize == null) {
			minimumSize = new Dimension();
		}
		Insets i = panelScroll != null ? panelScroll.getInsets() : new Insets(0, 0, 0, 0);
		minimumSize.height = height + i.top + i.bottom;
		if (toolPanel != null) {
			Insets i1 = toolPanel.getInsets();
			minimumSize.height += toolPanel.getSize().height + i1.top + i1.bottom;
		}
		if (statusPanel != null) {
			Insets insets = statusPanel.getInsets();
			minimumSize.height += statusPanel.getSize().height + insets.top + insets.bottom;
		}
		myWindow.setMinimumSize(minimumSize);
	}

	private Rectangle screeninfousable = null;
	private ScreenInfo screeninfo = null;

	/**
	 * Does nothing without usable screen info. A window taller than the usable area is moved to y
	 * 0; otherwise its bottom is aligned with the usable bottom of its current screen, so a 700 px
	 * window on a 0..1040 area gets y = 340.
	 */
	private void adjustY(boolean beyondBottom) {

		if (screeninfousable == null) {
			return;
		}

		Dimension windowSize = component.getSize();
		Point windowLocation = component.getLocation();

		// The height check uses the area computed once by setScreenInfo(), while the bottom
		// alignment uses the screen the window is on now.
		if (beyondBottom && ((int) (screeninfousable.getHeight() - windowSize.getHeight())) < 0) {
			component.setLocation(windowLocation.x, 0);
		} else if (beyondBottom) {
			int screeninfoindex = getCurrentScreenDeviceNumber();
			Rectangle r = getScreenInfoUsable(screeninfoindex);
			component.setLocation(windowLocation.x, (int) (r.y + r.getHeight() - windowSize.getHeight()));
		}
	}

	/**
	 * Computed once, from the display window's screen with index 0 treated as 1, as the physical
	 * bounds minus that monitor's insets; only types 2, 3, 5 and 6 call it, so adjustY() and the
	 * bottom checks do nothing for the others.
	 */
	private void setScreenInfo() {
		if (screeninfo == null) {
			int screen = parentDW.screenindex == 0 ? 1 : parentDW.screenindex;
			screeninfo = gf.getScreenInfo();
			if (screeninfo != null) {
				Rectangle r = screeninfo.getPhysicalMonitorBounds(screen);
				Insets i = screeninfo.getInsetsMonitor(screen);
				if (r != null && i != null) {
					screeninfousable = new Rectangle(
							(int) (r.getX() + i.left),
							(int) (r.getY() + i.top),
							(int) (r.getWidth() - i.left - i.right),
							(int) (r.getHeight() - i.top - i.bottom));
				}
			}
		}
	}

	/**
	 * Exact comparison: a window at y 340 with height 700 on a usable area ending at 1040 counts
	 * as touching the bottom, and one ending a pixel higher does not.
	 */
	private boolean isWindowHeightEqualBottom() {
		boolean windowHeightEqualBottom = false;
		if (screeninfousable == null) {
			return windowHeightEqualBottom;
		}
		Point windowLocation = component.getLocation();
		Dimension windowSize = component.getSize();
		int screeninfoindex = getCurrentScreenDeviceNumber();
		Rectangle r = getScreenInfoUsable(screeninfoindex);
		windowHeightEqualBottom = windowLocation.getY() + windowSize.getHeight() == r.y + r.getHeight();
		return windowHeightEqualBottom;
	}

	/**
	 * True when the window's bottom plus the extra height would pass the usable bottom; for
	 * example y 400, height 600 and a 50 px bar against 1040 gives 1050, which is beyond.
	 */
	private boolean isWindowHeightBeyondBottom(double deltam) {
		boolean windowHeightBeyondBottom = false;
		if (screeninfousable == null) {
			return windowHeightBeyondBottom;
		}
		Point windowLocation = component.getLocation();
		Dimension windowSize = component.getSize();
		int screeninfoindex = getCurrentScreenDeviceNumber();
		Rectangle r = getScreenInfoUsable(screeninfoindex);
		windowHeightBeyondBottom = windowLocation.getY() + windowSize.getHeight() + deltam > r.y + r.getHeight();
		return windowHeightBeyondBottom;
	}

	/**
	 * Returns the frame's extended state as a decimal string, for example "6" for MAXIMIZED_BOTH,
	 * or null when the container is not a frame.
	 */
	public String getWindowState() {
		String windowState = null;
		if (isJFrame()) {
			windowState = new Integer(getJFrame().getExtendedState()).toString();
		}
		return windowState;
	}

	//Modal internal frame - gestione annidamento
	private boolean ismdichildnested = false;

	/**
	 * Makes this window's internal frame a blocked parent of the given frame and passes the
	 * request on to the main window, so a modal child blocks its MDI ancestors; a frame is never
	 * made its own parent.
	 */
	public void setChainParentFrame(ModalInternalFrameOK myframe) {
		if (this.component instanceof ModalInternalFrameOK && this.component != myframe) {
			myframe.setParentFrame((ModalInternalFrameOK) this.component);
			if (this.parentDW != null && this.parentDW.getMainWindow() != null) {
				this.parentDW.getMainWindow().setChainParentFrame(myframe);
			}
		}
	}

	/**
	 * Clears this internal frame's child link, and the main window's, so selection is no longer
	 * vetoed.
	 */
	public void resetChainParentFrame() {
		if (this.component instanceof ModalInternalFrameOK) {
			((ModalInternalFrameOK) this.component).setChildFrame(null);
			if (this.parentDW != null && this.parentDW.getMainWindow() != null) {
				this.parentDW.getMainWindow().resetChainParentFrame();
			}
		}
	}

	/**
	 * When the last MDI child is removed and the container still exists, the components saved by
	 * saveEnabledComp() are re-enabled and the window is raised.
	 */
	public void removeAddedVect(ModalInternalFrameOK sender) {
		if (this.addedvect != null) {
			this.addedvect.remove(sender);
		}
		if ((this.addedvect.size() == 0) && (this.component != null)) {
			restoreEnabledComp();
		}
		ismdichildnested = false;
	}

	/**
	 * After re-enabling, the list is set to null, so a second call returns at once until the next
	 * save.
	 */
	public void restoreEnabledCompTB() {
		if (saveenabledcomptb == null) {
			return;
		}
		for (Component comp : saveenabledcomptb) {
			comp.setEnabled(true);
		}
		this.saveenabledcomptb.removeAllElements();
		this.saveenabledcomptb = null;
	}

	/**
	 * Every child is disabled, but only those that were enabled are recorded, so a restore does
	 * not enable controls that were already off.
	 */
	public void saveEnabledCompTB(Container comps) {
		if (this.saveenabledcomptb == null) {
			this.saveenabledcomptb = new Vector<Component>();
		}
		Component c[] = comps.getComponents();
		for (int i = 0; c != null && i < c.length; i++) {
			if (c[i].isEnabled()) {
				this.saveenabledcomptb.add(c[i]);
			}
			c[i].setEnabled(false);
		}
	}

	/**
	 * Same contract as restoreEnabledCompTB(), and the window is also raised.
	 */
	public void restoreEnabledComp() {
		if (this.saveenabledcomp == null) {
			return;
		}
		for (Component comp : this.saveenabledcomp) {
			comp.setEnabled(true);
		}
		this.saveenabledcomp.removeAllElements();
		this.saveenabledcomp = null;
		getMyWindow().toFront();
	}

	public void saveEnabledComp(Container comps) {
		if (this.saveenabledcomp == null) {
			this.saveenabledcomp = new Vector<Component>();
		}
		Component c[] = comps.getComponents();
		for (int i = 0; c != null && i < c.length; i++) {
			if (c[i].isEnabled()) {
				this.saveenabledcomp.add(c[i]);
			}
			c[i].setEnabled(false);
		}
	}

	/**
	 * Returns the 0-based index of the screen device showing the window, or -1 when no device
	 * matches.
	 */
	private int getCurrentScreenDeviceNumber() {
		GraphicsDevice gd = this.component.getGraphicsConfiguration().getDevice();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gds[] = ge.getScreenDevices();
		int screen = -1;
		for (int i = 0; i < gds.length; i++) {
			if (gds[i].equals(gd)) {
				screen = i;
				break;
			}
		}
		return screen;
	}

	/**
	 * The index is 0-based while ScreenInfo numbers screens from 1, hence the +1. Returns null
	 * when screen info or that monitor's data is missing.
	 */
	private Rectangle getScreenInfoUsable(int screeninfoindex) {

		//Recupero l'area dello schermo dove si focalizza il component. 
		//Si utilizzano screeninfousable per adattare la finestra al di fuori di eventuali insets.
		Rectangle r = null;

		if (screeninfo != null) {
			Rectangle r1 = screeninfo.getPhysicalMonitorBounds(screeninfoindex + 1);
			Insets i = screeninfo.getInsetsMonitor(screeninfoindex + 1);
			if (r1 != null && i != null) {
				r = new Rectangle(
						(int) (r1.getX() + i.left),
						(int) (r1.getY() + i.top),
						(int) (r1.getWidth() - i.left - i.right),
						(int) (r1.getHeight() - i.top - i.bottom));
			}
		}
		return r;
	}

}
