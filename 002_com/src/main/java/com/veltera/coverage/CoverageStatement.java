package com.veltera.coverage;

/**
 * Statement Coverage information. 
 * 
 */
public class CoverageStatement extends CoverageElement  implements Comparable<CoverageStatement> {
	/**
	 * The name of the unit or application who owns the statement. 
	 */
	public String fileName;
	/**
	 * The line number of the unit or application who owns the statement.
	 */
	public int lineNumber;
	/**
	 * The file index for include statement.
	 */
	public int fileIndex;
	/**
	 * Compare the index of the include statement or if equals the location of the
	 * statement.
	 */
	public int compareTo(CoverageStatement stmt) {
		// The sort order is fileIndex, then file name with slashes normalised, then line.
		// Subtracting the numbers assumes they stay small enough not to overflow.
		int ret = fileIndex - stmt.fileIndex;
		if (ret == 0) {
			ret = fileName.replace('\\', '/').compareTo(stmt.fileName.replace('\\', '/'));
			if (ret == 0) {
				ret = lineNumber - stmt.lineNumber;
			}
		}
		return ret;
	}
	public String toString() {
		return "line="+lineNumber+",file='"+fileName+"',index="+fileIndex;
	}
}
