/*
 * Holds one checker finding: start and end offsets into the checked text, a short message, a
 * longer description, suggested replacements and an issue-type ordinal, all set at construction.
 */
package com.veltera.gui.client.spellchecker;

import java.util.ArrayList;
import java.util.List;

public class Span {

	private int start, end;
	private final String msg, desc;
	private final List replacement;
	private final int locQualityIssueType;

	public Span(int start, int end, String msg, String desc, List replacement, int locQualityIssueType) {
		super();
		this.start = start;
		this.end = end;
		this.msg = msg;
		this.desc = desc;
		// The replacements are copied into a new list, so later changes to the caller's list don't
		// show here; a null list makes addAll throw.
		this.replacement = new ArrayList();
		this.replacement.addAll(replacement);
		this.locQualityIssueType = locQualityIssueType;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public String getMessage() {
		return msg;
	}

	public String getDescription() {
		return desc;
	}

	public List getReplacements() {
		return replacement;
	}

	public int getLocQualityIssueType() {
		return locQualityIssueType;
	}

}
