package com.veltera.compiler;

import com.veltera.compiler.custpreproc.LinePreProcessor;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.rts.Config;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Vector;

/** 
 * Single point of access for the files to be compiled.
 * This class opens and reads files to be compiled and handles the internal
 * compiler copy statement that makes it possible to include external Cobol
 * source Files together with REPLACE facility. 
 */
public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {
	private static final int MAX_TOKEN_LENGTH = 512;
	private char[] lineBuffer = new char[MAX_TOKEN_LENGTH + 1];

	private static class LineLen {
		int length;
		int replDiff;
		int type = -1;

		LineLen init(int replDiff) {
			length = -1;
			this.replDiff = replDiff;
			type = -1;
			return this;
		}
	}

	private static class LineBuffer {
		static final int LOOK_AHEAD = 0;
		static final int REPL_FIRST_LINE = 1;
		static final int REPL_NEXT_LINE = 2;
		final StringBuffer buf = new StringBuffer();
		int type;

		LineBuffer(int type) {
			this.type = type;
		}

		@Override public String toString() {
			return buf.toString();
		}
	}

	private LineBuffer lookAheadLine;

	protected LineNumberReader src;
	private byte debugListing;
	private final boolean debugReplSrc =
		Config.b(".compiler.debug.replaced_source", true);
	Writer lst;
	private Writer lstSave;
	private boolean lstHold;
	private String fileName;
	private int lineCount;
	private int format;
	private boolean inExecSql;
	private boolean inExec;
	private Errors error;
	private Hashtable notReservedWords;
	private final OptionList ol;

	boolean[] compFlags = new boolean[5];
	private boolean panvalet;
	private Vector<LinePreProcessor> customPreprocs;
	private boolean cppFileFooter;

	private ANSIFixedFormatListing ansiFixListing;

	private void getLineFixedB(StringBuffer buf, LineLen m, int frm) {
		int aposCnt = 0;
		int quoteCnt = 0;
		// The line is turned into bytes before padding, so column positions count bytes in the
		// default charset, not chars.
		byte[] buffer = new String(lineBuffer, 0, m.length).getBytes();
		int len = buffer.length;
		if (ansiFixListing != null) {
			ansiFixListing.add1_7(
				new String(buffer, 0, Math.min(len, 7)));
		}
		// A positive frm gives the line width: shorter lines are padded to it, longer lines are
		// cut to it, with error 251 only when frm is over 72. With no width, lines shorter than 72
		// are padded to 72 and longer ones are kept whole.
		if (frm > 0) {
			if (len < frm) {
				byte[] b = buffer;
				buffer = new byte[frm];
				System.arraycopy(b, 0, buffer, 0, b.length);
				fill72(buffer, len, frm);
			} else if (len > frm) {
				if (frm > 72) {
					error.print(251, 2, lineCount, 0,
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
		// Column 7 is the indicator area: '*' makes a comment, '$' a directive, 'D' or 'd' a
		// debugging line, '/' a page break, and '-' a continuation.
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
				error.print(309, 3, lineCount, 7, 
					"<" + new String(buffer, 6, 1) + ">",
					null, fileName);
				// This clears lineBuffer, not buffer, so the column 7 char that was just reported
				// still stays in the local copy.
				lineBuffer[6] = ' ';
			}
			if (buffer[6]=='>')
				buf.append(">");
			// The scan stops at '|' or '*>' only outside quotes; an odd count of one kind of quote
			// means a literal is open. The other kind of quote is not counted inside a literal.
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
				// A continuation marker is stored as char 1 in front of the text so later stages
				// can tell the line continues the previous one.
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
		// In TERMINAL format a debugging line starts with a backslash followed by 'D' or 'd',
		// since there is no indicator column.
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
		// While the statement end is searched, the listing is held so that the COPY or REPLACE
		// text spread over several lines is written as one entry.
		lstHold = true;
		Token t;
		boolean resource = false;
		boolean first = true;
		// Token 10004 toggles a nesting level, and token 10006 ends the search only at level zero,
		// so a 10006 between two 10004 tokens does not end the statement. A RESOURCE word as the
		// first token is reported to the caller.
		while ((t = getNextCrossLineToken(tl, false, false)) != null) {
			if (first && "RESOURCE".equals(t.getWord()))
				resource = true;
			else if (t.getToknum()==10004)
				level = level == 0 ? 1 : 0;
			else if (t.getToknum()==10006 &&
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
			// At end of input the custom preprocessors may add footer text only once; the
			// cppFileFooter flag stops this branch from running again on the next call.
			if (cppFileFooter || customPreprocs == null) {
				return null;
			}
			cppFileFooter = true;
			String addFooter = doCustPreProcFF();
			if (addFooter == null) {
				return null;
			}
			// The footer is queued as the first line of a replacement, so the next getLine returns
			// it as if it came from the source.
			lookAheadLine = new LineBuffer(LineBuffer.REPL_FIRST_LINE);
			lookAheadLine.buf.append(addFooter);
			m.length = addFooter.length();
			
			m=getLine(true);
		}
		int curLineCount = lineCount;
		// The debug-listing line count is taken before formatting and tokenizing, so lines that
		// REPLACE adds later can be measured against it.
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
		// With compFlags[4] set in FIXED format, text past column 72 is joined to a closing 10005
		// token instead of being dropped with the sequence area.
		if (compFlags[4] && format == 1 &&
				(tkn = tl.getLast()) != null && 
				tkn.getToknum() == 10005 && 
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
			// When REPLACE spans more source lines than the current one, the listing already holds
			// those lines; they are cut from the StringWriter back to the line end before the
			// replaced text is written once.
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
		// compFlags[2] is switched off while the replaced text is tokenized again and restored
		// right after, so that pass does not apply it a second time.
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
		// Look-ahead lines never advance the line count; later lines of a replacement advance it
		// only when replaced source is shown in the debug listing, so one source line is not
		// counted twice.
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
			case 10000:
				tkn.putKeyword(notReservedWords);
				break;
			case 36:
				if (peekToken != null && peekToken.getToknum() == 10000 &&
						Function.is(Token.getUpperCaseWord(peekToken.getWord()))) {
					tkn.setWord("FUNCTION");
					tkn.setToknum(10009);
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
			// Under the debug listing a line that begins with token 379 and holds nothing more
			// pulls the next token from the following lines; otherwise the cursor is moved back
			// one step.
			if (tkn != null && tkn.getToknum() == 379) {
				if (tlRepl.getNext() == null) {
					getNextCrossLineToken(tlRepl);
				} else {
					tlRepl.getPrevious();
				}
			}
		} else if (tkn != null) {
			switch (tkn.getToknum()) {
			case 475:
				inExec = true;
				lstHold = true;
				// For EXEC SQL INCLUDE, tokens are read to the next 433 and SQL mode is left off;
				// EXEC SQL BEGIN or END also leave SQL mode off.
				if ((tkn=getNextCrossLineToken(tlRepl)) != null &&
						tkn.getWord().equals("SQL")) {
					inExecSql = true;
					if ((tkn=getNextCrossLineToken(tlRepl)) != null) {
						if (tkn.getWord().equals("INCLUDE")) {
							inExecSql = false;
							while ((tkn = getNextCrossLineToken(tlRepl)) != null) {
								if (tkn.getToknum() == 433) break;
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

			case 433:
				inExec = false;
				inExecSql = false;
				break;

			case 379:
			case 683:
				if (!inExec) {
					saveLst();
					boolean resource = findEndDotCopyReplace(tlRepl);
					writeListing(bufferRepl, tlRepl, resource ? -1 : 0);
					return tlRepl;
				}
				writeListing(bufferRepl, tlRepl, replaceStart);
				return tlRepl;
			case 10003:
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
			// When no REPLACE start was given, a COPY or REPLACE later in the line sets where
			// replacement starts, and the listing is sent to a buffer until the statement end.
			if (!inExec && replaceStart < 0) {
				for (Token t=tlRepl.getNext(); t != null; t=tlRepl.getNext()) {
					if (t.getToknum() == 379 ||
							t.getToknum() == 683) {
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
		// Listing redirect is done only with the -po option. saveLst keeps the real writer, and
		// restoreLst writes the buffer back to it.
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
					// For type 3 a '*' in column 7 of each buffered listing line is blanked before
					// the buffer is written back.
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
		// The number parsers stop at the first char that is not a digit and leave ptr[0] on the
		// last digit read. The result can overflow a long without notice; for example hex "1F"
		// gives 31.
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
		// Mode 1 allows hex digits, mode 4 octal digits and mode 3 binary digits, and the value is
		// returned as a decimal string, for example octal "17" gives "15". Mode 2 keeps the string
		// as it is.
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
}
