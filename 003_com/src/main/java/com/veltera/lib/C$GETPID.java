/*
 * Gets the process id of the running JVM as a number. MAIN reads the runtime MXBean name,
 * unstrings the text before '@' into the nine-digit RC field, and ends by throwing a
 * GobackException that carries RC. call() catches that exception and returns its value. main() is
 * a standalone entry point: it runs the program through the active-calls stack and exits with the
 * returned value as the process exit code. If reading or splitting the name throws, RC is zeroed,
 * so the caller gets 0.
 */
package com.veltera.lib;

public class C$GETPID implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass
{
	String[] gArgs;
	
	
	
	public static final String[] $comp_flags$ =
	{ "C$GETPID", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj" };
	
	private static byte[] $classUID$ = { 115,113,118,116,115,118,118,113,118,117,115,113,118,118,115,118,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 };
	/**
	 * finalize() checks this flag and clears it, so programFinalize runs at most once per
	 * instance.
	 */
	private boolean atProgramEnd = true;
	
	private byte[] RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8);
	/**
	 * This field is returned only when the goback carries no value, which MAIN never does, since
	 * it always passes RC.
	 */
	private com.veltera.types.NumericVar RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_LIT,null,null,"RETURN-CODE",false,18,0,true,false,false);
	private byte[] TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2);
	private com.veltera.types.PicX TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	@SuppressWarnings("unused")
	private Throwable EXCEPTION_OBJECT;
	private byte[] W_NAME_MEM = com.veltera.rts.Factory.getMem(0);
	private com.veltera.types.PicX W_NAME = com.veltera.rts.Factory.getVarXAnyLength(W_NAME_MEM,0,0,false,null,null,null,"W-NAME",false,false);
	private byte[] RC_MEM = com.veltera.rts.Factory.getMem(9);
	/**
	 * RC is a signed display numeric of nine digits and receives the first unstring piece; for the
	 * name "12345@host" it holds 12345.
	 */
	private com.veltera.types.NumericVar RC = com.veltera.rts.Factory.getVarDisplayAcu(RC_MEM,0,9,false,null,null,null,"RC",false,9,0,true,false,false);
	

	
	
	
	/**
	 * Stores the arguments both in this instance and in the shared factory. It returns null, so
	 * the first call() from main gets a null argv.
	 */
	public Object[] _setCommandLineArgs(String[] args) { com.veltera.rts.Factory f = com.veltera.rts.Factory.get(); gArgs = args; f.gArgs = args; return null; }
	
	
	public  static void _preload() {com.veltera.rts.Factory.preload();}
	
	public static void main(String[] args)
	{
		// the command line goes to the active calls stack, the program itself gets no parameters
		Object[] pushArgv = args;
		com.veltera.gui.ScreenUtility.getGuiFactory();
		com.veltera.rts.VelteraCall call = new C$GETPID();
		int runCount = 0;
		// argv is null here, so call() receives no parameters and keeps the gArgs set from the
		// command line.
		Object[] argv = ((C$GETPID)call)._setCommandLineArgs(args);
		com.veltera.logger.Logger currLog = null;
		currLog = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		int exitCode = 0;
		while(true) {
		try
		{
			// The version check runs only on the first pass; restarts caused by a new run unit
			// skip it.
			if(runCount++ == 0) {com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)call);}
			_preload();
			// The push may hand back a different instance, and that returned object is the one
			// invoked.
			call = com.veltera.rts.Factory.activeCallsPush(call,pushArgv);
			if(currLog != null) {currLog.info("ENTER PROGRAM 'C$GETPID' {");}
			exitCode = ((com.veltera.types.CobolVar)call.call(argv)).toint();
			break;
		}
		catch(com.veltera.rts.NewRunUnitException e)
		{
			// The current entry is popped, and the loop restarts with the program and arguments
			// carried by the exception.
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
			// 255 marks an unexpected failure, reported after the stack trace is logged and the
			// error box is shown.
			exitCode = 255;
			break;
		}
		finally
		{
			if(currLog != null)
			{
				currLog.info("EXIT PROGRAM 'C$GETPID' }");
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
		// Argument strings are rebuilt only when no command line set gArgs, as when another
		// program makes the call; null elements stay null.
		if(gArgs == null && argv != null)
		{
			gArgs = new String[argv.length];
			for(int i = 0; i < argv.length; i++)
			{
				if(argv[i] != null) { gArgs[i] = argv[i].toString(); }
			}
			com.veltera.rts.Factory.get().gArgs = gArgs;
		}
		try
		{
			
			try {
				perform(1,1);
			}
			catch(com.veltera.rts.GobackException e)
			  {
				// A goback without a value falls through to returning RETURN_CODE.
				if(e.getReturnValue() != null) 
					return e.getReturnValue();
			}
		}
		catch (Throwable e)
		{
			throw e;
		}
		return RETURN_CODE ;
		
	}
	
	public void perform(int from, int through)
	{
		boolean more = true;
		// A GotoException re-dispatches to the paragraph number it names, and an
		// ExitSectionException ends the loop.
		while(more)
		{
			try
			{
				switch(from)
				{
					case 1:
						from =MAIN();
						// With through equal to 1 only the MAIN section runs; otherwise control falls
						// through to the default and also stops.
						if(through == 1) {more = false; break;}
					default:
						more = false;
				}
			}
			catch(com.veltera.rts.GotoException e) {from = e.parNum;}
			catch(com.veltera.rts.ExitSectionException e) {more = false;}
		}
	}
	
	
	
	
	/**
	 * Never returns normally: both the success path and the failure path leave through a
	 * GobackException.
	 */
	final private int MAIN() throws com.veltera.rts.GotoException
	{
		try
{
		 
		W_NAME.set(java.lang.management.ManagementFactory.getRuntimeMXBean().getName());
		// the runtime name has the form "pid@host": keep the part before '@'
		W_NAME.unstringByte(new com.veltera.types.CobolVar[] {AT_LIT},new boolean[] {false},new com.veltera.types.CobolVar[] {RC},new com.veltera.types.CobolVar[] {null},new com.veltera.types.NumericVar[] {null},null,null,false);

}
catch(Exception e)
{
 EXCEPTION_OBJECT = e;
 // Zero is the failure value, because a real process id is never zero.
 RC.setZero();
}
throw new com.veltera.rts.GobackException(RC);
	}
	
	static final com.veltera.types.NumericVar ZERO_LIT = com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
	static final com.veltera.types.PicX AT_LIT = com.veltera.rts.Factory.getStrLiteral("@");
}
