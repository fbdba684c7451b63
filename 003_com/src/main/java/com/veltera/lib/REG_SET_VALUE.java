/*
 * Sets a string value in the Windows registry by calling the native RegSetValueA from a callable
 * program that takes an open key handle, the value text and an optional subkey name. call binds
 * those arguments and runs perform(1, 5), which enters MAIN. MAIN checks the operating system,
 * counts the passed parameters, turns the space-padded text fields into NUL-terminated strings,
 * and temporarily sets the dll_convention environment variable to 1 around the native call. On
 * success, the program returns the native status code through a GobackException. If the platform
 * is not recognised or fewer than two parameters were passed, it returns -1 instead.
 */
package com.veltera.lib;

import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;

import java.io.PrintWriter;
import java.io.StringWriter;

public class REG_SET_VALUE implements IsInitial, VelteraCall, VelteraClass
{
	/**
	 * Holds the arguments given to _setCommandLineArgs, which also copies them into the shared
	 * Factory.
	 */
	String [] gArgs ;
	public final static String $comp_flags$ [] = { 
		"REG_SET_VALUE", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj"
	};
	private static byte[] $classUID$ = { 
		115, 119, 118, 118, 118, 117, 118, 114, 118, 114, 115, 121, 115, 112, 115, 121,
		114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115,
		115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113,
		115, 112, 115, 113
	};

	/**
	 * Set to true so the first finalize runs programFinalize. finalize then clears it, so later
	 * finalize calls on the same instance do nothing.
	 */
	private boolean atProgramEnd = true;

	private byte[] RETURN_CODE_MEM;
	/**
	 * Signed 8-byte binary, 18 digits, starting at ZERO. It is -1 when the environment or
	 * parameter checks fail, and it is also the target of the helper calls C$NARG, C$UNSET and the
	 * ADVAPI32.DLL load.
	 */
	private com.veltera.types.NumericVar /* BINARY */ RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private com.veltera.types.PicX /* PRV PIC X(2) */ 
		TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;
	private byte[] SYSTEM_INFORMATION_MEM;
	private com.veltera.types.PicX /* PIC X(68) */ 
		SYSTEM_INFORMATION;
	private com.veltera.types.PicX /* PIC X(10) */ 
		OPERATING_SYSTEM;
	private byte[] NUM_PARA_MEM;
	private com.veltera.types.NumericVar /* SHORT-BINARY */ NUM_PARA;
	private byte[] STATUS_CODE_MEM;
	/**
	 * Four-byte unsigned field that receives the RegSetValueA result. MAIN returns it to the
	 * caller.
	 */
	private com.veltera.types.NumericVar /* COMP-N */ STATUS_CODE;
	private byte[] ORI_DLL_CONV_MEM;
	/**
	 * One-digit copy of the dll_convention environment value, saved before it is overwritten so
	 * BACKUP_DLL_CONVENTION can put it back.
	 */
	private com.veltera.types.NumericVar /* DISPLAY-ACU */ ORI_DLL_CONV;
	private byte[] UNSET_DLL_CONV_MEM;
	/**
	 * Starts at ZERO. SET_DLL_CONVENTION sets it to 1 when reading dll_convention raises
	 * AcceptException, which makes BACKUP_DLL_CONVENTION unset the variable instead of restoring a
	 * saved value.
	 */
	private com.veltera.types.NumericVar /* DISPLAY-ACU */ UNSET_DLL_CONV;
	private byte[] VALUE_SIZE_MEM;
	/**
	 * Passed by value as the data size of the native call. It is filled by the INSPECT tally in
	 * MAIN.
	 */
	private com.veltera.types.NumericVar /* COMP-N */ VALUE_SIZE;
	private byte[] OPEN_KEY_HANDLE_MEM;
	/**
	 * Eight-byte field, 18 digits, so it can carry a 64-bit key handle passed by value to
	 * RegSetValueA.
	 */
	private com.veltera.types.NumericVar /* COMP-N */ OPEN_KEY_HANDLE;
	private byte[] VALUE_TO_SET_MEM;
	private com.veltera.types.PicX /* PIC X(1024) */ 
		VALUE_TO_SET;
	private byte[] SUBKEY_NAME_MEM;
	private com.veltera.types.PicX /* PIC X(1024) */ 
		SUBKEY_NAME;
	/**
	 * Linkage arguments bound positionally by call: 0 is the handle, 1 is the value and 2 is the
	 * subkey. Any argument not passed keeps its previous reference, which starts as null.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_VALUE_TO_SET;
	public CobolVar LK_SUBKEY_NAME;

	final com.veltera.types.LiteralAll /* ALL */ ZERO_FILL_ALL 
		= com.veltera.rts.Factory.getAllLiteral( new byte[] {0});
	static final com.veltera.types.PicX /* LIT-NUM X(7)  */ 
		OS_WINDOWS = com.veltera.rts.Factory.getStrLiteral( 
		"WINDOWS");
	static final com.veltera.types.NumericVar /* LIT-NUM 9(1)  */ 
		MINUS_ONE = com.veltera.rts.Factory.getNumLiteral( -1L , 1, 0, false);
	/**
	 * The OS_ literals are prefixes of platform names, at most 10 characters long, so a longer
	 * name still matches the 10-byte OPERATING_SYSTEM field. For example, a name beginning
	 * "Windows 8." matches OS_8_1.
	 */
	static final com.veltera.types.PicX /* LIT-NUM X(10)  */ 
		OS_VISTA = com.veltera.rts.Factory.getStrLiteral( 
		"Windows Vi");
	static final com.veltera.types.PicX /* LIT-NUM X(10)  */ 
		OS_SERVER = com.veltera.rts.Factory.getStrLiteral( 
		"Windows Se");
	static final com.veltera.types.PicX /* LIT-NUM X(14)  */ 
		DLL_CONVENTION_NAME = com.veltera.rts.Factory.getStrLiteral( 
		"dll_convention");
	static final com.veltera.types.PicX /* LIT-NUM X(9)  */ 
		OS_7 = com.veltera.rts.Factory.getStrLiteral( 
		"Windows 7");
	static final com.veltera.types.PicX /* LIT-NUM X(10)  */ 
		OS_NT = com.veltera.rts.Factory.getStrLiteral( 
		"Windows NT");
	static final com.veltera.types.PicX /* LIT-NUM X(9)  */ 
		OS_8 = com.veltera.rts.Factory.getStrLiteral( 
		"Windows 8");
	static final com.veltera.types.PicX /* FIG-CONS NORMAL  */ 
		SPACE = com.veltera.rts.Factory.getFigurativeSpace();
	/**
	 * A single zero byte. It replaces trailing spaces to end strings for the native call, and it
	 * is the delimiter for the VALUE_SIZE tally.
	 */
	static final com.veltera.types.PicX /* LIT-NUM X(1)  */ 
		NUL_STRING = com.veltera.rts.Factory.getStrLiteral( new byte[] {0});
	static final com.veltera.types.NumericVar /* LIT-NUM 9(1)  */ 
		ZERO = com.veltera.rts.Factory.getNumLiteral( 0L , 1, 0, false);
	static final com.veltera.types.PicX /* LIT-NUM X(10)  */ 
		OS_2000 = com.veltera.rts.Factory.getStrLiteral( 
		"Windows 20");
	static final com.veltera.types.NumericVar /* LIT-NUM 9(1)  */ 
		ONE = com.veltera.rts.Factory.getNumLiteral( 1L , 1, 0, false);
	static final com.veltera.types.PicX /* LIT-NUM X(10)  */ 
		OS_98 = com.veltera.rts.Factory.getStrLiteral( 
		"Windows 98");
	static final com.veltera.types.PicX /* LIT-NUM X(10)  */ 
		OS_10 = com.veltera.rts.Factory.getStrLiteral( 
		"Windows 10");
	static final com.veltera.types.NumericVar /* LIT-NUM 9(1)  */ 
		TWO = com.veltera.rts.Factory.getNumLiteral( 2L , 1, 0, false);
	static final com.veltera.types.PicX /* LIT-NUM X(10)  */ 
		OS_95 = com.veltera.rts.Factory.getStrLiteral( 
		"Windows 95");
	static final com.veltera.types.NumericVar /* LIT-NUM 9(1)  */ 
		THREE = com.veltera.rts.Factory.getNumLiteral( 3L , 1, 0, false);
	/**
	 * The text written into dll_convention while the native call runs.
	 */
	static final com.veltera.types.PicX /* LIT-NUM X(1)  */ 
		ONE_TEXT = com.veltera.rts.Factory.getStrLiteral( 
		"1");
	static final com.veltera.types.PicX /* LIT-NUM X(10)  */ 
		OS_11 = com.veltera.rts.Factory.getStrLiteral( 
		"Windows 11");
	static final com.veltera.types.PicX /* LIT-NUM X(10)  */ 
		OS_8_1 = com.veltera.rts.Factory.getStrLiteral( 
		"Windows 8.");
	static final com.veltera.types.PicX /* LIT-NUM X(10)  */ 
		OS_ME = com.veltera.rts.Factory.getStrLiteral( 
		"Windows Me");
	static final com.veltera.types.PicX /* LIT-NUM X(10)  */ 
		OS_XP = com.veltera.rts.Factory.getStrLiteral( 
		"Windows XP");

	public  REG_SET_VALUE ()	{
		SYSTEM_INFORMATION_MEM = com.veltera.rts.Factory.getMem(68);
		SYSTEM_INFORMATION = com.veltera.rts.Factory.getVarAlphanum( SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null,
		"SYSTEM-INFORMATION", false, false);
		// Built over SYSTEM_INFORMATION rather than its own memory, so it views the first 10 of
		// its 68 bytes. SYSTEM_INFORMATION must therefore be created first.
		OPERATING_SYSTEM = com.veltera.rts.Factory.getVarAlphanum( SYSTEM_INFORMATION, 0, 10, false, null, null, null,
		"OPERATING-SYSTEM", false, false);
		NUM_PARA_MEM = com.veltera.rts.Factory.getMem(2);
		NUM_PARA = com.veltera.rts.Factory.getVarShortBinary( NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA",
			false, 1, 0, false, false, false);
		STATUS_CODE_MEM = com.veltera.rts.Factory.getMem(4);
		STATUS_CODE = com.veltera.rts.Factory.getVarCompN( STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE",
			false, 9, 0, false, false, false);
		ORI_DLL_CONV_MEM = com.veltera.rts.Factory.getMem(1);
		ORI_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu( ORI_DLL_CONV_MEM, 0, 1, false, null, null, null,
			"ORI-DLL-CONV", false, 1, 0, false, false, false);
		UNSET_DLL_CONV_MEM = com.veltera.rts.Factory.getMem(1);
		UNSET_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu( UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null,
			"UNSET-DLL-CONV", false, 1, 0, false, false, false);
		VALUE_SIZE_MEM = com.veltera.rts.Factory.getMem(4);
		VALUE_SIZE = com.veltera.rts.Factory.getVarCompN( VALUE_SIZE_MEM, 0, 4, false, null, null, null, "VALUE-SIZE",
			false, 9, 0, false, false, false);
		OPEN_KEY_HANDLE_MEM = com.veltera.rts.Factory.getMem(8);
		OPEN_KEY_HANDLE = com.veltera.rts.Factory.getVarCompN( OPEN_KEY_HANDLE_MEM, 0, 8, false, null, null, null, "OPEN-KEY-HANDLE",
			false, 18, 0, false, false, false);
		VALUE_TO_SET_MEM = com.veltera.rts.Factory.getMem(1024);
		VALUE_TO_SET = com.veltera.rts.Factory.getVarAlphanum( VALUE_TO_SET_MEM, 0, 1024, false, null, null, null, "VALUE-TO-SET"
		, false, false);
		SUBKEY_NAME_MEM = com.veltera.rts.Factory.getMem(1024);
		SUBKEY_NAME = com.veltera.rts.Factory.getVarAlphanum( SUBKEY_NAME_MEM, 0, 1024, false, null, null, null, "SUBKEY-NAME"
		, false, false);
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("REG_SET_VALUE");
		RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8);
		RETURN_CODE = com.veltera.rts.Factory.getVarBinary( RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE",
			false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2);
		TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv( TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null
		, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Stores the arguments and returns null. As a result, main passes a null parameter array to
	 * call.
	 */
	public Object[] _setCommandLineArgs(String[] args) 	{				
		com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return null;
	}

	public static void _preload() 
	{
		com.veltera.rts.Factory.preload();
	}

	/**
	  * Executable's body.
	  * @param args Command line arguments
	  */
	public static void main( String[] args) 
	{
		int exitCode;
        Object[] activeCallsArgv = args;
        Object[] argv = args;
        int important_da_impostare_a_zero = 0;
        
        com.veltera.gui.ScreenUtility.getGuiFactory();
        com.veltera.rts.VelteraCall activeCalls = new REG_SET_VALUE ();
		boolean firstProgramInRunUnit = true;
        // argv becomes null here, so the first call binds no linkage parameters.
        argv = ((REG_SET_VALUE )activeCalls)._setCommandLineArgs(args);
        com.veltera.logger.Logger lrLogger = com.veltera.logger.LoggerFactory.get( com.veltera.logger.LoggerFactory.TR_C_STACK);
	    // Repeats only when a NewRunUnitException hands over another program. Every other outcome
	    // sets exitCode and leaves the loop. The finally block logs the exit on every pass.
	    while (true) 
		{
            try 
			{
	            if (firstProgramInRunUnit) 
				{
                    com.veltera.rts.Version.checkVersion( (com.veltera.rts.VelteraClass) activeCalls);
                }
				_preload();
                activeCalls = com.veltera.rts.Factory.activeCallsPush( activeCalls, activeCallsArgv);
				if ( null != lrLogger)
					lrLogger.info("ENTER PROGRAM 'REG_SET_VALUE' {");
                exitCode = ((CobolVar)activeCalls.call( argv)).toint();
				break;
            } 
			catch ( com.veltera.rts.NewRunUnitException programRunUnitException) 
			{
                // Removes the current entry from the active-call stack before switching to the
                // program and arguments carried by the exception.
                com.veltera.rts.Factory.activeCallsPop();
                // continue with the program of the new run unit
                activeCalls = programRunUnitException.call;
                argv = activeCallsArgv = programRunUnitException.argv;
                firstProgramInRunUnit = false;
            } 
			catch ( com.veltera.rts.StopRunException sre) 
			{
                exitCode = sre.getExitCode();
                break;
            } 
			catch ( Throwable e) 
			{
                com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.getCurrLog();
                if ( logger != null) 
				{
                    StringWriter s = new StringWriter();
                    java.io.PrintWriter out = new PrintWriter(s);
                    e.printStackTrace( out);
                    logger.info( s.toString());
                }
                // Any other failure is logged with its stack trace (when a current log exists) and
                // shown in an error box, and the run ends with exit code 255.
                com.veltera.rts.ErrorBox.show( e);
                exitCode = 255;
                break;
            } 
			finally 
			{
                if ( null != lrLogger)
                    lrLogger.info("EXIT PROGRAM 'REG_SET_VALUE' }");
            }
        }
        // Lets the runtime end the run unit with the chosen code before the JVM exits with that
        // same code.
        com.veltera.rts.Factory.stopRun( exitCode);
        System.exit( exitCode);
	}
	
    
    public int velteraVersion() 
	{
        return 1145;
    }

	public int velteraRequired() 
	{
		return 1142;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	public void finalize() 
	{
		// Runs the clean-up once. call invokes this in its finally block, so it also runs when the
		// program ends through an exception.
		if (atProgramEnd) 
		{
			programFinalize();
			atProgramEnd= false;
		}		
	}

	/**
	 * The default entry-point.
	 * @param call_param Standard call parameter
	 */
	public Object call(Object[] call_param)  
	{
		com.veltera.rts.Version.checkVersion(this);
 		// The cases fall through. Three or more entries bind the subkey, value and handle; two
 		// bind the value and handle; one binds the handle only. For more than three entries, only
 		// the first three are read.
 		switch (call_param == null ? 0 : call_param.length) 
		{
            case 0: 
				break;
            default :
				LK_SUBKEY_NAME = (CobolVar) call_param[2];
            case 2: 
				LK_VALUE_TO_SET = (CobolVar) call_param[1];
            case 1: 
				LK_OPEN_KEY_HANDLE = (CobolVar) call_param[0];
				break;
         }

        try 
		{
			// Starts at MAIN. MAIN always ends by throwing GobackException, either from its own
			// last line or from a failed check.
			perform(1 , 5 );
		} 
		catch ( com.veltera.rts.GobackException e) 
		{
			// A status-carrying goback returns STATUS_CODE. A goback without a value falls through
			// to return RETURN_CODE, which is -1 after a failed check.
			if (e.getReturnValue() != null) 
				return e.getReturnValue();
		} 
		finally 
		{
			finalize();		
		}
		return RETURN_CODE;
	}

	/**
	 * Class' perform manager.
	 * @param fromPara first Paragraph for this perform :  runs the beginning beginning paragraph.
	 * @param toPara last Paragraph by this perform : can interrupt the run before complete the job.
	 */
	public void perform(int fromPara, int toPara)
	{
		// Runs paragraphs from fromPara and falls through the switch into each later one until the
		// one numbered toPara has run. A GotoException restarts the switch at its target
		// paragraph, and an ExitSectionException stops the loop.
		boolean performing_loop = true;

		while (performing_loop) 
		{
			try {
				switch (fromPara) 
				{
					// Each case falls into the next unless the paragraph just run is toPara. An
					// unknown number reaches default and ends the loop.
					case 1 : fromPara = MAIN(); if (toPara == 1) {performing_loop = false;break;}
					case 2 : fromPara = CONTROLLA_AMBIENTE(); if (toPara == 2) {performing_loop = false;break;}
					case 3 : fromPara = CHECK_NUMPARA(); if (toPara == 3) {performing_loop = false;break;}
					case 4 : fromPara = SET_DLL_CONVENTION(); if (toPara == 4) {performing_loop = false;break;}
					case 5 : fromPara = BACKUP_DLL_CONVENTION(); if (toPara == 5) {performing_loop = false;break;}
					default: performing_loop = false;
				}
			} 
			catch( com.veltera.rts.GotoException e) 
			{
				fromPara = e.parNum;
			} 
			catch( com.veltera.rts.ExitSectionException e) 
			{
				performing_loop = false;			
			}
		}
	}

	/**
	 * Program clean-up; actually do nothing.
	 */
	private void programFinalize() {}

	/**
	 * Main paragraph. Its steps are: validate, copy and terminate the arguments, switch the DLL
	 * convention, call RegSetValueA, restore the convention, and return STATUS_CODE.
	 */
	private final  int MAIN() throws com.veltera.rts.GotoException 
	{
		// Runs both the OS check and the parameter count. Either one can end the program with -1
		// before any argument is read, and NUM_PARA is set here before the tests below use it.
		CONTROLLA_AMBIENTE();
		OPEN_KEY_HANDLE.set(/* LK-OPEN-KEY-HANDLE */ LK_OPEN_KEY_HANDLE.tolong());
		// The subkey is copied only when exactly three parameters were passed. Otherwise
		// SUBKEY_NAME keeps its earlier content.
		if ( NUM_PARA.tolong() == THREE.theValue.lnUnscValue) 
		{
			SUBKEY_NAME.set(/* LK-SUBKEY-NAME */ LK_SUBKEY_NAME);
			// Turns the space padding into NUL bytes so the native side sees a terminated string.
			// For example, "Run" followed by 1021 spaces becomes "Run" followed by 1021 NULs.
			SUBKEY_NAME.inspectByteTrailing( SPACE, NUL_STRING, null, null, false);
		}
		VALUE_TO_SET.set(/* LK-VALUE-TO-SET */ LK_VALUE_TO_SET);
		VALUE_TO_SET.inspectByteTrailing( SPACE, NUL_STRING, null, null, false);
		// The convention switch must happen before the native call and is undone by
		// BACKUP_DLL_CONVENTION after it.
		SET_DLL_CONVENTION();
		// Tallies into VALUE_SIZE using the NUL byte as the delimiter, and the tally becomes the
		// byte count passed as the data size.
		VALUE_TO_SET.inspectByte(
		    new com.veltera.types.NumericVar[] {VALUE_SIZE}, new int[] {4}, new CobolVar[] {
		    null}, new CobolVar[] {
		    /* CONST */ NUL_STRING}, new CobolVar[] {
		    null}, new boolean[] {
		    false});
		// With two parameters there is no subkey, so a null is passed in its place. The third
		// argument, 1, is the value type given to RegSetValueA.
		if ( NUM_PARA.tolong() == TWO.theValue.lnUnscValue) 
		{
			try 
			{
				((CobolVar) com.veltera.rts.Factory.call( 
				"RegSetValueA"
				, null, 
				    
				    new Object[] {
				    	OPEN_KEY_HANDLE.byVal(), null, 
				    	ONE.byVal(), VALUE_TO_SET.byRef(), VALUE_SIZE.byVal()})).moveTo(
				STATUS_CODE);
			}
			catch (com.veltera.rts.CallOverflowException e) 
			{
				// A CallOverflowException here means RegSetValueA could not be called. The code
				// loads ADVAPI32.DLL and tries once more, and any failure in either of those steps
				// is rethrown wrapped in a WrapperException.
				EXCEPTION_OBJECT = e ;
				// call failed: load ADVAPI32.DLL, then retry the call
				try { RETURN_CODE.set(com.veltera.rts.Factory.call( "ADVAPI32.DLL",  null,null));}
				catch (com.veltera.rts.CallOverflowException e_) {throw new com.veltera.rts.WrapperException(e_);}
				try 
				{
					((CobolVar) com.veltera.rts.Factory.call( 
					"RegSetValueA"
					, null, 
					    
					    new Object[] {
					    	OPEN_KEY_HANDLE.byVal(), null, 
					    	ONE.byVal(), VALUE_TO_SET.byRef(), VALUE_SIZE.byVal()})).moveTo(
					STATUS_CODE);
				} catch (com.veltera.rts.CallOverflowException e_) {throw new com.veltera.rts.WrapperException(e_);}
			}
		}
		else 
		{
			// Any count other than two passes SUBKEY_NAME by reference, so the value is set under
			// that subkey of the open key.
			try 
			{
				((CobolVar) com.veltera.rts.Factory.call( 
				"RegSetValueA"
				, null, 
				    
				    new Object[] {
				    	OPEN_KEY_HANDLE.byVal(), SUBKEY_NAME.byRef(), ONE.byVal(), VALUE_TO_SET.byRef(), VALUE_SIZE.byVal()})).moveTo(
				STATUS_CODE);
			}
			catch (com.veltera.rts.CallOverflowException e) 
			{
				EXCEPTION_OBJECT = e ;
				// call failed: load ADVAPI32.DLL, then retry the call
				try { RETURN_CODE.set(com.veltera.rts.Factory.call( "ADVAPI32.DLL",  null,null));}
				catch (com.veltera.rts.CallOverflowException e_) {throw new com.veltera.rts.WrapperException(e_);}
				try 
				{
					((CobolVar) com.veltera.rts.Factory.call( 
					"RegSetValueA"
					, null, 
					    
					    new Object[] {
					    	OPEN_KEY_HANDLE.byVal(), SUBKEY_NAME.byRef(), 
					    	ONE.byVal(), VALUE_TO_SET.byRef(), VALUE_SIZE.byVal()})).moveTo(
					STATUS_CODE);
				} catch (com.veltera.rts.CallOverflowException e_) {throw new com.veltera.rts.WrapperException(e_);}
			}
		}
		// Restores dll_convention before leaving, so the caller's environment is unchanged after a
		// successful call.
		BACKUP_DLL_CONVENTION();
		throw new com.veltera.rts.GobackException(STATUS_CODE);
	}

	/**
	 * Reads the system information and accepts only the Windows names listed. Anything else sets
	 * RETURN_CODE to -1 and returns at once, before the parameter count is taken.
	 */
	private final  int CONTROLLA_AMBIENTE() throws com.veltera.rts.GotoException 
	{
		com.veltera.rts.Factory.acceptFromSystemInfo().moveTo( SYSTEM_INFORMATION);
		// The test passes when the 10-byte name equals at least one literal. For example, "Windows
		// 10" matches OS_10 and lets the program go on.
		if ( OPERATING_SYSTEM.compareTo(OS_NT) != 0
		    && OPERATING_SYSTEM.compareTo(OS_95) != 0
		    && OPERATING_SYSTEM.compareTo(OS_98) != 0
		    && OPERATING_SYSTEM.compareTo(OS_ME) != 0
		    && OPERATING_SYSTEM.compareTo(OS_2000) != 0
		    && OPERATING_SYSTEM.compareTo(OS_XP) != 0
		    && OPERATING_SYSTEM.compareTo(OS_VISTA) != 0
		    && OPERATING_SYSTEM.compareTo(OS_WINDOWS) != 0
		    && OPERATING_SYSTEM.compareTo(OS_7) != 0
		    && OPERATING_SYSTEM.compareTo(OS_SERVER) != 0
		    && OPERATING_SYSTEM.compareTo(OS_8) != 0
		    && OPERATING_SYSTEM.compareTo(OS_8_1) != 0
		    && OPERATING_SYSTEM.compareTo(OS_10) != 0
		    && OPERATING_SYSTEM.compareTo(OS_11) != 0) {
			RETURN_CODE.set(/* MINUS-ONE */ MINUS_ONE);
			throw com.veltera.rts.GobackException.go; // Return with exit code
		}
		// The parameter count is taken only after the platform is accepted.
		CHECK_NUMPARA();
		return 0;
	}

	private final  int CHECK_NUMPARA() throws com.veltera.rts.GotoException 
	{
		// C$NARG writes the number of passed parameters into NUM_PARA. A failed helper call is
		// rethrown wrapped in a WrapperException.
		try { RETURN_CODE.set(com.veltera.rts.Factory.call( "C$NARG",  null,
		    
		    new CobolVar[] { 
		    	  NUM_PARA.byRef()}));}
		catch (com.veltera.rts.CallOverflowException e) {throw new com.veltera.rts.WrapperException(e);}
		// At least the handle and the value are required. With zero or one parameter the program
		// returns -1.
		if ( NUM_PARA.tolong() < TWO.theValue.lnUnscValue) 
		{
			RETURN_CODE.set(/* MINUS-ONE */ MINUS_ONE);
			throw com.veltera.rts.GobackException.go; // Return with exit code
		}
		return 0;
	}

	private final  int SET_DLL_CONVENTION() throws com.veltera.rts.GotoException 
	{
		// The one-digit field keeps the saved setting. When reading fails, the field is left as it
		// was and UNSET_DLL_CONV records that the variable should be unset later.
		try { ORI_DLL_CONV.set(com.veltera.rts.Factory.acceptFromEnv( 
		    DLL_CONVENTION_NAME.toString(),true));}
		catch (com.veltera.rts.AcceptException e) 
		{
		    EXCEPTION_OBJECT = e;
		    UNSET_DLL_CONV.set(1L); 
		}
		// Forces dll_convention to "1" whether or not it was set before, for the duration of the
		// native call.
		com.veltera.rts.Factory.setEnv(new String[] { DLL_CONVENTION_NAME.toString()}, new String[] { ONE_TEXT.toString()});
		return 0;
	}

	private final  int BACKUP_DLL_CONVENTION() throws com.veltera.rts.GotoException 
	{
		// A 1 means no value was saved, so the variable is removed with C$UNSET. Otherwise the
		// saved one-digit value is written back.
		if ( UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
		try { RETURN_CODE.set(com.veltera.rts.Factory.call( "C$UNSET",  null, new Object[]{ DLL_CONVENTION_NAME.byVal()}));}
		catch (com.veltera.rts.CallOverflowException e) {throw new com.veltera.rts.WrapperException(e);}
		}
		else {
		com.veltera.rts.Factory.setEnv(
		    new String[] { 
		    	  DLL_CONVENTION_NAME.toString()}, new String[] { 
		    	  ORI_DLL_CONV.toString()});
		}
		return 0;
	}

}
