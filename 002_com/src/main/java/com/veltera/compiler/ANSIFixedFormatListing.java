/*
 * Turns one source line's token list back into fixed-format listing text: a six-character prefix,
 * an indicator in column 7, then the words, with the body kept within 65 columns. doListing
 * chooses the prefix either from a zero-padded sequence number or from the last string stored by
 * add1_7. It then appends each token's original word and wraps onto new lines when the column
 * counter kk would pass 65. Overlong string literals are split onto continuation lines marked with
 * '-'. col7Cont is kept between calls, so a line ending in an NT_STR_LITERAL token makes the next
 * listed line start with '-' in column 7.
 */
package com.veltera.compiler;

import java.util.Enumeration;
import java.util.Vector;

public class ANSIFixedFormatListing
	implements CobolToken
{
  /**
   * fillSpace never pads beyond this length, so any requested width above it is capped.
   */
  private final static String SPACES =
	"                                                                          ";
  /**
   * Six spaces plus '*': the column 1-7 prefix that marks a listing line as a comment.
   */
  private final static String BEGIN_REMARK = "      *";
  private final static int spLength = SPACES.length();

  /**
   * Only the most recently added entry is read by doListing.
   */
  private final Vector	col1_7 = new Vector();
  /**
   * Set when an NT_STR_LITERAL token is written and cleared once a '-' indicator has been emitted,
   * so it carries over to the next doListing call.
   */
  private boolean	col7Cont;
  /**
   * When true, each line starts with putSequenceNumber(seq) instead of the stored column 1-7 text.
   */
  private boolean	poOption;
  // the comment of the line was written with '*' in column 7 and got a "*>" prefix
  private boolean	removeCommentPrefix = true;

  // contructor

  ANSIFixedFormatListing(boolean p)
  {
    poOption = p;
  }

  // private methods

  private static int adjStrLen(boolean xPrefix,String str,int col,boolean trueX)
  {
    if (xPrefix) {
      // For X-prefixed literals the width is kept even: col 4 gives 61, which becomes 60.
      if ((65 - col & 1) == 1) {
	return 65 - col - 1;
      }
      return 65 - col;
    } else {
      return adjStrLen(str,col,trueX);
    }
  }

  /**
   * Walks the literal from index 0 (or 1 when firstQ skips the opening quote) until i+col reaches
   * 65, with each quote taking two positions. If the last step overshoots, it backs off 2 so a
   * quote pair is not split. Example: str "ab''c", col 62, firstQ false: i goes 1, 2, then 4 at
   * the quote; 66 is not 65, so it returns 2.
   */
  private static int adjStrLen(String str, int col, boolean firstQ)
  {
    int i = firstQ ? 1 : 0;
    do {
      switch (str.charAt(i)) {
	case '\'':
	case '"':
	  // Falls through, so a quote also skips the character after it.
	  i++;
	default:
	  i++;
	  break;
      }
    } while (i + col < 65);
    if (i + col == 65) {
      return i;
    } else {
      return i - 2;
    }
  }

  /**
   * Left-pads with zeros to six characters: 42 becomes "000042"; a number with six or more digits
   * is returned as is.
   */
  private static String putSequenceNumber(int n)
  {
    StringBuffer ret = new StringBuffer();
    String s = Integer.toString(n);
    int i, l;
    for (i = 0, l = s.length(); i < 6 - l; i++) {
      ret.append('0');
    }
    ret.append(s);
    return ret.toString();
  }

  /**
   * Pads with spaces or truncates to exactly l characters; a null str yields spaces only.
   */
  private static String fillSpace(String str, int l)
  {
    if (l > spLength) {
      l = spLength;
    }
    String ss;
    if (str == null) {
      ss = SPACES.substring(0, l);
    } else {
      int k = str.length();
      if (l > k) {
	ss = str + SPACES.substring(0, l - k);
      } else if (l < k) {
	ss = str.substring(0, l);
      } else {
	ss = str;
      }
    }
    return ss;
  }

  /**
   * Removes at most n trailing spaces. The same instance is returned when none are removed, which
   * doListing checks with !=.
   */
  private static String rightTrim(String word, int n)
  {
    int k, j, l;
    l = word.length() - 1;
    for (k = l, j = 0; k >= 0 && j < n && word.charAt(k) == ' '; k--, j++);
    if (l != k) {
      return word.substring(0, k + 1);
    } else {
      return word;
    }
  }

  void add1_7(String s)
  {
    col1_7.add(s);
  }

  void setRemoveCommentPrefix(boolean b)
  {
    removeCommentPrefix = b;
  }

  /**
   * remancol 0 lists the whole line as a comment; otherwise tokens at an offset of remancol or
   * more are moved to a '*' remark line. kk counts columns in the body after the 7-character
   * prefix, and lastremark (null or BEGIN_REMARK) pads every wrapped line.
   */
  String doListing(TokenList tokenList,int remancol,int seq)
  {
    String lastremark = (remancol == 0) ? BEGIN_REMARK : null;
    StringBuffer ret = new StringBuffer();
    int kk = 0;
    Enumeration e = tokenList.elements();
    if (e.hasMoreElements()) {
      Token tk = (Token) e.nextElement();
      // A leading token numbered 1 is skipped, and listing starts from the next one.
      if (tk.getToknum() == 1) {
	tk = (Token) e.nextElement();
      }
      String s7 = null;
      int j = col1_7.size() - 1;
      if (j >= 0) {
	String c7 = (String) col1_7.elementAt(j);
	s7 = c7.toString();
      }
      // Indicator: '-' continues a split literal, '*' marks comment lines or remancol 0, and a
      // space is used otherwise.
      if (poOption) {
	ret.append(putSequenceNumber(seq));
	if (remancol != 0 && tk.getToknum() != COMMENT) {
	  if (col7Cont) {
	    ret.append("-");
	    col7Cont = false;
	  } else {
	    ret.append(" ");
	  }
	} else {
	  ret.append("*");
	}
      } else {
	if (remancol == 0) {
	  ret.append(fillSpace(s7,6) + "*");
	} else {
	  if (col7Cont) {
	    ret.append(fillSpace(s7,6) + "-");
	    col7Cont = false;
	  } else {
	    if (tk.getToknum() == COMMENT) {
	      ret.append(fillSpace(s7,6) + "*");
	    } else {
	      if (s7 != null) {
		ret.append(s7);
	      }
	    }
	  }
	}
      }
      while (tk != null) {
	String word;
	if (tk.getToknum() == NT_STR_LITERAL) {
	  word = tk.getOriginalWord();
	  // The last two characters of the original word are dropped, and col7Cont makes the next line
	  // start with '-'.
	  word = word.substring(0,word.length() - 2);
	  col7Cont = true;
	} else {
	  if (tk.getToknum() == COMMENT) {
	    word = tk.getOriginalWord();
	    if (removeCommentPrefix && word.length() > 2) {
	      // Strips the two-character prefix from comment text when removal is enabled and text
	      // remains.
	      word = word.substring(2);
	    }
	  } else {
	    col7Cont = false;
	    word = tk.getOriginalWord();
	  }
	}
	int offset;
	// Once remarks start, lastremark stays BEGIN_REMARK, so this switch happens at most once per
	// line.
	if (remancol > 0 && lastremark != BEGIN_REMARK &&
	    (offset = tk.getOffset()) >= remancol) {
	  ret.append(eol);
	  lastremark = BEGIN_REMARK;
	  ret.append(fillSpace(lastremark,offset + 7));
	  kk = offset;
	}
	// err is the overflow past column 65: kk 60 and a word of 8 characters give 3.
	int err = kk + word.length() - 65;
	if (err > 0) {
	  String s = rightTrim(word,err);
	  if (s != word) {
	    err -= word.length() - s.length();
	    word = s;
	  }
	}
	if (err > 0) {
	  // A string literal too long for the line is written in chunks whose sizes come from
	  // adjStrLen.
	  if (tk.getToknum() == STR_LITERAL) {
	    int u;
	    boolean firstQ = true, xPrefix = true;
	    char c = word.charAt(0);
	    // With an X prefix, c becomes the quote after it; otherwise c is the opening quote itself.
	    if (Character.toUpperCase(c) == 'X') {
	      c = word.charAt(1);
	    } else {
	      xPrefix = false;
	    }
	    do {
	      // A literal of up to 61 characters moves whole to a new line with an 11-space prefix (kk
	      // 4). On later passes only the quote is repeated, and the remainder is appended after
	      // the loop.
	      if(word.length() <= 61) {
		if (firstQ) {
		  ret.append(eol);
		  ret.append("           ");
		  kk = 4;
		} else {
		  ret.append(c);
		}
		err = -1;
	      } else {
		if (kk > 60) {
		  ret.append(eol);
		  ret.append("            ");
		  kk = 4;
		}
		u = adjStrLen(xPrefix,word,kk,firstQ);
		if (65 - u - kk > 0) {
		  ret.append(" ");
		}
		if (!firstQ) {
		  ret.append(c);
		}
		// The chunk is written and the rest continues on a line with '-' in column 7.
		if (word.length() > u) {
		  ret.append(word.substring(0,u));
		  word = word.substring(u);
		  ret.append(eol);
		  ret.append("      -    ");
		  kk = 5;
		} else {
		  ret.append(word);
		  word = "";
		  err = -1;
		}
	      }
	      firstQ = false;
	    } while (err > 0);
	  } else {
	    // Separators stay on the current line. Other tokens wrap to their original offset, or to 4
	    // if they would not fit. An NT_STR_LITERAL is placed so it ends at column 65.
	    if (! tk.isSeparator()) {
	      ret.append(eol);
	      if (tk.getToknum() == NT_STR_LITERAL) {
		kk = 65 - word.length();
	      } else {
		kk = tk.getOffset();
		if (tk.getWord().length() + kk > 65) {
		  kk = 4;
		}
	      }
	      ret.append(fillSpace(lastremark,kk + 7));
	    }
	  }
	}
	ret.append(word);
	kk += word.length();
	if (e.hasMoreElements()) {
	  tk = (Token) e.nextElement();
	} else {
	  tk = null;
	}
	// After the body reaches 65, the next token starts a fresh line, padded with the current
	// remark prefix.
	if (kk >= 65 && tk != null) {
	  ret.append(eol);
	  kk = tk.getOffset();
	  if (kk + tk.getWord().length() > 65) {
	    kk = 4;
	  }
	  ret.append(fillSpace(lastremark,kk + 7));
	}
      }
    }
    return ret.toString();
  }
}
