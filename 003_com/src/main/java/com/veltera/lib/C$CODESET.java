/*
 * Converts the content of TRANS-STRING between a byte encoding and characters, using a Java
 * charset name that defaults to Cp1047. call() binds up to four arguments and runs perform(1, 3).
 * MAIN uses C$NARG to check that three or four arguments were passed, picks the charset, resets
 * RC, and dispatches on TRANS-FLAG to EBCDICTOASCII (bytes to text) or ASCIITOEBCDIC (text to
 * bytes); both write their result back into TRANS-STRING. MAIN then throws a GobackException
 * carrying RC: 0 on success, -2 after a failed decode, -1 after a failed encode.
 */
package com.veltera.lib;

public class C$CODESET implements com.veltera.rts.IsResident, com.veltera.rts.VelteraCall, com.veltera.rts.VelteraClass
{
	String[] gArgs;
	public static final String[] $comp_flags$ = {
		"C$CODESET",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
		"-jc",
		"-cghv",
		"-g",
		"-jj"	};
	private static byte[] $classUID$ = {
		118,115,118,115,115,120,115,114,115,121,115,115,118,116,115,116,
		114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
		115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,
		115,112,115,113	};
	private boolean atProgramEnd = true;
	private byte[] RETURN_CODE_BYTES;
	static final com.veltera.types.NumericVar ZERO;
	private com.veltera.types.NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_BYTES;
	private com.veltera.types.PicX TRANSACTION_STATUS;
	private byte[] NUM_PARA_BYTES = com.veltera.rts.Factory.getMem(3);
	private com.veltera.types.NumericVar NUM_PARA = com.veltera.rts.Factory.getVarDisplayAcu(NUM_PARA_BYTES,0,3,false,
		null, 
		null, 
		null, 
		"NUM-PARA",
		false, 3, 0, false, false, false);
	private byte[] RC_BYTES = com.veltera.rts.Factory.getMem(9);
	private com.veltera.types.NumericVar RC = com.veltera.rts.Factory.getVarDisplayAcu(RC_BYTES,0,9,false,
		null, 
		null, 
		null, 
		"RC",
		false, 9, 0, true, false, false);
	/**
	 * Scratch values shared by the two conversion paragraphs; MAIN sets ENCODING before either
	 * runs, and EXCEPTION_OBJECT keeps the last conversion failure.
	 */
	private String UNICODE;
	private String ASCII;
	private byte[] EBCDIC;
	private Throwable EXCEPTION_OBJECT;
	private String ENCODING;
	public C$CODESET()
	{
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
		// Arguments are kept here and on the shared Factory; the null return means main's first
		// call() binds none of the parameter fields.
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
		com.veltera.rts.VelteraCall thisProgram = new C$CODESET();
		Object[] argv0 = ((C$CODESET)thisProgram)._setCommandLineArgs(args);
		com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		boolean firstCall = true;
run:
		while (true)
		{
			try
			{
				// Only the first program is version-checked; a program taken from a
				// NewRunUnitException runs without the check.
				if (firstCall)
				{
					com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)thisProgram);
				}
				_preload();
				thisProgram = com.veltera.rts.Factory.activeCallsPush(thisProgram, argv);
				if (logger != null)
				{
					logger.info("ENTER PROGRAM 'C$CODESET' {");
				}
				retcode = ((com.veltera.types.CobolVar)thisProgram.call(argv0)).toint();
				break run;
			}
			catch (com.veltera.rts.NewRunUnitException re)
			{
				// On a new run unit the pushed call entry is popped, and the loop retries with the
				// program and arguments the exception carries.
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
					logger.info("EXIT PROGRAM 'C$CODESET' }");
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
		// atProgramEnd is cleared on first use and never set again, so programFinalize runs at
		// most once per instance.
		if(atProgramEnd)
		{
			programFinalize();
			atProgramEnd = false;
		}
	}
	//@DataSection
	static final com.veltera.types.PicX DEFAULT_ENCODING = com.veltera.rts.Factory.getStrLiteral("Cp1047");
	//@Parameters
	public com.veltera.types.CobolVar TRANS_FLAG;
	public com.veltera.types.CobolVar LENGTH_1;
	public com.veltera.types.CobolVar TRANS_STRING;
	public com.veltera.types.CobolVar ENCODING_TYPE;

	//@EndParameters
	@Override
	public Object call(Object[] asw)
	{
		com.veltera.rts.Version.checkVersion(this);
		// The cases fall through. Four or more arguments bind ENCODING_TYPE from asw[3] and then
		// the other three, while three arguments bind from TRANS_STRING down. Arguments beyond
		// four are ignored, and fields not bound keep whatever an earlier call left in them.
		switch(asw == null ? 0 : asw.length)
		{
		case 0:
			break;
		default:
			ENCODING_TYPE = (com.veltera.types.CobolVar)asw[3];
		case 3:
			TRANS_STRING = (com.veltera.types.CobolVar)asw[2];
		case 2:
			LENGTH_1 = (com.veltera.types.CobolVar)asw[1];
		case 1:
			TRANS_FLAG = (com.veltera.types.CobolVar)asw[0];
			break;
		}
		try
		{
			perform(1, 3);
		}
		catch (com.veltera.rts.GobackException ext)
		{
			if((ext.getReturnValue()) != null)
			{
				return ext.getReturnValue();
			}
		}
		// Reached only if the Goback carries no value; MAIN's normal exit always carries RC.
		return RC;
	}
	// Runs paragraphs starting at the given one, falling through until stopAt has been executed
	@Override
	public void perform(int paragraph, int stopAt)
	{
		boolean running = true;
		while (running)
		{
			try
			{
				// Paragraphs fall through in order 1, 2, 3 while each returns normally;
				// GotoException restarts at ge.parNum, and ExitSectionException stops the loop.
				switch (paragraph)
				{
				case 1:
					paragraph = MAIN();
					if (stopAt == 1)
					{
						running = false;
						continue;
					}
				case 2:
					paragraph = EBCDICTOASCII();
					if (stopAt == 2)
					{
						running = false;
						continue;
					}
				case 3:
					paragraph = ASCIITOEBCDIC();
					if (stopAt == 3)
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
			// NUM_PARA is passed by reference and tested below; the call's own result goes into
			// RETURN_CODE.
			RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG",
				null, 
				new com.veltera.types.CobolVar[]
				{
					NUM_PARA.byRef()
				}));
		}
		catch (com.veltera.rts.CallOverflowException copex)
		{
			throw new com.veltera.rts.WrapperException(copex);
		}
		// Only a NUM_PARA of 3 or 4 is accepted; for any other value RETURN_CODE becomes -3, and
		// RC is not reset before MAIN leaves.
		if(((NUM_PARA.tolong()) >= THREE.theValue.lnUnscValue && 
			(NUM_PARA.tolong()) <= FOUR.theValue.lnUnscValue))
		{
			if(((NUM_PARA.tolong()) == FOUR.theValue.lnUnscValue))
			{
				// Trimming removes the fixed-length field's padding so the name can be looked up
				// as a charset; the fourth argument is read only when NUM_PARA is 4.
				ENCODING = ENCODING_TYPE.toString().trim();
			}
			else
			{
				ENCODING = DEFAULT_ENCODING.toString();
			}
			// RC is cleared before dispatch so a failure from an earlier call does not carry over;
			// a TRANS-FLAG outside 0 to 3 converts nothing, and the call returns 0.
			RC.setZero();
			if((com.veltera.types.CobolNum.noo((TRANS_FLAG.toint()), 0).compareTo(ZERO.theValue)) == 0)
			{
				EBCDICTOASCII();
			}
			else if((com.veltera.types.CobolNum.noo((TRANS_FLAG.toint()), 0).compareTo(ONE.theValue)) == 0)
			{
				ASCIITOEBCDIC();
			}
			else if((com.veltera.types.CobolNum.noo((TRANS_FLAG.toint()), 0).compareTo(TWO.theValue)) == 0)
			{
				// Flags 2 and 3 ignore the caller's LENGTH-1 and replace it with the field length
				// capped at 256: an 80-byte field gives 80, a 300-byte field gives 256.
				if((((TRANS_STRING.length()) < BUFFER_MAX.theValue.lnUnscValue)))
				{
					LENGTH_1.set(TRANS_STRING.length());
				}
				else
				{
					LENGTH_1.set(256L);
				}
				EBCDICTOASCII();
			}
			else if((com.veltera.types.CobolNum.noo((TRANS_FLAG.toint()), 0).compareTo(THREE.theValue)) == 0)
			{
				if((((TRANS_STRING.length()) < BUFFER_MAX.theValue.lnUnscValue)))
				{
					LENGTH_1.set(TRANS_STRING.length());
				}
				else
				{
					LENGTH_1.set(256L);
				}
				ASCIITOEBCDIC();
			}
		}
		else
		{
			RETURN_CODE.set(MINUS_THREE);
			throw com.veltera.rts.GobackException.go;
		}
		// Every accepted call ends here, handing RC to call() as the program's result.
		throw new com.veltera.rts.GobackException(RC);
	}
	private final int EBCDICTOASCII() throws com.veltera.rts.GotoException
	{
		try
		{
			// The first LENGTH-1 bytes the field holds are decoded. A LENGTH-1 larger than the
			// field, or a negative one, throws. The exception is caught and reported as -2.
			EBCDIC = TRANS_STRING.getBytes();
			// An ENCODING name Java does not recognise also throws here and is reported as -2.
			ASCII = new String(EBCDIC, 0,LENGTH_1.toint(),ENCODING);
			TRANS_STRING.set(ASCII);
		}
		catch (Exception ex)
		{
			EXCEPTION_OBJECT = ex;
			RC.set(-2L);
		}
		return 0;
	}
	private final int ASCIITOEBCDIC() throws com.veltera.rts.GotoException
	{
		try
		{
			// A LENGTH-1 that is negative or longer than the text from toString() makes substring
			// throw, and an unrecognised ENCODING makes getBytes throw; either way TRANS-STRING is
			// left unchanged and RC becomes -1, as with LENGTH-1 10 on 8 characters.
			UNICODE = TRANS_STRING.toString().substring( 0,LENGTH_1.toint());
			EBCDIC = UNICODE.getBytes(ENCODING);
			TRANS_STRING.set(EBCDIC);
		}
		catch (Exception ex)
		{
			EXCEPTION_OBJECT = ex;
			RC.set(-1L);
		}
		return 0;
	}
	static final com.veltera.types.NumericVar ONE;
	static final com.veltera.types.NumericVar TWO;
	static final com.veltera.types.NumericVar THREE;
	static final com.veltera.types.NumericVar BUFFER_MAX;
	static final com.veltera.types.NumericVar FOUR;
	static final com.veltera.types.NumericVar MINUS_THREE;
	static
	{
		ZERO = com.veltera.rts.Factory.getNumLiteral(0L, 1, 0, false);
		ONE = com.veltera.rts.Factory.getNumLiteral(1L, 1, 0, false);
		TWO = com.veltera.rts.Factory.getNumLiteral(2L, 1, 0, false);
		THREE = com.veltera.rts.Factory.getNumLiteral(3L, 1, 0, false);
		BUFFER_MAX = com.veltera.rts.Factory.getNumLiteral(256L, 3, 0, false);
		FOUR = com.veltera.rts.Factory.getNumLiteral(4L, 1, 0, false);
		MINUS_THREE = com.veltera.rts.Factory.getNumLiteral(-3L, 1, 0, false);
	}
}
