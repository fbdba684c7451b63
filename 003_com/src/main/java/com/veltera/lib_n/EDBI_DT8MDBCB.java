/*
 * Converts an 8-character year-month-day date in the first argument into month-day-year order in
 * the second argument, and maps three sentinel dates to fixed fill patterns. call links the
 * caller's arguments to DATE-DB-YYYYMMDD and DATE-COBOL-8M, then drives perform, which enters
 * START_SUBROUTINE and falls through into INIT_SUB. INIT_SUB writes straight into the linked
 * argument memory and ends with a GobackException that call catches, so the caller finds the
 * result in its own second argument. The sentinels are read from the shared DATE_ENV area, which
 * this class only reads, so their contents come from whatever else writes that area. main runs the
 * class as a stand-alone run unit.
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT8MDBCB implements VelteraCall, VelteraClass {
String[] gArgs;
/**
 * The argument array is stored both here and in the factory data, but the conditional yields null
 * on both branches, so main's first call passes null and call links no parameters.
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
   VelteraCall call = new EDBI_DT8MDBCB();
   Object[] callArgv_ = ((EDBI_DT8MDBCB)call)._setCommandLineArgs(argv);
   boolean first = true;
   Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
   int exit_code = 0;
   // Each pass runs one program; a NewRunUnitException swaps in the program and arguments it
   // carries and loops again, while a normal return, a StopRunException or any other Throwable
   // ends the loop.
   for (;;) {
      try {
         if (first) {
            first = false;
            // The version check runs only on the first pass, not for programs brought in by a
            // NewRunUnitException.
            Version.checkVersion((VelteraClass) call);
         }
         _preload();
         call = Factory.activeCallsPush(call, argv_);
         if (log != null) log.info("ENTER PROGRAM 'EDBI_DT8MDBCB' {"); 
         // The value returned by call must be a CobolVar; its integer form becomes the process
         // exit code.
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
         // Any unexpected Throwable gives exit code 255; the stack trace goes to the current log
         // only when one exists, and the error is then shown through ErrorBox.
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
         // Runs on every pass, including passes that continue after a NewRunUnitException, so each
         // ENTER line gets a matching EXIT line.
         if (log != null) log.info("EXIT PROGRAM 'EDBI_DT8MDBCB' }"); 
      }
   }
   // The run is stopped through the factory with the final exit code before the JVM exits with the
   // same code.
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
   "EDBI_DT8MDBCB",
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
118,114,118,116,115,113,115,116,118,118,115,113,115,119,118,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113}; 

/**
 * Guards finalize so programFinalize runs at most once per instance.
 */
private boolean atProgramEnd = true;

public EDBI_DT8MDBCB() {
   
   // The 34-byte shared area holds EDBI-MIN-DATE at offset 0, EDBI-MAX-DATE at 8 and EDBI-INV-DATE
   // at 16, each 8 bytes; bytes 24 to 33 are not used here.
   DATE_ENV_MEMORY = Factory.getSharedMem("DATE_ENV", 34);
   DATE_ENV = Factory.getVarAlphanum(this.DATE_ENV_MEMORY, 0, 34, true, null, null, null, "DATE-ENV", false, false);
   EDBI_MIN_DATE = Factory.getVarAlphanum(this.DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
   EDBI_MAX_DATE = Factory.getVarAlphanum(this.DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
   EDBI_INV_DATE = Factory.getVarAlphanum(this.DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
   DATE_DB_YYYYMMDD$0 = null;
	// Built without memory; it only gets storage when call links it to a caller argument.
	DATE_DB_YYYYMMDD = Factory.getVarAlphanum((Memory) null, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
	DATE_COBOL_8M$0 = null;
	DATE_COBOL_8M = Factory.getVarAlphanum((Memory) null, 0, 8, false, null, null, null, "DATE-COBOL-8M", false, false);
   RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
   // An 8-byte binary item of 18 digits starting at ZERO; call returns it when the goback carries
   // no return value.
   RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEMORY, 0, 8, false, EDBI_DT8MDBCB.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
   TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
   TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
}

private Memory RETURN_CODE_MEMORY;
private NumericVar RETURN_CODE;
private Memory TRANSACTION_STATUS_MEMORY;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;

public void finalize() {
   if(!atProgramEnd) {
      return;
   }
   atProgramEnd = false;
   programFinalize();
   
   
}

/**
 * 18 bytes of working storage; no item in this class is placed in it.
 */
public Memory wsMem = Factory.getNotOptmzdMem(18);

private Memory DATE_ENV_MEMORY;
private PicX DATE_ENV;

private PicX EDBI_MIN_DATE;

private PicX EDBI_MAX_DATE;

private PicX EDBI_INV_DATE;

public Memory DATE_DB_YYYYMMDD$0;
public PicX DATE_DB_YYYYMMDD;

public Memory DATE_COBOL_8M$0;
public PicX DATE_COBOL_8M;

final NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);

final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[] {(byte)0xFF});


private void programFinalize() {
	
}

/**
 * Calls getMemory on each data item and discards the result.
 */
public void syncMemory() {
   this.DATE_ENV.getMemory();
   this.DATE_DB_YYYYMMDD.getMemory();
   this.DATE_COBOL_8M.getMemory();
}
public Object call(Object[] argv) {
   Version.checkVersion(this);
   
   // With two or more arguments the default case links argv[1] to DATE-COBOL-8M and falls into
   // case 1, which links argv[0] to DATE-DB-YYYYMMDD; one argument links only the input, and none
   // or null links nothing.
   switch (argv == null? 0 :argv.length) {
      case 0: {
         break;
      }
      default: {
         this.DATE_COBOL_8M.link((CobolVar)argv[1]);
      }
      case 1: {
         this.DATE_DB_YYYYMMDD.link((CobolVar)argv[0]);
         break;
      }
   }
   try {
      try {
         perform(1, 2);
      } catch(GobackException __gobackEx) {
         // The GobackException from INIT_SUB ends the work; its return value is used when present,
         // otherwise RETURN-CODE is returned.
         if(__gobackEx.getReturnValue() != null) return __gobackEx.getReturnValue();
      }
   } catch (Throwable t__) {
      throw t__;
   }
   return this.RETURN_CODE;
}
/**
 * Runs numbered paragraphs from from through through by falling from one case into the next; a
 * GotoException restarts the loop at its paragraph number, and an ExitSectionException stops it.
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
	// The sentinels are tested in the order minimum, maximum, invalid, so if two of them held
	// equal bytes the earlier branch wins.
	if(this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_MIN_DATE) == 0) {
		this.DATE_COBOL_8M.setAllZero();
	} else if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_MAX_DATE) == 0) {
		// Factory.hvs is applied to the 8 bytes of DATE-COBOL-8M at its own offset in the linked
		// memory.
		Factory.hvs(this.DATE_COBOL_8M.getMemory(), this.DATE_COBOL_8M.getOffset(), 8);
	} else if (this.DATE_DB_YYYYMMDD.compareTo(this.EDBI_INV_DATE) == 0) {
		this.DATE_COBOL_8M.setAllZero();
	} else {
		// YYYYMMDD -> MMDDYYYY
		this.DATE_DB_YYYYMMDD.getMemory().copy((this.DATE_DB_YYYYMMDD.getOffset() + 1) - 1, this.DATE_COBOL_8M.getMemory(), (this.DATE_COBOL_8M.getOffset() + 5) - 1, 4);
		// With the copy above, source bytes 0-3 go to target 4-7, 4-5 to 0-1 and 6-7 to 2-3, so
		// 12345678 becomes 56781234; the (offset + n) - 1 form turns 1-based positions into
		// 0-based offsets.
		this.DATE_DB_YYYYMMDD.getMemory().copy((this.DATE_DB_YYYYMMDD.getOffset() + 5) - 1, this.DATE_COBOL_8M.getMemory(), (this.DATE_COBOL_8M.getOffset() + 1) - 1, 2); 
		this.DATE_DB_YYYYMMDD.getMemory().copy((this.DATE_DB_YYYYMMDD.getOffset() + 7) - 1, this.DATE_COBOL_8M.getMemory(), (this.DATE_COBOL_8M.getOffset() + 3) - 1, 2);
	}
	// The goback is thrown on every path, so perform never returns normally after this paragraph.
	throw GobackException.go;
}
static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
}
