package com.veltera.lib;

import IT.gallaza.isam.Isam;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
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
 * This command-line utility reads up to seven parameters, takes an optional leading encryption key
 * and picks an operation from the option code. Usage errors return 2.
 */
public class JUTIL implements IsInitial, VelteraCall, VelteraClass {

	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private PicX SYSTEM_INFORMATION;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	private PicX OP_CODE;
	private PicX INPUT_FILENAME;
	private PicX MFTOIS_DIR;
	private PicX SEQ_FILENAME;
	private NumericVar ERR;
	private NumericVar PGM_RTN;
	private PicX SEQ_FILE_TYPE;
	private PicX BINARY_TYPE;
	private PicX EXT_DAT;
	private NumericVar EXT_L;
	private PicX EXT_IDX;
	private PicX ENC_KEY;
	private NumericVar RC;
	private PicX CONVERT_S_FLG;
	private PicX CONVERT_D_FLG;
	private PicX CMDLINE_ERR;
	private PicX PARA_1;
	private PicX PARA_2;
	private PicX PARA_3;
	private PicX PARA_4;
	private PicX PARA_5;
	private PicX PARA_6;
	private PicX PARA_7;
	private PicX OPT_1;
	private PicX OPT_2;
	private PicX OPT_3;
	private PicX OPT_4;
	static final PicX LITERAL_D = Factory.getStrLiteral("D");
	static final PicX DAT_EXTENSION_LITERAL = Factory.getStrLiteral(".dat");
	static final PicX CODE_PREFIX_KEY_LITERAL = Factory
			.getStrLiteral("code_prefix");
	static final PicX ARG_X_LOWER = Factory.getStrLiteral("-x");
	static final PicX DATA_SUFFIX_KEY_LITERAL = Factory
			.getStrLiteral("file.index.data_suffix");
	static final PicX ENCRYPTION_KEY_KEY_LITERAL = Factory
			.getStrLiteral("file.encryption.key");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX OPTION_GEN_LITERAL = Factory.getStrLiteral("-gen");
	static final NumericVar THREE_LITERAL = Factory.getNumLiteral(3L, 1, 0,
			false);
	static final PicX LITERAL_N = Factory.getStrLiteral("N");
	static final PicX OPTION_G_LITERAL = Factory.getStrLiteral("-g");
	static final PicX EMPTY_LITERAL = Factory.getStrLiteral("");
	static final PicX INDEX_SUFFIX_KEY_LITERAL = Factory
			.getStrLiteral("file.index.index_suffix");
	static final PicX MSG_INVALID_OPTION = Factory
			.getStrLiteral("(!) invalid option ");
	static final PicX OPTION_LOADT_LITERAL = Factory
			.getStrLiteral("-loadt");
	static final PicX ARG_R_LOWER = Factory.getStrLiteral("-r");
	static final PicX SPACES_FIGURATIVE = Factory.getFigurativeSpace();
	static final PicX OPTION_I_LITERAL = Factory.getStrLiteral("-i");
	static final PicX OPTION_A_LITERAL = Factory.getStrLiteral("-a");
	static final PicX MSG_BAD_TARGET_DIR = Factory
			.getStrLiteral("(!) target directory is invalid");
	static final PicX OPTION_LOAD_LITERAL = Factory
			.getStrLiteral("-load ");
	static final PicX OPTION_ENC_KEY_LITERAL = Factory
			.getStrLiteral("-e=");
	static final PicX OPTION_S_LITERAL = Factory.getStrLiteral("-s");
	static final PicX OPTION_UNLOADT_LITERAL = Factory
			.getStrLiteral("-unloadt");
	static final PicX OPTION_MAKE_LITERAL = Factory
			.getStrLiteral("-make ");
	static final PicX OPTION_LOADR_LITERAL = Factory
			.getStrLiteral("-loadr");
	static final PicX FILE_PREFIX_KEY_LITERAL = Factory
			.getStrLiteral("file_prefix");
	static final PicX LITERAL_R = Factory.getStrLiteral("R");
	static final PicX FILE_INDEX_KEY_LITERAL = Factory
			.getStrLiteral("file.index");
	static final PicX OPTION_UNLOAD_LITERAL = Factory
			.getStrLiteral("-unload ");
	static final PicX OPT_C = Factory.getStrLiteral("-c");
	static final PicX OPTION_MAKEI_LITERAL = Factory
			.getStrLiteral("-makei");
	static final PicX LITERAL_SPACE_R = Factory.getStrLiteral(" R");
	static final PicX LITERAL_B = Factory.getStrLiteral("B");
	static final PicX OPTION_CH_LITERAL = Factory
			.getStrLiteral("-ch");
	static final PicX OPTION_U_LITERAL = Factory.getStrLiteral("-u");
	static final PicX OPTION_L_LITERAL = Factory.getStrLiteral("-l");
	static final PicX LITERAL_S = Factory.getStrLiteral("S");
	static final PicX MSG_LOADING_RECORDS = Factory
			.getStrLiteral("loading records...");
	static final PicX FILE_PREFIX_PROP_LITERAL = Factory
			.getStrLiteral("file.prefix");
	static final PicX IDX_EXTENSION_LITERAL = Factory.getStrLiteral(".idx");
	static final PicX OPTION_M_LITERAL = Factory.getStrLiteral("-m");
	static final PicX MSG_MISSING_PARAMETER = Factory
			.getStrLiteral("(!) missing parameter");
	static final PicX JISAM_LITERAL = Factory.getStrLiteral("jisam");
	static final PicX LITERAL_L = Factory.getStrLiteral("L");
	static final PicX OPTION_GET_LITERAL = Factory
			.getStrLiteral("-get");
	static final PicX OPTION_CO_LITERAL = Factory
			.getStrLiteral("-co");
	static final PicX VERSION_BANNER = Factory
			.getStrLiteral("jutil version 20");

	private final int MAIN() throws GotoException {
		try {
			// The encryption key setting is cleared first, so a key left in the environment never
			// applies unless "-e=" on this command line sets it again.
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { this.ENCRYPTION_KEY_KEY_LITERAL.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// a leading "-e=<key>" sets the encryption key and shifts the remaining parameters by one
		if ((Functions.length(this.PARA_1).num().compareTo(this.THREE_LITERAL.theValue) > 0)
				&& (Functions.lowerCase(this.PARA_1.sub(1, 3)).compareTo(this.OPTION_ENC_KEY_LITERAL) == 0)) {
			this.PARA_1.sub(4).moveTo(this.ENC_KEY);
			Factory.setEnv(new String[] { this.ENCRYPTION_KEY_KEY_LITERAL.toString() },
					new String[] { this.ENC_KEY.toString() });
			this.PARA_2.moveTo(this.OP_CODE);
			this.PARA_3.moveTo(this.INPUT_FILENAME);
			this.PARA_4.moveTo(this.OPT_1);
			this.PARA_5.moveTo(this.OPT_2);
			this.PARA_6.moveTo(this.OPT_3);
			this.PARA_7.moveTo(this.OPT_4);
		} else {
			this.PARA_1.moveTo(this.OP_CODE);
			this.PARA_2.moveTo(this.INPUT_FILENAME);
			this.PARA_3.moveTo(this.OPT_1);
			this.PARA_4.moveTo(this.OPT_2);
			this.PARA_5.moveTo(this.OPT_3);
			this.PARA_6.moveTo(this.OPT_4);
		}
		this.RC.set(0L);
		// The index handler is forced to jisam for every operation. The three prefix settings are
		// then cleared, so no inherited prefix applies to the names given here.
		Factory.setEnv(new String[] { this.FILE_INDEX_KEY_LITERAL.toString() },
				new String[] { this.JISAM_LITERAL.toString() });
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { this.FILE_PREFIX_KEY_LITERAL.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { this.FILE_PREFIX_PROP_LITERAL.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { this.CODE_PREFIX_KEY_LITERAL.byVal() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		try {
			// A missing setting raises AcceptException, and the exception is kept while the
			// default suffix is used instead: ".dat" here, ".idx" below.
			this.EXT_DAT.set(Factory.acceptFromEnv(this.DATA_SUFFIX_KEY_LITERAL.toString(), true));
		} catch (AcceptException ae) {
			this.EXCEPTION_OBJECT = ae;
			this.DAT_EXTENSION_LITERAL.moveTo(this.EXT_DAT);
		}
		try {
			this.EXT_IDX.set(Factory.acceptFromEnv(this.INDEX_SUFFIX_KEY_LITERAL.toString(), true));
		} catch (AcceptException ae) {
			this.EXCEPTION_OBJECT = ae;
			this.IDX_EXTENSION_LITERAL.moveTo(this.EXT_IDX);
		}

		// EXT_L takes the field length, while the ISAM layer gets the trimmed suffixes. This has
		// to run before any file operation so that names are built with these suffixes.
		this.EXT_L.set(this.EXT_DAT.length());
		Isam.setFileNameExtension(this.EXT_DAT.toString().trim(), this.EXT_IDX.toString().trim());

		Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);
		
		Factory.displayUponSysErr(true, "" + this.VERSION_BANNER + this.RUNTIME_MAJOR_VERSION + this.LITERAL_SPACE_R + this.RUNTIME_MINOR_VERSION, true);
		Factory.displayUponSysErr(true, "" + this.EMPTY_LITERAL, true);
		// Only the first two characters, lowercased, choose the branch, so "-I" and "-info" both
		// land here. Longer sub-codes are told apart inside each branch.
		if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPTION_I_LITERAL) == 0) {
			// The input name counts as missing only when all 256 bytes of the field are spaces.
			if (Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0) {
				Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
				this.SHOW_USAGE_INFO();
				return 2;
			}
			this.CHECK_INFO_OPTIONS();
			if (this.CMDLINE_ERR.compareTo(this.SPACES_FIGURATIVE) != 0) {
				Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
				this.SHOW_USAGE_INFO();
				return 2;
			}
			this.SHOW_INFO();
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPTION_L_LITERAL) == 0) {
			this.CHECK_LOAD_OPTIONS();
			if (this.CMDLINE_ERR.compareTo(this.SPACES_FIGURATIVE) != 0) {
				Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
				// The operation code is space-padded, so a plain "-load" reads as "-load " in six
				// characters. The trailing space in that literal is what keeps it apart from
				// "-loadt" and "-loadr".
				if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_LOAD_LITERAL) == 0)
					this.SHOW_USAGE_LOAD();
				else if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_LOADT_LITERAL) == 0)
					this.SHOW_USAGE_LOADTEXT();
				else if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_LOADR_LITERAL) == 0) {
					this.SHOW_USAGE_LOADR2();
				}
				// Once CMDLINE_ERR holds text the run ends with 2, even when no usage matches the
				// sub-code.
				return 2;
			}
			if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_LOAD_LITERAL) == 0) {
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_LOAD();
					return 2;
				}
				// SEQ_FILE_TYPE and BINARY_TYPE are one-character settings copied in at offset 0
				// before the shared load paragraph runs. "-load" uses B/N and "-loadr" uses B/R,
				// while "-loadt" sets L and takes its own line-sequential path.
				Factory.cp(this.LITERAL_B.getMemory(), this.SEQ_FILE_TYPE.getMemory(), 0);
				Factory.cp(this.LITERAL_N.getMemory(), this.BINARY_TYPE.getMemory(), 0);
				this.perform(19, 19);
			} else if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_LOADT_LITERAL) == 0) {
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_LOADTEXT();
					return 2;
				}
				Factory.cp(this.LITERAL_L.getMemory(), this.SEQ_FILE_TYPE.getMemory(), 0);
				this.LOAD_FROM_LINESEQ();

			} else if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_LOADR_LITERAL) == 0) {
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_LOADR2();
					return 2;
				}
				Factory.cp(this.LITERAL_B.getMemory(), this.SEQ_FILE_TYPE.getMemory(), 0);
				Factory.cp(this.LITERAL_R.getMemory(), this.BINARY_TYPE.getMemory(), 0);
				this.perform(19, 19);
			} else {
				this.SHOW_USAGE_FULL();
				return 2;
			}
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPTION_U_LITERAL) == 0) {
			this.perform(7, 7);
			if (this.CMDLINE_ERR.compareTo(this.SPACES_FIGURATIVE) != 0) {
				Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
				if (Functions.lowerCase(this.OP_CODE.sub(1, 8)).compareTo(this.OPTION_UNLOAD_LITERAL) == 0)
					this.SHOW_USAGE_UNLOAD();
				else if (Functions.lowerCase(this.OP_CODE.sub(1, 8)).compareTo(this.OPTION_UNLOADT_LITERAL) == 0) {
					this.SHOW_USAGE_UNLOADTEXT();
				}
				return 2;
			}
			// This is the same padding rule over eight characters. "-unload" matches "-unload "
			// but not "-unloadt".
			if (Functions.lowerCase(this.OP_CODE.sub(1, 8)).compareTo(this.OPTION_UNLOAD_LITERAL) == 0) {
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_UNLOAD();
					return 2;
				}
				Factory.cp(this.LITERAL_B.getMemory(), this.SEQ_FILE_TYPE.getMemory(), 0);
				this.UNLOAD_TO_SEQUENTIAL(); 
			} else if (Functions.lowerCase(this.OP_CODE.sub(1, 8)).compareTo(this.OPTION_UNLOADT_LITERAL) == 0) {
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_UNLOADTEXT();
					return 2;
				}
				Factory.cp(this.LITERAL_L.getMemory(), this.SEQ_FILE_TYPE.getMemory(), 0);
				this.UNLOAD_TO_SEQUENTIAL();
			} else {
				// An unknown "-u" sub-code shows the message and usage, then leaves through the
				// final return with 0, unlike the "-l" branch.
				this.CMDLINE_ERR.stringByte(new CobolVar[] { this.MSG_INVALID_OPTION, this.OP_CODE }, new CobolVar[] { null, null },
						new boolean[] { false, false }, null, false);
				Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
				this.SHOW_USAGE_FULL();
			}
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPTION_S_LITERAL) == 0) {
			if (Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0) {
				Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
				this.SHOW_USAGE_SHRINK();
				return 2;
			}
			this.CHECK_SHRINK_OPTIONS();
			if (this.CMDLINE_ERR.compareTo(this.SPACES_FIGURATIVE) != 0) {
				Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
				this.SHOW_USAGE_SHRINK();
				return 2;
			}
			// The shrink, rebuild and image paragraphs run only after the input name and options
			// pass their checks.
			this.perform(17, 17);
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.ARG_R_LOWER) == 0) {
			if (Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0) {
				Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
				this.SHOW_USAGE_REBUILD();
				return 2;
			}
			this.CHECK_REBUILD_OPTIONS();
			if (this.CMDLINE_ERR.compareTo(this.SPACES_FIGURATIVE) != 0) {
				Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
				this.SHOW_USAGE_REBUILD();
				return 2;
			}
			this.perform(45, 45);
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPT_C) == 0) {
			if (Functions.lowerCase(this.OP_CODE.sub(1, 3)).compareTo(this.OPTION_CH_LITERAL) == 0) {
				if (Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_CHECK();
					return 2;
				}
				this.CHECK_FILE();
			} else if (Functions.lowerCase(this.OP_CODE.sub(1, 3)).compareTo(this.OPTION_CO_LITERAL) == 0) {
				// For "-co" the first option is the target directory. The code changes into it
				// before conversion, and an ERR above zero means the change failed and nothing is
				// converted.
				this.OPT_1.moveTo(this.SEQ_FILENAME);
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_CONVERT();
					return 2;
				}
				this.CHECK_CONVERT_OPTIONS();
				if (this.CMDLINE_ERR.compareTo(this.SPACES_FIGURATIVE) != 0) {
					Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
					this.SHOW_USAGE_CONVERT();
					return 2;
				}
				try {
					RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[] { this.SEQ_FILENAME.byRef(), this.ERR.byRef() }));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				if (this.ERR.tolong() > this.ZERO.theValue.lnUnscValue) {
					Factory.displayUponSysErr(true, "" + this.MSG_BAD_TARGET_DIR, true);
				} else {
					this.PGM_RTN.defaultInitialize();
					this.SEQ_FILENAME.moveTo(this.MFTOIS_DIR);
					// PGM_RTN goes to MFTOIS by reference as 1 when the S flag is set and 0
					// otherwise. After the call a value of 0 means success.
					if (this.CONVERT_S_FLG.compareTo(this.LITERAL_S) == 0)
						this.PGM_RTN.set(1L);
					else
						this.PGM_RTN.setZero();
					try {
						RETURN_CODE.set(Factory.call("MFTOIS", null, new CobolVar[] { this.INPUT_FILENAME.byRef(), this.MFTOIS_DIR.byRef(), this.PGM_RTN.byRef() }));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					// MFTOIS_DIR is also passed by reference, so its value after the call is
					// copied back into SEQ_FILENAME before records are loaded.
					this.MFTOIS_DIR.moveTo(this.SEQ_FILENAME);
					if (this.PGM_RTN.tolong() == this.ZERO.theValue.lnUnscValue) {
						Factory.displayUponSysOut(null, 0, true, false, "" + this.MSG_LOADING_RECORDS);
						Factory.cp(this.LITERAL_B.getMemory(), this.SEQ_FILE_TYPE.getMemory(), 0);
						Factory.cp(this.LITERAL_N.getMemory(), this.BINARY_TYPE.getMemory(), 0);
						this.perform(19, 19);
						// With the D flag MFTOIS is called a second time with no arguments, and
						// only after a successful load.
						if (this.CONVERT_D_FLG.compareTo(this.LITERAL_D) == 0)
							try {
								RETURN_CODE.set(Factory.call("MFTOIS", null, null));
							} catch (CallOverflowException coe) {
								throw new WrapperException(coe);
							}
					}
				}
			} else {
				this.SHOW_USAGE_FULL();
			}
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPTION_G_LITERAL) == 0) {
			// Four characters separate "-gen" from "-get". Any other "-g" code reports a missing
			// parameter.
			if (Functions.lowerCase(this.OP_CODE.sub(1, 4)).compareTo(this.OPTION_GEN_LITERAL) == 0) {
				this.OPT_1.moveTo(this.SEQ_FILENAME);
				try {
					// Chaining is used here instead of a call, and a CallOverflowException is
					// ignored. Unlike "-get", this path does not check for a missing input name.
					Factory.chainProgram("JISAMGEN", new CobolVar[] { this.INPUT_FILENAME.byRef(), this.SEQ_FILENAME.byRef() });
				} catch (CallOverflowException e) {
				}
			} else if (Functions.lowerCase(this.OP_CODE.sub(1, 4)).compareTo(this.OPTION_GET_LITERAL) == 0) {
				if (Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_GETIMG();
					return 2;
				}
				this.perform(48, 48);
			} else {
				Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
				this.SHOW_USAGE_FULL();
			}
		} else if (Functions.lowerCase(this.OP_CODE.sub(1, 2)).compareTo(this.OPTION_M_LITERAL) == 0) {
			// "-makei" fills all six characters, while "-make " needs the trailing space, so
			// "-makeimg" never reaches MAKE_EFD.
			if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_MAKEI_LITERAL) == 0) {
				this.OPT_1.moveTo(this.SEQ_FILENAME);
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_MAKEIMG();
					return 2;
				}
				this.MAKE_IMG();
			} else if (Functions.lowerCase(this.OP_CODE.sub(1, 6)).compareTo(this.OPTION_MAKE_LITERAL) == 0) {
				this.OPT_1.moveTo(this.SEQ_FILENAME);
				if ((Factory.cmp(this.INPUT_FILENAME.getMemory(), 0, 256, this.SPACES_FIGURATIVE.getMemory(), 0, this.SPACES_FIGURATIVE.length()) == 0)
						|| (this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) == 0)) {
					Factory.displayUponSysErr(true, "" + this.MSG_MISSING_PARAMETER, true);
					this.SHOW_USAGE_MAKE();
					return 2;
				}
				this.MAKE_EFD();

			} else {
				this.SHOW_USAGE_FULL();
				return 2;
			}
		} else {
			this.CMDLINE_ERR.stringByte(new CobolVar[] { this.MSG_INVALID_OPTION, this.OP_CODE }, new CobolVar[] { null, null },
					new boolean[] { false, false }, null, false);
			Factory.displayUponSysErr(true, "" + this.CMDLINE_ERR, true);
			this.SHOW_USAGE_FULL();
		}
		// Every path that reaches here reports 0, including the ones that only displayed an error.
		return 0;

	}

	/**
	 * This never returns normally: the object is finalized and the run ends with RC as exit
	 * status, which is 0 unless something changed it after MAIN set it.
	 */
	private final int STOP_RUN() throws GotoException {
		this.finalize();
		throw new StopRunException(this.RC.num().intValue());
	}

	/**
	 * For "-i" only a blank or "-x" (any case) is allowed as the first option, and the second must
	 * be blank. The first option is kept in SEQ_FILENAME, and any bad value is written into
	 * CMDLINE_ERR after the message text.
	 */
	private final int CHECK_INFO_OPTIONS() throws GotoException {
		this.OPT_1.moveTo(this.SEQ_FILENAME);
		if ((this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) != 0) && (Functions.lowerCase(this.SEQ_FILENAME).compareTo(this.ARG_X_LOWER) != 0)) {
			this.CMDLINE_ERR.stringByte(new CobolVar[] { this.MSG_INVALID_OPTION, this.SEQ_FILENAME }, new CobolVar[] { null, null },
					new boolean[] { false, false }, null, false);
		}
		if (this.OPT_2.compareTo(this.SPACES_FIGURATIVE) != 0) {
			this.CMDLINE_ERR.stringByte(new CobolVar[] { this.MSG_INVALID_OPTION, this.OPT_2 }, new CobolVar[] { null, null },
					new boolean[] { false, false }, null, false);
		}
		return 0;
	}

	/**
	 * For "-s" the only accepted first option is "-a" (any case) or blank, and a second option is
	 * always an error.
	 */
	private final int CHECK_SHRINK_OPTIONS() throws GotoException {
		this.OPT_1.moveTo(this.SEQ_FILENAME);
		if ((this.SEQ_FILENAME.compareTo(this.SPACES_FIGURATIVE) != 0) && (Functions.lowerCase(this.SEQ_FILENAME).compareTo(this.OPTION_A_LITERAL) != 0)) {
			this.CMDLINE_ERR.stringByte(new CobolVar[] { this.MSG_INVALID_OPTION, this.SEQ_FILENAME }, new CobolVar[] { null, null },
					new boolean[] { false, false }, null, false);
		}
		if (this.OPT_2.compareTo(this.SPACES_FIGURATIVE) != 0) {
			this.CMDLINE_ERR.stringByte(new CobolVar[] { this.MSG_INVALID_OPTION, this.OPT_2 }, new CobolVar[] { null, null },
					new boolean[] { false, false }, null, false);
		}
		return 0;
	}
}
