/*
 * Copies one file into another record by record, taking the source and destination names as the
 * first two call arguments and setting RETURN_CODE to 0 after the copy, 1 when fewer than two
 * arguments are counted or an open fails, and 2 when a terminal information flag is not Y. call
 * binds the arguments and runs the paragraph dispatcher, whose first paragraph MAIN calls
 * GET_SRC_INFO and GET_DEST_INFO directly to turn each name into a path and a file class, then
 * opens, copies and closes. MAIN ends by throwing a goback, and call turns that into its return
 * value. A name starting with CLIENT: or @[DISPLAY]: in any letter case selects the remote
 * relative class; other names use the dynamic relative class. main runs the program as a
 * stand-alone run unit, switching to another program when asked and mapping any other error to
 * exit code 255.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AS$COPY implements VelteraCall, VelteraClass {

	public static final String $comp_flags$[] = { "AS$COPY", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"
	};
	private static byte[] $classUID$ = new byte[]
	{
		(byte)118,(byte)118,(byte)118,(byte)117,(byte)115,(byte)115,(byte)115,(byte)114,(byte)115,(byte)115,
		(byte)118,(byte)115,(byte)118,(byte)113,(byte)115,(byte)119,(byte)114,(byte)124,(byte)115,(byte)121,
		(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)113,(byte)115,(byte)114,
		(byte)115,(byte)115,(byte)115,(byte)113,(byte)114,(byte)124,(byte)115,(byte)113,(byte)115,(byte)121,
		(byte)115,(byte)119,(byte)115,(byte)112,(byte)115,(byte)112,(byte)115,(byte)113,(byte)115,(byte)112,
		(byte)115,(byte)113
	};

	String gArgs[];

	/**
	 * Returns null, so on its first pass main calls call(null), which counts zero arguments and
	 * leaves both linkage names unset.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData fd = Factory.get();

		gArgs = args;
		fd.gArgs = args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * The loop body normally runs once; it repeats only when a NewRunUnitException names another
	 * program and its arguments.
	 */
	public static void main(String[] progArgs) {
		int exitCode = 0;
		Logger logger;
		Object[] pushArgs = progArgs;
		ScreenUtility.getGuiFactory();
		VelteraCall call = new AS$COPY();
		Object[] argv = ((AS$COPY) call)._setCommandLineArgs(progArgs);
		boolean firstTime = true;

		logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		do {
			try {
				// The version check runs on the first pass only, not again when the loop restarts
				// for a new run unit.
				if (firstTime) {
					firstTime = false;

					Version.checkVersion((VelteraClass) call);
				}
				_preload();
				// The object returned by the push replaces call, and that returned object is the
				// one invoked below.
				call = Factory.activeCallsPush(call, pushArgs);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'AS$COPY' {");
				}
				// call returns RETURN_CODE or the goback value, and its integer form becomes the
				// exit code, for example 0 after a full copy.
				exitCode = ((CobolVar) call.call(argv)).toint();
			} catch (NewRunUnitException nrue) {
				// The entry pushed above is popped before switching to the requested program, and
				// continue re-enters the loop to preload and push again.
				Factory.activeCallsPop();
				call = nrue.call;
				argv = pushArgs = nrue.argv;
				continue;
			} catch (StopRunException sre) {
				exitCode = sre.getExitCode();
			} catch (Throwable ex) {
				// Any other throwable has its stack trace written to the current log if one
				// exists, is shown in an error box and gives exit code 255.
				Logger remoteLogger = LoggerFactory.getCurrLog();

				if (remoteLogger != null) {
					StringWriter sw = new StringWriter();

					ex.printStackTrace(new PrintWriter(sw));
					remoteLogger.info(sw.toString());
				}
				ErrorBox.show(ex);
				exitCode = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'AS$COPY' }");
				}
			}
			break;
		} while (true);
		// The run unit is stopped with the same code that is then passed to System.exit.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	/**
	 * Guards finalize so the two files are finalized at most once; if finalizing throws, the flag
	 * stays true.
	 */
	private boolean atProgramEnd = true;

	private void programFinalize() {
		try {
			// The destination file is finalized before the source, and any throwable is rethrown
			// unchanged through rethrow.
			destFile.finalize();
			srcFile.finalize();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	private Memory RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	/**
	 * Receives the AtEndException that ends the copy loop in MAIN.
	 */
	private java.lang.Throwable EXCEPTION_OBJECT;
	/**
	 * Record buffer of 65534 bytes; SRC_FILE and SRC_REC both start at offset 0 of it, so a record
	 * read into the file is what SRC_REC holds.
	 */
	Memory srcFileMem = Factory.getMem(65534);
	private PicX SRC_FILE;
	private PicX SRC_REC;
	Memory destFileMem = Factory.getMem(65534);
	private PicX DEST_FILE;
	private PicX DEST_REC;
	/**
	 * Working storage of 1784 bytes: terminal info at 0-98, SRC_PATH 99-357, DEST_PATH 358-616,
	 * SRC_CLASS 617, DEST_CLASS 681, READ_SIZE 745, PARAM_SIZE 750, NUM_PARA 755, BK_FILE_PREFIX
	 * 758-1781 and FILE_STATUS 1782-1783. MAIN and GET_SRC_INFO/GET_DEST_INFO use offsets 1782,
	 * 617 and 681 literally, so they must follow any layout change.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(1784);
	private PicX TERMINAL_ABILITIES;
	private PicX TERMINAL_ABILITIES_TAIL;
	private PicX SRC_PATH;
	private PicX SRC_PATH_SEP;
	private PicX SRC_NAME;
	private PicX DEST_PATH;
	private PicX DEST_PATH_SEP;
	private PicX DEST_NAME;
	private PicX SRC_CLASS;
	private PicX DEST_CLASS;
	private NumericVar READ_SIZE;
	private NumericVar PARAM_SIZE;
	private NumericVar NUM_PARA;
	private PicX BK_FILE_PREFIX;
	private PicX FILE_STATUS;
	private PicX LK_SRC_NAME;
	private PicX LK_DEST_NAME;
	/**
	 * Set by call from the caller's arguments; MAIN copies them into LK_SRC_NAME and LK_DEST_NAME
	 * before parsing.
	 */
	public PicX LNK_SRC_NAME;
	public PicX LNK_DEST_NAME;
	/**
	 * Each file takes its class name from SRC_CLASS or DEST_CLASS, so GET_SRC_INFO and
	 * GET_DEST_INFO must fill those fields before the file is opened.
	 */
	CobolFile srcFile;
	CobolFile destFile;
	/**
	 * Equals the length of "@[DISPLAY]:", so the name starts at position 12.
	 */
	static final NumericVar DISPLAY_PREFIX_LEN = Factory.getNumLiteral(11L, 2, 0, false);
	static final PicX DISPLAY_PREFIX = Factory.getStrLiteral("@[DISPLAY]:");
	static final PicX FILE_PREFIX_KEY = Factory.getStrLiteral("file_prefix");
	static final PicX YES = Factory.getStrLiteral("Y");
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX STATUS_OK = Factory.getStrLiteral("00");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	static final PicX CLIENT_PREFIX = Factory.getStrLiteral("CLIENT:");
	static final PicX DASH_F = Factory.getStrLiteral("-F");
	/**
	 * Equals the length of "CLIENT:", so the name starts at position 8.
	 */
	static final NumericVar CLIENT_PREFIX_LEN = Factory.getNumLiteral(7L, 1, 0, false);
	static final PicX DYNAMIC_RELATIVE_CLASS = Factory.getStrLiteral("com.veltera.io.DynamicRelative");
	static final PicX REMOTE_RELATIVE_CLASS = Factory.getStrLiteral("com.veltera.io.RemoteRelative");

	public AS$COPY() {
		SRC_FILE = Factory.getVarAlphanum(srcFileMem, 0,65534, false, null, null, null, "SRC-FILE", false, false);
		SRC_REC = Factory.getVarAlphanum(SRC_FILE, 0,65534, false, null, null, null, "SRC-REC", false, false);
		DEST_FILE = Factory.getVarAlphanum(destFileMem, 0,65534, false, null, null, null, "DEST-FILE", false, false);
		DEST_REC = Factory.getVarAlphanum(DEST_FILE, 0,65534, false, null, null, null, "DEST-REC", false, false);
		TERMINAL_ABILITIES = Factory.getVarAlphanum(wsMem, 0, 99, false, null, null, null, "TERMINAL-ABILITIES", false, false);
		// The single byte at offset 34 of the terminal info; MAIN requires it to equal YES.
		TERMINAL_ABILITIES_TAIL = Factory.getVarAlphanum(TERMINAL_ABILITIES, 34, 1, false, null, null, null, null, false, false);
		SRC_PATH = Factory.getVarAlphanum(wsMem, 99, 259, false, null, null, null, "SRC-PATH", false, false);
		// SRC_PATH, which open receives, is this 3-byte field initialized from DASH_F followed by
		// the 256-byte SRC_NAME.
		SRC_PATH_SEP = Factory.getVarAlphanum(SRC_PATH, 99, 3, false, DASH_F, null, null, null, false, false);
		SRC_NAME = Factory.getVarAlphanum(SRC_PATH, 102, 256, false, null, null, null, "SRC-NAME", false, false);
		DEST_PATH = Factory.getVarAlphanum(wsMem, 358, 259, false, null, null, null, "DEST-PATH", false, false);
		DEST_PATH_SEP = Factory.getVarAlphanum(DEST_PATH, 358, 3, false, DASH_F, null, null, null, false, false);
		DEST_NAME = Factory.getVarAlphanum(DEST_PATH, 361, 256, false, null, null, null, "DEST-NAME", false, false);
		SRC_CLASS = Factory.getVarAlphanumPrv(wsMem, 617, 64, false, null, null, null, "SRC-CLASS", false, false);
		DEST_CLASS = Factory.getVarAlphanumPrv(wsMem, 681, 64, false, null, null, null, "DEST-CLASS", false, false);
		READ_SIZE = Factory.getVarDisplayAcu(wsMem, 745, 5, false, null, null, null, "READ-SIZE", false, 5, 0, false, false, false);
		PARAM_SIZE = Factory.getVarDisplayAcu(wsMem, 750, 5, false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false, false);
		NUM_PARA = Factory.getVarDisplayAcu(wsMem, 755, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
		BK_FILE_PREFIX = Factory.getVarAlphanumPrv(wsMem, 758, 1024, false, null, null, null, "BK-FILE-PREFIX", false, false);
		FILE_STATUS = Factory.getVarAlphanumPrv(wsMem, 1782, 2, false, null, null, null, "FILE-STATUS", false, false);
		// Both any-length items sit at the end of working storage with length 0 and take their
		// size from the values MAIN sets.
		LK_SRC_NAME = Factory.getVarXAnyLength(wsMem, 1784, 0, false, null, null, null, "LK-SRC-NAME", false, false);
		LK_DEST_NAME = Factory.getVarXAnyLength(wsMem, 1784, 0, false, null, null, null, "LK-DEST-NAME", false, false);
		ScrFactory.getGUIEnviroment().setProgName("AS$COPY");
		srcFile = Factory.getFileGeneric("SRC-FILE", 65534, SRC_REC, 0, false, 49, SRC_CLASS);
		destFile = Factory.getFileGeneric("DEST-FILE", 65534, DEST_REC, 0, false, 49, DEST_CLASS);
		this.RETURN_CODE$0 = Factory.getNotOptmzdMem(8);
		// An 8-byte signed binary with 18 digits that starts at zero; call returns it when the
		// goback carries no value.
		this.RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0,8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		this.TRANSACTION_STATUS$0 = Factory.getNotOptmzdMem(2);
		this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0,2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Calls getMemory on each working-storage item in layout order; the file records and
	 * RETURN_CODE are not included.
	 */
	public void syncMemory() {
		TERMINAL_ABILITIES.getMemory();
		SRC_PATH.getMemory();
		DEST_PATH.getMemory();
		SRC_CLASS.getMemory();
		DEST_CLASS.getMemory();
		READ_SIZE.getMemory();
		PARAM_SIZE.getMemory();
		NUM_PARA.getMemory();
		BK_FILE_PREFIX.getMemory();
		FILE_STATUS.getMemory();
		LK_SRC_NAME.getMemory();
		LK_DEST_NAME.getMemory();
	}

	public Object call(Object[] _args)
	{
		Version.checkVersion(this);
		int _argc = (_args == null ? 0 : _args.length);

		// Cases fall through: two or more arguments set the destination and then fall into case 1
		// for the source, one argument sets only the source, and arguments past the second are
		// ignored.
		switch (_argc) {
		case 0:
			break;
		default:
			LNK_DEST_NAME = (PicX) _args[1];
		case 1:
			LNK_SRC_NAME = (PicX) _args[0];
		}

		try {
			// MAIN ends by throwing, so control comes back through the catch below.
			perform(1,3);
		} catch (com.veltera.rts_n.GobackException gbe) {
			Object retVal = gbe.getReturnValue();

			// A goback value takes precedence; otherwise RETURN_CODE, which MAIN sets just before
			// each goback, is returned.
			if (retVal != null) {
				return (CobolVar) retVal;
			}
		}
		return RETURN_CODE;
	}

	/**
	 * Runs the paragraphs from _start through _end by falling through the cases, so perform(2,3)
	 * runs GET_SRC_INFO and then GET_DEST_INFO. A matched _end leaves through continue with _cont
	 * false, skipping the assignment after the switch. A GotoException restarts the loop at its
	 * paragraph number.
	 */
	public void perform(int _start, int _end) {
		boolean _cont = true;

		while (_cont) {
			try {
				switch (_start) {
				case 1:
					_start = MAIN();
					if (_end == 1) {
						_cont = false;
						continue;
					}
				case 2:
					_start = GET_SRC_INFO();
					if (_end == 2) {
						_cont = false;
						continue;
					}
				case 3:
					_start = GET_DEST_INFO();
					if (_end == 3) {
						_cont = false;
						continue;
					}
				}
                _cont = false;
			} catch (GotoException _ge) {
				_start = _ge.parNum;
			} catch (ExitSectionException _ese) {
                _cont = false;
			}
		}
	}

	/**
	 * Uses the same fall-through scheme with two handlers. When _end matches, the method returns
	 * normally. It throws StopRunException with the current RETURN_CODE only when the switch ends
	 * without a match, for example when _start is not 1 or 2. MAIN always passes (1,1) or (2,2),
	 * so the handler returns and MAIN goes on to its own status check.
	 */
	public void declaratives(int _start, int _end)
			 throws GotoException
	{
		boolean _cont = true;

		while (_cont) {
			try {
				switch (_start) {
				case 1:
					_start = declarativeSrc();
					if (_end == 1) {
						_cont = false;
						continue;
					}
				case 2:
					_start = declarativeDest();
					if (_end == 2) {
						_cont = false;
						continue;
					}
				}

                _cont = false;
                throw new StopRunException(RETURN_CODE.toint());
			} catch (ExitSectionException _ese) {
                _cont = false;
			}
		}
	}

	/**
	 * Has no action and returns 0, so an I/O error on the source leaves the decision to the status
	 * tests in MAIN.
	 */
	private final int declarativeSrc() throws GotoException {
		return 0;
	}

	private final int declarativeDest() throws GotoException {
		return 0;
	}

	private final int MAIN() throws GotoException {
		ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
		// No file is touched when the flag is not Y; the call ends with RETURN_CODE 2.
		if (TERMINAL_ABILITIES_TAIL.compareTo(YES) != 0) {
			RETURN_CODE.set(TWO);
			throw GobackException.go;
		}
		try {
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{ NUM_PARA.byRef() } ));
		} catch (CallOverflowException coe) { throw new WrapperException(coe); }
		// NUM_PARA, filled by reference through C$NARG, must be at least 2; for example 1 gives
		// RETURN_CODE 1 before either name is read.
		if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
			RETURN_CODE.set(ONE);
			throw GobackException.go;
		} else {
			LK_SRC_NAME.set(LNK_SRC_NAME);
			LK_DEST_NAME.set(LNK_DEST_NAME);
		}
		// the file prefix is cleared while copying and restored before returning
		BK_FILE_PREFIX.set(Factory.acceptFromEnv(FILE_PREFIX_KEY.toString(), false));
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new java.lang.Object[]{ FILE_PREFIX_KEY.byVal() } ));
		} catch (CallOverflowException coe) { throw new WrapperException(coe); }
		// Called directly rather than through perform; both must run before the opens, because
		// open reads SRC_PATH and DEST_PATH.
		GET_SRC_INFO();
		GET_DEST_INFO();
		try {
			srcFile.open(SRC_PATH, 1, 128);
			FILE_STATUS.set(srcFile.getFileStatus());
		} catch (CobolIOException cioe) {
			FILE_STATUS.set(srcFile.getFileStatus());
			// The status is captured even after an exception, and the handler returns, so the test
			// below decides what happens next.
			declaratives(1, 1);
		}
		// Compares the 2-byte FILE_STATUS at offset 1782 with "00"; any other status puts
		// file_prefix back and gives RETURN_CODE 1.
		if (Factory.cmp(FILE_STATUS.getMemory(), 1782, 2, STATUS_OK.getMemory(), 0, STATUS_OK.length()) != 0) {
			Factory.setEnv(new java.lang.String[]{ FILE_PREFIX_KEY.toString()}, new java.lang.String[]{ BK_FILE_PREFIX.toString()});
			RETURN_CODE.set(ONE);
			throw GobackException.go;
		}
		try {
			destFile.open(DEST_PATH, 2, 128);
			FILE_STATUS.set(destFile.getFileStatus());
		} catch (CobolIOException cioe) {
			FILE_STATUS.set(destFile.getFileStatus());
			declaratives(2, 2);
		}
		if (Factory.cmp(FILE_STATUS.getMemory(), 1782, 2, STATUS_OK.getMemory(), 0, STATUS_OK.length()) != 0) {
			try {
				// The source is already open when the destination fails, so it is closed before
				// returning 1.
				srcFile.close();
				FILE_STATUS.set(srcFile.getFileStatus());
			} catch (CobolIOException cioe) {
				FILE_STATUS.set(srcFile.getFileStatus());
				declaratives(1, 1);
			}
			Factory.setEnv(new java.lang.String[]{ FILE_PREFIX_KEY.toString()}, new java.lang.String[]{ BK_FILE_PREFIX.toString()});
			RETURN_CODE.set(ONE);
			throw GobackException.go;
		}
		try {
			// The destination is opened with mode 2, closed straight away, and opened again with
			// mode 6 before the copy loop.
			destFile.close();
			FILE_STATUS.set(destFile.getFileStatus());
		} catch (CobolIOException cioe) {
			FILE_STATUS.set(destFile.getFileStatus());
			declaratives(2, 2);
		}
		try {
			destFile.open(DEST_PATH, 6, 128);
			FILE_STATUS.set(destFile.getFileStatus());
		} catch (CobolIOException cioe) {
			FILE_STATUS.set(destFile.getFileStatus());
			declaratives(2, 2);
		}
		// copies record by record until the end of the source file
		while (ONE.theValue.lnUnscValue != TWO.theValue.lnUnscValue)
		{
			try {
				// readNext returns the length of the record read, which is kept in READ_SIZE and
				// used as the write length, so a 120-byte record is written as 120 bytes.
				READ_SIZE.set(srcFile.readNext(1, null));
				FILE_STATUS.set(srcFile.getFileStatus());
			} catch (AtEndException aee) {
				FILE_STATUS.set(srcFile.getFileStatus());
				EXCEPTION_OBJECT = aee;
				break;
			} catch (CobolIOException cioe) {
				// A read error other than end of file also leaves the loop after the handler, and
				// the code after the loop still sets RETURN_CODE 0.
				FILE_STATUS.set(srcFile.getFileStatus());
				declaratives(1, 1);
				break;
			}
			SRC_REC.moveTo(DEST_REC);
			try {
				destFile.write(false, READ_SIZE.toint());
				FILE_STATUS.set(destFile.getFileStatus());
			} catch (CobolIOException cioe) {
				// A write error runs the handler, and the loop goes on to read the next record.
				FILE_STATUS.set(destFile.getFileStatus());
				declaratives(2, 2);
			}
		}
		try {
			// The destination is closed before the source; errors from either close leave
			// RETURN_CODE at 0.
			destFile.close();
			FILE_STATUS.set(destFile.getFileStatus());
		} catch (CobolIOException cioe) {
			FILE_STATUS.set(destFile.getFileStatus());
			declaratives(2, 2);
		}
		try {
			srcFile.close();
			FILE_STATUS.set(srcFile.getFileStatus());
		} catch (CobolIOException cioe) {
			FILE_STATUS.set(srcFile.getFileStatus());
			declaratives(1, 1);
		}
		Factory.setEnv(new java.lang.String[]{ FILE_PREFIX_KEY.toString()}, new java.lang.String[]{ BK_FILE_PREFIX.toString()});
		RETURN_CODE.set(ZERO);
		throw GobackException.go;
	}

	private final int GET_SRC_INFO() throws GotoException {
		// Reset before the inspect fills it, since the same field also serves GET_DEST_INFO.
		PARAM_SIZE.defaultInitialize();
		// The inspect against SPACE leaves in PARAM_SIZE the count that the code below uses as the
		// name's length.
		LK_SRC_NAME.inspectByte( new NumericVar[]{ PARAM_SIZE } , new int[]{ 4}, new CobolVar[]{ null} , new CobolVar[]{ SPACE} , new CobolVar[]{ null} , new boolean[]{ true});
		// The prefix test ignores letter case and needs more than 7 characters, so a bare
		// "CLIENT:" falls to the last branch and is used whole as the name. For "client:data.dat"
		// the size is 15, so 15-7=8 characters from position 8 give "data.dat".
		if (PARAM_SIZE.theValue.lnUnscValue > CLIENT_PREFIX_LEN.theValue.lnUnscValue
				&& Functions.upperCase(LK_SRC_NAME.sub(1, 7)).compareTo(CLIENT_PREFIX) == 0) {
			// Writes the class name into the 64 bytes at offset 617 of working storage, which is
			// SRC_CLASS.
			Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(), SRC_CLASS.getMemory(), 617, 64);
			LK_SRC_NAME.sub(8, (int) (PARAM_SIZE.theValue.lnUnscValue - CLIENT_PREFIX_LEN.theValue.lnUnscValue)).moveTo(SRC_NAME);
		} else if (PARAM_SIZE.theValue.lnUnscValue > DISPLAY_PREFIX_LEN.theValue.lnUnscValue
				&& Functions.upperCase(LK_SRC_NAME.sub(1, 11)).compareTo(DISPLAY_PREFIX) == 0) {
			// For example, a size of 20 copies 20-11=9 characters from position 12 into SRC_NAME.
			Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(), SRC_CLASS.getMemory(), 617, 64);
			LK_SRC_NAME.sub(12, (int) (PARAM_SIZE.theValue.lnUnscValue - DISPLAY_PREFIX_LEN.theValue.lnUnscValue)).moveTo(SRC_NAME);
		} else {
			Factory.cp(DYNAMIC_RELATIVE_CLASS.getMemory(), SRC_CLASS.getMemory(), 617, 64);
			// Without a recognized prefix, the first PARAM_SIZE characters are used as the name.
			LK_SRC_NAME.sub(1, (int) PARAM_SIZE.theValue.lnUnscValue).moveTo(SRC_NAME);
		}
		return 0;
	}

	/**
	 * Parses the destination name the same way as GET_SRC_INFO, writing DEST_NAME and the class at
	 * offset 681, which is DEST_CLASS.
	 */
	private final int GET_DEST_INFO() throws GotoException {
		PARAM_SIZE.defaultInitialize();
		LK_DEST_NAME.inspectByte( new NumericVar[]{ PARAM_SIZE } , new int[]{ 4}, new CobolVar[]{ null} , new CobolVar[]{ SPACE} , new CobolVar[]{ null} , new boolean[]{ true});
		if (PARAM_SIZE.theValue.lnUnscValue > CLIENT_PREFIX_LEN.theValue.lnUnscValue
				&& Functions.upperCase(LK_DEST_NAME.sub(1, 7)).compareTo(CLIENT_PREFIX) == 0) {
			Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(), DEST_CLASS.getMemory(), 681, 64);
			LK_DEST_NAME.sub(8, (int) (PARAM_SIZE.theValue.lnUnscValue - CLIENT_PREFIX_LEN.theValue.lnUnscValue)).moveTo(DEST_NAME);
		} else if (PARAM_SIZE.theValue.lnUnscValue > DISPLAY_PREFIX_LEN.theValue.lnUnscValue
				&& Functions.upperCase(LK_DEST_NAME.sub(1, 11)).compareTo(DISPLAY_PREFIX) == 0) {
			Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(), DEST_CLASS.getMemory(), 681, 64);
			LK_DEST_NAME.sub(12, (int) (PARAM_SIZE.theValue.lnUnscValue - DISPLAY_PREFIX_LEN.theValue.lnUnscValue)).moveTo(DEST_NAME);
		} else {
			Factory.cp(DYNAMIC_RELATIVE_CLASS.getMemory(), DEST_CLASS.getMemory(), 681, 64);
			LK_DEST_NAME.sub(1, (int) PARAM_SIZE.theValue.lnUnscValue).moveTo(DEST_NAME);
		}
		return 0;
	}

	// throws a checked throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable propagates unchanged,
		// and the RuntimeException return type lets callers write throw rethrow(t).
		throw (T) thrown;
	}

}
