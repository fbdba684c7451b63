package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Screen logic for a file migration wizard. The checks report back through shared fields:
 * SEARCH_RESULT, FINDEX_OK and MESSAGGIO for results, and ACCEPT_CONTROL and CONTROL_ID for which
 * control should take input next.
 */
public class ISMIGRATECBL implements IsInitial , VelteraCall , VelteraClass
{
	private NumericVar RETURN_CODE;
	private PicX OPERATING_SYSTEM;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	private NumericVar INP_CONN_VISIBLE;
	private NumericVar OUT_CONN_VISIBLE;
	private NumericVar INP_ENC_VISIBLE;
	private NumericVar OUT_ENC_VISIBLE;
	private NumericVar INP_CTR_VISIBLE;
	private PicX IN_FINDEX;
	private PicX OUT_FINDEX;
	private NumericVar FINDEX_OK;
	private PicX MESSAGGIO;
	private PicX INPUT_DIR;
	private PicX OUTPUT_DIR;
	private PicX ISS_DIR;
	private PicX EFD_DIR;
	private PicX THE_DIR;
	private NumericVar HDIR;
	private PicX PATTERN;
	private NumericVar I;
	private PicX CONNECTOR_PROGRAM;
	private PicX INPUT_CONNECTOR_PROGRAM;
	private PicX OUTPUT_CONNECTOR_PROGRAM;
	private PicX MFC_EXE;
	private PicX VFC_EXE;
	private PicX RMC_EXE;
	private PicX FSCSC_EXE;
	private PicX DCIC_EXE;
	private NumericVar SEARCH_RESULT;
	private PicX W_LOGFILE;
	private PicX CTREE_HOST;
	private PicX CTREE_LIBRARY;
	private BaseGUIControl INPUTCTREEWARNING;
	private BaseGUIControl INPUTENCRYPTION;
	private BaseGUIControl INPUTCONNECTOR;
	private BaseGUIControl OUTPUTENCRYPTION;
	private BaseGUIControl OUTPUTCONNECTOR;
	private BaseGUIControl EFCTROUT;
	private BaseGUIControl EFOUTDIR;
	private BaseGUIControl PBNEXT7;
	static final PicX $281$ = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
	static final NumericVar $22$ = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar $23$ = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar $24$ = Factory.getNumLiteral(3L,1,0,false);
	static final PicX $189$ = Factory.getStrLiteral("Windows 98");
	static final PicX $283$ = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
	static final PicX $708$ = Factory.getStrLiteral("Please provide file connector program");
	static final PicX $190$ = Factory.getStrLiteral("Windows Me");
	static final PicX $290$ = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
	static final PicX $306$ = Factory.getStrLiteral("L");
	static final PicX $196$ = Factory.getStrLiteral("WINDOWS");
	static final PicX $192$ = Factory.getStrLiteral("Windows 20");
	static final PicX $282$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
	static final PicX $200$ = Factory.getStrLiteral("Windows 10");
	static final PicX $293$ = Factory.getStrLiteral("velteRa RM/COBOL File Connector (rmc)");
	static final PicX $559$ = Factory.getStrLiteral("/");
	static final PicX $201$ = Factory.getStrLiteral("Windows 11");
	static final PicX $285$ = Factory.getStrLiteral("velteRa JISAM (jisam)");
	static final PicX $292$ = Factory.getStrLiteral("velteRa Vision File Connector (vfc)");
	static final NumericVar $62$ = Factory.getNumLiteral(256L,3,0,false);
	static final PicX $191$ = Factory.getStrLiteral("Windows NT");
	static final PicX $277$ = Factory.getFigurativeSpace();
	static final PicX $310$ = Factory.getStrLiteral("ctree");
	static final PicX $704$ = Factory.getStrLiteral(new byte[]{13,10});
	static final PicX $280$ = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
	static final PicX $560$ = Factory.getStrLiteral("\\");
	static final PicX $194$ = Factory.getStrLiteral("Windows Vi");
	static final PicX $195$ = Factory.getStrLiteral("Windows 7");
	static final PicX $198$ = Factory.getStrLiteral("Windows 8");
	static final PicX $713$ = Factory.getStrLiteral("This kind of migration is not allowed");
	static final PicX $197$ = Factory.getStrLiteral("Windows Se");
	static final PicX $199$ = Factory.getStrLiteral("Windows 8.");
	static final PicX $193$ = Factory.getStrLiteral("Windows XP");
	static final PicX $284$ = Factory.getStrLiteral("velteRa DatabaseBridge (easydb)");
	static final PicX $188$ = Factory.getStrLiteral("Windows 95");

	private final int CHECK_OUT_DIR( ) throws GotoException
	{
		// The three c-tree connectors take the output folder from EFCTROUT. Every other connector
		// takes it from EFOUTDIR.
		if (Factory.cmp(OUT_FINDEX.getMemory(),0,128,$280$.getMemory(),0,$280$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$281$.getMemory(),0,$281$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$290$.getMemory(),0,$290$.length()) != 0)
			ScrFactory.getGUIEnviroment().inquireControl(EFOUTDIR).getUsing(OUTPUT_DIR,"NO_TABLE").endInquire();
		else
			ScrFactory.getGUIEnviroment().inquireControl(EFCTROUT).getUsing(OUTPUT_DIR,"NO_TABLE").endInquire();
		// The folder is only validated when CTREE_HOST is "L". For any other host, the value is
		// read and accepted as is.
		if (CTREE_HOST.compareTo($306$) != 0)
		{
			return 0;
		}
		// CHECK_DIR reads THE_DIR, so all 256 bytes must be copied in before the call.
		System.arraycopy(OUTPUT_DIR.getMemory(),0,THE_DIR.getMemory(),0,256);
		CHECK_DIR();
		// A result of 2 means the folder could not be opened. This check sends input back to
		// control 702, while the other checks use 801, 802 and 804.
		if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue)
		{
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(702L);
		}
		else
		{
			// The next button is enabled only after the output folder has opened successfully.
			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
		}
		;
		// On the listed Windows names, folders are compared case-insensitively. Elsewhere the 256
		// bytes must match exactly. No warning is given when either side uses DBMaker,
		// DatabaseBridge or the DCI File Connector.
		if (Factory.cmp(INPUT_DIR.getMemory(),0,OUTPUT_DIR.getMemory(),0,256) == 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$284$.getMemory(),0,$284$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$284$.getMemory(),0,$284$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) != 0 && OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0 || Functions.upperCase(INPUT_DIR).compareTo(Functions.upperCase(OUTPUT_DIR)) == 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$284$.getMemory(),0,$284$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$284$.getMemory(),0,$284$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) != 0 && (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0 || OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0 || OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0 || OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0 || OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0 || OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0 || OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0))
		{
			// The user's answer is stored in SEARCH_RESULT and replaces the value that CHECK_DIR
			// left there.
			ScrFactory.getGUIMessageBox().setText("The input and output directories are the"+"same folder."+$704$+"You should not use the same folder in order to avoid the risk of file overwriting"+$704$+"Do you wish to continue anyaway?").setType($23$).setAcceptTimeout(null).isCp(false).show(SEARCH_RESULT);
		}
		;
		return 0;
	}

	private final int CHECK_LOG_DIR( ) throws GotoException
	{
		// A blank log file name stops the check here, and no folder check is run.
		if (Factory.cmp(W_LOGFILE.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) == 0)
		{
			ScrFactory.getGUIMessageBox().setText("Plesae provide log file name").setIcon($23$).setAcceptTimeout(null).isCp(false).show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(804L);
			return 0;
		}
		;
		THE_DIR.setSpace();
		// scan backwards for the last path separator to get the log file's directory
		$62$.moveTo(I);
		while (I.theValue.lnUnscValue != $22$.theValue.lnUnscValue)
		{
			if (Factory.cmp(W_LOGFILE.getMemory(),0 + (int) I.theValue.lnUnscValue - 1,1,$560$.getMemory(),0,$560$.length()) == 0 || Factory.cmp(W_LOGFILE.getMemory(),0 + (int) I.theValue.lnUnscValue - 1,1,$559$.getMemory(),0,$559$.length()) == 0)
			{
				Factory.subMv(W_LOGFILE,1,(int) (I.theValue.lnUnscValue - $22$.theValue.lnUnscValue),false,THE_DIR,1,0,true);
				break;
			}
			else
			{
				I.addToMe(-1L);
			}
		}
		;
		// A bare file name with no separator leaves THE_DIR blank and is accepted without a folder
		// check.
		if (Factory.cmp(THE_DIR.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) != 0)
		{
			CHECK_DIR();
			if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue)
			{
				ACCEPT_CONTROL.set(4L);
				CONTROL_ID.set(804L);
			}
		}
		;
		return 0;
	}

	private final int CHECK_INPUT_CONNECTOR( ) throws GotoException
	{
		// Both results are reset first, so an earlier failure does not carry over into this check.
		FINDEX_OK.set(1L);
		MESSAGGIO.defaultInitialize();
		if (Factory.cmp(INPUT_CONNECTOR_PROGRAM.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) == 0)
		{
			$708$.moveTo(MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
		}
		;
		// CHECK_EXE reads CONNECTOR_PROGRAM, which both connector checks share.
		System.arraycopy(INPUT_CONNECTOR_PROGRAM.getMemory(),0,CONNECTOR_PROGRAM.getMemory(),0,256);
		CHECK_EXE();
		if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue)
		{
			FINDEX_OK.setZero();
		}
		;
		return 0;
	}

	private final int CHECK_OUTPUT_CONNECTOR( ) throws GotoException
	{
		// FINDEX_OK and MESSAGGIO are never set to 1 or cleared in this method, only lowered on
		// failure. Any earlier value is left in place.
		if (Factory.cmp(OUTPUT_CONNECTOR_PROGRAM.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) == 0)
		{
			$708$.moveTo(MESSAGGIO);
			FINDEX_OK.setZero();
			return 0;
		}
		;
		System.arraycopy(OUTPUT_CONNECTOR_PROGRAM.getMemory(),0,CONNECTOR_PROGRAM.getMemory(),0,256);
		CHECK_EXE();
		if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue)
		{
			FINDEX_OK.setZero();
		}
		;
		return 0;
	}

	private final int CHECK_ISS_DIR( ) throws GotoException
	{
		if (Factory.cmp(ISS_DIR.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) == 0)
		{
			ScrFactory.getGUIMessageBox().setText("Please provide iss dictionary folder").setIcon($23$).setAcceptTimeout(null).isCp(false).show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(801L);
			return 0;
		}
		;
		// CHECK_DIR reads THE_DIR, so the folder must be copied in first.
		System.arraycopy(ISS_DIR.getMemory(),0,THE_DIR.getMemory(),0,256);
		CHECK_DIR();
		if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue)
		{
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(801L);
		}
		;
		return 0;
	}

	private final int CHECK_EFD_DIR( ) throws GotoException
	{
		if (Factory.cmp(EFD_DIR.getMemory(),0,256,$277$.getMemory(),0,$277$.length()) == 0)
		{
			ScrFactory.getGUIMessageBox().setText("Please provide EFD dictionary folder").setIcon($23$).setAcceptTimeout(null).isCp(false).show(null);
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(802L);
			return 0;
		}
		;
		// CHECK_DIR reads THE_DIR, so the folder must be copied in first.
		System.arraycopy(EFD_DIR.getMemory(),0,THE_DIR.getMemory(),0,256);
			{
					{
							CHECK_DIR();
					} 
					
				
			} ;
		if (SEARCH_RESULT.theValue.lnUnscValue == $23$.theValue.lnUnscValue)
		{
			ACCEPT_CONTROL.set(4L);
			CONTROL_ID.set(802L);
		}
		;
		return 0;
	}

	private final int CHECK_DIR( ) throws GotoException
	{
		// A result of 1 means success and 2 means failure. It is preset to success so that only
		// the invalid-handle branch changes it.
		SEARCH_RESULT.set(1L);
			{
					{
								try
								{
									((CobolVar) Factory.call("C$LIST-DIRECTORY", null, new Object[]{$22$.byVal(),THE_DIR.byRef(),PATTERN.byRef()})).moveTo(HDIR);
								}
								catch(CallOverflowException e_) {throw new WrapperException(e_); }
						// A handle below 1 means the folder could not be opened with PATTERN.
						if (HDIR.tolong() < $22$.theValue.lnUnscValue)
						{
							ScrFactory.getGUIMessageBox().setText("Invalid directory!").setIcon($23$).setAcceptTimeout(null).isCp(false).show(null);
							SEARCH_RESULT.set(2L);
						}
						else
						{
							;
								try
								{
									// The handle is passed back with operation 3. No entries are
									// read, so this only proves the folder can be opened.
									RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{$24$.byVal(),HDIR.byRef()}));
								}
								catch(CallOverflowException e_) {throw new WrapperException(e_); }
						} ;
							} 
							
				
			} ;
		return 0;
	}

	private final int CHECK_MIGR_ALLOWED( ) throws GotoException
	{
		// Each result is reset before checking, so the method answers only for the current pair.
		FINDEX_OK.set(1L);
		MESSAGGIO.defaultInitialize();
		// The blocked pairs are DBMaker or DCI File Connector to either of those two, and
		// DatabaseBridge to DatabaseBridge.
		if (Factory.cmp(IN_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) == 0 && (Factory.cmp(OUT_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) == 0) || Factory.cmp(IN_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) == 0 && (Factory.cmp(OUT_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) == 0) || Factory.cmp(IN_FINDEX.getMemory(),0,128,$284$.getMemory(),0,$284$.length()) == 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$284$.getMemory(),0,$284$.length()) == 0)
		{
			FINDEX_OK.setZero();
			$713$.moveTo(MESSAGGIO);
		}
		;
		return 0;
	}

	private final int SHOW_OPTIONAL_FIELDS( ) throws GotoException
	{
		// Five connector labels show the input connector field and preset its program. Any other
		// label hides the field and leaves the program unchanged.
		if (Factory.cmp(IN_FINDEX.getMemory(),0,128,$291$.getMemory(),0,$291$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$292$.getMemory(),0,$292$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$293$.getMemory(),0,$293$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$290$.getMemory(),0,$290$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) != 0)
		{
			INP_CONN_VISIBLE.setZero();
		}
		else
		{
			INP_CONN_VISIBLE.set(1L);
			if (IN_FINDEX.compareTo($283$) == 0)
			{
				DCIC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}
			else if (IN_FINDEX.compareTo($291$) == 0)
			{
				MFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}
			else if (IN_FINDEX.compareTo($292$) == 0)
			{
				VFC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}
			else if (IN_FINDEX.compareTo($290$) == 0)
			{
				FSCSC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}
			else if (IN_FINDEX.compareTo($293$) == 0)
			{
				RMC_EXE.moveTo(INPUT_CONNECTOR_PROGRAM);
			}
			
		} 
		;
		// Each flag is set before its display call, so the control is redrawn with the new state.
		ScrFactory.getGUIEnviroment().display(INPUTCONNECTOR).endDisplay();
		if (Factory.cmp(OUT_FINDEX.getMemory(),0,128,$291$.getMemory(),0,$291$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$292$.getMemory(),0,$292$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$293$.getMemory(),0,$293$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$290$.getMemory(),0,$290$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) != 0)
		{
			OUT_CONN_VISIBLE.setZero();
		}
		else
		{
			OUT_CONN_VISIBLE.set(1L);
			if (OUT_FINDEX.compareTo($283$) == 0)
			{
				DCIC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}
			else if (OUT_FINDEX.compareTo($291$) == 0)
			{
				MFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}
			else if (OUT_FINDEX.compareTo($292$) == 0)
			{
				VFC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}
			else if (OUT_FINDEX.compareTo($290$) == 0)
			{
				FSCSC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}
			else if (OUT_FINDEX.compareTo($293$) == 0)
			{
				RMC_EXE.moveTo(OUTPUT_CONNECTOR_PROGRAM);
			}
			
		} 
		;
		ScrFactory.getGUIEnviroment().display(OUTPUTCONNECTOR).endDisplay();
		INP_CTR_VISIBLE.setZero();
		// && binds tighter than ||. ctree2 always shows the warning, but ctreej shows it only when
		// CTREE_LIBRARY is "ctree".
		if (Factory.cmp(IN_FINDEX.getMemory(),0,128,$280$.getMemory(),0,$280$.length()) == 0 || Factory.cmp(IN_FINDEX.getMemory(),0,128,$281$.getMemory(),0,$281$.length()) == 0 && CTREE_LIBRARY.compareTo($310$) == 0)
		{
			INP_CTR_VISIBLE.set(1L);
		}
		;
		ScrFactory.getGUIEnviroment().display(INPUTCTREEWARNING).endDisplay();
		// The encryption fields are shown only for JISAM.
		if (Factory.cmp(IN_FINDEX.getMemory(),0,128,$285$.getMemory(),0,$285$.length()) == 0)
		{
			INP_ENC_VISIBLE.set(1L);
		}
		else
		{
			INP_ENC_VISIBLE.setZero();
		} 
		;
		ScrFactory.getGUIEnviroment().display(INPUTENCRYPTION).endDisplay();
		if (Factory.cmp(OUT_FINDEX.getMemory(),0,128,$285$.getMemory(),0,$285$.length()) == 0)
		{
			OUT_ENC_VISIBLE.set(1L);
		}
		else
		{
			OUT_ENC_VISIBLE.setZero();
		} 
		;
		ScrFactory.getGUIEnviroment().display(OUTPUTENCRYPTION).endDisplay();
		return 0;
	}

	private final int INPUT_SELCHANGE( ) throws GotoException
	{
		Factory.lvl(INPUT_CONNECTOR_PROGRAM.getMemory(),INPUT_CONNECTOR_PROGRAM.getOffset(),256);
		CHECK_CONTENT();
		return 0;
	}

}
