/*
 * Widens a three-digit value, linked from the caller's first argument, into a four-digit value and
 * stores it in the packed field linked from the second argument. The input is copied into a
 * three-byte work area. A non-numeric input yields zero; values below 500 gain 2000 and the rest
 * gain 1000, so 024 becomes 2024 and 987 becomes 1987. The argument order is the reverse of
 * EDBI_DT3YDBCB: the three-digit value comes first. call links the parameters and runs
 * perform(1,2), and main runs the same program as a top-level entry point.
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
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT3YCBDB implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass
   {
    String[]    gArgs;
    /**
     * Builds the RETURN-CODE and TRANSACTION-STATUS working fields. ZERO_LIT, declared at the end
     * of the class, is static and therefore set before any instance exists.
     */
    public EDBI_DT3YCBDB()
     {
      RETURN_CODE_mem = Factory.getMem(8);
      RETURN_CODE = Factory.getVarBinary(RETURN_CODE_mem, 0, 8, false, ZERO_LIT, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
      TRANSACTION_STATUS_mem = Factory.getMem(2);
      TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_mem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
     }
    /**
     * Publishes the arguments to the shared Factory and returns null, so a plain launch passes no
     * parameters to call.
     */
    public Object[] _setCommandLineArgs(String[] args)
     {
      Factory factory = Factory.get();
      gArgs = args;
      factory.gArgs = args;
      return null;
     }   
    /**
     * Entry point for a standalone run. The loop repeats only when a NewRunUnitException names
     * another program and argument list to run. It ends with the program's own result, the exit
     * code of a StopRunException, or 255 after any other throwable has been logged and shown in an
     * error box.
     */
    public static void main(String[] args){
        int status_ = 0;
        Object[] a_ = args;
        ScreenUtility.setGuiFactory();
        VelteraCall mainprog = new EDBI_DT3YCBDB();
        Object[] callArgs_ = ((EDBI_DT3YCBDB)mainprog)._setCommandLineArgs(args);
        Logger log_ = LoggerFactory.get(2);
        for(;;)
        {
          try
           {
            mainprog = Factory.activeCallsPush(mainprog, a_);
            if (log_!=null)
              log_.info("ENTER PROGRAM 'EDBI_DT3YCBDB' {");
            status_ = (int)((CobolVar)mainprog.call(callArgs_)).toint();
            break;
           }
          catch (NewRunUnitException e)
           {
            // Removes the finished program from the active-call stack before the replacement is
            // pushed on the next pass.
            Factory.activeCallsPop();
            mainprog = e.call;
            callArgs_ = a_ = e.argv;
            continue;
           }
          catch (StopRunException e)
           {
            status_ = e.getExitCode();
            break;
           }
          catch (Throwable e) 
           {
            Logger logger = LoggerFactory.getCurrLog();
            if(logger != null) {
              StringWriter foo = new StringWriter();
              e.printStackTrace(new PrintWriter(foo));
              logger.info(foo.toString());
            }
            ErrorBox.show(e);
           } 
          finally
           {
            if (log_!=null)
              log_.info("EXIT PROGRAM 'EDBI_DT3YCBDB' }");
           }
          // Only the generic-throwable path gets here, because success, stop-run and new-run-unit
          // each break or continue first.
          status_ = 255;
          break;
        } 
        Factory.stopRun(status_);
        System.exit(status_);
    }
    public int velteraVersion()
     {
       return 1105;
     }
    
    public int velteraRequired()
     {
       return 1103;
     }
    
    public static final String[] $comp_flags$ = new String[] { "EDBI_DT3YCBDB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};
    private static byte[] $classUID$ = new byte[] {(byte)0x76,(byte)0x72,(byte)0x73,(byte)0x75,(byte)0x73,(byte)0x73,(byte)0x73,(byte)0x75,(byte)0x73,(byte)0x75,(byte)0x76,(byte)0x73,(byte)0x73,(byte)0x72,(byte)0x76,(byte)0x73,(byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x72,(byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71,(byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x72,(byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71};

    private byte[] RETURN_CODE_mem;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_mem;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    
    @Override
    public void finalize(){
    }

   /**
    * DATA-IN is three bytes under the three-digit view YY-IN. DATA-OUT is four bytes under the
    * four-digit view YY-OUT, which leaves room for the widened value.
    */
   private byte[] DATA_IN_mem = Factory.getMem(3);
   private PicX DATA_IN = Factory.getVarAlphanum(DATA_IN_mem, 0, 3, false, null, null, null, "DATA-IN", false, false);
   private NumericVar YY_IN = Factory.getVarDisplayAcu(DATA_IN, 0, 3, false, null, null, null, "YY-IN", false, 3, 0, false, false, false);
   private byte[] DATA_OUT_mem = Factory.getMem(4);
   private PicX DATA_OUT = Factory.getVarAlphanum(DATA_OUT_mem, 0, 4, false, null, null, null, "DATA-OUT", false, false);
   private NumericVar YY_OUT = Factory.getVarDisplayAcu(DATA_OUT, 0, 4, false, null, null, null, "YY-OUT", false, 4, 0, false, false, false);
   /**
    * DATA-COBOL-3Y is a three-digit display parameter and DATA-DB-YYYYMMDD a three-byte packed
    * one; both have null storage until call links them.
    */
   public byte[] DATA_COBOL_3Y$0 = null;
   public NumericVar DATA_COBOL_3Y = Factory.getVarDisplayAcu(DATA_COBOL_3Y$0, 0, 3, false, null, null, null, "DATA-COBOL-3Y", false, 3, 0, false, false, false);
   public byte[] DATA_DB_YYYYMMDD$0 = null;
   public NumericVar DATA_DB_YYYYMMDD = Factory.getVarPackedAcu(DATA_DB_YYYYMMDD$0, 0, 3, false, null, null, null, "DATA-DB-YYYYMMDD", false, 4, 0, true, false, false);

    /**
     * Through the switch fall-through, two or more arguments link a_[1] to the packed output and
     * a_[0] to the three-digit input; one argument links only the input, and none links nothing. A
     * goback without a value ends with RETURN-CODE as the result.
     */
    public Object call(Object[] a_)
     {     
        Version.checkVersion(this);
       switch (a_ == null ? 0 : a_.length)
        {
         default://1-2
          DATA_DB_YYYYMMDD.link((CobolVar)a_[1]);
         case 1:
          DATA_COBOL_3Y.link((CobolVar)a_[0]);
         case 0:
        }
       try
        {
         try
          {
           perform(1,2);
          }
         catch (GobackException g)
          {
           if (g.getReturnValue() != null){
             CobolVar var = g.getReturnValue();
             return var;
           }
          }
        }
       catch (Throwable ae)
        {
         throw ae;
        }
       return RETURN_CODE;
       
     }
    /**
     * Paragraph driver: case 1 falls into case 2, a GotoException jumps to the paragraph numbered
     * by parNum, and an ExitSectionException or reaching end_ ends the loop.
     */
    public void perform(int line_,int end_)
     {
      boolean go=true;
      while(go)
       {
        try
         {
          switch (line_) {
           case 1:
            line_ = START_SUBROUTINE$$START_SUBROUTINE();
            if (end_ == 1) {go=false;break;}
           case 2:
            line_ = INIT_SUB$$START_SUBROUTINE();
            if (end_ == 2) go=false;
           default:
            go=false;
          }
         }
        catch (GotoException g)
         {
          line_ = g.parNum;
          continue;
         }
        catch (ExitSectionException ex)
         { 
          go = false;
         }
       }
     } 
    /**
     * The empty first paragraph; its 0 is not used, because execution falls through into INIT-SUB.
     */
    private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
      return 0;
    }


    /**
     * Converts DATA-COBOL-3Y into DATA-DB-YYYYMMDD through the DATA-IN and DATA-OUT work areas.
     * The input must be copied into DATA-IN first, because the numeric test and the comparison
     * read YY-IN over those bytes.
     */
    private final int INIT_SUB$$START_SUBROUTINE() throws GotoException{
//  copy DATA-COBOL-3Y into the DATA-IN group
      DATA_COBOL_3Y.moveTo((CobolVar)DATA_IN);
//  002000*-- CALCOLO IL SECOLO IN FUNZIONE DI YY-IN --------------------*
//  002100     IF YY-IN NOT NUMERIC                                         
      if(!YY_IN.isNumeric())
//  002200        MOVE ZERO TO YY-OUT                                       
      {
        // A non-numeric input, such as spaces, sets YY-OUT to 0000, so 0 is stored.
        YY_OUT.setZero();
//  002300     ELSE                                                         
      }
      else
      {
//  002400        MOVE YY-IN TO YY-OUT                                      
        System.arraycopy(YY_IN.getMemory(),0,YY_OUT.getMemory(),1, 3);
        // The arraycopy above places the three input digits in positions 1 to 3 of YY-OUT. Setting
        // position 0 to Factory.ZERO completes the move as a right-aligned one, so input 024 gives
        // YY-OUT 0024 before the addition.
        YY_OUT.getMemory()[0]=Factory.ZERO;
//  002500        IF YY-IN < 500                                            
        if(YY_IN.tolong() < 500)
//  002600           ADD 2000 TO YY-OUT                                     
        {
          // The cutoff is 500: 499 becomes 2499 and 024 becomes 2024, while 500 becomes 1500 and
          // 987 becomes 1987. The input is at most 999, so the sum always fits in four digits.
          YY_OUT.addToMe(2000L);
//  002700        ELSE                                                      
        }
        else
        {
//  002800           ADD 1000 TO YY-OUT                                     
          YY_OUT.addToMe(1000L);
        }
      }
//  002900*-- MOVIMENTO IL CAMPO DATA SCRITTA SU DB ----------------------*
//  003000     MOVE YY-OUT TO DATA-DB-YYYYMMDD.                             
      YY_OUT.moveTo(DATA_DB_YYYYMMDD);
      // When the program was called, this goback returns control through perform to call;
      // otherwise the paragraph returns 0.
      if(Factory.isCalled("EDBI_DT3YCBDB"))
       {
	  throw GobackException.go;
       }
      return 0;
    }
/**
 * Static zero literal used as RETURN-CODE's initial value.
 */
static final NumericVar ZERO_LIT = Factory.getNumLiteral(0L,1, 0 ,false);
}
