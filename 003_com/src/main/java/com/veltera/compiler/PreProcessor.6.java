package com.veltera.compiler;
import com.veltera.interfaces.compiler.IPreProcessor;
import java.util.Vector;

/**
 * PreProcessor in charge of understanding and doing the things that have to
 * be gone through before really starting compiling.
 */
public class PreProcessor implements CobolToken,ErrorsNumbers, IPreProcessor {
    private final OptionList ol;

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
            // The loop stops one past the word; step back onto its last character before trimming.
            i--;
            // trailing - and _ are not part of the word
            while (text[i]=='-' || text[i]=='_') i--;
            TL.addItem(new Token(10000,
                                 text, ini, i-ini+1, fln, ini, fn));
        } else {
            // The digit loop overshot by one; i must index the last digit because callers continue
            // from i+1.
            i--;
            TL.addItem(new Token(10002, text, ini, i-ini+1,
                                 fln, ini, fn));
        }
        // now, 10.5, 10,5, 10.5e6, 10.5E6, 10,5e6, 10,5E6, 10E6, 10e6
        if (i+2<len && text[i+1]==dp && Character.isDigit(text[i+2])) {
            // we can have a number floating point
            if (dp=='.') {
                TL.addItem(new Token(10006, ".", fln, ++i, fn));
            } else {
                TL.addItem(new Token(44, ",", fln, ++i, fn));
            }
            int ini2;
            for (ini2=++i;i<len && Character.isDigit(text[i]);i++)
                ;
            i--;
            // we actually don't care how many digits this number has
            if (i>=ini2) {
                TL.addItem(new Token(10002, text, ini2, i-ini2+1,
                                     fln, ini2, fn));
                // Only an 'E' or 'e' with at least one more character after it becomes an exponent
                // token; the exponent digits are left for the caller.
                if (i+2<len && (text[i+1]=='E' || text[i+1]=='e')) {
                    TL.addItem(new Token(10022, "E", fln, ++i, fn));
                }
            }
        }
        return i;
    }

    private static int dot(TokenList TL, char [] text, int i, int len, int fln,
                           String fn, char dp) {
        // Trailing separators are trimmed from len first, so a dot followed only by blanks counts
        // as the end of the line.
        for (;len>1 && isSeparator(text[len-1]); len--) ;
        // A dot directly followed by a digit starts a decimal such as .5, but only when the dot is
        // the decimal point and no letter precedes it; an empty integer-part token is emitted
        // before the dot token.
        if ('.'==dp && i+1<len && Character.isDigit(text[i+1])  && // it's a number
            (i == 0 || !Character.isLetter(text[i - 1]))) { // not preceded by a letter
            TL.addItem(new Token(10002, "", fln, i, fn));
            TL.addItem(new Token(10006, ".", fln, i, fn));
        } else {
            int ini=i;
            // go until next non sep char, len has already been diminished
            for (i++;i<len && isSeparator(text[i]); i++) ;
            if (i==len && i-ini==1) {
                // dot at the end of the line
                TL.addItem(new Token(10006, ". ", fln, ini, fn));
            } else {
                // we have something meaningful after sep
                // the token holds the dot and at most one separator
                i--;
                // The token keeps the dot plus at most one separator: for ". X" with three blanks,
                // i-ini+1 is 4 and l is capped at 2.
                int l=i-ini+1>2?2:i-ini+1;
                TL.addItem(new Token(10006, text, ini, l, fln, ini, fn));
            }
        }
        return i;
    }

    private static int comma(TokenList TL, char [] text, int i, int len,
                             int fln, String fn, char dp, 
                             boolean is_program_setting) {
        // Mirrors the dot case for decimal-comma sources: ",5" becomes an empty number token
        // followed by a comma token.
        if (',' == dp && i+1<len && Character.isDigit(text[i+1]) && // it's a floating point number
            (i == 0 || !Character.isLetter(text[i - 1]))) { // not preceded by a letter
            TL.addItem(new Token( 10002, "", fln, i, fn));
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
                // Steps back so the caller resumes on the '|' or '*>' that starts the directive
                // instead of swallowing it.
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
            TL.addItem(new Token(10002, "" + text[i], fln, i, fn));
            if (dp=='.') {
                TL.addItem(new Token(10006, ".", fln, ++i, fn));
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
            // Numeric codes compare by value, so "9" sorts before "10"; a subtraction of large
            // codes of opposite sign can overflow.
            return Integer.parseInt(p1.getCode()) -
                Integer.parseInt(p2.getCode() );
        } catch (NumberFormatException e) {
        }
        // Reached when either code is not an integer; falls back to plain string order.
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
            if (current.getToknum()==546)
                // move to the token holding the picture string
                current=picturesLines.getNext();
            if (current!=null) {
                // when so far we have seen a '(' 
                // we are still in a pic and we have
                // to forget the separation
                boolean inPar=false;
                // mark the token as a picture string
                current.setToknum(10023);
                Token t;
                // now get the next with sep
                if (picturesLines.atEnd())
                    t = getNextCrossLineToken(picturesLines, true);
                else
                    t = picturesLines.getNextWithSep();
                // Joining goes on until a ';' or a separator that is not preceded by a token with
                // toknum 1 and is not inside parentheses, so "X (10)" and "9(3) V9" stay whole.
                while (t!=null && t.getToknum()!=59 && 
                       (t.getToknum()!=10016 || 
                        (prev!=null && prev.getToknum()
                         ==1) || inPar)) {
                    // A dot or comma longer than one character carries a trailing blank, so it
                    // ends the clause rather than being part of the picture, as in "99.99".
                    if ((t.getToknum()==10006 ||
                         t.getToknum()==44) && 
                        t.getWord().length()>1) {
                        // a dot or comma followed by separators ends the picture
                        // put it back
                        picturesLines.getPreviousWithSep();
                        // The cursor is moved back so the terminator is read again by the caller.
                        return current;
                    }
                    // these tokens are not concatenated to the picture
                    if (t.getToknum()==10016
                        || t.getToknum()==1) {
                    } else {
                        if (t.getToknum()==40)
                            inPar=true;
                        else if (t.getToknum()==41)
                            inPar=false;
                        // Parentheses toggle inPar so blanks inside "X( 10 )" do not end the
                        // picture.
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
                        // Crossing a line only continues the picture when the next token has
                        // toknum 1 or a '(' is still open; otherwise it is put back.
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
        // A null list means the caller does not collect these tokens.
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
            // A null eval marks an IF branch; EVALUATE branches always carry the evaluated value.
            return eval==null?
                ">>IF   line "+directive.getFLN():
                ">>WHEN line "+directive.getFLN()+", cond="+eval;
        }
    }
    
    /**
     * Consumes the next token only when its word matches; otherwise the cursor is restored.
     */
    private static boolean nextEquals(TokenList tl, String text) {
        Token t = tl.getNext();
        if (t!=null && text.equals(t.getWord()))
            return true;
        tl.getPrevious();
        return false;
    }

    void setFormat() {
        // Checked in a fixed order, so when several format options are given the first one listed
        // here wins; with none set the format is unchanged.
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

}
