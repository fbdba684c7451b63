/*
 * Handles an ENTRY node during the walk. If the code already holds more than one statement, it
 * reports a console message at the token; otherwise it reads the first child operand as a literal.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.AbstractLiteral;

public class AstEntryStatement extends AstNode {
  public AstEntryStatement(Collector collector, Token token) {
    super(collector, token);
  }

  @Override
  public void walk() {
    if (getCode().size() > 1) {
      consoleWrite(83, getToken());
    } else {
      AbstractLiteral requested = (AbstractLiteral) getChildOperand(0);
    }
  }
}
