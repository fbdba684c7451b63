/*
 * Resolves a file name from the caller into a full path, writes it to the second parameter and
 * returns 0, or returns 1 when no candidate is found or fewer than two parameters are given. call
 * binds the linkage items and runs perform, which starts MAIN. MAIN may rename the file from the
 * environment, then either checks an absolute name as is, or applies the configured case and
 * suffix and passes the configured prefix list to TENTATIVI. TENTATIVI splits that list and calls
 * VERIFICA for each entry, and VERIFICA ends the whole call by throwing GobackException on the
 * first match. The three methods share the working-storage fields, so the order in which they are
 * set matters.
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
import com.veltera.rts.RuntimeImpl;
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
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * One instance holds all working storage, so each run of call reuses and overwrites the fields of
 * that instance.
 */
public class C$FSFULLNAME implements IsInitial,
		VelteraCall, VelteraClass {

	/**
	 * Command-line strings stored by _setCommandLineArgs, which also copies them into the shared
	 * FactoryData.
	 */
	String[] gArgs;

	public static final String[] $comp_flags$ = { "C$FSFULLNAME", "-m1", "-oe",
			"-sysc", "-b",
"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
"-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn" };

	private static byte[] $classUID$ = 
		{ 115, 116, 118, 118, 118, 118, 115, 116, 115, 112, 115, 116, 115, 118, 
    115, 120, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 
    115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 
    115, 113, 115, 112, 115, 113 };

	/**
	 * Lets finalize run programFinalize only once; call invokes finalize after every run, so later
	 * runs skip it.
	 */
	private boolean atProgramEnd = true;

	private Memory RETURN_CODE_MEM;
	/**
	 * Value call returns when GobackException carries none: 0 after a match and 1 otherwise.
	 * Between steps it also holds the results of C$NARG, C$TOLOWER, C$TOUPPER and I$IO.
	 */
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;

	/**
	 * Holds the AcceptException from the most recent failed environment lookup in MAIN; each
	 * fallback overwrites it.
	 */
	private Throwable EXCEPTION_OBJECT;
	/**
	 * 531-byte working storage; the constructor places each working item at a byte offset inside
	 * it.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(531);

	/**
	 * First argument to I$IO: 1 for the lookup call that takes OPEN_MODE and LOGICAL_INFO, 2 for
	 * the follow-up call that takes the handle.
	 */
	private NumericVar IO_FUNCTION;

	private NumericVar OPEN_MODE;

	/**
	 * Passed to I$IO. L_COMMA_1, L_COMMA_2 and L_END sit at offsets 33, 44 and 48, inside
	 * LOGICAL_INFO's span of 23..48, so L_END is its last byte.
	 */
	private PicX LOGICAL_INFO;

	private PicX L_COMMA_1;

	private PicX L_COMMA_2;

	private PicX L_END;

	private RuntimeImpl OBJ_RUNTIMEIMPL;

	/**
	 * Parameter count from C$NARG; MAIN stops with return code 1 when it is below two.
	 */
	private NumericVar NUM_PARA;

	/**
	 * Upper bound of TENTATIVI's scan, taken as half of W_FILE_PREFIX.length().
	 */
	private NumericVar PREFIX_SIZE;

	/**
	 * 1-based start of the prefix entry being collected; it moves one past each separator that is
	 * found.
	 */
	private NumericVar LAST_PREFIX_POS;

	/**
	 * One character from file.case or file_case: L or l lowers the name, U or u uppers it, and
	 * anything else, including the space used when neither key is set, leaves it as it is.
	 */
	private PicX W_FILE_CASE;

	private PicN W_FILE_SUFFIX;

	/**
	 * Raw prefix list from the first of four keys found; it may hold several entries split by line
	 * feeds or P_SEPARATOR.
	 */
	private PicN W_FILE_PREFIX;

	/**
	 * Nonzero result of the first I$IO call, passed back in the second call.
	 */
	private NumericVar FILE_POINTER;

	/**
	 * Single prefix entry that VERIFICA joins to the name; set to "." when no prefix key exists.
	 */
	private PicN CURR_PREFIX;

	/**
	 * Declared with the value one; TENTATIVI first uses it as a separator tally, then as the scan
	 * position.
	 */
	private NumericVar PREFIX_POS;

	private PicN W_FULLNAME;

	/**
	 * Name after case and suffix handling; only the relative-name branch builds and uses it.
	 */
	private PicN W_FILENAME;

	/**
	 * Working copy of LK_FILENAME, possibly replaced by an environment value and changed by case
	 * conversion.
	 */
	private PicN WK_FILENAME;

	private PicN ENV_NAME;

	/**
	 * Goes between prefix and name; taken from file.prefix_separator, then file_prefix.separator,
	 * then the JVM file.separator property.
	 */
	private PicX W_SEPARATOR;

	/**
	 * JVM path.separator; one of the two characters that divide entries in the prefix list.
	 */
	private PicX P_SEPARATOR;

	/**
	 * Bound from argv[0] by call; the name to resolve.
	 */
	public PicX LK_FILENAME;

	/**
	 * Bound from argv[1] by call; filled with the matching full name just before the second I$IO
	 * call.
	 */
	public PicX LK_FULLNAME;

	/**
	 * Repeated 0x00 byte, used as the initial value of L_END.
	 */
	final LiteralAll LOW_VALUE_LITERAL=Factory.getAllLiteral(new byte[] {(byte)0x00});
	   
	   final NumericLiteralAll ZERO_FIGURATIVE=Factory.getFigurativeZero(false);
	   
	   /**
	    * Environment keys come in pairs. MAIN tries one form and falls back to the other, such as
	    * file.case before file_case.
	    */
	   static final  PicX INDEXED_FILE_PREFIX_KEY=Factory.getStrLiteral("indexed_file_prefix"); 
	   
	   static final  PicX COLON=Factory.getStrLiteral(":"); 
	   
	   static final  PicX FILE_CASE_KEY=Factory.getStrLiteral("file.case"); 
	   
	   static final  PicX UPPER_U=Factory.getStrLiteral("U"); 
	   
	   static final  PicX FILE_CASE_ALT_KEY=Factory.getStrLiteral("file_case"); 
	   
	   static final  PicX DOT=Factory.getStrLiteral("."); 
	   
	   static final  PicX COMMA=Factory.getStrLiteral(","); 
	   
	   static final  PicX LOWER_L=Factory.getStrLiteral("l"); 
	   
	   static final  PicX PREFIX_SEPARATOR_KEY=Factory.getStrLiteral("file.prefix_separator"); 
	   
	   static final  PicX FILE_PREFIX_ALT_KEY=Factory.getStrLiteral("file_prefix"); 
	   
	   static final  PicX BACKSLASH=Factory.getStrLiteral("\\"); 
	   
	   /**
	    * Delimiter for WK_FILENAME in the suffix STRING, so the name ends at its first space.
	    */
	   static final  PicX SPACE=Factory.getFigurativeSpace(); 
	   
	   static final  PicX LOWER_U=Factory.getStrLiteral("u"); 
	   
	   static final  PicX FILE_SUFFIX_KEY=Factory.getStrLiteral("file.suffix"); 
	   
	   static final  PicX FILE_PREFIX_KEY=Factory.getStrLiteral("file.prefix"); 
	   
	   /**
	    * One-digit literals. Code compares their unscaled long directly, as in NUM_PARA < TWO.
	    */
	   static final  NumericVar ZERO=Factory.getNumLiteral(0L, 1, 0, false); 
	   
	   static final  NumericVar ONE=Factory.getNumLiteral(1L, 1, 0, false); 
	   
	   static final  NumericVar TWO=Factory.getNumLiteral(2L, 1, 0, false); 
	   
	   static final  PicX SLASH=Factory.getStrLiteral("/"); 
	   
	   static final  PicX UPPER_L=Factory.getStrLiteral("L"); 
	   
	   static final  PicX FILE_SUFFIX_ALT_KEY=Factory.getStrLiteral("file_suffix"); 
	   
	   static final  PicX PREFIX_SEPARATOR_ALT_KEY=Factory.getStrLiteral("file_prefix.separator"); 
	   
	   /**
	    * Line feed, the second entry separator in the prefix list besides P_SEPARATOR.
	    */
	   static final  PicX NEWLINE=Factory.getStrLiteral(new byte[] {(byte)0x0A}); 
	   
	   static final  PicX INDEXED_FILE_PREFIX_DOT_KEY=Factory.getStrLiteral("file.indexed_file_prefix"); 
	   
	   

	/**
	 * Maps each working item onto wsMem and gives RETURN_CODE its own 8-byte binary memory (18
	 * digits, starting at zero) and TRANSACTION_STATUS its own 2 bytes.
	 */
	public C$FSFULLNAME() {

		IO_FUNCTION = Factory.getVarCompX(wsMem,0,1,false,null,null,null,"IO-FUNCTION",false,2,0,false,false,false);
		OPEN_MODE = Factory.getVarCompN(wsMem,17,2,false,null,null,null,"OPEN-MODE",false,5,0,true,false,false);
		LOGICAL_INFO = Factory.getVarAlphanum(wsMem,23,26,false,null,null,null,"LOGICAL-INFO",false,false);
		L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO,33,1,false,COMMA,null,null,"L-COMMA-1",false,false);
		L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO,44,1,false,COMMA,null,null,"L-COMMA-2",false,false);
		L_END = Factory.getVarAlphanum(LOGICAL_INFO,48,1,false,LOW_VALUE_LITERAL,null,null,"L-END",false,false);
		NUM_PARA = Factory.getVarDisplayAcu(wsMem,506,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
		PREFIX_SIZE = Factory.getVarDisplayAcu(wsMem,509,5,false,null,null,null,"PREFIX-SIZE",false,5,0,false,false,false);
		LAST_PREFIX_POS = Factory.getVarDisplayAcu(wsMem,514,5,false,null,null,null,"LAST-PREFIX-POS",false,5,0,false,false,false);
		W_FILE_CASE = Factory.getVarAlphanumPrv(wsMem,519,1,false,null,null,null,"W-FILE-CASE",false,false);
		W_FILE_SUFFIX = Factory.getVarNAnyLength(wsMem,520,0,false,null,null,null,"W-FILE-SUFFIX",false,false);
		W_FILE_PREFIX = Factory.getVarNAnyLength(wsMem,520,0,false,null,null,null,"W-FILE-PREFIX",false,false);
		FILE_POINTER = Factory.getVarObject(wsMem,520,4,false,null,null,null,"FILE-POINTER",false,10,0,false,false,false);
		CURR_PREFIX = Factory.getVarNAnyLength(wsMem,524,0,false,null,null,null,"CURR-PREFIX",false,false);
		PREFIX_POS = Factory.getVarDisplayAcu(wsMem,524,5,false,ONE,null,null,"PREFIX-POS",false,5,0,false,false,false);
		W_FULLNAME = Factory.getVarNAnyLength(wsMem,529,0,false,null,null,null,"W-FULLNAME",false,false);
		W_FILENAME = Factory.getVarNAnyLength(wsMem,529,0,false,null,null,null,"W-FILENAME",false,false);
		WK_FILENAME = Factory.getVarNAnyLength(wsMem,529,0,false,null,null,null,"WK-FILENAME",false,false);
		ENV_NAME = Factory.getVarNAnyLength(wsMem,529,0,false,null,null,null,"ENV-NAME",false,false);
		W_SEPARATOR = Factory.getVarAlphanumPrv(wsMem,529,1,false,null,null,null,"W-SEPARATOR",false,false);
		P_SEPARATOR = Factory.getVarAlphanumPrv(wsMem,530,1,false,null,null,null,"P-SEPARATOR",false,false);
		ScrFactory.getGUIEnviroment().setProgName("C$FSFULLNAME");

		RETURN_CODE_MEM= Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null, null,
				"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM= Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null, null,
				"TRANSACTION-STATUS",false,false);
	}

	/**
	 * Returns null, so main's first call passes no argument array and call binds no linkage items;
	 * the strings reach the runtime through FactoryData.gArgs.
	 */
	public Object[] _setCommandLineArgs(final String[] args) {
		FactoryData data = Factory.get();
		gArgs = args;
		data.gArgs = args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Standalone entry point. It runs the program on the runtime's active-call stack and starts
	 * over with a new program whenever NewRunUnitException asks for one.
	 */
	public static void main(final String[] args) {
		VelteraCall callObj = null;
		Object[] argv = (Object[]) args;
		Object[] gArgs;
		int RC = 0;
		// Start up the screen environment
		ScreenUtility.getGuiFactory();
		callObj = new C$FSFULLNAME();
		gArgs = ((C$FSFULLNAME)callObj)._setCommandLineArgs(args);
		Logger _log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean first = true;
		while (true) {
			try {
				if (first) {
					// The version check runs only on the first pass; restarts run the program
					// carried by the exception.
					Version.checkVersion((VelteraClass) callObj);
				}
				_preload();
				callObj = (VelteraCall) Factory.activeCallsPush(callObj, argv);
				if (_log != null)
					_log.info("ENTER PROGRAM 'C$FSFULLNAME' {");
				RC = (int) ((CobolVar)callObj.call(gArgs)).toint();
			    break;
			} catch (NewRunUnitException e) {
			    // Pops the finished entry before the replacement program and arguments are pushed
			    // on the next pass.
			    Factory.activeCallsPop();
				callObj = e.call;
				gArgs = argv = e.argv;
				first = false;
				continue;
			} catch (StopRunException e) {
				// The StopRun exit code becomes the process exit code.
				RC = e.getExitCode();
			} catch (Throwable e) {
				// For any other failure, the stack trace goes to the current log if there is one,
				// an error box is shown and the exit code is 255.
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					currLog.info(sw.toString());
				}
				ErrorBox.show(e);
				RC = 255;
			} finally {
				if (_log != null)
					_log.info("EXIT PROGRAM 'C$FSFULLNAME' }");
			}
			// Reached after a normal end, StopRunException or another Throwable; only
			// NewRunUnitException repeats the loop.
			break;
		}
		// The runtime is stopped before the JVM exits with the same code.
		Factory.stopRun(RC);
		System.exit(RC);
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
			this.programFinalize();
			atProgramEnd = false;
		}
	}

	/**
	 * Calls getMemory on each working item; the linkage items and RETURN_CODE are not included.
	 */
	public void syncMemory() {
		IO_FUNCTION.getMemory();
		OPEN_MODE.getMemory();
		LOGICAL_INFO.getMemory();
		NUM_PARA.getMemory();
		PREFIX_SIZE.getMemory();
		LAST_PREFIX_POS.getMemory();
		W_FILE_CASE.getMemory();
		W_FILE_SUFFIX.getMemory();
		W_FILE_PREFIX.getMemory();
		FILE_POINTER.getMemory();
		CURR_PREFIX.getMemory();
		PREFIX_POS.getMemory();
		W_FULLNAME.getMemory();
		W_FILENAME.getMemory();
		WK_FILENAME.getMemory();
		ENV_NAME.getMemory();
		W_SEPARATOR.getMemory();
		P_SEPARATOR.getMemory();
	}

	public Object call(final Object[] argv) {
		Version.checkVersion(this);
		// Fall-through binding: two or more arguments set both linkage items, one sets only
		// LK_FILENAME, and null or none sets neither. Arguments past the second are ignored.
		switch (argv == null ? 0 : argv.length) {
		case 0:
			break;
		default:
			LK_FULLNAME = (PicX) argv[1];
		case 1:
			LK_FILENAME = (PicX) argv[0];
			break;
		}
		try {
			// MAIN ends every path by throwing GobackException or a wrapped failure, so the result
			// comes through the catch below.
			perform(1, 3);
		} catch (GobackException e) {
			// A value carried by the exception takes precedence over RETURN_CODE.
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			}
		} finally {
			// Runs on every exit, including uncaught exceptions.
			this.finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs 1=MAIN, 2=TENTATIVI and 3=VERIFICA from 'from', falling through the cases
	 * until the paragraph numbered 'through' has run. GotoException restarts the switch at its
	 * paragraph, and ExitSectionException stops the loop.
	 */
	public void perform(int from, int through) {
		int parNum = from;
		boolean _loop_ = true;
		while (_loop_) {
			try {
				switch (parNum) {
				case 1:
					parNum = MAIN();
					if (through == 1) {
						_loop_ = false;
						break;
					}
				case 2:
					parNum = TENTATIVI();
					if (through == 2) {
						_loop_ = false;
						break;
					}
				case 3:
					parNum = VERIFICA();
					if (through == 3) {
						_loop_ = false;
						break;
					}
				default:
					_loop_ = false;
					break;
				}
			} catch (GotoException e) {
				parNum = e.parNum;
			} catch (ExitSectionException e) {
                _loop_ = false;
            }
		}
	}

	/**
	 * Decides between the absolute-name check and the prefix search and always ends with
	 * GobackException. Return code 1 means too few parameters or no match.
	 */
	private final int MAIN() throws GotoException {
		try {
		    RETURN_CODE.set( Factory.call("C$NARG", null, new CobolVar[]{ NUM_PARA.byRef() }) ); 
		} catch (CallOverflowException coe) {
		    throw new WrapperException(coe);
		}
		if ( NUM_PARA.tolong() < 
		        TWO.theValue.lnUnscValue ) {
		    RETURN_CODE.set( ONE ); 
		    throw GobackException.go;
		}
		WK_FILENAME.set( LK_FILENAME ); 
		OBJ_RUNTIMEIMPL=new RuntimeImpl();
		// When the runtime property veltera.file.env_naming is true, an environment variable named
		// like the file replaces the name; a failed lookup keeps the original.
		if (  OBJ_RUNTIMEIMPL.getProperty("veltera.file.env_naming",  
		        false))	{
		    try {
		        ENV_NAME.set( Factory.acceptFromEnv( WK_FILENAME.toString(), true) ); 
		        ENV_NAME.moveTo(WK_FILENAME);
		    } catch (AcceptException ae) {
		    }
		} 
		OBJ_RUNTIMEIMPL=null;
		// Relative name: resolve it through the configured prefixes
		if ( WK_FILENAME.subN(1, 1).compareTo( SLASH ) != 0 
		        &&  WK_FILENAME.subN(1, 1).compareTo( BACKSLASH ) != 0 
		        &&  WK_FILENAME.subN(2, 1).compareTo( COLON ) != 0 )	{
		    try {
		        W_SEPARATOR.set( Factory.acceptFromEnv( PREFIX_SEPARATOR_KEY.toString(), true) ); 
		    } catch (AcceptException ae) {
		        EXCEPTION_OBJECT=ae;
		        try {
		            W_SEPARATOR.set( Factory.acceptFromEnv( PREFIX_SEPARATOR_ALT_KEY.toString(), true) ); 
		        } catch (AcceptException ae1) {
		            EXCEPTION_OBJECT=ae1;
		            W_SEPARATOR.set(System.getProperty("file.separator")); 
		        }
		    }
		    // Set here because TENTATIVI needs it to split the prefix list.
		    P_SEPARATOR.set(System.getProperty("path.separator")); 
		    try {
		        W_FILE_CASE.set( Factory.acceptFromEnv( FILE_CASE_KEY.toString(), true) ); 
		    } catch (AcceptException ae2) {
		        EXCEPTION_OBJECT=ae2;
		        try {
		            W_FILE_CASE.set( Factory.acceptFromEnv( FILE_CASE_ALT_KEY.toString(), true) ); 
		        } catch (AcceptException ae3) {
		            EXCEPTION_OBJECT=ae3;
		            W_FILE_CASE.setSpace(); 
		        }
		    }
		    if ( W_FILE_CASE.compareTo( UPPER_L ) == 0 
		            ||  W_FILE_CASE.compareTo( LOWER_L ) == 0 ) {
		        try {
		            // C$TOLOWER and C$TOUPPER change WK_FILENAME in place through byRef.
		            RETURN_CODE.set( Factory.call("C$TOLOWER", null, new CobolVar[]{ WK_FILENAME.byRef() }) ); 
		        } catch (CallOverflowException coe) {
		            throw new WrapperException(coe);
		        }
		    } else if ( W_FILE_CASE.compareTo( UPPER_U ) == 0 
		              ||  W_FILE_CASE.compareTo( LOWER_U ) == 0 ) {
		        try {
		            RETURN_CODE.set( Factory.call("C$TOUPPER", null, new CobolVar[]{ WK_FILENAME.byRef() }) ); 
		        } catch (CallOverflowException coe) {
		            throw new WrapperException(coe);
		        }
		    }
		    try {
		        // Example: WK_FILENAME "orders" and suffix "dat" give W_FILENAME "orders.dat".
		        W_FILE_SUFFIX.set( Factory.acceptFromEnv( FILE_SUFFIX_KEY.toString(), true) ); 
		        W_FILENAME.string( new CobolVar[]{
		                WK_FILENAME, 
		                DOT, 
		                W_FILE_SUFFIX 
		            }, 
		            new CobolVar[]{ 
		                    SPACE, 
		                    null, 
		                    null 
		                }, 
		            new boolean[]{
		                    true, 
		                    false, 
		                    false 
		                }, 
		            null, false);
		    } catch (AcceptException ae4) {
		        EXCEPTION_OBJECT=ae4;
		        try {
		            W_FILE_SUFFIX.set( Factory.acceptFromEnv( FILE_SUFFIX_ALT_KEY.toString(), true) ); 
		            W_FILENAME.string( new CobolVar[]{
		                    WK_FILENAME, 
		                    DOT, 
		                    W_FILE_SUFFIX 
		                }, 
		                new CobolVar[]{ 
		                        SPACE, 
		                        null, 
		                        null 
		                    }, 
		                new boolean[]{
		                        true, 
		                        false, 
		                        false 
		                    }, 
		                null, false);
		        } catch (AcceptException ae5) {
		            EXCEPTION_OBJECT=ae5;
		            // With no suffix key, the name is copied unchanged.
		            WK_FILENAME.moveTo(W_FILENAME);
		        }
		    }
		    try {
		        // The four prefix keys are tried in order. The first one that exists is searched,
		        // and later keys are skipped even when none of its entries match. A match doesn't
		        // return here, because VERIFICA throws GobackException.
		        W_FILE_PREFIX.set( Factory.acceptFromEnv( INDEXED_FILE_PREFIX_DOT_KEY.toString(), true) ); 
		        TENTATIVI();
		    } catch (AcceptException ae6) {
		        EXCEPTION_OBJECT=ae6;
		        try {
		            W_FILE_PREFIX.set( Factory.acceptFromEnv( INDEXED_FILE_PREFIX_KEY.toString(), true) ); 
		            TENTATIVI();
		        } catch (AcceptException ae7) {
		            EXCEPTION_OBJECT=ae7;
		            try {
		                W_FILE_PREFIX.set( Factory.acceptFromEnv( FILE_PREFIX_KEY.toString(), true) ); 
		                TENTATIVI();
		            } catch (AcceptException ae8) {
		                EXCEPTION_OBJECT=ae8;
		                try {
		                    W_FILE_PREFIX.set( Factory.acceptFromEnv( FILE_PREFIX_ALT_KEY.toString(), true) ); 
		                    TENTATIVI();
		                } catch (AcceptException ae9) {
		                    EXCEPTION_OBJECT=ae9;
		                    // With no prefix key, the current directory is tried, such as
		                    // "./orders.dat" with "/" as separator.
		                    DOT.moveTo( CURR_PREFIX ); 
		                    VERIFICA();
		                }
		            }
		        }
		    }
		    // Reached only when no candidate matched.
		    RETURN_CODE.set( ONE ); 
		    throw GobackException.go;
		} else {
		    // An absolute name is checked as it is, with no case change, suffix or prefix.
		    IO_FUNCTION.set( 1L ); 
		    OPEN_MODE.setZero(); 
		    try {
		        RETURN_CODE.set( Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef() , WK_FILENAME.byRef() , OPEN_MODE.byRef() , LOGICAL_INFO.byRef() }) ); 
		    } catch (CallOverflowException coe) {
		        throw new WrapperException(coe);
		    }
		    if ( RETURN_CODE.tolong() != 
		            ZERO.theValue.lnUnscValue ) {
		        RETURN_CODE.moveTo(FILE_POINTER);
		        IO_FUNCTION.set( 2L ); 
		        try {
		            // LK_FULLNAME is assigned inside the argument list, so the caller's item holds
		            // the name before I$IO runs.
		            RETURN_CODE.set( Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef() , FILE_POINTER.byRef() , LK_FULLNAME.set( WK_FILENAME ).byRef() }) ); 
		        } catch (CallOverflowException coe) {
		            throw new WrapperException(coe);
		        }
		        RETURN_CODE.set( ZERO ); 
		        throw GobackException.go;
		    } else {
		        RETURN_CODE.set( ONE ); 
		        throw GobackException.go;
		    }
		}
	}

	// Splits the prefix list on newlines and path separators and checks each entry
	private final int TENTATIVI() throws GotoException {

		PREFIX_POS.defaultInitialize();
		LAST_PREFIX_POS.set( 1L ); 
		W_FILE_PREFIX.inspect( new NumericVar[]{
		       PREFIX_POS 
		    },
		    new int[]{ 
		           1 
		    },
		    new CobolVar[]{ 
		           NEWLINE 
		    },
		    new CobolVar[]{ 
		           null 
		    },
		    new CobolVar[]{ 
		           null 
		    },
		    new boolean[]{ 
		           false 
		    });
		W_FILE_PREFIX.inspect( new NumericVar[]{
		       PREFIX_POS 
		    },
		    new int[]{ 
		           1 
		    },
		    new CobolVar[]{ 
		           P_SEPARATOR 
		    },
		    new CobolVar[]{ 
		           null 
		    },
		    new CobolVar[]{ 
		           null 
		    },
		    new boolean[]{ 
		           false 
		    });
		if ( PREFIX_POS.theValue.lnUnscValue > 
                ZERO.theValue.lnUnscValue )	{
		    // Walks positions 1..PREFIX_SIZE; each call to VERIFICA may end the search by
		    // throwing.
		    PREFIX_SIZE.set( W_FILE_PREFIX.length() / 2 ); 
		    ONE.moveTo(PREFIX_POS);
		    while ( PREFIX_POS.theValue.lnUnscValue <= 
		            PREFIX_SIZE.theValue.lnUnscValue ) {
		        // The last position closes the final entry, including its last character. In
		        // "/a:/b" (size 5), position 5 takes substring(4, 2) = "/b".
		        if ( PREFIX_POS.theValue.lnUnscValue == 
		                PREFIX_SIZE.theValue.lnUnscValue ) {
		            W_FILE_PREFIX.subN( (int)LAST_PREFIX_POS.theValue.lnUnscValue, 
		                    (int)( PREFIX_POS.theValue.lnUnscValue 
		                            -  LAST_PREFIX_POS.theValue.lnUnscValue 
		                            +  ONE.theValue.lnUnscValue ) ).moveTo(CURR_PREFIX);
		            VERIFICA();
		        }
		        // A separator closes the entry before it without the separator. In "/a:/b",
		        // position 3 takes substring(1, 2) = "/a" and moves LAST_PREFIX_POS to 4.
		        if ( W_FILE_PREFIX.subN((int)PREFIX_POS.theValue.lnUnscValue, 1).compareTo( NEWLINE ) == 0 
		                ||  W_FILE_PREFIX.subN((int)PREFIX_POS.theValue.lnUnscValue, 1).compareTo( P_SEPARATOR ) == 0 ) 
		        {
		            W_FILE_PREFIX.subN( (int)LAST_PREFIX_POS.theValue.lnUnscValue, 
		                    (int)( PREFIX_POS.theValue.lnUnscValue 
		                            -  LAST_PREFIX_POS.theValue.lnUnscValue ) ).moveTo(CURR_PREFIX);
		            LAST_PREFIX_POS.set( PREFIX_POS.num().add( ONE.num() ), false, false );
		            VERIFICA();
		        }
		        PREFIX_POS.addToMe(1L);
		    }
		} else {
		    // No separators: the whole list is tried as one prefix.
		    W_FILE_PREFIX.moveTo(CURR_PREFIX);
		    VERIFICA();
		    return 0;
		}		
		return 0;
	}

	// Tries to open CURR_PREFIX + separator + file name; on success returns its full name
	private final int VERIFICA() throws GotoException {

		// Cleared first, because STRING writes only the characters it appends and would otherwise
		// leave the previous candidate's tail.
		W_FULLNAME.defaultInitialize();
		// Joins all three items in full. Example: "/data" + "/" + "orders.dat" gives
		// "/data/orders.dat".
		W_FULLNAME.string( new CobolVar[]{
		       CURR_PREFIX, 
		       W_SEPARATOR, 
		       W_FILENAME 
		    }, 
		    new CobolVar[]{ 
		           null, 
		           null, 
		           null 
		    }, 
		    new boolean[]{ 
		           false, 
		           false, 
		           false 
		    }, 
		    null, false);
		IO_FUNCTION.set( 1L ); 
		OPEN_MODE.setZero(); 
		try {
		    RETURN_CODE.set( Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef() , W_FULLNAME.byRef() , OPEN_MODE.byRef() , LOGICAL_INFO.byRef() }) ); 
		} catch (CallOverflowException coe) {
		    throw new WrapperException(coe);
		}
		// A nonzero result is kept as the handle and counts as a match.
		if ( RETURN_CODE.tolong() != 
                ZERO.theValue.lnUnscValue ) {
		    RETURN_CODE.moveTo(FILE_POINTER);
		    IO_FUNCTION.set( 2L ); 
		    try {
		        // LK_FULLNAME receives the candidate within the argument list, before the second
		        // I$IO call runs.
		        RETURN_CODE.set( Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef() , FILE_POINTER.byRef() , LK_FULLNAME.set( W_FULLNAME ).byRef() }) ); 
		    } catch (CallOverflowException coe) {
		        throw new WrapperException(coe);
		    }
		    RETURN_CODE.set( ZERO ); 
		    // Return code 0, then GobackException ends perform, MAIN and call together.
		    throw GobackException.go;
 		} 
		// No match; the caller goes on to the next prefix entry.
		return 0;
	}
}
