/*
 * Compiles an EXIT node. validate reads the qualifier children by token kind to pick the exit
 * type, an optional GIVING exit code and, for a section exit, the enclosing section. walk then
 * emits either a jump to that section's end or an Exit statement. updateInlinePerformStatement
 * links a created Exit to a perform statement and does nothing before walk has run.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Section;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstSection;
import com.cymevel.cobol.compiler.ast.common.AstGiving;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.AbstractStatement;
import com.cymevel.cobol.compiler.stmts.Exit;
import com.cymevel.cobol.compiler.stmts.Go;
import com.cymevel.cobol.compiler.types.AbstractOperand;

public class AstExitStatement extends AstNode {
  private Exit.ExitTypes exitType;
  private AbstractOperand exitCode;
  private Exit exit;
  /**
   * Set only for a section exit; walk reads its end as the jump target.
   */
  private Section section = null;

  public AstExitStatement(Collector collector, Token token) {
    super(collector, token);
    exitType = Exit.ExitTypes.Exit;
    exit = null;
  }

  @Override
  public void validate() {
    // Reset so that a plain exit results when no qualifier child matches. If several children
    // match, the last one wins.
    exitType = Exit.ExitTypes.Exit;
    AstGiving giving;
    AstSection astSection;
    for (AstNode child : getChildren()) {
      // token kinds of the EXIT qualifiers
      switch (child.getToken().kind) {
        case 563:
          exitType = Exit.ExitTypes.ExitProgram;
          giving = child.getUniqueChild(AstGiving.class);
          if (giving != null) {
            exitCode = giving.getOperands()[0];
          }
          break;
        case 536:
          exitType = Exit.ExitTypes.ExitPerform;
          // A perform exit with no enclosing perform statement is reported, but the type is still
          // set.
          if (findParent(AstPerformStatement.class) == null) {
            consoleWrite(24, getToken());
          }
          break;
        case 532:
          exitType = Exit.ExitTypes.ExitParagraph;
          break;
        case 649:
          exitType = Exit.ExitTypes.ExitSection;
          astSection = findParent(AstSection.class);
          // A section without a label is reported, yet its section is still recorded for the jump.
          if (!astSection.hasLabel()) {
            consoleWrite(80, getToken());
          }
          section = astSection.getSection();
          break;
        case 190:
          exitType = Exit.ExitTypes.ExitPerformCycle;
          break;
      }
    }
  }

  @Override
  public void walk() {
    // A section exit becomes a Go to the section end within the current procedure. No Exit is
    // created, so updateInlinePerformStatement later does nothing for it.
    if (exitType == Exit.ExitTypes.ExitSection) {
      getCode().addStatement(
          new Go(
              getToken(),
              getCode().getCurrentProcedureIndex(),
              section.getEnd()
          )
      );
    } else {
      exit = new Exit(getToken(), exitType, exitCode);
      getCode().addStatement(exit);
    }
  }

  /**
   * Only the two perform-type exits are linked. The given statement is marked as needing a label,
   * and the Exit is handed that statement.
   */
  public void updateInlinePerformStatement(AbstractStatement ps) {
    if (exit != null) {
      switch (exitType) {
        case ExitPerform:
        case ExitPerformCycle:
          ps.setLabelNeeded(true);
          exit.setInlinePerformStatement(ps);
          break;
      }
    }
  }
}
