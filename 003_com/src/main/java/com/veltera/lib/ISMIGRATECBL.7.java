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
 * The program's working storage lives in these fields. GUI() builds the window, runs the accept
 * loop, and tears everything down on exit.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

	private NumericVar RETURN_CODE;

	private Throwable EXCEPTION_OBJECT = null; // the exception object used in the control statements

	private PicX TERMINAL_ABILITIES;
	private PicX FILLER$1896;
	private PicX SYSTEM_INFORMATION;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	private PicX EVENT_STATUS;
	private PicX SCREEN_CONTROL;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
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
	private NumericVar CRT_STATUS;
	private NumericVar CURRENT_STEP;
	private PicX SEP;
	private NumericVar HWIN;
	private NumericVar SEL_BG_COLOR;
	private NumericVar SEL_FG_COLOR;
	private PicX ISC_LOG;
	private PicX LOG_LCK;
	private PicX CURRENT_DIR;
	private NumericVar GD_LAST_ROW;
	private NumericVar CURR_ROW;
	private NumericVar I;
	private NumericVar BMPMAIN;
	private NumericVar BMPLOGO;
	private NumericVar BMPOKKO;
	private NumericVar W_SAVE;
	private NumericVar SEL_COUNT;
	private NumericVar GDCKVAL;
	private NumericVar GDCKEMU;
	private NumericVar SEARCH_RESULT;
	private PicX CUSTOM_FONT;
	private PicX CUSTOM_FONT_NAME;
	private PicX CUSTOM_FONT_SIZE;
	private NumericVar LABEL_FONT;
	private NumericVar LABEL_FONT_LARGE;
	private NumericVar LABEL_FONT_BOLD;
	private NumericVar EF_FONT;
	private NumericVar PB_FONT;
	private NumericVar LK_LABEL_OP;
	private NumericVar LK_LABEL_PROGRESS;
	private NumericVar LK_LABEL_PERC;
	private NumericVar LK_LABEL_ETA;
	private NumericVar BROWSE_ENABLED;
	private PicX THIN_HINT;
	private NumericVar MAJOR_VERSION;
	private NumericVar MINOR_VERSION;
	private XMLStream OBJ_STREAM;
	private PicX ISMIGRATE_XML;
	private NumericVar GDMGR_MENU_POPUP;
	private BaseGUIControl SCREEN1;
	private BaseGUIControl GDLIST;
	private BaseGUIControl PBNEXT5;
	private BaseGUIControl LBOP;
	private BaseGUIControl LBPERC;
	private BaseGUIControl LBPROGRESS;
	private BaseGUIControl LBETA;


	// BEGIN CONSTANTS DECLARATION //
	static final PicX $576$ = Factory.getStrLiteral("termination=13");
	static final NumericVar $20$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX $588$ = Factory.getStrLiteral("MEDIUM-FONT");
	static final NumericVar $23$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $24$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar $25$ = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar $26$ = Factory.getNumLiteral(5L, 1, 0, false);
	// END CONSTANTS DECLARATION //


	private final int GUI() throws GotoException {
		// Sets the environment entry named by $555$ to 0 before any other setup.
		Factory.setEnv(new String[] { $555$.toString() },
				new String[] { $20$.toString() });
		// GET TERMINAL-INFO
		ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
		// GET SYSTEM-INFORMATION
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		(MAJOR_VERSION.getMemory())[27] = RUNTIME_MAJOR_VERSION.getMemory()[38];
		(MAJOR_VERSION.getMemory())[28] = RUNTIME_MAJOR_VERSION.getMemory()[39];
		MINOR_VERSION.getMemory()[31] = RUNTIME_MINOR_VERSION.getMemory()[41];

		// A call overflow is rethrown wrapped and ends GUI() instead of being reported through
		// RETURN_CODE.
		try {
			// GET C$GETENV
			RETURN_CODE.set(Factory.call("C$GETENV", null,
					new Object[] { $557$.byVal(), SEP.byRef() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}

		// If reading the variable raises AcceptException, the handler is empty. ISC_LOG and
		// LOG_LCK then keep whatever they held, and startup goes on.
		try {
			ISC_LOG.set(Factory.acceptFromEnv($558$.toString(),
					true));
			I.defaultInitialize();
			ISC_LOG.inspectByte(
					new NumericVar[] { I },
					new int[] { 4 },
					new CobolVar[] { null },
					new CobolVar[] { $277$ },
					new CobolVar[] { null },
					new boolean[] { true });
			I.moveTo(I);
			while (I.theValue.lnUnscValue != $20$.theValue.lnUnscValue
					&& Factory.cmp(ISC_LOG.getMemory(),
							((int) I.theValue.lnUnscValue - 1) + 0,
							1, $559$.getMemory(), 0,
							$559$.length()) != 0
					&& Factory.cmp(ISC_LOG.getMemory(),
							((int) I.theValue.lnUnscValue - 1) + 0,
							1, $560$.getMemory(), 0,
							$560$.length()) != 0) {
				I.addToMe(-1L);
			}
			LOG_LCK.stringByte(
					new CobolVar[] {
							(ISC_LOG.sub((int) (I.theValue.lnUnscValue + $22$.theValue.lnUnscValue))),
							$561$ },
					new CobolVar[] { $277$, null },
					new boolean[] { true, false }, null, false);
		} catch (AcceptException ex) {
		}

		LIB_AVAILABILITY();

		try {
			// SET C$CHDIR
			RETURN_CODE.set(Factory.call("C$CHDIR", null,
					new CobolVar[] { CURRENT_DIR.byRef() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}

		// Each name is unset by its own call. RETURN_CODE is overwritten every time, so only the
		// last result remains.
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $564$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $565$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $566$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $567$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $568$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $569$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $570$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $571$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $572$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $573$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// SET C$UNSET
			RETURN_CODE.set(Factory.call("C$UNSET", null,
					new Object[] { $574$.byVal() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		// SET TERMINATION
		Factory.setEnv(new String[] { $575$.toString() },
				new String[] { $576$.toString() });
		// When FILLER$1896 equals $177$, browsing is disabled and the hint text is shown.
		// Otherwise the hint is blank and browsing is enabled.
		if (FILLER$1896
				.compareTo($177$) == 0) {
			$577$.moveTo(THIN_HINT);
			BROWSE_ENABLED.setZero();
		} else {
			THIN_HINT
					.setSpace();
			BROWSE_ENABLED.set(1L);
		}
		CUSTOM_FONT.set(Factory.acceptFromEnv($578$.toString(),
				false));
		if (CUSTOM_FONT.compareTo($277$) != 0) {
			// Splits the value at $579$ into name, then size.
			CUSTOM_FONT
					.unstringByte(
							new CobolVar[] { $579$ },
							new boolean[] { false },
							new CobolVar[] { CUSTOM_FONT_NAME,
									CUSTOM_FONT_SIZE },
							new CobolVar[] { null, null },
							new NumericVar[] { null, null }, null, null, false);
			// Every WFONT field is reset so nothing from earlier font data carries into the font
			// built from the custom name and size.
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
			// moveConv turns the size text split off above into the numeric WFONT_SIZE.
			CUSTOM_FONT_SIZE.moveConv(WFONT_SIZE);
			try {
				// CREATE LABEL-FONT
				RETURN_CODE
						.set(Factory
								.call("W$FONT", null,
										new Object[] { $252$.byVal(),
												LABEL_FONT.byRef(),
												WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// Only a W$FONT result below 1 is treated as failure.
			if (RETURN_CODE.tolong() < $22$.theValue.lnUnscValue) {
				Factory.displayUponSysErr(
						true,
						new StringBuilder().append("Couldn't load ")
								.append(CUSTOM_FONT)
								.append(", using default font").toString(),
						true);
				// CUSTOM_FONT is compared with $277$ again right after this block, so this
				// blanking decides whether the look-and-feel fonts are built next.
				CUSTOM_FONT
						.setSpace();
			} else {

				// EF_FONT and PB_FONT receive the 4-byte handle of LABEL_FONT rather than fonts of
				// their own, so in this path all three refer to one font.
				System.arraycopy(LABEL_FONT.getMemory(), 0,
						EF_FONT.getMemory(), 0, 4);
				System.arraycopy(LABEL_FONT.getMemory(), 0,
						PB_FONT.getMemory(), 0, 4);
				// The large font is two points bigger, so a custom size of 10 gives 12.
				WFONT_SIZE.addToMe(2L);
				try {
					// CREATE LABEL-FONT-LARGE
					RETURN_CODE
							.set(Factory
									.call("W$FONT", null,
											new Object[] { $252$.byVal(),
													LABEL_FONT_LARGE.byRef(),
													WFONT_DATA.byRef() }));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				// Restores the requested size so the bold font differs from LABEL_FONT only in
				// weight.
				CUSTOM_FONT_SIZE
						.moveConv(WFONT_SIZE);
				WFONT_BOLD_STATE.set(1L);
				try {
					// CREATE LABEL-FONT-BOLD
					RETURN_CODE
							.set(Factory
									.call("W$FONT", null,
											new Object[] { $252$.byVal(),
													LABEL_FONT_BOLD.byRef(),
													WFONT_DATA.byRef() }));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
			}
		}
		if (CUSTOM_FONT.compareTo($277$) == 0) {
			try {
				// GET J$GETFROMLAF
				RETURN_CODE.set(Factory.call("J$GETFROMLAF", null,
						new Object[] { $22$.byVal(),
								$584$.byVal(),
								WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// Sizes below $40$ are raised to 9 before the font is created.
			if (WFONT_SIZE.tolong() < $40$.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}
			try {
				// CREATE
				RETURN_CODE
						.set(Factory
								.call("w$font", null,
										new Object[] { $252$.byVal(),
												LABEL_FONT.byRef(),
												WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// When creation from look-and-feel data fails, LABEL_FONT takes the standard object
			// $586$. A further W$FONT call with $260$ on freshly reset data follows.
			if (RETURN_CODE.tolong() < $22$.theValue.lnUnscValue) {
				LABEL_FONT.setId(ScrFactory
						.acceptFromStandardObject($586$));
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
					// CREATE
					RETURN_CODE
							.set(Factory
									.call("W$FONT", null,
											new Object[] { $260$.byVal(),
													LABEL_FONT.byRef(),
													WFONT_DATA.byRef() }));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
			}
			// The bold font is built from whatever WFONT_DATA holds now. That is the look-and-feel
			// data on success, or the reset data after the fallback.
			WFONT_BOLD_STATE.set(1L);
			try {
				// CREATE LABEL-FONT-BOLD
				RETURN_CODE
						.set(Factory
								.call("W$FONT", null,
										new Object[] { $252$.byVal(),
												LABEL_FONT_BOLD.byRef(),
												WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// WFONT_BOLD_STATE is still 1 here, so in this path the large font is also requested
			// bold. In the custom-font path the large font is made before bold is set.
			WFONT_SIZE.set(10L);
			try {
				// CREATE LABEL-FONT-LARGE
				RETURN_CODE.set(Factory.call("W$FONT", null,
						new Object[] { $252$.byVal(),
								LABEL_FONT_LARGE.byRef(),
								WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			try {
				// GET J$GETFROMLAF
				RETURN_CODE.set(Factory.call("J$GETFROMLAF", null,
						new Object[] { $22$.byVal(),
								$587$.byVal(),
								WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			if (WFONT_SIZE.tolong() < $40$.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}
			try {
				// CREATE EF-FONT
				RETURN_CODE
						.set(Factory
								.call("w$font", null,
										new Object[] { $252$.byVal(),
												EF_FONT.byRef(),
												WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			// EF_FONT, and PB_FONT below, fall back to the standard "MEDIUM-FONT" object when
			// their creation returns below 1.
			if (RETURN_CODE.tolong() < $22$.theValue.lnUnscValue) {
				EF_FONT
						.setId(ScrFactory
								.acceptFromStandardObject($588$));
			}
			try {
				// GET J$GETFROMLAF
				RETURN_CODE.set(Factory.call("J$GETFROMLAF", null,
						new Object[] { $22$.byVal(),
								$589$.byVal(),
								WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			if (WFONT_SIZE.tolong() < $40$.theValue.lnUnscValue) {
				WFONT_SIZE.set(9L);
			}
			try {
				// CREATE PB-FONT
				RETURN_CODE
						.set(Factory
								.call("w$font", null,
										new Object[] { $252$.byVal(),
												PB_FONT.byRef(),
												WFONT_DATA.byRef() }));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
			if (RETURN_CODE.tolong() < $22$.theValue.lnUnscValue) {
				PB_FONT.setId(ScrFactory
						.acceptFromStandardObject($588$));
			}
		}
		// Selection colors are read with mode 2 straight into numeric fields.
		try {
			// GET J$GETFROMLAF
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null,
					new Object[] { $23$.byVal(),
							$590$.byVal(),
							SEL_BG_COLOR.byRef() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// GET J$GETFROMLAF
			RETURN_CODE.set(Factory.call("J$GETFROMLAF", null,
					new Object[] { $23$.byVal(),
							$591$.byVal(),
							SEL_FG_COLOR.byRef() }));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		// Bitmaps loaded here with op 3 are released with op 2 in the exit branch. Any added load
		// needs a matching release there.
		try {
			// LOAD BITMAP-MAIN
			((CobolVar) Factory
					.call("W$BITMAP", null,
							new Object[] { $24$.byVal(),
									$593$.byVal() }))
					.moveTo(BMPMAIN);
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// LOAD BITMAP-LOGO
			((CobolVar) Factory
					.call("W$BITMAP", null,
							new Object[] { $24$.byVal(),
									$594$.byVal() }))
					.moveTo(BMPLOGO);
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		try {
			// LOAD BITMAP-OKKO
			((CobolVar) Factory
					.call("W$BITMAP", null,
							new Object[] { $24$.byVal(),
									$595$.byVal() }))
					.moveTo(BMPOKKO);
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		Factory.setEnv(new String[] { $596$.toString() },
				new String[] { $597$.toString() });
		Factory.setEnv(new String[] { $598$.toString() },
				new String[] { $262$.toString() });
		// Locking the GUI environment keeps this chained window setup from interleaving with other
		// code that synchronizes on the same object.
		synchronized (ScrFactory.getGUIEnviroment()) {
			// DISPLAY WINDOW
			ScrFactory.getGUIDisplayWindow("STANDARD")
					.setGraphical(true)
					.setSize($54$.theValue.floatValue(),
							$388$.theValue.floatValue())
					.setTitle($599$)
					.setTitlePosition(2).setBackLow(true)
					.setControlFont(LABEL_FONT).setResizable(true)
					.setMinSize(
							$388$)
					.setMinLines(
							$54$).setLayoutManager(LM_RESIZE)
					.setHandle(HWIN)
					.endDisplay();
		}
		{
			// Whether the Apache POI Workbook class is on the classpath decides if $39$ is added
			// to the popup flags. Its absence is expected and is only recorded in
			// EXCEPTION_OBJECT.
			try {
				Class.forName("org.apache.poi.ss.usermodel.Workbook");
				GDMGR_MENU_POPUP
						.set($59$.theValue.lnUnscValue + $39$.theValue.lnUnscValue
								+ $47$.theValue.lnUnscValue + $25$.theValue.lnUnscValue, 0, false, false);
			} catch (ClassNotFoundException e) {
				EXCEPTION_OBJECT = e;
				GDMGR_MENU_POPUP
						.set($59$.theValue.lnUnscValue + $47$.theValue.lnUnscValue, 0, false, false);
			}
		}
		// DISPLAY SCREEN 1
		ScrFactory.getGUIEnviroment().display(SCREEN1).endDisplay();
		// INITIALIZATION
		SCREEN_INIT();
		// These handles are taken after SCREEN1 is displayed and SCREEN_INIT has run.
		LK_LABEL_OP.setId(LBOP);
		LK_LABEL_PROGRESS.setId(LBPROGRESS);
		LK_LABEL_PERC.setId(LBPERC);
		LK_LABEL_ETA.setId(LBETA);
		// LOOP
		while (true) {
			// The loop ends only when the previous accept left CRT_STATUS equal to $54$. The
			// optional save then runs, everything built above is released, and GUI() returns 0.
			if (CRT_STATUS.theValue.lnUnscValue == $54$.theValue.lnUnscValue) {
				saveBlock: {
					if (W_SAVE.theValue.lnUnscValue == $22$.theValue.lnUnscValue) {
						// Repeats the dialog until SEARCH_RESULT is 1. A new file name sets it
						// directly; for an existing file, the overwrite answer decides.
						do {
							OPNSAV_FILENAME
									.defaultInitialize();
							OPNSAV_FLAGS.defaultInitialize();
							OPNSAV_DEFAULT_EXT
									.defaultInitialize();
							OPNSAV_TITLE
									.defaultInitialize();
							OPNSAV_FILTERS
									.defaultInitialize();
							OPNSAV_DEFAULT_FILTER
									.defaultInitialize();
							OPNSAV_DEFAULT_DIR
									.defaultInitialize();
							OPNSAV_BASENAME
									.defaultInitialize();
							// The numeric pairs place each literal inside the dialog record and
							// must stay in step with the layout C$OPENSAVEBOX reads.
							Factory.cp($602$
									.getMemory(), OPNSAV_TITLE.getMemory(),
									270, 80);
							Factory
									.cp($603$.getMemory(), OPNSAV_FILTERS
											.getMemory(), 350, 512);
							Factory.cp($604$
									.getMemory(), OPNSAV_DEFAULT_EXT.getMemory(),
									258, 12);
							try {
								// INVOKE C$OPENSAVEBOX
								RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null,
										new Object[] { $24$.byVal(),
												OPENSAVE_DATA.byRef() }));
							} catch (CallOverflowException ex) {
								throw new WrapperException(ex);
							}
							// dialog cancelled: nothing is saved
							if (RETURN_CODE.tolong() <= $20$.theValue.lnUnscValue) {
								// Skips only the save; teardown and the return below still run.
								break saveBlock;
							}
							// The name is trimmed because the fixed-width field is padded with
							// trailing spaces.
							if (new File(
									(String) OPNSAV_FILENAME.toString().trim())
									.exists()) {
								// INVOKE GUI-MESSAGE-BOX
								ScrFactory.getGUIMessageBox()
										.setText("File already exists. Overwrite?")
										.setType($23$)
										.setIcon($23$)
										.setAcceptTimeout(null)
										.isCp(false)
										.show(SEARCH_RESULT);
							} else {
								SEARCH_RESULT.set(1L);
							}
						} while (SEARCH_RESULT.theValue.lnUnscValue != $22$.theValue.lnUnscValue);
						OBJ_STREAM = new XMLStream(ISMIGRATE_XML);
						// The file is written in the JVM default encoding, so its encoding follows
						// the machine it runs on.
						OBJ_STREAM.setOutputProperty("encoding",
								System.getProperty("file.encoding"));
						OBJ_STREAM.write(OPNSAV_FILENAME.toString().trim());
					}
				}
				// DESTROY SCREEN 1
				ScrFactory.getGUIEnviroment().destroy(SCREEN1);
				try {
					// INVOKE W$BITMAP
					RETURN_CODE.set(Factory.call("W$BITMAP", null,
							new Object[] { $23$.byVal(), BMPMAIN.byRef() }));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				try {
					// INVOKE W$BITMAP
					RETURN_CODE.set(Factory.call("W$BITMAP", null,
							new Object[] { $23$.byVal(), BMPLOGO.byRef() }));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				try {
					// INVOKE W$BITMAP
					RETURN_CODE.set(Factory.call("W$BITMAP", null,
							new Object[] { $23$.byVal(), BMPOKKO.byRef() }));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				// DESTROY LABEL-FONT
				ScrFactory.getGUIEnviroment().destroy(LABEL_FONT);
				// DESTROY LABEL-FONT-BOLD
				ScrFactory.getGUIEnviroment().destroy(LABEL_FONT_BOLD);
				// DESTROY LABEL-FONT-LARGE
				ScrFactory.getGUIEnviroment().destroy(LABEL_FONT_LARGE);
				// DESTROY EF-FONT
				ScrFactory.getGUIEnviroment().destroy(EF_FONT);
				// DESTROY PB-FONT
				ScrFactory.getGUIEnviroment().destroy(PB_FONT);
				{
					return 0;
				}
			}
			ACCEPT_CONTROL.set(4L);
			try {
				// The same accept record is passed back into each call, so state carries across
				// iterations until the accept reports termination.
				CobolRecordAccept accept = null; // record used to store info
													// about accept state
				ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
				do {
					accept = CobolGUIEnvironment.manageAccept(
							CRT_STATUS,
							SCREEN_CONTROL,
							EVENT_STATUS,
							null,
							ScrFactory.getGUIEnviroment(),
							ScrFactory
									.getGUIEnviroment()
									.accept(CRT_STATUS, SCREEN_CONTROL,
											EVENT_STATUS, null, null, SCREEN1,
											true, null, accept, false), true,
							false);
					// For event action 2, the response and exception handling are skipped.
					if (ScrFactory.getGUIEnviroment()
							.getEventActionOfEventStatus(EVENT_STATUS, accept) != 2) {
						ScrFactory.getGUIEnviroment().responseAccept(
								CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS,
								null, accept);
						ScrFactory.getGUIEnviroment()
								.manageAcceptException(CRT_STATUS,
										SCREEN_CONTROL, EVENT_STATUS, null,
										accept, true);
					}
				} while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(
						CRT_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept,
						true));
			} catch (AcceptException aex) {
				EXCEPTION_OBJECT = aex;
				// Only status $75$ triggers a second accept on a null control at 0101. Any other
				// status goes straight to the dispatch as left, and a failure of the second accept
				// is recorded and ignored.
				if (CRT_STATUS.theValue.lnUnscValue == $75$.theValue.lnUnscValue) {
					try {
						CobolRecordAccept accept = null; // record used to store
															// info about accept
															// state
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
													.accept(
															CRT_STATUS,
															SCREEN_CONTROL,
															EVENT_STATUS,
															null,
															null,
															NullControl
																	.getInstance()
																	.setLocationAt(
																			"0101",
																			false,
																			true),
															true, null, accept,
															false), true, false);
							if (ScrFactory.getGUIEnviroment()
									.getEventActionOfEventStatus(EVENT_STATUS,
											accept) != 2) {
								ScrFactory.getGUIEnviroment().responseAccept(
										CRT_STATUS, SCREEN_CONTROL,
										EVENT_STATUS, null, accept);
								ScrFactory.getGUIEnviroment()
										.manageAcceptException(CRT_STATUS,
												SCREEN_CONTROL, EVENT_STATUS,
												null, accept, true);
							}
						} while (!ScrFactory
								.getGUIEnviroment()
								.isAcceptTerminated(CRT_STATUS, SCREEN_CONTROL,
										EVENT_STATUS, null, accept, true));
					} catch (AcceptException aex2) {
						EXCEPTION_OBJECT = aex2;
					}
				}
			}
			// Statuses without a case fall through to another accept.
			switch (CRT_STATUS.toint()) {
				case 13: {
					// Status 13 reloads the file list only on step 5 with CONTROL_ID equal to
					// $322$.
					if (CURRENT_STEP
							.theValue.lnUnscValue == $26$.theValue.lnUnscValue
							&& CONTROL_ID.tolong() == $322$
									.theValue.lnUnscValue) {
						LOAD_FILE_LIST();
					}
					break;
				}
				case 100:
					PREV_PAGE();
					break;
				case 101:
					NEXT_PAGE();
					break;
				case 103:
					BROWSE_FOLDER();
					break;
				case 104:
					TEST_JDBC();
					break;
				case 105:
					ScrFactory.getGUIEnviroment()
							.inquireControl(GDLIST)
							.getProp("CURSOR-Y", CURR_ROW)
							.endInquire();
					// GDCKEMU is cleared before SWITCH_CHECK, and afterwards the accept resumes on
					// control 1001.
					GDCKEMU.set(0L);
					SWITCH_CHECK();
					ACCEPT_CONTROL.set(4L);
					CONTROL_ID.set(1001L);
					break;
				case 106:
					ScrFactory.getGUIEnviroment()
							.modifyControl(PBNEXT5)
							.modifyEnabled(true)
							.endModify();
					// Every row up to GD_LAST_ROW counts as selected and PBNEXT5 is enabled. Case
					// 107 reverses this with a count of zero.
					GD_LAST_ROW.moveTo(SEL_COUNT);
					GDCKVAL.set(1L);
					UPDATE_ALL_GD_CHECKBOXES();
					UPDATE_SEL_LABEL();
					break;
				case 107:
					ScrFactory.getGUIEnviroment()
							.modifyControl(PBNEXT5)
							.modifyEnabled(false)
							.endModify();
					GDCKVAL.setZero();
					SEL_COUNT.setZero();
					UPDATE_ALL_GD_CHECKBOXES();
					UPDATE_SEL_LABEL();
					break;
				case 108:
					LOAD_FILE_LIST();
					break;
			}
		}
	}

}
