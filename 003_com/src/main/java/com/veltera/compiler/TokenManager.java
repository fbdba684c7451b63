/*
 * Reads raw tokens from a PreProcessor into a growable buffer and turns them into parser-ready
 * tokens. It joins continued lines and literals, takes comments, copy markers and extra-info
 * directives out of the stream, and resolves figurative constants, ALL, decimal numbers, hex,
 * national and resource strings, and & concatenation. tokenBuff holds everything read so far and
 * tokenBuffIdx is a cursor into it. Parsers move that cursor back with ungetToken or markers, and
 * pp.getLine is asked for more lines only when the cursor runs past the end. Each literal is
 * stored under a key from buildName, so getCodeLiteral and the declare methods can later emit one
 * Java field per distinct literal. Option flags come from optList and are re-read whenever that
 * list reports a change.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ITokenManager;
import com.veltera.rts.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

public class TokenManager
  implements CobolToken, ErrorsNumbers, ITokenManager
{
  public static final String EXTRAINFO_DELIMITERS = " \t\n\r\f=,;()";

  /**
   * Holds a tokenBuff index captured by setMarker, where -1 means not set; rewindToMarker,
   * removeToMarker and removeUntilHere all refuse an unset marker.
   */
  public class Marker
  {
    private int marker = -1;
    /**
     * Removes every token from the cursor back to and including the marked slot, then parks the
     * cursor just before that slot. The next read therefore returns whatever followed the removed
     * run; for example, with marker 3 and cursor 5, slots 5, 4 and 3 go and the cursor becomes 2.
     */
    public void removeUntilHere() 
      throws InternalErrorException
    {
      int idx = tokenBuffIdx;
      if (marker == -1)
        throw new InternalErrorException("marker not set");
      // Indices are walked from high to low, so each removal leaves the lower, still-to-be-removed
      // slots where they were.
      for (; idx >= marker; idx--)
        removeToken(tokenBuff.elementAt(idx));
      tokenBuffIdx = marker - 1;
    }
  }

  PreProcessor pp;
  /**
   * Every token read so far; tokenBuffIdx is the slot of the last token handed out, -1 before the
   * first read, and reading advances it while ungetting moves it back.
   */
  private Vector<Token>	tokenBuff = new Vector<Token>();
  private int 		tokenBuffIdx = -1;
  private OptionList 	optList;
  /**
   * Key from buildName mapped to {generated field name "$n$", the token, declared flag}.
   * allUsedLiterals shares the same arrays for the keys that getCodeLiteral returned, so setting
   * the flag through either map is seen by both.
   */
  private Map<String, Object[]> allLiterals = new HashMap<String, Object[]>();
  private Map<String, Object[]> allUsedLiterals = new HashMap<String, Object[]>();
  /**
   * Set once the synthetic end-of-input DOT has been returned; the next read past the end then
   * throws EndOfProgramException.
   */
  private boolean 	lastVirtualDot;
  private Errors 	error;
  /**
   * TokenList per upper-case directive key, filled by addExtraInfo and addExtraDoc and read
   * through getExtraInfo.
   */
  private Hashtable	extraInfo = new Hashtable();
  boolean inExecSql;
  /**
   * Character codes used for LOW-VALUE and HIGH-VALUE, and for NULL outside EXEC SQL;
   * setLowHighValues can change them.
   */
  private int lowValue 	= 0;
  private int highValue 	= 255;
  private Vector workingStorageCopies = new Vector();
  /**
   * Non-null between a DOC and an END_DOC directive; comments read meanwhile go to the extraInfo
   * list under this key.
   */
  private String inDoc;
  private boolean debug;
  boolean debugExt;
  boolean declareAllLit;
  boolean hexCompact;
  private boolean optionApost;
  private boolean optionCm;
  private boolean optionCa;
  private boolean optionCv;
  private boolean optionBig;
  private boolean optionB;
  private boolean optionCr;
  boolean optionMs;
  private Token lastRemovedToken;
  private boolean keepComments;
  boolean debuggingMode;
  private boolean hasResources;
  private HashSet<File> copyResources = new HashSet<File>();
  /**
   * commentList and commentIdxs are parallel lists: each kept comment with the buffer slot it had
   * when read. getCommentCode removes matching pairs as it emits them.
   */
  private ArrayList<Token> commentList = new ArrayList<Token>();
  private ArrayList<Integer> commentIdxs = new ArrayList<Integer>();
  /**
   * Parallel lists of copy open/close markers and buffer slots; copyInfoStartIdx is the first
   * entry getCopyInfos has not yet consumed.
   */
  private ArrayList<Token> copyInfoList = new ArrayList<Token>();
  private ArrayList<Integer> copyInfoIdxs = new ArrayList<Integer>();
  int copyInfoStartIdx;
  private boolean keepAll;
  /**
   * Starts with a null entry so getCurrentPcc yields null, not an exception, when no Pcc has been
   * pushed.
   */
  private Stack<Pcc> currPcc = new Stack<Pcc>();
  /**
   * When true, getAllToken tries to read a USERNAME as the start of a variable & concatenation;
   * checkConcat turns it off while it works.
   */
  boolean findConcat;

  public TokenManager(PreProcessor pp_,
                      OptionList optList_,
                      Errors error_)
  {
    pp = pp_;
    optList = optList_;
    error = error_;
    // Base null entry; see currPcc.
    currPcc.push(null);
    initOptions();
    // The notifier re-runs initOptions so the flags below follow later changes to the option list.
    optList.setNotifier(new OptionList.Notifier()
      {
        public void optionListChanged()
        {
          initOptions();
        }
      });
  }

  /**
   * Each flag is true when its option is present. -dx also turns on debug; comments are kept only
   * under -jjms, and only while the configuration property stays true; -big is ignored under
   * -jjms.
   */
  void initOptions()
  {
    debugExt = optList.getOption("-dx") != null;
    debug = debugExt || optList.getOption("-d") != null;
    optionApost = optList.getOption("-apost") != null;
    optionCm = optList.getOption("-cm") != null;
    optionCa = optList.getOption("-ca") != null;
    optionCv = optList.getOption("-cv") != null;
    optionMs = optList.getOption("-jjms") != null;
    keepComments = optionMs && Config.getBooleanProperty("veltera.compiler.jjms.keep_comments", true);
    optionBig = !optionMs && optList.getOption("-big") != null;
    optionB = optList.getOption("-b") != null;
    hexCompact = optList.getOption("-xchlc") != null;
    optionCr = optList.getOption("-cr") != null;
  }

  public boolean isAcuCompFlag(){
	  return optionCa;
  }
  public boolean isMainframeCompFlag(){
	  return optionCv;
  }
  
  public boolean isRmCompFlag(){
	  return optionCr;
  }
  
  /**
   * The returned marker is unset; setMarker must be called before it can rewind or remove.
   */
  public Marker getMarker()
  {
    return new Marker();
  }

  /**
   * Consumes tokens up to the next DOT and pushes it back so the caller reads the DOT next. End of
   * input yields a synthetic DOT first, so the loop stops there before any EndOfProgramException.
   */
  public void skipTillDot() 
    throws EndOfProgramException, GeneralErrorException
  {
    while (getToken().getToknum() != DOT);
    ungetToken();
  }

  /**
   * Same as skipTillDot but leaves the DOT consumed.
   */
  public void skipToDot() 
    throws EndOfProgramException, GeneralErrorException
  {
    while (getToken().getToknum() != DOT);
  }
  
  /**
   * Stops in front of the first token whose number is in tokens and leaves it unread. An empty
   * array reads past the synthetic DOT until EndOfProgramException.
   */
  public void skipTill(int[] tokens) 
    throws EndOfProgramException, GeneralErrorException
  {
    while (true) {
      int toknum = getToken().getToknum();
      for (int i = 0; i < tokens.length; i++) {
        if (toknum == tokens[i]) {
          ungetToken();
          return;
        }
      }
    }
  }

  protected void setLowHighValues(int lowValue_, int highValue_)
  {
    lowValue = lowValue_;
    highValue = highValue_;
  }

  public int getLowValue()
  {
    return lowValue;
  }

  public int getHighValue()
  {
    return highValue;
  }

  /**
   * One-character quote literal: the text used for QUOTE under -apost, otherwise the other form.
   */
  public String getApost()
  {
    return optionApost ? "'''" : "'\"'";
  }

  public Token getToken()
    throws EndOfProgramException,GeneralErrorException
  {
    return getToken(true);
  }
  
  /**
   * alsoSep is passed on as getAllToken's checkAll, so it switches ALL handling; separators are
   * skipped either way. A name with a constant-variable definition takes that constant's value,
   * and an ERROR_DIRECTIVE token is raised as ErrorDirective.
   */
  public Token getToken(boolean alsoSep)
    throws EndOfProgramException,GeneralErrorException
  {
    Token t;
    while ((t = getAllToken(alsoSep)).isSeparator());
    Token constVar;
    if (t.getToknum() == USERNAME && 
        (constVar = getConstVar(t.getWord())) != null) {
      t.makeConst(constVar);
    }
    if (t.getToknum() == ERROR_DIRECTIVE) 
      throw new ErrorDirective(t);
    return t;
  }

  static String stringToHex(String str, boolean wide, boolean escapeEnabled)
  {
    StringBuffer sb = new StringBuffer();
    char[] chr = str.toCharArray();
    for (int i = 0; i < chr.length; i++) {
      char chr1 = chr[i];
      if (wide) {
        String n = Integer.toHexString(chr1).toUpperCase();
        if (escapeEnabled) {
          sb.append("\\u");
        }
        sb.append("0000".substring(0, 4 - n.length()));
        sb.append(n);
      }
      else {
        String n = Integer.toHexString(chr1 & 255).toUpperCase();
        if (escapeEnabled) {
          sb.append("\\u00");
        }
        sb.append("00".substring(0, 2 - n.length()));
        sb.append(n);
      }
    }
    return sb.toString();
  }

  /**
   * Converts a hexadecimal literal into a string literal.
   * Returns false on an invalid digit or when the literal is empty
   * (in that case the token becomes the number 0).
   */
  private static boolean hexToString(Token t, Errors err, boolean national) 
  {
    String word = t.getWord();
    // The word looks like X'...' after any N prefix was stripped by the caller, so index 1 is the
    // delimiter and the digits start at index 2.
    char delim = word.charAt(1);
    StringBuffer sb = new StringBuffer().append(delim);
    int step = national ? 4 : 2;
    int x = 2;
    // The digit count is length minus prefix and two delimiters. A count that is not a multiple of
    // step gets leading zeros, so X'ABC' with step 2 (3 digits, last 1) is rebuilt with one zero
    // as x'0ABC'.
    int last = (word.length() - 3) % step;
    if (last > 0) {
      word = "x'" + ("000".substring(0, step - last)) + word.substring(2);
    }
    char[] chars = word.toCharArray();
    // Each group of step digits becomes one char, so X'4142' yields a two-char literal with codes
    // 0x41 and 0x42, wrapped in the original delimiter.
    while (x < chars.length && chars[x] != delim) {
      int n = 0;
      for (int i = 0; i < step && chars[x] != delim; i++, x++) {
        n = n << 4;
        switch (chars[x]) {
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
            n += chars[x] - '0';
            break;
          case 'A':
          case 'B':
          case 'C':
          case 'D':
          case 'E':
          case 'F':
            n += chars[x] - 'A' + 10;
            break;
          case 'a':
          case 'b':
          case 'c':
          case 'd':
          case 'e':
          case 'f':
            n += chars[x] - 'a' + 10;
            break;
          // Any non-hex character returns at once, leaving the token's word as it was.
          default:
            return false;
        }
      }
      sb.append((char) n);
    }
    sb.append(delim);
    // Only the two delimiters were appended, so an empty hex literal becomes integer 0.
    if (sb.length() == 2) {
      t.setToknum(INT_LITERAL);
      t.setWord("0");
      return false;
    }
    else {
      t.setWord(sb.toString());
      t.setHexdecimal(true);
    }
    return true;
  }

  /**
   * Counts only the digits, ignoring sign, point and exponent letters; "123.45" counts 5, and more
   * than 31 digits raises E_NUM_LITERAL_BIG.
   */
  private void checkNumLiteral(Token token)
    throws GeneralErrorException
  {
    char[] buffer = token.getWord().toCharArray();
    int count = 0;
    for (int i = 0; i < buffer.length; i++) {
      if (buffer[i] >= '0' && buffer[i] <= '9')
        count++;
    }
    if (count > 31) {
      throw new GeneralErrorException(E_NUM_LITERAL_BIG, S_S_ERROR, token, token.getWord(),error);
    }
  }
  
  /**
   * Chooses by prefix letter. X converts hex digits to chars. H becomes an integer literal under
   * -cm and is otherwise treated like X. N (or n) marks the literal national and strips the
   * prefix, with NX using four hex digits per char. R (or r) marks a resource, national unless -b,
   * and strips the prefix. Unprefixed literals pass unchanged.
   */
  private void handleStringLiteral(Token token) 
  {
    char c;
    if ((c = token.getWord().charAt(0)) == 'X') {
      if (!hexToString(token, error, false))
        ;
    }
    else if (c == 'H') {
      if (optionCm) {
        String word = token.getWord();
        // The digits are scanned from index 2, after the opening delimiter, up to the closing
        // delimiter's position.
        long n = PreProcessor.hexToNum(word.toCharArray(), new int[]{2}, word.length() - 1);
        token.setToknum(INT_LITERAL);
        token.setWord("" + n);
      }
      else if (!hexToString(token, error, false))
        ;
    }
    else if ((c = token.getWord().charAt(0)) == 'N' || c == 'n') {
      token.setNational(true);
      if ((c = token.getWord().charAt(1)) == 'X' || c == 'x') {
        token.setWord(token.getWord().substring(1));
        if (!hexToString(token, error, true))
          ;
      }
      else {
        token.setWord(token.getWord().substring(1));
      }
    }
    else if ((c = token.getWord().charAt(0)) == 'R' || c == 'r') {
      if (!optionB) {
        token.setNational(true);
      }
      token.setResource(true);
      token.setWord(token.getWord().substring(1));
    }
  }

  /**
   * Appends xToken's text into token's word. With the same delimiter and hex flag the two are
   * joined directly, so 'AB' and 'CD' give 'ABCD'. Otherwise xToken's body is copied char by char
   * and escapes are adjusted. Example: 'A' with "B'C" gives 'AB''C', because the apostrophe
   * matches token's delimiter and is doubled.
   */
  private void concat(Token token, Token xToken)
  {
    char c;
    String word = token.getWord();
    String xWord = xToken.getWord();
    char strDelim = word.charAt(0);
    char xDelim = xWord.charAt(0);
    boolean hexdecimal = token.isHexdecimal();
    boolean xHexdecimal = xToken.isHexdecimal();
    StringBuffer sb = new StringBuffer(word.substring(0, word.length() - 1));
    if (strDelim == xDelim && hexdecimal == xHexdecimal) {
      sb.append(xWord.substring(1, xWord.length()));
    }
    else {
      char chr[] = xWord.toCharArray();
      for (int x = 1; x < chr.length - 1; x++) {
        sb.append(c = chr[x]);
        if (c == strDelim) {
          if (!hexdecimal) {
            sb.append(c);
          }
          else if (!xHexdecimal) {
            // Token is hex but xToken is not, so a doubled delimiter in xToken is copied once.
            x++;
          }
        }
        else if (c == xDelim) {
          if (!xHexdecimal) {
            // A char equal to xToken's own delimiter in a non-hex literal is the first half of a
            // doubled escape, so its twin is skipped.
            x++;
          }
        }
      }
      sb.append(strDelim);
    }
    token.setWord(sb.toString());
  }

  public Token getAllToken()
    throws EndOfProgramException,GeneralErrorException
  {
    return getAllToken(true);
  }

  /**
   * Reads one raw token and normalises it in two passes: the first handles a leading ALL, the
   * second handles the token's own kind. Numbers and figurative constants may start an & chain. A
   * plain literal that is not under ALL is registered in allLiterals before it is returned.
   */
  public Token getAllToken(boolean checkAll) 
    throws EndOfProgramException, GeneralErrorException 
  {
    Token t = myGetToken();
    Token all = null;
    // ALL is checked against the next token. An empty string literal, where length 2 means
    // only the delimiters, gets error 317 and becomes a space only when keepAll is set. A numeric
    // literal gets error 219 unless it is zero, and ALL is dropped.
    if (checkAll && t.getToknum() == ALL) {
      all = t;
      t = myGetToken();
      switch (t.getToknum()) {
      case STR_LITERAL:
        if (t.getWord().length() == 2) {
          error.print(E_ALIT_ZERO_LENGTH, S_R_ERROR, t, all.getWord() + " " + t.getWord());
          if (keepAll) {
            t.setWord("\" \"");
            t.setAll(true);
          }
          else {
            all = null;
          }
        }
        else {
          t.setAll(true);
        }
        break;
      case INT_LITERAL:
      case FLT_LITERAL:
        if (!t.isZero()) {
          error.print(E_INVALID_ALL, S_R_ERROR, t, all.getWord() + " " + t.getWord());
        }
        all = null;
        break;
      // A constant name under ALL is looked up. Numeric constants are rejected, and an empty
      // string constant becomes a copy holding one space when keepAll is set. Names that pass fall
      // through to default and get the ALL flag.
      case USERNAME:
        Token tt = null;
        if ((tt = getConstant(t.getWord())) != null) {
          if (tt.getToknum() == INT_LITERAL ||
              tt.getToknum() == FLT_LITERAL) {
            error.print(E_INVALID_ALL, S_R_ERROR, t, all.getWord() + " " + t.getWord());
            all = null;
            break;
          }
          if (tt.getToknum() == STR_LITERAL && tt.getWord().length() == 2) {
            error.print(E_ALIT_ZERO_LENGTH, S_R_ERROR, t, all.getWord() + " " + t.getWord());
            if (keepAll) {
              t = new Token(tt);
              t.setWord("\" \"");
            }
            else {
              all = null;
              break;
            }
          }
        }
      // Any token kind reaches here after ALL. The second switch below either keeps the flag
      // (names, literals, figuratives) or returns the ALL token itself from its default branch.
      default:
        t.setAll(true);
        break;
      }
    }
    boolean isConcat = false;
    Token nextToken;
    switch (t.getToknum()) {
    // ADDRESS followed by OF is merged into one identifier token "ADDRESS OF".
    // Otherwise the lookahead is undone.
    case ADDRESS:
      // Removing the OF slot and moving the cursor back leaves one merged token in the buffer.
      if (myGetToken().getToknum() == OF) {
        t.setToknum(USERNAME);
        t.setWord("ADDRESS OF");
        tokenBuff.removeElementAt(tokenBuffIdx--);
      }
      else {
        tokenBuffIdx--;
      }
      break;
    case CONTROLS:
      break;
    // The token takes the HIGH-VALUE char as an ALL value, and isConcat lets it start an & chain.
    case HIGH_VALUE:
    case HIGH_VALUES:
      t.setHexAll((char)highValue);
      isConcat = true;
      break;
    // LENGTH OF is merged like ADDRESS OF. LENGTH directly before a literal or name also becomes
    // "LENGTH OF", wrapped in a subclass whose isLength returns true, and the operand stays to be
    // read next.
    case LENGTH:
      switch (myGetToken().getToknum()) {
      case OF:
        t.setToknum(USERNAME);
        t.setWord("LENGTH OF");
        tokenBuff.removeElementAt(tokenBuffIdx--);
        break;
      case STR_LITERAL:
      case USERNAME:
        t.setToknum(USERNAME);
        t.setWord("LENGTH OF");
        t = new Token(t) {
          boolean isLength()
          {
            return true;
          }
        };
        // The cursor sat on the operand, so --tokenBuffIdx points at the LENGTH slot, which
        // receives the wrapped token.
        tokenBuff.setElementAt(t, --tokenBuffIdx);
        break;
      default:
        tokenBuffIdx--;
      }
      break;
    case LOW_VALUE:
    case LOW_VALUES:
      t.setHexAll((char)lowValue);
      isConcat = true;
      break;
    case NULL:
    case NULLS:
      // Inside EXEC SQL, NULL keeps SQL null meaning; elsewhere it stands for the LOW-VALUE char.
      if (inExecSql) {
        t.setNullFlag();
      }
      else {
        t.setNull((char)lowValue);
      }
      break;
    // Becomes the same one-char literal that getApost returns, flagged ALL and figurative.
    case QUOTE:
    case QUOTES:
      t.setToknum(STR_LITERAL);
      t.setWord(optionApost ? "'''" : "'\"'");
      t.setAll(true);
      t.setFigurative(true);
      isConcat = true;
      break;
    case SPACE:
    case SPACES:
      t.setToknum(STR_LITERAL);
      t.setWord("' '");
      t.setFigurative(true);
      isConcat = true;
      break;
    case ZERO:
    case ZEROS:
    case ZEROES:
      t.setToknum(INT_LITERAL);
      t.setWord("0");
      t.setAll(true);
      t.setFigurative(true);
      isConcat = true;
      break;
    case STR_LITERAL:
      if (!(t instanceof ConcatToken)) {
        handleStringLiteral(t);
      }
      // A string right after an INLINE_INVOKE token is not checked for &; tokenBuffIdx != 0 keeps
      // the look-back inside the buffer.
      if (tokenBuffIdx != 0 && tokenBuff.elementAt(tokenBuffIdx - 1).getToknum() == INLINE_INVOKE)
        ;
      else {
        t = checkConcat(t);
      }
      break;
    case INT_LITERAL:
      // The cursor is saved so a failed decimal match, or end of input during the look-ahead, puts
      // it back.
      int stkIdx2 = tokenBuffIdx;
      try {
        Token decimalSep;
        // Joins INT, separator, INT into one number when the separator is a single char matching
        // the decimal point in effect. That is DOT inside EXEC SQL, token 44 (comma) when the
        // decimal point is a comma outside EXEC SQL, and DOT when it is '.'. Example: 3 , 14 under
        // DECIMAL-POINT IS COMMA gives "3,14" with 2 decimals.
        if ((decimalSep  = myGetToken()).getWord().length() == 1 &&
            (nextToken = myGetToken()).getToknum() == INT_LITERAL &&
            ((inExecSql && decimalSep.getToknum() == DOT) ||
            (!inExecSql && pp.getDecimalPoint() == ',' && 
              decimalSep.getToknum() == 44) || 
              (pp.getDecimalPoint() == '.' && 
              decimalSep.getToknum() == DOT))) {
          // With an exponent the word always uses '.' and becomes a double, such as "1.5E10"; a
          // non-integer exponent token is pushed back and "00" is used.
          if (myGetToken().getToknum() == EXP_LITERAL) {
            Token exponent = myGetToken();
            t.setDouble(true);
            if (exponent.getToknum() == INT_LITERAL) {
              t.setWord(t.getWord() + "." + nextToken.getWord() + "E" + exponent.getWord());
            }
            else {
              tokenBuffIdx--;
              t.setWord(t.getWord() + "." + nextToken.getWord() + "E" + "00");
            }
          } else {
            tokenBuffIdx--;
            t.setWord(t.getWord() + decimalSep.getWord() + nextToken.getWord());
            t.setDecimals(nextToken.getWord().length());
          }
          t.setToknum(FLT_LITERAL);
          // With a comma decimal point, an empty INT followed by a comma that starts right where
          // the fraction ends triggers W_COMMA_SEPARATOR_CONFUSION. Otherwise the tokens read for
          // this check are pushed back.
          if (inExecSql == false && 
              pp.getDecimalPoint() == ',') {
            Token emptyNum;
            if ((emptyNum = myGetToken()).getWord().length() == 0 && 
              emptyNum.getToknum() == INT_LITERAL) {
              Token comma;
              if ((comma = myGetToken()).getToknum() == 44 &&
                nextToken.getOffset() + nextToken.getWord().length() == comma.getOffset()) {
                error.print(W_COMMA_SEPARATOR_CONFUSION, S_WARNING, comma.getFLN(), comma.getOffset(), nextToken.getWord() + ",", null, comma.getFileName());    
              }
              else tokenBuffIdx -= 2;
            } else tokenBuffIdx--;
          }
          // Drops the consumed pieces so only the merged literal stays, with the cursor on its
          // slot.
          while (tokenBuffIdx > stkIdx2)
            tokenBuff.removeElementAt(tokenBuffIdx--);
        } else
          tokenBuffIdx = stkIdx2;
      } catch(EndOfProgramException eop) {
        tokenBuffIdx = stkIdx2;
      }
      checkNumLiteral(t);
      isConcat = true;
      break;
    case USERNAME:
      Token tt;
      // A name bound to a string constant is handled as that literal, including prefix handling
      // and concatenation.
      if ((tt = getConstVar(t.getWord(), true)) != null &&
          tt.getToknum() == STR_LITERAL) {
        t.makeConst(tt);
        handleStringLiteral(t);
        t = checkConcat(t);
        break;
      }
      Pcc pcc;
      // Trial parse: the cursor steps back to the name and a variable reference is read with
      // errors suppressed. Only if & follows is the reference checked and turned into a
      // ConcatToken. Otherwise cursor and findConcat are restored and the plain name is returned.
      if (findConcat && (pcc = getCurrentPcc()) != null) {
        int ii = tokenBuffIdx;
        ungetToken();
        boolean tfindConcat = findConcat;
        findConcat = false;
        boolean tignErr = error.ignoreErrors;
        error.ignoreErrors = true;
        VariableName vn = null;
        try {
          vn = VariableName.getAny(this, error, 
            pcc.getCurrentBlockIfExists(), pcc, GetVarOpts.NO_CHECK);
        }
        catch (GeneralErrorException e) {
        }
        finally {
          error.ignoreErrors = tignErr;
        }
        if (vn != null) {
          // Token 38 is the & that checkConcat also loops on.
          if (myGetToken().getToknum() != 38) {
            tokenBuffIdx = ii;
            findConcat = tfindConcat;
            break;
          }
          vn.checkAny(pcc, GetVarOpts.NO_OPTS);
          VariableName.checkDynGroup(vn, false, error);
          ungetToken(); //Put back &
          // The reference's extra tokens are removed, so slot ii, the name's slot, receives the
          // ConcatToken and the & is read next.
          while (tokenBuffIdx > ii)
            tokenBuff.removeElementAt(tokenBuffIdx--);
          t = new ConcatToken(vn, this);
          tokenBuff.setElementAt(t, tokenBuffIdx);
          t = checkConcat(t);
          findConcat = tfindConcat;
        }
        else {
          tokenBuffIdx = ii;
          findConcat = tfindConcat;
        }
      }
      break;
    // Rebuilds a literal split over lines. The first piece (made NT_STR_LITERAL by _myGetToken,
    // which appended two chars) loses its prefix, opening delimiter and those two chars. Middle
    // pieces add their bodies, and a closing STR_LITERAL is required. Example: pieces "ABC with
    // the appended two chars and "DEF" give "ABCDEF".
    case NT_STR_LITERAL:
      String qDelim = "";
      int stkIdx = tokenBuffIdx;
      char quote = t.getWord().charAt(0);
      Token tkBuff = t;
      char first = quote;
      String prefix = "" + first;
      int length = tkBuff.getWord().length();
      String litWord;
      switch (first) {
      case 'X':
      case 'H':
      case 'O':
      case 'B':
        quote = t.getWord().charAt(1);
        litWord = qDelim + tkBuff.getWord().substring(2, length - 2);
        break;
      case 'N':
        if (t.getWord().length() > 1 && t.getWord().charAt(1) == 'X') {
          quote = t.getWord().charAt(2);
          litWord = qDelim + tkBuff.getWord().substring(3, length - 2);
          prefix = "NX";
          break;
        }
        // Leave next case fallthrough
      default:
        litWord = qDelim + tkBuff.getWord().substring(1, length - 2);
      }
      // One NEW_LINE between pieces is skipped; anything else is pushed back.
      if ((nextToken = myGetToken()).getToknum() != NEW_LINE) {
        ungetToken();
      }
      while ((t = myGetToken()).getToknum() == NT_STR_LITERAL) {
        litWord += t.getWord().substring(1, t.getWord().length() - 2);
        if ((nextToken = myGetToken()).getToknum() != NEW_LINE) {
          ungetToken();
        }
      }
      if (t.getToknum() != STR_LITERAL) {
        throw new GeneralErrorException(E_INVALID_STRING, S_S_ERROR, t, t.getWord(),error);
      }
      tkBuff.setWord(quote + litWord + t.getWord().substring(1, t.getWord().length() - 1) + quote);
      // The first char was a prefix letter, so the prefix is put back and the prefix rules are
      // applied to the joined literal.
      if (first != quote) {
        tkBuff.setWord(prefix + tkBuff.getWord());
        handleStringLiteral(tkBuff);
      }
      if (all != null && tkBuff.getWord().length() == 2) {
        error.print(E_ALIT_ZERO_LENGTH, S_R_ERROR, tkBuff, all.getWord() + " " + tkBuff.getWord());
        if (keepAll) {
          tkBuff.setWord("\" \"");
        }
        else {
          tkBuff.setAll(false);
          all = null;
        }
      }
      if (tkBuff.getToknum() == NT_STR_LITERAL)
        tkBuff.setToknum(STR_LITERAL);
      // Removes all later pieces; the first piece's slot holds the joined token.
      while (tokenBuffIdx > stkIdx)
        tokenBuff.removeElementAt(tokenBuffIdx--);
      t = tkBuff;
      break;
    case FLT_LITERAL:
      isConcat = true;
      break;
    default:
      // ALL is not followed by something it applies to, so the ALL token itself is returned with
      // the flag cleared on the follower, and the cursor steps back to re-read it.
      if (all != null) {
        t.setAll(false);
        t = all;
        ungetToken();
      }
      break;
    }
    if (isConcat) {
      t = checkConcat(t);
    }
    // Literals under ALL, and null tokens, are not registered here.
    if (all == null && !t.isNull()) {
      switch (t.getToknum()) {
      case STR_LITERAL:
      case INT_LITERAL:
      case FLT_LITERAL:
        loadLiteral(t);
        break;
      }
    }
    return t;
  }
  
  /**
   * Consumes "& operand" pairs after t. Figuratives and numbers become quoted one-value strings,
   * names become variable items in a ConcatToken, and string literals are joined textually unless
   * a resource is involved. The first token that is not & is pushed back. findConcat is off during
   * the loop and restored in finally.
   */
  Token checkConcat(Token t)
    throws GeneralErrorException, EndOfProgramException
  {
    boolean tfindConcat = findConcat;
    findConcat = false;
    try {
      Token xToken;
      while (myGetToken().getToknum() == 38) {
        xToken = myGetToken();
        Token constVar;
        if ((constVar = getConstVar(xToken.getWord(), true)) != null &&
            constVar.getToknum() == STR_LITERAL) {
          xToken.makeConst(constVar);
        }
        String newStr = null;
        ConcatToken concatToken = null;
        switch (xToken.getToknum()) {
        case SPACE:
        case SPACES:
          newStr = "\" \"";
          break;
        case HIGH_VALUE:
        case HIGH_VALUES:
          newStr = "\"\u00FF\"";
          break;
        case LOW_VALUE:
        case LOW_VALUES:
        case NULL:
        case NULLS:
          newStr = "\"\000\"";
          break;
        case ZERO:
        case ZEROS:
        case ZEROES:
          newStr = "\"0\"";
          break;
        case QUOTE:
        case QUOTES:
          newStr = "\"\"\"";
          break;
        case USERNAME:
          // With the cursor on the name, cursor-1 is the & and cursor-2 is t's slot; everything
          // after that slot is dropped and the slot gets the ConcatToken.
          int ii = tokenBuffIdx - 2;
          ungetToken();
          VariableName vn = VariableName.getAny(
              this, error, getCurrentPcc());
          if (t instanceof ConcatToken) {
            ((ConcatToken)t).addItem(vn);
            while (tokenBuffIdx > ii)
              tokenBuff.removeElementAt(tokenBuffIdx--);
          }
          else {
            concatToken = new ConcatToken(t, this);
            concatToken.addItem(vn);
            t = concatToken;
            while (tokenBuffIdx > ii)
              tokenBuff.removeElementAt(tokenBuffIdx--);
            tokenBuff.setElementAt(concatToken, tokenBuffIdx);
          }
          break;
        case STR_LITERAL:
          handleStringLiteral(xToken);
          if (t.isResource()) {
            concatToken = new ConcatToken(t, this);
            concatToken.addItem(xToken);
            t = concatToken;
          }
          else if (xToken.isResource()) {
            if (t instanceof ConcatToken) {
              ((ConcatToken)t).addItem(xToken);
            } else {
              concatToken = new ConcatToken(t, this);
              concatToken.addItem(xToken);
              t = concatToken;
            }
          } 
          else if (t instanceof ConcatToken) {
            ((ConcatToken)t).addItem(xToken);
          }
          else if (t.getToknum() == INT_LITERAL ||
                   t.getToknum() == FLT_LITERAL) {
            t.setToknum(STR_LITERAL);
            t.setWord("\"" + t.getWord() + "\"");
            concat(t, xToken);
          }
          else {
            concat(t, xToken);
          }
          // Removes the operand and the & so the cursor is back on t's slot, which is refreshed
          // when a new ConcatToken was made.
          tokenBuff.removeElementAt(tokenBuffIdx--);
          tokenBuff.removeElementAt(tokenBuffIdx--);
          if (concatToken != null) {
            tokenBuff.setElementAt(concatToken, tokenBuffIdx);
          }
          break;
        case INT_LITERAL:
        case FLT_LITERAL:
          newStr = "\"" + xToken.getWord() + "\"";
          break;
        default:
          // An operand that cannot be joined is reported and pushed back, and t is returned as
          // built so far.
          error.print(E_INVALID_CONCAT, S_S_ERROR, t, " & " + xToken.getWord());
          ungetToken();
          return t;
      }
      if (newStr != null) {
        xToken = new Token(STR_LITERAL, newStr, 1, 1, "");
        if (t instanceof ConcatToken) {
          ((ConcatToken)t).addItem(xToken);
        } 
        else if (t.getToknum() == INT_LITERAL ||
                 t.getToknum() == FLT_LITERAL) {
          t.setToknum(STR_LITERAL);
          t.setWord("\"" + t.getWord() + "\"");
          concat(t, xToken);
        }
        else {
          concat(t, xToken);
        }
        tokenBuff.removeElementAt(tokenBuffIdx--);
        tokenBuff.removeElementAt(tokenBuffIdx--);
      }
    }
    ungetToken();
    return t;
    }
    finally {
      findConcat = tfindConcat;
    }
  }

  public void addWorkingStorageCopy(String xTag)
  {
    workingStorageCopies.addElement(xTag);
  }

  /**
   * Reads the copy files registered for the working storage.
   */
  void startWorkingStorage(Token token)
  {
    ReplaceList rList = new ReplaceList();
    // Copies are read in reverse order of registration, all sharing one ReplaceList. Tokens
    // already buffered past the cursor are reported as E_WORKING_ALONE.
    int idx = workingStorageCopies.size() - 1;
    if (idx >= 0) {
      if (tokenBuffIdx < tokenBuff.size() - 1) {
        error.print(E_WORKING_ALONE, S_S_ERROR, token, " (-exec=)");
      }
      for (; idx >= 0; idx--) {
        String xTag = workingStorageCopies.elementAt(idx).toString();
        int errNum;
        // readCopy returns 0 on success; any other number is printed as an error with the copy
        // name.
        if ((errNum = pp.readCopy(token, xTag, false, rList)) != 0) {
          error.print(errNum, S_S_ERROR, token, xTag);
        }
      }
    }
  }

  /**
   * _myGetToken returns null for tokens it consumed itself, so this loops until a real token or a
   * synthetic DOT appears.
   */
  private Token myGetToken()
    throws EndOfProgramException
  {
    Token t;
    while ((t = _myGetToken()) == null);
    return t;
  }

  /**
   * Advances the cursor and asks pp for lines while the buffer is exhausted. For an open string
   * (NC_STR_LITERAL), or the last buffered token unless it is a DOT, it looks past COMMENT and
   * NEW_LINE tokens for the next real token t2, loading more lines if needed.
   */
  private Token _myGetToken()
    throws EndOfProgramException
  {
    Token t2 = null, t = null;
    tokenBuffIdx++;
    while (tokenBuffIdx >= tokenBuff.size() && pp.getLine(tokenBuff, this) > 0);
    if (tokenBuffIdx < tokenBuff.size()) {
      int ii = tokenBuffIdx + 1;
      t = tokenBuff.elementAt(tokenBuffIdx);
      if (t.getToknum() == NC_STR_LITERAL || 
          ii == tokenBuff.size() && t.getToknum() != DOT) {
        while (true) {
          if (ii >= tokenBuff.size() && pp.getLine(tokenBuff, this) > 0)
            continue;
          if (ii >= tokenBuff.size())
            break;
          t2 = tokenBuff.elementAt(ii);
          if (t2.getToknum() != COMMENT &&
              t2.getToknum() != NEW_LINE) {
            break;
          }
          ii++;
        }
      }
      if (t2 != null) {
        if (t2.getToknum() == NEW_LINE &&
            t.getToknum() == NC_STR_LITERAL) {
          pp.getLine(tokenBuff, this);
          tokenBuff.removeElementAt(ii);
          t2 = tokenBuff.elementAt(ii);
        }
        // If t2 has token number 1, t2 is removed and t is joined with the token after it. DOT and
        // comma (44) have their text reset. An open string becomes NT_STR_LITERAL for getAllToken
        // to merge. A word ending and a word starting in identifier chars or '-' are glued and
        // re-keyworded, such as "WORK-" and "ING" into "WORK-ING".
        if (t2.getToknum() == 1) {
          tokenBuff.removeElementAt(ii);
          if (ii < tokenBuff.size()) {
            Token t3 = tokenBuff.elementAt(ii);
            if (t.getToknum() == DOT) {
              t.setWord(".");
            }
            else if (t.getToknum() == 44) {
              t.setWord(",");                     
            }
            else if (t.getToknum() == NC_STR_LITERAL) {
              t.setWord(t.getWord() + "\"-");
              t.setToknum(NT_STR_LITERAL);
            }
            else {
              String word = t.getWord();
              String sx = t3.getWord();
              int word_Length = word.length();
              int sx_Length = sx.length();
              if (word_Length > 0 && sx_Length > 0) {
                char wChar = word.charAt(word_Length - 1);
                char sChar = sx.charAt(0);
                if ((Character.isJavaIdentifierPart(wChar) ||
                     wChar == '-') && (Character.isJavaIdentifierPart(sChar) ||
                     sChar =='-')) {
                  t.setWord(t.getWord() + t3.getWord());
                  t.putKeyword(pp.getNotReservedWords());
                  tokenBuff.removeElementAt(ii);
                }
              }
            }
          }
        }
        else if (t.getToknum() == NC_STR_LITERAL &&
                 t.doc != null) {
          error.print(E_CONTINUATION_CHAR_EXPECTED, S_R_ERROR, t, t.getWord());
          t.setWord(t.getWord() + t.doc);
          t.doc = null;
          t.setToknum(STR_LITERAL);
        }
      }
    }
    // At end of input a synthetic DOT is returned once to close the last sentence. The next call
    // reports any unclosed conditional directive, at level 4 when the second result entry is set
    // and 2 otherwise, and throws EndOfProgramException.
    if (t == null) {
      if (lastVirtualDot) {
        Object[] result = pp.lastCondToken();
        if (result != null) {
          Token lastToken;
          lastToken = (Token) result[0];
          int eLevel = result[1] != null ? 4 : 2;
          error.print(W_DIRECTIVE_NOT_CLOSED, eLevel, lastToken, ">>" + lastToken.getWord());
        }
        throw new EndOfProgramException();
      }
      lastVirtualDot = true;
      t = new Token(DOT, ".", 0, 0, "");
    }
    else {
      // Comment, copy info (COPY_OPEN/COPY_CLOSED) and extra-info tokens are consumed here.
      // Returning null makes myGetToken loop, so callers never see them.
      switch (t.getToknum()) {
        // Inside DOC the comment goes to that doc list. Under keepComments it is recorded once
        // with its slot and left in the buffer, which is why ungetToken skips COMMENT under -jjms.
        // Otherwise it is removed.
        case COMMENT:
          if (inDoc != null) {
            addExtraDoc(inDoc, t);
          } else if (keepComments) {
            if (!commentList.contains(t)) {
              int idx = tokenBuff.indexOf(t);
              commentList.add(t);
              commentIdxs.add(Integer.valueOf(idx));
            }
          }
          if (!keepComments) tokenBuff.remove(tokenBuffIdx--);
          t = null;
          break;
        case COPY_OPEN:
        case COPY_CLOSED:
          // The recorded slot is the one the next token moves into once the marker is removed.
          int idx = tokenBuff.indexOf(t);
          copyInfoList.add(t);
          copyInfoIdxs.add(Integer.valueOf(idx));
          tokenBuff.remove(tokenBuffIdx--);
          t = null;
          break;
        case EXTRA_INFO:
          addExtraInfo(t);
          tokenBuff.remove(tokenBuffIdx--);
          t = null;
          break;
      }
    }
    return t;
  }

  /**
   * Emits kept comments that belong before token as "// " lines at the given indent, removing each
   * emitted one so it appears only once. It returns "" when comments are not kept or the token has
   * no positive line number.
   */
  String getCommentCode(Token token, String indent) {
    if (!keepComments) return "";
    int tfln = token.getFLN();
    int fnIdx = token.getFileIndex();
    if (tfln <= 0) return "";
    int tokidx = tokenBuff.indexOf(token);
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < commentList.size(); ) {
      Token t = commentList.get(i);
      // Stops at the first comment that follows the token both in buffer order and by file or
      // line.
      if (tokidx < commentIdxs.get(i) && 
         (t.getFileIndex() != fnIdx || t.getFLN() > tfln)) {
        break;
      }
      String cmt = t.getWord();
      // Text starting with "|" loses that char and is emitted wherever it lies. Other comments on
      // or after the token's line wait for a later token, and the rest lose their first two chars.
      if (cmt.startsWith("|")) {
        cmt = cmt.substring(1);
      }
      else if (t.getFileIndex() >= fnIdx && t.getFLN() >= tfln) {
        cmt = null;
      }
      else {
        cmt = cmt.substring(2);
      }
      if (cmt != null) {
        sb.append(indent).append("// ").append(cmt).append(eol);
        commentList.remove(i);
        commentIdxs.remove(i);
      }
      else i++;
    }
    return sb.toString();
  }

  /**
   * Consumes the copy markers recorded at slots up to token's slot, continuing from
   * copyInfoStartIdx so each marker is returned once across calls. Per file index an open then
   * close cancels, otherwise the latest marker replaces the earlier one in its first position. A
   * token not in the buffer yields an empty array.
   */
  public Token[] getCopyInfos(Token token) {
    int tokidx = tokenBuff.indexOf(token);
    Map<Integer, Token> infImports = new LinkedHashMap<Integer, Token>();
    while (copyInfoStartIdx < copyInfoList.size()) {
      Token t = copyInfoList.get(copyInfoStartIdx);
      if (tokidx < copyInfoIdxs.get(copyInfoStartIdx)) {
        break;
      } 
      Integer fn = t.getFileIndex();
      if (t.getToknum() == COPY_CLOSED && infImports.containsKey(fn)) {
        infImports.remove(fn);
      }
      else {
        infImports.put(fn, t); 
      }
      copyInfoStartIdx++;
    }
    return infImports.values().toArray(new Token[infImports.size()]);
  }

  /**
   * Put back the token read.
   */
  public void ungetToken()
    throws EndOfProgramException
  {
    // Steps back once, then keeps stepping while landing on a separator (or, under -jjms, a kept
    // COMMENT), so the next getToken returns the previous significant token; it never goes below
    // slot 0 this way.
    if (optionMs) {
      Token t;
      do {
        ungetAllToken();
      } while (tokenBuffIdx > 0 && 
               ((t = tokenBuff.elementAt(tokenBuffIdx)).isSeparator() ||
               t.getToknum() == COMMENT));
    }
    else {
      do {
        ungetAllToken();
      } while (tokenBuffIdx > 0 && 
               tokenBuff.elementAt(tokenBuffIdx).isSeparator());
    }
  }

  /**
   * The cursor never drops below -1.
   */
  public void ungetAllToken()
    throws EndOfProgramException
  {
    if (tokenBuffIdx < 0)
      ;
    else
      tokenBuffIdx--;
  }

  /**
   * Markers set earlier refer to slots of the discarded buffer.
   */
  public void flushToken()
  {
    tokenBuffIdx = -1;
    tokenBuff = new Vector<Token>();
  }

  /**
   * Records the slot of the last token read, so rewindToMarker makes the next read return the
   * token after it.
   */
  public void setMarker(Marker marker)
  {
    marker.marker = tokenBuffIdx;
  }

  /**
   * Compares by reference (==), whereas Vector.indexOf compares with equals.
   */
  int indexOf(Token token)
  {
    int size = tokenBuff.size();
    for (int i = 0; i < size; i++) {
      if (tokenBuff.elementAt(i) == token)
        return i;
    }
    return -1;
  }

  void setTokenBuffIdx(int idx)
  {
    tokenBuffIdx = idx;
  }

  int getTokenBuffIdx()
  {
    return tokenBuffIdx;
  }

  /**
   * Reset the stream to the marker set with the method setMarker.
   */
  public void rewindToMarker(Marker marker)
    throws InternalErrorException
  {
    if (marker.marker == -1)
      throw new InternalErrorException("marker not set");
    tokenBuffIdx = marker.marker;
  }

  /**
   * Get current line number.
   *
   * @return	Current line number.
   */
  public int getLineNumber()
  {
    return pp.getLineNumber();
  }

  public String getFileName()
  {
    return pp.getFileName();
  }

  /**
   * Returns false when the preprocessor has no table of non-reserved words.
   */
  public boolean isNotReservedWord(String word)
  {
    Hashtable nrw = pp.getNotReservedWords();
    if (nrw == null)
      return false;
    else
      return nrw.get(word) != null;
  }

  /**
   * Get names of copy books included in this compilation.
   */
  public Vector getCopyFileNames()
  {
    // Each entry is {parent file name, line number in the parent, copy book name}.
    Vector copyFilesDesc = getCopyFiles();
    CopyBookDesc cbd;
    Vector copyFiles = new Vector();
    for (int i = 0; i < copyFilesDesc.size(); i++) {
      cbd = (CopyBookDesc) copyFilesDesc.elementAt(i);
      copyFiles.addElement(new String[]{
        cbd.getParentName(),
        Integer.toString(cbd.getParentLineNumber()),
        cbd.getName()});
    }
    return copyFiles;
  }

  /**
   * Get extensive description of copy books included in this compilation.
   */
  public Vector getCopyFiles()
  {
    // Walks the preprocessor tree depth first from the main preprocessor's children, listing each
    // parent before its children; the main source itself is not listed.
    Vector copyFiles = new Vector();
    Enumeration e = pp.getChildren().elements();
    PreProcessor child;
    while (e.hasMoreElements()) {
      child = (PreProcessor) e.nextElement();
      getCopyFilesRecur(child, copyFiles, false);
    }
    return copyFiles;
  }

  private void getCopyFilesRecur(PreProcessor pp, Vector copyFiles, boolean replace)
  {
    copyFiles.addElement(
      new CopyBookDesc(
        pp.getFileName(),
          pp.getParent().getFileName(),
          pp.lineBeforeCopy,
          pp.parentFileIndex,
          pp.index()));
    Enumeration e = pp.getChildren().elements();
    PreProcessor child;
    while (e.hasMoreElements()) {
      child = (PreProcessor) e.nextElement();
      getCopyFilesRecur(child, copyFiles, replace);
     }
  }

  /**
   * Switch DECIMAL_POINT IS COMMA option.
   */
  public void setDecimalPointIsComma()
  {
    pp.setDecimalPointIsComma(true);
  }

  /**
   * Get DECIMAL_POINT IS COMMA option.
   */
  public String getDecimalPointIsComma()
  {
    return pp.decimalPointIsComma();
  }

  public char getDecimalPoint()
  {
    return pp.getDecimalPoint();
  }

  public void setEnvValue(String value)
  {
    pp.setEnvValue(value);
  }

  public String getEnvValue()
  {
    return pp.getEnvValue();
  }

  public void setEnvName(String value)
  {
    pp.setEnvName(value);
  }

  public String getEnvName()
  {
    return pp.getEnvName();
  }

  public boolean getExecSql()
  {
    return pp.getExecSql();
  }

  public OptionList getOptionList()
  {
    return optList;
  }

  void addConstant(VariableDeclaration variableDeclaration)
  {
    pp.addConstant(variableDeclaration);
  }

  Token getConstant(String name)
  {
    return pp.getConstant(name, getCurrentPcc());
  }

  void addConstVar(VariableDeclaration variableDeclaration)
  {
    pp.addConstVar(variableDeclaration);
  }

  Token getConstVar(String name)
  {
    return pp.getConstVar(name, getCurrentPcc());
  }
  
  Token getConstVar(String name, boolean str)
  {
    return pp.getConstVar(name, getCurrentPcc(), str);
  }
  
  /**
   * Inserts in front of the current token and advances the cursor, so the cursor still sits on
   * that token. For example, at cursor 4 on A, the new token takes slot 4, A moves to 5 and the
   * cursor becomes 5.
   */
  void insertToken(Token token)
  {
    tokenBuff.add(tokenBuffIdx, token);
    tokenBuffIdx++;
  }

  /**
   * Tokenizes text with the line and file of the given token and inserts the result right after
   * the cursor. Adding from last to first at the same slot keeps the original order, so the next
   * reads return them in sequence.
   */
  public void putTokens(String text, Token error)
  {
    TokenList tl = PreProcessor.tokenizer(new StringBuffer(text), error.getFLN(),
      error.getFileName(), pp.getDecimalPoint(),
      false, true, pp.getNotReservedWords());
    int idx = tokenBuffIdx + 1;
    for (Token t = tl.getLast();
      t != null;
      t = tl.getPrevious()) {
      tokenBuff.add(idx, t);
    }
  }

  /**
   * Removes the last occurrence and moves the cursor back one, so removing the current token makes
   * the next read return its follower.
   */
  public void removeToken(Token token)
  {
    int idx = tokenBuff.lastIndexOf(token);
    if (idx >= 0)
      tokenBuff.remove(idx);
    tokenBuffIdx--;
  }

  /**
   * Remove the last token get.
   * It is decremented also the tokenBuffIdx.
   */
  public void removeLastToken()
  {
    tokenBuff.remove(tokenBuffIdx--);
  }

  /**
   * Unlike removeUntilHere, keeps the current token. Slots from cursor-1 down to the marker are
   * removed and the cursor lands on the marker slot, where the current token now sits. Example:
   * marker 2, cursor 5 removes slots 4, 3 and 2, and the old slot-5 token ends up at slot 2.
   */
  public void removeToMarker(Marker marker)
    throws InternalErrorException
  {
    int idx = tokenBuffIdx - 1;
    if (marker.marker == -1)
      throw new InternalErrorException("marker not set");
    for (; idx >= marker.marker; idx--)
      removeToken(tokenBuff.elementAt(idx));
    tokenBuffIdx = marker.marker;
  }

  /**
   * Remove the given token and get the next one.
   */
  public Token remgetToken(Token token)
    throws GeneralErrorException,EndOfProgramException
  {
    lastRemovedToken = token;
    removeToken(token);
    return getToken();
  }

  public Token getLastRemovedToken()
  {
    return lastRemovedToken;
  }

  /**
   * Builds the allLiterals key so equal text with different flags stays distinct. R is prefixed
   * first and N before it, then one of "all ", "nat " or "bin ". A national resource 'x' gives
   * "NR'x'", and a national ALL 'AB' gives "all N'AB'".
   */
  private static String buildName(Token token) 
  {
    StringBuffer sb = new StringBuffer(token.getWord());
    if (token.isResource()) {
      sb.insert(0, "R");
    }
    if (token.isNational()) {
      sb.insert(0, "N");
    }
    if (token.isAll()) {
      sb.insert(0, "all ");
    } else if (token.getNativeSize() > 0) {
      sb.insert(0, "nat ");
    } else if (token.getBitLen() > 0) {
      sb.insert(0, "bin ");
    }
    return sb.toString();
  }

  public void loadLiteral(Token xToken)
  {
    String xTName = buildName(xToken);
    if (allLiterals.get(xTName) == null) {
      // The field name counts the keys stored so far, so the third distinct literal becomes "$2$";
      // FALSE marks it as not yet declared.
      String var = "$" + allLiterals.size() + "$";
      allLiterals.put(xTName, new Object[]{var, xToken, Boolean.FALSE});
    }
  }
  
  public String getCodeLiteral(Token xToken) 
  {
    // Normal mode returns the shared field name and records the literal as used. Under
    // declareAllLit, -dx or -jjms, or for a ConcatToken, an inline expression is returned instead.
    if ( !declareAllLit && !debugExt && !optionMs &&
         !(xToken instanceof ConcatToken)) {
      String xTName = buildName(xToken);
      Object[] xVar;
      if ((xVar = allLiterals.get(xTName)) == null) {
        loadLiteral(xToken);
        xVar = allLiterals.get(xTName);
      }
      allUsedLiterals.put(xTName, xVar);
      return (String) xVar[0];
    } else {
      return getCodeLiteralMethod(xToken);
    }
  }
  
  String getCodeLiteralMethod(Token xToken) 
  {
    // Resources become getResource("code"), or getResourceX for non-national text, with a Factory.
    // qualifier when declareAllLit is set.
    if (xToken.isResource()) {
      StringBuffer sb = new StringBuffer();
      if (declareAllLit) {
        sb.append("Factory.");
      }
      sb.append("getResource");
      if (!xToken.isNational()) {
        sb.append("X");
      }
      sb.append("(\"");
      sb.append(xToken.getCode());
      sb.append("\")");
      return sb.toString();
    } else {
      return xToken.getLiteralFactory(pp.decimalPointIsComma(), hexCompact, optionMs);
    }
  }

  public boolean hasResources()
  {
    return hasResources;
  }
  
  /**
   * Scans every loaded literal and resets hasResources first. Resource literals are declared and
   * flagged as declared. Under -dx or -jjms the resources inside ConcatTokens are declared too,
   * and all go into a resourceMap filled in an initializer block with typed getResource and
   * getResourceX accessors.
   */
  public String declareResources(boolean static_) 
  {
    StringBuffer strBuffDeclLiterals = new StringBuffer();
    StringBuffer sb = new StringBuffer();
    hasResources = false;
    for (Iterator it = allLiterals.keySet().iterator(); it.hasNext();) {
      String xTName = (String) it.next();
      Object[] xVar = allLiterals.get(xTName);
      Token xToken = (Token) xVar[1];
      if (xToken.isResource()) {
        hasResources = true;
        declareResource(xToken, (String) xVar[0], static_, strBuffDeclLiterals);
        xVar[2] = Boolean.TRUE;
      } else if ((debugExt || optionMs) && 
          (xToken instanceof ConcatToken)) {
        ConcatToken cToken = (ConcatToken) xToken;
        if (cToken.hasResources()) {
          hasResources = true;
          for (Iterator it2 = cToken.getResources().iterator(); it2.hasNext();) {
            Token rToken = (Token) it2.next();
            declareResource(rToken, null, static_, strBuffDeclLiterals);
          }
        }
      }
    }
    if (hasResources) {
      if (!debugExt && !optionMs) {
        sb.append(strBuffDeclLiterals);
      } else {
        // "private " is left out under -big.
        String line = "   " + (!optionBig ? "private " : "") + (static_ ? "static " : "");
        sb.append(line + "final java.util.Map<String, ICobolVar> resourceMap = new java.util.HashMap<String, ICobolVar>();");
        sb.append(eol);
        sb.append("   ");
        if (static_) {
          sb.append("static ");
        }
        sb.append("{");
        sb.append(eol);
        sb.append(strBuffDeclLiterals);
        sb.append("   }");
        sb.append(eol);
        sb.append(line + "final PicN getResource(String name) {");
        sb.append(eol);
        sb.append("      return (PicN) resourceMap.get(name);");
        sb.append(eol);
        sb.append("   }");
        sb.append(eol);
        sb.append(line + "final PicX getResourceX(String name) {");
        sb.append(eol);
        sb.append("      return (PicX) resourceMap.get(name);");
        sb.append(eol);
        sb.append("   }");
        sb.append(eol);              
      }
    }
    return sb.toString();
  }
  
  /**
   * Normal mode writes a final field declaration; -dx or -jjms write a resourceMap.put of a
   * Factory lookup keyed by the resource code.
   */
  private void declareResource(Token xToken, String var, boolean static_, StringBuffer sb) 
  {
    if (!debugExt && !optionMs) {
      sb.append("   ");
      if (static_) {
        sb.append("static ");
      }
      sb.append("final");                                   
      sb.append(xToken.getLiteralDeclaration(var, pp.decimalPointIsComma(), optionMs, false));
    } else {
      sb.append("      resourceMap.put(");
      String code = "\"" + xToken.getCode() + "\"";
      sb.append(code);
      sb.append(", ");
      if (xToken.isNational()) {
        sb.append("Factory.getResource(");
      } else {
        sb.append("Factory.getResourceX(");
      }
      sb.append(code);                                                      
      sb.append("));");
    }
    sb.append(eol);
  }

  /**
   * @param className	The name of the class.
   */
  public String declareLiterals(String className, boolean moreClass, 
      int[] outOrgs, boolean static_)
  {
    // Declares used literals that are neither resources nor already flagged (ALL literals from
    // declareAllLiterals are flagged), so calling it after that method avoids declaring them
    // twice. ALL literals are static only when static_ is set, the others always. Under -dx or
    // -jjms nothing is emitted.
    StringBuffer sb = new StringBuffer();
    int x = 0;
    int xConst = 0;
    if (debugExt || optionMs) {
      xConst = 0;
    } else {
      for (Iterator it = allUsedLiterals.keySet().iterator(); it.hasNext();) {
        String xTName = (String) it.next();
        Object[] xVar = allUsedLiterals.get(xTName);
        String var = (String) xVar[0];
        Token xToken = (Token) xVar[1];
        if (xVar[2] == Boolean.FALSE && !xToken.isResource()) {
          // With moreClass, every MAX_CONSTANTS-th counted literal closes the class and opens
          // className_CONST_x extending className_CONST_(x+1). The count includes skipped
          // literals, and outOrgs[0] receives the number of classes opened.
          if (moreClass && xConst > 0 &&
              (xConst % com.veltera.compiler.Pcc.MAX_CONSTANTS) == 0) {
            sb.append("}" + eol);
            sb.append("class " + className + "_CONST" + "_" + x + " extends " +
               className + "_CONST" + "_" + (x + 1));
            x++;
            if (debug) {
              sb.append(" implements VelteraDebugger");
            }
            sb.append(" {" + eol);
          }
          sb.append("   ");
          if (!xToken.isAll() || static_) {
            sb.append("static ");
          }
          sb.append("final");
          sb.append(xToken.getLiteralDeclaration(var, pp.decimalPointIsComma(), optionMs, hexCompact));
          sb.append(eol);
        }
        xConst++;
      }
    }
    if (outOrgs != null && outOrgs.length > 0) {
      outOrgs[0] = x;
    }
    return sb.toString();
  }

  /**
   * Declares the ALL literals.
   */
  public String declareAllLiterals(boolean static_)
  {
    // Declares every ALL literal ever loaded, used or not, and flags each as declared.
    if (debugExt || optionMs) {
      return "";
    } else {
      StringBuffer sb = new StringBuffer();
      for (Iterator it = allLiterals.keySet().iterator(); it.hasNext();) {
        String xTName = (String) it.next();
        Object[] xVar = allLiterals.get(xTName);
        String var = (String) xVar[0];
        Token xToken = (Token) xVar[1];
        if (xToken.isAll()) {
          sb.append("   ");
          if (static_) {
            sb.append("static ");
          }
          sb.append("final");
          sb.append(xToken.getLiteralDeclaration(var, pp.decimalPointIsComma(), optionMs, hexCompact));
          sb.append(eol);
          xVar[2] = Boolean.TRUE;
        }
      }
      return sb.toString();
    }
  }

  boolean isPropagate()
  {
    return pp.isPropagate();
  }

  public Vector getAllPreProcessors()
  {
    return pp.getAllPreProcessors();
  }

  /**
   * A comment is added only if a list for the current doc key already exists.
   */
  private void addExtraDoc(String inDoc, Token token) {
    TokenList extraInfos;  
    if ((extraInfos = (TokenList) extraInfo.get(inDoc)) != null) {
      extraInfos.addItem(token);
    }
  }

  /**
   * Drops the directive's first four and last two chars and tokenizes the rest with a separate
   * Errors object. With several tokens, the upper-case first token is the key. A new key's list
   * starts with the directive token, and an existing key's first token gets this directive's text
   * appended. Remaining tokens are upper-cased unless they are strings or the key is ELK, which
   * keeps original text.
   */
  private void addExtraInfo(Token token)
  {
    String wToken = token.getWord();
    wToken = wToken.substring(4, wToken.length() - 2).trim();
      
    TokenList tokenList = new TokenList();
    PreProcessor.tokenizer(tokenList, new StringBuffer(wToken), 
      token.getFLN(), "", 0, 
      pp.getDecimalPoint(), pp.compFlags, new Errors(true), false);
    if (tokenList.getItemNum() > 1) {
      Token t = tokenList.getFirst();
      String key = tokenList.getFirst().
        getCode().toUpperCase(Locale.US);
      TokenList xList = (TokenList) extraInfo.get(key);
      if (xList == null) {
        xList = new TokenList();
        xList.addItem(token);
      } else {
        Token xToken = xList.getFirst();
        xToken.setWord(xToken.getWord() + " " + token.getWord());
      }
      for (t = tokenList.getNext(); t != null; 
           t = tokenList.getNext()) {
        if (t.getToknum() != STR_LITERAL) {
          if (key.equals("ELK")) {
            t.setWord(t.getOriginalWord());
          } else {
            t.setWord(t.getWord().toUpperCase(Locale.US));
          }
        }
        xList.addItem(t);
      }
      extraInfo.put(key, xList);
    } else {
      // A single-word directive only switches doc capture: DOC starts it with its own list,
      // END_DOC stops it, and other words are ignored.
      Token t = tokenList.getFirst();
      if (t != null) {
        String key = t.getCode().toUpperCase(Locale.US);
        if ("DOC".equals(key)) {
          inDoc = key;
          extraInfo.put(key, tokenList);
        } else if ("END_DOC".equals(key)) {
          inDoc = null;
        }
      }
    }
  }


  /**
   * Keys are matched in upper case, so lookups ignore case.
   */
  public TokenList getExtraInfo(String key)
  {
    return (TokenList) extraInfo.get(key.toUpperCase(Locale.US));
  }

  public TokenList delExtraInfo(String key)
  {
    return (TokenList) extraInfo.remove(key.toUpperCase(Locale.US));
  }

  public int getFormat()
  {
    return pp.getFormat();
  }

  public Vector getSvrFileNames() 
  {
    return pp.getSvrFileNames();
  }

  /**
   * The canonical path stores one file once under different spellings; if it cannot be resolved,
   * the file is kept as given.
   */
  void addCopyResource(File file) 
  {
    try {
      copyResources.add(file.getCanonicalFile());
    } catch (IOException e) {
      copyResources.add(file);
    }
  }

  Collection<File> getCopyResources() 
  {
    return copyResources;
  }
 
  /**
   * Returns the previous setting so a caller can restore it afterwards.
   */
  boolean setKeepAll(boolean keepAll_)
  {
    boolean old = keepAll;
    keepAll = keepAll_;
    return old;
  }
 
  void pushCurrentPcc(Pcc pcc) 
  {
    currPcc.push(pcc);
  }
 
  void popCurrentPcc() 
  {
    currPcc.pop();
  }
 
  /**
   * Returns the base null when nothing is pushed; popping more than was pushed removes that base,
   * and a later peek throws EmptyStackException.
   */
  Pcc getCurrentPcc() 
  {
    return currPcc.peek();
  }
}
