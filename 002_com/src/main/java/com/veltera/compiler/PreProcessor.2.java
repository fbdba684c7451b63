/*
 * Prepares COBOL source for the compiler. It opens the main source or takes a supplied reader,
 * works out the source format from the first line when none was set, and writes a listing as it
 * goes. Compiler options from the option list decide which words lose their reserved status, which
 * keywords are renamed or remapped, and how wide a tab counts. Formats are pushed on a stack so
 * that the previous one can be restored. Nested preprocessors sit in a child list and are closed
 * before their parent; the top-most ancestor owns the debug file of replaced source that its
 * children write into.
 */
package com.veltera.compiler;

import com.veltera.compiler.custpreproc.LinePreProcessor;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.rts.Config;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.Vector;

public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {
	/**
	 * Unless -cm is given, initRW makes these words non-reserved.
	 */
	static final String[] cmCobolReservedWords = { "EQUALS", "EXCEEDS",
			"UNEQUAL" };
	/**
	 * Unless -cms is given, initRW makes these words non-reserved; with -cms it makes COL
	 * non-reserved instead.
	 */
	static final String[] cmsCobolReservedWords = { "COMP-0", "COMPUTATIONAL-0" };

	/**
	 * Two tab widths taken from -stl= in initRW, defaulting to 8 each; tabStr holds matching
	 * strings of spaces.
	 */
	private int[] tabEquiv;
	private String[] tabStr;
	
	/**
	 * A text buffer tagged with the role it plays; fillLookAhead builds its LOOK_AHEAD instance.
	 */
	private static class LineBuffer {
		static  final int LOOK_AHEAD = 0;
		static  final int REPL_FIRST_LINE = 1;
		static  final int REPL_NEXT_LINE = 2;
		final StringBuffer buf = new StringBuffer(); 
		int type;
		LineBuffer(int line_type) {
			type = line_type;
		}
		@Override
		public String toString() {
			return buf.toString();
		}
	}
	
	/**
	 * Starts at 513 chars; expandLineBuffer grows it by lineBufferIncr, which doubles after each
	 * growth.
	 */
	private char[] lineBuffer = new char[512 + 1];
	private int lineBufferIncr = 512;
	private LineBuffer lookAheadLine;

	protected LineNumberReader src;

	/**
	 * Set only when the reader given to start is itself a PreProcsChain.
	 */
	private PreProcsChain ppChain;

	/**
	 * Zero means a normal listing. Any non-zero value drops the comment markers and the file
	 * header and footer lines; the boolean start overload stores 2 for true.
	 */
	private byte debugListing;

	/**
	 * Read once per instance and defaults to true.
	 */
	private final boolean debugReplSrc = Config.getBooleanProperty(".compiler.debug.replaced_source", true);

	/**
	 * Used through the root preprocessor only; closeSource closes it when the root itself is
	 * closed.
	 */
	private PrintWriter debugTmpFile;

	private final boolean optionDebug;

	private boolean ignoreConditions;
	Writer lst;

	/**
	 * While true, listing lines are collected in lstBuff and not written.
	 */
	private boolean lstHold;

	private java.util.Vector lstBuff;

	private String fileName;

	private File file;

	private PreProcessor parent;

	/**
	 * Zero means the format is still unknown, so checkFormat tries to detect it.
	 */
	private int format;

	private Stack formatStack = new Stack();

	private Errors error;

	/**
	 * Used as a set: each upper-cased word maps to itself.
	 */
	private Hashtable notReservedWords;

	private final OptionList ol;

	private java.util.Vector children = new java.util.Vector();

	private Hashtable constVars;

	private Hashtable preProcConst;

	private java.util.Vector regexpes;

	private java.util.Vector<LinePreProcessor> customPreprocs;

	private ANSIFixedFormatListing ansiFixListing;

	private Hashtable includeCopyBooks;

	/**
	 * Looks in constVars first and marks a hit as used, then falls back to preProcConst without
	 * marking. Returns null when the name is in neither table.
	 */
	Token getConstVar(String name) {
		VariableDeclaration v = (VariableDeclaration) constVars.get(name);
		if (v != null) {
			v.constUsed = true;
			return new Token(v.value);
		}
		v = (VariableDeclaration) preProcConst.get(name);
		if (v != null) {
			return new Token(v.value);
		}
		return null;
	}

	/**
	 * Values outside 1..5 are ignored: format stays as it was and nothing is pushed. An accepted
	 * value both becomes the current format and goes on the stack.
	 */
	public void setFormat(int fmt) {
		switch (fmt) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			format = fmt;
			formatStack.push(new Integer(fmt));
			break;
		}
	}
	
	/**
	 * Reads the stack top, so it reports 0 until some format has been pushed.
	 */
	@Override
	public int getFormat() {
		if(formatStack.size() > 0) {
			return ((Integer)formatStack.peek()).intValue();
		}
		return 0;
	}

	/**
	 * Drops the current format and returns to the one pushed before it. EmptyStackException is
	 * swallowed, so calling this with too few entries is not an error.
	 */
	private void resetFormat() {
		try {
			this.formatStack.pop();
			format = ((Integer)formatStack.peek()).intValue();
		} catch (EmptyStackException e) {
		}
	}

	/**
	 * Rebuilds notReservedWords from the options. When skipChanges is true, the -rc= and -rm=
	 * keyword changes are not applied.
	 */
	private void initRW(boolean skipChanges) {
		String skipRWList, rcList, rmList;
		boolean skipCVRW_flag, skipCMRW_flag, skipCMSRW_flag, skipCRRW_flag;

		skipRWList = ol.getOption("-rw=");
		skipCVRW_flag = (ol.getOption("-cv") != null);
		skipCMRW_flag = (ol.getOption("-cm") != null);
		skipCMSRW_flag = (ol.getOption("-cms") != null);
		skipCRRW_flag = (ol.getOption("-cr") != null);
		rcList = ol.getOption("-rc=");
		rmList = ol.getOption("-rm=");

		this.notReservedWords = new Hashtable();

		String word;
		// -rw= is a comma list, upper-cased with Locale.US; for example -rw=exceeds,col adds
		// EXCEEDS and COL.
		if (skipRWList != null) {
			StringTokenizer strTok = new StringTokenizer(skipRWList, ",");
			while (strTok.hasMoreTokens()) {
				word = strTok.nextToken().toUpperCase(Locale.US);
				notReservedWords.put(word, word);
			}
		}
		// RECURSIVE stays non-reserved unless -cm or -cv is given.
		if (!skipCMRW_flag && !skipCVRW_flag)
			notReservedWords.put("RECURSIVE", "RECURSIVE");
		if (skipCRRW_flag)
			notReservedWords.put("PROGRAM-ID", "PROGRAM-ID");
		if (!skipCVRW_flag) {
			for (int i = 0; i < cvCobolReservedWords.length; i++)
				notReservedWords.put(cvCobolReservedWords[i],
						cvCobolReservedWords[i]);
		}
		if (!skipCMRW_flag) {
			for (int i = 0; i < cmCobolReservedWords.length; i++)
				notReservedWords.put(cmCobolReservedWords[i],
						cmCobolReservedWords[i]);
		}
		if (!skipCMSRW_flag) {
			for (int i = 0; i < cmsCobolReservedWords.length; i++)
				notReservedWords.put(cmsCobolReservedWords[i],
						cmsCobolReservedWords[i]);
		} else {
			notReservedWords.put("COL", "COL");
		}

		// -rc= is read as old,new pairs passed to Token.changeKeyword. Failed pairs and a trailing
		// unpaired word are gathered into one message. For example, -rc=A,B,C,D,E with A,B failing
		// and C,D succeeding reports "-rc=A,B,E".
		if (!skipChanges && rcList != null) {
			word = null;
			String old = null;
			String nuovo = null;
			StringTokenizer strTok = new StringTokenizer(rcList, ",");
			while (strTok.hasMoreTokens()) {
				if ((old = strTok.nextToken()) == null)
					break;
				if (!strTok.hasMoreTokens())
					break;
				if ((nuovo = strTok.nextToken()) == null)
					break;

				if (!Token.changeKeyword(old, nuovo)) {
					if (word == null)
						word = "-rc=";
					else
						word += ",";
					word += old + "," + nuovo;
				}
				// Clearing both values lets the check after the loop see only a leftover word that
				// had no partner.
				old = nuovo = null;
			}
			if (old != null && nuovo == null) {
				if (word == null)
					word = "-rc=";
				else
					word += ",";
				word += old;
			}
			if (word != null)
				error.print(159, 3, 0, 0, word,
						null, fileName);
		}
		// Same pairing and error gathering as -rc=, but each pair goes through
		// Token.replaceMeaning.
		if (!skipChanges && rmList != null) {
			word = null;
			String old = null;
			String nuovo = null;
			StringTokenizer strTok = new StringTokenizer(rmList, ",");
			while (strTok.hasMoreTokens()) {
				if ((old = strTok.nextToken()) == null)
					break;
				if (!strTok.hasMoreTokens())
					break;
				if ((nuovo = strTok.nextToken()) == null)
					break;

				if (!Token.replaceMeaning(old, nuovo)) {
					if (word == null)
						word = "-rm=";
					else
						word += ",";
					word += old + "," + nuovo;
				}
				old = nuovo = null;
			}
			if (old != null && nuovo == null) {
				if (word == null)
					word = "-rm=";
				else
					word += ",";
				word += old;
			}

			if (word != null)
				error.print(159, 3, 0, 0, word,
						null, fileName);
		}

		// -stl=4,8 gives widths 4 and 8, and -stl=4 gives 4 for both. Text that does not parse,
		// including ",8" whose comma sits at index 0, falls back to 8 and 8 and reports the
		// option.
		tabEquiv = new int[2];
		String stl = ol.getOption("-stl=");
		if (stl == null) {
			tabEquiv[1] = tabEquiv[0] = 8;
		} else {
			try {
				int comma = stl.indexOf(',');
				if (comma > 0) {
					tabEquiv[0] = Integer.parseInt(stl.substring(0, comma));
					tabEquiv[1] = Integer.parseInt(stl.substring(comma + 1,
							stl.length()));
				} else
					tabEquiv[1] = tabEquiv[0] = Integer.parseInt(stl);
			} catch (NumberFormatException e) {
				tabEquiv[1] = tabEquiv[0] = 8;
				error.print(159, 3, 0, 0, stl,
						null, fileName);
			}
		}
		// Each entry is made of tabEquiv[0] spaces, so the defaults give eight spaces.
		tabStr = new String[2];
		for (int i = 0; i < tabEquiv.length; i++) {
			tabStr[i] = "";
			for (int j = 0; j < tabEquiv[0]; j++)
				tabStr[i] = tabStr[i] + " ";
		}
	}

	Hashtable getNotReservedWords() {
		return notReservedWords;
	}


	private String bldLstStr(String s, int spos) {
		return bldLstStr(s, spos, true);
	}

	private boolean isDebugListing() {
		return debugListing != 0;
	}

	/**
	 * In a normal listing, a non-negative spos inserts a comment marker at that column: "*>", or
	 * the same marker after six spaces for the ANSI fixed listing. For example, "MOVE A TO B" with
	 * spos 0 becomes "*>MOVE A TO B". An spos of -1 leaves the text unmarked.
	 */
	private String bldLstStr(String s, int spos, boolean newLine) {
		if (!isDebugListing() && (spos >= 0)) {
			if (ansiFixListing != null)
				s = s.substring(0, spos) + "      *>"
						+ s.substring(spos, s.length());
			else
				s = s.substring(0, spos) + "*>"
						+ s.substring(spos, s.length());
		}
		if (newLine)
			s += eol;
		return s;
	}


	/**
	 * With the ANSI fixed listing, the line is rebuilt from the tokens and passed on with spos -1
	 * so that no marker is added. While output is held, that line is neither written nor buffered.
	 */
	private void writeListing(StringBuffer s, TokenList parseList, int spos) {
		if (ansiFixListing != null) {
			if (!lstHold) {
				String listStr = ansiFixListing.doListing(parseList, spos,
						getLineCount());
				writeListing(listStr, -1);
			}
		} else
			writeListing(s.toString(), spos);
	}

	/**
	 * Does nothing without a listing writer. Held lines are stored without an end of line. The
	 * next unheld write emits its own line and then the held ones, and then drops the buffer.
	 * Write errors are swallowed.
	 */
	private void writeListing(String s, int spos) {
		if (lst == null)
			return;
		if (lstHold) {
			if (lstBuff == null)
				lstBuff = new Vector();
			lstBuff.add(bldLstStr(s, spos, false));
		} else {
			try {
				lst.write(bldLstStr(s, spos));
				if (lstBuff != null) {
					for (int i = 0; i < lstBuff.size(); ++i)
						lst.write(bldLstStr((String) lstBuff.elementAt(i),
								spos));
					lstBuff = null;
				}
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Children are closed first. Nulling src makes a repeated call skip the close. When debug
	 * replacement output is active, an end-of-file marker goes to the root's debug file, and only
	 * the root closes that file.
	 */
	@Override
	public void closeSource() {
		int max = children.size();
		for (int i = 0; i < max; i++)
			((PreProcessor) children.elementAt(i)).closeSource();

		if (src != null) {
		    try {
			src.close();
			src = null;
		    } catch (IOException e) {
		    	// ignore
		    }
			if (debugReplSrc && optionDebug
					&& (regexpes != null || customPreprocs != null)) {
				PreProcessor p = this;
				while (p.parent != null)
					p = p.parent;
				if (p.debugTmpFile != null)
					p.debugTmpFile.println("      *<<((file: " + this.file.getPath() + "))");
				if (p == this) {
					debugTmpFile.close();
					debugTmpFile = null;
				}
			}
		}

	}

    /**
     * True only when replaced-source debugging is on and regular expressions or custom line
     * preprocessors are present.
     */
    boolean isDebugReplSrc() {
        return debugReplSrc && (regexpes != null || customPreprocs != null);
    }
    
	/**
	 * Unless -po is given, every collected error message is appended as a comment line before the
	 * writer is flushed and closed. Any exception, including one from a missing writer, is
	 * swallowed.
	 */
	@Override
	public void closeListing() {
		try {

			if (ol.getOption("-po") == null) {
				Enumeration enum_ = error.getAllMessages().elements();
				while (enum_.hasMoreElements()) {
					String msg;
					if (ansiFixListing != null)
						msg = "      *> " + enum_.nextElement() + eol;
					else
						msg = "*> " + enum_.nextElement() + eol;
					lst.write(msg);
				}
			}
			lst.flush();
			lst.close();
		} catch (Exception e) {
		}
		return;
	}

	/**
	 * With -po it writes a "*>>((file: ...))" marker holding the bare file name. Otherwise it
	 * writes a column-0 line with the full path, which bldLstStr turns into a comment. A debug
	 * listing gets neither.
	 */
	private void fileHeader() {
		if (isDebugListing())
			return;
		if (ol.getOption("-po") != null)	{
			if (lst != null)
			    try {
				lst.write("      *>>((file: " + file.getName() + "))"
						+ eol);
			    } catch(IOException e) {/*ignore*/}
		} else
			writeListing("vvv-> file: " + file.getPath(), 0);
		return;
	}

	private void fileFooter() {
		if (isDebugListing())
			return;
		if (ol.getOption("-po") != null) {
			if (lst != null)
			    try {
				lst.write("      *<<((file: " + file.getName() + "))"
						+ eol);
			    } catch(IOException e) {/*ignore*/}
		} else
			writeListing("^^^-> file: " + file.getPath(), 0);
		return;
	}

	/**
	 * These setters fix the format codes: 1 ANSI, 2 terminal, 3 free, 4 variable, 5 long line.
	 */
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
        return newPrintWriter(new File(fileName));
    }

    /**
     * Builds a buffered writer without autoflush, encoded with the file.encoding system property.
     * If that encoding is unsupported, it falls back to a FileWriter.
     */
    static PrintWriter newPrintWriter(File f) throws IOException {
        try {
            return new PrintWriter(new BufferedWriter(
                    newOutputStreamWriter(f)), false);
        } catch (UnsupportedEncodingException e) {
            return new PrintWriter(new BufferedWriter(new FileWriter(f)), false);
        }
    }

    static OutputStreamWriter newOutputStreamWriter(File f) throws UnsupportedEncodingException, IOException {
        return new OutputStreamWriter(new FileOutputStream(f), System.getProperty("file.encoding"));
    }
    
    /**
     * Opens the listing file and writes its header: version, source name, date, options, and any
     * GUI default properties found in Config. With -po it writes only a program marker. If the
     * listing cannot be opened, an error is reported and compiling goes on with no listing. The
     * call then delegates as a top-level start that has no copybook table.
     */
    @Override
    public boolean start(java.io.Reader src, File lstFile) {
		PrintWriter lst = null;
		if (lstFile != null) {
			try {
				lst = newPrintWriter(lstFile);
				this.lst = lst;
				if (ol.getOption("-po") == null) {
					writeListing("compiler version: " + Version.getRelease(),
							0);
					writeListing("source file name:  " + fileName,
							0);
					writeListing("date generated  :  " + new Date(),
							0);
					writeListing("compiler options:  "
							+ ol.getAll().replace('\\', '/'), 0);
					if (lst != null && !isDebugListing()) {
						for (Integer key : VariableDeclarationScreen.gui_defaults_prop_names
								.keySet()) {
							String prop_name = VariableDeclarationScreen.gui_defaults_prop_names
									.get(key);
							String prop_value = Config.getProperty3(prop_name,
									(String) null);
							if (prop_value != null) {
								try {
									// Properties are written as directives, starting with "$" for
									// the ANSI fixed listing and ">>" otherwise.
									if (ansiFixListing != null)
										lst.write("      $");
									else
										lst.write(">>");
                                    {
                                        // Doubles every single and double quote so the value stays
                                        // intact inside the quoted set directive; for example,
                                        // ab"c becomes ab""c.
                                        StringBuffer sb = new StringBuffer();
                                        char[] chars = prop_value.toCharArray();
                                        for (int i = 0; i < chars.length; ++i) {
                                            switch (chars[i]) {
                                            case '"':
                                            case '\'':
                                                sb.append(chars[i]);
                                                // dont' break
                                            default:
                                                sb.append(chars[i]);
                                                break;
                                            }
                                        }
                                        prop_value = sb.toString();
                                    }
                                    lst.write("set \""
                                            + prop_name.substring(10)
                                            + "\" \"" + prop_value +"\"" + eol);
									lst.flush();
								} catch (Exception e) {
								}
							}
						}
					}
				} else {
				    try {
						lst.write("      *((program: " + file.getName() + "))" + eol);
				    } catch(IOException e) {/*ignore*/}
				}
			} catch (Exception e) {
				error.print(39, 2, 0, 0, null,
						null, e.getMessage());
			}
		}
		return start(src, lst, (byte) 0, null, false, false);
	}

	@Override
	public boolean start(java.io.Reader src, java.io.Writer lst,
			boolean debugListing, Hashtable includeCopyBooks) {
		return start(src, lst, debugListing ? (byte) 2 : (byte) 0, includeCopyBooks, true, false);
	}

	public boolean start(java.io.Reader mainSrc, Writer lst, byte debugListing,
			Hashtable includeCopyBooks, boolean ignoreConditions) {
		return start(mainSrc, lst, debugListing, includeCopyBooks, true, ignoreConditions);
	}

	/**
	 * Succeeds only if no new errors of level 4 were counted during the call. With no reader it
	 * opens file; with neither a reader nor a file it prints usage when no name is known and
	 * reports the name otherwise.
	 */
	private boolean start(java.io.Reader mainSrc, Writer lst, byte debugListing,
			Hashtable includeCopyBooks, boolean isNested, boolean ignoreConditions) {
		int errors = error.getErrorCount(4);
		if (mainSrc != null) {
			// The reader is wrapped in a LineNumberReader so that lines can be counted.
			this.src = new LineNumberReader(mainSrc);
			if(mainSrc instanceof PreProcsChain)
				ppChain = (PreProcsChain)mainSrc;
		} else {
			if (file != null) {
				if (!open(file.getPath())) {
					error.print(10, 4, 0, 0,
							null, null, fileName);
					return false;
				}
			} else {
				if (fileName == null)
					System.err.println("usage: java Pcc -help|[options] source_file");
				else
					error.print(10, 4, 0, 0, null,
							null, fileName);

				return false;
			}
		}
		this.lst = lst;
		this.debugListing = debugListing;
		this.ignoreConditions = ignoreConditions;
		this.includeCopyBooks = includeCopyBooks;
		// Nested starts in -po mode mark the program boundary in the listing using the bare file
		// name.
		if (isNested && this.lst != null
				&& ol.getOption("-po") != null) {
		    try {
				this.lst.write("      *((program: " + new File(fileName).getName() + "))" + eol);
		    } catch(IOException e) {/*ignore*/}
		}
		if (error.getErrorCount(4) == errors)
			return true;
		return false;
	}

	/**
	 * Runs only while the format is still 0 and inspects the first count chars of lineBuffer. A
	 * '*' in the first column means terminal (2) unless it begins "*>" in default mode, and '/' or
	 * '$' there also means terminal. With -smat, a blank line stays undecided, and a first char
	 * that is neither blank nor a digit means terminal while any other line means ANSI (1).
	 */
	void checkFormat(int count) {
		if (format == 0) {
			boolean smatFlag = (ol.getOption("-smat") != null);
			boolean oldSmatFlag = (ol.getOption("-xoldsmat") != null);

			boolean onlySpaces = true;
			if (smatFlag) {
				for (int j = 0; j < count && onlySpaces; j++)
					if (lineBuffer[j] != ' ')
						onlySpaces = false;
			} else
				onlySpaces = false;
			if (count > 0 && !onlySpaces) {
				if (lineBuffer[0] == '*'
						&& (smatFlag || oldSmatFlag
								|| count == 1 || lineBuffer[1] != '>')) {
					setFormat(2);
					return;
				}
				if (smatFlag) {
					if (lineBuffer[0] != ' '
							&& (lineBuffer[0] < '0' || lineBuffer[0] > '9'))
						setFormat(2);
					else
						setFormat(1);
					return;
				}

				if (lineBuffer[0] == '/') {
					setFormat(2);
					return;
				}
				if (lineBuffer[0] == '$') {
					setFormat(2);
					return;
				}
				int j;
				// Skips leading blanks and tabs; a line made only of them leaves the format
				// undecided.
				for (j = 0; j < count
						&& (lineBuffer[j] == ' ' || lineBuffer[j] == '\t'); j++)
					;
				if (j < count) {
					// An indicator-like char in column 7 (index 6) suggests fixed layout. For
					// example, "      * note" has no "*>" or ">>" in columns 1-6 and becomes ANSI.
					// "PROCEDURE DIVISION." has 'U' at index 6 and becomes free (3), or terminal
					// under -xoldsmat.
					if ((count > 6 && (lineBuffer[6] == '*' || lineBuffer[6] == '$'))
							|| (count > 7 && lineBuffer[6] == ' ')
							|| lineBuffer[6] == '/') {
						for (j = 0; j < 6; j++)
							if ((lineBuffer[j] == '*'
									&& lineBuffer[j + 1] == '>')
									|| (lineBuffer[j] == '>' && lineBuffer[j + 1] == '>')) {
								if (oldSmatFlag)
									setFormat(2);
								else
									setFormat(3);
								break;
							}
						if (format == 0)
							setFormat(1);
						return;
					}
					if (oldSmatFlag)
						setFormat(2);
					else
						setFormat(3);
				}
			}
		}
	}

	/**
	 * Rebuilds the rest of the token list as text in lookAheadLine. It pads with spaces up to the
	 * first token's offset, adding 7 columns in ANSI format. Tokens, separators included, are
	 * appended in order.
	 */
	private void fillLookAhead(TokenList parseList, Token token) {
		// ANSI fixed format lines get room for the sequence and indicator area
		char[] la = new char[token.getOffset() + ((format == 1) ? 7 : 0)];
		int line_offset = la.length;
		Token lastToken = null;
		Arrays.fill(la, ' ');
		lookAheadLine = new LineBuffer(LineBuffer.LOOK_AHEAD);
		lookAheadLine.buf.append(la);
		while (true) {
			// When the next token's offset is below where the previous text ended, it belongs to a
			// later line. For example, after a word spanning offsets 4 to 8, a token at offset 2
			// starts a new padded line.
			if(lastToken != null && line_offset > token.getOffset()) {
				char[] new_line = new char[token.getOffset() + ((format == 1) ? 7 : 0)];
				Arrays.fill(new_line, ' ');
				lookAheadLine.buf.append('\n');
				lookAheadLine.buf.append(new_line);
			}
			lastToken = token;
			String tmpStr = token.getOriginalWord();
			lookAheadLine.buf.append(tmpStr);
			line_offset = token.getOffset() + tmpStr.length();
			token = parseList.getNextWithSep();
			if (token == null)
				break;
		}
	
	}

	/**
	 * Keeps the existing chars and doubles the step for next time, so capacity goes from 513 to
	 * 1025, then 2049, then 4097.
	 */
	private void expandLineBuffer() {
		char oldLineBuffer[] = lineBuffer;
		lineBuffer = new char[lineBuffer.length + lineBufferIncr];
		System.arraycopy(oldLineBuffer, 0, lineBuffer, 0, oldLineBuffer.length);
		lineBufferIncr <<= 1;
	}

}
