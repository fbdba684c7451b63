package com.veltera.lib_n;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class  ISMIGRATECBL    implements IsInitial, VelteraCall, VelteraClass {

    // DATA ITEMS	
    private NumericVar RETURN_CODE;
    /**
     * Holds the most recent AcceptException caught in GET-ISS-CFG.
     */
    private Throwable EXCEPTION_OBJECT;
    private NumericVar EVENT_TYPE;
    private NumericVar EVENT_CONTROL_ID;
    private NumericVar ACCEPT_CONTROL;
    private NumericVar CONTROL_ID;
    private NumericVar ISS_VISIBLE;
    private NumericVar EDBI_DIRLEVEL;
    private PicX EDBI_PREFIX;
    private PicX EDBI_MAPPING;
    private PicX ISS_DIR;
    private PicX EFD_DIR;
    private PicX ISS_DATABASE;
    private PicX ISS_MAPPING;
    private PicX ISSMAPPING;
    private PicX MAPPING_PATTERN;
    private PicX MAPPING_VALUE;
    private PicX SIGN_CONVENTION;
    private NumericVar ISS_DIRLEVEL;
    private NumericVar ISS_GRANT;
    private PicX DCI_DATABASE;
    private PicX DCI_USER;
    private PicX DCI_PWD;
    private NumericVar DCI_DIRLEVEL;
    private NumericVar DCI_CC;
    private PicX DCI_MAPPING;
    private NumericVar GD_LAST_ROW;
    private NumericVar CURR_ROW;
    /**
     * Shared between the mapping loop in SET-ISS-CFG and the tally in ENABLE-CTREE-BROWSE. Each of
     * them resets it before use.
     */
    private NumericVar I;
    private NumericVar INPUT_ENC_ENABLED;
    private NumericVar OUTPUT_ENC_ENABLED;
    private NumericVar LEN;
    private PicX CTREE_SERVER;
    private NumericVar CTREE_DATCMP;
    private PicX CTREE_HOST;
    /**
     * Rebuilt from ISS-MAPPING on every SET-ISS-CFG. LEN holds its length for the loop.
     */
    private String SMAPPINGS[];
    private PicX THE_MAPPING;
    private PicX ISS_DIR_DATA;
    private PicX ISS_DATABASE_DATA;
    private PicX ISS_SIGN_CONV_DATA;
    private PicX ISS_DIRLEVEL_DATA;
    private PicX ISS_GRANT_DATA;
    private PicX ISS_MAPPING_DATA;
    private PicX DCI_DB_DATA;
    private PicX DCI_EFD_DATA;
    private PicX DCI_USER_DATA;
    private PicX DCI_PWD_DATA;
    private PicX DCI_MAPPING_DATA;
    private PicX DCI_DIRLEVEL_DATA;
    private PicX DCI_COMMITCOUNT_DATA;
    private PicX EDBI_DIRLEVEL_DATA;
    private PicX EDBI_PREFIX_DATA;
    private PicX EDBI_MAPPING_DATA;
    private BaseGUIControl INPUTENCRYPTION;
    private BaseGUIControl CK_COMPR;
    private BaseGUIControl GROUP_COMPRESSION;
    private BaseGUIControl PBCTREEOUT;
    private BaseGUIControl GDISSMAPPING;

    // LITERALS	
    static final PicX $767$ = Factory.getStrLiteral("DCI_DATABASE");
    static final NumericVar $20$ = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar $23$ = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar $25$ = Factory.getNumLiteral(4L, 1, 0, false);
    static final PicX $867$ = Factory.getStrLiteral("@127.0.0.1");
    static final PicX $863$ = Factory.getStrLiteral("sqlserver.convention");
    static final PicX $306$ = Factory.getStrLiteral("L");
    static final PicX $854$ = Factory.getStrLiteral("DCI_EFDPATH");
    static final PicX $868$ = Factory.getStrLiteral("@localhost");
    static final PicX $859$ = Factory.getStrLiteral("DCI_PASSWD");
    static final PicX $861$ = Factory.getStrLiteral("sqlserver.database");
    static final PicX $865$ = Factory.getStrLiteral("sqlserver.grant");
    static final PicX $307$ = Factory.getStrLiteral("R");
    static final PicX $666$ = Factory.getStrLiteral("easydb.mapping");
    static final PicX $866$ = Factory.getStrLiteral("sqlserver.iss");
    static final PicX $663$ = Factory.getStrLiteral("easydb.prefix");
    static final PicX $864$ = Factory.getStrLiteral("sqlserver.dirlevel");
    static final PicX $853$ = Factory.getStrLiteral("DCI_MAPPING");
    static final PicX $857$ = Factory.getStrLiteral("DCI_COMMIT_COUNT");

    // FIGURATIVE-CONSTANT		
    static final PicX $277$ = Factory.getFigurativeSpace();

    // LITERALS
    static final PicX $862$ = Factory.getStrLiteral("ctreeSQL");
    static final PicX $856$ = Factory.getStrLiteral("DCI_USEDIR_LEVEL");
    static final PicX $669$ = Factory.getStrLiteral("=");
    static final PicX $654$ = Factory.getStrLiteral("easydb.dirlevel");
    static final PicX $770$ = Factory.getStrLiteral("DCI_LOGIN");
    static final PicX $860$ = Factory.getStrLiteral("sqlserver.isspath");
    static final PicX $676$ = Factory.getStrLiteral("A");
    static final PicX $241$ = Factory.getStrLiteral(" ");
    
    // PROCEDURE DIVISION

//*************************************************************************************
//***                           SET-DCI-CFG                                         ***
//*************************************************************************************
            private final int SET_DCI_CFG() throws GotoException {
              // Each DCI_SETENV call overwrites RETURN-CODE, so after this paragraph it holds only
              // the result of the commit-count call. A CallOverflowException from any call is
              // rethrown wrapped in WrapperException, and the remaining settings are not applied.
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$767$.byVal(),DCI_DATABASE.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$770$.byVal(),DCI_USER.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$859$.byVal(),DCI_PWD.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$854$.byVal(),EFD_DIR.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$853$.byVal(),DCI_MAPPING.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$856$.byVal(),DCI_DIRLEVEL.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
              try { 
                RETURN_CODE.set(Factory.call("DCI_SETENV",null,new Object[] {$857$.byVal(),DCI_CC.byRef()}));
              } catch(CallOverflowException e) { throw new WrapperException(e); }						
            
            return 0;
            }

 //*************************************************************************************
 //***                           SAVE-DCI-CFG                                        ***
 //*************************************************************************************
     			private final int SAVE_DCI_CFG() throws GotoException {
       			// Copies the DCI working fields into their *-DATA counterparts. SET-DCI-CFG pushes
       			// the working fields, not these copies.
       			DCI_DATABASE.moveTo(DCI_DB_DATA);								// MOVE DCI-DATABASE         TO DCI-DB-DATA
       			DCI_USER.moveTo(DCI_USER_DATA);									// MOVE DCI-USER             TO DCI-USER-DATA
       			DCI_PWD.moveTo(DCI_PWD_DATA);									// MOVE DCI-PWD              TO DCI-PWD-DATA
       			EFD_DIR.moveTo(DCI_EFD_DATA);									// MOVE EFD-DIR              TO DCI-EFD-DATA
       			// Unlike the MOVEs around it, STRING DELIMITED BY SPACE copies DCI-MAPPING only up
       			// to its first space. A mapping containing spaces is cut short. STRING does not
       			// clear the target, so positions beyond the copied text keep their earlier
       			// contents.
       			DCI_MAPPING_DATA.stringByte(new CobolVar[] { 
       			   DCI_MAPPING},new CobolVar[] { 
       		       $277$},new boolean[] { 
       				   true},null,false);										// STRING DCI-MAPPING DELIMITED BY SPACE INTO DCI-MAPPING-DATA

       			DCI_DIRLEVEL.moveTo(DCI_DIRLEVEL_DATA);							// MOVE DCI-DIRLEVEL            TO DCI-DIRLEVEL-DATA 
       			DCI_CC.moveTo(DCI_COMMITCOUNT_DATA);							// MOVE DCI-CC                  TO DCI-COMMITCOUNT-DATA
       			return 0;
     			}

//*************************************************************************************
//***                           GET-ISS-CFG                                         ***
//*************************************************************************************
   			private final int GET_ISS_CFG() throws GotoException {
     			// Unlike the three accepts below, this one passes false and has no ON EXCEPTION
     			// branch, so ISS-DIR gets no fallback value here.
     			ISS_DIR.set(Factory.acceptFromEnv($860$.toString(),false)); 						// ACCEPT ISS-DIR FROM ENVIRONMENT "sqlserver.isspath"
     			try {     			
       			ISS_DATABASE.set(Factory.acceptFromEnv($861$.toString(),true)); 				// ACCEPT ISS-DATABASE FROM ENVIRONMENT "sqlserver.database"
    			} catch(AcceptException e) {  			
    				// EXCEPTION-OBJECT keeps only the latest failure. Each later failed accept in
    				// this paragraph overwrites it.
    				EXCEPTION_OBJECT = e;
      				// When "sqlserver.database" cannot be read, the database name falls back to
      				// "ctreeSQL".
      				Factory.cp($862$.getMemory(),ISS_DATABASE.getMemory(),12170,32);			// ON EXCEPTION MOVE "ctreeSQL" TO ISS-DATABASE
    			}
     			try {     			
        			SIGN_CONVENTION.set(Factory.acceptFromEnv($863$.toString(),true)); 		// ACCEPT SIGN-CONVENTION FROM ENVIRONMENT "sqlserver.convention"
    			} catch(AcceptException e) {
    				EXCEPTION_OBJECT = e; 
    				Factory.cp($676$.getMemory(),SIGN_CONVENTION.getMemory(),16386);				// ON EXCEPTION MOVE "A" TO SIGN-CONVENTION
    			}	
			try {
       			ISS_DIRLEVEL.set(Factory.acceptFromEnv($864$.toString(),true)); 				// ACCEPT ISS-DIRLEVEL FROM ENVIRONMENT "sqlserver.dirlevel" ON EXCEPTION MOVE ZERO TO ISS-DIRLEVEL
    			} catch(AcceptException e) {
     				EXCEPTION_OBJECT = e; 
     				// A missing or unreadable "sqlserver.dirlevel" leaves ISS-DIRLEVEL at zero,
     				// and SET-ISS-CFG later writes that zero back.
     				ISS_DIRLEVEL.setZero();
    			}
    			try {
       			ISS_GRANT.set(Factory.acceptFromEnv($865$.toString(),true)); 						// ACCEPT ISS-GRANT FROM ENVIRONMENT "sqlserver.grant" ON EXCEPTION MOVE ZERO TO ISS-GRANT
    			} catch(AcceptException e) {
    			 	EXCEPTION_OBJECT = e;
    				// A missing or unreadable "sqlserver.grant" leaves ISS-GRANT at zero, the same
    				// value the first permission choice maps to.
    				ISS_GRANT.setZero();
				}  
			return 0;
   			}
 			
//*************************************************************************************
//***                           SET-EDBI-CFG                                        ***
//*************************************************************************************
   			private final int SET_EDBI_CFG() throws GotoException {
     			// Each value is passed as the field's string form. DIRLEVEL is numeric and goes
     			// out as text like the rest.
     			Factory.setEnv(new String[] {$654$.toString()},new String[] { 
     					EDBI_DIRLEVEL.toString()});								// SET ENVIRONMENT "easydb.dirlevel" TO EDBI-DIRLEVEL
     			Factory.setEnv(new String[] { 								
     					$666$.toString()},new String[] { 
     					EDBI_MAPPING.toString()});								// SET ENVIRONMENT "easydb.mapping"  TO EDBI-MAPPING
     			Factory.setEnv(new String[] { 								
     					$663$.toString()},new String[] { 
     					EDBI_PREFIX.toString()});								// SET ENVIRONMENT "easydb.prefix"   TO EDBI-PREFIX
     			return 0;
   			}    			

//*************************************************************************************
//***                           SAVE-EDBI-CFG                                       ***
//*************************************************************************************
   			private final int SAVE_EDBI_CFG() throws GotoException {
     			EDBI_DIRLEVEL.moveTo(EDBI_DIRLEVEL_DATA);						// MOVE EDBI-DIRLEVEL            TO EDBI-DIRLEVEL-DATA 
     			EDBI_MAPPING.moveTo(EDBI_MAPPING_DATA);							// MOVE EDBI-MAPPING             TO EDBI-MAPPING-DATA 
     			EDBI_PREFIX.moveTo(EDBI_PREFIX_DATA);							// MOVE EDBI-PREFIX              TO EDBI-PREFIX-DATA 
    			return 0;
   			}

//*************************************************************************************
//***                           SET-ISS-CFG                                         ***
//*************************************************************************************
   			private final int SET_ISS_CFG() throws GotoException {
     			// Writes back the same environment names that GET-ISS-CFG reads, so a later
     			// GET-ISS-CFG sees these values. The mapping entries are set after the scalar
     			// settings.
     			Factory.setEnv(new String[] { 								
     					$866$.toString()},new String[] { 
     					ISS_VISIBLE.toString()});								// SET ENVIRONMENT "sqlserver.iss"        TO ISS-VISIBLE
     			Factory.setEnv(new String[] { 								
     					$860$.toString()},new String[] { 
     					ISS_DIR.toString()});									// SET ENVIRONMENT "sqlserver.isspath"    TO ISS-DIR
     			Factory.setEnv(new String[] { 								
     					$861$.toString()},new String[] { 
     					ISS_DATABASE.toString()});								// SET ENVIRONMENT "sqlserver.database"   TO ISS-DATABASE
     			Factory.setEnv(new String[] { 								
     					$863$.toString()},new String[] { 
     					SIGN_CONVENTION.toString()});							// SET ENVIRONMENT "sqlserver.convention" TO SIGN-CONVENTION
     			Factory.setEnv(new String[] { 								
     					$864$.toString()},new String[] { 
     					ISS_DIRLEVEL.toString()});								// SET ENVIRONMENT "sqlserver.dirlevel"   TO ISS-DIRLEVEL
     			Factory.setEnv(new String[] { 								
     					$865$.toString()},new String[] { 
     					ISS_GRANT.toString()});									// SET ENVIRONMENT "sqlserver.grant"      TO ISS-GRANT
                // Trim, then split on single spaces. Consecutive spaces give empty entries, so
                // "a=1  b=2" yields ["a=1", "", "b=2"] and LEN 3. An all-space ISS-MAPPING trims
                // to "", which still splits to one empty entry, so LEN is never zero.
                SMAPPINGS = new String(ISS_MAPPING.toString().trim()).split(" ");								// split the space-separated mapping list into its entries
                LEN.set(SMAPPINGS.length);
    			$20$.moveTo(I);									 
    			while (I.theValue.lnUnscValue != LEN.theValue.lnUnscValue ) {								// PERFORM VARYING I FROM ZERO BY 1 UNTIL I = LEN 
                    THE_MAPPING.set(SMAPPINGS[(int)I.theValue.lnUnscValue]);
                    // An empty entry moved into THE-MAPPING compares equal to SPACE, so the blank
                    // pieces from doubled spaces are skipped here.
                    if(THE_MAPPING.compareTo($277$) != 0) {								// IF THE-MAPPING NOT = SPACE 
                        // Splits one "pattern=value" entry at "=". MAPPING-PATTERN gets the text
                        // before it and MAPPING-VALUE the text after it.
                        THE_MAPPING.unstringByte(new CobolVar[] { 										// UNSTRING THE-MAPPING DELIMITED BY "=" INTO MAPPING-PATTERN MAPPING-VALUE
                        		$669$},new boolean[] { 
                        				false},new CobolVar[] { 
                        					MAPPING_PATTERN,MAPPING_VALUE},new CobolVar[] { 
                        						null,null},new NumericVar[] { 
                        							null,null},null,null,false);
                        
                    
                    Factory.setEnv(new String[] { 
                        ISSMAPPING.toString()},new String[] { 
                        	MAPPING_VALUE.toString()});							// SET ENVIRONMENT ISSMAPPING TO MAPPING-VALUE
                    }
                     I.addToMe(1L);

    			}
    			return 0;
   			}

//*************************************************************************************
//***                           SAVE-ISS-CFG                                        ***
//*************************************************************************************
   			private final int SAVE_ISS_CFG() throws GotoException {
     			// Copies the SQL Server working fields into their *-DATA counterparts. The mapping
     			// list is then rebuilt from the grid rather than copied from ISS-MAPPING.
     			ISS_DIR.moveTo(ISS_DIR_DATA);									// MOVE ISS-DIR           TO ISS-DIR-DATA
     			ISS_DATABASE.moveTo(ISS_DATABASE_DATA);							// MOVE ISS-DATABASE      TO ISS-DATABASE-DATA
     			SIGN_CONVENTION.moveTo(ISS_SIGN_CONV_DATA);						// MOVE SIGN-CONVENTION   TO ISS-SIGN-CONV-DATA
     			ISS_DIRLEVEL.moveTo(ISS_DIRLEVEL_DATA);							// MOVE ISS-DIRLEVEL      TO ISS-DIRLEVEL-DATA
     			ISS_GRANT.moveTo(ISS_GRANT_DATA);								// MOVE ISS-GRANT         TO ISS-GRANT-DATA
     			// STRING below names ISS-MAPPING-DATA as both source and target. The field must be
     			// cleared first, or text from an earlier save would stay in front.
     			ISS_MAPPING_DATA.defaultInitialize();							// INITIALIZE             ISS-MAPPING-DATA
     			ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING).getProp("LAST-ROW",GD_LAST_ROW).endInquire();										// INQUIRE GDISSMAPPING LAST-ROW IN GD-LAST-ROW 
    			// Rows are read from 2 upward, so row 1 of the grid never becomes a mapping.
    			$23$.moveTo(CURR_ROW);											// MOVE 2 TO CURR-ROW 
    			// If LAST-ROW is below 2 the loop does not run and ISS-MAPPING-DATA stays
    			// initialized.
    			while (CURR_ROW.theValue.lnUnscValue <= GD_LAST_ROW.theValue.lnUnscValue) {							// PERFORM UNTIL CURR-ROW > GD-LAST-ROW 
                    // Each grid row adds "pattern=value " to ISS-MAPPING-DATA. This is the
                    // space-separated, "="-joined form that SET-ISS-CFG splits apart again. Both
                    // cells are right-trimmed, so padding does not leak into the entry.
                    ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] { 
                        (int)CURR_ROW.theValue.lnUnscValue,(int)1})).getProp("CELL-DATA",MAPPING_PATTERN).endInquire();
                    										// INQUIRE GDISSMAPPING CELL-DATA(CURR-ROW 1) IN MAPPING-PATTERN 
                    ScrFactory.getGUIEnviroment().inquireControl(GDISSMAPPING.at(new int[] { 
                        (int)CURR_ROW.theValue.lnUnscValue,(int)2})).getProp("CELL-DATA",MAPPING_VALUE).endInquire();
                    										// INQUIRE GDISSMAPPING CELL-DATA(CURR-ROW 2) IN MAPPING-VALUE         
                    ISS_MAPPING_DATA.stringByte(new CobolVar[] { 
                        ISS_MAPPING_DATA,Functions.trimr(MAPPING_PATTERN),$669$,Functions.trimr(MAPPING_VALUE),$241$},new CobolVar[] 
                        			{ null,null,null,null,null},new boolean[] { 
                        				false,false,false,false,false},null,false);
                    										// STRING ISS-MAPPING-DATA MAPPING-PATTERN "=" MAPPING-VALUE " " INTO ISS-MAPPING-DATA    
                    CURR_ROW.addToMe(1L);											// ADD 1 TO CURR-ROW 
                    
                    }    			
    			return 0;
   			}

//*************************************************************************************
//***                           ENABLE-CTREE-BROWSE                                 ***
//*************************************************************************************
   			private final int ENABLE_CTREE_BROWSE() throws GotoException {
     			I.defaultInitialize();											// INITIALIZE I
     			// This match is case-sensitive. The next line tallies "@LOCALHOST" against an
     			// upper-cased copy, so any casing of localhost counts, but the IP text must match
     			// exactly.
     			CTREE_SERVER.inspectByteOpt(I,1,$867$);								// INSPECT CTREE-SERVER TALLYING I FOR ALL "@127.0.0.1"
     			Functions.upperCase(CTREE_SERVER).inspectByteOpt(I,1,Factory.getStrLiteral("@LOCALHOST"));								// INSPECT FUNCTION UPPER-CASE (CTREE-SERVER) TALLYING I FOR ALL "@LOCALHOST"
    			// One or more matches in either form means a local server: the button is enabled
    			// and CTREE-HOST becomes "L". Anything else gives "R" and a disabled button.
    			if (I.theValue.lnUnscValue > $20$.theValue.lnUnscValue){								// IF I > ZERO THEN 
                    ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(true).endModify();										// MODIFY PBCTREEOUT ENABLED TRUE 
                    Factory.cp($306$.getMemory(),CTREE_HOST.getMemory(),24003);									// MOVE "L" TO CTREE-HOST 
    			}
    			else {														// ELSE 
                    ScrFactory.getGUIEnviroment().modifyControl(PBCTREEOUT).modifyEnabled(false).endModify();										// MODIFY PBCTREEOUT ENABLED FALSE 					
                    Factory.cp($307$.getMemory(),CTREE_HOST.getMemory(),24003);									// MOVE "R" TO CTREE-HOST 
                    }												   								
    			return 0;
   				}

//*************************************************************************************
//***                           CTREE-CK-EVENTS                                     ***
//*************************************************************************************
    			private final int CTREE_CK_EVENTS() throws GotoException {
    			// Only when EVENT-TYPE equals 4 is the checkbox value re-read into CTREE-DATCMP
    			// and GROUP-COMPRESSION redisplayed. Other event types do nothing.
    			if( (EVENT_TYPE.tolong() == $25$.theValue.lnUnscValue) ) {				// IF EVENT-TYPE = 4 THEN
       				ScrFactory.getGUIEnviroment().inquireControl(CK_COMPR).getUsing(CTREE_DATCMP,"NO_TABLE").endInquire();									// INQUIRE CK-COMPR VALUE IN CTREE-DATCMP
				    ScrFactory.getGUIEnviroment().display(GROUP_COMPRESSION).endDisplay();									// DISPLAY GROUP-COMPRESSION
       			}
    			return 0;
   			}

//*************************************************************************************
//***                           ISS-GRID-EVENTS                                     ***
//*************************************************************************************
    			private final int ISS_GRID_EVENTS() throws GotoException {
    			return 0;
   			}

//*************************************************************************************
//***                           DCI-GRID-EVENTS                                     ***
//*************************************************************************************
    			private final int DCI_GRID_EVENTS() throws GotoException {
    			return 0;
   			}

//*************************************************************************************
//***                           EDBI-GRID-EVENTS                                    ***
//*************************************************************************************
    			private final int EDBI_GRID_EVENTS() throws GotoException {
    			return 0;
   			}

//*************************************************************************************
//***                           CK-ENC-EVENTS                                       ***
//*************************************************************************************
    			private final int CK_ENC_EVENTS() throws GotoException {
    			// Only control ids 103 and 104 are handled. Each reads its checkbox into the
    			// matching flag, redisplays the related control, and then sets CONTROL-ID and
    			// ACCEPT-CONTROL. Any other id leaves all of these unchanged.
    			switch (EVENT_CONTROL_ID.toint()) {
       				case 103:
							ScrFactory.getGUIEnviroment().inquireControl(CKENCINP).getUsing(INPUT_ENC_ENABLED,"NO_TABLE").endInquire();
							ScrFactory.getGUIEnviroment().display(INPUTENCRYPTION).endDisplay();
							CONTROL_ID.set(105L);
							ACCEPT_CONTROL.set(4L);		
							break;
       				case 104:
							ScrFactory.getGUIEnviroment().inquireControl(CKENCOUT).getUsing(OUTPUT_ENC_ENABLED,"NO_TABLE").endInquire();
							ScrFactory.getGUIEnviroment().display(OUTPUTENCRYPTION).endDisplay();
							CONTROL_ID.set(106L);
							ACCEPT_CONTROL.set(4L);        
							break;
    			}
    			return 0;
   			}

//*************************************************************************************
//***                           CB-PERM-EVENTS                                      ***
//*************************************************************************************
    			private final int CB_PERM_EVENTS() throws GotoException {
    			// If the selected text equals none of the three literals, ISS-GRANT keeps its
    			// previous value.
    			if( (EVENT_TYPE.tolong() == $78$.theValue.lnUnscValue) ) {
       				ScrFactory.getGUIEnviroment().inquireControl(CBPERM).getUsing(ISS_GRANT_ALPHA,"NO_TABLE").endInquire();									// INQUIRE CBPERM VALUE IN ISS-GRANT-ALPHA
       				// map the selected permission text to ISS-GRANT 0, 1 or 2
       				if(ISS_GRANT_ALPHA.compareTo($677$) == 0) {
						ISS_GRANT.setZero();
				}
       				else {  
    					if(ISS_GRANT_ALPHA.compareTo($678$) == 0) {
    						ISS_GRANT.set(1L);
    					}
    					else {
    						if(ISS_GRANT_ALPHA.compareTo($679$) == 0) {
    							ISS_GRANT.set(2L);
    						}
    					}
    				}
    			}	
    			
    			return 0;
   			}

//*************************************************************************************
//***                           STAY-FOREGROUND                                     ***
//*************************************************************************************
    			private final int STAY_FOREGROUND() throws GotoException {
    			return 0;
   			}
}
