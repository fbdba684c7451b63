/*
 * Locates a debuggable source line by line number, file index, paragraph id and whether it lies in
 * declaratives. It is sent as three ints followed by a boolean, read back in the same order.
 */
package com.veltera.debugger;

import com.veltera.interfaces.debugger.IDebugLine;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.StringTokenizer;

public class DebugLine implements DataExternalizable, IDebugLine {
	private static final long serialVersionUID = 1000003L;
	
	private int lineNumber;
	private int fileIndex;
	private int paragraphId;
	private boolean isInDeclaratives;
	
	public DebugLine() {}	
	
	public DebugLine(String s) {
		StringTokenizer st=new StringTokenizer(s);
		if(st.hasMoreTokens()) {
			lineNumber=Integer.parseInt(st.nextToken());
			if(st.hasMoreTokens()) {
				fileIndex=Integer.parseInt(st.nextToken());
			}
		}
	}

	public DebugLine(int lineNumber, int fileIndex) {
		this.lineNumber=lineNumber;
		this.fileIndex=fileIndex;
	}	
	
	public DebugLine(int lineNumber, int fileIndex, int paragraphId) {
		this.lineNumber=lineNumber;
		this.fileIndex=fileIndex;
		this.paragraphId = paragraphId;		
	}	
	
	public DebugLine(int lineNumber, int fileIndex, int paragraphId, boolean isInDeclaratives) {
		this.lineNumber=lineNumber;
		this.fileIndex=fileIndex;
		this.paragraphId = paragraphId;
		this.isInDeclaratives = isInDeclaratives;
	}
	
	public int getLineNumber() {
		return lineNumber;
	}
	
	public int getFileIndex() {
		return fileIndex;
	}	
	
	public int getParagraphId() {
		return paragraphId;
	}

	public boolean isInDeclaratives() {
		return isInDeclaratives;
	}

	public void writeExternal(DataOutput out) throws IOException {
		out.writeInt(lineNumber);
		out.writeInt(fileIndex);
		out.writeInt(paragraphId);
		out.writeBoolean(isInDeclaratives);
	}
	
	public void readExternal(DataInput in) throws IOException {
		lineNumber = in.readInt();
		fileIndex = in.readInt();
		paragraphId = in.readInt();
		isInDeclaratives = in.readBoolean();
	}
}
