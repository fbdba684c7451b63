/*
 * Holds one connective or parenthesis inside a condition and renders it as the matching Java
 * operator text; check does nothing.
 */
package com.veltera.compiler;

public class CondElement extends Verb implements CobolToken {

  /**
   * getCode compares token numbers against these character codes to recognise parentheses.
   */
  private static final int LPAR = '(', RPAR = ')';

  
  public CondElement(Token keyWord,
                     Block parent,
                     Pcc pcc,
                     TokenManager tm,
                     Errors err) throws GeneralErrorException,EndOfProgramException {
    super(keyWord,parent, pcc, tm, err);
  } // - CondElement

  
  public String getCode() {
    // Any other keyword, or none, yields a diagnostic string with the class name instead of Java
    // code.
    if(keyWord!=null){
      switch (keyWord.getToknum()) {
      case Tokens.ANDP:
        return " && ";
      case Tokens.ORP:
        return " || ";
      case Tokens.NOT:
        return " !";
      case LPAR:
        return "(";
      case RPAR:
        return ")";
      default:
        return getClass().getName() + " [" + keyWord.getWord() + "]";
      }
    }
    return getClass().getName() + " [null]";
  }

  
  public void check() throws GeneralErrorException {}

  
} // - CondElement
