/*
 * MenuManager applies server menu commands to client-side RemoteMenu objects, mostly keyed by
 * server ids, and reports tray-icon clicks back. sendParamsBody walks a ParamVector of
 * ParamElementMenu entries, and each element's type picks one action: create, destroy, edit items,
 * attach, show or style. Created menus are registered with the client and their server id is
 * mapped to the client id, so later elements that name the same server id resolve to that object
 * through getClientId. A focus listener keeps the last active BorderedFrame.MyWindow, and tray
 * clicks are queued to that frame. The window methods required by the base class are empty or
 * return null, 0 or false.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ParamElementMenu;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.LocalImage;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPopupMenu;
import javax.swing.Timer;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Registered like a GUI window, but has no on-screen window of its own, so the window interface
 * below is satisfied with empty bodies and neutral return values.
 */
public class MenuManager extends RemoteBaseGUIWindow {
	/**
	 * Last active BorderedFrame.MyWindow; focus moving to null or to any other window type leaves
	 * the previous value in place, so sendTrayEvent still has a target.
	 */
	private BorderedFrame.MyWindow activeWindow;
	/**
	 * Maps each RemoteMenu to the TrayIcon showTray added for it; an entry exists only after the
	 * tray accepted the icon, and the destroy command reads it to take the icon out of the tray.
	 */
	private Map trayIcons = new HashMap();
	/**
	 * Assigns activeWindow only when the new active window is a BorderedFrame.MyWindow, so a focus
	 * change to a plain window or to nothing keeps the earlier target.
	 */
	private PropertyChangeListener listener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent evt) {
			if(evt.getNewValue() instanceof BorderedFrame.MyWindow) {
				activeWindow = (BorderedFrame.MyWindow)evt.getNewValue();
			}
		}
	};
	
	/**
	 * Seeds activeWindow from the window active right now, because the listener registered below
	 * only reports later changes.
	 */
	public MenuManager(GuiFactoryImpl gf) {
		super(gf);
		Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		if(w instanceof BorderedFrame.MyWindow) {
			this.activeWindow = (BorderedFrame.MyWindow)w;
		}
		// The listener is registered with the global focus manager, so destroy() must remove it or
		// this object stays reachable from it.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("activeWindow",listener);
	}

	/**
	 * Handles the elements in order and returns null, except when a popup command (type 2028)
	 * names a parent window not yet registered; then a new vector holding that element is
	 * returned, and a later unresolved element replaces an earlier one.
	 */
	public ParamVector sendParamsBody(ParamVector p) {
		ParamVector ret = null;
		for(Enumeration e = p.elements();e.hasMoreElements();) {
			ParamElementMenu el = (ParamElementMenu)e.nextElement();
			// A null element ends processing; any elements after it are ignored.
			if(el == null) {
				break;
			}
			// Reset for each element; paired cases such as 4/3, 6/7, 8/9 and 13/14 set add in the
			// first case and fall through, so one body serves both values.
			boolean add = false;
			int clId = -1;
			int menutype = -1;
			switch(el.getType()) {
				// creation of an empty menu; the element type selects the menu type
				case 1:
					menutype = 0;
				case 26:
					// The menutype < 0 guards keep a value set by an earlier case: type 1 sets 0,
					// falls into this case and stays 0, while type 26 starts here with -1 and gets
					// 2.
					if(menutype < 0) menutype = 2;
				case 33:
					if(menutype < 0) menutype = 4;
					RemoteMenu myMenu = new RemoteMenu(gf,menutype);
					myMenu.setScrollIndexes(el.getScrollItems(), el.getFixedTopItems(), el.getFixedBottomItems(), el.getScrollInterval());
					// Later elements address the menu by server id, so the mapping must be stored
					// here or getClientId cannot find it.
					int clientId = gf.getClient().setId(myMenu);
					mapSrvClId.put(new Integer(el.getServerId()),new Integer(clientId));
					break;
				case 2:
				case 21:
					// The client id and the mapping are released even when no menu object is
					// found, so a repeated destroy still clears both tables.
					int delId = getClientId(el.getServerId());
					RemoteMenu destroyMenu = (RemoteMenu)gf.getClient().getId(delId);
					if(destroyMenu != null) {
						destroyMenu.destroy();
						// Type 3 menus are the ones showTray may have put in the system tray, so
						// their icon is taken out here as well.
						if(destroyMenu.getType() == 3) {
							TrayIcon trayIcon = (TrayIcon)trayIcons.remove(destroyMenu);
							if(trayIcon != null) {
								SystemTray.getSystemTray().remove(trayIcon);
							}
						}
					}
					gf.getClient().delId(delId);
					mapSrvClId.delClientId(new Integer(delId));
					break;
				case 4:
					add = true;
				case 3:
					// Type 4 reaches here with add true and type 3 with add false; the submenu's
					// server id is converted to a client id before it is passed on.
					clId = getClientId(el.getServerId());
					RemoteMenu subMenu = (RemoteMenu)gf.getClient().getId(clId);
					if(subMenu != null) {
						subMenu.addMenu(el.getMenuPosition(), el.getMenuFlags(), el.getMenuText(), el.getMenuId(), getClientId(el.getSubmenuServerId()),add,el.getExceptionValues());
					}
					break;
				case 5:
					RemoteMenu delMenu = (RemoteMenu)gf.getClient().getId(getClientId(el.getServerId()));
					if(delMenu != null) {
						delMenu.delete(el.getMenuId());
					}
					break;
				case 6:
					add = true;
				// Type 6 checks the item and type 7 unchecks it, through the shared add flag.
				case 7:
					RemoteMenu checkMenu = (RemoteMenu)gf.getClient().getId(getClientId(el.getServerId()));
					if(checkMenu != null) {
						checkMenu.setChecked(el.getMenuId(),add);
					}
					break;
				case 8:
					add = true;
				// Type 8 enables the item and type 9 disables it.
				case 9:
					RemoteMenu enMenu = (RemoteMenu)gf.getClient().getId(getClientId(el.getServerId()));
					if(enMenu != null) {
						enMenu.setEnabled(add,el.getMenuId());
					}
					break;
				case 10:
					RemoteMenu menu = (RemoteMenu)gf.getClient().getId(getClientId(el.getServerId()));
					// A type 3 menu goes to the system tray instead of being attached to a window,
					// and the break skips the window lookup.
					if (menu != null && menu.getType() == 3) {
						showTray(menu);
						break;
					}
					// The parent window id is used directly as a client id, without the
					// server-to-client mapping used for menus.
					RemoteDisplayWindow w = (RemoteDisplayWindow)gf.getClient().getId(el.getParentWindowId());
					if(w != null) {
						w.setMenu(menu);
					}
					break;
				case 13:
					add = true;
				case 14:
					// Type 13 blocks the menu and type 14 unblocks it.
					RemoteMenu blockMenu = (RemoteMenu)gf.getClient().getId(getClientId(el.getServerId()));
					if(blockMenu != null) {
						blockMenu.setBlock(add);
					}
					break;
				case 17:
					RemoteMenu releaseMenu = (RemoteMenu)gf.getClient().getId(getClientId(el.getServerId()));
					if(releaseMenu != null) {
						releaseMenu.release();
					}
					break;
				case 2028:
					// Unlike menu ids, the parent window id is looked up directly; only a missing
					// window changes the return value.
					RemoteBaseGUIWindow wPopup = (RemoteBaseGUIWindow)gf.getClient().getId(el.getParentWindowId());
					RemoteMenu popup = (RemoteMenu)gf.getClient().getId(getClientId(el.getServerId()));
					if(wPopup != null) {
						wPopup.setPopupMenu(popup);
					} else {
						ret = new ParamVector();
						ret.add(el);
						break;
					}
					break;
				case 28:
				case 29:
					// Types 28 and 29 share one body and pass the image and bitmap values from the
					// element.
					RemoteMenu bitmap = (RemoteMenu)gf.getClient().getId(getClientId(el.getServerId()));
					if(bitmap != null) {
						bitmap.setBitmap(el.getMenuId(),el.getImageId(),el.getBitmapNumber(),el.getBitmapWidth());
					}
					break;			
				case 30:
					RemoteMenu menubitmap = (RemoteMenu)gf.getClient().getId(getClientId(el.getServerId()));
					if(menubitmap != null) {
						// Passing -1 for image, bitmap number and width, rather than element
						// values, is how this command differs from 28 and 29.
						menubitmap.setBitmap(el.getMenuId(),-1,-1,-1);
					}
					break;
				case 27:
					RemoteMenu popupMenu = (RemoteMenu)gf.getClient().getId(getClientId(el.getServerId()));
					if (popupMenu != null) {
						// The parent window is set before showPopup so the popup is placed
						// relative to it at the given coordinates.
						popupMenu.setParentWindow(el.getParentWindowId());
						popupMenu.showPopup(el.getXCoordinate(),el.getYCoordinate());
					}
					break;
				case 31:
					RemoteMenu cont = (RemoteMenu)gf.getClient().getId(getClientId(el.getServerId()));
					if(cont != null) {
						cont.ensureVisible(el.getMenuId());
					}
					break;
				case 32:
					// menu and clientId were declared in earlier cases; Java scopes case locals to
					// the whole switch block, so they are assigned fresh here. The two item ids
					// are the menuId and menuId2 that sendTrayEvent later picks between for single
					// and double clicks.
					menu = new RemoteMenu(gf,el.getMenuText(),el.getMenuId(),el.getMenuId2(),el.getImageId(),el.getBitmapNumber(),el.getBitmapWidth(),this);
					menu.setScrollIndexes(el.getScrollItems(), el.getFixedTopItems(), el.getFixedBottomItems(), el.getScrollInterval());
					clientId = gf.getClient().setId(menu);
					mapSrvClId.put(new Integer(el.getServerId()),new Integer(clientId));
					break;
				case 34:
					// Attributes go to the factory-wide hamburger settings, not to one menu;
					// unknown names are ignored, and a numeric attribute with a non-numeric value
					// throws NumberFormatException, which skips the remaining elements.
					String attrName = el.getAttributeName();
					String attrValue = el.getAttributeValue();
					if("CHECK-ICON".equalsIgnoreCase(attrName)) {
						// getIcon runs twice, once to test and once to store, so each accepted
						// value builds two ImageIcon objects.
						if(getIcon(attrValue) != null) {
							gf.getHamburgerMenuAttrs().checkIcon = getIcon(attrValue);
						}
					} else if("DROPDOWN-ICON".equalsIgnoreCase(attrName)) {
						if(getIcon(attrValue) != null) {
							gf.getHamburgerMenuAttrs().dropDownIcon = getIcon(attrValue);
						}
					} else if("DROPDOWN-OPEN-ICON".equalsIgnoreCase(attrName)) {
						if(getIcon(attrValue) != null) {
							gf.getHamburgerMenuAttrs().dropDownOpenIcon = getIcon(attrValue);
						}
					} else if("HAMBURGER-ICON".equalsIgnoreCase(attrName)) {
						if(getIcon(attrValue) != null) {
							gf.getHamburgerMenuAttrs().hamburgerIcon = getIcon(attrValue);
						}
					} else if("HAMBURGER-OPEN-ICON".equalsIgnoreCase(attrName)) {
						if(getIcon(attrValue) != null) {
							gf.getHamburgerMenuAttrs().hamburgerOpenIcon = getIcon(attrValue);
						}
					}
					else if("DEFAULT-BACKGROUND-COLOR".equalsIgnoreCase(attrName)) {
						Color col;
						// Color attributes hold palette indexes; a null result leaves the current
						// color unchanged.
						if ((col = getColor(attrValue)) != null) {
							gf.getHamburgerMenuAttrs().background = col;
						}
					}
					else if("DEFAULT-TEXT-COLOR".equalsIgnoreCase(attrName)) {
						Color col;
						if ((col = getColor(attrValue)) != null) {
							gf.getHamburgerMenuAttrs().foreground = col;
						}
					} 
					else if("DISABLED-BACKGROUND-COLOR".equalsIgnoreCase(attrName)) {
						Color col;
						if ((col = getColor(attrValue)) != null) {
							gf.getHamburgerMenuAttrs().disabledBackground = col;
						}
					}
					else if("DISABLED-FOREGROUND-COLOR".equalsIgnoreCase(attrName)) {
						Color col;
						if ((col = getColor(attrValue)) != null) {
							gf.getHamburgerMenuAttrs().disabledForeground = col;
						}
					}
					else if("HOVER-BACKGROUND-COLOR".equalsIgnoreCase(attrName)) {
						Color col;
						if ((col = getColor(attrValue)) != null) {
							gf.getHamburgerMenuAttrs().hoverBackground = col;
						}
					}
					else if("HOVER-FOREGROUND-COLOR".equalsIgnoreCase(attrName)) {
						Color col;
						if ((col = getColor(attrValue)) != null) {
							gf.getHamburgerMenuAttrs().hoverForeground = col;
						}
					} else if("WIDTH".equalsIgnoreCase(attrName)) {
						// Unlike the color and font branches, a parsed width is stored without any
						// range check.
						gf.getHamburgerMenuAttrs().menuWidth = Integer.parseInt(attrValue);
					} else if("DEFAULT-FONT".equalsIgnoreCase(attrName)) {
						Font font = getFont(attrValue);
						if (font != null) {
							gf.getHamburgerMenuAttrs().font = font;
						}
					} else if("DISABLED-FONT".equalsIgnoreCase(attrName)) {
						Font font = getFont(attrValue);
						if (font != null) {
							gf.getHamburgerMenuAttrs().disabledFont = font;
						}
					} else if("HOVER-FONT".equalsIgnoreCase(attrName)) {
						Font font = getFont(attrValue);
						if (font != null) {
							gf.getHamburgerMenuAttrs().hoverFont = font;
						}
					} else if("POSITION".equalsIgnoreCase(attrName)) {
						// Only "RIGHT" gives true; any other value, including an unknown one,
						// means false.
						gf.getHamburgerMenuAttrs().right = "RIGHT".equalsIgnoreCase(attrValue) ? true : false;
					} else if("STYLE".equalsIgnoreCase(attrName)) {
						// webStyle is true for every value except "LAF", and the covering flags
						// below are true unless the value is "NO".
						gf.getHamburgerMenuAttrs().webStyle = "LAF".equalsIgnoreCase(attrValue) ? false : true;
					} else if("TOOL-BAR-COVERING".equalsIgnoreCase(attrName)) {
						gf.getHamburgerMenuAttrs().toolBarCovering = "NO".equalsIgnoreCase(attrValue) ? false : true;
					} else if("STATUS-BAR-COVERING".equalsIgnoreCase(attrName)) {
						gf.getHamburgerMenuAttrs().statusBarCovering = "NO".equalsIgnoreCase(attrValue) ? false : true;
					} else if("SHOW-LINES".equalsIgnoreCase(attrName)) {
						// SHOW-LINES, EXPANDED, SEARCH-PANEL and KEEP-OPEN turn on only for "YES".
						gf.getHamburgerMenuAttrs().showLines = "YES".equalsIgnoreCase(attrValue) ? true : false;
					} else if("EXPANDED".equalsIgnoreCase(attrName)) {
						gf.getHamburgerMenuAttrs().expanded = "YES".equalsIgnoreCase(attrValue) ? true : false;
					} else if("HEIGHT".equalsIgnoreCase(attrName)) {
						gf.getHamburgerMenuAttrs().menuHeight = Integer.parseInt(attrValue);
					} else if("SEARCH-PANEL".equalsIgnoreCase(attrName)) {
						gf.getHamburgerMenuAttrs().searchPanel = "YES".equalsIgnoreCase(attrValue) ? true : false;
					} else if("KEEP-OPEN".equalsIgnoreCase(attrName)) {
						gf.getHamburgerMenuAttrs().keepOpen = "YES".equalsIgnoreCase(attrValue) ? true : false;
					} else if("LAYOUT-MANAGER".equalsIgnoreCase(attrName)) {
						// Unknown values fall back to 0; "LM-SCALE" gives 1 and "LM-ZOOM" gives 2.
						int layoutManager = 0;
						if ("LM-SCALE".equalsIgnoreCase(attrValue)) {
							layoutManager = 1;
						} else if ("LM-ZOOM".equalsIgnoreCase(attrValue)) {
							layoutManager = 2;
						}
						gf.getHamburgerMenuAttrs().layoutManager = layoutManager;
					}
					break;
			}
		}
		return ret;
	}

	/**
	 * The value is parsed as a palette index, so "5" asks the palette for its default color 5.
	 */
	private Color getColor(String attrValue) {
		return gf.getRemotePalette().getDefaultColor(Integer.parseInt(attrValue));
	}

	/**
	 * The value is a client id; null is returned unless the registered object is a SwingFontCmp,
	 * which lets the caller keep the current font.
	 */
	private Font getFont(String attrValue) {
		Object fnt = gf.getClient().getId(Integer.parseInt(attrValue));
		if(fnt instanceof SwingFontCmp) {
			return ((SwingFontCmp)fnt).getFont();
		}
		return null;
	}
	
    /**
     * The code is a client id of a LocalImage; each call wraps its image in a new ImageIcon, and
     * any other object gives null.
     */
    private Icon getIcon(String code) {
    	Object ret = gf.getClient().getId(Integer.parseInt(code));
    	if(ret instanceof LocalImage) {
    		return new ImageIcon(((LocalImage)ret).getImage());
    	}
    	return null;
    }

	private void showTray(final RemoteMenu rmenu) {
		// Does nothing when the menu is not type 3 or the platform has no system tray.
		if(rmenu.getType() == 3 && SystemTray.isSupported()) {
			Image trayImage;
			if(rmenu.menu.getIcon() instanceof ImageIcon) {
				trayImage = ((ImageIcon)rmenu.menu.getIcon()).getImage();
			} else {
				// Falls back to the bundled image when the menu's icon is not an ImageIcon.
				trayImage=Toolkit.getDefaultToolkit().getImage(getClass().getResource("veltera16x16.png"));
			}

			// delays the click notification so that single and double clicks can be told apart
			class MouseClickTimer extends Timer implements ActionListener {
				private static final long serialVersionUID = 1L;
				MouseEvent mouseEvent;

				MouseClickTimer() {
					// Fires once, after the last click, with a 500 ms default replaced by the
					// desktop multi-click interval. A double click stores clickCount 1, then
					// clickCount 2 before the delay runs out, and restart postpones firing, so
					// only the event with count 2 is sent.
					super(500, null);
					setRepeats(false);
					Object delay = Toolkit.getDefaultToolkit().getDesktopProperty("awt.multiClickInterval");
					if (delay instanceof Integer) {
						setDelay(((Integer)delay).intValue());
					}
					addActionListener(this);
				}

				public void actionPerformed(ActionEvent e) {
					MouseEvent me = getMouseEvent();
					if (me != null) {
						sendTrayEvent(rmenu, me.getClickCount());
					}
				}

				/**
				 * The stored event is read and written only through these synchronized accessors.
				 */
				synchronized void setMouseEvent(MouseEvent me) {
					mouseEvent = me;
				}

				synchronized MouseEvent getMouseEvent() {
					return mouseEvent;
				}
			}
			final MouseClickTimer mcTimer = new MouseClickTimer();

			final TrayIcon trayIcon = 
			        new TrayIcon(trayImage, rmenu.menu.getText());
			final SystemTray tray = SystemTray.getSystemTray();
			final JPopupMenu popup = rmenu.menuPopup;
			// invisible invoker for the popup, hidden again when it loses focus
			final JDialog hiddenDialog = new JDialog();
			// A 1x1 dialog is enough to act as the popup's invoker.
			hiddenDialog.setSize(1, 1);
			hiddenDialog.addWindowFocusListener(new WindowFocusListener() {
				public void windowGainedFocus(WindowEvent ev) {
				}
				public void windowLostFocus(WindowEvent ev) {
					hiddenDialog.setVisible(false);
				}
			});

			trayIcon.addMouseListener(new MouseAdapter() {
				public void mouseReleased(MouseEvent e) {
					maybeShowPopup(e);
				}
				public void mousePressed(MouseEvent e) {
					// Press and release are both checked because platforms raise the popup trigger
					// on different ones.
					maybeShowPopup(e);
				}
				private void maybeShowPopup(MouseEvent e) {
					if (e.isPopupTrigger()) {
						popup.setLocation(e.getX(), e.getY());
						hiddenDialog.setLocation(e.getX(), e.getY());
						// The popup gets the hidden dialog as its invoker, and the dialog is shown
						// first.
						popup.setInvoker(hiddenDialog);
						hiddenDialog.setVisible(true);
						popup.setVisible(true);
					}
				}
				public void mouseClicked(MouseEvent e) {
					// Only left clicks feed the timer; each click replaces the stored event and
					// restarts the delay.
					if (e.getButton() == MouseEvent.BUTTON1) {
						mcTimer.setMouseEvent(e);
						mcTimer.restart();
					}
				}
			});
			popup.addPopupMenuListener(new PopupMenuListener() {
				public void popupMenuWillBecomeVisible(PopupMenuEvent ev) { }
				// Hides the helper dialog whenever the popup closes.
				public void popupMenuWillBecomeInvisible(PopupMenuEvent ev) {
					hiddenDialog.setVisible(false);
				}
				public void popupMenuCanceled(PopupMenuEvent ev) { }
			});
			try {
			    tray.add(trayIcon);
			    // The map entry is made only after the add succeeds; on AWTException no icon is
			    // shown or recorded.
			    trayIcons.put(rmenu, trayIcon);
			} catch (AWTException e) {
			}	
		}
	}
	
	void sendTrayEvent(RemoteMenu rmenu, int clickCount) {
		// The instanceof test is also false for null, so clicks before any BorderedFrame window
		// was active are dropped.
		if (activeWindow instanceof BorderedFrame.MyWindow) {
			// More than one click selects the menu's second id, for example a double click sends
			// menuId2.
			int itemId = (clickCount > 1) ? rmenu.menuId2 : rmenu.menuId;
			BorderedFrame target = activeWindow.getBorderedFrame();
			RemoteRecordAccept rra;
			rra = new RemoteRecordAccept(3, itemId, 16397, (short) 0, itemId, true, true, true);
			// The record is queued on the target frame together with its parentDW and the menu.
			target.push(new CobolEventCouple(target.parentDW, rmenu, rra));
		}
	}

	/**
	 * Never treated as the main application window.
	 */
	public boolean isMainApplicationWindow() {
		return false;
	}

	/**
	 * Controls are not tracked here, so both add overloads do nothing.
	 */
	public void add(int controlhandle, RemoteBaseGUIControl control) {
	}

	public void add(int controlhandle, int ownertype, RemoteBaseGUIControl control) {
	}
	
	
	/**
	 * Only removes the focus listener; tray icons are removed only by the destroy command in
	 * sendParamsBody.
	 */
	public void destroy() {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("activeWindow",listener);
	}

	/**
	 * Appearance and geometry queries return null, 0 or false, since there is no window.
	 */
	public Color getBackground() {
		return null;
	}

	public int getBackgroundIdx() {
		return 0;
	}

	public Rectangle getBounds() {
		return null;
	}
	
	public Rectangle getMainBounds() {
		return null;
	}

	public boolean getBoxed() {
		return false;
	}

	public int getCellHeight() {
		return 0;
	}

	public int getCellWidth() {
		return 0;
	}

	public float getCellHeightF() {
		return 0;
	}

	public float getCellWidthF() {
		return 0;
	}

	public int getFont() {
		return 0;
	}

	public Color getForeground() {
		return null;
	}

	public int getForegroundIdx() {
		return 0;
	}

	public Insets getInsets() {
		return null;
	}

	public String getTitle() {
		return null;
	}

	public boolean getWrap() {
		return false;
	}

	public boolean isGraphical() {
		return false;
	}

	/**
	 * Remove calls and the setters below are accepted and ignored.
	 */
	public void remove(int controlhandle) {
	}

	public void remove(int controlhandle, boolean repaint) {
	}

	public void setActiveWindow(boolean active) {
	}
	
	public void setAutoResize(boolean autoresize) {
	}

	public void setBackground(int r, int g, int b) {
	}

	public void setBackgroundIdx(int backgroundIdx) {
	}

	public void setCellHeight(float cellHeight) {
	}

	public void setCellWidth(float cellWidth) {
	}

	public void setDefaultLocation(int position) {
	}

	public void setFont(int fontHandle) {
	}

	public void setForeground(int r, int g, int b) {
	}

	public void setForegroundIdx(int foregroundIdx) {
	}

	public void setLocation(int type, int position) {
	}

	public void setMaxLines(int maxlines) {
	}

	public void setMaxSize(int maxCols) {
	}

	public void setMenu(int menu) {
	}

	public void setMinLines(int minlines) {
	}

	public void setMinSize(int minCols) {
	}

	public void setPopupArea() {
	}

	public void setResizable(boolean resize) {
	}

	public void setScroll(boolean scroll) {
	}

	public void setSize(float sizeX, float sizeY) {
	}

	public void setTitlePosition(int align) {
	}

	/**
	 * Visibility is controlled per menu, not by this object.
	 */
	public void setVisible(boolean visible) {
	}
	
	public void setEnabled(boolean enable){
	}

	public void setWithSystemMenu(boolean systemMenu) {
	}

	public void toFront() {
	}

	public void setStyle(int styleflags) {
	}

	public void unsetStyle(int styleflags) {

	}

	public void setAction(float action) {

	}

	public void setTitleBar(boolean flag) {

	}

	public void paramsetLocation(ParamElementWindowLocation p) {
		
	}

	public void removeMnemonic(RemoteBaseGUIControl con) {

	}

	public void addMnemonic(char mnemon, RemoteBaseGUIControl con) {

	}

	public void setTitle(String title) {

	}

	/**
	 * No font is created, so the handle returned is always 0.
	 */
	@Override
	public int setFont(String fontName, int fontSize, int fontStyle) {
		return 0;
	}

	@Override
	public void setCellWidth(String width, int dpi, int multiplier) {
		
	}

	@Override
	public void setCellHeight(String height, int dpi, int multiplier) {
		
	}

	@Override
	public boolean isInitialized() {
		// Always reports itself as not initialized.
		return false;
	}

	@Override
	public void handleResponse(int request, RemoteRecordAccept returnValue) {
		
	}
}
