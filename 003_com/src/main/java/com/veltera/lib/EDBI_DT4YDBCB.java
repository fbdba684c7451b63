/*
 * Converts a six-character year-month value into a four-character year-month value, either for a
 * caller that passes two linked arguments or when run on its own. main pushes an instance as the
 * active call and invokes call, which binds the caller's arguments to the two linkage fields and
 * then runs perform over sections 1 and 2. The work happens in initSub, which routes the input
 * through the DATA-IN and DATA-OUT buffers, whose numeric subfields overlay fixed byte offsets.
 * When invoked as a called program, initSub ends by throwing GobackException, which call turns
 * into its return value.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

@SuppressWarnings("all")
/*
* Converts a database date to a 4-character COBOL date.
* 
* Arguments:
* DATA-DB-YYYYMMDD : Input database date YYYYMM (6 characters)
* DATA-COBOL-4Y    : Output COBOL date YYMM
*/
public class EDBI_DT4YDBCB implements
			VelteraCall, VelteraClass
{
   /**
    * Each working-storage group gets its own byte array, and the numeric subfields are built over
    * their parent group rather than over separate memory.
    */
   public EDBI_DT4YDBCB() {
      RETURN_CODE_MEM        = Factory.getMem(8);
      RETURN_CODE            = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
      TRANSACTION_STATUS_MEM = Factory.getMem(2);
      TRANSACTION_STATUS     = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
      DATA_IN_MEM            = Factory.getMem(6);
      DATA_IN                = Factory.getVarAlphanum(DATA_IN_MEM, 0, 6, false, null, null, null, "DATA-IN", false, false);
      // YY-IN covers bytes 0 to 3 of DATA-IN and MM-IN covers bytes 4 to 5, so one copy into
      // DATA-IN fills both subfields.
      YY_IN                  = Factory.getVarDisplayAcu(DATA_IN, 0, 4, false, null, null, null, "YY-IN", false, 4, 0, false, false, false);
      MM_IN                  = Factory.getVarDisplayAcu(DATA_IN, 4, 2, false, null, null, null, "MM-IN", false, 2, 0, false, false, false);
      DATA_OUT_MEM           = Factory.getMem(4);
      DATA_OUT               = Factory.getVarAlphanum(DATA_OUT_MEM, 0, 4, false, null, null, null, "DATA-OUT", false, false);
      YY_OUT                 = Factory.getVarDisplayAcu(DATA_OUT, 0, 2, false, null, null, null, "YY-OUT", false, 2, 0, false, false, false);
      MM_OUT                 = Factory.getVarDisplayAcu(DATA_OUT, 2, 2, false, null, null, null, "MM-OUT", false, 2, 0, false, false, false);
      // The linkage fields start with null backing memory and get memory only when call links them
      // to the caller's arguments.
      DATA_DB_YYYYMMDD$0     = null;
      DATA_DB_YYYYMMDD       = Factory.getVarAlphanum(DATA_DB_YYYYMMDD$0, 0, 6, false, null, null, null, "DATA-DB-YYYYMMDD", false, false);
      DATA_COBOL_4Y$0        = null;
      DATA_COBOL_4Y          = Factory.getVarAlphanum(DATA_COBOL_4Y$0, 0, 4, false, null, null, null, "DATA-COBOL-4Y", false, false);

   }
   


   /**
    * Stores the arguments on this instance and on the shared Factory. It returns null, and main
    * passes that null to call, so a standalone run links neither argument.
    */
   public Object [] _setCommandLineArgs(String [] gArgs) {
      Factory factory = Factory.get();
      this.gArgs = gArgs;
      factory.gArgs = gArgs;
      return null;
   }


   String [] gArgs;
   public static void _preload() {
        Factory.preload();
   }
   public static void main(String [] argv) {
      //enterFlag --> false on new run unit request
      boolean enterFlag = true;
      Object [] callArgs = argv;
      ScreenUtility.getGuiFactory();
      VelteraCall entryPoint         = null;
      entryPoint = new EDBI_DT4YDBCB();
      Object [] argsEntryPoint = null;
      EDBI_DT4YDBCB mainPtr    = (EDBI_DT4YDBCB)entryPoint;
      argsEntryPoint           =               mainPtr._setCommandLineArgs(argv);
      Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

      // The loop repeats only when a NewRunUnitException asks for a new run unit; every other
      // outcome reaches stopRun and System.exit.
      for(;;) {
         int exitCode;
         try {
            if (enterFlag) { 
               Version.checkVersion((VelteraClass)entryPoint);
            }
            _preload();
      

            // The value returned by activeCallsPush is assigned back and becomes the object whose
            // call is invoked.
            entryPoint = Factory.activeCallsPush(entryPoint, callArgs);
            if (logger != null) {
               logger.info("ENTER PROGRAM '" + "EDBI_DT4YDBCB" + "' {");
            }
            exitCode = ((CobolVar)entryPoint.call(argsEntryPoint)).toint();
         } catch (NewRunUnitException newRunEx) {
            // Clearing the flag skips the version check for the replacement entry point. The
            // exception's argv becomes both the pushed call arguments and the arguments passed to
            // call.
            enterFlag = false;
            Factory.activeCallsPop();
            entryPoint     = newRunEx.call;
            argsEntryPoint = callArgs = newRunEx.argv;
            continue;
         } catch (StopRunException stRunEx) {
            exitCode = stRunEx.getExitCode();
         } catch (Throwable throwable) {
             // Any other throwable is written with its stack trace to the current log if one
             // exists, shown in an error box, and mapped to exit code 255.
             Logger cLog = LoggerFactory.getCurrLog();
            if (cLog != null) {
                StringWriter strW = new StringWriter();
                PrintWriter  prW  = new PrintWriter(strW);
                throwable.printStackTrace(prW);
                cLog.info(strW.toString());
            }

            
            ErrorBox.show(throwable);
            exitCode = 255;
         } finally {
           if (logger != null) {
            logger.info("EXIT PROGRAM '" + "EDBI_DT4YDBCB" + "' }");
           }
         }
         Factory.stopRun(exitCode);
         System.exit(exitCode);
      }
   }


    public int velteraVersion() { return 1145; }
    public int velteraRequired() { return 1142; }
    public static final String [] $comp_flags$ =        {"EDBI_DT4YDBCB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};
    private static byte [] $classUID$ = {118,114,115,118,118,117,118,113,118,113,115,121,115,112,118,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};

   private boolean atProgramEnd = true;
    private byte [] RETURN_CODE_MEM        ;
    private NumericVar RETURN_CODE                ;
    private byte [] TRANSACTION_STATUS_MEM ;
    private PicX TRANSACTION_STATUS        ;
    private Throwable EXCEPTION_OBJECT             ;
    private byte [] DATA_IN_MEM            ;
    private PicX DATA_IN                    ;
    private NumericVar YY_IN                       ;
    private NumericVar MM_IN                       ;
    private byte [] DATA_OUT_MEM           ;
    private PicX DATA_OUT                   ;
    private NumericVar YY_OUT                      ;
    private NumericVar MM_OUT                      ;
    public byte [] DATA_DB_YYYYMMDD$0     ;
    public PicX DATA_DB_YYYYMMDD           ;
    public byte [] DATA_COBOL_4Y$0        ;
    public PicX DATA_COBOL_4Y              ;
    final LiteralAll ALL_FF_LITERAL =   Factory.getAllLiteral(new byte[]{-1});

   private void programFinalize() {


   }
   public void finalize() {
      // The flag ensures that programFinalize runs at most once even if finalize is called again.
      if (atProgramEnd) {
         programFinalize();
         atProgramEnd = false;
      }
   }


   public Object call(Object [] PL) {
      Version.checkVersion(this);



      // The cases fall through. Two or more arguments link PL[1] to the output field and then
      // PL[0] to the input field, one argument links only the input, and any further elements are
      // ignored.
      switch(PL == null ? 0 : PL.length) {
      case 0:
         break;
      default:
         /*COBOL Linkage section*/
         DATA_COBOL_4Y.link((CobolVar)PL[1]);
      case 1:
         DATA_DB_YYYYMMDD.link((CobolVar)PL[0]);
      }

      try {
         /*Main Procedure #1*/
         perform(1, 2); 
      } catch (GobackException goE) {
         // A goback without a return value falls through to returning RETURN_CODE, which nothing
         // in this program assigns after construction.
         if (goE.getReturnValue() != null) 
         {
         return goE.getReturnValue();
         }
      }
      catch (Throwable thr) {
        throw thr;
      }
      return RETURN_CODE;
   } /*end of program entry*/



   /*Runs the sections from paragraph up to lastParagraph*/
   public void  perform(int paragraph, final int lastParagraph)
   {
      // Each pass switches on the current paragraph number. A GotoException restarts the switch at
      // its target paragraph, while an ExitSectionException, reaching lastParagraph or leaving the
      // switch ends the loop.
      boolean running = true;
      while(running)
      try {
         switch(paragraph) {
         /*Section   #1*/ 
         case 1:
         // There is no break after section 1, so perform(1, 2) falls into section 2 unless
         // lastParagraph is 1.
         paragraph = startSubroutine();
                 if (lastParagraph == 1) {
                    running = false;
                    continue;
                 }
         /*Section   #2*/ 
         case 2:
         paragraph = initSub();
                 if (lastParagraph == 2) {
                    running = false;
                    continue;
                 }
                 break;
         default:
                 break;
         }
         running = false;
      } catch (GotoException gotoE) {
         paragraph = gotoE.parNum;
      } catch (ExitSectionException exitSEx) {
         running = false;
      } 
   }/*end of perform*/

   /*SUBROUTINES*/
   /*Section   #1*/ 
   private final  int  startSubroutine  () throws GotoException
   {
      // Section 1 has no statements and only returns 0.
      return 0;
   }
   

   /*Section   #2*/ 
   private final  int  initSub   () throws GotoException
   {
      // maximum date "999912" becomes high values
      if (Factory.cmp(DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(), 6, STR_999912.getMemory(), 0, STR_999912.length()) == 0) {
         Factory.hvs(DATA_COBOL_4Y.getMemory(), DATA_COBOL_4Y.getOffset(), 4);
      } else{
         // The input is copied into DATA-IN before the zero-date test so that the YY-IN and MM-IN
         // overlays can be read in the final branch.
         System.arraycopy(DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(), DATA_IN.getMemory(), 0, 6);
         // zero date "000101" becomes "0000"
         if (Factory.cmp(DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(), 6, STR_000101.getMemory(), 0, STR_000101.length()) == 0) {
            // Byte 48 is the ASCII code for the character '0', so the output becomes four zero
            // digits.
            Factory.fl(DATA_COBOL_4Y.getMemory(), DATA_COBOL_4Y.getOffset(), ((byte)48), 4);
         } else{
            // keep the last two digits of the year and the month
            System.arraycopy(YY_IN.getMemory(), 2, YY_OUT.getMemory(), 0, 2);
            System.arraycopy(MM_IN.getMemory(), 4, MM_OUT.getMemory(), 2, 2);
            System.arraycopy(DATA_OUT.getMemory(), 0, DATA_COBOL_4Y.getMemory(), DATA_COBOL_4Y.getOffset(), 4);
         }
      }
      // When running as a called program this throws to end call at once; otherwise it returns 0
      // and perform finishes normally.
      if (Factory.isCalled("EDBI_DT4YDBCB")) throw GobackException.go;
      return 0;
   } /*end of initSub*/ 
   /**
    * Used as the initial value given to RETURN-CODE in the constructor.
    */
   static final NumericVar ZERO_NUM =
   Factory.getNumLiteral(0L, 1, 0, false);
   /**
    * Both literals are compared against all six bytes of the input, so only exact matches take the
    * special branches.
    */
   static final PicX STR_000101 = Factory.getStrLiteral("000101");
   static final PicX STR_999912 = Factory.getStrLiteral("999912");
}
