/*
 * Reads a 2-byte field as an unsigned binary number and writes its octal digits into an 8-digit
 * display field. It returns 1 on success and 0 when the argument count or sizes are wrong. main
 * runs it through the active-call stack like the other programs, and call links the linkage items
 * ASCII_VAL and OCTAL_VAL to the caller's arguments before performing MAIN. MAIN checks the count
 * with C$NARG and the sizes with C$PARAMSIZE, then converts through TEMP_COMP_X and TEMP_VAR,
 * which shares its storage.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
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
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Converts the two bytes of the first argument, read as an
 * unsigned binary number, into octal digits in the second argument.
 * 
 * Arguments (2):
 * 1) input - PIC X(2)
 * 2) octal - Output PIC 9(08)
 * 
 * Returns in the "return-code" special-register:
 * 
 * 0 - Too few arguments or wrong argument sizes.
 * 1 - Complete
 * 
 */
@SuppressWarnings("all")
public class ASCII2OCTAL implements VelteraCall, VelteraClass {

	String[] gArgs;

	public static final String[] $comp_flags$ = new String[]{"ASCII2OCTAL", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-g", "-jj"};
	private static byte[] $classUID$ = new byte[]{118, 116, 118, 117, 115, 119, 115, 114, 115, 113, 115, 118, 118, 113, 118, 113,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};

	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;

	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	//private Data Section: 

	private byte[] NUM_PARA_MEM = Factory.getMem(2);
	/**
	 * NUM_PARA receives the argument count from C$NARG, and PARAM_SIZE receives each argument's
	 * byte size from C$PARAMSIZE.
	 */
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private byte[] PARAM_SIZE_MEM = Factory.getMem(5);
	private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE_MEM, 0, 5, false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false, false);
	private byte[] TEMP_COMP_X_MEM = Factory.getMem(2);
	/**
	 * TEMP_COMP_X is a 2-byte unsigned binary item, so its value ranges from 0 to 65535.
	 */
	private NumericVar TEMP_COMP_X = Factory.getVarCompX(TEMP_COMP_X_MEM, 0, 2, false, null, null, null, "TEMP-COMP-X", false, 4, 0, false, false, false);
	private PicX TEMP_VAR;

	/**
	 * ASCII_VAL and OCTAL_VAL are linkage items whose storage comes from the caller's arguments
	 * once call links them.
	 */
	public byte ASCII_VAL$0[];
	public PicX ASCII_VAL;
	public byte OCTAL_VAL$0[];
	public NumericVar OCTAL_VAL;

	private static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);
	private static final NumericVar NUM_ONE = Factory.getNumLiteral(1L,1,0,false);
	private static final NumericVar NUM_TWO = Factory.getNumLiteral(2L,1,0,false);
	private static final NumericVar NUM_EIGHT = Factory.getNumLiteral(8L,1,0,false);

	public ASCII2OCTAL() {
		// Builds TEMP_VAR over TEMP_COMP_X so that both share the same two bytes; bytes copied
		// into TEMP_VAR change the number TEMP_COMP_X reads.
		TEMP_VAR = Factory.getVarAlphanum(TEMP_COMP_X, 0, 2, false, null, null, null, "TEMP-VAR", false, false);
		TEMP_VAR.setAsRedefines();

		ASCII_VAL = Factory.getVarAlphanum(ASCII_VAL$0, 0, 2, false, null, null, null, "ASCII-VAL", false, false);
		OCTAL_VAL = Factory.getVarDisplayAcu(OCTAL_VAL$0, 0, 8, false, null, null, null, "OCTAL-VAL", false, 8, 0, false, false, false);

		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

	}

	public Object[] _setCommandLineArgs(String[] args) {
		Factory factory = Factory.get();
		factory.gArgs = this.gArgs = args;
		return null;
	}

	public static void main(String argv[]) {
		VelteraCall call = null;
		Object[] pushArgs = argv;
		Object[] args = null;
		int exitCode = 0;
		Logger log;
		ScreenUtility.setGuiFactory();
		call = new ASCII2OCTAL();
		args = ((ASCII2OCTAL) call)._setCommandLineArgs(argv);
		log = LoggerFactory.get(2);
		// NewRunUnitException swaps in another program and loops, STOP RUN supplies the exit code,
		// and any other failure is logged, shown, and exits with 255.
		do {
			try {
				call = Factory.activeCallsPush(call, pushArgs);
				if (log != null) log.info("ENTER PROGRAM 'ASCII2OCTAL' {");
				exitCode = ((CobolVar)call.call(args)).toint();
			} catch(NewRunUnitException rue) {
				Factory.activeCallsPop();
				call = rue.call;
				args = pushArgs = rue.argv;
				continue;
			} catch(StopRunException sre) {
				exitCode = sre.getExitCode();
			} catch(Throwable t) {
				Logger currLog = LoggerFactory.getCurrLog();
				if (currLog != null) {
					StringWriter stackTrace = new StringWriter();
					t.printStackTrace(new PrintWriter(stackTrace));
					currLog.info(stackTrace.toString());
				}
				ErrorBox.show(t);
				exitCode = 255;
			} finally {
				if (log != null) log.info("EXIT PROGRAM 'ASCII2OCTAL' }");
			}
			break;
		} while (true);

		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}

	public int velteraVersion() { return 1105; }

	public int velteraRequired() { return 1103; }

	public void finalize() {
	}

	public Object call(Object[] argv) {

		Version.checkVersion(this);

		// Bind the linkage items to the passed arguments.
		int argCount = argv == null ? 0 : argv.length;
		// The cases fall through. Two or more arguments link both items, exactly one links only
		// ASCII_VAL, and none links nothing; arguments past the second are ignored.
		switch(argCount) {
		default: 
			OCTAL_VAL.link((CobolVar)argv[1]);
		case 1: 
			ASCII_VAL.link((CobolVar)argv[0]);
			break;
		case 0: 
			break;
		}
		try {
			try {
				perform(MAIN_, 1);

			} catch (GobackException goback) {
				// A goback without a value leaves RETURN_CODE, 0 or 1, as the result.
				if (goback.getReturnValue() != null) { return goback.getReturnValue(); }
			}
		} catch(Throwable Tex) { 
			throw Tex;
		}

		return RETURN_CODE;
	}

	public void perform(int firstSection, int lastSection) {
		boolean work = true;

		do {
			try {
				switch (firstSection) {

				// Only MAIN_ has a case, so any other section number ends the perform; a GOTO
				// restarts the dispatch at its target section.
				case MAIN_:
					firstSection = MAIN();
					if (lastSection == MAIN_)
						break;

				}		
				break;
			} catch(GotoException goe) {
				firstSection = goe.parNum;
			} catch(ExitSectionException ese) {
				break;
			} 
		} while (work);	

	}

	//LINKAGE SECTION.
	//01 ASCII-VAL              PIC X(2).
	//01 OCTAL-VAL              PIC 9(8).

	private final static int MAIN_ = 1;

	private final int MAIN() throws GotoException {
		// Get number of parameters passed.
		try {
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUM_PARA.byRef()}));
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}

		// With fewer than two arguments it returns 0 before any linkage item is read or written.
		if (NUM_PARA.tolong() < NUM_TWO.tolong()) {
			RETURN_CODE.set(NUM_ZERO);
			throw GobackException.go;
		}

		// Check first variable parameter size.
		try {
			((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[]{NUM_ONE.byVal()})).moveTo(PARAM_SIZE);
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}

		// The input must be exactly 2 bytes, matching PIC X(2); any other size returns 0.
		if (PARAM_SIZE.tolong() != NUM_TWO.tolong()) {
			RETURN_CODE.set(NUM_ZERO);
			throw GobackException.go;
		}

		// Check second variable parameter size.
		try {
			((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[]{NUM_TWO.byVal()})).moveTo(PARAM_SIZE);
		} catch (CallOverflowException ex) {
			throw new WrapperException(ex);
		}

		// The output must be exactly 8 bytes. Eight digits hold any 2-byte value, because the
		// largest, 65535, is 177777 in octal.
		if (PARAM_SIZE.tolong() != NUM_EIGHT.tolong()) {
			RETURN_CODE.set(NUM_ZERO);
			throw GobackException.go;
		}

		//TEMP-VAR(1:2) = ASCII_VAL(1:2).
		System.arraycopy(ASCII_VAL.getMemory(), ASCII_VAL.getOffset(), TEMP_VAR.getMemory(), 0, 2);

		//Convert so it can be held a octal variable.
		Functions.dec2Oct(TEMP_COMP_X.num(), false).moveTo(OCTAL_VAL);

		// Example: input "AB" is bytes 0x41 0x42, which TEMP_COMP_X reads as 16706. In octal that
		// is 40502, so OCTAL_VAL becomes 00040502.
		RETURN_CODE.set(NUM_ONE);

		throw GobackException.go;
	}

}
