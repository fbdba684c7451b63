/*
 * Reports a file's access flags and its modification time into a caller-supplied record. call()
 * binds the second argument's storage to the 22-byte FILE_ATTRS group and takes the first argument
 * as the file name. MAIN then queries java.io.File and writes one digit each (1 or 0) for read,
 * write, execute and hidden, plus 18 digits holding lastModified in milliseconds. RETURN_CODE
 * becomes 0 on success or -1 if any step throws. MAIN always ends by throwing the shared
 * GobackException, so call() returns either that exception's value or RETURN_CODE. main() wraps
 * the program in the same run-unit loop as a standalone entry point.
 */
package com.veltera.lib;

public class C$GET_FILE_ATTRS implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass
{
	
	String[] gArgs;
	
	
	
	public static final String[] $comp_flags$ =
	{ "C$GET_FILE_ATTRS", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj" };
	
	private static byte[] $classUID$ = { 115,115,115,115,115,117,118,114,118,118,115,119,115,114,115,121,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 };
	private boolean atProgramEnd = true;
	
	private byte[] RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8);
	private com.veltera.types.NumericVar RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_LIT,null,null,"RETURN-CODE",false,18,0,true,false,false);
	private byte[] TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2);
	private com.veltera.types.PicX TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	@SuppressWarnings("unused")
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Replaced on every call; nothing reads it outside MAIN.
	 */
	private java.io.File OBJ_FILE;
	
	/**
	 * Assigned from argv[0]. If fewer than one argument is passed it keeps its previous value, or
	 * stays null on a first call, in which case MAIN's toString throws and the result is -1.
	 */
	public com.veltera.types.PicX LK_FILE;
	public byte[] FILE_ATTRS_MEM =  null;
	/**
	 * The group has no memory of its own until call() links it to the caller's variable; the five
	 * fields below overlay it at offsets 0, 1, 2, 3 and 4 to 21.
	 */
	public com.veltera.types.PicX FILE_ATTRS = com.veltera.rts.Factory.getVarAlphanum(FILE_ATTRS_MEM,0,22,false,null,null,null,"FILE-ATTRS",false,false);
	public com.veltera.types.NumericVar CAN_READ = com.veltera.rts.Factory.getVarDisplayAcu(FILE_ATTRS,0,1,false,null,null,null,"CAN-READ",false,1,0,false,false,false);
	public com.veltera.types.NumericVar CAN_WRITE = com.veltera.rts.Factory.getVarDisplayAcu(FILE_ATTRS,1,1,false,null,null,null,"CAN-WRITE",false,1,0,false,false,false);
	public com.veltera.types.NumericVar CAN_EXECUTE = com.veltera.rts.Factory.getVarDisplayAcu(FILE_ATTRS,2,1,false,null,null,null,"CAN-EXECUTE",false,1,0,false,false,false);
	public com.veltera.types.NumericVar IS_HIDDEN = com.veltera.rts.Factory.getVarDisplayAcu(FILE_ATTRS,3,1,false,null,null,null,"IS-HIDDEN",false,1,0,false,false,false);
	/**
	 * Eighteen unsigned digits hold the millisecond timestamp. java.io.File returns 0 for a
	 * missing file, so a missing file yields all zeros here rather than -1.
	 */
	public com.veltera.types.NumericVar LAST_MODIFICATION = com.veltera.rts.Factory.getVarDisplayAcu(FILE_ATTRS,4,18,false,null,null,null,"LAST-MODIFICATION",false,18,0,false,false,false);
	

	
	
	
	/**
	 * Returns null, so main's first call() sees no arguments, leaving LK_FILE unset.
	 */
	public Object[] _setCommandLineArgs(String[] args) { com.veltera.rts.Factory f = com.veltera.rts.Factory.get(); gArgs = args; f.gArgs = args; return null; }
	
	
	public  static void _preload() {com.veltera.rts.Factory.preload();}
	
	public static void main(String[] args)
	{
		// the command line goes to the active calls stack, the program itself gets no parameters
		Object[] pushArgv = args;
		com.veltera.gui.ScreenUtility.getGuiFactory();
		com.veltera.rts.VelteraCall call = new C$GET_FILE_ATTRS();
		int runCount = 0;
		Object[] argv = ((C$GET_FILE_ATTRS)call)._setCommandLineArgs(args);
		com.veltera.logger.Logger currLog = null;
		currLog = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		int exitCode = 0;
		while(true) {
		try
		{
			if(runCount++ == 0) {com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)call);}
			_preload();
			// As in the standalone loop, the pushed call may be replaced by the one the stack
			// returns.
			call = com.veltera.rts.Factory.activeCallsPush(call,pushArgv);
			if(currLog != null) {currLog.info("ENTER PROGRAM 'C$GET_FILE_ATTRS' {");}
			exitCode = ((com.veltera.types.CobolVar)call.call(argv)).toint();
			break;
		}
		catch(com.veltera.rts.NewRunUnitException e)
		{
			// A NewRunUnitException restarts the loop with the program and arguments it carries.
			com.veltera.rts.Factory.activeCallsPop();
			call = e.call;
			pushArgv = e.argv;
			argv = e.argv;
			continue;
		}
		catch(com.veltera.rts.StopRunException e)
		{
			exitCode = e.getExitCode();
			break;
		}
		catch(Throwable e)
		{
			com.veltera.logger.Logger errLog = com.veltera.logger.LoggerFactory.getCurrLog();
			if(errLog != null)
			{
				java.io.StringWriter sw = new java.io.StringWriter();
				e.printStackTrace(new java.io.PrintWriter(sw));
				errLog.info(sw.toString());
			}
			com.veltera.rts.ErrorBox.show(e);
			exitCode = 255;
			break;
		}
		finally
		{
			if(currLog != null)
			{
				currLog.info("EXIT PROGRAM 'C$GET_FILE_ATTRS' }");
			}
		}
		} //end loop
		com.veltera.rts.Factory.stopRun(exitCode);
		java.lang.System.exit(exitCode);
	}
	
	
	public int velteraVersion() {return 1145;}
	
	public int velteraRequired() {return 1142;}
	
	
	
	private void programFinalize() {}
	
	public void finalize()
	{
		if(atProgramEnd)
		{
			programFinalize();
			atProgramEnd = false;
		}
	}
	
	
	
	public Object call(Object[] argv)
	{
		com.veltera.rts.Version.checkVersion(this);
		// The cases fall through: two or more arguments link argv[1] and then take argv[0]; one
		// argument sets only LK_FILE; any arguments beyond the second are ignored.
		switch(argv == null ? 0 : argv.length)
		{
			
			default:
			FILE_ATTRS.link((com.veltera.types.CobolVar)argv[1]);
			case 1:
				LK_FILE = (com.veltera.types.PicX)argv[0];
				break;
				
			case 0:
				break;
		}
		try
		{
			
			try {
				perform(1,1);
			}
			catch(com.veltera.rts.GobackException e)
			  {
				if(e.getReturnValue() != null) 
					return e.getReturnValue();
			}
		}
		catch (Throwable e)
		{
			throw e;
		}
		// Reached only when the goback carries no value; RETURN_CODE then holds 0 or -1 as set by
		// MAIN.
		return RETURN_CODE;
		
	}
	
	public void perform(int from, int through)
	{
		boolean more = true;
		while(more)
		{
			try
			{
				// A GotoException sets the next paragraph number, and an ExitSectionException
				// stops the loop.
				switch(from)
				{
					case 1:
						from =MAIN();
						if(through == 1) {more = false; break;}
					default:
						more = false;
				}
			}
			catch(com.veltera.rts.GotoException e) {from = e.parNum;}
			catch(com.veltera.rts.ExitSectionException e) {more = false;}
		}
	}
	
	
	
	
	final private int MAIN() throws com.veltera.rts.GotoException
	{
		try
	{
	// The file name is the caller's field without its leading and trailing spaces.
	OBJ_FILE = new java.io.File(LK_FILE.toString().trim());
	// Each flag is written even when false, so stale values from an earlier call on the same
	// record are overwritten with 0.
	if(OBJ_FILE.canRead())
	 CAN_READ.set(1L);
	else
	 CAN_READ.setZero();
	if(OBJ_FILE.canWrite())
	 CAN_WRITE.set(1L);
	else
	 CAN_WRITE.setZero();
	if(OBJ_FILE.canExecute())
	 CAN_EXECUTE.set(1L);
	else
	 CAN_EXECUTE.setZero();
	if(OBJ_FILE.isHidden())
	 IS_HIDDEN.set(1L);
	else
	 IS_HIDDEN.setZero();
	// Milliseconds since the epoch, stored as a plain number in the 18-digit field.
	LAST_MODIFICATION.set(OBJ_FILE.lastModified());
	
	}
	catch(Exception e)
	{
	 EXCEPTION_OBJECT = e;
	 // Flags written before the failing step keep their new values, and the remaining fields keep
	 // whatever the caller's record held.
	 RETURN_CODE.set(MINUS_ONE_LIT);
	 throw com.veltera.rts.GobackException.go;
	}
	// Reached only when every query above completed without throwing.
	RETURN_CODE.set(ZERO_LIT);
	throw com.veltera.rts.GobackException.go;
	}
	
	static final com.veltera.types.NumericVar ZERO_LIT = com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
	static final com.veltera.types.NumericVar MINUS_ONE_LIT = com.veltera.rts.Factory.getNumLiteral(-1L,1,0,false);
}
