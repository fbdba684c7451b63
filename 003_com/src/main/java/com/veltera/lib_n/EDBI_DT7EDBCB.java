/*
 * Converts a date given as an eight-character year-month-day field into a seven-character field
 * holding a three-digit day of the year followed by the four-digit year. call binds the two
 * arguments to the linkage fields. perform then runs START_SUBROUTINE and falls through to
 * INIT_SUB, which does the conversion and always ends by throwing a GobackException that call
 * catches. Inputs equal to the minimum or maximum date held in the shared DATE_ENV block get
 * special outputs instead of a computed day number. main lets the class run as a standalone
 * program and loops whenever the runtime starts a new run unit.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT7EDBCB implements com.veltera.rts.VelteraCall ,com.veltera.rts.VelteraClass{
String[] gArgs;
 public Object[] _setCommandLineArgs(String[] args) {
	com.veltera.rts.FactoryData data=com.veltera.rts_n.Factory.get();
	gArgs=args;
	data.gArgs=args;
	return null;
   }
public static void _preload(){
   Factory.preload();
}
static public void main(String[] args) {
  Object[] argv=args;
  VelteraCall clMain=new EDBI_DT7EDBCB();
   int programReturnCode=1;
   ScreenUtility.getGuiFactory();
   // _setCommandLineArgs stores args both on this instance and in the shared factory data, then
   // returns null, so the first call receives null arguments.
   Object[] callArgs=((EDBI_DT7EDBCB)clMain)._setCommandLineArgs(args);
   Logger msgLogger=LoggerFactory.get(LoggerFactory.TR_C_STACK);
   boolean iniCall=true;
   do {
     try {
      // The version check runs only on the first pass; a restarted run unit skips it.
      if(iniCall){
          com.veltera.rts.Version.checkVersion((VelteraClass)clMain);
      }
       _preload();
       clMain=Factory.activeCallsPush(clMain,argv);
       if(msgLogger!=null)
			msgLogger.info("ENTER PROGRAM 'EDBI_DT7EDBCB' {");
       programReturnCode=((CobolVar)clMain.call(callArgs)).toint();
      } catch(com.veltera.rts_n.NewRunUnitException e){
	   // a new run unit restarts the loop with the program it names
	   Factory.activeCallsPop();
	   clMain=e.call;
	   callArgs=argv=e.argv;
	   // Clearing iniCall skips the version check for the new program, and continue re-enters the
	   // try with the new program and its arguments.
	   iniCall=false;
           continue;
      }catch (com.veltera.rts.StopRunException q){
          // A stop-run exception carries the exit code and ends the loop normally.
          programReturnCode = q.getExitCode ();
      } catch (Throwable e) {
 	 Logger currLog=LoggerFactory.getCurrLog();		  
	 if(currLog!=null){
	   StringWriter sw=new StringWriter();
	   e.printStackTrace(new PrintWriter(sw));
	   currLog.info(sw.toString());
	 }
	com.veltera.rts_n.ErrorBox.show(e);
	// Any other failure is logged with its full stack trace when a current log exists, shown in an
	// error box, and mapped to exit code 255.
	programReturnCode = 255;
      } finally {
			if(msgLogger!=null)
			 msgLogger.info("EXIT PROGRAM 'EDBI_DT7EDBCB' }");
      }
      // Only a new run unit reaches another pass; every other outcome breaks here after the
      // finally block has logged the exit.
      break;
     } while(true);
    // The runtime's stop-run handling happens before the JVM exits with the same code.
    com.veltera.rts_n.Factory.stopRun(programReturnCode);
    System.exit(programReturnCode);
}
public int velteraVersion(){
    return 1145;
}
public int velteraRequired(){
   return 1142;
}
public static final String[] $comp_flags$={"EDBI_DT7EDBCB", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
private static byte[] $classUID$= {118,114,118,113,118,117,118,118,115,117,118,115,118,116,115,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
   private boolean atProgramEnd=true;
   

   private com.veltera.rts.Memory RETURN_CODE_MEM;
	private com.veltera.types_n.NumericVar RETURN_CODE;
   private com.veltera.rts.Memory TRANSACTION_STATUS_MEM;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
   private java.lang.Throwable EXCEPTION_OBJECT;
	 private void programFinalize() {
}
public void finalize() {
	// atProgramEnd makes programFinalize run at most once, even if finalize is called again.
	if(atProgramEnd) {
		programFinalize();
		atProgramEnd=false;
	}
}
/**
 * Calls getMemory on each date item: the shared block, working storage and both linkage fields.
 */
public void syncMemory() {
	DATE_ENV.getMemory();
	DATE_WORK.getMemory();
	DATE_NUM.getMemory();
	DATE_DB_YYYYMMDD.getMemory();
	DATE_NUM_DB.getMemory();
	DATE_COBOL_7E.getMemory();
}
public java.lang.Object call(Object[] argv) {
	com.veltera.rts.Version.checkVersion(this);
	int argcnt = argv==null ? 0: argv.length;
	// The cases fall through. Two or more arguments bind argv[1] to the output and then argv[0] to
	// the input, and arguments past the second are ignored. One argument binds only the input, and
	// zero or null arguments bind nothing.
	switch(argcnt) {
		default:
		case 2: DATE_COBOL_7E.link( (com.veltera.types_n.CobolVar)argv[1] );
		case 1: DATE_DB_YYYYMMDD.link( (com.veltera.types_n.CobolVar)argv[0] );
 	}
	try {
		// PERFORM 1 START_SUBROUTINE THROUGH 2 INIT_SUB
		try {
		// INIT_SUB always ends by throwing GobackException, so control normally leaves through the
		// catch below.
		perform(1, 2);
		} catch(GobackException ex) {
		 // A goback that carries a value returns that value; otherwise execution falls through to
		 // return RETURN_CODE.
		 if(ex.getReturnValue()!=null) {
			com.veltera.types_n.CobolVar retValue=ex.getReturnValue();
			return retValue;
		 }
		}
	} catch(Throwable nex) {
		throw nex;
	}
	return RETURN_CODE;
}
public void perform(int startSection, int endSection) {
	int nextStatement=startSection;
	boolean loop=true;
	while(loop) {
		try {
			// The cases fall through so that a range runs section by section; for example,
			// perform(1, 2) runs START_SUBROUTINE and then INIT_SUB. A GotoException restarts the
			// switch at the section number it carries, and an ExitSectionException stops the
			// range.
			switch(nextStatement) {
				case 1: // START-SUBROUTINE.
					nextStatement = START_SUBROUTINE();
					if(endSection==1) {
						loop=false;
						break; // case 1
					}
				case 2: // INIT-SUB.
					nextStatement = INIT_SUB();
					if(endSection==2) {
						loop=false;
						break; // case 2
					}
				break;
				default:
				 loop=false;
				break;
			}
			loop=false;
		} catch(GotoException ge) {
			nextStatement=ge.parNum;
		} catch(ExitSectionException xe) {
			loop=false;
		}
	}
}
private int START_SUBROUTINE() throws GotoException {
  // Has no statements of its own; it returns 0 and control falls through to INIT_SUB.
  return 0;
}
private int INIT_SUB() throws GotoException {
	// An input equal to the minimum date from DATE_ENV sets every output byte to zero.
	if( DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE)==0 ) {
		DATE_COBOL_7E.setAllZero();
    } else 
    	if( DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE)==0 ) {
    		// An input equal to the maximum date hands the output's seven bytes to Factory.hvs
    		// instead of computing a day number.
    		Factory.hvs(DATE_COBOL_7E.getMemory(), DATE_COBOL_7E.getOffset(), 7);
    	} else {
			// YYYY receives the input year while MM and DD keep their set-up value of 01, so
			// DATE_WORK reads as January 1st of that year, for example 20240101 for the input
			// 20240301.
			YYYY_DB.moveTo(YYYY);
			YYYY_DB.moveTo(YYYY_7E);
			// day of the year: days since January 1st of the same year, plus one
			EEE.set(((Functions.integerOfDate(DATE_NUM_DB.num(),false)).num().subtract(((Functions.integerOfDate(DATE_NUM.num(),false)).num())).add(LITERAL_ONE.theValue )),false,false);
    	}
  // Every path ends in a goback rather than a return, and call catches it.
  throw GobackException.go;
}
static final NumericVar LITERAL_ZERO=Factory.getNumLiteral((long)0, 1 , 0, false );
static final NumericVar LITERAL_ONE=Factory.getNumLiteral((long)1, 1 , 0, false );
static final PicX LITERAL_01=Factory.getStrLiteral("01");
final	com.veltera.types_n.NumericLiteralAll FIGURATIVE_ZERO=	Factory.getFigurativeZero(false);
final	com.veltera.types_n.LiteralAll ALL_HIGH_VALUE=	Factory.getAllLiteral(new byte[]{(byte)0xffL}  );

/**
 * Working storage is 26 bytes; DATE_WORK occupies offsets 18 to 25, and its subfields are given
 * the same absolute offsets.
 */
public com.veltera.rts.Memory wsMem=com.veltera.rts_n.Factory.getNotOptmzdMem(26);
	private com.veltera.rts.Memory DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX DATE_WORK;
	private PicX YYYY;
	private PicX MM;
	private PicX DD;
	private com.veltera.types_n.NumericVar DATE_NUM;
	public com.veltera.rts.Memory DATE_DB_YYYYMMDD_MEM;
	public com.veltera.types_n.PicX DATE_DB_YYYYMMDD;
	public com.veltera.types_n.PicX YYYY_DB;
	public com.veltera.types_n.PicX FILLER;
	public com.veltera.types_n.NumericVar DATE_NUM_DB;
	public com.veltera.rts.Memory DATE_COBOL_7E_MEM;
	public com.veltera.types_n.PicX DATE_COBOL_7E;
	public com.veltera.types_n.NumericVar EEE;
	public com.veltera.types_n.PicX YYYY_7E;
public EDBI_DT7EDBCB() {
	// DATE_ENV is fetched by name from shared memory, so EDBI_MIN_DATE (bytes 0 to 7) and
	// EDBI_MAX_DATE (bytes 8 to 15) hold whatever other code stored there; this class never writes
	// them.
	DATE_ENV_MEM=com.veltera.rts_n.Factory.getSharedMem("DATE_ENV",34);
	DATE_ENV=Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null ,null ,null,"DATE-ENV",false,false);
	EDBI_MIN_DATE=Factory.getVarAlphanum(DATE_ENV,0,8,false,null ,null ,null,"EDBI-MIN-DATE",false,false);
	EDBI_MAX_DATE=Factory.getVarAlphanum(DATE_ENV,8,8,false,null ,null ,null,"EDBI-MAX-DATE",false,false);
	DATE_WORK=Factory.getVarAlphanum(wsMem,18,8,false,null ,null ,null,"DATE-WORK",false,false);
	YYYY=Factory.getVarAlphanum(DATE_WORK,18,4,false,null ,null ,null,"YYYY",false,false);
	MM=Factory.getVarAlphanum(DATE_WORK,22,2,false,LITERAL_01 ,null ,null,"MM",false,false);
	DD=Factory.getVarAlphanum(DATE_WORK,24,2,false,LITERAL_01 ,null ,null,"DD",false,false);
	// DATE_NUM redefines the same eight bytes as an eight-digit number, so that YYYY0101 can be
	// passed to integerOfDate.
	DATE_NUM=Factory.getVarDisplayAcu(DATE_WORK,18,8,false,null ,null ,null,"DATE-NUM",false,8,0,false,false,false);
	DATE_NUM.setAsRedefines();
	// linkage items: memory is bound by link() in call()
	DATE_DB_YYYYMMDD_MEM=null;
	DATE_DB_YYYYMMDD=Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEM,0,8,false,null ,null ,null,"DATE-DB-YYYYMMDD",false,false);
	// YYYY_DB covers the first four characters of the input, and DATE_NUM_DB below reads all eight
	// characters as one number.
	YYYY_DB=Factory.getVarAlphanum(DATE_DB_YYYYMMDD,0,4,false,null ,null ,null,"YYYY",false,false);
	FILLER=Factory.getVarAlphanum(DATE_DB_YYYYMMDD,4,4,false,null ,null ,null,null,false,false);
	DATE_NUM_DB=Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD,0,8,false,null ,null ,null,"DATE-NUM-DB",false,8,0,false,false,false);
	DATE_NUM_DB.setAsRedefines();
	DATE_COBOL_7E_MEM=null;
	DATE_COBOL_7E=Factory.getVarAlphanum(DATE_COBOL_7E_MEM,0,7,false,null ,null ,null,"DATE-COBOL-7E",false,false);
	// In the output layout, EEE is a three-digit day of the year in bytes 0 to 2 and YYYY_7E is
	// the year in bytes 3 to 6.
	EEE=Factory.getVarDisplayAcu(DATE_COBOL_7E,0,3,false,null ,null ,null,"EEE",false,3,0,false,false,false);
	YYYY_7E=Factory.getVarAlphanum(DATE_COBOL_7E,3,4,false,null ,null ,null,"YYYY",false,false);
	
	RETURN_CODE_MEM=com.veltera.rts_n.Factory.getNotOptmzdMem(8);
	// RETURN_CODE is an eight-byte binary field of 18 digits that starts at zero; call returns it
	// when the goback carries no value.
	RETURN_CODE = 
	Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,LITERAL_ZERO , null
		,null,"RETURN-CODE",false,18,0,true,false ,false);
	TRANSACTION_STATUS_MEM=com.veltera.rts_n.Factory.getNotOptmzdMem(2);
	TRANSACTION_STATUS = 
	Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null , null
		,null,"TRANSACTION-STATUS",false,false);
}
};
