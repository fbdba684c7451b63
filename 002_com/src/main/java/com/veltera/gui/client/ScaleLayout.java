/*
 * Scales each component's original bounds by the ratio of the container's current size to its
 * original size, and supplies a default layout value for each component type. The constructor
 * parses an optional "type=number" list into a per-instance table. Lookups check that table first,
 * then a static built-in table, then fall back to "0". layoutContainer stores the width and height
 * ratios before delegating to the superclass, and the getNew* methods read those stored ratios, so
 * they reflect the current size only after that step.
 */
package com.veltera.gui.client;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * This class represents a layout engine for a container which will be scaled.
 */
public class ScaleLayout extends VelteraLayout {

  /**
   * Built-in defaults keyed by lower-case type name, shared by every instance and filled once by
   * the static block; consulted only when the instance table has no entry.
   */
  private static Hashtable<String,Integer> defLayoutDatas =new Hashtable<String,Integer>();
  
  /**
   * Per-instance overrides parsed from the constructor string, keyed by lower-case type name;
   * subclasses read and remove entries from it.
   */
  protected Hashtable<String,Integer> cTypeLayoutDatas = new Hashtable<String,Integer>();

  /**
   * Width delta, ie. the scale factor for the width.
   */
  protected float containerWidthDelta;
  /**
   * Height delta, ie. the scale factor for the height.
   */
  protected float containerHeightDelta;
  
  
  /**
   * Passes no definitions, so only the static defaults apply.
   */
  public ScaleLayout (Container container) {
    this (container,null);
  }

  /**
   * Instantiates a ScaleLayout.
   * @param container the container to which the layout is attached.
   * @param cTypeLayoutDefs the default layout associated with each ComponentType.
   */
  public ScaleLayout (Container container, String cTypeLayoutDefs) {
    super (container);

    if (cTypeLayoutDefs != null) {
      // Tokens split on commas and spaces, so "label=102, grid=119" gives two entries, while
      // "label = 102" splits into "label", "=", "102" and none of them is kept.
      StringTokenizer st = new StringTokenizer (cTypeLayoutDefs, ", ");
      while (st.hasMoreTokens()) {
        String token = st.nextToken();
        int eqPos = 0;
        // Needs a non-empty key and value: "=5" (the '=' at index 0) and "grid=" (the '=' at the
        // last index) are skipped; a repeated key overwrites the earlier value.
        if ((eqPos=token.indexOf('=')) > 0 && eqPos < token.length() -1) {
          try {
            // The key is lower-cased so lookups ignore case; a non-integer value such as "grid=x"
            // throws and only that entry is dropped.
            cTypeLayoutDatas.put(
                token.substring(0, eqPos).toLowerCase(), 
                Integer.valueOf(token.substring(eqPos+1)));
          } catch (NumberFormatException nfe) { 
          } // ignore entries with an invalid syntax
        }
      }
    }
  }

  /**
   * Lays out the container.
   * @param containerSize the size of the container
   */
  protected void layoutContainer (Dimension containerSize) {
    // Float division: an original width of 400 shown at 600 gives 1.5; an original size of zero
    // yields Infinity or NaN rather than an exception.
    containerWidthDelta = containerSize.width / (float) origContainerSize.width;
    containerHeightDelta = containerSize.height / (float) origContainerSize.height;
    // The ratios must be stored before delegating, because the getNew* methods read them.
    super.layoutContainer (containerSize);
  }

  protected int getNewWidth (Rectangle origBounds) {
    // The cast truncates toward zero: width 25 at ratio 1.5 gives 37.5, which becomes 37.
    return (int) (origBounds.width * containerWidthDelta);
  }

  protected int getNewHeight (Rectangle origBounds) {
    return (int) (origBounds.height * containerHeightDelta);
  }

  protected int getNewX (Rectangle origBounds) {
    // X uses the width ratio, so positions and widths stretch together: x 10 at 1.5 becomes 15.
    return (int) (origBounds.x * containerWidthDelta);
  }

  protected int getNewY (Rectangle origBounds) {
    return (int) (origBounds.y * containerHeightDelta);
  }

  /**
   * Checks only the instance overrides, not the built-in defaults; a null type throws
   * NullPointerException.
   */
  public boolean hasDefaultLayoutData (String componentType) {
    return cTypeLayoutDatas.containsKey (componentType.toLowerCase());
  }

  
  /**
   * Example: "Grid" with no override lower-cases to "grid" and returns "119" from the static
   * table; any exception, including a null type, is swallowed and yields "0".
   */
  public String getDefaultLayoutDataString (String componentType) {
	  
    try {
    	componentType = componentType.toLowerCase();
        Number layout = (Number) cTypeLayoutDatas.get (componentType);
        if (layout != null) {
      	  return layout.toString();
        } else {
      	  layout = (Number) defLayoutDatas.get(componentType);
      	  if (layout == null ) {
      		  return "0";
      	 }  else {
      		  return layout.toString();
      	  }
        }
      } catch (Exception e) { }
      return "0";
  }
  
  
  
  static {
    
	    // Keys are already lower case, so they match the lower-cased lookups.
	    defLayoutDatas.put("vbar", Integer.valueOf(118));
	    defLayoutDatas.put("hbar",  Integer.valueOf(103));
	    defLayoutDatas.put("bitmap",Integer.valueOf(102));
	    defLayoutDatas.put("checkbox",Integer.valueOf(102));
	    defLayoutDatas.put("combobox", Integer.valueOf(103));
	    defLayoutDatas.put("dateentry", Integer.valueOf(103));
	    defLayoutDatas.put("entryfield", Integer.valueOf(103));
	    defLayoutDatas.put("textarea", Integer.valueOf(119));
	    defLayoutDatas.put("spinner", Integer.valueOf(103));
	    defLayoutDatas.put("frame", Integer.valueOf(119));
	    defLayoutDatas.put("grid", Integer.valueOf(119));
	    defLayoutDatas.put("javabean", Integer.valueOf(102));
	    defLayoutDatas.put("label", Integer.valueOf(102));
	    defLayoutDatas.put("listbox", Integer.valueOf(119));
	    defLayoutDatas.put("pushbutton", Integer.valueOf(102));
	    defLayoutDatas.put("radiobutton", Integer.valueOf(102));
	    defLayoutDatas.put("hscrollbar", Integer.valueOf(103));
	    defLayoutDatas.put("vscrollbar", Integer.valueOf(118));
	    defLayoutDatas.put("hslider", Integer.valueOf(103));
	    defLayoutDatas.put("vslider", Integer.valueOf(118));
	    defLayoutDatas.put("tab", Integer.valueOf(119));
	    defLayoutDatas.put("treeview", Integer.valueOf(119));
	    defLayoutDatas.put("iwcpanel", Integer.valueOf(119));
	    defLayoutDatas.put("webbrowser", Integer.valueOf(119));
	    defLayoutDatas.put("scrollpane", Integer.valueOf(119));
	  }
}
