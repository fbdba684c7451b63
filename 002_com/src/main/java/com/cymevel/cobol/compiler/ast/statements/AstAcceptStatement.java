package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.ast.AstSymbol;
import com.cymevel.cobol.compiler.ast.common.AstFrom;
import com.cymevel.cobol.compiler.ast.common.AstOmitted;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.AcceptFromTime;
import com.cymevel.cobol.compiler.stmts.AcceptOmitted;

/**
 * Represent the abstract syntax tree node for the accept statement.
 */
public class AstAcceptStatement extends AstNode {

  public AstAcceptStatement(Collector tokens, Token tree) {
    super(tokens, tree);
  }

  /**
   * Add the accept statement to the generated code.
   */
  public void walk() {
    // The first child is either the omitted marker or the receiving operand.
    AstNode firstChild = getChild(0);
    if (firstChild instanceof AstOmitted) {
      getCode().addStatement(new AcceptOmitted(getToken()));
    } else {
      AstOperand receiver = (AstOperand) firstChild;
      // Without a FROM clause nothing is emitted for a non-omitted receiver.
      AstFrom astFrom = getUniqueChild(AstFrom.class);
      if (astFrom != null) {
        AstSymbol from = (AstSymbol) astFrom.getChild(0);
        switch (from.getToken().kind) {
          // Only kind RW_TIME produces a statement; other FROM sources add nothing to the generated
          // code.
          case RW_TIME:
            getCode().addStatement(new AcceptFromTime(getToken(), receiver.getOperand()));
        }
      }
    }
  }

}
