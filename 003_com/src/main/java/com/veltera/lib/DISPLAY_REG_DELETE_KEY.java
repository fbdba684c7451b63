/*
 * Wraps a call to the REG_DELETE_KEY routine as a callable program: call binds up to two linkage
 * arguments, an open key handle and the subkey to delete, and runs sections through perform. MAIN
 * first checks through CHECK_NUMPARA that at least two parameters were passed, giving -1
 * otherwise, then passes both arguments to REG_DELETE_KEY and ends with a GobackException that
 * carries the routine's status. Other sections check the operating system name and set the
 * dll_convention environment variable to "1", then restore or unset it; SET_DLL_CONVENTION records
 * in UNSET_DLL_CONV what BACKUP_DLL_CONVENTION must undo. main runs the program standalone, starts
 * over on a new run unit and turns each outcome into an exit status.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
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

import java.io.PrintWriter;
import java.io.StringWriter;

public class DISPLAY_REG_DELETE_KEY implements IsInitial, VelteraCall, VelteraClass
{

    /**
     * Command-line arguments kept by _setCommandLineArgs, which also copies them into the shared
     * Factory.
     */
    String[] gArgs;

    public final static String[] $comp_flags$ = { "DISPLAY_REG_DELETE_KEY","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj" };

 /* Class UID */
    private static byte[] $classUID$ = { 118,116,115,120,115,113,115,119,115,115,115,119,115,121,115,115,114,
				    124,115,121,115,121,115, 121,115,113,115,114,115,115,115, 113,114,124,115,
				    113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 };



    /**
     * Guard that lets finalize run programFinalize once per instance; call's finally clears it
     * after the first call.
     */
    private boolean atProgramEnd = true;
    /**
     * RETURN_CODE and TRANSACTION_STATUS get their memory in this$Constructor rather than here;
     * RETURN_CODE is the value call returns when a goback carries no value of its own.
     */
    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte [] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    /**
     * Holds the AcceptException from SET_DLL_CONVENTION when dll_convention is not set.
     */
    private Throwable EXCEPTION_OBJECT;
    private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,
        0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
    /**
     * View over the first 10 bytes of SYSTEM_INFORMATION, so only the first ten characters of the
     * system name take part in the comparisons in CONTROLLA_AMBIENTE.
     */
    private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,
        0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
    /**
     * Receives the parameter count from C$NARG; CHECK_NUMPARA compares it against 2.
     */
    private byte[] NUM_PARA_MEM = Factory.getMem(2);
    private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM,
        0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
    /**
     * Status returned by REG_DELETE_KEY, handed back to the caller through GobackException.
     */
    private byte[] STATUS_CODE_MEM = Factory.getMem(4);
    private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM,
        0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
    /**
     * Original value of dll_convention, one display digit, written back by BACKUP_DLL_CONVENTION.
     */
    private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
    private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,
        0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
    /**
     * Starts at ZERO and becomes 1 only when dll_convention was unset, which makes
     * BACKUP_DLL_CONVENTION call C$UNSET instead of restoring ORI_DLL_CONV.
     */
    private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
    private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,
        0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
    /**
     * Linkage arguments bound by call from its argument array; they stay null when call gets fewer
     * arguments.
     */
    public CobolVar LK_OPEN_KEY_HANDLE;
    public CobolVar LK_SUBKEY_TO_BE_DELETED;

 /* Literals */

    static final PicX WINDOWS = Factory.getStrLiteral("WINDOWS");



    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);



    /**
     * None of the Windows literals is longer than ten characters, the width of OPERATING_SYSTEM;
     * for example "Windows Vi" and "Windows 8." are exactly ten.
     */
    static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");



    static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");



    static final PicX DLL_CONVENTION = Factory.getStrLiteral("dll_convention");



    static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");



    static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");



    static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");



    /**
     * Static, so it is already set when the instance initializer of UNSET_DLL_CONV and
     * this$Constructor use it as an initial value.
     */
    static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);



    static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");



    static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");



    static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");



    static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);



    static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");



    static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);



    static final PicX ONE_STR = Factory.getStrLiteral("1");



    static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");



    static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");



    static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");



    static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");



    private void this$Constructor()
    {

        ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_DELETE_KEY");
        RETURN_CODE_MEM = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,
        0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,
        0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }




    public DISPLAY_REG_DELETE_KEY()
    {
    this$Constructor();
    }

    /**
     * Returns null, so when main runs the program the first call gets no linkage arguments and
     * takes case 0 in call.
     */
    public Object[] _setCommandLineArgs(String[] args)
    {
	Factory f = Factory.get();
	gArgs = args;
	f.gArgs = args;
	return null;
    }
    public static void _preload() { Factory.preload(); }

    public static void main(String[] args)
    {
        Object[] argv = args;
    	ScreenUtility.getGuiFactory();
      VelteraCall call = new DISPLAY_REG_DELETE_KEY();
      Object[] _args = ((DISPLAY_REG_DELETE_KEY)call)._setCommandLineArgs(args);
      Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
      boolean first = true;
      int exitStatus = 0;
      for (;;)
      {
        try
        {
          // The version check runs only on the first pass, not after switching to a new run unit.
          if (first) Version.checkVersion((VelteraClass)call);
	  _preload();
          call = Factory.activeCallsPush(call,argv);
          if (null != log) log.info("ENTER PROGRAM 'DISPLAY_REG_DELETE_KEY' {");
          CobolVar retval = (CobolVar)call.call(_args);
          // retval is whatever call returns, RETURN_CODE or the goback value such as STATUS_CODE.
          exitStatus = retval.toint();
        }
        catch (NewRunUnitException e)
        {
          // start over with the program of the new run unit
 	  Factory.activeCallsPop();       
          call    = e.call;
          argv = _args = e.argv;
          first   = false;
          continue;
        }
        catch (StopRunException stop)
        {
	  exitStatus = stop.getExitCode();
        }
        catch(Throwable a)
        {
          Logger log_ = LoggerFactory.getCurrLog();
          if (null != log_)
          {
             StringWriter sw = new StringWriter();
             a.printStackTrace(new PrintWriter(sw));
             log_.info(sw.toString());
          }
          ErrorBox.show(a);
	  // Any other failure is logged with its stack trace, shown in an error box and mapped to
	  // status 255.
	  exitStatus = 255;
        }
	finally
	{
           if (null != log) log.info("EXIT PROGRAM 'DISPLAY_REG_DELETE_KEY' }");
      	}
      	// Every outcome except a new run unit reaches this point, so the loop repeats only through
      	// continue and the process then exits with the status.
      	Factory.stopRun(exitStatus);
      	System.exit(exitStatus);
      }
    }


    public int velteraVersion() { return 1145; }
    public int velteraRequired() { return 1142; }

   private void programFinalize()
   {
   }

   public void finalize()
   {
      if (atProgramEnd )
      {
         programFinalize();
         atProgramEnd  = false;
      }
   }

    public Object call( Object[] __args__ )
    {
       Version.checkVersion(this);
       // The default case has no break: with two or more arguments both linkage fields are set,
       // since it falls into case 1; with one argument only the handle is set; extra arguments are
       // ignored.
       switch(__args__ == null ? 0 : __args__.length)
       {
           case 0:
               break;
           default:
               LK_SUBKEY_TO_BE_DELETED = (CobolVar)__args__[1];
           case 1:
               LK_OPEN_KEY_HANDLE = (CobolVar)__args__[0];
       }
       try {
          // Runs sections 1 through 5; a goback ends the run early through GobackException.
          perform(1,5);
       } catch (GobackException go) {
          // A goback with a value, e.g. STATUS_CODE from MAIN, is returned as is; one without a
          // value falls through to return RETURN_CODE.
          Object rv = go.getReturnValue();
          if(rv != null)
             return rv;
       } finally {
          finalize();
       }
     return RETURN_CODE;
    }

    public void perform(int section, int exit)
    {
        boolean exit_ = true;
        while (exit_)
        {
            try {
            // The cases fall through, so a run starting at section s executes every following
            // section until the one numbered exit; for example perform(3,4) runs CHECK_NUMPARA
            // then SET_DLL_CONVENTION. A GotoException restarts the switch at its parNum, and an
            // ExitSectionException ends the loop.
            switch(section)
            {
                case 1:
                    /* *************** */
                    /* MAIN            */
                    /* *************** */
                    section = MAIN();
                    if ( exit == 1) { exit_ = false; break;}
                case 2:
                    /* *************** */
                    /* CONTROLLA_AMBIENTE */
                    /* *************** */
                    section = CONTROLLA_AMBIENTE();
                    if ( exit == 2) { exit_ = false; break;}
                case 3:
                    /* *************** */
                    /* CHECK_NUMPARA   */
                    /* *************** */
                    section = CHECK_NUMPARA();
                    if ( exit == 3) { exit_ = false; break;}
                case 4:
                    /* *************** */
                    /* SET_DLL_CONVENTION */
                    /* *************** */
                    section = SET_DLL_CONVENTION();
                    if ( exit == 4) { exit_ = false; break;}
                case 5:
                    /* *************** */
                    /* BACKUP_DLL_CONVENTION */
                    /* *************** */
                    section = BACKUP_DLL_CONVENTION();
                    if ( exit == 5) { exit_ = false; break;}

            }
            // Reached after the switch or after its last case, so without a GotoException the loop
            // runs once.
            exit_= false;
           }catch (GotoException go)
           { section = go.parNum; }
            catch(ExitSectionException ese) { exit_= false; }
        }
    }

    /**
     * CHECK_NUMPARA may end the call with -1 before REG_DELETE_KEY runs; a CallOverflowException
     * from either call is rethrown wrapped in WrapperException.
     */
    private final  int MAIN() throws GotoException
    {
        /* MAIN */
        CHECK_NUMPARA();
        try{
            ((CobolVar)Factory.clientCall("REG_DELETE_KEY",
                new CobolVar[] {LK_OPEN_KEY_HANDLE,
                LK_SUBKEY_TO_BE_DELETED})).moveTo(STATUS_CODE);
        }catch(CallOverflowException coe){ throw new WrapperException(coe); }
        // Always ends the program here, returning STATUS_CODE as call's result.
        throw new GobackException(STATUS_CODE);
    }

    private final  int CONTROLLA_AMBIENTE() throws GotoException
    {
        /* CONTROLLA-AMBIENTE */
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        // If the first ten characters of the system name match none of the listed names,
        // RETURN_CODE becomes -1 and the program goes back; otherwise the parameter check follows.
        if ( OPERATING_SYSTEM.compareTo(
            WINDOWS_NT) != 0 &&
            OPERATING_SYSTEM.compareTo(
            WINDOWS_95) != 0 &&
            OPERATING_SYSTEM.compareTo(
            WINDOWS_98) != 0 &&
            OPERATING_SYSTEM.compareTo(
            WINDOWS_ME) != 0 &&
            OPERATING_SYSTEM.compareTo(
            WINDOWS_20) != 0 &&
            OPERATING_SYSTEM.compareTo(
            WINDOWS_XP) != 0 &&
            OPERATING_SYSTEM.compareTo(
            WINDOWS_VI) != 0 &&
            OPERATING_SYSTEM.compareTo(
            WINDOWS) != 0 &&
            OPERATING_SYSTEM.compareTo(
            WINDOWS_7) != 0 &&
            OPERATING_SYSTEM.compareTo(
            WINDOWS_SE) != 0 &&
            OPERATING_SYSTEM.compareTo(
            WINDOWS_8) != 0 &&
            OPERATING_SYSTEM.compareTo(
            WINDOWS_8_DOT) != 0 &&
            OPERATING_SYSTEM.compareTo(
            WINDOWS_10) != 0 &&
            OPERATING_SYSTEM.compareTo(
            WINDOWS_11) != 0)
        {
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        CHECK_NUMPARA();
        return 0;
    }

    private final  int CHECK_NUMPARA() throws GotoException
    {
        /* CHECK-NUMPARA */
        try{ RETURN_CODE.set(Factory.call("C$NARG",
            null, new CobolVar[] {NUM_PARA.byRef()})); }catch(CallOverflowException coe){ throw new WrapperException(coe); }
        // Compares with the unscaled value of the literal 2, e.g. a caller passing only the key
        // handle gives NUM_PARA 1, so RETURN_CODE becomes -1 and the shared GobackException ends
        // the call.
        if ( NUM_PARA.tolong() <
            TWO.theValue.lnUnscValue)
        {
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        return 0;
    }

    private final  int SET_DLL_CONVENTION() throws GotoException
    {
        /* SET-DLL-CONVENTION */
        try
        {
            // Read before dll_convention is overwritten below, so BACKUP_DLL_CONVENTION can put
            // the original value back.
            ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION.toString(),true));
        }
        catch(AcceptException e)
        {
            // variable not set: remember to unset it again later
            EXCEPTION_OBJECT = e;
            UNSET_DLL_CONV.set(1L);
        }
        // Set to "1" whether or not a value existed before; the flag set in the catch block
        // records which undo step is needed.
        Factory.setEnv(new String[] {DLL_CONVENTION.toString()},new String[] {ONE_STR.toString()});
        return 0;
    }

    /**
     * Depends on SET_DLL_CONVENTION having run first, since only it sets UNSET_DLL_CONV and
     * ORI_DLL_CONV.
     */
    private final  int BACKUP_DLL_CONVENTION() throws GotoException
    {
        /* BACKUP-DLL-CONVENTION */
        if ( UNSET_DLL_CONV.theValue.lnUnscValue ==
            ONE.theValue.lnUnscValue)
        {
            // The variable did not exist before, so it is removed with C$UNSET rather than set to
            // a value; the call's result goes into RETURN_CODE.
            try{ RETURN_CODE.set(Factory.call("C$UNSET",
                null, new Object[] {DLL_CONVENTION.byVal()})); }catch(CallOverflowException coe){ throw new WrapperException(coe); }
        }
        else
        {
            Factory.setEnv(new String[] {DLL_CONVENTION.toString()},new String[] {ORI_DLL_CONV.toString()});
        }
        return 0;
    }

}; /* DISPLAY_REG_DELETE_KEY */
