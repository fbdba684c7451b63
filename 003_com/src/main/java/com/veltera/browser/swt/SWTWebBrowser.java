/*
 * Embeds an SWT Browser inside a Swing panel and drives it through the PicobolWebBrowser
 * interface. The constructor places an AWT Canvas in the panel. The first time the canvas becomes
 * displayable, a separate thread waits for it to have a size, creates the SWT Display and a Shell
 * bridged onto the canvas, builds the Browser and then runs the SWT event loop. Calls from the
 * Swing side reach the browser only as tasks queued on that Display, and a URL or HTML set before
 * the display exists is parked in fields and loaded once startup finishes. Browser callbacks
 * update shared fields such as url, progress, busy and title, and notify each registered
 * CobolEventListener with a typed event code. Unless noMsgBeforeNavigate is set, a top-level
 * navigation is cancelled and reported, and it resumes only when doOpenURL is called.
 */
package com.veltera.browser.swt;

import com.veltera.balancer.Config;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.swing.CobolEvent;
import com.veltera.gui.client.swing.CobolEventListener;
import com.veltera.gui.client.swing.PicobolWebBrowser;
import com.veltera.gui.client.swing.SearchKeyEventListener;
import com.veltera.rts.OSValidator;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.event.HierarchyEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.browser.VisibilityWindowListener;
import org.eclipse.swt.browser.WindowEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * An implementation of {@link PicobolWebBrowser} that uses SWT Browser.
 */
public class SWTWebBrowser extends JPanel implements PicobolWidget, PicobolWebBrowser {
	
	static {
		// Runs before any Browser is built; SWT reads this property to pick the engine it uses
		// when no explicit engine style is given.
		System.setProperty("org.eclipse.swt.browser.DefaultType", "ie");
	}
	
	/**
	 * Null until startSwt creates it on the SWT thread; asyncExec, loadURL and setContent use this
	 * null check to tell whether startup has happened. The three SWT fields are volatile because
	 * they are written on the SWT thread and read from Swing threads.
	 */
	private volatile Display swtDisplay;
	private volatile Shell swtShell;
	/**
	 * Tasks queued through asyncExec run only once the event loop at the end of startSwt
	 * dispatches them, and by then this field is set, so queued lambdas can use it without a null
	 * check.
	 */
	private volatile Browser swtBrowser;
	private Canvas canvas;
	/**
	 * Pending content: loadUrl or loadHtmlContent marks a URL or HTML that arrived before the
	 * display existed; startSwt loads the pending item and clears its flag.
	 */
	private String htmlContent;
	/**
	 * befNavUrl and befNavUrlString hold a top-level navigation that was cancelled until doOpenURL
	 * or abortOpenURL is called; at most one of the pair is non-null, depending on whether the
	 * location parsed as a java.net.URL.
	 */
	private URL url, befNavUrl;
	private String urlString, befNavUrlString;
	private boolean loadUrl, loadHtmlContent;
	/**
	 * Set by the progress and location callbacks on the SWT thread and read by isBusy from other
	 * threads.
	 */
	private boolean busy;
	private String statusText, progress, title;
	private boolean noMsgBeforeNavigate;
	/**
	 * Target path used only by saveAsNoPrompt; set through setFileName.
	 */
	private String saveAsFilename;
	private boolean activeAccept;
	/**
	 * Vector is synchronized, so listeners can be added from Swing while pushEvent iterates on the
	 * SWT thread.
	 */
	private Vector<CobolEventListener> eventListeners = new Vector<CobolEventListener>();
	/**
	 * Multicaster chains built by the add and remove overrides below; the canvas forwarders call
	 * them, so listeners registered on the panel receive the canvas's input events.
	 */
	private KeyListener keyListener;
	private MouseListener mouseListener;
	private MouseMotionListener mouseMotionListener;
	/**
	 * Read once in startSwt for the "use_ie" key; a null map is replaced by an empty one so that
	 * lookup needs no null check.
	 */
	private Map<String, String> attributes;
		
	public SWTWebBrowser() {
		this(null);
	}
	public SWTWebBrowser(Map<String, String> attributes) {
		super(new BorderLayout());
		this.attributes = attributes;
		if (this.attributes == null) {
			this.attributes = new HashMap<String, String>();
		}
		// The panel itself takes no focus; focus goes to the canvas, which also hosts the SWT
		// shell, and requestFocus is redirected to it below.
		setFocusable(false);
		canvas = new Canvas();
		canvas.setBackground(Color.white);
		canvas.setFocusable(true);
		add(canvas, BorderLayout.CENTER);
		// The swtDisplay null check keeps a later displayability change from starting another SWT
		// thread once a display exists.
		canvas.addHierarchyListener((ev) -> {
			if ((ev.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED)!=0 && canvas.isDisplayable() && swtDisplay==null) {
				new Thread(this::startSwt, "SWT-Thread").start();
			}
		});
		// Only key presses and releases are forwarded; keyTyped is dropped.
		canvas.addKeyListener(new KeyListener() {		
			@Override
			public void keyTyped(KeyEvent e) {		
			}		
			@Override
			public void keyReleased(KeyEvent e) {
				if (keyListener != null) {
					keyListener.keyReleased(e);
				}
			}			
			@Override
			public void keyPressed(KeyEvent e) {
				if (keyListener != null) {
					keyListener.keyPressed(e);
				}
			}
		});
		canvas.addMouseListener(new MouseListener() {			
			@Override
			public void mouseReleased(MouseEvent e) {
				if (mouseListener != null) {
					mouseListener.mouseReleased(e);
				}
			}			
			@Override
			public void mousePressed(MouseEvent e) {
				if (mouseListener != null) {
					mouseListener.mousePressed(e);
				}
			}		
			@Override
			public void mouseExited(MouseEvent e) {
				if (mouseListener != null) {
					mouseListener.mouseExited(e);
				}
			}			
			@Override
			public void mouseEntered(MouseEvent e) {
				if (mouseListener != null) {
					mouseListener.mouseEntered(e);
				}
			}			
			@Override
			public void mouseClicked(MouseEvent e) {
				if (mouseListener != null) {
					mouseListener.mouseClicked(e);
				}
			}
		});
		canvas.addMouseMotionListener(new MouseMotionListener() {			
			@Override
			public void mouseMoved(MouseEvent e) {
				if (mouseMotionListener != null) {
					mouseMotionListener.mouseMoved(e);
				}
			}			
			@Override
			public void mouseDragged(MouseEvent e) {
				if (mouseMotionListener != null) {
					mouseMotionListener.mouseDragged(e);
				}
			}
		});
	}
	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		// Before the browser exists only the Swing enabled state changes; afterwards the SWT
		// browser is updated on its own thread.
		if (swtBrowser != null) {
			asyncExec(()->swtBrowser.setEnabled(b));
		}
	}
	@Override
	public void addKeyListener(KeyListener l) {
		// The listener is chained here instead of being added to the non-focusable panel, so it
		// receives the events that reach the canvas.
		keyListener = AWTEventMulticaster.add(keyListener, l);
	}
	@Override
	public void removeKeyListener(KeyListener l) {
		keyListener = AWTEventMulticaster.remove(keyListener, l);
	}
	@Override
	public void addMouseListener(MouseListener l) {
		mouseListener = AWTEventMulticaster.add(mouseListener, l);
	}
	@Override
	public void removeMouseListener(MouseListener l) {
		mouseListener = AWTEventMulticaster.remove(mouseListener, l);
	}
	@Override
	public void addMouseMotionListener(MouseMotionListener l) {
		mouseMotionListener = AWTEventMulticaster.add(mouseMotionListener, l);
	}
	@Override
	public void removeMouseMotionListener(MouseMotionListener l) {
		mouseMotionListener = AWTEventMulticaster.remove(mouseMotionListener, l);
	}
	private void asyncExec(Runnable r) {
		// Without a display the runnable is dropped, so back, forward, refresh and stop do nothing
		// before startup.
		if (swtDisplay != null) {
			swtDisplay.asyncExec(r);
		}
	}
	@Override
	public void requestFocus() {
		canvas.requestFocus();
	}
	@Override
	public boolean requestFocusInWindow() {
		return canvas.requestFocusInWindow();
	}
	/**
	 * Runs on the "SWT-Thread" and does not return until the shell is disposed; the thread that
	 * creates the Display becomes SWT's UI thread, so every later browser call must go through
	 * asyncExec.
	 */
	private void startSwt() {
		// wait until the canvas can host the SWT shell
		while(true) {
			if (canvas.isDisplayable() && canvas.getWidth()>0 && canvas.getHeight()>0) {
				break;
			}
			try {
				// Polls every 20 ms; an interrupt is ignored and the wait continues.
				Thread.sleep(20);
			} catch (InterruptedException e) {
			}
		}
		swtDisplay = new Display();
		swtShell = SWT_AWT.new_Shell(swtDisplay, canvas);
		swtShell.setLayout(new FillLayout());
		// Math.max keeps the shell at least 1 by 1 pixel even if the canvas shrank after the check
		// above.
		swtShell.setSize(Math.max(canvas.getWidth(),1), Math.max(canvas.getHeight(),1));
        // On Windows, a use_ie value that Config.isTrue accepts keeps SWT.NONE, the default engine
        // set by the static block; anything else, including an absent key, requests Edge. Other
        // platforms request WebKit.
        int style = 0;
        String useIe = attributes.get("use_ie");
        if (OSValidator.isWindows()) {
        	if (useIe != null && Config.isTrue(useIe)) {
        		style |= SWT.NONE;
        	} else {
        		style |= SWT.EDGE;
        	}
        } else {
        	style |= SWT.WEBKIT;
        }
        try{
            swtBrowser = new Browser(swtShell, style);	
        } catch (SWTError e) {
        	// If the chosen engine cannot be created, the browser falls back to the default
        	// engine; the message shows the raw use_ie value, not the style tried.
        	System.err.println("'" + useIe + "' backend failed: " + e.getMessage());
            swtBrowser = new Browser(swtShell, SWT.NONE);	
        }
        swtBrowser.addProgressListener(new ProgressListener(){
            public void completed(ProgressEvent arg0) {
                // Completion forces progress to 100 and clears busy, whatever the last changed()
                // values were.
                progress = "100";
                busy = false;
                pushEvent(16433); // progress
            }
            public void changed(ProgressEvent arg0) {
                // Percentage of current over total, rounded: current 30 of total 120 gives 0.25 *
                // 100 = 25, so progress is "25" and busy is true; 120 of 120 gives "100" and busy
                // becomes false.
                int p = Math.round(((float)arg0.current / (float)arg0.total)*100);
                progress = String.valueOf(p);
                busy = p > 0 && p < 100;
                pushEvent(16433); // progress
            }          
        });

        this.swtBrowser.addTitleListener((ev) -> {
        	title = ev.title;
        	pushEvent(16435); // title
        });

        this.swtBrowser.addStatusTextListener((ev) -> {
        	statusText = ev.text;
        	pushEvent(16434); // status text
        });

        this.swtBrowser.addAuthenticationListener((ev) -> {
        });

        this.swtBrowser.addLocationListener(new LocationListener() {
            public void changing(LocationEvent event) {
            	// Frame and iframe navigations are left to proceed and are not tracked.
            	if (!event.top) {
            		return;
            	}
        		// Navigation goes through when before-navigate messages are off or a held
        		// navigation is being released. The load from doOpenURL reaches here with
        		// befNavUrl still set; clearing it below makes the next navigation be held again.
        		if (noMsgBeforeNavigate || befNavUrl != null || befNavUrlString != null) {   			
        			try {
        				url=new URL(event.location);
        				urlString = null;
        			} catch (MalformedURLException e) {
        				url = null;
        				// A location that java.net.URL cannot parse is kept only as a string.
        				urlString = event.location;
        			}
        			befNavUrl = null;
        			befNavUrlString = null;
        			pushEvent(16431); // navigating
        			busy = true;
        		} else {
        			// hold the navigation until doOpenURL() or abortOpenURL() is called
        			try{
        				befNavUrl = url = new URL(event.location);
        				befNavUrlString = urlString = null;
        			} catch(MalformedURLException e){            		
        				befNavUrl = url = null;                 
        				befNavUrlString = urlString = event.location;
        			}
        			// Cancelling the navigation leaves url or urlString pointing at the target, so
        			// before-navigate listeners can read where the browser was going.
        			event.doit=false;         
        			pushEvent(16429); // before navigate
        		}
            } 
            public void changed(LocationEvent event){
            	// If the new location does not parse as a URL, url and urlString keep their
            	// earlier values.
            	try{
            		url = new URL(event.location);
            		urlString = event.location;
            	} catch(MalformedURLException e){
            	}
            	befNavUrl = null;
            	befNavUrlString = null;
            	busy = false;
            	pushEvent(16432); // navigate complete
            }           
        });

        swtBrowser.addCloseWindowListener((ev) -> {
        });
        swtBrowser.addOpenWindowListener((ev) -> {
        });        
        swtBrowser.addVisibilityWindowListener(new VisibilityWindowListener() {
            public void show(WindowEvent arg0) {
            }
            public void hide(WindowEvent arg0) {
            }
        });

		swtShell.layout(true, true);
		swtShell.open();	
		
		// A pending URL takes precedence over pending HTML; the load is queued and runs once the
		// event loop below starts.
		if (loadUrl) {
			if (urlString != null) {
				final String usrn = urlString;
				asyncExec(()->{
					swtBrowser.setUrl(usrn);
				});
			}
			loadUrl = false;
		} else if (loadHtmlContent) {
			if (htmlContent != null) {
				final String html = htmlContent;
				asyncExec(()->{
					swtBrowser.setText(html);
				});				
			}
			loadHtmlContent = false;
		}
		// Standard SWT loop: dispatches queued asyncExec tasks and browser events, and sleeps when
		// idle until the shell is disposed.
		while(!swtShell.isDisposed()){
		    if (!swtDisplay.readAndDispatch()){
		    	swtDisplay.sleep();
		    }
		}
		swtDisplay.dispose();
	}
	private void pushEvent(int type) {
		// Called from SWT callbacks, so listeners run on the SWT thread; an exception from one
		// listener is swallowed so the rest still get the event and the browser callback
		// completes.
		CobolEvent ev = new CobolEvent(this, 7, type);
		for (CobolEventListener cobolListener : eventListeners) {
			try {
				cobolListener.cobolEvent(ev);
			} catch (Exception e) {
			}
		}
	}
	@Override
	public void addCobolEventListener(CobolEventListener eventListener) {
		// A listener already registered is not added twice, so it gets each event once.
		if (!eventListeners.contains(eventListener)) {
			eventListeners.addElement(eventListener);                          
		}
	}
	@Override
	public void removeCobolEventListener(CobolEventListener eventListener) {
		eventListeners.removeElement(eventListener);
	}
	@Override
	public void addSearchKeyEventListener(SearchKeyEventListener searchKeyEventListener) {
	}
	@Override
	public void removeSearchKeyEventListener(SearchKeyEventListener searchKeyEventListener) {
	}
	@Override
	public URL getURL() {
		return url;
	}
	@Override
	public String getURLString() {
		return urlString;
	}
	@Override
	public void setURL(URL url) {
		this.url = url;
		// A null URL clears both the URL and its string form, and loadURL then loads nothing.
		if (this.url != null) {
			urlString = this.url.toExternalForm();
		} else {
			urlString = null;
		}
		loadURL();
	}
	private void loadURL() {
		if (urlString != null) {
			if (swtDisplay != null) {
				final String usrn = urlString;
				asyncExec(()->{
					swtBrowser.setUrl(usrn);
				});
			} else {
				// Before startup only the flag is set; startSwt reads urlString at that time, so a
				// later setURL before startup replaces the pending URL.
				loadUrl = true;
			}
		}
	}
	@Override
	public boolean isBusy() {
		return busy;
	}
	@Override
	public String getStatusText() {
		return statusText;
	}
	@Override
	public String getProgress() {
		return progress;
	}
	@Override
	public void back() {
		asyncExec(()->{
			if (swtBrowser.isBackEnabled()) {
				swtBrowser.back();
			}
		});
	}
	@Override
	public void forward() {
		asyncExec(()->{
			if (swtBrowser.isForwardEnabled()) {
				swtBrowser.forward();
			}
		});
	}
	@Override
	public void refresh() {
		asyncExec(()->{
			swtBrowser.refresh();
		});
	}
	@Override
	public void stop() {
		asyncExec(()->{
			swtBrowser.stop();
		});
	}
	@Override
	public void abortOpenURL() {
		// Drops the held navigation and the current URL, then stops any load still running in the
		// browser.
		befNavUrl = null;
		url = null;
		befNavUrlString = null;
		urlString = null;
		busy = false;
		asyncExec(()->{
			swtBrowser.stop();
		});
	}
	@Override
	public void doOpenURL() {
		// Replays the held navigation: a parsed URL goes through setURL, while an unparsable
		// location string is loaded as is through loadURL.
		if (befNavUrl != null) {
			setURL(befNavUrl);
		} else if (befNavUrlString != null) {
			urlString = befNavUrlString;
			loadURL();
		}
	}
	@Override
	public void destroy() {
	}
	@Override
	public void printContent(boolean b) {
	}
	@Override
	public void printNoPrompt(boolean b) {
	}
	@Override
	public void saveAs(boolean b) {
		save(false);
	}
	@Override
	public void saveAsNoPrompt(boolean b) {
		save(true);
	}
	public String getContents(){
		// Returns null before startup because executeScript has no display to run on.
		return (String)executeScript("document.documentElement.outerHTML");
	}  	
	// runs the script on the SWT thread and waits for its result
	private Object executeScript(String script) {
		if (swtDisplay == null) {
			return null;
		}
		// res[0] is the done flag and res[1] the result; the array doubles as the monitor the
		// caller waits on.
		final Object[] res = new Object[] {Boolean.FALSE, null};
		asyncExec(()->{
			Object resp = null;
			try {
				resp = swtBrowser.evaluate(script);
			} finally {
				synchronized(res) {
					res[0] = Boolean.TRUE;
					res[1] = resp;
					res.notify();
				}
			}
		});
		// Blocks the calling thread until the SWT thread has run the script; it must not be called
		// on the SWT thread, whose queued task could not run while it waits. Interrupts are
		// ignored.
		synchronized (res) {
			while(res[0] == Boolean.FALSE) {
				try {
					res.wait();
				} catch (InterruptedException e) {
				}
			}
		}
		return res[1];
	}
	private void save(boolean noPrompt){
		// Nothing is saved when the page contents cannot be read, for example before the SWT
		// browser has started.
		String contents = getContents();    
		if (contents == null) {
			return;
		}
		if (!noPrompt){
			File file = getFileFromChooser(".",JFileChooser.SAVE_DIALOG,new String[]{"html"},"HTML Files");
			if (file != null) {
				save(file,contents);
			}
		} else {     
			// The no-prompt path writes only to a name given through setFileName; if none was set,
			// nothing is written.
			if (saveAsFilename != null) {
			    save(new File(saveAsFilename),contents);
			}
		}
	}
	private void save(File file, String contents){
		try{	   
			// PrintWriter(File) creates or truncates the file and writes in the platform default
			// charset; a path that cannot be opened is only logged.
			PrintWriter writer = new PrintWriter(file);
			writer.write(contents);
			writer.close();
		} catch(FileNotFoundException ex){
			ex.printStackTrace();
		}
	}
	private File getFileFromChooser(String select,int type,String[] exts,String htmls){
		// Opens in the working directory with a filter limited to the given extensions.
		JFileChooser fileChooser = new JFileChooser(select);
		fileChooser.setDialogType(type);
		fileChooser.setFileFilter(new ChooserFileFilter(exts,htmls));
		int selectedOption = JFileChooser.CANCEL_OPTION;
		KeyboardBuffer.enable(null); 		         
		selectedOption = fileChooser.showSaveDialog(this);		
		if (selectedOption == JFileChooser.APPROVE_OPTION){
			return fileChooser.getSelectedFile();
		} else{
			return null;
		}
	}      
	@SuppressWarnings("serial")
	class ChooserFileFilter extends FileFilter {
		private String[] arrayext;
		private String descriptor;
	    
		public ChooserFileFilter(String[] arrayext,String description){
			// Builds the label shown in the dialog; for {"html"} and "HTML Files" it becomes "HTML
			// Files (*.html)".
			StringBuffer sb = new StringBuffer(description + " (");
			this.arrayext = arrayext;      
			for (int i = 0; i < this.arrayext.length; i++){
				if (i > 0){
					sb.append(", ");
				}
				sb.append("*." + this.arrayext[i]);
			}
			sb.append(")");
			descriptor = sb.toString();
		}

        public boolean accept(File file) {
            boolean b = false;
            // Directories are always shown so the user can browse into them.
            if(file.isDirectory()) return true;
            
            String name = file.getName();
            // Takes the text after the last dot and lower-cases it, so "Page.HTML" yields "html"
            // and matches; the comparison with each entry is exact and case-sensitive.
            String extension = name.substring(name.lastIndexOf(".")+1,
            		name.length()).toLowerCase();
            if (extension != null) {
            	for (int i = 0; i < arrayext.length; i++){
            		if (extension.equals(arrayext[i])){
            			b = true;
            		}
            	}
            }
            return b;
        }

        public String getDescription() {
        	return descriptor;
        }
    }
	@Override
	public void setFileName(String fileName) {
		saveAsFilename = fileName;
	}
	@Override
	public void setValue(String url) {
		try{
			// A string that is not a valid URL is ignored and the current page stays.
			setURL(new URL(url));
    	} catch(MalformedURLException e){
    	}
	}
	@Override
	public void setContent(String html) {
		// Before startup the HTML is stored and startSwt loads it, unless a pending URL takes
		// precedence.
		if (swtDisplay != null) {
			asyncExec(()->{
				swtBrowser.setText(html);
			});
		} else {
			this.htmlContent = html;
			loadHtmlContent = true;			
		}
	}
	@Override
	public void setNoMsgBeforeNavigate(boolean val) {
		noMsgBeforeNavigate = val;
	}
	@Override
	public void selectAll() {
	}
	@Override
	public void copySelection() {
	}
	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public void setActiveAccept(boolean activeacc) {
		 // Only stored and returned here; nothing in this class acts on it.
		 activeAccept = activeacc;
	}	
	@Override
	public boolean getActiveAccept() {
		return activeAccept;
	}
	@Override
	public void setSelfAct(boolean selfact) {
	}
	@Override
	public boolean getSelfAct() {
		return false;
	}
	@Override
	public void asyncProcessEvent(AWTEvent e) {
	}

}
