/*
 * Fills a caller's CENTURY field with the first two bytes of the runtime's century date, and can
 * also run standalone through main. call() links CENTURY to the first argument and runs paragraph
 * 1 through perform. There MAIN asks C$PARAMSIZE about argument 1 and, only if the answer exceeds
 * 1, moves the date into W_DATE and its first two bytes into CENTURY. MAIN always ends with a
 * GobackException, which call() catches before finalize() runs in its finally block.
 */
package com.veltera.lib;

public class C$CENTURY implements com.veltera.rts.IsInitial, com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass
{
	String[] gArgs;
	public static final String[] $comp_flags$ = {
		"C$CENTURY",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
		"-jc",
		"-cghv",
		"-g",
		"-jj"	};
	private static byte[] $classUID$ = {
		118,114,118,115,115,112,115,117,118,117,115,115,115,117,115,115,
		114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
		115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,
		115,112,115,113	};
	private boolean atProgramEnd = true;
	private byte[] RETURN_CODE_BYTES;
	static final com.veltera.types.NumericVar ZERO;
	private com.veltera.types.NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_BYTES;
	private com.veltera.types.PicX TRANSACTION_STATUS;
	private byte[] PARAM_SIZE_BYTES = com.veltera.rts.Factory.getMem(5);
	private com.veltera.types.NumericVar PARAM_SIZE = com.veltera.rts.Factory.getVarDisplayAcu(PARAM_SIZE_BYTES,0,5,false,
		null, 
		null, 
		null, 
		"PARAM-SIZE",
		false, 5, 0, false, false, false);
	private byte[] W_DATE_BYTES = com.veltera.rts.Factory.getMem(8);
	private com.veltera.types.PicX W_DATE = com.veltera.rts.Factory.getVarAlphanum(W_DATE_BYTES,0,8,false,
		null, 
		null, 
		null, 
		"W-DATE",
		false, false);
	/**
	 * SECOLO overlays bytes 0-1 of W_DATE, so moving it copies just those two bytes.
	 */
	private com.veltera.types.NumericVar SECOLO = com.veltera.rts.Factory.getVarDisplayAcu(W_DATE,0,2,false,
		null, 
		null, 
		null, 
		"SECOLO",
		false, 2, 0, false, false, false);
	public byte[] CENTURY_BYTES = null;
	/**
	 * CENTURY starts with no storage of its own; call() links it to the caller's variable.
	 */
	public com.veltera.types.PicX CENTURY = com.veltera.rts.Factory.getVarAlphanum(CENTURY_BYTES,0,2,false,
		null, 
		null, 
		null, 
		"CENTURY",
		false, false);
	private Throwable EXCEPTION_OBJECT;
	public C$CENTURY()
	{
		// ZERO is assigned in the static block at the end of the class; static initialisation runs
		// before any constructor, so it is already set here.
		RETURN_CODE_BYTES = com.veltera.rts.Factory.getMem(8);
		RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_BYTES,0,8,false,
			ZERO,
			null, 
			null, 
			"RETURN-CODE",
			false, 18, 0, true, false, false);
		TRANSACTION_STATUS_BYTES = com.veltera.rts.Factory.getMem(2);
		TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES,0,2,false,
			null, 
			null, 
			null, 
			"TRANSACTION-STATUS",
			false, false);
	}
    public Object[] _setCommandLineArgs(String[] args)
    {
    	com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
		// Arguments are kept both here and on the shared Factory; returning null means main's
		// first call() gets no arguments, so CENTURY stays unlinked.
		gArgs = args;
		factory.gArgs = args;
	    return null;
    }
	public static void _preload()
	{
		com.veltera.rts.Factory.preload();
	}

	public static void main(String[] args)
	{
		Object[] argv = args;
		int retcode = 0;
		com.veltera.gui.ScreenUtility.getGuiFactory();
		com.veltera.rts.VelteraCall thisProgram = new C$CENTURY();
		Object[] argv0 = ((C$CENTURY)thisProgram)._setCommandLineArgs(args);
		com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		boolean firstCall = true;
run:
		while (true)
		{
			try
			{
				// The version check runs only before the first program; a replacement program from
				// a NewRunUnitException is called without it.
				if (firstCall)
				{
					com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)thisProgram);
				}
				_preload();
				thisProgram = com.veltera.rts.Factory.activeCallsPush(thisProgram, argv);
				if (logger != null)
				{
					logger.info("ENTER PROGRAM 'C$CENTURY' {");
				}
				retcode = ((com.veltera.types.CobolVar)thisProgram.call(argv0)).toint();
				break run;
			}
			catch (com.veltera.rts.NewRunUnitException re)
			{
				// A new run unit replaces this program: the entry pushed above is popped, and the
				// loop calls the program and arguments carried by the exception.
				com.veltera.rts.Factory.activeCallsPop();
				thisProgram = re.call;
				argv0 = argv = re.argv;
				firstCall = false;
			}
			catch (com.veltera.rts.StopRunException se)
			{
				retcode = se.getExitCode();
				break run;
			}
			catch (Throwable e)
			{
				// Any other failure is logged with its stack trace when a current log exists,
				// shown in an error box, and ends the process with exit code 255.
				com.veltera.logger.Logger currLog = com.veltera.logger.LoggerFactory.getCurrLog();
				if (currLog != null)
				{
					java.io.StringWriter writer = new java.io.StringWriter();
					e.printStackTrace(new java.io.PrintWriter(writer));
					currLog.info(writer.toString());
				}
				com.veltera.rts.ErrorBox.show(e);
				retcode = 255;
				break run;
			}
			finally
			{
				if (logger != null)
				{
					logger.info("EXIT PROGRAM 'C$CENTURY' }");
				}
			}
		}
		com.veltera.rts.Factory.stopRun(retcode);
		System.exit(retcode);
	}
	@Override
	public int velteraVersion()
	{
		return 1145;
	}
	@Override
	public int velteraRequired()
	{
		return 1142;
	}
	private void programFinalize()
	{
	}
	@Override
	public void finalize()
	{
		// atProgramEnd starts true and is cleared here, so programFinalize runs at most once per
		// instance.
		if(atProgramEnd)
		{
			programFinalize();
			atProgramEnd = false;
		}
	}
	@Override
	public Object call(Object[] asw)
	{
		com.veltera.rts.Version.checkVersion(this);
		switch(asw == null ? 0 : asw.length)
		{
		case 0:
			break;
		default:
			CENTURY.link((com.veltera.types.CobolVar)asw[0]);
			break;
		}
		try
		{
			perform(1, 1);
		}
		catch (com.veltera.rts.GobackException ext)
		{
			if((ext.getReturnValue()) != null)
			{
				return ext.getReturnValue();
			}
		}
		finally
		{
			finalize();
		}
		// Reached when the Goback carried no value; RETURN_CODE becomes the program result.
		return RETURN_CODE;
	}
	// Runs paragraphs starting at the given one until stopAt has been executed
	@Override
	public void perform(int paragraph, int stopAt)
	{
		boolean running = true;
		while (running)
		{
			try
			{
				// Only paragraph 1 exists; a GotoException restarts the switch at ge.parNum, and
				// any unknown number ends the loop.
				switch (paragraph)
				{
				case 1:
					paragraph = MAIN();
					if (stopAt == 1)
					{
						running = false;
						continue;
					}
					break;
				default:
					break;
				}
				running = false;
			}
			catch (com.veltera.rts.GotoException ge)
			{
				paragraph = ge.parNum;
			}
			catch (com.veltera.rts.ExitSectionException ee)
			{
				running = false;
			}
		}
	}
	private final int MAIN() throws com.veltera.rts.GotoException
	{
		try
		{
			((com.veltera.types.CobolVar) com.veltera.rts.Factory.call("C$PARAMSIZE",
				null, 
				new Object[]
				{
					ONE.byVal()
				})).moveTo(PARAM_SIZE);
		}
		catch (com.veltera.rts.CallOverflowException copex)
		{
			throw new com.veltera.rts.WrapperException(copex);
		}
		// With a C$PARAMSIZE result of 2 or more CENTURY is written; with 1 or less it is left as
		// it was.
		if(PARAM_SIZE.theValue.lnUnscValue > ONE.theValue.lnUnscValue)
		{
			com.veltera.rts.Factory.acceptFromCenturyDate().moveTo(W_DATE);
			SECOLO.moveTo(CENTURY);
		}
		// MAIN never returns normally; this shared GobackException ends the program through
		// call()'s handler.
		throw com.veltera.rts.GobackException.go;
	}
	static final com.veltera.types.NumericVar ONE;
	static
	{
		ZERO = com.veltera.rts.Factory.getNumLiteral(0L, 1, 0, false);
		ONE = com.veltera.rts.Factory.getNumLiteral(1L, 1, 0, false);
	}
}
