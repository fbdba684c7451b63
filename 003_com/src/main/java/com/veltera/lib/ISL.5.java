package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Screen class whose fields hold the data items and controls of one window; the controls refer to
 * data items through setUsing, setVisible and setEnabled.
 */
public class ISL implements Finalizable,VelteraCall,VelteraClass {
	private PicX EVENT_STATUS;
	private NumericVar V_THIN_PROGRAM;
	private PicX STATUS_COMMAND;
	private NumericVar ISL_PNG;
	private NumericVar COMMAND_FONT;
	private PicX TH_DEBUG_CODE_PREFIX;
	private NumericVar TH_PGM_EXECUTION_TYPE;
	private PicX TH_PGM_NAME;
	private PicX TH_UTILITY_NAME;
	private PicX TH_PGM_ARGUMENT;
	private PicX TH_JAVA_OPTION;
	private NumericVar TH_REMOTE_SOURCE;
	private NumericVar TH_E_DEBUG_CODE_PREFIX;
	private NumericVar TH_JAVA_OPTION_LINE;
	private BaseGUIControl SCREEN_1;
	private BaseGUIControl TAB_TYPE;
	private BaseGUIControl TAB_TYPE_TH;
	private BaseGUIControl EXECUTE_PROGRAM_OPTION;
	private BaseGUIControl TH_RB_PROGRAM;
	private BaseGUIControl TH_EF_PGM_NAME;
	private BaseGUIControl TH_RB_UTILITY;
	private BaseGUIControl TH_CMB_UTILITY_NAME;
	private BaseGUIControl TH_EF_PGM_ARGUMENT;
	private BaseGUIControl SCREEN_1_LA_17;
	private BaseGUIControl SCREEN_1_LA_6;
	private BaseGUIControl SCREEN_1_FR_2;
	private BaseGUIControl TH_CB_REMOTE_SOURCE;
	private BaseGUIControl SCREEN_1_LA_15;
	private BaseGUIControl TH_EF_DEBUG_CODE_PREFIX;
	private BaseGUIControl TH_PB_DEBUG_CODE_PREFIX;
	private BaseGUIControl TH_EF_JAVA_OPTION;
	private BaseGUIControl SCREEN_1_LA_4;
	private BaseGUIControl SCREEN_1_LA_9;
	private BaseGUIControl SCREEN_1_LA_10;
	private BaseGUIControl SCREEN_1_LA_16;
	private BaseGUIControl SCREEN_1_LA_2;
	private BaseGUIControl SCREEN_1_LA_19;
	private BaseGUIControl SCREEN_1_LA_5;
	private BaseGUIControl PB_CANCEL;
	private BaseGUIControl PB_RUN;
	private BaseGUIControl SCREEN_1_FR_3;
	private BaseGUIControl LIST_CONSOLE;
	private BaseGUIControl EF_COMMAND;
	private BaseGUIControl EF_CLIPBOARD;
	/**
	 * Largest 24-bit RGB value; EF_COMMAND uses it as its foreground colour against the $539$
	 * background.
	 */
	static final NumericVar $540$ = Factory.getNumLiteral(16777215L, 8, 0, false);
	/**
	 * Shared numeric literals. The radio buttons and EF_COMMAND pass these as group values,
	 * alignment codes and bitmap indexes, so changing one affects every control that uses it.
	 */
	static final NumericVar $13$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $14$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $15$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX $413$ = Factory.getStrLiteral("Java Options");
	static final NumericVar $355$ = Factory.getNumLiteral(100L, 2, 1, false);
	static final NumericVar $367$ = Factory.getNumLiteral(70L, 1, 1, false);
	static final NumericVar $331$ = Factory.getNumLiteral(1000L, 4, 0, false);
	static final NumericVar $503$ = Factory.getNumLiteral(1380L, 3, 1, false);
	static final NumericVar $534$ = Factory.getNumLiteral(321L, 2, 1, false);
	static final NumericVar $336$ = Factory.getNumLiteral(60L, 1, 1, false);
	static final PicX $527$ = Factory.getStrLiteral("&Cancel");
	static final NumericVar $515$ = Factory.getNumLiteral(430L, 2, 1, false);
	static final NumericVar $523$ = Factory.getNumLiteral(660L, 2, 1, false);
	static final NumericVar $514$ = Factory.getNumLiteral(50L, 1, 1, false);
	static final NumericVar $531$ = Factory.getNumLiteral(310L, 2, 1, false);
	/**
	 * Exception values must stay distinct from each other and from $295$, $331$ and $290$, or the
	 * event handler cannot tell which control fired.
	 */
	static final NumericVar $495$ = Factory.getNumLiteral(3101L, 4, 0, false);
	static final PicX $368$ = Factory.getStrLiteral("Name of the velteRa utility to run");
	static final NumericVar $498$ = Factory.getNumLiteral(3102L, 4, 0, false);
	static final NumericVar $295$ = Factory.getNumLiteral(3002L, 4, 0, false);
	static final NumericVar $539$ = Factory.getNumLiteral(3684408L, 7, 0, false);
	static final PicX $530$ = Factory.getStrLiteral("&Run");
	static final NumericVar $512$ = Factory.getNumLiteral(15813L, 3, 2, false);
	static final NumericVar $312$ = Factory.getNumLiteral(400L, 2, 1, false);
	static final NumericVar $304$ = Factory.getNumLiteral(30L, 1, 1, false);
	static final NumericVar $535$ = Factory.getNumLiteral(31L, 1, 1, false);

	// Builds the controls of the thin-client program options, the buttons and the console area.
	void init$500() 
	{
	// TH_RB_PROGRAM and TH_RB_UTILITY are bound to the same TH_PGM_EXECUTION_TYPE and share GROUP
	// $15$. Their GROUP-VALUEs ($13$ here, $14$ below) tell them apart, so these two values must
	// stay different.
	TH_RB_PROGRAM = ScrFactory.getGUIRadioButton(
				    "TH_RB_PROGRAM",EXECUTE_PROGRAM_OPTION).setStyle(
				    "FLAT").setStyle(
				    "LEFT-TEXT").setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$361$.num().floatValue()).setAtColumn(
				     $497$.num().floatValue()).setAtLine(
				     $496$.num().floatValue()).setId(
				    22.0F).setTitle(
					 $363$).setPrompt(
                     true).setVisible(
                     ((CobValue)V_THIN_PROGRAM)).setUsing(
                     ((CobValue)TH_PGM_EXECUTION_TYPE), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "EXCEPTION-VALUE", 
					 $495$).setProp(
					 "LEFT-TEXT-ALIGNMENT", 
					 $13$).setProp(
					 "GROUP", 
					 $15$).setProp(
					 "GROUP-VALUE", 
					 $13$).endDeclaration();
	// Both MAX-TEXT and the after-procedure number 90 belong to this field. Each after-procedure
	// number in this method is used by only one control.
	TH_EF_PGM_NAME = ScrFactory.getGUIEntryField(
				     "TH_EF_PGM_NAME",EXECUTE_PROGRAM_OPTION).setStyle(
				    "BOXED").setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$485$.num().floatValue()).setAtColumn(
				     $432$.num().floatValue()).setAtLine(
				     $496$.num().floatValue()).setId(
				    38.0F).setPrompt(
                     true).setVisible(
				     ((CobValue)V_THIN_PROGRAM)).setAfterProc(this,90,90).setUsing(
				     ((CobValue)TH_PGM_NAME), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "HINT", 
					 $364$).setProp(
					 "MAX-TEXT", 
					 $54$).endDeclaration();
	// Same group and data item as TH_RB_PROGRAM. Selecting this button stores GROUP-VALUE $14$ in
	// TH_PGM_EXECUTION_TYPE.
	TH_RB_UTILITY = ScrFactory.getGUIRadioButton(
				    "TH_RB_UTILITY",EXECUTE_PROGRAM_OPTION).setStyle(
				    "FLAT").setStyle(
				    "LEFT-TEXT").setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$355$.num().floatValue()).setAtColumn(
				     $499$.num().floatValue()).setAtLine(
				     $496$.num().floatValue()).setId(
				    63.0F).setTitle(
					 $366$).setPrompt(
                     true).setVisible(
                     ((CobValue)V_THIN_PROGRAM)).setUsing(
                     ((CobValue)TH_PGM_EXECUTION_TYPE), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "EXCEPTION-VALUE", 
					 $498$).setProp(
					 "LEFT-TEXT-ALIGNMENT", 
					 $13$).setProp(
					 "GROUP", 
					 $15$).setProp(
					 "GROUP-VALUE", 
					 $14$).endDeclaration();
	// Built as a drop-down, so its choices are loaded elsewhere into TH_UTILITY_NAME's control.
	// ITEM-HEIGHT reuses the same $303$ literal as the line height of the other controls.
	TH_CMB_UTILITY_NAME = ScrFactory.getGUIComboBox(
				          "TH_CMB_UTILITY_NAME",EXECUTE_PROGRAM_OPTION).setStyle(
				         "DROP-DOWN").setStyle(
				         "3-D").setLinesInCell(
				         true).setSizesInCell(
				         true).setSize(
				          $367$.num().floatValue(),$501$.num().floatValue()).setAtColumn(
				          $489$.num().floatValue()).setAtLine(
				          $496$.num().floatValue()).setId(
				         64.0F).setPrompt(
                          true).setVisible(
				          ((CobValue)V_THIN_PROGRAM)).setAfterProc(this,113,113).setUsing(
				          ((CobValue)TH_UTILITY_NAME), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "HINT", 
					 $368$).setProp(
					 "ITEM-HEIGHT", 
					 $303$).endDeclaration();
	// Sits on line $502$, the same line as label SCREEN_1_LA_6, and in the same column as
	// TH_EF_PGM_NAME.
	TH_EF_PGM_ARGUMENT = ScrFactory.getGUIEntryField(
				         "TH_EF_PGM_ARGUMENT",EXECUTE_PROGRAM_OPTION).setStyle(
				        "BOXED").setLinesInCell(
				        true).setSizesInCell(
				        true).setSize(
				         $303$.num().floatValue(),$503$.num().floatValue()).setAtColumn(
				         $432$.num().floatValue()).setAtLine(
				         $502$.num().floatValue()).setId(
				        21.0F).setPrompt(
                         true).setVisible(
				         ((CobValue)V_THIN_PROGRAM)).setAfterProc(this,91,91).setUsing(
				         ((CobValue)TH_PGM_ARGUMENT), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "HINT", 
					 $391$).setProp(
					 "MAX-TEXT", 
					 $54$).endDeclaration();
	// The labels below carry no USING. They only follow V_THIN_PROGRAM for visibility and TAB_TYPE
	// for the tab page.
	SCREEN_1_LA_17 = ScrFactory.getGUILabel(
				     "SCREEN_1_LA_17",EXECUTE_PROGRAM_OPTION).setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$414$.num().floatValue()).setAtColumn(
				     $432$.num().floatValue()).setAtLine(
				     $493$.num().floatValue()).setId(
				    50.0F).setTitle(
					 $505$).setPrompt(
                     true).setVisible(
				     ((CobValue)V_THIN_PROGRAM)).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_LA_6 = ScrFactory.getGUILabel(
				     "SCREEN_1_LA_6",EXECUTE_PROGRAM_OPTION).setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$369$.num().floatValue()).setAtColumn(
				     $405$.num().floatValue()).setAtLine(
				     $502$.num().floatValue()).setId(
				    23.0F).setTitle(
					 $411$).setPrompt(
                     true).setVisible(
				     ((CobValue)V_THIN_PROGRAM)).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	// This frame and the controls after it have TAB_TYPE_TH as their parent, not
	// EXECUTE_PROGRAM_OPTION. All of them still belong to TAB_TYPE with TAB-GROUP-VALUE $15$.
	SCREEN_1_FR_2 = ScrFactory.getGUIFrame(
				    "SCREEN_1_FR_2",TAB_TYPE_TH).setStyle(
				    "RIMMED").setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $333$.num().floatValue(),$428$.num().floatValue()).setAtColumn(
				     $405$.num().floatValue()).setAtLine(
				     $506$.num().floatValue()).setId(
				    80.0F).setTitle(
					 $397$).setPrompt(
                     true).setVisible(
				     ((CobValue)V_THIN_PROGRAM)).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	// Enabled state comes from TH_E_DEBUG_CODE_PREFIX, the same as the debug-prefix field and
	// button. Setting that item to zero disables all three together.
	TH_CB_REMOTE_SOURCE = ScrFactory.getGUICheckBox(
					      "TH_CB_REMOTE_SOURCE",TAB_TYPE_TH).setStyle(
					     "TRANSPARENT").setLinesInCell(
					     true).setSizesInCell(
					     true).setSize(
					      $303$.num().floatValue(),$361$.num().floatValue()).setAtColumn(
					      $508$.num().floatValue()).setAtLine(
					      $507$.num().floatValue()).setId(
					     11.0F).setTitle(
						  $437$).setPrompt(
                          true).setEnabled(
					      ((CobValue)TH_E_DEBUG_CODE_PREFIX)).setVisible(
					      ((CobValue)V_THIN_PROGRAM)).setUsing(
					      ((CobValue)TH_REMOTE_SOURCE), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "EXCEPTION-VALUE", 
					 $290$).setProp(
					 "HINT", 
					 $436$).endDeclaration();
	SCREEN_1_LA_15 = ScrFactory.getGUILabel(
				     "SCREEN_1_LA_15",TAB_TYPE_TH).setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$406$.num().floatValue()).setAtColumn(
				     $509$.num().floatValue()).setAtLine(
				     $507$.num().floatValue()).setId(
				    42.0F).setTitle(
					 $408$).setPrompt(
                     true).setVisible(
				     ((CobValue)V_THIN_PROGRAM)).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	// VSCROLL together with BOXED lets the prefix run past the visible width up to the MAX-TEXT
	// $342$ limit.
	TH_EF_DEBUG_CODE_PREFIX = 										   ScrFactory.getGUIEntryField(
										 "TH_EF_DEBUG_CODE_PREFIX",TAB_TYPE_TH).setStyle(
										 "VSCROLL").setStyle(
										 "BOXED").setLinesInCell(
										 true).setSizesInCell(
										 true).setSize(
										  $303$.num().floatValue(),$511$.num().floatValue()).setAtColumn(
										  $510$.num().floatValue()).setAtLine(
										  $507$.num().floatValue()).setId(
										 43.0F).setPrompt(
                                          true).setEnabled(
										 ((CobValue)TH_E_DEBUG_CODE_PREFIX)).setVisible(
										 ((CobValue)V_THIN_PROGRAM)).setAfterProc(this,88,88).setUsing(
										 ((CobValue)TH_DEBUG_CODE_PREFIX), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "HINT", 
					 $401$).setProp(
					 "MAX-TEXT", 
					 $342$).endDeclaration();
	// Pressing this button raises exception $295$ instead of editing data directly. The handler
	// for that value does the work.
	TH_PB_DEBUG_CODE_PREFIX = ScrFactory.getGUIPushButton(
					          "TH_PB_DEBUG_CODE_PREFIX",TAB_TYPE_TH).setLinesInCell(
					         true).setSizesInCell(
					         true).setSize(
					          $303$.num().floatValue(),$333$.num().floatValue()).setAtColumn(
					          $512$.num().floatValue()).setAtLine(
					          $507$.num().floatValue()).setId(
					         46.0F).setTitle(
						  $335$).setPrompt(
                          true).setEnabled(
					          ((CobValue)TH_E_DEBUG_CODE_PREFIX)).setVisible(
					          ((CobValue)V_THIN_PROGRAM)).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "EXCEPTION-VALUE", 
					 $295$).setProp(
					 "HINT", 
					 $404$).endDeclaration();
	// The line position is taken from TH_JAVA_OPTION_LINE at build time, so that item must be set
	// before this method runs. SCREEN_1_LA_16 uses the same item, which keeps the label on the
	// field's line. This field has no setVisible, so it does not follow V_THIN_PROGRAM.
	TH_EF_JAVA_OPTION = ScrFactory.getGUIEntryField(
					    "TH_EF_JAVA_OPTION",TAB_TYPE_TH).setStyle(
					   "VSCROLL").setStyle(
					   "BOXED").setLinesInCell(
					   true).setSizesInCell(
					   true).setSize(
					    $303$.num().floatValue(),$503$.num().floatValue()).setAtColumn(
					    $308$.num().floatValue()).setAtLine(
					    ((CobValue)TH_JAVA_OPTION_LINE)).setId(
					   48.0F).setPrompt(
                        true).setAfterProc(this,92,92).setUsing(
					    ((CobValue)TH_JAVA_OPTION), 
					 "NO_TABLE").setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).setProp(
					 "HINT", 
					 $393$).setProp(
					 "MAX-TEXT", 
					 $342$).endDeclaration();
	// The labels from here to SCREEN_1_LA_5 have no setVisible. They are shown whenever their tab
	// page is shown, whatever V_THIN_PROGRAM holds.
	SCREEN_1_LA_4 = ScrFactory.getGUILabel(
				    "SCREEN_1_LA_4",TAB_TYPE_TH).setLinesInCell(
				   true).setSizesInCell(
				   true).setSize(
				    $303$.num().floatValue(),$514$.num().floatValue()).setAtColumn(
				    $304$.num().floatValue()).setAtLine(
				    $303$.num().floatValue()).setId(
				   16.0F).setTitle(
					 $410$).setPrompt(
                        true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_LA_9 = ScrFactory.getGUILabel(
				    "SCREEN_1_LA_9",TAB_TYPE_TH).setLinesInCell(
				   true).setSizesInCell(
				   true).setSize(
				    $303$.num().floatValue(),$514$.num().floatValue()).setAtColumn(
				    $515$.num().floatValue()).setAtLine(
				    $333$.num().floatValue()).setId(
				   33.0F).setTitle(
					 $516$).setPrompt(
                        true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_LA_10 = ScrFactory.getGUILabel(
				     "SCREEN_1_LA_10",TAB_TYPE_TH).setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$355$.num().floatValue()).setAtColumn(
				     $304$.num().floatValue()).setAtLine(
				     $333$.num().floatValue()).setId(
				    36.0F).setTitle(
					 $517$).setPrompt(
                     true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	// Caption "Java Options". The line is bound to TH_JAVA_OPTION_LINE so the label moves together
	// with TH_EF_JAVA_OPTION.
	SCREEN_1_LA_16 = ScrFactory.getGUILabel(
				     "SCREEN_1_LA_16",TAB_TYPE_TH).setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$412$.num().floatValue()).setAtColumn(
				     $299$.num().floatValue()).setAtLine(
				     ((CobValue)TH_JAVA_OPTION_LINE)).setId(
				    47.0F).setTitle(
					 $413$).setPrompt(
                     true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_LA_2 = ScrFactory.getGUILabel(
				    "SCREEN_1_LA_2",TAB_TYPE_TH).setStyle(
				   "TRANSPARENT").setLinesInCell(
				   true).setSizesInCell(
				   true).setSize(
				    $303$.num().floatValue(),$514$.num().floatValue()).setAtColumn(
				    $451$.num().floatValue()).setAtLine(
				    $333$.num().floatValue()).setId(
				   9.0F).setTitle(
					 $519$).setPrompt(
                        true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_LA_19 = ScrFactory.getGUILabel(
				     "SCREEN_1_LA_19",TAB_TYPE_TH).setStyle(
				    "TRANSPARENT").setLinesInCell(
				    true).setSizesInCell(
				    true).setSize(
				     $303$.num().floatValue(),$414$.num().floatValue()).setAtColumn(
				     $520$.num().floatValue()).setAtLine(
				     $333$.num().floatValue()).setId(
				    61.0F).setTitle(
					 $522$).setPrompt(
                     true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	SCREEN_1_LA_5 = ScrFactory.getGUILabel(
				    "SCREEN_1_LA_5",TAB_TYPE_TH).setLinesInCell(
				   true).setSizesInCell(
				   true).setSize(
				    $303$.num().floatValue(),$367$.num().floatValue()).setAtColumn(
				    $523$.num().floatValue()).setAtLine(
				    $333$.num().floatValue()).setId(
				   96.0F).setTitle(
					 $524$).setPrompt(
                        true).setProp(
					 "TAB-GROUP", 
					 TAB_TYPE).setProp(
					 "TAB-GROUP-VALUE", 
					 $15$).endDeclaration();
	// Size is given through the HEIGHT-IN-CELLS and WIDTH-IN-CELLS styles rather than
	// setLinesInCell and setSizesInCell. PB_RUN is built the same way and sits on the same line
	// $312$.
	PB_CANCEL = ScrFactory.getGUIPushButton(
			    "PB_CANCEL",SCREEN_1).setStyle(
			   "HEIGHT-IN-CELLS").setStyle(
			   "WIDTH-IN-CELLS").setSize(
			    $299$.num().floatValue(),$309$.num().floatValue()).setAtColumn(
			    $525$.num().floatValue()).setAtLine(
			    $312$.num().floatValue()).setId(
			   89.0F).setTitle(
				  $527$).setPrompt(
                true).setProp(
					 "EXCEPTION-VALUE", 
					 $46$).endDeclaration();
	// Pressing this button raises exception $331$. The run action is keyed to that value.
	PB_RUN = ScrFactory.getGUIPushButton(
			 "PB_RUN",SCREEN_1).setStyle(
			"HEIGHT-IN-CELLS").setStyle(
			"WIDTH-IN-CELLS").setSize(
			 $299$.num().floatValue(),$309$.num().floatValue()).setAtColumn(
			 $528$.num().floatValue()).setAtLine(
			 $312$.num().floatValue()).setId(
			27.0F).setTitle(
			  $530$).setPrompt(
                true).setProp(
					 "EXCEPTION-VALUE", 
					 $331$).setProp(
					 "HINT", 
					 $529$).endDeclaration();
	SCREEN_1_FR_3 = ScrFactory.getGUIFrame(
				  "SCREEN_1_FR_3",SCREEN_1).setStyle(
				 "RIMMED").setLinesInCell(
				 true).setSizesInCell(
				 true).setSize(
				  $305$.num().floatValue(),$300$.num().floatValue()).setAtColumn(
				  $299$.num().floatValue()).setAtLine(
				  $531$.num().floatValue()).setId(
				 81.0F).setTitle(
					 $533$).setPrompt(
                 true).endDeclaration();
	// UNSORTED keeps console lines in the order they are added.
	LIST_CONSOLE = ScrFactory.getGUIListBox(
				   "LIST_CONSOLE",SCREEN_1).setStyle(
				  "BOXED").setStyle(
				  "UNSORTED").setLinesInCell(
				  true).setSizesInCell(
				  true).setSize(
				   $336$.num().floatValue(),$536$.num().floatValue()).setAtColumn(
				   $535$.num().floatValue()).setAtLine(
				   $534$.num().floatValue()).setId(
				  78.0F).setPrompt(
                  true).endDeclaration();
	// Read-only display of STATUS_COMMAND. Event procedure 30 stores its event code in
	// EVENT_STATUS. The trailing bitmap comes from the ISL_PNG handle, so that handle must be
	// loaded before this runs. Rollover uses image index $14$, and the normal trailing image uses
	// $13$.
	EF_COMMAND = ScrFactory.getGUIEntryField(
				 "EF_COMMAND",SCREEN_1).setStyle(
				"READ-ONLY").setStyle(
				"BOXED").setFont(
				((CobValue)COMMAND_FONT)).setLinesInCell(
				true).setSizesInCell(
				true).setSize(
				 $538$.num().floatValue(),$300$.num().floatValue()).setAtColumn(
				 $299$.num().floatValue()).setAtLine(
				 $537$.num().floatValue()).setId(
				49.0F).setColorBackRGB(
				 $539$.theValue.intValue()).setColorForeRGB(
				 $540$.theValue.intValue()).setPrompt(
                true).setUsing(
				 ((CobValue)STATUS_COMMAND), 
					 "NO_TABLE").setEventProc(this,30,30,EVENT_STATUS).setProp(
					 "HINT", 
					 $542$).setProp(
					 "BITMAP-HANDLE", 
					 (CobValue)ISL_PNG).setProp(
					 "BITMAP-WIDTH", 
					 $38$).setProp(
					 "BITMAP-TRAILING-NUMBER", 
					 $13$).setProp(
					 "BITMAP-HINT", 
					 $543$).setProp(
					 "BITMAP-TRAILING-HINT", 
					 $543$).setProp(
					 "BITMAP-TRAILING-ROLLOVER", 
					 $14$).endDeclaration();
	// Created hidden with a literal false, so only code that later changes its visibility can show
	// it.
	EF_CLIPBOARD = ScrFactory.getGUIEntryField(
				   "EF_CLIPBOARD",SCREEN_1).setStyle(
				  "3-D").setLinesInCell(
				  true).setSizesInCell(
				  true).setSize(
				   $547$.num().floatValue(),$546$.num().floatValue()).setAtColumn(
				   $545$.num().floatValue()).setAtLine(
				   $544$.num().floatValue()).setId(
				  91.0F).setPrompt(
                  true).setVisible(
				  false).endDeclaration();
	}

}
