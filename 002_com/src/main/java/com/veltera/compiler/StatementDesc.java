package com.veltera.compiler;

/**
 * Description of a statement: the file and line where it is located,
 * the paragraph containing it, and whether it is in the Declaratives.
 */
public class StatementDesc {
	//index of the file containing the statement
	private final int fileIndex;
	//line number in the original file containing the statement 
	private final int lineNumber;
	//id of the paragraph containing the statement
	private final int paragraphId;
	//true if the statement is in the Declaratives section
	private final boolean declaratives;
	
	/**
	 * No range checks are made here, so callers must supply values that are already valid.
	 */
	public StatementDesc(int fileIndex,int lineNumber,int paragraphId,boolean declaratives) {
		this.fileIndex = fileIndex;
		this.lineNumber = lineNumber;
		this.paragraphId = paragraphId;
		this.declaratives = declaratives;
	}
	
	public int getFileIndex() {
		return fileIndex;
	}
	public int getLineNumber() {
		return lineNumber;
	}
	public int getParagraphId() {
		return paragraphId;
	}
	public boolean isDeclaratives() {
		return declaratives;
	}
}
