/*
 * Shows a modal AWT message box with OK, Yes/No, OK/Cancel or Yes/No/Cancel buttons, for a window
 * owned by the remote client, and reports the chosen button back through the events channel. The
 * constructor builds the whole dialog, then blocks in setVisible(true) until a button, Enter,
 * Escape or the window close hides it. Buttons, Enter and close all end in actionPerformed, which
 * maps the action command to a numeric id, fires it and hides the dialog. closeWindow, set by the
 * constructor, decides which command a window close or Escape sends. The window-interface methods
 * at the end are no-ops that return neutral values.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.Constants;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementWindowLocation;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;

public class RemoteMessageBox extends
        RemoteBaseGUIWindow implements Constants, ActionListener,
        WindowListener, KeyListener
{

    public final String rcsid = "$Id: RemoteMessageBox.java 16792 2013-10-14 08:32:03Z jdoe $";

    /**
     * Passed to the label's setAlignment below.
     */
    int     CENTER          = 1;
    LocalFontCmp font            = null;
    Dialog  msgbox              = null;
    Panel   buttonPanel     = new Panel();
    int     Return          = 0;
    Image   imageCanvas     = null;
    /**
     * Action command fired when the window is closed or Escape is pressed; it stays "ok" when type
     * is outside 1 to 4.
     */
    String  closeWindow     = "ok";
    RemoteDisplayWindow parentWindow    = null;
    /**
     * Shared owner for every box that has no parent window, or whose parent is a Dialog on J9.
     */
    static Frame   defaultF = new Frame();
    /**
     * Each button stays null unless the message box type creates it; focus and colour code test
     * each one for null.
     */
    Button  okButton        = null,
                    yesButton       = null,
                    noButton        = null,
                    cancelButton    = null,
                    buttoninitialfocus      = null;
    private Color cBack, cFore;


    /**
     * Worked out once, when the class is loaded.
     */
    private static final boolean isJ9 = isJ9();
    /**
     * Returns true when Dialog has no public (Dialog, String, boolean) constructor; getConstructor
     * throws in that case, and any exception is taken to mean J9.
     */
    private static boolean isJ9()
    {
        try
        {
            Dialog.class.getConstructor(
                    new Class[] { Dialog.class, String.class, Boolean.TYPE});
            return false;
        }
        catch(Exception ex)
        {
            return true;
        }
    }

    public RemoteMessageBox(GuiFactoryImpl gf,
                            Events evt,
                            int     wId,
                            int     fontId, /* parent font ID */
                            String  text,
                            String  title,
                            int     type,
                            int     icon,
                            int     btnDefault,
                            int     backidx,
                            int     foreidx)
    {
        super(gf);
        events = evt;

        // When wId does not resolve, parentWindow is null and the dialog is owned by defaultF.
        parentWindow = (RemoteDisplayWindow) (gf.getClient().getId(wId));
        // font must resolve, since it is dereferenced for every type and for the label without a
        // null check.
        // A negative id names the font to fall back on; it is taken as it is.
        font = (LocalFontCmp) gf.getClient().getId(fontId < 0 ? -fontId : fontId);
        if (parentWindow != null)
        {
            BorderedFrame parWin = parentWindow.getMainWindow();
            parWin.setEnabled(true);
            if (parWin.getWindow() instanceof Frame)
            {
                msgbox = new Dialog((Frame) parWin.getWindow(), title, true);
            }
            else
            {
                if (isJ9)
                {
                    // J9 does not have a constructor where you can set the
                    // modal flag AND pass a parent dialog
                    // so pass a frame and set modality
                    msgbox = new Dialog(defaultF, title, true);
                }
                else
                {
                    msgbox = new Dialog((Dialog) parWin.getWindow(), title, true);
                }
            }
        }
        else
        {
            msgbox = new Dialog(defaultF, title, true);
        }
        // With the focus traversal keys off, Tab reaches keyPressed, which moves focus itself.
        ScreenUtility.disableFocusTraversalKeys(msgbox);
        msgbox.addWindowListener(this);
        msgbox.addKeyListener(this);
        msgbox.setLayout(new BorderLayout(5, 5));
        // Pixels allowed per button on top of its label width when the minimum width is worked
        // out.
        final int BTN_SPACING = 50;
        int minWidth = 0;

        // Type picks the buttons, the close command and the minimum width. For example, with type
        // 3, label widths of 20 for "ok" and 40 for "cancel" give 20 + 40 + 2 * 50 = 160.
        switch (type)
        {
        case 1:
            okButton = addButton("ok");
            closeWindow = "ok";
            minWidth = font.computeScreenWidth(gf.getMessages()
                    .getMessage("ok"))
                       + BTN_SPACING;
            break;
        case 2:
            yesButton = addButton("yes");
            noButton =  addButton("no");
            closeWindow = "no";
            minWidth = font.computeScreenWidth(gf.getMessages()
                            .getMessage("yes"))
                       + font.computeScreenWidth(gf.getMessages()
                             .getMessage("no"))
                       + BTN_SPACING * 2; 
            break;
        case 3:
            okButton = addButton("ok");
            cancelButton = addButton("cancel");
            closeWindow = "cancel";
            minWidth = font.computeScreenWidth(gf.getMessages()
                            .getMessage("ok"))
                       + font.computeScreenWidth(gf.getMessages()
                             .getMessage("cancel"))
                       + BTN_SPACING * 2;
            break;
        case 4:
            yesButton       = addButton("yes");
            noButton        = addButton("no");
            cancelButton    = addButton("cancel");
            closeWindow = "cancel";
            minWidth = font.computeScreenWidth(gf.getMessages()
                            .getMessage("yes"))
                       + font.computeScreenWidth(gf.getMessages()
                             .getMessage("no"))
                       + font.computeScreenWidth(gf.getMessages()
                             .getMessage("cancel"))
                       + BTN_SPACING * 3;
            break;
        default:
             break;
        }
        
        if (cancelButton != null)
           cancelButton.setFont(font.getFont());
        if (okButton != null)
           okButton.setFont(font.getFont());
        if (yesButton != null)
           yesButton.setFont(font.getFont());
        if (noButton != null)
           noButton.setFont(font.getFont());

        MultiLineLabelAWT mllawt = new MultiLineLabelAWT(gf);
        mllawt.setFont(font);
        mllawt.setAlignment(CENTER);
        mllawt.setText(text);

        // Both values are read from the label after setText, so they reflect the text just set.
        int maxline = mllawt.getMaxLine();
        int maxcolumn = mllawt.getMaxColumn();


        Panel messagePanel = new Panel();

        messagePanel.add(mllawt);

        if (imageCanvas == null)
        {
            msgbox.add("Center", messagePanel);
        }
        else
        {
            Panel centerPanel = new Panel();
            centerPanel.add(messagePanel);
            msgbox.add("Center", centerPanel);
        }
        msgbox.add("South", buttonPanel);
        // An index of -1 leaves that colour null, so the AWT defaults stay in place.
        if (backidx != -1)
        {
            cBack = gf.getRemotePalette().getDefaultColor(backidx);
        }
        if (foreidx != -1)
        {
            cFore = gf.getRemotePalette().getDefaultColor(foreidx);
        }
        if (cBack != null)
        {
           msgbox.setBackground(cBack);
           messagePanel.setBackground(cBack);
           buttonPanel.setBackground(cBack);
        }
        if (cFore != null)
        {
           msgbox.setForeground(cFore);
           messagePanel.setForeground(cFore);
           buttonPanel.setForeground(cFore);
           mllawt.setForeground(cFore);
           if (cancelButton != null)
               cancelButton.setForeground(cFore);
           if (okButton != null)
               okButton.setForeground(cFore);
           if (yesButton != null)
               yesButton.setForeground(cFore);
           if (noButton != null)
               noButton.setForeground(cFore);
        }
        
        /* Add 70 to the maxcolumn for some space between the character and
           the border of the msgbox */
        msgbox.setSize(Math.max(maxcolumn + 70, minWidth), maxline + 120);
        // The keyboard buffer is off while the dialog is built and shown. setVisible on a modal
        // dialog blocks, so setBufferOn runs only after the dialog has been hidden.
        KeyboardBuffer.setBufferOff();
        msgbox.pack();
        setDefaultLocation();
        // Falls back to the next candidate when a button is absent. For type 3 with btnDefault 2
        // there is no "no" button, so focus goes to OK.
        switch (btnDefault)
        {
        case 1: // first button
        {
            myrequestFocus(okButton, yesButton, null);
            break;
        }
        case 2: // second button
        {
            myrequestFocus(noButton, okButton, yesButton);
            break;
        }
        case 3: // third button
        {
            myrequestFocus(cancelButton, okButton, yesButton);
            break;    
        }
        default:
        {
            myrequestFocus(okButton, yesButton, null);
            break;
        }
        }
        
        msgbox.setResizable(false);
        msgbox.setVisible(true);
        KeyboardBuffer.setBufferOn();
    }
    /* Requests focus on the first existing button and remembers it,
     * so windowOpened can request it again.
     */
    private void myrequestFocus (Button one, Button two, Button three)
    {
        Button reqfoc = null;
        if (one != null)
            reqfoc = one;
        else if (two != null)
            reqfoc = two;
        else if (three != null)
            reqfoc = three;
        if (reqfoc != null)
            reqfoc.requestFocus();
        // Stays null when none of the three buttons exists.
        buttoninitialfocus = reqfoc;
    }
    /**
     * Centres the dialog over its owner, or over the whole screen when the owner has zero width
     * and height, as the shared default frame does. For example, an owner at x 100 and width 800
     * with a 300-pixel dialog gives 100 + (800 - 300) / 2 = 350. A negative start, as when the
     * dialog is wider than an owner at 0, is clamped to 0.
     */
    private void setDefaultLocation()
    {
        Container rw = msgbox.getParent();
        if (rw != null)
        {
            Rectangle rwBounds = rw.getBounds(null);
            if (rwBounds.height == 0 && rwBounds.width == 0)
            {
                Dimension sz = Toolkit.getDefaultToolkit().getScreenSize();
                rwBounds.x = rwBounds.y;
                rwBounds.height = sz.height;
                rwBounds.width = sz.width;
            }
            Dimension sz = msgbox.getSize();
            int startX = rwBounds.x + (rwBounds.width - sz.width) / 2;
            if (startX < 0)
                startX = 0;
            int startY = rwBounds.y + (rwBounds.height - sz.height) / 2;
            if (startY < 0)
                startY = 0;

            msgbox.setLocation(startX, startY);
        }
    }

    /**
     * The label comes from the message catalogue and is read back from the buffer after
     * getMnemonicIdx, so any change that call makes to the text is kept. The action command stays
     * the untranslated key that actionPerformed compares against.
     */
    public Button addButton(String cmd)
    {
        String text = gf.getMessages().getMessage(cmd);
        StringBuffer sb = new StringBuffer(text);
        ScreenUtility.getMnemonicIdx(sb);
        text = sb.toString();
        Button button = new Button(text);
        button.setActionCommand(cmd);
        button.addActionListener(this);
        button.addKeyListener(this);
        buttonPanel.add(button);
        return button;
    }

    /**
     * "ok" and "yes" both map to 1, "no" to 2 and "cancel" to 3; any other command fires nothing.
     * The dialog is hidden in every case, which lets the constructor's blocking setVisible(true)
     * return.
     */
    public void actionPerformed(ActionEvent evt)
    {
        int commandId = -1;
        String command = evt.getActionCommand();
        if (command.equals("ok"))
            commandId = 1;
        else if (command.equals("yes"))
            commandId   = 1;
        else if (command.equals("no"))
            commandId   = 2;
        else if (command.equals("cancel"))
            commandId   = 3;

        if (commandId != -1)
        {
            try
            {
                // Code 22 carries the chosen button id; an IOException is ignored and the dialog
                // still closes.
                events.fireevent(new
                     RemoteRecordAccept(22, commandId, 0));
            }
            catch(IOException e)
            {
            }
        }
        msgbox.setVisible(false);
    }

    public void destroy()
    {
        msgbox.dispose();
    }
    /**
     * The close box sends closeWindow, so type 1 reports 1, type 2 reports 2, and types 3 and 4
     * report 3.
     */
    public void windowClosing(WindowEvent evt)
    {
        fireCloseRequested();
    }
    public void windowClosed(WindowEvent evt) {}
    public void windowDeiconified(WindowEvent evt) {}
    public void windowIconified(WindowEvent evt) {}
    /**
     * Repeats the focus request from myrequestFocus, since the earlier one was made before the
     * window was shown.
     */
    public void windowOpened(WindowEvent evt) {
        if (buttoninitialfocus != null)
            buttoninitialfocus.requestFocus();
    }
    public void windowActivated(WindowEvent evt) {}
    public void windowDeactivated(WindowEvent evt) {}

    public void keyTyped(KeyEvent evt) {
        int x = 0 ;
    }

    /**
     * Key codes 10, 9, 40 and 27 are Enter, Tab, Down and Escape. Enter activates the button that
     * is the key event's source, as if it had been clicked.
     */
    public void keyPressed(KeyEvent evt) {
        switch(evt.getKeyCode()) {
            case 10 : {
                //se premuto enter 
                ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,  ((Button) evt.getSource()).getActionCommand());
                actionPerformed(event);
                break;
            }
            case 40 : 
            case 9 : { //se premuto tab
                ((Component) evt.getSource()).transferFocus();
                break;
            }            
            case 27: { //se premuto escape
                // Escape closes only when a Cancel button exists, that is for types 3 and 4, where
                // closeWindow is "cancel".
                if (cancelButton != null)
                    fireCloseRequested();
                break;
            }
        }
    }

    public void keyReleased(KeyEvent evt) {
        //do nothing
    }

    private void fireCloseRequested() {
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED , closeWindow);
        actionPerformed(event);
    }


    /**
     * Unlike destroy, this hides the dialog before disposing of it.
     */
    public void dispose()
    {
        msgbox.setVisible(false);
        msgbox.dispose();
    }
    public void add(int controlID) {}
    public void add(int controlID, int index) {}
    public Color getBackground() { return null; }
    public Rectangle getBounds() { return null; }
    public boolean getBoxed() { return false; }
    public int getCellHeight() { return 0; }
    public int getCellWidth() { return 0; }
    public float getCellHeightF() { return 0; }
    public float getCellWidthF() { return 0; }
    public int getFont() { return 0; }
    public Color getForeground() { return null; }
    public Insets getInsets() { return null; }
    public int getMenu() { return 0; }
    public String getTitle() { return null; }
    public boolean getWrap() { return false; }
    public boolean isGraphical() { return false; }
    public boolean isMainApplicationWindow() { return false; }
    public void remove(int controlID) {}
    public void setActiveWindow(boolean b) {}
    public void setAutoResize(boolean f) {}
    public void setBackground(int r, int b, int g) {}
    public void setCellHeight(float ch) {}
    public void setCellHeight(String fontName, int fontStyle, int fontSize) {}
    public void setCellWidth(float cw) {}
    public void setCellWidth(String fontName, int fontStyle, int fontSize) {}
    public void setDefaultLocation(int ownerWindowID) {}
    public void setFont(int fontId) {}
    public int setFont(String name, int style, int size) {
        return 0;
    }
    public void setForeground(int r, int b, int g) {}
    public void setLocation(int x, int y) {}
    public void setMaxHeight(int mh) {}
    public void setMaxLines(int maxLines) {}
    public void setMaxSize(int maxSize) {}
    public void setMaxWidth(int mw) {}
    public void setMenu(int menuID) {}
    public void setMinHeight(int mh) {}
    public void setMinLines(int minLines) {}
    public void setMinSize(int minSize) {}
    public void setMinWidth(int mw) {}
    public void setOffsetToolbar(int ot) {}
    public void setPopupArea() {}
    public void setResizable(boolean r) {}
    public void setScroll(boolean s) {}
    public void setSize(float cols, float lines) {}
    public void setTitle(String t) {}
    public void setVisible(boolean b) {}
    public void setWithSystemMenu(boolean b) {}
    public void toFront() {}
    public void setEnabled(boolean b) {/* does nothing */}
    public void setForegroundIdx(int i) {}
    public int getForegroundIdx() { return -1; }
    public void setBackgroundIdx(int i) {}
    public int getBackgroundIdx() { return -1; }
    public java.awt.Rectangle getMainBounds() { return null; }
    public void setTitlePosition(int s) {}
    public void setTitleBar(boolean b) {}
    public void setAction(float cv) { switch ((int)cv) {
                                      default : break;
                                      }
                                    }
    public void paramsetLocation(ParamElementWindowLocation pwl) { }
    public void setStyle(int s) { }
    public void unsetStyle(int s) { }
    public void remove(int controlID, boolean wait) { }
}
