package com.veltera.gui.client.awt;

import com.veltera.gui.RemoteRecordAccept;

import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.io.IOException;

/**
 * Client side of the scrollbar control; value changes made by the user are sent as events, and the
 * displayed value follows scrollValue.
 */
public class RemoteScrollBar extends RemoteBaseGUIControl {

    /**
     * The rcsid string contains the name of the file.
     */
    public final String rcsid = "$Id: RemoteScrollBar.java 16580 2013-09-20 14:25:49Z user_b $";

    /**
     * Held here as well as in the component so that values set before initialize() are applied
     * once it is created.
     */
    private int minValue, maxValue, pageSize;
    private boolean horizontalStyle;
    private boolean thumbTrackStyle;
    private int scrollValue;
    private boolean isProgramEvt;

    public RemoteScrollBar(GuiFactoryImpl gf) {
        super(gf);
        minValue = 0;
        maxValue = 100;
        pageSize = 0;
        scrollValue = minValue;
    }

    /**
     * Does nothing.
     */
    public void displayProp() {
    }

    /**
     * Returns the default height for this element.
     * 
     * @return the default height for the scrollbar
     */
    public float getDefaultHeight() {
        if (horizontalStyle)
            return 1.5f;
        return 0;
    }

    /**
     * Returns the default width for this element.
     * 
     * @return the default width for the scrollbar
     */
    public float getDefaultWidth() {
        if (horizontalStyle)
            return 0;
        return 2.7f;
    }

    /**
     * Returns the control height.
     * 
     * @param height
     *            the control height.
     * @return the integer converted value of heights.
     */
    public int getGUIControlHeight(float height) {
        if (font != null) {
            return (int) (font.getHeight() * height);
        } else
            return 20;
    }

    /**
     * Returns the control width.
     * 
     * @param width
     *            the control width.
     * @return the integer converted value of width.
     */
    public int getGUIControlWidth(float width) {
        if (font != null) {
            return (int) (font.getWidth() * width);
        } else
            return 20;
    }

    public String getTitle() {
        return "";
    }

    public String getValue() {
        if (guiComponent == null)
            return "";
        return Integer.toString(((PicobolScrollBar) guiComponent).getValue());
    }

    /**
     * Initialize the window scroll bar.
     */
    public void initialize() {
        if (guiComponent != null)
            return;
        guiComponent = new PicobolScrollBar();
        guiComponent.addKeyListener(this);
        PicobolScrollBar sb;
        sb = (PicobolScrollBar) guiComponent;

        // apply the orientation set before the scrollbar creation
        setHorizontal(horizontalStyle);
        super.intInitialize();
        sb.setMinimum(minValue);
        sb.setMaximum(maxValue);
        sb.setVisibleAmount(pageSize);
        sb.setValue(scrollValue);

        sb.addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                // A value set by the program marks isProgramEvt, so its single adjustment event is
                // eaten instead of being reported as a user action.
                if (isProgramEvt)
                    isProgramEvt = false;
                else
                    responseOnAction(e.getValue());
            }
        });
    }

    public void keyPressed(KeyEvent ke) {
        // Navigation keys are left to the scrollbar itself, so they move the thumb rather than
        // being handled by the superclass.
        switch (ke.getKeyCode()) {
        case KeyEvent.VK_PAGE_UP:
        case KeyEvent.VK_PAGE_DOWN:
        case KeyEvent.VK_HOME:
        case KeyEvent.VK_END:
        case KeyEvent.VK_UP:
        case KeyEvent.VK_DOWN:
        case KeyEvent.VK_LEFT:
        case KeyEvent.VK_RIGHT:
            return;
        }
        super.keyPressed(ke);
    }

    /**
     * Response on action.
     * 
     * @param val
     *            the new value.
     */
    private void responseOnAction(int val) {
        PicobolScrollBar sb = (PicobolScrollBar) guiComponent;
        ((RemoteDisplayWindow) parentWindow).stopTimer();
        if (val == scrollValue)
            return;

        try {
            // The thumb is put back to the last value the program set; it moves only when the
            // program answers the event with a new value.
            sb.setValue(scrollValue);
            getParentBGW().controlfireevent(
                    this,
                    new RemoteRecordAccept(7,
                            0,
                            16389,
                            (short) 0,
                            val,
                            false,
                            false,
                            true));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns if the element has cursor proper and must not be embedded.
     * 
     * @return if the element has cursor.
     */
    public boolean isSelfAct() {
        return false;
    }

    public void setBorder(boolean t) {
    }

    public void setElementAt(int[] idxs) {
    }

    public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
    }

    /**
     * Sets a scrollbar property or call the superclass method.
     * 
     * @param key
     *            Integer object containing the key of the property
     * @param value
     *            new value
     * @param length
     *            value length
     * @return 0= the set is unsuccessful; 1= the set is successful.
     */
    public String setProp(Integer key, String value, int length) {
        PicobolScrollBar sb = (PicobolScrollBar) guiComponent;
        String Return = new String("0");
        // Stays "0" and the property is left unchanged when the value is not a number.
        int intValue = -1;
        boolean error = false;

        try {
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            error = true;
        }
        switch (key) {
        case 148: // maximum
            if (!error) {
                maxValue = intValue;
                if (sb != null)
                    sb.setMaximum(maxValue);
                Return = "1";
            }
            break;
        case 152: // minimum
            if (!error) {
                minValue = intValue;
                if (sb != null)
                    sb.setMinimum(minValue);
                Return = "1";
            }
            break;
        case 162: // page size
            if (!error) {
                pageSize = intValue;
                if (sb != null)
                    sb.setVisibleAmount(pageSize);
                Return = "1";
            }
            break;
        default:
            return super.setProp(key, value, length);
        }
        return Return;
    }

    public void setRowsCols(float r, float c) {
    }

    public void setStyle(int s, boolean set) {
        // Bit 1 of the mask selects the horizontal orientation and bit 2 the thumb-track style.
        if ((s & 1) == 1)
            setHorizontal(set);
        if ((s & 2) == 2)
            thumbTrackStyle = set;
    }

    public void setTitle(String v) {
    }

    private void setHorizontal(boolean h) {
        horizontalStyle = h;
        PicobolScrollBar sb = (PicobolScrollBar) guiComponent;
        if (sb != null)
            sb.setOrientation(horizontalStyle ? Scrollbar.HORIZONTAL
                    : Scrollbar.VERTICAL);
    }

    /**
     * Set the scrollbar value.
     * 
     * @param v
     *            the parameter string
     * @return always null
     */
    public String setValue(String v) {
        try {
            scrollValue = Integer.parseInt(v.trim());
            setValue(scrollValue);
        } catch (NumberFormatException e) {}
        return null;
    }

    private void setValue(int v) {
        PicobolScrollBar sb = (PicobolScrollBar) guiComponent;
        // The flag is set only when the value really changes, because an unchanged value raises no
        // adjustment event that would clear it.
        if (sb != null && sb.getValue() != scrollValue) {
            isProgramEvt = true;
            ((PicobolScrollBar) guiComponent).setValue(scrollValue);
        }
    }

    public void setCols(float cols) {
    }

    public void setRows(float cols) {
    }

    /**
     * Does nothing.
     */
    public void intFocusGained(boolean restore) {
    }

    public void setVisible(boolean v) {
        super.setVisible(v);
        if (v && parentWindow != null) {
            // A zero width or height means filling the parent window from the scrollbar's
            // position: at x 10 in a 300 wide window the width becomes 290.
            if (width == 0 || height == 0) {
                Rectangle r = ((RemoteDisplayWindow) parentWindow).getBounds();
                if (width == 0)
                    width = r.width - x;
                if (height == 0)
                    height = r.height - y;
                super.setSize(width, height);
                guiComponent.doLayout();
            }
        }
    }

    /**
     * Returns if the remote element is input field.
     * 
     * @return true to indicate that this object is an input field.
     */
    public boolean isInputField() {
        return true;
    }

    /**
     * Returns the type of the remote element implementation.
     * 
     * @return the type of the remote element implementation.
     */
    public String getType() {
        if (horizontalStyle)
            return "hscrollbar";
        else
            return "vscrollbar";
    }
}
