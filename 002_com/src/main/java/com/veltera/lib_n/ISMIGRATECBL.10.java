/*
 * Drives a graphical COBOL-style runtime session from setup to teardown. It first prepares runtime
 * settings, the log lock name and fonts, colors and bitmaps. It then opens the main window, shows
 * SCREEN1 and loops on accept, dispatching on CRT_STATUS to paging, file-list loading, folder
 * browsing, a JDBC test and grid checkbox handling until CRT_STATUS equals num27. Routines such as
 * SWITCH_CHECK, UPDATE_ALL_GD_CHECKBOXES and UPDATE_SEL_LABEL get their inputs through instance
 * fields (CURR_ROW, GDCKVAL, GDCKEMU, SEL_COUNT) set just before each call. When W_SAVE is 1 it
 * writes ISMIGRATE_XML to a file chosen in a save dialog, and it always releases the screen,
 * bitmaps and fonts before returning 0.
 */
package com.veltera.lib_n;

import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;

/**
 * Holds its working storage as instance fields, so every value survives across the accept loop and
 * is shared with the routines GUI calls; the handle fields for fonts, bitmaps and controls are
 * created in GUI and must be destroyed there too.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {
	/**
	 * Receives the result of each runtime call in turn; later checks read it right after the call
	 * it belongs to, because the next call overwrites it.
	 */
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private java.lang.Throwable EXCEPTION_OBJECT;
	private com.veltera.types_n.PicX TERMINAL_ABILITIES;
	private com.veltera.types_n.PicX PLATFORM_CODE;
	private com.veltera.types_n.PicX SYSTEM_INFORMATION;
	private com.veltera.types_n.NumericVar RUNTIME_MAJOR_VERSION;
	private com.veltera.types_n.NumericVar RUNTIME_MINOR_VERSION;
	private com.veltera.types_n.PicX EVENT_STATUS;
	private com.veltera.types_n.PicX SCREEN_CONTROL;
	private com.veltera.types_n.NumericVar ACCEPT_CONTROL;
	private com.veltera.types_n.NumericVar CONTROL_ID;
	private com.veltera.types_n.PicX WFONT_DATA;
	private com.veltera.types_n.NumericVar WFONT_DEVICE;
	private com.veltera.types_n.PicX WFONT_NAME;
	private com.veltera.types_n.NumericVar WFONT_CHAR_SET;
	private com.veltera.types_n.NumericVar WFONT_SIZE;
	private com.veltera.types_n.NumericVar WFONT_BOLD_STATE;
	private com.veltera.types_n.NumericVar WFONT_ITALIC_STATE;
	private com.veltera.types_n.NumericVar WFONT_UNDERLINE_STATE;
	private com.veltera.types_n.NumericVar WFONT_STRIKEOUT_STATE;
	private com.veltera.types_n.NumericVar WFONT_PITCH_STATE;
	private com.veltera.types_n.NumericVar WFONT_FAMILY;
	private com.veltera.types_n.NumericVar WFONT_CHOOSE_FLAGS;
	private com.veltera.types_n.NumericVar WFONT_CHOOSE_MIN_SIZE;
	private com.veltera.types_n.NumericVar WFONT_CHOOSE_MAX_SIZE;
	private com.veltera.types_n.NumericVar WFONT_CHOOSE_RED;
	private com.veltera.types_n.NumericVar WFONT_CHOOSE_GREEN;
	private com.veltera.types_n.NumericVar WFONT_CHOOSE_BLUE;
	private com.veltera.types_n.NumericVar WFONT_CHOOSE_COLOR_NUM;
	private com.veltera.types_n.NumericVar WFONT_ANGLE;
	private com.veltera.types_n.NumericVar WFONT_SCALE_X;
	private com.veltera.types_n.NumericVar WFONT_SCALE_Y;
	private com.veltera.types_n.PicX OPENSAVE_DATA;
	/**
	 * Receives the chosen path from C$OPENSAVEBOX; GUI trims it before testing whether the file
	 * exists and before writing the XML.
	 */
	private com.veltera.types_n.PicX OPNSAV_FILENAME;
	private com.veltera.types_n.NumericVar OPNSAV_FLAGS;
	private com.veltera.types_n.PicX OPNSAV_DEFAULT_EXT;
	private com.veltera.types_n.PicX OPNSAV_TITLE;
	private com.veltera.types_n.PicX OPNSAV_FILTERS;
	private com.veltera.types_n.NumericVar OPNSAV_DEFAULT_FILTER;
	private com.veltera.types_n.PicX OPNSAV_DEFAULT_DIR;
	private com.veltera.types_n.PicX OPNSAV_BASENAME;
	private com.veltera.types_n.NumericVar LM_RESIZE;
	/**
	 * Status of the last accept; GUI dispatches on it and keeps looping until it equals num27.
	 */
	private com.veltera.types_n.NumericVar CRT_STATUS;
	/**
	 * Checked with CONTROL_ID so that status 13 loads the file list only when this is FIVE_LIT and
	 * the control is NUM_701.
	 */
	private com.veltera.types_n.NumericVar CURRENT_STEP;
	private com.veltera.types_n.PicX SEP;
	private com.veltera.types_n.NumericVar HWIN;
	private com.veltera.types_n.NumericVar SEL_BG_COLOR;
	private com.veltera.types_n.NumericVar SEL_FG_COLOR;
	/**
	 * Log file path taken from the environment; only the part after its last slash or backslash is
	 * used to build LOG_LCK.
	 */
	private com.veltera.types_n.PicX ISC_LOG;
	private com.veltera.types_n.PicX LOG_LCK;
	private com.veltera.types_n.PicX CURRENT_DIR;
	private com.veltera.types_n.NumericVar GD_LAST_ROW;
	private com.veltera.types_n.NumericVar CURR_ROW;
	private com.veltera.types_n.NumericVar I;
	private com.veltera.types_n.NumericVar BMPMAIN;
	private com.veltera.types_n.NumericVar BMPLOGO;
	private com.veltera.types_n.NumericVar BMPOKKO;
	/**
	 * When this equals ONE after the event loop ends, GUI runs the save-session dialog.
	 */
	private com.veltera.types_n.NumericVar W_SAVE;
	/**
	 * Count of selected grid rows: set to GD_LAST_ROW by status 106 and to zero by status 107.
	 */
	private com.veltera.types_n.NumericVar SEL_COUNT;
	/**
	 * Value applied to every grid checkbox by UPDATE_ALL_GD_CHECKBOXES: 1 for select all, zero for
	 * clear all.
	 */
	private com.veltera.types_n.NumericVar GDCKVAL;
	private com.veltera.types_n.NumericVar GDCKEMU;
	private com.veltera.types_n.NumericVar SEARCH_RESULT;
	private com.veltera.types_n.PicX CUSTOM_FONT;
	private com.veltera.types_n.PicX CUSTOM_FONT_NAME;
	private com.veltera.types_n.PicX CUSTOM_FONT_SIZE;
	/**
	 * Base label font; on a successful custom load its handle bytes are also copied into EF_FONT
	 * and PB_FONT.
	 */
	private com.veltera.types_n.NumericVar LABEL_FONT;
	private com.veltera.types_n.NumericVar LABEL_FONT_LARGE;
	private com.veltera.types_n.NumericVar LABEL_FONT_BOLD;
	private com.veltera.types_n.NumericVar EF_FONT;
	private com.veltera.types_n.NumericVar PB_FONT;
	private com.veltera.types_n.NumericVar LK_LABEL_OP;
	private com.veltera.types_n.NumericVar LK_LABEL_PROGRESS;
	private com.veltera.types_n.NumericVar LK_LABEL_PERC;
	private com.veltera.types_n.NumericVar LK_LABEL_ETA;
	private com.veltera.types_n.NumericVar BROWSE_ENABLED;
	private com.veltera.types_n.PicX THIN_HINT;
	private com.veltera.types_n.NumericVar MAJOR_VERSION;
	private com.veltera.types_n.NumericVar MINOR_VERSION;
	/**
	 * Created only at save time; it serializes ISMIGRATE_XML to the chosen file.
	 */
	private com.veltera.rts.XMLStream OBJ_STREAM;
	private com.veltera.types_n.PicX ISMIGRATE_XML;
	/**
	 * Popup flag sum for the grid; it gets two extra terms only when the Apache POI Workbook class
	 * can be loaded.
	 */
	private com.veltera.types_n.NumericVar GDMGR_MENU_POPUP;
	private com.veltera.gui.server.BaseGUIControl SCREEN1;
	private com.veltera.gui.server.BaseGUIControl GDLIST;
	private com.veltera.gui.server.BaseGUIControl PBNEXT5;
	private com.veltera.gui.server.BaseGUIControl LBOP;
	private com.veltera.gui.server.BaseGUIControl LBPERC;
	private com.veltera.gui.server.BaseGUIControl LBPROGRESS;
	private com.veltera.gui.server.BaseGUIControl LBETA;
	/**
	 * Value for keyEnterName, set before the event loop so that Enter ends an accept with status
	 * 13, which the case 13 branch handles.
	 */
	static final com.veltera.types_n.PicX LIT_TERMINATION_13 = Factory.getStrLiteral("termination=13");
	static final com.veltera.types_n.NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
	static final com.veltera.types_n.NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final com.veltera.types_n.PicX LIT_MEDIUM_FONT = Factory.getStrLiteral("MEDIUM-FONT");
	static final com.veltera.types_n.NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
	static final com.veltera.types_n.NumericVar NUM_3 = Factory.getNumLiteral(3L, 1, 0, false);
	static final com.veltera.types_n.NumericVar FOUR_LIT = Factory.getNumLiteral(4L, 1, 0, false);
	static final com.veltera.types_n.NumericVar FIVE_LIT = Factory.getNumLiteral(5L, 1, 0, false);

	/**
	 * Caller must have the instance fields set up beforehand; the method returns 0 once all
	 * resources are released.
	 */
	private final int GUI() throws com.veltera.rts.GotoException {
		// Sets the noEchoProp setting to the text of NUM_0 before any terminal or system info is
		// read.
		Factory.setEnv(new String[] {noEchoProp.toString()}, new String[] {NUM_0.toString()});
		ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Copies two bytes of RUNTIME_MAJOR_VERSION's storage into MAJOR_VERSION's storage; the
		// next line moves a single byte the same way for the minor version.
		RUNTIME_MAJOR_VERSION.getMemory().copy(240, MAJOR_VERSION.getMemory(), 24008, 2);
		MINOR_VERSION.getMemory().put(24012, RUNTIME_MINOR_VERSION.getMemory().get(243));
		try {
			// Gets the platform file separator into SEP; like every call below, a
			// CallOverflowException is rethrown wrapped in WrapperException, so setup stops
			// instead of carrying on with a stale RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$GETENV", null, new Object[] {fileSeparatorKey.byVal(), SEP.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			// Any AcceptException in this block is swallowed, so LOG_LCK keeps its previous
			// content and setup continues without a lock name.
			ISC_LOG.set(Factory.acceptFromEnv(logfileKey.toString(), true));
			I.defaultInitialize();
			ISC_LOG.inspectByte(new com.veltera.types_n.NumericVar[] {I}, new int[] {4}, new com.veltera.types_n.CobolVar[] {null}, new com.veltera.types_n.CobolVar[] {SPACES}, new com.veltera.types_n.CobolVar[] {null}, new boolean[] {true});
			I.moveTo(I);
			while(I.theValue.lnUnscValue != NUM_0.theValue.lnUnscValue && (Factory.cmp(ISC_LOG.getMemory(), 9810 + I.theValue.intValue() - 1, 1, SLASH.getMemory(), 0, SLASH.length()) != 0) && (Factory.cmp(ISC_LOG.getMemory(), 9810 + I.theValue.intValue() - 1, 1, BACKSLASH.getMemory(), 0, BACKSLASH.length()) != 0)) {
				I.addToMe(-1L);
			}

			// Builds LOG_LCK from the text after position I, up to the first space, followed by
			// lckExtension. With I = 4 in the example above, the text taken is "run.log" plus the
			// extension; with I = 0, the whole name is used.
			LOG_LCK.stringByte(new com.veltera.types_n.CobolVar[] {ISC_LOG.sub(I.theValue.add(ONE.theValue).intValue()), lckExtension}, new com.veltera.types_n.CobolVar[] {SPACES, null}, new boolean[] {true, false}, null, false);
		} catch (com.veltera.rts.AcceptException e) {
		}

		// LIB_AVAILABILITY runs before the directory change, so anything it touches sees the
		// original working directory.
		LIB_AVAILABILITY();
		try {
			// Changes the process directory to CURRENT_DIR; the result code goes into RETURN_CODE
			// and is not checked.
			RETURN_CODE.set(Factory.call("C$CHDIR", null, new com.veltera.types_n.CobolVar[] {CURRENT_DIR.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			// This call and the ones after it clear a fixed set of runtime settings, each
			// separately; a failing unset is not checked, only overflow stops the method.
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {LIT_REMOVE_EXTENSION_KEY.byVal()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {noDirectoriesKey.byVal()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {noAlphabetKey.byVal()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {LIT_NO_MAKE_KEY.byVal()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {inputJdbcDriverKey.byVal()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {inputJdbcUrlKey.byVal()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {LIT_NO_OUTPUT_DIR_KEY.byVal()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {outputJdbcDriverProp.byVal()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {outputJdbcUrlKey.byVal()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {LIT_COLORMAP_DEFAULT.byVal()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {LIT_COLORMAP_HIGH.byVal()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] {LIT_COLORMAP_LOW.byVal()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		Factory.setEnv(new String[] {keyEnterName.toString()}, new String[] {LIT_TERMINATION_13.toString()});
		// When PLATFORM_CODE equals codeY, folder browsing is turned off and THIN_HINT shows
		// browseUnavailableMessage; otherwise the hint is blank and browsing is on.
		if(PLATFORM_CODE.compareTo(codeY) == 0) {
			browseUnavailableMessage.moveTo(THIN_HINT);
			BROWSE_ENABLED.setZero();
		} else {
			THIN_HINT.setSpace();
			BROWSE_ENABLED.set(1L);
		}

		// An unset or blank customFontKey leaves CUSTOM_FONT as spaces, which sends control
		// straight to the default look-and-feel font path below.
		CUSTOM_FONT.set(Factory.acceptFromEnv(customFontKey.toString(), false));
		if(CUSTOM_FONT.compareTo(SPACES) != 0) {
			// Splits the value at dashSeparator into a name and a size; for example "Arial-11"
			// gives CUSTOM_FONT_NAME "Arial" and CUSTOM_FONT_SIZE "11".
			CUSTOM_FONT.unstringByte(new com.veltera.types_n.CobolVar[] {dashSeparator}, new boolean[] {false}, new com.veltera.types_n.CobolVar[] {CUSTOM_FONT_NAME, CUSTOM_FONT_SIZE}, new com.veltera.types_n.CobolVar[] {null, null}, new com.veltera.types_n.NumericVar[] {null, null}, null, null, false);
			// Clears every field of the WFONT_DATA block so that only the custom name and size are
			// set when the font is created.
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
			// Converts the size text to a number; in the example above WFONT_SIZE becomes 11.
			CUSTOM_FONT_SIZE.moveConv(WFONT_SIZE);
			try {
				RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {COMBO_ID_DCI_CODE.byVal(), LABEL_FONT.byRef(), WFONT_DATA.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
			// A result below ONE means the font was not created: a message goes to standard error
			// and CUSTOM_FONT is blanked, so the default path below runs in its place.
			if(RETURN_CODE.tolong() < ONE.theValue.lnUnscValue) {
				Factory.displayUponSysErr(true, "" + couldntLoadMessage + CUSTOM_FONT + defaultFontNote, true);
				CUSTOM_FONT.setSpace();
			} else {
				// Copies the four handle bytes of LABEL_FONT into EF_FONT and PB_FONT, so entry
				// fields and push buttons share the custom label font instead of getting fonts of
				// their own.
				LABEL_FONT.getMemory().copy(23667, EF_FONT.getMemory(), 23679, 4);
				LABEL_FONT.getMemory().copy(23667, PB_FONT.getMemory(), 23683, 4);
				// The large label font is the custom size plus 2, so 11 gives 13; the size is then
				// reset from CUSTOM_FONT_SIZE, so the bold font goes back to 11.
				WFONT_SIZE.addToMe(2L);
				try {
					RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {COMBO_ID_DCI_CODE.byVal(), LABEL_FONT_LARGE.byRef(), WFONT_DATA.byRef()}));
				} catch (com.veltera.rts.CallOverflowException e) {
					throw new com.veltera.rts_n.WrapperException(e);
				}
				CUSTOM_FONT_SIZE.moveConv(WFONT_SIZE);
				WFONT_BOLD_STATE.set(1L);
				try {
					RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {COMBO_ID_DCI_CODE.byVal(), LABEL_FONT_BOLD.byRef(), WFONT_DATA.byRef()}));
				} catch (com.veltera.rts.CallOverflowException e) {
					throw new com.veltera.rts_n.WrapperException(e);
				}
			}
		}

		// Runs both when no custom font was given and when loading it failed, because the failure
		// branch blanks CUSTOM_FONT.
		if(CUSTOM_FONT.compareTo(SPACES) == 0) {
			try {
				// Fills WFONT_DATA from the look-and-feel label font; sizes below NUM_9 are raised
				// to 9, so an 8-point default is built at 9.
				RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {ONE.byVal(), LIT_LABEL_FONT_KEY.byVal(), WFONT_DATA.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
			if(WFONT_SIZE.tolong() < NUM_9.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}

			try {
				RETURN_CODE.set(Factory.call("w$font", null, new Object[] {COMBO_ID_DCI_CODE.byVal(), LABEL_FONT.byRef(), WFONT_DATA.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
			// If the label font cannot be created, LABEL_FONT falls back to the standard small
			// font and WFONT_DATA is cleared and filled again by a W$FONT call with
			// wfontFallbackOp.
			if(RETURN_CODE.tolong() < ONE.theValue.lnUnscValue) {
				LABEL_FONT.setId(ScrFactory.acceptFromStandardObject(LIT_SMALL_FONT));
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
					RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {wfontFallbackOp.byVal(), LABEL_FONT.byRef(), WFONT_DATA.byRef()}));
				} catch (com.veltera.rts.CallOverflowException e) {
					throw new com.veltera.rts_n.WrapperException(e);
				}
			}

			// The bold and large fonts reuse whatever WFONT_DATA holds at this point, either the
			// look-and-feel data or the data filled by the fallback call.
			WFONT_BOLD_STATE.set(1L);
			try {
				RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {COMBO_ID_DCI_CODE.byVal(), LABEL_FONT_BOLD.byRef(), WFONT_DATA.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
			// The bold state set above stays set, so LABEL_FONT_LARGE is built bold at a fixed
			// size of 10, whatever the look-and-feel size.
			WFONT_SIZE.set(10L);
			try {
				RETURN_CODE.set(Factory.call("W$FONT", null, new Object[] {COMBO_ID_DCI_CODE.byVal(), LABEL_FONT_LARGE.byRef(), WFONT_DATA.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
			try {
				// Entry-field font: look-and-feel data with the same minimum size of 9; if
				// creation fails, EF_FONT takes the standard medium font.
				RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {ONE.byVal(), textFieldFontKey.byVal(), WFONT_DATA.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
			if(WFONT_SIZE.tolong() < NUM_9.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}

			try {
				RETURN_CODE.set(Factory.call("w$font", null, new Object[] {COMBO_ID_DCI_CODE.byVal(), EF_FONT.byRef(), WFONT_DATA.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
			if(RETURN_CODE.tolong() < ONE.theValue.lnUnscValue) {
				EF_FONT.setId(ScrFactory.acceptFromStandardObject(LIT_MEDIUM_FONT));
			}

			try {
				// Push-button font, built the same way as the entry-field font, with the medium
				// font as its fallback.
				RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {ONE.byVal(), buttonFontKey.byVal(), WFONT_DATA.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
			if(WFONT_SIZE.tolong() < NUM_9.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}

			try {
				RETURN_CODE.set(Factory.call("w$font", null, new Object[] {COMBO_ID_DCI_CODE.byVal(), PB_FONT.byRef(), WFONT_DATA.byRef()}));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts_n.WrapperException(e);
			}
			if(RETURN_CODE.tolong() < ONE.theValue.lnUnscValue) {
				PB_FONT.setId(ScrFactory.acceptFromStandardObject(LIT_MEDIUM_FONT));
			}

		}

		try {
			// Reads the list selection background and foreground colors as numbers, using mode
			// NUM_2 in place of the mode ONE used for fonts.
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {NUM_2.byVal(), listSelectionBackgroundKey.byVal(), SEL_BG_COLOR.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null, new Object[] {NUM_2.byVal(), listSelectionForegroundKey.byVal(), SEL_FG_COLOR.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		// Loads three bitmaps with mode NUM_3 and keeps their handles; they are freed with mode
		// NUM_2 only after SCREEN1 is destroyed at the end.
		try {
			((com.veltera.types_n.CobolVar) Factory.call("W$BITMAP", null, new Object[] {NUM_3.byVal(), migratePngIcon.byVal()})).moveTo(BMPMAIN);
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			((com.veltera.types_n.CobolVar) Factory.call("W$BITMAP", null, new Object[] {NUM_3.byVal(), velteraIconFile.byVal()})).moveTo(BMPLOGO);
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			((com.veltera.types_n.CobolVar) Factory.call("W$BITMAP", null, new Object[] {NUM_3.byVal(), okCancelIconFile.byVal()})).moveTo(BMPOKKO);
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		// These two settings are made before the window is created, so they apply to it.
		Factory.setEnv(new String[] {guiNativeStyleKey.toString()}, new String[] {oneCode.toString()});
		Factory.setEnv(new String[] {guiCurrBcolorKey.toString()}, new String[] {num106.toString()});
		// Creates the main window under the GUI environment's lock; the same num27 and constNum80
		// values set both its size and its minimum, so it can grow but not shrink below the
		// starting size.
		synchronized (ScrFactory.getGUIEnviroment()) { ScrFactory.getGUIDisplayWindow("STANDARD").setGraphical(true).setSize(num27.theValue.floatValue(),constNum80.theValue.floatValue()).setTitle(wizardTitle).setTitlePosition(2).setBackLow(true).setControlFont(LABEL_FONT).setResizable(true).setMinSize(constNum80).setMinLines(num27).setLayoutManager(LM_RESIZE).setHandle(HWIN).endDisplay(); }
		try {
			// Probes for the Apache POI Workbook class: if it loads, the popup flags include NUM_8
			// and FOUR_LIT as well; if not, only num32 and num16 are summed and the exception is
			// kept in EXCEPTION_OBJECT.
			Class.forName("org.apache.poi.ss.usermodel.Workbook");
			GDMGR_MENU_POPUP.set(num32.theValue.lnUnscValue + NUM_8.theValue.lnUnscValue + num16.theValue.lnUnscValue + FOUR_LIT.theValue.lnUnscValue, 0, false, false);
		} catch (java.lang.ClassNotFoundException e) {
			EXCEPTION_OBJECT = e;
			GDMGR_MENU_POPUP.set(num32.theValue.lnUnscValue + num16.theValue.lnUnscValue, 0, false, false);
		}

		// Shows SCREEN1 before SCREEN_INIT runs, so that routine works on controls that already
		// exist; the four label handles are then bound for later progress updates.
		ScrFactory.getGUIEnviroment().display(SCREEN1).endDisplay();
		SCREEN_INIT();
		LK_LABEL_OP.setId(LBOP);
		LK_LABEL_PROGRESS.setId(LBPROGRESS);
		LK_LABEL_PERC.setId(LBPERC);
		LK_LABEL_ETA.setId(LBETA);
		// Main event loop: ACCEPT_CONTROL is reset to 4 on every pass, and the loop ends only when
		// an accept leaves CRT_STATUS equal to num27.
		while(CRT_STATUS.theValue.lnUnscValue != num27.theValue.lnUnscValue) {
			ACCEPT_CONTROL.set(4L);
			try {
				com.veltera.gui.server.CobolRecordAccept accept_cobolrecord = null;
				ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				do {
					// Repeats the accept until the environment reports it ended; when the event
					// action is 2, the response and exception handling are skipped, but the end
					// condition is still checked.
					accept_cobolrecord = com.veltera.gui.server.CobolGUIEnvironment.manageAccept(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, ScrFactory.getGUIEnviroment(), ScrFactory.getGUIEnviroment().accept(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, null, SCREEN1, true, null, accept_cobolrecord, false), true, false);
					if(ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS, accept_cobolrecord) == 2) {
						continue;
					}

					ScrFactory.getGUIEnviroment().responseAccept(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept_cobolrecord);
					ScrFactory.getGUIEnviroment().manageAcceptException(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept_cobolrecord, true);
				} while(!ScrFactory.getGUIEnviroment().isAcceptTerminated(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept_cobolrecord, true));
			} catch (com.veltera.rts.AcceptException e) {
				EXCEPTION_OBJECT = e;
				// On an AcceptException whose status equals constNum97, accepts again on a null
				// control placed at "0101"; a second exception is only recorded.
				if(CRT_STATUS.theValue.lnUnscValue == constNum97.theValue.lnUnscValue) {
					try {
						com.veltera.gui.server.CobolRecordAccept accept_cobolrecord = null;
						ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
						do {
							accept_cobolrecord = com.veltera.gui.server.CobolGUIEnvironment.manageAccept(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, ScrFactory.getGUIEnviroment(), ScrFactory.getGUIEnviroment().accept(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, null, com.veltera.gui.server.NullControl.getInstance().setLocationAt("0101", false,true), true, null, accept_cobolrecord, false), true, false);
							if(ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS, accept_cobolrecord) == 2) {
								continue;
							}

							ScrFactory.getGUIEnviroment().responseAccept(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept_cobolrecord);
							ScrFactory.getGUIEnviroment().manageAcceptException(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept_cobolrecord, true);
						} while(!ScrFactory.getGUIEnviroment().isAcceptTerminated(CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept_cobolrecord, true));
					} catch (com.veltera.rts.AcceptException e1) {
						EXCEPTION_OBJECT = e1;
					}

				}

			}

			// Any status not listed below causes no action and the loop simply accepts again.
			switch(CRT_STATUS.toint()) {
				case 100 : {
					PREV_PAGE();
					break;
				}

				case 101 : {
					NEXT_PAGE();
					break;
				}

				case 13 : {
					// Enter loads the file list only on step FIVE_LIT when the control is NUM_701;
					// on any other step or control it does nothing.
					if(CURRENT_STEP.theValue.lnUnscValue == FIVE_LIT.theValue.lnUnscValue && CONTROL_ID.tolong() == NUM_701.theValue.lnUnscValue) {
						LOAD_FILE_LIST();
					}

					break;
				}

				case 108 : {
					LOAD_FILE_LIST();
					break;
				}

				case 103 : {
					BROWSE_FOLDER();
					break;
				}

				case 104 : {
					TEST_JDBC();
					break;
				}

				case 106 : {
					// Select all: enables PBNEXT5, counts every row up to GD_LAST_ROW as selected
					// and sets GDCKVAL to 1 before redrawing the checkboxes and the label.
					ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
					GD_LAST_ROW.moveTo(SEL_COUNT);
					GDCKVAL.set(1L);
					UPDATE_ALL_GD_CHECKBOXES();
					UPDATE_SEL_LABEL();
					break;
				}

				case 107 : {
					// Clear all: the reverse of 106, disabling PBNEXT5 and zeroing both the count
					// and the checkbox value.
					ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
					GDCKVAL.setZero();
					SEL_COUNT.setZero();
					UPDATE_ALL_GD_CHECKBOXES();
					UPDATE_SEL_LABEL();
					break;
				}

				case 105 : {
					// Reads the grid row under the cursor into CURR_ROW for SWITCH_CHECK, then
					// sets ACCEPT_CONTROL and CONTROL_ID 1001 afterwards so they hold those values
					// on the next pass.
					ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("CURSOR-Y", CURR_ROW).endInquire();
					GDCKEMU.set(0L);
					SWITCH_CHECK();
					ACCEPT_CONTROL.set(4L);
					CONTROL_ID.set(1001L);
					break;
				}

			}

		}

		// Ask for a session file and save it; a cancelled dialog skips the save
		saveSession: {
			// Repeats the dialog until SEARCH_RESULT equals ONE; a new file sets it to 1 directly,
			// and an existing one asks for overwrite, so any other answer reopens the dialog.
			if(W_SAVE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
				do {
					if(null != null) {
						break saveSession;
					}

					// Clears the whole open/save block on each try, then copies the title (80
					// bytes), the filters (512 bytes) and the default extension (12 bytes) into it
					// at offsets 1222, 1302 and 1210.
					OPNSAV_FILENAME.defaultInitialize();
					OPNSAV_FLAGS.defaultInitialize();
					OPNSAV_DEFAULT_EXT.defaultInitialize();
					OPNSAV_TITLE.defaultInitialize();
					OPNSAV_FILTERS.defaultInitialize();
					OPNSAV_DEFAULT_FILTER.defaultInitialize();
					OPNSAV_DEFAULT_DIR.defaultInitialize();
					OPNSAV_BASENAME.defaultInitialize();
					Factory.cp(saveSessionTooltip.getMemory(), OPNSAV_TITLE.getMemory(), 1222, 80);
					Factory.cp(sessionFileFilter.getMemory(), OPNSAV_FILTERS.getMemory(), 1302, 512);
					Factory.cp(imagesFolder.getMemory(), OPNSAV_DEFAULT_EXT.getMemory(), 1210, 12);
					try {
						RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] {NUM_3.byVal(), OPENSAVE_DATA.byRef()}));
					} catch (com.veltera.rts.CallOverflowException e) {
						throw new com.veltera.rts_n.WrapperException(e);
					}
					// A result of zero or less ends the save block at once, so nothing is written
					// and the method goes on to cleanup.
					if(RETURN_CODE.tolong() <= NUM_0.theValue.lnUnscValue) {
						break saveSession;
					}

					if((new java.io.File(OPNSAV_FILENAME.toString().trim())).exists()) {
						ScrFactory.getGUIMessageBox().setText("" + overwriteConfirmMessage).setType( NUM_2).setIcon( NUM_2).setAcceptTimeout(null).isCp(true).show(SEARCH_RESULT);
					} else {
						SEARCH_RESULT.set(1L);
					}

				} while(SEARCH_RESULT.theValue.lnUnscValue != ONE.theValue.lnUnscValue);

				// Writes ISMIGRATE_XML to the trimmed file name using the JVM's default
				// file.encoding.
				OBJ_STREAM = new com.veltera.rts.XMLStream(ISMIGRATE_XML);
				OBJ_STREAM.setOutputProperty("encoding", java.lang.System.getProperty("file.encoding"));
				OBJ_STREAM.write(OPNSAV_FILENAME.toString().trim());
			}
		}

		// Cleanup runs on every path out of the loop: the screen first, then the three bitmaps,
		// then all five font handles, including those copied from LABEL_FONT.
		ScrFactory.getGUIEnviroment().destroy(SCREEN1);
		try {
			RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] {NUM_2.byVal(), BMPMAIN.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] {NUM_2.byVal(), BMPLOGO.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("W$BITMAP", null, new Object[] {NUM_2.byVal(), BMPOKKO.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts_n.WrapperException(e);
		}
		ScrFactory.getGUIEnviroment().destroy(LABEL_FONT);
		ScrFactory.getGUIEnviroment().destroy(LABEL_FONT_BOLD);
		ScrFactory.getGUIEnviroment().destroy(LABEL_FONT_LARGE);
		ScrFactory.getGUIEnviroment().destroy(EF_FONT);
		ScrFactory.getGUIEnviroment().destroy(PB_FONT);
		// Returns 0 on every normal exit; failures leave as exceptions instead.
		return 0;
	}
}
