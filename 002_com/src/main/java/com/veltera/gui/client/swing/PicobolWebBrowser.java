/*
 * Contract for an embedded web browser control. It covers navigation (getting and setting the URL,
 * back, forward, refresh, stop), status and progress queries, printing and saving, selection and
 * copy, and listener registration for COBOL events and search keys. Two default methods let
 * implementations ignore popup-menu toggling and HTML content.
 */
package com.veltera.gui.client.swing;

import java.net.URL;

public interface PicobolWebBrowser {
    /**
     * The modifier flags are distinct powers of two, so they combine with bitwise OR; for example,
     * Ctrl plus Shift is 1 | 4 = 5.
     */
    public final static int CTRL_DOWN_MASK = 1;
    public final static int ALT_DOWN_MASK = 2;
    public final static int SHIFT_DOWN_MASK = 4;

    void addCobolEventListener(CobolEventListener listener);
    void removeCobolEventListener(CobolEventListener listener);        
    
    void addSearchKeyEventListener(SearchKeyEventListener listener);
    void removeSearchKeyEventListener(SearchKeyEventListener listener); 
    
    URL getURL();
    String getURLString();
    void setURL(URL url);
    
    boolean isBusy();

    String getStatusText(); 
    String getProgress();

    void back();
    void forward();
    void refresh();
    void stop();
    
    void abortOpenURL();
    void doOpenURL();
    
    void destroy();
    
    void printContent(boolean showUI);
    void printNoPrompt(boolean timeout);
    void saveAs(boolean timeout);
    void saveAsNoPrompt(boolean timeout);
    void setFileName(String fileName);
    void setValue(String value);
    void setNoMsgBeforeNavigate(boolean b);
    void selectAll();
    
    void copySelection();
    
    String getTitle();

    default void setPopupMenuEnabled(boolean enabled) {}

    /**
     * Shows the given HTML text; a browser that cannot take text ignores it.
     */
    default void setContent(String htmlContent) {}

}
