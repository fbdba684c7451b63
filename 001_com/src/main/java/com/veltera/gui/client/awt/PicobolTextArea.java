/*
 * Wraps an AWT text area for an owning entry field: it filters keystrokes against the owner's
 * length, line and Tab/Enter settings, applies upper or lower case, and sends accepted events to
 * the nearest enclosing BorderedFrame.MyWindow, or handles them itself when there is none.
 * processEvent runs intProcessEvent, which calls check, and then forwards the event.
 * asyncProcessEvent is the second path: it applies events to the text area directly, and passes
 * key events only while active accept is set. lastKeyCode, recorded on KEY_PRESSED, is read by the
 * KEY_TYPED event that follows.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.TextArea;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

public class PicobolTextArea
        extends TextArea
        implements PicobolWidget {
    public final String rcsid = "$Id: PicobolTextArea.java 13950 2012-05-30 09:11:00Z marco_319 $";
    private boolean activated;
    private boolean selfAct;
    BorderedFrame.MyWindow grandParent;
    private RemoteEntryField owner;
    private int lastKeyCode;

    public PicobolTextArea(RemoteEntryField ref, String text, int rows, int columns, int scrollbars) {
        super(text, rows, columns, scrollbars);
        this.owner = ref;
    }

    /**
     * Walks up the parent chain and caches the first MyWindow found; if there is none the field
     * stays null and the walk is repeated on the next call.
     */
    private BorderedFrame.MyWindow getGrandParent() {
        if (grandParent == null) {
            Container p;

            for (p = this.getParent(); !(p instanceof BorderedFrame.MyWindow) && p != null; p = p.getParent());
            grandParent = (BorderedFrame.MyWindow) p;
        }

        return grandParent;
    }

    /**
     * Non-key events always go through; key events go through only while active accept is on. Tab
     * without Shift, or Enter, is sent to the owner's keyPressed when the owner's useTab or
     * useReturn flag says the text area should not take it.
     */
    public void asyncProcessEvent(AWTEvent e) {
        if ( getActiveAccept()
                || (e.getID() != KeyEvent.KEY_PRESSED
                && e.getID() != KeyEvent.KEY_RELEASED
                && e.getID() != KeyEvent.KEY_TYPED)) {

            char c = '\0';
            if (e instanceof KeyEvent) {
                KeyEvent ke = (KeyEvent) e;
                if ((c = ke.getKeyChar()) == KeyEvent.VK_TAB && !ke.isShiftDown() && !owner.useTab
                        || c == KeyEvent.VK_ENTER && !owner.useReturn) {
                    // tab/enter not handled by the text area are forwarded to the owner
                    if (owner != null) {
                        owner.keyPressed((KeyEvent) e);
                    }
                    return;
                }
            }

            // Calling TextArea's processEvent skips this class's override, so the event is not
            // routed back to the window again.
            super.processEvent(e);
        }
    }

    private boolean hasSelection() {
        return getSelectionStart() != getSelectionEnd();
    }

    /**
     * Counts newline characters and adds one, so "" gives 1 and "a\nb\n" gives 3.
     */
    private int getLineCount() {
        int lineCount = 0;
        String text = getText();
        int len = text.length();
        int offset = 0;
        int end = 0;

        while (offset <= len) {
            end = text.indexOf('\n', offset);
            if (end < 0) {
                break;
            }
            ++lineCount;
            offset = end + 1;
        }
        return lineCount + 1;
    }

    /**
     * Returns false to reject the keystroke, testing in this order: Delete, Backspace and
     * undefined characters always pass; an unused Tab or Enter is consumed but passes; any
     * selection passes because typing replaces it; then the maxText limit (0 or less means none)
     * and the maxLines limit (0 means none) are applied.
     */
    public boolean check(String oldText, KeyEvent e) {
        int len;
        char c = e.getKeyChar();

        if (e.getKeyCode() == KeyEvent.VK_DELETE ||
                e.getKeyCode() == KeyEvent.VK_BACK_SPACE ||
                c == KeyEvent.CHAR_UNDEFINED) {
            return true;
        }
        if (c == KeyEvent.VK_TAB && !owner.useTab
                || c == KeyEvent.VK_ENTER && !owner.useReturn) {
            e.consume();
            return true;
        }
        if (hasSelection()) {
            return true;
        }
        len = oldText.length();
        if ((owner.maxText > 0 && len >= owner.maxText)) {
            return false;
        }

        if (owner.maxLines == 0) {
            return true;
        }

        int nLines = getLineCount();
        // With maxLines 3, text of three lines still accepts 'x' but rejects a newline; with four
        // lines every key is rejected.
        if (nLines >= owner.maxLines && (nLines != owner.maxLines || c == '\n')) {
            return false;
        }
        return true;
    }

    /**
     * Events rejected by intProcessEvent are dropped here.
     */
    protected void processEvent(AWTEvent e) {
        if (intProcessEvent(e)) {
            if (getGrandParent() == null) {
                super.processEvent(e);
            } else {
                grandParent.processEvent(e);
            }
        }
    }

    /**
     * Key events that fail check are consumed and stopped; upper takes precedence over lower.
     * KEY_RELEASED and other unlisted IDs pass only while active accept is on.
     */
    private boolean intProcessEvent(AWTEvent e) {
        if (e instanceof KeyEvent) {
            KeyEvent ke = (KeyEvent) e;
            if (!check(getText(), ke)) {
                ke.consume();
                return false;
            }
            if (owner.upper) {
                ke.setKeyChar(Character.toUpperCase(ke.getKeyChar()));
            } else if (owner.lower) {
                ke.setKeyChar(Character.toLowerCase(ke.getKeyChar()));
            }

        }
        switch (e.getID()) {
            case KeyEvent.KEY_TYPED:
                // KEY_TYPED events carry VK_UNDEFINED as their key code, so the code saved from
                // the preceding KEY_PRESSED is passed instead.
                owner.getGuiFactory().getRemoteVirtualKeyboard().mapKey((KeyEvent) e, lastKeyCode);
                return true;
            case KeyEvent.KEY_PRESSED:
                lastKeyCode = ((KeyEvent) e).getKeyCode();
                return true;
            case MouseEvent.MOUSE_CLICKED:
            case MouseEvent.MOUSE_PRESSED:
            case FocusEvent.FOCUS_GAINED:
            case FocusEvent.FOCUS_LOST:
                return true;
            default:
                return activated;
        }
    }

    public void setActiveAccept(boolean b) {
        activated = b;
    }

    public boolean getActiveAccept() {
        return activated;
    }

    public void setSelfAct(boolean b) {
        selfAct = b;
    }

    public boolean getSelfAct() {
        return this.selfAct;
    }

}
