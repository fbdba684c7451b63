// Stand-in for the charva toolkit (charvax.swing), which no registry serves: only the members the text-mode client calls.
package charvax.swing;

import charva.awt.Color;
import charva.awt.Component;
import charva.awt.Dimension;
import charva.awt.Point;
import charva.awt.Toolkit;

/**
 * A push button, shown as its text in brackets, in reverse while it has the focus.
 */
public class JButton extends Component {

	private final String text;

	JButton(String text) {
		this.text = text;
	}

	@Override
	public Dimension getSize() {
		return new Dimension(text.length() + 4, 1);
	}

	@Override
	public void draw() {
		Point p = getLocationOnScreen();
		int pair = Color.getCursesColor(Toolkit.getDefaultForeground(), Toolkit.getDefaultBackground());
		int attributes = getAncestorWindow().getCurrentFocus() == this ? Toolkit.A_REVERSE : 0;
		_term.setCursor(p.x, p.y);
		for (char c : ("[ " + text + " ]").toCharArray()) {
			_term.addChar(c, attributes, pair);
		}
		_term.setCursor(p.x + 2, p.y);
	}
}
