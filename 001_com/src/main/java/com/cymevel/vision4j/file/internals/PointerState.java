/*
 * Four pointer positions: no current record, at start, at end, or on a record.
 */
package com.cymevel.vision4j.file.internals;

public enum PointerState {
    NO_CUR_REC,
    AT_START,
    AT_END,
    HAS_CUR_REC
}
