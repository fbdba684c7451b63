/*
 * Converts a four-byte month-year value (MMYY), passed by reference as argument 0, into a six-byte
 * year-month value (YYYYMM) written into argument 1. call links the caller's variables, and
 * perform runs the two paragraphs in order. INIT_SUB works in the private DATA_IN and DATA_OUT
 * buffers and then copies DATA_OUT to the output. Two-digit years are widened with a pivot of 50.
 * High-value input takes a separate branch using DATE_MAX_LIT, and non-numeric input yields
 * 000101. main runs the program standalone under the runtime's active-call stack.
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

/**
 * This program converts the EasyDB in memory cobol date format (MMYY)
 * to a compatible DB format (YYYYMM)
 */
public class EDBI_DT4MCBDB implements VelteraCall, VelteraClass {
     String[] gArgs;
    /**
     * MM_IN sits over bytes 0-1 and YY_IN over bytes 2-3 of the 4-byte DATA_IN buffer. YY_OUT
     * covers bytes 0-3 and MM_OUT bytes 4-5 of the 6-byte DATA_OUT buffer, so writing a sub-field
     * changes its parent's bytes. The two caller-facing fields start with null memory and only get
     * storage when call links them.
     */
    public EDBI_DT4MCBDB() {
        DATA_IN_MEM = Factory.getMem(4);
        DATA_IN = Factory.getVarAlphanum(DATA_IN_MEM, 0, 4, false, null, null,
        		null, "DATA-IN", false, false);
        MM_IN = Factory.getVarDisplayAcu(DATA_IN, 0, 2, false, null, null,
        		null, "MM-IN", false, 2, 0, false, false, false);
        YY_IN = Factory.getVarDisplayAcu(DATA_IN, 2, 2, false, null, null,
        		null, "YY-IN", false, 2, 0, false, false, false);
        DATA_OUT_MEM = Factory.getMem(6);
        DATA_OUT = Factory.getVarAlphanum(DATA_OUT_MEM, 0, 6, false, null, null,
        		null, "DATA-OUT", false, false);
        YY_OUT = Factory.getVarDisplayAcu(DATA_OUT, 0, 4, false, null, null,
        		null, "YY-OUT", false, 4, 0, false, false, false);
        MM_OUT = Factory.getVarDisplayAcu(DATA_OUT, 4, 2, false, null, null,
        		null, "MM-OUT", false, 2, 0, false, false, false);
        DATA_COBOL_4M$0 = null;
        DATA_COBOL_4M = Factory.getVarAlphanum(DATA_COBOL_4M$0, 0, 4, false, null, null,
        		null, "DATA-COBOL-4M", false, false);
        DATA_DB_YYYYMMDD$0 = null;
        DATA_DB_YYYYMMDD = Factory.getVarAlphanum(DATA_DB_YYYYMMDD$0, 0, 6, false, null, null,
        		null, "DATA-DB-YYYYMMDD", false, false);
        RETURN_CODE_MEM = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_NUM, null,
        		null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null,
        		null, "TRANSACTION-STATUS", false, false);
    }
   /**
    * Stores the arguments both here and on the shared Factory instance; it returns null, so main's
    * first call passes no parameters.
    */
   public Object[] _setCommandLineArgs(String[] args) {
       Factory cblFactory = Factory.get();
       gArgs = args;
       cblFactory.gArgs = args;
       return null;
   }

    public static void main(String[] args) {
        Object[] runArgs = args;
        int exitCode = 0;
        ScreenUtility.setGuiFactory();
        VelteraCall velteraCall = new EDBI_DT4MCBDB();
        Object[] callArgs = ((EDBI_DT4MCBDB)velteraCall)._setCommandLineArgs(args);
        Logger logger = LoggerFactory.get(2);
        // The loop repeats only when a NewRunUnitException hands over a new program and arguments;
        // every other outcome reaches the break after one pass.
        while (true) {
            try {
                velteraCall = Factory.activeCallsPush(velteraCall, runArgs);
                if (logger != null)
                    logger.info("ENTER PROGRAM 'EDBI_DT4MCBDB' {");
                exitCode = ((CobolVar)velteraCall.call(callArgs)).toint();
            } catch(NewRunUnitException nruex) {
                Factory.activeCallsPop();
                velteraCall = nruex.call;
                callArgs = runArgs = nruex.argv;
                continue;
            } catch(StopRunException srex) {
                exitCode = srex.getExitCode();
            } catch(Throwable exception) {
                Logger objLog = LoggerFactory.getCurrLog();
                if (objLog != null) {
            		StringWriter objStrWriter = new StringWriter();
            		PrintWriter objPrintWriter = new PrintWriter(objStrWriter);
                	exception.printStackTrace(objPrintWriter);
                	objLog.info(objStrWriter.toString());
                }
                ErrorBox.show(exception);
                exitCode = 255;
            } finally {
                if (logger != null) {
                    logger.info("EXIT PROGRAM 'EDBI_DT4MCBDB' }");
                }
            }
            break;
        }
        Factory.stopRun(exitCode);
        System.exit(exitCode);
    }
	public int velteraVersion() { return 1105; }
	public int velteraRequired() { return 1103; }
	public static final String[] $comp_flags$ = { "EDBI_DT4MCBDB", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\acme-easydb/../acme-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\acme-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-g", "-jj" };
	private static byte $classUID$[] = { 118,114,115,118,115,116,115,113,115,113,118,113,118,114,
				118,118,114,124,115,121,115,121,115,121,115,121,115,
				113,115,114,115,115,115,113,114,124,115,121,115,121,
				115,121,115,121,115,113,115,114,115,115,115,113 };
		private byte[] RETURN_CODE_MEM;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;
		private byte[] DATA_IN_MEM;
		private PicX DATA_IN;
		private NumericVar MM_IN;
		private NumericVar YY_IN;
		private byte[] DATA_OUT_MEM;
		private PicX DATA_OUT;
		private NumericVar YY_OUT;
		private NumericVar MM_OUT;
		public byte[] DATA_COBOL_4M$0;
		public PicX DATA_COBOL_4M;
		public byte[] DATA_DB_YYYYMMDD$0;
		public PicX DATA_DB_YYYYMMDD;
		/**
		 * A repeating 0xFF literal, so the compare in INIT_SUB matches input whose four bytes are
		 * all 0xFF.
		 */
		final LiteralAll HIGH_VALUES_LIT = Factory.getAllLiteral(new byte[]{(byte)0xff});

	public void finalize() {
	}

	/**
	 * Links argument 0 as the MMYY input and argument 1 as the YYYYMM output, then runs paragraphs
	 * 1 through 2. A GobackException carrying a return value ends the call with that value.
	 * Otherwise it returns RETURN_CODE, which is set from ZERO_NUM at construction and not changed
	 * in the shown code.
	 */
	public Object call(Object[] calledArgs) {
		Version.checkVersion(this);
		switch (calledArgs == null ? 0 : calledArgs.length) {
			case 0 :
				break;
			// Two or more arguments land here; argument 1 is bound and control falls into case 1,
			// so any further arguments are ignored.
			default :
				DATA_DB_YYYYMMDD.link((CobolVar)calledArgs[1]);
				// falls through to link the first argument as well
			case 1 :
				DATA_COBOL_4M.link((CobolVar)calledArgs[0]);
				break;
		}
		try {
			perform(1, 2);
		} catch(GobackException e) {
			if (e.getReturnValue() != null) {
				return e.getReturnValue();
			}
		}
		return RETURN_CODE;
	}
		/**
		 * Runs paragraphs from parNum1 onward by case fall-through and stops after paragraph
		 * parNum2, so perform(1, 2) runs START_SUBROUTINE and then INIT_SUB. A GotoException
		 * restarts the switch at the paragraph it names, and an ExitSectionException ends the run.
		 */
		public void perform(int parNum1, int parNum2) {
		boolean start = true;
		NEXT_SENTENCE_Lbl : while (start) {
			try {
				switch (parNum1) {
					case 1 : 
						parNum1 = START_SUBROUTINE$$START_SUBROUTINE();
						if (parNum2 == 1) {break NEXT_SENTENCE_Lbl;}
					case 2 : 
						parNum1 = INIT_SUB$$START_SUBROUTINE();
						if (parNum2 == 2) {break NEXT_SENTENCE_Lbl;}
					break; 
					default :
					break;
				}
				start = false;
			} catch(GotoException e) {
				parNum1 = e.parNum;
			} catch(ExitSectionException e) {
				start = false;
			}
		}
	}
	/**
	 * Paragraph 1 has no statements; perform falls through to paragraph 2 whatever this returns.
	 */
	private int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
		return 0;
		}
	private int INIT_SUB$$START_SUBROUTINE() throws GotoException {
		IF_0$INIT_SUB : {
			// Input equal to all high values takes the DATE_MAX_LIT branch and skips the date
			// arithmetic.
			if( (DATA_COBOL_4M.compareTo(HIGH_VALUES_LIT) == 0) ) {
		{
			Factory.cp(DATE_MAX_LIT.getMemory(),DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),6);
		}
					 break IF_0$INIT_SUB; }
					// ELSE
					{
		// The four caller bytes are copied into DATA_IN so that MM_IN and YY_IN read them at fixed
		// offsets.
		System.arraycopy(DATA_COBOL_4M.getMemory(),DATA_COBOL_4M.getOffset(),DATA_IN.getMemory(),0,4);
		if( MM_IN.isNumeric() && YY_IN.isNumeric() ) {
		// YY_OUT is built as "00" followed by the two input year digits. Input 0725 gives MM_OUT
		// 07 and YY_OUT 0025 before the century is added.
		System.arraycopy(MM_IN.getMemory(),0,MM_OUT.getMemory()
			,4,2);
		System.arraycopy(YY_IN.getMemory(),2,YY_OUT.getMemory()
			,2,2);
		System.arraycopy(Factory.zeroes,0,YY_OUT.getMemory()
			,0,2);
		// two-digit years below the pivot belong to 20xx, the others to 19xx
		if( (YY_IN.tolong() < CENTURY_PIVOT_NUM.theValue.lnUnscValue) ) {
		{
			// With a pivot of 50, 0025 becomes 2025 and the output 202507. Input 0788 gives 1988
			// and 198807, and a year of exactly 50 goes to 1950.
			YY_OUT.addToMe(2000L);
		}
					 } 
					// ELSE
					else  {
		{
			YY_OUT.addToMe(1900L);
		}
					 }
		} else {
			// If either part is not numeric, the output becomes 000101 instead of a date.
			YY_OUT.set(1L);
			MM_OUT.set(1L);
		}
		// The numeric and non-numeric paths both end by copying all six DATA_OUT bytes into the
		// caller's output field.
		System.arraycopy(DATA_OUT.getMemory(),0,DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),6);
					 break IF_0$INIT_SUB;
		}
		}
		// When running as a called subprogram, this unwinds back to call through GobackException;
		// otherwise 0 is returned to perform.
		if(Factory.isCalled("EDBI_DT4MCBDB")) throw GobackException.go;
		return 0;
	}
		static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
		/**
		 * The two-digit year boundary: years 00-49 map to 2000-2049, and 50-99 map to 1950-1999.
		 */
		static final NumericVar CENTURY_PIVOT_NUM = Factory.getNumLiteral(50L,2,0,false);
		/**
		 * The same six-byte value that EDBI_DT4MDBCB compares its input against before choosing
		 * the high-value branch.
		 */
		static final PicX DATE_MAX_LIT = Factory.getStrLiteral("999912");
	
}
