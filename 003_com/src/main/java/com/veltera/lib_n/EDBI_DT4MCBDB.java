/*
 * Converts a four-character MMYY text from the caller into a six-character YYYYMM text in the
 * caller's second argument. An input equal to HIGH_VALUES becomes the fixed 999912. A non-numeric
 * month or year becomes 000101. Two-digit years below 50 map to 20xx, and the rest map to 19xx.
 * main runs the program as a run unit, call links the arguments, and perform runs START_SUBROUTINE
 * and then INIT_SUB. DATA_IN and DATA_OUT share the ten-byte wsMem and keep their bytes between
 * calls on one instance, so INIT_SUB rewrites every output byte before copying it out.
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
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT4MCBDB implements VelteraCall, VelteraClass
{
				
				String[] gArgs;

				public EDBI_DT4MCBDB()
				{
				// RETURN-CODE is given the static ZERO_LIT as its starting value.
				RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
				RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, ZERO_LIT, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
				TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
				TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
				}

				/**
				 * Saves the arguments here and in the shared FactoryData. The null return makes
				 * main's first call pass no procedural arguments.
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
				 * Each pass pushes the program, calls it and converts its RETURN-CODE into the
				 * exit code. On a NewRunUnitException, the pushed program is popped and the loop
				 * repeats with the new program and arguments. Incrementing pIdx limits the version
				 * check to the first pass.
				 */
				public static void main(String args[])
				{
				Object[] pArgs = args;
				int pIdx = 0;
    				ScreenUtility.getGuiFactory();
				VelteraCall prg = new EDBI_DT4MCBDB();
				Object[] rArgs = ((EDBI_DT4MCBDB)prg)._setCommandLineArgs(args);
    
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
				
				if (log != null) log.info("ENTER PROGRAM 'EDBI_DT4MCBDB' {");
				CobolVar ret = (CobolVar)prg.call(rArgs);
			
				exitCode = ret.toint();
				}
				catch(NewRunUnitException nru) {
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
				if(log != null) log.info("EXIT PROGRAM 'EDBI_DT4MCBDB' }");
				}

				// Reached only once, because the loop repeats solely through continue.
				Factory.stopRun(exitCode);
				System.exit(exitCode);
				break;
				}
				
				}
	public int velteraVersion() { return 1145; }
	public int velteraRequired() { return 1142; }
	public static final String[] $comp_flags$ = new String[]{"EDBI_DT4MCBDB","-m1","-oe","-sysc","-b",("-sp=" + "c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera"),"-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = new byte[]{118,114,115,118,115,116,115,113,115,113,118,113,118,114,118,118,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	private boolean atProgramEnd = true;
	private Memory RETURN_CODE_MEMORY;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEMORY;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Ten bytes: DATA_IN at 0-3 holds MM_IN then YY_IN, and DATA_OUT at 4-9 holds YY_OUT then
	 * MM_OUT. The input is therefore month first and the output year first.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(10);
	private PicX DATA_IN;
    {
		int offst = 0;
		DATA_IN = Factory.getVarAlphanum(wsMem, offst + 0, 4, false, null, null, null, "DATA-IN", false, false);
	}
	private NumericVar MM_IN;
    {
		int offst = 0;
		MM_IN = Factory.getVarDisplayAcu(DATA_IN, offst + 0, 2, false, null, null, null, "MM-IN", false, 2, 0, false, false, false);
	}
	private NumericVar YY_IN;
    {
		int offst = 0;
		YY_IN = Factory.getVarDisplayAcu(DATA_IN, offst + 2, 2, false, null, null, null, "YY-IN", false, 2, 0, false, false, false);
	}
	private PicX DATA_OUT;
    {
		int offst = 0;
		DATA_OUT = Factory.getVarAlphanum(wsMem, offst + 4, 6, false, null, null, null, "DATA-OUT", false, false);
	}
	private NumericVar YY_OUT;
    {
		int offst = 0;
		YY_OUT = Factory.getVarDisplayAcu(DATA_OUT, offst + 4, 4, false, null, null, null, "YY-OUT", false, 4, 0, false, false, false);
	}
	private NumericVar MM_OUT;
    {
		int offst = 0;
		MM_OUT = Factory.getVarDisplayAcu(DATA_OUT, offst + 8, 2, false, null, null, null, "MM-OUT", false, 2, 0, false, false, false);
	}
	public Memory DATA_COBOL_4M$0 = null;
	/**
	 * Four-byte input, bound by call to the caller's first argument.
	 */
	public PicX DATA_COBOL_4M = Factory.getVarAlphanum(DATA_COBOL_4M$0, 0, 4, false, null, null, null, "DATA-COBOL-4M", false, false);
	public Memory DATA_DB_YYYYMMDD$0 = null;
	/**
	 * Six-byte alphanumeric output, bound by call to the caller's second argument.
	 */
	public PicX DATA_DB_YYYYMMDD = Factory.getVarAlphanum(DATA_DB_YYYYMMDD$0, 0, 6, false, null, null, null, "DATA-DB-YYYYMMDD", false, false);
/**
 * Built from the single byte -1. INIT_SUB compares the whole input against it.
 */
final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[]{(byte)-1});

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
	
		if(atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	
	}
	
	public void syncMemory()
	{
		DATA_IN.getMemory();
		DATA_OUT.getMemory();
		DATA_COBOL_4M.getMemory();
		DATA_DB_YYYYMMDD.getMemory();
	}

	/**
	 * Two or more arguments fall from default into case 1 and link both fields. One argument links
	 * only DATA_COBOL_4M. Null or no arguments link nothing.
	 */
	public Object call(Object[] pProceduralArguments) {
		Version.checkVersion(this);
		switch(pProceduralArguments == null ? 0 : pProceduralArguments.length) {
		case 0: break;
		default: this.DATA_DB_YYYYMMDD.link((CobolVar)pProceduralArguments[1]);
		case 1: this.DATA_COBOL_4M.link((CobolVar)pProceduralArguments[0]);
		}
		try {
			try {
				perform(1, 2);
			}
			catch(GobackException gbe) {
				// A GOBACK that carries a value returns it. Otherwise RETURN_CODE is returned.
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
	 * Runs paragraph 1, START_SUBROUTINE, through paragraph 2, INIT_SUB, falling from case 1 into
	 * case 2 unless stop is 1. A GotoException restarts the switch at parNum and stops when that
	 * is 0. ExitSectionException ends the loop.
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
		// An input equal to HIGH_VALUES skips conversion entirely, and the output receives the six
		// bytes of DB_HIGH_DATE.
		if (this.DATA_COBOL_4M.compareTo(HIGH_VALUES) == 0){
			Factory.cp(this.DB_HIGH_DATE.getMemory(), this.DATA_DB_YYYYMMDD.getMemory(), this.DATA_DB_YYYYMMDD.getOffset(), 6); //MOVE C
		}else{
			{ int offst = this.DATA_COBOL_4M.getOffset();
			// The raw bytes are copied so that MM_IN and YY_IN can be tested and read over them.
			this.DATA_COBOL_4M.getMemory().copy(offst, this.DATA_IN.getMemory(), this.DATA_IN.getOffset(), 4);
			} //MOVE C
			// Both parts must be numeric. Otherwise the else branch writes the fixed 000101.
			if (this.MM_IN.isNumeric()  && this.YY_IN.isNumeric()){
				{ int offst = this.MM_IN.getOffset();
				this.MM_IN.getMemory().copy(offst, this.MM_OUT.getMemory(), this.MM_OUT.getOffset(), 2);
				} //MOVE C
				{ int offst = this.YY_IN.getOffset();
				// The two year digits land in the last two bytes of YY_OUT. For example, input
				// 0725 gives MM_OUT 07 and 25 at the end of YY_OUT. The first two bytes still hold
				// leftovers from a previous call, which is why they are cleared next.
				this.YY_IN.getMemory().copy(offst, this.YY_OUT.getMemory(), this.YY_OUT.getOffset() + 2, 2);
				} //MOVE C
				// zero the century digits before adding it
				this.YY_OUT.getMemory().fill(this.YY_OUT.getOffset(), this.YY_OUT.getOffset() + 2, Factory.ZERO); //SET ALL
				// With the century bytes zeroed, 25 is below CENTURY_PIVOT 50 and becomes 2025,
				// while 73 becomes 1973. The value 50 itself takes the 1900 branch and gives 1950.
				if (this.YY_IN.tolong() < CENTURY_PIVOT.theValue.lnUnscValue){
					this.YY_OUT.addToMe(2000L); //ADD TO
				}else{
					this.YY_OUT.addToMe(1900L); //ADD TO
				}

			}else{
				// Non-numeric input yields YY_OUT 0001 and MM_OUT 01, so the caller receives
				// 000101.
				this.YY_OUT.set(1L); //SET T
				this.MM_OUT.set(1L); //SET T
			}

			{ int offst = this.DATA_OUT.getOffset();
			// Both branches arrive here with all six DATA_OUT bytes rewritten. For example, input
			// 0725 yields 202507, and input 0399 yields 199903.
			this.DATA_OUT.getMemory().copy(offst, this.DATA_DB_YYYYMMDD.getMemory(), this.DATA_DB_YYYYMMDD.getOffset(), 6);
			} //MOVE C
		}

		// A called subprogram returns through the GobackException caught in call. Otherwise
		// perform ends normally.
		if(Factory.isCalled("EDBI_DT4MCBDB")) throw GobackException.go; //EXIT_PROGRAM
		return 0;
	}
	

	static final NumericVar ZERO_LIT = Factory.getNumLiteral(0L ,1, 0,false);
	/**
	 * Two-digit pivot that decides between the 2000 and 1900 centuries.
	 */
	static final NumericVar CENTURY_PIVOT = Factory.getNumLiteral(50L ,2, 0,false);
	/**
	 * Six-character result used when the input equals HIGH_VALUES.
	 */
	static final PicX DB_HIGH_DATE = Factory.getStrLiteral("999912");
}
