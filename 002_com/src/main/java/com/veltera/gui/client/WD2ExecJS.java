package com.veltera.gui.client;

/**
 * This class executes JavaScript code inside the Client.
 */
public class WD2ExecJS {
	
    /** EXEC_JS insertion ok */
    public static final int WD2_EXECJS_OK = 0;
    
    /** Resource not found */
    public static final int WD2_EXECJS_NOT_FOUND = -1;
    
    /** Invalid argument format */
    public static final int WD2_EXECJS_INVALID_PARAMETER = -2;
    
	/** Object used to execute JavaScript code */
	protected Object dsk = null;
	
    /**
     * Creates an instance of WD2ExecJS.
     * @param dsk the object used to execute the code inside a browser.
     */
    public WD2ExecJS(Object dsk) {
        // Stored for use by subclasses; this class never reads it.
        this.dsk = dsk;
    }
    
	/**
     * Runs JavaScript code inside the Client; does nothing here.
	 * @param jsCode the JavaScript code
	 */
	public void runJs(String jsCode) {
	}

}
