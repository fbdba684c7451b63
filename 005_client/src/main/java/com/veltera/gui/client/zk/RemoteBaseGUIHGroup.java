/*
 * A group control that draws nothing itself and only holds an ordered list of child controls in
 * childGraphics. It reports zero sizes and turns most display calls into no-ops. Window, accept,
 * key-input and focus settings are passed down to every child, and each walk holds a lock on the
 * list. On teardown the children are detached and the group unregisters itself from its parent
 * window.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.LocLinkedList;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.VelteraLayout;

import java.util.ListIterator;
import java.util.Vector;

public class RemoteBaseGUIHGroup extends RemoteBaseGUIControl {

	public RemoteBaseGUIHGroup(GuiFactoryImpl gf) {

		super(gf);
		temporary=true;
	}

	@Override
	public void initialize() {
	}

	/**
	 * The group reports no size of its own, so default and parameter-based heights and widths are
	 * all 0.
	 */
	@Override
	public float getDefaultHeight() {
		return 0;
	}

	@Override
	protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {
		return 0;
	}

	@Override
	public float getDefaultWidth() {
		return 0;
	}

	@Override
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		return 0;
	}

	public int addChildGraphics(int index, RemoteBaseGUIControl ctl) {

		// Nothing reassigns Return, so the method always returns 0.
		int Return = 0;
		if (childGraphics == null)
			childGraphics = new LocLinkedList();
		// A control already in the list is not added again, but its parent control is still set to
		// this group.
		if (! childGraphics.contains(ctl)) {
			synchronized(childGraphics) {
				// An index of 0 or below appends at the end, so position 0 can never be requested
				// explicitly; a positive index inserts there.
				if (index > 0)
					childGraphics.add(index, ctl);
				else
					childGraphics.add(ctl);
			}//synch
		}
		ctl.setParentControl(this);
		return Return;
	}

	public void setParentWindow(int windowid) {

		// The group's window is set first, then each child's, so the whole subtree ends up on the
		// same window id.
		super.setParentWindow(windowid);
		RemoteBaseGUIControl rbgc = null;
		if (childGraphics != null) {
			synchronized(childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl)ctlLI.next();
					rbgc.setParentWindow(windowid);
				} //while
			}//synch
		}
	}

	public void setLocation(int xx, int yy, boolean setOnComp) {

		// This only records x and y: setOnComp is not used and the children are not repositioned.
		x = xx;
		y = yy;
	}

	public void setActiveAccept(boolean a) {
		RemoteBaseGUIControl rbgc = null;
		// The group registers itself in the parent window's childGraphics map under its server id
		// whatever the value of a. getParentBGW() must not return null here.
		getParentBGW().childGraphics.put(new Integer(srvid), this);
		if (childGraphics != null) {
			synchronized(childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl)ctlLI.next();
					rbgc.setActiveAccept(a);
				} //while
			}//synch
		}
	}

	public void setActiveKey(boolean a) {
		RemoteBaseGUIControl rbgc = null;

		if (childGraphics != null) {
			synchronized(childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl)ctlLI.next();
					rbgc.setActiveKey(a);
				} //while
			}//synch
		}
	}

	public void setFocusable(boolean a) {

		RemoteBaseGUIControl rbgc = null;

		if (childGraphics != null) {
			synchronized(childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl)ctlLI.next();
					rbgc.setFocusable(a);
				} //while
			}//synch
		}
	}

	private void deleted() {

		if (parentWindow != null) {
			// This removes the same Integer(srvid) key that setActiveAccept puts into the map.
			parentWindow.childGraphics.remove(new Integer(srvid));
			parentWindow.removeChildFromWindow(this);
		}
	}

	public void removeChildsGraphics() {
		RemoteBaseGUIControl rbgc = null;

		if (childGraphics != null) {
			synchronized(childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl)ctlLI.next();
					// Each child is detached before the list is emptied and set to null, so a
					// later addChildGraphics starts a new list.
					rbgc.setParentControl(null);
				} //while
			}//synch
			childGraphics.removeAllElements();
			childGraphics=null;
		}

		deleted();
	}

	protected void deleteChildGraphics(RemoteBaseGUIControl ctl)
	{
		RemoteBaseGUIControl rbgc = null;
		// rimuovo il controllo
		if (childGraphics != null && childGraphics.contains(ctl)) {
			synchronized(childGraphics) {
				// The contains check runs outside the lock, and the removal runs inside it.
				childGraphics.remove(ctl);
			}
		}
	}

	public boolean containsActiveAcceptField() {
		RemoteBaseGUIControl rbgc = null;
		if (childGraphics != null) {
			synchronized(childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl)ctlLI.next();
					// The walk stops at the first child whose accept is active.
					if(rbgc.getActiveAccept()) return true;
				} //while
			}//synch
		}

		return false;
	}

	public float remInsets(float r) {

		return r;
	}

	protected int getLayoutData(VelteraLayout l) {
		return 0;
	}

	public void removeTerminalAcceptAndHeader(Vector destrctl)
	{
		RemoteBaseGUIControl rbgc = null;
		// The group's own server id is collected before its children's ids, so destrctl lists ids
		// parent-first in depth order.
		destrctl.add(new Integer(getServerId()));

		if (childGraphics != null) {
			synchronized(childGraphics) {
				ListIterator ctlLI = childGraphics.listIterator(0);
				while (ctlLI.hasNext()) {
					rbgc = (RemoteBaseGUIControl)ctlLI.next();
					rbgc.removeTerminalAcceptAndHeader(destrctl);
				} //while
			}//synch
		}
	}

	public void debugchild(String s) {

		if (childGraphics == null) return;

		synchronized(childGraphics) {
			RemoteBaseGUIControl rbgc = null;
			ListIterator ctlLI = childGraphics.listIterator(0);
			while (ctlLI.hasNext()) {
				rbgc = (RemoteBaseGUIControl)ctlLI.next();
			}//while
		}//synch
	}//_debugchild

	public void handleResponse(int eventAction, int eventId)
	{
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra)  {
	}

	public String getType()
	{
		return "group";
	}

	public void setElementAt(int[] idxs) {}
	public void setCols(float c) {}
	public void setRows(float r) {}
	public void setRowsCols(float r, float c) {}
	public int getGUIControlHeight(float height) {return 0;}
	public int getGUIControlWidth(float width) {return 0;}
	public String getValue() {return null;}
	public String setValue(String v) {return v;}
	public String getText() {return "";}
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {}
	public String setProp(Integer key, String value, int len) {return "";}
	public void setBorder(boolean t) {}
	public String getTitle() {return "";}
	public void setTitle(String t) {}
	public void setStyle(int s, boolean set) {}
	public boolean isSelfAct() {return false;}
	public boolean isInputField() {return false;}
	protected void intFocusGained(boolean restore) {}
	public void displayProp() {}
	public String getProp(int key) {return "";}


	public void destroy()
	{
		super.destroy();
		// Once the base teardown finishes, the group's object id is removed from the client's id
		// registry.
		gf.getClient().delId(getObjId());
	}

}
