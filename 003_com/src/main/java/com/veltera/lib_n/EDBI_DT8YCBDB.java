/*
 * Turns a date in the first argument into an 8-character YYYYMMDD value in the second argument,
 * keeping it within the EDBI-MIN-DATE to EDBI-MAX-DATE range read from the shared DATE_ENV area.
 * call links the arguments and runs perform, which enters START_SUBROUTINE and falls into
 * INIT_SUB; INIT_SUB calls CHECK_DATE itself and ends with a GobackException that call catches.
 * Blank, zero or low-value input maps to the minimum date and high-value input to the maximum. Any
 * other input is validated by a calendar round trip and replaced by EDBI-INV-DATE when it fails,
 * and the outcome is clamped to the range. The work fields live in the instance's own 18-byte
 * wsMem and are overwritten on each validation.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT8YCBDB implements VelteraCall, VelteraClass {
String[] gArgs;
/**
 * The conditional returns null whichever way it goes, so main hands call a null array and no
 * parameter is linked on that first call.
 */
public Object[] _setCommandLineArgs(String[] argv) {
   FactoryData gfd = Factory.get();
   return (gArgs = gfd.gArgs = argv) == null?null:null;
}

public static void _preload() {
   Factory.preload();
}

public static void main(String[] argv) {
   Object[] argv_ = argv;
   ScreenUtility.getGuiFactory();
   VelteraCall call = new EDBI_DT8YCBDB();
   Object[] callArgv_ = ((EDBI_DT8YCBDB)call)._setCommandLineArgs(argv);
   boolean first = true;
   Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
   int exit_code = 0;
   // A NewRunUnitException replaces the running program and its arguments and repeats the loop;
   // every other outcome, normal or thrown, leaves it with an exit code.
   for (;;) {
      try {
         if (first) {
            first = false;
            // Checked once, for the program created in main only.
            Version.checkVersion((VelteraClass) call);
         }
         _preload();
         call = Factory.activeCallsPush(call, argv_);
         if (log != null) log.info("ENTER PROGRAM 'EDBI_DT8YCBDB' {"); 
         exit_code = ((CobolVar)call.call(callArgv_)).toint();
         break;
      } catch (NewRunUnitException ex) {
         Factory.activeCallsPop();
         call = ex.call;
         callArgv_ = argv_ = ex.argv;
         continue;
      } catch (StopRunException sre) {
         exit_code = sre.getExitCode();
         break;
      } catch (Throwable t) {
         // Unexpected failures exit with 255, after the stack trace is written to the current log
         // when there is one and the error is displayed.
         exit_code = 255;
         Logger _log = LoggerFactory.getCurrLog();
         if (_log != null) {
            StringWriter _sw = new StringWriter();
            t.printStackTrace(new PrintWriter(_sw));
            _log.info(_sw.toString());
         }
         ErrorBox.show(t);
         break;
      } finally {
         if (log != null) log.info("EXIT PROGRAM 'EDBI_DT8YCBDB' }"); 
      }
   }
   // The factory's stopRun receives the same exit code that System.exit then uses.
   Factory.stopRun(exit_code);
   System.exit(exit_code);
}

public int velteraVersion() {
   return 1145;
}

public int velteraRequired() {
   return 1142;
}

public static final String[] $comp_flags$ = new String[] {
   "EDBI_DT8YCBDB",
   "-m1",
   "-oe",
   "-sysc",
   "-b",
   "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera",
   "-jc",
   "-cghv",
   "-xms",
   "-g",
   "-cp",
   "-jj",
   "-xmsn"
};

private static byte [] $classUID$ = new byte[] { 
118,114,118,116,118,114,118,116,115,121,115,119,115,116,115,119,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113}; 

private boolean atProgramEnd = true;

public EDBI_DT8YCBDB() {
   
   // Maps the 34-byte shared area named DATE_ENV, whose first 24 bytes hold the minimum, maximum
   // and invalid dates in 8-byte slots.
   DATE_ENV_MEMORY = Factory.getSharedMem("DATE_ENV", 34);
   DATE_ENV = Factory.getVarAlphanum(this.DATE_ENV_MEMORY, 0, 34, true, null, null, null, "DATE-ENV", false, false);
   EDBI_MIN_DATE = Factory.getVarAlphanum(this.DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
   EDBI_MAX_DATE = Factory.getVarAlphanum(this.DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
   EDBI_INV_DATE = Factory.getVarAlphanum(this.DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
   // DATE-CHECK takes 8 digits at offset 0, GREGORIAN 9 digits at 8 and DATE-OK 1 digit at 17, so
   // 8 + 9 + 1 = 18 bytes fill wsMem exactly.
   DATE_CHECK = Factory.getVarDisplayAcu(this.wsMem, 0, 8, false, null, null, null, "DATE-CHECK", false, 8, 0, false, false, false);
   GREGORIAN = Factory.getVarDisplayAcu(this.wsMem, 8, 9, false, null, null, null, "GREGORIAN", false, 9, 0, false, false, false);
   DATE_OK = Factory.getVarDisplayAcu(this.wsMem, 17, 1, false, null, null, null, "DATE-OK", false, 1, 0, false, false, false);
   DATE_COBOL_8Y$0 = null;
	// Has no storage of its own until call links it to the caller's argument.
	DATE_COBOL_8Y = Factory.getVarAlphanum((Memory) null, 0, 8, false, null, null, null, "DATE-COBOL-8Y", false, false);
	DATE_DB_YYYYMMDD$0 = null;
	DATE_DB_YYYYMMDD = Factory.getVarAlphanum((Memory) null, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
   RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
   RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEMORY, 0, 8, false, EDBI_DT8YCBDB.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
   TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
   TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
}

private Memory RETURN_CODE_MEMORY;
private NumericVar RETURN_CODE;
private Memory TRANSACTION_STATUS_MEMORY;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;

/**
 * atProgramEnd is cleared on the first pass, so the empty programFinalize runs at most once.
 */
public void finalize() {
   if(!atProgramEnd) {
      return;
   }
   atProgramEnd = false;
   programFinalize();
   
   
}

public Memory wsMem = Factory.getNotOptmzdMem(18);

private Memory DATE_ENV_MEMORY;
private PicX DATE_ENV;

private PicX EDBI_MIN_DATE;

private PicX EDBI_MAX_DATE;

private PicX EDBI_INV_DATE;

private NumericVar DATE_CHECK;

private NumericVar GREGORIAN;

private NumericVar DATE_OK;

/**
 * A fill literal of 0x00 bytes used to recognise low-value input.
 */
final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[] {(byte)0x00});

final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);

final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[] {(byte)0xFF});

public Memory DATE_COBOL_8Y$0;
public PicX DATE_COBOL_8Y;

public Memory DATE_DB_YYYYMMDD$0;
public PicX DATE_DB_YYYYMMDD;


private void programFinalize() {
	
}

/**
 * Calls getMemory on every data item, including the three working fields, and ignores the results.
 */
public void syncMemory() {
   this.DATE_ENV.getMemory();
   this.DATE_CHECK.getMemory();
   this.GREGORIAN.getMemory();
   this.DATE_OK.getMemory();
   this.DATE_COBOL_8Y.getMemory();
   this.DATE_DB_YYYYMMDD.getMemory();
}
public Object call(Object[] argv) {
   Version.checkVersion(this);
   
   // Two or more arguments link argv[1] as the output and then fall into case 1 to link argv[0] as
   // the input; a single argument links only the input.
   switch (argv == null? 0 :argv.length) {
      case 0: {
         break;
      }
      default: {
         this.DATE_DB_YYYYMMDD.link((CobolVar)argv[1]);
      }
      case 1: {
         this.DATE_COBOL_8Y.link((CobolVar)argv[0]);
         break;
      }
   }
   try {
      try {
         // CHECK_DATE is paragraph 3 here, but INIT_SUB always throws a goback first, so this
         // perform never reaches it.
         perform(1, 3);
      } catch(GobackException __gobackEx) {
         if(__gobackEx.getReturnValue() != null) return __gobackEx.getReturnValue();
      }
   } catch (Throwable t__) {
      throw t__;
   }
   return this.RETURN_CODE;
}
/**
 * Executes paragraphs from from through through by switch fall-through; GotoException re-enters at
 * the numbered paragraph and ExitSectionException stops the loop.
 */
public void perform(int from, int through) {
   boolean _noexit = true;
   while(_noexit)
   try {
      switch(from) {
         case 1:
            from = this.START_SUBROUTINE$$START_SUBROUTINE();
            if(through == 1) {
               _noexit = false;
               break;
            } else {
               ;
            }
         case 2:
            from = this.INIT_SUB$$START_SUBROUTINE();
            if(through == 2) {
               _noexit = false;
               break;
            } else {
               ;
            }
         case 3:
            from = this.CHECK_DATE$$START_SUBROUTINE();
            if(through == 3) {
               _noexit = false;
               break;
            } else {
               ;
            }
         default: {
            _noexit = false;
            break;
         }
      }
   } catch(GotoException e) { 
       from = e.parNum;
   } catch(ExitSectionException e) { 
       _noexit = false;
   }
}
private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
	;
	return 0;
}
private final int INIT_SUB$$START_SUBROUTINE() throws GotoException {
	// Input that equals LOW-VALUES, ZERO or SPACE in full is treated as empty and given the
	// minimum date.
	if (this.DATE_COBOL_8Y.compareTo(this.LOW_VALUES) == 0 ||
			this.DATE_COBOL_8Y.compareTo(this.FIGURATIVE_ZERO) == 0 ||
			this.DATE_COBOL_8Y.compareTo(this.SPACE) == 0) {
		// Copies the 8 bytes at offset 0 of EDBI-MIN-DATE's memory, the slot where the constructor
		// places EDBI-MIN-DATE within DATE_ENV.
		this.EDBI_MIN_DATE.getMemory().copy(0, this.DATE_DB_YYYYMMDD.getMemory(), this.DATE_DB_YYYYMMDD.getOffset(), 8);
	} else if (this.DATE_COBOL_8Y.compareTo(this.HIGH_VALUES) == 0) {
	    // Offset 8 of the same memory is the EDBI-MAX-DATE slot set up in the constructor.
	    this.EDBI_MAX_DATE.getMemory().copy(8, this.DATE_DB_YYYYMMDD.getMemory(), this.DATE_DB_YYYYMMDD.getOffset(), 8);
	} else {
		// The input is moved into the 8-digit numeric DATE-CHECK so the intrinsic date functions
		// can read it as a number.
		this.DATE_COBOL_8Y.moveTo(this.DATE_CHECK);
		this.CHECK_DATE$$START_SUBROUTINE();
		// Compares the unscaled long values, so this holds only when DATE-OK contains exactly 1.
		if(this.DATE_OK.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
		   this.DATE_CHECK.moveTo(this.DATE_DB_YYYYMMDD);   
		   
		} else {
			// Offset 16 holds EDBI-INV-DATE; it still passes through the range clamp below, so an
			// invalid-date value outside the range is replaced by the nearer bound.
			this.EDBI_INV_DATE.getMemory().copy(16, this.DATE_DB_YYYYMMDD.getMemory(), this.DATE_DB_YYYYMMDD.getOffset(), 8);
		}
		// clamp the result to the EDBI-MIN-DATE .. EDBI-MAX-DATE range
		if(Factory.cmp(this.DATE_DB_YYYYMMDD.getMemory(), this.DATE_DB_YYYYMMDD.getOffset(), this.EDBI_MIN_DATE.getMemory(), 0, 8) < 0 ) {
		   // Factory.cmp compares 8 bytes, so digit strings in YYYYMMDD form order like the dates
		   // they hold; a result of 00000000 sorts below any minimum that starts with a non-zero
		   // digit and becomes that minimum.
		   this.EDBI_MIN_DATE.getMemory().copy(0, this.DATE_DB_YYYYMMDD.getMemory(), this.DATE_DB_YYYYMMDD.getOffset(), 8); 
		} else if (Factory.cmp(this.DATE_DB_YYYYMMDD.getMemory(), this.DATE_DB_YYYYMMDD.getOffset(), this.EDBI_MAX_DATE.getMemory(), 8, 8) > 0) {
		   // A result above the maximum bytes is replaced by EDBI-MAX-DATE, so the output always
		   // lies within the range.
		   this.EDBI_MAX_DATE.getMemory().copy(8, this.DATE_DB_YYYYMMDD.getMemory(), this.DATE_DB_YYYYMMDD.getOffset(), 8); 
		}
		
		
	}
	// Reached on every path, ending the program and returning control to call.
	throw GobackException.go;
}
/**
 * Reads DATE-CHECK as a YYYYMMDD integer, as the standard INTEGER-OF-DATE function expects, and
 * leaves DATE-OK at 1 only when converting to a day number and back reproduces the same value; any
 * other outcome leaves it at 0.
 */
private final int CHECK_DATE$$START_SUBROUTINE() throws GotoException {
	// a date is valid when it survives the round trip through its integer form
	this.DATE_OK.setZero();
	// The day number is held in the 9-digit GREGORIAN field before the reverse conversion.
	Functions.integerOfDate(this.DATE_CHECK.theValue, false).moveTo(this.GREGORIAN);
	if (Functions.dateOfInteger(this.GREGORIAN.theValue, false).num().compareTo(this.DATE_CHECK.theValue) == 0) {
		this.DATE_OK.set(1L);
	}
	return 0;
}
static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
/**
 * The literal 1 against which DATE-OK is tested after validation.
 */
static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
static final PicX SPACE = Factory.getFigurativeSpace();
}
