/*
 * Reads one value of an open Windows registry key by index through the Win32 function
 * RegEnumValueA and hands the name, type, data and sizes back to the caller. Control enters
 * through main or call: call binds the linkage fields from its arguments, then runs perform(1, 5),
 * which starts MAIN. MAIN first checks that the system is a Windows release and that at least
 * seven arguments were passed. It then converts the caller's index and sets the dll_convention
 * environment setting to "1" around the native call, restoring it afterwards. MAIN ends by
 * throwing GobackException carrying the status code, which call returns. All paragraphs share the
 * working storage in the single 2325-byte wsMem block.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Each instance holds its own working storage and linkage references, so values left by one call
 * stay in the fields until the next call overwrites them.
 */
public class REG_ENUM_VALUE implements IsInitial, VelteraCall,VelteraClass {

    /**
     * Set by _setCommandLineArgs, which also copies the same array into the runtime's FactoryData.
     */
    String[] gArgs;
    /**
     * The first entry is the program name; the remaining entries are option strings.
     */
    public static final String[] $comp_flags$ = 
    {
	"REG_ENUM_VALUE",
	"-m1",
	"-oe",
	"-sysc",
	"-b",
	"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
	"-jc",
	"-cghv",
	"-xms",
	"-g",
	"-cp",
	"-jj",
	"-xmsn",
    };

    private static byte[] $classUID$ =
    {
	(byte) 0x73, (byte) 0x71, (byte) 0x73, (byte) 0x78, (byte) 0x73, (byte) 0x71,
	(byte) 0x76, (byte) 0x75, (byte) 0x73, (byte) 0x78, (byte) 0x76, (byte) 0x74,
	(byte) 0x73, (byte) 0x73, (byte) 0x76, (byte) 0x75, (byte) 0x72, (byte) 0x7c,
	(byte) 0x73, (byte) 0x79, (byte) 0x73, (byte) 0x79, (byte) 0x73, (byte) 0x79,
	(byte) 0x73, (byte) 0x79, (byte) 0x73, (byte) 0x71, (byte) 0x73, (byte) 0x72,
	(byte) 0x73, (byte) 0x73, (byte) 0x73, (byte) 0x71, (byte) 0x72, (byte) 0x7c,
	(byte) 0x73, (byte) 0x71, (byte) 0x73, (byte) 0x79, (byte) 0x73, (byte) 0x77,
	(byte) 0x73, (byte) 0x70, (byte) 0x73, (byte) 0x70, (byte) 0x73, (byte) 0x71,
	(byte) 0x73, (byte) 0x70, (byte) 0x73, (byte) 0x71
    };
    /**
     * Starts true and is set to false by the first finalize, so programFinalize runs at most once
     * per instance.
     */
    private boolean atProgramEnd = true;

    /**
     * RETURN_CODE has its own 8-byte memory block outside wsMem, holds up to 18 digits and starts
     * at zero; it is what call returns when no go-back value is supplied.
     */
    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;

    /**
     * Keeps the last CallOverflowException or AcceptException caught in MAIN or
     * SET_DLL_CONVENTION.
     */
    private Throwable EXCEPTION_OBJECT;
    
    /**
     * Fields are placed by offset and length; the last one, DATA_SIZE at 2321 with length 4, ends
     * exactly at byte 2325.
     */
    public Memory wsMem = Factory.getNotOptmzdMem(2325);
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
    /**
     * Overlays the first 10 bytes of SYSTEM_INFORMATION, so only ten characters are compared. A
     * name such as "Windows 2000" is therefore seen as "Windows 20", which matches the truncated
     * literals below.
     */
    private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
    private NumericVar NUM_PARA = Factory.getVarShortBinary(wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
    /**
     * Receives the result of RegEnumValueA; zero is the Win32 success code, and it is the only
     * value that causes results to be copied back.
     */
    private NumericVar STATUS_CODE = Factory.getVarCompN(wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
    /**
     * Holds the earlier dll_convention value in a single display digit, so that
     * BACKUP_DLL_CONVENTION can write it back.
     */
    private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
    /**
     * Starts at zero and becomes 1 when dll_convention cannot be read. Nothing in this class sets
     * it back to zero, so it stays 1 for later calls on the same instance.
     */
    private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 252, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
    /**
     * Passed by value as the key handle; it holds up to 18 digits in 8 bytes.
     */
    private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(wsMem, 253, 8, false, null, null, null, "OPEN-KEY-HANDLE", false, 18, 0, false, false, false);
    private NumericVar NDX = Factory.getVarCompN(wsMem, 261, 4, false, null, null, null, "NDX", false, 9, 0, false, false, false);
    /**
     * A 1024-byte buffer filled by reference; NAME_SIZE gives its capacity on input and the
     * returned length on output.
     */
    private PicX VALUE_NAME = Factory.getVarAlphanum(wsMem, 265, 1024, false, null, null, null, "VALUE-NAME", false, false);
    private NumericVar NAME_SIZE = Factory.getVarCompN(wsMem, 1289, 4, false, null, null, null, "NAME-SIZE", false, 9, 0, false, false, false);
    private NumericVar DATA_TYPE = Factory.getVarCompN(wsMem, 1293, 4, false, null, null, null, "DATA-TYPE", false, 9, 0, false, false, false);
    /**
     * A 1024-byte data buffer; DATA_SIZE plays the same in-out role for it that NAME_SIZE plays
     * for VALUE_NAME.
     */
    private PicX VALUE_DATA = Factory.getVarAlphanum(wsMem, 1297, 1024, false, null, null, null, "VALUE-DATA", false, false);
    private NumericVar DATA_SIZE = Factory.getVarCompN(wsMem, 2321, 4, false, null, null, null, "DATA-SIZE", false, 9, 0, false, false, false);

    /**
     * These fields refer to the caller's own variables, so setValue on them writes the results
     * back to the caller.
     */
    public CobolVar LK_OPEN_KEY_HANDLE;
    public CobolVar LK_NDX;
    public CobolVar LK_VALUE_NAME;
    public CobolVar LK_NAME_SIZE;
    public CobolVar LK_DATA_TYPE;
    public CobolVar LK_VALUE_DATA;
    public CobolVar LK_DATA_SIZE;

    /**
     * No literal is longer than ten characters, which matches the width of OPERATING_SYSTEM.
     */
    static final PicX WINDOWS = Factory.getStrLiteral("WINDOWS");
    static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
    static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
    static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
    static final PicX DLL_CONVENTION = Factory.getStrLiteral("dll_convention");
    static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
    static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
    static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
    static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
    static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
    static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
    static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
    static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
    static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
    static final PicX ONE_STR = Factory.getStrLiteral("1");
    static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
    static final NumericVar SEVEN = Factory.getNumLiteral(7L,1,0,false);
    static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
    static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
    static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");

    /**
     * Field initializers have already built wsMem and its items before this body runs; the body
     * adds RETURN_CODE and TRANSACTION_STATUS in separate small memories.
     */
    public REG_ENUM_VALUE() {
	ScrFactory.getGUIEnviroment().setProgName("REG_ENUM_VALUE");

	this.RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
	this.RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true,
		false, false);
	this.TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
	this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
		"TRANSACTION-STATUS", false, false);

    }

    /**
     * Returns null, so a run started through main passes no arguments to call and no linkage field
     * is bound.
     */
    public Object[] _setCommandLineArgs(String[] args) {
	final FactoryData fd = Factory.get();
	this.gArgs = gArgs = args;
	fd.gArgs = args;
	return null;
    }

    public static void _preload() {
        Factory.preload();
    }

    /**
     * Loops only when a NewRunUnitException replaces the program to run. Every other outcome sets
     * exitCode and reaches stopRun and System.exit: the call result, the StopRunException code, or
     * 255 for any other throwable after logging it and showing an error box.
     */
    public static void main(String[] args) {
    	
    
    	Object[] argv = args;

    	ScreenUtility.getGuiFactory();
    	VelteraCall iscobolcall = new REG_ENUM_VALUE();
    	Object[] argobj = ((REG_ENUM_VALUE) iscobolcall)._setCommandLineArgs(args);

    
    	Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    	int exitCode;
    	boolean checkVersion = true;
    	for (;;) {
    		try {
    			if (checkVersion) {
    				Version.checkVersion((VelteraClass) iscobolcall);
    			}
    			REG_ENUM_VALUE._preload();
    			// The pushed call becomes the one run next; a NewRunUnitException pops it again
    			// before switching programs.
    			iscobolcall = Factory.activeCallsPush(iscobolcall, argv);
    			if (log != null) {
    				log.info("ENTER PROGRAM 'REG_ENUM_VALUE' {");
    			}

    			// The object returned by call is either RETURN_CODE or the value carried by the
    			// GobackException, and its integer value becomes the process exit code.
    			exitCode = ((CobolVar) iscobolcall.call(argobj)).toint();
    		} catch (NewRunUnitException nru) {
    			Factory.activeCallsPop();
    			iscobolcall = nru.call;
    			argv = nru.argv;
    			argobj = nru.argv;
    			// A replacement program skips the version check that the first program went
    			// through.
    			checkVersion = false;
    			continue;
    		} catch (StopRunException sre) {
    			exitCode = sre.getExitCode();
    		} catch (Throwable th) {
    			Logger logger = LoggerFactory.getCurrLog();
    			if (logger != null) {
    				StringWriter sw = new StringWriter();
    				th.printStackTrace(new PrintWriter(sw));
    				logger.info(sw.toString());
    			}
    			ErrorBox.show(th);
    			exitCode = 255;

    		} finally {
    			if (log != null) {
    				log.info("EXIT PROGRAM 'REG_ENUM_VALUE' }");
    			}
    		}
    		Factory.stopRun(exitCode);
    		System.exit(exitCode);
    	}


    }

    public int velteraVersion() {
	return 1145;
    }

    public int velteraRequired() {
	return 1142;
    }

    private void programFinalize() {
    }

    /**
     * call invokes this from its finally block, so it runs after every call, whether the call
     * returned normally or threw.
     */
    public void finalize() {
	if (atProgramEnd) {
	    programFinalize();
	    atProgramEnd = false;
	}
    }

    /**
     * Calls getMemory on each working-storage item except OPERATING_SYSTEM, whose bytes lie inside
     * SYSTEM_INFORMATION, and discards the results.
     */
    public void syncMemory() {
        this.SYSTEM_INFORMATION.getMemory();
        this.NUM_PARA.getMemory();
        this.STATUS_CODE.getMemory();
        this.ORI_DLL_CONV.getMemory();
        this.UNSET_DLL_CONV.getMemory();
        this.OPEN_KEY_HANDLE.getMemory();
        this.NDX.getMemory();
        this.VALUE_NAME.getMemory();
        this.NAME_SIZE.getMemory();
        this.DATA_TYPE.getMemory();
        this.VALUE_DATA.getMemory();
        this.DATA_SIZE.getMemory();
    }

    public Object call(Object[] ARGV) {

        Version.checkVersion(this);

        // Cases fall through, so binding starts at the highest position present and continues down
        // to ARGV[0]. Seven or more arguments bind all seven fields, and any extra arguments are
        // ignored. Three arguments bind only LK_VALUE_NAME, LK_NDX and LK_OPEN_KEY_HANDLE.
        switch (ARGV == null ? 0 : ARGV.length) {
        case 0:
            break;
        default:
            LK_DATA_SIZE = (CobolVar) ARGV[6];
        case 6:
            LK_VALUE_DATA = (CobolVar) ARGV[5];
        case 5:
            LK_DATA_TYPE = (CobolVar) ARGV[4];
        case 4:
            LK_NAME_SIZE = (CobolVar) ARGV[3];
        case 3:
            LK_VALUE_NAME = (CobolVar) ARGV[2];
        case 2:
            LK_NDX = (CobolVar) ARGV[1];
        case 1:
            LK_OPEN_KEY_HANDLE = (CobolVar) ARGV[0];
        }

        try {
            // A GobackException from MAIN or its checks ends perform; its value, when not null, is
            // returned in place of RETURN_CODE.
            perform(1, 5);
        } catch(GobackException e) {
            if (e.getReturnValue() != null)
                return e.getReturnValue();
        } finally {
            finalize();
        }
        return RETURN_CODE;

    }

    /**
     * Paragraphs run in numbered order from the start number, falling through until the end number
     * is reached. A GotoException restarts the loop at its paragraph number, and an
     * ExitSectionException returns. GobackException is not caught here and passes on to call.
     */
    public void perform(int startingParagraphNumber, int endingParagraphNumber) {
        for (boolean isUncaughtException = true;isUncaughtException;)
        try{
            switch(startingParagraphNumber) {
            case 1:
                startingParagraphNumber = MAIN();
                if(endingParagraphNumber == 1)
                    return;
            case 2:
                startingParagraphNumber = CONTROLLA_AMBIENTE();
                if(endingParagraphNumber == 2)
                    return;
            case 3:
                startingParagraphNumber = CHECK_NUMPARA();
                if(endingParagraphNumber == 3)
                    return;
            case 4:
                startingParagraphNumber = SET_DLL_CONVENTION();
                if(endingParagraphNumber == 4)
                    return;
            case 5:
                startingParagraphNumber = BACKUP_DLL_CONVENTION();
                if(endingParagraphNumber == 5)
                    return;
            default:
                return;
            }
        } catch(GotoException ge) {
            startingParagraphNumber = ge.parNum;
            isUncaughtException = true;
        } catch(ExitSectionException ese) {
            return;
        }
    }

    private int MAIN()
        throws GotoException
    {
        // Both checks run before any linkage field is read, so a wrong system or a short argument
        // list ends the run with RETURN_CODE -1.
        CONTROLLA_AMBIENTE();

              OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
              NDX.set(LK_NDX.tolong());
              // Turns the caller's 1-based index into the 0-based index RegEnumValueA expects: 1
              // becomes 0 and 3 becomes 2, while 0 is left as 0 so it never becomes -1.
              if(NDX.tolong() != ZERO.theValue.lnUnscValue) {
                  NDX.subFromMe(1L);
              }
              
              // The caller's sizes go in as buffer capacities; RegEnumValueA replaces them with
              // the lengths it actually wrote.
              NAME_SIZE.set(LK_NAME_SIZE.tolong());
              DATA_SIZE.set(LK_DATA_SIZE.tolong());
              
                 // Must come before the native call so that dll_convention is "1" while
                 // RegEnumValueA runs.
                 SET_DLL_CONVENTION();

              // The eight arguments follow RegEnumValueA's parameter order: key, index, name
              // buffer, name length, a reserved null pointer, type, data buffer and data length.
              try {
                  ((CobolVar) Factory.call("RegEnumValueA", null, new Object[]{
                      OPEN_KEY_HANDLE.byVal(),
                      NDX.byVal(),
                      VALUE_NAME.byRef(),
                      NAME_SIZE.byRef(),
                      null,
                      DATA_TYPE.byRef(),
                      VALUE_DATA.byRef(),
                      DATA_SIZE.byRef()
                  })).moveTo(STATUS_CODE);
              } catch(CallOverflowException e) {
                  EXCEPTION_OBJECT = e;
              // function not found: load the library and try again
              try {
                  RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
              } catch(CallOverflowException ess) {
                  throw new WrapperException(ess);
              }
              // The retry is the same call; if it fails again, the CallOverflowException leaves
              // MAIN wrapped in a WrapperException.
              try {
                  ((CobolVar) Factory.call("RegEnumValueA", null, new Object[]{
                      OPEN_KEY_HANDLE.byVal(),
                      NDX.byVal(),
                      VALUE_NAME.byRef(),
                      NAME_SIZE.byRef(),
                      null,
                      DATA_TYPE.byRef(),
                      VALUE_DATA.byRef(),
                      DATA_SIZE.byRef()
                  })).moveTo(STATUS_CODE);
              } catch(CallOverflowException ess) {
                  throw new WrapperException(ess);
              }
              }

              if(STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue) {
                  // On success the returned name length excludes the terminating null.
                  LK_NAME_SIZE.setValue(NAME_SIZE);
                  // Blanks the name from position NAME_SIZE+1 onward, which starts at the
                  // terminator. With NAME_SIZE 5, bytes 1 to 5 stay and bytes 6 to 1024 become
                  // spaces.
                  Factory.subMv(Factory.SPACE,VALUE_NAME,(int)(NAME_SIZE.tolong() + ONE.theValue.lnUnscValue),0,true);
                  LK_VALUE_NAME.setValue(VALUE_NAME);
                  LK_DATA_TYPE.setValue(DATA_TYPE);
                  // Like the name, the data is blanked from position DATA_SIZE+1 onward. With
                  // DATA_SIZE 4, bytes 1 to 4 stay and bytes 5 to 1024 become spaces. For the
                  // string types 1 and 7 DATA_SIZE counts the terminator, which is blanked too.
                  Factory.subMv(Factory.SPACE,VALUE_DATA,(int)(DATA_SIZE.tolong() + (DATA_TYPE.tolong() == ONE.theValue.lnUnscValue || DATA_TYPE.tolong() == SEVEN.theValue.lnUnscValue ? 0 : ONE.theValue.lnUnscValue)),0,true);
                  LK_VALUE_DATA.setValue(VALUE_DATA);
                  LK_DATA_SIZE.setValue(DATA_SIZE);
              }

                 // Runs whatever the status was, so the setting is restored after failed reads as
                 // well.
                 BACKUP_DLL_CONVENTION();

                 // Hands STATUS_CODE back through call as the program's result, so the caller sees
                 // the Win32 status rather than RETURN_CODE.
                 throw new GobackException(STATUS_CODE);

    }

    private int CONTROLLA_AMBIENTE()
        throws GotoException
    {
                 // Fills the 68-byte SYSTEM_INFORMATION group; only its first ten bytes are
                 // examined below.
                 Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);

                 if(OPERATING_SYSTEM.compareTo(WINDOWS_NT)==0 ||
                 OPERATING_SYSTEM.compareTo(WINDOWS_95)==0 ||
                 OPERATING_SYSTEM.compareTo(WINDOWS_98)==0 ||
                 OPERATING_SYSTEM.compareTo(WINDOWS_ME)==0 ||
                 OPERATING_SYSTEM.compareTo(WINDOWS_20)==0 ||
                 OPERATING_SYSTEM.compareTo(WINDOWS_XP)==0 ||
                 OPERATING_SYSTEM.compareTo(WINDOWS_VI)==0 ||
                 OPERATING_SYSTEM.compareTo(WINDOWS)==0 ||
                 OPERATING_SYSTEM.compareTo(WINDOWS_7)==0 ||
                 OPERATING_SYSTEM.compareTo(WINDOWS_SE)==0 ||
                 OPERATING_SYSTEM.compareTo(WINDOWS_8)==0 ||
                 OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)==0 ||
                 OPERATING_SYSTEM.compareTo(WINDOWS_10)==0 ||
                 OPERATING_SYSTEM.compareTo(WINDOWS_11)==0) {
                    ;
                 } else {
                    // A system name outside the list ends the run at once with RETURN_CODE -1.
                    RETURN_CODE.set(MINUS_ONE);
                    throw GobackException.go;
                 }
              // Called from here, so MAIN's single call to CONTROLLA_AMBIENTE performs both
              // checks.
              CHECK_NUMPARA();

    return 0;
    }

    private int CHECK_NUMPARA()
        throws GotoException
    {
     try {
         // C$NARG stores the argument count in NUM_PARA by reference; its own result overwrites
         // RETURN_CODE.
         RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{
             NUM_PARA.byRef()
         }));
     } catch(CallOverflowException ess) {
         throw new WrapperException(ess);
     }

              // All seven linkage items are required: with six arguments, for example, RETURN_CODE
              // becomes -1 and the run goes back.
              if(NUM_PARA.tolong() >= SEVEN.theValue.lnUnscValue)
                  ;
              else {
                 RETURN_CODE.set(MINUS_ONE);
                 throw GobackException.go;
              }

    return 0;
    }

    private int SET_DLL_CONVENTION()
        throws GotoException
    {
              // remember the current setting so it can be restored afterwards
              try {
                  // When the value cannot be read, the AcceptException path marks the setting as
                  // unset, so that it is removed again later rather than written back.
                  ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION.toString(), true));
                  } catch(AcceptException e) {
                  EXCEPTION_OBJECT = e;
                  UNSET_DLL_CONV.set(1L);
                  }
                 // Forces dll_convention to "1" whether or not an earlier value existed.
                 Factory.setEnv(
                     new String[]{DLL_CONVENTION.toString()},
                     new String[]{ONE_STR.toString()});

    return 0;
    }

    private int BACKUP_DLL_CONVENTION()
        throws GotoException
    {
              // Undoes SET_DLL_CONVENTION: C$UNSET removes a variable that was not set before, and
              // any other case writes the saved ORI_DLL_CONV back.
              if(UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
                 try {
                     RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{
                         DLL_CONVENTION.byVal()
                     }));
                 } catch(CallOverflowException ess) {
                     throw new WrapperException(ess);
                 }
              } else {
                 Factory.setEnv(
                     new String[]{DLL_CONVENTION.toString()},
                     new String[]{ORI_DLL_CONV.toString()});
              }

    return 0;
    }


}
