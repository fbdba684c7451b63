/*
 * Runs a GUI configuration tool as one long MAIN routine. It sets runtime properties and reads the
 * user's home directory. It loads settings from the registry or from a file, depending on the
 * operating system name, then loads the toolbar bitmaps and the label font. It opens the main
 * window, toolbar and screen, and INIT_SCR fills the controls. It then loops on user events,
 * dispatching on KEY_STATUS, until key 27 ends the run. SCR_SETTINGS and its copy SCR_SETTINGS_BK
 * are compared byte for byte to detect unsaved changes before saving or exiting.
 */
package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Entry point is MAIN, which never returns normally: it ends by throwing StopRunException carrying
 * RETURN_CODE.
 */
public class VUDBCCFG implements IsInitial,VelteraCall,VelteraClass  {
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private PicX EVENT_STATUS;
	private PicX SCREEN_CONTROL;
	private PicX WFONT_DATA;
	private NumericVar WFONT_SIZE;
	private PicX USER_HOME;
	private NumericVar LABEL_FONT;
	private NumericVar DB_IDX;
	/**
	 * Current screen settings, compared over their first 4525 bytes with SCR_SETTINGS_BK to decide
	 * whether a "Save changes?" prompt is needed.
	 */
	private PicX SCR_SETTINGS;
	private PicX SCR_SETTINGS_BK;
	/**
	 * Button code from the message box: 1 saves, 2 discards, anything else cancels the exit.
	 */
	private NumericVar USR_RESPONSE;
	/**
	 * Key or exception code left by each accept; the event loop switches on it.
	 */
	private NumericVar KEY_STATUS;
	private NumericVar H_TOOLS;
	private NumericVar LM_SCALE1;
	private NumericVar BMP_DB;
	private NumericVar BMP_FORM;
	private NumericVar BMP_NEW;
	private NumericVar BMP_SAVE;
	private NumericVar BMP_ABOUT;
	private NumericVar BMP_DEL;
	private NumericVar BMP_SETTINGS;
	private NumericVar BMP_REN;
	private NumericVar BMP_CON;
	/**
	 * Only when this equals 1 are the tree entry on key 2 and database removal on 1005 allowed.
	 */
	private NumericVar CONTROLS_STATUS;
	/**
	 * Set to "R" before the tree view's ACTION property is changed on key 2.
	 */
	private PicX TV_ENTRY_REASON;
	private BaseGUIControl S_TOOLS;
	private BaseGUIControl MAIN_SCREEN;
	private BaseGUIControl TV;
	static final PicX $342$=Factory.getStrLiteral("ren.png");
	static final NumericVar $349$=Factory.getNumLiteral(110L,3,0,false);
	static final PicX $326$=Factory.getStrLiteral("gui.native_style");
	static final PicX $318$=Factory.getStrLiteral("strip-trailing-spaces");
	static final NumericVar $3$=Factory.getNumLiteral(1L,1,0,false);
	static final PicX $322$=Factory.getStrLiteral("font.default");
	static final NumericVar $13$=Factory.getNumLiteral(3L,1,0,false);
	static final NumericVar $14$=Factory.getNumLiteral(4L,1,0,false);
	static final NumericVar $19$=Factory.getNumLiteral(9L,1,0,false);
	static final PicX $321$=Factory.getStrLiteral("com.veltera.io.FileStatus85");
	static final PicX $50$=Factory.getStrLiteral("Windows 98");
	static final NumericVar $106$=Factory.getNumLiteral(30L,2,0,false);
	static final PicX $52$=Factory.getStrLiteral("Windows NT");
	static final PicX $330$=Factory.getStrLiteral("colormap.high");
	static final PicX $320$=Factory.getStrLiteral("file.status");
	static final PicX $345$=Factory.getStrLiteral("Label.font");
	static final PicX $324$=Factory.getStrLiteral("quit_mode");
	static final PicX $327$=Factory.getStrLiteral("gui.curr_bcolor");
	static final PicX $339$=Factory.getStrLiteral("about.png");
	static final PicX $337$=Factory.getStrLiteral("new.png");
	static final NumericVar $244$=Factory.getNumLiteral(-14675438L,8,0,false);
	static final PicX $336$=Factory.getStrLiteral("form.png");
	static final PicX $331$=Factory.getStrLiteral("colormap.low");
	static final PicX $329$=Factory.getStrLiteral("colormap.default");
	static final PicX $347$=Factory.getStrLiteral("SMALL-FONT");
	static final PicX $51$=Factory.getStrLiteral("Windows Me");
	static final PicX $57$=Factory.getStrLiteral("WINDOWS");
	static final PicX $55$=Factory.getStrLiteral("Windows Vi");
	static final PicX $56$=Factory.getStrLiteral("Windows 7");
	static final PicX $325$=Factory.getStrLiteral("27");
	static final PicX $338$=Factory.getStrLiteral("save.png");
	static final PicX $53$=Factory.getStrLiteral("Windows 20");
	static final PicX $343$=Factory.getStrLiteral("lightning.png");
	static final PicX $59$=Factory.getStrLiteral("Windows 8");
	static final PicX $58$=Factory.getStrLiteral("Windows Se");
	static final PicX $61$=Factory.getStrLiteral("Windows 10");
	static final PicX $60$=Factory.getStrLiteral("Windows 8.");
	static final PicX $62$=Factory.getStrLiteral("Windows 11");
	static final PicX $333$=Factory.getStrLiteral("user.home");
	static final PicX $54$=Factory.getStrLiteral("Windows XP");
	static final PicX $341$=Factory.getStrLiteral("settings.png");
	static final PicX $335$=Factory.getStrLiteral("database.png");
	static final PicX $260$=Factory.getStrLiteral("R");
	static final PicX $319$=Factory.getStrLiteral("1");
	static final NumericVar $348$=Factory.getNumLiteral(355L,2,1,false);
	static final PicX $350$=Factory.getStrLiteral("velteRa UDBC Configuration Tool");

	private final int MAIN () throws GotoException {
		// Runtime properties are set first, before settings, bitmaps, fonts or windows are
		// touched.
		Factory.setEnv(new String[]{$318$.toString()},new String[]{$319$.toString()});
		Factory.setEnv(new String[]{$320$.toString()},new String[]{$321$.toString()});
		Factory.setEnv(new String[]{$322$.toString()},new String[]{$323$.toString()});
		Factory.setEnv(new String[]{$324$.toString()},new String[]{$325$.toString()});
		Factory.setEnv(new String[]{$326$.toString()},new String[]{$319$.toString()});
		Factory.setEnv(new String[]{$327$.toString()},new String[]{$244$.toString()});
		try{
			// RETURN_CODE is overwritten by each call, so only the last call's result survives
			// this block.
			RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{$329$.byVal()}));
			RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{$330$.byVal()}));
			RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{$331$.byVal()}));
			// C$GETENV writes the user.home property into USER_HOME through the by-reference
			// argument.
			RETURN_CODE.set(Factory.call("C$GETENV",null,new Object[]{$333$.byVal(),USER_HOME.byRef()}));
		}catch(CallOverflowException e){
			// A call overflow is not handled here; it is rethrown wrapped, which aborts MAIN.
			throw new WrapperException(e);
		}
		// System information is read before OPERATING_SYSTEM is tested against the list of names
		// below.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Windows systems keep the settings in the registry, the others in a file
		if((OPERATING_SYSTEM.compareTo($52$)==0)||(OPERATING_SYSTEM.compareTo($49$)==0)
				||(OPERATING_SYSTEM.compareTo($50$)==0)
				||(OPERATING_SYSTEM.compareTo($51$)==0)
				||(OPERATING_SYSTEM.compareTo($53$)==0)
				||(OPERATING_SYSTEM.compareTo($54$)==0)
				||(OPERATING_SYSTEM.compareTo($55$)==0)
				||(OPERATING_SYSTEM.compareTo($57$)==0)
				||(OPERATING_SYSTEM.compareTo($56$)==0)
				||(OPERATING_SYSTEM.compareTo($58$)==0)
				||(OPERATING_SYSTEM.compareTo($59$)==0)
				||(OPERATING_SYSTEM.compareTo($60$)==0)
				||(OPERATING_SYSTEM.compareTo($61$)==0)
				||(OPERATING_SYSTEM.compareTo($62$)==0)){
			LOAD_FROM_REGISTRY();
		}else{
			LOAD_FROM_FILE();
		}
		// Each W$BITMAP call loads one png by name with first argument 3 and stores the returned
		// handle; INIT_SCR later uses BMP_SETTINGS and BMP_DB from this set.
		try{
			((CobolVar)Factory.call("W$BITMAP",null,new Object[]{$13$.byVal(),$335$.byVal()})).moveTo(BMP_DB);
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		try{
			((CobolVar)Factory.call("W$BITMAP",null,new Object[]{$13$.byVal(),$336$.byVal()})).moveTo(BMP_FORM);
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		try{
			((CobolVar)Factory.call("W$BITMAP",null,new Object[]{$13$.byVal(),$337$.byVal()})).moveTo(BMP_NEW);
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		try{
			((CobolVar)Factory.call("W$BITMAP",null,new Object[]{$13$.byVal(),$338$.byVal()})).moveTo(BMP_SAVE);
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		try{
			((CobolVar)Factory.call("W$BITMAP",null,new Object[]{$13$.byVal(),$339$.byVal()})).moveTo(BMP_ABOUT);
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		try{
			((CobolVar)Factory.call("W$BITMAP",null,new Object[]{$13$.byVal(),$340$.byVal()})).moveTo(BMP_DEL);
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		try{
			((CobolVar)Factory.call("W$BITMAP",null,new Object[]{$13$.byVal(),$341$.byVal()})).moveTo(BMP_SETTINGS);
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		try{
			((CobolVar)Factory.call("W$BITMAP",null,new Object[]{$13$.byVal(),$342$.byVal()})).moveTo(BMP_REN);
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		try{
			((CobolVar)Factory.call("W$BITMAP",null,new Object[]{$13$.byVal(),$343$.byVal()})).moveTo(BMP_CON);
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		try{
			// Fills WFONT_DATA with the "Label.font" look-and-feel data that W$FONT consumes
			// below.
			RETURN_CODE.set(Factory.call("J$GETFROMLAF",null,new Object[]{$3$.byVal(),$345$.byVal(),WFONT_DATA.byRef()}));
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		// Font sizes below 9 are raised to 9; for example 7 becomes 9, while 12 is kept.
		if(WFONT_SIZE.tolong()<$19$.theValue.lnUnscValue){
			WFONT_SIZE.set(9L);
		}
		try{
			// W$FONT builds LABEL_FONT from WFONT_DATA; a result below 1, that is 0 or negative,
			// triggers the fallback that follows.
			RETURN_CODE.set(Factory.call("W$FONT",null,new Object[]{$241$.byVal(),LABEL_FONT.byRef(),WFONT_DATA.byRef()}));
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		// fall back to the standard small font when the label font could not be created
		if(RETURN_CODE.tolong()<$3$.theValue.lnUnscValue){
			LABEL_FONT.setId(ScrFactory.acceptFromStandardObject($347$));
		}
		// The whole window setup chain runs while holding the GUI environment's lock, so no other
		// thread uses that environment halfway through it.
		synchronized(ScrFactory.getGUIEnviroment()){
			ScrFactory.getGUIDisplayWindow("STANDARD").setGraphical(true).setSize($348$.num().floatValue(),$349$.theValue.floatValue())
					.setTitle($350$).setTitlePosition(2).setBackLow(true).setControlFont(LABEL_FONT)
					.setResizable(true).setMinSize($349$).setMinLines($348$).setLayoutManager(LM_SCALE1).endDisplay();
		}
		// Menus and the toolbar are built before MAIN_SCREEN is shown.
		BUILD_MENUS();
		ScrFactory.getGUIDisplayToolBar().setHandle(H_TOOLS).endDisplay();
		ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIEnviroment().getControl(S_TOOLS,H_TOOLS),H_TOOLS).endDisplay();
		ScrFactory.getGUIEnviroment().display(MAIN_SCREEN).endDisplay();
		// INIT_SCR runs after MAIN_SCREEN is displayed because it modifies controls that belong to
		// that screen.
		INIT_SCR();
		// Only case 27 reaches the break after the switch; every other case continues and returns
		// to the accept.
		while(true){
			{
				try{
					CobolRecordAccept crep=null;
					// A null timeout makes the accept wait for user input indefinitely.
					ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
					do{
						// Repeats the accept until the environment reports it terminated; the
						// previous CobolRecordAccept is passed back in on each pass.
						crep=CobolGUIEnvironment.manageAccept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,ScrFactory.getGUIEnviroment(),ScrFactory.getGUIEnviroment().accept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,null,MAIN_SCREEN,true,null,crep,false),true,false);
						// The accept is answered and its exception handled only when the event
						// action is not 2.
						if(ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS,crep)!=2){
							ScrFactory.getGUIEnviroment().responseAccept(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,crep);
							ScrFactory.getGUIEnviroment().manageAcceptException(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,crep,true);
						}
					}while(!ScrFactory.getGUIEnviroment().isAcceptTerminated(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,crep,true));
				}catch(AcceptException e){
					// An AcceptException is kept in EXCEPTION_OBJECT and the loop still falls
					// through to the switch, using whatever KEY_STATUS holds.
					EXCEPTION_OBJECT=e;
				}
			}
			switch(KEY_STATUS.toint()){
			case 2:
				if(CONTROLS_STATUS.tolong()==$3$.theValue.lnUnscValue){
					Factory.cp($260$.getMemory(),TV_ENTRY_REASON.getMemory(),0);
					// Sets the tree view's ACTION to 30 after recording the entry reason.
					ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp(KEY_STATUS,SCREEN_CONTROL,EVENT_STATUS,null,"ACTION",$106$).endModify();
				}
				continue;
			case 27:
				// leaves the loop unless the user cancels the save prompt
				CURRENT_SCREEN_VALUES();
				// CURRENT_SCREEN_VALUES must run first so that SCR_SETTINGS reflects the screen
				// before it is compared with the copy.
				if(Factory.cmp(SCR_SETTINGS.getMemory(),0,SCR_SETTINGS_BK.getMemory(),0,4525)!=0){
					// Message box type 4; response 1 saves and exits, 2 exits without saving, and
					// any other value, for example 3, hits default and goes back to the accept.
					ScrFactory.getGUIMessageBox().setText("Save changes?").setType($14$).setAcceptTimeout(null).isCp(false).show(USR_RESPONSE);
					switch(USR_RESPONSE.toint()){
					case 1:
						SAVE_CHANGES();
						break;
					case 2:
						break;
					default:
						continue;
					}
				}
				break;
			case 1001:
				NEW_DATABASE();
				continue;
			case 1002:
				// Unlike exit, this path saves only on response 1 and always stays in the loop.
				if(Factory.cmp(SCR_SETTINGS.getMemory(),0,SCR_SETTINGS_BK.getMemory(),0,4525)!=0){
					ScrFactory.getGUIMessageBox().setText("Save changes?").setType($14$).setAcceptTimeout(null).isCp(false).show(USR_RESPONSE);
					if(USR_RESPONSE.theValue.lnUnscValue==$3$.theValue.lnUnscValue){
						SAVE_CHANGES();
					}
				}
				continue;
			case 1003:
				ABOUT();
				continue;
			case 1004:
				BROWSE_FOLDER();
				continue;
			case 1005:
				// Removal is ignored unless CONTROLS_STATUS is 1.
				if(CONTROLS_STATUS.tolong()==$3$.theValue.lnUnscValue){
					REMOVE_DATABASE();
				}
				continue;
			case 1006:
				TEST_CONNECTION();
				continue;
			default:
				continue;
			}
			break;
		}
		// Teardown order: KEY_STATUS is cleared, the label font is released, finalize runs, and
		// StopRunException ends the run with RETURN_CODE as its int status.
		KEY_STATUS.setZero();
		ScrFactory.getGUIEnviroment().destroy(LABEL_FONT);
		finalize();
		throw new StopRunException(RETURN_CODE.toint());
	}

	/**
	 * Fills the tab strip, the three combo boxes and the database tree, then calls ABILITATION;
	 * always returns 0.
	 */
	private final int INIT_SCR() throws GotoException {
		// Adds a tab to TB_MAIN using the settings bitmap loaded in MAIN.
		ScrFactory.getGUIEnviroment().modifyControl(TB_MAIN).modifyProp("TAB-TO-ADD", $352$).modifyProp("BITMAP-HANDLE", BMP_SETTINGS).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CB_CASE).modifyProp("ITEM-TO-ADD", $353$).modifyProp("ITEM-TO-ADD", $354$)
			.modifyProp("ITEM-TO-ADD", $355$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CB_CHRS).modifyProp("ITEM-TO-ADD", $356$).modifyProp("ITEM-TO-ADD", $357$).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(CB_FLAG)
			.modifyProp("ITEM-TO-ADD", $358$).modifyProp("ITEM-TO-ADD", $359$).modifyProp("ITEM-TO-ADD", $360$).modifyProp("ITEM-TO-ADD", $361$).endModify();
		// MASS-UPDATE 1 here and 0 after the loop bracket the batch of tree insertions.
		ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("MASS-UPDATE", $3$).endModify();
		// DB_IDX starts at 1, so the loop adds items 1 to DB_COUNT; for example DB_COUNT 3 adds
		// three items, and 0 adds none.
		$3$.moveTo(DB_IDX);
		// one tree item per configured database
		while(DB_IDX.tolong()<=DB_COUNT.tolong()){
			// Each item is top-level, shows the database bitmap, stores its index in HIDDEN-DATA
			// and is marked as having no children.
			ScrFactory.getGUIEnviroment().modifyControl(TV)
				.modifyProp("PARENT", $0$)
				.modifyProp("ITEM-TO-ADD", DB_NAME.at((int)DB_IDX.tolong()))
				.modifyProp("BITMAP-HANDLE", BMP_DB)
				.modifyProp("HIDDEN-DATA", DB_IDX)
				.modifyProp("HAS-CHILDREN", $0$)
				.endModify();
			// TV_ITMS counts the items added to the tree, one per pass.
			TV_ITMS.addToMe(1L);
			DB_IDX.addToMe(1L);
		}
		ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("MASS-UPDATE", $0$).endModify();
		// ABILITATION runs only after the tree is filled.
		ABILITATION();
		return 0;
	}
}
