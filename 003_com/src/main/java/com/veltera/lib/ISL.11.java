package com.veltera.lib;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.Finalizable;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.RuntimeImpl;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISL implements Finalizable, VelteraCall, VelteraClass {
	private NumericVar ACCEPT_CONTROL;
	private NumericVar CONTROL_ID;
	private NumericVar V_THIN_PROGRAM;
	private NumericVar FILLER$2068;
	private NumericVar RD_E_CONFIG;
	private PicX WIN_STATUS;
	private RuntimeImpl CONFIG;
	private PicX SA_LAF;
	private NumericVar SA_C;
	private NumericVar SA_CONLY;
	private PicX SA_CONFIG;
	private NumericVar SA_DEBUG;
	private NumericVar SA_PROFILER;
	private NumericVar SA_COVERAGE;
	private NumericVar SA_UPDATE;
	private NumericVar SA_UC;
	private PicX SA_UC_FILE;
	private NumericVar SA_EXECUTION_TYPE;
	private PicX SA_PGM_NAME;
	private PicX SA_UTILITY_NAME;
	private PicX SA_INFO_PGM_NAME;
	private PicX SA_JOE_SCRIPT;
	private PicX SA_PGM_ARGUMENT;
	private PicX SA_DEBUG_CODE_PREFIX;
	private PicX SA_JAVA_OPTION;
	private PicX RD_IP_ADRESS;
	private NumericVar RD_DEBUG_PORT;
	private NumericVar RD_REMOTE_SOURCE;
	private NumericVar RD_C;
	private PicX RD_CONFIG;
	private PicX TH_PORT;
	private PicX TH_HOSTNAME;
	private PicX TH_TIMEOUT;
	private NumericVar TH_NODISCONNECTERROR;
	private NumericVar TH_UC;
	private PicX TH_UC_FILE;
	private NumericVar TH_EXECUTION_TYPE;
	private NumericVar TH_C;
	private NumericVar TH_LC;
	private PicX TH_CONFIG;
	private PicX TH_LOCAL_CONFIG;
	private NumericVar TH_DEBUG;
	private NumericVar TH_PGM_EXECUTION_TYPE;
	private PicX TH_PGM_NAME;
	private PicX TH_UTILITY_NAME;
	private NumericVar TH_REMOTE_SOURCE;
	private NumericVar TH_DEBUGPORT;
	private NumericVar SA_E_CONFIG;
	private NumericVar SA_E_UC;
	private NumericVar SA_E_EF_UC;
	private NumericVar SA_E_DEBUG_CODE_PREFIX;
	private NumericVar TH_E_EF_UC;
	private NumericVar TH_E_CONFIG;
	private NumericVar TH_E_LCONFIG;
	private NumericVar TH_E_DEBUG_CODE_PREFIX;
	private NumericVar TH_JAVA_OPTION_LINE;
	/**
	 * Reads launcher defaults from environment and runtime properties into the screen fields.
	 * Every lookup passes false, and a missing entry is then tested against spaces, so a blank
	 * field means "not supplied" throughout.
	 */
	private final int LOAD_DEFUALT_FROM_ENVIRONMENT() throws GotoException {
		this.CONFIG = new RuntimeImpl();
		// Sets key.decimal to data=. before any reads; the numeric accepts below, such as the
		// debug port, depend on this setting being in place first.
		Factory.setEnv(new String[] { ISL.$608$.toString() },
				new String[] { ISL.$609$.toString() });
		this.RD_DEBUG_PORT.set(Factory.acceptFromEnv(ISL.$610$.toString(), false));
		this.TH_DEBUGPORT.set(Factory.acceptFromEnv(ISL.$610$.toString(), false));
		this.TH_HOSTNAME.set(Factory.acceptFromEnv(ISL.$611$.toString(), false));
		// copy the value into the fields of the other screens sharing this storage
		byte[] memory = this.TH_HOSTNAME.getMemory();
		// The fields share one byte buffer. The 100 hostname bytes at offset 6567 are mirrored to
		// offset 4325, which CRT_REMOTE_DEBUGGER_CLIENT checks as RD_IP_ADRESS, so the debugger
		// client and thin client show the same host.
		System.arraycopy(memory, 6567, memory, 4325, 100);
		this.TH_TIMEOUT.set(Factory.acceptFromEnv(ISL.$612$.toString(), false));
		this.SA_CONFIG.set(Factory.acceptFromEnv(ISL.$613$.toString(), false));
		// conf.only takes precedence over conf. Only one of SA_CONLY or SA_C is ever raised here,
		// and SA_E_CONFIG is raised in both cases.
		if (this.SA_CONFIG.compareTo(ISL.$550$) != 0) {
			this.SA_CONLY.set(1L);
			this.SA_E_CONFIG.set(1L);
		} else {
			this.SA_CONFIG.set(Factory.acceptFromEnv(ISL.$614$.toString(), false));
			if (this.SA_CONFIG.compareTo(ISL.$550$) != 0) {
				this.SA_C.set(1L);
				this.SA_E_CONFIG.set(1L);
			}
		}

		// remote.conf is tried first, with remote_conf as the fallback spelling; either one
		// enables the thin-client configuration.
		this.TH_CONFIG.set(Factory.acceptFromEnv(ISL.$615$.toString(), false));
		if (this.TH_CONFIG.compareTo(ISL.$550$) == 0) {
			this.TH_CONFIG.set(Factory.acceptFromEnv(ISL.$616$.toString(), false));
		}

		if (this.TH_CONFIG.compareTo(ISL.$550$) != 0) {
			this.TH_C.set(1L);
			this.TH_E_CONFIG.set(1L);
		}

		// The plain conf entry is read again for the thin client's local configuration and for the
		// remote debugger, so a single value fills all three screens.
		this.TH_LOCAL_CONFIG.set(Factory.acceptFromEnv(ISL.$614$.toString(), false));
		if (this.TH_LOCAL_CONFIG.compareTo(ISL.$550$) != 0) {
			this.TH_LC.set(1L);
			this.TH_E_LCONFIG.set(1L);
		}

		this.RD_CONFIG.set(Factory.acceptFromEnv(ISL.$614$.toString(), false));
		if (this.RD_CONFIG.compareTo(ISL.$550$) != 0) {
			this.RD_C.set(1L);
			this.RD_E_CONFIG.set(1L);
		}

		this.TH_PORT.set(Factory.acceptFromEnv(ISL.$617$.toString(), false));
		this.SA_DEBUG_CODE_PREFIX.set(Factory.acceptFromEnv(ISL.$618$.toString(), false));
		// When debug.code_prefix is blank across all 1000 bytes at offset 2325, the
		// debug_code_prefix spelling is read instead.
		if (Factory.cmp(this.SA_DEBUG_CODE_PREFIX.getMemory(), 2325, 1000, ISL.$550$.getMemory(), 0,
				ISL.$550$.length()) == 0) {
			this.SA_DEBUG_CODE_PREFIX.set(Factory.acceptFromEnv(ISL.$619$.toString(), false));
		}

		byte[] memory1 = this.SA_DEBUG_CODE_PREFIX.getMemory();
		// The prefix is copied to offsets 4430 and 6974 so every screen that shows a debug code
		// prefix starts from the same value. The copies must come after the fallback read above.
		System.arraycopy(memory1, 2325, memory1, 4430, 1000);
		byte[] memory2 = this.SA_DEBUG_CODE_PREFIX.getMemory();
		System.arraycopy(memory2, 2325, memory2, 6974, 1000);

		if (this.CONFIG.getProperty("veltera.debug.remote_source", false)) {
			this.RD_REMOTE_SOURCE.set(1L);
			this.TH_REMOTE_SOURCE.set(1L);
		}

		this.SA_JAVA_OPTION.set(Factory.acceptFromEnv(ISL.$622$.toString(), false));
		byte[] memory3 = this.SA_JAVA_OPTION.getMemory();
		// Java options at offset 3325 are mirrored into two other 1000-byte fields, at 8743 and
		// 5431.
		System.arraycopy(memory3, 3325, memory3, 8743, 1000);
		byte[] memory4 = this.SA_JAVA_OPTION.getMemory();
		System.arraycopy(memory4, 3325, memory4, 5431, 1000);

		if (this.CONFIG.getProperty("veltera.isl.coverage", false)) {
			this.SA_COVERAGE.set(1L);
		}

		if (this.CONFIG.getProperty("veltera.isl.profiler", false)) {
			this.SA_PROFILER.set(1L);
		}

		if (this.CONFIG.getProperty("veltera.isl.sa_update", false)) {
			this.SA_UPDATE.set(1L);
			this.SA_E_UC.set(1L);
		}

		this.SA_PGM_ARGUMENT.set(Factory.acceptFromEnv(ISL.$626$.toString(), false));
		byte[] memory5 = this.SA_PGM_ARGUMENT.getMemory();
		// The program arguments (256 bytes at 2069) are mirrored to 8487, and the program name
		// (256 bytes at 1045) to 7975. CRT_THIN_CLIENT validates offset 7975, so a program name
		// from the environment satisfies that check too.
		System.arraycopy(memory5, 2069, memory5, 8487, 256);
		this.SA_PGM_NAME.set(Factory.acceptFromEnv(ISL.$627$.toString(), false));
		byte[] memory6 = this.SA_PGM_NAME.getMemory();
		System.arraycopy(memory6, 1045, memory6, 7975, 256);
		this.SA_LAF.set(Factory.acceptFromEnv(ISL.$628$.toString(), false));

		String lafName;
		// The look-and-feel name is upper-cased and right-trimmed, so "nimbus" and "--Nimbus" both
		// match. Each case writes a canonical option into 20 bytes starting at offset 1, and any
		// unknown or blank value becomes None.
		lafName = Factory.rtrim(Functions.upperCase(this.SA_LAF).toString());
		switch (lafName) {
		case "NIMBUS":
		case "--NIMBUS":

			Factory.cp(ISL.$583$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		case "MOTIF":
		case "--MOTIF":

			Factory.cp(ISL.$635$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		case "SYSTEM":
		case "--SYSTEM":

			Factory.cp(ISL.$580$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		case "FLATLAF":
		case "--FLATLAF":

			Factory.cp(ISL.$584$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		case "METAL":
		case "--METAL":

			Factory.cp(ISL.$581$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		case "GTK":
		case "--GTK":

			Factory.cp(ISL.$582$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		default:

			Factory.cp(ISL.$264$.getMemory(), this.SA_LAF.getMemory(), 1, 20);
			break;
		}

		byte[] memory7 = this.SA_LAF.getMemory();
		// Copies the normalised look-and-feel, 20 bytes from offset 1, to offset 6432.
		System.arraycopy(memory7, 1, memory7, 6432, 20);

		if (this.CONFIG.getProperty("veltera.isl.execute_debug", false)) {
			this.SA_DEBUG.set(1L);
			this.SA_E_DEBUG_CODE_PREFIX.set(1L);
			this.TH_DEBUG.set(1L);
			this.TH_E_DEBUG_CODE_PREFIX.set(1L);
		}

		if (this.CONFIG.getProperty("veltera.isl.nodisconnecterr", false)) {
			this.TH_NODISCONNECTERROR.set(1L);
		}

		// This branch sets TH_NODISCONNECTERROR, the same flag as the property above it.
		if (this.CONFIG.getProperty("veltera.isl.noupdate", false)) {
			this.TH_NODISCONNECTERROR.set(1L);
		}

		this.SA_UC_FILE.set(Factory.acceptFromEnv(ISL.$644$.toString(), false));
		// One updater file value feeds both the stand-alone and thin-client screens. SA_E_EF_UC is
		// raised only when SA_UPDATE is also 1, so it depends on the sa_update property having
		// been read earlier.
		this.SA_UC_FILE.moveTo(this.TH_UC_FILE);
		if (this.TH_UC_FILE.compareTo(ISL.$550$) != 0) {
			this.SA_UC.set(1L);
			this.TH_UC.set(1L);
			this.TH_E_EF_UC.set(1L);
			if (this.SA_UC.tolong() == this.SA_UPDATE.tolong()) {
				this.SA_E_EF_UC.set(1L);
			}
		}

		return 0;
	}

	/**
	 * Clears the thin-program flag, resets the Java option line and sets the window status to C.
	 * SCREEN_OPEN is the reverse: it sets the flag, line 23 and status O.
	 */
	private final int SCREEN_CLOSE() throws GotoException {
		this.V_THIN_PROGRAM.setAllZero();
		ISL.$429$.moveTo(this.TH_JAVA_OPTION_LINE);
		Factory.cp(ISL.$238$.getMemory(), this.WIN_STATUS.getMemory(), 0);
		return 0;
	}

	private final int SCREEN_OPEN() throws GotoException {
		this.V_THIN_PROGRAM.set(1L);
		this.TH_JAVA_OPTION_LINE.set(23L);
		Factory.cp(ISL.$246$.getMemory(), this.WIN_STATUS.getMemory(), 0);
		return 0;
	}

	/**
	 * Validates the stand-alone screen. FILLER$2068 starts at 1 and drops to 0 on the first
	 * failure, and later checks require it to still be 1, so at most one message box appears.
	 * CONTROL_ID names the field to refocus and ACCEPT_CONTROL is set to 4.
	 */
	private final int CRT_STAND_ALONE() throws GotoException {
		this.FILLER$2068.set(1L);
		// Each execution type checks its own 256-byte name field against spaces. Type 4 and
		// unknown types skip the name check.
		switch (this.SA_EXECUTION_TYPE.toint()) {

		case 1:

			if (Factory.cmp(this.SA_PGM_NAME.getMemory(), 1045, 256, ISL.$550$.getMemory(), 0, ISL.$550$.length()) == 0) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the program name")
						.setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(107L);
				this.ACCEPT_CONTROL.set(4L);
			}

			break;
		case 2:

			if (Factory.cmp(this.SA_UTILITY_NAME.getMemory(), 1301, 256, ISL.$550$.getMemory(), 0,
					ISL.$550$.length()) == 0) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the utility name")
						.setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(107L);
				this.ACCEPT_CONTROL.set(4L);
			}

			break;
		case 3:

			if (Factory.cmp(this.SA_INFO_PGM_NAME.getMemory(), 1557, 256, ISL.$550$.getMemory(), 0,
					ISL.$550$.length()) == 0) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the program name")
						.setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(110L);
				this.ACCEPT_CONTROL.set(4L);
			}

			break;
		case 5:

			if (Factory.cmp(this.SA_JOE_SCRIPT.getMemory(), 1813, 256, ISL.$550$.getMemory(), 0, ISL.$550$.length()) == 0) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the script name")
						.setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(114L);
				this.ACCEPT_CONTROL.set(4L);
			}

			break;
		default:
			break;
		}

		// A properties file is required only when one of the config options is 1 and SA_CONFIG is
		// blank.
		if ((this.SA_C.tolong() == ISL.$13$.theValue.lnUnscValue || this.SA_CONLY.tolong() == ISL.$13$.theValue.lnUnscValue)
				&& this.SA_CONFIG.compareTo(ISL.$550$) == 0
				&& this.FILLER$2068.tolong() == ISL.$13$.theValue.lnUnscValue) {
			this.FILLER$2068.set(0L);
			ScrFactory.getGUIMessageBox().setText("Specify the properties file").setTitle(ISL.$247$).setIcon(ISL.$15$)
					.setAcceptTimeout(null).isCp(false).show(null);
			this.CONTROL_ID.set(106L);
			this.ACCEPT_CONTROL.set(4L);
		}

		// An updater file is required only when updating is enabled, SA_UC is 1 and the file name
		// is blank.
		if (this.SA_E_UC.theValue.lnUnscValue == ISL.$13$.theValue.lnUnscValue
				&& this.SA_UC.tolong() == ISL.$13$.theValue.lnUnscValue
				&& this.SA_UC_FILE.compareTo(ISL.$550$) == 0
				&& this.FILLER$2068.tolong() == ISL.$13$.theValue.lnUnscValue) {
			this.FILLER$2068.set(0L);
			ScrFactory.getGUIMessageBox().setText("Specify the Updater properties file").setTitle(ISL.$247$).setIcon(ISL.$15$)
					.setAcceptTimeout(null).isCp(false).show(null);
			this.CONTROL_ID.set(108L);
			this.ACCEPT_CONTROL.set(4L);
		}

		return 0;
	}

	private final int CRT_REMOTE_DEBUGGER_CLIENT() throws GotoException {
		this.FILLER$2068.set(1L);
		// Applies the same first-failure-only rule. The hostname check reads the 100 bytes at
		// offset 4325 that the environment load filled from the thin-client hostname.
		if (this.RD_C.tolong() == ISL.$13$.theValue.lnUnscValue && this.RD_CONFIG.compareTo(ISL.$550$) == 0) {
			this.FILLER$2068.set(0L);
			ScrFactory.getGUIMessageBox().setText("Specify the properties file").setTitle(ISL.$247$).setIcon(ISL.$15$)
					.setAcceptTimeout(null).isCp(false).show(null);
			this.CONTROL_ID.set(201L);
			this.ACCEPT_CONTROL.set(4L);
		}

		if (Factory.cmp(this.RD_IP_ADRESS.getMemory(), 4325, 100, ISL.$550$.getMemory(), 0, ISL.$550$.length()) == 0
				&& this.FILLER$2068.tolong() == ISL.$13$.theValue.lnUnscValue) {
			this.FILLER$2068.set(0L);
			ScrFactory.getGUIMessageBox().setText("Specify the hostname").setTitle(ISL.$247$).setIcon(ISL.$15$)
					.setAcceptTimeout(null).isCp(false).show(null);
			this.CONTROL_ID.set(202L);
			this.ACCEPT_CONTROL.set(4L);
		}

		return 0;
	}

	private final int CRT_THIN_CLIENT() throws GotoException {
		this.FILLER$2068.set(1L);
		if (this.TH_UC.tolong() == ISL.$13$.theValue.lnUnscValue && this.TH_UC_FILE
				.compareTo(ISL.$550$) == 0 && this.FILLER$2068.tolong() == ISL.$13$.theValue.lnUnscValue) {
			this.FILLER$2068.set(0L);
			ScrFactory.getGUIMessageBox().setText("Specify the Updater properties file").setTitle(ISL.$247$).setIcon(ISL.$15$)
					.setAcceptTimeout(null).isCp(false).show(null);
			this.CONTROL_ID.set(301L);
			this.ACCEPT_CONTROL.set(4L);
		}

		// The program, config and local-config checks apply only when TH_EXECUTION_TYPE is 3 and
		// TH_PGM_EXECUTION_TYPE is 1. The utility-name check instead needs TH_PGM_EXECUTION_TYPE
		// equal to $14$.
		if (this.TH_EXECUTION_TYPE.tolong() == ISL.$15$.theValue.lnUnscValue) {
			// This check does not test FILLER$2068, so it can still show a message after the
			// updater failure above; the utility-name check behaves the same way.
			if (Factory.cmp(this.TH_PGM_NAME.getMemory(), 7975, 256, ISL.$550$.getMemory(), 0, ISL.$550$.length()) == 0
					&& this.TH_PGM_EXECUTION_TYPE.tolong() == ISL.$13$.theValue.lnUnscValue) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the program name").setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(302L);
				this.ACCEPT_CONTROL.set(4L);
			}

			if (this.TH_C.tolong() == ISL.$13$.theValue.lnUnscValue && this.TH_CONFIG.compareTo(ISL.$550$) == 0
					&& this.TH_PGM_EXECUTION_TYPE.tolong() == ISL.$13$.theValue.lnUnscValue
					&& this.FILLER$2068.tolong() == ISL.$13$.theValue.lnUnscValue) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the properties file").setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(303L);
				this.ACCEPT_CONTROL.set(4L);
			}

			if (this.TH_LC.tolong() == ISL.$13$.theValue.lnUnscValue && this.TH_LOCAL_CONFIG
					.compareTo(ISL.$550$) == 0 && this.TH_PGM_EXECUTION_TYPE.tolong() == ISL.$13$.theValue.lnUnscValue
					&& this.FILLER$2068.tolong() == ISL.$13$.theValue.lnUnscValue) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the local properties file").setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				// The local properties failure reuses focus id 303, the same id as the properties
				// file failure.
				this.CONTROL_ID.set(303L);
				this.ACCEPT_CONTROL.set(4L);
			}

			if (Factory.cmp(this.TH_UTILITY_NAME.getMemory(), 8231, 256, ISL.$550$.getMemory(), 0,
					ISL.$550$.length()) == 0
					&& this.TH_PGM_EXECUTION_TYPE.tolong() == ISL.$14$.theValue.lnUnscValue) {
				this.FILLER$2068.set(0L);
				ScrFactory.getGUIMessageBox().setText("Specify the utility name").setTitle(ISL.$247$).setIcon(ISL.$15$)
						.setAcceptTimeout(null).isCp(false).show(null);
				this.CONTROL_ID.set(302L);
				this.ACCEPT_CONTROL.set(4L);
			}
		}

		return 0;
	}
	static final PicX $622$ = Factory.getStrLiteral("isl.java_options");
	static final NumericVar $13$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $15$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX $615$ = Factory.getStrLiteral("remote.conf");
	static final PicX $612$ = Factory.getStrLiteral("timeout");
	static final PicX $580$ = Factory.getStrLiteral("--system");
	static final PicX $617$ = Factory.getStrLiteral("port");
	static final PicX $619$ = Factory.getStrLiteral("debug_code_prefix");
	static final PicX $614$ = Factory.getStrLiteral("conf");
	static final PicX $246$ = Factory.getStrLiteral("O");
	static final PicX $626$ = Factory.getStrLiteral("isl.prog_arguments");
	static final PicX $627$ = Factory.getStrLiteral("isl.prog_name");
	static final PicX $608$ = Factory.getStrLiteral("key.decimal");
	static final PicX $609$ = Factory.getStrLiteral("data=.");
	static final PicX $644$ = Factory.getStrLiteral("isl.updater_conf_file");
	static final PicX $581$ = Factory.getStrLiteral("--metal");
	static final PicX $628$ = Factory.getStrLiteral("isl.laf");
	static final PicX $635$ = Factory.getStrLiteral("--motif");
	static final PicX $264$ = Factory.getStrLiteral("None");
	static final PicX $550$ = Factory.getFigurativeSpace();
	static final PicX $610$ = Factory.getStrLiteral("debug.port");
	static final PicX $584$ = Factory.getStrLiteral("--flatlaf");
	static final PicX $582$ = Factory.getStrLiteral("--GTK");
	static final PicX $616$ = Factory.getStrLiteral("remote_conf");
	static final PicX $618$ = Factory.getStrLiteral("debug.code_prefix");
	static final PicX $583$ = Factory.getStrLiteral("--nimbus");
	static final PicX $611$ = Factory.getStrLiteral("hostname");
	static final PicX $238$ = Factory.getStrLiteral("C");
	static final PicX $247$ = Factory.getStrLiteral("velteRa launcher");
	static final PicX $613$ = Factory.getStrLiteral("conf.only");
	/**
	 * Used by SCREEN_CLOSE to reset the Java option line.
	 */
	static final NumericVar $429$ = Factory.getNumLiteral(85L, 1, 1, false);

}
