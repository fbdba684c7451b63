/*
 * Expands a CLOSE node into one Close statement per listed file, in source order. Each statement's
 * data gets the file plus options found under that file's reference. These are REEL or UNIT, with
 * DISP, REMOVAL, rewind and lock sub-options nested beneath them, or rewind and lock given
 * directly.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstSymbol;
import com.cymevel.cobol.compiler.ast.common.AstFileReference;
import com.cymevel.cobol.compiler.ast.common.AstLock;
import com.cymevel.cobol.compiler.ast.common.AstRewind;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.stmts.Close;

/**
 * Represent the abstract syntax tree node for the CLOSE verb.
 */
public class AstCloseStatement extends AstAbstractFileIOStatement {
  /**
   * Create an abstract syntax tree node.
   *
   * @param tokens The collector this node belongs to.
   * @param tree   The token this node is created from.
   */
  public AstCloseStatement(Collector tokens, Token tree) {
    super(tokens, tree);
  }

  /**
   * Add one close statement per file to the generated code.
   */
  public void walk() {
    AstNode[] clauses = getChildren();
    for (int ix = 0, ixLimit = clauses.length; ix < ixLimit; ix++) {
      // Every child must be an AstFileReference, otherwise the cast throws ClassCastException.
      AstFileReference astFileReference = (AstFileReference) clauses[ix];
      Close close = new Close(getToken());
      // The statement is added before its data is filled; the setters below still reach it through
      // getData().
      getCode().addStatement(close);
      close.getData().setFile(astFileReference.getFile());
      for (AstNode astNode : astFileReference.getChildren()) {
        if (astNode instanceof AstSymbol) {
          switch (astNode.getToken().kind) {
            // REEL and UNIT share the scan of nested sub-options; the inner switch only picks
            // which flag to set, and other symbol kinds are ignored.
            case RW_REEL:
            case RW_UNIT:
              switch (astNode.getToken().kind) {
                case RW_REEL:
                  close.getData().setReel(true);
                  break;
                case RW_UNIT:
                  close.getData().setUnit(true);
                  break;
              }
              // Example: a REEL symbol whose children are a REMOVAL symbol and an AstLock sets
              // reel, forRemoval and withLock to true.
              for (AstNode reelUnitSubClause : astNode.getChildren()) {
                if (reelUnitSubClause instanceof AstSymbol) {
                  switch (reelUnitSubClause.getToken().kind) {
                    case RW_DISP:
                      close.getData().setDisp(true);
                      break;
                    case RW_REMOVAL:
                      close.getData().setForRemoval(true);
                      break;
                  }
                } else if (reelUnitSubClause instanceof AstRewind) {
                  close.getData().setRewind(!((AstRewind) reelUnitSubClause).isNoRewind());
                } else if (reelUnitSubClause instanceof AstLock) {
                  close.getData().setWithLock(true);
                }
              }
              break;
          }
        } else if (astNode instanceof AstRewind) {
          // setRewind runs for each rewind node met, nested or direct, so the last one seen
          // decides the value.
          close.getData().setRewind(!((AstRewind) astNode).isNoRewind());
        } else if (astNode instanceof AstLock) {
          close.getData().setWithLock(true);
        }
      }
    }
  }
}
