/*
 * Wraps a single client-side registry call. call() binds up to seven linkage arguments, and
 * perform() runs the paragraph chain starting at MAIN. MAIN verifies through C$NARG that seven
 * parameters were passed, forwards them to REG_CREATE_KEY_EX, and ends the call by throwing
 * GobackException with the resulting status. Paragraph methods return a label and fall through in
 * perform's switch; GotoException redirects to another label, and GobackException unwinds to
 * call(). Other paragraphs check that the reported operating system has a known Windows name, and
 * save, force and restore the dll_convention environment variable through ORI_DLL_CONV and
 * UNSET_DLL_CONV. main() runs the program standalone and turns its result into the process exit
 * code.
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

public class DISPLAY_REG_CREATE_KEY_EX implements IsInitial, VelteraCall, VelteraClass
{
	// CLASS UID
	private static byte[] $classUID$ = new byte [] {115,116,115,119,118,117,115,
			121,115,118,115,112,115,118,118,117,114,124,115,121,115,121,115,
			121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,
			121,115,119,115,112,115,112,115,113,115,112,115,113} ;

	public int velteraVersion() { return COBOLVERSNUM; }
	public int velteraRequired() { return REQVERSNUM; }
	private static final int REQVERSNUM = 1142;
	private static final int COBOLVERSNUM = 1145;


	public static final String[] $comp_flags$ = new String[] { "DISPLAY_REG_CREATE_KEY_EX", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };
	/** 
	 * Command line arguments
	 */
	String[] gArgs;
	/**
	 * Working storage of 253 bytes shared by the fields below, placed by absolute offset:
	 * SYSTEM_INFORMATION at 120–187, NUM_PARA at 244–245, STATUS_CODE at 247–250, ORI_DLL_CONV at
	 * 251 and UNSET_DLL_CONV at 252, the last byte.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(253);


	// Constructor
	public DISPLAY_REG_CREATE_KEY_EX( ) {
		super();
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_CREATE_KEY_EX");
		// RETURN-CODE and TRANSACTION-STATUS get their own memory blocks rather than slots in
		// wsMem. RETURN_CODE is an 18-digit, 8-byte binary that starts at zero, and call() returns
		// it when no other value is supplied.
		returnCodeMem = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		transactionStatusMem = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	// Literals.
	static final PicX OS_WINDOWS = Factory.getStrLiteral("WINDOWS");

	/**
	 * Failure value stored in RETURN_CODE when the OS name is unknown or fewer than seven
	 * parameters were passed.
	 */
	static final NumericVar NUM_MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);

	static final PicX OS_VISTA = Factory.getStrLiteral("Windows Vi");

	static final PicX OS_SERVER = Factory.getStrLiteral("Windows Se");

	static final PicX DLL_CONVENTION_ENV = Factory.getStrLiteral("dll_convention");

	static final PicX OS_7 = Factory.getStrLiteral("Windows 7");

	static final PicX OS_NT = Factory.getStrLiteral("Windows NT");

	static final PicX OS_8 = Factory.getStrLiteral("Windows 8");

	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, 1, 0, false);

	static final PicX OS_2000 = Factory.getStrLiteral("Windows 20");

	static final PicX OS_98 = Factory.getStrLiteral("Windows 98");

	static final PicX OS_10 = Factory.getStrLiteral("Windows 10");

	static final NumericVar NUM_ONE = Factory.getNumLiteral(1L, 1, 0, false);

	static final PicX OS_95 = Factory.getStrLiteral("Windows 95");

	static final PicX DLL_CONVENTION_SET_VALUE = Factory.getStrLiteral("1");

	static final PicX OS_11 = Factory.getStrLiteral("Windows 11");

	/**
	 * Minimum parameter count that CHECK_NUMPARA requires, one for each linkage field.
	 */
	static final NumericVar NUM_SEVEN = Factory.getNumLiteral(7L, 1, 0, false);

	static final PicX OS_8_DOT = Factory.getStrLiteral("Windows 8.");

	static final PicX OS_ME = Factory.getStrLiteral("Windows Me");

	static final PicX OS_XP = Factory.getStrLiteral("Windows XP");


	// Program Variables.
	private Memory returnCodeMem;
	private NumericVar RETURN_CODE;
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(wsMem, 120, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);

	/**
	 * Overlays the first 10 bytes of SYSTEM_INFORMATION, since both start at offset 120, so only
	 * the start of the OS name is compared. The 10-character literals therefore match longer names
	 * by their prefix: for example, "Windows Vista" is seen as "Windows Vi".
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 120, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);

	/**
	 * Receives the argument count from C$NARG, which gets this field by reference.
	 */
	private NumericVar NUM_PARA = Factory.getVarShortBinary(wsMem, 244, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);

	private Memory transactionStatusMem;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Holds the status returned by REG_CREATE_KEY_EX, which becomes the return value of call().
	 */
	private NumericVar STATUS_CODE = Factory.getVarCompN(wsMem, 247, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);

	/**
	 * One-digit copy of dll_convention, read before SET_DLL_CONVENTION overwrites it and written
	 * back by BACKUP_DLL_CONVENTION.
	 */
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 251, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);

	/**
	 * Starts at 0 and becomes 1 only when reading dll_convention threw AcceptException. In that
	 * case BACKUP_DLL_CONVENTION unsets the variable instead of restoring ORI_DLL_CONV.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(wsMem, 252, 1, false, NUM_ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);

	// Program linkage parameters.
	public CobolVar LK_OPEN_KEY_HANDLE;

	public CobolVar LK_SUBKEY_TO_BE_CREATED;

	public CobolVar LK_CLASS_NAME;

	public CobolVar LK_OPTIONS;

	public CobolVar LK_SAM_DESIRED;

	public CobolVar LK_SUBKEY_HANDLE;

	public CobolVar LK_DISPOSITION;

	/**
	 * Command line args setter 
	 */
	public Object[] _setCommandLineArgs(String[] a) {
		FactoryData f = Factory.get();
		// The same array is stored here and in the shared FactoryData. Because null is returned,
		// main passes no linkage arguments to call().
		gArgs = a;
		f.gArgs = a;
		return null;
	}

	/**
	 * Preloader
	 */
	public static void _preload()
	{
		Factory.preload(); 
	}


	/**
	 *	Entry Point
	 */
	public static void main(String[] a) {
		Object[] argv = a;

		ScreenUtility.getGuiFactory();
		VelteraCall self;
		Logger log = null;

		self = new DISPLAY_REG_CREATE_KEY_EX();
		Object[] argx = ((DISPLAY_REG_CREATE_KEY_EX)self)._setCommandLineArgs(a);
		log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Equals 1 only on the first pass; after a switch to a new run unit it is 0, so the
		// version check is skipped.
		int runCheck = 1;
		while(true) {
			int retval = 0;
			try {
				if(runCheck == 1 ) {
					Version.checkVersion((VelteraClass)self);
				}
				_preload();

				// The object returned by activeCallsPush replaces self, and its call() is the one
				// that runs.
				self = Factory.activeCallsPush(self, argv);
				if(log != null) {
					log.info("ENTER PROGRAM 'DISPLAY_REG_CREATE_KEY_EX' {");
				}

				// The result becomes the process exit code: for example, a GobackException
				// carrying STATUS_CODE 5 yields exit code 5.
				retval = ((CobolVar)self.call(argx)).toint();
			} catch (NewRunUnitException newRunUnitEx) {

				// Switch to the program of the new run unit.
				Factory.activeCallsPop();
				self = newRunUnitEx.call;
				argx = newRunUnitEx.argv;
				argv = newRunUnitEx.argv;
				runCheck = 0;
				continue;
			} catch (StopRunException stopRun) {
				retval = stopRun.getExitCode();
			} catch (Throwable genericEx) {
				Logger log2 = LoggerFactory.getCurrLog();
				if(log2 != null) {
					StringWriter sw = new StringWriter();
					genericEx.printStackTrace(new PrintWriter(sw));
					log2.info( sw.toString()); 
				}
				ErrorBox.show(genericEx);
				// Any other failure is logged with its stack trace when a current log exists,
				// shown to the user, and mapped to exit code 255.
				retval = 255;
			} finally {
				if(log != null) {
					log.info("EXIT PROGRAM 'DISPLAY_REG_CREATE_KEY_EX' }");
				}
			}
			// Reached after every outcome except a new run unit, so the loop repeats only through
			// the continue above.
			Factory.stopRun(retval);
			System.exit(retval);
		}

	}

	private boolean atProgramEnd = true;
	private void programFinalize()
	{
	}

	public void finalize()
	{
		// The flag makes programFinalize run at most once per instance, even though call() invokes
		// finalize() each time it finishes.
		if(atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	// Sync to reflect memory changes.
	public void syncMemory() {
		// OPERATING_SYSTEM is not listed because its bytes lie inside SYSTEM_INFORMATION.
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	// Procedure Division Method.
	public Object call(Object[] lk) {
		Version.checkVersion(this);


		// Cases fall through on purpose: with argc arguments, every linkage field from index
		// argc-1 down to 0 is bound. For example, argc 3 sets LK_CLASS_NAME,
		// LK_SUBKEY_TO_BE_CREATED and LK_OPEN_KEY_HANDLE and leaves the rest unchanged. More than
		// seven binds all seven and ignores the extras; null or empty binds none.
		int argc = (lk == null) ? 0 : lk.length;
		switch(argc) {
		case 0:
			break;
		default:
			this.LK_DISPOSITION = (CobolVar)lk[6];
		case 6:
			this.LK_SUBKEY_HANDLE = (CobolVar)lk[5];
		case 5:
			this.LK_SAM_DESIRED = (CobolVar)lk[4];
		case 4:
			this.LK_OPTIONS = (CobolVar)lk[3];
		case 3:
			this.LK_CLASS_NAME = (CobolVar)lk[2];
		case 2:
			this.LK_SUBKEY_TO_BE_CREATED = (CobolVar)lk[1];
		case 1:
			this.LK_OPEN_KEY_HANDLE = (CobolVar)lk[0];
		}


		try {
			// MAIN ends the call by throwing GobackException, and its value, when present, is
			// returned instead of RETURN_CODE.
			perform(1, 5);
		} catch(GobackException ge) {
			if(ge.getReturnValue() != null)
				return ge.getReturnValue();
		} finally {
			this.finalize();
		}

		return RETURN_CODE;
	}

	public void perform(int startLabel, int endLabel) {
		// isGoto starts true so the loop body runs once. It becomes true again only when a
		// GotoException names a label to resume at.
		int label = startLabel;
		boolean isGoto = true; 

		while (isGoto) {
			try {
				isGoto = false;

				// Paragraphs fall through until the end label is reached.
				switch(label) {


				// Unless the end label matches, each case falls into the next, so perform(2, 4)
				// runs CONTROLLA_AMBIENTE, CHECK_NUMPARA and SET_DLL_CONVENTION in that order.
				case 1:
					label = MAIN();
					if (endLabel == 1) {
						return;
					}
				case 2:
					label = CONTROLLA_AMBIENTE();
					if (endLabel == 2) {
						return;
					}
				case 3:
					label = CHECK_NUMPARA();
					if (endLabel == 3) {
						return;
					}
				case 4:
					label = SET_DLL_CONVENTION();
					if (endLabel == 4) {
						return;
					}
				case 5:
					label = BACKUP_DLL_CONVENTION();
					if (endLabel == 5) {
						return;
					}
				// Labels outside 1–5 run nothing.
				default:
					return;
				}
			} catch(GotoException e) {
				label = e.parNum;
				isGoto = true;
			} catch(ExitSectionException e) {
				return;
			}
		}
	}

	// Paragraph handlers.
	private final int MAIN()
	throws GotoException
	{
		// The seven-parameter check runs before the client call; on failure it throws
		// GobackException with RETURN_CODE at -1.
		CHECK_NUMPARA();
		try {
			((CobolVar) Factory.clientCall("REG_CREATE_KEY_EX", new CobolVar[]{
					this.LK_OPEN_KEY_HANDLE, this.LK_SUBKEY_TO_BE_CREATED, this.LK_CLASS_NAME, this.LK_OPTIONS, this.LK_SAM_DESIRED, this.LK_SUBKEY_HANDLE, this.LK_DISPOSITION})).moveTo(STATUS_CODE);
		} catch(CallOverflowException e) {
			// CallOverflowException is rethrown wrapped in WrapperException, which neither
			// perform() nor call() catches.
			throw new WrapperException(e);
		}
		// Return the status of the client call.
		throw new GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE()
	throws GotoException
	{
		// Fills all 68 bytes of SYSTEM_INFORMATION, but the checks below read only the first 10
		// through OPERATING_SYSTEM.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Not a known Windows system: fail with -1.
		if ((OPERATING_SYSTEM.compareTo(OS_NT)) != 0) {
			if ((OPERATING_SYSTEM.compareTo(OS_95)) != 0) {
				if ((OPERATING_SYSTEM.compareTo(OS_98)) != 0) {
					if ((OPERATING_SYSTEM.compareTo(OS_ME)) != 0) {
						if ((OPERATING_SYSTEM.compareTo(OS_2000)) != 0) {
							if ((OPERATING_SYSTEM.compareTo(OS_XP)) != 0) {
								if ((OPERATING_SYSTEM.compareTo(OS_VISTA)) != 0) {
									if ((OPERATING_SYSTEM.compareTo(OS_WINDOWS)) != 0) {
										if ((OPERATING_SYSTEM.compareTo(OS_7)) != 0) {
											if ((OPERATING_SYSTEM.compareTo(OS_SERVER)) != 0) {
												if ((OPERATING_SYSTEM.compareTo(OS_8)) != 0) {
													if ((OPERATING_SYSTEM.compareTo(OS_8_DOT)) != 0) {
														if ((OPERATING_SYSTEM.compareTo(OS_10)) != 0) {
															if ((OPERATING_SYSTEM.compareTo(OS_11)) != 0) {
																RETURN_CODE.set(NUM_MINUS_ONE);
																throw GobackException.go;
											}}}}}}}}}}
		}}}}
		// A recognised system must still pass the parameter-count check, which can end the call
		// with -1 in the same way.
		CHECK_NUMPARA();
		return 0;

	}

	private final int CHECK_NUMPARA()
	throws GotoException
	{
		try {
			// RETURN_CODE takes the result of C$NARG itself, while the count arrives in NUM_PARA.
			// With seven or more parameters, execution continues and RETURN_CODE keeps that
			// result.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
		} catch(CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Fewer than 7 parameters: fail with -1.
		if ((NUM_PARA.tolong() < NUM_SEVEN.theValue.lnUnscValue)) {
			RETURN_CODE.set(NUM_MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}

	private final int SET_DLL_CONVENTION()
	throws GotoException
	{
		// Save the current dll_convention; remember to unset it if it was not set.
		try
		{ this.ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_ENV.toString(), true)); }
		catch(AcceptException e)
		{
			// The exception is kept in EXCEPTION_OBJECT, and ORI_DLL_CONV keeps whatever value it
			// already held.
			this.EXCEPTION_OBJECT = e;
			this.UNSET_DLL_CONV.set(1L);
		}
		// Forces dll_convention to "1" whether or not it was read, so BACKUP_DLL_CONVENTION must
		// run afterwards to undo it.
		Factory.setEnv(new String[]{DLL_CONVENTION_ENV.toString()}, new String[]{DLL_CONVENTION_SET_VALUE.toString()});
		return 0;
	}

	private final int BACKUP_DLL_CONVENTION()
	throws GotoException
	{
		// Restore the original dll_convention, or unset it if it was not set before.
		if ((UNSET_DLL_CONV.theValue.lnUnscValue==NUM_ONE.theValue.lnUnscValue)) {
			try {
				// The result of C$UNSET overwrites RETURN_CODE.
				RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{DLL_CONVENTION_ENV.byVal()}));
			} catch(CallOverflowException e) {
				throw new WrapperException(e);
			}
		} else {
			// ORI_DLL_CONV holds one digit, so only that digit is written back.
			Factory.setEnv(new String[]{DLL_CONVENTION_ENV.toString()}, new String[]{ORI_DLL_CONV.toString()});
		}
		return 0;
	}

}
