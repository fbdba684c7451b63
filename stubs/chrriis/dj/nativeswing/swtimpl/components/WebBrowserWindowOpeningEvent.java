// Stand-in for DJ Native Swing (chrriis.dj.nativeswing), which no registry serves: only the members the project calls.
package chrriis.dj.nativeswing.swtimpl.components;

/**
 * Never raised by the stand-in browser.
 */
public class WebBrowserWindowOpeningEvent extends WebBrowserEvent {

	public WebBrowserWindowOpeningEvent(JWebBrowser webBrowser) {
		super(webBrowser);
	}
}
