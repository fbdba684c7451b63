/*
 * Describes a key made of segments, each with an offset and a size taken from two parallel arrays.
 * The segment count comes from the offsets array, and totalSize sums the sizes array. It also
 * keeps a duplicate flag, a height changed by one through incHeight and decHeight, and a root
 * FileAddress that callers change in place.
 */
package com.cymevel.vision4j.file.internals;

public class KeyInfo {

    public int getOffset(int seg) {
        return offsets[seg];
    }

    public int getSize(int seg) {
        return sizes[seg];
    }

    /**
     * Pre-increment: returns the height after the change.
     */
    public short incHeight(){
        return ++height;
    }

    public short decHeight(){
        return --height;
    }

    /**
     * The arrays are kept, not copied, so later edits by the caller show through getOffset and
     * getSize; sizes {4, 2} give totalSize 6.
     */
    public KeyInfo(boolean duplicate, int[] offsets, int[] sizes) {
        this.duplicate = duplicate;
        this.offsets = offsets;
        this.sizes = sizes;

        this.segments = offsets.length;

        this.totalSize = 0;
        for(int size : sizes ){
            this.totalSize += size;
        }
    }

    public KeyInfo(boolean duplicate, int offset, int size) {
        this(duplicate, new int[]{offset}, new int[]{size});
    }

    public String toString() {
        return "duplicate: " + duplicate + ", segments: " + segments + ", total size: " + totalSize;
    }

    public FileAddress getKeyRoot() {
        return keyRoot;
    }

    public short getHeight() {
        return height;
    }

    public void setHeight(short height) {
        this.height = height;
    }

    public int getSegments() {
        return segments;
    }

    public boolean isDuplicate() {
        return duplicate;
    }

    public int getTotalSize() {
        return totalSize;
    }

    private final FileAddress keyRoot = new FileAddress();

    private short height;
    private final int segments;
    private final boolean duplicate;

    private final int[] offsets;
    private final int[] sizes;

    private int totalSize;

    public static final int HEADER_LEN = 3;
}
