// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.search;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Finds text in the page shown and selects the next match.
 */
public final class TextFinder {
	private final JTextComponent text;

	public TextFinder(JTextComponent text) {
		this.text = text;
	}

	public void find(String search, FindOptions options, FindCallback callback) {
		String content;
		try {
			content = text.getDocument().getText(0, text.getDocument().getLength());
		} catch (BadLocationException e) {
			content = "";
		}
		String s = search;
		if (!options.matchCase()) {
			content = content.toLowerCase();
			s = s.toLowerCase();
		}
		int count = 0;
		for (int i = content.indexOf(s); s.length() > 0 && i >= 0; i = content.indexOf(s, i + 1))
			count++;
		int at = options.searchBackward() ? content.lastIndexOf(s, Math.max(0, text.getSelectionStart() - 1))
				: content.indexOf(s, text.getSelectionEnd());
		if (at < 0)
			at = options.searchBackward() ? content.lastIndexOf(s) : content.indexOf(s);
		if (at >= 0 && s.length() > 0)
			text.select(at, at + s.length());
		callback.on(new FindResult(count));
	}
}
