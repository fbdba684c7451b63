/*
 * Compiles GOBACK. validate takes the first GIVING operand as the exit code when a GIVING child
 * exists, and walk emits a Goback carrying it.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.common.AstGiving;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Goback;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AstGobackStatement extends AstNode {

  /**
   * Stays null when there is no GIVING child, and that null is passed to Goback as is.
   */
  private AbstractOperand exitCode;

  public AstGobackStatement(Collector collector, Token token) {
    super(collector, token);
  }

  @Override
  public void validate() {
    AstGiving ga = getUniqueChild(AstGiving.class);
    if (ga != null) {
      exitCode = ga.getOperands()[0];
    }
  }

  @Override
  public void walk() {
    getCode().addStatement(new Goback(getToken(), exitCode));
  }
}
