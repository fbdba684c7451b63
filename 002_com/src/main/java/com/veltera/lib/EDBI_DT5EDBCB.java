/*
 * Converts a date held as eight YYYYMMDD characters into a five-character field made of a
 * three-digit day of year followed by the last two year digits. The caller passes the source date
 * first and the target second. call links them, and perform runs an empty first paragraph and then
 * initSub, which does the conversion and ends by throwing GobackException. Two sentinel dates read
 * from the shared DATE_ENV area map to all zeros or to Factory.hvs-filled bytes instead of a
 * computed value. main lets the class run as a standalone program.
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

public class EDBI_DT5EDBCB
	  implements VelteraCall
	   , VelteraClass
	{
		/**
		 * Builds the storage layout. DATE_ENV overlays a 34-byte shared block, so the minimum and
		 * maximum dates (bytes 0–7 and 8–15) come from whatever fills that block. DATE_WORK holds
		 * year, month and day, with MM and DD built with "01", and DATE_NUM reads the same eight
		 * bytes as a number. The two linkage records start with null storage and get their bytes
		 * from link in call.
		 */
		public EDBI_DT5EDBCB() {
			DATE_ENV_MEM  = Factory.getSharedMem("DATE_ENV", 34);
			DATE_ENV  = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
			EDBI_MIN_DATE  = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
			EDBI_MAX_DATE  = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
			DATE_WORK_MEM  = Factory.getMem(8);
			DATE_WORK  = Factory.getVarAlphanum(DATE_WORK_MEM, 0, 8, false, null, null, null, "DATE-WORK", false, false);
			YYYY  = Factory.getVarAlphanum(DATE_WORK, 0, 4, false, null, null, null, "YYYY", false, false);
			MM  = Factory.getVarAlphanum(DATE_WORK, 4, 2, false, MONTH_DAY_FILL, null, null, "MM", false, false);
			DD  = Factory.getVarAlphanum(DATE_WORK, 6, 2, false, MONTH_DAY_FILL, null, null, "DD", false, false);
			DATE_NUM  = Factory.getVarDisplayAcu(DATE_WORK, 0, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false, false, false);
			DATE_NUM .setAsRedefines();
			DATE_DB_YYYYMMDD$0  = null;
			DATE_DB_YYYYMMDD  = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false);
			YYYY$1  = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 0, 4, false, null, null, null, "YYYY", false, false);
			FILLER$5  = Factory.getVarAlphanum(DATE_DB_YYYYMMDD, 4, 4, false, null, null, null, null, false, false);
			DATE_NUM_DB  = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD, 0, 8, false, null, null, null, "DATE-NUM-DB", false, 8, 0, false, false, false);
			DATE_NUM_DB .setAsRedefines();
			DATE_COBOL_5E$0  = null;
			DATE_COBOL_5E  = Factory.getVarAlphanum(DATE_COBOL_5E$0, 0, 5, false, null, null, null, "DATE-COBOL-5E", false, false);
			EEE  = Factory.getVarDisplayAcu(DATE_COBOL_5E, 0, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false);
			YY  = Factory.getVarAlphanum(DATE_COBOL_5E, 3, 2, false, null, null, null, "YY", false, false);
			RETURN_CODE_MEM  = Factory.getMem(8);
			RETURN_CODE  = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_NUM, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
			TRANSACTION_STATUS_MEM  = Factory.getMem(2);
			TRANSACTION_STATUS  = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		}
		
		/**
		 * Stores the arguments on both the instance and the shared Factory. Because it returns
		 * null, main's first call passes null, and call then links nothing.
		 */
		public Object[] _setCommandLineArgs(String[] aArgs) {
			Factory _f_ = Factory.get();
			gArgs = aArgs;
			_f_.gArgs = aArgs;
			return null;
		}
		
		String[] gArgs;

		public void finalize()
		{
		}

		public static void main(String[] args)
		{
			ScreenUtility.setGuiFactory();
			VelteraCall c = new EDBI_DT5EDBCB();
			Object[] saved_args = args;
			Object[] call_args = ((EDBI_DT5EDBCB) c)._setCommandLineArgs(args);

			int retCode = 0;
			Logger log = LoggerFactory.get(2);

			// The loop repeats only when NewRunUnitException names another program and argument
			// list to run. Every other outcome breaks out after one pass, and retCode becomes the
			// process exit status: 0xFF for an unexpected throwable, after its stack trace is
			// logged and shown.
			while (true)
			{
				try
				{
					c = Factory.activeCallsPush(c, saved_args);

					if (log != null)
						log.info("ENTER PROGRAM 'EDBI_DT5EDBCB' {");

					CobolVar ret = (CobolVar)c.call(call_args);
					retCode = ret.toint();
				}
				catch (NewRunUnitException _f_)
				{
					Factory.activeCallsPop();
					c = _f_.call;
					call_args = saved_args = _f_.argv;
					continue;
				}
				catch (StopRunException sre)
				{
					retCode = sre.getExitCode();
				}
				catch (Throwable ev)
				{
					Logger l = LoggerFactory.getCurrLog();
					if (l != null) {
					    StringWriter sw = new StringWriter();
					    PrintWriter pw = new PrintWriter(sw);
					    ev.printStackTrace(pw);
					    l.info(sw.toString());
					}
					ErrorBox.show(ev);
					retCode = 0xFF;
				}
				finally
				{
					if (log != null)
						log.info("EXIT PROGRAM 'EDBI_DT5EDBCB' }");
				}
				break;
			}

			Factory.stopRun(retCode);
			System.exit(retCode);
		}
	
		public int velteraVersion() {
			return 1105;
		}
		public int velteraRequired() {
			return 1103;
		}
	
		public static final String[] $comp_flags$         =
		    new String[] {
		        "EDBI_DT5EDBCB",
		        "-oe",
		        "-sysc",
		        "-b",
		        "-sp=c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\vendor-easydb/../vendor-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOL_2023R2_64_Win\\dev\\iscobol\\branches\\b1105_2023_R2\\vendor-easydb/src/cobol/easydb/veltera",
		        "-jc",
		        "-cghv",
		        "-g",
		        "-jj",
		    };
		private static byte[] $classUID$ = {118,114,115,119,115,120,115,117,118,113,118,114,115,121,115,118,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
    	private byte[] RETURN_CODE_MEM;
		private NumericVar RETURN_CODE;
		private byte[] TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;
			private byte[] DATE_ENV_MEM;
		private PicX DATE_ENV;
		private PicX EDBI_MIN_DATE;
		private PicX EDBI_MAX_DATE;
		private byte[] DATE_WORK_MEM;
		private PicX DATE_WORK;
		private PicX YYYY;
		private PicX MM;
		private PicX DD;
		private NumericVar DATE_NUM;
		public  byte[] DATE_DB_YYYYMMDD$0;
		public  PicX DATE_DB_YYYYMMDD;
		public  PicX YYYY$1;
		public  PicX FILLER$5;
		public  NumericVar DATE_NUM_DB;
		public  byte[] DATE_COBOL_5E$0;
		public  PicX DATE_COBOL_5E;
		public  NumericVar EEE;
		public  PicX YY;
		
			final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false); 
			final LiteralAll ALL_FF_LITERAL 
			= Factory.getAllLiteral(new byte[] { (byte) 0xFF });
		

		public Object call(Object[] largs_)
		{
			Version.checkVersion(this);

			// Arguments bind by count. Two or more link the target (second) and then fall through
			// to link the date (first). One links only the date, and none links nothing.
			switch (largs_ == null ? 0 : largs_.length)
			{
			case 0 :
				break;
			default :
				DATE_COBOL_5E.link((CobolVar)largs_[1]);
			case 1 :
				DATE_DB_YYYYMMDD.link((CobolVar)largs_[0]);
			break;
			}

			// Run from the first paragraph through the last
			try {
				// Starting at paragraph 1 and stopping after paragraph 2 runs startSubroutine and
				// then initSub. initSub's GobackException is the normal end, and when it carries
				// no return value, RETURN_CODE is returned.
				perform((int)1, 2);
			} catch (GobackException _gbe_) {
				if (_gbe_.getReturnValue() != null)
					return _gbe_.getReturnValue();
			} catch (Throwable _t_) {
				throw _t_;
			}
			return RETURN_CODE;
		}

		/**
		 * Paragraphs are chained by case fall-through, so starting at callNum_ runs each later
		 * paragraph until the one numbered label_ finishes. A GotoException restarts the switch at
		 * its paragraph number, and ExitSectionException ends the loop.
		 */
		public void perform(int callNum_, int label_)
		{
			boolean _r_ = true;
			while (_r_)
			{
				try
				{
					switch (callNum_)
					{
						case 1:
						callNum_ = startSubroutine();
						if (label_ == 1)
						{
							_r_ = false;
							break;
						}
						case 2:
						callNum_ = initSub();
						if (label_ == 2)
						{
							_r_ = false;
							break;
						}
					default:
						_r_ = false;
					}
				}
				catch (GotoException ge)
				{
					callNum_ = ge.parNum;
				}
				catch (ExitSectionException ese)
				{
					_r_ = false;
				}
			}
		}

		private final int startSubroutine()
		throws GotoException
		{
			return 0;
		}





		private final int initSub()
		throws GotoException
		{
			// The exact sentinel comparisons come first, so a date equal to EDBI_MIN_DATE or
			// EDBI_MAX_DATE never reaches the day-of-year arithmetic.
			if ((DATE_DB_YYYYMMDD .compareTo(EDBI_MIN_DATE) == 0) 
			)
			{
DATE_COBOL_5E.setAllZero(); 				;
			}
			else
			{
// A MAX date has its five target bytes filled by Factory.hvs. Any other date has its year copied
// into DATE_WORK, whose month and day stay "01", and the two characters from position 3 go to YY.
// EEE is then the source date's integer date minus that of January 1st, plus one. For 20240315,
// the gap from 20240101 is 74 days (31 + 29 + 14), so EEE is 075 and the target reads 07524.
if (DATE_DB_YYYYMMDD .compareTo(EDBI_MAX_DATE) == 0) 
				{
Factory.hvs(DATE_COBOL_5E.getMemory(), DATE_COBOL_5E.getOffset(), 5); 					;
				}
				else
				{
// day of year: days since January 1st of the same year, plus one
YYYY$1 .moveTo(YYYY); 					Factory.subMv(DATE_DB_YYYYMMDD, 3, 2, false, YY, 1, 0, true); 					EEE.set((Functions.integerOfDate(DATE_NUM_DB.num(),  false )).num().subtract(Functions.integerOfDate(DATE_NUM.num(),  false ).num()).add(ONE_NUM.theValue), false, false); 				;
				}

			}
// Every path ends here, so control leaves through call's GobackException handler rather than
// returning to perform's switch.
throw GobackException.go;
		}

		static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L, 1, 0, false);
			static final NumericVar ONE_NUM = Factory.getNumLiteral(1L, 1, 0, false);
			/**
			 * Given to MM and DD in the constructor, so DATE_WORK always names the first day of
			 * the copied year.
			 */
			static final PicX MONTH_DAY_FILL = Factory.getStrLiteral("01");

		
		
		
		}
