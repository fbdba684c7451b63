/*
 * Parses COMMIT with an optional WORK keyword and generates Java that opens a try block, calls
 * Factory.commit(0) and then appends the transaction code from Use.putDeclTransaction.
 */
package com.veltera.compiler;

public class Commit extends Verb implements CobolToken, ErrorsNumbers {

  public Commit(Token tk, Block block, Pcc pcc, TokenManager tm, Errors error)
      throws GeneralErrorException, EndOfProgramException {
    super(tk, block, pcc, tm, error);
    tk = tm.getToken();
    // Any token other than WORK is pushed back for the next statement.
    if(tk.getToknum()!=Tokens.WORK) {
      tm.ungetToken();
    }
  }

  public void check() throws GeneralErrorException {
  }

  public String getCode() {
    StringBuffer outp = new StringBuffer();
    outp.append(parent.getIndent());
    getCodeDebug(outp);
    outp.append("try {");
    outp.append(eol);
    outp.append(parent.getIndent());
    outp.append("Factory.commit(0);");
    outp.append(eol);
    Use.putDeclTransaction(outp, pc, parent.getIndent());
    outp.append(eol);
    getCodeDebugEnd(outp);
    return outp.toString();
  }

}
