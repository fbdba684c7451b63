/*
 * Six ordered results; fastCompare subtracts ordinals, so FULL_MATCH against ERROR gives 5.
 */
package com.cymevel.vision4j.file.internals;

public enum FindKeyResult {
    ERROR,
    EMPTY,
    NO_MATCH,
    MATCH_NEXT,
    KEY_MATCH,
    FULL_MATCH;

    public int fastCompare(FindKeyResult other) {
        return this.ordinal() - other.ordinal();
    }
}
