/*
 * Status-bar panel that stores the PicobolWidget active-accept and self-act flags without acting
 * on them, and reports its size to the owning RemoteStatusBar. A positive size passed to setBounds
 * is remembered, replaces the superclass size in getBounds, and triggers parent.paintComponent
 * with that width and height.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

public class PicobolStatusBar extends BorderedPanel implements PicobolWidget {
	private boolean activated;
	private boolean selfAct;
	RemoteStatusBar parent;
	
	public PicobolStatusBar(RemoteStatusBar parent) {
		super(false);
		this.parent = parent;
	}

	@Override
	public void setActiveAccept(boolean b) {
		activated=b;
	}

	@Override
	public void asyncProcessEvent(AWTEvent e) {
	}

	@Override
	public boolean getActiveAccept() {
		return activated;
	}

	@Override
	public void setSelfAct(boolean b) {
		selfAct=b;
	}

	@Override
	public boolean getSelfAct() {
		return selfAct;
	}

	
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	RemoteStatusBar getParentStatusbar() {
		return parent;
	}

	/**
	 * A value of -1 means no size is stored yet. setBounds replaces both values only when width
	 * and height are both positive, so a call with 0 by 20 keeps the earlier pair.
	 */
	int width=-1;
	int height=-1;

	public Rectangle getBounds() {
		Rectangle r = super.getBounds();
		if (width>0) r.width = width;
		if (height>0) r.height = height;
		return r;
	}
	
	public void setBounds(int x, int y, int width, int height) {
		super.setBounds(x,y,width,height);
		if (width>0 && height>0) {
			this.width=width;
			this.height=height;
			parent.paintComponent(width, height);
		}
	}

	private int preferredHeight;

	@Override
	public Dimension getPreferredSize() {
		Dimension ret=super.getPreferredSize();
		// A zero or negative value leaves the superclass preferred height in place.
		if (preferredHeight>0) {
			ret.height=preferredHeight;
		}
		return ret;
	}

	protected void setPreferredHeight(int preferredHeight) {
		this.preferredHeight = preferredHeight;
	}

}
