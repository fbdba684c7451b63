/*
 * Common contract that lets code treat different widgets through one type: active-accept and
 * self-act flags, asynchronous event handling, and the usual visibility, color, enabled, location,
 * size, focus and key-listener operations.
 */
package com.veltera.gui.client.charva;

public interface PicobolWidget {

    public void setActiveAccept(boolean activeAccept);
    public boolean getActiveAccept();
    public void setSelfAct(boolean SelfAct);
    public boolean getSelfAct();
    /**
     * Accepts any charva AWTEvent; how and on which thread it is handled is left to each
     * implementation.
     */
    public void asyncProcessEvent(charva.awt.event.AWTEvent event);
    public void setBackground(charva.awt.Color color);
    public void setVisible(boolean visible);
    public void setForeground(charva.awt.Color color);
    public boolean isVisible();
    public void setLocation(int x, int y);
    public void setLocation(charva.awt.Point p);
    public void setEnabled(boolean b);
    public boolean isEnabled();
    public charva.awt.Color getForeground();
    public charva.awt.Color getBackground();
    public charva.awt.Rectangle getBounds();
    public void setBounds(int x, int y, int width, int height);
    public void requestFocus();
    public void setSize(charva.awt.Dimension size);
    public void addKeyListener(charva.awt.event.KeyListener l);
}
