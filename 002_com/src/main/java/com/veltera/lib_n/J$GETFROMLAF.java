/*
 * Takes an operation code, an item and a result slot, and sends the request to a client-side
 * GETFROMLAF call. It then writes what comes back into the result slot. call binds the arguments,
 * and perform runs MAIN, then EXIT_PROGRAM, then INVALID_PARM. MAIN leaves its status in RC, and
 * EXIT_PROGRAM throws a GobackException carrying RC, which call returns as the result. Every
 * working field is a view over the shared wsMem block, and the font fields are nested inside
 * WFONT_DATA. main lets the class run on its own and restarts whenever a new run unit is
 * requested.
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
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class J$GETFROMLAF implements VelteraCall, VelteraClass {
	/**
	 * Holds the command-line arguments stored by _setCommandLineArgs; the same array is also
	 * stored in the factory data.
	 */
	String[] gArgs;
	public static final String[] $comp_flags$ = {"J$GETFROMLAF", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
	private static byte[] $classUID$ = {118,118,118,116,115,121,115,116,118,118,115,114,115,114,118,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

	/**
	 * RETURN_CODE and TRANSACTION_STATUS each get their own small memory block in the constructor,
	 * kept apart from wsMem.
	 */
	private Memory returnCodeMemory;
	private NumericVar RETURN_CODE;
	private Memory transactionStatusMemory;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;

	/**
	 * Holds 109 bytes of working storage. The fields shown use offsets 0 through 84, and every
	 * nested field gives its offset within this block, not within its parent.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(109);
	private NumericVar OP_CODE;
	private PicX LAF_ITEM;
	private NumericVar HFONT;
	private NumericVar WFONT_STATUS;
	private NumericVar NUM_PARA;
	private NumericVar RC;
	private byte[] WFONT_DATA_BYTES;
	private NumericVar I;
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
	 * Receives the caller's arguments in call; LK_ITEM_VAL is where results are written back.
	 */
	public CobolVar LK_OP_CODE;
	public CobolVar LK_LAF_ITEM;
	public CobolVar LK_ITEM_VAL;
	/**
	 * Returns null, so main passes a null argument array into the first call.
	 */
	public Object[] _setCommandLineArgs(java.lang.String[] args)
	{
		FactoryData fd = Factory.get();
		gArgs = args;
		fd.gArgs = args;
		return null;
	}
	public static void main(String[] args)
	{
		Object[] argv = args;
		int retCode = 0;
		ScreenUtility.setGuiFactory();
		VelteraCall mainClass = new J$GETFROMLAF();
		Object[] args1 = ((J$GETFROMLAF)mainClass)._setCommandLineArgs(args);
		Logger coblogger = LoggerFactory.get(2);
		boolean running = true;
		// Each pass pushes the program onto the active-call stack and runs it. A
		// NewRunUnitException swaps in the program and arguments that the exception carries and
		// loops again; every other outcome breaks out.
		while (running)
		try {
			mainClass = Factory.activeCallsPush(mainClass, argv);
			if (coblogger != null) {
			    coblogger.info("ENTER PROGRAM 'J$GETFROMLAF' {");
			}
	        CobolVar result = (CobolVar)mainClass.call(args1);
	        retCode = result.toint();
	        break;
		} catch(NewRunUnitException e) {
			Factory.activeCallsPop();
			mainClass = e.call; args1 = argv = e.argv;
		} catch(StopRunException e) {
			retCode = e.getExitCode();
			break;
		} catch(Throwable t) {
			Logger currLog = LoggerFactory.getCurrLog();
			if (currLog != null) {
				StringWriter writer = new StringWriter();
				PrintWriter printWriter = new PrintWriter(writer);
				t.printStackTrace(printWriter);
				currLog.info(writer.toString());
			}
			// Any other failure has its stack trace logged when a current log exists, is shown in
			// an error box, and ends the run with exit code 255.
			ErrorBox.show(t);
			retCode = 255;
			break;
		} finally {
			if (coblogger != null) {
			    coblogger.info("EXIT PROGRAM 'J$GETFROMLAF' }");
			}
		}
		Factory.stopRun(retCode);
		System.exit(retCode);
	}
	/**
	 * call passes this object to Version.checkVersion before anything else.
	 */
	public int velteraVersion() {
		return 1105;
	}
	public int velteraRequired() {
		return 1103;
	}
	public void finalize()
	{
	}
	/**
	 * Calls getMemory on the top-level working items but not on the nested font fields.
	 */
	public void syncMemory()
	{
		OP_CODE.getMemory();
		LAF_ITEM.getMemory();
		HFONT.getMemory();
		WFONT_STATUS.getMemory();
		NUM_PARA.getMemory();
		RC.getMemory();
		I.getMemory();
		WFONT_DATA.getMemory();
	}
	public Object call(Object[] args)
	{
		Version.checkVersion(this);
		// The cases fall through, so three or more arguments bind all three linkage fields, with
		// extras ignored through default. With fewer arguments, only the leading ones are bound,
		// and any field not bound keeps whatever an earlier call left in it.
		switch(args == null ? 0 : args.length) {
		default:
		case 3:
			LK_ITEM_VAL = (CobolVar)args[2];
		case 2:
			LK_LAF_ITEM = (CobolVar)args[1];
		case 1:
			LK_OP_CODE = (CobolVar)args[0];
		case 0:
			break;
		}
		try {
			// Runs paragraphs 1 to 3. When a GobackException reaches this handler with a non-null
			// value, that value becomes the result; otherwise RETURN_CODE is returned.
			perform(1,3);
		} catch (GobackException e) {
			if (e.getReturnValue() != null)
				return e.getReturnValue();
		}
		return RETURN_CODE;
	}
	public J$GETFROMLAF()
	{
		OP_CODE = Factory.getVarDisplayAcu( wsMem, 0, 1, false, null, null, null, "OP-CODE", false, 1, 0, false, false, false);
		LAF_ITEM = Factory.getVarXAnyLength( wsMem, 1, 0, false, null, null, null, "LAF-ITEM", false, false);
		HFONT = Factory.getVarObject( wsMem, 1, 4, false, null, null, null, "HFONT", false, 10, 0, false, false, false);
		WFONT_STATUS = Factory.getVarDisplayAcu( wsMem, 5, 1, false, null, null, null, "WFONT-STATUS", false, 1, 0, true, false, false);
		NUM_PARA = Factory.getVarDisplayAcu( wsMem, 6, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
		RC = Factory.getVarDisplayAcu( wsMem, 9, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);
		I = Factory.getVarInt( wsMem, 19, 4, false, null, null, null, "I", false, 10, 0, true, false, false);
		WFONT_DATA = Factory.getVarAlphanum( wsMem, 23, 62, false, null, null, null, "WFONT-DATA", false, false);
		// WFONT_DATA splits into 45 bytes of face data, 7 of choose data, 2 of angle and 4 each
		// for the two scales: 45+7+2+4+4 = 62. The face data is a 4-byte device, a 33-byte name
		// and eight one-byte COMP-X fields at 60 to 67.
		WFONT_FACE_DATA = Factory.getVarAlphanum( WFONT_DATA, 23, 45, false, null, null, null, "WFONT-FACE-DATA", false, false);
		// zeroFigurative is declared below the constructor but is an instance field initializer,
		// so it is already set when this line runs.
		WFONT_DEVICE = Factory.getVarObject( WFONT_FACE_DATA, 23, 4, false, zeroFigurative, null, null, "WFONT-DEVICE", false, 10, 0, false, false, false);
		WFONT_NAME = Factory.getVarAlphanum( WFONT_FACE_DATA, 27, 33, false, null, null, null, "WFONT-NAME", false, false);
		WFONT_CHAR_SET = Factory.getVarCompX( WFONT_FACE_DATA, 60, 1, false, null, null, null, "WFONT-CHAR-SET", false, 2, 0, false, false, false);
		WFONT_SIZE = Factory.getVarCompX( WFONT_FACE_DATA, 61, 1, false, null, null, null, "WFONT-SIZE", false, 2, 0, false, false, false);
		WFONT_BOLD_STATE = Factory.getVarCompX( WFONT_FACE_DATA, 62, 1, false, null, null, null, "WFONT-BOLD-STATE", false, 2, 0, false, false, false);
		WFONT_ITALIC_STATE = Factory.getVarCompX( WFONT_FACE_DATA, 63, 1, false, null, null, null, "WFONT-ITALIC-STATE", false, 2, 0, false, false, false);
		WFONT_UNDERLINE_STATE = Factory.getVarCompX( WFONT_FACE_DATA, 64, 1, false, null, null, null, "WFONT-UNDERLINE-STATE", false, 2, 0, false, false, false);
		WFONT_STRIKEOUT_STATE = Factory.getVarCompX( WFONT_FACE_DATA, 65, 1, false, null, null, null, "WFONT-STRIKEOUT-STATE", false, 2, 0, false, false, false);
		WFONT_PITCH_STATE = Factory.getVarCompX( WFONT_FACE_DATA, 66, 1, false, null, null, null, "WFONT-PITCH-STATE", false, 2, 0, false, false, false);
		WFONT_FAMILY = Factory.getVarCompX( WFONT_FACE_DATA, 67, 1, false, null, null, null, "WFONT-FAMILY", false, 2, 0, false, false, false);
		WFONT_CHOOSE_DATA = Factory.getVarAlphanum( WFONT_DATA, 68, 7, false, null, null, null, "WFONT-CHOOSE-DATA", false, false);
		WFONT_CHOOSE_FLAGS = Factory.getVarCompX( WFONT_CHOOSE_DATA, 68, 1, false, null, null, null, "WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);
		WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX( WFONT_CHOOSE_DATA, 69, 1, false, null, null, null, "WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false, false, false);
		WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX( WFONT_CHOOSE_DATA, 70, 1, false, null, null, null, "WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false, false, false);
		WFONT_CHOOSE_RED = Factory.getVarCompX( WFONT_CHOOSE_DATA, 71, 1, false, null, null, null, "WFONT-CHOOSE-RED", false, 2, 0, false, false, false);
		WFONT_CHOOSE_GREEN = Factory.getVarCompX( WFONT_CHOOSE_DATA, 72, 1, false, null, null, null, "WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);
		WFONT_CHOOSE_BLUE = Factory.getVarCompX( WFONT_CHOOSE_DATA, 73, 1, false, null, null, null, "WFONT-CHOOSE-BLUE", false, 2, 0, false, false, false);
		WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX( WFONT_CHOOSE_DATA, 74, 1, false, null, null, null, "WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false, false, false);
		WFONT_ANGLE = Factory.getVarCompX( WFONT_DATA, 75, 2, false, null, null, null, "WFONT-ANGLE", false, 4, 0, false, false, false);
		WFONT_SCALE_X = Factory.getVarFloat( WFONT_DATA, 77, 4, false, zeroLiteral, null, null, "WFONT-SCALE-X", false, 13, 0, true, false, false);
		WFONT_SCALE_Y = Factory.getVarFloat( WFONT_DATA, 81, 4, false, zeroLiteral, null, null, "WFONT-SCALE-Y", false, 13, 0, true, false, false);
		returnCodeMemory = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary( returnCodeMemory, 0, 8, false, zeroLiteral, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		transactionStatusMemory = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv( transactionStatusMemory, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}


	/**
	 * The static literals are built once when the class loads and are shared by all instances;
	 * MAIN compares against their unscaled long values.
	 */
	final NumericLiteralAll zeroFigurative = Factory.getFigurativeZero(false);
	static final NumericVar zeroLiteral = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar oneLiteral = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar value101Literal = Factory.getNumLiteral(101L, 3, 0, false);
	static final NumericVar threeLiteral = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar minusOneLiteral = Factory.getNumLiteral(-1L, 1, 0, false);

	/**
	 * Cases fall through, so starting at 1 runs MAIN and then EXIT_PROGRAM; the paragraph number
	 * MAIN returns is overwritten rather than used. A GotoException restarts the switch at the
	 * paragraph it names.
	 */
	public void perform(int firstPar, int lastPar)
	{
		boolean moreToExecute = true;
		while (moreToExecute)
		try {
			switch (firstPar) {
			case 1:
				firstPar = MAIN();
				if (lastPar == 1) break;
			case 2:
				firstPar = EXIT_PROGRAM();
				if (lastPar == 2) break;
			case 3:
				firstPar = INVALID_PARM();
				if (lastPar == 3) break;
			}
			moreToExecute = false;
		} catch (GotoException g) {
			firstPar = g.parNum;
		} catch (ExitSectionException e) {
			moreToExecute = false;
		}
	}
	private final int MAIN() throws GotoException
	{
		// Checks the parameters and dispatches on OP-CODE (1 or 2).
		try {
		// C$NARG writes the number of arguments passed into NUM_PARA, and its call result is
		// stored in RETURN_CODE.
		RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
		} catch (CallOverflowException e) {throw new WrapperException(e);}

	    	// Fewer than three arguments ends the run here: INVALID_PARM sets RETURN_CODE to -1
	    	// and throws, so the rest of MAIN is skipped.
	    	if (NUM_PARA.tolong() < threeLiteral.theValue.lnUnscValue)
	               INVALID_PARM();

		LAF_ITEM.set(LK_LAF_ITEM);
        OP_CODE.set(LK_OP_CODE);

        int select_0 = OP_CODE.toint();
		switch (select_0)
		{
		case 1 :
/* This is where we get stuff out of the LAF   */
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
			            ((CobolVar)Factory.clientCall("GETFROMLAF",new CobolVar[] { OP_CODE.byRef(),LAF_ITEM.byRef(), WFONT_DATA.byRef() })).moveTo(RC);
			         } catch (CallOverflowException e) {throw new WrapperException(e);}
			         // A zero RC from the client call is treated as failure and gives -1; any
			         // nonzero value goes on to build the result.
			         if (RC.tolong() != zeroLiteral.theValue.lnUnscValue) {
			            // The caller's item size decides what is returned: a font handle or the raw font data
			            if (1 == (CobolNum.noo(LK_ITEM_VAL.length(),0).compareTo(Functions.length(HFONT).num())==0?1:0)) {
			               try {
			                  ((CobolVar)Factory.call("W$FONT",null,new Object[] {value101Literal.byVal(),HFONT.byRef(),WFONT_DATA.byRef()})).moveTo(WFONT_STATUS);
			               } catch (CallOverflowException e) {throw new WrapperException(e);}
			               if (WFONT_STATUS.theValue.lnUnscValue > zeroLiteral.theValue.lnUnscValue) {
			                  LK_ITEM_VAL.set(HFONT.todouble());
			                  RC.setZero();
			               } else {
			                  RC.set(-1L);
			               }
			            } else {
			               // A slot of exactly 62 bytes, the length of WFONT_DATA, receives the
			               // raw bytes. Any other length gives RC = -1.
			               if (1 == (CobolNum.noo(LK_ITEM_VAL.length(),0).compareTo(Functions.length(WFONT_DATA).num())==0?1:0)) {
			                  WFONT_DATA_BYTES = new byte [Functions.length(WFONT_DATA).toint()];
			                  oneLiteral.moveTo(I);
			                  while (I.num().compareTo(Functions.length(WFONT_DATA).num()) <= 0) {
			                     WFONT_DATA_BYTES[I.num().subtract(oneLiteral.theValue).intValue()] = WFONT_DATA.sub(I.num().intValue(),1).tobyte();
			                     I.addToMe(1L);
			                  }
			                  LK_ITEM_VAL.set(WFONT_DATA_BYTES);
			                  RC.setZero();
			               } else {
			                  RC.set(-1L);
			               }
			            }
			         } else {
			            RC.set(-1L);
			         }
		             break;
		case 2 :
			         try {
			            ((CobolVar)Factory.clientCall("GETFROMLAF",new CobolVar[] { OP_CODE.byRef(),LAF_ITEM.byRef() })).moveTo(RC);
			         } catch (CallOverflowException e) {throw new WrapperException(e);}
			         // A client result of zero or less is passed to the caller as is, with RC set
			         // to 0. For example, a result of -5 puts -5 in LK_ITEM_VAL. A result of 1 or
			         // more gives RC = -1, and LK_ITEM_VAL is left untouched.
			         if (RC.tolong() < oneLiteral.theValue.lnUnscValue) {
			            LK_ITEM_VAL.set(RC.todouble());
			            RC.setZero();
			         } else {
			            RC.set(-1L);
			         }
			         break;
		default:
			// An OP_CODE other than 1 or 2 ends the run with RETURN_CODE set to -1, as with too
			// few arguments.
			INVALID_PARM();
		}

 		return 0;
	}
	private final int EXIT_PROGRAM() throws GotoException
	{
		// Always throws, so INVALID_PARM is never reached by falling through from MAIN. RC, set to
		// 0 or -1 on every path MAIN completes, becomes the value call returns.
		throw new GobackException(RC);
	}
	private final int INVALID_PARM() throws GotoException
	{
		// GobackException.go is a shared exception object that carries no RC. The result the
		// caller sees therefore comes from RETURN_CODE, set to -1 here.
		RETURN_CODE.set(minusOneLiteral);
		throw GobackException.go;
	}
}
