/*
 * Reads a set of parameter fields as a command line for an indexed-file utility, picks one
 * operation from the op code and runs it after checking its arguments. MAIN first handles an
 * optional key parameter, clears several environment settings, and reads the data and index file
 * suffixes from the environment, falling back to ".dat" and ".idx". It then registers those
 * suffixes with Isam and writes a banner to standard error. Next it branches on the lowercased
 * leading characters of OP_CODE, checks INPUT_FILENAME, SEQ_FILENAME and the OPT fields, and
 * either shows usage and returns 2 or runs the operation. The option-check routines report
 * problems only by writing text into CMDLINE_ERR, which MAIN then compares against spaces.
 */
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

public class JUTIL implements IsInitial,VelteraCall,VelteraClass {

	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private PicX SYSTEM_INFORMATION;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	/**
	 * Operation selector, taken from the first or second parameter depending on whether a key
	 * parameter was given.
	 */
	private PicX OP_CODE;
	private PicX INPUT_FILENAME;
	private PicX MFTOIS_DIR;
	/**
	 * Reused for different roles: the option checked by the info and shrink checks, the target
	 * directory for convert, and the output name for the image and make operations.
	 */
	private PicX SEQ_FILENAME;
	private NumericVar ERR;
	private NumericVar PGM_RTN;
	/**
	 * One-letter type codes written here before a load or unload: "B" for binary, "L" for line
	 * sequential.
	 */
	private PicX SEQ_FILE_TYPE;
	private PicX BINARY_TYPE;
	private PicX EXT_DAT;
	private NumericVar EXT_L;
	private PicX EXT_IDX;
	private PicX ENC_KEY;
	private NumericVar RC;
	private PicX CONVERT_S_FLG;
	private PicX CONVERT_D_FLG;
	/**
	 * Holds an "(!) invalid option" message when a check fails; any value other than spaces makes
	 * MAIN print it and show usage.
	 */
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
	
	/**
	 * Shared literals: option strings that are compared against lowercased substrings of OP_CODE,
	 * environment setting names, and single-letter type codes.
	 */
	static final PicX $114$ = Factory.getStrLiteral("D");
	static final PicX $173$ = Factory.getStrLiteral(".dat");
	static final PicX $171$ = Factory.getStrLiteral("code_prefix");
	static final PicX $151$ = Factory.getStrLiteral("-x");
	static final PicX $172$ = Factory.getStrLiteral("file.index.data_suffix");
	static final PicX $165$ = Factory.getStrLiteral("file.encryption.key");
	/**
	 * Zero, used as the threshold for the ERR and PGM_RTN results.
	 */
	static final NumericVar $8$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX $200$ = Factory.getStrLiteral("-gen");
	/**
	 * Three, the length of "-e=". PARA_1 must be longer than this, so a bare "-e=" with no key
	 * falls through to be treated as an op code.
	 */
	static final NumericVar $45$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX $161$ = Factory.getStrLiteral("N");
	static final PicX $199$ = Factory.getStrLiteral("-g");
	static final PicX $174$ = Factory.getStrLiteral("file.index.index_suffix");
	static final PicX $189$ = Factory.getStrLiteral("(!) invalid option ");
	static final PicX $184$ = Factory.getStrLiteral("-loadt");
	static final PicX $191$ = Factory.getStrLiteral("-r");
	/**
	 * Figurative space, the value the code treats as an empty parameter.
	 */
	static final PicX $160$ = Factory.getFigurativeSpace();
	static final PicX $180$ = Factory.getStrLiteral("-i");
	static final PicX $153$ = Factory.getStrLiteral("-a");
	static final PicX $183$ = Factory.getStrLiteral("-load ");
	static final PicX $166$ = Factory.getStrLiteral("-e=");
	static final PicX $190$ = Factory.getStrLiteral("-s");
	static final PicX $188$ = Factory.getStrLiteral("-unloadt");
	static final PicX $205$ = Factory.getStrLiteral("-make ");
	static final PicX $185$ = Factory.getStrLiteral("-loadr");
	static final PicX $169$ = Factory.getStrLiteral("file_prefix");
	static final PicX $162$ = Factory.getStrLiteral("R");
	static final PicX $167$ = Factory.getStrLiteral("file.index");
	static final PicX $187$ = Factory.getStrLiteral("-unload ");
	static final PicX $192$ = Factory.getStrLiteral("-c");
	static final PicX $204$ = Factory.getStrLiteral("-makei");
	static final PicX $119$ = Factory.getStrLiteral("B");
	static final PicX $193$ = Factory.getStrLiteral("-ch");
	static final PicX $186$ = Factory.getStrLiteral("-u");
	static final PicX $182$ = Factory.getStrLiteral("-l");
	static final PicX $123$ = Factory.getStrLiteral("S");
	static final PicX $170$ = Factory.getStrLiteral("file.prefix");
	static final PicX $175$ = Factory.getStrLiteral(".idx");
	static final PicX $203$ = Factory.getStrLiteral("-m");
	static final PicX $168$ = Factory.getStrLiteral("jisam");
	static final PicX $158$ = Factory.getStrLiteral("L");
	static final PicX $202$ = Factory.getStrLiteral("-get");
	static final PicX $194$ = Factory.getStrLiteral("-co");

	private final int MAIN() throws GotoException {
		try {
			// Clears the encryption key setting first, so a key is in effect only when this run
			// passes "-e=".
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$165$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// a leading "-e=<key>" parameter sets the encryption key and shifts the remaining parameters
		if(Functions.length(PARA_1).theValue.lnUnscValue > $45$.theValue.lnUnscValue&&Functions.lowerCase(PARA_1.sub(1, 3)).compareTo($166$) == 0) {
			// Takes everything after the third character: "-e=abc" gives the key "abc".
			PARA_1.sub(4).moveTo(ENC_KEY);
			Factory.setEnv(new String[]{$165$.toString()}, new String[]{ENC_KEY.toString()});
			PARA_2.moveTo(OP_CODE);
			PARA_3.moveTo(INPUT_FILENAME);
			PARA_4.moveTo(OPT_1);
			PARA_5.moveTo(OPT_2);
			PARA_6.moveTo(OPT_3);
			PARA_7.moveTo(OPT_4);
		} else {
			PARA_1.moveTo(OP_CODE);
			PARA_2.moveTo(INPUT_FILENAME);
			PARA_3.moveTo(OPT_1);
			PARA_4.moveTo(OPT_2);
			PARA_5.moveTo(OPT_3);
			PARA_6.moveTo(OPT_4);
		}
		RC.set(0L);
		// Selects the index file handler before the first file is opened.
		Factory.setEnv(new String[]{$167$.toString()}, new String[]{$168$.toString()});
		try {
			// The three prefix settings are cleared so no inherited prefix changes the file names
			// used below.
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$169$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$170$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{$171$.byVal()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		try {
			// If the suffix is not set in the environment, AcceptException is raised and the
			// default extension is stored instead.
			EXT_DAT.set(Factory.acceptFromEnv($172$.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			$173$.moveTo(EXT_DAT);
		}
		try {
			EXT_IDX.set(Factory.acceptFromEnv($174$.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			$175$.moveTo(EXT_IDX);
		}
		EXT_L.set(EXT_DAT.length());
		// Trimmed because PicX fields are space padded, and padding would otherwise become part of
		// the extension.
		Isam.setFileNameExtension(EXT_DAT.toString().trim(), EXT_IDX.toString().trim());
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		Factory.displayUponSysErr(true, "jutil version 20" + RUNTIME_MAJOR_VERSION + " R" + RUNTIME_MINOR_VERSION, true);
		Factory.displayUponSysErr(true, "", true);
		// Only the first two characters are compared, so "-I", "-info" and "-i" all select this
		// branch.
		if (Functions.lowerCase(OP_CODE.sub(1, 2)).compareTo($180$) == 0) {
			// Compares 256 bytes of INPUT_FILENAME with spaces; if they are equal, no file name
			// was given.
			if(Factory.cmp(INPUT_FILENAME.getMemory(), 0, 256, $160$.getMemory(), 0, $160$.length()) == 0) {
				Factory.displayUponSysErr(true, "(!) missing parameter", true);
				SHOW_USAGE_INFO();
				// 2 marks a usage error. Success and some handled errors reach the final return 0.
				return 2;
			}
			CHECK_INFO_OPTIONS();
			if (CMDLINE_ERR.compareTo($160$) != 0) {
				Factory.displayUponSysErr(true, "" + CMDLINE_ERR, true);
				SHOW_USAGE_INFO();
				return 2;
			}
			SHOW_INFO();
		} else if (Functions.lowerCase(OP_CODE.sub(1, 2)).compareTo($182$) == 0) {
			// The load options are checked before the subcommand is told apart, so an option error
			// can be paired with the matching usage text. An unmatched subcommand just prints the
			// message.
			CHECK_LOAD_OPTIONS();
			if (CMDLINE_ERR.compareTo($160$) != 0) {
				Factory.displayUponSysErr(true, "" + CMDLINE_ERR, true);
				// Six characters are compared, and "-load " has a trailing space, so "-loadt" and
				// "-loadr" cannot match it.
				if (Functions.lowerCase(OP_CODE.sub(1, 6)).compareTo($183$) == 0) {
					SHOW_USAGE_LOAD();
				} else if (Functions.lowerCase(OP_CODE.sub(1, 6)).compareTo($184$) == 0) {
					SHOW_USAGE_LOADTEXT();
				} else if (Functions.lowerCase(OP_CODE.sub(1, 6)).compareTo($185$) == 0) {
					SHOW_USAGE_LOADR2();
				}
				return 2;
			}
			if (Functions.lowerCase(OP_CODE.sub(1, 6)).compareTo($183$) == 0) {
				if(Factory.cmp(INPUT_FILENAME.getMemory(), 0, 256, $160$.getMemory(), 0, $160$.length()) == 0 || SEQ_FILENAME.compareTo($160$) == 0) {
					Factory.displayUponSysErr(true, "(!) missing parameter", true);
					SHOW_USAGE_LOAD();
					return 2;
				}
				// Binary sequential file with BINARY_TYPE "N". The "-loadr" branch runs the same
				// paragraph with "R" instead.
				Factory.cp($119$.getMemory(), SEQ_FILE_TYPE.getMemory(), 0);
				Factory.cp($161$.getMemory(), BINARY_TYPE.getMemory(), 0);
				perform(19, 19);
			} else if (Functions.lowerCase(OP_CODE.sub(1, 6)).compareTo($184$) == 0) {
				if(Factory.cmp(INPUT_FILENAME.getMemory(), 0, 256, $160$.getMemory(), 0, $160$.length()) == 0 || SEQ_FILENAME.compareTo($160$) == 0) {
					Factory.displayUponSysErr(true, "(!) missing parameter", true);
					SHOW_USAGE_LOADTEXT();
					return 2;
				}
				// Line-sequential load goes through LOAD_FROM_LINESEQ rather than the shared
				// paragraph.
				Factory.cp($158$.getMemory(), SEQ_FILE_TYPE.getMemory(), 0);
				LOAD_FROM_LINESEQ();
			} else if (Functions.lowerCase(OP_CODE.sub(1, 6)).compareTo($185$) == 0) {
				if(Factory.cmp(INPUT_FILENAME.getMemory(), 0, 256, $160$.getMemory(), 0, $160$.length()) == 0 || SEQ_FILENAME.compareTo($160$) == 0) {
					Factory.displayUponSysErr(true, "(!) missing parameter", true);
					SHOW_USAGE_LOADR2();
					return 2;
				}
				Factory.cp($119$.getMemory(), SEQ_FILE_TYPE.getMemory(), 0);
				Factory.cp($162$.getMemory(), BINARY_TYPE.getMemory(), 0);
				perform(19, 19);
			} else {
				SHOW_USAGE_FULL();
				return 2;
			}
		} else if (Functions.lowerCase(OP_CODE.sub(1, 2)).compareTo($186$) == 0) {
			perform(7, 7);
			// As in the load branch, CMDLINE_ERR is tested right after the option step, before the
			// subcommand is told apart.
			if (CMDLINE_ERR.compareTo($160$) != 0) {
				Factory.displayUponSysErr(true, "" + CMDLINE_ERR, true);
				// Eight characters are compared: "-unload " with its trailing space against
				// "-unloadt". Both go to UNLOAD_TO_SEQUENTIAL with different type codes.
				if (Functions.lowerCase(OP_CODE.sub(1, 8)).compareTo($187$) == 0) {
					SHOW_USAGE_UNLOAD();
				} else if (Functions.lowerCase(OP_CODE.sub(1, 8)).compareTo($188$) == 0) {
					SHOW_USAGE_UNLOADTEXT();
				}
				return 2;
			}
			if (Functions.lowerCase(OP_CODE.sub(1, 8)).compareTo($187$) == 0) {
				if(Factory.cmp(INPUT_FILENAME.getMemory(), 0, 256, $160$.getMemory(), 0, $160$.length()) == 0 || SEQ_FILENAME.compareTo($160$) == 0) {
					Factory.displayUponSysErr(true, "(!) missing parameter", true);
					SHOW_USAGE_UNLOAD();
					return 2;
				}
				Factory.cp($119$.getMemory(), SEQ_FILE_TYPE.getMemory(), 0);
				UNLOAD_TO_SEQUENTIAL();
			} else if (Functions.lowerCase(OP_CODE.sub(1, 8)).compareTo($188$) == 0) {
				if(Factory.cmp(INPUT_FILENAME.getMemory(), 0, 256, $160$.getMemory(), 0, $160$.length()) == 0 || SEQ_FILENAME.compareTo($160$) == 0) {
					Factory.displayUponSysErr(true, "(!) missing parameter", true);
					SHOW_USAGE_UNLOADTEXT();
					return 2;
				}
				Factory.cp($158$.getMemory(), SEQ_FILE_TYPE.getMemory(), 0);
				UNLOAD_TO_SEQUENTIAL();
			} else {
				// An unknown "-u..." word builds the invalid-option message and shows usage, then
				// continues to the final return 0.
				CMDLINE_ERR.stringByte(new CobolVar[]{$189$,OP_CODE}, new CobolVar[]{null,null}, new boolean[]{false,false}, null, false);
				Factory.displayUponSysErr(true, "" + CMDLINE_ERR, true);
				SHOW_USAGE_FULL();
			}
		} else if (Functions.lowerCase(OP_CODE.sub(1, 2)).compareTo($190$) == 0) {
			if(Factory.cmp(INPUT_FILENAME.getMemory(), 0, 256, $160$.getMemory(), 0, $160$.length()) == 0) {
				Factory.displayUponSysErr(true, "(!) missing parameter", true);
				SHOW_USAGE_SHRINK();
				return 2;
			}
			CHECK_SHRINK_OPTIONS();
			if (CMDLINE_ERR.compareTo($160$) != 0) {
				Factory.displayUponSysErr(true, "" + CMDLINE_ERR, true);
				SHOW_USAGE_SHRINK();
				return 2;
			}
			// Runs only after the file name and shrink options have passed.
			perform(17, 17);
		} else if (Functions.lowerCase(OP_CODE.sub(1, 2)).compareTo($191$) == 0) {
			if(Factory.cmp(INPUT_FILENAME.getMemory(), 0, 256, $160$.getMemory(), 0, $160$.length()) == 0) {
				Factory.displayUponSysErr(true, "(!) missing parameter", true);
				SHOW_USAGE_REBUILD();
				return 2;
			}
			CHECK_REBUILD_OPTIONS();
			if (CMDLINE_ERR.compareTo($160$) != 0) {
				Factory.displayUponSysErr(true, "" + CMDLINE_ERR, true);
				SHOW_USAGE_REBUILD();
				return 2;
			}
			// Runs only after the file name and rebuild options have passed.
			perform(45, 45);
		} else if (Functions.lowerCase(OP_CODE.sub(1, 2)).compareTo($192$) == 0) {
			// The third character separates check ("-ch") from convert ("-co").
			if (Functions.lowerCase(OP_CODE.sub(1, 3)).compareTo($193$) == 0) {
				if(Factory.cmp(INPUT_FILENAME.getMemory(), 0, 256, $160$.getMemory(), 0, $160$.length()) == 0) {
					Factory.displayUponSysErr(true, "(!) missing parameter", true);
					SHOW_USAGE_CHECK();
					return 2;
				}
				CHECK_FILE();
			} else if (Functions.lowerCase(OP_CODE.sub(1, 3)).compareTo($194$) == 0) {
				// For convert, the first option is the target directory.
				OPT_1.moveTo(SEQ_FILENAME);
				if(Factory.cmp(INPUT_FILENAME.getMemory(), 0, 256, $160$.getMemory(), 0, $160$.length()) == 0 || SEQ_FILENAME.compareTo($160$) == 0) {
					Factory.displayUponSysErr(true, "(!) missing parameter", true);
					SHOW_USAGE_CONVERT();
					return 2;
				}
				CHECK_CONVERT_OPTIONS();
				if (CMDLINE_ERR.compareTo($160$) != 0) {
					Factory.displayUponSysErr(true, "" + CMDLINE_ERR, true);
					SHOW_USAGE_CONVERT();
					return 2;
				}
				try {
					// Changes into the target directory; ERR greater than 0 means it could not be
					// used, and nothing is converted.
					RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[]{SEQ_FILENAME.byRef(),ERR.byRef()}));
				} catch (CallOverflowException e) {
					throw new WrapperException(e);
				}
				if(ERR.tolong() > $8$.theValue.lnUnscValue) {
					Factory.displayUponSysErr(true, "(!) target directory is invalid", true);
				} else {
					// PGM_RTN is sent to MFTOIS as 1 when CONVERT_S_FLG is "S", otherwise 0. The
					// same field carries the result back.
					PGM_RTN.defaultInitialize();
					SEQ_FILENAME.moveTo(MFTOIS_DIR);
					if (CONVERT_S_FLG.compareTo($123$) == 0) {
						PGM_RTN.set(1L);
					} else {
						PGM_RTN.setZero();
					}
					try {
						// All three arguments are passed by reference, so MFTOIS can change the
						// directory field and PGM_RTN.
						RETURN_CODE.set(Factory.call("MFTOIS", null, new CobolVar[]{INPUT_FILENAME.byRef(),MFTOIS_DIR.byRef(),PGM_RTN.byRef()}));
					} catch (CallOverflowException e) {
						throw new WrapperException(e);
					}
					// Copied back so the load below uses whatever name MFTOIS left in MFTOIS_DIR.
					MFTOIS_DIR.moveTo(SEQ_FILENAME);
					// A result of 0 lets the converted data be loaded as a binary file with
					// BINARY_TYPE "N".
					if(PGM_RTN.tolong() == $8$.theValue.lnUnscValue) {
						Factory.displayUponSysOut(null, 0, true, false, "loading records...");
						Factory.cp($119$.getMemory(), SEQ_FILE_TYPE.getMemory(), 0);
						Factory.cp($161$.getMemory(), BINARY_TYPE.getMemory(), 0);
						perform(19, 19);
						// When CONVERT_D_FLG is "D", MFTOIS is called again with no arguments
						// after the load.
						if (CONVERT_D_FLG.compareTo($114$) == 0) {
							try {
								RETURN_CODE.set(Factory.call("MFTOIS", null, null));
							} catch (CallOverflowException e) {
								throw new WrapperException(e);
							}
						}
					}
				}
			} else {
				SHOW_USAGE_FULL();
			}
		} else if (Functions.lowerCase(OP_CODE.sub(1, 2)).compareTo($199$) == 0) {
			// Four characters separate "-gen" from "-get".
			if (Functions.lowerCase(OP_CODE.sub(1, 4)).compareTo($200$) == 0) {
				OPT_1.moveTo(SEQ_FILENAME);
				try {
					// Hands control to JISAMGEN with the input name and the first option, without
					// checking either for spaces. A CallOverflowException is dropped with no
					// message.
					Factory.chainProgram("JISAMGEN", new CobolVar[]{INPUT_FILENAME.byRef(),SEQ_FILENAME.byRef()});
				} catch (CallOverflowException e) {
				}
			} else if (Functions.lowerCase(OP_CODE.sub(1, 4)).compareTo($202$) == 0) {
				if(Factory.cmp(INPUT_FILENAME.getMemory(), 0, 256, $160$.getMemory(), 0, $160$.length()) == 0) {
					Factory.displayUponSysErr(true, "(!) missing parameter", true);
					SHOW_USAGE_GETIMG();
					return 2;
				}
				perform(48, 48);
			} else {
				// Any other "-g..." word is reported as a missing parameter.
				Factory.displayUponSysErr(true, "(!) missing parameter", true);
				SHOW_USAGE_FULL();
			}
		} else if (Functions.lowerCase(OP_CODE.sub(1, 2)).compareTo($203$) == 0) {
			// Six characters separate "-makei" from "-make " (with a trailing space). Both need an
			// input name and an output name in OPT_1.
			if (Functions.lowerCase(OP_CODE.sub(1, 6)).compareTo($204$) == 0) {
				OPT_1.moveTo(SEQ_FILENAME);
				if(Factory.cmp(INPUT_FILENAME.getMemory(), 0, 256, $160$.getMemory(), 0, $160$.length()) == 0 || SEQ_FILENAME.compareTo($160$) == 0) {
					Factory.displayUponSysErr(true, "(!) missing parameter", true);
					SHOW_USAGE_MAKEIMG();
					return 2;
				}
				MAKE_IMG();
			} else if (Functions.lowerCase(OP_CODE.sub(1, 6)).compareTo($205$) == 0) {
				OPT_1.moveTo(SEQ_FILENAME);
				if(Factory.cmp(INPUT_FILENAME.getMemory(), 0, 256, $160$.getMemory(), 0, $160$.length()) == 0 || SEQ_FILENAME.compareTo($160$) == 0) {
					Factory.displayUponSysErr(true, "(!) missing parameter", true);
					SHOW_USAGE_MAKE();
					return 2;
				}
				MAKE_EFD();
			} else {
				SHOW_USAGE_FULL();
				return 2;
			}
		} else {
			// An unrecognised op code prints the invalid-option message and full usage, then
			// returns 0.
			CMDLINE_ERR.stringByte(new CobolVar[]{$189$,OP_CODE}, new CobolVar[]{null,null}, new boolean[]{false,false}, null, false);
			Factory.displayUponSysErr(true, "" + CMDLINE_ERR, true);
			SHOW_USAGE_FULL();
		}
		return 0;
	}
	/**
	 * Ends the run by throwing StopRunException with RC as its status, after calling finalize. RC
	 * is set to 0 in MAIN.
	 */
	private final int STOP_RUN() throws GotoException {
		finalize();
		throw new StopRunException(RC.num().intValue());
	}
	/**
	 * The info operation accepts only "-x" (any case) or nothing as its first option, and nothing
	 * as its second. Any other value is put into CMDLINE_ERR for MAIN to report.
	 */
	private final int CHECK_INFO_OPTIONS() throws GotoException {
		OPT_1.moveTo(SEQ_FILENAME);
		if (SEQ_FILENAME.compareTo($160$) != 0 && Functions.lowerCase(SEQ_FILENAME).compareTo($151$) != 0) {
			CMDLINE_ERR.stringByte(new CobolVar[]{$189$,SEQ_FILENAME}, new CobolVar[]{null,null}, new boolean[]{false,false}, null, false);
		}
		if (OPT_2.compareTo($160$) != 0) {
			CMDLINE_ERR.stringByte(new CobolVar[]{$189$,OPT_2}, new CobolVar[]{null,null}, new boolean[]{false,false}, null, false);
		}
		return 0;
	}
	/**
	 * Same pattern as the info check, except the one accepted first option is "-a".
	 */
	private final int CHECK_SHRINK_OPTIONS() throws GotoException {
		OPT_1.moveTo(SEQ_FILENAME);
		if (SEQ_FILENAME.compareTo($160$) != 0&&Functions.lowerCase(SEQ_FILENAME).compareTo($153$) != 0) {
			CMDLINE_ERR.stringByte(new CobolVar[]{$189$,SEQ_FILENAME}, new CobolVar[]{null,null}, new boolean[]{false,false}, null, false);
		}
		if (OPT_2.compareTo($160$) != 0) {
			CMDLINE_ERR.stringByte(new CobolVar[]{$189$,OPT_2}, new CobolVar[]{null,null}, new boolean[]{false,false}, null, false);
		}
		return 0;
	}
}
