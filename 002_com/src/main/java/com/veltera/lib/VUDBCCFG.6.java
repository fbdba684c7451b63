package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Editor for per-database settings held in parallel DB_ tables indexed by DB_IDX; each tree item
 * keeps its slot index in HIDDEN-DATA, and the SCR_ fields hold the copy shown on screen.
 */
public class VUDBCCFG implements IsInitial, VelteraCall, VelteraClass {
    
    private PicX OPERATING_SYSTEM;
    private PicX EVENT_STATUS;
    private NumericVar EVENT_TYPE;
    private NumericVar EVENT_DATA_2;
    private NumericVar EVENT_ACTION;
    private PicX SCREEN_CONTROL;
    private NumericVar DB_IDX;
    private NumericVar DB_COUNT;
    private PicX DB_NAME;
    private PicX DB_HOST;
    private PicX DB_PORT;
    private PicX DB_XFDDIR;
    private PicX DB_FPREF;
    private PicX DB_FSUF;
    private PicX DB_FCASE;
    private PicX DB_FLAGS;
    private PicX DB_CHRSET;
    private PicX DB_JBDATE;
    private PicX DB_SIGN;
    private PicX DB_STRNUL;
    private PicX DB_MOC;
    private PicX DB_READO;
    private PicX DB_TRACE;
    private PicX SCR_SETTINGS;
    private PicX SCR_HOST;
    private PicX SCR_PORT;
    private PicX SCR_XFDDIR;
    private PicX SCR_FPREF;
    private PicX SCR_FSUF;
    private PicX SCR_FCASE;
    private PicX SCR_FLAGS;
    private PicX SCR_CHRSET;
    private PicX SCR_JBDATE;
    private NumericVar SCR_SIGN;
    private NumericVar SCR_STRNUL;
    private PicX SCR_SETTINGS_BK;
    private NumericVar USR_RESPONSE;
    private NumericVar KEY_STATUS;
    private NumericVar BMP_DB;
    private NumericVar FLG_BEGIN_ENTRY;
    private NumericVar TV_ITM;
    private NumericVar NXT_TV_ITM;
    private NumericVar TV_ITMS;
    private PicX DB_NEW_NAME;
    private PicX DB_NAME_COMPARE;
    private NumericVar NEW_NAME_STATUS;
    private PicX TAB_LABEL;
    private PicX TV_ENTRY_REASON;
    private BaseGUIControl TV;
    private BaseGUIControl SETTINGS_GROUP;
    /**
     * Low-values in a DB_NAME slot mark it as unused, and TV_SELCHANGE ignores such slots.
     */
    final LiteralAll lowValues = Factory.getAllLiteral(new byte[]{0});
    static final PicX SAVE_CHANGES_PROMPT = Factory.getStrLiteral("Save changes?");
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar BITMAP_MODE = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar YES_NO_TYPE = Factory.getNumLiteral (4L, 1, 0, false);
    static final NumericVar six = Factory.getNumLiteral(6L, 1, 0, false);
    static final NumericVar eight = Factory.getNumLiteral (8L, 1, 0, false);
    static final PicX WIN98_NAME = Factory.getStrLiteral("Windows 98");
    static final NumericVar ACTION_VALUE_30 = Factory.getNumLiteral(30L, 2, 0, false);
    static final PicX WIN_NT_NAME = Factory.getStrLiteral("Windows NT");
    static final PicX spaces = Factory.getFigurativeSpace();
    static final NumericVar eventCode16394 = Factory.getNumLiteral(16394L, 5, 0, false);
    static final NumericVar eventCode16393 = Factory.getNumLiteral(16393L, 5, 0, false);
    static final NumericVar eventCode16392 = Factory.getNumLiteral(16392L, 5, 0, false);
    static final PicX questionSuffix = Factory.getStrLiteral(" ?");
    static final PicX WIN_ME_NAME = Factory.getStrLiteral("Windows Me");
    static final PicX newDatabaseLabel = Factory.getStrLiteral("New database");
    static final PicX WINDOWS_NAME = Factory.getStrLiteral("WINDOWS");
    static final PicX WIN_VISTA_NAME = Factory.getStrLiteral("Windows Vi");
    static final PicX WIN7_NAME = Factory.getStrLiteral("Windows 7");
    static final PicX WIN2000_NAME = Factory.getStrLiteral("Windows 20");
    static final PicX WIN8_NAME = Factory.getStrLiteral("Windows 8");
    static final PicX flagN = Factory.getStrLiteral("N");
    static final PicX WIN_SERVER_NAME = Factory.getStrLiteral("Windows Se");
    static final PicX WIN10_NAME = Factory.getStrLiteral("Windows 10");
    static final PicX WIN81_NAME = Factory.getStrLiteral("Windows 8.");
    static final PicX WIN11_NAME = Factory.getStrLiteral("Windows 11");
    static final PicX WINXP_NAME = Factory.getStrLiteral("Windows XP");
    static final PicX READ_REASON_CODE = Factory.getStrLiteral("R");
    static final PicX deleteConfirmPrefix = Factory.getStrLiteral("Are you sure to delete ");
    static final NumericVar eventCode16411 = Factory.getNumLiteral(16411L, 5, 0, false);
    static final NumericVar eventCode16412 = Factory.getNumLiteral(16412L, 5, 0, false);
    static final PicX WIN95_NAME = Factory.getStrLiteral("Windows 95");
    static final NumericVar eventCode16428 = Factory.getNumLiteral(16428L, 5, 0, false);
	
    /**
     * Dispatches one tree event on EVENT_TYPE, always returns 0, and reports a refusal only
     * through EVENT_ACTION.
     */
    private final int TV_EVENT() throws GotoException {

        if (EVENT_TYPE.num().compareTo(eventCode16392.theValue) == 0) {
            // Actions stay disabled until a later 16393 or 16394 event re-enables them.
            FLG_BEGIN_ENTRY.set(1L);
            DISABLE_ACTIONS();
        } else {

            if (EVENT_TYPE.num().compareTo(eventCode16393.theValue) == 0) {
                
                // The slot index and the new text both come from the item named by EVENT_DATA_2.
                ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("HIDDEN-DATA",DB_IDX).endInquire();
                ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("ITEM-TEXT",DB_NEW_NAME).endInquire();

                // This is reset before every scan; it is set to 1 when another item already has
                // the name.
                NEW_NAME_STATUS.set(0L);

                // Walk all tree items looking for another item with the same name
                ScrFactory.getGUIEnviroment().modifyControl(TV)
                        .modifyPropGiving("NEXT-ITEM",NXT_TV_ITM)
                        .modifyProp("NEXT-ITEM",eight)
                        .endModify();
                // The do-while runs the body once before testing for a zero next item; the walk
                // ends when NEXT-ITEM gives 0.
                do  {
                    if (null != null) {
                        break;
                    }
                    // The edited item is skipped so its own text never counts as a duplicate.
                    if (NXT_TV_ITM.theValue.lnUnscValue != EVENT_DATA_2.tolong()) {
                                                
                        ScrFactory.getGUIEnviroment().inquireControl(TV.at(NXT_TV_ITM.theValue.intValue()))
                            .getProp("ITEM-TEXT",DB_NAME_COMPARE)
                            .endInquire();

                        // Only the first 32 bytes of the names are compared, so names that match
                        // in those bytes count as duplicates.
                        if (Factory.cmp(DB_NAME_COMPARE.getMemory(), 0, DB_NEW_NAME.getMemory(), 0, 32) == 0) {
                            NEW_NAME_STATUS.set(1L);
                            break;
                        } else {

                            ScrFactory.getGUIEnviroment().modifyControl(TV.at(NXT_TV_ITM.theValue.intValue()))
                                    .modifyPropGiving("NEXT-ITEM",NXT_TV_ITM)
                                    .modifyProp("NEXT-ITEM",BITMAP_MODE)
                                    .endModify();
                        }
                    } else {
                        ScrFactory.getGUIEnviroment().modifyControl(TV.at(NXT_TV_ITM.theValue.intValue()))
                                .modifyPropGiving("NEXT-ITEM",NXT_TV_ITM)
                                .modifyProp("NEXT-ITEM",BITMAP_MODE)
                                .endModify();
                    }
                } while (NXT_TV_ITM.theValue.lnUnscValue != ZERO.theValue.lnUnscValue);

                // A name is accepted only if it is not blank and no other item already has it.
                if (Factory.cmp(DB_NEW_NAME.getMemory(), 0, 32, spaces.getMemory(), 0, spaces.length()) != 0 && NEW_NAME_STATUS.compareTo(ONE) != 0) {

                    if (TV_ENTRY_REASON.compareTo(flagN) == 0) {
                        // A new entry takes the slot after DB_COUNT; for example, with DB_COUNT 3
                        // the new item gets DB_IDX 4.
                        DB_IDX.set(DB_COUNT.tolong() + ONE.theValue.lnUnscValue,0, false, false);

                        // DB_IDX must be set before DB_TO_SCR, since DB_TO_SCR copies the slot at
                        // DB_IDX onto the screen fields.
                        INIT_DB_DATA();

                        DB_TO_SCR();

                        ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();

                        // The slot index is stored in the item's hidden data, and TV_SELCHANGE and
                        // REMOVE_DATABASE read it back from there.
                        ScrFactory.getGUIEnviroment().modifyControl(TV.at(EVENT_DATA_2.num().intValue()))
                                .modifyProp("HIDDEN-DATA",DB_IDX)
                                .endModify();
                    }

                    // This runs for both new and renamed entries, so the slot name and tab label
                    // always follow the item text.
                    DB_NEW_NAME.moveTo(DB_NAME.at(DB_IDX.num().intValue()));
                    System.arraycopy(DB_NEW_NAME.getMemory(), 0, TAB_LABEL.getMemory(), 0, 32);

                    UPDATE_TAB();

                    // The change is saved before actions are re-enabled.
                    SAVE_CHANGES();
                    ENABLE_ACTIONS();
                    return 0;
                } else {

                    // A rejected name leaves actions disabled, puts 4 in EVENT_ACTION and keeps
                    // the slot table unchanged.
                    YES_NO_TYPE.moveTo(EVENT_ACTION);
                    
                    return 0;
                }
            } else {

                if (EVENT_TYPE.num().compareTo(eventCode16394.theValue) == 0) {
                    
                    // Actions are re-enabled before the blank check, so they come back even when
                    // the item is removed.
                    ENABLE_ACTIONS();
                    
                    ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("HIDDEN-DATA",DB_IDX).endInquire();
                    ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("ITEM-TEXT",DB_NEW_NAME).endInquire();

                    // An item whose text is blank is removed from the tree, and the item count
                    // drops by one.
                    if (Factory.cmp(DB_NEW_NAME.getMemory(), 0, 32, spaces.getMemory(), 0, spaces.length()) == 0) {

                        ScrFactory.getGUIEnviroment().modifyControl(TV)
                                .modifyProp("ITEM-TO-DELETE",EVENT_DATA_2)
                                .endModify();
                        // TV_ITMS must follow the tree's item count, because ABILITATION runs on
                        // it right after.
                        TV_ITMS.subFromMe(1L);

                        ABILITATION();
                    }
                } else {

                    if (EVENT_TYPE.num().compareTo(eventCode16411.theValue) == 0) {
                        
                        // The screen fields are refreshed from the controls first, so the
                        // comparison sees the current edits.
                        CURRENT_SCREEN_VALUES();

                        // The 4525-byte screen settings are compared with the copy taken when the
                        // item was selected; any difference triggers the prompt.
                        if (Factory.cmp(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4525) != 0) {
                            ScrFactory.getGUIMessageBox().setText("" + SAVE_CHANGES_PROMPT)
                                .setType(YES_NO_TYPE)
                                .setAcceptTimeout(null)
                                .isCp(false)
                                .show(USR_RESPONSE);

                            // Response 1 saves, 2 and 3 put 2 or 4 into EVENT_ACTION, and any
                            // other response leaves EVENT_ACTION unchanged.
                            switch (USR_RESPONSE.toint()) {
                                case 1:
                                {
                                    SAVE_CHANGES();
                                    break;
                                }
                                case 2:
                                {
                                    TWO.moveTo(EVENT_ACTION);
                                    break;
                                }
                                case 3:
                                {
                                    YES_NO_TYPE.moveTo(EVENT_ACTION);
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } else {

                        if (EVENT_TYPE.num().compareTo(eventCode16412.theValue) == 0) {
                            
                            // TV_ITM is updated to keep the current item in step with the
                            // selection.
                            EVENT_DATA_2.moveTo(TV_ITM);

                            TV_SELCHANGE();
                        } else {
                            
                            if (EVENT_TYPE.num().compareTo(eventCode16428.theValue) == 0) {
                                
                                // Marking the reason as "R" before sending action 30 makes the
                                // later 16393 handling rename the existing slot instead of
                                // creating a new one.
                                Factory.cp(READ_REASON_CODE.getMemory(), TV_ENTRY_REASON.getMemory(), 0);

                                ScrFactory.getGUIEnviroment().modifyControl(TV)
                                        .modifyProp(KEY_STATUS,
                                            SCREEN_CONTROL,
                                            EVENT_STATUS,
                                            null,
                                            "ACTION",
                                            ACTION_VALUE_30)
                                        .endModify();
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }
    
    private final int TV_SELCHANGE() throws GotoException {
        
        // This reads the item from EVENT_DATA_2, not from TV_ITM.
        ScrFactory.getGUIEnviroment().inquireControl(TV.at(EVENT_DATA_2.num().intValue())).getProp("HIDDEN-DATA",DB_IDX).endInquire();

        // DB_IDX 0 means the item has no slot, and low-values marks an unused slot; in both cases
        // the screen keeps its current values.
        if (DB_IDX.tolong() != ZERO.theValue.lnUnscValue && DB_NAME.at(DB_IDX.num().intValue()).compareTo(lowValues) != 0) {

            DB_TO_SCR();

            ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();

            // The backup is taken after the screen is filled, so only edits made after this point
            // cause the save prompt.
            System.arraycopy(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4525);

            DB_NAME.at(DB_IDX.num().intValue()).moveTo(TAB_LABEL);

            UPDATE_TAB();
        }
        return 0;
    }
    
    private final int NEW_DATABASE() throws GotoException {
        
        // The new item is added at the root with a fixed label and the database bitmap, and its
        // handle goes into TV_ITM.
        ScrFactory.getGUIEnviroment().modifyControl(TV)
                .modifyProp("PARENT",ZERO)
                .modifyPropGiving("ITEM-TO-ADD",TV_ITM)
                .modifyProp("ITEM-TO-ADD",newDatabaseLabel)
                .modifyProp("BITMAP-HANDLE",BMP_DB)
                .endModify();

        TV_ITMS.addToMe(1L);

        ABILITATION();

        // The new item is made current before action 30 is sent.
        ScrFactory.getGUIEnviroment().modifyControl(TV)
            .modifyUsing(TV_ITM,"NO_TABLE")
            .endModify();

        // The reason must be "N" before action 30 is sent, so that the following 16393 event puts
        // the name in a new slot instead of renaming one.
        Factory.cp(flagN.getMemory(), TV_ENTRY_REASON.getMemory(), 0);

        ScrFactory.getGUIEnviroment().modifyControl(TV)
                .modifyProp(KEY_STATUS,
                        SCREEN_CONTROL,
                        EVENT_STATUS,
                        null,
                        "ACTION",
                        ACTION_VALUE_30)
                .endModify();
        return 0;
    }

    /**
     * Deletes the current item's entry after a yes/no confirmation, then selects a neighbouring
     * item if one exists.
     */
    private final int REMOVE_DATABASE() throws GotoException {
        // The current item comes from the tree's own value, not from EVENT_DATA_2.
        ScrFactory.getGUIEnviroment().inquireControl(TV).getUsing(TV_ITM,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(TV.at(TV_ITM.theValue.intValue())).getProp("HIDDEN-DATA",DB_IDX).endInquire();

        ScrFactory.getGUIMessageBox()
                .setText("" + deleteConfirmPrefix + Functions.trimr(DB_NAME.at(DB_IDX.num().intValue())) + questionSuffix)
                .setType(YES_NO_TYPE)
                .setAcceptTimeout(null)
                .isCp(false)
                .show(USR_RESPONSE);

        // Only response 1 deletes; every other answer leaves the tree and the tables untouched.
        if (USR_RESPONSE.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {

            // The slot is blanked instead of removed, so the indexes stored in other items' hidden
            // data stay valid.
            DB_NAME.at(DB_IDX.num().intValue()).setSpace();

            // Windows keeps the settings in the registry, other systems in a file
            if (OPERATING_SYSTEM.compareTo(WIN_NT_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN95_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN98_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN_ME_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN2000_NAME) != 0 && OPERATING_SYSTEM.compareTo(WINXP_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN_VISTA_NAME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN7_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN_SERVER_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN8_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN81_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN10_NAME) != 0 && OPERATING_SYSTEM.compareTo(WIN11_NAME) != 0) {
                SAVE_FILE();
            } else {
                SAVE_REGISTRY();
            }

            // The neighbour is read before ITEM-TO-DELETE, because the deleted item can no longer
            // be queried; if the first query gives 0, a second one is tried.
            ScrFactory.getGUIEnviroment().modifyControl(TV.at(TV_ITM.theValue.intValue()))
                    .modifyPropGiving("NEXT-ITEM",NXT_TV_ITM)
                    .modifyProp("NEXT-ITEM",six)
                    .endModify();

            if (NXT_TV_ITM.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(TV.at(TV_ITM.theValue.intValue()))
                        .modifyPropGiving("NEXT-ITEM",NXT_TV_ITM)
                        .modifyProp("NEXT-ITEM",BITMAP_MODE)
                        .endModify();
            }

            ScrFactory.getGUIEnviroment().modifyControl(TV)
                    .modifyProp("ITEM-TO-DELETE",TV_ITM)
                    .endModify();

            TV_ITMS.subFromMe(1L);

            ABILITATION();

            // If no neighbour was found, nothing is selected and the screen keeps the deleted
            // entry's values.
            if (NXT_TV_ITM.theValue.lnUnscValue != ZERO.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(TV)
                        .modifyUsing(NXT_TV_ITM,"NO_TABLE")
                        .endModify();

                NXT_TV_ITM.moveTo(TV_ITM);

                TV_SELCHANGE();
            }
        }
        return 0;
    }
    
    /**
     * Copies slot DB_IDX onto the screen fields, so DB_IDX must be valid first; a flag becomes 1
     * only when it equals YES, and any other value becomes 0.
     */
    private final int DB_TO_SCR() throws GotoException {
        
        DB_HOST.at(DB_IDX.num().intValue()).moveTo(SCR_HOST);
        DB_PORT.at(DB_IDX.num().intValue()).moveTo(SCR_PORT);
        DB_XFDDIR.at(DB_IDX.num().intValue()).moveTo(SCR_XFDDIR);
        DB_FPREF.at(DB_IDX.num().intValue()).moveTo(SCR_FPREF);
        DB_FSUF.at(DB_IDX.num().intValue()).moveTo(SCR_FSUF);
        DB_FCASE.at(DB_IDX.num().intValue()).moveTo(SCR_FCASE);
        DB_FLAGS.at(DB_IDX.num().intValue()).moveTo(SCR_FLAGS);
        DB_CHRSET.at(DB_IDX.num().intValue()).moveTo(SCR_CHRSET);
        DB_JBDATE.at(DB_IDX.num().intValue()).moveTo(SCR_JBDATE);

        if (DB_SIGN.at(DB_IDX.num().intValue()).compareTo(YES) == 0) {
            SCR_SIGN.set(1L);
        } else {
            
            SCR_SIGN.setZero();
        }
        if (DB_STRNUL.at(DB_IDX.num().intValue()).compareTo(YES) == 0) {
            SCR_STRNUL.set(1L);
        } else {
            
            SCR_STRNUL.setZero();
        }
        DB_MOC.at(DB_IDX.num().intValue()).moveTo(SCR_MOC);

        if (DB_READO.at(DB_IDX.num().intValue()).compareTo(YES) == 0) {
            SCR_READO.set(1L);
        } else {
            
            SCR_READO.setZero();
        }
        if (DB_TRACE.at(DB_IDX.num().intValue()).compareTo(YES) == 0) {
            SCR_TRACE.set(1L);
        } else {
            
            SCR_TRACE.setZero();
        }
        return 0;
    }

    /**
     * Copies the screen fields back into slot DB_IDX; a checkbox value of 1 stores YES, and any
     * other value stores NO.
     */
    private final int SCR_TO_DB() throws GotoException {
        
        SCR_HOST.moveTo(DB_HOST.at(DB_IDX.num().intValue()));
        SCR_PORT.moveTo(DB_PORT.at(DB_IDX.num().intValue()));
        SCR_XFDDIR.moveTo(DB_XFDDIR.at(DB_IDX.num().intValue()));
        SCR_FPREF.moveTo(DB_FPREF.at(DB_IDX.num().intValue()));
        SCR_FSUF.moveTo(DB_FSUF.at(DB_IDX.num().intValue()));
        SCR_FCASE.moveTo(DB_FCASE.at(DB_IDX.num().intValue()));
        SCR_FLAGS.moveTo(DB_FLAGS.at(DB_IDX.num().intValue()));
        SCR_CHRSET.moveTo(DB_CHRSET.at(DB_IDX.num().intValue()));
        SCR_JBDATE.moveTo(DB_JBDATE.at(DB_IDX.num().intValue()));

        if (SCR_SIGN.tolong() == ONE.theValue.lnUnscValue) {
            YES.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
        } else {
            
            NO.moveTo(DB_SIGN.at(DB_IDX.num().intValue()));
        }
        if (SCR_STRNUL.tolong() == ONE.theValue.lnUnscValue) {
            YES.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
        } else {
            
            NO.moveTo(DB_STRNUL.at(DB_IDX.num().intValue()));
        }
        SCR_MOC.moveTo(DB_MOC.at(DB_IDX.num().intValue()));

        if (SCR_READO.tolong() == ONE.theValue.lnUnscValue) {
            YES.moveTo(DB_READO.at(DB_IDX.num().intValue()));
        } else {
            
            NO.moveTo(DB_READO.at(DB_IDX.num().intValue()));
        }
        if (SCR_TRACE.tolong() == ONE.theValue.lnUnscValue) {
            YES.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
        } else {
            
            NO.moveTo(DB_TRACE.at(DB_IDX.num().intValue()));
        }
        return 0;
    }

    /**
     * Reads each control's current value into its SCR_ field and leaves the DB_ tables unchanged.
     */
    private final int CURRENT_SCREEN_VALUES() throws GotoException {
        
        ScrFactory.getGUIEnviroment().inquireControl(EF_HOST).getUsing(SCR_HOST,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_PORT).getUsing(SCR_PORT,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_EFD).getUsing(SCR_XFDDIR,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_PREF).getUsing(SCR_FPREF,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_SUFF).getUsing(SCR_FSUF,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_JBD).getUsing(SCR_JBDATE,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CK_ASNN).getUsing(SCR_STRNUL,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CK_SIGN).getUsing(SCR_SIGN,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CK_RO).getUsing(SCR_READO,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CK_TRC).getUsing(SCR_TRACE,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CB_CASE).getUsing(SCR_FCASE,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CB_FLAG).getUsing(SCR_FLAGS,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CB_CHRS).getUsing(SCR_CHRSET,"NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_MOC).getUsing(SCR_MOC,"NO_TABLE").endInquire();
        return 0;
    }
	
}
