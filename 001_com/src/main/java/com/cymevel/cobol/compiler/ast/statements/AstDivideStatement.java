/*
 * Builds a Divide statement from a DIVIDE node during the walk. The first child is the dividend, a
 * BY or INTO child supplies the other operand or operands, and optional GIVING and REMAINDER
 * children add targets. The ON SIZE ERROR and NOT ON SIZE ERROR branches are then walked and
 * attached before the statement is emitted.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.ast.common.AstBy;
import com.cymevel.cobol.compiler.ast.common.AstGiving;
import com.cymevel.cobol.compiler.ast.common.AstInto;
import com.cymevel.cobol.compiler.ast.common.AstNotOnSizeError;
import com.cymevel.cobol.compiler.ast.common.AstOnSizeError;
import com.cymevel.cobol.compiler.ast.common.AstRemainder;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Divide;

public class AstDivideStatement extends AstNode {
  public AstDivideStatement(Collector collector, Token token) {
    super(collector, token);
  }

  @Override
  public void walk() {
    AstOperand dividendAst = (AstOperand) getChild(0);
    AstBy byAst = getUniqueChild(AstBy.class);
    AstInto intoAst = getUniqueChild(AstInto.class);
    AstGiving giving = getUniqueChild(AstGiving.class);
    AstRemainder remainder = getUniqueChild(AstRemainder.class);
    Divide divide = null;
    // The BY form passes only the first BY operand, while the INTO form passes the whole INTO
    // operand array. Either form uses only the first REMAINDER operand.
    if (byAst != null) {
      divide = new Divide(
          getToken(),
          dividendAst.getOperand(),
          byAst.getOperands()[0],
          giving != null ? giving.getOperands() : null,
          remainder != null ? remainder.getOperands()[0] : null
      );
    } else {
      divide = new Divide(
          getToken(),
          dividendAst.getOperand(),
          intoAst.getOperands(),
          giving != null ? giving.getOperands() : null,
          remainder != null ? remainder.getOperands()[0] : null
      );
    }
    // The size-error handlers are set after construction, since neither constructor call passes
    // them.
    divide.setSizeError(walkAsBranch(AstOnSizeError.class));
    divide.setNotSizeError(walkAsBranch(AstNotOnSizeError.class));
    getCode().addStatement(divide);
  }
}
