// Stand-in for JDIC (org.jdesktop.jdic), which no registry serves: only the members the project calls.
package org.jdesktop.jdic.browser;

import java.util.EventListener;

public interface WebBrowserListener extends EventListener {
	public void initializationCompleted(WebBrowserEvent event);

	public void documentCompleted(WebBrowserEvent event);

	public void downloadCompleted(WebBrowserEvent event);

	public void downloadError(WebBrowserEvent event);

	public void downloadProgress(WebBrowserEvent event);

	public void downloadStarted(WebBrowserEvent event);

	public void statusTextChange(WebBrowserEvent event);

	public void windowClose(WebBrowserEvent event);

	public void titleChange(WebBrowserEvent event);
}
