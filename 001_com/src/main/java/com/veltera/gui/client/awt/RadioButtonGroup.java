/*
 * Keeps an ordered list of radio buttons together with the currently selected one. Selecting a
 * different button switches the previous one off, so at most one tracked button stays on.
 */
package com.veltera.gui.client.awt;

import java.util.LinkedList;

public class RadioButtonGroup {
    public final String rcsid = "$Id: RadioButtonGroup.java 13950 2012-05-30 09:11:00Z marco_319 $";
    private LinkedList rbList = new LinkedList();

    RemoteRadioButton selectedRB = null;

    public RemoteRadioButton getSelectedRadioButton() {
        return selectedRB;
    }

    /**
     * Reselecting the same button leaves it on; passing null switches off the old choice and
     * leaves nothing selected.
     */
    public void setSelectedRadioButton(RemoteRadioButton rb) {
        RemoteRadioButton oldChoice = selectedRB;
        selectedRB = rb;
        if (oldChoice != null && oldChoice != rb)
            oldChoice.setState(false);
    }

    /**
     * An index outside the list gives null instead of throwing.
     */
    public RemoteRadioButton getElementAt(int idx) {
        try {
            return (RemoteRadioButton) rbList.get(idx);
        } catch (Exception e) {
            return null;
        }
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
}
