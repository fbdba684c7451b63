/*
 * A ZK radio button with a desktop-style API that can draw itself from an AWT image strip:
 * numbered frames are cut out per state (normal, rollover, selected, rollover-selected, disabled)
 * and converted to ZK images. Enabled-state icons are cached in the aib* fields until setImage
 * replaces the strip. setCheckedImage picks icons from the checked state and pushes them both to
 * the radio and to a hidden companion Image. Font, background and colour fragments are combined by
 * getStyleAll, and while the button is hidden they queue in StyleTot until setVisible(true). When
 * no companion image exists, an <html> title makes setVisible wrap the radio in an Hbox with an
 * Html label.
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
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Html;
import org.zkoss.zul.Radio;

public class ZKRadioButton extends Radio
		implements ZKConstants {
  private boolean flat; //NOSONAR
  private String title;
  private Image image;
  /**
   * Frame numbers passed to ScreenUtility.getImage; getIcon treats 0 or less as no frame, and
   * setImage defaults bitmapNumber to 1.
   */
  private int bitmapNumber;
  private int bitmapDisabled;
  private int bitmapPressed;
  private int bitmapRollover;
  private int bitmapSelected;
  private int bitmapDisabledSelected;
  private int bitmapRolloverSelected;
  private int bitmapWidth;
  private int bitmapHeight;
  @SuppressWarnings("unused")
  private boolean multiline;
  private int titlePosition;
  @SuppressWarnings("unused")
  private String ttText; //NOSONAR
  private boolean hasBitmap;
  @SuppressWarnings("unused")
  private boolean vTop; //NOSONAR
  @SuppressWarnings("unused")
  private boolean leftText;
  private char mnemonic;
  private Color fg;
  private Color bg;
  /**
   * Style text queued while hidden and flushed by setVisible(true); it starts as the position
   * string.
   */
  private String StyleTot = "";
  /**
   * Created by setHasBitmap(true); once present it switches setVisible, setSclass, setEnabled and
   * setCheckedImage onto the image path, and getImageComponent exposes it.
   */
  private org.zkoss.zul.Image checkimage;
  /**
   * Last value given to setChecked; setImageState toggles from it and setVisible redraws the
   * border from it.
   */
  private boolean checkimagestate;
  /**
   * Cached icons for selected, rollover-selected, normal and rollover; null means not built yet,
   * and setImage clears all four.
   */
  private AImage aibs = null;
  private AImage aibrs = null;
  private AImage aibn = null;
  private AImage aibr = null;
  private String styleBG;
  private String styleFG;
  private String styleFONT;
  /**
   * Prefix of every combined style; getStyleAll returns it alone when it is empty.
   */
  private String positionstr = "position:absolute;";
  private Hbox htmlbox;
  private Html ht1;
  
  public ZKRadioButton() {
    StyleTot = positionstr;
  }
  
  /**
   * The companion image is created only once, hidden; turning the flag off keeps an existing one,
   * so image-path checks on checkimage still apply.
   */
  public void setHasBitmap(boolean b) {
    hasBitmap = b;
    if (b && checkimage == null) {
      checkimage = new org.zkoss.zul.Image();
      checkimage.setVisible(false);
    }
    if (b) {
      addCssClass("image-radio-button");
    } else {
      removeCssClass("image-radio-button");
    }
  }

  public void setVTop(boolean vtop) {
    vTop = vtop;
  }

  public void setLeftText(boolean lt) {
    leftText = lt;
  }
  
  /**
   * Re-applies the stored title so the label is rebuilt.
   */
  public void setMultiline(boolean m) {
    multiline = m;
    setTitle(title);
  }
  
  /**
   * Before setImage there is no strip, so the number is only stored and setCheckedImage builds the
   * icon lazily later.
   */
  public void setBitmapNumber(int n) {
    bitmapNumber = n;
    if (image != null && n > 0) {
      aibn = getIcon(bitmapNumber);
      setCheckedImage();
    }
  }
  
  public void setBitmapDisabled(int n) {
    bitmapDisabled = n;
  }

  public void setBitmapRollover(int n) {
    bitmapRollover = n;
    if (image != null && n > 0) {
      aibr = getIcon(bitmapRollover);
      setCheckedImage();
    }
  }
  
  public void setBitmapSelected(int n) {
    bitmapSelected = n;
    if (image != null && n > 0) {
      aibs = getIcon(bitmapSelected);
      setCheckedImage();
    }
  }

  public void setBitmapDisabledSelected(int n) {
    bitmapDisabledSelected = n;
  }

  public void setBitmapRolloverSelected(int n) {
    bitmapRolloverSelected = n;
    if (image != null && n > 0) {
      aibrs = getIcon(bitmapRolloverSelected);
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
   * Cuts frame strip out of image using bitmapWidth and bitmapHeight, then converts AWT to
   * BufferedImage to AImage; returns null when strip is 0 or less, no frame comes back, or the
   * conversion throws IOException.
   */
  private AImage getIcon(int strip) {
    AImage Return = null;
    if (strip > 0) {
      Image imageStrip = ScreenUtility.getImage(bitmapWidth, bitmapHeight, image, strip);
      if (imageStrip != null) {
        try {
          Return = ZkUtility.imageAwtToZk(ZkUtility.toBufferedImage(imageStrip));
        } catch (IOException e) {}
      }
    }
    return Return;
  }
  
  /**
   * Cached icons are dropped because they were cut from the previous strip. The given width is
   * adopted only when no bitmap width was set, so an earlier setBitmapWidth wins; e.g. width 0
   * then setImage(img, 64, 16, false) gives bitmapWidth 64. A broken image shows a fixed picture
   * on the companion and skips the icon refresh.
   */
  public void setImage(Image image, int width, int height, boolean brokenimg) {
    hasBitmap = (image != null);
    this.image = image;
    aibs = null;
    aibrs = null;
    aibn = null;
    aibr = null;
    bitmapHeight = height;
    if (bitmapWidth == 0) {
      bitmapWidth = width;
    }
    if (bitmapNumber == 0) {
      bitmapNumber = 1;
    }
    if (brokenimg) {
      if (checkimage != null) {
        checkimage.setSrc("/resource/images/broken.png");
      }
    } else {
      setCheckedImage();
    }
  }
  
  /**
   * Does nothing unless a bitmap is set, the button is enabled and the companion exists; each icon
   * goes to both the companion and the radio itself.
   */
  public void setCheckedImage() {
    if (hasBitmap && isEnabled()) {
      if (isChecked()) {
        if (checkimage != null) {
          checkimage.invalidate();
          if (bitmapSelected > 0) {
            if (aibs == null) {
              aibs = getIcon(bitmapSelected);
            }
            checkimage.setContent(aibs);
            super.setImageContent(aibs);
          }
          if (bitmapRolloverSelected != 0) {
            if (aibrs == null) {
              aibrs = getIcon(bitmapRolloverSelected);
            }
            checkimage.setHoverContent(aibrs);
            super.setHoverImageContent(aibrs);
          }
          // Checked buttons with neither selected frame fall back to the normal frame; drawBorder
          // then shows the state through CSS classes.
          if (bitmapSelected == 0 && bitmapRolloverSelected == 0 && bitmapNumber > 0) {
            if (aibn == null) {
              aibn = getIcon(bitmapNumber);
            }
            checkimage.setContent(aibn);
            super.setImageContent(aibn);
          }
          // Re-applies the combined style after the image content changes.
          super.setStyle(getStyleAll());
        }
      } else {
        if (checkimage != null) {
          checkimage.invalidate();
          if (bitmapNumber > 0) {
            if (aibn == null) {
              aibn = getIcon(bitmapNumber);
            }
            checkimage.setContent(aibn);
            super.setImageContent(aibn);
          }
          if (bitmapRollover != 0) {
            if (aibr == null) {
              aibr = getIcon(bitmapRollover);
            }
            checkimage.setHoverContent(aibr);
            super.setHoverImageContent(aibr);
          }
          super.setStyle(getStyleAll());
        }
      }
    }
  }
  
  /**
   * Only when no selected frame exists is the state shown by swapping veltera_checked and
   * veltera_unchecked, since the icon alone does not change.
   */
  public void drawBorder(boolean selected) {
    if (hasBitmap && bitmapSelected == 0 && checkimage != null) {
      if (selected) {
        addCssClass("veltera_checked");
        removeCssClass("veltera_unchecked");
      } else {
        addCssClass("veltera_unchecked");
        removeCssClass("veltera_checked");
      }
    }
  }
  
  public boolean setVisible(boolean v) {
    // Without a companion image, an <html> title or an existing wrapper box takes over, and the
    // rest is skipped.
    if (checkimage == null) {
      if (setHtmlComponent(title, v)) {
        return true;
      }
    }
    if (v) {
      if (checkimage == null) {
        if (StyleTot.length() > 0) {
          setStyle(getStyleAll());
          StyleTot = "";
        }
      } else {
        // The companion gets the radio's style, background, queued style, position and size.
        setStyle(getStyleAll());
        String ssbg = "";
        if (bg != null) {
          ssbg = "background:" + ZkUtility.intToStrHEX(bg) + ";";
        }
        if (StyleTot.length() > 0) {
          checkimage.setStyle(ssbg + StyleTot);
          StyleTot = "";
        } else {
          checkimage.setStyle(ssbg);
        }

        checkimage.setTop(getTop());
        checkimage.setLeft(getLeft());
        checkimage.setWidth(getWidth());
        checkimage.setHeight(getHeight());
      }
    }
    // On the image path the result is always true; otherwise it is the superclass result.
    boolean Return = true;
    if (checkimage != null) {
      drawBorder(checkimagestate);
      super.setVisible(v);
      return Return;
    } else {
      return super.setVisible(v);
    }
  }

  public void setFlat(boolean f) {
    flat = f;
  }
  
  /**
   * With an Html label present, an <html> title replaces its content: six characters are removed
   * from the front and seven from a trailing </html>, so "<html>Hi</html>" becomes "Hi".
   */
  public void setTitle(String t) {
    title = t;
    t = ScreenUtility.rightTrim(title);
    if (t != null) {
      if (ht1 != null && t.toUpperCase().startsWith("<HTML")) {
        t = t.substring(6);
        if (t.toUpperCase().endsWith("</HTML>")) {
          t = t.substring(0,(t.length()-7));
        }
        ht1.setContent(t);
        return;
      }
      StringBuffer sb = new StringBuffer(t);
      // Label and tooltip use the buffer as left after getMnemonicIdx; the mnemonic is the
      // character at the returned index.
      int idx = ScreenUtility.getMnemonicIdx(sb);
      if (idx >= 0) {
        mnemonic = sb.charAt(idx);
      }
      // With a bitmap and no title position, the text also becomes the companion's tooltip.
      if (hasBitmap && titlePosition <= 0) {
        setLabel(sb.toString());
        if (checkimage != null) {
          checkimage.setTooltiptext(sb.toString());
        }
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
   * The title is re-applied only when the position changes between zero and non-zero, the only
   * change that alters setTitle's branch; 0 to 2 re-applies, 2 to 3 does not.
   */
  public void setTitlePosition(int pos) {
    int oldPos = titlePosition;
    titlePosition = pos;
    if ((oldPos == 0) ^ (pos == 0)) {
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
    if (d != null) {
      setSize(d.width, d.height);
    }
  }

  /**
   * Bitmap buttons are stored 2px smaller each way, and getSize and getBounds add it back, so
   * setSize(50, 20) stores 48px by 18px and getSize returns 50 by 20.
   */
  public void setSize(int w, int h) {
    if (hasBitmap) {
      w -= 2;
      h -= 2;
    }
    setWidth(ZkUtility.intToStrSFX(w, "px"));
    setHeight(ZkUtility.intToStrSFX(h, "px"));
  }

  public void setLocation(int x, int y) {
    // any non-negative coordinate forces absolute positioning
    if (x >= 0 || y >= 0) {
      positionstr = "position:absolute;";
    }
    setLeft(ZkUtility.intToStrSFX(x, "px"));
    setTop(ZkUtility.intToStrSFX(y, "px"));
  }
  
  public void setBounds(int x, int y, int w, int h) {
    setLocation(x, y);
    setSize(w, h);
  }
  
  /**
   * Parses the px strings back to integers.
   */
  public Dimension getSize() {
    String dimw, dimh;
    Dimension Return = null;
    dimw = getWidth();
    dimh = getHeight();
    Return = new Dimension(ZkUtility.strSFXToInt(dimw,"px"), ZkUtility.strSFXToInt(dimh,"px"));
    if (hasBitmap) {
      Return.width += 2;
      Return.height += 2;
    }
    return Return;
  }

  public Rectangle getBounds() {
    String dimt, diml, dimw, dimh;
    Rectangle Return = null;
    dimt = getTop();
    diml = getLeft();
    dimw = getWidth();
    dimh = getHeight();
    Return = new Rectangle(ZkUtility.strSFXToInt(diml,"px"), ZkUtility.strSFXToInt(dimt,"px"),
                 ZkUtility.strSFXToInt(dimw,"px"), ZkUtility.strSFXToInt(dimh,"px"));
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
   * Enabling rebuilds icons through setCheckedImage. Disabling shows the disabled-selected frame
   * when checked and set, else the disabled frame; these icons are built on every call, not
   * cached, and go to the companion if it exists, else to the radio.
   */
  public void setEnabled(boolean b) {
    setDisabled(!b);
    if (hasBitmap) {
      if (b) {
        setCheckedImage();
      } else {
        if (isChecked() && bitmapDisabledSelected != 0) {
          if (checkimage != null) {
            checkimage.setContent(getIcon(bitmapDisabledSelected));
          } else {
            setImageContent(getIcon(bitmapDisabledSelected));
          }
        } else {
          if (bitmapDisabled != 0) {
            if (checkimage != null) {
              checkimage.setContent(getIcon(bitmapDisabled));
            } else {
              setImageContent(getIcon(bitmapDisabled));
            }
          }
        }
      }
    }
  }
  
  public Component getImageComponent() {
    return checkimage;
  }
  
  /**
   * Toggles from the stored state, not from isChecked.
   */
  public void setImageState() {
    setChecked(!checkimagestate);
  }
  
  /**
   * Records the state and updates the border classes before the superclass change.
   */
  public void setChecked(boolean b) {
    checkimagestate = b;
    drawBorder(b);
    super.setChecked(b);
  }

  /**
   * Resets the style of the radio, or of the companion, to the position string alone; addCssClass
   * and removeCssClass call this, so any class change does the same.
   */
  public void setSclass(String s) {
    if (checkimage == null) {
      super.setStyle(positionstr);
    } else {
      checkimage.setStyle(positionstr);
    }
    super.setSclass(s);
  }

  public void setBackground(Color c) {
    bg = c;
    if (c != null) {
      styleBG = "background:" + ZkUtility.intToStrHEX(c) + ";";
      intsetStyle(styleBG);
    }
  }
  
  public void setForeground(Color c) {
    fg = c;
    if (c != null) {
      styleFG = "color:" + ZkUtility.intToStrHEX(c) + ";";
      intsetStyle(styleFG);
    }
  }

  public void setFont(Font f) {
    if (f != null) {
      styleFONT = ZkUtility.fontToStr(f);
      intsetStyle(styleFONT);
    }
  }

  /**
   * The argument is used only while hidden: a visible button gets the full combination, which
   * already holds every fragment.
   */
  protected void intsetStyle(String s) {
    if (isVisible()) {
      setStyle(getStyleAll());
      StyleTot = "";
    } else {
      StyleTot += s;
    }
  }
  
  /**
   * Order is position, font, background, colour; fragments never set are skipped.
   */
  private String getStyleAll() {
    String Return = positionstr;
    if (positionstr.length() == 0) {
      return Return;
    }
    if (styleFONT != null) {
      Return += styleFONT;
    }
    if (styleBG != null) {
      Return += styleBG;
    }
    if (styleFG != null) {
      Return += styleFG;
    }
    return Return;
  }
  
  /**
   * The first call with an <html> title builds an Hbox at the radio's place and size, puts it
   * under the radio's old parent and moves the radio inside. A click on the Html label checks the
   * radio and posts onCheck. The label is cleared so the text is not shown twice. Later calls only
   * toggle the box; returns false when there is no box and the title is not HTML.
   */
  private boolean setHtmlComponent(String t, boolean v) {
    if (htmlbox == null) {
      if (t != null && t.toUpperCase().startsWith("<HTML")) {
        t = t.substring(6);
        if (t.toUpperCase().endsWith("</HTML>")) {
          t = t.substring(0,(t.length()-7));
        }
        htmlbox = new Hbox();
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
        ht1 = new Html() {
          protected boolean isChildable() {
            return true;
          }
        };
        ht1.setVflex("1");
        ht1.setParent(htmlbox);
        final Radio rbf = this;
        ht1.addEventListener("onClick", new EventListener() {
          public void onEvent(Event evt) {
            setChecked(true);
            Events.postEvent("onCheck", rbf, null);
          }
        });
        ht1.setContent(t);
        super.setVisible(v);
        setLabel(null);
        htmlbox.setVisible(v);
        return true;
      }
    } else {
      htmlbox.setVisible(v);
      setLabel(null);
      return true;
    }
    return false;
  }

  /**
   * The child count is taken once and index 0 is removed each pass, since the list shrinks; then
   * the box is detached.
   */
  public void destroy() {
    if (htmlbox != null) {
      List lstch = htmlbox.getChildren();
      int lstchn = lstch.size();
      Component c = null;
      for (int i = 0; i < lstchn; i++) {
        if ((c = (Component)lstch.get(0)) != null) {
          htmlbox.removeChild(c);
          c.setParent(null);
        }
      }
      htmlbox.setParent(null);
      htmlbox = null;
    }
  }
  
  private void addCssClass(String cssClass) {
    // Uses the class alone when no sclass is set; the substring test also matches a class name
    // contained in a longer one.
    if (getSclass() == null) {
      setSclass(cssClass);
    } else if (getSclass().indexOf(cssClass) < 0) {
      setSclass(getSclass() + " " + cssClass);
    }
  }

  /**
   * Matches whole space-separated tokens, unlike addCssClass.
   */
  private void removeCssClass(String cssClass) {
    if (getSclass() != null) {
      List<String> classes = new ArrayList<>(Arrays.asList(getSclass().split(" ")));
      int idx = classes.indexOf(cssClass);
      if (idx >= 0) {
        classes.remove(idx);
        setSclass(join(classes, " "));
      }
    }
  }
  
  /**
   * The separator follows every element, including the last, so ["a","b"] gives "a b ".
   */
  private String join(List<String> lst, String sep) {
    StringBuilder sb = new StringBuilder();
    for (String str : lst) {
      sb.append(str + sep);
    }
    return sb.toString();
  }

  /**
   * Stored as the client data attribute "custom-data".
   */
  public void setCustomData(String s) {
    setClientDataAttribute("custom-data", s);
  }

  public String getCustomData() {
    return getClientDataAttribute("custom-data");
  }
}
