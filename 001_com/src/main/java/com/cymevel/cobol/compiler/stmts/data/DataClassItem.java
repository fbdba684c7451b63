/*
 * Singly linked list node in which each item points to the next. Appends walk to the tail, and
 * counts walk the chain recursively.
 */
package com.cymevel.cobol.compiler.stmts.data;

public class DataClassItem extends DataClass {
    private DataClassItem nextItem = null;

    public DataClassItem getNextItem() {
        return nextItem;
    }

    public void appendItem(DataClassItem next) {
        DataClassItem item = this;
        while (item.nextItem != null)
            item = item.nextItem;

        item.nextItem = next;
    }

    /**
     * Counts this item plus every follower by recursion, so a chain of three items returns 3.
     */
    public int getItemCount() {
        return nextItem == null ?
                1 : 1 + nextItem.getItemCount();
    }
}
