/*
 * Converts a seven-character input date holding a three-digit day of the year followed by a
 * four-digit year into an eight-character YYYYMMDD date, clamped to the bounds stored in DATE-ENV.
 * A caller invokes call() with the input field and the result field, which are linked to
 * DATE-COBOL-7E and DATE-DB-YYYYMMDD, and then perform(1, 3) runs the paragraphs in order.
 * INIT-SUB does all the conversion and ends the call by throwing GobackException. The minimum and
 * maximum dates are read from DATE-ENV, a 34-byte block obtained by name through
 * Factory.getSharedMem. main() offers a standalone entry that restarts on NewRunUnitException and
 * ends the process with an exit code.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT7ECBDB implements VelteraCall, VelteraClass {
    
    /**
     * Stores the arguments on both the instance and the factory and returns null, so the first
     * call from main() passes no arguments and call() sees argc 0.
     */
    public Object[] _setCommandLineArgs(String[] args){
        Factory factory = Factory.get();
        gArgs = args;
        factory.gArgs = args;
        
        return null;
    }
    public static void _preload(){Factory.preload();}
    String[] gArgs;
    /**
     * The do-while loop repeats only when a NewRunUnitException names another program and its
     * arguments, which then replace the current ones. Every other outcome ends the loop with an
     * exit code: the program's return value, the StopRunException code, or 255 for any other
     * Throwable.
     */
    public static void main(String args[]) {

        int exitCode = 0;

        ScreenUtility.getGuiFactory();
        
        VelteraCall program = new EDBI_DT7ECBDB(); 
        Object[] argv=args;

    	Object[] callArgs = ((EDBI_DT7ECBDB) program)._setCommandLineArgs(args);

        boolean firstRun = true;
        boolean loop;

        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

        do {
            loop = false;
	        try {
            	// The version check runs only on the first pass; programs started by a new run
            	// unit skip it.
            	if(firstRun){Version.checkVersion((VelteraClass) program);}
	            _preload();
	            program = Factory.activeCallsPush(program, argv);
                if (logger != null)
                    logger.info("ENTER PROGRAM 'EDBI_DT7ECBDB' {");

	            /* Start the program */
	            exitCode = ((CobolVar)program.call(callArgs)).toint();
	        } 
            catch (NewRunUnitException e) {
	        	loop = true; /* Start the program again */
        		// Pops the current program before switching to the replacement, so the active-call
        		// stack does not grow with each restart.
        		Factory.activeCallsPop();
	        	program = e.call;
	        	callArgs = argv = e.argv;
	        }
            catch (StopRunException e) {
                exitCode = e.getExitCode();
            }
            catch (Throwable e) {
                Logger logger2 = LoggerFactory.getCurrLog();
                if (logger2 != null)
                {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    logger2.info(sw.toString());
                }
                ErrorBox.show(e);
                exitCode = 255;
            }
            finally {
                if (logger != null)
                    logger.info("EXIT PROGRAM 'EDBI_DT7ECBDB' }");
            }
            firstRun = false;
        } while (loop);

        Factory.stopRun(exitCode);
        System.exit(exitCode);
    }

        
    @Override
    public int velteraVersion() {
        // Reported through VelteraClass and checked by Version.checkVersion, both at startup and
        // at every call().
        return 1145;
    }
    @Override
    public int velteraRequired() {
        return 1142;
    }

    public final static String[] $comp_flags$={"EDBI_DT7ECBDB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};private static byte[] $classUID$={118,114,118,113,118,117,118,117,118,117,115,120,115,121,115,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};

    /**
     * Makes programFinalize run at most once, because finalize clears the flag after the first
     * run.
     */
    private boolean atProgramEnd=true;

    private byte[] RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    // Program variables for EDBI_DT7ECBDB
    private Throwable EXCEPTION_OBJECT;
    private byte[] DATE_ENV_MEM;
    private PicX DATE_ENV;
    private PicX EDBI_MIN_DATE;
    private PicX EDBI_MAX_DATE;
    private byte[] DATE_CHECK_MEM;
    private NumericVar DATE_CHECK;
    private byte[] GREGORIAN_MEM;
    private NumericVar GREGORIAN;
    private byte[] DATE_OK_MEM;
    private NumericVar DATE_OK;
    private byte[] DATE_COBOL_7Y_MEM;
    private PicX DATE_COBOL_7Y;
    private PicX COBOL_7Y_YYYY;
    private NumericVar COBOL_7Y_EEE;
    private byte[] DATE_WORK_MEM;
    private PicX DATE_WORK;
    private PicX DATE_WORK_YYYY;
    private PicX MM;
    private PicX DD;
    private NumericVar DATE_NUM;
    private byte[] DATE_COBOL_JULIAN_MEM;
    private NumericVar DATE_COBOL_JULIAN;
    public byte[] DATE_COBOL_7E$0;
    public PicX DATE_COBOL_7E;
    public NumericVar EEE$1;
    public PicX YYYY$2;
    public byte[] DATE_DB_YYYYMMDD$0;
    public PicX DATE_DB_YYYYMMDD;
    
    
    final LiteralAll     LOW_VALUES  = Factory.getAllLiteral(new byte[]{(byte)0x00});
    final NumericLiteralAll   ZERO        = Factory.getFigurativeZero(false);
    final LiteralAll     HIGH_VALUES = Factory.getAllLiteral(new byte[]{(byte)0xFF});
    
    

    public void finalize() {
    	if (atProgramEnd) {
    		programFinalize();
            atProgramEnd=false;
        }
    }
    private void programFinalize() {
    }
    public EDBI_DT7ECBDB() {
        // Init program variables for EDBI_DT7ECBDB
        RETURN_CODE_MEM = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        // All 34 bytes of DATE-ENV are taken from memory shared under the name "DATE_ENV", and
        // EDBI-MIN-DATE and EDBI-MAX-DATE are views on bytes 0-7 and 8-15 of it.
        DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
        DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
        EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
        EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
        DATE_CHECK_MEM = Factory.getMem(8);
        DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM, 0, 8, false, null, null, null, "DATE-CHECK", false, 8, 0, false, false, false);
        GREGORIAN_MEM = Factory.getMem(9);
        GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM, 0, 9, false, null, null, null, "GREGORIAN", false, 9, 0, false, false, false);
        DATE_OK_MEM = Factory.getMem(1);
        DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM, 0, 1, false, null, null, null, "DATE-OK", false, 1, 0, false, false, false);
        DATE_COBOL_7Y_MEM = Factory.getMem(7);
        DATE_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y_MEM, 0, 7, false, null, null, null, "DATE-COBOL-7Y", false, false);
        COBOL_7Y_YYYY = Factory.getVarAlphanum(DATE_COBOL_7Y, 0, 4, false, null, null, null, "YYYY", false, false);
        COBOL_7Y_EEE = Factory.getVarDisplayAcu(DATE_COBOL_7Y, 4, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);
        DATE_WORK_MEM = Factory.getMem(8);
        DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM, 0, 8, false, null, null, null, "DATE-WORK", false, false);
        DATE_WORK_YYYY = Factory.getVarAlphanum(DATE_WORK, 0, 4, false, null, null, null, "YYYY", false, false);
        // MM and DD start as "01" and nothing else in this class writes them. DATE-WORK therefore
        // always reads as January 1 of the year moved into its first four bytes.
        MM = Factory.getVarAlphanum(DATE_WORK, 4, 2, false, LITERAL_01, null, null, "MM", false, false);
        DD = Factory.getVarAlphanum(DATE_WORK, 6, 2, false, LITERAL_01, null, null, "DD", false, false);
        // DATE-NUM redefines DATE-WORK as an eight-digit number, so writing "2024" into the year
        // part makes DATE-NUM read 20240101.
        DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 0, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false, false, false);
        DATE_NUM.setAsRedefines();
        DATE_COBOL_JULIAN_MEM = Factory.getMem(8);
        DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(DATE_COBOL_JULIAN_MEM, 0, 8, false, null, null, null, "DATE-COBOL-JULIAN", false, 8, 0, false, false, false);
        // Linkage items: memory is supplied by the caller through link()
        DATE_COBOL_7E$0 = null;
        // EEE holds bytes 0-2 of the linked input and YYYY holds bytes 3-6, so "0602024" means day
        // 60 of 2024.
        DATE_COBOL_7E = Factory.getVarAlphanum(DATE_COBOL_7E$0, 0, 7, false, null, null, null, "DATE-COBOL-7E", false, false);
        EEE$1 = Factory.getVarDisplayAcu(DATE_COBOL_7E, 0, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);
        YYYY$2 = Factory.getVarAlphanum(DATE_COBOL_7E, 3, 4, false, null, null, null, "YYYY", false, false);
        DATE_DB_YYYYMMDD$0 = null;
        DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
    }

    public Object call(Object[] argv) {
        Version.checkVersion(this);
    
        int argc = 0;
        if (argv != null) argc = argv.length;
        // With one argument only the input is linked. With two or more arguments the first two are
        // linked and any extra ones are ignored.
        switch (argc) {
        case 0: break;
        case 1:
            DATE_COBOL_7E.link((CobolVar)argv[0]);
            break;
        default:
            DATE_COBOL_7E.link((CobolVar)argv[0]);
            DATE_DB_YYYYMMDD.link((CobolVar)argv[1]);
            break;
        }

        try {
        perform(1, 3);
        } catch(GobackException g) {
          if (g.getReturnValue() != null) return g.getReturnValue();
        }

        return RETURN_CODE;
    }
    
    /**
     * Runs the paragraphs from "from" to "through" by falling through the switch cases in order. A
     * GotoException restarts the loop at the paragraph it names, and an ExitSectionException
     * leaves at once.
     */
    public void perform(int from, int through) {
        int par=from;
          while (true) {
              try {
                switch (par) {
                case 1:
                  par = START_SUBROUTINE();
                  if (through==1) return;
                case 2:
                  par = INIT_SUB();
                  if (through==2) return;
                case 3:
                  par = CHECK_DATE();
                  if (through==3) return;
                }
                return;
              } catch (GotoException e) {
                par = e.parNum;
              } catch (ExitSectionException e) {
                return;
              }
          }
    }
    
    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
    static final PicX        SPACE       = Factory.getFigurativeSpace();
    static final PicX LITERAL_01 = Factory.getStrLiteral("01");
    
    private final int START_SUBROUTINE() throws GotoException {
        int gotoReturn = 0;
        
        // Paragraph START-SUBROUTINE
        
        return gotoReturn;
    }
    
    private final int INIT_SUB() throws GotoException {
    // Paragraph INIT-SUB
    EEE$1.moveToZeroFill(COBOL_7Y_EEE);
    // The input is rearranged from day-year order into DATE-COBOL-7Y as year followed by a
    // zero-filled day, and that field is what the empty and high-values tests below examine.
    YYYY$2.moveTo(COBOL_7Y_YYYY);
    // Empty (low-values, zeros or spaces) dates become the minimum date
 if( 
 DATE_COBOL_7Y.compareTo(LOW_VALUES)!=0 && DATE_COBOL_7Y.compareTo(ZERO)!=0 && DATE_COBOL_7Y.compareTo(SPACE)!=0)
{
// High-values become the maximum date
if( DATE_COBOL_7Y.compareTo(HIGH_VALUES)==0 )
{
// Bytes 8-15 of the buffer behind EDBI-MAX-DATE are the maximum date's place within DATE-ENV.
System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
} else {
   // Only the year is copied, so DATE-NUM becomes January 1 of that year.
   COBOL_7Y_YYYY.moveTo(DATE_WORK_YYYY);
    Functions.integerOfDate(DATE_NUM.num(),false).moveTo(DATE_COBOL_JULIAN);
    // The Julian day is Jan 1's integer plus the day of the year minus one. For example, day 60 of
    // 2024 gives Jan 1 plus 59 days, which is 20240229, and day 001 gives Jan 1 itself.
    DATE_COBOL_JULIAN.addToMe(EEE$1.tolong());
    DATE_COBOL_JULIAN.subFromMe(1L);
    // The integer is turned back into YYYYMMDD and written straight into the caller's result
    // field, before clamping.
    Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue,false).moveTo(DATE_DB_YYYYMMDD);
  // Clamp the result to the EDBI_MIN_DATE..EDBI_MAX_DATE range
if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8)<0){
// A byte-wise comparison works here because both values are eight ASCII digits, so the text order
// matches date order.
System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
}else {
if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8)>0){
System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
}}
}
 } else {
// Low-values, zeros and spaces all map to the minimum date instead of being converted.
System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);

}
    // Ends the call straight after the conversion, so perform() leaves without running CHECK-DATE.
    throw GobackException.go;
    }
    
    /**
     * Sets DATE-OK to 1 only if converting DATE-CHECK to a day integer and back returns the same
     * eight-digit value. A date such as 20230230 would come back different and leave DATE-OK at 0.
     */
    private final int CHECK_DATE() throws GotoException {
        int gotoReturn = 0;
        
        // Paragraph CHECK-DATE
        DATE_OK.setZero();
        // The day integer is kept in the nine-digit GREGORIAN field, and that integer is converted
        // back to a date below for the comparison.
        Functions.integerOfDate(DATE_CHECK.theValue,false).moveTo(GREGORIAN);
        // DATE-OK is 1 when DATE-CHECK survives the round trip, i.e. is a valid date
        if(Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.theValue)==0){
            DATE_OK.set(1L);
        }
        
        return gotoReturn;
    }
};
