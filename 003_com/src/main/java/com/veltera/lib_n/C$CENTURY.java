/*
 * Fills a caller's two-character CENTURY field from the century date, but only when C$PARAMSIZE,
 * called with 1, returns more than 1. call links CENTURY to the first argument, and perform runs
 * the single MAIN paragraph. MAIN ends by throwing GobackException, which call turns into its
 * return value. main runs the program as a standalone run unit and exits the JVM with its code.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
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
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class C$CENTURY implements IsInitial,VelteraCall,VelteraClass {
	String gArgs [];
	public static final String $comp_flags$[] = {"C$CENTURY", "-m1", "-oe", "-sysc", "-b", "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", "-jc", "-cghv", "-xms", "-g", "-cp", "-jj", "-xmsn"};
	private static byte[] $classUID$ = {118, 114, 118, 115, 115, 112, 115, 117, 118, 117, 115, 115, 115, 117, 115, 115, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
	private boolean atProgramEnd = true;
	private Memory RETURN_CODE_MEMORY;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEMORY;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Holds 13 bytes: PARAM_SIZE takes offsets 0-4 and W_DATE the 8 bytes from offset 5.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(13);
	private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(wsMem,0,5,false,null,null,null,"PARAM-SIZE",false,5,0,false,false,false);
	/* 01  W-DATE */
	private PicX W_DATE = Factory.getVarAlphanum(wsMem,5,8,false,null,null,null,"W-DATE",false,false);
	/* 05  SECOLO */
	private NumericVar SECOLO = Factory.getVarDisplayAcu(W_DATE,5,2,false,null,null,null,"SECOLO",false,2,0,false,false,false);
	/* 01  CENTURY(MEMORY) */
	public Memory CENTURY$0 = null;
	/* 01  CENTURY */
	public PicX CENTURY = Factory.getVarAlphanum(CENTURY$0,0,2,false,null,null,null,"CENTURY",false,false);
	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar NUM_ONE = Factory.getNumLiteral(1L,1,0,false);

	public C$CENTURY()
	{
		// Each instance owns its RETURN_CODE and TRANSACTION_STATUS storage.
		RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY,0,8,false,NUM_ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	/**
	 * The null return means main's first call passes no parameters, so CENTURY stays unlinked in
	 * that case.
	 */
	public Object[] _setCommandLineArgs(String [] args) {
		FactoryData fmd = Factory.get();
		this.gArgs = args;
		fmd.gArgs = args;
		return null;
	}

	public static void _preload() {
		Factory.preload();
	}

	public static void main(String [] args)
	{
		Object[] gArgv = args;
		Object[] callArgv = null;
		boolean firstCall = true;
		ScreenUtility.getGuiFactory();
		VelteraCall callObject = new C$CENTURY();
		callArgv = ((C$CENTURY)callObject)._setCommandLineArgs(args);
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
				// The object activeCallsPush returns is the one that is then called.
				callObject = Factory.activeCallsPush(callObject, gArgv);
				if (log != null)
				{
					log.info("ENTER PROGRAM 'C$CENTURY' {");
				}
				// call must return a CobolVar, and its integer value becomes the exit code.
				returnCode = ((CobolVar)callObject.call(callArgv)).toint();
			}
			catch (NewRunUnitException e)
			{
				// The new program and arguments replace the old ones, and the loop restarts
				// without another version check.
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
				// Any other failure is logged with its stack trace when a current log exists,
				// shown to the user, and ends with code 255.
				ErrorBox.show(t);
				returnCode = 255;
			}
			finally
			{
				if (log != null)
				{
					log.info("EXIT PROGRAM 'C$CENTURY' }");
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

	/**
	 * atProgramEnd is only cleared in this class, so programFinalize runs at most once per
	 * instance.
	 */
	public void finalize()
	{
		if(atProgramEnd)
		{
			programFinalize();
			atProgramEnd = false;
		}
	}

	public void syncMemory() {
		PARAM_SIZE.getMemory();
		W_DATE.getMemory();
		CENTURY.getMemory();
	}

	/* PROCEDURE DIVISION */
	public Object call(Object[] callv) {
		Version.checkVersion(this);
		// Zero or null arguments skip linking; one or more arguments link only the first.
		switch(callv==null?0:callv.length)
		{
			case 0:
			break;
			default:
			CENTURY.link((CobolVar)(callv[0]));
		}
		try {
			// MAIN always leaves by exception, so the RETURN_CODE return below is reached only
			// when the GobackException carries a null value.
			perform(1,1);
		} catch(GobackException se) {
			Object __retval = se.getReturnValue();
			if(__retval!=null)
			{
				return __retval;
			}
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Paragraph dispatcher: from picks the start, and GotoException jumps to its parNum and loops.
	 * Only paragraph 1 exists, so any other number ends at once.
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
				}
				notstop=false;
			} catch (GotoException ge) {
				from = ge.parNum;
			} catch (ExitSectionException ese) {
				notstop = false;
			}
		}
	}

	/* C$CENTURY */
	/* ********************************************************** */
	/* N.B.  MAIN PARAGRAPH */
	/* ********************************************************** */
	/*  PROCEDURAL */
	/* ********************************************************** */
	private final int MAIN() throws GotoException {
		// A call overflow is rethrown wrapped in WrapperException.
		try {
			/* C$PARAMSIZE */
			((CobolVar)(
				Factory.call("C$PARAMSIZE",null,
					new Object [] {
						NUM_ONE.byVal()
					}
				)
			)).moveTo(PARAM_SIZE);
		} catch(CallOverflowException ex) {
			throw new WrapperException(ex);
		}
		// Both values have scale 0, so unscaled longs compare directly: a PARAM_SIZE of 2 passes,
		// while 0 or 1 leaves CENTURY untouched.
		if(PARAM_SIZE.theValue.lnUnscValue > NUM_ONE.theValue.lnUnscValue) {
			Factory.acceptFromCenturyDate().moveTo(W_DATE); //W_DATE=ACCEPT() [T]
			// SECOLO is the two-digit item declared under W_DATE, and its value lands in the
			// caller's field.
			SECOLO.moveTo(CENTURY); //CENTURY=SECOLO
		}
		throw GobackException.go;//GOBACK
	}
}
