/*
 * Buffers keyboard input while the display is marked inactive, replays it later, and tracks mouse
 * cursor position and button state. Every event passes through dispatchEvent: mouse events update
 * the cursor and button fields, and while inactive, key events are queued and swallowed and mouse
 * presses and single clicks are dropped. Once active again, repostBufEvents hands back one queued
 * key per call through the toolkit, while popKeyEvent loops until it has a key, taking queued keys
 * first and then reading the terminal through mycheckforkeystroke. One shared instance comes from
 * getInstance, and the queue list itself is the lock for all queue access.
 */
package com.veltera.gui.client.charva;

import charva.awt.Toolkit;
import charva.awt.Window;
import charva.awt.event.KeyEvent;
import charva.awt.event.MouseEvent;

import charvax.swing.JLabel;

import java.util.EventObject;
import java.util.LinkedList;

public class KeyboardBufferQueue {

    /**
     * KeyEvents captured while inactive, oldest first; every reader and writer synchronizes on
     * this list.
     */
    private LinkedList keyboardQueue = new LinkedList();

    /**
     * Starts true; when false, dispatchEvent diverts key events into the queue instead of
     * returning them.
     */
    private boolean isActive = true;

    /**
     * Set when a queued key event has ID 1 and cleared on every repostBufEvents call;
     * getInputStatus reports it.
     */
    private boolean inputStatus;

    /**
     * The three button flags are set on mouse ID 100 and cleared on ID 101, chosen by modifiers
     * value 1 (left), 2 (middle) or 3 (right).
     */
    private boolean rightButtonDown;

    private boolean leftButtonDown;

    private boolean middleButtonDown;

    private static volatile KeyboardBufferQueue instance = null;

    /**
     * Position of the last mouse event of any ID; both coordinates stay 0 until the first one
     * arrives.
     */
    private int lastCursorX;

    private int lastCursorY;

    private KeyboardBufferQueue() {
    }

    /**
     * Reads one key from the terminal; a return of -1 means no key was available.
     */
    private int myreadKey() {
        return Toolkit.getDefaultToolkit().readKey();
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public static synchronized KeyboardBufferQueue getInstance() {
        if (instance == null) {
            instance = new KeyboardBufferQueue();
        }
        return instance;
    }

    /**
     * Uses the instance monitor, not the queue lock that the other queue methods hold.
     */
    public synchronized boolean isEmpty() {
        return keyboardQueue.size() == 0;
    }

    /**
     * The window argument is not read; only the flag changes.
     */
    public void enable(BorderedFrame.MyWindow activewin) {
        isActive = true;
    }

    public synchronized void disable() {
        isActive = false;
    }

    /**
     * Returns the event to pass on, or null when it was consumed; for example, an inactive key
     * event is queued and null comes back, while active key events come back unchanged.
     */
    public EventObject dispatchEvent(EventObject event,
            BorderedFrame.MyWindow frame) {
        if (event instanceof MouseEvent) {
            MouseEvent mouseevent = (MouseEvent) event;
            lastCursorX = mouseevent.getX();
            lastCursorY = mouseevent.getY();
            // IDs 100 and 101 are handled as press and release; other IDs only update the cursor
            // position.
            switch (mouseevent.getID()) {
            case 100: {
                // button pressed
                int type = mouseevent.getModifiers();
                // Modifiers are matched by exact value, so any value other than 1, 2 or 3 changes
                // no flag.
                if (type == 1)
                    leftButtonDown = true;
                else
                    if (type == 2)
                        middleButtonDown = true;
                    else
                        if (type == 3)
                            rightButtonDown = true;
                break;
            }
            case 101: {
                // button released
                int type = mouseevent.getModifiers();
                if (type == 1)
                    leftButtonDown = false;
                else
                    if (type == 2)
                        middleButtonDown = false;
                    else
                        if (type == 3)
                            rightButtonDown = false;

                break;
            }
            }
            // While inactive, a press (100) and an ID 102 with click count 0 or 1 are dropped; a
            // release or a 102 with count 2 is still returned. When active, every mouse event
            // falls through to the final return.
            if (!isActive) {
                if (mouseevent.getID() == 100) {
                    return null;
                }
                if (mouseevent.getID() == 102
                        && mouseevent.getClickCount() <= 1) {
                    return null;
                }
                return event;
            }

        } else if (!isActive && event instanceof KeyEvent) {
            synchronized (keyboardQueue) {
                KeyEvent ev = (KeyEvent) event;
                // ID 1 marks that buffered input is waiting.
                if (ev.getID() == 1)
                    inputStatus = true;
                keyboardQueue.add(event);
                return null;
            }
        }
        return event;
    }

    /**
     * Replays at most one buffered key per call and clears inputStatus each time; the string
     * argument is not read. While still inactive with keys pending, it pauses 50 ms and returns
     * without taking anything, so callers poll it repeatedly.
     */
    public void repostBufEvents(String con) {
        synchronized (keyboardQueue) {
            inputStatus = false;
            if (!keyboardQueue.isEmpty()) {
                if (!isActive) {
                    try {
                        Thread t = Thread.currentThread();
                        // The pause holds the queue lock, so dispatchEvent's key path waits for it
                        // to end.
                        t.sleep(50);
                    } catch (InterruptedException ex) {}
                    return;
                }
                KeyEvent ev = null;
                Toolkit tkit = Toolkit.getDefaultToolkit();
                ev = (KeyEvent) keyboardQueue.getFirst();
                Window fr = tkit.getTopWindow();
                if (ev != null) {
                    // The key is removed even when no window has focus, so it is dropped rather
                    // than kept for a later call.
                    if (fr != null && fr.getCurrentFocus() != null)
                        tkit.fireKeystroke(ev.getKeyCode());
                    keyboardQueue.remove(0);
                }
            }
        }
    }

    /**
     * Shows the terminal caret while waiting and hides it afterwards; the loop holds the queue
     * lock until a key is found, taking the queued key first.
     */
    public KeyEvent popKeyEvent(RemoteDisplayWindow win) {
        KeyEvent keyevent = null;
        Toolkit tkit = Toolkit.getDefaultToolkit();

        if (win != null && win.getMainWindow() != null)
            win.getMainWindow().getCharTerminal().drawCaretOn();

        synchronized (keyboardQueue) {
            while (keyevent == null) {
                if (!keyboardQueue.isEmpty()) {
                    keyevent = (KeyEvent) keyboardQueue.getFirst();
                    if (keyevent != null)
                        keyboardQueue.remove(0);
                } else {
                    // Returns null when nothing was read or the code was 409, so the loop tries
                    // again.
                    keyevent = mycheckforkeystroke();
                }
            }
        }
        if (win != null && win.getMainWindow() != null)
            win.getMainWindow().getCharTerminal().drawCaretOff();
        return keyevent;
    }

    /**
     * Reads one raw key and wraps it in a KeyEvent: 13 or 10 become 343 and 8 becomes 263, so a
     * raw 10 yields key code 343. Returns null for -1 and for 409.
     */
    public KeyEvent mycheckforkeystroke() {
        KeyEvent keyevent = null;
        int firstchar = myreadKey();

        if (firstchar == -1) {
            return null;
        } else if (firstchar == 13 || firstchar == 10) {
            // Enter
            firstchar = 343;

        } else if (firstchar == 8) {
            // Backspace
            firstchar = 263;
        }

        int keycode = firstchar;
        // key code 409 produces no event
        if (firstchar != 409) {
            int type;
            // Action keys get 2 and other keys 1 as the second constructor argument; the source is
            // a new JLabel.
            if (Toolkit.isActionKey(firstchar))
                type = 2;
            else
                type = 1;
            keyevent = new KeyEvent(keycode, type, new JLabel());
        }

        return keyevent;
    }

    public int getLastCursorX() {
        return lastCursorX;
    }

    public int getLastCursorY() {
        return lastCursorY;
    }

    /**
     * Keys are not taken off the queue here, so a peek and a read give the same answer.
     */
    public boolean getInputStatus(boolean peek) {
        return inputStatus;
    }

    /**
     * Despite the name, this marks the queue inactive, so keys from now on are buffered and
     * counted by getInputStatus.
     */
    public synchronized void enableInputStatus() {
        isActive = false;
    }

    public boolean isLeftButtonDown() {
		return leftButtonDown;
	}

	public boolean isRightButtonDown() {
		return rightButtonDown;
	}

	public boolean isMiddleButtonDown() {
		return middleButtonDown;
	}

}
