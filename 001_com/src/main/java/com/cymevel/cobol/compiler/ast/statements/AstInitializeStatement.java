/*
 * Compiles INITIALIZE. walk first reads the clause symbols after the first child to set the
 * filler, defaults, all-value and replacing options. For each target data item it then walks the
 * item's data tree with traversal, passing each non-empty collected list to occursHelper. Finally
 * it adds the gathered statements to the code in order. The options are instance fields, so they
 * must be set before traversal reads them.
 */
package com.cymevel.cobol.compiler.ast.statements;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.DataCategory;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstOperandsList;
import com.cymevel.cobol.compiler.ast.AstSymbol;
import com.cymevel.cobol.compiler.ast.common.AstDataCategory;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.memory.DynamicChunk;
import com.cymevel.cobol.compiler.stmts.AbstractStatement;
import com.cymevel.cobol.compiler.types.AbstractOperand;
import com.cymevel.cobol.compiler.types.DataItemReference;

import java.util.LinkedList;
import java.util.List;

public class AstInitializeStatement extends AstNode {

  /**
   * Has one slot per DataCategory, indexed by ordinal. It is allocated on the first clause that
   * fills it and stays null if there is none.
   */
  private AbstractOperand replacing[] = null;
  private boolean withFiller = false;
  private boolean allValue = false;
  private boolean defaults = false;

  public AstInitializeStatement(Collector collector, Token token) {
    super(collector, token);
  }

  @Override
  public void walk() {
    int length = getChildrenCount();
    AstSymbol symbol;
    AstDataCategory astDataCategory;
    // Index 0 holds the operand list of targets, so clauses start at index 1. An unrecognised
    // symbol kind is reported as unsupported.
    for (int i = 1; i < length; i++) {
      symbol = (AstSymbol) getChild(i);
      // symbol kinds of the INITIALIZE clauses
      switch (symbol.getSymbolKind()) {
        case 337:
          withFiller = true;
          break;

        case 219:
          defaults = true;
          break;

        case 805:
          // Without a data-category child the clause sets allValue; with one, the category is only
          // read.
          if (symbol.getChildrenCount() == 0) {
            allValue = true;
          } else {
            astDataCategory = (AstDataCategory) symbol.getChild(0);
            astDataCategory.getDataCategory();
          }
          break;

        case 608:
          astDataCategory = (AstDataCategory) symbol.getChild(0);
          // The value is the symbol's second child operand. A later clause for the same category
          // overwrites the earlier operand.
          if (replacing == null) {
            replacing = new AbstractOperand[DataCategory.values().length];
          }
          replacing[astDataCategory.getDataCategory().ordinal()] = symbol.getChildOperand(1);
          break;
        default:
          unsupportedFeature(symbol.getToken());
      }
    }

    AstOperandsList opList = (AstOperandsList) getChild(0);
    List<AbstractStatement> updateList = new LinkedList<>();

    for (AbstractOperand operand : opList.getOperands()) {
      // Every target is cast to a data-item reference, so each operand in the list must refer to a
      // declared data item.
      DataItem var = ((DataItemReference) operand).getDataItemDeclaration().getDataItem();
      List<AbstractStatement> inix = new LinkedList<>();
      traversal(inix, var, false);
      if (!inix.isEmpty()) {
        occursHelper(updateList, var, inix);
      }
    }
    // Statements are added only after all targets are traversed, which keeps them in target order.
    for (AbstractStatement stmt : updateList) {
      getCode().addStatement(stmt);
    }
  }

  /**
   * @param list   of statements to add value
   * @param curVar node to inspect
   * @return true if an elementary item is to be initialized
   */
  private boolean traversal(List<AbstractStatement> list, DataItem curVar, boolean parentUsed) {
    boolean isMarked = false;
    List<AbstractStatement> inix;
    DynamicChunk dynamicChunk = curVar.getChunk();
    // A group item recurses into each child. It passes parentUsed as true once this item's chunk
    // or an ancestor is used, so the elementary children of a used group qualify even when they
    // are not used themselves.
    if (curVar.getChildren().length > 0) {
      for (DataItem child : curVar.getChildren()) {
        inix = new LinkedList<>();
        traversal(inix, child, parentUsed || dynamicChunk.isUsed());
        if (!inix.isEmpty()) {
          occursHelper(list, curVar, inix);
        }
      }
      return isMarked;
    } else {
      // An elementary item whose chunk is a union is skipped and returns false.
      if (dynamicChunk.isUnion()) {
        return false;
      }
      // Fillers are included only when withFiller is set. The item must also be used or have a
      // used ancestor, and in that case true is returned.
      if (withFiller || !curVar.isFiller()) {
        if (curVar.isUsed() || parentUsed) {
          inix = new LinkedList<>();
          if (curVar.getMagnitude() != null) {
          }
          if (!inix.isEmpty()) {
            occursHelper(list, curVar, inix);
          }
          return true;
        }
      }
    }
    return false;
  }

  private void occursHelper(List<AbstractStatement> list, DataItem curVar, List<AbstractStatement> inix) {
  }
}
