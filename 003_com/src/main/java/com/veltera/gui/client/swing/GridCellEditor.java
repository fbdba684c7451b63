/*
 * Supplies the cell editor for a GridViewS table. For a plain cell it edits through one shared
 * JTextField, whose document filters and case-converts every inserted character using the grid's
 * input filter and data-type rules. For a cell whose column carries a RemoteBaseGUIControl with a
 * Swing component, it seeds that control and then sizes, colours, frames and places its component
 * inside two nested panels. getTableCellEditorComponent records the edited cell in view and model
 * terms, the key listeners turn keys into finish-reason codes set on the grid, and
 * fireEditingStopped copies the value back into the GridCell and reports the end of the edit
 * through sendRet. A popup menu offers undo, redo and clipboard actions on the original text
 * field.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.rts.Factory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DropMode;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoManager;

/**
 * Passes a throwaway JCheckBox to DefaultCellEditor's constructor and then overwrites the
 * inherited editorComponent. The component handed to the table is therefore the text field, a
 * control's component or a panel, never the checkbox.
 */
class GridCellEditor extends DefaultCellEditor implements Constants,
GridConstant {
    /**
     * GridCell being edited. It is taken from the value passed to getTableCellEditorComponent, and
     * getCellEditorValue writes the edited text back into it.
     */
    GridCell jtf = null;

    /**
     * Grid that owns this editor. It supplies the encoding, the filter and data-type checks,
     * colours, sizes and fonts, and it receives finish reasons and sendRet notifications.
     */
    GridViewS parent;

    /**
     * View row of the current edit, or -1 before any edit. fireEditingCanceled only notifies the
     * grid when this is 0 or more.
     */
    int edRow = -1;

    /**
     * Model row matching edRow. fireEditingStopped converts it back to a view index at stop time,
     * so the reported row follows the current view order.
     */
    int edRowmodel = -1;

    int edCol = -1;

    /**
     * Model column of the current edit, used to look up the cell's editor control and its
     * always-show setting.
     */
    int edColModel = -1;

    /**
     * Results of parent.charInDataType. AUTOTERMINATE makes a completed insert stop the edit with
     * finish reason -8, FAIL rejects the character with a beep, and OK accepts it.
     */
    static final int CHECK_DATA_TYPE_AUTOTERMINATE = 0;

    static final int CHECK_DATA_TYPE_FAIL = 1;

    static final int CHECK_DATA_TYPE_OK = 2;
    /**
     * Results of parent.charInInputFilter. Only FAIL is tested in this class, so NONE and OK both
     * let a character through.
     */
    static final int CHECK_INPUT_FILTER_NONE = 0;
    static final int CHECK_INPUT_FILTER_FAIL = 1;
    static final int CHECK_INPUT_FILTER_OK = 2;

    /**
     * Key event that ended the edit. fireEditingStopped sends it to sendRet in place of its own
     * argument and then clears it; fireEditingCanceled also clears it.
     */
    KeyEvent saveKeyEventLoc;

    /**
     * The JTextField given to the constructor. editorComponent is switched to a control's
     * component or panel during control edits and reset to this field by superfireEditingStopped.
     * The popup actions always act on this field.
     */
    JComponent editorComponentOrig;

    /**
     * Listens to the text field's document for undoable edits, which the popup's undo and redo
     * items replay.
     */
    UndoManager um;

    /**
     * Built lazily by getDefaultPopup. The item fields below are created once, and only their
     * enabled state is refreshed on later calls.
     */
    private JPopupMenu defaultPopup;

    private JMenuItem undo;

    private JMenuItem redo;

    private JMenuItem cut;

    private JMenuItem copy;

    private JMenuItem paste;

    private JMenuItem delete;

    private JMenuItem selectAll;

    /**
     * Edit state set through setState. fireEditingStopped and getCellEditorValue only do their
     * work when it is 1, and fireEditingStopped moves it to 2.
     */
    private int editstate;

    /**
     * Text that gorestoreCellValue writes back into the GridCell. It is set only through
     * setrestoreCellValue.
     */
    private String restoreCellValue;

    /**
     * Dotted cursor frame reused across edits while the negative frame width stays the same.
     */
    private GridCellRenderer.CellDottedBorder cdborder = null;

    /**
     * Inner panel that holds a control's component and carries the cursor frame border.
     */
    private JPanel jp;

    /**
     * Outer panel wrapping jp. It is sized to the cell plus divider space and returned to the
     * table for control cells.
     */
    private JPanel contjp;

    /**
     * Matte frame cached together with the width it was built for, held in mbordersize. It is
     * rebuilt only when the grid's frame width changes.
     */
    private Border mborder = null;

    private int mbordersize = -1;

    /**
     * Scratch Dimension reused in turn to size the outer panel, the inner panel and the control's
     * component.
     */
    private Dimension ddr = new Dimension();

    private String align = "";

    /**
     * Entry colour property number, or -1 when no entry colour is set. getPropCellEntryColor hides
     * it while isforeorback is true.
     */
    private int prop_CELL_ENTRY_COLOR = -1;

    /**
     * Entry colour applied to the original text field. For a cell without a style colour, any side
     * set here is not overwritten with the table's colour.
     */
    private ColorCmp colorENTRYCELL;

    private boolean isforeorback;

    /**
     * Cleared while getTableCellEditorComponent loads a cell's existing text. In that state
     * MyDocument only filters and case-converts, with no data-type rejection, beep or
     * auto-termination.
     */
    private boolean fireEvents = true;

    /**
     * When true and the grid has an encoding, lengths are measured in encoded bytes instead of
     * characters.
     */
    private boolean maxTextBytes = true;

    /**
     * Transfer handler installed by setDragComponent. It is checked when dragging is switched off.
     */
    private FromToTransferHandler ftth = null;

    /**
     * Document behind the text field. Each insert is filtered through the grid's input filter and
     * data-type rules and case-converted per position or by the keyboard case setting. A running
     * byte count is kept while an encoding applies. Each public mutator runs directly on the event
     * dispatch thread and otherwise hands its work to an IsguiWorker.
     */
    private class MyDocument extends PlainDocument {

        /**
         * Owning editor, read for its fireEvents flag.
         */
        GridCellEditor gce;
        /**
         * Running total of encoded bytes in the document. It is only maintained while the grid has
         * an encoding and maxTextBytes is on.
         */
        private int byteLength;

        MyDocument(GridCellEditor gce) {
            super();
            this.gce = gce;
        }

        /**
         * Current content length in the active unit: the tracked byte count under an encoding with
         * maxTextBytes on, otherwise the character count.
         */
        int length() {
            return parent != null && parent.getEncoding() != null
                    && maxTextBytes ? this.byteLength : this.getLength();
        }

        /**
         * Measures a string in the same unit as length(). With UTF-8 as the grid encoding, "é"
         * measures 2; with no encoding it measures 1. An unsupported encoding falls back to the
         * character count.
         */
        int length(String text) {
            try {
                return parent != null && parent.getEncoding() != null
                        && maxTextBytes ? text
                        .getBytes(parent.getEncoding()).length : text.length();
            } catch (UnsupportedEncodingException e) {
                return text.length();
            }
        }

        /**
         * Called by Swing for every deletion. Off the event dispatch thread the removal is handed
         * to an IsguiWorker, where a BadLocationException is dropped instead of reaching the
         * caller.
         */
        public void remove(final int offs, final int len)
                throws BadLocationException {
            if (SwingUtilities.isEventDispatchThread()) {
                myremove(offs, len);
            } else {
                try {
                    new IsguiWorker(true, () -> {
                        try {
                            myremove(offs, len);
                        } catch (BadLocationException e) {
                        }
                    }).start();
                } catch (Exception e) {
                }
            }
        }

        /**
         * The bytes of the doomed range are subtracted before the removal, because the text can no
         * longer be read afterwards. If reading or encoding it fails, the character count len is
         * subtracted instead.
         */
        private void myremove(int offs, int len) throws BadLocationException {
            if (parent.getEncoding() != null && maxTextBytes) {
                try {
                    this.byteLength -= getText(offs, len).getBytes(
                            parent.getEncoding()).length;
                } catch (Exception e) {
                    this.byteLength -= len;
                }
            }
            mysuperremove(offs, len);
        }

        /**
         * Direct PlainDocument removal with no byte accounting. It is used after the count has
         * been adjusted, or right before it is recomputed.
         */
        private void mysuperremove(int offs, int len)
                throws BadLocationException {
            super.remove(offs, len);
        }

        /**
         * Replaces the whole content with text, directly on the event dispatch thread or through
         * an IsguiWorker otherwise.
         */
        public void setAllText(final String text) {

            if (SwingUtilities.isEventDispatchThread()) {
                mysetAllText(text);
            } else {
                try {
                    new IsguiWorker(true, () -> mysetAllText(text)).start();
                } catch (Exception e) {
                }
            }
        }

        /**
         * Removes and inserts through the superclass methods, so no filtering or data-type checks
         * apply. It then sets the byte count from the full text and moves the caret to the end.
         */
        private void mysetAllText(String text) {
            try {
                mysuperremove(0, getLength());
                mysuperinsertString(0, text, null);
                if (parent.getEncoding() != null && maxTextBytes) {
                    try {
                        this.byteLength = text
                                .getBytes(parent.getEncoding()).length;
                    } catch (UnsupportedEncodingException e) {
                        this.byteLength = text.length();
                    }
                }
                ((JTextField) editorComponentOrig).setCaretPosition(this.getLength());
            } catch (BadLocationException e) {
            }
        }

        /**
         * Entry point for every insertion, including typing, paste and setText. It runs
         * myinsertString on the event dispatch thread and through an IsguiWorker otherwise; in the
         * worker a rejected insert is silently dropped.
         */
        public void insertString(final int offset, final String text,
                final AttributeSet attrs) throws BadLocationException {
            if (SwingUtilities.isEventDispatchThread()) {
                myinsertString(offset, text, attrs);
            } else {
                try {
                    new IsguiWorker(true, () -> {
                        try {
                            myinsertString(offset, text, attrs);
                        } catch (BadLocationException e) {
                        }
                    }).start();
                } catch (Exception e) {
                }
            }
        }

        /**
         * Builds the text that is actually inserted. Characters failing the input filter are
         * dropped. Each remaining character is upper- or lower-cased by the data-type rule for its
         * position, or else by the keyboard case setting, checked in that order.
         */
        private void myinsertString(int offset, String text, AttributeSet attrs)
                throws BadLocationException {
            String result = "";
            MyDocument document = getDocument();

            // Quiet path used while the editor loads existing cell text. It filters and
            // case-converts only, always asking the case rules about the insert offset, and never
            // rejects, beeps or auto-terminates.
            if (!gce.fireEvents) {
                int i;
                for (i = 0; i < text.length(); i++) {
                    char c = text.charAt(i);
                    if (parent.charInInputFilter(jtf.getColumnModel(), c) != CHECK_INPUT_FILTER_FAIL) {
                        if (parent.charInDataTypeUpper(jtf.getColumnModel(),
                                offset, offset)) {
                            result = result + Character.toUpperCase(c);
                        } else if (parent.charInDataTypeLower(jtf
                                .getColumnModel(), offset, offset)) {
                            result = result + Character.toLowerCase(c);
                        } else if (parent.getGuiFactory().getGuiKdbUpper()) {
                            result = result + Character.toUpperCase(c);
                        } else if (parent.getGuiFactory().getGuiKdbLower()) {
                            result = result + Character.toLowerCase(c);
                        } else {
                            result = result + c;
                        }
                    }
                }
                // Nothing is inserted when every character was filtered out.
                if (document != null && document.length(result) > 0) {
                    finalintinsertString(offset, result, attrs);
                }
                return;
            }

            boolean fail = false;
            int ret = -1;
            int i, fkdtret;
            int newoffset = offset;
            // The data type check runs at the end of the current content, as length() measures it,
            // rather than at the caret offset, so positional rules are applied as if the text were
            // appended.
            newoffset = this.length();
            // Each accepted character is checked over the range newoffset to newoffset+len-1,
            // where len is its byte or character length. For example, with content length 3 and
            // two one-byte characters, the checks cover 3..3 and then 4..4.
            for (i = 0; !fail && i < text.length(); i++) {
                char c = text.charAt(i);
                if (parent.charInInputFilter(jtf.getColumnModel(), c) != CHECK_INPUT_FILTER_FAIL) {
                    int len = document.length(String.valueOf(c));
                    ret = parent.charInDataType(jtf.getColumnModel(), c,
                            newoffset, newoffset + len - 1, false);
                    // On the first rejected character, the characters accepted before it are still
                    // inserted. Then a beep sounds and a BadLocationException aborts the rest of
                    // the insert.
                    if (ret == CHECK_DATA_TYPE_FAIL) {
                        if (result.length() > 0) {
                            finalintinsertString(offset, result, attrs);
                        }
                        fail = true;
                        Toolkit.getDefaultToolkit().beep();
                        fkdtret = CHECK_DATA_TYPE_FAIL;
                        throw new BadLocationException(null, newoffset);
                    }
                    // The position advances before the case checks. For the first of two one-byte
                    // characters appended to length 3, the case rules are asked about 4..4 while
                    // the data-type check used 3..3.
                    newoffset += len;
                    if (parent.charInDataTypeUpper(jtf.getColumnModel(),
                            newoffset, newoffset + len - 1)) {
                        result = result + Character.toUpperCase(c);
                    } else if (parent.charInDataTypeLower(jtf.getColumnModel(),
                            newoffset, newoffset + len - 1)) {
                        result = result + Character.toLowerCase(c);
                    } else if (parent.getGuiFactory().getGuiKdbUpper()) {
                        result = result + Character.toUpperCase(c);
                    } else if (parent.getGuiFactory().getGuiKdbLower()) {
                        result = result + Character.toLowerCase(c);
                    } else {
                        result = result + c;
                    }
                }
            }
            // ret holds the result for the last character that passed the input filter, so that
            // character alone decides auto-termination. The text is inserted before
            // fireEditingStopped runs with finish reason -8.
            if (result.length() > 0) {
                finalintinsertString(offset, result, attrs);
                if (gce.fireEvents && ret == CHECK_DATA_TYPE_AUTOTERMINATE) {
                    parent.setFinishReason(String.valueOf(-8));
                    fireEditingStopped();
                }
            }
        }

        /**
         * Single place where filtered text enters the document. It adds the text's bytes to the
         * running count before the superclass insert.
         */
        private void finalintinsertString(int offset, String text,
                AttributeSet attrs) throws BadLocationException {
            if (parent.getEncoding() != null && maxTextBytes) {
                try {
                    this.byteLength += text
                            .getBytes(parent.getEncoding()).length;
                } catch (UnsupportedEncodingException e) {
                    this.byteLength += text.length();
                }
            }
            mysuperinsertString(offset, text, attrs);
        }

        /**
         * 
         * @param offset
         *            the offset into the document to insert the content >= 0.
         *            All positions that track change at or after the given
         *            location will move.
         * @param str
         *            the string to insert
         * @param a
         *            the attributes to associate with the inserted content.
         *            This may be null if there are no attributes.
         * @exception BadLocationException
         *                the given insert position is not a valid position
         *                within the document
         */
        private void mysuperinsertString(int offset, String str,
                AttributeSet a) throws BadLocationException {
            super.insertString(offset, str, a);
        }

        /**
         * Swing calls replace for setText and typed-over selections. PlainDocument's replace
         * removes and inserts through this class's remove and insertString, so filtering and byte
         * counting still apply.
         */
        public void replace(final int offset, final int length,
                final String text, final AttributeSet attrs)
                		throws BadLocationException {
            if (SwingUtilities.isEventDispatchThread()) {
                mysuperreplace(offset, length, text, attrs);
            } else {
                try {
                    new IsguiWorker(true, () -> {
                        try {
                            mysuperreplace(offset, length, text, attrs);
                        } catch (BadLocationException e) {
                        }
                    }).start();
                } catch (Exception e) {
                }
            }
        }

        /**
         * Delegates straight to PlainDocument.replace.
         */
        public void mysuperreplace(int offset, int length, String text,
                AttributeSet a) throws BadLocationException {
            super.replace(offset, length, text, a);
        }

    }// end class MyDocument

    /**
     * Constructs a <code>GridCellEditor</code> object that works with
     * <code>textField</code> as the actual editor.
     * 
     * @param textField
     *            a <code>JTextField</code> object
     */
    public GridCellEditor(GridViewS parent, final JTextField textField,
            boolean maxTextBytes) {
        // The checkbox only satisfies DefaultCellEditor's constructor; editorComponent is replaced
        // by the text field right after.
        super(new JCheckBox());
        this.parent = parent;
        editorComponent = textField;
        editorComponentOrig = textField;
        this.maxTextBytes = maxTextBytes;

        // The custom document must be installed before the undo listener below, because that
        // listener is registered on whichever document the field holds at that moment.
        textField.setDocument(new MyDocument(this));

        // A click count of 20 keeps ordinary mouse clicks from starting an edit through
        // DefaultCellEditor's isCellEditable check.
        setClickCountToStart(20);

        addMyEditorListener(textField);

        textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

            }

        });
        um = new UndoManager();
        textField.getDocument().addUndoableEditListener(um);
        textField.addMouseListener(new PopupListener());

        // Builds the popup once up front; later calls only refresh the enabled state of its items.
        getDefaultPopup();

        // Creates default panels for control edits whose GridCell carries no panels yet.
        createPanels();
    }

    /**
     * Returns the custom document only while editorComponent is a JTextField. While a control's
     * component or panel is the editor, it returns null.
     */
    private MyDocument getDocument() {
        if (editorComponent instanceof JTextField) {
            return (MyDocument) ((JTextField) editorComponent).getDocument();
        } else
            return null;
    }

    /**
     * Two null-layout panels, with jp nested inside contjp. Components are placed in them by
     * explicit bounds.
     */
    private void createPanels() {
        jp = new JPanel();
        jp.setLayout(null);
        jp.setBorder(null);

        contjp = new JPanel();
        contjp.setLayout(null);
        contjp.setBorder(null);
        contjp.add(jp);
    }

    /**
     * Screens each typed character of a plain text cell before it reaches the document. Only
     * letters, digits, space and the symbols + - . , $ * / % are checked, and only when the column
     * has no editor control with a component. A filter failure consumes the key; a data-type
     * failure also beeps. Otherwise the key char is case-converted in place.
     */
    private void keytypedbody(KeyEvent e) {
        int ret = -1;

        char c = e.getKeyChar();
        RemoteBaseGUIControl rc;
        if ((Character.isLetterOrDigit(c) || c == '+' || c == '-' || c == '.'
                || c == ',' || c == '$' || c == '*' || c == '/' || c == '%' || c == ' ')
                && jtf != null
                && ((rc = jtf.getCellEditor(edColModel)) == null || rc
                .getComponent() == null)) {
            int len = 0;
            int selStart = 0;
            int selEnd = 0;
            // len is the content length once the selection is removed, since typing replaces the
            // selection. For example, 5 characters with 2 selected give len 3, and the check runs
            // at selStart.
            if (((JTextField) editorComponent).getText() != null) {
                len = getDocument().length(((JTextField) editorComponent).getText());
                selStart = ((JTextField) editorComponent).getSelectionStart();
                selEnd = ((JTextField) editorComponent).getSelectionEnd();
                len = len - (selEnd - selStart);

            }
            ret = parent.charInInputFilter(jtf.getColumnModel(), c);
            if (ret == CHECK_INPUT_FILTER_FAIL) {
                e.consume();
                return;
            }
            // The data-type check gets the selection start and the remaining length, with a final
            // argument of true. The document check passes false instead.
            ret = parent.charInDataType(jtf.getColumnModel(), e.getKeyChar(),
                    selStart, len, true);
            if (ret == CHECK_DATA_TYPE_FAIL) {
                Toolkit.getDefaultToolkit().beep();
                e.consume();
                return;
            }
            if (parent.charInDataTypeUpper(jtf.getColumnModel(), selStart, len)) {
                e.setKeyChar(Character.toUpperCase(c));
            } else if (parent
                    .charInDataTypeLower(jtf.getColumnModel(), selStart, len)) {
                e.setKeyChar(Character.toLowerCase(c));
            } else if (parent.getGuiFactory().getGuiKdbUpper()) {
                e.setKeyChar(Character.toUpperCase(c));
            } else if (parent.getGuiFactory().getGuiKdbLower()) {
                e.setKeyChar(Character.toLowerCase(c));
            }
        }

    }

    /**
     * Turns a key press into a finish reason on the grid and, for many keys, ends the edit. It is
     * registered on the text field and on control components, so editorComponent may be either
     * when it runs.
     */
    private void keypressedbody(KeyEvent e) {
        int vKey = -1;
        RemoteBaseGUIControl rc;

        // Alt combinations are also forwarded to the grid's own key handling; processing continues
        // afterwards.
        if (e.isAltDown()) {
            parent.keyPressed(e);
        }
        // Control combinations are fully handled in this block and never reach the plain key
        // handling below.
        if (e.isControlDown() && parent != null
                && parent.getGuiFactory() != null) {
            // Ctrl+C, Ctrl+V and Ctrl+X are left to the text field's default bindings when the
            // grid enables those shortcuts.
            if (e.getKeyCode() == KeyEvent.VK_C
                    || e.getKeyCode() == KeyEvent.VK_V
                    || e.getKeyCode() == KeyEvent.VK_X) {
                if (parent.isDefaultShortcutsEnabled()) {
                    return;
                }
            }

            vKey = parent.getGuiFactory().getRemoteVirtualKeyboard()
                    .mapKey(e);

            // When the virtual keyboard maps this key to search for a grid and the grid has a find
            // panel, the edit is left running.
            if (parent.getGuiFactory().getRemoteVirtualKeyboard()
                    .isSearchKey(e.getKeyCode(), e.isShiftDown(),
                            e.isControlDown(), e.isAltDown(), "grid")) {
                if (parent.hasFindPanel()) {
                    // do nothing the grid will catch the event
                    return;
                }
            }

            // A mapped key whose VirtualKeyboard.exception value is 0 or more stops editing with
            // that value as the finish reason. Any other control key does nothing further.
            int exc = VirtualKeyboard.exception(vKey);
            if (exc >= 0) {
                parent.setFinishReason(String.valueOf(exc));
                parent.keyPressed(e);
                fireEditingStopped(e);
            }
            return;
        }

        // Escape cancels with finish reason -5. fireEditingCanceled then reports the cancel to the
        // grid itself.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            parent.setFinishReason(String.valueOf(-5));
            fireEditingCanceled();
        } else if (e.getKeyCode() != KeyEvent.VK_SHIFT
                && e.getKeyCode() != KeyEvent.VK_LEFT
                && e.getKeyCode() != KeyEvent.VK_RIGHT
                && e.getKeyCode() != KeyEvent.VK_BACK_SPACE
                && e.getKeyCode() != KeyEvent.VK_HOME
                && e.getKeyCode() != KeyEvent.VK_END
                && e.getKeyCode() != KeyEvent.VK_SPACE
                && e.getKeyCode() != KeyEvent.VK_CAPS_LOCK
                && !parent.isDeleteTypedIsEditor(e)
                && !Character.isLetterOrDigit(e.getKeyChar())
                && e.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
            
            // Reached only for keys without a character (CHAR_UNDEFINED) that are not excluded
            // above, such as paging, arrow and function keys. Each case sets a finish reason, and
            // F1 to F20 also stop editing, using their number as the reason.
            switch (e.getKeyCode()) {
            case KeyEvent.VK_TAB:
                saveKeyEventLoc = e;
				// Tab gives -7, or -11 with Shift under extended finish reasons. It does so only
				// when extended reasons are on or the column's editor control has no component.
				if (parent.getExtendedFinishReason() || (jtf != null
						&& (rc = jtf.getCellEditor(edColModel)) != null && rc
						.getComponent() == null)) {
				    int vtf = -7;
					if (parent.getExtendedFinishReason()
							&& e.isShiftDown())
						vtf = -11;
					parent.setFinishReason(String.valueOf(vtf));
				}
                break;
            case KeyEvent.VK_ENTER:
                parent
                        .setFinishReason(String
                                .valueOf(-6));
                break;
            // Page Up and Page Down give -9 and -10 under extended finish reasons, and -4
            // otherwise.
            case KeyEvent.VK_PAGE_UP:
            case KeyEvent.VK_PAGE_DOWN:
                saveKeyEventLoc = e;
                if (parent.getExtendedFinishReason()) {
                    if (e.getKeyCode() == KeyEvent.VK_PAGE_UP)
                        vKey = -9;
                    else
                        vKey = -10;
                } else
                    vKey = -4;
                parent.setFinishReason(String.valueOf(vKey));
                break;
            case KeyEvent.VK_UP:
            case KeyEvent.VK_DOWN:
                // Up and Down are left alone when a grid, list box, choice, scroll pane or date
                // entry control is the active editor, so that control keeps its own navigation.
                // The break skips setting a finish reason.
                if (editorComponent != editorComponentOrig && (
                	editorComponent instanceof PicobolGrid || 
                	editorComponent instanceof PicobolListBox || 
                	editorComponent instanceof PicobolChoice || 
                	editorComponent instanceof PicobolScrollPane ||
                	editorComponent instanceof PicobolDateEntry
                )) {
                    break;
                } else {
                    saveKeyEventLoc = e;
                    // Otherwise Up gives -12 and Down -13 under extended finish reasons, or -4
                    // without them.
                    if (parent.getExtendedFinishReason()) {
                        if (e.getKeyCode() == KeyEvent.VK_UP)
                            vKey = -12;
                        else
                            vKey = -13;
                    } else
                        vKey = -4;
                    parent.setFinishReason(String.valueOf(vKey));
                    break;
                }
            // Function keys stop editing at once and pass the key event to fireEditingStopped.
            case KeyEvent.VK_F1:
                vKey = 1;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F2:
                vKey = 2;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F3:
                vKey = 3;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F4:
                vKey = 4;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F5:
                vKey = 5;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F6:
                vKey = 6;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F7:
                vKey = 7;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F8:
                vKey = 8;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F9:
                vKey = 9;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F10:
                vKey = 10;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F11:
                vKey = 11;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F12:
                vKey = 12;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F13:
                vKey = 13;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F14:
                vKey = 14;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F15:
                vKey = 15;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F16:
                vKey = 16;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F17:
                vKey = 17;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F18:
                vKey = 18;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F19:
                vKey = 19;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            case KeyEvent.VK_F20:
                vKey = 20;
                parent.setFinishReason(String.valueOf(vKey));
                fireEditingStopped(e);
                break;
            }

			// For any of these keys except Alt and Control, a column whose editor control has no
			// component stops editing with the saved key event. A second stop after a function key
			// returns at once, because the state is no longer 1.
			if (e.getKeyCode() != KeyEvent.VK_ALT
					&& e.getKeyCode() != KeyEvent.VK_CONTROL && jtf != null
					&& (rc = jtf.getCellEditor(edColModel)) != null && rc
					.getComponent() == null) {
				saveKeyEventLoc = e;
				fireEditingStopped();
			}
        } else if (e.getKeyCode() == KeyEvent.VK_TAB) {
        	// Tab that carries a character gives -7, or -11 for Shift+Tab under extended finish
        	// reasons. The event is saved for sendRet, but editing stops here only for a control
        	// without a component.
        	int flag = -7;
			if (parent.getExtendedFinishReason() && e.isShiftDown()) {
				flag = -11;
			}
            parent.setFinishReason(String.valueOf(flag));
			saveKeyEventLoc = e;
			if (jtf != null
					&& (rc = jtf.getCellEditor(edColModel)) != null && rc
					.getComponent() == null) {
				fireEditingStopped();
			}
        } else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter always stops the edit with -6 and is consumed, so later handlers do not also
            // act on it.
            parent.setFinishReason(String
                    .valueOf(-6));
            fireEditingStopped();
            e.consume();
        } else if ((e.getKeyCode() == KeyEvent.VK_RIGHT || e.getKeyCode() == KeyEvent.VK_LEFT)
                && jtf != null
                && ((rc = jtf.getCellEditor(edColModel)) != null
                && rc.getComponent() != null && rc.usedToEdit())
                && (rc.usedToRender() || 
                		parent.getEditorShowAlways(edColModel))) {
            // Left and Right leave a control cell only when the control is used to edit and either
            // renders too or its column always shows the editor. They give -14 or -15 under
            // extended finish reasons, and -4 otherwise.
            saveKeyEventLoc = e;
			if (parent.getExtendedFinishReason()) {
				if (e.getKeyCode() == KeyEvent.VK_LEFT)
					vKey = -14;
				else
					vKey = -15;
			} else
				vKey = -4;
            parent.setFinishReason(String.valueOf(vKey));
            fireEditingStopped(e);
        }

    }

    /**
     * Hooks both typed and pressed keys. It is used for the text field and for control components
     * that have no hooks yet.
     */
    private void addMyEditorListener(JComponent comp) {
        comp.addKeyListener(new KeyAdapter() {

            public void keyTyped(KeyEvent e) {
                keytypedbody(e);
            }

            public void keyPressed(KeyEvent e) {
                keypressedbody(e);
            }
        });

    }

    /**
     * Entry-field controls get only the press hook, so their typed characters skip this editor's
     * filter.
     */
    private void addMyEditorListenerEF(JComponent comp) {
        comp.addKeyListener(new KeyAdapter() {

            public void keyPressed(KeyEvent e) {
                keypressedbody(e);
            }
        });

    }

    /**
     * Clears a control's border, lets DefaultCellEditor notify its listeners, then reports the
     * cancel to the grid with code 16394. The row sent is offset by the heading count; for
     * example, view row 3 with 1 heading row is sent as 4.
     */
    protected void fireEditingCanceled() {

        if (editorComponent != editorComponentOrig) {
            editorComponent.setBorder(null);
        }
        super.fireEditingCanceled();
        saveKeyEventLoc = null;
        if (edRow >= 0) {
            parent.getAbsoluteRowNoHeaderModel(edRow);
            parent.sendRet(16394, edCol, edRow
                    + parent.getNumColHeadings(), true);
        }

    }

    /**
     * Notifies table listeners without the state check or sendRet of fireEditingStopped, and
     * restores the original text field as editorComponent. A control's border is cleared only when
     * reallyStop is false.
     */
    public void superfireEditingStopped(boolean reallyStop) {
        if (!reallyStop) {
            if (editorComponent != editorComponentOrig) {
                editorComponent.setBorder(null);
            }
        }
        super.fireEditingStopped();
        editorComponent = editorComponentOrig;

    }

    /**
     * Stops with no event; DefaultCellEditor's stopCellEditing also reaches this override.
     */
    protected void fireEditingStopped() {
        fireEditingStopped(null);
    }

    /**
     * Acts only in state 1 and sets state 2 before reporting, so repeated calls return at once.
     * The order is: keyboard off, value copied into the GridCell, state change, then sendRet with
     * code 16393 and the view row plus headings. It does not call DefaultCellEditor's own stop;
     * superfireEditingStopped does that.
     */
    public void fireEditingStopped(Object edok) {
        if (editstate != 1)
            return;

        parent.disableKeyboard();
        if (jtf != null) {
            getCellEditorValue();
        }
        setState(2);
        int newrow = parent.getModel().convertRowIndexToView(edRowmodel);
        // A saved key event is sent in place of edok. A saved Delete key sends nothing and only
        // clears the saved event.
        if (saveKeyEventLoc != null) {
            if (saveKeyEventLoc.getKeyCode() != KeyEvent.VK_DELETE) {
				parent.sendRet(16393, edCol, newrow + parent
						.getNumColHeadings(), true, true, saveKeyEventLoc);
            }
            saveKeyEventLoc = null;
        } else {
            parent.sendRet(16393, edCol, newrow + parent
                    .getNumColHeadings(), true, true, edok);
        }

    }

    /**
     * Returns the edited control that is in this cell.
     * 
     * @return The edited control
     */
    public Object getCellEditorValue() {

        // Outside state 1 the GridCell is returned untouched, so no editor value is copied into
        // it.
        if (editstate != 1)
            return jtf;

        String value = null;

        RemoteBaseGUIControl rc;
        // A column with an editor control supplies that control's value, or the formatted text for
        // a date entry. Otherwise the text field's text is used. Either way it is stored with
        // setTextNoTrim before the grid is told.
        if ((rc = jtf.getCellEditor(edColModel)) != null) {
            if (rc instanceof RemoteDateEntry) {
                value = ((RemoteDateEntry) rc).getTextFormatted();
            } else {
                value = rc.getValue();
            }
        } else {
            value = ((JTextField) editorComponent).getText();
        }

        jtf.setTextNoTrim(value);
        parent.gestEditorInsertionValue(jtf, edRow, edCol);
        return jtf;
    }

    // Implements the <code>TableCellEditor</code> interface.
    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {

        // ofs is the gap left for the cursor frame. It is the width itself when positive, the
        // negative width's magnitude plus one when negative, and 1 when zero. For example, 2 gives
        // 2 and -3 gives 4.
        int ofs = parent.prop_CURSOR_FRAME_WIDTH;
        if (ofs > 0)
            ofs = parent.prop_CURSOR_FRAME_WIDTH;
        else
            ofs = parent.prop_CURSOR_FRAME_WIDTH * -1 + 1;

        if (parent.prop_CURSOR_FRAME_WIDTH == 0)
            ofs = 1;

        // Each call records the cell and its view and model coordinates. Later stops and key
        // handling rely on these until the next call.
        jtf = (GridCell) value;
        edRow = row;
        edRowmodel = parent.getModel().convertRowIndexToModel(edRow);
        edCol = column;
        edColModel = parent.getModel().convertColumnIndexToModel(edCol);

        RemoteBaseGUIControl rc = null;

        MyDocument document = getDocument();

        // Control path, taken when the column has an editor control with a Swing component. The
        // component is seeded, hooked, sized, coloured, framed and returned inside contjp.
        if (jtf != null
                && ((rc = jtf.getCellEditor(edColModel)) != null && rc
                .getComponent() != null)) {
            boolean usedToShow = parent.getEditorShowAlways(edColModel);
            boolean spark = false;

            rc.setParentWindow(parent.parent.getParentWindowId());
            rc.setActiveAccept(true, (ArrayList) null);
            JComponent ccomp =
                    (JComponent) rc.getComponent();

            String stmp;
            // With no typed start text, the cell's text is copied into the control. Non-empty text
            // also sets action 7 and marks spark, which keeps the table background from being
            // forced onto the control later.
            if ((stmp = jtf.getTextBeginEntry()) == null) {
                if (jtf.getText() != null) {
                    stmp = new String(jtf.getText());
                    rc.putEditorValue(stmp);
                    if (document != null && document.length(stmp) > 0) {
                        spark = true;
                        rc.setAction(7);
                    }
                } else {
                    rc.setValue("");
                }
            } else if (document != null && document.length(stmp) == 1) {
                // put the typed character into the control
                if (rc instanceof RemoteEntryField && rc.getProp(96) != null) {
                    // For an entry field whose property 96 is set, the typed character goes in
                    // through property 216. Property 59 is set to -1 before it and to 2 after it.
                    rc.setProp(new Integer(59), "-1", 1);
                    rc.setProp(new Integer(216), stmp, 1);
                    rc.setProp(new Integer(59), "2", 1);
                } else {
                    rc.setValue(stmp);
                    rc.setProp(new Integer(59), "2", 1);
                }
            }
            // The typed start text is cleared so the next edit does not reuse it.
            jtf.setTextBeginEntry(null);
            // When the column always shows its editor, editorComponent becomes contjp near the end
            // of this branch instead of the bare component.
            if (!usedToShow)
                editorComponent = ccomp;
            // Key hooks are added once per control, tracked by hasEditListeners. Except for entry
            // fields, the control's own key listener is removed first. A grid control is hooked on
            // its inner JTable.
            if (!rc.hasEditListeners()) {
                if (!(rc instanceof RemoteEntryField))
                    rc.getComponent().removeKeyListener(rc);
                if (ccomp instanceof PicobolGrid)
                    addMyEditorListener(((PicobolGrid) ccomp)
                            .getJTable());
                else if (rc instanceof RemoteEntryField)
                    addMyEditorListenerEF(ccomp);
                else
                    addMyEditorListener(ccomp);
                rc.setHasEditListeners(true);
            }

            // Panels stored in the GridCell are reused. Otherwise fresh ones are created, and the
            // outer panel is made unable to take focus.
            if ((contjp = jtf.getContjp()) != null)
                jp = jtf.getJp();
            else {
                createPanels();
                contjp.setFocusable(false);
            }

            // size the container panel and the inner panel
            int _cW = parent.getColWidth(edCol);
            int divCellW = parent.getDividersCell(jtf, edCol);
            int jpW = _cW - (divCellW);
            int jpH = parent.getRowHeightData(edRow);
            int contjpW = jpW;
            int contjpH = jpH + parent.getRowHeightDividers();

			if (edCol + 1 < parent.getJTable().getColumnModel()
					.getColumnCount()) {
				contjpW += divCellW;
			} else {
				jpW += divCellW - 1;
			}

            contjp.setBorder(null);
            contjp.setBounds(0, 0, contjpW, contjpH);
            ddr.setSize(contjpW, contjpH);
            contjp.setSize(ddr);
            contjp.setPreferredSize(ddr);
            contjp.setMinimumSize(ddr);
            contjp.setMaximumSize(ddr);
            jp.setBorder(null);
            jp.setBounds(0, 0, jpW, jpH);
            ddr.setSize(jpW, jpH);
            jp.setSize(ddr);
            jp.setPreferredSize(ddr);
            jp.setMaximumSize(ddr);
            jp.setMinimumSize(ddr);

            Dimension dr;
            ccomp.setBorder(null);

            // A control without its own renderer size fills jp. One with a size keeps it, is
            // centred vertically, and is placed horizontally by the cell alignment.
            dr = rc.getRendererSize();
            if (dr == null) {
                ddr.setSize(jpW, jpH);
                ccomp.setBounds(0, 0, ddr.width, ddr.height);
                dr = ddr;
            } else {
                ddr.setSize(dr.width, dr.height);
                align = parent.getAlignmentCell(jtf, edCol);

                if (align != null) {
                    if (align.startsWith("R") || align.startsWith("r"))// right
                    // align
                    {
                        // Right alignment: jpW 78, a 30x14 control, jpH 20 and ofs 1 put it at x
                        // 47, y 3.
                        ccomp.setLocation(jpW - dr.width - ofs, jpH / 2 - dr.height / 2);

                    } else if (align.startsWith("L") || align.startsWith("l"))// left
                    // align
                    {
                        // Left alignment indents by ofs plus 5; for example, ofs 1 gives x 6.
                        ccomp.setLocation(ofs + 5, jpH / 2 - dr.height / 2);
                    } else // center alignment
                    if (align.startsWith("C") || align.startsWith("c")) {
                        // Centre alignment: jpW 78, width 30 and ofs 1 give x 25.
                        ccomp.setLocation(jpW / 2 - dr.width / 2 + ofs,
                                jpH / 2 - dr.height / 2);
                    }
                } else// default left align
                {
                    ccomp.setLocation(ofs, jpH / 2 - dr.height / 2);
                }
            }
            ccomp.setSize(dr);
            ccomp.setPreferredSize(dr);
            ccomp.setMaximumSize(dr);
            ccomp.setMinimumSize(dr);

            // The component goes in at index 0 of jp, replacing whatever was there, unless it is
            // already first.
            Component[] ccomps = jp.getComponents();
            if (ccomps == null || ccomps.length == 0
                    || ccomps[0] != ccomp) {
                if (jp.getComponentCount() > 0)
                    jp.remove(0);
                jp.add(ccomp, 0);
            }
            jp.setBackground(table.getBackground());

            // An always-shown control that received no existing text and has no background of its
            // own takes the table background.
            if (usedToShow && !spark && !rc.isBackgroundSet()) {
                ccomp.setBackground(table.getBackground());
            }

            ColorCmp colCmp = null;
            // A style colour from the grid is used only when the control sets neither colour. Each
            // side the style defines is applied to both jp and the component.
            if (!rc.isBackgroundSet() && !rc.isForegroundSet() &&
                    (colCmp = parent.getCellColor(jtf, edRow
                    + parent.getNumColHeadings(), column, isSelected,
                    true, false, false, false, false, edRow
                    + parent.getNumColHeadings())) != null) { // check
                // if
                // is
                // available
                // a
                // style
                // colour
                if (!rc.isForegroundSet()) {
                    if (colCmp.isForegroundSet()) {
                        jp
                                .setForeground(parent
                                .getColor(ColorCmp
                                .getRealColor(
                                colCmp
                                .getForeground(),
                                parent
                                .getForeIntensity(colCmp))));
                        ccomp
                                .setForeground(parent
                                .getColor(ColorCmp
                                .getRealColor(
                                colCmp
                                .getForeground(),
                                parent
                                .getForeIntensity(colCmp))));

                    }
                }
                if (!rc.isBackgroundSet()) {
                    if (colCmp.isBackgroundSet()) {

                        jp
                                .setBackground(parent
                                .getColor(ColorCmp
                                .getRealColor(
                                colCmp
                                .getBackground(),
                                parent
                                .getBackIntensity(colCmp))));
                        ccomp
                                .setBackground(parent
                                .getColor(ColorCmp
                                .getRealColor(
                                colCmp
                                .getBackground(),
                                parent
                                .getBackIntensity(colCmp))));

                    }
                }
            }
            // When neither the style nor the control gives a background, a push button on a pure
            // white UI-default table background gets ColorCmp colour 7 instead.
            if (!((colCmp != null && colCmp.isBackgroundSet()) || rc.isBackgroundSet())) { // if back colour of the
                // cell is white change it for
                // push buttons
                boolean isWhite = false;
                Color bc = table.getBackground();
                if (rc instanceof RemotePushButton && bc instanceof ColorUIResource &&
                        bc.getRed() == 255 && bc.getBlue() == 255
                        && bc.getGreen() == 255) {
                    isWhite = true;
                }
                if (isWhite)
                    ccomp
                            .setBackground(parent
                            .getColor(ColorCmp
                            .getRealColor(
                            7,
                            parent
                            .getBackIntensity(colCmp))));
            }

            // The divider colour's foreground becomes the outer panel's background, so the strip
            // of contjp around jp shows in that colour.
            ColorCmp cdivider = null;
            cdivider = parent.getColorDivider();
            if (cdivider != null) {
                contjp
                        .setBackground(parent
                        .getColor(cdivider
                        .getForeground()));
            }

            // A non-negative frame width puts a black matte border of that width on jp, and on the
            // component when it fills jp. A negative width uses the renderer's dotted border,
            // built from the width's magnitude.
            if (parent.prop_CURSOR_FRAME_WIDTH >= 0) {
                if (mborder == null || mbordersize != parent.prop_CURSOR_FRAME_WIDTH) {
                    mborder =
                            BorderFactory.createMatteBorder(parent.prop_CURSOR_FRAME_WIDTH,
                            parent.prop_CURSOR_FRAME_WIDTH, parent.prop_CURSOR_FRAME_WIDTH,
                            parent.prop_CURSOR_FRAME_WIDTH, Color.black);

                    mbordersize =
                            parent.prop_CURSOR_FRAME_WIDTH;
                }
                jp.setBorder(mborder);

                if (ccomp != null && rc != null
                        && rc.getRendererSize() == null) {
                    if (ccomp instanceof AbstractButton)// for button purpose
                    {
                        ((AbstractButton) ccomp).setBorderPainted(true);
                    }
                    ccomp.setBorder(mborder);
                }
            } else if (parent.prop_CURSOR_FRAME_WIDTH < 0) {
                if (cdborder == null || cdborder.getOfs() != parent.prop_CURSOR_FRAME_WIDTH)
                    cdborder = parent.getGridViewSDefRenderer()
                            .getCellDottedBorder(
                            parent.prop_CURSOR_FRAME_WIDTH * -1);

                jp.setBorder(cdborder);

                if (ccomp != null && rc != null
                        && rc.getRendererSize() == null) {
                    if (ccomp instanceof AbstractButton)// for button purpose
                    {
                        ((AbstractButton) ccomp).setBorderPainted(true);
                    }
                    ccomp.setBorder(cdborder);
                }
            }

            // The panels are stored back in the GridCell so the next edit of the same cell reuses
            // them.
            jtf.setContjp(contjp);
            jtf.setJp(jp);
            if (usedToShow)
                editorComponent = contjp;

            return contjp;

        } else {
            // Text path: the original field is the editor. A password-capable field masks its
            // input when the cell's secure value is above zero.
            editorComponent = editorComponentOrig;
            if (editorComponent instanceof GridViewS.MyJTextFieldJP) {
                ((GridViewS.MyJTextFieldJP) editorComponent).setPasswordField
                        (jtf != null && jtf.getSecure() > 0);
            }
            // A style colour overrides the field colours side by side. Without one, the table
            // colours are used, except for sides set by the entry colour.
            ColorCmp colCmp;
            if ((colCmp = parent.getCellColor(jtf, edRow
                    + parent.getNumColHeadings(), column, isSelected,
                    true, false, false, false, false, edRow
                    + parent.getNumColHeadings())) != null) {

                if (colCmp.isForegroundSet()) {
                    ((JTextField) editorComponent)
                            .setForeground(parent
                            .getColor(ColorCmp
                            .getRealColor(
                            colCmp
                            .getForeground(),
                            parent
                            .getForeIntensity(colCmp))));
                }

                if (colCmp.isBackgroundSet()) {
                    ((JTextField) editorComponent)
                            .setBackground(parent
                            .getColor(ColorCmp
                            .getRealColor(
                            colCmp
                            .getBackground(),
                            parent
                            .getBackIntensity(colCmp))));
                }

            } else {
                if (colorENTRYCELL == null || !colorENTRYCELL.isForegroundSet())
                    ((JTextField) editorComponent).setForeground(table
                            .getForeground());
                if (colorENTRYCELL == null || !colorENTRYCELL.isBackgroundSet())
                    ((JTextField) editorComponent).setBackground(table
                            .getBackground());
            }

            // Panels are still fetched or created for the cell on this path, and contjp is made
            // focusable.
            if ((contjp = jtf.getContjp()) != null)
                jp = jtf.getJp();
            else {
                createPanels();
            }
            contjp.setFocusable(true);

            // The field is emptied and its begin-entry text cleared. document is read again
            // because, at the top of the method, editorComponent could still have been a control's
            // panel, which makes getDocument return null.
            if (editorComponent instanceof GridViewS.MyJTextField) {

                ((GridViewS.MyJTextField) editorComponent)
                        .setTextBeginEntry(null);
                ((GridViewS.MyJTextField) editorComponent).setText("");
                document =
                        (MyDocument) ((GridViewS.MyJTextField) editorComponent)
                        .getDocument();
            } else if (editorComponent instanceof GridViewS.MyJTextFieldJP) {
                ((GridViewS.MyJTextFieldJP) editorComponent)
                        .setTextBeginEntry(null);
                ((GridViewS.MyJTextFieldJP) editorComponent).setText("");
                document =
                        (MyDocument) ((GridViewS.MyJTextFieldJP) editorComponent)
                        .getDocument();
            }

            String stmp = null;

            int fkdtret = -1;
            int len = 0;
            // With no typed start text, the cell's text is loaded with fireEvents off, so
            // MyDocument only filters and case-converts it. The whole text is then selected unless
            // the grid disables auto-selection.
            if (jtf.getTextBeginEntry() == null) {
                if (jtf.getText() != null) {
                    stmp = new String(jtf.getText());
                } else {
                    stmp = new String("");
                }
                parent.enableKeyboard();
                fireEvents = false;
                ((JTextField) editorComponent).setText(getTextAlign(stmp, jtf,
                        edColModel));
                fireEvents = true;
                if (!parent.getNoAutosel())
                    ((JTextField) editorComponent).selectAll();
            } else {

                // A typed start text of length 1 is checked at position 0. A filter failure
                // empties it, and a data-type failure turns it into a single blank with a beep.
                // Longer start text skips the checks and counts as OK.
                stmp = new String(jtf.getTextBeginEntry());
                jtf.setTextBeginEntry(null);

                if (document != null) {
                    len = document.length(stmp);
                }

                if (len == 1 && document != null) {
                    if (parent.charInInputFilter(jtf.getColumnModel(),
                            stmp.charAt(0)) == CHECK_INPUT_FILTER_FAIL) {
                        stmp = "";
                    }
                    if (stmp.length() > 0) {
                        fkdtret = parent.charInDataType(edColModel, stmp
                                .charAt(0), 0, 0, true);
                    }
                } else {
                    fkdtret = CHECK_DATA_TYPE_OK;
                }

                if (stmp.length() > 0) {
                    if (fkdtret == CHECK_DATA_TYPE_FAIL) {
                        stmp = " ";
                        Toolkit.getDefaultToolkit().beep();
                    } else if (parent.charInDataTypeUpper(edColModel, 0, 0)) {
                        stmp = Factory.toUpperCase(stmp, parent
                                .getUpperLowerMethod());
                    } else if (parent.charInDataTypeLower(edColModel, 0, 0)) {
                        stmp = Factory.toLowerCase(stmp, parent
                                .getUpperLowerMethod());
                    } else if (parent.getGuiFactory().getGuiKdbUpper()) {
                        stmp = Factory.toUpperCase(stmp, parent
                                .getUpperLowerMethod());
                    } else if (parent.getGuiFactory().getGuiKdbLower()) {
                        stmp = Factory.toLowerCase(stmp, parent
                                .getUpperLowerMethod());
                    }
                }

				// The outcomes, in order: a lone blank clears the field; an auto-terminating
				// character is written with the caret after it; the custom field types receive it
				// as begin-entry text; any other field gets it as text with the caret at its end.
				parent.enableKeyboard();
				// a single blank clears the field
				if (document != null && document.length(stmp) == 1
						&& stmp.equalsIgnoreCase(" ")) {
					((JTextField) editorComponent).setText("");
					((JTextField) editorComponent).setCaretPosition(0);
				} else if (fireEvents && fkdtret == CHECK_DATA_TYPE_AUTOTERMINATE) {
					((JTextField) editorComponent)
							.setText(getTextAlign(stmp, jtf, edColModel));
					((JTextField) editorComponent).setCaretPosition(stmp.length());
                } else if (editorComponent instanceof GridViewS.MyJTextField) {
                    ((GridViewS.MyJTextField) editorComponent)
                            .setTextBeginEntry(
                            getTextAlign(stmp, jtf,
                            edColModel));
                } else if (editorComponent instanceof GridViewS.MyJTextFieldJP) {
                    ((GridViewS.MyJTextFieldJP) editorComponent)
                            .setTextBeginEntry(
                            getTextAlign(stmp, jtf,
                            edColModel));
				} else {
					((JTextField) editorComponent)
							.setText(getTextAlign(stmp, jtf, edColModel));
					((JTextField) editorComponent).setCaretPosition(stmp.length());
				}
            }

            // The font comes from the cell's font at the model row plus headings, falling back to
            // the table font, unless a control sets its own.
            int hwPtr;
            hwPtr = parent.getModel().convertRowIndexToModel(edRow);
            LocalFontCmp fntcell =
                    parent.getCellFont(jtf, hwPtr
                    + parent.getNumColHeadings(),
                    edColModel);
            if (rc == null || !rc.isFontSet()) {
                if (fntcell != null && fntcell.getFont() != null) {
                    ((JTextField) editorComponent).setFont(fntcell.getFont());
                } else {
                    if (table != null && table.getFont() != null) {
                        ((JTextField) editorComponent).setFont(table.getFont());
                    }
                }
            }

            // An auto-terminating first character ends the edit at once. The state is forced to 1
            // so fireEditingStopped does its work, finish reason -8 is set, and null is returned
            // instead of a component.
            if (fireEvents && fkdtret == CHECK_DATA_TYPE_AUTOTERMINATE) {
                editstate = 1;
                parent
                        .setFinishReason(String
                        .valueOf(-8));
                fireEditingStopped();
                return null;

            }
            return editorComponent;
        }
    }

    /**
     * Sets the field's horizontal alignment from the cell alignment and returns the text to show.
     * Right, left (including H) and centre pass the text through ScreenUtility.rightTrim. Any
     * other letter, or no alignment, uses LEADING and returns the text unchanged.
     */
    private String getTextAlign(String stmp, GridCell gfcell, int colel) {
        String ret;
        ret = null;

        String align = null;

        if ((align = parent.getAlignmentCell(gfcell, colel)) != null) {

            if (align.startsWith("R") || align.startsWith("r"))// right
            // align
            {
                ((JTextField) editorComponent)
                        .setHorizontalAlignment(JTextField.RIGHT);
                if (stmp != null)
                    ret = ScreenUtility.rightTrim(stmp);

            } else if (align.startsWith("L") || align.startsWith("l") ||
                    align.startsWith ("H") || align.startsWith ("h"))// left
            // align
            {
                ((JTextField) editorComponent)
                        .setHorizontalAlignment(JTextField.LEFT);
                if (stmp != null)
                    ret = ScreenUtility.rightTrim(stmp);
            } else if (align.startsWith("C") || align.startsWith("c")) {
                ((JTextField) editorComponent)
                        .setHorizontalAlignment(JTextField.CENTER);
                ret =
                        ScreenUtility.rightTrim(stmp);
            } else
            // autodetect
            {
                ((JTextField) editorComponent)
                        .setHorizontalAlignment(JTextField.LEADING);
                ret = stmp;
            }
        } else {
            ((JTextField) editorComponent)
                    .setHorizontalAlignment(JTextField.LEADING);
            ret = stmp;
        }
        return ret;
    }

    /**
     * Shows the popup on press or release, whichever one the platform reports as the popup
     * trigger.
     */
    class PopupListener extends MouseAdapter {
        public void mousePressed(MouseEvent e) {
            if (e.isPopupTrigger()) {
                getDefaultPopup().show(e.getComponent(), e.getX(), e
                        .getY());
            }
        }

        public void mouseReleased(MouseEvent e) {
            if (e.isPopupTrigger()) {
                getDefaultPopup().show(e.getComponent(), e.getX(), e
                        .getY());
            }

        }
    }

    /**
     * Every item acts on the original text field, even while a control is the editor. The enabled
     * states are recomputed on each call from editability, selection, undo history, clipboard
     * contents and text length.
     */
    private JPopupMenu getDefaultPopup() {

        if (defaultPopup == null) {
            defaultPopup = new JPopupMenu();
            undo = new JMenuItem(Factory.getSysMsg("undo"));
            undo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    if (um.canUndo())
                        um.undo();
                }
            });
            defaultPopup.add(undo);
            redo = new JMenuItem(Factory.getSysMsg("redo"));
            redo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    if (um.canRedo())
                        um.redo();
                }
            });
            defaultPopup.add(redo);
            defaultPopup.addSeparator();
            cut = new JMenuItem(Factory.getSysMsg("cut"));
            cut.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    ((JTextField) editorComponentOrig).cut();
                }
            });
            defaultPopup.add(cut);
            copy = new JMenuItem(Factory.getSysMsg("copy"));
            copy.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    ((JTextField) editorComponentOrig).copy();
                }
            });
            defaultPopup.add(copy);
            paste = new JMenuItem(Factory.getSysMsg("paste"));
            paste.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    ((JTextField) editorComponentOrig).paste();
                }
            });
            defaultPopup.add(paste);
            delete = new JMenuItem(Factory.getSysMsg("delete"));
            delete.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    ((JTextField) editorComponentOrig).replaceSelection("");
                }
            });
            defaultPopup.add(delete);
            defaultPopup.addSeparator();
            selectAll = new JMenuItem(Factory.getSysMsg("selectall"));
            selectAll.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    ((JTextField) editorComponentOrig).selectAll();
                }
            });
            defaultPopup.add(selectAll);

        }

        // Measured in the document's unit, so bytes under an encoding; only zero versus non-zero
        // matters here.
        int length =
                ((MyDocument) ((JTextField) editorComponentOrig)
                .getDocument()).length(((JTextField)
                editorComponentOrig).getText());
        boolean hasSelection =
                ((JTextField)
                editorComponentOrig).getSelectionStart() !=
                ((JTextField) editorComponentOrig)
                .getSelectionEnd();
        boolean edit =
                ((JTextField)
                editorComponentOrig).isEditable();

        // Undo, redo, cut, paste and delete need an editable field. Copy needs only a selection,
        // and select-all needs only some text.
        undo.setEnabled(edit && um.canUndo());
        redo.setEnabled(edit && um.canRedo());
        cut.setEnabled(edit && hasSelection);
        copy.setEnabled(hasSelection);
        paste.setEnabled(edit && canPaste());
        delete.setEnabled(edit && hasSelection);
        selectAll.setEnabled(length > 0);

        return defaultPopup;
    }

    /**
     * Returns true only when the system clipboard offers plain string data. Any failure while
     * reading it, including IllegalStateException when the clipboard is unavailable, yields false.
     */
    public static boolean canPaste() {
        boolean isClipboardSupported = false;
        try {
            isClipboardSupported =
                    Toolkit
                    .getDefaultToolkit()
                    .getSystemClipboard()
                    .getContents(JTextField.class)
                    .isDataFlavorSupported(
                    DataFlavor.stringFlavor);
        } catch (IllegalStateException e) {
        } catch (Exception e) {
        }
        return isClipboardSupported;
    }

    public Object getCellEditorControl() {
        return jtf;
    }

    /**
     * Writes to the column's editor control when there is one. Otherwise it writes to the text
     * field, but only while that field is the active editor.
     */
    public void setCellEditorValue(String value) {

        Object to = null;
        RemoteBaseGUIControl rc;
        if ((jtf != null && (rc = jtf.getCellEditor(edColModel)) != null)) {
            rc.setValue(value);
        } else if (editorComponent != null
                && editorComponent == editorComponentOrig) {
            ((JTextField) editorComponent).setText(value);

        }
    }

    public void setState(int editstate) {
        this.editstate = editstate;
    }

    public int getState() {
        return editstate;
    }

    /**
     * Puts the saved restore text back into the GridCell, not into the editor.
     */
    public void gorestoreCellValue() {
        if (jtf != null)
            jtf.setText(restoreCellValue);

    }

    public void setrestoreCellValue(String restoreCellValue) {
        this.restoreCellValue = restoreCellValue;
    }

    public int getRow() {
        return edRow;
    }

    public int getCol() {
        return edCol;
    }

    /**
     * Switches the edited GridCell. If the old cell returns an editor control for column -1, that
     * control is carried over to the new cell.
     */
    public void setCellEditorControl(GridCell jtf) {
        RemoteBaseGUIControl rcoldjtf = null;

        if (this.jtf != null)
            rcoldjtf = this.jtf.getCellEditor(-1);

        this.jtf = jtf;

        if (rcoldjtf != null && this.jtf != null) {
            this.jtf.setCellEditor(rcoldjtf);

        }

    }

    /**
     * Stores the entry colour and applies each side it sets to the original field at once. A null
     * colour also resets the property number to -1.
     */
    public void setCellEntryColor(ColorCmp colorCmp, int prop_CELL_ENTRY_COLOR,
            boolean isforeorback) {

        if (colorCmp == null)
            this.prop_CELL_ENTRY_COLOR = -1;
        else
            this.prop_CELL_ENTRY_COLOR = prop_CELL_ENTRY_COLOR;
        this.colorENTRYCELL = colorCmp;
        this.isforeorback = isforeorback;

        if (colorENTRYCELL != null) {
            if (colorENTRYCELL.isForegroundSet()) {
                editorComponentOrig
                        .setForeground(parent
                        .getColor(ColorCmp.getRealColor(
                        colorENTRYCELL.getForeground(),
                        parent.getForeIntensity(colorENTRYCELL))));
            }
            if (colorENTRYCELL.isBackgroundSet()) {
                editorComponentOrig
                        .setBackground(parent
                        .getColor(ColorCmp.getRealColor(
                        colorENTRYCELL.getBackground(),
                        parent.getBackIntensity(colorENTRYCELL))));
            }
        }

    }

    /**
     * Returns the property number only while isforeorback is false; otherwise -1.
     */
    public int getPropCellEntryColor() {
        if (!isforeorback)
            return prop_CELL_ENTRY_COLOR;
        else
            return -1;
    }

    /**
     * Returns -1 when there is no entry colour or it sets no background.
     */
    public int getPropColorBackground() {
        if (colorENTRYCELL != null && colorENTRYCELL.isBackgroundSet()) {
            return colorENTRYCELL.getBackground();
        }
        return -1;
    }

    /**
     * Returns -1 when there is no entry colour or it sets no foreground.
     */
    public int getPropColorForeground() {
        if (colorENTRYCELL != null && colorENTRYCELL.isForegroundSet()) {
            return colorENTRYCELL.getForeground();
        }
        return -1;
    }

    public ColorCmp getCellEntryColor() {
        return colorENTRYCELL;
    }

    /**
     * Returns the live editor, which may be the text field, a control's component or a panel.
     */
    public Component getMyComponent() {
        return editorComponent;
    }

    public Component getComponent() {
        return editorComponent;
    }

    public boolean focusonMyEditing() {
        return focusonMyEditing((PicobolWidget) null);
    }

    /**
     * Focuses the innermost first component. For a panel editor that is its first child, or that
     * child's first child when it is a container: for example, contjp, then jp, then the control.
     * The widget is only used when there is no editor at all.
     */
    public boolean focusonMyEditing(PicobolWidget widget) {
        if (editorComponent != null) {
            editorComponent.setFocusable(true);
        }
        if (editorComponent instanceof JPanel) {
            Component[] rc = editorComponent.getComponents();
            if (rc != null && rc.length > 0 && rc[0] != null) {
                if (rc[0] instanceof Container) {
                    Component[] rc1 = ((Container) rc[0]).getComponents();
                    if (rc1 != null && rc1.length > 0 && rc1[0] != null) {
                        return rc1[0].requestFocusInWindow();
                    }
                } else {
                    return rc[0].requestFocusInWindow();
                }
            }
        } else if (editorComponent != null) {
            return editorComponent.requestFocusInWindow();
        }
        else if (widget != null) {
            return widget.requestFocusInWindow();
        }

        return false;
    }

    /**
     * Switches later length checks between bytes and characters.
     */
    void setMaxTextBytes(boolean on) {
        maxTextBytes = on;
    }

    /**
     * A non-null target turns on dragging with insert-style drops through a new
     * FromToTransferHandler. Null turns dragging off, and removes the handler only if this editor
     * installed one.
     */
    public void setDragComponent(OutDragListener cmp) {
        if (editorComponentOrig != null
                && editorComponentOrig instanceof JTextComponent) {
            if (cmp != null) {
                ((JTextComponent) editorComponentOrig)
                        .setDropMode(DropMode.INSERT);
                ((JTextComponent) editorComponentOrig).setDragEnabled(true);
                ((JTextComponent) editorComponentOrig)
                        .setTransferHandler(ftth = new FromToTransferHandler(cmp,
                        1));
            } else {
                ((JTextComponent) editorComponentOrig).setDragEnabled(false);
                if (ftth != null)
                    ((JTextComponent) editorComponentOrig).setTransferHandler(null);
            }
        }
    }
}
