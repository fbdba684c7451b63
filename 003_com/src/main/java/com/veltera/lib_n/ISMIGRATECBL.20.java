package com.veltera.lib_n;

import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.XMLStream;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.WrapperException;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;

/**
 * Each paragraph method reads and writes the instance fields and returns 0. Results are passed
 * back in fields such as RETURN_CODE, SEARCH_RESULT, VALX and MAIN_OR_CALLED.
 */
public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass
{
    private NumericVar RETURN_CODE;
    private PicX PARA_1;
    private PicX PARA_2;
    private NumericVar EDBI_DIRLEVEL;
    private PicX EDBI_PREFIX;
    private PicX EDBI_MAPPING;
    private PicX ISS_DIR;
    private PicX EFD_DIR;
    private PicX ISS_DATABASE;
    private PicX ISS_MAPPING;
    private PicX SIGN_CONVENTION;
    private NumericVar ISS_DIRLEVEL;
    private NumericVar ISS_GRANT;
    private PicX DCI_DATABASE;
    private PicX DCI_USER;
    private PicX DCI_PWD;
    private NumericVar DCI_DIRLEVEL;
    private NumericVar DCI_CC;
    private PicX DCI_MAPPING;
    private NumericVar I;
    private PicX ISMIGRATE_ERROR;
    private PicX CTREE_SERVER;
    private PicX CTREE_USER;
    private PicX CTREE_PASSWD;
    private PicX CTREE_DATEXT;
    private PicX CTREE_IDXEXT;
    private NumericVar CTREE_DATCMP;
    private NumericVar CTREE_IDXCMPL;
    private NumericVar CTREE_IDXCMPP;
    private NumericVar CTREE_ENCRYP;
    private PicX CTREE_TRANS;
    private NumericVar CTREE_BULKAD;
    private NumericVar LK_LABEL_OP;
    private NumericVar LK_LABEL_PROGRESS;
    private NumericVar LK_LABEL_PERC;
    private NumericVar LK_LABEL_ETA;
    private NumericVar MIGR_ROW;
    private PicX COMPR_TYPEX;
    private NumericVar COMPR_LEVEL;
    private CobolGUIJavaBean OBJ_PROGRESS_BAR;
    private XMLStream OBJ_STREAM;
    private PicX ISMIGRATE_XML;
    private PicX JISAM_INPUT_ENCRYPTION_DATA;
    private PicX JISAM_ENCRYPTION_DATA;
    private PicX CTREE_BULK_ADDITION_DATA;
    private PicX CTREE_DAT_COMPRESSION_DATA;
    private PicX ATTR_STRATEGY;
    private PicX ATTR_LEVEL;
    private PicX CTREE_DAT_EXT_DATA;
    private PicX CTREE_ENCRYPTION_DATA;
    private PicX CTREE_IDX_L_COMPRESSION_DATA;
    private PicX CTREE_IDX_P_COMPRESSION_DATA;
    private PicX CTREE_IDX_EXT_DATA;
    private PicX CTREE_PWD_DATA;
    private PicX CTREE_SERVER_DATA;
    private PicX CTREE_TRANSACTION_DATA;
    private PicX CTREE_USER_DATA;
    private PicX ISS_DIR_DATA;
    private PicX ISS_DATABASE_DATA;
    private PicX ISS_SIGN_CONV_DATA;
    private PicX ISS_DIRLEVEL_DATA;
    private PicX ISS_GRANT_DATA;
    private PicX DCI_DB_DATA;
    private PicX DCI_EFD_DATA;
    private PicX DCI_USER_DATA;
    private PicX DCI_PWD_DATA;
    private PicX DCI_MAPPING_DATA;
    private PicX DCI_DIRLEVEL_DATA;
    private PicX DCI_COMMITCOUNT_DATA;
    private PicX INPUT_CLASS_DATA;
    private PicX ISMIGRATE_ADD_BYTES_DATA;
    private PicX ISMIGRATE_HOOK_DATA;
    private PicX ATTR_FILE;
    private PicX ISMIGRATE_LOG_DATA;
    private PicX ISMIGRATE_SKIP_DUPS_DATA;
    private PicX ISMIGRATE_OPEN_EXTEND_DATA;
    private PicX ISMIGRATE_NO_ALPHABET_DATA;
    private PicX ISMIGRATE_CHECK_REC_DATA;
    private PicX ISMIGRATE_STRIP_EXT_DATA;
    private PicX JDBC_DRIVER_DATA;
    private PicX JDBC_URL_DATA;
    private PicX EDBI_DIRLEVEL_DATA;
    private PicX EDBI_PREFIX_DATA;
    private PicX EDBI_MAPPING_DATA;
    private PicX MFC_PROG_DATA;
    private PicX OUTPUT_CLASS_DATA;
    private PicX VFC_PROG_DATA;
    private PicX RMC_PROG_DATA;
    private NumericVar JOB_COUNT;
    private PicX INPUT_DATA;
    private PicX OUTPUT_DATA;
    private NumericVar HH_START;
    private PicX VALX;
    private PicX WRK_MORE_INFO;

    static final PicX $653$ = Factory.getStrLiteral("jdbc.url");
    /**
     * Numeric literal 1, used as the loop start, as the index offset and as the value of enable
     * flags.
     */
    static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);
    static final PicX $687$ = Factory.getStrLiteral("ismigrate_logfile");
    static final PicX $786$ = Factory.getStrLiteral("ismigrate_ignore_write_errors");

    private final int SILENT_MODE()
        throws GotoException
    {
        OBJ_STREAM = new XMLStream(ISMIGRATE_XML);
        // sub(9) starts at the ninth character. The first eight characters of PARA_1 are skipped,
        // and the rest, trimmed, goes to read.
        OBJ_STREAM.read(PARA_1.sub(9).toString().trim());
        // Each block below applies only when its key field differs from $277$. The other fields in
        // a block are copied even if they themselves equal $277$.
        if (CTREE_SERVER_DATA.compareTo($277$) != 0)
            {
                CTREE_SERVER_DATA.moveTo(CTREE_SERVER);
                CTREE_USER_DATA.moveTo(CTREE_USER);
                CTREE_PWD_DATA.moveTo(CTREE_PASSWD);
                CTREE_DAT_EXT_DATA.moveTo(CTREE_DATEXT);
                CTREE_IDX_EXT_DATA.moveTo(CTREE_IDXEXT);
                CTREE_DAT_COMPRESSION_DATA.moveTo(CTREE_DATCMP);
                CTREE_IDX_L_COMPRESSION_DATA.moveTo(CTREE_IDXCMPL);
                CTREE_IDX_P_COMPRESSION_DATA.moveTo(CTREE_IDXCMPP);
                CTREE_ENCRYPTION_DATA.moveTo(CTREE_ENCRYP);
                CTREE_TRANSACTION_DATA.moveTo(CTREE_TRANS);
                CTREE_BULK_ADDITION_DATA.moveTo(CTREE_BULKAD);
                // Compression level and strategy are taken only inside this c-tree block, so they
                // are ignored when no c-tree server is given.
                ATTR_LEVEL.moveTo(COMPR_LEVEL);
                ATTR_STRATEGY.moveTo(COMPR_TYPEX);
                SET_CTREE_CFG();
            }
        if (DCI_DB_DATA.compareTo($277$) != 0)
            {
                DCI_DB_DATA.moveTo(DCI_DATABASE);
                DCI_USER_DATA.moveTo(DCI_USER);
                DCI_PWD_DATA.moveTo(DCI_PWD);
                DCI_MAPPING_DATA.moveTo(DCI_MAPPING);
                DCI_EFD_DATA.moveTo(EFD_DIR);
                DCI_DIRLEVEL_DATA.moveTo(DCI_DIRLEVEL);
                DCI_COMMITCOUNT_DATA.moveTo(DCI_CC);
                SET_DCI_CFG();
            }
        if (ISS_DATABASE_DATA.compareTo($277$) != 0)
            {
                ISS_DATABASE_DATA.moveTo(ISS_DATABASE);
                ISS_DIR_DATA.moveTo(ISS_DIR);
                ISS_SIGN_CONV_DATA.moveTo(SIGN_CONVENTION);
                ISS_DIRLEVEL_DATA.moveTo(ISS_DIRLEVEL);
                ISS_GRANT_DATA.moveTo(ISS_GRANT);
                Memory memory = ISS_MAPPING.getMemory();
                memory.copy(12202, memory, 12202, 4098);
                SET_ISS_CFG();
            }
        if (MFC_PROG_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $619$.toString()
                    }, new String[] {
                        MFC_PROG_DATA.toString()
                    });
            }
        if (VFC_PROG_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $613$.toString()
                    }, new String[] {
                        VFC_PROG_DATA.toString()
                    });
            }
        if (RMC_PROG_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $616$.toString()
                    }, new String[] {
                        RMC_PROG_DATA.toString()
                    });
            }
        if (ISMIGRATE_SKIP_DUPS_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $786$.toString()
                    }, new String[] {
                        ISMIGRATE_SKIP_DUPS_DATA.toString()
                    });
            }
        if (ISMIGRATE_OPEN_EXTEND_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $371$.toString()
                    }, new String[] {
                        ISMIGRATE_OPEN_EXTEND_DATA.toString()
                    });
            }
        if (ISMIGRATE_NO_ALPHABET_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $372$.toString()
                    }, new String[] {
                        ISMIGRATE_NO_ALPHABET_DATA.toString()
                    });
            }
        if (ISMIGRATE_CHECK_REC_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $787$.toString()
                    }, new String[] {
                        ISMIGRATE_CHECK_REC_DATA.toString()
                    });
            }
        if (ISMIGRATE_STRIP_EXT_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $788$.toString()
                    }, new String[] {
                        ISMIGRATE_STRIP_EXT_DATA.toString()
                    });
            }
        if (ISMIGRATE_ADD_BYTES_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $685$.toString()
                    }, new String[] {
                        ISMIGRATE_ADD_BYTES_DATA.toString()
                    });
            }
        if (ISMIGRATE_HOOK_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $367$.toString()
                    }, new String[] {
                        ISMIGRATE_HOOK_DATA.toString()
                    });
            }
        if (ISMIGRATE_LOG_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $686$.toString()
                    }, new String[] {
                        ISMIGRATE_LOG_DATA.toString()
                    });
                // The log file name comes from ATTR_FILE, and it is set only when the log field is
                // present.
                Factory.setEnv(new String[] {
                        $687$.toString()
                    }, new String[] {
                        ATTR_FILE.toString()
                    });
            }
        if (JDBC_DRIVER_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $652$.toString()
                    }, new String[] {
                        JDBC_DRIVER_DATA.toString()
                    });
                // The URL and the EDBI settings are applied only when a JDBC driver is given. A
                // URL without a driver is ignored.
                Factory.setEnv(new String[] {
                        $653$.toString()
                    }, new String[] {
                        JDBC_URL_DATA.toString()
                    });
                EDBI_DIRLEVEL_DATA.moveTo(EDBI_DIRLEVEL);
                EDBI_MAPPING_DATA.moveTo(EDBI_MAPPING);
                EDBI_PREFIX_DATA.moveTo(EDBI_PREFIX);
                SET_EDBI_CFG();
            }
        if (JISAM_INPUT_ENCRYPTION_DATA.compareTo($277$) != 0)
            {
                // $22$ holds the number 1, so this flag is set to 1 together with the input key.
                Factory.setEnv(new String[] {
                        $783$.toString()
                    }, new String[] {
                        $22$.toString()
                    });
                Factory.setEnv(new String[] {
                        $628$.toString()
                    }, new String[] {
                        JISAM_INPUT_ENCRYPTION_DATA.toString()
                    });
            }
        if (JISAM_ENCRYPTION_DATA.compareTo($277$) != 0)
            {
                Factory.setEnv(new String[] {
                        $650$.toString()
                    }, new String[] {
                        JISAM_ENCRYPTION_DATA.toString()
                    });
                Factory.setEnv(new String[] {
                        $784$.toString()
                    }, new String[] {
                        $22$.toString()
                    });
            }
        // These three are set on every run, even when the fields equal $277$, so any value already
        // in the environment is replaced.
        Factory.setEnv(new String[] {
                $630$.toString()
            }, new String[] {
                INPUT_CLASS_DATA.toString()
            });
        Factory.setEnv(new String[] {
                $651$.toString()
            }, new String[] {
                OUTPUT_CLASS_DATA.toString()
            });
        Factory.setEnv(new String[] {
                $565$.toString()
            }, new String[] {
                $597$.toString()
            });
        // run ISMIGRATECMD once for each configured job, without a progress bar
        $22$.moveTo(I);
        while (I.theValue.lnUnscValue <= JOB_COUNT.tolong())
            {
                // PARA_1 and PARA_2 are reused as the input and output of each job, so the command
                // text read above is no longer in PARA_1 once the first job starts.
                INPUT_DATA.at((int) I.theValue.lnUnscValue).moveTo(PARA_1);
                OUTPUT_DATA.at((int) I.theValue.lnUnscValue).moveTo(PARA_2);
                // The bar is set to null and the label counters are zeroed before every call. Each
                // job therefore starts from clean progress values, and no GUI object reaches
                // ISMIGRATECMD.
                OBJ_PROGRESS_BAR = null;
                LK_LABEL_OP.setZero();
                LK_LABEL_PERC.setZero();
                LK_LABEL_PROGRESS.setZero();
                LK_LABEL_ETA.setZero();
                MIGR_ROW.setZero();
                try
                    {
                        // RETURN_CODE is overwritten by every job, and the loop goes on whatever
                        // it holds. After the loop it reflects only the last job.
                        RETURN_CODE.set(Factory.call("ISMIGRATECMD",null,new Object[] {PARA_1.byRef(),PARA_2.byRef(),LK_LABEL_OP.byRef(),OBJ_PROGRESS_BAR,LK_LABEL_PERC.byRef(),LK_LABEL_PROGRESS.byRef(),LK_LABEL_ETA.byRef(),ISMIGRATE_ERROR.byRef(),WRK_MORE_INFO.byRef()}));
                    }
                catch(CallOverflowException e)
                    {
                        // Wrapping lets the checked overflow leave a method that only declares
                        // GotoException. The remaining jobs are then not run.
                        throw new WrapperException(e);
                    }
                I.addToMe(1L);
            }
        return 0;
    }

    private final int CALC_TIME()
        throws GotoException
    {
        CC_DIFF.defaultInitialize();
        SS_DIFF.defaultInitialize();
        MM_DIFF.defaultInitialize();
        HH_DIFF.defaultInitialize();
        // Both times are folded into one count of the CC unit, using the factors $870$, $871$ and
        // $251$, before subtracting. This carries a change of hour or minute correctly. The
        // difference is then divided by $251$.
        CC_DIFF.set(((HH_END.tolong() * $870$.theValue.lnUnscValue + MM_END.tolong() * $871$.theValue.lnUnscValue + SS_END.tolong() * $251$.theValue.lnUnscValue + CC_END.tolong()) - (HH_START.tolong() * $870$.theValue.lnUnscValue + MM_START.tolong() * $871$.theValue.lnUnscValue + SS_START.tolong() * $251$.theValue.lnUnscValue + CC_START.tolong())), 0, false, false);
        SS_DIFF.set(CC_DIFF.theValue.divide(true, $251$.theValue), false, false);
        // The split into minutes happens only when the seconds are strictly greater than $508$. A
        // value equal to $508$ stays in SS_DIFF.
        if (SS_DIFF.num().compareTo($508$.theValue) > 0)
            {
                CobolNum num = SS_DIFF.num().remainder(true, $508$.num(), MM_DIFF.scale());
                MM_DIFF.set(SS_DIFF.num().divide(true, $508$.num()), false, false);
                SS_DIFF.set(num, false, false);
                // Hours are split off only when the minutes exceed $508$, and only inside the
                // seconds branch.
                if (MM_DIFF.theValue.lnUnscValue > $508$.theValue.lnUnscValue)
                    {
                        num = MM_DIFF.num().remainder(true, $508$.num(), HH_DIFF.scale());
                        HH_DIFF.set(MM_DIFF.num().divide(true, $508$.num()), false, false);
                        MM_DIFF.set(num, false, false);
                    }
            }
        // The reset is needed because each part below appends to the text already in TIMEDIFF_MSG.
        TIMEDIFF_MSG.defaultInitialize();
        // The hour and minute parts are appended only when greater than $20$. The seconds part is
        // always appended, so the message is never left empty.
        if (HH_DIFF.theValue.lnUnscValue > $20$.theValue.lnUnscValue)
            {
                HH_DIFF.moveTo(ZETA);
                TRIM_NUM();
                TIMEDIFF_MSG.stringByte(new CobolVar[] {
                        TIMEDIFF_MSG,
                        VALX,
                        $872$
                    }, new CobolVar[] {
                        null,
                        null,
                        null
                    }, new boolean[] {
                        false,
                        false,
                        false
                    }, null, false);
            }
        if (MM_DIFF.theValue.lnUnscValue > $20$.theValue.lnUnscValue)
            {
                MM_DIFF.moveTo(ZETA);
                TRIM_NUM();
                TIMEDIFF_MSG.stringByte(new CobolVar[] {
                        TIMEDIFF_MSG,
                        VALX,
                        $873$
                    }, new CobolVar[] {
                        null,
                        null,
                        null
                    }, new boolean[] {
                        false,
                        false,
                        false
                    }, null, false);
            }
        SS_DIFF.moveTo(ZETA);
        TRIM_NUM();
        TIMEDIFF_MSG.stringByte(new CobolVar[] {
                TIMEDIFF_MSG,
                VALX,
                $874$
            }, new CobolVar[] {
                null,
                null,
                null
            }, new boolean[] {
                false,
                false,
                false
            }, null, false);
        return 0;
    }

    private final int TRIM_NUM()
        throws GotoException
    {
        // Working on a copy leaves ZETA unchanged. Callers read the result from VALX.
        ZETA.moveTo(VALX);
        // blank out a trailing two-character suffix before trimming
        if (VALX.sub((int) (Functions.length(VALX).theValue.lnUnscValue - $22$.theValue.lnUnscValue), 2).compareTo($875$) == 0)
            {
                // For example, if VALX is ten characters long, positions 9 and 10 are compared
                // and, on a match, replaced with spaces.
                Factory.subMv(Factory.SPACE, VALX, (int) (Functions.length(VALX).theValue.lnUnscValue - $22$.theValue.lnUnscValue), 2, false);
            }
        try
            {
                RETURN_CODE.set(Factory.call("C$TRIM",null,new CobolVar[] {VALX.byRef()}));
                return 0;
            }
        catch(CallOverflowException e)
            {
                throw new WrapperException(e);
            }
    }

    private final int CHECK_EXE()
        throws GotoException
    {
        // SEARCH_RESULT starts at 1. It stays 1 when the file exists or when starting the process
        // throws. Only an exit value above $20$ gives 2.
        SEARCH_RESULT.set(1L);
        if (new File(CONNECTOR_PROGRAM.toString().trim()).exists())
            {
                return 0;
            }
        W_CMD.defaultInitialize();
        // Operating systems not in this list get the $878$ prefix, and the listed ones get $877$.
        if (OPERATING_SYSTEM.compareTo($191$) != 0 && OPERATING_SYSTEM.compareTo($188$) != 0 && OPERATING_SYSTEM.compareTo($189$) != 0 && OPERATING_SYSTEM.compareTo($190$) != 0 && OPERATING_SYSTEM.compareTo($192$) != 0 && OPERATING_SYSTEM.compareTo($193$) != 0 && OPERATING_SYSTEM.compareTo($194$) != 0 && OPERATING_SYSTEM.compareTo($196$) != 0 && OPERATING_SYSTEM.compareTo($195$) != 0 && OPERATING_SYSTEM.compareTo($197$) != 0 && OPERATING_SYSTEM.compareTo($198$) != 0 && OPERATING_SYSTEM.compareTo($199$) != 0 && OPERATING_SYSTEM.compareTo($200$) != 0 && OPERATING_SYSTEM.compareTo($201$) != 0)
            {
                // CONNECTOR_PROGRAM is delimited by $277$, so only its text up to the first match
                // goes into the command.
                W_CMD.stringByte(new CobolVar[] {
                        $878$,
                        CONNECTOR_PROGRAM
                    }, new CobolVar[] {
                        null,
                        $277$
                    }, new boolean[] {
                        false,
                        true
                    }, null, false);
            }
        else
            {
                W_CMD.stringByte(new CobolVar[] {
                        $877$,
                        CONNECTOR_PROGRAM
                    }, new CobolVar[] {
                        null,
                        $277$
                    }, new boolean[] {
                        false,
                        true
                    }, null, false);
            }
        try
            {
                // Runtime.exec(String) splits the command at whitespace. waitFor blocks this
                // thread until the process ends.
                OBJ_PROCESS = Runtime.getRuntime().exec(W_CMD.toString().trim());
                OBJ_PROCESS.waitFor();
                ERRORLEVEL.set(OBJ_PROCESS.exitValue());
                if (ERRORLEVEL.theValue.lnUnscValue > $20$.theValue.lnUnscValue)
                    {
                        MESSAGGIO.stringByte(new CobolVar[] {
                                Functions.trim(CONNECTOR_PROGRAM),
                                $883$
                            }, new CobolVar[] {
                                null,
                                null
                            }, new boolean[] {
                                false,
                                false
                            }, null, false);
                        SEARCH_RESULT.set(2L);
                    }
            }
        catch(Exception e)
            {
                // The exception is only stored. The method still returns 0, and SEARCH_RESULT
                // keeps the value it already had.
                EXCEPTION_OBJECT = e;
            }
        return 0;
    }

    private final int REMOVE_CONNECTION_NAMES()
        throws GotoException
    {
        // The call with 1 puts into H_ENV the handle that the calls below use, so it has to come
        // before the loop.
        try
            {
                ((CobolVar) Factory.call("C$LIST-ENVIRONMENT",null,new Object[] {$22$.byVal()})).moveTo(H_ENV);
            }
        catch(CallOverflowException e)
            {
                throw new WrapperException(e);
            }
        // walk the environment and unset every entry with the connection prefix
        while (true)
            {
                // The condition is always true. The loop ends only through the return below.
                if (null == null)
                    {
                        try
                            {
                                RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT",null,new Object[] {$23$.byVal(),H_ENV.byRef(),ENV_NAME.byRef(),ENV_VALUE.byRef()}));
                            }
                        catch(CallOverflowException e)
                            {
                                throw new WrapperException(e);
                            }
                        // An ENV_NAME equal to $277$ ends the walk. Any other value, matched or
                        // not, leads to fetching the next entry.
                        if (ENV_NAME.compareTo($277$) != 0)
                            {
                                // Only the first 23 characters are compared, so any name starting
                                // with $884$ is removed whatever follows it.
                                if (ENV_NAME.sub(1, 23).compareTo($884$) == 0)
                                    {
                                        try
                                            {
                                                RETURN_CODE.set(Factory.call("C$UNSET",null,new CobolVar[] {ENV_NAME.byRef()}));
                                            }
                                        catch(CallOverflowException e)
                                            {
                                                throw new WrapperException(e);
                                            }
                                    }
                                continue;
                            }
                    }
                try
                    {
                        // The handle is released once, after the last entry, by a call that takes
                        // only H_ENV.
                        RETURN_CODE.set(Factory.call("C$LIST-ENVIRONMENT",null,new Object[] {$24$.byVal(),H_ENV.byRef()}));
                        return 0;
                    }
                catch(CallOverflowException e)
                    {
                        throw new WrapperException(e);
                    }
            }
    }

    private final int PRINT_VERSION()
        throws GotoException
    {
        try
            {
                // C$VERSION fills VERSION before the box text is built from it.
                RETURN_CODE.set(Factory.call("C$VERSION",null,new CobolVar[] {VERSION.byRef()}));
            }
        catch(CallOverflowException e)
            {
                throw new WrapperException(e);
            }
        ScrFactory.getGUIMessageBox().
            setText(new StringBuffer().
                append(VERSION).
                append($704$).
                append("Copyright (c) 2005-2016 Sample Vendor").
                toString()).
            setTitle($886$).
            setAcceptTimeout(null).
            isCp(true).show(null);
        return 0;
    }

    private final int CALL_OR_CMDLINE()
        throws GotoException
    {
        // MAIN_OR_CALLED is reset first, so that $277$ after the loop means no matching frame was
        // found.
        $277$.moveTo(MAIN_OR_CALLED);
        // look in the current stack for the ISMIGRATE entry point to tell how it was started
        STACK_TRACE = Thread.currentThread().getStackTrace();
        NUM_TRACE_LINES.set(STACK_TRACE.length);
        NUM_TRACE_LINES.subFromMe(1L);
        $20$.moveTo(I);
        // getStackTrace puts the most recent frame at index 0, and the loop stops at the first
        // match. The innermost ISMIGRATE frame therefore decides.
        while (I.theValue.lnUnscValue <= NUM_TRACE_LINES.theValue.lnUnscValue)
            {
                if (STACK_TRACE[(int) I.theValue.lnUnscValue].getClassName().equals("com.veltera.lib.ISMIGRATE") || STACK_TRACE[(int) I.theValue.lnUnscValue].getClassName().equals("com.veltera.lib_n.ISMIGRATE"))
                    {
                        if (STACK_TRACE[(int) I.theValue.lnUnscValue].getMethodName().equals("call"))
                            {
                                // A call made from ClientThread.runProgramImpl, the frame just
                                // below it, gets the same value as a start through main. Any other
                                // caller gets $247$.
                                if (STACK_TRACE[(int) (I.theValue.lnUnscValue + $22$.theValue.lnUnscValue)].getClassName().equals("com.veltera.as.ClientThread") && STACK_TRACE[(int) (I.theValue.lnUnscValue + $22$.theValue.lnUnscValue)].getMethodName().equals("runProgramImpl"))
                                    {
                                        Factory.cp($278$.getMemory(), MAIN_OR_CALLED.getMemory(), 4257);
                                        break;
                                    }
                                Factory.cp($247$.getMemory(), MAIN_OR_CALLED.getMemory(), 4257);
                                break;
                            }
                        if (STACK_TRACE[(int) I.theValue.lnUnscValue].getMethodName().equals("main"))
                            {
                                Factory.cp($278$.getMemory(), MAIN_OR_CALLED.getMemory(), 4257);
                                break;
                            }
                    }
                I.addToMe(1L);
            }
        if (MAIN_OR_CALLED.compareTo($277$) == 0)
            {
                // MAIN_OR_CALLED stays $277$ here, and this message is the only other sign of it.
                Factory.displayUponSysErr(true, "Unknown context", true);
            }
        return 0;
    }

}
