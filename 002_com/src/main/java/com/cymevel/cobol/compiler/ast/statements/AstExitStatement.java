package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.Section;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstSection;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.AbstractStatement;
import com.cymevel.cobol.compiler.stmts.Exit;
import com.cymevel.cobol.compiler.stmts.Go;

/**
 * Represent the abstract syntax tree node for the exit statement.
 */
public class AstExitStatement extends AstNode {
  private Exit.ExitTypes exitType;
  private Section section;
  private Exit exit;

  /**
   * Create an abstract syntax tree node.
   *
   * @param tokens The collector this node belongs to.
   * @param tree The token this node is created from.
   */
  public AstExitStatement(Collector tokens, Token tree) {
    super(tokens, tree);
    this.exitType = Exit.ExitTypes.Exit;
    this.exit = null;
  }

  public void validate() {
    // Resets to plain exit so repeated validation does not keep a stale type; the last recognised
    // child wins.
    exitType = Exit.ExitTypes.Exit;
    for (AstNode kind : getChildren()) {
      switch (kind.getToken().kind) {
        case 589:
          exitType = Exit.ExitTypes.ExitProgram;
          break;

        case 557:
          exitType = Exit.ExitTypes.ExitParagraph;
          break;

        case 677:
          exitType = Exit.ExitTypes.ExitSection;
          AstSection section = findParent(AstSection.class);
          // A section without a label gets a console message, but its section is still recorded
          // for the jump.
          if (!section.hasLabel()) {
            consoleWrite(80, getToken());
          }
          this.section = section.getSection();
          break;

        case 563:
          exitType = Exit.ExitTypes.ExitPerform;
          // Verify that the exit is within a perform statement.
          if (findParent(AstPerformStatement.class) == null) {
            consoleWrite(24, getToken());
          }
          break;

        case 198:
          exitType = Exit.ExitTypes.ExitPerformCycle;
          break;
      }
    }
  }

  /**
   * Add the exit statement to the generated code.
   */
  public void walk() {
    // EXIT SECTION compiles to a jump to the section end instead of an Exit statement, so the exit
    // field stays null.
    if (exitType == Exit.ExitTypes.ExitSection) {
      // Go to the end of this section.
      getCode().addStatement(
          new Go(getToken(), getCode().getCurrentProcedureIndex(),
              section.getEnd()));
    } else {
      getCode().addStatement(exit = new Exit(getToken(), exitType));
    }
  }

  /**
   * Links an EXIT PERFORM or EXIT PERFORM CYCLE to its inline perform and asks for a label on it.
   * It does nothing before walk has created the Exit.
   */
  public void updateInlinePerformStatement(AbstractStatement inlinePerform) {
    if (exit != null) {
      switch (exitType) {
        case ExitPerform:
        case ExitPerformCycle:
          inlinePerform.setLabelNeeded(true);
          exit.setInlinePerformStatement(inlinePerform);
          break;
      }
    }
  }
}
