package com.veltera.compiler;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the code of a long paragraph (-sns=) into deferred methods. The statements of the
 * paragraph are taken in order and grouped so that each group stays within the line limit (a
 * statement with its nested blocks is never cut); every group after the first gets a new
 * deferred-method id, which its statements and their nested statements carry (see
 * Block.getCode and DeferredBlock). Returns those ids; 0 entries mean no split.
 */
public final class ParagraphCodeAnalyzer {

	/** Estimated generated lines per statement (twice as many with debug code). */
	private static final int LINES_PER_VERB = 3;

	private ParagraphCodeAnalyzer() {
	}

	public static int[] analyze(int maxLen, boolean debug, Paragraph p) {
		Block b = p.getBlock();
		// No block or a non-positive limit means no split.
		if (b == null || maxLen <= 0) {
			return new int[0];
		}
		List<Verb> verbs = new ArrayList<Verb>();
		VerbList vl = b.getVerbs();
		// Copied first, because the list is walked through a shared cursor.
		for (Verb v = vl.getFirst(); v != null; v = vl.getNext()) {
			verbs.add(v);
		}
		List<Integer> ids = new ArrayList<Integer>();
		int id = 0;
		int lines = 0;
		for (Verb v : verbs) {
			// A statement with one nested block of two plain statements counts 9, or 18 with
			// debug.
			int n = estimate(v) * (debug ? 2 : 1);
			// lines > 0 keeps at least one statement in every group, so a statement above the
			// limit still gets a group of its own. With maxLen 10, four plain statements count 3
			// each; the fourth would make 12, so it gets id 1 and the result is [1].
			if (lines > 0 && lines + n > maxLen) {
				ids.add(Integer.valueOf(++id));
				lines = 0;
			}
			// The first group keeps id 0.
			setId(v, id);
			lines += n;
		}
		int[] r = new int[ids.size()];
		for (int i = 0; i < r.length; i++) {
			r[i] = ids.get(i).intValue();
		}
		return r;
	}

	private static int estimate(Verb v) {
		int n = LINES_PER_VERB;
		Block[] nested = v.getNestedBlocks();
		for (int i = 0; i < nested.length; i++) {
			List<Verb> l = verbs(nested[i]);
			for (Verb x : l) {
				n += estimate(x);
			}
		}
		return n;
	}

	private static void setId(Verb v, int id) {
		// Nested statements carry the same id, so a statement is never parted from its blocks.
		v.setDeferredMethodId(id);
		Block[] nested = v.getNestedBlocks();
		for (int i = 0; i < nested.length; i++) {
			for (Verb x : verbs(nested[i])) {
				setId(x, id);
			}
		}
	}

	/** A copy of the block's statements (the list's cursor is shared). */
	private static List<Verb> verbs(Block b) {
		List<Verb> l = new ArrayList<Verb>();
		VerbList vl = b.getVerbs();
		for (Verb v = vl.getFirst(); v != null; v = vl.getNext()) {
			l.add(v);
		}
		return l;
	}
}
