package com.veltera.rts.print;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.util.Vector;

/**
 * One page of a job: the print state at its start and the positions in the command list of the
 * commands printed on it, replayed in order to print the page.
 */
class Page {
	private final PrintContext start;
	private final PrintCommandList list;
	private final Vector<Long> items = new Vector<Long>();
	/**
	 * Page format in force at the end of the page (SetOrientation may change it).
	 */
	PageFormat currPf;

	Page(PrintContext pc, PrintCommandList list) {
		// A copy, so commands changing the live context later leave this page's start as it was.
		start = new PrintContext(pc);
		this.list = list;
		currPf = pc.pf;
	}

	void addItem(long idx) {
		items.addElement(Long.valueOf(idx));
	}

	void print(Graphics2D g, PageFormat pf, AutoHeaderFooter hf, int pageNo) {
		// A fresh copy each time, so the page can be printed again, in preview and then on paper,
		// from the same start.
		PrintContext pc = new PrintContext(start);
		pc.frc = g.getFontRenderContext();
		g.setFont(pc.font);
		g.setColor(pc.color);
		for (Long idx : items) {
			PrintCommand cmd = list.getAt(idx.longValue());
			// A position with no command is skipped.
			if (cmd != null) {
				cmd.print(pc, g, pf);
			}
		}
		// Header and footer are drawn last, over the page's content.
		if (hf != null) {
			hf.print(g, pf, pageNo);
		}
	}
}
