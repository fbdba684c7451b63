package com.veltera.lib;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class ISMIGRATECBL
   implements IsInitial, VelteraCall, VelteraClass
{
   private final int BROWSE_FOLDER() throws GotoException {
      // Every dialog field is reset first, so a title, filter or name from an earlier browse never
      // carries into this one.
      OPNSAV_FILENAME.defaultInitialize();
      OPNSAV_FLAGS.defaultInitialize();
      OPNSAV_DEFAULT_EXT.defaultInitialize();
      OPNSAV_TITLE.defaultInitialize();
      OPNSAV_FILTERS.defaultInitialize();
      OPNSAV_DEFAULT_FILTER.defaultInitialize();
      OPNSAV_DEFAULT_DIR.defaultInitialize();
      OPNSAV_BASENAME.defaultInitialize();
      switch (CURRENT_STEP.toint()) {
         case 2:
            // $329$ is 805; only that control id picks the input connector, and any other id is
            // treated as the output one.
            if (CONTROL_ID.tolong() == $329$.theValue.lnUnscValue) {
               // Offset 864 (default directory, 128 bytes) and offset 350 (filters, 512 bytes) are
               // positions in the memory arrays of these dialog fields and must follow the
               // OPENSAVE_DATA layout. A source path longer than 128 bytes is cut.
               System.arraycopy(INPUT_CONNECTOR_PROGRAM.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            }
            else {
               System.arraycopy(OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            }
            // Some literals are cut to ten characters ("Windows Vi", "Windows 8."), so this match
            // depends on OPERATING_SYSTEM being that wide. On a system not listed the filter stays
            // blank.
            if (OPERATING_SYSTEM.compareTo($191$) == 0 || OPERATING_SYSTEM.compareTo($188$) == 0 || OPERATING_SYSTEM.compareTo($189$) == 0 || OPERATING_SYSTEM.compareTo($190$) == 0 || OPERATING_SYSTEM.compareTo($192$) == 0 || OPERATING_SYSTEM.compareTo($193$) == 0 || OPERATING_SYSTEM.compareTo($194$) == 0 || OPERATING_SYSTEM.compareTo($196$) == 0 || OPERATING_SYSTEM.compareTo($195$) == 0 || OPERATING_SYSTEM.compareTo($197$) == 0 || OPERATING_SYSTEM.compareTo($198$) == 0 || OPERATING_SYSTEM.compareTo($199$) == 0 || OPERATING_SYSTEM.compareTo($200$) == 0 || OPERATING_SYSTEM.compareTo($201$) == 0) {
               Factory.cp($746$.getMemory(), OPNSAV_FILTERS.getMemory(), 350, 512);
            }
            try {
               // The first argument is 2 here, 3 for the log file and 4 in GET_DIRECTORY. The
               // selection comes back in OPNSAV_FILENAME.
               RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] { $23$.byVal(), OPENSAVE_DATA.byRef() }));
            }
            catch (CallOverflowException _e) {
               throw new WrapperException(_e);
            }
            break;
         case 4:
            // Steps 4 to 7 use the dialog in GET_DIRECTORY. Steps 4 and 7 also set a file filter
            // first.
            System.arraycopy(EFD_DIR.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            Factory.cp($747$.getMemory(), OPNSAV_FILTERS.getMemory(), 350, 512);
            GET_DIRECTORY();
            break;
         case 5:
            System.arraycopy(INPUT_DIR.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            GET_DIRECTORY();
            break;
         case 6:
            System.arraycopy(OUTPUT_DIR.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            GET_DIRECTORY();
            break;
         case 7:
            System.arraycopy(ISS_DIR.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            Factory.cp($748$.getMemory(), OPNSAV_FILTERS.getMemory(), 350, 512);
            GET_DIRECTORY();
            break;
         case 8:
            System.arraycopy(W_LOGFILE.getMemory(), 0, OPNSAV_DEFAULT_DIR.getMemory(), 864, 128);
            try {
               RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] { $24$.byVal(), OPENSAVE_DATA.byRef() }));
            }
            catch (CallOverflowException _e) {
               throw new WrapperException(_e);
            }
            break;
      }
      // $20$ is 0, so only a positive return code copies the selection back. A zero or negative
      // code leaves every target field and control unchanged. Steps other than 2 and 4 to 8
      // neither open a dialog nor copy anything.
      if (RETURN_CODE.tolong() > $20$.theValue.lnUnscValue) {
         switch (CURRENT_STEP.toint()) {
            case 2:
               if (CONTROL_ID.tolong() == $329$.theValue.lnUnscValue) {
                  // Up to 256 bytes come back, twice the 128 offered as the starting directory.
                  System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, INPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256);
                  ScrFactory.getGUIEnviroment().display(INPUTCONNECTOR).endDisplay();
               }
               else {
                  System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, OUTPUT_CONNECTOR_PROGRAM.getMemory(), 0, 256);
                  ScrFactory.getGUIEnviroment().display(OUTPUTCONNECTOR).endDisplay();
               }
               break;
            case 4:
               System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, EFD_DIR.getMemory(), 0, 256);
               ScrFactory.getGUIEnviroment().modifyControl(EFEFDDIR).modifyUsing(EFD_DIR, "NO_TABLE").endModify();
               break;
            case 5:
               System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, INPUT_DIR.getMemory(), 0, 256);
               ScrFactory.getGUIEnviroment().modifyControl(EFINPDIR).modifyUsing(INPUT_DIR, "NO_TABLE").endModify();
               // The file list is rebuilt as soon as a new input directory is chosen.
               // ACCEPT_CONTROL and CONTROL_ID are overwritten afterwards, so the values they held
               // on entry are gone when this returns.
               LOAD_FILE_LIST();
               ACCEPT_CONTROL.set(4L);
               CONTROL_ID.set(1001L);
               break;
            case 6:
               System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, OUTPUT_DIR.getMemory(), 0, 256);
               ScrFactory.getGUIEnviroment().modifyControl(EFOUTDIR).modifyUsing(OUTPUT_DIR, "NO_TABLE").endModify();
               // The same output directory feeds both entry fields, and choosing it is what
               // enables PBNEXT7.
               ScrFactory.getGUIEnviroment().modifyControl(EFCTROUT).modifyUsing(OUTPUT_DIR, "NO_TABLE").endModify();
               ScrFactory.getGUIEnviroment().modifyControl(PBNEXT7).modifyEnabled(true).endModify();
               break;
            case 7:
               System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, ISS_DIR.getMemory(), 0, 256);
               ScrFactory.getGUIEnviroment().modifyControl(EFISSDIR).modifyUsing(ISS_DIR, "NO_TABLE").endModify();
               break;
            case 8:
               System.arraycopy(OPNSAV_FILENAME.getMemory(), 0, W_LOGFILE.getMemory(), 0, 256);
               ScrFactory.getGUIEnviroment().modifyControl(EF_LOG).modifyUsing(W_LOGFILE, "NO_TABLE").endModify();
               break;
         }
      }
      return 0;
   }
   private final int GET_DIRECTORY() throws GotoException {
      // Uses whatever default directory and filters the caller placed in OPENSAVE_DATA. The choice
      // returns through RETURN_CODE and OPNSAV_FILENAME.
      try {
         RETURN_CODE.set(Factory.call("C$OPENSAVEBOX", null, new Object[] { $25$.byVal(), OPENSAVE_DATA.byRef() }));
      }
      catch (CallOverflowException _e) {
         throw new WrapperException(_e);
      }
      return 0;
   }
   private final int CTREE_FORCE_LOCALHOST() throws GotoException {
      try {
         CTREE_SERVER.set(Factory.acceptFromEnv($749$.toString(), true));
      }
      catch (AcceptException _e) {
         // A missing or unreadable property is not treated as an error: the exception is kept in
         // EXCEPTION_OBJECT and the setting is left as it was.
         EXCEPTION_OBJECT = _e;
         return 0;
      }
      // blank the server setting from the first "@" onward
      AT_INDEX.defaultInitialize();
      // INSPECT TALLYING adds to AT_INDEX instead of replacing it, which is why it is cleared
      // first; it ends up holding the count of bytes before the first "@".
      CTREE_SERVER.inspectByte(new NumericVar[] { AT_INDEX }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { $750$ }, new CobolVar[] { null }, new boolean[] { false });
      // Blanking starts one byte past that count: "1234@host" gives AT_INDEX 4, spaces from
      // position 5 on, and leaves "1234".
      Factory.subMv(Factory.SPACE, CTREE_SERVER, (int)(AT_INDEX.theValue.lnUnscValue + $22$.theValue.lnUnscValue), 0, true);
      // The shortened value is written back under the same property name, so file opens after this
      // point see it.
      Factory.setEnv(new String[] { $749$.toString() }, new String[] { CTREE_SERVER.toString() });
      return 0;
   }
   private final int LOAD_FILE_LIST() throws GotoException {
      // The selection count restarts at zero on every reload.
      SEL_COUNT.setZero();
      // INPUT_DIR_BK keeps the directory this list was loaded from.
      System.arraycopy(INPUT_DIR.getMemory(), 0, INPUT_DIR_BK.getMemory(), 0, 256);
      try {
         // The two W$MOUSE calls bracket the load, with second arguments 4 here and 1 at the end.
         // An exception out of a loader skips the closing call.
         RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { $26$.byVal(), $25$.byVal() }));
      }
      catch (CallOverflowException _e) {
         throw new WrapperException(_e);
      }
      // Labels are compared after trailing spaces are trimmed and must equal the selected text
      // exactly. Any other text is copied unchanged as the index name.
      switch (Factory.rtrim(IN_FINDEX.toString())) {
         case "ACUCOBOL Vision (com.veltera.io.ScanVision)":
            Factory.cp($631$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         case "ACUCOBOL Vision - Java Interface (visionj)":
            Factory.cp($632$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         case "Btrieve (btrieve)":
            Factory.cp($634$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         case "c-tree RTG - Java Interface (ctreej)":
            Factory.cp($636$.getMemory(), FINDEX.getMemory(), 0, 128);
            // Both ctree entries rewrite the server property before any file is scanned.
            CTREE_FORCE_LOCALHOST();
            LOAD_DISC_FILES();
            break;
         case "c-tree RTG - Standard Interface (ctree2)":
            Factory.cp($714$.getMemory(), FINDEX.getMemory(), 0, 128);
            CTREE_FORCE_LOCALHOST();
            LOAD_DISC_FILES();
            break;
         case "CASEMaker DBMaker (dci)":
            // These index types list database tables instead of disc files.
            Factory.cp($546$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DB_TABLES();
            break;
         case "velteRa DatabaseBridge (easydb)":
            Factory.cp($640$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DB_TABLES();
            break;
         case "velteRa c-tree File Connector (fscsc)":
            Factory.cp($624$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         case "velteRa DCI File Connector (dcic)":
            Factory.cp($547$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DB_TABLES();
            break;
         case "velteRa JISAM (jisam)":
            Factory.cp($642$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         case "velteRa Micro Focus File Connector (mfc)":
            Factory.cp($621$.getMemory(), FINDEX.getMemory(), 0, 128);
            // The connector program chosen at step 2 is published under this type's own property
            // before the scan.
            Factory.setEnv(new String[] { $619$.toString() }, new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
            LOAD_DISC_FILES();
            break;
         case "velteRa Vision File Connector (vfc)":
            Factory.cp($615$.getMemory(), FINDEX.getMemory(), 0, 128);
            Factory.setEnv(new String[] { $613$.toString() }, new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
            LOAD_DISC_FILES();
            break;
         case "velteRa RM/COBOL File Connector (rmc)":
            Factory.cp($618$.getMemory(), FINDEX.getMemory(), 0, 128);
            Factory.setEnv(new String[] { $616$.toString() }, new String[] { INPUT_CONNECTOR_PROGRAM.toString() });
            LOAD_DISC_FILES();
            break;
         case "Micro Focus (com.veltera.io.ScanMF)":
            Factory.cp($647$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         case "RM/COBOL (com.veltera.io.ScanRMKF)":
            Factory.cp($648$.getMemory(), FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
            break;
         default:
            System.arraycopy(IN_FINDEX.getMemory(), 0, FINDEX.getMemory(), 0, 128);
            LOAD_DISC_FILES();
      }
      UPDATE_SEL_LABEL();
      // $22$ is 1, so with no rows none of the three list buttons can be used.
      if (GD_LAST_ROW.theValue.lnUnscValue < $22$.theValue.lnUnscValue) {
         ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
         ScrFactory.getGUIEnviroment().modifyControl(PBALL).modifyEnabled(false).endModify();
         ScrFactory.getGUIEnviroment().modifyControl(PBNONE).modifyEnabled(false).endModify();
      }
      else {
         ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
         ScrFactory.getGUIEnviroment().modifyControl(PBALL).modifyEnabled(true).endModify();
         ScrFactory.getGUIEnviroment().modifyControl(PBNONE).modifyEnabled(true).endModify();
      }
      // This runs after the row test, so PBNEXT5 ends enabled exactly when SEL_COUNT is nonzero,
      // whatever the row count.
      if (SEL_COUNT.theValue.lnUnscValue == $20$.theValue.lnUnscValue) {
         ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(false).endModify();
      }
      else {
         ScrFactory.getGUIEnviroment().modifyControl(PBNEXT5).modifyEnabled(true).endModify();
      }
      try {
         RETURN_CODE.set(Factory.call("W$MOUSE", null, new Object[] { $26$.byVal(), $22$.byVal() }));
      }
      catch (CallOverflowException _e) {
         throw new WrapperException(_e);
      }
      return 0;
   }
   static final NumericVar $20$ = Factory.getNumLiteral(0L, 1, 0, false);
   private NumericVar RETURN_CODE;
   private Throwable EXCEPTION_OBJECT;
   private PicX OPERATING_SYSTEM;
   private NumericVar ACCEPT_CONTROL;
   private NumericVar CONTROL_ID;
   private PicX OPENSAVE_DATA;
   private PicX OPNSAV_FILENAME;
   private NumericVar OPNSAV_FLAGS;
   private PicX OPNSAV_DEFAULT_EXT;
   private PicX OPNSAV_TITLE;
   private PicX OPNSAV_FILTERS;
   private NumericVar OPNSAV_DEFAULT_FILTER;
   private PicX OPNSAV_DEFAULT_DIR;
   private PicX OPNSAV_BASENAME;
   private NumericVar CURRENT_STEP;
   private PicX IN_FINDEX;
   private PicX FINDEX;
   private PicX INPUT_DIR;
   private PicX INPUT_DIR_BK;
   private PicX OUTPUT_DIR;
   private PicX ISS_DIR;
   private PicX EFD_DIR;
   private NumericVar GD_LAST_ROW;
   private PicX INPUT_CONNECTOR_PROGRAM;
   private PicX OUTPUT_CONNECTOR_PROGRAM;
   private NumericVar SEL_COUNT;
   static final NumericVar $22$ = Factory.getNumLiteral(1L, 1, 0, false);
   static final NumericVar $23$ = Factory.getNumLiteral(2L, 1, 0, false);
   static final NumericVar $24$ = Factory.getNumLiteral(3L, 1, 0, false);
   static final NumericVar $25$ = Factory.getNumLiteral(4L, 1, 0, false);
   static final NumericVar $26$ = Factory.getNumLiteral(5L, 1, 0, false);
   private NumericVar AT_INDEX;
   private PicX W_LOGFILE;
   private PicX CTREE_SERVER;
   static final NumericVar $329$ = Factory.getNumLiteral(805L, 3, 0, false);
   static final PicX $189$ = Factory.getStrLiteral("Windows 98");
   static final PicX $746$ = Factory.getStrLiteral("Executable files (*.exe)|*.exe");
   static final PicX $621$ = Factory.getStrLiteral("mfc");
   static final PicX $647$ = Factory.getStrLiteral("com.veltera.io.ScanMF");
   static final PicX $618$ = Factory.getStrLiteral("rmc");
   static final PicX $190$ = Factory.getStrLiteral("Windows Me");
   static final PicX $196$ = Factory.getStrLiteral("WINDOWS");
   static final PicX $648$ = Factory.getStrLiteral("com.veltera.io.ScanRMKF");
   static final PicX $192$ = Factory.getStrLiteral("Windows 20");
   static final PicX $547$ = Factory.getStrLiteral("dcic");
   static final PicX $200$ = Factory.getStrLiteral("Windows 10");
   static final PicX $201$ = Factory.getStrLiteral("Windows 11");
   static final PicX $636$ = Factory.getStrLiteral("ctreej");
   static final PicX $616$ = Factory.getStrLiteral("file.connector.program.rmc");
   static final PicX $642$ = Factory.getStrLiteral("jisam");
   static final PicX $748$ = Factory.getStrLiteral("ISS Dictionary Files (*.iss)|*.iss");
   static final PicX $619$ = Factory.getStrLiteral("file.connector.program.mfc");
   static final PicX $749$ = Factory.getStrLiteral("file.index.server");
   static final PicX $624$ = Factory.getStrLiteral("fscsc");
   static final PicX $191$ = Factory.getStrLiteral("Windows NT");
   static final PicX $747$ = Factory.getStrLiteral("EFD Dictionary Files (*.xml)|*.xml");
   static final PicX $194$ = Factory.getStrLiteral("Windows Vi");
   static final PicX $195$ = Factory.getStrLiteral("Windows 7");
   static final PicX $198$ = Factory.getStrLiteral("Windows 8");
   static final PicX $197$ = Factory.getStrLiteral("Windows Se");
   static final PicX $199$ = Factory.getStrLiteral("Windows 8.");
   static final PicX $750$ = Factory.getStrLiteral("@");
   static final PicX $193$ = Factory.getStrLiteral("Windows XP");
   static final PicX $188$ = Factory.getStrLiteral("Windows 95");
   private BaseGUIControl INPUTCONNECTOR;
   private BaseGUIControl OUTPUTCONNECTOR;
   private BaseGUIControl EFEFDDIR;
   private BaseGUIControl EFINPDIR;
   private BaseGUIControl PBALL;
   private BaseGUIControl PBNONE;
   private BaseGUIControl PBNEXT5;
   private BaseGUIControl EFCTROUT;
   private BaseGUIControl EFOUTDIR;
   private BaseGUIControl PBNEXT7;
   private BaseGUIControl EFISSDIR;
   private BaseGUIControl EF_LOG;
}
