/*
 * Sets a registry value through the REG_SET_VALUE client call and hands back its status. call
 * binds up to three linkage arguments, then perform runs the paragraph chain from MAIN. MAIN
 * counts the arguments with C$NARG, rejects fewer than two with -1, passes the subkey only when
 * three were given, and ends by throwing GobackException carrying the status. main runs the
 * program standalone and turns the returned value into the process exit code. Other paragraphs
 * check the OS name against Windows release names, and save, set to "1" and later restore the
 * dll_convention environment variable, so SET_DLL_CONVENTION must run before
 * BACKUP_DLL_CONVENTION.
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

public class DISPLAY_REG_SET_VALUE implements IsInitial, VelteraCall, VelteraClass{
	String[] gArgs;
	public static final String[] $comp_flags$ = new String[] {"DISPLAY_REG_SET_VALUE","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = {115, 116, 115, 120, 115, 121, 115, 116, 115, 118, 118, 115, 115, 114, 118, 115, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
	/**
	 * Guards programFinalize so it runs on the first finalize only; later calls from call's
	 * finally block or the garbage collector skip it.
	 */
	private boolean atProgramEnd=true;
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/** Memory of current program*/
	public Memory wsMem=Factory.getNotOptmzdMem(253);
	/**
	 * Occupies 68 bytes from offset 120 of wsMem; OPERATING_SYSTEM overlays its first 10 bytes.
	 */
	private PicX SYSTEM_INFORMATION= Factory.getVarAlphanum(wsMem,120,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
	private PicX OPERATING_SYSTEM= Factory.getVarAlphanum(SYSTEM_INFORMATION,120,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
	/**
	 * The scalar fields are packed at offsets 244, 247, 251 and 252, so UNSET_DLL_CONV's single
	 * byte ends exactly at the 253-byte limit of wsMem.
	 */
	private NumericVar NUM_PARA= Factory.getVarShortBinary(wsMem,244,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
	private NumericVar STATUS_CODE= Factory.getVarCompN(wsMem,247,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
	private NumericVar ORI_DLL_CONV= Factory.getVarDisplayAcu(wsMem,251,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
	/**
	 * Starts at zero and becomes 1 only when reading dll_convention fails, which tells
	 * BACKUP_DLL_CONVENTION to unset rather than restore.
	 */
	private NumericVar UNSET_DLL_CONV= Factory.getVarDisplayAcu(wsMem,252,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_VALUE_TO_SET;
	public CobolVar LK_SUBKEY_NAME;
	static final PicX WINDOWS= Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE= Factory.getNumLiteral(-1L,1,0,false);
	/**
	 * Ten-character prefixes, the width of OPERATING_SYSTEM, so any system name that begins with
	 * these ten characters compares equal.
	 */
	static final PicX WINDOWS_VISTA_PREFIX= Factory.getStrLiteral("Windows Vi");
	static final PicX WINDOWS_SE_PREFIX= Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION= Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_7= Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_NT= Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_8= Factory.getStrLiteral("Windows 8");
	static final NumericVar ZERO= Factory.getNumLiteral(0L,1,0,false);
	static final PicX WINDOWS_20= Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_98= Factory.getStrLiteral("Windows 98");
	static final PicX WINDOWS_10= Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE= Factory.getNumLiteral(1L,1,0,false);
	static final PicX WINDOWS_95= Factory.getStrLiteral("Windows 95");
	static final NumericVar TWO= Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar THREE= Factory.getNumLiteral(3L,1,0,false);
	static final PicX ONE_STR= Factory.getStrLiteral("1");
	static final PicX WINDOWS_11= Factory.getStrLiteral("Windows 11");
	static final PicX WINDOWS_8_DOT= Factory.getStrLiteral("Windows 8.");
	static final PicX WINDOWS_ME= Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_XP= Factory.getStrLiteral("Windows XP");
	public DISPLAY_REG_SET_VALUE(){
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_SET_VALUE");
		RETURN_CODE_MEM=Factory.getNotOptmzdMem(8);
		// RETURN_CODE has its own 8-byte memory as an 18-digit binary starting at zero; call
		// returns it when GobackException carries no value.
		RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false );
		TRANSACTION_STATUS_MEM=Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false );
	}

	public Object[] _setCommandLineArgs(String[] gArgs){
		FactoryData data=Factory.get();
		this.gArgs=gArgs;
		data.gArgs=gArgs;
		return null;
	}

	public static void _preload(){
		Factory.preload();
	}

	public static void main (String args[]) {
		int exitCode=0;
		Object argv[]=args;
		ScreenUtility.getGuiFactory();
		boolean isFirst=true;
		VelteraCall instance=new DISPLAY_REG_SET_VALUE();
		// Returns null, so the first call receives a null argv and binds no linkage items.
		Object retValue[]=((DISPLAY_REG_SET_VALUE)instance)._setCommandLineArgs(args);

		//Prepare log if performing trace
		Logger log=LoggerFactory.get(LoggerFactory.TR_C_STACK);

		// Repeats only after NewRunUnitException; every other outcome reaches the break.
		while(true){
			try{
				if (isFirst==true){
					isFirst=false;
					Version.checkVersion((VelteraClass)instance);
				}
				CobolVar value;
				_preload();
				// Pushes the instance onto the runtime's active-call stack, which the
				// NewRunUnitException handler pops before switching programs.
				instance = Factory.activeCallsPush(instance, argv);
				if(log!=null)log.info("ENTER PROGRAM 'DISPLAY_REG_SET_VALUE' {");
				value=(CobolVar)instance.call(retValue);
				// The exit code is the returned value, normally STATUS_CODE or the -1 left in
				// RETURN_CODE.
				exitCode=value.toint();
			}catch(NewRunUnitException e){
				Factory.activeCallsPop();
				instance=e.call;
				// The new run unit's arguments serve both as its argv and as its call arguments.
				argv=retValue=e.argv;
				isFirst=false;
				continue;
			}catch(StopRunException e){
				exitCode=e.getExitCode();
			}catch(Throwable e){
				Logger logger=LoggerFactory.getCurrLog();
				if(logger!=null){
					StringWriter sw=new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					logger.info(sw.toString());
				}
				ErrorBox.show(e);
				// Any unexpected throwable ends the process with 255 after logging and showing the
				// error.
				exitCode=255;
			}finally{
				if(log!=null)log.info("EXIT PROGRAM 'DISPLAY_REG_SET_VALUE' }");
			}
			break;
		}
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	@Override
	public int velteraVersion(){
		return 1145;
	}

	@Override
	public int velteraRequired(){
		return 1142;
	}

	private void programFinalize(){
	}

	@Override
	public void finalize(){
		if(atProgramEnd){
			programFinalize();
			atProgramEnd=false;
		}
	}

	public void syncMemory(){
			SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	@Override
	public Object call(Object argv[]){
		Version.checkVersion(this);
		// Relies on case fall-through: three or more arguments bind indexes 2, 1 and 0; two bind 1
		// and 0; one binds only 0.
		switch(argv==null?0:argv.length){
			case 0:
				break;
			default:
				LK_SUBKEY_NAME =(CobolVar)argv[2];
			case 2:
				LK_VALUE_TO_SET =(CobolVar)argv[1];
			case 1:
				LK_OPEN_KEY_HANDLE =(CobolVar)argv[0];
				break;
		}
		try{
			// MAIN always ends by throwing, so GobackException leaves perform uncaught and is
			// handled here.
			perform(1,5);
		}catch(GobackException e){
			// A null return value, as from the bare GobackException.go, falls through to returning
			// RETURN_CODE.
			if(e.getReturnValue()!=null)
				return e.getReturnValue();
		}finally{
			// Runs after every exit, including exceptions, but only the first run reaches
			// programFinalize.
			finalize();
		}
		return RETURN_CODE;
	}

	@Override
	public void perform (int fromPar,int toPar){
		boolean ret=true;
		while(ret){
			try{
				// Each case falls into the next paragraph until toPar is reached, e.g.
				// perform(2,3) runs CONTROLLA_AMBIENTE then CHECK_NUMPARA.
				switch(fromPar){
					case 1:// PARAGRAPH DISPLAY_REG_SET_VALUE.MAIN
						fromPar = MAIN();
						if(toPar==1) return ;
					case 2:// PARAGRAPH DISPLAY_REG_SET_VALUE.CONTROLLA_AMBIENTE
						fromPar = CONTROLLA_AMBIENTE();
						if(toPar==2) return ;
					case 3:// PARAGRAPH DISPLAY_REG_SET_VALUE.CHECK_NUMPARA
						fromPar = CHECK_NUMPARA();
						if(toPar==3) return ;
					case 4:// PARAGRAPH DISPLAY_REG_SET_VALUE.SET_DLL_CONVENTION
						fromPar = SET_DLL_CONVENTION();
						if(toPar==4) return ;
					case 5:// PARAGRAPH DISPLAY_REG_SET_VALUE.BACKUP_DLL_CONVENTION
						fromPar = BACKUP_DLL_CONVENTION();
						if(toPar==5) return ;
					default:
						return;
				}
			}catch(GotoException e){
				// A GOTO restarts the switch at the target paragraph within the same range.
				fromPar=e.parNum;
			}catch(ExitSectionException e){
				return ;
			}
		}
	}

	private final int MAIN()throws GotoException{
		// Goes back with -1 when fewer than two arguments were passed, so the calls below see at
		// least a handle and a value.
		CHECK_NUMPARA();
		// Exactly three arguments add the subkey; two arguments call without it.
		if((NUM_PARA.tolong()==THREE.theValue.lnUnscValue)){
			try{
				((CobolVar)Factory.clientCall("REG_SET_VALUE",new CobolVar[]{LK_OPEN_KEY_HANDLE,LK_VALUE_TO_SET,LK_SUBKEY_NAME})).moveTo(STATUS_CODE);
			}catch(CallOverflowException e){
				// CallOverflowException is wrapped so it can escape methods that declare only
				// GotoException.
				throw new WrapperException(e);
			}
		}else{
			try{
				((CobolVar)Factory.clientCall("REG_SET_VALUE",new CobolVar[]{LK_OPEN_KEY_HANDLE,LK_VALUE_TO_SET})).moveTo(STATUS_CODE);
			}catch(CallOverflowException e){
				throw new WrapperException(e);
			}
		}
		// Ends the program, handing STATUS_CODE to call as its return value.
		throw new GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE()throws GotoException{
		// OPERATING_SYSTEM receives the first 10 bytes of the system information.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Anything other than these Windows names or prefixes leaves with -1.
		if(!((OPERATING_SYSTEM.compareTo(WINDOWS_NT)==0)
				||(OPERATING_SYSTEM.compareTo(WINDOWS_95)==0)
				||(OPERATING_SYSTEM.compareTo(WINDOWS_98)==0)
				||(OPERATING_SYSTEM.compareTo(WINDOWS_ME)==0)
				||(OPERATING_SYSTEM.compareTo(WINDOWS_20)==0)
				||(OPERATING_SYSTEM.compareTo(WINDOWS_XP)==0)
				||(OPERATING_SYSTEM.compareTo(WINDOWS_VISTA_PREFIX)==0)
				||(OPERATING_SYSTEM.compareTo(WINDOWS)==0)
				||(OPERATING_SYSTEM.compareTo(WINDOWS_7)==0)
				||(OPERATING_SYSTEM.compareTo(WINDOWS_SE_PREFIX)==0)
				||(OPERATING_SYSTEM.compareTo(WINDOWS_8)==0)
				||(OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)==0)
				||(OPERATING_SYSTEM.compareTo(WINDOWS_10)==0)
				||(OPERATING_SYSTEM.compareTo(WINDOWS_11)==0))){
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		// On Windows the argument count is still checked before continuing.
		CHECK_NUMPARA();
		return 0;
	}

	private final int CHECK_NUMPARA()throws GotoException{
		try{
			// C$NARG writes the argument count into NUM_PARA by reference; its own result
			// overwrites RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		// With one argument the count is 1, below 2, so RETURN_CODE becomes -1 and the program
		// goes back.
		if((NUM_PARA.tolong()<TWO.theValue.lnUnscValue)){
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	private final int SET_DLL_CONVENTION()throws GotoException{
		try{
			// The current value is kept in a one-digit display field for later restoring.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION.toString(),true));
		}catch(AcceptException e){
			EXCEPTION_OBJECT=(e);
			// A failed read marks the variable for unsetting instead of restoring.
			UNSET_DLL_CONV.set(1L);
		}
		// Forced to "1" whether or not the read succeeded.
		Factory.setEnv(new String[]{DLL_CONVENTION.toString()},new String[]{ONE_STR.toString()});
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION()throws GotoException{
		if((UNSET_DLL_CONV.theValue.lnUnscValue==ONE.theValue.lnUnscValue)){
			try{
				// Removes the variable entirely, since it had no readable value before; the result
				// of C$UNSET goes into RETURN_CODE.
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION.byVal()}));
			}catch(CallOverflowException e){
				throw new WrapperException(e);
			}
		}else{
			// Writes back the value saved by SET_DLL_CONVENTION.
			Factory.setEnv(new String[]{DLL_CONVENTION.toString()},new String[]{ORI_DLL_CONV.toString()});
		}
		return 0;
	}

}
