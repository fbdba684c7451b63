/*
 * Vector with list-style helpers. addLast appends and getLast reads the final element, while the
 * Idx methods use 1-based positions.
 */
package com.veltera.gui;

import java.util.Vector;

public class LocLinkedList extends Vector {

    public void addLast(Object o) {
        add(o);
    }

    public Object getLast() {
        // An empty list makes elementAt(-1) throw.
        return (elementAt(size() - 1));
    }

    public final Object getIdxElement(int index) {
        // indexes are 1-based
        if (index < 1 || index > size()) {
            return null;
        }

        return get(index - 1);
    }

    public final void setIdxElement(int index, Object element) {
        set(index - 1, element);
    }

    /**
     * Out-of-range positions are ignored, whereas setIdxElement does no range check of its own.
     */
    public final void removeIdxElement(int index) {
        if (index < 1 || index > size()) {
            return;
        }
        remove(index - 1);
    }
}
