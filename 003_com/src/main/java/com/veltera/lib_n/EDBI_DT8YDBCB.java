/*
 * Converts an eight-byte database date into an eight-byte COBOL date field supplied by the caller,
 * mapping three sentinel dates read from the shared DATE_ENV area. call links the caller's input
 * date and output field onto DATE_DB_YYYYMMDD and DATE_COBOL_8Y, then perform runs
 * START_SUBROUTINE and INIT_SUB in turn. INIT_SUB writes the result and ends with a goback
 * exception that call catches. main runs the class as its own run unit, restarting when a
 * new-run-unit request arrives and exiting with the resulting code.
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
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT8YDBCB implements VelteraCall, VelteraClass {
	String[] gArgs;

	public EDBI_DT8YDBCB() {
		// DATE_ENV is looked up by name as 34 bytes of shared memory, so the sentinel dates are
		// whatever another program stored there; the three 8-byte views below sit at offsets 0, 8
		// and 16.
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", (int)34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
		EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
		// Both parameter fields start with no backing memory and get storage only when call links
		// a caller's variable onto them, so INIT_SUB depends on call having linked both.
		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
		DATE_COBOL_8Y$0 = null;
		DATE_COBOL_8Y = Factory.getVarAlphanum(DATE_COBOL_8Y$0, 0, 8, false, null, null, null, "DATE-COBOL-8Y", false, false);
		RETURN_CODE_MEM = Factory.getNotOptmzdMem((int)8);
		// RETURN_CODE starts at zero; call returns it whenever the goback carries no value, and
		// main turns it into the exit code.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem((int)2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData factoryData = Factory.get();
		gArgs = args;
		factoryData.gArgs = args;
		return null;

	}

	public static void _preload() {
		Factory.preload();

	}

	public static void main(String[] args)
	{
		Object[] wargs = args;
		int errcode = 0;
		ScreenUtility.getGuiFactory();
		VelteraCall maincls = new EDBI_DT8YDBCB();
		// _setCommandLineArgs returns null, so the first call receives no arguments and links no
		// parameters.
		Object[] newargs = ((EDBI_DT8YDBCB)maincls)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean startmain = true;
		// The loop repeats only for a new-run-unit request; every other outcome breaks out after
		// one pass.
		for(;;) {
			try {
				if(startmain) {
					Version.checkVersion((VelteraClass)maincls);
					startmain = false;
				}

				_preload();
				maincls = Factory.activeCallsPush(maincls, wargs);
				if(logger != null)
					logger.info("ENTER PROGRAM 'EDBI_DT8YDBCB' {");

				errcode = ((CobolVar)maincls.call(newargs)).toint();
			} catch(NewRunUnitException ncue) {
				Factory.activeCallsPop();
				maincls = ncue.call;
				wargs = ncue.argv;
				newargs = wargs;
				startmain = false;
				continue;
			} catch(StopRunException stoprunexc) {
				errcode = stoprunexc.getExitCode();
			} catch(Throwable e) {
				Logger mylog = LoggerFactory.getCurrLog();
				if(mylog != null) {
					StringWriter writer = new StringWriter();
					e.printStackTrace(new PrintWriter(writer));
					mylog.info(writer.toString());
				}

				ErrorBox.show(e);
				// -1 masked to its low byte gives an exit code of 255.
				errcode = (int)-1 & 255;
			} finally {
				if(logger != null)
					logger.info("EXIT PROGRAM 'EDBI_DT8YDBCB' }");
			}
			break;
		}
		Factory.stopRun(errcode);
		System.exit(errcode);
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	public static final String[] $comp_flags$ = {"EDBI_DT8YDBCB", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
	private static byte[] $classUID$ = {(byte)118,(byte)114,(byte)118,(byte)116,(byte)118,(byte)114,(byte)118,(byte)117,(byte)115,(byte)112,(byte)118,(byte)114,(byte)115,(byte)120,(byte)115,(byte)119,(byte)114,(byte)124,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)113,(byte)115,(byte)114,(byte)115,(byte)115,(byte)115,(byte)113,(byte)114,(byte)124,(byte)115,(byte)113,(byte)115,(byte)121,(byte)115,(byte)119,(byte)115,(byte)112,(byte)115,(byte)112,(byte)115,(byte)113,(byte)115,(byte)112,(byte)115,(byte)113};
	private boolean atProgramEnd = true;
	private Memory	RETURN_CODE_MEM;
	private NumericVar	RETURN_CODE;
	private Memory	TRANSACTION_STATUS_MEM;
	private PicX	TRANSACTION_STATUS;
	private Throwable	EXCEPTION_OBJECT;
	public	Memory wsMem = Factory.getNotOptmzdMem((int)18);
	private	Memory DATE_ENV_MEM;
	private	PicX DATE_ENV;
	private	PicX EDBI_MIN_DATE;
	private	PicX EDBI_MAX_DATE;
	private	PicX EDBI_INV_DATE;
	public	Memory DATE_DB_YYYYMMDD$0;
	public	PicX DATE_DB_YYYYMMDD;
	public	Memory DATE_COBOL_8Y$0;
	public	PicX DATE_COBOL_8Y;
	final NumericLiteralAll ZERO = Factory.getFigurativeZero(false);
	final LiteralAll ALL_HIGH = Factory.getAllLiteral(new byte[] {(byte)0xff});

	private void programFinalize() {

	}

	public void finalize() {
		// The flag makes programFinalize run at most once, however often finalize is called.
		if (atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}

	public void syncMemory() {
		DATE_ENV.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
		DATE_COBOL_8Y.getMemory();
	}

	public Object call(Object[] arguments) {
		Version.checkVersion(this);

		// With two or more arguments the default case links the second to DATE_COBOL_8Y and falls
		// through to link the first to DATE_DB_YYYYMMDD; one argument links only the input, and
		// arguments past the second are ignored.
		switch ((arguments == null ? 0 : arguments.length)) {
			case 0: 
				break;
			default: 
				DATE_COBOL_8Y.link((CobolVar)arguments[1]);
			case 1: 
				DATE_DB_YYYYMMDD.link((CobolVar)arguments[0]);
				break;
		}
		try {
			try {
				// INIT_SUB ends by throwing a goback, so perform exits through this catch; a
				// goback without a value falls through to the RETURN_CODE return.
				perform(1, 2);
			} catch(GobackException e) {
				if((e.getReturnValue() != null)) {
					CobolVar returnValue = e.getReturnValue();
					CobolVar toReturn=returnValue;
					return toReturn;
				}
			}
		} finally {
		}
		return RETURN_CODE;
	}


	/**
	 * Runs numbered paragraphs from startSection, falling through each case until the one numbered
	 * endSection finishes; a GotoException restarts the switch at its parNum, and an
	 * ExitSectionException or a number with no case stops the loop. perform(1, 2) runs case 1,
	 * then case 2, then stops.
	 */
	public void perform(int startSection, int endSection) {
		int parNum = startSection;
		boolean	cobolExitSection = false;
		while (!cobolExitSection) {
			try	{
			switch (parNum) {
				case 1: 
					parNum = START_SUBROUTINE();
					if(endSection == 1) {
						cobolExitSection = true;
						break;
					}
					// no break
				case 2: 
					parNum = INIT_SUB();
					if(endSection == 2) {
						cobolExitSection = true;
						break;
					}
					// no break
				default:
					cobolExitSection = true;
			}
			} catch (GotoException gotoExc) {
				parNum = gotoExc.parNum;
			} catch (ExitSectionException exitSectExc){
				cobolExitSection = true;
			} 
		}
	}
	private final int START_SUBROUTINE() throws GotoException{
		/* START_SUBROUTINE. */
		/* -
		 - PREDEFINITA DI ENTRATA NELLA SUBROUTINE. */
		return 0;
	}

	/**
	 * The sentinels are checked in the order min, max, invalid: min and invalid both become zeros,
	 * max becomes eight 0xFF bytes, and any other date is copied byte for byte unchanged.
	 */
	private final int INIT_SUB() throws GotoException{
		/* IF DATE-DB-YYYYMMDD = EDBI-MIN-DATE SET DATE-COBOL-8Y TO 00000000 */
		/* ELSE IF DATE-DB-YYYYMMDD = EDBI-MAX-DATE MOVE HIGH-VALUES TO DATE-COBOL-8Y */
		/* ELSE IF DATE-DB-YYYYMMDD = EDBI-INV-DATE SET DATE-COBOL-8Y TO 00000000 */
		/* ELSE MOVE DATE-DB-YYYYMMDD TO DATE-COBOL-8Y. */
		if(DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0) {
			DATE_COBOL_8Y.setAllZero();
		} else
		if(DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0) {
			// Fills the eight bytes at DATE_COBOL_8Y's own memory and offset with high-values.
			Factory.hvs(DATE_COBOL_8Y.getMemory(), DATE_COBOL_8Y.getOffset(), (int)8);
		} else
		if(DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE) == 0) {
			DATE_COBOL_8Y.setAllZero();
		} else {
			DATE_DB_YYYYMMDD.getMemory().copy(DATE_DB_YYYYMMDD.getOffset(), DATE_COBOL_8Y.getMemory(), DATE_COBOL_8Y.getOffset(), (int)8);
		}
		throw GobackException.go;
	}

	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, (int)1, 0, false);
}
