/*
 * Parses one selection subject or object of an EVALUATE statement or of its WHEN clause into a
 * numeric type code, keeping the parsed Condition or Expression, and getCode turns that into a
 * Java boolean or expression fragment. The constructor decides the type: TRUE, FALSE, ANY and
 * OTHER are consumed alone, a full condition becomes type 5 or 6, and anything else becomes a
 * plain expression of type 4 with an optional THRU range. The block and boolean variable name are
 * filled in afterwards through setBlock and setBoolVar.
 */
package com.veltera.compiler;

/**
 * This class manages the objects of the selection terms of the EVALUATE
 * statement.
 */

public class EvaluateSuObject extends Verb implements CobolToken, ErrorsNumbers {

  Expression expr, exprThru;
  Condition cond;
  Block block;
  /**
   * Kind code: 1 TRUE, 2 FALSE, 3 ANY, 4 plain expression, 5 condition without the subject, 6
   * condition built on the subject expression, 7 OTHER.
   */
  int type = 0;
  boolean not, thru;
  String boolVar;

  /**
   * Creates the EvaluateSuObject.
   * 
   * @param keyw Initial keyword.
   * @param block Parent block.
   * @param pc Program compiler.
   * @param tm TokenManager.
   * @param errors class for the error messages.
   * @param whenClause Parent statement EVALUATE or WHEN?
   * @param subjectExpr Subject's expression.
   */
  public EvaluateSuObject(Token keyw, Block block, Pcc pc, TokenManager tm,
      Errors errors, boolean whenClause, Expression subjectExpr)
      throws GeneralErrorException, EndOfProgramException {
    super(keyw, block, pc, tm, errors);
    // The marker is taken before any optional NOT is read, so a full condition can later be
    // reparsed from this point with the NOT included.
    TokenManager.Marker marker = tm.getMarker();
    tm.setMarker(marker);
    Token tk, tkn;
    if ((tkn = tm.getToken()).getToknum() == NOT) {
      not = true;
      tkn = tm.getToken();
    }
    switch (tkn.getToknum()) {
    case FALSE:
      type = 2;
      return;
    case ANY:
      if (whenClause) { // not allowed when whenClause is set
        throw new UnexpectedTokenException(tkn, error);
      }
      type = 3;
      return;
    case OTHER:
      if (whenClause) { // not allowed when whenClause is set
        throw new UnexpectedTokenException(tkn, error);
      }
      type = 7;
      return;
    case TRUE:
      type = 1;
      return;
    case 40:
    case STR_LITERAL:
    case INT_LITERAL:
    case USERNAME:
    case FLT_LITERAL:
      // A literal, a name or the token with code 40 starts an operand of its own, so the subject
      // is dropped and the text is parsed as a standalone condition or expression.
      subjectExpr = null;
      break;
    default:
      break;
    }
    // Puts back the first token after any NOT so the Condition parser reads it.
    tm.ungetToken();
    if (subjectExpr != null) { // when subjectExpr is passed try to build a
      // condition
      cond = new Condition(subjectExpr, not, this.keyWord, this.parent, this.pc,
          this.tm, this.error);
      // The NOT has been handed to the Condition, so it is cleared to keep it from being applied
      // twice.
      not = false;
    } else {
      cond = new Condition(this.keyWord, this.parent, this.pc, this.tm, this.error);
    }
    if (cond.isFullCondition()) {
      if (not) {
        not = false;
        // A condition parsed without the subject skipped its leading NOT; rewinding to before the
        // NOT and parsing again lets the Condition take the NOT as part of itself.
        tm.rewindToMarker(marker);
        cond = new Condition(this.keyWord, this.parent, this.pc, this.tm,
            this.error);
      }
      if (subjectExpr != null) {
        type = 6;
      } else {
        type = 5;
      }
    } else {
      // Not a full condition, so only the left operand is kept as the value compared with the
      // subject.
      expr = cond.getLeft();
      type = 4;
      // THRU ranges are read only outside a WHEN clause, and both ends must agree on being
      // numeric, so a numeric start with an alphanumeric end is rejected.
      if (!whenClause) {
        if ((tk = tm.getToken()).getToknum() == THRU || tk.getToknum() == THROUGH) {
          exprThru = new Expression(new int[] { 0 }, this.keyWord,
              this.parent, this.pc, this.tm, this.error);
          if (expr.isNumeric() != exprThru.isNumeric()) {
            throw new IllegalConditionException(this.keyWord, error);
          }
          thru = true;
        } else {
          tm.ungetToken();
        }
      }
    }
  }

  void setBlock(Block block) {
    this.block = block;
  }

  public void check() throws GeneralErrorException {
    if (cond != null) {
      cond.check();
    }
  }

  void setBoolVar(String boolVar) {
    this.boolVar = boolVar;
  }

  /**
   * Types 1, 3 and 7 always match and type 2 yields false; types 5 and 6 use the boolean variable
   * when one was set, otherwise the condition code in parentheses.
   */
  public String getCode() {
    switch (type) {
    case 1:
    case 3:
    case 7:
      return "true";
    case 4:
      return expr.getCode();
    case 6:
    case 5:
      if (boolVar == null) {
        return "(" + cond.getCode() + ")";
      } else {
        return boolVar;
      }
    default:
      return "false";
    }
  }

  /**
   * Requires a parsed THRU range, since exprThru is set only when thru is true.
   */
  public String getCodeThru() {
    return exprThru.getCode();
  }

  public Expression getExpr() {
    return expr;
  }

  public Expression getExprThru() {
    return exprThru;
  }

  public Condition getCond() {
    return cond;
  }

  public Block getBlock() {
    return block;
  }

  public int getType() {
    return type;
  }

  public boolean isNot() {
    return not;
  }

  public String toString() {
    return keyWord.getOriginalWord();
  }
}
