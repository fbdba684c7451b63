/*
 * Wraps a DisplayWindow and exposes its attributes as getter and setter pairs, with each call
 * delegating to the parent window's hook methods. Many setters first cache the value locally and
 * mark it as set, using a boolean flag, a null check or a non-negative check, and then forward it
 * to the parent. The matching getter returns the cached value once it has been set and otherwise
 * asks the parent. The remaining attributes pass straight through with no local copy, and some are
 * keyed to generic parent hooks by numeric ids.
 */
package com.veltera.gui.server;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;

/**
 * This class implements the DisplayWindow capturing attribute set/get. 
 *
 */
public class WindowAttributeHook {
	
	/**
	 * Every method delegates to this window, and the constructor does not check it, so a null
	 * parent makes the first delegating call throw NullPointerException.
	 */
	DisplayWindow parent;
	
	public WindowAttributeHook(DisplayWindow parent){
		this.parent = parent;
	}
	
	/**
	 * Has no local state; the name always comes from the parent.
	 */
	public String getProgName(){
		return parent.getProgNameHook();
	}
	
	//NO CLOSE
	Boolean noclose = false;
	/**
	 * Needed because the default false cannot tell "never set" apart from "set to false"; until a
	 * setter runs, the getter asks the parent.
	 */
	boolean changednoclose=false;
	public void setNoClose(Boolean noclose){
		this.noclose = noclose;
		changednoclose = true;
		
		// The same numeric style id is read back in getNoClose, so the two ids must change
		// together.
		parent.setStyleHook(157, noclose);
	}
	
	public Boolean getNoClose(){
		if(changednoclose) return noclose;
		return parent.getStyleHook(157);
	}
	
	//UNDECORATE
	Boolean undecorate = false;
	boolean changedundecorate=false;
	public void setUndecorate(Boolean undecorate){
		this.undecorate = undecorate;
		changedundecorate = true;
		// Uses a different style id from NO CLOSE but follows the same cache-then-forward pattern;
		// the getter reads id 313 back.
		parent.setStyleHook(313, undecorate);
	}
	
	public Boolean getUndecorate(){
		if(changedundecorate) return undecorate;
		return parent.getStyleHook(313);
	}

	//RESIZABLE
	Boolean resizable = false;
	boolean changedresizable=false;
	public void setResizable(Boolean resizable){
		this.resizable = resizable;
		changedresizable = true;
		// Passes 0 as the third argument, as the USER-* setters do, while TITLE-BAR,
		// WITH-SYSTEM-MENU and MODAL pass -1.
		parent.setBooleanHook((short) 2009, resizable, 0);
	}
	
	public Boolean getResizable(){
		if(changedresizable) return resizable;
		return parent.getBooleanHook(2009);
	}
	
	//LAYOUT MANAGER
	String layoutmanager = null;
	/**
	 * null is the "unset" marker, so passing null clears the cache and later getter calls fall
	 * back to the parent.
	 */
	public void setLayoutManager(String layoutmanager){
		this.layoutmanager = layoutmanager;
		parent.setLayoutManagerHook(layoutmanager);
	}
	
	public String getLayoutManager(){
		if(layoutmanager!=null) return layoutmanager;
		return parent.getLayoutManagerHook();
	}
	
	//^LINES
	float lines = -1F;
	boolean changedlines;
	/**
	 * The value is unboxed into a float field, so a null argument throws NullPointerException
	 * before the parent is touched.
	 */
	public void setLines(Float value){
		lines = value;
		changedlines=true;
		parent.setLines(value);
		// The hook takes no argument and runs only after parent.setLines has received the new
		// value.
		parent.setLinesHook();
	}
	
	public Float getLines(){
		if(changedlines) return lines;
		return parent.getLines();
	}
	
	//LINE
	int line = -1;
	boolean changedline;
	public void setLine(Integer value){
		line = value;
		changedline=true;
		parent.setAtLine((int)value);
		// false marks plain LINE, while setScreenLine passes true to the same hook, so whichever
		// of the two setters ran last decides the flag the parent last received.
		parent.setScreenLineOrLineHook(false);
	}
	
	public Integer getLine(){
		if(changedline) return line;
		// The parent's value is cast to int, which truncates any fractional part, for example 4.9
		// becomes 4.
		return (int) parent.getAtLine();
	}
	
	//COLUMN
	int column = -1;
	boolean changedcolumn;
	public void setColumn(Integer value){
		column = value;
		changedcolumn=true;
		parent.setAtColumn((int)value);
		// Mirrors setLine: false here and true in setScreenColumn select COLUMN or SCREEN-COLUMN
		// on the shared hook.
		parent.setScreenColumnOrColumnHook(false);
	}
	
	public Integer getColumn(){
		if(changedcolumn) return column;
		return (int) parent.getAtColumn();
	}
	
	//SCREEN-LINE
	int screenline = -1;
	boolean changedscreenline;
	public void setScreenLine(Integer value){
		screenline = value;
		changedscreenline=true;
		parent.setScreenLine((int)value);
		parent.setScreenLineOrLineHook(true);		
	}
	
	public Integer getScreenLine(){
		if(changedscreenline) return screenline;
		return (int) parent.getScreenLine();
	}
	
	//SCREEN-COLUMN
	int screencolumn = -1;
	boolean changedscreencolumn;
	public void setScreenColumn(Integer value){
		screencolumn = value;
		changedscreencolumn=true;
		parent.setScreenColumn((int)value);
		parent.setScreenColumnOrColumnHook(true);
	}
	
	public Integer getScreenColumn(){
		if(changedscreencolumn) return screencolumn;
		return (int) parent.getScreenColumn();
	}
	
	//SIZES
	float sizes = -1F;
	boolean changedsizes;
	public void setSize(Float value){
		sizes = value;
		changedsizes=true;
		parent.setSizes(value);
		// Same order as LINES: the value goes to setSizes first, then the argument-less hook runs.
		parent.setSizesHook();
	}
	
	public Float getSize(){
		if(changedsizes) return sizes;
		return parent.getSizes();
	}
	
	//CELL-HEIGHT
	Integer cellheight = -1;
	boolean changedcellheight=false;
	public void setCellHeight(Integer cellheight){
		this.cellheight = cellheight;
		changedcellheight = true;
		// The explicit int cast unboxes the Integer, so a null argument throws here after the
		// field and flag have already been updated.
		parent.setCellHeight((int)cellheight);
		parent.setCellHeightHook();
	}
	
	public Integer getCellHeight(){
		if(changedcellheight) return cellheight;
		return (int)parent.getCellHeight();
	}
		
	//CELL-WIDTH
	Integer cellwidth = -1;
	boolean changedcellwidth=false;
	public void setCellWidth(Integer cellwidth){
		this.cellwidth = cellwidth;
		changedcellwidth = true;
		parent.setCellWidth((int)cellwidth);
		parent.setCellWidthHook();
	}
	
	public Integer getCellWidth(){
		if(changedcellwidth) return cellwidth;
		return (int)parent.getCellWidth();
	}
		
	//CELL-SIZE
	Integer cellsize = -1;
	boolean changedcellsize=false;
	
	//COLOR 
	int color = -1;
	public void setColor(int color){
		this.color = color;
		parent.setColorHook(color);
	}
	
	public int getColor(){
		// -1 is the sentinel for this field; any negative value counts as unset, so setColor(-5)
		// is forwarded to the parent but getColor then returns the parent's value instead of -5.
		if(color>=0) return color;
		return parent.getColorHook();
	}
	
	//LABEL-OFFSET
	int labeloffset = -1;
	public void setLabelOffset(int labeloffset){
		this.labeloffset = labeloffset;
		parent.setLabelOffsetHook(labeloffset);
	}
	
	public int getLabelOffset(){
		// Follows the same non-negative rule as COLOR.
		if(labeloffset>=0) return labeloffset;
		return parent.getLabelOffsetHook();
	}
		
	//FOREGROUND-COLOR
	public void setForeground(int foreground){
		// The sign picks the hook: a negative value such as -1 goes to setForegroundRGBHook, and 0
		// or above such as 3 goes to setForegroundHook.
		if (foreground < 0)
		    parent.setForegroundRGBHook(foreground);
		else
		    parent.setForegroundHook(foreground);
	}
	
	public int getForeground(){
		// Has no cache, so the result always reflects what the parent reports after either hook.
		return parent.getForeground();
	}
	
	//BACKGROUND-COLOR
	public void setBackground(int background){
		// The same sign rule as the foreground applies to the background hooks.
		if (background < 0)
		    parent.setBackgroundRGBHook(background);
		else
		    parent.setBackgroundHook(background);
	}
	
	public int getBackground(){
		return parent.getBackground();
	}
	
	//TITLE
	String title = null;
	public void setTitle(String title){
		this.title = title;
		// The title travels through the generic string hook under id 2005, which getTitle reads
		// back; a null title falls back to the parent as with the layout manager.
		parent.setStringHook((short) 2005, title, -1);
	}
	
	public String getTitle(){
		if(title!=null) return title;
		return parent.getStringHook(2005);
	}
	
	//TITLE-BAR
	boolean titlebar = false;
	boolean changedtitlebar=false;
	public void setTitleBar(Boolean value){
		// The Boolean argument is unboxed into a primitive field, so null throws
		// NullPointerException.
		titlebar = value;
		changedtitlebar=true;
		parent.setBooleanHook((short) 2004, value, -1);
	}
	
	public Boolean getTitleBar(){
		if(changedtitlebar) return titlebar;
		return parent.getBooleanHook(2004);
	}
	
	//WITH-SYSTEM-MENU
	boolean withsystemmenu = false;
	boolean changedwithsystemmenu=false;
	public void setWithSystemMenu(Boolean value){
		withsystemmenu = value;
		changedwithsystemmenu=true;
		parent.setBooleanHook((short) 2011, value, -1);
	}
	
	public Boolean getWithSystemMenu(){
		if(changedwithsystemmenu) return withsystemmenu;
		return parent.getBooleanHook(2011);
	}
	
	//MODAL
	boolean modal = false;
	boolean changedmodal = false;
	public void setModal(Boolean value){
		modal = value;
		changedmodal=true;
		parent.setBooleanHook((short) 2026, value, -1);
	}
	
	public Boolean getModal(){
		if(changedmodal) return modal;
		return parent.getBooleanHook(2026);
	}
	
	//MIN-SIZE
	float minsize = -1;
	boolean changedminsize = false;
	public void setMinSize(float minsize){
		this.minsize = minsize;
		changedminsize = true;
		// The float is truncated before it reaches the parent, so setMinSize(12.7F) sends 12, yet
		// getMinSize still returns 12.7 from the cache; before any set, the parent's int is
		// widened to float.
		parent.setIntegerHook((short) 2012, (int)minsize, -1);
	}
	
	public float getMinSize(){
		if(changedminsize) return minsize;
		return parent.getIntegerHook(2012);
	}

	//MAX-SIZE
	float maxsize = -1;
	boolean changedmaxsize = false;
	public void setMaxSize(float maxsize){
		this.maxsize = maxsize;
		changedmaxsize = true;
		parent.setIntegerHook((short) 2013, (int)maxsize, -1);
	}
	
	public float getMaxSize(){
		if(changedmaxsize) return maxsize;
		return parent.getIntegerHook(2013);
	}

	//MIN-LINES
	float minlines = - 1F;
	boolean changedminlines = false;
	public void setMinLines(float minlines){
		this.minlines = minlines;
		changedminlines = true;
		// Follows the same truncation as MIN-SIZE: the parent sees the integer part only, while
		// the getter returns the cached float.
		parent.setIntegerHook((short) 2014, (int)minlines, -1);
	}
	
	public float getMinLines(){
		if(changedminlines) return minlines;
		return parent.getIntegerHook(2014);
	}
	
	//MAX-LINES
	float maxlines = -1F;
	boolean changedmaxlines = false;
	public void setMaxLines(float maxlines){
		this.maxlines = maxlines;
		changedmaxlines = true;
		parent.setIntegerHook((short) 2015, (int)maxlines, -1);
	}
	
	public float getMaxLines(){
		if(changedmaxlines) return maxlines;
		return parent.getIntegerHook(2015);
	}

	//USERCOLOR
	boolean usercolors = false;
	boolean changedusercolors = false;
	public void setUserColors(Boolean value){
		usercolors = value;
		changedusercolors=true;
		// USER-COLORS, USER-GRAY and USER-WHITE each use their own boolean id and pass 0 as the
		// third argument.
		parent.setBooleanHook((short) 2053, value, 0);
	}
	
	public Boolean getUserColors(){
		if(changedusercolors) return usercolors;
		return  parent.getBooleanHook(2053);
	}

	//USERGRAY
	boolean usergray = false;
	boolean changedusergray = false;
	public void setUserGray(Boolean value){
		usergray = value;
		changedusergray=true;
		parent.setBooleanHook((short) 2054, value, 0);
	}
	
	public Boolean getUserGray(){
		if(changedusergray) return usergray;
		return  parent.getBooleanHook(2054);
	}
	
	//USERWHITE
	boolean userwhite = false;
	boolean changeduserwhite = false;
	public void setUserWhite(Boolean value){
		userwhite = value;
		changeduserwhite=true;
		parent.setBooleanHook((short) 2055, value, 0);
	}
	
	public Boolean getUserWhite(){
		if(changeduserwhite) return userwhite;
		return  parent.getBooleanHook(2055);
	}
	
	//ICON
	public void setIcon(NumericVar icon){
		// Both overloads forward unchanged; no icon is cached here.
		parent.setIconHook(icon);		
	}
	
	public void setIcon(INumericVar icon){
		parent.setIconHook(icon);		
	}
	
	/**
	 * The method returns nothing, so any result must come through the passed variable.
	 */
	public void getIcon(ICobolVar icon){
		parent.getIconHook(icon);		
	}
	
	//FONT
	public void setFont(CobolVar font){
		// The three FONT overloads only select which parent hook overload receives the font; there
		// is no getter and no cache.
		parent.setFontHook(font);
	}
	
	public void setFont(ICobolVar font){
		parent.setFontHook(font);
	}
	
	public void setFont(String fontName){
		parent.setFontHook(fontName);
	}
	
	//CONTROL FONT
	public void setControlFont(CobolVar font){
		// CONTROL FONT has four overloads, for CobolVar, ICobolVar, ObjectVar and IObjectVar, each
		// passed through unchanged.
		parent.setControlFontHook(font);
	}
	
	public void setControlFont(ICobolVar font){
		parent.setControlFontHook(font);
	}
	
	public void setControlFont(ObjectVar font){
		parent.setControlFontHook(font);
	}
	
	public void setControlFont(IObjectVar font){
		parent.setControlFontHook(font);
	}
	
	//POPUP-MENU
	public void setPopupMenu(CobolVar menu){
		parent.setPopupMenuHook(menu);
	}
	
	/**
	 * Like getIcon, this getter returns nothing and works through its argument.
	 */
	public void getPopupMenu(ICobolVar menu){
		parent.getPopupMenuHook(menu);
	}
	
	public void setPopupMenu(ICobolVar menu){
		parent.setPopupMenuHook(menu);
	}
	
	//TYPE
	public String getType(){
		// The type is read-only here; no setter is exposed.
		return parent.getTypeHook();
	}

	//ACTION
	int action = -1;
	public void setAction(int action){
		this.action = action;
		parent.setActionHook(action);
	}
	
	public int getAction(){
		// Uses -1 as the unset sentinel, so any negative action makes the getter defer to the
		// parent.
		if(action>=0) return action;
		return parent.getActionHook();
	}
	
	//VISIBLE
	public void setVisible(Boolean value){
		// VISIBLE and ENABLED keep no local copy, so the getters report only the parent's state.
		parent.setVisibleHook(value);
	}
	
	public Boolean getVisible(){
		return parent.getVisibleHook();
	}
	
	//ENABLED
	public void setEnabled(Boolean value){
		parent.setEnabledHook(value);
	}
	
	public Boolean getEnabled(){
		return parent.getEnabledHook();
	}
	
	//GRADIENT-COLOR-1
	public void setGradientColor1(int color){
		// The gradient colors and orientation pass straight through, with no sign check, unlike
		// FOREGROUND and BACKGROUND.
		parent.setGradientColor1Hook(color);
	}
	
	public int getGradientColor1(){
		return parent.getGradientColor1Hook();
	}
	
	//GRADIENT-COLOR-2
	public void setGradientColor2(int color){
		parent.setGradientColor2Hook(color);
	}
	
	public int getGradientColor2(){
		return parent.getGradientColor2Hook();
	}
	
	//GRADIENT-ORIENTATION
	public void setGradientOrientation(int orientation){
		parent.setGradientOrientationHook(orientation);
	}
	
	public int getGradientOrientation(){
		return parent.getGradientOrientationHook();
	}
	
	//BACKGROUND-BITMAP-HANDLE
	public void setBackgroundBitmapHandle(ICobolVar bitmapHandle){
		parent.setBackgroundBitmapHandleHook(bitmapHandle);
	}
	
	/**
	 * The bitmap handle is exchanged through the passed variable rather than returned.
	 */
	public void getBackgroundBitmapHandle(ICobolVar bitmapHandle){
		parent.getBackgroundBitmapHandleHook(bitmapHandle);
	}
	
	//BACKGROUND-BITMAP-SCALE
	public void setBackgroundBitmapScale(int scale){
		parent.setBackgroundBitmapScaleHook(scale);
	}
	
	public int getBackgroundBitmapScale(){
		return parent.getBackgroundBitmapScaleHook();
	}
	
	//CUSTOM-DATA
	public void setCustomData(ICobolVar customData){
		// Takes a COBOL variable but getCustomData returns a String, so callers read it back in a
		// different form.
		parent.setCustomDataHook(customData);
	}
	
	public  String getCustomData(){
		return parent.getCustomDataHook();
	}
	
	//HANDLE
	public void getHandle(ICobolVar handle){
		// The window handle is delivered through the supplied variable; there is no matching
		// setter.
		parent.getWindowHandleHook(handle);
	}
	
}
