package com.cymevel.vision4j.file;

import com.cymevel.vision4j.file.internals.KeyInfo;
import com.cymevel.vision4j.file.internals.LogicalAttributes;

/**
 * Exposes the logical description and record count of a file.
 */
public class FileInfoHelper {

    /**
     * Counts are taken from the logical description at the time of the call.
     */
    private final LogicalAttributes logicalAttributes;

    /**
     * A snapshot passed in at construction. It does not follow later inserts or deletes.
     */
    private final long totalRecords;

    /**
     * Return the minimum record length.
     * @return The size.
     */
    public int getMinRecSize() {
        return logicalAttributes.getMinRecordSize();
    }

    /**
     * Return the maximum record length.
     * @return The size.
     */
    public int getMaxRecSize() {
        return logicalAttributes.getMaxRecordSize();
    }

    /**
     * Return the number of keys (primary included).
     * @return The number of keys.
     */
    public int getNumKeys() {
        return logicalAttributes.getNumKeys();
    }

    /**
     * Return the key definition.
     * @param num The index of the specified key.
     * @return The key.
     */
    public KeyInfo getKey(int num) {
        // The range of num, and what happens outside it, is decided by LogicalAttributes.getKey.
        return logicalAttributes.getKey(num);
    }

    /**
     * Initializes file information.
     * @param logicalAttributes The logical description.
     * @param totalRecords The number of records in the file.
     */
    public FileInfoHelper(final LogicalAttributes logicalAttributes, final long totalRecords) {
        this.logicalAttributes = logicalAttributes;
        this.totalRecords = totalRecords;
    }

    /**
     * Returns the number of records in the file.
     * @return The total number of records.
     */
    public long getTotalRecords() {
        return totalRecords;
    }

}
