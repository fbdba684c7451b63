/*
 * Radio button that keeps active-accept and self-act flags and can hand input events to one
 * out-accept listener first. processEvent wraps each input event in an OutAcceptEvent; if the
 * listener buffers it, the superclass never sees it, otherwise normal processing runs.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import java.awt.AWTEvent;
import java.awt.event.InputEvent;

/**
 * The radio button widget of RemoteRadioButton.
 */
public class PicobolRadioButton extends RadioButton implements PicobolWidget {

	private boolean activated;

	private boolean selfAct;

	public PicobolRadioButton() {
		super();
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

	private OutAcceptListener oaListener;

	/**
	 * Only one listener is held, so a second call replaces the first.
	 */
	public void addOutAcceptListener(OutAcceptListener oaListener) {
		this.oaListener = oaListener;
	}

	public void removeOutAcceptListener() {
		this.oaListener = null;
	}

	/**
	 * An input event the out-accept listener keeps for later is not processed now.
	 */
	protected void processEvent(AWTEvent e) {
		if (oaListener != null && e instanceof InputEvent
				&& oaListener.bufferedOutAcceptEvent(new OutAcceptEvent(e))) {
			return;
		}
		super.processEvent(e);
	}

	public void asyncProcessEvent(AWTEvent e) {
	}
}
