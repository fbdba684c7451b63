package com.veltera.gui.client.awt;

import com.veltera.gui.ParamElementSize;

import java.awt.event.ItemEvent;
import java.util.Hashtable;

/**
 * <p>Title:Client side radio button implementation.</p>
 * <p>Description: This class is the client side of the 'radiobutton' control.
 * It is in charge of initializing from the interchange parameters the radiobutton itself
 * and to perform the actions when the button is used.</p>
 */
public class RemoteRadioButton extends RemoteCheckBox {

    /**
     * The rcsid string contains the name of the file.
     */
    public final String rcsid = "$Id: RemoteRadioButton.java 13950 2012-05-30 09:11:00Z user_a $";

    int groupValue; // values valid switches in the group
    int groupID = 1; // id of the group
    boolean noGroupTab; // group inserted in tab order
    String valueStr; // value at initialization
    RadioButtonGroup rbGroup; // radiobutton group for this radiobutton

    // get the radiobutton group from the parent toolbar/window or create a new one
    private RadioButtonGroup getRadioButtonGroup(int id) {
        // Stays null when neither a toolbar nor a window parent is set, so the button gets a
        // private group that no other button can join.
        Hashtable rbgList = null;

        // get the button list from the parent toolbar/window
        if (parentToolbar != null)
            rbgList = parentToolbar.getRadioButtonGroupList();
        else if (parentWindow != null)
            rbgList = parentWindow.getRadioButtonGroupList();

        Integer key = new Integer(id);
        // retrieve the button group from the list or create a new one
        if (rbgList != null) {
            // Buttons with the same id under the same container share one group, so the first
            // button with a new id creates it and later ones find it.
            if (rbgList.containsKey(key))
                return (RadioButtonGroup) rbgList.get(key);
            else {
                RadioButtonGroup rbg = new RadioButtonGroup();
                rbgList.put(key, rbg);
                return rbg;
            }
        } else
            return new RadioButtonGroup();
    }

    /**
     * Create the radiobutton.
     * 
     * @param gf
     *            the <code>GuiFactoryImpl<code> object.
     */
    public RemoteRadioButton(GuiFactoryImpl gf) {
        super(gf);
    }

    /**
     * Initialize a radiobutton windows element.
     */
    public void initialize() {
        if (guiComponent != null)
            return;
        // 2 selects the radio button kind
        guiComponent = new PicobolAwtButton(2, bitmapStyle);

        // initialize RemoteCheckBox
        super.intInitialize();
        setValue(valueStr);
    }

    private RemoteBaseGUIWindow getContainer() {
        if (parentToolbar != null)
            return parentToolbar;
        return parentWindow;
    }

    /**
     * Set the supra superclass toolbar target for this radiobutton of the
     * operation. It reinitialize, if necessary, the radiobutton group.
     * 
     * @param rdt
     *            the parent <code>RemoteDisplayToolBar<code> of the
     *            radiobutton.
     */
    public void setParentToolbar(RemoteDisplayToolBar rdt) {
        RemoteBaseGUIWindow prevCont = getContainer();
        super.setParentToolbar(rdt);
        RemoteBaseGUIWindow currCont = getContainer();

        // A change of container means the group must be looked up again in the new container's
        // list, and the stored value reapplied so the selection carries over.
        if (currCont != null && currCont != prevCont) {
            setGroupID(groupID);
            setValue(valueStr);
        }
    }

    /**
     * Set the client side target for this radiobutton of the operations. It
     * reinitialize, if necessary, the radiobutton group.
     * 
     * @param windowId
     *            the Id of the parent window.
     */
    public void setParentWindow(int windowId) {
        RemoteBaseGUIWindow prevCont = getContainer();
        super.setParentWindow(windowId);
        RemoteBaseGUIWindow currCont = getContainer();

        // Same regrouping as for a toolbar: the group lives in the container's list, so moving to
        // another window needs a new lookup.
        if (currCont != null && currCont != prevCont) {
            setGroupID(groupID);
            setValue(valueStr);
        }
    }

    /**
     * Set the parent group for this radiobutton.
     * 
     * @param id
     *            the id of the radiobutton group.
     */
    private void setGroupID(int id) {
        groupID = id;
        // Leave the old group first so the button is never listed in two groups at once, nor in
        // its old one once alone.
        if (rbGroup != null)
            rbGroup.removeElement(this);
        // Only a positive id joins a group; zero or a negative id leaves the button alone with no
        // group.
        if (groupID > 0) {
            rbGroup = getRadioButtonGroup(groupID);
            rbGroup.addElement(this);
        } else
            rbGroup = null;
    }

    private int getGroupID() {
        return groupID;
    }

    /**
     * Response on action when the user presses the radio button.
     * 
     * @param evt
     *            the ItemEvent generated by this action.
     */
    void responseOnAction(ItemEvent evt) {
        boolean s;
        int state = evt.getStateChange();
        // In a group a click can only select, never clear, so the new state is forced to true
        // whatever the event says.
        s = (rbGroup != null ? true : state == ItemEvent.SELECTED);
        setState(s);

        // checkValueChangedEvent is in the superclass
        super.responseOnAction(evt);
    }

    /**
     * Set the radiobutton value.
     * 
     * @param v
     *            the value for the radiobutton
     * @return always null
     */
    public String setValue(String v) {
        int val;
        valueStr = v;
        // On a value that is not a number, valueStr is still stored for later reuse but the state
        // is left as it was.
        try {
            val = Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return null;
        }

        // A grouped button with a group value only reacts when the value names it: with groupValue
        // 3, "3" selects it and "5" changes nothing here, since the button holding value 5 selects
        // itself.
        if (rbGroup != null && groupValue != 0)
            if (val == groupValue) {
                rbGroup.setSelectedRadioButton(this);
                setState(val > 0);
            } else; else
            setState(val > 0);
        return null;
    }

    /**
     * Returns the value of the radiobutton.
     * 
     * @return the value of the radiobutton.
     */
    public String getValue() {
        // For a grouped button the value is that of the selected button in the group, or "0" when
        // none is selected, so every member reports the same value.
        String Return = null;
        if (rbGroup == null)
            Return = getItemValue();
        else {
            RemoteRadioButton rb = rbGroup.getSelectedRadioButton();
            Return = rb == null ? "0" : rb.getItemValue();
        }
        valueStr = Return;
        return Return;
    }

    public void setStyle(int s, boolean set) {
        super.setStyle(s, set);
        // Bit 1 of the style mask is the no-group-tab flag; other bits are handled only by the
        // superclass.
        if ((s & 1) == 1)
            noGroupTab = set;
    }

    /**
     * Sets a radiobutton property or call the superclass method.
     * 
     * @param key
     *            Integer object containing the key of the property
     * @param value
     *            new value
     * @param length
     *            value length
     * @return 0= the set is unsuccessful; 1= the set is successful.
     */
    public String setProp(Integer key, String value, int length) {
        // Stays "0" when the value is not a number, so the call reports failure and leaves the
        // property unchanged.
        String Return = new String("0");
        int intValue = 0;
        boolean error = false;

        try {
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            error = true;
        }
        switch (key) {
        case 103: // group id
            if (!error) {
                setGroupID(intValue);
                Return = "1";
            }
            break;
        case 104: // group value
            if (!error) {
                groupValue = intValue;
                Return = "1";
            }
            break;
        default:
            return super.setProp(key, value, length);
        }
        return Return;
    }

    /**
     * A selected button reports its group value, or "1" when that value is 0; a cleared one
     * reports "0".
     */
    private String getItemValue() {
        String Return = "0";

        if (getState()) {
            if (groupValue == 0)
                Return = "1";
            else
                Return = Integer.toString(groupValue);
        }
        return Return;
    }

    /**
     * A grouped button cannot be cleared while it is the group's selected button; a button with
     * no group takes the state as given.
     */
    void setState(boolean b) {
        if (rbGroup != null) {
            if (b)
                rbGroup.setSelectedRadioButton(this);
            else if (rbGroup.getSelectedRadioButton() == this)
                b = true;
        }
        super.setState(b);
    }

    /**
     * Compute the default width for the element.
     * 
     * @param ps
     *            the size parameters
     * @param origWidth
     *            the original width
     * @return the default width.
     */
    protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
        String t = null;
        if (ps.sizes > 0)
            return ps.sizes;
        if (!bitmapStyle) {
            // Only a size given in pixels or cells is estimated from the title; otherwise 0 is
            // returned.
            if (!(ps.sizesInPixel || (bitmapStyle && ps.sizesInCells) || ps.sizesInCells))
                return 0;
            if (title != null) {
                t = title;
            }
            if (t != null) { // has title)
                if (font != null) {
                    // Width in "0" character widths plus a margin: a title 48 pixels wide with a 6
                    // pixel "0" gives 8 + 1.2 = 9.2.
                    return font.computeScreenWidth(t)
                            / font.computeScreenWidth("0") + 1.2F;
                }
                return title.length();
            }
        }
        return super.paramgetDefaultWidth(ps, origWidth);
    }

    /**
     * Returns the type of the remote element implementation.
     * 
     * @return the type of the remote element implementation.
     */
    public String getType() {
        return "radiobutton";
    }

    /**
     * Returns a radiobutton property or call the superclass method.
     * 
     * @param key
     *            the property key
     * @return the property value
     */
    public String getProp(int key) {
        if (key == 103)
            return groupID + "";
        else if (key == 104)
            return groupValue + "";
        else
            return super.getProp(key);
    }

    public int getControlValue() {
        return groupValue;
    }

    /**
     * Destroy the radiobutton.
     */
    public void destroy() {
        // Reset the group element
        if (groupID > 0)
            if (rbGroup != null)
                rbGroup.removeElement(this);
        super.destroy();
    }

    /**
     * Get the group tab order state.
     * 
     * @return if the group is inserted in tab order.
     */
    public boolean getNoGroupTab() {
        return noGroupTab;
    }

    /**
     * Tells whether there is a next element in group navigation order.
     * 
     * @return always true
     */
    public boolean hasNextInGroupNV() {
        return true;
    }
}
