package com.veltera.lib;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Entry point of the migration program. A blank first argument opens the GUI, and "-v" or
 * "-silent:" run their own paragraphs. Any other first argument runs ISMIGRATECMD in console mode,
 * which can return details in an optional third argument of 408 or 416 bytes.
 */
public class ISMIGRATECBL
	implements IsInitial, VelteraCall, VelteraClass
{


	private NumericVar RETURN_CODE;
	private RuntimeImpl OBJ_RUNTIMEIMPL;
	private PicX PARA_1;
	private PicX PARA_2;
	private NumericVar NUM_PARA;
	private NumericVar PARAM_SIZE;
	private NumericVar MORE_INFO_SIZE;
	private PicX MAIN_OR_CALLED;
	private PicX ISMIGRATE_ERROR;
	private NumericVar LK_LABEL_OP;
	private NumericVar LK_LABEL_PROGRESS;
	private NumericVar LK_LABEL_PERC;
	private NumericVar LK_LABEL_ETA;
	private NumericVar MIGR_ROW;
	private CobolGUIJavaBean OBJ_PROGRESS_BAR;
	private PicX WRK_MORE_INFO;
	private NumericVar WRK_READ_COUNT;
	private NumericVar WRK_WRITE_COUNT;
	private NumericVar WRK_SKIP_COUNT;
	private PicX WRK_ERR_1;
	private PicX WRK_ERR_2;
	private PicX WRK_MORE_INFO_OLD;
	private NumericVar WRK_READ_COUNT$1;
	private NumericVar WRK_WRITE_COUNT$1;
	private NumericVar WRK_SKIP_COUNT$1;
	private PicX WRK_ERR_1$1;
	private PicX WRK_ERR_2$1;
	public PicX LK_PARA_1;
	public PicX LK_PARA_2;
	public PicX LK_MORE_INFO;

	public Object call(final Object[] parameters)
	{
		Version.checkVersion(this);
		// The cases fall through on purpose. Three or more arguments link the third, second and
		// first linkage items, two link the second and first, and one links only the first.
		// Arguments after the third are ignored, and with none nothing is linked.
		switch((parameters == null) ? 0 : parameters.length)
		{
		case 0:
			break;
		default:
			LK_MORE_INFO.link((CobolVar)parameters[2]);
		case 2:
			LK_PARA_2.link((CobolVar)parameters[1]);
		case 1:
			LK_PARA_1.link((CobolVar)parameters[0]);
			break;
		}
		try
		{
			perform(1, 74);
		}
		catch(GobackException ge)
		{
			// A goback that carries no value makes call return RETURN_CODE, which MAIN sets to -1
			// when it rejects the arguments.
			if(ge.getReturnValue() != null)
			{
				return ge.getReturnValue();
			}
		}
		finally
		{
			// Runs on every exit path, including exceptions other than GobackException, which
			// still reach the caller.
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Paragraph dispatcher. Starting at paragraph par, each case runs its paragraph and then falls
	 * through into the next case, unless exit names that same paragraph, so every paragraph from
	 * par to exit runs in order. The int a paragraph returns goes into par but never picks the
	 * next case. A GotoException restarts the loop at its parNum. An ExitSectionException, or a
	 * par outside 1..74, ends the loop.
	 */
	public void perform(int par, int exit)
	{
		boolean run = true;
		while(run)
		{
			try
			{
				switch(par)
				{
				case 1:
					par = MAIN();
					if(exit == 1)
					{
						run = false;
						break;
					}
				case 2:
					par = CONSOLE_MODE();
					if(exit == 2)
					{
						run = false;
						break;
					}
				case 3:
					par = LIB_AVAILABILITY();
					if(exit == 3)
					{
						run = false;
						break;
					}
				case 4:
					par = GUI();
					if(exit == 4)
					{
						run = false;
						break;
					}
				case 5:
					par = UPDATE_ALL_GD_CHECKBOXES();
					if(exit == 5)
					{
						run = false;
						break;
					}
				case 6:
					par = SCREEN_INIT();
					if(exit == 6)
					{
						run = false;
						break;
					}
				case 7:
					par = PREV_PAGE();
					if(exit == 7)
					{
						run = false;
						break;
					}
				case 8:
					par = NEXT_PAGE();
					if(exit == 8)
					{
						run = false;
						break;
					}
				case 9:
					par = SHOW_PAGE();
					if(exit == 9)
					{
						run = false;
						break;
					}
				case 10:
					par = CTREE_CS_SETTINGS();
					if(exit == 10)
					{
						run = false;
						break;
					}
				case 11:
					par = CTREE_STD_SETTINGS();
					if(exit == 11)
					{
						run = false;
						break;
					}
				case 12:
					par = CTR_RB_EVENTS();
					if(exit == 12)
					{
						run = false;
						break;
					}
				case 13:
					par = CHECK_OUT_DIR_CONTENT();
					if(exit == 13)
					{
						run = false;
						break;
					}
				case 14:
					par = CHECK_OUT_DIR();
					if(exit == 14)
					{
						run = false;
						break;
					}
				case 15:
					par = CHECK_LOG_DIR();
					if(exit == 15)
					{
						run = false;
						break;
					}
				case 16:
					par = CHECK_INPUT_CONNECTOR();
					if(exit == 16)
					{
						run = false;
						break;
					}
				case 17:
					par = CHECK_OUTPUT_CONNECTOR();
					if(exit == 17)
					{
						run = false;
						break;
					}
				case 18:
					par = CHECK_ISS_DIR();
					if(exit == 18)
					{
						run = false;
						break;
					}
				case 19:
					par = CHECK_EFD_DIR();
					if(exit == 19)
					{
						run = false;
						break;
					}
				case 20:
					par = CHECK_DIR();
					if(exit == 20)
					{
						run = false;
						break;
					}
				case 21:
					par = CHECK_MIGR_ALLOWED();
					if(exit == 21)
					{
						run = false;
						break;
					}
				case 22:
					par = SHOW_OPTIONAL_FIELDS();
					if(exit == 22)
					{
						run = false;
						break;
					}
				case 23:
					par = INPUT_SELCHANGE();
					if(exit == 23)
					{
						run = false;
						break;
					}
				case 24:
					par = OUTPUT_SELCHANGE();
					if(exit == 24)
					{
						run = false;
						break;
					}
				case 25:
					par = CHECK_CONTENT();
					if(exit == 25)
					{
						run = false;
						break;
					}
				case 26:
					par = CHECK_FINDEX();
					if(exit == 26)
					{
						run = false;
						break;
					}
				case 27:
					par = TEST_JDBC();
					if(exit == 27)
					{
						run = false;
						break;
					}
				case 28:
					par = DO_TEST_JDBC();
					if(exit == 28)
					{
						run = false;
						break;
					}
				case 29:
					par = JDBC_AFTER();
					if(exit == 29)
					{
						run = false;
						break;
					}
				case 30:
					par = BROWSE_FOLDER();
					if(exit == 30)
					{
						run = false;
						break;
					}
				case 31:
					par = GET_DIRECTORY();
					if(exit == 31)
					{
						run = false;
						break;
					}
				case 32:
					par = CTREE_FORCE_LOCALHOST();
					if(exit == 32)
					{
						run = false;
						break;
					}
				case 33:
					par = LOAD_FILE_LIST();
					if(exit == 33)
					{
						run = false;
						break;
					}
				case 34:
					par = LOAD_DISC_FILES();
					if(exit == 34)
					{
						run = false;
						break;
					}
				case 35:
					par = CHECK_AND_ADD();
					if(exit == 35)
					{
						run = false;
						break;
					}
				case 36:
					par = SET_INPUT_FILE_INDEX();
					if(exit == 36)
					{
						run = false;
						break;
					}
				case 37:
					par = RESTORE_INPUT_FILE_INDEX();
					if(exit == 37)
					{
						run = false;
						break;
					}
				case 38:
					par = PRINT_OPEN_FAILED();
					if(exit == 38)
					{
						run = false;
						break;
					}
				case 39:
					par = LOAD_DB_TABLES();
					if(exit == 39)
					{
						run = false;
						break;
					}
				case 40:
					par = GET_COUNT_OFFSET();
					if(exit == 40)
					{
						run = false;
						break;
					}
				case 41:
					par = UPDATE_SEL_LABEL();
					if(exit == 41)
					{
						run = false;
						break;
					}
				case 42:
					par = GDLIST_EVENTS();
					if(exit == 42)
					{
						run = false;
						break;
					}
				case 43:
					par = SWITCH_CHECK();
					if(exit == 43)
					{
						run = false;
						break;
					}
				case 44:
					par = DO_MIGRATION();
					if(exit == 44)
					{
						run = false;
						break;
					}
				case 45:
					par = CK_ADDBYTES_EVENTS();
					if(exit == 45)
					{
						run = false;
						break;
					}
				case 46:
					par = CK_HOOK_EVENTS();
					if(exit == 46)
					{
						run = false;
						break;
					}
				case 47:
					par = CK_TRACE_EVENTS();
					if(exit == 47)
					{
						run = false;
						break;
					}
				case 48:
					par = CK_DUMP_EVENTS();
					if(exit == 48)
					{
						run = false;
						break;
					}
				case 49:
					par = GET_CTREE_CFG();
					if(exit == 49)
					{
						run = false;
						break;
					}
				case 50:
					par = SET_CTREE_CFG();
					if(exit == 50)
					{
						run = false;
						break;
					}
				case 51:
					par = SAVE_CTREE_CFG();
					if(exit == 51)
					{
						run = false;
						break;
					}
				case 52:
					par = GET_DCI_CFG();
					if(exit == 52)
					{
						run = false;
						break;
					}
				case 53:
					par = SET_DCI_CFG();
					if(exit == 53)
					{
						run = false;
						break;
					}
				case 54:
					par = SAVE_DCI_CFG();
					if(exit == 54)
					{
						run = false;
						break;
					}
				case 55:
					par = GET_ISS_CFG();
					if(exit == 55)
					{
						run = false;
						break;
					}
				case 56:
					par = SET_EDBI_CFG();
					if(exit == 56)
					{
						run = false;
						break;
					}
				case 57:
					par = SAVE_EDBI_CFG();
					if(exit == 57)
					{
						run = false;
						break;
					}
				case 58:
					par = SET_ISS_CFG();
					if(exit == 58)
					{
						run = false;
						break;
					}
				case 59:
					par = SAVE_ISS_CFG();
					if(exit == 59)
					{
						run = false;
						break;
					}
				case 60:
					par = ENABLE_CTREE_BROWSE();
					if(exit == 60)
					{
						run = false;
						break;
					}
				case 61:
					par = CTREE_CK_EVENTS();
					if(exit == 61)
					{
						run = false;
						break;
					}
				case 62:
					par = ISS_GRID_EVENTS();
					if(exit == 62)
					{
						run = false;
						break;
					}
				case 63:
					par = DCI_GRID_EVENTS();
					if(exit == 63)
					{
						run = false;
						break;
					}
				case 64:
					par = EDBI_GRID_EVENTS();
					if(exit == 64)
					{
						run = false;
						break;
					}
				case 65:
					par = CK_ENC_EVENTS();
					if(exit == 65)
					{
						run = false;
						break;
					}
				case 66:
					par = CB_PERM_EVENTS();
					if(exit == 66)
					{
						run = false;
						break;
					}
				case 67:
					par = STAY_FOREGROUND();
					if(exit == 67)
					{
						run = false;
						break;
					}
				case 68:
					par = SILENT_MODE();
					if(exit == 68)
					{
						run = false;
						break;
					}
				case 69:
					par = CALC_TIME();
					if(exit == 69)
					{
						run = false;
						break;
					}
				case 70:
					par = TRIM_NUM();
					if(exit == 70)
					{
						run = false;
						break;
					}
				case 71:
					par = CHECK_EXE();
					if(exit == 71)
					{
						run = false;
						break;
					}
				case 72:
					par = REMOVE_CONNECTION_NAMES();
					if(exit == 72)
					{
						run = false;
						break;
					}
				case 73:
					par = PRINT_VERSION();
					if(exit == 73)
					{
						run = false;
						break;
					}
				case 74:
					par = CALL_OR_CMDLINE();
					if(exit == 74)
					{
						run = false;
						break;
					}
				default:
					run = false;
					break;
				}
			}
			catch(GotoException g)
			{
				par = g.parNum;
			}
			catch(ExitSectionException e)
			{
				run = false; 
			}
		}
	}

	private final int MAIN()
	throws GotoException
	{
		// Runs before the argument tests below, which read MAIN_OR_CALLED.
		CALL_OR_CMDLINE();
		/* modalità interattiva o da riga di comando */
		try
		{
			// C$NARG stores the argument count in NUM_PARA, which is tested below and again in
			// CONSOLE_MODE.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]
					{
						this.NUM_PARA.byRef()
					}));
		}
		catch(CallOverflowException e)
		{
			throw new WrapperException(e);
		}
		// Fewer than 2 arguments is an error returning -1, unless MAIN_OR_CALLED holds "M".
		if(this.NUM_PARA.tolong() < $23$.theValue.lnUnscValue && this.MAIN_OR_CALLED.compareTo($278$) != 0)
		{
			/* passati meno di 2 parametri */
			/* ritorno in uscita errore -1 */
			RETURN_CODE.set($38$);
			throw GobackException.go;
		}
		try
		{
			((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[]
					{
						ISMIGRATECBL.$22$.byVal()
					})).moveTo(this.PARAM_SIZE);
		}
		catch(CallOverflowException e)
		{
			throw new WrapperException(e);
		}
		// A size of 0 leaves PARA_1 as it is. Otherwise exactly PARAM_SIZE characters are moved
		// from the caller's first argument.
		if(this.PARAM_SIZE.theValue.lnUnscValue > $20$.theValue.lnUnscValue)
		{
			Factory.subMv(this.LK_PARA_1, 1, (int)this.PARAM_SIZE.theValue.lnUnscValue, false, this.PARA_1, 1, 0, true);
		}
		// The first 8 characters are lowercased before comparing, so "-V" is accepted too.
		// "-silent:" fills all 8 compared characters, so whatever follows the colon is not part of
		// this test.
		if(Functions.lowerCase(this.PARA_1.sub(1, 8)).compareTo($533$) == 0)
		{
			/* controllo parametro -v */
			/* stampo la versione */
			PRINT_VERSION();
		}
		else
		if(Functions.lowerCase(this.PARA_1.sub(1, 8)).compareTo($534$) == 0)
		{
			/* controllo parametro -silent */
			SILENT_MODE();
		}
		else
		if(Functions.lowerCase(this.PARA_1.sub(1, 8)).compareTo($277$) == 0)
		{
			// Chosen when the first 8 characters of PARA_1 are spaces. GUI gets its own
			// RuntimeImpl, which is dropped again as soon as GUI returns.
			this.OBJ_RUNTIMEIMPL = new RuntimeImpl();
			GUI();
			this.OBJ_RUNTIMEIMPL = null;
		}
		else
		{
			try
			{
				((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[]
						{
							ISMIGRATECBL.$23$.byVal()
						})).moveTo(this.PARAM_SIZE);
			}
			catch(CallOverflowException e)
			{
				throw new WrapperException(e);
			}
			if(this.PARAM_SIZE.theValue.lnUnscValue > $20$.theValue.lnUnscValue)
			{
				Factory.subMv(this.LK_PARA_2, 1, (int)this.PARAM_SIZE.theValue.lnUnscValue, false, this.PARA_2, 1, 0, true);
			}
			if(this.NUM_PARA.tolong() > $23$.theValue.lnUnscValue)
			{
				/* controllo parametro3 opzionale */
				try
				{
					((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[]
							{
								ISMIGRATECBL.$24$.byVal()
							})).moveTo(this.PARAM_SIZE);
				}
				catch(CallOverflowException e)
				{
					throw new WrapperException(e);
				}
				this.PARAM_SIZE.moveTo(this.MORE_INFO_SIZE);
				// A third argument must be exactly 408 or 416 bytes. Any other size ends with -1
				// before ISMIGRATECMD is called.
				if(this.MORE_INFO_SIZE.tolong() != $276$.theValue.lnUnscValue && this.MORE_INFO_SIZE.tolong() != $213$.theValue.lnUnscValue)
				{
					/* come param3 ho qualsiasi param diverso da 408 e 416 */
					/* ritorno in uscita errore -1 */
					RETURN_CODE.set($38$);
					throw GobackException.go;
				}
			}
			this.CONSOLE_MODE();
		}
		// Every path out of MAIN ends in a GobackException, so the perform(1, 74) started in call
		// never falls through into CONSOLE_MODE or the later paragraphs.
		throw GobackException.go;
	}

	private final int CONSOLE_MODE()
	throws GotoException
	{
		// Console mode has no progress bar, so ISMIGRATECMD receives a null bar. The label fields
		// and MIGR_ROW all start at zero.
		this.OBJ_PROGRESS_BAR = null;
		this.LK_LABEL_OP.setZero();
		this.LK_LABEL_PERC.setZero();
		this.LK_LABEL_PROGRESS.setZero();
		this.LK_LABEL_ETA.setZero();
		this.MIGR_ROW.setZero();
		try
		{
			// RETURN_CODE takes the result of ISMIGRATECMD. Unless the goback carries its own
			// value, call returns this result.
			RETURN_CODE.set(Factory.call("ISMIGRATECMD", null, new Object[]
					{
						this.PARA_1.byRef(), this.PARA_2.byRef(), this.LK_LABEL_OP.byRef(), this.OBJ_PROGRESS_BAR, this.LK_LABEL_PERC.byRef(), this.LK_LABEL_PROGRESS.byRef(), this.LK_LABEL_ETA.byRef(), this.ISMIGRATE_ERROR.byRef(), this.WRK_MORE_INFO.byRef()
					}));
		}
		catch(CallOverflowException e)
		{
			throw new WrapperException(e);
		}
		// NUM_PARA and MORE_INFO_SIZE still hold what MAIN set. MAIN has already rejected sizes
		// other than 408 and 416, so the else branch handles the 416-byte layout.
		if(this.NUM_PARA.tolong() > $23$.theValue.lnUnscValue)
		{
			/* se presente il terzo parametro, copio le info nel formato richiesto: 408 vecchio tracciato, 416 nuovo */
			if(this.MORE_INFO_SIZE.tolong() == $276$.theValue.lnUnscValue)
			{
				// 408-byte layout. The counters and error fields are first copied into their $1
				// counterparts. Then 408 bytes from the start of WRK_MORE_INFO_OLD's memory are
				// written at position 1 of the caller's third argument; "(1) - 1" turns that
				// position into a zero-based offset.
				this.WRK_READ_COUNT.moveTo(this.WRK_READ_COUNT$1);
				this.WRK_WRITE_COUNT.moveTo(this.WRK_WRITE_COUNT$1);
				this.WRK_SKIP_COUNT.moveTo(this.WRK_SKIP_COUNT$1);
				this.WRK_ERR_1.moveTo(this.WRK_ERR_1$1);
				this.WRK_ERR_2.moveTo(this.WRK_ERR_2$1);
				System.arraycopy(this.WRK_MORE_INFO_OLD.getMemory(), 0, this.LK_MORE_INFO.getMemory(), this.LK_MORE_INFO.getOffset() + (1) - 1, 408);
			}
			else
			{
				// 416-byte layout: WRK_MORE_INFO is copied as it is.
				System.arraycopy(this.WRK_MORE_INFO.getMemory(), 0, this.LK_MORE_INFO.getMemory(), this.LK_MORE_INFO.getOffset(), 416);
			}
		}
		return 0;
	}

	static final NumericVar $20$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $23$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $24$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX $278$ = Factory.getStrLiteral("M");
	static final NumericVar $276$ = Factory.getNumLiteral(408L, 3, 0, false);
	static final NumericVar $213$ = Factory.getNumLiteral(416L, 3, 0, false);
	static final NumericVar $38$ = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX $277$ = Factory.getFigurativeSpace();
	/**
	 * Eight characters long, matching the 8 characters of PARA_1 it is compared with.
	 */
	static final PicX $534$ = Factory.getStrLiteral("-silent:");
	static final PicX $533$ = Factory.getStrLiteral("-v");
}
