/*
 * Reads source through a chain of nested preprocessors, where each instance keeps a link to the
 * parent that included it and a list of children. open gets a reader for a file, optionally wraps
 * it with a preprocessor chain, and exposes it as a line-numbered source. setReplaceList parses a
 * replace directive from a token list into Replace entries that share one sequence number. The
 * replace helpers push those entries and the in-replace flag up the parent chain, so included text
 * and its includers see the same replacements. match compares a pattern token with a source token,
 * lastCondToken reports the innermost open conditional branch, and findFile resolves a copy file
 * name against directories and extensions.
 */
package com.veltera.compiler;
import com.veltera.interfaces.compiler.IPreProcessor;
import com.veltera.rts.RtsUtil;
import java.io.File;
import java.io.LineNumberReader;
import java.util.Vector;

public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor {

    /**
     * Line-numbered reader over the current input, assigned by open; getLineNumber reports 0 while
     * it is still null.
     */
    protected LineNumberReader src;
    private PreProcsChain ppChain;
    private byte debugListing;
    private String fileName;
    private java.io.File file;
    /**
     * Preprocessor that included this one, null at the top level; replace entries, replace-off
     * requests and the in-replace flag travel up through this link.
     */
    private PreProcessor parent;
    private char decimalPoint = '.';
    private boolean execSql;
    private boolean inExecSql;
    private boolean inReplace;
    private String envName = "";
    private String envValue = "";
    /**
     * Active replacement entries in the order they were added; entries from one directive share
     * one progr value, so replaceLastOff can drop the newest directive as a group.
     */
    private ReplaceList replaceList = new ReplaceList();
    private Errors error;
    private final OptionList ol;
    private java.util.Vector children = new java.util.Vector();
    private boolean propagate;
    private int lineCount;
    private String origFilename;
    /**
     * Stack of Branch objects for open conditional directives, innermost on top; lastCondToken
     * casts its entries to Branch.
     */
    private final java.util.Stack skipping;

    /**
     * Reader over an in-memory byte buffer; open recognises it by type and writes a listing note
     * that the lines that follow were generated rather than read from a file.
     */
    private static class EmbeddedCopyReader extends java.io.InputStreamReader {
        EmbeddedCopyReader(byte[] buf) {
            super(new java.io.ByteArrayInputStream(buf));
        }
    }

    /**
     * One open conditional branch: the directive token plus either a skip flag (the >>IF form) or
     * the condition token it was evaluated against (the >>WHEN form); toString chooses the form by
     * whether eval is null.
     */
    private static class Branch {
        Token directive;
        boolean skip;
        Token eval;

        Branch(Token directive, boolean skip) {
            this.directive = directive;
            this.skip = skip;
        }

        Branch(Token directive, Token eval) {
            this.directive = directive;
            this.eval = eval;
        }

        @Override
        public String toString() {
            if (eval == null) {
                return ">>IF   line " + directive.getFLN();
            } else {
                return ">>WHEN line " + directive.getFLN() + ", cond=" + eval;
            }
        }
    }

    /**
     * Returns false and leaves src unchanged when the reader provider has no reader for the name;
     * otherwise the reader is passed through ppChain, if set, before it is wrapped.
     */
    protected boolean open(String filename){
        boolean ret=false;
        java.io.Reader rdr = getReaderProvider().getReader(filename);
        if (rdr != null) {
            if (rdr instanceof EmbeddedCopyReader) {
                writeListing("vvv-> the following lines have been generated" +
                        " without being read from a file", 0);
            }
            if (ppChain != null) {
                rdr = ppChain.init(rdr);
            }
            src = new LineNumberReader(rdr);
            ret = true;
        }
        return ret;
    }

    /**
     * Parses one replace directive whose first token is Ptrk, reading tokens across lines, and
     * either switches replacement off or builds a ReplaceList of before/after pairs that is handed
     * to the three-argument setReplaceList. It stops at the token numbered 10006 and then refills
     * the look-ahead from the list.
     */
    void setReplaceList(TokenList list, Token Ptrk) {
        ReplaceList infoList = new ReplaceList();
        Token token;
        Token prevToken;
        int replaceFirst = 0;
        // Decides the flag passed to every Replace built below; it is false only when the
        // directive token is number 681.
        boolean replace = Ptrk.getToknum() != 681;
        prevToken = null;
        token = this.getNextCrossLineToken(list);

        // All syntax errors here follow one pattern: with debugListing 2 a DebugListingException
        // carrying the error number is thrown, otherwise the error is printed at the offending or
        // last-read token and the directive is abandoned. Error 7 means input ended early; error 9
        // means an unexpected token.
        if (token == null) {
            if (debugListing == 2) {
                throw new DebugListingException(7);
            }
            error.print(7, 4, Ptrk.getFLN(), Ptrk.getOffset(),
                    null, null, fileName);
            return;
        }

        // Off form: an optional 553 token, then a required 609 token, then the 10006 terminator.
        // With 553 present only the newest directive's entries are removed; without it every entry
        // is cleared.
        if (token.getToknum() == 553 || token.getToknum() == 609) {
            if (token.getToknum() == 553) {
                Token prev = token;
                replaceFirst = token.getToknum();
                token = this.getNextCrossLineToken(list);
                if (token == null) {
                    if (debugListing == 2) {
                        throw new DebugListingException(7);
                    }
                    error.print(7, 4, prev.getFLN(),
                            prev.getOffset(), null, null, fileName);
                    return;
                }
            }
            if (token.getToknum() != 609) {
                if (debugListing == 2) {
                    throw new DebugListingException(9);
                }
                error.print(9, 4, token.getFLN(), token
                        .getOffset(), null, null, fileName);
                return;
            }
            Token prev = token;
            token = this.getNextCrossLineToken(list);
            if (token == null) {
                if (debugListing == 2) {
                    throw new DebugListingException(7);
                }
                error.print(7, 4, prev.getFLN(), prev
                        .getOffset(), null, null, fileName);
                return;
            }
            if (token.getToknum() != 10006) {
                if (debugListing == 2) {
                    throw new DebugListingException(9);
                }
                error.print(9, 4, token.getFLN(), token
                        .getOffset(), null, null, fileName);
                return;
            }
            if (replaceFirst == 553)
                replaceLastOff();
            else
                replaceOff();
            // Reads the following token with plain getNext and hands it to fillLookAhead unless it
            // is null or numbered 10005, so the token after the directive is not lost.
            token = list.getNext();
            if ((token != null) && (token.getToknum() != 10005))
                fillLookAhead(list, token);
            return;
        }

        // An optional leading 271 token is remembered in replaceFirst; it later makes the
        // registration step keep existing entries instead of resetting them.
        if (token.getToknum() == 271) {
            replaceFirst = token.getToknum();
            prevToken = token;
            token = this.getNextCrossLineToken(list);

            if (token == null) {
                if (debugListing == 2) {
                    throw new DebugListingException(7);
                }
                error.print(7, 4, prevToken.getFLN(),
                        prevToken.getOffset(), null, null, fileName);
                return;
            }
        }
        // A terminator right after the directive keyword means an empty pattern list, so it is
        // rejected.
        if (token.getToknum() == 10006) {
            if (debugListing == 2) {
                throw new DebugListingException(9);
            }
            error.print(9, 4, token.getFLN(), token.getOffset(),
                    null, null, fileName);
            return;
        }

        Replace r;
        // Each pass builds one Replace from one before/BY/after group, adds it to infoList, and
        // repeats until the terminator or the end of input.
        for (;;) {
            r = new Replace(replace);

            // On token 378 the in-replace flag is raised in the whole parent chain, the pairs
            // collected so far are registered with a fresh empty Replace as r, and the 378 token
            // is pushed back for the next reader.
            if (token.getToknum() == 378) {
                setInReplace(true);
                setReplaceList(r, infoList, replaceFirst == 271);
                ungetNextCrossLineToken(list);
                return;
            }

            switch (token.getToknum()) {
            // No break here: leading sets mode 2 and falls into the trailing branch, which sets
            // mode 3 only for its own token, so both share one parser. That parser reads exactly
            // one token between each pair of quote tokens.
            case 555: { // leading
                r.setMode(2);
            }
            case 802: { // trailing
                if (token.getToknum() == 802)
                    r.setMode(3);
                prevToken = token;
                token = this.getNextCrossLineToken(list);
                if (token == null) {
                    if (debugListing == 2) {
                        throw new DebugListingException(7);
                    }
                    error.print(7, 4, prevToken.getFLN(),
                            prevToken.getOffset(), null, null, fileName);
                    return;
                }
                if (token.getToknum() != 10004) { // !"
                    if (debugListing == 2) {
                        throw new DebugListingException(9);
                    }
                    error.print(9, 4, token.getFLN(), token
                            .getOffset(), null, null, fileName);
                    return;
                }
                prevToken = token;
                token = this.getNextCrossLineToken(list, false, false, true);
                if (token == null) {
                    if (debugListing == 2) {
                        throw new DebugListingException(7);
                    }
                    error.print(7, 4, prevToken.getFLN(),
                            prevToken.getOffset(), null, null, fileName);
                    return;
                }
                if (token.getToknum() == 10004) { // "
                    if (debugListing == 2) {
                        throw new DebugListingException(9);
                    }
                    error.print(9, 4, token.getFLN(), token
                            .getOffset(), null, null, fileName);
                    return;
                }
                // Tokens numbered 10001 or 10014 cannot serve as the single leading or trailing
                // operand.
                if (token.getToknum() == 10001 || token.getToknum() == 10014) {
                    if (debugListing == 2) {
                        throw new DebugListingException(9);
                    }
                    error.print(9, 4, token.getFLN(), token
                            .getOffset(), null, null, fileName);
                    return;
                }
                // token != "" - l'elemento va inserito
                r.addToBefore(new Token(token));

                prevToken = token;
                token = this.getNextCrossLineToken(list);
                if (token == null) {
                    if (debugListing == 2) {
                        throw new DebugListingException(7);
                    }
                    error.print(7, 4, prevToken.getFLN(),
                            prevToken.getOffset(), null, null, fileName);
                    return;
                }
                if (token.getToknum() != 10004) { // !"
                    if (debugListing == 2) {
                        throw new DebugListingException(9);
                    }
                    error.print(9, 4, token.getFLN(), token
                            .getOffset(), null, null, fileName);
                    return;
                }
                prevToken = token;
                token = this.getNextCrossLineToken(list, false, false, true);
                if (token == null) {
                    if (debugListing == 2) {
                        throw new DebugListingException(7);
                    }
                    error.print(7, 4, prevToken.getFLN(),
                            prevToken.getOffset(), null, null, fileName);
                    return;
                }
                if (token.getToknum() != 311) { // BY
                    if (debugListing == 2) {
                        throw new DebugListingException(9);
                    }
                    error.print(9, 4, token.getFLN(), token
                            .getOffset(), null, null, fileName);
                    return;
                }
                prevToken = token;
                token = this.getNextCrossLineToken(list);
                if (token == null) {
                    if (debugListing == 2) {
                        throw new DebugListingException(7);
                    }
                    error.print(7, 4, prevToken.getFLN(),
                            prevToken.getOffset(), null, null, fileName);
                    return;
                }
                if (token.getToknum() != 10004) { // !"
                    if (debugListing == 2) {
                        throw new DebugListingException(9);
                    }
                    error.print(9, 4, token.getFLN(), token
                            .getOffset(), null, null, fileName);
                    return;
                }
                prevToken = token;
                token = this.getNextCrossLineToken(list, false, false, true);
                if (token == null) {
                    if (debugListing == 2) {
                        throw new DebugListingException(7);
                    }
                    error.print(7, 4, prevToken.getFLN(),
                            prevToken.getOffset(), null, null, fileName);
                    return;
                }
                if (token.getToknum() == 10001 || token.getToknum() == 10014) {
                    if (debugListing == 2) {
                        throw new DebugListingException(9);
                    }
                    error.print(9, 4, token.getFLN(), token
                            .getOffset(), null, null, fileName);
                    return;
                }
                // The after operand is optional: if the token read after the opening quote is
                // already the closing quote, the pair gets an empty after part. Otherwise that one
                // token is stored and the closing quote is read next.
                if (token.getToknum() != 10004) { // !"
                    // il token va inserito
                    r.addToAfter(new Token(token));

                    prevToken = token;
                    token = this.getNextCrossLineToken(list);
                    if (token == null) {
                        if (debugListing == 2) {
                            throw new DebugListingException(7);
                        }
                        error.print(7, 4, prevToken.getFLN(),
                                prevToken.getOffset(), null, null, fileName);
                        return;
                    }
                }
                if (token.getToknum() != 10004) { // !"
                    if (debugListing == 2) {
                        throw new DebugListingException(9);
                    }
                    error.print(9, 4, token.getFLN(), token
                            .getOffset(), null, null, fileName);
                    return;
                }
                prevToken = token;
                token = this.getNextCrossLineToken(list, false, false, true);
                // Reaching the end of input after a complete pair is accepted only while the
                // in-replace flag is set; the loop check below then ends parsing on the null
                // token.
                if (token == null && !getInReplace()) {
                    if (debugListing == 2) {
                        throw new DebugListingException(7);
                    }
                    error.print(7, 4, prevToken.getFLN(),
                            prevToken.getOffset(), null, null, fileName);
                    return;
                }
                infoList.addItem(r);
                break;
            }
            // General form: quote, one or more tokens, quote, BY, quote, zero or more tokens,
            // quote. Each side is closed with endBefore or endAfter once its closing quote is
            // seen.
            case 10004: { // "
                prevToken = token;
                token = this.getNextCrossLineToken(list, false, false, true);
                if (token == null) {
                    if (debugListing == 2) {
                        throw new DebugListingException(7);
                    }
                    error.print(7, 4, prevToken.getFLN(),
                            prevToken.getOffset(), null, null, fileName);
                    return;
                }
                // A quote right after the opening quote would be an empty before part, which is
                // rejected; the after part, by contrast, may be empty.
                if (token.getToknum() == 10004) { // "
                    if (debugListing == 2) {
                        throw new DebugListingException(9);
                    }
                    error.print(9, 4, token.getFLN(), token
                            .getOffset(), null, null, fileName);
                    return;
                }
                for (;;) {
                    if (token.getToknum() != 10004) { // !"
                        // token va inserito nella replacing
                        r.addToBefore(new Token(token));

                        prevToken = token;
                        // Tokens inside the quotes are read with the first flag set, unlike the
                        // opening token, so the pattern may continue over several source lines.
                        token = this.getNextCrossLineToken(list, true, false, true);

                        if (token == null) {
                            if (debugListing == 2) {
                                throw new DebugListingException(7);
                            }
                            error.print(7, 4, prevToken.getFLN(),
                                    prevToken.getOffset(), null, null, fileName);
                            return;
                        }
                    } else {

                        r.endBefore();
                        break;
                    }
                }
                        prevToken = token;
                        token = this.getNextCrossLineToken(list, false, false, false);
                        if (token == null) {
                            if (debugListing == 2) {
                                throw new DebugListingException(7);
                            }
                            error.print(7, 4, prevToken.getFLN(),
                                    prevToken.getOffset(), null, null, fileName);
                            return;
                        }
                        
                        if (token.getToknum() != 311) { // BY
                          if (debugListing == 2) { 
                          throw new DebugListingException(9); 
                          } 
                          error.print(9, 4, 
                                  token.getFLN(), token .getOffset(), null, null,fileName);
                           return; 
                            } 
                        prevToken = token;
                        token = this.getNextCrossLineToken(list, false, false,
                                true);
                        if (token == null) {
                            if (debugListing == 2) {
                                throw new DebugListingException(7);
                            }
                            error.print(7, 4, prevToken.getFLN(),
                                    prevToken.getOffset(), null, null, fileName);
                            return;
                        }
                        if (token.getToknum() != 10004) { // !"
                            if (debugListing == 2) {
                                throw new DebugListingException(9);
                            }
                            error.print(9, 4,
                                    token.getFLN(), token.getOffset(), null,
                                    null, fileName);
                            return;
                        }

                        prevToken = token;
                        token = this.getNextCrossLineToken(list, false, false,
                                true);
                        if (token == null) {
                            if (debugListing == 2) {
                                throw new DebugListingException(7);
                            }
                            error.print(7, 4, prevToken.getFLN(),
                                    prevToken.getOffset(), null, null, fileName);
                            return;
                        }
                        
                        // Collects after tokens until the closing quote; if that quote follows
                        // BY's quote immediately, the loop does not run and the replacement is
                        // empty.
                        while (token.getToknum() != 10004) { // !"

                            r.addToAfter(new Token(token));
                            prevToken = token;
                            token = this
                                    .getNextCrossLineToken(list, true, false, true);
                            if (token == null) {
                                if (debugListing == 2) {
                                    throw new DebugListingException(7);
                                }
                                error.print(7, 4, prevToken
                                        .getFLN(), prevToken.getOffset(), null,
                                        null, fileName);
                                return;
                            }

                        }
                        
                       
                        r.endAfter();
                        infoList.addItem(r);

                   
                        prevToken = token;
                        token = this.getNextCrossLineToken(list);
                        // Same rule as the leading/trailing branch: end of input after a pair is
                        // allowed only while in-replace mode is set.
                        if (token == null && !getInReplace()) {
                            if (debugListing == 2) {
                                throw new DebugListingException(7);
                            }
                            error.print(7, 4, prevToken.getFLN(),
                                    prevToken.getOffset(), null, null, fileName);
                            return;
                        }
                        
                        break;
                    }
            default: {
                if (debugListing == 2) {
                    throw new DebugListingException(9);
                }
                error.print(9, 4, token.getFLN(), token
                        .getOffset(), null, null, fileName);
                return;
            }
            }
            // A null token can only get here under in-replace mode; together with the terminator
            // it ends the directive, while any other token starts the next pair.
            if (token == null || token.getToknum() == 10006)
                break;
        }
        
        // r is the last Replace built, and the rest travel in infoList. The in-replace flag is
        // cleared only when the directive really reached a terminator, so a directive cut off by
        // end of input stays open.
        setReplaceList(r, infoList, replaceFirst == 271);
        if (token != null) {
            setInReplace(false);
        }
        if (token != null) {
            Token lookAhead = list.getNext();
            if (lookAhead != null && lookAhead.getToknum() != 10005) {
                fillLookAhead(list, lookAhead);
            }
        }
    }

    @SuppressWarnings("serial")
    private class DebugListingException extends RuntimeException {
        final int errNo;
        DebugListingException(int errNo) {
            this.errNo = errNo;
        }
    }

    /**
     * Adds the entry to this list and then, through recursion, to every ancestor's list, so the
     * root ends up holding it too.
     */
    private void addReplace(Replace replace) {
        replaceList.addItem(replace);

        /*
         * Also register it at the parent level
         */
        if (parent != null) {
            parent.addReplace(replace);
        }
    }

    /**
     * Registers the entries of one directive. With a parent, a plain replacing entry goes straight
     * up by addReplace when not in replace mode; otherwise the whole set is sent up recursively
     * with a new ReplaceList built from infoList. Locally, existing entries are cleared unless
     * replaceFirst or in-replace mode is set. The new entries then move out of infoList, all
     * stamped with one progr value.
     */
    void setReplaceList(Replace r, ReplaceList infoList, boolean replaceFirst) {
        /*
         * In this case I have to trasmit the replace from the copy to the
         * parent.
         */
        if (parent != null) {
            if (r.isReplacing && !getInReplace()) {
                parent.addReplace(r);
            } else {
                parent.setReplaceList(r, new ReplaceList(infoList),
                        replaceFirst);
                /*
                 * In this case I have to transmit to the parent and manage
                 * recursevely.
                 */
            }
        }

        /*
         * if inReplace is set, it means that we are in the replace list. I have
         * to stay in here
         */
        if (replaceFirst || getInReplace()) {
            // non rientro in copy
        } else
            resetReplace();
        // Computed before any entry moves, so every entry of this directive gets the same number,
        // for example 4 when the current last entry has progr 3.
        int progr = getNextReplProgr();
        for (Replace ptr = infoList.getFirst(); ptr != null; ptr = infoList
                .deleteCurrent()) {
            ptr.setProgr(progr);
            replaceList.addItem(ptr);
        }
    }

    /**
     * Only the root clears its list; nested instances just forward the request upward.
     */
    void replaceOff() {
        if (parent != null) {
            parent.replaceOff();
        } else {
            resetReplace();
        }
    }

    /**
     * Returns 0 for an empty list, otherwise the last entry's progr plus one.
     */
    int getNextReplProgr() {
        int progr = 0;
        Replace ptr = replaceList.getLast();
        if (ptr == null)
            return progr;
        progr = ptr.getProgr() + 1;
        return progr;
    }

    void resetReplace() {
        // deleteCurrent removes each entry in turn until the list is empty
        for (Replace ptr = replaceList.getFirst(); ptr != null; ptr = replaceList
                .deleteCurrent()) {
        }
    }

    /**
     * At the root, starting from the newest entry, entries are deleted while the new last entry
     * still has the same progr. For example, with progr values 0,1,1 the two entries with 1 go and
     * the one with 0 stays.
     */
    void replaceLastOff() {
        if (parent != null) {
            parent.replaceLastOff();
        } else {
            Replace tmpReplace = replaceList.getLast();
            if (tmpReplace == null)
                return;
            int progr = tmpReplace.getProgr();
            for (;;) {
                replaceList.deleteCurrent();
                tmpReplace = replaceList.getLast();
                if (tmpReplace == null)
                    break;
                else if (tmpReplace.getProgr() != progr)
                    break;
            }
        }
    }

    /**
     * Reports whether pattern token rt matches source token crt under mode 1 (exact length), 2
     * (prefix, used for leading) or 3 (suffix, used for trailing). Any other mode compares whole
     * words without regard to case.
     */
    boolean match(Token rt, Token crt, int mode) {
        // Tokens already produced by a replacement never match again, which keeps replaced text
        // from being replaced a second time.
        if (rt instanceof ReplacedToken)
            return false;

        String r;
        String c;
        // Two tokens numbered 10016 always match, whatever their text.
        if (rt.getToknum() == 10016 && crt.getToknum() == 10016) {
            return true;
        } else if (rt.getToknum() == 10001
                && crt.getToknum() == 10001) {
            // For two 10001 tokens the first and last characters are cut off and the inner text is
            // compared as written, without upper-casing.
            r = rt.getWord().substring(1, rt.getWord().length() - 1);
            c = crt.getWord().substring(1, crt.getWord().length() - 1);
        } else {
            // Other tokens are compared upper-cased, with Pcc.hyphenRepl turned back into '-' and
            // surrounding blanks trimmed.
            r = rt.getWord().toUpperCase().replace(Pcc.hyphenRepl, '-').trim();
            c = crt.getWord().toUpperCase().replace(Pcc.hyphenRepl, '-').trim();   	
        }

        // A pattern longer than the source word can never match; for example, pattern "WS-"
        // against "WS-NAME" in mode 2 passes this check because r is the longer string, and
        // startsWith then succeeds.
        if (r.length() < c.length()) {
            return false;
        }
        // Mode 1 also rejects a longer source word, so only equal lengths reach the comparison.
        if (mode == 1
                && r.length() > c.length()) {
            return false;
        }

        switch (mode) {
        case 2:
            return r.startsWith(c);

        case 3:
            return r.endsWith(c);

        default:
            return r.equalsIgnoreCase(c);
        }
    }

    /**
     * Returns lineCount only after open has created src, otherwise 0.
     */
    int getLineNumber() {
        int ret = 0;

        if (src != null) {
            ret = lineCount;
        }
        return ret;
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
        return this.parent;
    }

    public void setDecimalPointIsComma(boolean dpc) {
        if (dpc) {
            decimalPoint = ',';
        } else {
            decimalPoint = '.';
        }
    }

    /**
     * When the -sddp option is present the literal "$isDPC$" is returned instead of "true" or
     * "false".
     */
    public String decimalPointIsComma() {
        if (ol.getOption("-sddp") != null) {
            return "$isDPC$";
        }
        return (decimalPoint == ',') ? "true" : "false";
    }

    void setEnvValue(String value) {
        envValue = value;
    }

    void setEnvName(String value) {
        envName = value;
    }

    String getEnvValue() {
        return envValue;
    }

    String getEnvName() {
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

    /**
     * The parent is updated first, so the whole chain up to the root carries the same in-replace
     * flag.
     */
    void setInReplace(boolean inReplace) {
        if (parent != null) {
            parent.setInReplace(inReplace);
        } // Propagate
        this.inReplace = inReplace;
    }

    char getDecimalPoint() {
        return decimalPoint;
    }

    boolean isPropagate() {
        return propagate;
    }

    /**
     * Returns null when no conditional is open; otherwise element 0 is the innermost directive
     * token and element 1 is Boolean true if branches are nested or the innermost branch is being
     * skipped, else null.
     */
    Object[] lastCondToken() {
        if (skipping.isEmpty()) {
            return null;
        } else {
            Object[] retval = new Object[2];
            retval[0] = ((Branch) skipping.peek()).directive;
            if (skipping.size() > 1 || ((Branch) skipping.peek()).skip) {
                retval[1] = new Boolean(true);
            }
            return retval;
        }
    }

    /**
     * Returns the first readable regular file, or null. Directories are the outer loop and
     * extensions the inner one, each list starting with the empty entry. With -sp naming "src" and
     * -ce naming "cpy", CUST is tried as CUST, CUST.cpy, src/CUST and src/CUST.cpy, using
     * File.separator.
     */
    public static File findFile(String copyFileName, OptionList options) {
        java.util.ArrayList dirs = new java.util.ArrayList();
        java.util.ArrayList exts = new java.util.ArrayList();
        String sourcePath = options.getOption("-sp=");
        String copyExt = options.getOption("-ce=");
        // The empty directory entry makes the bare name, resolved against the working directory,
        // the first candidate.
        dirs.add("");
        if (sourcePath != null) {
            for (String dir : RtsUtil.getPathIterable(sourcePath)) {
                if (dir.endsWith(File.separator)) {
                    dirs.add(dir);
                } else {
                    dirs.add(dir + File.separator);
                }
            }
        }
        // The empty extension entry tries the name exactly as given before any "."-prefixed
        // extension from -ce.
        exts.add("");
        if (copyExt != null) {
            for (String ext : RtsUtil.getPathIterable(copyExt)) {
                exts.add("." + ext);
            }
        }
        int dSize = dirs.size();
        int eSize = exts.size();
        for (int i = 0; i < dSize; i++) {
            for (int x = 0; x < eSize; x++) {
                File check = new File((String) dirs.get(i) + copyFileName
                        + (String) exts.get(x));
                if (check.canRead() && check.isFile()) {
                    return check;
                }
            }
        }
        return null;
    }
}
