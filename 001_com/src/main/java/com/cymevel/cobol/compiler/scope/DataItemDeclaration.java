/*
 * Declaration for a data item. It wraps a DataItem and takes its name from it. It also carries a
 * value, a mask, index names and a record index, all set after construction. Marking it used also
 * flags the DataItem and, unless the item is promoted, its storage chunk.
 */
package com.cymevel.cobol.compiler.scope;

import com.cymevel.cobol.compiler.ISourceReference;
import com.cymevel.cobol.compiler.memory.DataItem;
import com.cymevel.cobol.compiler.memory.Literal;
import com.cymevel.cobol.compiler.types.AbstractLiteral;

public class DataItemDeclaration extends AbstractDeclaration {

    private final DataItem dataItem;

    private AbstractLiteral value;

    /**
     * Empty, not null, until setIndexes is called; value and mask stay null until set.
     */
    private String[] indexes = new String[0];

    private int recordIndex = 0;

    private Literal mask;

    @Override
    public void markAsUsed() {
        super.markAsUsed();

        dataItem.setUsed(true);
        // A promoted item's chunk is left unflagged.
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

    public DataItemDeclaration(ISourceReference owner, DataItem dataItem) {
        super(owner, dataItem.getName());
        this.dataItem = dataItem;
    }
}
