package com.veltera.lib;
import com.veltera.types.CobolVar;

/**
 * Object-oriented program <code>VUDBCCFG</code>.
 */
public class VUDBCCFG implements com.veltera.rts.IsInitial, com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass {

	private com.veltera.types.NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private com.veltera.types.PicX SYSTEM_INFORMATION;
	private com.veltera.types.NumericVar RUNTIME_MAJOR_VERSION;
	private com.veltera.types.NumericVar RUNTIME_MINOR_VERSION;
	private com.veltera.types.PicX FVER;
	private com.veltera.types.PicX SCR_HOST;
	private com.veltera.types.PicX SCR_PORT;
	private com.veltera.types.NumericVar BMP_SETTINGS;
	private com.veltera.types.NumericVar FLG_BEGIN_ENTRY;
	private com.veltera.types.NumericVar MAIN_MENU;
	private com.veltera.types.NumericVar TREE_MENU;
	private com.veltera.types.PicX TAB_LABEL;
	private com.veltera.gui.server.BaseGUIControl T_NEW;
	private com.veltera.gui.server.BaseGUIControl T_REN;
	private com.veltera.gui.server.BaseGUIControl T_SAVE;
	private com.veltera.gui.server.BaseGUIControl T_DEL;
	private com.veltera.gui.server.BaseGUIControl TB_MAIN;
	static final com.veltera.types.PicX ENV_EXCEPTION_NONE = com.veltera.rts.Factory.getStrLiteral("exception=0");
	static final com.veltera.types.PicX FILE_INDEX_VERSION_KEY = com.veltera.rts.Factory.getStrLiteral("file.index.version");
	static final com.veltera.types.PicX DYNAMIC_REMOTE_CLASS = com.veltera.rts.Factory.getStrLiteral("com.veltera.io.DynamicRemote");
	static final com.veltera.types.NumericVar ONE = com.veltera.rts.Factory.getNumLiteral(1l, 1, 0, false);
	static final com.veltera.types.NumericVar TWO = com.veltera.rts.Factory.getNumLiteral(2l, 1, 0, false);
	static final com.veltera.types.NumericVar BITMAP_MODE = com.veltera.rts.Factory.getNumLiteral(3l, 1, 0, false);
	static final com.veltera.types.NumericVar eight = com.veltera.rts.Factory.getNumLiteral(8l, 1, 0, false);
	static final com.veltera.types.NumericVar DEFAULT_FONT_SIZE = com.veltera.rts.Factory.getNumLiteral(9l, 1, 0, false);
	static final com.veltera.types.PicX DOUBLE_NEWLINE = com.veltera.rts.Factory.getStrLiteral(new byte[] {13, 10, 13, 10});
	static final com.veltera.types.PicX ENV_EXCEPTION_1005 = com.veltera.rts.Factory.getStrLiteral("exception=1005");
	static final com.veltera.types.PicX spaces = com.veltera.rts.Factory.getFigurativeSpace();
	static final com.veltera.types.NumericVar CODE_1005 = com.veltera.rts.Factory.getNumLiteral(1005l, 4, 0, false);
	static final com.veltera.types.NumericVar CODE_1002 = com.veltera.rts.Factory.getNumLiteral(1002l, 4, 0, false);
	static final com.veltera.types.NumericVar CODE_1001 = com.veltera.rts.Factory.getNumLiteral(1001l, 4, 0, false);
	static final com.veltera.types.PicX REMOTE_FILE_INDEX_LABEL = com.veltera.rts.Factory.getStrLiteral("Remote file.index:");
	static final com.veltera.types.PicX KEY_DELETE_KEY = com.veltera.rts.Factory.getStrLiteral("key.delete");
	static final com.veltera.types.PicX NULL_BYTE = com.veltera.rts.Factory.getStrLiteral(new byte[]{0});
	static final com.veltera.types.PicX FILE_INDEX_KEY = com.veltera.rts.Factory.getStrLiteral("file.index");
	static final com.veltera.types.PicX SPACE_R = com.veltera.rts.Factory.getStrLiteral(" R");
	static final com.veltera.types.PicX CRLF = com.veltera.rts.Factory.getStrLiteral(new byte[] {13, 10});
	static final com.veltera.types.PicX newlineByte = com.veltera.rts.Factory.getStrLiteral(new byte[] {10});
	static final com.veltera.types.PicX errorReturnedLabel = com.veltera.rts.Factory.getStrLiteral("Error returned:");
	static final com.veltera.types.PicX releaseVersionPrefix = com.veltera.rts.Factory.getStrLiteral("Release 20");
	static final com.veltera.types.PicX fileserverPortKey = com.veltera.rts.Factory.getStrLiteral("fileserver.port");
	static final com.veltera.types.PicX connectionFailedMsg = com.veltera.rts.Factory.getStrLiteral("Connection failed!");
	static final com.veltera.types.PicX connectionSuccessMsg = com.veltera.rts.Factory.getStrLiteral("Connection successful!");
	static final com.veltera.types.PicX hostnameKey2 = com.veltera.rts.Factory.getStrLiteral("hostname");
	static final com.veltera.types.PicX toolTitle = com.veltera.rts.Factory.getStrLiteral("velteRa UDBC Configuration Tool");
	/**
	 * Every paragraph returns 0 on every path, so results reach the caller only through
	 * RETURN_CODE and the fields.
	 */
	private final int DISABLE_ACTIONS()
		throws com.veltera.rts.GotoException {
		// The flag is cleared inside the check, so item 1001 of both menus and T_NEW are handled
		// here only on the first pass after FLG_BEGIN_ENTRY is set to 1. Later calls skip straight
		// to the shared steps below.
		if (FLG_BEGIN_ENTRY.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			FLG_BEGIN_ENTRY.setZero();
			try {
				// RETURN_CODE is overwritten by every W$MENU call, so after this method it holds
				// only the result of the last one.
				RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), MAIN_MENU.byRef(), CODE_1001.byVal()}));
			} catch ( com.veltera.rts.CallOverflowException __ev ) {
				// An overflow from the call is rethrown inside WrapperException, so it propagates
				// without this method declaring it.
				throw new com.veltera.rts.WrapperException(__ev);
			}
			try {
				RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), TREE_MENU.byRef(), CODE_1001.byVal()}));
			} catch ( com.veltera.rts.CallOverflowException __ev ) {
				throw new com.veltera.rts.WrapperException(__ev);
			}
			com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_NEW)
				.modifyEnabled(false)
				.endModify();
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), MAIN_MENU.byRef(), TWO.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), MAIN_MENU.byRef(), CODE_1005.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), MAIN_MENU.byRef(), CODE_1002.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		// The tree menu is passed items 2 and 1005 but never 1002, both here and in
		// ENABLE_ACTIONS.
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), TREE_MENU.byRef(), TWO.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {DEFAULT_FONT_SIZE.byVal(), TREE_MENU.byRef(), CODE_1005.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_REN)
			.modifyEnabled(false)
			.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_DEL)
			.modifyEnabled(false)
			.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_SAVE)
			.modifyEnabled(false)
			.endModify();
		// This is written last, after every menu item and control has been changed. ENABLE_ACTIONS
		// writes the same key with a 1005 value, which matches the CODE_1005 item passed to
		// W$MENU.
		com.veltera.rts.Factory.setEnv(new String[] {KEY_DELETE_KEY.toString()},new String[] {ENV_EXCEPTION_NONE.toString()});
		return 0;
	}
	/**
	 * This mirrors DISABLE_ACTIONS but passes 8 instead of 9 as the first W$MENU argument. Unlike
	 * DISABLE_ACTIONS, it always handles item 1001 and T_NEW and never reads or resets
	 * FLG_BEGIN_ENTRY.
	 */
	private final int ENABLE_ACTIONS()
		throws com.veltera.rts.GotoException {
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), MAIN_MENU.byRef(), CODE_1001.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), MAIN_MENU.byRef(), TWO.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), MAIN_MENU.byRef(), CODE_1005.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), MAIN_MENU.byRef(), CODE_1002.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), TREE_MENU.byRef(), CODE_1001.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), TREE_MENU.byRef(), TWO.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$MENU", null, new Object[] {eight.byVal(), TREE_MENU.byRef(), CODE_1005.byVal()}));
		} catch ( com.veltera.rts.CallOverflowException __ev ) {
			throw new com.veltera.rts.WrapperException(__ev);
		}
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_REN)
			.modifyEnabled(true)
			.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_DEL)
			.modifyEnabled(true)
			.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_SAVE)
			.modifyEnabled(true)
			.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(T_NEW)
			.modifyEnabled(true)
			.endModify();
		com.veltera.rts.Factory.setEnv(new String[] {KEY_DELETE_KEY.toString()},new String[] {ENV_EXCEPTION_1005.toString()});
		return 0;
	}
	private final int UPDATE_TAB()
		throws com.veltera.rts.GotoException {
		// replace NUL bytes in the label with spaces before re-adding the tab
		this.TAB_LABEL.inspect(new int[] {1},new CobolVar[] {NULL_BYTE},new CobolVar[] {spaces},new CobolVar[] {null},new CobolVar[] {null},new boolean[] {false});
		// Tab 1 is removed in its own modify before the new tab is added, so one tab goes out for
		// each one that comes in.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(TB_MAIN)
			.modifyProp("TAB-TO-DELETE",
				ONE)
			.endModify();
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().modifyControl(TB_MAIN)
			.modifyProp("TAB-TO-ADD",
				TAB_LABEL)
			.modifyProp("BITMAP-HANDLE",
				BMP_SETTINGS)
			.endModify();
		return 0;
	}
	private final int TEST_CONNECTION()
		throws com.veltera.rts.GotoException {
		// All three settings must be in place before file.index.version is read below. This method
		// never restores them, so they stay set after it returns.
		com.veltera.rts.Factory.setEnv(new String[] {hostnameKey2.toString()},new String[] {SCR_HOST.toString()});
		com.veltera.rts.Factory.setEnv(new String[] {fileserverPortKey.toString()},new String[] {SCR_PORT.toString()});
		com.veltera.rts.Factory.setEnv(new String[] {FILE_INDEX_KEY.toString()},new String[] {DYNAMIC_REMOTE_CLASS.toString()});
		try {
			FVER.set(com.veltera.rts.Factory.acceptFromEnv(FILE_INDEX_VERSION_KEY.toString(), false));
			// The success box shows the version text that was read back and uses icon 1. The
			// failure box uses icon 3.
			com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText("" + connectionSuccessMsg + DOUBLE_NEWLINE + REMOTE_FILE_INDEX_LABEL + CRLF + FVER)
				.setIcon(ONE)
				.setAcceptTimeout(null)
				.isCp(false)
				.show(null);
		} catch ( Exception _ex ) {
			// Any exception from the read or from showing the success box lands here. It is kept
			// in EXCEPTION_OBJECT, and its text is appended to the failure message.
			EXCEPTION_OBJECT = _ex;
			com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText("" + connectionFailedMsg + DOUBLE_NEWLINE + errorReturnedLabel + _ex)
				.setIcon(BITMAP_MODE)
				.setAcceptTimeout(null)
				.isCp(false)
				.show(null);
		}
		return 0;
	}
	private final int ABOUT()
		throws com.veltera.rts.GotoException {
		// Only SYSTEM_INFORMATION is written here. The version fields shown below are used with
		// whatever values they already hold.
		com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// The text is "Release 20" followed directly by the major version, then " R" and the minor
		// version.
		com.veltera.gui.server.ScrFactory.getGUIMessageBox().setText("" + toolTitle + newlineByte + releaseVersionPrefix + RUNTIME_MAJOR_VERSION + SPACE_R + RUNTIME_MINOR_VERSION)
			.setTitle(spaces)
			.setAcceptTimeout(null)
			.isCp(false)
			.show(null);
		return 0;
	}

	// throws any Throwable without declaring it as checked
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
		throws T {
		// The cast is unchecked and erased, so the original throwable leaves unchanged. The
		// RuntimeException return type only lets a caller write throw rethrow(x).
		throw (T) thrown;
	}

}
