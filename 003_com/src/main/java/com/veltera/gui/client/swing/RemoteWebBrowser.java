/*
 * Wraps a pluggable browser implementation as a GUI control that callers drive through numeric
 * property ids. The constructor reads client settings, including the browser class name with an
 * optional "?key=value&..." suffix, and registers a listener that keeps the search, home and
 * navigate-message settings current. initialize runs init once; init loads the class by
 * reflection, hands it the stored value, wraps it in a panel and relays browser events as records
 * pushed to the event queue. handleResponse answers URI-retrieval events by opening or aborting
 * navigation, and destroy unhooks every listener before tearing the browser down on a worker.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.OSValidator;

import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class RemoteWebBrowser extends RemoteBaseGUIControl implements
		Constants {

	public static final String  JDIC_WEBBROWSER_CLASSNAME = "com.veltera.gui.client.swing.JDICWebBrowser";
	/**
	 * Legacy names like this one and the JavaFX one are rewritten in the constructor to the
	 * current class names before the browser class is loaded.
	 */
	private static final String DJ_WEBBROWSER_OLDCLASSNAME = "com.veltera.dj.DJWebBrowser";
	public  static final String DJ_WEBBROWSER_CLASSNAME = "com.veltera.browser.dj.DJWebBrowser"; 
	private static final String JAVAFX_WEBBROWSER_OLDCLASSNAME = "com.veltera.fx.JFXWebBrowser";
	public static final String  JAVAFX_WEBBROWSER_CLASSNAME = "com.veltera.browser.fx.JFXWebBrowser";
	/**
	 * Used when the search property is unset; passed to the browser's setValue by the search
	 * action in setProp.
	 */
	public static final String  DEFAULT_SEARCH_URL = "www.google.com";
	public static final String  DEFAULT_HOME_URL = "www.homepage.example";
	
	/**
	 * Only stored by the setters below; sizing goes through getGUIControlHeight and
	 * getGUIControlWidth, which take rows and cols as arguments.
	 */
	private float rows, cols;
	private String value;
	private String fileName;
	/**
	 * Stays null until init runs, so most methods below check it before use.
	 */
	private PicobolWebBrowser webBrowser;
	private boolean useReturn;
	private boolean useTab;
	private boolean useAlt;
	private boolean noMsgBeforeNavigate;
	private String searchUrl;
	private String homeUrl;
	private String webBrowserClassName;
	/**
	 * Null unless the configured class name carries a '?' suffix; init then tries a constructor
	 * that takes this map.
	 */
	private Map<String, String> webBrowserAttrs;
	/**
	 * The three listener fields are kept only so destroy can remove exactly the instances that
	 * were registered.
	 */
	private PropertyChangeListener pcListener;
	private CobolEventListener      ceListener;
	private SearchKeyEventListener  shListener;
	
	public RemoteWebBrowser(GuiFactoryImpl gf) {
		super(gf);
		noMsgBeforeNavigate = gf.getCsProperty().get("veltera.gui.webbrowser.no_msg_before_navigate", false);
		searchUrl = gf.getCsProperty().get("veltera.gui.web_browser.search", DEFAULT_SEARCH_URL);
		homeUrl = gf.getCsProperty().get("veltera.gui.web_browser.home", DEFAULT_HOME_URL);
		webBrowserClassName = gf.getCsProperty().get("veltera.gui.webbrowser.class", DJ_WEBBROWSER_CLASSNAME);
		// The comparison uses the whole property value, so a legacy name is rewritten only when no
		// '?' suffix follows it.
		if (DJ_WEBBROWSER_OLDCLASSNAME.equals(webBrowserClassName)) {
			webBrowserClassName = DJ_WEBBROWSER_CLASSNAME;
		} else if (JAVAFX_WEBBROWSER_OLDCLASSNAME.equals(webBrowserClassName)) {
			webBrowserClassName = JAVAFX_WEBBROWSER_CLASSNAME;
		}
		// Example: "a.B?x=1&y" yields class name "a.B" and attributes {x=1, y=""}; a token without
		// '=' maps to an empty string.
		int index = webBrowserClassName.indexOf('?');
		if (index >= 0) {
			String attributes = webBrowserClassName.substring(index + 1);
			webBrowserAttrs = new HashMap<String, String>();
			webBrowserClassName = webBrowserClassName.substring(0, index);
			StringTokenizer st = new StringTokenizer(attributes, "&");
			while (st.hasMoreTokens()) {
				String attr = st.nextToken();
				index = attr.indexOf('=');
				if (index >= 0) {
					webBrowserAttrs.put(attr.substring(0, index), attr.substring(index + 1));
				} else {
					webBrowserAttrs.put(attr, "");
				}
			}
		}
		// Only these three settings are refreshed; the class name is read once here, so changing
		// it affects only controls built afterwards.
		gf.getCsProperty().addPropertyChangeListener(pcListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent pce) {
				String pcn = pce.getPropertyName();
				if (pcn.equals("veltera.gui.webbrowser.no_msg_before_navigate")) {
					noMsgBeforeNavigate = gf.getCsProperty().get("veltera.gui.webbrowser.no_msg_before_navigate", false);
				} else if (pcn.equals("veltera.gui.web_browser.search")) {
					searchUrl = gf.getCsProperty().get("veltera.gui.web_browser.search", DEFAULT_SEARCH_URL);
				} else if (pcn.equals("veltera.gui.web_browser.home")) {
					homeUrl = gf.getCsProperty().get("veltera.gui.web_browser.home", DEFAULT_HOME_URL);
				}
			}
		});
	}

	public float getDefaultWidth() {
		return 1;
	}

	public float getDefaultHeight() {
		return 1;
	}

	public void setCols(float cols) { 
		setRowsCols(rows, cols);
	}
	
	public void setRows(float rows) { 
		setRowsCols(rows, cols);
	}
	
	public void setRowsCols(float rows, float cols) { 
		this.rows = rows;
		this.cols = cols;
	}

	@Override
	public void initialize() {
		// Once a component exists, later calls do nothing, so the browser is created only once.
		if (guiComponent != null) return;
		
		init();
	}

	private static URL getUrl(String urlString) {
		URL url = null;
		if (urlString != null) {
			boolean isWindows = OSValidator.isWindows();
			String urlStringLower = urlString.toLowerCase();
			// On Windows the whole string, path included, is lowercased for file: URLs.
			if (isWindows && urlStringLower.startsWith("file:")) {
				urlString = urlStringLower;
			}
			try {
				url = new URL(urlString);
			} catch (MalformedURLException mue) {
				if (urlString.indexOf("://") == -1) {
					//se il nome indica un file esistente costruisco una url valida su base locale
					File urlFile = new File(urlString);
	    			if (urlFile != null && urlFile.exists()) {
	    				String newUrlString;
	    				// On Windows the file URL is built by hand from the lowercased absolute
	    				// path; elsewhere File.toURI supplies the encoded form.
	    				if (OSValidator.isWindows()) {
	        				newUrlString = "file:///" + urlFile.getAbsolutePath().toLowerCase();
	        			} else {
	    				    newUrlString = urlFile.toURI().toString();
	    				}
    					try {
    						url = new URL(newUrlString);
    					} catch (MalformedURLException mue1) {}
	    			} else {
						try {
							url = new URL("http://" + urlString);
						} catch (MalformedURLException mue1) {}
					}
				}
			}
		}
		return url;
	}

	void init() {
		String html = null;
		URL url = null;
		// A value starting with "<html>" in any letter case is treated as inline content rather
		// than a location.
		if (value != null && value.toLowerCase().startsWith("<html>")) {
			html = value;
		} else {
			url = getUrl(value);
		} 
		Class clazzWebBrowser = null;
		try {
			clazzWebBrowser = Class.forName(webBrowserClassName);
			if(clazzWebBrowser != null){
				// The Map constructor is tried first; any failure there falls back to the
				// no-argument constructor.
				if (webBrowserAttrs != null) {
					try {
						webBrowser = (PicobolWebBrowser)clazzWebBrowser.getConstructor(java.util.Map.class).newInstance(webBrowserAttrs);
					} catch (Exception e) {
						webBrowser = (PicobolWebBrowser)clazzWebBrowser.getConstructor().newInstance();
					}
				} else {
					webBrowser = (PicobolWebBrowser)clazzWebBrowser.getConstructor().newInstance();
				}
			} 
		} catch (Exception e) {
			throw new VelteraRuntimeException(e);
		}
		webBrowser.setFileName(fileName);
		webBrowser.setNoMsgBeforeNavigate(noMsgBeforeNavigate);
		
		// Order of precedence: a resolved URL, then inline HTML, then any other non-empty value
		// passed to the browser as is.
		if (url != null) {
			webBrowser.setURL(url); //Passo la url al componente che farà il rendering 	
		} else if (html != null) {
			webBrowser.setContent(html);
		} else if (value != null && value.length() > 0){
			webBrowser.setValue(value);
		}
		this.setComponent(new PicobolPanel((PicobolWidget)webBrowser));
		// The last constructor flag is true only for the URI-retrieval event id; the reply to that
		// event arrives later through handleResponse(int, RemoteRecordAccept).
		webBrowser.addCobolEventListener(ceListener = new CobolEventListener() {
			public void cobolEvent(CobolEvent event) {
				// 16429: URI retrieval event
				CobolEventCouple couple = new CobolEventCouple(RemoteWebBrowser.this, 
					new RemoteRecordAccept(
						event.getType(), 0, event.getId(), 
					(short)0, 0, false, false, event.getId() == 16429));
				pushEvent(couple);				
			}
		});
		// Whether a key counts as a search key is decided by the virtual keyboard's mapping for
		// the "web-browser" context.
		webBrowser.addSearchKeyEventListener(shListener = new SearchKeyEventListener() {
			public boolean isSearchKeyEvent(SearchKeyEvent event) {
				return gf.getRemoteVirtualKeyboard().isSearchKey(
					event.getCode(), 
					event.isShiftDown(), event.isControlDown(), event.isAltDown(),
					"web-browser");
			}
		});
		
		// guiComponent is only set by setComponent above, so the key listener can be attached only
		// after it.
		guiComponent.addKeyListener(this);
		super.intInitialize();
	}

	/**
	 * Example: font height 12 and rows 2.5 give 30 pixels; with no font the result is 0.
	 */
	public int getGUIControlHeight(float rows) {
		int h=0;
		if (font != null) {
			h=(int)(font.getHeight()*rows);			
		}
		return h;
	}

	public int getGUIControlWidth(float cols) {
		int w=0;
		if (font!=null) {
			w=(int)(font.getWidth()*cols);			
		}
		return w;
	}

	/**
	 * The URL currently shown by the browser takes precedence over the last value stored here.
	 */
	public String getValue() {
		if (webBrowser != null && webBrowser.getURL()!= null){
			return webBrowser.getURL().toString();
		}
		
		return value;
	}

	/**
	 * The value is always stored so init can apply it later. Null is returned when no browser
	 * exists yet, or when the value is empty and resolves to no URL.
	 */
	public String setValue(String _value) {
		this.value = _value;
		if (webBrowser != null) {
			if (_value != null && _value.toLowerCase().startsWith("<html>")) {
				webBrowser.setContent(_value);
				return _value;
			} else {
				URL url = getUrl(this.value);
				if (url != null) {
					webBrowser.setURL(url);
				} else if (_value != null && _value.length() > 0){
					webBrowser.setValue(_value);
				} else {
					return null;
				}
				return _value;
			}			
		}
		return null;
	}
	
	public void setTitle(String title) {
		;
	}

	/**
	 * Each bit is tested on its own, so 0x300 sets both the return and tab flags in one call.
	 */
	public void setStyle(int style, boolean value) {
		// 0x100: endkey return
		if ((style & 0x100) == 0x100) {
			useReturn = value;
		}
		// 0x200: endkey tab
		if ((style & 0x200) == 0x200) {
			useTab =  value;
		}
		// 0x400: endkey alt
		if ((style & 0x400) == 0x400) {
			useAlt =  value;
		}
		// 0x800: no message before navigate
		if ((style & 0x800) == 0x800) {
			noMsgBeforeNavigate =  value;
			// Besides the field read by init, a browser that already exists is updated at once.
			if (webBrowser != null) {
				webBrowser.setNoMsgBeforeNavigate(value);
			}
		}
	}

	public String getTitle() {
		if (webBrowser != null && webBrowser.getTitle() != null){
			return webBrowser.getTitle();
		}
		return "";
	}


	protected void intFocusGained(boolean requestFocus) {
		;
	}

	public void setElementAt(int[] listIndex) {
		;
	}

	public void setImage(int cellWidth, int cellHeight, int imageWidth,
			int imageHeight) {
		;
	}

	public void setSize(int width, int height, boolean resizable) {
		super.setSize(width, height, resizable);
		if (guiComponent != null && resizable) {
			((PicobolPanel)guiComponent).doLayout(); //Forzo il layout
		}
	}

	public void setBorder(boolean value) {
		;		
	}
	
	public boolean isSelfAct() {
		return false;
	}
	
	/**
	 * The result is true whatever the class name; the condition above has no effect.
	 */
	public boolean isInputField() {
		boolean value = false;
		if (webBrowserClassName != null && 
			!webBrowserClassName.equalsIgnoreCase(JAVAFX_WEBBROWSER_CLASSNAME)) {
			;
		}
		return true;
	}


	public void displayProp() {
	    ;
	}

	public String getProp(int propId) {
		switch (propId) {
			case 155: // URI
				if (webBrowser != null) {
					// The browser's own URL string is preferred, then the URL object; an empty
					// string is returned when neither is available.
					String s = webBrowser.getURLString();
					if (s != null) {
						return s;
					}
					URL url = webBrowser.getURL();
					return url != null ? url.toString() : "";
				}											
				return "";	

			case 24: // busy
				// "1" only while an existing browser reports busy.
				return webBrowser != null ? (webBrowser.isBusy() ? "1" : "0") : "0";	
			case 282: // file name
				return fileName != null ? fileName : "";	
			case 146: // max value
				// Fixed upper bound for the progress value returned under id 175.
				return "100";
			case 228: // status text
				return webBrowser != null ? webBrowser.getStatusText() : "";	
			case 175: // progress
				return webBrowser != null ? webBrowser.getProgress() : "0";
		} 
		return super.getProp(propId);
	}

	public String setProp(Integer integer, String value, int location) {
		// n stays -1 when the value is null or not numeric; " 1 " trims to 1. Every action id
		// below runs only for value 1 and answers "1" or "0".
		int n = -1; 
		try {
			n = Integer.parseInt(value.trim());
		} catch (Exception e){}
		switch (integer) {
			case 99: // back
				if (webBrowser != null && n == 1) {
					webBrowser.back(); 
					return "1";			
				} 
				return "0";
				
			case 100: // forward
				if (webBrowser != null && n == 1) {
					webBrowser.forward();
					return "1";
				} 
				return "0";
			case 181: // refresh
				if (webBrowser != null && n == 1) {
					webBrowser.refresh();
					return "1";
				} 
				return "0";
				
			case 101: // home
				if (webBrowser != null && n == 1 && homeUrl != null) {
					// Home and search hand the configured string to the browser's setValue rather
					// than converting it through getUrl.
					webBrowser.setValue(homeUrl);
					return "1";
				} 
				return "0";
				
			case 102: // search
				if (webBrowser != null && n == 1 && searchUrl != null) {
					webBrowser.setValue(searchUrl);
					return "1";
				} 
				return "0";
				
			case 229: // stop
				if (webBrowser != null && n == 1) {
					webBrowser.stop();
					return "1";
				} 
				return "0";

			case 278: // print
				if (webBrowser != null && n == 1) {
					webBrowser.printContent(true);
					return "1";
				} 
				return "0";
			case 279: // quiet print
				if (webBrowser != null && n == 1) {
					webBrowser.printNoPrompt(true);
					return "1";
				} 
				return "0";
			case 280: // save
				if (webBrowser != null && n == 1) {
					webBrowser.saveAs(true);
					return "1";
				} 
				return "0";
			case 281: // quiet save
				if (webBrowser != null && n == 1) {
					webBrowser.saveAsNoPrompt(true);
					return "1";
				} 
				return "0";
			case 311: // select all
				if (webBrowser != null && n == 1) {
					webBrowser.selectAll();
					return "1";
				} 
				return "0";
			case 312: // copy
				if (webBrowser != null && n == 1) {
					webBrowser.copySelection();
					return "1";
				} 
				return "0";
			case 282: // file name
				// The name is kept even without a browser, and init passes it on when the browser
				// is created.
				fileName = value != null ? value.trim() : null;
				if (webBrowser != null) {
					webBrowser.setFileName(fileName);
				} 
				return "1";

		}

		// Ids not handled here fall through to the base control.
		return super.setProp(integer, value, location);
	}	

	public void keyPressed(KeyEvent event) {
		// When the flag for this key is set, the event is swallowed and never reaches the base
		// handler; any other key goes to super.keyPressed.
		switch (event.getKeyCode()) {
		    case KeyEvent.VK_TAB :
				if (useTab){
					return;
				}
				break;
		    case KeyEvent.VK_ENTER :
				if (useReturn){
					return;
				}
				break;
            default:
            	if (event.isAltDown() && useAlt) {
				    return;
            	}
				break;
		}
		super.keyPressed(event);	
	}

	public void handleResponse(int status, int clientAction) {
		;
	}

	public void handleResponse(int status, RemoteRecordAccept recordAccept) {
		// 16429: URI retrieval event; status 4 and 7 abort the navigation
		if (webBrowser != null && recordAccept.getEventType() == 16429) {
			// Status 4 or 7 aborts the pending navigation; any other status lets it proceed.
			if (status == 4 || status == 7) {
				webBrowser.abortOpenURL();
			} else {
				webBrowser.doOpenURL();
			}
		}
	}

	public String getType() {
		return "webbrowser";
	}

	public void destroy() {
		// Listeners are detached first so no further events or setting changes reach this control
		// during teardown.
		if (gf != null && gf.getCsProperty() != null) {
			gf.getCsProperty().removePropertyChangeListener(pcListener);
		}
		pcListener = null;
		if (guiComponent != null) {
			guiComponent.removeKeyListener(this);
		}
		if (webBrowser != null) {
			if (ceListener != null) {
				webBrowser.removeCobolEventListener(ceListener);
			}
			if (shListener != null) {
				webBrowser.removeSearchKeyEventListener(shListener);
			}
			try {
				// The browser is destroyed on an IsguiWorker; if starting it fails, the trace is
				// printed and super.destroy still runs.
				IsguiWorker worker = new IsguiWorker(true, () -> {
					webBrowser.destroy();
				});
				worker.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.destroy();
	}

    public void setPopupMenu(RemoteMenu remoteMenu) {
    	super.setPopupMenu(remoteMenu);
    	// The browser's own popup menu is enabled only while a menu is attached to this control.
    	webBrowser.setPopupMenuEnabled(remoteMenu != null);
    }

}
