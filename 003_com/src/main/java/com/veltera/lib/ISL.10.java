package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISL implements Finalizable, VelteraCall, VelteraClass {

	private NumericVar RETURN_CODE;

	private NumericVar RUNTIME_MAJOR_VERSION;

	private NumericVar RUNTIME_MINOR_VERSION;

	private NumericVar EVENT_TYPE;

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

	private NumericVar FIXED_FONT;

	private PicX ISL_TITLE;

	private NumericVar CONTROL_FONT;

	private NumericVar NUM_PAG_TAB;

	private NumericVar OPENSAVE_STATUS;

	private NumericVar FILLER$2068;

	private PicX PATH_SEPARATOR;

	private PicX STATUS_COMMAND;

	private PicX SA_COMMAND;

	private PicX RD_COMMAND;

	private PicX TH_COMMAND;

	private NumericVar RD_E_CONFIG;

	private NumericVar WRK_ITEM0;

	private NumericVar COMMAND_FONT;

	private PicX OPENSAVE_DATA;

	private PicX OPNSAV_FILENAME;

	private NumericVar OPNSAV_FLAGS;

	private PicX OPNSAV_DEFAULT_EXT;

	private PicX OPNSAV_TITLE;

	private PicX OPNSAV_FILTERS;

	private NumericVar OPNSAV_DEFAULT_FILTER;

	private PicX OPNSAV_DEFAULT_DIR;

	private PicX OPNSAV_BASENAME;

	private NumericVar SA_C;

	private NumericVar SA_CONLY;

	private PicX SA_CONFIG;

	private NumericVar SA_EXECUTION_TYPE;

	private PicX SA_DEBUG_CODE_PREFIX;

	private NumericVar RD_C;

	private NumericVar TH_EXECUTION_TYPE;

	private NumericVar TH_C;

	private NumericVar TH_PGM_EXECUTION_TYPE;

	private NumericVar SA_E_CONFIG;

	private NumericVar TH_E_CONFIG;

	private NumericVar SIZE_PROMPT;

	private PicX CUSTOM_FONT;

	private PicX CUSTOM_FONT_NAME;

	private PicX CUSTOM_FONT_SIZE;

	private BaseGUIControl SA_EF_CONFIG;

	private BaseGUIControl SA_PB_CONFIG;

	private BaseGUIControl SA_EF_DEBUG_CODE_PREFIX;

	private BaseGUIControl RD_EF_CONFIG;

	private BaseGUIControl RD_PB_CONFIG;

	private BaseGUIControl TH_EF_CONFIG;

	private BaseGUIControl PB_RUN;

	private BaseGUIControl EF_COMMAND;

	final NumericLiteralAll $39$ = Factory.getFigurativeZero(false);

	final LiteralAll $569$ = Factory.getAllLiteral(new byte[] {0 });

	static final NumericVar $11$ = Factory.getNumLiteral(0L,1,0,
			false);

	static final NumericVar $13$ = Factory.getNumLiteral(1L,1,0,
			false);

	static final NumericVar $14$ = Factory.getNumLiteral(2L,1,0,
			false);

	static final NumericVar $15$ = Factory.getNumLiteral(3L,1,0,
			false);

	static final NumericVar $16$ = Factory.getNumLiteral(4L,1,0,
			false);

	static final NumericVar $19$ = Factory.getNumLiteral(7L,1,0,
			false);

	static final NumericVar $92$ = Factory.getNumLiteral(16400L,5,0,
			false);

	static final PicX $529$ = Factory.getStrLiteral("Run the velteRa program");

	static final PicX $550$ = Factory.getFigurativeSpace();

	static final PicX $597$ = Factory.getStrLiteral("Run the program in thin-client mode");

	static final NumericVar $69$ = Factory.getNumLiteral(4099L,4,0,
			false);

	static final PicX $596$ = Factory.getStrLiteral("Remote debug the velteRa program");

	static final PicX $247$ = Factory.getStrLiteral("velteRa launcher");

	private final int IS_MENU_COPY_COMMAND_EXIT()
			throws com.veltera.rts.GotoException {

		// Clears RETURN_CODE to zero on exit.
		RETURN_CODE.setAllZero();
		return 0;
	}

	private final int EF_COMMAND_EVT_PROC()
			throws com.veltera.rts.GotoException {

		// Event 3 goes to the goto handler and event 16400 to the bitmap-click handler. Other
		// events are ignored.
		if (EVENT_TYPE.num().compareTo($15$.theValue) == 0) {
			EF_COMMAND_EVT_CMD_GOTO();
		}
		else if (EVENT_TYPE.num().compareTo($92$.theValue) == 0) {
			EF_COMMAND_EVT_MSG_BITMAP_CLICKED();
		}
		return 0;
	}

	private final int SA_CMB_FLATLAF_TYPE_EVT_PROC()
			throws com.veltera.rts.GotoException {

		// Only the selection-change event (4099) is acted on.
		if (EVENT_TYPE.num().compareTo($69$.theValue) == 0) {
			SA_CMB_FLATLAF_TYPE_EVT_NTF_SELCHANGE();
		}
		return 0;
	}

	private final int SA_CMB_LAF_EVT_PROC()
			throws com.veltera.rts.GotoException {

		if (EVENT_TYPE.num().compareTo($69$.theValue) == 0) {
			SA_CMB_LAF_EVT_NTF_SELCHANGE();
		}
		return 0;
	}

	private final int TAB_TYPE_EVT_PROC()
			throws com.veltera.rts.GotoException {

		// Only event 7, the tab change, is acted on.
		if (EVENT_TYPE.num().compareTo($19$.theValue) == 0) {
			TAB_TYPE_EVT_CMD_TABCHANGED();
		}
		return 0;
	}

	private final int TH_CMB_FLATLAF_TYPE_EVT_PROC()
			throws com.veltera.rts.GotoException {

		if (EVENT_TYPE.num().compareTo($69$.theValue) == 0) {
			TH_CMB_FLATLAF_TYPE_EVT_NTF_SELCHANGE();
		}
		return 0;
	}

	private final int TH_CMB_LAF_EVT_PROC()
			throws com.veltera.rts.GotoException {

		if (EVENT_TYPE.num().compareTo($69$.theValue) == 0) {
			TH_CMB_LAF_EVT_NTF_SELCHANGE();
		}
		return 0;
	}

	private final int PB_RUN_LINK_TO()
			throws com.veltera.rts.GotoException {

		// The tab number picks the launch mode: 1 stand-alone, 2 remote debugger, 3 thin client.
		// Any other value does nothing and still returns 0.
		switch (NUM_PAG_TAB.toint()) {
		case 1:
			CRT_STAND_ALONE();
			// FILLER$2068 is compared with 1 after each CRT_ step, so the matching RUN_ step runs
			// only when that flag equals 1; any other value builds the command and stops there.
			if (FILLER$2068.tolong() == $13$.theValue.lnUnscValue) {
				RUN_STAND_ALONE();
			}
			break;
		case 2:
			CRT_REMOTE_DEBUGGER_CLIENT();
			if (FILLER$2068.tolong() == $13$.theValue.lnUnscValue) {
				RUN_REMOTE_DEBUGGER();
			}
			break;
		case 3:
			CRT_THIN_CLIENT();
			if (FILLER$2068.tolong() == $13$.theValue.lnUnscValue) {
				RUN_THIN_CLIENT();
			}
			break;
		}
		return 0;
	}

	private final int SA_PB_DEBUG_CODE_PREFIX_LINK_TO()
			throws com.veltera.rts.GotoException {

		OPNSAV_FILENAME.setSpace();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.setSpace();
		OPNSAV_TITLE.setSpace();
		OPNSAV_FILTERS.setSpace();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.setSpace();
		OPNSAV_BASENAME.setSpace();
		// Copies 80 bytes of the dialog title literal into OPENSAVE_DATA at offset 270, which is
		// where this code puts OPNSAV_TITLE. All OPNSAV_ fields are cleared first, so no value is
		// left over from an earlier dialog.
		Factory.cp($247$.getMemory(),
				OPNSAV_TITLE.getMemory(),270,80);
		try {
			((CobolVar)com.veltera.rts.Factory.call("C$OPENSAVEBOX",null,new Object[]{
				$16$.byVal(),
				OPENSAVE_DATA.byRef(),
				}))
				.moveTo(OPENSAVE_STATUS);
		}
		catch (CallOverflowException ex) {throw new WrapperException (ex);}

		// C$OPENSAVEBOX puts a status in OPENSAVE_STATUS, and the code acts only when it is above
		// zero. A zero or negative status leaves the prefix, the field and the command as they
		// were.
		if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue) {
			// The separator is added only when the prefix is not blank. This keeps an empty prefix
			// from starting with a lone separator.
			if (Factory.cmp(
					SA_DEBUG_CODE_PREFIX.getMemory(),2325,1000,
					$550$.getMemory(),0,$550$.length()) != 0) {
				// The current prefix is taken up to its first space and then the separator is
				// added, so trailing padding is dropped before appending.
				SA_DEBUG_CODE_PREFIX.stringByte(
						new CobolVar[] {
								SA_DEBUG_CODE_PREFIX.copy(),
								PATH_SEPARATOR
						},
						new CobolVar[] {
								$550$,
								null
						},
						new boolean[] {
								true,
								false
						}, null, false);
			}
			// The chosen file name is appended to the prefix, each part cut at its first space. A
			// file name with embedded spaces is cut short at the first one.
			SA_DEBUG_CODE_PREFIX.stringByte(
					new CobolVar[] {
							SA_DEBUG_CODE_PREFIX.copy(),
							OPNSAV_FILENAME
					},
					new CobolVar[] {
							$550$,
							$550$
					},
					new boolean[] {
							true,
							true
					}, null, false);
			// The entry field is refreshed before UPDATE_COMMAND so the shown prefix matches the
			// value the command is built from.
			ScrFactory.getGUIEnviroment().modifyControl(SA_EF_DEBUG_CODE_PREFIX)
				.modifyUsing(SA_DEBUG_CODE_PREFIX,"NO_TABLE")
				.endModify();
			UPDATE_COMMAND();
		}
		return 0;
	}

	private final int TAB_TYPE_AFT_TABCHG_DIS()
			throws com.veltera.rts.GotoException {

		// The copy into STATUS_COMMAND must happen before EF_COMMAND is refreshed below, so the
		// field shows the command for the newly selected tab. An unknown tab number skips the copy
		// and the hint, but EF_COMMAND is still refreshed.
		switch (NUM_PAG_TAB.toint()) {
		case 1:
			SA_COMMAND.moveTo(STATUS_COMMAND);
			ScrFactory.getGUIEnviroment().modifyControl(PB_RUN)
				.modifyProp("HINT",$529$)
				.endModify();
			break;
		case 2:
			RD_COMMAND.moveTo(STATUS_COMMAND);
			ScrFactory.getGUIEnviroment().modifyControl(PB_RUN)
				.modifyProp("HINT",$596$)
				.endModify();
			break;
		case 3:
			TH_COMMAND.moveTo(STATUS_COMMAND);
			ScrFactory.getGUIEnviroment().modifyControl(PB_RUN)
				.modifyProp("HINT",$597$)
				.endModify();
			break;
		}
		ScrFactory.getGUIEnviroment().modifyControl(EF_COMMAND)
			.modifyUsing(STATUS_COMMAND,"NO_TABLE")
			.endModify();

		return 0;
	}

	private final int SA_PB_CONFIG_LINK_TO()
			throws com.veltera.rts.GotoException {

		OPNSAV_FILENAME.setSpace();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.setSpace();
		OPNSAV_TITLE.setSpace();
		OPNSAV_FILTERS.setSpace();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.setSpace();
		OPNSAV_BASENAME.setSpace();
		// The dialog setup is the same as for the debug prefix, but the call below passes opcode 2
		// rather than 4.
		Factory.cp($247$.getMemory(),
				OPNSAV_TITLE.getMemory(),270,80);
		try {
			((CobolVar)com.veltera.rts.Factory.call("C$OPENSAVEBOX",null,new Object[]{
				$14$.byVal(),
				OPENSAVE_DATA.byRef(),
				}))
				.moveTo(OPENSAVE_STATUS);
		}
		catch (CallOverflowException ex) {throw new WrapperException (ex);}

		// Only a positive status updates SA_CONFIG. A cancel or error keeps the previous
		// configuration path.
		if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue) {
			OPNSAV_FILENAME.moveTo(SA_CONFIG);
			ScrFactory.getGUIEnviroment().modifyControl(SA_EF_CONFIG)
				.modifyUsing(SA_CONFIG,"NO_TABLE")
				.endModify();
			UPDATE_COMMAND();
		}
		return 0;
	}

	private final int ENABLE_DISABLE_SA_CONFIG()
			throws com.veltera.rts.GotoException {

		// The config button and field are disabled only when both SA_CONLY and SA_C are zero.
		// Either flag being set turns them on.
		if (SA_CONLY.tolong() == $39$.theValue.lnUnscValue && SA_C.tolong() == $39$.theValue.lnUnscValue) {
			SA_E_CONFIG.setAllZero();
		}
		else {
			SA_E_CONFIG.set(1L);
		}
		ScrFactory.getGUIEnviroment().modifyControl(SA_PB_CONFIG)
			.modifyEnabled(SA_E_CONFIG)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_EF_CONFIG)
			.modifyEnabled(SA_E_CONFIG)
			.endModify();
		return 0;
	}

	private final int ENABLE_DISABLE_TH_CONFIG()
			throws com.veltera.rts.GotoException {

		// The thin-client config field follows TH_C: zero disables it, any other value enables it.
		if (TH_C.tolong() == $39$.theValue.lnUnscValue) {
			TH_E_CONFIG.setAllZero();
		}
		else {
			TH_E_CONFIG.set(1L);
		}
		ScrFactory.getGUIEnviroment().modifyControl(TH_EF_CONFIG)
			.modifyEnabled(TH_E_CONFIG)
			.endModify();
		return 0;
	}

	private final int ENABLE_DISABLE_RD_CONFIG()
			throws com.veltera.rts.GotoException {

		// Both the remote-debug config button and its field follow RD_C together.
		if (RD_C.tolong() == $39$.theValue.lnUnscValue) {
			RD_E_CONFIG.setAllZero();
		}
		else {
			RD_E_CONFIG.set(1L);
		}
		ScrFactory.getGUIEnviroment().modifyControl(RD_PB_CONFIG)
			.modifyEnabled(RD_E_CONFIG)
			.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(RD_EF_CONFIG)
			.modifyEnabled(RD_E_CONFIG)
			.endModify();
		return 0;
	}

	private final int SCREEN_1_BEF_CREATE()
			throws com.veltera.rts.GotoException {

		// Sets SIZE_PROMPT to 14 plus 1, giving 15.
		SIZE_PROMPT.set(14);
		SIZE_PROMPT.addToMe(1L);
		TEST_EXECUTION_REQUIREMENTS();
		RETREIVE_ENVRINMENT();
		Factory.setEnv(
				new String[] {
						$598$.toString()
				},
				new String[] {
						$248$.toString()
				});
		ISL_TITLE.stringByte(
				new CobolVar[] {
						$599$,
						RUNTIME_MAJOR_VERSION,
						$600$,
						RUNTIME_MINOR_VERSION.sub(2,1)
				},
				new CobolVar[] {
						null,
						null,
						null,
						null
				},
				new boolean[] {
						false,
						false,
						false,
						false
				}, null, false);
		CUSTOM_FONT.set(Factory.acceptFromEnv($601$.toString(),false));
		WFONT_DEVICE.defaultInitialize();
		WFONT_NAME.setSpace();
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
		// A non-blank CUSTOM_FONT is split into name and size. Otherwise the size comes from
		// J$GETFROMLAF and has a lower bound applied.
		if (CUSTOM_FONT.compareTo($550$) != 0) {
			CUSTOM_FONT.unstringByte(
					new CobolVar[] {
							$602$
					},
					new boolean[] {
							false
					},
					new CobolVar[] {
							CUSTOM_FONT_NAME,
							CUSTOM_FONT_SIZE
					},
					new CobolVar[] {
							null,
							null
					},
					new NumericVar[] {
							null,
							null
					}, null, null, false);
			// The font block is cleared again after the split so only the custom name and size
			// reach W$FONT. Every other attribute stays at its default.
			WFONT_DEVICE.defaultInitialize();
			WFONT_NAME.setSpace();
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
			CUSTOM_FONT_SIZE.moveTo(WFONT_SIZE);
		}
		else {
			try {
				RETURN_CODE.set(com.veltera.rts.Factory.call("J$GETFROMLAF",null,new Object[]{
					$13$.byVal(),
					$604$.byVal(),
					WFONT_DATA.byRef(),
					}));
			}
			catch (CallOverflowException ex) {throw new WrapperException (ex);}
			// Sizes below the threshold in $31$ are replaced by 9.
			if (WFONT_SIZE.tolong() < $31$.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}
		}
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("W$FONT",null,new Object[]{
				$239$.byVal(),
				CONTROL_FONT.byRef(),
				WFONT_DATA.byRef(),
				}));
		}
		catch (CallOverflowException ex) {throw new WrapperException (ex);}
		// The block is reset before the command font is described, so nothing from the control
		// font carries over.
		WFONT_DEVICE.defaultInitialize();
		WFONT_NAME.setSpace();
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
		// The device field is filled with zero bytes.
		$569$.moveTo(WFONT_DEVICE);
		Factory.cp($606$.getMemory(),
				WFONT_NAME.getMemory(),4,33);
		// The command font is requested at size 10.
		WFONT_SIZE.set(10L);
		try {
			((CobolVar)com.veltera.rts.Factory.call("W$FONT",null,new Object[]{
				$239$.byVal(),
				COMMAND_FONT.byRef(),
				WFONT_DATA.byRef(),
				}))
				.moveTo(RETURN_CODE);
		}
		catch (CallOverflowException ex) {throw new WrapperException (ex);}
		// If W$FONT does not return 1, COMMAND_FONT is replaced by FIXED_FONT.
		if (RETURN_CODE.tolong() != $13$.theValue.lnUnscValue) {
			FIXED_FONT.moveTo(COMMAND_FONT);
		}
		// The execution types start at 1 and WRK_ITEM0 at 0 before the commands are built.
		SA_EXECUTION_TYPE.set(1L);
		TH_PGM_EXECUTION_TYPE.set(1L);
		TH_EXECUTION_TYPE.set(1L);
		WRK_ITEM0.set(0L);
		// The three command strings are built here in the order RD, TH, SA, so each tab has text
		// ready before the first tab change copies one into STATUS_COMMAND.
		SCREEN_CLOSE();
		UPDATE_COMMAND_RD();
		UPDATE_COMMAND_TH();
		UPDATE_COMMAND_SA();
		return 0;
	}

}
