package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Menu setup, folder browsing and switching of the settings controls for this program; every
 * method returns 0 on each path that does not throw.
 */
public class VUDBCCFG implements IsInitial, VelteraCall, VelteraClass {
	private NumericVar RETURN_CODE;
	private NumericVar MENU_HANDLE;
	private NumericVar SUB_HANDLE_1;
	private PicX OPENSAVE_DATA;
	private PicX OPNSAV_FILENAME;
	private NumericVar OPNSAV_FLAGS;
	private PicX OPNSAV_DEFAULT_EXT;
	private PicX OPNSAV_TITLE;
	private PicX OPNSAV_FILTERS;
	private NumericVar OPNSAV_DEFAULT_FILTER;
	private PicX OPNSAV_DEFAULT_DIR;
	private PicX OPNSAV_BASENAME;
	private PicX SCR_HOST;
	private PicX SCR_PORT;
	private PicX SCR_XFDDIR;
	private PicX SCR_FPREF;
	private PicX SCR_FSUF;
	private PicX SCR_FCASE;
	private PicX SCR_FLAGS;
	private PicX SCR_CHRSET;
	private PicX SCR_JBDATE;
	private NumericVar SCR_SIGN;
	private NumericVar SCR_STRNUL;
	private PicX SCR_MOC;
	private NumericVar SCR_READO;
	private NumericVar SCR_TRACE;
	private PicX BAK_HOST;
	private PicX BAK_PORT;
	private PicX BAK_XFDDIR;
	private PicX BAK_FPREF;
	private PicX BAK_FSUF;
	private PicX BAK_FCASE;
	private PicX BAK_FLAGS;
	private PicX BAK_CHRSET;
	private PicX BAK_JBDATE;
	private NumericVar BAK_SIGN;
	private NumericVar BAK_STRNUL;
	private PicX BAK_MOC;
	private NumericVar BAK_READO;
	private NumericVar BAK_TRACE;
	private NumericVar I;
	private NumericVar BMP_NEW;
	private NumericVar BMP_SAVE;
	private NumericVar BMP_ABOUT;
	private NumericVar BMP_DEL;
	private NumericVar BMP_REN;
	private NumericVar CONTROLS_STATUS;
	private NumericVar MAIN_MENU;
	private NumericVar TREE_MENU;
	private NumericVar TV_ITMS;
	private PicX TAB_LABEL;
	private BaseGUIControl SETTINGS_GROUP;
	private BaseGUIControl EF_PREF;
	private BaseGUIControl EF_EFD;
	static final NumericVar MENU_ATTACH = Factory.getNumLiteral(10L, 2, 0, false);
	static final PicX menuRenameDatabase = Factory.getStrLiteral("&Rename Database");
	static final NumericVar BITMAP_SIZE = Factory.getNumLiteral(16L, 2, 0, false);
	static final PicX EFD_FILTERS = Factory.getStrLiteral("EFD Dictionaries (*.xml)|*.xml");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar BITMAP_MODE = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX menuSaveChanges = Factory.getStrLiteral("&Save Changes");
	static final NumericVar MENU_GET_OP = Factory.getNumLiteral(26L, 2, 0, false);
	static final NumericVar ID_EXIT = Factory.getNumLiteral(27L, 2, 0, false);
	static final NumericVar BITMAP_OP = Factory.getNumLiteral(28L, 2, 0, false);
	static final NumericVar SEPARATOR_MARK = Factory.getNumLiteral(256L, 3, 0, false);
	static final PicX SETTINGS_LABEL = Factory.getStrLiteral("Settings");
	static final PicX spaces = Factory.getFigurativeSpace();
	static final NumericVar ID_DELETE = Factory.getNumLiteral(1005L, 4, 0, false);
	static final NumericVar ID_ABOUT = Factory.getNumLiteral(1003L, 4, 0, false);
	static final NumericVar ID_SAVE = Factory.getNumLiteral(1002L, 4, 0, false);
	static final NumericVar ID_NEW = Factory.getNumLiteral(1001L, 4, 0, false);
	static final PicX hexzero = Factory.getStrLiteral(new byte[]{0});
	static final PicX menuHelp = Factory.getStrLiteral("&Help");
	static final PicX doublequote = Factory.getStrLiteral("\"");
	static final PicX backslash_separator = Factory.getStrLiteral("\\");
	static final PicX menuAbout = Factory.getStrLiteral("&About");
	static final PicX menuFile = Factory.getStrLiteral("&File");
	static final PicX slash_separator = Factory.getStrLiteral("/");
	static final PicX menuExit = Factory.getStrLiteral("&Exit");
	static final PicX spacechar = Factory.getStrLiteral(" ");
	static final PicX menuDeleteDatabase = Factory.getStrLiteral("&Delete Database");
	static final PicX menuNewDatabase = Factory.getStrLiteral("&New Database");

	///////////////////////////////////////////////////////////////
	// GOTO LABELS                                               //
	///////////////////////////////////////////////////////////////

	private final int BUILD_MENUS() throws GotoException {
		// Builds the File and Help menu bar and attaches it as the main menu, then builds a second
		// menu with New, Rename and Delete items, kept in TREE_MENU.
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[]{ONE.byVal()})).moveTo(MENU_HANDLE);
		} catch (CallOverflowException e) {
			// A CallOverflowException from any runtime call is rethrown wrapped, so the build
			// stops at the first call that fails.
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[]{ONE.byVal()})).moveTo(SUB_HANDLE_1);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// RETURN_CODE is overwritten by every call and never checked here, so only the last
			// result remains.
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), MENU_HANDLE.byRef(), ZERO.byVal(), ZERO.byVal(), menuFile.byVal(), ZERO.byVal(), SUB_HANDLE_1.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), ZERO.byVal(), menuNewDatabase.byVal(), ID_NEW.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// Rename uses TWO as its item id, not an ID_ constant. The BITMAP_OP calls name this
			// item by the same TWO.
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), ZERO.byVal(), menuRenameDatabase.byVal(), TWO.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), ZERO.byVal(), menuSaveChanges.byVal(), ID_SAVE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), ZERO.byVal(), menuDeleteDatabase.byVal(), ID_DELETE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), SEPARATOR_MARK.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), ZERO.byVal(), menuExit.byVal(), ID_EXIT.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// SUB_HANDLE_1 is reused for the Help submenu. The File submenu was already tied to
		// MENU_HANDLE by the earlier call, so only the variable is replaced.
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[]{ONE.byVal()})).moveTo(SUB_HANDLE_1);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), MENU_HANDLE.byRef(), ZERO.byVal(), ZERO.byVal(), menuHelp.byVal(), ZERO.byVal(), SUB_HANDLE_1.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), SUB_HANDLE_1.byRef(), ZERO.byVal(), ZERO.byVal(), menuAbout.byVal(), ID_ABOUT.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// Bitmaps are set only after all items exist, each addressed by the id its item was
			// added with. Every call passes ONE and BITMAP_SIZE (16).
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_NEW.byVal(), BMP_NEW.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), TWO.byVal(), BMP_REN.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_SAVE.byVal(), BMP_SAVE.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_DELETE.byVal(), BMP_DEL.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_ABOUT.byVal(), BMP_ABOUT.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// The raw 4-byte handle is saved into MAIN_MENU before MENU_HANDLE is reused for the tree
		// menu below. Moving this copy after that call would lose the main menu handle.
		System.arraycopy(MENU_HANDLE.getMemory(), 0, MAIN_MENU.getMemory(), 0, 4);
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{MENU_ATTACH.byVal(), MAIN_MENU.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		//building the tree menu
		try {
			((CobolVar) Factory.call("W$MENU", null, new Object[]{MENU_GET_OP.byVal()})).moveTo(MENU_HANDLE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), MENU_HANDLE.byRef(), ZERO.byVal(), ZERO.byVal(), menuNewDatabase.byVal(), ID_NEW.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), MENU_HANDLE.byRef(), ZERO.byVal(), ZERO.byVal(), menuRenameDatabase.byVal(), TWO.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_MODE.byVal(), MENU_HANDLE.byRef(), ZERO.byVal(), ZERO.byVal(), menuDeleteDatabase.byVal(), ID_DELETE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_NEW.byVal(), BMP_NEW.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), TWO.byVal(), BMP_REN.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_SAVE.byVal(), BMP_SAVE.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$MENU", null, new Object[]{
			                      BITMAP_OP.byVal(), MENU_HANDLE.byRef(), ID_DELETE.byVal(), BMP_DEL.byRef(), ONE.byVal(), BITMAP_SIZE.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// The same raw copy keeps the tree menu handle in TREE_MENU. After this method MENU_HANDLE
		// no longer holds the main menu.
		System.arraycopy(MENU_HANDLE.getMemory(), 0, TREE_MENU.getMemory(), 0, 4);
		return 0;
	}

	/**
	 * Shows the open/save dialog in mode TWO and, when RETURN_CODE comes back positive, puts the
	 * folder of the chosen file into SCR_XFDDIR and EF_EFD. All OPNSAV_ fields are reset first so
	 * nothing from an earlier browse reaches the dialog.
	 */
	private final int BROWSE_FOLDER() throws GotoException {
		OPNSAV_FILENAME.defaultInitialize();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.defaultInitialize();
		OPNSAV_TITLE.defaultInitialize();
		OPNSAV_FILTERS.defaultInitialize();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.defaultInitialize();
		OPNSAV_BASENAME.defaultInitialize();
		// EFD_FILTERS goes into the memory of OPNSAV_FILTERS at offset 350, 512 bytes long.
		Factory.cp(EFD_FILTERS.getMemory(), OPNSAV_FILTERS.getMemory(), 350, 512);
		try {
			RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[]{
			                      TWO.byVal(), OPENSAVE_DATA.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		if (RETURN_CODE.tolong() > ZERO.theValue.lnUnscValue) {
			//else the user pressed cancel
			I.defaultInitialize();
			OPNSAV_FILENAME.inspect(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{spaces}, new CobolVar[]{null}, new boolean[]{true});
			I.moveTo(I);
			while (I.theValue.lnUnscValue != ONE.theValue.lnUnscValue) {
				if (Factory.cmp(OPNSAV_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, slash_separator.getMemory(), 0, slash_separator.length()) == 0
				    || Factory.cmp(OPNSAV_FILENAME.getMemory(), 0 + I.theValue.intValue() - 1, 1, backslash_separator.getMemory(), 0, backslash_separator.length()) == 0)
				{
					I.subFromMe(1l);
					break;
				}
				I.addToMe(-1l);
			}
			Factory.subMv(OPNSAV_FILENAME, 1, I.theValue.intValue(), false,
			              SCR_XFDDIR, 1, 0, true);
			I.defaultInitialize();
			// Trailing spaces become zero bytes first so the tally below counts only spaces inside
			// the folder name, and the next step turns them back into spaces. Swapping these steps
			// would count the padding as well.
			SCR_XFDDIR.inspectTrailing(spaces, hexzero, null, null, false);
			SCR_XFDDIR.inspect(new NumericVar[]{I}, new int[]{1}, new CobolVar[]{spacechar}, new CobolVar[]{null}, new CobolVar[]{null}, new boolean[]{false});
			SCR_XFDDIR.inspect(new int[]{1}, new CobolVar[]{hexzero}, new CobolVar[]{spaces}, new CobolVar[]{null}, new CobolVar[]{null}, new boolean[]{false});
			// a folder containing spaces is enclosed in double quotes
			if (I.theValue.lnUnscValue > ZERO.theValue.lnUnscValue)
				SCR_XFDDIR.string(new CobolVar[]{doublequote, SCR_XFDDIR, doublequote}, new CobolVar[]{null, spaces, null}, new boolean[]{false, true, false}, null, false);
			ScrFactory.getGUIEnviroment().modifyControl(EF_EFD).modifyUsing(SCR_XFDDIR, "NO_TABLE").endModify();
			// Runs after EF_EFD is updated so that an empty prefix picks up the new folder.
			UPDATE_FPREFIX();
			return 0;
		}
		return 0;
	}

	/**
	 * Fills SCR_FPREF only when all 4098 of its bytes are spaces. A prefix that has already been
	 * typed is left alone.
	 */
	private final int UPDATE_FPREFIX() throws GotoException {
		if (Factory.cmp(SCR_FPREF.getMemory(), 389, 4098, spaces.getMemory(), 0, spaces.length()) == 0) {
			// an empty file prefix takes the dictionary folder, padded with spaces
			byte[] memory = SCR_XFDDIR.getMemory();
			// The folder is read from offset 133 for 256 bytes and the prefix spans offsets 389 to
			// 4486 of the same memory, so the folder fills the first 256 bytes of the prefix and
			// spaces cover the other 3842 (389 + 4098 = 645 + 3842).
			System.arraycopy(memory, 133, memory, 389, 256);
			Factory.spl(memory, 645, 3842);
			ScrFactory.getGUIEnviroment().modifyControl(EF_PREF).modifyUsing(SCR_FPREF, "NO_TABLE").endModify();
		}

		return 0;
	}

	/**
	 * Switches the settings controls on or off when the tree item count crosses zero.
	 * CONTROLS_STATUS holds the current state, so repeated calls with an unchanged count do
	 * nothing.
	 */
	private final int ABILITATION() throws GotoException {
		if (TV_ITMS.theValue.lnUnscValue == ZERO.theValue.lnUnscValue
		    && CONTROLS_STATUS.compareTo(ONE) == 0)
		{
			// The flag is cleared first. With TV_ITMS at zero the enabling branch below cannot run
			// in the same call.
			CONTROLS_STATUS.set(0l);
			// Copies 32 bytes of SETTINGS_LABEL into TAB_LABEL before UPDATE_TAB runs, so the tab
			// shows that label.
			Factory.cp(SETTINGS_LABEL.getMemory(), TAB_LABEL.getMemory(), 0, 32);
			UPDATE_TAB();
			SCR_HOST.defaultInitialize();
			SCR_PORT.defaultInitialize();
			SCR_XFDDIR.defaultInitialize();
			SCR_FPREF.defaultInitialize();
			SCR_FSUF.defaultInitialize();
			SCR_FCASE.defaultInitialize();
			SCR_FLAGS.defaultInitialize();
			SCR_CHRSET.defaultInitialize();
			SCR_JBDATE.defaultInitialize();
			SCR_SIGN.defaultInitialize();
			SCR_STRNUL.defaultInitialize();
			SCR_MOC.defaultInitialize();
			SCR_READO.defaultInitialize();
			SCR_TRACE.defaultInitialize();
			BAK_HOST.defaultInitialize();
			BAK_PORT.defaultInitialize();
			BAK_XFDDIR.defaultInitialize();
			BAK_FPREF.defaultInitialize();
			BAK_FSUF.defaultInitialize();
			BAK_FCASE.defaultInitialize();
			BAK_FLAGS.defaultInitialize();
			BAK_CHRSET.defaultInitialize();
			BAK_JBDATE.defaultInitialize();
			BAK_SIGN.defaultInitialize();
			BAK_STRNUL.defaultInitialize();
			BAK_MOC.defaultInitialize();
			BAK_READO.defaultInitialize();
			BAK_TRACE.defaultInitialize();
			// Redisplayed only after both the SCR_ and BAK_ fields are cleared, so the group shows
			// blank values.
			ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();
			DISABLE_ACTIONS();
		}
		if (TV_ITMS.theValue.lnUnscValue > ZERO.theValue.lnUnscValue && CONTROLS_STATUS.compareTo(ZERO) == 0) {
			CONTROLS_STATUS.set(1l);
			ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();
			ENABLE_ACTIONS();
		}
		return 0;
	}

}
