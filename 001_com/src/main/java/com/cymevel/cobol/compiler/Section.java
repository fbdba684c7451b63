/*
 * Mutable record of a section's global flag, usage and open mode plus start and end positions. A
 * new Section is not global, has usage None and open mode None, and both positions are -1 until
 * set; the setters accept any value.
 */
package com.cymevel.cobol.compiler;

public class Section {

    public enum Usage { None, ErrorProcedure }
    public enum OpenMode { None, Input, Output, IO, Extend }

    private boolean global = false;
    private Usage usage = Usage.None;
    private OpenMode openMode = OpenMode.None;
    private int start = -1;
    private int end = -1;

    public boolean isGlobal() {
        return global;
    }

    public void setGlobal(boolean global) {
        this.global = global;
    }

    public Usage getUsage() {
        return usage;
    }

    public void setUsage(Usage usage) {
        this.usage = usage;
    }

    public OpenMode getOpenMode() {
        return openMode;
    }

    public void setOpenMode(OpenMode openMode) {
        this.openMode = openMode;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
