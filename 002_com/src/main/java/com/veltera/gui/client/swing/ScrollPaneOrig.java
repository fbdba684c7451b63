/*
 * Places child components at absolute positions inside an inner panel with no layout manager, and
 * wraps that panel in a scroll pane that fills this panel through a BorderLayout. Colors, font,
 * enabled state, focus, tooltip and mouse listeners are passed on to the inner panel or the scroll
 * pane. The inner panel's preferred size grows as add places children past its current extent, and
 * setBounds rescales it in proportion to the first size seen. Opacity depends on both the
 * transparent flag and the parent's gradient manager, and changes in that manager recompute it.
 * While a gradient is painted, the viewport draws it beneath the content.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.VelteraLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;

public class ScrollPaneOrig extends JPanel {

	private class MyScrollPane extends JScrollPane {
		
		MyScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
			super(view, vsbPolicy, hsbPolicy);
		}

		/**
		 * Creates the <code>JViewport</code> used by the scrollpane.
		 *
		 * @return the <code>JViewport</code>
		 * @see #setViewport
		 */
		@Override
		protected JViewport createViewport() {
			// The gradient rectangle is widened and heightened by any visible scroll bar, so it
			// spans the whole scroll pane area; for example, a 200x100 viewport with a 15 px
			// vertical bar paints a 215x100 gradient. setOpaque() turns opacity off whenever a
			// gradient is painted, so the super call does not fill the background over it.
			JViewport revp = new JViewport() {
				public void paintComponent(java.awt.Graphics g) {
					if (parentRbgc.gradientMgr.isPaintGradient()) {
						//painting gradient if needed
						Dimension d = getSize();
						JScrollBar vb = MyScrollPane.this.getVerticalScrollBar();
						if (vb.isVisible()) {
							d.width += vb.getSize().width;
						}
						JScrollBar hb = MyScrollPane.this.getHorizontalScrollBar();
						if (hb.isVisible()) {
							d.height += hb.getSize().height;
						}
						parentRbgc.gradientMgr.paint((Graphics2D)g,  new Rectangle(new Point(0,0), d));
					}
					super.paintComponent(g);
				};
			};
			return revp;
		}
	}

	private JPanel panel;
	private MyScrollPane scrollpane;
	/**
	 * scw and sch hold the first width and height passed to setBounds, which are the base for
	 * later percent scaling; 0 means not yet recorded.
	 */
	private int scw;
	private int sch;
	/**
	 * w and h hold the furthest right and bottom edge of any child placed through add, so they are
	 * the unscaled content size.
	 */
	private int w;
	private int h;
	/**
	 * Supplies gradientMgr; the constructor uses it at once, so it must not be null.
	 */
	private RemoteScrollPaneOrig parentRbgc;
    private boolean transparent;
	
	public ScrollPaneOrig(boolean borderVisible, String vertUsage, String horizUsage, RemoteScrollPaneOrig parentRbgc) { 
		this.parentRbgc = parentRbgc;
		panel = new JPanel();
		panel.setLayout(null);

		scrollpane = new MyScrollPane(panel, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setLayout(new BorderLayout());
		add(scrollpane, BorderLayout.CENTER);

		// Calls the superclass directly because the override below sends focusability to the inner
		// panel instead.
		super.setFocusable(false);
		scrollpane.setBorder(null);
		panel.setBorder(null);

		// On any gradient property change, opacity is recomputed and the viewport repainted, so
		// the gradient shows or disappears without waiting for another event.
		this.parentRbgc.gradientMgr.addPropertyChangeListener(evt -> {
			setOpaque();
			scrollpane.getViewport().repaint();
		});
		
		// on a viewport event scrolling, repaints the panel and the scrollpane to prevent from rendering artifacts
		// the repainting of container handles repainting of its children
		AdjustmentListener l = evt -> {
			panel.repaint();
			scrollpane.repaint();
			repaint();
		};
		scrollpane.getVerticalScrollBar().addAdjustmentListener(l);
		scrollpane.getHorizontalScrollBar().addAdjustmentListener(l);
		
		// Runs last so that the scroll pane, the viewport and the inner panel all exist and
		// receive the same opacity.
		setOpaque();
	}
	
	public void setBounds(int x, int y, int width, int height) {
	    // Percent change of the new size against the first size seen; while scw or sch is still 0
	    // the change counts as zero.
	    float pc1 = scw == 0 ? 0 : (width-scw)/(float)scw * 100;
	    float pc2 = sch == 0 ? 0 : (height-sch)/(float)sch * 100;

	    panel.getBounds();

	    if (scw == 0)
		scw = width;
	    if (sch == 0)
		sch = height;

	    // The scroll pane is resized right away rather than waiting for the BorderLayout pass, and
	    // the null checks cover calls that reach these overrides during the superclass
	    // constructor, before the fields are assigned.
	    super.setBounds(x, y, width, height);
	    if (scrollpane != null)
		scrollpane.setBounds(0,0,width,height);

	    if (panel != null) {
		// Example: the first call is 400x300, with w=800 and h=500. A later call of 600x300 gives
		// pc1=50 and pc2=0, so the preferred size becomes 1200x500.
		float nw = w + w * pc1/100;
		float nh = h + h * pc2/100;
    		panel.setPreferredSize(new Dimension((int)nw, (int)nh));
	    }
	}

	public void setSize(int width, int height) {
	    super.setSize(width, height);
	}
	
	public void setBackground(Color c) {
	    super.setBackground(c);
	    if (panel != null)
		panel.setBackground(c);
	}

	/**
	 * Reads from the inner panel once it exists, so the getter matches what the setter last stored
	 * there.
	 */
	public Color getBackground() {
	    if (panel == null)
		return super.getBackground();
	    return panel.getBackground();
	}

	public void setForeground(Color c) {
	    super.setForeground(c);
	    if (panel != null)
		panel.setForeground(c);
	}

	public Color getForeground() {
	    if (panel == null)
		return super.getForeground();
	    return panel.getForeground();
	}

	public void setFont(Font f) {
	    super.setFont(f);
	    if (panel != null) 
		panel.setFont(f);
	}

	public Font getFont() {
	    if (panel == null)
		return super.getFont();
	    return panel.getFont();
	}

	/**
	 * Disables or enables every current child, the panel, the scroll pane and both bars; add
	 * disables children added later while this reports disabled.
	 */
	public void setEnabled(boolean bool) {
	    if (panel != null)
	    {
	    	Component[] comps = panel.getComponents();
	    	for (int i = 0; i < comps.length; ++i)
	    	{
	    		comps[i].setEnabled(bool);
	    	}
			panel.setEnabled(bool);
	    }
		if (scrollpane != null)
		{
			scrollpane.setEnabled(bool);
			JScrollBar b = scrollpane.getVerticalScrollBar();
			if (b != null)
				b.setEnabled(bool);
			b = scrollpane.getHorizontalScrollBar();
			if (b != null)
				b.setEnabled(bool);
		}
	    
	}
	
	public boolean isEnabled() {
	    if (panel == null)
		return super.isEnabled();
	    return panel.isEnabled();
	}

	/**
	 * Sets the opacity of this container, the scrollpane, its viewport and the inner panel
	 */
	public void setOpaque(boolean bool)
	{
		super.setOpaque(bool);
		if (scrollpane != null)
		{
			scrollpane.setOpaque(bool);
			scrollpane.getViewport().setOpaque(bool);
		}
		if (panel != null)
			panel.setOpaque(bool);
	}
	
    public boolean isTransparent() {
        return transparent;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
        setOpaque();
    }
    
    /**
     * Opaque only when neither flag holds; for example, with transparent false and a gradient
     * painted, the result is false, so the viewport's gradient stays visible.
     */
    private void setOpaque() {
        setOpaque(!transparent && !parentRbgc.gradientMgr.isPaintGradient());
    }
	
	public void destroy(Hashtable fontsTable) {
	    super.removeAll();
	    if (panel != null)
		panel.removeAll();
	}

	public void setFocusable(boolean bool) {
	    if (panel == null)
		super.setFocusable(bool);
	    else
		panel.setFocusable(bool);
	}

	public void requestFocus() {
	    if (panel == null)
		super.requestFocus();
	    else
		panel.requestFocus();
	}

	public boolean requestFocusInWindow() {
	    if (panel == null)
		return super.requestFocusInWindow();
	    return panel.requestFocusInWindow();
	}

	public void setToolTipText(String text) {
            if (panel != null)
                panel.setToolTipText(text);
	}

    /**
     * Only acts when this container's layout is a VelteraLayout, clearing its stored original
     * container size.
     */
    protected void resetLayoutManager() {
	LayoutManager layout = getLayout();
	if (layout instanceof VelteraLayout)
	    ((VelteraLayout)layout).setOriginalContainerSize(null);
    }

    /**
     * Changes p in place and returns it. p is made relative to the bounds origin if bounds is
     * given, otherwise to this component's location, and y is then moved down by 5. For example, p
     * (100,50) with bounds at (20,10) becomes (80,45).
     */
    public Point convertXY(String str, Point p, Rectangle bounds) {
	Point l = getLocation();
	if (bounds != null)
	    l = new Point(bounds.x, bounds.y);

	p.y -= l.y;
	p.x -= l.x;
        p.y+=5;
	return p;
    }

    public void add(RemoteBaseGUIControl child, int i, Hashtable fontstable) {
		Object child_entry = null;
		RemoteBaseGUIControl component_2;
		Component c = (Component)child.getComponent();
		// After the loop, j is the insertion index: the position of the first existing child that
		// shouldInsertBefore puts after the new one, or the end of the list. The method returns
		// early if the component is already present.
		Component[] components = panel.getComponents();
		int j = 0;
		for (; j < components.length; j++) {
			if (components[j] == child.getComponent()) {
			    return;
			}

			// fontstable maps each Swing component to its control, so existing children can be
			// compared with the new one.
			component_2 = (RemoteBaseGUIControl)fontstable.get(components[j]);

			if (RemoteDisplayWindow.shouldInsertBefore(child, component_2)) {
			    break;
			}
		}
		
		//aggiorno le dimensioni del pannello parent
		 Point loc = c.getLocation();
		 Dimension d = c.getSize();
		 // Example: a child at (300,20) of size 100x40 with w=350 and h=200 raises w to 400,
		 // leaves h at 200, and sets the preferred size to 400x200.
		 if (loc.x + d.width > w || loc.y + d.height > h) {
		 	if (loc.x + d.width > w)
		 		w = loc.x + d.width;
		 	if (loc.y + d.height > h)
		 		h = loc.y + d.height;
		 	panel.setPreferredSize(new Dimension(w, h));
		 }
		 panel.add(c, j);
		 LayoutManager l = null;
		 if (child.getParentWindow() != null && (l = panel.getLayout()) instanceof VelteraLayout) {
		 	child.getParentWindow().addtolayout(child, l);
		 }
		 // A child added while this container reports disabled takes on the disabled state.
		 if (child != null && !isEnabled())
		 {
		 	child.setEnabled(false);
		 }
    }

    public JPanel getPanel() {
	return panel;
    }

    public void scrollRectToVisible(Rectangle aRect) {
	if (panel != null)
	    panel.scrollRectToVisible(aRect);
    }
    
    /**
     * Mouse listeners go to the scroll pane, which covers this panel's whole area, so events reach
     * them.
     */
    public void addMouseListener(MouseListener l) {
		if (scrollpane != null)
			scrollpane.addMouseListener(l);
		else
			super.addMouseListener(l);
    }

    public void removeMouseListener(MouseListener l) {
		if (scrollpane != null)
			scrollpane.removeMouseListener(l);
		else
			super.removeMouseListener(l);
    }
}
