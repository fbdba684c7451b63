/*
 * Implements a callable routine that copies system information into a caller-supplied alphanumeric
 * area and returns 0 on success or 1 when it cannot. call links the first argument onto
 * SYSTEM_INFORMATION and runs MAIN through perform. MAIN asks C$NARG for the argument count and
 * C$PARAMSIZE for the size of argument 1, then copies that many bytes from the runtime's system
 * information. It always ends by throwing GobackException with RETURN-CODE set. main is a
 * standalone entry that pushes an instance onto the runtime's active-call stack, runs call, and
 * exits the JVM with the resulting code.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$SYSINFO implements VelteraCall, VelteraClass {

  /**
   * Holds the command-line arguments; _setCommandLineArgs also stores them in the shared Factory
   * instance.
   */
  String[] gArgs;

  /**
   * Returns null, so main hands call a null argument array; call then links nothing.
   */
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

	/**
	 * Lets finalize run programFinalize at most once per instance.
	 */
	private boolean atProgramEnd = true;

	/**
	 * Receives the argument count from C$NARG, up to three digits.
	 */
	private byte[] NUM_PARA_BYTES = Factory.getMem(3);
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(
			NUM_PARA_BYTES, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);

	/**
	 * Receives the byte size of argument 1 from C$PARAMSIZE.
	 */
	private byte[] PSIZE_BYTES = Factory.getMem(5);
	private NumericVar PSIZE = Factory.getVarDisplayAcu(
			PSIZE_BYTES, 0, 5, false, null, null, null, "PSIZE", false, 5, 0, false, false, false);

	/**
	 * No byte array is given here; call links the variable to the caller's first argument before
	 * MAIN writes into it.
	 */
	public byte[] SYSTEM_INFORMATION$0 = null;
	public  PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(
			SYSTEM_INFORMATION$0, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);

	/**
	 * RETURN-CODE is an 8-byte signed binary of 18 digits, initialised from ZERO, and is what call
	 * returns.
	 */
	public C$SYSINFO()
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

	/**
	 * MAIN compares against these literals through their unscaled long values.
	 */
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);

	public static void main(String[] _args)
	{
		Object _argv[] = _args;
		int _start = 0;
		ScreenUtility.getGuiFactory();

		VelteraCall _rootCall = new C$SYSINFO();
		Object[]   _callargs = ((C$SYSINFO)_rootCall)._setCommandLineArgs(_args);
		int        _return_code = 0;
		Throwable  _t;
		Logger     _log = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		// _enter is true only on the first pass, so the version check runs once. A
		// NewRunUnitException loops with the new program and arguments; every other outcome breaks
		// out.
		for (boolean _enter = true; true; _enter = false)
		{
			try
			{
				if (_enter)
					Version.checkVersion((VelteraClass)_rootCall);
				C$SYSINFO._preload();

				_rootCall = Factory.activeCallsPush(_rootCall, _argv);

				if (_log != null)
					_log.info("ENTER PROGRAM 'C$SYSINFO' {");

				_return_code = ((CobolVar)_rootCall.call(_callargs)).toint();
				break;
			}
			catch (NewRunUnitException _rue)
			{
				// Pops the current call before switching to the program carried by the exception,
				// so the stack does not keep both.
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
				// Any unexpected throwable ends the run with exit code 255, after its stack trace
				// is logged and shown in ErrorBox.
				_return_code = 255;
				break;
			}
			finally
			{
				// Runs on every pass, so a restarted run unit logs one EXIT per ENTER.
				if (_log != null)
					_log.info("EXIT PROGRAM 'C$SYSINFO' }");
			}
		}

		// Factory.stopRun gets the code before the JVM is terminated.
		Factory.stopRun(_return_code);
		System.exit(_return_code);
	}

	public static final String[] $comp_flags$ = {
			"C$SYSINFO",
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
			115, 114, 118, 115, 118, 115, 118, 114, 118, 116, 118, 116, 115, 119, 118, 113,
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
		// The flag is cleared after the first run, so repeated finalize calls do nothing more.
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

		// A null or empty array skips linking. Any length of one or more links only _p[0]; extra
		// arguments are ignored.
		switch (_p == null ? 0 : _p.length)
		{
		case 0:
			break;
		default:
			 SYSTEM_INFORMATION.link((CobolVar)_p[0]);
		}
		// If a GobackException is thrown with a return value, we return it ...
		try
		{
			// MAIN always ends by throwing GobackException. When that exception carries no value,
			// the RETURN-CODE that MAIN set is returned.
			perform(1, 1);
		}
		catch (GobackException _gbe)
		{
			if (_gbe.getReturnValue() != null)
				return (CobolVar)_gbe.getReturnValue();
		}
		return _cobol_RETURN_CODE;
	}

	/**
	 * Runs the paragraphs from para up to endPara, following GO TO jumps.
	 */
	public void perform(int para, int endPara)
	{
		// A GotoException sets the next paragraph and repeats the loop; a normal return or
		// ExitSectionException leaves it.
		boolean _y = true;
		while (_y)
		{
			try
			{
				switch(para)
				{
					case 1:
						para = MAIN();
						if (endPara == 1) { _y = false; break; }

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
	// RETURN-CODE briefly holds the result of C$NARG; every path of MAIN overwrites it before
	// going back.
	try { _cobol_RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()})); }
	catch (CallOverflowException e) { throw new WrapperException(e); }
}
		// IF NUM-PARA < 1 GOBACK GIVING 1.
		if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue)
		{
			// With no arguments there is no area to fill, so the routine goes back with 1.
			_cobol_RETURN_CODE.set(ONE);
			throw GobackException.go;
		}
		// CALL "C$PARAMSIZE" USING BY VALUE 1 GIVING PSIZE.
{
	// PSIZE bounds the copy: with PSIZE 68 the whole area is filled, and with PSIZE 10 only bytes
	// 1 to 10 are written.
	try { ((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[]{ONE.byVal()})).moveTo(PSIZE); }
	catch (CallOverflowException e) { throw new WrapperException(e); }
}
		// IF PSIZE > 0
		if (PSIZE.theValue.lnUnscValue > ZERO.theValue.lnUnscValue)
		{
			// ACCEPT SYSTEM-INFORMATION FROM SYSTEM-INFO, first PSIZE bytes
			Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION.sub(1, (int)PSIZE.theValue.lnUnscValue));
			// GOBACK GIVING 0
			_cobol_RETURN_CODE.set(ZERO);
			// A successful copy goes back with 0.
			throw GobackException.go;
		}
		else
		// ELSE GOBACK GIVING 1.
		{
			// A size of 0 means nothing can be copied, so the routine goes back with 1.
			_cobol_RETURN_CODE.set(ONE);
			throw GobackException.go;
		}
	}

}
