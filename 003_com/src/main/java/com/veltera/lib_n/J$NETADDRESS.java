/*
 * Looks up the local machine's host name and IP address and hands them back to a caller through
 * two linked alphanumeric arguments. A caller enters through call(), which binds the passed
 * arguments, runs the single paragraph through perform() and returns RETURN_CODE. main() wraps the
 * same path for a standalone run and restarts with a new program and arguments when a new run unit
 * is requested. MAIN() first requires exactly two arguments, then fills the NAME and ADR working
 * fields and copies them out. RETURN_CODE is -1 for a wrong argument count and 0 otherwise,
 * including when the lookup throws.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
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
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;

/**
 * This class is used to retrieve computer name and IP.
 *
 */

public class J$NETADDRESS implements IsInitial,VelteraCall,VelteraClass {

   String[] gArgs;
   public final static String[] $comp_flags$ = new String[] {"J$NETADDRESS","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
   private static byte $classUID$[] = new byte[]{115,120,118,113,115,121,118,114,115,115,115,116,115,117,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};

   private Memory RETURN_CODE_mem;
   private NumericVar RETURN_CODE;
   private Memory TRANSACTION_STATUS_mem;
   private PicX TRANSACTION_STATUS;
   private Throwable EXCEPTION_OBJECT;
   /**
    * Single 66-byte working-storage block. NAME, ADR and NUM_PARA are views onto it at offsets 1,
    * 33 and 65, so their lengths of 32, 32 and 1 end exactly at its last byte.
    */
   public Memory wsMem = Factory.getNotOptmzdMem(66);
   private InetAddress WHOAMI;
   private PicX NAME = Factory.getVarAlphanum(wsMem,1,32,false,null,null,null,"NAME",false,false);
   private PicX ADR = Factory.getVarAlphanum(wsMem,33,32,false,null,null,null,"ADR",false,false);
   private NumericVar NUM_PARA = Factory.getVarDisplayAcu(wsMem,65,1,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
   public PicX LK_NAME;
   public PicX LK_ADR;
   final static NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
   final static NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
   final static NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);

   {
      // The special registers get their own memory blocks, created for each instance rather than
      // shared through the static fields.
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
      // firstRun is 1 only on the first pass, so the version check at the top of the loop is
      // skipped for programs started by a later new run unit.
      int firstRun = 1;
      ScreenUtility.getGuiFactory();
      VelteraCall call = new J$NETADDRESS();
      // _setCommandLineArgs returns null, so the first call() gets no arguments and binds neither
      // LK_NAME nor LK_ADR.
      Object[] callArgv = ((J$NETADDRESS)call)._setCommandLineArgs(args);
      Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
      int rc = 0;
      outerLoop:
      while (true) {
         try {
            if (firstRun != 0)
               Version.checkVersion((VelteraClass)call);
            _preload();
            // The program is pushed on the runtime's active-call stack before it runs; the
            // NewRunUnitException handler pops it before switching to the new program.
            call = Factory.activeCallsPush(call,argv);
            if (log != null)
               log.info("ENTER PROGRAM 'J$NETADDRESS' {");
            rc = ((CobolVar)call.call(callArgv)).toint();
            break outerLoop;
         } catch (NewRunUnitException nru) {
            Factory.activeCallsPop();
            call = nru.call;
            // From here on callArgv mirrors the new run unit's argv instead of the null from the
            // first pass.
            callArgv = argv = nru.argv;
            firstRun = 0;
            continue outerLoop;
         } catch (StopRunException e) {
            rc = e.getExitCode();
            break outerLoop;
         } catch (Throwable exc) {
            // Any other failure is logged as a full stack trace when a current logger exists,
            // shown in an error box, and ends the run with exit code 255.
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
            // Runs on every pass, so each ENTER line gets a matching EXIT line even when the loop
            // restarts.
            if (log != null)
               log.info("EXIT PROGRAM 'J$NETADDRESS' }");
         }
      }
      // The runtime's stop-run handling gets the final code before the JVM exits with it.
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
    * Guards programFinalize so it runs at most once per instance, whether reached from call() or
    * from the garbage collector.
    */
   private boolean atProgramEnd = true;

   private void programFinalize() {
   }

   /**
    * Runs the program finalization once; also invoked by the Garbage Collector.
    */
   @Override
   public void finalize() {
      if (atProgramEnd) {
         programFinalize();
         atProgramEnd = false;
      }
   }

   // touches the memory of each working-storage item
   public void syncMemory() {
      NAME.getMemory();
      ADR.getMemory();
      NUM_PARA.getMemory();
   }

   @Override
   public Object call(Object[] argv) {
      Version.checkVersion(this);
      // program variable assignments from arguments
      switch (argv == null ? 0 : argv.length) {
      case 0:
         break;
      // Cases fall through. With two or more arguments, default binds LK_ADR to argv[1] and
      // continues into case 1, which binds LK_NAME to argv[0]. One argument binds only LK_NAME,
      // and null or empty binds neither.
      default:
         LK_ADR = (PicX)argv[1];
      case 1:
         LK_NAME = (PicX)argv[0];
         break;
      }

      // call procedure division paragraphs
      try {
         // MAIN always ends by throwing GobackException. A non-null return value carried by it
         // replaces RETURN_CODE as the result, and the finally block runs the one-time
         // finalization either way.
         perform(1,1);
      } catch (GobackException e) {
         if (e.getReturnValue() != null)
            return e.getReturnValue();
      } finally {
         finalize();
      }
      return RETURN_CODE;
   }

   /**
    * Runs paragraphs by number until no jump is pending. A GotoException switches pn to its target
    * and loops again, while an ExitSectionException or a normal return ends the loop. Only
    * paragraph 1 exists, so any other begin does nothing.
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
        // NUM_PARA is passed to c$narg by reference and is then read as the argument count. The
        // routine's own result lands in RETURN_CODE but is overwritten on every later path.
        RETURN_CODE.set(Factory.call("c$narg",null,new CobolVar[] {NUM_PARA.byRef()}));
      } catch (CallOverflowException cof) {
        throw new WrapperException(cof);
      }
      // Exactly two arguments are required. One or three both give RETURN_CODE -1 and return at
      // once, before either linked field is written.
      if (NUM_PARA.tolong() != TWO.theValue.lnUnscValue) {
         RETURN_CODE.set(MINUS_ONE);
         throw GobackException.go;
      }

      try {
         // Host name and address pass through the 32-byte NAME and ADR fields on their way to
         // LK_NAME and LK_ADR.
         WHOAMI = InetAddress.getLocalHost();
         NAME.set(WHOAMI.getHostName());
         ADR.set(WHOAMI.getHostAddress());
         LK_NAME.set(NAME);
         LK_ADR.set(ADR);
      } catch (Exception exc) {
         // If the lookup or any move throws, the exception is kept in EXCEPTION_OBJECT and the
         // working fields are blanked. The linked items are not written in this branch, and the
         // return code below is still 0.
         EXCEPTION_OBJECT = exc;
         NAME.setSpace();
         ADR.setSpace();
      }

      RETURN_CODE.set(ZERO);
      // GobackException.go is a single static instance; call() catches it and returns RETURN_CODE
      // unless it carries a return value.
      throw GobackException.go;
   }
}
