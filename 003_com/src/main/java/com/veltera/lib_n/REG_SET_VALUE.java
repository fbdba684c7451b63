/*
 * Writes a string value to the Windows registry through the RegSetValueA API, for a caller that
 * passes an open key handle, the value text and, optionally, a subkey name. The entry point call
 * binds those arguments and runs the paragraph dispatcher, which starts in MAIN. MAIN first checks
 * the operating system name and the argument count, then pads the strings with NUL. Around the
 * native call it sets the dll_convention environment variable to 1 and restores it afterwards. The
 * API status ends up in STATUS_CODE and is handed back through a GobackException, while early
 * refusals leave -1 in RETURN_CODE; main runs the same routine as a standalone program.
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

public class REG_SET_VALUE
	implements IsInitial, VelteraCall, VelteraClass
{
	/**
	 * Command-line arguments stored by _setCommandLineArgs, which also puts the same array into
	 * the shared FactoryData.
	 */
	String[] gArgs;
	// OBJECT COMPILATION FLAGS
	//
	public static final String []$comp_flags$ =
	{ "REG_SET_VALUE",  "-m1",  "-oe",  "-sysc",  "-b",  "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",  "-jc",  "-cghv",  "-xms",  "-g",  "-cp",  "-jj",  "-xmsn" };
	private static byte[] $classUID$ = {
	115,119,118,118,118,117,118,114,
	118,114,115,121,115,112,115,121,
	114,124,115,121,115,121,115,121,
	115,121,115,113,115,114,115,115,
	115,113,114,124,115,113,115,121,
	115,119,115,112,115,112,115,113,
	115,112,115,113
	};

	/**
	 * Set in the constructor and cleared after programFinalize runs, so a second finalize, from
	 * call's finally or later, does not repeat the cleanup.
	 */
	private boolean atProgramEnd;
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;

	private java.lang.Throwable EXCEPTION_OBJECT;

	/**
	 * Working storage of 2313 bytes: SUBKEY_NAME ends exactly at its end (offset 1289 plus length
	 * 1024 is 2313), so enlarging any field needs a larger size here.
	 */
	public Memory wsMem=Factory.getNotOptmzdMem(2313);
    private PicX SYSTEM_INFORMATION;
    private PicX OPERATING_SYSTEM;
    private NumericVar NUM_PARA;
    private NumericVar STATUS_CODE;
    private NumericVar ORI_DLL_CONV;
    private NumericVar UNSET_DLL_CONV;
    private NumericVar VALUE_SIZE;
    private NumericVar OPEN_KEY_HANDLE;
    private PicX VALUE_TO_SET;
    private PicX SUBKEY_NAME;
	public com.veltera.types_n.CobolVar LK_OPEN_KEY_HANDLE;
	public com.veltera.types_n.CobolVar LK_VALUE_TO_SET;
	public com.veltera.types_n.CobolVar LK_SUBKEY_NAME;
	
	final com.veltera.types_n.LiteralAll NUL_ALL=Factory.getAllLiteral(new byte[]{0});
	static final com.veltera.types_n.PicX OS_WINDOWS=Factory.getStrLiteral("WINDOWS");
	static final com.veltera.types_n.NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);//con o senza segno
	static final com.veltera.types_n.PicX OS_WIN_VISTA=Factory.getStrLiteral("Windows Vi");
	static final com.veltera.types_n.PicX OS_WIN_SERVER=Factory.getStrLiteral("Windows Se");
	static final com.veltera.types_n.PicX DLL_CONVENTION=Factory.getStrLiteral("dll_convention");
	static final com.veltera.types_n.PicX OS_WIN_7=Factory.getStrLiteral("Windows 7");
	static final com.veltera.types_n.PicX OS_WIN_NT=Factory.getStrLiteral("Windows NT");
	static final com.veltera.types_n.PicX OS_WIN_8=Factory.getStrLiteral("Windows 8");
	static final com.veltera.types_n.PicX SPACE=Factory.getFigurativeSpace();
	static final com.veltera.types_n.PicX NUL=Factory.getStrLiteral(new byte[]{0});
	static final com.veltera.types_n.NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);//con o senza segno
	static final com.veltera.types_n.PicX OS_WIN_20=Factory.getStrLiteral("Windows 20");
	static final com.veltera.types_n.NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);//con o senza segno
	static final com.veltera.types_n.PicX OS_WIN_98=Factory.getStrLiteral("Windows 98");
	static final com.veltera.types_n.PicX OS_WIN_10=Factory.getStrLiteral("Windows 10");
	static final com.veltera.types_n.NumericVar TWO=Factory.getNumLiteral(2L,1,0,false);//con o senza segno
	static final com.veltera.types_n.PicX OS_WIN_95=Factory.getStrLiteral("Windows 95");
	static final com.veltera.types_n.NumericVar THREE=Factory.getNumLiteral(3L,1,0,false);//con o senza segno
    static final com.veltera.types_n.PicX ONE_STR=Factory.getStrLiteral("1");
    static final com.veltera.types_n.PicX OS_WIN_11=Factory.getStrLiteral("Windows 11");
    static final com.veltera.types_n.PicX OS_WIN_8_DOT=Factory.getStrLiteral("Windows 8.");
    static final com.veltera.types_n.PicX OS_WIN_ME=Factory.getStrLiteral("Windows Me");
    static final com.veltera.types_n.PicX OS_WIN_XP=Factory.getStrLiteral("Windows XP");
	
	
	// CONSTRUCTOR
    public REG_SET_VALUE()
    {       
    	
    	atProgramEnd = true;
        // Inizializzo la memoria
       
    	// Busto che include el Variable SYSTEM-INFORMATION di 68 caratteri		
        SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68, false, null, null, null, 
    			"SYSTEM-INFORMATION", false,  false );        

        // OPERATING_SYSTEM overlays the first 10 bytes of SYSTEM_INFORMATION (both start at offset
        // 120), so it holds only a 10-character prefix of the OS name; every literal it is
        // compared with is at most that long, e.g. Windows Vi.
        OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 120, 10, false, null, null, null, 
    			"OPERATING-SYSTEM", false,  false );        

        NUM_PARA = Factory.getVarShortBinary(wsMem, 244, 2, false, null, null, null, 
    			"NUM-PARA", false,  1, 0, false, false, false);        

        STATUS_CODE = Factory.getVarCompN(wsMem, 247, 4, false, null, null, null, 
    			"STATUS-CODE", false,  9, 0, false, false, false);        

        ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 251, 1, false, null, null, null, 
    			"ORI-DLL-CONV", false,  1, 0, false, false, false);        

        // Starts at ZERO and becomes 1 only when reading dll_convention fails in
        // SET_DLL_CONVENTION; BACKUP_DLL_CONVENTION branches on it.
        UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 252, 1, false, ZERO, null, null, 
    			"UNSET-DLL-CONV", false,  1, 0, false, false, false);        

        VALUE_SIZE = Factory.getVarCompN(wsMem, 253, 4, false, null, null, null, 
    			"VALUE-SIZE", false,  9, 0, false, false, false);        

        // 8-byte, 18-digit field for the key handle, passed by value as the first RegSetValueA
        // argument.
        OPEN_KEY_HANDLE = Factory.getVarCompN(wsMem, 257, 8, false, null, null, null, 
    			"OPEN-KEY-HANDLE", false,  18, 0, false, false, false);        

        VALUE_TO_SET = Factory.getVarAlphanum(wsMem, 265, 1024, false, null, null, null, 
    			"VALUE-TO-SET", false,  false );        

        SUBKEY_NAME = Factory.getVarAlphanum(wsMem, 1289, 1024, false, null, null, null, 
    			"SUBKEY-NAME", false,  false );        

        //Initialize facets !
        ScrFactory.getGUIEnviroment().setProgName("REG_SET_VALUE");
        //Memory data
        RETURN_CODE_MEM=Factory.getNotOptmzdMem(8);
        // RETURN_CODE has its own memory, starts at zero, and is what call returns when the goback
        // carries no value.
        RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
        TRANSACTION_STATUS_MEM=Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    }

    // Storing arguments in global variable
    public Object[] _setCommandLineArgs(String[] args)
    {
        FactoryData data = Factory.get();
        gArgs = args;
        data.gArgs = args;
        return null;
    }

    // PROGRAM PRELOADING
    public static void _preload() 
	{
	    Factory.preload();
	}

	// BEGIN MAIN-PROGRAM-PARAGRAPH
	public static void main(String[] argv) 
	{
		Object []callArgs=argv;
		int exitCode=0;
		ScreenUtility.getGuiFactory();
		VelteraCall velteraCall=new REG_SET_VALUE();
		Object []programArgs;
		programArgs =((REG_SET_VALUE)velteraCall)._setCommandLineArgs(argv);
		Logger log=LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean callInit=true;
		do
		{
			try
			{
				if (callInit) 
				{
					// The version check runs only on the first pass; after a NewRunUnitException
					// switches program, callInit is false and it is skipped.
					Version.checkVersion((VelteraClass)velteraCall);
				}
				_preload();
				velteraCall=Factory.activeCallsPush(velteraCall,callArgs);
				if (log!=null) log.info("ENTER PROGRAM 'REG_SET_VALUE' {");
				// The returned CobolVar becomes the process exit code, normally STATUS_CODE
				// carried by the GobackException that ends MAIN.
				exitCode=((CobolVar)velteraCall.call(programArgs)).toint();
			}
			catch(NewRunUnitException ex)
			{
				// Another program replaces this one in the same run unit: pop this call, take the
				// new program and its arguments, and loop to run it.
				Factory.activeCallsPop();
				velteraCall=ex.call;
				programArgs=callArgs=ex.argv;
				callInit=false;
				continue;
			}
			
			catch(StopRunException ex) {exitCode=ex.getExitCode();}
			catch(Throwable ex) 
			{
				// Any other failure logs its stack trace when a current log exists, shows the
				// error box and exits with 255.
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) //caso in cui il log non e' stato ancora inizializzato
				{
					StringWriter stringWriter = new StringWriter();
					PrintWriter printWriter = new PrintWriter(stringWriter);
					ex.printStackTrace(printWriter);
					currLog.info(stringWriter.toString());
				}
				ErrorBox.show(ex);
				exitCode=255;
			}
			finally
			{
				// Runs on every pass, including after continue, so each ENTER log line is paired
				// with an EXIT line.
				if (log!=null) log.info("EXIT PROGRAM 'REG_SET_VALUE' }");
			}
			break;
		}while(true);
		
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}
	// END MAIN-PROGRAM-PARAGRAPH

	public int velteraVersion() { return 1145; }

	public int velteraRequired() { return 1142; }

	private void programFinalize()
	{
	}
	public void finalize()
	{
		if (atProgramEnd)
		{
	    		
			programFinalize();
			atProgramEnd=false;
		}
	}

	public void syncMemory() 
	{
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
		VALUE_SIZE.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		VALUE_TO_SET.getMemory();
		SUBKEY_NAME.getMemory();
	}

	// BEGIN CALL-PARAGRAPH
	public Object call(Object[] argv) 
	{ 
		Version.checkVersion(this);
		// The cases fall through: 3 or more arguments bind all three linkage fields, 2 bind the
		// value and the handle, 1 binds only the handle, and arguments after the third are
		// ignored.
		switch(argv==null?0:argv.length)
		{
		default:
			LK_SUBKEY_NAME = (com.veltera.types_n.CobolVar)argv[2];
		case 2:
			LK_VALUE_TO_SET = (com.veltera.types_n.CobolVar)argv[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (com.veltera.types_n.CobolVar)argv[0];
		case 0:
			break;
		}
		// perform(1,5) enters at MAIN, and MAIN never returns normally because it ends by throwing
		// GobackException, so the later paragraphs are not reached by fall-through from here;
		// finalize runs in the finally either way.
		try { perform(1, 5); }
		catch(GobackException ex) 
		{
			// A goback carrying a value, such as STATUS_CODE from MAIN, returns that value; one
			// with no value leads to returning RETURN_CODE, e.g. -1 after an OS or argument-count
			// refusal.
			if (ex.getReturnValue()!=null) return ex.getReturnValue();
		}
		finally { this.finalize(); }
		return RETURN_CODE; 
	} // End call()
	// END CALL-PARAGRAPH

	// BEGIN USER-SECTIONS
	public void perform(int start, int end) 
	{ 
		int curParagraph=start; 
		boolean loop=true;
		
		while(loop)
		{ 
			loop=false; //Sempre ad esclusione del GOTO
			try
			{
				// Paragraphs run from start and fall through in order until the one numbered end
				// has run; e.g. perform(2,3) runs CONTROLLA_AMBIENTE and then CHECK_NUMPARA. The
				// values they return are assigned but do not pick the next case.
				switch(curParagraph) 
				{
					case 1: curParagraph=MAIN();
					if (end==1) break;
					case 2: curParagraph=CONTROLLA_AMBIENTE();
					if (end==2) break;
					case 3: curParagraph=CHECK_NUMPARA();
					if (end==3) break;
					case 4: curParagraph=SET_DLL_CONVENTION();
					if (end==4) break;
					case 5: curParagraph=BACKUP_DLL_CONVENTION();
					if (end==5) break;

					default: break;
				}
			} catch(GotoException ex) 
			{
				// A GotoException restarts the switch at its target paragraph, which then falls
				// through toward end as before; an ExitSectionException just ends the loop.
				curParagraph=ex.parNum; //salto e riesegue
				loop=true;
			} catch (ExitSectionException ex) { ; }
		}
	}
	// END USER-SECTIONS


	private final int MAIN() throws GotoException 
	{
		CONTROLLA_AMBIENTE();
		// The caller's handle is read as a long and stored in the 18-digit field.
		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		
		// The subkey is copied only when exactly three arguments were passed; with two,
		// RegSetValueA gets a null subkey below.
		if (NUM_PARA.tolong()==THREE.theValue.lnUnscValue) 
		{
			SUBKEY_NAME.set(LK_SUBKEY_NAME);
			// Trailing spaces become NUL bytes, so if the copied text is Run followed by spaces,
			// the 1024-byte field ends up as Run and 1021 NULs, a NUL-terminated string for the
			// native call.
			SUBKEY_NAME.inspectByteTrailing(SPACE,NUL,null,null,false);
		}
		VALUE_TO_SET.set(LK_VALUE_TO_SET);
		VALUE_TO_SET.inspectByteTrailing(SPACE,NUL,null,null,false);
		
		// dll_convention is changed only after both checks have passed, so an early goback leaves
		// it untouched; BACKUP_DLL_CONVENTION undoes the change after the native call.
		SET_DLL_CONVENTION();
		
		// Fills VALUE_SIZE by inspecting VALUE_TO_SET against NUL; the result is passed by value
		// as the data length.
		VALUE_TO_SET.inspectByte(new NumericVar[]{VALUE_SIZE}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{NUL}, new CobolVar[]{null}, new boolean[]{false});		
		
		// Arguments follow RegSetValueA: key handle, subkey, type ONE, data by reference, and data
		// length. The two-argument form passes null for the subkey.
		if (NUM_PARA.tolong()==TWO.theValue.lnUnscValue) 
		{
			try 
			{
				((CobolVar)Factory.call("RegSetValueA", null, new Object[]{OPEN_KEY_HANDLE.byVal(),null,ONE.byVal(),VALUE_TO_SET.byRef(),VALUE_SIZE.byVal()})).moveTo(STATUS_CODE);
			} 
			catch (CallOverflowException ex) 
			{
				// On CallOverflowException the exception is kept, ADVAPI32.DLL is called by name
				// with its result in RETURN_CODE, and RegSetValueA is tried once more; an overflow
				// in either retry escapes as WrapperException, and BACKUP_DLL_CONVENTION is not
				// reached on that path.
				EXCEPTION_OBJECT=ex;
				try 
				{
					RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
				} 
				catch (CallOverflowException e1) 
				{
					throw new WrapperException(e1);
				}
				try 
				{
					((CobolVar)Factory.call("RegSetValueA", null, new Object[]{OPEN_KEY_HANDLE.byVal(),null,ONE.byVal(),VALUE_TO_SET.byRef(),VALUE_SIZE.byVal()})).moveTo(STATUS_CODE);
				} 
				catch (CallOverflowException e1) 
				{
					throw new WrapperException(e1);
				}
			}
		} 
		else 
		{
			try 
			{
				((CobolVar)Factory.call("RegSetValueA", null, new Object[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_NAME.byRef(),ONE.byVal(),VALUE_TO_SET.byRef(),VALUE_SIZE.byVal()})).moveTo(STATUS_CODE);
			} 
			catch (CallOverflowException ex) 
			{
				// Same overflow recovery as the two-argument branch, with SUBKEY_NAME passed by
				// reference.
				EXCEPTION_OBJECT=ex;
				try 
				{
					RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
				} 
				catch (CallOverflowException e1) 
				{
					throw new WrapperException(e1);
				}
				try 
				{
					((CobolVar)Factory.call("RegSetValueA", null, new Object[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_NAME.byRef(),ONE.byVal(),VALUE_TO_SET.byRef(),VALUE_SIZE.byVal()})).moveTo(STATUS_CODE);
				} 
				catch (CallOverflowException e1) 
				{
					throw new WrapperException(e1);
				}
			}
		}
		
		
		BACKUP_DLL_CONVENTION();
		
		// The goback carries STATUS_CODE, which call returns and main turns into the exit code.
		throw new GobackException(STATUS_CODE);
	}


	private final int CONTROLLA_AMBIENTE() throws GotoException 
	{
		// Reads system information into the 68-byte group; only its OPERATING_SYSTEM prefix is
		// tested.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		
		// Under COBOL comparison rules a shorter literal such as WINDOWS is padded with spaces to
		// 10 bytes. Any name outside the list sets RETURN_CODE to -1 and gobacks before the
		// argument count is read.
		if (!((OPERATING_SYSTEM.compareTo(OS_WIN_NT)==0) || (OPERATING_SYSTEM.compareTo(OS_WIN_95)==0) || (OPERATING_SYSTEM.compareTo(OS_WIN_98)==0) || (OPERATING_SYSTEM.compareTo(OS_WIN_ME)==0) || (OPERATING_SYSTEM.compareTo(OS_WIN_20)==0) || (OPERATING_SYSTEM.compareTo(OS_WIN_XP)==0) || (OPERATING_SYSTEM.compareTo(OS_WIN_VISTA)==0) || (OPERATING_SYSTEM.compareTo(OS_WINDOWS)==0) || (OPERATING_SYSTEM.compareTo(OS_WIN_7)==0) || (OPERATING_SYSTEM.compareTo(OS_WIN_SERVER)==0) || (OPERATING_SYSTEM.compareTo(OS_WIN_8)==0) || (OPERATING_SYSTEM.compareTo(OS_WIN_8_DOT)==0) || (OPERATING_SYSTEM.compareTo(OS_WIN_10)==0) || (OPERATING_SYSTEM.compareTo(OS_WIN_11)==0))) 
		{
			RETURN_CODE.set(MINUS_ONE);
			
			throw GobackException.go;
		}
		
		// CHECK_NUMPARA is called from here, so MAIN's single call to CONTROLLA_AMBIENTE covers
		// both checks.
		CHECK_NUMPARA();
		
		return 0;
	}


	private final int CHECK_NUMPARA() throws GotoException 
	{
		try 
		{
			// C$NARG fills the one-digit NUM_PARA with the argument count; its own result goes to
			// RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
		} 
		catch (CallOverflowException e) 
		{
			throw new WrapperException(e);
		}
		// Fewer than two arguments means no value to set, so -1 is returned through
		// GobackException.go; e.g. a call passing only the key handle stops here.
		if (NUM_PARA.tolong()<TWO.theValue.lnUnscValue) 
		{
			RETURN_CODE.set(MINUS_ONE);
			
			throw GobackException.go;
		}
		
		return 0;
	}


	private final int SET_DLL_CONVENTION() throws GotoException 
	{
		try 
		{
			// Saves the current dll_convention into the one-digit ORI_DLL_CONV. If the read raises
			// AcceptException, UNSET_DLL_CONV is set to 1 so the restore removes the variable
			// instead of writing a saved value.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION.toString(),true));
		} 
		catch (AcceptException ex) 
		{
			EXCEPTION_OBJECT=ex;
			UNSET_DLL_CONV.set(1L);
		}
		Factory.setEnv(new String[]{DLL_CONVENTION.toString()}, new String[]{ONE_STR.toString()});
		
		return 0;
	}


	private final int BACKUP_DLL_CONVENTION() throws GotoException 
	{
		// With UNSET_DLL_CONV at 1, C$UNSET removes the variable (its result goes to RETURN_CODE,
		// which the goback value overrides); otherwise the saved ORI_DLL_CONV is written back.
		if (UNSET_DLL_CONV.tolong()==ONE.theValue.lnUnscValue) 
		{
			try 
			{
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{DLL_CONVENTION.byVal()}));
			} 
			catch (CallOverflowException e) 
			{
				throw new WrapperException(e);
			}
		} 
		else 
		{
			Factory.setEnv(new String[]{DLL_CONVENTION.toString()}, new String[]{ORI_DLL_CONV.toString()});
		}
		
		return 0;
	}


}
