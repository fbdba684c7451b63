package com.veltera.coverage;

/**
 * COPY statement coverage information
 * 
 */
public class CoverageCopyStatement extends CoverageStatement implements Comparable<CoverageStatement> { 
	/** 
	 * Copy name. 
	 */
	public String copyName;
	/** 
	 * Copy index. 
	 */
	public int copyIndex;
	/**
	 * Compare the file name of the copy statement or if equals its line number.
	 */
	public int compareTo(CoverageStatement copyStatement) {
		// Backslashes are turned into slashes so Windows and Unix spellings of the same file
		// compare equal. Unlike the parent class, fileIndex is ignored here.
		int ret = fileName.replace('\\', '/').compareTo(copyStatement.fileName.replace('\\', '/'));
		if (ret == 0)
			ret = lineNumber - copyStatement.lineNumber;
		return ret;
	}
	public String toString() {
		return super.toString()+",copy='"+copyName+"',copyIndex="+copyIndex;
	}
}
