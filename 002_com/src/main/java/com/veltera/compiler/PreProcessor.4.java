/*
 * Reads source lines one at a time, formats and tokenizes them, applies replacements, and sends
 * each line to a listing writer while tracking EXEC and EXEC SQL blocks across lines.
 * getTokenizedLine drives the work: it pulls a line through getLine, tokenizes it once for
 * replacement, then tokenizes it again per physical line so each token carries the right line
 * number and file index. Instance state carries across calls: lineCount, nextStrHex, compFlags,
 * the inExec and inExecSql flags, and the lst and lstSave pair. saveLst must run before
 * restoreLst, which puts the saved listing writer back. Static helpers parse binary, octal and hex
 * digit runs and offer shorter tokenizer overloads with fixed defaults.
 */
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

public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor 
{
    /**
     * Describes the line most recently read; a negative length is how getTokenizedLine detects the
     * end of the source.
     */
    private static class LineLen 
    {
        int length;
        int replDiff;
        int type = -1;

        /**
         * Resets length and type to -1 but keeps the given replDiff, and returns the same object
         * so the reset can be chained into a return.
         */
        LineLen init(int replDiff)
        {
            this.length = -1;
            this.replDiff = replDiff;
            this.type = -1;
            return this;
        }
    }

    /**
     * Holds the text of a buffered line and its kind. The kind decides whether reading it advances
     * the line counter: LOOK_AHEAD never does, REPL_NEXT_LINE only when debugReplSrc is set, and
     * any other kind always does.
     */
    private static class LineBuffer
    {
        final static int LOOK_AHEAD = 0;
        final static int REPL_FIRST_LINE = 1;
        final static int REPL_NEXT_LINE = 2;

        final StringBuffer buf = new StringBuffer();
        int type;

        LineBuffer(int type)
        {
            this.type = type;
        }
        @Override
        public String toString()
        {
            return buf.toString();
        }
    }
    /**
     * A single LineLen reused for every line; the private tokenizer reads its type to decide
     * whether line numbers are negated.
     */
    private final LineLen _len_ = new LineLen();
    private LineBuffer lookAheadLine;
    protected LineNumberReader src;
    /**
     * When false, replaced lines are tokenized with negated line numbers, and REPL_NEXT_LINE lines
     * do not advance the line count.
     */
    private final boolean debugReplSrc = 
        Config.getBooleanProperty(".compiler.debug.replaced_source", true);

    /**
     * In debug listing mode this writer is cast to StringWriter so lines already listed can be
     * trimmed, so it must be a StringWriter then.
     */
    Writer lst;
    /**
     * Holds the real listing writer while saveLst has pointed lst at a temporary StringWriter; it
     * is null when no redirection is active.
     */
    private Writer lstSave;
    /**
     * Set while the tokens after token 473 are read, and cleared again on every exit from that
     * case.
     */
    private boolean lstHold;
    private String fileName;
    private int lineCount;
    private int format;    
    private char decimalPoint = '.';
    private boolean inExecSql;
    private boolean inExec;
    private Errors error;
    private Hashtable notReservedWords;
    private final OptionList ol;
    /**
     * Element 2 is saved, cleared while lines are re-tokenized in getTokenizedLine, and restored
     * afterwards.
     */
    boolean[] compFlags = new boolean[4];
    /**
     * Each tokenizer call returns this value and the next call receives it, so it carries state
     * from one line to the next.
     */
    private int nextStrHex;
    private Vector<LinePreProcessor> customPreprocs;
    /**
     * Set once the end-of-source footer has been requested, so the custom preprocessors are asked
     * for it at most once.
     */
    private boolean cppFileFooter;

    /**
     * Returns the tokens of the next source line, or null at the end of the source. Pass -1 as
     * lineLen to let the method look for token 378 or 681 later in the line; is88 skips
     * replacement and the final listing write. Tokens are built twice: first in one pass for
     * doReplace, then once for each line that the replaced text spans.
     */
    private TokenList getTokenizedLine(StringBuffer line, int lineLen, boolean is88, boolean sql)
    {
        if (src == null) 
            return null;
        LineLen l;
        if ((l = getLine(false)).length < 0)
		{
			// at the end of the source the custom preprocessors may still supply a footer line
			if (cppFileFooter || customPreprocs == null)
				return null;
			cppFileFooter = true;
			int[] llen = new int[2];
			String cppStr = doCustPreProc(llen);
			if (cppStr == null)
				return null;
			// The footer text is queued as a REPL_FIRST_LINE lookahead and its length stored
			// before getLine(true) reads it back.
			lookAheadLine = new LineBuffer(LineBuffer.REPL_FIRST_LINE);
			lookAheadLine.buf.append(cppStr);
			l.length = cppStr.length();
			l = getLine(true);
		}
        // Captured before doReplace runs, so that the rise in getLineCount() shows how many extra
        // source lines the replacement consumed.
        int lineNum = lineCount;
        formatLine(line, l);
        int oriLineLen = line.length();
        TokenList tlListing = new TokenList();
        tokenizer(tlListing, line, sql);
        // Example: if the last token is "MOVE" at offset 7 in a 20-character line, the tail is the
        // text from offset 11 onward.
        String tailListing = "";
        // keep the text following the last token for the debug listing
        if(isDebugListing() && l.type != LineBuffer.LOOK_AHEAD){
            Token tLast = tlListing.getLastWithSep();
            if(tLast != null){
                int word = tLast.getOffset() + tLast.getWord().length();
                if(word < oriLineLen){
                    tailListing = line.substring(word);
                }
            }
        }
        Token t;
        // A line whose first token is REPLACE, and any level-88 line, is tokenized without
        // applying replacements.
        if(!is88 && (t = tlListing.getFirst()) != null && !t.getWord().equals("REPLACE")){
	        doReplace(tlListing);
	        int rr;
            if((rr = (getLineCount() - lineNum)) > 0  && isDebugListing()){
                // trim the lines already written to the listing
                StringBuffer sb = ((StringWriter)lst).getBuffer();
                // Removes the last rr listed lines. Example with rr = 1 and "A\nB\nC\n": the first
                // pass cuts the final eol to give "A\nB\nC", and the second pass keeps the eol
                // after B and cuts C.
                for(int w = 0; w <= rr; w++){
		        	int idx = sb.lastIndexOf(eol);
                    if(idx >= 0){
		            	if(w == rr){
		                    idx += eol.length();
		            	}
		                sb.delete(idx, sb.length());
                    }
		        }
            }
	    }
        StringBuffer lsCopy = new StringBuffer();
        TokenList tlCopy = new TokenList();
	    Token snp = null;
	    // The flag is restored once the re-tokenizing below is done, so callers see it unchanged.
	    boolean coWasInFile = compFlags[2];
	    compFlags[2] = false;
        // Consumes tlListing while rebuilding the text. When the previous token was an eol, the
        // text gathered so far, including that eol, is tokenized as one line and the line number
        // moves up by one.
        for (t = tlListing.getFirstWithSep(); t != null; t = tlListing.deleteCurrentWithSep())
        {
        	if(snp != null && snp.getWord().equals(eol)){
                lineNum++;
                lineCount = lineNum;
                tokenizer(tlCopy, lsCopy, sql);
	        	lsCopy.delete(0, lsCopy.length());
        	}
        	lsCopy.append(t.getWord());
        	snp = t;
        }
        TokenList tl = tlCopy;
        // REPL_NEXT_LINE falls through to the increment only when debugReplSrc is true; LOOK_AHEAD
        // lines never advance the count.
        switch (l.type)
        {
        	case LineBuffer.LOOK_AHEAD:
        		break;
        	case LineBuffer.REPL_NEXT_LINE:
                if (!debugReplSrc)
                    break;
	        default:
	            lineNum++;
	    }
        lineCount = lineNum;
        tokenizer(tl, lsCopy, sql);
        compFlags[2] = coWasInFile;
        lsCopy.delete(0, lsCopy.length());
        int file = index();
        Token ct;
        Token nt;
        // Token 36 followed by a plain word (token 10000) that Function.is accepts becomes the
        // FUNCTION token 10009. Every other plain word is looked up through putKeyword, and every
        // token is stamped with the current file index.
        for (t = tl.getFirstWithSep(); t != null; t = nt)
        {
            lsCopy.append(t.getWord());
            nt = tl.getNextWithSep();
            switch (t.getToknum())
            {
                case 36:
                {
                    if (nt != null && nt.getToknum() == 10000 &&
                        Function.is(Token.getUpperCaseWord(nt.getWord())))
                    {
                        t.setWord("FUNCTION");
                        t.setToknum(10009);
                    }
                    break;
                }
                case 10000:
                    t.putKeyword(notReservedWords);
                    break;
            }
            t.setFileIndex(file);
        }
        // In debug listing mode the line plus its saved tail is written unless it is a lookahead,
        // and the EXEC tracking below is skipped.
        Token tFirst = tl.getFirst();
        if(isDebugListing()){
        	if(l.type != LineBuffer.LOOK_AHEAD){
                lsCopy.append(tailListing);
                writeListing(lsCopy.toString(), 0);
            }
            return tl;
        }else if(tFirst != null){
	        switch (tFirst.getToknum())
	        {
	       		// Outside an EXEC block the listing is redirected through saveLst; it is written
	       		// with -1 when findEndDotCopyReplace succeeds on this line, otherwise with 0.
	       		case 378:
	       		case 681:
	            	if(!inExec){
		            	saveLst();
		            	writeListing(lsCopy, tl, findEndDotCopyReplace(tl) ? -1 : 0 );
			            return tl;
		            }
	                writeListing(lsCopy, tl, lineLen);
	                return tl;
	            // Ends any EXEC block, then falls through to the general listing code below.
	            case 431:
	                inExec = false;
	                inExecSql = false;
	                break;
	            // inExec stays true on every path out of this case and is cleared only by a later
	            // token 431. inExecSql is left true only when SQL is followed by a word other than
	            // INCLUDE, BEGIN or END.
	            case 473:
	                inExec = true;
	                lstHold = true;
	                Token et = getNextCrossLineToken(tl); 
	                if (et == null || !et.getWord().equals("SQL"))
	                {
	                    lstHold = false;
	                    writeListing(lsCopy, tl, lineLen);
	                    return tl;
	                }
	                inExecSql = true;
	                et = getNextCrossLineToken(tl);
	                if (et == null)
	                {
	                    lstHold = false;
	                    writeListing(lsCopy, tl, lineLen);    
	                    return tl;
	                }
	                // INCLUDE consumes tokens across lines up to and including the closing token
	                // 431 before writing the listing.
	                if (et.getWord().equals("INCLUDE"))
	                {
	                    inExecSql = false;
	                    while ((et = getNextCrossLineToken(tl)) != null && et.getToknum() != 431)
	                    {
	                    }
	                    lstHold = false;
	                    writeListing(lsCopy, tl, 0);    
	                    return tl;
	                }
	                if (!et.getWord().equals("BEGIN") &&
	                    !et.getWord().equals("END"))
	                {
	                    lstHold = false;
	                    writeListing(lsCopy, tl, lineLen);
	                    return tl;
	                }
	                inExecSql = false;
	                lstHold = false;
	                writeListing(lsCopy, tl, lineLen);    
	                return tl;
	             // A line whose first token is 10003, followed by SOURCE and FORMAT, is listed
	             // with 0 in place of the caller's lineLen.
	             case 10003:
	            	if((ct = tl.getNext()) != null && ct.getWord().equals("SOURCE")
	            			&& (nt = tl.getNext()) != null && nt.getWord().equals("FORMAT")){
		            	writeListing(lsCopy, tl, 0);
		            	return tl;
	            	}
	            	writeListing(lsCopy, tl, lineLen);
	            	return tl;
	            default:
	            	break;
	        }
            // The scan starts after the first token. At the first token 378 or 681 the listing is
            // redirected and lineLen becomes that token's offset.
            if(lineLen < 0 && !inExec){
	            for(t = tl.getNext(); t != null; t = tl.getNext()){
	            	if(t.getToknum() == 378 || t.getToknum() == 681){
		            	saveLst();
		            	lineLen = t.getOffset();
		            	findEndDotCopyReplace(tl);
		                break;
		            }
	            }
            }
    		// Level-88 lines are not written to the listing on this path.
    		if(!is88){
	            writeListing(lsCopy, tl, lineLen);
    		}
        }else{
            // A line with no tokens is listed with -1.
            writeListing(lsCopy, tl, -1);
	    }
        return tl;
    }

    /**
     * Only acts when option -po is set and a listing writer exists.
     */
    private void saveLst(){
		if(ol.getOption("-po") != null){
	    	if(lst!= null){
				lstSave = lst; 
	    		lst = new StringWriter();
	    	}
    	}
    }
    /**
     * With wm other than 3 the buffered text is copied as is; with 3 a '*' in column 7 of each
     * line is blanked first. If a write throws IOException, lst and lstSave are left as they were.
     */
    void restoreLst(int wm){
		if(ol.getOption("-po") != null){
	    	if(lstSave != null && lst!= null){
	            try
	            {
	            	StringWriter sw = (StringWriter)lst;
	            	if(wm != 3){
	                	lstSave.write(sw.toString());
	            	}else{
		                StringBuffer buf = sw.getBuffer();
		                int ix = buf.indexOf(eol);
		                // clear the comment indicator in column 7 of each line
		                for (int e = 0; e < buf.length() && ix >= 0; e = ix + eol.length(), ix = buf.indexOf(eol, e))
		                {
		                	// e + 6 < ix requires at least seven characters before the eol; text
		                	// after the last eol is never visited.
		                	if(e + 6 < ix && buf.charAt(e + 6) == '*'){
		                		buf.setCharAt(e + 6, ' ');
		                	}
		                }
	            		lstSave.write(buf.toString());
	            	}
	            	sw.close();
		    		lst = lstSave;
		    		lstSave = null;
	            }
	            catch (IOException io)
	            {
	            }		            
	    	}
    	}
    }

    /**
     * Treats space, character code 26, newline, carriage return and tab as separators.
     */
    public static boolean isSeparator(char c)
    {
        return c == ' ' || c == 26 || c == '\n' || c == '\r' || c == '\t';
    }

    /**
     * Reads binary digits starting at pstart[0]. At the first other character, pstart[0] is moved
     * back to the last digit read; at end it is left equal to end. Example: "101x" from 0 gives 5
     * with pstart[0] = 2. Past 64 bits, the high bits shift out.
     */
    static long binToNum(char[] l, int[] pstart, int end)
    {
        long num = 0;
        while (pstart[0] < end)
        {
            switch (l[pstart[0]])
            {
                case '0':
                case '1':
                    num = (num << 1) + (l[pstart[0]] - '0');
                    pstart[0]++;
                    continue;
            }
            // If the very first character is not a digit, this leaves pstart[0] one before the
            // start and the result is 0.
            pstart[0]--;
            return num;
        }
        return num;
    }
    /**
     * Same scanning contract as binToNum with hexadecimal digits in either case. Example: "1F;"
     * from 0 returns 31 with pstart[0] = 1.
     */
    static long hexToNum(char[] l, int[] pstart, int end)
    {
        long num = 0;
        while (pstart[0] < end)
        {
            switch (l[pstart[0]])
            {
                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                    num = (num << 4) + (l[pstart[0]] - 'a' + 10);
                    break;
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                    num = (num << 4) + (l[pstart[0]] - 'A' + 10);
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
                   num = (num << 4) + (l[pstart[0]] - '0');
                   break;
                default:
                    pstart[0]--;
                    return num;
            }
            pstart[0]++;
        }
        return num;
    }
    /**
     * Same scanning contract with octal digits. Example: "17" returns 15 with pstart[0] = 2.
     */
    static long octToNum(char[] l, int[] pstart, int end)
    {
        long num = 0;
        while (pstart[0] < end)
        {
            switch (l[pstart[0]])
            {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                    num = (num << 3) + (l[pstart[0]] - '0');
                    pstart[0]++;
                    continue;
            }
            pstart[0]--;
            return num;
        }
        return num;
    }
    /**
     * These three methods scan like the ToNum methods but return the digit text itself, so leading
     * zeros and length are kept.
     */
    static String binToString(char[] l, int[] pstart, int end)
    {
        StringBuffer s = new StringBuffer();
        while (pstart[0] < end)
        {
            switch (l[pstart[0]])
            {
                case '0':
                case '1':
                    s.append(l[pstart[0]]);
                    pstart[0]++;
                    continue;
            }
            pstart[0]--;
            return s.toString();
        }
        return s.toString();
    }
    static String hexToString(char[] l, int[] pstart, int end)
    {
        StringBuffer s = new StringBuffer();
        while (pstart[0] < end)
        {
            switch (l[pstart[0]])
            {
                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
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
                    s.append(l[pstart[0]]);
                    pstart[0]++;
                    continue;
            }
            pstart[0]--;
            return s.toString();
        }
        return s.toString();
    }
    static String octToString(char[] l, int[] pstart, int end)
    {
        StringBuffer s = new StringBuffer();
        while (pstart[0] < end)
        {
            switch (l[pstart[0]])
            {
                case '0':
                case '1':
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                    s.append(l[pstart[0]]);
                    pstart[0]++;
                    continue;
            }
            pstart[0]--;
            return s.toString();
        }
        return s.toString();
    }
    /**
     * Converts a prefixed literal to a decimal string, or returns null. The delimiter must appear
     * in the first three characters. Mode 3 parses binary, mode 4 octal, and mode 1 hex. Example:
     * "B'101'" with mode 3 gives "5", and "X'1F'" with mode 1 gives "31".
     */
    static String checkHexString(String text, char delim, int 
                                       prefixLevel88)
    {
        char[] l = text.toCharArray();
        int i = 0;
        for (; i < 3 && l[i] != delim; i++) ;
        if (i == 3) return null;
        // Mode 2 only checks that hex digits run up to a quote and returns the text unchanged; it
        // also returns the text when no quote follows.
        if (prefixLevel88 == 2)
        {
            for (i++; i < l.length; i++)
            {
                switch (l[i])
                {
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
                    case 'a':
                    case 'b':
                    case 'c':
                    case 'd':
                    case 'e':
                    case 'f':
                    case 'A':
                    case 'B':
                    case 'C':
                    case 'D':
                    case 'E':
                    case 'F':
                        continue;
                    case '\'':
                    case '\"':
                        return text;
                }
                return null;
            }
            return text;
        }
        // Digits are gathered up to the first quote. Without a closing quote, every digit gathered
        // so far is still converted.
        StringBuffer s = new StringBuffer();
        scan:
        for (i++; i < l.length; i++)
        {
            switch (l[i])
            {
                case '\'':
                case '\"':
                    break scan;
                case '0':
                case '1':
                    s.append(l[i]);
                    continue;
                case '2':
                case '3':
                case '4':
                case '5':
                case '6':
                case '7':
                    if (prefixLevel88 == 4 || prefixLevel88 == 1)
                    {
                        s.append(l[i]);
                        continue;
                    }
                    break;
                case '8':
                case '9':
                case 'a':
                case 'b':
                case 'c':
                case 'd':
                case 'e':
                case 'f':
                case 'A':
                case 'B':
                case 'C':
                case 'D':
                case 'E':
                case 'F':
                    break;
                default:
                    return null;
            }
            // Digits 2-7 outside modes 1 and 4, and 8-9 or a-f outside mode 1, reach here and
            // reject the literal.
            if (prefixLevel88 != 1)
                return null;
            s.append(l[i]);
        }
        char[] number = s.toString().toCharArray();
        int[] st = { 0 };
        long d;
        switch (prefixLevel88)
        {
            case 3:
                d = binToNum(number, st, number.length);
                break;
            case 4:
                d = octToNum(number, st, number.length);
                break;
            default:
                d = hexToNum(number, st, number.length);
                break;
        }
        return Long.toString(d);
    }
    /**
     * Decodes pairs of hex digits after position i[0] into characters and wraps them in del.
     * Example: "4142'" gives "'AB'", returns true and leaves i[0] past the closing delimiter. A
     * lone digit before del becomes one character; any other character returns false with ret
     * unset.
     */
    boolean hexToString(char[] buffer, int[] i, int bufferSize, char del, 
                        String[] ret)
    {
        StringBuffer sb = new StringBuffer().append(del);
        char hexChar;
        while (i[0] < bufferSize - 1 && buffer[i[0]] != del)
        {
            hexChar = 0;
            for (int k = 0; k < 2; k++)
            {
                if (buffer[i[0]] == del)
                    break;
                switch (buffer[i[0]])
                {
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
                        hexChar = (char)((hexChar << 4) +
                                  (buffer[i[0]] - '0'));
                        break;
                    case 'a':
                    case 'b':
                    case 'c':
                    case 'd':
                    case 'e':
                    case 'f':
                        hexChar = (char)((hexChar << 4) +
                                  (buffer[i[0]] - 'a' + 10));
                        break;
                    case 'A':
                    case 'B':
                    case 'C':
                    case 'D':
                    case 'E':
                    case 'F':
                        hexChar = (char)((hexChar << 4) +
                                  (buffer[i[0]] - 'A' + 10));
                        break;
                    default:
                        return false;
                }
                i[0]++;
            }
            sb.append(hexChar);
        }
        sb.append(del);
        ret[0] = sb.toString();
        // Succeeds only if at least one character was decoded and the scan stopped on del. The
        // last buffer position is never decoded.
        return ret[0].length() > 2 && buffer[i[0]++] == del;
    }

    /**
     * Uses the current lineCount as the line number for the tokens it produces.
     */
    private void tokenizer(TokenList tl, StringBuffer line, boolean sql)
    {
    	int llNum = lineCount;
        if (!debugReplSrc && (_len_.type == LineBuffer.REPL_NEXT_LINE || _len_.type == LineBuffer.REPL_FIRST_LINE))
        {
        	// replaced lines get a negative line number
        	llNum = -llNum;
        	// The footer line is also shifted by a fixed offset, which keeps its numbers apart
        	// from other replaced lines.
        	if(cppFileFooter){
        		llNum -= 100000000;
        	}
        }
        nextStrHex = tokenizer(tl, line, llNum, fileName, 
                                       nextStrHex, decimalPoint, compFlags, error, 
                                       inExecSql, isDebugListing(), format, sql);
    }

    /**
     * Same as the next overload with debugListing false.
     */
    public static TokenList tokenizer(StringBuffer line, 
                                             char delim, boolean prefixLevel88, 
                                             Hashtable notReservedWords)
    {
        return tokenizer(line, delim, false, prefixLevel88, notReservedWords);
    }
    public static TokenList tokenizer(StringBuffer line, 
                                    char delim, boolean debugListing, boolean prefixLevel88, 
                                    Hashtable notReservedWords)
    {
        return tokenizer(line, 0, "", delim, debugListing, prefixLevel88, notReservedWords);
    }
    /**
     * Tokenizes with nextStrHex 0, no compFlags or Errors, not in EXEC SQL, format 0 and sql
     * false. delim fills the parameter slot where the instance tokenizer passes decimalPoint.
     */
    static TokenList tokenizer(StringBuffer line, int lineCount, String fileName,
                               char delim, boolean debugListing, boolean prefixLevel88,
                               Hashtable notReservedWords)
    {
        TokenList tl = new TokenList();
        tokenizer(tl, line, lineCount, fileName, 0, delim, null, null, false, debugListing, 0, false);
        // When prefixLevel88 is set, plain words are resolved against notReservedWords here,
        // because the static call has no instance to do it.
        if (prefixLevel88)
        {
            for (Token t = tl.getFirst(); t != null; t = tl.getNext())
            {
                if (t.getToknum() == 10000)
                    t.putKeyword(notReservedWords);
            }
        }
        return tl;
    }

    /**
     * Example: with idx on the closing delimiter, "'-" followed by a space, a control character,
     * delim or the end of the line gives true, but "'-X" gives false.
     */
    private static boolean isStringCont(int idx, int ii, char l[], char delim){
    	// a '-' right after the literal continues the string on the next line
    	boolean isMatch = false;
		if((idx +1) < ii && l[idx+1] == '-') 
		{
		    isMatch = true;
		    if((idx +1) < ii){
		    	if((idx +2) < ii && l[idx+2] > 32 &&  l[idx+2] != delim )
		    		isMatch = false;		    	
		    }
		}
    	return isMatch;
    }
    
    /**
     * Defaults debugListing to false, format to 0 and sql to false.
     */
    public static int tokenizer(TokenList tl, StringBuffer line, int lineCount,
            String fileName, int nextStrHex, char delim, boolean[] compFlags,
            Errors error, boolean inExecSql)
    {
    	return tokenizer(tl, line, lineCount, fileName, nextStrHex, delim, compFlags,
                error, inExecSql,false,0,false);
    }
    /**
     * Same as the full tokenizer with sql false.
     */
    public static int tokenizer(TokenList tl, StringBuffer line, int lineCount,
            String fileName, int nextStrHex, char delim, boolean[] compFlags,
            Errors error, boolean inExecSql, boolean debugListing, int format)
    {
    	return tokenizer(tl, line, lineCount, fileName, nextStrHex, delim, compFlags,
                error, inExecSql, debugListing, format, false);
    }
}
