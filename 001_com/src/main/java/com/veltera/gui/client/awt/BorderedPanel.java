/*
 * Paints a panel that can overlay a cell grid on its normal content, using the cell width and
 * height of a linked display window. The grid is drawn only when a window is linked and its grid
 * setting, copied into sw when the panel is built, is not negative.
 */
package com.veltera.gui.client.awt;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Stroke;

public class BorderedPanel extends Panel {
static final String rcsid = "$Id: BorderedPanel.java 19624 2015-03-05 16:30:32Z jdoe_100 $";
private static final long serialVersionUID = 1L;
	Image offscreen;
	RemoteDisplayWindow parentDW;
	boolean paintSW;
	private int sw;

	public BorderedPanel(RemoteDisplayWindow dw, boolean b) {
		super();
		parentDW=dw;
		paintSW=b;
		// With no window, sw is -1, so paint skips the grid.
		sw=dw != null ? dw.win3_grid : -1;
	}

	public BorderedPanel(boolean b) {
		this(null, b);
	}

	public Dimension getPreferredSize() {
		return getSize();
	}

	
	public void paint(Graphics g) {
		super.paint (g);				

		if(parentDW==null || sw < 0) return;
		Color orig=g.getColor();
		// The first matching divisor wins. For example, 14 gives yellow, 12 gives magenta, and 1
		// keeps the incoming color.
		if(sw%7==0) g.setColor(Color.yellow);
		else if(sw%6==0) g.setColor(Color.magenta);
		else if(sw%5==0) g.setColor(Color.red);
		else if(sw%4==0) g.setColor(Color.cyan);
		else if(sw%3==0) g.setColor(Color.green);
		else if(sw%2==0) g.setColor(Color.blue);
		Dimension size=getSize();
		int cw=parentDW.getCellWidth();
		int ch,i,j;
		ch=parentDW.getCellHeight();

		Graphics2D g2d=(Graphics2D)g;
		BasicStroke dash=new BasicStroke(1f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,10f,new float[]{4f},0f);
		Stroke def=g2d.getStroke();
		for(i=cw,j=1;i<=size.width;i+=cw,j++) {
			// Every tenth vertical line uses the original solid stroke and the rest are dashed, so
			// j=10 is drawn solid.
			g2d.setStroke(j%10>0?dash:def);
			g.drawLine(i,0,i,size.height-1);
		}
		for(i=ch,j=1;i<size.height;i+=ch,j++) {
			// Every fifth horizontal line is solid.
			g2d.setStroke(j%5>0?dash:def);
			g.drawLine(0,i,size.width-1,i);
		}
		// Restores the stroke and color so later painting with the same Graphics is unchanged.
		g2d.setStroke(def);
		g.setColor(orig);
	}

}
