/*
 * Converts a four-digit year held in a packed field that a caller passes into a two-character
 * year, or into spaces when the year is zero. The caller passes the packed year first and the
 * two-byte target second. call links both fields and runs the paragraphs through perform, then
 * returns RETURN_CODE or a goback value. The digits pass through a six-byte working area where the
 * four-digit display year and the two-digit output share memory, so the year is cut down by byte
 * copy and not by arithmetic. main lets the same class run as a run unit of its own.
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
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT2YDBCB
   implements VelteraCall, VelteraClass
   {
   String gArgs[];

   public EDBI_DT2YDBCB()
   {
      RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
      RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
      TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
      TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
   }

   /**
    * Stores the command-line words in the shared factory data and returns null, so main passes no
    * parameters to call when it starts this program directly.
    */
   public Object[] _setCommandLineArgs(String[] PROGRAM_ARGS)
   {
      FactoryData d = Factory.get();
      gArgs = PROGRAM_ARGS;
      Object oargs[] = null;
      d.gArgs = gArgs;
      return oargs;
   }


   public static void _preload()
   {
      Factory.preload();
   }

   public static void main(String[] args)
   {
      Object oargs[]=(Object[])args;
      ScreenUtility.getGuiFactory();
      VelteraCall c = new com.veltera.lib_n.EDBI_DT2YDBCB();
      Object ca[] = (Object[])((EDBI_DT2YDBCB)c)._setCommandLineArgs((String[])args);
      Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
      boolean first = true;
      int code = 0;

      // Loops so that a NewRunUnitException can replace the running program and its arguments and
      // start over; every other outcome leaves the loop with an exit code.
      for(;;)
      {
      try
      {
        // The version check runs only for this class, not for a program handed over by a new run
        // unit.
        if(first) Version.checkVersion((VelteraClass)c);
        _preload();
        c = (VelteraCall)Factory.activeCallsPush(c, oargs);
        if(log != null)
          log.info("ENTER PROGRAM 'EDBI_DT2YDBCB' {");
        CobolVar ret = (CobolVar)c.call(ca);
        code = ret.toint();
        break;
      }
      catch (NewRunUnitException e)
      {
        Factory.activeCallsPop();
        c = e.call;
        oargs = ca = e.argv;
        first = false;
      }
      catch (StopRunException e)
      {
        code = e.getExitCode();
        break;
      }
      catch (Throwable e)
      {
        Logger l = LoggerFactory.getCurrLog();
        if(l != null)
        {
          StringWriter sw = new StringWriter();
          e.printStackTrace(new PrintWriter(sw));
          l.info(sw.toString());
        }
        ErrorBox.show(e);
        // Any other failure is logged with its stack trace when a current log exists, shown to the
        // user, and turned into exit code 255.
        code = 255;
        break;
      }
      finally
      {
        // Runs after every pass, including passes ended by a new run unit, so each ENTER line gets
        // a matching EXIT line.
        if(log != null)
          log.info("EXIT PROGRAM 'EDBI_DT2YDBCB' }");
      }
      }
      Factory.stopRun(code);
      System.exit(code);
   }


   public int velteraVersion()
   { return 1145; }

   public int velteraRequired()
   { return 1142; }

   public static final String $comp_flags$[] =
      {
      "EDBI_DT2YDBCB",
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
   private static byte[] $classUID$ = { 0x76, 0x72, 0x73, 0x73, 0x73, 0x78, 0x73, 0x70, 0x76, 0x76, 0x73, 0x77, 0x76, 0x73, 0x76, 0x74, 0x72, 0x7c, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x79, 0x73, 0x71, 0x73, 0x72, 0x73, 0x73, 0x73, 0x71, 0x72, 0x7c, 0x73, 0x71, 0x73, 0x79, 0x73, 0x77, 0x73, 0x70, 0x73, 0x70, 0x73, 0x71, 0x73, 0x70, 0x73, 0x71 };


   private boolean atProgramEnd = true;

   private void programFinalize() {
   }

   /**
    * atProgramEnd makes programFinalize run at most once per instance, even if finalize is called
    * again.
    */
   public void finalize() {
      if (atProgramEnd) {
         programFinalize();
         atProgramEnd = false;
      }
   }



   // RETURN-CODE
   private Memory RETURN_CODE_MEM;
   /**
    * Eight-byte signed binary of 18 digits that starts at ZERO; call returns it when the goback
    * carries no value.
    */
   private NumericVar RETURN_CODE;
   private Memory TRANSACTION_STATUS_MEM;
   private PicX TRANSACTION_STATUS;
   private Throwable EXCEPTION_OBJECT;

   public void syncMemory() {
      DATA_IN.getMemory();
      DATA_OUT.getMemory();
      DATA_DB_YYYYMMDD.getMemory();
      DATA_COBOL_2Y.getMemory();
   }
   /**
    * wsMem holds DATA-IN in bytes 0-3 and DATA-OUT in bytes 4-5; YY-IN and YY-OUT overlay them as
    * unsigned display numbers, and their offsets count from the start of wsMem.
    */
   public com.veltera.rts.Memory wsMem = Factory.getNotOptmzdMem(6);
   private PicX DATA_IN = Factory.getVarAlphanum(wsMem, 0, 4, false, null, null, null, "DATA-IN", false, false);
   private NumericVar YY_IN = Factory.getVarDisplayAcu(DATA_IN, 0, 4, false, null, null, null, "YY-IN", false, 4, 0, false, false, false);
   private PicX DATA_OUT = Factory.getVarAlphanum(wsMem, 4, 2, false, null, null, null, "DATA-OUT", false, false);
   private NumericVar YY_OUT = Factory.getVarDisplayAcu(DATA_OUT, 4, 2, false, null, null, null, "YY-OUT", false, 2, 0, false, false, false);
   /**
    * Packed field of 3 bytes holding 4 signed digits; its memory is null until call links it to
    * the caller's first argument.
    */
   public com.veltera.rts.Memory DATA_DB_YYYYMMDD_MEM = null;// DATA-DB-YYYYMMDD
   public NumericVar DATA_DB_YYYYMMDD = Factory.getVarPackedAcu(DATA_DB_YYYYMMDD_MEM, 0, 3, false, null, null, null, "DATA-DB-YYYYMMDD", false, 4, 0, true, false, false);
   public com.veltera.rts.Memory DATA_COBOL_2Y_MEM = null;// DATA-COBOL-2Y
   /**
    * Two-byte text result, linked to the caller's second argument.
    */
   public PicX DATA_COBOL_2Y = Factory.getVarAlphanum(DATA_COBOL_2Y_MEM, 0, 2, false, null, null, null, "DATA-COBOL-2Y", false, false);

   public Object call(Object[] args)
   { Version.checkVersion(this); switch ((args == null)?0:args.length)
     {
       // With two or more arguments the default case links the target and then falls through to
       // link the year; with one argument only the year is linked; with none, nothing is linked.
       case 0: break;
       default: DATA_COBOL_2Y.link((CobolVar)args[1]);
       case 1: DATA_DB_YYYYMMDD.link((CobolVar)args[0]);
     }
     try
     {
       // Runs START-SUBROUTINE and then INIT-SUB; a goback raised by INIT-SUB is caught here so
       // the call returns normally.
       try { perform(1,2); }
       catch (GobackException exc)
       { if (exc.getReturnValue()!=null) { CobolVar ret=exc.getReturnValue(); return ret; } }
     }
     catch (Throwable exc) { throw exc; }
     return (Object)RETURN_CODE;
   }

   /**
    * Runs paragraphs from fromParagraph to toParagraph by falling through the switch. A
    * GotoException restarts the loop at the paragraph number it carries, and an
    * ExitSectionException ends it. A start outside 1-2 ends it at once.
    */
   public void perform(int fromParagraph, int toParagraph)
   { boolean go=true; while (go){ try {

     switch (fromParagraph) {
       case 1:
         fromParagraph=startSubroutine();
         if (toParagraph==1) { go=false; break;}
       case 2:
         fromParagraph=initSub();
         if (toParagraph==2) { go=false; break;}
       default: go=false;
     } } catch (GotoException ge) { fromParagraph=ge.parNum;
       } catch (ExitSectionException ese) { go=false; } }
   }

   // paragraph START-SUBROUTINE
   private final int startSubroutine() throws GotoException {
      return 0;
   }

   // paragraph INIT-SUB: keeps the last two digits of the year, a zero date gives spaces
   private final int initSub() throws GotoException {
      // Moving the packed year into the four-digit display field lays its digits out as bytes, so
      // the low two can be copied.
      DATA_DB_YYYYMMDD.moveTo(YY_IN);
      // Example: packed 2024 becomes "2024" in bytes 0-3; bytes 2-3, "24", are copied to bytes
      // 4-5, so DATA-COBOL-2Y receives "24".
      YY_IN.getMemory().copy(2,YY_OUT.getMemory(),4,2);
      // The zero test reads the packed field itself, so a year of 0 gives spaces even though
      // YY-OUT would hold "00".
      if (DATA_DB_YYYYMMDD.tolong()==ZERO.theValue.lnUnscValue)
         DATA_COBOL_2Y.setSpace();
       else
         YY_OUT.moveTo(DATA_COBOL_2Y);
       // When Factory.isCalled reports this program as called, it leaves by goback, which call
       // catches; otherwise it returns and perform stops after paragraph 2.
       if (Factory.isCalled("EDBI_DT2YDBCB")) throw GobackException.go;
       return 0;
   }


   /**
    * One-digit literal 0, used as RETURN-CODE's start value and in the zero-year test.
    */
   static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
}
