/*
 * Parses an EXAMINE statement on a DISPLAY-usage identifier into a mode (ALL, LEADING, FIRST or
 * UNTIL FIRST), a target literal and an optional replacement literal, and generates one Java call
 * to the source's examine method. The constructor reads tokens strictly in order: identifier,
 * TALLYING or REPLACING, the mode word, the target literal, then the replacement part. getCode
 * relies on the flags it leaves, wrapping the call in TALLY.set when tallying and choosing
 * examineByte when the -b option is set and the source is neither national nor PIC G.
 */
package com.veltera.compiler;

/**
 * This class manages the EXAMINE statement.
 */

public class Examine extends Verb implements CobolToken, ErrorsNumbers {
  private VariableName source;
  private boolean tallying;
  private boolean replacing;
  /**
   * Mode codes passed as a plain int argument in the generated examine call.
   */
  static final int E_ALL = 1;
  static final int E_LEADING = 2;
  static final int E_FIRST = 3;
  static final int E_UNTIL_FIRST = 4;
  private int type;
  private Token target, replace;
  /**
   * True when the source's declaration is national or PIC G, which keeps getCode from choosing the
   * byte variant.
   */
  private boolean hasNational;

  /**
   * Creates the Examine.
   * 
   * @param keyw Initial keyword.
   * @param block Parent block.
   * @param pc Program compiler.
   * @param tm TokenManager.
   * @param errors class for the error messages.
   */
  public Examine(Token keyw, Block block, Pcc pc, TokenManager tm, Errors errors)
      throws GeneralErrorException, EndOfProgramException {
    super(keyw, block, pc, tm, errors);
    Token tk = tm.getToken();
    if (tk.getToknum() == USERNAME || tk.getToknum() == USERNAME) {
      tm.ungetToken();
      // get the source
      source = VariableName.get(tm, error, pc);
      // Only DISPLAY-usage sources are accepted; anything else is reported with the usage error.
      if (source.getVarDecl().isUsageDisplay()) {
        setHasNational(source);
      } else {
        throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, S_S_ERROR, tk,
            tk.getWord(), error);
      }
    } else {
      throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, S_S_ERROR, tk,
          tk.getWord(), error);
    }
    tk = tm.getToken();
    switch (tk.getToknum()) {
    case REPLACING:
      replacing = true;
      // A REPLACING source that is a set/get property is rejected with the same usage error.
      if (source.isSetGetProperty()) {
        throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, S_S_ERROR,
            source.getNameToken(), source.getName(), error);
      }
      break;
    case TALLYING:
      tallying = true;
      break;
    default:
      throw new UnexpectedTokenException(tk, error);
    }
    tk = tm.getToken();
    switch (tk.getToknum()) {
    case LEADING:
      type = E_LEADING;
      break;
    case FIRST:
      // FIRST alone is accepted only for REPLACING; TALLYING must use ALL, LEADING or UNTIL FIRST.
      if (tallying) {
        throw new UnexpectedTokenException(tk, error);
      } else {
        type = E_FIRST;
        break;
      }
    case UNTIL:
      tk = tm.getToken();
      if (tk.getToknum() == FIRST) {
        type = E_UNTIL_FIRST;
        break;
      } else {
        throw new ExpectedFoundException(tk, error, "FIRST");
      }
    case INT_LITERAL:
      // A figurative ZERO becomes the string literal '0', and control falls through so the ALL
      // check runs on that copy.
      if (tk.isFigurativeZero()) {
        tk = cloneToken(tk, STR_LITERAL, "'0'");
      }
    case STR_LITERAL:
      // A literal in the mode position is legal only when written with ALL, e.g. ALL 'A' gives
      // type E_ALL with target 'A'.
      if (tk.isAll()) {
        type = E_ALL;
        tk.setAll(false);
        // ALL is used up as the mode, and the token itself becomes the target.
        target = tk;
      } else {
        throw new UnexpectedTokenException(tk, error);
      }
      break;
    default:
      throw new UnexpectedTokenException(tk, error);
    }
    // For LEADING, FIRST and UNTIL FIRST the target literal is the token after the mode word.
    if (target == null) {
      target = tm.getToken();
    }
    if (target.getToknum() != INT_LITERAL && target.getToknum() != STR_LITERAL) {
      throw new GeneralErrorException(E_STRING_LITERAL_EXPECTED, S_S_ERROR, target,
          target.getWord(), error);
    }
    // TALLYING may add an optional REPLACING BY literal, which turns on replacing; plain REPLACING
    // needs a literal, with BY optional before it.
    if (tallying) {
      tk = tm.getToken();
      if (tk.getToknum() == REPLACING) {
        tk = tm.getToken();
        if (tk.getToknum() == BY) {
          replacing = true;
        } else {
          throw new ExpectedFoundException(tk, error, "BY");
        }
        replace = tm.getToken();
        if (replace.getToknum() != INT_LITERAL
            && replace.getToknum() != STR_LITERAL) {
          throw new GeneralErrorException(E_STRING_LITERAL_EXPECTED, S_S_ERROR,
              replace, replace.getWord(), error);
        }
      } else {
        tm.ungetToken();
      }
    } else {
      tk = tm.getToken();
      if (tk.getToknum() == BY) {
        tk = tm.getToken();
      }
      if (tk.getToknum() == INT_LITERAL || tk.getToknum() == STR_LITERAL) {
        replace = tk;
      } else {
        throw new GeneralErrorException(E_STRING_LITERAL_EXPECTED, S_S_ERROR,
            tk, tk.getWord(), error);
      }
    }
  }

  public void check() throws GeneralErrorException {
  }

  /**
   * Copies the token with a new number and word but keeps its ALL flag, so the caller can still
   * test isAll on the new token.
   */
  static Token cloneToken(Token tok, int newTok, String newWord) {
    Token ret = new Token(tok);
    ret.setToknum(newTok);
    ret.setWord(newWord);
    ret.setAll(tok.isAll());
    return ret;
  }

  /*
   * Generates: [TALLY.set(] source.examine(target , [replace , ]type[ , tallying])[)];
   */

  public String getCode() {
    StringBuffer ret = new StringBuffer();
    ret.append(this.parent.getIndent());
    getCodeDebug(ret);
    // For TALLYING ALL 'A' REPLACING BY 'B' this builds TALLY.set(source.examine('A' , 'B' , 1 ,
    // true)); plain REPLACING LEADING gives source.examine(target , replace , 2 , false);.
    if (tallying) {
      ret.append("TALLY.set(");
    }
    ret.append(source.getCode()).append(".examine");
    if (!hasNational && pc.getOption("-b") != null) {
      ret.append("Byte");
    }
    ret.append("(");
    ret.append(getCodeLiteral(target)).append(" , ");
    if (replacing) {
      ret.append(getCodeLiteral(replace)).append(" , ").append(type).append(
          " , ").append(tallying);
    } else {
      // Without a replacement only the target and mode are passed, so the call has two arguments.
      ret.append(type);
    }
    ret.append(")");
    if (tallying) {
      ret.append(")");
    }
    ret.append(";").append(eol);
    getCodeDebugEnd(ret);
    return ret.toString();
  }

  private void setHasNational(VariableName vn) {
    // Computes the flag only while it is false, and a missing declaration counts as not national.
    if (!hasNational) {
      final VariableDeclaration v = vn.getVarDecl();
      hasNational = v != null && (v.isNational() || v.isPicG());
    }
  }
}
