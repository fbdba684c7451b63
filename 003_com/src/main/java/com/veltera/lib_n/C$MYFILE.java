/*
 * Works out the file path of the calling program's class and writes it into the caller's FILENAME
 * argument, returning 1 on success and -1 on failure. call binds FILENAME to the first argument
 * and runs perform, which enters MAIN. MAIN reads the caller's name and appends ".class", then
 * tries each folder listed in the code_prefix setting (GEST_CODE_PREFIX). If none holds the file,
 * it asks the system class loader (GEST_CLASSPATH). A runtime property instead makes OLD_LOGIC
 * return just the bare class name. All working-storage fields share wsMem at fixed byte offsets,
 * and MAIN always ends by throwing GobackException, which call turns into its return value.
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
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

public class C$MYFILE implements IsInitial, VelteraCall, VelteraClass {


	 /**
	  * Command-line arguments, kept here and also in the shared FactoryData by
	  * _setCommandLineArgs.
	  */
	 String        [] 	gArgs;

	 
     /**
      * Returns null, so main ends up calling call with no arguments and FILENAME stays unset on
      * that path.
      */
     public Object []   _setCommandLineArgs(
         String []      gArgs
         ) {
		 	FactoryData fd = Factory.get();
		 	this.gArgs        = gArgs;
		 	fd.gArgs          = gArgs;
		 	return null;
		 }
    
    public static final String[]    $comp_flags$ = {
	"C$MYFILE",
	"-m1",
	"-oe",
	"-sysc",
	"-b",
	"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
	"-jc",
	"-cghv",
	"-xms",
	"-g",
	"-cp",
	"-jj",
	"-xmsn"
};
    
    
	static private byte [] $classUID$ = {115,114,115,120,118,114,118,114,115,117,115,116,118,113,115,121,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113	};

    
    public static void _preload()   {  Factory.preload(); } 
    /**
     * Runs the program as a standalone process. The loop repeats only when a NewRunUnitException
     * swaps in another program to run. Otherwise the exit code comes from the call result, from a
     * StopRunException, or is 255 after any other Throwable, and it is passed to Factory.stopRun
     * before System.exit.
     */
    public static void main(String[] gargs)   {
	Object 		[] argv; 
	argv = gargs;
	CobolVar 	s;
    	VelteraCall mainObj;
		
    	int 				rc = 0;
		ScreenUtility.getGuiFactory(); 
    	mainObj = new C$MYFILE(); 
		 Object []   mainArgv;
		 mainArgv = ((C$MYFILE)mainObj)._setCommandLineArgs(gargs);
		Logger              logger = null;
		logger = LoggerFactory.get (2);
		boolean first=true;
    	for (;;) {
    		try {
			if (first) {
				first = false;
				Version.checkVersion((VelteraClass)mainObj);
				}

			_preload();
			// The object pushed on the active-call stack is the one actually called, so mainObj is
			// replaced by the returned value.
			mainObj = Factory.activeCallsPush(mainObj,argv);
    			if (logger != null) logger.info("ENTER PROGRAM 'C$MYFILE' {");
    			s = ((CobolVar)mainObj.call(mainArgv));
    			rc = s.toint();
	    		break;
			} 
			catch (NewRunUnitException ne) {
					Factory.activeCallsPop();
					mainObj         = ne.call; 
					mainArgv        = ne.argv; 
					argv            = mainArgv;
					}
			
			catch (StopRunException ste) 
				{ rc = ste.getExitCode(); break; } 

			catch (Throwable t)
				{   
				Logger currLog =LoggerFactory.getCurrLog();
				if (currLog != null) {
						StringWriter sw = new StringWriter();
					        t.printStackTrace(new PrintWriter(sw));
						currLog.info (sw.toString());
					}
				ErrorBox.show(t);
				rc = 255;
				break;
				} 
			finally {
    			// Runs on every loop iteration, so each ENTER log line gets a matching EXIT line
    			// even when a new run unit follows.
    			if (logger != null) logger.info("EXIT PROGRAM 'C$MYFILE' }");
			}
    		}
	    Factory.stopRun(rc);
    	System.exit(rc);
    	}


	/**
	 * Both values are read when Version.checkVersion is given this object, which main and call
	 * both do.
	 */
	public int		velteraVersion() {
		return 1145;
		}

	public int		velteraRequired() {
		return 1142;
		}

     /**
      * Guards finalize so programFinalize runs at most once per instance. call invokes finalize
      * after every run, so only the first run reaches programFinalize.
      */
     private boolean atProgramEnd = true;

	 private void  programFinalize()    {
	    
    }

     public void finalize() {
    	if(atProgramEnd) {
	    programFinalize();
    		atProgramEnd = false;
    	 }
    }
 
 	/**
 	 * The working-storage block is 4584 bytes long. The last field, EXIT_STATUS, takes 9 bytes
 	 * from offset 4575 and ends exactly at 4584.
 	 */
 	public   Memory wsMem            = Factory.getNotOptmzdMem (4584); 

	/**
	 * Calls getMemory on each listed storage field in turn and discards the results.
	 */
	public void syncMemory() {
		OS.getMemory();
		FILE_SEP.getMemory();
		PATH_SEP.getMemory();
		CHIAMANTE.getMemory();
		CLASS_FULL_PATH.getMemory();
		CLASSNAME.getMemory();
		NUM_PARA.getMemory();
		CODE_PREFIX.getMemory();
		CLASS_ABS_NAME.getMemory();
		N.getMemory();
		L.getMemory();
		O.getMemory();
		PATHS.getMemory();
		TEST_FILE.getMemory();
		FLG_CP.getMemory();
		EXIT_STATUS.getMemory();
		}

	 private Memory           RETURN_CODE_MEM;  private NumericVar RETURN_CODE;
	/**
	 * Receives the caller's argument count from C$NARG; a count below 1 makes MAIN return -1 at
	 * once.
	 */
	private NumericVar       NUM_PARA           = Factory.getVarDisplayAcu (wsMem, 11, 3,false,null, null,null, "NUM-PARA", false, 3, 0, false, false, false);
private PicX       CHIAMANTE          = Factory.getVarXAnyLength (wsMem, 10, 0,false,null, null,null, "CHIAMANTE", false, false);
private PicX       CLASS_FULL_PATH    = Factory.getVarXAnyLength (wsMem, 10, 0,false,null, null,null, "CLASS-FULL-PATH", false, false);
private PicX       OS                 = Factory.getVarAlphanum (wsMem, 1, 7,false, null,null,null, "OS", false, false);
private PicX       FILE_SEP           = Factory.getVarAlphanum (wsMem, 8, 1,false, null,null,null, "FILE-SEP", false, false);
private PicX       PATH_SEP           = Factory.getVarAlphanum (wsMem, 9, 1,false, null,null,null, "PATH-SEP", false, false);
private PicX       CLASSNAME          = Factory.getVarXAnyLength (wsMem, 11, 0,false,null, null,null, "CLASSNAME", false, false);
/**
 * Holds up to 4096 bytes from offset 14. The split loop in GEST_CODE_PREFIX addresses its byte L
 * directly at wsMem offset 14+L-1.
 */
private PicX       CODE_PREFIX        = Factory.getVarAlphanum (wsMem, 14, 4096,false, null,null,null, "CODE-PREFIX", false, false);
/**
 * CLASS_ABS_NAME spans 65 bytes. CLASS_ABS_SLASH overlays its first byte and starts as "/", and
 * CLASS_NAME overlays the remaining 64 bytes.
 */
private PicX       CLASS_ABS_NAME     = Factory.getVarAlphanum (wsMem, 4110, 65,false, null,null,null, "CLASS-ABS-NAME", false, false);
private PicX       CLASS_ABS_SLASH    = Factory.getVarAlphanum (CLASS_ABS_NAME,4110,1,false, SLASH,null,null,null, false, false);
private PicX       CLASS_NAME         = Factory.getVarAlphanum (CLASS_ABS_NAME,4111,64,false, null,null,null, "CLASS-NAME", false, false);
private NumericVar       N                  = Factory.getVarDisplayAcu (wsMem, 4175, 5,false,null, null,null, "N", false, 5, 0, false, false, false);
private NumericVar       L                  = Factory.getVarDisplayAcu (wsMem, 4180, 5,false,null, null,null, "L", false, 5, 0, false, false, false);
private NumericVar       O                  = Factory.getVarDisplayAcu (wsMem, 4185, 5,false,null, null,null, "O", false, 5, 0, false, false, false);
private Memory            I_MEM = Factory.getNotOptmzdMem(4);
private NumericVar       I                  = Factory.getVarInt (I_MEM, 0, 4,false,null, null,null, "I", false, 9, 0, false, false, false);
/**
 * Each PATHS entry is 128 bytes. MAIN empties the table at the start of each run, so entries never
 * carry over between calls.
 */
private PicX       PATHS              = Factory.getVarAlphanum (wsMem, 4190, 128,false, null,new int[]{0}, new int[]{0},"PATHS", false, false);
private PicX       TEST_FILE          ;
private NumericVar       FLG_CP             ;
private NumericVar       EXIT_STATUS        ;
	public PicX       FILENAME           ;
       static final PicX       CLASS_EXTENSION    = Factory.getStrLiteral(".class");
       static final PicX       FILE_SEP_PROPERTY  = Factory.getStrLiteral("file.separator");
       static final PicX       JAR_ENTRY_SEPARATOR = Factory.getStrLiteral("!");
       static final NumericVar       MINUS_ONE          = Factory.getNumLiteral(-1L, 1, 0, false);
       static final PicX       CODE_PREFIX_PROPERTY  = Factory.getStrLiteral("code_prefix");
       static final PicX       BACKSLASH          = Factory.getStrLiteral("\\");
       static final PicX       SPACE              = Factory.getFigurativeSpace();
       static final PicX       OS_NAME_PROPERTY   = Factory.getStrLiteral("os.name");
       static final NumericVar       ZERO               = Factory.getNumLiteral(0L, 1, 0, false);
       static final NumericVar       ONE                = Factory.getNumLiteral(1L, 1, 0, false);
       static final PicX       WINDOWS            = Factory.getStrLiteral("Windows");
       static final PicX       SLASH              = Factory.getStrLiteral("/");
       static final PicX       DOT                = Factory.getStrLiteral(".");
       static final PicX       JAR                = Factory.getStrLiteral("jar");
       static final PicX       PATH_SEPARATOR_PROPERTY = Factory.getStrLiteral("path.separator");
       static final PicX       NEWLINE            = Factory.getStrLiteral(new byte[]{10});

	   private PicX                TRANSACTION_STATUS;   private Memory           TRANSACTION_STATUS_MEM;
   	   private Throwable         EXCEPTION_OBJECT;     
   	   private RuntimeImpl       OBJ_RUNTIMEIMPL;      

     /**
      * A first argument is taken by reference into FILENAME, so every path written later lands in
      * the caller's variable. The return value is whatever GobackException carries, normally
      * EXIT_STATUS. If the exception carries none, RETURN_CODE is returned instead.
      */
     public   Object call(Object[] __args) {
     	Version.checkVersion(this);
    	int argc = __args == null ? 0 : __args.length;
    	switch (argc) {
        case 0: break;
		default:
    		FILENAME = (PicX) __args[0];
		} 
	try { 
	perform(1,4);
	} catch (GobackException  e) {		if (e.getReturnValue() != null) return e.getReturnValue();	} finally { finalize();	 }
	return RETURN_CODE;
	}
     
      public   C$MYFILE() {  
   				PATHS.setDynamic(I, 0,false, null); 
		TEST_FILE      = Factory.getVarAlphanum (wsMem, 4318, 256,false, null,null,null, "TEST-FILE", false, false);
		FLG_CP         = Factory.getVarDisplayAcu (wsMem, 4574, 1,false,null, null,null, "FLG-CP", false, 1, 0, false, false, false);
		// ONE is given as the initial value, so a run that never fails returns 1. GEST_CLASSPATH
		// overwrites it with -1 when the lookup throws.
		EXIT_STATUS    = Factory.getVarDisplayAcu (wsMem, 4575, 9,false,ONE, null,null, "EXIT-STATUS", false, 9, 0, true, false, false);
 
     ScrFactory.getGUIEnviroment().setProgName("C$MYFILE");

		RETURN_CODE_MEM  = Factory.getNotOptmzdMem (8);
		RETURN_CODE    = Factory.getVarBinary ( RETURN_CODE_MEM, 0, 8,false,ZERO, null,null, "RETURN-CODE", false, 18, 0, true, false, false);	

		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS           = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2 ,false,null, null,null, "TRANSACTION-STATUS", false, false);

    }
    
    /**
     * Runs paragraphs from paraStart, falling through the switch cases until paraEnd finishes. A
     * GotoException restarts the loop at the paragraph number it carries, and an
     * ExitSectionException ends the loop. Paragraphs here all return 0, and MAIN ends in a
     * GobackException that passes straight through to call, so perform(1,4) never reaches the
     * later cases from MAIN.
     */
    public  void perform(int paraStart, int paraEnd) {

        boolean    run = true;
        int nextPara = paraStart;
        
        while (run) {
            try { 
                switch (nextPara) {
                case 1:
                    nextPara = MAIN();
                    if (paraEnd == 1) { run = false; continue; }
                case 2:
                    nextPara = GEST_CLASSPATH();
                    if (paraEnd == 2) { run = false; continue; }
                case 3:
                    nextPara = GEST_CODE_PREFIX();
                    if (paraEnd == 3) { run = false; continue; }
                case 4:
                    nextPara = OLD_LOGIC();
                    if (paraEnd == 4) { run = false; continue; }
                    break;
                }
                run = false;
            }
            catch (GotoException ge) { 
                nextPara = ge.parNum; 
            }
            catch (ExitSectionException es) { 
                run = false;
            }
        }

    }

            private final int MAIN()
			throws GotoException 
			{ 
			// Clears PATHS so the split below starts from element 1.
			PATHS.setCapacity(ZERO.toint());
			try {
				RETURN_CODE.set(Factory.call("C$NARG", null,new CobolVar[]{NUM_PARA.byRef()})); 
			}
			catch (CallOverflowException _ftlec_) {
				// Call failures are rethrown wrapped in WrapperException rather than handled here.
				throw new WrapperException(_ftlec_);
			}
			if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
				RETURN_CODE.set(MINUS_ONE); 
				throw GobackException.go;
			}
			
			try {
				RETURN_CODE.set(Factory.call("C$CALLEDBY", null,new CobolVar[]{CHIAMANTE.byRef()})); 
			}
			catch (CallOverflowException _ftlec_) {
				throw new WrapperException(_ftlec_);
			}
			
			OBJ_RUNTIMEIMPL = new RuntimeImpl();
				// With this property set, only the caller's name plus ".class" is returned and no
				// folder or classpath search happens.
				if (OBJ_RUNTIMEIMPL.getProperty("veltera.cmyfile.classname_only",false)) {
			OLD_LOGIC();
			}else
			{
			// The caller name is cut at its first space before ".class" is appended, so "PROG1"
			// padded with spaces becomes "PROG1.class".
			CLASS_NAME.stringByte(new CobolVar[]{CHIAMANTE,CLASS_EXTENSION},new CobolVar[]{SPACE,null},new boolean[]{true,false},null,false);
			
			try {
				// The code_prefix setting is read first; if reading it fails, the catch below
				// falls back to the classpath lookup.
				CODE_PREFIX.set(Factory.acceptFromEnv(CODE_PREFIX_PROPERTY.toString(),true)); 
				GEST_CODE_PREFIX();
 					// FLG_CP is set to 1 only when GEST_CODE_PREFIX found the file, so the
 					// classpath lookup runs only as a fallback.
 					if (FLG_CP.tolong() != ONE.theValue.lnUnscValue) {
				GEST_CLASSPATH();
				}
			}
			catch (AcceptException _ftlaex_) {
				EXCEPTION_OBJECT = _ftlaex_;
				GEST_CLASSPATH();
			}
			}
			OBJ_RUNTIMEIMPL = null;
			// Ends the program by handing EXIT_STATUS back through call.
			throw new GobackException(EXIT_STATUS);
			}

            private final int GEST_CLASSPATH()
			throws GotoException 
			{ 
			try {
				
				
				// When the class loader finds no resource it returns null, and the resulting
				// NullPointerException is caught below, setting EXIT_STATUS to -1.
				CLASS_FULL_PATH.set(ClassLoader.getSystemResource (CLASS_NAME.toString().trim()).toString());
				
				// skip the "jar:file:/" or "file:/" URL prefix
				if (CLASS_FULL_PATH.sub(1,3).compareTo(JAR) == 0) {
					// "jar:file:/" is 10 characters long and "file:/" is 6, so O marks where the
					// file path begins within the URL.
					O.set(10L); 
				}else
				{
					O.set(6L); 
				}
				// L is tallied over CLASS_FULL_PATH against the "!" separator, and the substrings
				// below take L as the end of the path.
				CLASS_FULL_PATH.inspectByte(new NumericVar[]{L},new int[]{4},new CobolVar[]{null},new CobolVar[]{JAR_ENTRY_SEPARATOR},new CobolVar[]{null},new boolean[]{false});
				
				try {
					RETURN_CODE.set(Factory.call("C$GETENV", null,new Object[]{OS_NAME_PROPERTY.byVal(),OS.byRef()})); 
				}
				catch (CallOverflowException _ftlec_) {
					throw new WrapperException(_ftlec_);
				}
				
				// Only the 7 bytes of OS are compared, so any os.name starting with "Windows"
				// selects the backslash branch.
				if (Factory.cmp(OS.getMemory(),1, 7,WINDOWS.getMemory(),0,WINDOWS.length()) == 0) {
					CLASS_FULL_PATH.inspectByteOpt(1,SLASH,BACKSLASH);
					// On Windows the slash after the prefix is dropped. With O=6 and L=18, 12
					// characters are taken from position 7. The other branch takes 13 characters
					// from position 6, keeping the leading slash.
					FILENAME.set(CLASS_FULL_PATH.sub((int)((int)(O.theValue.lnUnscValue)+ONE.theValue.lnUnscValue),(int)((int)(L.theValue.lnUnscValue)-(int)(O.theValue.lnUnscValue)))); 
				}else
				{
					FILENAME.set(CLASS_FULL_PATH.sub((int)O.theValue.lnUnscValue,(int)((int)(L.theValue.lnUnscValue)-(int)(O.theValue.lnUnscValue)+ONE.theValue.lnUnscValue))); 
				}
			}
			catch (Exception _ex_) { 
					EXCEPTION_OBJECT = _ex_; 
				EXIT_STATUS.set(-1L); 
			} 
			return 0;
			}

            private final int GEST_CODE_PREFIX()
			throws GotoException 
			{ 
			// Reset so a previous run's success cannot skip the classpath fallback.
			FLG_CP.set(0L); 
			
			try {
				RETURN_CODE.set(Factory.call("C$GETENV", null,new Object[]{FILE_SEP_PROPERTY.byVal(),FILE_SEP.byRef()})); 
			}
			catch (CallOverflowException _ftlec_) {
				throw new WrapperException(_ftlec_);
			}
			
			try {
				RETURN_CODE.set(Factory.call("C$GETENV", null,new Object[]{PATH_SEPARATOR_PROPERTY.byVal(),PATH_SEP.byRef()})); 
			}
			catch (CallOverflowException _ftlec_) {
				throw new WrapperException(_ftlec_);
			}
			
			// Double quotes are removed after trimming, so a quoted folder list splits the same as
			// an unquoted one.
			CODE_PREFIX.set(new String(CODE_PREFIX.toString().trim()).replaceAll("\"","")); 
			
			// split the code prefix into PATHS at path separators and newlines
			CODE_PREFIX.inspectByte(new NumericVar[]{N},new int[]{4},new CobolVar[]{null},new CobolVar[]{SPACE},new CobolVar[]{null},new boolean[]{true});
			// O is the start of the current segment and L scans byte by byte up to N, the tallied
			// length. Each separator or newline closes a segment into the next PATHS slot, and
			// passing N stores the last one. For "a;b" with ";" as separator, PATHS gets "a", then
			// "b".
			O.set(1L); 
			L.setZero(); 
			while (true) {
				if (null != null) { 
					break;
				}
				L.addToMe(1L); 
				if (L.theValue.lnUnscValue > N.theValue.lnUnscValue) {
					CODE_PREFIX.sub((int)O.theValue.lnUnscValue,(int)((int)(L.theValue.lnUnscValue)-ONE.theValue.lnUnscValue)).moveTo(
					PATHS.at((int)(I.tolong() + ONE.theValue.lnUnscValue))); 
					break;
				}
				if (Factory.cmp(CODE_PREFIX.getMemory(),14+(int)L.theValue.lnUnscValue-1,1,PATH_SEP.getMemory(),9,1) == 0 || Factory.cmp(CODE_PREFIX.getMemory(),14+(int)L.theValue.lnUnscValue-1,1,NEWLINE.getMemory(),0,NEWLINE.length()) == 0) {
					CODE_PREFIX.sub((int)O.theValue.lnUnscValue,(int)((int)(L.theValue.lnUnscValue)-(int)(O.theValue.lnUnscValue))).moveTo(
					PATHS.at((int)(I.tolong() + ONE.theValue.lnUnscValue)));
					O.set(L.theValue.lnUnscValue + ONE.theValue.lnUnscValue, 0, false, false);
				}
			}
			
			
			// look for the class file in each of the paths
			ONE.moveTo(N); 
			while (N.theValue.lnUnscValue <= I.tolong()) {
					TEST_FILE.stringByte(new CobolVar[]{PATHS.at((int)N.theValue.lnUnscValue),FILE_SEP,CLASS_NAME},new CobolVar[]{SPACE,null,null},new boolean[]{true,false,false},null,false);
				
				F = new File (TEST_FILE.toString().trim());
				
				if (F.exists() && F.isFile()) {
				// A folder starting with "." has its first character dropped from the result, so
				// "./PROG1.class" becomes "/PROG1.class".
				if (PATHS.at((int)N.theValue.lnUnscValue).sub(1,1).compareTo(DOT) == 0) {
					FILENAME.set(TEST_FILE.sub(2)); 
				}else
				{
					FILENAME.set(TEST_FILE); 
				}
				FLG_CP.set(1L); 
				break;
 				
				}
				N.addToMe(1L); 
			}
			return 0;
			}

            private final int OLD_LOGIC()
			throws GotoException 
			{ 
			
			// Builds the bare class file name from the caller name, with no folder in front.
			CLASSNAME.stringByte(new CobolVar[]{CHIAMANTE,CLASS_EXTENSION},new CobolVar[]{SPACE,null},new boolean[]{true,false},null,false);
			
			FILENAME.set(CLASSNAME); 
			return 0;
			}
			
    private File F;
}
