/*
 * Holds one replacement pair: the tokens to match, the tokens to put in their place, a matching
 * mode (whole word by default) and a progr value set by callers. Tokens arrive through addToBefore
 * and addToAfter, which merge continued lines and adjoining literals. endBefore and endAfter then
 * drop trailing separators, and callers walk the two lists with the first/next accessors.
 */
package com.veltera.compiler;

class Replace 
implements CobolToken {

  TokenList before = new TokenList ();
  TokenList after = new TokenList ();
  boolean isReplacing = false;
  boolean lineCont = false;
  int mode;
  int progr;
  Token lastAdded = null;
  
  static final int WHOLE_WORD = 1;
  static final int LEADING_SUBWORD = 2;
  static final int TRAILING_SUBWORD = 3;

  Replace (boolean isReplacing) {
    progr = 0;
    mode = WHOLE_WORD;
    this.isReplacing = isReplacing;
  }

  /**
   * Concatenates two quoted literals, dropping the closing quote and trailing character of w1 and
   * the quotes of w2. For example, w1 "AB"- (5 chars) and w2 "CD" (4 chars) give the STR_LITERAL
   * "ABCD". If t2 is not a STR_LITERAL, its last two characters are dropped too, and the result
   * ends in "- as an NT_STR_LITERAL.
   */
  Token join (Token t1, Token t2) {
    String w1 = t1.getWord ();
    String w2 = t2.getWord ();
    int l1 = w1.length ();
    int l2 = w2.length ();
    String fname = t2.getFileName();
    if (t2.getToknum () == STR_LITERAL) {
      return new Token (STR_LITERAL, "\"" + w1.substring (1, l1 - 2)
              + w2.substring (1, l2 - 1) + "\"",          // NOI18N
              l1 + l2 - 3, 0, fname);
    } else {
      return new Token (NT_STR_LITERAL, "\"" + w1.substring (1, l1 - 2)
              + w2.substring (1, l2 - 2) + "\"-",          // NOI18N
              l1 + l2 - 3, 0, fname);
    }
  }

  private void addTo (TokenList tl, Token t) {
    Token last = tl.getLast ();
    // Once a token numbered 1 has set lineCont, separators are skipped and the next token is
    // appended to the last one's original text. When the last token is an NC_STR_LITERAL and the
    // next is an NC_STR_LITERAL or STR_LITERAL, the continuation's opening quote is dropped.
    if (lineCont) {
      if (t.getToknum () != SEPARATOR) {
        if (last.getToknum () == NC_STR_LITERAL && (t.getToknum () == NC_STR_LITERAL || t.getToknum () == STR_LITERAL)) {
          last.setWord (last.getOriginalWord () + t.getOriginalWord ().substring (1));
          if (t.getToknum () == STR_LITERAL) last.setToknum (STR_LITERAL);
        } else {
          last.setWord (last.getOriginalWord () + t.getOriginalWord ());
        }
        lineCont = false;
      }
    } else {
      if (t.getToknum () == 1) {
        lineCont = true;
      } else {
        // A literal that follows an NT_STR_LITERAL replaces it with their join instead of being
        // added alongside it.
        if ((t.getToknum () == STR_LITERAL || t.getToknum () == NT_STR_LITERAL) && last != null && last.getToknum () == NT_STR_LITERAL) {
          tl.deleteCurrent ();
          t = join (last, t);
        }
        tl.addItem (t);
      }
    }
  }

  void addToBefore (Token t) {
    addTo (before, t);
  }

  void endBefore () {
    Token last;
    while ((last = before.getLastWithSep ()) != null
            && last.getToknum () == SEPARATOR) {
      before.deleteCurrentWithSep ();
    }
  }

  void addToAfter (Token t) {
    // When the FLN changes, an eol separator placed just past the previous token is inserted
    // first, so the substitute tokens keep their line breaks.
    if (lastAdded != null && lastAdded.getFLN () != t.getFLN ()) {
      addTo (after, new Token (SEPARATOR, eol, lastAdded.getOffset ()
              + lastAdded.getWord ().length (), lastAdded.getFLN (), lastAdded.getFileName ()));
    }
    addTo (after, t);
    lastAdded = t;
  }

  void endAfter () {
    Token last;
    while ((last = after.getLastWithSep ()) != null
            && last.getToknum () == SEPARATOR) {
      after.deleteCurrentWithSep ();
    }
  }

  void setMode (int aMode) {
    mode = aMode;
  }

  void setProgr (int aProgr) {
    progr = aProgr;
  }

  Token getFirstFromBefore () {
    return before.getFirstWithSep ();
  }

  Token getNextFromBefore () {
    return before.getNextWithSep ();
  }
  
  Token getAtFromBefore(int pos) {
    return before.getAt(pos);
  }
  
  int getBeforeItemNum() {
    return before.getItemNum();
  }

  Token getFirstFromAfter () {
    return after.getFirstWithSep ();
  }

  Token getNextFromAfter () {
    return after.getNextWithSep ();
  }

  int getMode () {
    return mode;
  }

  int getProgr () {
    return progr;
  }
  
  public String toString () {
    return before.toString ();
  }
}
