/*
 * Presents a scroll bar as a remote control and reports the user's moves back as events. Minimum,
 * maximum, page size, orientation and value are kept in fields, so they can be set before
 * `initialize` creates the `PicobolScrollBar`; `initialize` copies them onto it. Later property
 * and value changes update both the field and the component when it exists. When the program moves
 * the bar, `isProgramEvt` is raised so that the adjustment listener drops the resulting event. A
 * user move becomes a `RemoteRecordAccept` pushed through `pushEvent`, and `handleResponse` then
 * snaps the bar back to the last value the program set.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.RemoteRecordAccept;

import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;

import javax.swing.JScrollBar;

public class RemoteScrollBar extends RemoteBaseGUIControl {

  /**
   * The range, page size and value fields hold what the program asked for, even before the
   * component exists; `scrollValue` starts at the minimum, 0.
   */
  private int minValue = 0;
  private int maxValue = 100;
  private int pageSize = 0;
  private boolean horizontalStyle = false;
  private boolean thumbTrackStyle = false;
  private int scrollValue = minValue;
  /**
   * Raised just before the program sets the component's value; the adjustment listener clears it
   * on the next event instead of reporting that event.
   */
  private boolean isProgramEvt;
  
  public RemoteScrollBar(GuiFactoryImpl gf) {
    super(gf);
  }

  public void displayProp() {
  }

  /**
   * A horizontal bar gets a default height of 1.5 and a vertical one 0; `getDefaultWidth` mirrors
   * this with 0 and 2.7.
   */
  public float getDefaultHeight() {
    if (horizontalStyle) {
      return 1.5f;
    } else {
      return 0;
    }
  }

  public float getDefaultWidth() {
    if (horizontalStyle) {
      return 0;
    } else {
      return 2.7f;
    }
  }

  /**
   * Font height times the multiplier, truncated; for example 14 * 1.5 gives 21. Without a font it
   * falls back to 20.
   */
  public int getGUIControlHeight(float multy) {
    if (font != null) {
      return (int) (font.getHeight() * multy);
    } else {
      return 20;
    }
  }

  public int getGUIControlWidth(float multx) {
    if (font != null) {
      return (int) (font.getWidth() * multx);
    } else {
      return 20;
    }
  }

  public String getTitle() {
    return "";
  }

  /**
   * Before `initialize` there is no component, so the value is empty.
   */
  public String getValue() {
    if (guiComponent == null) {
      return "";
    }
    return Integer.toString(((PicobolScrollBar)guiComponent).getValue());
  }

  /**
   * Calling this again does nothing once the component exists. Minimum and maximum are set before
   * the value, so the value lands inside the intended range. The listener is attached last, so
   * these initial setters produce no events.
   */
  public void initialize() {
    if (guiComponent != null) {
      return;
    }
    
    guiComponent = new PicobolScrollBar();
    guiComponent.addKeyListener(this);
    PicobolScrollBar scrollBar = (PicobolScrollBar) guiComponent;
    
    setHorizontal(horizontalStyle);
    super.intInitialize();
    scrollBar.setMinimum(minValue);
    scrollBar.setMaximum(maxValue);
    scrollBar.setVisibleAmount(pageSize);
    scrollBar.setValue(scrollValue);
    scrollBar.addAdjustmentListener(new AdjustmentListener(){
      public void adjustmentValueChanged(AdjustmentEvent evt) {
        if (isProgramEvt) {
          isProgramEvt = false;
        } else {
          responseOnAction(evt.getValue());
        }
      }});
  }
  
  /**
   * Navigation keys are consumed here and never reach the base handler; every other key does.
   */
  public void keyPressed(KeyEvent evt) {
    switch (evt.getKeyCode()) {
    case KeyEvent.VK_HOME:
    case KeyEvent.VK_END:
    case KeyEvent.VK_PAGE_UP:
    case KeyEvent.VK_PAGE_DOWN:
    case KeyEvent.VK_UP:
    case KeyEvent.VK_DOWN:
    case KeyEvent.VK_LEFT:
    case KeyEvent.VK_RIGHT:
      // al momento non diamo risposta
      break;
    default:
      super.keyPressed(evt);
    }
  }

  /**
   * The parent's timer stops on every user adjustment. An event is pushed only when the new value
   * differs from `scrollValue`; for example, with `scrollValue` 10, a drag to 12 sends 12 and a
   * drag back to 10 sends nothing.
   */
  private void responseOnAction(int changeTo) {
    PicobolScrollBar scrollBar = (PicobolScrollBar) guiComponent;
    ((RemoteDisplayWindow) parentWindow).stopTimer();    
    if (changeTo != scrollValue) {
      pushEvent(new CobolEventCouple(this, new RemoteRecordAccept(7,0,16389,(short)0,changeTo,false,false,true)));
    }
  }

  public boolean isSelfAct() {
    return false;
  }

  public void setBorder(boolean bordered) {
  }

  public void setElementAt(int[] elems) {
  }

  public void setImage(int id, int style, int left, int width) {
  }

  /**
   * The value is parsed once for all properties. For ids 148, 152 and 162, a non-integer leaves
   * the state unchanged and returns "0", while success returns "1". Other ids go to the base class
   * with the raw string.
   */
  public String setProp(Integer propId, String value, int crc) {
    PicobolScrollBar scrollBar = ((PicobolScrollBar) guiComponent);
    
    String ret = "0";
    boolean err = false;
    int n = -1;
    try {
      n = Integer.parseInt(value);
    } catch (NumberFormatException e) {
      err = true;
    }
    switch (propId.intValue()) {
    case 148:
      if (!err) {
        maxValue = n;
        if (scrollBar != null) {
          scrollBar.setMaximum(maxValue);
        }
        ret = "1";
      }
      break;
    case 152:
      if (!err) {
        minValue = n;
        if (scrollBar != null) {
          scrollBar.setMinimum(minValue);
        }
        ret = "1"; 
      }
      break;
    case 162:
      if (!err) {
        pageSize = n;
        if (scrollBar != null) {
          scrollBar.setVisibleAmount(pageSize);
        }
        ret = "1";  
      }
      break;
    default:
      return super.setProp(propId, value, crc);
    }
    return ret;
  }

  public void setRowsCols(float rows, float cols) {
  }

  /**
   * Bit 1 sets the orientation and bit 2 sets `thumbTrackStyle`; for example, styles 3 with active
   * true makes the bar horizontal and sets the flag.
   */
  public void setStyle(int styles, boolean active) {
    if ((styles & 1) == 1) {
      setHorizontal(active);
    }
    
    if ((styles & 2) == 2) {
      thumbTrackStyle = active;
    }
  }

  public void setTitle(String text) {
  }

  private void setHorizontal(boolean horizontal) {
    horizontalStyle = horizontal;
    PicobolScrollBar scrollBar = (PicobolScrollBar) guiComponent;
    if (scrollBar != null) {
      scrollBar.setOrientation(horizontalStyle?JScrollBar.HORIZONTAL:JScrollBar.VERTICAL);
    }
  }

  /**
   * The text is trimmed before parsing. Non-numeric text is ignored and keeps the previous
   * `scrollValue`. Null is returned in every case.
   */
  public String setValue(String value) {
    try {
      scrollValue = Integer.parseInt(value.trim());
      setValue(scrollValue);
    } catch (NumberFormatException e) {
    }
    return null;
  }

  /**
   * The flag is raised only when the component's value really differs from `scrollValue`. An
   * unchanged value fires no adjustment event, so a raised flag would otherwise swallow the user's
   * next move.
   */
  private void setValue(int toValue) {
    PicobolScrollBar scrollBar = (PicobolScrollBar) guiComponent;
    if (scrollBar != null && scrollBar.getValue() != scrollValue) {
      isProgramEvt = true;
      ((PicobolScrollBar)guiComponent).setValue(scrollValue);
    }
  }

  public void destroy() {
    super.destroy();
  }

  public void handleResponse(int serviceId,int value) {
  }
  
  /**
   * After any response, a bar the user moved away from `scrollValue` is put back to it, and the
   * flag keeps that reset from being reported.
   */
  public void handleResponse(int rsId, RemoteRecordAccept recordAccept) {
    PicobolScrollBar scrollBar = (PicobolScrollBar) guiComponent;
    if (scrollBar != null && scrollBar.getValue() != scrollValue) {
      isProgramEvt = true;
      scrollBar.setValue(scrollValue);
    }
  }

  public void setCols(float cols) {
  }

  public void setRows(float rows) {
  }

  public void intFocusGained(boolean gained) {
  }
  
  /**
   * The scroll bar is laid out again only when the third argument is true and the component
   * exists.
   */
  public void setSize(int w, int h, boolean b) {
    super.setSize(w,h,b);
    if (guiComponent != null && b) {
      ((PicobolScrollBar)guiComponent).doLayout();
    }
  }

  /**
   * On showing, a zero width or height is filled with the parent's remaining space; for example, a
   * parent 600 wide with x at 580 gives a width of 20.
   */
  public void setVisible(boolean visible) {
    super.setVisible(visible);
    if (visible) {
      if (parentWindow != null && (width == 0 || height == 0)) {
        Rectangle pb = ((RemoteDisplayWindow)parentWindow).getBounds();
        if (width == 0) {
          width = pb.width - x;
        }
        if (height == 0) {
          height = pb.height - y;
        }
        this.setSize(width,height);
      }
    }
  }
  public boolean isInputField() {
    return true;
  }
  
  public String getType() {
    return horizontalStyle ? "hscrollbar" : "vscrollbar";
  }
}
