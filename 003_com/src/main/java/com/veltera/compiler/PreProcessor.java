/*
 * Reads a COBOL source and the copybooks it pulls in, line by line, and turns each line into
 * tokens, handling COPY, REPLACE, EXEC SQL INCLUDE and the >> compiler directives on the way. A
 * call to getLine(Vector, TokenManager) first drains an open copybook child, then calls
 * getTokenizedLine, which takes a raw line from getLine(boolean) (queued look-ahead text first,
 * then the reader, then regex and custom line preprocessors), normalises it for the current source
 * format in formatLine, tokenizes it, applies the active REPLACE rules and writes the listing.
 * Each COPY builds a child PreProcessor through readCopy; children share the parent's skipping
 * stack, constant tables, flag array, custom preprocessors and listing helper, while REPLACE rules
 * and the in-replace state are pushed up to the ancestors. The root owns the registry whose
 * positions serve as token file indexes. A reader must be attached with start before getLine is
 * called, and closeSource and closeListing end the run.
 */
package com.veltera.compiler;

import com.veltera.compiler.custpreproc.LinePreProcessor;
import com.veltera.compiler.custpreproc.ProcessException;
import com.veltera.compiler.custpreproc.ProcessResult;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.interfaces.compiler.OptionedFileFinder;
import com.veltera.interfaces.compiler.PreProcessorReaderProvider;
import com.veltera.rts.Config;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import com.veltera.interfaces.compiler.CachedFileFinder;
import com.veltera.rts.RtsUtil;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Matcher;

/** 
 * Single point of access for the files to be compiled.
 * This class opens and reads files to be compiled and handles the internal
 * compiler copy statement that makes it possible to include external Cobol
 * source Files together with REPLACE facility. 
 */
public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {

  /**
   * initRW copies these words into notReservedWords unless -cv is set; that table is handed to
   * putKeyword for every COBOL word in getTokenizedLine.
   */
  static final String[] cvCobolReservedWords = new String[] {
    "CBL",
    "CURRENT-DATE",
    "TIME-OF-DAY",
    "EJECT",
    "ENTER",
    "EXAMINE",
    "EXHIBIT",
    "NOTE",
    "PROCESS",
    "READY",
    "RECORDING",
    "SERVICE",
    "SKIP1",
    "SKIP2",
    "SKIP3",
    "TRANSFORM",
    "WHEN-COMPILED"
  };

  /**
   * Added to notReservedWords by initRW unless -cm is given, the same way as the -cv list.
   */
  static final String[] cmCobolReservedWords = {
    "EQUALS",
    "EXCEEDS",
    "UNEQUAL"
  };

  /**
   * Added to notReservedWords unless -cms is given; with -cms the single word COL is added
   * instead.
   */
  static final String[] cmsCobolReservedWords = {
    "COMP-0",
    "COMPUTATIONAL-0"
  };

  public static final int TODO_TASK = 0;
  public static final int FIXME_TASK = 1;
  private static final Pattern TASK_PATTERN = Pattern.compile("\\b(fixme|todo)\\b");

  /**
   * Source format codes kept in format and formatStack. setFormat accepts only 1 to 5, so
   * UNKNOWN_FORMAT (0) lasts only until checkFormat detects a format from the first non-blank
   * line; formatLine treats 0 like ANSI_FREE and passes the line unchanged.
   */
  static public final int UNKNOWN_FORMAT = 0;
  static public final int ANSI_FIXED = 1;
  static public final int TERMINAL_FIXED = 2;
  static public final int ANSI_FREE = 3;
  static public final int VARIABLE = 4;
  static public final int LONG_LINE = 5;

  /**
   * Eight columns per tab stop, the same width initRW uses when -stl= is absent or not a number.
   */
  static public final int DEF_TAB_EQUIV = 8;

  /**
   * Set by doCopy on the child it creates: the text of the REPLACING clause, rebuilt from token
   * codes up to its last period, and the hexadecimal form of that string's hashCode.
   */
  private String replacingString;
  private String replacingStringHex;
  int vardeclProg;
  /**
   * Tab widths from -stl=: a tab before index tabEquiv[0] advances to the next multiple of
   * tabEquiv[0], a later one to the next multiple of tabEquiv[1]. With -stl=4,8 a tab at index 2
   * pads to index 4, and a tab at index 5 pads to index 8.
   */
  private int[] tabEquiv;
  /**
   * Space strings that getCommentedLine puts in place of tabs when it turns custom preprocessor
   * output into comment lines; built by initRW.
   */
  private String[] tabStr;

  /**
   * Returns a fixed revision keyword string.
   */
  public static String version() {
    return "$Id: PreProcessor.java 39304 2025-02-10 15:13:42Z devuser $";
  }

  /**
   * Result of one getLine(boolean) call. length is the character count in lineBuffer, or -1 at end
   * of input or on a read error; replDiff is how much the regex step lengthened or shortened the
   * code area, which getLineFixed adds to its column limit; type is a LineBuffer type for lines
   * served from lookAheadLine and -1 for lines read from the source.
   */
  private static class LineLen {

    int length, replDiff, type = -1;

    /**
     * Resets the shared instance for a new line and returns it, so every getLine(boolean) call
     * hands out the same object; a caller must use its fields before asking for the next line.
     */
    LineLen init(int rd) {
      this.length = -1;
      this.replDiff = rd;
      this.type = -1;
      return this;
    }
  }

  /**
   * Raw text of the current line, followed by a 0 char after the last used position; grows through
   * expandLineBuffer. Some code reads it directly after tokenizing, as getLine(Vector,
   * TokenManager) does for literals split by a doubled quote.
   */
  private char[] lineBuffer = new char[513];

  /**
   * Growth step for lineBuffer, doubled after each growth: sizes go 513, 1025, 2049, 4097.
   */
  private int lineBufferIncr = lineBuffer.length - 1;

  /**
   * The single LineLen returned by getLine(boolean); tokenizer(TokenList, StringBuffer, boolean)
   * reads its type to tell preprocessor output from source lines.
   */
  private final LineLen _len_ = new LineLen();


  /**
   * Text to be served as the next lines before the reader is read again. fillLookAhead fills it
   * with what followed a COPY or REPLACE statement on its line, and getLine(boolean) fills it with
   * preprocessor output; it may hold several lines separated by newline characters and is set to
   * null once the last one has been served.
   */
  private LineBuffer lookAheadLine;

  /**
   * One pending block of lines with its origin: LOOK_AHEAD text re-queued from an already counted
   * line, REPL_FIRST_LINE the first line of preprocessor output, REPL_NEXT_LINE the lines after
   * it. getTokenizedLine uses the type to decide whether the line counter advances and whether the
   * line is listed.
   */
  private static class LineBuffer {
    final static int LOOK_AHEAD = 0;
    final static int REPL_FIRST_LINE = 1;
    final static int REPL_NEXT_LINE = 2;

    final StringBuffer buf = new StringBuffer();
    int type;

    LineBuffer(int t) {
      this.type = t;
    }

    public String toString() {
      return buf.toString();
    }
  }

  /**
   * Line reader over this file's text; null until start or open succeeds and again after
   * closeSource, in which case getTokenizedLine returns null.
   */
  protected LineNumberReader src;

  /**
   * Set when start receives a PreProcsChain; each copy gets a duplicate in its constructor, and
   * open wraps every reader it opens through init.
   */
  private PreProcsChain ppChain;

  /**
   * Debug-listing mode: 0 is normal; any other value lists lines without comment markers and lets
   * most tokens pass through getLine unprocessed. The value 2, to which the boolean start maps
   * true, also makes formatLine skip formatting and setReplaceList throw DebugListingException
   * instead of printing errors.
   */
  private byte debugListing;

  /**
   * When true together with the -d option, text produced by regex and custom preprocessors is
   * copied to a .filelist file in the temporary folder; it also changes how lines are counted in
   * getLine(boolean), getTokenizedLine and tokenizer.
   */
  private final boolean debugReplSrc =
      Config.getBooleanProperty(".compiler.debug.replaced_source", true);

  private PrintWriter debugTmpFile;
  private boolean debugTmpFileHdrWritten;

  private final boolean optionDebug;

  private boolean ignoreConditions;

  Writer lst;

  private Writer lstSave;

  private boolean lstHold;
  private Vector lstBuff;

  private String fileName;

  private File file;

  private PreProcessor copy;

  private boolean copyOpen;

  private PreProcessor parent;

  private int lineCount;

  protected int parentFileIndex;

  protected int lineBeforeCopy;

  private int format;

  private Stack formatStack = new Stack();

  private char decimalPoint = '.';

  private boolean execSql;

  private boolean inExecSql;

  private boolean inReplace;

  private boolean inExec;

  private String envName = "";

  private String envValue = "";

  private ReplaceList replaceList = new ReplaceList();

  private Errors error;

  private Hashtable notReservedWords;

  private final OptionList ol;

  private class DebugListingException extends RuntimeException {
    final int errNo;

    DebugListingException(int errNo) {
      this.errNo = errNo;
    }
  }

  public static final String START_COPY = "      *>>((file: ";

  public static final String MAIN_FILE = "      *((program: ";

  public static final String END_COPY = "      *<<((file: ";

  static final int NEXT_HEX = 1,
      NEXT_XHEX = 2,
      NEXT_BIN = 3,
      NEXT_OCT=4;

  static final int CM_IDX = 0,
      CCBAS_IDX = 1,
      TASKS_IDX = 2,
      COPY_STMT_IDX = 3,
      JJMS_IDX = 4,
      FLAGS_LEN = 5;

  static final java.util.Set<String> EXTRA_INFO_KEYWORDS;

  boolean compFlags[] = new boolean[FLAGS_LEN];

  static {
    java.util.Set<String> extraInfoKeywords = new HashSet<String>();
    extraInfoKeywords.add("doc");
    extraInfoKeywords.add("efd");
    extraInfoKeywords.add("elk");
    extraInfoKeywords.add("end-doc");
    extraInfoKeywords.add("sql");
    extraInfoKeywords.add("xfd");
    EXTRA_INFO_KEYWORDS = Collections.unmodifiableSet(extraInfoKeywords);
  }

  private Vector children = new Vector();

  private Vector allPreProcessors;

  private int nextStrHex;

  private boolean constVarsDisabled;

  static class ConstVars {
    HashMap<Pcc, HashMap<String, VariableDeclaration>> map;
    ConstVars() {
      this(new HashMap<Pcc, HashMap<String, VariableDeclaration>>());
    }
    ConstVars(HashMap<Pcc, HashMap<String, VariableDeclaration>> m) {
      this.map = m;
    }
    void put(String key, VariableDeclaration vd) {
      Pcc pcc = getPcc(vd.pc);
      HashMap<String, VariableDeclaration> m = map.get(pcc);
      if (m == null) {
        m = new HashMap<String, VariableDeclaration>();
        map.put(pcc, m);
      }
      m.put(key, vd);
    }
    ConstVars copy() {
      HashMap<Pcc, HashMap<String, VariableDeclaration>> newMap =
          new HashMap<Pcc, HashMap<String, VariableDeclaration>>();
      for (Pcc k : map.keySet()) {
        newMap.put(k, new HashMap<String, VariableDeclaration>(map.get(k)));
      }
      return new ConstVars(newMap);
    }
    void remove(String key, Pcc pcc) {
      pcc = getPcc(pcc);
      HashMap<String, VariableDeclaration> m = map.get(pcc);
      if (m != null) {
        m.remove(key);
      }
    }
    private Pcc getPcc(Pcc pcc) {
      if (pcc instanceof FindAllMethods) {
        Pcc mm = ((FindAllMethods) pcc).currMethod;
        if (mm != null) {
          pcc = mm;
        }
      }
      return pcc;
    }
    VariableDeclaration get(String key, Pcc pcc) {
      // searches pcc, then the factory of an instance class, then the parents
      pcc = getPcc(pcc);
      return get0(key, pcc);
    }
    private VariableDeclaration get0(String key, Pcc pcc) {
      VariableDeclaration vd = null;
      HashMap<String, VariableDeclaration> m = map.get(pcc);
      if (m != null) {
        vd = m.get(key);
      }
      if (vd == null && pcc != null) {
        if (pcc instanceof CobolClass) {
          CobolClass cc = (CobolClass) pcc;
          if (!cc.isFactory() && cc.factory != null) {
            return get0(key, cc.factory);
          }
        }
        if (pcc.parent != null) {
          return get0(key, pcc.parent);
        }
        return null;
      }
      return vd;
    }
  }

  private ConstVars constVars;

  private Hashtable preProcConst;

  private boolean propagate;

  private String outputPath;

  /** Original filename */
  private String origFilename;

  private boolean picture;

  private final Stack skipping;

  private boolean panvalet;

  private Vector regexpes;

  private Vector<LinePreProcessor> customPreprocs;

  private int customPreprocIdx;

  private ArrayList<String> custPPlines = new ArrayList<String>(10);

  private boolean cppFileFooter;

  private ANSIFixedFormatListing ansiFixListing;

  private Hashtable includeCopyBooks;

  protected PreProcessor(PreProcessor parent, File f, Writer lst, int format,
      ReplaceList replList, Errors error, OptionList l, char decimalPoint) {
    debugListing = parent.debugListing;
    ignoreConditions = parent.ignoreConditions;
    includeCopyBooks = parent.includeCopyBooks;
    programStarted = parent.programStarted;
    if (parent.ppChain != null) {
      ppChain = parent.ppChain.duplicate();
    }
    fileName = f.getPath();
    this.file = f;
    this.parent = parent;
    lineBeforeCopy = parent.getLineCount();
    parentFileIndex = parent.index();
    this.lst = lst;
    if (l.getOption("-smat") == null && l.getOption("-xoldsmat") == null) {
      setFormat(format);
    }
    this.replaceList = replList;
    this.error = error;
    this.ol = l;
    optionDebug = this.ol.getOption("-d") != null;
    initRW(true);
    ansiFixListing = parent.ansiFixListing;
    fileHeader();
    constVars = parent.constVars;
    preProcConst = parent.preProcConst;
    outputPath = parent.outputPath;
    this.decimalPoint = decimalPoint;
    skipping = parent.skipping;
    panvalet = parent.panvalet;
    regexpes = parent.regexpes;
    customPreprocs = parent.customPreprocs;
    compFlags = parent.compFlags;
    getAllPreProcessors().addElement(this);
  }

  public PreProcessor(String file, String o, OptionList l, Errors e) {
    this(file, o, l, e, null, null);
  }

  private class DefaultFileFinder implements OptionedFileFinder {

    Map cache = new HashMap();
    OptionList optL = ol;

    public File findFile(String name) {
      if (cache.containsKey(name)) {
        return (File) cache.get(name);
      }
      File f = PreProcessor.findFile(name, optL);
      if (f == null) {
        // if a def file is not found, check whether an internal copy exists
        File nf = new File(name);
        if (defFiles.containsKey(nf.getName().toLowerCase())
            && (copyLocation != null || PreProcessor.class.getResource(
                DEF_RESOURCES + defFiles.get(nf.getName().toLowerCase()).name) != null)) {
          f = new File(nf.getName().toLowerCase());
        }
      }
      if (f != null) {
        cache.put(name, f);
      }
      return f;
    }

    public void clearCache() {
      cache.clear();
    }

    public void setOptionList(Object l) {
      optL = (OptionList) l;
    }
  }

  private static class EmbeddedCopyReader extends InputStreamReader {
    EmbeddedCopyReader(byte b[]) {
      super(new ByteArrayInputStream(b));
    }
  }

  private static class DefFile {
    final String name;
    byte contents[];

    DefFile(String name) {
      this.name = name;
    }
  }

  private static final Map<String, DefFile> defFiles;

  static {
    defFiles = new HashMap<String, DefFile>();
    defFiles.put("fonts.def", new DefFile("fonts.def"));
    defFiles.put("iscoblib.def", new DefFile("iscoblib.def"));
    defFiles.put("veltera.def", new DefFile("veltera.def"));
    defFiles.put("iscontrols.def", new DefFile("iscontrols.def"));
    defFiles.put("iscrt.def", new DefFile("iscrt.def"));
    defFiles.put("isfilesys.def", new DefFile("isfilesys.def"));
    defFiles.put("isfonts.def", new DefFile("isfonts.def"));
    defFiles.put("isgui.def", new DefFile("isgui.def"));
    defFiles.put("iskeisen.def", new DefFile("iskeisen.def"));
    defFiles.put("isopensave.def", new DefFile("isopensave.def"));
    defFiles.put("ispalette.def", new DefFile("ispalette.def"));
    defFiles.put("isparseefd.def", new DefFile("isparseefd.def"));
    defFiles.put("isprint.def", new DefFile("isprint.def"));
    defFiles.put("isreg.def", new DefFile("isreg.def"));
    defFiles.put("isresize.def", new DefFile("isresize.def"));
    defFiles.put("issocket.def", new DefFile("issocket.def"));
    defFiles.put("iswinhelp.def", new DefFile("iswinhelp.def"));
    defFiles.put("iswinvers.def", new DefFile("iswinvers.def"));
    defFiles.put("sqlca", new DefFile("SQLCA"));
    defFiles.put("stdfonts.def", new DefFile("stdfonts.def"));
  }

  /**
   * copyLocation is set only when this class runs from a jar named veltera.jar. It then points to
   * ../sample/isdef next to that jar's folder. Any failure leaves it null; the def files shipped
   * with the classes (DEF_RESOURCES, now only SQLCA) are then read instead.
   */
  private static final String copyLocation;
  /** Where the def files shipped with the classes lie, beside this class. */
  private static final String DEF_RESOURCES = "isdef/";
  static {
    String copyLoc = null;
    try {
      File f = new File(DefaultReaderProvider.class.getProtectionDomain()
          .getCodeSource().getLocation().getPath());
      if (f.getName().equals("veltera.jar")) {
        copyLoc = f.getParentFile().getParentFile() + File.separator
            + "sample" + File.separator + "isdef";
      }
    } catch (Throwable t) {
    }
    copyLocation = copyLoc;
  }

  private static class DefaultReaderProvider implements PreProcessorReaderProvider {

    @Override
    public Reader getReader(final String name) {
      try {
        try {
          // first look in default encoding
          return new InputStreamReader(
              new FileInputStream(name), System.getProperty("file.encoding"));
        } catch (UnsupportedEncodingException e) {
          return new FileReader(name);
        }
      } catch (FileNotFoundException e) {
        DefFile f = defFiles.get(name);
        if (f != null) {
          if (f.contents == null) {
            InputStream fos = null;
            try {
              // the installation's copy when there is one, else the one shipped with the classes
              fos = copyLocation != null && new File(copyLocation, f.name).isFile()
                  ? new FileInputStream(copyLocation + File.separator + f.name)
                  : PreProcessor.class.getResourceAsStream(DEF_RESOURCES + f.name);
              // On an IOException, or with neither copy, contents stays null and the method
              // returns null.
              if (fos != null) {
                f.contents = fos.readAllBytes();
              }
            } catch (IOException ex) {
              // NOP
            } finally {
              if (fos != null) {
                try {
                  fos.close();
                } catch (IOException ex) {
                }
              }
            }
          }
          if (f.contents != null) {
            return new EmbeddedCopyReader(f.contents);
          }
        }
        return null;
      }
    }

    @Override
    public Hashtable getIncludeCopyBooks() {
      return null;
    }

  }

  private FileFinder fileFinder = new DefaultFileFinder();

  private PreProcessorReaderProvider isProvider =
      new DefaultReaderProvider();

  private boolean programStarted;

  public PreProcessor(String file, String o, OptionList l, Errors e,
      FileFinder finder, PreProcessorReaderProvider isProvider) {

    fileName = origFilename = file;
    
    setFileFinder(finder);
    setReaderProvider(isProvider);

    this.ol = l;

    optionDebug = this.ol.getOption("-d") != null;

    error = e;

    if (getFileFinder() instanceof OptionedFileFinder) {
      ((OptionedFileFinder) getFileFinder()).setOptionList(ol);
    }

    this.file = getFileFinder().findFile(file);

    if (this.file != null) {
      fileName = this.file.getPath();
      initRW(false);
      fileHeader();
    } else {
      initRW(false);
    }

    constVars = new ConstVars();

    compFlags[CM_IDX] = ol.getOption("-cm") != null;
    compFlags[CCBAS_IDX] = ol.getOption("-ccbas") != null;
    compFlags[TASKS_IDX] = ol.getOption("-tasks") != null;
    compFlags[JJMS_IDX] = ol.getOption("-jjms") != null;

    preProcConst = new Hashtable();

    outputPath = o;
    skipping = new Stack();
    panvalet = ol.getOption("-cpanv") != null;
    String pv = Config.getProperty3(".compiler.regexp", (String)null);
    if (pv != null) {
      if (analyzeRegExp(pv)) {
        regexpes = null;
        error.print(E_MALFORMED_OPTION,
            S_S_ERROR,
            0, 0,
            "compiler.regexp=" + pv,
            null,
            fileName);
      }
    }
    if ((pv = Config.getProperty3(".compiler.custompreproc", (String)null)) != null) {
      StringTokenizer st = new StringTokenizer(pv);
      customPreprocs = new Vector<LinePreProcessor>();
      while (st.hasMoreTokens()) {
        String cl = st.nextToken();
        try {
          Class<?> c = Class.forName(cl, true,
              Thread.currentThread().getContextClassLoader());
          if (LinePreProcessor.class.isAssignableFrom(c)) {
            customPreprocs.addElement((LinePreProcessor) c.newInstance());
          } else {
            error.print(E_MALFORMED_OPTION, S_S_ERROR,
                0, 0,
                "compiler.custompreproc: '" + cl
                    + "' does not implement com.veltera.compiler.custpreproc.LinePreProcessor interface",
                null,
                fileName);
            customPreprocs = null;
            break;
          }
        } catch (Exception ex) {
          error.print(E_MALFORMED_OPTION, S_S_ERROR,
              0, 0,
              "compiler.custompreproc: " + ex,
              null,
              fileName);
          customPreprocs = null;
          break;
        }
      }
    }
    boolean listing =  ol.getOption("-po") != null;
    if (ol.getOption("-la") != null || listing) {
      ansiFixListing = new ANSIFixedFormatListing(listing);
    }
    allPreProcessors = new Vector();
    allPreProcessors.addElement(this);
  }

  protected PreProcessor createCopyPreProcessor(PreProcessor parent, File f,
      Writer lst,
      int format, ReplaceList replList, Errors error, OptionList l,
      char decimalPoint) {
    return new PreProcessor(parent, f, lst,
        format, replList, error, l, decimalPoint);
  }

  private boolean analyzeRegExp(String pv) {
    // syntax: "re1" "replace1" "re2" "replace2" ...
    char in[] = pv.toCharArray();
    int startString = -1;
    regexpes = new Vector();
    try {
      for (int i = 0; i < in.length; i++) {
        if (in[i] == '"') {
          if (startString == -1) {
            startString = i;
          } else {
            String s = new String(in,
                startString + 1, i - startString - 1);
            if ((regexpes.size() & 1) == 1) {
              regexpes.addElement(s);
            } else {
              regexpes.addElement(Pattern.compile(s));
            }
            startString = -1;
          }
        } else if (in[i] == '\\') {
          if (i + 1 < in.length) {
            i++;
          }
        }
      }
      if ((regexpes.size() & 1) == 1) {
        throw new PatternSyntaxException("unbalanced pattern/replacement",
            pv, startString);
      }
    } catch (PatternSyntaxException ex) {
      return true;
    }
    return false;
  }

  private String doCustPreProc(int lens[]) {
    String newStr;
    if (lens[0] > 0) {
      newStr = new String(lineBuffer, 0, lens[0]);
    } else {
      newStr = "";
    }

    if (regexpes != null && newStr.length() > 0) {
      // apply simple regular expressions replacement
      // even indexes are patterns, odd indexes their replacement values
      int l = regexpes.size();
      // Calculate the correct indexes to apply the regexp
      int prefixStart = -1;
      int prefixEnd = -1;
      String prefix = "";
      String suffix = "";
      switch (format) {
        case ANSI_FIXED:
          prefixStart = 6;
          prefixEnd = 72;
          break;
        case TERMINAL_FIXED:
          break;
        case VARIABLE:
          prefixStart = 6;
          prefixEnd = 250;
          break;
        case LONG_LINE:
          prefixStart = 6;
          prefixEnd = Integer.MAX_VALUE;
          break;
        case ANSI_FREE:
          break;
      }
      String partialStr = newStr;
      if (prefixStart > 0) {
        if (partialStr.length() >= prefixStart) {
          prefix = partialStr.substring(0, prefixStart);
          if (partialStr.length() >= prefixEnd) {
            suffix = partialStr.substring(prefixEnd);
            partialStr = partialStr.substring(prefixStart, prefixEnd);
          } else {
            partialStr = partialStr.substring(prefixStart);
          }
        } else {
          prefix = partialStr;
          partialStr = "";
        }
      }
      int len = partialStr.length();
      if (len > 0) {
        for (int i = 0; i < l; i++) {
          Pattern p = (Pattern) regexpes.elementAt(i);
          String repl = (String) regexpes.elementAt(++i);
          partialStr = p.matcher(partialStr).replaceAll(repl);
        }
        lens[1] = partialStr.length() - len;
        newStr = prefix + partialStr + suffix;
      }
    }
    if (customPreprocs != null) {
      final int allOptCount = ol.getAllKeyCount();
      final String allOpt[] = new String[allOptCount];
      int i = 0;
      for (Enumeration e = ol.getAllKeys(); e.hasMoreElements(); i++) {
        String s = (String) e.nextElement();
        String option = ol.getOption(s);
        allOpt[i] = option != null ? s + option : s;
      }
      int lineNo = lineCount + 1;
      String intSrcLine;
      ProcessResult result = new ProcessResult();

      for (; customPreprocIdx < customPreprocs.size(); customPreprocIdx++) {
        LinePreProcessor pp = customPreprocs.elementAt(customPreprocIdx);
        custPPlines.clear();
        if (customPreprocIdx > 0) {
          StringTokenizer st = new StringTokenizer(newStr, "\r\n");
          if (st.hasMoreTokens()) {
            while (st.hasMoreTokens()) {
              custPPlines.add(st.nextToken());
            }
          } else {
            custPPlines.add("");
          }
        } else {
          custPPlines.add(newStr);
        }
        newStr = "";
        for (i = 0; i < custPPlines.size(); i++) {
          intSrcLine = custPPlines.get(i);
          result.setReplace(intSrcLine);
          result.setComment(false);
          try {
            pp.process(intSrcLine, format, fileName, lineNo, allOpt, result);
            if (result.getReplace() != intSrcLine) {
              intSrcLine = result.getReplace();
            }
            if (intSrcLine == null) {
              if (i == custPPlines.size() - 1) {
                customPreprocIdx = 0;
                return null;
              }
            } else {
              if (newStr.length() > 0) {
                newStr = newStr + "\n";
              }
              if (result.isComment()) {
                intSrcLine = getCommentedLines(intSrcLine);
              }
              newStr = newStr + (intSrcLine);
            }
          } catch (ProcessException ex) {
            error.print(E_CUSTOM_PREPROC_ERROR,
                ex.getSeverity(),
                lineNo,
                0,
                ex.getMessage(),
                null,
                fileName);
            if (ex.getSeverity() != 4
                && ex.getResult() != null) {
              String ss = ex.getResult().getReplace();
              if (newStr.length() > 0) {
                newStr = newStr + "\n";
              }
              if (ex.getResult().isComment()) {
                ss = getCommentedLines(ss);
              }
              newStr = newStr + ss;
            }
          }
        }
      }
      customPreprocIdx = 0;
    }
    checkDebugReplSrc(newStr);
    return newStr;
  }

    private String doCustPreProcFF() {
    	String ret = null;
    	if (customPreprocs != null) {
    		String[] options = new String[this.ol.getAllKeyCount()];
    		int j = 0;
    		for (Enumeration e = this.ol.getAllKeys(); e.hasMoreElements();) {
    			String option = (String)e.nextElement();
    			String optionValue = this.ol.getOption(option);
    			options[j++] = (optionValue != null ? option + optionValue : option);
    		}
    		ProcessResult result = new ProcessResult();
    		for (int i = 0; i < customPreprocs.size(); i++) {
    			LinePreProcessor proc = customPreprocs.elementAt(i);
    			result.setReplace(null);
    			result.setComment(false);
    			try {
    				proc.process(null, format, this.fileName, 0, options, result);
    				if (result.getReplace() != null) {
    					String rep = result.getReplace();
    					if (result.isComment()) {
    						rep = getCommentedLines(rep);
    					}
    					if (ret == null) {
    						ret = rep;
    					} else {
    						ret += "\n" + rep;
    					}
    				}
    			} catch (ProcessException pe) {
    				this.error.print(E_CUSTOM_PREPROC_ERROR, pe.getSeverity(), 0, 0, pe.getMessage(), null, this.fileName);
    				if (pe.getSeverity() != 4 && pe.getResult() != null) {
    					if (ret == null) {
    						ret = result.getReplace();
    					} else {
    						ret += "\n" + result.getReplace();
    					}
    				}
    			}
    		}
    	}
    	checkDebugReplSrc(ret);
    	return ret;
    }

    private void checkDebugReplSrc(String repSrc) {
    	if (this.debugReplSrc && this.optionDebug && repSrc != null) {
    		PreProcessor pp = this;
    		while (pp.parent != null) {
    			pp = pp.parent;
    		}
    		if (pp.debugTmpFile == null) {
    			String etmp = System.getProperty("java.io.tmpdir");
    			try {
    				pp.debugTmpFile = newPrintWriter(etmp + File.separator + pp.file.getName() + ".filelist");
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    		if (!this.debugTmpFileHdrWritten) {
    			pp.debugTmpFile.println("      *>>((file: " + this.file.getPath() +"))");
    			this.debugTmpFileHdrWritten = true;
    		}
    		pp.debugTmpFile.println(repSrc);
    	}
    }

    private String getCommentedLines(String rep) {
    	StringBuffer comment = new StringBuffer();
    	for (StringTokenizer st = new StringTokenizer(rep, "\n"); st.hasMoreTokens();) {
    		if (comment.length() > 0) {
    			comment.append('\n');
    		}
    		comment.append(getCommentedLine(st.nextToken()));
    	}
    	return comment.toString();
    }

    private String getCommentedLine(String line) {
    	StringBuffer sb = new StringBuffer(line);
    	boolean addSpaceOnTab = false;
    	for (int i = 0; i < sb.length(); i++) {
    		if (sb.charAt(i) == '\t') {
    			if (addSpaceOnTab) {
    				sb.replace(i, i + 1, this.tabStr[0]);
    				i += this.tabStr[0].length() - 1;
    				addSpaceOnTab = false;
    			} else {
    				sb.replace(i, i + 1, this.tabStr[1]);
    				i += this.tabStr[1].length() - 1;
    			}
    		}
    	}
    	switch (format) {
    	case 1:
    	case 4:
    	case 5:
    		if (sb.length() > 6) {
    			sb.insert(6, '*');
    		} else {
    			for (int l = sb.length(); l < 6; l++) {
    				sb.append(' ');
    			}
    			sb.append('*');
    		}
    		break;
    	default:
    		sb.insert(0, "*>");
    	}
    	return sb.toString();
    }

    @Override
    public int index() {
    	return this.getAllPreProcessors().indexOf(this);
    }

    @Override
    public Vector getAllPreProcessors() {
    	if (allPreProcessors != null) {
    		return allPreProcessors;
    	}
    	if (this.parent != null) {
    		return this.parent.getAllPreProcessors();
    	}
    	return new Vector();
    }

    @Override
    public int getCopyLineNumber() {
    	return lineBeforeCopy;
    }

    @Override
    public FileFinder getFileFinder() {
    	return fileFinder;
    }

    public PreProcessorReaderProvider getReaderProvider() {
    	return isProvider;
    }

    @Override
    public void setFileFinder(FileFinder fileFinder) {
    	if (fileFinder != null) {
    		this.fileFinder = fileFinder;
    	}
    }

    public void setReaderProvider(PreProcessorReaderProvider provider) {
    	if (provider != null) {
    		this.isProvider = provider;
    	}
    }

    void addConstant(VariableDeclaration constant) {
    	addConstVar(constant);
    }

    void addPreProcConstant(Token name, Token value) {
    	this.preProcConst.put(name.getWord(), VariableDeclaration.getConstant(name, value, ol));
    	this.constVars.put(name.getWord(), VariableDeclaration.getConstant(name, value, ol));
    }

    void removeConstant(Token name, Pcc pcc) {
    	this.preProcConst.remove(name.getWord());
    	this.constVars.remove(name.getWord(), pcc);
    }

    void disableConstVars() {
    	this.constVarsDisabled = true;
    }

    private Token getConstant(Token name, Pcc pcc) {
    	return this.getConstant(name.getWord(), pcc);
    }

    Token getConstant(String name, Pcc pcc) {
    	return this.getConstVar(name, pcc, true);
    }

    public String getReplacingString() {
    	return replacingString;
    }

    public String getReplacingStringHex() {
    	return replacingStringHex;
    }

    void addConstVar(VariableDeclaration vd) {
    	this.constVars.put(vd.name.getWord(), vd);
    }

    ConstVars getConstVarsClone() {
    	return this.constVars.copy();
    }

    void setConstVars(ConstVars cv) {
    	this.constVars = cv;
    }

    Token getConstVar(String w, Pcc pcc) {
    	return this.getConstVar(w, pcc, false);
    }

    Token getConstVar(String w, Pcc pcc, boolean useOnlyString) {
    	if (constVarsDisabled && !useOnlyString) {
    		return null;
    	}
    	VariableDeclaration vd = this.constVars.get(w, pcc);
    	if (vd != null) {
    		vd.constUsed = true;
    		return new Token(vd.value);
    	}
    	vd = (VariableDeclaration)this.preProcConst.get(w);
    	if (vd != null) {
    		return new Token(vd.value);
    	}
    	return null;
    }

    /**
     * setta il formato di lettura del file
     */
    public void setFormat(int format) {
    	switch (format) {
    	case 1:
    	case 2:
    	case 3:
    	case 4:
    	case 5:
    		this.format = format;
    		formatStack.push(new Integer(this.format));
    		break;
    	}
    }

    @Override
    public int getFormat() {
    	if (formatStack.size() > 0) {
    		return ((Integer)formatStack.peek()).intValue();
    	}
    	return 0;
    }

    private void resetFormat() {
    	try {
    		formatStack.pop();
    		format = ((Integer)formatStack.peek()).intValue();
    	} catch (EmptyStackException esex) {}
    }

    private void initRW(boolean onlyTabSets) {
    	String relaxSyntax = ol.getOption("-rw=");
    	boolean ignoreCv = ol.getOption("-cv") != null;
    	boolean ignoreCm = ol.getOption("-cm") != null;
    	boolean ignoreCms = ol.getOption("-cms") != null;
    	boolean ignoreCr = ol.getOption("-cr") != null;
    	String rcVal = ol.getOption("-rc=");
    	String rmVal = ol.getOption("-rm=");
    	notReservedWords = new Hashtable();
    	// relax syntax
    	if (relaxSyntax != null) {
    		for (StringTokenizer t = new StringTokenizer(relaxSyntax, ","); t.hasMoreTokens();) {
    			String word = t.nextToken().toUpperCase(Locale.US);
    			notReservedWords.put(word, word);
    		}
    	}
    	// cobol standard
    	if (!ignoreCm && !ignoreCv) {
    		notReservedWords.put("RECURSIVE", "RECURSIVE");
    	}
    	if (ignoreCr) {
    		notReservedWords.put("PROGRAM-ID", "PROGRAM-ID");
    	}
    	// cobol_down
    	// cv words
    	if (!ignoreCv) {
    		for (int i = 0; i < cvCobolReservedWords.length; i++) {
    			notReservedWords.put(cvCobolReservedWords[i], cvCobolReservedWords[i]);
    		}
    	}
    	// cm words
    	if (!ignoreCm) {
    		for (int i = 0; i < cmCobolReservedWords.length; i++) {
    			notReservedWords.put(cmCobolReservedWords[i], cmCobolReservedWords[i]);
    		}
    	}
    	// cms words
    	if (!ignoreCms) {
    		for (int i = 0; i < cmsCobolReservedWords.length; i++) {
    			notReservedWords.put(cmsCobolReservedWords[i], cmsCobolReservedWords[i]);
    		}
    	} else {
    		notReservedWords.put("COL", "COL");
    	}
    	// replace change
    	if (!onlyTabSets && rcVal != null) {
    		String errorTokens = null;
    		String token = null;
    		String oldToken = null;
    		for (StringTokenizer t = new StringTokenizer(rcVal, ",");
    				t.hasMoreTokens()
    				&& ((token = t.nextToken()) != null)
    				&& t.hasMoreTokens()
    				&& ((oldToken = t.nextToken()) != null);
    				token = oldToken = null) {
    			if (!Token.changeKeyword(token, oldToken)) {
    				errorTokens = (errorTokens == null ? "-rc=" : errorTokens + ",") + token + "," + oldToken;
    			}
    		}
    		if (token != null && oldToken == null) {
    			errorTokens = (errorTokens == null ? "-rc=" : errorTokens + ",") + token;
    		}
    		if (errorTokens != null) {
    			error.print(E_NO_EFFECT_OPTION, S_R_ERROR, 0, 0, errorTokens, null, fileName);
    		}
    	}
    	if (!onlyTabSets && rmVal != null) {
    		String errorTokens = null;
    		String token = null;
    		String oldToken = null;
    		for (StringTokenizer t = new StringTokenizer(rmVal, ",");
    				t.hasMoreTokens()
    				&& ((token = t.nextToken()) != null)
    				&& t.hasMoreTokens()
    				&& ((oldToken = t.nextToken()) != null);
    				token = oldToken = null) {
    			if (!Token.replaceMeaning(token, oldToken)) {
    				errorTokens = (errorTokens == null ? "-rm=" : errorTokens + ",") + token + "," + oldToken;
    			}
    		}
    		if (token != null && oldToken == null) {
    			errorTokens = (errorTokens == null ? "-rm=" : errorTokens + ",") + token;
    		}
    		if (errorTokens != null) {
    			error.print(E_NO_EFFECT_OPTION, S_R_ERROR, 0, 0, errorTokens, null, fileName);
    		}
    	}
    	this.tabEquiv = new int[2];
    	String tabSetLength = ol.getOption("-stl=");
    	if (tabSetLength == null) {
    		tabEquiv[0] = tabEquiv[1] = 8;
    	} else {
    		try {
    			int s = tabSetLength.indexOf(',');
    			if (s > 0) {
    				tabEquiv[0] = Integer.parseInt(tabSetLength.substring(0, s));
    				tabEquiv[1] = Integer.parseInt(tabSetLength.substring(s + 1, tabSetLength.length()));
    			} else {
    				tabEquiv[0] = tabEquiv[1] = Integer.parseInt(tabSetLength);
    			}
    		} catch (NumberFormatException e) {
    			tabEquiv[0] = tabEquiv[1] = 8;
    			error.print(E_NO_EFFECT_OPTION, S_R_ERROR, 0, 0, tabSetLength, null, fileName);
    		}
    	}
    	tabStr = new String[2];
    	for (int i = 0; i < tabEquiv.length; i++) {
    		tabStr[i] = "";
    		for (int j = 0; j < tabEquiv[0]; j++) {
    			tabStr[i] += " ";
    		}
    	}
    }

    /**
     * torna una lista di parole che debbono essere trattate come variabili COBOL
     * all'interno del programma invece che come parole chiave
     * @return Hashtable - parole chiave
     */
    Hashtable getNotReservedWords() {
    	return notReservedWords;
    }

    private String bldLstStr(String lstStr, int startColumn) {
    	return bldLstStr(lstStr, startColumn, true);
    }

    private boolean isDebugListing() {
    	return debugListing != 0;
    }

    private String bldLstStr(String lstStr, int startColumn, boolean incrEol) {
    	if (!isDebugListing() && startColumn >= 0) {
    		if (ansiFixListing != null) {
    			lstStr = lstStr.substring(0, startColumn)
    					+ "      *>"
    					+ lstStr.substring(startColumn, lstStr.length());
    		} else {
    			lstStr = lstStr.substring(0, startColumn)
    					+ "*>"
    					+ lstStr.substring(startColumn, lstStr.length());
    		}
    	}
    	if (incrEol) {
    		lstStr += eol;
    	}
    	return lstStr;
    }

    private void writeListing(StringBuffer srfLine, TokenList toks, int startColumn) {
    	if (ansiFixListing != null) {
    		if (!lstHold) {
    			writeListing(ansiFixListing.doListing(toks, startColumn, getLineCount()), -1);
    		}
    	} else {
    		writeListing(srfLine.toString(), startColumn);
    	}
    }

    private void writeListing(String lstStr, int startColumn) {
    	if (lst == null) {
    		return;
    	}
    	if (lstHold) {
    		if (lstBuff == null) {
    			lstBuff = new Vector();
    		}
    		lstBuff.add(bldLstStr(lstStr, startColumn, false));
    	} else {
    		try {
    			lst.write(bldLstStr(lstStr, startColumn));
    			if (lstBuff != null) {
    				for (int j = 0; j < lstBuff.size(); j++) {
    					lst.write(bldLstStr((String)lstBuff.elementAt(j), startColumn));
    				}
    				lstBuff = null;
    			}
    		} catch (Exception e) {}
    	}
    }

    /**
     * chiude il file sorgente
     */
    @Override
    public void closeSource() {
    	int size = children.size();
    	for (int i = 0; i < size; i++) {
    		((PreProcessor)children.elementAt(i)).closeSource();
    	}
    	if (src != null) {
    		try {
    			src.close();
    			src = null;
    		} catch (IOException ioex) {}
    		if (this.debugReplSrc && this.optionDebug && (regexpes != null || customPreprocs != null)) {
    			PreProcessor pp = this;
    			while (pp.parent != null) {
    				pp = pp.parent;
    			}
    			if (pp.debugTmpFile != null) {
    				if (!this.debugTmpFileHdrWritten) {
    					pp.debugTmpFile.println("      *>>((file: " + this.file.getPath() +"))");
    					this.debugTmpFileHdrWritten = true;
    				}
    				pp.debugTmpFile.println("      *<<((file: " + this.file.getPath() +"))");
    			}
    			if (pp == this && debugTmpFile != null) {
    				debugTmpFile.close();
    				debugTmpFile = null;
    			}
    		}
    	}
    }

    boolean isDebugReplSrc() {
    	return this.debugReplSrc && (this.regexpes != null || this.customPreprocs != null);
    }

    /**
     * chiude il listing
     */
    @Override
    public void closeListing() {
    	try {
    		if (ol.getOption("-po") == null) {
    			for (Enumeration e = error.getAllMessages().elements(); e.hasMoreElements();) {
    				if (ansiFixListing != null) {
    					lst.write("      *> " + e.nextElement() + eol);
    				} else {
    					lst.write("*> " + e.nextElement() + eol);
    				}
    			}
    		}
    		lst.flush();
    		lst.close();
    	} catch (Exception e) {}
    }

    private void fileHeader() {
    	if (!isDebugListing()) {
    		if (ol.getOption("-po") != null) {
    			if (lst != null) {
    				try {
    					lst.write("      *>>((file: " + file.getName() +"))" + eol);
    				} catch (IOException ex) {}
    			}
    		} else {
    			writeListing("vvv-> file: " + file.getPath(), 0);
    		}
    	}
    }

    private void fileFooter() {
    	if (!isDebugListing()) {
    		if (ol.getOption("-po") != null) {
    			if (lst != null) {
    				try {
    					lst.write("      *<<((file: " + file.getName() +"))" + eol);
    				} catch (IOException ioex) {}
    			}
    		} else {
    			writeListing("^^^-> file: " + file.getPath(), 0);
    		}
    	}
    }

    void setSourceFormatAnsi() {
    	setFormat(1);
    }

    void setSourceFormatTerminal() {
    	setFormat(2);
    }

    void setSourceFormatVariable() {
    	setFormat(4);
    }

    void setSourceFormatLongLine() {
    	setFormat(5);
    }

    void setSourceFormatFree() {
    	setFormat(3);
    }

    static PrintWriter newPrintWriter(String fileName) throws IOException {
    	return newPrintWriter(new File(fileName), false);
    }

    static PrintWriter newPrintWriter(String fileName, boolean autoFlush) throws IOException {
    	return newPrintWriter(new File(fileName), autoFlush);
    }

    static PrintWriter newPrintWriter(File file) throws IOException {
    	return newPrintWriter(file, false);
    }

    static PrintWriter newPrintWriter(File file, boolean autoFlush) throws IOException {
    	try {
    		return new PrintWriter(new BufferedWriter(newOutputStreamWriter(file)), autoFlush);
    	} catch (UnsupportedEncodingException e) {
    		return new PrintWriter(new BufferedWriter(new FileWriter(file)), autoFlush);
    	}
    }

    static OutputStreamWriter newOutputStreamWriter(File file) throws UnsupportedEncodingException, IOException {
    	return new OutputStreamWriter(new FileOutputStream(file), System.getProperty("file.encoding"));
    }

    /**
     * opens the listing file, writes its header and processes the source
     */
    @Override
    public boolean start(Reader reader, File listing) {
    	PrintWriter lst = null;
    	if (listing != null) {
    		try {
    			lst = newPrintWriter(listing);
    			this.lst = lst;
    			if (ol.getOption("-po") == null) {
    				writeListing("compiler version: " + Version.getRelease(), 0);
    				writeListing("source file name: " + this.fileName, 0);
    				writeListing("date generated  : " + new Date(), 0);
    				writeListing("compiler options: " + ol.getAll().replace('\\', '/'), 0);
    				TreeMap map = new TreeMap();
    				Properties props = Config.getProperties();
    				int max = 0;
    				for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
    					String key = (String)e.nextElement();
    					if (key.startsWith("veltera.compiler.") && !key.startsWith("veltera.compiler.license.")) {
    						if (key.length() > max) {
    							max = key.length();
    						}
    						map.put(key, props.getProperty(key));
    					}
    				}
    				if (max > 0) {
    					char[] pad = new char[max];
    					Arrays.fill(pad, ' ');
    					String filler = new String(pad);
    					for (Iterator ite = map.keySet().iterator(); ite.hasNext();) {
    						String key = (String)ite.next();
    						writeListing(key + filler.substring(key.length()) + ": " + (String)map.get(key), 0);
    					}
    				}
    			} else {
    				try {
    					this.lst.write("      *((program: " + this.file.getName() + "))" + eol);
    				} catch (IOException ioex) {}
    			}
    		} catch (Exception e) {
    			error.print(E_CANNOT_OPEN, S_WARNING, 0, 0, null, null, e.getMessage());
    		}
    	}
    	return start(reader, lst, (byte)0, null, false, false);
    }

    /**
     * load source file
     */
    @Override
    public boolean start(Reader src, Writer lst, boolean debugListing, Hashtable importedPrograms) {
    	return start(src, lst, debugListing ? (byte)2 : (byte)0, importedPrograms, true, false);
    }

    public boolean start(Reader src, Writer lst, byte debugListing, Hashtable importedPrograms, boolean closeAtEnd) {
    	return start(src, lst, debugListing, importedPrograms, true, closeAtEnd);
    }

	private void fillLookAhead(TokenList tl, Token t) {


		var s = new char[t.getOffset() + (format == 1 ? 7 : 0)];
		var start = s.length;
		String word = null;
		Arrays.fill(s, ' ');
		lookAheadLine = new LineBuffer(LineBuffer.LOOK_AHEAD);
		lookAheadLine.buf.append(s);
		do {
			if (word != null && start > t.getOffset()) {
				s = new char[t.getOffset() + (format == 1 ? 7 : 0)];
				Arrays.fill(s, ' ');
				lookAheadLine.buf.append('\n');
				lookAheadLine.buf.append(s);

			}

			word = t.getOriginalWord();

			lookAheadLine.buf.append(word);

			start = t.getOffset() + word.length();

		} while ((t = tl.getNextWithSep()) != null);

	}

	private boolean start(Reader preproc_chain1, Writer pLst, byte debList,
			Hashtable copyBooks, boolean prName, boolean ignoreInDebug) {


		int save = error.getErrorCount(S_S_ERROR);

		if (preproc_chain1 != null) {
			src = new LineNumberReader(preproc_chain1);
			if (preproc_chain1 instanceof PreProcsChain)
				ppChain = (PreProcsChain) preproc_chain1;
		} else if (file == null) {
			if (fileName == null)
				System.err.println("usage: java Pcc -help|[options] source_file");
			else
				error.print(E_FILE_NOT_FOUND, S_S_ERROR, 0, 0, null,
						null, fileName);
			return false;
		} else if (!open(file.getPath())) {
			error.print(E_FILE_NOT_FOUND, S_S_ERROR, 0, 0, null,
					null, fileName);
			return false;
		}

		this.lst = pLst;
		this.debugListing = debList;
		this.ignoreConditions = ignoreInDebug;
		this.includeCopyBooks = copyBooks;

		// -po switch will write as first line in output source the
		// name of the program

		if (prName && lst != null && ol.getOption("-po") != null)
			try {
				lst.write("      *((program: " + new File(fileName).getName()
						+ "))" + eol);
			} catch (IOException ie) {
			}

		return error.getErrorCount(S_S_ERROR) == save;
	}

	void checkFormat(int len) {

		if (format == 0) {

			boolean smat = ol.getOption("-smat") != null;
			boolean xoldsmat = ol.getOption("-xoldsmat") != null;
			boolean blankLine = false;
			if (smat) {
				blankLine = true;
				for (int i = 0; i < len && blankLine; ++i)
					if (lineBuffer[i] != ' ')
						blankLine = false;
			}
			if (len > 0 && !blankLine) {

				if (lineBuffer[0] == '*' && (smat || xoldsmat || len == 1
						|| lineBuffer[1] != '>'))
					setFormat(2);
				else if (smat) {

					if (lineBuffer[0] != ' '
							&& (lineBuffer[0] < '0' || lineBuffer[0] > '9'))
						setFormat(2);
					else
						setFormat(1);

				} else if (lineBuffer[0] == '/' || lineBuffer[0] == '$') {
					setFormat(2);
				} else { // fixed or variable format
					int tokenIdx;
					for (tokenIdx = 0; tokenIdx < len
							&& (lineBuffer[tokenIdx] == ' ' || lineBuffer[tokenIdx] == '\t'); ++tokenIdx)
						;
					if (tokenIdx >= len) // blank line: format still undecided
						return;

					// indicator area in column 7: comment, directive, blank or page
					if ((len > 6 && (lineBuffer[6] == '*' || lineBuffer[6] == '$'))
							||
							(len > 7 && lineBuffer[6] == ' ')
							|| lineBuffer[6] == '/') {
						// an inline comment or directive marker in the sequence area
						for (int j = 0; j < 6; ++j)
							if ((lineBuffer[j] == '*' && lineBuffer[j + 1] == '>')
									|| (lineBuffer[j] == '>' && lineBuffer[j + 1] == '>')) {
								if (xoldsmat)
									setFormat(2);
								else
									setFormat(3);
								break;
							}
						if (format == 0)
							setFormat(1);
						return;
					}

					if (xoldsmat)
						setFormat(2);
					else
						setFormat(3);
				}
			}
		}
	}

	private static final boolean isPreProcSep(char sep) {

		return sep == ' ' || sep == '\t' || sep == ',' || sep == ';';
	}

	private static final boolean isPreProcSep(byte sep) {

		return sep == ' ' || sep == '\t' || sep == ',' || sep == ';';
	}
	
	private void expandLineBuffer() {
		char[] old = lineBuffer;
		lineBuffer = new char[old.length+lineBufferIncr];
		System.arraycopy(old, 0, lineBuffer, 0, old.length);
		lineBufferIncr<<=1;
	}

	private LineLen getLine(boolean beginLa){
		while (true) {
			if (lookAheadLine != null) {
				LineLen res;
				if (lookAheadLine.type == LineBuffer.REPL_FIRST_LINE){
					if (!beginLa) {
						res = _len_.init(0);
						lookAheadLine.type=LineBuffer.REPL_NEXT_LINE;
					}else{
						res = _len_.init(_len_.replDiff);
					}
				}else{
					res = _len_.init(0);
				}
				res.length=lookAheadLine.buf.length();
				int lim=lineBuffer.length-2;
				int i;
				for (i = 0; i < res.length; ++i) {
					if (i > lim) {
						expandLineBuffer();
						lim=lineBuffer.length-2;
					}
					lineBuffer[i] = lookAheadLine.buf.charAt(i);
					if (lineBuffer[i] == '\n')
						break;
				}
				if (i == res.length) {
					lineBuffer[i] = 0;
					res.type = lookAheadLine.type;
					lookAheadLine = null;
				} else {
					res.length = i;
					lineBuffer[i] =0;
					lookAheadLine.buf.delete(0, i+1);
					res.type = lookAheadLine.type;
				}
				return res;
			}

			LineLen res=_len_.init(0);
			try {
				int i = 0;
				int ch = src.read();
				if (ch != -1) {
					if (format == 5) {
						for (; ch != '\n' && ch != -1; ch = src.read()) {
							if (ch == '\t') {
								int tab = i < tabEquiv[0] ? tabEquiv[0] : tabEquiv[1];
								int target = i + (tab - (i % tab));
								if (target > lineBuffer.length) expandLineBuffer();
								for (; i < lineBuffer.length && i < target; ++i) {
									lineBuffer[i] = ' ';
								}
							} else if (i >= lineBuffer.length-1){
								expandLineBuffer();
								lineBuffer[i++] = (char) ch;
							} else {
								lineBuffer[i++] = (char) ch;
							}
						}

						if (i >= lineBuffer.length) expandLineBuffer();
						lineBuffer[i] = 0;
						lineBuffer[i] = 0;
						res.length = i;
					} else {
						do {
							if (ch == '\t') {
								int tab = i < tabEquiv[0] ? tabEquiv[0] : tabEquiv[1];
								int target = i + (tab - (i % tab));
								for (; i < lineBuffer.length && i < target; ++i) {
									lineBuffer[i] = ' ';
								}
								ch = src.read();
							} else if (ch != '\n' && ch != -1) {
								lineBuffer[i++] = (char) ch;
								ch = src.read();
							} else {
								lineBuffer[i] = 0;
								break;
							}
						} while (i < lineBuffer.length-1);
						if (ch != '\n' && ch != -1)
							error.print(W_LINE_TRUNCATED, S_WARNING, lineCount + 1,
									0, null, null, fileName);
						lineBuffer[i] = 0;
						res.length = i;
						// line too long, ignore rest of
						// source line
						while (ch != '\n' && ch != -1)
							ch = src.read();
					}
				}
			} catch (IOException e) {
				res.length = -1;
			}
			if (regexpes == null && customPreprocs ==null || res.length < 0) {
				return res;
			}
			int fres[] = {res.length,0};
			String reped = doCustPreProc(fres);
			if (reped != null) {
				if (reped.length() > 0 || res.length>0){
					lookAheadLine = new LineBuffer(LineBuffer.REPL_FIRST_LINE);
					lookAheadLine.buf.append(reped);
					res.replDiff = fres[1];
					return getLine(true);
				}else{
					return res;
				}
			}
			if (!debugReplSrc)
				++lineCount;
		}
	}

	
	private static void fill72(char[] b, int i, int len) {
		while (i < len)
			b[i++] = ' ';
	}

	private static void fill72(byte[] b, int i, int len) {
		while (i < len)
			b[i++] = ' ';
	}

	// translates a '$' directive (IF, END, SET, ELSE) into its ">>" form, anything else becomes a comment
	private void dollarHandling(int pos, StringBuffer out, int end) {
		for (; lineBuffer[end - 1] <= ' '; end--)
			; // skip trailing blanks
		if (end > pos + 2) {
			if ((lineBuffer[pos] == 'I' || lineBuffer[pos] == 'i') && (lineBuffer[pos + 1] == 'F' || lineBuffer[pos + 1] == 'f')) {
				if (isPreProcSep(lineBuffer[pos + 2])) {
					out.append(">>");
					out.append(lineBuffer, pos, end - pos);
					return;
				}
				error.print(W_MAYBE_DIRECTIVE, S_WARNING, lineCount, pos, new String(lineBuffer).trim(), null, fileName);
			}
			if ((lineBuffer[pos] == 'E' || lineBuffer[pos] == 'e') && (lineBuffer[pos + 1] == 'N' || lineBuffer[pos + 1] == 'n')
					&& (lineBuffer[pos + 2] == 'D' || lineBuffer[pos + 2] == 'd')) {
				if (end == pos + 3 || isPreProcSep(lineBuffer[pos + 3])) {
					pos += 3;
					out.append(">>END-IF");
					out.append(lineBuffer, pos, end - pos);
					return;
				}
				if (end != pos + 7 && (end <= pos + 7 || !isPreProcSep(lineBuffer[pos + 7]))
						|| lineBuffer[pos + 3] != '-' && lineBuffer[pos + 3] != '_'
						|| lineBuffer[pos + 4] != 'D' && lineBuffer[pos + 4] != 'd'
						|| lineBuffer[pos + 5] != 'O' && lineBuffer[pos + 5] != 'o'
						|| lineBuffer[pos + 6] != 'C' && lineBuffer[pos + 6] != 'c') {
					error.print(W_MAYBE_DIRECTIVE, S_WARNING, lineCount, pos, new String(lineBuffer).trim(), null, fileName);
				}
			}
		}
		if (end > pos + 3) {
			if ((lineBuffer[pos] == 'S' || lineBuffer[pos] == 's') && (lineBuffer[pos + 1] == 'E' || lineBuffer[pos + 1] == 'e')
					&& (lineBuffer[pos + 2] == 'T' || lineBuffer[pos + 2] == 't')) {
				if (isPreProcSep(lineBuffer[pos + 3])) {
					out.append(">>");
					out.append(lineBuffer, pos, end - pos);
					return;
				}
				error.print(W_MAYBE_DIRECTIVE, S_WARNING, lineCount, pos, new String(lineBuffer).trim(), null, fileName);
			}
			if ((lineBuffer[pos] == 'E' || lineBuffer[pos] == 'e') && (lineBuffer[pos + 1] == 'L' || lineBuffer[pos + 1] == 'l')
					&& (lineBuffer[pos + 2] == 'S' || lineBuffer[pos + 2] == 's')
					&& (lineBuffer[pos + 3] == 'E' || lineBuffer[pos + 3] == 'e')
					&& (end == pos + 4 || isPreProcSep(lineBuffer[pos + 4]))) {
				out.append(">>");
				out.append(lineBuffer, pos, end - pos);
				return;
			}
		}
		out.append("*>((");
		out.append(lineBuffer, pos, end - pos);
		out.append("))");
	}

	// byte variant of dollarHandling
	private void dollarHandlingB(byte[] bs, int pos, StringBuffer out, int end) {
		for (; bs[end - 1] <= ' '; end--)
			; // skip trailing blanks
		if (end > pos + 2) {
			if ((bs[pos] == 'I' || bs[pos] == 'i') && (bs[pos + 1] == 'F' || bs[pos + 1] == 'f')) {
				if (isPreProcSep(bs[pos + 2])) {
					out.append(">>");
					out.append(new String(bs, pos, end - pos));
					return;
				}
				error.print(W_MAYBE_DIRECTIVE, S_WARNING, lineCount, pos, new String(bs).trim(), null, fileName);
			}
			if ((bs[pos] == 'E' || bs[pos] == 'e') && (bs[pos + 1] == 'N' || bs[pos + 1] == 'n')
					&& (bs[pos + 2] == 'D' || bs[pos + 2] == 'd')) {
				if (end == pos + 3 || isPreProcSep(bs[pos + 3])) {
					pos += 3;
					out.append(">>END-IF");
					out.append(new String(bs, pos, end - pos));
					return;
				}
				if (end != pos + 7 && (end <= pos + 7 || !isPreProcSep(bs[pos + 7])) || bs[pos + 3] != '-' && bs[pos + 3] != '_'
						|| bs[pos + 4] != 'D' && bs[pos + 4] != 'd' || bs[pos + 5] != 'O' && bs[pos + 5] != 'o'
						|| bs[pos + 6] != 'C' && bs[pos + 6] != 'c') {
					error.print(W_MAYBE_DIRECTIVE, S_WARNING, lineCount, pos, new String(bs).trim(), null, fileName);
				}
			}
		}
		if (end > pos + 3) {
			if ((bs[pos] == 'S' || bs[pos] == 's') && (bs[pos + 1] == 'E' || bs[pos + 1] == 'e')
					&& (bs[pos + 2] == 'T' || bs[pos + 2] == 't')) {
				if (isPreProcSep(bs[pos + 3])) {
					out.append(">>");
					out.append(new String(bs, pos, end - pos));
					return;
				}
				error.print(W_MAYBE_DIRECTIVE, S_WARNING, lineCount, pos, new String(bs).trim(), null, fileName);
			}
			if ((bs[pos] == 'E' || bs[pos] == 'e') && (bs[pos + 1] == 'L' || bs[pos + 1] == 'l')
					&& (bs[pos + 2] == 'S' || bs[pos + 2] == 's') && (bs[pos + 3] == 'E' || bs[pos + 3] == 'e')
					&& (end == pos + 4 || isPreProcSep(bs[pos + 4]))) {
				out.append(">>");
				out.append(new String(bs, pos, end - pos));
				return;
			}
		}
		out.append("*>((");
		out.append(new String(bs, pos, end - pos));
		out.append("))");
	}

	public Vector getSvrFileNames() {
		return null;
	}

	private void getLineVariable(StringBuffer lineBuffer1, LineLen len)
	{
		if (compFlags[1])
			switch (this.lineBuffer[0]) {
			case '\t': {
				getLineFixedB(lineBuffer1, len, 250);
			}
			break;
			case '*':
				break;
			default:
				if (this.lineBuffer[0] >= ' ')
					getLineFixedB(lineBuffer1, len, 250);
				break;
			}
		else
			switch (this.lineBuffer[0]) {
			case '\t':
				getLineFixed(lineBuffer1, len, 250);
				break;
			case '*':
				break;
			default:
				if (this.lineBuffer[0] >= ' ')
					getLineFixed(lineBuffer1, len, 250);
				break;
			}
	}

	private void getLineLong(StringBuffer lineBuffer1,LineLen len)
	{
		if (compFlags[1])
			getLineFixedB(lineBuffer1, len, 0);
		else
			getLineFixed(lineBuffer1, len, 0);
	}

	//ANSI fixed format
	private void getLineAnsiFixed(StringBuffer lineBuffer1,LineLen len)
	{
		if (compFlags[1])
			getLineFixedB(lineBuffer1, len, 72);
		else
			getLineFixed(lineBuffer1, len, 72);
	}
	
	  // get a line in fixed format with limit as the last column,
    // a limit of 0 pads the line to at least 72 columns
	private void getLineFixed(StringBuffer lineBuffer1,LineLen len,int limit) {
        int length= len.length;
        int quote1 = 0, quote2 = 0;
        int lim;

        if (ansiFixListing != null) {
     	   ansiFixListing.add1_7(new String(lineBuffer,0,Math.min(length,7)));
     	   ansiFixListing.setRemoveCommentPrefix(false);
        }
        if(limit > 0) {
        	lim = limit+len.replDiff;
            if (length > lim) {
            	if(limit > 72) {
            		error.print(W_LINE_TRUNCATED, S_WARNING, lineCount, 0, null, null, fileName);
            	}
       			length = lim;
            } else if (length < lim) {
   				fill72(lineBuffer, length, lim);
   				length = lim;
            }        	
        } else if(length < 72) {
   		   fill72(lineBuffer, length, 72);
   		   length = 72;
        }
        lineBuffer1.setLength(0);
        if (length >= 7) {
			if (lineBuffer[6] == '*') {
				if (ansiFixListing != null) ansiFixListing.setRemoveCommentPrefix(true);
        		lineBuffer1.append("*>");
        		lineBuffer1.append(lineBuffer, 7, length - 7);
        	} else if (lineBuffer[6] == '$') {
        		dollarHandling(7, lineBuffer1, length);
            } else if (lineBuffer[6] == 'D' || lineBuffer[6] == 'd') {
            	lineBuffer1.append(">>D "); lineBuffer1.append(lineBuffer, 7, length - 7);
            } else if (lineBuffer[6] == '/') {
            	lineBuffer1.append(">>PAGE ");
            } else if (panvalet &&
                       //NB the check will be done only if panvalet is true
                       lineBuffer[7]=='+' && lineBuffer[8]=='+' &&
                       lineBuffer[9]=='I' && lineBuffer[10]=='N' && lineBuffer[11]=='C' &&
                       lineBuffer[12]=='L' && lineBuffer[13]=='U' && lineBuffer[14]=='D' && lineBuffer[15]=='E'
                       &&
                       (lineBuffer[16]==' ' || lineBuffer[16]=='\t')
                       ) {
                // panvalet inclusion directives: break the line into
                // a cobol keyword COPY and the copybook name, without
                // considering any column constraint

                int i = 17;
                StringBuffer val = new StringBuffer("COPY ");
				for (; i < length && lineBuffer[i] <= ' '; ++i)
					; // skip blank
				for (; i < length && lineBuffer[i] > ' '; ++i) {
					val.append(lineBuffer[i]);
				}
				val.append('.');
				lineBuffer1.append(val);
            } else {
                if (lineBuffer[6] != ' ' && lineBuffer[6] != '\t' && lineBuffer[6] != '-' &&
                    lineBuffer[6] != '>') {
                    // invalid indicator: reported and treated as blank
                    error.print(E_BLANK_ASSUMED, S_R_ERROR, lineCount, 7,
                                "<" + new String(lineBuffer, 6, 1) + ">", null, fileName);
                    lineBuffer[6] = ' ';
                }

				if (lineBuffer[6] == '>') lineBuffer1.append(">");
                //check if we are inside a comment
				for (int i = 7; i < length && 
						((lineBuffer[i] != '|' || inExecSql) &&
					(lineBuffer[i] != '*' || i + 1 >= length || lineBuffer[i + 1] != '>') ||
						(quote2 & 1) != 0 || (quote1 & 1) != 0); ++i)
					if (lineBuffer[i] == '\'') {
						if ((quote2 & 1) == 0) ++quote1;
					} else if (
					lineBuffer[i] == '"')
						if ((quote1 & 1) == 0) ++quote2;
		        if (lineBuffer[6] == '-') { //continuation line
                	lineBuffer[6] =1;//marks the continuation
					lineBuffer1.append(lineBuffer, 6, length - 6);
				} else
					lineBuffer1.append(lineBuffer, 7, length - 7);
			}
		}
    }
	private static final int MAX_TOKEN_LENGTH = 512;

	private void getLineFixedB(StringBuffer buf, LineLen m, int frm) {
		int aposCnt = 0;
		int quoteCnt = 0;
		byte[] buffer = new String(lineBuffer, 0, m.length).getBytes();
		int len = buffer.length;
		if (ansiFixListing != null) {
			ansiFixListing.add1_7(
				new String(buffer, 0, Math.min(len, 7)));
		}
		if (frm > 0) {
			if (len < frm) {
				byte[] b = buffer;
				buffer = new byte[frm];
				System.arraycopy(b, 0, buffer, 0, b.length);
				fill72(buffer, len, frm);
			} else if (len > frm) {
				if (frm > 72) {
					error.print(W_LINE_TRUNCATED, S_WARNING, lineCount, 0,
						null, null, fileName);
				}
			}
			len = frm;
		} else if (len < 72) {
			byte[] b = buffer;
			buffer = new byte[72];
			System.arraycopy(b, 0, buffer, 0, b.length);
			fill72(buffer, len, 72);
			len = 72;
		}
		buf.setLength(0);
		if (len < 7) {
			return;
		}
		if (buffer[6] == '*') {
			buf.append("*>");
			buf.append(new String(buffer, 7, len - 7));
			return;
		}
			
		if (buffer[6] == '$') {
			dollarHandlingB(buffer, 7, buf, len);
			return;
		}
		if (buffer[6] == 'D' || buffer[6] == 'd') {
			buf.append(">>D ");
			buf.append(new String(buffer, 7, len - 7));
			return;
		}
		if (buffer[6] == '/') {
			buf.append(">>PAGE ");
		} else if (panvalet && buffer[7] == '+' && buffer[8] == '+' &&
				 buffer[9] == 'I' && buffer[10] == 'N' && 
				 buffer[11] == 'C' && buffer[12] == 'L' &&
				 buffer[13] == 'U' && buffer[14] == 'D' &&
				 buffer[15] == 'E' && 
			    (buffer[16] == ' ' || buffer[16] == '\t')) {
			StringBuffer sb = new StringBuffer();
			sb.append("COPY ");
			int j;
			for (j = 17; j < len && buffer[j]<=' '; j++);
			int k;
			for (k = j; k < len && buffer[k] > ' '; k++);
			sb.append(new String(buffer, j, k - j));
			sb.append('.');
			buf.append(sb);
		} else {
			if (!(buffer[6] == ' ' 
			   || buffer[6] == '\t' 
			   || buffer[6] == '-'
			   || buffer[6] == '>')) {
				error.print(E_BLANK_ASSUMED, S_R_ERROR, lineCount, 7, 
					"<" + new String(buffer, 6, 1) + ">",
					null, fileName);
				lineBuffer[6] = ' ';
			}
			if (buffer[6]=='>')
				buf.append(">");
			for (int j = 7; j < len; j++) {
				// '|' is not a terminator inside EXEC SQL
				if (!inExecSql) {
					if (buffer[j] == '|' && (aposCnt&1) == 0 && (quoteCnt&1) == 0) {
						break;
					}
				}
				if (buffer[j] == '*' && j + 1 < len && buffer[j + 1] == '>' &&
								(aposCnt & 1) == 0 && (quoteCnt & 1) == 0) {
					break;
				}
				if (buffer[j] == '\'') {
					if ((quoteCnt&1) == 0) aposCnt++;
				} else if (buffer[j] == '"'){
					if ((aposCnt&1) == 0) quoteCnt++;
				}
			}
			if (buffer[6] == '-') {
				buffer[6] = 1;
				buf.append(new String(buffer, 6, len - 6));
			} else {
				buf.append(new String(buffer, 7, len - 7));
			}
		}
	}

	private void getLineTerminalFixed(StringBuffer buf, int len) {
		int aposCnt = 0;
		int quoteCnt = 0;
		buf.setLength(0);
		if (len < 1) {
			return;
		}
		if (lineBuffer[0] == '*') {
			buf.append("*>");
			buf.append(lineBuffer, 1, len - 1);
			return;
		}
		if (lineBuffer[0] == '$') {
			dollarHandling(1, buf, len);
			return;
		}
		if (lineBuffer[0] == '\\' && len > 1 &&
			 (lineBuffer[1] == 'D' || lineBuffer[1] == 'd')) {
			buf.append(">>D ");
			buf.append(lineBuffer, 2, len - 2);
			return;
		}
		if (lineBuffer[0] == '/') {
			buf.append(">>PAGE ");
		} else {
			for (int j = 0; j < len; j++) {
				// '|' is not a terminator inside EXEC SQL
				if (!inExecSql) {
					if (lineBuffer[j] == '|' && (aposCnt&1) == 0 && (quoteCnt&1) == 0) {
						break;
					}
				}
				if (lineBuffer[j] == '*' && j + 1 < len && lineBuffer[j + 1] == '>' &&
									(aposCnt & 1) == 0 && (quoteCnt & 1) == 0) {
					break;
				}
				if (lineBuffer[j] == '\'') {
					if ((quoteCnt&1) == 0) aposCnt++;
				} else if (lineBuffer[j] == '"'){
					if ((aposCnt&1) == 0) quoteCnt++;
				}
			}
			if (lineBuffer[0] == '-') {
				lineBuffer[0] = 1;
			}
			buf.append(lineBuffer, 0, len);
		}
	}

	private void getLineAnsiFree(StringBuffer buf, int len) {
		buf.append(new String(lineBuffer, 0, len));
	}

	private void formatLine(StringBuffer buf, LineLen m) {
		int len = m.length;
		checkFormat(len);
		if (debugListing == 2) {
			getLineAnsiFree(buf, len);
		} else {
			switch (format) {
			case 1:		  // FIXED
				getLineAnsiFixed(buf, m);
				break;
			case 2:  // TERMINAL
				getLineTerminalFixed(buf, len);
				break;
			case 4:      // VARIABLE
				getLineVariable(buf, m);
				break;
			case 5:  // LONG
				getLineLong(buf, m);
				break;
			default:
				getLineAnsiFree(buf, len);
				break;
			}
		}
	}

	private TokenList getTokenizedLine(StringBuffer buffer, boolean doReplace) {
		return getTokenizedLine(buffer, -1, false, doReplace);
	}

	private boolean findEndDotCopyReplace(TokenList tl) {
		int level = 0;
		lstHold = true;
		Token t;
		boolean resource = false;
		boolean first = true;
		while ((t = getNextCrossLineToken(tl, false, false)) != null) {
			if (first && "RESOURCE".equals(t.getWord()))
				resource = true;
			else if (t.getToknum()==PSEUDO_TEXT)
				level = level == 0 ? 1 : 0;
			else if (t.getToknum()==DOT &&
				level == 0) { 
				break;
			}
			first = false;
		}
		lstHold = false;
		return resource;
	}

	private TokenList getTokenizedLine(StringBuffer buffer,
									   int replaceStart,
									   boolean forExecIndent,
									   boolean doReplace) {
		Token tkn;
		boolean ignoreInvString;
		if (src == null) {
			return null;
		}
		LineLen m;
		if ((m = getLine(false)).length < 0) {
			if (cppFileFooter || customPreprocs == null) {
				return null;
			}
			cppFileFooter = true;
			String addFooter = doCustPreProcFF();
			if (addFooter == null) {
				return null;
			}
			lookAheadLine = new LineBuffer(LineBuffer.REPL_FIRST_LINE);
			lookAheadLine.buf.append(addFooter);
			m.length = addFooter.length();
			
			m=getLine(true);
		}
		int curLineCount = lineCount;
		formatLine(buffer, m);
		int srcLen = buffer.length();
		
		TokenList tl = new TokenList();
		if (error != null) {
			ignoreInvString = error.ignoreInvString;
			error.ignoreInvString = true;
			tokenizer(tl, buffer, doReplace);
			error.ignoreInvString = ignoreInvString;
		} else {
			tokenizer(tl, buffer, doReplace);
		}
		if (compFlags[4] && format == 1 &&
				(tkn = tl.getLast()) != null && 
				tkn.getToknum() == COMMENT && 
				m.length > 72) {
			tkn.setWord(
				tkn.getWord() + new String(
					lineBuffer, 72, m.length - 72));
		}
		String trailingstr = "";
		if (isDebugListing()) {
			if (m.type != LineBuffer.LOOK_AHEAD) {
				tkn = tl.getLastWithSep();
				if (tkn != null) {
					int end = tkn.getOffset() + tkn.getWord().length();
					if (end < srcLen) {
						trailingstr = buffer.substring(end);
					}
				}
			}
		}
		if (!forExecIndent && (tkn = tl.getFirst()) != null &&
				!tkn.getWord().equals("REPLACE")) {	
			doReplace(tl);
			int addedLines;
			if ((addedLines = getLineCount() - curLineCount) > 0 && isDebugListing()) {
				StringBuffer b = ((StringWriter) lst).getBuffer();
				for (int i = 0; i <= addedLines; i++) {
					int j = b.lastIndexOf(eol);
					if (j >= 0) {
						b.delete(i == addedLines ? j + eol.length() : j, b.length());
					}
				}
			}
		}
		StringBuffer bufferRepl = new StringBuffer();
		TokenList tlRepl = new TokenList();
		Token prevTkn = null;
		boolean co = compFlags[2];
		compFlags[2] = false;
		for (tkn = tl.getFirstWithSep(); tkn != null;
				tkn = tl.deleteCurrentWithSep()) {
			// a new source line starts after each end-of-line token
			if (prevTkn != null && prevTkn.getWord().equals(eol)) {
				curLineCount++;
				lineCount = curLineCount;
				tokenizer(tlRepl, bufferRepl, doReplace);
				bufferRepl.delete(0, bufferRepl.length());
			}
			bufferRepl.append(tkn.getWord());
			prevTkn = tkn;
		}
		switch (m.type) {
		case LineBuffer.LOOK_AHEAD:
			break;
		case LineBuffer.REPL_NEXT_LINE:
			if (debugReplSrc) {
				curLineCount++;
			}
			break;
		default:
			curLineCount++;
			break;
		}
		lineCount = curLineCount;
		tokenizer(tlRepl, bufferRepl, doReplace);
		compFlags[2] = co;
		bufferRepl.delete(0, bufferRepl.length());
		int tokenCount = index();
		for (tkn = tlRepl.getFirstWithSep(); tkn != null;) {
			bufferRepl.append(tkn.getWord());
			Token peekToken = tlRepl.getNextWithSep();
			switch (tkn.getToknum()) {
			case COBOLWORD:
				tkn.putKeyword(notReservedWords);
				break;
			case 36:
				if (peekToken != null && peekToken.getToknum() == COBOLWORD &&
						Function.is(Token.getUpperCaseWord(peekToken.getWord()))) {
					tkn.setWord("FUNCTION");
					tkn.setToknum(USERNAME);
				}
				break;
			}
			tkn.setFileIndex(tokenCount);
			tkn = peekToken;
		}
		tkn = tlRepl.getFirst();
		if (isDebugListing()) {
			if (m.type != LineBuffer.LOOK_AHEAD) {
				bufferRepl.append(trailingstr);
				writeListing(bufferRepl.toString(), 0);
			}
			if (tkn != null && tkn.getToknum() == COPY) {
				if (tlRepl.getNext() == null) {
					getNextCrossLineToken(tlRepl);
				} else {
					tlRepl.getPrevious();
				}
			}
		} else if (tkn != null) {
			switch (tkn.getToknum()) {
			case EXEC:
				inExec = true;
				lstHold = true;
				if ((tkn=getNextCrossLineToken(tlRepl)) != null &&
						tkn.getWord().equals("SQL")) {
					inExecSql = true;
					if ((tkn=getNextCrossLineToken(tlRepl)) != null) {
						if (tkn.getWord().equals("INCLUDE")) {
							inExecSql = false;
							while ((tkn = getNextCrossLineToken(tlRepl)) != null) {
								if (tkn.getToknum() == END_EXEC) break;
							}
							lstHold = false;
							writeListing(bufferRepl, tlRepl, 0);
							return tlRepl;
						}
						if (tkn.getWord().equals("BEGIN") ||
							 tkn.getWord().equals("END")) {
							inExecSql = false;
						}
					}
				}
				lstHold = false;
				writeListing(bufferRepl, tlRepl, replaceStart);
				return tlRepl;

			case END_EXEC:
				inExec = false;
				inExecSql = false;
				break;

			case COPY:
			case REPLACE:
				if (!inExec) {
					saveLst();
					boolean resource = findEndDotCopyReplace(tlRepl);
					writeListing(bufferRepl, tlRepl, resource ? -1 : 0);
					return tlRepl;
				}
				writeListing(bufferRepl, tlRepl, replaceStart);
				return tlRepl;
			case COMP_DIRECTIVE:
				Token t, t1;
				if ((t = tlRepl.getNext()) != null &&
						t.getWord().equals("SOURCE") &&
						(t1 = tlRepl.getNext()) != null &&
						t1.getWord().equals("FORMAT")) {
					writeListing(bufferRepl, tlRepl, 0);
					return tlRepl;
				}
				writeListing(bufferRepl, tlRepl, replaceStart);
				return tlRepl;
			}
			if (!inExec && replaceStart < 0) {
				for (Token t=tlRepl.getNext(); t != null; t=tlRepl.getNext()) {
					if (t.getToknum() == COPY ||
							t.getToknum() == REPLACE) {
						saveLst();
						replaceStart = t.getOffset();
						findEndDotCopyReplace(tlRepl);
						break;
					}
				}
			}
			if (!forExecIndent) {
				writeListing(bufferRepl, tlRepl, replaceStart);
			}
		} else {
			writeListing(bufferRepl, tlRepl, -1);
		}
		return tlRepl;
	}

	private void saveLst() {
		if (ol.getOption("-po") != null) {
			if (lst != null) {
				lstSave = lst;
				lst = new StringWriter();
			}
		}
	}

	void restoreLst(int pgkType) {
		if (ol.getOption("-po") != null) {
			if (lstSave != null && lst != null) {
				try {
					StringWriter sw = (StringWriter) lst;
					if (pgkType != 3) {
						lstSave.write(sw.toString());
					} else {
						StringBuffer b = sw.getBuffer();
						for (int j = 0, i = b.indexOf(eol); j < b.length() && i >= 0;
											i = b.indexOf(eol, j)) {
							if (b.charAt(j + 6) == '*') b.setCharAt(j + 6, ' ');
							j = i + eol.length();
						}
						lstSave.write(b.toString());
					}
					sw.close();
					lst = lstSave;
					lstSave = null;
				} catch (IOException e) {}
			}
		}
	}

	/** 
	 * Return true if the incoming char c is considered an valid "separator".
	 * 
	 * @param c character to be evaluated
	 * @return true if it is is considered an valid "separator"
	 */
	public static boolean isSeparator(char c) {
		return c == ' ' || c == 26 || c == 10 || 
				c == 13 || c == 9;
	}

	static long  binToNum(char[] buffer, int[] ptr, int bufferLength) {
		long result = 0L;
		while (ptr[0] < bufferLength) {
			switch (buffer[ptr[0]]) {
			case '0':
			case '1':
				result = (result << 1L) + (long) (buffer[ptr[0]] - '0');
				break;
			default:
				ptr[0]--;
				return result;
			}
			ptr[0]++;
		}
		return result;
	}

	static long  hexToNum(char[] buffer, int[] ptr, int bufferLength) {
		long result = 0L;
		while (ptr[0] < bufferLength) {
			switch (buffer[ptr[0]]) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				result = result * 16L + (long) (buffer[ptr[0]] - '0');
				break;
			case 'A':
			case 'B':
			case 'C':
			case 'D':
			case 'E':
			case 'F':
				result = result * 16L + (long) (buffer[ptr[0]] - 'A' + 10);
				break;
			case 'a':
			case 'b':
			case 'c':
			case 'd':
			case 'e':
			case 'f':
				result = result * 16L + (long) (buffer[ptr[0]] - 'a' + 10);
				break;
			default:
				ptr[0]--;
				return result;
			}
			ptr[0]++;
		}
		return result;
	}

	static long  octToNum(char[] buffer, int[] ptr, int bufferLength) {
		long result = 0L;
		while (ptr[0] < bufferLength) {
			switch (buffer[ptr[0]]) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
				result = result * 8L + (long) (buffer[ptr[0]] - '0');
				break;
			default:
				ptr[0]--;
				return result;
			}
			ptr[0]++;
		}
		return result;
	}

	static String  binToString(char[] buffer, int[] ptr, int bufferLength) {
		StringBuffer result = new StringBuffer();
		while (ptr[0] < bufferLength) {
			switch (buffer[ptr[0]]) {
			case '0':
			case '1':
				result.append(buffer[ptr[0]]);
				break;
			default:
				ptr[0]--;
				return result.toString();
			}
			ptr[0]++;
		}
		return result.toString();
	}

	static String  hexToString(char[] buffer, int[] ptr, int bufferLength) {
		StringBuffer result = new StringBuffer();
		while (ptr[0] < bufferLength) {
			switch (buffer[ptr[0]]) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
			case 'A':
			case 'B':
			case 'C':
			case 'D':
			case 'E':
			case 'F':
			case 'a':
			case 'b':
			case 'c':
			case 'd':
			case 'e':
			case 'f':
				result.append(buffer[ptr[0]]);
				break;
			default:
				ptr[0]--;
				return result.toString();
			}
			ptr[0]++;
		}
		return result.toString();
	}

	static String  octToString(char[] buffer, int[] ptr, int bufferLength) {
		StringBuffer result = new StringBuffer();
		while (ptr[0] < bufferLength) {
			switch (buffer[ptr[0]]) {
			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
				result.append(buffer[ptr[0]]);
				break;
			default:
				ptr[0]--;
				return result.toString();
			}
			ptr[0]++;
		}
		return result.toString();
	}

	private static String[] checkHexString(String str, char dh, int mode) {
		char[] buffer = str.toCharArray();
		int i = 0;
		while (i < 3 && buffer[i] != dh) i++;
		if (i == 3) return new String[2];
		if (mode == 2) {
			// the digits are only validated, the string is returned unchanged
			for (i++; i < buffer.length; i++) {
				switch (buffer[i]) {
				case '\"':
				case '\'':
					return new String[]{str};
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
				case 'A':
				case 'B':
				case 'C':
				case 'D':
				case 'E':
				case 'F':
				case 'a':
				case 'b':
				case 'c':
				case 'd':
				case 'e':
				case 'f':
					break;
				default:
					return new String[]{null, String.valueOf(buffer[i])};
				}
			}
			return new String[]{str};
		}
		StringBuffer sb = new StringBuffer();
		digits:
		for (i++; i < buffer.length; i++) {
			switch (buffer[i]) {
			case '\"':
			case '\'':
				break digits;
			case '0':
			case '1':
				sb.append(buffer[i]);
				break;
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
				if (mode == 4 || mode == 1) {
					sb.append(buffer[i]);
				} else {
					return new String[]{null, String.valueOf(buffer[i])};
				}
				break;
			case '8':
			case '9':
			case 'A':
			case 'B':
			case 'C':
			case 'D':
			case 'E':
			case 'F':
			case 'a':
			case 'b':
			case 'c':
			case 'd':
			case 'e':
			case 'f':
				if (mode == 1) {
					sb.append(buffer[i]);
				} else {
					return new String[]{null, String.valueOf(buffer[i])};
				}
				break;
			default:
				return new String[]{null, String.valueOf(buffer[i])};
			}
		}
		char[] buff = sb.toString().toCharArray();
		int[] ptr = new int[1];
		long l;
		switch (mode) {
		case 3:
			// note that in case of DHB we use a decimal value
			// but the result is a String!
			l = binToNum(buff, ptr, buff.length);
			break;
		case 4:
			l = octToNum(buff, ptr, buff.length);
			break;
		default:
			l = hexToNum(buff, ptr, buff.length);
			break;
		}
		sb = new StringBuffer();
		sb.append(Long.toString(l));
		return new String[]{sb.toString()};
	}


	/**
	 * Converts a String literal obtained with the right string delimiters to
	 * hexadecimal content into its corresponding string to display.
	 * 
	 * <p>
	 * Example:
	 * <p>
	 * <code>
	 * "41414541414045"<br>
	 * --&gt;results to the String "AAEAA@E".</code>
	 * 
	 * @param data
	 *            input buffer
	 * @param pos
	 *            input array index
	 * @param end
	 *            end index for input buffer
	 * @param strc
	 *            string delimiter
	 * @param strNew
	 *            string buffer
	 * @return true if the content was valid hexadecimal and the closing
	 *         delimiter follows it
	 */
	boolean hexToString(char data[], int pos[], int end, char strc,
			String[] strNew) {
		char strChar = 0;
		StringBuffer strCorr = new StringBuffer();
		strCorr.append(strc);
		while (pos[0] < end - 1 && data[pos[0]] != strc) {
			int i = 0;
			int k = 0;
			while (i < 2 && data[pos[0]] != strc) {
				switch (data[pos[0]]) {
				case '0':
				case '1':
				case '2':
				case '3':
				case '4':
				case '5':
				case '6':
				case '7':
				case '8':
				case '9':
					k = k << 4;
					k += (char) (data[pos[0]] - '0');
					break;

				case 'A':
				case 'B':
				case 'C':
				case 'D':
				case 'E':
				case 'F':
					k = k << 4;
					k += (char) (data[pos[0]] - 'A' + 10);
					break;

				case 'a':
				case 'b':
				case 'c':
				case 'd':
				case 'e':
				case 'f':
					k = k << 4;
					k += (char) (data[pos[0]] - 'a' + 10);
					break;

				default:
					return false;
				}
				++i;
				++pos[0];
			}
			strChar = (char) k;
			strCorr.append(strChar);
		}
		strCorr.append(strc);
		strNew[0] = strCorr.toString();
		// The length test rejects an empty literal, which holds only the two delimiters; pos is
		// left past the closing delimiter.
		if (strNew[0].length() > 2 && data[pos[0]++] == strc)
			return true;

		return false;
	}

	/**
	 * Launches in analysis the lead string "input".
	 * 
	 * @param list
	 *            token list receiving the tokens
	 * @param input
	 *            Parameter from which it starts the analysis.
	 * @param sql
	 *            if true, a "&gt;&gt;D " prefix is replaced by blanks instead
	 *            of skipping the rest of the line
	 */
	private void tokenizer(TokenList list, StringBuffer input, boolean sql) {
		int crd = lineCount;
		if (!debugReplSrc && (_len_.type == 2 || _len_.type == 1)) {
			crd = -crd;
			if (cppFileFooter)
				crd = crd - 100000000;
		}
		nextStrHex = tokenizer(list, input, crd, fileName, nextStrHex,
				decimalPoint, compFlags, error, inExecSql, isDebugListing(),
				format, sql);
	}

	// parsa il sorgente cobol producendo la versione tokenizzata
	public static TokenList tokenizer(StringBuffer inputLine,
			char decimalPoint, boolean preproc, Hashtable equate) {
		return tokenizer(inputLine, decimalPoint, false, preproc, equate);
	}

	public static TokenList tokenizer(StringBuffer inputLine,
			char decimalPoint, boolean onlyAlphanum, boolean preproc,
			Hashtable equate) {
		return tokenizer(inputLine, 0, "", decimalPoint, onlyAlphanum,
				preproc, equate);
	}

	static TokenList tokenizer(StringBuffer inputLine, int lineCount,
			String fileName, char decimalPoint, boolean onlyAlphanum,
			boolean preproc, Hashtable equate) {
		TokenList list = new TokenList();
		tokenizer(list, inputLine, lineCount, fileName, 0, decimalPoint,
				null, null, false, onlyAlphanum, 0, false);
		if (preproc) {
			Token temp;
			for (temp = list.getFirst(); temp != null; temp = list.getNext())
				if (temp.getToknum() == COBOLWORD)
					temp.putKeyword(equate);
			
		}
		return list;
	}

	private static boolean isStringCont(int i, int len, final char data[],
			char strc) {
		if (i + 1 < len && data[i + 1] == '-') {
			if (i + 2 < len) {
				if (data[i + 2] <= ' ' || data[i + 2] == strc) {
					// is a possible continuation string
					return true;
				} else {
					// not a validate continuation string
					return false;
				}
			} else {
				return true;
			}
		} else {
			return false;
		}
	}
	
	// parsa il sorgente cobol producendo la versione tokenizzata
	public static int tokenizer(TokenList list, StringBuffer inputLine,
			int lineCount, String fileName, int nextStrHex,
			char decimalPoint, boolean[] compFlags, Errors error,
			boolean inExecSql) {
		return tokenizer(list, inputLine, lineCount, fileName, nextStrHex,
				decimalPoint, compFlags, error, inExecSql, false, 0, false);
	}

	// parsa il sorgente cobol producendo la versione tokenizzata
	public static int tokenizer(TokenList list, StringBuffer inputLine,
			int lineCount, String fileName, int nextStrHex,
			char decimalPoint, boolean[] compFlags, Errors error,
			boolean inExecSql, boolean onlyAlphanum, int format) {
		return tokenizer(list, inputLine, lineCount, fileName, nextStrHex,
				decimalPoint, compFlags, error, inExecSql, onlyAlphanum,
				format, false);
	}

	private static int tokenizer(TokenList list, StringBuffer inputLine,
			int lineCount, String fileName, int nextStrHex,
			char decimalPoint, boolean[] compFlags, Errors error,
			boolean inExecSql, boolean onlyAlphanum, int format,
			boolean inCopy) {

		if (compFlags == null) {
			compFlags = new boolean[5];
		}
		int len = inputLine.length();
		char[] data = new char[len];
		String r = inputLine.toString();
		r.getChars(0, len, data, 0);
		int mayBeHex = 0;
		boolean mayBeExec = false;
		if (inExecSql)
			decimalPoint = '.';
			
		for (int i = 0; i < len; i++) {
			switch (data[i]) {
			case ',':
				i = comma(list, data, i, len, lineCount, fileName,
						decimalPoint, onlyAlphanum);
				continue;

			case '.':
				if (!onlyAlphanum) {
					i = dot(list, data, i, len, lineCount, fileName,
							decimalPoint);
				} else {
					list.addItem(new Token(DOT, ".", lineCount, i, fileName));
				}
				compFlags[3] = false;
				continue;

			case '-':
				if (i + 1 < len && data[i + 1] == '>') {
					// "->" followed by a name
					i++;
					int start0 = i;
					StringBuffer ptrName = new StringBuffer("->");
					i++;
					for (; i < len && (Character.isLetterOrDigit(data[i])
							|| data[i] == '_' || data[i] == '-'); i++) {
						ptrName.append(data[i]);
					}
					i--;
					list.addItem(new Token(USERNAME, ptrName.toString(),
							lineCount, start0, fileName));
					continue;
				}
				// fall through
			case '+':
				i = plusMinus(list, data, i, len, lineCount, fileName,
						decimalPoint);
				break;

			case '0':
			case '1':
			case '2':
			case '3':
			case '4':
			case '5':
			case '6':
			case '7':
			case '8':
			case '9':
				// let's recognise the number
				i = number(list, data, i, len, lineCount, fileName,
						decimalPoint);
				break;

			case ':': {
				int toknum = 0;
				if (i + 1 < len
						&& ((toknum = data[i + 1] == ':' ? 1 : 0) != 0 || data[i + 1] == '>')) {
					list.addItem(new Token(INLINE_INVOKE, data, i, 2, lineCount, i,
							fileName));
					if (toknum == 0 && !onlyAlphanum)
						data[i + 1] = ':';
					// extraction alphanum String
					i++;
					if (i + 1 < len && (data[i + 1] == '"' || data[i + 1] == '\'')) {
						continue;
					}
					int start = i;
					StringBuffer alphaNum = new StringBuffer();
					if (onlyAlphanum) {
						start++;
					} else {
						alphaNum.append('"');
					}
					i++;
					for (; i < len && (Character.isLetter(data[i])
							|| Character.isDigit(data[i]) || data[i] == '_'); i++) {
						alphaNum.append(data[i]);
					}
					i--;
					if (!onlyAlphanum) {
						alphaNum.append('"');
					}
					Token ttllkk = new Token(STR_LITERAL, alphaNum.toString(),
							lineCount, start, fileName);
					list.addItem(ttllkk);
				} else {
					list.addItem(new Token(data[i], lineCount, i, fileName));
				}
				break;
			}

			case '"':
			case '\'': {
				// data[i] e' " oppure '
				char strc = data[i];
				int start = i;
				// lead buffer destination string
				StringBuffer strDest = new StringBuffer();
				if (mayBeHex != 0) {
					char le = data[i - 1];
					switch (le) {
					case 'b':
					case 'B':
						strDest.append('B');
						nextStrHex = 3;
						break;
					case 'h':
					case 'H':
						strDest.append('H');
						nextStrHex = 1;
						break;
					case 'n':
					case 'N':
						strDest.append('N');
						break;
					case 'o':
					case 'O':
						strDest.append('O');
						nextStrHex = 4;
						break;
					case 'r':
					case 'R':
						strDest.append('R');
						break;
					case 'X':
					case 'x':
						nextStrHex = 2;
						if (i > 1 && (data[i - 2] == 'N' || data[i - 2] == 'n')) {
							strDest.append("NX");
						} else {
							strDest.append('X');
						}
						break;
					}
					mayBeHex = 0;
				}

				strDest.append(data[i++]);	// copy first quote
				// copy up to second quote or end of line
				for (; i < len; i++) {
					strDest.append(data[i]);
					if (data[i] != strc) {
						continue;
					} else if (i + 1 >= len) {
						break;
					}
					if (data[i + 1] == strc) {
						// copy the second of double delimiters and continue
						strDest.append(data[++i]);
					} else {
						break;
					}
				}

				if (i >= len) {
					// reached the end of the line before the second quote
					list.addItem(new Token(NC_STR_LITERAL, strDest.toString(),
							lineCount, start, fileName));
					nextStrHex = 0;
					continue;
				}

				String result[] = null;
				int tok;
				int strHex = nextStrHex;
				// without flag 0 an H literal is checked as an X literal
				if (strHex == 1 && !compFlags[0])
					strHex = 2;
				// select the error number
				switch (strHex) {
				case 1:
				case 2:
					tok = 311;
					break;
				case 3:
					tok = 310;
					break;
				case 4:
					tok = 312;
					break;
				default:
					tok = 1;
				}
				if (isStringCont(i, len, data, strc)) {
					strDest.append(data[++i]);
					if (error != null
							&& strHex == 2
							&& (result = checkHexString(
							strDest.toString(), strc, strHex)).length == 2)
						error.print(tok, S_S_ERROR, lineCount, start, result[1],
								null, fileName);
					list.addItem(new Token(NT_STR_LITERAL,
							result != null && result.length == 1 ? result[0]
									: strDest.toString(), lineCount,
							start, fileName));
				} else {

					if (error != null && nextStrHex != 0)
						if ((result = checkHexString(strDest.toString(), strc,
								strHex)).length == 2)
							error.print(tok, S_S_ERROR, lineCount, start,
									result[1], null, fileName);

					Token currToken;
					switch (nextStrHex) {
					case 2:
						currToken = new Token(STR_LITERAL, result == null
								|| result.length != 1 ? strDest.toString()
								: result[0], lineCount, start, fileName);
						break;

					case 3:
						if (result != null && result.length == 1
								&& !onlyAlphanum) {
							currToken = new Token(INT_LITERAL, result[0],
									lineCount, start, fileName);
							currToken.setBitLen(strDest.length() - 3);
							currToken.setWord(strDest.toString());
						} else {
							currToken = new Token(STR_LITERAL, strDest
									.toString(), lineCount, start, fileName);
						}
						break;

					case 4:
						if (result != null && result.length == 1
								&& !onlyAlphanum) {
							currToken = new Token(INT_LITERAL, result[0],
									lineCount, start, fileName);
						} else {
							currToken = new Token(STR_LITERAL, strDest
									.toString(), lineCount, start, fileName);
						}
						break;

					default:
						if (compFlags[0] && result != null
								&& result.length == 1 && !onlyAlphanum) {
							currToken = new Token(INT_LITERAL, result[0],
									lineCount, start, fileName);
						} else {
							currToken = new Token(STR_LITERAL, result != null
									&& result.length == 1 ? result[0]
									: strDest.toString(), lineCount, start,
									fileName);
						}
					}
					list.addItem(currToken);
					nextStrHex = 0;
				}
				break;
			}

			case '*':
			case '$': {
				if (i + 1 < len && data[i + 1] == '>' || onlyAlphanum && i == 6
						&& format == 1
						|| onlyAlphanum && i == 0
						&& format == 2) {
					// verifico che non vi fosse prima un punto
					Token ts;
					if ((ts = list.getLast()) != null
							&& ts.getToknum() == DOT) {
						ts.setWord(onlyAlphanum ? "." : ". ");
					}
					String str = (new String(data, i, len - i)).trim();
					if (str.startsWith("*>((") && str.endsWith("))")) {
						Token newToken = new Token(EXTRA_INFO,
								str, lineCount, i, fileName);
						list.addItem(newToken);
					} else {
						if (str.startsWith("*>((") && !str.endsWith("))")
								&& error != null) {
							error.print(W_DIRECTIVE_IGNORED, S_WARNING, i, 7, str,
									null, fileName);
						}
						Token newToken = new Token(COMMENT, data, i, len - i,
								lineCount, i, fileName);
						list.addItem(newToken);
						if (compFlags[2]) {
							parseTasks(data, i, len - i, lineCount, fileName,
									format == 1 ? 6 : 0, error);
						}
					}
					// salto a fine riga per comment/debug line
					i = len;

				} else {
					// let's return the character as a single token
					list
							.addItem(new Token(data[i], lineCount, i,
									fileName));
				}
				break;
			}

			case '|': {
				if (!inExecSql) {
					// verifico che non vi fosse prima un punto
					Token ts;
					if ((ts = list.getLast()) != null
							&& ts.getToknum() == DOT) {
						ts.setWord(onlyAlphanum ? "." : ". ");
					}
					Token currToken;
					if (compFlags[4]) {
						currToken = new Token(COMMENT, data, i,
								len - i, lineCount, i, fileName);
					} else {
						currToken = new Token(SEPARATOR, data,
								i, len - i, lineCount, i, fileName);
					}
					// stampo caratteri restanti
					list.addItem(currToken);
					if (compFlags[2])
						parseTasks(data, i, len - i, lineCount, fileName,
								format == 1 ? 6 : 0, error);
					// salto a fine riga per compiler directive o debug line
					i = len;
				} else {
					list.addItem(new Token(data[i], lineCount, i,
							fileName));
				}
				break;
			}

			case '=':
				if (i + 1 < len && data[i + 1] == '=') {
					// trovato simbolo '=='
					list.addItem(new Token(PSEUDO_TEXT, data, i, 2, lineCount, i,
							fileName));
					i++;
				} else {
					// trovato simbolo '='
					list.addItem(new Token(data[i], lineCount, i, fileName));
				}
				break;

			case '>': {
				if (i + 1 < len && data[i + 1] == '>') {
					// let's check if we are before a debug character
					if (i + 3 < len && (data[i + 2] == 'D' || data[i + 2] == 'd')
							&& data[i + 3] == ' ') {
						if (inCopy) {
							Token newToken = new Token(SEPARATOR, "   ",
									lineCount, i, fileName);
							list.addItem(newToken);
							i = i + 3;
						} else {
							// let's save the rest of line
							Token currToken = new Token(SEPARATOR, data, i,
									len - i, lineCount, i, fileName);
							list.addItem(currToken);
							i = len;
						}
						break;
					}

					String str = new String(data, i + 2, len - i - 2).trim();
					int idx;
					String firstWord = ((idx = str.indexOf(' ')) >= 0) ? str
							.substring(0, idx).toLowerCase() : str;
					if (EXTRA_INFO_KEYWORDS.contains(firstWord)) {
						Token newToken = new Token(EXTRA_INFO,
								"*>((" + str + "))", lineCount, i,
								fileName);
						list.addItem(newToken);
						i = len;
					} else {
						Token newToken = new Token(COMP_DIRECTIVE, data, i,
								2, lineCount, i, fileName);
						list.addItem(newToken);
						i++;
					}
				} else {
					list.addItem(new Token(data[i], lineCount, i, fileName));
				}
				break;
			}

			case ';':
				if (i + 1 < len && data[i + 1] == ';') {
					// trovato simbolo ';;' VALUE %LIT ';;' ...
					// il ";;" potrebbe essere lasciato legato ad una string
					// literal compatta e strutturata come ";;%s" dove %s e' un
					// numero
					Token newToken = new Token(CONTINUE, data,
							i, 2, 0, i, fileName);
					list.addItem(newToken);
					i++;
				} else {
					list.addItem(new Token(data[i], lineCount, i, fileName));
				}
				break;

			case ' ':
			case '\t':
			case 0x1A:
			case '\n':
			case '\r': {
				// let's found how many space caracters we have
				int start = i++;
				for (; i < len; i++) {
					// we found a separator caracter
					if (isSeparator(data[i]))
						continue;
					else // we found a not-separator caracter
						break;
				}
				i--;

				// let's save different type of white spaces
				list.addItem(new Token(SEPARATOR, data, start,
						i - start + 1, lineCount, start, fileName));
				break;
			}

			case 'H':
			case 'h':
			case 'R':
			case 'r':
			case 'X':
			case 'x':
				// a quote after the prefix starts a special literal
				if (i + 1 < len
						&& (data[i + 1] == '\'' || data[i + 1] == '"')) {
					mayBeHex = 1;
					continue;
				}
				// fall through
			case 'N':
			case 'n':
				if (data[i] == 'N' || data[i] == 'n') {
					if (i + 1 < len
							&& (data[i + 1] == '\'' || data[i + 1] == '"')) {
						mayBeHex = 1;
						continue;
					}
					if (i + 2 < len
							&& (data[i + 1] == 'X' || data[i + 1] == 'x')
							&& (data[i + 2] == '\'' || data[i + 2] == '"')) {
						mayBeHex = 1;
						continue;
					}
				}
				// fall through
			case 'B':
			case 'b':
			case 'O':
			case 'o': {
				int start0 = i;
				if (data[i] == 'B' || data[i] == 'b') {
					if (i + 1 < len) {
						switch (data[i + 1]) {
						case '"':
						case '\'':
							mayBeHex = 1;
							continue;
						case '#': {
							i = i + 2;
							int[] j = { i };
							final String binNum = onlyAlphanum ? ""
									+ data[i - 2] + "#"
									+ binToString(data, j, len) : Long
									.toString(binToNum(data, j, len));

							list.addItem(new Token(INT_LITERAL, binNum,
									lineCount, start0, fileName));
							i = j[0];
							continue;
						}
						default:
							break;
						}
					}
				} else if (data[i] == 'O' || data[i] == 'o') {
					if (i + 1 < len) {
						switch (data[i + 1]) {
						case '"':
						case '\'':
							if (compFlags[0]) {
								mayBeHex = 1;
								continue;
							}
							break;
						case '#': {
							i = i + 2;
							int[] j = { i };
							final String octNum = onlyAlphanum ? ""
									+ data[i - 2] + "#"
									+ octToString(data, j, len) : Long
									.toString(octToNum(data, j, len));

							list.addItem(new Token(INT_LITERAL, octNum,
									lineCount, start0, fileName));
							i = j[0];
							continue;
						}
						default:
							break;
						}
					}
				} else if (i + 1 < len && data[i + 1] == '#') {
					i = i + 2;
					int[] j = { i };
					final String hexNum = onlyAlphanum ? ""
							+ data[i - 2] + "#"
							+ hexToString(data, j, len) : Long
							.toString(hexToNum(data, j, len));

					list.addItem(new Token(INT_LITERAL, hexNum,
							lineCount, start0, fileName));
					i = j[0];
					continue;
				}
			}
				// not a literal prefix: handled as a normal word
				// fall through
			default:
				if (!Character.isLetter(data[i])) {
					// let's return it as misc letter we have found
					list.addItem(new Token(data[i], lineCount, i, fileName));
				} else // we found a letter
				{
					// let's check if the previous characters are hyphens
					// connected to the word: when the first saved token has
					// type 1, they are removed from the list and become part
					// of the word
					if (i > 0 && (data[i - 1] == '-' || data[i - 1] == '_')
							&& list.getItemNum() >= 2
							&& list.getFirst().getToknum() == 1) {
						// position on the last token
						list.getLast();
						for (; i > 0 && (data[i - 1] == '-' || data[i - 1] == '_');) {
							i--;
							list.deleteCurrent();
						}
					}

					// let's start from the current position
					int start = i++;
					// let's found the word
					for (; i < len; i++) {
						/******************************************************
						 * let's check if the caracters are valid to continue
						 * current word 1) letter 2) digit 3) hyphen or
						 * underscore 4) dot if a COPY word was found and a
						 * letter or digit follows
						 ******************************************************/
						if (Character.isLetter(data[i])
								|| Character.isDigit(data[i])
								|| data[i] == '-'
								|| data[i] == '_'
								|| (data[i] == '.'
										&& compFlags[3]
										&& i + 1 < len && (Character
										.isLetter(data[i + 1]) || Character
										.isDigit(data[i + 1])))) {
							continue;
						} else {
							break;
						}
					}
					i--;

					// let's save current word
					Token currTokenUser = new Token(COBOLWORD, data, start,
							i - start + 1, lineCount, start, fileName);
					list.addItem(currTokenUser);

					if (currTokenUser.getWord().equalsIgnoreCase("COPY")) {
						compFlags[3] = true; // first step
					} else if (currTokenUser.getWord().equalsIgnoreCase(
							"EXEC"))
						mayBeExec = true;
					else if (currTokenUser.getWord().equalsIgnoreCase(
							"SQL") && mayBeExec)
						inExecSql = true;
				}
				break;
			}
		}
		return nextStrHex;
	}
	
	private static void parseTasks(char[] data, int pos, int len, int line, String fileName, int offset, Errors error) {
		String part = new String(data, pos, len);
		String tmp = part.toLowerCase();
		Matcher m = TASK_PATTERN.matcher(tmp);
		int idx = -1;
		int itype = -1;
		while (m.find()) {
			if (idx >= 0) {
				error.printTask(itype, line, idx + offset, part.substring(idx, m.start()), fileName);
			}
			idx = m.start();
			itype = tmp.substring(m.start(), m.end()).equals("todo") ? 0 : 1;
		}
		if (idx >= 0) {
			error.printTask(itype, line, idx + offset, part.substring(idx), fileName);
		}
	}

    /* ========================================================================
     * Number management
     * ====================================================================== */
    private static int number(TokenList TL, char [] text, int i, int len,
                              int fln, String fn, char dp) {
        int ini=i;
        i++;
        while (i<len && Character.isDigit(text[i])) 
            i++;
        if (i<len && (Character.isLetter(text[i]) || text[i]=='-' ||
                      text[i]=='_')) {
            // here we have a word starting with a number, e.g. 10A or 10AB-CD
            for (i++;i<len && (Character.isLetter(text[i]) || 
                               Character.isDigit(text[i]) || text[i]=='-' ||
                               text[i]=='_');i++)
                ;
            i--;
            // trailing - and _ are not part of the word
            while (text[i]=='-' || text[i]=='_') i--;
            TL.addItem(new Token(COBOLWORD,
                                 text, ini, i-ini+1, fln, ini, fn));
        } else {
            i--;
            TL.addItem(new Token(INT_LITERAL, text, ini, i-ini+1,
                                 fln, ini, fn));
        }
        // now, 10.5, 10,5, 10.5e6, 10.5E6, 10,5e6, 10,5E6, 10E6, 10e6
        if (i+2<len && text[i+1]==dp && Character.isDigit(text[i+2])) {
            // we can have a number floating point
            if (dp=='.') {
                TL.addItem(new Token(DOT, ".", fln, ++i, fn));
            } else {
                TL.addItem(new Token(44, ",", fln, ++i, fn));
            }
            int ini2;
            for (ini2=++i;i<len && Character.isDigit(text[i]);i++)
                ;
            i--;
            // we actually don't care how many digits this number has
            if (i>=ini2) {
                TL.addItem(new Token(INT_LITERAL, text, ini2, i-ini2+1,
                                     fln, ini2, fn));
                if (i+2<len && (text[i+1]=='E' || text[i+1]=='e')) {
                    TL.addItem(new Token(EXP_LITERAL, "E", fln, ++i, fn));
                }
            }
        }
        return i;
    }

    private static int dot(TokenList TL, char [] text, int i, int len, int fln,
                           String fn, char dp) {
        for (;len>1 && isSeparator(text[len-1]); len--) ;
        if ('.'==dp && i+1<len && Character.isDigit(text[i+1])  && // it's a number
            (i == 0 || !Character.isLetter(text[i - 1]))) { // not preceded by a letter
            TL.addItem(new Token(INT_LITERAL, "", fln, i, fn));
            TL.addItem(new Token(DOT, ".", fln, i, fn));
        } else {
            int ini=i;
            // go until next non sep char, len has already been diminished
            for (i++;i<len && isSeparator(text[i]); i++) ;
            if (i==len && i-ini==1) {
                // dot at the end of the line
                TL.addItem(new Token(DOT, ". ", fln, ini, fn));
            } else {
                // we have something meaningful after sep
                // the token holds the dot and at most one separator
                i--;
                int l=i-ini+1>2?2:i-ini+1;
                TL.addItem(new Token(DOT, text, ini, l, fln, ini, fn));
            }
        }
        return i;
    }

    private static int comma(TokenList TL, char [] text, int i, int len,
                             int fln, String fn, char dp, 
                             boolean is_program_setting) {
        if (',' == dp && i+1<len && Character.isDigit(text[i+1]) && // it's a floating point number
            (i == 0 || !Character.isLetter(text[i - 1]))) { // not preceded by a letter
            TL.addItem(new Token( INT_LITERAL, "", fln, i, fn));
            TL.addItem(new Token(44,",", fln, i, fn));
        } else {
            // we have a comma separator or floating comma program setting
            int ini=i;
            // skip until next meaingful char
            for (i++;i<len && isSeparator(text[i]); ) i++;
            if (i==len && i-ini==1) {
                // comma at the end of the line, put blank
                TL.addItem(new Token(44,", ", fln, ini, fn));
            } else if (!is_program_setting && 
                (i<len && text[i]=='|' ||
                 i+1<len && text[i]=='*'&&text[i+1]=='>')) {
                // we have a comma separator before a compiler directive
                TL.addItem(new Token(44,", ", fln, ini, fn));
                i--;
            } else {
                // we have something else after sep
                // the token holds the comma and the following separators
                i--;
                TL.addItem(new Token(44,text, ini, i-ini+1, fln, ini, fn));
            }
        }
        return i;
    }

    private static int plusMinus(TokenList TL, char [] text, int i, int len,
                                 int fln, String fn, char dp) {
        // watch out for +3.5, -123e5, -.123e5
        if (i+2<len && text[i+1]==dp && Character.isDigit(text[i+2])) {
            // we can have a plus or minus sign and a floating point number
            TL.addItem(new Token(INT_LITERAL, "" + text[i], fln, i, fn));
            if (dp=='.') {
                TL.addItem(new Token(DOT, ".", fln, ++i, fn));
            } else {
                TL.addItem(new Token(44, ",", fln, ++i, fn));
            }
        } else if (i+1<len && Character.isDigit(text[i+1])) {
            // signed number
            i=number(TL, text, i, len, fln, fn, dp);
        } else {
            // plus or minus operator
            TL.addItem(new Token(text[i], fln, i, fn));
        }
        return i;
    }

    ///
    // compares the codes numerically, or as text when they are not numbers
    ///
	int compare(Token p1, Token p2) {
        try {
            return Integer.parseInt(p1.getCode()) -
                Integer.parseInt(p2.getCode() );
        } catch (NumberFormatException e) {
        }
        return p1.getCode().compareTo(  p2.getCode() );
    }

    /**
     * Joins the tokens that follow a picture clause into a single
     * picture string token.
     * @param picturesLines the token list of the current line
     * @param current the token where the picture starts
     * @return the picture token
     */
    private Token getPicture(TokenList picturesLines,
                                Token current) {
        Token prev=null;
        if (current!=null) {
            if (current.getToknum()==IS)
                // move to the token holding the picture string
                current=picturesLines.getNext();
            if (current!=null) {
                // when so far we have seen a '(' 
                // we are still in a pic and we have
                // to forget the separation
                boolean inPar=false;
                // mark the token as a picture string
                current.setToknum(PIC_DEF);
                Token t;
                // now get the next with sep
                if (picturesLines.atEnd())
                    t = getNextCrossLineToken(picturesLines, true);
                else
                    t = picturesLines.getNextWithSep();
                while (t!=null && t.getToknum()!=59 && 
                       (t.getToknum()!=SEPARATOR || 
                        (prev!=null && prev.getToknum()
                         ==1) || inPar)) {
                    if ((t.getToknum()==DOT ||
                         t.getToknum()==44) && 
                        t.getWord().length()>1) {
                        // a dot or comma followed by separators ends the picture
                        // put it back
                        picturesLines.getPreviousWithSep();
                        return current;
                    }
                    // these tokens are not concatenated to the picture
                    if (t.getToknum()==SEPARATOR
                        || t.getToknum()==1) {
                    } else {
                        if (t.getToknum()==40)
                            inPar=true;
                        else if (t.getToknum()==41)
                            inPar=false;
                        current.setWord(current.getWord()+t.getWord());
                    }
                    prev=t;
                    if (!picturesLines.atEnd())
                        // ok here we are in line, so delete current
                        // and join if no space
                        t=picturesLines.deleteCurrentWithSep();
                    else {
                        // get the next cross line tokens
                        t = getNextCrossLineToken(picturesLines, true);
                        if (t!=null && t.getToknum()!=1 &&
                            !inPar) {
                            picturesLines.getPreviousWithSep();
                            return current;
                        }
                    }
                }
            }
        }
        return current;
    }

    /**
     * Adds t to the list if the list is not null.
     * @param list the list where the elements must be added
     * @param t the token to add
     */
    private void addElement(Vector list, Token t ) {
        if(list == null)
            return;
        list.addElement(t);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLine(Vector lines) {
        return getLine(lines, null);
    }

    private static class Branch {
        Token eval;
        Token directive;
        boolean skip;
        Branch(Token directive, boolean skip) {
            // IF-ELSE-END_IF
            this.directive=directive;
            this.skip=skip;
        }
        Branch(Token directive, Token eval) {
            // EVALUATE-WHEN-END_EVALUATE
            this.directive=directive;
            this.eval=eval;
        }
        @Override
		public String toString() {
            return eval==null?
                ">>IF   line "+directive.getFLN():
                ">>WHEN line "+directive.getFLN()+", cond="+eval;
        }
    }
    
    private static boolean nextEquals(TokenList tl, String text) {
        Token t = tl.getNext();
        if (t!=null && text.equals(t.getWord()))
            return true;
        tl.getPrevious();
        return false;
    }

    void setFormat() {
        if (ol.getOption("-sa")!=null)
            setSourceFormatAnsi();
        else if (ol.getOption("-st")!=null)
            setSourceFormatTerminal();
        else if (ol.getOption("-sv")!=null)
            setSourceFormatVariable();
        else if (ol.getOption("-sl")!=null)
            setSourceFormatLongLine();
        else if (ol.getOption("-sf")!=null)
            setSourceFormatFree();
    }

	/**
	 * Reads the next source line, handles the compiler directives it holds and adds its tokens to the vector.
	 * 
	 * @return -1 when there are no more lines
	 */
	int getLine(Vector tokens, TokenManager manager) {
		int elementCnt = 0;
		if (copy != null) {
			if (copyOpen) {
				if (tokens != null && compFlags[4]) {
					Token token = new Token(COPY_OPEN, (debugListing == 0) ? ("open " + copy.fileName) : "", 0,
							0, copy.fileName);
					token.setFileIndex(copy.index());
					addElement(tokens, token);
				}
				copyOpen = false;
			}
			int i;
			if ((i = copy.getLine(tokens, manager)) >= 0)
				return i;
			else {
				copy.fileFooter();
				copy.closeSource();
				if (tokens != null && compFlags[4]) {
					Token token = new Token(COPY_CLOSED, (debugListing == 0) ? ("close " + copy.fileName) : "",
							0, 0, copy.fileName);
					token.setFileIndex(copy.index());
					addElement(tokens, token);
				}
				copy = null;
			}
		}
		Branch branch = skipping.isEmpty() ? null : (Branch) skipping.peek();
		boolean skip = false;
		boolean debug = false;
		Pcc currentPcc = null;
		if (manager != null) {
			debug = manager.debuggingMode;
			currentPcc = manager.getCurrentPcc();
		}
		if (branch != null)
			for (int i = skipping.size() - 1; i >= 0 && !skip; i--)
				skip = ((Branch) skipping.elementAt(i)).skip;
		StringBuffer line = new StringBuffer();
		TokenList toklist;
		if ((toklist = getTokenizedLine(line, debug)) == null)
			return -1;
		line.delete(0, line.length());
		if (skip && !isDebugListing()) {
			// while skipping, only the directives that may end or switch the skipped block are read
			if (toklist.getItemNum() < 2)
				return 1;
			Token token = toklist.getFirst();
			if (token == null || token.getToknum() != COMP_DIRECTIVE)
				return 1;
			token = toklist.getNext();
			if (token == null)
				return 1;
			switch (token.getToknum()) {
			case ELSE:
			case END_EVALUATE:
			case END_IF:
			case EVALUATE:
			case IF:
			case WHEN:
				break;
			default:
				return 1;
			}
		}
		Token token = toklist.getFirst();
		if (picture && token != null && token.getToknum() != COMP_DIRECTIVE) {
			if (token.getOffset() == 0 && token.getWord().charAt(0) == '*' && token.getWord().charAt(1) == '>') {
				return 0;
			}
			if ((token = getPicture(toklist, token)) != null) {
				addElement(tokens, token);
				elementCnt++;
				picture = false;
				token = toklist.getNext();
			}
		}
		for (; token != null; token = toklist.getNext()) {
			if (isDebugListing()) {
				switch (token.getToknum()) {
				case COPY:
				case REPLACE:
				case COMP_DIRECTIVE:
				case PSEUDO_TEXT:
					break;
				case EXEC: {
					// an EXEC SQL INCLUDE is processed, any other EXEC is just copied
					int pos = toklist.getCurrentIndex();
					boolean execInclude = false;
					Token token1 = getNextCrossLineToken(toklist);
					if (token1 != null && token1.getWord().equals("SQL")) {
						Token token2 = getNextCrossLineToken(toklist);
						if (token2 != null && token2.getWord().equals("INCLUDE")) {
							execInclude = true;
							elementCnt = 0;
						}
					}
					token = toklist.getAt(pos);
					if (execInclude)
						break;
					addElement(tokens, token);
					elementCnt++;
					continue;
				}
				default:
					addElement(tokens, token);
					elementCnt++;
					continue;
				}
			}
			if (inExecSql) {
				addElement(tokens, token);
				elementCnt++;
				if (token.getToknum() == END_EXEC) {
					inExecSql = false;
					inExec = false;
				}
				continue;
			}
			switch (token.getToknum()) {
			case AUTHOR:
			case DATE_WRITTEN:
			case INSTALLATION:
			case REMARKS:
			case SECURITY:
				break;
			case CBL:
			case PROCESS:
				if (!programStarted && elementCnt == 0) {
					// discard the rest of the line
					while (toklist.getNext() != null)
						;
					continue;
				}
			case PSEUDO_TEXT:
				if (inReplace) {
					// just unread the token and finish the replace.
					ungetNextCrossLineToken(toklist);
					setReplaceList(toklist, token);
					continue;
				}
			case DOT:
				if (inReplace) {
					setInReplace(false);
					continue;
				}
			default:
				if (tokens != null) {
					int ind = 0;
					if ((ind = tokens.size()) >= 2 && ((Token) tokens.elementAt(ind - 1)).getToknum() == 1) {
						Token prevtok = (Token) tokens.elementAt(ind - 2);
						String mysb = prevtok.getWord() + token.getWord();
						boolean quotpck = false;
						boolean virgpck = prevtok.getToknum() == STR_LITERAL
								&& (prevtok.getWord().endsWith("'") && token.getWord().equals("''"));
						if (prevtok.getToknum() == STR_LITERAL
								&& ((quotpck = prevtok.getWord().endsWith("\"") && token.getWord().equals("\"\""))
										|| virgpck)) {
							// a doubled quote: the literal goes on, take the rest of it from the line buffer
							Token tmptok = toklist.getNext();
							String tmpstr = new String(lineBuffer);
							int ind2 = (quotpck) ? tmpstr.lastIndexOf('"') : tmpstr.lastIndexOf('\'');
							String mysb2 = tmpstr.substring(8).trim();
							String mysb3 = mysb2.substring(1, (quotpck) ? mysb2.lastIndexOf('"') + 1
									: mysb2.lastIndexOf('\'') + 1);
							prevtok.setWord(prevtok.getWord() + mysb3);
							boolean endLit = false;
							while (tmptok != null && tmptok.getOffset() <= ind2
									&& tmptok.getFLN() == token.getFLN()) {
								if (tmptok.getOffset() + tmptok.getWord().length() <= ind2) {
									tmptok = toklist.getNext();
									continue;
								} else {
									token = tmptok;
									// tokenize again what follows the literal in the line buffer
									tmpstr = new String(lineBuffer);
									tmpstr = tmpstr.substring(0, 72);
									tmpstr = tmpstr.substring((quotpck) ? tmpstr.lastIndexOf('"') + 1
											: tmpstr.lastIndexOf('\'') + 1);
									toklist = new TokenList();
									tokenizer(toklist, new StringBuffer("UU " + tmpstr), debug);
									tmptok = toklist.getFirst();
									while (tmptok != null) {
										if (tmptok.getToknum() == COBOLWORD) {
											if (Token.reservedWords.get((tmptok.getWord().toUpperCase())) != null) {
												tmptok
														.setToknum(((Integer) (Token.reservedWords
																.get((tmptok.getWord().toUpperCase())))).intValue());
											} else { // not found
												tmptok.setToknum(USERNAME);
											}
										}
										tmptok = toklist.getNext();
									}
									toklist.getFirst();
									endLit = true;
									break;
								}
							}
							if (endLit) {
								// jump to next
								continue;
							} else if (tmptok != null) {
								toklist.getPrevious();
							}
						}
						if (mysb.equals("PIC") || mysb.equals("PICTURE")) {
							tokens.removeElementAt(ind - 1);
							prevtok.setToknum(PICTURE);
							prevtok.setWord("PICTURE");
							Token pic;
							if ((pic = getPicture(toklist, toklist.getNext())) != null) {
								addElement(tokens, pic);
								elementCnt++;
								continue;
							} else {
								picture = true;
								continue;
							}
						}
					}
					tokens.addElement(token);
				}
				elementCnt++;
				continue;
			case COPY: {
				Token next;
				if ((next = toklist.getNext()) != null) {
					if ("RESOURCE".equals(next.getWord())) {
						File file = doCopyResource(toklist, next);
						if (file != null && manager != null) {
							manager.addCopyResource(file);
						}
					} else {
						toklist.getPrevious();
						if (doCopy(toklist, token)) {
							// skip the rest of the statement
							do {
								next = getNextCrossLineToken(toklist);
							} while (next != null && next.getToknum() != DOT);
						}
					}
				} else
					error.print(E_INCOMPL_CPY, S_S_ERROR, token.getFLN(), token.getOffset(), null, null, fileName);
				continue;
			}
			case DATE_COMPILED:
				if (tokens != null && tokens.size() > 0
						&& ((Token) tokens.elementAt(tokens.size() - 1)).getToknum() == FROM) {
					tokens.addElement(token);
					continue;
				}
				break;
			case EJECT:
			case ENTER:
			case SKIP1:
			case SKIP2:
			case SKIP3:
				if (elementCnt > 0) {
					if (inExec)
						addElement(tokens, token);
					else
						error.print(E_UNEXP_DIRECT, S_S_ERROR, token.getFLN(), token.getOffset(), null, null, fileName);
				} else {
					while (toklist.getNext() != null)
						;
				}
				continue;
			case EXEC: {
				// EXEC SQL INCLUDE and EXEC SQL BEGIN/END DECLARE are consumed here,
				// any other EXEC is passed on.
				if (elementCnt == 0) {
					inExec = true;
					Token next;
					if ((next = getNextCrossLineToken(toklist)) != null) {
						if (next.getWord().equalsIgnoreCase("SQL")) {
							execSql = true;
							inExecSql = true;
							Token next1;
							if ((next1 = getNextCrossLineToken(toklist)) != null) {
								if (next1.getWord().equalsIgnoreCase("INCLUDE")) {
									doInclude(toklist, next1);
									inExecSql = false;
									inExec = false;
									toklist.getLast();
									continue;
								} else if ((next1.getWord().equalsIgnoreCase("BEGIN")
										|| next1.getWord().equalsIgnoreCase("END"))) {
									Token next2;
									if ((next2 = getNextCrossLineToken(toklist)) != null) {
										if (next2.getWord().equalsIgnoreCase("DECLARE")) {
											// skip the declaration up to END-EXEC
											do {
												next2 = getNextCrossLineToken(toklist);
											} while (next2 != null && next2.getToknum() != END_EXEC);
											inExecSql = false;
											inExec = false;
											toklist.getLast();
											continue;
										} else {
											ungetNextCrossLineToken(toklist);
											ungetNextCrossLineToken(toklist);
											ungetNextCrossLineToken(toklist);
											addElement(tokens, token);
											elementCnt++;
											continue;
										}
									} else {
										ungetNextCrossLineToken(toklist);
										ungetNextCrossLineToken(toklist);
										addElement(tokens, token);
										elementCnt++;
										continue;
									}
								} else {
									ungetNextCrossLineToken(toklist);
									ungetNextCrossLineToken(toklist);
									addElement(tokens, token);
									elementCnt++;
									continue;
								}
							} else {
								ungetNextCrossLineToken(toklist);
								addElement(tokens, token);
								elementCnt++;
								continue;
							}
						} else {
							ungetNextCrossLineToken(toklist);
							addElement(tokens, token);
							elementCnt++;
							continue;
						}
					} else {
						addElement(tokens, token);
						elementCnt++;
						continue;
					}
				} else {
					addElement(tokens, token);
					elementCnt++;
					continue;
				}
			}
			case PIC:
			case PICTURE: {
				addElement(tokens, token);
				elementCnt++;
				Token pic;
				if ((pic = getPicture(toklist, toklist.getNext())) != null) {
					addElement(tokens, pic);
					elementCnt++;
				} else {
					picture = true;
				}
				continue;
			}
			case REPLACE:
				setReplaceList(toklist, token);
				continue;
			case COMP_DIRECTIVE: {
				Token token1 = token;
				if (elementCnt > 0)
					error.print(E_UNEXP_DIRECT, S_S_ERROR, token.getFLN(), token.getOffset(), null, null, fileName);
				Token token2 = token;
				if ((token = toklist.getNext()) != null) {
					if (token.getToknum() == PAGE)
						continue;
					if ("SOURCE".equals(token.getWord()) && (token = toklist.getNext()) != null
							&& "FORMAT".equals(token.getWord())) {
						if ((token = toklist.getNext()) != null && "IS".equals(token.getWord())) {
							token = toklist.getNext();
						}
						if (token != null) {
							if ("FIXED".equals(token.getWord())) {
								setFormat(1);
							} else if ("FREE".equals(token.getWord())) {
								setFormat(3);
							} else if ("TERMINAL".equals(token.getWord())) {
								setFormat(2);
							} else if ("VARIABLE".equals(token.getWord())) {
								setFormat(4);
							} else if ("PREVIOUS".equals(token.getWord())) {
								resetFormat();
							} else {
								error.print(E_WRONG_DIRECT, S_S_ERROR, token.getFLN(), token.getOffset(), null, null, fileName);
							}
						} else {
							error.print(E_WRONG_DIRECT, S_S_ERROR, token1.getFLN(), token1.getOffset(), null, null, fileName);
						}
						continue;
					}

					if (token.getToknum() == IF) { // >>IF
						if (!ignoreConditions) {
							PreCondition pc = new PreCondition(this, toklist, currentPcc);
							int e;
							if ((e = pc.parse()) != 0 && !skip) {
								error.print(e, S_S_ERROR, token.getFLN(), token.getOffset(), null, null, fileName);
							}
							if (pc.evaluate()) {
								skipping.push(new Branch(token, false));
							} else {
								skipping.push(new Branch(token, true));
							}
						}
						continue;
					}
					if (token.getToknum() == ELSE) { // >>ELSE
						if (!ignoreConditions) {
							if (branch == null)
								error.print(E_WRONG_DIRECT, S_S_ERROR, token.getFLN(), token.getOffset(), token.getWord(), null,
										fileName);
							else
								branch.skip = !branch.skip;
						}
						continue;
					}
					if (token.getToknum() == END_IF) { // >>END-IF
						if (!ignoreConditions) {
							if (branch == null)
								error.print(E_WRONG_DIRECT, S_S_ERROR, token.getFLN(), token.getOffset(), token.getWord(), null,
										fileName);
							else
								skipping.pop();
						}
						continue;
					}
					if (token.getToknum() == EVALUATE) { // >>EVALUATE
						if (!ignoreConditions) {
							if ((token = toklist.getNext()) != null) {
								Token evalTok;
								if ((evalTok = getConstant(token.getWord(), currentPcc)) != null)
									skipping.push(new Branch(token, evalTok));
								else
									error.print(E_UNDEFINED_CONSTANT, S_S_ERROR, token.getFLN(), token.getOffset(), token.getWord(), null,
											fileName);
							} else
								error.print(E_WRONG_DIRECT, S_S_ERROR, token1.getFLN(), token1.getOffset(), null, null, fileName);
						}
						continue;
					}
					if (token.getToknum() == END_EVALUATE) { // >>END-EVALUATE
						if (!ignoreConditions) {
							if (branch != null && branch.eval != null) {
								skipping.pop();
							} else {
								error.print(E_WRONG_DIRECT, S_S_ERROR, token.getFLN(), token.getOffset(), token.getWord(), null,
										fileName);
							}
						}
						continue;
					}
					if (token.getToknum() == WHEN) { // >>WHEN
						if (!ignoreConditions) {
							if (branch != null && branch.eval != null) {
								Token next;
								if ((next = toklist.getNext()) != null) {
									if (next.getToknum() == OTHER) {
										branch.skip = branch.eval.getWord() == null;
									} else
										branch.skip = (branch.eval.getWord() == null || compare(next, branch.eval) != 0);
									// a matched branch clears the value, so no later WHEN matches again
									if (!branch.skip)
										branch.eval.setWord(null);
								} else {
									error.print(E_WRONG_DIRECT, S_S_ERROR, token1.getFLN(), token1.getOffset(), null, null, fileName);
								}
							} else
								error.print(E_WRONG_DIRECT, S_S_ERROR, token.getFLN(), token.getOffset(), token.getWord(), null,
										fileName);
						}
						continue;
					}
					if ("PROPAGATE".equals(token.getWord())) {
						if ((token = toklist.getNext()) != null) {
							if (token.getToknum() == ON) {
								propagate = true;
							} else {
								if (token.getToknum() != OFF) {
									error.print(E_UNSUPP_DIRECT, S_S_ERROR, token.getFLN(), token.getOffset(), token.getWord(), null,
											fileName);
								} else {
									propagate = false;
								}
							}
						} else {
							propagate = true;
						}
						continue;
					}
					if ("IMP".equals(token.getWord())) {
						if ((token = toklist.getNext()) != null) {
							if ("OPTION".equals(token.getWord())) {
								if ((token = toklist.getNext()) != null && token.getToknum() == STR_LITERAL) {
									final String opt = token.getPlain();
									StringTokenizer st = new StringTokenizer(opt);
									while (st.hasMoreTokens()) {
										String op = st.nextToken();
										if (op.toLowerCase(Locale.US).equals("#smfu") 
											|| op.toLowerCase(Locale.US).equals("-no-smfu") ) {
											Pcc.hyphenRepl='_';
											Pcc.identifierSep='$';
										}
										String opar = ol.addOption(op);
										if (opar == null) {
											error.print(E_UNSUPP_DIRECT, S_S_ERROR, token.getFLN(), token.getOffset(), op, null,
													fileName);
										} else if (opar.equals("-sp=") || opar.equals("-ce=")) {
											// the search paths changed, so the cached lookups are stale
											if (getFileFinder() instanceof CachedFileFinder) {
												((CachedFileFinder)getFileFinder()).clearCache();
											}
										}
									}
									panvalet = ol.getOption("-cpanv") != null;
									ol.checkOptions(false);
									if (ol.hasErrors()) {
										error.print(ol.getErrorNum(), S_S_ERROR, token.getFLN(), token.getOffset(),
												opt, null, fileName);
									}
									initRW(false);
									setFormat();
								} else {
									error.print(E_UNSUPP_DIRECT, S_S_ERROR, (token != null ? token : token1).getFLN(), token1.getOffset(),
											token1.getWord(), null, fileName);
								}
								ol.notifyListChanges();
								continue;
							} else if ("MARGIN-R".equals(token.getWord()) && nextEquals(toklist, "IS")
									&& nextEquals(toklist, "AFTER") && nextEquals(toklist, "END")
									&& nextEquals(toklist, "OF") && nextEquals(toklist, "RECORD")) {
								setFormat(5);
								continue;
							}
							error.print(E_UNSUPP_DIRECT, S_S_ERROR, token.getFLN(), token.getOffset(), token.getWord(), null,
									fileName);
							continue;
						}
						error.print(E_UNSUPP_DIRECT, S_S_ERROR, token1.getFLN(), token1.getOffset(), token1.getWord(), null, fileName);
						continue;
					}
					if (token.getToknum() == ERROR) {
						// the rest of the line goes into a single token
						int offset_i = token.getOffset();
						int line_i = token.getFLN();
						String _fileName = "";
						while ((token = toklist.getNext()) != null) {
							_fileName += token.getWord() + " ";
						}
						Token token_i = new Token(ERROR_DIRECTIVE, _fileName, line_i, offset_i, fileName);
						addElement(tokens, token_i);
						continue;
					}
					if ("DEFINE".equals(token.getWord())) {
						if ((token = toklist.getNext()) != null) {
							if (token.getToknum() == USERNAME) {
								Token paramToken = token;
								Token constToken = null;
								boolean undef = false;
								boolean equal = false;
								if ((token = toklist.getNext()) != null && token.getToknum() == AS)
									token = toklist.getNext();
								if (token != null) {
									switch (token.getToknum()) {
									case STR_LITERAL:
									case INT_LITERAL:
										constToken = token;
										break;
									case USERNAME:
										if ("PARAMETER".equals(token.getWord())) { // value is taken from a parameter
											String value = Config.getProperty3(
													"." + paramToken.getWord().toLowerCase(Locale.US), (String) null);
											if (value == null) {
												error.print(E_UNDEFINED_CONSTANT, S_S_ERROR, token.getFLN(), token.getOffset(),
														paramToken.getWord() + " PARAMETER", null, fileName);
											} else {
												constToken = new Token(token);
												constToken.setWord(value);
											}
										} else {
											error.print(E_WRONG_DIRECT, S_S_ERROR, token1.getFLN(), token1.getOffset(), null, null,
													fileName);
										}
										break;
									case OFF:
										undef = true;
										break;
									default:
										error.print(E_WRONG_DIRECT, S_S_ERROR, token1.getFLN(), token1.getOffset(), null, null,
												fileName);
										break;
									}
									if ((token = toklist.getNext()) != null) {
										if (token.getToknum() == OVERRIDE) {
											equal = true;
										} else {
											toklist.getPrevious();
										}
									}
									if (constToken == null && !undef) {
										continue;
									}
									if (!equal) { // it was not followed by TO
										Token promptTok = getConstant(paramToken, currentPcc);
										if (undef) {
											if (promptTok == null) {
												error.print(E_UNDEFINED_CONSTANT, S_S_ERROR, token1.getFLN(), token1.getOffset(),
														paramToken.getWord(), null, fileName);
											} else
												removeConstant(paramToken, currentPcc);
										} else {
											if (promptTok != null && compare(promptTok, constToken) != 0) {
												error.print(E_DUPLICATE_CONSTANT, S_S_ERROR, token1.getFLN(), token1.getOffset(),
														paramToken.getWord(), null, fileName);
											} else
												addPreProcConstant(paramToken, constToken);
										}
									} else { // it was followed by TO
										if (undef)
											removeConstant(paramToken, currentPcc);
										else
											addPreProcConstant(paramToken, constToken);
									}
								} else {
									error.print(E_WRONG_DIRECT, S_S_ERROR, token1.getFLN(), token1.getOffset(), null, null, fileName);
								}
							} else {
								error.print(E_WRONG_DIRECT, S_S_ERROR, token.getFLN(), token.getOffset(), null, null, fileName);
							}
						} else {
							error.print(E_WRONG_DIRECT, S_S_ERROR, token1.getFLN(), token1.getOffset(), null, null, fileName);
						}
						continue;
					}
					if ("SET".equals(token.getWord())) {
						int pos = toklist.getCurrentIndex();
						boolean valid = true;
						if ((token = toklist.getNext()) != null && token.getToknum() == CONSTANT
								&& (token = toklist.getNext()) != null) {
							if (token.getToknum() == USERNAME) {
								Token propToken = token;
								Token valToken = null;
								if ((token = toklist.getNext()) != null) {
									if (token.getToknum() == 40) {
										if ((token = toklist.getNext()) != null
												&& (token.getToknum() == INT_LITERAL)) {
											valToken = token;
											if ((token = toklist.getNext()) == null || token.getToknum() != 41)
												valToken = null;
										}
									} else if (token.getToknum() == INT_LITERAL
											|| token.getToknum() == STR_LITERAL) {
										valToken = token;
									}
									if (valToken != null) {
										Token promptTok = getConstant(propToken, currentPcc);
										if (promptTok != null && compare(promptTok, valToken) != 0) {
											valid = false;
											error.print(E_DUPLICATE_CONSTANT, S_S_ERROR, token1.getFLN(), token1.getOffset(),
													propToken.getWord(), null, fileName);
										} else {
											addPreProcConstant(propToken, valToken);
										}
									} else {
										valid = false;
										error.print(E_WRONG_DIRECT, S_S_ERROR, token1.getFLN(), token1.getOffset(), null, null, fileName);
									}
								} else {
									valid = false;
									error.print(E_WRONG_DIRECT, S_S_ERROR, token1.getFLN(), token1.getOffset(), null, null, fileName);
								}
							} else {
								valid = false;
								error.print(E_WRONG_DIRECT, S_S_ERROR, token.getFLN(), token.getOffset(), null, null, fileName);
							}
						} else if (token != null && (token.getToknum() == USERNAME
								|| token.getToknum() == STR_LITERAL)) {

							Token valToken = null;
							Token propToken = token;
							if ((token = toklist.getNext()) != null) {
								if (token.getToknum() == 40) {
									if ((token = toklist.getNext()) != null) {
										switch (token.getToknum()) {
										case FALSE:
										case TRUE:
										case STR_LITERAL:
										case INT_LITERAL:
											valToken = token;
											if ((token = toklist.getNext()) == null || token.getToknum() != 41)
												valToken = null;
											break;
										default:
											break;
										}
									}
								} else {
									switch (token.getToknum()) {
									case FALSE:
									case TRUE:
									case STR_LITERAL:
									case INT_LITERAL:
										valToken = token;
										break;
									default:
										break;
									}
								}
								if (valToken != null) {
									if (propToken.getToknum() == USERNAME
											&& propToken.getWord().equals("SOURCEFORMAT")) {
										if (valToken.getToknum() == STR_LITERAL) {
											String format = valToken.getWord().substring(1,
													valToken.getWord().length() - 1).toUpperCase();
											if ("FIXED".equals(format)) {
												setFormat(1);
											} else if ("FREE".equals(format)) {
												setFormat(3);
											} else if ("TERMINAL".equals(format)) {
												setFormat(2);
											} else if ("VARIABLE".equals(format)) {
												setFormat(4);
											} else if ("PREVIOUS".equals(format)) {
												resetFormat();
											} else {
												error.print(E_WRONG_DIRECT, S_S_ERROR, propToken.getFLN(), propToken.getOffset(),
														null, null, fileName);
											}
										} else {
											error.print(E_WRONG_DIRECT, S_S_ERROR, propToken.getFLN(), propToken.getOffset(), null,
													null, fileName);
										}
									} else {
										ol.setProperty(propToken, valToken, format);
									}
								} else {
									valid = false;
									showIgnoredDirectiveMessage(W_DIRECTIVE_IGNORED, token1, toklist, pos);
								}
							} else {
								valid = false;
								showIgnoredDirectiveMessage(W_DIRECTIVE_IGNORED, token1, toklist, pos);
							}
						} else if ((token != null && token.getToknum() == NO)
								&& ((token = toklist.getNext()) != null && (token.getToknum() == USERNAME
										|| token.getToknum() == STR_LITERAL))) {
							ol.setProperty(token, null, format);
						} else {
							valid = false;
							showIgnoredDirectiveMessage(W_DIRECTIVE_IGNORED, token1, toklist, pos);
						}
						if (valid && (token = toklist.getNext()) != null) {
							switch (token.getToknum()) {
							case COMMENT:
							case DOT:
								break;
							default:
								showIgnoredDirectiveMessage(W_UNEXPECTED_TOKEN_DIRECT, token1, toklist, toklist.getCurrentIndex());
								break;
							}
						}
						continue;
					}
					error.print(E_UNSUPP_DIRECT, S_S_ERROR, token.getFLN(), token.getOffset(), token.getWord(), null, fileName);
				} else {
					error.print(E_UNSUPP_DIRECT, S_S_ERROR, token2.getFLN(), token1.getOffset(), token1.getWord(), null, fileName);
				}
				continue;
			}
			case COMMENT:
				addElement(tokens, token);
				elementCnt = 0;
				continue;
			}
			addElement(tokens, token);
			elementCnt++;
			Token next;
			if (getFormat() != 3 && (next = getNextCrossLineToken(toklist, false, false)) != null) {
				if (next.getToknum() == DOT) {
					addElement(tokens, next);
					elementCnt++;
					// skip the tokens that follow on the line
					while ((next = getNextCrossLineToken(toklist, false, false)) != null && next.getOffset() >= 4)
						;
					elementCnt = 0;
				}
				ungetNextCrossLineToken(toklist);
			}
		}
		if (inExecSql) {
			addElement(tokens, new Token(NEW_LINE, "\n", 0, 0, fileName));
		}
		if (tokens != null && tokens.size() > 0) {
			if ((token = (Token) tokens.elementAt(tokens.size() - 1)).getToknum() == NC_STR_LITERAL) {
				token.doc = "\"";
			}
			if (!programStarted) {
				programStarted = true;
			}
		}
		return 1;
	}

    /**
     * Prints a warning with the words of the list starting at the given index
     */
    private void showIgnoredDirectiveMessage(int count, Token token,
        TokenList list, int token_idx)
    {
        String msg = "";
        Token x = list.getAt(token_idx);			// get the token idx
        if (x != null)
        {
            do
            {
                if (msg.length() > 0)
                    msg += " ";
                msg += x.getWord();
                x = list.getNext();
            } while (x != null);
        }
        error.print(count, S_WARNING, token.getFLN(), token.getOffset(), msg, null,
            fileName);
    }

    public int getLineCount()
    {
        return lineCount;
    }

    /**
     * Applies the active REPLACE rules to the tokens of the list
     */
    void doReplace(TokenList list)
    {
        if (replaceList.getFirst() == null)			// none
            return;

        TokenList out_list = new TokenList();
        Token token, t, tr;
        Replace replace;
        for (token = list.getFirstWithSep(); token != null; token = list
            .deleteCurrentWithSep())
        {
            TokenList l = null;
            for (replace = replaceList.getFirst(); l == null
                && replace != null; replace = replaceList.getNext())
            {
                String w, ww;
                switch (replace.getMode())
                {
                    case 2:
                        {
                            t = replace.getFirstFromBefore();
                            w = t.getWord();
                            tr = replace.getFirstFromAfter();
                            if (tr == null)
                                ww = "";
                            else
                                ww = tr.getWord();			// get new

                            int l_w = w.length();
                            int l_ww = ww.length();
                            String w1 = token.getWord();
                            int l_w1 = w1.length();
                            if (!match(token, t, 2))
                                break;						// no match (leading)

                            l = new TokenList();
                            // Fill replaced
                            l.addItem(new ReplacedToken(token.getToknum(),
                                ww + (w1.substring(l_w)), l_ww + l_w1 - l_w,
                                token.getOffset(), fileName));
                        }
                        break;

                    case 3:
                        {
                            t = replace.getFirstFromBefore();
                            w = t.getWord();
                            tr = replace.getFirstFromAfter();
                            if (tr == null)
                                ww = "";
                            else
                                ww = tr.getWord();			// get new

                            int l_w = w.length();
                            int l_ww = ww.length();
                            String w1 = token.getWord();
                            int l_w1 = w1.length();
                            if (!match(token, t, 3))
                                break;						// no match (trailing)

                            l = new TokenList();
                            // Fill replaced
                            l.addItem(new ReplacedToken(token.getToknum(),
                                w1.substring(0, l_w1 - l_w) + ww, l_ww + l_w1
                                - l_w, token.getOffset(), fileName));
                        }
                        break;

                    default:
                        int before_items = replace.getBeforeItemNum();
                        int no = 0, r = 0;
                        tr = replace.getAtFromBefore(no);
                        TokenList to = list;
                        Token to_token;
                        if (match(token, tr, replace.getMode()))
                        {
                            no++;										// ok is the first item
                            while (no < before_items)
                            {
                                tr = replace.getAtFromBefore(no);
                                to_token = to.getNextWithSep();
                                if (to_token == null)
                                {
                                    if (to == list)						// still in master list
                                    {
                                        to = new TokenList();
                                        getNextCrossLineToken(to, true, true,
                                            true, true);
                                        to_token = to.getFirstWithSep();
                                    }
                                    else
                                        to_token = getNextCrossLineToken(to, true,
                                            true, true, true);
                                }
                                if (to_token == null)
                                    break;
                                if (match(to_token, tr, replace.getMode()) == false)
                                {
                                    if (to_token.getToknum() != COMMENT && to_token
                                        .getToknum() != SEPARATOR)
                                    {
                                        if (tr.getToknum() != COMMENT && tr
                                            .getToknum() != SEPARATOR)
                                            break;					// no match
                                        // separator expected but not found: skip it in the pattern
                                        to.getPreviousWithSep();
                                        r--;
                                    }
                                    else
                                    {
                                        // extra separator in the source: skip it
                                        no--;
                                        r++;
                                    }
                                }
                                no++;										// next token
                            }
                        }
                        list.getFirstWithSep();
                        if (no != before_items)							// NO MATCH
                        {
                            if (to != list)
                                fillLookAhead(to, to.getFirstWithSep());
                            break;										// no match
                        }

                        // tokens are matched now replace

                        l = new TokenList();
                        for (tr = replace.getFirstFromAfter(); tr != null; tr = replace
                            .getNextFromAfter())
                            l.addItem(tr);
                        if (to != list)
                        {
                            Token x;
                            for (x = to.getFirstWithSep(); x != null; x = to
                                .deleteCurrentWithSep())
                                list.addItem(x);		// copy to list
                            list.getFirstWithSep();
                        }
                        for (r = 1 - r; r < before_items; r++)
                            // delete item
                            list.deleteCurrentWithSep();
                        break;
                }
            }
            if (l == null)
                out_list.addItem(token);			// copy item
            else
            {
                // Copy replaced elements
                Token x;
                for (x = l.getFirstWithSep(); x != null; x = l
                    .deleteCurrentWithSep())
                {
                    out_list.addItem(x);					// copy to out_list
                }
            }
        }
        for (token = out_list.getFirstWithSep(); token != null; token = out_list
            .deleteCurrentWithSep())
            list.addItem(token);						// Copy back to list
    }

    /**
     * Finds the file named by a COPY RESOURCE statement
     */
    private File doCopyResource(TokenList new_list, Token token)
    {
        String s = "";
        String tabella = "";
        Token t, t1 = null;
        Token name;
        File k;

        t1 = t = getNextCrossLineToken(new_list);		// get next

        if (t == null)
        {
            error.print(E_INCOMPL_CPY, S_S_ERROR, token.getFLN(), token.getOffset(),
                null, null, fileName);
            return null;
        }
        name = t;
        try
        {
            if (null == (s = getStrLiteral(new_list, t)))
                s = t.getOriginalWord();
        }
        catch (GeneralErrorException e)
        {
            return (null);
        }

        t1 = t;											// Save token
        t = getNextCrossLineToken(new_list);

        if (t == null)
        {
            error.print(E_INCOMPL_CPY, S_S_ERROR, t1.getFLN(), t1.getOffset(), null, null, fileName);
            return null;								// error
        }
        if (t.getToknum() == OF || t.getToknum() == IN)
        {
            t1 = t;										// Save token
            t = getNextCrossLineToken(new_list);			// get next

            if (t == null)
            {
                error.print(E_INCOMPL_CPY, S_S_ERROR, t1.getFLN(), t1.getOffset(), null, null,
                    fileName);
                return null;							// error
            }
            if (t.getToknum() == STR_LITERAL)
                tabella = t.getWord().substring(1, t.getWord().length() - 1);
            else
                tabella = t.getWord();

            t1 = t;										// Save token

            if ((t = getNextCrossLineToken(new_list)) == null)
            {
                error.print(E_INCOMPL_CPY, S_S_ERROR, t1.getFLN(), t1.getOffset(), null, null,
                    fileName);
                return null;
            }
        }
        if (tabella.length() > 0)
            tabella += File.separator;

        if ((k = getFileFinder().findFile(tabella + s)) == null)
        {
            error.print(E_MISSING_RESOURCE_FILE, S_R_ERROR, name.getFLN(), name.getOffset(), null,
                null, fileName);
        }
        return k;
    }

    private abstract class ReplaceAddTo
    {
        final Replace replace;

        ReplaceAddTo(Replace replace)
        {
            this.replace = replace;
        }

        abstract void add(Token token);
    }

    private class ReplaceAddToBefore extends ReplaceAddTo
    {
        ReplaceAddToBefore(Replace replace)
        {
            super(replace);
        }

        void add(Token token)
        {
            replace.addToBefore(token);
        }
    }

    private class ReplaceAddToAfter extends ReplaceAddTo
    {
        private Token space;

        ReplaceAddToAfter(Replace replace)
        {
            super(replace);
        }

        void add(Token token)
        {
            if (space != null)
                replace.addToAfter(space);
            else
            {
                space = new Token(token);
                space.setToknum(SEPARATOR);
                space.setWord(" ");
            }
            replace.addToAfter(token);
        }
    }

    private Token checkReplVarName(Token token, ReplaceAddTo addTo,
        TokenList list, Token errTok)
    {
        Token t;

        addTo.add(new Token(token));

        if (token.getToknum() != NT_STR_LITERAL)
        {
            while ((t = getNextCrossLineToken(list)) != null)
            {
                if (t.getToknum() != IN && t.getToknum() != OF)
                {
                    if (t.getToknum() == 40)
                    {
                        int count = 1;
                        addTo.add(new Token(t));
                        while ((t = getNextCrossLineToken(list)) != null && count > 0)
                        {
                            if (t.getToknum() == 41)
                                count--;
                            else if (t.getToknum() == 40)
                                count++;
                            else if (!(t.isWord() || t.getToknum() == INT_LITERAL
                                || t.getToknum() == 43 || t.getToknum() == 45
                                || t.getToknum() == 58))
                            {
                                error.print(E_WRONG_CPY, S_S_ERROR, t.getFLN(), t.getOffset(),
                                    t.getWord(), null, fileName);
                                return null;
                            }
                            addTo.add(new Token(t));
                        }
                    }
                    break;
                }

                // qualifier: IN/OF followed by a name
                addTo.add(new Token(t));
                if ((t = getNextCrossLineToken(list)) == null)
                {
                    error.print(E_INCOMPL_CPY, S_S_ERROR, errTok.getFLN(),
                        errTok.getOffset(), null, null, fileName);
                    return null;
                }
                if (!t.isWord())
                {
                    error.print(E_WRONG_CPY, S_S_ERROR, t.getFLN(), t.getOffset(),
                        t.getWord(), null, fileName);
                    return null;
                }
                addTo.add(new Token(t));
            }
        }
        else
        {
            while (token.getToknum() == NT_STR_LITERAL)
            {
                if ((token = getNextCrossLineToken(list)) == null)
                {
                    error.print(E_INCOMPL_CPY, S_S_ERROR, errTok.getFLN(),
                        errTok.getOffset(), null, null, fileName);
                    return null;
                }

                if (token.getToknum() != NT_STR_LITERAL
                    && token.getToknum() != STR_LITERAL)
                {
                    error.print(E_WRONG_CPY, S_S_ERROR, token.getFLN(),
                        token.getOffset(), token.getWord(), null, fileName);
                    return null;
                }
                addTo.add(new Token(token));
            }
            if ((t = getNextCrossLineToken(list)) == null)
            {
                error.print(E_INCOMPL_CPY, S_S_ERROR, errTok.getFLN(),
                    errTok.getOffset(), null, null, fileName);
                return null;
            }
        }
        if (t == null)
        {
            error.print(E_INCOMPL_CPY, S_S_ERROR, errTok.getFLN(), errTok.getOffset(),
                null, null, fileName);
            return null;
        }
        return t;										// returns a token to parse
    }

    /**
     * Returns the text of a literal, joining its continued pieces, or null
     * if the token is not a literal
     */
    private String getStrLiteral(TokenList list, Token token)
        throws GeneralErrorException {
      String s = null;
      Token t1 = token;
      if (token.getToknum() == STR_LITERAL) {
        s = token.getWord().substring(1, token.getWord().length() - 1);
      } else if (token.getToknum() == NT_STR_LITERAL) {
        s = token.getWord().substring(1, token.getWord().length() - 2);
        for (;;) {
          Token t;
          if ((t = getNextCrossLineToken(list)) == null) {
            throw new GeneralErrorException(E_INVALID_STRING, S_S_ERROR, t1, "", error);
          }
          if (t.getToknum() == STR_LITERAL) {
            s += t.getWord().substring(1, t.getWord().length() - 1);
          } else if (t.getToknum() == NT_STR_LITERAL) {
            s += t.getWord().substring(1, t.getWord().length() - 2);
          } else {
            throw new GeneralErrorException(E_INVALID_STRING, S_S_ERROR, t1, "", error);
          }
          if (t.getToknum() == STR_LITERAL) {
            break;
          }
        }
      } else if (token.getToknum() == NC_STR_LITERAL) {
        s = token.getWord().substring(1, token.getWord().length());
        for (;;) {
          Token t;
          Token t_plus;
          if ((t_plus = getNextCrossLineToken(list)) == null
              || t_plus.getToknum() != 1) {
            throw new GeneralErrorException(E_INVALID_STRING, S_S_ERROR, t1, "", error);
          }
          if ((t = getNextCrossLineToken(list)) == null) {
            throw new GeneralErrorException(E_INVALID_STRING, S_S_ERROR, t1, "", error);
          }
          if (t.getToknum() == STR_LITERAL) {
            s += t.getWord().substring(1, t.getWord().length() - 1);
          } else if (t.getToknum() == NC_STR_LITERAL) {
            s += t.getWord().substring(1, t.getWord().length());
          } else {
            throw new GeneralErrorException(E_INVALID_STRING, S_S_ERROR, t1, "", error);
          }
          if (t.getToknum() == STR_LITERAL) {
            break;
          }
        }
      }
      return s;
    }

	protected boolean doCopy(TokenList tl, Token cur) {
		Token t, t1;
		String copyName = "";
		String byName = "";
		boolean suppress = false;
		ReplaceList copyReplaceList = new ReplaceList(replaceList);
		boolean sourceformat = false;
		String replacingString = null;

		if ((t = getNextCrossLineToken(tl)) == null) {
			error.print(E_INCOMPL_CPY, S_S_ERROR, cur
					.getFLN(), cur.getOffset(), null, null, fileName);
			return true;
		}
		t1 = t;

		String copyTmp = null;
		try {
			copyTmp = getStrLiteral(tl, t);
			if (copyTmp == null) {
				if (t1.getToknum() == USERNAME)
					sourceformat = true;
				copyTmp = t1.getOriginalWord();
			}
		} catch (GeneralErrorException e) {
			return true;
		}

		if ((t1 = getNextCrossLineToken(tl)) == null) {
			error.print(E_INCOMPL_CPY, S_S_ERROR, cur
					.getFLN(), cur.getOffset(), null, null, fileName);
			return true;
		}
		// a name split by a period directly followed by the next word
		if (t1.getToknum() == DOT && sourceformat) {
			int offset2 = t1.getOffset() + 1;
			Token w = tl.getNext();
			if (w != null) {
				if (w.getToknum() == USERNAME && offset2 == w.getOffset()) {
					copyTmp = copyTmp + '.' + w.getOriginalWord();
					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(E_INCOMPL_CPY,
								S_S_ERROR, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
				} else
					t1 = tl.getPrevious();
			} else
				t1 = tl.getLast();
		}
		if (t1.getToknum() == 1) {
			if ((t1 = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, S_S_ERROR, cur
						.getFLN(), cur.getOffset(), null, null, fileName);
				return true;
			}
			if (t1.getToknum() != USERNAME) {
				error.print(E_WRONG_CPY, S_S_ERROR,
						t.getFLN(), t.getOffset(), t1.getWord(), null, fileName);
				return true;
			}
			copyTmp = copyTmp + t1.getWord();
			if ((t1 = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, S_S_ERROR, cur
						.getFLN(), cur.getOffset(), null, null, fileName);
				return true;
			}
		}

		if (t1.getToknum() == OF || t1.getToknum() == IN) {
			if ((t1 = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, S_S_ERROR, cur
						.getFLN(), cur.getOffset(), null, null, fileName);
				return true;
			}
			if (t1.getToknum() == STR_LITERAL)
				byName = t1.getWord().substring(1, t1.getWord().length() - 1);
			else
				byName = t1.getOriginalWord();
			if ((t1 = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, S_S_ERROR, cur
						.getFLN(), cur.getOffset(), null, null, fileName);
				return true;
			}
		}

		if (t1.getToknum() == SUPPRESS) {
			if ((t1 = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, S_S_ERROR, cur
						.getFLN(), cur.getOffset(), null, null, fileName);
				return true;
			}
			if (t1.getToknum() == PRINTING) {
				if ((t1 = getNextCrossLineToken(tl)) == null) {
					error.print(E_INCOMPL_CPY,
							S_S_ERROR, cur.getFLN(), cur.getOffset(),
							null, null, fileName);
					return true;
				}
			}
			suppress = true;
		}
		if (t1.getToknum() != DOT && t1.getToknum() != REPLACING) {
			Token prev = ungetNextCrossLineToken(tl);
			if (prev.getFLN() == t1.getFLN()) 
			{
				error.print(E_WRONG_CPY, S_S_ERROR,
						t1.getFLN(), t1.getOffset(), t1.getWord(), null, fileName);
				return true;
			} 
			else 
			{
				// missing period on a later line: warn and go on as if it were there
				error.print(E_PERIOD_ASSUMED, S_R_ERROR,
						t1.getFLN(), t1.getOffset(), null, null, fileName);
				t1 = new Token(DOT, ".", 0,0, ".");
			}
		}
		if (t1.getToknum() == REPLACING) {
			if ((t1 = getNextCrossLineToken(tl)) == null) {
				error.print(E_INCOMPL_CPY, S_S_ERROR, cur
						.getFLN(), cur.getOffset(), null, null, fileName);
				return true;
			}
			if (t1.getToknum() == DOT) {
				error.print(E_WRONG_CPY, S_S_ERROR, t1
						.getFLN(), t1.getOffset(), t1.getWord(), null, fileName);
				return true;
			}
			if (copyReplaceList.hasReplacing()) {
				error.print(W_NESTED_REPLACING, S_WARNING, t1
						.getFLN(), t1.getOffset(), null, null, fileName);
			}
			int offset = tl.getCurrentIndex();
			do {
				Replace repl = new Replace(true);
				Token lit1 = t1;
				switch (lit1.getToknum()) {
				case COPY:
					error.print(E_WRONG_CPY, S_S_ERROR, t1.getFLN(), t1.getOffset(),
							t1.getWord(), null, fileName);
					return true;
				case LEADING:
				case TRAILING: {
					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(E_INCOMPL_CPY,
								S_S_ERROR, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
					if (t1.getToknum() == BY) {
						repl.addToBefore(new Token(lit1));
						break;
					}

					if (lit1.getToknum() == LEADING) {
						repl.setMode(2);
					} else {
						repl.setMode(3);
					}
					if (t1.getToknum() == PSEUDO_TEXT) {
						if ((t1 = getNextCrossLineToken(tl, false, false, true)) == null) {
							error.print(E_INCOMPL_CPY,
									S_S_ERROR, cur.getFLN(),
									cur.getOffset(), null, null, fileName);
							return true;
						}
						if (t1.getToknum() == PSEUDO_TEXT) {
							error.print(E_WRONG_CPY,
									S_S_ERROR, t1.getFLN(), t1
											.getOffset(), t1.getWord(), null, fileName);
							return true;
						}
						if (t1.getToknum() == STR_LITERAL
								|| t1.getToknum() == NT_STR_LITERAL) {
							error.print(E_WRONG_CPY,
									S_S_ERROR, t1.getFLN(), t1
											.getOffset(), t1.getWord(), null, fileName);
							return true;
						}
						repl.addToBefore(new Token(t1));
						if ((t1 = getNextCrossLineToken(tl, false, false, true)) == null) {
							error.print(E_INCOMPL_CPY,
									S_S_ERROR, cur.getFLN(),
									cur.getOffset(), null, null, fileName);
							return true;
						}
						if (t1.getToknum() != PSEUDO_TEXT) {
							error.print(E_WRONG_CPY,
									S_S_ERROR, t1.getFLN(), t1
											.getOffset(), t1.getWord(), null, fileName);
							return true;
						}
					} else if (t1.getToknum() == STR_LITERAL) {
						t1.setWord(t1.getWord().substring(1,
								t1.getWord().length() - 1));
						t1.setToknum(USERNAME);
						repl.addToBefore(new Token(t1));
					} else {
						error.print(E_WRONG_CPY,
								S_S_ERROR, t1.getFLN(), t1.getOffset(),
								t1.getWord(), null, fileName);
						return true;
					}

					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(E_INCOMPL_CPY,
								S_S_ERROR, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
					if (t1.getToknum() != BY) {
						error.print(E_WRONG_CPY,
								S_S_ERROR, t1.getFLN(), t1.getOffset(),
								t1.getWord(), null, fileName);
						return true;
					}
					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(E_INCOMPL_CPY,
								S_S_ERROR, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
					if (t1.getToknum() == PSEUDO_TEXT) {
						if ((t1 = getNextCrossLineToken(tl, false, false, true)) == null) {
							error.print(E_INCOMPL_CPY,
									S_S_ERROR, cur.getFLN(),
									cur.getOffset(), null, null, fileName);
							return true;
						}
						if (t1.getToknum() == STR_LITERAL
								|| t1.getToknum() == NT_STR_LITERAL) {
							error.print(E_WRONG_CPY,
									S_S_ERROR, t1.getFLN(), t1
											.getOffset(), t1.getWord(), null, fileName);
							return true;
						}
						if (t1.getToknum() != PSEUDO_TEXT) {
							repl.addToAfter(new Token(t1));
							if ((t1 = getNextCrossLineToken(tl, false, false, true)) == null) {
								error.print(E_INCOMPL_CPY,
										S_S_ERROR, cur.getFLN(),
										cur.getOffset(), null, null, fileName);
								return true;
							}
						}
						if (t1.getToknum() != PSEUDO_TEXT) {
							error.print(E_WRONG_CPY,
									S_S_ERROR, t1.getFLN(), t1
											.getOffset(), t1.getWord(), null, fileName);
							return true;
						}
					} else if (t1.getToknum() == STR_LITERAL) {
						t1.setWord(t1.getWord().substring(1,
								t1.getWord().length() - 1));
						t1.setToknum(USERNAME);
						repl.addToAfter(new Token(t1));
					} else {
						error.print(E_WRONG_CPY,
								S_S_ERROR, t1.getFLN(), t1.getOffset(),
								t1.getWord(), null, fileName);
						return true;
					}
					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(E_INCOMPL_CPY,
								S_S_ERROR, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}

					copyReplaceList.addItem(repl);
					continue;
				}
				case PSEUDO_TEXT: {
					if ((t1 = getNextCrossLineToken(tl, false, false, true)) == null) {
						error.print(E_INCOMPL_CPY,
								S_S_ERROR, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
					if (t1.getToknum() == PSEUDO_TEXT) {
						error.print(E_WRONG_CPY,
								S_S_ERROR, t1.getFLN(), t1.getOffset(),
								t1.getWord(), null, fileName);
						return true;
					}
					do {
						repl.addToBefore(new Token(t1));
						if ((t1 = getNextCrossLineToken(tl, true, false, true)) == null) {
							error.print(E_INCOMPL_CPY,
									S_S_ERROR, cur.getFLN(),
									cur.getOffset(), null, null, fileName);
							return true;
						}
					} while (t1.getToknum() != PSEUDO_TEXT);
					repl.endBefore();
					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(E_INCOMPL_CPY,
								S_S_ERROR, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
					break;
				}
				default:
					if ((t1 = checkReplVarName(lit1, new ReplaceAddToBefore(repl), tl, cur)) == null)
						return true;
				}
				if (t1.getToknum() != BY) {
					error.print(E_WRONG_CPY, S_S_ERROR, t1
							.getFLN(), t1.getOffset(), t1.getWord(), null, fileName);
					return true;
				}
				if ((t1 = getNextCrossLineToken(tl)) == null) {
					error.print(E_INCOMPL_CPY, S_S_ERROR,
							cur.getFLN(), cur.getOffset(), null, null, fileName);
					return true;
				}
				if (t1.getToknum() == PSEUDO_TEXT) {
					if ((t1 = getNextCrossLineToken(tl, false, false, true)) == null) {
						error.print(E_INCOMPL_CPY,
								S_S_ERROR, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
					while (t1.getToknum() != PSEUDO_TEXT) {
						repl.addToAfter(new Token(t1));
						if ((t1 = getNextCrossLineToken(tl, true, false, true)) == null) {
							error.print(E_INCOMPL_CPY,
									S_S_ERROR, cur.getFLN(),
									cur.getOffset(), null, null, fileName);
							return true;
						}
					}
					repl.endAfter();
					if ((t1 = getNextCrossLineToken(tl)) == null) {
						error.print(E_INCOMPL_CPY,
								S_S_ERROR, cur.getFLN(), cur.getOffset(),
								null, null, fileName);
						return true;
					}
				} else {
					Token lit2 = t1;
					if ((t1 = checkReplVarName(lit2, new ReplaceAddToAfter(repl), tl,
							cur)) == null)
						return true;
				}
				copyReplaceList.addItem(repl);
			} while (t1.getToknum() != DOT);
			int l2 = tl.getCurrentIndex();
			// rebuild the replacing text from the token codes, not the words
			StringBuffer sb = new StringBuffer();
			for (int i = offset; i <= l2; i++) {
				sb.append(((Token) (tl.getAtObject(i))).getCode());
			}
			String rs = sb.toString();
			replacingString = rs.substring(0, rs.lastIndexOf('.')).trim();
		} else {
			if (t1.getToknum() != DOT)
				error.print(E_INCOMPL_CPY, S_S_ERROR, t1
						.getFLN(), t1.getOffset(), null, null, fileName);
		}
		Token next;
		if (t1.getFLN() != 0) {
			if ((next = tl.getNext()) != null && next.getToknum() != COMMENT) {
				if (debugListing <= 0
						|| (!(getFormat() == 1 && next.getOffset() >= 72) && !(getFormat() == 4
								&& next.getOffset() >= 250)))
					fillLookAhead(tl, next);
			}
		}

		if (byName.length() > 0)
			byName += File.separator;

		String copyName2 = expandName(byName + copyTmp);
		int rc = readCopy(cur, copyName2, suppress, copyReplaceList);
		if (rc != 0 && sourceformat) {
			copyName2 = expandName(byName + copyTmp.toUpperCase(Locale.US));
			rc = readCopy(cur, copyName2, suppress, copyReplaceList);
		}

		if (copy != null) {
			copy.replacingString = replacingString;
			if (replacingString != null)
				copy.replacingStringHex = Integer.toHexString(replacingString.hashCode());
		}

		if (rc != 0) {
			error.print(rc, S_S_ERROR, t.getFLN(), t.getOffset(),
					copyName2, null, fileName);
		}
		restoreLst(rc);
		return false;
	}

	private String expandName(String name) {
		if (ol.getOption("-sevc") == null) {
			return name;
		}
		String s1 = "\\".equals(File.separator) ? "\\/" : File.separator;
		String s2;
		StringBuffer resName = new StringBuffer();
		StringTokenizer sepName = new StringTokenizer(name, s1, true);
		while (sepName.hasMoreTokens()) {
			s2 = sepName.nextToken();
			if (s2.charAt(0) == '$') {
				resName.append(Config.getProperty3("." + s2.substring(1).toLowerCase(), s2));
			} else {
				resName.append(s2);
			}
		}
		return resName.toString();
	}

	private Token getNextCrossLineToken(TokenList tl) {
		return getNextCrossLineToken(tl, false, false, false);
	}

	private Token getNextCrossLineToken(TokenList tl, boolean saveComment) {
		return getNextCrossLineToken(tl, saveComment, false, false);
	}

	private Token getNextCrossLineToken(TokenList tl, boolean saveComment,
			boolean doReplace) {
		return getNextCrossLineToken(tl, saveComment, doReplace, false);
	}

	private Token getNextCrossLineToken(TokenList tl, boolean saveComment,
			boolean doReplace, boolean saveComma) {
		return getNextCrossLineToken(tl, saveComment, doReplace, saveComma, false);
	}

	private Token getNextCrossLineToken(TokenList tl, boolean saveComment,
			boolean doReplace, boolean saveComma, boolean saveEou) {
		StringBuffer sb = new StringBuffer();
		Token t;
		while ((t = tl.getNext(saveComment)) == null
				|| (t.getToknum() == 44 && !saveComma)
				|| (t.getToknum() == COMMENT && !saveEou)) {
			if (t != null)
				continue;
			sb.setLength(0);
			TokenList nextLine;
			if ((nextLine = getTokenizedLine(sb, -1, doReplace, false)) == null)
				return null;
			int tot = nextLine.getItemNum();
			Token nt = nextLine.getFirstWithSep();
			while (nt != null) {
				tl.addItem(nt);
				nt = nextLine.deleteCurrentWithSep();
			}
			while (tot-- > 0)
				tl.getPreviousWithSep();
		}
		return t;
	}

	private Token ungetNextCrossLineToken(TokenList tl) {
		Token t;
		while ((t = tl.getPrevious()) != null && t.getToknum() == COMMENT)
			;
		return t;
	}

	private void doInclude(TokenList tl, Token cur) {
		String copyName = "";
		ReplaceList rl = new ReplaceList(replaceList);
		Token t1;
		if ((t1 = getNextCrossLineToken(tl)) == null) {
			error.print(E_INCOMPL_CPY, S_S_ERROR, cur
					.getFLN(), cur.getOffset(), null, null, fileName);
			return;
		}

		if (t1.getToknum() == STR_LITERAL)
			copyName = t1.getWord().substring(1, t1.getWord().length() - 1);
		else
			copyName = t1.getOriginalWord().toUpperCase();

		cur = t1;
		if ((t1 = getNextCrossLineToken(tl)) == null || t1.getToknum() != END_EXEC) {
			error.print(E_INCOMPL_CPY, S_S_ERROR, cur
					.getFLN(), cur.getOffset(), null, null, fileName);
			return;
		}

		int rc = readCopy(cur, copyName, false, rl);
		if (rc != 0) {
			error.print(rc, S_S_ERROR, t1.getFLN(), t1.getOffset(),
					copyName, null, fileName);
		}

		return;
	}
	
	protected int readCopy (Token tok, String copyBook, boolean disp_err, ReplaceList repl_list){
		if (ol.getOption("-scnl")!=null) {
			copyBook=copyBook.toLowerCase();
		} else
			if (ol.getOption("-scnu")!=null) {
				copyBook=copyBook.toUpperCase();
			}
		Hashtable includeCopyBooks = this.includeCopyBooks;
		if (includeCopyBooks == null) {
			includeCopyBooks = getReaderProvider().getIncludeCopyBooks();
		}
		if (includeCopyBooks != null) {
			CopyBookDesc cbd = new CopyBookDesc(new File(copyBook).getName(), new File(getOrigFilename()).getName(), getLineCount());
			CopyBookDesc copyBookDesc = (CopyBookDesc) includeCopyBooks.get(cbd);
			if (copyBookDesc == null) {
				String ce=ol.getOption("-ce=");
				if (ce!=null) {
					String name = cbd.getName();
					for (Iterator it=RtsUtil.getPathIterable(ce).iterator(); it.hasNext(); ) {
						String ext=(String)it.next();
						cbd.setName(name+"."+ext);
						copyBookDesc = (CopyBookDesc) includeCopyBooks.get(cbd);
						if (copyBookDesc != null) {
							copyBook+="."+ext;
							break;
						}
					}
				}
				if (copyBookDesc == null) {
					return 0;
				}
			}
		}
		if (copy!=null)
			return copy.readCopy(tok,copyBook,disp_err,repl_list);
		else {
			if (getFileFinder() instanceof OptionedFileFinder) {
				((OptionedFileFinder)getFileFinder()).setOptionList(ol);
			}
			File f = getFileFinder().findFile(copyBook);
			if (f != null) {
				Writer lstWriter = isDebugListing() || !disp_err || ol.getOption("-po")!=null
									 ? lst
									 : null;	
				copy=createCopyPreProcessor(this, f,lstWriter,format,repl_list,error,ol, decimalPoint);
				copy.setInReplace(inReplace);
				copyOpen=true;
				if (lstSave!=null)
					copy.lst=lstSave;
				copy.origFilename=copyBook;
				copy.setFileFinder(getFileFinder());
				copy.setReaderProvider(getReaderProvider());
				if (!copy.open())
					return 3;
				if (!children.contains(copy))
					children.add(copy);
				return 0;
			}else
				return 3;
		}		
	}
	
	
	private boolean open() {
		return open(fileName);				
	}
	
	protected boolean open(String filename) {		
		boolean result=false;
		Reader in = getReaderProvider().getReader(filename);
		if (in != null) {
			if (in instanceof EmbeddedCopyReader) {
				writeListing("vvv-> the following lines have been generated without being read from a file",0);
			}
			if (ppChain != null) {
				in = ppChain.init(in);
			}
			src = new LineNumberReader(in);
			result=true;
		}
		return result;
	}
	
	void setReplaceList(TokenList tok_list, Token tline){
		ReplaceList replList=new ReplaceList();
		boolean replacing=tline.getToknum()!=REPLACE;		
		Token t=getNextCrossLineToken(tok_list);		
		if (t==null) {
			if (debugListing==2) {
				throw new DebugListingException(E_INCOMPL_RPL);
			}
			error.print(E_INCOMPL_RPL,S_S_ERROR,
					tline.getFLN(),tline.getOffset(),null,null,fileName);			
			return;		
		}
		if (t.getToknum()==LAST || t.getToknum()==OFF) {
			boolean last=false;
			if (t.getToknum()==LAST) {	
				last=true;
				tline=t;
				t=getNextCrossLineToken(tok_list);
				if (t==null){
					if (debugListing==2) {
						throw new DebugListingException(E_INCOMPL_RPL);
					}
					error.print(E_INCOMPL_RPL, S_S_ERROR,tline.getFLN(), 
							tline.getOffset(), null, null,fileName);
					return;
				}	
			} 
			if (t.getToknum()!=OFF) { //not off
				if (debugListing==2) {
					throw new DebugListingException(E_WRONG_RPL);
				}
				error.print(E_WRONG_RPL,S_S_ERROR,
						t.getFLN(),t.getOffset(),null,null,fileName);
				return;
			}
			tline=t;	
			t=getNextCrossLineToken(tok_list);
			if (t==null) {
				if (debugListing==2) {
					throw new DebugListingException(E_INCOMPL_RPL);
				}
				error.print(E_INCOMPL_RPL,S_S_ERROR,
						tline.getFLN(),tline.getOffset(),null,null,fileName);
				return;
			}
			if (t.getToknum() != DOT) {
				if (debugListing==2) {
					throw new DebugListingException(E_WRONG_RPL);
				}
				error.print(E_WRONG_RPL,S_S_ERROR,
						t.getFLN(),t.getOffset(),null,null,fileName);
				return;
			}				
			if (last)
				replaceLastOff();
			else
				replaceOff();
			t = tok_list.getNext();
			if (t != null && t.getToknum() != COMMENT) {
				fillLookAhead(tok_list, t);
			}
			return;
		}
		boolean pseudo=t.getToknum()==ALSO;
		if (pseudo){
			tline=t;				
			t=getNextCrossLineToken(tok_list);				
			if (t==null){
				if (debugListing==2) {
					throw new DebugListingException(E_INCOMPL_RPL);
				}
				error.print(E_INCOMPL_RPL,S_S_ERROR,
						tline.getFLN(),tline.getOffset(),null,null,fileName);
				return;
			}
		}
		if (t.getToknum()==DOT){
			if (debugListing==2) {
				throw new DebugListingException(E_WRONG_RPL);
			}
			error.print(E_WRONG_RPL,S_S_ERROR,t.getFLN(),t.getOffset(),
					null,null,fileName);
			return;
		}
		Replace replace;
		do {
			replace=new Replace(replacing);
			if (t.getToknum()==COPY) {
				setInReplace(true);
				setReplaceList(replace, replList, pseudo);
				ungetNextCrossLineToken(tok_list);
				return;
			}
			switch (t.getToknum()){
				case TRAILING:
				case LEADING:{
					if (t.getToknum()==LEADING)
						replace.setMode(2);
					else
						replace.setMode(3);
					tline=t;
					t=getNextCrossLineToken(tok_list);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(E_INCOMPL_RPL);
						}
						error.print(E_INCOMPL_RPL,S_S_ERROR,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum()!=PSEUDO_TEXT){
						if (debugListing==2) {
							throw new DebugListingException(E_WRONG_RPL);
						}
						error.print(E_WRONG_RPL,S_S_ERROR,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(E_INCOMPL_RPL);
						}
						error.print(E_INCOMPL_RPL,S_S_ERROR,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum()==PSEUDO_TEXT){
						if (debugListing==2) {
							throw new DebugListingException(E_WRONG_RPL);
						}
						error.print(E_WRONG_RPL,S_S_ERROR,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}	
					if (t.getToknum()== STR_LITERAL || t.getToknum()==NT_STR_LITERAL){
						if (debugListing==2) {
							throw new DebugListingException(E_WRONG_RPL);
						}
						error.print(E_WRONG_RPL,S_S_ERROR,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}							
					replace.addToBefore(new Token(t));
					tline=t;
					t=getNextCrossLineToken(tok_list);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(E_INCOMPL_RPL);
						}
						error.print(E_INCOMPL_RPL,S_S_ERROR,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum()!=PSEUDO_TEXT){
						if (debugListing==2) {
							throw new DebugListingException(E_WRONG_RPL);
						}
						error.print(E_WRONG_RPL,S_S_ERROR,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(E_INCOMPL_RPL);
						}
						error.print(E_INCOMPL_RPL,S_S_ERROR,
								tline.getFLN(),tline.getOffset(),null,null,fileName);							
						return;
					}
					if (t.getToknum()!=BY) { //not by
						if (debugListing==2) {
							throw new DebugListingException(E_WRONG_RPL);
						}
						error.print(E_WRONG_RPL,S_S_ERROR,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;	
					t=getNextCrossLineToken(tok_list);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(E_INCOMPL_RPL);
						}
						error.print(E_INCOMPL_RPL,S_S_ERROR,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum()!=PSEUDO_TEXT){
						if (debugListing==2) {
							throw new DebugListingException(E_WRONG_RPL);
						}
						error.print(E_WRONG_RPL,S_S_ERROR,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);								
					if (t==null){				
						if (debugListing==2) {
							throw new DebugListingException(E_INCOMPL_RPL);
						}
						error.print(E_INCOMPL_RPL,S_S_ERROR,tline.getFLN(),
								tline.getOffset(),null,null,fileName);	
						return;
					}
					if (t.getToknum()== STR_LITERAL || t.getToknum()==NT_STR_LITERAL){
						if (debugListing==2) {
							throw new DebugListingException(E_WRONG_RPL);
						}
						error.print(E_WRONG_RPL,S_S_ERROR,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum() != PSEUDO_TEXT) {								 
						replace.addToAfter(new Token(t));
						tline=t;
						t = getNextCrossLineToken(tok_list);							
						if (t==null){	
							if (debugListing==2) {
								throw new DebugListingException(E_INCOMPL_RPL);
							}
							error.print(E_INCOMPL_RPL,S_S_ERROR,
									tline.getFLN(),tline.getOffset(),null,null,fileName);
							return;
						}
					}
					if (t.getToknum() != PSEUDO_TEXT){
						if (debugListing==2) {
							throw new DebugListingException(E_WRONG_RPL);
						}
						error.print(E_WRONG_RPL,S_S_ERROR,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);							
					if (t==null && !inReplace ){				
						if (debugListing==2) {
							throw new DebugListingException(E_INCOMPL_RPL);
						}
						error.print(E_INCOMPL_RPL,S_S_ERROR,tline.getFLN(),
								tline.getOffset(),null,null,fileName);
						return;
					}
					replList.addItem(replace);
				}
				break;				
				case PSEUDO_TEXT:{
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(E_INCOMPL_RPL);
						}
						error.print(E_INCOMPL_RPL,S_S_ERROR,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum()==PSEUDO_TEXT){
						if (debugListing==2) {
							throw new DebugListingException(E_WRONG_RPL);
						}
						error.print(E_WRONG_RPL,S_S_ERROR,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}				
					do {					
						replace.addToBefore(new Token(t));
						tline=t;
						t=getNextCrossLineToken(tok_list,true,false,true);
						if (t==null){	
							if (debugListing==2) {
								throw new DebugListingException(E_INCOMPL_RPL);
							}
							error.print(E_INCOMPL_RPL,S_S_ERROR,
									tline.getFLN(),tline.getOffset(),null,null,fileName);
							return;
						}
						if (t.getToknum()==PSEUDO_TEXT) 
							break;					
					} while (true);	
					replace.endBefore();
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,false);							
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(E_INCOMPL_RPL);
						}
						error.print(E_INCOMPL_RPL,S_S_ERROR,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					if (t.getToknum()!=BY) { //not by
						if (debugListing==2) {
							throw new DebugListingException(E_WRONG_RPL);
						}
						error.print(E_WRONG_RPL,S_S_ERROR,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);
					if (t==null){
						if (debugListing==2) {
							throw new DebugListingException(E_INCOMPL_RPL);
						}
						error.print(E_INCOMPL_RPL,S_S_ERROR,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}	
					if (t.getToknum()!=PSEUDO_TEXT){
						if (debugListing==2) {
							throw new DebugListingException(E_WRONG_RPL);
						}
						error.print(E_WRONG_RPL,S_S_ERROR,
								t.getFLN(),t.getOffset(),null,null,fileName);
						return;
					}
					tline=t;
					t=getNextCrossLineToken(tok_list,false,false,true);								
					if (t==null){				
						if (debugListing==2) {
							throw new DebugListingException(E_INCOMPL_RPL);
						}
						error.print(E_INCOMPL_RPL,S_S_ERROR,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}											
					while (t.getToknum()!=PSEUDO_TEXT) {					
						replace.addToAfter(new Token(t));
						tline=t;
						t=getNextCrossLineToken(tok_list,true,false,true);							
						if (t==null){	
							if (debugListing==2) {
								throw new DebugListingException(E_INCOMPL_RPL);
							}
							error.print(E_INCOMPL_RPL,S_S_ERROR,
									tline.getFLN(),tline.getOffset(),null,null,fileName);
							return;
						}
					}											 
					replace.endAfter();
					replList.addItem(replace);
					tline=t;
					t=getNextCrossLineToken(tok_list);							
					if (t==null && !inReplace){	
						if (debugListing==2) {
							throw new DebugListingException(E_INCOMPL_RPL);
						}
						error.print(E_INCOMPL_RPL,S_S_ERROR,
								tline.getFLN(),tline.getOffset(),null,null,fileName);
						return;
					}
					break;									
				}									
				default:
					if (debugListing==2) {
						throw new DebugListingException(E_WRONG_RPL);
					}
					error.print(E_WRONG_RPL, S_S_ERROR,
							t.getFLN(),t.getOffset(),null,null,fileName);
					return;
			}
		} while (t!=null && t.getToknum()!=DOT);
		setReplaceList(replace, replList, pseudo);
		if (t!=null) {
			setInReplace(false);											
		}
		Token next;
		if (t!=null && (next = tok_list.getNext()) != null && next.getToknum() != COMMENT) {
			fillLookAhead(tok_list, next);
		}
	}
	
	private void addReplace(Replace repl) {
		replaceList.addItem(repl);
		if (parent != null) {
			parent.addReplace(repl);
		}
	}

	void setReplaceList(Replace currRepl,ReplaceList repl_list, boolean pseudoText){	
		if (parent != null) {
			if (currRepl.isReplacing && !inReplace) {
				parent.addReplace(currRepl);
			} else {
				parent.setReplaceList(currRepl, new ReplaceList(repl_list), pseudoText);
			}
		}
		if (!pseudoText) {
			if (!inReplace) {
				resetReplace();
			}
		}
		int reproprog = getNextReplProgr();
		Replace replace = repl_list.getFirst();
		while (replace!=null){	
			replace.setProgr(reproprog);			
			replaceList.addItem(replace);
			replace = repl_list.deleteCurrent();
		}		
	}

	void replaceOff(){
		if (parent != null) {
			parent.replaceOff();
		} else {
			resetReplace();
		}
	}		
		
	int getNextReplProgr(){
		Replace r=replaceList.getLast();
		return r==null ? 0 : r.getProgr()+1;		
	}
		
	void resetReplace(){
		Replace r=replaceList.getFirst();
		while (r!=null)
		  r = replaceList.deleteCurrent();		
	}
		
	void replaceLastOff(){
		if (parent != null) {
			parent.replaceLastOff();
			return;
		}
		Replace r = replaceList.getLast();
		if (r == null) {
			return;
		}
		int old_progr = r.getProgr();
		do {		
			replaceList.deleteCurrent();
			r = replaceList.getLast();
		} while (r != null && r.getProgr() == old_progr);
	}
		
	boolean match(Token src,Token repl, int mode){		
		if (src instanceof ReplacedToken) {
			return false;
		}
		if (src.getToknum()==SEPARATOR && repl.getToknum()==SEPARATOR) {
			return true;
		}
		String srcword,replword;
		if (src.getToknum()==STR_LITERAL && repl.getToknum()==STR_LITERAL){
			srcword=src.getWord().substring(1,src.getWord().length()-1);	
			replword=repl.getWord().substring(1,repl.getWord().length()-1);
		} else {
			srcword=src.getWord().toUpperCase().replace(Pcc.hyphenRepl,'-').trim();	
			replword=repl.getWord().toUpperCase().replace(Pcc.hyphenRepl,'-').trim();
		}
		if (srcword.length() < replword.length()) {
			return false;
		}
		if (mode == 1 && srcword.length() > replword.length()) {
			return false;
		}
		switch (mode){
			case 2://starts
				return srcword.startsWith(replword);				
			case 3://ends
				return srcword.endsWith(replword);			
		}		
		return srcword.equalsIgnoreCase(replword);
	}

	int getLineNumber() {
		if (src != null) {
			return lineCount;
		}
		return 0;
	}

	public String getOrigFilename() {
		return origFilename;
	}

	@Override
	public String getFileName() {
		return fileName;
	}

	@Override
	public Vector getChildren() {
		return children;
	}

	@Override
	public PreProcessor getParent() {
		return parent;
	}
	
	public void setDecimalPointIsComma(boolean dpc){
		decimalPoint = dpc ? ',' : '.';
	}

	public String decimalPointIsComma(){ 				
		if (ol.getOption("-sddp") != null){
			return "$isDPC$";
		}
		return decimalPoint == ',' ? "true" : "false";
	}
				
    void setEnvValue(String value){
		envValue=value;		
	}
	
	void setEnvName(String value){
		envName=value;		
	}

	String getEnvValue(){
		return envValue;		
	}
	
	String getEnvName(){
		return envName;		
	}
	
	boolean getExecSql() {
		return execSql;
	}

	boolean getInExecSql() {
		return inExecSql;
	}

	boolean getInReplace() {
		return inReplace;
	}

	void setInReplace(boolean arg) {
		if (parent != null) {
			parent.setInReplace(arg);
		}
		this.inReplace = arg;
	}

	char getDecimalPoint() {
		return decimalPoint;
	}

	boolean isPropagate() {
		return propagate;
	}

	Object[] lastCondToken() {
		if (skipping.isEmpty()) {
			return null;
		}
		Object[] o = new Object[2];
		o[0] = ((Branch)skipping.peek()).directive;
		if (skipping.size() > 1
		|| ((Branch)skipping.peek()).skip) {
			o[1] = new Boolean(true);
		}
		return o;
	}

	public static File findFile(String wanted, OptionList ol) {
		List prefixes = new ArrayList();
		List suffixes = new ArrayList();
		String sp = ol.getOption("-sp=");
		String ce = ol.getOption("-ce=");
		prefixes.add("");
		if (sp != null) {
			for (final String element : RtsUtil.getPathIterable(sp)) {				
				if (element.endsWith(File.separator)) {
					prefixes.add(element);
				} else {
					prefixes.add(element + File.separator);
				}
			}
		}
		suffixes.add("");
		if (ce != null) {
			for (final String strPart : RtsUtil.getPathIterable(ce)) {	
				suffixes.add("." + strPart);
			}
		}
		int prefxSize = prefixes.size();
		int suffxSize = suffixes.size();
		File file;
		for (int j=0; j<prefxSize; j++) {
			for (int k=0; k<suffxSize; k++) {
				file = new File(prefixes.get(j) + wanted + suffixes.get(k));
				if (file.canRead() && file.isFile()) {
					return file;
				}
			}
		}
		return null;
	}
	
	final void writeDataMap(String[] prg, DataDivision[] root) {
		if (root.length == 0) {
			return;
		}
		final String prefix;
		final String start;
		if (ol.getOption("-la") != null) {
			prefix = "      *";
			start = prefix;
		} else {
			prefix = "*>     ";
			start = "*>-----";
		}
		try {
			lst.write(start
				+ "--------------------------------------------------------------------------------------------------------------"
				+ eol);
			lst.write(prefix + eol);
			lst.write(prefix + "LEGEND" + eol);
			lst.write(prefix + "          Loc(Location) FD = File Section                 Type Flags: column G/E  ---> G = Group" + eol);
			lst.write(prefix + "                        WS = Working-Storage Section                                   E = Elementary" + eol);
			lst.write(prefix + "                        LC = Local-Storage Section                    column O    ---> O = Occurs Item" + eol);
			lst.write(prefix + "                        TL = Thread-Local-Storage Section             column B/C  ---> B = Boolean  (88 level)" + eol);
			lst.write(prefix + "                        RD = Report Section                                            C = Constant (78 level)" + eol);
			lst.write(prefix + "                        LS = Linkage Section                          column R    ---> R = Redefines" + eol);
			lst.write(prefix + "                        SS = Screen Section                           column E    ---> E = External" + eol);
			lst.write(prefix + eol);
			lst.write(prefix + "                                               Reference Flags:       P = Parent item referenced" + eol);
			lst.write(prefix + "                                                                      C = Child item referenced" + eol);
			lst.write(prefix + "                                                                      R = Referenced" + eol);
			lst.write(prefix + "          Only for Loc=SS : " + eol);
			lst.write(prefix + "                       Offset in Location  LINES attribute that can be ---->      <Variable Name> " + eol);
			lst.write(prefix + "                                                                                  <Number>" + eol);
			lst.write(prefix + "                                                                                  'Express.' if Expression" + eol);
			lst.write(prefix + "                       Physical Length     SIZE  attribute that can be ---->      <Variable Name> " + eol);
			lst.write(prefix + "                                                                                  <Number>" + eol);
			lst.write(prefix + "                                                                                  'Express.' if Expression" + eol);
			lst.write(prefix + "                       Data Type           TITLE attribute that can be ---->      <Variable Name> " + eol);
			lst.write(prefix + "                                                                                  <String>" + eol);
			lst.write(prefix + "                                                                                  'No Title'" + eol);
			lst.write(prefix + eol);
			for (int i=0; i<prg.length; i++) {
				if (prg[i] != null) {
					lst.write(start
							+ "-----------------------------------------------------------------------------------------------------------------------"
							+ eol);
					lst.write(prefix + " " + prg[i] + eol);
				}
				lst.write(start
						+ "-----------------------------------------------------------------------------------------------------------------------"
						+ eol);
				lst.write(prefix + "Line      Name                                                    Offset    Physical Loc Type       Data Type Reference" + eol);
				lst.write(prefix + "Source                                                            in        Length       Flags                Flags" + eol);
				lst.write(prefix + "                                                                  Location               G O B R E" + eol);
				lst.write(prefix + "                                                                                         E   C" + eol);
				lst.write(start
						+ "-----------------------------------------------------------------------------------------------------------------------"
						+ eol);
				if (root[i] != null) {
					lst.write(root[i].getDataMap(eol, prefix).toString());
					lst.write(start
							+ "-----------------------------------------------------------------------------------------------------------------------"
							+ eol);
					lst.write(root[i].getDataSize(eol, prefix).toString());
					lst.write(start
							+ "-----------------------------------------------------------------------------------------------------------------------"
							+ eol);
				}
			}
		} catch (IOException ioe) {
			// do not communicate..
		}	
	}
	
	static byte[] getDefFileContents(String fileName) {
		DefFile df = defFiles.get(fileName);
		if (df != null) {
			byte[] rc = new byte[df.contents.length];
			System.arraycopy(df.contents, 0, rc, 0, rc.length);
			return rc;
		}
		return null;
	}

}
