// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.ui.event;

import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.Point;

public final class MousePressed extends InputEvent {
	private final MouseButton button;
	private final Point location;

	public MousePressed(MouseButton button, Point location) {
		this.button = button;
		this.location = location;
	}

	public MouseButton button() {
		return button;
	}

	public Point location() {
		return location;
	}
}
