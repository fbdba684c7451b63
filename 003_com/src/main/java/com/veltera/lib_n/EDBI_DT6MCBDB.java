/*
 * Converts a six-character month-day-year date into an eight-character year-month-day date. It
 * fills in the century from a two-digit cut-off, and it substitutes fixed values for empty input,
 * all-high-value input and dates that fail validation. main runs the program as a stand-alone run
 * unit. call links the caller's two fields, input first and output second, then runs the
 * paragraphs through perform, where INIT_SUB converts and calls CHECK_DATE to validate. The
 * minimum, maximum and invalid-date values and the cut-off are read from the 34-byte DATE_ENV
 * block, obtained by name through getSharedMem and only read here.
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
import com.veltera.rts_n.Functions;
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
/** Programma EDBI_DT6MCBDB
/**/
/** Converte una data COBOL MMGGAA in una data AAAAMMGG per il database
/**
/******************************************************************************/
public class EDBI_DT6MCBDB implements VelteraCall, VelteraClass {
	String[] gArgs;
	/**
	 * Stores the arguments here and on the Factory singleton; it always returns null, so main's
	 * first invocation passes null to call, which then links neither date field.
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
	 * Each pass pushes the current program on the active-call stack and invokes it; a
	 * NewRunUnitException swaps in another program and its arguments and loops, while a normal
	 * return, STOP RUN or any other Throwable ends the loop with an exit code.
	 */
	public static void main(String[] args0) {
		Object[] args = args0;
		int retCode = 0;
		ScreenUtility.getGuiFactory();
		
		boolean firstTime = true;
		VelteraCall call = new EDBI_DT6MCBDB();
		Object[] callArgs = ((EDBI_DT6MCBDB)call)._setCommandLineArgs(args0);
		Logger runlog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
try {
		while (true) {
			try {
				// firstTime limits this check to the first pass; call() repeats its own check for
				// whichever program it runs.
				if (firstTime)
					Version.checkVersion((VelteraClass)call);
				_preload();
				// The object returned by activeCallsPush replaces call and is the one invoked
				// next.
				call = Factory.activeCallsPush(call,args);
				if (runlog != null)
					runlog.info("ENTER PROGRAM 'EDBI_DT6MCBDB' {");
				// The result is RETURN_CODE or the value carried by a GobackException, turned into
				// the process exit code.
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
					runlog.info("EXIT PROGRAM 'EDBI_DT6MCBDB' }");
			}
			firstTime = false;
		}
} finally{
// Runs with the final code even if a catch or finally block throws; System.exit is reached only
// when stopRun returns normally.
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
           "EDBI_DT6MCBDB","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = { 118,114,115,121,118,113,118,113,118,115,118,114,118,118,118,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113 };

	//**** Common ****

	private boolean atProgramEnd = true;
	
	//**** Private Memories (WORKING,FILE,LINKAGE) ****
	
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	
	
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Holds the working numbers back to back, which is why it is 20 bytes long: DATE_CUT at bytes
	 * 0–1, DATE_CHECK at 2–9, GREGORIAN at 10–18 and DATE_OK at 19.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(20);
	private NumericVar DATE_CUT;
	private Memory DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_INV_DATE;
	private PicX EDBI_DATE_CUT;
	/**
	 * Built by INIT_SUB as century, year, month, day, such as 19991231, so it can go to
	 * INTEGER-OF-DATE and then straight to the output.
	 */
	private NumericVar DATE_CHECK;
	private NumericVar GREGORIAN;
	private NumericVar DATE_OK;
	public Memory DATE_COBOL_6M$0;
	public PicX DATE_COBOL_6M;
	public Memory DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;
	//**** Constants ****
	final LiteralAll LOW_VALUE = Factory.getAllLiteral(new byte[] {(byte)0});
	final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
	final LiteralAll HIGH_VALUE = Factory.getAllLiteral(new byte[] {(byte)255});

	

//   WORKING-STORAGE SECTION.
	public EDBI_DT6MCBDB() {
//       RETURN-CODE  (8-byte signed binary).
	RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,NUM_0,null,null,"RETURN-CODE",false,18,0,true,false,false);
		
//       01 TRANSACTION-STATUS       PIC X(02).
	TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
//       01 EXCEPTION-OBJECT         OBJECT REFERENCE.
//       01 DATE-CUT                   PIC 9(2).
	DATE_CUT=Factory.getVarDisplayAcu(wsMem,0,2,false,null,null,null,"DATE-CUT",false,2,0,false,false,false);
//       01 DATE-ENV GLOBAL                     .
//          02 DATE-ENV          IS GLOBAL      PIC X(34).
	DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);	
	// The four fields below are views into this shared block at offsets 0 (minimum date), 8
	// (maximum), 16 (invalid-date marker) and 32 (century cut-off), so reading them reads the
	// shared bytes.
	DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
//       01  FILLER  REDEFINES DATE-ENV.
//           02 EDBI-MIN-DATE   IS GLOBAL    PIC X(8).
	EDBI_MIN_DATE=Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
//           02 EDBI-MAX-DATE   IS GLOBAL    PIC X(8).
	EDBI_MAX_DATE=Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
//           02 EDBI-INV-DATE   IS GLOBAL    PIC X(8).
	EDBI_INV_DATE=Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
//           02 EDBI-DATE-CUT   IS GLOBAL    PIC X(2).
	EDBI_DATE_CUT=Factory.getVarAlphanum(DATE_ENV,32,2,false,null,null,null,"EDBI-DATE-CUT",false,false);
//       01 DATE-CHECK                  PIC 9(8).
	DATE_CHECK=Factory.getVarDisplayAcu(wsMem,2,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);
//       01 GREGORIAN                   PIC 9(9).
	GREGORIAN=Factory.getVarDisplayAcu(wsMem,10,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);
//       01 DATE-OK                     PIC 9(1).
	DATE_OK=Factory.getVarDisplayAcu(wsMem,19,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);
//       LINKAGE SECTION.
//       01 DATE-COBOL-6M               PIC X(6).
	DATE_COBOL_6M$0 = null;
	// Built over null memory; it refers to caller storage only after call() links args[0], as
	// DATE_DB_YYYYMMDD does after args[1].
	DATE_COBOL_6M = Factory.getVarAlphanum(DATE_COBOL_6M$0,0,6,false,null,null,null,"DATE-COBOL-6M",false,false);
//       01 DATE-DB-YYYYMMDD            PIC X(8).
	DATE_DB_YYYYMMDD$0 = null;
	DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
	}
 private void programFinalize() {
 }
	public void finalize() {
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	/**
	 * Calls getMemory on each working, shared and linkage item and discards the results;
	 * RETURN_CODE and TRANSACTION_STATUS are not included.
	 */
	public void syncMemory() {
		DATE_CUT.getMemory();
		DATE_ENV.getMemory();
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_COBOL_6M.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
	}
	
	/**
	 * Links parameters by position: the six-character input first, the eight-character output
	 * second, with further arguments ignored; with no arguments both stay unlinked.
	 */
	public Object call(Object[] args) {
        Version.checkVersion(this);
        switch (args == null? 0 : args.length) {		
			case 0:
				break;
			default:
// default falls through into case 1, so two or more arguments link both fields.
DATE_DB_YYYYMMDD.link((CobolVar)args[1]);
			case 1:
DATE_COBOL_6M.link((CobolVar)args[0]);
		}
		try {
			// INIT_SUB ends by throwing GobackException, which perform does not catch, so control
			// returns here; RETURN_CODE is returned unless the exception carries its own value.
			perform(1,3);
		} catch (GobackException e) { 
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			}
		}
		return RETURN_CODE;
	}
	
	/**
	 * Runs paragraphs by number from start, falling through each case until paragraph end has run;
	 * a GotoException restarts the switch at its target and an ExitSectionException stops.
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
				case 3:
					_label = CHECK_DATE();
					if (end ==3) { _stop = true; break; }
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
	 * Input that is all low-values, zeros or spaces yields the minimum date, and all high-values
	 * yields the maximum. Otherwise the year at positions 5–6 picks the century: 19 at or above
	 * the cut-off, 20 below. With cut-off 50, 123199 becomes 19991231 and 070424 becomes 20240704.
	 * A date failing CHECK_DATE becomes the invalid-date marker. The result, marker included, is
	 * then clamped to the minimum..maximum range by an 8-byte comparison, whose order matches date
	 * order because both sides are YYYYMMDD.
	 */
	private final int INIT_SUB() throws GotoException {
//       IF     DATE-COBOL-6M = LOW-VALUE OR ZERO OR SPACES                   
//                 MOVE  EDBI-MIN-DATE TO DATE-DB-YYYYMMDD                    
	if(DATE_COBOL_6M.compareTo(LOW_VALUE)==0||DATE_COBOL_6M.compareTo(ZERO_FIGURATIVE)==0||DATE_COBOL_6M.compareTo(SPACE)==0){
		// EDBI_MIN_DATE's memory is the whole DATE_ENV block, so the copy reads 8 bytes at offset
		// 0; the maximum is read at offset 8 the same way.
		EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
	}
	else{
//           IF     DATE-COBOL-6M = HIGH-VALUE                                    
//                  MOVE  EDBI-MAX-DATE TO DATE-DB-YYYYMMDD                   
	if(DATE_COBOL_6M.compareTo(HIGH_VALUE)==0){
		EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
	}
	else{
//           ELSE                                                              
//                  MOVE  EDBI-DATE-CUT    TO DATE-CUT                        
	EDBI_DATE_CUT.moveTo(DATE_CUT);
//                  IF     DATE-COBOL-6M(5:2) NOT < DATE-CUT                  
	if(DATE_COBOL_6M.sub(5,2).compareTo(DATE_CUT)>=0){
//                  MOVE   19 TO DATE-CHECK(1:2)                              
	NUM_19.moveTo(DATE_CHECK.sub(1,2));
	}
	else{
//                  ELSE                                                      
//                  MOVE   20 TO DATE-CHECK(1:2)                              
	NUM_20.moveTo(DATE_CHECK.sub(1,2));
	}//                  END-IF                                                    
//                  MOVE   DATE-COBOL-6M(5:2) TO DATE-CHECK(3:2)              
	DATE_COBOL_6M.sub(5,2).moveTo(DATE_CHECK.sub(3,2));
//                  MOVE   DATE-COBOL-6M(3:2) TO DATE-CHECK(7:2)              
	DATE_COBOL_6M.sub(3,2).moveTo(DATE_CHECK.sub(7,2));
//                  MOVE   DATE-COBOL-6M(1:2) TO DATE-CHECK(5:2)              
	DATE_COBOL_6M.sub(1,2).moveTo(DATE_CHECK.sub(5,2));
//                  PERFORM CHECK-DATE                                        
	CHECK_DATE();
//                  IF      DATE-OK = 1                                       
	if(DATE_OK.theValue.lnUnscValue==NUM_1.theValue.lnUnscValue){
//                   MOVE             DATE-CHECK TO DATE-DB-YYYYMMDD           
	DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
	}
	else{
//                  ELSE                                                      
//                  MOVE             EDBI-INV-DATE TO DATE-DB-YYYYMMDD        
	EDBI_INV_DATE.getMemory().copy(16,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
	}//                  END-IF                                                    
//                  IF  DATE-DB-YYYYMMDD IS < EDBI-MIN-DATE                   
	if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8)<0){
//                         MOVE  EDBI-MIN-DATE TO DATE-DB-YYYYMMDD             
	EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
	}
	else{
//                  ELSE IF  DATE-DB-YYYYMMDD IS > EDBI-MAX-DATE              
	if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8)>0){
//                         MOVE  EDBI-MAX-DATE TO DATE-DB-YYYYMMDD             
	EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
	}
	}//                  END-IF                                                    
	}//           END-IF                                                           
	}
//           EXIT PROGRAM                                                     	
		throw GobackException.go;
	}
	/**
	 * Converts DATE_CHECK to a day number and back; DATE_OK becomes 1 only if the same eight
	 * digits return, so an impossible date such as 20230230 leaves it at 0. INIT_SUB must fill
	 * DATE_CHECK first.
	 */
	private final int CHECK_DATE() throws GotoException {
//           MOVE ZERO TO DATE-OK                                             
	DATE_OK.setZero();
//           MOVE INTEGER-OF-DATE (DATE-CHECK) TO GREGORIAN                   
	Functions.integerOfDate(DATE_CHECK.num(),false).moveTo(GREGORIAN);
//           IF DATE-OF-INTEGER (GREGORIAN) = DATE-CHECK                      
	if(Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.num())==0){
//              MOVE 1 TO DATE-OK                                             
	DATE_OK.set(1L);
	}
//           END-IF                                                           
 		return 0;
	}
	static final NumericVar NUM_0 = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar NUM_1 = Factory.getNumLiteral(1L,1,0,false);
	/**
	 * Century digits written into DATE_CHECK(1:2): 19 at or above the cut-off, 20 below.
	 */
	static final NumericVar NUM_19 = Factory.getNumLiteral(19L,2,0,false);
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final NumericVar NUM_20 = Factory.getNumLiteral(20L,2,0,false);
	
}
