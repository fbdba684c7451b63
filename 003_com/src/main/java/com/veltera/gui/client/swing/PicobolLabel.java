package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.PicobolWidget;

import java.awt.AWTEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * The single-line label widget of CompositeLabel (the Swing twin of zk.ZKLabel). The title may
 * carry a key letter, shown as the mnemonic unless key letters are off. In vertical mode the
 * horizontal alignment (TOP, BOTTOM or CENTER) places the text vertically and the text is
 * centered; otherwise the text sits at the top and the horizontal alignment applies.
 */
public class PicobolLabel extends JLabel implements PicobolWidget {

	private boolean activated;

	private boolean selfAct;

	private int hAlignment = SwingConstants.LEFT;

	private boolean multiline;

	private boolean vertical;

	private boolean noKeyLetter;

	/**
	 * The title as last given, before the key letter is taken out, so setNoKeyLetter and
	 * setMultiline can build the text again.
	 */
	private String title = "";

	public PicobolLabel() {
		super();
		// Text starts at the top unless vertical mode sets another alignment.
		setVerticalAlignment(SwingConstants.TOP);
	}

	public void setTitle(String t) {
		title = t;
		if (t == null) {
			setText(null);
			return;
		}
		// HTML titles are shown as they are.
		if (t.toUpperCase().startsWith("<HTML")) {
			// HTML titles get no key letter or line break handling.
			setText(t);
			return;
		}
		int mnemonicIndex = -1;
		if (!noKeyLetter) {
			StringBuffer sb = new StringBuffer(t);
			// getMnemonicIdx may change sb, so t becomes the text as sb holds it afterwards.
			mnemonicIndex = ScreenUtility.getMnemonicIdx(sb);
			t = sb.toString();
		}
		// Multiline text shows no key letter; & and < are escaped so they appear as plain
		// characters.
		if (multiline && t.indexOf('\n') >= 0) {
			// JLabel breaks lines only in HTML text
			setText("<html>" + t.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>");
		} else {
			setText(t);
			// An index of -1 clears the mnemonic of an earlier title.
			setDisplayedMnemonicIndex(mnemonicIndex);
		}
	}

	public void setNoKeyLetter(boolean n) {
		noKeyLetter = n;
		setTitle(title);
	}

	public void setMultiline(boolean m) {
		multiline = m;
		setTitle(title);
	}

	public void setVertical(boolean v) {
		// Takes effect at the next updateAlignment.
		vertical = v;
	}

	public void setTransparent(boolean t) {
		// A transparent label is not opaque, so its parent shows through.
		setOpaque(!t);
	}

	private void setAlignment(int hAlign) {
		hAlignment = hAlign;
		updateAlignment();
	}

	public void updateAlignment() {
		if (vertical) {
			setHorizontalAlignment(SwingConstants.CENTER);
			// Other values leave the vertical alignment as it is.
			switch (hAlignment) {
			case SwingConstants.TOP:
			case SwingConstants.BOTTOM:
			case SwingConstants.CENTER:
				setVerticalAlignment(hAlignment);
				break;
			}
		} else {
			setVerticalAlignment(SwingConstants.TOP);
			switch (hAlignment) {
			case SwingConstants.LEFT:
			case SwingConstants.RIGHT:
			case SwingConstants.CENTER:
				setHorizontalAlignment(hAlignment);
				break;
			}
		}
	}

	public void setCentered(boolean set) {
		// Ignored in vertical mode.
		if (!vertical)
			setAlignment(set ? SwingConstants.CENTER : SwingConstants.LEFT);
	}

	public void setLeft(boolean set) {
		setAlignment(SwingConstants.LEFT);
	}

	public void setRight(boolean set) {
		setAlignment(set ? SwingConstants.RIGHT : SwingConstants.LEFT);
	}

	public void setTop(boolean set) {
		setVertical(set);
		// Turning it off applies the kept alignment in horizontal mode, where updateAlignment
		// ignores TOP and BOTTOM.
		setAlignment(set ? SwingConstants.TOP : hAlignment);
	}

	public void setBottom(boolean set) {
		setVertical(set);
		setAlignment(set ? SwingConstants.BOTTOM : hAlignment);
	}

	public void setActiveAccept(boolean b) {
		activated = b;
	}

	public boolean getActiveAccept() {
		return activated;
	}

	public void setSelfAct(boolean b) {
		selfAct = b;
	}

	public boolean getSelfAct() {
		return selfAct;
	}

	public void asyncProcessEvent(AWTEvent e) {
	}
}
