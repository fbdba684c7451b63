/*
 * Shows a Windows file open or save dialog through JNA COM bindings for a caller that passes an
 * operation code and a 1120-byte parameter block. call links the two arguments and runs MAIN,
 * which copies the block into working storage, chooses open or save mode and option bits from the
 * code, and runs SHOW_DIALOG. SHOW_DIALOG creates the COM dialog, applies the title, file name,
 * extension, filters and folder from non-blank fields, shows it, and reads the chosen path back
 * through GET_NEXT_FILENAME and RETRIEVE_FILE_BASE_NAME. The block goes back to the caller only on
 * success, with RETURN-CODE 1; failures return -1. The selected-item array, its count and FIL-IDX
 * stay in instance fields, so a later call with code 7 can return the next selected file.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.lib.dialog.jna.FileOpenDialog;
import com.veltera.lib.dialog.jna.FileSaveDialog;
import com.veltera.lib.dialog.jna.IFileOpenDialog;
import com.veltera.lib.dialog.jna.IFileSaveDialog;
import com.veltera.lib.dialog.jna.ShTypes;
import com.veltera.lib.dialog.jna.Shell32;
import com.veltera.lib.dialog.jna.ShellItem;
import com.veltera.lib.dialog.jna.ShellItemArray;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsResident;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.COM.COMUtils;
import com.sun.jna.platform.win32.Guid;
import com.sun.jna.platform.win32.Ole32;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.platform.win32.WinNT;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/*END_HEADER*/
public class IFILEDIALOGS
implements IsResident,VelteraCall,VelteraClass{

 /*START_COMP_FLAGS*/
 public  static final String $comp_flags$[] = 
 {"IFILEDIALOGS","-m1","-oe","-sysc","-b",
 "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib",
 "-jc","-cghv","-xms","-g",
 "-cp","-jj","-xmsn"};
 /*END_COMP_FLAGS*/

 
 private static byte [] $classUID$= {115,114,115,114,115,121,115,117,115,
 120,118,118,115,114,115,118,114,124,115,121,115,
   121,115,121,115,121,115,113,115,114,115,115,115,
   113,114,124,115,113,115,121,115,119,115,112,115,
   112,115,113,115,112,115,113};
 String[] gArgs;
 /**
  * Stores the arguments both in the shared factory data and on this instance. It returns null, so
  * main starts the first call with no linked parameters.
  */
 public Object[] _setCommandLineArgs(String args[] ) {
   FactoryData fd=Factory.get(); 
   fd.gArgs = gArgs = args;
   return null;
 }  
  public static void _preload(){Factory.preload();}
  
  /**
   * Runs this program as a standalone entry point, with run-unit switching, error reporting and an
   * exit status.
   */
  public static void main(String args[]){
    Object argv[] = args;
    int status = 0;
    ScreenUtility.getGuiFactory();
    VelteraCall velteraCall = new IFILEDIALOGS();
    // callArgs is null here, so call() takes its zero-argument branch and links neither LK item.
    Object callArgs[] = ((IFILEDIALOGS)velteraCall)._setCommandLineArgs(args);
     Logger log= LoggerFactory.get(LoggerFactory.TR_C_STACK);
     boolean first = true;
     // The loop repeats only when a NewRunUnitException hands over a new target; every other
     // outcome reaches the break after one pass.
     while(true){ try{
     if (first){
        // The version check runs once per process, not again for each new run unit.
        Version.checkVersion((VelteraClass)velteraCall);
        first=false;
     }
     _preload();
     // The object returned by the push replaces velteraCall, so the call below goes to whatever
     // the factory made active.
     velteraCall=Factory.activeCallsPush(velteraCall, argv);     
        if (log!=null)log.info("ENTER PROGRAM 'IFILEDIALOGS' {");    
      status = ((CobolVar)velteraCall.call(callArgs)).toint();
     }catch(NewRunUnitException arg){
       // The current entry is popped before switching, so the active-call stack does not grow with
       // each run-unit change. The exception supplies both the next program and its arguments.
       Factory.activeCallsPop();
       velteraCall=arg.call;
       callArgs=argv=arg.argv;
       continue;
     }
     catch(StopRunException sre){status= sre.getExitCode();
     }
     catch(Throwable throwable){
       // The full stack trace is logged only when a current logger exists. The error box and
       // status 255 apply in every case.
       Logger logger=LoggerFactory.getCurrLog();
       if (logger!=null){
        StringWriter sw=new StringWriter();
        throwable.printStackTrace(new PrintWriter(sw));
        logger.info(sw.toString());
       }
       ErrorBox.show(throwable);
       status = 255;
      } 
     finally{ if (log!=null) log.info("EXIT PROGRAM 'IFILEDIALOGS' }");     }
     break;
   }
   // Run-unit shutdown happens before the JVM exits with the final status.
   Factory.stopRun(status);System.exit(status);      
 }



//Declarations
private boolean atProgramEnd=true;
//Own memories
 public Memory wsMem = Factory.getNotOptmzdMem(1180);
private NumericVar RETURN_CODE;
private Memory RETURN_CODE_MEMORY;
private PicX TRANSACTION_STATUS;
private Memory TRANSACTION_STATUS_MEMORY;
private Throwable EXCEPTION_OBJECT;
/**
 * Layout of the 1120-byte parameter block as byte offsets: filename 0-255, flags 256-257 (binary),
 * default extension 258-269, title 270-349, filters 350-861, default filter index 862-863, default
 * directory 864-991, base name 992-1119. SHOW_DIALOG compares fields at these same absolute
 * offsets, so any change here must be made there too.
 */
private PicX OPENSAVE_DATA
 = Factory.getVarAlphanum(wsMem,0,1120,false,
   null,null,null,"OPENSAVE-DATA",false,false);
private PicX OPNSAV_FILENAME
 = Factory.getVarAlphanum(OPENSAVE_DATA,0,256,false,
   null,null,null,"OPNSAV-FILENAME",false,false);
private NumericVar OPNSAV_FLAGS
 = Factory.getVarCompX(OPENSAVE_DATA,256,2,false,
   ZERO,null,null,"OPNSAV-FLAGS",false,4,0,false,false,false);
private PicX OPNSAV_DEFAULT_EXT
 = Factory.getVarAlphanum(OPENSAVE_DATA,258,12,false,
   null,null,null,"OPNSAV-DEFAULT-EXT",false,false);
private PicX OPNSAV_TITLE
 = Factory.getVarAlphanum(OPENSAVE_DATA,270,80,false,
   null,null,null,"OPNSAV-TITLE",false,false);
private PicX OPNSAV_FILTERS
 = Factory.getVarAlphanum(OPENSAVE_DATA,350,512,false,
   null,null,null,"OPNSAV-FILTERS",false,false);
private NumericVar OPNSAV_DEFAULT_FILTER
 = Factory.getVarCompX(OPENSAVE_DATA,862,2,false,
   ZERO,null,null,"OPNSAV-DEFAULT-FILTER",false,4,0,
   false,false,false);
private PicX OPNSAV_DEFAULT_DIR
 = Factory.getVarAlphanum(OPENSAVE_DATA,864,128,false,
   null,null,null,"OPNSAV-DEFAULT-DIR",false,false);
private PicX OPNSAV_BASENAME
 = Factory.getVarAlphanum(OPENSAVE_DATA,992,128,false,
   null,null,null,"OPNSAV-BASENAME",false,false);
private WinNT.HRESULT HR;
private PointerByReference PDIALOG;
private FileOpenDialog FOD;
private FileSaveDialog FSD;
private PointerByReference PSIFOLDER;
private PointerByReference PITEMS;
private PointerByReference PITEM;
private IntByReference PCOUNT;
private ShellItemArray SIA;
private ShellItem SI;
private PointerByReference PWSZFILEPATH;
private Guid.REFIID RIID;
private File OBJ_FILE;
/**
 * ITEMS-COUNT starts at zero. Until an open dialog fills it, the bound check in GET_NEXT_FILENAME
 * rejects every index, so code 7 returns -1 before the item array is used.
 */
private NumericVar ITEMS_COUNT
 = Factory.getVarDisplayAcu(wsMem,1133,5,false,
   ZERO,null,null,"ITEMS-COUNT",false,5,0,false,false,false);
private NumericVar OPTIONS
 = Factory.getVarDisplayAcu(wsMem,1147,5,false,
   ZERO,null,null,"OPTIONS",false,5,0,false,false,false);
private NumericVar IDX_OF
 = Factory.getVarInt(wsMem,1152,4,false,
   null,null,null,"IDX-OF",false,10,0,true,false,false);
private String FILENAME_STRING;
private NumericVar NFILETYPES
 = Factory.getVarDisplayAcu(wsMem,1162,4,false,
   null,null,null,"NFILETYPES",false,4,0,false,false,false);
/**
 * Filled by BUILD_FILTERS with one name/spec pair per filter and handed to SetFileTypes together
 * with NFILETYPES.
 */
private ShTypes.COMDLG_FILTERSPEC[] FILETYPES;
private PicX FILTER_NAME
 = Factory.getVarXAnyLength(wsMem,1167,0,false,
    null,null,null,"FILTER-NAME",false,false);
private PicX FILTER_SPEC
 = Factory.getVarXAnyLength(wsMem,1167,0,false,
    null,null,null,"FILTER-SPEC",false,false);
/**
 * One-byte mode flag: "S" selects the save dialog and "O" the open dialog. Every branch in
 * SHOW_DIALOG tests this flag, so MAIN must set it before calling.
 */
private PicX OPEN_SAVE
 = Factory.getVarAlphanum(wsMem,1167,1,false,
   null,null,null,"OPEN-SAVE",false,false);
private NumericVar I
 = Factory.getVarDisplayAcu(wsMem,1168,4,false,
   null,null,null,"I",false,4,0,false,false,false);
private NumericVar FIL_IDX
 = Factory.getVarDisplayAcu(wsMem,1172,4,false,
   null,null,null,"FIL-IDX",false,4,0,false,false,false);
private NumericVar STR_PTR
 = Factory.getVarDisplayAcu(wsMem,1176,4,false,
   null,null,null,"STR-PTR",false,4,0,false,false,false);
/**
 * The linkage items are built over null memory. call() rebinds them to the caller's variables with
 * link(), and they are only usable after that.
 */
public  Memory LK_OP_CODE$0 = null;
public  NumericVar LK_OP_CODE
 = Factory.getVarDisplayAcu(LK_OP_CODE$0,0,1,false,null,null,null,
   "LK-OP-CODE",false,1,0,false,false,false);
public  Memory LK_OPENSAVE_DATA$0 = null;
public  PicX LK_OPENSAVE_DATA
 = Factory.getVarAlphanum(LK_OPENSAVE_DATA$0,0,1120,false,
   null,null,null,"LK-OPENSAVE-DATA",false,false);

static final NumericVar MINUS_ONE
=Factory.getNumLiteral(-1L, 1, 0, false);
static final PicX PIPE=Factory.getStrLiteral("|");
static final PicX ALL_FILES_PATTERN=Factory.getStrLiteral("*.*");
static final PicX SPACE=Factory.getFigurativeSpace();
static final PicX NUL_CHAR=Factory.getStrLiteral(new byte[]{0x00});
static final NumericVar ZERO
=Factory.getNumLiteral(0L, 1, 0, false);
static final PicX SAVE_MODE=Factory.getStrLiteral("S");
static final NumericVar ONE
=Factory.getNumLiteral(1L, 1, 0, false);
static final NumericVar TWO
=Factory.getNumLiteral(2L, 1, 0, false);
static final NumericVar FOUR
=Factory.getNumLiteral(4L, 1, 0, false);
static final PicX OPEN_MODE=Factory.getStrLiteral("O");
static final NumericVar MAX_FILTERS_LENGTH
=Factory.getNumLiteral(512L, 3, 0, false);
static final NumericVar SIX
=Factory.getNumLiteral(6L, 1, 0, false);
static final PicX STAR=Factory.getStrLiteral("*");
static final NumericVar THIRTY_TWO
=Factory.getNumLiteral(32L, 2, 0, false);
/**
 * Each instance gets its own 8-byte RETURN-CODE, starting at zero, and a 2-byte transaction
 * status.
 */
public IFILEDIALOGS(){
 RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
 RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY,0,8,false,
                  ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
 TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
 TRANSACTION_STATUS =Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY,0,2,false,
               null,null,null,"TRANSACTION-STATUS",false,false);
}
//IS class methods
   public int velteraVersion(){return 1145; }
   public int velteraRequired() { return 1142; }


//__Program finalize
  private void programFinalize(){}
  public void finalize(){
   // The flag makes programFinalize run at most once, even if finalize is invoked again.
   if (atProgramEnd) {programFinalize();atProgramEnd=false;}
  }
    //memory sync
   public void syncMemory(){
 OPENSAVE_DATA.getMemory();
 ITEMS_COUNT.getMemory();
 OPTIONS.getMemory();
 IDX_OF.getMemory();
 NFILETYPES.getMemory();
 FILTER_NAME.getMemory();
 FILTER_SPEC.getMemory();
 OPEN_SAVE.getMemory();
 I.getMemory();
 FIL_IDX.getMemory();
 STR_PTR.getMemory();
 LK_OP_CODE.getMemory();
 LK_OPENSAVE_DATA.getMemory();
  }
   
   /*START_MAIN***/
public Object call(Object[] vArgs){
  // The switch relies on fall-through. Two or more arguments link the data block from vArgs[1] and
  // then the op code from vArgs[0]. One argument links only the op code, and zero or null links
  // nothing.
  Version.checkVersion(this);
  switch(vArgs==null? 0: vArgs.length){
    case 0: break;
    default:
 LK_OPENSAVE_DATA.link((CobolVar)vArgs[1]);
 case 1:
 LK_OP_CODE.link((CobolVar)vArgs[0]);
      }
    try{
     // MAIN ends every path by throwing GobackException, so the 1-to-6 range never falls through
     // into the later paragraphs. They run only when called directly.
     perform(1,6);
   }catch(GobackException ge){
     // Without a carried return value, the caller gets RETURN-CODE, which MAIN or a failing
     // paragraph has set to 1 or -1.
     if (ge.getReturnValue() != null){ return ge.getReturnValue();}
   }
   return RETURN_CODE;

}
        /*END_MAIN***/


        public void perform(int from, int through){
            // Paragraph dispatcher. It enters at paragraph "from" and falls through the cases
            // until "through" is done. A GotoException restarts the loop at its paragraph number,
            // and ExitSectionException leaves it.
            boolean fallThru= true;while(fallThru){try{switch(from){
    case 1:{ from = MAIN(); if (through==1) break;};
    case 2:{ from = SHOW_DIALOG(); if (through==2) break;};
    case 3:{ from = GET_DEFFOLDER_INSTANCE(); if (through==3) break;};
    case 4:{ from = BUILD_FILTERS(); if (through==4) break;};
    case 5:{ from = GET_NEXT_FILENAME(); if (through==5) break;};
    case 6:{ from = RETRIEVE_FILE_BASE_NAME(); if (through==6) break;}};break;}
catch(GotoException ge){ from = ge.parNum; }
catch(ExitSectionException ees){break;}}
}
    /*START-CALL SECTION*/        
    private final int MAIN ()
        throws GotoException
    {

        // Brings the caller's 1120-byte block into working storage, so the dialog code only
        // touches the local copy until the copy-back at the end.
        LK_OPENSAVE_DATA.getMemory().copy(LK_OPENSAVE_DATA.getOffset() + 1 - 1, OPENSAVE_DATA.getMemory(), 0, 1120);
        OPNSAV_FLAGS.moveTo(OPTIONS);
        OPTIONS.defaultInitialize();
        // Codes 2, 4, 5 and 6 open a file, and 3 and 8 save one. Code 4 sets option value 32, code
        // 5 sets 512, code 6 sets their sum 544, and code 8 sets 2. These values go to SetOptions.
        // Code 7 returns the next item from an earlier multi-item open, and any other code returns
        // -1 without copying the block back.
        switch(LK_OP_CODE.toint()) {
        case 2://WHEN
            Factory.cp(OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(), 1167);
            SHOW_DIALOG();
            break;
        case 3://WHEN
            Factory.cp(SAVE_MODE.getMemory(), OPEN_SAVE.getMemory(), 1167);
            SHOW_DIALOG();
            break;
        case 4://WHEN
            Factory.cp(OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(), 1167);
            OPTIONS.set(THIRTY_TWO.theValue.lnUnscValue, 0, false, false);
            SHOW_DIALOG();
            break;
        case 5://WHEN
            Factory.cp(OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(), 1167);
            OPTIONS.set(MAX_FILTERS_LENGTH.theValue.lnUnscValue, 0, false, false);
            SHOW_DIALOG();
            break;
        case 6://WHEN
            Factory.cp(OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(), 1167);
            OPTIONS.set(THIRTY_TWO.theValue.lnUnscValue + MAX_FILTERS_LENGTH.theValue.lnUnscValue, 0, false, false);
            SHOW_DIALOG();
            break;
        case 7://WHEN
            // FIL-IDX is reset to 0 by SHOW_DIALOG. For example, after an open that selected 3
            // files, item 0 is returned first, successive code-7 calls return items 1 and 2, and
            // the next one (index 3 >= 3) returns -1.
            FIL_IDX.addToMe(1L);
            GET_NEXT_FILENAME();
            break;
        case 8://WHEN
            Factory.cp(SAVE_MODE.getMemory(), OPEN_SAVE.getMemory(), 1167);
            OPTIONS.set(TWO.theValue.lnUnscValue, 0, false, false);
            SHOW_DIALOG();
            break;
        default://WHEN
            RETURN_CODE.set(MINUS_ONE);
            /*GOBACK*/ throw GobackException.go;
        }
        // Reached only when the chosen paragraph finished without a GOBACK, so the caller sees the
        // updated file name, base name and directory only on success.
        OPENSAVE_DATA.getMemory().copy(0, LK_OPENSAVE_DATA.getMemory(), LK_OPENSAVE_DATA.getOffset(), 1120);
        RETURN_CODE.set(ONE);
        /*GOBACK*/ throw GobackException.go;
    }
    private final int SHOW_DIALOG ()
        throws GotoException
    {

        try{
            // Reset before every dialog so that a later code-7 call counts from the first selected
            // item.
            FIL_IDX.setZero();
            // COM must be initialized on this thread before CoCreateInstance. checkRC throws on a
            // failed HRESULT, and the catch below turns that into RETURN-CODE -1.
            HR = Ole32.INSTANCE.CoInitializeEx(null, 2);
            COMUtils.checkRC(HR);
            PDIALOG = new PointerByReference();
            // 1 = CLSCTX_INPROC_SERVER
            /*IF*/
            if((1 == ((OPEN_SAVE.compareTo(SAVE_MODE) == 0 ? 1 : 0)))) {
                HR = Ole32.INSTANCE.CoCreateInstance(IFileSaveDialog.CLSID_FILESAVEDIALOG, null, 1, IFileSaveDialog.IID_IFILESAVEDIALOG, PDIALOG);
            }
            else if((1 == ((OPEN_SAVE.compareTo(OPEN_MODE) == 0 ? 1 : 0)))) {
                HR = Ole32.INSTANCE.CoCreateInstance(IFileOpenDialog.CLSID_FILEOPENDIALOG, null, 1, IFileOpenDialog.IID_IFILEOPENDIALOG, PDIALOG);
            }
            /*ENDIF*/
            COMUtils.checkRC(HR);
            /*IF*/
            if((1 == ((OPEN_SAVE.compareTo(SAVE_MODE) == 0 ? 1 : 0)))) {
                FSD = new FileSaveDialog((PDIALOG).getValue());
                HR = FSD.SetOptions(OPTIONS.toint());
            }
            else if((1 == ((OPEN_SAVE.compareTo(OPEN_MODE) == 0 ? 1 : 0)))) {
                FOD = new FileOpenDialog((PDIALOG).getValue());
                HR = FOD.SetOptions(OPTIONS.toint());
            }
            /*ENDIF*/
            COMUtils.checkRC(HR);
            /*IF*/
            if((Factory.cmp(OPNSAV_TITLE.getMemory(), 270, 80, SPACE.getMemory(), 0, SPACE.length()) != 0)) {
                /*IF*/
                if((1 == ((OPEN_SAVE.compareTo(SAVE_MODE) == 0 ? 1 : 0)))) {
                    HR = FSD.SetTitle(new WString(Functions.trimr(OPNSAV_TITLE).toString()));
                }
                else if((1 == ((OPEN_SAVE.compareTo(OPEN_MODE) == 0 ? 1 : 0)))) {
                    HR = FOD.SetTitle(new WString(Functions.trimr(OPNSAV_TITLE).toString()));
                }
                /*ENDIF*/
                COMUtils.checkRC(HR);
            }
            /*ENDIF*/
            /*IF*/
            if((Factory.cmp(OPNSAV_FILENAME.getMemory(), 0, 256, SPACE.getMemory(), 0, SPACE.length()) != 0)) {
                OBJ_FILE = new File(OPNSAV_FILENAME.toString());
                /*IF*/
                if(!((OBJ_FILE).getParent() == null)) {
                    OPNSAV_FILENAME.set((OBJ_FILE).getName());
                    OPNSAV_DEFAULT_DIR.set((OBJ_FILE).getParent());
                }
                /*ENDIF*/
                /*IF*/
                if((1 == ((OPEN_SAVE.compareTo(SAVE_MODE) == 0 ? 1 : 0)))) {
                    HR = FSD.SetFileName(new WString(Functions.trimr(OPNSAV_FILENAME).toString()));
                }
                else if((1 == ((OPEN_SAVE.compareTo(OPEN_MODE) == 0 ? 1 : 0)))) {
                    HR = FOD.SetFileName(new WString(Functions.trimr(OPNSAV_FILENAME).toString()));
                }
                /*ENDIF*/
                COMUtils.checkRC(HR);
            }
            /*ENDIF*/
            /*IF*/
            if((Factory.cmp(OPNSAV_DEFAULT_EXT.getMemory(), 258, 12, SPACE.getMemory(), 0, SPACE.length()) != 0)) {
                /*IF*/
                if((1 == ((OPEN_SAVE.compareTo(SAVE_MODE) == 0 ? 1 : 0)))) {
                    HR = FSD.SetDefaultExtension(new WString(Functions.trimr(OPNSAV_DEFAULT_EXT).toString()));
                }
                else if((1 == ((OPEN_SAVE.compareTo(OPEN_MODE) == 0 ? 1 : 0)))) {
                    HR = FOD.SetDefaultExtension(new WString(Functions.trimr(OPNSAV_DEFAULT_EXT).toString()));
                }
                /*ENDIF*/
                COMUtils.checkRC(HR);
            }
            /*ENDIF*/
            /*IF*/
            if((Factory.cmp(OPNSAV_FILTERS.getMemory(), 350, 512, SPACE.getMemory(), 0, SPACE.length()) != 0 && (!(LK_OP_CODE.tolong() == FOUR.theValue.lnUnscValue || LK_OP_CODE.tolong() == SIX.theValue.lnUnscValue)))) {
                BUILD_FILTERS();
                /*IF*/
                if((1 == ((OPEN_SAVE.compareTo(SAVE_MODE) == 0 ? 1 : 0)))) {
                    HR = FSD.SetFileTypes(NFILETYPES.toint(), FILETYPES);
                }
                else if((1 == ((OPEN_SAVE.compareTo(OPEN_MODE) == 0 ? 1 : 0)))) {
                    HR = FOD.SetFileTypes(NFILETYPES.toint(), FILETYPES);
                }
                /*ENDIF*/
                /*IF*/
                if((1 == ((OPEN_SAVE.compareTo(SAVE_MODE) == 0 ? 1 : 0)))) {
                    HR = FSD.SetFileTypeIndex(OPNSAV_DEFAULT_FILTER.toint());
                }
                else if((1 == ((OPEN_SAVE.compareTo(OPEN_MODE) == 0 ? 1 : 0)))) {
                    HR = FOD.SetFileTypeIndex(OPNSAV_DEFAULT_FILTER.toint());
                }
                /*ENDIF*/
                COMUtils.checkRC(HR);
            }
            /*ENDIF*/
            /*IF*/
            if((Factory.cmp(OPNSAV_DEFAULT_DIR.getMemory(), 864, 128, SPACE.getMemory(), 0, SPACE.length()) != 0)) {
                // If the folder item cannot be created, GET_DEFFOLDER_INSTANCE swallows the
                // exception, and SetFolder is then skipped.
                GET_DEFFOLDER_INSTANCE();
                /*IF*/
                if((PSIFOLDER).getValue() == null) {
                    HR = WinNT.S_OK;
                }
                else if((1 == ((OPEN_SAVE.compareTo(SAVE_MODE) == 0 ? 1 : 0)))) {
                    HR = FSD.SetFolder((PSIFOLDER).getValue());
                }
                else if((1 == ((OPEN_SAVE.compareTo(OPEN_MODE) == 0 ? 1 : 0)))) {
                    HR = FOD.SetFolder((PSIFOLDER).getValue());
                }
                /*ENDIF*/
                COMUtils.checkRC(HR);
            }
            /*ENDIF*/
            /*IF*/
            if((1 == ((OPEN_SAVE.compareTo(SAVE_MODE) == 0 ? 1 : 0)))) {
                // The current foreground window is the dialog's owner. A dialog closed without a
                // choice also returns a failed HRESULT, which ends in RETURN-CODE -1.
                HR = FSD.Show(User32.INSTANCE.GetForegroundWindow());
            }
            else if((1 == ((OPEN_SAVE.compareTo(OPEN_MODE) == 0 ? 1 : 0)))) {
                HR = FOD.Show(User32.INSTANCE.GetForegroundWindow());
            }
            /*ENDIF*/
            COMUtils.checkRC(HR);
            /*IF*/
            if((1 == ((OPEN_SAVE.compareTo(SAVE_MODE) == 0 ? 1 : 0)))) {
                // A save dialog yields one item in PITEM. An open dialog yields an item array in
                // PITEMS, which is read by index below.
                PITEM = new PointerByReference();
                HR = FSD.GetResult(PITEM);
            }
            else if((1 == ((OPEN_SAVE.compareTo(OPEN_MODE) == 0 ? 1 : 0)))) {
                PITEMS = new PointerByReference();
                HR = FOD.GetResults(PITEMS);
            }
            /*ENDIF*/
            COMUtils.checkRC(HR);
            /*IF*/
            if((1 == ((OPEN_SAVE.compareTo(SAVE_MODE) == 0 ? 1 : 0)))) {
                RETRIEVE_FILE_BASE_NAME();
            }
            else if((1 == ((OPEN_SAVE.compareTo(OPEN_MODE) == 0 ? 1 : 0)))) {
                SIA = new ShellItemArray((PITEMS).getValue());
                PCOUNT = new IntByReference();
                HR = SIA.GetCount(PCOUNT);
                COMUtils.checkRC(HR);
                // The count is kept in ITEMS-COUNT, so GET_NEXT_FILENAME can bound-check this call
                // and later code-7 calls.
                ITEMS_COUNT.set((PCOUNT).getValue());
                GET_NEXT_FILENAME();
            }
            /*ENDIF*/
            /*IF*/
            if((1 == ((OPEN_SAVE.compareTo(SAVE_MODE) == 0 ? 1 : 0)))) {
                FSD.Release();
            }
            else if((1 == ((OPEN_SAVE.compareTo(OPEN_MODE) == 0 ? 1 : 0)))) {
                FOD.Release();
            }
            /*ENDIF*/
            return 0;
        }catch(Exception e){
            EXCEPTION_OBJECT = (e);
            RETURN_CODE.set(MINUS_ONE);
            /*GOBACK*/ throw GobackException.go;
        }
    }
    private final int GET_DEFFOLDER_INSTANCE ()
        throws GotoException
    {

        try{
            PSIFOLDER = new PointerByReference();
            // The interface id requested for the folder item. It is passed to
            // SHCreateItemFromParsingName as its riid.
            RIID = new Guid.REFIID(new Guid.IID("7E9FB0D3-919F-4307-AB2E-9B1860310C93"));
            // The directory is trimmed and made canonical before parsing. getCanonicalPath may
            // throw an IOException, which the catch below also absorbs.
            HR = Shell32.INSTANCE.SHCreateItemFromParsingName(new WString(new File(Functions.trimr(OPNSAV_DEFAULT_DIR).toString()).getCanonicalPath()), null, RIID, PSIFOLDER);
            COMUtils.checkRC(HR);
            return 0;
        }catch(Exception e){
            EXCEPTION_OBJECT = (e);
            return 0;
        }
    }
    private final int BUILD_FILTERS ()
        throws GotoException
    {

        I.defaultInitialize();
        // Counts the "|" characters in the filter string. A string like Text|*.txt|All|*.* has 3
        // pipes, so NFILETYPES = (3+1)/2 = 2 name/spec pairs.
        OPNSAV_FILTERS.inspectByteOpt(I, 1, PIPE);
        NFILETYPES.set((I.theValue).add((ONE).theValue).divide(true, (TWO).theValue), false, false);
        FILETYPES = (ShTypes.COMDLG_FILTERSPEC[]) (new ShTypes.COMDLG_FILTERSPEC()).toArray(NFILETYPES.toint());
        STR_PTR.set(1L);
        I.setZero();
        /*PERFORM*/
        for(;STR_PTR.theValue.lnUnscValue<=MAX_FILTERS_LENGTH.theValue.lnUnscValue;) {
             OPNSAV_FILTERS.unstringByte(new CobolVar[]{PIPE},new boolean[]{false},new CobolVar[]{FILTER_NAME},new CobolVar[]{null},new NumericVar[]{null},STR_PTR,null,false);
            /*IF*/
            if((STR_PTR.theValue.lnUnscValue <=MAX_FILTERS_LENGTH.theValue.lnUnscValue)) {
                OPNSAV_FILTERS.unstringByte(new CobolVar[]{PIPE},new boolean[]{false},new CobolVar[]{FILTER_SPEC},new CobolVar[]{null},new NumericVar[]{null},STR_PTR,null,false);
                /*IF*/
                if((FILTER_SPEC.compareTo(ALL_FILES_PATTERN) == 0)) {
                    STAR.moveTo(FILTER_SPEC);
                }
                /*ENDIF*/
                FILETYPES[(int) I.theValue.lnUnscValue].pszName = new WString(Functions.trimr(FILTER_NAME).toString());
                FILETYPES[(int) I.theValue.lnUnscValue].pszSpec = new WString(Functions.trimr(FILTER_SPEC).toString());
                I.addToMe(1L);
            }
            /*ENDIF*/
        }
        /*ENDPERFORM*/
        return 0;
    }
    private final int GET_NEXT_FILENAME ()
        throws GotoException
    {

        /*IF*/
        if(FIL_IDX.tolong() >= ITEMS_COUNT.theValue.lnUnscValue) {
            RETURN_CODE.set(MINUS_ONE);
            /*GOBACK*/ throw GobackException.go;
        }
        /*ENDIF*/
        PITEM = new PointerByReference();
        HR = SIA.GetItemAt(FIL_IDX.toint(), PITEM);
        COMUtils.checkRC(HR);
        RETRIEVE_FILE_BASE_NAME();
        return 0;
    }
    private final int RETRIEVE_FILE_BASE_NAME ()
        throws GotoException
    {

        // PITEM comes from GetResult for a save dialog or from GetItemAt for an open dialog. Both
        // callers set it immediately before this paragraph runs.
        SI = new ShellItem((PITEM).getValue());
        PWSZFILEPATH = new PointerByReference();
        // -2147123200 = SIGDN_FILESYSPATH
        SI.GetDisplayName(-2147123200, PWSZFILEPATH);
        // The full file-system path replaces the filename field in the block returned to the
        // caller.
        OPNSAV_FILENAME.set((PWSZFILEPATH).getValue().getWideString(0));
        /*IF*/
        if((LK_OP_CODE.tolong() == FOUR.theValue.lnUnscValue || LK_OP_CODE.tolong() == SIX.theValue.lnUnscValue)) {
            return 0;
        }
        /*ENDIF*/
        FILENAME_STRING = new String(OPNSAV_FILENAME.toString());
        // The base name starts after the last backslash. For C:\data\a.txt, lastIndexOf gives 7,
        // plus 1 is 8, giving a.txt. With no backslash, -1 + 1 = 0 keeps the whole string.
        IDX_OF.set(FILENAME_STRING.lastIndexOf("\\"));
        IDX_OF.addToMe(1L);
        OPNSAV_BASENAME.set(FILENAME_STRING.substring(IDX_OF.toint()));
        // Any NUL bytes in the base name are turned into spaces, so the field ends with space
        // padding.
        OPNSAV_BASENAME.inspectByteOpt(1, NUL_CHAR, SPACE);
        return 0;
    }
}
/***     End of Program    ***/
