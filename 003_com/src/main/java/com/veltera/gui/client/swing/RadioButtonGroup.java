package com.veltera.gui.client.swing;

import java.util.LinkedList;
import java.util.Vector;

/**
 * Tracks the radio buttons of one group and which of them is selected.
 */
public class RadioButtonGroup {

	private final LinkedList<RemoteRadioButton> rbList = new LinkedList<RemoteRadioButton>();

	private RemoteRadioButton selectedRB;

	public RemoteRadioButton getSelectedRadioButton() {
		return selectedRB;
	}

	/**
	 * The button selected before is turned off.
	 */
	public void setSelectedRadioButton(RemoteRadioButton rb) {
		RemoteRadioButton oldChoice = selectedRB;
		selectedRB = rb;
		if (oldChoice != null && oldChoice != rb)
			oldChoice.setState(false);
	}

	public RemoteRadioButton getElementAt(int idx) {
		return (idx >= 0 && idx < rbList.size()) ? rbList.get(idx) : null;
	}

	public void addElement(RemoteRadioButton rb) {
		rbList.add(rb);
	}

	public void removeElement(RemoteRadioButton rb) {
		rbList.remove(rb);
	}

	public int size() {
		return rbList.size();
	}

	/**
	 * The server ids of the other buttons of the group whose group value is of the other kind
	 * (alphanumeric or numeric) than rb's, so that the server reads them again.
	 */
	public Vector checkGroupValueType(RemoteRadioButton rb) {
		Vector<Integer> ids = new Vector<Integer>();
		for (RemoteRadioButton b : rbList) {
			if (b != rb && b.hasGroupValueAlpha() != rb.hasGroupValueAlpha())
				ids.addElement(Integer.valueOf(b.getServerId()));
		}
		return ids;
	}
}
