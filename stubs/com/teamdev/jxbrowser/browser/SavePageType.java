// Stand-in for JxBrowser (com.teamdev.jxbrowser), a commercial library no registry serves: only the members the project calls.
package com.teamdev.jxbrowser.browser;

public enum SavePageType {
	COMPLETE_HTML, ONLY_HTML
}
