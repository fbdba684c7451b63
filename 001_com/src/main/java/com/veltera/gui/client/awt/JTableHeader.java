package com.veltera.gui.client.awt;

/**
 * Minimal table header bound to a GridViewS.
 */
public class JTableHeader {
    
    public final String rcsid = "$Id: JTableHeader.java 13950 2012-05-30 09:11:00Z dev_alpha $";

    boolean resizeAllowed;
    GridViewS parent;
    
    public JTableHeader(GridViewS g) {
        parent = g;
    }
    /**
     * Internal use only.
     */
    public void resizeAndRepaint() {
        this.repaint();
    }

    /**
     * Sets the resize status for tableHeader.
     * Can be used to establish whether the component is resizable or not.
     * 
     * @param b: boolean value indicating whether the component is resizable or not.
     * 
     */
    public void setResizingAllowed(boolean b) {
       resizeAllowed = b; 
    }
    
    /**
     * Internal use only.
     */
    public void repaint() {
        
        // Clears the header, Bim and margin references on the parent and marks it for a full
        // redraw, so the repaint cannot reuse earlier drawing.
        parent.setHeaderIm(null);
        parent.invalidate(true);
        parent.setRedraw(true);
        
        System.out.println("repaint header");
        
        parent.setBim(null);
        parent.setMarginIm(null);
        parent.repaint();
    }
}
