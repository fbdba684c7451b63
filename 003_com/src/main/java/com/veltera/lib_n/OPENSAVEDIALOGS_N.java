package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.lib.dialog.jna.legacy.ComDlg32;
import com.veltera.lib.dialog.jna.legacy.Shell32;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicX;
import com.sun.jna.Native;
import com.sun.jna.WString;
import com.sun.jna.platform.win32.User32;
import com.sun.jna.ptr.IntByReference;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

/**
 * COBOL Program OPENSAVEDIALOGS_N.
 * 
 * This program is used to get the filename (single or multiple
 * selected) by calling Windows dialogs (both
 * Open/Save Dialog and Folder Select Dialog).
 * Pass as op code:
 * 
 * 2 for Open
 * 3 for Save
 * 4 for Browse folder
 * 5 for Open (like 2 but multiple filenames can be returned)
 * 6 to not call any dialog
 * 7 to call GET-NEXT-FILENAME (when 5 was previously called)
 * 8 for Save, prompting before overwriting
 * all other values return -1
 * 
 */
public class OPENSAVEDIALOGS_N implements IsResident,VelteraCall,VelteraClass
{

   /**
    * Compiler flags recorded with the class; the first entry is the program name.
    */
   public static final String[] $comp_flags$ = 
   {    
      "OPENSAVEDIALOGS_N", /* program name */ 
      "-m1", 
      "-oe", 
      "-sysc", 
      "-b", 
      "-sp=c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/../cymevel-samples/src/cobol/copy;c:\\jenkins2\\workspace\\isCOBOLIDE_2025R1\\dev\\iscobol\\branches\\b1145_2025_R1\\iscobol-coblib-util/src/cobol/CobLib", 
      "-jc", 
      "-cghv", 
      "-xms", 
      "-g", 
      "-cp", 
      "-jj", 
      "-xmsn"
   };
   private static byte[] $classUID$ = 
   {    
      (byte)'s',(byte)'x',(byte)'s',(byte)'v',(byte)'v',(byte)'v',(byte)'s',(byte)'p',
      (byte)'v',(byte)'v',(byte)'v',(byte)'q',(byte)'s',(byte)'s',(byte)'s',(byte)'s',
      (byte)'r',(byte)'|',(byte)'s',(byte)'y',(byte)'s',(byte)'y',(byte)'s',(byte)'y',
      (byte)'s',(byte)'y',(byte)'s',(byte)'q',(byte)'s',(byte)'r',(byte)'s',(byte)'s',
      (byte)'s',(byte)'q',(byte)'r',(byte)'|',(byte)'s',(byte)'q',
      (byte)'s',(byte)'y',(byte)'s',(byte)'w',(byte)'s',(byte)'p',(byte)'s',(byte)'p',
      (byte)'s',(byte)'q',(byte)'s',(byte)'p',(byte)'s',(byte)'q',
   };
   /**
    * Guards finalize so programFinalize runs at most once per instance.
    */
   private boolean atProgramEnd = true;

   /**
    * Stores the command-line arguments both on this instance and in the shared factory data; the
    * method always returns null.
    */
   public Object [] _setCommandLineArgs(String[] l$args)
   {
      FactoryData fd = Factory.get();
      this.gArgs = l$args;
      fd.gArgs = l$args;
      return (null);
   }

   public static void _preload()
   {
      Factory.preload();
   }
   public static void main(String[] args)
   {
      Object [] lArgs = args;    
      int     lStop = 0;
      boolean lFirst = true;
      Logger  lLog;
      VelteraCall  program = null;
      Object []  entryArgs;
   
      // Gets the GUI factory before the program object is created, as the first step of main.
      ScreenUtility.getGuiFactory();
      program = new OPENSAVEDIALOGS_N();
      entryArgs = ((OPENSAVEDIALOGS_N)program)._setCommandLineArgs(args);
      lLog= LoggerFactory.get(LoggerFactory.TR_C_STACK);
      while (true)
      {
         try 
         { 
            // The version check runs only on the first pass; later passes come from a new run unit
            // and skip it.
            if (lFirst) {
               Version.checkVersion((VelteraClass)program);       
            }
            OPENSAVEDIALOGS_N._preload();
            // The active program is pushed on the call stack on every pass, including passes
            // started by a NewRunUnitException.
            program = Factory.activeCallsPush(program,lArgs);
            if (lLog != null) {
               lLog.info("ENTER PROGRAM 'OPENSAVEDIALOGS_N' {");
            }
            // The program's return value becomes the process exit code.
            lStop = ((CobolVar)program.call(entryArgs)).toint();
            break;
         } catch (NewRunUnitException nExc) {        
             // A new run unit replaces the current one: pop it and loop again with the new program
             // and its arguments.
             Factory.activeCallsPop();
             program = nExc.call;
             entryArgs = lArgs = nExc.argv;
         } catch (StopRunException stopExc) {
            // STOP RUN ends the loop with its own exit code instead of the program's return value.
            lStop = stopExc.getExitCode();
            break;
         } catch (Throwable exc) {  
            Logger logger = LoggerFactory.getCurrLog();
            if (logger != null) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                exc.printStackTrace(pw);
                logger.info(sw.toString());
            }

            // Any other failure is logged with its stack trace, shown in an error box, and mapped
            // to exit code 255.
            ErrorBox.show(exc);
            lStop = 255;
            break;
         } finally {
            // Runs on every exit from the try, so each ENTER line in the log gets a matching EXIT
            // line.
            if (lLog != null) {
                  lLog.info("EXIT PROGRAM 'OPENSAVEDIALOGS_N' }");
            }
         }
         lFirst = false;
      }
      // The runtime is shut down before the JVM exits with the same code.
      Factory.stopRun(lStop);
      System.exit(lStop);
   }
   
   public int velteraVersion() {
      return 1145;
   }
   
   public int velteraRequired() {
      return 1142;
   }

   private void programFinalize()
   {

   }
	   
   public void finalize()
   {
      // atProgramEnd starts true and is cleared after the first call, so repeated finalize calls
      // do nothing.
      if (atProgramEnd) 
      {
         programFinalize();
         atProgramEnd = false;
      }
   }


   /*----- DATA DEFINITION -----*/

   String [] gArgs;


   /**
    * Working storage of 2279 bytes. OPENSAVE-DATA fills offsets 0 to 2235, and the scalar items
    * follow it.
    */
   public Memory wsMem = Factory.getNotOptmzdMem(2279);
   final LiteralAll NUL_ALL = Factory.getAllLiteral(new byte[]{
                     (byte)'\000'});
   private NumericVar RETURN_CODE;   //COBOL var
   private Memory RETURN_CODE_MEM;
   static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
   static final PicX NULL_CHAR = Factory.getStrLiteral(new byte[]{
                              (byte)'\000'});
   static final PicX PIPE = Factory.getStrLiteral("|");
   static final PicX SPACE = Factory.getFigurativeSpace();
   static final PicX NULL_CHAR_2 = Factory.getStrLiteral(new byte[]{
                              (byte)'\000'});
   static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
   private PicX TRANSACTION_STATUS;   //COBOL var
   private Memory TRANSACTION_STATUS_MEM;
   static final PicX SAVE_MODE = Factory.getStrLiteral("S");
   static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
   static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
   static final NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
   static final PicX OPEN_MODE = Factory.getStrLiteral("O");
   static final PicX DOT = Factory.getStrLiteral(".");
   /**
    * 32768 bytes, which is 16384 UTF-16 characters for the dialog's result buffer.
    */
   static final NumericVar BUF_SIZE_LIMIT = Factory.getNumLiteral(32768L,5,0,false);
   private Throwable EXCEPTION_OBJECT;
   private PicX OPENSAVE_DATA;
   {
      // This copy is 2236 bytes, the same length as LK-OPENSAVE-DATA, so MAIN can copy it across
      // as one block.
      OPENSAVE_DATA = Factory.getVarAlphanum(wsMem, 0, 
                     2236,
                     false, 
                     null, 
                     null,
                     null, 
                     "OPENSAVE-DATA",
                     false,
                     false);
   }
   private PicN OPNSAV_FILENAME;
   {
      // Offsets inside OPENSAVE-DATA: filename 0, flags 512, extension 514, title 538, filters
      // 698, filter index 1722, directory 1724, basename 1980. The last field ends at 2236.
      OPNSAV_FILENAME = Factory.getVarNational(OPENSAVE_DATA, 0, 
                     512,
                     false, 
                     null, 
                     null,
                     null, 
                     "OPNSAV-FILENAME",
                     false,
                     false);
   }
   private NumericVar OPNSAV_FLAGS;
   {
      OPNSAV_FLAGS = Factory.getVarCompX(OPENSAVE_DATA, 512, 
                     2,
                     false, 
                     ZERO,
                     null, 
                     null,
                     "OPNSAV-FLAGS",
                     false,
                     4,0,false,false,
                     false);
   }
   private PicN OPNSAV_DEFAULT_EXT;
   {
      OPNSAV_DEFAULT_EXT = Factory.getVarNational(OPENSAVE_DATA, 514, 
                     24,
                     false, 
                     null, 
                     null,
                     null, 
                     "OPNSAV-DEFAULT-EXT",
                     false,
                     false);
   }
   private PicN OPNSAV_TITLE;
   {
      OPNSAV_TITLE = Factory.getVarNational(OPENSAVE_DATA, 538, 
                     160,
                     false, 
                     null, 
                     null,
                     null, 
                     "OPNSAV-TITLE",
                     false,
                     false);
   }
   private PicN OPNSAV_FILTERS;
   {
      OPNSAV_FILTERS = Factory.getVarNational(OPENSAVE_DATA, 698, 
                     1024,
                     false, 
                     null, 
                     null,
                     null, 
                     "OPNSAV-FILTERS",
                     false,
                     false);
   }
   private NumericVar OPNSAV_DEFAULT_FILTER;
   {
      OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(OPENSAVE_DATA, 1722, 
                     2,
                     false, 
                     ZERO,
                     null, 
                     null,
                     "OPNSAV-DEFAULT-FILTER",
                     false,
                     4,0,false,false,
                     false);
   }
   private PicN OPNSAV_DEFAULT_DIR;
   {
      OPNSAV_DEFAULT_DIR = Factory.getVarNational(OPENSAVE_DATA, 1724, 
                     256,
                     false, 
                     null, 
                     null,
                     null, 
                     "OPNSAV-DEFAULT-DIR",
                     false,
                     false);
   }
   private PicN OPNSAV_BASENAME;
   {
      OPNSAV_BASENAME = Factory.getVarNational(OPENSAVE_DATA, 1980, 
                     256,
                     false, 
                     null, 
                     null,
                     null, 
                     "OPNSAV-BASENAME",
                     false,
                     false);
   }
   private NumericVar IDX_OF;
   {
      IDX_OF = Factory.getVarInt(wsMem, 2236, 
                     4,
                     false, 
                     null, 
                     null,
                     null, 
                     "IDX-OF",
                     false,
                     10,0,true,false,
                     false);
   }
   private String FILENAME_STRING;
   private String [] FILENAME_STRINGS;
   private NumericVar FLAGS;
   {
      FLAGS = Factory.getVarCompX(wsMem, 2242, 
                     4,
                     false, 
                     null, 
                     null,
                     null, 
                     "FLAGS",
                     false,
                     9,0,false,false,
                     false);
   }
   private NumericVar FLAG_OVERWRITE_PROMPT;
   {
      // Initial value 2 is the bit that case 8 ORs into FLAGS.
      FLAG_OVERWRITE_PROMPT = Factory.getVarCompX(wsMem, 2246, 
                     4,
                     false, 
                     TWO,
                     null, 
                     null,
                     "FLAG-OVERWRITE-PROMPT",
                     false,
                     9,0,false,false,
                     false);
   }
   private PicN FILENAMES;
   {
      // FILENAMES and OPEN-SAVE both start at offset 2250. FILENAMES is any-length with no fixed
      // size here, while OPEN-SAVE is one byte at that offset.
      FILENAMES = Factory.getVarNAnyLength(wsMem, 2250, 
                     0,
                     false, 
                     null, 
                     null,
                     null, 
                     "FILENAMES",
                     false,
                     false);
   }
   private PicX OPEN_SAVE;
   {
      OPEN_SAVE = Factory.getVarAlphanum(wsMem, 2250, 
                     1,
                     false, 
                     null, 
                     null,
                     null, 
                     "OPEN-SAVE",
                     false,
                     false);
   }
   private PicX MULTI_FILENAMES;
   {
      MULTI_FILENAMES = Factory.getVarAlphanum(wsMem, 2251, 
                     0,
                     false, 
                     null, 
                     null,
                     null, 
                     "MULTI-FILENAMES",
                     false,
                     false);
   }
   private NumericVar FILENAMES_COUNT;
   private Memory FILENAMES_COUNT_MEM;
   {
      // FILENAMES-COUNT has its own memory, separate from working storage, and sets how many
      // NEXT-FILENAME items exist.
      FILENAMES_COUNT_MEM = Factory.getNotOptmzdMem(4);
      FILENAMES_COUNT = Factory.getVarInt(FILENAMES_COUNT_MEM, 0, 
                     4,
                     false, 
                     null, 
                     null,
                     null, 
                     "FILENAMES-COUNT",
                     false,
                     9,0,false,false,
                     false);
   }
   private PicX MULTI_FILENAMES_ITEMS;
   {
      MULTI_FILENAMES_ITEMS = Factory.getVarAlphanum(MULTI_FILENAMES, 2251, 
                     0,
                     false, 
                     null, 
                     new int[]{0},
                     new int[]{0}, 
                     null,
                     false,
                     false);
   }
   private PicX NEXT_FILENAME;
   {
      NEXT_FILENAME = Factory.getVarXAnyLength(MULTI_FILENAMES_ITEMS, 0, 
                     0,
                     false, 
                     null, 
                     new int[]{0},
                     new int[]{0}, 
                     "NEXT-FILENAME",
                     false,
                     false);
      NEXT_FILENAME.setInDynamic(null);
      // The items occur dynamically, counted by FILENAMES-COUNT
      MULTI_FILENAMES_ITEMS.setDynamic(FILENAMES_COUNT, 0, false, null);
   }
   private NumericVar I;
   {
      I = Factory.getVarDisplayAcu(wsMem, 2251, 
                     9,
                     false, 
                     null, 
                     null,
                     null, 
                     "I",
                     false,
                     9,0,false,false,
                     false);
   }
   private NumericVar MAX_BUF_SIZE;
   {
      MAX_BUF_SIZE = Factory.getVarInt(wsMem, 2260, 
                     4,
                     false, 
                     null, 
                     null,
                     null, 
                     "MAX-BUF-SIZE",
                     false,
                     10,0,true,false,
                     false);
   }
   private ByteBuffer BUFFER;
   private CharBuffer CHAR_BUFFER;
   private ComDlg32.OPENFILENAME OFN;
   private Shell32.BROWSEINFO BIF;
   private IntByReference PIDL;
   private NumericVar FLG_MULTI;
   {
      FLG_MULTI = Factory.getVarDisplayAcu(wsMem, 2269, 
                     1,
                     false, 
                     ZERO,
                     null, 
                     null,
                     "FLG-MULTI",
                     false,
                     1,0,false,false,
                     false);
   }
   public NumericVar LK_OP_CODE;
   public Memory LK_OP_CODE$0;
   public PicX LK_OPENSAVE_DATA;
   public Memory LK_OPENSAVE_DATA$0;
   {
      // The linkage items have no memory until call() links them to the caller's arguments.
      LK_OP_CODE$0 = null;
      LK_OP_CODE = Factory.getVarDisplayAcu(LK_OP_CODE$0, 0, 
                     1,
                     false, 
                     null, 
                     null,
                     null, 
                     "LK-OP-CODE",
                     false,
                     1,0,false,false,
                     false);
   }
   {
      LK_OPENSAVE_DATA$0 = null;
      LK_OPENSAVE_DATA = Factory.getVarAlphanum(LK_OPENSAVE_DATA$0, 0, 
                     2236,
                     false, 
                     null, 
                     null,
                     null, 
                     "LK-OPENSAVE-DATA",
                     false,
                     false);
   }

   {
      RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
      RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 
                     8,
                     false, 
                     ZERO, 
                     null,
                     null, 
                     "RETURN-CODE",
                     false,
                     18,0,true,false,
                     false);
   }
   {
      TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
      TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 
                     2,
                     false, 
                     null, 
                     null,
                     null, 
                     "TRANSACTION-STATUS",
                     false,
                     false);
   }
   /******** MAIN PROGRAM CODE SECTION ********************************************/
    
   public OPENSAVEDIALOGS_N()
   {
   }

/****************** OPENSAVEDIALOGS_N static paragraphs ********************/

   public void syncMemory()
   {
      OPENSAVE_DATA.getMemory();
      IDX_OF.getMemory();
      FLAGS.getMemory();
      FLAG_OVERWRITE_PROMPT.getMemory();
      FILENAMES.getMemory();
      OPEN_SAVE.getMemory();
      MULTI_FILENAMES.getMemory();
      I.getMemory();
      MAX_BUF_SIZE.getMemory();
      FLG_MULTI.getMemory();
      LK_OP_CODE.getMemory();
      LK_OPENSAVE_DATA.getMemory();
   }


   public Object call(Object[] argv)
   {
      Version.checkVersion(this);
      // The cases fall through on purpose. With two or more arguments both are linked, with one
      // only the op code is linked, and with none neither is. In the last two cases MAIN reads
      // linkage items that were never linked.
      switch (argv == null ? 0 : argv.length) {
      default:
           LK_OPENSAVE_DATA.link((CobolVar)argv[1]);
      case 1:
           LK_OP_CODE.link((CobolVar)argv[0]);
      case 0:
           // Paragraphs 1 to 7 run from MAIN. A GOBACK with a value returns that value; otherwise
           // RETURN-CODE is returned.
           try { perform(1, 7); } catch(GobackException gb) {if (gb.getReturnValue() != null) return gb.getReturnValue();}
           break;
      }
      return RETURN_CODE;
   }

   public void perform(int firstSentence, int ltSentence)
   {
      boolean cont = true;
      int startParagraph = firstSentence;
      while (cont)
      {
         try 
         {
            // The cases fall through: each finished paragraph runs on into the next one until the
            // paragraph numbered ltSentence ends. A GotoException restarts the loop at the target
            // paragraph.
            switch (startParagraph)
            {
               case 1 :
                  startParagraph = MAIN();
                  if (ltSentence == 1)
                  {
                     cont = false;
                     break;
                  }
               case 2 :
                  startParagraph = BROWSE_FOLDER();
                  if (ltSentence == 2)
                  {
                     cont = false;
                     break;
                  }
               case 3 :
                  startParagraph = OPEN_SAVE_DIALOG();
                  if (ltSentence == 3)
                  {
                     cont = false;
                     break;
                  }
               case 4 :
                  startParagraph = GET_SINGLE_FILENAME();
                  if (ltSentence == 4)
                  {
                     cont = false;
                     break;
                  }
               case 5 :
                  startParagraph = GET_NEXT_FILENAME();
                  if (ltSentence == 5)
                  {
                     cont = false;
                     break;
                  }
               case 6 :
                  startParagraph = DEFAULT_EXT();
                  if (ltSentence == 6)
                  {
                     cont = false;
                     break;
                  }
               case 7 :
                  startParagraph = EXTRACT_BASENAME();
                  if (ltSentence == 7)
                  {
                     cont = false;
                     break;
                  }
                  cont = false;
                  break;
               default :
                  cont = false;
            }
         }
         catch(GotoException e)
         {
            startParagraph = e.parNum;
         }
         catch(ExitSectionException e)
         {
            cont = false;
         }
      }      
   }

/**
    MAIN
 * 
 */
   private final int MAIN()
   throws GotoException
   {

      // Move content of LK-OPENSAVE-DATA in WORKING-STORAGE part OPENSAVE-DATA to preserve it
      LK_OPENSAVE_DATA.getMemory().copy(LK_OPENSAVE_DATA.getOffset(), OPENSAVE_DATA.getMemory(), 0, 2236);

      // Get a clean FLAGS every time
      OPNSAV_FLAGS.moveTo(FLAGS);
      FLG_MULTI.set(0L);
      switch (LK_OP_CODE.toint())
      {
         case 2 :
            // Writes "O" into the one-byte OPEN-SAVE field, which OPEN-SAVE-DIALOG tests to choose
            // the Open dialog.
            Factory.cp(OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(), 2250);
            OPEN_SAVE_DIALOG();
            break;
         case 5 :
            Factory.cp(OPEN_MODE.getMemory(), OPEN_SAVE.getMemory(), 2250);
            FLG_MULTI.set(1L);
            // Set multi-select mode
            OPEN_SAVE_DIALOG();
            break;
         case 3 :
            Factory.cp(SAVE_MODE.getMemory(), OPEN_SAVE.getMemory(), 2250);
            OPEN_SAVE_DIALOG();
            break;
         case 4 :
            BROWSE_FOLDER();
            break;
         case 6 :
            RETURN_CODE.set(ZERO);
            // Avoid calling any dialog and exit
            throw GobackException.go;
         case 7 :
            GET_NEXT_FILENAME();
            break;
         case 8 :
            // ORs the prompt bit (2) into FLAGS and keeps any flags the caller already set.
            try {RETURN_CODE.set(Factory.call("CBL_OR", null, new CobolVar[]{FLAG_OVERWRITE_PROMPT.byRef(), FLAGS.byRef()}));} catch (CallOverflowException exc) {throw new WrapperException(exc);}
            // Add the overwrite prompt flag to FLAGS
            Factory.cp(SAVE_MODE.getMemory(), OPEN_SAVE.getMemory(), 2250);
            OPEN_SAVE_DIALOG();
            break;
         default :
            // Invalid OP mode, just return minus one and exit
            RETURN_CODE.set(MINUS_ONE);
            // This exit and every other -1 exit skip the copy back at the end of MAIN, so the
            // caller's data area is left as the caller passed it.
            throw GobackException.go;
      }
      // Replace null chars with spaces
      OPNSAV_DEFAULT_EXT.inspect(new int[]{1},new CobolVar[]{NULL_CHAR},
                                 new CobolVar[]{SPACE},
                                 new CobolVar[]{null},new CobolVar[]{null},new boolean[]{false});
      // Replace null chars with spaces
      OPNSAV_TITLE.inspect(new int[]{1},new CobolVar[]{NULL_CHAR},
                           new CobolVar[]{SPACE},
                           new CobolVar[]{null},new CobolVar[]{null},new boolean[]{false});
      // The filter list goes back to the caller as it was passed in, with its "|" separators
      LK_OPENSAVE_DATA.getMemory().copy(LK_OPENSAVE_DATA.getOffset() + 698, OPENSAVE_DATA.getMemory(), 698, 1024);
      // Replace null chars with spaces
      OPNSAV_DEFAULT_DIR.inspect(new int[]{1},new CobolVar[]{NULL_CHAR},
                                 new CobolVar[]{SPACE},
                                 new CobolVar[]{null},new CobolVar[]{null},new boolean[]{false});
      // Replace null chars with spaces
      OPNSAV_BASENAME.inspect(new int[]{1},new CobolVar[]{NULL_CHAR},
                              new CobolVar[]{SPACE},
                              new CobolVar[]{null},new CobolVar[]{null},new boolean[]{false});

      // Restore for the caller the content of LK-OPENSAVE-DATA in WORKING-STORAGE part OPENSAVE-DATA
      OPENSAVE_DATA.getMemory().copy(0, LK_OPENSAVE_DATA.getMemory(), LK_OPENSAVE_DATA.getOffset(), 2236);

      // Return code in case of reaching the end
      RETURN_CODE.set(ONE);
      // Exit and return OPNSAV-FILENAME to caller
      throw GobackException.go;
   }
/**
    BROWSE-FOLDER
 * 
 */
   private final int BROWSE_FOLDER()
   throws GotoException
   {

      try
      {
         // Allocate BUFFER of MAX_BUF_SIZE bytes
         MAX_BUF_SIZE.set(BUF_SIZE_LIMIT.theValue.lnUnscValue,0,false,false);
         // A direct buffer is needed because its native address is handed to the Windows call;
         // little-endian matches the UTF-16LE text written there.
         BUFFER = ByteBuffer.allocateDirect(MAX_BUF_SIZE.toint());
         BUFFER.order(ByteOrder.LITTLE_ENDIAN);

         // Set browse info
         BIF = new Shell32.BROWSEINFO();
         // Owner is the foreground window.
         BIF.hwndOwner = User32.INSTANCE.GetForegroundWindow();
         // Owner is the foreground window
         BIF.pidlRoot = null;
         // Root is the desktop
         if (OPNSAV_TITLE.compareTo(SPACE) == 0) {
            BIF.lpszTitle = null;
         } else {
            BIF.lpszTitle = new WString(OPNSAV_TITLE.toString());
            // Set window title if any
         }
         // For op code 4, FLAGS goes to the dialog unchanged as the browse flags.
         BIF.ulFlags = FLAGS.toint();
         BIF.lpfn = null;
         BIF.lParam = null;

         // Show browse folder dialog
         PIDL = Shell32.INSTANCE.SHBrowseForFolderW(BIF);
         if (PIDL == null) {
            RETURN_CODE.set(MINUS_ONE);
            // Dialog cancelled or failed, return minus one and exit
            throw GobackException.go;
         } else if (PIDL.getValue() == ZERO.theValue.lnUnscValue) {
            RETURN_CODE.set(MINUS_ONE);
            // Dialog cancelled or failed, return minus one and exit
            throw GobackException.go;
         } else if (!Shell32.INSTANCE.SHGetPathFromIDListW(PIDL, Native.getDirectBufferPointer(BUFFER))) {
            RETURN_CODE.set(MINUS_ONE);
            // No path for the selection, return minus one and exit
            throw GobackException.go;
         }

         // Extract folder name and return it as FILENAMES
         CHAR_BUFFER = StandardCharsets.UTF_16LE.decode(BUFFER);
         FILENAMES.set(CHAR_BUFFER.toString());
         GET_SINGLE_FILENAME();
      }
      catch (Exception exc)
      {
         EXCEPTION_OBJECT = exc;
         // Any exception ends the call with -1 and leaves the caller's data area as it was passed.
         exc.printStackTrace();
         RETURN_CODE.set(MINUS_ONE);
         // Return minus one and exit
         throw GobackException.go;
      }
      return 0;
   }
/**
    OPEN-SAVE-DIALOG
 * 
 */
   private final int OPEN_SAVE_DIALOG()
   throws GotoException
   {

      try
      {
         // Allocate BUFFER of MAX_BUF_SIZE
         MAX_BUF_SIZE.set(BUF_SIZE_LIMIT.theValue.lnUnscValue,0,false,false);
         BUFFER = ByteBuffer.allocateDirect(MAX_BUF_SIZE.toint());
         BUFFER.order(ByteOrder.LITTLE_ENDIAN);

         // Set default filename (null terminated)
         // Replace trailing spaces with null chars
         OPNSAV_FILENAME.inspectTrailing(SPACE,NULL_CHAR,null,null,false);
         // Write OPNSAV_FILENAME bytes into BUFFER at 0
         BUFFER.put(StandardCharsets.UTF_16LE.encode(OPNSAV_FILENAME.toString()));
         // Rewind BUFFER
         BUFFER.position(0);

         // Set OPENFILENAME fields
         OFN = new ComDlg32.OPENFILENAME();
         OFN.lStructSize = OFN.size();
         OFN.lpstrFile = Native.getDirectBufferPointer(BUFFER);
         // Size in wide chars, two bytes each
         OFN.nMaxFile = MAX_BUF_SIZE.toint() / 2;
         OFN.hwndOwner = User32.INSTANCE.GetForegroundWindow();
         // Owner is the foreground window

         // Adjust original FLAGS
         // OFN_EXPLORER
         FLAGS.set(FLAGS.tolong() | 524288L);
         // OFN_NOCHANGEDIR
         FLAGS.set(FLAGS.tolong() | 8L);
         if (FLG_MULTI.tolong() == ONE.theValue.lnUnscValue) {
            // OFN_ALLOWMULTISELECT
            FLAGS.set(FLAGS.tolong() | 512L);
         }
         OFN.Flags = FLAGS.toint();

         // Set default file extension if any
         if (OPNSAV_DEFAULT_EXT.compareTo(SPACE) == 0) {
            OFN.lpstrDefExt = null;
         } else {
            // Replace trailing spaces with null chars
            OPNSAV_DEFAULT_EXT.inspectTrailing(SPACE,NULL_CHAR,null,null,false);
            OFN.lpstrDefExt = new WString(OPNSAV_DEFAULT_EXT.toString());
         }

         // Set dialog title if any
         if (OPNSAV_TITLE.compareTo(SPACE) == 0) {
            OFN.lpstrTitle = null;
         } else {
            // Replace trailing spaces with null chars
            OPNSAV_TITLE.inspectTrailing(SPACE,NULL_CHAR,null,null,false);
            OFN.lpstrTitle = new WString(OPNSAV_TITLE.toString());
         }

         // Replace pipes with null chars
         OPNSAV_FILTERS.inspect(new int[]{1},new CobolVar[]{PIPE},new CobolVar[]{NULL_CHAR},
                                new CobolVar[]{null},new CobolVar[]{null},new boolean[]{false});
         // Replace trailing spaces with null chars
         OPNSAV_FILTERS.inspectTrailing(SPACE,NULL_CHAR,null,null,false);
         OFN.lpstrFilter = new WString(OPNSAV_FILTERS.toString());
         // The filter index is passed straight from the caller; a value of zero means no filter is
         // selected by default.
         OFN.nFilterIndex = OPNSAV_DEFAULT_FILTER.toint();

         // Set initial directory if any
         if (OPNSAV_DEFAULT_DIR.compareTo(SPACE) == 0) {
            OFN.lpstrInitialDir = null;
         } else {
            // Replace trailing spaces with null chars
            OPNSAV_DEFAULT_DIR.inspectTrailing(SPACE,NULL_CHAR,null,null,false);
            OFN.lpstrInitialDir = new WString(OPNSAV_DEFAULT_DIR.toString());
         }

         // Show open or save dialog according to OPEN-SAVE
         if (1 == (OPEN_SAVE.compareTo(OPEN_MODE) == 0 ? 1 : 0)) {
            if (!ComDlg32.INSTANCE.GetOpenFileNameW(OFN)) {
               RETURN_CODE.set(MINUS_ONE);
               // Dialog cancelled or failed, return minus one and exit
               throw GobackException.go;
            }
         } else if (1 == (OPEN_SAVE.compareTo(SAVE_MODE) == 0 ? 1 : 0)) {
            if (!ComDlg32.INSTANCE.GetSaveFileNameW(OFN)) {
               RETURN_CODE.set(MINUS_ONE);
               // Dialog cancelled or failed, return minus one and exit
               throw GobackException.go;
            }
         }

         // Extract OFN.lpstrFile array (filename list separated with zeros)
         CHAR_BUFFER = StandardCharsets.UTF_16LE.decode(BUFFER);
         FILENAMES.set(CHAR_BUFFER.toString());
         if (FLG_MULTI.tolong() == ONE.theValue.lnUnscValue) {
            // Build MULTI-FILENAMES joining the directory with each selected filename
            MULTI_FILENAMES_ITEMS.dynInitialize(null);
            // Split FILENAMES at null chars
            FILENAME_STRINGS = new String(FILENAMES.toString()).split("\0\0", 2)[0].split("\0");
            // A single entry means one file was picked, and that entry is already the full path.
            if (FILENAME_STRINGS.length == ONE.theValue.lnUnscValue) {
               // Only one filename selected
               GET_SINGLE_FILENAME();
            } else {
               ONE.moveTo(I);
               // Build filenames array items in MULTI_FILENAMES
               while (I.theValue.lnUnscValue != FILENAME_STRINGS.length) {
                  NEXT_FILENAME.at((int)I.theValue.lnUnscValue).set(new String(FILENAME_STRINGS[0]).concat(System.getProperty("file.separator")).concat(FILENAME_STRINGS[(int)I.theValue.lnUnscValue]));
                  I.addToMe(1L);
               }
               I.setZero();
               // Get the first filename NEXT_FILENAME(I)
               GET_NEXT_FILENAME();
            }
         } else {
            // Only one filename expected, not multi-selected
            GET_SINGLE_FILENAME();
         }
      }
      catch (Exception exc)
      {
         EXCEPTION_OBJECT = exc;
         exc.printStackTrace();
         RETURN_CODE.set(MINUS_ONE);
         // Return minus one and exit
         throw GobackException.go;
      }
      return 0;
   }
/**
    GET-SINGLE-FILENAME
 * 
 */
   private final int GET_SINGLE_FILENAME()
   throws GotoException
   {
      // Default initialize OPNSAV_FILENAME
      OPNSAV_FILENAME.defaultInitialize();
      // Copy FILENAMES up to the first null char
      OPNSAV_FILENAME.string(new CobolVar[]{FILENAMES},new CobolVar[]{NULL_CHAR_2},new boolean[]{false},
                             null,false);
      // Set default extension if any
      DEFAULT_EXT();
      // Set basename without path
      EXTRACT_BASENAME();
      return 0;
   }
/**
    GET-NEXT-FILENAME
 * 
 */
   private final int GET_NEXT_FILENAME()
   throws GotoException
   {

      // Increase counter
      I.addToMe(1L);
      // Get the next filename available number I else return error
      if (I.theValue.lnUnscValue > FILENAMES_COUNT.tolong()) {
         RETURN_CODE.set(MINUS_ONE);
         // No more filenames, return minus one and exit
         throw GobackException.go;
      }
      NEXT_FILENAME.at((int)I.theValue.lnUnscValue).moveTo(OPNSAV_FILENAME);
      // Set default extension if any
      DEFAULT_EXT();
      // Set basename without path
      EXTRACT_BASENAME();
      return 0;
   }
/**
    DEFAULT-EXT
 * 
 */
   private final int DEFAULT_EXT()
   throws GotoException
   {

      // If OPNSAV-DEFAULT-EXT set and not in FOLDER-SELECT mode
      if (OPNSAV_DEFAULT_EXT.compareTo(SPACE) != 0 && LK_OP_CODE.tolong() != FOUR.theValue.lnUnscValue) {
         // Convert from PicN to String
         FILENAME_STRING = new String(OPNSAV_FILENAME.toString().replaceAll("[ \\u0000]+$", ""));
         // Get index position of last occurrence of . (dot)
         IDX_OF.set(FILENAME_STRING.lastIndexOf("."));
         // If IDX_OF is equal to -1 (no extension at all)
         if (IDX_OF.tolong() == MINUS_ONE.theValue.lnUnscValue) {
            // If OPNSAV-DEFAULT-EXT starts with a dot, remove it
            if (OPNSAV_DEFAULT_EXT.subN(1, 1).compareTo(DOT) == 0) {
               // The leading dot is dropped and one dot is put between name and extension. For
               // example, "report" with ".txt" becomes "report.txt".
               OPNSAV_FILENAME.set(FILENAME_STRING.concat(".").concat(OPNSAV_DEFAULT_EXT.subN(2).toString()));
            } else {
               OPNSAV_FILENAME.set(FILENAME_STRING.concat(".").concat(OPNSAV_DEFAULT_EXT.toString()));
            }
         }
      }
      return 0;
   }
/**
    EXTRACT-BASENAME
 * 
 */
   private final int EXTRACT_BASENAME()
   throws GotoException
   {

      // Extract basename without pathname
      // Convert from PicN to String
      FILENAME_STRING = new String(OPNSAV_FILENAME.toString());
      // Get index position of last occurrence of \ (backslash) to extract basename
      IDX_OF.set(FILENAME_STRING.lastIndexOf("\\"));
      // Increase index to get the char after the backslash
      IDX_OF.addToMe(1L);
      OPNSAV_BASENAME.set(FILENAME_STRING.substring(IDX_OF.toint()));
      // Replace null chars with spaces
      OPNSAV_BASENAME.inspect(new int[]{1},new CobolVar[]{NULL_CHAR_2},new CobolVar[]{SPACE},
                              new CobolVar[]{null},new CobolVar[]{null},new boolean[]{false});
      return 0;
   }
}
