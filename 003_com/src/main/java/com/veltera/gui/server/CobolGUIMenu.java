package com.veltera.gui.server;

import com.veltera.gui.ParamElementMenu;

/**
 * A menu handle: a menu bar, a popup menu or a hamburger menu. Its client peer lives in the
 * menu manager, where it is registered under its server id; a window or a control shows it
 * through that id.
 */
public class CobolGUIMenu {

	/** menu kinds as tested by the windows and made by the client: 0 and 4 are menu bars, 2 pops up */
	public static final int MENUBAR = 0;
	public static final int POPUP = 2;
	public static final int HAMBURGER = 4;

	private final int type;

	private final int serverId;

	private DisplayWindow parentWindow;

	private boolean menuBar;

	public CobolGUIMenu(int type) {
		this.type = type;
		ServerMenuManager mm = ServerMenuManager.getDefault();
		serverId = mm.setServerId(this);
		// The element is only queued here and reaches the client with a later sendParams. Every
		// kind other than POPUP and HAMBURGER, 0 included, is made as a menu bar.
		if (type == POPUP)
			mm.getParamCSWindow().addElement(ParamElementMenu.NewPopup(serverId));
		else if (type == HAMBURGER)
			mm.getParamCSWindow().addElement(ParamElementMenu.NewHamburger(serverId));
		else
			mm.getParamCSWindow().addElement(ParamElementMenu.New(serverId));
	}

	public int getType() {
		return type;
	}

	public int getControlPeerServerId() {
		return serverId;
	}

	public void setParentWindow(DisplayWindow parentWindow) {
		this.parentWindow = parentWindow;
	}

	public void setMenuBar(boolean menuBar) {
		this.menuBar = menuBar;
	}

	/**
	 * Destroys the menu and its submenus on the client and forgets its id.
	 */
	public void destroyMenuRecur() {
		ServerMenuManager mm = ServerMenuManager.getDefault();
		// Queued and sent at once, before the id is released, so the client drops the menu while
		// its id is still registered.
		mm.getParamCSWindow().addElement(ParamElementMenu.Destroy(serverId));
		mm.sendParams(mm.getParamCSWindow());
		mm.delServerId(serverId);
		parentWindow = null;
		menuBar = false;
	}
}
