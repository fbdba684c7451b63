/*
 * Represents a web browser control on the server side, relaying property settings, styles and
 * menus to its peer through the BaseGUIControl methods it overrides. A static table maps property
 * ids and action ids to their names. Style bits are turned into names by getStyleName and back
 * into bits by getStyleNumber, and both defer to the superclass for bits and names this class does
 * not handle. setMenu records when a null menu was set, and a later modifyMenu with a null context
 * menu then clears the popup menu.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIWebBrowser extends BaseGUIControl{

	/** browser busy. */
	public static final int WBP_BUSY = 1;
	/**
	 * Ids 1 to 8 are properties; the ids from 0x1001 upward are actions. Both kinds are keys of
	 * propIdxs.
	 */
	public static final int WBP_TYPE = 2;
	public static final int WBP_STATUS_TEXT = 3;
	public static final int WBP_NAVIGATE_URL = 4;
	public static final int WBP_PROGRESS = 5;
	public static final int WBP_MAX_PROGRESS = 6;
	public static final int WBP_CUSTOM_PRINT_TEMPLATE = 7;
	
	public static final int WBP_FILE_NAME = 8;
	
	// Action list
	/** Surfs backwards through the history list */
	public static final int WBP_GO_BACK = 0x1001;
	/** Surfs forwards through the history list */
	public static final int WBP_GO_FORWARD = 0x1002;
	/** Navigates to the home page */
	public static final int WBP_GO_HOME = 0x1003;
	/** Navigates to the default search page */
	public static final int WBP_GO_SEARCH = 0x1004;
	/** Reloads the current page */
	public static final int WBP_REFRESH = 0x1005;
	/** Stops downloading */
	public static final int WBP_STOP_BROWSER = 0x1006;
	/** Starts printing the web page */
	public static final int WBP_PRINT = 0x1007;
	/** Prints without prompting the user for any options */
	public static final int WBP_PRINT_NO_PROMPT = 0x1008;
	/** Shows a print preview of the document */
	public static final int WBP_PRINT_PREVIEW = 0x1009;
	/** Shows a page setup dialog */
	public static final int WBP_PAGE_SETUP = 0x100a;
	/** Saves the current document to a file */
	public static final int WBP_SAVE_AS = 0x100b;
	/** Saves the document without prompting the user for a file name */
	public static final int WBP_SAVE_AS_NO_PROMPT = 0x100c;
	/** Shows the document properties */
	public static final int WBP_PROPERTIES = 0x100d;
	/** Copies the selected text to the clipboard */
	public static final int WBP_COPY_SELECTION = 0x100e;
	/** Highlights the entire document */
	public static final int WBP_SELECT_ALL = 0x100f;
	/** De-highlights the entire document */
	public static final int WBP_CLEAR_SELECTION = 0x1010;
	  
	/**
	 * A raw Hashtable keyed by Integer, so getPropName must cast each value to String. It is
	 * filled once in the static block and only read afterwards.
	 */
	private static final Hashtable propIdxs = new Hashtable();
	static {
		propIdxs.put(new Integer(WBP_BUSY),"BUSY");
		propIdxs.put(new Integer(WBP_TYPE),"TYPE");
		propIdxs.put(new Integer(WBP_STATUS_TEXT),"STATUS-TEXT");
		propIdxs.put(new Integer(WBP_NAVIGATE_URL),"NAVIGATE-URL");
		propIdxs.put(new Integer(WBP_PROGRESS),"PROGRESS");
		propIdxs.put(new Integer(WBP_MAX_PROGRESS),"MAX-PROGRESS");
		propIdxs.put(new Integer(WBP_CUSTOM_PRINT_TEMPLATE),"CUSTOM-PRINT-TEMPLATE");
		propIdxs.put(new Integer(WBP_FILE_NAME),"FILE-NAME");

		propIdxs.put(new Integer(WBP_GO_BACK),"GO-BACK");
		propIdxs.put(new Integer(WBP_GO_FORWARD),"GO-FORWARD");
		propIdxs.put(new Integer(WBP_GO_HOME),"GO-HOME");
		propIdxs.put(new Integer(WBP_GO_SEARCH),"GO-SEARCH");
		propIdxs.put(new Integer(WBP_REFRESH),"REFRESH");
		propIdxs.put(new Integer(WBP_STOP_BROWSER),"STOP-BROWSER");
		propIdxs.put(new Integer(WBP_PRINT),"PRINT");
		propIdxs.put(new Integer(WBP_PRINT_NO_PROMPT),"PRINT-NO-PROMPT");
		propIdxs.put(new Integer(WBP_PRINT_PREVIEW),"PRINT-PREVIEW");
		propIdxs.put(new Integer(WBP_PAGE_SETUP),"PAGE-SETUP");
		propIdxs.put(new Integer(WBP_SAVE_AS),"SAVE-AS");
		propIdxs.put(new Integer(WBP_SAVE_AS_NO_PROMPT),"SAVE-AS-NO-PROMPT");
		propIdxs.put(new Integer(WBP_PROPERTIES),"PROPERTIES");
		propIdxs.put(new Integer(WBP_COPY_SELECTION),"COPY-SELECTION");
		propIdxs.put(new Integer(WBP_SELECT_ALL),"SELECT-ALL");
		propIdxs.put(new Integer(WBP_CLEAR_SELECTION),"CLEAR-SELECTION");
	}
	
	/**
	 * Set only by setMenu(null) and never cleared in this class. It decides whether
	 * modifyMenu(null) resets the popup menu.
	 */
	private boolean menuNull;
	
	CobolGUIWebBrowser(String peerName, ICobolVar pvs, CobolGUIEnvironment environment) {
		super(peerName, pvs, environment);
		controlPeerType = 15;//WebBrowser
		
		
		isInputField = true;
		isEventGenerator = true;
	}

	protected void componentDisplayProp(){
		// Nothing to do
	}

	/**
	 * An IOException is passed to ScreenUtility, and the method then returns "0" in place of the
	 * peer's reply.
	 */
	protected String componentsetProp(int idx, String[] propsValues, boolean callback) {
		try {
			return controlPeersetProp(idx,propsValues,callback);					
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return "0";
	}
	
	protected String componentsetProp(int idx, ICobolVar pv, int conversion, boolean toDisplay){
		// Ids 101 and 102 never reach controlPeersetProp. Instead a configured URL is sent as the
		// control's value, pv, conversion and toDisplay are ignored, and "0" is returned. All
		// other ids are forwarded unchanged.
		if (idx == 101){
			// Navigate Home
			String url=Config.getProperty2("veltera.gui.web_browser.home", "veltera.web_browser.home", "http://www.homepage.example");
			try {
				getParentBGW().controlsetValue(controlPeerServerId,url);
	        } catch (IOException e) {
	            ScreenUtility.handleIOException(e);
	        }
		} else if (idx == 102){
			// Navigate Search
			String url=Config.getProperty2("veltera.gui.web_browser.search", "veltera.web_browser.search", "http://www.google.com");
			try {
				getParentBGW().controlsetValue(controlPeerServerId,url);
	        } catch (IOException e) {
	            ScreenUtility.handleIOException(e);
	        }
		} else {
			try {
				return controlPeersetProp(idx,pv,conversion,toDisplay);					
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
		}
		return "0";
	}
	
	protected void componentsetStyle(String styleStr) throws IOException {
		// Nothing to do
	}


	protected void initialize() {
		super.initialize();
	}
	
	/**
	 * Unknown ids give an empty string rather than null. For example, 0x1001 gives "GO-BACK",
	 * while 9 gives "".
	 */
	protected String getPropName(int idx) {
		String ret = (String)propIdxs.get(new Integer(idx));
		if (ret == null){
			ret="";
		}
		return ret;
	}

	/**
	 * The tests run in a fixed order, so style 0x301 gives USE-RETURN, USE-TAB and NOTIFY-CHANGE,
	 * followed by the superclass names for the same style.
	 */
	protected String[] getStyleName(long style) {
		String[] superStyles = super.getStyleName(style);
		
		Vector vector = new Vector();
		
		if ((style & 0x100) == 0x100) {
			vector.add("USE-RETURN");
		}
		if ((style & 0x200) == 0x200) {
			vector.add("USE-TAB");
		}
		if ((style & 0x400) == 0x400) {
			vector.add("USE-ALT");
		}
		if ((style & 0x01) == 0x01) {
			vector.add("NOTIFY-CHANGE");
		}
		if ((style & 0x800) == 0x800) {
			vector.add("NO-MSG-BEFORE-NAVIGATE");
		}
		
		// The array is larger than the vector, so toArray fills its front and writes a null just
		// past the last own name. The arraycopy that follows then overwrites that null with the
		// superclass names.
		String[] myStyles = new String[vector.size()+superStyles.length];
		vector.toArray(myStyles);
		System.arraycopy(superStyles,0,myStyles,vector.size(),superStyles.length);
		return myStyles;
	}

	
	/**
	 * The inverse of getStyleName, matched without regard to case, so "use-tab" gives 0x200. Names
	 * not listed here fall through to the superclass.
	 */
	protected long getStyleNumber(String styleName){
		if (styleName.equalsIgnoreCase("NOTIFY-CHANGE")){
			return 0x01;
		} else if (styleName.equalsIgnoreCase("USE-RETURN")){
			return 0x100;
		} else if (styleName.equalsIgnoreCase("USE-TAB")){
			return 0x200;
		} else if (styleName.equalsIgnoreCase("USE-ALT")){
			return 0x400;					
		} else if (styleName.equalsIgnoreCase("NO-MSG-BEFORE-NAVIGATE")){
			return 0x800;					
		} else {
			return super.getStyleNumber(styleName);
		}
	}

	/**
	 * This control reports 0 for both its termination value and its exception value.
	 */
	protected int getTerminationValue() {
		return 0;
	}

	protected int getExceptionValue() {
		return 0;
	}
	
	/**
	 * There are three outcomes. A non-null menu goes to the superclass. A null menu after
	 * setMenu(null) sets sendpopupmenu to 0 and calls the CobolGUIMenu overload with null. A null
	 * menu otherwise changes nothing. In every case the method returns this.
	 */
	public BaseGUIControl modifyMenu(CobValue contextmenu) {
		if (contextmenu != null) {
			super.modifyMenu(contextmenu);
		} else if (menuNull) {
			sendpopupmenu = 0;
			modifyMenu((CobolGUIMenu) null);
			
		}
		return this;
	}
	/**
	 * Records a null menu before delegating, so that a later modifyMenu(null) clears the popup
	 * menu.
	 */
	public BaseGUIControl setMenu(CobolGUIMenu men) {
		if (men == null) {
			menuNull = true;
		}
		super.setMenu(men);
		return this;
	}
}
