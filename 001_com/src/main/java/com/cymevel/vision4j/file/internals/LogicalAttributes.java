/*
 * Holds record size limits, the key definitions and a compression factor, normalizing them once in
 * the constructor. From the KeyInfo array it also derives the largest key total size and the
 * number of keys that allow duplicates.
 */
package com.cymevel.vision4j.file.internals;

public class LogicalAttributes {
    public KeyInfo getKey(int k) {
        return keys[k];
    }

    public boolean isCompressed() {
        return compressFactor > 0;
    }

    public LogicalAttributes(int minRecordSize, int maxRecordSize, KeyInfo[] keys, int compressFactor) {
        // Max is at least 1, and a min below 1 takes the max, so sizes (0, 0) become min 1 and max
        // 1, and (0, 80) become 80 and 80.
        this.maxRecordSize = Math.max(1, maxRecordSize);
        this.minRecordSize = (minRecordSize < 1) ? this.maxRecordSize : minRecordSize;

        this.numKeys = keys.length;
        this.keys = keys;

        // The maximum starts at 0, so an empty key array leaves both maxKeySize and duplicates at
        // 0.
        for (KeyInfo key : keys) {
            this.maxKeySize = Math.max(this.maxKeySize, key.getTotalSize());

            if (key.isDuplicate()) {
                this.duplicates++;
            }
        }

        // Clamps to 0..100, and isCompressed is true for any value above zero; -5 becomes 0, which
        // is uncompressed, and 250 becomes 100.
        if (compressFactor < 0) {
            this.compressFactor = 0;
        } else {
            this.compressFactor = Math.min(compressFactor, 100);
        }
    }

    public String toString() {
        return "min record size: " + minRecordSize + ", max record size: " + maxRecordSize + ", compress factor: " + compressFactor +
                ", keys: " + numKeys + ", max key size: " + maxKeySize + ", duplicates: " + duplicates;
    }

    public int getMinRecordSize() {
        return minRecordSize;
    }

    public int getMaxRecordSize() {
        return maxRecordSize;
    }

    public int getCompressFactor() {
        return compressFactor;
    }

    public int getNumKeys() {
        return numKeys;
    }

    public int getMaxKeySize() {
        return maxKeySize;
    }

    public int getDuplicates() {
        return duplicates;
    }

    private final int minRecordSize;
    private final int maxRecordSize;

    private final int compressFactor;

    private final int numKeys;
    private int maxKeySize;
    private int duplicates;

    private final KeyInfo[] keys;

}
