/*
 * Wraps a ZK combobox in a Swing-like API (addItem, setBounds, setBackground, getSize) so callers
 * can drive it like a desktop combo box. Entries are inner Item objects that carry a label, an
 * optional image and an extra hidden object. The colour and font setters build CSS fragments.
 * While the box is hidden those fragments queue in StyleTot and are applied by the next
 * setVisible(true). That call also builds a dynamic Style child in the given window whose rules
 * are scoped to this component's uuid.
 */
package com.veltera.gui.client.zk;

import com.veltera.rts.Factory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.List;

import org.zkoss.image.AImage;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Style;
import org.zkoss.zul.Window;

public class ZKComboBox extends Combobox implements ZKConstants {
	private int maxText = 0; // hold the max size for the textfield

	private boolean upper = false; // Upper boolean
	private boolean lower = false; // Lower boolean
	
	/**
	 * Cleared during removals and programmatic selection in select, removeItemAt and
	 * removeAllItems, then set back to true.
	 */
	private boolean fireActionEvent = true;
	private static final int OK = 0;
	private static final int ABORT = 1;
	private static final int ENTER_KEY = 2;
	private Color fg,bg;
	/**
	 * Style fragments collected while hidden. A non-empty value makes the next setVisible(true)
	 * apply the full style.
	 */
	private String StyleTot ="";
	private String sclass;
	private String styleBG;
	private String styleFG;
	private String styleFONT;
	private int height;
	/**
	 * Dynamic Style element placed in win by refreshstyle. Null means none is attached, so
	 * setVisible(true) builds one.
	 */
	private Style stylecombo;
	private Window win;
	/**
	 * Becomes the absolute-position CSS prefix once setLocation gets a non-negative coordinate.
	 */
	private String positionstr = "";
	
	private int upperLowerMethod; 
	
	private int itemHeight;
	private boolean isEditable;


	/**
	 * Combo entry whose value is itself and whose toString is its label. It can also hold an
	 * object that is not shown to the user.
	 */
	private class Item extends Comboitem{
		Object hiddendata;
		Item(String text){
			setText(text);
			setValue(this);
		}
		Item(String text, AImage icon){
			this(text);
			setIcon(icon);
		}
		public String toString(){ return getLabel(); }
		public void setText(String text){
			setLabel(text);
		}
		public String getText(){
			return getLabel();
		}
		public void setIcon(AImage icon){
			setImageContent(icon);
		}
		
		public void setBrokenIcon(){
			setImage(BROKEN_IMAGE);
		}
		
		public void setHiddenData(Object hd){
			this.hiddendata=hd;
		}
		public Object getHiddenData(){
			return hiddendata;
		}
		public AImage getIcon(){
			return (AImage)getImageContent();
		}
		
		/**
		 * Compares the label and the image content, treating two nulls as equal and a null on one
		 * side only as unequal. It does not override equals.
		 */
		public boolean isequals(Object other){
			if (!(other instanceof Item))return false;
			Item i = (Item)other;
			boolean Return = true;
			if (this.getText() != null){
				if (i.getText() != null){
					Return &= this.getText().equals(i.getText());
				}
				else {
					Return = false;
				}
			}
			else{
				Return &= (i.getText() == null);
			}
			
			if (this.getImageContent() != null){
				if (i.getImageContent() != null){
					Return &= this.getImageContent().equals(i.getImageContent());
				}
				else {
					Return = false;
				}
			}
			else{
				Return &= (i.getImageContent() == null);
			}
			return Return;
		}
		
	}

	/**
	 * Starts editable with autocomplete and auto drop. setEditable also sets the read-only flag.
	 */
	public ZKComboBox() {
		StyleTot = positionstr;
		setEditable(true);
		setAutocomplete(true);
		setAutodrop(true);
	}

	/**
	 * The new item gets the font and text colour but not the background, plus the stored height
	 * and sclass, so it matches items added earlier.
	 */
	public void addItem(Object item) {
		Item itm=new Item(item.toString());
		itm.setStyle(getStyleAllNOBG());
		if (height>0){itm.setHeight(ZkUtility.intToStrSFX(height,DEFAULT_STR));}
		
		if (sclass!=null){itm.setSclass(sclass);}
		appendChild(itm);
	}
	
	/**
	 * An index at or past the end appends. Otherwise the item goes before the one now at idx, so
	 * idx 1 in a 3-item list makes it the second item.
	 */
	public void insertItemAt(String item, int idx) {
		Item itm = new Item(item);
		itm.setStyle(getStyleAllNOBG());
		if (height>0){itm.setHeight(ZkUtility.intToStrSFX(height,DEFAULT_STR));}
		if (sclass!=null){itm.setSclass(sclass);}
		if (getItemCount()<=idx){
			appendChild(itm);
		}
		else {
			insertBefore(itm,getItemAtIndex(idx));
		}
	}
	
	public boolean isReadonly(){
		return(!isEditable);
	}
	public void setEditable (boolean b){
		// Stored first because isReadonly reads it.
		isEditable =b;
		super.setReadonly(isReadonly());
	}
	
	public void removeAllItems() {
		fireActionEvent = false;
		int numelem=getItemCount();
		// Always removes index 0, since each removal shifts the rest down. The count is captured
		// before the loop.
		for (int i=0;i<numelem;i++){this.removeItemAt(0);}
		setValue("");
		fireActionEvent = true;		
		
	}

	public Comboitem removeItemAt(int anIndex) {
		Comboitem Return = null;
		// Removing the selected item changes the selection, so the flag is dropped for that
		// removal only.
		if (this.getSelectedIndex()==anIndex){
			fireActionEvent = false;
			Return = super.removeItemAt(anIndex);
			fireActionEvent = true;
		}
		else{
			Return = super.removeItemAt(anIndex);
		}
		return Return;
	}

	protected void fireActionEvent(){
		
	}

	void select(int idx) {
		fireActionEvent = false;
		setSelectedIndex(idx);
		fireActionEvent = true;		
	}
	
	public void setSelectedIndex(int idx){
		super.setSelectedIndex(idx);
		// A negative index also clears the selection by passing -1 to the superclass.
		if (idx<0)clearSelection();
	}

	/**
	 * Makes three passes over the labels: an exact match, then a case-insensitive match, then a
	 * prefix match after both sides go through Factory.toLowerCase with upperLowerMethod. For
	 * example, 'PARIS' against items 'Rome','Paris' fails the first pass and returns 1 in the
	 * second. Returns -1 if no pass matches.
	 */
	int itemToIndex(String item) {
		int n=getItemCount();
		for (int i=0;i<n;i++) {
			if (getItemAtIndex(i).toString().equals(item)) return i;
		}
		for (int i=0;i<n;i++) {
			if (getItemAtIndex(i).toString().equalsIgnoreCase(item))
				return i;
		}
		item=Factory.toLowerCase(item,upperLowerMethod);
		for (int i=0;i<n;i++) {
			if (Factory.toLowerCase(getItemAtIndex(i).toString(),upperLowerMethod).startsWith(item))
				return i;
		}
		return -1;
	}
	
	/**
	 * The selection changes only on a match. Otherwise -1 is returned and the selection is left as
	 * it was.
	 */
	public int setSelectedItem(String item){
		int Return = itemToIndex(item);
		if (Return>=0)setSelectedIndex(Return);
		return Return;
	}
	
	public void selectAll() {
	}

	public void clearSelection() {
		super.setSelectedIndex(-1);
	}

	public void setMaxText(int max) {
		this.maxText=max;
		
	}
	/**
	 * Prefers the selected item's label, then the item at the selected index, and, only for an
	 * editable box, the typed value. Otherwise it returns an empty string.
	 */
	public String getValueText(){
		String Return="";
		if (this.getSelectedItem() != null)
			Return = this.getSelectedItem().getLabel();
		else if (this.getSelectedIndex()>= 0)
			Return = this.getItemAtIndex(this.getSelectedIndex()).getLabel();
		else if (isEditable){
			Return = this.getValue();
		}
		return Return ;
	}
	
	public Object getHiddenData(int idx){
		Item itm= null; 
		Object Return= null;
		// An out-of-range index and an item with no hidden data both give null.
		if (idx>=0 && this.getItemCount()>idx )itm = (Item)this.getItemAtIndex(idx);
		if (itm!=null && itm.getHiddenData()!=null) Return= itm.getHiddenData();
		return Return;
	}

	public void setText(String t) {
		super.setText(t);
	}
		
	public void setUpper(boolean b) {upper = b;}
	public void setLower(boolean b) {lower = b;}
	
	public void modifyItemAt(int idx,String text){
		// Out-of-range indexes are ignored, as in the other by-index setters below.
		if (idx>=0 && idx<this.getItemCount()){
			Item i = (Item)this.getItemAtIndex(idx);
			i.setText(text);
		}
	}
	
	public void modifyItemAt(int idx,AImage icon){
		if (idx>=0 && idx<this.getItemCount()){
			Item i = (Item)this.getItemAtIndex(idx);
			i.setIcon(icon);
		}
	}
	
	public void modifyItemAt(int idx,String text,AImage icon){
		if (idx>=0 && idx<this.getItemCount()){
			Item i = (Item)this.getItemAtIndex(idx);
			i.setText(text);
			i.setIcon(icon);
		}
	}
	
	public void setHiddenDataItemAt(int idx,Object text){
		if (idx>=0 && idx<this.getItemCount()){
			Item i = (Item)this.getItemAtIndex(idx);
			i.setHiddenData(text);
		}
	}
	
	public void setBrokenImgItemAt(int idx){
		if (idx>=0 && idx<this.getItemCount()){
			Item i = (Item)this.getItemAtIndex(idx);
			i.setBrokenIcon();
		}
	}

	
	public Color getBackground(){
		return bg;
	}
	public Color getForeground(){
		return fg;
	}
	public void requestFocus(){
		focus();
	}
	public void setSize(Dimension d){
		if (d!=null)
			setSize(d.width,d.height);
	}
	public void setSize(int w, int h){
		// The height is also reused for new items and, above 20, for the taller input and button
		// rules in refreshstyle.
		height = h;
		setWidth(ZkUtility.intToStrSFX(w,SIZE_STR));
		setHeight(ZkUtility.intToStrSFX(h,SIZE_STR));
		return;
	}
	public void setLocation(int x, int y){
		// Either coordinate being non-negative turns on absolute positioning. The prefix takes
		// effect only when the style is next rewritten.
		if (x>=0 || y>=0){
			positionstr = POSITION_STR;
		}
		setLeft(ZkUtility.intToStrSFX(x,LOCATION_STR));
		setTop(ZkUtility.intToStrSFX(y,LOCATION_STR));
		return;
	}

	public void setBounds(int x, int y, int w, int h){
		setLocation(x,y);
		setSize(w,h);
	}
	public Dimension getSize(){
		Dimension Return=null;
		String dimw=getWidth();
		String dimh=getHeight();
		Return = new Dimension(ZkUtility.strSFXToInt(dimw,SIZE_STR),ZkUtility.strSFXToInt(dimh,SIZE_STR));
		return Return;
	}
	public Rectangle getBounds(){
		Rectangle Return=null;
		String dimt=getTop();
		String diml=getLeft();
		String dimw=getWidth();
		String dimh=getHeight();
		Return = new Rectangle(ZkUtility.strSFXToInt(diml,LOCATION_STR),ZkUtility.strSFXToInt(dimt,LOCATION_STR),ZkUtility.strSFXToInt(dimw,SIZE_STR),ZkUtility.strSFXToInt(dimh,SIZE_STR));
		return Return;
	}
	public boolean isEnabled(){
		return !this.isDisabled();
	}
	
	public void setEnabled(boolean b){
		setDisabled(!b);
	}
	
	public boolean setVisible( boolean v,Window win){
		// On show, any queued fragments are replaced by the full combined style with the position
		// prefix. The window is kept for later refreshes. The popup Style is built only while none
		// exists.
		if (v){
			if (StyleTot.length()>0 ){
				setStyle(positionstr + getStyleAll());
				StyleTot = "";
			}
			this.win=win;
			if (stylecombo==null){
				refreshstyle(win);
			}
		}
		return super.setVisible(v);
	}
	
	public void setSclass(String s){
		super.setSclass(s);
		sclass=s;
		int numelem = getItemCount();
		Item tmp = null;
	    // Pushes the class to every existing item. Items added later pick it up from the stored
	    // sclass.
	    for (int i=0;i<numelem;i++){
	    	tmp = (Item)this.getItemAtIndex(i);
	    	tmp.setSclass(s);
	    }
	}

	public void setBackground(Color c){
		if (c!=null){
			styleBG = "background:" + ZkUtility.intToStrHEX(c) + ";";
			intsetStyle(styleBG);
			// Rebuilds the popup style only when the box is visible, a window is known and a
			// different earlier colour object was set. A first colour waits for setVisible.
			if (this.isVisible() && bg!=null && bg!=c && this.win!=null){
				refreshstyle(win);
			}
		}
		bg=c;
	}
	public void setForeground(Color c){
		fg=c;
		if (c!=null){
			styleFG = "color:" + ZkUtility.intToStrHEX(c) + ";";
			intsetStyle(this.styleFG);
		}
	}
	public void setFont(Font f){
		if (f!=null){
			styleFONT = ZkUtility.fontToStr(f);
			intsetStyle(styleFONT);
		}
	}

	/**
	 * When visible, the argument is not used and the whole style is rewritten from every stored
	 * fragment. When hidden, the fragment is appended to StyleTot for setVisible.
	 */
	protected void intsetStyle(String s){
		if (this.isVisible()){
			this.setStyle(positionstr + getStyleAll());
			StyleTot = "";
		}
		else{
			StyleTot = StyleTot + s ;
		}
	}
	
	private String getStyleAll(){
		String Return= "";
		if (styleFONT!=null){Return+=styleFONT;}
		if (styleBG!=null){Return+=styleBG;}
		if (styleFG!=null){Return+=styleFG;}
		return Return;
	}

	/**
	 * Used for items and popup item text, leaving the background to the popup rule.
	 */
	private String getStyleAllNOBG(){
		String Return= "";
		if (styleFONT!=null){Return+=styleFONT;}
		if (styleFG!=null){Return+=styleFG;}
		return Return;
	}
	
	/**
	 * Removes any earlier Style from win. If a font or colour style exists, it writes uuid-scoped
	 * rules for the popup background, the item text, a fixed selected-item highlight, the popup
	 * and the input. Heights above 20 px also resize the input and use a tall button image with
	 * hover and click offsets. Finally it sets the uuid as the sclass so the rules match this box
	 * and its items.
	 */
	private void refreshstyle(Window win){

		if (win != null){
			if (stylecombo!=null){
				win.removeChild(stylecombo);
			}
			stylecombo = null;
			String st=this.getStyleAll();
			String stnobg= this.getStyleAllNOBG();
			if (st!=null && st.length()>0 && stylecombo==null){
				stylecombo = new Style();
				stylecombo.setDynamic(true);
				String srtstyle="";
				if (styleBG != null && styleBG.length()>0){
					srtstyle+="."+getUuid()+" .z-combobox-rounded-pp, ."+getUuid()+" .z-bandbox-rounded-pp, ."+getUuid()+" .z-combobox-pp, ."+getUuid()+" .z-bandbox-pp {";
					srtstyle+=styleBG;
					srtstyle+="}";
				}
				if (stnobg != null && stnobg.length()>0){
					srtstyle+="."+getUuid()+" .z-comboitem-text  {";
					srtstyle+=stnobg;
					srtstyle+="}";
				}
				srtstyle+="."+getUuid()+" .z-combobox-rounded-pp .z-comboitem-seld, ."+getUuid()+" .z-combobox-pp .z-comboitem-seld {";
				srtstyle+="background: none repeat scroll 0 0 #b3c8e8;";
				srtstyle+="}";
				
				srtstyle+="."+getUuid()+" .z-combobox-rounded-pp, ."+getUuid()+" .z-combobox-pp {";
				srtstyle+=st;
				srtstyle+="}";
				
				
				srtstyle+="."+getUuid()+" .z-combobox-inp {";
				srtstyle+=st;
				if (height>20){					
					srtstyle+="height:";
					srtstyle+=ZkUtility.intToStrSFX(height,SIZE_STR) + ";";
				}					
				srtstyle+="}";
				if (height>20){
					// encodeURL is called on the current execution, so this needs a ZK execution
					// in progress.
					String ecnt= " url('" + Executions.getCurrent().encodeURL("/resource/images/highcombobtn.gif") + "') " ;
					srtstyle+="."+getUuid()+" .z-combobox-btn {";
					srtstyle+="height:";
					// The button is 4 px taller than the stored height, so a height of 30 gives
					// 34px.
					srtstyle+=ZkUtility.intToStrSFX(height+4,SIZE_STR) + ";";
					srtstyle+="   background: " + ecnt + " no-repeat 0 0 white;";
					if (isReadonly()){srtstyle+="background-color:#FAFAFA;";}
					srtstyle+="}";
					srtstyle+="."+getUuid()+" .z-combobox-btn-over  { ";
					srtstyle+="height:";
					srtstyle+=ZkUtility.intToStrSFX(height,SIZE_STR) + ";";
					srtstyle+="padding-bottom: 4px;";
					srtstyle+="   border:1px solid #94b9da;";
					srtstyle+="   background: transparent " + ecnt + " no-repeat 0 0;";
					srtstyle+="   background-position:-19px -1px;";
					srtstyle+="}";
					srtstyle+="."+getUuid()+" .z-combobox-btn-clk  { ";
					srtstyle+="height:";
					srtstyle+=ZkUtility.intToStrSFX(height,SIZE_STR) + ";";
					srtstyle+="padding-bottom: 4px;";
					srtstyle+="   border:1px solid #94b9da;";
					srtstyle+="   background: transparent " + ecnt + " no-repeat 0 0;";
					srtstyle+="   background-position:-38px -1px;";
					srtstyle+="}";
				}
				stylecombo.setContent(srtstyle);
				if (win != null){
					win.appendChild(stylecombo);
				}				
				this.setSclass(getUuid());

			}

		}
		
	}

	/**
	 * Copies only the label and icon. Hidden data, style, height and sclass are not carried over,
	 * and the source items are cast to Item.
	 */
	public void copyItems(ZKComboBox source) {
		List jul = source.getItems();
		if (jul!=null && jul.size()>0){
			Item tmp = null;
			Item newit=null;
			for (int i=0;i<jul.size();i++){
				tmp = (Item)jul.get(i);
				newit = new Item(tmp.getText(),tmp.getIcon());
				this.appendChild(newit);
			}
		}
	}

	public int getUpperLowerMethod(){
		return upperLowerMethod;
	}
	public void setUpperLowerMethod(int upperLowerMethod){
	}
	
	public void setCustomData(String s){
		// Sets it as a client data attribute under CUSTOM_DATA, so the value is sent to the
		// client.
		setClientDataAttribute(CUSTOM_DATA, s);
	}
	public String getCustomData(){
		return getClientDataAttribute(CUSTOM_DATA);
	}
	
    public void setItemHeight(int ih){
    	// Sets the height of the box itself in pixels. The height field used for items is left
    	// unchanged.
    	setHeight(ZkUtility.intToStrSFX(ih, DEFAULT_STR));
    }
    
	  
}
