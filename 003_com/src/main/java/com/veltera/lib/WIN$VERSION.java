/*
 * Fills a caller's 4-byte record with the host's Windows version: major and minor numbers parsed
 * from the os.version property, a fixed platform code and a word-size code. main runs the program
 * standalone by pushing an instance onto the runtime's active-call stack and invoking call,
 * restarting whenever a new run unit is requested. call links the first argument over the record
 * and runs perform(1,2), which starts at MAIN. MAIN first runs CONTROLLA_AMBIENTE to check the
 * platform name and the argument, then writes the four fields. Both paragraphs end by throwing
 * GobackException, which call catches before returning.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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

public class WIN$VERSION implements IsInitial, VelteraCall, VelteraClass {

	public static final String[] $comp_flags$ = new String[] {"WIN$VERSION","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-g","-jj" };
	private static byte[] $classUID$ = { 115, 116, 118, 113, 118, 117, 118, 117, 118, 115, 118, 114, 118, 116, 115, 112, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
	String[] gArgs;

	/**
	 * Stores the arguments both on this instance and on the shared Factory. It returns null, so a
	 * command-line launch passes a null argument array to call, which then sees zero arguments and
	 * leaves the record unlinked.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Factory factory = Factory.get();
		this.gArgs = args;
		factory.gArgs = args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	public static void main(String[] args) {
		Object[] _gArgs = args;
		int _ev = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall _call = new WIN$VERSION();
		Object[] _argv = ((WIN$VERSION) _call)._setCommandLineArgs(args);
		Logger _log = (Logger)LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only when a NewRunUnitException hands over a new program and arguments.
		// Every other outcome, whether normal return, STOP RUN or any other Throwable, breaks out
		// with an exit code.
		for(boolean firstTry = true;;) {
			try {
				// The version check runs on the first attempt only, so programs started as a new
				// run unit are not checked here.
				if( firstTry ) {
					Version.checkVersion((VelteraClass) _call);
				}
				_preload();
				_call = (VelteraCall) Factory.activeCallsPush(_call, _gArgs);
				if( _log != null ) _log.info("ENTER PROGRAM 'WIN$VERSION' {");
				// The value returned by call is converted to an int and becomes the process exit
				// code.
				_ev = ((CobolVar)_call.call(_argv)).toint();
				break;
			} catch( NewRunUnitException nruEx ) {
				Factory.activeCallsPop();
				_call = nruEx.call;
				_gArgs = nruEx.argv;
				_argv = nruEx.argv;
				firstTry = false;
			} catch( StopRunException srEx ) {
				_ev = srEx.getExitCode();
				break;
			} catch( Throwable t ) {
				
				// Writes the full stack trace to the current log when one exists, then shows the
				// error and exits with code 255.
				Logger currlog = LoggerFactory.getCurrLog();
				if( currlog != null ) {
					StringWriter sw = new StringWriter();
					t.printStackTrace( new PrintWriter(sw) );
					currlog.info( sw.toString() );
				}
				
				
				ErrorBox.show( t );
				_ev = 255;
				break;
			} finally {
				// Runs after every attempt, including the ones that restart, so each ENTER line in
				// the trace has a matching EXIT line.
				if( _log != null ) _log.info("EXIT PROGRAM 'WIN$VERSION' }");
			}
		}
		// Lets the runtime finish the run unit with the chosen code before the JVM exits with that
		// same code.
		Factory.stopRun(_ev);
		System.exit(_ev);
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	// DATA CODEs

	// WORKING
	private byte[] RETURN_CODE_BYTES = Factory.getMem(8);
	/**
	 * An 8-byte binary field of 18 digits that starts at zero. CONTROLLA_AMBIENTE stores the
	 * result of the c$narg call here, and call returns this field when the goback carries no
	 * value.
	 */
	private NumericVar RETURN_CODE = Factory.getVarBinary( RETURN_CODE_BYTES, 0, 8, false, LIT_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false );
	private byte[] TRANSACTION_STATUS_BYTES = Factory.getMem(2);
	/**
	 * Not referenced by any of the procedure code in this class.
	 */
	private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false );
	private Throwable EXCEPTION_OBJECT;

	// LINKAGE
	public byte[] WINVERSION_DATA_BYTES;
	/**
	 * A 4-byte view that has no memory of its own until call links it to the caller's first
	 * argument. The four one-byte COMP-X fields below overlay it at offsets 0 to 3.
	 */
	public PicX WINVERSION_DATA;
	public NumericVar WIN_MAJOR_VERSION;
	public NumericVar WIN_MINOR_VERSION;
	public NumericVar WIN_PLATFORM;
	public NumericVar WIN_WORDSIZE;

	// COSTANTI DECIMAL
	static final NumericVar LIT_ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar LIT_ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar LIT_FOUR = Factory.getNumLiteral(4L, 1, 0, false);

	// WORKING-STORAGEs
	private byte[] SYSTEM_INFORMATION_BYTES = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum( SYSTEM_INFORMATION_BYTES, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false );
	/**
	 * Holds the first 10 bytes of the system information. Because of that width, the platform
	 * literals are cut to 10 characters, such as "Windows Vi" and "Windows 20".
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum( SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false );
	private byte[] WORDSIZE_BYTES = Factory.getMem(0);
	/**
	 * WORDSIZE, OS_VERSION, MAJOR and MINOR start with zero-byte buffers and are filled from
	 * properties or the UNSTRING in MAIN.
	 */
	private PicX WORDSIZE = Factory.getVarXAnyLength( WORDSIZE_BYTES, 0, 0, false, null, null, null, "WORDSIZE", false, false );
	private byte[] OS_VERSION_BYTES = Factory.getMem(0);
	private PicX OS_VERSION = Factory.getVarXAnyLength( OS_VERSION_BYTES, 0, 0, false, null, null, null, "OS-VERSION", false, false );
	private byte[] MAJOR_BYTES = Factory.getMem(0);
	private PicX MAJOR = Factory.getVarXAnyLength( MAJOR_BYTES, 0, 0, false, null, null, null, "MAJOR", false, false );
	private byte[] MINOR_BYTES = Factory.getMem(0);
	private PicX MINOR = Factory.getVarXAnyLength( MINOR_BYTES, 0, 0, false, null, null, null, "MINOR", false, false );
	private byte[] PARA_OK_BYTES = Factory.getMem(1);
	/**
	 * A one-digit flag that starts at 0. CONTROLLA_AMBIENTE sets it to 1 and clears it again when
	 * either argument check fails.
	 */
	private NumericVar PARA_OK = Factory.getVarDisplayAcu( PARA_OK_BYTES, 0, 1, false, LIT_ZERO, null, null, "PARA-OK", false, 1, 0, false, false, false );
	private byte[] NUM_PARA_BYTES = Factory.getMem(2);
	/**
	 * Receives the number of arguments passed to the program from c$narg, which writes into it by
	 * reference.
	 */
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu( NUM_PARA_BYTES, 0, 2, false, null, null, null, "NUM-PARA", false, 2, 0, false, false, false );
	private byte[] PARAM_SIZE_BYTES = Factory.getMem(5);
	/**
	 * Receives the byte size of the first argument from c$paramsize.
	 */
	private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu( PARAM_SIZE_BYTES, 0, 5, false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false, false );

	// LITERALs
	static final PicX LIT_WINDOWS = Factory.getStrLiteral("WINDOWS");
	static final PicX LIT_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX LIT_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX LIT_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX LIT_16 = Factory.getStrLiteral("16");
	static final PicX LIT_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX LIT_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX LIT_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX LIT_32 = Factory.getStrLiteral("32");
	static final PicX LIT_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final PicX LIT_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final PicX LIT_64 = Factory.getStrLiteral("64");
	static final PicX LIT_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final PicX LIT_DOT = Factory.getStrLiteral(".");
	static final PicX LIT_WINDOWS_11 = Factory.getStrLiteral("Windows 11");
	static final PicX LIT_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX LIT_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX LIT_WINDOWS_XP = Factory.getStrLiteral("Windows XP");



	// alcune variabili di utilita'
	private boolean atProgramEnd = true;
	/**
	 * True only while an argument is linked over WINVERSION_DATA. It guards the zeroing in
	 * CONTROLLA_AMBIENTE, so that code never writes into unlinked memory.
	 */
	private boolean dataLinked = false;


	public WIN$VERSION () {
		
		this.WINVERSION_DATA_BYTES = null;
		this.WINVERSION_DATA = (PicX) Factory.getVarAlphanum( this.WINVERSION_DATA_BYTES, 0, 4, false, null, null, null, "WINVERSION-DATA", false, false );
		// Byte layout of the record: offset 0 holds the major version, 1 the minor version, 2 the
		// platform and 3 the word size. Each field is one byte declared with two digits.
		this.WIN_MAJOR_VERSION = Factory.getVarCompX( this.WINVERSION_DATA, 0, 1, false, null, null, null, "WIN-MAJOR-VERSION", false, 2, 0, false, false, false );
		this.WIN_MINOR_VERSION = Factory.getVarCompX( this.WINVERSION_DATA, 1, 1, false, null, null, null, "WIN-MINOR-VERSION", false, 2, 0, false, false, false );
		this.WIN_PLATFORM = Factory.getVarCompX( this.WINVERSION_DATA, 2, 1, false, null, null, null, "WIN-PLATFORM", false, 2, 0, false, false, false );
		this.WIN_WORDSIZE = Factory.getVarCompX( this.WINVERSION_DATA, 3, 1, false, null, null, null, "WIN-WORDSIZE", false, 2, 0, false, false, false );
		
	}

	// PROCEDURE CODEs

	// FINALIZE PROGRAM
	private void programFinalize() {	

	}

	@Override
	@SuppressWarnings("deprecation")
	public void finalize() {
		// The flag makes programFinalize run at most once per instance. After the first call
		// clears it, later calls on the same instance skip it.
		if( atProgramEnd ) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public Object call(Object[] _argv) {
		Version.checkVersion(this);
		// With no arguments, WINVERSION-DATA stays unlinked. The argument-count check in
		// CONTROLLA-AMBIENTE and the dataLinked flag then stop any write into it.
		switch(_argv==null ? 0 : _argv.length) {
		case 0:
			dataLinked = false;
			break;
		default:
			WINVERSION_DATA.link((CobolVar)_argv[0]);
			dataLinked = true;
			break;
		}
		try {
			perform(1,2);
		} catch( GobackException gobEx ) {
			// A goback that carries a value returns that value. Otherwise control falls through to
			// return RETURN_CODE, after finalize has run.
			if( gobEx.getReturnValue() != null ) {
				return gobEx.getReturnValue();
			}
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	public void perform(int _start, int _end) {
		// perform dispatches by paragraph number and falls through from one case to the next until
		// it reaches _end. A GotoException restarts the dispatch at its paragraph number, and an
		// ExitSectionException stops it. A GobackException is not caught here, so it passes up to
		// call.
		for( boolean _gbt=true; _gbt; ) {
			try {
				switch(_start) {
				case 1:
					_start=MAIN();
					if( 1 == _end ) { _gbt=false; break; }
				case 2:
					_start=CONTROLLA_AMBIENTE();
					if( 2 == _end ) { _gbt=false; break; }
				default:
					_gbt=false;
				}
			} catch( GotoException gotoEx ) {
				_start = gotoEx.parNum;
			} catch( ExitSectionException esEx ) {
				_gbt=false;
			}
		}
	}

	/**
	 * Returns no value on any path. It either propagates the GobackException from
	 * CONTROLLA_AMBIENTE or throws one itself once the record is filled.
	 */
	private final int MAIN() throws GotoException {
		// PERFORM
		CONTROLLA_AMBIENTE();
		// MOVE
		OS_VERSION.set(System.getProperty("os.version"));
		// UNSTRING
		OS_VERSION.unstringByte(new CobolVar[] { LIT_DOT }, new boolean[] { false }, new CobolVar[] { MAJOR, MINOR }, new CobolVar[] { null, null }, new NumericVar[] {null,null}, null, null, false);
		// MOVE
		MAJOR.moveConv(WIN_MAJOR_VERSION);
		// MOVE
		MINOR.moveConv(WIN_MINOR_VERSION);
		// The platform byte is always 3 on the path that reaches this line.
		WIN_PLATFORM.set(3L);
		// Maps the JVM data model to a code: "16" gives 1, "32" gives 2 and "64" gives 3. Any
		// other value, including an absent property, gives 4. For example, "64" stores 3 in byte
		// offset 3.
		WORDSIZE.set(System.getProperty("sun.arch.data.model"));
		if( WORDSIZE.compareTo(LIT_16) == 0  )
		WIN_WORDSIZE.set(1L);
		else
		if( WORDSIZE.compareTo(LIT_32) == 0 )
		WIN_WORDSIZE.set(2L);
		else
		if( WORDSIZE.compareTo(LIT_64) == 0 )
		WIN_WORDSIZE.set(3L);
		else
		WIN_WORDSIZE.set(4L);
		throw GobackException.go;
	}

	/**
	 * Checks that the platform name is one of the listed Windows names, that at least one argument
	 * was passed, and that the first argument holds at least 4 bytes. If the name is not listed,
	 * the four output bytes are zeroed when an argument was linked and the program returns at once. If it is listed but the
	 * argument check fails, it returns with the output bytes left unchanged.
	 */
	private final int CONTROLLA_AMBIENTE() throws GotoException {
		// ACCEPT
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// A name that matches one of the fourteen listed names skips the else block and goes on to
		// the argument checks.
		if( (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_NT) == 0) || (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_95) == 0) || (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_98) == 0) || (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_ME) == 0) || (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_20) == 0) || (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_XP) == 0) || (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_VI) == 0) || (OPERATING_SYSTEM.compareTo(LIT_WINDOWS) == 0) || (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_7) == 0) || (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_SE) == 0) || (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_8) == 0) || (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_8_DOT) == 0) || (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_10) == 0) || (OPERATING_SYSTEM.compareTo(LIT_WINDOWS_11) == 0) ) {
			/* NOP */
		} else {
			if( dataLinked ) {
				WIN_MAJOR_VERSION.setZero();
				WIN_MINOR_VERSION.setZero();
				WIN_PLATFORM.setZero();
				WIN_WORDSIZE.setZero();
			}
			throw GobackException.go;
		}
		// MOVE
		PARA_OK.set(1L);
		// CALL
		try {
			// c$narg writes the argument count into NUM_PARA. RETURN_CODE takes whatever that call
			// returns, and the checked CallOverflowException is rethrown wrapped in a
			// WrapperException.
			RETURN_CODE.set(Factory.call("c$narg", null, new CobolVar[] { (CobolVar)NUM_PARA.byRef() }));
		} catch( CallOverflowException coEx ) {
			throw new WrapperException(coEx);
		}
		// With no arguments the count is 0, so 0 is less than 1 and the flag is cleared. The size
		// check below still runs afterwards.
		if( NUM_PARA.tolong() < LIT_ONE.theValue.lnUnscValue ) {
			// MOVE
			PARA_OK.setZero();
		}

		try {
		((CobolVar)Factory.call("c$paramsize", null, new Object[] { LIT_ONE.byVal() } )).moveTo(PARAM_SIZE);
		} catch( CallOverflowException coEx ) {
		throw new WrapperException(coEx);
		}
		// A first argument smaller than the 4-byte record fails this check. For example, a 2-byte
		// item gives 2 < 4, so the flag is cleared and the fields are never written.
		if( PARAM_SIZE.theValue.lnUnscValue < LIT_FOUR.theValue.lnUnscValue ) {
			// MOVE
			PARA_OK.setZero();
		}
		// IF
		if( PARA_OK.theValue.lnUnscValue == LIT_ZERO.theValue.lnUnscValue  ) {
			throw GobackException.go;
		}
		// Returning 0 tells MAIN that both checks passed, so MAIN goes on to write into the linked
		// record.
		return 0;
	}
}
