/*
 * Converts an octal number, supplied as an 8-digit display field, into a two-byte binary value and
 * writes those two raw bytes into the caller's 2-byte alphanumeric field. call() links ASCII_VAL
 * and OCTAL_VAL directly to the caller's arguments, so the result lands in the caller's memory,
 * and then runs the single paragraph. MAIN() returns RETURN_CODE 0 unless at least two arguments
 * are passed and their sizes are 2 and 8 bytes; on success it returns 1. main() runs the program
 * standalone, restarting with a new program when a new run unit is requested.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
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
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This class converts an octal value into the corresponding two-byte character value.
 *
 */

public class OCTAL2ASCII implements VelteraCall,VelteraClass {

   String[] gArgs;
   public final static String[] $comp_flags$ = new String[] {"OCTAL2ASCII","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
   private static byte $classUID$[] = new byte[]{118,118,115,117,118,116,115,115,115,115,115,115,115,114,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};


   private Memory RETURN_CODE_mem;
   private NumericVar RETURN_CODE;
   private Memory TRANSACTION_STATUS_mem;
   private PicX TRANSACTION_STATUS;
   private Throwable EXCEPTION_OBJECT;
   /**
    * Nine-byte working block. NUM_PARA is binary at offset 0 for 2 bytes, PARAM_SIZE is 5 display
    * digits at offset 2, and TEMP_COMP_X is 2 binary bytes at offset 7.
    */
   public Memory wsMem = Factory.getNotOptmzdMem(9);
   private NumericVar NUM_PARA = Factory.getVarShortBinary(wsMem,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
   private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(wsMem,2,5,false,null,null,null,"PARAM-SIZE",false,5,0,false,false,false);
   private NumericVar TEMP_COMP_X = Factory.getVarCompX(wsMem,7,2,false,null,null,null,"TEMP-COMP-X",false,4,0,false,false,false);
   /**
    * TEMP_VAR lies over the same two bytes as TEMP_COMP_X, giving byte-level access to the
    * converted number. It is marked as a redefinition in the initializer below.
    */
   private PicX TEMP_VAR = Factory.getVarAlphanum(TEMP_COMP_X,7,2,false,null,null,null,"TEMP-VAR",false,false);
   /**
    * These are created without memory and get storage only when call() links them to the caller's
    * arguments.
    */
   public Memory ASCII_VAL$0;
   public PicX ASCII_VAL;
   public Memory OCTAL_VAL$0;
   public NumericVar OCTAL_VAL;
   final static NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
   final static NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
   final static NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
   final static NumericVar EIGHT = Factory.getNumLiteral(8L,1,0,false);

   {
      TEMP_VAR.setAsRedefines();
      ASCII_VAL$0 = null;
      ASCII_VAL = Factory.getVarAlphanum(ASCII_VAL$0,0,2,false,null,null,null,"ASCII-VAL",false,false);
      OCTAL_VAL$0 = null;
      OCTAL_VAL = Factory.getVarDisplayAcu(OCTAL_VAL$0,0,8,false,null,null,null,"OCTAL-VAL",false,8,0,false,false,false);
      RETURN_CODE_mem = Factory.getNotOptmzdMem(8);
      RETURN_CODE = Factory.getVarBinary(RETURN_CODE_mem,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
      TRANSACTION_STATUS_mem = Factory.getNotOptmzdMem(2);
      TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_mem,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
   }


   /**
    * Method invoked by the runtime before main().
    *
    * It stores the command line arguments in this program and in the runtime data.
   */
   public Object[] _setCommandLineArgs(String[] args) {
      FactoryData data = Factory.get();
      this.gArgs = args;
      data.gArgs = args;

      return null;
   }

   /**
    * Method invoked after _setCommandLineArgs to preload the modules through the runtime factory.
    */
   public static void _preload()
   {
   	Factory.preload();
   }

   /**
    * Main entry for the aplication.
    */
   public static void main(String[] args) {
      Object[] argv = args;
      // firstRun is 1 only on the first pass, so later run units skip the version check;
      // _setCommandLineArgs returns null, so the first call() links nothing.
      int firstRun = 1;
      ScreenUtility.getGuiFactory();
      VelteraCall call = new OCTAL2ASCII();
      Object[] callArgv = ((OCTAL2ASCII)call)._setCommandLineArgs(args);
      Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
      int rc = 0;
      outerLoop:
      while (true) {
         try {
            if (firstRun != 0)
               Version.checkVersion((VelteraClass)call);
            _preload();
            // Pushed on the active-call stack for this pass; a new run unit pops it and loops with
            // that unit's program and arguments.
            call = Factory.activeCallsPush(call,argv);
            if (log != null)
               log.info("ENTER PROGRAM 'OCTAL2ASCII' {");
            rc = ((CobolVar)call.call(callArgv)).toint();
            break outerLoop;
         } catch (NewRunUnitException nru) {
            Factory.activeCallsPop();
            call = nru.call;
            callArgv = argv = nru.argv;
            firstRun = 0;
            continue outerLoop;
         } catch (StopRunException e) {
            rc = e.getExitCode();
            break outerLoop;
         } catch (Throwable exc) {
            // Other failures are logged as a stack trace when a logger exists, shown in an error
            // box, and end the run with code 255.
            Logger currLog = com.veltera.logger.LoggerFactory.getCurrLog();
            if (currLog != null) {
               StringWriter sw = new StringWriter();
               exc.printStackTrace(new PrintWriter(sw));
               currLog.info(sw.toString());
            }
            ErrorBox.show(exc);
            rc = 255;
            break outerLoop;
         } finally {
            if (log != null)
               log.info("EXIT PROGRAM 'OCTAL2ASCII' }");
         }
      }
      Factory.stopRun(rc);
      System.exit(rc);
   }

   /**
    * This method returns a number representing the release of veltera with which the
    * client program has been compiled into bytecode.
    */
   public int velteraVersion() {
      return 1145;
   }

   /**
    * This method returns a number representing the release of veltera required by the
    * client program.
    */
   public int velteraRequired() {
      return 1142;
   }

   /**
    * Ensures programFinalize runs at most once per instance.
    */
   private boolean atProgramEnd = true;

   private void programFinalize() {
   }

   /**
    * This method is invoked by the Garbage Collector and runs the program finalization once.
    */
   @Override
   public void finalize() {
      if (atProgramEnd) {
         programFinalize();
         atProgramEnd = false;
      }
   }

   // touches the memory of each data item
   public void syncMemory() {
      NUM_PARA.getMemory();
      PARAM_SIZE.getMemory();
      TEMP_COMP_X.getMemory();
      TEMP_VAR.getMemory();
      ASCII_VAL.getMemory();
      OCTAL_VAL.getMemory();
   }

   @Override
   public Object call(Object[] argv) {
      Version.checkVersion(this);
      // program variable assignments from arguments
      switch (argv == null ? 0 : argv.length) {
      case 0:
         break;
      // Cases fall through. Two or more arguments link OCTAL_VAL to argv[1] and then ASCII_VAL to
      // argv[0], while a single argument links only ASCII_VAL.
      default:
         OCTAL_VAL.link((CobolVar)argv[1]);
      case 1:
         ASCII_VAL.link((CobolVar)argv[0]);
         break;
      }

      // call procedure division paragraphs
      try {
         // MAIN ends by throwing GobackException, whose non-null return value replaces
         // RETURN_CODE. finalize() is not called here, so programFinalize runs only if the
         // instance is finalized by the garbage collector.
         perform(1,1);
      } catch (GobackException e) {
         if (e.getReturnValue() != null)
            return e.getReturnValue();
      }
      return RETURN_CODE;
   }

   /**
    * Runs paragraphs by number, following each GotoException to its target; an
    * ExitSectionException or a normal return stops the loop. Only paragraph 1 exists.
    */
   public void perform(int begin,int end) {
      int pn = begin;
      boolean stop;
      do {
        stop = true;
        try {
          switch (pn) {
          case 1:
            pn = MAIN();
            if (end != 1) break;
          default:
            break;
          }
        } catch (GotoException e) {
          pn = e.parNum;
          stop = false;
        } catch (ExitSectionException exs) {
          /* nothing to do */
        }
      } while (!stop);
   }

   /********************************************************************
    *   Main paragraph
    ********************************************************************/
   private final int MAIN() throws GotoException {
      try {
        // NUM_PARA is passed by reference and is then read as the argument count; the routine's
        // result in RETURN_CODE is overwritten on every later path.
        RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));
      } catch (CallOverflowException cof) {
        throw new WrapperException(cof);
      }
      // Fewer than two arguments returns 0 before any size check. Arguments beyond the second are
      // accepted and ignored.
      if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
         RETURN_CODE.set(ZERO);
         throw GobackException.go;
      }

      //SIZE OF PARAMS

   //SIZE OF FIRST PARAM
      try {
        ((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[] {ONE.byVal()})).moveTo(PARAM_SIZE);
      } catch (CallOverflowException cof) {
        throw new WrapperException(cof);
      }
      // The size moved into PARAM_SIZE for argument 1 must be 2, the length of ASCII_VAL, or the
      // call returns 0 without converting.
      if (PARAM_SIZE.theValue.lnUnscValue != TWO.theValue.lnUnscValue) {
         RETURN_CODE.set(ZERO);
         throw GobackException.go;
      }

      //SIZE OF SECOND PARAM
      try {
        ((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[] {TWO.byVal()})).moveTo(PARAM_SIZE);
      } catch (CallOverflowException cof) {
        throw new WrapperException(cof);
      }
      // Argument 2 must be 8 bytes, matching the 8-digit OCTAL_VAL; a shorter or longer field
      // returns 0 and leaves ASCII_VAL unchanged.
      if (PARAM_SIZE.theValue.lnUnscValue != EIGHT.theValue.lnUnscValue) {
         RETURN_CODE.set(ZERO);
         throw GobackException.go;
      }


      // oct2Dec reads OCTAL_VAL's digits in base 8, and the result is moved into the 2-byte COMP-X
      // field. For example, 00000101 gives 1*64 + 0*8 + 1 = 65, stored as high byte 0 and low byte
      // 65.
      Functions.oct2Dec(OCTAL_VAL).moveTo(TEMP_COMP_X);
      // The two bytes at offset 7 of the working block, which is TEMP_VAR's view of the number,
      // are copied unchanged into ASCII_VAL's memory at its own offset. The caller's field
      // therefore receives binary bytes, not digits.
      TEMP_VAR.getMemory().copy(7,ASCII_VAL.getMemory(),ASCII_VAL.getOffset(),2);
      // 1 marks success; every rejection path above returns 0.
      RETURN_CODE.set(ONE);
      throw GobackException.go;
   }
}
