/*
 * Wraps the Windows registry call RegEnumKeyA as a callable program taking four arguments: an open
 * key handle, a 1-based subkey index, a name field and a name size. call binds the arguments and
 * runs paragraph MAIN through perform. MAIN checks the operating system and the argument count,
 * turns the index 0-based, and sets the "dll_convention" setting to 1. It then calls RegEnumKeyA,
 * loading ADVAPI32.DLL and retrying if the first call overflows, and copies the name back when the
 * status is 0. Last, it restores the setting and returns the status. main runs the same program as
 * a standalone run unit.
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
 * Each instance holds its own working storage, so every field below keeps its value between calls
 * on the same instance.
 */
public class REG_ENUM_KEY implements IsInitial,VelteraCall,VelteraClass{

	String[] gArgs;
	public static final String[] $comp_flags$ = new String[]{"REG_ENUM_KEY","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = new byte[]{115,113,115,113,115,121,118,114,115,114,118,116,115,118,118,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	/**
	 * Lets finalize run programFinalize at most once per instance, since call invokes finalize
	 * after every run.
	 */
	private boolean atProgramEnd = true;

	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	/**
	 * Holds the last CallOverflowException or AcceptException caught in MAIN or
	 * SET_DLL_CONVENTION, kept only for inspection.
	 */
	private Throwable EXCEPTION_OBJECT;
	/**
	 * One block of 1293 bytes that backs every working-storage field; the offsets passed in the
	 * constructor place each field inside it.
	 */
	public Memory wsMem;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private NumericVar NUM_PARA;
	private NumericVar STATUS_CODE;
	private NumericVar ORI_DLL_CONV;
	private NumericVar UNSET_DLL_CONV;
	private NumericVar OPEN_KEY_HANDLE;
	private NumericVar NDX;
	private PicX SUBKEY_NAME;
	private NumericVar NAME_SIZE;
	/**
	 * Caller's arguments, bound by call from argv positions 0 to 3; they stay null until a call
	 * supplies them.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_NDX;
	public CobolVar LK_SUBKEY_NAME;
	public CobolVar LK_NAME_SIZE;

	static final PicX WINDOWS = Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final PicX WIN_VISTA_PREFIX = Factory.getStrLiteral("Windows Vi");
	static final PicX WIN_SERVER_PREFIX = Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION = Factory.getStrLiteral("dll_convention");
	static final PicX WIN_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WIN_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WIN_8 = Factory.getStrLiteral("Windows 8");
	/**
	 * A one-byte string holding a single NUL byte, used as the search value when cleaning the
	 * returned subkey name.
	 */
	static final PicX NULL_BYTE_STR = Factory.getStrLiteral(new byte[]{0});
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX WIN_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WIN_98 = Factory.getStrLiteral("Windows 98");
	static final PicX WIN_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX WIN_95 = Factory.getStrLiteral("Windows 95");
	static final PicX ONE_STR = Factory.getStrLiteral("1");
	static final NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
	static final PicX WIN_11 = Factory.getStrLiteral("Windows 11");
	static final PicX WIN_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX WIN_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WIN_XP = Factory.getStrLiteral("Windows XP");

	public REG_ENUM_KEY(){
		wsMem = Factory.getNotOptmzdMem(1293);
		// SYSTEM-INFORMATION takes bytes 120 to 187, and OPERATING-SYSTEM overlays its first 10
		// bytes. Values such as "Windows Vi" therefore stand for longer names cut to ten
		// characters.
		SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem,120,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
		OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,120,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
		NUM_PARA = Factory.getVarShortBinary(wsMem,244,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
		STATUS_CODE = Factory.getVarCompN(wsMem,247,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
		ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem,251,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
		// Starts at 0 so that BACKUP_DLL_CONVENTION restores the saved value unless
		// SET_DLL_CONVENTION found no setting.
		UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem,252,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
		OPEN_KEY_HANDLE = Factory.getVarCompN(wsMem,253,8,false,null,null,null,"OPEN-KEY-HANDLE",false,18,0,false,false,false);
		NDX = Factory.getVarCompN(wsMem,261,4,false,null,null,null,"NDX",false,9,0,false,false,false);
		// The 1024-byte name buffer runs from offset 265 to 1288, and NAME-SIZE fills the last 4
		// bytes, 1289 to 1292, of the 1293-byte block.
		SUBKEY_NAME = Factory.getVarAlphanum(wsMem,265,1024,false,null,null,null,"SUBKEY-NAME",false,false);
		NAME_SIZE = Factory.getVarCompN(wsMem,1289,4,false,null,null,null,"NAME-SIZE",false,9,0,false,false,false);
		ScrFactory.getGUIEnviroment().setProgName("REG_ENUM_KEY");
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		// RETURN-CODE lives in its own 8-byte memory, set to zero when the instance is created.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	/**
	 * Stores the arguments both on the instance and in the runtime's shared data; the null return
	 * means main passes no arguments to call.
	 */
	public Object[] _setCommandLineArgs(String[] arg1){
		FactoryData gData = Factory.get();
		gArgs=arg1;
		gData.gArgs=arg1;
		return null;
	}
	/** Preloads the runtime classes. */
	public static void _preload(){
		Factory.preload();
	}
	/** Run the REG_ENUM_KEY program from the command line.
	 * @param argv The commandline arguments.
	 */
	public static void main(String argv[]){
		Object argVect[] = argv;
		Logger lg;
		ScreenUtility.getGuiFactory();
		VelteraCall progClass = new REG_ENUM_KEY();
		Object argCall[] = ((REG_ENUM_KEY)progClass)._setCommandLineArgs(argv);
		lg = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean firstCall = true;
		// The loop repeats only when a NewRunUnitException hands over a new program; every other
		// path ends the process through stopRun and System.exit.
		while (true){
			int retcode;
			try{
				if (firstCall){
					// The version is checked only for the first program, not for those that a new
					// run unit supplies.
					Version.checkVersion((VelteraClass)progClass);
				}
				_preload();
				progClass = Factory.activeCallsPush(progClass,argVect);
				if (lg!=null)lg.info("ENTER PROGRAM 'REG_ENUM_KEY' {");
				// call returns a CobolVar, either STATUS-CODE or RETURN-CODE, and its integer
				// value becomes the exit code.
				retcode = ((CobolVar)progClass.call(argCall)).toint();
			}catch (NewRunUnitException e){
				Factory.activeCallsPop();
				// The current program is popped and replaced by the one in the exception, whose
				// argv serves as both the call and the push arguments on the next pass.
				progClass = e.call;
				argCall = e.argv;
				argVect = e.argv;
				firstCall = false;
				continue;
			}catch (StopRunException e){
				retcode = e.getExitCode();
			}catch (Throwable e){
				Logger mainLogger = LoggerFactory.getCurrLog();
				if(mainLogger!=null){
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					mainLogger.info(sw.toString());
				}
				// Any other failure has its stack trace logged, if a logger exists, and is shown
				// in an error box, and the process exits with code 255.
				ErrorBox.show(e);
				retcode = 255;
			}finally{
				if (lg!=null)lg.info("EXIT PROGRAM 'REG_ENUM_KEY' }");
			}
			Factory.stopRun(retcode);
			System.exit(retcode);
		}
	}
	/**
	 * Level numbers this class reports, 1145 for itself and 1142 as required; Version.checkVersion
	 * receives this object in both main and call.
	 */
	public int velteraVersion(){
		return 1145;
	}
	public int velteraRequired(){
		return 1142;
	}
		
	final private void programFinalize(){
	}

	/**
	 * After the first call has cleared atProgramEnd, later calls to finalize do nothing.
	 */
	public void finalize(){
		if (atProgramEnd){
			programFinalize();
			atProgramEnd = false;
		}
	}
	
	/**
	 * OPERATING-SYSTEM is not listed because it lies inside SYSTEM-INFORMATION.
	 */
	public void syncMemory(){
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		NDX.getMemory();
		SUBKEY_NAME.getMemory();
		NAME_SIZE.getMemory();
	}

	public Object call(Object argv[]){
		Version.checkVersion(this);
		// The cases fall through, so four or more arguments bind all four LK fields and any extras
		// are ignored. Three bind handle, index and name, and null or empty binds none. Fields
		// left unbound keep their earlier values.
		switch (argv==null?0:argv.length){
		case 0:
			break;
		default:
			LK_NAME_SIZE = (CobolVar)argv[3];
		case 3:
			LK_SUBKEY_NAME = (CobolVar)argv[2];
		case 2:
			LK_NDX = (CobolVar)argv[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
		}
		int paragraph = 1;
		int end_paragraph = 5;
		try{
		// MAIN always ends by throwing GobackException, either its own or one from
		// CONTROLLA_AMBIENTE or CHECK_NUMPARA, so control comes back here through that exception.
		perform(paragraph,end_paragraph);
		}catch(GobackException e){
			// The normal exit carries STATUS-CODE. When the exception has no value, RETURN-CODE is
			// returned, which an early exit has set to -1.
			if (e.getReturnValue()!=null)
				return e.getReturnValue();
		}finally{finalize();}
		return RETURN_CODE;
	}

	
	/**
	 * Runs paragraphs from the given number onward by falling through the cases, stopping after
	 * lastParagraph. A GotoException restarts the loop at the paragraph number it carries, and an
	 * ExitSectionException ends it.
	 */
	public void perform(int paragraph,int lastParagraph){
		boolean cont = true;
		while (cont){
			try{
			switch (paragraph){
				case 1:
					paragraph = MAIN();
					if (lastParagraph==1){
						cont = false;
						break;
					}
				case 2:
					paragraph = CONTROLLA_AMBIENTE();
					if (lastParagraph==2){
						cont = false;
						break;
					}
				case 3:
					paragraph = CHECK_NUMPARA();
					if (lastParagraph==3){
						cont = false;
						break;
					}
				case 4:
					paragraph = SET_DLL_CONVENTION();
					if (lastParagraph==4){
						cont = false;
						break;
					}
				case 5:
					paragraph = BACKUP_DLL_CONVENTION();
					if (lastParagraph==5){
						cont = false;
						break;
					}
				default:
					cont = false;
					break;
			}
			}catch (GotoException e){
				paragraph = e.parNum;
			}catch (ExitSectionException e){
				cont = false;
			}
		}
	}

	/**=================================================================================================================
			Paragraph MAIN
	 =================================================================================================================*/
	private final int MAIN() throws GotoException{
		

		/*D   PERFORM CONTROLLA-AMBIENTE.*/
		CONTROLLA_AMBIENTE();
		// These lines run only after the environment and argument checks have passed, so all four
		// LK fields are bound.
		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		NDX.set(LK_NDX.tolong());
		// a non-zero index is turned from 1-based to 0-based
		if(NDX.tolong()!=ZERO.theValue.lnUnscValue){
			NDX.subFromMe(1L);
		}
		NAME_SIZE.set(LK_NAME_SIZE.tolong());

		/*D   PERFORM SET-DLL-CONVENTION.*/
		SET_DLL_CONVENTION();

		/*D   CALL "RegEnumKeyA" USING BY VALUE OPEN-KEY-HANDLE*/
		/*D   BY VALUE NDX*/
		/*D   BY REFERENCE SUBKEY-NAME*/
		/*D   BY VALUE NAME-SIZE*/
		/*D   ON OVERFLOW*/
		try{
		((CobolVar)Factory.call("RegEnumKeyA",null,new CobolVar[]{OPEN_KEY_HANDLE.byVal(),NDX.byVal(),SUBKEY_NAME.byRef(),NAME_SIZE.byVal()})).moveTo(STATUS_CODE);
		}catch(CallOverflowException e){EXCEPTION_OBJECT=e;
		
			/*D             CALL "ADVAPI32.DLL"*/
			try{
			// On overflow, ADVAPI32.DLL is called to load the library and RegEnumKeyA is tried
			// once more. A second overflow is thrown as a WrapperException, which leaves the
			// dll_convention restore step unrun.
			RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
			}catch(CallOverflowException e1){
				throw new WrapperException(e1);
			}
			/*D             CALL "RegEnumKeyA" USING BY VALUE OPEN-KEY-HANDLE*/
			/*D             BY VALUE NDX*/
			/*D             BY REFERENCE SUBKEY-NAME*/
			/*D             BY VALUE NAME-SIZE*/
			try{
			((CobolVar)Factory.call("RegEnumKeyA",null,new CobolVar[]{OPEN_KEY_HANDLE.byVal(),NDX.byVal(),SUBKEY_NAME.byRef(),NAME_SIZE.byVal()})).moveTo(STATUS_CODE);
			}catch(CallOverflowException e1){
				throw new WrapperException(e1);
			}
		}

		/*D   IF STATUS-CODE = 0*/
		if(STATUS_CODE.tolong()==ZERO.theValue.lnUnscValue){
			// replace NUL characters with spaces
			SUBKEY_NAME.inspectByteOpt(1,NULL_BYTE_STR,SPACES);
			/*D      MOVE SUBKEY-NAME TO LK-SUBKEY-NAME*/
			LK_SUBKEY_NAME.setValue(SUBKEY_NAME);
		}

		/*D   PERFORM BACKUP-DLL-CONVENTION.*/
		BACKUP_DLL_CONVENTION();

		/*D   GOBACK.*/
		throw new GobackException(STATUS_CODE);
	}

	/**=================================================================================================================
			Paragraph CONTROLLA-AMBIENTE
	 =================================================================================================================*/
	private final int CONTROLLA_AMBIENTE() throws GotoException{
		

		/*D    ACCEPT SYSTEM-INFORMATION FROM SYSTEM-INFO*/
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);

		/*D   IF OPERATING-SYSTEM NOT = "Windows NT"*/
		/*D      NOT = "Windows 95"*/
		/*D      NOT = "Windows 98"*/
		/*D      NOT = "Windows Me"*/
		/*D      NOT = "Windows 20"*/
		/*D      NOT = "Windows XP"*/
		/*D      NOT = "Windows Vi"*/
		/*D      NOT = "WINDOWS"*/
		/*D    NOT = 'Windows 7'*/
		/*D    NOT = 'Windows Se'*/
		/*D    NOT = 'Windows 8'*/
		/*D    NOT = 'Windows 8.'*/
		/*D    NOT = 'Windows 10'*/
		/*D    NOT = 'Windows 11'*/
		if(OPERATING_SYSTEM.compareTo(WIN_NT)!=0&&
		   OPERATING_SYSTEM.compareTo(WIN_95)!=0&&
		   OPERATING_SYSTEM.compareTo(WIN_98)!=0&&
		   OPERATING_SYSTEM.compareTo(WIN_ME)!=0&&
		   OPERATING_SYSTEM.compareTo(WIN_20)!=0&&
		   OPERATING_SYSTEM.compareTo(WIN_XP)!=0&&
		   OPERATING_SYSTEM.compareTo(WIN_VISTA_PREFIX)!=0&&
		   OPERATING_SYSTEM.compareTo(WINDOWS)!=0&&
		   OPERATING_SYSTEM.compareTo(WIN_7)!=0&&
		   OPERATING_SYSTEM.compareTo(WIN_SERVER_PREFIX)!=0&&
		   OPERATING_SYSTEM.compareTo(WIN_8)!=0&&
		   OPERATING_SYSTEM.compareTo(WIN_8_DOT)!=0&&
		   OPERATING_SYSTEM.compareTo(WIN_10)!=0&&
		   OPERATING_SYSTEM.compareTo(WIN_11)!=0){

			/*D      MOVE -1 TO RETURN-CODE*/
			RETURN_CODE.set(MINUS_ONE);

			/*D      GOBACK*/
			throw GobackException.go;
		}

		/*D   PERFORM CHECK-NUMPARA.*/
		CHECK_NUMPARA();
		// The paragraph returns only when neither goback was taken; GOBACK exits throw before this
		// point.
		return 0;
	}

	/**=================================================================================================================
			Paragraph CHECK-NUMPARA
	 =================================================================================================================*/
	private final int CHECK_NUMPARA() throws GotoException{
		

		/*D   CALL "C$NARG" USING NUM-PARA.*/
		try{
		// C$NARG stores a count in NUM-PARA, and the next check needs it to be at least 4.
		RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}

		/*D   IF NUM-PARA < 4*/
		/*D      MOVE -1 TO RETURN-CODE*/
		/*D      GOBACK*/
		/*D   END-IF.*/
		if(NUM_PARA.tolong()<FOUR.theValue.lnUnscValue){
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	/**=================================================================================================================
			Paragraph SET-DLL-CONVENTION
	 =================================================================================================================*/
	private final int SET_DLL_CONVENTION() throws GotoException{
		

		// save the current "dll_convention" value, or remember it was not set
		try{
		// An AcceptException means the setting is absent, so UNSET-DLL-CONV is set to 1 and
		// BACKUP_DLL_CONVENTION removes the setting instead of restoring it. ORI-DLL-CONV holds
		// only one digit.
		ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION.toString(),true));
		}catch(AcceptException e){EXCEPTION_OBJECT=e;
		
		/*D       MOVE 1 TO UNSET-DLL-CONV*/
		UNSET_DLL_CONV.set(1L);
		}
		
		// set "dll_convention" to 1
		Factory.setEnv(new String[]{DLL_CONVENTION.toString()},new String[]{ONE_STR.toString()});
		// This must run before RegEnumKeyA and be paired with BACKUP_DLL_CONVENTION afterwards, so
		// the setting changes only for the duration of the call.
		return 0;
	}

	/**=================================================================================================================
			Paragraph BACKUP-DLL-CONVENTION
	 =================================================================================================================*/
	private final int BACKUP_DLL_CONVENTION() throws GotoException{
		

		/*D   IF UNSET-DLL-CONV = 1*/
		if(UNSET_DLL_CONV.tolong()==ONE.theValue.lnUnscValue){

			/*D     CALL "C$UNSET" USING BY VALUE "dll_convention"*/
			try{
			// C$UNSET removes "dll_convention" because it had no value before SET_DLL_CONVENTION
			// set it to 1.
			RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION.byVal()}));
			}catch(CallOverflowException e){
				throw new WrapperException(e);
			}
		}else
		{
			// restore the saved "dll_convention" value
			Factory.setEnv(new String[]{DLL_CONVENTION.toString()},new String[]{ORI_DLL_CONV.toString()});
		}
		/*D   END-IF.*/
		return 0;
	}

}
