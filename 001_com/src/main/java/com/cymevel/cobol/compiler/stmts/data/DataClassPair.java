/*
 * Adds a second, independent linked list headed by item1 to a unit list; each addition is appended
 * at that list's tail.
 */
package com.cymevel.cobol.compiler.stmts.data;

public class DataClassPair<T1 extends DataClassItem, T2 extends DataClassItem> extends DataClassUnit<T1> {
    private T2 item1;

    public T2 getItem1() {
        return item1;
    }

    /**
     * Returns the argument, not the head. The first call makes the argument the head.
     */
    public T2 addItem1(T2 item1) {
        if (this.item1 == null)
            this.item1 = item1;
        else
            this.item1.appendItem(item1);

        return item1;
    }

    public int getItem1Count() {
        int result = 0;
        for (DataClassItem item = this.item1; item != null; item = item.getNextItem())
            ++result;

        return result;
    }
}
