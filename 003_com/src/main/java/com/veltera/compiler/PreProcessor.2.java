package com.veltera.compiler;

import com.veltera.compiler.custpreproc.LinePreProcessor;
import com.veltera.compiler.custpreproc.ProcessException;
import com.veltera.compiler.custpreproc.ProcessResult;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.interfaces.compiler.PreProcessorReaderProvider;
import com.veltera.rts.Config;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {
    /**
     * Word could be reserved in cobol_down, added to list of not defined token.
     */
    static final String[] cmCobolReservedWords = new String[] {"EQUALS", "EXCEEDS", "UNEQUAL"};
    /**
     * Word could be reserved in cobol_down, added to list of not defined token.
     */
    static final String[] cmsCobolReservedWords = new String[] {"COMP-0", "COMPUTATIONAL-0"};

    private String replacingString, replacingStringHex;
    private int[] tabEquiv;
    private String[] tabStr;
    protected LineNumberReader src;
    private byte debugListing;
    private final boolean debugReplSrc = Config.b(".compiler.debug.replaced_source", true);
    private PrintWriter debugTmpFile;
    private boolean debugTmpFileHdrWritten;
    private final boolean optionDebug;
    Writer lst;
    private boolean lstHold;
    private Vector lstBuff;
    private String fileName;
    private File file;
    private PreProcessor parent;
    protected int lineBeforeCopy;
    private int format;
    private Stack formatStack = new Stack();
    private Errors error;
    private Hashtable notReservedWords;
    private final OptionList ol;
    private Vector children = new Vector();
    private Vector allPreProcessors;
    private boolean constVarsDisabled;
    private ConstVars constVars;
    private Hashtable preProcConst;
    private Vector regexpes;
    private Vector<LinePreProcessor> customPreprocs;
    private ANSIFixedFormatListing ansiFixListing;
    private FileFinder fileFinder = new DefaultFileFinder();
    private PreProcessorReaderProvider isProvider = new DefaultReaderProvider();

    private String doCustPreProcFF() {
    	String ret = null;
    	if (customPreprocs != null) {
    		String[] options = new String[this.ol.getAllKeyCount()];
    		int j = 0;
    		for (Enumeration e = this.ol.getAllKeys(); e.hasMoreElements();) {
    			String option = (String)e.nextElement();
    			String optionValue = this.ol.getOption(option);
    			// Options are passed as the key joined directly to its value, e.g. "-stl=" plus
    			// "4" gives "-stl=4"; flags without a value are passed as the key alone.
    			options[j++] = (optionValue != null ? option + optionValue : option);
    		}
    		ProcessResult result = new ProcessResult();
    		for (int i = 0; i < customPreprocs.size(); i++) {
    			LinePreProcessor proc = customPreprocs.elementAt(i);
    			// The result object is shared, so the replace text and comment flag are cleared
    			// before every call; otherwise one processor's output would carry into the next.
    			result.setReplace(null);
    			result.setComment(false);
    			try {
    				// Each custom preprocessor is called once per file with no source line and
    				// line 0, so its replacement text is a block added for the whole file.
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
    				this.error.print(295, pe.getSeverity(), 0, 0, pe.getMessage(), null, this.fileName);
    				// On severity 4 the partial replacement is dropped; for other severities it is
    				// kept, but without the comment conversion used on success.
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
    		// The replaced-source debug file belongs to the root preprocessor, so copy-file
    		// preprocessors write into the parent's file instead of opening their own.
    		while (pp.parent != null) {
    			pp = pp.parent;
    		}
    		if (pp.debugTmpFile == null) {
    			String etmp = System.getProperty("java.io.tmpdir");
    			try {
    				// The file is named after the root source file with ".filelist" in the temp
    				// directory; if it cannot be opened, debugTmpFile stays null and the println
    				// below throws.
    				pp.debugTmpFile = newPrintWriter(etmp + File.separator + pp.file.getName() + ".filelist");
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		}
    		// The header is written once per file, even though the output file itself is shared
    		// with the root.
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
    				// Tabs alternate through tabStr[0] and tabStr[1], but addSpaceOnTab starts
    				// false and is never set true, so every tab becomes tabStr[1].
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
    		// Fixed formats 1, 4 and 5 put the comment indicator at column 7; shorter lines are
    		// padded to six spaces first, so "AB" becomes "AB    *".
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
    		// The free and terminal formats use the inline "*>" marker at the start of the line.
    		sb.insert(0, "*>");
    	}
    	return sb.toString();
    }

    @Override
    public int index() {
    	// Returns -1 when this preprocessor is not in the shared list, including when no list has
    	// been set anywhere up the parent chain.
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
    	// Without a list on this preprocessor or any parent, a new empty Vector is returned each
    	// time, so anything added to it is lost.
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
    	// The constant is stored in both tables so removeConstant can drop it from both.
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
    	// When constants are disabled, only lookups that ask for string constants still resolve.
    	if (constVarsDisabled && !useOnlyString) {
    		return null;
    	}
    	VariableDeclaration vd = this.constVars.get(w, pcc);
    	if (vd != null) {
    		// The use is recorded only for constants found in constVars; preprocessor constants
    		// from preProcConst are returned without marking.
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
    	// Formats outside 1..5 are ignored and leave both the current format and the stack
    	// unchanged.
    	switch (format) {
    	case 1:
    	case 2:
    	case 3:
    	case 4:
    	case 5:
    		this.format = format;
    		// Each valid setting is pushed so resetFormat can go back to the enclosing format;
    		// getFormat reads the stack top and returns 0 if nothing has been set.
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
    		// Popping the last entry leaves format at its old value, since the peek throws and the
    		// exception is swallowed.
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
    		// Tokens are taken in pairs of new keyword and old keyword; the update clears both so
    		// a trailing odd token is left in token with oldToken null.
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
    		// An odd count, e.g. "-rc=A,B,C", leaves C unpaired and reports "-rc=C" together with
    		// any pairs that were rejected.
    		if (token != null && oldToken == null) {
    			errorTokens = (errorTokens == null ? "-rc=" : errorTokens + ",") + token;
    		}
    		if (errorTokens != null) {
    			error.print(159, 3, 0, 0, errorTokens, null, fileName);
    		}
    	}
    	if (!onlyTabSets && rmVal != null) {
    		String errorTokens = null;
    		String token = null;
    		String oldToken = null;
    		// Same pairing as "-rc=": each pair of new word and old word goes to
    		// Token.replaceMeaning, and a lone trailing word is reported as an error.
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
    			error.print(159, 3, 0, 0, errorTokens, null, fileName);
    		}
    	}
    	this.tabEquiv = new int[2];
    	String tabSetLength = ol.getOption("-stl=");
    	if (tabSetLength == null) {
    		tabEquiv[0] = tabEquiv[1] = 8;
    	} else {
    		try {
    			int s = tabSetLength.indexOf(',');
    			// The comma must come after at least one digit; a leading comma such as ",4" fails
    			// to parse and falls back to 8 with error 159.
    			if (s > 0) {
    				tabEquiv[0] = Integer.parseInt(tabSetLength.substring(0, s));
    				tabEquiv[1] = Integer.parseInt(tabSetLength.substring(s + 1, tabSetLength.length()));
    			} else {
    				tabEquiv[0] = tabEquiv[1] = Integer.parseInt(tabSetLength);
    			}
    		} catch (NumberFormatException e) {
    			tabEquiv[0] = tabEquiv[1] = 8;
    			error.print(159, 3, 0, 0, tabSetLength, null, fileName);
    		}
    	}
    	tabStr = new String[2];
    	for (int i = 0; i < tabEquiv.length; i++) {
    		tabStr[i] = "";
    		// Both tab strings are built from tabEquiv[0], so a "-stl=" second value such as "4,2"
    		// still gives two 4-space strings and tabEquiv[1] only fills the array length.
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
    	// A startColumn of -1 means the text is already a finished listing line, so no comment
    	// marker is added.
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
    		// In ANSI fixed listing, lines produced while the listing is held are dropped instead
    		// of buffered.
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
    	// While held, lines are buffered without end-of-line; the next unheld write sends its own
    	// line first and then the buffer, each with end-of-line.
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
    					// Buffered lines are rebuilt with the current startColumn, not the one
    					// they had when they were held.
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
    	// Children are closed first so their end markers come before the parent's in the shared
    	// debug file.
    	for (int i = 0; i < size; i++) {
    		((PreProcessor)children.elementAt(i)).closeSource();
    	}
    	if (src != null) {
    		try {
    			src.close();
    			src = null;
    		} catch (IOException ioex) {}
    		// The closing marker is written only when regex or custom preprocessing may have
    		// written replaced source; only the root closes the shared file.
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
    		// Collected messages are added as comments at the end unless "-po" is set.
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
    	// The platform file.encoding is used; if it is not supported, the caller falls back to
    	// FileWriter.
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
    				Properties props = Config.e();
    				int max = 0;
    				for (Enumeration e = props.propertyNames(); e.hasMoreElements();) {
    					String key = (String)e.nextElement();
    					// License keys are left out of the listing; all other compiler properties
    					// are sorted by the TreeMap.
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
    						// Keys are padded to the length of the longest key so the colons line
    						// up.
    						writeListing(key + filler.substring(key.length()) + ": " + (String)map.get(key), 0);
    					}
    				}
    			} else {
    				try {
    					this.lst.write("      *((program: " + this.file.getName() + "))" + eol);
    				} catch (IOException ioex) {}
    			}
    		} catch (Exception e) {
    			// Any failure while opening or writing the header is reported as error 39, and
    			// processing continues with whatever lst was set.
    			error.print(39, 2, 0, 0, null, null, e.getMessage());
    		}
    	}
    	// The local lst is passed on, which stays null when no listing was given or newPrintWriter
    	// failed.
    	return start(reader, lst, (byte)0, null, false, false);
    }

    /**
     * load source file
     */
    @Override
    public boolean start(Reader src, Writer lst, boolean debugListing, Hashtable importedPrograms) {
    	// A true debugListing is passed as level 2, and false as 0.
    	return start(src, lst, debugListing ? (byte)2 : (byte)0, importedPrograms, true, false);
    }

    public boolean start(Reader src, Writer lst, byte debugListing, Hashtable importedPrograms, boolean closeAtEnd) {
    	return start(src, lst, debugListing, importedPrograms, true, closeAtEnd);
    }

}
