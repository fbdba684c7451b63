// Stand-in for DJ Native Swing (chrriis.dj.nativeswing), which no registry serves: only the members the project calls.
package chrriis.dj.nativeswing.swtimpl.components;

import chrriis.dj.nativeswing.NSOption;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.print.PrinterException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;

/**
 * A web browser component. The stand-in shows pages with a Swing JEditorPane (HTML 3.2, no
 * scripts), keeps a back/forward history and tells its listeners of each navigation.
 */
public class JWebBrowser extends JPanel {

	private final JEditorPane pane = new JEditorPane();

	private final Vector<WebBrowserListener> listeners = new Vector<WebBrowserListener>();

	private final List<String> history = new ArrayList<String>();

	private int historyIndex = -1;

	private boolean disposed;

	private String statusText = "";

	public JWebBrowser(NSOption... options) {
		super(new BorderLayout());
		pane.setEditable(false);
		pane.addHyperlinkListener(e -> {
			if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
				navigate(e.getURL().toString());
			} else {
				// the status shows the link under the mouse
				statusText = (e.getEventType() == HyperlinkEvent.EventType.ENTERED && e.getURL() != null)
						? e.getURL().toString() : "";
				WebBrowserEvent se = new WebBrowserEvent(this);
				for (WebBrowserListener l : new Vector<WebBrowserListener>(listeners))
					l.statusChanged(se);
			}
		});
		add(new JScrollPane(pane), BorderLayout.CENTER);
	}

	public void addWebBrowserListener(WebBrowserListener l) {
		listeners.add(l);
	}

	public void removeWebBrowserListener(WebBrowserListener l) {
		listeners.remove(l);
	}

	private boolean load(String location) {
		WebBrowserNavigationEvent e = new WebBrowserNavigationEvent(this, location);
		for (WebBrowserListener l : new Vector<WebBrowserListener>(listeners))
			l.locationChanging(e);
		if (e.isConsumed()) {
			for (WebBrowserListener l : new Vector<WebBrowserListener>(listeners))
				l.locationChangeCanceled(e);
			return false;
		}
		try {
			pane.setPage(location);
		} catch (IOException ex) {
			pane.setContentType("text/plain");
			pane.setText(ex.toString());
		}
		for (WebBrowserListener l : new Vector<WebBrowserListener>(listeners)) {
			l.locationChanged(e);
			l.titleChanged(e);
		}
		return true;
	}

	public boolean navigate(String location) {
		if (!load(location))
			return false;
		while (history.size() > historyIndex + 1)
			history.remove(history.size() - 1);
		history.add(location);
		historyIndex = history.size() - 1;
		return true;
	}

	public void navigateBack() {
		if (historyIndex > 0 && load(history.get(historyIndex - 1)))
			historyIndex--;
	}

	public void navigateForward() {
		if (historyIndex < history.size() - 1 && load(history.get(historyIndex + 1)))
			historyIndex++;
	}

	public void reloadPage() {
		if (historyIndex >= 0)
			load(history.get(historyIndex));
	}

	/**
	 * Pages are loaded by JEditorPane; there is no load to stop.
	 */
	public void stopLoading() {
	}

	public String getResourceLocation() {
		return historyIndex >= 0 ? history.get(historyIndex) : null;
	}

	public String getHTMLContent() {
		return pane.getText();
	}

	public String getStatusText() {
		return statusText;
	}

	/**
	 * Prints the page, asking for the printer first when withDialog.
	 */
	public boolean print(boolean withDialog) {
		try {
			return pane.print(null, null, withDialog, null, null, true);
		} catch (PrinterException e) {
			return false;
		}
	}

	/**
	 * Always 100 in this stub, unlike DJ Native Swing, which reports how far the current page has
	 * loaded.
	 */
	public int getLoadingProgress() {
		return 100;
	}

	/**
	 * The stand-in has no menu, button, location or status bars.
	 */
	public void setBarsVisible(boolean visible) {
	}

	public void setButtonBarVisible(boolean visible) {
	}

	public void setMenuBarVisible(boolean visible) {
	}

	/**
	 * The stand-in browser is never in a window of its own.
	 */
	public Window getWebBrowserWindow() {
		return null;
	}

	/**
	 * This stub only sets the flag, while DJ Native Swing also releases the native browser.
	 */
	public void disposeNativePeer(boolean isReInitializable) {
		disposed = true;
	}

	public boolean isNativePeerDisposed() {
		return disposed;
	}
}
