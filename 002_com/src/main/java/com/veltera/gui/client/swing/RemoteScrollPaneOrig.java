/*
 * Presents a container with scrolling as a remote control, holding child controls in a
 * `PicobolScrollPaneOrig`. Layout manager type and defaults, border color, no-box and transparency
 * are stored in fields, and `initialize` uses them to build and style the component. Border style
 * and transparency are also applied directly by `setStyle` when the component already exists.
 * Gradient colors, orientation and background image are handed to a `GradientManager`. Children
 * arrive through `add` and `addToContainer`, and `convertXY` maps positions through the component,
 * using the original bounds when the parent uses `VelteraLayout`.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.LocalImage;

import java.awt.Color;
import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class RemoteScrollPaneOrig extends RemoteBaseGUIControl {

  /**
   * Set to true in the constructor and passed to the component's constructor in `initialize`.
   */
  boolean relativeoffset;
  float rows;
  float cols;

  /**
   * Set by property 322 and read only in `initialize`, when the component is built.
   */
  private String layoutManagerType;
  private String layoutManagerDefaults;
  
  /**
   * `borderColor` is the resolved color used by `setBoxedStyle`; `borderColorIdx` holds the
   * palette index, or -1 when the border color came in as RGB.
   */
  private Color borderColor;
  private ColorCmp borderColorCmp;
  private int borderColorIdx;

  private boolean noBox;
  private boolean transparent;
  protected Border origBorder;
  
  GradientManager gradientMgr = new GradientManager();
  
  public RemoteScrollPaneOrig(GuiFactoryImpl guiFactoryImplArg) {
    super(guiFactoryImplArg);
    relativeoffset = true;
  }

  /**
   * Children are removed from the component before the popup menu and the base class are torn
   * down.
   */
  public void destroy() {
    PicobolScrollPaneOrig scroll = (PicobolScrollPaneOrig) guiComponent;
    if (scroll != null) {
      scroll.removeAll();
    }
    if (popupMenu != null) {
      popupMenu.destroy();
      popupMenu = null;
    }
    super.destroy();
  }

  public void displayProp() {
  }

  @Override
  public float getDefaultHeight() {
    return 10;
  }
  @Override
  public float getDefaultWidth() {
    return 10;
  }
  @Override
  public int getGUIControlHeight(float multy) {
    return (int)(font.getHeight()*multy);
  }
  @Override
  public int getGUIControlWidth(float multx) {
    return (int)(font.getWidth()*multx);
  }
  
  /**
   * For 325, the palette index is returned if one was set, otherwise the `ColorCmp` foreground;
   * null means no border color was ever set.
   */
  public String getProp(int prop) {
    switch (prop) {
    case 325:
      if (borderColorCmp != null) {
        return Integer.toString(borderColorIdx >= 0 ? borderColorIdx : borderColorCmp.getForeground());
      }
      return null;
    case 2076:
      return gradientMgr.getColor1AsString();
    case 2078:
      return gradientMgr.getColor2AsString();
    case 2075:
      return "" + gradientMgr.getOrientation();    
    default:
      return super.getProp(prop);
    }
  }

  @Override
  public String getTitle() {
    return null;
  }

  @Override
  public String getValue() {
    return "";
  }

  void handleMouseEvent(MouseEvent e) {
    if (parentWindow != null && parentToolbar==null) {
      ((RemoteDisplayWindow)parentWindow).handleMouseEvents(e);
    }
  }

  /**
   * Uses a line border in `borderColor`, or dark gray when none was set; `initialize` calls this,
   * so a color set before creation takes effect.
   */
  protected void setBoxedStyle() {
    PicobolScrollPaneOrig component = (PicobolScrollPaneOrig)guiComponent; 
    if (component != null) {
      Border b;
      if (borderColor != null) {
        b=BorderFactory.createLineBorder(borderColor);
      } else {
        b=BorderFactory.createLineBorder(Color.darkGray);
      }
      setOrigBorder(component,b);
    }
  }

  private void setOrigBorder(PicobolScrollPaneOrig component, Border b) {
    origBorder = b;
    component.setBorder(origBorder);
  }

  protected void setNoboxStyle() {
    PicobolScrollPaneOrig component = (PicobolScrollPaneOrig)guiComponent; 
    if (component != null) {
      setOrigBorder(component,null);
    }
  }

  /**
   * Calling this again does nothing once the component exists. When this control has no background
   * or foreground of its own, it takes the parent window's. The border then follows `noBox`.
   */
  @Override
  public void initialize() {
    if (guiComponent != null) {
      return;
    }
    String l1 = layoutManagerType;
    String l2 = layoutManagerDefaults;
    guiComponent = new PicobolScrollPaneOrig(relativeoffset,l1,l2,this);
    super.intInitialize();
    if (parentWindow != null && this.getBackground() == null) {
      guiComponent.setBackground(parentWindow.getBackground());
    }
    if (parentWindow != null && this.getForeground() == null) {
      guiComponent.setForeground(parentWindow.getForeground());
    }
    ((PicobolScrollPaneOrig)guiComponent).setTransparent(transparent);
    if (noBox) {
      setNoboxStyle();
    } else {
      setBoxedStyle();
    }
  }
  
  public void keyPressed(KeyEvent e) {
    super.keyPressed(e);
  }

  protected void intFocusGained(boolean gained) {
  }

  @Override
  public boolean isSelfAct() {
    return false;
  }

  @Override
  public void setBorder(boolean bordered) {
  }

  /**
   * `n` stays 0 when the value is not an integer. Apart from 322, the handled cases return "0";
   * unknown ids go to the base class.
   */
  public String setProp(Integer propId, String value, int crc) {
    String ret = "0";
    int n=0;
    boolean err = false;
    try {
      n = Integer.parseInt(value);
    } catch (NumberFormatException e) {
      err = true;
    }
    PicobolScrollPaneOrig component = (PicobolScrollPaneOrig)guiComponent; 
    switch (propId.intValue()) {
    // For example, "LM-RESIZE:xyz" stores type LM-RESIZE with defaults "xyz", and "LM-SCALE"
    // without a colon stores empty defaults. Any other subtype, or null, clears both. This case
    // returns "1" in every branch.
    case 322:{
      if (value!=null){
        String subtype=value;
        String parm="";
        int s=value.indexOf(':');
        if (s>=0){
          parm=value.substring(s+1);
          subtype=value.substring(0,s);
        }
        if (subtype.equalsIgnoreCase("LM-RESIZE") || subtype.equalsIgnoreCase("LM-SCALE")){
          layoutManagerType=subtype;
          layoutManagerDefaults=parm;
        }else{
          layoutManagerType=null;
          layoutManagerDefaults=null;
        }
      }else{
        layoutManagerType=null;
        layoutManagerDefaults=null;
      }
      ret="1";
      break;
    }
    case 325:
    case 326:
      // `rgb` is true when `propId` matches the parameter value named BORDER-COLOR-RGB. A
      // non-negative `n` without `rgb` is kept as a palette index; otherwise `n` is stored as an
      // RGB foreground and the index becomes -1.
      boolean rgb = propId.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB"));
      if (n >= 0 && !rgb) {
        borderColorCmp = new ColorCmp(n);
        borderColorIdx = n;
        borderColor = gf.getRemotePalette().getDefaultColor(borderColorCmp.getForeground());
      } else {
        borderColorCmp = new ColorCmp(true);
        borderColorIdx = -1;
        borderColorCmp.setForeRGB(n);
        borderColor = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(borderColorCmp.getForeground(), false));
      }
      break;
      
    // Ids 2077 and 2079 pass true as the second argument to the gradient setters, and 2076 and
    // 2078 pass false.
    case 2076:
      gradientMgr.setColor1(n, false, gf);
      break;
    case 2077:
      gradientMgr.setColor1(n, true, gf);
      break;
    case 2078:
      gradientMgr.setColor2(n, false, gf);
      break;
    case 2079:
      gradientMgr.setColor2(n, true, gf);
      break;
    case 2075:
      gradientMgr.setOrientation(n);
      break;
    case 2086:
      // The id is looked up on the client; any object that is not a `LocalImage` clears the
      // gradient image.
      Object lcb = gf.getClient().getId(n);
      gradientMgr.setImage(lcb instanceof LocalImage ? ((LocalImage)lcb).getImage() : null);
      break;
    case 2087:
      gradientMgr.setImageScale(n);
      break;
     default:
      return super.setProp(propId, value, crc);
    }

    return ret;
  }

  /**
   * The array form ignores its input and returns "0".
   */
  public String setProp(Integer propId, String[] value) {
    String ret = "0";
    return ret;
  }

  @Override
  public void setCols(float cols) {
  }
  @Override
  public void setRows(float rows) {
  }
  
  public void setRowsCols(float rows, float cols) {
  }
  /**
   * Bit 1 records `noBox`, but only setting it changes the border at once; clearing it takes
   * effect when `initialize` builds the component. Bit 2 applies transparency at once when the
   * component exists.
   */
  public void setStyle(int flags, boolean isset) {
    if ((flags & 1) == 1) {
      noBox = isset;
      if (noBox) {
        setNoboxStyle();
      }
    }
    if ((flags & 2) == 2) {
      transparent = isset;
      if (guiComponent != null) {
        ((PicobolScrollPaneOrig)guiComponent).setTransparent(transparent);
      }
    }
  }

  public void setTitle(String text) {
  }

  @Override
  public String setValue(String value) {
    return null;
  }

  private synchronized void setValue(int val) {
  }

  boolean handleMouseClicked(MouseEvent e, boolean supportRt) {
    return false;
  }

  public void addControl(int id, ParamVector params, Vector bgcChildren, int owner) {
    super.addControl(id, params, bgcChildren, owner);
  }
  
  public void handleResponse(int responseId, RemoteRecordAccept recordAccept) {
  }

  @Override
  public void intsetVisible(boolean visible) {
    super.intsetVisible(visible);
  }

  public boolean isInputField() {
    return false;
  }
  @Override
  protected float paramgetDefaultWidth(ParamElementSize params, int value) {
    return 0;
  }

  public String getType() {
    return "scrollpane";
  }
  public boolean isContainer() {
    return true;
  }

  public void setSize(int w, int h, boolean redraw) {
    int s1=this.width;
    int s2=this.height;
    super.setSize(w,h,redraw);
  }
  
  protected void updateLayoutManager(){
    super.updateLayoutManager();
  }

  public void setPopupMenu(RemoteMenu popupMenu) {
    this.popupMenu = popupMenu;
    super.setPopupMenu(popupMenu);
  }

  public void setLocation(int x, int y, boolean redraw) {
    int ox = this.x;
    int oy = this.y;
    super.setLocation(x,y,redraw);
  }

  /**
   * The point is converted in place by the component and the same object is returned.
   */
  public Point convertXY(String s,Point p, Rectangle bounds) {
    LayoutManager lm1=null;
    // When the parent uses VelteraLayout, the child's original bounds replace the given ones so
    // that conversion ignores any resizing.
    if (getParentWindow()!=null && (lm1=getParentWindow().getLayout())!=null) {
      if (lm1 instanceof VelteraLayout) {
        VelteraLayout lm=(VelteraLayout)lm1;
        bounds=lm.getLayoutData((Component)guiComponent).getOrigBounds();
      }
    }
    ((PicobolScrollPaneOrig)guiComponent).convertXY(s, p, bounds);
    return p;
  }

  /**
   * Returns `col`, or a new `ColorCmp` created when `col` is null. This two-argument form passes
   * the value through `setColor(color, true)`. The four-argument form sets the foreground or
   * background, as a palette value unless `ColorCmp.isRGB` holds or `forceRgb` is set, in which
   * case it is stored as RGB.
   */
  private ColorCmp setColor(ColorCmp col, int color) {
    return setColor(col, color, false, false,false);
  }

  private ColorCmp setColor(ColorCmp col, int color, boolean setB, boolean forceRgb) {
    return setColor(col, color, true, setB, forceRgb);
  }

  private ColorCmp setColor(ColorCmp col, int color, boolean isColor, boolean toBg, boolean forceRgb) {
    if (isColor) {
      if (col == null) {
        col = new ColorCmp(true);
      }
      if (toBg) {
        if (!forceRgb && !ColorCmp.isRGB(color)) {
          col.setBackground(color);
        } else {
          col.setBackRGB(color);
        }
      } else {
        if (!forceRgb && !ColorCmp.isRGB(color)) {
          col.setForeground(color);
        } else {
          col.setForeRGB(color);
        }
      }
    } else {
      if (col == null) {
        col = new ColorCmp(true);
      }
      col.setColor(color, true);
    }
    return col;
  }

  private Color getColor(int color) {
    return gf.getRemotePalette().getDefaultColor(color);
  }


  /**
   * The child is added to the control `idComponent` found in the parent window, with that id as
   * owner, not to this pane.
   */
  public void addToContainer(int id, int idComponent, ParamVector params, Vector children) {
    RemoteBaseGUIControl comp=getParentWindow().getBGC(idComponent);
    comp.addControl(id,params,children,idComponent);
  }

  public void setElementAt(int[] elems) {
  }

  public void setImage(int id, int style, int left, int right) {
  }

  /**
   * Before `initialize` there is no component, so the control is not added.
   */
  public void add(RemoteBaseGUIControl control, int id, Hashtable rows) {
    PicobolScrollPaneOrig comp=(PicobolScrollPaneOrig)guiComponent;
    if (comp != null) {      
      comp.add(control, id , rows);
    }
  }

  /**
   * Before `initialize` there is no component, so this does nothing.
   */
  public void scrollRectToVisible(Rectangle rect) {
    PicobolScrollPaneOrig comp=(PicobolScrollPaneOrig)guiComponent;
    if (comp != null) {   
      comp.scrollRectToVisible(rect);
    }
  }
}
