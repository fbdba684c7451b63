/*
 * Embeds a desktop web browser that holds each new navigation until the host confirms it. It
 * relays browser activity to registered listeners as type-7 CobolEvents carrying numeric codes.
 * willOpenURL parks the first requested URL in nextURL, marks the browser busy and refuses the
 * load. doOpenURL then loads the parked URL, while abortOpenURL or stop discards it.
 * documentCompleted clears the pending state, records the page in a back/forward history and
 * notifies listeners.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.Constants;

import java.net.URL;
import java.util.Vector;

import org.jdesktop.jdic.browser.WebBrowser;
import org.jdesktop.jdic.browser.WebBrowserEvent;
import org.jdesktop.jdic.browser.WebBrowserListener;

public class DesktopWebBrowser extends WebBrowser
				implements WebBrowserListener, Constants {
	public final String rcsid="$Id: DesktopWebBrowser.java 13950 2012-05-30 09:11:00Z asmith_200 $";
	private Vector listeners;
	private boolean busy;
	private URL nextURL;
	private String statusText;
	private String progress;
	private Vector history = new Vector();
	private int historyIndex = -1;

	public DesktopWebBrowser() {
		super(false);
		listeners = new Vector();
		statusText = "";
		progress = "";
		addWebBrowserListener(this);
	}
	protected DesktopWebBrowser(URL url) {
		super(url, false);
		listeners = new Vector();
		statusText = "";
		progress = "";
		addWebBrowserListener(this);
	}
  public void addCobolEventListener(CobolEventListener cel) {
  	listeners.addElement(cel);
  }
  public void removeCobolEventListener(CobolEventListener cel) {
  	listeners.removeElement(cel);
  }
  
  private void pushEvent(int cobev) {
  	CobolEvent ce = new CobolEvent(this, 7,cobev);
  	// Listeners are called from last added to first. A listener that removes itself during the
  	// callback therefore causes no other listener to be skipped or called twice.
  	for(int s=listeners.size()-1; s>=0; s--)
  		((CobolEventListener)listeners.elementAt(s)).cobolEvent(ce);
  }  
  	

	public void initializationCompleted(WebBrowserEvent event) {
		// Ignored
	}
  protected boolean willOpenURL(URL url) {
  	if(nextURL == null) {
  		nextURL = url;
  		busy = true;
  		pushEvent(16429);
  		return false; //Sospendo la apertura della pagina finché non arriva doOpenURL
  	}
  	// While a URL is pending, any further request, including the one doOpenURL issues, is left to
  	// the base class to decide.
  	return super.willOpenURL(url);
  }
  public void doOpenURL() {
  	if(nextURL != null)
	  	setURL(nextURL);
  }
  public void abortOpenURL() {
  	nextURL = null;
  	busy = false;
  }
	
  public URL getURL() {
  	// While a navigation is pending, this reports the pending URL rather than the page on screen.
  	return nextURL == null ? super.getURL() : nextURL;
  }

	public void documentCompleted(WebBrowserEvent event) {
		busy = false;
		nextURL = null;
		// a page reached by back or forward keeps the history; any other drops the pages ahead
		URL u = super.getURL();
		// For example, with history [A,B,C] at index 1, loading D gives [A,B,D] at index 2.
		// Reloading B itself adds nothing.
		if (u != null && (historyIndex < 0 || !u.equals(history.elementAt(historyIndex)))) {
			history.setSize(historyIndex + 1);
			history.addElement(u);
			historyIndex++;
		}
		pushEvent(16430);
	}

	/**
	 * Back, forward and refresh navigate like any other request, so they are held back and
	 * reported as well.
	 */
	public void back() {
		if (historyIndex > 0) {
			historyIndex--;
			// The index moves first, so documentCompleted finds the loaded URL equal to the
			// current entry and keeps the list.
			setURL((URL) history.elementAt(historyIndex));
		}
	}

	public void forward() {
		// Moves forward only while an entry exists past the index.
		if (historyIndex + 1 < history.size()) {
			historyIndex++;
			setURL((URL) history.elementAt(historyIndex));
		}
	}

	public void refresh() {
		// Reloads the page on screen, not a pending URL.
		if (super.getURL() != null) {
			setURL(super.getURL());
		}
	}

	/**
	 * Drops a navigation still waiting for doOpenURL; a page loads at once, so nothing else is
	 * in progress.
	 */
	public void stop() {
		abortOpenURL();
	}

	public void downloadCompleted(WebBrowserEvent event) {
		pushEvent(16432);
	}

	public void downloadError(WebBrowserEvent event) {
		pushEvent(16432);
	}

	public void downloadProgress(WebBrowserEvent event) {
		// Keeps the latest progress text for getProgress before notifying listeners.
		progress = event.getData();
		pushEvent(16433);
	}

	public void downloadStarted(WebBrowserEvent event) {
		pushEvent(16431);
	}

	public void statusTextChange(WebBrowserEvent event) {
		// Keeps the latest status text for getStatusText.
		statusText = event.getData();
		pushEvent(16434);
	}

	public void titleChange(WebBrowserEvent event) {
		pushEvent(16435);
	}

	public void windowClose(WebBrowserEvent event) {
		// Ignored
	}
	
	public boolean isBusy() {
		return busy;
	}
	
	public String getStatusText() {
		return statusText;
	}
	
	public String getProgress() {
		return progress;
	}

}
