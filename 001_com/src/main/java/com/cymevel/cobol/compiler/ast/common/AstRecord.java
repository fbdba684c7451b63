/*
 * AST node for a RECORD clause that turns its children into a minimum and a maximum record size
 * and, in the varying form, a depending data item. validate fills minValue and maxValue from
 * AstUnsignedInteger children, and walk resolves the depending reference. Both methods branch on
 * the varying flag, so setVarying must be called before either of them runs. isUniqueNode returns
 * true.
 */
package com.cymevel.cobol.compiler.ast.common;

import com.cymevel.cobol.compiler.Collector;
import com.cymevel.cobol.compiler.ast.AstLazyDataItemReference;
import com.cymevel.cobol.compiler.ast.AstNode;
import com.cymevel.cobol.compiler.ast.AstUnsignedInteger;
import com.cymevel.cobol.compiler.frontend.Token;
import com.cymevel.cobol.compiler.types.DataItemReference;

public class AstRecord extends AstNode {

    private Token characters;
    /**
     * Both limits start at -1, which marks a bound that validate did not set, such as the minimum
     * when only one size is given.
     */
    private int minValue;
    private int maxValue;
    private boolean varying;
    private DataItemReference depending;

    public AstRecord(Collector collector, Token token) {
        super(collector, token);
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

    @Override
    public void validate() {
        // In the varying form each child is a phrase node whose own first child holds the number,
        // and children of any other kind are skipped.
        if(isVarying()) {
            // children are selected by their token kind
            for(AstNode c : getChildren()) {
                switch(c.getToken().kind) {
                    case 353:
                        minValue = ((AstUnsignedInteger)c.getChild(0)).getValue();
                        break;
                    case 753:
                        maxValue = ((AstUnsignedInteger)c.getChild(0)).getValue();
                        break;
                }
            }
        } else {
            // Two children give the minimum and then the maximum: for 10 and 80, minValue becomes
            // 10 and maxValue 80. A single child such as 80 sets only maxValue and leaves minValue
            // at -1.
            if(getChildrenCount()>1) {
                minValue = ((AstUnsignedInteger)getChild(0)).getValue();
                maxValue = ((AstUnsignedInteger)getChild(1)).getValue();
            } else {
                maxValue = ((AstUnsignedInteger)getChild(0)).getValue();
            }
        }
    }

    @Override
    public void walk() {
        // The depending operand is cast to DataItemReference, so the lazy reference must yield
        // that type or the cast fails.
        if(isVarying()) {
            for(AstNode c : getChildren()) {
                switch(c.getToken().kind) {
                    case 226:
                        setDepending((DataItemReference) ((AstLazyDataItemReference)c.getChild(0)).getOperand());
                        break;
                }
            }
        }
    }

    @Override
    public boolean isUniqueNode() {
        return true;
    }
}
