// Stand-in for DJ Native Swing (chrriis.dj.nativeswing), which no registry serves: only the members the project calls.
package chrriis.dj.nativeswing.swtimpl.components;

/**
 * Never raised by the stand-in browser.
 */
public class WebBrowserWindowWillOpenEvent extends WebBrowserEvent {

	public WebBrowserWindowWillOpenEvent(JWebBrowser webBrowser) {
		super(webBrowser);
	}
}
