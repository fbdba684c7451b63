package com.veltera.rts.print;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.text.DateFormat;
import java.util.Date;

/**
 * Header and footer added to every page. Each is a list of tokens: plain text or a two-character
 * code, as the HTML renderer gives them ("&w&bPage &p of &P"): &b starts the next part (text
 * before it is on the left; with one &b the rest is on the right, with two the middle part is
 * centred), &p is the page number, &P the number of pages, &d and &D the short and long date, &t
 * and &T the time, &u the report name (the renderer's address), &w the window title (none is
 * kept) and && an ampersand. With imgArea set (the printable area of the sheet) the header is
 * written at its top and the footer at its bottom; without, in the margins just above and below
 * the page's printable area.
 */
class AutoHeaderFooter {
	/**
	 * Area the header and footer are placed in, in page coordinates; null to place them around
	 * the printable area of the page.
	 */
	Rectangle2D imgArea;
	private final String[] header;
	private final String[] footer;
	private final int pageCount;
	private final String reportName;
	private final Font font;
	/**
	 * Taken once, so every page of the job shows the same date and time.
	 */
	private final Date date = new Date();

	AutoHeaderFooter(String[] header, String[] footer, int pageCount, String reportName, Font font) {
		this.header = header;
		this.footer = footer;
		this.pageCount = pageCount;
		this.reportName = reportName;
		this.font = font;
	}

	void print(Graphics2D g, PageFormat pf, int pageNo) {
		// Without imgArea the area is the imageable size at origin 0,0.
		Rectangle2D area = (imgArea != null) ? imgArea
				: new Rectangle2D.Double(0, 0, pf.getImageableWidth(), pf.getImageableHeight());
		Font f = (font != null) ? font : g.getFont();
		if (header != null) {
			print(g, f, header, area, pageNo, true, imgArea != null);
		}
		if (footer != null) {
			print(g, f, footer, area, pageNo, false, imgArea != null);
		}
	}

	private void print(Graphics2D g, Font f, String[] tokens, Rectangle2D area, int pageNo,
			boolean top, boolean inside) {
		// Left, middle and right parts, in the order the tokens fill them.
		StringBuilder[] parts = {new StringBuilder(), new StringBuilder(), new StringBuilder()};
		int part = 0;
		for (String t : tokens) {
			if (t.length() == 2 && t.charAt(0) == '&') {
				switch (t.charAt(1)) {
				// A third or later &b keeps adding to the last part.
				case 'b': part = Math.min(part + 1, 2); continue;
				case 'p': parts[part].append(pageNo); continue;
				case 'P': parts[part].append(pageCount); continue;
				case 'd': parts[part].append(DateFormat.getDateInstance(DateFormat.SHORT).format(date)); continue;
				case 'D': parts[part].append(DateFormat.getDateInstance(DateFormat.LONG).format(date)); continue;
				case 't':
				// &t and &T give the same default time format.
				case 'T': parts[part].append(DateFormat.getTimeInstance().format(date)); continue;
				case 'u': parts[part].append(reportName != null ? reportName : ""); continue;
				case 'w': continue;
				case '&': parts[part].append('&'); continue;
				// Any other two-character code starting with & is written as it stands, e.g. "&x".
				default: break;
				}
			}
			parts[part].append(t);
		}
		// With one &b the second part moves to the right slot: "Report&bPage 1" gives "Report"
		// left and "Page 1" right, nothing centred.
		if (part == 1) {
			parts = new StringBuilder[] {parts[0], parts[2], parts[1]};
		}
		// Font and paint are put back afterwards, leaving g as it was.
		Font old = g.getFont();
		java.awt.Paint oldPaint = g.getPaint();
		g.setFont(f);
		// Written in black whatever colour the page's text ended with.
		g.setPaint(java.awt.Color.black);
		for (int i = 0; i < 3; i++) {
			String s = parts[i].toString();
			// Empty parts are skipped; TextLayout throws IllegalArgumentException on an empty
			// string.
			if (s.length() == 0) {
				continue;
			}
			TextLayout tl = new TextLayout(s, f, g.getFontRenderContext());
			float x;
			if (i == 0) {
				x = (float)area.getX();
			} else if (i == 1) {
				// Width 500 and text 100 wide put the text 200 from the left edge.
				x = (float)(area.getX() + (area.getWidth() - tl.getAdvance()) / 2);
			} else {
				x = (float)(area.getMaxX() - tl.getAdvance());
			}
			float y;
			if (inside) {
				// Inside the area: baseline one ascent below its top, or one descent above its
				// bottom, so the text stays within it.
				y = top ? (float)area.getY() + tl.getAscent()
						: (float)area.getMaxY() - tl.getDescent();
			} else {
				// Outside: the text ends above the top edge, or starts below the bottom edge, one
				// leading away.
				y = top ? (float)area.getY() - tl.getDescent() - tl.getLeading()
						: (float)area.getMaxY() + tl.getAscent() + tl.getLeading();
			}
			g.drawString(s, x, y);
		}
		g.setFont(old);
		g.setPaint(oldPaint);
	}
}
