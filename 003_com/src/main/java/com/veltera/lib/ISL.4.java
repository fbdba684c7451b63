package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.FontCmp;
import com.veltera.gui.server.LayoutCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CobValue;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A program with a tabbed settings screen whose fields live in fixed byte records; each named
 * field is a view on its parent's bytes at the offset given, so changing a length moves every
 * later field.
 */
public class ISL implements Finalizable,
		com.veltera.rts.VelteraCall,
		com.veltera.rts.VelteraClass {
	/**
	 * Holds the same array that _setCommandLineArgs also stores in the shared Factory.
	 */
	String[] gArgs;
	/**
	 * Starts true so that the first myFinalize call runs programFinalize and later calls do not.
	 */
	private boolean	atProgramEnd = true;

	private byte[] RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	private byte[] MENU_HANDLE$0;
	private NumericVar MENU_HANDLE;
	private byte[] TERMINAL_ABILITIES$0;
	private PicX TERMINAL_ABILITIES;
	private PicX FILLER$2067;
	private byte[] SYSTEM_INFORMATION$0;
	private PicX SYSTEM_INFORMATION;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	private byte[] EVENT_STATUS$0;
	private PicX EVENT_STATUS;
	private NumericVar EVENT_TYPE;
	private NumericVar EVENT_DATA_1;
	private byte[] SCREEN_CONTROL$0;
	private PicX SCREEN_CONTROL;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	private byte[] WFONT_DATA$0;
	private PicX WFONT_DATA;
	private PicX WFONT_FACE_DATA;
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
	private PicX WFONT_CHOOSE_DATA;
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
	private byte[] FIXED_FONT$0;
	private NumericVar FIXED_FONT;
	private byte[] LM_SCALE$0;
	private NumericVar LM_SCALE;
	private byte[] EXTEND_STAT$0;
	private PicX EXTEND_STAT;
	private PicX PRIMARY_ERROR;
	private PicX SECONDARY_ERROR;
	private byte[] TEXT_MESSAGE$0;
	private PicX TEXT_MESSAGE;
	private byte[] W_IS_SHOW_MSG$0;
	private PicX W_IS_SHOW_MSG;
	private NumericVar IS_MSG_ID;
	private PicX IS_ERR_FILE;
	private byte[] IS_MSG_BOX$0;
	private PicX IS_MSG_BOX;
	private NumericVar IS_ICON_TYPE;
	private NumericVar IS_DEFAULT_BUTTON;
	private NumericVar IS_BUTTON_TYPE;
	private NumericVar IS_RETURN_VALUE;
	private PicX IS_MSG_1;
	private PicX IS_MSG_2;
	private PicX IS_MSG_3;
	private PicX IS_MSG_TEXT;
	private NumericVar IS_TEXT_PTR;
	private NumericVar IS_SIZE;
	private byte[] KEY_STATUS$0;
	private NumericVar KEY_STATUS;
	private byte[] WINDOW_HANDLE$0;
	private NumericVar WINDOW_HANDLE;
	private byte[] V_THIN_PROGRAM$0;
	private NumericVar V_THIN_PROGRAM;
	private byte[] ISL_TITLE$0;
	private PicX ISL_TITLE;
	private byte[] CONTROL_FONT$0;
	private NumericVar CONTROL_FONT;
	private byte[] VERSION$0;
	private PicX VERSION;
	private byte[] NUM_PAG_TAB$0;
	private NumericVar NUM_PAG_TAB;
	private byte[] OPENSAVE_STATUS$0;
	private NumericVar OPENSAVE_STATUS;
	private byte[] IDX$0;
	private NumericVar IDX;
	private byte[] JAVA_PARAMETER_NUM$0;
	private NumericVar JAVA_PARAMETER_NUM;
	private byte[] COMO_PARAMETER$0;
	private PicX COMO_PARAMETER;
	private byte[] FILLER$2068$0;
	private NumericVar FILLER$2068;
	private byte[] PATH_SEPARATOR$0;
	private PicX PATH_SEPARATOR;
	private byte[] STATUS_COMMAND$0;
	private PicX STATUS_COMMAND;
	private byte[] HMENU$0;
	private NumericVar HMENU;
	private byte[] SA_COMMAND$0;

	public ISL() {
		MENU_HANDLE$0 = Factory.getMem(4);
		MENU_HANDLE = Factory.getVarBinary(
			MENU_HANDLE$0, 0, 4, false, null, null, null,
			"MENU-HANDLE", false, 9, 0, true, false, false, false);
		TERMINAL_ABILITIES$0 = Factory.getMem(120);
		TERMINAL_ABILITIES = Factory.getVarAlphanum(
			TERMINAL_ABILITIES$0, 0, 120, false, null, null, null,
			"TERMINAL-ABILITIES", false, false);
		// A one-byte unnamed view at offset 34 of the 120-byte TERMINAL_ABILITIES record.
		FILLER$2067 = Factory.getVarAlphanum(
			TERMINAL_ABILITIES, 34, 1, false, null, null, null,
			null, false, false);
		SYSTEM_INFORMATION$0 = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum(
			SYSTEM_INFORMATION$0, 0, 68, false, null, null, null,
			"SYSTEM-INFORMATION", false, false);
		// The two 2-digit version fields sit back to back at offsets 38–39 and 40–41 of the
		// 68-byte SYSTEM_INFORMATION record.
		RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(
			SYSTEM_INFORMATION, 38, 2, false, null, null, null,
			"RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
		RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(
			SYSTEM_INFORMATION, 40, 2, false, null, null, null,
			"RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
		EVENT_STATUS$0 = Factory.getMem(25);
		EVENT_STATUS = Factory.getVarAlphanum(
			EVENT_STATUS$0, 0, 25, false, null, null, null,
			"EVENT-STATUS", false, false);
		// EVENT_TYPE covers bytes 0–3 and EVENT_DATA_1 bytes 14–15 of the 25-byte EVENT_STATUS
		// record; the bytes in between have no name here.
		EVENT_TYPE = Factory.getVarCompX(
			EVENT_STATUS, 0, 4, false, null, null, null,
			"EVENT-TYPE", false, 9, 0, false, false, false);
		EVENT_DATA_1 = Factory.getVarCompN(
			EVENT_STATUS, 14, 2, false, null, null, null,
			"EVENT-DATA-1", false, 5, 0, true, false, false);
		SCREEN_CONTROL$0 = Factory.getMem(10);
		SCREEN_CONTROL = Factory.getVarAlphanum(
			SCREEN_CONTROL$0, 0, 10, false, null, null, null,
			"SCREEN-CONTROL", false, false);
		ACCEPT_CONTROL = Factory.getVarDisplayAcu(
			SCREEN_CONTROL, 0, 1, false, null, null, null,
			"ACCEPT-CONTROL", false, 1, 0, false, false, false);
		// CONTROL_ID takes the last two bytes, 8–9, of the 10-byte SCREEN_CONTROL record.
		CONTROL_ID = Factory.getVarCompX(
			SCREEN_CONTROL, 8, 2, false, null, null, null,
			"CONTROL-ID", false, 4, 0, false, false, false);
		// The 62 bytes split as face data 0–44, choose data 45–51, angle 52–53, scale X 54–57 and
		// scale Y 58–61.
		WFONT_DATA$0 = Factory.getMem(62);
		WFONT_DATA = Factory.getVarAlphanum(
			WFONT_DATA$0, 0, 62, false, null, null, null,
			"WFONT-DATA", false, false);
		// Inside the 45 face bytes: device 0–3, a 33-byte name 4–36, then one byte each for fields
		// 37 to 44.
		WFONT_FACE_DATA = Factory.getVarAlphanum(
			WFONT_DATA, 0, 45, false, null, null, null,
			"WFONT-FACE-DATA", false, false);
		WFONT_DEVICE = Factory.getVarObject(
			WFONT_FACE_DATA, 0, 4, false, $39$, null, null,
			"WFONT-DEVICE", false, 10, 0, false, false, false);
		WFONT_NAME = Factory.getVarAlphanum(
			WFONT_FACE_DATA, 4, 33, false, null, null, null,
			"WFONT-NAME", false, false);
		WFONT_CHAR_SET = Factory.getVarCompX(
			WFONT_FACE_DATA, 37, 1, false, null, null, null,
			"WFONT-CHAR-SET", false, 2, 0, false, false, false);
		WFONT_SIZE = Factory.getVarCompX(
			WFONT_FACE_DATA, 38, 1, false, null, null, null,
			"WFONT-SIZE", false, 2, 0, false, false, false);
		WFONT_BOLD_STATE = Factory.getVarCompX(
			WFONT_FACE_DATA, 39, 1, false, null, null, null,
			"WFONT-BOLD-STATE", false, 2, 0, false, false, false);
		WFONT_ITALIC_STATE = Factory.getVarCompX(
			WFONT_FACE_DATA, 40, 1, false, null, null, null,
			"WFONT-ITALIC-STATE", false, 2, 0, false, false, false);
		WFONT_UNDERLINE_STATE = Factory.getVarCompX(
			WFONT_FACE_DATA, 41, 1, false, null, null, null,
			"WFONT-UNDERLINE-STATE", false, 2, 0, false, false, false);
		WFONT_STRIKEOUT_STATE = Factory.getVarCompX(
			WFONT_FACE_DATA, 42, 1, false, null, null, null,
			"WFONT-STRIKEOUT-STATE", false, 2, 0, false, false, false);
		WFONT_PITCH_STATE = Factory.getVarCompX(
			WFONT_FACE_DATA, 43, 1, false, null, null, null,
			"WFONT-PITCH-STATE", false, 2, 0, false, false, false);
		WFONT_FAMILY = Factory.getVarCompX(
			WFONT_FACE_DATA, 44, 1, false, null, null, null,
			"WFONT-FAMILY", false, 2, 0, false, false, false);
		// The offsets of the seven one-byte fields below (45 to 51) match their positions inside
		// WFONT_DATA, the same range this group covers.
		WFONT_CHOOSE_DATA = Factory.getVarAlphanum(
			WFONT_DATA, 45, 7, false, null, null, null,
			"WFONT-CHOOSE-DATA", false, false);
		WFONT_CHOOSE_FLAGS = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 45, 1, false, null, null, null,
			"WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);
		WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 46, 1, false, null, null, null,
			"WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false, false, false);
		WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 47, 1, false, null, null, null,
			"WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false, false, false);
		WFONT_CHOOSE_RED = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 48, 1, false, null, null, null,
			"WFONT-CHOOSE-RED", false, 2, 0, false, false, false);
		WFONT_CHOOSE_GREEN = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 49, 1, false, null, null, null,
			"WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);
		WFONT_CHOOSE_BLUE = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 50, 1, false, null, null, null,
			"WFONT-CHOOSE-BLUE", false, 2, 0, false, false, false);
		WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(
			WFONT_CHOOSE_DATA, 51, 1, false, null, null, null,
			"WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false, false, false);
		WFONT_ANGLE = Factory.getVarCompX(
			WFONT_DATA, 52, 2, false, null, null, null,
			"WFONT-ANGLE", false, 4, 0, false, false, false);
		WFONT_SCALE_X = Factory.getVarFloat(
			WFONT_DATA, 54, 4, false, $11$, null, null,
			"WFONT-SCALE-X", false, 13, 0, true, false, false);
		WFONT_SCALE_Y = Factory.getVarFloat(
			WFONT_DATA, 58, 4, false, $11$, null, null,
			"WFONT-SCALE-Y", false, 13, 0, true, false, false);
		FIXED_FONT$0 = Factory.getMem(4);
		// setId ties this handle to the font named "FIXED-FONT" from FontCmp while it is being
		// built.
		FIXED_FONT = Factory.getVarObject(
			FIXED_FONT$0, 0, 4, false, null, null, null,
			"FIXED-FONT", false, 10, 0, false, false, false).setId(
				FontCmp.getFont("FIXED-FONT"));
		LM_SCALE$0 = Factory.getMem(4);
		// setId ties this handle to the layout named "LM-SCALE" from LayoutCmp.
		LM_SCALE = Factory.getVarObject(
			LM_SCALE$0, 0, 4, false, null, null, null,
			"LM-SCALE", false, 10, 0, false, false, false).setId(
				LayoutCmp.getLayout("LM-SCALE"));
		EXTEND_STAT$0 = Factory.getMem(12);
		EXTEND_STAT = Factory.getVarAlphanum(
			EXTEND_STAT$0, 0, 12, false, null, null, null,
			"EXTEND-STAT", false, false);
		// The 12-byte EXTEND_STAT splits into a 2-byte primary code and a 10-byte secondary code.
		PRIMARY_ERROR = Factory.getVarAlphanum(
			EXTEND_STAT, 0, 2, false, null, null, null,
			"PRIMARY-ERROR", false, false);
		SECONDARY_ERROR = Factory.getVarAlphanum(
			EXTEND_STAT, 2, 10, false, null, null, null,
			"SECONDARY-ERROR", false, false);
		TEXT_MESSAGE$0 = Factory.getMem(40);
		TEXT_MESSAGE = Factory.getVarAlphanum(
			TEXT_MESSAGE$0, 0, 40, false, null, null, null,
			"TEXT-MESSAGE", false, false);
		W_IS_SHOW_MSG$0 = Factory.getMem(35);
		W_IS_SHOW_MSG = Factory.getVarAlphanum(
			W_IS_SHOW_MSG$0, 0, 35, false, null, null, null,
			"W-IS-SHOW-MSG", false, false);
		// Bytes 0–1 of W_IS_SHOW_MSG have no name here; the 3-digit id takes bytes 2–4 and the
		// file name bytes 5–34, 35 bytes in all.
		IS_MSG_ID = Factory.getVarDisplayAcu(
			W_IS_SHOW_MSG, 2, 3, false, null, null, null,
			"IS-MSG-ID", false, 3, 0, false, false, false);
		IS_ERR_FILE = Factory.getVarAlphanum(
			W_IS_SHOW_MSG, 5, 30, false, null, null, null,
			"IS-ERR-FILE", false, false);
		// 498 bytes: four one-digit flags (0–3), three 80-byte lines (4–243), 250 bytes of text
		// (244–493), then two 2-byte fields at 494 and 496.
		IS_MSG_BOX$0 = Factory.getMem(498);
		IS_MSG_BOX = Factory.getVarAlphanum(
			IS_MSG_BOX$0, 0, 498, false, null, null, null,
			"IS-MSG-BOX", false, false);
		IS_ICON_TYPE = Factory.getVarDisplayAcu(
			IS_MSG_BOX, 0, 1, false, $13$, null, null,
			"IS-ICON-TYPE", false, 1, 0, false, false, false);
		IS_DEFAULT_BUTTON = Factory.getVarDisplayAcu(
			IS_MSG_BOX, 1, 1, false, $13$, null, null,
			"IS-DEFAULT-BUTTON", false, 1, 0, false, false, false);
		IS_BUTTON_TYPE = Factory.getVarDisplayAcu(
			IS_MSG_BOX, 2, 1, false, $13$, null, null,
			"IS-BUTTON-TYPE", false, 1, 0, false, false, false);
		IS_RETURN_VALUE = Factory.getVarDisplayAcu(
			IS_MSG_BOX, 3, 1, false, $13$, null, null,
			"IS-RETURN-VALUE", false, 1, 0, false, false, false);
		IS_MSG_1 = Factory.getVarAlphanum(
			IS_MSG_BOX, 4, 80, false, null, null, null,
			"IS-MSG-1", false, false);
		IS_MSG_2 = Factory.getVarAlphanum(
			IS_MSG_BOX, 84, 80, false, null, null, null,
			"IS-MSG-2", false, false);
		IS_MSG_3 = Factory.getVarAlphanum(
			IS_MSG_BOX, 164, 80, false, null, null, null,
			"IS-MSG-3", false, false);
		IS_MSG_TEXT = Factory.getVarAlphanum(
			IS_MSG_BOX, 244, 250, false, null, null, null,
			"IS-MSG-TEXT", false, false);
		IS_TEXT_PTR = Factory.getVarCompN(
			IS_MSG_BOX, 494, 2, false, null, null, null,
			"IS-TEXT-PTR", false, 5, 0, true, false, false);
		IS_SIZE = Factory.getVarCompN(
			IS_MSG_BOX, 496, 2, false, null, null, null,
			"IS-SIZE", false, 5, 0, true, false, false);
		KEY_STATUS$0 = Factory.getMem(4);
		KEY_STATUS = Factory.getVarDisplayAcu(
			KEY_STATUS$0, 0, 4, false, $11$, null, null,
			"KEY-STATUS", false, 4, 0, false, false, false);
		WINDOW_HANDLE$0 = Factory.getMem(4);
		WINDOW_HANDLE = Factory.getVarObject(
			WINDOW_HANDLE$0, 0, 4, false, null, null, null,
			"WINDOW-HANDLE", false, 10, 0, false, false, false);
		V_THIN_PROGRAM$0 = Factory.getMem(1);
		V_THIN_PROGRAM = Factory.getVarDisplayAcu(
			V_THIN_PROGRAM$0, 0, 1, false, null, null, null,
			"V-THIN-PROGRAM", false, 1, 0, false, false, false);
		// Any-length fields start with zero bytes of memory; they grow when data is stored in
		// them.
		ISL_TITLE$0 = Factory.getMem(0);
		ISL_TITLE = Factory.getVarXAnyLength(
			ISL_TITLE$0, 0, 0, false, $245$, null, null,
			"ISL-TITLE", false, false);
		CONTROL_FONT$0 = Factory.getMem(4);
		CONTROL_FONT = Factory.getVarObject(
			CONTROL_FONT$0, 0, 4, false, null, null, null,
			"CONTROL-FONT", false, 10, 0, false, false, false);
		VERSION$0 = Factory.getMem(0);
		VERSION = Factory.getVarXAnyLength(
			VERSION$0, 0, 0, false, null, null, null,
			"VERSION", false, false);
		NUM_PAG_TAB$0 = Factory.getMem(3);
		NUM_PAG_TAB = Factory.getVarDisplayAcu(
			NUM_PAG_TAB$0, 0, 3, false, $13$, null, null,
			"NUM-PAG-TAB", false, 3, 0, false, false, false);
		OPENSAVE_STATUS$0 = Factory.getMem(1);
		OPENSAVE_STATUS = Factory.getVarDisplayAcu(
			OPENSAVE_STATUS$0, 0, 1, false, null, null, null,
			"OPENSAVE-STATUS", false, 1, 0, true, false, false);
		IDX$0 = Factory.getMem(3);
		IDX = Factory.getVarDisplayAcu(
			IDX$0, 0, 3, false, null, null, null,
			"IDX", false, 3, 0, false, false, false);
		JAVA_PARAMETER_NUM$0 = Factory.getMem(3);
		JAVA_PARAMETER_NUM = Factory.getVarDisplayAcu(
			JAVA_PARAMETER_NUM$0, 0, 3, false, null, null, null,
			"JAVA-PARAMETER-NUM", false, 3, 0, false, false, false);
		COMO_PARAMETER$0 = Factory.getMem(0);
		COMO_PARAMETER = Factory.getVarXAnyLength(
			COMO_PARAMETER$0, 0, 0, false, null, null, null,
			"COMO-PARAMETER", false, false);
		FILLER$2068$0 = Factory.getMem(1);
		FILLER$2068 = Factory.getVarDisplayAcu(
			FILLER$2068$0, 0, 1, false, null, null, null,
			null, false, 1, 0, false, false, false);
		PATH_SEPARATOR$0 = Factory.getMem(1);
		PATH_SEPARATOR = Factory.getVarAlphanum(
			PATH_SEPARATOR$0, 0, 1, false, null, null, null,
			"PATH-SEPARATOR", false, false);
		STATUS_COMMAND$0 = Factory.getMem(500);
		STATUS_COMMAND = Factory.getVarAlphanum(
			STATUS_COMMAND$0, 0, 500, false, null, null, null,
			"STATUS-COMMAND", false, false);
		HMENU$0 = Factory.getMem(4);
		HMENU = Factory.getVarBinary(
			HMENU$0, 0, 4, false, null, null, null,
			"HMENU", false, 9, 0, true, false, false, false);
		SA_COMMAND$0 = Factory.getMem(0);
		SA_COMMAND = Factory.getVarXAnyLength(
			SA_COMMAND$0, 0, 0, false, null, null, null,
			"SA-COMMAND", false, false);
		RD_COMMAND$0 = Factory.getMem(0);
		RD_COMMAND = Factory.getVarXAnyLength(
			RD_COMMAND$0, 0, 0, false, null, null, null,
			"RD-COMMAND", false, false);
		TH_COMMAND$0 = Factory.getMem(0);
		TH_COMMAND = Factory.getVarXAnyLength(
			TH_COMMAND$0, 0, 0, false, null, null, null,
			"TH-COMMAND", false, false);
		NORM_JAVA_OPTION$0 = Factory.getMem(1000);
		NORM_JAVA_OPTION = Factory.getVarAlphanum(
			NORM_JAVA_OPTION$0, 0, 1000, false, null, null, null,
			"NORM-JAVA-OPTION", false, false);
		RD_E_CONFIG$0 = Factory.getMem(1);
		RD_E_CONFIG = Factory.getVarDisplayAcu(
			RD_E_CONFIG$0, 0, 1, false, null, null, null,
			"RD-E-CONFIG", false, 1, 0, false, false, false);
		WIN_STATUS$0 = Factory.getMem(1);
		WIN_STATUS = Factory.getVarAlphanum(
			WIN_STATUS$0, 0, 1, false, null, null, null,
			"WIN-STATUS", false, false);
		OLD_WIN_STATUS$0 = Factory.getMem(1);
		OLD_WIN_STATUS = Factory.getVarAlphanumPrv(
			OLD_WIN_STATUS$0, 0, 1, false, $238$, null, null,
			"OLD-WIN-STATUS", false, false);
		WRK_ITEM0$0 = Factory.getMem(1);
		WRK_ITEM0 = Factory.getVarDisplayAcu(
			WRK_ITEM0$0, 0, 1, false, null, null, null,
			"WRK-ITEM0", false, 1, 0, false, false, false);
		JO_POINTER$0 = Factory.getMem(5);
		JO_POINTER = Factory.getVarDisplayAcu(
			JO_POINTER$0, 0, 5, false, null, null, null,
			"JO-POINTER", false, 5, 0, false, false, false);
		NORM_JAVA_OPTION2$0 = Factory.getMem(1000);
		NORM_JAVA_OPTION2 = Factory.getVarAlphanumPrv(
			NORM_JAVA_OPTION2$0, 0, 1000, false, null, null, null,
			"NORM-JAVA-OPTION2", false, false);
		SUB_JAVA_OPTION$0 = Factory.getMem(1000);
		SUB_JAVA_OPTION = Factory.getVarAlphanum(
			SUB_JAVA_OPTION$0, 0, 1000, false, null, null, null,
			"SUB-JAVA-OPTION", false, false);
		EDIT_PORT$0 = Factory.getMem(5);
		// The edited picture Z(5) shows a number of up to five digits with leading zeros as
		// blanks; EDIT_PORT_X below reads the same five bytes as plain text.
		EDIT_PORT = Factory.getVarNumEdit(
			EDIT_PORT$0, 0, 5, false, null, null, null,
			"EDIT-PORT", false, "Z(5)", false, "$", '$');
		EDIT_PORT_X = Factory.getVarAlphanum(
			EDIT_PORT, 0, 5, false, null, null, null,
			"EDIT-PORT-X", false, false);
		// Marked as a redefinition, so both views share storage and neither gets its own bytes.
		EDIT_PORT_X.setAsRedefines();
		CLASSPATH$0 = Factory.getMem(0);
		CLASSPATH = Factory.getVarXAnyLength(
			CLASSPATH$0, 0, 0, false, null, null, null,
			"CLASSPATH", false, false);
		ISL_PNG$0 = Factory.getMem(4);
		ISL_PNG = Factory.getVarBinary(
			ISL_PNG$0, 0, 4, false, null, null, null,
			"ISL-PNG", false, 9, 0, true, false, false, false);
		COMMAND_FONT$0 = Factory.getMem(4);
		COMMAND_FONT = Factory.getVarObject(
			COMMAND_FONT$0, 0, 4, false, null, null, null,
			"COMMAND-FONT", false, 10, 0, false, false, false);
		OPENSAVE_DATA$0 = Factory.getMem(1120);
		OPENSAVE_DATA = Factory.getVarAlphanum(
			OPENSAVE_DATA$0, 0, 1120, false, null, null, null,
			"OPENSAVE-DATA", false, false);
		OPNSAV_FILENAME = Factory.getVarAlphanum(
			OPENSAVE_DATA, 0, 256, false, null, null, null,
			"OPNSAV-FILENAME", false, false);
		OPNSAV_FLAGS = Factory.getVarCompX(
			OPENSAVE_DATA, 256, 2, false, $11$, null, null,
			"OPNSAV-FLAGS", false, 4, 0, false, false, false);
		OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(
			OPENSAVE_DATA, 258, 12, false, null, null, null,
			"OPNSAV-DEFAULT-EXT", false, false);
		OPNSAV_TITLE = Factory.getVarAlphanum(
			OPENSAVE_DATA, 270, 80, false, null, null, null,
			"OPNSAV-TITLE", false, false);
		OPNSAV_FILTERS = Factory.getVarAlphanum(
			OPENSAVE_DATA, 350, 512, false, null, null, null,
			"OPNSAV-FILTERS", false, false);
		OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(
			OPENSAVE_DATA, 862, 2, false, $11$, null, null,
			"OPNSAV-DEFAULT-FILTER", false, 4, 0, false, false, false);
		OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(
			OPENSAVE_DATA, 864, 128, false, null, null, null,
			"OPNSAV-DEFAULT-DIR", false, false);
		OPNSAV_BASENAME = Factory.getVarAlphanum(
			OPENSAVE_DATA, 992, 128, false, null, null, null,
			"OPNSAV-BASENAME", false, false);
		STDOUT_LINE_X$0 = Factory.getMem(0);
		STDOUT_LINE_X = Factory.getVarXAnyLength(
			STDOUT_LINE_X$0, 0, 0, false, null, null, null,
			"STDOUT-LINE-X", false, false);
		STDERR_LINE_X$0 = Factory.getMem(0);
		STDERR_LINE_X = Factory.getVarXAnyLength(
			STDERR_LINE_X$0, 0, 0, false, null, null, null,
			"STDERR-LINE-X", false, false);
		// 9749 bytes in all: the last field, TH_DEBUGPORT, starts at 9744 and is 5 digits long.
		SCREEN_VALUE$0 = Factory.getMem(9749);
		SCREEN_VALUE = Factory.getVarAlphanum(
			SCREEN_VALUE$0, 0, 9749, false, null, null, null,
			"SCREEN-VALUE", false, false);
		SA_TERMINAL = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 0, 1, false, $11$, null, null,
			"SA-TERMINAL", false, 1, 0, false, false, false);
		SA_LAF = Factory.getVarAlphanum(
			SCREEN_VALUE, 1, 20, false, $264$, null, null,
			"SA-LAF", false, false);
		SA_FLATLAF_TYPE = Factory.getVarAlphanum(
			SCREEN_VALUE, 21, 15, false, $265$, null, null,
			"SA-FLATLAF-TYPE", false, false);
		SA_C = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 36, 1, false, $11$, null, null,
			"SA-C", false, 1, 0, false, false, false);
		SA_CONLY = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 37, 1, false, $11$, null, null,
			"SA-CONLY", false, 1, 0, false, false, false);
		// Any-length fields inside this record take no bytes, so SA_CONFIG and SA_DEBUG both start
		// at offset 38; the same holds at 1044, 6432, 6770 and 6973.
		SA_CONFIG = Factory.getVarXAnyLength(
			SCREEN_VALUE, 38, 0, false, null, null, null,
			"SA-CONFIG", false, false);
		SA_DEBUG = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 38, 1, false, $11$, null, null,
			"SA-DEBUG", false, 1, 0, false, false, false);
		SA_DEB_JAVA_OPTION = Factory.getVarAlphanum(
			SCREEN_VALUE, 39, 1000, false, null, null, null,
			"SA-DEB-JAVA-OPTION", false, false);
		SA_PROFILER = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 1039, 1, false, $11$, null, null,
			"SA-PROFILER", false, 1, 0, false, false, false);
		SA_COVERAGE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 1040, 1, false, $11$, null, null,
			"SA-COVERAGE", false, 1, 0, false, false, false);
		SA_UPDATE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 1041, 1, false, $11$, null, null,
			"SA-UPDATE", false, 1, 0, false, false, false);
		SA_UC = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 1042, 1, false, $11$, null, null,
			"SA-UC", false, 1, 0, false, false, false);
		SA_TIME = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 1043, 1, false, $11$, null, null,
			"SA-TIME", false, 1, 0, false, false, false);
		SA_UC_FILE = Factory.getVarXAnyLength(
			SCREEN_VALUE, 1044, 0, false, null, null, null,
			"SA-UC-FILE", false, false);
		SA_EXECUTION_TYPE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 1044, 1, false, null, null, null,
			"SA-EXECUTION-TYPE", false, 1, 0, false, false, false);
		SA_PGM_NAME = Factory.getVarAlphanum(
			SCREEN_VALUE, 1045, 256, false, null, null, null,
			"SA-PGM-NAME", false, false);
		SA_UTILITY_NAME = Factory.getVarAlphanum(
			SCREEN_VALUE, 1301, 256, false, null, null, null,
			"SA-UTILITY-NAME", false, false);
		SA_INFO_PGM_NAME = Factory.getVarAlphanum(
			SCREEN_VALUE, 1557, 256, false, null, null, null,
			"SA-INFO-PGM-NAME", false, false);
		SA_JOE_SCRIPT = Factory.getVarAlphanum(
			SCREEN_VALUE, 1813, 256, false, null, null, null,
			"SA-JOE-SCRIPT", false, false);
		SA_PGM_ARGUMENT = Factory.getVarAlphanum(
			SCREEN_VALUE, 2069, 256, false, null, null, null,
			"SA-PGM-ARGUMENT", false, false);
		SA_DEBUG_CODE_PREFIX = Factory.getVarAlphanum(
			SCREEN_VALUE, 2325, 1000, false, null, null, null,
			"SA-DEBUG-CODE-PREFIX", false, false);
		SA_JAVA_OPTION = Factory.getVarAlphanum(
			SCREEN_VALUE, 3325, 1000, false, null, null, null,
			"SA-JAVA-OPTION", false, false);
		RD_IP_ADRESS = Factory.getVarAlphanum(
			SCREEN_VALUE, 4325, 100, false, null, null, null,
			"RD-IP-ADRESS", false, false);
		RD_DEBUG_PORT = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 4425, 5, false, null, null, null,
			"RD-DEBUG-PORT", false, 5, 0, false, false, false);
		RD_DEBUG_CODE_PREFIX = Factory.getVarAlphanum(
			SCREEN_VALUE, 4430, 1000, false, null, null, null,
			"RD-DEBUG-CODE-PREFIX", false, false);
		RD_REMOTE_SOURCE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 5430, 1, false, $11$, null, null,
			"RD-REMOTE-SOURCE", false, 1, 0, false, false, false);
		RD_JAVA_OPTION = Factory.getVarAlphanum(
			SCREEN_VALUE, 5431, 1000, false, null, null, null,
			"RD-JAVA-OPTION", false, false);
		RD_C = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6431, 1, false, $11$, null, null,
			"RD-C", false, 1, 0, false, false, false);
		RD_CONFIG = Factory.getVarXAnyLength(
			SCREEN_VALUE, 6432, 0, false, null, null, null,
			"RD-CONFIG", false, false);
		TH_LAF = Factory.getVarAlphanum(
			SCREEN_VALUE, 6432, 20, false, $264$, null, null,
			"TH-LAF", false, false);
		TH_FLATLAF_TYPE = Factory.getVarAlphanum(
			SCREEN_VALUE, 6452, 15, false, $265$, null, null,
			"TH-FLATLAF-TYPE", false, false);
		TH_PORT = Factory.getVarAlphanum(
			SCREEN_VALUE, 6467, 100, false, null, null, null,
			"TH-PORT", false, false);
		TH_HOSTNAME = Factory.getVarAlphanum(
			SCREEN_VALUE, 6567, 100, false, null, null, null,
			"TH-HOSTNAME", false, false);
		TH_TIMEOUT = Factory.getVarAlphanum(
			SCREEN_VALUE, 6667, 100, false, null, null, null,
			"TH-TIMEOUT", false, false);
		TH_NODISCONNECTERROR = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6767, 1, false, $11$, null, null,
			"TH-NODISCONNECTERROR", false, 1, 0, false, false, false);
		TH_NOUPDATE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6768, 1, false, $11$, null, null,
			"TH-NOUPDATE", false, 1, 0, false, false, false);
		TH_UC = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6769, 1, false, $11$, null, null,
			"TH-UC", false, 1, 0, false, false, false);
		TH_UC_FILE = Factory.getVarXAnyLength(
			SCREEN_VALUE, 6770, 0, false, null, null, null,
			"TH-UC-FILE", false, false);
		TH_USER = Factory.getVarAlphanum(
			SCREEN_VALUE, 6770, 100, false, null, null, null,
			"TH-USER", false, false);
		TH_PASSWORD = Factory.getVarAlphanum(
			SCREEN_VALUE, 6870, 100, false, $266$, null, null,
			"TH-PASSWORD", false, false);
		TH_EXECUTION_TYPE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6970, 1, false, null, null, null,
			"TH-EXECUTION-TYPE", false, 1, 0, false, false, false);
		TH_C = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6971, 1, false, $11$, null, null,
			"TH-C", false, 1, 0, false, false, false);
		TH_LC = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6972, 1, false, $11$, null, null,
			"TH-LC", false, 1, 0, false, false, false);
		// TH_CONFIG, TH_LOCAL_CONFIG and TH_DEBUG all start at 6973 because the two config fields
		// take zero bytes here.
		TH_CONFIG = Factory.getVarXAnyLength(
			SCREEN_VALUE, 6973, 0, false, null, null, null,
			"TH-CONFIG", false, false);
		TH_LOCAL_CONFIG = Factory.getVarXAnyLength(
			SCREEN_VALUE, 6973, 0, false, null, null, null,
			"TH-LOCAL-CONFIG", false, false);
		TH_DEBUG = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 6973, 1, false, $11$, null, null,
			"TH-DEBUG", false, 1, 0, false, false, false);
		TH_DEBUG_CODE_PREFIX = Factory.getVarAlphanum(
			SCREEN_VALUE, 6974, 1000, false, $266$, null, null,
			"TH-DEBUG-CODE-PREFIX", false, false);
		TH_PGM_EXECUTION_TYPE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 7974, 1, false, null, null, null,
			"TH-PGM-EXECUTION-TYPE", false, 1, 0, false, false, false);
		TH_PGM_NAME = Factory.getVarAlphanum(
			SCREEN_VALUE, 7975, 256, false, null, null, null,
			"TH-PGM-NAME", false, false);
		TH_UTILITY_NAME = Factory.getVarAlphanum(
			SCREEN_VALUE, 8231, 256, false, null, null, null,
			"TH-UTILITY-NAME", false, false);
		TH_PGM_ARGUMENT = Factory.getVarAlphanum(
			SCREEN_VALUE, 8487, 256, false, null, null, null,
			"TH-PGM-ARGUMENT", false, false);
		TH_JAVA_OPTION = Factory.getVarAlphanum(
			SCREEN_VALUE, 8743, 1000, false, null, null, null,
			"TH-JAVA-OPTION", false, false);
		TH_REMOTE_SOURCE = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 9743, 1, false, $11$, null, null,
			"TH-REMOTE-SOURCE", false, 1, 0, false, false, false);
		TH_DEBUGPORT = Factory.getVarDisplayAcu(
			SCREEN_VALUE, 9744, 5, false, null, null, null,
			"TH-DEBUGPORT", false, 5, 0, false, false, false);
		SA_E_REMOTE$0 = Factory.getMem(1);
		SA_E_REMOTE = Factory.getVarDisplayAcu(
			SA_E_REMOTE$0, 0, 1, false, $13$, null, null,
			"SA-E-REMOTE", false, 1, 0, false, false, false);
		SA_E_CONFIG$0 = Factory.getMem(1);
		SA_E_CONFIG = Factory.getVarDisplayAcu(
			SA_E_CONFIG$0, 0, 1, false, null, null, null,
			"SA-E-CONFIG", false, 1, 0, false, false, false);
		SA_E_UC$0 = Factory.getMem(1);
		SA_E_UC = Factory.getVarDisplayAcu(
			SA_E_UC$0, 0, 1, false, $11$, null, null,
			"SA-E-UC", false, 1, 0, false, false, false);
		SA_E_EF_UC$0 = Factory.getMem(1);
		SA_E_EF_UC = Factory.getVarDisplayAcu(
			SA_E_EF_UC$0, 0, 1, false, $11$, null, null,
			"SA-E-EF-UC", false, 1, 0, false, false, false);
		SA_E_DEBUG_CODE_PREFIX$0 = Factory.getMem(1);
		SA_E_DEBUG_CODE_PREFIX = Factory.getVarDisplayAcu(
			SA_E_DEBUG_CODE_PREFIX$0, 0, 1, false, null, null, null,
			"SA-E-DEBUG-CODE-PREFIX", false, 1, 0, false, false, false);
		SA_E_PGM_NAME$0 = Factory.getMem(1);
		SA_E_PGM_NAME = Factory.getVarDisplayAcu(
			SA_E_PGM_NAME$0, 0, 1, false, $13$, null, null,
			"SA-E-PGM-NAME", false, 1, 0, false, false, false);
		SA_E_UTILITY_NAME$0 = Factory.getMem(1);
		SA_E_UTILITY_NAME = Factory.getVarDisplayAcu(
			SA_E_UTILITY_NAME$0, 0, 1, false, $11$, null, null,
			"SA-E-UTILITY-NAME", false, 1, 0, false, false, false);
		SA_E_DEBUG$0 = Factory.getMem(1);
		SA_E_DEBUG = Factory.getVarDisplayAcu(
			SA_E_DEBUG$0, 0, 1, false, null, null, null,
			"SA-E-DEBUG", false, 1, 0, false, false, false);
		SA_E_INFO_PGM_NAME$0 = Factory.getMem(1);
		SA_E_INFO_PGM_NAME = Factory.getVarDisplayAcu(
			SA_E_INFO_PGM_NAME$0, 0, 1, false, $11$, null, null,
			"SA-E-INFO-PGM-NAME", false, 1, 0, false, false, false);
		SA_E_JOE_SCRIPT$0 = Factory.getMem(1);
		SA_E_JOE_SCRIPT = Factory.getVarDisplayAcu(
			SA_E_JOE_SCRIPT$0, 0, 1, false, $11$, null, null,
			"SA-E-JOE-SCRIPT", false, 1, 0, false, false, false);
		SA_E_FLATLAF_TYPE$0 = Factory.getMem(1);
		SA_E_FLATLAF_TYPE = Factory.getVarDisplayAcu(
			SA_E_FLATLAF_TYPE$0, 0, 1, false, $11$, null, null,
			"SA-E-FLATLAF-TYPE", false, 1, 0, false, false, false);
		SA_V_FLATLAF_TYPE$0 = Factory.getMem(1);
		SA_V_FLATLAF_TYPE = Factory.getVarDisplayAcu(
			SA_V_FLATLAF_TYPE$0, 0, 1, false, $11$, null, null,
			"SA-V-FLATLAF-TYPE", false, 1, 0, false, false, false);
		TH_E_UTILITY_NAME$0 = Factory.getMem(1);
		TH_E_UTILITY_NAME = Factory.getVarDisplayAcu(
			TH_E_UTILITY_NAME$0, 0, 1, false, null, null, null,
			"TH-E-UTILITY-NAME", false, 1, 0, false, false, false);
		TH_E_PGM_NAME$0 = Factory.getMem(1);
		TH_E_PGM_NAME = Factory.getVarDisplayAcu(
			TH_E_PGM_NAME$0, 0, 1, false, $13$, null, null,
			"TH-E-PGM-NAME", false, 1, 0, false, false, false);
		TH_E_DEBUG$0 = Factory.getMem(1);
		TH_E_DEBUG = Factory.getVarDisplayAcu(
			TH_E_DEBUG$0, 0, 1, false, null, null, null,
			"TH-E-DEBUG", false, 1, 0, false, false, false);
		TH_E_EF_UC$0 = Factory.getMem(1);
		TH_E_EF_UC = Factory.getVarDisplayAcu(
			TH_E_EF_UC$0, 0, 1, false, $11$, null, null,
			"TH-E-EF-UC", false, 1, 0, false, false, false);
		TH_E_CONFIG$0 = Factory.getMem(1);
		TH_E_CONFIG = Factory.getVarDisplayAcu(
			TH_E_CONFIG$0, 0, 1, false, null, null, null,
			"TH-E-CONFIG", false, 1, 0, false, false, false);
		TH_E_LCONFIG$0 = Factory.getMem(1);
		TH_E_LCONFIG = Factory.getVarDisplayAcu(
			TH_E_LCONFIG$0, 0, 1, false, null, null, null,
			"TH-E-LCONFIG", false, 1, 0, false, false, false);
		TH_E_DEBUG_CODE_PREFIX$0 = Factory.getMem(1);
		TH_E_DEBUG_CODE_PREFIX = Factory.getVarDisplayAcu(
			TH_E_DEBUG_CODE_PREFIX$0, 0, 1, false, null, null, null,
			"TH-E-DEBUG-CODE-PREFIX", false, 1, 0, false, false, false);
		TH_V_FLATLAF_TYPE$0 = Factory.getMem(1);
		TH_V_FLATLAF_TYPE = Factory.getVarDisplayAcu(
			TH_V_FLATLAF_TYPE$0, 0, 1, false, $11$, null, null,
			"TH-V-FLATLAF-TYPE", false, 1, 0, false, false, false);
		MY_PARAMETER$0 = Factory.getMem(0);
		MY_PARAMETER = Factory.getVarAlphanum(
			MY_PARAMETER$0, 0, 0, false, null, null, null,
			"MY-PARAMETER", false, false);
		MY_PARAMETER_NUM$0 = Factory.getMem(4);
		MY_PARAMETER_NUM = Factory.getVarInt(
			MY_PARAMETER_NUM$0, 0, 4, false, null, null, null,
			"MY-PARAMETER-NUM", false, 9, 0, false, false, false);
		// A table of 1000-byte entries over MY_PARAMETER, which starts empty; the next line makes
		// the number of entries follow MY_PARAMETER_NUM.
		EL_PARAMETER = Factory.getVarAlphanum(
			MY_PARAMETER, 0, 1000, false, null, new int[]{0}, new int[]{0},
			"EL-PARAMETER", false, false);
		// After this, the table size changes when MY_PARAMETER_NUM changes, so set the count
		// before using the entries.
		EL_PARAMETER.setDynamic(MY_PARAMETER_NUM, 0, false, null);
		TH_JAVA_OPTION_LINE$0 = Factory.getMem(3);
		TH_JAVA_OPTION_LINE = Factory.getVarDisplayAcu(
			TH_JAVA_OPTION_LINE$0, 0, 3, false, $52$, null, null,
			"TH-JAVA-OPTION-LINE", false, 3, 0, false, false, false);
		WRK_CLIBOARD$0 = Factory.getMem(0);
		WRK_CLIBOARD = Factory.getVarXAnyLength(
			WRK_CLIBOARD$0, 0, 0, false, null, null, null,
			"WRK-CLIBOARD", false, false);
		SIZE_PROMPT$0 = Factory.getMem(2);
		SIZE_PROMPT = Factory.getVarDisplayAcu(
			SIZE_PROMPT$0, 0, 2, false, null, null, null,
			"SIZE-PROMPT", false, 2, 0, false, false, false);
		CUSTOM_FONT$0 = Factory.getMem(0);
		CUSTOM_FONT = Factory.getVarXAnyLength(
			CUSTOM_FONT$0, 0, 0, false, null, null, null,
			"CUSTOM-FONT", false, false);
		CUSTOM_FONT_NAME$0 = Factory.getMem(0);
		CUSTOM_FONT_NAME = Factory.getVarXAnyLength(
			CUSTOM_FONT_NAME$0, 0, 0, false, null, null, null,
			"CUSTOM-FONT-NAME", false, false);
		CUSTOM_FONT_SIZE$0 = Factory.getMem(0);
		CUSTOM_FONT_SIZE = Factory.getVarXAnyLength(
			CUSTOM_FONT_SIZE$0, 0, 0, false, null, null, null,
			"CUSTOM-FONT-SIZE", false, false);
		// The program name is set before any control is declared, so the controls below belong to
		// "ISL".
		ScrFactory.getGUIEnviroment().setProgName("ISL");
		SCREEN_1$0 = Factory.getMem(10);
		SCREEN_1 = ScrFactory.getControl("SCREEN_1", null, null).setStyle("TEMPORARY").setPrompt(true).endDeclaration();
		// The tab control holds the chosen page in NUM_PAG_TAB; each page container below joins it
		// through TAB-GROUP and a different TAB-GROUP-VALUE.
		TAB_TYPE = ScrFactory.getGUITab("TAB_TYPE", SCREEN_1).setStyle("HEIGHT-IN-CELLS").setStyle("RELATIVE-OFFSET").setStyle("WIDTH-IN-CELLS").setStyle("ALLOW-CONTAINER").setLinesInCell(true).setSizesInCell(true).setSize($301$.num().floatValue(), $300$.num().floatValue()).setAtColumn($299$.num().floatValue()).setAtLine($299$.num().floatValue()).setId(45.0F).setPrompt(true).setUsing((CobValue) NUM_PAG_TAB, "NO_TABLE").setEventProc(this, 33, 33, EVENT_STATUS).setProp("BITMAP-WIDTH", $38$).endDeclaration();
		TAB_TYPE_SA$0 = Factory.getMem(0);
		// Every control on this page repeats the same TAB-GROUP and TAB-GROUP-VALUE as its
		// container, so moving a control to another page means changing both properties.
		TAB_TYPE_SA = ScrFactory.getControl("TAB_TYPE_SA", SCREEN_1, null).setStyle("TEMPORARY").setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		// Several controls share SA_E_REMOTE as their enable flag, so setting that one field
		// enables or disables all of them together.
		SA_CB_TERMINAL = ScrFactory.getGUICheckBox("SA_CB_TERMINAL", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $305$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(102.0F).setTitle($307$).setPrompt(true).setEnabled((CobValue) SA_E_REMOTE).setUsing((CobValue) SA_TERMINAL, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $239$).setProp("HINT", $306$).endDeclaration();
		SA_CMB_LAF = ScrFactory.getGUIComboBox("SA_CMB_LAF", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("DROP-LIST").setStyle("NOTIFY-SELCHANGE").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setStyle("UNSORTED").setLinesInCell(true).setSizesInCell(true).setSize($310$.num().floatValue(), $309$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(103.0F).setPrompt(true).setEnabled((CobValue) SA_E_REMOTE).setAfterProc(this, 95, 95).setUsing((CobValue) SA_LAF, "NO_TABLE").setEventProc(this, 32, 32, EVENT_STATUS).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $311$).setProp("ITEM-HEIGHT", $303$).endDeclaration();
		// This combo box is controlled by two fields: SA_E_FLATLAF_TYPE decides whether it is
		// enabled and SA_V_FLATLAF_TYPE whether it is shown.
		SA_CMB_FLATLAF_TYPE = ScrFactory.getGUIComboBox("SA_CMB_FLATLAF_TYPE", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("DROP-LIST").setStyle("NOTIFY-SELCHANGE").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setStyle("UNSORTED").setLinesInCell(true).setSizesInCell(true).setSize($313$.num().floatValue(), $309$.num().floatValue()).setAtColumn($312$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(94.0F).setPrompt(true).setEnabled((CobValue) SA_E_FLATLAF_TYPE).setVisible((CobValue) SA_V_FLATLAF_TYPE).setAfterProc(this, 129, 129).setUsing((CobValue) SA_FLATLAF_TYPE, "NO_TABLE").setEventProc(this, 31, 31, EVENT_STATUS).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $311$).setProp("ITEM-HEIGHT", $303$).endDeclaration();
		SA_CB_TIME = ScrFactory.getGUICheckBox("SA_CB_TIME", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $317$.num().floatValue()).setAtColumn($316$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(93.0F).setTitle($320$).setPrompt(true).setUsing((CobValue) SA_TIME, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $315$).setProp("HINT", $319$).endDeclaration();
		SA_CB_C = ScrFactory.getGUICheckBox("SA_CB_C", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $305$.num().floatValue()).setAtColumn($321$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(104.0F).setTitle($323$).setPrompt(true).setUsing((CobValue) SA_C, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $240$).setProp("HINT", $322$).endDeclaration();
		SA_CB_CONLY = ScrFactory.getGUICheckBox("SA_CB_CONLY", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $325$.num().floatValue()).setAtColumn($324$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(105.0F).setTitle($327$).setPrompt(true).setUsing((CobValue) SA_CONLY, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $267$).setProp("HINT", $326$).endDeclaration();
		// The config entry field and its push button share SA_E_CONFIG, so they are always enabled
		// together.
		SA_EF_CONFIG = ScrFactory.getGUIEntryField("SA_EF_CONFIG", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $329$.num().floatValue()).setAtColumn($328$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(106.0F).setPrompt(true).setEnabled((CobValue) SA_E_CONFIG).setAfterProc(this, 74, 74).setUsing((CobValue) SA_CONFIG, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $330$).setProp("MAX-TEXT", $331$).endDeclaration();
		SA_PB_CONFIG = ScrFactory.getGUIPushButton("SA_PB_CONFIG", TAB_TYPE_SA).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($332$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(7.0F).setTitle($335$).setPrompt(true).setEnabled((CobValue) SA_E_CONFIG).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $278$).setProp("HINT", $334$).endDeclaration();
		SA_CB_DEBUG = ScrFactory.getGUICheckBox("SA_CB_DEBUG", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $336$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(101.0F).setTitle($338$).setPrompt(true).setEnabled((CobValue) SA_E_REMOTE).setUsing((CobValue) SA_DEBUG, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $268$).setProp("HINT", $337$).endDeclaration();
		SA_EF_DEB_JAVA_OPTION = ScrFactory.getGUIEntryField("SA_EF_DEB_JAVA_OPTION", TAB_TYPE_SA).setStyle("VSCROLL").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $339$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(55.0F).setPrompt(true).setEnabled((CobValue) SA_E_DEBUG_CODE_PREFIX).setAfterProc(this, 103, 103).setUsing((CobValue) SA_DEB_JAVA_OPTION, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $341$).setProp("MAX-TEXT", $342$).endDeclaration();
		SA_CB_COVERAGE = ScrFactory.getGUICheckBox("SA_CB_COVERAGE", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $309$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(69.0F).setTitle($346$).setPrompt(true).setUsing((CobValue) SA_COVERAGE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $269$).setProp("HINT", $345$).endDeclaration();
		SA_CB_PROFILE = ScrFactory.getGUICheckBox("SA_CB_PROFILE", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $317$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(68.0F).setTitle($350$).setPrompt(true).setUsing((CobValue) SA_PROFILER, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $347$).setProp("HINT", $349$).endDeclaration();
		SA_CB_UPDATE = ScrFactory.getGUICheckBox("SA_CB_UPDATE", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $351$.num().floatValue()).setAtColumn($321$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(74.0F).setTitle($354$).setPrompt(true).setUsing((CobValue) SA_UPDATE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $270$).setProp("HINT", $353$).endDeclaration();
		SA_CB_UC = ScrFactory.getGUICheckBox("SA_CB_UC", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $355$.num().floatValue()).setAtColumn($324$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(75.0F).setTitle($358$).setPrompt(true).setEnabled((CobValue) SA_E_UC).setUsing((CobValue) SA_UC, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $271$).setProp("HINT", $357$).endDeclaration();
		// The file entry field and its button share SA_E_EF_UC, while the check box beside them
		// uses SA_E_UC.
		SA_EF_UC = ScrFactory.getGUIEntryField("SA_EF_UC", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $329$.num().floatValue()).setAtColumn($328$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(108.0F).setPrompt(true).setEnabled((CobValue) SA_E_EF_UC).setAfterProc(this, 123, 123).setUsing((CobValue) SA_UC_FILE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $359$).setProp("MAX-TEXT", $331$).endDeclaration();
		SA_PB_UC = ScrFactory.getGUIPushButton("SA_PB_UC", TAB_TYPE_SA).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($332$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(77.0F).setTitle($335$).setPrompt(true).setEnabled((CobValue) SA_E_EF_UC).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $280$).setProp("HINT", $360$).endDeclaration();
		// The radio buttons that use SA_EXECUTION_TYPE form one GROUP; each GROUP-VALUE is the
		// value written to the field when that button is chosen, so each value must stay
		// different.
		SA_RB_PROGRAM = ScrFactory.getGUIRadioButton("SA_RB_PROGRAM", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $361$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($310$.num().floatValue()).setId(59.0F).setTitle($363$).setPrompt(true).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $272$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $13$).endDeclaration();
		SA_EF_PGM_NAME = ScrFactory.getGUIEntryField("SA_EF_PGM_NAME", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $329$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($310$.num().floatValue()).setId(107.0F).setPrompt(true).setEnabled((CobValue) SA_E_PGM_NAME).setAfterProc(this, 75, 75).setUsing((CobValue) SA_PGM_NAME, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $364$).setProp("MAX-TEXT", $54$).endDeclaration();
		SA_RB_UTILITY = ScrFactory.getGUIRadioButton("SA_RB_UTILITY", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $309$.num().floatValue()).setAtColumn($321$.num().floatValue()).setAtLine($310$.num().floatValue()).setId(57.0F).setTitle($366$).setPrompt(true).setEnabled((CobValue) SA_E_REMOTE).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $273$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $14$).endDeclaration();
		SA_CMB_UTILITY_NAME = ScrFactory.getGUIComboBox("SA_CMB_UTILITY_NAME", TAB_TYPE_SA).setStyle("DROP-DOWN").setStyle("3-D").setLinesInCell(true).setSizesInCell(true).setSize($367$.num().floatValue(), $329$.num().floatValue()).setAtColumn($328$.num().floatValue()).setAtLine($310$.num().floatValue()).setId(109.0F).setPrompt(true).setEnabled((CobValue) SA_E_UTILITY_NAME).setAfterProc(this, 109, 109).setUsing((CobValue) SA_UTILITY_NAME, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $368$).setProp("ITEM-HEIGHT", $303$).endDeclaration();
		SA_CB_INFO = ScrFactory.getGUIRadioButton("SA_CB_INFO", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $361$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($369$.num().floatValue()).setId(66.0F).setTitle($371$).setPrompt(true).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $274$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $15$).endDeclaration();
		SA_EF_INFO_PGM_NAME = ScrFactory.getGUIEntryField("SA_EF_INFO_PGM_NAME", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $329$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($369$.num().floatValue()).setId(110.0F).setPrompt(true).setEnabled((CobValue) SA_E_INFO_PGM_NAME).setAfterProc(this, 119, 119).setUsing((CobValue) SA_INFO_PGM_NAME, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $372$).setProp("MAX-TEXT", $54$).endDeclaration();
		SA_CB_LICENSE = ScrFactory.getGUIRadioButton("SA_CB_LICENSE", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $309$.num().floatValue()).setAtColumn($321$.num().floatValue()).setAtLine($369$.num().floatValue()).setId(70.0F).setTitle($374$).setPrompt(true).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $275$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $16$).endDeclaration();
		SA_CB_V = ScrFactory.getGUIRadioButton("SA_CB_V", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $336$.num().floatValue()).setAtColumn($328$.num().floatValue()).setAtLine($369$.num().floatValue()).setId(71.0F).setTitle($376$).setPrompt(true).setEnabled((CobValue) SA_E_REMOTE).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $277$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $18$).endDeclaration();
		SCREEN_1_RB_1 = ScrFactory.getGUIRadioButton("SCREEN_1_RB_1", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $367$.num().floatValue()).setAtColumn($377$.num().floatValue()).setAtLine($369$.num().floatValue()).setId(92.0F).setTitle($379$).setPrompt(true).setEnabled((CobValue) SA_E_REMOTE).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $277$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $30$).endDeclaration();
		SA_CB_JOE = ScrFactory.getGUIRadioButton("SA_CB_JOE", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $361$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($380$.num().floatValue()).setId(72.0F).setTitle($382$).setPrompt(true).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $276$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $17$).endDeclaration();
		SA_EF_JOE_SCRIPT = ScrFactory.getGUIEntryField("SA_EF_JOE_SCRIPT", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $329$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($380$.num().floatValue()).setId(73.0F).setPrompt(true).setEnabled((CobValue) SA_E_JOE_SCRIPT).setAfterProc(this, 122, 122).setUsing((CobValue) SA_JOE_SCRIPT, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $384$).setProp("MAX-TEXT", $331$).endDeclaration();
		SA_PB_JOE = ScrFactory.getGUIPushButton("SA_PB_JOE", TAB_TYPE_SA).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($385$.num().floatValue()).setAtLine($380$.num().floatValue()).setId(79.0F).setTitle($335$).setPrompt(true).setEnabled((CobValue) SA_E_JOE_SCRIPT).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $281$).setProp("HINT", $387$).endDeclaration();
		SA_CB_IUT = ScrFactory.getGUIRadioButton("SA_CB_IUT", TAB_TYPE_SA).setStyle("FLAT").setStyle("LEFT-TEXT").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $309$.num().floatValue()).setAtColumn($321$.num().floatValue()).setAtLine($380$.num().floatValue()).setId(90.0F).setTitle($389$).setPrompt(true).setUsing((CobValue) SA_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $275$).setProp("LEFT-TEXT-ALIGNMENT", $13$).setProp("GROUP", $13$).setProp("GROUP-VALUE", $19$).endDeclaration();
		SA_EF_PGM_ARGUMENT = ScrFactory.getGUIEntryField("SA_EF_PGM_ARGUMENT", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $339$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($390$.num().floatValue()).setId(108.0F).setPrompt(true).setAfterProc(this, 76, 76).setUsing((CobValue) SA_PGM_ARGUMENT, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $391$).setProp("MAX-TEXT", $54$).endDeclaration();
		SA_EF_JAVA_OPTION = ScrFactory.getGUIEntryField("SA_EF_JAVA_OPTION", TAB_TYPE_SA).setStyle("VSCROLL").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $339$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($392$.num().floatValue()).setId(13.0F).setPrompt(true).setAfterProc(this, 77, 77).setUsing((CobValue) SA_JAVA_OPTION, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $393$).setProp("MAX-TEXT", $342$).endDeclaration();
		SCREEN_1_FR_1 = ScrFactory.getGUIFrame("SCREEN_1_FR_1", TAB_TYPE_SA).setStyle("RIMMED").setLinesInCell(true).setSizesInCell(true).setSize($336$.num().floatValue(), $395$.num().floatValue()).setAtColumn($303$.num().floatValue()).setAtLine($394$.num().floatValue()).setId(65.0F).setTitle($397$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		SA_EF_DEBUG_CODE_PREFIX = ScrFactory.getGUIEntryField("SA_EF_DEBUG_CODE_PREFIX", TAB_TYPE_SA).setStyle("VSCROLL").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($400$.num().floatValue(), $339$.num().floatValue()).setAtColumn($399$.num().floatValue()).setAtLine($398$.num().floatValue()).setId(2.0F).setPrompt(true).setEnabled((CobValue) SA_E_DEBUG_CODE_PREFIX).setAfterProc(this, 73, 73).setUsing((CobValue) SA_DEBUG_CODE_PREFIX, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("HINT", $401$).setProp("MAX-TEXT", $342$).endDeclaration();
		SA_PB_DEBUG_CODE_PREFIX = ScrFactory.getGUIPushButton("SA_PB_DEBUG_CODE_PREFIX", TAB_TYPE_SA).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($403$.num().floatValue()).setAtLine($402$.num().floatValue()).setId(6.0F).setTitle($335$).setPrompt(true).setEnabled((CobValue) SA_E_DEBUG_CODE_PREFIX).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).setProp("EXCEPTION-VALUE", $279$).setProp("HINT", $404$).endDeclaration();
		SCREEN_1_LA_11 = ScrFactory.getGUILabel("SCREEN_1_LA_11", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setLinesInCell(true).setSizesInCell(true).setSize($407$.num().floatValue(), $406$.num().floatValue()).setAtColumn($405$.num().floatValue()).setAtLine($398$.num().floatValue()).setId(1.0F).setTitle($408$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		SCREEN_1_LA_1 = ScrFactory.getGUILabel("SCREEN_1_LA_1", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $304$.num().floatValue()).setAtColumn($409$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(3.0F).setTitle($410$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		SCREEN_1_LA_3 = ScrFactory.getGUILabel("SCREEN_1_LA_3", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $325$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($390$.num().floatValue()).setId(10.0F).setTitle($411$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		SCREEN_1_LA_13 = ScrFactory.getGUILabel("SCREEN_1_LA_13", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $412$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($392$.num().floatValue()).setId(12.0F).setTitle($413$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		SCREEN_1_LA_18 = ScrFactory.getGUILabel("SCREEN_1_LA_18", TAB_TYPE_SA).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($415$.num().floatValue(), $351$.num().floatValue()).setAtColumn($414$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(54.0F).setTitle($417$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $13$).endDeclaration();
		TAB_TYPE_RD$0 = Factory.getMem(5);
		TAB_TYPE_RD = ScrFactory.getControl("TAB_TYPE_RD", SCREEN_1, null).setStyle("TEMPORARY").setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).endDeclaration();
		RD_CB_C = ScrFactory.getGUICheckBox("RD_CB_C", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setSize($303$.num().floatValue(), $355$.num().floatValue()).setAtColumn($400$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(51.0F).setTitle($323$).setPrompt(true).setUsing((CobValue) RD_C, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("EXCEPTION-VALUE", $282$).setProp("HINT", $322$).endDeclaration();
		RD_EF_CONFIG = ScrFactory.getGUIEntryField("RD_EF_CONFIG", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $419$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(52.0F).setPrompt(true).setEnabled((CobValue) RD_E_CONFIG).setAfterProc(this, 100, 100).setUsing((CobValue) RD_CONFIG, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("HINT", $421$).setProp("MAX-TEXT", $331$).endDeclaration();
		RD_PB_CONFIG = ScrFactory.getGUIPushButton("RD_PB_CONFIG", TAB_TYPE_RD).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($422$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(53.0F).setTitle($335$).setPrompt(true).setEnabled((CobValue) RD_E_CONFIG).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("EXCEPTION-VALUE", $284$).setProp("HINT", $424$).endDeclaration();
		RD_EF_IP_ADRESS = ScrFactory.getGUIEntryField("RD_EF_IP_ADRESS", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $425$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(30.0F).setPrompt(true).setAfterProc(this, 78, 78).setUsing((CobValue) RD_IP_ADRESS, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("HINT", $426$).endDeclaration();
		RD_EF_DEBUG_PORT$0 = Factory.getMem(5);
		// The edit picture shows up to five digits; the value is kept in RD_DEBUG_PORT, a 5-digit
		// field in SCREEN_VALUE.
		RD_EF_DEBUG_PORT = ScrFactory.getGUIEntryField("RD_EF_DEBUG_PORT", TAB_TYPE_RD,
			Factory.getVarNumEdit(
				RD_EF_DEBUG_PORT$0, 0, 5, false, null, null, null,
				"RD-EF-DEBUG-PORT", false, "Z(5)", false, "$", '$')).setStyle("NUMERIC").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $367$.num().floatValue()).setAtColumn($316$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(5.0F).setPrompt(true).setAfterProc(this, 79, 79).setUsing((CobValue) RD_DEBUG_PORT, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("HINT", $427$).setProp("MAX-TEXT", $17$).endDeclaration();
		RD_EF_JAVA_OPTION = ScrFactory.getGUIEntryField("RD_EF_JAVA_OPTION", TAB_TYPE_RD).setStyle("VSCROLL").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $419$.num().floatValue()).setAtColumn($308$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(14.0F).setPrompt(true).setAfterProc(this, 82, 82).setUsing((CobValue) RD_JAVA_OPTION, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("HINT", $393$).setProp("MAX-TEXT", $342$).endDeclaration();
		SCREEN_1_FR_4 = ScrFactory.getGUIFrame("SCREEN_1_FR_4", TAB_TYPE_RD).setStyle("RIMMED").setLinesInCell(true).setSizesInCell(true).setSize($429$.num().floatValue(), $428$.num().floatValue()).setAtColumn($303$.num().floatValue()).setAtLine($305$.num().floatValue()).setId(82.0F).setTitle($397$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).endDeclaration();
		RD_EF_DEBUG_CODE_PREFIX = ScrFactory.getGUIEntryField("RD_EF_DEBUG_CODE_PREFIX", TAB_TYPE_RD).setStyle("VSCROLL").setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($400$.num().floatValue(), $419$.num().floatValue()).setAtColumn($432$.num().floatValue()).setAtLine($431$.num().floatValue()).setId(32.0F).setPrompt(true).setAfterProc(this, 80, 80).setUsing((CobValue) RD_DEBUG_CODE_PREFIX, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("HINT", $401$).setProp("MAX-TEXT", $342$).endDeclaration();
		RD_PB_DEBUG_CODE_PREFIX = ScrFactory.getGUIPushButton("RD_PB_DEBUG_CODE_PREFIX", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($433$.num().floatValue()).setAtLine($431$.num().floatValue()).setId(41.0F).setTitle($335$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("EXCEPTION-VALUE", $285$).setProp("HINT", $404$).endDeclaration();
		RD_CB_REMOTE_SOURCE = ScrFactory.getGUICheckBox("RD_CB_REMOTE_SOURCE", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $361$.num().floatValue()).setAtColumn($435$.num().floatValue()).setAtLine($434$.num().floatValue()).setId(8.0F).setTitle($437$).setPrompt(true).setUsing((CobValue) RD_REMOTE_SOURCE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).setProp("EXCEPTION-VALUE", $283$).setProp("HINT", $436$).endDeclaration();
		SCREEN_1_LA_8 = ScrFactory.getGUILabel("SCREEN_1_LA_8", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $409$.num().floatValue()).setAtColumn($435$.num().floatValue()).setAtLine($431$.num().floatValue()).setId(31.0F).setTitle($408$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).endDeclaration();
		SCREEN_1_LA_7 = ScrFactory.getGUILabel("SCREEN_1_LA_7", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $355$.num().floatValue()).setAtColumn($400$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(29.0F).setTitle($438$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).endDeclaration();
		SCREEN_1_LA_12 = ScrFactory.getGUILabel("SCREEN_1_LA_12", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $325$.num().floatValue()).setAtColumn($439$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(4.0F).setTitle($440$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).endDeclaration();
		SCREEN_1_LA_14 = ScrFactory.getGUILabel("SCREEN_1_LA_14", TAB_TYPE_RD).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $412$.num().floatValue()).setAtColumn($400$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(28.0F).setTitle($413$).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $14$).endDeclaration();
		TAB_TYPE_TH$0 = Factory.getMem(5);
		TAB_TYPE_TH = ScrFactory.getControl("TAB_TYPE_TH", SCREEN_1, null).setStyle("TEMPORARY").setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).endDeclaration();
		TH_CMB_LAF = ScrFactory.getGUIComboBox("TH_CMB_LAF", TAB_TYPE_TH).setStyle("DROP-LIST").setStyle("NOTIFY-SELCHANGE").setStyle("BOXED").setStyle("UNSORTED").setLinesInCell(true).setSizesInCell(true).setSize($310$.num().floatValue(), $317$.num().floatValue()).setAtColumn($441$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(15.0F).setPrompt(true).setAfterProc(this, 83, 83).setUsing((CobValue) TH_LAF, "NO_TABLE").setEventProc(this, 35, 35, EVENT_STATUS).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $311$).setProp("ITEM-HEIGHT", $303$).endDeclaration();
		TH_CMB_FLATLAF_TYPE = ScrFactory.getGUIComboBox("TH_CMB_FLATLAF_TYPE", TAB_TYPE_TH).setStyle("HEIGHT-IN-CELLS").setStyle("DROP-LIST").setStyle("NOTIFY-SELCHANGE").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setStyle("UNSORTED").setLinesInCell(true).setSizesInCell(true).setSize($313$.num().floatValue(), $309$.num().floatValue()).setAtColumn($442$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(95.0F).setPrompt(true).setVisible((CobValue) TH_V_FLATLAF_TYPE).setAfterProc(this, 134, 134).setUsing((CobValue) TH_FLATLAF_TYPE, "NO_TABLE").setEventProc(this, 34, 34, EVENT_STATUS).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $311$).setProp("ITEM-HEIGHT", $303$).endDeclaration();
		TH_CB_NODISCONNECTERR = ScrFactory.getGUICheckBox("TH_CB_NODISCONNECTERR", TAB_TYPE_TH).setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $361$.num().floatValue()).setAtColumn($443$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(56.0F).setTitle($446$).setPrompt(true).setUsing((CobValue) TH_NODISCONNECTERROR, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $267$).setProp("HINT", $445$).endDeclaration();
		TH_CB_NOUPDATE = ScrFactory.getGUICheckBox("TH_CB_NOUPDATE", TAB_TYPE_TH).setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $406$.num().floatValue()).setAtColumn($447$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(83.0F).setTitle($450$).setPrompt(true).setUsing((CobValue) TH_NOUPDATE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $292$).setProp("HINT", $449$).endDeclaration();
		TH_CB_UC = ScrFactory.getGUICheckBox("TH_CB_UC", TAB_TYPE_TH).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("TRANSPARENT").setSize($303$.num().floatValue(), $305$.num().floatValue()).setAtColumn($451$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(86.0F).setTitle($358$).setPrompt(true).setUsing((CobValue) TH_UC, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $293$).setProp("HINT", $453$).endDeclaration();
		TH_EF_UC = ScrFactory.getGUIEntryField("TH_EF_UC", TAB_TYPE_TH).setStyle("HEIGHT-IN-CELLS").setStyle("WIDTH-IN-CELLS").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $455$.num().floatValue()).setAtColumn($454$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(301.0F).setPrompt(true).setEnabled((CobValue) TH_E_EF_UC).setAfterProc(this, 127, 127).setUsing((CobValue) TH_UC_FILE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $456$).setProp("MAX-TEXT", $331$).endDeclaration();
		TH_PB_UC = ScrFactory.getGUIPushButton("TH_PB_UC", TAB_TYPE_TH).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($332$.num().floatValue()).setAtLine($303$.num().floatValue()).setId(88.0F).setTitle($335$).setPrompt(true).setEnabled((CobValue) TH_E_EF_UC).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $294$).setProp("HINT", $457$).endDeclaration();
		TH_EF_HOSTNAME = ScrFactory.getGUIEntryField("TH_EF_HOSTNAME", TAB_TYPE_TH).setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $458$.num().floatValue()).setAtColumn($441$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(35.0F).setPrompt(true).setAfterProc(this, 85, 85).setUsing((CobValue) TH_HOSTNAME, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $459$).endDeclaration();
		TH_EF_PORT = ScrFactory.getGUIEntryField("TH_EF_PORT", TAB_TYPE_TH).setStyle("NUMERIC").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $309$.num().floatValue()).setAtColumn($460$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(34.0F).setPrompt(true).setAfterProc(this, 84, 84).setUsing((CobValue) TH_PORT, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $461$).endDeclaration();
		TH_EF_TIMEOUT = ScrFactory.getGUIEntryField("TH_EF_TIMEOUT", TAB_TYPE_TH).setStyle("NUMERIC").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $394$.num().floatValue()).setAtColumn($447$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(97.0F).setPrompt(true).setAfterProc(this, 132, 132).setUsing((CobValue) TH_TIMEOUT, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $461$).endDeclaration();
		TH_EF_USER = ScrFactory.getGUIEntryField("TH_EF_USER", TAB_TYPE_TH).setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $458$.num().floatValue()).setAtColumn($454$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(60.0F).setPrompt(true).setAfterProc(this, 110, 110).setUsing((CobValue) TH_USER, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $463$).endDeclaration();
		TH_EF_PASSWORD = ScrFactory.getGUIEntryField("TH_EF_PASSWORD", TAB_TYPE_TH).setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $441$.num().floatValue()).setAtColumn($464$.num().floatValue()).setAtLine($333$.num().floatValue()).setId(62.0F).setPrompt(true).setAfterProc(this, 111, 111).setUsing((CobValue) TH_PASSWORD, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $466$).endDeclaration();
		// The thin-client execution choices use GROUP value $14$, separate from the group on the
		// standalone page, so the two sets of radio buttons do not clear each other.
		TH_RB_PANEL = ScrFactory.getGUIRadioButton("TH_RB_PANEL", TAB_TYPE_TH).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $351$.num().floatValue()).setAtColumn($304$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(20.0F).setTitle($468$).setPrompt(true).setUsing((CobValue) TH_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $286$).setProp("HINT", $467$).setProp("GROUP", $14$).setProp("GROUP-VALUE", $13$).endDeclaration();
		TH_RB_ADMIN = ScrFactory.getGUIRadioButton("TH_RB_ADMIN", TAB_TYPE_TH).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $351$.num().floatValue()).setAtColumn($441$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(37.0F).setTitle($470$).setPrompt(true).setUsing((CobValue) TH_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $286$).setProp("HINT", $469$).setProp("GROUP", $14$).setProp("GROUP-VALUE", $14$).endDeclaration();
		TH_RB_INFO = ScrFactory.getGUIRadioButton("TH_RB_INFO", TAB_TYPE_TH).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $471$.num().floatValue()).setAtColumn($443$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(84.0F).setTitle($474$).setPrompt(true).setUsing((CobValue) TH_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $286$).setProp("HINT", $473$).setProp("GROUP", $14$).setProp("GROUP-VALUE", $16$).endDeclaration();
		TH_RB_V = ScrFactory.getGUIRadioButton("TH_RB_V", TAB_TYPE_TH).setStyle("TRANSPARENT").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $355$.num().floatValue()).setAtColumn($447$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(85.0F).setTitle($376$).setPrompt(true).setUsing((CobValue) TH_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $286$).setProp("HINT", $476$).setProp("GROUP", $14$).setProp("GROUP-VALUE", $17$).endDeclaration();
		TH_RB_EXECUTE = ScrFactory.getGUIRadioButton("TH_RB_EXECUTE", TAB_TYPE_TH).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $458$.num().floatValue()).setAtColumn($451$.num().floatValue()).setAtLine($343$.num().floatValue()).setId(44.0F).setTitle($478$).setPrompt(true).setUsing((CobValue) TH_EXECUTION_TYPE, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $286$).setProp("HINT", $477$).setProp("GROUP", $14$).setProp("GROUP-VALUE", $15$).endDeclaration();
		// The frame and every control in EXECUTE_PROGRAM_OPTION are shown or hidden by the same
		// field, V_THIN_PROGRAM.
		THIN_EXECUTE_PROGRAM_OPTION = ScrFactory.getGUIFrame("THIN_EXECUTE_PROGRAM_OPTION", TAB_TYPE_TH).setStyle("RIMMED").setLinesInCell(true).setSizesInCell(true).setSize($480$.num().floatValue(), $479$.num().floatValue()).setAtColumn($303$.num().floatValue()).setAtLine($310$.num().floatValue()).setId(40.0F).setTitle($481$).setPrompt(true).setVisible((CobValue) V_THIN_PROGRAM).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).endDeclaration();
		EXECUTE_PROGRAM_OPTION$0 = Factory.getMem(5);
		EXECUTE_PROGRAM_OPTION = ScrFactory.getControl("EXECUTE_PROGRAM_OPTION", TAB_TYPE_TH, null).setStyle("TEMPORARY").setAtColumn($483$.num().floatValue()).setAtLine($482$.num().floatValue()).setPrompt(true).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).endDeclaration();
		TH_CB_C = ScrFactory.getGUICheckBox("TH_CB_C", EXECUTE_PROGRAM_OPTION).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $367$.num().floatValue()).setAtColumn($405$.num().floatValue()).setAtLine($484$.num().floatValue()).setId(17.0F).setTitle($323$).setPrompt(true).setVisible((CobValue) V_THIN_PROGRAM).setUsing((CobValue) TH_C, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $287$).setProp("HINT", $322$).endDeclaration();
		TH_EF_CONFIG = ScrFactory.getGUIEntryField("TH_EF_CONFIG", EXECUTE_PROGRAM_OPTION).setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $485$.num().floatValue()).setAtColumn($432$.num().floatValue()).setAtLine($484$.num().floatValue()).setId(24.0F).setPrompt(true).setEnabled((CobValue) TH_E_CONFIG).setVisible((CobValue) V_THIN_PROGRAM).setAfterProc(this, 86, 86).setUsing((CobValue) TH_CONFIG, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $330$).setProp("MAX-TEXT", $331$).endDeclaration();
		TH_CB_LC = ScrFactory.getGUICheckBox("TH_CB_LC", EXECUTE_PROGRAM_OPTION).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $305$.num().floatValue()).setAtColumn($486$.num().floatValue()).setAtLine($484$.num().floatValue()).setId(25.0F).setTitle($488$).setPrompt(true).setVisible((CobValue) V_THIN_PROGRAM).setUsing((CobValue) TH_LC, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $288$).setProp("HINT", $487$).endDeclaration();
		TH_EF_LCONFIG = ScrFactory.getGUIEntryField("TH_EF_LCONFIG", EXECUTE_PROGRAM_OPTION).setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $455$.num().floatValue()).setAtColumn($489$.num().floatValue()).setAtLine($484$.num().floatValue()).setId(19.0F).setPrompt(true).setEnabled((CobValue) TH_E_LCONFIG).setVisible((CobValue) V_THIN_PROGRAM).setAfterProc(this, 87, 87).setUsing((CobValue) TH_LOCAL_CONFIG, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $490$).setProp("MAX-TEXT", $331$).endDeclaration();
		TH_PB_LCONFIG = ScrFactory.getGUIPushButton("TH_PB_LCONFIG", EXECUTE_PROGRAM_OPTION).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $333$.num().floatValue()).setAtColumn($491$.num().floatValue()).setAtLine($484$.num().floatValue()).setId(39.0F).setTitle($335$).setPrompt(true).setVisible((CobValue) V_THIN_PROGRAM).setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $294$).setProp("HINT", $492$).endDeclaration();
		TH_CB_DEBUG = ScrFactory.getGUICheckBox("TH_CB_DEBUG", EXECUTE_PROGRAM_OPTION).setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $367$.num().floatValue()).setAtColumn($405$.num().floatValue()).setAtLine($493$.num().floatValue()).setId(26.0F).setTitle($338$).setPrompt(true).setVisible((CobValue) V_THIN_PROGRAM).setUsing((CobValue) TH_DEBUG, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("EXCEPTION-VALUE", $289$).setProp("HINT", $337$).endDeclaration();
		TH_EF_DEBUGPORT$0 = Factory.getMem(5);
		// Same five-digit edited picture as the remote debug port; its enable flag is
		// TH_E_DEBUG_CODE_PREFIX, not a port-specific flag.
		TH_EF_DEBUGPORT = ScrFactory.getGUIEntryField("TH_EF_DEBUGPORT", EXECUTE_PROGRAM_OPTION,
			Factory.getVarNumEdit(
				TH_EF_DEBUGPORT$0, 0, 5, false, null, null, null,
				"TH-EF-DEBUGPORT", false, "Z(5)", false, "$", '$')).setStyle("NUMERIC").setStyle("RIGHT").setStyle("BOXED").setLinesInCell(true).setSizesInCell(true).setSize($303$.num().floatValue(), $305$.num().floatValue()).setAtColumn($494$.num().floatValue()).setAtLine($493$.num().floatValue()).setId(18.0F).setPrompt(true).setEnabled((CobValue) TH_E_DEBUG_CODE_PREFIX).setVisible((CobValue) V_THIN_PROGRAM).setAfterProc(this, 98, 98).setUsing((CobValue) TH_DEBUGPORT, "NO_TABLE").setProp("TAB-GROUP", TAB_TYPE).setProp("TAB-GROUP-VALUE", $15$).setProp("HINT", $427$).setProp("MAX-TEXT", $17$).endDeclaration();
		// Runs after every screen control is declared and before RETURN-CODE and
		// TRANSACTION-STATUS are set up.
		init$500();
		RETURN_CODE$0 = Factory.getMem(8);
		// An 8-byte signed binary field with 18 digits; it is made after init$500.
		RETURN_CODE = Factory.getVarBinary(
			RETURN_CODE$0, 0, 8, false, $11$, null, null,
			"RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS$0 = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
			TRANSACTION_STATUS$0, 0, 2, false, null, null, null,
			"TRANSACTION-STATUS", false, false);
	}
	/**
	 * Keeps args on this instance and in the shared Factory; always returns null, so there are no
	 * call arguments on the first call.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory p = Factory.get();
		gArgs = args;
		// The runtime reads the arguments from the shared Factory, not from this instance.
		p.gArgs = args;
		return null;

	}
	public static void _preload() {
		Factory.preload();
	}
	public static void main(String args[]) {
		Object[] argv = args;
		// The GUI factory is obtained before the program object is built, because the constructor
		// declares screen controls through ScrFactory.
		ScreenUtility.getGuiFactory();
		VelteraCall program = new ISL();
		int exitCode = 0;
		// This stores the command-line arguments where the runtime can reach them; its null return
		// is what the first call receives as callArgs.
		Object[] callArgs = ((ISL) program)._setCommandLineArgs(args);
		// This logger may be null; every use below checks for that first.
		com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory
					.get(2);
		boolean firstTime = true;
		// The loop repeats only through the NewRunUnitException branch; every other outcome
		// reaches the break with exitCode set.
		while (true) {
			try {
				if (firstTime) {
					// Runs only before the first program, before anything is preloaded or pushed.
					Version.checkVersion((VelteraClass) program);
				}
				_preload();
				// The program is pushed on the active-call stack before it runs, so a new run unit
				// must pop it before starting its replacement.
				program = Factory.activeCallsPush(program, argv);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'ISL' {");
				}
				// The call's result is read as a COBOL variable and its integer value becomes the
				// process exit code; a result that is not a CobolVar ends in the Throwable branch
				// below with exit code 255.
				exitCode = ((CobolVar) program.call(callArgs)).toint();
			} catch (NewRunUnitException newrue) {
				// a new run unit replaces the current program and runs it from the start
				Factory.activeCallsPop();
				// The next loop pass runs the new program with its own arguments, and from then on
				// argv and callArgs are the same array, whereas the first pass ran with the null
				// callArgs from _setCommandLineArgs.
				program = newrue.call;
				callArgs = argv = newrue.argv;
				// Clearing firstTime skips the version check for every later run unit; only the
				// first program is checked.
				firstTime = false;
				// The finally block has already logged the exit line before this jump, so each run
				// unit logs its own enter and exit pair.
				continue;
			} catch (com.veltera.rts.StopRunException st) {
				// STOP RUN is a normal way to end, not an error, so its exit code is used as is
				// and no error box is shown.
				exitCode = st.getExitCode();
			} catch (Throwable t) {
				// The stack trace goes to whichever log is current, which may differ from the
				// logger fetched at start; if there is no current log, only the error box reports
				// the failure.
				com.veltera.logger.Logger l = com.veltera.logger.LoggerFactory
						.getCurrLog();
				if (l != null) {
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					t.printStackTrace(pw);
					l.info(sw.toString());
				}
				ErrorBox.show(t);
				// Any other failure ends the process with 255, whatever the program had set
				// earlier.
				exitCode = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'ISL' }");
				}
			}
			break;
		}
		// The runtime's stop-run shutdown runs before the JVM exits with the same code, so both
		// see one exit status.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}
	/**
	 * A fixed number returned as is; it is not worked out from anything at run time.
	 */
	@Override
	public int velteraVersion() {
		return 1173;
	}
	/**
	 * A fixed number returned as is, separate from velteraVersion.
	 */
	@Override
	public int velteraRequired() {
		return 1166;
	}

	/**
	 * Currently empty; myFinalize calls it at most once per instance.
	 */
	private void programFinalize() {
	}

	/**
	 * Deliberately empty; finalization work goes through myFinalize, which runs only once.
	 */
	@Override
	public void finalize() {
	}
	@Override
	public void myFinalize() {
		// The flag makes finalization run at most once, however often myFinalize is called.
		if (atProgramEnd) {
			atProgramEnd = false;
			programFinalize();
		}
	}
}
