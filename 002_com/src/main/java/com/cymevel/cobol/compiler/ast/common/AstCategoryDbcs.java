package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * Tree node that represents the DBCS category.
 */
public class AstCategoryDbcs extends AstNode {
  /**
   * Create an abstract syntax tree node.
   *
   * @param tokens The collector this node belongs to.
   * @param tree   The token this node is created from.
   */
  public AstCategoryDbcs(Collector tokens, Token tree) {
    // The node keeps only the source token and its collector. No DBCS-specific state is held here.
    super(tokens, tree);
  }

  /**
   * Determine whether or not this node has a single instance.
   *
   * @return Always true, this node is unique.
   */
  public boolean isUniqueNode() {
    // Returning true marks this category as a clause that may appear at most once under its parent
    // node.
    return true;
  }
}
