/*
 * Presents a ZK Checkbox through AWT-style calls for bounds, colours, font, enabling and
 * mnemonics, and can show a plain label, an HTML label or a bitmap instead of the box. In bitmap
 * mode a separate ZK Image, checkimage, stands in for the checkbox. setVisible hides the checkbox
 * and copies its position, size and style onto the image, while setCheckedImage picks the frame to
 * show from the checked and enabled state. Style pieces set while hidden are recorded as pending
 * and applied as one string by getStyleAll when shown. An HTML title moves the checkbox into an
 * Hbox with an Html sibling whose clicks toggle the check.
 */
package com.veltera.gui.client.zk;

import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zkoss.image.AImage;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Html;

public class ZKCheckBox extends Checkbox implements ZKConstants {
	private boolean flat,multiline,hasBitmap,vTop,leftText;
	/**
	 * Strip indices of frames inside the source image; zero or below means that state has no frame
	 * of its own, since getIcon and the setters act only on values above zero.
	 */
	private int bitmapNumber,bitmapDisabled,bitmapPressed,bitmapRollover,bitmapSelected,
				bitmapDisabledSelected,bitmapRolloverSelected,bitmapWidth,bitmapHeight,
				titlePosition;
	private boolean bitmapNumberset;
	/**
	 * StyleTot collects style fragments queued by intsetStyle while hidden; setVisible(true)
	 * applies the full style and empties it.
	 */
	private String title,StyleTot="";
	private char mnemonic;
	private Image image;
	private AImage aimage;
	private Color fg,bg;
	private org.zkoss.zul.Image checkimage;
	/**
	 * Mirrors the last value passed to setChecked, so setImageState toggles from it and setVisible
	 * redraws the border from it.
	 */
	private boolean checkimagestate;
	/**
	 * Cached frames for selected, rollover-selected, normal and rollover; setImage clears them so
	 * they are rebuilt from the new image.
	 */
	private AImage aibs=null,aibrs=null,aibn=null,aibr=null;

	/**
	 * Field initializers, including positionstr, have already run here, so StyleTot starts as
	 * "position:absolute;" and the first setVisible(true) applies the whole style.
	 */
	public ZKCheckBox () {
		StyleTot=positionstr;
	}

	/**
	 * Creating checkimage, hidden, is what switches setVisible, setSclass and setTitle into image
	 * mode; it is kept when b later turns false.
	 */
	public void setHasBitmap(boolean b) {
		hasBitmap = b;
		if (hasBitmap && checkimage == null){
			checkimage=new org.zkoss.zul.Image();
			checkimage.setVisible(false);
		}
		if (hasBitmap) {
			addCssClass( "image-radio-button" ); // NOI18N
		} else {
			removeCssClass( "image-radio-button" ); // NOI18N
		}
	}
	
	public void setVTop(boolean vtop) {
		vTop = vtop;
	}
	
	public void setLeftText(boolean lt) {
		leftText = lt;
	}
	
	/**
	 * Reapplies the stored title so the label follows the new mode.
	 */
	public void setMultiline(boolean m) {
		multiline = m;
		setTitle(title);
	}
	
	/**
	 * Before setImage the index is only stored; with an image loaded the frame is built and shown
	 * at once.
	 */
	public void setBitmapNumber(int n) {
		bitmapNumber = n;
		bitmapNumberset=true;
		if(image != null && n > 0){
			aibn=getIcon(bitmapNumber);
			setCheckedImage();
		}
		
	}
	
	public void setBitmapDisabled(int n) {
		bitmapDisabled = n;
	}
	
	public void setBitmapRollover(int n) {
		bitmapRollover = n;
		if(image != null && n > 0){
			aibr=getIcon(bitmapRollover);
			setCheckedImage();
		}
	}
	
	public void setBitmapSelected(int n) {
		bitmapSelected = n;
		if(image != null && n > 0){
			aibs=getIcon(bitmapSelected);
			setCheckedImage();
		}
	}
	
	public void setBitmapDisabledSelected(int n) {
		bitmapDisabledSelected = n;
	}
	
	public void setBitmapRolloverSelected(int n) {
		bitmapRolloverSelected = n;
		if(image != null && n > 0){
			aibrs=getIcon(bitmapRolloverSelected);
			setCheckedImage();
		}
	}
	
	public void setBitmapPressed(int n) {
		bitmapPressed = n;
	}
	
	public void setBitmapWidth(int w) {
		bitmapWidth = w;
	}
	
	/**
	 * Cuts frame number strip out of the image with the current bitmap width and height and
	 * converts it to a ZK image; returns null for strip <= 0, when no frame comes back, or when
	 * conversion throws IOException, which is ignored.
	 */
	private AImage getIcon(int strip){
		AImage Return=null;
		if(strip>0){
			Image imageStrip=ScreenUtility.getImage(bitmapWidth,bitmapHeight,image,strip);
			if(imageStrip!=null){
				try {
					Return=ZkUtility.imageAwtToZk(ZkUtility.toBufferedImage(imageStrip));
				} catch (IOException e) {
				}
			}
		}
		return Return;
	}
	
	/**
	 * hasBitmap is set directly and no checkimage is created here, so setHasBitmap(true) must come
	 * first for frames to appear. An existing bitmapWidth wins over width, and bitmapNumber
	 * defaults to 1. A broken image gets a fixed placeholder and frame selection is skipped.
	 */
	public void setImage(Image image,org.zkoss.image.AImage aimage,int width,int height,boolean brokenimg) {
		hasBitmap = image!=null;
		this.image = image;
		this.aimage = aimage;
		aibs=null;
		aibrs=null;
		aibn=null;
		aibr=null;
		bitmapHeight = height;
		if (bitmapWidth==0)
			bitmapWidth = width;
		if(bitmapNumber==0){
			bitmapNumber=1;
		}
		if(brokenimg){
			if(checkimage!=null){
				checkimage.setSrc("/resource/images/broken.png"); // NOI18N
			}
		}else{
			setCheckedImage();
		}		
	}

	/**
	 * Does nothing while disabled or without a bitmap; setEnabled(false) draws disabled frames
	 * instead. Checked uses the selected and rollover-selected frames when set, otherwise the
	 * normal frame or the whole aimage. For example bitmapSelected=2 and bitmapRolloverSelected=0
	 * shows frame 2 and leaves the hover content as it was.
	 */
	public void setCheckedImage(){
		if(hasBitmap && isEnabled()){
			if(isChecked()){
				if(checkimage!=null){
					checkimage.invalidate();
					if(bitmapSelected>0){
						if(aibs == null){
							aibs=getIcon(bitmapSelected);
						}
						checkimage.setContent(aibs);
					}
					if(bitmapRolloverSelected>0){
						if(aibrs == null){
							aibrs=getIcon(bitmapRolloverSelected);
						}
						checkimage.setHoverContent(aibrs);
					}
					if(bitmapSelected<=0 && bitmapRolloverSelected<=0){
						if(bitmapNumber>0 && aibn==null)
							aibn=getIcon(bitmapNumber);
						if(aibn!=null)
							checkimage.setContent(aibn);
						else
							checkimage.setContent(aimage);
					}
				}				
			}else {
				// Unchecked shows the normal frame or aimage, with the rollover frame as hover
				// content when one is set.
				if(checkimage!=null){
					checkimage.invalidate();
					if(bitmapNumber>0){
						if(aibn==null)
							aibn=getIcon(bitmapNumber);
						checkimage.setContent(aibn);
					}else
						checkimage.setContent(aimage);
					if(bitmapRollover>0){
						if(aibr == null){
							aibr=getIcon(bitmapRollover);
						}
						checkimage.setHoverContent(aibr);
					}
				}
			}
		}
	}
	
	/**
	 * Gives the image a pressed look with an inset border when selected and outset otherwise,
	 * coloured by the background or gray. It applies only when no selected frame exists, and
	 * replaces the image's whole style starting from positionstr.
	 */
	public void drawBorder(boolean selected){
		if(hasBitmap && bitmapSelected==0){
			if(checkimage!=null){
				String bd=positionstr;
				if(selected){
					bd+="border:inset;";
				}else{
					bd+="border:outset;";
				}
				if(bg!=null && checkimage!=null)
					bd+="border-color:"+ZkUtility.intToStrHEX(bg)+";";
				else
					bd+="border-color:gray;";			
				checkimage.setStyle(bd);
			}
		}
	}
	
	/**
	 * With an HTML title, setHtmlComponent handles visibility through the Hbox wrapper. In image
	 * mode the checkbox gets display:none and stays invisible, while checkimage takes its top,
	 * left, width, height and any pending style.
	 */
	public boolean setVisible(boolean v){
		if(checkimage==null && setHtmlComponent(title,v))
			return true;
		if(v){
			if(checkimage==null){
				if(StyleTot.length()>0){
					setStyle(getStyleAll());
					StyleTot="";
				}	
			}else{
				super.setStyle("display:none");
				if(StyleTot.length()>0){
					checkimage.setStyle(getStyleAll());
					StyleTot="";
				}
				checkimage.setTop(getTop());
				checkimage.setLeft(getLeft());
				checkimage.setWidth(getWidth());
				checkimage.setHeight(getHeight());				
			}
		}
		if(checkimage!=null){
			checkimage.setVisible(v);
			drawBorder(checkimagestate);
			return super.setVisible(false);
		}else{
			return super.setVisible(v);
		}			
	}
	
	public void setFlat(boolean f) {
		flat = f;
	}
	
	/**
	 * The raw title is kept so setMultiline and setTitlePosition can reapply it. Once the HTML
	 * wrapper exists, an <html> title goes to it with the 6-character prefix and a trailing
	 * </html> cut off. Otherwise the mnemonic is the character at the index getMnemonicIdx
	 * reports, and in bitmap mode with titlePosition <= 0 the text becomes the image tooltip.
	 */
	public void setTitle(String t) {
		title = t;
		t = ScreenUtility.rightTrim(title);
		if(t != null){
			if(ht1!=null && t.toUpperCase().startsWith("<HTML")){
				t = t.substring(6);
				if(t.toUpperCase().endsWith("</HTML>"))
					t = t.substring(0,t.length()-7);
				ht1.setContent(t);
				return;
			}
			StringBuffer sb = new StringBuffer(t);
			int i = ScreenUtility.getMnemonicIdx(sb);
			if (i >= 0) {
				mnemonic = sb.charAt(i);
			}
			if (hasBitmap && titlePosition <= 0) {
				setLabel(null);
				if(checkimage!=null)
					checkimage.setTooltiptext(sb.toString());
			} else {
				if (multiline) {
					setLabel(sb.toString());
				} else {
					setLabel(sb.toString());
				}
			}
		}
	}

	/**
	 * Reapplies the title only when the position crosses to or from zero, for example 0 to 2 or 3
	 * to 0, because only that switches setTitle between label and tooltip; 1 to 2 does not.
	 */
	public void setTitlePosition(int pos) {
		int oldPos = titlePosition;
		titlePosition = pos;
		if ((oldPos==0)^(pos==0)) {
			setTitle(title);
		}
	}

	public char getMnemonicChar() {
		return mnemonic;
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

	
	public void setSize(Dimension d) {
		if(d!=null)
			setSize(d.width,d.height);
	}

	/**
	 * In bitmap mode 2 px are taken off each dimension and getSize and getBounds add them back:
	 * setSize(30,20) stores 28px by 18px and getSize returns 30x20.
	 */
	public void setSize(int w,int h) {
		if (hasBitmap) {
			w -= 2;
			h -= 2;
		}
        setWidth(ZkUtility.intToStrSFX(w,"px"));
        setHeight(ZkUtility.intToStrSFX(h,"px"));
	}
	
	private String positionstr="position:absolute;";
	
	/**
	 * positionstr is reset to absolute positioning whenever either coordinate is non-negative.
	 */
	public void setLocation(int x,int y) {
		if(x>=0 || y>=0){
			positionstr="position:absolute;";			
		}
        setLeft(ZkUtility.intToStrSFX(x,"px"));
        setTop(ZkUtility.intToStrSFX(y,"px"));
	}
	
	public void setBounds(int x,int y,int w,int h) {
		setLocation(x,y);
		setSize(w,h);
	}

	public Dimension getSize() {
		Dimension Return=null;
    	String dimw=getWidth();
    	String dimh=getHeight();
    	Return=new Dimension(ZkUtility.strSFXToInt(dimw,"px"),ZkUtility.strSFXToInt(dimh,"px"));
		if (hasBitmap) {
			Return.width += 2;
			Return.height += 2;
		}
		return Return;
	}
	
	public Rectangle getBounds() {
		Rectangle Return=null;
    	String dimt=getTop();
    	String diml=getLeft();
    	String dimw=getWidth();
    	String dimh=getHeight();
    	Return=new Rectangle(ZkUtility.strSFXToInt(diml,"px"),
    			ZkUtility.strSFXToInt(dimt,"px"),
    			ZkUtility.strSFXToInt(dimw,"px"),
    			ZkUtility.strSFXToInt(dimh,"px"));
		if (hasBitmap) {
			Return.width += 2;
			Return.height += 2;
		}
		return Return;
	}

	public boolean isEnabled() {
		return !isDisabled();
	}

	/**
	 * Disabling in bitmap mode shows the disabled-selected frame when checked and one is set,
	 * otherwise the disabled frame if set; these frames are rebuilt each call rather than cached.
	 * Enabling restores via setCheckedImage.
	 */
	public void setEnabled(boolean b) {
		setDisabled(!b);
		if(hasBitmap){
			if(b){
				setCheckedImage();
			}else{
				if(isChecked() && bitmapDisabledSelected!=0){
					if(checkimage!=null)
						checkimage.setContent(getIcon(bitmapDisabledSelected));
					else 
						setImageContent(getIcon(bitmapDisabledSelected));
				}else{
					if(bitmapDisabled!=0){					
						if(checkimage!=null)
							checkimage.setContent(getIcon(bitmapDisabled));
						else 
							setImageContent(getIcon(bitmapDisabled));						
					}
				}
			}
		}
	}

	public Component getImageComponent(){
		return checkimage;
	}
	
	
	public void setImageState() {
		setChecked(!checkimagestate);
	}
	
	/**
	 * Records the state and redraws the image border before the ZK checkbox takes the value.
	 */
	public void setChecked(boolean b) {
		checkimagestate=b;
		drawBorder(b);
		super.setChecked(b);
	}

	/**
	 * Resets the inline style of whichever element is displayed to positionstr alone, dropping
	 * colour and font, before setting the class.
	 */
	public void setSclass(String s){
		if(checkimage==null)
			super.setStyle(positionstr);
		else
			checkimage.setStyle(positionstr);
		super.setSclass(s);
	}
	
	/**
	 * Latest fragment of each kind; getStyleAll concatenates them.
	 */
	private String styleBG,styleFG,styleFONT;
	
	public void setBackground(Color c) {
		bg = c;
		if(c!=null){
			styleBG="background:"+ZkUtility.intToStrHEX(c)+";";
			intsetStyle(styleBG);
		}
	}
	
	public void setForeground(Color c) {
		fg = c;
		if(c!=null){
			styleFG="color:"+ZkUtility.intToStrHEX(c)+";";
			intsetStyle(styleFG);
		}
	}
	
	public void setFont(Font f) {
		if(f!=null){
			styleFONT=ZkUtility.fontToStr(f);
			intsetStyle(styleFONT);
		}
	}
	
	/**
	 * When visible the whole style is rebuilt from the fragment fields; when hidden s is appended
	 * to StyleTot, which marks pending style for setVisible(true).
	 */
	protected void intsetStyle(String s){
		if(isVisible()){
			setStyle(getStyleAll());
			StyleTot="";
		}else{
			StyleTot+=s;
		}
	}
	
	/**
	 * Order is position, font, background, foreground, then layout: nowrap and clipping when
	 * single-line, inline-flex when multiline. An empty positionstr returns empty.
	 */
	private String getStyleAll(){
		String Return=positionstr;
		if(positionstr.length()==0)
			return Return;
		if(styleFONT!=null)
			Return+=styleFONT;
		if(styleBG!=null)
			Return+=styleBG;
		if(styleFG!=null)
			Return+=styleFG;
		if(!multiline)
			Return+=";white-space:nowrap;display:inline-block;overflow:hidden;";
		else
			Return+=";display:inline-flex";
		return Return;
	}
	
	private Hbox htmlbox;
	private Html ht1;
	
    /**
     * Returns true when the HTML wrapper handles visibility. The first call with an <html> title
     * builds an Hbox at the checkbox's position and size. It moves the checkbox into it with vflex
     * replacing its height, and adds an Html sibling showing the markup. Clicking the Html toggles
     * the check and posts onCheck so listeners react as to a real click.
     */
    private boolean setHtmlComponent(String t,boolean v){
    	if(htmlbox==null && t!=null && t.toUpperCase().startsWith("<HTML")){
			t = t.substring(6);
			if(t.toUpperCase().endsWith("</HTML>"))
				t = t.substring(0,t.length()-7);
			htmlbox=new Hbox();
			htmlbox.setAlign("left");
			htmlbox.setSpacing("0px");
			htmlbox.setStyle(getStyleAll());
			htmlbox.setLeft(getLeft());
			htmlbox.setTop(getTop());
			htmlbox.setWidth(getWidth());
			htmlbox.setHeight(getHeight());
			
    		htmlbox.setParent(getParent());
    		setParent(htmlbox);
    		setHeight(null);
    		setVflex("1");
			ht1=new Html(){
				protected boolean isChildable(){
					return true;
				}
			};
			ht1.setVflex("1");
			ht1.setParent(htmlbox);
			final Checkbox cbf=this;
			ht1.addEventListener(Events.ON_CLICK,new EventListener() {
				public void onEvent(Event evt) {
					setChecked(!isChecked());
					cbf.invalidate();
					Events.postEvent(Events.ON_CHECK,cbf,null);
				}
			});
			ht1.setContent(t);
			super.setVisible(v);			
			super.setLabel(null);	
			htmlbox.setVisible(v);
			
    		return true;
    	}
    	if(htmlbox!=null){
			htmlbox.setVisible(v);
			super.setLabel(null);	
			return true;
    	}
    	return false;
    	
    }
    
    /**
     * Detaches each child of the wrapper, always taking index 0 because each removal shifts the
     * list, then drops the wrapper.
     */
    public void destroy(){
		if(htmlbox!=null){
			List lstch=htmlbox.getChildren();
			int lstchn=lstch.size();
			Component c=null;
			for(int i=0;i<lstchn;i++){
				c=(Component)lstch.get(0);
				if(c!=null){
					htmlbox.removeChild(c);
					c.setParent(null);
				}
			}
			htmlbox.setParent(null);		
			htmlbox=null;
		}    	
    }
    
	/**
	 * Appends the class unless the current class string already contains it as a substring.
	 */
	private void addCssClass( String cssClass ) {
		if( getSclass() == null ) {
			setSclass( cssClass );
		} else if( getSclass().indexOf( cssClass ) < 0 ) {
			setSclass( getSclass() + " " + cssClass );
		}
	}
	/**
	 * Splits on single spaces, removes the first exact match and rejoins the rest.
	 */
	private void removeCssClass( String cssClass ) {
		if( getSclass() == null ) {
			return;
		}
		List<String> classes = new ArrayList<String>( Arrays.asList( getSclass().split( " " ) ) );
		int idx = classes.indexOf( cssClass );
		if( idx >= 0 ) {
			classes.remove( idx );
			setSclass( join( classes, " " ) );
		}
	}
	
	/**
	 * Each item is followed by sep, including the last: [a, b] with " " gives "a b ".
	 */
	private String join( List<String> lst, String sep ) {
		StringBuilder sb = new StringBuilder();
		for( String str : lst ) {
			sb.append( str + sep );
		}
		return sb.toString();
	}
	
	/**
	 * Stored as a client data attribute named custom-data, read back by getCustomData.
	 */
	public void setCustomData(String s) {
		setClientDataAttribute("custom-data", s);
	}
	
	public String getCustomData() {
		return getClientDataAttribute("custom-data");
	}

	
}
