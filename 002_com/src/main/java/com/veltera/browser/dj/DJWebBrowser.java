/*
 * Embeds a native web browser in Swing and reports its activity as numbered Cobol events to
 * registered listeners. User-started navigation can be held back: the browser listener records the
 * new location, pushes an event and cancels the move, and the caller then either reissues it with
 * doOpenURL or drops it with abortOpenURL. The nextURL, nextURLString and saveValue fields hold
 * that pending navigation until a location change completes, and busy follows the loading events.
 * Browser calls run through a SwingWorker that waits for them. A shared count opens the native
 * interface in the constructors and closes it in destroy.
 */
package com.veltera.browser.dj;

import chrriis.dj.nativeswing.NSOption;
import chrriis.dj.nativeswing.swtimpl.NativeInterface;
import chrriis.dj.nativeswing.swtimpl.components.JWebBrowser;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserCommandEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserListener;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserNavigationEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserWindowOpeningEvent;
import chrriis.dj.nativeswing.swtimpl.components.WebBrowserWindowWillOpenEvent;

import com.veltera.gui.Constants;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.swing.CobolEvent;
import com.veltera.gui.client.swing.CobolEventListener;
import com.veltera.gui.client.swing.PicobolWebBrowser;
import com.veltera.gui.client.swing.SearchKeyEventListener;
import com.veltera.gui.client.swing.SwingWorker;

import java.awt.AWTEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class DJWebBrowser extends JWebBrowser implements Constants,PicobolWidget,PicobolWebBrowser {
	/**
	 * Extensions are given lowercase and without the dot, because accept compares them with the
	 * lowercased text after the last dot of a file name.
	 */
	private final String HTML_exts_names [] = {"html"};

  private class ChooserFileFilter extends FileFilter {
  	private String arrayext[];
  	private String descriptor;
  	
  	/**
  	 * Builds the label shown in the chooser: with desc "HTML Files" and {"html"} it becomes "HTML
  	 * Files (*.html)", and more extensions are joined with ", ".
  	 */
  	public ChooserFileFilter(String fileext[], String desc) {
  		StringBuffer buf= new StringBuffer(desc+" (");
  		arrayext=fileext;
      for(int f=0; f < arrayext.length; f++) {
      	if (f>0)
          buf.append(", ");
        buf.append( "*." + arrayext[f]);      	
      }
      buf.append(")");
      descriptor=buf.toString();
    }
  	
  	/**
  	 * Directories are always accepted so the user can browse into them. For "Page.HTML" the
  	 * extension becomes "html" and matches; with no dot, lastIndexOf gives -1 and the whole name
  	 * is compared.
  	 */
  	public boolean accept(java.io.File f) {
  		boolean test=false;
      if (f.isDirectory()) {
          return true;
      }
      String filename = f.getName();
      int extensionIndex = filename.lastIndexOf(".");
      String fileext= filename.substring(extensionIndex+1,filename.length()).toLowerCase();
      if (fileext != null) {
        for(int f1 = 0; f1 < arrayext.length; f1++) {
        	if (fileext.equals(arrayext[f1]))
        		test=true;
        }
      }
      return test;
  	
  		
  	}

	public String getDescription() {
		return descriptor;
	}
  	
  	
  };

  
		
  /**
   * A one-element array serves both as the count of browsers that opened the native interface and
   * as the lock that guards it across all instances.
   */
  private static final int[] activeBrowserCount = new int[1];
  private boolean activated;
	private Vector listeners=new Vector();
	private URL Returnurl;
	private String progress="";
	private boolean busy;
	private URL nextURL;
	private String nextURLString;
	private URL saveValue;
	private boolean selfAct;
	private String saveasfilename;
	private boolean nomsgbeforenavigate;
	private WebBrowserListener wblistener;
	/**
	 * The constructor of the component
	 */
	public DJWebBrowser() {
		super(new NSOption[0]);
		// The listener is added, the native interface is opened and counted, and then the event
		// pump is started.
		createAndAddListener();
		openNativeInterface();
		startev();
		setMenuBarVisible(false);
		setButtonBarVisible(false);
		setBarsVisible(false);
	}
  
  /**
   * Navigates at once and, unlike the public constructor, leaves the menu and button bars at their
   * defaults.
   */
  protected DJWebBrowser(URL url) {
  	super(new NSOption[0]);
  	createAndAddListener();
		openNativeInterface();
		startev();
		setURL(url);
  }

	private void createAndAddListener() {
		wblistener=new WebBrowserListener() {
			public void commandReceived(WebBrowserCommandEvent event) {
			}

			public void loadingProgressChanged(WebBrowserEvent event) {
				// Every progress change marks the browser busy and publishes the new percentage.
				busy=true;
				printProgress();
			}

			public void locationChangeCanceled(WebBrowserNavigationEvent event) {
				busy=false;	
			}

			public void locationChanged(WebBrowserNavigationEvent event) {
				// A completed change ends the pending navigation, so the next user navigation will
				// be held back again.
				busy=false;
				nextURL=null;
				nextURLString=null;
				saveValue=null;
			}

			public void locationChanging(WebBrowserNavigationEvent event) {
				// The pending fields stay set until locationChanged, so when doOpenURL reissues a
				// held navigation it comes through the else branch instead of being held a second
				// time. Setting nomsgbeforenavigate also sends every navigation through the else
				// branch.
				if ((!nomsgbeforenavigate)&&(nextURL==null)&& (nextURLString==null)) {
				 try {
					 nextURL = new URL(event.getNewResourceLocation());
					 saveValue = nextURL;
					 nextURLString=null;
				  } catch (MalformedURLException me) {
					 nextURL=null;
					 saveValue = null;
					 nextURLString=event.getNewResourceLocation();
				  }
				  // the navigation is held back until doOpenURL or abortOpenURL is called
				  pushEvent(16429);
				  event.consume();
				} else {
					busy=true;
					pushEvent(16431);
				}	
			}

			public void statusChanged(WebBrowserEvent event) {
				printStatusText();
			}

			public void titleChanged(WebBrowserEvent event) {
				printTitle();
			}

			public void windowClosing(WebBrowserEvent event) {
			}

			public void windowOpening(WebBrowserWindowOpeningEvent event) {
			}

			public void windowWillOpen(WebBrowserWindowWillOpenEvent event) {
			}
		};
		addWebBrowserListener(wblistener);
	}
	
	private void startev() {
		// A pump thread is started only if none runs yet, so several browsers share one pump.
		if (!NativeInterface.isEventPumpRunning()) {
  			new Thread(new Runnable() {
  				public void run() {
  					NativeInterface.runEventPump();  															
  				}
  			}).start();
  		}  			
	}
	
	/**
	 * Listener removal, window disposal and peer disposal happen before the count is released. The
	 * call blocks, polling every 500 ms, until the native peer is gone. Each call decrements the
	 * shared count, so it belongs once per instance.
	 */
	public void destroy() {
		stopLoading();
		if (wblistener!=null) {
			removeWebBrowserListener(wblistener);
			wblistener=null;
		}
  	setFocusable(false);
  	if (getWebBrowserWindow() != null)
  		getWebBrowserWindow().dispose();
  	disposeNativePeer(true);
		while (! isNativePeerDisposed()) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e1) {
			}
		}
		closeNativeInterface();
	}

	private static void openNativeInterface() {
		synchronized (activeBrowserCount) {
			if (!NativeInterface.isOpen()) {
				NativeInterface.open();
			}
			activeBrowserCount[0]++;
		}
	}

	protected static void closeNativeInterface() {
		synchronized (activeBrowserCount) {
			// Only the last counted browser closes the interface; the count drops in every case.
			// With two browsers, the first destroy goes from 2 to 1 and the interface stays open,
			// and the second goes from 1 to 0 and closes it.
			if (activeBrowserCount[0] == 1 && NativeInterface.isOpen()) {
				NativeInterface.close();
			}
			activeBrowserCount[0]--;
		}
	}

	public void addCobolEventListener(CobolEventListener cel) {
		listeners.addElement(cel);
	}
	public void removeCobolEventListener(CobolEventListener cel) {
		listeners.removeElement(cel);
	}

	public void addSearchKeyEventListener(SearchKeyEventListener cel) { 
	}
	public void removeSearchKeyEventListener(SearchKeyEventListener cel) {
	}

	private void pushEvent(int evt) {
	    // 7 is the web browser event type
	    CobolEvent el = new CobolEvent(this,7,evt);
	    // Listeners are called newest first, and an exception from one is ignored so the rest
	    // still receive the event.
	    for (int i=listeners.size()-1;i>=0;i--)
	    	try { ((CobolEventListener)listeners.elementAt(i)).cobolEvent(el); }
	    	catch (Exception e) { }
	}

	/**
	 * Gets the url's text.
	 *
	 * @return the url's text
	 */
	public String getURLString() {
		// Non-null only while a held-back location could not be parsed as a URL.
		return nextURLString;
	}
	
	/**
	 * Gets the uRL.
	 *
	 * @return the uRL
	 */
	public URL getURL() {
		// While a parsed navigation is pending, the pending target is returned instead of the
		// current page. If the current location is not a valid URL, Returnurl keeps its previous
		// value, which is null the first time.
		if (nextURL != null)
			return saveValue;
		// The worker fills Returnurl on the event dispatch thread, and this call waits for it
		// (the true passed to SwingWorker).
		new SwingWorker(true ,(new Runnable() {
    		public void run() {
    			try {
						Returnurl= new URL(getResourceLocation());
					} catch (MalformedURLException e) {
					}
    		}
    	})).start();
		return Returnurl;
	}

	/**
	 * Sets the uRL.
	 *
	 * @param url
	 *            the new uRL
	 */
	public void setURL(URL url) {
		if (url != null) {
			// The "file:" test matches anywhere in the text. Such URLs leave saveValue null, so
			// getURL returns null while they are pending.
			if (url.toString().indexOf("file:")>=0)
				saveValue = null;
			else
				saveValue = url;
			new SwingWorker(true ,(new Runnable() {
	    		public void run() {
	    			navigate(url.toString());
	    		}
	    	})).start();
			
		}
		nextURLString=null;
	}
	
	public void setValue(String str) {
		if (str != null) {
			// Text that is not a valid URL leaves saveValue unchanged, but navigation is still
			// attempted with the raw text.
			try {
				if ((str != null)&&(str.indexOf("file:")>=0))
					saveValue = null;
				else
					saveValue=new URL(str);
			} catch (MalformedURLException exc) {
			}
			new SwingWorker(true ,(new Runnable() {
	    		public void run() {
	    			navigate(str);
	    		}
	    	})).start();
		}
		nextURLString=null;
	}
	
	public boolean isBusy() {
		return busy;
	}
	
	public String getProgress() {
		return progress;
	}

	public void back() {
		new SwingWorker(true ,(new Runnable() {
    		public void run() {
    			navigateBack();
    		}
    	})).start();
		
	}

	public void forward() {
		new SwingWorker(true ,(new Runnable() {
    		public void run() {
    			navigateForward();
    		}
    	})).start();
		
	}

	public void refresh() {
		new SwingWorker(true ,(new Runnable() {
    		public void run() {
    			String url = getResourceLocation();
    			// No reload is done while no page or only about:blank is loaded.
    			if ((url!=null)&&(!url.equals("about:blank")))
    				reloadPage();
    		}
    	})).start();
		
	}

	public void stop() {
		new SwingWorker(true ,(new Runnable() {
    		public void run() {
    			stopLoading();
    		}
    	})).start();
		
	}

	public void abortOpenURL() {
		// Clearing the pending fields makes the next user navigation be held back again.
		nextURL=null;
		nextURLString=null;
		busy=false;
		new SwingWorker(true ,(new Runnable() {
    		public void run() {
    			stopLoading();
    		}
    	})).start();
		
	}

	public void doOpenURL() {
		// Reissues the held navigation, parsed URL first and then raw text; it does nothing when
		// nothing is pending.
		if (nextURL != null)
			setURL(nextURL);
		else if (nextURLString!=null) {
			final String str=nextURLString;
			new SwingWorker(true ,(new Runnable() {
	    		public void run() {
	    			navigate(str);
	    		}
	    	})).start();
		}
	}

	public void setActiveAccept(boolean activate) {
		activated = activate;
	}

	public void asyncProcessEvent(AWTEvent ae) {
	}

	public boolean getActiveAccept() {
		return activated;
	}

	public void setSelfAct(boolean sa) {
    selfAct = sa;
	}

	public boolean getSelfAct() {
		return selfAct;
	}

	private void printStatusText() {
		String status = getStatusText();
		// An empty status is taken as the end of loading, and the event is pushed either way.
		if ((status == null)|| (status.length()==0)) 				
			busy=false;			
		pushEvent(16434);
	}

	private void printTitle() {
		pushEvent(16435);
	}

	private void printProgress() {
		// The percentage is kept as decimal text, so 45 becomes "45".
		progress = (new Integer(getLoadingProgress())).toString();
		pushEvent(16433);
	}

	public void printContent(final boolean showPrompt ) {
		 new SwingWorker(true ,(new Runnable() {
	    		public void run() {
	    			print(showPrompt);
	    		}
	    	})).start();
	
	}

	public void printNoPrompt(final boolean noPrompt ) {
		 new SwingWorker(true ,(new Runnable() {
	    		public void run() {
	    			// The flag is inverted: noPrompt true prints without a dialog.
	    			print(!noPrompt);
	    		}
	    	})).start();
	
	}

	public void saveAsNoPrompt(boolean noPrompt ) {
		// The argument is not used. It saves without force, so a name given by setFileName is used
		// when present and the chooser opens otherwise.
		intsaveAs(false);
	}

	public void selectAll() {
	}
	
	public void copySelection() {
	} 
	
	public void setFileName(String filename) {
		saveasfilename=filename;
	}
	
	public void saveAs(boolean force ) {
		intsaveAs(force);
	}
	
	private void intsaveAs(final boolean force ) {
		// Nothing happens while a page is loading.
		if (!busy)
		new SwingWorker(true ,(new Runnable() {
      public void run() {
        final File theFile;
        if ((saveasfilename != null)&&(!force))
        	theFile = new File(saveasfilename);
        else
        	theFile =getFileFromChooser(".", JFileChooser.SAVE_DIALOG,HTML_exts_names,"HTML Files");
    	  if (theFile!=null ) {
			 try {
			  FileWriter fw =new FileWriter(theFile);
			  fw.write(getHTMLContent());
			  fw.flush();
			  fw.close();
			 } catch (IOException exc) { }
    	  } 
    	  // The name from setFileName is used once and then cleared, even if the chooser was
    	  // cancelled or writing failed. After setFileName("a.html"), the first saveAs(false)
    	  // writes a.html and the next one opens the chooser.
    	  saveasfilename =null;
      }
    })).start();

	}

	
	private File getFileFromChooser(String direct, int dialogType, String fileExts[], String desc) {
		JFileChooser jfc = new JFileChooser(direct);
        jfc.setDialogType(dialogType);
        jfc.setFileFilter(new ChooserFileFilter(fileExts,desc));
        int k=JFileChooser.CANCEL_OPTION;
        KeyboardBuffer.enable(null);
        // The chooser is shown as a save dialog starting in the direct folder, and a cancelled or
        // closed dialog yields null.
        k=jfc.showSaveDialog(this);
        if(k==JFileChooser.APPROVE_OPTION)
             return jfc.getSelectedFile();
        else
             return null;
	}

	public void setNoMsgBeforeNavigate(boolean noMessage) {
		// When true, locationChanging lets every navigation through without holding it or pushing
		// the hold event.
		nomsgbeforenavigate=noMessage;
	 }
	 
	public String getTitle() {
		// Always null; the page title is not reported here, only announced by an event from the
		// listener.
		return null;
	 }
}
