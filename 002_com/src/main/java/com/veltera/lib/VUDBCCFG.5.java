package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class VUDBCCFG implements IsInitial, VelteraCall, VelteraClass {

	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private PicX EVENT_STATUS;
	private PicX SCREEN_CONTROL;
	private PicX WFONT_DATA;
	private NumericVar WFONT_SIZE;
	private PicX USER_HOME;
	static final PicX USER_HOME_KEY = Factory.getStrLiteral("user.home");
	private NumericVar LABEL_FONT;
	private PicX SCR_SETTINGS;
	private PicX SCR_SETTINGS_BK;
	static final PicX NATIVE_STYLE_KEY = Factory.getStrLiteral("gui.native_style");
	static final PicX FILE_STATUS_KEY = Factory.getStrLiteral("file.status");
	private NumericVar USR_RESPONSE;
	private NumericVar KEY_STATUS;
	static final PicX QUIT_MODE_KEY = Factory.getStrLiteral("quit_mode");
	static final PicX CURR_BCOLOR_KEY = Factory.getStrLiteral("gui.curr_bcolor");
	static final PicX COLORMAP_DEFAULT_KEY = Factory.getStrLiteral("colormap.default");
	static final PicX COLORMAP_HIGH_KEY = Factory.getStrLiteral("colormap.high");
	static final PicX COLORMAP_LOW_KEY = Factory.getStrLiteral("colormap.low");
	private NumericVar H_TOOLS;
	private NumericVar LM_SCALE1;
	private NumericVar BMP_DB;
	private NumericVar BMP_FORM;
	private NumericVar BMP_NEW;
	private NumericVar BMP_SAVE;
	private NumericVar BMP_ABOUT;
	private NumericVar BMP_DEL;
	private NumericVar BMP_SETTINGS;
	private NumericVar BMP_REN;
	private NumericVar BMP_CON;
	static final PicX DATABASE_ICON_FILE = Factory.getStrLiteral("database.png");
	static final PicX FORM_ICON_FILE = Factory.getStrLiteral("form.png");
	static final PicX NEW_ICON_FILE = Factory.getStrLiteral("new.png");
	static final PicX SAVE_ICON_FILE = Factory.getStrLiteral("save.png");
	static final PicX ABOUT_ICON_FILE = Factory.getStrLiteral("about.png");
	static final PicX DELETE_ICON_FILE = Factory.getStrLiteral("del.png");
	static final PicX SETTINGS_ICON_FILE = Factory.getStrLiteral("settings.png");
	static final PicX RENAME_ICON_FILE = Factory.getStrLiteral("ren.png");
	static final PicX CONNECT_ICON_FILE = Factory.getStrLiteral("lightning.png");
	private NumericVar CONTROLS_STATUS;
	static final PicX READ_REASON_CODE = Factory.getStrLiteral("R");
	private PicX TV_ENTRY_REASON;
	static final NumericVar DISPLAY_WIDTH = Factory.getNumLiteral(355L, 2, 1, false);
	static final NumericVar DISPLAY_HEIGHT = Factory.getNumLiteral(110L, 3, 0, false);
	private BaseGUIControl S_TOOLS;
	private BaseGUIControl MAIN_SCREEN;
	private BaseGUIControl TV;

	/**
	 * Main entry and event loop. It never returns normally and always ends with StopRunException.
	 */
	private final int MAIN() throws GotoException {
		Factory.setEnv(new String[]{STRIP_TRAILING_SPACES_KEY.toString()}, new String[]{ONE_STRING.toString()});
		Factory.setEnv(new String[]{FILE_STATUS_KEY.toString()}, new String[]{FILE_STATUS_CLASS_NAME.toString()});
		Factory.setEnv(new String[]{DEFAULT_FONT_KEY.toString()}, new String[]{DEFAULT_FONT_VALUE.toString()});
		// Sets quit mode to 27, which matches the Escape case handled in the loop below.
		Factory.setEnv(new String[]{QUIT_MODE_KEY.toString()}, new String[]{ESCAPE_KEY_CODE.toString()});
		Factory.setEnv(new String[]{NATIVE_STYLE_KEY.toString()}, new String[]{ONE_STRING.toString()});
		Factory.setEnv(new String[]{CURR_BCOLOR_KEY.toString()}, new String[]{BACKGROUND_COLOR.toString()});
		try {
			// The three colormap entries are unset so no color mapping applies to this program's
			// screens.
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{COLORMAP_DEFAULT_KEY.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{COLORMAP_HIGH_KEY.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{COLORMAP_LOW_KEY.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$GETENV", null, new Object[]{USER_HOME_KEY.byVal(), USER_HOME.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Must run before the registry-or-file choice below, which tests OPERATING_SYSTEM.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Windows systems keep the settings in the registry, the others in a file
		if (OPERATING_SYSTEM.compareTo(WIN_NT_NAME) == 0 || OPERATING_SYSTEM.compareTo(OTHER_WINDOWS_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN98_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN_ME_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN2000_NAME) == 0 || OPERATING_SYSTEM.compareTo(WINXP_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) == 0 || OPERATING_SYSTEM.compareTo(WINDOWS_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN7_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN8_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN81_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN10_NAME) == 0 || OPERATING_SYSTEM.compareTo(WIN11_NAME) == 0) {
			LOAD_FROM_REGISTRY();
		} else {
			LOAD_FROM_FILE();
		}
		// Every bitmap handle must exist before the menus, toolbar and INIT_SCR use them.
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), DATABASE_ICON_FILE.byVal()})).moveTo(BMP_DB);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), FORM_ICON_FILE.byVal()})).moveTo(BMP_FORM);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), NEW_ICON_FILE.byVal()})).moveTo(BMP_NEW);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), SAVE_ICON_FILE.byVal()})).moveTo(BMP_SAVE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), ABOUT_ICON_FILE.byVal()})).moveTo(BMP_ABOUT);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), DELETE_ICON_FILE.byVal()})).moveTo(BMP_DEL);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), SETTINGS_ICON_FILE.byVal()})).moveTo(BMP_SETTINGS);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), RENAME_ICON_FILE.byVal()})).moveTo(BMP_REN);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar)Factory.call("W$BITMAP", null, new Object[]{BITMAP_MODE.byVal(), CONNECT_ICON_FILE.byVal()})).moveTo(BMP_CON);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[]{ONE.byVal(), LABEL_FONT_KEY.byVal(), WFONT_DATA.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Raises small label fonts to 9, so 8 becomes 9 while 12 is left alone. The 9L here must
		// stay equal to DEFAULT_FONT_SIZE.
		if (WFONT_SIZE.tolong() < DEFAULT_FONT_SIZE.theValue.lnUnscValue) {
			WFONT_SIZE.set(9L);
		}
		try {
			RETURN_CODE.set(Factory.call("W$FONT", null, new Object[]{FONT_OPERATION.byVal(), LABEL_FONT.byRef(), WFONT_DATA.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// A W$FONT result below 1 means no font was built, so the standard small font is used
		// instead.
		if (RETURN_CODE.tolong() < ONE.theValue.lnUnscValue) {
			LABEL_FONT.setId(ScrFactory.acceptFromStandardObject(SMALL_FONT_NAME));
		}
		synchronized (ScrFactory.getGUIEnviroment()) {
			ScrFactory.getGUIDisplayWindow("STANDARD").setGraphical(true).setSize(DISPLAY_WIDTH.num().floatValue(),DISPLAY_HEIGHT.theValue.floatValue()).setTitle(toolTitle).setTitlePosition(2).setBackLow(true).setControlFont(LABEL_FONT).setResizable(true).setMinSize(DISPLAY_HEIGHT).setMinLines(DISPLAY_WIDTH).setLayoutManager(LM_SCALE1).endDisplay();
		}
		// Menus come first, then the toolbar, then the main screen. INIT_SCR fills controls that
		// already exist.
		BUILD_MENUS();
		ScrFactory.getGUIDisplayToolBar().setHandle(H_TOOLS).endDisplay();
		ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIEnviroment().getControl(S_TOOLS,H_TOOLS),H_TOOLS).endDisplay();
		ScrFactory.getGUIEnviroment().display(MAIN_SCREEN).endDisplay();
		INIT_SCR();
		CobolRecordAccept cobolRecordAccept;
		do {
			try {
				cobolRecordAccept = null;
				ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				do {
					cobolRecordAccept = CobolGUIEnvironment.manageAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, ScrFactory.getGUIEnviroment(), ScrFactory.getGUIEnviroment().accept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, null, MAIN_SCREEN, true, null, cobolRecordAccept, false), true, false);
					if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS, cobolRecordAccept) != 2) {
						ScrFactory.getGUIEnviroment().responseAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, cobolRecordAccept);
						ScrFactory.getGUIEnviroment().manageAcceptException(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, cobolRecordAccept, true);
					}
				} while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, cobolRecordAccept, true));
			} catch (AcceptException acceptException) {
				// The exception is kept and the loop still acts on whatever KEY_STATUS holds.
				EXCEPTION_OBJECT = acceptException;
			}
			switch (KEY_STATUS.toint()) {
				case 2: /* EXCEPTION-VALUE: 002 */
					// Only when CONTROLS_STATUS is 1 is the tree reason set to "R" before action
					// 30 is sent to TV.
					if (CONTROLS_STATUS.compareTo(ONE) == 0) {
						Factory.cp(READ_REASON_CODE.getMemory(), TV_ENTRY_REASON.getMemory(), 0);
						ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, "ACTION", ACTION_VALUE_30).endModify();
					}
					continue;
				case 27: /* EXCEPTION-VALUE: 027 */
					CURRENT_SCREEN_VALUES();
					// Ask to save when the settings differ from the saved copy
					if (Factory.cmp(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4525) != 0) {
						ScrFactory.getGUIMessageBox().setText(""+SAVE_CHANGES_PROMPT).setType(YES_NO_TYPE).setAcceptTimeout(null).isCp(false).show(USR_RESPONSE);
						switch (USR_RESPONSE.toint()) {
							case 1: /* VALUE: 001 */
								SAVE_CHANGES();
								break;
							case 2: /* VALUE: 002 */
								break;
							default:
								// Any other answer, such as closing the box, cancels the exit and
								// goes back to waiting for input.
								continue;
						}
					}
					break;
				case 1001: /* CONTROL-ID: 1001 */
					NEW_DATABASE();
					continue;
				case 1002: /* CONTROL-ID: 1002 */
					// Same unsaved-changes test as Escape, but only "yes" saves. Either answer
					// keeps the program running.
					if (Factory.cmp(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4525) != 0) {
						ScrFactory.getGUIMessageBox().setText(""+SAVE_CHANGES_PROMPT).setType(YES_NO_TYPE).setAcceptTimeout(null).isCp(false).show(USR_RESPONSE);
						if (USR_RESPONSE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
							SAVE_CHANGES();
						}
					}
					continue;
				case 1003: /* CONTROL-ID: 1003 */
					ABOUT();
					continue;
				case 1004: /* CONTROL-ID: 1004 */
					BROWSE_FOLDER();
					continue;
				case 1005: /* CONTROL-ID: 1005 */
					// Deletion is allowed only while CONTROLS_STATUS is 1.
					if (CONTROLS_STATUS.compareTo(ONE) == 0) {
						REMOVE_DATABASE();
					}
					continue;
				case 1006: /* CONTROL-ID: 1006 */
					TEST_CONNECTION();
					continue;
				default:
					continue;
			}
			// Reached only from Escape, once the settings match or the user answered yes or no.
			// Every other key continues the loop.
			break;
		} while (true);
		// Clean-up runs once, after the loop ends. The label font is released only after the last
		// screen use.
		KEY_STATUS.setZero();
		ScrFactory.getGUIEnviroment().destroy(LABEL_FONT);
		finalize();
		// The program ends by throwing, never by returning. The exit status is whatever
		// RETURN_CODE holds last.
		throw new StopRunException(RETURN_CODE.toint());
	}
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX STRIP_TRAILING_SPACES_KEY = Factory.getStrLiteral("strip-trailing-spaces");
	static final PicX ONE_STRING = Factory.getStrLiteral("1");
	static final PicX FILE_STATUS_CLASS_NAME = Factory.getStrLiteral("com.veltera.io.FileStatus85");
	static final PicX ESCAPE_KEY_CODE = Factory.getStrLiteral("27");
	static final NumericVar BACKGROUND_COLOR = Factory.getNumLiteral(-14675438L, 8, 0, false);
	static final PicX LABEL_FONT_KEY = Factory.getStrLiteral("Label.font");
	static final NumericVar BITMAP_MODE = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar DEFAULT_FONT_SIZE = Factory.getNumLiteral(9L, 1, 0, false);
	static final NumericVar YES_NO_TYPE = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar ACTION_VALUE_30 = Factory.getNumLiteral(30L, 2, 0, false);
	static final PicX SAVE_CHANGES_PROMPT = Factory.getStrLiteral("Save changes?");

	static final PicX DEFAULT_FONT_KEY = Factory.getStrLiteral("font.default");
	static final PicX SMALL_FONT_NAME = Factory.getStrLiteral("SMALL-FONT");

	/**
	 * Each value must match OPERATING_SYSTEM exactly. A name added here also needs a test in MAIN,
	 * or that system uses the file branch.
	 */
	static final PicX WIN98_NAME = Factory.getStrLiteral("Windows 98");
	static final PicX WIN_ME_NAME = Factory.getStrLiteral("Windows Me");
	static final PicX WIN_NT_NAME = Factory.getStrLiteral("Windows NT");
	static final PicX WIN2000_NAME = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_NAME = Factory.getStrLiteral("WINDOWS");
	static final PicX WINXP_NAME = Factory.getStrLiteral("Windows XP");
	static final PicX WIN_VISTA_NAME = Factory.getStrLiteral("Windows Vi");
	static final PicX WIN7_NAME = Factory.getStrLiteral("Windows 7");
	static final PicX WIN_SERVER_NAME = Factory.getStrLiteral("Windows Se");
	static final PicX WIN8_NAME = Factory.getStrLiteral("Windows 8");
	static final PicX WIN81_NAME = Factory.getStrLiteral("Windows 8.");
	static final PicX WIN10_NAME = Factory.getStrLiteral("Windows 10");
	static final PicX WIN11_NAME = Factory.getStrLiteral("Windows 11");

	/**
	 * Fills the tab, combo boxes and tree after MAIN_SCREEN is displayed, then sets control
	 * states.
	 */
	private final int INIT_SCR() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(TB_MAIN).modifyProp("TAB-TO-ADD", TAB_TO_ADD_VALUE).modifyProp("BITMAP-HANDLE", BMP_SETTINGS).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CB_CASE).modifyProp("ITEM-TO-ADD", CASE_ITEM_FIRST).modifyProp("ITEM-TO-ADD", CASE_ITEM_SECOND).modifyProp("ITEM-TO-ADD", CASE_ITEM_LAST).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CB_CHRS).modifyProp("ITEM-TO-ADD", CHRS_ITEM_FIRST).modifyProp("ITEM-TO-ADD", CHRS_ITEM_SECOND).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CB_FLAG).modifyProp("ITEM-TO-ADD", FLAG_ITEM_FIRST).modifyProp("ITEM-TO-ADD", FLAG_ITEM_SECOND).modifyProp("ITEM-TO-ADD", FLAG_ITEM_THIRD).modifyProp("ITEM-TO-ADD", FLAG_ITEM_FOURTH).endModify();
		// Mass update is switched on for the bulk insert and off again afterwards, so the tree is
		// redrawn once.
		ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("MASS-UPDATE", ONE).endModify();
		ONE.moveTo(DB_IDX);
		// Indexes run from 1 to DB_COUNT inclusive. With a count of 0 the tree stays empty.
		while (DB_IDX.tolong() <= DB_COUNT.tolong()) {
			// Each database becomes a root item whose hidden data is its DB_NAME index, so a
			// selection maps back to its entry.
			ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("PARENT", ZERO).modifyProp("ITEM-TO-ADD", DB_NAME.at(DB_IDX.num().intValue())).modifyProp("BITMAP-HANDLE", BMP_DB).modifyProp("HIDDEN-DATA", DB_IDX).modifyProp("HAS-CHILDREN", ZERO).endModify();
			// TV_ITMS is not reset here, so it grows by DB_COUNT on every call.
			TV_ITMS.addToMe(1L);
			DB_IDX.addToMe(1L);
		}
		ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("MASS-UPDATE", ZERO).endModify();
		// Runs after the tree is filled, so control states reflect the loaded entries.
		ABILITATION();
		return 0;
	}
}
