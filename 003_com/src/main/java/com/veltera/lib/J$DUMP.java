/*
 * Writes a thread dump or a heap dump of the running JVM to a file, chosen by a one-letter type
 * argument. call() binds the caller's type and file arguments, and perform() runs MAIN. MAIN
 * checks the argument count, copies the arguments into working storage and records the working
 * directory, separator and current time for a default file name. It then dispatches to
 * DO_THREAD_DUMP or DO_HEAP_DUMP. Each normal path through MAIN ends by throwing GobackException,
 * so the result is read from RETURN_CODE: 0 with the file name written back to the caller, -1 for
 * bad arguments, -2 if the dump fails.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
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
import com.sun.management.HotSpotDiagnosticMXBean;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;

/**
 * The Class J$DUMP.
 */
public class J$DUMP implements Finalizable, IsInitial, VelteraCall, VelteraClass {

	/** The g args. */
	String [] gArgs;
	/** The compile flags. */
	public final static String [] $comp_flags$ = {  "J$DUMP",
	"-oe",
	"-sysc",
	"-b",
	"-sp=/Users/builder/workspace/velteRa_2026R1_64_Mac/dev/veltera/branches/b1173_2026_R1/veltera-coblib-util/../builder-samples/src/cobol/copy:/Users/builder/workspace/velteRa_2026R1_64_Mac/dev/veltera/branches/b1173_2026_R1/veltera-coblib-util/src/cobol/CobLib",
	"-jc",
	"-cghv",
	"-g",
	"-jj"};
	/** The class uid. */
	private static byte [] $classUID$ = {115,120,115,112,115,118,115,114,115,113,118,117,115,112,118,117,114,124,115,121,115,121,115,121,
	115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	/** The at program end. */
	private boolean atProgramEnd = true;
	
	/** The RETURN-CODE mem. */
	private byte [] RETURN_CODE_MEM;
	/** The RETURN-CODE. */
	private NumericVar RETURN_CODE;
	/** The TRANSACTION-STATUS mem. */
	private byte [] TRANSACTION_STATUS_MEM;
	/** The TRANSACTION-STATUS. */
	private PicX TRANSACTION_STATUS;
	/** The EXCEPTION-OBJECT. */
	private Throwable EXCEPTION_OBJECT;
	/** The NARG mem. */
	private byte [] NARG_MEM = Factory.getMem(2);
	/** The NARG. */
	private NumericVar NARG = Factory.getVarDisplayAcu(NARG_MEM,0,2,false,null,null,null,"NARG",false,2,0,false,false,false);
	/** The DUMP-TYPE mem. */
	private byte [] DUMP_TYPE_MEM = Factory.getMem(1);
	/** The DUMP-TYPE. */
	private PicX DUMP_TYPE = Factory.getVarAlphanumPrv(DUMP_TYPE_MEM,0,1,false,null,null,null,"DUMP-TYPE",false,false);
	/** The DUMP-FILE mem. */
	private byte [] DUMP_FILE_MEM = Factory.getMem(0);
	/** The DUMP-FILE. */
	private PicX DUMP_FILE = Factory.getVarXAnyLength(DUMP_FILE_MEM,0,0,false,null,null,null,"DUMP-FILE",false,false);
	/** The CHDIR mem. */
	private byte [] CHDIR_MEM = Factory.getMem(0);
	/** The CHDIR. */
	private PicX CHDIR = Factory.getVarXAnyLength(CHDIR_MEM,0,0,false,null,null,null,"CHDIR",false,false);
	/** The SEP mem. */
	private byte [] SEP_MEM = Factory.getMem(1);
	/** The SEP. */
	private PicX SEP = Factory.getVarAlphanumPrv(SEP_MEM,0,1,false,null,null,null,"SEP",false,false);
	/** The CTM mem. */
	private byte [] CTM_MEM = Factory.getMem(13);
	/** The CTM. */
	private NumericVar CTM = Factory.getVarDisplayAcu(CTM_MEM,0,13,false,null,null,null,"CTM",false,13,0,false,false,false);
	
	/** The thread bean. */
	/* Program global variables */
	private ThreadMXBean threadBean;
	
	/** The heap bean. */
	private HotSpotDiagnosticMXBean heapBean;
	
	/** The thread infos. */
	private ThreadInfo[] threadInfos;
	
	/** The dump text. */
	private StringBuilder dumpText;
	
	/** The dump stream. */
	private FileOutputStream dumpStream;
	
	/** The info index. */
	private int infoIndex;
	
	/** The lk dump type. */
	public CobolVar LK_DUMP_TYPE;
	
	/** The lk dump file. */
	public CobolVar LK_DUMP_FILE;
	
	/** The Constant ZERO. */
	final static NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	
	/** The Constant THREAD_TYPE. */
	final static PicX THREAD_TYPE = Factory.getStrLiteral("T");
	
	/** The Constant ONE. */
	final static NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	
	/** The Constant TWO. */
	final static NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	
	/** The Constant HPROF_SUFFIX. */
	final static PicX HPROF_SUFFIX = Factory.getStrLiteral(".hprof");
	
	/** The Constant MINUS_ONE. */
	final static NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	
	/** The Constant MINUS_TWO. */
	final static NumericVar MINUS_TWO = Factory.getNumLiteral(-2L, 1, 0, false);
	
	/** The Constant TDUMP_SUFFIX. */
	final static PicX TDUMP_SUFFIX = Factory.getStrLiteral(".tdump");
	
	/** The Constant THREAD_DUMP_PREFIX. */
	final static PicX THREAD_DUMP_PREFIX = Factory.getStrLiteral("threaddump-");
	
	/** The Constant HEAP_TYPE. */
	final static PicX HEAP_TYPE = Factory.getStrLiteral("H");
	
	/** The Constant SPACE. */
	final static PicX SPACE = Factory.getFigurativeSpace();
	
	/** The Constant HEAP_DUMP_PREFIX. */
	final static PicX HEAP_DUMP_PREFIX = Factory.getStrLiteral("heapdump-");

	/**
	 * Instantiates a new J$DUMP.
	 */
	public J$DUMP() 
	{
		// RETURN_CODE is built per instance as an 8-byte signed binary of 18 digits, initialised
		// from ZERO, and is what call() returns unless a GobackException carries its own value.
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	/**
	 * Returns null, so the first call made from main passes no arguments and binds neither linkage
	 * item.
	 */
	public Object[] _setCommandLineArgs(String [] args) {
		Factory factory = Factory.get();
		this.gArgs = args;
		factory.gArgs = args;
		return null;
	}
	
	
	/**
	 * _preload.
	 */
	public static void _preload() {
		Factory.preload();
	}
	

	/**
	 * The main method.
	 *
	 * @param args the arguments
	 */
	public static void main( String[] args )
	{
	Object[] argv = args;
	VelteraCall call = null;
	Object [] cobolArgs = null;

	ScreenUtility.getGuiFactory();

	call = new J$DUMP();
	/* Construct the call arguments */
		cobolArgs = ((J$DUMP)call)._setCommandLineArgs(args);
	Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	boolean firstTime = true;
	int exitCode = 0;
	// Repeats only when NewRunUnitException hands over another program to run; a normal return, a
	// stop-run or any other throwable ends the loop.
	for(;;) {
	    try {
		    if (firstTime) {
				// The version check runs only on the first pass, not for programs switched in
				// later.
				Version.checkVersion((VelteraClass) call);
				firstTime = false;
		    }
		_preload();
	    // The frame pushed here is popped again when a run-unit switch replaces the program.
	    call = Factory.activeCallsPush(call, argv);
	    if (log != null) log.info("ENTER PROGRAM 'J$DUMP' {");
	    // The program's result is read as a CobolVar and becomes the process exit code.
	    exitCode = ((CobolVar) call.call(cobolArgs)).toint();
	    break;
	    } catch (NewRunUnitException nrue) {
	    	// The replacing program's arguments serve as both argv for the frame push and the call
	    	// arguments.
	    	Factory.activeCallsPop();
	    		call = nrue.call;
	    		argv = nrue.argv;
	    		cobolArgs = argv;
	    } catch (StopRunException sre) {
	    	exitCode = sre.getExitCode();
	    	break;
	    } catch (Throwable e) {
	    		Logger l = LoggerFactory.getCurrLog();
		if (l != null) {
		  	StringWriter sw = new StringWriter();
		   	e.printStackTrace(new PrintWriter(sw));
		   	l.info(sw.toString());           
	    		}
	    	ErrorBox.show(e);
	    	exitCode = 255;
	    	break;
	    } finally {
	    	// Runs on every pass, so each run-unit switch logs its own exit.
	    	if (log != null) log.info("EXIT PROGRAM 'J$DUMP' }");
	    }
	}
	// The runtime is stopped before the JVM exits with the same code.
	Factory.stopRun(exitCode);
	System.exit(exitCode);
	}

	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraClass#velteraVersion()
	 */
	public int velteraVersion() {return 1173;}
	
	/* (non-Javadoc)
	 * @see com.veltera.rts.VelteraClass#velteraRequired()
	 */
	public int velteraRequired() {return 1166;}

	/**
	 * Program finalize.
	 */
	private void programFinalize() {}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.veltera.rts.Finalizable#finalize()
	 */
  	public void finalize() 
	{
	}
  
  	/*
	 * (non-Javadoc)
	 * 
	 * @see com.veltera.rts.Finalizable#myFinalize()
	 */
	public void myFinalize() {
		// The flag makes programFinalize run at most once per instance, since nothing shown sets
		// it back to true.
		if (atProgramEnd) {
			atProgramEnd = false;
			programFinalize();
		}
	}
  
  	/*
	 * (non-Javadoc)
	 * 
	 * @see com.veltera.rts.VelteraCall#call(java.lang.Object[])
	 */
	public Object call(Object [] args) {
		Version.checkVersion(this);
		// Cases fall through: two or more arguments bind args[1] as the file and args[0] as the
		// type, and one argument binds only the type. With null or empty arguments, no linkage
		// item is bound and earlier values stay. Arguments after the second are ignored.
		switch(args == null ? 0 : args.length) {
			case 0: break;
			default: LK_DUMP_FILE = (CobolVar)args[1];
			case 1: LK_DUMP_TYPE = (CobolVar)args[0];
			break;
		}
		try {
			// MAIN ends in GobackException on its normal paths, so the value comes from the catch
			// or from RETURN_CODE after myFinalize has run.
			perform(1,3);
		} catch(GobackException ge) {
			if (ge.getReturnValue() != null) return ge.getReturnValue();
		} finally {
			myFinalize();
		}
		return RETURN_CODE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.veltera.rts.VelteraCall#perform(int, int)
	 */
	public void perform(int fromPar,int toPar)
	{
		// Cases fall through, so after a paragraph runs the next one follows unless that
		// paragraph's number equals toPar; the value a paragraph returns matters only after a
		// GotoException sets the entry point.
		boolean goon = true;
		int parNum = fromPar;
		while (goon) {
			try {

				switch(parNum) {
				case 1:
						parNum = MAIN();
						if(toPar == 1) {
							goon = false;
							continue;
						}
				case 2:
						parNum = DO_THREAD_DUMP();
						if(toPar == 2) {
							goon = false;
							continue;
						}
				case 3:
						parNum = DO_HEAP_DUMP();
						if(toPar == 3) {
							goon = false;
							continue;
						}
				}
				// Reached after the last paragraph, or when parNum matches no case.
				goon = false;
			} catch (GotoException ge) {
				parNum = ge.parNum;
			} catch (ExitSectionException ese) {
				goon = false;
			}
		}
	}

	/**
	 * Main.
	 *
	 * @return the int
	 * @throws GotoException the goto exception
	 */
	private final int MAIN() throws GotoException
	{
	try {
	// c$narg stores the count of passed arguments in NARG by reference; its result placed in
	// RETURN_CODE is overwritten later on every path.
	RETURN_CODE.set(Factory.call("c$narg",null,new CobolVar[] {NARG.byRef()}));
	}
	catch (CallOverflowException coe) { throw new WrapperException(coe); }
	// Fewer than two arguments returns -1; a caller passing only "T" gets -1 even though the type
	// alone would select a dump.
	if (NARG.tolong() < TWO.theValue.lnUnscValue) {
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	} 
	// DUMP_FILE has any length, so it takes the caller's value at the caller's length.
	DUMP_TYPE.set(LK_DUMP_TYPE);
	DUMP_FILE.set(LK_DUMP_FILE);
	// Directory, separator and 13-digit millisecond time are captured here for the default file
	// names.
	CHDIR.set(java.lang.System.getProperty("user.dir"));
	SEP.set(java.lang.System.getProperty("file.separator"));
	CTM.set(System.currentTimeMillis());
	// The type is tested on the linkage item itself, and only "T" or "H" selects a dump.
	if(1==(LK_DUMP_TYPE.compareTo(THREAD_TYPE) == 0 ? 1 : 0)) {
		DO_THREAD_DUMP();
	} else if(1==(LK_DUMP_TYPE.compareTo(HEAP_TYPE) == 0 ? 1 : 0)) {
		DO_HEAP_DUMP();
	} else {
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}
	// Copying the name back lets a caller who passed spaces learn which default file was written.
	LK_DUMP_FILE.set(DUMP_FILE.toString());
	RETURN_CODE.set(ZERO);
	throw GobackException.go;
	}
	


	/**
	 * Do thread dump.
	 *
	 * @return the int
	 * @throws GotoException the goto exception
	 */
	private final int DO_THREAD_DUMP() throws GotoException
	{
	// A file name of all spaces gets a default: directory, separator, "threaddump-", time and
	// ".tdump", for example /app/threaddump-1234567890123.tdump.
	if(DUMP_FILE.compareTo(SPACE) == 0) {
		DUMP_FILE.stringByte(new CobolVar[] {CHDIR,SEP,THREAD_DUMP_PREFIX,CTM,TDUMP_SUFFIX},new CobolVar[] {null,null,null,null,null},new boolean[] {false,false,false,false,false},null,false);
	}
	threadBean = ManagementFactory.getThreadMXBean();
	// Both flags ask for locked monitors and synchronizers; ThreadInfo.toString prints only a
	// bounded number of stack frames per thread.
	threadInfos = threadBean.dumpAllThreads(true,true);
	dumpText = new StringBuilder();
	infoIndex = (int)ZERO.theValue.lnUnscValue;
	// Walks indexes 0 through length minus one, stepping by the literal ONE.
	while(infoIndex != threadInfos.length) {
		dumpText.append(threadInfos[infoIndex].toString());
		infoIndex = (int)(infoIndex + ONE.theValue.lnUnscValue);
	}
	try {
		// The name is trimmed because the field can carry trailing spaces; the text is encoded
		// with the platform default charset.
		dumpStream = new java.io.FileOutputStream(DUMP_FILE.toString().trim());
		dumpStream.write(dumpText.toString().getBytes());
		dumpStream.close();
	} catch (Exception e) {
		EXCEPTION_OBJECT = e;
		RETURN_CODE.set(MINUS_TWO);
		throw GobackException.go;
	}
	// MAIN ignores this value, since it calls the paragraph directly.
	return 0;
	}
	


	/**
	 * Do heap dump.
	 *
	 * @return the int
	 * @throws GotoException the goto exception
	 */
	private final int DO_HEAP_DUMP() throws GotoException
	{
	// The default heap dump name is directory, separator, "heapdump-", time and ".hprof".
	if(DUMP_FILE.compareTo(SPACE) == 0) {
		DUMP_FILE.stringByte(new CobolVar[] {CHDIR,SEP,HEAP_DUMP_PREFIX,CTM,HPROF_SUFFIX},new CobolVar[] {null,null,null,null,null},new boolean[] {false,false,false,false,false},null,false);
	}
	try {
		{
			heapBean = ManagementFactory.getPlatformMXBean(HotSpotDiagnosticMXBean.class);
			// Passing false dumps all objects, not only reachable ones; dumpHeap fails with
			// IOException if the file already exists, which ends here as -2.
			heapBean.dumpHeap(DUMP_FILE.toString().trim(),false);
		}
	} catch (Exception e) {
		// Any failure, including a missing diagnostic bean or a bad path, is kept in
		// EXCEPTION_OBJECT and returns -2.
		EXCEPTION_OBJECT = e;
		RETURN_CODE.set(MINUS_TWO);
		throw GobackException.go;
	}
	return 0;
	}
	


}
