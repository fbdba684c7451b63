// Stand-in for JDIC (org.jdesktop.jdic), which no registry serves: only the members the project calls.
package org.jdesktop.jdic.browser;

import java.util.EventObject;

public class WebBrowserEvent extends EventObject {

	private final String data;

	public WebBrowserEvent(WebBrowser source, String data) {
		super(source);
		this.data = data;
	}

	public String getData() {
		return data;
	}
}
