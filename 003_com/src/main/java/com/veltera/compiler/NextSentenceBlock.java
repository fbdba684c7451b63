package com.veltera.compiler;

/**
 * The labelled Java block that a sentence containing NEXT SENTENCE is wrapped in; NEXT
 * SENTENCE breaks out of it. The Block adds it ahead of every verb of the sentence (only the
 * first one opens the label) and adds getEnd() at the period, which closes it.
 */
public class NextSentenceBlock extends Verb implements CobolToken, ErrorsNumbers {
	private final String name;
	private final End end;
	private boolean opened;

	/** The closing brace of the sentence block. */
	class End extends Verb {
		End() {
			super(NextSentenceBlock.this.keyWord, NextSentenceBlock.this.parent, NextSentenceBlock.this.pc,
					NextSentenceBlock.this.tm, NextSentenceBlock.this.error);
		}

		public void check() throws GeneralErrorException {
		}

		public String getCode() {
			// Cleared only while it still points at this block, so a block registered since then
			// stays in place.
			Paragraph p = parent.parent;
			if (p != null && p.getActNextSentence() == NextSentenceBlock.this) {
				p.setActNextSentence(null);
			}
			// Reset so that generating the sentence again opens the label again.
			opened = false;
			return parent.getIndent() + "}" + eol;
		}
	}

	public NextSentenceBlock(Token keyWord, Block parentBlock, Pcc pc, TokenManager tm, Errors error) {
		super(keyWord, parentBlock, pc, tm, error);
		// The unique id keeps the labels of separate sentences apart; '$' is legal in a Java
		// label.
		name = "ns$" + getUniqueId();
		end = new End();
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		// Emitted ahead of every verb of the sentence. Only the first call writes the label; later
		// calls write nothing until End runs.
		if (opened) {
			return "";
		}
		opened = true;
		Paragraph p = parent.parent;
		if (p != null) {
			p.setActNextSentence(this);
		}
		return parent.getIndent() + name + ": {" + eol;
	}

	public Verb getEnd() {
		return end;
	}

	public String getName() {
		return name;
	}
}
