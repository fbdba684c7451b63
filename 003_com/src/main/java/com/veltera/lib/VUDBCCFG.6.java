/*
 * Keeps a list of database configurations in a tree view and edits the selected one in a settings
 * panel. Per-database values sit in tables indexed by DB_IDX, and each tree item stores its table
 * index in HIDDEN-DATA, so DB_IDX has to be read from an item before any row is copied. DB_TO_SCR
 * and SCR_TO_DB copy one row to and from the SCR_* screen fields. TV_EVENT dispatches tree events
 * by EVENT_TYPE code, while NEW_DATABASE and REMOVE_DATABASE add or delete items. Unsaved edits
 * are found by comparing 4525 bytes of SCR_SETTINGS with the SCR_SETTINGS_BK copy taken when an
 * item is selected.
 */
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
 * Implements the runtime's call and class interfaces; every paragraph method returns 0 and works
 * only through the shared fields below.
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
    private PicX SCR_MOC;
    private NumericVar SCR_READO;
    private NumericVar SCR_TRACE;
    private PicX SCR_SETTINGS_BK;
    /**
     * Receives the button number from each message box; the branches below test it for 1, 2 and 3.
     */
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
    /**
     * Set to "N" by NEW_DATABASE and to "R" by the $191$ event branch; the end-of-edit branch of
     * TV_EVENT reads it to decide whether a new table row must be allocated.
     */
    private PicX TV_ENTRY_REASON;
    private BaseGUIControl TV;
    private BaseGUIControl SETTINGS_GROUP;
    private BaseGUIControl EF_HOST;
    final LiteralAll $362$ = Factory.getAllLiteral(new byte[] { 0 });
    /**
     * The numeric literal names differ from their values: $3$ holds 1, $12$ holds 2, $13$ holds 3,
     * $14$ holds 4, $16$ holds 6 and $18$ holds 8, so read the argument, not the name, when
     * tracing calls.
     */
    static final NumericVar $0$ = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar $3$ = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar $12$ = Factory.getNumLiteral(2L, 1, 0, false);
    static final NumericVar $13$ = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar $14$ = Factory.getNumLiteral(4L, 1, 0, false);
    static final NumericVar $16$ = Factory.getNumLiteral(6L, 1, 0, false);
    static final NumericVar $18$ = Factory.getNumLiteral(8L, 1, 0, false);
    static final PicX $50$ = Factory.getStrLiteral("Windows 98");
    static final NumericVar $106$ = Factory.getNumLiteral(30L, 2, 0, false);
    static final PicX $52$ = Factory.getStrLiteral("Windows NT");
    static final PicX $258$ = Factory.getFigurativeSpace();
    static final NumericVar $159$ = Factory.getNumLiteral(16394L, 5, 0, false);
    static final NumericVar $158$ = Factory.getNumLiteral(16393L, 5, 0, false);
    static final NumericVar $157$ = Factory.getNumLiteral(16392L, 5, 0, false);
    static final PicX $51$ = Factory.getStrLiteral("Windows Me");
    static final PicX $363$ = Factory.getStrLiteral("New database");
    static final PicX $57$ = Factory.getStrLiteral("WINDOWS");
    static final PicX $55$ = Factory.getStrLiteral("Windows Vi");
    static final PicX $56$ = Factory.getStrLiteral("Windows 7");
    static final PicX $53$ = Factory.getStrLiteral("Windows 20");
    static final PicX $59$ = Factory.getStrLiteral("Windows 8");
    static final PicX $259$ = Factory.getStrLiteral("N");
    static final PicX $58$ = Factory.getStrLiteral("Windows Se");
    static final PicX $61$ = Factory.getStrLiteral("Windows 10");
    static final PicX $366$ = Factory.getStrLiteral("Yes");
    static final PicX $60$ = Factory.getStrLiteral("Windows 8.");
    static final PicX $62$ = Factory.getStrLiteral("Windows 11");
    static final PicX $54$ = Factory.getStrLiteral("Windows XP");
    static final PicX $260$ = Factory.getStrLiteral("R");
    static final NumericVar $176$ = Factory.getNumLiteral(16411L, 5, 0, false);
    static final NumericVar $177$ = Factory.getNumLiteral(16412L, 5, 0, false);
    static final PicX $49$ = Factory.getStrLiteral("Windows 95");
    static final NumericVar $191$ = Factory.getNumLiteral(16428L, 5, 0, false);

    /**
     * Routes a tree-view event by comparing EVENT_TYPE with the five codes $157$, $158$, $159$,
     * $176$, $177$ and $191$ in turn; an unmatched code does nothing and returns 0.
     */
    private final int TV_EVENT() throws GotoException
    {
        // Code $157$ raises FLG_BEGIN_ENTRY and disables the actions until a later $158$ or $159$
        // event re-enables them.
        if (EVENT_TYPE.num().compareTo($157$.theValue) == 0) {
            FLG_BEGIN_ENTRY.set(1L);
            DISABLE_ACTIONS();
        } else {
            // Code $158$ reads the edited item's table index and its new text, then rejects blank
            // or duplicate names before storing anything.
            if (EVENT_TYPE.num().compareTo($158$.theValue) == 0) {
                ScrFactory.getGUIEnviroment().inquireControl(TV.at((int) EVENT_DATA_2.tolong()))
                        .getProp("HIDDEN-DATA", DB_IDX).endInquire();
                ScrFactory.getGUIEnviroment().inquireControl(TV.at((int) EVENT_DATA_2.tolong()))
                        .getProp("ITEM-TEXT", DB_NEW_NAME).endInquire();
                NEW_NAME_STATUS.set(0L);
                /* controllo se il nome è già stato utilizzato */
                ScrFactory.getGUIEnviroment().modifyControl(TV).modifyPropGiving("NEXT-ITEM", NXT_TV_ITM)
                        .modifyProp("NEXT-ITEM", $18$).endModify();
                // Walks the items: the first NEXT-ITEM query on the tree uses argument 8, and each
                // later query on the current item uses 3; the loop stops when 0 comes back or a
                // duplicate is found. For example, if items 5 and 7 hold "A" and "B" and item 7 is
                // renamed "A", the walk starts at 5, and 5 differs from 7 so "A" is compared and
                // NEW_NAME_STATUS becomes 1.
                do {
                    // The edited item is skipped, so keeping the same name is not reported as a
                    // duplicate of itself.
                    if (NXT_TV_ITM.theValue.lnUnscValue != EVENT_DATA_2.tolong()) {
                        ScrFactory.getGUIEnviroment().inquireControl(TV.at((int) NXT_TV_ITM.theValue.lnUnscValue))
                                .getProp("ITEM-TEXT", DB_NAME_COMPARE).endInquire();
                        // Only the first 32 bytes of the names are compared, so names that differ
                        // after byte 32 count as equal.
                        if (Factory.cmp(DB_NAME_COMPARE.getMemory(), 0, DB_NEW_NAME.getMemory(), 0, 32) == 0) {
                            NEW_NAME_STATUS.set(1L);
                            /* devo uscire */
                            break;
                        }
                    }
                    ScrFactory.getGUIEnviroment().modifyControl(TV.at((int) NXT_TV_ITM.theValue.lnUnscValue))
                            .modifyPropGiving("NEXT-ITEM", NXT_TV_ITM).modifyProp("NEXT-ITEM", $13$).endModify();
                } while (NXT_TV_ITM.theValue.lnUnscValue != $0$.theValue.lnUnscValue);

                /*
                 * se il nome è vuoto o già stato usato esco immediatamente senza salvare
                 */
                if (Factory.cmp(DB_NEW_NAME.getMemory(), 0, 32, $258$.getMemory(), 0, $258$.length()) == 0
                        || NEW_NAME_STATUS.tolong() == $3$.theValue.lnUnscValue) {
                    // A blank or duplicate name puts 4 in EVENT_ACTION and returns before any
                    // table row, tab or save is touched.
                    $14$.moveTo(EVENT_ACTION);
                    return 0;
                }
                /*
                 * Nuovo database
                 */
                if (TV_ENTRY_REASON.compareTo($259$) == 0) {
                    // A new entry takes the row after the last counted one; with DB_COUNT at 3,
                    // DB_IDX becomes 4.
                    DB_IDX.set(DB_COUNT.tolong() + $3$.theValue.lnUnscValue, 0, false, false);
                    /* inizializzo lo schermo per il database nuovo */
                    INIT_DB_DATA();
                    // The fresh row is copied to the screen and the panel is redisplayed so the
                    // settings panel shows the new entry's initial values.
                    DB_TO_SCR();
                    ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();
                    // The row index is written into the item's HIDDEN-DATA so that later selection
                    // and delete events find this row.
                    ScrFactory.getGUIEnviroment().modifyControl(TV.at((int) EVENT_DATA_2.tolong()))
                            .modifyProp("HIDDEN-DATA", DB_IDX).endModify();
                }

                /*
                 * aggiornamento nome nel database in memoria
                 */
                DB_NEW_NAME.moveTo(DB_NAME.at((int) DB_IDX.tolong()));
                // TAB_LABEL takes exactly 32 bytes of the new name, the same width used in the
                // duplicate check.
                System.arraycopy(DB_NEW_NAME.getMemory(), 0, TAB_LABEL.getMemory(), 0, 32);

                // The tab label is refreshed before the save, and actions are re-enabled only
                // after both steps.
                UPDATE_TAB();
                SAVE_CHANGES();
                ENABLE_ACTIONS();

            } else {
                // Code $159$ re-enables actions, and if the item text is blank it deletes that
                // item and reduces the TV_ITMS count by one.
                if (EVENT_TYPE.num().compareTo($159$.theValue) == 0) {
                    ENABLE_ACTIONS();
                    ScrFactory.getGUIEnviroment().inquireControl(TV.at((int) EVENT_DATA_2.tolong()))
                            .getProp("HIDDEN-DATA", DB_IDX).endInquire();
                    ScrFactory.getGUIEnviroment().inquireControl(TV.at((int) EVENT_DATA_2.tolong()))
                            .getProp("ITEM-TEXT", DB_NEW_NAME).endInquire();
                    if (Factory.cmp(DB_NEW_NAME.getMemory(), 0, 32, $258$.getMemory(), 0, $258$.length()) == 0) {
                        ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("ITEM-TO-DELETE", EVENT_DATA_2)
                                .endModify();
                        TV_ITMS.subFromMe(1L);
                        // Recomputes enabling after the item count changes.
                        ABILITATION();
                    }
                } else {
                    if (EVENT_TYPE.num().compareTo($176$.theValue) == 0) {
                        // Reloads the SCR_* fields from the controls first, so the comparison sees
                        // the user's current edits and not stale values.
                        CURRENT_SCREEN_VALUES();
                        // Any difference in the 4525 compared bytes raises the question; if
                        // nothing changed, EVENT_ACTION is left untouched.
                        if (Factory.cmp(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4525) != 0) {
                            ScrFactory.getGUIMessageBox().setText("Save changes?").setType($14$)
                                    .setAcceptTimeout(null).isCp(false).show(USR_RESPONSE);
                            switch (USR_RESPONSE.toint()) {
                            case 1:
                                /* salvo */
                                SAVE_CHANGES();
                                break;
                            case 2:
                                // Reply 2 puts 2 in EVENT_ACTION, reply 3 puts 4, and reply 1
                                // saves and leaves EVENT_ACTION as it was.
                                $12$.moveTo(EVENT_ACTION);
                                break;
                            case 3:
                                /* riparto da dove ero */
                                $14$.moveTo(EVENT_ACTION);
                                break;
                            default:
                                break;
                            }
                        }
                    } else {
                        if (EVENT_TYPE.num().compareTo($177$.theValue) == 0) {
                            /* se seleziono un nuovo elemento */
                            EVENT_DATA_2.moveTo(TV_ITM);
                            TV_SELCHANGE();
                        } else {
                            if (EVENT_TYPE.num().compareTo($191$.theValue) == 0) {
                                // Code $191$ marks the entry reason as "R" and sends action value
                                // 30 to the tree, the same action NEW_DATABASE sends.
                                Factory.cp($260$.getMemory(), TV_ENTRY_REASON.getMemory(), 0);
                                ScrFactory
                                        .getGUIEnviroment()
                                        .modifyControl(TV)
                                        .modifyProp(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, "ACTION",
                                                $106$).endModify();
                            }
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Shows the selected item's row: it reads DB_IDX from the TV_ITM item and returns early for
     * index 0 or for a name slot equal to the $362$ fill; otherwise it loads the panel, takes the
     * snapshot and sets the tab label.
     */
    private final int TV_SELCHANGE() throws GotoException
    {
        ScrFactory.getGUIEnviroment().inquireControl(TV.at((int) TV_ITM.theValue.lnUnscValue)).getProp("HIDDEN-DATA", DB_IDX)
                .endInquire();
        if (DB_IDX.tolong() == $0$.theValue.lnUnscValue
                || DB_NAME.at((int) DB_IDX.tolong()).compareTo($362$) == 0) {
            return 0;
        }

        DB_TO_SCR();
        ScrFactory.getGUIEnviroment().display(SETTINGS_GROUP).endDisplay();
        // The snapshot is taken after DB_TO_SCR fills the screen fields, so the $176$ check flags
        // only edits made after this selection.
        System.arraycopy(SCR_SETTINGS.getMemory(), 0, SCR_SETTINGS_BK.getMemory(), 0, 4525);
        DB_NAME.at((int) DB_IDX.tolong()).moveTo(TAB_LABEL);
        UPDATE_TAB();

        return 0;
    }

    /**
     * Adds a top-level item (PARENT 0) labelled "New database" and gets its handle back in TV_ITM.
     * It then counts it, selects it, sets the reason to "N" and sends action 30. No table row is
     * assigned here; that happens when a $158$ event ends the edit.
     */
    private final int NEW_DATABASE() throws GotoException
    {
        ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("PARENT", $0$)
                .modifyPropGiving("ITEM-TO-ADD", TV_ITM).modifyProp("ITEM-TO-ADD", $363$)
                .modifyProp("BITMAP-HANDLE", BMP_DB).endModify();
        TV_ITMS.addToMe(1L);

        ABILITATION();
        ScrFactory.getGUIEnviroment().modifyControl(TV).modifyUsing(TV_ITM, "NO_TABLE").endModify();
        Factory.cp($259$.getMemory(), TV_ENTRY_REASON.getMemory(), 0);

        ScrFactory
                .getGUIEnviroment()
                .modifyControl(TV)
                .modifyProp(KEY_STATUS, SCREEN_CONTROL, EVENT_STATUS, null, "ACTION", $106$).endModify();
        return 0;
    }

    /**
     * Deletes the selected database after confirmation: the selected item comes from the tree's
     * value, its row from HIDDEN-DATA, and any reply other than 1 leaves everything unchanged.
     */
    private final int REMOVE_DATABASE() throws GotoException
    {
        ScrFactory.getGUIEnviroment().inquireControl(TV).getUsing(TV_ITM, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(TV.at((int) TV_ITM.theValue.lnUnscValue)).getProp("HIDDEN-DATA", DB_IDX)
                .endInquire();

        ScrFactory.getGUIMessageBox().setText("Are you sure to delete " + Functions.trimr(DB_NAME.at((int) DB_IDX.tolong())) + " ?").setType($14$)
                .setAcceptTimeout(null).isCp(false).show(USR_RESPONSE);
        if (USR_RESPONSE.theValue.lnUnscValue == $3$.theValue.lnUnscValue) {
            // The name slot is blanked before the save, so the stored configuration no longer
            // holds this entry.
            DB_NAME.at((int) DB_IDX.tolong()).setSpace();
            // If OPERATING_SYSTEM equals none of the fourteen fixed strings, SAVE_FILE runs; if it
            // equals any of them, SAVE_REGISTRY runs.
            if (OPERATING_SYSTEM.compareTo($52$) != 0 && OPERATING_SYSTEM.compareTo($49$) != 0
                    && OPERATING_SYSTEM.compareTo($50$) != 0 && OPERATING_SYSTEM.compareTo($51$) != 0
                    && OPERATING_SYSTEM.compareTo($53$) != 0 && OPERATING_SYSTEM.compareTo($54$) != 0
                    && OPERATING_SYSTEM.compareTo($55$) != 0 && OPERATING_SYSTEM.compareTo($57$) != 0
                    && OPERATING_SYSTEM.compareTo($56$) != 0 && OPERATING_SYSTEM.compareTo($58$) != 0
                    && OPERATING_SYSTEM.compareTo($59$) != 0 && OPERATING_SYSTEM.compareTo($60$) != 0
                    && OPERATING_SYSTEM.compareTo($61$) != 0 && OPERATING_SYSTEM.compareTo($62$) != 0) {
                SAVE_FILE();
            } else {
                SAVE_REGISTRY();
            }
            // Looks for an item to select next by querying NEXT-ITEM with argument 6; if that
            // gives 0, it asks again with argument 3.
            ScrFactory.getGUIEnviroment().modifyControl(TV.at((int) TV_ITM.theValue.lnUnscValue))
                    .modifyPropGiving("NEXT-ITEM", NXT_TV_ITM).modifyProp("NEXT-ITEM", $16$).endModify();
            if (NXT_TV_ITM.theValue.lnUnscValue == $0$.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(TV.at((int) TV_ITM.theValue.lnUnscValue))
                        .modifyPropGiving("NEXT-ITEM", NXT_TV_ITM).modifyProp("NEXT-ITEM", $13$)
                        .endModify();
            }
            // The neighbour is found before the delete because the deleted item can no longer be
            // queried afterwards.
            ScrFactory.getGUIEnviroment().modifyControl(TV).modifyProp("ITEM-TO-DELETE", TV_ITM).endModify();
            /* decremento NO-OF-ITEMS */
            TV_ITMS.subFromMe(1L);
            ABILITATION();
            /* ripristino il selchange */
            if (NXT_TV_ITM.theValue.lnUnscValue != $0$.theValue.lnUnscValue) {
                ScrFactory.getGUIEnviroment().modifyControl(TV).modifyUsing(NXT_TV_ITM, "NO_TABLE").endModify();
                NXT_TV_ITM.moveTo(TV_ITM);
                TV_SELCHANGE();
            }
        }

        return 0;
    }

    /**
     * Copies row DB_IDX of every table into the SCR_* fields; DB_IDX must already be set and
     * within the table range.
     */
    private final int DB_TO_SCR() throws GotoException
    {
        DB_HOST.at((int) DB_IDX.tolong()).moveTo(SCR_HOST);
        DB_PORT.at((int) DB_IDX.tolong()).moveTo(SCR_PORT);
        DB_XFDDIR.at((int) DB_IDX.tolong()).moveTo(SCR_XFDDIR);
        DB_FPREF.at((int) DB_IDX.tolong()).moveTo(SCR_FPREF);
        DB_FSUF.at((int) DB_IDX.tolong()).moveTo(SCR_FSUF);
        DB_FCASE.at((int) DB_IDX.tolong()).moveTo(SCR_FCASE);
        DB_FLAGS.at((int) DB_IDX.tolong()).moveTo(SCR_FLAGS);
        DB_CHRSET.at((int) DB_IDX.tolong()).moveTo(SCR_CHRSET);
        DB_JBDATE.at((int) DB_IDX.tolong()).moveTo(SCR_JBDATE);
        // Each of the four flags becomes 1 on screen only when the stored text equals "Yes"; any
        // other text, blanks included, gives 0.
        if (DB_SIGN.at((int) DB_IDX.tolong()).compareTo($366$) == 0) {
            SCR_SIGN.set(1L);
        } else {
            SCR_SIGN.setZero();
        }
        if (DB_STRNUL.at((int) DB_IDX.tolong()).compareTo($366$) == 0) {
            SCR_STRNUL.set(1L);
        } else {
            SCR_STRNUL.setZero();
        }

        DB_MOC.at((int) DB_IDX.tolong()).moveTo(SCR_MOC);
        if (DB_READO.at((int) DB_IDX.tolong()).compareTo($366$) == 0) {
            SCR_READO.set(1L);
        } else {
            SCR_READO.setZero();
        }
        if (DB_TRACE.at((int) DB_IDX.tolong()).compareTo($366$) == 0) {
            SCR_TRACE.set(1L);
        } else {
            SCR_TRACE.setZero();
        }

        return 0;
    }

    /**
     * Reverse of DB_TO_SCR for the same row DB_IDX, so both must use the same index when a row is
     * edited and written back.
     */
    private final int SCR_TO_DB() throws GotoException
    {
        SCR_HOST.moveTo(DB_HOST.at((int) DB_IDX.tolong()));
        SCR_PORT.moveTo(DB_PORT.at((int) DB_IDX.tolong()));
        SCR_XFDDIR.moveTo(DB_XFDDIR.at((int) DB_IDX.tolong()));
        SCR_FPREF.moveTo(DB_FPREF.at((int) DB_IDX.tolong()));
        SCR_FSUF.moveTo(DB_FSUF.at((int) DB_IDX.tolong()));
        SCR_FCASE.moveTo(DB_FCASE.at((int) DB_IDX.tolong()));
        SCR_FLAGS.moveTo(DB_FLAGS.at((int) DB_IDX.tolong()));
        SCR_CHRSET.moveTo(DB_CHRSET.at((int) DB_IDX.tolong()));
        SCR_JBDATE.moveTo(DB_JBDATE.at((int) DB_IDX.tolong()));
        // A screen flag of exactly 1 stores "Yes"; any other value, for example 0 or 2, stores
        // $367$.
        if (SCR_SIGN.tolong() == $3$.theValue.lnUnscValue) {
            $366$.moveTo(DB_SIGN.at((int) DB_IDX.tolong()));
        } else {
            $367$.moveTo(DB_SIGN.at((int) DB_IDX.tolong()));
        }
        if (SCR_STRNUL.tolong() == $3$.theValue.lnUnscValue) {
            $366$.moveTo(DB_STRNUL.at((int) DB_IDX.tolong()));
        } else {
            $367$.moveTo(DB_STRNUL.at((int) DB_IDX.tolong()));
        }

        SCR_MOC.moveTo(DB_MOC.at((int) DB_IDX.tolong()));
        if (SCR_READO.tolong() == $3$.theValue.lnUnscValue) {
            $366$.moveTo(DB_READO.at((int) DB_IDX.tolong()));
        } else {
            $367$.moveTo(DB_READO.at((int) DB_IDX.tolong()));
        }
        if (SCR_TRACE.tolong() == $3$.theValue.lnUnscValue) {
            $366$.moveTo(DB_TRACE.at((int) DB_IDX.tolong()));
        } else {
            $367$.moveTo(DB_TRACE.at((int) DB_IDX.tolong()));
        }

        return 0;
    }

    /**
     * Reads the current value of each entry field, check box and combo box into its SCR_* field;
     * this has to run before the snapshot comparison or SCR_TO_DB, or they would work on values
     * from the last DB_TO_SCR.
     */
    private final int CURRENT_SCREEN_VALUES() throws GotoException
    {
        ScrFactory.getGUIEnviroment().inquireControl(EF_HOST).getUsing(SCR_HOST, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_PORT).getUsing(SCR_PORT, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_EFD).getUsing(SCR_XFDDIR, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_PREF).getUsing(SCR_FPREF, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_SUFF).getUsing(SCR_FSUF, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_JBD).getUsing(SCR_JBDATE, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CK_ASNN).getUsing(SCR_STRNUL, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CK_SIGN).getUsing(SCR_SIGN, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CK_RO).getUsing(SCR_READO, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CK_TRC).getUsing(SCR_TRACE, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CB_CASE).getUsing(SCR_FCASE, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CB_FLAG).getUsing(SCR_FLAGS, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(CB_CHRS).getUsing(SCR_CHRSET, "NO_TABLE").endInquire();
        ScrFactory.getGUIEnviroment().inquireControl(EF_MOC).getUsing(SCR_MOC, "NO_TABLE").endInquire();

        return 0;
    }

}
