/*
 * Resolves a file name given by a caller into a full path that the I$IO routine can open. It
 * writes that path into the second argument and returns 0, or returns 1 when fewer than two
 * parameters arrive or no candidate opens. call binds the arguments and runs perform, which drives
 * MAIN. MAIN applies optional environment renaming and opens absolute names directly; otherwise it
 * reads separator, case, suffix and prefix settings from the environment and feeds each prefix
 * through TENTATIVI to VERIFICA. Success travels back as a GobackException thrown from the deepest
 * paragraph and caught in call, so the first prefix that opens wins. The working fields are shared
 * instance state, so TENTATIVI and VERIFICA rely on MAIN having filled W_FILENAME, W_SEPARATOR and
 * P_SEPARATOR first.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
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
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class C$FSFULLNAME implements IsInitial, VelteraCall, VelteraClass{
	String gArgs[];
	/**
	 * Stores the command-line words both here and in the shared Factory and returns null, so
	 * main's first call passes null, which call's switch treats as the zero-argument case.
	 */
	public Object[] _setCommandLineArgs(String[] cmdLArgs){
		Factory factory = Factory.get();
		gArgs = cmdLArgs;
		factory.gArgs = cmdLArgs;
		return null;
	}
	public static void _preload() {
		Factory.preload();
	}
	/**
	 * Runs the class as a standalone program: each pass pushes the current call onto the Factory's
	 * active-call stack and invokes it; only a NewRunUnitException loops back, carrying the next
	 * program and its arguments, and every other outcome falls through to stopRun and System.exit.
	 */
	public static void main(String[] argv) {
		java.lang.Object[] _runArgs = argv;
		VelteraCall _call;
		ScreenUtility.getGuiFactory();
		_call = new C$FSFULLNAME();
		java.lang.Object[] _call_args = ((C$FSFULLNAME)_call)._setCommandLineArgs( argv);
		Logger _runLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		for (boolean _firstRun = true;;) {
		int _returnCode = 0;
		try {
			// The version check runs only on the first pass; a program arriving through
			// NewRunUnitException skips it.
			if (_firstRun) Version.checkVersion((VelteraClass)_call);
			_preload();
			_call = Factory.activeCallsPush(_call, _runArgs);
			if (_runLogger != null) _runLogger.info("ENTER PROGRAM 'C$FSFULLNAME' {");
			_returnCode = ((CobolVar)_call.call( _call_args)).toint();
		} catch(NewRunUnitException e) {
			Factory.activeCallsPop();
			_call = e.call;
			_call_args = _runArgs = e.argv;
			_firstRun = false;
			continue;
		} catch(StopRunException e) {
			_returnCode = e.getExitCode();
		} catch(Throwable _t) {
			Logger _currLog = LoggerFactory.getCurrLog();
			if (_currLog != null) {
				StringWriter _sw = new StringWriter();
				_t.printStackTrace(new PrintWriter(_sw));
				_currLog.info( _sw.toString());
			}
			ErrorBox.show(_t);
			_returnCode = 255;
		} finally {
			if (_runLogger != null) _runLogger.info("EXIT PROGRAM 'C$FSFULLNAME' }");
		}
		// System.exit does not return, so the break after it only closes the loop syntactically.
		Factory.stopRun( _returnCode);
		System.exit( _returnCode);
		break; /* never */}
	}
	public int velteraVersion() { return 1145; }
	public int velteraRequired() { return 1142; }
	private void programFinalize(){
	}
	private boolean atProgramEnd = true;
	/**
	 * The atProgramEnd flag lets programFinalize run at most once per object, even though call
	 * invokes finalize after every run.
	 */
	public void finalize(){
		if( atProgramEnd ){
			programFinalize();
			atProgramEnd = false;
		}
	}

	private byte returnCodeBytes[];
	private NumericVar RETURN_CODE;
	private byte transactionStatusBytes[];
	private PicX TRANSACTION_STATUS;
	/**
	 * Holds the most recent AcceptException from an environment lookup that found nothing.
	 */
	private java.lang.Throwable exceptionObject;
	private byte ioFunctionBytes[];
	private NumericVar IO_FUNCTION;
	private byte openModeBytes[];
	private NumericVar OPEN_MODE;
	/**
	 * Buffer handed to every I$IO open call, after the function code, the name and the open mode.
	 */
	private byte logicalInfoBytes[];
	private PicX LOGICAL_INFO;
	private PicX L_COMMA_1;
	private PicX L_COMMA_2;
	private PicX L_END;
	private com.veltera.rts.RuntimeImpl runtimeImpl;
	/**
	 * Parameter count filled by C$NARG; MAIN needs at least 2 before it touches the linkage
	 * fields.
	 */
	private byte numParaBytes[];
	private NumericVar NUM_PARA;
	/**
	 * PREFIX_SIZE, LAST_PREFIX_POS and PREFIX_POS are 1-based positions TENTATIVI uses to cut
	 * W_FILE_PREFIX into entries; LAST_PREFIX_POS marks where the current entry starts.
	 */
	private byte prefixSizeBytes[];
	private NumericVar PREFIX_SIZE;
	private byte lastPrefixPosBytes[];
	private NumericVar LAST_PREFIX_POS;
	private byte wFileCaseBytes[];
	private PicX W_FILE_CASE;
	private byte wFileSuffixBytes[];
	private PicN W_FILE_SUFFIX;
	private byte wFilePrefixBytes[];
	private PicN W_FILE_PREFIX;
	private byte filePointerBytes[];
	private NumericVar FILE_POINTER;
	/**
	 * The single prefix VERIFICA joins to the file name on each attempt.
	 */
	private byte currPrefixBytes[];
	private PicN CURR_PREFIX;
	private byte prefixPosBytes[];
	private NumericVar PREFIX_POS;
	private byte wFullnameBytes[];
	private PicN W_FULLNAME;
	private byte wFilenameBytes[];
	private PicN W_FILENAME;
	private byte wkFilenameBytes[];
	private PicN WK_FILENAME;
	private byte envNameBytes[];
	private PicN ENV_NAME;
	/**
	 * W_SEPARATOR is the one-byte joiner between prefix and name; P_SEPARATOR is the path-list
	 * separator that splits W_FILE_PREFIX.
	 */
	private byte wSeparatorBytes[];
	private PicX W_SEPARATOR;
	private byte pSeparatorBytes[];
	private PicX P_SEPARATOR;
	/**
	 * Bound by call to the caller's argument objects: LK_FILENAME is the name to resolve and
	 * LK_FULLNAME receives the result.
	 */
	public PicX LK_FILENAME;
	public PicX LK_FULLNAME;

	final LiteralAll allZeroLiteral = com.veltera.rts.Factory.getAllLiteral( new byte[]{0});
	final NumericLiteralAll zeroNumericLiteral = com.veltera.rts.Factory.getFigurativeZero(false);

	public static final String[] $comp_flags$ = {
			"C$FSFULLNAME",
			"-oe",
			"-sysc",
			"-b",
			"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
			"-jc",
			"-cghv",
			"-g",
			"-jj",
	};
	private static byte[] $classUID$ = {115, 116, 118, 118, 118, 118, 115, 116, 115, 112, 115, 116, 115, 118, 115, 120,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
	/**
	 * Environment keys are read in fallback order: file.prefix_separator then
	 * file_prefix.separator, file.case then file_case, file.suffix then file_suffix, and for
	 * prefixes file.indexed_file_prefix, indexed_file_prefix, file.prefix, file_prefix.
	 */
	static final PicX indexedFilePrefixKey = com.veltera.rts.Factory.getStrLiteral("indexed_file_prefix");
	static final PicX colonLiteral = com.veltera.rts.Factory.getStrLiteral(":");
	static final PicX fileCaseKey = com.veltera.rts.Factory.getStrLiteral("file.case");
	static final PicX upperULiteral = com.veltera.rts.Factory.getStrLiteral("U");
	static final PicX fileCaseFallbackKey = com.veltera.rts.Factory.getStrLiteral("file_case");
	static final PicX dotLiteral = com.veltera.rts.Factory.getStrLiteral(".");
	static final PicX commaLiteral = com.veltera.rts.Factory.getStrLiteral(",");
	static final PicX lowerLLiteral = com.veltera.rts.Factory.getStrLiteral("l");
	static final PicX prefixSeparatorKey = com.veltera.rts.Factory.getStrLiteral("file.prefix_separator");
	static final PicX filePrefixAltKey = com.veltera.rts.Factory.getStrLiteral("file_prefix");
	static final PicX backslashLiteral = com.veltera.rts.Factory.getStrLiteral("\\");
	static final PicX spaceLiteral = com.veltera.rts.Factory.getFigurativeSpace();
	static final PicX lowerULiteral = com.veltera.rts.Factory.getStrLiteral("u");
	static final PicX fileSuffixKey = com.veltera.rts.Factory.getStrLiteral("file.suffix");
	static final PicX filePrefixKey = com.veltera.rts.Factory.getStrLiteral("file.prefix");
	/**
	 * Zero and one double as the result codes (0 found, 1 not found or too few parameters), and
	 * two is the minimum parameter count.
	 */
	static final NumericVar zeroLiteral = com.veltera.rts.Factory.getNumLiteral( 0L,  1,  0, false);
	static final NumericVar oneLiteral = com.veltera.rts.Factory.getNumLiteral( 1L,  1,  0, false);
	static final NumericVar twoLiteral = com.veltera.rts.Factory.getNumLiteral( 2L,  1,  0, false);
	static final PicX slashLiteral = com.veltera.rts.Factory.getStrLiteral("/");
	static final PicX upperLLiteral = com.veltera.rts.Factory.getStrLiteral("L");
	static final PicX fileSuffixAltKey = com.veltera.rts.Factory.getStrLiteral("file_suffix");
	static final PicX prefixSeparatorAltKey = com.veltera.rts.Factory.getStrLiteral("file_prefix.separator");
	static final PicX newlineLiteral = com.veltera.rts.Factory.getStrLiteral( new byte[]{10});
	static final PicX fileIndexedFilePrefixKey = com.veltera.rts.Factory.getStrLiteral("file.indexed_file_prefix");
	/**
	 * Allocates each working field's storage through getMem; the any-length national fields start
	 * at zero bytes, and PREFIX_POS starts at 1.
	 */
	public C$FSFULLNAME(){
		ioFunctionBytes = com.veltera.rts.Factory.getMem((int)(1));
		IO_FUNCTION = com.veltera.rts.Factory.getVarCompX( ioFunctionBytes ,0, 1, false,
			/* initialValue */ null, null,
			null, "IO-FUNCTION", false,  2/*nDigits*/,  0/*decimals*/, 
			false, false,  false);
		openModeBytes = com.veltera.rts.Factory.getMem((int)(2));
		OPEN_MODE = com.veltera.rts.Factory.getVarCompN( openModeBytes ,0, 2, false,
			/* initialValue */ null, null,
			null, "OPEN-MODE", false,  5/*nDigits*/,  0/*decimals*/, 
			true, false,  false);
		logicalInfoBytes = com.veltera.rts.Factory.getMem((int)(26));
		LOGICAL_INFO = com.veltera.rts.Factory.getVarAlphanum( logicalInfoBytes ,0, 26, false,
			/* initialValue */ null, null,
			null, "LOGICAL-INFO", false, false);
		// L_COMMA_1 has no storage of its own: it sits inside LOGICAL_INFO at offset 10, as
		// L_COMMA_2 and L_END do at 21 and 25, so those bytes start as two commas and a byte from
		// the all-zero literal.
		L_COMMA_1 = com.veltera.rts.Factory.getVarAlphanum( LOGICAL_INFO ,10, 1, false,
			/* initialValue */ commaLiteral, null,
			null, "L-COMMA-1", false, false);
		L_COMMA_2 = com.veltera.rts.Factory.getVarAlphanum( LOGICAL_INFO ,21, 1, false,
			/* initialValue */ commaLiteral, null,
			null, "L-COMMA-2", false, false);
		L_END = com.veltera.rts.Factory.getVarAlphanum( LOGICAL_INFO ,25, 1, false,
			/* initialValue */ allZeroLiteral, null,
			null, "L-END", false, false);
		numParaBytes = com.veltera.rts.Factory.getMem((int)(3));
		NUM_PARA = com.veltera.rts.Factory.getVarDisplayAcu( numParaBytes ,0, 3, false,
			/* initialValue */ null, null,
			null, "NUM-PARA", false,  3/*nDigits*/,  0/*decimals*/, 
			false, false,  false);
		prefixSizeBytes = com.veltera.rts.Factory.getMem((int)(5));
		PREFIX_SIZE = com.veltera.rts.Factory.getVarDisplayAcu( prefixSizeBytes ,0, 5, false,
			/* initialValue */ null, null,
			null, "PREFIX-SIZE", false,  5/*nDigits*/,  0/*decimals*/, 
			false, false,  false);
		lastPrefixPosBytes = com.veltera.rts.Factory.getMem((int)(5));
		LAST_PREFIX_POS = com.veltera.rts.Factory.getVarDisplayAcu( lastPrefixPosBytes ,0, 5, false,
			/* initialValue */ null, null,
			null, "LAST-PREFIX-POS", false,  5/*nDigits*/,  0/*decimals*/, 
			false, false,  false);
		wFileCaseBytes = com.veltera.rts.Factory.getMem((int)(1));
		W_FILE_CASE = com.veltera.rts.Factory.getVarAlphanumPrv( wFileCaseBytes ,0, 1, false,
			/* initialValue */ null, null,
			null, "W-FILE-CASE", false, false);
		wFileSuffixBytes = com.veltera.rts.Factory.getMem((int)(0));
		W_FILE_SUFFIX = com.veltera.rts.Factory.getVarNAnyLength( wFileSuffixBytes ,0, 0, false,
			/* initialValue */ null, null,
			null, "W-FILE-SUFFIX", false, false);
		wFilePrefixBytes = com.veltera.rts.Factory.getMem((int)(0));
		W_FILE_PREFIX = com.veltera.rts.Factory.getVarNAnyLength( wFilePrefixBytes ,0, 0, false,
			/* initialValue */ null, null,
			null, "W-FILE-PREFIX", false, false);
		filePointerBytes = com.veltera.rts.Factory.getMem((int)(4));
		FILE_POINTER = com.veltera.rts.Factory.getVarObject( filePointerBytes ,0, 4, false,
			/* initialValue */ null, null,
			null, "FILE-POINTER", false,  10/*nDigits*/,  0/*decimals*/, 
			false, false,  false);
		currPrefixBytes = com.veltera.rts.Factory.getMem((int)(0));
		CURR_PREFIX = com.veltera.rts.Factory.getVarNAnyLength( currPrefixBytes ,0, 0, false,
			/* initialValue */ null, null,
			null, "CURR-PREFIX", false, false);
		prefixPosBytes = com.veltera.rts.Factory.getMem((int)(5));
		PREFIX_POS = com.veltera.rts.Factory.getVarDisplayAcu( prefixPosBytes ,0, 5, false,
			/* initialValue */ oneLiteral, null,
			null, "PREFIX-POS", false,  5/*nDigits*/,  0/*decimals*/, 
			false, false,  false);
		wFullnameBytes = com.veltera.rts.Factory.getMem((int)(0));
		W_FULLNAME = com.veltera.rts.Factory.getVarNAnyLength( wFullnameBytes ,0, 0, false,
			/* initialValue */ null, null,
			null, "W-FULLNAME", false, false);
		wFilenameBytes = com.veltera.rts.Factory.getMem((int)(0));
		W_FILENAME = com.veltera.rts.Factory.getVarNAnyLength( wFilenameBytes ,0, 0, false,
			/* initialValue */ null, null,
			null, "W-FILENAME", false, false);
		wkFilenameBytes = com.veltera.rts.Factory.getMem((int)(0));
		WK_FILENAME = com.veltera.rts.Factory.getVarNAnyLength( wkFilenameBytes ,0, 0, false,
			/* initialValue */ null, null,
			null, "WK-FILENAME", false, false);
		envNameBytes = com.veltera.rts.Factory.getMem((int)(0));
		ENV_NAME = com.veltera.rts.Factory.getVarNAnyLength( envNameBytes ,0, 0, false,
			/* initialValue */ null, null,
			null, "ENV-NAME", false, false);
		wSeparatorBytes = com.veltera.rts.Factory.getMem((int)(1));
		W_SEPARATOR = com.veltera.rts.Factory.getVarAlphanumPrv( wSeparatorBytes ,0, 1, false,
			/* initialValue */ null, null,
			null, "W-SEPARATOR", false, false);
		pSeparatorBytes = com.veltera.rts.Factory.getMem((int)(1));
		P_SEPARATOR = com.veltera.rts.Factory.getVarAlphanumPrv( pSeparatorBytes ,0, 1, false,
			/* initialValue */ null, null,
			null, "P-SEPARATOR", false, false);
			// Registers the program name with the GUI environment, then allocates RETURN_CODE as
			// an 8-byte, 18-digit binary starting at 0.
			ScrFactory.getGUIEnviroment().setProgName("C$FSFULLNAME");
			returnCodeBytes = com.veltera.rts.Factory.getMem((int)(8));
			RETURN_CODE = com.veltera.rts.Factory.getVarBinary( returnCodeBytes ,0, 8, false,
			/* initialValue */ zeroLiteral, null,
			null, "RETURN-CODE", false,  18/*nDigits*/,  0/*decimals*/, 
			true, false,  false);
			transactionStatusBytes = com.veltera.rts.Factory.getMem((int)(2));
			TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv( transactionStatusBytes ,0, 2, false,
			/* initialValue */ null, null,
			null, "TRANSACTION-STATUS", false, false);
		}
		/**
		 * Runs paragraphs 1 MAIN, 2 TENTATIVI and 3 VERIFICA from from up to through by switch
		 * fall-through. A GotoException restarts the switch at its parNum, and an
		 * ExitSectionException ends the perform quietly. A GobackException is not caught here and
		 * reaches call.
		 */
		public void perform( int from,int through){
				boolean stayInternal = true;
				while (stayInternal){
					stayInternal = false;
				try {
				switch (from) {
					case 1:
								from = MAIN();
								if (through==1) break;
					case 2:
								from = TENTATIVI();
								if (through==2) break;
					case 3:
								from = VERIFICA();
								if (through==3) break;
					break;
			}
		}	catch (GotoException e){
			from = e.parNum;
			stayInternal = true;
		}	catch (ExitSectionException e){
		}
			}  // end stayInternal
		}
/**
 * Entry point for callers: runs perform(1,3) and returns either the value a GobackException
 * carries or RETURN_CODE, which MAIN sets to 0 on success and 1 otherwise before going back.
 */
public Object call( java.lang.Object[] argv){
		Version.checkVersion(this);
	// With two or more arguments, argv[1] becomes LK_FULLNAME and the default case falls through,
	// so argv[0] becomes LK_FILENAME too; with one, only LK_FILENAME is set; null or empty leaves
	// both as they were.
	switch ( argv==null ? 0 : argv.length ){
		 case 0: break;
		 default:
			 LK_FULLNAME = (com.veltera.types.PicX)argv[1];
			 
		 case 1:
			 LK_FILENAME = (com.veltera.types.PicX)argv[0];
			 break;
	}
	try{
		this.perform(1,3);
	}	catch (GobackException e){
         if (e.getReturnValue() != null) {
         return e.getReturnValue();
         }
	}
	finally {
		// finalize runs after every call, whether it ended by goback or by an exception.
		finalize();
	}
	return RETURN_CODE;
}
		/**
		 * Every path that completes ends by throwing a GobackException with RETURN_CODE 0 or 1, so
		 * nothing after MAIN in perform's switch runs from here.
		 */
		private final int MAIN()throws GotoException{
			try
			{
				// C$NARG writes the number of parameters received into NUM_PARA; its own status in
				// RETURN_CODE is overwritten later.
				RETURN_CODE.set( com.veltera.rts.Factory.call( "C$NARG",  null, new com.veltera.types.CobolVar[]{NUM_PARA.byRef()}));
			}
			catch(CallOverflowException e)
			{
				throw (WrapperException)(new com.veltera.rts.WrapperException( e));
			}
			if (NUM_PARA.tolong()<twoLiteral.theValue.lnUnscValue){   
				RETURN_CODE.set(oneLiteral);
				throw com.veltera.rts.GobackException.go;
			}
			// All later edits go to the WK_FILENAME copy, never to the caller's LK_FILENAME.
			WK_FILENAME.set( LK_FILENAME);
			runtimeImpl = new RuntimeImpl();
			// With env naming enabled, the file name may be replaced by an environment setting of that name
			if (runtimeImpl.getProperty("veltera.file.env_naming", false)) {
				try {
			// The file name itself is used as the variable name; if no such variable exists, the
			// AcceptException is swallowed and the name stays as given.
			ENV_NAME.set( com.veltera.rts.Factory.acceptFromEnv( WK_FILENAME.toString(), true));
			ENV_NAME.moveTo( WK_FILENAME);
				}catch(com.veltera.rts.AcceptException exc1) {
				}
			}
				// The RuntimeImpl is needed only for that one property read.
				runtimeImpl = null;
			// A name starting with '/' or '\' or with ':' as its second character, as in C:data,
			// counts as absolute and skips the case, suffix and prefix handling entirely.
			if (  WK_FILENAME.subN( 1, 1).compareTo( slashLiteral)==0 
			   || WK_FILENAME.subN( 1, 1).compareTo( backslashLiteral)==0 
			   || WK_FILENAME.subN( 2, 1).compareTo( colonLiteral)==0 ){
				// Function 1 with OPEN_MODE 0 is the open attempt, the same request VERIFICA makes
				// for prefixed names.
				IO_FUNCTION.set( 1L);
				OPEN_MODE.setZero();
			try
			{
				RETURN_CODE.set( com.veltera.rts.Factory.call( "I$IO",  null, new com.veltera.types.CobolVar[]{IO_FUNCTION.byRef(), WK_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef()}));
			}
			catch(CallOverflowException e)
			{
				throw (WrapperException)(new com.veltera.rts.WrapperException( e));
			}
				// A nonzero result is kept as the handle in FILE_POINTER; zero means the open
				// failed and the run goes back with 1.
				if (RETURN_CODE.tolong()!= zeroLiteral.theValue.lnUnscValue){   // Opened
					RETURN_CODE.moveTo( FILE_POINTER);
					IO_FUNCTION.set( 2L);
			try
			{
				// LK_FULLNAME.set runs while the argument array is built, so the caller's result
				// field holds the name before I$IO function 2 receives the handle; the answer is
				// then 0 whatever that second call returns.
				RETURN_CODE.set( com.veltera.rts.Factory.call( "I$IO" ,  null, new com.veltera.types.CobolVar[]{IO_FUNCTION.byRef(), FILE_POINTER.byRef(), LK_FULLNAME.set( WK_FILENAME).byRef()}));
			}
			catch(CallOverflowException e)
			{
				throw (WrapperException)(new com.veltera.rts.WrapperException( e));
			}
					RETURN_CODE.set(zeroLiteral);
					throw com.veltera.rts.GobackException.go;
				}else{
					RETURN_CODE.set(oneLiteral);
					throw com.veltera.rts.GobackException.go;
				}
			}
			// Without either separator key, the JVM file.separator property is used, such as '/'
			// on Unix-like systems.
			try {
				W_SEPARATOR.set(com.veltera.rts.Factory.acceptFromEnv( prefixSeparatorKey.toString()
					, true));
			}
			catch(com.veltera.rts.AcceptException exc1) {
			exceptionObject = exc1;
				try {
					W_SEPARATOR.set(com.veltera.rts.Factory.acceptFromEnv( prefixSeparatorAltKey.toString()
					, true));
				}
				catch(com.veltera.rts.AcceptException exc2) {
				exceptionObject = exc2;
					W_SEPARATOR.set(System.getProperty( "file.separator"));
				}
			}
			// The JVM path.separator, ':' on Unix-like systems and ';' on Windows, is what
			// TENTATIVI splits the prefix list on, along with newlines.
			P_SEPARATOR.set(System.getProperty( "path.separator"));
// Get file case method
			try {
				// If both case keys are missing, W_FILE_CASE becomes a space, which matches
				// neither branch below, so the name keeps its case.
				W_FILE_CASE.set(com.veltera.rts.Factory.acceptFromEnv( fileCaseKey.toString()
					, true));
			}
			catch(com.veltera.rts.AcceptException exc1) {
			exceptionObject = exc1;
				try {
					W_FILE_CASE.set(com.veltera.rts.Factory.acceptFromEnv( fileCaseFallbackKey.toString()
					, true));
				}
				catch(com.veltera.rts.AcceptException exc2) {
				exceptionObject = exc2;
					W_FILE_CASE.setSpace();
				}
			}
		// Lower File CASE
			if ( W_FILE_CASE.compareTo( upperLLiteral)== 0 
			|| W_FILE_CASE.compareTo( lowerLLiteral)==0 ){
			try
			{
				// L or l lowercases WK_FILENAME in place, before the suffix and prefixes are
				// added, so those keep their own case.
				RETURN_CODE.set( com.veltera.rts.Factory.call( "C$TOLOWER",  null, new com.veltera.types.CobolVar[]{WK_FILENAME.byRef()}));
			}
			catch(CallOverflowException e)
			{
				throw (WrapperException)(new com.veltera.rts.WrapperException( e));
			}
			}
		 	else 
		// Upper file case
		 	if ( W_FILE_CASE.compareTo( upperULiteral)== 0 
			|| W_FILE_CASE.compareTo( lowerULiteral)==0 ){
			try
			{
				// U or u uppercases the name the same way; any other value leaves it untouched.
				RETURN_CODE.set( com.veltera.rts.Factory.call( "C$TOUPPER",  null, new com.veltera.types.CobolVar[]{WK_FILENAME.byRef()}));
			}
			catch(CallOverflowException e)
			{
				throw (WrapperException)(new com.veltera.rts.WrapperException( e));
			}
			}
// Set Default File suffix
			try {
				// With a suffix, W_FILENAME becomes the name delimited by space, a dot and the
				// suffix, so data with dat gives data.dat; with neither suffix key, W_FILENAME is
				// the name unchanged.
				W_FILE_SUFFIX.set(com.veltera.rts.Factory.acceptFromEnv( fileSuffixKey.toString()
					, true));
// Save Filename with default suffix
				W_FILENAME.string( new com.veltera.types.CobolVar[]{WK_FILENAME,dotLiteral,W_FILE_SUFFIX}, new com.veltera.types.CobolVar[]{spaceLiteral,null,null}, new boolean[]{true,false,false}, null, false  );
			}
			catch(com.veltera.rts.AcceptException exc1) {
			exceptionObject = exc1;
				try {
					W_FILE_SUFFIX.set(com.veltera.rts.Factory.acceptFromEnv( fileSuffixAltKey.toString()
					, true));
					W_FILENAME.string( new com.veltera.types.CobolVar[]{WK_FILENAME,dotLiteral,W_FILE_SUFFIX}, new com.veltera.types.CobolVar[]{spaceLiteral,null,null}, new boolean[]{true,false,false}, null, false  );
				}
				catch(com.veltera.rts.AcceptException exc2) {
				exceptionObject = exc2;
					WK_FILENAME.moveTo( W_FILENAME);
				}
			}
			try {
				// The first prefix key found is searched by TENTATIVI; because that call sits
				// inside the same try, a search that finds nothing returns normally and the
				// remaining keys are never read.
				W_FILE_PREFIX.set(com.veltera.rts.Factory.acceptFromEnv( fileIndexedFilePrefixKey.toString()
					, true));
				this.TENTATIVI();
			}
			catch(com.veltera.rts.AcceptException exc1) {
			exceptionObject = exc1;
				try {
				W_FILE_PREFIX.set(com.veltera.rts.Factory.acceptFromEnv( indexedFilePrefixKey.toString()
					, true));
					this.TENTATIVI();
				}
				catch(com.veltera.rts.AcceptException exc2) {
				exceptionObject = exc2;
					try {
					W_FILE_PREFIX.set(com.veltera.rts.Factory.acceptFromEnv( filePrefixKey.toString()
					, true));
						this.TENTATIVI();
					}
					catch(com.veltera.rts.AcceptException exc3) {
					exceptionObject = exc3;
						try {
					W_FILE_PREFIX.set(com.veltera.rts.Factory.acceptFromEnv( filePrefixAltKey.toString()
					, true));
							this.TENTATIVI();
						}
						catch(com.veltera.rts.AcceptException exc4) {
						exceptionObject = exc4;
							// With no prefix key at all, '.' is the only prefix tried, giving
							// ./data.dat when the separator is '/'.
							dotLiteral.moveTo( CURR_PREFIX);
							this.VERIFICA();
						}
					}
				}
			}
			// Reached only when no candidate opened, since a successful VERIFICA never returns
			// here.
			RETURN_CODE.set(oneLiteral);
			throw com.veltera.rts.GobackException.go;
		}
		// Tries each directory of the prefix list, split on newlines and the path separator
		private final int TENTATIVI()throws GotoException{
			// PREFIX_POS is reset and first used as a tally: the two INSPECT calls add the count
			// of newlines and of path separators in W_FILE_PREFIX.
			PREFIX_POS.defaultInitialize();
			LAST_PREFIX_POS.set( 1L);
			W_FILE_PREFIX.inspect(      
			new com.veltera.types.NumericVar[]{ PREFIX_POS},
			new int[]{ 1},
			new com.veltera.types.CobolVar[]{ newlineLiteral},
			new com.veltera.types.CobolVar[]{ null},
			new com.veltera.types.CobolVar[]{ null},
			new boolean[]{ false   });
			W_FILE_PREFIX.inspect(      
			new com.veltera.types.NumericVar[]{ PREFIX_POS},
			new int[]{ 1},
			new com.veltera.types.CobolVar[]{ P_SEPARATOR},
			new com.veltera.types.CobolVar[]{ null},
			new com.veltera.types.CobolVar[]{ null},
			new boolean[]{ false   });
			// A positive tally means the list is walked character by character; otherwise the
			// whole value is the one prefix.
			if (PREFIX_POS.theValue.lnUnscValue>zeroLiteral.theValue.lnUnscValue){
				// PREFIX_SIZE, half of length(), is the last position the walk visits; PREFIX_POS
				// is then reused as the 1-based cursor.
				PREFIX_SIZE.set( W_FILE_PREFIX.length() / 2);
			oneLiteral.moveTo( PREFIX_POS);
			// For example, with ':' as path separator and the five-character list /a:/b: at
			// position 3, /a (positions 1 to 2) is tried and LAST_PREFIX_POS becomes 4; at
			// position 5, the end, /b (positions 4 to 5) is tried.
			while( PREFIX_POS.theValue.lnUnscValue<=PREFIX_SIZE.theValue.lnUnscValue) {
				// The last entry has no separator after it, so it is cut when the cursor reaches
				// the final position, this time including that character.
				if ( PREFIX_POS.theValue.lnUnscValue==PREFIX_SIZE.theValue.lnUnscValue){	
					W_FILE_PREFIX.subN( (int)LAST_PREFIX_POS.theValue.lnUnscValue,   (int)((PREFIX_POS.theValue.lnUnscValue-LAST_PREFIX_POS.theValue.lnUnscValue)+oneLiteral.theValue.lnUnscValue)).moveTo(CURR_PREFIX);
					this.VERIFICA();
				}
				if ( W_FILE_PREFIX.subN( (int)PREFIX_POS.theValue.lnUnscValue, 1).compareTo( newlineLiteral)==0
				|| W_FILE_PREFIX.subN( (int)PREFIX_POS.theValue.lnUnscValue, 1).compareTo( P_SEPARATOR)==0){
					// An entry ends just before its separator; LAST_PREFIX_POS then moves one past
					// the separator so the next entry starts after it.
					W_FILE_PREFIX.subN( (int)LAST_PREFIX_POS.theValue.lnUnscValue,  (int)(PREFIX_POS.theValue.lnUnscValue-LAST_PREFIX_POS.theValue.lnUnscValue)).moveTo(CURR_PREFIX);
					LAST_PREFIX_POS.set( PREFIX_POS.num().add( oneLiteral.num()), false, false);
					this.VERIFICA();
				}
				PREFIX_POS.addToMe(1L);
			}
			}else
				{	W_FILE_PREFIX.moveTo( CURR_PREFIX);
					// Without separators the whole prefix value is the single directory tried.
					this.VERIFICA();
				}
			return 0;
		}
		// Opens prefix + separator + file name; on success returns its full name to the caller
		private final int VERIFICA()throws GotoException{
		// Each attempt builds W_FULLNAME from a cleared value, so no text from an earlier prefix
		// is carried over.
		W_FULLNAME.defaultInitialize();
				// No delimiters, so the three fields join whole: /a, / and data.dat give
				// /a/data.dat.
				W_FULLNAME.string( new com.veltera.types.CobolVar[]{CURR_PREFIX,W_SEPARATOR,W_FILENAME}, new com.veltera.types.CobolVar[]{null,null,null}, new boolean[]{false,false,false}, null, false  );
				IO_FUNCTION.set( 1L);
				OPEN_MODE.setZero();
			try
			{
				RETURN_CODE.set( com.veltera.rts.Factory.call( "I$IO",  null, new com.veltera.types.CobolVar[]{IO_FUNCTION.byRef(), W_FULLNAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef()}));
			}
			catch(CallOverflowException e)
			{
				throw (WrapperException)(new com.veltera.rts.WrapperException( e));
			}
				// Zero means this prefix did not open; returning 0 lets TENTATIVI move on to the
				// next entry.
				if (RETURN_CODE.tolong()!= zeroLiteral.theValue.lnUnscValue){   // Opened
					RETURN_CODE.moveTo( FILE_POINTER);
					IO_FUNCTION.set( 2L);
			try
			{
				// As in the absolute-name branch, the result field is filled before I$IO function
				// 2 receives the handle, and the run then goes back with 0.
				RETURN_CODE.set( com.veltera.rts.Factory.call( "I$IO" ,  null, new com.veltera.types.CobolVar[]{IO_FUNCTION.byRef(), FILE_POINTER.byRef(), LK_FULLNAME.set( W_FULLNAME).byRef()}));
			}
			catch(CallOverflowException e)
			{
				throw (WrapperException)(new com.veltera.rts.WrapperException( e));
			}
					RETURN_CODE.set(zeroLiteral);
					throw com.veltera.rts.GobackException.go;
				}
			return 0;
		}
}
