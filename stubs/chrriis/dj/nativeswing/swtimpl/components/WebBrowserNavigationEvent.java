// Stand-in for DJ Native Swing (chrriis.dj.nativeswing), which no registry serves: only the members the project calls.
package chrriis.dj.nativeswing.swtimpl.components;

/**
 * A navigation to a new location; a listener may consume it to stop the navigation.
 */
public class WebBrowserNavigationEvent extends WebBrowserEvent {

	private final String newResourceLocation;

	private boolean consumed;

	public WebBrowserNavigationEvent(JWebBrowser webBrowser, String newResourceLocation) {
		super(webBrowser);
		this.newResourceLocation = newResourceLocation;
	}

	public String getNewResourceLocation() {
		return newResourceLocation;
	}

	public void consume() {
		consumed = true;
	}

	public boolean isConsumed() {
		return consumed;
	}
}
