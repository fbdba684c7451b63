/*
 * Groups child controls under one server id without a Swing component of its own. Window, accept,
 * focus and removal calls are passed on to each child in the inherited childGraphics list, and
 * every walk of the list is synchronized on it. Sizing, text, value and property methods are
 * no-ops that return zero or empty values, so the group takes up no space on screen.
 * removeChildsGraphics() detaches the children, drops the list and unregisters the group from its
 * parent window. destroy() releases the group's object id.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.LocLinkedList;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.VelteraLayout;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Vector;

public class RemoteBaseGUIHGroup extends RemoteBaseGUIControl {

	
	public RemoteBaseGUIHGroup(GuiFactoryImpl gf) {
		super(gf);
        // The group is marked temporary from construction onward.
        temporary = true;
	}

	public int addChildGraphics(int index, RemoteBaseGUIControl ctl) {
		int Return = 0;
		// The child list is created on first use, including after removeChildsGraphics has set it
		// to null.
		if (childGraphics == null)
			childGraphics = new LocLinkedList();
		// A control already in the list is not added again, but its parent control is still set to
		// this group.
		if (!childGraphics.contains(ctl)) {
	        synchronized (childGraphics) {
                // An index above 0 inserts at that position; 0 or a negative index appends to the
                // end. The result is always 0.
                if (index > 0) {
                    childGraphics.add(index, ctl);
                } else {
                    childGraphics.add(ctl);
                }
			}
		}
		ctl.setParentControl(this);
		return Return;
	}
	
	public void setParentWindow(int windowid) {
		super.setParentWindow(windowid);
		RemoteBaseGUIControl rbgc = null;
		if (childGraphics != null) {
			synchronized (childGraphics) {
				for (ListIterator ctlLI = childGraphics.listIterator(); 
						ctlLI.hasNext(); ) {
					rbgc = (RemoteBaseGUIControl) ctlLI.next();
					rbgc.setParentWindow(windowid);
				}
			}
		}
	}
		
	public void setActiveAccept(boolean active, ArrayList currentChildsActiveAccept) {
		RemoteBaseGUIControl rbgc = null;
		// Registers the group under its server id in the parent window's control map before
		// passing the accept state to each child.
		getParentBGW().childGraphics.put(new Integer(srvid), this);
		if (childGraphics != null) {
			synchronized (childGraphics) {
				for (ListIterator ctlLI = childGraphics.listIterator(); ctlLI.hasNext(); ) {
					rbgc = (RemoteBaseGUIControl) ctlLI.next();
					rbgc.setActiveAccept(active, currentChildsActiveAccept);				
				}
			}
		}
	}
	
	public void setFocusable(boolean focusable) {
		RemoteBaseGUIControl rbgc = null;
		if (childGraphics != null) {
			synchronized (childGraphics) {
				for (ListIterator ctlLI = childGraphics.listIterator(); 
						ctlLI.hasNext(); ) {
					rbgc = (RemoteBaseGUIControl) ctlLI.next();
					rbgc.setFocusable(focusable);				
				}
			}
		}
	} 

	private void deleted() {
		// Does nothing when the group has no parent window; otherwise it removes the group from
		// both the window's id map and its child list.
		if (parentWindow != null) {
			parentWindow.childGraphics.remove(new Integer(srvid));
			parentWindow.removeChildFromWindow(this);
		}
	}

	public void removeChildsGraphics() {
		RemoteBaseGUIControl rbgc = null;
		if (childGraphics != null) {
			// Each child's parent link is cleared before the list is emptied. Setting the list to
			// null means later walks see no children.
			synchronized (childGraphics) {
				for (ListIterator ctlLI = childGraphics.listIterator(); 
						ctlLI.hasNext(); ) {
					rbgc = (RemoteBaseGUIControl) ctlLI.next();
					rbgc.setParentControl(null);
				}
			}
			childGraphics.removeAllElements();
			childGraphics = null;
		}
		deleted();
	}
	
	protected void deleteChildGraphics(RemoteBaseGUIControl ctl) {
		RemoteBaseGUIControl rbgc = null;
		if (childGraphics != null) {
			// A control not in the list is left alone.
			if (childGraphics.contains(ctl)) {
				synchronized (childGraphics) {
					childGraphics.remove(ctl);
				}
			}
		}
	}

	public void debugchild(String s) {
		if (childGraphics == null)
			return;
		RemoteBaseGUIControl rbgc = null;
		synchronized (childGraphics) {
			for (ListIterator ctlLI = childGraphics.listIterator(); 
					ctlLI.hasNext(); ) {
				rbgc = (RemoteBaseGUIControl) ctlLI.next();
			}
		}
	}

    public float getDefaultWidth() {
        return 0;
    }
    public float getDefaultHeight() {
        return 0;
    }

    public void setCols(float cols){}
    public void setRows(float rows){}
    public void setRowsCols(float rows, float cols){}
 
    public void initialize() {
        return;
    }
    public int getGUIControlHeight(float height) {
        return 0;
    }
    public int getGUIControlWidth(float width) {
        return 0;
    }
    
    public String getValue() {
        return null;
    }
    public String getText() {
        return "";
    }
    public void setBorder(boolean border) {
        return;
    }
    public String getTitle() {
        return "";
    }
    public void setTitle(String title) {
        return;
    }
    public float remInsets(float value) {
        return value;
    }
    
    public void setStyle(int style, boolean set) {
        return;
    }
    
    public boolean isSelfAct(){
        return false;
    }
    
    public boolean isInputField() {
        return false;
    }
    
    public void displayProp() {
        return;
    }
    
    public String getProp(int key) {
        return "";
    }
    
    protected void intFocusGained(boolean restore) {
        return;// do nothing
    }

    public void setElementAt(int[] idxs){
        return;// do nothing
    }
    
    public void setImage(int viewWidth, int viewHeight, int imageId, int strip){
        return;// do nothing
    }

    public String setProp(Integer key, String value, int length){
        return "";
    }
    
    public String setValue(String v){
        return v;
    }
    
    /**
     * Only the stored coordinates change, since there is no component to move.
     */
    public void setLocation(int xx, int yy){  
        x=xx;
        y=yy;
    }
    public void destroy() {
    	// Releases the group's object id from the client before the base cleanup, which drops gf;
    	// the window destroys a group twice (removeChildsGraphics, then destroyChildBody).
    	if (gf != null)
    		gf.getClient().delId(getObjId());
    	super.destroy();
    }
    public void handleResponse(int eventAction, int eventId) {
    }
    public void handleResponse(int eventAction, RemoteRecordAccept rra) {
    }
    /**
     * Both default sizes are zero, so the group adds nothing to the layout.
     */
    protected float paramgetDefaultHeight(ParamElementSize ps,int origHeight) {
    	return 0f;
    }
    protected float paramgetDefaultWidth(ParamElementSize ps,int origWidth){
    	return 0f;
    }
    public void removeTerminalAcceptAndHeader(Vector destrctl){
		RemoteBaseGUIControl rbgc = null;
		// The group's own server id goes into the list before any that its children add.
		destrctl.add(new Integer(getServerId()));
		if (childGraphics != null) {
			synchronized (childGraphics) {
				for (ListIterator ctlLI = childGraphics.listIterator(); ctlLI.hasNext(); ) {
					rbgc = (RemoteBaseGUIControl) ctlLI.next();
					rbgc.removeTerminalAcceptAndHeader(destrctl);
				}
			}
		}
		return ;
    }
	
	protected String getLayoutData(VelteraLayout l) {
		return "0";
	}
	
	public String getType() {
		return "group";
	}
	
    // true if any child control is in an active accept
    public boolean containsActiveAcceptField()  {
        RemoteBaseGUIControl rbgc = null;
        if (childGraphics != null) {
            synchronized (childGraphics) {
                // Only direct children are asked through getActiveAccept; the loop returns at the
                // first active one, and false is returned when there is no child list.
                for (ListIterator ctlLI = childGraphics.listIterator(); ctlLI.hasNext(); ) {
                    rbgc = (RemoteBaseGUIControl) ctlLI.next();
                    if (rbgc.getActiveAccept()) return true;
                }
            }
        }
        return false;
    }
}
