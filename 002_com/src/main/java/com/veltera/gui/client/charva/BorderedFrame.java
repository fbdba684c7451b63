package com.veltera.gui.client.charva;

import charva.awt.Component;
import charva.awt.Container;
import charva.awt.Dimension;
import charva.awt.EventQueue;
import charva.awt.IllegalComponentStateException;
import charva.awt.Insets;
import charva.awt.Toolkit;
import charva.awt.Window;
import charva.awt.event.AWTEvent;
import charva.awt.event.WindowEvent;

import charvax.swing.JButton;
import charvax.swing.JDialog;
import charvax.swing.JFrame;
import charvax.swing.JMenuBar;

import com.veltera.gui.Constants;
import com.veltera.gui.client.Justification;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.EventObject;
import java.util.LinkedList;

/**
 * A character mode frame backed by a terminal, with its own thread that sends the queued 
 * events to the server.
 */
public class BorderedFrame implements Constants, Runnable {
	private Window component;

	private boolean isActive;
	
	private boolean isActiveAccept;
	
	private LinkedList fifo=new LinkedList();
	
	private int type;
	
	private Thread eventThread;
	
	RemoteDisplayWindow parentDW;

	private Terminal charTerminal;

	static class MyJFrame extends JFrame implements MyWindow {
		BorderedFrame parent;
		private boolean isDestroyed;
		private boolean suspended;
		KeyboardBufferQueue kbq;
		
		MyJFrame(BorderedFrame parent) {
			this.parent = parent;
			Container contentPane = getContentPane();
			contentPane.setLayout(null);
			contentPane.setSize(0,0);
			kbq = KeyboardBufferQueue.getInstance();
		}
		
		@Override
		public Component getCurrentFocus() {
			return getCurrentFocus(true);
		}
		
		@Override
		public Component getCurrentFocus(boolean report) {
			Component currentFocus = null;
			try {
				currentFocus = super.getCurrentFocus();
			} catch (IllegalComponentStateException excp) {
				if (report) {
					ISCharvaUtility.printExceptionToStderr("Window [" + this + "]"
							+ " has currentFocus = null", excp);
				}
			}
			return currentFocus;
		}
		
		public void run() {
			// type 2 runs the event loop in its own thread
			if (parent.type==2) {
				// For type 2 the loop runs on a new thread, so run returns at once; for other
				// types run blocks until the frame is destroyed or suspended.
				Thread t = new Thread() {
					@Override
					public void run() {
						runbody();
					}
				};
				t.start();
			}
			else
				runbody();
		}
		
		public void runbody() {
			EventQueue eq = _term.getSystemEventQueue();
			Component comp = null;
			AWTEvent sysEv = null;
			EventObject ev = null;
			try {
				isDestroyed = false;
				// The loop polls for keystrokes only while this frame is the top window; otherwise
				// it just drains the system event queue.
				while (!isDestroyed && !suspended) {
					Window tw = Toolkit.getDefaultToolkit().getTopWindow();
					if (tw != null && this == tw) {
						// Check first if a focus owner is present
						if ((comp = getCurrentFocus(false)) == null) {
							// If this is the case, sleep 100 milliseconds and after recheck
							// for a focus owner
							try {
								Thread.currentThread().sleep(100);
							} catch (InterruptedException ie) {}
						} else {
							// Buffered keystrokes are replayed before the terminal is read again,
							// which keeps their order.
							if (kbq.isEmpty()) {
								_term.checkForKeystroke();
							} else {
								kbq.repostBufEvents(this.getTitle());
							}
						}
					}
					while (!isDestroyed && !eq.queuesAreEmpty()) {
						sysEv = eq.getNextEvent();
						// Only events that the keyboard buffer returns are processed here; it may
						// hold back or consume the rest.
						if ((ev = kbq.dispatchEvent(sysEv, this)) != null) {
							processEvent((AWTEvent)ev);
						}
					}
					// Once suspended, this thread waits until resumeRunBody clears the flag and
					// notifies.
					synchronized (this) {
						while (suspended) {
							wait();
						}
					}
				}
			} catch (Exception e) {
				// Any exception in the event loop ends the whole process with exit status 1.
				ISCharvaUtility.printExceptionToStderr("BorderedFrame exit(1)", e);
				System.exit(1);
			}
		}

		@Override
		public void pack() {parent.pack();}

		@Override
		public void setVisible(boolean b) 
		{
			parent.setVisible(b);
		}

		@Override
		public void myPack() {super.pack();}

		@Override
		public void mySetVisible(boolean b) 
		{
			if (isVisible() != b) {
				super.setVisible(b);
			}
		}
		
		
		public void dispose() {
			// The flag is set before the close event is processed so that the run body loop stops
			// after its current pass.
			isDestroyed = true;
			processEvent(new WindowEvent(this, 3));
		}

		@Override
		public boolean isDestroyed() {
			return isDestroyed;
		}

		@Override
		public void suspendRunBody() {
			// The run body checks this flag between passes, so a pass already underway still
			// finishes.
			suspended = true;
		}

		@Override
		public void resumeRunBody() {
			// A destroyed frame is never resumed, and its run body is not woken.
			if (!isDestroyed) {
				synchronized (this) {
					suspended = false;
					notify();
				}
			}
		}
	}
	
	interface MyWindow {

		void myPack();

		void mySetVisible(boolean b);

		Container getContentPane();

		void setDefaultCloseOperation(int doNothingOnClose);

		void setTitle(String s);

		String getTitle();
		
		void setJMenuBar(JMenuBar parent);
		
		boolean isDestroyed();
		
		Component getCurrentFocus();
		
		Component getCurrentFocus(boolean report);

		void suspendRunBody();
		
		void resumeRunBody();
	}
	
	/**
	 * Frame constructor.
	 * @param	parent	the parent display window.
	 * @param	sharedPanel	another frame.
	 * @param	type	the frame type.
	 */
	public BorderedFrame(RemoteDisplayWindow parent, BorderedFrame sharedPanel, int type) {
		this.type = type;
		parentDW=parent; 
		
		// Only types 2, 3 and 6 get a window; for any other type component stays null, and the
		// methods that cast it will fail.
		switch (this.type) {
		case 2:
		case 3:
		case 6:
			component = new MyJFrame(this);
			break;
		}

		charTerminal = new Terminal(parentDW.getGuiFactory());	

		initialize(parent);
	}

	/**
	 * Method - isJFrame.
	 * @return boolean
	 */
	public boolean isJFrame() {
		return component instanceof JFrame;
	}

	/**
	 * Method - isJDialog.
	 * @return boolean
	 */
	public boolean isJDialog() {
		return component instanceof JDialog;
	}

	/**
	 * Method - getJFrame.
	 * @return JFrame, or null if the component is not a JFrame
	 */
	public JFrame getJFrame() {
		if (component instanceof JFrame)
			return (JFrame)component;
		return null;
	}

	/**
	 * Method - getJDialog.
	 * @return JDialog, or null if the component is not a JDialog
	 */
	public JDialog getJDialog() {
		if (component instanceof JDialog)
			return (JDialog)component;
		return null;
	}

	/**
	 * Method - getWindow.
	 * @return Window
	 */
	public Window getWindow() {
		return component;
	}

	/**
	 * Method - getMFWindow.
	 * @return MyJFrame
	 */
	public MyJFrame getMFWindow() {
		// Fails with a ClassCastException when component is not a MyJFrame.
		return (MyJFrame)component;
	}

	public void resumeRunBody() {
		if (component != null) {
			((MyJFrame)component).resumeRunBody();
		}
	}

	public void suspendRunBody() {
		if (component != null) {
			((MyJFrame)component).suspendRunBody();
		}
	}

	private void initialize(RemoteDisplayWindow parent) {
		// The sending thread is a daemon, so it does not keep the JVM alive after the other
		// threads end.
		eventThread=new Thread(this);
		eventThread.setDaemon(true);
		eventThread.setName("Picobol-"+eventThread.getName());
		eventThread.start();
	}

	/**
	 * Takes the queued events and sends them to the server.
	 */
    @Override
    public void run()
    {
        while(eventThread!=null)
        {
        	CobolEventCouple ev;
			synchronized(fifo) {
				// The loop guards against spurious wakeups; an interrupt is ignored and the wait
				// starts again.
				while (fifo.isEmpty()) {
					try {
						fifo.wait();
					} catch (InterruptedException e) {
					}
				}
				// push adds at the front and pushWithPriority at the back, so taking from the back
				// sends prioritized events first and plain events in the order they were pushed.
				ev=(CobolEventCouple)fifo.removeLast();
			}
			// A false result comes from the last-event marker or from an I/O failure; either way
			// this thread stops taking events and the keyboard buffer is enabled again.
			if (!ev.sendToServer()) {
				KeyboardBufferQueue.getInstance().enable(null);
				break;
			}
        }
    }

	/**
	 * Method - setActiveAccept.
	 * @param b
	 */
	public void setActiveAccept(boolean b) {
		isActiveAccept=b;
	}

	/**
	 * Method - isActiveAccept.
	 * @return boolean
	 */
	public boolean isActiveAccept() {
		return isActiveAccept;
	}
	
	/**
	 * Method - setActive.
	 * This method is used to set whether a window is up or down.
	 * @param b
	 */
	public void setActive(boolean b) {
		isActive=b;
	}

	/**
	 * Method - isActive.
	 * @return boolean
	 */
	public boolean isActive() {
		return isActive;
	}

	private void putNewLocalControlFocused(CobolEventCouple cec) {
		// Nothing is attached when there is no event, no parent window or no record accept.
		if ((cec != null) && (parentDW != null) 
			&& (cec.getRemoteRecordAccept() != null)) {
			// The new local focus owner and the old focus values are moved into the event and then
			// reset, so each focus change is reported with one event only.
			RemoteBaseGUIControl rbgc = parentDW.getNewLocalFocusOwner();
			if (rbgc != null) {
				cec.getRemoteRecordAccept().setNewControlFocused(rbgc.getServerId());
			}
			parentDW.resetNewLocalFocusOwner();
			
			cec.getRemoteRecordAccept()
				.setOldFocusValues(parentDW.getOldFocusValues());
			parentDW.resetOldFocusValues();
		}
	}
	
	/**
	 * Pushes an event in the internal queue.
	 *
	 * @param cec the CobolEventCouple to push.
	 */
	protected void push(CobolEventCouple cec) {
		push(cec, true);
	}

	/**
	 * Pushes an event in the internal queue so that it is sent first.
	 *
	 * @param cec the CobolEventCouple to push.
	 */
	protected void pushWithPriority(CobolEventCouple cec) {
		KeyboardBufferQueue kbq = KeyboardBufferQueue.getInstance();
		// The keyboard buffer is disabled and the run body suspended before queuing, so no
		// keystroke is handled locally while the event waits to be sent.
		kbq.disable();
		suspendRunBody();
		putNewLocalControlFocused(cec);
		synchronized(fifo) {
			// Added at the back, which run takes from first, so this event goes ahead of any
			// already queued.
			fifo.addLast(cec);
			fifo.notify();
		}
	}
	
	/**
	 * Pushes an event in the internal queue.
	 *
	 * @param cec the CobolEventCouple to push.
	 * @param suspendFirst if true then the runbody will be suspended.
	 */
	protected void push(CobolEventCouple cec, boolean suspendFirst) {
		// With suspendFirst false, the keyboard buffer and the run body are left as they are and
		// only the event is queued.
		if (suspendFirst) {
			KeyboardBufferQueue kbq = KeyboardBufferQueue.getInstance();
			kbq.disable();
			suspendRunBody();
		}
		putNewLocalControlFocused(cec);
		synchronized(fifo) {
			// Added at the front so that events are sent in the order they were pushed.
			fifo.addFirst(cec);
			fifo.notify();
		}
	}

	/**
	 * Method - setResizable.
	 * To satisfy the Swing interface.
	 * @param b
	 */
	public void setResizable(boolean b) {
	}
	
	/**
	 * Method - getContentPane.
	 * @return Container
	 */
	public Container getContentPane() {
		if (component != null) {
			return ((MyWindow)component).getContentPane();
		}
		return null;
	}

	/**
	 * Method - setInitD.
	 * @param w
	 * @param h
	 */
	public void setInitD(int w, int h) {
		pack();
	}

	/**
	 * Method - setInitD.
	 * Initializes the terminal.
	 * @param cols
	 * @param rows
	 * @param sx
	 * @param sy
	 * @param infs
	 */
	public void setInitD(int cols, int rows, float sx, float sy, LocalFontCmp infs){
		charTerminal.init(sx, sy, cols, rows);
		charTerminal.setBounds(0, 0, cols, rows);
		setInitD(cols, rows);
	}

	private void installListeners() {
	}
		
	/**
	 * Method - getPanel.
	 * @return Container
	 */
	public Container getPanel() {
		return getContentPane();
	}

	/**
	 * Method - setJMenuBar.
	 * @param bar
	 */
	public void setJMenuBar(JMenuBar bar) {
		((MyWindow)component).setJMenuBar(bar);
	}

	/**
	 * Method - setAutoResize.
	 * @param b
	 */
	public void setAutoResize(boolean b) {
	}
	
	private void addScrollbars() {
	}

	private void removeScrollbars() {
	}
	
	/**
	 * Method - pack.
	 * This method tells the window to size itself to fit the size & layout of its subcomponents.
	 */
	public void pack() {
		((MyWindow)component).myPack();
	}

	/**
	 * Method - setDefaultButton.
	 * @param b
	 */
	void setDefaultButton(JButton b) {
	}

	/**
	 * Method - setVisible.
	 * @param b
	 */
	public void setVisible(boolean b) {
	}

	/**
	 * Method - setVisibleSeparateThread.
	 */
	private void setVisibleSeparateThread() {
	}

	public void internalsetVisible(boolean b) {
		((MyWindow)component).mySetVisible(b);
	}

	/**
	 * Method - getBounds.
	 * @return Rectangle
	 */
	public Rectangle getBounds() {
		charva.awt.Rectangle rect = component.getBounds();
		// The Rectangle is built from top, left, bottom and right edges, not from x, y, width and
		// height.
		return new Rectangle(
				rect.getTop(),
				rect.getLeft(),
				rect.getBottom(),
				rect.getRight()
		);
	}

	/**
	 * Method - setEnabled.
	 * @param b
	 */
	public void setEnabled(boolean b) {
		component.setEnabled(b);
	}

	/**
	 * Method - isEnabled.
	 * @return boolean
	 */
	public boolean isEnabled() {
		return component.isEnabled();
	}

	/**
	 * Method - getFocusOwner.
	 * @return Component
	 */
	public Component getFocusOwner() {
		return null;
	}

	/**
	 * Method - setBackground.
	 * @param c
	 */
	public void setBackground(Color c) {
		charTerminal.setBackground(new charva.awt.Color(
				c.getRed(), c.getGreen(), c.getBlue()));
	}

	/**
	 * Method - setBackColor.
	 * @param c
	 */
	public void setBackColor(Color c) {
		charTerminal.setBackColor(new charva.awt.Color(
				c.getRed(), c.getGreen(), c.getBlue()));
	}

	/**
	 * Method - setForeground.
	 * @param c
	 */
	public void setForeground(Color c) {
		charTerminal.setForeground(new charva.awt.Color(
				c.getRed(), c.getGreen(), c.getBlue()));
	}
	
	public void box(int x, int y, int width, int height, Color back_color, int char_attrs, 
		Color frg_color, String[] labtext, int[] labpos, boolean has_input) {
		charva.awt.Color back = new charva.awt.Color(
				back_color.getRed(), back_color.getGreen(), back_color.getBlue());
		charva.awt.Color frg = new charva.awt.Color(
				frg_color.getRed(), frg_color.getGreen(), frg_color.getBlue());
		charTerminal.getTerminalModel().box(x, y, width, height, back, char_attrs, frg, labtext, 
				labpos, true, has_input, charTerminal.getGraphics());
	}

	public Rectangle display(int x, int y, String output, int ch_image, 
		Color forecolor, int ch_attrs, Color bkcolor, Justification justif) {
		Rectangle rect = null;
		charva.awt.Rectangle crect;
		charva.awt.Color fg = new charva.awt.Color(
				forecolor.getRed(), forecolor.getGreen(), forecolor.getBlue());
		charva.awt.Color bg = new charva.awt.Color(
				bkcolor.getRed(), bkcolor.getGreen(), bkcolor.getBlue());
		crect = charTerminal.display(x, y, output, ch_image, 
				fg, ch_attrs, bg, justif);
		rect = new Rectangle(crect.getTop(), crect.getLeft(), crect.getBottom(), crect.getRight());
		return rect;
	}	

	public Terminal getCharTerminal() {
		return charTerminal;
	}

	/**
	 * Method - erase.
	 *
	 * @param   eop		the erase option.
	 * @param   x		the start column/row.
	 * @param   y		the start column/row.
	 * @param   bkcolor		background color.
	 */
	public void erase(int eop, int x, int y, charva.awt.Color bkcolor) {
		TerminalModel model = charTerminal.getTerminalModel();
		// Option 1 clears from (x, y) to the bottom, option 2 clears to the end of that line, and
		// option 3 erases the whole model; any other value only repaints.
		switch (eop) {
			case 1:
				model.move(x, y);
				if (bkcolor != null) {
					model.setBackColor(bkcolor);
				}
				model.clrtobot();
				break;
			case 2:
				model.move(x, y);
				model.clrtoeol();
				break;
			case 3:
				if (bkcolor != null) {
					model.setBackground(bkcolor);
				}
				model.erase();
				break;
			default:
		}
		charTerminal.repaint();
	}

	public void scroll(int rowno, int top, int bottom) {
		TerminalModel model = charTerminal.getTerminalModel();
		// Only rowno is used to scroll; top and bottom have no effect.
		model.scroll(rowno);
		charTerminal.repaint();
	}
		
	/**
	 * Method - display.
	 * If the newline is set to TRUE, then after the string has been displayed a newline (cr + 
	 * lf) is put.
	 * @param output
	 * @param newline
	 */
	public Rectangle display(String output, boolean newline) {
		TerminalModel model = charTerminal.getTerminalModel();
		charva.awt.Rectangle rect = model.addstr(output.toCharArray());
		if (newline) {
			model.crlf();
		}
		return new Rectangle(rect.getTop(), rect.getLeft(), rect.getBottom(), rect.getRight());
	}

	/**
	 * Method - setModal.
	 * @param b
	 */
	public void setModal(boolean b) {
	}

	/**
	 * Method - isModal.
	 * @return boolean
	 */
	public boolean isModal() {
		return false;
	}

	/**
	 * Method - setTitle.
	 * @param ttl
	 */
	public void setTitle(String ttl) {
		((MyWindow)component).setTitle(ttl);
	}

	/**
	 * Method - setTitleBar.
	 * @param b
	 */
	public void setTitleBar(boolean b) {
	}

	/**
	 * Method - setLocation.
	 * @param x
	 * @param y
	 */
	public void setLocation(int x, int y) {
		component.setLocation(x,y);
	}

	/**
	 * Method - isResizable.
	 * @return boolean
	 */
	public boolean isResizable() {
		return false;
	}

	/**
	 * Method - getTitle.
	 * @return String
	 */
	public String getTitle() {
		return ((MyWindow)component).getTitle();
	}

	/**
	 * Method - getInsets.
	 * @return Insets
	 */
	public Insets getInsets() {
		return component.getInsets();
	}

	/**
	 * Method - getSize.
	 * @return Dimension
	 */	
	public Dimension getSize() {
		return component.getSize();
	}

    /**
     * Method - setState.
     *
     * @param state
     */
	public void setState(int state) {
	}
	
	/**
	 * Method - dispose.
	 * The window will be just destroyed.
	 */
	public void dispose() {
		// The frame is disposed before the terminal is ended; afterwards charTerminal is null, so
		// the methods that use it must not be called again.
		getMFWindow().dispose();
		charTerminal.end();
		charTerminal = null;
	}

}
