/*
 * Converts an eight-character year-month-day date into a six-character month-day-year date, the
 * reverse of the layout EDBI_DT6MCBDB builds. call links the database date first and the
 * six-character output second, then perform runs INIT_SUB. A field equal to the shared minimum
 * date or the invalid-date marker becomes six zeros, and one equal to the maximum becomes six
 * high-value bytes. Any other value is rearranged without validation, dropping the century. The
 * comparison values come from the 34-byte DATE_ENV block obtained by name through getSharedMem and
 * are only read here.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.GotoException;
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
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/******************************************************************************/
/**/
/** Programma EDBI_DT6MDBCB
/**/
/** Converte una data AAAAMMGG del database in una data COBOL MMGGAA
/**
/******************************************************************************/
public class EDBI_DT6MDBCB implements VelteraCall, VelteraClass {
	String[] gArgs;
	/**
	 * Always returns null, so main's first invocation passes null to call and neither date field
	 * is linked.
	 */
	public Object[] _setCommandLineArgs(String[] args) {
		Object[] ret = null;
		gArgs = args;
		Factory.get().gArgs = args;
		return ret;
	}
	public static void _preload() {
		Factory.preload();
	}
	/**
	 * Runs the program as a run unit: NewRunUnitException switches program and arguments and
	 * loops. A normal return, STOP RUN or any other Throwable ends the loop, the last with exit
	 * code 255, and stopRun and System.exit then use the final code.
	 */
	public static void main(String[] args0) {
		Object[] args = args0;
		int retCode = 0;
		ScreenUtility.getGuiFactory();
		
		boolean firstTime = true;
		VelteraCall call = new EDBI_DT6MDBCB();
		Object[] callArgs = ((EDBI_DT6MDBCB)call)._setCommandLineArgs(args0);
		Logger runlog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
try {
		while (true) {
			try {
				if (firstTime)
					Version.checkVersion((VelteraClass)call);
				_preload();
				call = Factory.activeCallsPush(call,args);
				if (runlog != null)
					runlog.info("ENTER PROGRAM 'EDBI_DT6MDBCB' {");
				retCode = (((CobolVar)call.call(callArgs)).toint());
				break;
			} catch (NewRunUnitException nru) {
				Factory.activeCallsPop();
				call = nru.call;
				callArgs = args = nru.argv;
			} catch (StopRunException sre) {
				retCode = sre.getExitCode();
				break;
			} catch (Throwable r) {
				Logger errLogger = LoggerFactory.getCurrLog();
				if (errLogger != null) {
					StringWriter sw = new StringWriter();
					r.printStackTrace(new PrintWriter(sw));
					errLogger.info(sw.toString());
				}
				ErrorBox.show(r);
				retCode = 255;
				break;
			} finally {
				if (runlog != null)
					runlog.info("EXIT PROGRAM 'EDBI_DT6MDBCB' }");
			}
			firstTime = false;
		}
} finally{
Factory.stopRun(retCode);
}
		System.exit(retCode);
	}
    public int velteraVersion() {
	return 1145;
    }
    public int velteraRequired() {
	return 1142;
    }
	public static final String[] $comp_flags$ = {
           "EDBI_DT6MDBCB","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = { 118,114,115,121,118,113,118,114,115,116,115,112,115,115,118,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 };

	//**** Common ****

	private boolean atProgramEnd = true;
	
	//**** Private Memories (WORKING,FILE,LINKAGE) ****
	
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	
	
	private Throwable EXCEPTION_OBJECT;
	public Memory wsMem = Factory.getNotOptmzdMem(18);
	private Memory DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_INV_DATE;
	public Memory DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;
	public Memory DATE_COBOL_6M$0;
	public PicX DATE_COBOL_6M;
	//**** Constants ****
	final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
	final LiteralAll HIGH_VALUE = Factory.getAllLiteral(new byte[] {(byte)255});

	

//   WORKING-STORAGE SECTION.
	public EDBI_DT6MDBCB() {
//       RETURN-CODE  (8-byte signed binary).
	RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_0,null,null,"RETURN-CODE",false,18,0,true,false,false);
		
//       01 TRANSACTION-STATUS       PIC X(02).
	TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
//       01 EXCEPTION-OBJECT         OBJECT REFERENCE.
//       01 DATE-ENV GLOBAL                     .
//          02 DATE-ENV          IS GLOBAL      PIC X(34).
	DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);	
	// Views into this shared block sit at offsets 0 (minimum), 8 (maximum) and 16 (invalid
	// marker).
	DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
//       01  FILLER  REDEFINES DATE-ENV.
//           02 EDBI-MIN-DATE   IS GLOBAL    PIC X(8).
	EDBI_MIN_DATE=Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
//           02 EDBI-MAX-DATE   IS GLOBAL    PIC X(8).
	EDBI_MAX_DATE=Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
//           02 EDBI-INV-DATE   IS GLOBAL    PIC X(8).
	EDBI_INV_DATE=Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
//       LINKAGE SECTION.
//       01 DATE-DB-YYYYMMDD            PIC X(8).
	DATE_DB_YYYYMMDD$0 = null;
	DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
//       01 DATE-COBOL-6M               PIC X(6).
	DATE_COBOL_6M$0 = null;
	// Both linkage fields are built over null memory and refer to caller storage only once call()
	// links them.
	DATE_COBOL_6M = Factory.getVarAlphanum(DATE_COBOL_6M$0,0,6,false,null,null,null,"DATE-COBOL-6M",false,false);
	}
 private void programFinalize() {
 }
	/**
	 * atProgramEnd makes the finalization body run at most once per instance.
	 */
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	/**
	 * Calls getMemory on the shared and linkage items and discards the results.
	 */
	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
		DATE_COBOL_6M.getMemory();
	}
	
	/**
	 * Argument order is the database date first and the six-character output second, the opposite
	 * of EDBI_DT6MCBDB's order; further arguments are ignored.
	 */
	public Object call(Object[] args) {
        Version.checkVersion(this);
        switch (args == null? 0 : args.length) {		
			case 0:
				break;
			default:
// default falls through into case 1, so two or more arguments link both fields.
DATE_COBOL_6M.link((CobolVar)args[1]);
			case 1:
DATE_DB_YYYYMMDD.link((CobolVar)args[0]);
		}
		try {
			// INIT_SUB ends by throwing GobackException, caught below; RETURN_CODE is returned
			// unless it carries a value.
			perform(1,2);
		} catch (GobackException e) { 
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			}
		}
		return RETURN_CODE;
	}
	
	/**
	 * Runs paragraphs from start, falling through until paragraph end has run; GotoException jumps
	 * to its target and ExitSectionException stops.
	 */
	public void perform(int start,int end) {
		int _label = start;
		boolean _stop = false;
		while (!_stop) {
			try {
				switch (_label) {
				case 1:
					_label = START_SUBROUTINE();
					if (end ==1) { _stop = true; break; }
				case 2:
					_label = INIT_SUB();
					if (end ==2) { _stop = true; break; }
					_stop=true;
					break;
				default:
					_stop=true;
				}
			} catch (GotoException g) {
				_label = g.parNum;
			} catch (ExitSectionException _jump_exit) {
				_stop=true;
			}
		}
	}
	private final int START_SUBROUTINE() throws GotoException {
		return 0;
	}
	
	/**
	 * Checks minimum, then maximum, then invalid marker, each comparing the 8-byte input with the
	 * shared field. Minimum and invalid both give 000000, which EDBI_DT6MCBDB turns back into the
	 * minimum; maximum gives high-values, which it turns back into the maximum. Otherwise 1-based
	 * positions become offsets via getOffset()+n-1, and three 2-byte pieces are copied: year 3–4
	 * to output 5–6, day 7–8 to 3–4, month 5–6 to 1–2. For 19991231 the output is 123199.
	 */
	private final int INIT_SUB() throws GotoException {
//           IF     DATE-DB-YYYYMMDD = EDBI-MIN-DATE                          
	if(DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE)==0){
//           MOVE   ZERO TO DATE-COBOL-6M                                     
	DATE_COBOL_6M.setAllZero();
	}
	else{
//           ELSE IF     DATE-DB-YYYYMMDD = EDBI-MAX-DATE                     
	if(DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE)==0){
//           MOVE   HIGH-VALUE TO DATE-COBOL-6M                               
	Factory.hvs(DATE_COBOL_6M.getMemory(),DATE_COBOL_6M.getOffset(),6);
	}
	else{
//           ELSE IF     DATE-DB-YYYYMMDD = EDBI-INV-DATE                     
	if(DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE)==0){
//           MOVE   ZERO TO DATE-COBOL-6M                                     
	DATE_COBOL_6M.setAllZero();
	}
	else{
//           ELSE                                                             
//           MOVE DATE-DB-YYYYMMDD(3:2) TO DATE-COBOL-6M(5:2)                 
	DATE_DB_YYYYMMDD.getMemory().copy(DATE_DB_YYYYMMDD.getOffset()+3-1,DATE_COBOL_6M.getMemory(),DATE_COBOL_6M.getOffset()+5-1,2);
//                MOVE DATE-DB-YYYYMMDD(7:2) TO DATE-COBOL-6M(3:2)            
	DATE_DB_YYYYMMDD.getMemory().copy(DATE_DB_YYYYMMDD.getOffset()+7-1,DATE_COBOL_6M.getMemory(),DATE_COBOL_6M.getOffset()+3-1,2);
//                MOVE DATE-DB-YYYYMMDD(5:2) TO DATE-COBOL-6M(1:2)            
	DATE_DB_YYYYMMDD.getMemory().copy(DATE_DB_YYYYMMDD.getOffset()+5-1,DATE_COBOL_6M.getMemory(),DATE_COBOL_6M.getOffset()+1-1,2);
//           END-IF                                                           
	}
	}
	}
//           END-IF.                                                          
//           EXIT PROGRAM                                                     	
		throw GobackException.go;
	}
	static final NumericVar NUM_0 = Factory.getNumLiteral(0L,1,0,false);
	
}
