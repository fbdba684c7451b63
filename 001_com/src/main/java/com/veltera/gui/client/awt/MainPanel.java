/*
 * Panel that, when expandable and using a null layout, grows to cover its children. It tracks the
 * child reaching furthest right and the one reaching lowest, and sizes itself to the larger of
 * those edges and the original size given to setInitD. add attaches a component listener so that
 * moves and resizes of tracked children update the extremes. remove detaches the listener and
 * rescans when an extreme child leaves. Terminal and PicobolStatusBar children are never tracked,
 * and key events are forwarded to the nearest enclosing BorderedFrame.MyWindow.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.Terminal;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;

/**
 * @see com.veltera.gui.client.awt.BorderedPanel<br><br>
 * <strong>Implementation of the MainPanel component.</strong><br><br>
 * 
 */

public class MainPanel extends BorderedPanel implements PicobolWidget {
    public final String rcsid = "$Id: MainPanel.java 14995 2012-11-16 15:36:57Z dev_beta $";
    
    /**
     * Last size applied through mySetSize; getPreferredSize reports these values.
     */
    private int width;
    private int height;
    /**
     * Minimum size set by setInitD; adjustSize never goes below it.
     */
    private int origWidth;
    private int origHeight;
    /**
     * Off by default; it must be set before children are added, because children added earlier get
     * no listener.
     */
    private boolean expandable;
    
    private Component rightmostComponent;

    /**
     * -1 together with bottommostY at -1 means no child has been tracked yet.
     */
    private int rightmostX = -1;

    private Component bottommostComponent;

    private int bottommostY = -1;
    
    /**
     * A child that is not currently an extreme can only become one, so a cheap comparison
     * suffices. A move or resize of an extreme child may have pulled its edge back, so all
     * children are rescanned. If A held the right edge at 400 and shrinks to 300 while B reaches
     * 350, the width becomes max(origWidth, 350).
     */
    private ComponentListener listener = new ComponentAdapter () {
        private void handleEvent(ComponentEvent e) {
            if (e.getComponent() != rightmostComponent
                    && e.getComponent() != bottommostComponent) {
                setBottomRightmostComponent(e.getComponent());
                if (rightmostComponent == e.getComponent()
                        || bottommostComponent == e.getComponent()) {
                    adjustSize();
                }
            } else {
                setBottomRightmostComponent();
                if (rightmostX >= 0 || bottommostY >= 0) {
                    adjustSize();
                }
            }
        }

        public void componentResized(ComponentEvent e) {
            handleEvent(e);
        }

        public void componentMoved(ComponentEvent e) {
            handleEvent(e);
        }
    };


    
    /**
     * Cached result of getGrandParent, found once and kept.
     */
    private BorderedFrame.MyWindow grandParent;
    
    // Constructors

    public MainPanel(RemoteDisplayWindow dw, boolean b) {
        super(dw, b);
    }
    
    public MainPanel(boolean b) {
        this((RemoteDisplayWindow)null, b);
    }
    
    public Component add(Component comp) {
    	return add(comp, -1);
    }
    
    /*
     * Internal implementation.
     * Calculates the needed size when using null layout. 
     */
    public Component add(Component comp, int idx) {
        // Tracking and listening apply only with a null layout, expansion on, and a child that is
        // not a terminal or status bar.
        if (getLayout() == null && expandable && isValidComponent(comp)) {
            setBottomRightmostComponent(comp);
            if (comp == rightmostComponent || comp == bottommostComponent) {
                adjustSize();
            }
            comp.addComponentListener(listener);
        }
		// An index of -1 appends the component through the plain Container add.
		return (idx >= 0) ? super.add(comp, idx) : super.add(comp);
    }
    
    /*
     * Internal implementation.
     * @see java.awt.Container#remove(Component)
     */
    public void remove(Component comp) {
    	// Removing first ensures the rescan below no longer counts this component.
    	super.remove(comp);
        if (getLayout() == null && expandable && isValidComponent(comp)) {
            comp.removeComponentListener(listener);
            if (comp == rightmostComponent || comp == bottommostComponent) {
                setBottomRightmostComponent();
                if (rightmostX >= 0 || bottommostY >= 0) {
                    adjustSize();
                }
            }
        }
    }


    private Dimension myGetSize() {
        return new Dimension(width, height);
    }
    
    public Dimension getPreferredSize() {
        return myGetSize();
    }

    /**
     * Calls setSize only when the size actually changes, so repeated adjustments with the same
     * extremes cause no resize.
     */
    private void mySetSize(int w, int h) {
        if (width != w || height != h) {
            width = w;
            height = h;
            setSize(w, h);
        }
    }
    
    public Dimension getOrigSize() {
        return new Dimension(origWidth, origHeight);
    }
  
    public void setInitD(int w, int h) {
        origWidth = w;
        origHeight = h;
        mySetSize(origWidth, origHeight);
    }
    
    public boolean isExpandable() {
        return expandable;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }
    
    /**
     * Walks up the parent chain to the first BorderedFrame.MyWindow; if none is found the cache
     * stays null and the walk is retried on the next call.
     */
    private BorderedFrame.MyWindow getGrandParent() {
        if (grandParent == null) {
            Container p = getParent();
            while(!(p instanceof BorderedFrame.MyWindow) && p != null) {
                p = p.getParent();
            }
            grandParent = (BorderedFrame.MyWindow)p;
        }
        return grandParent;
    }
    
    /**
     * Key events go to the enclosing window instead of this panel's own listeners; all other
     * events are handled normally.
     */
    protected void processEvent(AWTEvent e) {
        if (e instanceof KeyEvent && getGrandParent() != null) {
            grandParent.processEvent(e);
        } else {
            super.processEvent(e);    
        }
    }
    
    /**
     * Handles an event here directly, without the key forwarding done in processEvent.
     */
    public void asyncProcessEvent(AWTEvent e) {
        super.processEvent(e);    
    }
    
	/**
	 * Fixed at false; the matching setters ignore their argument.
	 */
	public boolean getActiveAccept() {
		return false;
	}
	public boolean getSelfAct() {
		return false;
	}
	
	public void setActiveAccept(boolean b) {
	}
	public void setSelfAct(boolean b) {
	}
	private boolean isValidComponent(Component comp) {
	    return !(comp instanceof Terminal) && !(comp instanceof PicobolStatusBar);
	}
    /**
     * With an original size of 640x480, rightmostX 700 and bottommostY 300, the panel becomes
     * 700x480.
     */
    private void adjustSize() {
        mySetSize(Math.max(origWidth, rightmostX), Math.max(origHeight,
                bottommostY));
    }

    /**
     * Once tracking has begun, c replaces an extreme only if its edge lies strictly past it; for
     * the first tracked child, c becomes both extremes.
     */
    private void setBottomRightmostComponent(Component c) {
        if (rightmostX >= 0 || bottommostY >= 0) {
            Rectangle r = c.getBounds();
            if (r.x + r.width > rightmostX) {
                rightmostComponent = c;
                rightmostX = r.x + r.width;
            }
            if (r.y + r.height > bottommostY) {
                bottommostComponent = c;
                bottommostY = r.y + r.height;
            }
        } else if (rightmostX == -1 && bottommostY == -1) {
            // first tracked component
            rightmostComponent = c;
            bottommostComponent = c;
            Rectangle r = c.getBounds();
            rightmostX = r.x + r.width;
            bottommostY = r.y + r.height;
        }
    }

    /**
     * Full rescan from an origin of (0,0). Only children with an edge past 0 replace the recorded
     * extremes, and each extreme goes to the first child reaching the largest edge.
     */
    private void setBottomRightmostComponent() {
        Component[] components = getComponents();
        Component c = null;
        Point p = new Point();
        for (int i = 0; i < components.length; i++) {
            if (isValidComponent(components[i])) {
                c = components[i];
                Rectangle r = c.getBounds();
                int lastX = r.x + r.width;
                int lastY = r.y + r.height;
                if (lastX > p.x) {
                    p.x = lastX;
                    rightmostComponent = c;
                    rightmostX = lastX;
                }
                if (lastY > p.y) {
                    p.y = lastY;
                    bottommostComponent = c;
                    bottommostY = lastY;
                }
            }
        }
    }
}
