package com.veltera.lib;

import com.veltera.gui.ParamElementMenu;
import com.veltera.gui.server.CobolGUIMenu;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.gui.server.ServerMenuManager;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.types.ObjectVar;

/**
 * CALL "W$MENU" USING op, menu-handle, ...: builds menus through the GUI's menu manager.
 * <ul>
 * <li>1 makes a menu bar, 26 a popup menu; the result is the new handle.</li>
 * <li>2 destroys the menu.</li>
 * <li>3 adds an item: before-id (0 appends), flags (256 makes a separator), text, item id and,
 * when given, the handle of the submenu the item opens.</li>
 * <li>8 and 9 enable and disable the item of the given id, in the menu or its submenus.</li>
 * <li>10 shows the menu as the menu bar of the current window.</li>
 * <li>28 puts a bitmap on the item of the given id: bitmap handle, bitmap number, bitmap width.</li>
 * </ul>
 * The other results are 1 when done, 0 for an unknown handle or op.
 */
public class W$MENU implements VelteraCall {

	static final int NEW = 1;
	static final int DESTROY = 2;
	static final int ADD = 3;
	static final int ENABLE = 8;
	static final int DISABLE = 9;
	static final int SHOW = 10;
	static final int NEW_POPUP = 26;
	static final int BITMAP = 28;

	public Object call(Object[] args) {
		return result(args != null && args.length > 0 ? doWork(args) : 0);
	}

	private static int doWork(Object[] args) {
		// Every op reads args[0]; a missing op argument is caught by call, which returns 0.
		int op = ((CobValue) args[0]).toint();
		if (op == NEW || op == NEW_POPUP) {
			CobolGUIMenu menu = new CobolGUIMenu(op == NEW ? CobolGUIMenu.MENUBAR : CobolGUIMenu.POPUP);
			// Sends whatever the menu manager has queued. The result is the new handle, not 1.
			send();
			return ObjectVar.ssetId(menu);
		}
		// Every other op needs a menu handle in args[1]; anything else gives 0.
		Object o = args.length > 1 ? ((ICobolVar) args[1]).getOId() : null;
		if (!(o instanceof CobolGUIMenu))
			return 0;
		CobolGUIMenu menu = (CobolGUIMenu) o;
		// The queued elements refer to the menu by this server id.
		int id = menu.getControlPeerServerId();
		ServerMenuManager mm = ServerMenuManager.getDefault();
		switch (op) {
		case DESTROY:
			// Submenus are destroyed with it, then the handle is freed; nothing is queued or sent.
			menu.destroyMenuRecur();
			ObjectVar.free(menu);
			return 1;
		case ADD:
			// Needs before-id and flags. Missing text gives "" and a missing item id gives 0.
			if (args.length < 4)
				return 0;
			// A submenu argument that is not a menu handle gives submenu id 0, so the item is a
			// plain item.
			Object sub = args.length > 6 ? ((ICobolVar) args[6]).getOId() : null;
			mm.getParamCSWindow().addElement(ParamElementMenu.Add(id, intArg(args, 2), intArg(args, 3),
					args.length > 4 ? args[4].toString().trim() : "", intArg(args, 5),
					sub instanceof CobolGUIMenu ? ((CobolGUIMenu) sub).getControlPeerServerId() : 0, ""));
			break;
		case ENABLE:
			mm.getParamCSWindow().addElement(ParamElementMenu.Enable(id, intArg(args, 2)));
			break;
		case DISABLE:
			mm.getParamCSWindow().addElement(ParamElementMenu.Disable(id, intArg(args, 2)));
			break;
		case SHOW:
			DisplayWindow w = ScrFactory.getGUIEnviroment().getCurrentWindow();
			if (w == null)
				return 0;
			// SHOW acts on the window directly and sends nothing.
			w.setMenuBar(menu);
			return 1;
		case BITMAP:
			Object image = args.length > 3 ? ((ICobolVar) args[3]).getOId() : null;
			if (!(image instanceof FileImage))
				return 0;
			// args[2] is the item id, args[3] the bitmap handle, args[4] the bitmap number and
			// args[5] the width.
			mm.getParamCSWindow().addElement(ParamElementMenu.AddBitmap(id, intArg(args, 2),
					((FileImage) image).getImageId(), intArg(args, 4), intArg(args, 5)));
			break;
		default:
			return 0;
		}
		// ADD, ENABLE, DISABLE and BITMAP only queue their element; this sends them.
		send();
		return 1;
	}

	private static int intArg(Object[] args, int i) {
		// Missing trailing arguments read as 0.
		return args.length > i ? ((CobValue) args[i]).toint() : 0;
	}

	private static void send() {
		ServerMenuManager mm = ServerMenuManager.getDefault();
		mm.sendParams(mm.getParamCSWindow());
	}

	/** The result as an item of the caller's runtime. */
	protected Object result(int value) {
		return Factory.getNumLiteral(value, 9, 0, true);
	}

	public void perform(int from, int through) {
	}

	public void finalize() {
	}
}
