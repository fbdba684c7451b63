/*
 * Wraps a tree view so that expanding, collapsing and double-clicking take effect only while
 * active accept is set. Incoming events are sent to the nearest enclosing BorderedFrame.MyWindow
 * when one exists. asyncProcessEvent is the path through which events are actually applied, and it
 * lets key events through only while active.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Container;
import java.awt.event.KeyEvent;

public class PicobolTreeView extends TreeView implements PicobolWidget {
    public final String rcsid = "$Id: PicobolTreeView.java 13950 2012-05-30 09:11:00Z marco_319 $";

    private boolean activated;
    private boolean selfAct;
    private BorderedFrame.MyWindow grandParent;

    public void setActiveAccept(boolean b) {
        activated = b;
    }

    public boolean getActiveAccept() {
        return activated;
    }

    public void setSelfAct(boolean b) {
        this.selfAct = b;
    }

    public boolean getSelfAct() {
        return this.selfAct;
    }

    /**
     * When inactive, the node is left unchanged but this is still returned, so callers can chain
     * calls either way.
     */
    protected TreeView expand(TreeViewNode node) {
        if (activated) super.expand(node);
        return this;
    }

    protected TreeView collapse(TreeViewNode node) {
        if (activated) super.collapse(node);
        return this;
    }

    public void doubleClick(TreeViewNode node) {
        if (activated) super.doubleClick(node);
    }

    /**
     * Caches the first MyWindow ancestor; if none is found, the search is repeated on later calls.
     */
    private BorderedFrame.MyWindow getGrandParent() {
        if (grandParent == null) {
            Container p;
            for (p = this.getParent(); !(p instanceof BorderedFrame.MyWindow) && p != null; p = p.getParent());
            grandParent = (BorderedFrame.MyWindow) p;
        }

        return grandParent;
    }

    protected void processEvent(AWTEvent e) {
        if (getGrandParent() == null) {
            super.processEvent(e);
        } else {
            grandParent.processEvent(e);
        }
    }


    /**
     * Goes straight to the superclass handler so the event is not routed back to the window;
     * non-key events always pass.
     */
    public void asyncProcessEvent(AWTEvent e) {
        if (activated
                || (e.getID() != KeyEvent.KEY_PRESSED
                && e.getID() != KeyEvent.KEY_RELEASED
                && e.getID() != KeyEvent.KEY_TYPED)) {

            super.processEvent(e);
        }
    }

}
