package com.veltera.gui.client;

/**
 * This class redirects  the Client to the web page with the URL
 */
public class WD2Redirect {
	
    /** REDIRECT_OK */
    public static final int WD2_REDIRECT_OK = 0;
    
    /** Resource not found */
    public static final int WD2_REDIRECT_NOT_FOUND = -1;
    
    /** Invalid argument format */
    public static final int WD2_REDIRECT_INVALID_PARAMETER = -2;
    
	/** Object used to execute JavaScript code */
	protected Object dsk;
	
    /**
     * Creates an instance of WD2Redirect.
     * @param dsk the object used to execute the code inside a browser.
     */
    public WD2Redirect(Object dsk) {
        // Stored for use by subclasses; this class never reads it.
        this.dsk = dsk;
    }
    
	/**
     * Redirects the Client to the web page with the URL <b>url</b>; does nothing here.
	 */
	public void runJs(String url) {
	}

}
