// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.frame;

import com.teamdev.jxbrowser.browser.Browser;

import java.awt.print.PrinterException;

/**
 * The page of a browser (the stand-in has a single frame).
 */
public final class Frame {
	private final Browser browser;

	public Frame(Browser browser) {
		this.browser = browser;
	}

	public void execute(EditorCommand command) {
		if ("copy".equals(command.name()))
			browser.editor().copy();
		else if ("selectAll".equals(command.name()))
			browser.editor().selectAll();
	}

	public void loadUrl(String url) {
		browser.navigation().loadUrl(url);
	}

	public void loadHtml(String html) {
		browser.editor().setContentType("text/html");
		browser.editor().setText(html);
	}

	public void print() {
		try {
			browser.editor().print();
		} catch (PrinterException e) {
		}
	}
}
