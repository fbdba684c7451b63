/*
 * Checks the screen's database settings and, when they pass, saves each configured database entry
 * either to the registry or through SAVE_FILE. SAVE_CHANGES drives the flow. It reads the selected
 * tree item into DB_IDX and runs CHECK_SETTINGS, which leaves FILLER$2066 at 1 or 0. Only on 1
 * does it call SCR_TO_DB and then pick registry or file output by OPERATING_SYSTEM. SAVE_REGISTRY
 * deletes the subkeys under the key opened by REG_OPEN, then builds one subkey per non-blank
 * DB_NAME entry, writing each non-default property through REG_SET. All methods share state
 * through the instance fields, so REG_SET needs PROP_NAME, PROP_VALUE, SUBKEY_HANDLE and DATA_TYPE
 * loaded first.
 */
package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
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

public class VUDBCCFG
implements 
  IsInitial, 
  VelteraCall,
  VelteraClass 
{ 
  private NumericVar RETURN_CODE; 
  private PicX OPERATING_SYSTEM; 
  /**
   * Set to 4 together with CONTROL_ID when CHECK_SETTINGS rejects a field.
   */
  private NumericVar ACCEPT_CONTROL; 
  /**
   * Holds 101 after a bad file prefix or 100 after a bad EFD directory, marking which field failed
   * the check.
   */
  private NumericVar CONTROL_ID; 
  /**
   * Doubles as the selected entry read from the tree item and as the loop index in SAVE_REGISTRY,
   * so its value after a save is not the selection.
   */
  private NumericVar DB_IDX; 
  /**
   * Upper bound for the per-entry loop in SAVE_REGISTRY; entries are addressed from 1 to DB_COUNT
   * through at().
   */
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
  /**
   * The 4525 bytes of this buffer are copied into SCR_SETTINGS_BK after each successful save, so
   * the backup holds the last saved screen state.
   */
  private PicX SCR_SETTINGS; 
  private PicX SCR_XFDDIR; 
  private PicX SCR_FPREF; 
  private PicX SCR_SETTINGS_BK; 
  private PicX PROP_NAME; 
  private PicX PROP_VALUE; 
  private NumericVar TV_ITM; 
  // 1 when the screen settings passed CHECK_SETTINGS, 0 otherwise
  private NumericVar FILLER$2066; 
  /**
   * Parent key handle used for enumerating, deleting and creating subkeys; it is expected to be
   * set by REG_OPEN.
   */
  private NumericVar OPEN_KEY_HANDLE; 
  private NumericVar SUBKEY_HANDLE; 
  private NumericVar STATUS_CODE; 
  /**
   * Receives names from REG_ENUM_KEY and supplies the NUL-terminated name to REG_CREATE_KEY.
   */
  private PicX SUBKEY_NAME; 
  private NumericVar NAME_SIZE; 
  private NumericVar DATA_TYPE; 
  private NumericVar DATA_SIZE; 
  /**
   * Scratch tally of spaces inside a trimmed field in CHECK_SETTINGS.
   */
  private NumericVar CONT; 
  private NumericVar PARAM_LENGTH; 
  private BaseGUIControl TV; 
  /**
   * Literals used as registry value names, as the default values that suppress a write, and as the
   * operating system names that select registry output.
   */
  static final PicX $383$ = Factory.getStrLiteral("ReadOnly"); 
  static final PicX $374$ = Factory.getStrLiteral("FilePrefix"); 
  static final PicX $283$ = Factory.getStrLiteral("Port"); 
  static final PicX $369$ = Factory.getStrLiteral("1900/01/01"); 
  static final NumericVar $0$ = Factory.getNumLiteral(0L,1,0,false); 
  static final NumericVar $3$ = Factory.getNumLiteral(1L,1,0,false); 
  static final NumericVar $12$ = Factory.getNumLiteral(2L,1,0,false); 
  static final NumericVar $13$ = Factory.getNumLiteral(3L,1,0,false); 
  static final PicX $378$ = Factory.getStrLiteral("CharSet"); 
  static final PicX $50$ = Factory.getStrLiteral("Windows 98"); 
  static final PicX $377$ = Factory.getStrLiteral("CblFlags"); 
  static final PicX $380$ = Factory.getStrLiteral("SignedIndex"); 
  static final PicX $52$ = Factory.getStrLiteral("Windows NT"); 
  static final PicX $258$ = Factory.getFigurativeSpace(); 
  static final PicX $379$ = Factory.getStrLiteral("JulianBaseDate"); 
  /**
   * Single NUL byte, used to terminate strings passed to the registry calls and to measure their
   * length.
   */
  static final PicX $454$ = Factory.getStrLiteral(new byte[] { 0x00 }); 
  static final PicX $404$ = Factory.getStrLiteral("\""); 
  static final PicX $382$ = Factory.getStrLiteral("MaxOpenCache"); 
  static final PicX $51$ = Factory.getStrLiteral("Windows Me"); 
  static final PicX $367$ = Factory.getStrLiteral("No"); 
  static final PicX $57$ = Factory.getStrLiteral("WINDOWS"); 
  static final PicX $55$ = Factory.getStrLiteral("Windows Vi"); 
  static final PicX $56$ = Factory.getStrLiteral("Windows 7"); 
  static final PicX $53$ = Factory.getStrLiteral("Windows 20"); 
  static final PicX $358$ = Factory.getStrLiteral("-Dca"); 
  static final PicX $381$ = Factory.getStrLiteral("StringsNotNull"); 
  static final PicX $59$ = Factory.getStrLiteral("Windows 8"); 
  static final PicX $58$ = Factory.getStrLiteral("Windows Se"); 
  static final PicX $61$ = Factory.getStrLiteral("Windows 10"); 
  static final PicX $366$ = Factory.getStrLiteral("Yes"); 
  static final PicX $60$ = Factory.getStrLiteral("Windows 8."); 
  static final PicX $375$ = Factory.getStrLiteral("FileSuffix"); 
  static final PicX $372$ = Factory.getStrLiteral("Hostname"); 
  static final PicX $62$ = Factory.getStrLiteral("Windows 11"); 
  static final PicX $373$ = Factory.getStrLiteral("EfdDirectory"); 
  static final PicX $368$ = Factory.getStrLiteral("0"); 
  static final PicX $54$ = Factory.getStrLiteral("Windows XP"); 
  static final PicX $384$ = Factory.getStrLiteral("SqlTrace"); 
  static final PicX $356$ = Factory.getStrLiteral("ANSI"); 
  static final PicX $49$ = Factory.getStrLiteral("Windows 95"); 
  static final PicX $376$ = Factory.getStrLiteral("FileCase"); 


  private final int SAVE_CHANGES()
  throws GotoException
  {
    // Fetches TV's item into TV_ITM, then reads that item's HIDDEN-DATA into DB_IDX, giving the
    // entry shown on screen before SCR_TO_DB runs.
    ScrFactory.getGUIEnviroment().inquireControl(TV).getUsing(TV_ITM,"NO_TABLE").
            endInquire();
    ScrFactory.getGUIEnviroment().inquireControl(TV.at((int) TV_ITM.theValue.lnUnscValue)).
            getProp("HIDDEN-DATA", DB_IDX).endInquire();
    // The save goes ahead only if CHECK_SETTINGS leaves the flag at 1; otherwise nothing is
    // written and the backup stays as it was.
    CHECK_SETTINGS();
    if (FILLER$2066.tolong() == $3$.theValue.lnUnscValue)
    {
      SCR_TO_DB();
      // Any of these fixed names sends the save to the registry; each literal is at most ten
      // characters, so for example "Windows 8" and "Windows 8." are separate entries.
      if ( OPERATING_SYSTEM.compareTo($52$) == 0 ||
           OPERATING_SYSTEM.compareTo($49$) == 0 ||
           OPERATING_SYSTEM.compareTo($50$) == 0 ||
           OPERATING_SYSTEM.compareTo($51$) == 0 ||
           OPERATING_SYSTEM.compareTo($53$) == 0 ||
           OPERATING_SYSTEM.compareTo($54$) == 0 ||
           OPERATING_SYSTEM.compareTo($55$) == 0 ||
           OPERATING_SYSTEM.compareTo($57$) == 0 ||
           OPERATING_SYSTEM.compareTo($56$) == 0 ||
           OPERATING_SYSTEM.compareTo($58$) == 0 ||
           OPERATING_SYSTEM.compareTo($59$) == 0 ||
           OPERATING_SYSTEM.compareTo($60$) == 0 ||
           OPERATING_SYSTEM.compareTo($61$) == 0 ||
           OPERATING_SYSTEM.compareTo($62$) == 0   )
      {
        SAVE_REGISTRY();
      }
      else
      {
        SAVE_FILE();
      }
      // Done only after a save has been attempted, so the backup tracks what was last sent to
      // storage.
      System.arraycopy(SCR_SETTINGS.getMemory(),0,
                       SCR_SETTINGS_BK.getMemory(),0,4525);
    }
    return 0;
  }


  private final int CHECK_SETTINGS()
  throws GotoException
  {
    // Starts as valid; each failing check drops the flag to 0 and records the field to return to.
    FILLER$2066.set( 1L );
    CONT.defaultInitialize();
    (Functions.trim(SCR_FPREF)).inspect(new NumericVar[]{CONT},new int[]{1},new CobolVar[]{$258$},new CobolVar[]{null},new CobolVar[]{null},new boolean[]{false});
    if (CONT.theValue.lnUnscValue > $0$.theValue.lnUnscValue)
    {
      PARAM_LENGTH.set( Functions.trim(SCR_FPREF).length() );
      // Offset 389 in the shared buffer is taken as the prefix's first byte, so both its first and
      // its last byte must be a double quote. For example, a trimmed prefix of 6 bytes is checked
      // at 389 and 394.
      if ( Factory.cmp(SCR_FPREF.getMemory(),389,1,$404$.getMemory(),0,$404$.length()) != 0 ||
           Factory.cmp(SCR_FPREF.getMemory(),389 + (int)PARAM_LENGTH.tolong() - 1,1,$404$.getMemory(),0,$404$.length()) != 0 )
      {
         ScrFactory.getGUIMessageBox().
            setText("File Prefix contains spaces, enclose it in double quotes").
            setIcon($13$).setAcceptTimeout(null).isCp(false).show(null);
         FILLER$2066.set( 0L );
         CONTROL_ID.set( 101L );
         ACCEPT_CONTROL.set( 4L );
      }
    }
    // The EFD directory is checked only if the prefix passed, so at most one message is shown per
    // save.
    if (FILLER$2066.tolong() == $3$.theValue.lnUnscValue)
    {
      CONT.defaultInitialize();
      (Functions.trim(SCR_XFDDIR)).inspect(new NumericVar[]{CONT},new int[]{1},new CobolVar[]{$258$},new CobolVar[]{null},new CobolVar[]{null},new boolean[]{false});
      if (CONT.theValue.lnUnscValue > $0$.theValue.lnUnscValue)
      {
        PARAM_LENGTH.set( Functions.trim(SCR_XFDDIR).length() );
        // Same quote test as for the prefix, with the field starting at offset 133.
        if ( Factory.cmp(SCR_XFDDIR.getMemory(),133,1,$404$.getMemory(),0,$404$.length()) != 0 ||
             Factory.cmp(SCR_XFDDIR.getMemory(),133 + (int)PARAM_LENGTH.tolong() - 1,1,$404$.getMemory(),0,$404$.length()) != 0 )
        {
          ScrFactory.getGUIMessageBox().
              setText("EFD Dir. contains spaces, enclose it in double quotes").
              setIcon($13$).setAcceptTimeout(null).isCp(false).show(null);
          FILLER$2066.set( 0L );
          CONTROL_ID.set( 100L );
          ACCEPT_CONTROL.set( 4L );
        }
      }
    }
    return 0;
  }


  private final int SAVE_REGISTRY()
  throws GotoException
  {
    REG_OPEN();
    // Enumeration always asks for index 1, since each successful delete removes that subkey.
    $3$.moveTo(DB_IDX);
    // loops until REG_ENUM_KEY reports no more subkeys
    while ( $3$.theValue.lnUnscValue!= $12$.theValue.lnUnscValue)
    {
      try {
        ((CobolVar) Factory.call("REG_ENUM_KEY", null,new CobolVar[] { OPEN_KEY_HANDLE.byRef(),DB_IDX.byRef(),SUBKEY_NAME.byRef(),NAME_SIZE.byRef() })).moveTo(STATUS_CODE);
      } catch (CallOverflowException e) {
        throw new WrapperException(e);
      }
      if (STATUS_CODE.theValue.lnUnscValue == $0$.theValue.lnUnscValue)
      {
        try {
          ((CobolVar) Factory.call("REG_DELETE_KEY", null,new CobolVar[] { OPEN_KEY_HANDLE.byRef(),SUBKEY_NAME.byRef() })).moveTo(STATUS_CODE);
        } catch (CallOverflowException e) {
          throw new WrapperException(e);
        }
        if (STATUS_CODE.theValue.lnUnscValue != $0$.theValue.lnUnscValue)
        {
          ScrFactory.getGUIMessageBox().
              setText("Error writing registry").setIcon($13$).setAcceptTimeout(null).isCp(false).show(null);
          // A failed delete ends the whole run with RETURN_CODE rather than returning to the
          // caller.
          finalize();
          throw new StopRunException(RETURN_CODE.toint());
        }
      }
      else
      {
        break;
      }
      // The next subkey is asked for at the same index after a delete, as the rest shift down.
      $3$.moveTo(DB_IDX);
    }
    // Rebuilds subkeys from entry 1 to DB_COUNT; entries with a blank DB_NAME are skipped and get
    // no subkey.
    $3$.moveTo(DB_IDX);
    while ( DB_IDX.tolong() <= DB_COUNT.tolong())
    {
      if (DB_NAME.at((int) DB_IDX.tolong()).compareTo($258$) != 0)
      {
        SUBKEY_NAME.defaultInitialize();
        // Turns the name's trailing spaces into NULs in place in DB_NAME, so the STRING below,
        // delimited by NUL, copies just the name. For example, "DB1" followed by spaces becomes
        // the subkey name "DB1".
        DB_NAME.at((int) DB_IDX.tolong()).inspectTrailing($258$,$454$,null,null,false);
        SUBKEY_NAME.string(new CobolVar[]{DB_NAME.at((int) DB_IDX.tolong())},new CobolVar[]{$454$},new boolean[]{false},null,false);
        try {
          ((CobolVar) Factory.call("REG_CREATE_KEY", null,new CobolVar[] { OPEN_KEY_HANDLE.byRef(),SUBKEY_NAME.byRef(),SUBKEY_HANDLE.byRef() })).moveTo(STATUS_CODE);
        } catch (CallOverflowException e) {
          throw new WrapperException(e);
        }
        // Failing to create a subkey stops the run the same way a failed delete does.
        if (STATUS_CODE.theValue.lnUnscValue != $0$.theValue.lnUnscValue)
        {
          ScrFactory.getGUIMessageBox().
              setText("Error writing registry").setIcon($13$).setAcceptTimeout(null).isCp(false).show(null);
          finalize();
          throw new StopRunException(RETURN_CODE.toint());
        }
        // Every value written under this subkey uses data type 1.
        DATA_TYPE.set( 1L );
        // Each block below loads a value name and the entry's value, then calls REG_SET. Text
        // fields are written only when not blank. FileCase, CblFlags, CharSet and JulianBaseDate
        // are written only when they differ from "0", "-Dca", "ANSI" and "1900/01/01".
        if (DB_HOST.at((int) DB_IDX.tolong()).compareTo($258$) != 0)
        {
          Factory.cp($372$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_HOST.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
        if (DB_PORT.at((int) DB_IDX.tolong()).compareTo($258$) != 0)
        {
          Factory.cp($283$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_PORT.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
        if (DB_XFDDIR.at((int) DB_IDX.tolong()).compareTo($258$) != 0)
        {
          Factory.cp($373$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_XFDDIR.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
        if (DB_FPREF.at((int) DB_IDX.tolong()).compareTo($258$) != 0)
        {
          Factory.cp($374$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_FPREF.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
        if (DB_FSUF.at((int) DB_IDX.tolong()).compareTo($258$) != 0)
        {
          Factory.cp($375$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_FSUF.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
        if (DB_FCASE.at((int) DB_IDX.tolong()).compareTo($368$) != 0)
        {
          Factory.cp($376$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_FCASE.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
        if (DB_FLAGS.at((int) DB_IDX.tolong()).compareTo($358$) != 0)
        {
          Factory.cp($377$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_FLAGS.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
        if (DB_CHRSET.at((int) DB_IDX.tolong()).compareTo($356$) != 0)
        {
          Factory.cp($378$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_CHRSET.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
        if (DB_JBDATE.at((int) DB_IDX.tolong()).compareTo($369$) != 0)
        {
          Factory.cp($379$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_JBDATE.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
        // SignedIndex, StringsNotNull and SqlTrace are written only when set to "Yes", and
        // ReadOnly only when set to "No"; any other value leaves the name out of the subkey.
        if (DB_SIGN.at((int) DB_IDX.tolong()).compareTo($366$) == 0)
        {
          Factory.cp($380$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_SIGN.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
        if (DB_STRNUL.at((int) DB_IDX.tolong()).compareTo($366$) == 0)
        {
          Factory.cp($381$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_STRNUL.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
        if (DB_MOC.at((int) DB_IDX.tolong()).compareTo($258$) != 0)
        {
          Factory.cp($382$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_MOC.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
        if (DB_READO.at((int) DB_IDX.tolong()).compareTo($367$) == 0)
        {
          Factory.cp($383$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_READO.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
        if (DB_TRACE.at((int) DB_IDX.tolong()).compareTo($366$) == 0)
        {
          Factory.cp($384$.getMemory(),PROP_NAME.getMemory(),0,32);
          DB_TRACE.at((int) DB_IDX.tolong()).moveTo(PROP_VALUE);
          REG_SET();
        }
      }
      // Runs for skipped entries too, so a blank name does not stall the loop.
      DB_IDX.addToMe( 1L );
    }
    return 0;
  }


  private final int REG_SET()
  throws GotoException
  {
    // DATA_SIZE is zeroed because the INSPECT tally below adds to it rather than replacing it.
    DATA_SIZE.setZero();
    // Trailing spaces in PROP_VALUE become NULs, and the tally then counts the characters before
    // the first NUL. For example, "5432" padded with spaces gives DATA_SIZE 4.
    PROP_VALUE.inspectTrailing($258$,$454$,null,null,false);
    PROP_VALUE.inspect(new NumericVar[]{DATA_SIZE},new int[]{4},new CobolVar[]{null},new CobolVar[]{$454$},new CobolVar[]{null},new boolean[]{false});
    // Writes PROP_NAME with the measured value under SUBKEY_HANDLE and leaves the call's status in
    // STATUS_CODE; this method returns 0 whatever that status is.
    try {
      ((CobolVar) Factory.call("REG_SET_VALUE_EX", null,new CobolVar[] { SUBKEY_HANDLE.byRef(),DATA_TYPE.byRef(),PROP_VALUE.byRef(),DATA_SIZE.byRef(),PROP_NAME.byRef() })).moveTo(STATUS_CODE);
    } catch (CallOverflowException e) {
      throw new WrapperException(e);
    }
    return 0;
  }

}
