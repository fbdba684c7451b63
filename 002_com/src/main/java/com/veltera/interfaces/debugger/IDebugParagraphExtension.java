package com.veltera.interfaces.debugger;

/**
 * A paragraph or section of a program under debug.
 */
public interface IDebugParagraphExtension {

	String getParagraphName();

	String getMethodName();

	int getLineNumber();

	int getFileIndex();

	boolean isInDeclaratives();

	/**
	 * True for a section, false for a paragraph.
	 */
	boolean isSection();

	int getParagraphNumber();
}
