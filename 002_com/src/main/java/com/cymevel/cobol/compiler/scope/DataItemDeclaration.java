/*
 * Scope entry for a data item that takes its name from the DataItem, plus an optional initial
 * value, index names, record index and mask held for later use.
 */
package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.memory.Literal;
import com.cymevel.cobol.compiler.types.AbstractLiteral;

public class DataItemDeclaration extends AbstractDeclaration {

    private DataItem dataItem;
    private AbstractLiteral value;
    private String[] indexes;
    private int recordIndex;
    private Literal mask;
    
    
    public DataItemDeclaration(ISourceReference reference, DataItem dataItem) {
        super(reference, dataItem.getName());
        
        // Defaults to no indexes and record index 0; value and mask stay null until set.
        this.indexes = new String[0];
        this.recordIndex = 0;
        this.dataItem = dataItem;
    }

    @Override
    public void markAsUsed() {
        super.markAsUsed();

        // A promoted item lives in a class field, so its chunk stays unused and relocation gives
        // it no offset; any other referenced item gets its chunk into the layout.
        if (!dataItem.isPromoted()) {
            dataItem.getChunk().setUsed(true);
        }
    }
    
    public DataItem getDataItem() {
        return dataItem;
    }

    public AbstractLiteral getValue() {
        return value;
    }

    public void setValue(AbstractLiteral value) {
        this.value = value;
    }

    public String[] getIndexes() {
        return indexes;
    }

    public void setIndexes(String[] indexes) {
        this.indexes = indexes;
    }
    
    public int getRecordIndex() {
        return recordIndex;
    }
    
    public void setRecordIndex(int recordIndex) {
        this.recordIndex = recordIndex;
    }

    public Literal getMask() {
        return mask;
    }

    public void setMask(Literal mask) {
        this.mask = mask;
    }
}
