package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * Represent the abstract syntax tree node for the initialize statement.
 */
public class AstInitializeStatement extends AstNode {
  /**
   * Create an abstract syntax tree node.
   *
   * @param tokens The collector this node belongs to.
   * @param tree The token this node is created from.
   */
  public AstInitializeStatement(Collector tokens, Token tree) {
    // The node only records its token and collector and emits no code during the walk.
    super(tokens, tree);
  }

}
