/*
 * Converts a packed four-digit year from the caller into a three-character text holding its last
 * three digits, or spaces when the year is zero. main builds an instance and runs it as a run
 * unit. call binds the caller's arguments to DATA_DB_YYYYMMDD and DATA_COBOL_2Y through link, and
 * perform then runs START_SUBROUTINE followed by INIT_SUB. The working fields DATA_IN/YY_IN and
 * DATA_OUT/YY_OUT sit in the seven-byte wsMem and belong to the instance, so they persist across
 * calls on the same object.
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

public class EDBI_DT3YDBCB implements VelteraCall, VelteraClass
{
				
				String[] gArgs;

				/**
				 * RETURN-CODE is given ZERO_LIT as its starting value; that field is static, so it
				 * already exists when any instance is constructed.
				 */
				public EDBI_DT3YDBCB()
				{
				RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
				RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, ZERO_LIT, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
				TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
				TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
				}

				/**
				 * Stores the arguments on this instance and in the shared FactoryData. It returns
				 * null, so main's first call passes no procedural arguments and call links
				 * nothing.
				 */
				public Object[] _setCommandLineArgs(String[] pArgs){
				FactoryData gfd =  Factory.get();
				gArgs = pArgs;
				gfd.gArgs = pArgs;
				return null;
				}
				
				public static void _preload()
				{
				Factory.preload();
				}
				
				/**
				 * Each pass of the loop pushes the current program, calls it and turns its result
				 * into the exit code. A NewRunUnitException swaps in a new program and new
				 * arguments and loops again. Because pIdx is incremented on each swap, the version
				 * check runs only on the first pass.
				 */
				public static void main(String args[])
				{
				Object[] pArgs = args;
				int pIdx = 0;
    				ScreenUtility.getGuiFactory();
				VelteraCall prg = new EDBI_DT3YDBCB();
				Object[] rArgs = ((EDBI_DT3YDBCB)prg)._setCommandLineArgs(args);
    
    				int exitCode;
    				Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
				
				while (true)
				{
				try
				{
				if (pIdx == 0)
				Version.checkVersion((VelteraClass)prg);
				_preload();
				prg = Factory.activeCallsPush(prg,pArgs);
				
				if (log != null) log.info("ENTER PROGRAM 'EDBI_DT3YDBCB' {");
				CobolVar ret = (CobolVar)prg.call(rArgs);
			
				exitCode = ret.toint();
				}
				catch(NewRunUnitException nru) {
				// The finished program is popped before the replacement is pushed on the next
				// pass, which keeps the active-call stack balanced.
				Factory.activeCallsPop();
				prg = nru.call;
				pArgs = nru.argv;
				rArgs = pArgs;
				pIdx++;
				continue;
				}
				catch(StopRunException stp) {
  				exitCode = stp.getExitCode();
				}
				catch(Throwable  th) {
				Logger curlog = LoggerFactory.getCurrLog();
				if(curlog != null)
				{
				StringWriter sw = new StringWriter();
				th.printStackTrace(new PrintWriter(sw));
				curlog.info(sw.toString());
				}
				ErrorBox.show(th);
				exitCode  = 255;
				}
				finally
				{
				if(log != null) log.info("EXIT PROGRAM 'EDBI_DT3YDBCB' }");
				}

				// The loop only repeats through continue, so this point is reached once with the
				// final exit code.
				Factory.stopRun(exitCode);
				System.exit(exitCode);
				break;
				}
				
				}
	public int velteraVersion() { return 1145; }
	public int velteraRequired() { return 1142; }
	public static final String[] $comp_flags$ = new String[]{"EDBI_DT3YDBCB","-m1","-oe","-sysc","-b",("-sp=" + "c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera"),"-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = new byte[]{118,114,115,117,115,115,115,117,118,116,115,112,115,118,118,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	private boolean atProgramEnd = true;
	private Memory RETURN_CODE_MEMORY;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEMORY;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Seven bytes: DATA_IN covers offsets 0-3 and DATA_OUT covers 4-6.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(7);
	private PicX DATA_IN;
    {
		int offst = 0;
		DATA_IN = Factory.getVarAlphanum(wsMem, offst + 0, 4, false, null, null, null, "DATA-IN", false, false);
	}
	private NumericVar YY_IN;
    {
		int offst = 0;
		YY_IN = Factory.getVarDisplayAcu(DATA_IN, offst + 0, 4, false, null, null, null, "YY-IN", false, 4, 0, false, false, false);
	}
	private PicX DATA_OUT;
    {
		int offst = 0;
		DATA_OUT = Factory.getVarAlphanum(wsMem, offst + 4, 3, false, null, null, null, "DATA-OUT", false, false);
	}
	private NumericVar YY_OUT;
    {
		int offst = 0;
		YY_OUT = Factory.getVarDisplayAcu(DATA_OUT, offst + 4, 3, false, null, null, null, "YY-OUT", false, 3, 0, false, false, false);
	}
	public Memory DATA_DB_YYYYMMDD$0 = null;
	/**
	 * A packed field of three bytes holding four digits. It starts with null memory, and call
	 * binds it to the caller's first argument through link.
	 */
	public NumericVar DATA_DB_YYYYMMDD = Factory.getVarPackedAcu(DATA_DB_YYYYMMDD$0, 0, 3, false, null, null, null, "DATA-DB-YYYYMMDD", false, 4, 0, true, false, false);
	public Memory DATA_COBOL_2Y$0 = null;
	public PicX DATA_COBOL_2Y = Factory.getVarAlphanum(DATA_COBOL_2Y$0, 0, 3, false, null, null, null, "DATA-COBOL-2Y", false, false);

	/**
	 * Runs once, from finalize().
	 */
	private void programFinalize()
	{
	}

	/**
	 * When the object is garbage collected it is executed.
	 */
	public void finalize()
	{
	
		// The flag ensures programFinalize runs at most once per instance.
		if(atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	
	}
	
	public void syncMemory()
	{
		DATA_IN.getMemory();
		DATA_OUT.getMemory();
		DATA_DB_YYYYMMDD.getMemory();
		DATA_COBOL_2Y.getMemory();
	}

	/**
	 * Arguments are bound by count. With two or more, default falls through into case 1, so both
	 * fields are linked. With exactly one, only DATA_DB_YYYYMMDD is linked. With null or none,
	 * nothing is linked.
	 */
	public Object call(Object[] pProceduralArguments) {
		Version.checkVersion(this);
		switch(pProceduralArguments == null ? 0 : pProceduralArguments.length) {
		case 0: break;
		default: this.DATA_COBOL_2Y.link((CobolVar)pProceduralArguments[1]);
		case 1: this.DATA_DB_YYYYMMDD.link((CobolVar)pProceduralArguments[0]);
		}
		try {
			try {
				perform(1, 2);
			}
			catch(GobackException gbe) {
				// A GOBACK that carries a value returns that value. Otherwise control continues to
				// the final return of RETURN_CODE.
				if(gbe.getReturnValue() != null) {
				   Object preturn = gbe.getReturnValue();
				   return preturn;
				}
			}
		} catch(Throwable th) {
		  throw th;
		}
		return RETURN_CODE;
	}
    
	
	/**
	 * Runs paragraphs from start through stop, where 1 is START_SUBROUTINE and 2 is INIT_SUB. Case
	 * 1 falls into case 2 unless stop is 1. A GotoException restarts the switch at its parNum, and
	 * a parNum of 0 ends the loop. ExitSectionException ends the loop at once.
	 */
	public void perform(int start, int stop)
	{
		boolean bend = false;
		while(!bend) {
			try {
				switch(start) {
				
				case 1:
					bend = START_SUBROUTINE() == 0;
					if(stop == 1) {
						bend = true;
						break;
					}
				
				case 2:
					bend = INIT_SUB() == 0;
					if(stop == 2) {
						bend = true;
						break;
					}
				} // end switch
				bend = true;
			}
			catch(GotoException ge) {
				start = ge.parNum;
				bend = start==0;
			}
			catch(ExitSectionException es) {
				bend = true;
			}
			
		} // end while
	
	} // end perform
			
			
	private final int START_SUBROUTINE() throws GotoException {
		return 0;
	}
	
	private final int INIT_SUB() throws GotoException {
		// The year is moved into the four-digit display YY_IN so its digits exist as characters
		// that can be copied. For example, 2024 becomes 2024 in YY_IN and 024 in YY_OUT.
		this.DATA_DB_YYYYMMDD.moveTo(this.YY_IN); //MOVE 
		// last three digits of the four-digit year
		{ int offst = this.YY_IN.getOffset();
		this.YY_IN.getMemory().copy(offst + 1, this.YY_OUT.getMemory(), this.YY_OUT.getOffset(), 3);
		} //MOVE C
		// A zero year leaves spaces in the caller's field instead of 000.
		if (this.DATA_DB_YYYYMMDD.tolong() == ZERO_LIT.theValue.lnUnscValue){
			this.DATA_COBOL_2Y.setSpace(); //SET SPACES
		}else{
			this.YY_OUT.moveTo(this.DATA_COBOL_2Y); //MOVE 
		}

		// When running as a called subprogram, it leaves through GobackException, which call
		// catches. Otherwise perform returns normally.
		if(Factory.isCalled("EDBI_DT3YDBCB")) throw GobackException.go; //EXIT_PROGRAM
		return 0;
	}
	

	/**
	 * A one-digit literal zero, used both as RETURN-CODE's start value and in the zero-year test.
	 */
	static final NumericVar ZERO_LIT = Factory.getNumLiteral(0L ,1, 0,false);
}
