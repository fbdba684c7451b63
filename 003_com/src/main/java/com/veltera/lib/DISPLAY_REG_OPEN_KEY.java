/*
 * Runs one call-style program that checks it was given at least three arguments, forwards them to
 * REG_OPEN_KEY through Factory.clientCall, and returns that call's status to its caller. call
 * binds the caller's arguments to the LK_ fields and then runs the paragraphs through perform.
 * MAIN does the count check and the forwarding, and it ends by throwing a GobackException, which
 * call turns into its return value. main drives the same object as a stand-alone run unit and
 * turns the result into a process exit code. Other paragraphs check the reported operating system
 * and save, set and restore the dll_convention environment variable around a run.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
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

import java.io.PrintWriter;
import java.io.StringWriter;

public class DISPLAY_REG_OPEN_KEY implements IsInitial, VelteraCall, VelteraClass {
   String[] gArgs;
   public static final String[] $comp_flags$;
   private static byte[] $classUID$;
   /**
    * Starts true and is cleared by finalize, so programFinalize runs at most once for this
    * instance.
    */
   private boolean atProgramEnd = true;
   /**
    * Each *_MEM array is the raw storage behind the variable declared after it, and the
    * constructor allocates it.
    */
   private byte[] RETURN_CODE_MEM;
   private NumericVar RETURN_CODE;
   private byte[] TRANSACTION_STATUS_MEM;
   private PicX TRANSACTION_STATUS;
   private Throwable EXCEPTION_OBJECT;
   private byte[] SYSTEM_INFORMATION_MEM;
   private PicX SYSTEM_INFORMATION;
   /**
    * Shares the first 10 bytes of SYSTEM_INFORMATION, so filling SYSTEM_INFORMATION also changes
    * this value.
    */
   private PicX OPERATING_SYSTEM;
   private byte[] NUM_PARA_MEM;
   private NumericVar NUM_PARA;
   private byte[] STATUS_CODE_MEM;
   private NumericVar STATUS_CODE;
   private byte[] ORI_DLL_CONV_MEM;
   private NumericVar ORI_DLL_CONV;
   private byte[] UNSET_DLL_CONV_MEM;
   private NumericVar UNSET_DLL_CONV;
   /**
    * Set by call from the caller's argument array, so they are the caller's own objects; they stay
    * null when call receives no arguments.
    */
   public CobolVar LK_OPEN_KEY_HANDLE;
   public CobolVar LK_SUBKEY_TO_BE_OPENED;
   public CobolVar LK_SUBKEY_HANDLE;
   /**
    * The Windows names are compared against the 10-character OPERATING_SYSTEM field, so none of
    * them is longer than ten characters.
    */
   static final PicX WINDOWS_LITERAL = Factory.getStrLiteral("WINDOWS");
   static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
   static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
   static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
   static final PicX DLL_CONVENTION_ENV = Factory.getStrLiteral("dll_convention");
   static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
   static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
   static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
   static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
   static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
   static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
   static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
   static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
   static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
   static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
   static final PicX ONE_STRING = Factory.getStrLiteral("1");
   static final PicX WINDOWS_11 = Factory.getStrLiteral("Windows 11");
   static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
   static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
   static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");

   /**
    * Returning null means main's first call passes no arguments, so call takes the zero-argument
    * branch.
    */
   public Object[] _setCommandLineArgs(String[] args) {
      Factory factory = Factory.get();
      this.gArgs = args;
      factory.gArgs = args;
      return null;
   }

   public static void _preload() {
      Factory.preload();
   }

   public static void main(String[] args) {
      Object[] argv = args;
      ScreenUtility.getGuiFactory();
      VelteraCall program = new DISPLAY_REG_OPEN_KEY();
      Object[] callArgs = ((DISPLAY_REG_OPEN_KEY)program)._setCommandLineArgs(args);
      Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
      boolean firstRun = true;

      while(true) {
         int exitCode;
         try {
            if (firstRun) {
               Version.checkVersion((VelteraClass)program);
            }

            _preload();
            // The object returned here may differ from the one passed in, and it is the one that
            // gets called.
            program = Factory.activeCallsPush(program, argv);
            if (logger != null) {
               logger.info("ENTER PROGRAM 'DISPLAY_REG_OPEN_KEY' {");
            }

            // The program's result is read as a CobolVar and converted to the exit code.
            exitCode = ((CobolVar)program.call(callArgs)).toint();
         } catch (NewRunUnitException e) {
            // start over with the program and arguments of the new run unit
            Factory.activeCallsPop();
            program = e.call;
            callArgs = argv = e.argv;
            firstRun = false;
            continue;
         } catch (StopRunException e) {
            // A stop-run request supplies its own exit code instead of the program result.
            exitCode = e.getExitCode();
         } catch (Throwable e) {
            // Any other failure has its stack trace written to the current log if there is one, is
            // shown in an error box, and ends with code 255.
            Logger currLog = LoggerFactory.getCurrLog();
            if (currLog != null) {
               StringWriter writer = new StringWriter();
               e.printStackTrace(new PrintWriter(writer));
               currLog.info(writer.toString());
            }

            ErrorBox.show(e);
            exitCode = 255;
         } finally {
            if (logger != null) {
               logger.info("EXIT PROGRAM 'DISPLAY_REG_OPEN_KEY' }");
            }

         }

         // The run is stopped and the process exits here; the loop only repeats through the
         // continue after a new run unit.
         Factory.stopRun(exitCode);
         System.exit(exitCode);
         firstRun = false;
      }
   }

   /**
    * Fixed numbers this class reports; Version.checkVersion receives this object in both main and
    * call.
    */
   public int velteraVersion() {
      return 1145;
   }

   public int velteraRequired() {
      return 1142;
   }

   private void programFinalize() {
   }

   public void finalize() {
      if (this.atProgramEnd) {
         this.programFinalize();
         this.atProgramEnd = false;
      }

   }

   /**
    * The switch falls through, so the argument count decides which fields are bound: three or more
    * bind all three (extras are ignored), two bind the first two, and with two or fewer
    * LK_SUBKEY_HANDLE keeps whatever value it already had.
    */
   public Object call(Object[] args) {
      Version.checkVersion(this);
      switch (args == null ? 0 : args.length) {
         default:
            this.LK_SUBKEY_HANDLE = (CobolVar)args[2];
         case 2:
            this.LK_SUBKEY_TO_BE_OPENED = (CobolVar)args[1];
         case 1:
            this.LK_OPEN_KEY_HANDLE = (CobolVar)args[0];
         case 0:
            try {
               // Runs paragraphs 1 through 5 in order unless one of them jumps or returns early.
               this.perform(1, 5);
            } catch (GobackException e) {
               // A goback that carries a value returns it directly; one without a value falls
               // through to return RETURN_CODE, for example -1 after a failed argument check.
               if (e.getReturnValue() != null) {
                  return e.getReturnValue();
               }
            } finally {
               // Runs on every path out of the try, including a goback or another exception.
               this.finalize();
            }

            return this.RETURN_CODE;
      }
   }

   /**
    * Each case falls through to the next, so execution starts at paragraph and runs on until
    * lastParagraph; for example perform(3, 4) runs CHECK_NUMPARA and then SET_DLL_CONVENTION. A
    * GotoException restarts the switch at its paragraph number, and an ExitSectionException ends
    * the loop.
    */
   public void perform(int paragraph, int lastParagraph) {
      boolean running = true;

      while(running) {
         try {
            switch (paragraph) {
               case 1:
                  paragraph = this.MAIN();
                  if (lastParagraph == 1) {
                     running = false;
                     continue;
                  }
               case 2:
                  paragraph = this.CONTROLLA_AMBIENTE();
                  if (lastParagraph == 2) {
                     running = false;
                     continue;
                  }
               case 3:
                  paragraph = this.CHECK_NUMPARA();
                  if (lastParagraph == 3) {
                     running = false;
                     continue;
                  }
               case 4:
                  paragraph = this.SET_DLL_CONVENTION();
                  if (lastParagraph == 4) {
                     running = false;
                     continue;
                  }
               case 5:
                  paragraph = this.BACKUP_DLL_CONVENTION();
                  if (lastParagraph == 5) {
                     running = false;
                     continue;
                  }
            }

            // Reached after case 5 or for a paragraph number with no case, and it ends the loop.
            running = false;
         } catch (GotoException e) {
            paragraph = e.parNum;
         } catch (ExitSectionException e) {
            running = false;
         }
      }

   }

   private final int MAIN() throws GotoException {
      // Ends the program with RETURN_CODE -1 through a goback when fewer than three arguments were
      // passed, so REG_OPEN_KEY is then never called.
      this.CHECK_NUMPARA();

      try {
         ((CobolVar)Factory.clientCall("REG_OPEN_KEY", new CobolVar[]{this.LK_OPEN_KEY_HANDLE, this.LK_SUBKEY_TO_BE_OPENED, this.LK_SUBKEY_HANDLE})).moveTo(this.STATUS_CODE);
      } catch (CallOverflowException e) {
         throw new WrapperException(e);
      }

      // Carries STATUS_CODE as the return value, so call returns it instead of RETURN_CODE.
      throw new GobackException(this.STATUS_CODE);
   }

   private final int CONTROLLA_AMBIENTE() throws GotoException {
      // Fills the 68-byte system-information area, and the comparisons then read only its first 10
      // bytes through OPERATING_SYSTEM.
      Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);
      // If the value matches none of the fourteen literals, the program returns -1 at once.
      if (this.OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_LITERAL) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_11) != 0) {
         this.RETURN_CODE.set(MINUS_ONE);
         throw GobackException.go;
      } else {
         this.CHECK_NUMPARA();
         return 0;
      }
   }

   private final int CHECK_NUMPARA() throws GotoException {
      try {
         // C$NARG writes the argument count into NUM_PARA by reference; its own result lands in
         // RETURN_CODE and is replaced below when the count is too low.
         this.RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{this.NUM_PARA.byRef()}));
      } catch (CallOverflowException e) {
         throw new WrapperException(e);
      }

      // The check needs at least three arguments: with zero, as when started from main, 0 < 3
      // gives -1.
      if (this.NUM_PARA.tolong() < THREE.theValue.lnUnscValue) {
         this.RETURN_CODE.set(MINUS_ONE);
         throw GobackException.go;
      } else {
         return 0;
      }
   }

   /**
    * Saves the current dll_convention value into the 1-digit ORI_DLL_CONV and then forces the
    * variable to "1".
    */
   private final int SET_DLL_CONVENTION() throws GotoException {
      try {
         this.ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_ENV.toString(), true));
      } catch (AcceptException e) {
         // If reading the variable fails, the exception is kept and UNSET_DLL_CONV is set to 1, so
         // the restore step removes the variable instead of writing a saved value back.
         this.EXCEPTION_OBJECT = e;
         this.UNSET_DLL_CONV.set(1L);
      }

      Factory.setEnv(new String[]{DLL_CONVENTION_ENV.toString()}, new String[]{ONE_STRING.toString()});
      return 0;
   }

   /**
    * Undoes SET_DLL_CONVENTION and depends on running after it, since it reads the flag and saved
    * value that step records.
    */
   private final int BACKUP_DLL_CONVENTION() throws GotoException {
      if (this.UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
         try {
            this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{DLL_CONVENTION_ENV.byVal()}));
         } catch (CallOverflowException e) {
            throw new WrapperException(e);
         }
      } else {
         // Writes back the one-character value saved earlier, so only the first character of the
         // original value is restored.
         Factory.setEnv(new String[]{DLL_CONVENTION_ENV.toString()}, new String[]{this.ORI_DLL_CONV.toString()});
      }

      return 0;
   }

   static {
      $comp_flags$ = new String[]{"DISPLAY_REG_OPEN_KEY", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../examplecorp-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj"};
      $classUID$ = new byte[]{115, 117, 118, 115, 118, 113, 115, 118, 118, 115, 118, 117, 118, 114, 115, 114, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
   }

   /**
    * Allocates storage for each working variable and builds it over that storage. RETURN_CODE is
    * an 8-byte, 18-digit signed binary value and UNSET_DLL_CONV a 1-digit flag, both starting at
    * ZERO.
    */
   public DISPLAY_REG_OPEN_KEY() {
      this.SYSTEM_INFORMATION_MEM = Factory.getMem(68);
      this.SYSTEM_INFORMATION = Factory.getVarAlphanum(this.SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
      // Built over SYSTEM_INFORMATION instead of its own memory, at offset 0 for 10 bytes.
      this.OPERATING_SYSTEM = Factory.getVarAlphanum(this.SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
      this.NUM_PARA_MEM = Factory.getMem(2);
      this.NUM_PARA = Factory.getVarShortBinary(this.NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
      this.STATUS_CODE_MEM = Factory.getMem(4);
      this.STATUS_CODE = Factory.getVarCompN(this.STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
      this.ORI_DLL_CONV_MEM = Factory.getMem(1);
      this.ORI_DLL_CONV = Factory.getVarDisplayAcu(this.ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
      this.UNSET_DLL_CONV_MEM = Factory.getMem(1);
      this.UNSET_DLL_CONV = Factory.getVarDisplayAcu(this.UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
      ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_OPEN_KEY");
      this.RETURN_CODE_MEM = Factory.getMem(8);
      this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
      this.TRANSACTION_STATUS_MEM = Factory.getMem(2);
      this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
   }
}
