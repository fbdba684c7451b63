package com.veltera.gui.client;

/**
 * This class retrieves the values from the container set on the Server session. 
 */
public class WD2Session {
	
    /** Operation ok */
    public static final int WD2_SESSION_OK = 0;
    
    /** Resource not found */
    public static final int WD2_SESSION_NOT_FOUND = -1;
    
    /** Invalid argument format */
    public static final int WD2_SESSION_INVALID_PARAMETER = -2;

	/** Invalid operation */
	public static final int WD2_SESSION_INVALID_OP	= -3;

	/** Number format exception */
	public static final int WD2_SESSION_NUMBER_FORMAT_EXCP = -4;
		
	/** The set type is unknown */	
	public static final int WD2_SESSION_SET_TYPE_UNKNOWN = -5;

	/** Key not found */
	public static final int WD2_SESSION_KEY_NOT_FOUND = -6;


	/** Object used to retrieve the informations */
	protected Object dsk;
	
    /**
     * Creates an instance of WD2Session.
     * @param dsk the object used to execute the code inside a browser.
     */
    public WD2Session(Object dsk) {
        // Stored for use by subclasses; this class never reads it.
        this.dsk = dsk;
    }
    
	/**
     * Retrieves the value for <b>key</b> from the Client session; always empty here.
	 * @param key the key
	 * @return the value for that key
	 */
	public String getAttribute(String key) {
        // Missing and present keys both give "", so callers cannot tell them apart here.
		return "";
	}
    
	/**
     * Puts an attribute with key <b>key</b> and value <b>value</b> onto the Client session.
	 * @param key the key
	 * @param value the value
     * @return one of WD2_SESSION_* codes; always WD2_SESSION_OK here.
	 */
	public int setAttribute(String key,String value) {
        // Always WD2_SESSION_OK; the error codes above are never returned by this class.
        return WD2_SESSION_OK;
	}

}
