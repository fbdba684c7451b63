/*
 * Wraps one ZK input widget and forwards text, sizing, position, enablement and focus calls to it.
 * The constructors choose the widget once: a multi-line Textbox, a Spinner, a Doublebox, a plain
 * Textbox for secure fields, or a Combobox that shows a proposal list. Colour, font, case,
 * alignment and border are each kept as a separate CSS fragment, and getStyleAll merges them into
 * one inline style. While the widget is hidden, intsetStyle only marks a style change as pending
 * in StyleTot, and setVisible(true) writes the merged style before showing the widget. setVisible
 * also applies the bs-mold sclass, the spinner min/max constraint and the custom-data client
 * attribute. The inner widget classes read and write the outer fg, bg, customData, positionstr and
 * secure fields, and the spinner's onChanging listener reports up or down steps to the registered
 * PicobolTextListener.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.PicobolTextEvent;
import com.veltera.gui.PicobolTextListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.SpinnerNumberModel;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.WrongValueException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Doublebox;
import org.zkoss.zul.SimpleSpinnerConstraint;
import org.zkoss.zul.Spinner;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.impl.InputElement;

/**
 * Most methods pick a branch from multiline, isspinner, isproposal or an instanceof test, then
 * cast textComponent to the inner class the constructor actually built. Those flags must stay
 * consistent with the widget's runtime class.
 */
public class ZKEntryField  implements ZKConstants{

    /**
     * Format type codes; getFormatType reports the value held in formatType.
     */
    public static final int MASK_FORMAT_TYPE = 0;
    public static final int NUMBER_FORMAT_TYPE = 1;
    public static final int DATE_FORMAT_TYPE   = 2;

    private int formatType = MASK_FORMAT_TYPE;

    private boolean fireEvents=true;

    /**
     * upper and lower are kept exclusive: turning one on with its setter clears the other.
     */
    private boolean upper,lower,numeric;
    private boolean  useTab, useReturn;
    private boolean auto,autoSpin;
    private boolean noEcho;
    private int maxText, maxLines;

    private PicobolTextListener listener;
    /**
     * The single ZK widget behind this field, created in the private constructor and never
     * replaced in the code shown.
     */
    protected InputElement textComponent;
    private int lastKeyCode;
    private boolean multiline;


    /**
     * minVal and maxVal are read only by the spinner constraint. Both being zero is treated as no
     * range set.
     */
    private double value, minVal, maxVal;
    private boolean increment;
    private String placeholder;

    private SpinnerNumberModel spinnerModel;
    private int[][] lineOffsets ;

    private boolean undoListenerInstalled;
	private String formatter;
    private GuiFactoryImpl gf;
    private Color fg;
    private Color bg;
    private boolean isspinner;
    private boolean isnumeric;
         /**
          * One CSS fragment per concern. Each setter replaces its own fragment, so repeated calls
          * do not pile up declarations.
          */
         private String styleFG    = null;
        private String styleBG    = null;
        private String styleFONT  = null;
        private String styleBORDER  = null;
        private String styleUPLOW  = null;
        private String styleALIGN  = null;
        /**
         * positionstr starts every merged style. StyleTot starts non-empty so that the first
         * setVisible(true) writes the full style.
         */
        private String positionstr = "position:absolute;";
        private String StyleTot = positionstr;
        private boolean isproposal;
        /**
         * Model behind the Combobox list. It stays null unless the proposal branch of the
         * constructor runs.
         */
        private SimpleListModelExt proposals = null;
        private boolean secure = false;
        // shared by all the inner entry field components
        private String customData = "";
    /**
     * Passes no proposals, so the private constructor gives a non-secure field a Combobox with an
     * empty list. A secure field gets a plain Textbox.
     */
    public ZKEntryField(GuiFactoryImpl gf, int fType, String formatString, char fillchar, boolean secure) {
    	this(gf,false,false,false,false,"",0,0,fType,formatString,fillchar,null,false,0,0,secure);
    }
    /**
     * With multiline true this builds a multi-line Textbox seeded with text and rows. With
     * multiline false the widget choice falls through exactly as for the formatted constructor.
     */
    public ZKEntryField(GuiFactoryImpl gf, boolean multiline,String text,int rows, int cols,boolean secure) {
    	this(gf,multiline,false,false,false,text,rows,cols,-1,null,'\0',null,false,0,0,secure);
    }
    /**
     * With isSpinner true this builds a Spinner. With false it falls through to the Combobox
     * branch, because secure is false here.
     */
    public ZKEntryField(GuiFactoryImpl gf, boolean isSpinner) {
    	this(gf,false,isSpinner,false,false,"",0,0,-1,null,'\0',null,false,0,0,false);
    }
    /**
     * A numeric, non-spinner field gets a Doublebox only when the factory enables the mobile
     * numeric keypad. Otherwise it ends up as a Combobox.
     */
    public ZKEntryField(GuiFactoryImpl gf, boolean isSpinner,boolean isNumeric) {
    	this(gf,false,isSpinner,isNumeric,false,"",0,0,-1,null,'\0',null,false,0,0,false);
    }
    /**
     * isProposal is true, so the secure test in the private constructor is skipped and a Combobox
     * with the given proposals is always built.
     */
    public ZKEntryField(GuiFactoryImpl gf, boolean isProposal, Vector proposals, boolean unsorted, int minChars, int visibleCount,boolean secure) {
    	this(gf,false,false,false,true,"",0,0,-1,null,'\0',proposals,unsorted,minChars,visibleCount,secure);
        if(proposals==null) proposals = new Vector();
    }
    /**
     * Branch order decides the widget: multiline first, then spinner, then numeric with keypad,
     * then secure non-proposal. Every other case becomes a proposal Combobox.
     */
    private ZKEntryField(GuiFactoryImpl gf, boolean multiline, boolean isSpinner, boolean isNumeric,boolean isProposal,String text,
    		int rows, int cols, int fType, String formatString, char fillchar, Vector proposals, boolean unsorted, 
    		int minChars, int visibleCount,boolean secure) {
    	this.gf=gf;
        this.secure=secure;
        // Replacing null with an empty Vector keeps the ArrayList copy in setProposals from
        // receiving null.
        if(proposals==null) proposals = new Vector();
        this.proposals = null;
		this.isspinner=isSpinner;
		this.isnumeric=isNumeric;
		this.isproposal=isProposal;
        this.multiline = multiline;
        if (multiline) {
            textComponent = (InputElement)new MultiLineEntryFieldComponent(text,rows,cols);
        } else if(isSpinner) {
            textComponent = new SpinnerMonoLineEntryFieldComponent(cols);
        } else if (isnumeric && gf.isEnableMobileNumericKeypad()) {
            textComponent = new NumericMonoLineEntryFieldComponent(cols);
        } else if (secure && !isProposal) {
            textComponent=new MonoLineEntryFieldComponent(cols);
		} else {
            // isproposal is forced true here, even for callers that did not ask for proposals.
            // Later casts to ProposalEntryFieldComponent depend on this.
            isproposal = true;
            textComponent=new ProposalEntryFieldComponent();
            // setProposals on the next line builds its own model and stores it in the same field,
            // so this first model is replaced straight away.
            this.proposals = new SimpleListModelExt((ProposalEntryFieldComponent)textComponent, proposals,minChars, visibleCount);
            ((ProposalEntryFieldComponent)textComponent).setProposals(proposals,unsorted,minChars,visibleCount); 
		}
    }

    /**
     * Add the given listener to the current component
     * @param l the listener to ba added
     */
    public void addTextListener(PicobolTextListener l) {
        // Only one listener is held; a second call replaces the first. Among the shown code, only
        // the spinner's onChanging handler reads it.
        this.listener = l;
    }

    /**
     * Remove the text listener
     */
    public void removeTextListener() {
        listener = null;

    }
    /**
     * Returns true unless both bounds are zero. A range of exactly 0..0 therefore looks the same
     * as no range.
     */
    private boolean areMaxMinValueSet(){
        return maxVal != 0 || minVal != 0;
    }

    /**
     * Set the upcase property
     * @param b the new value for upcase
     */
    public void setUpper(boolean b) {
        // Only true writes a style. Passing false clears the flag but leaves the earlier
        // text-transform fragment in styleUPLOW and in the merged style.
        upper = b;
        if(upper) {
                styleUPLOW   = "text-transform:uppercase;";
                           // b is true on this path, so this sets lower to false.
                           lower = !b;
                       intsetStyle(styleUPLOW);            
        }
    }

    /**
     * Set the lowcase property
     * @param b the new value for lowcase
     */
    public void setLower(boolean b) {
        // Mirror of setUpper: only true writes the lowercase transform and clears upper.
        lower = b;
        if(lower) {
                styleUPLOW   = "text-transform:lowercase;";
                            upper = !b;
                        intsetStyle(styleUPLOW);            
        }

    }
    /**
     * Whether a field is numeric is fixed by the constructor that built it; this setter leaves the
     * widget as it is.
     */
    public void setNumeric(boolean b) {
    }

    /**
     * Set the useTab property
     * @param b the new value for useTab
     */
    public void setUseTab(boolean b) {
        useTab=b;
    }
    /**
     * Set the readonly property
     * @param b the new value for readonly
     */
     public void setReadOnly(boolean b) {
        // Spinner fields take no branch here, so their read-only state is left unchanged. Every
        // non-spinner, non-numeric field is a Textbox or a Combobox, and isproposal tells them
        // apart.
        if (textComponent != null) {
	        if (multiline) {
	        	((MultiLineEntryFieldComponent)textComponent).setReadonly(b);
			} else if(formatter == null) {
                if (textComponent instanceof NumericMonoLineEntryFieldComponent) {
                    ((NumericMonoLineEntryFieldComponent)textComponent).setReadonly(b);
			}else if (!isspinner){
                if (!isproposal){
			        ((MonoLineEntryFieldComponent)textComponent).setReadonly(b);
                }else{                	
                    ((ProposalEntryFieldComponent)textComponent).setReadonly(b);
                }
			}
	        }
        }

     }
    /**
     * Set the field maxText
     * @param mt the new value for maxText
     */
    public void setMaxText(int mt) {
        // maxText is stored even when there is no widget, so getMaxText still reports it. The
        // Doublebox gets its own cast; the others use InputElement.setMaxlength directly.
        this.maxText = mt;
        if (textComponent != null) {
	        if (multiline) {
	        	((MultiLineEntryFieldComponent)textComponent).setMaxlength(mt);
			} else if(formatter == null) {
                if (textComponent instanceof NumericMonoLineEntryFieldComponent) {
                    ((NumericMonoLineEntryFieldComponent)textComponent).setMaxlength(mt);
			} else {
				textComponent.setMaxlength(mt);
			}
	        }
        }
    }

    /**
     * return the maxText property
     * @return the maxText property
     */
    public int getMaxText() {
        return maxText;
    }

    /**
     * Set the maxLines property
     * @param l the maxLines property
     */
    public void setMaxLines(int l) {
        maxLines = l;
    }

    /**
     * Set the auto property
     * @param b the new value for auto
     */
    public void setAuto(boolean b) {
    	auto = b;
    }

    /**
     * Set the autospin property
     * @param b the new value for autospin
     */
    public void setAutoSpin(boolean b) {
    	autoSpin=b;
    }


    /**
     * Return the upcase property
     * @return the upcase property
     */
    public boolean isUpper() {
        return upper;
    }

    /**
     * Return the lowcase property
     * @return the lowcase property
     */
    public boolean isLower() {
        return lower;
    }

    /**
     * Set the useReturn property
     * @param ur the useReturn property
     */
    public void setUseReturn(boolean ur) {
        useReturn = ur;
    }

    /**
     * Return the useReturn property
     * @return the useReturn property
     */
    public boolean useReturn() {
        return useReturn;
    }

    /**
     * Return the useTab property
     * @return the useTab property
     */
    public boolean useTab() {
        return useTab;
    }

    /**
     * Set the tool tip text
     * @param tt the tool tip text
     */
    public void setTooltiptext(String tt) {
        // Every widget built here is an InputElement, which extends HtmlBasedComponent, so this
        // cast holds for all widget kinds.
        if (textComponent != null) {
	        ((HtmlBasedComponent)textComponent).setTooltiptext(tt);
        }
    }

	/**
     * Show '*' on the screen instead of the characters types
     */
    public void setSecure(boolean b) {
            // Multi-line, numeric and spinner fields return before the flag changes. The remaining
            // widgets are a Textbox or a Combobox, which extends Textbox, so the cast below holds.
            if ( multiline || formatter != null ||  isnumeric || isspinner ) {
            	return;
            }
        secure = b;
        Textbox tf=(Textbox) textComponent;
        // The HTML input type password makes the browser mask typed characters; text restores
        // normal echo.
        if(b){
            tf.setType("password");
        }else{
        	tf.setType("text");
        }
    }
    /**
     * Only records the flag; the widget type is not changed here, unlike setSecure.
     */
    public void setNoEcho(boolean b) {
        noEcho = b;
        if(noEcho) {
        }
    }

    /**
     * Return the textField content
     * @return textField content
     */
    public String getText() {
        // Reads the text from whichever widget the constructor built, using the same branch order
        // as setReadOnly. It returns an empty string when a formatter is present.
        if (multiline) {
	        return ((MultiLineEntryFieldComponent)textComponent).getText();
		}else if(formatter == null) {
            if (isspinner){
    	        return ((SpinnerMonoLineEntryFieldComponent)textComponent).getText();            	
            } else if(textComponent instanceof NumericMonoLineEntryFieldComponent){
                return ((NumericMonoLineEntryFieldComponent)textComponent).getText();            	
		}else if (!isproposal){
			return ((MonoLineEntryFieldComponent)textComponent).getText();
            }else{
                return ((ProposalEntryFieldComponent)textComponent).getText();
            }
		}else {
			return "";
		}
    }

    /**
     * The next three methods return fixed answers: input is always valid, the caret is at 0 and
     * the selection is empty.
     */
    public boolean isEditValid() {
        return true;
    }
    public int getCaretPosition() {
        return 0;
    }

    public String getSelectedText() {
        return "";
    }

    /**
     * Delegates to InputElement.select, which selects the whole content in the browser.
     */
    public void selectAll() {
        if (textComponent != null) {
    		textComponent.select();
        }
    }

    /**
     * setRawValue stores the value without running the widget's constraint. A WrongValueException
     * is printed and swallowed, so the caller sees no failure.
     */
    public void setText(String t) {
        try {
            if(formatter == null) {
				if (textComponent != null) {
                    textComponent.setRawValue(t);
                }
        	}
		} catch(WrongValueException wve) {
            System.out.println("ZKEntryField:"+wve);
        }
    }

    /**
     * Takes the same path as setText.
     */
    public void setAllText(String t) {
        try {
            if(formatter == null ) {
				if (textComponent != null) {
                    textComponent.setRawValue(t);
                }
        	}
		} catch(WrongValueException wve) {
            System.out.println("ZKEntryField:"+wve);
        }
    }
    /**
     * The clipboard, selection, caret and focusability calls from here to setFocusable leave the
     * widget untouched.
     */
    public void copy() {
    }

    public void cut() {
    }

    public void paste() {
    }

    public void select(int begin, int length) {
    }

    public void replaceSelection(String newText) {
    }

    public void setCaretPosition(int p) {
    }

    public boolean isEditable() {
		return true;
    }

    public void setFocusable(boolean b) {
    }

    /**
     * Each inner class overrides focus() with an empty body, so focus reaches the browser only
     * through requestFocus, then myfocus, then super.focus.
     */
    public void requestFocus() {
		if (textComponent != null) {
    		((PicobolWidget)textComponent).requestFocus();
        }
    }

    /**
     * The order matters. Pending styles are written first, then the sclass, the spinner constraint
     * and custom-data, and the widget is shown last.
     */
    public boolean setVisible(boolean v) {
            // StyleTot is used only as a pending marker: its length triggers a full rewrite from
            // getStyleAll, and emptying it stops later shows from rewriting the style again.
            if (v && StyleTot.length()>0 && textComponent !=null){
                textComponent.setStyle(getStyleAll());
                StyleTot    = "";
            }
       // In bs mold, a field still carrying the default veltera_entryfield class, or no class at
       // all, is switched to bs-entryfield.
       if ("bs".equals(gf.getCurrentMold())) {
            if (textComponent.getSclass() == null || "veltera_entryfield".equalsIgnoreCase(textComponent.getSclass()) || textComponent.getZclass() == null || "veltera_entryfield".equalsIgnoreCase(textComponent.getZclass())) {
                textComponent.setSclass("bs-entryfield");
            }
           
        }      
        
           
        // This assignment has no condition, so in bs mold any sclass set through setSclass is
        // replaced by bs-entryfield on every setVisible call.
        if ("bs".equals(gf.getCurrentMold())) {
           textComponent.setSclass("bs-entryfield");
        }      
        if(isspinner) {        	
        	// The constraint is rebuilt on each show, so setMinValue or setMaxValue takes effect
        	// at the next setVisible.
        	setSpinnerConstraints();
        }
    	if (textComponent != null) {
	        // getCustomData returns the outer customData field, which starts as an empty string,
	        // so a field that never set custom data sends an empty attribute.
	        textComponent.setClientDataAttribute("custom-data",  getTextComponent().getCustomData());    		
    	}
        boolean result = false;
		if (textComponent != null) {
        result = textComponent.setVisible(v);
        }
        return result;
    }

    public void updateValue() {
    }
    /**
     * The int bound is widened into the double field. It is applied when the field is shown, not
     * here.
     */
    public void setMaxValue(int max) {
        maxVal = max;
    }

    public void setMinValue(int min) {
        minVal = min;
    }
    /**
     * Example: minVal 1 and maxVal 10 give "min 1 max 10". With only a max of 5 set, minVal stays
     * 0 and the string is "min 0 max 5".
     */
    private void setSpinnerConstraints(){
           if(minVal != 0 || maxVal != 0){
             String constraintStr = "min " + Double.valueOf(minVal).intValue() + " max " + Double.valueOf(maxVal).intValue();
             SimpleSpinnerConstraint constraint = new SimpleSpinnerConstraint(constraintStr);
             ((SpinnerMonoLineEntryFieldComponent)textComponent).setConstraint(constraint);
         }
    }

    /**
     * Example: "right" becomes "text-align:right;". The fragment is written at once if the widget
     * is visible, otherwise it is flagged as pending.
     */
    public void setHorizontalAlignment(String ha) {
        if(textComponent != null){
            styleALIGN    = "text-align:"+ha+";";
                       intsetStyle(styleALIGN);        	
        }
    }

    public void addVerticalScrollBar() {
    }
   /**
    * Line queries report one line spanning the whole text. For text "abc", getLineOffsets returns
    * {{0,3}} and getLineEndOffset returns 3 for any index.
    */
   public int getLineCount() {
        return 1;
    }
    public int getLineStartOffset(int idx) {
        return 0;
    }
    public int getLineEndOffset(int idx) {
        return getText().length();
    }
    public int[][] getLineOffsets() {
        return new int[][] {
            {0,getText().length()},
        };
    }

    /**
     * Format type, format string and fill char are not kept. The getters below return fixed
     * values: null, '\0', and the initial formatType.
     */
    public void setFormatType(int fType) {
    }

    public int getFormatType() {
        return formatType;
    }
    public void setFormatString(String s) {
    }
    /**
     * Stored before forwarding; the widget shows it as the browser's hint text while empty.
     */
    public void setPlaceholder(String ph) {
        placeholder=ph;
        if (textComponent != null) {
	        textComponent.setPlaceholder(placeholder);
        }
    }
    public String getFormatString() {
        return null;
    }
    public void setFillChar(char c) {
    }
    public char getFillChar() {
        return '\0';
    }
    /**
     * The static undo and redo calls do nothing, and canUndo and canRedo report false.
     */
    public static void undo() {
    }

    public static void redo() {
    }

    public static boolean canUndo() {
        return false;
    }

    public static boolean canRedo() {
        return false;
    }

    /**
     * Multi-line Textbox. When built with rows above zero, the row count sets the height, and
     * setSize leaves the height alone.
     */
    private class MultiLineEntryFieldComponent extends Textbox implements PicobolWidget,EntryFieldComponent{
        
        private boolean activate ;
        /**
         * The default of -1 means no row count was given, so setSize sets the height in pixels.
         */
        private int rows = -1;
        public MultiLineEntryFieldComponent() {
            super();
            setMultiline(true);
        }
        public MultiLineEntryFieldComponent(String text, int rows, int cols) {
            super(text);
            this.rows = rows;
            setMultiline(true);
            if (rows > 0)
                setRows(rows);
            
            System.out.println("ZKENTRY_FIELD:setrows text ["+text+"] ["+rows+"] this ["+this+"]");                        
        }

     
        /**
         * setFocus and focus are empty, so only myfocus, reached through requestFocus, actually
         * moves focus to this widget.
         */
        public void setFocus(boolean b){
        }
        
        public void focus(){
        }
        
        public void myfocus(){
          super.focus();
        }       
        /**
         * Passes text through unchanged; the same holds in the other inner classes.
         */
        public String check(String text ){
           return text;
        }        
        public boolean getSelfAct(){
        return false;
        }        
        /**
         * The accept flag lives in the widget. The outer get/setActiveAccept read and write it
         * through the PicobolWidget cast.
         */
        public boolean getActiveAccept(){
    	  return activate;	
        }   
        public void setActiveAccept(boolean b){
            activate = b;
        }   
        public void setSelfAct(boolean b){
        }  
        public void setSize(Dimension d) {
        	if (d != null)
        		setSize(d.width, d.height);
        }

        /**
         * Width is always applied. Height is applied only when no row count was given: for rows 5
         * the browser sizes the height from the rows, and h is ignored.
         */
        public void setSize(int w, int h) {
            
            setWidth(ZkUtility.intToStrSFX(w,"px"));
            if(rows <= 0) {
                setHeight(ZkUtility.intToStrSFX(h,"px"));
            }
            System.err.println("ZKENTRY_FIELD:setsize rows ["+rows+"] w ["+w+"] h ["+h+"] this ["+this+"]");            
        }

        /**
         * positionstr is the outer field, and the only value it is given is the absolute-position
         * declaration, so later merged styles keep absolute placement.
         */
        public void setLocation(int x, int y) {
           if(x >= 0 ||  y >= 0)	positionstr = "position:absolute;";

            setLeft(ZkUtility.intToStrSFX(x,"px"));
            setTop(ZkUtility.intToStrSFX(y,"px"));
        }
        public void setBounds(int x, int y, int w, int h) {
            this.setLocation(x,y);
            this.setSize(w,h);
        }

        /**
         * Width and height are read back from their suffixed strings with ZkUtility.strSFXToInt.
         */
        public Dimension getSize() {
           Dimension result=null;
            String dimw  = getWidth();

            String dimh  = getHeight();
            result = new Dimension( ZkUtility.strSFXToInt(dimw,"px"), ZkUtility.strSFXToInt(dimh,"px") );
            return result;
        }

        /**
         * The Rectangle takes left as x and top as y, followed by width and height.
         */
        public Rectangle getBounds() {
           Rectangle result=null;
            String dimt  = getTop();
            String diml  = getLeft();
            String dimw  = getWidth();
            String dimh  = getHeight();
            result = new Rectangle(ZkUtility.strSFXToInt(diml,"px"), ZkUtility.strSFXToInt(dimt,"px"), ZkUtility.strSFXToInt(dimw,"px"), ZkUtility.strSFXToInt(dimh,"px"));
            return result;       
        }
        
        /**
         * The colours come from the outer fg and bg fields. The inner setForeground and
         * setBackground do nothing, so colours reach the browser only through the merged style.
         */
        public Color getBackground() {
        	return bg;
        }

        public Color getForeground() {
        	return fg;
        }
        public boolean isEnabled(){
            return !isDisabled();
        }
        public void setEnabled(boolean b) {
            setDisabled(!b);
        }
        
        public void requestFocus() {
        	myfocus();
        }

        public Component getImageComponent() {
            return null;
        }
        public void destroy(){}
        public void setForeground(Color c){}
        public void setBackground(Color c){}
        public void setFontCmp(LocalFontCmp l){}
		public void setFont(Font f) {}
        
		/**
		 * Writes the outer customData field, so getCustomData and the next setVisible see the same
		 * value. The client attribute is also set right away.
		 */
		public void setCustomData(String ad) {
			customData = ad;
			setClientDataAttribute("custom-data", ad);
		}
		public String getCustomData() {
			return customData;
		}
    }

    /**
     * Doublebox used for numeric fields when the mobile keypad is enabled; the cols argument is
     * not read.
     */
    private class NumericMonoLineEntryFieldComponent extends Doublebox implements PicobolWidget,EntryFieldComponent{
        
        private boolean activate ;
        public NumericMonoLineEntryFieldComponent(){
            super();
        }
        
        public NumericMonoLineEntryFieldComponent(int cols) {
            super();
        }
        public void setFocus(boolean b){
        }
        
        public void focus(){
        }
        
        public void myfocus(){
          super.focus();
        }       
        public String check(String text ){
           return text;
        }        
        /**
         * Accepts digits plus the separators - + . , space and /.
         */
        private boolean isDigit(char c) {
            return (Character.isDigit(c) || c == '-' || c == '+' || c == '.' || c == ',' || c == ' ' || c == '/');
        }
        private String GetText() {
             return ((InputElement)this).getText();
        }
        public boolean getSelfAct(){
        return false;
        }        
        public boolean getActiveAccept(){
    	  return activate;	
        }   
        public void setActiveAccept(boolean b){
            activate = b;
        }   
        public void setSelfAct(boolean b){
        }  
        public void setSize(Dimension d) {
        	if (d != null)
        		setSize(d.width, d.height);
        }

        /**
         * Unlike the multi-line widget, both width and height are always applied.
         */
        public void setSize(int w, int h) {
            setWidth(ZkUtility.intToStrSFX(w,"px"));

                setHeight(ZkUtility.intToStrSFX(h,"px"));
        }

        public void setLocation(int x, int y) {
           if(x >= 0 ||  y >= 0)	positionstr = "position:absolute;";

            setLeft(ZkUtility.intToStrSFX(x,"px"));
            setTop(ZkUtility.intToStrSFX(y,"px"));
        }
        public void setBounds(int x, int y, int w, int h) {
            this.setLocation(x,y);
            this.setSize(w,h);
        }

        public Dimension getSize() {
           Dimension result=null;
            String dimw  = getWidth();

            String dimh  = getHeight();
            result = new Dimension( ZkUtility.strSFXToInt(dimw,"px"), ZkUtility.strSFXToInt(dimh,"px") );
            return result;
        }

        public Rectangle getBounds() {
           Rectangle result=null;
            String dimt  = getTop();
            String diml  = getLeft();
            String dimw  = getWidth();
            String dimh  = getHeight();
            result = new Rectangle(ZkUtility.strSFXToInt(diml,"px"), ZkUtility.strSFXToInt(dimt,"px"), ZkUtility.strSFXToInt(dimw,"px"), ZkUtility.strSFXToInt(dimh,"px"));
            return result;       
        }
        
        public Color getBackground() {
        	return bg;
        }

        public Color getForeground() {
        	return fg;
        }
        public boolean isEnabled(){
            return !isDisabled();
        }
        public void setEnabled(boolean b) {
            setDisabled(!b);
        }
        
        public void requestFocus() {
        	myfocus();
        }

        public Component getImageComponent() {
            return null;
        }
        public void destroy(){}
        public void setForeground(Color c){}
        public void setBackground(Color c){}
        public void setFontCmp(LocalFontCmp l){}
		public void setFont(Font f) {}
        
		public void setCustomData(String ad) {
			customData = ad;
			setClientDataAttribute("custom-data", ad);
		}
		public String getCustomData() {
			return customData;
		}
    }
    
    /**
     * Plain Textbox, built only for secure fields that are not proposal fields.
     */
    private class MonoLineEntryFieldComponent extends Textbox implements PicobolWidget,EntryFieldComponent{
        
        private boolean activate ;
        public MonoLineEntryFieldComponent(){
            super();
        }
        
        public MonoLineEntryFieldComponent(int cols) {
            super();
        }
        public void setFocus(boolean b){
        }
        
        public void focus(){
        }
        
        public void myfocus(){
          super.focus();
        }       
        public String check(String text ){
           return text;
        }        
        private boolean isDigit(char c) {
            return (Character.isDigit(c) || c == '-' || c == '+' || c == '.' || c == ',' || c == ' ' || c == '/');
        }
        private String GetText() {
             return ((InputElement)this).getText();
        }
        public boolean getSelfAct(){
        return false;
        }        
        public boolean getActiveAccept(){
    	  return activate;	
        }   
        public void setActiveAccept(boolean b){
            activate = b;
        }   
        public void setSelfAct(boolean b){
        }  
        public void setSize(Dimension d) {
        	if (d != null)
        		setSize(d.width, d.height);
        }

        public void setSize(int w, int h) {
            setWidth(ZkUtility.intToStrSFX(w,"px"));

                setHeight(ZkUtility.intToStrSFX(h,"px"));
        }

        public void setLocation(int x, int y) {
           if(x >= 0 ||  y >= 0)	positionstr = "position:absolute;";

            setLeft(ZkUtility.intToStrSFX(x,"px"));
            setTop(ZkUtility.intToStrSFX(y,"px"));
        }
        public void setBounds(int x, int y, int w, int h) {
            this.setLocation(x,y);
            this.setSize(w,h);
        }

        public Dimension getSize() {
           Dimension result=null;
            String dimw  = getWidth();

            String dimh  = getHeight();
            result = new Dimension( ZkUtility.strSFXToInt(dimw,"px"), ZkUtility.strSFXToInt(dimh,"px") );
            return result;
        }

        public Rectangle getBounds() {
           Rectangle result=null;
            String dimt  = getTop();
            String diml  = getLeft();
            String dimw  = getWidth();
            String dimh  = getHeight();
            result = new Rectangle(ZkUtility.strSFXToInt(diml,"px"), ZkUtility.strSFXToInt(dimt,"px"), ZkUtility.strSFXToInt(dimw,"px"), ZkUtility.strSFXToInt(dimh,"px"));
            return result;       
        }
        
        public Color getBackground() {
        	return bg;
        }

        public Color getForeground() {
        	return fg;
        }
        public boolean isEnabled(){
            return !isDisabled();
        }
        public void setEnabled(boolean b) {
            setDisabled(!b);
        }
        
        public void requestFocus() {
        	myfocus();
        }

        public Component getImageComponent() {
            return null;
        }
        public void destroy(){}
        public void setForeground(Color c){}
        public void setBackground(Color c){}
        public void setFontCmp(LocalFontCmp l){}
		public void setFont(Font f) {}
        
		public void setCustomData(String ad) {
			customData = ad;
			setClientDataAttribute("custom-data", ad);
		}
		public String getCustomData() {
			return customData;
		}
    }
    /**
     * Combobox whose drop-down lists proposals. The button is hidden, and autocomplete and
     * autodrop start off.
     */
    public class ProposalEntryFieldComponent extends Combobox implements PicobolWidget,EntryFieldComponent{

        private boolean activate;

        public ProposalEntryFieldComponent(){
            super();
            setAutocomplete(false);
            setAutodrop(false);
            setButtonVisible(false);
            // This runs inside the outer constructor, after it stored the secure argument, so a
            // field built with this constructor ends with secure false.
            secure = false;
        }

        /**
         * Ignoring setZclass keeps the Combobox's own zclass, which the bs-mold check in
         * setVisible reads.
         */
        @Override
        public void setZclass(String zclass) {
        }

        public void setScslass(String s){
            
        }

        /**
         * Same setup as the no-argument constructor, but it leaves the outer secure flag
         * unchanged.
         */
        public ProposalEntryFieldComponent(int cols) {
            super();
            setAutocomplete(false);
            setAutodrop(false);
            setButtonVisible(false);
        }
        public void setFocus(boolean b){
        }

        public void focus(){
        }

        public void myfocus(){
          super.focus();
        }
        public String check(String text ){
           return text;
        }
        private boolean isDigit(char c) {
            return (Character.isDigit(c) || c == '-' || c == '+' || c == '.' || c == ',' || c == ' ' || c == '/');
        }
        private String GetText() {
             return ((InputElement)this).getText();
        }
        public boolean getSelfAct(){
        return false;
        }
        public boolean getActiveAccept(){
    	  return activate;
        }
        public void setActiveAccept(boolean b){
            activate = b;
        }
        public void setSelfAct(boolean b){
        }
        public void setSize(Dimension d) {
        	if (d != null)
        		setSize(d.width, d.height);
        }

        public void setSize(int w, int h) {
            setWidth(ZkUtility.intToStrSFX(w,"px"));

                setHeight(ZkUtility.intToStrSFX(h,"px"));
        }

        public void setLocation(int x, int y) {
           if(x >= 0 ||  y >= 0)	positionstr = "position:absolute;";

            setLeft(ZkUtility.intToStrSFX(x,"px"));
            setTop(ZkUtility.intToStrSFX(y,"px"));
        }
        public void setBounds(int x, int y, int w, int h) {
            this.setLocation(x,y);
            this.setSize(w,h);
        }

        public Dimension getSize() {
           Dimension result=null;
            String dimw  = getWidth();

            String dimh  = getHeight();
            result = new Dimension( ZkUtility.strSFXToInt(dimw,"px"), ZkUtility.strSFXToInt(dimh,"px") );
            return result;
        }

        public Rectangle getBounds() {
           Rectangle result=null;
            String dimt  = getTop();
            String diml  = getLeft();
            String dimw  = getWidth();
            String dimh  = getHeight();
            result = new Rectangle(ZkUtility.strSFXToInt(diml,"px"), ZkUtility.strSFXToInt(dimt,"px"), ZkUtility.strSFXToInt(dimw,"px"), ZkUtility.strSFXToInt(dimh,"px"));
            return result;
        }

        public Color getBackground() {
        	return bg;
        }

        public Color getForeground() {
        	return fg;
        }
        public boolean isEnabled(){
            return !isDisabled();
        }
        public void setEnabled(boolean b) {
            setDisabled(!b);
        }

        public void requestFocus() {
        	myfocus();
        }

        public Component getImageComponent() {
            return null;
        }
        public void destroy(){}
        public void setForeground(Color c){}
        public void setBackground(Color c){}
        public void setFontCmp(LocalFontCmp l){}
		public void setFont(Font f) {}

        /**
         * Copies and optionally sorts the proposals, then installs a new list model. The model is
         * given 1 and 10 as its two counts whatever minChars and visibleCount were.
         */
        public void setProposals(Vector proposals, boolean unsorted, int minChars, int visibleCount) {
            minChars = Math.max(1, minChars); // minimum 1 character
            // Copying into a new list means sorting never reorders the caller's Vector.
            List<String> tmpProp = new ArrayList<String>(proposals);
            if (!unsorted) {
                // compareTo is case-sensitive by code point: "Zeta" sorts before "apple", and
                // ["pear","apple"] becomes ["apple","pear"]. A null element would throw here.
                Collections.sort(tmpProp, new Comparator<String>() {
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }
                });
            }
            // The model is stored in the outer proposals field, so the field and the Combobox
            // share one model.
            ZKEntryField.this.proposals = new SimpleListModelExt(this, tmpProp, 1, 10);
            this.setModel(ZKEntryField.this.proposals);
            // The drop-down opens automatically only when there is at least one proposal. An empty
            // Vector leaves autodrop off.
            this.setAutodrop(tmpProp.size() > 0);
        }

		public void setCustomData(String ad) {
			customData = ad;
			setClientDataAttribute("custom-data", ad);
		}
		public String getCustomData() {
			return customData;
		}
    }
    
	
    /**
     * Spinner whose change events are turned into increment and decrement notifications for the
     * outer listener.
     */
    private class SpinnerMonoLineEntryFieldComponent extends Spinner implements PicobolWidget,EntryFieldComponent{
        
        private boolean activate ;
        public SpinnerMonoLineEntryFieldComponent(){
            super();
        }
        
        public SpinnerMonoLineEntryFieldComponent(int cols) {
            super();
            // A final copy of this, so the anonymous listener can read and update the spinner's
            // value.
            final SpinnerMonoLineEntryFieldComponent   ef = this;
            addEventListener("onChanging", new EventListener() {

                @Override
                public void onEvent(Event evt) throws Exception {
                    // The typed value must parse as an int; text such as "4.5" throws
                    // NumberFormatException out of the handler.
                    Integer newValue = Integer.parseInt(((InputEvent)evt).getValue());
                    // A spinner with no value yet is treated as 0, so the comparison below never
                    // sees null.
                    if (ef.getValue() == null) ef.setValue(0);
                    // Example: old 3, new 4 reports incrementing with code 2200. Old 4, new 4 or
                    // old 5, new 4 reports decrementing with code 2201, because only a strictly
                    // larger new value counts as up.
                    if (ef.getValue().compareTo(newValue) < 0) {
                        if (listener != null) {
                            listener.valueIncrementing(new PicobolTextEvent(textComponent,2200));
                        }
                    } else {
                        if (listener != null) {
                            listener.valueDecrementing(new PicobolTextEvent(textComponent,2201));
                        }
                    }
                    // Storing the new value makes the next onChanging compare against it rather
                    // than against the older value.
                    ef.setValue(newValue);
                }
                
            });
        }
        public void setFocus(boolean b){
        }
        
        public void focus(){
        }
        
        public void myfocus(){
          super.focus();
        }       
        public String check(String text ){
           return text;
        }        
        private boolean isDigit(char c) {
            return (Character.isDigit(c) || c == '-' || c == '+' || c == '.' || c == ',' || c == ' ' || c == '/');
        }
        private String GetText() {
             return ((InputElement)this).getText();
        }
        public boolean getSelfAct(){
        return false;
        }        
        public boolean getActiveAccept(){
    	  return activate;	
        }   
        public void setActiveAccept(boolean b){
            activate = b;
        }   
        public void setSelfAct(boolean b){
        }  
        public void setSize(Dimension d) {
        	if (d != null)
        		setSize(d.width, d.height);
        }

        public void setSize(int w, int h) {
            setWidth(ZkUtility.intToStrSFX(w,"px"));

                setHeight(ZkUtility.intToStrSFX(h,"px"));
        }

        public void setLocation(int x, int y) {
           if(x >= 0 ||  y >= 0)	positionstr = "position:absolute;";

            setLeft(ZkUtility.intToStrSFX(x,"px"));
            setTop(ZkUtility.intToStrSFX(y,"px"));
        }
        public void setBounds(int x, int y, int w, int h) {
            this.setLocation(x,y);
            this.setSize(w,h);
        }

        public Dimension getSize() {
           Dimension result=null;
            String dimw  = getWidth();

            String dimh  = getHeight();
            result = new Dimension( ZkUtility.strSFXToInt(dimw,"px"), ZkUtility.strSFXToInt(dimh,"px") );
            return result;
        }

        public Rectangle getBounds() {
           Rectangle result=null;
            String dimt  = getTop();
            String diml  = getLeft();
            String dimw  = getWidth();
            String dimh  = getHeight();
            result = new Rectangle(ZkUtility.strSFXToInt(diml,"px"), ZkUtility.strSFXToInt(dimt,"px"), ZkUtility.strSFXToInt(dimw,"px"), ZkUtility.strSFXToInt(dimh,"px"));
            return result;       
        }
        
        public Color getBackground() {
        	return bg;
        }

        public Color getForeground() {
        	return fg;
        }
        public boolean isEnabled(){
            return !isDisabled();
        }
        public void setEnabled(boolean b) {
            setDisabled(!b);
        }
        
        public void requestFocus() {
        	myfocus();
        }

        public Component getImageComponent() {
            return null;
        }
        public void destroy(){}
        public void setForeground(Color c){}
        public void setBackground(Color c){}
        public void setFontCmp(LocalFontCmp l){}
		public void setFont(Font f) {}

        public void OnChanging(){
        }

		public void setCustomData(String ad) {
			customData = ad;
			setClientDataAttribute("custom-data", ad);
		}
		public String getCustomData() {
			return customData;
		}
    }

    /**
     * Common contract of the inner widgets, besides PicobolWidget.
     */
    private interface EntryFieldComponent{

        public String check(String text );
    }
    /**
     * Every inner widget class implements PicobolWidget, so this cast holds for any widget the
     * constructors build.
     */
    public PicobolWidget getTextComponent(){
    	return (PicobolWidget)textComponent;
    }

    /**
     * The sizing and placement methods below forward to the widget's own px-based versions and do
     * nothing when there is no widget.
     */
    public void setSize(Dimension d) {
        if (textComponent != null)
        	((PicobolWidget)textComponent).setSize(d);
    }

    public void setSize(int w, int h) {
        if (textComponent != null)
        	((PicobolWidget)textComponent).setSize(w,h);
    }

    public void setLocation(int x, int y) {
           if(x >= 0 ||  y >= 0)
                       positionstr = "position:absolute;";
        if (textComponent != null)
        	((PicobolWidget)textComponent).setLocation(x,y);
    }

    public void setBounds(int x, int y, int w, int h) {
        if (textComponent != null)
        	((PicobolWidget)textComponent).setBounds(x,y,w,h);
    }

    /**
     * With no widget, this reports a 0 by 0 size rather than null; getBounds likewise returns an
     * empty Rectangle at 0,0.
     */
    public Dimension getSize() {
        if (textComponent != null) return ((PicobolWidget)textComponent).getSize();
        return new Dimension(0,0);
    }

    public Rectangle getBounds() {
        if (textComponent != null) return ((PicobolWidget)textComponent).getBounds();
        return new Rectangle(0,0,0,0);
    }

    /**
     * bg is stored even when null, but null leaves the earlier background fragment in place. A
     * colour becomes a "background:" declaration with its hex form from ZkUtility.intToStrHEX.
     */
    public void setBackground(Color c) {
		bg = c;
            if (c != null){
                styleBG    = "background:"+ZkUtility.intToStrHEX(c)+";";
                           intsetStyle(styleBG);
            }
    }

    /**
     * Same as setBackground, using the "color:" property.
     */
    public void setForeground(Color c) {
		fg = c;
            if (c != null){
                styleFG = "color:"+ZkUtility.intToStrHEX(c)+";";
                           intsetStyle(styleFG);
            }
    }

    public Color getBackground() {
        return bg;
    }

    public Color getForeground() {
        return fg;
    }

    /**
     * The font is not stored. Only its CSS text from ZkUtility.fontToStr goes into the style, and
     * null changes nothing.
     */
    public void setFont(Font f) {
            if (f != null){
                styleFONT = ZkUtility.fontToStr(f);
                           intsetStyle(styleFONT);
            }
    }

    /**
     * Reports false when there is no widget.
     */
    public boolean isEnabled() {
        if (textComponent != null) return !textComponent.isDisabled();
        return false;
    }

    public void setEnabled(boolean b) {
        if (textComponent != null)
        	textComponent.setDisabled(!b);
    }

	/**
	 * Reads the widget directly; intsetStyle calls this only after checking that textComponent is
	 * not null.
	 */
	public boolean isVisible() {
		return textComponent.isVisible();	
	}

    public void setActiveAccept(boolean b) {
        if (textComponent != null)
        ((PicobolWidget)textComponent).setActiveAccept(b);
    }

    public boolean getActiveAccept() {
        if (textComponent != null)
        return ((PicobolWidget)textComponent).getActiveAccept();
        return false;
    }
    
        /**
         * Ignored in bs mold. The border text is concatenated into the CSS unchanged, so it must
         * be complete declarations such as "border:1px solid;". Appending to StyleTot marks a
         * pending write even while the widget is visible, so it is applied at the next
         * setVisible(true).
         */
        public void setBorder(String b) {
            if("bs".equals(gf.getCurrentMold())){
                return;
            }
            this.styleBORDER =b;
            this.StyleTot=StyleTot+b;
        }

        /**
         * Makes ZK re-render the widget on the next update.
         */
        public void invalidate() {
               textComponent.invalidate();
        }

        /**
         * Writes the merged style straight away, whether or not the widget is visible.
         */
        public void modifyBF() {
               textComponent.setStyle(getStyleAll());
        }
        
    public void setSclass(String s) {
    		textComponent.setSclass(s);
    }
        /**
         * The fixed order is position, border, case and alignment, then font, background and
         * colour, the last three only when positionstr is not empty. Example: uppercase, right
         * alignment and a colour give
         * "position:absolute;text-transform:uppercase;text-align:right;color:…;".
         */
        private String getStyleAll(){
            String result = positionstr;
            if(this.styleBORDER !=null) result = result + styleBORDER;
            if(this.styleUPLOW !=null) result = result + styleUPLOW;
            if(this.styleALIGN !=null) result = result + styleALIGN;
            if (positionstr.length() == 0)return result;

            if(this.styleFONT  !=null) result = result + styleFONT;
            if(this.styleBG    !=null) result = result + styleBG;
            if(this.styleFG    !=null) result = result + styleFG;
            return result;
        }

        /**
         * A visible widget gets the full merged style at once and the pending marker is cleared. A
         * hidden one only has the fragment appended to StyleTot; the fragment text itself is never
         * applied, because setVisible rebuilds the style from getStyleAll.
         */
        private void intsetStyle(String s) {
            if(textComponent != null ){
                if(isVisible()) {
                    textComponent.setStyle(getStyleAll());
                    StyleTot    = "";
                } else {
                    StyleTot    = StyleTot + s;
                }
            }
        }
}
