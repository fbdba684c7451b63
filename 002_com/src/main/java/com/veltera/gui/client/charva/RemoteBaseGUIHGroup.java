/*
 * Grouping control that keeps child controls in a list and forwards parent-window, active-accept,
 * focusable and removal calls to each of them. Children get this group as their parent control
 * when added; removeChildsGraphics detaches them, discards the list, then takes the group out of
 * its parent window. Every walk over the children runs while synchronized on the child list.
 * Otherwise the group acts as a zero-size control with empty properties.
 */
package com.veltera.gui.client.charva;

import com.veltera.gui.LocLinkedList;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.VelteraLayout;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

public class RemoteBaseGUIHGroup extends RemoteBaseGUIControl {


    /**
     * The inherited temporary flag is set for every group.
     */
    public RemoteBaseGUIHGroup(GuiFactoryImpl gf) {
        super(gf);
        temporary = true;
    }

    /**
     * Inserts at pos only when pos > 0, so pos 0 appends rather than going to the front. A child
     * already present is not added again but still gets this group as parent. Always returns 0.
     */
    public int addChildGraphics(int pos, RemoteBaseGUIControl obj) {
        int type = 0;
        // The list is created on first add, which is why the other methods check it for null.
        if (childGraphics == null)
            childGraphics = new LocLinkedList();
        if (!childGraphics.contains(obj))
            synchronized(childGraphics) {
                if (pos > 0)
                    childGraphics.add(pos, obj);
                else
                    childGraphics.add(obj);
            }
        obj.setParentControl(this);
        return type;
    }

    /**
     * Each child gets the same window; a child that is itself a group passes it on to its own
     * children.
     */
    public void setParentWindow(int pwindow) {
        super.setParentWindow(pwindow);
        ListIterator liter = null;
        if (childGraphics != null) {
            synchronized(childGraphics) {
                liter = childGraphics.listIterator(0);
                while (liter.hasNext()) {
                    RemoteBaseGUIControl object = (RemoteBaseGUIControl)liter.next();
                    object.setParentWindow(pwindow);
                }
            }
        }
    }

    /**
     * Registers this group in the parent window's map under srvid before forwarding;
     * getParentBGW() is dereferenced without a null check.
     */
    public void setActiveAccept(boolean activeaccept, ArrayList list) {
        ListIterator liter = null;
        getParentBGW().childGraphics.put(new Integer(srvid),this);
        if (childGraphics != null) {
            synchronized(childGraphics) {
                liter = childGraphics.listIterator(0);
                while (liter.hasNext()) {
                    RemoteBaseGUIControl baseobj=(RemoteBaseGUIControl)liter.next();
                    baseobj.setActiveAccept(activeaccept, list);
                }
            }
        }
    }

    public void setFocusable(boolean focus) {
        ListIterator liter = null;
        if (childGraphics != null) {
            synchronized(childGraphics) {
                liter = childGraphics.listIterator(0);
                while (liter.hasNext()) {
                    RemoteBaseGUIControl baseobj=(RemoteBaseGUIControl)liter.next();
                    baseobj.setFocusable(focus);
                }
            }
        }
    }

    /**
     * Removes the group from the parent window's map by srvid and from the window itself; does
     * nothing when there is no parent window.
     */
    private void deleted() {
        if (parentWindow != null) {
            parentWindow.childGraphics.remove(new Integer(srvid));
            parentWindow.removeChildFromWindow(this);
        }
    }
    
    /**
     * Clears each child's parent link, empties the list and sets it to null so later calls see no
     * children, then removes the group from its window.
     */
    public void removeChildsGraphics() {
        ListIterator liter = null;
        if (childGraphics != null) {
            synchronized(childGraphics) {
                liter = childGraphics.listIterator(0);
                while (liter.hasNext()) {
                    RemoteBaseGUIControl baseobj=(RemoteBaseGUIControl)liter.next();
                    baseobj.setParentControl(null);
                } 
            }
            childGraphics.removeAllElements();
            childGraphics = null;
        }
        deleted();
    }

    /**
     * Removes one child without clearing its parent link, unlike removeChildsGraphics.
     */
    protected void deleteChildGraphics(RemoteBaseGUIControl childobj) {
        ListIterator liter = null;
        if (childGraphics != null && childGraphics.contains(childobj)) {
            synchronized(childGraphics) {
                childGraphics.remove(childobj);
            }
        }
    }

    public void debugchild(String fname) {
        ListIterator liter = null;
        if (childGraphics==null)
            return;
        synchronized(childGraphics) {
            liter = childGraphics.listIterator(0);
            while (liter.hasNext()) {
                RemoteBaseGUIControl baseobj=(RemoteBaseGUIControl)liter.next();
            }
        }
    }

    /**
     * The group has no size or value of its own: the size methods return 0, the getters return
     * empty or null, and most setters ignore their input.
     */
    public float getDefaultWidth() {
        return 0;
    }

    public float getDefaultHeight() {
        return 0;
    }

    public void setCols(float cols) {
    }

    public void setRows(float rows) {
    }

    public void setRowsCols(float rows, float cols) {
    }

    public void initialize() {}

    public int getGUIControlHeight(float rows) {
        return 0;
    }

    public int getGUIControlWidth(float cols) {
        return 0;
    }

    public String getValue() {
        return null;
    }

    public String getText() {
        return "";
    }

    public void setBorder(boolean border) {}

    public String getTitle() {
        return "";
    }

    public void setTitle(String str) {}

    public float remInsets(float ticks) {
        return ticks;
    }

    public void setStyle(int apigetstyle, boolean b) {}

    public boolean isSelfAct() {
        return false;
    }

    public boolean isInputField() {
        return false;
    }

    public void displayProp() {}

    public String getProp(int apigetprop) {
        return "";
    }

    protected void intFocusGained(boolean focusgained) {}

    public void setElementAt(int[] ints) {}

    public void setImage(int extractbyte, int extractbyte0, int bgcol, int fgcol) {}

    public String setProp(Integer apisetprop, String str, int extractbyte) {
        return "";
    }

    /**
     * Returns its argument unchanged and stores nothing.
     */
    public String setValue(String str) {
        return str;
    }

    /**
     * Only stores the coordinates; children are not moved.
     */
    public void setLocation(int x2, int y2) {
        x = x2;
        y = y2;
    }

    /**
     * After the base teardown, the object id is also removed from the client.
     */
    public void destroy() {
        super.destroy();
        gf.getClient().delId(getObjId());
    }

    public void handleResponse(int respid, RemoteRecordAccept prd) {}

    public void handleResponse(int respid, int extrabytes) {}

    protected float paramgetDefaultHeight(ParamElementSize element, int direction) {
        return 0;
    }

    protected float paramgetDefaultWidth(ParamElementSize element, int direction) {
        return 0;
    }

    /**
     * Adds this group's server id before any child's contribution, so ids come out parent first,
     * depth first.
     */
    public void removeTerminalAcceptAndHeader(Vector v) {
        v.add(new Integer(this.getServerId()));
        ListIterator liter = null;
        if (childGraphics != null) {
            synchronized(childGraphics) {
                liter = childGraphics.listIterator(0);
                while (liter.hasNext()) {
                    RemoteBaseGUIControl baseobj=(RemoteBaseGUIControl)liter.next();
                    baseobj.removeTerminalAcceptAndHeader(v);
                }
            }
        }
    }


    protected int getLayoutData(VelteraLayout layout) {
        return 0;
    }

    public String getType() {
        return "group";
    }

    /**
     * Checks only direct children and returns true at the first one that is active; with no
     * children it returns false.
     */
    public boolean containsActiveAcceptField() {
        ListIterator liter = null;
        if (childGraphics != null) {
            synchronized(childGraphics) {
                liter = childGraphics.listIterator(0);
                while (liter.hasNext()) {
                    RemoteBaseGUIControl baseobj=(RemoteBaseGUIControl)liter.next();
                    if (baseobj.getActiveAccept()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

}
