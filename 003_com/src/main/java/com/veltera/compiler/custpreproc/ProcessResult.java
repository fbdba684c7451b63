package com.veltera.compiler.custpreproc;

/**
 * What a LinePreProcessor makes of a line: the replacement text, and whether it is to be turned
 * into comment lines.
 */
public class ProcessResult {

	/**
	 * Null until set; the caller puts the line here before process is called.
	 */
	private String replace;
	/**
	 * False unless the preprocessor sets it, so the line stays code.
	 */
	private boolean comment;

	public ProcessResult() {
	}

	public String getReplace() {
		return replace;
	}

	public void setReplace(String replace) {
		this.replace = replace;
	}

	public boolean isComment() {
		return comment;
	}

	public void setComment(boolean comment) {
		this.comment = comment;
	}
}
