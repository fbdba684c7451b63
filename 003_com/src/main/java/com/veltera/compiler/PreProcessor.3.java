package com.veltera.compiler;

import com.veltera.compiler.custpreproc.LinePreProcessor;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.rts.Config;
import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.Reader;
import java.io.Writer;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

public class PreProcessor implements CobolToken,ErrorsNumbers,IPreProcessor {

	private static class LineLen {
		int length;
		int replDiff;
		int type=-1;//type of line type=-1 not used

		LineLen init(int replDiff1){
			length=-1;
			this.replDiff=replDiff1;
			type=-1;
			return this;
		}

	}
	
	private static class LineBuffer {
		static final int LOOK_AHEAD = 0,REPL_FIRST_LINE = 1,REPL_NEXT_LINE = 2;
		int type;
		final StringBuffer buf = new StringBuffer();

		LineBuffer(int type){
			this.type = type;
		}

		public String toString() {
			return buf.toString();
		}
	}

	private char[] lineBuffer = new char[513];
	private int lineBufferIncr = 512;
	
	protected LineNumberReader src;
	private boolean inExecSql;
	private final OptionList ol;
	boolean compFlags[] = new boolean[5];
	private Errors error;
	private Hashtable includeCopyBooks;
	private String fileName;
	private File file;
	private boolean ignoreConditions;
	private byte debugListing;
	private int format;
	private boolean panvalet;
	Writer lst;
	private Vector regexpes;
	private Vector<LinePreProcessor> customPreprocs;
	private final boolean debugReplSrc = Config.b(".compiler.debug.replaced_source",true);
	private PreProcsChain ppChain;
	private ANSIFixedFormatListing ansiFixListing;

	private int lineCount;

	private int tabEquiv[];
	/**
	 * Callers must use the returned LineLen before the next getLine call, since every call
	 * reinitialises this same object.
	 */
	private final LineLen _len_ = new LineLen();//shared instance returned by getLine, to avoid a new LineLen for every line

	private LineBuffer lookAheadLine;

	private void fillLookAhead(TokenList tl, Token t) {


		// Blank prefix that puts the first word at its original column; fixed format (1) adds 7
		// for the sequence and indicator areas.
		var s = new char[t.getOffset() + (format == 1 ? 7 : 0)];
		var start = s.length;
		String word = null;
		Arrays.fill(s, ' ');
		lookAheadLine = new LineBuffer(LineBuffer.LOOK_AHEAD);
		lookAheadLine.buf.append(s);
		do {
			// A word that starts before the previous one ended began a new source line, so a
			// newline and fresh indentation are emitted.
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


		// Only severity-4 errors raised during start count as failure.
		int save = error.getErrorCount(4);

		if (preproc_chain1 != null) {
			src = new LineNumberReader(preproc_chain1);
			if (preproc_chain1 instanceof PreProcsChain)
				ppChain = (PreProcsChain) preproc_chain1;
		} else if (file == null) {
			if (fileName == null)
				System.err.println("usage: java Pcc -help|[options] source_file");
			else
				error.print(10, 4, 0, 0, null,
						null, fileName);
			return false;
		} else if (!open(file.getPath())) {
			error.print(10, 4, 0, 0, null,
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

		return error.getErrorCount(4) == save;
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

				// A '*' in column 1 means free format, unless it begins a "*>" inline comment and
				// neither -smat nor -xoldsmat is set.
				if (lineBuffer[0] == '*' && (smat || xoldsmat || len == 1
						|| lineBuffer[1] != '>'))
					setFormat(2);
				else if (smat) {

					// With -smat, a non-blank, non-digit first column means free format; a digit
					// or blank suggests a sequence area, so fixed.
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
					// Returning leaves format 0 so a later line decides.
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
		// The growth step doubles every time, so 513 chars become 1025, then 2049, then 4097.
		lineBufferIncr<<=1;
	}

	private LineLen getLine(boolean beginLa){
		while (true) {
			if (lookAheadLine != null) {
				LineLen res;
				if (lookAheadLine.type == LineBuffer.REPL_FIRST_LINE){
					// The first read of a replaced line reports replDiff 0 and marks later lines
					// REPL_NEXT_LINE; the recursive call with beginLa true keeps the replDiff just
					// stored in the shared instance.
					if (!beginLa) {
						res = _len_.init(0);
						lookAheadLine.type=LineBuffer.REPL_NEXT_LINE;
					}else{
						// Reuses the replDiff set on _len_ before the recursive call, because init
						// would otherwise reset it.
						res = _len_.init(_len_.replDiff);
					}
				}else{
					res = _len_.init(0);
				}
				res.length=lookAheadLine.buf.length();
				int lim=lineBuffer.length-2;
				int i;
				for (i = 0; i < res.length; ++i) {
					// Keeps at least one free slot past the copied text for the terminating 0
					// written after the loop.
					if (i > lim) {
						expandLineBuffer();
						lim=lineBuffer.length-2;
					}
					lineBuffer[i] = lookAheadLine.buf.charAt(i);
					if (lineBuffer[i] == '\n')
						break;
				}
				if (i == res.length) {
					// Whole buffer consumed: lineBuffer is NUL-terminated and the look-ahead is
					// dropped so the next call reads the source again.
					lineBuffer[i] = 0;
					res.type = lookAheadLine.type;
					lookAheadLine = null;
				} else {
					res.length = i;
					lineBuffer[i] =0;
					lookAheadLine.buf.delete(0, i+1);
					// A line is split off the look-ahead buffer: the consumed text plus its '\n'
					// is deleted, so the next call returns the following line.
					res.type = lookAheadLine.type;
				}
				return res;
			}

			LineLen res=_len_.init(0);
			try {
				int i = 0;
				int ch = src.read();
				if (ch != -1) {
					// Format 5 has no length limit: the buffer grows, whereas other formats stop
					// and report error 251 when the buffer fills.
					if (format == 5) {
						for (; ch != '\n' && ch != -1; ch = src.read()) {
							if (ch == '\t') {
								// Tab stops: tabEquiv[0] applies before that column, tabEquiv[1]
								// after it. With tab 8 and i=3, target = 3 + (8 - 3) = 8.
								int tab = i < tabEquiv[0] ? tabEquiv[0] : tabEquiv[1];
								// Rounds up to the next multiple of tab; a tab exactly on a stop
								// still advances a full tab width.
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
							error.print(251, 2, lineCount + 1,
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
			// Without regexps or custom preprocessors, or at end of input (length -1), the raw
			// line is returned unchanged.
			if (regexpes == null && customPreprocs ==null || res.length < 0) {
				return res;
			}
			// fres[0] carries the line length in; fres[1] receives the column shift caused by
			// replacement, stored as replDiff.
			int fres[] = {res.length,0};
			String reped = doCustPreProc(fres);
			if (reped != null) {
				// An empty replacement of an already empty line is returned as is; otherwise the
				// replaced text is queued as look-ahead and reread.
				if (reped.length() > 0 || res.length>0){
					lookAheadLine = new LineBuffer(LineBuffer.REPL_FIRST_LINE);
					lookAheadLine.buf.append(reped);
					res.replDiff = fres[1];
					return getLine(true);
				}else{
					return res;
				}
			}
			// When the replaced source is not being debugged, a line swallowed by preprocessing
			// still counts, keeping line numbers aligned with the file.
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
		// Trailing blanks and control characters are dropped before matching so END or ELSE at
		// line end is still recognised.
		for (; lineBuffer[end - 1] <= ' '; end--)
			; // skip trailing blanks
		if (end > pos + 2) {
			if ((lineBuffer[pos] == 'I' || lineBuffer[pos] == 'i') && (lineBuffer[pos + 1] == 'F' || lineBuffer[pos + 1] == 'f')) {
				if (isPreProcSep(lineBuffer[pos + 2])) {
					out.append(">>");
					out.append(lineBuffer, pos, end - pos);
					return;
				}
				error.print(200, 2, lineCount, pos, new String(lineBuffer).trim(), null, fileName);
			}
			if ((lineBuffer[pos] == 'E' || lineBuffer[pos] == 'e') && (lineBuffer[pos + 1] == 'N' || lineBuffer[pos + 1] == 'n')
					&& (lineBuffer[pos + 2] == 'D' || lineBuffer[pos + 2] == 'd')) {
				// Bare END maps to END-IF; END-DOC (with '-' or '_') is accepted silently, any
				// other END word reports error 200 and falls through to the comment form.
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
					error.print(200, 2, lineCount, pos, new String(lineBuffer).trim(), null, fileName);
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
				error.print(200, 2, lineCount, pos, new String(lineBuffer).trim(), null, fileName);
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
		// Unrecognised '$' directives are kept as inline comments wrapped in "((" and "))".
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
				error.print(200, 2, lineCount, pos, new String(bs).trim(), null, fileName);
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
					error.print(200, 2, lineCount, pos, new String(bs).trim(), null, fileName);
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
				error.print(200, 2, lineCount, pos, new String(bs).trim(), null, fileName);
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
		// compFlags[1] selects the byte-based variant of fixed-line handling.
		if (compFlags[1])
			switch (this.lineBuffer[0]) {
			case '\t': {
				getLineFixedB(lineBuffer1, len, 250);
			}
			break;
			// A '*' in column 1 of a variable-format line yields nothing, so lineBuffer1 is left
			// untouched.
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
        	// The limit moves by replDiff so text shifted by replacement is not cut at the wrong
        	// column.
        	lim = limit+len.replDiff;
            if (length > lim) {
            	// Only limits over 72 (variable format, 250) report truncation; ANSI fixed format
            	// drops columns past 72 silently.
            	if(limit > 72) {
            		error.print(251, 2, lineCount, 0, null, null, fileName);
            	}
       			length = lim;
            } else if (length < lim) {
   				// Short lines are blank-padded to the limit so the column-7 checks below always
   				// read initialised characters.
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
            	// A page-eject line keeps none of its text.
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
                    error.print(309, 3, lineCount, 7,
                                "<" + new String(lineBuffer, 6, 1) + ">", null, fileName);
                    // The indicator is blanked so the line is then handled as ordinary code.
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
                	// The continuation '-' is replaced by char 1 and kept in the output so later
                	// stages can spot continued lines.
                	lineBuffer[6] =1;//marks the continuation
					lineBuffer1.append(lineBuffer, 6, length - 6);
				} else
					lineBuffer1.append(lineBuffer, 7, length - 7);
			}
		}
    }

}
