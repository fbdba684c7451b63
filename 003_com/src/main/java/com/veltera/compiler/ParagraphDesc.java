package com.veltera.compiler;

/**
 * A paragraph as recorded for the debugger: where it is and which id the generated perform
 * switch gives it.
 */
public class ParagraphDesc {
	/**
	 * May be null; the -g and -d writers put an empty string in its place.
	 */
	private final String methodName;
	private final String name;
	/**
	 * Index of the source file in the order the -g and -d markers list the files.
	 */
	private final int fileIndex;
	private final int line;
	/**
	 * The id the perform switch gives the paragraph.
	 */
	private final int idNumber;
	private final boolean inDeclaratives;
	private final boolean section;

	public ParagraphDesc(String methodName, String name, int fileIndex, int line, int idNumber,
			boolean inDeclaratives, boolean section) {
		this.methodName = methodName;
		this.name = name;
		this.fileIndex = fileIndex;
		this.line = line;
		this.idNumber = idNumber;
		this.inDeclaratives = inDeclaratives;
		this.section = section;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getName() {
		return name;
	}

	public int getFileIndex() {
		return fileIndex;
	}

	public int getLine() {
		return line;
	}

	public int getIdNumber() {
		return idNumber;
	}

	public boolean isInDeclaratives() {
		return inDeclaratives;
	}

	public boolean isSection() {
		return section;
	}
}
