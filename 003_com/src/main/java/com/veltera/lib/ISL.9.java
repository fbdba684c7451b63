package com.veltera.lib;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.CobolGUIEnvironment;
import com.veltera.gui.server.CobolRecordAccept;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISL implements Finalizable, VelteraCall, VelteraClass {
	
	private Throwable EXCEPTION_OBJECT;
	private PicX EVENT_STATUS;
	private NumericVar EVENT_TYPE;
	private PicX SCREEN_CONTROL;
	private NumericVar ACCEPT_CONTROL;
	private NumericVar KEY_STATUS;
	private NumericVar WINDOW_HANDLE;
	private BaseGUIControl SCREEN_1;
	private BaseGUIControl TAB_TYPE;
	private BaseGUIControl SA_CMB_LAF;
	private BaseGUIControl SA_CMB_FLATLAF_TYPE;
	private BaseGUIControl SA_CMB_UTILITY_NAME;
	private BaseGUIControl TH_CMB_LAF;
	private BaseGUIControl TH_CMB_FLATLAF_TYPE;
	private BaseGUIControl TH_CMB_UTILITY_NAME;
	private BaseGUIControl LIST_CONSOLE;

	private final int IS_SCREEN_1_INIT_DATA() throws GotoException {
		// Three tabs are added in order: standalone, remote debugger, thin. BITMAP-NUMBER is then
		// set to $11$ (0) three times, once for each tab.
		ScrFactory.getGUIEnviroment().modifyControl(TAB_TYPE).modifyProp("TAB-TO-ADD", $577$).modifyProp("TAB-TO-ADD", $578$).modifyProp("TAB-TO-ADD", $579$).modifyProp("BITMAP-NUMBER", $11$).modifyProp("BITMAP-NUMBER", $11$).modifyProp("BITMAP-NUMBER", $11$).endModify();
		IS_SA_CMB_LAF_CONTENT();
		IS_SA_CMB_FLATLAF_TYPE_CONTENT();
		IS_SA_CMB_UTILITY_NAME_CONTENT();
		IS_TH_CMB_LAF_CONTENT();
		IS_TH_CMB_FLATLAF_TYPE_CONTENT();
		IS_TH_CMB_UTILITY_NAME_CONTENT();
		IS_LIST_CONSOLE_CONTENT();
		// The after-init step runs last, so it sees every combo and the list already filled.
		SCREEN_1_AFT_INIT_DATA();
		return 0;
	}
	
	/**
	 * Items are added in the order they appear, and the first item is "None". The TH copy below
	 * adds the same items in the same order, so both combos line up by position.
	 */
	private final int IS_SA_CMB_LAF_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(SA_CMB_LAF).modifyProp("ITEM-TO-ADD", $264$).modifyProp("ITEM-TO-ADD", $580$).modifyProp("ITEM-TO-ADD", $581$).modifyProp("ITEM-TO-ADD", $582$).modifyProp("ITEM-TO-ADD", $583$).modifyProp("ITEM-TO-ADD", $584$).endModify();
		return 0;
	}

	/**
	 * This combo has the same four items as its TH counterpart, starting with FlatLightLaf.
	 */
	private final int IS_SA_CMB_FLATLAF_TYPE_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(SA_CMB_FLATLAF_TYPE).modifyProp("ITEM-TO-ADD", $265$).modifyProp("ITEM-TO-ADD", $585$).modifyProp("ITEM-TO-ADD", $586$).modifyProp("ITEM-TO-ADD", $587$).endModify();
		return 0;
	}
	
	/**
	 * These six utility names must stay in step with TH_CMB_UTILITY_NAME, which adds the same
	 * literals in the same order.
	 */
	private final int IS_SA_CMB_UTILITY_NAME_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(SA_CMB_UTILITY_NAME).modifyProp("ITEM-TO-ADD", $588$).modifyProp("ITEM-TO-ADD", $589$).modifyProp("ITEM-TO-ADD", $590$).modifyProp("ITEM-TO-ADD", $591$).modifyProp("ITEM-TO-ADD", $592$).modifyProp("ITEM-TO-ADD", $593$).endModify();
		return 0;
	}
	
	private final int IS_TH_CMB_LAF_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(TH_CMB_LAF).modifyProp("ITEM-TO-ADD", $264$).modifyProp("ITEM-TO-ADD", $580$).modifyProp("ITEM-TO-ADD", $581$).modifyProp("ITEM-TO-ADD", $582$).modifyProp("ITEM-TO-ADD", $583$).modifyProp("ITEM-TO-ADD", $584$).endModify();
		return 0;
	} // end Paragraph
	
	private final int IS_TH_CMB_FLATLAF_TYPE_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(TH_CMB_FLATLAF_TYPE).modifyProp("ITEM-TO-ADD", $265$).modifyProp("ITEM-TO-ADD", $585$).modifyProp("ITEM-TO-ADD", $586$).modifyProp("ITEM-TO-ADD", $587$).endModify();
		return 0;
	}
	
	private final int IS_TH_CMB_UTILITY_NAME_CONTENT() throws GotoException {
		ScrFactory.getGUIEnviroment().modifyControl(TH_CMB_UTILITY_NAME).modifyProp("ITEM-TO-ADD", $588$).modifyProp("ITEM-TO-ADD", $589$).modifyProp("ITEM-TO-ADD", $590$).modifyProp("ITEM-TO-ADD", $591$).modifyProp("ITEM-TO-ADD", $592$).modifyProp("ITEM-TO-ADD", $593$).endModify();
		return 0;
	}
	
	private final int IS_LIST_CONSOLE_CONTENT() throws GotoException {
		// DIVIDERS is set to 1, SEPARATION to 5 and ALIGNMENT to "U".
		ScrFactory.getGUIEnviroment().modifyControl(LIST_CONSOLE).modifyProp("DIVIDERS", $13$).modifyProp("SEPARATION", $17$).modifyProp("ALIGNMENT", $230$).endModify();
		return 0;
	}
	
	private final int IS_SCREEN_1_PROC() throws GotoException {
		// The loop runs until KEY_STATUS equals $46$ (27). IS_SCREEN_1_EXIT stores exactly that
		// value, so any handler that calls it ends the screen after the current pass.
		while(KEY_STATUS.tolong() != $46$.theValue.lnUnscValue){ 
		try {
			CobolRecordAccept accept=null;
			// The accept timeout is cleared before every accept cycle, so a timeout left by an
			// earlier accept never carries into this screen's wait.
			ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
			do {
				accept = CobolGUIEnvironment.manageAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, ScrFactory.getGUIEnviroment(), 
						ScrFactory.getGUIEnviroment().accept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, null, SCREEN_1, true, null, accept, false), true,false);

				// Only events whose action is not 2 get a response and exception handling. Events
				// with action 2 skip both steps and go straight to the termination test.
				if (ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(EVENT_STATUS, accept) != 2) {
					ScrFactory.getGUIEnviroment().responseAccept(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept);
							ScrFactory.getGUIEnviroment().manageAcceptException(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null,
									accept, true);
						}
						} while (!ScrFactory.getGUIEnviroment().isAcceptTerminated(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, accept, true));
			} catch(AcceptException e) {
				// The caught exception is kept in EXCEPTION_OBJECT before dispatch, so handlers
				// reached from IS_SCREEN_1_EVALUATE_FUNC can read it.
				EXCEPTION_OBJECT = e;
				// This is the only place key handling runs: each AcceptException returns here,
				// then the outer while re-checks KEY_STATUS and starts a new accept if the screen
				// is still open.
				IS_SCREEN_1_EVALUATE_FUNC();			}
		}
		// The window is destroyed only after the loop ends, which means KEY_STATUS has reached 27.
		ScrFactory.getGUIEnviroment().destroy(WINDOW_HANDLE);
		// KEY_STATUS is reset after the window is gone, so a later call to this screen does not
		// see the old 27 and leave its loop at once.
		KEY_STATUS.defaultInitialize();
		return 0;
	}
   

	private final int IS_SCREEN_1_EVALUATE_FUNC() throws GotoException {
		// The branches are tested top to bottom and only the first match runs. When a key value
		// appears in more than one branch, only the earliest branch ever handles it, so adding or
		// moving a branch can change which handler fires.
		if (1 == (KEY_STATUS.tolong() == $46$.theValue.lnUnscValue ? 1 : 0))
		IS_SCREEN_1_EXIT();
		else 
		if (1 == (KEY_STATUS.tolong() == $65$.theValue.lnUnscValue ? 1 : 0)){
			// A KEY_STATUS of $65$ closes the screen only when EVENT_TYPE also equals $107$. Any
			// other event type with that status falls through and does nothing.
			if (EVENT_TYPE.tolong() == $107$.theValue.lnUnscValue)
			IS_SCREEN_1_EXIT();
		} else
		if (1 == (KEY_STATUS.tolong() == $239$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_TERMINAL_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $315$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_TIME_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $240$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_C_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $267$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_CONLY_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $278$.theValue.lnUnscValue ? 1 : 0))
		SA_PB_CONFIG_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $268$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_DEBUG_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $269$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_COVERAGE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $347$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_PROFILE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $270$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_UPDATE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $271$.theValue.lnUnscValue ? 1 : 0))
		SA_CB_UC_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $280$.theValue.lnUnscValue ? 1 : 0))
		SA_PB_UC_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $272$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $273$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $274$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $275$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $277$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $277$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $276$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $281$.theValue.lnUnscValue ? 1 : 0))
		SA_PB_JOE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $275$.theValue.lnUnscValue ? 1 : 0))
		SA_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $279$.theValue.lnUnscValue ? 1 : 0))
		SA_PB_DEBUG_CODE_PREFIX_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $282$.theValue.lnUnscValue ? 1 : 0))
		RD_CB_C_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $284$.theValue.lnUnscValue ? 1 : 0))
		RD_PB_CONFIG_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $285$.theValue.lnUnscValue ? 1 : 0))
		RD_PB_DEBUG_CODE_PREFIX_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $283$.theValue.lnUnscValue ? 1 : 0))
		RD_CB_REMOTE_SOURCE_LINK_TO();
		
		else if (1 == (KEY_STATUS.tolong() == $267$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_NODISCONNECTERR_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $292$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_NOUPDATE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $293$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_UC_LINK_TO();
		
		else if (1 == (KEY_STATUS.tolong() == $294$.theValue.lnUnscValue ? 1 : 0))
		SA_PB_UC_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $286$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $286$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $286$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $286$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $286$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $287$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_C_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $288$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_LC_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $294$.theValue.lnUnscValue ? 1 : 0))
		TH_PB_LCONFIG_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $289$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_DEBUG_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $495$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_PRG_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $498$.theValue.lnUnscValue ? 1 : 0))
		TH_RB_PRG_TYPE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $290$.theValue.lnUnscValue ? 1 : 0))
		TH_CB_REMOTE_SOURCE_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $295$.theValue.lnUnscValue ? 1 : 0))
		TH_PB_DEBUG_CODE_PREFIX_LINK_TO();
		
		else if (1 == (KEY_STATUS.tolong() == $46$.theValue.lnUnscValue ? 1 : 0))
		PB_RUN_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $331$.theValue.lnUnscValue ? 1 : 0))
		PB_RUN_LINK_TO();
		else if (1 == (KEY_STATUS.tolong() == $594$.theValue.lnUnscValue ? 1 : 0))
		MENU_COPY_COMMAND_LINK_TO();
		// This runs after every dispatch, including after IS_SCREEN_1_EXIT. ACCEPT_CONTROL is
		// therefore always 4 when control returns to the accept loop.
		ACCEPT_CONTROL.set(4L);
		return 0;
	}
	private final int IS_SCREEN_1_EXIT() throws GotoException {
		// 27 is the numeric value of $46$, which is the loop's stop condition in IS_SCREEN_1_PROC.
		// Changing one of these without the other leaves the screen unable to close.
		KEY_STATUS.set(27L);
		return 0;
	}
	
	private final int IS_CREATE_MENU_COPY_COMMAND() throws GotoException {
		IS_MENU_COPY_COMMAND();
		IS_MENU_COPY_COMMAND_EXIT();
		return 0;
	}
	
	private final int IS_MENU_COPY_COMMAND() throws GotoException {
		try {
			((CobolVar)Factory.call("w$menu", null, new Object[] {
				$45$.byVal()
				})).moveTo(MENU_HANDLE);
		} catch (CallOverflowException e) {
			// CallOverflowException is checked, so it is rethrown wrapped. Callers see an
			// unchecked WrapperException instead of a declared exception.
			throw new WrapperException(e);
		}
		// The menu handle is compared with $39$. On a match, the method returns 29 before adding
		// any item, so no second w$menu call is made with that handle.
		if (MENU_HANDLE.tolong() == $39$.theValue.lnUnscValue)
		return 29;
		
		try {
      // The w$menu result is stored in RETURN_CODE. Its fifth argument, $594$ (5001), is the same
      // value that IS_SCREEN_1_EVALUATE_FUNC sends to MENU_COPY_COMMAND_LINK_TO, so the two must
      // stay equal.
      RETURN_CODE.set(Factory.call("w$menu", null, new Object[] {
        $15$.byVal(),
        MENU_HANDLE.byRef(),
        $11$.byVal(),
        $11$.byVal(),
        $543$.byVal(),
        $594$.byVal()
      }));
    } catch (CallOverflowException e) {
      // The exception is wrapped here for the same reason as in the first w$menu call.
      throw new WrapperException(e);
    }
		return 0;
	}

	/**
	 * These literals are shared across several controls. For example, $264$ and $580$–$584$ fill
	 * both LAF combos, so editing one of them changes both screens.
	 */
	static final PicX $587$ = Factory.getStrLiteral("FlatIntelliJLaf");

	static final PicX $584$ = Factory.getStrLiteral("--flatlaf");

	static final NumericVar $295$ = Factory.getNumLiteral(3002L, 4, 0, false);

	static final PicX $230$ = Factory.getStrLiteral("U");

	static final NumericVar $293$ = Factory.getNumLiteral(309L, 3, 0, false);

	static final NumericVar $284$ = Factory.getNumLiteral(2002L, 4, 0, false);

	static final PicX $586$ = Factory.getStrLiteral("FlatDarculaLaf");

	static final PicX $583$ = Factory.getStrLiteral("--nimbus");

	static final NumericVar $594$ = Factory.getNumLiteral(5001L, 4, 0, false);

	static final NumericVar $347$ = Factory.getNumLiteral(1006L, 4, 0, false);

	static final NumericVar $280$ = Factory.getNumLiteral(1003L, 4, 0, false);

	static final PicX $588$ = Factory.getStrLiteral("gife");

	static final NumericVar $285$ = Factory.getNumLiteral(2001L, 4, 0, false);

	static final PicX $582$ = Factory.getStrLiteral("--GTK");

	static final PicX $593$ = Factory.getStrLiteral("jdbc2fd");

	static final PicX $578$ = Factory.getStrLiteral("velteRa remote debugger");

	static final NumericVar $290$ = Factory.getNumLiteral(306L, 3, 0, false);

	static final NumericVar $292$ = Factory.getNumLiteral(308L, 3, 0, false);

	static final NumericVar $287$ = Factory.getNumLiteral(302L, 3, 0, false);

	static final NumericVar $288$ = Factory.getNumLiteral(304L, 3, 0, false);

	static final NumericVar $286$ = Factory.getNumLiteral(301L, 3, 0, false);

	static final NumericVar $282$ = Factory.getNumLiteral(201L, 3, 0, false);

	static final NumericVar $495$ = Factory.getNumLiteral(3101L, 4, 0, false);

	static final NumericVar $498$ = Factory.getNumLiteral(3102L, 4, 0, false);

	static final NumericVar $294$ = Factory.getNumLiteral(3001L, 4, 0, false);

	static final PicX $589$ = Factory.getStrLiteral("ismigrate");

	static final PicX $581$ = Factory.getStrLiteral("--metal");

	static final PicX $591$ = Factory.getStrLiteral("cobfileio");

	/**
	 * 27 is declared with 2 digits and no decimals, matching the value that IS_SCREEN_1_EXIT
	 * stores.
	 */
	static final NumericVar $46$ = Factory.getNumLiteral(27L, 2, 0, false);

	static final NumericVar $315$ = Factory.getNumLiteral(1016L, 4, 0, false);

	static final NumericVar $283$ = Factory.getNumLiteral(203L, 3, 0, false);

	static final NumericVar $281$ = Factory.getNumLiteral(1004L, 4, 0, false);

	static final PicX $580$ = Factory.getStrLiteral("--system");

	static final PicX $264$ = Factory.getStrLiteral("None");

	static final NumericVar $17$ = Factory.getNumLiteral(5L, 1, 0, false);

	static final PicX $579$ = Factory.getStrLiteral("velteRa thin");

	static final PicX $585$ = Factory.getStrLiteral("FlatDarkLaf");

	static final PicX $590$ = Factory.getStrLiteral("jutil");

	static final NumericVar $331$ = Factory.getNumLiteral(1000L, 4, 0, false);

	static final PicX $577$ = Factory.getStrLiteral("velteRa standalone");

	static final NumericVar $13$ = Factory.getNumLiteral(1L, 1, 0, false);

	static final PicX $592$ = Factory.getStrLiteral("cpk");

	static final NumericVar $289$ = Factory.getNumLiteral(305L, 3, 0, false);

	static final NumericVar $279$ = Factory.getNumLiteral(1002L, 4, 0, false);

	static final NumericVar $11$ = Factory.getNumLiteral(0L, 1, 0, false);

	static final NumericVar $278$ = Factory.getNumLiteral(1001L, 4, 0, false);

	static final PicX $265$ = Factory.getStrLiteral("FlatLightLaf");

} // end Class
