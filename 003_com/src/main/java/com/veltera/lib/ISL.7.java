package com.veltera.lib;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Finalizable;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;

/**
 * Dispatcher for this program's numbered sections; each section method returns the section number
 * that follows it, and perform() runs them in number order until lastSection is reached or an
 * exception ends the run.
 */
public class ISL implements Finalizable, VelteraCall, VelteraClass
{

	/**
	 * Performs the numbered sections from the given section through lastSection,
	 * falling through them in order. A GotoException restarts the dispatch at its
	 * target section; an ExitSectionException ends it.
	 */
	@Override
	public void perform(int section, int lastSection)

	{
		// Loop flag: nonzero keeps dispatching. It is cleared when lastSection has run, when the
		// switch completes, or on ExitSectionException; a GotoException leaves it set so the loop
		// restarts at the new section.
		int running = 1;
		while (running != 0)
		{
			// The try wraps the whole switch, so a GotoException or ExitSectionException thrown
			// from any section method, at any depth of fall-through, is handled here instead of
			// propagating to the caller.
			try
			{
				// Cases deliberately have no break: after one section runs, control falls into the
				// next case, so a range such as perform(5, 8) runs sections 5, 6, 7 and 8 in that
				// order. The value stored in section by a finished call is ignored during
				// fall-through except in case 28.
				switch (section)
				{
				case 1:
					// Section 1 is the entry point; perform(1, n) runs from the start of the
					// program's procedure. If lastSection is below the starting section, no stop
					// check matches and execution falls through every remaining case to 136.
					section = MAIN_LOGIC();
					// Stop check placed after the call, so the last section of the range always
					// runs before the loop ends; continue then re-tests running and leaves the
					// while loop.
					if (lastSection == 1)
					{
						running = 0;
						continue;
					}
				case 2:
					section = IS_EXTENDED_FILE_STATUS();
					if (lastSection == 2)
					{
						running = 0;
						continue;
					}
				case 3:
					section = IS_SHOW_MSG();
					if (lastSection == 3)
					{
						running = 0;
						continue;
					}
				case 4:
					section = IS_MESSAGE_BOX();
					if (lastSection == 4)
					{
						running = 0;
						continue;
					}
				case 5:
					section = IS_INITIAL_ROUTINE();
					if (lastSection == 5)
					{
						running = 0;
						continue;
					}
				case 6:
					section = IS_LOAD_FONTS();
					if (lastSection == 6)
					{
						running = 0;
						continue;
					}
				case 7:
					section = IS_LOAD_BITMAPS();
					if (lastSection == 7)
					{
						running = 0;
						continue;
					}
				case 8:
					section = IS_INIT_POPUP();
					if (lastSection == 8)
					{
						running = 0;
						continue;
					}
				case 9:
					section = IS_EXIT_RTN();
					if (lastSection == 9)
					{
						running = 0;
						continue;
					}
				case 10:
					section = IS_DESTROY_FONTS();
					if (lastSection == 10)
					{
						running = 0;
						continue;
					}
				case 11:
					section = IS_DESTROY_BITMAPS();
					if (lastSection == 11)
					{
						running = 0;
						continue;
					}
				case 12:
					section = IS_DESTROY_MENUS();
					if (lastSection == 12)
					{
						running = 0;
						continue;
					}
				case 13:
					section = IS_SCREEN_1_ROUTINE();
					if (lastSection == 13)
					{
						running = 0;
						continue;
					}
				case 14:
					section = IS_SCREEN_1_SCRN();
					if (lastSection == 14)
					{
						running = 0;
						continue;
					}
				case 15:
					section = IS_SCREEN_1_CREATE();
					if (lastSection == 15)
					{
						running = 0;
						continue;
					}
				case 16:
					section = IS_SCREEN_1_INIT_DATA();
					if (lastSection == 16)
					{
						running = 0;
						continue;
					}
				case 17:
					section = IS_SA_CMB_LAF_CONTENT();
					if (lastSection == 17)
					{
						running = 0;
						continue;
					}
				case 18:
					section = IS_SA_CMB_FLATLAF_TYPE_CONTENT();
					if (lastSection == 18)
					{
						running = 0;
						continue;
					}
				case 19:
					section = IS_SA_CMB_UTILITY_NAME_CONTENT();
					if (lastSection == 19)
					{
						running = 0;
						continue;
					}
				case 20:
					section = IS_TH_CMB_LAF_CONTENT();
					if (lastSection == 20)
					{
						running = 0;
						continue;
					}
				case 21:
					section = IS_TH_CMB_FLATLAF_TYPE_CONTENT();
					if (lastSection == 21)
					{
						running = 0;
						continue;
					}
				case 22:
					section = IS_TH_CMB_UTILITY_NAME_CONTENT();
					if (lastSection == 22)
					{
						running = 0;
						continue;
					}
				case 23:
					section = IS_LIST_CONSOLE_CONTENT();
					if (lastSection == 23)
					{
						running = 0;
						continue;
					}
				case 24:
					section = IS_SCREEN_1_PROC();
					if (lastSection == 24)
					{
						running = 0;
						continue;
					}
				case 25:
					section = IS_SCREEN_1_EVALUATE_FUNC();
					if (lastSection == 25)
					{
						running = 0;
						continue;
					}
				case 26:
					section = IS_SCREEN_1_EXIT();
					if (lastSection == 26)
					{
						running = 0;
						continue;
					}
				case 27:
					section = IS_CREATE_MENU_COPY_COMMAND();
					if (lastSection == 27)
					{
						running = 0;
						continue;
					}
				case 28:
					// Unlike every other case, a positive return from this section restarts the
					// switch at that number instead of falling through, so this section can jump
					// elsewhere; zero or a negative value falls through to case 29 as usual.
					if ((section = IS_MENU_COPY_COMMAND()) > 0)
						continue;

					// Only checked when IS_MENU_COPY_COMMAND returned zero or less; after a
					// positive return the jump is taken first, and a lastSection of 28 does not
					// stop that jump.
					if (lastSection == 28)
					{
						running = 0;
						continue;
					}
				case 29:
					// Entered either by falling through from case 28 or directly; the return value
					// of section 28 has no effect here because section is overwritten.
					section = IS_MENU_COPY_COMMAND_EXIT();
					if (lastSection == 29)
					{
						running = 0;
						continue;
					}
				case 30:
					section = EF_COMMAND_EVT_PROC();
					if (lastSection == 30)
					{
						running = 0;
						continue;
					}
				case 31:
					section = SA_CMB_FLATLAF_TYPE_EVT_PROC();
					if (lastSection == 31)
					{
						running = 0;
						continue;
					}
				case 32:
					section = SA_CMB_LAF_EVT_PROC();
					if (lastSection == 32)
					{
						running = 0;
						continue;
					}
				case 33:
					section = TAB_TYPE_EVT_PROC();
					if (lastSection == 33)
					{
						running = 0;
						continue;
					}
				case 34:
					section = TH_CMB_FLATLAF_TYPE_EVT_PROC();
					if (lastSection == 34)
					{
						running = 0;
						continue;
					}
				case 35:
					section = TH_CMB_LAF_EVT_PROC();
					if (lastSection == 35)
					{
						running = 0;
						continue;
					}
				case 36:
					section = PB_RUN_LINK_TO();
					if (lastSection == 36)
					{
						running = 0;
						continue;
					}
				case 37:
					section = SA_PB_DEBUG_CODE_PREFIX_LINK_TO();
					if (lastSection == 37)
					{
						running = 0;
						continue;
					}
				case 38:
					section = TAB_TYPE_AFT_TABCHG_DIS();
					if (lastSection == 38)
					{
						running = 0;
						continue;
					}
				case 39:
					section = SA_PB_CONFIG_LINK_TO();
					if (lastSection == 39)
					{
						running = 0;
						continue;
					}
				case 40:
					section = ENABLE_DISABLE_SA_CONFIG();
					if (lastSection == 40)
					{
						running = 0;
						continue;
					}
				case 41:
					section = ENABLE_DISABLE_TH_CONFIG();
					if (lastSection == 41)
					{
						running = 0;
						continue;
					}
				case 42:
					section = ENABLE_DISABLE_RD_CONFIG();
					if (lastSection == 42)
					{
						running = 0;
						continue;
					}
				case 43:
					section = SCREEN_1_BEF_CREATE();
					if (lastSection == 43)
					{
						running = 0;
						continue;
					}
				case 44:
					section = LOAD_DEFUALT_FROM_ENVIRONMENT();
					if (lastSection == 44)
					{
						running = 0;
						continue;
					}
				case 45:
					section = SCREEN_CLOSE();
					if (lastSection == 45)
					{
						running = 0;
						continue;
					}
				case 46:
					section = SCREEN_OPEN();
					if (lastSection == 46)
					{
						running = 0;
						continue;
					}
				case 47:
					section = CRT_STAND_ALONE();
					if (lastSection == 47)
					{
						running = 0;
						continue;
					}
				case 48:
					section = CRT_REMOTE_DEBUGGER_CLIENT();
					if (lastSection == 48)
					{
						running = 0;
						continue;
					}
				case 49:
					section = CRT_THIN_CLIENT();
					if (lastSection == 49)
					{
						running = 0;
						continue;
					}
				case 50:
					section = RUN_STAND_ALONE();
					if (lastSection == 50)
					{
						running = 0;
						continue;
					}
				case 51:
					section = RUN_REMOTE_DEBUGGER();
					if (lastSection == 51)
					{
						running = 0;
						continue;
					}
				case 52:
					section = RUN_THIN_CLIENT();
					if (lastSection == 52)
					{
						running = 0;
						continue;
					}
				case 53:
					section = EXECUTE_RUNTIME();
					if (lastSection == 53)
					{
						running = 0;
						continue;
					}
				case 54:
					section = P_SYSERR();
					if (lastSection == 54)
					{
						running = 0;
						continue;
					}
				case 55:
					section = TH_PB_LCONFIG_LINK_TO();
					if (lastSection == 55)
					{
						running = 0;
						continue;
					}
				case 56:
					section = RD_PB_DEBUG_CODE_PREFIX_LINK_TO();
					if (lastSection == 56)
					{
						running = 0;
						continue;
					}
				case 57:
					section = TH_PB_DEBUG_CODE_PREFIX_LINK_TO();
					if (lastSection == 57)
					{
						running = 0;
						continue;
					}
				case 58:
					section = UPDATE_COMMAND();
					if (lastSection == 58)
					{
						running = 0;
						continue;
					}
				case 59:
					section = UPDATE_COMMAND_SA();
					if (lastSection == 59)
					{
						running = 0;
						continue;
					}
				case 60:
					section = UPDATE_COMMAND_RD();
					if (lastSection == 60)
					{
						running = 0;
						continue;
					}
				case 61:
					section = UPDATE_COMMAND_TH();
					if (lastSection == 61)
					{
						running = 0;
						continue;
					}
				case 62:
					section = SA_CB_TERMINAL_LINK_TO();
					if (lastSection == 62)
					{
						running = 0;
						continue;
					}
				case 63:
					section = SA_CB_C_LINK_TO();
					if (lastSection == 63)
					{
						running = 0;
						continue;
					}
				case 64:
					section = SA_CB_CONLY_LINK_TO();
					if (lastSection == 64)
					{
						running = 0;
						continue;
					}
				case 65:
					section = SA_CB_TIME_LINK_TO();
					if (lastSection == 65)
					{
						running = 0;
						continue;
					}
				case 66:
					section = SA_CB_DEBUG_LINK_TO();
					if (lastSection == 66)
					{
						running = 0;
						continue;
					}
				case 67:
					section = ENABLE_DISABLE_SA_DEBUG_FIELD();
					if (lastSection == 67)
					{
						running = 0;
						continue;
					}
				case 68:
					section = TH_RB_TYPE_LINK_TO();
					if (lastSection == 68)
					{
						running = 0;
						continue;
					}
				case 69:
					section = TH_CB_C_LINK_TO();
					if (lastSection == 69)
					{
						running = 0;
						continue;
					}
				case 70:
					section = TH_CB_LC_LINK_TO();
					if (lastSection == 70)
					{
						running = 0;
						continue;
					}
				case 71:
					section = TH_CB_DEBUG_LINK_TO();
					if (lastSection == 71)
					{
						running = 0;
						continue;
					}
				case 72:
					section = ENABLE_DISABLE_TH_DEBUG_FIELD();
					if (lastSection == 72)
					{
						running = 0;
						continue;
					}
				case 73:
					section = SA_EF_DEBUG_CODE_PREFIX_AFT_PROC();
					if (lastSection == 73)
					{
						running = 0;
						continue;
					}
				case 74:
					section = SA_EF_CONFIG_AFT_PROC();
					if (lastSection == 74)
					{
						running = 0;
						continue;
					}
				case 75:
					section = SA_EF_PGM_NAME_AFT_PROC();
					if (lastSection == 75)
					{
						running = 0;
						continue;
					}
				case 76:
					section = SA_EF_PGM_ARGUMENT_AFT_PROC();
					if (lastSection == 76)
					{
						running = 0;
						continue;
					}
				case 77:
					section = SA_EF_JAVA_OPTION_AFT_PROC();
					if (lastSection == 77)
					{
						running = 0;
						continue;
					}
				case 78:
					section = RD_EF_IP_ADRESS_AFT_PROC();
					if (lastSection == 78)
					{
						running = 0;
						continue;
					}
				case 79:
					section = RD_EF_DEBUG_PORT_AFT_PROC();
					if (lastSection == 79)
					{
						running = 0;
						continue;
					}
				case 80:
					section = RD_EF_DEBUG_CODE_PREFIX_AFT_PROC();
					if (lastSection == 80)
					{
						running = 0;
						continue;
					}
				case 81:
					section = RD_CB_REMOTE_SOURCE_LINK_TO();
					if (lastSection == 81)
					{
						running = 0;
						continue;
					}
				case 82:
					section = RD_EF_JAVA_OPTION_AFT_PROC();
					if (lastSection == 82)
					{
						running = 0;
						continue;
					}
				case 83:
					section = TH_CMB_LAF_AFT_PROC();
					if (lastSection == 83)
					{
						running = 0;
						continue;
					}
				case 84:
					section = TH_EF_PORT_AFT_PROC();
					if (lastSection == 84)
					{
						running = 0;
						continue;
					}
				case 85:
					section = TH_EF_HOSTNAME_AFT_PROC();
					if (lastSection == 85)
					{
						running = 0;
						continue;
					}
				case 86:
					section = TH_EF_CONFIG_AFT_PROC();
					if (lastSection == 86)
					{
						running = 0;
						continue;
					}
				case 87:
					section = TH_EF_LCONFIG_AFT_PROC();
					if (lastSection == 87)
					{
						running = 0;
						continue;
					}
				case 88:
					section = TH_EF_DEBUG_CODE_PREFIX_AFT_PROC();
					if (lastSection == 88)
					{
						running = 0;
						continue;
					}
				case 89:
					section = TH_CB_REMOTE_SOURCE_LINK_TO();
					if (lastSection == 89)
					{
						running = 0;
						continue;
					}
				case 90:
					section = TH_EF_PGM_NAME_AFT_PROC_AFT_PROC();
					if (lastSection == 90)
					{
						running = 0;
						continue;
					}
				case 91:
					section = TH_EF_PGM_ARGUMENT_AFT_PROC();
					if (lastSection == 91)
					{
						running = 0;
						continue;
					}
				case 92:
					section = TH_EF_JAVA_OPTION_AFT_PROC();
					if (lastSection == 92)
					{
						running = 0;
						continue;
					}
				case 93:
					section = TH_CB_NODISCONNECTERR_LINK_TO();
					if (lastSection == 93)
					{
						running = 0;
						continue;
					}
				case 94:
					section = MENU_COPY_COMMAND_LINK_TO();
					if (lastSection == 94)
					{
						running = 0;
						continue;
					}
				case 95:
					section = SA_CMB_LAF_AFT_PROC();
					if (lastSection == 95)
					{
						running = 0;
						continue;
					}
				case 96:
					section = NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITHOUT_J();
					if (lastSection == 96)
					{
						running = 0;
						continue;
					}
				case 97:
					section = NORMALIZE_JAVA_OPTION_FOR_COMMAND_WITH_J();
					if (lastSection == 97)
					{
						running = 0;
						continue;
					}
				case 98:
					section = TH_EF_DEBUGPORT_AFT_PROC();
					if (lastSection == 98)
					{
						running = 0;
						continue;
					}
				case 99:
					section = RD_CB_C_LINK_TO();
					if (lastSection == 99)
					{
						running = 0;
						continue;
					}
				case 100:
					section = RD_EF_CONFIG_AFT_PROC();
					if (lastSection == 100)
					{
						running = 0;
						continue;
					}
				case 101:
					section = RD_PB_CONFIG_LINK_TO();
					if (lastSection == 101)
					{
						running = 0;
						continue;
					}
				case 102:
					section = EF_COMMAND_EVT_CMD_GOTO();
					if (lastSection == 102)
					{
						running = 0;
						continue;
					}
				case 103:
					section = SA_EF_DEB_JAVA_OPTION_AFT_PROC();
					if (lastSection == 103)
					{
						running = 0;
						continue;
					}
				case 104:
					section = TH_EF_DEB_JAVA_OPTION_AFT_PROC();
					if (lastSection == 104)
					{
						running = 0;
						continue;
					}
				case 105:
					section = TEST_EXECUTION_REQUIREMENTS();
					if (lastSection == 105)
					{
						running = 0;
						continue;
					}
				case 106:
					section = RETREIVE_ENVRINMENT();
					if (lastSection == 106)
					{
						running = 0;
						continue;
					}
				case 107:
					section = SCREEN_1_AFT_INIT_DATA();
					if (lastSection == 107)
					{
						running = 0;
						continue;
					}
				case 108:
					section = SA_RB_TYPE_LINK_TO();
					if (lastSection == 108)
					{
						running = 0;
						continue;
					}
				case 109:
					section = SA_CMB_UTILITY_NAME_AFT_PROC();
					if (lastSection == 109)
					{
						running = 0;
						continue;
					}
				case 110:
					section = TH_EF_USER_AFT_PROC();
					if (lastSection == 110)
					{
						running = 0;
						continue;
					}
				case 111:
					section = TH_EF_PASSWORD_AFT_PROC();
					if (lastSection == 111)
					{
						running = 0;
						continue;
					}
				case 112:
					section = TH_RB_PRG_TYPE_LINK_TO();
					if (lastSection == 112)
					{
						running = 0;
						continue;
					}
				case 113:
					section = TH_CMB_UTILITY_NAME_AFT_PROC();
					if (lastSection == 113)
					{
						running = 0;
						continue;
					}
				case 114:
					section = SA_PB_UC_LINK_TO();
					if (lastSection == 114)
					{
						running = 0;
						continue;
					}
				case 115:
					section = SA_CB_PROFILE_LINK_TO();
					if (lastSection == 115)
					{
						running = 0;
						continue;
					}
				case 116:
					section = SA_CB_COVERAGE_LINK_TO();
					if (lastSection == 116)
					{
						running = 0;
						continue;
					}
				case 117:
					section = SA_CB_UPDATE_LINK_TO();
					if (lastSection == 117)
					{
						running = 0;
						continue;
					}
				case 118:
					section = SA_CB_UC_LINK_TO();
					if (lastSection == 118)
					{
						running = 0;
						continue;
					}
				case 119:
					section = SA_EF_INFO_PGM_NAME_AFT_PROC();
					if (lastSection == 119)
					{
						running = 0;
						continue;
					}
				case 120:
					section = SA_EF_JOE_PGM_NAME_AFT_PROC();
					if (lastSection == 120)
					{
						running = 0;
						continue;
					}
				case 121:
					section = SA_PB_JOE_LINK_TO();
					if (lastSection == 121)
					{
						running = 0;
						continue;
					}
				case 122:
					section = SA_EF_JOE_SCRIPT_AFT_PROC();
					if (lastSection == 122)
					{
						running = 0;
						continue;
					}
				case 123:
					section = SA_EF_UC_AFT_PROC();
					if (lastSection == 123)
					{
						running = 0;
						continue;
					}
				case 124:
					section = TAB_TYPE_EVT_CMD_TABCHANGED();
					if (lastSection == 124)
					{
						running = 0;
						continue;
					}
				case 125:
					section = TH_CB_NOUPDATE_LINK_TO();
					if (lastSection == 125)
					{
						running = 0;
						continue;
					}
				case 126:
					section = TH_CB_UC_LINK_TO();
					if (lastSection == 126)
					{
						running = 0;
						continue;
					}
				case 127:
					section = TH_EF_UC_AFT_PROC();
					if (lastSection == 127)
					{
						running = 0;
						continue;
					}
				case 128:
					section = EF_COMMAND_EVT_MSG_BITMAP_CLICKED();
					if (lastSection == 128)
					{
						running = 0;
						continue;
					}
				case 129:
					section = SA_CMB_FLATLAF_TYPE_AFT_PROC();
					if (lastSection == 129)
					{
						running = 0;
						continue;
					}
				case 130:
					section = SA_CMB_LAF_EVT_NTF_SELCHANGE();
					if (lastSection == 130)
					{
						running = 0;
						continue;
					}
				case 131:
					section = SA_CMB_FLATLAF_TYPE_EVT_NTF_SELCHANGE();
					if (lastSection == 131)
					{
						running = 0;
						continue;
					}
				case 132:
					section = TH_EF_TIMEOUT_AFT_PROC();
					if (lastSection == 132)
					{
						running = 0;
						continue;
					}
				case 133:
					section = TH_CMB_FLATLAF_TYPE_EVT_NTF_SELCHANGE();
					if (lastSection == 133)
					{
						running = 0;
						continue;
					}
				case 134:
					section = TH_CMB_FLATLAF_TYPE_AFT_PROC();
					if (lastSection == 134)
					{
						running = 0;
						continue;
					}
				case 135:
					section = TH_CMB_LAF_EVT_NTF_SELCHANGE();
					if (lastSection == 135)
					{
						running = 0;
						continue;
					}
				case 136:
					// Highest numbered section; falling past it reaches the statement after the
					// switch, which ends the run.
					section = REPORT_COMPOSER$$REPORT_COMPOSER();
					if (lastSection == 136)
					{
						running = 0;
						continue;
					}
				}
				// Reached when the switch ends without hitting a lastSection stop: after case 136
				// falls off the end, or when section matches no case (for example 0, a negative
				// value, or a number above 136), which runs nothing and ends the loop rather than
				// spinning.
				running = 0;
			}
			catch (GotoException t)
			{
				// A GotoException carries its target section in parNum; the loop goes round again
				// and the switch resumes there, while lastSection stays unchanged, so the range
				// end still applies after the jump.
				section = t.parNum;
			}
			catch (ExitSectionException t)
			{
				// An ExitSectionException stops the dispatch at once, whatever section or
				// lastSection was in force; later sections in the range are not run.
				running = 0;
			}
		}
	}

}
