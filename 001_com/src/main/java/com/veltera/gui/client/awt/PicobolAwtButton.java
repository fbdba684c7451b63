/*
 * Wraps the AWT button as a Picobol widget; the active-accept and self-act flags are not stored
 * here but read from and written to the component returned by getComponent().
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.client.PicobolWidget;

public class PicobolAwtButton extends AwtButton implements PicobolWidget  {
	public final static String rcsid = "$Id: PicobolAwtButton.java 13950 2012-05-30 09:11:00Z marco_319 $";
	public PicobolAwtButton(int align, boolean isButtonpush) {
		super( align, isButtonpush);
	}
	public PicobolAwtButton(int align, java.awt.Image imgButton) {
		super( align, imgButton);
	}
	/**
	 * Events delivered asynchronously are ignored, so the button reacts only through its normal
	 * AWT handling.
	 */
	public void asyncProcessEvent( java.awt.AWTEvent e) {
	}
        public boolean getActiveAccept() {
                return getComponent().getActiveAccept();
        }
        public boolean getSelfAct() {
                return getComponent().getSelfAct();
        }
	 public void setActiveAccept( boolean onOff) {
		getComponent().setActiveAccept( onOff );
	}
	 public void setSelfAct( boolean onOff) {
		getComponent().setSelfAct( onOff );
	}
}
