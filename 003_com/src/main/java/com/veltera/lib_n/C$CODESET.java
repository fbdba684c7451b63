/*
 * Converts a caller's text field in place, either decoding its bytes with a named charset
 * (EBCDICTOASCII) or encoding its text into bytes (ASCIITOEBCDIC). call binds up to four
 * arguments: flag, length, field and an optional encoding name. MAIN counts the arguments through
 * C$NARG, picks the encoding, dispatches on the flag and ends with a GobackException carrying RC.
 * RC is 0 on success, -2 when decoding fails and -1 when encoding fails. A count outside 3-4 sets
 * RETURN_CODE to -3 instead.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsResident;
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
import com.veltera.rts_n.WrapperException;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class C$CODESET implements IsResident,VelteraCall,VelteraClass {
	String gArgs [];
	public static final String $comp_flags$[] = {"C$CODESET", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
	private static byte[] $classUID$ = {118, 115, 118, 115, 115, 120, 115, 114, 115, 121, 115, 115, 118, 116, 115, 116, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
	private boolean atProgramEnd = true;
	private Memory RETURN_CODE_MEMORY;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEMORY;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Holds 16 bytes, with NUM_PARA at offsets 0-2 and the signed 9-digit RC at 3-11.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(16);
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(wsMem,0,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
	private NumericVar RC = Factory.getVarDisplayAcu(wsMem,3,9,false,null,null,null,"RC",false,9,0,true,false,false);
	private String UNICODE;
	private String ASCII;
	private byte[] EBCDIC;
	private String ENCODING;
	/**
	 * These hold the caller's arguments; when a later call passes fewer, the unbound ones keep
	 * their earlier values.
	 */
	public CobolVar TRANS_FLAG;
	public CobolVar LENGTH_1;
	public CobolVar TRANS_STRING;
	public CobolVar ENCODING_TYPE;
	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX ENCODING_DEFAULT = Factory.getStrLiteral("Cp1047");
	static final NumericVar NUM_ONE = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar NUM_TWO = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar NUM_THREE = Factory.getNumLiteral(3L,1,0,false);
	static final NumericVar NUM_256 = Factory.getNumLiteral(256L,3,0,false);
	static final NumericVar NUM_FOUR = Factory.getNumLiteral(4L,1,0,false);
	static final NumericVar NUM_MINUS_THREE = Factory.getNumLiteral(-3L,1,0,false);

	public C$CODESET()
	{
		RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY,0,8,false,NUM_ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	public Object[] _setCommandLineArgs(String [] args) {
		FactoryData fmd = Factory.get();
		this.gArgs = args;
		fmd.gArgs = args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	/**
	 * Standalone entry: it restarts with the new program on NewRunUnitException and otherwise
	 * exits the JVM with the result, a STOP RUN code, or 255.
	 */
	public static void main(String [] args)
	{
		Object[] gArgv = args;
		Object[] callArgv = null;
		boolean firstCall = true;
		ScreenUtility.getGuiFactory();
		VelteraCall callObject = new C$CODESET();
		callArgv = ((C$CODESET)callObject)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while(true)
		{
			int returnCode = 0;
			try
			{
				if (firstCall)
				{
					Version.checkVersion((VelteraClass)callObject);
				}
				_preload();
				callObject = Factory.activeCallsPush(callObject, gArgv);
				if (log != null)
				{
					log.info("ENTER PROGRAM 'C$CODESET' {");
				}
				returnCode = ((CobolVar)callObject.call(callArgv)).toint();
			}
			catch (NewRunUnitException e)
			{
				Factory.activeCallsPop();
				callObject = e.call;
				callArgv = e.argv;
				gArgv = callArgv;
				firstCall = false;
				continue;
			}
			catch (StopRunException e)
			{
				returnCode = e.getExitCode();
			}
			catch (Throwable t)
			{
				Logger tlog = LoggerFactory.getCurrLog();
				if (tlog != null)
				{
					java.io.StringWriter sw = new java.io.StringWriter();
					t.printStackTrace(new java.io.PrintWriter(sw));
					tlog.info(sw.toString());
				}
				ErrorBox.show(t);
				returnCode = 255;
			}
			finally
			{
				if (log != null)
				{
					log.info("EXIT PROGRAM 'C$CODESET' }");
				}
			}
			// if we get here we need to exit from the vm
			Factory.stopRun(returnCode);
			System.exit(returnCode);
			break;
		}
	}

	public int velteraVersion() {
		return 1145;
	}

	public int velteraRequired() {
		return 1142;
	}

	private void programFinalize() {
	}

	public void finalize()
	{
		if(atProgramEnd)
		{
			programFinalize();
			atProgramEnd = false;
		}
	}

	public void syncMemory() {
		NUM_PARA.getMemory();
		RC.getMemory();
	}

	/* PROCEDURE DIVISION */
	public Object call(Object[] callv) {
		Version.checkVersion(this);
		// Cases fall through from the highest argument down, so four or more bind all four fields
		// and three bind all but ENCODING_TYPE. Arguments past the fourth are ignored.
		switch(callv==null?0:callv.length)
		{
			case 0:
			break;
			default:
			ENCODING_TYPE = (CobolVar)(callv[3]);
			case 3:
			TRANS_STRING = (CobolVar)(callv[2]);
			case 2:
			LENGTH_1 = (CobolVar)(callv[1]);
			case 1:
			TRANS_FLAG = (CobolVar)(callv[0]);
		}
		try {
			// MAIN always leaves by exception, so the conversion paragraphs run only when MAIN
			// calls them.
			perform(1,3);
		} catch(GobackException se) {
			Object __retval = se.getReturnValue();
			if(__retval!=null)
			{
				return __retval;
			}
		}
		// Reached when the GobackException value is null. The -3 path leaves RC unchanged, since
		// RC is cleared only after the count check.
		return RC;
	}

	/**
	 * Cases fall through, so perform(2,3) would run EBCDICTOASCII and then ASCIITOEBCDIC.
	 */
	public void perform(int from, int through) {
		boolean notstop = true;
		while(notstop) {
			try {
				switch(from) {
					case 1:
						from = MAIN();
						if(through==1) {
							notstop=false;
							break;
						}
					case 2:
						from = EBCDICTOASCII();
						if(through==2) {
							notstop=false;
							break;
						}
					case 3:
						from = ASCIITOEBCDIC();
						if(through==3) {
							notstop=false;
							break;
						}
				}
				notstop=false;
			} catch (GotoException ge) {
				from = ge.parNum;
			} catch (ExitSectionException ese) {
				notstop = false;
			}
		}
	}

	/* ********************************************************** */
	/* N.B.  MAIN PARAGRAPH */
	/* ********************************************************** */
	/*  PROCEDURAL */
	/* ********************************************************** */
	/*  Getting number of arguments passed to program */
	private final int MAIN() throws GotoException {
		try {
			// The by-reference pass lets C$NARG store the argument count in NUM_PARA; its own
			// result goes into RETURN_CODE.
			RETURN_CODE.set((Factory.call("C$NARG",null,new CobolVar [] {
				NUM_PARA.byRef()})));
		} catch(CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		// Only 3 or 4 arguments are accepted; 2 or 5, for example, returns without touching the
		// field.
		if(NUM_PARA.tolong() < NUM_THREE.theValue.lnUnscValue || 
			NUM_PARA.tolong() > NUM_FOUR.theValue.lnUnscValue) {
			RETURN_CODE.set(NUM_MINUS_THREE);
			throw GobackException.go;//GOBACK
		}
		if(NUM_PARA.tolong() == NUM_FOUR.theValue.lnUnscValue) {
			// Trimming lets a padded name such as "UTF-8   " still name a charset.
			ENCODING = ENCODING_TYPE.toString().trim();
		} else {
			ENCODING = ENCODING_DEFAULT.toString();
		}
		// Cleared here so a failure code from an earlier call does not carry over.
		RC.setZero();
		// Flag 0 decodes and flag 1 encodes using the caller's LENGTH_1. Any flag outside 0-3
		// converts nothing and yields RC 0.
		if(CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(NUM_ZERO.theValue) == 0) {
			EBCDICTOASCII();
		} else if(CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(NUM_ONE.theValue) == 0) {
			ASCIITOEBCDIC();
		} else if(CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(NUM_TWO.theValue) == 0) {
			// Flags 2 and 3 overwrite the caller's LENGTH_1 with the field length capped at 256: a
			// 300-byte field gives 256, an 80-byte field gives 80.
			if(TRANS_STRING.length() < NUM_256.theValue.lnUnscValue) {
				LENGTH_1.set(TRANS_STRING.length());
			} else {
				LENGTH_1.set(256L);
			}
			EBCDICTOASCII();
		} else if(CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(NUM_THREE.theValue) == 0) {
			if(TRANS_STRING.length() < NUM_256.theValue.lnUnscValue) {
				LENGTH_1.set(TRANS_STRING.length());
			} else {
				LENGTH_1.set(256L);
			}
			ASCIITOEBCDIC();
		}
		throw new GobackException(RC);
	}

	/*  Perfoming EBCDIC to ASCII conversion */
	private final int EBCDICTOASCII() throws GotoException {
		try {
			// The first LENGTH-1 bytes the field holds are decoded with the chosen encoding. A
			// length larger than the field throws and is reported through RC instead of ending
			// the program.
			EBCDIC = TRANS_STRING.getBytes();
			ASCII = new String(EBCDIC, 0, LENGTH_1.toint(), ENCODING);
			TRANS_STRING.set(ASCII);
		} catch (Exception ex) {
			// A negative length or an unknown encoding name also ends here; -2 marks the decoding
			// direction.
			EXCEPTION_OBJECT = ex;
			RC.set(-2L);
		}
		return 0;
	}

	/*  Performing ASCII to EBCDIC conversion */
	private final int ASCIITOEBCDIC() throws GotoException {
		try {
			// Here LENGTH_1 counts characters of the field's text, whereas decoding counts bytes.
			UNICODE = TRANS_STRING.toString().substring(0, LENGTH_1.toint());
			EBCDIC = UNICODE.getBytes(ENCODING);
			TRANS_STRING.set(EBCDIC);
		} catch (Exception ex) {
			// -1 marks an encoding failure, such as an unsupported encoding name or a length
			// beyond the text.
			EXCEPTION_OBJECT = ex;
			RC.set(-1L);
		}
		return 0;
	}
}
