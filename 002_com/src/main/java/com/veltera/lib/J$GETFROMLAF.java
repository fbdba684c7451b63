/*
 * Fetches a value named by the caller's second argument and stores it in the caller's third
 * argument, choosing the request by the op code in the first argument. main runs the class as a
 * stand-alone program, while call binds up to three caller items and hands control to perform,
 * which runs MAIN and then EXIT_PROGRAM in that order. MAIN asks the client side through
 * Factory.clientCall for the data, and for op code 1 turns the returned 62-byte font description
 * into either a font handle via W$FONT or a raw byte copy, depending on the receiving item's size.
 * Every path that reaches EXIT_PROGRAM leaves RC at 0 for success or -1 for failure, and that
 * value goes back to the caller.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * One instance holds all working storage, so values left by one call stay in the fields until the
 * next call overwrites them.
 */
public class J$GETFROMLAF
implements VelteraCall, VelteraClass {
	String[] gArgs;
	public static final String[] $comp_flags$ = {"J$GETFROMLAF","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj"};
	private static byte[] $classUID$ = { 118, 118, 118, 116, 115, 121, 115, 116, 118, 118, 115, 114, 115, 114, 118, 114, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] OP_CODE_MEM;
	private NumericVar OP_CODE;
	private byte[] LAF_ITEM_MEM;
	private PicX LAF_ITEM;
	private byte[] HFONT_MEM;
	private NumericVar HFONT;
	private byte[] WFONT_STATUS_MEM;
	private NumericVar WFONT_STATUS;
	private byte[] NUM_PARA_MEM;
	private NumericVar NUM_PARA;
	private byte[] RC_MEM;
	private NumericVar RC;
	/**
	 * Filled only for op code 1 when the receiving item is exactly as long as WFONT_DATA; it holds
	 * a byte-for-byte copy of that buffer.
	 */
	private byte[] WFONT_DATA_BYTES;
	private byte[] I_MEM;
	private NumericVar I;
	private byte[] WFONT_DATA_MEM;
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
	/**
	 * Caller items bound by call, in the order op code, item, receiving value; they stay as the
	 * previous call left them when fewer arguments are passed.
	 */
	public CobolVar LK_OP_CODE;
	public CobolVar LK_LAF_ITEM;
	public CobolVar LK_ITEM_VAL;
	final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);
	static final NumericVar ZERO_LIT = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE_LIT = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar NUM_101_LIT = Factory.getNumLiteral(101L, 3, 0, false);
	static final NumericVar THREE_LIT = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar MINUS_ONE_LIT = Factory.getNumLiteral(-1L, 1, 0, false);
	/**
	 * Builds each variable over its own memory block; the WFONT_ subfields are views declared over
	 * their parent item, so writing any of them changes the bytes of WFONT_DATA that are sent to
	 * the client and to W$FONT.
	 */
	public J$GETFROMLAF() {
		this.OP_CODE_MEM = Factory.getMem(1);
		this.OP_CODE = Factory.getVarDisplayAcu(this.OP_CODE_MEM, 0, 1, false, null, null, null, "OP-CODE", false, 1, 0, false, false, false);
		this.LAF_ITEM_MEM = Factory.getMem(0);
		// Allocated with zero bytes and declared any-length, so it takes whatever length the
		// caller's item has when MAIN copies LK_LAF_ITEM into it.
		this.LAF_ITEM = Factory.getVarXAnyLength(this.LAF_ITEM_MEM, 0, 0, false, null, null, null, "LAF-ITEM", false, false);
		this.HFONT_MEM = Factory.getMem(4);
		this.HFONT = Factory.getVarObject(this.HFONT_MEM, 0, 4, false, null, null, null, "HFONT", false, 10, 0, false, false, false);
		this.WFONT_STATUS_MEM = Factory.getMem(1);
		this.WFONT_STATUS = Factory.getVarDisplayAcu(this.WFONT_STATUS_MEM, 0, 1, false, null, null, null, "WFONT-STATUS", false, 1, 0, true, false, false);
		this.NUM_PARA_MEM = Factory.getMem(3);
		this.NUM_PARA = Factory.getVarDisplayAcu(this.NUM_PARA_MEM, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
		this.RC_MEM = Factory.getMem(9);
		this.RC = Factory.getVarDisplayAcu(this.RC_MEM, 0, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);
		this.I_MEM = Factory.getMem(4);
		this.I = Factory.getVarInt(this.I_MEM, 0, 4, false, null, null, null, "I", false, 10, 0, true, false, false);
		// The 62-byte font buffer: device handle in bytes 0-3, a 33-byte name at 4, one-byte
		// attributes at 37-44, choose data from 45, a two-byte angle at 52 and two 4-byte floats
		// at 54 and 58.
		this.WFONT_DATA_MEM = Factory.getMem(62);
		this.WFONT_DATA = Factory.getVarAlphanum(this.WFONT_DATA_MEM, 0, 62, false, null, null, null, "WFONT-DATA", false, false);
		this.WFONT_FACE_DATA = Factory.getVarAlphanum(this.WFONT_DATA, 0, 45, false, null, null, null, "WFONT-FACE-DATA", false, false);
		this.WFONT_DEVICE = Factory.getVarObject(this.WFONT_FACE_DATA, 0, 4, false, this.ZERO_FIG, null, null, "WFONT-DEVICE", false, 10, 0, false, false, false);
		this.WFONT_NAME = Factory.getVarAlphanum(this.WFONT_FACE_DATA, 4, 33, false, null, null, null, "WFONT-NAME", false, false);
		this.WFONT_CHAR_SET = Factory.getVarCompX(this.WFONT_FACE_DATA, 37, 1, false, null, null, null, "WFONT-CHAR-SET", false, 2, 0, false, false, false);
		this.WFONT_SIZE = Factory.getVarCompX(this.WFONT_FACE_DATA, 38, 1, false, null, null, null, "WFONT-SIZE", false, 2, 0, false, false, false);
		this.WFONT_BOLD_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA, 39, 1, false, null, null, null, "WFONT-BOLD-STATE", false, 2, 0, false, false, false);
		this.WFONT_ITALIC_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA, 40, 1, false, null, null, null, "WFONT-ITALIC-STATE", false, 2, 0, false, false, false);
		this.WFONT_UNDERLINE_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA, 41, 1, false, null, null, null, "WFONT-UNDERLINE-STATE", false, 2, 0, false, false, false);
		this.WFONT_STRIKEOUT_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA, 42, 1, false, null, null, null, "WFONT-STRIKEOUT-STATE", false, 2, 0, false, false, false);
		this.WFONT_PITCH_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA, 43, 1, false, null, null, null, "WFONT-PITCH-STATE", false, 2, 0, false, false, false);
		this.WFONT_FAMILY = Factory.getVarCompX(this.WFONT_FACE_DATA, 44, 1, false, null, null, null, "WFONT-FAMILY", false, 2, 0, false, false, false);
		this.WFONT_CHOOSE_DATA = Factory.getVarAlphanum(this.WFONT_DATA, 45, 7, false, null, null, null, "WFONT-CHOOSE-DATA", false, false);
		this.WFONT_CHOOSE_FLAGS = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 45, 1, false, null, null, null, "WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);
		this.WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 46, 1, false, null, null, null, "WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false, false, false);
		this.WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 47, 1, false, null, null, null, "WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false, false, false);
		this.WFONT_CHOOSE_RED = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 48, 1, false, null, null, null, "WFONT-CHOOSE-RED", false, 2, 0, false, false, false);
		this.WFONT_CHOOSE_GREEN = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 49, 1, false, null, null, null, "WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);
		this.WFONT_CHOOSE_BLUE = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 50, 1, false, null, null, null, "WFONT-CHOOSE-BLUE", false, 2, 0, false, false, false);
		this.WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 51, 1, false, null, null, null, "WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false, false, false);
		this.WFONT_ANGLE = Factory.getVarCompX(this.WFONT_DATA, 52, 2, false, null, null, null, "WFONT-ANGLE", false, 4, 0, false, false, false);
		this.WFONT_SCALE_X = Factory.getVarFloat(this.WFONT_DATA, 54, 4, false, ZERO_LIT, null, null, "WFONT-SCALE-X", false, 13, 0, true, false, false);
		this.WFONT_SCALE_Y = Factory.getVarFloat(this.WFONT_DATA, 58, 4, false, ZERO_LIT, null, null, "WFONT-SCALE-Y", false, 13, 0, true, false, false);
		this.RETURN_CODE_MEM = Factory.getMem(8);
		this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, ZERO_LIT, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		this.TRANSACTION_STATUS_MEM = Factory.getMem(2);
		this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
	/**
	 * Records the command-line arguments both here and on the shared Factory; the null result
	 * becomes the argument array for the first call from main.
	 */
	public Object[] _setCommandLineArgs(String[] gArgs) {
		Factory factory = Factory.get();
		this.gArgs = gArgs;
		factory.gArgs = gArgs;
		return null;
	}
	/**
	 * Runs the program as a run unit, logs entry and exit, and ends the JVM with the program's
	 * exit code.
	 */
	public static void main(String[] argv) {
		Object[] srcCmdLine = argv;
		ScreenUtility.setGuiFactory();
		VelteraCall xmain = new J$GETFROMLAF();
		Object[] arg = ((J$GETFROMLAF)xmain)._setCommandLineArgs(argv);
		Logger logger = LoggerFactory.get(2);
		while (true) {
			int exitCode;
			try {
				// The program is pushed as the active call before each run, and popped again when
				// a new run unit replaces it.
				xmain = Factory.activeCallsPush(xmain, srcCmdLine);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'J$GETFROMLAF' {");
				}
				// The value returned by call, which is RC or the return value carried by a
				// GobackException, becomes the process exit code.
				exitCode = ((CobolVar)xmain.call(arg)).toint();
			} catch (NewRunUnitException e) {
				// restart with the program of the new run unit
				Factory.activeCallsPop();
				xmain = e.call;
				arg = srcCmdLine = e.argv;
				continue;
			} catch (StopRunException e) {
				exitCode = e.getExitCode();
			} catch (Throwable e) {
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter stringWriter = new StringWriter();
					e.printStackTrace(new PrintWriter(stringWriter));
					currLog.info(stringWriter.toString());
				}
				ErrorBox.show(e);
				exitCode = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'J$GETFROMLAF' }");
				}
			}
			// Reached after a normal return, a stop run or an error; only NewRunUnitException
			// loops back, and the exit line in finally is still logged for it.
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}
	@Override
	public int velteraVersion() {
		return 1105;
	}
	@Override
	public int velteraRequired() {
		return 1103;
	}
	@Override
	public void finalize() {
	}
	/**
	 * Binds the linkage items, runs paragraphs 1 through 3, and returns the Goback value when one
	 * is carried, otherwise RETURN_CODE.
	 */
	@Override
	public Object call(Object[] args) {
		Version.checkVersion(this);
		// bind as many linkage items as arguments were passed
		switch (args == null ? 0 : args.length) {
			case 0: {
				break;
			}
			// Three or more arguments bind the receiving value and fall through to bind the item
			// and op code; extra arguments beyond the third are ignored.
			default: {
				this.LK_ITEM_VAL = (CobolVar)args[2];
			}
			case 2: {
				this.LK_LAF_ITEM = (CobolVar)args[1];
			}
			case 1: {
				this.LK_OP_CODE = (CobolVar)args[0];
				break;
			}
		}
		try {
			this.perform(1, 3);
		}
		catch (GobackException e) {
			// EXIT_PROGRAM throws with RC, so a normal run returns RC; a Goback carrying no value
			// falls back to RETURN_CODE, which INVALID_PARM sets to -1.
			if (e.getReturnValue() != null) {
				CobolVar cobolVar = e.getReturnValue();
				return cobolVar;
			}
		}
		return this.RETURN_CODE;
	}
	/**
	 * Paragraph dispatcher: starting at parNum, each case falls through to the next until the
	 * paragraph numbered stopAfter has run; a GotoException restarts the loop at its target
	 * paragraph, and an ExitSectionException ends it.
	 */
	@Override
	public void perform(int parNum, int stopAfter) {
		boolean active = true;
		while (active) {
			try {
				switch (parNum) {
					case 1: {
						parNum = this.MAIN();
						if (stopAfter == 1) {
							active = false;
							continue;
						}
					}
					case 2: {
						parNum = this.EXIT_PROGRAM();
						if (stopAfter == 2) {
							active = false;
							continue;
						}
					}
					case 3: {
						parNum = this.INVALID_PARM();
						if (stopAfter == 3) {
							active = false;
							continue;
						}
						break;
					}
					default: {
						break;
					}
				}
				// Reached when a paragraph returns without the stop condition, for example a
				// parNum outside 1 to 3, so the loop ends instead of spinning.
				active = false;
			}
			catch (GotoException e) {
				parNum = e.parNum;
			}
			catch (ExitSectionException e) {
				active = false;
			}
		}
	}
	/**
	 * Validates the argument count, copies the op code and item from the caller, and runs the
	 * request for op code 1 or 2; any other op code goes to INVALID_PARM.
	 */
	private final int MAIN() throws GotoException {
		try {
			// C$NARG writes the number of arguments passed into NUM_PARA; its own result is stored
			// in RETURN_CODE.
			this.RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{this.NUM_PARA.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Fewer than three arguments means there is no receiving item, so INVALID_PARM ends the
		// call with -1 before LK_ITEM_VAL is touched.
		if (this.NUM_PARA.tolong() < THREE_LIT.theValue.lnUnscValue) {
			this.INVALID_PARM();
		}
		this.LAF_ITEM.set(this.LK_LAF_ITEM);
		this.OP_CODE.set(this.LK_OP_CODE);
		switch (this.OP_CODE.toint()) {
			case 1: {
				// Resets every font field before the client fills the buffer, so no value from an
				// earlier call survives into this one.
				this.WFONT_DEVICE.defaultInitialize();
				this.WFONT_NAME.defaultInitialize();
				this.WFONT_CHAR_SET.defaultInitialize();
				this.WFONT_SIZE.defaultInitialize();
				this.WFONT_BOLD_STATE.defaultInitialize();
				this.WFONT_ITALIC_STATE.defaultInitialize();
				this.WFONT_UNDERLINE_STATE.defaultInitialize();
				this.WFONT_STRIKEOUT_STATE.defaultInitialize();
				this.WFONT_PITCH_STATE.defaultInitialize();
				this.WFONT_FAMILY.defaultInitialize();
				this.WFONT_CHOOSE_FLAGS.defaultInitialize();
				this.WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
				this.WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
				this.WFONT_CHOOSE_RED.defaultInitialize();
				this.WFONT_CHOOSE_GREEN.defaultInitialize();
				this.WFONT_CHOOSE_BLUE.defaultInitialize();
				this.WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
				this.WFONT_ANGLE.defaultInitialize();
				this.WFONT_SCALE_X.defaultInitialize();
				this.WFONT_SCALE_Y.defaultInitialize();
				try {
					((CobolVar)Factory.clientCall("GETFROMLAF", new CobolVar[]{this.OP_CODE.byRef(), this.LAF_ITEM.byRef(), this.WFONT_DATA.byRef()})).moveTo(this.RC);
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				// A zero result from the client means no font data was produced, so RC becomes -1
				// without touching the receiving item.
				if (this.RC.tolong() != ZERO_LIT.theValue.lnUnscValue) {
					// the receiving item's size decides whether a font handle or the raw font data is returned
					if (1 == (CobolNum.noo(this.LK_ITEM_VAL.length(), 0).compareTo(Functions.length(this.HFONT).num()) == 0 ? 1 : 0)) {
						// Op 101 passed by value asks W$FONT to build a handle into HFONT from
						// WFONT_DATA; a 4-byte receiving item, matching HFONT, takes this branch.
						try {
							((CobolVar)Factory.call("W$FONT", null, new Object[]{NUM_101_LIT.byVal(), this.HFONT.byRef(), this.WFONT_DATA.byRef()})).moveTo(this.WFONT_STATUS);
						} catch (CallOverflowException e) {
							throw new WrapperException(e);
						}
						// Only a positive status counts as success; the handle is then stored as a
						// number in the caller's item.
						if (this.WFONT_STATUS.theValue.lnUnscValue > ZERO_LIT.theValue.lnUnscValue) {
							this.LK_ITEM_VAL.set(this.HFONT.todouble());
							this.RC.setZero();
						} else {
							this.RC.set(-1L);
						}
					} else if (1 == (CobolNum.noo(this.LK_ITEM_VAL.length(), 0).compareTo(Functions.length(this.WFONT_DATA).num()) == 0 ? 1 : 0)) {
						this.WFONT_DATA_BYTES = new byte[Functions.length(this.WFONT_DATA).toint()];
						ONE_LIT.moveTo(this.I);
						while (this.I.num().compareTo(Functions.length(this.WFONT_DATA).num()) <= 0) {
							this.WFONT_DATA_BYTES[this.I.num().subtract(ONE_LIT.theValue).intValue()] = this.WFONT_DATA.sub(this.I.num().intValue(), 1).tobyte();
							this.I.addToMe(1L);
						}
						this.LK_ITEM_VAL.set(this.WFONT_DATA_BYTES);
						this.RC.setZero();
					} else {
						// A receiving item of any other length, for example 10 bytes, gets nothing
						// and the call reports -1.
						this.RC.set(-1L);
					}
				} else {
					this.RC.set(-1L);
				}
				break;
			}
			// Op code 2 sends only the op code and item; the client's numeric result is the value
			// itself.
			case 2: {
				try {
					((CobolVar)Factory.clientCall("GETFROMLAF", new CobolVar[]{this.OP_CODE.byRef(), this.LAF_ITEM.byRef()})).moveTo(this.RC);
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				// Results below 1, such as 0 or -5, are stored in the caller's item and RC becomes
				// 0; any result of 1 or more gives -1 and leaves the item unchanged.
				if (this.RC.tolong() < ONE_LIT.theValue.lnUnscValue) {
					this.LK_ITEM_VAL.set(this.RC.todouble());
					this.RC.setZero();
				} else {
					this.RC.set(-1L);
				}
				break;
			}
			// Any op code other than 1 or 2 ends the call through INVALID_PARM with RETURN_CODE at
			// -1.
			default: {
				this.INVALID_PARM();
				break;
			}
		}
		return 0;
	}
	/**
	 * Ends the call by handing RC to call through the exception, so RC is the status the caller
	 * sees after a normal run.
	 */
	private final int EXIT_PROGRAM() throws GotoException {
		throw new GobackException(this.RC);
	}
	/**
	 * Sets RETURN_CODE to -1 and leaves at once by throwing, so statements after a call to this
	 * paragraph never run.
	 */
	private final int INVALID_PARM() throws GotoException {
		this.RETURN_CODE.set(MINUS_ONE_LIT);
		throw GobackException.go;
	}
}
