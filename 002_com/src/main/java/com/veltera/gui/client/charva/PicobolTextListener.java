/*
 * Callback contract for text-change, value-step and input-termination notices; termination can
 * arrive as a PicobolTextEvent or as a raw key event.
 */
package com.veltera.gui.client.charva;

public interface PicobolTextListener {

    public void textChanged(PicobolTextEvent ev);
    public void valueIncrementing(PicobolTextEvent ev);
    public void valueDecrementing(PicobolTextEvent ev);
    
    public void inputTerminated(PicobolTextEvent ev);   
    public void inputTerminated(charva.awt.event.KeyEvent ev);   
    public boolean getFirstLast(charva.awt.event.KeyEvent keyevent);
}
