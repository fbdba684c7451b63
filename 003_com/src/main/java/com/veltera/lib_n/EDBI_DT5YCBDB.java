/*
 * Converts a five-character YYDDD date from a caller into an eight-character YYYYMMDD date, and
 * can also run on its own through main. main sets up the runtime, pushes an instance onto the
 * active-call stack and runs call, starting over with another program when a NewRunUnitException
 * arrives. call links the caller's arguments to the two linkage items and runs the sections
 * through perform. initSub picks the century by comparing the two-digit year with a cut-off held
 * in the shared DATE-ENV area, builds January 1 of that year, and adds the day-of-year less one as
 * a count of integer days. The result is held between the minimum and maximum dates in DATE-ENV,
 * while low-value, zero or space input yields the minimum and high-value input the maximum.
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
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

@SuppressWarnings({
	"serial", "unused"
})
public class EDBI_DT5YCBDB implements VelteraCall,VelteraClass {

	String[] gArgs;
	// Keeps the command-line arguments on this instance and in the runtime's FactoryData; it
	// returns null, so the first call made from main gets no arguments and links neither linkage
	// item.
	public Object[] _setCommandLineArgs(String gA[]) {
		FactoryData gfd = Factory.get();
		this.gArgs = gA;
		gfd.gArgs = gArgs;
		return null;
	}
    // Pre-loads the class.
	public static void _preload() {
		Factory.preload();
	}

    // The loop repeats only when a called program starts a new run unit, and the final status goes
    // to both Factory.stopRun and System.exit.
    public static void main(String[] args) {
		VelteraCall veltera_v_call = null;
		Object[] veltera_v_argv_call = null;
		// Arguments registered with the active call stack
		Object[] veltera_v_push_argv = args;
		int veltera_v_stop_run = 0;
		ScreenUtility.getGuiFactory();
		veltera_v_call = new EDBI_DT5YCBDB();
		veltera_v_argv_call = ((EDBI_DT5YCBDB)veltera_v_call)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);

		boolean veltera_v_opt_check_version = true;
		while (true) {
			try {
				if(veltera_v_opt_check_version) {
					Version.checkVersion((VelteraClass)veltera_v_call);
				}
				_preload();
				veltera_v_call = Factory.activeCallsPush(veltera_v_call, veltera_v_push_argv);
				if(log != null) log.info("ENTER PROGRAM 'EDBI_DT5YCBDB' {");
				// The CobolVar that call returns, RETURN_CODE unless a goback value is set,
				// becomes the exit status.
				veltera_v_stop_run = ((CobolVar)veltera_v_call.call( veltera_v_argv_call )).toint();
			} catch (NewRunUnitException nre) {
				// Pops the current entry before switching to the program and arguments carried by
				// the exception; later passes skip the version check.
				Factory.activeCallsPop();
				veltera_v_call = (VelteraCall)nre.call;
				veltera_v_argv_call = veltera_v_push_argv = nre.argv;
				veltera_v_opt_check_version = false;
				continue;
			} catch (StopRunException sre) {
				veltera_v_stop_run = sre.getExitCode();
			} catch (java.lang.Throwable e) {
				// Any other failure is logged with its full stack trace when a current logger
				// exists, shown to the user, and turned into exit status 255.
				Logger logger = LoggerFactory.getCurrLog();
				if (logger != null) {
					StringWriter sw = new StringWriter();
					e.printStackTrace(new PrintWriter(sw));
					logger.info(sw.toString());
				}
				ErrorBox.show(e);
				veltera_v_stop_run = 255;
			} finally { 
				// Runs on every pass, including one that continues with a new run unit, so each
				// ENTER line gets a matching EXIT line.
				if(log != null) log.info("EXIT PROGRAM 'EDBI_DT5YCBDB' }");
			}
			break;
		}
		Factory.stopRun(veltera_v_stop_run);
		System.exit(veltera_v_stop_run);
	}


	public int velteraVersion() { return 1145; }
	public int velteraRequired() { return 1142; }

	public static final String[] $comp_flags$ = new String[] {
	"EDBI_DT5YCBDB",
		"-m1",
		"-oe",
		"-sysc",
		"-b",
		"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\vendor-easydb/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\vendor-easydb/src/cobol/easydb/veltera",
		"-jc",
		"-cghv",
		"-xms",
		"-g",
		"-cp",
		"-jj",
		"-xmsn",
		};



	private static byte[] $classUID$ = new byte[] {118,114,115,120,115,121,118,118,115,112,118,116,115,118,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	// Guards finalize so that programFinalize runs at most once per instance.
	private boolean atProgramEnd = true;
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	// 41 bytes of working storage: DATE-CHECK 0-7, GREGORIAN 8-16, DATE-OK 17, DATE-COBOL-7Y
	// 18-24, DATE-WORK 25-32, DATE-COBOL-JULIAN 33-40. Offsets given for subordinate items in the
	// initializer are positions in this buffer, not in their parent.
	public Memory wsMem = Factory.getNotOptmzdMem(41);
	private Memory DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_DATE_CUT;
	private NumericVar DATE_CHECK;
	private NumericVar GREGORIAN;
	private NumericVar DATE_OK;
	private PicX DATE_COBOL_7Y;
	private PicX YYYY;
	private PicX FILLER;
	private PicX DATE_RED;
	private PicX YY_1;
	private PicX DATE_5Y;
	private NumericVar EEE;
	private PicX DATE_WORK;
	private PicX YYYY_WORK;
	private PicX MM;
	private PicX DD;
	private NumericVar DATE_NUM;
	private NumericVar DATE_COBOL_JULIAN;
	public Memory DATE_COBOL_5Y$0;
	public PicX DATE_COBOL_5Y;
	public Memory DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;

	// Figurative constants that the input date is compared against: every byte 0 for LOW-VALUES
	// and every byte -1 (0xFF) for HIGH-VALUES.
	final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[]{0});
	final NumericLiteralAll ZERO = Factory.getFigurativeZero(false);
	final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[]{-1});

	private final void programFinalize() {
	}

	public void finalize() {
		if(atProgramEnd) {
			programFinalize();
			atProgramEnd = false;
		}
	}
	public void syncMemory() {
			DATE_ENV.getMemory();
			DATE_CHECK.getMemory();
			GREGORIAN.getMemory();
			DATE_OK.getMemory();
			DATE_COBOL_7Y.getMemory();
			DATE_RED.getMemory();
			DATE_WORK.getMemory();
			DATE_NUM.getMemory();
			DATE_COBOL_JULIAN.getMemory();
			DATE_COBOL_5Y.getMemory();
			DATE_DB_YYYYMMDD.getMemory();
	}

	// The argument count decides linkage: none links nothing, one links only DATE-COBOL-5Y, and
	// two or more also link DATE-DB-YYYYMMDD by falling through into case 1. perform(1, 3) ends in
	// a GobackException from initSub, whose value is returned if set, otherwise RETURN_CODE.
	public Object call(Object argv[]) {
		Version.checkVersion(this);

		switch ( argv == null ? 0 : argv.length ) {
		case 0:
			break;
		default:
			DATE_DB_YYYYMMDD.link((CobolVar)argv[1]);
		case 1:
			DATE_COBOL_5Y.link((CobolVar)argv[0]);
			break;
		}
		try {
			perform(1, 3);
			
		} catch(GobackException e) {
			if(e.getReturnValue() != null) {
				return (CobolVar)e.getReturnValue();
			}
		}
		return RETURN_CODE;
	}

// GENERAL PERFORM PROCEDURE ---->
	// Runs the sections from 'section' on, falling through until 'stopAt'.
	public void perform(int section, int stopAt) {
		// Cases fall through in order, so starting at section 1 runs each later section until
		// stopAt. A GotoException restarts the switch at its target section and an
		// ExitSectionException ends the loop, while a GobackException is not caught here and
		// passes to the caller.
		boolean keepGoing = true;
		while(keepGoing) {
			try {
switch( section ) {
case 1: section = startSubroutine(); if(stopAt == 1) break; 
case 2: section = initSub(); if(stopAt == 2) break; 
case 3: section = checkDate(); if(stopAt == 3) break; 
break;
}
keepGoing = false;
			} catch(GotoException e) {
				section = e.parNum;
			} catch(ExitSectionException e) {
				keepGoing = false;
			}
		}
	}
// <---- GENERAL PERFORM PROCEDURE

// SUBROUTINE
	private final int startSubroutine() throws GotoException {
		return 0;
	}


	// The two-digit year lands in DATE-5Y at bytes 20-21 and the day-of-year in EEE at 22-24. YY-1
	// at 18-19 gets 19 when the year is not below EDBI-DATE-CUT and 20 otherwise, which completes
	// YYYY. Because MM and DD still hold 01, DATE-NUM reads YYYY0101, and adding EEE minus 1 days
	// reaches the target day. For example, input 99032 with a cut of 50 gives 1999, then 19990101
	// plus 31 days, which is 19990201.
	private final int initSub() throws GotoException {

		// COBOL/5 date is not LOW-VALUES, ZEROS or SPACES
		if (DATE_COBOL_5Y.compareTo(LOW_VALUES) != 0 
				&& DATE_COBOL_5Y.compareTo(ZERO) != 0 
				&& DATE_COBOL_5Y.compareTo(SPACE) != 0) {
			// IF COBOL/5 DATE = HIGH-VALUES
			if (DATE_COBOL_5Y.compareTo(HIGH_VALUES) == 0) {
				// MOVE EDBI-MAX-DATE TO DATE-DB-YYYYMMDD
				EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
			} else {
				// MOVE DATE-COBOL-5Y       TO DATE-5Y                                    
				DATE_COBOL_5Y.getMemory().copy(DATE_COBOL_5Y.getOffset(),DATE_5Y.getMemory(),20,5);
				// IF year of DATE-COBOL-5Y >= EDBI-DATE-CUT  
				if(Factory.cmp(DATE_COBOL_5Y.getMemory(),DATE_COBOL_5Y.getOffset(),EDBI_DATE_CUT.getMemory(),32,2) >= 0) {
					// MOVE 19                 TO YY-1                                  
					VALUE_19.moveTo(YY_1);
				} else {
					// MOVE 20                 TO YY-1                                
					VALUE_20.moveTo(YY_1);
				}
				// MOVE YYYY                 TO YYYY OF DATE-WORK                  
				YYYY.moveTo(YYYY_WORK);

				// MOVE INTEGER-OF-DATE(DATE-NUM) TO DATE-COBOL-JULIAN             
				Functions.integerOfDate(DATE_NUM.num(), false).moveTo(DATE_COBOL_JULIAN);
				// ADD EEE                   TO DATE-COBOL-JULIAN           
				DATE_COBOL_JULIAN.addToMe(EEE.tolong());
				// SUBTRACT 1                FROM DATE-COBOL-JULIAN           
				DATE_COBOL_JULIAN.subFromMe(1L);

				// MOVE DATE-OF-INTEGER(DATE-COBOL-JULIAN) TO DATE-DB-YYYYMMDD              
				Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue, false).moveTo(DATE_DB_YYYYMMDD);
				// Keep the result within EDBI-MIN-DATE .. EDBI-MAX-DATE
				if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8) < 0) {
					// A result that compares lower, byte by byte over eight characters, than
					// EDBI-MIN-DATE at bytes 0-7 of DATE-ENV is replaced by it.
					EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
				} else {
					// Likewise, a result higher than EDBI-MAX-DATE at bytes 8-15 is replaced by
					// it.
					if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8) > 0) {
						EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
					}
				}
			}
		} else {
			// MOVE EDBI-MIN-DATE TO DATE-DB-YYYYMMDD
			EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		}
		// Every path ends here, and call catches this goback and returns.
		throw GobackException.go;
	}


	// Sets DATE-OK to 1 only when DATE-CHECK converts to an integer day and back to the same
	// eight-digit value; for example, 20240229 round-trips. A value that comes back as a different
	// date leaves DATE-OK at 0.
	private final int checkDate() throws GotoException {

		DATE_OK.setZero();

		// MOVE INTEGER-OF-DATE (DATE-CHECK)    TO GREGORIAN                         
		Functions.integerOfDate(DATE_CHECK.theValue, false).moveTo(GREGORIAN);
		// IF DATE-OF-INTEGER(GREGORIAN) = DATE-CHECK 
		if (Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.theValue) == 0) {
			DATE_OK.set(1L);
		}
		return 0;
	}

// LOCAL VALUES ---->
	static final NumericVar VALUE_0 = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar VALUE_19 = Factory.getNumLiteral(19L,2,0,false);
	static final PicX SPACE = Factory.getFigurativeSpace();
	static final NumericVar VALUE_20 = Factory.getNumLiteral(20L,2,0,false);
	static final PicX VALUE_01 = Factory.getStrLiteral("01");
// <---- LOCAL VALUES

	{
		// DATE-ENV is looked up by name as shared memory, so its values are filled outside this
		// class: minimum date at 0-7, maximum at 8-15, century cut at 32-33.
		DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);
		DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);

		EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);

		EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);

		EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV,32,2,false,null,null,null,"EDBI-DATE-CUT",false,false);

		DATE_CHECK = Factory.getVarDisplayAcu(wsMem,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);

		GREGORIAN = Factory.getVarDisplayAcu(wsMem,8,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);

		DATE_OK = Factory.getVarDisplayAcu(wsMem,17,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);

		DATE_COBOL_7Y = Factory.getVarAlphanum(wsMem,18,7,false,null,null,null,"DATE-COBOL-7Y",false,false);

		YYYY = Factory.getVarAlphanum(DATE_COBOL_7Y,18,4,false,null,null,null,"YYYY",false,false);

		FILLER = Factory.getVarAlphanum(DATE_COBOL_7Y,22,3,false,null,null,null,null,false,false);

		// DATE-RED overlays the same seven bytes as DATE-COBOL-7Y: YY-1 holds the century, DATE-5Y
		// the remaining five characters, and EEE their last three read as a number.
		DATE_RED = Factory.getVarAlphanum(DATE_COBOL_7Y,18,7,false,null,null,null,"DATE-RED",false,false);
		DATE_RED.setAsRedefines();
		YY_1 = Factory.getVarAlphanum(DATE_RED,18,2,false,null,null,null,"YY-1",false,false);

		DATE_5Y = Factory.getVarAlphanum(DATE_RED,20,5,false,null,null,null,"DATE-5Y",false,false);

		EEE = Factory.getVarDisplayAcu(DATE_5Y,22,3,false,null,null,null,"EEE",false,3,0,false,false,false);

		DATE_WORK = Factory.getVarAlphanum(wsMem,25,8,false,null,null,null,"DATE-WORK",false,false);

		YYYY_WORK = Factory.getVarAlphanum(DATE_WORK,25,4,false,null,null,null,"YYYY",false,false);

		// MM and DD start as 01 and nothing here writes them again, so DATE-NUM, which overlays
		// all of DATE-WORK, reads as January 1 of YYYY-WORK.
		MM = Factory.getVarAlphanum(DATE_WORK,29,2,false,VALUE_01,null,null,"MM",false,false);

		DD = Factory.getVarAlphanum(DATE_WORK,31,2,false,VALUE_01,null,null,"DD",false,false);

		DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK,25,8,false,null,null,null,"DATE-NUM",false,8,0,false,false,false);
		DATE_NUM.setAsRedefines();
		DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(wsMem,33,8,false,null,null,null,"DATE-COBOL-JULIAN",false,8,0,false,false,false);

		// Linkage items start with no memory; call attaches them to the caller's arguments.
		DATE_COBOL_5Y$0 = null;
		DATE_COBOL_5Y = Factory.getVarAlphanum(DATE_COBOL_5Y$0,0,5,false,null,null,null,"DATE-COBOL-5Y",false,false);

		DATE_DB_YYYYMMDD$0 = null;
		DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);

	// RETURN-CODE is an eight-byte binary item set to 0 at the start, and call returns it when the
	// goback carries no value.
	RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,VALUE_0,null,null,"RETURN-CODE",false,18,0,true,false,false);
	TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
}
