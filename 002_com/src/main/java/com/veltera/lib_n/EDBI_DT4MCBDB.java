/*
 * Converts a four-character month-then-two-digit-year value from the caller into a six-character
 * year-then-month value, expanding the year with a fixed window at 50. The standalone entry loop,
 * argument linking and paragraph dispatch work as in the companion program: call links the two
 * caller items, and perform reaches initSub, which does all the conversion. Intermediate values
 * live in the ten-byte wsMem area. An input made entirely of 0xFF bytes maps straight to "999912".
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

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT4MCBDB implements VelteraCall, VelteraClass {
	String[] gArgs;
	/**
	 * Always returns null, so a standalone run calls the program with no linked parameters.
	 */
	public Object[] _setCommandLineArgs(String[] arg) {
		FactoryData gdata = Factory.get(); 
		gArgs = arg;
		gdata.gArgs = arg;
		return null; 
	}
	public static void main(String[] args) {
		int returnCode = 0;
    	Object[] cargs = args;
    	ScreenUtility.setGuiFactory();
		VelteraCall mainProgram = new EDBI_DT4MCBDB();
		Object[] callArgs = ((EDBI_DT4MCBDB) mainProgram)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(2);
	    // A NewRunUnitException swaps in the requested program and argv and loops again. STOP RUN
	    // supplies the exit code, and any other Throwable is logged, shown in an error box, and
	    // ends the run with 255.
	    while(true) {
	    	try {
	    	  mainProgram = Factory.activeCallsPush(mainProgram, cargs);
	    	  if(logger != null) logger.info("ENTER PROGRAM 'EDBI_DT4MCBDB' {");
			  returnCode = ((CobolVar) mainProgram.call(callArgs)).toint();
	    	  break;
	        } catch(NewRunUnitException nru) {
	        	Factory.activeCallsPop();
	        	mainProgram = nru.call;
	        	cargs = callArgs = nru.argv;
	        	continue;
	        } catch (StopRunException exit) {
        		returnCode = exit.getExitCode();
			} catch(Throwable e) {
                Logger l = LoggerFactory.getCurrLog();
                if(l != null) {
                  StringWriter sw = new StringWriter();
                  e.printStackTrace(new PrintWriter(sw));
                  l.info(sw.toString());
                }
                ErrorBox.show(e);
		    	returnCode = 255;
		    } finally {
	    	  if(logger != null) logger.info("EXIT PROGRAM 'EDBI_DT4MCBDB' }");
		    }
	        break;
	    }
	    Factory.stopRun(returnCode);
	    System.exit(returnCode);
	}
	public int velteraVersion() { return 1105; }
	public int velteraRequired() { return 1103; }
	public static final String $comp_flags$[] = {"EDBI_DT4MCBDB","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = {118,114,115,118,115,116,115,113,115,113,118,113,118,114,118,118,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private Memory returnCodeMemory;
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private Memory transactionStatusMemory;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * DATA-IN at offsets 0-3 holds MM-IN at 0-1 and YY-IN at 2-3. DATA-OUT at 4-9 holds YY-OUT at
	 * 4-7 and MM-OUT at 8-9. All offsets are positions in this area.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(10);
	private com.veltera.types_n.PicX DATA$IN;
	private com.veltera.types_n.NumericVar MM$IN;
	private com.veltera.types_n.NumericVar YY$IN;
	private com.veltera.types_n.PicX DATA$OUT;
	private com.veltera.types_n.NumericVar YY$OUT;
	private com.veltera.types_n.NumericVar MM$OUT;
	/**
	 * Caller-owned items are built over null memory and rebound by link in call. DATA-COBOL-4M is
	 * the 4-byte input, and DATA-DB-YYYYMMDD is the 6-byte output.
	 */
	public Memory DATA_COBOL_4M$0 = null;
	public com.veltera.types_n.PicX DATA_COBOL_4M;
	public Memory DATA_DB_YYYYMMDD$0 = null;
	public com.veltera.types_n.PicX DATA_DB_YYYYMMDD;
	/**
	 * Repeats the byte -1, so the comparison in initSub matches only when every input byte is
	 * 0xFF.
	 */
	final com.veltera.types_n.LiteralAll allLiteral = Factory.getAllLiteral(new byte[] {-1});
	public EDBI_DT4MCBDB() {
		DATA$IN = Factory.getVarAlphanum(wsMem,0,4,false,null,null,null,"DATA-IN",false,false);
		MM$IN = Factory.getVarDisplayAcu(DATA$IN,0,2,false,null,null,null,"MM-IN",false,2,0,false,false,false);
		YY$IN = Factory.getVarDisplayAcu(DATA$IN,2,2,false,null,null,null,"YY-IN",false,2,0,false,false,false);
		DATA$OUT = Factory.getVarAlphanum(wsMem,4,6,false,null,null,null,"DATA-OUT",false,false);
		YY$OUT = Factory.getVarDisplayAcu(DATA$OUT,4,4,false,null,null,null,"YY-OUT",false,4,0,false,false,false);
		MM$OUT = Factory.getVarDisplayAcu(DATA$OUT,8,2,false,null,null,null,"MM-OUT",false,2,0,false,false,false);
		DATA_COBOL_4M = Factory.getVarAlphanum(DATA_COBOL_4M$0,0,4,false,null,null,null,"DATA-COBOL-4M",false,false);
		DATA_DB_YYYYMMDD = Factory.getVarAlphanum(DATA_DB_YYYYMMDD$0,0,6,false,null,null,null,"DATA-DB-YYYYMMDD",false,false);
		returnCodeMemory = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(returnCodeMemory,0,8,false,zeroLiteral,null,null,"RETURN-CODE",false,18,0,true,false,false );
		transactionStatusMemory = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMemory,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	public void finalize() {
	}
	public void syncMemory() {
		DATA$IN.getMemory();
		DATA$OUT.getMemory();
		DATA_COBOL_4M.getMemory();
		DATA_DB_YYYYMMDD.getMemory();
	}
	public Object call(Object[] pars) {
		Version.checkVersion(this);
		// Cases fall through: two or more arguments link both items, exactly one links only
		// DATA-COBOL-4M, and any argument past the second is ignored.
		switch(pars==null?0:pars.length) {
		default:
			this.DATA_DB_YYYYMMDD.link((com.veltera.types_n.CobolVar)pars[1]);
		case 1:
			this.DATA_COBOL_4M.link((com.veltera.types_n.CobolVar)pars[0]);
		case 0:
			break;
		}
		try {
			perform(1,2);
		} catch(GobackException gb) {
			if(gb.getReturnValue() != null) return (com.veltera.types_n.CobolVar)gb.getReturnValue();
		}
		return RETURN_CODE;
	}
	/**
	 * Runs paragraphs from parTo, falling through until parFrom has run. A GotoException jumps to
	 * its paragraph number, and an ExitSectionException stops the loop.
	 */
	public void perform(int parTo,int parFrom) {
		boolean loop=true;
		while(loop) {
			try {
				switch(parTo) {
				case 1:
					parTo = startSubroutine();
					if (parFrom == 1) { loop=false; break; }
				case 2:
					parTo = initSub();
					if (parFrom == 2) { loop=false; break; }
				default:
					loop=false;
				}
			} catch (GotoException gt) {
				parTo = gt.parNum;
			} catch (ExitSectionException exits) {
				loop = false;
			}
		}
	}
	private final int startSubroutine () throws GotoException {
		return 0;
	}
	private final int initSub () throws GotoException {
		// For all-0xFF input, the six characters "999912" are written straight into the output and
		// the conversion is skipped.
		if(this.DATA_COBOL_4M.compareTo(allLiteral)==0) {
			Factory.cp(literal999912.getMemory(),DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),6);
		} else {
			DATA_COBOL_4M.getMemory().copy(DATA_COBOL_4M.getOffset(),DATA$IN.getMemory(),0,4);
			// Both halves must be numeric. Otherwise YY-OUT and MM-OUT are each set to 1, and the
			// output becomes "000101".
			if(MM$IN.isNumeric() && YY$IN.isNumeric()) {
				// The month goes to offsets 8-9 and the two year digits to offsets 6-7. The fill
				// then zeroes the century positions ahead of them, so YY-OUT holds 00YY before the
				// window adds a century.
				MM$IN.getMemory().copy(0,MM$OUT.getMemory(),8,2);
				YY$IN.getMemory().copy(2,YY$OUT.getMemory(),6,2);
				YY$OUT.getMemory().fill(4,6,Factory.ZERO);
				// Years below 50 become 20xx, and 50 or more become 19xx. For example, input
				// "0723" yields 2023 and output "202307", while "1250" yields 1950 and "195012".
				if(YY$IN.tolong()<fiftyLiteral.theValue.lnUnscValue) {
					YY$OUT.addToMe(2000L);
				} else {
					YY$OUT.addToMe(1900L);
				}
			} else {
				YY$OUT.set(1L);
				MM$OUT.set(1L);
			}
			// Copies all six bytes of DATA-OUT, year then month, into the caller's item at that
			// item's own offset.
			DATA$OUT.getMemory().copy(4,DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),6);
		}
		
		// Only a called run leaves through GobackException; a standalone run returns 0 and perform
		// stops.
		if (Factory.isCalled("EDBI_DT4MCBDB")) throw GobackException.go; // EXIT PROGRAM
		return 0;
	}
	static final com.veltera.types_n.NumericVar zeroLiteral = Factory.getNumLiteral(0L,1,0,false);
	static final com.veltera.types_n.NumericVar fiftyLiteral = Factory.getNumLiteral(50L,2,0,false);
	static final com.veltera.types_n.PicX literal999912 = Factory.getStrLiteral("999912");
}
