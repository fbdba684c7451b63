package com.cymevel.cobol.compiler.ast;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.types.AbstractOperand;

/**
 * A data reference that carries clauses of its own as further children (UNSTRING INTO ...
 * DELIMITER IN ... COUNT IN ...); the reference itself is resolved like a simple one.
 */
public class AstCustomDataItemReference extends AstAbstractDataItemReference {

    public AstCustomDataItemReference(Collector collector) {
        super(collector);
    }

    /**
     * @return the DELIMITER IN receiver, null when not given
     */
    public AbstractOperand getDelimiterOperand() {
        return clauseOperand(RW_DELIMITER);
    }

    /**
     * @return the COUNT IN receiver, null when not given
     */
    public AbstractOperand getCountOperand() {
        return clauseOperand(RW_COUNT);
    }

    /**
     * Each clause is an AstSymbol of its keyword holding the receiver as child 0.
     */
    private AbstractOperand clauseOperand(int keyword) {
        // The first clause with the keyword and a child wins; a clause with no child is skipped.
        for (AstSymbol clause : findChildren(AstSymbol.class)) {
            if (clause.getSymbolKind() == keyword && clause.getChildrenCount() > 0)
                return clause.getChildOperand(0);
        }
        return null;
    }

    @Override
    public void validate() {
        // Only the reference itself is resolved here.
        updateDataItemReference();
    }

    @Override
    public String toString() {
        return "custom-data-item-reference";
    }
}
