// Stand-in for DJ Native Swing (chrriis.dj.nativeswing), which no registry serves: only the members the project calls.
package chrriis.dj.nativeswing.swtimpl.components;

import java.util.EventListener;

public interface WebBrowserListener extends EventListener {
	public void commandReceived(WebBrowserCommandEvent e);

	public void loadingProgressChanged(WebBrowserEvent e);

	public void locationChangeCanceled(WebBrowserNavigationEvent e);

	public void locationChanged(WebBrowserNavigationEvent e);

	public void locationChanging(WebBrowserNavigationEvent e);

	public void statusChanged(WebBrowserEvent e);

	public void titleChanged(WebBrowserEvent e);

	public void windowClosing(WebBrowserEvent e);

	public void windowOpening(WebBrowserWindowOpeningEvent e);

	public void windowWillOpen(WebBrowserWindowWillOpenEvent e);
}
