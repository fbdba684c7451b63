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
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Library routine that runs an operating-system command given as parameter 1, with optional flag
 * bits in parameter 2, and returns the command's result or -1 on failure.
 */
public class C$SYSTEM implements IsInitial, VelteraCall, VelteraClass {

  String[] gArgs;

  public Object[] _setCommandLineArgs(String[] args)
  {
    Factory factory = Factory.get();

    this.gArgs = args;
    factory.gArgs = args;

    return null;
  }

	private byte[]      _cobol_RETURN_CODE_BYTES;
	private NumericVar  _cobol_RETURN_CODE;

	private byte[]      _cobol_TRANSACTION_STATUS_BYTES;
	private PicX        _cobol_TRANSACTION_STATUS;

	private Throwable _cobol_EXCEPTION_OBJECT;

	private boolean atProgramEnd = true;

	private byte[] NUM_PARA_BYTES = Factory.getMem(3);
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(
			NUM_PARA_BYTES, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);

	/**
	 * Any-length items, so the command and directory are not truncated when prefixes are added or
	 * C$CHDIR fills them.
	 */
	private byte[] W_CMD_BYTES = Factory.getMem(0);
	private PicX W_CMD = Factory.getVarXAnyLength(
			W_CMD_BYTES, 0, 0, false, null, null, null, "W-CMD", false, false);

	private byte[] W_FLG_BYTES = Factory.getMem(5);
	private NumericVar W_FLG = Factory.getVarDisplayAcu(
			W_FLG_BYTES, 0, 5, false, null, null, null, "W-FLG", false, 5, 0, false, false, false);

	private byte[] WIN_STATUS_BYTES = Factory.getMem(2);
	private NumericVar WIN_STATUS = Factory.getVarDisplayAcu(
			WIN_STATUS_BYTES, 0, 2, false, null, null, null, "WIN-STATUS", false, 2, 0, false, false, false);

	private byte[] NOWAIT_FLG_BYTES = Factory.getMem(1);
	private NumericVar NOWAIT_FLG = Factory.getVarDisplayAcu(
			NOWAIT_FLG_BYTES, 0, 1, false, null, null, null, "NOWAIT-FLG", false, 1, 0, false, false, false);

	private byte[] RC_BYTES = Factory.getMem(9);
	private NumericVar RC = Factory.getVarDisplayAcu(
			RC_BYTES, 0, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);

	private byte[] OS_NAME_BYTES = Factory.getMem(3);
	private PicX OS_NAME = Factory.getVarAlphanum(
			OS_NAME_BYTES, 0, 3, false, null, null, null, "OS-NAME", false, false);

	private byte[] FLG_INTERPRETER_BYTES = Factory.getMem(1);
	private NumericVar FLG_INTERPRETER = Factory.getVarDisplayAcu(
			FLG_INTERPRETER_BYTES, 0, 1, false, ZERO, null, null, "FLG-INTERPRETER", false, 1, 0, false, false, false);

	private byte[] CURR_DIR_BYTES = Factory.getMem(0);
	private PicX CURR_DIR = Factory.getVarXAnyLength(
			CURR_DIR_BYTES, 0, 0, false, null, null, null, "CURR-DIR", false, false);

	// Program name and arguments handed to ProcessBuilder
	private String[] W_CMD_ARR;

	public PicX LK_CMD;

	public CobolVar LK_FLG;

	public C$SYSTEM()
	{
		_cobol_RETURN_CODE_BYTES = Factory.getMem(8);
		_cobol_RETURN_CODE = Factory.getVarBinary(
				_cobol_RETURN_CODE_BYTES, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

		_cobol_TRANSACTION_STATUS_BYTES = Factory.getMem(2);
		_cobol_TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
				_cobol_TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

	}

	public static void _preload()
	{
		Factory.preload();
	}

	static final PicX SH_C_PREFIX = Factory.getStrLiteral("sh -c ");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final NumericVar SIXTEEN = Factory.getNumLiteral(16L, 2, 0, false);
	static final PicX CMD_EXE = Factory.getStrLiteral("cmd.exe");
	static final PicX WIN = Factory.getStrLiteral("WIN");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX CMD_C_PREFIX = Factory.getStrLiteral("cmd.exe /c ");
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final PicX CMD_C = Factory.getStrLiteral("cmd.exe /c");
	static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar ONE_TWENTY_EIGHT = Factory.getNumLiteral(128L, 3, 0, false);
	static final NumericVar EIGHT = Factory.getNumLiteral(8L, 1, 0, false);
	static final PicX SH_C = Factory.getStrLiteral("sh -c");
	static final PicX SH = Factory.getStrLiteral("sh");
	static final PicX DASH_C = Factory.getStrLiteral("-c");
	static final PicX SLASH_C = Factory.getStrLiteral("/c");
	static final NumericVar SIXTY_FOUR = Factory.getNumLiteral(64L, 2, 0, false);
	static final NumericVar THIRTY_TWO = Factory.getNumLiteral(32L, 2, 0, false);

	public static void main(String[] _args)
	{
		Object _argv[] = _args;
		int _start = 0;
		ScreenUtility.getGuiFactory();

		VelteraCall _rootCall = new C$SYSTEM();
		Object[]   _callargs = ((C$SYSTEM)_rootCall)._setCommandLineArgs(_args);
		int        _return_code = 0;
		Throwable  _t;
		Logger     _log = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		for (boolean _enter = true; true; _enter = false)
		{
			try
			{
				if (_enter)
					Version.checkVersion((VelteraClass)_rootCall);
				C$SYSTEM._preload();

				_rootCall = Factory.activeCallsPush(_rootCall, _argv);

				if (_log != null)
					_log.info("ENTER PROGRAM 'C$SYSTEM' {");

				_return_code = ((CobolVar)_rootCall.call(_callargs)).toint();
				break;
			}
			catch (NewRunUnitException _rue)
			{
				Factory.activeCallsPop();
				_rootCall = _rue.call;
				_argv = _rue.argv;
				_callargs = _argv;
			}
			catch (StopRunException _sre)
			{
				_return_code = _sre.getExitCode();
				break;
			}
			catch (Throwable tt)
			{
				_t = tt;
				Logger _l = LoggerFactory.getCurrLog();
				if (_l != null)
				{
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					_t.printStackTrace(pw);
					_l.info(sw.toString());
				}
				ErrorBox.show(_t);
				_return_code = 255;
				break;
			}
			finally
			{
				if (_log != null)
					_log.info("EXIT PROGRAM 'C$SYSTEM' }");
			}
		}

		Factory.stopRun(_return_code);
		System.exit(_return_code);
	}

	public static final String[] $comp_flags$ = {
			"C$SYSTEM",
			"-oe",
			"-sysc",
			"-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc",
			"-cghv",
			"-g",
			"-jj",
	};

	private static byte[] $classUID$ = {
			115, 115, 115, 114, 118, 118, 118, 117, 115, 119, 115, 121, 118, 114, 115, 112,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115,
			115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113,
			115, 112, 115, 113,
	};

	public int velteraVersion() { return 1145; }
	public int velteraRequired() { return 1142; }

	private void programFinalize()
	{

	}

	@Override
	@SuppressWarnings("deprecation")
	public void finalize()
	{
		if (atProgramEnd)
		{
			programFinalize();
			atProgramEnd = false;
		}
	}

	/**
	 * Links the parameters and runs the program.
	 */
	public Object call(Object _p[])
	{
		Version.checkVersion(this);

		switch (_p == null ? 0 : _p.length)
		{
		case 0:
			break;
		default:
			 // Deliberate fall-through: with two or more parameters both LK-FLG and LK-CMD are
			 // linked; with one only LK-CMD is.
			 LK_FLG = (CobolVar)_p[1];
		case 1:
			LK_CMD = (PicX)_p[0];
		}
		// If a GobackException is thrown with a return value, we return it ...
		try
		{
			perform(1, 4);
		}
		catch (GobackException _gbe)
		{
			if (_gbe.getReturnValue() != null)
				return _gbe.getReturnValue();
		}
		finally
		{
			// Runs on every exit, including GOBACK, so programFinalize runs at most once per
			// program instance.
			finalize();
		}
		return _cobol_RETURN_CODE;
	}

	/**
	 * Runs the paragraphs from para up to endPara, following GO TO jumps.
	 */
	public void perform(int para, int endPara)
	{
		boolean _y = true;
		while (_y)
		{
			try
			{
				switch(para)
				{
					case 1:
						// Paragraphs fall through in order until endPara; call asks for 1 to 4,
						// but MAIN always ends by GOBACK, so later paragraphs run only when called
						// from MAIN.
						para = MAIN();
						if (endPara == 1) { _y = false; break; }
					case 2:
						para = CREATE_WIN_PROCESS();
						if (endPara == 2) { _y = false; break; }
					case 3:
						para = CALL_SYSTEM();
						if (endPara == 3) { _y = false; break; }
					case 4:
						para = INVALID_PARAM();
						if (endPara == 4) { _y = false; break; }

					break;
				}
				break; // from while
			}
			catch (GotoException g)
			{
				para = g.parNum;
			}
			catch (ExitSectionException s)
			{
				break; // from while
			}
		}
	}

	/**
	 * COBOL Function converted to Java
	 */
	private final int MAIN()
	throws GotoException
	{
		// CALL "C$NARG" USING NUM-PARA.
		{
			try { _cobol_RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()})); }
			catch (CallOverflowException e) { throw new WrapperException(e); }
		}
		// IF NUM-PARA = 0 GO to INVALID-PARAM.
		if (NUM_PARA.tolong() == ZERO.theValue.lnUnscValue)
			INVALID_PARAM();
		// MOVE LK-CMD TO W-CMD.
		W_CMD.set(LK_CMD);
		// MOVE 0 TO RC.
		RC.setZero();
		// OS-NAME keeps the first three letters of the os.name property.
		OS_NAME.set(System.getProperty("os.name"));
		// CALL "C$TOUPPER" USING OS-NAME.
		{
			try { _cobol_RETURN_CODE.set(Factory.call("C$TOUPPER", null, new CobolVar[]{OS_NAME.byRef()})); }
			catch (CallOverflowException e) { throw new WrapperException(e); }
		}
		// MOVE 0 TO WIN-STATUS.
		WIN_STATUS.set(0L);
		// IF NUM-PARA > 1 MOVE LK-FLG TO W-FLG
		if (NUM_PARA.tolong() > ONE.theValue.lnUnscValue)
		{
			{
				W_FLG.set(LK_FLG.toint());
			}
		}
		else
		// ELSE MOVE 0 to W-FLG.
		{
			{ ZERO.moveTo(W_FLG); }
		}
		// IF W-FLG >= 128 SUBTRACT 128 FROM W-FLG
		if (W_FLG.tolong() >= ONE_TWENTY_EIGHT.theValue.lnUnscValue)
		{
			{
				W_FLG.subFromMe(128L);
			}
			// CALL "C$SYSTEM" USING W-CMD W-FLG GIVING RC
			{
				// With bit 128 the command runs through the client-side call using the other bits,
				// and MAIN returns straight away with its result.
				try { ((CobolVar)Factory.clientCall("C$SYSTEM", new CobolVar[]{W_CMD.byRef(), W_FLG.byRef()})).moveTo(RC); }
				catch (CallOverflowException e) { throw new WrapperException(e); }
			}
			// GOBACK GIVING RC.
			throw new GobackException(RC);
		}
		// IF W-FLG >= 64 MOVE 1 TO FLG-INTERPRETER SUBTRACT 64 FROM W-FLG.
		if (W_FLG.tolong() >= SIXTY_FOUR.theValue.lnUnscValue)
		{
			// MOVE 1 TO FLG-INTERPRETER
			{ FLG_INTERPRETER.set(1L); }
			// SUBTRACT 64 FROM W-FLG
			{
				W_FLG.subFromMe(64L);
			}
		}
		// On "WIN" the command gets "cmd.exe /c " only when FLG-INTERPRETER = 1; elsewhere it always gets "sh -c ".
		if (OS_NAME.compareTo(WIN) == 0)
		{
			// IF FLG-INTERPRETER = 1 STRING "cmd.exe /c " DELIMITED BY SIZE W-CMD DELIMITED BY SIZE INTO W-CMD
			if (FLG_INTERPRETER.tolong() == ONE.theValue.lnUnscValue)
			{
				{CobolVar [] _sendingVar = {CMD_C_PREFIX, W_CMD}; CobolVar [] _by_1 = {null, null}; boolean [] _size_1 = {false, false}; W_CMD.stringByte(_sendingVar, _by_1, _size_1, null, false);}
			}
		}
		else
		// STRING "sh -c " DELIMITED BY SIZE W-CMD DELIMITED BY SIZE INTO W-CMD
		{
			{CobolVar [] _sendingVar = {SH_C_PREFIX, W_CMD}; CobolVar [] _by_1 = {null, null}; boolean [] _size_1 = {false, false}; W_CMD.stringByte(_sendingVar, _by_1, _size_1, null, false);}
		}
		// IF W-FLG >= 32 MOVE 32 TO WIN-STATUS SUBTRACT 32 FROM W-FLG.
		if (W_FLG.tolong() >= THIRTY_TWO.theValue.lnUnscValue)
		{
			// MOVE 32 TO WIN-STATUS
			WIN_STATUS.set(32L);
			// SUBTRACT 32 FROM W-FLG
			{
				W_FLG.subFromMe(32L);
			}
		}
		// IF W-FLG >= 16 SUBTRACT 16 FROM W-FLG.
		if (W_FLG.tolong() >= SIXTEEN.theValue.lnUnscValue)
		{
			// SUBTRACT 16 FROM W-FLG
			{
				W_FLG.subFromMe(16L);
			}
		}
		// IF W-FLG >= 8 MOVE 8 TO WIN-STATUS SUBTRACT 8 FROM W-FLG.
		if (W_FLG.tolong() >= EIGHT.theValue.lnUnscValue)
		{
			// MOVE 8 TO WIN-STATUS
			WIN_STATUS.set(8L);
			// SUBTRACT 8 FROM W-FLG
			{
				W_FLG.subFromMe(8L);
			}
		}
		// IF W-FLG >= 4 MOVE 4 TO WIN-STATUS SUBTRACT 4 FROM W-FLG.
		if (W_FLG.tolong() >= FOUR.theValue.lnUnscValue)
		{
			// MOVE 4 TO WIN-STATUS
			WIN_STATUS.set(4L);
			// SUBTRACT 4 FROM W-FLG
			{
				W_FLG.subFromMe(4L);
			}
		}
		// IF W-FLG >= 2 SUBTRACT 2 FROM W-FLG.
		if (W_FLG.tolong() >= TWO.theValue.lnUnscValue)
		{
			// SUBTRACT 2 FROM W-FLG
			{
				W_FLG.subFromMe(2L);
			}
		}
		// IF W-FLG = 1 MOVE 1 TO NOWAIT-FLG ELSE MOVE 0 TO NOWAIT-FLG.
		if (W_FLG.tolong() == ONE.theValue.lnUnscValue)
		{
			// MOVE 1 TO NOWAIT-FLG
			NOWAIT_FLG.set(1L);
		}
		else
		{
			// MOVE 0 TO NOWAIT-FLG
			NOWAIT_FLG.set(0L);
		}
		// IF OS-NAME = "WIN" PERFORM CREATE-WIN-PROCESS ELSE PERFORM CALL-SYSTEM.
		if (OS_NAME.compareTo(WIN) == 0)
		{
			CREATE_WIN_PROCESS();
		}
		else
		{
			CALL_SYSTEM();
		}
		// GOBACK GIVING RC.
		throw new GobackException(RC);
	}

	/**
	 * COBOL Function converted to Java
	 */
	private final int CREATE_WIN_PROCESS()
	throws GotoException
	{
		try
		{
			// CALL "CREATEPROCESS" USING W-CMD WIN-STATUS NOWAIT-FLG GIVING RC
			{
				try { ((CobolVar)Factory.call("CREATEPROCESS", null, new CobolVar[]{W_CMD.byRef(), WIN_STATUS.byRef(), NOWAIT_FLG.byRef()})).moveTo(RC); }
				catch (CallOverflowException e) { throw new WrapperException(e); }
			}
		}
		catch (Throwable _t)
		{
			// With WIN-STATUS 0 a failed CREATEPROCESS falls back to CALL-SYSTEM; with a window
			// status set the error is shown and the program returns -1.
			_cobol_EXCEPTION_OBJECT = _t;
			// With WIN-STATUS set, show the error and go back with RETURN-CODE -1; otherwise fall back to CALL-SYSTEM
			if (WIN_STATUS.tolong() != ZERO.theValue.lnUnscValue)
			{
				// DISPLAY EXCEPTION-OBJECT UPON SYSERR
				Factory.displayUponSysErr(true, "" + _cobol_EXCEPTION_OBJECT, true);
				_cobol_RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
			else
			// ELSE PERFORM CALL-SYSTEM
			{
				CALL_SYSTEM();
			}
		}
		return 0;
	}

	/**
	 * COBOL Function converted to Java
	 */
	private final int CALL_SYSTEM()
	throws GotoException
	{
		// Clear CURR-DIR before C$CHDIR.
		CURR_DIR.defaultInitialize();
		// CALL "C$CHDIR" USING CURR-DIR.
		{
			try { _cobol_RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[]{CURR_DIR.byRef()})); }
			catch (CallOverflowException e) { throw new WrapperException(e); }
		}
		// "sh -c <cmd>" runs as sh, -c and the rest of the line
		if (Functions.lowerCase(W_CMD.sub(1, 5)).compareTo(SH_C) == 0)
		{
			W_CMD_ARR = new String[3];
			W_CMD_ARR[0] = SH.toString();
			W_CMD_ARR[1] = DASH_C.toString();
			W_CMD_ARR[2] = W_CMD.sub(6).toString();
		}
		else
		// "cmd.exe /c <cmd>" runs as cmd.exe, /c and the rest of the line
		if (Functions.lowerCase(W_CMD.sub(1, 10)).compareTo(CMD_C) == 0)
		{
			W_CMD_ARR = new String[3];
			W_CMD_ARR[0] = CMD_EXE.toString();
			W_CMD_ARR[1] = SLASH_C.toString();
			W_CMD_ARR[2] = W_CMD.sub(11).toString();
		}
		else
		// any other command is passed as it is
		{
			// Without a known prefix the whole line is one program name with no separate
			// arguments, so a command with spaces is not split.
			W_CMD_ARR = new String[1];
			W_CMD_ARR[0] = W_CMD.toString();
		}
		try {
			Process proc = new ProcessBuilder(W_CMD_ARR).directory(new File(CURR_DIR.toString().trim())).inheritIO().start();
			// Unless NOWAIT-FLG is 1, wait for the command and keep its exit code in RC
			if (NOWAIT_FLG.tolong() != 1)
			{
				proc.waitFor();
				RC.set(proc.exitValue());
			}
			return 0;
		}
		catch(Exception e) {
			_cobol_EXCEPTION_OBJECT = e;
			_cobol_RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
	}

	/**
	 * COBOL Function converted to Java
	 */
	private final int INVALID_PARAM()
	throws GotoException
	{
		// Go back with RETURN-CODE -1.
		_cobol_RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}

}
