/*
 * Converts a numeric year supplied by the caller into a three-character text field, or into spaces
 * when the year is zero. main runs the program standalone in a loop that restarts on a new run
 * unit. call links the caller's two arguments, and perform then reaches initSub, which does the
 * conversion. Intermediate values pass through the seven-byte wsMem area, which the input and
 * output fields overlay.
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

public class EDBI_DT3YDBCB implements VelteraCall, VelteraClass {
	String[] gArgs;
	/**
	 * Always returns null, so main passes null to call and a standalone run links no parameters;
	 * the arguments are kept both here and in the shared runtime data.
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
		VelteraCall mainProgram = new EDBI_DT3YDBCB();
		Object[] callArgs = ((EDBI_DT3YDBCB) mainProgram)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(2);
	    // Each pass pushes the current program onto the active-call stack and runs it. A
	    // NewRunUnitException pops it and loops again with the requested program and argv; every
	    // other outcome reaches the final break.
	    while(true) {
	    	try {
	    	  mainProgram = Factory.activeCallsPush(mainProgram, cargs);
	    	  if(logger != null) logger.info("ENTER PROGRAM 'EDBI_DT3YDBCB' {");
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
	    	  if(logger != null) logger.info("EXIT PROGRAM 'EDBI_DT3YDBCB' }");
		    }
	        break;
	    }
	    Factory.stopRun(returnCode);
	    System.exit(returnCode);
	}
	public int velteraVersion() { return 1105; }
	public int velteraRequired() { return 1103; }
	public static final String $comp_flags$[] = {"EDBI_DT3YDBCB","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
	private static byte[] $classUID$ = {118,114,115,117,115,115,115,117,118,116,115,112,115,118,118,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private Memory returnCodeMemory;
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private Memory transactionStatusMemory;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * DATA-IN, with YY-IN over all of it, sits at offsets 0-3, and DATA-OUT, with YY-OUT over all
	 * of it, sits at offsets 4-6. The offsets given to child fields are positions in this area,
	 * not in their parent.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(7);
	private com.veltera.types_n.PicX DATA$IN;
	private com.veltera.types_n.NumericVar YY$IN;
	private com.veltera.types_n.PicX DATA$OUT;
	private com.veltera.types_n.NumericVar YY$OUT;
	/**
	 * Linked items start over null memory, and call rebinds them to the caller's variables.
	 * DATA-DB-YYYYMMDD is a signed packed field of 3 bytes holding 4 digits.
	 */
	public Memory DATA_DB_YYYYMMDD$0 = null;
	public com.veltera.types_n.NumericVar DATA_DB_YYYYMMDD;
	public Memory DATA_COBOL_2Y$0 = null;
	public com.veltera.types_n.PicX DATA_COBOL_2Y;
	public EDBI_DT3YDBCB() {
		DATA$IN = Factory.getVarAlphanum(wsMem,0,4,false,null,null,null,"DATA-IN",false,false);
		YY$IN = Factory.getVarDisplayAcu(DATA$IN,0,4,false,null,null,null,"YY-IN",false,4,0,false,false,false);
		DATA$OUT = Factory.getVarAlphanum(wsMem,4,3,false,null,null,null,"DATA-OUT",false,false);
		YY$OUT = Factory.getVarDisplayAcu(DATA$OUT,4,3,false,null,null,null,"YY-OUT",false,3,0,false,false,false);
		DATA_DB_YYYYMMDD = Factory.getVarPackedAcu(DATA_DB_YYYYMMDD$0,0,3,false,null,null,null,"DATA-DB-YYYYMMDD",false,4,0,true,false,false);
		DATA_COBOL_2Y = Factory.getVarAlphanum(DATA_COBOL_2Y$0,0,3,false,null,null,null,"DATA-COBOL-2Y",false,false);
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
		DATA_DB_YYYYMMDD.getMemory();
		DATA_COBOL_2Y.getMemory();
	}
	public Object call(Object[] pars) {
		Version.checkVersion(this);
		// Cases fall through: two or more arguments link both items, exactly one links only
		// DATA-DB-YYYYMMDD, and any argument past the second is ignored.
		switch(pars==null?0:pars.length) {
		default:
			this.DATA_COBOL_2Y.link((com.veltera.types_n.CobolVar)pars[1]);
		case 1:
			this.DATA_DB_YYYYMMDD.link((com.veltera.types_n.CobolVar)pars[0]);
		case 0:
			break;
		}
		try {
			perform(1,2);
		} catch(GobackException gb) {
			// Reached when initSub leaves a called run; a carried return value is returned when
			// present, otherwise RETURN-CODE is.
			if(gb.getReturnValue() != null) return (com.veltera.types_n.CobolVar)gb.getReturnValue();
		}
		return RETURN_CODE;
	}
	/**
	 * Runs numbered paragraphs starting at parTo, falling through to the next until paragraph
	 * parFrom has run. A GotoException restarts the switch at its paragraph number, and an
	 * ExitSectionException stops the loop.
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
		// The move expands the packed year to four display digits, and the copy takes the last
		// three (offsets 1-3) into YY-OUT at offset 4; for example, 2023 gives YY-IN "2023" and
		// YY-OUT "023".
		DATA_DB_YYYYMMDD.moveTo(YY$IN);
		YY$IN.getMemory().copy(1,YY$OUT.getMemory(),4,3);
		// A zero year gives spaces rather than "000"; any other year, such as 2023, passes "023"
		// on to the caller's item.
		if(DATA_DB_YYYYMMDD.tolong()==zeroLiteral.theValue.lnUnscValue) {
			DATA_COBOL_2Y.setSpace();
		} else {
			YY$OUT.moveTo(DATA_COBOL_2Y);
		}
		// Only a called run leaves through GobackException, which call catches; a standalone run
		// returns 0 and perform stops.
		if (Factory.isCalled("EDBI_DT3YDBCB")) throw GobackException.go; // EXIT PROGRAM
		return 0;
	}
	static final com.veltera.types_n.NumericVar zeroLiteral = Factory.getNumLiteral(0L,1,0,false);
}
