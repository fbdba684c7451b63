package com.veltera.dj;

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

/**
 * Native web browser widget that forwards navigation, progress, status and title changes to COBOL
 * event listeners.
 */
public class DJWebBrowser extends JWebBrowser implements PicobolWidget, PicobolWebBrowser, Constants{
   /**
    * File chooser filter that shows directories and files whose lower-cased extension matches one
    * of the given ones.
    */
   private class ChooserFileFilter extends FileFilter {
   	private String []arrayext;
       private String descriptor;
       public ChooserFileFilter(String []exts, String desc) {
       	// Builds a label like "HTML Files (*.html)" from the description and extensions.
       	StringBuffer sbdescr = new StringBuffer(desc + " (");
       	arrayext = exts;
       	for (int i=0; i<arrayext.length; i++) {
       		if (i>0) 
       			sbdescr.append(", ");
       		sbdescr.append("*." + arrayext[i]);
       	}
		sbdescr.append(")");
           descriptor = sbdescr.toString();
       }
       //Accept all directories and all files with one of the given extensions.
       public boolean accept(File file) {
           boolean Return = false;
       	if (file.isDirectory()) 
           	return true;
       	String fname = file.getName();
           // A name without a dot yields the whole lower-cased name as the extension, so it
           // matches only if equal to one of the extensions.
           String fext = fname.substring(fname.lastIndexOf(".") +1, fname.length()).toLowerCase();
           if(fext != null) {
               for (int i=0; i<arrayext.length; i++) {
               	if (fext.equals(arrayext[i])) 
               		Return = true;
               }
           }
           return Return;
       }
       //The description of this filter
       public String getDescription() {
       	return descriptor;
       }
   }

	class MyThreadNI extends Thread {
		public void run() {
			NativeInterface.runEventPump();
		}
	}
	public final String rcsid = "$Id: DJWebBrowser.java 18215 2014-06-06 15:29:20Z devuser1 $";
	
	private final String[] HTML_exts_names = {"html"};
   static {
      // The native interface must be opened once before any browser is created.
      NativeInterface.open();
   }  
   private boolean activated;
   private boolean selfAct;

   private Vector listeners = new Vector();
   private URL Returnurl;
   private String progress = "";
   private boolean busy = false;
   private URL nextURL;
   private String saveasfilename;
   private URL saveValue;
   private String nextURLString;
   private boolean nomsgbeforenavigate = false;
   public DJWebBrowser(){
      super(new NSOption[0]);
      startev();
      setMenuBarVisible(false);
      setButtonBarVisible(false);
      setBarsVisible(false);
      initializelistener();
   }
   protected DJWebBrowser(URL url){
      super(new NSOption[0]);
      startev();
      initializelistener();
      setURL(url);
   }
   /**
    * Starts the native event pump only if it is not already running, so several browsers share one
    * pump.
    */
   private void startev(){
      if (!NativeInterface.isEventPumpRunning()) {
			new MyThreadNI().start();
      }
   }
   public void destroy() {
   }
   public void addCobolEventListener(CobolEventListener cel) {
      listeners.addElement(cel);
   }
   public void removeCobolEventListener(CobolEventListener cel) {
      listeners.removeElement(cel);
   }
   /**
    * Listeners are called newest first; an exception in one is swallowed so the others still get
    * the event.
    */
   private void pushEvent(int cobev) {
      CobolEvent ce = new CobolEvent(this, 7, cobev);
      for (int i=listeners.size()-1; i>=0; i--) {
         try {
            ((CobolEventListener)listeners.elementAt(i)).cobolEvent(ce);
         } catch (Exception ex) {
         }
      }
   }
   public String getURLString() {
   	return nextURLString;
   }
   /**
    * While a navigation is pending, returns the URL awaiting approval; otherwise asks the browser
    * for its location.
    */
   public URL getURL(){
   	if (nextURL != null)
   		return saveValue;
   	new SwingWorker (true) {
			public void launch() {
			   try {
			   	Returnurl = new URL(getResourceLocation());
			   } catch (MalformedURLException ex) {		         
			   }
			}
   	}.start();
   	// Returnurl holds whatever the worker has set, which may be the value from an earlier call or
   	// null.
   	return Returnurl;
   }
   public void setURL(final URL u){
      if (u != null) {
      	int idx = -1;
         // file: URLs are not remembered in saveValue, so getURL reports null for them while
         // pending.
         if (u != null && (idx = u.toString().indexOf("file:")) >= 0) {
         	saveValue = null;
         } else {
         	saveValue = u;
         }
      	new SwingWorker (true) {
   			public void launch() {
   			   navigate(u.toString());
   			}
      	}.start();
      }
      // Cleared even when u is null.
      nextURLString = null;
   }
   
   public void setValue(final String u) {
      if (u != null) {
         try { 
         	int idx = -1;
            // A malformed non-file value leaves saveValue unchanged but navigation is still
            // attempted.
            if (u != null && (idx = u.indexOf("file:")) >= 0) {
            	saveValue = null;
            } else {
            	saveValue = new URL(u);
            }
         } catch (MalformedURLException ex) {
         }
      	new SwingWorker (true) {
   			public void launch() {
   			   navigate(u);
   			}
      	}.start();
      }
      nextURLString = null;
   }
   public boolean isBusy() {
      return busy;
   }
   public String getProgress() {
      return progress;
   }
   public void back() {
      new SwingWorker (true) {
			public void launch() {
			   navigateBack();
			}
      }.start();
   }
   public void forward() {
      new SwingWorker (true) {
			public void launch() {
			   navigateForward();
			}
      }.start();
   }
   public void refresh() {
      new SwingWorker (true) {
			public void launch() {
			   reloadPage();
			}
      }.start();
   }
   public void stop() {
      new SwingWorker (true) {
			public void launch() {
			   stopLoading();
			}
      }.start();
   }
   /**
    * Discards the pending URL before stopping, so the next locationChanging is reported afresh.
    */
   public void abortOpenURL() {
   	nextURL = null;
   	busy = false;
      new SwingWorker (true) {
			public void launch() {
			   stopLoading();
			}
      }.start();
   }
   /**
    * Approves the navigation held back by locationChanging.
    */
   public void doOpenURL() {
   	if (nextURL != null) {
   		setURL(nextURL);
   	}
   }
   public void setActiveAccept(boolean b) {
      activated = b;
   }
   public void asyncProcessEvent(AWTEvent e) {
      // Internal event. Do nothing.
   }
    public boolean getActiveAccept() {
      return activated;
   }
    public void setSelfAct(boolean b) {
      selfAct = b;
   }
    public boolean getSelfAct() {
      return selfAct;
   }
   private void initializelistener() {
       addWebBrowserListener(new WebBrowserListener() {
           public void commandReceived(WebBrowserCommandEvent e) {      
           }
           public void loadingProgressChanged(WebBrowserEvent e) {
              busy = true;
              printProgress("OO->LoadingProgressChanged ");
           }
           public void locationChangeCanceled(WebBrowserNavigationEvent e) {
              busy = false;
           }
           public void locationChanged(WebBrowserNavigationEvent e) {
           	busy = false;
               nextURL = null;
               saveValue = null;
           }
           // Unless messages are off or a URL is already pending, navigation is vetoed, the target
           // stored and event 16429 raised so the program can call doOpenURL or abortOpenURL; the
           // approved navigation then passes through with event 16431.
           public void locationChanging(WebBrowserNavigationEvent e) {
           	if (!nomsgbeforenavigate && (nextURL == null)) {
           		try {
           			nextURL = new URL(e.getNewResourceLocation());
           			saveValue = nextURL;
           			nextURLString = null;
           		} catch (MalformedURLException ex) {
           			// A target that is not a valid URL is kept as text for getURLString.
           			nextURLString = e.getNewResourceLocation();
           		}
           		pushEvent(16429);
           		e.consume();
           	} else {
           		busy = true;
           		pushEvent(16431);
           	}
           }
           public void statusChanged(WebBrowserEvent e) {
              printStatusText("OO->StatusChanged ");
           }
           public void titleChanged(WebBrowserEvent e) {
              printTitle("OO->TitleChanged ");
           }
           public void windowClosing(WebBrowserEvent e) {
           }
           public void windowOpening(WebBrowserWindowOpeningEvent e) {
           }
           public void windowWillOpen(WebBrowserWindowWillOpenEvent e) {
           }
       });    
   }
   /**
    * An empty status text is taken as the end of loading.
    */
   private void printStatusText(String prefix) {
       String st = getStatusText();
       if (st==null || st.length()==0){
          busy = false;
       }
       pushEvent(16434);    
   }
   private void printTitle(String prefix) {     
       pushEvent(16435);
   }
   private void printProgress(String prefix) {
      // Progress is kept as a decimal string for getProgress.
      progress = new Integer(getLoadingProgress()).toString();      
      pushEvent(16433);
   }
   public void printContent(final boolean isshowingdialog) {
   	new SwingWorker (true) {
   		public void launch() {
   			print(isshowingdialog);
   		}
   	}.start();
   }
   /**
    * Passes the negated flag, so true here prints without the print dialog.
    */
   public void printNoPrompt(final boolean isshowingdialog) {
   	new SwingWorker (true) {
   		public void launch() {
   			print(!isshowingdialog);
   		}
   	}.start();
   }
   public void saveAsNoPrompt(boolean b) {
   	intsaveAs(false);
   }
   public void setFileName(String s) {
   	saveasfilename = s;
   }
   public void saveAs(boolean isshowingdialog) {
   	intsaveAs(isshowingdialog);
   }
   private void intsaveAs(final boolean isshowingdialog) {
   	// Saving is skipped silently while a page is loading.
   	if (!busy) {
   		new SwingWorker (true) {
   			public void launch() {
   				FileWriter fw = null;
   				File fsaveas = null;
   				// A preset file name is used only without a dialog, and is cleared after each
   				// attempt either way.
   				if (saveasfilename != null && !isshowingdialog) {
   					fsaveas = new File(saveasfilename);
   				} else {
   					fsaveas = getFileFromChooser(".", JFileChooser.SAVE_DIALOG, HTML_exts_names, "HTML Files");
   				}
   				if (fsaveas != null) {
   					try {
							fw = new FileWriter(fsaveas);
							fw.write(getHTMLContent());
							fw.flush();
	   					// On an IOException the writer is not closed.
	   					fw.close();
						} catch(IOException ioe) {
						}
   				}
   				saveasfilename = null;
   			}
   		}.start();
   	}
   }
   private File getFileFromChooser(String dirfile, int type, String []exts,String desc) {
     	JFileChooser jfc = new JFileChooser(dirfile);
     	jfc.setDialogType(type);
     	jfc.setFileFilter(new ChooserFileFilter(exts, desc));
     	int returnChooser = JFileChooser.CANCEL_OPTION;
     	// Keyboard buffering is enabled before showing the modal save dialog.
     	KeyboardBuffer.enable(null);
     	returnChooser = jfc.showSaveDialog(this);
     	if (returnChooser == JFileChooser.APPROVE_OPTION) {
     		return jfc.getSelectedFile();
     	}
   	// Null when the user cancels or closes the dialog.
   	return (File)null;
   }
	public void selectAll() {
	}
	public void copySelection() {
	}
	public String getTitle() {
		return null;
	}
	public void setNoMsgBeforeNavigate(boolean b) {
		nomsgbeforenavigate = b;
	}
}
