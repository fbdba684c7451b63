/*
 * Lets the user assign a keyboard shortcut to each debugger action by pressing keys in a table
 * cell. The shortcuts array holds each row's encoded form: the modifier mask and a space, then the
 * key code, or just the key code with no modifiers. The Shortcut column shows a readable form such
 * as "Ctrl Shift F". The key-capturing editor updates both forms together and swaps shortcuts when
 * the pressed combination already belongs to another row. performApply saves the encoded strings
 * under each action's Settings key and then calls setAccelerators on the debugger.
 */
package com.veltera.debugger.dialogs;

import com.veltera.debugger.GraphDebugger;
import com.veltera.debugger.Settings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Event;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class CustomizeShortcutsDialog extends AbstractSettingsDialog {

    private static final long serialVersionUID = 1L;
    /**
     * Each entry pairs the action name shown in column 0 with its Settings key. Index i here is
     * both table row i and shortcuts[i].
     */
    private static final String[][] shortcutNames = {
	{ "Accept Variable", "graphdebugger.shortcut.let" },
	{ "Back", "graphdebugger.shortcut.gotoback" },
	{ "Clear Output", "graphdebugger.shortcut.clearout" },
	{ "Continue", "graphdebugger.shortcut.continue" },
	{ "Current Line", "graphdebugger.shortcut.curr_line" },
	{ "Decrement Font Size", "graphdebugger.shortcut.decfont" },
	{ "Display Variable",
		"graphdebugger.shortcut.display" },
	{ "Display Variables On Selected Line",
		"graphdebugger.shortcut.displayonselline" },
	{ "Exit", "graphdebugger.shortcut.exit" },
	{ "Find", "graphdebugger.shortcut.find" },
	{ "Finish Session", "graphdebugger.shortcut.quit" },
	{ "First Executable Line",
		"graphdebugger.shortcut.first_exec_line" },
	{ "First Line", "graphdebugger.shortcut.first_line" },
	{ "Forward", "graphdebugger.shortcut.gotoforw" },
	{ "Go To", "graphdebugger.shortcut.goto" },
	{ "Go To Declaration", "graphdebugger.shortcut.gotodecl" },
	{ "Help", "graphdebugger.shortcut.help" },
	{ "Increment Font Size", "graphdebugger.shortcut.incfont" },
	{ "Jump", "graphdebugger.shortcut.jump" },
	{ "Last Line", "graphdebugger.shortcut.last_line" },
	{ "Load File", "graphdebugger.shortcut.loadfile" },
	{ "Quick Watch", "graphdebugger.shortcut.quickwatch" },
	{ "Refresh Variables Area",
		"graphdebugger.shortcut.refreshvararea" },
	{ "Run To Line Number",
		"graphdebugger.shortcut.to" },
	{ "Run To Next Program",
		"graphdebugger.shortcut.prog" },
	{ "Run To Selected Line",
		"graphdebugger.shortcut.toline" },
	{ "Set Breakpoint", "graphdebugger.shortcut.break" },
	{ "Set Monitor", "graphdebugger.shortcut.monitor" },
	{ "Show Last Command", "graphdebugger.shortcut.lastcmd" },
	{ "Show Next Command", "graphdebugger.shortcut.nextcmd" },
	{ "Show Previous Command", "graphdebugger.shortcut.prevcmd" },
	{ "Start Autostep", "graphdebugger.shortcut.ston" },
	{ "Start Session", "graphdebugger.shortcut.run" },
	{ "Start Tracing", "graphdebugger.shortcut.tron" },
	{ "Step Into", "graphdebugger.shortcut.step" },
	{ "Step Out Paragraph", "graphdebugger.shortcut.outpar" },
	{ "Step Out Program", "graphdebugger.shortcut.outprog" },
	{ "Step Over", "graphdebugger.shortcut.next" },
	{ "Stop Autostep", "graphdebugger.shortcut.stoff" },
	{ "Stop Tracing", "graphdebugger.shortcut.troff" },
	{ "Toggle Breakpoint",
		"graphdebugger.shortcut.togglebreak" },
	{ "Unload File", "graphdebugger.shortcut.unloadfile" } };

    private JTable shortcutTable;
    private DefaultTableModel shortcutTableModel;
    /**
     * Encoded shortcuts parallel to the table rows, for example "3 70" for Ctrl+Shift+F. These
     * strings, not the displayed text, are what performApply saves.
     */
    private String[] shortcuts;
    private GraphDebugger gd;

    private class MyTableEditor extends AbstractCellEditor implements
            TableCellEditor {

        /**
         * One non-editable text field is reused for every row. Typed characters are never
         * inserted; only the key listener sets its text.
         */
        JTextField tf;
        KeyListener kl;

        MyTableEditor() {
            super();
            tf = new JTextField();
            tf.setBorder(null);
            tf.setToolTipText("Press a key");
            tf.setEditable(false);
        }

        public Object getCellEditorValue() {
            return tf != null ? tf.getText() : null;
        }

        public Component getTableCellEditorComponent(JTable table,
                Object value, boolean isSelected, final int row,
                int column) {
            // A null cell value leaves whatever text the field last showed.
            if (value != null) {
                tf.setText(value.toString());
            }
            // The listener captures the row it was created for, so the previous one must be
            // removed. Otherwise a key press would also rewrite the row edited earlier.
            if (kl != null) {
                tf.removeKeyListener(kl);
            }
            kl = new KeyAdapter() {
                public void keyPressed(java.awt.event.KeyEvent ke) {
                    int kk = ke.getKeyCode();
                    switch (kk) {
                    // A modifier pressed on its own is ignored, so the user can hold Ctrl or Shift
                    // and then press the actual key.
                    case KeyEvent.VK_SHIFT:
                    case KeyEvent.VK_CONTROL:
                    case KeyEvent.VK_ALT:
                    case KeyEvent.VK_ALT_GRAPH:
                        break;
                    default:
                        // m collects java.awt.Event modifier bits and mod builds the matching
                        // display prefix, always in Ctrl, Alt, Shift order.
                        int m = 0;
                        String mod = "";
                        String key = "";
                        if (ke.isControlDown()) {
                            m |= Event.CTRL_MASK;
                            mod += "Ctrl ";
                        }
                        if (ke.isAltDown()) {
                            m |= Event.ALT_MASK;
                            mod += "Alt ";
                        }
                        if (ke.isShiftDown()) {
                            m |= Event.SHIFT_MASK;
                            mod += "Shift ";
                        }
                        String mm = "";
                        // The encoding is the mask and a space, then the key code. Ctrl+Shift+F
                        // gives CTRL_MASK 2 | SHIFT_MASK 1 = 3 and VK_F 70, so "3 70"; a plain F
                        // gives "70".
                        if (m > 0) {
                            mm += m + " ";
                        }
                        mm += kk;
                        key = mod + KeyEvent.getKeyText(kk);
                        tf.setText(key);
                        // When another row already has this combination, that row takes this row's
                        // previous shortcut. Its display text comes from the model, which still
                        // holds this row's old text because editing has not stopped yet. Only the
                        // first matching row is changed.
                        for (int i = 0; i < shortcuts.length; i++) {
                            if (i != row
                                    && shortcuts[i].equals(mm)) {
                                shortcuts[i] = shortcuts[row];
                                shortcutTable.setValueAt(
                                        shortcutTable
                                                .getValueAt(row, 1),
                                        i, 1);
                                break;
                            }
                        }
                        // The new encoding is recorded, then fireEditingStopped commits the field
                        // text to the model. Consuming the event keeps the table from handling the
                        // same key.
                        shortcuts[row] = mm;
                        fireEditingStopped();
                        ke.consume();
                        setDirty(true);
                    }
                }
            };
            tf.addKeyListener(kl);
            return tf;
        }
    }

    public CustomizeShortcutsDialog(JFrame owner, String title,
            GraphDebugger gd) {
        super(owner, title, true);
        this.gd = gd;
    }

    protected void createContents(JPanel contentsPane) {

        shortcutTableModel = new DefaultTableModel();
        shortcutTableModel.addColumn("Action");
        shortcutTableModel.addColumn("Shortcut");
        shortcuts = new String[shortcutNames.length];
        for (int i = 0; i < shortcutNames.length; i++) {
            // The stored shortcut is decoded through getShortcutParams, with the mask at index 0
            // and the key code at index 1. It is then rendered with the same mask tests and
            // wording the editor uses.
            shortcuts[i] = Settings
                    .getShortcut(shortcutNames[i][1]);
            int[] ii = Settings.getShortcutParams(shortcuts[i]);
            int m = ii[0];
            int kk = ii[1];
            String mod = "";
            if ((m & Event.CTRL_MASK) == Event.CTRL_MASK) {
                mod += "Ctrl ";
            }
            if ((m & Event.ALT_MASK) == Event.ALT_MASK) {
                mod += "Alt ";
            }
            if ((m & Event.SHIFT_MASK) == Event.SHIFT_MASK) {
                mod += "Shift ";
            }
            String key = mod + KeyEvent.getKeyText(kk);
            shortcutTableModel.addRow(new Object[] {
                    shortcutNames[i][0], key });
        }
        shortcutTable = new JTable(shortcutTableModel) {

            // A single editor instance serves every row; it re-targets itself to the row passed in
            // each time editing starts.
            MyTableEditor editor = new MyTableEditor();

            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
            public TableCellEditor getCellEditor(int row, int column) {
                if (column == 1) {
                    return editor;
                }
                return null;
            }
        };
        shortcutTable.setFont(getFont().deriveFont(13f));
        shortcutTable.setShowGrid(true);
        shortcutTable.setRowSelectionAllowed(true);
        // A keystroke on a selected cell starts editing and moves focus to the capture field.
        shortcutTable.setSurrendersFocusOnKeystroke(true);

        contentsPane.setLayout(new BorderLayout());
        contentsPane.add(new JScrollPane(shortcutTable),
                BorderLayout.CENTER);
    }

    protected void performApply() {
        // Row i is saved under shortcutNames[i][1], using the encoded value rather than the
        // displayed text. setAccelerators is called before the base apply runs.
        for (int i = 0; i < shortcutTable.getRowCount(); i++) {
            Settings.setShortcut(shortcutNames[i][1], shortcuts[i]);
        }
        gd.setAccelerators();
        super.performApply();
    }
}
