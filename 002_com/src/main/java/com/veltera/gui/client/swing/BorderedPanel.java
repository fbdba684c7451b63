/*
 * Panel that first paints a gradient background from the parent window's GradientManager and
 * repaints whenever that manager fires a property change. When it has a parent window and a
 * non-negative win3grid, it then draws a cell grid over the background. Cell sizes come from that
 * parent window.
 */
package com.veltera.gui.client.swing;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Stroke;

import javax.swing.JPanel;

public class BorderedPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	Image offscreen;
	boolean paintSW;
	RemoteBaseGUIWindow parentDW;
	private int win3grid = -1;
	private GradientManager gradientMgr;

	/**
	 * The parent's gradientMgr must be non-null, since a listener is added to it directly.
	 */
	public BorderedPanel(RemoteBaseGUIWindow parentDW,boolean paintSW){
		this.parentDW = parentDW;
		this.paintSW = paintSW;
		if (parentDW != null) {
			win3grid = parentDW.win3_grid;
			gradientMgr = parentDW.gradientMgr;
			gradientMgr.addPropertyChangeListener(e -> repaint());
		}
	}
	public BorderedPanel(boolean paintSW){
		this((RemoteDisplayWindow)null, paintSW);
	}
	/**
	 * Only the window used for cell sizes changes; win3grid and gradientMgr stay as taken in the
	 * constructor.
	 */
	void setParent(RemoteBaseGUIWindow parentDW) {
		this.parentDW = parentDW;
	}
	/**
	 * Reporting the current size as preferred keeps layouts from resizing the panel.
	 */
	public Dimension getPreferredSize() {
		return getSize();
	}
		public void paintComponent(Graphics g) {
			super.paintComponent(g);
		Graphics2D g2d = (Graphics2D) g;
		if (gradientMgr != null) {
			gradientMgr.paint(g2d, new Rectangle(0,0, getWidth(),getHeight()));
		}

		if (parentDW != null && win3grid >= 0) {
			Color c = g.getColor();
			
			// The divisors are tested from 7 down, so the first match wins: 12 gives magenta, 0
			// gives yellow, and 1 or 11 match none and keep the current color.
			if (win3grid%7 == 0){
				g.setColor(Color.yellow);
			} else if (win3grid%6 == 0){
				g.setColor(Color.magenta);
			} else if (win3grid%5 == 0){
				g.setColor(Color.red);
			} else if (win3grid%4 == 0){
				g.setColor(Color.cyan);
			} else if (win3grid%3 == 0){
				g.setColor(Color.green);
			} else if (win3grid%2 == 0){
				g.setColor(Color.blue);
			}

			BasicStroke gr = new BasicStroke(1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10.0f,new float[]{4.0f},0.0f);
			Stroke oldStroke = g2d.getStroke();

			Dimension size = getSize();
			int cw = parentDW.getCellWidth();
			int ch = parentDW.getCellHeight();
			// Vertical lines fall every cw pixels, dashed except each 10th, which uses the
			// original stroke; with cw=8 the solid one is at x=80. cw and ch must be positive for
			// the loops to advance.
			for (int i=cw, j = 1; i<=size.width; i+=cw, j++) {
				g2d.setStroke(j%10 > 0 ? gr : oldStroke);
				g.drawLine(i,0,i,size.height-1);
			}
			for (int i=ch, j = 1; i < size.height; i+=ch, j++){
				g2d.setStroke(j%5 > 0 ? gr : oldStroke);
				g.drawLine(0,i,size.width-1,i);
			}
			// Restoring stroke and color keeps the grid style out of later painting.
			g2d.setStroke(oldStroke);
			g.setColor(c);
		}
    }
}
