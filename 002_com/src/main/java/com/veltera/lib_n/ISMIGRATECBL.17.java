/*
 * Scans a directory and fills the GDLIST grid with each listed file that the selected file index
 * can open. LOAD_DISC_FILES reads and sorts the directory names. For each name it builds the full
 * path and calls SET_INPUT_FILE_INDEX, CHECK_AND_ADD and RESTORE_INPUT_FILE_INDEX in that order.
 * That order points the index variables at FINDEX only while CHECK_AND_ADD tries the open, then
 * puts them back. The methods share their state through instance fields: FULL_INP_FILENAME,
 * LISTDIR_FILENAME and the error fields pass from one method to the next, and ITEMS_COUNT and
 * SEL_COUNT add up across calls.
 */
package com.veltera.lib_n;

import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolSort;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class ISMIGRATECBL implements IsInitial, VelteraCall, VelteraClass {

  // Define static Picture X Type fields
  static final PicX arrowSeparator = Factory.getStrLiteral(" > ");
  static final PicX BACKSLASH_CND = Factory.getStrLiteral("\\");
  /**
   * Index descriptions matched against IN_FINDEX, which decide when an open failure replaces the
   * saved error and when the directory scan stops early.
   */
  static final PicX CASEMAKER_CONNECTOR_NAME_CND = Factory.getStrLiteral("CASEMaker DBMaker (dci)");
  static final PicX CTREE2_DESCRIPTION_CND = Factory.getStrLiteral("c-tree RTG - Standard Interface (ctree2)");
  static final PicX CTREEJ_DESCRIPTION_CND = Factory.getStrLiteral("c-tree RTG - Java Interface (ctreej)");
  static final PicX CTREE_CONNECTOR_NAME_CND = Factory.getStrLiteral("velteRa c-tree File Connector (fscsc)");
  static final PicX CTREE_KEYWORD_CND = Factory.getStrLiteral("ctree");
  static final PicX dcicDescription = Factory.getStrLiteral("velteRa DCI File Connector (dcic)");
  static final PicX dotSeparator = Factory.getStrLiteral(".");
  static final PicX dynamicConnectorClassName = Factory.getStrLiteral("com.veltera.io.DynamicConnector");
  static final PicX dynamicCtreeClassName = Factory.getStrLiteral("com.veltera.io.DynamicCtree");
  /**
   * Property set to INPUT_ENC_KEY before a JISAM open when encryption is enabled.
   */
  static final PicX encryptionKeyProperty = Factory.getStrLiteral("file.encryption.key");
  static final PicX filesFoundMessage = Factory.getStrLiteral(" files found can be opened by ");
  static final PicX failOpenPrefix = Factory.getStrLiteral("Fail to open ");
  static final PicX invalidDirMsg = Factory.getStrLiteral("Invalid directory!");
  static final PicX jisamDescription = Factory.getStrLiteral("velteRa JISAM (jisam)");
  static final PicX ferrnoPrefix = Factory.getStrLiteral(", ferrno=");
  static final PicX litEmpty = Factory.getStrLiteral("");
  static final PicX noneOfThePrefix = Factory.getStrLiteral("None of the ");
  static final PicX parentDirLiteral = Factory.getStrLiteral("..");
  static final PicX SLASH_CND = Factory.getStrLiteral("/");
  static final PicX SPACES = Factory.getFigurativeSpace();
  // Define static Picture 9 Type fields
  static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
  static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
  static final NumericVar NUM_3 = Factory.getNumLiteral(3L, 1, 0, false);
  static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
  // Define Picture X Type fields
  private PicX ERRMSG;
  private PicX F_ERRMSG;
  private PicX FILE_INDEX_IN;
  private PicX FILE_INDEX_IN_2;
  /**
   * Index value that SET_INPUT_FILE_INDEX assigns to the variables named by FILE_INDEX_IN and
   * FILE_INDEX_IN_2 for the duration of one open.
   */
  private PicX FINDEX;
  private PicX FULL_INP_FILENAME;
  private PicX GDLIST_FILENAME;
  private PicX GDLIST_REC;
  private PicX IN_FILE_CFGNAME;
  private PicX IN_FILE_CFGNAME_2;
  /**
   * Previous values of the two index variables; a value of spaces makes RESTORE_INPUT_FILE_INDEX
   * unset the variable instead of resetting it.
   */
  private PicX IN_FILE_INDEX_BK;
  private PicX IN_FILE_INDEX_BK_2;
  private PicX IN_FINDEX;
  private PicX INPUT_DIR;
  private PicX INPUT_ENC_KEY;
  private PicX LISTDIR_FILENAME;
  private PicX LISTDIR_NAME;
  private PicX LISTDIR_OCCURS;
  private PicX LOG_LCK;
  private PicX LOGICAL_INFO;
  private PicX PATTERN;
  private PicX PHYSICAL_INFO;
  private PicX SEP;
  private PicX W_ERRMSG;
  // Define Picture 9 Type fields
  private NumericVar ACCEPT_CONTROL;
  private NumericVar CONTROL_ID;
  private NumericVar F_ERRNO;
  private NumericVar GD_LAST_ROW;
  private NumericVar HDIR;
  private NumericVar HFILE;
  private NumericVar I;
  private NumericVar INPUT_ENC_ENABLED;
  private NumericVar IO_FUNCTION;
  private NumericVar ITEMS_COUNT;
  private NumericVar ITEMS_OFFS;
  private NumericVar LISTDIR_COUNT;
  private NumericVar LISTDIR_I;
  private NumericVar OPEN_MODE;
  private NumericVar RETURN_CODE;
  private NumericVar SEARCH_RESULT;
  private NumericVar SEL_COUNT;
  /**
   * Error number and message kept from the failed open, so PRINT_OPEN_FAILED reports them after
   * the retry has run.
   */
  private NumericVar W_ERRNO;
  private NumericVar W_SEL_ALL;
  // Define controls for GUI
  private BaseGUIControl GDLIST;

  /**
   * Lists the files of the input directory, sorts them and adds to the grid
   * every file that can be opened.
   * @throws GotoException
   */
  private final int LOAD_DISC_FILES() throws GotoException {
    // ITEMS_COUNT is cleared and the grid is reset, so every call rebuilds the list from scratch.
    ITEMS_COUNT.setZero();
    ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RESET-GRID", ONE).endModify();
    try {
      ((CobolVar) Factory.call("C$LIST-DIRECTORY", null,
        new Object[]{ONE.byVal(), INPUT_DIR.byRef(), PATTERN.byRef()})).moveTo(HDIR);
    } catch (CallOverflowException coe) {
      throw (new WrapperException(coe));
    }
    if (HDIR.tolong() < ONE.theValue.lnUnscValue) {
      ScrFactory.getGUIMessageBox().setText("" + invalidDirMsg).setIcon(NUM_2).setAcceptTimeout(null).isCp(true).show(null);
      // Returns before any listing work, leaving ACCEPT_CONTROL and CONTROL_ID set for the screen
      // code.
      ACCEPT_CONTROL.set(4L);
      CONTROL_ID.set(701L);
      return 0;
    }
    // Empties the dynamic name table before it is refilled.
    LISTDIR_OCCURS.dynInitialize(null);
    while (true) {
      if (null != null) {
        break;
      }
      try {
        // Op 2 returns the next entry name for the handle.
        RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null,
          new Object[]{NUM_2.byVal(), HDIR.byRef(), LISTDIR_FILENAME.byRef()}));
      } catch (CallOverflowException coe) {
        throw (new WrapperException(coe));
      }
      // A blank name marks the end of the listing.
      if (Factory.cmp(LISTDIR_FILENAME.getMemory(), 20591, 128, SPACES.getMemory(), 0, SPACES.length()) == 0) {
        break;
      }
      // Stores the name at index LISTDIR_COUNT + 1 of the table.
      LISTDIR_FILENAME.moveTo(LISTDIR_NAME.at(LISTDIR_COUNT.num().add(ONE.theValue).intValue()));
    }
    // Sorts the collected names on LISTDIR_NAME before the names are checked.
    new CobolSort(LISTDIR_OCCURS).keyAdd(LISTDIR_NAME, false).tableSort();
    ONE.moveTo(LISTDIR_I);
    while (LISTDIR_I.theValue.lnUnscValue <= LISTDIR_COUNT.tolong()) {
      LISTDIR_NAME.at(LISTDIR_I.theValue.intValue()).moveTo(LISTDIR_FILENAME);
      // skip ".", ".." and the lock file
      if (Factory.cmp(LISTDIR_FILENAME.getMemory(), 20591, 128, dotSeparator.getMemory(), 0, dotSeparator.length()) != 0
        && Factory.cmp(LISTDIR_FILENAME.getMemory(), 20591, 128, parentDirLiteral.getMemory(), 0, parentDirLiteral.length()) != 0
        && Factory.cmp(LISTDIR_FILENAME.getMemory(), 20591, 128, LOG_LCK.getMemory(), 10066, 256) != 0) {
        // Builds the path from INPUT_DIR up to its first space, then all of SEP, then the name up
        // to its first space; for example "/data", "/" and "cust.dat" give "/data/cust.dat".
        FULL_INP_FILENAME.defaultInitialize();
        FULL_INP_FILENAME.stringByte(new CobolVar[]{INPUT_DIR, SEP, LISTDIR_FILENAME},
          new CobolVar[]{SPACES, null, SPACES}, new boolean[]{true, false, true}, null, false);
        SET_INPUT_FILE_INDEX();
        CHECK_AND_ADD();
        RESTORE_INPUT_FILE_INDEX();
        // When the index is one of the c-tree, DCI or DBMaker ones and the open left F_ERRNO at 1,
        // the loop is left without checking the remaining names.
        if (Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, CTREE2_DESCRIPTION_CND.getMemory(), 0, CTREE2_DESCRIPTION_CND.length()) == 0
          && F_ERRNO.compareTo(ONE) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 4233, 128,
          CTREEJ_DESCRIPTION_CND.getMemory(), 0, CTREEJ_DESCRIPTION_CND.length()) == 0 && F_ERRNO.compareTo(ONE) == 0
          || Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, CTREE_CONNECTOR_NAME_CND.getMemory(), 0, CTREE_CONNECTOR_NAME_CND.length()) == 0
          && F_ERRNO.compareTo(ONE) == 0 || Factory.cmp(IN_FINDEX.getMemory(), 4233, 128,
          CASEMAKER_CONNECTOR_NAME_CND.getMemory(), 0, CASEMAKER_CONNECTOR_NAME_CND.length()) == 0 && F_ERRNO.compareTo(ONE) == 0
          || Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, dcicDescription.getMemory(), 0, dcicDescription.length()) == 0
          && F_ERRNO.compareTo(ONE) == 0) {
          break;
        }
      }
      LISTDIR_I.addToMe(1L);
    }
    try {
      // Op 3 closes the listing handle; this runs on both the normal end of the loop and the early
      // break.
      RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{NUM_3.byVal(), HDIR.byRef()}));
    } catch (CallOverflowException coe) {
      throw (new WrapperException(coe));
    }
    ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
    // An empty grid gets a message built from the count; for example ITEMS_COUNT 5 and ITEMS_OFFS
    // 0 give "None of the 5 files found can be opened by " followed by IN_FINDEX up to its first
    // space.
    if (GD_LAST_ROW.theValue.lnUnscValue < ONE.theValue.lnUnscValue) {
      GET_COUNT_OFFSET();
      ERRMSG.defaultInitialize();
      ERRMSG.stringByte(new CobolVar[]{noneOfThePrefix, ITEMS_COUNT.sub(ITEMS_OFFS.theValue.intValue()), filesFoundMessage, IN_FINDEX},
        new CobolVar[]{null, null, null, SPACES}, new boolean[]{false, false, false, true}, null, false);
      ScrFactory.getGUIMessageBox().setText("" + ERRMSG).setIcon(ONE).setAcceptTimeout(null).isCp(true)
        .show(null);
    }
    return 0;
  }

  /**
   * Opens the current input file (retrying without its extension) and, when it
   * opens, adds it to the grid if not already listed.
   * @throws GotoException
   */
  private final int CHECK_AND_ADD() throws GotoException {
    // Every file tried is counted, whether or not it opens.
    ITEMS_COUNT.addToMe(1L);
    IO_FUNCTION.set(1L);
    OPEN_MODE.setZero();
    // Only for the JISAM index with encryption on is the key property set and the 4096 flag added
    // to the open mode.
    if (Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, jisamDescription.getMemory(), 0, jisamDescription.length()) == 0
      && INPUT_ENC_ENABLED.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
      Factory.setEnv(new String[]{encryptionKeyProperty.toString()}, new String[]{INPUT_ENC_KEY.toString()});
      OPEN_MODE.addToMe(4096L);
    }
    try {
      ((CobolVar) Factory.call("I$IO", null,
        new CobolVar[]{IO_FUNCTION.byRef(), FULL_INP_FILENAME.byRef(), OPEN_MODE.byRef(),
        LOGICAL_INFO.byRef(), PHYSICAL_INFO.byRef()})).moveTo(HFILE);
    } catch (CallOverflowException coe) {
      throw (new WrapperException(coe));
    }
    // A zero handle means the open failed; the error is saved first, so the retry below cannot
    // overwrite it unless the index is one of those checked after the retry.
    if (HFILE.tolong() == NUM_0.theValue.lnUnscValue) {
      F_ERRNO.moveTo(W_ERRNO);
      F_ERRMSG.getMemory().copy(0, W_ERRMSG.getMemory(), 24080, 256);
      I.defaultInitialize();
      // inspectByte tallies the name against SPACES into I, and the backward scan starts from that
      // position.
      FULL_INP_FILENAME.inspectByte(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null},
        new CobolVar[]{SPACES}, new CobolVar[]{null}, new boolean[]{true});
      I.moveTo(I);
      // look backwards for the extension dot
      while (I.theValue.lnUnscValue != ONE.theValue.lnUnscValue && Factory.cmp(FULL_INP_FILENAME.getMemory(),
        20719 + I.theValue.intValue() - 1, 1, dotSeparator.getMemory(), 0, dotSeparator.length()) != 0) {
        // Walks left until a dot is found or position 1 is reached; for "/data/cust.dat" the scan
        // stops at 11.
        I.addToMe(-1L);
      }
      // With no dot there is no shorter name to try, so the first failure is reported.
      if (I.theValue.lnUnscValue <= ONE.theValue.lnUnscValue) {
        PRINT_OPEN_FAILED();
        return 0;
      }
      // Blanks the name from the dot onward, so "/data/cust.dat" becomes "/data/cust" for the
      // second open.
      Factory.subMv(Factory.SPACE, FULL_INP_FILENAME, I.theValue.intValue(), 0, true);
      try {
        ((CobolVar) Factory.call("I$IO", null,
          new CobolVar[]{IO_FUNCTION.byRef(), FULL_INP_FILENAME.byRef(), OPEN_MODE.byRef(),
          LOGICAL_INFO.byRef(), PHYSICAL_INFO.byRef()})).moveTo(HFILE);
      } catch (CallOverflowException coe) {
        throw (new WrapperException(coe));
      }
      if (HFILE.tolong() == NUM_0.theValue.lnUnscValue) {
        // For these indexes, the retry's error replaces the one saved from the first attempt.
        if (Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, CTREE2_DESCRIPTION_CND.getMemory(), 0, CTREE2_DESCRIPTION_CND.length()) == 0
          || Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, CTREEJ_DESCRIPTION_CND.getMemory(), 0, CTREEJ_DESCRIPTION_CND.length()) == 0
          || Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, CTREE_CONNECTOR_NAME_CND.getMemory(), 0, CTREE_CONNECTOR_NAME_CND.length()) == 0
          || Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, CTREE_KEYWORD_CND.getMemory(), 0, CTREE_KEYWORD_CND.length()) == 0
          || Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, dynamicCtreeClassName.getMemory(), 0, dynamicCtreeClassName.length()) == 0
          || Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, dynamicConnectorClassName.getMemory(), 0, dynamicConnectorClassName.length()) == 0
          || Factory.cmp(IN_FINDEX.getMemory(), 4233, 128, jisamDescription.getMemory(), 0, jisamDescription.length()) == 0) {
          F_ERRNO.moveTo(W_ERRNO);
          F_ERRMSG.getMemory().copy(0, W_ERRMSG.getMemory(), 24080, 256);
        }
        PRINT_OPEN_FAILED();
        return 0;
      }
      I.defaultInitialize();
      // The same extension strip is applied to the listed name, so the grid shows the name that
      // actually opened.
      LISTDIR_FILENAME.inspectByte(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{SPACES},
        new CobolVar[]{null}, new boolean[]{true});
      I.moveTo(I);
      while (I.theValue.lnUnscValue != ONE.theValue.lnUnscValue && Factory.cmp(LISTDIR_FILENAME.getMemory(),
        20591 + I.theValue.intValue() - 1, 1, dotSeparator.getMemory(), 0, dotSeparator.length()) != 0) {
        I.addToMe(-1L);
      }
      Factory.subMv(Factory.SPACE, LISTDIR_FILENAME, I.theValue.intValue(), 0, true);
    }
    // Function 2 with only the handle releases the file; the open served only as a test.
    IO_FUNCTION.set(2L);
    try {
      RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[]{IO_FUNCTION.byRef(), HFILE.byRef()}));
    } catch (CallOverflowException coe) {
      throw (new WrapperException(coe));
    }
    // Searches the grid for the name, and SEARCH_RESULT 0 means it is not listed yet, which
    // prevents duplicate rows.
    ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyPropGiving("SEARCH-TEXT", SEARCH_RESULT)
      .modifyProp("SEARCH-TEXT", LISTDIR_FILENAME).endModify();
    if (SEARCH_RESULT.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
      // Copies the name into the record and blanks the field after it before the row is added.
      LISTDIR_FILENAME.getMemory().copy(20591, GDLIST_FILENAME.getMemory(), 24337, 128);
      GDLIST_FILENAME.getMemory().fill(24465, 24593, Factory.SPACE);
      ScrFactory.getGUIEnviroment().modifyControl(GDLIST).modifyProp("RECORD-TO-ADD", GDLIST_REC).endModify();
      // LAST-ROW is read back to address the row just added.
      ScrFactory.getGUIEnviroment().inquireControl(GDLIST).getProp("LAST-ROW", GD_LAST_ROW).endInquire();
      // The full path is kept as hidden data in column 2 of the new row.
      ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{GD_LAST_ROW.theValue.intValue(), 2}))
        .modifyProp("HIDDEN-DATA", FULL_INP_FILENAME).endModify();
      // Column 1 holds the selection flag; with select-all on, the row starts selected and
      // SEL_COUNT counts it.
      if (W_SEL_ALL.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
        ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{GD_LAST_ROW.theValue.intValue(), 1}))
          .modifyProp("CELL-DATA", ONE).endModify();
        SEL_COUNT.addToMe(1L);
      } else {
        ScrFactory.getGUIEnviroment().modifyControl(GDLIST.at(new int[]{GD_LAST_ROW.theValue.intValue(), 1}))
          .modifyProp("CELL-DATA", NUM_0).endModify();
      }
    }
    return 0;
  }

  /**
   * Points the file index variables of the current input file to FINDEX,
   * keeping their previous values.
   * @throws GotoException
   */
  private final int SET_INPUT_FILE_INDEX() throws GotoException {
    // Scans from the end of FULL_INP_FILENAME for the last slash or backslash and copies what
    // follows into IN_FILE_CFGNAME; for "/data/cust.dat" the slash at 6 yields "cust.dat".
    I.setZero();
    FULL_INP_FILENAME.inspectByte(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{SPACES},
      new CobolVar[]{null}, new boolean[]{true});
    I.moveTo(I);
    // take the name after the last path separator
    while (I.theValue.lnUnscValue != ONE.theValue.lnUnscValue) {
      if (Factory.cmp(FULL_INP_FILENAME.getMemory(), 20719 + I.theValue.intValue() - 1, 1, BACKSLASH_CND.getMemory(), 0,
        BACKSLASH_CND.length()) == 0 || Factory.cmp(FULL_INP_FILENAME.getMemory(),
        20719 + I.theValue.intValue() - 1, 1, SLASH_CND.getMemory(), 0, SLASH_CND.length()) == 0) {
        Factory.subMv(FULL_INP_FILENAME, I.theValue.add(ONE.theValue).intValue(), 0, true, IN_FILE_CFGNAME, 1,
          0, true);
        break;
      }
      I.addToMe(-1L);
    }
    // When the scan reached position 1 without a separator there, the whole path is taken as the
    // name.
    if (I.theValue.lnUnscValue == ONE.theValue.lnUnscValue
      && Factory.cmp(FULL_INP_FILENAME.getMemory(), 20719, 1, BACKSLASH_CND.getMemory(), 0, BACKSLASH_CND.length()) != 0
      && Factory.cmp(FULL_INP_FILENAME.getMemory(), 20719, 1, SLASH_CND.getMemory(), 0, SLASH_CND.length()) != 0) {
      FULL_INP_FILENAME.getMemory().copy(20719, IN_FILE_CFGNAME.getMemory(), 9541, 128);
    }
    IN_FILE_INDEX_BK.setSpace();
    // Saves the current value of the variable named by FILE_INDEX_IN before pointing it at FINDEX.
    IN_FILE_INDEX_BK.set(Factory.acceptFromEnv(FILE_INDEX_IN.toString(), false));
    Factory.setEnv(new String[]{ FILE_INDEX_IN.toString() }, new String[]{ FINDEX.toString() });
    I.defaultInitialize();
    IN_FILE_CFGNAME.inspectByte(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{SPACES},
      new CobolVar[]{null}, new boolean[]{true});
    I.moveTo(I);
    while (I.theValue.lnUnscValue != ONE.theValue.lnUnscValue && Factory.cmp(IN_FILE_CFGNAME.getMemory(),
      9541 + I.theValue.intValue() - 1, 1, dotSeparator.getMemory(), 0, dotSeparator.length()) != 0) {
      I.addToMe(-1L);
    }
    // A dot after position 1 gives a second name without the extension, "cust" in the example,
    // whose variable is saved and set the same way.
    if (I.theValue.lnUnscValue > ONE.theValue.lnUnscValue) {
      Factory.subMv(IN_FILE_CFGNAME, 1, I.theValue.subtract(ONE.theValue).intValue(), false, IN_FILE_CFGNAME_2,
        1, 0, true);
      IN_FILE_INDEX_BK_2.setSpace();
      IN_FILE_INDEX_BK_2.set(Factory.acceptFromEnv(FILE_INDEX_IN_2.toString(), false));
      Factory.setEnv(new String[]{ FILE_INDEX_IN_2.toString() }, new String[]{ FINDEX.toString() });
    }
    return 0;
  }

  /**
   * Restores or unsets the file index variables changed by SET_INPUT_FILE_INDEX.
   * @throws GotoException
   */
  private final int RESTORE_INPUT_FILE_INDEX() throws GotoException {
    // Each variable is restored on its own: unset when its saved value was spaces, otherwise reset
    // to the saved value.
    if (IN_FILE_INDEX_BK.compareTo(SPACES) == 0) {
      try {
        RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{FILE_INDEX_IN.byRef()}));
      } catch (CallOverflowException coe) {
        throw (new WrapperException(coe));
      }
    } else {
      Factory.setEnv(new String[]{ FILE_INDEX_IN.toString() }, new String[]{ IN_FILE_INDEX_BK.toString() });
    }
    if (IN_FILE_INDEX_BK_2.compareTo(SPACES) == 0) {
      try {
        RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{FILE_INDEX_IN_2.byRef()}));
      } catch (CallOverflowException coe) {
        throw (new WrapperException(coe));
      }
    } else {
      Factory.setEnv(new String[]{ FILE_INDEX_IN_2.toString() }, new String[]{ IN_FILE_INDEX_BK_2.toString() });
    }
    return 0;
  }

  /**
   * Writes the open failure of the current file to the error output.
   * @throws GotoException
   */
  private final int PRINT_OPEN_FAILED() throws GotoException {
    // Prints "Fail to open", the trimmed listed name and ", ferrno=" with the saved number, and
    // the line is completed by the second display.
    Factory.displayUponSysErr(true, "" + failOpenPrefix + Functions.trimr(LISTDIR_FILENAME) + ferrnoPrefix + W_ERRNO, false);
    // Appends " > " and the saved message when there is one, and otherwise ends the line with an
    // empty display.
    if (Factory.cmp(W_ERRMSG.getMemory(), 24080, 256, SPACES.getMemory(), 0, SPACES.length()) != 0) {
      Factory.displayUponSysErr(true, "" + arrowSeparator + Functions.trimr(W_ERRMSG), true);
    } else {
      Factory.displayUponSysErr(true, "" + litEmpty, true);
    }
    return 0;
  }
}
