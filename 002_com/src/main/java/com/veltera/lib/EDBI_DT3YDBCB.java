/*
 * Returns the last three digits of the packed value linked from the first argument in the
 * three-byte field linked from the second, or spaces when the value is zero. The value is moved
 * into a four-digit display field, and bytes 1 to 3 are copied into a three-digit field before the
 * zero test. So 2024 gives "024" and 1987 gives "987", which EDBI_DT3YCBDB maps back to 2024 and
 * 1987. call links the parameters and runs perform(1,2), and main provides a standalone entry
 * point.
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

public class EDBI_DT3YDBCB implements com.veltera.rts.VelteraCall,com.veltera.rts.VelteraClass
   {
    String[]    gArgs;
    /**
     * Creates the eight-byte RETURN-CODE, starting from ZERO_LIT, and the two-byte
     * TRANSACTION-STATUS, after the field initializers below have already run.
     */
    public EDBI_DT3YDBCB()
     {
      RETURN_CODE_mem = Factory.getMem(8);
      RETURN_CODE = Factory.getVarBinary(RETURN_CODE_mem, 0, 8, false, ZERO_LIT, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
      TRANSACTION_STATUS_mem = Factory.getMem(2);
      TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_mem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
     }
    /**
     * Passes the arguments to the shared Factory and yields null, so call receives no parameters
     * on a standalone start.
     */
    public Object[] _setCommandLineArgs(String[] args)
     {
      Factory factory = Factory.get();
      gArgs = args;
      factory.gArgs = args;
      return null;
     }   
    /**
     * Runs the program on its own and exits with its result. A NewRunUnitException restarts the
     * loop with the program and arguments it carries, a StopRunException provides the exit code,
     * and anything else is logged, displayed and mapped to 255.
     */
    public static void main(String[] args){
        int status_ = 0;
        Object[] a_ = args;
        ScreenUtility.setGuiFactory();
        VelteraCall mainprog = new EDBI_DT3YDBCB();
        Object[] callArgs_ = ((EDBI_DT3YDBCB)mainprog)._setCommandLineArgs(args);
        Logger log_ = LoggerFactory.get(2);
        for(;;)
        {
          try
           {
            mainprog = Factory.activeCallsPush(mainprog, a_);
            if (log_!=null)
              log_.info("ENTER PROGRAM 'EDBI_DT3YDBCB' {");
            status_ = (int)((CobolVar)mainprog.call(callArgs_)).toint();
            break;
           }
          catch (NewRunUnitException e)
           {
            // The outgoing program leaves the active-call stack here, and the next loop pass
            // pushes e.call.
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
              log_.info("EXIT PROGRAM 'EDBI_DT3YDBCB' }");
           }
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
    
    public static final String[] $comp_flags$ = new String[] { "EDBI_DT3YDBCB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};
    private static byte[] $classUID$ = new byte[] {(byte)0x76,(byte)0x72,(byte)0x73,(byte)0x75,(byte)0x73,(byte)0x73,(byte)0x73,(byte)0x75,(byte)0x76,(byte)0x74,(byte)0x73,(byte)0x70,(byte)0x73,(byte)0x76,(byte)0x76,(byte)0x73,(byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x72,(byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71,(byte)0x72,(byte)0x7c,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x79,(byte)0x73,(byte)0x71,(byte)0x73,(byte)0x72,(byte)0x73,(byte)0x73,(byte)0x73,(byte)0x71};

    private byte[] RETURN_CODE_mem;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_mem;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    
    @Override
    public void finalize(){
    }

   private byte[] DATA_IN_mem = Factory.getMem(4);
   private PicX DATA_IN = Factory.getVarAlphanum(DATA_IN_mem, 0, 4, false, null, null, null, "DATA-IN", false, false);
   private NumericVar YY_IN = Factory.getVarDisplayAcu(DATA_IN, 0, 4, false, null, null, null, "YY-IN", false, 4, 0, false, false, false);
   /**
    * YY-IN views the four bytes of DATA-IN, and YY-OUT views the three bytes of DATA-OUT; a write
    * through a view is seen through its group too.
    */
   private byte[] DATA_OUT_mem = Factory.getMem(3);
   private PicX DATA_OUT = Factory.getVarAlphanum(DATA_OUT_mem, 0, 3, false, null, null, null, "DATA-OUT", false, false);
   private NumericVar YY_OUT = Factory.getVarDisplayAcu(DATA_OUT, 0, 3, false, null, null, null, "YY-OUT", false, 3, 0, false, false, false);
   public byte[] DATA_DB_YYYYMMDD$0 = null;
   public NumericVar DATA_DB_YYYYMMDD = Factory.getVarPackedAcu(DATA_DB_YYYYMMDD$0, 0, 3, false, null, null, null, "DATA-DB-YYYYMMDD", false, 4, 0, true, false, false);
   /**
    * DATA-COBOL-2Y is built three bytes long, the width of YY-OUT that is moved into it, and it
    * has null storage until call links it.
    */
   public byte[] DATA_COBOL_2Y$0 = null;
   public PicX DATA_COBOL_2Y = Factory.getVarAlphanum(DATA_COBOL_2Y$0, 0, 3, false, null, null, null, "DATA-COBOL-2Y", false, false);

    /**
     * The switch falls through, so two or more arguments link a_[1] to DATA-COBOL-2Y and a_[0] to
     * DATA-DB-YYYYMMDD, one argument links only the packed input, and null links none.
     */
    public Object call(Object[] a_)
     {     
        Version.checkVersion(this);
       switch (a_ == null ? 0 : a_.length)
        {
         default://1-2
          DATA_COBOL_2Y.link((CobolVar)a_[1]);
         case 1:
          DATA_DB_YYYYMMDD.link((CobolVar)a_[0]);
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
     * Starting at line_, runs each paragraph in turn until end_ is done; a GotoException reroutes
     * to parNum, and an ExitSectionException ends the run.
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
    private final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
      return 0;
    }


    private final int INIT_SUB$$START_SUBROUTINE() throws GotoException{
//  002000     MOVE DATA-DB-YYYYMMDD TO YY-IN.                              
      DATA_DB_YYYYMMDD.moveTo(YY_IN);
//  002100     MOVE YY-IN(2:3) TO YY-OUT.                                   
//  002200     IF DATA-DB-YYYYMMDD=0                                        
      System.arraycopy(YY_IN.getMemory(),1,YY_OUT.getMemory(),0,3);
      // The copy above is YY-IN(2:3) and drops only the first digit: 2024 gives YY-IN "2024" and
      // YY-OUT "024". It runs for every input, zero included.
      if(DATA_DB_YYYYMMDD.tolong()==0)
//  002300        MOVE SPACES TO DATA-COBOL-2Y                              
      {
        // A zero input stores three spaces instead of "000".
        DATA_COBOL_2Y.setSpace();
//  002400     ELSE                                                         
      }
      else
//  002500        MOVE YY-OUT  TO DATA-COBOL-2Y.                            
      {
        // A nonzero input stores the three copied digits, so 1987 gives "987".
        YY_OUT.moveTo(DATA_COBOL_2Y);
      }
      // The goback applies only to a called run; call then returns RETURN-CODE unless the goback
      // carries a value.
      if(Factory.isCalled("EDBI_DT3YDBCB"))
       {
	  throw GobackException.go;
       }
      return 0;
    }
/**
 * Zero literal shared by all instances as RETURN-CODE's starting value.
 */
static final NumericVar ZERO_LIT = Factory.getNumLiteral(0L,1, 0 ,false);
}
