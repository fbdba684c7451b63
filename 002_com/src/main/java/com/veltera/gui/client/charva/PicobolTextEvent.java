/*
 * Event carrying one of four IDs, 300 to 303 (text changed, value incrementing, value
 * decrementing, input terminated), with an optional caret position.
 */
package com.veltera.gui.client.charva;

import charva.awt.event.AWTEvent;

public class PicobolTextEvent extends AWTEvent {

    private static final long serialVersionUID = 8898398498398493L;
    public static final int TEXT_CHANGED = 300;
    public static final int VALUE_INCREMENTING = 301;
    public static final int VALUE_DECREMENTING = 302;
    public static final int INPUT_TERMINATED = 303;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int caretPosition;
    
 
    public PicobolTextEvent(Object source, int id) {
        super(source, id);
    }
    
    public PicobolTextEvent(Object source, int id, int caretPosition) {
        super(source, id);
        this.caretPosition = caretPosition;
    }
    
    public int getCaretPosition() {
        return caretPosition;
    }
    
   
}
