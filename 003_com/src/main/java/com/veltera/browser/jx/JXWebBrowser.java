/*
 * Embeds a JxBrowser Chromium view in a Swing panel and adapts it to the PicobolWidget and
 * PicobolWebBrowser interfaces. The constructor reads an attribute map to configure the engine. It
 * then creates the browser and its view and registers callbacks that turn download, title, status
 * and navigation activity into numbered CobolEvents for registered listeners. A main-frame
 * navigation started by the page is first blocked and its address kept in beforeNavigateUrl; a
 * caller can read it through getURL and release it with doOpenURL. Loads requested from code clear
 * startNavigationCbEnabled so that the next navigation callback lets them through once. Listener,
 * focus and enable calls are forwarded to the BrowserView once it exists, and destroy closes the
 * browser before the engine.
 */
package com.veltera.browser.jx;

import com.veltera.gui.client.PicobolWidget;
import com.veltera.gui.client.swing.CobolEvent;
import com.veltera.gui.client.swing.CobolEventListener;
import com.veltera.gui.client.swing.PicobolWebBrowser;
import com.veltera.gui.client.swing.SearchKeyEvent;
import com.veltera.gui.client.swing.SearchKeyEventListener;
import com.veltera.rts.FindDialog;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.browser.SavePageType;
import com.teamdev.jxbrowser.browser.callback.StartDownloadCallback;
import com.teamdev.jxbrowser.browser.callback.input.PressKeyCallback;
import com.teamdev.jxbrowser.browser.callback.input.PressMouseCallback;
import com.teamdev.jxbrowser.browser.event.StatusChanged;
import com.teamdev.jxbrowser.browser.event.TitleChanged;
import com.teamdev.jxbrowser.download.Download;
import com.teamdev.jxbrowser.download.event.DownloadCanceled;
import com.teamdev.jxbrowser.download.event.DownloadFinished;
import com.teamdev.jxbrowser.download.event.DownloadInterrupted;
import com.teamdev.jxbrowser.download.event.DownloadUpdated;
import com.teamdev.jxbrowser.engine.Engine;
import com.teamdev.jxbrowser.engine.EngineOptions;
import com.teamdev.jxbrowser.engine.RenderingMode;
import com.teamdev.jxbrowser.frame.EditorCommand;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.navigation.Navigation;
import com.teamdev.jxbrowser.navigation.callback.StartNavigationCallback;
import com.teamdev.jxbrowser.navigation.event.NavigationFinished;
import com.teamdev.jxbrowser.navigation.event.NavigationRedirected;
import com.teamdev.jxbrowser.navigation.event.NavigationStarted;
import com.teamdev.jxbrowser.navigation.event.NavigationStopped;
import com.teamdev.jxbrowser.search.FindOptions;
import com.teamdev.jxbrowser.ui.MouseButton;
import com.teamdev.jxbrowser.ui.event.KeyPressed;
import com.teamdev.jxbrowser.ui.event.MousePressed;
import com.teamdev.jxbrowser.view.swing.BrowserView;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Implementing FindDialog.FindListener lets the shared find dialog call back find(FindParam) with
 * the text and options the user entered.
 */
public class JXWebBrowser extends JPanel implements PicobolWidget, PicobolWebBrowser, FindDialog.FindListener {

	private static final long serialVersionUID = 1L;
	private Engine engine;
    private Browser browser;
    private BrowserView browserComponent;
    private URL url;
	// the one in which the navigation is blocked
	private String beforeNavigateUrl;
	/**
	 * Set by setFileName and read only by saveAsNoPrompt; while null, saveAsNoPrompt does nothing.
	 */
	private String fileName;
	/**
	 * When true, main-frame navigations start at once and push event 16431 instead of being
	 * blocked.
	 */
	private boolean noMsgBeforeNavigate = false;
	/**
	 * One-shot pass: loadURL sets it to false, and the next StartNavigationCallback lets that load
	 * start and sets it back to true.
	 */
	private boolean startNavigationCbEnabled = true;
	private boolean activeAccept = false;
	private boolean selfAct = false;
	/**
	 * Written by the StatusChanged handler; getStatusText returns "" while it is still null.
	 */
	private String statusText;
	/**
	 * Download progress as a decimal string: "100" when finished, "0" when interrupted or
	 * canceled; getProgress returns "0" while null.
	 */
	private String progress;
    private Map<String, String> attributes;
    /**
     * Receives every event from pushEvent; unlike searchListeners, the same listener can be added
     * twice and is then notified twice.
     */
    private Vector<CobolEventListener> listeners = new Vector<CobolEventListener>();
    private Vector<SearchKeyEventListener> searchListeners = new Vector<SearchKeyEventListener>();
	/**
	 * Created on the first call to find() and reused afterwards, so its owner window is fixed at
	 * that time.
	 */
	private FindDialog findDialog;

    public JXWebBrowser() {
        this(null);
    }
    
    public JXWebBrowser(Map<String, String> attrs) {
        this.attributes = attrs;
        // A null map is replaced by an empty one so createBrowser can call get without null
        // checks; the layout is set before createBrowser adds the view at CENTER.
        if (attributes == null) {
        	attributes = new HashMap<String, String>(); 
        }
        setLayout(new BorderLayout());
        createBrowser();
    }
	
	/**
	 * Every attribute key is optional, and a missing key leaves the engine default. The engine
	 * must be built before the browser, and the browser before its BrowserView, because each is
	 * created from the previous one.
	 */
	private void createBrowser() {
        final EngineOptions.Builder builder = EngineOptions.newBuilder(RenderingMode.HARDWARE_ACCELERATED);
        String value = attributes.get("licenseKey");
        if (value != null) {
        	builder.licenseKey(value);
        	// The license key goes both into the engine options and into a system property.
        	System.setProperty("jxbrowser.license.key", value);
        }
        value = attributes.get("chromiumDir");
        if (value != null) {
        	builder.chromiumDir(new File(value).toPath());
        }
        value = attributes.get("chromiumSwitches");
        if (value != null) {
        	// Splits on commas without trimming, so "a,b" adds two switches and "a, b" adds "a"
        	// and " b" with its leading space.
        	for (String item : value.split("\\,")) {
            	builder.addSwitch(item);
        	}
        }
        value = attributes.get("dataDir");
        if (value != null) {
        	builder.userDataDir(new File(value).toPath());
        }
        value = attributes.get("userAgent");
        if (value != null) {
        	builder.userAgent(value);
        }
        engine = Engine.newInstance(builder.build());
        browser = engine.newBrowser();
        browserComponent = BrowserView.newInstance(browser);
        // This callback is invoked when a user requests the file download.
        // action.download() needs to be invoked to start the download operation in the specified folder.
        browser.set(StartDownloadCallback.class, (params, action) -> {
        	// Progress handlers are attached before the save dialog, so they are already in place
        	// when action.download starts the transfer.
        	Download download = params.download();
        	download.on(DownloadFinished.class, event -> 
        	{
        		progress = "100";
        		pushEvent(16432);
        	});
        	download.on(DownloadInterrupted.class, event -> 
        	{
        		progress = "0";
        		pushEvent(16432);
        	});
        	download.on(DownloadCanceled.class, event -> 
        	{
        		progress = "0";
        		pushEvent(16432);
        	});
        	download.on(DownloadUpdated.class, event -> 
        	{
        		// The progress value is optional; when it is absent the result is "0", otherwise
        		// it is rounded to the nearest integer, e.g. 42.6 becomes "43".
        		progress = Integer.toString(event.progress().isPresent() ? 
        				(int) Math.round(event.progress().get().value()) : 0);
        		pushEvent(16433);
        	});
        	// If the user cancels the chooser or no file is selected, action.download is never
        	// called for this request.
        	JFileChooser fc = new JFileChooser();
        	fc.setSelectedFile(new File(params.download().target().suggestedFileName()));
        	if(fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION){
        		File file = fc.getSelectedFile(); 
        		if (file != null) {
        			action.download(file.toPath());
        		}
        	}
        });
        // TitleChanged event is emitted when the title of the page changes.
        browser.on(TitleChanged.class, event -> pushEvent(16435));
        // StatusChanged event is emitted when the status changes.
        browser.on(StatusChanged.class, event -> 
        {
        	// The text is stored before the event is pushed, so a listener calling getStatusText
        	// sees the new value.
        	statusText = event.statusText();
        	pushEvent(16434);
        });
        // Main frame navigations are blocked and notified, unless messages are disabled.
        Navigation navigation = browser.navigation();
        navigation.set(StartNavigationCallback.class, params -> 
        {
            // Checks run in order: code-forced load, then main frame only, extension pages,
            // messages disabled, an already blocked navigation, and finally blocking. Sub-frame
            // navigations always start.
            if (!startNavigationCbEnabled) {
            	// we are forcing a load from code and we don't want to set again beforeNavigateUrl
            	startNavigationCbEnabled = true;
            	return StartNavigationCallback.Response.start();
            }
            if (params.isMainFrame()) {
            	if (params.url().startsWith("chrome-extension://")) {
                	return StartNavigationCallback.Response.start();
            	}
            	if (noMsgBeforeNavigate) {
        			pushEvent(16431);
                	return StartNavigationCallback.Response.start();
            	}
            	// Trace: the page navigates to X with beforeNavigateUrl null, so X is stored,
            	// 16429 is pushed and the load is ignored; the next main-frame navigation of any
            	// URL clears the field and starts.
            	if (beforeNavigateUrl != null) {
            		// a navigation has already been blocked, let this one proceed
            		beforeNavigateUrl = null;
                	return StartNavigationCallback.Response.start();
            	}
        		beforeNavigateUrl = params.url();
    			pushEvent(16429);
    			return StartNavigationCallback.Response.ignore();
            }
        	return StartNavigationCallback.Response.start();
        });
        // OnNavigationStarted event is emitted when the navigation is started.
    	navigation.on(NavigationStarted.class, event -> pushEvent(16432));
        // NavigationStopped event is emitted stop loading.
    	navigation.on(NavigationStopped.class, event -> 
    	{
    		// The stored url is refreshed before the event so listeners see the new address,
    		// although getURL still prefers a pending blocked URL.
    		setURL();
    		pushEvent(16430);
    	});
        // NavigationFinished event is emitted when the navigation has been finished.
    	navigation.on(NavigationFinished.class, event -> 
    	{
    		setURL();
    		pushEvent(16430);
    	});
        // NavigationRedirected event is emitted when the navigation is being redirected from one address to another.
    	navigation.on(NavigationRedirected.class, event -> pushEvent(16432));
        // PressKeyCallback is invoked when Browser receives KeyPressed event.
    	browser.set(PressKeyCallback.class, params -> {
    		// Only the last listener's answer counts: a true from an earlier listener is
    		// overwritten by a later false, and a listener that throws leaves the previous value.
    		boolean found = false;
    		KeyPressed event = (KeyPressed) params.event();
    		for (SearchKeyEventListener listener : searchListeners) {
    			try {
    				found = listener.isSearchKeyEvent(
    						new SearchKeyEvent(JXWebBrowser.this, event.keyChar(), event.keyModifiers().isShiftDown(),
    								event.keyModifiers().isControlDown(),  event.keyModifiers().isAltDown()));
    			} catch (Exception exc) {
    				// avoid crashing for user errors
    			}
    		}
    		if (found) {
    			// find() creates and shows a Swing dialog, so it is deferred to the event dispatch
    			// thread.
    			SwingUtilities.invokeLater(() -> find());
    		}
            // Ctrl+C runs the copy command, and the key still proceeds to the page afterwards.
            if (event.keyModifiers().isControlDown()) {
                switch (event.keyCode()) {
                	case KEY_CODE_C:
                		copySelection();
                		break;
				default:
					break;
                }
    		}
    		return PressKeyCallback.Response.proceed();
    	});
    	// The custom popup menu is installed only when heavyweight popups are the default;
    	// otherwise no right-click menu is added.
    	if (!JPopupMenu.getDefaultLightWeightPopupEnabled()) {
    		addPopupMenu();
    	}
    	add(browserComponent, BorderLayout.CENTER);
	}

	private void addPopupMenu() {
    	JMenuItem menuItem;
        final JPopupMenu menu = new JPopupMenu();
        menuItem = new JMenuItem("Reload");
        menuItem.addActionListener(e -> refresh());
        menu.add(menuItem);
        menu.add(new JPopupMenu.Separator());
        // Back and Forward are kept in final variables so the mouse callback can update their
        // enabled state each time the menu opens.
        final JMenuItem back = new JMenuItem("Back");
        back.addActionListener(e -> {
        	if (canGoBack()) {
        		back();
        	}
        });
        menu.add(back);
        final JMenuItem forward = new JMenuItem("Forward");
        forward.addActionListener(e -> {
        	if (canGoForward()) {
        		forward();
        	}
        });
        menu.add(forward);
        menu.add(new JPopupMenu.Separator());
        menuItem = new JMenuItem("Copy");
        menuItem.addActionListener(e -> copySelection());
        menu.add(menuItem);
        menuItem = new JMenuItem("Select All");
        menuItem.addActionListener(e -> selectAll());
        menu.add(menuItem);
        menu.add(new JPopupMenu.Separator());
        menuItem = new JMenuItem("Find");
        menuItem.addActionListener(e -> find());
        menu.add(menuItem);
        menu.add(new JPopupMenu.Separator());
        menuItem = new JMenuItem("Print");
        menuItem.addActionListener(e -> print());
        menu.add(menuItem);
        menuItem = new JMenuItem("Save As");
        menuItem.addActionListener(e -> saveAs(true));
        menu.add(menuItem);
        // PressMouseCallback is invoked when Browser receives MousePressed event.
        // The popup menu is shown on right button clicks.
        browser.set(PressMouseCallback.class, params -> {
        	MousePressed event = (MousePressed) params.event();
            // Only the secondary button opens the menu. The menu is shown at the click location
            // relative to browserComponent, after Back and Forward are re-enabled from the current
            // history.
            if (event.button() == MouseButton.SECONDARY) {
            	SwingUtilities.invokeLater(() -> {
            		back.setEnabled(canGoBack());
            		forward.setEnabled(canGoForward());
            		menu.show(browserComponent, (int) event.location().x(), (int) event.location().y());
            	});
    		}
    		return PressMouseCallback.Response.proceed();
    	});
	}

	private void find() {
		JFrame frame = null;
		JDialog dialog = null;
		// Walks up the parent chain to the first JFrame or JDialog to own the dialog; if neither
		// is found, the dialog gets a null owner.
		Container cntr = this.getParent();
		while (cntr != null) {
			if (cntr instanceof JFrame) {
				frame = (JFrame) cntr;
				break;
			}				
			if (cntr instanceof JDialog) {
				dialog = (JDialog) cntr;
				break;
			}
			cntr = cntr.getParent();
		}
		if (findDialog == null) {
			if (frame != null) {
				findDialog = new FindDialog(frame, "Find", false, false);
			} else if (dialog != null) {
				findDialog = new FindDialog(dialog, "Find", false, false);
			} else {
				findDialog = new FindDialog((JFrame) null, "Find", false, false);
			}
			findDialog.setFindListener(this);
		}
		// If the dialog is already visible, the call does nothing, so repeated search keys do not
		// reposition it.
		if (!findDialog.isVisible()) {
			findDialog.setLocationRelativeTo(this);
			findDialog.open();
			findDialog.toFront();
		}
	}

	/**
	 * This and the following overrides send calls to browserComponent once createBrowser has set
	 * it, so listeners and focus or enable state apply to the browser area; while it is still
	 * null, the panel itself handles them.
	 */
	@Override
	public void addMouseListener(MouseListener l) {
		if (browserComponent != null) {
			browserComponent.addMouseListener(l);
		} else {
			super.addMouseListener(l);
		}
	}

	@Override
	public void removeMouseListener(MouseListener l) {
		if (browserComponent != null) {
			browserComponent.removeMouseListener(l);
		} else {
			super.removeMouseListener(l);
		}
	}

	@Override
	public void addMouseMotionListener(MouseMotionListener l) {
		if (browserComponent != null) {
			browserComponent.addMouseMotionListener(l);
		} else {
			super.addMouseMotionListener(l);
		}
	}

	@Override
	public void removeMouseMotionListener(MouseMotionListener l) {
		if (browserComponent != null) {
			browserComponent.removeMouseMotionListener(l);
		} else {
			super.removeMouseMotionListener(l);
		}
	}

	@Override
	public void addKeyListener(KeyListener l) {
		if (browserComponent != null) {
			browserComponent.addKeyListener(l);
		} else {
			super.addKeyListener(l);
		}
	}

	@Override
	public void removeKeyListener(KeyListener l) {
		if (browserComponent != null) {
			browserComponent.removeKeyListener(l);
		} else {
			super.removeKeyListener(l);
		}
	}

	@Override
	public void addFocusListener(FocusListener l) {
		if (browserComponent != null) {
			browserComponent.addFocusListener(l);
		} else {
			super.addFocusListener(l);
		}
	}

	@Override
	public void removeFocusListener(FocusListener l) {
		if (browserComponent != null) {
			browserComponent.removeFocusListener(l);
		} else {
			super.removeFocusListener(l);
		}
	}

	@Override
	public void setFocusable(boolean focusable) {
		if (browserComponent != null) {
			browserComponent.setFocusable(focusable);
		} else {
			super.setFocusable(focusable);
		}
	}

	@Override
	public boolean isFocusable() {
		if (browserComponent != null) {
			return browserComponent.isFocusable();
		} else {
			return super.isFocusable();
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (browserComponent != null) {
			browserComponent.setEnabled(enabled);
		} else {
			super.setEnabled(enabled);
		}
	}

	@Override
	public boolean isEnabled() {
		if (browserComponent != null) {
			return browserComponent.isEnabled();
		} else {
			return super.isEnabled();
		}
	}

	@Override
	public void requestFocus() {
		if (browserComponent != null) {
			browserComponent.requestFocus();
		} else {
			super.requestFocus();
		}
	}   

	public boolean canGoBack() {
		return browser.navigation().canGoBack();
	}
	
	public boolean canGoForward() {
		return browser.navigation().canGoForward();
	}
	
	@Override
	public void selectAll() {
		// Acts on the focused frame, or else on the main frame; if neither exists, nothing
		// happens.
		Frame frame = getFocusedOrMainFrame();
		if (frame != null) {
			frame.execute(EditorCommand.selectAll());
		}
	}
	 
	@Override
	public void copySelection() {
		Frame frame = getFocusedOrMainFrame();
		if (frame != null) {
			frame.execute(EditorCommand.copy());
		}
	}

	@Override
	public String getTitle() {
		return browser.title();
	}

	public boolean isDisposed() {
		return browser.isClosed();
	}

	public void loadURL(String url) {
		// The URL is normalised first. The flag is then cleared so this load is not blocked as a
		// page navigation; if no frame is found, the flag stays false and the next navigation
		// passes once.
		url = checkUrl(url);
		// we are forcing a load from code and we don't want to set again beforeNavigateUrl
		startNavigationCbEnabled = false;
		if (url.startsWith("file:")) {
			// file URLs are loaded through the browser navigation
			browser.navigation().loadUrl(url);
		} else {
			// A non-file URL loads into the focused frame when there is one, so a focused iframe
			// receives it instead of the main frame.
			Frame frame = getFocusedOrMainFrame();
			if (frame != null) {
				frame.loadUrl(url);
			}
		}
	}

	private String checkUrl(String url) {
        String lowUrl = url.toLowerCase();
        if (lowUrl.toLowerCase().indexOf("://") < 0 && !lowUrl.startsWith("file:")) {
        	url = "http://" + url;
        }
        return url;
	}

	private Frame getFocusedOrMainFrame() {
		if (browser.focusedFrame().isPresent()) {
			return browser.focusedFrame().get();
		}
		return browser.mainFrame().isPresent() ? browser.mainFrame().get()	: null;
	}

	private void print() {
		Frame frame = getFocusedOrMainFrame();
		if (frame != null) {
			frame.print();
		}
	}

	public void reload(boolean bHonorCache) {
		// true uses reloadAndCheckForRepost and false uses a plain reload.
		if (bHonorCache) {
			browser.navigation().reloadAndCheckForRepost();
		} else {
			browser.navigation().reload();
		}
	}

	public void addCobolEventListener(CobolEventListener listener) {
		listeners.addElement(listener);
	}

	public void removeCobolEventListener(CobolEventListener listener) {
		listeners.removeElement(listener);
	}
    public void addSearchKeyEventListener(SearchKeyEventListener listener) {
		// Duplicates are ignored by equals, so each search listener is asked once per key press.
		if (!searchListeners.contains(listener)) {
			searchListeners.addElement(listener);
		}
    }
	
    public void removeSearchKeyEventListener(SearchKeyEventListener listener) {
		searchListeners.removeElement(listener);
	}

    /**
     * @return the blocked URL if there is one, otherwise the current URL
     */
	@Override
    public URL getURL() {
    	if (beforeNavigateUrl != null) {
    		try {
    			return new URL(beforeNavigateUrl);
			} catch (MalformedURLException exc) {
				// fall back to the current URL
			}
    	}
    	return url;
    }
    
	/**
     * @return current URL as a String
     */
    public String getURLString() {
    	return url != null ? url.toString() : "";
    }
    
	/**
	 * Try to open a URL.
	 * @param url the new URL to go to
	 */
	public void setURL(URL url) {
		// url is assigned before the load completes; NavigationFinished or NavigationStopped later
		// replaces it with the browser's actual address.
		this.url = url;
		loadURL(this.url.toString());
	}

    public boolean isBusy()	{
		return browser.navigation().isLoading();
	}
	
	public String getStatusText() {
		return statusText != null ? statusText : "";
	}
	
	public String getProgress() {
		return progress != null ? progress : "0";
	}
	
	@Override
	public void back() {
		browser.navigation().goBack();
	}

	@Override
	public void forward() {
		browser.navigation().goForward();
	}

	@Override
	public void refresh() {
    	browser.navigation().reload();
	}

	@Override
	public void abortOpenURL() {
        browser.navigation().stop();
	}

	@Override
	public void doOpenURL() {
		if (beforeNavigateUrl != null) {
			String blockedUrl = beforeNavigateUrl;
			beforeNavigateUrl = null;
			try {
				setURL(new URL(blockedUrl));
			} catch (MalformedURLException exc) {
				loadURL(blockedUrl);
			}
		}
	}

	@Override
	public void destroy() {
        // The browser is closed before its engine, and the isClosed checks make repeated destroy
        // calls do nothing.
        if(!browser.isClosed()){
            browser.close();
        }
        if(!engine.isClosed()){
            engine.close();
        }
	}

	@Override
	public void printContent(boolean prompt) {
		// NoPrompt cannot be managed
		print();
	}

	@Override
	public void printNoPrompt(boolean prompt) {
		print();
	}

	@Override
	public void saveAs(boolean prompt) {
		// Runs on the event dispatch thread and saves the page as complete HTML, using the chosen
		// file's parent directory as the resources directory.
		SwingUtilities.invokeLater(() -> {
        	final JFileChooser fc = new JFileChooser();
        	if(fc.showSaveDialog(JXWebBrowser.this) == JFileChooser.APPROVE_OPTION){
        		File file = fc.getSelectedFile(); 
        		if (file != null) {
        			browser.saveWebPage(file.toPath(), file.getParentFile().toPath(), SavePageType.COMPLETE_HTML);
        		}
        	}
		});
	}

	@Override
	public void saveAsNoPrompt(boolean prompt) {
		if (fileName != null) {
			File file = new File(fileName);
			// A bare file name has no parent, so null is passed as the resources directory.
			File parDir = file.getParentFile();
			browser.saveWebPage(file.toPath(), parDir != null ? parDir.toPath() : null, SavePageType.COMPLETE_HTML);
		}
	}

	@Override
	public void setFileName(String pathfile) {
		fileName = pathfile;
	}

	@Override
	public void setContent(String htmlContent) {
		Frame frame = getFocusedOrMainFrame();
		if (frame != null) {
			frame.loadHtml(htmlContent);
		}
	}

	@Override
	public void setValue(String value) {
		// Unlike loadURL, a value without a protocol is not fixed up: "example.com" throws
		// MalformedURLException and nothing loads.
		try {
			setURL(new URL(value));
		} catch (MalformedURLException exc) {
			// invalid URLs are ignored
		}
	}

	private void setURL() {
		try {
			// An address from the browser that cannot be parsed leaves the previous url unchanged.
			url = new URL(browser.url());
		} catch (MalformedURLException exc) {
			// keep the previous URL
		}
	}

	@Override
	public void setNoMsgBeforeNavigate(boolean noMsgBeforeNavigate) {
		this.noMsgBeforeNavigate = noMsgBeforeNavigate;
	}

	@Override
	public void setActiveAccept(boolean bActiveAccept) {
		// activeAccept and selfAct are only stored and returned by their getters in this class.
		activeAccept = bActiveAccept;
	}

	@Override
	public boolean getActiveAccept() {
		return activeAccept;
	}

	@Override
	public void setSelfAct(boolean bSelfAct) {
		selfAct = bSelfAct;
	}

	@Override
	public boolean getSelfAct() {
		return selfAct;
	}
	
	@Override
	public void asyncProcessEvent(AWTEvent e) {
		// do nothing
	}

    private void pushEvent(int command) {
		// Each event carries this widget, the constant 7 and the command code. Exceptions from a
		// listener are swallowed so the remaining listeners are still notified.
		CobolEvent e = new CobolEvent(this, 7, command);
		for (CobolEventListener listener : listeners) {
			try {
				listener.cobolEvent(e);
			} catch (Exception exc) {
				// avoid crashing for user errors
			}
		}
    }

	@Override
	public void stop() {
		abortOpenURL();
	}

	@Override
	public void find(final FindDialog.FindParam par) {
        // Options come from the dialog's matchCase and backSearch fields; the result callback is
        // empty, so match results are not reported back.
        final FindOptions.Builder builder = FindOptions.newBuilder()
                				.matchCase(par.matchCase)
                				.searchBackward(par.backSearch);
        browser.textFinder().find(par.toSearch, builder.build(), result -> {
        });
	}

}
