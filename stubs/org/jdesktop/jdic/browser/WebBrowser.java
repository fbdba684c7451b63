// Stand-in for JDIC (org.jdesktop.jdic), which no registry serves: only the members the project calls.
package org.jdesktop.jdic.browser;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/**
 * A web browser component. The stand-in shows pages with a Swing JEditorPane (HTML 3.2, no
 * scripts); a subclass may refuse a navigation in willOpenURL.
 */
public class WebBrowser extends JPanel {

	private final JEditorPane pane = new JEditorPane();

	private final Vector<WebBrowserListener> listeners = new Vector<WebBrowserListener>();

	private URL url;

	public WebBrowser(boolean autoDispose) {
		super(new BorderLayout());
		pane.setEditable(false);
		pane.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
				setURL(e.getURL());
			} else {
				String status = (e.getEventType() == HyperlinkEvent.EventType.ENTERED && e.getURL() != null)
						? e.getURL().toString() : "";
				fire(2, status);
			}
		});
		add(new JScrollPane(pane), BorderLayout.CENTER);
	}

	public WebBrowser(URL url, boolean autoDispose) {
		this(autoDispose);
		setURL(url);
	}

	public void addWebBrowserListener(WebBrowserListener l) {
		listeners.add(l);
	}

	/**
	 * Asked before every navigation; false stops it.
	 */
	protected boolean willOpenURL(URL url) {
		return true;
	}

	public void setURL(URL url) {
		if (url == null || !willOpenURL(url))
			return;
		this.url = url;
		fire(0, url.toString());
		try {
			pane.setPage(url);
			fire(1, url.toString());
		} catch (IOException e) {
			fire(3, e.toString());
		}
	}

	public URL getURL() {
		return url;
	}

	/** 0 started, 1 completed, 2 status text, 3 error */
	private void fire(int what, String data) {
		WebBrowserEvent e = new WebBrowserEvent(this, data);
		for (WebBrowserListener l : new Vector<WebBrowserListener>(listeners)) {
			switch (what) {
			case 0:
				l.downloadStarted(e);
				break;
			case 1:
				l.downloadCompleted(e);
				l.documentCompleted(e);
				l.titleChange(e);
				break;
			case 2:
				l.statusTextChange(e);
				break;
			default:
				l.downloadError(e);
				break;
			}
		}
	}
}
