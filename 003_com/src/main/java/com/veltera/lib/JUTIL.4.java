/*
 * Validates the option words of a j-isam file utility, prints a file's statistics, runs the JCheck
 * tool, and shrinks a file by copying it to a temporary file and replacing the original. The
 * methods pass data only through instance fields. Option text arrives in OPT_1 to OPT_4, and each
 * checker copies one option at a time into OPT, turning it into flag letters or numbers. A
 * rejected option leaves its message in CMDLINE_ERR. File steps report success in ESITO (1 ok, 0
 * failed), and failures of the whole operation go to RC.
 */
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
 * Holds every working value as a field rather than a local, so the helper methods run in a fixed
 * sequence and each one reads what the previous one left behind.
 */
public class JUTIL implements IsInitial, VelteraCall, VelteraClass
{
    private NumericVar RETURN_CODE;
    private Throwable EXCEPTION_OBJECT;
    private NumericVar MAX_REC_SIZE;
    private NumericVar NUM_KEYS;
    private NumericVar NUMBER_OF_RECORDS;
    /**
     * Zero-based String copy of the first NUM_PARMS_JCHECK entries of the one-based JCHECK_PARMS
     * table, rebuilt on each CALL_JCHECK.
     */
    private String[] JCPARMS;
    private PicX INPUT_FILENAME;
    private PicX TEMP_FILENAME;
    private PicX SEQ_FILENAME;
    private PicX THE_INFO;
    private NumericVar RENAME_STATUS;
    private NumericVar ALTERNATE_COLLATING_FLG;
    private PicX OP;
    private NumericVar NAMELEN;
    /**
     * Step result tested after each file step: SHOW_INFO treats 1 as success, and SHRINK stops as
     * soon as it sees 0.
     */
    private NumericVar ESITO;
    private NumericVar DAT_SIZE;
    private NumericVar IDX_SIZE;
    private NumericVar TOT_SIZE;
    private PicX RESPONSE;
    /**
     * Holds 'U' or 'A' once a duplicate-handling option is accepted; a later option asking for the
     * other letter is rejected as incompatible.
     */
    private PicX DUP_FLAG;
    private NumericVar NUM_READS;
    private NumericVar NUM_DIFF;
    private NumericVar DEL_RECORDS;
    private PicX ENC_KEY;
    private NumericVar NUM_PARMS_JCHECK;
    private PicX JCHECK_PARMS;
    private NumericVar J;
    private NumericVar JCHECK_RC;
    private JCheck.ExitException EXIT_EXC;
    private NumericVar REBUILD_AUTO_FLAG;
    /**
     * Result code for the operation: 255 for a bad key number, 3 when JCheck fails or aborts.
     */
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
    /**
     * All spaces means no option has been rejected yet; the option loops stop at the first
     * non-space value.
     */
    private PicX CMDLINE_ERR;
    private PicX OPT_1;
    private PicX OPT_2;
    private PicX OPT_3;
    private PicX OPT_4;
    private PicX OPT;
    /**
     * Literals used as option spellings and flag letters. $343$ and $230$ hold the same "0" but
     * have different jobs: $343$ is the digit SHOW_THE_INFO strips, and $230$ is what it writes
     * back when nothing is left.
     */
    static final PicX $114$ = Factory.getStrLiteral("D");
    static final PicX $229$ = Factory.getStrLiteral("no");
    static final PicX $116$ = Factory.getStrLiteral("U");
    static final PicX $214$ = Factory.getStrLiteral("-f");
    static final PicX $215$ = Factory.getStrLiteral("f");
    static final PicX $157$ = Factory.getStrLiteral("E");
    static final PicX $216$ = Factory.getStrLiteral("-efd=");
    static final PicX $151$ = Factory.getStrLiteral("-x");
    static final PicX $228$ = Factory.getStrLiteral("yes");
    static final NumericVar $8$ = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar $43$ = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar $45$ = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar $46$ = Factory.getNumLiteral(4L, 1, 0, false);
    static final PicX $115$ = Factory.getStrLiteral("F");
    static final PicX $152$ = Factory.getStrLiteral("-X");
    static final PicX $343$ = Factory.getStrLiteral("0");
    static final PicX $189$ = Factory.getStrLiteral("(!) invalid option ");
    static final PicX $191$ = Factory.getStrLiteral("-r");
    static final PicX $160$ = Factory.getFigurativeSpace();
    static final PicX $248$ = Factory.getStrLiteral("i");
    static final PicX $153$ = Factory.getStrLiteral("-a");
    static final PicX $208$ = Factory.getStrLiteral("a");
    static final PicX $207$ = Factory.getStrLiteral("(!) incompatible option ");
    static final PicX $190$ = Factory.getStrLiteral("-s");
    static final PicX $12$ = Factory.getStrLiteral("Y");
    static final PicX $344$ = Factory.getStrLiteral(new byte[]{0});
    static final PicX $210$ = Factory.getStrLiteral("r");
    static final PicX $230$ = Factory.getStrLiteral("0");
    static final PicX $154$ = Factory.getStrLiteral("-A");
    static final PicX $163$ = Factory.getStrLiteral("A");
    static final PicX $159$ = Factory.getStrLiteral("Z");
    static final PicX $162$ = Factory.getStrLiteral("R");
    static final PicX $192$ = Factory.getStrLiteral("-c");
    static final PicX $123$ = Factory.getStrLiteral("S");
    static final PicX $217$ = Factory.getStrLiteral("-d");
    static final PicX $211$ = Factory.getStrLiteral("-rs=");
    static final PicX $206$ = Factory.getStrLiteral("u");
    static final PicX $209$ = Factory.getStrLiteral("-n");
    static final PicX $212$ = Factory.getStrLiteral("-k=");
    static final PicX $232$ = Factory.getStrLiteral("-e");

    private final int CHECK_LOAD_OPTIONS() throws GotoException
    {
        // The first word after the command is taken as the sequential file name, not as an option;
        // only OPT_2 to OPT_4 go through the checker.
        OPT_1.moveTo(SEQ_FILENAME);
        OPT_2.moveTo(OPT);
        CHECK_LOAD_OPTIONS_1();
        // Assumes CMDLINE_ERR is spaces on entry, so the loop stops after the first option that
        // the checker rejects.
        if (CMDLINE_ERR.compareTo($160$) != 0)
            return 0;
        OPT_3.moveTo(OPT);
        CHECK_LOAD_OPTIONS_1();
        if (CMDLINE_ERR.compareTo($160$) != 0)
            return 0;
        OPT_4.moveTo(OPT);
        CHECK_LOAD_OPTIONS_1();
        return 0;
    }

    private final int CHECK_LOAD_OPTIONS_1() throws GotoException
    {
        // Blank options are skipped. Comparisons use the lower-cased text, so "-R" matches "-r",
        // but a bare letter only matches its lower-case form, for example "u", "a" or "r".
        if (OPT.compareTo($160$) != 0)
            if (Functions.lowerCase(OPT).compareTo($191$) != 0 && Functions.lowerCase(OPT).compareTo($206$) != 0)
            {
                if (Functions.lowerCase(OPT).compareTo($190$) != 0 && Functions.lowerCase(OPT).compareTo($208$) != 0)
                {
                    if (Functions.lowerCase(OPT).compareTo($209$) != 0 && Functions.lowerCase(OPT).compareTo($210$) != 0)
                    {
                        // Handles the "-rs=" form. For "-rs=12", positions 1 to 4 lower-case to
                        // "-rs=", and the text from position 5, "12", is converted numerically
                        // into SEQ_RC.
                        if (Functions.length(OPT).theValue.lnUnscValue > $46$.theValue.lnUnscValue && Functions.lowerCase(OPT.sub(1, 4)).compareTo($211$) == 0)
                        {
                            OPT.sub(5).moveConv(SEQ_RC);
                        } else
                        {
                            CMDLINE_ERR.stringByte(new CobolVar[] {
                                $189$, OPT
                            }, new CobolVar[] {
                                null, null
                            }, new boolean[] {
                                false, false
                            }, null, false);
                        }
                    } else
                    {
                        FLG_NEW_FILE.set(1L);
                    }
                } else
                if (Factory.cmp(DUP_FLAG.getMemory(), 0, 1, $116$.getMemory(), 0, $116$.length()) == 0)
                {
                    // A second duplicate option that asks for the opposite of the one already
                    // chosen ('U' already set) is reported as incompatible instead of overwriting
                    // the flag.
                    CMDLINE_ERR.stringByte(new CobolVar[] {
                        $207$, OPT
                    }, new CobolVar[] {
                        null, null
                    }, new boolean[] {
                        false, false
                    }, null, false);
                } else
                {
                    // Only the first byte of DUP_FLAG is written, which is the byte the
                    // comparisons read.
                    Factory.cp($163$.getMemory(), DUP_FLAG.getMemory(), 0);
                }
            } else
            if (Factory.cmp(DUP_FLAG.getMemory(), 0, 1, $163$.getMemory(), 0, $163$.length()) == 0)
            {
                CMDLINE_ERR.stringByte(new CobolVar[] {
                    $207$, OPT
                }, new CobolVar[] {
                    null, null
                }, new boolean[] {
                    false, false
                }, null, false);
            } else
            {
                Factory.cp($116$.getMemory(), DUP_FLAG.getMemory(), 0);
            }
        return 0;
    }

    private final int CHECK_UNLOAD_OPTIONS() throws GotoException
    {
        // For unload, OPT_2 is the only option allowed and it must have the "-k=" form; anything
        // in OPT_3 is always rejected.
        OPT_1.moveTo(SEQ_FILENAME);
        if (OPT_2.compareTo($160$) != 0)
            if (Functions.length(OPT_2).theValue.lnUnscValue > $45$.theValue.lnUnscValue && Functions.lowerCase(OPT_2.sub(1, 3)).compareTo($212$) == 0)
            {
                // For "-k=3", the text from position 4 converts to K = 3. A result below 1, such
                // as "-k=0", is refused at once with RC 255 and return value 2, without reaching
                // CMDLINE_ERR.
                OPT_2.sub(4).moveConv(K);
                if (K.theValue.lnUnscValue < $43$.theValue.lnUnscValue)
                {
                    Factory.displayUponSysErr(true, "(!) invalid key number for this file", true);
                    RC.set(255L);
                    return 2;
                }
            } else
            {
                CMDLINE_ERR.stringByte(new CobolVar[] {
                    $189$, OPT_2
                }, new CobolVar[] {
                    null, null
                }, new boolean[] {
                    false, false
                }, null, false);
            }
        if (OPT_3.compareTo($160$) != 0)
            CMDLINE_ERR.stringByte(new CobolVar[] {
                $189$, OPT_3
            }, new CobolVar[] {
                null, null
            }, new boolean[] {
                false, false
            }, null, false);
        return 0;
    }

    private final int CHECK_REBUILD_OPTIONS() throws GotoException
    {
        // Unlike the other option loops, rebuild checks OPT_1 as an option too, since no file name
        // is taken from the first word here.
        OPT_1.moveTo(OPT);
        CHECK_REBUILD_OPTIONS_1();
        if (CMDLINE_ERR.compareTo($160$) != 0)
            return 0;
        OPT_2.moveTo(OPT);
        CHECK_REBUILD_OPTIONS_1();
        if (CMDLINE_ERR.compareTo($160$) != 0)
            return 0;
        OPT_3.moveTo(OPT);
        CHECK_REBUILD_OPTIONS_1();
        return 0;
    }

    private final int CHECK_REBUILD_OPTIONS_1() throws GotoException
    {
        if (OPT.compareTo($160$) != 0)
            if (Functions.lowerCase(OPT).compareTo($153$) == 0 || Functions.lowerCase(OPT).compareTo($208$) == 0)
            {
                Factory.cp($163$.getMemory(), REBUILD_A_FLG.getMemory(), 0);
            } else
            if (Functions.lowerCase(OPT).compareTo($214$) == 0 || Functions.lowerCase(OPT).compareTo($215$) == 0)
            {
                Factory.cp($115$.getMemory(), REBUILD_F_FLG.getMemory(), 0);
            } else
            if (Functions.lowerCase(OPT).sub(1, 5).compareTo($216$) == 0)
            {
                Factory.cp($157$.getMemory(), REBUILD_EFD_FLG.getMemory(), 0);
                OPT.sub(6).moveTo(EFD_FOR_REBUILD);
            } else
            {
                CMDLINE_ERR.stringByte(new CobolVar[] {
                    $189$, OPT
                }, new CobolVar[] {
                    null, null
                }, new boolean[] {
                    false, false
                }, null, false);
            }
        return 0;
    }

    private final int CHECK_CONVERT_OPTIONS() throws GotoException
    {
        // OPT_1 is not examined for convert; only the next three words are option-checked.
        OPT_2.moveTo(OPT);
        CHECK_CONVERT_OPTIONS_1();
        if (CMDLINE_ERR.compareTo($160$) != 0)
            return 0;
        OPT_3.moveTo(OPT);
        CHECK_CONVERT_OPTIONS_1();
        if (CMDLINE_ERR.compareTo($160$) != 0)
            return 0;
        OPT_4.moveTo(OPT);
        CHECK_CONVERT_OPTIONS_1();
        return 0;
    }

    private final int CHECK_CONVERT_OPTIONS_1() throws GotoException
    {
        // Convert accepts only "-s" and "-d" (either case). Each sets its own flag, so both can be
        // given together.
        if (OPT.compareTo($160$) != 0)
            if (Functions.lowerCase(OPT).compareTo($190$) == 0)
                Factory.cp($123$.getMemory(), CONVERT_S_FLG.getMemory(), 0);
            else
            if (Functions.lowerCase(OPT).compareTo($217$) == 0)
                Factory.cp($114$.getMemory(), CONVERT_D_FLG.getMemory(), 0);
            else
                CMDLINE_ERR.stringByte(new CobolVar[] {
                    $189$, OPT
                }, new CobolVar[] {
                    null, null
                }, new boolean[] {
                    false, false
                }, null, false);
        return 0;
    }

    private final int SHOW_INFO() throws GotoException
    {
        // ESITO starts at 1, and each step is expected to clear it on failure; the file is closed
        // only if the open kept ESITO at 1.
        ESITO.set(1L);
        OPEN_INPUT_FILE();
        if (ESITO.theValue.lnUnscValue == $43$.theValue.lnUnscValue)
        {
            GET_NUMBER_OF_RECORDS();
            GET_LOGICAL_INFO();
            GET_COLLATINGSEQUENCE();
            GET_KEY_DESCRIPTION();
            // Checks ESITO once after all four gathering steps, so a failure in any of them
            // suppresses the whole report but still closes the file.
            if (ESITO.theValue.lnUnscValue == $43$.theValue.lnUnscValue)
            {
                GET_FILESIZE();
                // Drops the last four characters of the NAMELEN-long name. For example, a NAMELEN
                // of 12 prints the first 8 characters followed by the archive tag.
                Factory.displayUponSysOut(null, 0, true, false, "" + INPUT_FILENAME.sub(1, (int)(NAMELEN.theValue.lnUnscValue - $46$.theValue.lnUnscValue)) + " [j-isam archive]");
                Factory.displayUponSysOut(null, 0, true, false, "version                :  ", false);
                perform(52, 52);
                Factory.displayUponSysOut(null, 0, true, false, "# of records           :  ", false);
                // Each statistic is moved into THE_INFO and printed by SHOW_THE_INFO, so the
                // numbers come out in the same trimmed, right-justified column.
                NUMBER_OF_RECORDS.moveTo(THE_INFO);
                SHOW_THE_INFO();
                Factory.displayUponSysOut(null, 0, true, false, "# of deleted records   :  ", false);
                DEL_RECORDS.moveTo(THE_INFO);
                SHOW_THE_INFO();
                Factory.displayUponSysOut(null, 0, true, false, "# of keys              :  ", false);
                NUM_KEYS.moveTo(THE_INFO);
                SHOW_THE_INFO();
                Factory.displayUponSysOut(null, 0, true, false, "record size            :  ", false);
                MAX_REC_SIZE.moveTo(THE_INFO);
                SHOW_THE_INFO();
                Factory.displayUponSysOut(null, 0, true, false, "data file size  (bytes):  ", false);
                DAT_SIZE.moveTo(THE_INFO);
                SHOW_THE_INFO();
                Factory.displayUponSysOut(null, 0, true, false, "index file size (bytes):  ", false);
                IDX_SIZE.moveTo(THE_INFO);
                SHOW_THE_INFO();
                Factory.displayUponSysOut(null, 0, true, false, "total file size (bytes):  ", false);
                TOT_SIZE.moveTo(THE_INFO);
                SHOW_THE_INFO();
                Factory.displayUponSysOut(null, 0, true, false, "");
                SHOW_KEYS_STRUCTURE();
                Factory.displayUponSysOut(null, 0, true, false, "");
                Factory.displayUponSysOut(null, 0, true, false, "alt.collating seq.     :  ", false);
                if (ALTERNATE_COLLATING_FLG.tolong() == $43$.theValue.lnUnscValue)
                {
                    // Writes "yes" or "no" across the first 14 bytes of THE_INFO, the same span
                    // SHOW_THE_INFO tests for blanks.
                    Factory.cp($228$.getMemory(), THE_INFO.getMemory(), 0, 14);
                    SHOW_THE_INFO();
                    // The alphabet table is printed only when the first word was "-x" or "-X";
                    // here it acts as a display switch rather than a file name.
                    if (SEQ_FILENAME.compareTo($151$) == 0 || SEQ_FILENAME.compareTo($152$) == 0)
                        SHOW_ALPHABET();
                } else
                {
                    Factory.cp($229$.getMemory(), THE_INFO.getMemory(), 0, 14);
                    SHOW_THE_INFO();
                }
            }
            CLOSE_INPUT_FILE();
        }
        return 0;
    }

    // Strips leading zeros, right-justifies and displays THE_INFO
    private final int SHOW_THE_INFO() throws GotoException
    {
        // Turns leading "0" digits into spaces. For example, 00000123 becomes five spaces then
        // 123, which C$JUSTIFY with "R" keeps right-aligned.
        THE_INFO.inspectByteOpt(2, $343$, $160$);
        // A zero value becomes all spaces after stripping, so "0" is written back to keep the
        // field from printing blank.
        if (Factory.cmp(THE_INFO.getMemory(), 0, 14, $160$.getMemory(), 0, $160$.length()) == 0)
            Factory.cp($230$.getMemory(), THE_INFO.getMemory(), 0, 14);
        try {
			RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[] {
			    THE_INFO.byRef(), $162$.byVal()
			}));
		} catch (CallOverflowException e) {
			// CallOverflowException is wrapped because the method declares only GotoException.
			throw new WrapperException(e);
		}
        Factory.displayUponSysOut(null, 0, true, false, "" + THE_INFO);
        return 0;
    }

    private final int CHECK_FILE() throws GotoException
    {
        // Trailing spaces in the name are replaced with the $344$ literal before the extension is
        // handled and the name is passed to JCheck.
        INPUT_FILENAME.inspectByteTrailing($160$, $344$, null, null, false);
        INPUT_FILE_EXTENSION();
        // Builds the JCheck argument table from position 1: "-c" first, an optional "-e" plus key
        // in the next slot, then the name. J ends as the count, 2 without a key and 3 with one.
        J.set(1L);
        $192$.moveTo(JCHECK_PARMS.at((int)J.theValue.lnUnscValue));
        CHECK_ENC_KEY();
        J.addToMe(1L);
        // Only the first NAMELEN characters are passed, which keeps the padding out of the
        // argument.
        INPUT_FILENAME.sub(1, (int)NAMELEN.theValue.lnUnscValue).moveTo(JCHECK_PARMS.at((int)J.theValue.lnUnscValue));
        J.moveTo(NUM_PARMS_JCHECK);
        CALL_JCHECK();
        return 0;
    }

    private final int CHECK_ENC_KEY() throws GotoException
    {
        if (ENC_KEY.compareTo($160$) != 0)
        {
            J.addToMe(1L);
            // The key is joined directly onto "-e" as one argument, for example "-e" followed by
            // the key text, not as two separate words.
            JCHECK_PARMS.at((int)J.theValue.lnUnscValue).stringByte(new CobolVar[] {
                $232$, ENC_KEY
            }, new CobolVar[] {
                null, null
            }, new boolean[] {
                false, false
            }, null, false);
        }
        return 0;
    }

    private final int CALL_JCHECK() throws GotoException
    {
        // JCHECK_PARMS is one-based and JCPARMS is zero-based, so entry J goes to index J - 1.
        JCPARMS = new String[NUM_PARMS_JCHECK.toint()];
        for ($43$.moveTo(J); J.theValue.lnUnscValue <= NUM_PARMS_JCHECK.tolong(); J.addToMe(1L))
            JCPARMS[(int)(J.theValue.lnUnscValue - $43$.theValue.lnUnscValue)] = JCHECK_PARMS.at((int)J.theValue.lnUnscValue).toString();

        // When REBUILD_AUTO_FLAG is 1, the non-exiting entry point is used and the result is
        // reported through the GUI environment. Otherwise JCheck.call returns a code, and any
        // value above 0 maps to RC 3.
        if (REBUILD_AUTO_FLAG.tolong() == $43$.theValue.lnUnscValue)
        {
            try
            {
                JCheck.mainNoExit(JCPARMS);
                ScrFactory.getGUIEnviroment().display(null, 0, true, "Operation completed.");
            } catch(Exception e)
            {
                EXCEPTION_OBJECT = e;
                // The caught exception is read as a JCheck.ExitException so that its msg text can
                // be shown before the abort message.
                EXIT_EXC = (JCheck.ExitException)e;
                ScrFactory.getGUIEnviroment().display(null, 0, true, "" + EXIT_EXC.msg);
                ScrFactory.getGUIEnviroment().display(null, 0, true, "Operation aborted.");
                RC.set(3L);
            }
        } else
        {
            JCHECK_RC.set(JCheck.call(JCPARMS));
            if (JCHECK_RC.theValue.lnUnscValue > $8$.theValue.lnUnscValue)
                RC.set(3L);
        }
        return 0;
    }

    private final int SHRINK() throws GotoException
    {
        ESITO.set(1L);
        Factory.displayUponSysOut(null, 0, true, false, "Shrinking file...");
        OPEN_INPUT_FILE();
        // Each step is checked for ESITO 0 right after it runs, and SHRINK returns as soon as one
        // fails.
        if (ESITO.theValue.lnUnscValue == $8$.theValue.lnUnscValue)
            return 0;
        GET_LOGICAL_INFO();
        if (ESITO.theValue.lnUnscValue == $8$.theValue.lnUnscValue)
            return 0;
        GET_NUMBER_OF_RECORDS();
        if (ESITO.theValue.lnUnscValue == $8$.theValue.lnUnscValue)
            return 0;
        GET_COLLATINGSEQUENCE();
        if (ESITO.theValue.lnUnscValue == $8$.theValue.lnUnscValue)
            return 0;
        // Adds the deleted count so that NUMBER_OF_RECORDS covers every record slot. For example,
        // 100 live plus 5 deleted gives 105.
        NUMBER_OF_RECORDS.addToMe(DEL_RECORDS.tolong());
        GET_KEY_DESCRIPTION();
        if (ESITO.theValue.lnUnscValue == $8$.theValue.lnUnscValue)
            return 0;
        CLOSE_INPUT_FILE();
        // The file is reopened with OP set to 'Z' before the temporary file is created; OP is then
        // set to 'S' for perform(33, 33), whose reads leave NUM_READS.
        Factory.cp($159$.getMemory(), OP.getMemory(), 0);
        OPEN_INPUT_FILE();
        if (ESITO.theValue.lnUnscValue == $8$.theValue.lnUnscValue)
            return 0;
        CREATE_TEMP_FILE();
        if (ESITO.theValue.lnUnscValue == $8$.theValue.lnUnscValue)
            return 0;
        Factory.cp($123$.getMemory(), OP.getMemory(), 0);
        perform(33, 33);
        CLOSE_TEMP_FILE();
        CLOSE_INPUT_FILE();
        // The copy must have skipped exactly the deleted records. With 105 slots and 100 reads,
        // NUM_DIFF is 5 and must equal DEL_RECORDS, or the temporary file is removed and nothing
        // is replaced.
        NUM_DIFF.set(NUMBER_OF_RECORDS.tolong() - NUM_READS.theValue.lnUnscValue, 0, false, false);
        if (NUM_DIFF.theValue.lnUnscValue != DEL_RECORDS.theValue.lnUnscValue)
        {
            Factory.displayUponSysErr(true, "Record inconsistency detected!", true);
            Factory.displayUponSysErr(true, "Use -check and -rebuild before shrinking.", true);
            Factory.displayUponSysErr(true, "Operation aborted.", true);
            REMOVE_TEMPFILE();
            return 0;
        }
        Factory.displayUponSysOut(null, 0, true, false, "Initial number of records: " + NUMBER_OF_RECORDS);
        Factory.displayUponSysOut(null, 0, true, false, "Deleted records to remove: " + NUM_DIFF);
        Factory.displayUponSysOut(null, 0, true, false, "New number of records:     " + NUM_READS);
        Factory.displayUponSysOut(null, 0, true, false, "");
        // If every slot was read, there were no deleted records to drop, so the original is left
        // as it is.
        if (NUMBER_OF_RECORDS.tolong() == NUM_READS.theValue.lnUnscValue)
        {
            Factory.displayUponSysOut(null, 0, true, false, "No need to shrink.");
            REMOVE_TEMPFILE();
            return 0;
        }
        // A first word of "-a" or "-A" answers yes automatically; otherwise the user is asked with
        // no accept timeout.
        if (SEQ_FILENAME.compareTo($153$) == 0 || SEQ_FILENAME.compareTo($154$) == 0)
        {
            Factory.cp($12$.getMemory(), RESPONSE.getMemory(), 0);
        } else
        {
            Factory.displayUponSysOut(null, 0, true, false, "Replace original file? (y/n) ", false);
            ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
            ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, RESPONSE);
        }
        // Upper-casing the reply means "y" and "Y" both confirm, and any other answer removes the
        // temporary file.
        if (Functions.upperCase(RESPONSE).compareTo($12$) != 0)
        {
            Factory.displayUponSysErr(true, "Operation aborted.", true);
            REMOVE_TEMPFILE();
            return 0;
        }
        try {
			// The original is deleted first, and the temporary file is renamed onto its name only
			// if C$DELETE returned 0. Either failure prints "Operation failed" and returns 2.
			RETURN_CODE.set(Factory.call("C$DELETE", null, new Object[] {
			    INPUT_FILENAME.byRef(), $248$.byVal()
			}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
        if (RETURN_CODE.tolong() == $8$.theValue.lnUnscValue)
        {
            try {
				RETURN_CODE.set(Factory.call("RENAME", null, new Object[] {
				    TEMP_FILENAME.byRef(), INPUT_FILENAME.byRef(), RENAME_STATUS.byRef(), $248$.byVal()
				}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
            // Success is judged by RENAME_STATUS, the status argument passed by reference, not by
            // the call's return code.
            if (RENAME_STATUS.tolong() != $8$.theValue.lnUnscValue)
            {
                Factory.displayUponSysOut(null, 0, true, false, "Operation failed");
                return 2;
            }
            Factory.displayUponSysErr(true, "Operation completed.", true);
        } else
        {
            Factory.displayUponSysOut(null, 0, true, false, "Operation failed");
            return 2;
        }
        return 0;
    }

}
