/*
 * Server-side combo box control that turns COBOL property and style requests into peer calls and
 * skips resending values the peer already has. Properties recorded locally are buffered as
 * PropElement entries tagged with their operation time, then replayed at display time; the
 * unsorted style changes which of them get replayed. The bitmap comes from the handle given as
 * property 10 or from a FileImage obtained from VelteraSystem, and is sent only when the image or
 * its id changes. The clsent fields hold the last values passed to the peer, and destroy clears
 * them so that values are sent again afterwards.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicN;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIComboBox extends PlainTextControl {
    /**
     * ComboBox specific property MASS-UPDATE
     */
    public static final int CMP_MASS_UPDATE = 3;
    /**
     * ComboBox specific property MAXT-TEXT
     */
    public static final int CMP_MAX_TEXT = 4;
    /**
     * ComboBox specific property INSERTION-INDEX
     */
    public static final int CMP_INSERTION_INDEX = 5;
    /**
     * ComboBox specific property ITEM-TO-ADD
     */
    public static final int CMP_ITEM_TO_ADD = 4096 + 1;
    /**
     * ComboBox specific property RESET-LIST
     */
    public static final int CMP_RESET_LIST = 4096 + 2;
    /**
     * ComboBox specific property ITEM-TO-DELETE
     */
    public static final int CMP_ITEM_TO_DELETE = 4096 + 3;
    /**
     * ComboBox specific property ACTION
     */
    public static final int CMP_ACTION = 4096 + 4;
    /**
     * ComboBox specific property INPUT-FILTER
     */
    public static final int CMP_INPUT_FILTER = 4096 + 5;

    /**
     * Set from property 237 and never sent to the peer; when positive and exceptionValue is not, a
     * click is routed through parentWindow.tubo with this value.
     */
    int terminationValue;
    /**
     * Set from property 84; when positive it takes precedence over terminationValue in
     * controlClicked.
     */
    int exceptionValue;
    /**
     * Stored by componentsetProp for property 10 and only resolved to an image in
     * componentDisplayProp.
     */
    ICobolVar bitmapHandle;
    /**
     * FileImage fetched from VelteraSystem the first time no bitmap handle is set, then reused on
     * later displays.
     */
    FileImage bitmapHandleFim;
    /**
     * Buffer of PropElement entries added by both setPropLocal overloads, replayed by
     * displaysetProp and componentDisplayProp and pruned by deleteProperties.
     */
    private Vector vectorControlProperties = new Vector();
    // Flag for changing Style Drop-down
    private boolean dropListStyle;
    /**
     * Set by style bit 1 or the UNSORTED name; it changes which buffered properties are replayed.
     */
    private boolean unsorted;
    // Flag for setting/unsetting Bitmap on GUI client
    private FileImage clsentFIM = null;
    /**
     * -1 means no image id has been sent yet, so the first image is always sent.
     */
    private int clsentBITMAP_HANDLE = -1;
    /**
     * Starting at -1, the first value is sent unless it parses to -1.
     */
    private int clsentBITMAP_NUMBER = -1;
    private int clsentBITMAP_WIDTH = -1;
    private int clsentMAX_TEXT = -1;
    /**
     * Defaults to 0.0F until destroy sets it to -1, so a first item height of 0 is not sent.
     */
    private float clsentITEM_HEIGHT;
    private String clsentINPUT_FILTER;

    /**
     * Maps combo-box property ids to names for getPropName.
     */
    private static final Hashtable propIdxs = new Hashtable();

    static {
        propIdxs.put(new Integer(CMP_MASS_UPDATE), "MASS-UPDATE");
        propIdxs.put(new Integer(CMP_MAX_TEXT), "MAXT-TEXT");
        propIdxs.put(new Integer(CMP_INSERTION_INDEX), "INSERTION-INDEX");
        propIdxs.put(new Integer(CMP_ITEM_TO_ADD), "ITEM-TO-ADD");
        propIdxs.put(new Integer(CMP_RESET_LIST), "RESET-LIST");
        propIdxs.put(new Integer(CMP_ITEM_TO_DELETE), "ITEM-TO-DELETE");
        propIdxs.put(new Integer(CMP_ACTION), "ACTION");
        propIdxs.put(new Integer(CMP_INPUT_FILTER), "INPUT-FILTER");
    }
    
    public CobolGUIComboBox(String name, ICobolVar obj, CobolGUIEnvironment parentWindow) {
        super(name, obj, parentWindow);
        controlPeerType = 8;
        isInputField = true;
        isEventGenerator = true;
    }

    protected void componentDisplayProp() throws IOException {
        // With UNSORTED set, every buffered property is replayed here before the bitmap is
        // handled.
        if (unsorted) {
            // ALL THE STORED PROPERTIES MUST BE LOADED
            for (Enumeration enumeration = vectorControlProperties.elements(); enumeration
                    .hasMoreElements();)
                super.displaysetProp((PropElement) enumeration.nextElement());
        }
        FileImage bitmapFI = null;
        Object veroDimensionedBitmap = null;
        // A set handle takes priority: an object variable supplies its object id, a numeric one is
        // looked up through UserHandles; if the result is not a FileImage, bitmapFI stays null and
        // no image is sent.
        if (bitmapHandle != null) {
            if (bitmapHandle instanceof IObjectVar)
                veroDimensionedBitmap = bitmapHandle.getOId();
            else if (bitmapHandle instanceof INumericVar)
                veroDimensionedBitmap = UserHandles.getId(bitmapHandle.toint());
        } else {
            // Without a handle, the system FileImage is fetched once and cached in
            // bitmapHandleFim.
            if (bitmapHandleFim == null) {
                bitmapFI = (FileImage) VelteraSystem
                        .get(FileImage.class);
                bitmapHandleFim = bitmapFI;
            } else {
                bitmapFI = bitmapHandleFim;
            }
        }
        if (veroDimensionedBitmap instanceof FileImage) {
            bitmapFI = (FileImage) veroDimensionedBitmap;
        }
        if (bitmapFI != null) {
            // Sends only when the image object differs or its id changed; the same FileImage whose
            // id went from 3 to 5 causes one send of 5.
            if ((bitmapFI != clsentFIM)
                    || (clsentBITMAP_HANDLE != bitmapFI.getImageId())) {
                // DIMENSIONED_IMAGE HAS CHANGED
                clsentFIM = bitmapFI;
                clsentBITMAP_HANDLE = clsentFIM.getImageId();
                controlPeersetImage(clsentBITMAP_HANDLE, 1);
            }
        }
    }

    protected String componentsetProp(int propertyID, String[] values, boolean escape) {
        String ret_val = "0";
        try {
            ret_val = controlPeersetProp(propertyID, values, escape);
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
        }
        return ret_val;
    }

    protected String componentsetProp(int propertyID, ICobolVar value, int entryLength, boolean escape) {
        String ret_val = "0";
        try {
            // Properties 237 and 84 are kept locally rather than sent; both set bit 0x100 in
            // styleoneset and report "1".
            if (propertyID == 237) {
                terminationValue = value.toint();
                styleoneset |= 0x100L;
                ret_val = "1";
            } else if (propertyID == 84) {
                exceptionValue = value.toint();
                styleoneset |= 0x100L;
                ret_val = "1";
            } else if (propertyID == 10) {
                // Only stored here; componentDisplayProp resolves and sends it.
                bitmapHandle = value;
                ret_val = "1";
            } else if (propertyID == 115
                    && !(value instanceof IPicN)) {
                byte[] valueBytes = null;
                String stringOrChar = null;
                int len = 0;
                if (value instanceof INumericVar) {
                    len = value.toString().getBytes().length;
                } else {
                    len = value.getLength();
                }
                if (entryLength > 0 && entryLength < len) {
                    len = entryLength;
                }                
                if (value instanceof INumericVar) {
                    ret_val = controlPeersetProp(propertyID, value.toString()
                            .getBytes(), len);
                } else {
                    // Copies only the first len bytes of the variable's storage.
                    valueBytes = new byte[len];
                    System.arraycopy(value.getBytes(), 0, valueBytes, 0,
                            valueBytes.length);
                    ret_val = controlPeersetProp(propertyID, valueBytes,
                            len);
                }
            } else if (propertyID == 129
                    || propertyID == 115) {
                // Numeric-edited values are sent as trimmed text instead of as the variable.
                if (value instanceof IPicNumEdit) {
                    String v = value.toString().trim();
                    ret_val = controlPeersetProp(propertyID, v, entryLength,
                            escape);
                } else {
                    ret_val = controlPeersetProp(propertyID, value,
                            entryLength, escape);
                }
            } else {
                ret_val = controlPeersetProp(propertyID, value, entryLength,
                        escape);
            }
        } catch (IOException e) {
            ScreenUtility.handleIOException(e);
        }
        return ret_val;
    }

    protected void componentsetStyle() {
        // Bit 4 is DROP-LIST and bit 1 is UNSORTED, the same values getStyleNumber returns; this
        // only sets the flags, and componentunsetStyle clears them from styleoneunset.
        if ((styleoneset & 4L) == 4L)
            dropListStyle = true;
        if ((styleoneset & 1L) == 1L)
            unsorted = true;
    }

    protected void componentunsetStyle() {
        if ((styleoneunset & 4L) == 4L)
            dropListStyle = false;
        if ((styleoneunset & 1L) == 1L)
            unsorted = false;
    }

    protected void componentsetStyle(String str) throws IOException {
        // The flag changes only for the two names shown, but every style name is forwarded to the
        // peer.
        if (str.equalsIgnoreCase("DROP-LIST"))
            dropListStyle = true;
        else if (str.equalsIgnoreCase("UNSORTED"))
            unsorted = true;
        controlPeersetStyle(str);
    }

    protected void componentunsetStyle(String str) throws IOException {
        if (str.equalsIgnoreCase("DROP-LIST"))
            dropListStyle = false;
        else if (str.equalsIgnoreCase("UNSORTED"))
            unsorted = false;
        controlPeerunsetStyle(str);
    }

    boolean isDropList() {
        return dropListStyle;
    }

    protected int getExceptionValue() {
        return exceptionValue;
    }

    protected String getPropName(int propertyID) {
        String propName = (String) propIdxs.get(new Integer(propertyID));
        if (propName == null)
            propName = "";
        return propName;
    }
    protected String[] getStyleName(long styleID) {
        return super.getStyleName(styleID);
    }

    protected long getStyleNumber(String styleName) {
        // Style names map to fixed bit values, with DROP-DOWN as 0; any other name is resolved by
        // the superclass.
        if (styleName.equalsIgnoreCase("UNSORTED"))
            return 1L;
        else if (styleName.equalsIgnoreCase("DROP-DOWN"))
            return 0L;
        else if (styleName.equalsIgnoreCase("STATIC-LIST"))
            return 2L;
        else if (styleName.equalsIgnoreCase("DROP-LIST"))
            return 4L;
        else if (styleName.equalsIgnoreCase("BOX"))
            return 8L;
        else if (styleName.equalsIgnoreCase("NO-BOX"))
            return 16L;
        else if (styleName.equalsIgnoreCase("NOTIFY-DBLCLICK"))
            return 256L;
        else if (styleName.equalsIgnoreCase("NOTIFY-SELCHANGE"))
            return 512L;
        else if (styleName.equalsIgnoreCase("UPPER"))
            return 2048L;
        else if (styleName.equalsIgnoreCase("LOWER"))
            return 4096L;
        else if (styleName.equalsIgnoreCase("NO-AUTOSEL"))
            return 8192L;
        return super.getStyleNumber(styleName);
    }

    protected int getTerminationValue() {
        return terminationValue;
    }

    public CobolRecordAccept controlClicked(CobolRecordAccept recordAccept) {
        CobolRecordAccept toReturn = null;
        Object otherData = null;
        // The event's second data word is truncated to a short and used as the item index.
        short itemIndex = (short) recordAccept.getEventData2();
        // The exception value wins over the termination value; with neither set, the record
        // carries no item index.
        if (exceptionValue > 0) {
            toReturn = new CobolRecordAccept(5, 96, 5,
                    this, itemIndex, 0, true, true);
        } else if (terminationValue > 0) {
            toReturn = parentWindow.tubo(9, this, true,
                    new CobolRecordAccept(5, 96, 5, this, itemIndex, 0,
                            false, false), terminationValue, true, false);
        } else {
            toReturn = new CobolRecordAccept(5, 96, 5, this, true, true);
        }
        return toReturn;
    }

    protected void initialize() {
        super.initialize();
    }

    protected void setPropLocal(Object propertyId, Object propValue,
            boolean escape, Object length, Object give) {
        // During operation time 0, propmustbeload latches true once a property listed in
        // checkIfPropMustBeLoad arrives; nothing here resets it.
        if (getOperationTime() == 0 && !propmustbeload)
            propmustbeload = checkIfPropMustBeLoad(propertyId);
        PropElement pe = new PropElement(getOperationTime(), propertyId,
                propValue, escape, length, give);
        // Clears the superclass's last length and giving so they do not carry over into the next
        // property.
        super.lastPropLength = null;
        super.lastPropGiving = null;
        vectorControlProperties.add(pe);
    }

    protected void setPropLocal(ICobolVar propertyName,
            ICobolVar propertyValue, ICobolVar length, Object propertyId,
            Object propValue, boolean escape, Object lengthValue,
            Object giveval) {
        PropElement pe = new PropElement(propertyName, propertyValue, length,
                getOperationTime(), propertyId, propValue, escape, lengthValue,
                giveval);
        super.lastPropLength = null;
        super.lastPropGiving = null;
        vectorControlProperties.add(pe);
    }

    protected void displaysetProp() throws IOException {
        if (unsorted) {
            // only the first stored property with id 386 is sent here
            for (Enumeration enumeration = vectorControlProperties.elements(); enumeration
                    .hasMoreElements();) {
                PropElement theProp = (PropElement) enumeration.nextElement();
                Object propKeyName = theProp.getKey();
                // Keys that do not resolve give -1, which matches no case, so such entries are
                // skipped.
                Integer intKeyName = loadPropKeyName(propKeyName);
                int keyID = -1;
                if (intKeyName != null)
                    keyID = intKeyName.intValue();
                switch (keyID) {
                case 386:
                    super.displaysetProp(theProp);
                    return;
                }
            }
        } else {
            for (Enumeration enumeration = vectorControlProperties.elements(); enumeration
                    .hasMoreElements();)
                super.displaysetProp((PropElement) enumeration.nextElement());
        }        
    }

    void deleteProperties(int optime) {
        int si = 0;
        // The index advances only when nothing was removed, so an entry shifted into the removed
        // slot is still checked.
        while (si < vectorControlProperties.size()) {
            PropElement pe = (PropElement) vectorControlProperties.elementAt(si);
            if (pe.getOpTim() == optime)
                vectorControlProperties.remove(si);
            else
                si++;
        }
    }

    String controlPeersetProp(int propertyID, String value, int entryLength, boolean escape)
            throws IOException {
        // MUST BE TRANSLATED ALL THE PROPERTIES THAT GENERATE ON SERVER; THIS
        // TIME
        // IT IS USEFUL TO TRANSLATE ALL THE PROPERTIES
        boolean okToSend = false;
        boolean numericValue = false;
        int auxValue = 0;
        boolean error = false;
        try {
            // The value is parsed as a float after turning a comma into a dot and truncated, so
            // "12,7" gives 12; non-numeric text sets error.
            auxValue = (int) Float.parseFloat(value.replace(',', '.'));
        } catch (NumberFormatException e) {
            error = true;
        }
        switch (propertyID) {
        case 1:
        case 59:
            if (!error)
                numericValue = true;
            break;
        case 10:
            break;
        case 12:
            // Cached properties are sent only when the parsed value changed: sending 3 twice
            // passes the first and returns "0" for the second.
            if (!error && clsentBITMAP_NUMBER != auxValue) {
                numericValue = true;
                clsentBITMAP_NUMBER = auxValue;
            }
            break;
        case 20:
            if (!error && clsentBITMAP_WIDTH != auxValue) {
                numericValue = true;
                clsentBITMAP_WIDTH = auxValue;
            }
            break;
        case 124:
        case 127:
        case 130:
        case 177:
            if (!error)
                numericValue = true;
            break;
        case 147:
            if (!error && clsentMAX_TEXT != auxValue) {
                numericValue = true;
                clsentMAX_TEXT = auxValue;
            }
            break;
        case 190:
            if (!error) {
                // A positive value also clears the inherited strValue and valueout before the
                // number is sent.
                if (auxValue > 0) {
                    strValue = "";
                    valueout = null;
                }
                numericValue = true;
            }
            break;
        case 386: {
            // item height is kept as a float, not truncated
            float itemHeight = -1.0F;
            boolean heightError = false;
            try {
                itemHeight = Float.parseFloat(value.replace(',', '.'));
            } catch (NumberFormatException e) {
                heightError = true;
            }
            // Float comparison, so 12.5 after 12.0 is sent even though both truncate to 12.
            if (!heightError && clsentITEM_HEIGHT != itemHeight) {
                okToSend = true;
                clsentITEM_HEIGHT = itemHeight;
            }
            break;
        }
        case 436:
            // The input filter is sent only when the control is not a drop list and the value
            // differs from the last one sent.
            if (!dropListStyle
                    && ((value == null && clsentINPUT_FILTER != null)
                            || (value != null && clsentINPUT_FILTER == null) || (!value
                            .equals(clsentINPUT_FILTER)))) {
                // DROP-LIST
                clsentINPUT_FILTER = new String(value);
                okToSend = true;
            }
            break;
        // Properties not listed are always sent.
        default:
            okToSend = true;
            break;
        }
        if (okToSend || numericValue) {
            // A numeric value is sent as the parsed integer unless escaping is requested, in which
            // case the original text goes out.
            if (numericValue && !escape) {
                return super.controlPeersetProp(propertyID, auxValue);
            } else {
                return super.controlPeersetProp(propertyID, value, entryLength, escape);
            }
        } else
            return "0";
    }

    public String controlPeergetProp(int propertyID, ICobolVar obj, boolean escape)
            throws IOException {
        String ret_val = "0";
        String val = "";
        switch (propertyID) {
        case 20:
            // Reports 16 when no bitmap width has been sent yet.
            if (clsentBITMAP_WIDTH == -1) {
                val = String.valueOf(16);
            } else {
                val = String.valueOf(clsentBITMAP_WIDTH);
            }
            break;
        case 436:
            // Returns the last filter sent, which is null if none was.
            val = clsentINPUT_FILTER;
            break;
        case 84:
            // The exception and termination values are answered from local fields, since they
            // never reach the peer.
            val = String.valueOf(exceptionValue);
            break;
        case 237:
            val = String.valueOf(terminationValue);
            break;
        default:
            val = super.controlPeergetProp(propertyID, obj, escape);
            break;
        }
        return val;
    }

    public void destroy() {
        super.destroy();
        // Resetting the caches means every value is sent again after the control is destroyed.
        clsentFIM = null;
        clsentBITMAP_HANDLE = -1;
        clsentBITMAP_NUMBER = -1;
        clsentBITMAP_WIDTH = -1;
        clsentMAX_TEXT = -1;
        clsentITEM_HEIGHT = -1;
        clsentINPUT_FILTER = null;
    }

    protected boolean checkIfPropMustBeLoad(Object propName) {
        boolean mustBeLoad = false;
        // A property whose key cannot be resolved never forces loading.
        Integer intKeyName = loadPropKeyName(propName);
        if (intKeyName == null)
            return mustBeLoad;
        int keyName = intKeyName.intValue();
        switch (keyName) {
        case 10:
        case 12:
        case 20:
        case 129:
        case 130:
        case 142:
        case 177:
        case 190:
        case 212:
            mustBeLoad = true;
        }
        return mustBeLoad;
    }
}
