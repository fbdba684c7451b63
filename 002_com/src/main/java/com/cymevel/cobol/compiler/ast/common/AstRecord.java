package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstLazyDataItemReference;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstUnsignedInteger;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.DataItemReference;

/**
 * Represent the abstract syntax tree node for the RECORD clause.
 */
public class AstRecord extends AstNode {
  private Token characters;
  private int minValue;
  private int maxValue;
  private boolean varying;
  private DataItemReference depending;

  /**
   * Create an abstract syntax tree node.
   *
   * @param tokens The collector this node belongs to.
   * @param tree   The token this node is created from.
   */
  public AstRecord(Collector tokens, Token tree) {
    super(tokens, tree);
    // -1 means "not given". A fixed RECORD with one integer leaves minValue at -1.
    minValue = -1;
    maxValue = -1;
    depending = null;
  }

  public Token getCharacters() {
    return characters;
  }

  public void setCharacters(Token characters) {
    this.characters = characters;
  }

  public int getMinValue() {
    return minValue;
  }

  public int getMaxValue() {
    return maxValue;
  }

  public boolean isVarying() {
    return varying;
  }

  public void setVarying(boolean varying) {
    this.varying = varying;
  }

  public DataItemReference getDepending() {
    return depending;
  }

  public void setDepending(DataItemReference depending) {
    this.depending = depending;
  }

  /**
   * Fills minValue and maxValue from the children. A node with no children would fail on
   * getChild(0) in the non-varying branch.
   */
  public void validate() {
    if (isVarying()) {
      // In varying form each child is a subclause whose token kind selects the bound. Its first
      // child must be an unsigned integer.
      AstNode[] subclausesList = getChildren();
      for (AstNode subclause : subclausesList) {
        switch (subclause.getToken().kind) {
          case 366:
            minValue = ((AstUnsignedInteger) subclause.getChild(0)).getValue();
            break;

          case 788:
            maxValue = ((AstUnsignedInteger) subclause.getChild(0)).getValue();
            break;
        }
      }
    } else {
      // Two integers give a range, as in "RECORD 10 TO 80": min 10, max 80. A single integer sets
      // only the maximum.
      if (getChildrenCount() > 1) {
        minValue = ((AstUnsignedInteger) getChild(0)).getValue();
        maxValue = ((AstUnsignedInteger) getChild(1)).getValue();
      } else {
        maxValue = ((AstUnsignedInteger) getChild(0)).getValue();
      }
    }
  }

  /**
   * Resolves the DEPENDING data item during the walk phase rather than validation. Only varying
   * records are examined.
   */
  public void walk() {
    if (isVarying()) {
      for (AstNode subclause : getChildren()) {
        switch (subclause.getToken().kind) {
          case 238:
            // The lazy reference's operand is cast to a data item reference. Any other operand
            // type would throw here.
            setDepending(
                (DataItemReference) ((AstLazyDataItemReference) subclause.getChild(0)).getOperand()
            );
            break;
        }
      }
    }
  }

  /**
   * Determine whether or not this node has a single instance.
   *
   * @return Always true, this node is unique.
   */
  public boolean isUniqueNode() {
    return true;
  }

}
