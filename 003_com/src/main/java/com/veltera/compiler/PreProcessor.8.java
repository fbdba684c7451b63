package com.veltera.compiler;
import com.veltera.interfaces.compiler.IPreProcessor;
import java.io.File;

public class PreProcessor implements CobolToken, ErrorsNumbers, IPreProcessor
{

    private String fileName;
    private Errors error;
    private int lineCount;
    private ReplaceList replaceList = new ReplaceList();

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
        error.print(count, 2, token.getFLN(), token.getOffset(), msg, null,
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
        // With no active REPLACE rules the list is left untouched.
        if (replaceList.getFirst() == null)			// none
            return;

        TokenList out_list = new TokenList();
        Token token, t, tr;
        Replace replace;
        for (token = list.getFirstWithSep(); token != null; token = list
            .deleteCurrentWithSep())
        {
            TokenList l = null;
            // Stops at the first rule that produces a replacement; later rules are not tried on
            // the same token.
            for (replace = replaceList.getFirst(); l == null
                && replace != null; replace = replaceList.getNext())
            {
                String w, ww;
                switch (replace.getMode())
                {
                    // Mode 2 swaps a leading part of the word; the new length is l_ww + l_w1 -
                    // l_w, e.g. "AB" replacing "X" in "XYZ" gives "ABYZ" of length 2 + 3 - 1 = 4.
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

                    // Mode 3 swaps a trailing part of the word, keeping its first l_w1 - l_w
                    // characters.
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
                            // Matches the remaining BEFORE items one by one, reading past the end
                            // of the current list into following lines when needed.
                            while (no < before_items)
                            {
                                tr = replace.getAtFromBefore(no);
                                to_token = to.getNextWithSep();
                                if (to_token == null)
                                {
                                    // The first time the list runs out, a separate list is started
                                    // for look-ahead tokens; after that it keeps growing from
                                    // later lines.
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
                                    // A mismatch is tolerated only around separators 10005 and
                                    // 10016: when the source has one that the pattern lacks, or
                                    // the pattern has one that the source lacks.
                                    if (to_token.getToknum() != 10005 && to_token
                                        .getToknum() != 10016)
                                    {
                                        if (tr.getToknum() != 10005 && tr
                                            .getToknum() != 10016)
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
                        // Rewinds the master list so its cursor is back on the current token
                        // before deleting or advancing.
                        list.getFirstWithSep();
                        if (no != before_items)							// NO MATCH
                        {
                            // Tokens read from later lines for a failed match are handed back as
                            // look-ahead so that the next read sees them again.
                            if (to != list)
                                fillLookAhead(to, to.getFirstWithSep());
                            break;										// no match
                        }

                        // tokens are matched now replace

                        l = new TokenList();
                        for (tr = replace.getFirstFromAfter(); tr != null; tr = replace
                            .getNextFromAfter())
                            l.addItem(tr);
                        // Tokens read ahead from following lines are appended to the master list
                        // so that the matched ones can be deleted below together with the rest.
                        if (to != list)
                        {
                            Token x;
                            for (x = to.getFirstWithSep(); x != null; x = to
                                .deleteCurrentWithSep())
                                list.addItem(x);		// copy to list
                            list.getFirstWithSep();
                        }
                        // Deletes the remaining matched tokens after the current one; r shifts the
                        // count by the separators skipped on either side, so the number removed
                        // equals the source tokens actually consumed.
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
        // Results are put back into the same list object, which was emptied by the loop above.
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
            error.print(6, 4, token.getFLN(), token.getOffset(),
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
            error.print(6, 4, t1.getFLN(), t1.getOffset(), null, null, fileName);
            return null;								// error
        }
        // Tokens 610 and 527 introduce the part after the name, read as a directory to put in
        // front of the name.
        if (t.getToknum() == 610 || t.getToknum() == 527)
        {
            t1 = t;										// Save token
            t = getNextCrossLineToken(new_list);			// get next

            if (t == null)
            {
                error.print(6, 4, t1.getFLN(), t1.getOffset(), null, null,
                    fileName);
                return null;							// error
            }
            // Token 10001 is a literal; its first and last characters are dropped.
            if (t.getToknum() == 10001)
                tabella = t.getWord().substring(1, t.getWord().length() - 1);
            else
                tabella = t.getWord();

            t1 = t;										// Save token

            if ((t = getNextCrossLineToken(new_list)) == null)
            {
                error.print(6, 4, t1.getFLN(), t1.getOffset(), null, null,
                    fileName);
                return null;
            }
        }
        // An empty directory adds no separator, so the name alone is searched.
        if (tabella.length() > 0)
            tabella += File.separator;

        // A missing file is reported but null is still returned to the caller.
        if ((k = getFileFinder().findFile(tabella + s)) == null)
        {
            error.print(285, 3, name.getFLN(), name.getOffset(), null,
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

        /**
         * Puts a space token with toknum 10016 between successive AFTER tokens; the first call
         * only builds it, copying the first token.
         */
        void add(Token token)
        {
            if (space != null)
                replace.addToAfter(space);
            else
            {
                space = new Token(token);
                space.setToknum(10016);
                space.setWord(" ");
            }
            replace.addToAfter(token);
        }
    }

    /**
     * Adds a name, with its IN/OF qualifiers and a balanced parenthesised subscript, to the rule;
     * returns the next token to parse, or null after printing an error.
     */
    private Token checkReplVarName(Token token, ReplaceAddTo addTo,
        TokenList list, Token errTok)
    {
        Token t;

        addTo.add(new Token(token));

        if (token.getToknum() != 10014)
        {
            while ((t = getNextCrossLineToken(list)) != null)
            {
                if (t.getToknum() != 527 && t.getToknum() != 610)
                {
                    // Inside parentheses only words, token 10002 and tokens 43, 45 and 58 are
                    // accepted until the nesting count drops back to zero.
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
                            else if (!(t.isWord() || t.getToknum() == 10002
                                || t.getToknum() == 43 || t.getToknum() == 45
                                || t.getToknum() == 58))
                            {
                                error.print(8, 4, t.getFLN(), t.getOffset(),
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
                    error.print(6, 4, errTok.getFLN(),
                        errTok.getOffset(), null, null, fileName);
                    return null;
                }
                if (!t.isWord())
                {
                    error.print(8, 4, t.getFLN(), t.getOffset(),
                        t.getWord(), null, fileName);
                    return null;
                }
                addTo.add(new Token(t));
            }
        }
        else
        {
            // Token 10014 starts a continued literal: further 10014 pieces are collected until a
            // 10001 piece closes it.
            while (token.getToknum() == 10014)
            {
                if ((token = getNextCrossLineToken(list)) == null)
                {
                    error.print(6, 4, errTok.getFLN(),
                        errTok.getOffset(), null, null, fileName);
                    return null;
                }

                if (token.getToknum() != 10014
                    && token.getToknum() != 10001)
                {
                    error.print(8, 4, token.getFLN(),
                        token.getOffset(), token.getWord(), null, fileName);
                    return null;
                }
                addTo.add(new Token(token));
            }
            if ((t = getNextCrossLineToken(list)) == null)
            {
                error.print(6, 4, errTok.getFLN(),
                    errTok.getOffset(), null, null, fileName);
                return null;
            }
        }
        if (t == null)
        {
            error.print(6, 4, errTok.getFLN(), errTok.getOffset(),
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
      // Drops the delimiter on each side of a literal.
      if (token.getToknum() == 10001) {
        s = token.getWord().substring(1, token.getWord().length() - 1);
      } else if (token.getToknum() == 10014) {
        // Continued pieces of 10014 drop one leading and two trailing characters.
        s = token.getWord().substring(1, token.getWord().length() - 2);
        for (;;) {
          Token t;
          // Running out of tokens, or finding a piece of the wrong kind, throws instead of
          // returning a partial string.
          if ((t = getNextCrossLineToken(list)) == null) {
            throw new GeneralErrorException(1, 4, t1, "", error);
          }
          if (t.getToknum() == 10001) {
            s += t.getWord().substring(1, t.getWord().length() - 1);
          } else if (t.getToknum() == 10014) {
            s += t.getWord().substring(1, t.getWord().length() - 2);
          } else {
            throw new GeneralErrorException(1, 4, t1, "", error);
          }
          if (t.getToknum() == 10001) {
            break;
          }
        }
      } else if (token.getToknum() == 10024) {
        s = token.getWord().substring(1, token.getWord().length());
        for (;;) {
          Token t;
          Token t_plus;
          if ((t_plus = getNextCrossLineToken(list)) == null
              || t_plus.getToknum() != 1) {
            throw new GeneralErrorException(1, 4, t1, "", error);
          }
          if ((t = getNextCrossLineToken(list)) == null) {
            throw new GeneralErrorException(1, 4, t1, "", error);
          }
          if (t.getToknum() == 10001) {
            s += t.getWord().substring(1, t.getWord().length() - 1);
          } else if (t.getToknum() == 10024) {
            s += t.getWord().substring(1, t.getWord().length());
          } else {
            throw new GeneralErrorException(1, 4, t1, "", error);
          }
          if (t.getToknum() == 10001) {
            break;
          }
        }
      }
      return s;
    }

}
