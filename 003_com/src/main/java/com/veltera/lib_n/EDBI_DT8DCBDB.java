/*
 * Converts a DDMMYYYY date (first parameter) into YYYYMMDD (second parameter), checking that it is
 * valid and keeping it within limits read from the shared DATE-ENV block. Blank, zero or all-NUL
 * input yields EDBI-MIN-DATE and high values yield EDBI-MAX-DATE. An impossible date yields
 * EDBI-INV-DATE, and a converted or invalid result below the minimum or above the maximum is
 * replaced by that limit. call links the caller's items, perform enters the paragraph chain, and
 * INIT-SUB ends the run by throwing GobackException after calling CHECK-DATE directly. These
 * sentinels are the reverse of the ones EDBI_DT7YDBCB produces for the same limits.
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

public class EDBI_DT8DCBDB implements VelteraCall,VelteraClass {
String[] gArgs;
public EDBI_DT8DCBDB() {
	// This is the same 34-byte named block as in EDBI_DT7YDBCB; here a third limit, EDBI-INV-DATE,
	// is also mapped at bytes 16-23.
	DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34);
	DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
	EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
	EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
	EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
	// Working storage holds the rebuilt date as an 8-digit number in bytes 0-7, its day number in
	// bytes 8-16 and the validity flag in byte 17.
	DATE_CHECK = Factory.getVarDisplayAcu(wsMem,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);
	GREGORIAN = Factory.getVarDisplayAcu(wsMem,8,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);
	DATE_OK = Factory.getVarDisplayAcu(wsMem,17,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);
	// The input and result items have no memory until call links them to the caller's storage.
	DATE_COBOL_8D$0 = null;
	DATE_COBOL_8D = Factory.getVarAlphanum(DATE_COBOL_8D$0,0,8,false,null,null,null,"DATE-COBOL-8D",false,false);
	DATE_DB_YYYYMMDD$0 = null;
	DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
	RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18,0,true,false,false);
	TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}
public Object[] _setCommandLineArgs(String[] args) {
	FactoryData data = Factory.get();
	gArgs = args;
	data.gArgs = args;
	return null;
}
public static void _preload() {
	Factory.preload();
}
/**
 * This is the same standalone driver as in EDBI_DT7YDBCB. A new run unit restarts the loop, STOP
 * RUN supplies its own code, and other errors are logged, shown and exit with 255.
 */
public static void main(String[] paramArgs) {
	Object[] lArgv = paramArgs;
	int lFirstRun = 0;
	ScreenUtility.getGuiFactory();
	VelteraCall lThis = new EDBI_DT8DCBDB();
	Object[] args = ((EDBI_DT8DCBDB)lThis)._setCommandLineArgs(paramArgs);
	Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	int retry = 1;
	while (true) {
		try {
			if (retry != 0)
				Version.checkVersion((VelteraClass)lThis);
			_preload();
			lThis = Factory.activeCallsPush(lThis,lArgv);
			if (log != null)
				log.info("ENTER PROGRAM 'EDBI_DT8DCBDB' {");
			final CobolVar p = (CobolVar)lThis.call(args);
			lFirstRun = p.toint();
		} catch (NewRunUnitException ex) {
			Factory.activeCallsPop();
			lThis = ex.call;
			args = lArgv = ex.argv;
			retry = 0;
			continue;
		} catch (StopRunException ex) {
			lFirstRun = ex.getExitCode();
		} catch (Throwable err) {
			Logger l = LoggerFactory.getCurrLog();
			if (l != null) {
				StringWriter sw = new StringWriter();
				err.printStackTrace(new PrintWriter(sw));
				l.info(sw.toString());
			}
			ErrorBox.show(err);
			lFirstRun = 255;
		} finally {
			if (log != null)
				log.info("EXIT PROGRAM 'EDBI_DT8DCBDB' }");
		}
		break;
	}
	Factory.stopRun(lFirstRun);
	System.exit(lFirstRun);
}
public int velteraVersion() {
	return 1145;
}
public int velteraRequired() {
	return 1142;
}
public final static String[] $comp_flags$={"EDBI_DT8DCBDB","-m1",
"-oe","-sysc","-b","-sp="+
"c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\exampleco-easydb/../exampleco-samples/src/cobol/copy;"+
"c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\exampleco-easydb/src/cobol/easydb/veltera",
"-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"};
private boolean atProgramEnd = true;
private Memory RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private Memory TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
public com.veltera.rts.Memory wsMem = Factory.getNotOptmzdMem(18);
private Memory DATE_ENV_MEM;
private PicX DATE_ENV;
private PicX EDBI_MIN_DATE;
private PicX EDBI_MAX_DATE;
private PicX EDBI_INV_DATE;
private NumericVar DATE_CHECK;
private NumericVar GREGORIAN;
private NumericVar DATE_OK;
public com.veltera.rts.Memory DATE_COBOL_8D$0;
public PicX DATE_COBOL_8D;
public com.veltera.rts.Memory DATE_DB_YYYYMMDD$0;
public PicX DATE_DB_YYYYMMDD;
final LiteralAll ZERO_ALL = Factory.getAllLiteral(new byte[] {(byte)0x00}); 
final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);
final LiteralAll HIGH_VALUE_ALL = Factory.getAllLiteral(new byte[] {(byte)0xFF}); 
private static byte[] $classUID$ = new byte[] {0x76,0x72,0x76,0x73,0x73,0x79,0x73,0x75,0x76,0x71,0x73,0x79,0x76,0x72,0x73,0x72,0x72,0x7C,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x71,0x73,0x72,0x73,0x73,0x73,0x71,0x72,0x7C,0x73,0x71,0x73,0x79,0x73,0x77,0x73,0x70,0x73,0x70,0x73,0x71,0x73,0x70,0x73,0x71};
private void programFinalize() {
}
public void finalize() {
	if (atProgramEnd) {
		programFinalize();
		atProgramEnd = false;
	}
}
public void syncMemory() {
	DATE_ENV.getMemory();
	DATE_CHECK.getMemory();
	GREGORIAN.getMemory();
	DATE_OK.getMemory();
	DATE_COBOL_8D.getMemory();
	DATE_DB_YYYYMMDD.getMemory();
}
/**
 * With two or more arguments, par[1] is the YYYYMMDD result and par[0] the DDMMYYYY input; one
 * argument links only the input. The order is the reverse of EDBI_DT7YDBCB, where the YYYYMMDD
 * date comes first.
 */
public Object call(Object[] par) {
	Version.checkVersion(this);
	switch ((par==null) ? 0 : par.length) {
	case 0:
		break;
	default:
		DATE_DB_YYYYMMDD.link((CobolVar)par[1]);
	case 1:
		DATE_COBOL_8D.link((CobolVar)par[0]);
	}
try {
	// INIT-SUB throws GobackException before perform would fall into CHECK-DATE, so the run ends
	// inside paragraph 2.
	perform(1,3);
} catch (GobackException goback) {
	if (goback.getReturnValue() != null)
		return goback.getReturnValue();
}
	return RETURN_CODE;
}
public void perform(int from, int through) {
	boolean res = true;
	while (res) {
		try {
			switch (from) {
			case 1:
				from = START_SUBROUTINE();
				if (through == 1)
					return;
			case 2:
				from = INIT_SUB();
				if (through == 2)
					return;
			case 3:
				from = CHECK_DATE();
				if (through == 3)
					return;
			}
			res = false;
		} catch (GotoException e) {
			from = e.parNum;
		} catch (ExitSectionException e) {
			res = false;
		}
	}
}
private final int START_SUBROUTINE() throws GotoException {
	return 0;
}
private final int INIT_SUB() throws GotoException {
	// ZERO_ALL matches bytes that are all 0x00, ZERO_FIGURATIVE the figurative ZERO, and
	// SPACE_FIGURATIVE spaces. Any of these means there is no date, which maps to the minimum.
	if (DATE_COBOL_8D.compareTo(ZERO_ALL) == 0 || DATE_COBOL_8D.compareTo(ZERO_FIGURATIVE) == 0 || DATE_COBOL_8D.compareTo(SPACE_FIGURATIVE) == 0) {
		// Copies bytes 0-7 of DATE-ENV, the minimum date, into the linked result.
		EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
	} else if (DATE_COBOL_8D.compareTo(HIGH_VALUE_ALL) == 0) {
		// The offset 8 is a position in the shared block, where bytes 8-15 hold the maximum date.
		EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
	} else {
		// DDMMYYYY -> YYYYMMDD
		DATE_COBOL_8D.sub(1,2).moveTo(DATE_CHECK.sub(7,2));
		DATE_COBOL_8D.sub(3,2).moveTo(DATE_CHECK.sub(5,2));
		DATE_COBOL_8D.sub(5,4).moveTo(DATE_CHECK.sub(1,4));
		// sub takes a 1-based start and a length. The day (positions 1-2) goes to 7-8, the month
		// (3-4) to 5-6 and the year (5-8) to 1-4, so "31122023" becomes 20231231 before CHECK-DATE
		// tests it.
		CHECK_DATE();
		// DATE-OK is compared by unscaled value with the literal 1. Only then is the rebuilt date
		// stored; otherwise the invalid-date value from bytes 16-23 is stored.
		if (DATE_OK.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue) {
			DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
		} else {
			EDBI_INV_DATE.getMemory().copy(16,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		}
		// Factory.cmp compares the 8 raw bytes; when both sides hold eight digits, byte order
		// equals date order. This range check also applies to the invalid-date value stored just
		// above.
		if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8) < 0) {
			EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		} else if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8) > 0) {
			EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		}
	}
	throw GobackException.go;
}
/**
 * Clears DATE-OK first, then turns DATE-CHECK into a day number in GREGORIAN and converts it back.
 * The date is accepted only if this round trip gives back the same eight-digit value, so any input
 * the conversions alter leaves DATE-OK at 0. The returned 0 matters only when perform reaches this
 * paragraph.
 */
private final int CHECK_DATE() throws GotoException {
	DATE_OK.setZero();
	Functions.integerOfDate(DATE_CHECK.num(),false).moveTo(GREGORIAN);
	if (Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.num()) == 0) {
		DATE_OK.set(1L);
	}
	return 0;
}
static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
static final NumericVar ONE_NUM = Factory.getNumLiteral(1L,1,0,false);
static final PicX SPACE_FIGURATIVE = Factory.getFigurativeSpace();
}
