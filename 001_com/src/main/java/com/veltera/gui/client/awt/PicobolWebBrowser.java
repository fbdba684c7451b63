/*
 * Wraps the desktop web browser so that events go to the nearest enclosing BorderedFrame.MyWindow
 * when one exists. Events come back through asyncProcessEvent and are applied only while active
 * accept is set.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Container;
import java.net.URL;

public class PicobolWebBrowser extends DesktopWebBrowser
        implements PicobolWidget {
    public final String rcsid = "$Id: PicobolWebBrowser.java 13950 2012-05-30 09:11:00Z marco_319 $";
    private boolean activated;
    private boolean selfAct;
    private BorderedFrame.MyWindow grandParent;

    public PicobolWebBrowser() {
        super();
    }

    protected PicobolWebBrowser(URL url) {
        super(url);
    }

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
     * Caches the first MyWindow ancestor; a null result is searched for again on the next call.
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
     * Unlike the text area and tree view, every event type, mouse and focus included, is dropped
     * while inactive.
     */
    public void asyncProcessEvent(AWTEvent e) {
        if (activated) {
            super.processEvent(e);
        }
    }

}
