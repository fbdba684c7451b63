/*
 * Holds one linked list of items headed by item. The unit is itself a DataClassItem, so units can
 * also be chained.
 */
package com.cymevel.cobol.compiler.stmts.data;

public class DataClassUnit<T extends DataClassItem> extends DataClassItem {
    private T item;

    public T getItem() {
        return item;
    }

    public T addItem(T item) {
        if (this.item == null)
            this.item = item;
        else
            this.item.appendItem(item);

        return item;
    }

    /**
     * Counts the contained list rather than this node and its followers, so an empty unit gives 0.
     */
    @Override
    public int getItemCount() {
        int result = 0;
        for (DataClassItem item = this.item; item != null; item = item.getNextItem())
            ++result;

        return result;
    }
}
