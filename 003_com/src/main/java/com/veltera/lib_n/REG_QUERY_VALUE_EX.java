/*
 * Wraps the Windows RegQueryValueExA call for a caller that passes an open key handle, a value
 * name and receivers for the value's type, data and size. call stores the arguments in the linkage
 * fields and runs perform from MAIN. MAIN first checks, through CONTROLLA_AMBIENTE and
 * CHECK_NUMPARA, that the system reports a Windows version and that at least five parameters
 * arrived. With a usable name it sets the dll_convention environment variable to 1 around the
 * native call, then restores or unsets it; without a name it hands the query to REG_QUERY_VALUE.
 * MAIN never returns normally: it leaves by throwing, usually a GobackException that call turns
 * into its result.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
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
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class REG_QUERY_VALUE_EX implements
		IsInitial, VelteraCall, VelteraClass {
	String[] gArgs;

	public final static String $comp_flags$[] = { "REG_QUERY_VALUE_EX","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../contoso-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn" };
	private static byte[] $classUID$ = 
		{118,116,115,118,118,114,118,114,115,120,118,118,115,116,115,115,114,124,115,
		121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,
		115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	/**
	 * Guards finalize so that programFinalize runs only on the first finalize call; the flag is
	 * cleared afterwards and is not set back.
	 */
	private boolean atProgramEnd = true;
	
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * The 2322-byte working-storage block; every offset in the constructor indexes into it, and
	 * the last item, VALUE_DATA_NUM at 2317 with 4 bytes, ends inside it.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(2322);

	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private NumericVar NUM_PARA;
	private NumericVar STATUS_CODE;
	private NumericVar ORI_DLL_CONV;
	private NumericVar UNSET_DLL_CONV;
	private NumericVar OPEN_KEY_HANDLE;
	private PicX VALUE_NAME;
	private NumericVar VALUE_TYPE;
	private PicX VALUE_DATA;
	private NumericVar DATA_SIZE;
	private NumericVar VALUE_DATA_NUM;
	private PicX MY_PICX;

	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_VALUE_NAME;
	public CobolVar LK_VALUE_TYPE;
	public CobolVar LK_VALUE_DATA;
	public CobolVar LK_DATA_SIZE;

	final LiteralAll ALL_NULL_LITERAL = Factory.getAllLiteral(new byte[] { 0 });
	final NumericLiteralAll ZERO_LITERAL = Factory.getFigurativeZero(false);
	static final PicX WINDOWS_LITERAL = Factory.getStrLiteral("WINDOWS");
	static final PicX NULL_LITERAL = Factory.getStrLiteral(new byte[] {0});
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	/**
	 * Each OS name literal is at most ten characters, the width of OPERATING_SYSTEM, so shorter
	 * literals such as "WINDOWS" match when the rest of the field is spaces.
	 */
	static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX SPACE_LITERAL = Factory.getFigurativeSpace();
	static final PicX NULL_STR = Factory.getStrLiteral(new byte[] {0});
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final PicX ONE_STR = Factory.getStrLiteral("1");
	static final NumericVar FIVE = Factory.getNumLiteral(5L,1,0,false);
	static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final NumericVar SEVEN = Factory.getNumLiteral(7L,1,0,false);
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	public REG_QUERY_VALUE_EX() {

		// SYSTEM_INFORMATION receives the system-info record, and OPERATING_SYSTEM overlays its
		// first 10 bytes at the same offset 120, so only the start of the OS name is compared.
		this.SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem,120,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
		this.OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,120,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
		this.NUM_PARA = Factory.getVarShortBinary(wsMem,244,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
		this.STATUS_CODE = Factory.getVarCompN(wsMem,247,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
		this.ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem,251,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
		// UNSET_DLL_CONV starts at 0 and becomes 1 only when the dll_convention variable could not
		// be read.
		this.UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem,252,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
		this.OPEN_KEY_HANDLE = Factory.getVarCompN(wsMem,253,8,false,null,null,null,"OPEN-KEY-HANDLE",false,18,0,false,false,false);
		this.VALUE_NAME = Factory.getVarAlphanum(wsMem,261,1024,false,null,null,null,"VALUE-NAME",false,false);
		this.VALUE_TYPE = Factory.getVarCompN(wsMem,1285,4,false,null,null,null,"VALUE-TYPE",false,9,0,false,false,false);
		this.VALUE_DATA = Factory.getVarAlphanum(wsMem,1289,1024,false,null,null,null,"VALUE-DATA",false,false);
		this.DATA_SIZE = Factory.getVarCompN(wsMem,2313,4,false,null,null,null,"DATA-SIZE",false,9,0,false,false,false);
		this.VALUE_DATA_NUM = Factory.getVarCompN(wsMem,2317,4,false,null,null,null,"VALUE-DATA-NUM",false,9,0,false,false,false);

		ScrFactory.getGUIEnviroment().setProgName("REG_QUERY_VALUE_EX");
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		// RETURN_CODE lives in its own 8-byte memory, starts at zero, and is what call returns
		// when the goback carries no value.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData lmy = Factory.get();
		this.gArgs = args;
		lmy.gArgs = args;
		return null;
	}
	public static void _preload() {
		Factory.preload();
	}
	public static void main(String[] argv) {
		int retValue = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall program = new REG_QUERY_VALUE_EX();
		// _setCommandLineArgs returns null, so the first call receives no arguments and takes the
		// zero-length branch of the argument switch.
		Object[] callArgs = ((REG_QUERY_VALUE_EX)program)._setCommandLineArgs(argv);
		Object[] args = argv;
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean firstEntry = true;

		// WHILE LOOP USED IN ORDER TO ALLOW GOING THROUGH HERE ONE MORE TIME IF A 'NEW RUN UNIT' IS ISSUED
		do { 
			try {
				if (firstEntry) {
					Version.checkVersion((VelteraClass) program);
				}
				_preload();
				// The program is pushed on the active-call stack before it runs; a new run unit
				// pops it before switching to the program named by the exception.
				program = Factory.activeCallsPush(program, args);
				if (log != null) {
					log.info("ENTER PROGRAM 'REG_QUERY_VALUE_EX' {");
				}
				retValue = ((CobolVar) program.call(callArgs)).toint();

				// CATCH A 'NEW RUN UNIT' EXCEPTION
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				program = e.call;
				// The new run unit's argv becomes both the pushed arguments and the call
				// arguments, and the version check is skipped on later passes.
				callArgs = args = e.argv;
				firstEntry = false;
				continue;

				// CATCH A 'STOP RUN' EXCEPTION
			} catch (StopRunException e) {
				retValue = e.getExitCode();
			} catch (Throwable e) {
				Logger localLog = LoggerFactory.getCurrLog();
				if (localLog != null) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					localLog.info(sw.toString());
				}
				ErrorBox.show(e);
				// Any other failure is logged with its stack trace when a current log exists,
				// shown in an error box, and ends the process with exit code 255.
				retValue = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'REG_QUERY_VALUE_EX' }");
				}
			}
			// Reached after a normal return, STOP RUN or error; only a new run unit continues the
			// loop.
			break;
		} while (true);
		Factory.stopRun(retValue);
		System.exit(retValue);
	}
	public int velteraVersion() {
		return 1145;
	}
	public int velteraRequired() {
		return 1142;
	}
	private void programFinalize() {	
	}
	public void finalize() {		
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	
	/**
	 * Calls getMemory on each working-storage item; OPERATING_SYSTEM is not listed because it lies
	 * inside SYSTEM_INFORMATION.
	 */
	public void syncMemory() {
		this.SYSTEM_INFORMATION.getMemory();
		this.NUM_PARA.getMemory();
		this.STATUS_CODE.getMemory();
		this.ORI_DLL_CONV.getMemory();
		this.UNSET_DLL_CONV.getMemory();
		this.OPEN_KEY_HANDLE.getMemory();
		this.VALUE_NAME.getMemory();
		this.VALUE_TYPE.getMemory();
		this.VALUE_DATA.getMemory();
		this.DATA_SIZE.getMemory();
		this.VALUE_DATA_NUM.getMemory();
	}

	public Object call(Object[] _args) {
		Version.checkVersion(this);
		// The cases fall through, so n arguments fill the last n-th down to the first linkage
		// field; for example, 3 arguments set LK_VALUE_TYPE, LK_VALUE_NAME and LK_OPEN_KEY_HANDLE,
		// and 5 or more take the default and set all five. Fields not covered keep their previous
		// values.
		switch (_args == null ? 0 : _args.length) {
		case 0:
			break;
		default:
			LK_DATA_SIZE = (CobolVar) _args[4];
		case 4:
			LK_VALUE_DATA = (CobolVar) _args[3];
		case 3:
			LK_VALUE_TYPE = (CobolVar) _args[2];
		case 2:
			LK_VALUE_NAME = (CobolVar) _args[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar) _args[0];
		}
		try {
			perform(1, 5);
		} catch (GobackException e) {
			// A goback with a status object returns it directly; otherwise control falls through
			// to return RETURN_CODE, which the early exits set to -1.
			if (e.getReturnValue() != null)
				return e.getReturnValue();
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs fromPar through thru by falling through the cases; a GotoException restarts
	 * the loop at its paragraph number and an ExitSectionException ends it.
	 */
	public void perform(int fromPar, int thru) {
		int actFrom = fromPar;
		boolean recursiveCall = true;
		while (recursiveCall) {
			try {
				switch (actFrom) {
				case 1:
					actFrom = MAIN();
					if (thru == 1) {
						recursiveCall = false;
						break;
					}
				case 2:
					actFrom = CONTROLLA_AMBIENTE();
					if (thru == 2) {
						recursiveCall = false;
						break;
					}
				case 3:
					actFrom = CHECK_NUMPARA();
					if (thru == 3) {
						recursiveCall = false;
						break;
					}
				case 4:
					actFrom = SET_DLL_CONVENTION();
					if (thru == 4) {
						recursiveCall = false;
						break;
					}
				case 5:
					actFrom = BACKUP_DLL_CONVENTION();
					if (thru == 5) {
						recursiveCall = false;
						break;
					}
				default:
					recursiveCall = false;
				}
			} catch (GotoException e) {
				actFrom = e.parNum;
			} catch (ExitSectionException e) {
				recursiveCall = false;
			}
		}
	}

	private final int MAIN()
			throws GotoException {
		this.CONTROLLA_AMBIENTE();
		// The handle and buffer size are copied from the caller into working storage so that the
		// native call gets fixed-width binary fields.
		this.OPEN_KEY_HANDLE.set(this.LK_OPEN_KEY_HANDLE.tolong());
		this.DATA_SIZE.set(this.LK_DATA_SIZE.tolong());
		this.VALUE_NAME.set(this.LK_VALUE_NAME);
		// The named-value path needs both a non-zero name length and a first name byte that is not
		// NUL.
		if (this.LK_VALUE_NAME.length() != this.ZERO.theValue.lnUnscValue
				&& Factory.cmp(this.VALUE_NAME.getMemory(),261,1,this.NULL_LITERAL.getMemory(),0,this.NULL_LITERAL.length()) != 0) {
			// Trailing spaces in the name are turned into NUL bytes so that the Windows API sees a
			// NUL-terminated string.
			this.VALUE_NAME.inspectByteTrailing(this.SPACE_LITERAL, this.NULL_STR, null, null, false);
			this.SET_DLL_CONVENTION();
			try {
				((CobolVar) Factory.call("RegQueryValueExA",null,new Object[] {this.OPEN_KEY_HANDLE.byVal(),this.VALUE_NAME.byRef(),null,this.VALUE_TYPE.byRef(),this.VALUE_DATA.byRef(),this.DATA_SIZE.byRef()})).moveTo(this.STATUS_CODE);
			} catch (com.veltera.rts.CallOverflowException _ex) {
				// Load ADVAPI32.DLL and retry the call
				this.EXCEPTION_OBJECT = _ex;
				try {
					// The library-load result goes into RETURN_CODE; if the load or the retry
					// overflows again, the failure is wrapped and propagates.
					RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
				} catch (com.veltera.rts.CallOverflowException _ex1) {
					throw new WrapperException(_ex1);
				}
				try {
					((CobolVar) Factory.call("RegQueryValueExA",null,new Object[] {this.OPEN_KEY_HANDLE.byVal(),this.VALUE_NAME.byRef(),null,this.VALUE_TYPE.byRef(),this.VALUE_DATA.byRef(),this.DATA_SIZE.byRef()})).moveTo(this.STATUS_CODE);
				} catch (com.veltera.rts.CallOverflowException _ex1) {
					throw new WrapperException(_ex1);
				} 
			} 
			// Status 0 is the Windows success code; on any other status the caller's type, data
			// and size fields are left unchanged and only the status is returned.
			if (this.STATUS_CODE.tolong() == this.ZERO.theValue.lnUnscValue) {
				this.LK_VALUE_TYPE.setValue(this.VALUE_TYPE);
				// Types 1 and 7 are the registry string types REG_SZ and REG_MULTI_SZ; spaces are
				// moved into VALUE_DATA at the position given by DATA_SIZE, clearing bytes past
				// the returned string before it is passed back.
				if (this.VALUE_TYPE.num().compareTo(this.ONE.theValue) == 0 || this.VALUE_TYPE.num().compareTo(this.SEVEN.theValue) == 0) {
					Factory.subMv(Factory.SPACE,this.VALUE_DATA,(int)this.DATA_SIZE.tolong(),0,true);
					this.MY_PICX = this.VALUE_DATA;
					this.LK_VALUE_DATA.setValue( this.MY_PICX);
				} else if (this.DATA_SIZE.tolong() > 4) {
					this.LK_VALUE_DATA.setValue( this.VALUE_DATA);
				} else {
					// Non-string data is fetched again into the 4-byte VALUE_DATA_NUM so it comes
					// back as a number. DATA_SIZE still holds the size from the first call, which
					// here is at most 4 bytes; larger values are returned from VALUE_DATA above.
					try {
						((CobolVar) Factory.call("RegQueryValueExA",null,new Object[] {this.OPEN_KEY_HANDLE.byVal(),this.VALUE_NAME.byRef(),null,this.VALUE_TYPE.byRef(),this.VALUE_DATA_NUM.byRef(),this.DATA_SIZE.byRef()})).moveTo(this.STATUS_CODE);
					} catch (com.veltera.rts.CallOverflowException _ex) {
						throw new WrapperException(_ex);
					} 
					this.LK_VALUE_DATA.setValue( this.VALUE_DATA_NUM);
				} 
				// The caller gets the size the API reported, taken from DATA_SIZE after the query
				// that filled the data.
				this.LK_DATA_SIZE.setValue( this.DATA_SIZE);
			} 
			// Restores the environment before going back; this path is the only one that called
			// SET_DLL_CONVENTION.
			this.BACKUP_DLL_CONVENTION();
			throw new GobackException(this.STATUS_CODE);
		} 
		// Without a value name, query the key through REG_QUERY_VALUE
		try {
			((CobolVar) Factory.call("REG_QUERY_VALUE",null,new CobolVar[] {this.OPEN_KEY_HANDLE.byRef(),this.LK_VALUE_DATA,this.DATA_SIZE.byRef()})).moveTo(this.STATUS_CODE);
		} catch (com.veltera.rts.CallOverflowException _ex) {
			throw new WrapperException(_ex);
		} 
		// On the nameless path the caller's own data field is passed straight through, and
		// LK_DATA_SIZE is not updated.
		throw new GobackException(this.STATUS_CODE);
	} 

	private final int CONTROLLA_AMBIENTE()
			throws GotoException {
		// Reads the system-information record so that the OS name in its first ten bytes can be
		// checked against the Windows names below.
		Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);
		if (this.OPERATING_SYSTEM.compareTo(this.WINDOWS_NT) != 0 && this.OPERATING_SYSTEM.compareTo(this.WINDOWS_95) != 0 && this.OPERATING_SYSTEM.compareTo(this.WINDOWS_98) != 0 && this.OPERATING_SYSTEM.compareTo(this.WINDOWS_ME) != 0 && this.OPERATING_SYSTEM.compareTo(this.WINDOWS_20) != 0 && this.OPERATING_SYSTEM.compareTo(this.WINDOWS_XP) != 0 && this.OPERATING_SYSTEM.compareTo(this.WINDOWS_VI) != 0 && this.OPERATING_SYSTEM.compareTo(this.WINDOWS_LITERAL) != 0 && this.OPERATING_SYSTEM.compareTo(this.WINDOWS_7) != 0 && this.OPERATING_SYSTEM.compareTo(this.WINDOWS_SE) != 0 && this.OPERATING_SYSTEM.compareTo(this.WINDOWS_8) != 0 && this.OPERATING_SYSTEM.compareTo(this.WINDOWS_8_DOT) != 0 && this.OPERATING_SYSTEM.compareTo(this.WINDOWS_10) != 0 && this.OPERATING_SYSTEM.compareTo(this.WINDOWS_11) != 0) {
			// An OS name not in the list ends the program with RETURN_CODE -1 before any registry
			// work is done.
			this.RETURN_CODE.set(this.MINUS_ONE);
			throw GobackException.go;
		} 
		// CHECK_NUMPARA is run from here, so MAIN performs both checks through this one call.
		return this.CHECK_NUMPARA();
	} 

	private final int CHECK_NUMPARA()
			throws GotoException {
		try {
			// C$NARG reports how many parameters the caller passed; for example, a call with 4
			// arguments gives 4, which is below five and ends with RETURN_CODE -1.
			this.RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {this.NUM_PARA.byRef()}));
		} catch (com.veltera.rts.CallOverflowException _ex) {
			throw new WrapperException(_ex);
		} 
		if (this.NUM_PARA.tolong() < this.FIVE.theValue.lnUnscValue) {
			this.RETURN_CODE.set(this.MINUS_ONE);
			throw GobackException.go;
		} 
		return 0;
	} 

	private final int SET_DLL_CONVENTION()
			throws GotoException {
		try {
			// Saves the current dll_convention setting; if the variable cannot be read, the
			// AcceptException marks it as originally unset instead.
			this.ORI_DLL_CONV.set(Factory.acceptFromEnv(this.DLL_CONVENTION_NAME.toString(),true));
		} catch (AcceptException _ex) {
			this.EXCEPTION_OBJECT = _ex;
			this.UNSET_DLL_CONV.set(1L);
		}
		// Forces dll_convention to "1" for the native call that follows; BACKUP_DLL_CONVENTION
		// undoes this.
		Factory.setEnv(new String[] {this.DLL_CONVENTION_NAME.toString()},new String[] {this.ONE_STR.toString()});
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION()
			throws GotoException {
		// A variable that was unset beforehand is removed with C$UNSET, and otherwise the saved
		// value is written back.
		if (this.UNSET_DLL_CONV.tolong() == this.ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {this.DLL_CONVENTION_NAME.byVal()}));
			} catch (com.veltera.rts.CallOverflowException _ex) {
				throw new WrapperException(_ex);
			} 
		} else {
			Factory.setEnv(new String[] {this.DLL_CONVENTION_NAME.toString()},new String[] {this.ORI_DLL_CONV.toString()});
		} 
		return 0;
	} 

}
