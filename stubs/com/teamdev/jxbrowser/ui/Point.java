// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.ui;

public final class Point {
	private final int x;
	private final int y;

	public Point(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int x() {
		return x;
	}

	public int y() {
		return y;
	}
}
