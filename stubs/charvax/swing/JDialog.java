// Stand-in for the charva toolkit (charvax.swing), which no registry serves: only the members the text-mode client calls.
package charvax.swing;

import charva.awt.Color;
import charva.awt.Insets;
import charva.awt.Point;
import charva.awt.Toolkit;
import charva.awt.Window;

/**
 * A window drawn in a box, with its title in the top border; it holds a component that takes the focus.
 */
public class JDialog extends Window {

	private final String title;

	JDialog(String title) {
		this.title = title == null ? "" : title;
	}

	@Override
	public Insets getInsets() {
		return new Insets(1, 1, 1, 1);
	}

	@Override
	public void draw() {
		Point p = getLocationOnScreen();
		int w = getSize().width;
		int h = getSize().height;
		int pair = Color.getCursesColor(Toolkit.getDefaultForeground(), Toolkit.getDefaultBackground());
		_term.blankBox(p, getSize(), pair);
		_term.setCursor(p.x, p.y);
		_term.addChar(Toolkit.ACS_ULCORNER, 0, pair);
		_term.addHorizontalLine(w - 2, 0, pair);
		_term.setCursor(p.x + w - 1, p.y);
		_term.addChar(Toolkit.ACS_URCORNER, 0, pair);
		_term.setCursor(p.x, p.y + 1);
		_term.addVerticalLine(h - 2, 0, pair);
		_term.setCursor(p.x + w - 1, p.y + 1);
		_term.addVerticalLine(h - 2, 0, pair);
		_term.setCursor(p.x, p.y + h - 1);
		_term.addChar(Toolkit.ACS_LLCORNER, 0, pair);
		_term.addHorizontalLine(w - 2, 0, pair);
		_term.setCursor(p.x + w - 1, p.y + h - 1);
		_term.addChar(Toolkit.ACS_LRCORNER, 0, pair);
		_term.setCursor(p.x + 2, p.y);
		for (char c : title.toCharArray()) {
			_term.addChar(c, 0, pair);
		}
		super.draw();
		// the focus is drawn again last, so that the cursor stays on it
		getCurrentFocus().draw();
	}
}
