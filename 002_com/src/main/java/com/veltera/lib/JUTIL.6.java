package com.veltera.lib;
import IT.gallaza.isam.JCheck;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Command-line front end over JCheck for indexed files: it parses option words from OPT_1..OPT_4,
 * reports file information, and shrinks files. An option error is recorded as a non-blank
 * CMDLINE_ERR, and the option loops stop at the first one.
 */
public class JUTIL implements IsInitial, VelteraCall, VelteraClass {

private NumericVar RETURN_CODE;
private Throwable EXCEPTION_OBJECT;
private NumericVar MAX_REC_SIZE;
private NumericVar NUM_KEYS;
private NumericVar NUMBER_OF_RECORDS;
private String[] JCPARMS;
private PicX INPUT_FILENAME;
private PicX SEQ_FILENAME;
private PicX THE_INFO;
private NumericVar ALTERNATE_COLLATING_FLG;
private NumericVar NAMELEN;
private NumericVar ESITO;
private NumericVar DAT_SIZE;
private NumericVar IDX_SIZE;
private NumericVar TOT_SIZE;
private PicX DUP_FLAG;
private NumericVar DEL_RECORDS;
private PicX ENC_KEY;
private NumericVar NUM_PARMS_JCHECK;
private PicX JCHECK_PARMS;
private NumericVar J;
private NumericVar RC;
private NumericVar FLG_NEW_FILE;
private PicX REBUILD_A_FLG;
private PicX REBUILD_F_FLG;
private PicX REBUILD_EFD_FLG;
private PicX EFD_FOR_REBUILD;
private PicX CONVERT_S_FLG;
private PicX CONVERT_D_FLG;
private NumericVar SEQ_RC;
private NumericVar K;
private PicX CMDLINE_ERR;
private PicX OPT_1;
private PicX OPT_2;
private PicX OPT_3;
private PicX OPT_4;
private PicX OPT;

static final PicX LITERAL_D = Factory.getStrLiteral("D");
static final PicX LABEL_ALT_COLLATING = Factory.getStrLiteral("alt.collating seq.     :  ");
static final PicX TEXT_NO = Factory.getStrLiteral("no");
static final PicX LITERAL_U = Factory.getStrLiteral("U");
static final PicX LOWER_F_ARG = Factory.getStrLiteral("-f");
static final PicX LABEL_DATA_FILE_SIZE = Factory.getStrLiteral("data file size  (bytes):  ");
static final PicX FLAG_F_LOWER = Factory.getStrLiteral("f");
static final PicX FLAG_EFD_VALUE = Factory.getStrLiteral("E");
static final PicX OPT_EFD_PREFIX = Factory.getStrLiteral("-efd=");
static final PicX MSG_INVALID_KEY_NUMBER = Factory.getStrLiteral("(!) invalid key number for this file");
static final PicX ARG_X_LOWER = Factory.getStrLiteral("-x");
static final PicX TEXT_YES = Factory.getStrLiteral("yes");
static final NumericVar ONE_LITERAL = Factory.getNumLiteral(1L, 1, 0, false);
static final NumericVar THREE_LITERAL = Factory.getNumLiteral(3L, 1, 0, false);
static final NumericVar FOUR_LITERAL = Factory.getNumLiteral(4L, 1, 0, false);
static final PicX FLAG_F_VALUE = Factory.getStrLiteral("F");
static final PicX EMPTY_LITERAL = Factory.getStrLiteral("");
static final PicX ARG_X_UPPER = Factory.getStrLiteral("-X");
static final PicX ZERO_DIGIT_CHAR = Factory.getStrLiteral("0");
static final PicX MSG_INVALID_OPTION = Factory.getStrLiteral("(!) invalid option ");
static final PicX ARG_R_LOWER = Factory.getStrLiteral("-r");
static final PicX SPACES_FIGURATIVE = Factory.getFigurativeSpace();
static final PicX OPTION_A_LITERAL = Factory.getStrLiteral("-a");
static final PicX LABEL_RECORD_SIZE = Factory.getStrLiteral("record size            :  ");
static final PicX FLAG_A_LOWER = Factory.getStrLiteral("a");
static final PicX MSG_INCOMPATIBLE_OPTION = Factory.getStrLiteral("(!) incompatible option ");
static final PicX OPTION_S_LITERAL = Factory.getStrLiteral("-s");
static final PicX NUL_BYTE = Factory.getStrLiteral(new byte[]{0x00});
static final PicX FLAG_R_LOWER = Factory.getStrLiteral("r");
static final PicX LITERAL_ZERO = Factory.getStrLiteral("0");
static final PicX FLAG_A_VALUE = Factory.getStrLiteral("A");
static final PicX LABEL_TOTAL_FILE_SIZE = Factory.getStrLiteral("total file size (bytes):  ");
static final PicX LITERAL_R = Factory.getStrLiteral("R");
static final PicX OPT_C = Factory.getStrLiteral("-c");
static final PicX LABEL_VERSION = Factory.getStrLiteral("version                :  ");
static final PicX LITERAL_S = Factory.getStrLiteral("S");
static final PicX LABEL_NUM_KEYS = Factory.getStrLiteral("# of keys              :  ");
static final PicX OPT_D = Factory.getStrLiteral("-d");
static final PicX LABEL_INDEX_FILE_SIZE = Factory.getStrLiteral("index file size (bytes):  ");
static final PicX ARCHIVE_SUFFIX = Factory.getStrLiteral(" [j-isam archive]");
static final PicX OPT_RS_PREFIX = Factory.getStrLiteral("-rs=");
static final PicX FLAG_U_LOWER = Factory.getStrLiteral("u");
static final PicX OPT_N = Factory.getStrLiteral("-n");
static final PicX OPT_K_PREFIX = Factory.getStrLiteral("-k=");
static final PicX OPT_E = Factory.getStrLiteral("-e");
static final PicX LABEL_DELETED_RECORDS = Factory.getStrLiteral("# of deleted records   :  ");
static final PicX LABEL_NUM_RECORDS = Factory.getStrLiteral("# of records           :  ");

/**
 * OPT_1 is the sequential file name and OPT_2..OPT_4 are options. Checking stops after the first
 * option that leaves CMDLINE_ERR non-blank, so only one error message is ever built.
 */
private final int CHECK_LOAD_OPTIONS() throws GotoException{
//Controlla le opzioni di aggiunta ad un file indicizzato
{
	OPT_1.moveTo(SEQ_FILENAME);
}
{
	OPT_2.moveTo(OPT);
}
	CHECK_LOAD_OPTIONS_1();
{
	boolean cond10 = CMDLINE_ERR.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond10)
	{
		return 0 ;
	}
}
{
	OPT_3.moveTo(OPT);
}
	CHECK_LOAD_OPTIONS_1();
{
	boolean cond11 = CMDLINE_ERR.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond11)
	{
		return 0 ;
	}
}
{
	OPT_4.moveTo(OPT);
}
	CHECK_LOAD_OPTIONS_1();
	return 0 ;
}

/**
 * Matches are case-insensitive, and blank options are ignored. "-r"/"u" and "-s"/"a" are mutually
 * exclusive because they store different letters in DUP_FLAG. Repeating the same one is accepted.
 */
private final int CHECK_LOAD_OPTIONS_1() throws GotoException{
{
	boolean cond12 = OPT.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond12)
	{
		{
			boolean cond13 = Functions.lowerCase(OPT).compareTo(ARG_R_LOWER) != 0 && Functions.lowerCase(OPT).compareTo(FLAG_U_LOWER) != 0;
			if (cond13)
			{
				{
					boolean cond14 = Functions.lowerCase(OPT).compareTo(OPTION_S_LITERAL) != 0 && Functions.lowerCase(OPT).compareTo(FLAG_A_LOWER) != 0;
					if (cond14)
					{
						{
							boolean cond15 = Functions.lowerCase(OPT).compareTo(OPT_N) != 0 && Functions.lowerCase(OPT).compareTo(FLAG_R_LOWER) != 0;
							if (cond15)
							{
								{
									// The length must be greater than four, so a bare "-rs=" is
									// rejected as invalid. For example, "-rs=12" converts "12"
									// into SEQ_RC.
									boolean cond16 = Functions.length(OPT).num().compareTo(FOUR_LITERAL.theValue) > 0 && Functions.lowerCase(OPT.sub(1,4)).compareTo(OPT_RS_PREFIX) == 0;
									if (cond16)
									{
										{
											OPT.sub(5).moveConv(SEQ_RC);
										}
									}else{
										{
											CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INVALID_OPTION, OPT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
										}
									}
								}
							}else{
								{
									FLG_NEW_FILE.set(1L);
								}
							}
						}
					}else{
						{
							// Only the first byte of DUP_FLAG is compared, so "U" already there
							// means "-r"/"u" came earlier.
							boolean cond17 = Factory.cmp(DUP_FLAG.getMemory(),0,1, LITERAL_U.getMemory(),0,LITERAL_U.length()) == 0;
							if (cond17)
							{
								{
									CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INCOMPATIBLE_OPTION, OPT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
								}
							}else{
								{
									Factory.cp(FLAG_A_VALUE.getMemory(),DUP_FLAG.getMemory(),0);
								}
							}
						}
					}
				}
			}else{
				{
					// This is the mirror check: an earlier "-s"/"a" stored "A", and the two cannot
					// be combined.
					boolean cond18 = Factory.cmp(DUP_FLAG.getMemory(),0,1, FLAG_A_VALUE.getMemory(),0,FLAG_A_VALUE.length()) == 0;
					if (cond18)
					{
						{
							CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INCOMPATIBLE_OPTION, OPT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
						}
					}else{
						{
							Factory.cp(LITERAL_U.getMemory(),DUP_FLAG.getMemory(),0);
						}
					}
				}
			}
		}
	}
}
	return 0 ;
}

/**
 * Unload accepts only one option after the file name. Anything in OPT_3 is reported as invalid.
 */
private final int CHECK_UNLOAD_OPTIONS() throws GotoException{
//Controlla le opzioni di dump di un file indicizzato
{
	OPT_1.moveTo(SEQ_FILENAME);
}
{
	boolean cond20 = OPT_2.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond20)
	{
		{
			// The prefix must be followed by at least one character. For example, "-k=2" moves "2"
			// into K.
			boolean cond21 = Functions.length(OPT_2).num().compareTo(THREE_LITERAL.theValue) > 0 && Functions.lowerCase(OPT_2.sub(1,3)).compareTo(OPT_K_PREFIX) == 0;
			if (cond21)
			{
				{
					OPT_2.sub(4).moveConv(K);
				}
				{
					// A key number below 1 is rejected at once on stderr with RC 255. It returns 2
					// instead of setting CMDLINE_ERR, so callers must check both.
					boolean cond22 = K.theValue.lnUnscValue < ONE_LITERAL.theValue.lnUnscValue;
					if (cond22)
					{
						Factory.displayUponSysErr(true, MSG_INVALID_KEY_NUMBER + "", true);
						RC.set(255L);
						return 2 ;
					}
				}
			}else{
				{
					CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INVALID_OPTION, OPT_2}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
				}
			}
		}
	}
}
{
	boolean cond23 = OPT_3.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond23)
	{
		{
			CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INVALID_OPTION, OPT_3}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
		}
	}
}
	return 0 ;
}

/**
 * Unlike load and unload, rebuild has no file name in OPT_1, so all of OPT_1..OPT_3 are options.
 */
private final int CHECK_REBUILD_OPTIONS() throws GotoException{
// scorre le opzioni di rebuild
{
	OPT_1.moveTo(OPT);
}
	CHECK_REBUILD_OPTIONS_1();
{
	boolean cond24 = CMDLINE_ERR.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond24)
	{
		return 0 ;
	}
}
{
	OPT_2.moveTo(OPT);
}
	CHECK_REBUILD_OPTIONS_1();
{
	boolean cond25 = CMDLINE_ERR.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond25)
	{
		return 0 ;
	}
}
{
	OPT_3.moveTo(OPT);
}
	CHECK_REBUILD_OPTIONS_1();
	return 0 ;
}

private final int CHECK_REBUILD_OPTIONS_1() throws GotoException{
{
	boolean cond26 = OPT.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond26)
	{
		{
			boolean cond27 = Functions.lowerCase(OPT).compareTo(OPTION_A_LITERAL) != 0 && Functions.lowerCase(OPT).compareTo(FLAG_A_LOWER) != 0;
			if (cond27)
			{
				{
					boolean cond28 = Functions.lowerCase(OPT).compareTo(LOWER_F_ARG) != 0 && Functions.lowerCase(OPT).compareTo(FLAG_F_LOWER) != 0;
					if (cond28)
					{
						{
							// There is no length check here. The EFD name is everything from the
							// sixth character, so "-efd=cust" stores "cust".
							boolean cond29 = Functions.lowerCase(OPT).sub(1,5).compareTo(OPT_EFD_PREFIX) == 0;
							if (cond29)
							{
								{
									Factory.cp(FLAG_EFD_VALUE.getMemory(),REBUILD_EFD_FLG.getMemory(),0);
								}
								{
									OPT.sub(6).moveTo(EFD_FOR_REBUILD);
								}
							}else{
								{
									CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INVALID_OPTION, OPT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
								}
							}
						}
					}else{
						{
							Factory.cp(FLAG_F_VALUE.getMemory(),REBUILD_F_FLG.getMemory(),0);
						}
					}
				}
			}else{
				{
					Factory.cp(FLAG_A_VALUE.getMemory(),REBUILD_A_FLG.getMemory(),0);
				}
			}
		}
	}
}
	return 0 ;
}

private final int CHECK_CONVERT_OPTIONS() throws GotoException{
{
	OPT_2.moveTo(OPT);
}
	CHECK_CONVERT_OPTIONS_1();
{
	boolean cond30 = CMDLINE_ERR.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond30)
	{
		return 0 ;
	}
}
{
	OPT_3.moveTo(OPT);
}
	CHECK_CONVERT_OPTIONS_1();
{
	boolean cond31 = CMDLINE_ERR.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond31)
	{
		return 0 ;
	}
}
{
	OPT_4.moveTo(OPT);
}
	CHECK_CONVERT_OPTIONS_1();
	return 0 ;
}

/**
 * Only "-s" and "-d" are valid, in any case. Each sets its own flag, so both may be given
 * together.
 */
private final int CHECK_CONVERT_OPTIONS_1() throws GotoException{
{
	boolean cond32 = OPT.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond32)
	{
		{
			boolean cond33 = Functions.lowerCase(OPT).compareTo(OPTION_S_LITERAL) == 0;
			if (cond33)
			{
				{
					Factory.cp(LITERAL_S.getMemory(),CONVERT_S_FLG.getMemory(),0);
				}
			}else{
				{
					boolean cond34 = Functions.lowerCase(OPT).compareTo(OPT_D) == 0;
					if (cond34)
					{
						{
							Factory.cp(LITERAL_D.getMemory(),CONVERT_D_FLG.getMemory(),0);
						}
					}else{
						{
							CMDLINE_ERR.stringByte(new CobolVar[]{MSG_INVALID_OPTION, OPT}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
						}
					}
				}
			}
		}
	}
}
	return 0 ;
}

/**
 * ESITO is preset to 1, and the helpers clear it on failure. The input file is closed only if the
 * open succeeded, even when the key description then fails.
 */
private final int SHOW_INFO() throws GotoException{
{
	ESITO.set(1L);
}
	OPEN_INPUT_FILE();
{
	boolean cond35 = ESITO.theValue.lnUnscValue == ONE_LITERAL.theValue.lnUnscValue;
	if (cond35)
	{
		{
			GET_NUMBER_OF_RECORDS();
		}
		{
			GET_LOGICAL_INFO();
		}
		{
			GET_COLLATINGSEQUENCE();
		}
		{
			GET_KEY_DESCRIPTION();
		}
		{
			boolean cond36 = ESITO.theValue.lnUnscValue == ONE_LITERAL.theValue.lnUnscValue;
			if (cond36)
			{
				{
					GET_FILESIZE();
				}
				{
					// The last four characters of the name are dropped. With NAMELEN 12, only
					// characters 1 to 8 are shown.
					Factory.displayUponSysOut(null,0,true,false, "" + INPUT_FILENAME.sub(1,NAMELEN.theValue.subtract(FOUR_LITERAL.theValue).intValue()) + ARCHIVE_SUFFIX);
				}
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_VERSION + "", false);
				}
				perform(52,52);
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_NUM_RECORDS + "", false);
				}
				{
					NUMBER_OF_RECORDS.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_DELETED_RECORDS + "", false);
				}
				{
					DEL_RECORDS.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_NUM_KEYS + "", false);
				}
				{
					NUM_KEYS.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_RECORD_SIZE + "", false);
				}
				{
					MAX_REC_SIZE.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_DATA_FILE_SIZE
										 + "", false);
				}
				{
					DAT_SIZE.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_INDEX_FILE_SIZE
										 + "", false);
				}
				{
					IDX_SIZE.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_TOTAL_FILE_SIZE
										 + "", false);
				}
				{
					TOT_SIZE.moveTo(THE_INFO);
				}
				SHOW_THE_INFO();
				{
					Factory.displayUponSysOut(null,0,true,false, EMPTY_LITERAL + "");
				}
				SHOW_KEYS_STRUCTURE();
				{
					Factory.displayUponSysOut(null,0,true,false, EMPTY_LITERAL + "");
				}
				{
					Factory.displayUponSysOut(null,0,true,false, LABEL_ALT_COLLATING
										 + "", false);
				}
				{
					// "yes" or "no" goes into the first 14 bytes, the same width SHOW_THE_INFO
					// tests for blanks.
					boolean cond37 = ALTERNATE_COLLATING_FLG.compareTo(ONE_LITERAL) == 0;
					if (cond37)
					{
						{
							Factory.cp(TEXT_YES.getMemory(),THE_INFO.getMemory(),0,14);
						}
						SHOW_THE_INFO();
						{
							// The alphabet is listed only when the first word was "-x" or "-X" and
							// the file has an alternate collating sequence.
							boolean cond38 = SEQ_FILENAME.compareTo(ARG_X_LOWER) == 0 || SEQ_FILENAME.compareTo(ARG_X_UPPER) == 0;
							if (cond38)
							{
								SHOW_ALPHABET();
							}
						}
					}else{
						{
							Factory.cp(TEXT_NO.getMemory(),THE_INFO.getMemory(),0,14);
						}
						SHOW_THE_INFO();
					}
				}
			}
		}
		CLOSE_INPUT_FILE();
	}
}
	return 0 ;
}

private final int SHOW_THE_INFO() throws GotoException{
// leading zeros become spaces; an all-blank value is shown as 0, right-justified
{
	// For example, "00000000001234" becomes "          1234". An all-zero value becomes all spaces
	// here and is then restored to "0" below.
	THE_INFO.inspectByteOpt(2, ZERO_DIGIT_CHAR, SPACES_FIGURATIVE);
}
{
	boolean cond39 = Factory.cmp(THE_INFO.getMemory(),0,14, SPACES_FIGURATIVE.getMemory(),0,SPACES_FIGURATIVE.length()) == 0;
	if (cond39)
	{
		{
			Factory.cp(LITERAL_ZERO.getMemory(),THE_INFO.getMemory(),0,14);
		}
	}
}
	try{
		// The justify call runs after the zero fix-up, so a lone "0" also ends up right-aligned.
		RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{THE_INFO.byRef(),LITERAL_R.byVal()}));
	}catch(CallOverflowException e){
		throw new WrapperException(e);
	}
{
	Factory.displayUponSysOut(null,0,true,false, THE_INFO + "");
}
	return 0 ;
}

private final int CHECK_FILE() throws GotoException{
//controlla il filename
{
	// Trailing spaces of the name become NUL bytes before the extension is examined.
	INPUT_FILENAME.inspectByteTrailing(SPACES_FIGURATIVE,NUL_BYTE,null,null,false);
}
	INPUT_FILE_EXTENSION();
{
	// The JCheck argument slots are 1-based: "-c", then "-e<key>" only if a key is set, then the
	// file name. J therefore ends at 2 or 3.
	J.set(1L);
}
{
	OPT_C.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
}
	CHECK_ENC_KEY();
{
	J.addToMe(1L);
}
{
	INPUT_FILENAME.sub(1,NAMELEN.theValue.intValue()).moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
}
	CALL_JCHECK();
	return 0 ;
}

private final int CHECK_ENC_KEY() throws GotoException{
{
	boolean cond40 = ENC_KEY.compareTo(SPACES_FIGURATIVE) != 0;
	if (cond40)
	{
		{
			J.addToMe(1L);
		}
		{
			// The key is appended directly after "-e" with no separator, for example "-e" plus
			// "abc" gives "-eabc".
			JCHECK_PARMS.at(J.theValue.intValue()).stringByte(new CobolVar[]{OPT_E, ENC_KEY}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
		}
	}
}
	return 0 ;
}

private final int CALL_JCHECK() throws GotoException{
{
	// NUM_PARMS_JCHECK slots are copied, so it must equal the last J used when the slots were
	// filled, or stale or missing slots are passed.
	JCPARMS = new String[NUM_PARMS_JCHECK.toint()];
}
{
	ONE_LITERAL.moveTo(J);
}
{
	boolean cond41 = J.theValue.lnUnscValue <= NUM_PARMS_JCHECK.tolong();
	for (; cond41; ){
		{
			// Slot J of the 1-based table goes to index J-1 of the Java array.
			JCPARMS[J.theValue.subtract(ONE_LITERAL.theValue).intValue()] = JCHECK_PARMS.at(J.theValue.intValue()).toString();
		}
		{
			J.addToMe(1L);
		}
		cond41 = J.theValue.lnUnscValue <= NUM_PARMS_JCHECK.tolong();
	}
}
// in auto-rebuild mode JCheck runs in-process and reports through the GUI environment
{
	boolean cond42 = REBUILD_AUTO_FLAG.compareTo(ONE_LITERAL) == 0;
	if (cond42)
	{
		try{
			JCheck.mainNoExit((String[])JCPARMS);
			{
				ScrFactory.getGUIEnviroment().display(null,0,true, MSG_JCHECK_DONE + "");
			}
		}catch(Exception e){
			{
				EXCEPTION_OBJECT = e;
			}
			{
				// The caught exception is cast to JCheck.ExitException to read its message.
				EXIT_EXC = (JCheck.ExitException)e;
			}
			{
				ScrFactory.getGUIEnviroment().display(null, 0,true,EXIT_EXC.msg + "");
			}
			{
				ScrFactory.getGUIEnviroment().display(null, 0,true,MSG_ABORTED + "");
			}
			{
				RC.set(3L);
			}
		}
	}else{
		{
			JCHECK_RC.set(JCheck.call((String[])JCPARMS));
		}
		{
			// Only a positive JCheck result counts as failure. Zero and negative values leave RC
			// unchanged.
			boolean cond43 = JCHECK_RC.theValue.lnUnscValue > ZERO.theValue.lnUnscValue;
			if (cond43)
			{
				{
					RC.set(3L);
				}
			}
		}
	}
}
	return 0 ;
}

/**
 * Any helper that clears ESITO ends the shrink immediately, before anything is written.
 */
private final int SHRINK() throws GotoException{
// copies the records still in use into a temp file and, once confirmed, replaces the original with it
{
	ESITO.set(1L);
}
{
	Factory.displayUponSysOut(null,0,true,false, MSG_SHRINKING_FILE + "");
}
	OPEN_INPUT_FILE();
{
	boolean cond44 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond44)
	{
		return 0 ;
	}
}
	GET_LOGICAL_INFO();
{
	boolean cond45 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond45)
	{
		return 0 ;
	}
}
	GET_NUMBER_OF_RECORDS();
{
	boolean cond46 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond46)
	{
		return 0 ;
	}
}
	GET_COLLATINGSEQUENCE();
{
	boolean cond47 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond47)
	{
		return 0 ;
	}
}
{
	// NUMBER_OF_RECORDS becomes live plus deleted records. For example, 100 live and 5 deleted
	// give 105.
	NUMBER_OF_RECORDS.addToMe(DEL_RECORDS.tolong());
}
	GET_KEY_DESCRIPTION();
{
	boolean cond48 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond48)
	{
		return 0 ;
	}
}
	// The file is closed and reopened with OP "Z" before the temp file is created. OP is then
	// switched to "S" for the copy.
	CLOSE_INPUT_FILE();
{
	Factory.cp(LITERAL_Z_UPPER.getMemory(),OP.getMemory(),0);
}
	OPEN_INPUT_FILE();
{
	boolean cond49 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond49)
	{
		return 0 ;
	}
}
	CREATE_TEMP_FILE();
{
	boolean cond50 = ESITO.theValue.lnUnscValue == ZERO.theValue.lnUnscValue;
	if (cond50)
	{
		return 0 ;
	}
}
{
	Factory.cp(LITERAL_S.getMemory(),OP.getMemory(),0);
}
	perform(33,33);
	CLOSE_TEMP_FILE();
	CLOSE_INPUT_FILE();
{
	// With 105 total and 100 records copied, NUM_DIFF is 5. It must match the deleted count
	// reported earlier, or the copy is discarded.
	NUM_DIFF.set(NUMBER_OF_RECORDS.tolong() - NUM_READS.theValue.lnUnscValue,0,false,false);
}
{
	boolean cond51 = NUM_DIFF.theValue.lnUnscValue != DEL_RECORDS.theValue.lnUnscValue;
	if (cond51)
	{
		{
			Factory.displayUponSysErr(true, MSG_RECORD_INCONSISTENCY + "", true);
		}
		{
			Factory.displayUponSysErr(true, MSG_USE_CHECK_BEFORE_SHRINK + "", true);
		}
		{
			Factory.displayUponSysErr(true, MSG_ABORTED + "", true);
		}
		REMOVE_TEMPFILE();
		return 0 ;
	}
}
{
	Factory.displayUponSysOut(null,0,true,false, "" + MSG_INITIAL_RECORD_COUNT + NUMBER_OF_RECORDS);
}
{
	Factory.displayUponSysOut(null,0,true,false, "" + MSG_DELETED_RECORDS_TO_REMOVE + NUM_DIFF);
}
{
	Factory.displayUponSysOut(null,0,true,false, "" + MSG_NEW_RECORD_COUNT + NUM_READS);
}
{
	Factory.displayUponSysOut(null,0,true,false, EMPTY_LITERAL + "");
}
{
	// If every record was copied, there was nothing deleted, and the original file is kept.
	boolean cond52 = NUMBER_OF_RECORDS.tolong() == NUM_READS.theValue.lnUnscValue;
	if (cond52)
	{
		{
			Factory.displayUponSysOut(null,0,true,false, MSG_NO_SHRINK_NEEDED + "");
		}
		REMOVE_TEMPFILE();
		return 0 ;
	}
}
{
	// "-a" or "-A" as the first word skips the prompt and answers yes. Otherwise the accept runs
	// with no timeout.
	boolean cond53 = SEQ_FILENAME.compareTo(OPTION_A_LITERAL) != 0 && SEQ_FILENAME.compareTo(OPT_A_UPPER) != 0;
	if (cond53)
	{
		{
			Factory.displayUponSysOut(null,0,true,false, PROMPT_CONFIRM_DELETE
											  + "", false);
		}
		ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
		{
			ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, RESPONSE);
		}
	}else{
		{
			Factory.cp(FLAG_YES.getMemory(),RESPONSE.getMemory(),0);
		}
	}
}
{
	// The answer is upper-cased before comparison, so lowercase input also counts.
	boolean cond54 = Functions.upperCase(RESPONSE).compareTo(FLAG_YES) != 0;
	if (cond54)
	{
		{
			Factory.displayUponSysErr(true, MSG_ABORTED + "", true);
		}
		REMOVE_TEMPFILE();
		return 0 ;
	}
}
	try{
		// The original is deleted before the rename. If the delete fails, the original remains and
		// the temp file is left in place.
		RETURN_CODE.set(Factory.call("C$DELETE", null, new Object[]{INPUT_FILENAME.byRef(),CALL_BYVAL_FLAG.byVal()}));
	}catch(CallOverflowException e){
		throw new WrapperException(e);
	}
{
	boolean cond55 = RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue;
	if (cond55)
	{
		try{
			RETURN_CODE.set(Factory.call("RENAME", null, new Object[]{TEMP_FILENAME.byRef(),INPUT_FILENAME.byRef(),RENAME_STATUS.byRef(),CALL_BYVAL_FLAG.byVal()}));
		}catch(CallOverflowException e){
			throw new WrapperException(e);
		}
		{
			// A rename failure here happens after the original was deleted, so the data survives
			// only in the temp file.
			boolean cond56 = RENAME_STATUS.tolong() != ZERO.theValue.lnUnscValue;
			if (cond56)
			{
				{
					Factory.displayUponSysOut(null,0,true,false, MSG_RENAME_FAILED + "");
				}
				return 2 ;
			}else{
				{
					Factory.displayUponSysErr(true, MSG_JCHECK_DONE + "", true);
				}
				return 0 ;
			}
		}
	}else{
		{
			Factory.displayUponSysOut(null,0,true,false, MSG_RENAME_FAILED + "");
		}
		return 2 ;
	}
}
}

}
