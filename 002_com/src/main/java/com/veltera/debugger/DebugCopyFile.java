/*
 * Records where a copy file is included: the parent source name, the line of the copy statement
 * and the copied file name. It can be built from text or values and is serialized as two optimized
 * strings around an int.
 */
package com.veltera.debugger;

import com.veltera.interfaces.debugger.IDebugCopyFile;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.StringTokenizer;

public class DebugCopyFile implements DataExternalizable, IDebugCopyFile {
	private static final long serialVersionUID = 1000003L;
	
	private String parentFileName;
	private int copyStatementLineNumber;
	private String copyFileName;
	
	public DebugCopyFile() {}
	
	
	DebugCopyFile(String s) {
		StringTokenizer st=new StringTokenizer(s);

		if(st.hasMoreTokens()) {
			parentFileName=st.nextToken();
			if(st.hasMoreTokens()) {
				copyStatementLineNumber=Integer.parseInt(st.nextToken());
				if(st.hasMoreTokens()) {
					copyFileName = st.nextToken();
				}
			}
		}
	}

	public DebugCopyFile(String parent, int lineNumber, String copy) {
		parentFileName=parent;
		copyStatementLineNumber = lineNumber;
		copyFileName=copy;
	}
	
	
	public String getParentFileName() {
		return parentFileName;
	}

	public int getCopyStatementLineNumber() {
		return copyStatementLineNumber;
	}
	
	public String getCopyFileName() {
		return copyFileName;
	}

	public void writeExternal(DataOutput out) throws IOException {
		RtsUtil.writeUTFOptmz(parentFileName, out);
		out.writeInt(copyStatementLineNumber);
		RtsUtil.writeUTFOptmz(copyFileName, out);
	}
	
	public void readExternal(DataInput in) throws IOException {
		parentFileName = RtsUtil.readUTFOptmz(in);
		copyStatementLineNumber = in.readInt();
		copyFileName = RtsUtil.readUTFOptmz(in);
	}
}
