/*
 * Compiles GO TO after the inherited walk runs. A single procedure name gives a direct Go to its
 * start. Several names followed by an operand give a Go holding a table of starts, selected by
 * that operand.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.IOperand;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperand;
import com.cymevel.cobol.compiler.ast.AstProcedureName;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Go;

public class AstGoToStatement extends AstNode {
  public AstGoToStatement(Collector collector, Token token) {
    super(collector, token);
  }

  @Override
  public void walk() {
    super.walk();
    int len = getChildrenCount();
    // With more than one child, the last child is the selector operand and every child before it
    // is a procedure name. For example, four children give three jump targets at indices 0 to 2
    // and the operand at index 3.
    if (len > 1) {
      len--;
      int jumpsTo[] = new int[len];
      for (int i = 0; i < len; i++) {
        jumpsTo[i] = ((AstProcedureName) getChild(i)).getStart();
      }
      AstOperand associatedOperand = (AstOperand) getChild(len);
      // A selector that is not numeric is reported, but the statement is still emitted.
      if (IOperand.isOtherThanNumeric(associatedOperand.getOperand())) {
        consoleWrite(44, associatedOperand.getOperand());
      }
      getCode().addStatement(
          new Go(
              getToken(),
              getCode().getCurrentProcedureIndex(),
              jumpsTo,
              associatedOperand.getOperand()
          )
      );
    } else {
      // With one child, it must be a procedure name; its start is the only target.
      AstProcedureName child = (AstProcedureName) getChild(0);
      getCode().addStatement(
          new Go(
              getToken(),
              getCode().getCurrentProcedureIndex(),
              child.getStart()
          )
      );
    }
  }
}
