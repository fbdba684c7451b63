/*
 * Copies one file into another record by record, taking the two names from the first two call
 * arguments, where each name may carry a prefix that picks the file handler class. Control enters
 * through call, which binds the arguments and runs the numbered paragraphs through perform. MAIN
 * does the work and ends each normal path by throwing GobackException with RETURN_CODE set to 0, 1
 * or 2. Before opening either file, MAIN runs GET_SRC_INFO and GET_DEST_INFO, which fill the open
 * paths and handler class fields the file objects depend on.
 */
package com.veltera.lib;

public class AS$COPY implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass {
	public static final String [ ] $comp_flags$={"AS$COPY", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj" };
	private static byte [ ] $classUID$={118, 118, 118, 117, 115, 115, 115, 114, 115, 115, 118, 115, 118, 113, 115, 119, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113 };
	/**
	 * Makes finalize run programFinalize at most once; it is cleared after the first run.
	 */
	private boolean atProgramEnd=true;
	private byte [ ] RETURN_CODE_MEM;
	private com.veltera.types.NumericVar RETURN_CODE;
	private byte [ ] TRANSACTION_STATUS_MEM;
	private com.veltera.types.PicX TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;
	/**
	 * Record buffer for the source: SRC_FILE covers it from offset 0 and SRC_REC is a view over
	 * SRC_FILE, so both name the same 65534 bytes.
	 */
	byte [ ] SRC_FILE_MEM = com.veltera.rts.Factory.getMem(65534);
	private com.veltera.types.PicX SRC_FILE;
	private com.veltera.types.PicX SRC_REC;
	/**
	 * Same layout for the destination: DEST_REC overlays DEST_FILE, and destCobolFile is given
	 * DEST_REC as its record area.
	 */
	byte [ ] DEST_FILE_MEM = com.veltera.rts.Factory.getMem(65534);
	private com.veltera.types.PicX DEST_FILE;
	private com.veltera.types.PicX DEST_REC;
	private byte [ ] TERMINAL_ABILITIES_MEM;
	private com.veltera.types.PicX TERMINAL_ABILITIES;
	private com.veltera.types.PicX TERMINAL_GUI_FLAG;
	private byte [ ] SRC_PATH_MEM;
	private com.veltera.types.PicX SRC_PATH;
	private com.veltera.types.PicX SRC_PATH_PREFIX;
	private com.veltera.types.PicX SRC_NAME;
	private byte [ ] DEST_PATH_MEM;
	private com.veltera.types.PicX DEST_PATH;
	private com.veltera.types.PicX DEST_PATH_PREFIX;
	private com.veltera.types.PicX DEST_NAME;
	private byte [ ] SRC_CLASS_MEM;
	private com.veltera.types.PicX SRC_CLASS;
	private byte [ ] DEST_CLASS_MEM;
	private com.veltera.types.PicX DEST_CLASS;
	private byte [ ] READ_SIZE_MEM;
	private com.veltera.types.NumericVar READ_SIZE;
	private byte [ ] PARAM_SIZE_MEM;
	private com.veltera.types.NumericVar PARAM_SIZE;
	private byte [ ] NUM_PARA_MEM;
	private com.veltera.types.NumericVar NUM_PARA;
	private byte [ ] BK_FILE_PREFIX_MEM;
	private com.veltera.types.PicX BK_FILE_PREFIX;
	private byte [ ] FILE_STATUS_MEM;
	private com.veltera.types.PicX FILE_STATUS;
	private byte [ ] LK_SRC_NAME_MEM;
	private com.veltera.types.PicX LK_SRC_NAME;
	private byte [ ] LK_DEST_NAME_MEM;
	private com.veltera.types.PicX LK_DEST_NAME;
	/**
	 * Caller-supplied source name, bound by call from args[0]; MAIN copies it into LK_SRC_NAME
	 * before any use.
	 */
	public com.veltera.types.PicX LNK_SRC_NAME;
	public com.veltera.types.PicX LNK_DEST_NAME;
	com.veltera.io.CobolFile srcCobolFile;
	com.veltera.io.CobolFile destCobolFile;
	/**
	 * The lengths 11 and 7 match the "@[DISPLAY]:" and "CLIENT:" literals; GET_SRC_INFO and
	 * GET_DEST_INFO use each one both as the length a name must exceed and as the number of
	 * characters to skip.
	 */
	static final com.veltera.types.NumericVar DISPLAY_PREFIX_LEN=com.veltera.rts.Factory.getNumLiteral(11L,2,0,false);
	static final com.veltera.types.PicX DISPLAY_PREFIX=com.veltera.rts.Factory.getStrLiteral("@[DISPLAY]:");
	static final com.veltera.types.PicX FILE_PREFIX_ENV_NAME=com.veltera.rts.Factory.getStrLiteral("file_prefix");
	static final com.veltera.types.PicX YES=com.veltera.rts.Factory.getStrLiteral("Y");
	static final com.veltera.types.PicX SPACES=com.veltera.rts.Factory.getFigurativeSpace();
	static final com.veltera.types.NumericVar ZERO=com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
	static final com.veltera.types.PicX STATUS_OK=com.veltera.rts.Factory.getStrLiteral("00");
	static final com.veltera.types.NumericVar ONE=com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
	static final com.veltera.types.NumericVar TWO=com.veltera.rts.Factory.getNumLiteral(2L,1,0,false);
	static final com.veltera.types.PicX CLIENT_PREFIX=com.veltera.rts.Factory.getStrLiteral("CLIENT:");
	static final com.veltera.types.PicX DASH_F=com.veltera.rts.Factory.getStrLiteral("-F");
	static final com.veltera.types.NumericVar CLIENT_PREFIX_LEN=com.veltera.rts.Factory.getNumLiteral(7L,1,0,false);
	static final com.veltera.types.PicX DYNAMIC_RELATIVE_CLASS=com.veltera.rts.Factory.getStrLiteral("com.veltera.io.DynamicRelative");
	static final com.veltera.types.PicX REMOTE_RELATIVE_CLASS=com.veltera.rts.Factory.getStrLiteral("com.veltera.io.RemoteRelative");
	public AS$COPY() {
		SRC_FILE = com.veltera.rts.Factory.getVarAlphanum(SRC_FILE_MEM,0,65534,false,null,null,null,"SRC-FILE",false,false);
		SRC_REC = com.veltera.rts.Factory.getVarAlphanum(SRC_FILE,0,65534,false,null,null,null,"SRC-REC",false,false);
		DEST_FILE = com.veltera.rts.Factory.getVarAlphanum(DEST_FILE_MEM,0,65534,false,null,null,null,"DEST-FILE",false,false);
		DEST_REC = com.veltera.rts.Factory.getVarAlphanum(DEST_FILE,0,65534,false,null,null,null,"DEST-REC",false,false);
		TERMINAL_ABILITIES_MEM=com.veltera.rts.Factory.getMem(99);
		TERMINAL_ABILITIES = com.veltera.rts.Factory.getVarAlphanum(TERMINAL_ABILITIES_MEM,0,99,false,null,null,null,"TERMINAL-ABILITIES",false,false);
		// TERMINAL_GUI_FLAG is the single byte at offset 34 of the 99-byte TERMINAL_ABILITIES
		// area, and MAIN compares it with "Y".
		TERMINAL_GUI_FLAG = com.veltera.rts.Factory.getVarAlphanum(TERMINAL_ABILITIES,34,1,false,null,null,null,null,false,false);
		SRC_PATH_MEM=com.veltera.rts.Factory.getMem(259);
		SRC_PATH = com.veltera.rts.Factory.getVarAlphanum(SRC_PATH_MEM,0,259,false,null,null,null,"SRC-PATH",false,false);
		// The first 3 bytes of SRC_PATH start with the DASH_F value and no shown code writes them
		// again, so the path handed to open is "-F" followed by the name that GET_SRC_INFO moves
		// into the 256 bytes at offset 3.
		SRC_PATH_PREFIX = com.veltera.rts.Factory.getVarAlphanum(SRC_PATH,0,3,false,DASH_F,null,null,null,false,false);
		SRC_NAME = com.veltera.rts.Factory.getVarAlphanum(SRC_PATH,3,256,false,null,null,null,"SRC-NAME",false,false);
		DEST_PATH_MEM=com.veltera.rts.Factory.getMem(259);
		DEST_PATH = com.veltera.rts.Factory.getVarAlphanum(DEST_PATH_MEM,0,259,false,null,null,null,"DEST-PATH",false,false);
		DEST_PATH_PREFIX = com.veltera.rts.Factory.getVarAlphanum(DEST_PATH,0,3,false,DASH_F,null,null,null,false,false);
		DEST_NAME = com.veltera.rts.Factory.getVarAlphanum(DEST_PATH,3,256,false,null,null,null,"DEST-NAME",false,false);
		SRC_CLASS_MEM=com.veltera.rts.Factory.getMem(64);
		SRC_CLASS = com.veltera.rts.Factory.getVarAlphanumPrv(SRC_CLASS_MEM,0,64,false,null,null,null,"SRC-CLASS",false,false);
		DEST_CLASS_MEM=com.veltera.rts.Factory.getMem(64);
		DEST_CLASS = com.veltera.rts.Factory.getVarAlphanumPrv(DEST_CLASS_MEM,0,64,false,null,null,null,"DEST-CLASS",false,false);
		READ_SIZE_MEM=com.veltera.rts.Factory.getMem(5);
		READ_SIZE = com.veltera.rts.Factory.getVarDisplayAcu(READ_SIZE_MEM,0,5,false,null,null,null,"READ-SIZE",false,5,0,false,false,false);
		PARAM_SIZE_MEM=com.veltera.rts.Factory.getMem(5);
		PARAM_SIZE = com.veltera.rts.Factory.getVarDisplayAcu(PARAM_SIZE_MEM,0,5,false,null,null,null,"PARAM-SIZE",false,5,0,false,false,false);
		NUM_PARA_MEM=com.veltera.rts.Factory.getMem(3);
		NUM_PARA = com.veltera.rts.Factory.getVarDisplayAcu(NUM_PARA_MEM,0,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
		BK_FILE_PREFIX_MEM=com.veltera.rts.Factory.getMem(1024);
		BK_FILE_PREFIX = com.veltera.rts.Factory.getVarAlphanumPrv(BK_FILE_PREFIX_MEM,0,1024,false,null,null,null,"BK-FILE-PREFIX",false,false);
		FILE_STATUS_MEM=com.veltera.rts.Factory.getMem(2);
		FILE_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(FILE_STATUS_MEM,0,2,false,null,null,null,"FILE-STATUS",false,false);
		LK_SRC_NAME_MEM=com.veltera.rts.Factory.getMem(0);
		LK_SRC_NAME = com.veltera.rts.Factory.getVarXAnyLength(LK_SRC_NAME_MEM,0,0,false,null,null,null,"LK-SRC-NAME",false,false);
		LK_DEST_NAME_MEM=com.veltera.rts.Factory.getMem(0);
		LK_DEST_NAME = com.veltera.rts.Factory.getVarXAnyLength(LK_DEST_NAME_MEM,0,0,false,null,null,null,"LK-DEST-NAME",false,false);
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("AS$COPY");
		// The file object is built with the SRC_CLASS field rather than a fixed handler name;
		// GET_SRC_INFO writes the chosen class name into that field before MAIN opens the file.
		srcCobolFile=com.veltera.rts.Factory.getFileGeneric("SRC-FILE",65534,SRC_REC,0,false,49,SRC_CLASS);
		destCobolFile=com.veltera.rts.Factory.getFileGeneric("DEST-FILE",65534,DEST_REC,0,false,49,DEST_CLASS);
		RETURN_CODE_MEM=com.veltera.rts.Factory.getMem(8);
		// RETURN_CODE is an 8-byte binary field starting at zero; call returns this field itself,
		// so its value when MAIN leaves is the program's result.
		RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM=com.veltera.rts.Factory.getMem(2);
		TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	String [] gArgs;
	/**
	 * Stores the arguments both here and on the shared Factory and returns null, so main passes
	 * null to call and no linkage names get bound on that path.
	 */
	public Object [ ] _setCommandLineArgs(String[ ] args) {
		com.veltera.rts.Factory f=com.veltera.rts.Factory.get();
		this.gArgs=args;
		f.gArgs=args;
		return null;
	}
	public static void _preload() {
		com.veltera.rts.Factory.preload();
	}
	/**
	 * Runs the program as a standalone run unit. On NewRunUnitException the current entry is
	 * popped from the active-call stack and the loop restarts with the program and arguments the
	 * exception carries, skipping the version check already done; any other outcome stops the run
	 * and exits the JVM with retEI.
	 */
	public static void main(String [ ] args) {
		Object [ ] argv=args;
		int retEI=0;
		com.veltera.gui.ScreenUtility.getGuiFactory();
		com.veltera.rts.VelteraCall call=new AS$COPY();
		Object [] argv1=((AS$COPY) call)._setCommandLineArgs(args);
		com.veltera.logger.Logger exitLog = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		boolean flag=true;
			while (true) {
				try {
					if(flag) {
						com.veltera.rts.Version.checkVersion((com.veltera.rts.VelteraClass) call);
					}
					_preload();
					call=com.veltera.rts.Factory.activeCallsPush(call,argv);
					if (exitLog !=null) {
						exitLog.info("ENTER PROGRAM 'AS$COPY' {");
					}
					retEI=((com.veltera.types.CobolVar) call.call(argv1)).toint();
				} catch (com.veltera.rts.NewRunUnitException e) {
					com.veltera.rts.Factory.activeCallsPop();
					call=e.call;
					argv1=argv=e.argv;
					flag=false;
					continue;
				} catch (com.veltera.rts.StopRunException e) {
					retEI=e.getExitCode();
				} catch (java.lang.Throwable e) {
					// An unexpected throwable maps to exit code 255; its stack trace goes to the
					// current log when there is one, and it is then shown through ErrorBox.
					retEI=255;
					com.veltera.logger.Logger errLog=com.veltera.logger.LoggerFactory.getCurrLog();
					if (errLog!=null) {
						java.io.StringWriter sw = new java.io.StringWriter();
						e.printStackTrace(new java.io.PrintWriter(sw));
						errLog.info(sw.toString());
					}
					com.veltera.rts.ErrorBox.show(e);
				} finally {
					if (exitLog != null) {
						exitLog.info("EXIT PROGRAM 'AS$COPY' }");
					}
				}
				com.veltera.rts.Factory.stopRun(retEI);
				System.exit(retEI);
		}
	}
	public int velteraVersion() {
		return 1145;
	}
	public int velteraRequired() {
		return 1142;
	}
	/**
	 * Finalizes the destination and then the source; a checked throwable from either is passed on
	 * through rethrow.
	 */
	private void programFinalize() {
		try {
			destCobolFile.finalize();
			srcCobolFile.finalize();
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	public void finalize() {
		if (atProgramEnd == true) {
			programFinalize();
			atProgramEnd=false;
		}
	}
	/**
	 * Binds linkage names by argument count: none for null or empty args, only the source for one,
	 * and the first two for two or more, ignoring extras. Because MAIN ends its normal paths with
	 * GobackException, the result is that exception's return value when it has one, otherwise the
	 * RETURN_CODE field.
	 */
	public java.lang.Object call(java.lang.Object [ ] args) {
		com.veltera.rts.Version.checkVersion(this);
		switch (args==null?0:args.length) {
			case 0 :
				break;
			case 1 :
				LNK_SRC_NAME=(com.veltera.types.PicX)args[0];
				break;
			default:
				LNK_DEST_NAME=(com.veltera.types.PicX)args[1];
				LNK_SRC_NAME=(com.veltera.types.PicX)args[0];
		}
		try {
			try {
					perform(1,3);
			} catch (com.veltera.rts.GobackException ge) {
				if (ge.getReturnValue()!=null) {
					com.veltera.types.CobolVar gret=ge.getReturnValue();
					return (java.lang.Object)gret;
				}
			}
		} catch (Throwable t) {
			throw t;
		}
		return RETURN_CODE;
	}
	/**
	 * Runs the numbered paragraphs from `from` through `through` using case fall-through, so
	 * perform(1,3) would run MAIN, GET_SRC_INFO and GET_DEST_INFO in turn unless one leaves early.
	 * A GotoException restarts the dispatch at the paragraph number it carries, and
	 * ExitSectionException ends the perform.
	 */
	public void perform(int from,int through) {
		boolean ripeti=true;
		while (ripeti) {
			try {
				switch (from) {
					case 1 :
							from = MAIN();
							if (through==1) {
								ripeti=false;
								continue;
							}
					case 2 :
							from = GET_SRC_INFO();
							if (through==2) {
								ripeti=false;
								continue;
							}
					case 3 :
							from = GET_DEST_INFO();
							if (through==3) {
								ripeti=false;
								continue;
							}
					break;
					default :break;
				}
				ripeti=false;
			} catch (com.veltera.rts.GotoException ge) {
				from=ge.parNum;
			} catch (com.veltera.rts.ExitSectionException ge) {
				ripeti=false;
			}
		}
	}
	/**
	 * Same fall-through dispatch for the error sections, with par 1 for the source file and par 2
	 * for the destination. Both sections return 0 at once, so declaratives(1,1) runs
	 * declarativeSrc, sees end==1 and returns normally to the failing I/O step.
	 */
	public void declaratives(int par,int end) throws com.veltera.rts.GotoException {
		boolean ripeti=true;
		while (ripeti) {
			try {
				switch (par) {
					case 1 :
							par = declarativeSrc();
							if (end==1) {
								ripeti=false;
								continue;
							}
					case 2 :
							par = declarativeDest();
							if (end==2) {
								ripeti=false;
								continue;
							}
					break;
					default :break;
				}
				// running past the requested declarative section ends the run
				throw new com.veltera.rts.StopRunException(RETURN_CODE.toint());
			} catch (com.veltera.rts.ExitSectionException ge) {
				ripeti=false;
			}
		}
	}
	private final int declarativeSrc() throws com.veltera.rts.GotoException {
		return 0;
	}
	private final int declarativeDest() throws com.veltera.rts.GotoException {
		return 0;
	}
	private final int MAIN() throws com.veltera.rts.GotoException {
		// Fills TERMINAL_ABILITIES from the runtime's terminal information; when the byte at
		// offset 34 is not "Y" the program returns 2 before touching any file or the environment.
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
		if (TERMINAL_GUI_FLAG.compareTo(YES)!=0) {
			RETURN_CODE.set(TWO);
			throw com.veltera.rts.GobackException.go;

		}
		com.veltera.types.NumericVar paramOp3=NUM_PARA;
		try {
			// C$NARG stores the number of passed arguments into NUM_PARA by reference; the value
			// it puts into RETURN_CODE is replaced on every later exit.
			RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG",null,new com.veltera.types.CobolVar[ ] {paramOp3.byRef()}));
		} catch (com.veltera.rts.CallOverflowException coe) {
			throw new com.veltera.rts.WrapperException(coe);
		}
		// Fewer than two arguments returns 1; a call passing only a source name gives NUM_PARA 1,
		// which is below 2.
		if (NUM_PARA.tolong()<TWO.theValue.lnUnscValue) {
			RETURN_CODE.set(ONE);
			throw com.veltera.rts.GobackException.go;

		}
		// Copies the linkage names into the any-length fields that GET_SRC_INFO and GET_DEST_INFO
		// inspect.
		LK_SRC_NAME.set(LNK_SRC_NAME);
		LK_DEST_NAME.set(LNK_DEST_NAME);
		// file_prefix is cleared during the copy and restored before every return
		BK_FILE_PREFIX.set(com.veltera.rts.Factory.acceptFromEnv(FILE_PREFIX_ENV_NAME.toString(),false));
		java.lang.Object paramOp1=FILE_PREFIX_ENV_NAME.byVal();
		try {
			RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null,new Object[ ] {paramOp1}));
		} catch (com.veltera.rts.CallOverflowException coe) {
			throw new com.veltera.rts.WrapperException(coe);
		}

		// Both paths and both class fields must be filled here, because the opens below read
		// SRC_PATH and DEST_PATH and the file objects were built over SRC_CLASS and DEST_CLASS.
		GET_SRC_INFO();
		GET_DEST_INFO();
		try {
			// Opens the source in mode 1; on an I/O error the status is still captured and the
			// source error section runs, so the check below sees the failing status instead of an
			// exception.
			srcCobolFile.open(SRC_PATH,1,128);
			FILE_STATUS.set(srcCobolFile.getFileStatus());
		} catch (com.veltera.io.CobolIOException e) {
			FILE_STATUS.set(srcCobolFile.getFileStatus());
			declaratives(1,1);
		}
		// Any source open status other than "00" restores file_prefix and returns 1 before the
		// destination is touched.
		if (com.veltera.rts.Factory.cmp(FILE_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length())!=0) {
			com.veltera.rts.Factory.setEnv(new String[ ] {FILE_PREFIX_ENV_NAME.toString()},new String[ ] {BK_FILE_PREFIX.toString()});
			RETURN_CODE.set(ONE);
			throw com.veltera.rts.GobackException.go;

		}
		try {
			// Opens the destination in mode 2; if that fails, the already-open source is closed
			// before file_prefix is restored and 1 is returned.
			destCobolFile.open(DEST_PATH,2,128);
			FILE_STATUS.set(destCobolFile.getFileStatus());
		} catch (com.veltera.io.CobolIOException e) {
			FILE_STATUS.set(destCobolFile.getFileStatus());
			declaratives(2,2);
		}
		if (com.veltera.rts.Factory.cmp(FILE_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length())!=0) {
			try {
				srcCobolFile.close();
				FILE_STATUS.set(srcCobolFile.getFileStatus());
			} catch (com.veltera.io.CobolIOException e) {
				FILE_STATUS.set(srcCobolFile.getFileStatus());
				declaratives(1,1);
			}
			com.veltera.rts.Factory.setEnv(new String[ ] {FILE_PREFIX_ENV_NAME.toString()},new String[ ] {BK_FILE_PREFIX.toString()});
			RETURN_CODE.set(ONE);
			throw com.veltera.rts.GobackException.go;

		}
		try {
			// After the successful mode 2 open, the destination is closed and then reopened in
			// mode 6 for the copy loop.
			destCobolFile.close();
			FILE_STATUS.set(destCobolFile.getFileStatus());
		} catch (com.veltera.io.CobolIOException e) {
			FILE_STATUS.set(destCobolFile.getFileStatus());
			declaratives(2,2);
		}
		try {
			destCobolFile.open(DEST_PATH,6,128);
			FILE_STATUS.set(destCobolFile.getFileStatus());
		} catch (com.veltera.io.CobolIOException e) {
			FILE_STATUS.set(destCobolFile.getFileStatus());
			declaratives(2,2);
		}
		// ONE and TWO never match, so this loop runs until a break, either at end of file or after
		// a read error once the source error section returns.
		while (ONE.theValue.lnUnscValue!=TWO.theValue.lnUnscValue) {
			try {
				try {
					// readNext returns the length of the record just read, and that length is
					// passed to write below as the record size; a 40-byte record is therefore
					// written with size 40.
					READ_SIZE.set(srcCobolFile.readNext(1,null));
					FILE_STATUS.set(srcCobolFile.getFileStatus());

				} catch (com.veltera.io.AtEndException e) {
					FILE_STATUS.set(srcCobolFile.getFileStatus());
					EXCEPTION_OBJECT=e;
					break;
				}
			} catch (com.veltera.io.CobolIOException e) {
				FILE_STATUS.set(srcCobolFile.getFileStatus());
				declaratives(1,1);
				break;
			}
			// Moves the whole source record area into the destination record area, which has the
			// same 65534-byte size, before each write.
			SRC_REC.moveTo(DEST_REC);
			try {
				// A write error runs the destination error section and the loop goes on to the
				// next record.
				destCobolFile.write(false,READ_SIZE.toint());
				FILE_STATUS.set(destCobolFile.getFileStatus());
			} catch (com.veltera.io.CobolIOException e) {
				FILE_STATUS.set(destCobolFile.getFileStatus());
				declaratives(2,2);
			}
		}
		try {
			// Closes the destination before the source, then restores file_prefix and returns 0;
			// errors from the writes or closes go to the matching error section and leave the
			// result at zero.
			destCobolFile.close();
			FILE_STATUS.set(destCobolFile.getFileStatus());
		} catch (com.veltera.io.CobolIOException e) {
			FILE_STATUS.set(destCobolFile.getFileStatus());
			declaratives(2,2);
		}
		try {
			srcCobolFile.close();
			FILE_STATUS.set(srcCobolFile.getFileStatus());
		} catch (com.veltera.io.CobolIOException e) {
			FILE_STATUS.set(srcCobolFile.getFileStatus());
			declaratives(1,1);
		}
		com.veltera.rts.Factory.setEnv(new String[ ] {FILE_PREFIX_ENV_NAME.toString()},new String[ ] {BK_FILE_PREFIX.toString()});

		RETURN_CODE.set(ZERO);
		throw com.veltera.rts.GobackException.go;

	}
	// a "CLIENT:" or "@[DISPLAY]:" prefix selects the remote file handler and is stripped from the name
	private final int GET_SRC_INFO() throws com.veltera.rts.GotoException {
		// PARAM_SIZE is reset, then tallied from LK_SRC_NAME with SPACES as the delimiter, and the
		// tally serves as the name length for the prefix tests and substrings below.
		PARAM_SIZE.defaultInitialize();
		LK_SRC_NAME.inspectByte(
				new com.veltera.types.NumericVar[ ] {PARAM_SIZE},
				new int[ ] {4},
				new com.veltera.types.CobolVar[ ] {null},
				new com.veltera.types.CobolVar[ ] {SPACES},
				new com.veltera.types.CobolVar[ ] {null},
				new boolean[ ] {true});

		// The prefix test ignores case and needs the name to be strictly longer than the prefix.
		// For example, "client:a.dat" (12 characters) gives SRC_NAME "a.dat", taken from position
		// 8 with length 12 - 7 = 5. A bare "CLIENT:" falls through to the plain branch and is kept
		// whole with the dynamic handler.
		if (PARAM_SIZE.theValue.lnUnscValue > CLIENT_PREFIX_LEN.theValue.lnUnscValue &&
			com.veltera.rts.Functions.upperCase(LK_SRC_NAME.sub(1,7)).compareTo(CLIENT_PREFIX)==0) {
			// Copies 64 bytes of the handler class name into SRC_CLASS, the field the source file
			// object was built with.
			com.veltera.rts.Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(),SRC_CLASS.getMemory(),0,64);
			LK_SRC_NAME.sub(8,(int)(PARAM_SIZE.theValue.lnUnscValue - CLIENT_PREFIX_LEN.theValue.lnUnscValue)).moveTo(SRC_NAME);

		} else if (PARAM_SIZE.theValue.lnUnscValue > DISPLAY_PREFIX_LEN.theValue.lnUnscValue &&
			com.veltera.rts.Functions.upperCase(LK_SRC_NAME.sub(1,11)).compareTo(DISPLAY_PREFIX)==0) {
			// For "@[DISPLAY]:" the name starts at position 12: "@[DISPLAY]:b.dat" (16 characters)
			// gives "b.dat", 16 - 11 = 5 characters, with the same remote handler as the CLIENT:
			// case.
			com.veltera.rts.Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(),SRC_CLASS.getMemory(),0,64);
			LK_SRC_NAME.sub(12,(int)(PARAM_SIZE.theValue.lnUnscValue - DISPLAY_PREFIX_LEN.theValue.lnUnscValue)).moveTo(SRC_NAME);
		} else {
			// Without a recognized prefix the dynamic handler is used and the first PARAM_SIZE
			// characters become the name.
			com.veltera.rts.Factory.cp(DYNAMIC_RELATIVE_CLASS.getMemory(),SRC_CLASS.getMemory(),0,64);
			LK_SRC_NAME.sub(1,(int)PARAM_SIZE.theValue.lnUnscValue).moveTo(SRC_NAME);
		}
		return 0;
	}
	/**
	 * Applies the same steps as GET_SRC_INFO to LK_DEST_NAME, filling DEST_CLASS and the name part
	 * of DEST_PATH; the two routines must stay in step, since MAIN opens each file with the path
	 * and class its own routine built.
	 */
	private final int GET_DEST_INFO() throws com.veltera.rts.GotoException {
		PARAM_SIZE.defaultInitialize();
		LK_DEST_NAME.inspectByte(
				new com.veltera.types.NumericVar[ ] {PARAM_SIZE},
				new int[ ] {4},
				new com.veltera.types.CobolVar[ ] {null},
				new com.veltera.types.CobolVar[ ] {SPACES},
				new com.veltera.types.CobolVar[ ] {null},
				new boolean[ ] {true});

		if (PARAM_SIZE.theValue.lnUnscValue > CLIENT_PREFIX_LEN.theValue.lnUnscValue &&
			com.veltera.rts.Functions.upperCase(LK_DEST_NAME.sub(1,7)).compareTo(CLIENT_PREFIX)==0) {
			com.veltera.rts.Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(),DEST_CLASS.getMemory(),0,64);
			LK_DEST_NAME.sub(8,(int)(PARAM_SIZE.theValue.lnUnscValue - CLIENT_PREFIX_LEN.theValue.lnUnscValue)).moveTo(DEST_NAME);

		} else if (PARAM_SIZE.theValue.lnUnscValue > DISPLAY_PREFIX_LEN.theValue.lnUnscValue &&
			com.veltera.rts.Functions.upperCase(LK_DEST_NAME.sub(1,11)).compareTo(DISPLAY_PREFIX)==0) {
			com.veltera.rts.Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(),DEST_CLASS.getMemory(),0,64);
			LK_DEST_NAME.sub(12,(int)(PARAM_SIZE.theValue.lnUnscValue - DISPLAY_PREFIX_LEN.theValue.lnUnscValue)).moveTo(DEST_NAME);
		} else {
			com.veltera.rts.Factory.cp(DYNAMIC_RELATIVE_CLASS.getMemory(),DEST_CLASS.getMemory(),0,64);
			LK_DEST_NAME.sub(1,(int)PARAM_SIZE.theValue.lnUnscValue).moveTo(DEST_NAME);
		}
		return 0;
	}
	// rethrows any throwable unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
