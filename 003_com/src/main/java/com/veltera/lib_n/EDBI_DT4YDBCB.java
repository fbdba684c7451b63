/*
 * Converts a six-character year-and-month value from a caller into a four-character form holding a
 * two-digit year and the month, and can also run standalone through main. call links the caller's
 * arguments onto two parameter items, then perform runs the two paragraphs in order. The second
 * paragraph does the conversion through a ten-byte working area split into input and output
 * fields. The input 999912 sends the output to Factory.hvs, 000101 becomes four '0' characters,
 * and any other value keeps year digits three and four plus the month.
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
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT4YDBCB implements VelteraCall, VelteraClass {

	String[] gArgs;
	
/**
 * Lays out the ten-byte working area: DATA-IN spans bytes 0-5 (year 0-3, month 4-5) and DATA-OUT
 * spans bytes 6-9 (year 6-7, month 8-9). The two parameter items get null memory here and only
 * gain storage when call links them, so the conversion needs both arguments passed.
 */
public EDBI_DT4YDBCB() {
		DATA_IN = (PicX)Factory.getVarAlphanum(wsMem,0,6,false,null,null,null,"DATA-IN",false,false);
		YY_IN = (NumericVar)Factory.getVarDisplayAcu(DATA_IN,0,4,false,null,null,null,"YY-IN",false,4,0,false,false,false);
		MM_IN = (NumericVar)Factory.getVarDisplayAcu(DATA_IN,4,2,false,null,null,null,"MM-IN",false,2,0,false,false,false);
		DATA_OUT = (PicX)Factory.getVarAlphanum(wsMem,6,4,false,null,null,null,"DATA-OUT",false,false);
		YY_OUT = (NumericVar)Factory.getVarDisplayAcu(DATA_OUT,6,2,false,null,null,null,"YY-OUT",false,2,0,false,false,false);
		MM_OUT = (NumericVar)Factory.getVarDisplayAcu(DATA_OUT,8,2,false,null,null,null,"MM-OUT",false,2,0,false,false,false);
		DATA_DB_YYYYMMDD$0 = null;
		DATA_DB_YYYYMMDD = (PicX)Factory.getVarAlphanum(DATA_DB_YYYYMMDD$0,0,6,false,null,null,null,"DATA-DB-YYYYMMDD",false,false);
		DATA_COBOL_4Y$0 = null;
		DATA_COBOL_4Y = (PicX)Factory.getVarAlphanum(DATA_COBOL_4Y$0,0,4,false,null,null,null,"DATA-COBOL-4Y",false,false);
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = (NumericVar)Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_LITERAL,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	public Object[] _setCommandLineArgs(String[] args) {
		FactoryData factoryData = Factory.get();
		this.gArgs = args;
		factoryData.gArgs = args;
		return null;
	}
	
	public static void _preload() {Factory.preload();
	}

	public static final String[] $comp_flags$ = new String[]{"EDBI_DT4YDBCB","-m1","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-xms","-g","-cp","-jj","-xmsn"}; public static void main(String[] psArgv) {
		Object[] pArgv = psArgv;
		ScreenUtility.getGuiFactory();
	VelteraCall program=new EDBI_DT4YDBCB();
		Object[] args = ((EDBI_DT4YDBCB)program)._setCommandLineArgs(psArgv);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int exitStatus;
		// Loops only when a NewRunUnitException hands over a new program and arguments. The
		// version check runs on the first pass only, and every other outcome breaks out with an
		// exit status: the StopRunException code, the program's result, or 255 for any other
		// throwable.
		for(boolean chkv=true; ; chkv=false) {
			try {
				if(chkv)
					Version.checkVersion((VelteraClass)program);
				_preload();
					program = Factory.activeCallsPush(program, pArgv);
					if(log != null)
						log.info("ENTER PROGRAM 'EDBI_DT4YDBCB' {");
					exitStatus = ((CobolVar)program.call(args)).toint();
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				program = e.call;
				args = pArgv = e.argv;
				continue;
			} catch (StopRunException e) {
				exitStatus=e.getExitCode();
			} catch (Throwable e) {
				Logger currLog = LoggerFactory.getCurrLog();
				if(currLog != null) {
					StringWriter w = new StringWriter();
					e.printStackTrace(new PrintWriter(w));
					currLog.info(w.toString());
				}
				ErrorBox.show(e);
				exitStatus=255;
			} finally {
				if(log != null)
					log.info("EXIT PROGRAM 'EDBI_DT4YDBCB' }");
			}
			break;
		}
		Factory.stopRun(exitStatus);
		System.exit(exitStatus);
	}

	 /**
	 * This method returns the veltera language version supported by this class
	 */
	public int velteraVersion(){return 1145;}

	 /**
	 * This method returns the minimum required veltera runtime
	 */
	public int velteraRequired(){return 1142;}

	private static byte[] $classUID$ = new byte[]
	{118, 114, 115, 118, 118, 117, 118, 113, 118, 113, 115, 121, 115, 112, 118, 114,
	114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115,
	115, 113, 114, 124, 115, 113, 115, 121, 115, 119, 115, 112, 115, 112, 115, 113,
	115, 112, 115, 113};


	/**
	 * Guards finalize so programFinalize runs at most once per instance.
	 */
	private boolean atProgramEnd = true;


	private Memory RETURN_CODE_MEM;

	private NumericVar RETURN_CODE;

	private Memory TRANSACTION_STATUS_MEM;

	private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	public Memory wsMem = Factory.getNotOptmzdMem(10);

	private PicX DATA_IN;

	private NumericVar YY_IN;

	private NumericVar MM_IN;
	private PicX DATA_OUT;
	private NumericVar YY_OUT;
	private NumericVar MM_OUT;

	public Memory DATA_DB_YYYYMMDD$0;
	public PicX DATA_DB_YYYYMMDD;

	public Memory DATA_COBOL_4Y$0;
	public PicX DATA_COBOL_4Y;
	final LiteralAll HIGH_VALUE_LITERAL = Factory.getAllLiteral(new byte[]{-1});

	private void programFinalize(){
	}

	public void finalize() {
		if(atProgramEnd){
			programFinalize();
			atProgramEnd=false;
		}
	}

	public void syncMemory() {
		DATA_IN.getMemory();
		DATA_OUT.getMemory();
		DATA_DB_YYYYMMDD.getMemory();
		DATA_COBOL_4Y.getMemory();
	}


	public Object call(Object[] args) { Version.checkVersion(this);
		// Falls through on purpose: two or more arguments link both items, one links only the
		// input, and none links nothing. Arguments past the second are ignored.
		switch(args==null ? 0 : args.length) {
		default:
		DATA_COBOL_4Y.link((CobolVar)args[1]);
		case 1:
		DATA_DB_YYYYMMDD.link((CobolVar)args[0]);
		case 0:
			break;
		}
		try {
			perform(1,2);
		} catch (GobackException e) {
			// A goback that carries a value returns it; otherwise RETURN-CODE, which starts at
			// zero, is the result.
			CobolVar lRet=e.getReturnValue();
			if (lRet != null)return lRet;
		}

		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from through by falling through the switch, so perform(1,2) runs both
	 * paragraphs once. A GotoException restarts the loop at its paragraph number, and an
	 * ExitSectionException stops it.
	 */
	public void perform(int from, int through){
		boolean next=true;
		while (next)
		try{
			switch(from){
				case 1:
				from=START_SUBROUTINE$$START_SUBROUTINE(); if (through==1){next=false;break;}
				case 2:
				from=INIT_SUB$$START_SUBROUTINE(); if (through==2){next=false;break;}
				default: next=false;
			}
		} catch (GotoException e){
			from=e.parNum;
		} catch (ExitSectionException e) {
			next=false;
		}
	}

	private  final int START_SUBROUTINE$$START_SUBROUTINE() throws GotoException {
		return 0;
	}

	private  final int INIT_SUB$$START_SUBROUTINE() throws GotoException {
		{
			// Input 999912 needs no digit work: the four output bytes go to Factory.hvs, and the
			// input is not copied into the working area.
			if (Factory.cmp(DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),6,END_DATE_LITERAL.getMemory(),0,END_DATE_LITERAL.length())==0)
			{
				Factory.hvs(DATA_COBOL_4Y.getMemory(),DATA_COBOL_4Y.getOffset(),4);
			}
			else
			{
				DATA_DB_YYYYMMDD.getMemory().copy(DATA_DB_YYYYMMDD.getOffset(),DATA_IN.getMemory(),0,6);
				// Input 000101 gives the output 0000.
				if (Factory.cmp(DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),6,START_DATE_LITERAL.getMemory(),0,START_DATE_LITERAL.length())==0)
				{
					Factory.fl(DATA_COBOL_4Y.getMemory(),DATA_COBOL_4Y.getOffset(),(byte)'0',4);
				}
				else
				{
					// Keeps only the last two year digits. For input 202403, bytes 2-3 give 24 and
					// bytes 4-5 give 03, so DATA-OUT holds 2403 and the output receives 2403.
					YY_IN.getMemory().copy(2,YY_OUT.getMemory(),6,2);
					MM_IN.getMemory().copy(4,MM_OUT.getMemory(),8,2);
					DATA_OUT.getMemory().copy(6,DATA_COBOL_4Y.getMemory(),DATA_COBOL_4Y.getOffset(),4);
				}
			}
			// When running as a called program, the GobackException leaves perform and is caught
			// in call, which then returns.
			if (Factory.isCalled("EDBI_DT4YDBCB")) throw GobackException.go;
		}
		return 0;
	}
	/**
	 * Initial value of RETURN-CODE, so call returns zero unless a goback supplies a value.
	 */
	static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L,1,0,false);
	/**
	 * The two sentinel inputs are compared against all six input bytes, and each has its own fixed
	 * output.
	 */
	static final PicX START_DATE_LITERAL = Factory.getStrLiteral("000101");
	static final PicX END_DATE_LITERAL = Factory.getStrLiteral("999912");
}
