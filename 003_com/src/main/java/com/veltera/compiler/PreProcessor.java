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

public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {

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

  static final String[] cmCobolReservedWords = {
    "EQUALS",
    "EXCEEDS",
    "UNEQUAL"
  };

  static final String[] cmsCobolReservedWords = {
    "COMP-0",
    "COMPUTATIONAL-0"
  };

  public static final int TODO_TASK = 0;
  public static final int FIXME_TASK = 1;
  private static final Pattern TASK_PATTERN = Pattern.compile("\\b(fixme|todo)\\b");

  static public final int UNKNOWN_FORMAT = 0;
  static public final int ANSI_FIXED = 1;
  static public final int TERMINAL_FIXED = 2;
  static public final int ANSI_FREE = 3;
  static public final int VARIABLE = 4;
  static public final int LONG_LINE = 5;

  static public final int DEF_TAB_EQUIV = 8;

  private String replacingString;
  private String replacingStringHex;
  int vardeclProg;
  private int[] tabEquiv;
  private String[] tabStr;

  public static String version() {
    return "$Id: PreProcessor.java 39304 2025-02-10 15:13:42Z devuser $";
  }

  private static class LineLen {

    int length, replDiff, type = -1;

    /**
     * Resets length and type to -1, which means not yet known, and keeps the given replacement
     * difference.
     */
    LineLen init(int rd) {
      this.length = -1;
      this.replDiff = rd;
      this.type = -1;
      return this;
    }
  }

  private char[] lineBuffer = new char[513];

  private int lineBufferIncr = lineBuffer.length - 1;

  private final LineLen _len_ = new LineLen();


  private LineBuffer lookAheadLine;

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

  protected LineNumberReader src;

  private PreProcsChain ppChain;

  private byte debugListing;

  private final boolean debugReplSrc =
      Config.b(".compiler.debug.replaced_source", true);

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
    /**
     * Each inner map is copied one level deep, so puts and removes on the copy do not affect the
     * original. The VariableDeclaration values are still the same objects.
     */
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
    /**
     * Lookup order: the map of the current method for FindAllMethods, then the node itself, then
     * the factory of an instance class, then each parent in turn. Returns null when no level has
     * the key.
     */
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

  /**
   * This builds a copybook preprocessor. It shares its mutable state with the parent by reference:
   * constants, skipping stack, compFlags, regexes, custom preprocessors and the listing helper.
   * Changes made while inside a copy are therefore seen by the including file. Only ppChain is
   * duplicated.
   */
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
    // When -smat or -xoldsmat is given, the format passed in is ignored and setFormat is not
    // called.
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
    // The new instance is registered in the shared list, so index() values of later files stay in
    // step with this list.
    getAllPreProcessors().addElement(this);
  }

  public PreProcessor(String file, String o, OptionList l, Errors e) {
    this(file, o, l, e, null, null);
  }

  private class DefaultFileFinder implements OptionedFileFinder {

    Map cache = new HashMap();
    OptionList optL = ol;

    /**
     * Only successful lookups are cached, so a missing file is looked up again on every request.
     */
    public File findFile(String name) {
      if (cache.containsKey(name)) {
        return (File) cache.get(name);
      }
      File f = PreProcessor.findFile(name, optL);
      if (f == null) {
        // if a def file is not found, check whether an internal copy exists
        File nf = new File(name);
        if (defFiles.containsKey(nf.getName().toLowerCase())
            && copyLocation != null) {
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
   * ../sample/isdef next to that jar's folder. Any failure leaves it null and turns off the
   * embedded .def fallback.
   */
  private static final String copyLocation;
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

    /**
     * Opens the file in the file.encoding system encoding and falls back to FileReader if that
     * encoding is not supported. Only a missing file leads to the defFiles lookup. The lookup key
     * is the name exactly as passed in, so DefaultFileFinder lowers it first. Contents are read
     * once and kept in the static DefFile entry for all later readers.
     */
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
        if (f != null && copyLocation != null) {
          if (f.contents == null) {
            FileInputStream fos = null;
            try {
              fos = new FileInputStream(copyLocation + File.separator + f.name);
              // available() is used as the whole file size, and a single read() fills the buffer.
              // On an IOException contents stays null and the method returns null.
              f.contents = new byte[fos.available()];
              fos.read(f.contents);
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

  /**
   * Main-file constructor. The file finder gets the option list before the lookup, so the lookup
   * can use the options. When the file is not found, only the reserved words are set up and no
   * header is written. this.file stays null.
   */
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
    String pv = Config.a(".compiler.regexp", (String)null);
    if (pv != null) {
      if (analyzeRegExp(pv)) {
        regexpes = null;
        error.print(203,
            4,
            0, 0,
            "compiler.regexp=" + pv,
            null,
            fileName);
      }
    }
    // Each class name must load through the context class loader and implement LinePreProcessor.
    // On the first failure an error is reported and the whole list is cleared, so no preprocessors
    // run at all rather than only some of them.
    if ((pv = Config.a(".compiler.custompreproc", (String)null)) != null) {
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
            error.print(203, 4,
                0, 0,
                "compiler.custompreproc: '" + cl
                    + "' does not implement com.veltera.compiler.LinePreProcessor interface",
                null,
                fileName);
            customPreprocs = null;
            break;
          }
        } catch (Exception ex) {
          error.print(203, 4,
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

  /**
   * Parses a line of double-quoted strings into alternating compiled patterns and plain
   * replacement strings in regexpes. A backslash skips the next char, so \" does not end a string,
   * but the backslash itself stays in the text. Returns true on a bad pattern or when the last
   * pattern has no replacement. The caller then reports 203 and drops all regexes.
   */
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
            // An odd size means a pattern is waiting for its pair, so this string is the
            // replacement and is stored as it is.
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

  /**
   * Runs one raw line through the configured regex replacements and then through each custom line
   * preprocessor in order. lens[0] is the number of chars of lineBuffer to use, and lens[1] gets
   * the length change made by the regex step. Returns null when the last output line of a custom
   * preprocessor is set to null, which drops the line. Otherwise the result may hold several lines
   * joined by '\n'.
   */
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
      // The regexes are only applied to the code area. For example, with ANSI_FIXED an 80-char
      // line gives prefix = cols 0-5, partialStr = cols 6-71 and suffix = cols 72-79. In VARIABLE
      // the area ends at 250. LONG_LINE has no end, since Integer.MAX_VALUE can never be reached
      // by length(). TERMINAL_FIXED and ANSI_FREE keep the -1 start, so the whole line is used.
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
        // The loop moves i by two per pass: each even index is a compiled Pattern and the next
        // index is its replacement string. analyzeRegExp ensures the pairs are balanced.
        for (int i = 0; i < l; i++) {
          Pattern p = (Pattern) regexpes.elementAt(i);
          String repl = (String) regexpes.elementAt(++i);
          partialStr = p.matcher(partialStr).replaceAll(repl);
        }
        // This is the net length change. For example, if a 66-char area grows to 70 after
        // replaceAll, lens[1] is 4.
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

      // customPreprocIdx is a field, not a local, and is put back to 0 on every exit path. The
      // early null return resets it too, so the next source line always starts again at the first
      // preprocessor.
      for (; customPreprocIdx < customPreprocs.size(); customPreprocIdx++) {
        LinePreProcessor pp = customPreprocs.elementAt(customPreprocIdx);
        custPPlines.clear();
        // Only the first preprocessor gets the line as one string. Later ones get the previous
        // output split on CR/LF, so a preprocessor that expanded a line into several sees each one
        // on its own. An empty result still gives one empty line, so process() is always called at
        // least once.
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
          intSrcLine = (String) custPPlines.get(i);
          result.setReplace(intSrcLine);
          result.setComment(false);
          try {
            pp.process(intSrcLine, format, fileName, lineNo, allOpt, result);
            // The check is by identity, not equals(): only a new object put by process() counts as
            // a change. A null put back there makes intSrcLine null and drops the line.
            if (result.getReplace() != intSrcLine) {
              intSrcLine = result.getReplace();
            }
            if (intSrcLine == null) {
              // A null is final only for the last of the split lines. A null on an earlier line
              // just leaves that line out of newStr.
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
            error.print(295,
                ex.getSeverity(),
                lineNo,
                0,
                ex.getMessage(),
                null,
                fileName);
            // With severity 4 the partial result of the exception is thrown away. With any other
            // severity its replacement text is kept, and commented out if asked, so the line is
            // not lost.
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

}
