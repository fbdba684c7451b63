/*
 * Reads entries from the current Swing look-and-feel defaults and hands them back to the caller
 * through linked parameters and a numeric result. A call links up to three caller arguments: an
 * operation code, a key or result text, and a font record. perform then walks numbered paragraphs:
 * MAIN picks the work, GET_FONT, GET_COLOR or GET_CLASS_NAME fills the outputs and sets RC, and
 * EXIT_PROGRAM ends the call by throwing GobackException carrying RC. The defaults table and
 * screen DPI are fetched once FONT_HANDLING has run and are kept in fields for later calls. main
 * runs the class standalone.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class GETFROMLAF implements VelteraCall, VelteraClass {
	String[] gArgs;
public static final String $comp_flags$[] = new String[] {
				"GETFROMLAF",
				"-m1",
				"-oe",
				"-sysc",
				"-b",
				"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
				"-jc",
				"-cghv",
				"-xms",
				"-g",
				"-cp",
				"-jj",
				"-xmsn"
			};
private static byte[] $classUID$ =
	{118,116,115,116,115,113,115,114,115,112,115,
113,115,121,115,113,114,124,115,121,115,121,115,
121,115,121,115,113,115,114,115,115,115,113,114,
124,115,113,115,121,115,119,115,112,115,112,115,
113,115,112,115,113};
/**
 * Guards finalize so programFinalize runs at most once per instance.
 */
private boolean atProgramEnd = true;
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Working storage of 37 bytes; DPI, the colour parts, FH and RC are views at fixed offsets
	 * inside it, so their offsets and lengths must not overlap.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(37);
	private UIDefaults OBJ_DEFAULTS;
	private Font OBJ_FONT;
	private Color OBJ_COLOR;
	private NumericVar DPI;
	private NumericVar W_COLOR;
	private NumericVar W_RED;
	private NumericVar W_GREEN;
	private NumericVar W_BLUE;
	private NumericVar FH;
	private NumericVar RC;
	public Memory OP_CODE$0;
	public NumericVar OP_CODE;
	public Memory LAF_ITEM$0;
	public PicX LAF_ITEM;
	public Memory WFONT_DATA$0;
	public PicX WFONT_DATA;
	public PicX WFONT_FACE_DATA;
	public NumericVar WFONT_DEVICE;
	public PicX WFONT_NAME;
	public NumericVar WFONT_CHAR_SET;
	public NumericVar WFONT_SIZE;
	public NumericVar WFONT_BOLD_STATE;
	public NumericVar WFONT_ITALIC_STATE;
	public NumericVar WFONT_UNDERLINE_STATE;
	public NumericVar WFONT_STRIKEOUT_STATE;
	public NumericVar WFONT_PITCH_STATE;
	public NumericVar WFONT_FAMILY;
	public PicX WFONT_CHOOSE_DATA;
	public NumericVar WFONT_CHOOSE_FLAGS;
	public NumericVar WFONT_CHOOSE_MIN_SIZE;
	public NumericVar WFONT_CHOOSE_MAX_SIZE;
	public NumericVar WFONT_CHOOSE_RED;
	public NumericVar WFONT_CHOOSE_GREEN;
	public NumericVar WFONT_CHOOSE_BLUE;
	public NumericVar WFONT_CHOOSE_COLOR_NUM;
	public NumericVar WFONT_ANGLE;
	public NumericVar WFONT_SCALE_X;
	public NumericVar WFONT_SCALE_Y;
	public GETFROMLAF() {
		DPI = Factory.getVarDisplayAcu(wsMem,3,3,false,null,null,null,"DPI",false,3,0,false,false,false);
		W_COLOR = Factory.getVarDisplayAcu(wsMem,6,9,false,null,null,null,"W-COLOR",false,9,0,true,false,false);
		W_RED = Factory.getVarDisplayAcu(wsMem,15,3,false,null,null,null,"W-RED",false,3,0,false,false,false);
		W_GREEN = Factory.getVarDisplayAcu(wsMem,18,3,false,null,null,null,"W-GREEN",false,3,0,false,false,false);
		W_BLUE = Factory.getVarDisplayAcu(wsMem,21,3,false,null,null,null,"W-BLUE",false,3,0,false,false,false);
		FH = Factory.getVarDisplayAcu(wsMem,24,1,false,null,null,null,"FH",false,1,0,false,false,false);
		RC = Factory.getVarDisplayAcu(wsMem,25,9,false,null,null,null,"RC",false,9,0,true,false,false);
		OP_CODE$0 = null;
		// Parameter items start with no memory (null) and get storage only when call links them to
		// the caller's arguments; before that link they hold no caller data.
		OP_CODE = Factory.getVarDisplayAcu(OP_CODE$0,0,1,false,null,null,null,"OP-CODE",false,1,0,false,false,false);
		LAF_ITEM$0 = null;
		LAF_ITEM = Factory.getVarXAnyLength(LAF_ITEM$0,0,0,false,null,null,null,"LAF-ITEM",false,false);
		WFONT_DATA$0 = null;
		// The 62-byte font record is split into face data (bytes 0–44), choose data (45–51), a
		// two-byte angle and two four-byte scale floats, each placed at an absolute offset.
		WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA$0,0,62,false,null,null,null,"WFONT-DATA",false,false);
		WFONT_FACE_DATA = Factory.getVarAlphanum(WFONT_DATA,0,45,false,null,null,null,"WFONT-FACE-DATA",false,false);
		WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA,0,4,false,null,null,null,"WFONT-DEVICE",false,10,0,false,false,false);
		WFONT_NAME = Factory.getVarAlphanum(WFONT_FACE_DATA,4,33,false,null,null,null,"WFONT-NAME",false,false);
		WFONT_CHAR_SET = Factory.getVarCompX(WFONT_FACE_DATA,37,1,false,null,null,null,"WFONT-CHAR-SET",false,2,0,false,false,false);
		WFONT_SIZE = Factory.getVarCompX(WFONT_FACE_DATA,38,1,false,null,null,null,"WFONT-SIZE",false,2,0,false,false,false);
		WFONT_BOLD_STATE = Factory.getVarCompX(WFONT_FACE_DATA,39,1,false,null,null,null,"WFONT-BOLD-STATE",false,2,0,false,false,false);
		WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA,40,1,false,null,null,null,"WFONT-ITALIC-STATE",false,2,0,false,false,false);
		WFONT_UNDERLINE_STATE = Factory.getVarCompX(WFONT_FACE_DATA,41,1,false,null,null,null,"WFONT-UNDERLINE-STATE",false,2,0,false,false,false);
		WFONT_STRIKEOUT_STATE = Factory.getVarCompX(WFONT_FACE_DATA,42,1,false,null,null,null,"WFONT-STRIKEOUT-STATE",false,2,0,false,false,false);
		WFONT_PITCH_STATE = Factory.getVarCompX(WFONT_FACE_DATA,43,1,false,null,null,null,"WFONT-PITCH-STATE",false,2,0,false,false,false);
		WFONT_FAMILY = Factory.getVarCompX(WFONT_FACE_DATA,44,1,false,null,null,null,"WFONT-FAMILY",false,2,0,false,false,false);
		WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA,45,7,false,null,null,null,"WFONT-CHOOSE-DATA",false,false);
		WFONT_CHOOSE_FLAGS = Factory.getVarCompX(WFONT_CHOOSE_DATA,45,1,false,null,null,null,"WFONT-CHOOSE-FLAGS",false,2,0,false,false,false);
		WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA,46,1,false,null,null,null,"WFONT-CHOOSE-MIN-SIZE",false,2,0,false,false,false);
		WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA,47,1,false,null,null,null,"WFONT-CHOOSE-MAX-SIZE",false,2,0,false,false,false);
		WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA,48,1,false,null,null,null,"WFONT-CHOOSE-RED",false,2,0,false,false,false);
		WFONT_CHOOSE_GREEN = Factory.getVarCompX(WFONT_CHOOSE_DATA,49,1,false,null,null,null,"WFONT-CHOOSE-GREEN",false,2,0,false,false,false);
		WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA,50,1,false,null,null,null,"WFONT-CHOOSE-BLUE",false,2,0,false,false,false);
		WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA,51,1,false,null,null,null,"WFONT-CHOOSE-COLOR-NUM",false,2,0,false,false,false);
		WFONT_ANGLE = Factory.getVarCompX(WFONT_DATA,52,2,false,null,null,null,"WFONT-ANGLE",false,4,0,false,false,false);
		WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA,54,4,false,null,null,null,"WFONT-SCALE-X",false,13,0,true,false,false);
		WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA,58,4,false,null,null,null,"WFONT-SCALE-Y",false,13,0,true,false,false);
		ScrFactory.getGUIEnviroment().setProgName("GETFROMLAF");
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		// RETURN_CODE is returned by call only when the goback exception carries no value.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	/**
	 * Stores the arguments both on the instance and in the shared factory data; the null result is
	 * what main passes as the call parameters.
	 */
	public Object[] _setCommandLineArgs(String[] gArgs) {
		FactoryData data = Factory.get();
		this.gArgs = gArgs;
		data.gArgs = gArgs;
		return null;
	}
	public static void _preload() {
		Factory.preload();
	}
	/**
	 * Entry point for standalone use: it runs the program, maps every way out to an exit code and
	 * then stops the run unit.
	 */
	public static void main(String args[]) {
		Object[] argv = args;
		int rc = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall call = new GETFROMLAF();
		Object[] params = ((GETFROMLAF)call)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean firstRun = true;
		// Loops only so that a NewRunUnitException can replace the program and its arguments and
		// start again; every other outcome breaks out.
		while(true) {
			try {
				if(firstRun) {
					// The version check runs only on the first pass, not for programs started by a
					// new run unit.
					Version.checkVersion((VelteraClass)call);
					firstRun = false;
				}
				_preload();
				call = Factory.activeCallsPush(call,argv);
				if(logger != null) logger.info("ENTER PROGRAM 'GETFROMLAF' {");
				rc = ((CobolVar)call.call(params)).toint();
				break;
			}
			catch(NewRunUnitException e) {
				Factory.activeCallsPop();
				call = e.call;
				argv = e.argv;
				params = e.argv;
				continue;
			}
			catch(StopRunException e) {
				rc = e.getExitCode();
				break;
			}
			catch(Throwable e) {
				Logger currLog = LoggerFactory.getCurrLog();
				if(currLog != null) {
					StringWriter writer = new StringWriter();
					e.printStackTrace(new PrintWriter(writer));
					currLog.info(writer.toString());
				}
				ErrorBox.show(e);
				rc = 255;
				break;
			}
			finally {
				// Runs on every pass, including one that a new run unit restarts, so each ENTER
				// line gets a matching EXIT line.
				if(logger != null) logger.info("EXIT PROGRAM 'GETFROMLAF' }");
			}
		}
		Factory.stopRun(rc);
		System.exit(rc);
	}
	public int velteraVersion() {
		return(1145);
	}
	public int velteraRequired() {
		return(1142);
	}
	private void programFinalize() {
	}
	/**
	 * Only the first call has any effect, because the flag is cleared after programFinalize runs.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	/**
	 * Touches the memory of each top-level item, including the linked parameters.
	 */
	public void syncMemory() {
		DPI.getMemory();
		W_COLOR.getMemory();
		W_RED.getMemory();
		W_GREEN.getMemory();
		W_BLUE.getMemory();
		FH.getMemory();
		RC.getMemory();
		OP_CODE.getMemory();
		LAF_ITEM.getMemory();
		WFONT_DATA.getMemory();
	}
	/**
	 * The switch falls through on purpose: three or more arguments link all three items, two link
	 * LAF_ITEM and OP_CODE, one links only OP_CODE, and none links nothing.
	 */
	public Object call(Object[] argv) {
		Version.checkVersion(this);
		switch (argv == null ? 0 : argv.length){
			case 0:
				break;
			default: WFONT_DATA.link((CobolVar)argv[2]);
			case 2: LAF_ITEM.link((CobolVar)argv[1]);
			case 1: OP_CODE.link((CobolVar)argv[0]);
				break;

		}
		try {
			// Starting at paragraph 1 with stop 6 lets MAIN fall into EXIT_PROGRAM, whose
			// GobackException brings RC back here as the result.
			perform(1,6);
		} catch(GobackException e) {
			if(e.getReturnValue() != null) {
				CobolVar ret = e.getReturnValue();
				return ret;
			}
		}
		return RETURN_CODE;
	}
	/**
	 * Emulates paragraph flow: each case falls into the next, a positive value returned by a
	 * paragraph jumps to that paragraph, a GotoException jumps to its parNum, and the loop stops
	 * when the paragraph numbered stopAt has run.
	 */
	public void perform(int paragraph,int stopAt) {
		boolean running = true;
		while(running) try {
			switch(paragraph) {
				case 1:
				// MAIN returns 2 when fetching the defaults fails, which jumps straight to
				// EXIT_PROGRAM; a 0 falls through into it.
				if ((paragraph = MAIN()) > 0) {
					continue;
				}
				if(stopAt == 1) {
					running = false;
					continue;
				}
				case 2:
				paragraph = EXIT_PROGRAM();
				if(stopAt == 2) {
					running = false;
					continue;
				}
				case 3:
				if ((paragraph = GET_FONT()) > 0) {
					continue;
				}
				if(stopAt == 3) {
					running = false;
					continue;
				}
				case 4:
				if ((paragraph = GET_COLOR()) > 0) {
					continue;
				}
				if(stopAt == 4) {
					running = false;
					continue;
				}
				case 5:
				if ((paragraph = GET_CLASS_NAME()) > 0) {
					continue;
				}
				if(stopAt == 5) {
					running = false;
					continue;
				}
				case 6:
				paragraph = FONT_HANDLING();
				if(stopAt == 6) {
					running = false;
					continue;
				}
			}
			// Reached only when a paragraph returns 0 without matching stopAt in a case, which
			// ends the loop.
			running = false;
		} catch(GotoException e) {
			paragraph = e.parNum;
		} catch(ExitSectionException e) {
			running = false;
		}
	}
	/**
	 * Operation 3 needs no defaults and is handled first: GET_CLASS_NAME returns 2, the nested
	 * perform continues at EXIT_PROGRAM, and the call ends there with RC 1 or 0.
	 */
	private final int MAIN() throws GotoException {		if(OP_CODE.tolong() == THREE.theValue.lnUnscValue) {
			perform(5,5);
		}
		if(OBJ_DEFAULTS == null) {
			// Runs before the defaults and toolkit are read here, so a font.handling value of 2
			// has already set the anti-aliasing property.
			FONT_HANDLING();
			try {
				OBJ_DEFAULTS = UIManager.getLookAndFeelDefaults();
				DPI.set(Toolkit.getDefaultToolkit().getScreenResolution());
			} catch (Exception e) {
				EXCEPTION_OBJECT=e;
				RC.setZero();
				return 2;
			}
		}
		switch(OP_CODE.toint()) {
		case 1:
			perform(3,3);
			break;
		case 2:
			perform(4,4);
			break;
		// Any other operation code changes nothing, and RC keeps whatever value it had before.
		default:
			break;
		}
		return 0;
	}

	/**
	 * Always throws, so this paragraph never returns; the exception carries RC as the call's
	 * result.
	 */
	private final int EXIT_PROGRAM() throws GotoException {
		throw new GobackException(RC);
	}

	/**
	 * Returns 2 on both success and failure, so the enclosing perform moves on to EXIT_PROGRAM.
	 */
	private final int GET_FONT() throws GotoException {
		try {
		    // A missing key gives null and fails at getName, while a non-Font value fails the
		    // cast; either failure sets RC to 0.
		    OBJ_FONT = (Font)OBJ_DEFAULTS.get(LAF_ITEM.toString().trim());
		    // Every font field is reset first, so settings left from an earlier call never leak
		    // through, and bold and italic stay at their reset value unless they are set below.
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
		    WFONT_NAME.set(OBJ_FONT.getName());
		    WFONT_SIZE.set(OBJ_FONT.getSize());
		    // Converts the pixel size to points as size × 72 / DPI; for example, a 12-pixel font
		    // at 96 DPI gives 12 × 72 / 96 = 9.
		    WFONT_SIZE.set(WFONT_SIZE.num().multiply(POINTS_PER_INCH.theValue).divide(true,DPI.theValue),true,false);
		    if(OBJ_FONT.isBold()) {
		    	WFONT_BOLD_STATE.set(1L);
		    }
		    if(OBJ_FONT.isItalic()) {
		    	WFONT_ITALIC_STATE.set(1L);
		    }
		    OBJ_FONT = null;
		    RC.set(1L);
		} catch (Exception e) {
			EXCEPTION_OBJECT=e;
			RC.setZero();
		}
		return 2;
	}

	/**
	 * Unlike the font and class-name paths, success here puts a value of zero or less in RC and
	 * failure sets RC to 1.
	 */
	private final int GET_COLOR() throws GotoException {
		try {
		    OBJ_COLOR = (Color)OBJ_DEFAULTS.get(LAF_ITEM.toString().trim());
		    W_RED.set(OBJ_COLOR.getRed());
		    W_GREEN.set(OBJ_COLOR.getGreen());
		    W_BLUE.set(OBJ_COLOR.getBlue());
		    // Packs the colour into one number and negates it; for example, red 255, green 128 and
		    // blue 0 give −(255×65536 + 128×256 + 0) = −16744448, and black gives 0.
		    W_COLOR.set
		    ((W_RED.theValue.lnUnscValue * NUM_65536.theValue.lnUnscValue +
		      W_GREEN.theValue.lnUnscValue * NUM_256.theValue.lnUnscValue +
		      W_BLUE.theValue.lnUnscValue) *
		     NUM_MINUS_ONE.theValue.lnUnscValue,0,false,false);
		    OBJ_COLOR = null;
		    // The negated colour becomes the call's result through RC.
		    W_COLOR.moveTo(RC);

		} catch (Exception e) {
			EXCEPTION_OBJECT=e;
			RC.set(1L);
		}
		return 2;
	}

	private final int GET_CLASS_NAME() throws GotoException {
		try {
		    // Writes the class name into the linked key item, which is how the caller receives it.
		    LAF_ITEM.set(UIManager.getLookAndFeel().getClass().getName());
		    RC.set(1L);
		} catch (Exception e) {
			EXCEPTION_OBJECT=e;
			RC.setZero();
		}
		return 2;
	}

	/**
	 * Reads the font.handling setting into the one-digit FH and turns off system anti-aliased font
	 * settings when the value is 2.
	 */
	private final int FONT_HANDLING() throws GotoException {
		try {
			FH.set(Factory.acceptFromEnv(FONT_HANDLING_KEY.toString(),true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT=e;
			return 0;
		}
			      if(FH.tolong() == TWO.theValue.lnUnscValue) {
			        System.setProperty("awt.useSystemAAFontSettings", "off");
			        
		}
		return 0;
	}
		final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
	/**
	 * Literal operands for the comparisons and arithmetic above; 72 is the number of points in one
	 * inch.
	 */
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar THREE = Factory.getNumLiteral(3L,1,0,false);
	static final NumericVar NUM_256 = Factory.getNumLiteral(256L,3,0,false);
	static final NumericVar NUM_MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final NumericVar NUM_65536 = Factory.getNumLiteral(65536L,5,0,false);
	static final NumericVar POINTS_PER_INCH = Factory.getNumLiteral(72L,2,0,false);
	static final PicX FONT_HANDLING_KEY = Factory.getStrLiteral("font.handling");
}
