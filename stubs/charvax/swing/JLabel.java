// Stand-in for the charva toolkit (charvax.swing), which no registry serves: only the members the text-mode client calls.
package charvax.swing;

import charva.awt.Color;
import charva.awt.Component;
import charva.awt.Dimension;
import charva.awt.Point;
import charva.awt.Toolkit;

/**
 * A line of text; it never takes the focus.
 */
public class JLabel extends Component {

	private final String text;

	public JLabel() {
		this("");
	}

	JLabel(String text) {
		this.text = text;
	}

	@Override
	public Dimension getSize() {
		return new Dimension(text.length(), 1);
	}

	@Override
	public boolean isFocusTraversable() {
		return false;
	}

	@Override
	public void draw() {
		Point p = getLocationOnScreen();
		int pair = Color.getCursesColor(Toolkit.getDefaultForeground(), Toolkit.getDefaultBackground());
		_term.setCursor(p.x, p.y);
		for (char c : text.toCharArray()) {
			_term.addChar(c, 0, pair);
		}
	}
}
