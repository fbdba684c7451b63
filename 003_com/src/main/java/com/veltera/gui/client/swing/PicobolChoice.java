package com.veltera.gui.client.swing;

import com.veltera.gui.client.PicobolWidget;
import java.awt.AWTEvent;

/**
 * The combo box widget of RemoteComboBox.
 */
public class PicobolChoice extends ComboBox implements PicobolWidget {

	private boolean activated;

	private boolean selfAct;

	/**
	 * isNative and bufferSelectionKeys go to ComboBox unchanged.
	 */
	public PicobolChoice(boolean isNative, boolean bufferSelectionKeys) {
		super(isNative, bufferSelectionKeys);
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
	 * Replaces any listener set before; the field is inherited.
	 */
	public void addOutAcceptListener(OutAcceptListener oaListener) {
		this.oaListener = oaListener;
	}

	public void asyncProcessEvent(AWTEvent e) {
	}
}
