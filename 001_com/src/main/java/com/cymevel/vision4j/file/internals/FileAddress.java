/*
 * A mutable file position made of an int segment and a long offset. Ordering compares segment
 * first and offset only on a tie, so (segment 1, offset 0) is greater than (segment 0, offset
 * 999). invalidate writes offset -1 and segment 65535, which isValid reports as invalid;
 * initialize and the no-argument constructor set both parts to zero.
 */
package com.cymevel.vision4j.file.internals;

public class FileAddress {

    public boolean isZero() {
        return offset == 0 && segment == 0;
    }

    /**
     * Returns false when either part holds its invalidation value, not only when both do.
     */
    public boolean isValid(){
        return offset != -1L && segment != 65535;
    }

    public boolean eq(FileAddress fileAddress) {
        return offset == fileAddress.getOffset() && segment == fileAddress.getSegment();
    }

    public boolean gt(FileAddress fileAddress) {
        return segment > fileAddress.getSegment() || (segment == fileAddress.getSegment() && offset > fileAddress.getOffset());
    }

    /**
     * True when offset is positive whatever the segment, or when offset is zero and segment is
     * positive; a negative offset always gives false.
     */
    public boolean gtZero(){
        return offset>0 || (offset == 0 && segment >0);
    }

    public boolean lt(FileAddress fileAddress) {
        return segment < fileAddress.getSegment() || (segment == fileAddress.getSegment() && offset < fileAddress.getOffset());
    }

    public boolean ltZero(){
        return offset < 0;
    }

    /**
     * Defined as the negation of lt, so equal addresses satisfy both ge and le.
     */
    public boolean ge(FileAddress fileAddress) {
        return !lt(fileAddress);
    }

    public boolean le(FileAddress fileAddress) {
        return !gt(fileAddress);
    }

    public void invalidate() {
        offset = -1L;
        segment = 65535;
    }

    public void initialize(){
        offset = 0;
        segment = 0;
    }

    public void incSegment() {
        segment++;
    }

    public void incOffset(long offset) {
        this.offset += offset;
    }

    public void flipOffset(){
        offset = -offset;
    }

    /**
     * Returns a new independent address; copyFrom instead overwrites this one in place.
     */
    public FileAddress copy() {
        return new FileAddress(segment, offset);
    }

    public void copyFrom(FileAddress address) {
        segment = address.getSegment();
        offset = address.getOffset();
    }

    public FileAddress() {
        this(0, 0);
    }

    public FileAddress(int newSegment, long newOffset) {
        segment = newSegment;
        offset = newOffset;
    }

    public String toString() {
        return "offset: " + offset + ", segment: " + segment;
    }

    public int getSegment() {
        return segment;
    }

    public void setSegment(int segment) {
        this.segment = segment;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    private int segment;
    private long offset;
}
