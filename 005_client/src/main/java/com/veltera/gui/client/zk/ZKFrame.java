/*
 * Draws a frame as an absolutely positioned ZK Div. Its CSS is built from separate string
 * fragments (position, queued style, text color, border style, border width, border color, fill),
 * and renderStyle joins them and reapplies them whenever one changes. A title, when set while a
 * font is present, becomes a child Div holding a Label that titlePosition places on the top edge,
 * on the bottom edge or in the middle, and each setTitle call rebuilds it. setSize moves the box
 * down by about half the font height so a top title straddles the border, and records that shift
 * in startY, which setLocation and getBounds also use. setFont has to run before setSize, because
 * setSize reads the font height without checking for null.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Dimension;

import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;

/**
 * ZK client implementation of a frame: a bordered box with an optional title.
 */

class ZKFrame extends Div implements ZKConstants {

    private Color highColor;
    private Color lowColor;
    private Color fillColor;
    private Color fillColor2;
    private int fillPercent;
    private String title;
    private int titlePosition;
    private int style;
    private int styleWidth;
    private int style3D;
    private boolean fullHeight;
    private boolean alternate;
    private LocalFontCmp font;
    private Color fg;
    private Color bg;
    /**
     * Starts as positionstr and collects style text that intsetStyle queues while the frame is
     * hidden; renderStyle inserts it right after positionstr.
     */
    private String StyleTot = "";
    /**
     * Each border setter replaces only its own fragment and then calls renderStyle, so the
     * fragments set earlier are kept.
     */
    private String borderColor = "";  
    private String borderWidth = "border-width:1px;"; 
    private String borderStyle = "border:outset;";
    private String borderFg = "";
    private String borderBg = "";

    private int     width=0;
    private int     height=0;
    /**
     * Vertical shift computed by setSize from the title position and the font height; it is added
     * to y when the top is set and subtracted again in getBounds.
     */
    private int     startY = 0;
    private int     x=0;
    private int     y=0;
    private Div divTitle = null; 
    private Label lltitle = null;

    private boolean havecss;

    private String styleFONT;
    private String positionstr = "position:absolute;";
    /**
     * Last value passed to setVisible; setTitlePosition passes it to setVisible again, so a
     * visible frame rebuilds its title at the new position.
     */
    private boolean isVisible = false;

    public ZKFrame() {
	super();
	highColor = Color.white;
	lowColor = Color.gray;
	fillColor = null;
	fillColor2 = null;
	fillPercent = 100;
	StyleTot  = positionstr;
	styleFONT = "";
	havecss = false;
    }

    public void repaint() {
	// nothing to do: this component does not need repaints
    }


    /**
     * The text is always stored, but the title components are built only when a font is set and
     * the text is non-empty; otherwise an existing title Div stays as it was.
     */
    public void setTitle(String t) {
	String tt;
	tt = t;
	title = t;

	if (font != null && tt != null && tt.length() > 0) {

	    int        fontHeight = font.getHeight();
	    int        tenthW = 10;

	    int ty,tx;
	    String    tstyle = "";
	    String    divStyle = "";
	    String    frameTitle = null;

	    //... mnemonic chars control/removing
	    StringBuffer sb = new StringBuffer(tt);
	    ScreenUtility.getMnemonicIdx(sb);
	    // Pads the text with one space on each side, so "Name" becomes " Name ".
	    frameTitle = " " + sb+" ";

	    font.computeScreenWidth(frameTitle); 
	
	    Dimension size = new Dimension(width,height);

	    Color colorTitle = fg != null ? fg : Color.black;
	    tstyle = positionstr;
	    // Positions 2 and 3 and the default put the title on the top edge (center, right, left), 4
	    // to 6 put it on the bottom edge (left, center, right), and 7 centers it vertically.
	    // Without fullHeight the offset is minus half the font height: a font height of 14 gives
	    // top:-7px, which centers the text on the border line.
	    switch (titlePosition) {
	    case 2: 
		divStyle = "text-align:center;";
		if (fullHeight)
		    divStyle+="top:-1px";
		else
		    divStyle+="top:"+(-fontHeight/2)+"px";		    
		break;
	    case 3:
		divStyle = "text-align:right;";
		if (fullHeight)
		    divStyle+="top:-1px";
		else
		    divStyle+="top:"+(-fontHeight/2)+"px";		    
		break;
	    case 7: 
		tx = -1;
		// For a frame height of 100 and a font height of 14, ty is 50 - 7 = 43; Math.max keeps it
		// from going below 0 in small frames.
		ty = (size.height / 2) - (fontHeight / 2); 
		tstyle+= "text-align:center;";
		divStyle = "text-align:center;"+
		    "vertical-align:middle;left:0;"+
                    "top:"+ZkUtility.intToStrSFX(Math.max(0,ty),"px")+";";
		break;
	    case 4:
		divStyle="text-align:left;";
		if (fullHeight)
		    divStyle+="bottom:-1px";
		else
		    divStyle+="bottom:"+(-fontHeight/2)+"px";		    
		break;
	    case 5:
		divStyle = "text-align:center;";
		if (fullHeight)
		    divStyle+="bottom:-1px";
		else
		    divStyle+="bottom:"+(-fontHeight/2)+"px";		    
		break;
	    case 6:
		divStyle = "text-align:right;";
		if (fullHeight)
		    divStyle+="bottom:-1px";
		else
		    divStyle+="bottom:"+(-fontHeight/2)+"px";		    
		break;
	    default:
		divStyle="text-align:left;";
		if (fullHeight)
		    divStyle+="top:-1px";
		else
		    divStyle+="top:"+(-fontHeight/2)+"px";		    
	    }

	    // Removing the old title Div keeps a single title child, because setVisible and
	    // setBackground call setTitle again.
	    if (divTitle != null)
		removeChild(divTitle);
	    
	    divTitle  = new Div();
	    divTitle.setStyle("width:100%;position:absolute;background:transparent;background: transparent;padding-left: 8px;padding-right: 8px;"+
	    		divStyle);
	    lltitle   = new Label(frameTitle);

	    // tstyle is cleared here, so the positionstr and text-align added in the switch never
	    // reach the label style.
	    tstyle = "";

	    if (colorTitle != null) {
		tstyle+=  "color:"+ZkUtility.intToStrHEX(colorTitle)+";"; 
	    }
	    // Titles on an edge get the frame background behind their text; a title centered inside
	    // the frame (7) stays transparent.
	    if (bg != null && titlePosition != 7) {
		tstyle+= "background-color:"+ZkUtility.intToStrHEX(bg)+";" ;
	    }
			      
	    if (styleFONT != null) {
		tstyle+= styleFONT;
	    }

	    lltitle.setStyle(tstyle);
	    divTitle.appendChild(lltitle);
	    appendChild(divTitle);

	}
    }
       
    
    public void setTitlePosition(int p, boolean fh) {
	titlePosition = p;
	fullHeight = fh;
	setVisible(isVisible);
    }

    public void setStyle(int s) {
	style = s;
    }

    public void setStyleWidth(int s) {
	styleWidth = s;
	// The border width is styleWidth plus one, so a styleWidth of 0 still gives a border one unit
	// wide.
	borderWidth = "border-width:"+ZkUtility.intToStrSFX(s+1)+";";
	renderStyle();
    }

    public void setStyle3D(int s) {
	style3D = s;
	// Only the values 0, 4, 5, 6 and 7 are mapped; any other value keeps the previous borderStyle.
	switch(style3D) {
	case 0:
	    borderStyle = "border:solid;";
	    break;
	case 4:
	    borderStyle = "border:outset;";
	    break;
	case 5:
	    borderStyle = "border:inset;";
	    break;
	case 6:
	    borderStyle = "border:groove;";
	    break;
	case 7:
	    borderStyle = "border:ridge;";
	    break;

	}
	renderStyle();
    }

    public void setAlternate(boolean s) {
	alternate = s;
    }

    public void setFullHeight(boolean s) {
	fullHeight = s;
    }

    public void setHighColor(Color hc) {
	highColor = hc;
    }

    public void setLowColor(Color lc) {
	lowColor = lc;
    }

    /**
     * The border:<style> shorthand resets width and color in CSS, so borderWidth and borderColor
     * must come after borderStyle to take effect. pointer-events:none and the optional fill color
     * are appended last.
     */
    private void renderStyle() {
	String style = "";
	style = positionstr
	    + StyleTot
	    + borderFg
	    + borderStyle
	    + borderWidth
	    + borderColor
	    +";pointer-events:none" //so it will not capture mousedown
	    + (fillColor != null? ";background-color:"+ZkUtility.intToStrHEX(fillColor): "") 
	    +";";
	// This is the Div's inherited CSS setter, not setStyle(int), which only stores the style
	// number.
	setStyle(style);
    }

    public void setFillColor(Color fc) {
	fillColor = fc;
	renderStyle();
    }

    public void setFillColor2(Color fc2) {
	fillColor2 = fc2;
    }

    public void setFillPercent(int fp) {
	fillPercent = fp;
    }

    /**
     * The title is rebuilt only for a non-null color; after setting null, the label keeps its old
     * background until setTitle runs again.
     */
    public void setBackground(Color c) {
	bg = c;

	if (c!= null) {
	    borderBg = "background-color:"+ZkUtility.intToStrHEX(c)+";";
	    setTitle(title);
	}
	renderStyle();
    }  

    public void setForeground(Color c) {

	fg = c;

	if (c!= null) {
	    borderFg = "color:"+ZkUtility.intToStrHEX(c)+";"; 
	    // A black foreground gives a gray border, while the text color stays black; any other
	    // color is used for both the text and the border.
	    if (!ZkUtility.intToStrHEX(fg).equals("#000000"))
		borderColor = "border-color:"+ZkUtility.intToStrHEX(fg)+";"; 
	    else
		borderColor = "border-color:gray;";
	    
	}

	renderStyle();
    } 
    
    public Color getBackground() {
	return bg;
    }

    public Color getForeground() {
	return fg;
    }

    public void requestFocus(){
	focus();
    }

    public void setSize(Dimension d) {
	if(d != null){
	    setSize(d.width, d.height);
	}
    }
    
   
    /**
     * For h = 100 and a font height of 14 without fullHeight, titleShift is 8. A top title gives
     * startY 7 and height 100 - 7 - 2 = 91; a bottom title (4 to 6) gives startY 1 and height 100
     * - 1 - 8 = 91. The width is always w - 1.
     */
    public void setSize(int w, int h) {

	int fontHeight = font.getHeight(); 
	int startX = 0;

	width = w - startX - 1;

	int titleShift = fullHeight ? 1 : 1+fontHeight/2;

	switch(titlePosition) {
	case 4:
	case 5:
	case 6:
	    startY = 1;
	    height = h - startY - titleShift;
	    break;
	default:
	    startY = titleShift-1;
	    height = h - startY - 2;
	}

	setLeft(ZkUtility.intToStrSFX(x+startX,"px"));           
	setTop(ZkUtility.intToStrSFX(y+startY,"px"));           
	setWidth(ZkUtility.intToStrSFX(width,"px"));	    
	setHeight(ZkUtility.intToStrSFX(height,"px"));	    

    }
    
    public void setLocation(int x, int y) {
	// The position is applied when at least one coordinate is non-negative, and x and y are stored
	// either way for setSize to reuse.
	if (x>=0 || y>=0) {
	    positionstr = "position:absolute;";
	    setLeft(ZkUtility.intToStrSFX(x,"px"));
	    setTop(ZkUtility.intToStrSFX(y+startY,"px"));
	}
	this.x = x;
	this.y = y;
    }
    
    /**
     * The location is set first so setSize positions the box from the new x and y; setSize then
     * recomputes startY and rewrites the top.
     */
    public void setBounds(int x, int y, int w, int h) {
	setLocation(x,y);
	setSize(w, h);
    }

    /**
     * Parses the pixel strings back to numbers, which gives the reduced size that setSize
     * computed, not the w and h passed in.
     */
    public Dimension getSize() {
        Dimension Return = null;
        String dimw = getWidth();
        String dimh = getHeight();

        Return = new Dimension(ZkUtility.strSFXToInt(dimw,"px"),
                               ZkUtility.strSFXToInt(dimh,"px"));
        return Return;
    }

    public java.awt.Rectangle getBounds(){
        java.awt.Rectangle Return = null;
        String dimt = getTop();
        String diml = getLeft();
        String dimw = getWidth();
        String dimh = getHeight();

        // Subtracting startY undoes the title shift, so the y returned matches the one given to
        // setLocation.
        Return = new java.awt.Rectangle(ZkUtility.strSFXToInt(diml,"px"),
                                        ZkUtility.strSFXToInt(dimt,"px")-startY,
                                        ZkUtility.strSFXToInt(dimw,"px"),
                                        ZkUtility.strSFXToInt(dimh,"px"));
        return Return;
    }

    public void setFont(java.awt.Font f) {

    }

    public boolean isEnabled() {
	return true;
    }

    public void setEnabled(boolean b) {
	// do nothing, a frame is always enabled
    }

    /**
     * When the frame is visible the string replaces the whole style and the queue is cleared; when
     * it is hidden the string is queued in StyleTot for the next renderStyle.
     */
    protected void intsetStyle(String s) {
	if (isVisible()) {
	    setStyle(s);
	    StyleTot = "";
	} else {
	    StyleTot+= s;
	}
    }

    /**
     * Showing the frame first rebuilds the title and style, so it appears with its current
     * settings.
     */
    public boolean setVisible(boolean v) {
	isVisible = v;
	if (v) {
	    setTitle(title);
	    renderStyle();
        }
	return super.setVisible(v);
    }

    /**
     * styleFONT changes only when the component carries a Font; otherwise the previous font CSS
     * stays. setTitle and setSize depend on this font.
     */
    public void setFont(com.veltera.gui.client.zk.LocalFontCmp font) {
	this.font = font;
	if(font != null && font.getFont() != null) {
	    styleFONT = ZkUtility.fontToStr(font.getFont());
        }			    
    }

    public Component getImageComponent() {
	return null;
    }
    
    
    /**
     * havecss only goes from false to true; the default class name "veltera_frame" does not set
     * it.
     */
    public void setSclass(String s){
	super.setSclass(s);
	if(s!=null && s.length()>0 && !s.equals("veltera_frame")) havecss = true;
    }
    
    public void setZclass(String s){
	super.setZclass(s);
	if(s!=null && s.length()>0 && !s.equals("veltera_frame")) havecss = true;
    }
    
    /**
     * Stored as the client data attribute custom-data, which getCustomData reads back.
     */
    public void setCustomData (final String value) {
	setClientDataAttribute ("custom-data", value);
    }
    
    public String getCustomData () {
	return getClientDataAttribute ("custom-data");
    }
}
