/*
 * Holds the debugger's record of one paragraph: its name, source line, file index, whether it lies
 * in declaratives, its ordinal number, whether it is a section, and its owning method. Instances
 * come from a whitespace-separated entry string, from explicit constructor arguments, or from a
 * binary stream through readExternal. writeExternal and readExternal must keep the same field
 * order. compareTo sorts paragraphs by method name, then declaratives ahead of the rest, then
 * paragraph number.
 */
package com.veltera.debugger;

import com.veltera.interfaces.debugger.IDebugParagraphExtension;
import com.veltera.rts.RtsUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.StringTokenizer;

public class DebugParagraph implements DataExternalizable, IDebugParagraphExtension, Comparable<DebugParagraph> {
	private static final long serialVersionUID = 1000003L;
	
	private String  paragraphName;
	private int     lineNumber;
	private int     fileIndex;
	private boolean isInDeclaratives;
	private int     paragraphNumber;
	private boolean isSection;
	private String  methodName;

	
	public DebugParagraph() { 
	}
	
	// whitespace separated: name, line, file index, "D" when in declaratives, paragraph number
	public DebugParagraph( String entry) {
		StringTokenizer st=new StringTokenizer( entry);
		if( st.hasMoreTokens()) {
			paragraphName = st.nextToken();
			if( st.hasMoreTokens()) {
				lineNumber = Integer.parseInt( st.nextToken());
				if( st.hasMoreTokens()) {
					fileIndex = Integer.parseInt( st.nextToken());
					if( st.hasMoreTokens()) {
						isInDeclaratives = st.nextToken().equals( "D");
						if( st.hasMoreTokens()) {
							paragraphNumber = Integer.parseInt( st.nextToken());
						}
					}
				}
			}
		}
	}

	/**
	 * methodName stays null, isInDeclaratives and isSection stay false, and paragraphNumber stays
	 * 0.
	 */
	public DebugParagraph( String _paragraphName, int _lineNumber, int _fileIndex) {
		paragraphName=_paragraphName;
		lineNumber=_lineNumber;
		fileIndex=_fileIndex;
	}

	public DebugParagraph( String _paragraphName, int _lineNumber, int _fileIndex, boolean _isInDeclaratives, int _paragraphNumber) {
		this( null,_paragraphName,_lineNumber,_fileIndex,_isInDeclaratives,_paragraphNumber, false);
	}

	public DebugParagraph( String _methodName, String _paragraphName, int _lineNumber, int _fileIndex, boolean _isInDeclaratives, int _paragraphNumber) {
		this( _methodName, _paragraphName, _lineNumber, _fileIndex, _isInDeclaratives, _paragraphNumber, false);
	}

	public DebugParagraph( String _methodName, String _paragraphName, int _lineNumber, int _fileIndex, boolean _isInDeclaratives, int _paragraphNumber, boolean _isSection) {
		methodName = _methodName;
		paragraphName = _paragraphName;
		lineNumber = _lineNumber;
		fileIndex = _fileIndex;
		isInDeclaratives = _isInDeclaratives;
		paragraphNumber = _paragraphNumber;
		isSection = _isSection;
	}

	@Override
	public String getParagraphName() {
		return paragraphName;
	}

	@Override
	public String getMethodName() {
		return methodName;
	}

	@Override
	public int getLineNumber() {
		return lineNumber;
	}

	@Override
	public int getFileIndex() {
		return fileIndex;
	}

	@Override
	public boolean isInDeclaratives() {
		return isInDeclaratives;
	}

	@Override
	public boolean isSection() {
		return isSection;
	}

	@Override
	public int getParagraphNumber() {
		return paragraphNumber;
	}

	@Override
	public int compareTo(DebugParagraph o) {
		int cmp=0;
		// When this method name is null, the method key is skipped and ordering falls to the later
		// keys.
		if( methodName!=null) {
			cmp = methodName.compareTo(o.methodName);
		}
		if( cmp==0) {
			// Declaratives paragraphs sort first: this in declaratives and o not gives -1.
			if( isInDeclaratives)
				cmp=o.isInDeclaratives?0:-1;
			else
				cmp=o.isInDeclaratives?1:0;
		}
		if( cmp==0) { 
			// Paragraph 3 against paragraph 7 gives -4, so lower numbers come first.
			cmp=paragraphNumber-o.paragraphNumber;
		}
		return cmp;
	}

	@Override
	public String toString() {
		// Method "PROG", in declaratives, paragraph "P1" gives "PROG.decl$P1".
		StringBuilder sb=new StringBuilder();
		if( methodName!=null)
			sb.append(methodName).append(".");
		if( isInDeclaratives)
			sb.append("decl$");
		sb.append( paragraphName);
		return sb.toString();
	}

	@Override
	public void writeExternal(DataOutput out) throws IOException {
		// Field order here must match readExternal exactly, or every later field is misread.
		RtsUtil.writeUTFOptmz(paragraphName, out);
		out.writeInt( lineNumber);
		out.writeInt( fileIndex);
		out.writeInt( paragraphNumber);
		out.writeBoolean( isInDeclaratives);
		out.writeBoolean( isSection);
		RtsUtil.writeUTFOptmz(methodName, out);
	}

	@Override
	public void readExternal(DataInput in) throws IOException {
		paragraphName=RtsUtil.readUTFOptmz(in);
		lineNumber=in.readInt();
		fileIndex=in.readInt();
		paragraphNumber=in.readInt();
		isInDeclaratives=in.readBoolean();
		isSection=in.readBoolean();
		methodName=RtsUtil.readUTFOptmz(in);
	}

}
