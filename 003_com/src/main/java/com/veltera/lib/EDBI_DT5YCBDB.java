/*
 * Turns a five-character date, made of a two-digit year and a three-digit day of the year, into an
 * eight-character YYYYMMDD date, and keeps the result within the minimum and maximum dates held in
 * the DATE_ENV block. call links the caller's two arguments, then perform runs the paragraphs in
 * order. INIT_SUB does the conversion and always ends by throwing GobackException, which call
 * catches to return. main is the standalone entry point: it runs this program and any run unit
 * that follows it.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EDBI_DT5YCBDB implements VelteraCall,VelteraClass 
{


	public int velteraVersion()
	{
		return 1145;
	}
	public int velteraRequired()
	{
		 return 1142;
	}
	/**
	 * The -sp search path names project folders; keep it as it is.
	 */
	public static final String[] $comp_flags$ = {"EDBI_DT5YCBDB","-oe","-sysc","-b","-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\veryant-easydb/src/cobol/easydb/veltera","-jc","-cghv","-g","-jj"};
	private static byte[] $classUID$={118,114,115,120,115,121,118,118,115,112,118,116,115,118,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,113,115,121,115,119,115,112,115,112,115,113,115,112,115,113};
	private boolean atProgramEnd=true;
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] DATE_ENV_MEM;
	private PicX DATE_ENV;
	private PicX EDBI_MIN_DATE;
	private PicX EDBI_MAX_DATE;
	private PicX EDBI_DATE_CUT;
	private byte[] DATE_CHECK_MEM;
	private NumericVar DATE_CHECK;
	private byte[] GREGORIAN_MEM;
	private NumericVar GREGORIAN;
	private byte[] DATE_OK_MEM;
	private NumericVar DATE_OK;
	private byte[] DATE_COBOL_7Y_MEM;
	private PicX DATE_COBOL_7Y;
	private PicX YYYY;
	private PicX filler;
	private PicX DATE_RED;
	private PicX YY_1;
	private PicX DATE_5Y;
	private NumericVar EEE;
	private byte[] DATE_WORK_MEM;
	private PicX DATE_WORK;
	private PicX yyyyWork;
	private PicX MM;
	private PicX DD;
	private NumericVar DATE_NUM;
	private byte[] DATE_COBOL_JULIAN_MEM;
	private NumericVar DATE_COBOL_JULIAN;
	public byte[] DATE_COBOL_5Y$0;
	public PicX DATE_COBOL_5Y;
	public byte[] DATE_DB_YYYYMMDD$0;
	public PicX DATE_DB_YYYYMMDD;
	final LiteralAll allZeros=Factory.getAllLiteral(new byte[]{0});
	final NumericLiteralAll zeroFig=Factory.getFigurativeZero(false);
	final LiteralAll allHighValues=Factory.getAllLiteral(new byte[]{(byte)255});
	String[] gArgs;

	public EDBI_DT5YCBDB()
	{
		// DATE_ENV is obtained by name through Factory.getSharedMem rather than allocated with
		// getMemory; this class only reads it, so the min, max and cut-off values must be filled
		// elsewhere before a call.
		DATE_ENV_MEM=Factory.getSharedMem("DATE_ENV",34);
		DATE_ENV=Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
		// Offsets in these views count from the start of the underlying buffer: min date at bytes
		// 0-7, max at 8-15, cut-off year at 32-33. Later arraycopy and cmp calls use the same raw
		// offsets.
		EDBI_MIN_DATE=Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
		EDBI_MAX_DATE=Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
		EDBI_DATE_CUT=Factory.getVarAlphanum(DATE_ENV,32,2,false,null,null,null,"EDBI-DATE-CUT",false,false);
		DATE_CHECK_MEM=Factory.getMem(8);
		DATE_CHECK=Factory.getVarDisplayAcu(DATE_CHECK_MEM,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);
		GREGORIAN_MEM=Factory.getMem(9);
		GREGORIAN=Factory.getVarDisplayAcu(GREGORIAN_MEM,0,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);
		DATE_OK_MEM=Factory.getMem(1);
		DATE_OK=Factory.getVarDisplayAcu(DATE_OK_MEM,0,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);
		DATE_COBOL_7Y_MEM=Factory.getMem(7);
		DATE_COBOL_7Y=Factory.getVarAlphanum(DATE_COBOL_7Y_MEM,0,7,false,null,null,null,"DATE-COBOL-7Y",false,false);
		// YYYY (bytes 0-3) and the DATE_RED view share this 7-byte buffer. YY_1 is the century at
		// bytes 0-1, DATE_5Y the input at bytes 2-6 and EEE its day of year at bytes 4-6. Filling
		// YY_1 and DATE_5Y therefore builds YYYY and EEE.
		YYYY=Factory.getVarAlphanum(DATE_COBOL_7Y,0,4,false,null,null,null,"YYYY",false,false);
		filler=Factory.getVarAlphanum(DATE_COBOL_7Y,4,3,false,null,null,null,null,false,false);
		DATE_RED=Factory.getVarAlphanum(DATE_COBOL_7Y,0,7,false,null,null,null,"DATE-RED",false,false);
		DATE_RED.setAsRedefines();
		YY_1=Factory.getVarAlphanum(DATE_RED,0,2,false,null,null,null,"YY-1",false,false);
		DATE_5Y=Factory.getVarAlphanum(DATE_RED,2,5,false,null,null,null,"DATE-5Y",false,false);
		EEE=Factory.getVarDisplayAcu(DATE_5Y,4,3,false,null,null,null,"EEE",false,3,0,false,false,false);
		DATE_WORK_MEM=Factory.getMem(8);
		DATE_WORK=Factory.getVarAlphanum(DATE_WORK_MEM,0,8,false,null,null,null,"DATE-WORK",false,false);
		yyyyWork=Factory.getVarAlphanum(DATE_WORK,0,4,false,null,null,null,"YYYY",false,false);
		// MM and DD are created with literal01 as their value, so writing only the year into
		// DATE_WORK gives January 1 of that year as DATE_NUM.
		MM=Factory.getVarAlphanum(DATE_WORK,4,2,false,literal01,null,null,"MM",false,false);
		DD=Factory.getVarAlphanum(DATE_WORK,6,2,false,literal01,null,null,"DD",false,false);
		DATE_NUM=Factory.getVarDisplayAcu(DATE_WORK,0,8,false,null,null,null,"DATE-NUM",false,8,0,false,false,false);
		DATE_NUM.setAsRedefines();
		DATE_COBOL_JULIAN_MEM=Factory.getMem(8);
		DATE_COBOL_JULIAN=Factory.getVarDisplayAcu(DATE_COBOL_JULIAN_MEM,0,8,false,null,null,null,"DATE-COBOL-JULIAN",false,8,0,false,false,false);
		// The two linkage items start with no memory and are attached to the caller's data by link
		// in call.
		DATE_COBOL_5Y$0=null;
		DATE_COBOL_5Y=Factory.getVarAlphanum(DATE_COBOL_5Y$0,0,5,false,null,null,null,"DATE-COBOL-5Y",false,false);
		DATE_DB_YYYYMMDD$0=null;
		DATE_DB_YYYYMMDD=Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
		RETURN_CODE_MEM=Factory.getMem(8);
		RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,numZero,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM=Factory.getMem(2);
		TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

	public Object[] _setCommandLineArgs(String[] gArgs)
	{
		Factory factory = Factory.get();
		this.gArgs = gArgs;
		factory.gArgs = gArgs;
		return null;
	}

	public static void _preload()
	{
		Factory.preload();
	}

	public static void main(String[] args)
	{
		Object[] argv=args;
		int retCode=0;
		ScreenUtility.getGuiFactory();
		VelteraCall velteraCall= new EDBI_DT5YCBDB();
		// Any command line arguments are not passed to call as parameters; argsCall is null here,
		// so the first run links nothing.
		Object[] argsCall = ((EDBI_DT5YCBDB)velteraCall)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean firstTime=true;
		// The loop repeats only when a NewRunUnitException asks for another program to run. A
		// normal return, STOP RUN or an error breaks out, and the finally block logs the exit on
		// every pass.
		while (true)
		{
			try
			{
				if (firstTime)
					Version.checkVersion((VelteraClass)velteraCall); // only checked for the first run unit
				_preload();
				velteraCall=Factory.activeCallsPush(velteraCall,argv);
				if (log != null)
					log.info("ENTER PROGRAM 'EDBI_DT5YCBDB' {");
				retCode=((CobolVar)velteraCall.call(argsCall)).toint();
				break;
			}
			catch (NewRunUnitException nrx)
			{
				Factory.activeCallsPop();
				velteraCall=nrx.call;
				argsCall=argv=nrx.argv;
			}
			catch (StopRunException srx)
			{
				retCode=srx.getExitCode();
				break;
			}
			catch (Throwable t)
			{
				Logger l = LoggerFactory.getCurrLog();
				if (l != null)
				{
					StringWriter sw = new StringWriter();
					t.printStackTrace(new PrintWriter(sw));
					l.info(sw.toString());
				}
				ErrorBox.show(t);
				// Any unexpected error ends the process with exit code 255 after it is logged and
				// shown.
				retCode=255;
				break;
			}
			finally
			{
				if (log != null)
					log.info("EXIT PROGRAM 'EDBI_DT5YCBDB' }");
			}
			firstTime=false;
		}
		Factory.stopRun(retCode);
		System.exit(retCode);
	}

	public Object call(Object args[])
	{
		Version.checkVersion(this);
		// Deliberate fall-through: with two or more arguments both items are linked, with one only
		// DATE-COBOL-5Y. Extra arguments are ignored.
		switch (args == null? 0: args.length)
		{
			case 0:
				break;
			default:
			case 2:	DATE_DB_YYYYMMDD.link((CobolVar)args[1]);
			case 1:	DATE_COBOL_5Y.link((CobolVar)args[0]);
		}
		try
		{
			// The GobackException thrown by INIT_SUB is not caught inside perform, so it ends the
			// paragraph loop and lands in the catch below.
			perform(1,3);
		}
		catch(GobackException ge)
		{
			if (ge.getReturnValue() != null)
			{
				return ge.getReturnValue();
			}
		}
		// If the goback carries no value, the RETURN-CODE item is returned. It starts at zero and
		// this class never changes it.
		return RETURN_CODE;
	}


	public void perform(int start,int end)
	{ 
		boolean shouldRun=true;
		int paragraph=start;
		while(shouldRun)
		{
			try
			{
				// Cases fall through on purpose, so each paragraph runs after the one before it
				// until the paragraph numbered end. A GotoException restarts the switch at its
				// target paragraph.
				switch(paragraph)
				{
					case 1:
						paragraph=START_SUBROUTINE();
						if (end == 1)
						{
							shouldRun=false;
							break;
						}
					case 2:
						paragraph=INIT_SUB();
						if (end == 2)
						{
							shouldRun=false;
							break;
						}
					case 3:
						paragraph=CHECK_DATE();
						if (end == 3)
						{
							shouldRun=false;
							break;
						}
					default:
						shouldRun=false;
				}
	
			}
			catch(GotoException ge)
			{
				paragraph=ge.parNum;
			}
			catch(ExitSectionException es)
			{
				shouldRun=false;
			}
		}
	}

	private void programFinalize()
	{
	}
	public void finalize()
	{
		// The flag makes sure programFinalize runs at most once per instance.
		if (atProgramEnd)
		{
			programFinalize();
			atProgramEnd=false;
		}
	}

/*
 *	EMPTY
 */
	private final int START_SUBROUTINE()throws GotoException
	{
		return 0;
	}
/******************************************************************
 *                      INIT SUB
 ******************************************************************/
	private final int INIT_SUB()throws GotoException
	{
		// An empty input (all zero bytes, figurative zero or spaces) maps to the minimum date.
		if(DATE_COBOL_5Y.compareTo(allZeros)==0||(DATE_COBOL_5Y.compareTo(zeroFig)==0)||(DATE_COBOL_5Y.compareTo(space)==0))
		{
			System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			throw GobackException.go;
		}
		if(DATE_COBOL_5Y.compareTo(allHighValues)==0)
		{
			// Offset 8 is where EDBI-MAX-DATE starts in the shared DATE_ENV buffer.
			System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
			throw GobackException.go;
		}
		// Copies the five input bytes to bytes 2-6 of DATE-COBOL-7Y, so YY_1 at bytes 0-1 is left
		// for the century.
		System.arraycopy(DATE_COBOL_5Y.getMemory(),DATE_COBOL_5Y.getOffset(),DATE_5Y.getMemory(),2,5);
		// Picks the century by comparing the two-digit year with the cut-off year
		if ( Factory.cmp( DATE_COBOL_5Y.getMemory(), DATE_COBOL_5Y.getOffset() + 1 - 1, EDBI_DATE_CUT.getMemory(), 32,2 ) >= 0 )
		{
			num19.moveTo(YY_1);
		}
		else
		{
			num20.moveTo(YY_1);
		}

		// Trovo il numero di giorni equivalenti alla data
		YYYY.moveTo(yyyyWork);
		// Gets the day number of January 1 of the built year, since DATE_NUM reads as YYYY0101.
		Functions.integerOfDate(DATE_NUM.num(),false).moveTo(DATE_COBOL_JULIAN);
	// Aggiungo il giorno dell'anno meno 1
		DATE_COBOL_JULIAN.addToMe(EEE.tolong());
		// The day of year counts from 1, so day 001 must add nothing. Example: 1998 day 032 is Jan
		// 1 plus 31 days, which gives 19980201.
		DATE_COBOL_JULIAN.subFromMe(1L);
	// Ritrovo la nuova data in stringa

		Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue,false).moveTo(DATE_DB_YYYYMMDD);
		// Results before the minimum or after the maximum are clamped to that bound, compared as
		// eight characters. Every path of this paragraph ends in a goback.
		if ( Factory.cmp( DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MIN_DATE.getMemory(),0,8 ) < 0 )
		{
			System.arraycopy( EDBI_MIN_DATE.getMemory(), 0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
			throw GobackException.go;
		}

		if ( Factory.cmp( DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), 8, 8 ) > 0 )
		{
			System.arraycopy( EDBI_MAX_DATE.getMemory(),8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
			throw GobackException.go;
		}

		throw GobackException.go;
	}
/******************************************************************
 *                      CHECK DATE
 ******************************************************************/
	private final int CHECK_DATE()throws GotoException
	{

		// Determina se la data in input e' valida	
		DATE_OK.setZero();
		// Checks a date by a round trip: DATE-CHECK is turned into a day number and back, and
		// DATE-OK becomes 1 only if the result equals the input. For example, 20230215 comes back
		// unchanged.
		Functions.integerOfDate(DATE_CHECK.theValue,false).moveTo(GREGORIAN);

		if ( Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.theValue) == 0 )
			DATE_OK.set(1L);

		return 0;
	}
	/**
	 * The century literals are two digits wide, so moving them into the two-character YY_1 fills
	 * it fully.
	 */
	static final NumericVar num19=Factory.getNumLiteral(19L,2,0,false);
	static final NumericVar num20=Factory.getNumLiteral(20L,2,0,false);
	static final PicX space=Factory.getFigurativeSpace();
	static final NumericVar numZero=Factory.getNumLiteral(0L,1,0,false);
	static final PicX literal01=Factory.getStrLiteral("01");
}
