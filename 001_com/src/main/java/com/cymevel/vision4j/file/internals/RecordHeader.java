/*
 * A mutable holder for a record's status, allocated size, used size, uncompressed flag, unique id
 * and next-deleted FileAddress. The constructor creates only nextDeleted, so status stays null
 * until set. nextDeleted has no setter; callers change it in place through its getter.
 */
package com.cymevel.vision4j.file.internals;

public class RecordHeader {

    public RecordHeader(){
        nextDeleted = new FileAddress();
    }

    public String toString(){
        return "status: " + status + ", size: " + size + "(used: " + used + ")";
    }

    public RecordStatus getStatus() {
        return status;
    }

    public void setStatus(RecordStatus status) {
        this.status = status;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public boolean isUncompressed() {
        return uncompressed;
    }

    public void setUncompressed(boolean uncompressed) {
        this.uncompressed = uncompressed;
    }

    public long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public FileAddress getNextDeleted() {
        return nextDeleted;
    }

    private RecordStatus status;

    private int size;
    private int used;
    private boolean uncompressed;
    private long uniqueId;

    private final FileAddress nextDeleted;

}
