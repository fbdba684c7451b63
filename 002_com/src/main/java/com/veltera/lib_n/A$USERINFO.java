/*
 * Sets, reads or clears a custom information string that the application server keeps per thread.
 * call binds up to three arguments and runs perform from MAIN. MAIN counts the passed parameters
 * with C$NARG, fetches and caches the caller's thread id through A$GETTHREAD, then dispatches on
 * the operation code: 1 sets, 2 gets and 3 clears. Every path leaves through GobackException, with
 * RETURN-CODE 0 on success, -1 for a bad parameter count or code, or the A$GET_USER result when
 * the server call throws. main runs the same program standalone.
 */
package com.veltera.lib_n;

import com.veltera.as.AppServerImpl;
import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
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
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class A$USERINFO 
implements VelteraCall, VelteraClass
	{
		final public static String[] $comp_flags$ = new String[] { 
			"A$USERINFO", 
			"-m1", 
			"-oe", 
			"-sysc", 
			"-b", 
			"-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\iscobol-coblib-util/src/cobol/CobLib", 
			"-jc", 
			"-cghv", 
			"-xms", 
			"-g", 
			"-cp", 
			"-jj", 
			"-xmsn" 
		};
	
	String[] gArgs;
	
	public Object[] _setCommandLineArgs(String[] _args) {
		final FactoryData _factoryData = Factory.get();
		
		gArgs = _args; _factoryData.gArgs = _args; 
		return null; 
	
		
	}
	
	public static void main(String[] args) {
	
	Object[] finalArgs = args;
	int returnValue = 0;
	
	ScreenUtility.setGuiFactory();
	
	VelteraCall _p = new A$USERINFO();
	
	Object[] newArgs = ((A$USERINFO) _p)._setCommandLineArgs (args) ;
	
	Logger pLog = LoggerFactory.get(2);
	
	// The loop repeats only when a NewRunUnitException supplies a new program and arguments. Every
	// other outcome reaches the break.
	do {
		try {
			_p = Factory.activeCallsPush (_p, finalArgs);
			
			if ( pLog != null ) {
				pLog.info( "ENTER PROGRAM 'A$USERINFO' {" );
			}
			
			returnValue = ((CobolVar)_p.call (newArgs)) .toint();
			
		}
		catch (NewRunUnitException nrun) {
			Factory.activeCallsPop();
			_p = nrun.call;
			finalArgs = nrun.argv;
			newArgs = nrun.argv;
			continue;
		}
		catch (StopRunException e)         {
			returnValue = e.getExitCode();
		}
		catch (Throwable t)	{
	
			// Any other error is logged with its stack trace and shown in an error box, and the
			// run then ends with code 255.
			Logger logger = LoggerFactory.getCurrLog ();
			if (logger != null) {
				StringWriter sw = new StringWriter();
				t.printStackTrace(new PrintWriter (sw));
	
				logger.info(sw.toString());
			}
			ErrorBox.show(t);
			returnValue = 255;
		}
		finally {
			if ( pLog != null ) {
				pLog.info( "EXIT PROGRAM 'A$USERINFO' }" );
			}
		}
		break;
	}
	while (true);
	
	Factory.stopRun (returnValue);
	System.exit (returnValue);
	
	}
	
	public int velteraVersion() {
		return 1105;
	}
	
	public int velteraRequired() {
		return 1103;
	}
	
	private static byte[] CLASS_UID = { 
		(byte)118, 
		(byte)118, 
		(byte)118, 
		(byte)118, 
		(byte)115, 
		(byte)113, 
		(byte)115, 
		(byte)114, 
		(byte)118, 
		(byte)114, 
		(byte)115, 
		(byte)119, 
		(byte)118, 
		(byte)118, 
		(byte)118, 
		(byte)115, 
		(byte)114, 
		(byte)124, 
		(byte)115, 
		(byte)121, 
		(byte)115, 
		(byte)121, 
		(byte)115, 
		(byte)121, 
		(byte)115, 
		(byte)121, 
		(byte)115, 
		(byte)113, 
		(byte)115, 
		(byte)114, 
		(byte)115, 
		(byte)115, 
		(byte)115, 
		(byte)113, 
		(byte)114, 
		(byte)124, 
		(byte)115, 
		(byte)121, 
		(byte)115, 
		(byte)121, 
		(byte)115, 
		(byte)121, 
		(byte)115, 
		(byte)121, 
		(byte)115, 
		(byte)113, 
		(byte)115, 
		(byte)114, 
		(byte)115, 
		(byte)115, 
		(byte)115, 
		(byte)113 
	};
	
	/**
	 * 29 bytes of working storage: DEF-TH-ID at 0-9, NUM-PARA at 10-11, OP-CODE at 12, EMPTY-VALUE
	 * at 13, TH-ID at 14-23 and USERID at 24-28, which is 10+2+1+1+10+5. The any-length fields are
	 * declared with length 0.
	 */
	public Memory wsMem = Factory.getNotOptmzdMem(29);
	
	/**
	 * Starts at zero, and MAIN treats zero as not yet fetched. A$GETTHREAD therefore runs once per
	 * instance, and its id is reused on later calls.
	 */
	private NumericVar DEF_TH_ID = Factory.getVarDisplayAcu(wsMem, 0 , 10, 
		false, A$USERINFO.LITERAL_ZERO, null, null, "DEF-TH-ID",
		false, 10, 0, false, false, false);
	
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(wsMem, 10 , 2, 
		false, null, null, null, "NUM-PARA",
		false, 2, 0, false, false, false);
	
	private NumericVar OP_CODE = Factory.getVarDisplayAcu(wsMem, 12 , 1, 
		false, null, null, null, "OP-CODE",
		false, 1, 0, false, false, false);
	
	private PicX INFO_VALUE = Factory.getVarXAnyLength(wsMem, 13, 0, false,
		null, null, null, "INFO-VALUE", false, false);
	/**
	 * A single space, used to blank the caller's output field before a get.
	 */
	private PicX EMPTY_VALUE = Factory.getVarAlphanum(wsMem, 13, 1, false,
		A$USERINFO.SPACE_FIGURATIVE, null, null, "EMPTY-VALUE", false, false);
	
	private NumericVar TH_ID = Factory.getVarDisplayAcu(wsMem, 14 , 10, 
		false, null, null, null, "TH-ID",
		false, 10, 0, false, false, false);
	
	private NumericVar USERID = Factory.getVarDisplayAcu(wsMem, 24 , 5, 
		false, null, null, null, "USERID",
		false, 5, 0, true, false, false);
	
	private PicX USERNAME = Factory.getVarXAnyLength(wsMem, 29, 0, false,
		null, null, null, "USERNAME", false, false);
	private PicX USERADDR = Factory.getVarXAnyLength(wsMem, 29, 0, false,
		null, null, null, "USERADDR", false, false);
	private PicX USERCOMP = Factory.getVarXAnyLength(wsMem, 29, 0, false,
		null, null, null, "USERCOMP", false, false);
	private PicX PROG = Factory.getVarXAnyLength(wsMem, 29, 0, false,
		null, null, null, "PROG", false, false);
	
	/**
	 * Bound by call from the arguments passed. Any not passed on a call keep the values bound by
	 * an earlier call.
	 */
	public CobolVar LK_1;
	public CobolVar LK_2;
	public CobolVar LK_3;
	
	private Memory returnCodeMem;
	private NumericVar RETURN_CODE;
	private Memory transactionStatusMem;
	private PicX TRANSACTION_STATUS;
	
	public A$USERINFO() {
	
	// RETURN-CODE is an 8-byte binary field of 18 digits that starts at zero.
	returnCodeMem = Factory.getNotOptmzdMem(8);
	RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0 , 8, 
		false, A$USERINFO.LITERAL_ZERO, null, null, "RETURN-CODE",
		false, 18, 0, true, false, false);
	
	transactionStatusMem = Factory.getNotOptmzdMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0,
		2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
	
	public void syncMemory() {
	
	DEF_TH_ID.getMemory();
	NUM_PARA.getMemory();
	OP_CODE.getMemory();
	INFO_VALUE.getMemory();
	EMPTY_VALUE.getMemory();
	TH_ID.getMemory();
	USERID.getMemory();
	USERNAME.getMemory();
	USERADDR.getMemory();
	USERCOMP.getMemory();
	PROG.getMemory();
	}
	
	public void finalize() {
	}
	
	static final NumericVar LITERAL_ZERO =
	Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar LITERAL_ONE =
	Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar LITERAL_TWO =
	Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar LITERAL_MINUS_ONE =
	Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX SPACE_FIGURATIVE =
	Factory.getFigurativeSpace();
	
	public Object call (Object[] args_) {
		Version.checkVersion(this);
	
	// Falls through so that three or more arguments bind LK_3, LK_2 and LK_1. Arguments past the
	// third are ignored.
	switch ( args_ == null ? 0 : args_.length ) {
	default: LK_3 = (CobolVar)(args_[2]);
	case 2: LK_2 = (CobolVar)(args_[1]);
	case 1: LK_1 = (CobolVar)(args_[0]);
	case 0: break;
	}
	try {
		// MAIN throws GobackException on every path, so control never falls through into the later
		// paragraphs from here.
		perform( 1, 7 ) ;
	}
	catch ( GobackException ge ) {
		// A goback that carries a value, as from CHECK_TID, returns that value. Otherwise
		// RETURN-CODE, as set by MAIN or SHOW_ERROR, is returned.
		if ( ge.getReturnValue() != null ) {
			return ge.getReturnValue();
		}
	}
	
		return RETURN_CODE;
	}
	
	private final int MAIN()
	throws GotoException
	{
		try {
			RETURN_CODE.set(
				Factory.call("C$NARG", null ,
				new CobolVar[] {NUM_PARA.byRef()}));
		}
		catch ( CallOverflowException _co ) {
			throw new WrapperException(_co);
		}
		// NUM-PARA is the count reported by C$NARG, not args_.length. Zero parameters give -1.
		if ( NUM_PARA.tolong() < A$USERINFO.LITERAL_ONE.theValue.lnUnscValue ) {
			SHOW_ERROR();
		}
		else {
			OP_CODE.set(LK_1.toint());
			if (DEF_TH_ID.theValue.lnUnscValue ==
				A$USERINFO.LITERAL_ZERO.theValue.lnUnscValue) {
				try {
					((CobolVar)Factory.call("A$GETTHREAD",
						null , null)).moveTo(DEF_TH_ID);
				}
				catch ( CallOverflowException _co ) {
					throw new WrapperException(_co);
				}
			}
			switch ( OP_CODE.toint() ) {
				case 1 : 
					PARA_SET();
					break;
				case 2 : 
					PARA_GET();
					break;
				case 3 : 
					PARA_CLEAR();
					break;
				default : 
					SHOW_ERROR();
					break;
			}
		}
		RETURN_CODE.set(A$USERINFO.LITERAL_ZERO);
		throw GobackException.go;
	}
	
	private final int PARA_SET()
	throws GotoException {
		// Set needs the code and the value, and an optional third parameter names the thread.
		if ( NUM_PARA.tolong() < A$USERINFO.LITERAL_TWO.theValue.lnUnscValue ) {
			SHOW_ERROR();
		}
		INFO_VALUE.set(LK_2.toString());
		DO_SET();
		return 0;
	}
	
	private final int DO_SET()
	throws GotoException {
		// Exactly two parameters use the cached current thread, while three or more take the
		// thread id from LK_3.
		if ( NUM_PARA.tolong() == A$USERINFO.LITERAL_TWO.theValue.lnUnscValue ) {
			DEF_TH_ID.moveTo(TH_ID);
		}
		else {
			TH_ID.set(LK_3.toint());
		}
		try {
	
    	// Surrounding spaces are trimmed from the value before it is stored.
    	AppServerImpl.setCustomInfo(TH_ID.toint(), INFO_VALUE.toString().trim());
			}
		    catch(Exception ex) {
		      EXCEPTION_OBJECT = ex;
		      CHECK_TID();
		   }
		return 0;
	}
	private Throwable EXCEPTION_OBJECT;
	
	private final int PARA_GET()
	throws GotoException {
		if ( NUM_PARA.tolong() < A$USERINFO.LITERAL_TWO.theValue.lnUnscValue ) {
			SHOW_ERROR();
		}
		if ( NUM_PARA.tolong() == A$USERINFO.LITERAL_TWO.theValue.lnUnscValue ) {
			DEF_TH_ID.moveTo(TH_ID);
		}
		else {
			TH_ID.set(LK_3.toint());
		}
		// The caller's field is blanked to a space first so that it stays blank if the lookup
		// throws, because CHECK_TID leaves before the copy below.
		LK_2.setValue(EMPTY_VALUE);
		
		try{
	    INFO_VALUE.set(AppServerImpl.getCustomInfo(TH_ID.toint()));
		}
	    catch(Exception ex){
	      EXCEPTION_OBJECT = ex;
	      CHECK_TID();
	    }
	  
		LK_2.setValue(INFO_VALUE);
		return 0;
	}
	
	private final int PARA_CLEAR()
	throws GotoException {
		if ( NUM_PARA.tolong() < A$USERINFO.LITERAL_ONE.theValue.lnUnscValue ) {
			SHOW_ERROR();
		}
		// Clear takes only the code and an optional thread id in LK_2, so its counts are one lower
		// than for set and get.
		if ( NUM_PARA.tolong() == A$USERINFO.LITERAL_ONE.theValue.lnUnscValue ) {
			DEF_TH_ID.moveTo(TH_ID);
		}
		else {
			TH_ID.set(LK_2.toint());
		}
		// Spaces trim to an empty string, which is what the server receives for the thread.
		A$USERINFO.SPACE_FIGURATIVE.moveTo(INFO_VALUE);
		
		try {
	  	  AppServerImpl.setCustomInfo(TH_ID.toint(), INFO_VALUE.toString().trim());
		}
	    catch(Exception ex){
	      EXCEPTION_OBJECT = ex;
	      CHECK_TID();
	    }

		return 0;
	}
	
	private final int SHOW_ERROR()
	throws GotoException {
		// SHOW_ERROR leaves through goback, so MAIN's reset of RETURN-CODE to 0 is never reached
		// after an error.
		RETURN_CODE.set(A$USERINFO.LITERAL_MINUS_ONE);
		throw GobackException.go;
	}
	
	private final int CHECK_TID()
	throws GotoException {
		try {
			// A$GET_USER receives TH-ID and the user fields by reference. Its return becomes
			// RETURN-CODE, and the goback below carries it out as the call's value.
			RETURN_CODE.set(
				Factory.call("A$GET_USER", null ,
				new CobolVar[] {TH_ID.byRef(), USERID.byRef(),
				USERNAME.byRef(), USERADDR.byRef(),
				USERCOMP.byRef(), PROG.byRef()}));
		}
		catch ( CallOverflowException _co ) {
			throw new WrapperException(_co);
		}
		throw new GobackException(RETURN_CODE);
	}
	
	/**
	 * Runs paragraphs in order from paragraphNumber, stopping after exitParagraph. A GotoException
	 * restarts the loop at its paragraph, an ExitSectionException ends it, and GobackException
	 * passes out to call.
	 */
	public void perform(int paragraphNumber, int exitParagraph)	{
		boolean _goOn = true;
		while (_goOn) {
		try {
		switch (paragraphNumber) {
		case 1:
		paragraphNumber = MAIN();
		if (exitParagraph == 1) { break; }
		case 2:
		paragraphNumber = PARA_SET();
		if (exitParagraph == 2) { break; }
		case 3:
		paragraphNumber = DO_SET();
		if (exitParagraph == 3) { break; }
		case 4:
		paragraphNumber = PARA_GET();
		if (exitParagraph == 4) { break; }
		case 5:
		paragraphNumber = PARA_CLEAR();
		if (exitParagraph == 5) { break; }
		case 6:
		paragraphNumber = SHOW_ERROR();
		if (exitParagraph == 6) { break; }
		case 7:
		paragraphNumber = CHECK_TID();
		if (exitParagraph == 7) { break; }
		}
		_goOn = false;
		} catch (GotoException ec) {
		paragraphNumber = ec.parNum;
		} catch (ExitSectionException ec) {
			_goOn = false;
		}
		}
	}
}
