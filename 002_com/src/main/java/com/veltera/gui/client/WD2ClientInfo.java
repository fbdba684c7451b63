package com.veltera.gui.client;

/**
 * This class retrieves the informations about the Client
 */
public class WD2ClientInfo {
	
	/** Object containing the Client informations */
    protected Object exec;
	
    /**
     * Creates an instance of WD2ClientInfo.
     * @param exec the object used to execute the code inside a browser.
     */
    public WD2ClientInfo(Object exec) {
        // Stored for use by subclasses; this class never reads it.
        this.exec = exec;
    }
    
	/**
     * Gets the user agent of the Client; always empty here.
	 * @return the user agent
	 */
	public String getUserAgent() {
		// Callers must handle an empty user agent.
		return "";
	}
    
	/**
     * Gets the name of the Client browser; always empty here.
	 * @return the name of the browser
	 */
	public String getBrowserName() {
		// Callers must handle an empty browser name.
		return "";
	}

}
