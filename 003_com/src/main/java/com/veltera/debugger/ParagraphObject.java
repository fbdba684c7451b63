/*
 * Describes one program paragraph for the debugger: its name, source file and index, line, owning
 * program class and method, entry point, and flags for last paragraph and declaratives.
 * writeExternal and readExternal move only the non-transient fields, in one fixed order. The
 * transient fields are the stack sizes, method and program objects, class, and parent section.
 * They stay on the side that built the object, so after readExternal they are zero or null.
 * toString turns the fields into a one-line label.
 */
package com.veltera.debugger;

import com.veltera.interfaces.debugger.IParagraphObjectExtension2;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ParagraphObject implements DataExternalizable, IParagraphObjectExtension2 {
	private static final long serialVersionUID = 1000007L;
    // da passare alla remota
    private String filename;
	private String parName;
	private String progName;
	private String methName;
	private String entryPointName;
	/**
	 * Source line reported by getLine and shown in toString; setLine may move it after
	 * construction.
	 */
	private int lineNumber;
	/**
	 * Index of the file in some file list held by the caller; travels with filename in the
	 * serialized form.
	 */
	private int fileIndex;
	private boolean isLastPar;
	
	private boolean declaratives;
	/**
	 * Sent in the serialized form although the Class object it belongs to is transient.
	 */
	private String progClassLocation;
	private int paragraphNumber;

	// da non passare alla remota
	private transient int progStackSize;
	private transient int methStackSize;
	private transient Object method;
	private transient Object prog;
	private transient Class progClass;
	/**
	 * Set only through setParentSection, never by the constructor or readExternal; toString
	 * appends it after " of " when present.
	 */
	private transient String parentSection;
	
	public ParagraphObject() {
	}
	/**
	 * entryPointName and parentSection are not parameters, so both start null until their setters
	 * run.
	 */
	public ParagraphObject(String file, int fileIndex, String parName, boolean lastPar,
            Class cls, Object program, String progClassLocation, Object method, String methName, int progStackSize,
			int methStackSize, int line, boolean declaratives, int paragraphNumber) {
	    this.filename = file;
	    this.fileIndex = fileIndex;
		this.parName = parName;
		this.prog = program;
		this.isLastPar = lastPar;
		this.progClass = cls;
		// progName comes from cls.getName(), so cls must not be null here; a deserialized copy
		// gets progName from the stream instead.
		this.progName = cls.getName();
		this.progClassLocation = progClassLocation;
		this.method = method;
		this.lineNumber = line;
		this.methName = methName;
		this.progStackSize = progStackSize;
		this.methStackSize = methStackSize;
		this.declaratives = declaratives;
		this.paragraphNumber = paragraphNumber;
	}
    public int getParagraphNumber() {
		return paragraphNumber;
	}
	public boolean isDeclaratives() {
		return declaratives;
	}
	public int getProgStackSize() {
		return progStackSize;
	}
	public int getMethStackSize() {
		return methStackSize;
	}
	public boolean isLastPar() {
		return isLastPar;
	}
    public int getFileIndex() {
        return fileIndex;
    }
	public void setFileIndex(int fileIndex) {
        this.fileIndex = fileIndex;
    }
    public int getLine() {
		return lineNumber;
	}
	public void setLine(int line) {
		this.lineNumber = line;
	}
	public String getName() {
		return parName;
	}
	public String getFile() {
		return filename;
	}
	public void setFile(String f) {
	    this.filename = f;
	}
	public String getProgName() {
		return progName;
	}
	public String getMethodName() {
		return methName;
	}
	public Object getMethod() {
		return method;
	}
	public Object getProgram() {
		return prog;
	}

	public Class getProgClass() {
		return progClass;
	}
	public String getProgClassLocation() {
		return progClassLocation;
	}
	public String getParentSection() {
		return parentSection;
	}
    public void setParentSection(String parentSection) {
        this.parentSection = parentSection;
    }
    public String getEntryPointName() {
		return this.entryPointName;
	}
	public void setEntryPointName(String e) {
		this.entryPointName = e;
	}
	public String toString() {
	    StringBuffer b = new StringBuffer();
	    if (entryPointName != null) {
	    	b.append(entryPointName);
	    } else {
	    	b.append(parName);
	    	if (parentSection != null) {
	    		b.append(" of ");
	    		b.append(parentSection);
	    	}
	    }
	    b.append("(");
	    b.append(lineNumber);
	    b.append(")");
	    b.append(" [");
	    b.append(progName);
	    if (methName != null) {
	        b.append(":>");
	        b.append(methName);
	    }
	    b.append("]");
	    return b.toString();
	}
	/**
	 * Writes four strings, two ints, two booleans, one int and two more strings; readExternal must
	 * read them back in exactly this order, so any new field has to be added at the same place in
	 * both methods.
	 */
	public void writeExternal(DataOutput out) throws IOException {
        RtsUtil.writeUTFOptmz(parName, out);
        RtsUtil.writeUTFOptmz(filename, out);
	    RtsUtil.writeUTFOptmz(progName, out);
	    RtsUtil.writeUTFOptmz(methName, out);
	    out.writeInt(lineNumber);
	    out.writeInt(fileIndex);
	    out.writeBoolean(declaratives);
	    out.writeBoolean(isLastPar);
	    out.writeInt(paragraphNumber);
	    RtsUtil.writeUTFOptmz(progClassLocation, out);
	    RtsUtil.writeUTFOptmz(entryPointName, out);
	}
	/**
	 * Mirrors writeExternal step for step; parentSection and the transient fields are not in the
	 * stream and keep their default values.
	 */
	public void readExternal(DataInput in) throws IOException {
	    parName = RtsUtil.readUTFOptmz(in);
	    filename = RtsUtil.readUTFOptmz(in);
	    progName = RtsUtil.readUTFOptmz(in);
	    methName = RtsUtil.readUTFOptmz(in);
	    lineNumber = in.readInt();
	    fileIndex = in.readInt();
	    declaratives = in.readBoolean();
	    isLastPar = in.readBoolean();
	    paragraphNumber = in.readInt();
	    progClassLocation = RtsUtil.readUTFOptmz(in);
	    entryPointName = RtsUtil.readUTFOptmz(in);
	}
	
}
