/*
 * Mirrors a tree of ZK menu components (menu, popup, item, separator) as RemoteMenu nodes, each
 * holding its component, its ordered children and a numeric id, so that a remote caller can build,
 * relabel, check, enable, decorate and delete entries by id. Insertions go through addMenu, which
 * turns a "before this id" position into a child index and then updates the child vector and the
 * ZK popup or menu bar at that same index. Parent window and invoker are pushed down the tree, and
 * a click on any menu or item sends a record carrying its menuId to the window's main window.
 * translateToMenuBar moves a type 0 root onto a Menubar, after which later insertions and removals
 * also act on the bar.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Image;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import org.zkoss.image.AImage;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Menu;
import org.zkoss.zul.Menubar;
import org.zkoss.zul.Menuitem;
import org.zkoss.zul.Menupopup;
import org.zkoss.zul.Menuseparator;
import org.zkoss.zul.impl.LabelImageElement;

/**
 * This class is a wrapper for a menu component.
 * 
 */

public class RemoteMenu implements Constants, BaseRemoteObject, Serializable {

	// Menuitem type
	static final int TYPE_MENUITEM = 3;
	
	/**
	 * Set only by translateToMenuBar; once true, getComponent returns menuBar and add/remove also
	 * update the bar.
	 */
	private boolean isMenuBar;
	
	/**
	 * Registered for onClick on type 0 menus and type 3 items by the constructor, so every click
	 * ends in responseOnAction.
	 */
	private class MyMenuActionListener implements EventListener
	{
		public void onEvent(Event e) {
			responseOnAction();
		}
	}
	
	private class MyMenuItem extends Menuitem {
		
		public MyMenuItem () {
			super();
		}
		
		public MyMenuItem (String text) {
			super(text);
		}
		
		/**
		 * Setting the checkmark as well makes the item render its check box, so the checked state
		 * is visible.
		 */
		public void setChecked(boolean c) {
			super.setChecked(c);
			super.setCheckmark(true);
		}
		
		public boolean isChecked() {
			return super.isChecked();
		}
		
	}
	
    int parentWindowId;
	RemoteBaseGUIWindow	parentWindow;
	/**
	 * Node kind as used below: 0 menu, 1 separator (no component), 2 popup, TYPE_MENUITEM item; -1
	 * until the constructor runs.
	 */
	int type = -1;
	Menubar menuBar;
	Menupopup menuPopup;
	Menu menu;
	Menupopup menupopupOfMenu;
	/**
	 * True while this node was hidden or dimmed by setEnabled, so re-enabling restores only what
	 * disabling changed.
	 */
	boolean menuitemnotvisiblewhenmenudisabled;
	Menuitem menuitem;
	RemoteMenu parent;
	/**
	 * Holds RemoteMenu children in the same order as the components in the popup; removeMenu(int)
	 * depends on the two orders matching.
	 */
	Vector  children = new Vector();

	/**
	 * -1000 marks an unset id; an item has only menuId set and a separator only separatorId.
	 */
	int menuId = -1000, separatorId = -1000;
	boolean checkedMenu;
	BaseRemoteObject invoker;
	/**
	 * Coordinates of the last firePopupMenuEvents call, reused by showPopup when it gets a
	 * negative value.
	 */
	int xCoordinate;
	int yCoordinate;
	

	private int maxWidth;
	private GuiFactoryImpl gf;

	/**
	 * Applies the same mnemonic and tab processing as getNewMenu, then relabels whichever of menu
	 * or menuitem exists.
	 */
	public void setText(String text){
		StringBuffer sb = new StringBuffer(text);
		ScreenUtility.getMnemonicChar(sb);
		text = sb.toString();
		text = buildText(text);
		if (menu!=null) {
			menu.setLabel(text);
		}
		else if (menuitem!=null) {
			menuitem.setLabel(text);
		}
	}
	
	public String getValue(){return Integer.toString(menuId);}
	/**
	 * Text that does not parse leaves the current id unchanged.
	 */
	public void setValue(String v){
		try {menuId=Integer.parseInt(v);}
		catch (NumberFormatException e) {};
	}
	/**
	 * Detaches this node from its parent's children; the node's own children are left in place.
	 */
	public void destroy() {
		if (parent!=null) {
			parent.removeMenu(this);
		}
	}
	/**
	 * Depth-first search that checks this node before its children in insertion order, so the
	 * first match wins if ids repeat.
	 */
	private RemoteMenu findMenu (int id) {
	if (menuId==id) return this;
	Enumeration e = children.elements();
		while (e.hasMoreElements()) {
			RemoteMenu rm= (RemoteMenu)e.nextElement();
			if ((rm= rm.findMenu(id)) !=null)
				return rm;
		}
		return null;
	}
	
	private RemoteMenu findSeparator(int id) {
		if (separatorId==id)  return this; 
		Enumeration e = children.elements();
			while (e.hasMoreElements()) {
				RemoteMenu rm= (RemoteMenu)e.nextElement();
				if ((rm= rm.findSeparator(id)) !=null)
					return rm;
			}
			return null;
		}
	
	/**
	 * Does nothing if no node has this id.
	 */
	public  void check(int id, boolean checked){
		RemoteMenu menuToCheck = findMenu(id);
		if (menuToCheck == null){return;}
		RemoteMenu par = menuToCheck.parent;
		Menu oldm = menuToCheck.menu;
		Menuitem oldmi = menuToCheck.menuitem;
		// Only a leaf item created as MyMenuItem under a menu, popup or item can be checked, and
		// the component is updated only when the stored state differs.
		if (menuToCheck.getItemCount()==0 && par!=null && oldmi!=null
				&& (par.type==0 || par.type==2 || par.type==TYPE_MENUITEM) 
				&& oldmi instanceof MyMenuItem)
			if (checked!=menuToCheck.checkedMenu) {
				menuToCheck.checkedMenu = checked;
				((MyMenuItem)oldmi).setChecked(checked);
			}
	}
	

	
	/**
	 * A negative id targets this node itself; an unknown id does nothing.
	 */
	public  void setEnabled(boolean b, int id) {
		RemoteMenu rm = (id >= 0) ? findMenu(id) : this;
		if (rm != null) {
			rm.setEnabled(b, true, true);
		}
	}
	
	/**
	 * setParent walks up to enable ancestors and setChildren walks down; the target gets (b, true,
	 * true), ancestors (true, true, false) and descendants (b, false, true).
	 */
	private void setEnabled(boolean b, boolean setParent, boolean setChildren) {
		// Only enabling climbs, so enabling a deep item also enables every menu above it, while
		// disabling leaves ancestors alone.
		if (b && setParent) {
			if (parent!=null) 
				parent.setEnabled(b,true,false);
		}
		if (type == 0 && !isMenuBar) {
			// Descendant menus are hidden when disabled and shown again only if this code hid
			// them.
			if (setChildren && !setParent) {
				if (!b) {
					menuitemnotvisiblewhenmenudisabled=true;
					menu.setVisible(false);
				}
				else if (menuitemnotvisiblewhenmenudisabled) {
					menu.setVisible(true);
					menuitemnotvisiblewhenmenudisabled=false;
				}
			}
			else if (setChildren && setParent) {
				// The target menu is dimmed rather than hidden; for example setEnabled(false, 7)
				// sets opacity 0.5 on menu 7 and hides its item children, and setEnabled(true, 7)
				// restores both.
				if (b && menuitemnotvisiblewhenmenudisabled)
					menu.setStyle("opacity:1;filter:alpha(opacity=100);");
				else if (!b && !menuitemnotvisiblewhenmenudisabled)			
					menu.setStyle("opacity:0.5;filter:alpha(opacity=50);");
				menuitemnotvisiblewhenmenudisabled = !b; 
			}
		}
		else if (type == TYPE_MENUITEM && !isMenuBar) {
			// The disabled state is always applied; only below a disabled target is the item also
			// hidden.
			menuitem.setDisabled(!b);
			if (!b) {
				if (!setParent) {
					menuitemnotvisiblewhenmenudisabled=true;
					menuitem.setVisible(false);
				}
			} else if (menuitemnotvisiblewhenmenudisabled) {	
				menuitem.setVisible(true);
				menuitemnotvisiblewhenmenudisabled=false;
			} 
		}
		// Ancestor calls pass setChildren false, so climbing never spreads into sibling subtrees.
		if (setChildren) {
			Enumeration en = children.elements();
			while(en.hasMoreElements()) {
				((RemoteMenu)en.nextElement()).setEnabled(b,false,true);
			}
		}
	}
	/**
	 * A separator is found by separatorId when no menu has this id; removal happens in the parent,
	 * and a root node is not removed.
	 */
	public void delete(int id) {

		RemoteMenu menuToDelete = findMenu(id);
		if (menuToDelete ==null) menuToDelete = findSeparator(id);
		if (menuToDelete !=null) {
			if (menuToDelete.parent != null) {
				RemoteMenu par = menuToDelete.parent;
				int pos = par.getMenuPosition(id);
				if (pos < par.getItemCount()) {
					par.removeMenu(pos); 
				}
			}
		}
	}
		/**
		 * Resolves the window through the client's id registry and gives it to the whole subtree.
		 */
		public void setParentWindow(int windowId) {
			setParentWindow(windowId, (RemoteBaseGUIWindow)gf.getClient().getId(windowId));
		}
		
		private void setParentWindow(int wId, RemoteBaseGUIWindow pw) {
			parentWindowId = wId;
			parentWindow = pw;
			Enumeration e = children.elements();
			while (e.hasMoreElements()){
				((RemoteMenu)e.nextElement()).setParentWindow(wId, pw);
			}
		}
		
	/**
	 * Propagation stops at menu bars and separators.
	 */
	private void setInvoker(BaseRemoteObject invoker) {
		this.invoker = invoker;
		if (!isMenuBar && type != 1) {
			Enumeration e = children.elements();
			while (e.hasMoreElements()) {
				((RemoteMenu)e.nextElement()).setInvoker(invoker);
			}
		}
	}

	public RemoteDisplayWindow getParentWindow(){
		return (RemoteDisplayWindow)parentWindow;
	}
	
	/**
	 * With change set, pos is the id of the entry to replace; otherwise pos is the id to insert
	 * before, and 0 appends.
	 */
	public void addMenu(int pos, int flags, String text, int id, int submenuId, boolean change) {
		if (change) {
			// Change is implemented by inserting the new menu before the
			// old one and then removing the old one.
			// In the RemoteMenu structure, the one allocated in the array will be the new one.
			RemoteMenu menuToChange = findMenu(pos);
			if (menuToChange == null) {return;}
			RemoteMenu par = menuToChange.parent;
			int idx = par.getMenuPosition(pos);
			if (idx < par.getItemCount()) {
				par.addMenu(pos, flags, text, id, submenuId);
				par.removeMenu(idx + 1); // the old menu has been shifted by the insertion
				// The new entry is fetched by id from the parent's direct children so that it and
				// its subtree get this window.
				par.getMenuById(id).setParentWindow(parentWindowId, parentWindow);
			}
		} else {
			addMenu(pos, flags, text, id, submenuId);
		}
	}
	
	
	public int getType(){return type;};

	// Simple private method to search a menu object (used above)
	private RemoteMenu getMenuById(int id) {
		// Scans only direct children, stopping at the first whose menuId equals id.
		RemoteMenu found = null;
		Enumeration e = children.elements();
		while (e.hasMoreElements() && (found = (RemoteMenu)e.nextElement()).menuId != id) ;
		return found;
	}

	public void setBlock(boolean b) {}

	public void debug() {}

	/**
	 * Menus and popups both insert through addToMenu; types 1 and -1 ignore the request.
	 */
	private void addMenu(int pos, int flags, String text, int id, int submenuId){
		if (type==0) 
			addToMenu(pos,flags,text,id,submenuId);
		else if (type==TYPE_MENUITEM)
			addToMenuItem(pos,flags,text,id,submenuId);
		else if (type==	2)
			addToMenu(pos,flags,text,id,submenuId);
	}
	
	/**
	 * Only a type 0 node can become a menu bar; calling it again empties the previous bar before a
	 * new one replaces it.
	 */
	public void translateToMenuBar(){
		if (type!=0) return;
		if (isMenuBar && menuBar!=null) {
			Component ctl = null;
			while ((ctl = menuBar.getFirstChild())!=null)
				menuBar.removeChild(ctl);
		}
		isMenuBar=true;
		menuBar = new Menubar();
		menuBar.setScrollable(true);
		Enumeration en = children.elements();
		int i= 0;
		while(en.hasMoreElements()) {
			RemoteMenu child = (RemoteMenu) en.nextElement();
			// Separators have no component, so they do not appear on the bar.
			if (child.type==0)
				menuBar.appendChild(child.menu);
			else if (child.type==TYPE_MENUITEM)
				menuBar.appendChild(child.menuitem);
			i++;
		}
	}
	
	private void addListeners() {}
	
	/**
	 * Inserts into a type 2 popup: an item goes into the child popup, a separator into this popup,
	 * and the child is placed at the resolved index.
	 */
	private void addToMenuPopup(int pos,int flags, String text, int id, int submenuId ) {
		pos = getMenuPosition(pos);
		RemoteMenu submenu = null;
		if ((flags != 256)) {
			submenu = (RemoteMenu) gf.getClient().getId(submenuId);
			Menuitem mi = getNewMenu(text, flags, null);
			if (submenu == null) {
				submenu = new RemoteMenu(gf, 2, this, null);
				submenu.checkedMenu = ((MyMenuItem)submenu.menuitem).isChecked();
			}
			submenu.menuId = id;
			submenu.menuPopup.appendChild(mi);
		} else {
			submenu = new RemoteMenu(gf, 1, this);
			menuPopup.appendChild(new Menuseparator());
		}
		if (pos >= getItemCount()) {
			children.addElement(submenu);
		} else {
			children.add(pos, submenu);
		}
		submenu.setParentWindow(parentWindowId,parentWindow);
	}

	/**
	 * Same index resolution as addToMenu, but the new item is wrapped in a child menu whose own
	 * popup receives it.
	 */
	private void addToMenuItem(int pos,int flags, String text, int id, int submenuId ) {
		pos = getMenuPosition(pos);
		RemoteMenu submenu = null;
		if ((flags != 256)) {
			submenu = (RemoteMenu) gf.getClient().getId(submenuId);
			Menuitem mi = getNewMenu(text, flags, null);
			if (submenu == null) {
				submenu = new RemoteMenu(gf, 0, this, null);
				submenu.checkedMenu = ((MyMenuItem)submenu.menuitem).isChecked();
			}
			submenu.menuId = id;
			submenu.parent=this;
			Menupopup mpp = null;
			if ((mpp = submenu.menu.getMenupopup())==null)
				submenu.menu.appendChild(mpp = new Menupopup());
			mpp.appendChild(mi);
			if ((mpp= menu.getMenupopup()) == null) {
				menu.appendChild(mpp = new Menupopup());
			}
			Menuitem mipos = null;
			if (pos <= mpp.getChildren().size())
				mipos = (Menuitem)(mpp.getChildren().get(pos));
			mpp.insertBefore((Menuitem) submenu.getComponent(),mipos);
			if (isMenuBar && submenu.getComponent() instanceof Menu) {
				insertInMenuBar((Menu)submenu.getComponent(), pos);
			}
		} else {
			submenu = new RemoteMenu(gf, 1, this);
			submenu.separatorId = id;
			submenu.parent=this;
			Menupopup mpp = null;
			if ((mpp= menu.getMenupopup()) == null) {
				menu.appendChild(mpp = new Menupopup());
			}
			Menuitem mipos = (Menuitem)(mpp.getChildren().get(pos));
			mpp.appendChild(new Menuseparator());
		}
		if (pos >= getItemCount()) {
			children.addElement(submenu);
		} else {
			children.add(pos, submenu);
		}
		submenu.setParentWindow(parentWindowId,parentWindow);
	}

	/**
	 * pos is first turned into a child index; a pos of 0 or an unknown id gives the end of the
	 * list.
	 */
	private void addToMenu(int pos,int flags, String text, int id, int submenuId ) {
	pos = getMenuPosition(pos);
		RemoteMenu submenu = null;
		// A flags value of exactly 256 requests a separator; any other value builds an entry.
		if ((flags != 256)) {
			// A submenuId already registered with the client is reused as this child, so a
			// separately built menu can be nested here; otherwise a new item is made from text and
			// flags.
			submenu = (RemoteMenu) gf.getClient().getId(submenuId);
			if (submenu == null) {
				submenu = new RemoteMenu(gf,TYPE_MENUITEM, this, getNewMenu(text, flags, null));
				if (submenu.menuitem!=null)
					submenu.checkedMenu= ((MyMenuItem)submenu.menuitem).isChecked();
			}
			submenu.menuId = id;
			submenu.parent=this;
			Menupopup mpp = null;
			// Appends when the popup is missing, empty or pos is its end; for example with three
			// entries and pos 1 the new one goes before the second.
			if ( ( (mpp = menu.getMenupopup()) == null) || (mpp.getChildren().size() == 0) || (mpp.getChildren().size() == pos)) {
				if (mpp==null) 
					menu.appendChild(mpp = new Menupopup());
				mpp.appendChild(submenu.getComponent());
			} else {
				Component mipos = null;
				if (pos <= mpp.getChildren().size())
					mipos = mpp.getChildren().get(pos);
				mpp.insertBefore(submenu.getComponent(),mipos);
			}
			// Relabeling here also covers a reused submenu, whose text would otherwise stay
			// unchanged.
			submenu.setText(text);
			// On a menu bar the child is placed at the same index there too, so bar order follows
			// the children vector.
			if (isMenuBar && submenu.getComponent() instanceof Menu) {
				insertInMenuBar((Menu)submenu.getComponent(), pos);
			} else if (isMenuBar) {
				menuBar.insertBefore(submenu.getComponent(), pos < menuBar.getChildren().size() ? menuBar.getChildren().get(pos) : null);
			}
		} else {
			// A separator node has no component of its own; only separatorId identifies it for
			// delete and positioning.
			submenu = new RemoteMenu(gf, 1, this);
			submenu.separatorId = id;
			submenu.parent=this;
			Menupopup mpp = null;
			// When a separator is not appended, it is inserted before the component currently at
			// pos.
			if ( ( (mpp = menu.getMenupopup()) == null) || (mpp.getChildren().size() == 0) || (mpp.getChildren().size() == pos)) {
				if (mpp==null)
					menu.appendChild(mpp = new Menupopup());
				mpp.appendChild(new Menuseparator());
			} else {
				mpp.insertBefore(new Menuseparator(), pos < mpp.getChildren().size() ? mpp.getChildren().get(pos) : null);
			}
			mpp.invalidate();
		}
		// The vector is updated at the same index as the popup to keep the two orders aligned.
		if (pos >= getItemCount()) {
			children.addElement(submenu);
		} else {
			children.add(pos, submenu);
		}
		submenu.setParentWindow(parentWindowId,parentWindow);
	}
	
	/**
	 * Rebuilds the bar tail because only appends are used: with children a, b, c and pos 1, b and
	 * c are removed, m is appended, then b and c come back, giving a, m, b, c.
	 */
	private void insertInMenuBar(Menu m, int pos) {
		int n = menuBar.getChildren().size();
		if (pos >= n ) {
			menuBar.appendChild(m);
		} else {
			Component[] tmp=new Component[n - pos];
			for (int i=0; i<tmp.length; i++) {
				tmp[i] = menuBar.getChildren().get(pos);
				menuBar.removeChild(tmp[i]);
			}
			menuBar.appendChild(m);
			for (int i=0;i<tmp.length; i++) {
				menuBar.appendChild(tmp[i]);
			}
		}
	}
	
	/**
	 * Returns the index of the child whose menuId or separatorId equals id; id 0 or an id not
	 * found returns children.size(), meaning append.
	 */
	private int getMenuPosition(int id) {
		if (id == 0)
			return children.size();
		int position = 0;
		RemoteMenu rm;
		Enumeration e = children.elements();
		while (e.hasMoreElements()) {
			rm = (RemoteMenu)e.nextElement();
			if (rm.menuId == id || rm.separatorId == id) {
				break;
			}
			position++;
		}
		return position;
	}
	
	
	/**
	 * Treats the two characters backslash and t as a tab marker: "Open\tCtrl+O" becomes "Open
	 * Ctrl+O", while an escaped "a\\tb" becomes "a\tb".
	 */
	private String buildText(String text) {
		String result = null;
		// A marker in the last two characters is left as it is; for example, in "Open\t" the
		// marker sits at 4 with length 6, so the text is unchanged.
		int i = text.indexOf("\\t");
		if (i > 0) {
			int j = text.indexOf("\\\\t");
			if (j > 0 && j < text.length()-2) {
				result = text.substring(0, j) + text.substring(j+1);
				i = -1;
			}
		}
		if (result == null) {
			if (i == -1 || i >= text.length()-2) {
				result = text;
			} else {
				result = text.substring(0, i) + " " +
						 text.substring(i+2);
			}
		}
		return result;
	}
	
	
	/**
	 * With a given submenu only the label and disabled state change; otherwise a new MyMenuItem is
	 * created and flag bit 0 checks it.
	 */
	private Menuitem getNewMenu(String text, int flags, Menuitem submenu) {
		Menuitem newMenu;
		if (submenu!= null)
			newMenu = submenu;
		else {
			newMenu = this.new MyMenuItem();
		
			if ((flags & 1) == 1) {
				((MyMenuItem)newMenu).setChecked(true);
				checkedMenu=true;
			}
		}
		StringBuffer sb = new StringBuffer(text);
		ScreenUtility.getMnemonicChar(sb);
		text = sb.toString();
		text = buildText(text);
		newMenu.setLabel(text);
		// Flag bit 4 (value 16) creates the entry disabled.
		if (((flags >> 4) & 1) == 1) {
			newMenu.setDisabled(true);
		}
		return newMenu;
	}
	
	private int getItemCount() {
		return children.size();
	}


	/**
	 * idx is the index in children; a popup component is removed at the same index, which
	 * assumes both lists are kept in the same order.
	 */
	private void removeMenu(int idx) {
		RemoteMenu removed = (RemoteMenu) children.elementAt(idx);
		children.removeElementAt(idx);
		Menupopup mpp;
		// On a menu bar the removed child's component is taken off the bar; in a popup the
		// component at the same index is removed, and an out-of-range index only changes the
		// vector.
		switch (type) {
			case 0:
			case TYPE_MENUITEM:
				if (isMenuBar) {
					if (removed.getComponent() != null)
						menuBar.removeChild(removed.getComponent());
				}
				else {
					mpp = menu.getMenupopup();
					if (mpp == null || mpp.getChildren() == null || idx >= mpp.getChildren().size()) ;
					else
						mpp.removeChild(mpp.getChildren().get(idx));
				}
				break;
			case 2:
				menuPopup.removeChild(menuPopup.getChildren().get(idx));
				break;
		}
	}
	/**
	 * Removes by identity; a child without a menu component leaves only the vector changed.
	 */
	private void removeMenu(RemoteMenu rm) {
		children.remove(rm);
		if (rm.menu == null)
			return;
		switch (type) {
			case 0:
			case TYPE_MENUITEM:
				if (isMenuBar) {
					RemoteDisplayWindow pWnd=null;

					// On a bar, the menu is removed only when the window's enableDesktop returns
					// true, and disableDesktop is called afterwards whenever a window exists.
					if ((pWnd = rm.getParentWindow()) != null) {
						if (pWnd.enableDesktop()) 
							menuBar.removeChild(rm.menu);
					}
					if (pWnd != null)
						pWnd.disableDesktop();
				}
				else {
					Menupopup mpp = menu.getMenupopup();
					if (mpp == null || mpp.getChildren() == null || !mpp.getChildren().contains(rm.menu)) ;
					else
						mpp.removeChild(rm.menu);
				}
				break;
		}
	}
	
	/**
	 * Only type 0 updates its popup; the component at idx must already exist because it is the
	 * insertion anchor.
	 */
	private void insertMenu(RemoteMenu rm, int idx) {
		children.insertElementAt(rm, idx);
		Menupopup mpp;
		if (type == 0) {
			if ((mpp= menu.getMenupopup())==null)
				menu.appendChild(mpp = new Menupopup());
			Menuitem mipos = (Menuitem)(mpp.getChildren().get(idx));
			mpp.insertBefore((Component) rm.menu, mipos);
		} else if (type  == TYPE_MENUITEM) {
		} else if (type  == 2) {
		}
	}
	
	protected Menubar getMenuBar() {
		return menuBar;
	}
	
	static boolean first=true;
	
	public Menupopup getMPComponent() {
		if (type == 2)
			return menuPopup;
		else return null;
	}
	
	/**
	 * A type 0 node returns the bar after translateToMenuBar and its menu before it; separators
	 * return null.
	 */
	protected Component getComponent() {
		switch (type) {
			case 0: {
				if (isMenuBar) return menuBar;
				else return menu;
			}
			case 2: {
				return menuPopup;
			}
			case TYPE_MENUITEM: return menuitem;
		}
		return null;
	}

	public void handleResponse(int eventAction, int eventId) {}
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {

	}	
	public Events getEvents() {return null;}
	public boolean isInitialized() {
		return ((menu !=null) ||(menuBar!=null)||(menuPopup!=null)) ? true : false;
	}

	/**
	 * Opens this popup menu (type 2) of its window at x, y; a negative value takes the place of
	 * the last popup request.
	 */
	public void showPopup(int x, int y) {
		if (type != 2 || menuPopup == null || parentWindow == null)
			return;
		// Clears any invoker left from a previous popup request, so clicks from this opening are
		// sent with the window as sender.
		setInvoker(null);
		menuPopup.open(x < 0 ? xCoordinate : x, y < 0 ? yCoordinate : y);
	}

	/**
	 * Stores the invoker for the whole subtree, so later clicks report it, and remembers the
	 * coordinates for showPopup.
	 */
	void firePopupMenuEvents(BaseRemoteObject invoker, int x, int y) {

		setInvoker(invoker);
		xCoordinate= x;
		yCoordinate= y;
		// A control receives the event directly; any other invoker goes through the main window
		// when there is one.
		if (invoker !=null) {

			RemoteRecordAccept rra = new RemoteRecordAccept(3, menuId, 16398, false, false,true);
			if (invoker instanceof RemoteBaseGUIControl) {
				((RemoteBaseGUIControl)invoker).pushEvent(getCEC(invoker,rra),16398);
			} else if (parentWindow != null && ((RemoteDisplayWindow) parentWindow).getMainWindow() != null) {
				((RemoteDisplayWindow) parentWindow).getMainWindow().push(getCEC(invoker,rra));
			}
		}
	}
	/**
	 * Chooses the CobolEventCouple constructor by the sender's runtime type.
	 */
	private CobolEventCouple getCEC(BaseRemoteObject sender, RemoteRecordAccept rra) {
		if (sender instanceof RemoteBaseGUIControl) {
			return new CobolEventCouple((RemoteBaseGUIControl)sender,this,rra);
		} 
			return new CobolEventCouple( sender,this,rra);
	}
	public RemoteMenu(GuiFactoryImpl gf, int type){
		this (gf, type, null);
	}
	private RemoteMenu(GuiFactoryImpl gf, int type, RemoteMenu par) {
		this (gf, type, par, null);
	}
	/**
	 * Type 0 ignores comp and always builds its own menu; type 2 builds a popup wrapped in a menu
	 * or adopts comp; type TYPE_MENUITEM needs comp to be a non-null Menuitem.
	 */
	private RemoteMenu(GuiFactoryImpl gf, int type, RemoteMenu par,
			Object comp) {
		this.gf = gf;
		this.type = type;
		switch (type) {
		case 0:
			if (comp == null) {
				menu = new PicobolMenu();
				menu.addEventListener("onClick", new MyMenuActionListener());
				menu.appendChild((menupopupOfMenu = new Menupopup()));
			}
			break;
		case 2:
			if (comp == null) {
				menuPopup = new Menupopup();
				menu = new PicobolMenu();
				menu.appendChild(menuPopup);
			} else 
				menuPopup = (Menupopup)comp;
			break;
		case TYPE_MENUITEM:
			menuitem = (Menuitem) comp;
			menuitem.addEventListener("onClick", new MyMenuActionListener());
			break;
		default:
			break;
		}
		parent = par;
	}
	/**
	 * Sends this node's menuId to the main window, naming the invoker as sender when set and
	 * otherwise the parent window; without a main window the click is dropped.
	 */
	private void responseOnAction() {
		if (parentWindow != null && ((RemoteDisplayWindow) parentWindow).getMainWindow() != null) {
			RemoteRecordAccept rra = new RemoteRecordAccept(3, menuId, 16397, (short)0,menuId, true, true,true);					
			((RemoteDisplayWindow) parentWindow).getMainWindow().push(getCEC((invoker != null) ? invoker : parentWindow,rra));
		}
	}
	public void release(){
	}
	private void removeListeners(Menuitem mi) {}
	public void setMaxWidth(int mw) {
		maxWidth = mw;
	}

	public boolean isMenuBar() {
		return this.isMenuBar;
	}

	/**
	 * Only menus, popups and items take an image; an unknown id does nothing.
	 */
	public void setBitmap(int id, int imageId, int bitmapNumber, int bitmapWidth) {
		RemoteMenu rm=findMenu(id);
		if (rm==null		
				|| !(rm.type == 0 || rm.type == 2 || rm.type == TYPE_MENUITEM)) {
			return;
		}
		Image image = null;
		LocalImage lim = null;
		boolean brokenimg = false;
		AImage icon=null;
		// An id registered to something other than a LocalImage counts as missing.
		try {
			lim = (LocalImage) gf.getClient().getId(imageId);	
		} catch (ClassCastException cce) {lim = null;}
		if (lim!=null) {
            image = lim.getImage();
            brokenimg = false;
        } else if (imageId>0) {
            brokenimg = true;
        }
		if (image!=null) {
			// Cuts one tile out of the strip using bitmapNumber and bitmapWidth, then converts it
			// to a ZK image.
			Image strip = ScreenUtility.getImage(bitmapWidth, -1, image, bitmapNumber);
			if (strip!=null)
				try {icon = ZkUtility.imageAwtToZk(ZkUtility.toBufferedImage(strip));
				} catch (IOException e){}
				((LabelImageElement)rm.getComponent()).setImageContent(icon);
		}
		else if (brokenimg){
			((LabelImageElement)rm.getComponent()).setSrc("/resource/images/broken.png");
		}
	}

	@Override
	public void handleResponse(int eventAction, RemoteRecordAccept rra,
			boolean dataChanged) {
		
	}

	/**
	 * Opens the first top-level entry of the bar when it is a Menu; elementId does not affect
	 * which entry opens.
	 */
	public void ensureVisible(int elementId) {
		if (menuBar!=null) {
			Component ctl = null;
			ctl = menuBar.getFirstChild();
			if (ctl!=null && ctl instanceof Menu)
				((Menu)ctl).open();
		}
	}

}
