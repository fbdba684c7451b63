/*
 * Extends the JDIC WebBrowser, registers itself as its own listener, and turns browser callbacks
 * into CobolEvents for the registered CobolEventListeners. Unless nomsgbeforenavigate is set,
 * willOpenURL holds the first requested URL, marks the browser busy, raises an event and refuses
 * the navigation. The caller then calls doOpenURL to go ahead or abortOpenURL to drop it. Status
 * text and download progress are cached from event data for the getters.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.net.URL;
import java.util.Vector;

import org.jdesktop.jdic.browser.WebBrowser;
import org.jdesktop.jdic.browser.WebBrowserEvent;
import org.jdesktop.jdic.browser.WebBrowserListener;

public class DesktopWebBrowser extends WebBrowser implements Constants, WebBrowserListener
{
	/**
	 * Raw Vector of CobolEventListener; pushEvent casts each element.
	 */
	private Vector listeners = new Vector();
	private boolean busy;
	/**
	 * The held URL; non-null means a navigation is waiting for doOpenURL or abortOpenURL.
	 */
	private URL nextURL;
	private String statusText = "";
	private boolean nomsgbeforenavigate = false;
	private String progress = "";

	public DesktopWebBrowser()
	{
		super(false);
		addWebBrowserListener(this);		
	}

	protected DesktopWebBrowser(URL url)
	{
		super(url, false);
		addWebBrowserListener(this);		
	}

    public void addCobolEventListener(CobolEventListener l)
    {
        listeners.addElement(l);
    }

    public void removeCobolEventListener(CobolEventListener l)
    {
        listeners.removeElement(l);
    }

    public void addSearchKeyEventListener(SearchKeyEventListener l)
    {
    }

    public void removeSearchKeyEventListener(SearchKeyEventListener l)
    {
    }

	private void pushEvent(int keyStatus)
	{
		CobolEvent event = new CobolEvent(this,7,keyStatus);
    	// Notifies from last to first; an exception from one listener is swallowed so the others
    	// still get the event.
    	for (int j=listeners.size()-1; j>=0; j--)
    	{
			try
			{
				((CobolEventListener)listeners.elementAt(j)).cobolEvent(event);
			}
			catch (Exception exc)
			{
			}
		}		
	}

	// WebBrowser overrides...
	protected boolean willOpenURL(java.net.URL url)
	{
		// Once a URL is held, any later request is left to the superclass, which lets a navigation
		// started by doOpenURL proceed.
		if (nomsgbeforenavigate || (nextURL != null))
		{
			return super.willOpenURL(url);
		}
		// Hold the URL until doOpenURL or abortOpenURL is called
		nextURL = url;
		busy = true;
    	pushEvent(16429);
		return false;
	}

	public void doOpenURL()
	{
		if (nextURL != null)
		{
			// nextURL stays set until documentCompleted or abortOpenURL clears it.
			setURL(nextURL);
		}
	}

	public void abortOpenURL()
	{
		nextURL = null;
		busy = false;
	}

	public java.net.URL getURL()
	{
		// While a navigation is held, this reports the pending URL rather than the current one.
		return (nextURL == null? super.getURL() : nextURL);
	}

	// WebBrowserListener overrides...
	public void initializationCompleted(WebBrowserEvent event)
	{
	}    

	public void documentCompleted(WebBrowserEvent event)
	{
		// Finishing a document ends the hold, so the next navigation is intercepted again.
		busy = false;
		nextURL = null;
    	pushEvent(16430);
	}    
    
    public void downloadCompleted(WebBrowserEvent event)
    {
    	pushEvent(16432);
    }
    
    public void downloadError(WebBrowserEvent event)
    {
    	// Sends the same code as downloadCompleted.
    	pushEvent(16432);
    }
    
    public void downloadProgress(WebBrowserEvent event)
    {
    	progress = event.getData();
    	pushEvent(16433);
    }

    public void downloadStarted(WebBrowserEvent event)
    {
    	pushEvent(16431);
    }

    public void statusTextChange(WebBrowserEvent event)
    {
    	statusText = event.getData();
    	pushEvent(16434);
    }
    
    public void windowClose(WebBrowserEvent event)
    {
    }

    public void titleChange(WebBrowserEvent event)
    {
    	pushEvent(16435);
    }

	public boolean isBusy()
	{
		return busy;
	}

	public String getStatusText()
	{
		return statusText;
	}

	public String getProgress()
	{
		return progress;
	}

	public void setNoMsgBeforeNavigate(boolean nomsgbeforenavigate)
	{
		this.nomsgbeforenavigate = nomsgbeforenavigate;
	}
}
