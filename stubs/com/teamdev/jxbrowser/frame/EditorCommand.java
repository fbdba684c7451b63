// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.frame;

public final class EditorCommand {
	final String name;

	private EditorCommand(String name) {
		this.name = name;
	}

	public String name() {
		return name;
	}

	public static EditorCommand selectAll() {
		return new EditorCommand("selectAll");
	}

	public static EditorCommand copy() {
		return new EditorCommand("copy");
	}
}
