/*
 * Holds the location shared by the breakpoint commands: either a line number or a paragraph name,
 * plus file name, file index, program name and path. Subclasses supply the command ids and
 * descriptors. They also decide when to call this class's writeExternal and readExternal, which
 * carry two ints followed by four strings through RtsUtil.
 */
package com.veltera.debugger.commands;

import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public abstract class BreakpointCommand implements DebugCommand {

    private final static long serialVersionUID = 1000003L; // Do NOT modify
    
    /**
     * These fields are package-private so that subclasses in this package can read them directly;
     * only absolutePath is hidden behind getPath.
     */
    int lineNo;
    int fileIndex;
    String paragraph;
    String filename;
    String progName;
    private String absolutePath;

    public BreakpointCommand() {
    }

    /**
     * Line form: paragraph is left null.
     */
    public BreakpointCommand(int lineNo, String filename, int fileIndex,
            String progName, String path) {
	this.lineNo = lineNo;
	this.filename = filename;
	this.progName = progName;
	this.absolutePath = path;
	this.fileIndex = fileIndex;
    }

    /**
     * Paragraph form: lineNo is left at 0, so a receiver can check which of lineNo and paragraph
     * was set.
     */
    public BreakpointCommand(String paragraph, String filename, int fileIndex,
            String progName, String path) {
        this.paragraph = paragraph;
	this.filename = filename;
	this.progName = progName;
	this.absolutePath = path;
	this.fileIndex = fileIndex;
    }

    public int getFileIndex() {
	return this.fileIndex;
    }

    public int getLineNumber() {
	return this.lineNo;
    }

    public String getFilename() {
	return this.filename;
    }
    
    public String getProgName() {
	return this.progName;
    }

    public String getParagraph() {
	return this.paragraph;
    }

    public String getPath() {
        return this.absolutePath;
    }


    /**
     * The order is lineNo, fileIndex, paragraph, filename, progName, absolutePath; readExternal
     * reads in exactly this order, so a field added to one method must be added at the same place
     * in the other.
     */
    public void writeExternal(DataOutput out) throws IOException {
        out.writeInt(lineNo);
        out.writeInt(fileIndex);
    	RtsUtil.writeUTFOptmz(paragraph, out);
        RtsUtil.writeUTFOptmz(filename, out);
        RtsUtil.writeUTFOptmz(progName, out);
        RtsUtil.writeUTFOptmz(absolutePath, out);
    }

    public void readExternal(DataInput in) throws IOException {
        lineNo = in.readInt();
        fileIndex = in.readInt();
        paragraph = RtsUtil.readUTFOptmz(in);
        filename = RtsUtil.readUTFOptmz(in);
        progName = RtsUtil.readUTFOptmz(in);
        absolutePath = RtsUtil.readUTFOptmz(in);
    }

}
