/*
 * Adds a third linked list, headed by item2, on top of the two lists that DataClassPair already
 * holds.
 */
package com.cymevel.cobol.compiler.stmts.data;

public class DataClassTriplet<T1 extends DataClassItem, T2 extends DataClassItem, T3 extends DataClassItem> extends DataClassPair<T1, T2> {
    private T3 item2;

    public T3 getItem2() {
        return item2;
    }

    public T3 addItem2(T3 item2) {
        if (this.item2 == null)
            this.item2 = item2;
        else
            this.item2.appendItem(item2);

        return item2;
    }

    /**
     * Counts by walking from the head, so an empty third list gives 0, unlike
     * DataClassItem.getItemCount, which starts at 1.
     */
    public int getItem2Count() {
        int result = 0;
        for (DataClassItem item = this.item2; item != null; item = item.getNextItem())
            ++result;

        return result;
    }
}
