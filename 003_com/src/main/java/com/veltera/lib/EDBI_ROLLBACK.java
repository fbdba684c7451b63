/*
 * Issues an SQL rollback through Esql and hands its outcome back to the caller. call links up to
 * two caller variables and runs perform, which runs MAIN_PROG. MAIN_PROG stores the rollback
 * result in RETURN_CODE and copies SQLCODE and SQLERRMC out of the SQLCA into those linked
 * variables. Started standalone, main builds the program, pushes it on Factory's active-call
 * stack, calls it and exits the JVM with its return code. The SQLCA fields are views over one
 * 320-byte buffer, so they see whatever Esql.ROLLBACK writes into SQLCA.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Esql;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_ROLLBACK implements VelteraCall, VelteraClass {
	String[] gArgs;
	/**
	 * Keeps the arguments on this instance and on the shared Factory. It returns null, so main
	 * passes a null array to call, which then links no parameters.
	 */
	public Object[] _setCommandLineArgs(java.lang.String[] argc) {
		Factory f=Factory.get();
		gArgs=argc;
		f.gArgs=argc;
		return null;
	}
	/**
	 * Allocates a private byte buffer for each working variable and wraps it in a typed view;
	 * RETURN_CODE is an 8-byte signed binary of 18 digits that starts at zero.
	 */
	public EDBI_ROLLBACK() {
		RETURN_CODE_MEM=Factory.getMem(8);
		RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM , 0 , 8 , false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM=Factory.getMem(2);
		TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM , 0 , 2 , false, null, null, null, "TRANSACTION-STATUS", false, false);
		ESQL_CURS_HNDL_MEM=Factory.getMem(4);
		ESQL_CURS_HNDL=Factory.getVarObject(ESQL_CURS_HNDL_MEM , 0 , 4 , false, ZERO_LITERAL, null, null, "ESQL-CURS-HNDL", false, 0, 0, false, false, false);
		ESQL_BIND_IND_MEM=Factory.getMem(8);
		ESQL_BIND_IND=Factory.getVarBinary(ESQL_BIND_IND_MEM , 0 , 8 , false, ZERO_LITERAL, null, null, "ESQL-BIND-IND", false, 18, 0, true, false, false);
		ESQL_BIND_TYPE_MEM=Factory.getMem(8);
		ESQL_BIND_TYPE=Factory.getVarBinary(ESQL_BIND_TYPE_MEM , 0 , 8 , false, ZERO_LITERAL, null, null, "ESQL-BIND-TYPE", false, 18, 0, true, false, false);
	}
	public static void _preload() {
		Factory.preload();
	}
	public static void main(java.lang.String[] argc) {
		java.lang.Object[] args=argc;
		boolean firstRun=true;
		ScreenUtility.getGuiFactory();
		VelteraCall prg = new EDBI_ROLLBACK();
		java.lang.Object[] argv = ((EDBI_ROLLBACK)prg)._setCommandLineArgs(argc);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// loops again only when a new run unit replaces the current program
		for(;;) {
			int exitCode;
			try {
				// The version is checked only before the first run, not for a program swapped in
				// by a new run unit.
				if(firstRun)
					Version.checkVersion((VelteraClass)prg);
				_preload();
				// The program returned by activeCallsPush is the one that gets called.
				prg=Factory.activeCallsPush(prg,args);
				if(log!=null)
					log.info("ENTER PROGRAM 'EDBI_ROLLBACK' {");
				exitCode=((CobolVar)prg.call(argv)).toint();
			}
			catch(NewRunUnitException e) {
				Factory.activeCallsPop();
				prg=e.call;
				args=e.argv;
				argv=args;
				firstRun=false;
				continue;
			}
			catch(StopRunException e) {
				exitCode=e.getExitCode();
			}
			catch(Throwable e) { 
				Logger l=LoggerFactory.getCurrLog();
				if(l!=null) {
					StringWriter s=new StringWriter();
					e.printStackTrace(new PrintWriter(s));
					l.info(s.toString());
				}
				ErrorBox.show(e);
				exitCode=255;
			}
			finally {
				if(log!=null)
					log.info("EXIT PROGRAM 'EDBI_ROLLBACK' }");
			}
			// Reached on a normal return or STOP RUN; System.exit ends the JVM, so the loop never
			// iterates past here.
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}
	public int velteraVersion() {
		return 1145;
	}
	public int velteraRequired() {
		return 1142;
	}
	final public static java.lang.String[] $comp_flags$={"EDBI_ROLLBACK"				,"-oe"				,"-sysc"				,"-b"				,"-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera"				,"-jc"				,"-cghv"				,"-g"				,"-jj"};
	private static byte[] $classUID$={115, 120, 115, 116, 118, 118, 115, 120, 115, 114, 115, 117, 118, 116, 118, 116, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113, 115, 112, 115, 113};
	/**
	 * Guards finalize so that programFinalize runs at most once.
	 */
	private boolean atProgramEnd=true;
	private byte[] RETURN_CODE_MEM;
	private com.veltera.types.NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private com.veltera.types.PicX TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;
	private byte[] ESQL_CURS_HNDL_MEM;
	private com.veltera.types.NumericVar ESQL_CURS_HNDL;
	private byte[] ESQL_BIND_IND_MEM;
	private com.veltera.types.NumericVar ESQL_BIND_IND;
	private byte[] ESQL_BIND_TYPE_MEM;
	private com.veltera.types.NumericVar ESQL_BIND_TYPE;
	/**
	 * SQLCA is one 320-byte area, and the fields below are views at fixed offsets into it: SQLCODE
	 * at 12 (4 bytes), SQLERRML at 16, SQLERRMC at 18 (254 bytes), SQLERRD at 280 and SQLEXT
	 * packed at 317.
	 */
	private byte[] SQLCA_MEM=Factory.getMem(320);
	private PicX SQLCA=Factory.getVarAlphanum(SQLCA_MEM , 0 , 320 , false, null, null, null, "SQLCA", false, false);
	private com.veltera.types.NumericVar SQLCODE=Factory.getVarNativeBinary(SQLCA , 12 , 4 , false, null, null, null, "SQLCODE", false, 9, 0, true, false, false, false);
	private com.veltera.types.NumericVar SQLERRML=Factory.getVarNativeBinary(SQLCA , 16 , 2 , false, null, null, null, "SQLERRML", false, 4, 0, true, false, false, false);
	private com.veltera.types.PicX SQLERRMC=Factory.getVarAlphanum(SQLCA , 18 , 254 , false, null, null, null, "SQLERRMC", false, false);
	private com.veltera.types.NumericVar SQLERRD=Factory.getVarNativeBinary(SQLCA , 280 , 4 , false, null, new int[] {4}, new int[] {6}, "SQLERRD", false, 9, 0, true, false, false, false);
	private com.veltera.types.NumericVar SQLEXT=Factory.getVarPackedAcu(SQLCA , 317 , 3 , false, ONE_LITERAL, null, null, "SQLEXT", false, 5, 0, true, false, false);
	/**
	 * These are caller-owned parameters whose memory stays null until call links them to the
	 * caller's variables.
	 */
	public byte[] RET_CODE$0=null;
	public com.veltera.types.NumericVar RET_CODE=Factory.getVarNativeBinary(RET_CODE$0 , 0 , 4 , false, null, null, null, "RET-CODE", false, 9, 0, true, false, false, false);
	public byte[] RET_ERMC$0=null;
	public com.veltera.types.PicX RET_ERMC=Factory.getVarAlphanum(RET_ERMC$0 , 0 , 254 , false, null, null, null, "RET-ERMC", false, false);
	private void programFinalize() {}
	public void finalize() {
		if(atProgramEnd) {
			programFinalize();
			atProgramEnd=false;
		}
	}
	public java.lang.Object call(java.lang.Object[] arguments) {
		Version.checkVersion(this);
		int arg_no=arguments==null?0:arguments.length;
		try {
			// The cases fall through. With two or more arguments both RET_ERMC and RET_CODE are
			// linked, with one only RET_CODE, and with none neither; any extra arguments are
			// ignored.
			switch(arg_no) {
			case 0:
				break;
			default:
				RET_ERMC.link((CobolVar)arguments[1]);
			case 1:
				RET_CODE.link((CobolVar)arguments[0]);
				break;
			}
			perform(1,1);
		}
		catch(GobackException gobackException) {
			// A GOBACK that carries no return value falls through to return RETURN_CODE below.
			if(gobackException.getReturnValue()!=null)
				return gobackException.getReturnValue();
		}
		catch(Throwable e) {
			throw e;
		}
		return RETURN_CODE;
	}
	/**
	 * Runs paragraphs from paragraph up to exitAt. A GotoException jumps to its paragraph number
	 * and loops again, and an ExitSectionException stops the loop. Only paragraph 1 exists, so any
	 * other number just ends the loop.
	 */
	public void perform(int paragraph,int exitAt) {
		for(boolean goon=true;goon;) {
			try {
				switch(paragraph) {
					case 1:
						paragraph=MAIN_PROG();
						if(exitAt!=1)
							break;
					default:
						goon=false;
				}
				goon=false;
			}
			catch(GotoException e) {
				paragraph=e.parNum;
				continue;
			}
			catch(ExitSectionException e) {
				goon=false;
			}
		}
	}
	private final int MAIN_PROG() throws GotoException {
		// The rollback result goes into RETURN_CODE, which call returns.
		RETURN_CODE.set(Esql.ROLLBACK(new Object[] {SQLCA,""})
		);
		// Copies raw bytes. Four bytes at offset 12 of SQLCODE's memory, its slot in SQLCA, go to
		// RET_CODE, and 254 bytes from offset 18 (SQLERRMC) go to RET_ERMC, each written at the
		// linked variable's offset.
		System.arraycopy(SQLCODE.getMemory(),12,RET_CODE.getMemory(),RET_CODE.getOffset(),4);
		System.arraycopy(SQLERRMC.getMemory(),18,RET_ERMC.getMemory(),RET_ERMC.getOffset(),254);
		// When run as a called subprogram it ends with a GOBACK that call catches; otherwise it
		// returns 0 to perform.
		if(Factory.isCalled("EDBI_ROLLBACK"))
			throw GobackException.go;
		return 0;
	}
	/**
	 * Single-digit unsigned numeric literals used as initial values by the fields above.
	 */
	static final NumericVar ZERO_LITERAL=Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar ONE_LITERAL=Factory.getNumLiteral(1L,1,0,false);
}
