/*
 * Implements a callable routine that takes an operation code, an item name and an optional output
 * item, asks the client side for a value through GETFROMLAF, and returns RC as the program result.
 * call binds up to three linkage arguments, then perform runs MAIN and falls through to
 * EXIT_PROGRAM, which ends the call by throwing a GobackException carrying RC. Operation 1 loads
 * font data into the shared WFONT_DATA buffer and hands the caller either a font handle made by
 * W$FONT or the raw bytes, chosen by the output item's length. Operation 2 returns a numeric
 * result, and operation 3 writes the trimmed item text back. Parameter errors go to INVALID_PARM,
 * which sets RETURN_CODE to -1 and ends the call.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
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
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class J$GETFROMLAF implements VelteraCall, VelteraClass {

	String[] gArgs;

	public static final String[] $comp_flags$ = { "J$GETFROMLAF", "-m1", "-oe", "-sysc", "-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };

	private static byte[] $classUID$ = { 118, 118, 118, 116, 115, 121, 115, 116, 118, 118, 115, 114, 115, 114, 118,
			114, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124,
			115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };

	private boolean atProgramEnd = true;

	/**
	 * RETURN-CODE has its own 8-byte memory, apart from wsMem. It is the call result when a goback
	 * carries no return value.
	 */
	private Memory RETURN_CODE_MEMORY;

	private NumericVar RETURN_CODE;

	private Memory TRANSACTION_STATUS_MEMORY;

	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	/* WS Variables */

	public Memory wsMem = Factory.getNotOptmzdMem(109);

	private NumericVar OP_CODE;

	private PicX LAF_ITEM;

	private NumericVar HFONT;

	private NumericVar WFONT_STATUS;

	private NumericVar NUM_PARA;

	private NumericVar RC;

	/**
	 * Rebuilt on each operation-1 call whose output item matches the length of WFONT_DATA, then
	 * handed to the caller.
	 */
	private byte[] WFONT_DATA_BYTES;

	private NumericVar I;

	/**
	 * Group buffer that GETFROMLAF and W$FONT fill by reference; every WFONT_ field below is a
	 * view into it.
	 */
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

	/* LINKAGE SECTION */

	public CobolVar LK_OP_CODE;

	/**
	 * Bound by call from argv[1]. Operation 3 writes the trimmed result text back into it.
	 */
	public CobolVar LK_LAF_ITEM;

	/**
	 * Bound only when call receives three or more arguments. MAIN uses its length to choose
	 * between the handle and raw-byte results.
	 */
	public CobolVar LK_ITEM_VAL;

	/* Constants */

	final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);

	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);

	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);

	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);

	/**
	 * Passed by value as the first argument of W$FONT in operation 1.
	 */
	static final NumericVar NUM_101 = Factory.getNumLiteral(101L, 3, 0, false);

	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);

	/**
	 * Stored in RETURN_CODE by INVALID_PARM when the parameters are rejected.
	 */
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);

	/**
	 * Lays each item out at a fixed byte offset and length inside its parent memory. For example,
	 * RC spans offsets 9 to 17 of wsMem.
	 */
	public J$GETFROMLAF() {

		this.OP_CODE = Factory.getVarDisplayAcu(wsMem, 0, 1, false, null, null, null, "OP-CODE", false, 1, 0, false,
				false, false);

		this.LAF_ITEM = Factory.getVarXAnyLength(wsMem, 1, 0, false, null, null, null, "LAF-ITEM", false, false);

		this.HFONT = Factory.getVarObject(wsMem, 1, 4, false, null, null, null, "HFONT", false, 10, 0, false, false,
				false);

		this.WFONT_STATUS = Factory.getVarDisplayAcu(wsMem, 5, 1, false, null, null, null, "WFONT-STATUS", false, 1, 0,
				true, false, false);

		this.NUM_PARA = Factory.getVarDisplayAcu(wsMem, 6, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false,
				false, false);

		this.RC = Factory.getVarDisplayAcu(wsMem, 9, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);

		this.I = Factory.getVarInt(wsMem, 19, 4, false, null, null, null, "I", false, 10, 0, true, false, false);

		// Spans offsets 23 to 84, which is 62 bytes: face data 45 (23 to 67), choose data 7 (68 to
		// 74), angle 2, and two 4-byte floats. 45 + 7 + 2 + 4 + 4 = 62, so every subfield lies
		// inside the group.
		this.WFONT_DATA = Factory.getVarAlphanum(wsMem, 23, 62, false, null, null, null, "WFONT-DATA", false, false);

		this.WFONT_FACE_DATA = Factory.getVarAlphanum(this.WFONT_DATA, 23, 45, false, null, null, null,
				"WFONT-FACE-DATA", false, false);

		// Given FIGURATIVE_ZERO as its initial value, like the two scale floats given ZERO below.
		this.WFONT_DEVICE = Factory.getVarObject(this.WFONT_FACE_DATA, 23, 4, false, this.FIGURATIVE_ZERO, null, null,
				"WFONT-DEVICE", false, 10, 0, false, false, false);

		this.WFONT_NAME = Factory.getVarAlphanum(this.WFONT_FACE_DATA, 27, 33, false, null, null, null, "WFONT-NAME",
				false, false);

		this.WFONT_CHAR_SET = Factory.getVarCompX(this.WFONT_FACE_DATA, 60, 1, false, null, null, null,
				"WFONT-CHAR-SET", false, 2, 0, false, false, false);

		this.WFONT_SIZE = Factory.getVarCompX(this.WFONT_FACE_DATA, 61, 1, false, null, null, null, "WFONT-SIZE", false,
				2, 0, false, false, false);

		this.WFONT_BOLD_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA, 62, 1, false, null, null, null,
				"WFONT-BOLD-STATE", false, 2, 0, false, false, false);

		this.WFONT_ITALIC_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA, 63, 1, false, null, null, null,
				"WFONT-ITALIC-STATE", false, 2, 0, false, false, false);

		this.WFONT_UNDERLINE_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA, 64, 1, false, null, null, null,
				"WFONT-UNDERLINE-STATE", false, 2, 0, false, false, false);

		this.WFONT_STRIKEOUT_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA, 65, 1, false, null, null, null,
				"WFONT-STRIKEOUT-STATE", false, 2, 0, false, false, false);

		this.WFONT_PITCH_STATE = Factory.getVarCompX(this.WFONT_FACE_DATA, 66, 1, false, null, null, null,
				"WFONT-PITCH-STATE", false, 2, 0, false, false, false);

		this.WFONT_FAMILY = Factory.getVarCompX(this.WFONT_FACE_DATA, 67, 1, false, null, null, null, "WFONT-FAMILY",
				false, 2, 0, false, false, false);

		this.WFONT_CHOOSE_DATA = Factory.getVarAlphanum(this.WFONT_DATA, 68, 7, false, null, null, null,
				"WFONT-CHOOSE-DATA", false, false);

		this.WFONT_CHOOSE_FLAGS = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 68, 1, false, null, null, null,
				"WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);

		this.WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 69, 1, false, null, null, null,
				"WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false, false, false);

		this.WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 70, 1, false, null, null, null,
				"WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false, false, false);

		this.WFONT_CHOOSE_RED = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 71, 1, false, null, null, null,
				"WFONT-CHOOSE-RED", false, 2, 0, false, false, false);

		this.WFONT_CHOOSE_GREEN = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 72, 1, false, null, null, null,
				"WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);

		this.WFONT_CHOOSE_BLUE = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 73, 1, false, null, null, null,
				"WFONT-CHOOSE-BLUE", false, 2, 0, false, false, false);

		this.WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(this.WFONT_CHOOSE_DATA, 74, 1, false, null, null, null,
				"WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false, false, false);

		this.WFONT_ANGLE = Factory.getVarCompX(this.WFONT_DATA, 75, 2, false, null, null, null, "WFONT-ANGLE", false, 4,
				0, false, false, false);

		this.WFONT_SCALE_X = Factory.getVarFloat(this.WFONT_DATA, 77, 4, false, J$GETFROMLAF.ZERO, null, null,
				"WFONT-SCALE-X", false, 13, 0, true, false, false);

		this.WFONT_SCALE_Y = Factory.getVarFloat(this.WFONT_DATA, 81, 4, false, J$GETFROMLAF.ZERO, null, null,
				"WFONT-SCALE-Y", false, 13, 0, true, false, false);

		this.RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);

		this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEMORY, 0, 8, false, J$GETFROMLAF.ZERO, null, null,
				"RETURN-CODE", false, 18, 0, true, false, false);

		this.TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);

		this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null,
				null, "TRANSACTION-STATUS", false, false);

	}

	/**
	 * Stores the arguments on the instance and in the shared factory data. Because it returns
	 * null, main's first call passes a null array, and call then binds no linkage items.
	 */
	public Object[] _setCommandLineArgs(final String[] gArgs) {
		final FactoryData data = Factory.get();
		this.gArgs = gArgs;
		data.gArgs = gArgs;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Runs the program as a stand-alone run unit. Exit code 255 marks an unexpected failure; a
	 * stop-run exception supplies its own code.
	 */
	public static void main(final String[] args) {
		Object[] argv = args;
		ScreenUtility.getGuiFactory();
		VelteraCall prog = new J$GETFROMLAF();
		Object[] argv2 = ((J$GETFROMLAF) prog)._setCommandLineArgs(args);
		boolean firstRun = true;
		int exitCode;
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		NEWRUN: while (true) {
			try {
				if (firstRun) {
					// The version check runs only on the first pass, not after a switch to another
					// run unit.
					Version.checkVersion((VelteraClass) prog);
				}
				_preload();
				prog = Factory.activeCallsPush(prog, argv);
				if (log != null)
					log.info("ENTER PROGRAM 'J$GETFROMLAF' {");
				exitCode = ((CobolVar) prog.call(argv2)).toint();
			} catch (final NewRunUnitException e) {
				Factory.activeCallsPop();
				prog = e.call;
				argv = e.argv;
				argv2 = argv;
				firstRun = false;
				continue NEWRUN;
			} catch (final StopRunException e1) {
				exitCode = e1.getExitCode();
			} catch (final Throwable e2) {
				// Any other failure has its stack trace written to the current log when there is
				// one, is shown in an error box, and ends with code 255.
				final Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					final StringWriter sw = new StringWriter();
					e2.printStackTrace(new PrintWriter(sw));
					currLog.info(sw.toString());
				}
				ErrorBox.show(e2);
				exitCode = 255;
			} finally {
				if (log != null)
					log.info("EXIT PROGRAM 'J$GETFROMLAF' }");
			}
			break NEWRUN;
		}
		// The run unit is stopped before the JVM exits, and both receive the same exit code.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	private void programFinalize() {
	}

	/**
	 * The atProgramEnd flag lets programFinalize run at most once, however often finalize is
	 * called.
	 */
	public void finalize() {
		if (this.atProgramEnd) {
			programFinalize();
			this.atProgramEnd = false;
		}
	}

	/**
	 * Touches the memory of each top-level working-storage item. WFONT_DATA covers all of its
	 * subfields.
	 */
	public void syncMemory() {

		this.OP_CODE.getMemory();

		this.LAF_ITEM.getMemory();

		this.HFONT.getMemory();

		this.WFONT_STATUS.getMemory();

		this.NUM_PARA.getMemory();

		this.RC.getMemory();

		this.I.getMemory();

		this.WFONT_DATA.getMemory();

	}

	public Object call(final Object[] argv) {
		Version.checkVersion(this);
		// Cases fall through on purpose. Three or more arguments bind all three linkage items, two
		// bind LAF and op code, one binds only op code, and a null array binds none.
		switch (argv == null ? 0 : argv.length) {
		default:
			this.LK_ITEM_VAL = (CobolVar) argv[2];
		case 2:
			this.LK_LAF_ITEM = (CobolVar) argv[1];
		case 1:
			this.LK_OP_CODE = (CobolVar) argv[0];
		case 0:
			break;
		}

		try {
			// Runs paragraphs 1 to 3. A normal MAIN falls into EXIT_PROGRAM, so the call ends
			// through a GobackException, not through the final return.
			perform(1, 3);
		} catch (final GobackException e) {
			// EXIT_PROGRAM carries RC as the return value. When no value is carried, as after
			// INVALID_PARM sets it to -1, RETURN_CODE is returned instead.
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			}
			return this.RETURN_CODE;
		} catch (final Throwable t) {
			throw t;
		}

		return this.RETURN_CODE;

	}

	/**
	 * Runs paragraphs by number from procedure through lastProc by falling through the switch
	 * cases. A GotoException restarts the loop at its paragraph number, and an
	 * ExitSectionException stops it.
	 */
	public void perform(final int procedure, final int lastProc) {
		boolean running = true;
		int proc = procedure;
		do {
			try {

				switch (proc) {
				case 1:
					proc = MAIN();
					if (lastProc == 1) {
						running = false;
						break;
					}
				case 2:
					proc = EXIT_PROGRAM();
					if (lastProc == 2) {
						running = false;
						break;
					}
				case 3:
					proc = INVALID_PARM();
					if (lastProc == 3) {
						running = false;
						break;
					}

				default:
					running = false;
				}
			} catch (final GotoException e) {
				proc = e.parNum;
			} catch (final ExitSectionException e1) {
				running = false;
				break;
			}
		} while (running);
		return;
	}

	/* ***** Procedure division paragraphs/sections. ****** */

	private final int MAIN() throws GotoException {
		try {
			// NUM-PARA is filled by reference here and then checked against the parameter counts
			// that each operation needs.
			this.RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { this.NUM_PARA.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// IF NUM-PARA < 2
		if (this.NUM_PARA.tolong() < J$GETFROMLAF.TWO.theValue.lnUnscValue) {
			// INVALID_PARM always throws, so control never returns to the next line.
			INVALID_PARM();
		}

		this.LAF_ITEM.set(this.LK_LAF_ITEM);

		this.OP_CODE.set(this.LK_OP_CODE);

		// Operations 1 and 2 also need the output item, so they require three parameters.
		// Operation 3 writes into LK_LAF_ITEM and needs only two.
		switch (this.OP_CODE.toint()) {
		case 1:
		case 2:
			// IF NUM-PARA < 3
			if (this.NUM_PARA.tolong() < J$GETFROMLAF.THREE.theValue.lnUnscValue) {
				INVALID_PARM();
			}
			break;
		default:
		}

		switch (this.OP_CODE.toint()) {
		case 1:
			// Every elementary field of WFONT_DATA is reset before the client call, so no values
			// from an earlier call reach GETFROMLAF.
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
				((CobolVar) Factory.clientCall("GETFROMLAF", new CobolVar[] { this.OP_CODE.byRef(),
						this.LAF_ITEM.byRef(), this.WFONT_DATA.byRef() })).moveTo(this.RC);
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// IF RC NOT = 0
			if (this.RC.tolong() != J$GETFROMLAF.ZERO.theValue.lnUnscValue) {
				// IF LENGTH OF LK-ITEM-VAL = LENGTH OF HFONT
				if (1 == (this.LK_ITEM_VAL.length() == Functions.length(this.HFONT).theValue.lnUnscValue ? 1 : 0)) {
					try {
						((CobolVar) Factory.call("W$FONT", null, new Object[] {
								J$GETFROMLAF.NUM_101.byVal(),
								this.HFONT.byRef(), this.WFONT_DATA.byRef() }))
								.moveTo(this.WFONT_STATUS);
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					// IF WFONT-STATUS > 0
					if (this.WFONT_STATUS.theValue.lnUnscValue > J$GETFROMLAF.ZERO.theValue.lnUnscValue) {
						this.LK_ITEM_VAL.set(this.HFONT.todouble());
						this.RC.setZero();
					} // WFONT-STATUS NOT > 0
					else {
						this.RC.set(-1L);
					}
				} // IF LENGTH OF LK-ITEM-VAL = LENGTH OF WFONT-DATA
				else if (1 == (this.LK_ITEM_VAL.length() == Functions.length(this.WFONT_DATA).theValue.lnUnscValue
						? 1
						: 0)) {
					this.WFONT_DATA_BYTES = new byte[Functions.length(this.WFONT_DATA).toint()];
					J$GETFROMLAF.ONE.moveTo(this.I);
					while (!(this.I.tolong() > Functions.length(this.WFONT_DATA).theValue.lnUnscValue)) {
						this.WFONT_DATA_BYTES[(int) (this.I.tolong()
								- J$GETFROMLAF.ONE.theValue.lnUnscValue)] = this.WFONT_DATA
										.sub((int) this.I.tolong(), 1).tobyte();

						this.I.addToMe(1L);
					}

					this.LK_ITEM_VAL.set(this.WFONT_DATA_BYTES);
					this.RC.setZero();
				} // length matches neither HFONT nor WFONT-DATA
				else {
					this.RC.set(-1L);
				}
			} // RC = 0
			else {
				// RC was 0 after GETFROMLAF, so RC is set to -1.
				this.RC.set(-1L);
			}
			break;

		case 2:
			try {
				((CobolVar) Factory.clientCall("GETFROMLAF",
						new CobolVar[] { this.OP_CODE.byRef(), this.LAF_ITEM.byRef() })).moveTo(this.RC);
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// IF RC < 1
			if (this.RC.tolong() < J$GETFROMLAF.ONE.theValue.lnUnscValue) {
				this.LK_ITEM_VAL.set(this.RC.todouble());
				this.RC.setZero();
			} // RC NOT < 1
			else {
				this.RC.set(-1L);
			}
			break;

		case 3:
			try {
				((CobolVar) Factory.clientCall("GETFROMLAF",
						new CobolVar[] { this.OP_CODE.byRef(), this.LAF_ITEM.byRef() })).moveTo(this.RC);
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
			// IF RC = 1
			if (this.RC.tolong() == J$GETFROMLAF.ONE.theValue.lnUnscValue) {
				this.LK_LAF_ITEM.set(this.LAF_ITEM.toString().trim());
				this.RC.setZero();
			} // RC NOT = 1
			else {
				this.RC.set(-1L);
			}
			break;

		default:
			// Any op code other than 1, 2 or 3 ends the call with RETURN_CODE -1.
			INVALID_PARM();
		}

		// The value is not used as a goto target, since perform's fall-through moves straight on
		// to EXIT_PROGRAM.
		return 0;
	}

	private final int EXIT_PROGRAM() throws GotoException {
		// Ends the call by carrying RC out as the program's return value. call catches this and
		// returns it.
		throw new GobackException(this.RC);// RETURNING RC
	}

	private final int INVALID_PARM() throws GotoException {
		// Sets the rejection code before throwing, because call falls back to RETURN_CODE when the
		// goback carries no return value.
		this.RETURN_CODE.set(J$GETFROMLAF.MINUS_ONE);
		throw GobackException.go;
	}

}
