package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.frontend.Token;

/**
 * Represent the abstract syntax tree node for the DUPLICATES token.
 */
public class AstDuplicates extends AstNode {
  /**
   * Create an abstract syntax tree node.
   *
   * @param tokens The collector this node belongs to.
   * @param tree   The token this node is created from.
   */
  public AstDuplicates(Collector tokens, Token tree) {
    super(tokens, tree);
  }


  /**
   * Determine whether or not this node has a single instance.
   *
   * @return Always true, this node is unique.
   */
  public boolean isUniqueNode() {
    return true;
  }

  /**
   * Renders the clause as text from the token kind.
   */
  public String toString() {
    StringBuilder string = new StringBuilder();
    // Only kind 510 adds the "no-" prefix; every other kind falls through to plain "duplicates".
    switch (getToken().kind) {
      case 510:
        string.append("no-");
        break;
    }
    string.append("duplicates");
    return string.toString();
  }

}
