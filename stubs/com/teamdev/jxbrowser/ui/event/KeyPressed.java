// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.KeyCode;
import com.teamdev.jxbrowser.ui.KeyModifiers;

public final class KeyPressed extends InputEvent {
	private final char keyChar;
	private final KeyCode keyCode;
	private final KeyModifiers keyModifiers;

	public KeyPressed(char keyChar, KeyCode keyCode, KeyModifiers keyModifiers) {
		this.keyChar = keyChar;
		this.keyCode = keyCode;
		this.keyModifiers = keyModifiers;
	}

	public char keyChar() {
		return keyChar;
	}

	public KeyCode keyCode() {
		return keyCode;
	}

	public KeyModifiers keyModifiers() {
		return keyModifiers;
	}
}
