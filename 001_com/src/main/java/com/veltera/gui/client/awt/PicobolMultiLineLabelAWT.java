package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

/**
 * Picobol multi line Label
 */
public class PicobolMultiLineLabelAWT extends MultiLineLabelAWT implements PicobolWidget {
	public final String rcsid = "$Id: PicobolMultiLineLabelAWT.java 13950 2012-05-30 09:11:00Z marco_319 $";
	private boolean activated;
	private boolean selfAct;
	/**
	 * Picobol multiline label.
	 */
	public PicobolMultiLineLabelAWT(GuiFactoryImpl client,String label,int align, boolean ps) {
		super(client,label,align,ps);
	}
	/**
	 * Picobol multiline label.
	 */
	public PicobolMultiLineLabelAWT(GuiFactoryImpl client, String labelText, int align) {
		super(client, labelText,align, false);
	}
	/**
	 * Picobol multiline label.
	 */
	public PicobolMultiLineLabelAWT(GuiFactoryImpl client, String labelText) {
		super(client, labelText,0);
	}
	/**
	 * Picobol multiline label.
	 */
	public PicobolMultiLineLabelAWT(GuiFactoryImpl client) {
		super(client, "",0);
	}
	/**
	 * Intentionally empty: labels do not react to asynchronous events.
	 */
	public void asyncProcessEvent( java.awt.AWTEvent e) {
	}
	public void setActiveAccept(boolean b) {
		activated = b;
	}
	public boolean getActiveAccept() {
		return activated;
	}
	public void setSelfAct(boolean b) {
		selfAct = b;
	}
	public boolean getSelfAct() {
		return selfAct;
	}
	/**
	 * setBounds method.
	 *
	 * @param x the new x position
	 * @param y the new y position
	 * @param w the new width
	 * @param h the new height
	 */
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds( x, y, w, h);
	}
}
