package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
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

/**
 * Screen logic of the launcher: each handler updates enabled or visible flags, pushes them to the
 * controls and rebuilds the command text.
 */
public class ISL implements VelteraCall, VelteraClass, Finalizable
{
	private NumericVar EVENT_DATA_1;
	private NumericVar NUM_PAG_TAB;
	private NumericVar OPENSAVE_STATUS;
	 private PicX OPENSAVE_DATA;
	 private PicX OPNSAV_FILENAME;
	 private NumericVar OPNSAV_FLAGS;
	 private PicX OPNSAV_DEFAULT_EXT;
	 private PicX OPNSAV_TITLE;
	 private PicX OPNSAV_FILTERS;
	 private NumericVar OPNSAV_DEFAULT_FILTER;
	 private PicX OPNSAV_DEFAULT_DIR;
	 private PicX OPNSAV_BASENAME;
	 private PicX SA_LAF;
	 private PicX SA_FLATLAF_TYPE;
	private NumericVar SA_UPDATE;
	private NumericVar SA_UC;
	private NumericVar SA_EXECUTION_TYPE;
	private PicX SA_JOE_SCRIPT;
	 private PicX TH_LAF;
	 private PicX TH_FLATLAF_TYPE;
	private NumericVar TH_UC;
	private PicX TH_UC_FILE;
	private NumericVar TH_PGM_EXECUTION_TYPE;
	private NumericVar SA_E_REMOTE;
	private NumericVar SA_E_UC;
	private NumericVar SA_E_EF_UC;
	private NumericVar SA_E_PGM_NAME;
	private NumericVar SA_E_UTILITY_NAME;
	private NumericVar SA_E_DEBUG;
	private NumericVar SA_E_INFO_PGM_NAME;
	private NumericVar SA_E_JOE_SCRIPT;
	 private NumericVar SA_V_FLATLAF_TYPE;
	private NumericVar TH_E_UTILITY_NAME;
	private NumericVar TH_E_PGM_NAME;
	private NumericVar TH_E_DEBUG;
	private NumericVar TH_E_EF_UC;
	 private NumericVar TH_V_FLATLAF_TYPE;
	private BaseGUIControl TAB_TYPE;
	 private BaseGUIControl SA_CMB_LAF;
	 private BaseGUIControl SA_CMB_FLATLAF_TYPE;
	private BaseGUIControl SA_CB_DEBUG;
	private BaseGUIControl SA_CB_UC;
	private BaseGUIControl SA_EF_UC;
	private BaseGUIControl SA_PB_UC;
	private BaseGUIControl SA_EF_PGM_NAME;
	private BaseGUIControl SA_CMB_UTILITY_NAME;
	private BaseGUIControl SA_EF_INFO_PGM_NAME;
	private BaseGUIControl SA_EF_JOE_SCRIPT;
	private BaseGUIControl SA_PB_JOE;
	 private BaseGUIControl TH_CMB_LAF;
	 private BaseGUIControl TH_CMB_FLATLAF_TYPE;
	private BaseGUIControl TH_EF_UC;
	private BaseGUIControl TH_PB_UC;
	private BaseGUIControl TH_CB_DEBUG;
	private BaseGUIControl TH_EF_PGM_NAME;
	private BaseGUIControl TH_CMB_UTILITY_NAME;
	/**
	 * Numeric literals 0, 1 and 2, one digit each, unsigned.
	 */
	final static NumericVar $11$ = Factory.getNumLiteral(0L, 1, 0, false);
	final static NumericVar $13$ = Factory.getNumLiteral(1L, 1, 0, false);
	final static NumericVar $14$ = Factory.getNumLiteral(2L, 1, 0, false);
	final static PicX $584$ = Factory.getStrLiteral("--flatlaf");
	final static PicX $247$ = Factory.getStrLiteral("velteRa launcher");

	private final int SA_RB_TYPE_LINK_TO() throws GotoException
	{
		// Each execution type sets which related fields are enabled; an unknown value leaves the
		// flags as they were and only refreshes the controls.
		switch (SA_EXECUTION_TYPE.toint())
		{
			case 1 :
				SA_E_PGM_NAME.set(1L);
				SA_E_UTILITY_NAME.setAllZero();
				SA_E_DEBUG.set(1L);
				SA_E_INFO_PGM_NAME.setAllZero();
				SA_E_JOE_SCRIPT.setAllZero();
				break;
			case 2 :
				SA_E_PGM_NAME.setAllZero();
				SA_E_UTILITY_NAME.set(1L);
				SA_E_DEBUG.setAllZero();
				SA_E_INFO_PGM_NAME.setAllZero();
				SA_E_JOE_SCRIPT.setAllZero();
				break;
			case 3 :
				SA_E_UTILITY_NAME.setAllZero();
				SA_E_DEBUG.setAllZero();
				SA_E_INFO_PGM_NAME.setAllZero();
				SA_E_INFO_PGM_NAME.set(1L);
				SA_E_JOE_SCRIPT.setAllZero();
				break;
			// These types take no program name, utility, debug, info program or script input.
			case 4 :
			case 6 :
			case 7 :
				SA_E_PGM_NAME.setAllZero();
				SA_E_UTILITY_NAME.setAllZero();
				SA_E_DEBUG.setAllZero();
				SA_E_INFO_PGM_NAME.setAllZero();
				SA_E_JOE_SCRIPT.setAllZero();
				break;
			case 5 :
				SA_E_UTILITY_NAME.setAllZero();
				SA_E_DEBUG.setAllZero();
				SA_E_INFO_PGM_NAME.setAllZero();
				SA_E_INFO_PGM_NAME.setAllZero();
				SA_E_JOE_SCRIPT.set(1L);
				break;
			default :
				break;
		}
		// Flags are applied to the controls only after the switch, so every case is shown in one
		// pass.
		ScrFactory.getGUIEnviroment().modifyControl(SA_CB_DEBUG).modifyEnabled(SA_E_DEBUG).endModify();
		// Called right after the debug check box changes, so dependent debug fields follow its new
		// enabled state.
		ENABLE_DISABLE_SA_DEBUG_FIELD();
		ScrFactory.getGUIEnviroment().modifyControl(SA_EF_PGM_NAME).modifyEnabled(SA_E_PGM_NAME)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_CMB_UTILITY_NAME).modifyEnabled(SA_E_UTILITY_NAME).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_EF_INFO_PGM_NAME).modifyEnabled(SA_E_INFO_PGM_NAME).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_EF_JOE_SCRIPT).modifyEnabled(SA_E_JOE_SCRIPT).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_PB_JOE).modifyEnabled(SA_E_JOE_SCRIPT).endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_CMB_UTILITY_NAME_AFT_PROC() throws GotoException
	{
		// Most field handlers only rebuild the command, so it always matches the last edited
		// value.
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_EF_USER_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_EF_PASSWORD_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_RB_PRG_TYPE_LINK_TO() throws GotoException
	{
		// Type 1 enables program name and debug, type 2 enables the utility combo; other values
		// keep the current flags.
		switch (TH_PGM_EXECUTION_TYPE.toint())
		{
			case 1 :
				TH_E_PGM_NAME.set(1L);
				TH_E_UTILITY_NAME.setAllZero();
				TH_E_DEBUG.set(1L);
				break;
			case 2 :
				TH_E_PGM_NAME.setAllZero();
				TH_E_UTILITY_NAME.set(1L);
				TH_E_DEBUG.setAllZero();
				break;
			default :
				break;
		}
		ScrFactory.getGUIEnviroment().modifyControl(TH_CB_DEBUG).modifyEnabled(TH_E_DEBUG).endModify();
		// Refreshes the debug-dependent fields after the check box state changes.
		ENABLE_DISABLE_TH_DEBUG_FIELD();
		ScrFactory.getGUIEnviroment().modifyControl(TH_EF_PGM_NAME).modifyEnabled(TH_E_PGM_NAME)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(TH_CMB_UTILITY_NAME).modifyEnabled(TH_E_UTILITY_NAME).endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_CMB_UTILITY_NAME_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_PB_UC_LINK_TO() throws GotoException
	{
		// Every dialog field is reset before each call, so nothing from a previous browse leaks
		// into this one.
		OPNSAV_FILENAME.setSpace();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.setSpace();
		OPNSAV_TITLE.setSpace();
		OPNSAV_FILTERS.setSpace();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.setSpace();
		OPNSAV_BASENAME.setSpace();
		// Writes 80 bytes of the launcher title literal at byte 270 of the dialog record, after
		// the title was blanked, so the dialog shows that title.
		Factory.cp($247$.getMemory(), OPNSAV_TITLE.getMemory(),
				270, 80);
		{
			try
			{
				// The literal 2 is passed by value and the whole dialog record by reference, so
				// the fields cleared above are the ones the dialog reads and fills.
				CobolVar returnValue = (CobolVar) Factory.call("C$OPENSAVEBOX", null, new Object[]{$14$.byVal(), OPENSAVE_DATA.byRef()});
				returnValue.moveTo(OPENSAVE_STATUS);
			}
			 catch (CallOverflowException e)
			 {
			 	throw new WrapperException(e);
			 }
		}
		// A status above zero means a file was chosen; on zero or a negative status the target
		// field and its control keep their previous value.
		if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue)
		{
			OPNSAV_FILENAME.moveTo(TH_UC_FILE);
			ScrFactory.getGUIEnviroment().modifyControl(TH_EF_UC).modifyUsing(TH_UC_FILE, "NO_TABLE").endModify();
			UPDATE_COMMAND();
		}
		return 0;
	}

	private final int SA_CB_PROFILE_LINK_TO() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_CB_COVERAGE_LINK_TO() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_CB_UPDATE_LINK_TO() throws GotoException
	{
		// The custom-settings check box is enabled only while updating is on; its entry field also
		// needs the box itself checked.
		if (SA_UPDATE.tolong() == $13$.theValue.lnUnscValue)
		{
			SA_E_UC.set(1L);
			if (SA_UC.tolong() == $13$.theValue.lnUnscValue)
			{
				SA_E_EF_UC.set(1L);
			}
			else
			{
				SA_E_EF_UC.setZero();
			}
		}
		else
		{
			// Turning updating off disables both the check box and its entry field, whatever SA_UC
			// holds.
			SA_E_UC.setZero();
			SA_E_EF_UC.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(SA_CB_UC).modifyEnabled(SA_E_UC)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_EF_UC).modifyEnabled(SA_E_EF_UC)
				.endModify();
		// The browse button shares the entry field's flag, so both are always enabled or disabled
		// together.
		ScrFactory.getGUIEnviroment().modifyControl(SA_PB_UC).modifyEnabled(SA_E_EF_UC)
				.endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_CB_UC_LINK_TO() throws GotoException
	{
		// The entry field and its browse button are enabled only while the box holds 1.
		if (SA_UC.tolong() == $13$.theValue.lnUnscValue)
		{
			SA_E_EF_UC.set(1L);
		}
		else
		{
			SA_E_EF_UC.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(SA_EF_UC).modifyEnabled(SA_E_EF_UC)
				.endModify();
		ScrFactory.getGUIEnviroment().modifyControl(SA_PB_UC).modifyEnabled(SA_E_EF_UC)
				.endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_EF_INFO_PGM_NAME_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_EF_JOE_PGM_NAME_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_PB_JOE_LINK_TO() throws GotoException
{
		// Reset all dialog fields before each call, as in the other browse button.
		OPNSAV_FILENAME.setSpace();
		OPNSAV_FLAGS.defaultInitialize();
		OPNSAV_DEFAULT_EXT.setSpace();
		OPNSAV_TITLE.setSpace();
		OPNSAV_FILTERS.setSpace();
		OPNSAV_DEFAULT_FILTER.defaultInitialize();
		OPNSAV_DEFAULT_DIR.setSpace();
		OPNSAV_BASENAME.setSpace();
		// Title is blanked first and then overwritten, so no text from an earlier dialog remains.
		Factory.cp($247$.getMemory(), OPNSAV_TITLE.getMemory(), 270,
				80);
		{
			try
			{
				// Same call as the other browse button: literal 2 by value and the dialog record
				// by reference.
				CobolVar returnValue = (CobolVar) Factory.call("C$OPENSAVEBOX", null,
						new Object[] { $14$.byVal(), OPENSAVE_DATA.byRef() });
				returnValue.moveTo(OPENSAVE_STATUS);
			}
			catch (CallOverflowException e)
			{
				throw new WrapperException(e);
			}
		}
		// Only a status above zero copies the chosen file name; a cancelled dialog leaves the
		// script field and its entry field unchanged.
		if (OPENSAVE_STATUS.theValue.lnUnscValue > $11$.theValue.lnUnscValue)
		{
			// Copies 256 bytes of the chosen name into the script field's storage at byte 1813, so
			// the name must fit in that width.
			System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, SA_JOE_SCRIPT.getMemory(),
					1813, 256);
			ScrFactory.getGUIEnviroment().modifyControl(SA_EF_JOE_SCRIPT)
					.modifyUsing(SA_JOE_SCRIPT, "NO_TABLE").endModify();
			UPDATE_COMMAND();
		}
		return 0;
	}

	private final int SA_EF_JOE_SCRIPT_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_EF_UC_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int TAB_TYPE_EVT_CMD_TABCHANGED() throws GotoException
	{
		// The tab number arrives in the event data and is copied before it is checked.
		EVENT_DATA_1.moveTo(NUM_PAG_TAB);
		// When SA_E_REMOTE is zero, only the first tab may be shown; any other tab is refused and
		// the tab control is forced back to page 1.
		if (SA_E_REMOTE.theValue.lnUnscValue == $11$.theValue.lnUnscValue
				&& NUM_PAG_TAB.theValue.lnUnscValue != $13$.theValue.lnUnscValue)
		{
			ScrFactory.getGUIMessageBox().setText("Feature not Available in Application Server environment").setAcceptTimeout(null).isCp(false).show(null);
			NUM_PAG_TAB.set(1L);
			ScrFactory.getGUIEnviroment().modifyControl(TAB_TYPE).modifyUsing(NUM_PAG_TAB, "NO_TABLE").endModify();
		}
		// Runs for every tab change, including a change that was just forced back to page 1.
		TAB_TYPE_AFT_TABCHG_DIS();
		return 0;
	}

	private final int TH_CB_NOUPDATE_LINK_TO() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_CB_UC_LINK_TO() throws GotoException
	{
		// The thread tab uses the same rule: entry field and browse button follow the check box.
		if (TH_UC.tolong() == $13$.theValue.lnUnscValue)
		{
			TH_E_EF_UC.set(1L);
		}
		else
		{
			TH_E_EF_UC.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(TH_EF_UC).modifyEnabled(TH_E_EF_UC).endModify();
		ScrFactory.getGUIEnviroment().modifyControl(TH_PB_UC).modifyEnabled(TH_E_EF_UC).endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_EF_UC_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int EF_COMMAND_EVT_MSG_BITMAP_CLICKED() throws GotoException
	{
		// The command is copied first, so the message is shown only after the copy returns.
		MENU_COPY_COMMAND_LINK_TO();
		ScrFactory.getGUIMessageBox().setText("Command copied to the clipboard").setAcceptTimeout(null).isCp(false).show(null);
		return 0;
	}

	private final int SA_CMB_FLATLAF_TYPE_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_CMB_LAF_EVT_NTF_SELCHANGE() throws GotoException
	{
		// The combo value is read into SA_LAF first, because the comparison below uses the stored
		// field and not the control.
		ScrFactory.getGUIEnviroment().inquireControl(SA_CMB_LAF).getUsing(SA_LAF, "NO_TABLE").endInquire();
		// Compares 20 bytes of the selected look-and-feel, from byte 1, with the flat
		// look-and-feel literal; only an exact match shows the flat type combo.
		if (Factory.cmp(SA_LAF.getMemory(), 1, 20, $584$.getMemory(), 0, $584$.length()) == 0)
		{
			SA_V_FLATLAF_TYPE.set(1L);
		}
		else
		{
			SA_V_FLATLAF_TYPE.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(SA_CMB_FLATLAF_TYPE).modifyVisible(SA_V_FLATLAF_TYPE).endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int SA_CMB_FLATLAF_TYPE_EVT_NTF_SELCHANGE() throws GotoException
	{
		// Stores the chosen flat type before rebuilding the command, so the command sees the new
		// choice.
		ScrFactory.getGUIEnviroment().inquireControl(SA_CMB_FLATLAF_TYPE).getUsing(SA_FLATLAF_TYPE, "NO_TABLE").endInquire();
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_EF_TIMEOUT_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_CMB_FLATLAF_TYPE_EVT_NTF_SELCHANGE() throws GotoException
	{
		ScrFactory.getGUIEnviroment().inquireControl(TH_CMB_FLATLAF_TYPE).getUsing(TH_FLATLAF_TYPE, "NO_TABLE").endInquire();
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_CMB_FLATLAF_TYPE_AFT_PROC() throws GotoException
	{
		UPDATE_COMMAND();
		return 0;
	}

	private final int TH_CMB_LAF_EVT_NTF_SELCHANGE() throws GotoException
	{
		ScrFactory.getGUIEnviroment().inquireControl(TH_CMB_LAF).getUsing(TH_LAF, "NO_TABLE").endInquire();
		// Same check for the thread tab, reading 20 bytes at byte 6432 of the field.
		if (Factory.cmp(TH_LAF.getMemory(), 6432, 20, $584$.getMemory(), 0, $584$.length()) == 0)
		{
			TH_V_FLATLAF_TYPE.set(1L);
		}
		else
		{
			TH_V_FLATLAF_TYPE.setZero();
		}
		ScrFactory.getGUIEnviroment().modifyControl(TH_CMB_FLATLAF_TYPE).modifyVisible(TH_V_FLATLAF_TYPE).endModify();
		UPDATE_COMMAND();
		return 0;
	}

	private final int REPORT_COMPOSER$$REPORT_COMPOSER() throws GotoException
	{
		return 0;
	}

}
