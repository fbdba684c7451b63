/*
 * Forwards four caller-supplied items to the REG_OPEN_KEY_EX client call and hands its status back
 * as the program's result. call() binds up to four linkage items, then paragraph MAIN checks
 * through C$NARG that at least four arguments were passed. If fewer were passed, it sets
 * RETURN_CODE to -1 and leaves without making the call. main() runs the program standalone,
 * restarting it for each NewRunUnitException and turning a stop or failure into a process exit
 * code. Further paragraphs read the operating system name, and save, set and restore the
 * dll_convention environment variable, sharing state through ORI_DLL_CONV and UNSET_DLL_CONV.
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

public class DISPLAY_REG_OPEN_KEY_EX implements IsInitial,VelteraCall,VelteraClass {
	String[] gArgs;
  public final static String[] $comp_flags$ = new String[] {
    "DISPLAY_REG_OPEN_KEY_EX", "-oe", "-sysc", "-b", 
    "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
    "-jc", "-cghv", "-g", "-jj"
    };
  private static byte[] $classUID$ = { 118,118,115,119,115,121,115,112,118,115,115,121,115,118,115,112,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	/**
	 * True from construction until finalize() first runs, so programFinalize() runs at most once
	 * per instance even though call() invokes finalize() on every exit.
	 */
	private boolean atProgramEnd;
	private byte[] returnCodeBytes;
	private NumericVar RETURN_CODE;
	private byte[] transactionStatusBytes;
	private PicX TRANSACTION_STATUS; // PIC XX
	private Throwable EXCEPTION_OBJECT;
	private byte[] systemInformationBytes = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION; // PIC X(68)
	/**
	 * Shares SYSTEM_INFORMATION's storage: the constructor maps it onto bytes 0 to 9, so it holds
	 * the first 10 characters of whatever the system-information accept writes.
	 */
	private PicX OPERATING_SYSTEM; // PIC X(10)
	private byte[] numParaBytes = Factory.getMem(2); // NUM-PARA
	private NumericVar NUM_PARA;
	private byte[] statusCodeBytes = Factory.getMem(4); // STATUS-CODE
	private NumericVar STATUS_CODE; // PIC 9(9) COMP-N
	private byte[] oriDllConvBytes = Factory.getMem(1); // ORI-DLL-CONV
	private NumericVar ORI_DLL_CONV; // PIC 9
	/**
	 * Set to 1 when reading dll_convention fails, which tells BACKUP_DLL_CONVENTION to remove the
	 * variable rather than restore ORI_DLL_CONV; the constructor starts it at zero.
	 */
	private byte[] unsetDllConvBytes = Factory.getMem(1);
	private NumericVar UNSET_DLL_CONV; // PIC 9
	/**
	 * Linkage items bound by call() from its argument array; any not supplied keep their previous
	 * value, null on a fresh instance.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_OPENED;
	public CobolVar LK_SAM_DESIRED;
	public CobolVar LK_SUBKEY_HANDLE;
	static final PicX WINDOWS=Factory.getStrLiteral("WINDOWS");
	static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
	static final PicX WINDOWS_VI=Factory.getStrLiteral("Windows Vi");
	static final PicX WINDOWS_SE=Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION=Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_7=Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_NT=Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_8=Factory.getStrLiteral("Windows 8");
	static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
	static final PicX WINDOWS_20=Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_98=Factory.getStrLiteral("Windows 98");
	static final PicX WINDOWS_10=Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
	static final PicX WINDOWS_95=Factory.getStrLiteral("Windows 95");
	static final PicX ONE_STR=Factory.getStrLiteral("1");
	static final NumericVar FOUR=Factory.getNumLiteral(4L,1,0,false);
	static final PicX WINDOWS_11=Factory.getStrLiteral("Windows 11");
	static final PicX WINDOWS_8_DOT=Factory.getStrLiteral("Windows 8.");
	static final PicX WINDOWS_ME=Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_XP=Factory.getStrLiteral("Windows XP");
	public DISPLAY_REG_OPEN_KEY_EX(){
		atProgramEnd=true;
    ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_OPEN_KEY_EX");
		returnCodeBytes=Factory.getMem(8);
		// 8-byte binary item of 18 digits starting at ZERO; call() returns it when the goback
		// carries no value of its own.
		RETURN_CODE=Factory.getVarBinary(returnCodeBytes,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);//RETURN-CODE
		transactionStatusBytes=Factory.getMem(2);
		TRANSACTION_STATUS=Factory.getVarAlphanumPrv(transactionStatusBytes,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);//TRANSACTION-STATUS
		SYSTEM_INFORMATION=Factory.getVarAlphanum(systemInformationBytes,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);//SYSTEM-INFORMATION
		OPERATING_SYSTEM=Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);//OPERATING-SYSTEM
		NUM_PARA=Factory.getVarShortBinary(numParaBytes,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);//NUM-PARA
		STATUS_CODE=Factory.getVarCompN(statusCodeBytes,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);//STATUS-CODE
		ORI_DLL_CONV=Factory.getVarDisplayAcu(oriDllConvBytes,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);//ORI-DLL-CONV
		UNSET_DLL_CONV=Factory.getVarDisplayAcu(unsetDllConvBytes,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);//UNSET-DLL-CONV
  }
	/**
	 * Stores argv on this instance and on the shared Factory, and returns null, so main() passes a
	 * null array to call() and no linkage item gets bound.
	 */
	public Object[] _setCommandLineArgs(String[] argv) {
		Factory get=Factory.get();
		gArgs=argv;
		get.gArgs=argv;
    return null;
	}
	public static void _preload() {
		Factory.preload();
	}
	public static void main(String args[]) {
		Object[] argv=(Object[])args;
		Object[] callArgs;
		VelteraCall c=null;
		int exitCode=0;
		boolean first=true;
    ScreenUtility.getGuiFactory();
		c=new DISPLAY_REG_OPEN_KEY_EX();
		callArgs=((DISPLAY_REG_OPEN_KEY_EX)c)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop runs once unless a NewRunUnitException asks for another program. In that case
		// the current entry is popped and the new program runs with its own arguments, and the
		// version check is skipped since first is already false.
		do{
			try {
				if(first) Version.checkVersion((VelteraClass)c);
				first=false;
				_preload();
				c=Factory.activeCallsPush(c,argv);
        if( log != null ) log.info("ENTER PROGRAM 'DISPLAY_REG_OPEN_KEY_EX' {");
				exitCode=((CobolVar)c.call(callArgs)).toint();
			} catch(NewRunUnitException e){
				Factory.activeCallsPop();
				c=e.call;
				argv=callArgs=e.argv;
				continue;
      } catch(StopRunException sre){
        exitCode=sre.getExitCode();
			} catch(Throwable t) {
				// Any other failure exits with 255, after the stack trace is logged (when a
				// current log exists) and the error box is shown.
				exitCode=255;
        Logger currLog = LoggerFactory.getCurrLog();
				if(currLog!=null) {
  				StringWriter sw=new StringWriter();
  				PrintWriter pw=new PrintWriter(sw);
  				t.printStackTrace(pw);
  				currLog.info(sw.toString());
				}
				ErrorBox.show(t);
			} finally {
        if( log != null ) log.info("EXIT PROGRAM 'DISPLAY_REG_OPEN_KEY_EX' }");
      }
			break;
		}while(true);
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}
	public int velteraVersion() {
		return 1145;
	}
	public int velteraRequired() {
		return 1142;
	}
	private void programFinalize(){
	}
	public void finalize(){
		if(atProgramEnd){
			programFinalize();
			atProgramEnd=false;
		}
	}
	public Object call(Object[] a) {
		Version.checkVersion(this);
		// A null array counts as zero arguments. The cases fall through, so four or more arguments
		// (default) bind all four items, three bind the first three, and so on. For example, two
		// arguments set LK_SUBKEY_TO_BE_OPENED from a[1] and LK_OPEN_KEY_HANDLE from a[0].
		int na=(a==null)?0:a.length;
		switch(na){
			default:
				LK_SUBKEY_HANDLE=(CobolVar)a[3];
			case 3:
				LK_SAM_DESIRED=(CobolVar)a[2];
			case 2:
				LK_SUBKEY_TO_BE_OPENED=(CobolVar)a[1];
			case 1:
				LK_OPEN_KEY_HANDLE=(CobolVar)a[0];
			case 0:
		}
		try {
			perform(1,5);
		} catch(GobackException gbe){
			// A goback that carries a value, such as MAIN's STATUS_CODE, returns that value;
			// otherwise RETURN_CODE is returned below. finalize() runs on every path out.
			if(gbe.getReturnValue()!=null) return gbe.getReturnValue();
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}
	public void perform(int from, int through){
		int i=from;
		boolean go=true;
		while(go){
			try{
				// Cases fall through like COBOL paragraphs: starting at from, each paragraph runs in
				// order until paragraph through finishes, and a GotoException restarts the loop at its
				// target paragraph. MAIN always ends with a GobackException, so call(), which asks
				// for 1 through 5, never reaches the later paragraphs.
				switch(i){
// Each paragraph returns 0; the value lands in i but is never read before fall-through moves on to
// the next case.
case 1:i=MAIN();
					if(through==1){go=false;break;}
case 2:i=CONTROLLA_AMBIENTE();
					if(through==2){go=false;break;}
case 3:i=CHECK_NUMPARA();
					if(through==3){go=false;break;}
case 4:i=SET_DLL_CONVENTION();
					if(through==4){go=false;break;}
case 5:i=BACKUP_DLL_CONVENTION();
					if(through==5){go=false;break;}
					default: go=false;
				}
			} catch(GotoException ge){
				i=ge.parNum;
			} catch(ExitSectionException ese){
				go=false;
			}
		}
	}
	private final int MAIN() throws GotoException {
		// The argument count is checked first, so with fewer than four arguments the check throws
		// a goback and REG_OPEN_KEY_EX is never called with unbound items.
		CHECK_NUMPARA();
		try{
			((CobolVar)Factory.clientCall("REG_OPEN_KEY_EX",new CobolVar[]{LK_OPEN_KEY_HANDLE,
				LK_SUBKEY_TO_BE_OPENED,
				LK_SAM_DESIRED,
				LK_SUBKEY_HANDLE})).moveTo(STATUS_CODE);
		} catch(CallOverflowException coe){
			// The checked CallOverflowException is rewrapped as WrapperException, leaving
			// GotoException as the only exception this method declares.
			throw new WrapperException(coe);
		}
		// The callee's result, moved into the 9-digit COMP-N STATUS_CODE, becomes call()'s return
		// value.
		throw new GobackException(STATUS_CODE);
	}
	private final int CONTROLLA_AMBIENTE() throws GotoException {
		// Only the first 10 characters land in OPERATING_SYSTEM, and every literal below is at
		// most 10 characters. Each test therefore compares a prefix of the system information; for
		// example, any name starting with "Windows 8." matches WINDOWS_8_DOT.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// not running on a known Windows system
		if(	OPERATING_SYSTEM.compareTo(WINDOWS_NT)!=0&&
			OPERATING_SYSTEM.compareTo(WINDOWS_95)!=0&&
			OPERATING_SYSTEM.compareTo(WINDOWS_98)!=0&&
			OPERATING_SYSTEM.compareTo(WINDOWS_ME)!=0&&
			OPERATING_SYSTEM.compareTo(WINDOWS_20)!=0&&
			OPERATING_SYSTEM.compareTo(WINDOWS_XP)!=0&&
			OPERATING_SYSTEM.compareTo(WINDOWS_VI)!=0&&
			OPERATING_SYSTEM.compareTo(WINDOWS)!=0&&
			OPERATING_SYSTEM.compareTo(WINDOWS_7)!=0&&
			OPERATING_SYSTEM.compareTo(WINDOWS_SE)!=0&&
			OPERATING_SYSTEM.compareTo(WINDOWS_8)!=0&&
			OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)!=0&&
			OPERATING_SYSTEM.compareTo(WINDOWS_10)!=0&&
			OPERATING_SYSTEM.compareTo(WINDOWS_11)!=0
		){
			// An unmatched name sets RETURN_CODE to -1 and leaves through the shared goback,
			// skipping the argument check.
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		// On a recognised system the argument count is checked next, which can also end the
		// program with -1.
		CHECK_NUMPARA();
		return 0;
	}
	private final int CHECK_NUMPARA() throws GotoException {
		try{
			// NUM_PARA is passed by reference to receive the argument count. C$NARG's own result
			// overwrites RETURN_CODE, so a passing check leaves that result in RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
		} catch(CallOverflowException coe){
			throw new WrapperException(coe);
		}
		// The limit is four, the number of linkage items. For example, three arguments give 3 < 4,
		// so RETURN_CODE becomes -1 and the program ends.
		if(NUM_PARA.tolong()<FOUR.theValue.lnUnscValue){
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}
	private final int SET_DLL_CONVENTION() throws GotoException {
		try{
			// Saves the current dll_convention value into the one-digit ORI_DLL_CONV for later
			// restore. If reading fails, the exception is kept and UNSET_DLL_CONV marks that the
			// variable should be removed instead.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION.toString(),true));
		} catch(AcceptException ae){
			EXCEPTION_OBJECT=ae;
			UNSET_DLL_CONV.set(1L);
		}
		// dll_convention is then forced to "1" whether or not the read succeeded. This must run
		// before BACKUP_DLL_CONVENTION, which relies on the saved value and the flag.
		Factory.setEnv(new String[]{DLL_CONVENTION.toString()},new String[]{ONE_STR.toString()});
		return 0;
	}
	private final int BACKUP_DLL_CONVENTION() throws GotoException {
		// With the flag at 1 the variable had no readable value, so C$UNSET removes it and its
		// result becomes RETURN_CODE; otherwise the saved digit is written back.
		if(UNSET_DLL_CONV.theValue.lnUnscValue==ONE.theValue.lnUnscValue){
			try{
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION.byVal()}));
			} catch(CallOverflowException coe){
				throw new WrapperException(coe);
			}
		} else {
			Factory.setEnv(new String[]{DLL_CONVENTION.toString()},new String[]{ORI_DLL_CONV.toString()});
		}
		return 0;
	}
}
