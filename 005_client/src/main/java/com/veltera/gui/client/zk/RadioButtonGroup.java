/*
 * Tracks a set of RemoteRadioButtons and which one is selected, so choosing a new button switches
 * the previous one off.
 */
package com.veltera.gui.client.zk;

import java.util.Vector;

public class RadioButtonGroup {
	private Vector rbList = new Vector();
	/**
	 * Null until a button is chosen; it is not required to be in rbList.
	 */
	RemoteRadioButton selectedRB = null;
	
	public RadioButtonGroup() {
	}
	
	public RemoteRadioButton getSelectedRadioButton() {
		
		return selectedRB;
	}
	public void setSelectedRadioButton(RemoteRadioButton rb) {
		RemoteRadioButton oldChoice = selectedRB;
		selectedRB = rb;
		// Only the old button is switched off; the new one's state is left to the caller. Passing
		// null clears the selection and unchecks the old button.
		if (oldChoice != null && oldChoice != rb) {
			oldChoice.setState(false);
		}
	}
	public RemoteRadioButton getElementAt(int idx) {
		// An index out of range yields null instead of an exception.
		try {
			return (RemoteRadioButton)rbList.elementAt(idx);
		} catch (Exception e) {
			return null;
		}
	}
	public void addElement(RemoteRadioButton rb) {
		rbList.addElement(rb);
	}
	public void removeElement(RemoteRadioButton rb) {
		rbList.remove(rb);
	}
	public int size() {
		return rbList.size();
	}
}
