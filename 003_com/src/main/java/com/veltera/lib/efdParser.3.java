/*
 * Builds the layout of one key of a record description: the segment count, the duplicate flag, and
 * the name, field number, offset and length of each key segment. The class fields are views into
 * shared description buffers, so writing through them fills those buffers. MAIN first clears the
 * key working fields. When no description is loaded, or XMLNAME differs from BAK_XMLNAME, it also
 * clears all parsed state and calls efdDescr. It then resolves the key selected by IDX_KEY against
 * the parsed item table. Keys with several named segments are matched segment by segment;
 * otherwise the key's single name is matched, and a matching group item is expanded into the items
 * that follow it.
 */
package com.veltera.lib;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Declares the description header as fixed slices of EFD_DESCRIPTION, plus the parsed-description
 * values that the inner module reads and resets.
 */
public class efdParser implements VelteraClass {
    /**
     * Offsets run back to back in EFD_DESCRIPTION: each field's offset is the previous offset plus
     * the previous length, for example 1 + 30 = 31 and 71 + 4 = 75, so changing one length means
     * shifting every later offset.
     */
    private NumericVar EFD_VERSION = Factory.getVarCompX(EFD_DESCRIPTION, 0, 1, false, null, null, null, "EFD-VERSION", false, 2, 0, false, false, false);
    private PicX EFD_SELECT_NAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 1, 30, false, null, null, null, "EFD-SELECT-NAME", false, false);
    private PicX EFD_FILENAME = Factory.getVarAlphanum(EFD_DESCRIPTION, 31, 30, false, null, null, null, "EFD-FILENAME", false, false);
    private PicX EFD_FILETYPE = Factory.getVarAlphanum(EFD_DESCRIPTION, 61, 10, false, null, null, null, "EFD-FILETYPE", false, false);
    private NumericVar EFD_MAX_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 71, 4, false, null, null, null, "EFD-MAX-RECORD-SIZE", false, 9, 0, false, false, false);
    private NumericVar EFD_MIN_RECORD_SIZE = Factory.getVarCompX(EFD_DESCRIPTION, 75, 4, false, null, null, null, "EFD-MIN-RECORD-SIZE", false, 9, 0, false, false, false);
    private NumericVar EFD_NUMBER_OF_KEYS = Factory.getVarCompX(EFD_DESCRIPTION, 79, 1, false, null, null, null, "EFD-NUMBER-OF-KEYS", false, 2, 0, false, false, false);
    private NumericVar EFD_NUMBER_CONDITIONS = Factory.getVarCompX(EFD_DESCRIPTION, 80, 2, false, null, null, null, "EFD-NUMBER-CONDITIONS", false, 4, 0, false, false, false);
    private NumericVar EFD_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 82, 2, false, null, null, null, "EFD-NUMBER-FIELDS", false, 4, 0, false, false, false);
    private NumericVar EFD_TOTAL_NUMBER_FIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 84, 2, false, null, null, null, "EFD-TOTAL-NUMBER-FIELDS", false, 4, 0, false, false, false);
    private NumericVar EFD_TOTAL_NUMBER_ALLFIELDS = Factory.getVarCompX(EFD_DESCRIPTION, 86, 2, false, null, null, null, "EFD-TOTAL-NUMBER-ALLFIELDS", false, 4, 0, false, false, false);
    private NumericVar EFD_KEY_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 88, 2, false, null, null, null, "EFD-KEY-INDEX", false, 4, 0, false, false, false);
    private NumericVar EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 90, 2, false, null, null, null, "EFD-FIELD-INDEX", false, 4, 0, false, false, false);
    private NumericVar SAVE_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 92, 2, false, null, null, null, "SAVE-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
    private NumericVar MIN_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 94, 2, false, null, null, null, "MIN-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
    private NumericVar MAX_EFD_FIELD_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 96, 2, false, null, null, null, "MAX-EFD-FIELD-INDEX", false, 4, 0, false, false, false);
    private NumericVar EFD_COND_INDEX = Factory.getVarCompX(EFD_DESCRIPTION, 98, 2, false, null, null, null, "EFD-COND-INDEX", false, 4, 0, false, false, false);
    private NumericVar EFD_MAX_FIELD_NAME_LEN = Factory.getVarCompX(EFD_DESCRIPTION, 100, 2, false, null, null, null, "EFD-MAX-FIELD-NAME-LEN", false, 4, 0, false, false, false);
    /**
     * Unlike its neighbours, this field passes the arrays {1} and {120}, and MAIN clears it for
     * indexes 1 through 120, so it is used as a table of 120 one-byte entries starting at offset
     * 102.
     */
    private NumericVar EFD_NUM_KEY_FLDS = Factory.getVarCompX(EFD_DESCRIPTION, 102, 1, false, null, new int[]{1}, new int[]{120}, "EFD-NUM-KEY-FLDS", false, 2, 0, false, false, false);
    /**
     * Lives in EFD_KEY_DESCRIPTION, not EFD_DESCRIPTION, and is built with getVarDisplayAcu rather
     * than getVarCompX. MAIN fills its two bytes by raw copies from XML_SEGMENTS, so the value
     * read back depends on both keeping the same two-byte form.
     */
    private NumericVar EFD_NUMBER_OF_SEGMENTS = Factory.getVarDisplayAcu(EFD_KEY_DESCRIPTION, 0, 2, false, null, null, null, "EFD-NUMBER-OF-SEGMENTS", false, 2, 0, false, false, false);
    /**
     * These parsed values are cleared on each reload, and MAIN compares XML_MAXRECLEN with $19$ to
     * decide whether a description must be loaded at all.
     */
    private PicX XML_SELECT_NAME;
    private PicX XML_FILETYPE;
    private NumericVar XML_MAXRECLEN;
    private NumericVar XML_MINRECLEN;

    /**
     * MAIN reads and writes the enclosing efdParser's fields directly, so all of its state lives
     * in that instance and persists from one call to the next.
     */
    class _6 implements VelteraModule {

        /**
         * Returns 0 on every path; the real result is what it leaves in the key fields. It takes
         * its inputs from IDX_KEY (which key) and XMLNAME (which description).
         */
        private final int MAIN() throws GotoException {
            // The key output fields are cleared on every call, even when the description is
            // cached, so nothing from the previous key carries over. IDX_SEG is cleared here
            // because segment slots are counted up from it.
            EFD_NUMBER_OF_SEGMENTS.defaultInitialize();
            EFD_ALLOW_DUP_FLAG.defaultInitialize();
            for (int i=1;i<=16;i++) {
                EFD_SEGMENT_LENGTH.atDefaultInitialize(i);
                EFD_SEGMENT_OFFSET.atDefaultInitialize(i);
            }
            EFD_NUM_OF_KEY_FIELDS.defaultInitialize();
            for (int i=1;i<=16;i++) {
                EFD_KEY_FIELD_NAME.atDefaultInitialize(i);
                EFD_KEY_FIELD_NUM.atDefaultInitialize(i);
            }
            EFD_KEY_INDEX_BUF.defaultInitialize();
            IDX_SEG.defaultInitialize();

            // reload the whole description when nothing is loaded yet or another file is requested
            if (XML_MAXRECLEN.tolong() == $19$.theValue.lnUnscValue || XMLNAME.compareTo((CobolVar)BAK_XMLNAME) != 0) {
                // IDX_KEY is cleared along with the rest of the state further down, so the
                // requested key index is parked in IDX_KEY_BAK first and restored after the
                // reload.
                IDX_KEY.moveTo(IDX_KEY_BAK);
                EFD_VERSION.defaultInitialize();
                EFD_SELECT_NAME.defaultInitialize();
                EFD_FILENAME.defaultInitialize();
                EFD_FILETYPE.defaultInitialize();
                EFD_MAX_RECORD_SIZE.defaultInitialize();
                EFD_MIN_RECORD_SIZE.defaultInitialize();
                EFD_NUMBER_OF_KEYS.defaultInitialize();
                EFD_NUMBER_CONDITIONS.defaultInitialize();
                EFD_NUMBER_FIELDS.defaultInitialize();
                EFD_TOTAL_NUMBER_FIELDS.defaultInitialize();
                EFD_TOTAL_NUMBER_ALLFIELDS.defaultInitialize();
                EFD_KEY_INDEX.defaultInitialize();
                EFD_FIELD_INDEX.defaultInitialize();
                SAVE_EFD_FIELD_INDEX.defaultInitialize();
                MIN_EFD_FIELD_INDEX.defaultInitialize();
                MAX_EFD_FIELD_INDEX.defaultInitialize();
                EFD_COND_INDEX.defaultInitialize();
                EFD_MAX_FIELD_NAME_LEN.defaultInitialize();
                for (int i=1;i<=120;i++) {
                    EFD_NUM_KEY_FLDS.atDefaultInitialize(i);
                }
                XML_SELECT_NAME.defaultInitialize();
                XML_FILETYPE.defaultInitialize();
                XML_MAXRECLEN.defaultInitialize();
                XML_MINRECLEN.defaultInitialize();
                XML_ITEM_IDX.defaultInitialize();
                XML_ITEM_COUNT.defaultInitialize();
                XML_CONDITION_COUNT.defaultInitialize();
                XML_SIMPLE_CONDITION_COUNT.defaultInitialize();
                XML_IN_KEY.defaultInitialize();
                XML_LEVEL.defaultInitialize();
                XML_OCCURS_LEVEL.defaultInitialize();
                XML_OCCURS_NUMBER_1.defaultInitialize();
                XML_OCCURS_NUMBER_2.defaultInitialize();
                XML_OCCURS_NUMBER_3.defaultInitialize();
                // The item table and the record-definition table each hold 512 entries; the item
                // scans below index ITEM_* through I2 and I3.
                for (int i=1;i<=512;i++) {
                    ITEM_LEVEL.atDefaultInitialize(i);
                    ITEM_ELEMENTARY.atDefaultInitialize(i);
                    ITEM_NAME.atDefaultInitialize(i);
                    ITEM_CHILD_NAME.atDefaultInitialize(i);
                    ITEM_PARENT_NAME.atDefaultInitialize(i);
                    ITEM_JNAME.atDefaultInitialize(i);
                    ITEM_OFFSET.atDefaultInitialize(i);
                    ITEM_TYPE.atDefaultInitialize(i);
                    ITEM_JTYPE.atDefaultInitialize(i);
                    ITEM_SIZE.atDefaultInitialize(i);
                    ITEM_DIGITS.atDefaultInitialize(i);
                    ITEM_SCALE.atDefaultInitialize(i);
                    ITEM_DBTYPE.atDefaultInitialize(i);
                    ITEM_FORMAT.atDefaultInitialize(i);
                    ITEM_CONDITION.atDefaultInitialize(i);
                    ITEM_MAXVALUE.atDefaultInitialize(i);
                    ITEM_OCCURS_DIM.atDefaultInitialize(i);
                    ITEM_OCCURS_1.atDefaultInitialize(i);
                    ITEM_OCCURS_2.atDefaultInitialize(i);
                    ITEM_OCCURS_3.atDefaultInitialize(i);
                }
                XML_KEY_COUNT.defaultInitialize();
                XML_SEGMENT_COUNT.defaultInitialize();
                XML_KEY_IDX.defaultInitialize();
                XML_KEY_G_DUPLICATE.defaultInitialize();
                XML_KEY_G_SEGMENTS.defaultInitialize();
                // Holds 64 key entries, each with up to 16 segment names addressed by the pair
                // (key, segment).
                for (int i=1;i<=64;i++) {
                    XML_KEY_OFFSET.atDefaultInitialize(i);
                    XML_KEY_SIZE.atDefaultInitialize(i);
                    XML_KEY_NAME.atDefaultInitialize(i);
                    XML_KEY_DUPLICATE.atDefaultInitialize(i);
                    XML_SEGMENTS.atDefaultInitialize(i);
                    for (int i1=1;i1<=16;i1++) {
                        XML_SEGMENT_NAME.atDefaultInitialize(new int[]{i, i1});
                    }
                }
                XML_ARRAY_CLASS_COUNT.defaultInitialize();
                XML_ARRAY_CLASS_IDX.defaultInitialize();
                for (int i=1;i<=64;i++) {
                    XML_ARRAY_CLASS_CBLNAME.atDefaultInitialize(i);
                }
                for (int i=1;i<=64;i++) {
                    XML_ARRAY_CLASS.atDefaultInitialize(i);
                }
                XML_REC_DEF_LAST_OCCURS.defaultInitialize();
                XML_REC_DEF_IDX.defaultInitialize();
                XML_REC_DEF_COUNT.defaultInitialize();
                for (int i=1;i<=512;i++) {
                    XML_RD_LEVEL.atDefaultInitialize(i);
                    XML_RD_NAME.atDefaultInitialize(i);
                    XML_RD_PIC.atDefaultInitialize(i);
                    XML_RD_OCCURS.atDefaultInitialize(i);
                    XML_RD_OCCURS_SIZE.atDefaultInitialize(i);
                    XML_RD_ORIGINAL_SIZE.atDefaultInitialize(i);
                    XML_RD_ORIGINAL_OFFSET.atDefaultInitialize(i);
                    XML_RD_PRIOR_FILLER_SIZE.atDefaultInitialize(i);
                    XML_RD_AFTER_FILLER_SIZE.atDefaultInitialize(i);
                    XML_RD_AFTER_FILLER_USED.atDefaultInitialize(i);
                    XML_RD_PARENT_ITEM_IDX.atDefaultInitialize(i);
                    XML_RD_REDEFINES.atDefaultInitialize(i);
                }
                IDX_KEY.defaultInitialize();
                IDX_SEG.defaultInitialize();
                IDX_FIELD.defaultInitialize();
                IDX_FIELD_PARENT.defaultInitialize();
                FIELD_NAME.defaultInitialize();
                CONT_OCC.defaultInitialize();
                CONT_OCC_DIS.defaultInitialize();
                OCC_MAIN_IDX.defaultInitialize();
                SIZE_OCC_MAIN.defaultInitialize();
                IDX_OCC.defaultInitialize();
                TOT_SIZE_OCC.defaultInitialize();
                FIRST_TIME_OCC.defaultInitialize();
                BAK_EFD_FIELD_OFFSET.defaultInitialize();
                BUF_FIELD_TYPE.defaultInitialize();
                CONT_OCC2.defaultInitialize();
                OCC_MAIN_IDX2.defaultInitialize();
                SIZE_OCC_MAIN2.defaultInitialize();
                IDX_OCC2.defaultInitialize();
                TOT_SIZE_OCC2.defaultInitialize();
                FIRST_TIME_OCC2.defaultInitialize();
                BAK_EFD_FIELD_OFFSET2.defaultInitialize();
                CONT_OCC3.defaultInitialize();
                OCC_MAIN_IDX3.defaultInitialize();
                SIZE_OCC_MAIN3.defaultInitialize();
                IDX_OCC3.defaultInitialize();
                TOT_SIZE_OCC3.defaultInitialize();
                FIRST_TIME_OCC3.defaultInitialize();
                BAK_EFD_FIELD_OFFSET3.defaultInitialize();
                BAK_OCC2_ITEM_NAME.defaultInitialize();
                BUF_CONDITION_TYPE.defaultInitialize();
                // The scans below read the ITEM_*, XML_KEY_* and XML_SEGMENT_* tables, which were
                // all cleared just above, so they see only what this call stores.
                efdDescr(XMLNAME);
            }
            // Puts back the key index saved before the reload, then resets the backup so the same
            // value is not restored again on a later call.
            if (IDX_KEY_BAK.theValue.lnUnscValue != $19$.theValue.lnUnscValue) {
                IDX_KEY_BAK.moveTo(IDX_KEY);
                IDX_KEY_BAK.defaultInitialize();
            }
            // The duplicate indicator is copied as is first. The matches below overwrite the flag
            // only when the indicator equals $186$ (flag 0) or $187$ (flag 1), so any other value
            // stays as copied here.
            XML_KEY_DUPLICATE.atNC((int)IDX_KEY.tolong()).moveTo(EFD_ALLOW_DUP_FLAG);
            // key made of several named segments
            if (XML_SEGMENTS.atNC((int)IDX_KEY.tolong()).tolong() > $18$.theValue.lnUnscValue) {
                // Copies the two bytes of this key's segment count straight into
                // EFD_NUMBER_OF_SEGMENTS, with no numeric conversion.
                System.arraycopy(XML_SEGMENTS.getMemory(),
                                 XML_SEGMENTS.getOffset((int)IDX_KEY.tolong()),
                                 EFD_NUMBER_OF_SEGMENTS.getMemory(),
                                 0,
                                 2);
                $18$.moveTo(I);
                while (I.theValue.lnUnscValue <= $79$.theValue.lnUnscValue) {
                    $18$.moveTo(I2);
                    while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
                        if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),
                                        XML_SEGMENT_NAME.getOffset(new int[]{(int)IDX_KEY.tolong(), (int)I.theValue.lnUnscValue}),
                                        32,
                                        $54$.getMemory(),
                                        0,
                                        $54$.length()) == 0) {
                            I.set(100L);
                            break;
                        }
                        // Compares 32 bytes of the segment name with the 60-byte item name through
                        // Factory.cmp; on a mismatch the next item is tried.
                        if (Factory.cmp(XML_SEGMENT_NAME.getMemory(),
                                        XML_SEGMENT_NAME.getOffset(new int[]{(int)IDX_KEY.tolong(), (int)I.theValue.lnUnscValue}),
                                        32,
                                        ITEM_NAME.getMemory(),
                                        ITEM_NAME.getOffset((int)I2.theValue.lnUnscValue),
                                        60) != 0) {
                            I2.addToMe(1L);
                            continue;
                        }
                        if (XML_KEY_DUPLICATE.at((int)IDX_KEY.tolong()).compareTo($186$) == 0) {
                            EFD_ALLOW_DUP_FLAG.setZero();
                        } else if (XML_KEY_DUPLICATE.at((int)IDX_KEY.tolong()).compareTo($187$) == 0) {
                            EFD_ALLOW_DUP_FLAG.set(1L);
                        }
                        System.arraycopy(XML_SEGMENTS.getMemory(),
                                         XML_SEGMENTS.getOffset((int)IDX_KEY.tolong()),
                                         EFD_NUMBER_OF_SEGMENTS.getMemory(),
                                         0,
                                         2);
                        // group item: its following elementary items become the segments
                        if (ITEM_ELEMENTARY.atNC((int)I2.theValue.lnUnscValue).tolong() == $19$.theValue.lnUnscValue) {
                            // I3 starts at the item after the group (I2 plus $18$) and stops at
                            // the next item whose elementary flag equals $19$.
                            I3.set(I2.theValue.lnUnscValue + $18$.theValue.lnUnscValue, 0, false, false);
                            I3.moveTo(I3);
                            while (true) {
                                if (ITEM_ELEMENTARY.atNC((int)I3.theValue.lnUnscValue).tolong() == $19$.theValue.lnUnscValue) {
                                    break;
                                }
                                // Each child takes the next segment slot. IDX_SEG is bumped, then
                                // the child's first 30 name bytes, the slot number as its field
                                // number, its offset and its size are stored in that slot.
                                IDX_SEG.addToMe(1L);
                                System.arraycopy(ITEM_NAME.getMemory(),
                                                 ITEM_NAME.getOffset((int)I3.theValue.lnUnscValue),
                                                 EFD_KEY_FIELD_NAME.getMemory(),
                                                 EFD_KEY_FIELD_NAME.getOffset((int)IDX_SEG.tolong()),
                                                 30);
                                IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC((int)IDX_SEG.tolong()));
                                ITEM_OFFSET.atNC((int)I3.theValue.lnUnscValue)
                                  .moveTo(EFD_SEGMENT_OFFSET.atNC((int)IDX_SEG.tolong()));
                                ITEM_SIZE.atNC((int)I3.theValue.lnUnscValue)
                                  .moveTo(EFD_SEGMENT_LENGTH.atNC((int)IDX_SEG.tolong()));
                                // TOT_SIZE_KEY sums the child sizes. Once it equals the group's
                                // size, the slot count goes to EFD_NUM_OF_KEY_FIELDS and IDX_SEG
                                // is reset to 1. For example, starting from a total of 0, children
                                // of 4 and 6 bytes under a 10-byte group give totals of 4 and then
                                // 10, so two fields are recorded.
                                TOT_SIZE_KEY.addToMe(ITEM_SIZE.atNC((int)I3.theValue.lnUnscValue).tolong());
                                if (TOT_SIZE_KEY.theValue.lnUnscValue == ITEM_SIZE.atNC((int)I2.theValue.lnUnscValue).tolong()) {
                                    IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
                                    IDX_SEG.set(1L);
                                    break;
                                }
                                I3.addToMe(1L);
                            }
                            // Leaves the item scan once the group is expanded, so the outer loop
                            // moves on to the next segment position.
                            break;
                        }
                        // An elementary match fills the slot whose number equals the segment
                        // position I, and EFD_NUM_OF_KEY_FIELDS is set to I. After the scan, that
                        // field holds the position of the latest elementary match.
                        I.moveTo(IDX_SEG);
                        System.arraycopy(ITEM_NAME.getMemory(),
                                         ITEM_NAME.getOffset((int)I2.theValue.lnUnscValue),
                                         EFD_KEY_FIELD_NAME.getMemory(),
                                         EFD_KEY_FIELD_NAME.getOffset((int)IDX_SEG.tolong()),
                                         30);
                        IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC((int)IDX_SEG.tolong()));
                        ITEM_OFFSET.atNC((int)I2.theValue.lnUnscValue)
                          .moveTo(EFD_SEGMENT_OFFSET.atNC((int)IDX_SEG.tolong()));
                        ITEM_SIZE.atNC((int)I2.theValue.lnUnscValue)
                          .moveTo(EFD_SEGMENT_LENGTH.atNC((int)IDX_SEG.tolong()));
                        IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
                        break;
                    }
                    I.addToMe(1L);
                }
                // The multi-segment path ends here and never reaches the single-name lookup below.
                return 0;
            }
            // key named as a single item
            $18$.moveTo(I2);
            // Looks up the key's own name, the first 32 bytes of its XML_KEY_NAME entry, among the
            // parsed items. If none matches, the loop ends and the key fields keep the values
            // cleared at the start.
            while (I2.theValue.lnUnscValue <= XML_ITEM_IDX.tolong()) {
                if (Factory.cmp(XML_KEY_NAME.getMemory(),
                                XML_KEY_NAME.getOffset((int)IDX_KEY.tolong()),
                                32,
                                ITEM_NAME.getMemory(),
                                ITEM_NAME.getOffset((int)I2.theValue.lnUnscValue),
                                60) == 0) {
                    if (XML_KEY_DUPLICATE.at((int)IDX_KEY.tolong()).compareTo($186$) == 0) {
                        EFD_ALLOW_DUP_FLAG.setZero();
                    } else if (XML_KEY_DUPLICATE.at((int)IDX_KEY.tolong()).compareTo($187$) == 0) {
                        EFD_ALLOW_DUP_FLAG.set(1L);
                    }
                    System.arraycopy(XML_SEGMENTS.getMemory(),
                                     XML_SEGMENTS.getOffset((int)IDX_KEY.tolong()),
                                     EFD_NUMBER_OF_SEGMENTS.getMemory(),
                                     0,
                                     2);
                    // The key size from the description is the target total, and TOTP_SIZE_KEY
                    // restarts at 0 for this lookup.
                    XML_KEY_SIZE.atNC((int)IDX_KEY.tolong()).moveTo(TOT_SIZE_PKEY);
                    TOTP_SIZE_KEY.set(0L);
                    // A group match is expanded into the items after it. Only those whose
                    // elementary flag equals $18$ take a slot; the others are stepped over.
                    if (ITEM_ELEMENTARY.atNC((int)I2.theValue.lnUnscValue).tolong() == $19$.theValue.lnUnscValue) {
                        I3.set(I2.theValue.lnUnscValue + $18$.theValue.lnUnscValue, 0, false, false);
                        while ($18$.theValue.lnUnscValue != $21$.theValue.lnUnscValue) {
                            if (ITEM_ELEMENTARY.atNC((int)I3.theValue.lnUnscValue).tolong() == $18$.theValue.lnUnscValue) {
                                IDX_SEG.addToMe(1L);
                                System.arraycopy(ITEM_NAME.getMemory(),
                                                 ITEM_NAME.getOffset((int)I3.theValue.lnUnscValue),
                                                 EFD_KEY_FIELD_NAME.getMemory(),
                                                 EFD_KEY_FIELD_NAME.getOffset((int)IDX_SEG.tolong()),
                                                 30);
                                IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC((int)IDX_SEG.tolong()));
                                ITEM_OFFSET.atNC((int)I3.theValue.lnUnscValue)
                                  .moveTo(EFD_SEGMENT_OFFSET.atNC((int)IDX_SEG.tolong()));
                                ITEM_SIZE.atNC((int)I3.theValue.lnUnscValue)
                                  .moveTo(EFD_SEGMENT_LENGTH.atNC((int)IDX_SEG.tolong()));
                                TOTP_SIZE_KEY.addToMe(ITEM_SIZE.atNC((int)I3.theValue.lnUnscValue).tolong());
                            }
                            // Reaching the key size exactly records the slot count in
                            // EFD_NUM_OF_KEY_FIELDS, resets IDX_SEG to 1 and returns. For example,
                            // a 12-byte key over children of 8 and 4 bytes gives totals of 8 and
                            // then 12, so two fields are recorded.
                            if (TOTP_SIZE_KEY.theValue.lnUnscValue == TOT_SIZE_PKEY.theValue.lnUnscValue) {
                                IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
                                IDX_SEG.set(1L);
                                return 0;
                            }
                            I3.addToMe(1L);
                        }
                        return 0;
                    }
                    // An elementary match gives a one-field key: slot 1 gets the item's first 30
                    // name bytes and field number 1.
                    IDX_SEG.set(1L);
                    System.arraycopy(ITEM_NAME.getMemory(),
                                     ITEM_NAME.getOffset((int)I2.theValue.lnUnscValue),
                                     EFD_KEY_FIELD_NAME.getMemory(),
                                     EFD_KEY_FIELD_NAME.getOffset((int)IDX_SEG.tolong()),
                                     30);
                    IDX_SEG.moveTo(EFD_KEY_FIELD_NUM.atNC((int)IDX_SEG.tolong()));
                    // Offset and length come from the key entry itself. They go into the segment
                    // slot indexed by the segment count copied above, not by IDX_SEG.
                    XML_KEY_OFFSET.atNC((int)IDX_KEY.tolong())
                      .moveTo(EFD_SEGMENT_OFFSET.atNC((int)EFD_NUMBER_OF_SEGMENTS.tolong()));
                    XML_KEY_SIZE.atNC((int)IDX_KEY.tolong())
                      .moveTo(EFD_SEGMENT_LENGTH.atNC((int)EFD_NUMBER_OF_SEGMENTS.tolong()));
                    // EFD_NUM_OF_KEY_FIELDS becomes 1, and the break ends the item scan at the
                    // first item whose name matches.
                    IDX_SEG.moveTo(EFD_NUM_OF_KEY_FIELDS);
                    break;
                }
                I2.addToMe(1L);
            }
            return 0;
        }
    }
}
