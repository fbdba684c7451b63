/*
 * Replaces the AWT system event queue with MyEventQueue so that, while the application is marked
 * inactive, key events are held in a list instead of being dispatched, and are later replayed,
 * retargeted or popped one press at a time. The static methods forward to the single queue
 * instance eq created in the static initializer. disable starts buffering and may schedule a busy
 * cursor after a delay; enable or setBufferOff stop buffering and restore the cursor, and enable
 * also replays the held keys to a component. The queue also tracks mouse position and buttons,
 * hides registered hints on navigation input, and shows a focus report on Alt+Pause.
 */
package com.veltera.gui.client;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.EventQueue;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.InvocationEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public class KeyboardBuffer {

    /**
     * Line separator used between entries of the Alt+Pause focus report; it falls back to "\n"
     * when the property is absent.
     */
    public static String eol = System.getProperty("line.separator","\n");
    /**
     * Timestamp format used in the activate and deactivate trace messages and in the focus report.
     */
    private static final java.text.SimpleDateFormat sdf 
      	= new java.text.SimpleDateFormat("yyyy-MM-dd - HH.mm.ss.SSSS");

    /**
     * Guards clinit so the configuration and the loggers are read only once.
     */
    private static boolean clinitialized;
    /**
     * When set from configuration, dispatchEvent drops every mouse event after hiding hints, so
     * nothing reaches the components or mouseListener.
     */
    private static boolean mouseDisabled;
    
    /**
     * True once clinit found a GUI logger; it enables the activate and deactivate trace messages.
     */
    public static boolean tracegui;
    
    /**
     * traceappend, traceval and tracelog are only shown in the Alt+Pause report.
     */
    private static boolean traceappend;
    private static int traceval;
    
    /**
     * Loggers fetched by clinit; they stay null until it runs, and guiLog is checked for null
     * before each use in this class.
     */
    public static Logger guiLog;
    public static Logger devLog;
    public static Logger problemLog;
  
    private static String tracelog;
    
    /**
     * Started by deactivate: it sleeps for the delay given to disable, then switches the saved
     * window to the busy cursor. activate interrupts it, and the interrupt ends the sleep without
     * changing the cursor, so a short inactive period never shows the wait cursor.
     */
    private static class WaitCursorThread extends Thread {
        public void run() {
            try {
                sleep(eq.delay);
                eq.setBusyCursor();
            } catch (InterruptedException ie) {
            }
        }
    }

    /**
     * activate compares the window's cursor to this instance by identity, so only a cursor set by
     * this class is restored.
     */
    private static final java.awt.Cursor BUSY_CURSOR = 
        new java.awt.Cursor(java.awt.Cursor.WAIT_CURSOR);

    /**
     * The single queue that all static methods forward to. If the push below throws, the error is
     * swallowed and eq stays null.
     */
    public static MyEventQueue eq;
    static {
        try {
            Toolkit.getDefaultToolkit().getSystemEventQueue().push(
                    eq = new MyEventQueue());
        } catch (Throwable e) {
        }
    }
    /**
     * Event queue that decides for each event whether to dispatch, buffer or drop it, based on
     * isActive. It owns the key buffer shared between the event dispatch thread and the callers of
     * popKeyEvent and getInputStatus. keyBuffer is its own lock for buffer access, and the cursor
     * state is guarded by the queue's monitor.
     */
    public static class MyEventQueue extends EventQueue {
		/**
		 * lastWindow and lastCursor are set together by saveCursor and cleared together by
		 * activate; while lastWindow is non-null, later saveCursor calls are ignored.
		 */
		private Cursor lastCursor;
        private Window lastWindow;
        /**
         * Milliseconds before the busy cursor appears; a value of 0 or less means no wait cursor
         * thread is started.
         */
        private int delay = 2000;
        private WaitCursorThread cursorThread;
        /**
         * Last mouse position in the coordinates of lastMouseEventSource, updated for each mouse
         * event unless mouse input is disabled.
         */
        private int lastCursorX;
        private int lastCursorY;
        private Component lastMouseEventSource;
        /**
         * Each flag is set by a press and cleared by a release of its button; activate resets all
         * three to false.
         */
        private boolean rightButtonDown;
        private boolean leftButtonDown;
        private boolean middleButtonDown;

        /**
         * Counter starting at 1: disable only deactivates at exactly 1, setBufferOff clears the
         * buffer and activates when it reaches 0, and setBufferOn raises it but never above 1.
         * Example: from 1, off gives 0 (buffer cleared, active), off again gives -1, and on twice
         * gives 1.
         */
        private int bufferOn = 1;
        /**
         * When false, key events are buffered and mouse presses and single clicks are dropped.
         */
        private boolean isActive = true;
        private  LinkedList<KeyEvent> keyBuffer = new LinkedList<KeyEvent>();
        /**
         * Set when a press of a key other than Alt, Control or Shift is buffered, and cleared
         * whenever buffered events are replayed; getInputStatus reports nothing while it is false.
         */
        private boolean inputStatus;
        /**
         * Multicaster chain built by AWTEventMulticaster; it is null when no listener is
         * registered.
         */
        private java.awt.event.MouseListener mouseListener;
        /**
         * Only turned on by the Alt+Pause handler and never turned off here; once on, every
         * dispatched event except the noisy kinds, and every buffered press, is logged.
         */
        private boolean isDebug;
        /**
         * -1 means unlimited; a positive value caps the buffer; 0 or any other negative value
         * buffers nothing.
         */
        private int sizebuffering=-1;
        /**
         * Last trace texts from activate and deactivate, kept for the Alt+Pause report and the
         * getters.
         */
        private String lastmsgactivate;
		private String lastmsgdeactivate;
		/**
		 * Component given to the latest enable, cleared by disable; held keys found on the next
		 * dispatched key event are replayed to it.
		 */
		private Component lastActivate;
        
        
        /**
         * notifyAll wakes any thread blocked in popKeyEvent so it can rescan the list.
         */
        private void addKeyEvent(KeyEvent e) {
            synchronized (keyBuffer) {
                keyBuffer.add(e);
                keyBuffer.notifyAll();
            }
        }
        
        /**
         * The list is cleared, not replaced, so a popKeyEvent waiting on it is still woken by the
         * next addKeyEvent.
         */
        private void resetBufEvents() {
        	synchronized (keyBuffer) {
                keyBuffer.clear();
            }
        	
        }

		/**
		 * With accept, answers whether a KEY_PRESSED is waiting, which may be a modifier press;
		 * without it, whether anything is buffered. Both answers are false while inputStatus is
		 * false, even if events remain, for example after repostBufEvents stopped early.
		 */
		boolean getInputStatus(boolean accept) {
            synchronized (keyBuffer) {
                if (inputStatus) {
                    if (accept) {
                        if (keyBuffer.size() > 0) {
                            ListIterator<KeyEvent> li = keyBuffer.listIterator();
                            while (li.hasNext()) {
                                KeyEvent ke = li.next();
                                if (ke.getID() == KeyEvent.KEY_PRESSED) {
                                    return true;
                                }
                            }
                        }
                        return false;
                    }
                    return keyBuffer.size() > 0;
                }
                return false;
            }
        }
        
        /**
         * Blocks until the buffer holds a KEY_PRESSED, then removes and returns the first one
         * together with the run of non-press events right after it that share its key code and
         * extended modifiers, such as its release. Events before that press stay in the list.
         * Interrupts are swallowed and the wait repeats, so this returns only once a press
         * arrives.
         */
        KeyEvent popKeyEvent() {
            while (true) {
                synchronized (keyBuffer) {
                    KeyEvent ret = null;
                    ListIterator<KeyEvent> li = keyBuffer.listIterator();
                    while (li.hasNext()) {
                        KeyEvent ke = li.next();
                        if (ke.getID() == KeyEvent.KEY_PRESSED) {
                            ret = ke;
                            li.remove();
                            // A KEY_TYPED event reports VK_UNDEFINED as its key code, so for a
                            // character key the run stops at the typed event, which stays queued.
                            while (li.hasNext()) {
                                KeyEvent ke2 = li.next();
                                if (ke2.getID() == KeyEvent.KEY_PRESSED || 
                                		ke2.getKeyCode() != ke.getKeyCode() ||
                                		ke2.getModifiersEx() != ke.getModifiersEx()) {
                                	break;
                                }
                                li.remove();
                            }
                            break;
                        }
                    }
                    if (ret != null) {
                        return ret;
                    }
                    try {
                        // wait releases the keyBuffer lock so addKeyEvent can append; after each
                        // wake-up the scan restarts from the head.
                        keyBuffer.wait();
                    } catch (InterruptedException e1) {
                    }
                }
            }
        }
        
        
        /**
         * Called from WaitCursorThread after its delay; does nothing if activate has already
         * cleared lastWindow.
         */
        private synchronized void setBusyCursor() {
            if (lastWindow != null)
                mySetCursor(lastWindow, BUSY_CURSOR);
        }
        /**
         * Only the first call after an activate records a window, so nested disables keep the
         * cursor from before the first one. With a null window only the delay changes.
         */
        private synchronized void saveCursor(Window w, int del) {
            if (lastWindow == null) {
                lastWindow = w;
                lastCursor = w != null ? w.getCursor() : null;
                delay = del;
            }
        }
        
        private void activate() {
        	activate(null);
        }
        /**
         * Stops a pending busy cursor, restores the saved cursor only if the window still shows
         * BUSY_CURSOR, and forgets the saved window so the next disable can record a new one. The
         * trace message is only built on a transition from inactive, and w is used only in that
         * message.
         */
        private void activate(Component w) {
        	synchronized (this) {
                if (lastWindow != null && lastCursor != null) {
                    if (cursorThread != null) {
                        cursorThread.interrupt();
                        cursorThread = null;
                    }
                    if (lastWindow.getCursor() == BUSY_CURSOR) {
                        mySetCursor(lastWindow, lastCursor);
                    }
                    lastWindow = null;
                    lastCursor = null;
                }
            }
        	if (tracegui) {
        		if (isActive==false) {
    	            lastmsgactivate= "MSG_ACTIVATE: Date " + sdf.format(new java.util.Date()) + " KeyboardBuffer: activate!!" + " [" + isActive + "] event buffered [" + keyBuffer.size() + "] bufferon [" + bufferOn+"] w ["+w+"]";
    	            lastmsgactivate=lastmsgactivate + getStackTrace();
    	            if (KeyboardFocusManager.getCurrentKeyboardFocusManager()!=null) {
    	            	lastmsgactivate=lastmsgactivate + "] focus owner ["+KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() +"]";
    	            }
    	            
    	            if (guiLog!=null) guiLog.info("LMA===>>"+ lastmsgactivate);
        		}
        	}
        	middleButtonDown = rightButtonDown = leftButtonDown = false;
        	isActive=true;
        }

        /**
         * Restarts the wait cursor timer when saveCursor has recorded a window; the busy cursor
         * appears only if no activate interrupts it within delay milliseconds.
         */
        private void deactivate() {
        	synchronized (this) {
                if (lastWindow != null) {
                    if (cursorThread != null) {
                        cursorThread.interrupt();
                        cursorThread = null;
                    }
                    if (delay > 0) {
                        cursorThread = new WaitCursorThread();
                        cursorThread.start();
                    }
                }
            }
        	if (tracegui) {
            if (isActive==true) {
            	lastmsgdeactivate= "MSG_DEACTIVATE: Date " + sdf.format(new java.util.Date()) + " sdfKeyboardBuffer: deactivate!!" + " [" + isActive + "] event buffered [" + keyBuffer.size() + "] bufferon [" + bufferOn+"] ";
            		lastmsgdeactivate=lastmsgdeactivate + getStackTrace();
                if (KeyboardFocusManager.getCurrentKeyboardFocusManager()!=null) {
                	lastmsgdeactivate=lastmsgdeactivate+ "] focus owner ["+KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() +"]";
                }
                if (guiLog!=null) guiLog.info("LMD===>>"+ lastmsgdeactivate);
            }
        	}
            // From here on dispatchEvent buffers key events.
            isActive = false;
    
        }
        private void repostBufEvents(Component w) {
			repostBufEvents(w, false);
        }
        /**
         * Replays buffered events and removes the ones it went through. With no target, the
         * original events are posted back to the queue. With a target, each KEY_PRESSED is copied
         * to w with a fresh timestamp counting up from now, and a later non-press is copied only
         * if its source matched an earlier press in this pass; the others are dropped. Example:
         * [press A on c1, typed A on c1, release B on c2] sends the first two to w at t and t+1
         * and drops the third.
         */
        private void repostBufEvents(Component w, boolean direct) {
            synchronized (keyBuffer) {
            	// Cleared before replaying, so getInputStatus reports no pending input even for
            	// events left in the list.
            	inputStatus = false;
                if (!keyBuffer.isEmpty()) {
                    int mez = 0;
                    Iterator<KeyEvent> it = keyBuffer.iterator();
                    if (w == null) {
                        while (it.hasNext() && isActive) {
                            postEvent(it.next());
                            mez++;
                        }
                    } else {
                        long num = System.currentTimeMillis();
                        // Sized to the buffer, so cpCose, which advances once per press, cannot
                        // run past the end.
                        Component[] cps = new Component[keyBuffer.size()];
                        int cpCose = -1;
                        // The loop stops if isActive turns false during the replay, leaving the
                        // rest queued.
                        while (it.hasNext() && isActive) {
                            KeyEvent ke = it.next();
                            boolean flag = false;
                            mez++;
                            if (ke.getID() != KeyEvent.KEY_PRESSED) {
                                Component cp = ke.getComponent();
                                for (int j = cpCose; j >= 0; j--) {
                                    if (cp == cps[j]) {
                                        flag = true;
                                        break;
                                    }
                                }
                            } else {
                                cpCose++;
                                cps[cpCose] = ke.getComponent();
                                flag = true;
                            }
                            if (flag) {
                                // The copy keeps the ID, legacy modifiers, key code and char, but
                                // not the original source or timestamp.
                                KeyEvent event = new KeyEvent(w, ke.getID(), num++, ke.getModifiers(), ke.getKeyCode(), ke.getKeyChar());
                                // direct dispatches synchronously on the current thread, so when
                                // called from dispatchEvent the replayed keys are handled before
                                // the key being dispatched; otherwise they are queued.
                                if (direct) {
                                	super.dispatchEvent(event);
                                } else {
                                	postEvent(event);
                                }
                            }
                        }
                    }
                    // mez counts every event examined, replayed or dropped; if the loop stopped
                    // early, only that many are removed from the head.
                    if (mez == keyBuffer.size()) {
                        keyBuffer.clear();
                    } else {
                        for (int i = 0; i < mez; i++) {
                            keyBuffer.remove();
                        }
                    }
                }
            }
        }
        /**
         * Caps the counter at 1, the value at which disable deactivates.
         */
        public void setBufferOn() {
            if (bufferOn < 1)
                bufferOn++;
        }
        
        /**
         * At 0, held keys are discarded rather than replayed, and the queue becomes active with
         * the cursor restored.
         */
        public synchronized void setBufferOff() {
            bufferOn--;
            if (bufferOn == 0) {
            	resetBufEvents();
            	activate();
            }
        }

        /**
         * Activation happens at once, so new keys are dispatched normally. Held keys are replayed
         * to w by a separate thread after 100 ms through postEvent, which queues them behind
         * events already posted. If another key is dispatched first, dispatchEvent replays them
         * directly to w.
         */
        public void enable(final Component w) {
        	lastActivate = w;
        	activate(w);
        	new Thread() {
                public void run() {
                	try {
                		sleep(100);
                	} catch (InterruptedException ie) {
                	}
                	repostBufEvents(w);
				}
            }.start();
        }

        public synchronized boolean isEnabled() {
            return isActive;
        }
        
        public synchronized boolean isDebugEnabled() {
            return isDebug;
        }
        /**
         * Only deactivates when bufferOn is exactly 1; after setBufferOff has lowered the counter,
         * disable only clears lastActivate.
         */
        public synchronized void disable() {
			lastActivate  = null;
				if (bufferOn == 1) {
					deactivate();
				}
        }
        
        
        
      
        /**
         * Every event in the application passes through here on the event dispatch thread. Mouse
         * events are handled first regardless of state, then Alt+Pause presses, then the active
         * and inactive paths.
         */
        public void dispatchEvent(AWTEvent event) {
            if (event instanceof MouseEvent) {
            	// Hints hide before the mouseDisabled check, so they close even when mouse input
            	// is ignored.
            	hideActiveHints((MouseEvent) event);
            	if (mouseDisabled) {
                    return;
                }
                MouseEvent e = (MouseEvent) event;

                lastCursorX = e.getX();
                lastCursorY = e.getY();
                lastMouseEventSource = e.getComponent();

                switch (e.getID()) {
                case MouseEvent.MOUSE_PRESSED:
                    // If the modifiers hold several button masks, only the first flag is changed,
                    // in left, middle, right order.
                    int m = e.getModifiers();
                    if ((m & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
                        leftButtonDown = true;
                    } else if ((m & InputEvent.BUTTON2_MASK) == InputEvent.BUTTON2_MASK) {
                        middleButtonDown = true;
                    } else if ((m & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
                        rightButtonDown = true;
                    }
                    break;
                case MouseEvent.MOUSE_RELEASED:
                    m = e.getModifiers();
                    if ((m & InputEvent.BUTTON1_MASK) == InputEvent.BUTTON1_MASK) {
                        leftButtonDown = false;
                    } else if ((m & InputEvent.BUTTON2_MASK) == InputEvent.BUTTON2_MASK) {
                        middleButtonDown = false;
                    } else if ((m & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) {
                        rightButtonDown = false;
                    }
                    break;
                }
                // while inactive, presses and single clicks are swallowed
                if ((!isActive) && (
                		(e.getID() == e.MOUSE_PRESSED) || 
                		((e.getID() == e.MOUSE_CLICKED) && 
                		(e.getClickCount() <= 1)))) 
                			return;
                // Listeners registered through addMouseListener receive the event before the
                // component does, and only for the five listed IDs; motion and wheel events reach
                // only the component.
                if (mouseListener != null) {
                    switch (e.getID()) {
                    case MouseEvent.MOUSE_PRESSED:
                        mouseListener.mousePressed(e);
                        break;
                    case MouseEvent.MOUSE_RELEASED:
                        mouseListener.mouseReleased(e);
                        break;
                    case MouseEvent.MOUSE_CLICKED:
                        mouseListener.mouseClicked(e);
                        break;
                    case MouseEvent.MOUSE_EXITED:
                        mouseListener.mouseExited(e);
                        break;
                    case MouseEvent.MOUSE_ENTERED:
                        mouseListener.mouseEntered(e);
                        break;
                    }
                }
                super.dispatchEvent(event);
            } else if (event instanceof KeyEvent && ((KeyEvent) event).getKeyCode() == KeyEvent.VK_PAUSE && event.getID() == KeyEvent.KEY_PRESSED && ((KeyEvent)event).isAltDown()) {
            	// The Alt+Pause press never reaches super here. altPauseDebugFocus dispatches it
            	// itself only when a Terminal owns the focus, and this check runs whether or not
            	// the queue is active.
            	this.altPauseDebugFocus(event);
            } else if (isActive) {
                // Move, enter, exit and invocation events are left out of the debug log.
                if (isDebug && guiLog!=null) {
                    boolean trace = true;
                    switch (event.getID()) {
                    case ComponentEvent.COMPONENT_MOVED:
                    case MouseEvent.MOUSE_ENTERED:
                    case MouseEvent.MOUSE_EXITED:
                    case InvocationEvent.INVOCATION_DEFAULT:
                        trace = false;
                        break;
                    }
                    if(trace){
                    	guiLog.info("KeyboardBuffer: dispatchEvent ["
                    			+ event.toString() + "]");
                    }
                }
                if (event instanceof KeyEvent) { 
                    KeyEvent e = (KeyEvent) event;
                    hideActiveHints(e);
                    // When lastActivate is set, keys held from an inactive period are dispatched
                    // synchronously to it before this key; with no target they are posted back to
                    // the queue instead.
                    synchronized (keyBuffer) {
                        if (!keyBuffer.isEmpty()) {
                            repostBufEvents(lastActivate, true);
                        }
                    }
                    // isActive is read again because the replay ran handlers that may have called
                    // disable; in that case the key is buffered instead.
                    if (isActive) {
                        super.dispatchEvent(event);
                    } else {
                        addtobuffer(e);
                    }
                } else {
                    super.dispatchEvent(event);
                }
            } else if (event instanceof KeyEvent) {
            	// Inactive: key events are held, while other events, apart from the mouse presses
            	// and clicks dropped above, go through normally.
            	KeyEvent e = (KeyEvent) event;
                hideActiveHints(e);
                addtobuffer(e);
            } else {
            	super.dispatchEvent(event);
            }
        }

        /**
         * Example with a limit of 2: the list accepts entries while its size is 0, 1 or 2, so it
         * can hold 3, and a fourth key is dropped.
         */
        private void addtobuffer(KeyEvent e) {
            synchronized (keyBuffer) {
                // Modifier presses alone do not count as pending input for getInputStatus.
                if (e.getID() == KeyEvent.KEY_PRESSED && e.getKeyCode() != KeyEvent.VK_ALT && e.getKeyCode() != KeyEvent.VK_CONTROL && e.getKeyCode() != KeyEvent.VK_SHIFT) {
                    inputStatus = true;
                }
                String s = "";
                if (sizebuffering == -1 || (sizebuffering > 0 && keyBuffer.size() <= sizebuffering)) {
                	addKeyEvent(e);
                	s = " buffered ["+keyBuffer.size()+"] ";
                } else {
                	s = " NOT buffered buffer size ["+keyBuffer.size()+"] >= sizebuffering ["+sizebuffering+"] ";
                }
                if (isDebug && guiLog!=null) {
                	if (e.getID() == KeyEvent.KEY_PRESSED) {
	                	String mes = "KeyboardBuffer: buffered ["+e+"] isActive ["+isActive+"]" + s;
	                	if (KeyboardFocusManager.getCurrentKeyboardFocusManager()!=null) {
	                		mes=mes+ "] focus owner ["+KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() +"]";
	                	}
	                    guiLog.info(mes);
                	}
                }
            }
        }
        /**
         * Public so the static helpers can queue events; events posted here come back through
         * dispatchEvent.
         */
        public void postEvent(AWTEvent event) {
        	super.postEvent(event);
        }

        public void addMouseListener(MouseListener ml) {
            mouseListener = AWTEventMulticaster.add(mouseListener, ml);
        }

        public void removeMouseListener(MouseListener ml) {
            mouseListener = AWTEventMulticaster.remove(mouseListener, ml);
        }

		/**
		 * Takes effect on the next buffered key; events already held are kept.
		 */
		public void setKeyboardBuffering(int size) {
			sizebuffering=size;
		}
		
        /**
         * Collects the focus state, logs it, and shows it in a modal dialog built through
         * reflection. isActive and isDebug are forced on first, which lets key and mouse presses
         * reach the dialog. After the dialog closes, the buffer is emptied and the queue is left
         * active, whatever its earlier state.
         */
        private void altPauseDebugFocus(AWTEvent event) { 
    		Component fo = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    		Component pfo = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    		Container cfcr = KeyboardFocusManager.getCurrentKeyboardFocusManager().getCurrentFocusCycleRoot();
    		Window fw = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
    		Window ww =  KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();  
            // A Terminal focus owner also receives the Alt+Pause key itself.
            if (fo != null && fo instanceof Terminal) {
        		super.dispatchEvent(event);
            }
            boolean saveIsActive =isActive;
    		isActive = true;
    		isDebug = true;
			String string_to_log = "" +
				"==>>ALT_PAUSE PRESSED:Date " + sdf.format(new java.util.Date()) +
				"] tracegui [" + tracegui+
				"] traceval [" + traceval+
				"] tracelog [" + tracelog+
				"] append [" + traceappend  +
				"] isActive [" + saveIsActive + 
				"] buffered [" + keyBuffer.size()+
				"] lastmsgDEACTIVATE [" + lastmsgdeactivate +"]" + eol + 
				" lastmsgACTIVATE [" + lastmsgactivate +"]" + eol + 
				"==> focus owner: [" + fo + "]" + eol + 
				"==> permanent focus owner: [" + pfo + "]" + eol + 
				"==> focused window: [" + fw + "]" + eol + 
				"==> active window: [" + ww + "]" + eol + 
				"==> current focus cycle root: [" + cfcr + "]" + eol + "";
				if (guiLog!=null) {
					guiLog.info(string_to_log);
				    if (KeyboardFocusManager.getCurrentKeyboardFocusManager()!=null) {
				    	guiLog.info("KeyboardBuffer: isActive ["+saveIsActive+"] event buffered ["+keyBuffer.size()+"]" + 
				    	" e.source [" + event.getSource() + "] focus owner(JButton OK) ["+KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() +"]");
				    }
				}
			String stack = "<html><body><p style='width:600px;'>" +
			"ALT_PAUSE PRESSED:<br>" +
			"tracegui [" + tracegui+
			"]<br>traceval [" + traceval+
			"]<br>tracelog [" + tracelog+
			"]<br>append [" + traceappend  +
			"]<br>" +
			"KeyboardBuffer: isActive ["+saveIsActive+"] buffered ["+keyBuffer.size()+"]"+
			"<br>lastmsgdeactivate ["+lastmsgdeactivate+ "]" +  				
			"<br>lastmsgactivate [" + lastmsgactivate +"]" + 
			"<br>focus owner:<br>[" + fo + "]" + 
			"<br>permanent focus owner:<br>[" + pfo + "]" + 
			"<br>focused window:<br>[" + fw + "]" + 
			"<br>active window:<br>[" + ww + "]" + 
			"<br>current focus cycle root:<br>[" + cfcr + "]";
			try {
			// Walks up from the focus owner, listing each parent that is a Window or a
			// PicobolWidget; fo ends as null.
			while (fo != null) {
				if (fo.getParent()!=null) {
					if (fo.getParent() instanceof Window || fo.getParent() instanceof PicobolWidget) {
						stack = stack + "<br>Parent:<br>" + fo.getParent() ;
						string_to_log = string_to_log + "====> Parent:" + fo.getParent() + ""  + eol +  "" ;
					} 
				}
				fo = fo.getParent();
			}
			stack = stack +"</p></body></html>";

				// The text area, scroll pane and popup helper are all built reflectively; any
				// failure in this block is swallowed, so the dialog may not appear at all.
				Object scrollPane = null;
				Object ta = Factory.invoke("javax.swing.JTextArea", "new", null);
				if (ta != null) {
					Class<?> claz = ta.getClass();
					java.lang.reflect.Method use = (claz.getMethod("setRows", new Class[]{int.class}));
					if (use != null) use.invoke(ta, new Object[]{new Integer(35)});
					use = (claz.getMethod("setColumns", new Class[]{int.class}));
					if (use != null) use.invoke(ta, new Object[]{new Integer(55)});
					use = (claz.getMethod("setEditable", new Class[]{boolean.class}));
					if (use != null) use.invoke(ta, new Object[]{Boolean.FALSE});
					use = (claz.getMethod("setText", new Class[]{String.class}));
					if (use != null) use.invoke(ta, new Object[]{string_to_log });
					claz = Class.forName("javax.swing.JScrollPane");
					if (claz!=null) {
						java.lang.reflect.Constructor<?> constr = (claz.getConstructor(new Class[]{java.awt.Component.class}));
						if (constr!= null) {
							constr.setAccessible(true);
							scrollPane = constr.newInstance(new Object[] {ta});
						}
					}
				}
				// Without a scroll pane, the HTML version is shown as the message instead.
				if (scrollPane!=null) {
					if (ta != null) {
						Class<?> claz = Class.forName("com.veltera.gui.client.swing.GetPopupMenuImpl");
						if (claz !=null) {
							java.lang.reflect.Constructor<?> constr = (claz.getConstructor(new Class[] {Object.class}));
							if (constr!= null) {
								constr.setAccessible(true);
								constr.newInstance(new Object[] {ta});
							}
						}
					}
					Class.forName("javax.swing.JOptionPane").getMethod("showMessageDialog", new Class[] {java.awt.Component.class, Object.class}).invoke(null, new Object[] {null, scrollPane});
				} else {
					Class.forName("javax.swing.JOptionPane").getMethod("showMessageDialog", new Class[] {java.awt.Component.class, Object.class}).invoke(null, new Object[] {null, stack});
				}
			} catch (Throwable e) {
			}
			// Held keys are dropped rather than replayed.
			keyBuffer.clear();
    		isActive = true;
        }
        public String getlastmsgactivate() {
        	return this.lastmsgactivate;
        }
        public String getlastmsgdeactivate() {
        	return this.lastmsgdeactivate;
        }
        
    }

    /**
     * Until this runs, the loggers are null and the tracing and mouse-disabled flags are false;
     * repeat calls do nothing.
     */
    public static void clinit() {
        if (!clinitialized) {
			mouseDisabled =(Config.getBooleanProperty("veltera.gui.mouse_disabled", false)); 
			traceval = LoggerFactory.getTraceLevel();
			traceappend = Config.getBooleanProperty("veltera.logfile.append",false);
            guiLog = LoggerFactory.get(LoggerFactory.TR_GUI);
			devLog = LoggerFactory.get(LoggerFactory.TR_DEVELOPERS);
			problemLog = LoggerFactory.get(LoggerFactory.TR_TC_PROBLEMS);
			tracelog = LoggerFactory.getLogFile();
			tracegui = guiLog != null;

			clinitialized = true;
        }
    }

    /**
     * Non-blocking check; popKeyEvent is the blocking counterpart.
     */
    public static boolean getInputStatus(boolean accept) {
        return eq.getInputStatus(accept);
    }

    /**
     * Blocks the calling thread until a press is buffered. On the event dispatch thread, the wait
     * would stop dispatchEvent, the path that buffers keys apart from addKeyEvent.
     */
    public static KeyEvent popKeyEvent() {
        return eq.popKeyEvent();
    }
    public static void setBufferOn() {
        eq.setBufferOn();
    }
    public static void setBufferOff() {
        eq.setBufferOff();
    }
    /**
     * Sets the queue inactive directly, bypassing bufferOn, saveCursor and the wait cursor thread,
     * so held keys start to collect.
     */
    public static void enableInputStatus() {
    	eq.isActive = false;
    }

    public static void enable(final Component w) {
        eq.enable(w);
    }

    public static boolean isEnabled() {
        return eq.isEnabled();
    }
    
    public static boolean isDebugEnabled() {
        return eq.isDebugEnabled();
    }


    /**
     * The cursor change is queued with invokeLater, while the recursion over owned windows runs
     * immediately, so the whole tree of owned windows gets the same cursor. VelteraWindow supplies
     * its own list of owned windows.
     */
    private static void mySetCursor(final Window win, final Cursor c) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                win.setCursor(c);
            }
        });
        Window[] owned = null;
        if (win instanceof VelteraWindow) {
            owned = ((VelteraWindow) win).getOwnedMyWindows();
        } else {
            owned = win.getOwnedWindows();
        }
        for (int i = 0; i < owned.length; i++) {
            mySetCursor(owned[i], c);
        }

    }

    /**
     * saveCursor must run before disable so that deactivate sees the window and can start the busy
     * cursor timer.
     */
    public static void disable(java.awt.Window w, int del) {
        eq.saveCursor(w, del);
        eq.disable();
    }

    /**
     * These getters read the queue's fields without synchronization; dispatchEvent updates them on
     * the event dispatch thread.
     */
    public static int getLastCursorX() {
        return eq.lastCursorX;
    }

    public static int getLastCursorY() {
        return eq.lastCursorY;
    }

    public static Component getLastMouseEventSource() {
        return eq.lastMouseEventSource;
    }

    public static boolean isLeftButtonDown() {
        return eq.leftButtonDown;
    }

    public static boolean isRightButtonDown() {
        return eq.rightButtonDown;
    }

    public static boolean isMiddleButtonDown() {
        return eq.middleButtonDown;
    }

    public static void addMouseListener(MouseListener ml) {
        eq.addMouseListener(ml);
    }

    public static void removeMouseListener(MouseListener ml) {
        eq.removeMouseListener(ml);
    }

    /**
     * Each char becomes a KEY_TYPED event with key code VK_UNDEFINED and no modifiers, posted
     * through the queue, so it is buffered like typed input while inactive. Because these are not
     * presses, popKeyEvent never returns them and getInputStatus(true) ignores them.
     */
    public static void insertString(Component w, String toPost) {
        char[] keys = toPost.toCharArray();
        for (int i = 0; i < keys.length; i++) {
            long num = System.currentTimeMillis();
            eq.postEvent(new java.awt.event.KeyEvent(w, KeyEvent.KEY_TYPED, num, 0, 0, keys[i]));
        }
    }

    public static void postControlEvent(AWTEvent event) {
        eq.postEvent(event);
    }
    
	public static void setKeyboardBuffering(int size) {
		eq.setKeyboardBuffering(size);
	}
	
	/**
	 * The trace starts with this method's own frame; it records which caller triggered activate or
	 * deactivate.
	 */
	public static String getStackTrace() {
    	StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        new Exception().printStackTrace(printWriter);
        return writer.toString();    		
	}
    
	public static void altPauseDebugFocus(AWTEvent event) {
		eq.altPauseDebugFocus(event);
	}
	
	/**
	 * Appends directly, bypassing the size limit and inputStatus, and wakes popKeyEvent.
	 */
	public static void addKeyEvent(KeyEvent e) {
		eq.addKeyEvent(e);
	}
	
    /**
     * Registered hints are hidden and dropped together by the next qualifying key or mouse event.
     */
    public static void addActiveHint(Hint h) {
    	synchronized (activeHints) {
			activeHints.add(h);
		}
    }
    
    public static void removeActiveHint(Hint h) {
    	synchronized (activeHints) {
			activeHints.remove(h);
		}
    }
    
    /**
     * Any mouse event except a release, including moves, hides the hints.
     */
    private static void hideActiveHints(MouseEvent e) {
    	if (e.getID() != MouseEvent.MOUSE_RELEASED) {
    		hideActiveHints();
    	}
    }
    
    /**
     * Only presses of navigation keys, Tab, Enter, Escape and function keys hide the hints; plain
     * typing leaves them shown.
     */
    private static void hideActiveHints(KeyEvent e) {
    	if (e.getID() == KeyEvent.KEY_PRESSED) {
    		switch (e.getKeyCode()) {
    		case KeyEvent.VK_PAGE_DOWN:
    		case KeyEvent.VK_PAGE_UP: 
    		case KeyEvent.VK_HOME: 
    		case KeyEvent.VK_END:
    		case KeyEvent.VK_ESCAPE:
    		case KeyEvent.VK_TAB:
    		case KeyEvent.VK_ENTER:
			case KeyEvent.VK_F1:
			case KeyEvent.VK_F2:
			case KeyEvent.VK_F3:
			case KeyEvent.VK_F4:
			case KeyEvent.VK_F5:
			case KeyEvent.VK_F6:
			case KeyEvent.VK_F7:
			case KeyEvent.VK_F8:
			case KeyEvent.VK_F9:
			case KeyEvent.VK_F10:
			case KeyEvent.VK_F11:
			case KeyEvent.VK_F12:
			case KeyEvent.VK_F13:
			case KeyEvent.VK_F14:
			case KeyEvent.VK_F15:
			case KeyEvent.VK_F16:
			case KeyEvent.VK_F17:
			case KeyEvent.VK_F18:
			case KeyEvent.VK_F19:
			case KeyEvent.VK_F20:
			case KeyEvent.VK_F21:
			case KeyEvent.VK_F22:
			case KeyEvent.VK_F23:
			case KeyEvent.VK_F24:
			case KeyEvent.VK_RIGHT:
			case KeyEvent.VK_LEFT:
			case KeyEvent.VK_DOWN:
			case KeyEvent.VK_UP:
    			hideActiveHints();
    			break;
    		default: break;
    		}
    	}
    }
    
    /**
     * Each hint is removed before hide is called, while the list lock is held.
     */
    private static void hideActiveHints() {
    	synchronized (activeHints) {
    		while (!activeHints.isEmpty()) {
    			activeHints.remove(0).hide();
    		}
    	}
    } 
public static String getlastmsgactivate() {
	return eq.getlastmsgactivate();
}
public static String getlastmsgdeactivate() {
	return eq.getlastmsgdeactivate();
}

	/**
	 * Every access to this list synchronizes on the list itself.
	 */
	private static final ArrayList<Hint> activeHints = new ArrayList<Hint>();

}
