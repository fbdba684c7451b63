/*
 * Deletes a named subkey under an already-open Windows registry key by calling RegDeleteKeyA, and
 * gives the API's status back to its caller. The run starts at call(), which binds the two linkage
 * arguments and runs paragraph MAIN through perform(). MAIN first checks that the host reports a
 * Windows version and that at least two arguments were passed. It then copies the handle and the
 * subkey name into local storage, sets the dll_convention variable to 1 for the duration of the
 * native call, and restores that variable afterwards. Every exit from MAIN is a GobackException,
 * which call() turns into its return value.
 */
package com.veltera.lib;

import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class REG_DELETE_KEY implements IsInitial, VelteraCall, VelteraClass
{
    // Program attributes
    public static final String[] $comp_flags$ = 
    {
		"REG_DELETE_KEY"
			,"-oe"
			,"-sysc"
			,"-b"
			,"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib"
			,"-jc"
			,"-cghv"
			,"-g"
			,"-jj"
	
	}; 

   private static byte[] $classUID$ = {115, 120, 118, 114, 118, 113, 115, 121, 115, 120, 115, 118, 115, 117, 115, 118, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};

   /**
    * Guards finalize() so programFinalize() runs at most once per instance, even though finalize()
    * is called explicitly after every call() and may also be called by the garbage collector.
    */
   private boolean atProgramEnd = true;
   private byte[] RETURN_CODE_BYTES;
   /**
    * Eight-byte signed binary field with 18 digits, starting at zero; the early exits set it to
    * -1, and call() returns it when the GobackException carries no value.
    */
   private NumericVar RETURN_CODE;
   // PROGRAM ATTRIBUTES
   // Linkage Section Attributes ---------------------------------------------------------------
    public CobolVar LK_OPEN_KEY_HANDLE; //  LINKAGE
    public CobolVar LK_SUBKEY_TO_BE_DELETED; //  LINKAGE
    final LiteralAll NULL_FILL = Factory.getAllLiteral(new byte[]{(byte)0});
    final static PicX WINDOWS = Factory.getStrLiteral("WINDOWS");
    final static NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
    private byte[] TRANSACTION_STATUS_BYTES;
    private PicX TRANSACTION_STATUS;
    private java.lang.Throwable EXCEPTION_OBJECT;
    private byte[] NUM_PARA_BYTES;
    private NumericVar NUM_PARA;
    private byte[] OPEN_KEY_HANDLE_BYTES;
    private NumericVar OPEN_KEY_HANDLE;
    final static PicX WIN_VISTA = Factory.getStrLiteral("Windows Vi");
    final static PicX WIN_SE = Factory.getStrLiteral("Windows Se");
    private byte[] STATUS_CODE_BYTES;
    /**
     * Four-byte unsigned field with 9 digits that receives the RegDeleteKeyA result and is handed
     * back through GobackException.
     */
    private NumericVar STATUS_CODE;
    final static PicX WIN_7 = Factory.getStrLiteral("Windows 7");
    private byte[] SYSTEM_INFORMATION_BYTES;
    /**
     * 68-byte buffer filled from the system-information ACCEPT; only its first 10 bytes are
     * examined, through OPERATING-SYSTEM.
     */
    private PicX SYSTEM_INFORMATION;
    final static PicX WIN_NT = Factory.getStrLiteral("Windows NT");
    private byte[] SUBKEY_TO_BE_DELETED_BYTES;
    /**
     * 1024-byte copy of the caller's subkey name, passed by reference to the native call once its
     * trailing spaces have been turned into NUL bytes.
     */
    private PicX SUBKEY_TO_BE_DELETED;
    final static PicX WIN_8 = Factory.getStrLiteral("Windows 8");
    private byte[] ORI_DLL_CONV_BYTES;
    private NumericVar ORI_DLL_CONV;
    final static PicX SPACE = Factory.getFigurativeSpace();
    final static PicX NULL_CHAR = Factory.getStrLiteral(new byte[]{(byte)0});
    final static NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    final static PicX WIN_20 = Factory.getStrLiteral("Windows 20");
    final static PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
    final static PicX WIN_98 = Factory.getStrLiteral("Windows 98");
    final static PicX WIN_10 = Factory.getStrLiteral("Windows 10");
    final static NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    final static PicX WIN_95 = Factory.getStrLiteral("Windows 95");
    final static NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
    private byte[] UNSET_DLL_CONV_BYTES;
    /**
     * Set to 1 only when dll_convention could not be read, which tells BACKUP_DLL_CONVENTION to
     * unset the variable instead of restoring a value.
     */
    private NumericVar UNSET_DLL_CONV;
    final static PicX ONE_STR = Factory.getStrLiteral("1");
    private PicX OPERATING_SYSTEM;
    final static PicX WIN_11 = Factory.getStrLiteral("Windows 11");
    final static PicX WIN_8_DOT = Factory.getStrLiteral("Windows 8.");
    final static PicX WIN_ME = Factory.getStrLiteral("Windows Me");
    final static PicX WIN_XP = Factory.getStrLiteral("Windows XP");


    String[] gArgs;  // Program Arguments

	public REG_DELETE_KEY() 
	{
		SYSTEM_INFORMATION_BYTES = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
			// OPERATING-SYSTEM redefines the first 10 bytes of SYSTEM-INFORMATION
			OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
		NUM_PARA_BYTES = Factory.getMem(2);
		NUM_PARA = Factory.getVarShortBinary(NUM_PARA_BYTES, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
		STATUS_CODE_BYTES = Factory.getMem(4);
		STATUS_CODE = Factory.getVarCompN(STATUS_CODE_BYTES, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
		ORI_DLL_CONV_BYTES = Factory.getMem(1);
		ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_BYTES, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
		UNSET_DLL_CONV_BYTES = Factory.getMem(1);
		// Initial value ZERO, so after construction BACKUP_DLL_CONVENTION takes the restore branch
		// unless SET_DLL_CONVENTION sets this field to 1.
		UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_BYTES, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
		OPEN_KEY_HANDLE_BYTES = Factory.getMem(8);
		OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_BYTES, 0, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
		SUBKEY_TO_BE_DELETED_BYTES = Factory.getMem(1024);
		SUBKEY_TO_BE_DELETED = Factory.getVarAlphanum(SUBKEY_TO_BE_DELETED_BYTES, 0, 1024, false, null, null, null, "SUBKEY-TO-BE-DELETED", false, false);

		com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("REG_DELETE_KEY"); //Set the current running program.

		RETURN_CODE_BYTES = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_BYTES = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	 }
	 
	 public Object[] _setCommandLineArgs(String[] gArgs)
	 {
		 Factory factory = Factory.get();
		 // Arguments are kept both on this instance and on the shared Factory; returning null
		 // means main passes no call arguments on its first run, so call() binds no linkage items.
		 this.gArgs = gArgs; // Command-line arguments exposed this way
		 factory.gArgs = gArgs;
		 return null;
	 }

    /**
     * Forces preload of classes before the run unit is started.
     */
    public static void _preload()
    {
        Factory.preload();
    }
    
    public static void main(String[] argv)
    {
    	Object[] pushArgs = argv;
    	com.veltera.gui.ScreenUtility.getGuiFactory();
        VelteraCall currCall = new REG_DELETE_KEY();
        Object[] callArgs = ((REG_DELETE_KEY)currCall)._setCommandLineArgs(argv);
        boolean start = true;
        boolean firstRun = true;
        com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
        // Stays 255 unless the program returns a value or a StopRunException supplies an exit
        // code; any other Throwable also resets it to 255.
        int exitValue = 255;
        while (start)
        {
            start = false;
            try
            {
                if (firstRun)
                    com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass)currCall);
        		_preload();
                // The pushed entry replaces currCall, so the call that follows runs through
                // whatever object the runtime put on its active-call stack.
                currCall = Factory.activeCallsPush(currCall, pushArgs);
                if (log != null)
                    log.info("ENTER PROGRAM 'REG_DELETE_KEY\' {"); //$NON-NLS-1$
					// here the final RETURN-CODE is returned
					exitValue = ((CobolVar)currCall.call(callArgs)).toint();
            }
            catch (NewRunUnitException e)
            {
                // A new run unit restarts the loop with the program and arguments carried by the
                // exception; the current entry is popped first so the stack does not keep it.
                start = true;
                currCall = e.call;
                callArgs = pushArgs = e.argv;
                Factory.activeCallsPop();
            }
            catch (StopRunException e)
            {
                exitValue = e.getExitCode();
                start = false;
            }
            catch (Throwable e)
            {
                com.veltera.logger.Logger log2 = com.veltera.logger.LoggerFactory.getCurrLog();                
                if (log2 != null)
				{
                    java.io.StringWriter out = new java.io.StringWriter ();
                    e.printStackTrace(new java.io.PrintWriter(out));
                    log2.info(out.toString());
                }
                // The error is shown to the user in addition to being logged, and the loop then
                // ends with exit code 255.
                com.veltera.rts.ErrorBox.show(e);
            	start = false;
				exitValue = 255;
            }
            finally
            {
                if (log != null)
                    log.info("EXIT PROGRAM 'REG_DELETE_KEY\' }");                
            }
            firstRun = false;
        }
    	// The runtime is stopped before the JVM exits, and both get the same exit code.
    	Factory.stopRun(exitValue);
    	System.exit(exitValue);
    }
	
    /**
     * velteRa version of this program.
     */
    @Override
    public int velteraVersion()
    {
        return 1145;
    }
    
    /**
     * Minimum velteRa version required.
     */
    @Override
    public int velteraRequired()
    {
        return 1142;
    }
    
    @Override
    public void finalize()
	{
		// programFinalize() does nothing at present, so the only effect here is clearing the flag.
		if (atProgramEnd)
		{
			programFinalize(); atProgramEnd = false;
		}
	}
    
	/**
     * Method to simulate finalization
     */
    private void programFinalize()
	{
	}
	



  // Method to start the program.
   @Override
   public Object call(Object[] _objs)
   {
		com.veltera.rts.Version.checkVersion(this);
		// A null array is treated as length 0, which binds nothing; any length of 2 or more falls
		// through from default into case 1, so two arguments set the subkey from element 1 and
		// then the handle from element 0.
		switch (_objs == null ? 0 : _objs.length)
         {
        	 case 0:
        		 break;
        	 default:
        		 this.LK_SUBKEY_TO_BE_DELETED = (CobolVar)_objs[1];
        	 case 1:
        		 this.LK_OPEN_KEY_HANDLE = (CobolVar)_objs[0];
        		 break;
         }
         try
         {
        	 // Begin of procedure 'MAIN'
        	  perform(1, 5);
         }
         catch (GobackException e) 
		 {     
			// MAIN's final GobackException carries STATUS_CODE, so the API result is returned
			// here; when an exception carries no value, control falls to the RETURN_CODE return
			// below.
			if (e.getReturnValue() != null)
			{
				return e.getReturnValue(); 
			}
		 }
		 finally
		 {
			finalize();
		 } 
		return RETURN_CODE; // RETURN-CODE DEFAULT 
   }	   

   @Override
   public void perform(int testLabel,int exitLabel) {
	   boolean end=false;
	   // The paragraph numbers match the case labels; a GotoException restarts the switch at the
	   // paragraph it names, and the cases fall through until exitLabel is reached.
	   int par=testLabel;

	   while (!end) {
		   try {
			   // Paragraphs fall through in order until the exit paragraph is reached
			   switch(par)
               {
                     case 1: 
                     	par=MAIN();
                     	if (exitLabel==1) {
                     		end=true;
                     		break;
                     	}
                     case 2: 
                     	par=CONTROLLA_AMBIENTE();
                     	if (exitLabel==2) {
                     		end=true;
                     		break;
                     	}
                     case 3: 
                     	par=CHECK_NUMPARA();
                     	if (exitLabel==3) {
                     		end=true;
                     		break;
                     	}
                     case 4: 
                     	par=SET_DLL_CONVENTION();
                     	if (exitLabel==4) {
                     		end=true;
                     		break;
                     	}
                     case 5: 
                     	par=BACKUP_DLL_CONVENTION();
                     	end=true;
                     	break;

            		default:
            			end=true;
            			break;
               }
		   } catch (GotoException e) {
			   par=e.parNum;
		   } catch (ExitSectionException e2) {
			   end=true;
		   } 
	   }
   }
   
            // Begin of procedure 'MAIN'
private final int MAIN() throws GotoException
{
	// Runs the OS check, which in turn runs the argument-count check; either one can leave with
	// RETURN-CODE -1 before the linkage items are read.
	CONTROLLA_AMBIENTE();
	
		
    // The handle is copied as a number into an 8-byte field with 18 digits, so it can be passed by
    // value as the first argument.
    OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());	
		
	// Example: "SOFTWARE\X" followed by 1014 spaces becomes 10 characters followed by 1014 NUL
	// bytes, which gives the A-variant API a NUL-terminated string.
	SUBKEY_TO_BE_DELETED.set(LK_SUBKEY_TO_BE_DELETED);
	// Null-terminate the subkey name by replacing trailing spaces
	SUBKEY_TO_BE_DELETED.inspectByteTrailing(SPACE,NULL_CHAR,null,null,false);

	// The original dll_convention must be saved before it is forced to 1; BACKUP_DLL_CONVENTION
	// depends on that saved state after the call.
	SET_DLL_CONVENTION();

	// Both arguments are passed in API order: the handle by value, then the name buffer by
	// reference. The API's result is moved into STATUS-CODE.
	try{
		((CobolVar)Factory.call("RegDeleteKeyA",null,new CobolVar[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_DELETED.byRef()})).moveTo(STATUS_CODE);
	}
	catch (CallOverflowException e) {
		// RETURN-CODE takes the result of loading the library, but the value handed back is still
		// STATUS-CODE, through the GobackException below.
		EXCEPTION_OBJECT = e;
			// Load ADVAPI32.DLL and retry
			try {RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
			}
			catch (CallOverflowException e1) {
				throw new com.veltera.rts.WrapperException(e1);
			}
					
			// A second overflow is wrapped and thrown, which leaves MAIN before
			// BACKUP_DLL_CONVENTION runs.
			try {((CobolVar)Factory.call("RegDeleteKeyA",null,new CobolVar[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_DELETED.byRef()})).moveTo(STATUS_CODE);
			}
			catch (CallOverflowException e2) {
				throw new com.veltera.rts.WrapperException(e2);
			}
	}
	
	BACKUP_DLL_CONVENTION();
	
	// Ends the run here, so perform() never falls through into the later paragraphs after MAIN.
	throw new GobackException(STATUS_CODE);
   }

   private final int CONTROLLA_AMBIENTE() throws GotoException
   {  
		// OPERATING-SYSTEM compares as the first 10 bytes; shorter literals such as "Windows 7"
		// are space-padded in COBOL comparison, so they match a name of that length followed by
		// spaces.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Only Windows systems are supported
		if (     OPERATING_SYSTEM.compareTo( WIN_NT )  !=  0     && 
				OPERATING_SYSTEM.compareTo( WIN_95)  !=  0        &&
		OPERATING_SYSTEM.compareTo( WIN_98)  !=  0        &&
		OPERATING_SYSTEM.compareTo( WIN_ME)  !=  0        &&
		OPERATING_SYSTEM.compareTo( WIN_20 )  !=  0       && 
		OPERATING_SYSTEM.compareTo( WIN_XP )  !=  0       &&
		OPERATING_SYSTEM.compareTo( WIN_VISTA )  !=  0    &&  
		OPERATING_SYSTEM.compareTo( WINDOWS )  !=  0      && 
		OPERATING_SYSTEM.compareTo( WIN_7 )  !=  0        && 
		OPERATING_SYSTEM.compareTo( WIN_SE )  !=  0       && 
		OPERATING_SYSTEM.compareTo( WIN_8 )  !=  0        && 
		OPERATING_SYSTEM.compareTo( WIN_8_DOT )  !=  0    && 	//Win 8.1
		OPERATING_SYSTEM.compareTo( WIN_10 )  !=  0    && 		//Win 10
		OPERATING_SYSTEM.compareTo( WIN_11 )  !=  0   		//Win 11
		)
		{
		  // Any name not in the list returns -1 through RETURN-CODE without touching the registry
		  // or dll_convention.
		  RETURN_CODE.set(MINUS_ONE);
		  throw GobackException.go;
		}
		
		// The argument-count check runs only after the OS check passes.
		CHECK_NUMPARA();
		return 0;
  }

   private final int CHECK_NUMPARA() throws GotoException 
	{
		try {
			// C$NARG writes the number of passed arguments into NUM-PARA; an overflow is wrapped
			// as an unchecked WrapperException.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException (e);
		}

		// Fewer than two arguments: invalid call
		if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue)
		{
			// Example: a call with only the handle gives NUM-PARA 1, which is below 2, so the
			// program returns -1.
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 00;
   }

   private final int SET_DLL_CONVENTION() throws GotoException 
	{
		// Save the current dll_convention, then force it to 1
		try {
			// The second argument to acceptFromEnv makes a missing variable raise AcceptException,
			// which is how the unset case is detected.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
		}
		catch(AcceptException exc)
		{
			EXCEPTION_OBJECT = exc;
			UNSET_DLL_CONV.set(1L);
		}
		// Set on both paths, so the native call always runs with dll_convention equal to "1".
		Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{ONE_STR.toString()});
		return 00;  
   }

   private final int BACKUP_DLL_CONVENTION() throws GotoException 
	{	 
		// Unset dll_convention if it was not set before, otherwise restore its original value
		if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue)
		{
			// C$UNSET removes the variable entirely, which returns the environment to its state
			// before SET_DLL_CONVENTION ran.
			try {RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION_NAME.byVal()}));
			}
			catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException (e);
			}
		}
			else 
		{
			// Writes back the one-digit value saved in ORI-DLL-CONV.
			Factory.setEnv(new String[]{DLL_CONVENTION_NAME.toString()},new String[]{ORI_DLL_CONV.toString()});
			return 00;
		}
		return 00;
   }


}
