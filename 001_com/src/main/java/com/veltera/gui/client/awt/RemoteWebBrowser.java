/*
 * Wraps a PicobolWebBrowser component as a remote GUI control whose value is a URL string.
 * setValue stores the string and navigates through getUrl only once the component exists; before
 * that the string is just kept, and init later uses it as the starting page. init also registers a
 * listener that turns each browser event into a RemoteRecordAccept and fires it through the
 * parent's controlfireevent. Style bits decide which keys keyPressed holds back from the base
 * control. getProp and setProp report busy state, URL, status and progress, and trigger back,
 * forward, refresh and stop.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class RemoteWebBrowser extends RemoteBaseGUIControl implements Constants
{
	public final String rcsid="$Id: RemoteWebBrowser.java 16580 2013-09-20 14:25:49Z user_alpha $";
	
    /**
     * Written only through setRowsCols, so setRows and setCols each keep the other stored value.
     */
    private float rows;
    private float cols;

    /**
     * String last passed to setValue; init resolves it for the first page, and getValue returns it
     * while no component exists.
     */
    private String value = null;

    /**
     * Set from setStyle bits; when true, keyPressed returns early so the base control never gets
     * Enter, Tab or Alt-modified keys respectively.
     */
    private boolean useReturn,useTab,useAlt;

    public RemoteWebBrowser(GuiFactoryImpl gf)
    {
        super(gf);
    }

    public float getDefaultWidth()
    {
        return 1.0f;
    }

    public float getDefaultHeight()
    {
        return 1.0f;
    }

    public void setCols(float c)
    {
        setRowsCols(rows, c);
    }

    public void setRows(float r)
    {
        setRowsCols(r, cols);
    }

    /**
     * With useTab true a Tab press stops here, while with useTab false it falls through to
     * super.keyPressed like any other key.
     */
    public void keyPressed(KeyEvent e)
    {
        switch (e.getKeyCode()) {
        case KeyEvent.VK_TAB:
            if (useTab)
                return;
            break;
        case KeyEvent.VK_ENTER:
            if (useReturn)
                return;
            break;
        default:
            if (e.isAltDown() && useAlt) {
                return;
            }
            break;
        }
        super.keyPressed(e);

    }
    public void setRowsCols(float r, float c)
    {
        this.rows = r;
        this.cols = c;

    }

    /**
     * A second call does nothing once guiComponent is set, so init never builds a second browser
     * or adds a second listener.
     */
    public void initialize()
    {

        if (guiComponent != null)
            return;

        init();

    }
    /**
     * Each bit is tested on its own, so one call can change several flags; s = 0x300 with set true
     * turns on useReturn and useTab and leaves useAlt as it was.
     */
    public void setStyle(int s, boolean set)
    {
        if ((s & 0x100) == 0x100)
            useReturn = set;
        if ((s & 0x200) == 0x200)
            useTab = set;
        if ((s & 0x400) == 0x400)
            useAlt = set;
    }

    // Falls back to a local file URL, or to an http URL when no such file exists
    private static URL getUrl(String val)
    {
        // Stays null for null input, and for any string that fails every parse below.
        URL Return = null;
        if (val != null) {
            try {
                Return = new URL(val);
            } catch (MalformedURLException ex) {
                // A string containing "://" that failed to parse is not retried, so the result is
                // null.
                if (val.indexOf("://") == -1) {
                    File furl = new File(val);
                    if (furl != null && furl.exists()) {
                        // The file's absolute path forms a valid file URL, including a Windows
                        // path.
                        try {
                            Return = furl.toURI().toURL();
                        } catch (MalformedURLException ex1) {
                            int debug=1;
                        }
                    } else {
                        try {
                            Return = new URL("http://"+val);
                        } catch (MalformedURLException ex1) {
                            int debug=1;
                        }
                    }
                }
            }
        }

        return Return;
    }
    void init()
    {
        // A null URL, from no value or an unresolvable one, opens the browser with no page.
        URL url = getUrl(value);
        PicobolWebBrowser pwb;
        if (url == null)
            setComponent(pwb = new PicobolWebBrowser());
        else
            setComponent(pwb = new PicobolWebBrowser(url));
        pwb.addCobolEventListener(new CobolEventListener() {
            @Override
            public void cobolEvent(CobolEvent evt) {
                try {
                    // Only the event's type and id are carried; every other field of the record is
                    // a fixed constant.
                    RemoteRecordAccept ra = new RemoteRecordAccept(evt.getType(),0,
                            evt.getId(), (short)0,0,false,false,true);
                    getParentBGW().controlfireevent(
                            RemoteWebBrowser.this,ra);
                } catch (IOException re) {
                    // A failure to send is printed and dropped, so the listener keeps working for
                    // later events.
                    re.printStackTrace();
                }
            }
        });

        super.intInitialize();

    }
    /**
     * Scales the font height by the requested size, e.g. 2.5 with a font height of 16 gives 40;
     * returns 0 while no font is set.
     */
    public int getGUIControlHeight(float height)
    {

        int Return = 0;
        if (font != null) {
            Return = (int) (height * font.getHeight());
        }
        return Return;
    }
    public int getGUIControlWidth(float width)
    {

        int Return = 0;
        if (font != null) {
            Return = (int) (width * font.getWidth());
        }
        return Return;
    }
    /**
     * Before init this is the stored string; afterwards it is the browser's current URL, which can
     * differ after navigation.
     */
    public String getValue()
    {
        PicobolWebBrowser pwb = (PicobolWebBrowser)getComponent();
        return pwb==null ? value : pwb.getURL().toString() ;

    }
    /**
     * Returns v only when the component exists and v resolves to a URL, otherwise null; the string
     * is stored either way for init to use.
     */
    public String setValue(String v)
    {
        value = v;
        PicobolWebBrowser pwb = (PicobolWebBrowser)getComponent();
        if (pwb != null) {
            URL url = getUrl(value);
            if (url != null)
                pwb.setURL(url);
            else
                return null;
        } else {
            return null;
        }
        return v;
    }

    public void setTitle(String v)
    {
    };

    public String getTitle()
    {
        return "";
    }
    
    protected void intFocusGained(boolean restore) {}

    public void setElementAt(int[] idxs)
    {};

    public void setImage(int width, int height, int imageId, int strip)
    {
   };

    public void setBorder(boolean t)
    {};

    public boolean isSelfAct()
    {
        return false;
    }

    public boolean isInputField()
    {
        return false;
    }

    public void displayProp()
    {
    }

    /**
     * Browser keys are answered only once the component exists; any other key, or any key before
     * init, goes to the base control.
     */
    public String getProp(int key)
    {
        PicobolWebBrowser pwb = (PicobolWebBrowser)getComponent();
        if (pwb != null) {
            switch(key) {
            case 24: //PROPERTY_BUSY
                return pwb.isBusy() ? "1" : "0";
            case 155://PROPERTY_URL
                return pwb.getURL().toString();
            case 228://PROPERTY_STATUS_TEXT
                return pwb.getStatusText();
            case 175://PROPERTY_PROGRESS
                return pwb.getProgress();
            case 146://PROPERTY_ACTUAL_PROGRESS_VALUE
                return "100";
            }
        }
        return super.getProp(key);
    }

    public String setProp(Integer key, String value,int length)
    {
        // An action runs only when the trimmed value is "1"; once a browser action runs, or when
        // no component exists yet, "" is returned without calling super.
        if ("1".equals(value.trim())) {
            PicobolWebBrowser pwb = (PicobolWebBrowser)getComponent();
            if (pwb != null) {
                if (key.intValue() == 99) //PROPERTY_BACK
                    pwb.back();
                else if (key.intValue() == 100) //PROPERTY_FORWARD
                    pwb.forward();
                else if (key.intValue() == 181) //PROPERTY_REFRESH
                    pwb.refresh();
                else if (key.intValue() == 229) //PROPERTY_STOP
                    pwb.stop();
                else
                    return super.setProp(key,value,length);
            }
            return "";
        }
        return super.setProp(key,value,length);
    }

    public String getType()
    {
        return "webbrowser";
    }    
}
