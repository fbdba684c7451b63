/*
 * Runs a graphical wizard session from one method. GUI prepares the runtime environment and a
 * lock-file name, then builds the label, entry-field and push-button fonts, either from an
 * environment font spec or from the look-and-feel. It loads three bitmaps, opens the main window
 * and SCREEN1, and loops on accepts, sending each CRT_STATUS value to the paging, browse,
 * JDBC-test and grid-selection routines until CRT_STATUS equals WINDOW_LINES. If W_SAVE is 1, it
 * asks for a file name and writes ISMIGRATE_XML there as XML. Finally it releases the screen, the
 * bitmaps and the fonts; all state lives in instance fields shared with the routines it calls.
 */
package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.gui.server.NullControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.rts.XMLStream;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;

/**
 * Holds the working storage of the wizard as instance fields, so every routine called from GUI
 * reads and writes the same variables rather than passing arguments.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	/**
	 * Overwritten by every runtime call in GUI, so it only reflects the most recent call; the font
	 * and save-dialog branches test it right after the call they care about.
	 */
	private NumericVar RETURN_CODE;
	/**
	 * Receives the last caught ClassNotFoundException or AcceptException; GUI stores it but never
	 * reads it back.
	 */
	private Throwable EXCEPTION_OBJECT;
	private PicX TERMINAL_ABILITIES;
	private PicX HINT_FLAG;
	private PicX SYSTEM_INFORMATION;
	private NumericVar RUNTIME_MAJOR_VERSION;
	/**
	 * Source of the single byte copied into MINOR_VERSION at startup.
	 */
	private NumericVar RUNTIME_MINOR_VERSION;
	private PicX EVENT_STATUS;
	private PicX SCREEN_CONTROL;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	/**
	 * Group buffer passed by reference to W$FONT and J$GETFROMLAF; the WFONT_* fields below are
	 * its parts, so setting one of them changes the next font request.
	 */
	private PicX WFONT_DATA;
	private NumericVar WFONT_DEVICE;
	private PicX WFONT_NAME;
	private NumericVar WFONT_CHAR_SET;
	private NumericVar WFONT_SIZE;
	private NumericVar WFONT_BOLD_STATE;
	private NumericVar WFONT_ITALIC_STATE;
	private NumericVar WFONT_UNDERLINE_STATE;
	private NumericVar WFONT_STRIKEOUT_STATE;
	private NumericVar WFONT_PITCH_STATE;
	private NumericVar WFONT_FAMILY;
	private NumericVar WFONT_CHOOSE_FLAGS;
	private NumericVar WFONT_CHOOSE_MIN_SIZE;
	private NumericVar WFONT_CHOOSE_MAX_SIZE;
	private NumericVar WFONT_CHOOSE_RED;
	private NumericVar WFONT_CHOOSE_GREEN;
	private NumericVar WFONT_CHOOSE_BLUE;
	private NumericVar WFONT_CHOOSE_COLOR_NUM;
	private NumericVar WFONT_ANGLE;
	private NumericVar WFONT_SCALE_X;
	private NumericVar WFONT_SCALE_Y;
	/**
	 * Group buffer passed to C$OPENSAVEBOX; the OPNSAV_* fields are its parts and OPNSAV_FILENAME
	 * holds the chosen name when the call returns.
	 */
	private PicX OPENSAVE_DATA;
	private PicX OPNSAV_FILENAME;
	private NumericVar OPNSAV_FLAGS;
	private PicX OPNSAV_DEFAULT_EXT;
	private PicX OPNSAV_TITLE;
	private PicX OPNSAV_FILTERS;
	private NumericVar OPNSAV_DEFAULT_FILTER;
	private PicX OPNSAV_DEFAULT_DIR;
	private PicX OPNSAV_BASENAME;
	private NumericVar LM_RESIZE;
	/**
	 * Exception or key value set by each accept; it selects the switch branch and also ends the
	 * main loop.
	 */
	private NumericVar CRT_STATUS;
	/**
	 * Compared with 5 when CRT_STATUS is 13, so Enter on the file list only reloads it on that
	 * step.
	 */
	private NumericVar CURRENT_STEP;
	private PicX SEP;
	private NumericVar HWIN;
	private NumericVar SEL_BG_COLOR;
	private NumericVar SEL_FG_COLOR;
	private PicX ISC_LOG;
	private PicX LOG_LCK;
	private PicX CURRENT_DIR;
	private NumericVar GD_LAST_ROW;
	/**
	 * Filled with the grid's CURSOR-Y property before SWITCH_CHECK runs.
	 */
	private NumericVar CURR_ROW;
	private NumericVar I;
	private NumericVar BMPMAIN;
	private NumericVar BMPLOGO;
	private NumericVar BMPOKKO;
	/**
	 * When it equals 1 after the event loop, the save dialog and the XML write run.
	 */
	private NumericVar W_SAVE;
	/**
	 * Count of selected grid rows; select-all sets it to GD_LAST_ROW and clear-all sets it to
	 * zero.
	 */
	private NumericVar SEL_COUNT;
	/**
	 * Checkbox value that UPDATE_ALL_GD_CHECKBOXES applies to every row: 1 for select-all, 0 for
	 * clear-all.
	 */
	private NumericVar GDCKVAL;
	private NumericVar GDCKEMU;
	/**
	 * Result of the overwrite message box; the save dialog is shown again until it equals 1.
	 */
	private NumericVar SEARCH_RESULT;
	private PicX CUSTOM_FONT;
	private PicX CUSTOM_FONT_NAME;
	private PicX CUSTOM_FONT_SIZE;
	private NumericVar LABEL_FONT;
	private NumericVar LABEL_FONT_LARGE;
	private NumericVar LABEL_FONT_BOLD;
	private NumericVar EF_FONT;
	private NumericVar PB_FONT;
	/**
	 * LK_LABEL_* receive the handles of the four progress labels right after the screen is
	 * initialised.
	 */
	private NumericVar LK_LABEL_OP;
	private NumericVar LK_LABEL_PROGRESS;
	private NumericVar LK_LABEL_PERC;
	private NumericVar LK_LABEL_ETA;
	/**
	 * Set to 0 when HINT_FLAG equals FLAG_OFF, otherwise 1; THIN_HINT holds the matching message
	 * or spaces.
	 */
	private NumericVar BROWSE_ENABLED;
	private PicX THIN_HINT;
	private NumericVar MAJOR_VERSION;
	private NumericVar MINOR_VERSION;
	private XMLStream OBJ_STREAM;
	private PicX ISMIGRATE_XML;
	/**
	 * Row count for the grid popup menu, computed before SCREEN1 is displayed.
	 */
	private NumericVar GDMGR_MENU_POPUP;
	private BaseGUIControl SCREEN1;
	private BaseGUIControl GDLIST;
	private BaseGUIControl PBNEXT5;
	private BaseGUIControl LBOP;
	private BaseGUIControl LBPERC;
	private BaseGUIControl LBPROGRESS;
	private BaseGUIControl LBETA;
	/**
	 * Used as the value of the keyEnterKey environment setting.
	 */
	static final PicX TERMINATION_LITERAL = Factory.getStrLiteral("termination=13");
	/**
	 * Unsigned one-digit numeric literals used as call arguments and comparison values throughout
	 * GUI.
	 */
	static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX MEDIUM_FONT_NAME = Factory.getStrLiteral("MEDIUM-FONT");
	static final NumericVar TWO_NUM = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar THREE_NUM = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar FOUR_NUM = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar FIVE_NUM = Factory.getNumLiteral(5L, 1, 0, false);

	/**
	 * Runs the whole wizard from setup to cleanup and always returns 0; runtime call overflows are
	 * rethrown as WrapperException.
	 */
	private final int GUI() throws GotoException {
		Factory.setEnv(new String[] { STARTUP_ENV_KEY.toString() }, new String[] { ZERO_NUM.toString() });
		ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Copies two raw bytes of the runtime major version and one byte of the minor version into
		// MAJOR_VERSION and MINOR_VERSION storage at fixed offsets, without numeric conversion.
		System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(), 38, MAJOR_VERSION.getMemory(), 27, 2);
		MINOR_VERSION.getMemory()[31] = RUNTIME_MINOR_VERSION.getMemory()[41];
		try {
			// C$GETENV writes the value of the GETENV_NAME variable into SEP by reference.
			RETURN_CODE.set(Factory.call("C$GETENV", null, new Object[] { GETENV_NAME.byVal(), SEP.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// If ISC_LOG cannot be read, AcceptException skips all of the lock-name building, so
			// LOG_LCK keeps its previous contents.
			ISC_LOG.set(Factory.acceptFromEnv(LOG_ENV_NAME.toString(), true));
			I.defaultInitialize();
			ISC_LOG.inspectByte(new NumericVar[] { I }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { SPACES }, new CobolVar[] { null }, new boolean[] { true });
			I.moveTo(I);
			while (!((I.theValue.lnUnscValue == ZERO_NUM.theValue.lnUnscValue) || (Factory.cmp(ISC_LOG.getMemory(), (0 + I.theValue.intValue()) - 1, 1, SLASH.getMemory(), 0,
					SLASH.length()) == 0          || (Factory.cmp(ISC_LOG.getMemory(),
							(0 + I.theValue.intValue()) - 1, 1, BACKSLASH.getMemory(), 0, BACKSLASH.length()) == 0)))) {
				I.addToMe(-1L);
			}
			LOG_LCK.stringByte(new CobolVar[] { ISC_LOG.sub(I.theValue.add(ONE_NUM.theValue).intValue()), LOCK_FILE_EXT }, new CobolVar[] { SPACES, null }, new boolean[] { true, false }, null, false);
		} catch (AcceptException e) {
		}
		// Runs before the working directory is changed, so LIB_AVAILABILITY sees the starting
		// directory.
		LIB_AVAILABILITY();
		try {
			RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[] { CURRENT_DIR.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// Clears a series of runtime settings one by one; each call replaces RETURN_CODE and
			// none of the results is checked.
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { removeExtensionOption.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { secondUnsetKey.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { thirdUnsetKey.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { noMakeOption.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { fifthUnsetKey.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { inputJdbcUrlOption.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { noOutputDirOption.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { eighthUnsetKey.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { ninthUnsetKey.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { colormapDefaultKey.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { colormapHighKey.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { colormapLowKey.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		Factory.setEnv(new String[] { keyEnterKey.toString() }, new String[] { TERMINATION_LITERAL.toString() });
		// Chooses the browse state: FLAG_OFF disables browsing and shows BROWSE_UNAVAILABLE_MSG,
		// any other value enables it with an empty hint.
		if (HINT_FLAG.compareTo(FLAG_OFF) == 0) {
			BROWSE_UNAVAILABLE_MSG.moveTo(THIN_HINT);
			BROWSE_ENABLED.setZero();
		} else {
			THIN_HINT.setSpace();
			BROWSE_ENABLED.set(1L);
		}
		CUSTOM_FONT.set(Factory.acceptFromEnv(CUSTOM_FONT_KEY.toString(), false));
		if (CUSTOM_FONT.compareTo(SPACES) != 0) {
			// Splits the font spec at fontSpecSeparator into a name and a size. For example,
			// "Arial" and "11" give WFONT_SIZE 11 after the numeric conversion below.
			CUSTOM_FONT.unstringByte(new CobolVar[] { fontSpecSeparator }, new boolean[] { false }, new CobolVar[] { CUSTOM_FONT_NAME, CUSTOM_FONT_SIZE }, new CobolVar[] { null, null },
					new NumericVar[] { null, null }, null, null, false);
			// Clears every font attribute so that only the name and size from the spec reach
			// W$FONT.
			WFONT_DEVICE.defaultInitialize();
			WFONT_NAME.defaultInitialize();
			WFONT_CHAR_SET.defaultInitialize();
			WFONT_SIZE.defaultInitialize();
			WFONT_BOLD_STATE.defaultInitialize();
			WFONT_ITALIC_STATE.defaultInitialize();
			WFONT_UNDERLINE_STATE.defaultInitialize();
			WFONT_STRIKEOUT_STATE.defaultInitialize();
			WFONT_PITCH_STATE.defaultInitialize();
			WFONT_FAMILY.defaultInitialize();
			WFONT_CHOOSE_FLAGS.defaultInitialize();
			WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
			WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
			WFONT_CHOOSE_RED.defaultInitialize();
			WFONT_CHOOSE_GREEN.defaultInitialize();
			WFONT_CHOOSE_BLUE.defaultInitialize();
			WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
			WFONT_ANGLE.defaultInitialize();
			WFONT_SCALE_X.defaultInitialize();
			WFONT_SCALE_Y.defaultInitialize();
			CUSTOM_FONT_NAME.moveTo(WFONT_NAME);
			CUSTOM_FONT_SIZE.moveConv(WFONT_SIZE);
			try {
				RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { GET_FONT_OP.byVal(), LABEL_FONT.byRef(), WFONT_DATA.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// A return below 1 means the font was not created. The spec is reported on stderr and
			// CUSTOM_FONT is blanked, so the look-and-feel branch at the next test builds the
			// fonts instead.
			if (!(RETURN_CODE.tolong() >= ONE_NUM.theValue.lnUnscValue)) {
				Factory.displayUponSysErr(true, "" + FONT_ERROR_PREFIX + CUSTOM_FONT + DEFAULT_FONT_SUFFIX, true);
				CUSTOM_FONT.setSpace();
			} else {
				// Entry fields and push buttons reuse the label font's 4-byte handle instead of
				// getting their own fonts.
				System.arraycopy(LABEL_FONT.getMemory(), 0, EF_FONT.getMemory(), 0, 4);
				System.arraycopy(LABEL_FONT.getMemory(), 0, PB_FONT.getMemory(), 0, 4);
				// The large label font is the custom size plus 2, for example 11 becomes 13; the
				// size is then restored so the bold font matches the base size.
				WFONT_SIZE.addToMe(2L);
				try {
					RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { GET_FONT_OP.byVal(), LABEL_FONT_LARGE.byRef(), WFONT_DATA.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				CUSTOM_FONT_SIZE.moveConv(WFONT_SIZE);
				WFONT_BOLD_STATE.set(1L);
				try {
					RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { GET_FONT_OP.byVal(), LABEL_FONT_BOLD.byRef(), WFONT_DATA.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
			}
		}
		// Tested again after the custom branch, so this branch runs both when no spec was given
		// and when the spec failed.
		if (CUSTOM_FONT.compareTo(SPACES) == 0) {
			try {
				// Reads the label font from the look-and-feel into WFONT_DATA; a size below
				// MIN_FONT_SIZE is raised to 9 before the font is requested.
				RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { ONE_NUM.byVal(), labelFontKey.byVal(), WFONT_DATA.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			if (WFONT_SIZE.tolong() < MIN_FONT_SIZE.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}
			try {
				RETURN_CODE.set(Factory.call("w$font", null, new Object[] { GET_FONT_OP.byVal(), LABEL_FONT.byRef(), WFONT_DATA.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			if (!(RETURN_CODE.tolong() >= ONE_NUM.theValue.lnUnscValue)) {
				// Fallback: the label font becomes the standard small font. The cleared WFONT_DATA
				// is then filled by the DESCRIBE call, so the bold and large fonts below are based
				// on that small font.
				LABEL_FONT.setId(ScrFactory.acceptFromStandardObject(smallFontName));
				WFONT_DEVICE.defaultInitialize();
				WFONT_NAME.defaultInitialize();
				WFONT_CHAR_SET.defaultInitialize();
				WFONT_SIZE.defaultInitialize();
				WFONT_BOLD_STATE.defaultInitialize();
				WFONT_ITALIC_STATE.defaultInitialize();
				WFONT_UNDERLINE_STATE.defaultInitialize();
				WFONT_STRIKEOUT_STATE.defaultInitialize();
				WFONT_PITCH_STATE.defaultInitialize();
				WFONT_FAMILY.defaultInitialize();
				WFONT_CHOOSE_FLAGS.defaultInitialize();
				WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
				WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
				WFONT_CHOOSE_RED.defaultInitialize();
				WFONT_CHOOSE_GREEN.defaultInitialize();
				WFONT_CHOOSE_BLUE.defaultInitialize();
				WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
				WFONT_ANGLE.defaultInitialize();
				WFONT_SCALE_X.defaultInitialize();
				WFONT_SCALE_Y.defaultInitialize();
				try {
					RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { DESCRIBE_FONT_OP.byVal(), LABEL_FONT.byRef(), WFONT_DATA.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
			}
			// The bold font uses whatever WFONT_DATA holds at this point, either look-and-feel or
			// described data, with bold turned on.
			WFONT_BOLD_STATE.set(1L);
			try {
				RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { GET_FONT_OP.byVal(), LABEL_FONT_BOLD.byRef(), WFONT_DATA.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// The large font is fixed at size 10, and it stays bold because WFONT_BOLD_STATE is
			// still 1.
			WFONT_SIZE.set(10L);
			try {
				RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] { GET_FONT_OP.byVal(), LABEL_FONT_LARGE.byRef(), WFONT_DATA.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			try {
				// Entry-field and push-button fonts each repeat the same steps: read from the
				// look-and-feel, clamp a small size to 9, request the font, and fall back to
				// MEDIUM-FONT when the return is below 1.
				RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { ONE_NUM.byVal(), EF_FONT_KEY.byVal(), WFONT_DATA.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			if (WFONT_SIZE.tolong() < MIN_FONT_SIZE.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}
			try {
				RETURN_CODE.set(Factory.call("w$font", null, new Object[] { GET_FONT_OP.byVal(), EF_FONT.byRef(), WFONT_DATA.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			if (!(RETURN_CODE.tolong() >= ONE_NUM.theValue.lnUnscValue)) {
				EF_FONT.setId(ScrFactory.acceptFromStandardObject(MEDIUM_FONT_NAME));
			}
			try {
				RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { ONE_NUM.byVal(), PB_FONT_KEY.byVal(), WFONT_DATA.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			if (WFONT_SIZE.tolong() < MIN_FONT_SIZE.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}
			try {
				RETURN_CODE.set(Factory.call("w$font", null, new Object[] { GET_FONT_OP.byVal(), PB_FONT.byRef(), WFONT_DATA.byRef() }));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			if (!(RETURN_CODE.tolong() >= ONE_NUM.theValue.lnUnscValue)) {
				PB_FONT.setId(ScrFactory.acceptFromStandardObject(MEDIUM_FONT_NAME));
			}
		}
		try {
			// Selector 2 asks J$GETFROMLAF for colour values, stored directly in SEL_BG_COLOR and
			// SEL_FG_COLOR.
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { TWO_NUM.byVal(), listSelectionBackgroundKey.byVal(), SEL_BG_COLOR.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] { TWO_NUM.byVal(), listSelectionForegroundKey.byVal(), SEL_FG_COLOR.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] { THREE_NUM.byVal(), mainBitmapName.byVal() })).moveTo(BMPMAIN);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] { THREE_NUM.byVal(), logoBitmapName.byVal() })).moveTo(BMPLOGO);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			((CobolVar) Factory.call("W$BITMAP", null, new Object[] { THREE_NUM.byVal(), okKoBitmapName.byVal() })).moveTo(BMPOKKO);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		Factory.setEnv(new String[] { FIRST_DISPLAY_ENV_KEY.toString() }, new String[] { FLAG_ON.toString() });
		Factory.setEnv(new String[] { SECOND_DISPLAY_ENV_KEY.toString() }, new String[] { SECOND_DISPLAY_ENV_VALUE.toString() });
		// Builds the main window while holding the GUI environment lock, with LABEL_FONT as the
		// control font and the window handle returned in HWIN.
		synchronized (ScrFactory.getGUIEnviroment()) {
			ScrFactory.getGUIDisplayWindow("STANDARD").setGraphical(true).setSize(WINDOW_LINES.theValue.floatValue(), WINDOW_COLUMNS.theValue.floatValue()).setTitle(GUI_WIZARD_TITLE)
					.setTitlePosition(2).setBackLow(true).setControlFont(LABEL_FONT).setResizable(true).setMinSize(WINDOW_COLUMNS).setMinLines(WINDOW_LINES).setLayoutManager(LM_RESIZE)
					.setHandle(HWIN).endDisplay();
		}
		// the spreadsheet export entries of the popup menu need Apache POI on the classpath
		try {
			Class.forName("org.apache.poi.ss.usermodel.Workbook");
			// With the class present, the popup row count adds EXCEL_MENU_FLAG and 4 to BASE_ROWS
			// plus EXTRA_ROWS; without it, only BASE_ROWS plus EXTRA_ROWS are used.
			GDMGR_MENU_POPUP.set(BASE_ROWS.theValue.lnUnscValue + EXCEL_MENU_FLAG.theValue.lnUnscValue + EXTRA_ROWS.theValue.lnUnscValue + FOUR_NUM.theValue.lnUnscValue, 0, false,
					false);
		} catch (ClassNotFoundException e) {
			EXCEPTION_OBJECT = e;
			GDMGR_MENU_POPUP.set(BASE_ROWS.theValue.lnUnscValue + EXTRA_ROWS.theValue.lnUnscValue, 0, false, false);
		}
		// SCREEN_INIT runs after the display, and the label handles are copied after SCREEN_INIT,
		// so the controls exist when they are read.
		ScrFactory.getGUIEnviroment().display(SCREEN1).endDisplay();
		SCREEN_INIT();
		LK_LABEL_OP.setId(LBOP);
		LK_LABEL_PROGRESS.setId(LBPROGRESS);
		LK_LABEL_PERC.setId(LBPERC);
		LK_LABEL_ETA.setId(LBETA);
		// Event loop: each pass accepts on SCREEN1 and acts on the CRT_STATUS it returns.
		while (true) {
			// Checked before each accept, so the loop ends only after the status from the previous
			// pass equals WINDOW_LINES.
			if (CRT_STATUS.theValue.lnUnscValue == WINDOW_LINES.theValue.lnUnscValue)
				break;
			ACCEPT_CONTROL.set(4L);
			try {
				CobolRecordAccept accept = null;
				ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				// Repeats the accept until the environment reports it as terminated; events whose
				// action is 2 get no response or exception handling.
				do {
					accept = CobolGUIEnvironment.manageAccept(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, ScrFactory.getGUIEnviroment(),
							ScrFactory.getGUIEnviroment().accept(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, null, SCREEN1, true, null, accept, false), true, false);
					if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS, accept) != 2) {
						ScrFactory.getGUIEnviroment().responseAccept(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept);
						ScrFactory.getGUIEnviroment().manageAcceptException(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept, true);
					}
				} while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept, true));
			} catch (AcceptException e) {
				EXCEPTION_OBJECT = e;
				// When the accept ends with EXCEPTION_KEY_CODE, a second accept on a null control
				// at 0101 waits for the next event; its status replaces CRT_STATUS before the
				// switch.
				if (CRT_STATUS.theValue.lnUnscValue == EXCEPTION_KEY_CODE.theValue.lnUnscValue) {
					try {
						CobolRecordAccept accept = null;
						ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
						do {
							accept = CobolGUIEnvironment
									.manageAccept(
											CRT_STATUS,
											SCREEN_CONTROL,
											EVENT_STATUS,
											null,
											ScrFactory.getGUIEnviroment(),
											ScrFactory
													.getGUIEnviroment()
													.accept(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, null, NullControl.getInstance().setLocationAt("0101", false, true), true, null, accept,
															false), true, false);
							if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS, accept) != 2) {
								ScrFactory.getGUIEnviroment().responseAccept(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept);
								ScrFactory.getGUIEnviroment().manageAcceptException(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept, true);
							}
						} while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept, true));
					} catch (AcceptException e1) {
						EXCEPTION_OBJECT = e1;
					}
				}
			}
			switch (CRT_STATUS.toint()) {
			case 13: {
				// Enter only reloads the file list on step 5 with focus on FILE_LIST_CONTROL_ID;
				// on other steps or controls it does nothing.
				if ((CURRENT_STEP.theValue.lnUnscValue == FIVE_NUM.theValue.lnUnscValue) && (CONTROL_ID.tolong() == FILE_LIST_CONTROL_ID.theValue.lnUnscValue)) {
					LOAD_FILE_LIST();
				}
				break;
			}
			case 100: {
				PREV_PAGE();
				break;
			}
			case 101: {
				NEXT_PAGE();
				break;
			}
			case 103: {
				BROWSE_FOLDER();
				break;
			}
			case 104: {
				TEST_JDBC();
				break;
			}
			case 105: {
				// Reads the grid row under the cursor into CURR_ROW, with GDCKEMU cleared, before
				// SWITCH_CHECK toggles it.
				ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("CURSOR-Y", CURR_ROW).endInquire();
				GDCKEMU.set(0L);
				SWITCH_CHECK();
				ACCEPT_CONTROL.set(4L);
				// ACCEPT_CONTROL is set back to 4 at the top of the loop anyway, but CONTROL_ID
				// 1001 stays in place for the next accept.
				CONTROL_ID.set(1001L);
				break;
			}
			case 106: {
				// Select-all enables PBNEXT5 and counts every row up to GD_LAST_ROW as selected
				// before the checkboxes and the label are updated.
				ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
				GD_LAST_ROW.moveTo(SEL_COUNT);
				GDCKVAL.set(1L);
				UPDATE_ALL_GD_CHECKBOXES();
				UPDATE_SEL_LABEL();
				break;
			}
			case 107: {
				// Clear-all disables PBNEXT5 and zeroes the count before the checkboxes and the
				// label are updated.
				ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
				GDCKVAL.setZero();
				SEL_COUNT.setZero();
				UPDATE_ALL_GD_CHECKBOXES();
				UPDATE_SEL_LABEL();
				break;
			}
			case 108: {
				LOAD_FILE_LIST();
				break;
			}
			default:
				break;
			}
		}
		if (!(W_SAVE.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue)) {
			saveSession: {
				do {
					if (null != null)
						break saveSession;
					// Clears all dialog fields, then copies the title, the filter list and the
					// default extension into fixed-length parts of 80, 512 and 12 bytes.
					OPNSAV_FILENAME.defaultInitialize();
					OPNSAV_FLAGS.defaultInitialize();
					OPNSAV_DEFAULT_EXT.defaultInitialize();
					OPNSAV_TITLE.defaultInitialize();
					OPNSAV_FILTERS.defaultInitialize();
					OPNSAV_DEFAULT_FILTER.defaultInitialize();
					OPNSAV_DEFAULT_DIR.defaultInitialize();
					OPNSAV_BASENAME.defaultInitialize();
					Factory.cp(SAVE_SESSION_LABEL.getMemory(), OPNSAV_TITLE.getMemory(), 270, 80);
					Factory.cp(OPENSAVE_FILTERS_TEXT.getMemory(), OPNSAV_FILTERS.getMemory(), 350, 512);
					Factory.cp(defaultSaveExtension.getMemory(), OPNSAV_DEFAULT_EXT.getMemory(), 258, 12);
					try {
						RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] { THREE_NUM.byVal(), OPENSAVE_DATA.byRef() }));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					// dialog cancelled: nothing is saved
					if (!(RETURN_CODE.tolong() > ZERO_NUM.theValue.lnUnscValue)) {
						break saveSession;
					}
					// An existing file brings up a message box whose answer goes to SEARCH_RESULT.
					// Any answer other than 1 loops back to a fresh dialog; a new name sets it to
					// 1 and ends the loop.
					if (new File(OPNSAV_FILENAME.toString().trim()).exists()) {
						ScrFactory.getGUIMessageBox().setText("" + fileExistsMsg).setType(TWO_NUM).setIcon(TWO_NUM).setAcceptTimeout(null).isCp(false).show(SEARCH_RESULT);
					} else {
						SEARCH_RESULT.set(1L);
					}
				} while (SEARCH_RESULT.theValue.lnUnscValue != ONE_NUM.theValue.lnUnscValue);
				// Serialises ISMIGRATE_XML to the chosen path using the JVM's file.encoding
				// property as the declared encoding.
				OBJ_STREAM = new XMLStream(ISMIGRATE_XML);
				OBJ_STREAM.setOutputProperty("encoding", System.getProperty("file.encoding"));
				OBJ_STREAM.write(OPNSAV_FILENAME.toString().trim());
			}
		}
		// Cleanup runs whether or not the session was saved: first the screen, then the three
		// bitmaps with selector 2, then all five font handles.
		ScrFactory.getGUIEnviroment().destroy(SCREEN1);
		try {
			RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] { TWO_NUM.byVal(), BMPMAIN.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] { TWO_NUM.byVal(), BMPLOGO.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] { TWO_NUM.byVal(), BMPOKKO.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		ScrFactory.getGUIEnviroment().destroy(LABEL_FONT);
		ScrFactory.getGUIEnviroment().destroy(LABEL_FONT_BOLD);
		ScrFactory.getGUIEnviroment().destroy(LABEL_FONT_LARGE);
		ScrFactory.getGUIEnviroment().destroy(EF_FONT);
		ScrFactory.getGUIEnviroment().destroy(PB_FONT);
		return 0;
	}

}
