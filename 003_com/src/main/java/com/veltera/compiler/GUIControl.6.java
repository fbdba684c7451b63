package com.veltera.compiler;

import com.veltera.interfaces.compiler.IGUIControl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

public class GUIControl implements CobolToken, ControlsType, ErrorsNumbers, 
        IGUIControl {
	
	/**
	 * These tables are static and shared by every GUIControl. getGCT and getGCN read only these
	 * two maps, so a type missing from controlNames prints with an empty name.
	 */
	public static final HashMap<String, Integer> controlIds = new HashMap<String, Integer>();
	public static final HashMap<Integer, String> controlNames = new HashMap<Integer, String>();	
    /**
     * The word sets are matched with contains on the exact string. Entries have to be stored in
     * the same upper-case form the check methods receive.
     */
    public static final HashSet<String> globalUnsupportedWD2StyleWords = new HashSet<String>();
    public static final HashSet<String> globalUnsupportedWD2PropertiesWords = new HashSet<String>();	
	public static final HashSet<String> labelUnsupportedWD2StyleWords = new HashSet<String>();
	public static final HashSet<String> entryFieldUnsupportedWD2StyleWords = new HashSet<String>();
	public static final HashSet<String> pushButtonUnsupportedWD2StyleWords = new HashSet<String>();
	public static final HashSet<String> checkBoxUnsupportedWD2StyleWords = new HashSet<String>();
	public static final HashSet<String> radioButtonUnsupportedWD2StyleWords = new HashSet<String>();	
	public static final HashSet<String> comboBoxUnsupportedWD2StyleWords = new HashSet<String>();
	public static final HashSet<String> listBoxUnsupportedWD2StyleWords = new HashSet<String>();
	public static final HashSet<String> frameUnsupportedWD2StyleWords = new HashSet<String>();
	public static final HashSet<String> tabUnsupportedWD2StyleWords = new HashSet<String>();	
    public static final HashSet<String> gridUnsupportedWD2StyleWords = new HashSet<String>();
    public static final HashSet<String> treeUnsupportedWD2StyleWords = new HashSet<String>();
    public static final HashSet<String> javaBeanUnsupportedWD2StyleWords = new HashSet<String>();    
    public static final HashSet<String> dateEntryUnsupportedWD2StyleWords = new HashSet<String>();  
    public static final HashSet<String> barUnsupportedWD2StyleWords = new HashSet<String>();
    public static final HashSet<String> chipsBoxUnsupportedWD2StyleWords = new HashSet<String>();
    
    public static final HashSet<String> labelUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> bitmapUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> entryFieldUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> pushButtonUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> checkBoxUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> radioButtonUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> comboBoxUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> listBoxUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> frameUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> tabUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> gridUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> treeUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> javaBeanUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> dateEntryUnsupportedWD2PropertiesWords = new HashSet<String>();
    public static final HashSet<String> chipsBoxUnsupportedWD2PropertiesWords = new HashSet<String>();
    
    /**
     * This set is consulted only when the WD2 log flag is off. See checkControlProperty.
     */
    public static final HashSet<String> webBrowserUnsupportedPropertiesWords = new HashSet<String>();
	
    private Errors error;
    /**
     * -1 means no graphic control type. Both getScreenCodeType and checkControlType treat it
     * specially.
     */
    int graphicControlType = -1;
    private Token name;
    private java.util.Set<String> controlStyles;    
    private PropElementList controlProperties;
    ScreenAttribute sa;
    /**
     * This flag gates checkControlType. The instance value is not used by the static check
     * methods, which take their own flag argument.
     */
    private boolean guiWd2UnsupportedLog;

    String getScreenCodeType(Token name, char[] header, int offset,
            boolean screenSection) {
        StringBuffer sb = new StringBuffer();
        // Only a real graphic control gets the "GUI" prefix. With -1 the whole result comes from
        // the screen attribute header. A type with no case of its own, such as 16, still gets
        // "GUI" and then falls to the default branch, giving "GUI" followed by the header text.
        if (graphicControlType != -1) {
            sb.append("GUI");
        }
        switch (graphicControlType) {
            case 1:
                sb.append("Label");
                break;
            case 2:
                sb.append("EntryField");
                break;
            case 3:
                sb.append("PushButton");
                break;
            case 4:
                sb.append("CheckBox");
                break;
            case 5:
                sb.append("RadioButton");
                break;
            case 6:
                sb.append("ScrollBar");
                break;
            case 7:
                sb.append("ListBox");
                break;
            case 8:
                sb.append("ComboBox");
                break;
            case 9:
                sb.append("Frame");
                break;
            case 10:
                sb.append("Tab");
                break;
            case 11:
                sb.append("Bar");
                break;
            case 12:
                sb.append("Grid");
                break;
            case 13:
                sb.append("Bitmap");
                break;
            case 14:
                sb.append("TreeView");
                break;
            case 15:
                sb.append("WebBrowser");
                break;
            case 17:
                sb.append("StatusBar");
                break;
            case 18:
                sb.append("Slider");
                break;
            case 19:
                sb.append("JavaBean");
                break;
            case 20:
                sb.append("DateEntry");
                break;
            case 21:
                sb.append("Ribbon");
                break;
            case 22:
                sb.append("ScrollPane");
                break;
            case 23:
                sb.append("IWCPanel");
                break;
            case 24:
                sb.append("ChipsBox");
                break;
            case 25:
                sb.append("SplitPane");
                break;
            default:
                // This path dereferences sa, so sa must be set whenever the type has no case
                // above.
                sb.append(sa.getScreenAttributeCodeHeaderType(header, offset,
                        screenSection));
                break;
        }
        return sb.toString();
    }

    /**
     * <pre>
     * This method returns true if the control has a PROCEDURE AFTER set.
     * </pre>
     */
    public boolean hasProcedureAfter() {
        // The four hasProcedure methods dereference sa without a null check. They must only be
        // called once sa is set.
        return sa.attrAFTER_p1 != null;
    }

    /**
     * <pre>
     * This method returns true if the control has a PROCEDURE BEFORE set.
     * </pre>
     */
    public boolean hasProcedureBefore() {
        return sa.attrBEFORE_p1 != null;
    }

    /**
     * <pre>
     * This method returns true if the control has a PROCEDURE EVENT set.
     * </pre>
     */
    public boolean hasProcedureEvent() {
        return sa.attrEVENT_p1 != null;
    }

    /**
     * <pre>
     * This method returns true if the control has a PROCEDURE EXCEPTION set.
     * </pre>
     */
    public boolean hasProcedureException() {
        return sa.attrEXCEPTION_p1 != null;
    }

    /**
     * <pre>
     * This method sets the title attribute of the screen attribute.
     * @param title is the title token
     * </pre>
     */
    public void setTitle(Token title) {
        // Unlike setIndexXY, this requires sa to be non-null.
        sa.setTitle(title);
    }

    /**
     * <pre>
     * This method sets indexX and indexY of the screen attribute, if any
     * </pre>
     */
    public void setIndexXY(int indexX, int indexY) {
        // A control without a screen attribute silently ignores the indexes.
        if (sa != null) {
            sa.setIndexXY(indexX, indexY);
        }
    }

    /**
     * <pre>
     * This private method checks if the control is an unsupported WD2 control
     * and prints a warning if it is
     * </pre>
     *
     * @param uw_token
     *            is the token the message refers to
     */
    private void checkControlType(Token uw_token) {
        if (guiWd2UnsupportedLog) {
            switch (graphicControlType) {
                // The unknown type -1 is warned about too. getGCN then returns "", so the message
                // reads just " control".
                case -1:
                case 6:
                case 15:
                case 16:
                case 17:
                case 18:
                    // Error 179 is printed with severity argument 2, the same as the style and
                    // property checks. Changing either number changes all three WD2 warnings
                    // consistently only if they are edited together.
                    error.print(179, 2, uw_token,
                            getGCN(graphicControlType) + " control");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * <pre>
     * This method checks if the style is an unsupported WD2 style
     * </pre>
     *
     * @param word_style_upper
     *            is the style
     * @param uw_token
     *            is the token the message refers to
     * @param control_type
     *            is the graphic control type
     * @param error
     *            receives the message
     * @param guiWd2UnsupportedLog
     *            enables the check
     */
    static void checkControlStyle(String word_style_upper, Token uw_token,
            int control_type, Errors error, boolean guiWd2UnsupportedLog) {
        boolean warning = false;
        if (guiWd2UnsupportedLog) {
            // The global set is checked before the per-type set, and both only raise the same
            // flag. A style found in both sets therefore produces a single message, not two.
            if (globalUnsupportedWD2StyleWords
                    .contains(word_style_upper)) {
                warning = true;
            }
            // The switch uses no fall-through except 10/21. A new control type needs its own case,
            // or it is checked only against the global set.
            switch (control_type) {
                case 1:
                    if (labelUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 2:
                    if (entryFieldUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 3:
                    if (pushButtonUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 4:
                    if (checkBoxUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 5:
                    if (radioButtonUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                // Type 6 has no per-type set here. Types 13, 15 to 18, 22, 23 and 25 fall to
                // default. For all of these only the global set can raise the warning.
                case 6:
                    break;
                case 7:
                    if (listBoxUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 8:
                    if (comboBoxUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 9:
                    if (frameUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 10:
                // Types 10 and 21 share the tab style set, so adding a word to
                // tabUnsupportedWD2StyleWords warns for both.
                case 21:
                    if (tabUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 11:
                    if (barUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;    
                case 12:
                    if (gridUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 14:
                    if (treeUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 19:
                    if (javaBeanUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 20:
                    if (dateEntryUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                case 24:
                    if (chipsBoxUnsupportedWD2StyleWords
                            .contains(word_style_upper)) {
                        warning = true;
                    }
                    break;
                default:
                    break;
            }
            if (warning) {
                // The message quotes the token's own word upper-cased, not word_style_upper. The
                // set lookups compare case-sensitively, so callers must pass the style already
                // upper-cased or it will never match.
                error.print(179, 2, uw_token,
                        uw_token.getWord().toUpperCase() + " in "
                                + getGCN(control_type) + " control");
            }
        }
    }

    /**
     * <pre>
     * This method checks if the property is an unsupported WD2 property,
     * or, when the WD2 check is off, an unsupported web browser property
     * </pre>
     *
     * @param word_property_upper
     *            is the property
     * @param uw_token
     *            is the token the message refers to
     * @param control_type
     *            is the graphic control type
     * @param error
     *            receives the message
     * @param guiWd2UnsupportedLog
     *            enables the WD2 check
     */
    static void checkControlProperty(String word_property_upper, Token uw_token,
            int control_type, Errors error, boolean guiWd2UnsupportedLog) {
        boolean warning = false;
        if (guiWd2UnsupportedLog) {
            if (globalUnsupportedWD2PropertiesWords
                    .contains(word_property_upper)) {
                warning = true;
            }
            // The cases are not in numeric order, and 13 sits between 1 and 2. Order does not
            // matter because every case ends in break.
            switch (control_type) {
                case 1:
                    if (labelUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                // Bitmap (type 13) has a property set but no style set. Bar (type 11) is the
                // reverse, so Bar properties are only checked against the global set.
                case 13:
                    if (bitmapUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 2:
                    if (entryFieldUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 3:
                    if (pushButtonUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 4:
                    if (checkBoxUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 5:
                    if (radioButtonUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 6:
                    break;
                case 7:
                    if (listBoxUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 8:
                    if (comboBoxUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 9:
                    if (frameUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 10:
                case 21:
                    if (tabUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 12:
                    if (gridUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 14:
                    if (treeUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 19:
                    if (javaBeanUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 20:
                    if (dateEntryUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                case 24:
                    if (chipsBoxUnsupportedWD2PropertiesWords
                            .contains(word_property_upper)) {
                        warning = true;
                    }
                    break;
                default:
                    break;
            }
            // The message format is the same as in checkControlStyle. Likewise, the property word
            // must arrive upper-cased to match the sets.
            if (warning) {
                error.print(179, 2, uw_token,
                        uw_token.getWord().toUpperCase() + " in "
                                + getGCN(control_type) + " control");
            }
        } else {
            // With the WD2 check off, only WebBrowser controls (type 15) are checked, against
            // their own set, and the message uses error number 19 instead of 179. Every other
            // control type gets no property check at all in this mode.
            if (control_type == 15) {
                if (webBrowserUnsupportedPropertiesWords
                        .contains(word_property_upper)) {
                    error.print(
                            19,
                            2,
                            uw_token,
                            uw_token.getWord().toUpperCase() + " in "
                                    + getGCN(control_type) + " control");
                }
            }
        }
    }

    /**
     * <pre>
     * This method gets screen attribute
     * </pre>
     */    
    @Override
    public ScreenAttribute getSa() {
        return sa;
    }

    /**
     * <pre>
     * This method gets control style vector
     * </pre>
     */
    @Override
    public Vector<String> getControlStyles() {
        // This returns a copy, so callers can modify the Vector without touching controlStyles.
        // Its order follows the set's iteration order.
        return new Vector<String>(controlStyles);
    }

    /**
     * <pre>
     * This method gets control properties list
     * </pre>
     */
    @Override
    public PropElementList getControlProperties() {
        return controlProperties;
    }    

    /**
     * <pre>
     * This static method gets graphic control type. Implemented by using a static map.
     * </pre>
     *
     * @param controlName
     *            is the name of the control
     * @return controlType, or -1 if the name is unknown
     */
    static int getGCT(String controlName) {
        // A missing name maps to -1, the same value used for "no graphic control". Callers cannot
        // tell an unknown name from a non-graphic item.
        Integer controlType = controlIds.get(controlName);
        return controlType != null ? controlType.intValue() : -1;
    }

    /**
     * <pre>
     * This static method gets graphic control name. Implemented by using a static map.
     * </pre>
     *
     * @param controlType
     *            is the type of the control
     * @return controlName, or an empty string if the type is unknown
     */
    static String getGCN(int controlType) {
        // An unknown type yields "" rather than null, so message text built from it never contains
        // "null".
        String controlName = controlNames.get(controlType);
        return controlName != null ? controlName : "";
    }

    /**
     * This applies only to type 10. Type 21 shares the tab style set in the WD2 checks but is not
     * checked here. The error is printed once per call. Only NO-BOX and BUTTONS are dropped, so
     * ACCORDION and ALLOW-CONTAINER survive. For example, {BUTTONS, ACCORDION} becomes
     * {ACCORDION}. controlStyles must be non-null when the type is 10.
     */
    void checktabcontrolstyle() {
        // Controlla che un tab fisico non abbia bottoni o accordion
        if (graphicControlType == 10) {
            if ((controlStyles.contains("NO-BOX") || controlStyles
                    .contains("BUTTONS"))
                    && (controlStyles.contains("ACCORDION") || controlStyles
                            .contains("ALLOW-CONTAINER"))) {
                // The error is reported against the control's name token before the styles are
                // removed, so the message reflects the styles as written.
                error.print(277, 2, name, null);
                // rimuovo questi style che sono in conflitto
                controlStyles.remove("NO-BOX");
                controlStyles.remove("BUTTONS");
            }
        }
    }
    
}
