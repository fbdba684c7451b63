package com.cymevel.cobol.compiler.memory;

/**
 * An item that may be kept in a class field instead of memory.
 */
public interface IPromotable {

    boolean isPromoted();

    void denyPromotion();

    /**
     * The name of the class field holding the item when it is promoted.
     */
    String getPromotedName();
}
