package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISection;

import java.util.Vector;

/**
 * A SECTION of the PROCEDURE DIVISION: its name and its paragraphs (the section header first).
 */
public class Section implements ISection {
	private final String name;
	private final Vector<Paragraph> paragraphs = new Vector<Paragraph>();

	public Section(String name) {
		this.name = name;
	}

	public void addParagraph(Paragraph p) {
		paragraphs.addElement(p);
	}

	/**
	 * Marks the paragraphs whose name occurs more than once in the section as duplicates.
	 */
	public void check() {
		for (int i = 0; i < paragraphs.size(); i++) {
			Paragraph p = paragraphs.elementAt(i);
			for (int j = i + 1; j < paragraphs.size(); j++) {
				Paragraph q = paragraphs.elementAt(j);
				// Section headers are never marked. With three paragraphs of one name, every pair
				// is compared, so all three are marked.
				if (p.getName().equals(q.getName()) && !p.isSection && !q.isSection) {
					p.setIsDup();
					q.setIsDup();
				}
			}
		}
	}

	public String getName() {
		return name;
	}

	public Paragraph getLastParagraph() {
		return paragraphs.isEmpty() ? null : paragraphs.lastElement();
	}

	/**
	 * The paragraph of this section with the given name; DuplicateParagraph when there are
	 * several, null when none.
	 */
	public Paragraph getParagraph(String sRef) {
		Paragraph found = null;
		for (int i = 0; i < paragraphs.size(); i++) {
			Paragraph p = paragraphs.elementAt(i);
			if (p.isSection)
				continue;
			// Exact, case-sensitive match.
			if (p.getName().equals(sRef)) {
				// A second match returns a DuplicateParagraph at once, so callers can tell an
				// ambiguous name from a missing one (null).
				if (found != null)
					return new DuplicateParagraph();
				found = p;
			}
		}
		return found;
	}
}
