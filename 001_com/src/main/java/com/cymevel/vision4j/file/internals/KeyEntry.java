/*
 * Tracks one key position: a node address plus key offset, depth and previous-key offset. Offsets
 * are stored as logical values, and the physical accessors add or remove KeyInfo.HEADER_LEN, which
 * is 3, on the way in or out.
 */
package com.cymevel.vision4j.file.internals;

public class KeyEntry {

    public KeyEntry() {
        nodeAddress = new FileAddress();
    }

    public String toString(){
        return "offset: " + keyOffset + ", depth: " + keyDepth;
    }

    public FileAddress getNodeAddress(){
        return nodeAddress;
    }

    private FileAddress nodeAddress;

    public int getKeyOffset() {
        return keyOffset;
    }

    public void setKeyOffset(int keyOffset) {
        this.keyOffset = keyOffset;
    }

    public int getKeyDepth() {
        return keyDepth;
    }

    public void setKeyDepth(int keyDepth) {
        this.keyDepth = keyDepth;
    }

    public int getPreviousKeyOffset() {
        return previousKeyOffset;
    }

    public void setPreviousKeyOffset(int previousKeyOffset) {
        this.previousKeyOffset = previousKeyOffset;
    }

    //NOTE: the physical offset is KeyInfo.HEADER_LEN bytes higher than this one
    private int keyOffset;

    private int keyDepth;

    //internal previous key in the leaf
    private int previousKeyOffset;

    public int getPhysicalKeyOffset() {
        return keyOffset +  KeyInfo.HEADER_LEN;
    }

    /**
     * Subtracts unconditionally, so physical 10 stores 7 and physical 2 stores -1.
     */
    public void setPhysicalKeyOffset(int physicalKeyOffset) {
        this.keyOffset = physicalKeyOffset - KeyInfo.HEADER_LEN;
    }

    /**
     * A negative previous offset passes through unchanged in both directions, so -1 stays -1,
     * while a stored 7 reads as physical 10.
     */
    public int getPreviousPhysicalKeyOffset() {
        return previousKeyOffset < 0 ? previousKeyOffset : previousKeyOffset + KeyInfo.HEADER_LEN;
    }

    public void setPreviousPhysicalKeyOffset(int previousKeyOffset) {
        if(previousKeyOffset >= 0)
            previousKeyOffset -= KeyInfo.HEADER_LEN;
        this.previousKeyOffset = previousKeyOffset;
    }


}
