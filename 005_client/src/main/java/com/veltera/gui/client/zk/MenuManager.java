package com.veltera.gui.client.zk;

import com.veltera.gui.ParamElementMenu;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Color;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Enumeration;

/**
 * Manager class for the menu ops, inherits directly from RemoteBaseGUIWindow
 */
public class MenuManager extends RemoteBaseGUIWindow {
	/**
	 * Constructor class for MenuManager object used to dialog with the server.
	 * @param gf reference to the corresponding GuiFactoryImpl object.
	 */
	public MenuManager(GuiFactoryImpl gf) {
		super(gf);
	}

	/**
	 * Reimplement this method to manage the menu ops issued from the server.
	 */
	public ParamVector sendParamsBody(ParamVector paramCS) {
		// Stays null unless a 2028 request names a parent window that cannot be found; the caller
		// then gets that element back.
		ParamVector Return = null;
		Enumeration params = paramCS.elements();
		RemoteMenu rmenu = null;
		RemoteDisplayWindow pWnd = null;
		int clientId;

		// Elements are applied in order, so a menu must be created (type 1 or 26) before a later
		// element in the same vector can refer to its server id.
		while (params.hasMoreElements()) {
			// Reset on every element so a fall-through case only sees true when it came from the
			// case just above it.
			boolean b = false;
			ParamElementMenu pem = (ParamElementMenu) params.nextElement();
			// A null element ends processing; any elements after it are ignored.
			if (pem == null) {
				break;
			}

			switch (pem.getType()) {
			// create menu
			case 1:
				// The second argument marks the menu kind: 0 here for a menu bar menu, 2 for a
				// popup menu in type 26.
				rmenu = new RemoteMenu(gf, 0);
				clientId = gf.getClient().setId(rmenu);
				// Later requests find the menu only through this server id to client id mapping.
				mapSrvClId.put(new Integer(pem.getServerId()),
						new Integer(clientId));
				break;

			// dispose menu
			case 2:
			case 21:
				clientId = getClientId(pem.getServerId());
				rmenu = (RemoteMenu) gf.getClient().getId(clientId);
				if (rmenu != null) {
					pWnd = rmenu.getParentWindow();
					// A menu with no parent window is destroyed as it is; one with a parent window
					// only when enableDesktop returns true.
					if (pWnd == null || pWnd.enableDesktop()) {
						rmenu.destroy();
						if (pWnd != null) {
							pWnd.disableDesktop();
						}
					}
				}
				// The id and its mapping are removed even when no menu was found or destroyed, so
				// the server id cannot be reused to reach a stale menu.
				gf.getClient().delId(clientId);
				mapSrvClId.delClientId(new Integer(clientId));
				break;

			// add menu item
			case 4:
				// Type 4 falls through into type 3 with the last argument of addMenu set to true;
				// type 3 passes false.
				b = true;
			case 3:
				rmenu = (RemoteMenu) gf.getClient().getId(
						getClientId(pem.getServerId()));
				if (rmenu != null) {
					// Every change to a menu that has a parent window is bracketed by
					// enableDesktop and disableDesktop; the same pattern repeats below.
					pWnd = rmenu.getParentWindow();
					if (pWnd != null) {
						pWnd.enableDesktop();
					}
					rmenu.addMenu(pem.getMenuPosition(), pem.getMenuFlags(), pem
							.getMenuText(), pem.getMenuId(), getClientId(pem
							.getSubmenuServerId()), b);
					if (pWnd != null) {
						pWnd.disableDesktop();
					}
				}
				break;

			// delete menu item
			case 5:
				rmenu = (RemoteMenu) gf.getClient().getId(
						getClientId(pem.getServerId()));
				if (rmenu != null) {
					pWnd = rmenu.getParentWindow();
					if (pWnd != null) {
						pWnd.enableDesktop();
					}
					rmenu.delete(pem.getMenuId());
					if (pWnd != null) {
						pWnd.disableDesktop();
					}
				}
				break;

			// check / uncheck
			case 6:
				// Type 6 checks the item and type 7 unchecks it.
				b = true;
			case 7:
				rmenu = (RemoteMenu) gf.getClient().getId(
						getClientId(pem.getServerId()));
				if (rmenu != null) {
					pWnd = rmenu.getParentWindow();
					if (pWnd != null) {
						pWnd.enableDesktop();
					}
					rmenu.check(pem.getMenuId(), b);
					if (pWnd != null) {
						pWnd.disableDesktop();
					}
				}
				break;

			// enable / disable
			case 8:
				// Type 8 enables the item and type 9 disables it.
				b = true;
			case 9:
				rmenu = (RemoteMenu) gf.getClient().getId(
						getClientId(pem.getServerId()));
				if (rmenu != null) {
					pWnd = rmenu.getParentWindow();
					if (pWnd != null) {
						pWnd.enableDesktop();
					}
					rmenu.setEnabled(b, pem.getMenuId());
					if (pWnd != null) {
						pWnd.disableDesktop();
					}
				}
				break;

			// attach menu to window
			case 10:
				rmenu = (RemoteMenu) gf.getClient().getId(
						getClientId(pem.getServerId()));
				pWnd = (RemoteDisplayWindow) gf.getClient().getId(
						pem.getParentWindowId());
				// The menu is attached only if enableDesktop returns true; a null menu is passed
				// through unchanged.
				if (pWnd != null && pWnd.enableDesktop()) {
					pWnd.setMenu(rmenu);
					pWnd.disableDesktop();
				}
				break;

			// block / unblock
			case 13:
				// Type 13 blocks the menu and type 14 unblocks it.
				b = true;
			case 14:
				rmenu = (RemoteMenu) gf.getClient().getId(
						getClientId(pem.getServerId()));
				if (rmenu != null) {
					pWnd = rmenu.getParentWindow();
					if (pWnd != null) {
						pWnd.enableDesktop();
					}
					rmenu.setBlock(b);
					if (pWnd != null) {
						pWnd.disableDesktop();
					}
				}
				break;

			// release
			case 17:
				rmenu = (RemoteMenu) gf.getClient().getId(
						getClientId(pem.getServerId()));
				if (rmenu != null) {
					pWnd = rmenu.getParentWindow();
					if (pWnd != null) {
						pWnd.enableDesktop();
					}
					rmenu.release();
					if (pWnd != null) {
						pWnd.disableDesktop();
					}
				}
				break;

			// create popup menu
			case 26:
				rmenu = new RemoteMenu(gf, 2);
				clientId = gf.getClient().setId(rmenu);
				mapSrvClId.put(new Integer(pem.getServerId()), new Integer(
						clientId));
				break;

			// show popup menu
			case 27:
				rmenu = (RemoteMenu) gf.getClient().getId(
						getClientId(pem.getServerId()));
				if (rmenu != null) {
					// The popup is bound to the requested window before it is shown at the given
					// coordinates.
					rmenu.setParentWindow(pem.getParentWindowId());
					rmenu.showPopup(pem.getXCoordinate(), pem.getYCoordinate());
				}
				break;

			// set bitmap
			case 28:
			case 29:
				rmenu = (RemoteMenu) gf.getClient().getId(
						getClientId(pem.getServerId()));
				if (rmenu != null) {
					pWnd = rmenu.getParentWindow();
					if (pWnd != null) {
						pWnd.enableDesktop();
					}
					rmenu.setBitmap(pem.getMenuId(), pem.getImageId(), pem
							.getBitmapNumber(), pem.getBitmapWidth());
					if (pWnd != null) {
						pWnd.disableDesktop();
					}
				}
				break;

			// remove bitmap
			case 30:
				rmenu = (RemoteMenu) gf.getClient().getId(
						getClientId(pem.getServerId()));
				if (rmenu != null) {
					pWnd = rmenu.getParentWindow();
					if (pWnd != null) {
						pWnd.enableDesktop();
					}
					// Passing -1 for the image, bitmap number and width removes the bitmap.
					rmenu.setBitmap(pem.getMenuId(), -1, -1, -1);
					if (pWnd != null) {
						pWnd.disableDesktop();
					}
				}
				break;

			// ensure visible
			case 31:
				rmenu = (RemoteMenu) gf.getClient().getId(
						getClientId(pem.getServerId()));
				if (rmenu != null) {
					rmenu.ensureVisible(pem.getMenuId());
				}
				break;
				
			// set popup menu on a window
			case 2028:
				rmenu = (RemoteMenu) gf.getClient().getId(
					getClientId(pem.getServerId()));
				RemoteBaseGUIWindow rbgw = 
					(RemoteBaseGUIWindow)gf.getClient().getId(pem.getParentWindowId());
				if (rbgw != null) {
					// A menu that is not found (the server sends -1 to remove the popup) leaves
					// the window with no popup menu.
					pWnd = rmenu != null ? rmenu.getParentWindow() : null;
					if (pWnd != null) {
						pWnd.enableDesktop();
					}
					rbgw.setPopupMenu(rmenu);
					if (pWnd != null) {
						pWnd.disableDesktop();
					}
					// A successful case leaves the loop iteration here, so the element is not
					// returned.
					break;
				}
				// The element is handed back only when the target window is not found.
				Return = new ParamVector();
				Return.add(pem);
				break;
				
			}
		}
		return Return;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#add(int, com.veltera.gui.client.zk.RemoteBaseGUIControl)
	 */
	public void add(int controlID, RemoteBaseGUIControl uponCtrl) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#add(int, int, com.veltera.gui.client.zk.RemoteBaseGUIControl)
	 */
	public void add(int controlID, int index, RemoteBaseGUIControl uponCtrl) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#destroy()
	 */
	public void destroy() {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#getBackground()
	 */
	public Color getBackground() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#getBackgroundIdx()
	 */
	public int getBackgroundIdx() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#getBounds()
	 */
	public Rectangle getBounds() {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#getMainBounds()
	 */
	public Rectangle getMainBounds() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#getBoxed()
	 */
	public boolean getBoxed() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#getCellHeight()
	 */
	public int getCellHeight() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#getCellWidth()
	 */
	public int getCellWidth() {
		return 0;
	}
	
	public float getCellHeightF() {
		return 0;
	}

	public float getCellWidthF() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#getFont()
	 */
	public int getFont() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#getForeground()
	 */
	public Color getForeground() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#getForegroundIdx()
	 */
	public int getForegroundIdx() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#getInsets()
	 */
	public Insets getInsets() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#getTitle()
	 */
	public String getTitle() {
		return null;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#getWrap()
	 */
	public boolean getWrap() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#isGraphical()
	 */
	public boolean isGraphical() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#isMainApplicationWindow()
	 */
	public boolean isMainApplicationWindow() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#remove(int)
	 */
	public void remove(int controlID) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#remove(int, boolean)
	 */
	public void remove(int controlID, boolean wait) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setActiveWindow(boolean)
	 */
	public void setActiveWindow(boolean b) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setAutoResize(boolean)
	 */
	public void setAutoResize(boolean f) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setBackground(int, int, int)
	 */
	public void setBackground(int r, int b, int g) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setBackgroundIdx(int)
	 */
	public void setBackgroundIdx(int idx) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setCellHeight(float)
	 */
	public void setCellHeight(float ch) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setCellWidth(float)
	 */
	public void setCellWidth(float cw) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setDefaultLocation(int)
	 */
	public void setDefaultLocation(int ownerWindowID) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setFont(int)
	 */
	public void setFont(int fontId) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setForeground(int, int, int)
	 */
	public void setForeground(int r, int b, int g) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setForegroundIdx(int)
	 */
	public void setForegroundIdx(int idx) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setLocation(int, int)
	 */
	public void setLocation(int x, int y) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setMaxLines(int)
	 */
	public void setMaxLines(int maxLines) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setMaxSize(int)
	 */
	public void setMaxSize(int maxSize) {
	}

	public void setMenu(int menuID) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setMinLines(int)
	 */
	public void setMinLines(int minLines) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setMinSize(int)
	 */
	public void setMinSize(int minSize) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setPopupArea()
	 */
	public void setPopupArea() {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setResizable(boolean)
	 */
	public void setResizable(boolean r) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setScroll(boolean)
	 */
	public void setScroll(boolean s) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setSize(float, float)
	 */
	public void setSize(float width, float height) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setTitlePosition(int)
	 */
	public void setTitlePosition(int t) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setVisible(boolean)
	 */
	public void setVisible(boolean b) {
	}

	public void setEnabled(boolean b) {
	}	
	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#setWithSystemMenu(boolean)
	 */
	public void setWithSystemMenu(boolean b) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.zk.RemoteBaseGUIWindow#toFront()
	 */
	public void toFront() {
	}
	
	public void setStyle(int s) {	
	}
	
	public void unsetStyle(int s) {		
	}
	
	public void setAction(float cv) {
	}
	
	public void setTitleBar(boolean b) {
	}
	
	public void paramsetLocation(ParamElementWindowLocation pwl) {
	}
	
	public void removeMnemonic(RemoteBaseGUIControl comp) {
	}	
	
	public void addMnemonic(char c, RemoteBaseGUIControl comp) {	
	}
	public void setTitle(String t) {
	}

	public int setFont(String name, int style, int size) {
		return 0;
	}

	public void setCellWidth(String fontName, int fontStyle, int fontSize) {
	}
	
	public void setCellHeight(String fontName, int fontStyle, int fontSize) {
	}
	
	public boolean isInitialized() {
		return false;
	}
	
	public void handleResponse(int id, RemoteRecordAccept rra) {
	}
}
