/*
 * A label control for the COBOL GUI runtime. It maps label style names to bit flags and back, and
 * derives its no-key-letter and vertical flags from those bits. When the environment asks for it,
 * it right-trims title text and values. Requests for two properties (actions 133 and 432) are
 * compared with cached values and passed to the base control only when they change. Style changes
 * clear the alignment bits in both style masks before the peer sees them, and destroy puts the
 * caches back to their starting values.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUILabel extends BaseGUIControl {

    boolean noKeyLetter;
    boolean vertical;

    // / Peers Property Ids
    public static final int LP_LABEL_OFFSET = 1;
    // shadows
    private int clsentLABEL_OFFSET = -1;
    /**
     * These caches start at -1 and 0. So a first request for action 133 with -1, or for action 432
     * with 0, counts as unchanged and is not forwarded.
     */
    private int clsentDRAG_MODE = 0;

    public CobolGUILabel(String handleName, ICobolVar handleProperties,
            CobolGUIEnvironment environment) {
        super(handleName, handleProperties, environment);

        controlPeerType = 1;
        isEventGenerator = true;

    }

    // //////////////////////////////////////////////////////////////////
    // Implementation of Abstract Methods
    // //////////////////////////////////////////////////////////////////

    // ////////
    // Variable property management
    // ////////
    protected void componentDisplayProp() {
    }

    protected String componentsetProp(int action, String[] setTo,
            boolean getOldProp) {
        try {
            return controlPeersetProp(action, setTo, getOldProp);
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
            // A failed peer call is reported through ScreenUtility and returns "0", the same
            // result as an unchanged property.
            return "0";
        }
    }

    protected String componentsetProp(int action, com.veltera.rts.ICobolVar setTo,
                                      int strLen, boolean getOldProp) {
        try {
            return controlPeersetProp(action, setTo, strLen, getOldProp);
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
            return "0";
        }
    }

    // ////////
    // Styles management
    // ////////
    // variable to sets a style
    protected void componentsetStyle(String styleName) throws IOException {

        // Bits 1, 2 and 4 are the LEFT, RIGHT and CENTER values from getStyleNumber. They are
        // cleared in the current and saved masks, so neither mask keeps an earlier alignment when
        // this style is forwarded.
        if (styleName.equalsIgnoreCase("RIGHT")
                || styleName.equalsIgnoreCase("LEFT")
                || styleName.equalsIgnoreCase("CENTER")
                || styleName.equalsIgnoreCase("CENTERED")) {
            // clear the LEFT, RIGHT and CENTER alignment bits
            styleoneset &= ~7L;
            savestyleoneset &= ~7L;
        } else if (styleName.equalsIgnoreCase("NO-KEY-LETTER")) {
            noKeyLetter = true;
        } else if (styleName.equalsIgnoreCase("VERTICAL")
                || styleName.equalsIgnoreCase("TOP")
                || styleName.equalsIgnoreCase("BOTTOM")) {
            vertical = true;
        }

        // call control peer method for the gateway internal variables
        controlPeersetStyle(styleName);
    }

    // parses the styles set at creation time
    protected void componentsetStyle() {

        // These bit tests use the values from getStyleNumber: 8 is NO-KEY-LETTER, while 0x1000
        // (VERTICAL), 0x100 (TOP) and 0x200 (BOTTOM) each mark the label vertical.
        if ((styleoneset & 8L) == 8L) {
            noKeyLetter = true;
        }
        if ((styleoneset & 0x1000L) == 0x1000L
                || (styleoneset & 0x100L) == 0x100L
                || (styleoneset & 0x200L) == 0x200L) {
            vertical = true;
        }
    }

    // this method loads defaults
    protected void initialize() {
        super.initialize();
    }

    // ////////
    // Property Idx management
    // ////////
    private static final Hashtable propIdxs = new Hashtable();
    // dinamically initialized static hashtable
    static {
        // gateway property
        propIdxs
                .put(new Integer(LP_LABEL_OFFSET),
                        "LABEL-OFFSET");
    }

    /** returns gateway property names */
    protected String getPropName(int propIdx) {
        // An index with no entry gives an empty string, not null. Only index 1 (LABEL-OFFSET) is
        // registered.
        String name = (String) propIdxs.get(new Integer(propIdx));

        if (name == null) {
            name = "";
        }
        return name;
    }

    // ////////
    // Style Name management
    // ////////

    // returns runtime name of styles
    protected String[] getStyleName(long style) {
        // Label names come first, in the order RIGHT, LEFT, CENTER, NO-KEY-LETTER, TRANSPARENT,
        // followed by the base names. For example, style 0x0A gives RIGHT and NO-KEY-LETTER. TOP,
        // BOTTOM and VERTICAL are not named by this method.
        String[] sn = super.getStyleName(style);
        Vector vName = new Vector();

        if ((style & 2L) == 2L) {
            vName.add("RIGHT");
        }
        if ((style & 1L) == 1L) {
            vName.add("LEFT");
        }

        if ((style & 4L) == 4L) {
            vName.add("CENTER");
        }
        if ((style & 8L) == 8L) {
            vName.add("NO-KEY-LETTER");
        }

        if ((style & 0x10L) == 0x10L) {
            vName.add("TRANSPARENT");
        }

        // The array is longer than the vector whenever the base returned names. In that case
        // toArray writes a null just after the label names, and the copy below overwrites it.
        String ns[] = new String[vName.size() + sn.length];
        vName.toArray(ns);
        System.arraycopy(sn, 0, ns, vName.size(), sn.length);
        return ns;
    }

    // returns runtime number of styles
    protected long getStyleNumber(String style) {
        if (style.equalsIgnoreCase("RIGHT"))
            return 2L;
        if (style.equalsIgnoreCase("LEFT"))
            return 1L;

        // CENTERED is an alias that gives the same bit (4) as CENTER. Any name not matched here
        // goes to the base class.
        if (style.equalsIgnoreCase("CENTER") || style.equalsIgnoreCase("CENTERED"))
            return 4L;

        if (style.equalsIgnoreCase("NO-KEY-LETTER"))
            return 8L;

        if (style.equalsIgnoreCase("TRANSPARENT"))
            return 16L;

        if (style.equalsIgnoreCase("TOP"))
            return 256L;

        if (style.equalsIgnoreCase("BOTTOM"))
            return 512L;

        if (style.equalsIgnoreCase("VERTICAL"))
            return 4096L;

        return super.getStyleNumber(style);

    }

    protected int getTerminationValue() {
        return 0;
    }

    protected int getExceptionValue() {
        return 0;
    }

    // /////////////////////////////////////////////////////////////////////
    // New Messages Implementation
    // /////////////////////////////////////////////////////////////////////

     public BaseGUIControl setFrom(ICobolVar to, String labelStyle) {
        // The cast throws ClassCastException if the variable is some other ICobolVar
        // implementation, not a CobValue.
        return setFrom((CobValue) to, labelStyle);
     }

    public BaseGUIControl setFrom(CobValue to, String labelStyle) {
        // The base handling runs first, and the title is then taken from the value itself.
        super.setFrom(to, labelStyle);
        setTitle(to);
        return this;
    }

     public BaseGUIControl setUsing(ICobolVar from, String using, ICobolVar to) {
        return setUsing((CobValue) from, using, (CobValue) to);
     }

    public BaseGUIControl setUsing(CobValue from, String using, CobValue to) {
        super.setUsing(from, using, to);
        setTitle(from);
        return this;
    }

    public BaseGUIControl modifyTitle(String newTitle) {
        // The local setTitle runs first, so the base receives the field title, trimmed when
        // labelRtrim is set. For example, "OK   " reaches the base as "OK".
        setTitle(newTitle);
        super.modifyTitle(title);
        return this;
    }

    public BaseGUIControl setTitle(String newTitle) {

        if (statusEnv.labelRtrim) {
            title = Factory.rightTrim(newTitle);
        } else {
            title = newTitle;
        }
       return this;
     }

    /**
     * Values get the same right-trim rule as titles, so displayed values and titles stay
     * consistent.
     */
    String valuateValue(CobValue cobvalue) {
        String valueS = super.valuateValue(cobvalue);
        if (statusEnv.labelRtrim) {
            valueS = Factory.rightTrim(valueS);
        }
        return valueS;

    }
    // //////////////////////////////////////////////////////////
    // implementation of the property setProp
    // //////////////////////////////////////////////////////////

    // caches LABEL-OFFSET and DRAG-MODE; unchanged values are not forwarded
    public String controlPeersetProp(int action, String setTo, int strLen,
                                     boolean getOldProps) throws IOException {
        boolean changeprop = false;
        boolean notfound = false;
        int intvalueParam = -1;
        boolean badNumber = false;
        try {
            // Parsing goes through float and then casts to int, so "12.7" becomes 12. Text that is
            // not a number sets badNumber and leaves intvalueParam at -1.
            intvalueParam = (int) Float.parseFloat(setTo);
        } catch (NumberFormatException nfe) {
            badNumber = true;
        }
        // // PROPS FROM THE RUNTIME REQUESTS
        switch (action) {
        case 133:

            // A value that is not a number leaves the cache alone. changeprop stays false, so the
            // method returns "0" without forwarding.
            if (!badNumber) {
                if (clsentLABEL_OFFSET != intvalueParam) {
                    clsentLABEL_OFFSET = intvalueParam;
                    changeprop = true;
                }
            }

            break;

        case 432:

            if (!badNumber) {
                if (clsentDRAG_MODE != intvalueParam) {
                    clsentDRAG_MODE = intvalueParam;
                    changeprop = true;
                }
            }

            break;
        default:
            notfound = true;
        }

        // checks if modified and calls the father
        if (notfound || changeprop) {
            if (changeprop && !getOldProps) {
                return super.controlPeersetProp(action, intvalueParam);
            } else {
                return super.controlPeersetProp(action, setTo, strLen, getOldProps);
            }
        } else {
            return "0";
        }
    }

    // ////////////////////////////////////////////////////
    // CLEANUP CODE
    // ////////////////////////////////////////////////////
    public void destroy() {

        super.destroy();

        // local cleanups
        clsentLABEL_OFFSET = -1;
        clsentDRAG_MODE = 0;

    }

}
