/*
 * Parses a ROLLBACK statement, skipping an optional 803 token, and emits a try block that calls
 * Factory.rollback(), followed by the transaction declaratives from Use.putDeclTransaction.
 */
package com.veltera.compiler;

public class Rollback
    extends Verb
    implements CobolToken, ErrorsNumbers {

  public Rollback(Token keyWord, Block parent, Pcc pc, TokenManager tm,  Errors error)
      throws GeneralErrorException, EndOfProgramException {
    super(keyWord, parent, pc, tm, error);

    //-----------------
    // Ignore WORK token
    if ( tm.getToken().getToknum() != 803 ) {
      tm.ungetToken();
    }
  }

  @Override
  public void check() throws GeneralErrorException {

  }

  @Override
  public String getCode() {
    StringBuffer toRet = new StringBuffer();

    toRet.append(parent.getIndent());
    getCodeDebug(toRet);

    toRet.append("try {");
    toRet.append(eol);
    toRet.append(parent.getIndent());
    toRet.append("Factory.rollback();");
    toRet.append(eol);
    Use.putDeclTransaction(toRet, pc, parent.getIndent());

    toRet.append(eol);
    getCodeDebugEnd(toRet);
    return toRet.toString();
 }
}
