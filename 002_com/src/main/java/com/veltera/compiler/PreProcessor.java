/*
 * Turns source files into preprocessed lines. A root instance is built from a file name and
 * options, and child instances are built for copy files; children share most of the root's state
 * by reference, including constants, the skipping stack, flags, regex pairs and line plugins. Each
 * line read into lineBuffer can be rewritten by doCustPreProc, first by configured regex pairs,
 * then by pluggable LinePreProcessor objects. Files are located through a FileFinder and opened
 * through a reader provider, and both fall back to bundled def files. Every instance registers in
 * one vector owned by the root, and index() reports its position there.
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
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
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

public class PreProcessor 
	implements CobolToken, ErrorsNumbers, IPreProcessor
{
	/**
	 * Returns version number and modification date of .java file.
	 */
	public static String version() {
		return "$Id: PreProcessor.java 37962 2024-04-08 09:39:06Z builder $";
	}
       
	final static String[] cvCobolReservedWords = {
		  "CBL", "CURRENT-DATE", "TIME-OF-DAY"
		, "EJECT", "ENTER", "EXAMINE", "EXHIBIT"
		, "NOTE"
		, "PROCESS"
		, "READY", "RECORDING", "SERVICE"
		, "SKIP1", "SKIP2", "SKIP3"
		, "TRANSFORM"
		, "WHEN-COMPILED"
	};
	final static String[] cmCobolReservedWords = {
		"EQUALS", "EXCEEDS", "UNEQUAL"
	};
	final static String[] cmsCobolReservedWords = { "COMP-0", "COMPUTATIONAL-0" };

	public static final int TODO_TASK  = 0;
	public static final int FIXME_TASK = 1;
	private static final Pattern TASK_PATTERN = Pattern.compile("\\b(fixme|todo)\\b");

	/**
	 * Format codes held in format; doCustPreProc and getCommentedLine treat ANSI_FIXED, VARIABLE
	 * and LONG_LINE as column-based and handle every other value as free text.
	 */
	public static final int UNKNOWN_FORMAT = 0;
	public static final int ANSI_FIXED     = 1;
	public static final int TERMINAL_FIXED = 2;
	public static final int ANSI_FREE      = 3;
	public static final int VARIABLE       = 4;
	public static final int LONG_LINE      = 5;

	public static final int DEF_TAB_EQUIV = 8;
	private int[] tabEquiv;
	/**
	 * getCommentedLine indexes entries 0 and 1, so this must hold at least two strings before any
	 * line is commented.
	 */
	private String[] tabStr;

    /**
     * doCustPreProc reads the first lineInfo[0] characters of this buffer as the current line.
     */
    private char   [] lineBuffer = new char[512 + 1];
    private int lineBufferIncr = 512;
    /**
     * One instance (_len_) is reused; init resets type and length to -1, stores replDiff and
     * returns itself so a call can be chained.
     */
    private static class LineLen {
      int type = -1,
          length,
          replDiff;
      LineLen init(int replDiff) {
        length = -1;
        this.replDiff = replDiff;
        type = -1;
        return this;
      }
    }
    private final LineLen _len_ = new LineLen();
    private static class LineBuffer {
      static final int
          LOOK_AHEAD      = 0,
          REPL_FIRST_LINE = 1,
          REPL_NEXT_LINE  = 2;
      final StringBuffer buf = new StringBuffer();
      int type;
      LineBuffer(int type) { this.type = type; }
      @Override
      public String toString() { return buf.toString(); }
    }
    private LineBuffer lookAheadLine;
    protected LineNumberReader src;
    private PreProcsChain ppChain;
    private byte debugListing;
    /**
     * Defaults to true; together with the -d option it makes doCustPreProc copy every produced
     * line to a temporary .filelist file.
     */
    private final boolean debugReplSrc = 
      Config.getBooleanProperty(".compiler.debug.replaced_source", true);
    private PrintWriter debugTmpFile;
    private boolean debugTmpFileHdrWritten;
    private final boolean optionDebug;
    private boolean ignoreConditions;
    Writer lst=null;
    private Writer lstSave;
    private boolean lstHold;
    private Vector lstBuff = null;
    private String fileName;
    private File file;
    private PreProcessor copy, parent;
    private int lineCount;
    protected int parentFileIndex, lineBeforeCopy;
    private int format;
    private java.util.Stack formatStack = new java.util.Stack();
    private char decimalPoint = '.';
	private boolean execSql;
	private boolean inExecSql;
	private boolean inReplace;
	private boolean inExec;

    private String envName = "",
                   envValue = "";
    private ReplaceList replaceList = new ReplaceList();
    private Errors error;
    private Hashtable notReservedWords;
    private final OptionList ol;

	/**
	 * START_COPY is written to the debug file followed by the file path and "))" to mark where
	 * each file's lines begin.
	 */
	public static final String START_COPY = "      *>>((file: ";
	public static final String MAIN_FILE  = "      *((program: ";
	public static final String END_COPY   = "      *<<((file: ";

	static final int NEXT_HEX  = 1;
	static final int NEXT_XHEX = 2;
	static final int NEXT_BIN  = 3;
	static final int NEXT_OCT  = 4;

	// indexes into compFlags
	static final int CM_IDX        = 0;
	static final int CCBAS_IDX     = 1;
	static final int TASKS_IDX     = 2;
	static final int COPY_STMT_IDX = 3;
	static final int FLAGS_LEN     = 4;

	/**
	 * Lowercase entries in an unmodifiable set, so adding to it after class setup throws.
	 */
	static final java.util.Set<String> EXTRA_INFO_KEYWORDS;

	boolean[] compFlags = new boolean[FLAGS_LEN];
	private Vector children = new Vector();
	private Vector allPreProcessors;
	private int nextStrHex;
	private Hashtable constVars;
	private Hashtable preProcConst;
	private boolean propagate;
	private String outputPath;
	private Vector resources;
	private String origFilename;
	private boolean picture;
	private final Stack skipping;
	private boolean panvalet;
	private Vector regexpes;
	private Vector<LinePreProcessor> customPreprocs;
	private boolean cppFileFooter;
	private ANSIFixedFormatListing ansiFixListing;
	private Hashtable includeCopyBooks;
	private FileFinder fileFinder = new DefaultFileFinder();
	private PreProcessorReaderProvider isProvider = new DefaultReaderProvider();
	private boolean programStarted;

	//-------------------------------------------------------------------
    private class DebugListingException extends RuntimeException {
    	final int errNo;
    	DebugListingException(int errNo) {
    		this.errNo = errNo;
    	}
    }
	//-------------------------------------------------------------------
	private static class DefFile {
		final String name;
		byte[] contents = null;

		DefFile(String name) {
			this.name = name;
		}
	}
	/**
	 * Keys are lowercase; the "sqlca" key maps to the on-disk name "SQLCA", which is the name used
	 * when reading from copyLocation.
	 */
	private static final Map<String, DefFile> defFiles = new HashMap<String, DefFile>();
	static {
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
	 * Set only when the code runs from a jar named veltera.jar, two levels above the jar. Example:
	 * /x/lib/veltera.jar gives /x/sample/isdef. Any failure leaves it null, which turns off the
	 * bundled def fallback in both the finder and the reader.
	 */
	private static final String copyLocation;
	static {
		// the bundled def files live in sample/isdef next to the folder holding veltera.jar
		String copyLocation_ = null;
		try {
			File currentPath = new File(DefaultReaderProvider.class.getProtectionDomain().getCodeSource().
					getLocation().getPath());
			if (currentPath.getName().equals("veltera.jar")) {
				copyLocation_ =
					currentPath.getParentFile().getParentFile() + File.separator + 
					"sample" + File.separator +
					"isdef";
			}
		} catch (Throwable th) {
			// ignore
		}
		copyLocation = copyLocation_;
		// Built here so EXTRA_INFO_KEYWORDS is assigned exactly once in the static block, as a
		// final field needs.
		java.util.Set<String> keywords = new HashSet<String>();
		keywords.add("doc");
		keywords.add("efd");
		keywords.add("elk");
		keywords.add("end-doc");
		keywords.add("sql");
		keywords.add("xfd");
		EXTRA_INFO_KEYWORDS = Collections.unmodifiableSet(keywords);
	}
    //-------------------------------------------------------------------
    private class DefaultFileFinder implements OptionedFileFinder {
    	/**
    	 * Keyed by the requested name. Only non-null results are stored, so a missing file is
    	 * searched for again on every call.
    	 */
    	Map cache = new HashMap();
    	/**
    	 * The outer object creates this finder in a field initializer, before its constructor
    	 * assigns ol, so this starts as null; the root constructor then replaces it through
    	 * setOptionList.
    	 */
    	OptionList optionList = PreProcessor.this.ol;
    	@Override
    	public File findFile(String fileName) {
    		if (cache.containsKey(fileName)) {
    			return (File)cache.get(fileName);
    		}
    		File ret = PreProcessor.findFile(fileName, optionList);
    		if (ret == null) {
    			File f = new File(fileName);
    			// Fallback for bundled defs, e.g. "C:/x/ISCRT.DEF" gives the bare relative file
    			// "iscrt.def". Opening it as a plain file then fails, so the reader provider finds
    			// it in defFiles by that lowercase name.
    			if (defFiles.containsKey(f.getName().toLowerCase()) && copyLocation != null) {
    				ret = new File(f.getName().toLowerCase());
    			}
    		}
    		if (ret != null) {
    			cache.put(fileName, ret);
    		}
    		return ret;
    	}
    	@Override
    	public void clearCache() {
    		cache.clear();
    	}
    	@Override
    	public void setOptionList(Object o) {
    		optionList = (OptionList)o;
    	}
    }
    
	/**
	 * No charset is passed, so the bundled bytes are decoded with the platform default charset.
	 */
	private static class EmbeddedCopyReader extends InputStreamReader {
		EmbeddedCopyReader(byte[] array) {
			super(new ByteArrayInputStream(array));
		}
	}
	private static class DefaultReaderProvider implements PreProcessorReaderProvider {
		@Override
		public Reader getReader(String name) {
        	try {
        		try {
        			// Decodes using the file.encoding property; if that name is not supported,
        			// FileReader opens the file with the default encoding instead.
        			return new InputStreamReader(new FileInputStream(name), System.getProperty("file.encoding"));
        		} catch(UnsupportedEncodingException e) {
        			return new FileReader(name);
        		}
        	} catch(FileNotFoundException e) {
        		// Looks up the exact name. Keys are lowercase, so a mixed-case name finds no
        		// bundled copy.
        		DefFile f = (DefFile)defFiles.get(name);
        		if(f != null) {
        			if(copyLocation != null) {
        				if(f.contents == null) {
        					FileInputStream fis = null;
        					try {
        						fis = new FileInputStream(copyLocation + File.separator + f.name);
        	        			// The array is sized from available() and filled by one read. The
        	        			// result is cached in the shared DefFile so later opens skip the
        	        			// disk.
        	        			f.contents = new byte[fis.available()];
        	        			fis.read(f.contents);
        					} catch(IOException ioe) {
        						// ignore
        					} finally {
        						if(fis != null) {
        							try {
        								fis.close();
        							} catch(IOException ioe) {
        								// ignore
        							}
        						}
        					}
        				}
        				if (f.contents != null) {
        					return new EmbeddedCopyReader(f.contents);
        				}
        			}
        		}
        		// Null means neither a real file nor a bundled copy exists, so callers must handle
        		// a null reader.
        		return null;
        	}
		}
		@Override
		public Hashtable getIncludeCopyBooks() {
			return null;
		}
	}

	void addConstant(VariableDeclaration var) {
		addConstVar(var);
	}
    void addPreProcConstant(Token constantName, Token constantValue)
    {
		// Each table gets its own object from getConstant. removeConstant drops the name from both
		// tables, so the two stay in step.
		preProcConst.put(constantName.getWord(), VariableDeclaration.getConstant(constantName, constantValue, ol));
		constVars.put(constantName.getWord(), VariableDeclaration.getConstant(constantName, constantValue, ol));
    }
    void removeConstant(Token constantName) 
	{
        preProcConst.remove(constantName.getWord());
        constVars.remove(constantName.getWord());
    }
	private Token getConstant(Token word) {
		return getConstant(word.getWord());
	}
	Token getConstant(String word) {
	    return getConstVar(word);
	}
	Vector getResources() { return resources; }

	void addConstVar(VariableDeclaration var) {
		constVars.put(var.name.getWord(), var);
	}
	/**
	 * Shallow copy: later puts or removes on either table do not affect the other, but the stored
	 * declarations are shared.
	 */
	Hashtable getConstVarsClone() {
		return (Hashtable)constVars.clone();
	}
	/**
	 * Replaces the table only for this instance; copy preprocessors created afterwards take this
	 * table by reference.
	 */
	void setConstVars(Hashtable constVars) {
		this.constVars = constVars;
	}

    /**
     * Builds the preprocessor for a copy file. Most fields are shared with the parent by
     * reference, so changes made while reading the copy are visible to the parent. ppChain is
     * duplicated instead, so the copy works on its own chain.
     */
    protected PreProcessor(PreProcessor parent, File fl, Writer lst,
           int format, ReplaceList repl, Errors err, OptionList options,
           char decimalPoint)  
    {
        this.debugListing = parent.debugListing;
        this.ignoreConditions = parent.ignoreConditions;
        this.includeCopyBooks = parent.includeCopyBooks;
        this.programStarted = parent.programStarted;
        if (parent.ppChain != null) {
          this.ppChain = parent.ppChain.duplicate();
        }
        this.fileName = fl.getPath();
        this.file     = fl;
        this.parent   = parent;
        // Records the parent's line count at the moment the copy starts; getCopyLineNumber returns
        // it.
        this.lineBeforeCopy = parent.getLineCount();
        // Computed before this instance adds itself, so it is the parent's position in the shared
        // vector.
        parentFileIndex = parent.index();
        this.lst      = lst;
        // With -smat or -xoldsmat the passed format is not applied here.
        if(options.getOption("-smat") == null
        && options.getOption("-xoldsmat") == null)
        {
            setFormat(format);
        }
        this.replaceList = repl;
        this.error = err;
        this.ol = options;
        // Must follow the assignment of ol, because ol is final and reading it earlier would give
        // null.
        optionDebug = (this.ol.getOption("-d") != null);
        initRW(true);
        this.ansiFixListing = parent.ansiFixListing;
        fileHeader();
        this.constVars = parent.constVars;
        this.preProcConst = parent.preProcConst;
        this.outputPath = parent.outputPath;
        this.resources = parent.resources;
		this.decimalPoint = decimalPoint;
		this.skipping = parent.skipping;
		this.panvalet = parent.panvalet;
		
		this.regexpes = parent.regexpes;
		this.customPreprocs = parent.customPreprocs;
                this.compFlags   = parent.compFlags ;
                
		// allPreProcessors is null in a copy, so this call walks parent links and appends to the
		// root's vector.
		getAllPreProcessors().addElement(this);
	}

    /**
     * Factory hook so a subclass can create its own type for copy files.
     */
    protected PreProcessor createCopyPreProcessor(PreProcessor parent, File fl, Writer lst,
    		   int format, ReplaceList repl, Errors err, OptionList options,
    		   char decimalPoint) {
    	return new PreProcessor(parent, fl, lst, format, repl, err, options, decimalPoint);
    }
    
    
    // the expression is a list of quoted strings: pattern, replacement, pattern, replacement, ...
    private boolean analyzeRegExp(String regExp) {
    	char[] areg = regExp.toCharArray();
    	int start = -1,
    		i = 0;
    	regexpes = new Vector();
    	try {			
	    	for(; i < areg.length; i++) {
	    		if(areg[i] == '"') {
	    			if(start == -1)
	    				start = i;
	    			else {
	    				String matchRegExp = new String(areg,start + 1,i - start - 1);
	    				if((regexpes.size() & 1) == 1)
	    					regexpes.addElement(matchRegExp);
	    				else
	    					regexpes.addElement(Pattern.compile(matchRegExp));
	    				start = -1;
	    			}
	    		} else if(areg[i] == '\\' && i + 1 < areg.length)
	    			i++;
	    	}
	    	if((regexpes.size() & 1) == 1)
				return true;
    	} catch(PatternSyntaxException se) {
			return true;
    	}
		return false;	
	}
    
	/**
	 * lineInfo[0] gives the line length in lineBuffer, and lineInfo[1] receives the length change
	 * made by the regex pairs. When cppFileFooter is set the line is null, so plugins are asked
	 * for footer text to append.
	 */
	private String doCustPreProc(int[] lineInfo) {
		String line;
		if(cppFileFooter)
			line = null; //file footer
		else if(lineInfo[0] > 0)
			line = new String(lineBuffer,0,lineInfo[0]);
		else
			line = "";
		
		if(regexpes != null && line != null && line.length() > 0) {
			int size = regexpes.size();
			String segment = line, segmentStart = "", segmentEnd = "";
			
			// Regexes touch only the program-text area. For an 80-character ANSI_FIXED line,
			// characters 0-5 and 72-79 are kept, and the 66 characters in between are rewritten.
			// VARIABLE cuts at 250, LONG_LINE keeps everything after column 6, and other formats
			// rewrite the whole line.
			switch (format) {
			case ANSI_FIXED:
				{
					if(segment.length() > 72) {
						segmentEnd = segment.substring(72);
						segment = segment.substring(0,72);
					}
					if(segment.length() >= 6) {
						segmentStart = segment.substring(0,6);
						segment = segment.substring(6);
					}
					else {
						segmentStart = segment;
						segment = "";
					}
				}
				break;
			case VARIABLE:
				{
					if(segment.length() > 250) {
						segmentEnd = segment.substring(250);
						segment = segment.substring(0,250);
					}
					if(segment.length() >= 6) {
						segmentStart = segment.substring(0,6);
						segment = segment.substring(6);
					}
					else {
						segmentStart = segment;
						segment = "";
					}
				}
				break;
			case LONG_LINE:
				{
					if(segment.length() >= 6) {
						segmentStart = segment.substring(0,6);
						segment = segment.substring(6);
					}
					else {
						segmentStart = segment;
						segment = "";
					}
				}
				break;
			}
			if(segment.length() > 0) {
				int segmentLength = segment.length();
				// Pairs run in order, each on the previous output. replaceAll lets a replacement
				// use group references such as $1.
				for(int i = 0; i < size; i += 2)
					segment = ((Pattern)regexpes.elementAt(i)).matcher(segment).replaceAll((String)regexpes.elementAt(i + 1));
				// E.g. a 66-character segment that becomes 70 characters sets 4. This is left
				// untouched when the segment is empty.
				lineInfo[1] = segment.length() - segmentLength;
				line = segmentStart + segment + segmentEnd;
			}
		}
		// Each option becomes key plus value, e.g. key "-x" with value "abc" gives "-xabc", and a
		// null value gives the key alone.
		if(customPreprocs != null) {
            int c = 0; String[] params = new String[ol.getAllKeyCount()];
            for(Enumeration en = ol.getAllKeys(); en.hasMoreElements();) {
                String key = (String)en.nextElement();
                String val = ol.getOption(key);
                params[c++] = val != null ? key + val : key;
            }
        	// Footer calls pass 0 as the line number.
        	int lineNumber = cppFileFooter ? 0 : (lineCount + 1);
        	ProcessResult pr = new ProcessResult();
        	for(LinePreProcessor lpp : customPreprocs) {
        		String lineToProcess = cppFileFooter ? null : line;
        		// pr is reset before every plugin, so a plugin that changes nothing leaves the
        		// line as is, and each plugin sees the previous plugin's output.
        		pr.setReplace(lineToProcess);
        		pr.setComment(false);
        		try {
        			lpp.process(lineToProcess, format, fileName, lineNumber, params, pr);
        			// Footer mode accumulates text: each non-null replacement is commented if
        			// flagged, then joined to earlier text with a newline.
        			if(cppFileFooter) {
            			if(pr.getReplace() != null) {
            				String lineApp = pr.getReplace();
            				if(pr.isComment())
            					lineApp = getCommentedLines(lineApp);
            				if(line == null)
            					line = lineApp;
            				else
            					line = line + '\n' + lineApp;
            			}
        			}
        			else {
            			if(pr.getReplace() != line)
            				line = pr.getReplace();
            			if(pr.isComment())
                			line = getCommentedLines(line);
        			}
				} catch (ProcessException e) {
	        		// Error 295 is printed with the plugin's severity. Severity 4, or no result,
	        		// discards the plugin's output; otherwise the output is used.
	        		error.print(295,e.getSeverity(),lineNumber,0,e.getMessage(),null,fileName);
	        		if(e.getSeverity() != 4 && e.getResult() != null) {
            			if(cppFileFooter) {
                			if(line == null)
                				line = pr.getReplace();
                			else
            					line = line + '\n' + pr.getReplace();
            			}
	        			else {
	        				line = e.getResult().getReplace();
	        				if(e.getResult().isComment())
	                			line = getCommentedLines(line);
	        			}
        			}
				}
        	}
        }
        
        // The root owns a single writer, opened lazily at tmpdir/<root file name>.filelist. The
        // header flag belongs to each instance, so every copy file writes its own START_COPY line
        // before its first output line.
        if (debugReplSrc && optionDebug && line != null) {
          PreProcessor firstPP = this;
          while(firstPP.parent != null) {
            firstPP = firstPP.parent;
          }
          if (firstPP.debugTmpFile == null) {
            String tmpDir = System.getProperty("java.io.tmpdir");
            try {
              firstPP.debugTmpFile = newPrintWriter(tmpDir + File.separator + firstPP.file.getName() + ".filelist");
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          if (debugTmpFileHdrWritten == false) {
            firstPP.debugTmpFile.println(START_COPY + file.getPath() + "))");
            debugTmpFileHdrWritten = true;
          }
          firstPP.debugTmpFile.println(line);
        }

        return line;
	}
	private String getCommentedLines(String lines) {
		StringBuffer sb = new StringBuffer();
		// StringTokenizer skips empty tokens, so "a\n\nb" yields two commented lines and the blank
		// line is lost.
		StringTokenizer st = new StringTokenizer(lines,"\n");
		while(st.hasMoreTokens()) {
			if(sb.length() > 0)
				sb.append('\n');
			sb.append(getCommentedLine(st.nextToken()));
		}
		return sb.toString();
	}
	private String getCommentedLine(String line) {
		StringBuffer sb = new StringBuffer(line);
		boolean retab = false;
		// Each tab is replaced by a tabStr entry, and j then jumps past the inserted text so it is
		// not scanned again.
		for(int j = 0; j < sb.length(); j++) {
			char c = sb.charAt(j);
			if(c == '\t') {
				if(retab) {
					sb.replace(j,j + 1,tabStr[0]);
					j += tabStr[0].length() - 1;
					retab = false;
				} else {
					sb.replace(j,j + 1,tabStr[1]);
					j += tabStr[1].length() - 1;
				}
			}
		}
		// Column formats get '*' in the indicator position at index 6, after padding short lines
		// to six characters, e.g. "AB" becomes "AB    *". Other formats get the "*>" prefix.
		switch(format) {
		case ANSI_FIXED:
		case LONG_LINE:
		case VARIABLE:
			if(sb.length() > 6)
				sb.insert(6,'*');
			else {
				for(int len = sb.length(); len < 6; len++)
					sb.append(' ');
				sb.append('*');
			}
			break;
		default:
			sb.insert(0, "*>");
			break;
		}
		return sb.toString();
	}		
    public PreProcessor(String fname, String outputPath, OptionList options, Errors err)
    {
    	// Null finder and provider leave the defaults created by the field initializers.
    	this(fname, outputPath, options, err, null, null);
    }
	public PreProcessor(String fname, String outputPath, OptionList options, Errors err, FileFinder fileFinder, PreProcessorReaderProvider isProvider)
    {
		origFilename = fname;
        fileName = origFilename;
        setFileFinder(fileFinder);
        setReaderProvider(isProvider);
        this.ol = options;
        optionDebug = (this.ol.getOption("-d") != null);
        this.error = err;
        // The default finder was built before ol was set, so the options are handed over here,
        // before the first lookup.
        if (getFileFinder() instanceof OptionedFileFinder) {
        	((OptionedFileFinder)getFileFinder()).setOptionList(this.ol);
        }
        this.file = getFileFinder().findFile(origFilename);
        // When the file is not found, fileName keeps the requested name and fileHeader is not
        // written.
        if(file != null) {
        	fileName = file.getPath();
        	initRW(false);
	        fileHeader();
        } else {
        	initRW(false);
        }
        this.constVars = new Hashtable();
       	compFlags[CM_IDX]    = options.getOption("-cm")    != null;
        compFlags[CCBAS_IDX] = options.getOption("-ccbas") != null;
        compFlags[TASKS_IDX] = options.getOption("-tasks") != null;
        this.preProcConst    = new Hashtable();
        this.outputPath = outputPath;
        this.resources = new Vector();
        this.skipping = new Stack();
        panvalet = options.getOption("-cpanv") != null;
        
        //-----------------------------------------------------------------
        String regExp = Config.getProperty3(".compiler.regexp", (String)null);
        // A bad setting discards all regex pairs and reports error 203 with severity 4.
        if(regExp != null && analyzeRegExp(regExp)) {
            regexpes = null;
        	error.print(203, 4, 0, 0, "compiler.regexp=" + regExp, null,fileName);
        }
        String custPreProc = Config.getProperty3(".compiler.custompreproc", (String)null);
        if(custPreProc != null) {
        	StringTokenizer st = new StringTokenizer(custPreProc);
        	customPreprocs = new Vector();
        	while(st.hasMoreTokens()) {
        		String custPreProcClass = st.nextToken();
        		try {
        			// Loaded through the context class loader and created with the no-argument
        			// constructor. Any failure reports error 203 and disables every plugin,
        			// including ones already loaded.
        			Class lppClass = Class.forName(custPreProcClass, true, Thread.currentThread().getContextClassLoader());
        			if(LinePreProcessor.class.isAssignableFrom(lppClass)) {
	        			customPreprocs.addElement((LinePreProcessor)lppClass.newInstance());
        			} else {
        				error.print(203, 4, 0, 0, "compiler.custompreproc: '" + custPreProcClass + "' does not implement com.veltera.compiler.LinePreProcessor interface", null,fileName);
        				customPreprocs = null;
        				break;
        			}	        			
        		} catch (Exception e) {
        			error.print(203, 4, 0, 0, "compiler.custompreproc: " + e, null,fileName);
        			customPreprocs = null;
        			break;
        		}
        	}
        }
        //-----------------------------------------------------------------
        {
        	boolean po = this.ol.getOption("-po") != null;
        	// Either -la or -po turns on the ANSI fixed-format listing, and the -po state is
        	// passed to it.
        	if(this.ol.getOption("-la") != null || po)
        		ansiFixListing = new ANSIFixedFormatListing(po);
        }

        // The root is element 0, and copies are appended as they are constructed.
        allPreProcessors = new Vector();
        allPreProcessors.addElement(this);
	}

	@Override
	public Vector getAllPreProcessors() {
		// A copy holds null and uses its root's vector. An instance with neither a vector nor a
		// parent gets a new empty vector on every call, so its index is -1.
		if (allPreProcessors != null) {
			return allPreProcessors;
		}
		else if (parent != null) {
			return parent.getAllPreProcessors();
		}
		else return new Vector();
	}

	@Override
	public int index() {
		// Linear search by equals; -1 when the instance is not registered.
		return getAllPreProcessors().indexOf(this);
	}
	
	@Override
	public int getCopyLineNumber() {
		// Stays 0 for a root instance, since only the copy constructor sets it.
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
		// A null argument is ignored, so the current finder stays in place.
		if (fileFinder != null) {
			this.fileFinder = fileFinder;
		}
	}

	public void setReaderProvider(PreProcessorReaderProvider isProvider) {
		// A null argument keeps the current provider.
		if (isProvider != null) {
			this.isProvider = isProvider;
		}
	}

}
