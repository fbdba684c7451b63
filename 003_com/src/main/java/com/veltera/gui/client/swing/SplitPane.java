/*
 * A horizontal split pane whose two sides are scrollable panels with no layout manager, so each
 * control keeps its own bounds. Controls go into side 1 or 2 through add, which orders them using
 * RemoteDisplayWindow.shouldInsertBefore. When grMgr asks for a gradient, the panels turn
 * non-opaque so the gradient painted behind them shows through. A divider proportion, once set, is
 * reapplied whenever the size along the split changes. Key and mouse listeners added to the pane
 * are also added to its current child components.
 */
package com.veltera.gui.client.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class SplitPane extends JSplitPane
{
	private final MyPanel[] area;
    private final GradientManager grMgr;
    private double dividerLocation=-1;
	
	private static class MyPanel extends JScrollPane
	{
		/**
		 * With a null layout, the preferred size is the furthest right and bottom edge of any
		 * child. For example, children ending at x 120 and y 80 give 120x80, which the scroll pane
		 * uses to decide on scroll bars; an empty panel gives 0x0.
		 */
		private JPanel thePanel=new JPanel(null) {
			@Override
			public Dimension getPreferredSize() {
				int xx=0,yy=0;
				Component[] comps=getComponents();
				for (int i=0;i<comps.length;i++) {
					Rectangle r=comps[i].getBounds();
					int x2,y2;
					if ((x2=r.x+r.width)>xx) xx=x2;
					if ((y2=r.y+r.height)>yy) yy=y2;
				}
				return new Dimension(xx,yy);
			}
		};
		MyPanel() {
			super(VERTICAL_SCROLLBAR_AS_NEEDED,HORIZONTAL_SCROLLBAR_AS_NEEDED);
			getViewport().setView(thePanel);
			setBorder(null);
		}
		void mySetOpaque(boolean value) {
			if (isOpaque()!=value) {
				setOpaque(value);
				thePanel.setOpaque(value);
				getViewport().setOpaque(value);
			}
		}
		/**
		 * A zero minimum size lets the divider be dragged fully to either edge.
		 */
		@Override
        public Dimension getMinimumSize() {
			return new Dimension(0,0);
		}
	}

	/**
	 * Starts at -1, so the first setBounds reapplies any stored proportion.
	 */
	private int lastW=-1;

	public SplitPane(GradientManager grMgr) {
		super(HORIZONTAL_SPLIT);
		area=new MyPanel[2];
		setLeftComponent(area[0]=new MyPanel());
		setRightComponent(area[1]=new MyPanel());
		this.grMgr=grMgr;
	}

	@Override
	protected void paintComponent(Graphics g) {
		boolean flag=grMgr.isPaintGradient();
		area[0].mySetOpaque(!flag);
		area[1].mySetOpaque(!flag);
		if (flag) {
			Graphics2D g2=(Graphics2D)g;
			grMgr.paint(g2,new Rectangle(0,0,getWidth(),getHeight()));
		}
		// super.paintComponent is not called, so no background is drawn here; the children are
		// drawn over the gradient.
		super.paintChildren(g);
	}	

	public void setTransparent(boolean value) {
		setOpaque(!value);
	}

	public JPanel getPanel(int n) {
		// Out-of-range indexes are clamped: 0 or less gives side 1, and 3 or more gives side 2.
		if (n<1) n=1;
		else if (n>2) n=2;
		return area[n-1].thePanel;
	}

	public void add(RemoteBaseGUIControl c,int pos,Hashtable objectList) {
		JPanel p=getPanel(pos);
		Component comp=(Component)c.getComponent();
		RemoteBaseGUIControl prev=null;
		Component[] comps=p.getComponents();
		// i stops at the first child the new control belongs before, or at comps.length, which
		// appends it.
		int i=0;
		for (;i<comps.length;i++) {
			if (comps[i]==c.getComponent()) return; //it's already here
			if (RemoteDisplayWindow.shouldInsertBefore(c,(RemoteBaseGUIControl)objectList.get(comps[i]))) break;
		}
		p.add(comp,i);

		// A control added while the pane is disabled is disabled too.
		if (c!=null && !isEnabled()) {
		  c.setEnabled(false);
		}
	}

	@Override
	public void setBounds(int x,int y,int width,int height) {
		super.setBounds(x,y,width,height);
		// JSplitPane converts a proportion to pixels from the current size, so the proportion is
		// reapplied after a size change.
		if (getOrientation()==HORIZONTAL_SPLIT) {
			if (dividerLocation>=0 && lastW!=width)
				setDividerLocation(dividerLocation);
			lastW=width;
		} else {
			if (dividerLocation>=0 && lastW!=height)
				setDividerLocation(dividerLocation);
			lastW=height;			
		}
	}

	@Override
	public void setDividerLocation(double proportion) {
		// A value of -1 means no proportion is stored, so setBounds leaves the divider alone.
		dividerLocation=proportion;
		super.setDividerLocation(proportion);
	}

	/*****************************************************/
	// Pass trougth key and mouse event
	/*****************************************************/

	@Override
	public void addKeyListener(KeyListener l) {
		super.addKeyListener(l);
		// area is null until this class's constructor assigns it, so forwarding is skipped before
		// then.
		if(area != null) {
			Component[] comps=getComponents();
			for (int i=0;i<comps.length;i++) {
				comps[i].addKeyListener(l);
			}
		}
	}

	@Override
	public void removeKeyListener(KeyListener l) {
		super.removeKeyListener(l);
		if(area != null) {
			Component[] comps=getComponents();
			for (int i=0;i<comps.length;i++) {
				comps[i].removeKeyListener(l);
			}
		}
	}

	@Override
	public void addMouseListener(MouseListener l) {
		super.addMouseListener(l);
		if(area != null) {
			Component[] comps=getComponents();
			for (int i=0;i<comps.length;i++) {
				comps[i].addMouseListener(l);
			}
		}
	}

	@Override
	public void removeMouseListener(MouseListener l) {
		super.removeMouseListener(l);
		if(area != null) {
			Component[] comps=getComponents();
			for (int i=0;i<comps.length;i++) {
				comps[i].removeMouseListener(l);
			}
		}
	}

}
