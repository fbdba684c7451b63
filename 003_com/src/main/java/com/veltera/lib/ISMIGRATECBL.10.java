package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Wizard that migrates data files between different file connectors
 * (c-tree RTG, velteRa c-tree File Connector, DBMaker, velteRa DCI File Connector).
 */
public class ISMIGRATECBL implements IsInitial,VelteraCall,VelteraClass {
  private NumericVar ACCEPT_CONTROL;
  private NumericVar CONTROL_ID;
  private RuntimeImpl OBJ_RUNTIMEIMPL;
  private NumericVar CURRENT_STEP; /* current step of the wizard */
  private NumericVar STEP1_VISIBLE;
  private NumericVar STEP2_VISIBLE;
  private NumericVar STEP3_VISIBLE;
  private NumericVar STEP4_VISIBLE;
  private NumericVar STEP5_VISIBLE;
  private NumericVar STEP6A_VISIBLE;
  private NumericVar STEP6B_VISIBLE;
  private NumericVar STEP7_VISIBLE;
  private NumericVar STEP8_VISIBLE;
  private NumericVar STEP9_VISIBLE;
  private NumericVar INPDIR_VISIBLE; /* input dir visible */
  private NumericVar OUTDIR_VISIBLE; /* output dir visible */
  private NumericVar OUTMSG_VISIBLE;
  private NumericVar INP_CONN_VISIBLE;
  private NumericVar OUT_CONN_VISIBLE;
  private NumericVar INP_ENC_VISIBLE;
  private NumericVar OUT_ENC_VISIBLE;
  private NumericVar INP_CTR_VISIBLE;
  private NumericVar CTREE_AVAILABLE; /* is c-tree available? */
  private NumericVar CTREESTD_AVAILABLE; /* is c-tree/std available? */
  private PicX IN_FINDEX; /* chosen input file connector */
  private PicX IN_FINDEX_BK; /* last chosen in_findex */
  private PicX OUT_FINDEX; /* chosen output file connector */
  private PicX WHY_CTR_DISABLED; /* reason to disable c-tree */
  private PicX FLG_CTR_DISABLED_FOREVER; /* flag to disable c-tree
		 							forever */
  private PicX CURRENT_DIR; /* location where wizard starts */
  private PicX INPUT_DIR; /* location of current input dir */
  private PicX INPUT_DIR_BK; /* location of older input dir */
  private PicX ISS_DIR;
  private NumericVar GD_LAST_ROW; /* input file listbox last row displayed */
  private NumericVar SEL_COUNT;
  private NumericVar CTREE_DATCMP; /* enable data compression */
  private NumericVar CTREE_CFG_ENABLED; /* enables (1) or disables (0)
		 							c-tree configuration */
  private PicX CTREE_LIBRARY; /* configured c-tree library
		 							(value "ctree", "ctreestd") */
  private BaseGUIControl SCREEN1;
  private BaseGUIControl GDLIST;
  private BaseGUIControl PBNEXT5;
  private BaseGUIControl RB_CTR_CS;
  private BaseGUIControl RB_CTR_STD;
  private BaseGUIControl GROUP_COMPRESSION;
  private BaseGUIControl PBNEXT7;
  private BaseGUIControl LBOP;
  private BaseGUIControl LBPERC;
  private CobolGUIJavaBean JBPROGRESS;
  private BaseGUIControl LBPROGRESS;
  private BaseGUIControl LBETA;
  private BaseGUIControl BRSEP;
  private BaseGUIControl LBRESULTS;
  private BaseGUIControl GDMGR;
  private BaseGUIControl PBBACK48;
  private BaseGUIControl PBEXIT;
  /* reason to disable c-tree: configured by the environment */
  static final PicX $298$ = Factory.getStrLiteral("E");
  static final PicX $281$ = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
  static final NumericVar $20$ = Factory.getNumLiteral(0L,1,0,false);
  static final NumericVar $22$ = Factory.getNumLiteral(1L,1,0,false);
  static final NumericVar $23$ = Factory.getNumLiteral(2L,1,0,false);
  static final NumericVar $24$ = Factory.getNumLiteral(3L,1,0,false);
  static final NumericVar $26$ = Factory.getNumLiteral(5L,1,0,false);
  static final NumericVar $27$ = Factory.getNumLiteral(6L,1,0,false);
  static final NumericVar $40$ = Factory.getNumLiteral(9L,1,0,false);
  static final NumericVar $450$ = Factory.getNumLiteral(75L,1,1,false);
  /* reason to disable c-tree: configured by a file */
  static final PicX $238$ = Factory.getStrLiteral("F");
  static final PicX $283$ = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
  static final PicX $311$ = Factory.getStrLiteral("ctreestd");
  /* reason to disable c-tree: already used to load the input files list */
  static final PicX $297$ = Factory.getStrLiteral("I");
  static final PicX $290$ = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
  static final PicX $553$ = Factory.getStrLiteral(new byte []{10});
  static final PicX $282$ = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
  static final NumericVar $43$ = Factory.getNumLiteral(12L,2,0,false);
  static final NumericVar $45$ = Factory.getNumLiteral(14L,2,0,false);
  static final PicX $699$ = Factory.getStrLiteral("Not available");
  static final PicX $277$ = Factory.getFigurativeSpace();
  static final PicX $310$ = Factory.getStrLiteral("ctree");
  static final PicX $177$ = Factory.getStrLiteral("Y");
  static final PicX $280$ = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
  static final NumericVar $527$ = Factory.getNumLiteral(135L,2,1,false);
  static final PicX $241$ = Factory.getStrLiteral(" ");
  
  /**
   * Every visibility flag is reset first, so only the flags of CURRENT_STEP end up set. Steps 2,
   * 3, 5, 6 and 9 also run extra actions after the display.
   */
  private final int SHOW_PAGE() throws GotoException {
    STEP1_VISIBLE.defaultInitialize();
    STEP2_VISIBLE.defaultInitialize();
    STEP3_VISIBLE.defaultInitialize();
    STEP4_VISIBLE.defaultInitialize();
    STEP5_VISIBLE.defaultInitialize();
    STEP6A_VISIBLE.defaultInitialize();
    STEP6B_VISIBLE.defaultInitialize();
    STEP7_VISIBLE.defaultInitialize();
    STEP8_VISIBLE.defaultInitialize();
    STEP9_VISIBLE.defaultInitialize();
    INPDIR_VISIBLE.defaultInitialize();
    OUTDIR_VISIBLE.defaultInitialize();
    OUTMSG_VISIBLE.defaultInitialize();
    INP_CONN_VISIBLE.defaultInitialize();
    OUT_CONN_VISIBLE.defaultInitialize();
    INP_ENC_VISIBLE.defaultInitialize();
    OUT_ENC_VISIBLE.defaultInitialize();
    INP_CTR_VISIBLE.defaultInitialize();
    /*      EVALUATE CURRENT_STEP */
    switch (CURRENT_STEP.toint()) {
      case (1) :
    		STEP1_VISIBLE.set(1L);
      	break;
      case (2) :
    		CONTROL_ID.set(101L);
    		STEP2_VISIBLE.set(1L);
      	break;
      case (3) :
    		STEP3_VISIBLE.set(1L);
      	break;
      case (4) :
    		STEP4_VISIBLE.set(1L);
      	break;
      case (5) :
				/* input connector changed: reset the file list */
				if ( Factory.cmp(IN_FINDEX.getMemory(),0,
				IN_FINDEX_BK.getMemory(),0,128) != 0 ) 
				{
    			// The input connector differs from the one seen on the last visit, so the grid
    			// rows, selection count and Next state of the old connector are dropped.
    			ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RESET-GRID",$22$).endModify();
    			ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
    			SEL_COUNT.setZero();
    			GD_LAST_ROW.setZero();
    			UPDATE_SEL_LABEL();
    			// Updating the backup makes later visits with the same connector skip this reset.
    			System.arraycopy(IN_FINDEX.getMemory(),0,IN_FINDEX_BK.getMemory(),0,128) ;
    			// Clearing the directory backup makes the comparison below count the directory as
    			// changed, unless INPUT_DIR also holds its initial value.
    			INPUT_DIR_BK.defaultInitialize();
				}

				// This is the default cursor target; the directory branch below may change it to
				// 1001.
				CONTROL_ID.set(701L);
				if ( Factory.cmp(IN_FINDEX.getMemory(),0,128,
				$284$.getMemory(),0,$284$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,
				$282$.getMemory(),0,$282$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,
				$283$.getMemory(),0,$283$.length()) != 0 ) 
				{
    			// Connectors other than $284$, DBMaker and DCI show an input directory field, so
    			// the grid gets 12 lines instead of the 14 used in the else branch.
    			ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyLines($43$.theValue.floatValue(),false,false).modifyAtLine($453$.num().floatValue()).endModify();
					if ( Factory.cmp(INPUT_DIR.getMemory(),0,256,
					$277$.getMemory(),0,$277$.length()) == 0 ) 
					{
						// A blank input directory defaults to the directory the wizard started in.
						System.arraycopy(CURRENT_DIR.getMemory(),0,INPUT_DIR.getMemory(),0,256) ;
					}
					INPDIR_VISIBLE.set(1L);
					ACCEPT_CONTROL.set(4L);
					if ( Factory.cmp(INPUT_DIR.getMemory(),0,
					INPUT_DIR_BK.getMemory(),0,256) != 0 ) 
					{
						/* go to cursor to browse in new dir */
						CONTROL_ID.set(701L);
					}
					else 
					{
						/* go to cursor to click Add button */
						CONTROL_ID.set(1001L);
					}
				}
				else 
				{
					INPDIR_VISIBLE.setZero();
    			// Without the directory field the grid takes 14 lines starting at line 7.5 ($450$
    			// is 75 with one decimal place).
    			ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyLines($45$.theValue.floatValue(),false,false).modifyAtLine($450$.num().floatValue()).endModify();
				}

				STEP5_VISIBLE.set(1L);
      	break;
      case (6) :
				/* check whether c-tree can still be configured */
				if ( FLG_CTR_DISABLED_FOREVER.compareTo($177$) != 0 ) 
				{
					// Each visit starts from "enabled, no reason" and the checks below may
					// withdraw it. Output connectors other than the three c-tree ones stay
					// enabled.
					CTREE_CFG_ENABLED.set(1L);
					Factory.cp($241$.getMemory(),WHY_CTR_DISABLED.getMemory(),0) ;
					if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128,
					$280$.getMemory(),0,$280$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128,
					$281$.getMemory(),0,$281$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128,
					$290$.getMemory(),0,$290$.length()) == 0 ) 
					{
						/* check if ctree loaded input files list */
						if ( Factory.cmp(IN_FINDEX.getMemory(),0,128,
						$280$.getMemory(),0,$280$.length()) != 0 && Factory.cmp(IN_FINDEX.getMemory(),0,128,
						$281$.getMemory(),0,$281$.length()) != 0 ) 
						{
							// The property defaults to true when unset. Only an explicit false
							// disables configuration, and it does so permanently, with reason "E".
							if ( !OBJ_RUNTIMEIMPL.getProperty("veltera.ctree.new_config",true) ) 
							{
								CTREE_CFG_ENABLED.setZero();
								Factory.cp($298$.getMemory(),WHY_CTR_DISABLED.getMemory(),0) ;
								Factory.cp($177$.getMemory(),FLG_CTR_DISABLED_FOREVER.getMemory(),0) ;
							}
							else if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128,
							$290$.getMemory(),0,$290$.length()) == 0 ) 
							{
								// An fscsc output disables configuration with reason "F" but
								// leaves the forever flag alone, so this case is checked again on
								// the next visit.
								CTREE_CFG_ENABLED.setZero();
								Factory.cp($238$.getMemory(),WHY_CTR_DISABLED.getMemory(),0) ;
							}

						}
						else 
						{
							// The input list was loaded through c-tree RTG (ctree2 or ctreej), so
							// configuration is locked permanently with reason "I".
							CTREE_CFG_ENABLED.setZero();
							Factory.cp($297$.getMemory(),WHY_CTR_DISABLED.getMemory(),0) ;
							Factory.cp($177$.getMemory(),FLG_CTR_DISABLED_FOREVER.getMemory(),0) ;
						}

					}

				}

				// Only connectors that need a directory show the output directory field. The
				// others show a message instead and enable Next at once, since there is no
				// directory to check.
				if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$284$.getMemory(),0,$284$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$282$.getMemory(),0,$282$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$283$.getMemory(),0,$283$.length()) != 0 ) 
				{
					OUTMSG_VISIBLE.setZero();
					OUTDIR_VISIBLE.set(1L);
				}
				else 
				{
					OUTMSG_VISIBLE.set(1L);
					OUTDIR_VISIBLE.setZero();
					ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
				}

				// The three c-tree outputs use page 6B, which hides both the directory field and
				// the message; page 6A is for the rest.
				if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$280$.getMemory(),0,$280$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$281$.getMemory(),0,$281$.length()) != 0 && Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$290$.getMemory(),0,$290$.length()) != 0 ) 
				{
					STEP6A_VISIBLE.set(1L);
					CONTROL_ID.set(702L);
				}
				else 
				{
					STEP6B_VISIBLE.set(1L);
					OUTDIR_VISIBLE.setZero();
					OUTMSG_VISIBLE.setZero();
					CONTROL_ID.set(703L);
				}

      	break;
      case (7) :
        // A blank ISS_DIR defaults to the input directory.
        if ( Factory.cmp(ISS_DIR.getMemory(),0,256,
        $277$.getMemory(),0,$277$.length()) == 0 ) 
        {
          System.arraycopy(INPUT_DIR.getMemory(),0,ISS_DIR.getMemory(),0,256) ;
        }
        STEP7_VISIBLE.set(1L);
        CONTROL_ID.set(801L);
        break;
      case (8) :
	 		STEP8_VISIBLE.set(1L);
      	break;
      case (9) :
		    // Back and Exit are disabled before the display because DO_MIGRATION runs later in
		    // this same call, after the screen is shown.
		    ScrFactory.getGUIEnviroment().modifyControl(PBBACK48).modifyEnabled(false).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(PBEXIT).modifyEnabled(false).endModify();
				STEP9_VISIBLE.set(1L);
      	break;
    }
    // The display comes after all visibility flags are set. The actions below run after the page
    // is shown, so their message boxes and progress controls appear on the current step.
    ScrFactory.getGUIEnviroment().display(SCREEN1).endDisplay();
		/* connectors without an input directory load their file list directly */
		if ( CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue && Factory.cmp(IN_FINDEX.getMemory(),0,128,
		$284$.getMemory(),0,$284$.length()) == 0 || CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue && 
		Factory.cmp(IN_FINDEX.getMemory(),0,128,$282$.getMemory(),0,$282$.length()) == 0 || CURRENT_STEP.theValue.lnUnscValue == $26$.theValue.lnUnscValue && 
		Factory.cmp(IN_FINDEX.getMemory(),0,128,$283$.getMemory(),0,$283$.length()) == 0 ) 
		{
    		// The step test is repeated in each alternative because && binds tighter than ||.
    		LOAD_FILE_LIST();
		}
		// This runs for step 6 with a c-tree output: it picks the library radio and explains why
		// configuration is locked, if it is.
		if ( CURRENT_STEP.theValue.lnUnscValue == $27$.theValue.lnUnscValue && (Factory.cmp(OUT_FINDEX.getMemory(),0,128,
		$281$.getMemory(),0,$281$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128,
		$280$.getMemory(),0,$280$.length()) == 0 || Factory.cmp(OUT_FINDEX.getMemory(),0,128,
		$290$.getMemory(),0,$290$.length()) == 0) ) 
		{
			if ( WHY_CTR_DISABLED.compareTo($241$) == 0 ) 
			{
				if ( Factory.cmp(OUT_FINDEX.getMemory(),0,128,
				$280$.getMemory(),0,$280$.length()) == 0 ) 
				{
					// This clears the field itself, so it stays 0 on later visits to step 6 too.
					CTREESTD_AVAILABLE.setZero();
				}
				// When only one library is available, the other radio is disabled with a "Not
				// available" hint and the available one is applied. When neither is available, the
				// radios are left as they are.
				if ( 1 == (CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue && 
				CTREESTD_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue ? 1 : 0)) 
				{
					ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_STD).modifyEnabled(false).modifyProp("HINT",$699$).endModify();
					CTREE_CS_SETTINGS();
				}
				else if ( 1 == (CTREE_AVAILABLE.theValue.lnUnscValue == $20$.theValue.lnUnscValue && 
				CTREESTD_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue ? 1 : 0)) 
				{
					ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_CS).modifyEnabled(false).modifyProp("HINT",$699$).endModify();
					CTREE_STD_SETTINGS();
				}
				else if ( 1 == (CTREE_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue && 
				CTREESTD_AVAILABLE.theValue.lnUnscValue == $22$.theValue.lnUnscValue ? 1 : 0)) 
				{
					/* both available: follow the configured c-tree library */
					if ( 1 == (CTREE_LIBRARY.compareTo($310$) == 0 ? 1 : 0)) 
					{
						// Any other CTREE_LIBRARY value leaves the radios unchanged.
						CTREE_CS_SETTINGS();
					}
					else if ( 1 == (CTREE_LIBRARY.compareTo($311$) == 0 ? 1 : 0)) 
					{
						CTREE_STD_SETTINGS();
					}

				}

			}

			if ( 1 == (WHY_CTR_DISABLED.compareTo($297$) == 0 ? 1 : 0)) 
			{
				ScrFactory.getGUIMessageBox().setText("C-tree was initialized in order to load the input files list, so now it's not possible to configure it differently."
				+ $553$ + "You can only choose the output directory.").setAcceptTimeout(null).isCp(false).show(null);
				// Compression is switched off and its group is redisplayed so the screen shows the
				// cleared value.
				CTREE_DATCMP.setZero();
				ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();
			}
			else if ( 1 == (WHY_CTR_DISABLED.compareTo($298$) == 0 ? 1 : 0) || 1 == (WHY_CTR_DISABLED.compareTo($238$) == 0 ? 1 : 0)) 
			{
				ScrFactory.getGUIMessageBox().setText("C-tree was configured out of the velteRa runtime system using a CTREE_CONF file, so it's not possible to configure it differently."
				+ $553$ + "You can only choose the output directory.")
				.setAcceptTimeout(null).isCp(false).show(null);
      		CTREE_DATCMP.setZero();
    			ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();					
			}

		}

		// $23$ is 2, $24$ is 3 and $40$ is 9. Step 2 refreshes the optional fields and both
		// connector selections, and step 3 tests JDBC.
		if ( CURRENT_STEP.theValue.lnUnscValue == $23$.theValue.lnUnscValue ) 
		{
  		SHOW_OPTIONAL_FIELDS();
  		INPUT_SELCHANGE();
  		OUTPUT_SELCHANGE();
  	}
		if ( CURRENT_STEP.theValue.lnUnscValue == $24$.theValue.lnUnscValue ) 
		{
    		TEST_JDBC();
		}
		if ( CURRENT_STEP.theValue.lnUnscValue == $40$.theValue.lnUnscValue ) 
		{
    		// Step 9 reveals the progress controls, moves the results label to line 12 and the
    		// manager grid to 9 lines at line 13.5, then migrates.
    		ScrFactory.getGUIEnviroment().modifyControl(LBOP).modifyVisible(true).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(LBPERC).modifyVisible(true).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(JBPROGRESS).modifyVisible(true).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(LBPROGRESS).modifyVisible(true).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(LBETA).modifyVisible(true).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(BRSEP).modifyVisible(true).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(LBRESULTS).modifyAtLine($43$.theValue.floatValue()).endModify();
    		ScrFactory.getGUIEnviroment().modifyControl(GDMGR).modifyLines($40$.theValue.floatValue(),false,false).modifyAtLine($527$.num().floatValue()).endModify();
    		DO_MIGRATION();
		}

  	return 0;
  }
   
  /**
   * This selects library 1 and enables the encryption, ISS, server, user and password controls.
   */
  private final int CTREE_CS_SETTINGS() throws GotoException {
    CTR_LIBRARY.set(1L);
    ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_CS).modifyFrom($22$).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT).modifyEnabled(true).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS).modifyEnabled(true).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV).modifyEnabled(true).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR).modifyEnabled(true).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD).modifyEnabled(true).endModify();
    ENABLE_CTREE_BROWSE();
    return 0;
  }
   
  private final int CTREE_STD_SETTINGS() throws GotoException {
    CTR_LIBRARY.set(2L); /* "c-tree RTG" standard interface */
    ScrFactory.getGUIEnviroment().modifyControl(RB_CTR_STD).modifyFrom($23$).endModify();
    // For library 2 the encryption and ISS boxes are unchecked, disabled and given a "Not
    // available" hint, and the server fields are disabled.
    ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ENCRYPT).modifyEnabled(false).modifyFrom($20$).modifyProp("HINT",$699$).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(CK_CTR_ISS).modifyEnabled(false).modifyFrom($20$).modifyProp("HINT",$699$).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_SRV).modifyEnabled(false).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_USR).modifyEnabled(false).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(EF_CTR_PWD).modifyEnabled(false).endModify();
    ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(true).endModify();
    return 0;
  }
   
  /**
   * This reacts only to events of type $25$. It reads the selected radio value into CTR_LIBRARY
   * and ignores values other than 1 and 2.
   */
  private final int CTR_RB_EVENTS() throws GotoException {
    if ( EVENT_TYPE.tolong() ==  $25$.theValue.lnUnscValue ) 
    {
      ScrFactory.getGUIEnviroment().inquireControl(RB_CTR_CS).getUsing(CTR_LIBRARY,"NO_TABLE").endInquire();
      switch (CTR_LIBRARY.toint()) {
        case (1) :
          CTREE_CS_SETTINGS();
          break;
        case (2) :
      		CTREE_STD_SETTINGS();
          /* ctree standard interface */
          break;
      }
    }
    return 0;
  }
   
  /**
   * Next (PBNEXT7) is enabled only while the output directory field is non-blank.
   */
  private final int CHECK_OUT_DIR_CONTENT() throws GotoException {
    ScrFactory.getGUIEnviroment().inquireControl(EFOUTDIR).getUsing(OUTPUT_DIR,"NO_TABLE").endInquire();
    if ( Factory.cmp(OUTPUT_DIR.getMemory(),0,256,
    $277$.getMemory(),0,$277$.length()) == 0 ) 
    {
    	ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(false).endModify();
    }
    else 
    {
    	ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
    }
    return 0;
  }
   
}
