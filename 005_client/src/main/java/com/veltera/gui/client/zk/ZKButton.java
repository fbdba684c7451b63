/*
 * A ZK button that offers an AWT-style API: title with mnemonic, icons taken from a bitmap image
 * by index, colours, font, size and position. Colour and font setters build inline style fragments
 * that are applied at once when the button is visible, or held until setVisible(true) otherwise.
 * setVisible also picks the mold from the GuiFactoryImpl. A title beginning with "<HTML" makes the
 * button wrap itself in an Hbox whose Html child renders its own button element. A CSS icon class,
 * once set, stops bitmap images from being shown.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.List;

import org.zkoss.image.AImage;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Button;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Html;

public class ZKButton extends Button implements ZKConstants {

	private String title;
	private Image image;
	private int   bitmapNumber;
	private int   bitmapDisabled;
	private int   bitmapRollover;
    private int   bitmapWidth;
    private int   bitmapHeight;
	private boolean multiline;
	private int titlePosition;
	private boolean hasBitmap;	
	private char mnemonic;
	
	//registro gli attributi di colore e font. Ogni volta che vengono settati devo reimpostare tutto 
	//tutti gli attributi di stile
	private Color fg;
	private Color bg;
	/**
	 * Non-empty means style changes are waiting for setVisible(true); the constructor seeds it
	 * with positionstr so the first show always applies the full style.
	 */
	private String StyleTot = "";
    private String styleBG;
    private String styleFG;
    private String styleFONT;
    private String styleENABLED;
	/**
	 * Prefix of every combined style; getStyleAll returns only this when it is empty.
	 */
	private String positionstr = "position:absolute;";
    /**
     * htmlbox, ht1 and the head/tail strings exist only after setHtmlComponent runs; setTitle
     * reuses head and tail to re-render HTML titles.
     */
    private Hbox htmlbox;
    private Html ht1;
    private String htmlcontenthead;
    private String htmlcontenttail;

	private GuiFactoryImpl gf;
	
	private String cssIcon;
	private String tooltip;
	
	public ZKButton(GuiFactoryImpl gf) {
		this.gf = gf;
		styleENABLED = "opacity:1;"; //preparo un po' in anticipo la parte di styleall che riguarda l'enabling
		StyleTot = positionstr;
	}	
	
	public void setHasBitmap(boolean b) {
	    hasBitmap = b;
	}
    
	public void setMultiline(boolean m) {
		multiline  = m;
		setTitle(title);
	}
	
	public void setBitmapNumber(int n) {
		bitmapNumber = n;
		if( image != null ) {
			setImageContent(getIcon(bitmapNumber));
		}
	}
	
	public void setBitmapDisabled(int n) {
		bitmapDisabled = n;
	}
	
	public void setBitmapRollover(int n) {
		bitmapRollover = n;
		if( image != null ) {
			setHoverImageContent( getIcon(bitmapRollover) );
		}
	}
	
	public void setBitmapPressed(int n){
	}
	
    public void setBitmapWidth(int w) {
        bitmapWidth = w;
    }
	
	/**
	 * Returns null when strip is zero or negative, when ScreenUtility yields no image, or when the
	 * conversion throws IOException, which is swallowed; callers pass that null straight to the
	 * image setters.
	 */
	private AImage getIcon(int strip) {
		AImage Return = null;
		if( strip > 0 ) {
			Image imageStrip = ScreenUtility.getImage(bitmapWidth,bitmapHeight,image,strip);
			if( imageStrip != null ) {
				try {
					Return = ZkUtility.imageAwtToZk(ZkUtility.toBufferedImage(imageStrip));
				} catch (IOException e) {}
			}
		}
		return Return;
	}

    private boolean canShowBitmap() {
        return hasBitmap && (cssIcon == null || cssIcon.length() == 0);
    }
	
	public void setImage(Image image,int width,int height,boolean brokenimg)	{
        // hasBitmap is latched: a non-null image turns it on, and a null image never turns it off.
        hasBitmap |= image != null;
	    if (canShowBitmap()) {
    		this.image = image;
    		bitmapHeight = height;
    		// A width set earlier through setBitmapWidth wins; for example, with width 0 and a
    		// 32-pixel image, bitmapWidth becomes 32.
    		if (bitmapWidth == 0) {
    		    bitmapWidth = width;
    		}
    		if (bitmapNumber == 0) {
    		    bitmapNumber = 1;
    		}
    		if (brokenimg) {
                setImage("/resource/images/broken.png");
            } else {
    			setImageContent(getIcon(bitmapNumber));	
    		}	
    		setHoverImageContent(getIcon(bitmapRollover));
	    }
	}
	
	public void setFlat(boolean f) {
	}
	
	public void setTitle(String t) {        
		title = t;
        // The raw title is kept so later calls (multiline, icon class, title position) can re-run
        // this; only the trimmed copy is shown.
        t = ScreenUtility.rightTrim(title);
		if (t != null) {
		    if (ht1 != null && t.toUpperCase().startsWith("<HTML")) {
		        // Drops the six characters of "<HTML>" and the seven of "</HTML>" before wrapping
		        // the text in the stored button markup.
		        t =  t.substring(6);
		        if (t.toUpperCase().endsWith("</HTML>")) {
		            t =  t.substring(0, t.length() - 7);
		        }
		        ht1.setContent(htmlcontenthead + t + htmlcontenttail);
		    }
			StringBuffer sb = new StringBuffer(t);
			// The label is taken from the buffer after getMnemonicIdx has run, not from t.
			int idx = ScreenUtility.getMnemonicIdx(sb);
			if (idx >= 0) {
				mnemonic = sb.charAt(idx);
			}
            // With an icon or bitmap and no title position, the text is hidden.
            if ((cssIcon != null && cssIcon.length() > 0 && titlePosition <= 0)
                    || hasBitmap && titlePosition <= 0) {
				setLabel(null);
				if (tooltip != null) {
				    setTooltiptext(sb.toString());
				}
				
			} else if (multiline) {
				setLabel(sb.toString());
			} else {
				setLabel(sb.toString());
			}
		}
	}
	

	
	public char getMnemonicChar() {
		return mnemonic;
	}
	
	/**
	 * 1 reverses the direction, 3 reverses it and stacks vertically, 4 stacks vertically; other
	 * values keep the current layout.
	 */
	public void setTitlePosition(int pos) {
	    int oldPos = titlePosition;
		titlePosition = pos;		
		switch (titlePosition) {
		case 1 :
			setDir("reverse");
			break;
		case 3 :
			setDir("reverse");
			setOrient("vertical");
			break;
		case 4 :
			setOrient("vertical");
			break;
		default :
			break;
		}
		// The raw title is restored only when moving between zero and non-zero; for example, 0 to
		// 2 sets it and 1 to 3 does not.
		if (((oldPos == 0) ^ (pos == 0))) {
			setLabel(title);
		}
	}
    
	public Color getBackground() {
		return bg;
	}
	
	public Color getForeground() {
		return fg;
	}
	
	public void requestFocus() {
		focus();
	}
	
	public void setSize(Dimension d){
		if(d!=null) {setSize(d.width,d.height);}
	}
	public void setSize(int w, int h){
		setWidth(ZkUtility.intToStrSFX(w,"px")); 
		setHeight(ZkUtility.intToStrSFX(h,"px")); 		
	}
	/**
	 * Both coordinates negative leaves positionstr unchanged; left and top are set either way.
	 */
	public void setLocation(int x, int y) {
		//si tiene conto se si devono fissare le coordinate X,Y
		if( x >= 0 || y >= 0 ) { positionstr = "position:absolute;";  }
		setLeft(ZkUtility.intToStrSFX(x,"px")); 
		setTop(ZkUtility.intToStrSFX(y,"px")); 		
	}
	public void setBounds(int x, int y, int w, int h){
		setLocation(x,y);
		setSize(w,h);
	}
		
	/**
	 * Width and height are read back by parsing the "px" strings written by setSize.
	 */
	public Dimension getSize(){
		Dimension Return = null;
		String dimw = getWidth();
		String dimh = getHeight();
		Return = new Dimension(ZkUtility.strSFXToInt(dimw,"px"),ZkUtility.strSFXToInt(dimh,"px")); 
		return Return;
	}
	
	public Rectangle getBounds(){
		Rectangle Return = null;
		String dimt = getTop();
		String diml = getLeft();
		String dimw = getWidth();
		String dimh = getHeight();	
		int top = ZkUtility.strSFXToInt(dimt,"px"); 
		Return = new Rectangle(ZkUtility.strSFXToInt(diml,"px"),
				top,
				ZkUtility.strSFXToInt(dimw,"px"),
				ZkUtility.strSFXToInt(dimh,"px")
		);
		return Return;
	}
	
	public boolean isEnabled() {
		return !isDisabled();
	}
	
	/**
	 * When disabling, the normal image stays if the disabled index gives no image; getStyleAll
	 * then applies the opacity fragment.
	 */
	public void setEnabled(boolean b) {
		setDisabled(!b);
        if (canShowBitmap()) {
            if (b) {
                setImageContent(getIcon(bitmapNumber));
            } else {
                if (getIcon(bitmapDisabled) != null) {
                    setImageContent(getIcon(bitmapDisabled));
                }
            }
        }
	}		
	@Override
	public boolean setVisible(boolean v) {
		// A bitmap button under the "bs" mold keeps its current mold; without a bitmap, "bs" also
		// switches to the "btn btn-default" zclass.
		if (v) { 
			if (!canShowBitmap() 
                    || !"bs".equals(gf.getCurrentMold())) { 
			    setMold(gf.getCurrentMold());
			}
            if (!canShowBitmap() 
                    && "bs".equals(gf.getCurrentMold())) {
                if (getSclass() !=null && getSclass() !="" && getZclass() != null && getZclass() != ""){
                    setZclass("btn btn-default");
                }
			} 
			if (StyleTot.length() > 0) {
				setStyle(getStyleAll());
				StyleTot = "";
			}
            // Building the HTML wrapper hides this button and ends the call with false; later
            // calls reach the htmlbox branch below.
            if (setHtmlComponent(title)) {
                return false;
            }
		}
		// Once the wrapper exists, visibility is driven by the box rather than the hidden button.
		if (htmlbox != null) {
		    return htmlbox.setVisible(v);
		}
		return super.setVisible(v);
	}
	
	@Override
	public void setSclass(String s) {
		// s must not be null. Any class other than "veltera_button" also gets the position style
		// directly.
		if (! s.equals("veltera_button") ) {
			setStyle(positionstr);
		} 
		super.setSclass(s);
	}

	@Override
	public void setZclass(String s) {
		super.setZclass(s);
	}
	
	/**
	 * A null colour clears the field, but the previous background fragment stays in the style.
	 */
	public void setBackground(Color c) {	
		bg = c;
		if (c != null){
			styleBG = "background:" + ZkUtility.intToStrHEX(c) + ";" ;
			intsetStyle(styleBG);
		}
	}
	
	public void setForeground(Color c) {
		fg = c;
		if (c != null){
			styleFG =  "color:" + ZkUtility.intToStrHEX(c) + ";" ;
			intsetStyle(styleFG);
		}		
	} 
	
	public void setFont(Font f) {
		if (f != null) {
			styleFONT =  ZkUtility.fontToStr(f);
			intsetStyle(styleFONT);
		}		
	}
	
	//gestione dell'assegnamento combinato degli stili
	protected void intsetStyle(String s) {
		if( isVisible() ) {
			setStyle(getStyleAll());
			StyleTot = "";
		} else {
			StyleTot += s;
		}
	}
	
	/**
	 * Font, background and foreground are added only under the factory's default mold. The opacity
	 * fragment is added for bitmap buttons when enabled, or when disabled with no disabled index
	 * set.
	 */
	private String getStyleAll() {
		String Return = positionstr;
		if( positionstr.length() == 0 ) { return Return; }
		if (gf.isDefaultMold()) {
			if( styleFONT != null ) { Return += styleFONT; }
			if( styleBG != null )   { Return += styleBG; }
			if( styleFG != null )   { Return += styleFG; }
			if (canShowBitmap() && styleENABLED != null) { //si ottiene un effetto simile al classico disabled dei bitmap push button
				if (isEnabled() || (!isEnabled() && bitmapDisabled == 0)) {
				    Return += styleENABLED;
				}
			}
		}
		return Return;
	}
	
	//Creo un box e copio al suo interno tutto il contenuto
    private boolean setHtmlComponent(String t) {
        if (htmlbox == null && t != null 
                && t.toUpperCase().startsWith("<HTML")) {
            t =  t.substring(6);
            if (t.toUpperCase().endsWith("</HTML>")) {
                t =  t.substring(0, t.length() - 7);
            }
            htmlbox = new Hbox();
            htmlbox.setAlign("top");        
            htmlbox.setSpacing("0px");
            htmlbox.setStyle(getStyleAll());
            htmlbox.setLeft(getLeft());
            htmlbox.setTop(getTop());
            htmlbox.setWidth(getWidth());
            htmlbox.setHeight(getHeight());    
               
            // The anonymous subclass makes isChildable return true, so this Html can accept child
            // components.
            ht1 = new Html() {
                protected boolean isChildable() {
                    return true;
                }
            };
            ht1.setParent(htmlbox);           

            htmlcontenthead ="<button style='" + getStyleAll()+ "width:100%; height:100%;' onclick=\"zAu.send(new zk.Event(zk.Widget.$("
                    +getUuid()+"), 'onClick'));\" class='"+_zclass+"' >";
            if (getIconSclass() != null && !"".equals(getIconSclass())) {
                htmlcontenthead += String.format("<i class='%s'></i>", getIconSclass());
            }
            htmlcontenttail = "</button>";
            ht1.setContent(htmlcontenthead + t + htmlcontenttail);

            super.setVisible(false);
            htmlbox.setParent(getParent());
            setParent(htmlbox);
            return true;
        }
        return false;
    }
	public void destroy() {
	    	// Destroy htmlbox as well
	    	if (htmlbox != null) {
	    		List lstch =  htmlbox.getChildren();
	    		int lstchn = lstch.size();
	    		Component c = null;
	    		for (int i=0; i< lstchn; i++) {    	               
	    			// Index 0 is read each time because removeChild shrinks the list; the loop
	    			// runs once per child present at the start.
	    			if ((c = (Component ) lstch.get(0)) !=null ) {
	    				htmlbox.removeChild(c);
	    				c.setParent(null);
	    			}
	    		}
	    		htmlbox.setParent(null);
	    		htmlbox = null;
	    	}
    }
    @Override
    public void setIconSclass(String iconClass) {
        // A null class is ignored. cssIcon keeps the name as given, which disables bitmaps; every
        // "fa-" is rewritten, so "fa-save" becomes "z-icon-save".
        if (iconClass != null) {
            cssIcon = iconClass;
            if (iconClass.startsWith("fa-")){
                iconClass = iconClass.replace("fa-", "z-icon-");
            }
            
            super.setIconSclass(iconClass);
            // Re-running setTitle hides the label now that an icon is present, unless a title
            // position is set.
            setTitle(title);
        }
    }
    public void setCustomData( String s ) {
        // Stored as the client data attribute "custom-data", which getCustomData reads back.
        setClientDataAttribute( "custom-data", s );
    }
    public String getCustomData() {
        return getClientDataAttribute( "custom-data" );
    }
    @Override
    public void setTooltip(String t) {
        // The wrapper box gets the tooltip too, because it is the visible part once built.
        if (htmlbox != null) {
            htmlbox.setTooltip(t);

        }
        super.setTooltip(t);
        setTooltiptext(t);
    }
}
