/*
 * Mirrors a remotely driven menu tree onto AWT widgets: each RemoteMenu node wraps one MenuItem
 * (type 0) or stands for a separator (type 1), and links to its parent. Each node keeps its child
 * nodes in a Vector whose indexes follow the item indexes of its AWT Menu. Callers build the tree
 * through addMenu, then may call translateToMenuBar on the root to turn its first level into a
 * MenuBar. setParentWindow must reach the nodes before clicks are reported, because each item's
 * listener sends its menuId through that window and drops clicks while none is set.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/*
 * Questa e' la classe che effettivamente implementa il menu.
 * 
 */
public class RemoteMenu implements  Constants {

	public final String rcsid = "$Id: RemoteMenu.java 13950 2012-05-30 09:11:00Z dev_user $";

    /**
     * Set only by translateToMenuBar; from then on the root's children live in menuBar instead of
     * in menu.
     */
    private boolean isMenuBar;

    int parentWindowId;

	RemoteBaseGUIWindow parentWindow;

	// 0 = menu, 1 = separator
	int type = -1;

	MenuBar menuBar;
	MenuItem menu;

	RemoteMenu parent;

	Vector children = new Vector();

	/**
	 * Id reported on clicks and matched by findMenu and getMenuPosition; stays at this value until
	 * setValue or addToMenu assigns a real one.
	 */
	int menuId = -1000;

    private GuiFactoryImpl gf;

    private class MenuActionListener implements ActionListener {
		/**
		 * Forwards a click as an accept record carrying this node's menuId; the cast assumes the
		 * parent window is a RemoteDisplayWindow.
		 */
		public void actionPerformed(ActionEvent e) {
            if (parentWindow == null)
                return;
            try {
            	((RemoteDisplayWindow)parentWindow).sendMenuEvent(new RemoteRecordAccept(3,
            			menuId, 16397, (short)0,
            			menuId, true, true, true));
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    public RemoteMenu(GuiFactoryImpl gf, int type) {
        this(gf, type, null);
	}

    private RemoteMenu(GuiFactoryImpl gf, int type, RemoteMenu par) {
        this(gf, type, par, null);
    }

    /**
     * comp lets an existing AWT item be wrapped instead of creating a PicobolMenu; either way a
     * type 0 node gets its own click listener, while a separator node holds no AWT component at
     * all.
     */
    private RemoteMenu(GuiFactoryImpl gf, int type, RemoteMenu par, Object comp) {
        this.gf=gf;
    	this.type = type;
		switch (type) {
		case 0:
			if (comp == null)
				menu = new PicobolMenu(this);
			else
				menu = (MenuItem) comp;

			menu.addActionListener(new MenuActionListener());
			break;
		}

		parent = par;
	}


	public String getValue() {
		return Integer.toString(menuId);
	}

    /**
     * Text that is not a number is ignored and menuId keeps its previous value.
     */
    public void setValue(String v) {
        try {
            menuId = Integer.parseInt(v);
        } catch (NumberFormatException e) {
        }
    }

    public void destroy() {
        if (parent != null)
            parent.removeMenu(this);
    }

    public void check(int id, boolean checked) {
    }

    public void setEnabled(boolean b, int id) {
		// A negative id targets this node itself; an unknown id does nothing.
		RemoteMenu rm = id < 0 ? this : findMenu(id);
		if (rm != null)
            rm.setEnabled(b, true, true);
    }

    /**
     * Enabling a node also enables every ancestor, without cascading to the ancestors' other
     * children, so the item can actually be reached; the new state then cascades to all
     * descendants. In menu bar mode the root's own item is left untouched.
     */
    private void setEnabled(boolean b, boolean setParent, boolean setChildren) {
		if (b && setParent && parent != null)
			parent.setEnabled(true, true, false);
		switch (type) {
			case 0:
			if (!isMenuBar)
					menu.setEnabled(b);
				break;
		}

        if (setChildren) {
            Enumeration en = children.elements();
            while (en.hasMoreElements())
				((RemoteMenu) en.nextElement()).setEnabled(b, false, true);
		}
    }

    public void delete(int id) {
        RemoteMenu menuToDelete = findMenu(id);
        if (menuToDelete != null) {
            RemoteMenu par = menuToDelete.parent;
			// The index in the parent's children equals the AWT index, so one position removes
			// both; a position equal to the count means the id was not found among them.
			int pos = par.getMenuPosition(id);
            if (pos < par.getItemCount())
				par.removeMenu(pos);
		}
	}

    public void setParentWindow(int windowId) {
        setParentWindow(windowId,
                (RemoteBaseGUIWindow) gf.getClient().getId(windowId));
    }

    private void setParentWindow(int wId, RemoteBaseGUIWindow pw) {
        parentWindowId = wId;
		parentWindow = pw;
        Enumeration e = children.elements();
        while (e.hasMoreElements())
			((RemoteMenu) e.nextElement()).setParentWindow(wId, pw);
	}

    public int getParentWindow() {
        return parentWindowId;
    }

    public void addMenu(int pos, int flags, String text, int id, int submenuId,
            boolean change) {
        // With change set, pos is the id of an existing item: the new item is inserted in front of
        // it, then the old one, now shifted to idx + 1, is removed, so the replacement keeps the
        // old slot.
        if (change) {
            RemoteMenu menuToChange = findMenu(pos);
            if (menuToChange == null)
                return;
            RemoteMenu par = menuToChange.parent;
            int idx = par.getMenuPosition(pos);
            if (idx < par.getItemCount()) {
                par.addMenu(pos, flags, text, id, submenuId);
                par.removeMenu(idx + 1);
                par.getMenuById(id).setParentWindow(parentWindowId,
                        parentWindow);
            }
        } else
            addMenu(pos, flags, text, id, submenuId);
    }

    public int getType() {
        return type;
    }

    /**
     * Checks only direct children and stops at the first whose menuId equals id.
     */
    private RemoteMenu getMenuById(int id) {
        RemoteMenu found = null;
        Enumeration e = children.elements();
        while (e.hasMoreElements()
                && (found = (RemoteMenu) e.nextElement()).menuId != id)
			;
        return found;
    }

    public void setBlock(boolean b) {
		if (isMenuBar) {
			int n = menuBar.getMenuCount();
            for (int i = 0; i < n; i++)
				((PicobolMenu) menuBar.getMenu(i)).setBlock(b);
		}
    }

    private void addMenu(int pos, int flags, String text, int id, int submenuId) {
		switch (type) {
		case 0:
			addToMenu(pos, flags, text, id, submenuId);
			break;
		}
	}

    /**
     * A MenuBar holds only Menu objects, so each childless item is wrapped in a new PicobolMenu
     * holding the original item. That item loses its MenuActionListener and gets a new child node
     * with the same menuId, whose constructor attaches a fresh listener, so clicks still report
     * the old id. Separators are not carried into the bar.
     */
    public void translateToMenuBar() {
        if (type != 0)
            return;
		isMenuBar = true;
        menuBar = new MenuBar();
        Enumeration en = children.elements();
        int i = 0;
        while (en.hasMoreElements()) {
            RemoteMenu child = (RemoteMenu) en.nextElement();
            if (child.type == 0) {
                if (child.children.size() == 0) {
					// Menu ha solo un elemento, che deve stare nella menuBar
                    MenuItem jmi = child.menu;
					Menu newmenu = new PicobolMenu(child);
					child.menu = newmenu;

					newmenu.add(jmi);

					// copia i valori dal menuItem
					newmenu.setEnabled(jmi.isEnabled());
					newmenu.setLabel(jmi.getLabel());

                    ActionListener[] oldListeners = jmi.getActionListeners();
                    for (int k = 0; k < oldListeners.length; k++)
                        if (oldListeners[k] instanceof MenuActionListener)
                            jmi.removeActionListener(oldListeners[k]);
                    RemoteMenu rm = new RemoteMenu(gf ,0, child, jmi);
					child.children.add(rm);
					rm.menuId = child.menuId;

				}

				menuBar.add((Menu) child.menu);
			}
			i++;
		}
    }

    private void addToMenu(int pos, int flags, String text, int id, int submenuId) {
        pos = getMenuPosition(pos);
        RemoteMenu submenu = null;
        // 256 marks a separator
        if (flags != 256) {
            submenu = (RemoteMenu) gf.getClient().getId(submenuId);
            if (submenu == null) {
				PicobolMenuItem newMenu = (PicobolMenuItem) getNewMenu(text, flags, null);
				submenu = new RemoteMenu(gf,0, this, newMenu);
				newMenu.setOwner(submenu);
			} else {

				// Already in the list => reinitialize it,
				// reusing the old menu item
				submenu.menu = getNewMenu(text, flags, submenu.menu);
			}
			submenu.menuId = id;
			submenu.parent = this;
            if (isMenuBar && submenu.getComponent() instanceof Menu)
                insertInMenuBar((Menu) submenu.getComponent(), pos);
            else
				((Menu) menu).insert((MenuItem) submenu.getComponent(), pos);
		} else {
            submenu = new RemoteMenu(gf,1, this);
			((Menu) menu).insertSeparator(pos);
		}

        // Mirrors the AWT insertion at the same index so that children and the AWT items stay
        // aligned for removeMenu(int).
        if (pos >= getItemCount())
			children.addElement(submenu);
        else
			children.add(pos, submenu);
	}

	/**
	 * MenuBar has no insert, so the menus from pos onward are taken off and re-added after m.
	 * Example: four menus, pos 1, stores the three at indexes 1 to 3, adds m, and re-adds them
	 * behind it.
	 */
	private void insertInMenuBar(Menu m, int pos) {
		int n = menuBar.getMenuCount();
		if (pos >= n)
			menuBar.add(m);
        else {
            Menu tmp[] = new Menu[n - pos];
            for (int i = 0; i < tmp.length; i++) {
                tmp[i] = menuBar.getMenu(pos);
                menuBar.remove(pos);
			}
			menuBar.add(m);
            for (int i = 0; i < tmp.length; i++)
				menuBar.add(tmp[i]);
		}
	}

    /**
     * Id 0 means append at the end. Otherwise returns the index of the direct child with that id,
     * or the child count when none matches. Example: child ids 5, 7, 9 give 1 for id 7 and 3 for
     * id 42.
     */
    private int getMenuPosition(int id) {
        if (id == 0)
			return children.size();

        int position = 0;
        Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            RemoteMenu rm = (RemoteMenu) e.nextElement();
            if (rm.menuId == id)
                break;
            position++;
        }
        return position;
    }

    private MenuItem getNewMenu(String text, int flags, MenuItem submenu) {
		MenuItem newMenu;
        if (submenu != null) {
			newMenu = submenu;
			newMenu.setLabel(text);
        } else
            newMenu = new PicobolMenuItem(text);

        // Bit 4 of flags marks the item disabled; flags 0x10 gives (0x10 >> 4) & 1 = 1. The bit
        // only ever disables, so a reused item keeps whatever enabled state it had.
        if (((flags >> 4) & 0x01) == 1) // disabled (grayed) flag
			newMenu.setEnabled(false);

		// Process the mnemonic marker in the label
        StringBuffer sb = new StringBuffer(text);
        ScreenUtility.getMnemonicIdx(sb);
        text = sb.toString();
        newMenu.setLabel(text);
        return newMenu;
	}

    private int getItemCount() {
		return children.size();
	}

    private void removeMenu(int idx) {
        children.removeElementAt(idx);
        switch (type) {
		case 0:
            if (isMenuBar) {
                if (idx < menuBar.getMenuCount())
                    menuBar.remove(idx);
            } else
				((Menu) menu).remove(idx);
			break;
        }
    }

    /**
     * Removes by reference rather than by index; in menu bar mode only type 0 children are taken
     * off the bar, since separators were never added to it.
     */
    private void removeMenu(RemoteMenu rm) {
        children.remove(rm);
        if (rm.menu != null)
            switch (type) {
			case 0:

                if (isMenuBar) {
                    if (rm.type == 0)
						menuBar.remove(rm.menu);

                } else
					((Menu) menu).remove(rm.menu);
				break;
			}
	}

    /**
     * Returns the MenuBar for a translated root, the MenuItem for any other type 0 node, and null
     * for separators.
     */
    protected Object getComponent() {
        switch (type) {
		case 0:
            if (isMenuBar)
				return menuBar;
			return menu;

		default:
			break;
		}
		return null;
	}

    public boolean isInitialized() {
		return (menu != null) || (menuBar != null);
	}

    /**
     * Depth-first search that checks this node before its children and returns the first match.
     */
    private RemoteMenu findMenu(int id) {
        if (menuId == id)
			return this;

        Enumeration e = children.elements();
        while (e.hasMoreElements()) {
            RemoteMenu rm = ((RemoteMenu) e.nextElement());
            if ((rm = rm.findMenu(id)) != null)
				return rm;
		}

		return null;
	}

    /**
     * Only a translated root acts here; each menu on its bar must be a PicobolMenu or the cast
     * fails.
     */
    public void release() {
        if (isMenuBar) {
			// Marks every menu of the bar as released
				int n = menuBar.getMenuCount();
                for (int i = 0; i < n; i++)
					((PicobolMenu) menuBar.getMenu(i)).setReleased(true);

		}
	}

    public boolean isMenuBar() {
        return isMenuBar;
    }

    public GuiFactoryImpl getGuiFactory() {
        return gf;
    }
}
