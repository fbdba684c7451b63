/*
 * Renders text as a ZK Box holding a Label child, or an Html child when the title begins with
 * "<HTML", and maps Swing-style alignment codes onto the box's align and pack. The colour, border,
 * font and transparency setters each store a CSS fragment in its own field. intsetStyle rebuilds
 * the full style from those fields while the box is visible; while it is hidden, intsetStyle only
 * appends the fragment to StyleTot, which setVisible(true) applies. Positions and sizes are
 * written as pixel strings and parsed back by getSize and getBounds.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Box;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Html;
import org.zkoss.zul.Label;

public class ZKLabel extends Box implements ZKConstants {
	/**
	 * Local alignment codes kept in hAlignment and vAlignment; in vertical mode the top, bottom
	 * and center codes are read from hAlignment.
	 */
	public static final int SwingUtilitiesLEFT = 0;
	public static final int SwingUtilitiesRIGHT = 1;
	public static final int SwingUtilitiesTOP = 2;
	public static final int SwingUtilitiesBOTTOM = 3;
	public static final int SwingUtilitiesCENTER = 4;
	public static final int DEFAULT_H_ALIGNMENT = SwingUtilitiesLEFT;
	public static final int DEFAULT_V_ALIGNMENT = SwingUtilitiesTOP;

	private int hAlignment = DEFAULT_H_ALIGNMENT;
	private int vAlignment = DEFAULT_V_ALIGNMENT;
	private boolean multiline;
	private boolean vertical;
	private boolean noKeyLetter = false;
	private boolean transparent = false;
	private boolean border = false;
	private String title = "";
	/**
	 * Added to the y given to setLocation and subtracted again in getBounds: with offset 3 and y
	 * 10 the top becomes "13px", and getBounds reports 10.
	 */
	protected int labelOffset;
	/**
	 * Index returned by ScreenUtility.getMnemonicIdx for the last plain-text title; it stays -1
	 * until a title is checked and is not updated while noKeyLetter is set.
	 */
	private int mnemonicIndex = -1;
	@SuppressWarnings("unused")
	private Color savefg = null;
	private Color fg, bg;
	/**
	 * Fragments gathered while hidden; it starts with absolute positioning so the first
	 * setVisible(true) writes the outer style.
	 */
	private String StyleTot = "";
	private String StyleTotLabel = "";
	private Label boxlabel;
	/**
	 * One fragment per setter; null means that setter never supplied a value.
	 */
	private String styleBORDER;
	private String styleBG;
	private String styleFG;
	private String styleFONT;
	private Hbox htmlbox;
	private Html ht1;
	/**
	 * Last size given to setSize; setPre compares h with the font height.
	 */
	private int w;
	private int h;


	public ZKLabel() {
		StyleTot = "position:absolute;";
		setAlign("left");
		setPack("center");
		boxlabel = new Label();
		// Keeps whitespace as typed; setPre(float, int) may turn this off later.
		boxlabel.setPre(true);
		setZclass("veltera_label");
		boxlabel.setZclass("veltera_label");
		appendChild(boxlabel);
		boxlabel.setStyle("display:inline;overflow:hidden;");
		
	}

	public void setBorder(boolean t) {
		border = t;
		// Only true stores a fragment; false leaves any earlier styleBORDER in place.
		if (border) {			
			styleBORDER = "border-style:solid;border-width:1px;border-color:black;";
			intsetStyle(styleBORDER);
		}
		setAlignment(hAlignment, vAlignment);
	}

	public void setTitle(String t) {
		setTitle(t,false);
	}

	/**
	 * A null t is treated as empty text.
	 */
	public void setTitle(String t, boolean force) {
		if (t == null)
			t = "";
		// Unless forced, an unchanged title returns here, leaving the components and mnemonicIndex
		// untouched.
		if( !force && (title == null && t == null || title.equals(t)) )
			return;
		title = t;
		// HTML titles, in any letter case, go to the Html child and skip mnemonic processing.
		if (t.toUpperCase().startsWith("<HTML")) {
			setHtmlComponent (t);
			return ;
		}
		t = checkTitle(t);
		// Switches back from an earlier HTML title by showing the Label and hiding the Html child.
		if (!boxlabel.isVisible() ) {
			boxlabel.setVisible(true);
		}
		if (ht1 != null && ht1.isVisible()) {
			ht1.setVisible(false);
		}
		if( vertical ){
			boxlabel.setValue(t);
		}else{
			boxlabel.setValue(t);
		}
	}

	/**
	 * Returns the Label text after checkTitle, not the raw title; after an HTML title it still
	 * holds the last plain text.
	 */
	public String getText(){
		return boxlabel.getValue();
	}
	private String checkTitle(String t) {
		if (!noKeyLetter){
			// The helper gets a mutable buffer so it can alter the text, which is read back
			// afterwards.
			StringBuffer sb = new StringBuffer(t);
			mnemonicIndex = ScreenUtility.getMnemonicIdx(sb);
			t = sb.toString();
		}
		return t;
	}
	/**
	 * A code not matched by a switch leaves that Box attribute as it was.
	 */
	public void setAlignment(int hAlign, int vAlign) {
		hAlignment = hAlign;
		vAlignment = vAlign;
		if( vertical ){
			setAlign("center");
			switch (hAlignment) {
				case SwingUtilitiesTOP:
					setPack("top");
					break;
				case SwingUtilitiesBOTTOM:
					setPack("bottom");
					break;
				case SwingUtilitiesCENTER:
					setPack("center");
					break;
			}
		}else{
			setTitle(title);
			setPack("start");
			switch (hAlignment) {
			case SwingUtilitiesLEFT:
				setAlign("start");
				break;
			case SwingUtilitiesRIGHT:
				setAlign("end");
				break;
			case SwingUtilitiesCENTER:
				setAlign("center");
				break;
			}
		}
	}

	/**
	 * Forces reprocessing of the stored title under the new setting, although its text is
	 * unchanged.
	 */
	public void setNoKeyLetter(boolean n) {
		noKeyLetter = n;
		setTitle(title,true);
	}

	public void setTransparent(boolean t) {
		transparent = t;
		if (t){
			styleBG = "background:transparent;";
			intsetStyle(styleBG);
		}
	}

	/**
	 * Has no effect while vertical; false means left alignment.
	 */
	public void setCentered(boolean set) {
		if (set) {
			if( !vertical )
				setAlignment(SwingUtilitiesCENTER, vAlignment);
		} else {
			if( !vertical )
				setAlignment(SwingUtilitiesLEFT, vAlignment);
		}
	}

	public void setLeft(boolean set) {
		if (set) {
			setAlignment(SwingUtilitiesLEFT, vAlignment);
		} else {
			setAlignment(SwingUtilitiesLEFT, vAlignment);
		}
	}

	public void setRight(boolean set) {
		if (set) {
			setAlignment(SwingUtilitiesRIGHT, vAlignment);
		} else {
			setAlignment(SwingUtilitiesLEFT, vAlignment);
		}
	}

	/**
	 * Vertical mode follows set, and vAlignment becomes top either way.
	 */
	public void setTop(boolean set) {
		setVertical(set);
		if (set) {
			setAlignment(hAlignment, SwingUtilitiesTOP);
		} else {
			setAlignment(hAlignment, SwingUtilitiesTOP);
		}
	}

	public void setBottom(boolean set) {
		setVertical(set);
		if (set) {
			setAlignment(hAlignment, SwingUtilitiesBOTTOM);
		} else {
			setAlignment(hAlignment, SwingUtilitiesTOP);
		}
	}
	/**
	 * Only records the flag; it takes effect at the next setAlignment or style rebuild.
	 */
	public void setVertical( boolean v ){
		vertical = v;
	}
	public void setMultiline( boolean m ){
		multiline = m;
		boxlabel.setMultiline(m);
	}

	/**
	 * Showing rebuilds the outer style only if fragments are pending, but always rebuilds the
	 * Label style at full width; hiding only delegates.
	 */
	public boolean setVisible(boolean v){
		String style="";
		if( !vertical ){
			switch (hAlignment){
				case SwingUtilitiesRIGHT:
					style+=";text-align:right";
					break;
				case SwingUtilitiesCENTER:
					style+=";text-align:center";
					break;
			}
		}
		if( v ){
			if (StyleTot.length() > 0 ) {
				setStyle ( getStyleAll(true) + style );
				StyleTot = "";

			}
			// The Label gets no absolute positioning, only the fragment fields.
			style = getStyleAllLabel() + getStyleAll(false) + style + ";width:100%";
			boxlabel.setStyle(style);
			StyleTotLabel = "";
		} 
		return super.setVisible(v);
	}
	public void setSize(Dimension d) {
		if( d != null ){
			setSize(d.width, d.height);
		}
	}
	/**
	 * Sizes the box and the Label with the same pixel strings.
	 */
	public void setSize(int w, int h) {
		this.h = h;
		this.w = w;
		setWidth(ZkUtility.intToStrSFX(w,"px"));
		setHeight(ZkUtility.intToStrSFX(h,"px"));
		if (boxlabel != null){
			boxlabel.setWidth(ZkUtility.intToStrSFX(w, "px"));
			boxlabel.setHeight(ZkUtility.intToStrSFX(h, "px"));
		}
	}
	public void setLocation(int x, int y) {
		setLeft(ZkUtility.intToStrSFX(x,"px"));
		setTop(ZkUtility.intToStrSFX(y + labelOffset,"px"));
	}
	public void setBounds(int x, int y, int w, int h) {
		setLocation(x,y);
		setSize(w,h);
	}
	/**
	 * Parses the stored pixel strings, so it returns the last values written.
	 */
	public Dimension getSize() {
		Dimension Return = null;
		String dimw = getWidth();
		String dimh = getHeight();
		Return = new Dimension(ZkUtility.strSFXToInt(dimw , "px"),ZkUtility.strSFXToInt(dimh, "px"));
		return Return;
	}
	public Rectangle getBounds() {
		Rectangle Return = null;
		String dimt = getTop();
		String diml = getLeft();
		String dimw = getWidth();
		String dimh = getHeight();
		Return = new Rectangle(ZkUtility.strSFXToInt(diml,"px"),ZkUtility.strSFXToInt(dimt,"px")-labelOffset,ZkUtility.strSFXToInt(dimw , "px"),ZkUtility.strSFXToInt(dimh, "px"));
		return Return;
	}	
	public Color getBackground()	{
		return bg;
	}	
	public Color getForeground()	{
		return fg;
	}
	
	/**
	 * Always false; setEnabled and requestFocus below do nothing.
	 */
	public boolean isEnabled()	{
		return false;
	}
	public void setEnabled(boolean b)	{
	}
	public void requestFocus()	{
	}
	public void setWidth( int w )	{
		setWidth(ZkUtility.intToStrSFX(w,"px"));
	}
	/**
	 * Styles only the inner Label, not the Box.
	 */
	public void setSclass( String s)	{
		boxlabel.setSclass(s);
	}
	/**
	 * Any class other than veltera_label resets the outer style to just absolute positioning,
	 * which drops the border, colour and font styles.
	 */
	public void setZclass( String s)	{
		// Any other class resets the Box style to absolute positioning only.
		if (! s.equals("veltera_label") ) {
			setStyle ( "position:absolute;" );
		}
		boxlabel.setZclass(s);
	}
	public void setBackground( Color c)	{
		bg = c;
		if (c != null) {
			styleBG = "background:" + ZkUtility.intToStrHEX(c) + ";";
			intsetStyle(styleBG );			

		}
	}

	public void setForeground( Color c)	{
		fg = c;
		if (c != null) {
			styleFG = "color:" + ZkUtility.intToStrHEX(c) + ";";
			intsetStyle(styleFG );			
		}
	}
	public void setFont( Font f)	{
		if (f != null) {
			styleFONT = ZkUtility.fontToStr(f);			
			intsetStyle(styleFONT);
		}
	}
	
	/**
	 * While visible, s is not read: both styles are rebuilt from the fragment fields, so a
	 * fragment must be stored before this call.
	 */
	protected void intsetStyle( String s) {
		if( isVisible()) {
			setStyle( getStyleAll(true) );
			boxlabel.setStyle(getStyleAllLabel() + getAlignStyle() + ";width:100%") ;
			StyleTot = "" ;
		} else {
			StyleTot += s ;
		}
	}
	protected void intsetStyleLabel( String s) {
		if( isVisible()) {
			boxlabel.setStyle(getStyleAllLabel()) ;
			StyleTotLabel = "" ;
		} else {
			StyleTotLabel += s ;
		}
	}

	/**
	 * Order: position, border, background, colour, font, then nowrap and ellipsis for single-line
	 * text.
	 */
	private String getStyleAll( boolean setPosition ) {
		String Return = "";
		if (setPosition) {
			Return += "position:absolute;";
		}
		if (styleBORDER != null) {
			Return += styleBORDER;
		}
		if (styleBG != null) {
			Return += styleBG;
		}
		if (styleFG != null) {
			Return += styleFG;
		}
		if (styleFONT != null) {
			Return += styleFONT;
		}
		if (!multiline) {
			Return += ";white-space:nowrap;text-overflow:ellipsis;overflow:hidden;";
		}
		return Return;
	}

	private String getAlignStyle() {
		String style = "";
		if( !vertical ){
			switch (hAlignment){
				case SwingUtilitiesRIGHT:
					style+=";text-align:right";
					break;
				case SwingUtilitiesCENTER:
					style+=";text-align:center";
					break;
			}
		}
		return style;
	}

	/**
	 * Of the fragments, only the text colour is repeated on the Label; vertical mode rotates the
	 * Label by -90 degrees.
	 */
	private String getStyleAllLabel() {
		String Return = "display:inline-block;overflow:hidden;";		
		if (styleFG != null) {
			Return += styleFG;
		}
		if( vertical ) {
			Return += "transform: rotate(-90deg);";
		}
		return Return;
	}

	/**
	 * Removes the six-character opening tag and, if present, the seven-character closing tag, so
	 * "<html>Hi</html>" becomes "Hi". The first call creates the Html child and returns true;
	 * later calls reuse and show it and return false.
	 */
	private boolean setHtmlComponent (String t){
		if (ht1 == null && t != null && t.toUpperCase().startsWith("<HTML")) {
			t = t.substring(6);
			if (t.toUpperCase().endsWith("</HTML>")) {
				t = t.substring(0,t.length() - 7);
			}
			ht1 = new Html () {
				// Lets child components be added to the Html element; destroy removes them.
				protected boolean isChildable() {
					return true;
				}
			};

			ht1.setWidth("100%");
			ht1.setHeight("100%");	
			ht1.setContent(t);
			
			appendChild(ht1);
			if( boxlabel.isVisible() ) {
				boxlabel.setVisible (false);
			}
			return true;
		} else {
			t = t.substring(6);
			if (t.toUpperCase().endsWith("</HTML>")) {
				t = t.substring(0,t.length() - 7);
			}
			ht1.setContent(t);
			if(!ht1.isVisible() ) {
				ht1.setVisible(true);
			}
			if( boxlabel.isVisible() ) {
				boxlabel.setVisible (false);
			}
			return false ;		
		}
	}

	/**
	 * Always removes index 0, because each removal shifts the list, and repeats once per child
	 * counted beforehand. Clearing ht1 makes the next HTML title build a new child.
	 */
	public void destroy(){
		if( ht1 != null )	{
			List lstch = ht1.getChildren();
			int lstchn = lstch.size();
			Component c = null;
			for (int i = 0  ; i < lstchn; i++) {				
				if( (c = (Component) lstch.get(0)) != null){
					ht1.removeChild(c);
					c.setParent(null);
				}
			}
			ht1.setParent(null);
			ht1 = null;
		}
	}
	/**
	 * Drops preformatting only for more than one line when h exceeds twice the font height: fontH
	 * 12 and h 30 gives 24 < 30, so pre is turned off.
	 */
	public void setPre( float lines, int fontH) {
		if (lines > 1.0f) {
			if (fontH*2 < h){
				boxlabel.setPre(false); 
			}
		}
	}
	public void setCustomData( String s){
		setClientDataAttribute("custom-data", s);
	}
	public String getCustomData() {
		return getClientDataAttribute("custom-data");
	}
}
